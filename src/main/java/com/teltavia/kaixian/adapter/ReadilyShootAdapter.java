/*
 * Backs the post list with an extra first row. Position 0 is a two-tab header that chooses all
 * posts or the user's own, and position n shows post n-1. Tapping a tab records the choice in
 * mShootType, which sets the tabs' selected state on every rebind, and asks the owning
 * NewListFragement to reload the list for that type. A report popup can be held in
 * mPopuwindowReport and closed through clostPopWin.
 */
package com.teltavia.kaixian.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.fragement.NewListFragement;

import java.util.ArrayList;

/**
 * 论坛（随手拍）列表。第0行是“全部帖子/我的帖子”切换（交给NewListFragement.refreshShootList），
 * 其后每行一条帖子。
 */
public class ReadilyShootAdapter extends BaseAdapter {

	/**
	 * Two view types make the ListView recycle header rows and post rows separately, so the getTag
	 * casts below always get the matching holder.
	 */
	private static final int TYPE_TAB = 0;
	private static final int TYPE_SHOOT = 1;

	private Activity mContext;
	private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
	private NewListFragement mNewListFragement;
	/** 举报弹窗 */
	public PopupWindow mPopuwindowReport;
	/** 当前选中的帖子类型："1"全部，"2"我的 */
	private String mShootType = "1";

	public ReadilyShootAdapter(Activity context, ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData, NewListFragement mNewListFragement) {
		super();
		this.mContext = context;
		this.mListReadilyShootData = mListReadilyShootData;
		this.mNewListFragement = mNewListFragement;
	}

	/**
	 * 关闭举报弹窗
	 */
	public void clostPopWin() {
		// Does nothing when no popup was created or it is already hidden.
		if (mPopuwindowReport != null && mPopuwindowReport.isShowing()) {
			mPopuwindowReport.dismiss();
		}
	}

	@Override
	public int getCount() {
		// One extra row is added for the tabs, so an empty list still gives a count of 1.
		return mListReadilyShootData.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The tab row has no data item.
		return position == 0 ? null : mListReadilyShootData.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_TAB : TYPE_SHOOT;
	}

	public static class ViewHolderShootTab {
		TextView tvShootTypeAll, tvShootTypeMine;
	}

	public static class ViewHolderShoot {
		ImageView ivShootUserImg;
		TextView tvShootNickname, tvShootTime, tvShootContent, tvShootPlace, tvShootPriseCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_TAB) {
			final ViewHolderShootTab tab;
			if (convertView == null) {
				tab = new ViewHolderShootTab();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_readily_shoot_tab, parent, false);
				BaseActivity.initComponents(mContext, convertView, tab);
				convertView.setTag(tab);
			} else {
				tab = (ViewHolderShootTab) convertView.getTag();
			}
			// The selected state is set from mShootType on every bind, so the highlight survives
			// row recycling and list refreshes.
			tab.tvShootTypeAll.setSelected("1".equals(mShootType));
			tab.tvShootTypeMine.setSelected("2".equals(mShootType));
			tab.tvShootTypeAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The type is stored before the refresh call, so the next rebind of this row
					// shows the new tab as selected.
					mShootType = "1";
					mNewListFragement.refreshShootList("1", (TextView) v);
				}
			});
			tab.tvShootTypeMine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mShootType = "2";
					mNewListFragement.refreshShootList("2", (TextView) v);
				}
			});
			return convertView;
		}
		final ViewHolderShoot holder;
		if (convertView == null) {
			holder = new ViewHolderShoot();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_readily_shoot, parent, false);
			BaseActivity.initComponents(mContext, convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderShoot) convertView.getTag();
		}
		// The index is offset by one for the tab row, so position 1 shows the first post.
		NewListItemDataClass.NewListInfo info = mListReadilyShootData.get(position - 1);
		holder.tvShootNickname.setText(info.nickname);
		holder.tvShootTime.setText(info.createTime);
		holder.tvShootContent.setText(info.content);
		holder.tvShootPlace.setText(info.place);
		// An empty place hides the line entirely instead of leaving a blank gap.
		holder.tvShootPlace.setVisibility(TextUtils.isEmpty(info.place) ? View.GONE : View.VISIBLE);
		// A missing like count shows as zero, for example "赞 0".
		holder.tvShootPriseCount.setText("赞 " + (TextUtils.isEmpty(info.priseCount) ? "0" : info.priseCount));
		if (!TextUtils.isEmpty(info.userImg)) {
			ImageLoader.getInstance().displayImage(info.userImg, holder.ivShootUserImg);
		} else {
			// Posts without an avatar URL get a fixed drawable URI.
			ImageLoader.getInstance().displayImage("drawable://2130837819", holder.ivShootUserImg);
		}
		return convertView;
	}
}
