/*
 * Binds a list of SubjectContentVo to rows inflated from a layout id chosen by the caller, so it
 * works with any row layout that holds the five view ids it looks up. getView inflates a new row
 * only when no recycled view is offered, and stores the looked-up child views in a ViewHolder kept
 * in the row's tag. It then fills in the name, creator, time, reply count and list image for the
 * item at that position. The list is kept by reference, so changes the caller makes to it show
 * after notifyDataSetChanged.
 */
package com.teltavia.kaixian.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.conversation.vo.SubjectContentVo;

import java.util.List;

/** 话题列表适配器 */
public class SubjectContentAdapter extends BaseAdapter {
	private Context context;
	private List<SubjectContentVo> subjectContentVos;
	/**
	 * Row layout id; the layout must contain every view id that getView looks up.
	 */
	private int layoutRes;

	public SubjectContentAdapter(Context context,
			List<SubjectContentVo> subjectContentVos, int layoutRes) {
		this.context = context;
		this.subjectContentVos = subjectContentVos;
		this.layoutRes = layoutRes;
	}

	@Override
	public int getCount() {
		return subjectContentVos.size();
	}

	@Override
	public Object getItem(int position) {
		return subjectContentVos.get(position);
	}

	// 返回位置，列表点击时用作数据下标
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in the tag, so findViewById runs only once
		// per inflated row.
		if (convertView == null) {
			// With attachToRoot false the ListView adds the row itself, while the row still
			// receives parent's layout params.
			convertView = LayoutInflater.from(context).inflate(layoutRes,
					parent, false);
			holder = new ViewHolder();
			holder.ivHead = (ImageView) convertView
					.findViewById(R.id.hp_xlistview_item_ivHead);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.hp_xlistview_item_tv_name);
			holder.tvOrigPerName = (TextView) convertView
					.findViewById(R.id.hp_xlistview_item_tv_initiator_name);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.hp_xlistview_item_tv_time);
			holder.tvReplayCount = (TextView) convertView
					.findViewById(R.id.hp_xlistview_item_tv_replay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SubjectContentVo subjectContentVo = subjectContentVos.get(position);
		holder.tvName.setText(subjectContentVo.getName());
		holder.tvOrigPerName.setText("发起人：" + subjectContentVo.getCreator());
		holder.tvTime.setText(subjectContentVo.getCreateTimeStr());
		// The count text is joined to the suffix unchanged, so "12" shows as "12评".
		holder.tvReplayCount.setText(subjectContentVo.getReplyCount() + "评");
		ImageLoader.getInstance().displayImage(
				subjectContentVo.getListImageUrl(), holder.ivHead);
		return convertView;
	}

	/**
	 * Holds the row's child views so they are looked up only when the row is first inflated.
	 */
	class ViewHolder {
		private ImageView ivHead;
		private TextView tvName;
		private TextView tvOrigPerName;
		private TextView tvTime;
		private TextView tvReplayCount;
	}
}
