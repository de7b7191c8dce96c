/*
 * Binds recommended-author rows, each showing an avatar, nickname, description, a badge when type
 * is "2", and two follow buttons. isSubscribe decides which follow button is visible, and the
 * other is hidden. A tap on either button passes the row data and both buttons to the matching
 * listener, which the caller sets through the two setters. setDatas replaces the backing data and
 * redraws.
 */
package com.teltavia.kaixian.famous.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.famous.dataclass.MyFamousListData;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.util.Options;
import com.teltavia.kaixian.view.CircleImageView;

public class ItemSecondListviewAdapter extends BaseAdapter{

	private LayoutInflater layoutInflater;
	private Context mContext;
	public int selectPosition = -1;
	private MyFamousListData myFamousListData = new MyFamousListData();
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private RecommendDataClass.RecommendDataInfo dataBean;
	private FocusOnclickFocused focusOnclickFocused;
	private FocusOnclickFocus focusOnclickFocus;

	public ItemSecondListviewAdapter(Context context,RecommendDataClass.RecommendDataInfo dataBean) {
		this.mContext = context;
		this.dataBean = dataBean;
		layoutInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // These display options are reused for every avatar load in initializeViews.
        options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		// Returns 0 rows when there is no data object; otherwise dataList must be non-null, since
		// its size is read directly.
		return dataBean!=null ? dataBean.dataList.size() : 0;
	}

	@Override
	public RecommendDataClass.RecommendDataListInfo getItem(int position) {
		return dataBean!=null ? dataBean.dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * notifyDataSetChanged makes the list view call getCount and getView again with the new data.
	 */
	public void setDatas(RecommendDataClass.RecommendDataInfo dataBean){
		this.dataBean = dataBean;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The ViewHolder looks up the child views once and is kept as the tag for reuse when the
		// view is recycled.
		if(convertView == null){
			convertView = layoutInflater.inflate(
					R.layout.famous_item_listview_second, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void initializeViews(final RecommendDataClass.RecommendDataListInfo recommInfo, final ViewHolder holder) {
		// The three images are reset on every bind, so a recycled row starts from the stock icons
		// before the avatar logic below runs.
		holder.famous_serach_ic_author.setImageResource(R.drawable.famous_myconcerned);
		holder.famousHiddenFocus.setImageResource(R.drawable.famous_hidden_focus);
		holder.famousHiddenFocused.setImageResource(R.drawable.famous_hidden_focused);


		holder.famous_author_name.setText(recommInfo.nickname);
		holder.famous_author_intro.setText(recommInfo.description);
		// The isEmpty check keeps equals off a null type; only the exact value "2" shows the
		// badge, and anything else hides it.
		if(!TextUtils.isEmpty(recommInfo.type) && recommInfo.type.equals("2")){
			holder.mIv_v.setVisibility(View.VISIBLE);
		}else {
			holder.mIv_v.setVisibility(View.GONE);
		}
		// A null or empty URL shows the default head image; otherwise the loader fills the avatar
		// view, replacing the placeholder set above.
		if(recommInfo.avatar!=null && !recommInfo.avatar.equals(""))
		imageLoader.displayImage(recommInfo.avatar, holder.famous_serach_ic_author, options);
		else {
			holder.famous_serach_ic_author.setImageResource(R.drawable.personal_head_default);
		}
		// When isSubscribe is "1", famousHiddenFocused is shown and famousHiddenFocus is hidden;
		// any other value, null included, does the reverse. Both views are set in each branch so
		// recycled rows keep no stale state.
		if(!TextUtils.isEmpty(recommInfo.isSubscribe) && recommInfo.isSubscribe.equals("1")){
			holder.famousHiddenFocus.setVisibility(View.GONE);
			holder.famousHiddenFocused.setVisibility(View.VISIBLE);
		}else {
			holder.famousHiddenFocus.setVisibility(View.VISIBLE);
			holder.famousHiddenFocused.setVisibility(View.GONE);
		}
		// Handlers are rebound on every bind so the captured recommInfo and holder match the
		// current row; the listener fields are read only at tap time, so the setters may run after
		// binding.
		holder.famousHiddenFocus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				focusOnclickFocus.onClick(recommInfo,holder.famousHiddenFocus, holder.famousHiddenFocused);
			}
		});
		holder.famousHiddenFocused.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				focusOnclickFocused.onClick(recommInfo,holder.famousHiddenFocus, holder.famousHiddenFocused);
			}
		});
	}
	protected class ViewHolder {

		private CircleImageView famous_serach_ic_author;
		private ImageView famousHiddenFocus;
		private ImageView famousHiddenFocused;
		private TextView famous_author_name;
		private TextView famous_author_intro;
		private ImageView mIv_v;//大V标志

		public ViewHolder(View view) {
			this.famous_serach_ic_author = (CircleImageView) view.findViewById(R.id.famous_serach_ic_author);
			this.famousHiddenFocus = (ImageView) view.findViewById(R.id.famous_hidden_list_focus);
			this.famousHiddenFocused = (ImageView) view.findViewById(R.id.famous_hidden_list_focused);
			this.famous_author_name = (TextView) view.findViewById(R.id.author_name);
			this.famous_author_intro = (TextView) view.findViewById(R.id.author_intro);
			this.mIv_v = (ImageView) view.findViewById(R.id.iv_v);
		}

	}
	/**
	 * Stores the listener called when the famousHiddenFocus button is tapped.
	 */
	public  void setChoiseListenerfocus(FocusOnclickFocus listener) {
		this.focusOnclickFocus = listener;
	}
	/**
	 * Stores the listener called when the famousHiddenFocused button is tapped.
	 */
	public  void setChoiseListenerfocused(FocusOnclickFocused listener) {
		this.focusOnclickFocused = listener;
	}
	/**
	 * Receives the tapped row's data and both buttons, so the implementation can update the item
	 * and switch which button is visible.
	 */
	public  interface FocusOnclickFocus {
		public void onClick(final RecommendDataClass.RecommendDataListInfo  recommendDataListInfo, ImageView focus, ImageView focused);
	}

	/**
	 * Has the same signature as FocusOnclickFocus but is fired from the famousHiddenFocused
	 * button.
	 */
	public  interface FocusOnclickFocused {
		public void onClick(final RecommendDataClass.RecommendDataListInfo  recommendDataListInfo, ImageView focus, ImageView focused);
	}
}
