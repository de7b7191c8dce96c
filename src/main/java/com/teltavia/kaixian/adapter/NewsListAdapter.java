/*
 * Binds a list of news entries to ListView rows in seven layouts: text-only, one thumbnail, big
 * picture, three thumbnails, big-picture list, short text, and a recommendation block.
 * getItemViewType picks the layout from the item's fields and the adapter's columnitem and
 * templetCode strings. getView then inflates or reuses a row, fills it, and sets its click
 * handlers. A row click goes through JumpEvent, which picks a detail screen and publishes the list
 * and position through preferences and a static field. In delete mode, checkbox clicks collect
 * favorite ids that callers read with getIdsList and reset with clearIdsList.
 */
package com.teltavia.kaixian.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.activity.BigPicActivity;
import com.teltavia.kaixian.activity.ChainWebView;
import com.teltavia.kaixian.activity.DirectSeedingActivity;
import com.teltavia.kaixian.activity.NewDetailActivity;
import com.teltavia.kaixian.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.teltavia.kaixian.activity.SatinDetailActivity;
import com.teltavia.kaixian.dao.SettingDao;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.dataclass.SatinDataClass;
import com.teltavia.kaixian.dataclass.SettingClass;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.famous.view.RecommendHomeView;
import com.teltavia.kaixian.fragement.NewListFragement;
import com.teltavia.kaixian.util.SPreferencesmyy;
import com.teltavia.kaixian.util.ScreenUtils;

import java.util.ArrayList;

/**
 * The class-wide deprecation suppression covers the one-argument Resources.getDrawable calls that
 * the live-status helpers use below Lollipop.
 */
@SuppressWarnings("deprecation")
public class NewsListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, read preferences and settings, and start activities. JumpEvent casts
	 * it to Activity for picture items, so that path needs an Activity here.
	 */
	private Context mContext;
	/**
	 * The caller's list is stored as is, not copied. Check-state and viewCount changes made here
	 * show up in the caller's list, and JumpEvent hands this same object to NewListFragement.
	 */
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;

	/**
	 * View type ids returned by getItemViewType. Each must stay below getViewTypeCount(), which is
	 * why the count is 21: it has to admit TYPE_ITEM20.
	 */
	private final int TYPE_ITEM0 = 0;
	private final int TYPE_ITEM1 = 1;
	private final int TYPE_ITEM2 = 2;
	private final int TYPE_ITEM3 = 3;
	private final int TYPE_ITEM4 = 4;
	private final int TYPE_ITEM5 = 5;
	private final int TYPE_ITEM20 = 20;
	/**
	 * Read once in the constructor and used for every row's width and picture sizes, so later
	 * changes to the screen width are not picked up.
	 */
	private int screenWidth;
	/**
	 * Only forwarded to the detail activities as the "columnsId" extra.
	 */
	private String columnsId;
	/**
	 * Compared against "MyCollection", "NewsSearchActivity" and "源生专题" to change the chosen
	 * layout. In "MyCollection" it also hides the big-picture label.
	 */
	private String columnitem;
	/**
	 * "NEWS_NORMAL_NOTOP_PLF" forces the big-picture list layout for every item that has a
	 * listViewType. It also widens when the multi-picture badge shows in the big-picture row.
	 */
	private String templetCode;
	/**
	 * Data for the TYPE_ITEM20 block. It stays null when the five-argument constructor is used,
	 * until setRecommendDataClass is called.
	 */
	private ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass;
	private boolean onePicFlag = true;
	
	private ArrayList<String> mFavoriteIdList; // 记录将要删除的项的id
	private ArrayList<Integer> mFavoriteIdRecordList; // 记录被点击的项的index

	/**
	 * Constructor for lists that include the recommendation block. Both constructors start with
	 * empty delete-selection lists.
	 */
	public NewsListAdapter(Activity context, ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo, String columnitem, String columnsId, String templetCode, ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass) {
		super();
		this.mContext = context;
		this.mListArticleListInfo = mListArticleListInfo;
		this.columnitem = columnitem;
		this.columnsId = columnsId;
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		this.templetCode = templetCode;
		this.mRecommendDataClass = mRecommendDataClass;
		
		mFavoriteIdList = new ArrayList<String>();
		mFavoriteIdRecordList = new ArrayList<Integer>();
	}

	/**
	 * Same setup without recommendation data, so mRecommendDataClass starts null. The context may
	 * be any Context, but picture-item clicks later cast it to Activity.
	 */
	public NewsListAdapter(Context context, ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo, String columnitem, String columnsId, String templetCode) {
		super();
		this.mContext = context;
		this.mListArticleListInfo = mListArticleListInfo;
		this.columnitem = columnitem;
		this.columnsId = columnsId;
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		this.templetCode = templetCode;
		
		mFavoriteIdList = new ArrayList<String>();
		mFavoriteIdRecordList = new ArrayList<Integer>();
	}

	/**
	 * The row count follows the backing list directly. After the caller changes that list,
	 * ListView needs notifyDataSetChanged before it asks for rows again.
	 */
	@Override
	public int getCount() {
		return mListArticleListInfo.size();
	}

	/**
	 * The position must lie within 0 to getCount() - 1, since ArrayList.get throws outside that
	 * range.
	 */
	@Override
	public Object getItem(int position) {
		return mListArticleListInfo.get(position);
	}

	/**
	 * Resolves the layout in a fixed order. A "MyCollection" item whose sourceType is set and not
	 * "1" gets layout 5 when sourceType is "5", and 3 otherwise. Any other item with a
	 * listViewType gets 4 under the NOTOP template, or 2 when listViewType is "4" in the
	 * collection, search or 源生专题 column. Otherwise it gets its parsed listViewType. For example,
	 * sourceType "2" in MyCollection gives 3, and listViewType "1" elsewhere gives 1. An unset
	 * listViewType, unparsable text such as "x", or an unlisted number such as "7" all end as 0.
	 */
	@Override
	public int getItemViewType(int position) {
		int itemNumber = 0;
		if (!TextUtils.isEmpty(columnitem) && columnitem.equals("MyCollection") && !TextUtils.isEmpty(mListArticleListInfo.get(position).sourceType) && !mListArticleListInfo.get(position).sourceType.equals("1")) {
			if (mListArticleListInfo.get(position).sourceType.equals("5")) {
				itemNumber = TYPE_ITEM5;
			} else {
				itemNumber = TYPE_ITEM3;
			}
		} else if (mListArticleListInfo.get(position) != null && !TextUtils.isEmpty(mListArticleListInfo.get(position).listViewType)) {
			try {
				// The template check comes before the column checks, so under this template even
				// collection and search items use layout 4.
				if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
					itemNumber = TYPE_ITEM4;
				} else if (!TextUtils.isEmpty(columnitem) && (columnitem.equals("MyCollection") || columnitem.equals("NewsSearchActivity") || columnitem.equals("源生专题")) && "4".equals(mListArticleListInfo.get(position).listViewType)) {
					itemNumber = TYPE_ITEM2;
				} else {
					// Throws NumberFormatException for non-numeric text. The catch below then
					// leaves itemNumber at 0.
					itemNumber = Integer.parseInt(mListArticleListInfo.get(position).listViewType);
				}
			} catch (NumberFormatException e) {
				// 捕获异常
				e.printStackTrace();
			}
		}
		// Maps the number to a declared type. Any value without a case falls back to TYPE_ITEM0,
		// so getView never receives a type it cannot inflate.
		switch (itemNumber) {
		case 0:
			return TYPE_ITEM0;
		case 1:
			return TYPE_ITEM1;
		case 2:
			return TYPE_ITEM2;
		case 3:
			return TYPE_ITEM3;
		case 4:
			return TYPE_ITEM4;
		case 5:
			return TYPE_ITEM5;
		case 20:
			return TYPE_ITEM20;
		default:
			return TYPE_ITEM0;
		}
	}

	/**
	 * ListView keeps a recycle pool for each type and requires every returned type to be below
	 * this count. 21 covers ids 0 to 20, although only seven of them are returned.
	 */
	@Override
	public int getViewTypeCount() {
		return 21;
	}

	/**
	 * Uses the position as the id, so an item's id changes when items are inserted or removed
	 * before it.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holder for the text-only row. Its view fields are filled by BaseActivity.initComponents
	 * right after inflation, and it lives on as the row's tag.
	 */
	public static class ViewHolderNo {
		LinearLayout nopicture,llCommentViews,llDirectSeedingView;
		LinearLayout llonepictureview;//第一个layout
		TextView tvnopicturetitle;
		TextView tvnopicturereplyCount;
		TextView tvnopictureonlineDate;
		TextView tvinfoLabel,tvnoviewCount,tvinfosource,tvDirectSeedingStatus,tvdirectSeedingMsg;
		public CheckBox cbisdelete;
	}

	/**
	 * Holder for the one-thumbnail row.
	 */
	public static class ViewHolderOne {
		LinearLayout onepicture,llCommentViews,llDirectSeedingView;
		LinearLayout llonepictureview;
		TextView tvonpicturetitle;
		ImageView ivonpictureimages;// 图片
		TextView tvonpicturereplyCount;
		TextView tvonpictureonlineDate,tvDirectSeedingStatus,tvdirectSeedingMsg;
		TextView tvinfoLabel,tvoneviewCount,tvinfosource;
		public CheckBox cbisdelete;
	}

	/**
	 * Holder for the big-picture row. It adds the multi-picture badge and count, the play icon,
	 * and two divider views.
	 */
	public static class ViewHolderBig {
		LinearLayout bigpicture;
		LinearLayout llonepictureview;
		ImageView ivbigpicture;
		TextView tvbigtitle;
		TextView tvbigtime;
		TextView tvbigcomment;
		ImageView multpicture;
		ImageView news_more_play;
		TextView tvbigviewCount,tvDirectSeedingStatus,tvdirectSeedingMsg;
		TextView tvinfoLabel;
		LinearLayout llCommentViews,llDirectSeedingView;
		TextView img_num;
		TextView tvinfosource;
		public CheckBox cbisdelete;
		View viewPictureLine,viewPictureLineMyCollection;
	}
	
	/**
	 * Holder for the big-picture list row that TYPE_ITEM4 uses. It has a second comment container
	 * in addition to the usual one.
	 */
	public static class ViewHolderBigList {
		LinearLayout bigpicture,llCommentViews,llCommentViewsRight,llDirectSeedingView;
		LinearLayout llonepictureview;
		ImageView ivbigpicture;
		TextView tvbigtitle;
		TextView tvbigtime;
		TextView tvbigcomment,tvDirectSeedingStatus;
		ImageView multpicture;
		ImageView news_more_play;
		TextView tvbigviewCount;
		TextView tvinfoLabel,tvdirectSeedingMsg;
		TextView img_num;
		TextView tvinfosource;
		public CheckBox cbisdelete;
		View viewPictureLine,viewPictureLineMyCollection;
	}
	

	/**
	 * Holder for the three-thumbnail row, with one ImageView per slot.
	 */
	public static class ViewHolderthree {
		LinearLayout threepicture,llCommentViews,llDirectSeedingView;
		LinearLayout llonepictureview;//第一个layout
		TextView tvthreepicturetitle;
		ImageView tvthreepictureone;
		ImageView tvthreepicturetwo;
		ImageView tvthreepicturethree;
		TextView tvthreepicturereplyCount;
		TextView tvthreepictureonlineDate,tvDirectSeedingStatus,tvdirectSeedingMsg;
		TextView tvinfoLabel,tvthreeviewCount,tvinfosource;
		public CheckBox cbisdelete;
	}

	/**
	 * Holder for the short-text row, which has no title or picture, only content, counters and
	 * dividers.
	 */
	public static class ViewHolderSatin {
		TextView item_satin_content, item_satin_comment_count, item_satin_zan_count, item_satin_cai_count, tvDirectSeedingStatus,tvdirectSeedingMsg;
		ImageView item_satin_comment, item_satin_zan, item_satin_cai;
		LinearLayout llZanAndCaiView,llCommentViews,llDirectSeedingView;
		TextView tvDivLineThin;
		TextView tvDivLineCrude;
		public CheckBox cbisdelete;
	}

	/**
	 * Holder for the recommendation block. It only wraps the RecommendHomeView that receives
	 * mRecommendDataClass.
	 */
	class FamousIndexShow {
		private RecommendHomeView rhvRecommendHome;
	}

	/**
	 * Works in two passes. The first gets a holder: either a new one, with a freshly inflated
	 * layout stored as its tag, or the tag of the recycled view. The second fills that holder by
	 * type, and only the holder matching the type is non-null. Listeners are set again on every
	 * bind, so they capture the current position rather than the one the recycled view showed
	 * last.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderNo viewHolderNo = null;
		ViewHolderOne viewHolderOne = null;
		ViewHolderBigList viewHolderBigList = null;
		ViewHolderBig viewHolderBig = null;
		ViewHolderthree viewHolderthree = null;
		ViewHolderSatin viewHolderSatin = null;
		FamousIndexShow famousIndexShow = null;
		// Computed once and used by both passes. The tag cast in the second pass relies on
		// ListView recycling into this position only views of the same type.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_ITEM0:
				viewHolderNo = new ViewHolderNo();
				// With a null parent, the layout_ attributes on the layout's root element are
				// ignored when inflating.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
				convertView.setTag(viewHolderNo);
				BaseActivity.initComponents(mContext, convertView, viewHolderNo);
				break;
			case TYPE_ITEM1:
				viewHolderOne = new ViewHolderOne();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_onepicture, null);
				convertView.setTag(viewHolderOne);
				BaseActivity.initComponents(mContext, convertView, viewHolderOne);
				break;
			case TYPE_ITEM2:
				viewHolderBig = new ViewHolderBig();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bigpicture, null);
				convertView.setTag(viewHolderBig);
				BaseActivity.initComponents(mContext, convertView, viewHolderBig);
				break;
			case TYPE_ITEM3:
				viewHolderthree = new ViewHolderthree();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_threepicture, null);
				convertView.setTag(viewHolderthree);
				BaseActivity.initComponents(mContext, convertView, viewHolderthree);
				break;
			case TYPE_ITEM4:
				viewHolderBigList = new ViewHolderBigList();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bigpicturelist, null);
				convertView.setTag(viewHolderBigList);
				BaseActivity.initComponents(mContext, convertView, viewHolderBigList);
				break;
			case TYPE_ITEM5:
				// 源生段子
				viewHolderSatin = new ViewHolderSatin();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_satin, null);
				convertView.setTag(viewHolderSatin);
				BaseActivity.initComponents(mContext, convertView, viewHolderSatin);
				break;
			case TYPE_ITEM20:
				famousIndexShow = new FamousIndexShow();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.famous_item_indexshow, null);
				convertView.setTag(famousIndexShow);
				BaseActivity.initComponents(mContext, convertView, famousIndexShow);
				break;
			default:
				viewHolderNo = new ViewHolderNo();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
				convertView.setTag(viewHolderNo);
				BaseActivity.initComponents(mContext, convertView, viewHolderNo);
				break;
			}
		} else {
			switch (type) {
			case TYPE_ITEM0:
				viewHolderNo = (ViewHolderNo) convertView.getTag();
				break;
			case TYPE_ITEM1:
				viewHolderOne = (ViewHolderOne) convertView.getTag();
				break;
			case TYPE_ITEM2:
				viewHolderBig = (ViewHolderBig) convertView.getTag();
				break;
			case TYPE_ITEM3:
				viewHolderthree = (ViewHolderthree) convertView.getTag();
				break;
			case TYPE_ITEM4:
				viewHolderBigList = (ViewHolderBigList) convertView.getTag();
				break;
			case TYPE_ITEM5:
				viewHolderSatin = (ViewHolderSatin) convertView.getTag();
				break;
			case TYPE_ITEM20:
				famousIndexShow = (FamousIndexShow) convertView.getTag();
				break;
			default:
				viewHolderNo = (ViewHolderNo) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case TYPE_ITEM0:
			// An empty or missing view count shows "0" rather than a blank.
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
				viewHolderNo.tvnoviewCount.setText(mListArticleListInfo.get(position).viewCount);
			} else {
				viewHolderNo.tvnoviewCount.setText("0");
			}
			// The source line is hidden, not just left alone, so a recycled row does not keep
			// another item's source text.
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
				viewHolderNo.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
				viewHolderNo.tvinfosource.setVisibility(View.VISIBLE);
			} else {
				viewHolderNo.tvinfosource.setVisibility(View.GONE);
			}
			viewHolderNo.tvnopicturetitle.setText(mListArticleListInfo.get(position).title);
			viewHolderNo.tvnopicturereplyCount.setText(mListArticleListInfo.get(position).replyCount);
			viewHolderNo.tvnopictureonlineDate.setText(mListArticleListInfo.get(position).onlineDate);
			// The cast requires llonepictureview's parent in this layout to be a RelativeLayout,
			// or it throws ClassCastException. The width is set to the full screen width, for
			// example 1080.
			RelativeLayout.LayoutParams mLayoutParamsview = (RelativeLayout.LayoutParams) viewHolderNo.llonepictureview.getLayoutParams();
			mLayoutParamsview.width = screenWidth;
			viewHolderNo.llonepictureview.setLayoutParams(mLayoutParamsview);
			// Delete mode comes from the "isdeleteitem" preference, and only the string "1" shows
			// the checkbox. An unset preference reads as "" and hides it. Hidden boxes are
			// unchecked here, but the isCheckState block below decides the final checked state.
			if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
				viewHolderNo.cbisdelete.setVisibility(View.VISIBLE);
			} else {
				viewHolderNo.cbisdelete.setChecked(false);
				viewHolderNo.cbisdelete.setVisibility(View.GONE);
			}
			// 直播操作
			if(mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")){
				viewHolderNo.llCommentViews.setVisibility(View.GONE);
				viewHolderNo.tvnopictureonlineDate.setVisibility(View.GONE);
				viewHolderNo.llDirectSeedingView.setVisibility(View.VISIBLE);
				viewHolderNo.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
				resetdirectSeedingStatus(viewHolderNo.tvDirectSeedingStatus);
				if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)){
					if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
						if(mListArticleListInfo.get(position).liveStatus.equals("0")){
							viewHolderNo.tvDirectSeedingStatus.setText("直播未开始");
							// setdirectSeedingStatus applies the icons, background and color for
							// this status over the reset style.
							setdirectSeedingStatus(viewHolderNo.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderNo.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
							viewHolderNo.tvDirectSeedingStatus.setText("正在直播");
							setdirectSeedingStatus(viewHolderNo.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderNo.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
							viewHolderNo.tvDirectSeedingStatus.setText("直播结束");
							setdirectSeedingStatus(viewHolderNo.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderNo.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
							viewHolderNo.llCommentViews.setVisibility(View.VISIBLE);
							viewHolderNo.tvnopictureonlineDate.setVisibility(View.VISIBLE);
							viewHolderNo.llDirectSeedingView.setVisibility(View.GONE);
							viewHolderNo.tvdirectSeedingMsg.setVisibility(View.GONE);
						}
					}else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
						if(mListArticleListInfo.get(position).liveStatus.equals("0")){
							viewHolderNo.tvDirectSeedingStatus.setText("预告中  ");
							// The video variant uses the same status values but a separate icon
							// set.
							setdirectSeedingStatusVideo(viewHolderNo.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderNo.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
							viewHolderNo.tvDirectSeedingStatus.setText("正在直播  ");
							setdirectSeedingStatusVideo(viewHolderNo.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderNo.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
							viewHolderNo.tvDirectSeedingStatus.setText("回看  ");
							setdirectSeedingStatusVideo(viewHolderNo.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderNo.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
							viewHolderNo.llCommentViews.setVisibility(View.VISIBLE);
							viewHolderNo.tvnopictureonlineDate.setVisibility(View.VISIBLE);
							viewHolderNo.llDirectSeedingView.setVisibility(View.GONE);
							viewHolderNo.tvdirectSeedingMsg.setVisibility(View.GONE);
						}
					}
				}
			}else {
				// Non-live items restore the normal row, which undoes a live layout left by a
				// recycled view.
				viewHolderNo.llCommentViews.setVisibility(View.VISIBLE);
				viewHolderNo.tvnopictureonlineDate.setVisibility(View.VISIBLE);
				viewHolderNo.llDirectSeedingView.setVisibility(View.GONE);
				viewHolderNo.tvdirectSeedingMsg.setVisibility(View.GONE);
			}
			/*
			 * 标签
			 */
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
				// Shows the first non-empty comma-separated label. For example, ",,要闻,本地" shows
				// "要闻". Java's split drops trailing empty strings, so "," gives an empty array,
				// firstLabel stays null, and the label shows no text.
				String[] labels = mListArticleListInfo.get(position).infoLabel.split(",");
				String firstLabel = null;
				for (int i = 0; i < labels.length; i++) {
					if (!"".equals(labels[i])) {
						firstLabel = labels[i];
						break;
					}
				}
				viewHolderNo.tvinfoLabel.setText(firstLabel);
				viewHolderNo.tvinfoLabel.setVisibility(View.VISIBLE);
			} else {
				viewHolderNo.tvinfoLabel.setVisibility(View.GONE);
			}
			// Replaced on each bind, so a recycled row opens the item now at its position, not the
			// one it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumpEvent(position);
				}
			});
			// The checked state comes from the item's isCheckState, not from the view, so
			// recycling shows the right selection. "1" checks the box, and anything else clears
			// it.
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
				viewHolderNo.cbisdelete.setChecked(true);
			} else {
				viewHolderNo.cbisdelete.setChecked(false);
			}
			final CheckBox mBoxno = viewHolderNo.cbisdelete;
			// By the time onClick runs the box has already toggled, so isChecked gives the new
			// state. Checking adds the favoriteId and the position and marks the item "1".
			// Unchecking removes only the first equal id from mFavoriteIdList, as
			// ArrayList.remove(Object) does, and clears isCheckState. The position stays in
			// mFavoriteIdRecordList.
			viewHolderNo.cbisdelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mBoxno.isChecked()) {
						mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
						mFavoriteIdRecordList.add(position);
						mListArticleListInfo.get(position).setIsCheckState("1");
					} else {
						mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
						mListArticleListInfo.get(position).setIsCheckState("");
					}
				}
			});
			break;
		case TYPE_ITEM1:
			// The thumbnail is a quarter of the screen wide in a 4:3 box. On a 1080-pixel screen
			// that is 270 wide and 810 / 4 = 202 high after integer division.
			LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) viewHolderOne.ivonpictureimages.getLayoutParams();
			mLayoutParams.width = screenWidth / 4;
			mLayoutParams.height = (screenWidth / 4 * 3) / 4;
			viewHolderOne.ivonpictureimages.setLayoutParams(mLayoutParams);
			RelativeLayout.LayoutParams mLayoutParamsviewone = (RelativeLayout.LayoutParams) viewHolderOne.llonepictureview.getLayoutParams();
			mLayoutParamsviewone.width = screenWidth;
			viewHolderOne.llonepictureview.setLayoutParams(mLayoutParamsviewone);
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
				viewHolderOne.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
				viewHolderOne.tvinfosource.setVisibility(View.VISIBLE);
			} else {
				viewHolderOne.tvinfosource.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
				ImageLoader.getInstance().displayImage("drawable://2130837819", viewHolderOne.ivonpictureimages);
			} else {
				try {
					// The setting row with id 1 is read on every bind. Only isNoPic == 0 loads the
					// image; any other value clears the ImageView, so a reused row does not keep
					// another item's picture. Any failure, including a missing row, is printed and
					// the image is skipped.
					SettingClass settingClass = new SettingDao(mContext).queryForId(1);
					// 设置是否下载图片，为0则下载，为1则不下载
					if (settingClass.getIsNoPic() == 0) {
						// Here the whole images string is used as one URL, unlike the big-picture
						// layouts, which take the first comma-separated part.
						ImageLoader.getInstance().displayImage(mListArticleListInfo.get(position).images, viewHolderOne.ivonpictureimages);
					} else {
						ImageLoader.getInstance().cancelDisplayTask(viewHolderOne.ivonpictureimages);
						viewHolderOne.ivonpictureimages.setImageDrawable(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 直播操作
			if(mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")){
				viewHolderOne.llCommentViews.setVisibility(View.GONE);
				viewHolderOne.tvonpictureonlineDate.setVisibility(View.GONE);
				viewHolderOne.llDirectSeedingView.setVisibility(View.VISIBLE);
				viewHolderOne.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
				resetdirectSeedingStatus(viewHolderOne.tvDirectSeedingStatus);
				if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)){
					if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
						if(mListArticleListInfo.get(position).liveStatus.equals("0")){
							viewHolderOne.tvDirectSeedingStatus.setText("直播未开始");
							setdirectSeedingStatus(viewHolderOne.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							// Only this layout overrides the helper's color for a not-started
							// item: 0xFF32CDF4 replaces the color that setdirectSeedingStatus has
							// just set.
							viewHolderOne.tvDirectSeedingStatus.setTextColor(0xFF32CDF4);
							viewHolderOne.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
							viewHolderOne.tvDirectSeedingStatus.setText("正在直播");
							setdirectSeedingStatus(viewHolderOne.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderOne.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
							viewHolderOne.tvDirectSeedingStatus.setText("直播结束");
							setdirectSeedingStatus(viewHolderOne.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderOne.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
							viewHolderOne.llCommentViews.setVisibility(View.VISIBLE);
							viewHolderOne.tvonpictureonlineDate.setVisibility(View.VISIBLE);
							viewHolderOne.llDirectSeedingView.setVisibility(View.GONE);
							viewHolderOne.tvdirectSeedingMsg.setVisibility(View.GONE);
						}
					}else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
						if(mListArticleListInfo.get(position).liveStatus.equals("0")){
							viewHolderOne.tvDirectSeedingStatus.setText("预告中  ");
							setdirectSeedingStatusVideo(viewHolderOne.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderOne.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
							viewHolderOne.tvDirectSeedingStatus.setText("正在直播  ");
							setdirectSeedingStatusVideo(viewHolderOne.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderOne.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
							viewHolderOne.tvDirectSeedingStatus.setText("回看  ");
							setdirectSeedingStatusVideo(viewHolderOne.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderOne.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
							viewHolderOne.llCommentViews.setVisibility(View.VISIBLE);
							viewHolderOne.tvonpictureonlineDate.setVisibility(View.VISIBLE);
							viewHolderOne.llDirectSeedingView.setVisibility(View.GONE);
							viewHolderOne.tvdirectSeedingMsg.setVisibility(View.GONE);
						}
					}
				}
			}else {
				viewHolderOne.llCommentViews.setVisibility(View.VISIBLE);
				viewHolderOne.tvonpictureonlineDate.setVisibility(View.VISIBLE);
				viewHolderOne.llDirectSeedingView.setVisibility(View.GONE);
				viewHolderOne.tvdirectSeedingMsg.setVisibility(View.GONE);
			}
			
			/*
			 * 标签
			 */
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
				String[] labels = mListArticleListInfo.get(position).infoLabel.split(",");
				String firstLabel = null;
				for (int i = 0; i < labels.length; i++) {
					if (!"".equals(labels[i])) {
						firstLabel = labels[i];
						break;
					}
				}
				viewHolderOne.tvinfoLabel.setText(firstLabel);
				viewHolderOne.tvinfoLabel.setVisibility(View.VISIBLE);
			} else {
				viewHolderOne.tvinfoLabel.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
				viewHolderOne.tvoneviewCount.setText(mListArticleListInfo.get(position).viewCount);
			} else {
				viewHolderOne.tvoneviewCount.setText("0");
			}
			viewHolderOne.tvonpicturetitle.setText(mListArticleListInfo.get(position).title);
			viewHolderOne.tvonpicturereplyCount.setText(mListArticleListInfo.get(position).replyCount);
			viewHolderOne.tvonpictureonlineDate.setText(mListArticleListInfo.get(position).onlineDate);
            // Same "isdeleteitem" rule as the text-only row: only "1" shows the checkbox.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
				viewHolderOne.cbisdelete.setVisibility(View.VISIBLE);
			} else {
				viewHolderOne.cbisdelete.setChecked(false);
				viewHolderOne.cbisdelete.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumpEvent(position);
				}
			});

			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
				viewHolderOne.cbisdelete.setChecked(true);
			} else {
				viewHolderOne.cbisdelete.setChecked(false);
			}
			final CheckBox mBox = viewHolderOne.cbisdelete;
			// Same selection bookkeeping as the text-only row.
			viewHolderOne.cbisdelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mBox.isChecked()) {
						mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
						mFavoriteIdRecordList.add(position);
						mListArticleListInfo.get(position).setIsCheckState("1");
					} else {
						mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
						mListArticleListInfo.get(position).setIsCheckState("");
					}
				}
			});
			break;
		case TYPE_ITEM2:
			// The big picture is 3/7 of the screen width high: 1080 * 3 = 3240, and 3240 / 7 = 462
			// pixels. Multiplying first means integer division rounds only once.
			FrameLayout.LayoutParams mLayoutParamsBig = (FrameLayout.LayoutParams) viewHolderBig.ivbigpicture.getLayoutParams();
			mLayoutParamsBig.height = screenWidth * 3 / 7;
			viewHolderBig.ivbigpicture.setLayoutParams(mLayoutParamsBig);
			RelativeLayout.LayoutParams mLayoutParamsviewbig = (RelativeLayout.LayoutParams) viewHolderBig.llonepictureview.getLayoutParams();
			mLayoutParamsviewbig.width = screenWidth;
			viewHolderBig.llonepictureview.setLayoutParams(mLayoutParamsviewbig);
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
				viewHolderBig.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
				viewHolderBig.tvinfosource.setVisibility(View.VISIBLE);
			} else {
				viewHolderBig.tvinfosource.setVisibility(View.GONE);
			}
			// The picture-count badge shows for picture items (contextType "1") and for every item
			// under the NOTOP template, unless multipleImgCount is exactly "0". A count of "6"
			// reads "6图".
			if ("1".equals(mListArticleListInfo.get(position).contextType) || "NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
				if ("0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
					viewHolderBig.multpicture.setVisibility(View.GONE);// 多图标
					viewHolderBig.img_num.setVisibility(View.GONE);// 图片数量显示
				} else {
					viewHolderBig.img_num.setText(mListArticleListInfo.get(position).multipleImgCount + "图");// 图片数量显示
					viewHolderBig.multpicture.setVisibility(View.VISIBLE);// 多图标
					viewHolderBig.img_num.setVisibility(View.VISIBLE);// 图片数量显示
				}
			} else {
				viewHolderBig.multpicture.setVisibility(View.GONE);// 多图标
				viewHolderBig.img_num.setVisibility(View.GONE);// 图片数量显示
			}
			// The play icon shows for contextType "5", and for contextType "2" when the title
			// contains "视频". Otherwise it is INVISIBLE, which keeps its space so the layout does
			// not shift.
			if ("5".equals(mListArticleListInfo.get(position).contextType)) {
				viewHolderBig.news_more_play.setVisibility(View.VISIBLE);// 视频图标
			} else if ("2".equals(mListArticleListInfo.get(position).contextType) && mListArticleListInfo.get(position).title.contains("视频")) {
				viewHolderBig.news_more_play.setVisibility(View.VISIBLE);// 视频图标
			} else {
				viewHolderBig.news_more_play.setVisibility(View.INVISIBLE);// 视频图标
			}
			if ("NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
				viewHolderBig.tvinfoLabel.setVisibility(View.INVISIBLE);
			}
			if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
				ImageLoader.getInstance().displayImage("drawable://2130837819", viewHolderBig.ivbigpicture);
			} else {
				try {
					SettingClass settingClass = new SettingDao(mContext).queryForId(1);
					// 设置是否下载图片，为0则下载，为1则不下载
					if (settingClass.getIsNoPic() == 0) {
						// When images holds several comma-separated URLs, only the first is shown:
						// "a.jpg,b.jpg" loads "a.jpg". Without a comma, the whole string is the
						// URL.
						if (mListArticleListInfo.get(position).images.indexOf(",") != -1) {
							String[] imageArray = mListArticleListInfo.get(position).images.split(",");
							if (imageArray.length > 0) {
								ImageLoader.getInstance().displayImage(imageArray[0], viewHolderBig.ivbigpicture);
							}
						} else {
							ImageLoader.getInstance().displayImage(mListArticleListInfo.get(position).images, viewHolderBig.ivbigpicture);
						}
					} else {
						// Cancels any pending load for this ImageView before clearing it, so a
						// request started for the row's previous item cannot fill the image in
						// afterwards.
						ImageLoader.getInstance().cancelDisplayTask(viewHolderBig.ivbigpicture);
						viewHolderBig.ivbigpicture.setImageDrawable(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			/*
			 * 标签
			 */
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
				String[] labels = mListArticleListInfo.get(position).infoLabel.split(",");
				String firstLabel = null;
				for (int i = 0; i < labels.length; i++) {
					if (!"".equals(labels[i])) {
						firstLabel = labels[i];
						break;
					}
				}
				// On the collection screen the big-picture label stays hidden even when the item
				// has labels.
				if (!TextUtils.isEmpty(columnitem) && columnitem.equals("MyCollection")) {
					viewHolderBig.tvinfoLabel.setVisibility(View.GONE);
				} else {
					viewHolderBig.tvinfoLabel.setText(firstLabel);
					viewHolderBig.tvinfoLabel.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolderBig.tvinfoLabel.setVisibility(View.GONE);
			}

			// 直播操作
			if(mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")){
				viewHolderBig.llCommentViews.setVisibility(View.GONE);
				viewHolderBig.tvbigtime.setVisibility(View.GONE);
				viewHolderBig.llDirectSeedingView.setVisibility(View.VISIBLE);
				viewHolderBig.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
				resetdirectSeedingStatus(viewHolderBig.tvDirectSeedingStatus);
				if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)){
					if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
						if(mListArticleListInfo.get(position).liveStatus.equals("0")){
							viewHolderBig.tvDirectSeedingStatus.setText("直播未开始  ");
							setdirectSeedingStatus(viewHolderBig.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderBig.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
							viewHolderBig.tvDirectSeedingStatus.setText("正在直播  ");
							setdirectSeedingStatus(viewHolderBig.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderBig.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
							viewHolderBig.tvDirectSeedingStatus.setText("直播结束  ");
							setdirectSeedingStatus(viewHolderBig.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderBig.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
							viewHolderBig.llCommentViews.setVisibility(View.VISIBLE);
							viewHolderBig.tvbigtime.setVisibility(View.VISIBLE);
							viewHolderBig.llDirectSeedingView.setVisibility(View.GONE);
							viewHolderBig.tvdirectSeedingMsg.setVisibility(View.GONE);
						}
					}else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
						if(mListArticleListInfo.get(position).liveStatus.equals("0")){
							viewHolderBig.tvDirectSeedingStatus.setText("预告中  ");
							setdirectSeedingStatusVideo(viewHolderBig.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderBig.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
							viewHolderBig.tvDirectSeedingStatus.setText("正在直播  ");
							setdirectSeedingStatusVideo(viewHolderBig.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderBig.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
							viewHolderBig.tvDirectSeedingStatus.setText("回看  ");
							setdirectSeedingStatusVideo(viewHolderBig.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderBig.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
							viewHolderBig.llCommentViews.setVisibility(View.VISIBLE);
							viewHolderBig.tvbigtime.setVisibility(View.VISIBLE);
							viewHolderBig.llDirectSeedingView.setVisibility(View.GONE);
							viewHolderBig.tvdirectSeedingMsg.setVisibility(View.GONE);
						}
					}
				}
			}else {
				viewHolderBig.llCommentViews.setVisibility(View.VISIBLE);
				viewHolderBig.tvbigtime.setVisibility(View.VISIBLE);
				viewHolderBig.llDirectSeedingView.setVisibility(View.GONE);
				viewHolderBig.tvdirectSeedingMsg.setVisibility(View.GONE);
			}
			
			// An empty count again shows "0".
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
				viewHolderBig.tvbigviewCount.setText(mListArticleListInfo.get(position).viewCount);
			} else {
				viewHolderBig.tvbigviewCount.setText("0");
			}
			viewHolderBig.tvbigtitle.setText(mListArticleListInfo.get(position).title);
			viewHolderBig.tvbigcomment.setText(mListArticleListInfo.get(position).replyCount);
			viewHolderBig.tvbigtime.setText(mListArticleListInfo.get(position).onlineDate);
			// Same "isdeleteitem" rule as the other rows.
			if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
				viewHolderBig.cbisdelete.setVisibility(View.VISIBLE);
			} else {
				viewHolderBig.cbisdelete.setChecked(false);
				viewHolderBig.cbisdelete.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumpEvent(position);
				}
			});
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
				viewHolderBig.cbisdelete.setChecked(true);
			} else {
				viewHolderBig.cbisdelete.setChecked(false);
			}
			final CheckBox mBoxbig = viewHolderBig.cbisdelete;
			// Same selection bookkeeping as the text-only row.
			viewHolderBig.cbisdelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mBoxbig.isChecked()) {
						mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
						mFavoriteIdRecordList.add(position);
						mListArticleListInfo.get(position).setIsCheckState("1");
					} else {
						mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
						mListArticleListInfo.get(position).setIsCheckState("");
					}
				}
			});
			break;
		case TYPE_ITEM3:
			// Each of the three thumbnails takes a third of the screen width at 4:3. On a
			// 1080-pixel screen that is 360 wide and 360 * 3 / 4 = 270 high. Dividing by 3 first
			// drops any remainder, so 1081 still gives 360.
			LinearLayout.LayoutParams mLayoutParamsthreel = (LinearLayout.LayoutParams) viewHolderthree.tvthreepictureone.getLayoutParams();
			mLayoutParamsthreel.height = ((screenWidth / 3) * 3) / 4;
			mLayoutParamsthreel.width = screenWidth / 3;
			viewHolderthree.tvthreepictureone.setLayoutParams(mLayoutParamsthreel);
			LinearLayout.LayoutParams mLayoutParamstwo = (LinearLayout.LayoutParams) viewHolderthree.tvthreepicturetwo.getLayoutParams();
			mLayoutParamstwo.height = ((screenWidth / 3) * 3) / 4;
			mLayoutParamstwo.width = screenWidth / 3;
			viewHolderthree.tvthreepicturetwo.setLayoutParams(mLayoutParamstwo);
			LinearLayout.LayoutParams mLayoutParamsthree = (LinearLayout.LayoutParams) viewHolderthree.tvthreepicturethree.getLayoutParams();
			mLayoutParamsthree.height = ((screenWidth / 3) * 3) / 4;
			mLayoutParamsthree.width = screenWidth / 3;
			viewHolderthree.tvthreepicturethree.setLayoutParams(mLayoutParamsthree);
			RelativeLayout.LayoutParams mLayoutParamsviewthree = (RelativeLayout.LayoutParams) viewHolderthree.llonepictureview.getLayoutParams();
			mLayoutParamsviewthree.width = screenWidth;
			viewHolderthree.llonepictureview.setLayoutParams(mLayoutParamsviewthree);
			viewHolderthree.tvthreepicturetitle.setText(mListArticleListInfo.get(position).title);
			viewHolderthree.tvthreepicturereplyCount.setText(mListArticleListInfo.get(position).replyCount);
			viewHolderthree.tvthreepictureonlineDate.setText(mListArticleListInfo.get(position).onlineDate);
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
				viewHolderthree.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
				viewHolderthree.tvinfosource.setVisibility(View.VISIBLE);
			} else {
				viewHolderthree.tvinfosource.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
				viewHolderthree.cbisdelete.setVisibility(View.VISIBLE);
			} else {
				viewHolderthree.cbisdelete.setChecked(false);
				viewHolderthree.cbisdelete.setVisibility(View.GONE);
			}
			// 直播操作
			if(mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")){
				viewHolderthree.llCommentViews.setVisibility(View.GONE);
				viewHolderthree.tvthreepictureonlineDate.setVisibility(View.GONE);
				viewHolderthree.llDirectSeedingView.setVisibility(View.VISIBLE);
				viewHolderthree.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
				resetdirectSeedingStatus(viewHolderthree.tvDirectSeedingStatus);
				if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)){
					if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
						if(mListArticleListInfo.get(position).liveStatus.equals("0")){
							viewHolderthree.tvDirectSeedingStatus.setText("直播未开始  ");
							setdirectSeedingStatus(viewHolderthree.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderthree.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
							viewHolderthree.tvDirectSeedingStatus.setText("正在直播  ");
							setdirectSeedingStatus(viewHolderthree.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderthree.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
							viewHolderthree.tvDirectSeedingStatus.setText("直播结束  ");
							setdirectSeedingStatus(viewHolderthree.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderthree.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
							viewHolderthree.llCommentViews.setVisibility(View.VISIBLE);
							viewHolderthree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
							viewHolderthree.llDirectSeedingView.setVisibility(View.GONE);
							viewHolderthree.tvdirectSeedingMsg.setVisibility(View.GONE);
						}
					}else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
						if(mListArticleListInfo.get(position).liveStatus.equals("0")){
							viewHolderthree.tvDirectSeedingStatus.setText("预告中  ");
							setdirectSeedingStatusVideo(viewHolderthree.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderthree.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
							viewHolderthree.tvDirectSeedingStatus.setText("正在直播  ");
							setdirectSeedingStatusVideo(viewHolderthree.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderthree.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
							viewHolderthree.tvDirectSeedingStatus.setText("回看  ");
							setdirectSeedingStatusVideo(viewHolderthree.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
							viewHolderthree.tvdirectSeedingMsg.setText("");
						}else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
							viewHolderthree.llCommentViews.setVisibility(View.VISIBLE);
							viewHolderthree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
							viewHolderthree.llDirectSeedingView.setVisibility(View.GONE);
							viewHolderthree.tvdirectSeedingMsg.setVisibility(View.GONE);
						}
					}
				}
			}else {
				viewHolderthree.llCommentViews.setVisibility(View.VISIBLE);
				viewHolderthree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
				viewHolderthree.llDirectSeedingView.setVisibility(View.GONE);
				viewHolderthree.tvdirectSeedingMsg.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
				viewHolderthree.tvthreeviewCount.setText(mListArticleListInfo.get(position).viewCount);
			} else {
				viewHolderthree.tvthreeviewCount.setText("0");
			}
			// Same first-non-empty-label rule as the text-only row.
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
				String[] labels = mListArticleListInfo.get(position).infoLabel.split(",");
				String firstLabel = null;
				for (int i = 0; i < labels.length; i++) {
					if (!"".equals(labels[i])) {
						firstLabel = labels[i];
						break;
					}
				}
				viewHolderthree.tvinfoLabel.setText(firstLabel);
				viewHolderthree.tvinfoLabel.setVisibility(View.VISIBLE);
			} else {
				viewHolderthree.tvinfoLabel.setVisibility(View.GONE);
			}
			// imagestr stays null for an empty images string, and the branch below turns that into
			// three fixed images.
			String[] imagestr = null;
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
				imagestr = mListArticleListInfo.get(position).images.split(",");
			}
			try {
				// Nothing is loaded into the three slots unless isNoPic is 0; otherwise all three
				// are cleared. A failed settings read is printed and skips all three.
				SettingClass settingClass = new SettingDao(mContext).queryForId(1);
				// 设置是否下载图片，为0则下载，为1则不下载
				if (settingClass.getIsNoPic() == 0) {
					if (imagestr == null) {
						ImageLoader.getInstance().displayImage("drawable://2130837819", viewHolderthree.tvthreepictureone);
						ImageLoader.getInstance().displayImage("drawable://2130837819", viewHolderthree.tvthreepicturetwo);
						ImageLoader.getInstance().displayImage("drawable://2130837819", viewHolderthree.tvthreepicturethree);
					} else if (imagestr.length > 2) {
						ImageLoader.getInstance().displayImage(imagestr[0], viewHolderthree.tvthreepictureone);
						ImageLoader.getInstance().displayImage(imagestr[1], viewHolderthree.tvthreepicturetwo);
						ImageLoader.getInstance().displayImage(imagestr[2], viewHolderthree.tvthreepicturethree);
					} else if (imagestr.length > 1) {
						ImageLoader.getInstance().displayImage(imagestr[0], viewHolderthree.tvthreepictureone);
						ImageLoader.getInstance().displayImage(imagestr[1], viewHolderthree.tvthreepicturetwo);
						ImageLoader.getInstance().displayImage("drawable://2130837819", viewHolderthree.tvthreepicturethree);
					} else if (imagestr.length > 0) {
						ImageLoader.getInstance().displayImage(imagestr[0], viewHolderthree.tvthreepictureone);
						ImageLoader.getInstance().displayImage("drawable://2130837819", viewHolderthree.tvthreepicturetwo);
						ImageLoader.getInstance().displayImage("drawable://2130837819", viewHolderthree.tvthreepicturethree);
					} else {
						ImageLoader.getInstance().displayImage("drawable://2130837819", viewHolderthree.tvthreepictureone);
						ImageLoader.getInstance().displayImage("drawable://2130837819", viewHolderthree.tvthreepicturetwo);
						ImageLoader.getInstance().displayImage("drawable://2130837819", viewHolderthree.tvthreepicturethree);
					}
				} else {
					// Cancels pending loads before clearing, for the same recycling reason as in
					// the big-picture row.
					for (ImageView picture : new ImageView[] {viewHolderthree.tvthreepictureone, viewHolderthree.tvthreepicturetwo, viewHolderthree.tvthreepicturethree}) {
						ImageLoader.getInstance().cancelDisplayTask(picture);
						picture.setImageDrawable(null);
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumpEvent(position);
				}
			});
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
				viewHolderthree.cbisdelete.setChecked(true);
			} else {
				viewHolderthree.cbisdelete.setChecked(false);
			}
			final CheckBox mBoxthree = viewHolderthree.cbisdelete;
			// Same bookkeeping as the other rows. Here isCheckState is cleared before the id is
			// removed, and the order has no effect on either list.
			viewHolderthree.cbisdelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mBoxthree.isChecked()) {
						mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
						mFavoriteIdRecordList.add(position);
						mListArticleListInfo.get(position).setIsCheckState("1");
					} else {
						mListArticleListInfo.get(position).setIsCheckState("");
						mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
					}
				}
			});
			break;
		case TYPE_ITEM4:
			// Same 3/7 height as the big-picture row.
			FrameLayout.LayoutParams mLayoutParamsBiglist = (FrameLayout.LayoutParams) viewHolderBigList.ivbigpicture.getLayoutParams();
			mLayoutParamsBiglist.height = screenWidth * 3 / 7;
			viewHolderBigList.ivbigpicture.setLayoutParams(mLayoutParamsBiglist);
			RelativeLayout.LayoutParams mLayoutParamsviewbiglist = (RelativeLayout.LayoutParams) viewHolderBigList.llonepictureview.getLayoutParams();
			mLayoutParamsviewbiglist.width = screenWidth;
			viewHolderBigList.llonepictureview.setLayoutParams(mLayoutParamsviewbiglist);
			if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
				viewHolderBigList.cbisdelete.setVisibility(View.VISIBLE);
			} else {
				viewHolderBigList.cbisdelete.setChecked(false);
				viewHolderBigList.cbisdelete.setVisibility(View.GONE);
			}
			// Unlike TYPE_ITEM2, the badge depends only on contextType "1" and a count other than
			// "0". The template is not considered.
			if ("1".equals(mListArticleListInfo.get(position).contextType) && !"0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
				viewHolderBigList.multpicture.setVisibility(View.VISIBLE);// 多图标
				viewHolderBigList.img_num.setVisibility(View.VISIBLE);// 图片数量显示
				viewHolderBigList.img_num.setText(mListArticleListInfo.get(position).multipleImgCount + "图");// 图片数量显示
			} else {
				viewHolderBigList.multpicture.setVisibility(View.GONE);// 多图标
				viewHolderBigList.img_num.setVisibility(View.GONE);// 图片数量显示
			}
			// Only contextType "5" shows the play icon. Otherwise it is GONE rather than
			// INVISIBLE, so it takes no space.
			if ("5".equals(mListArticleListInfo.get(position).contextType)) {
				viewHolderBigList.news_more_play.setVisibility(View.VISIBLE);// 视频图标
			} else {
				viewHolderBigList.news_more_play.setVisibility(View.GONE);// 视频图标
			}
			if ("NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
				viewHolderBigList.tvinfoLabel.setVisibility(View.INVISIBLE);
			}
			if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
				ImageLoader.getInstance().displayImage("drawable://2130837820", viewHolderBigList.ivbigpicture);
			} else {
				try {
					SettingClass settingClasslist = new SettingDao(mContext).queryForId(1);
					// 设置是否下载图片，为0则下载，为1则显示默认图
					if (settingClasslist.getIsNoPic() == 0) {
						if (mListArticleListInfo.get(position).images.indexOf(",") != -1) {
							String[] imageArray = mListArticleListInfo.get(position).images.split(",");
							if (imageArray.length > 0) {
								ImageLoader.getInstance().displayImage(imageArray[0], viewHolderBigList.ivbigpicture);
							}
						} else {
							ImageLoader.getInstance().displayImage(mListArticleListInfo.get(position).images, viewHolderBigList.ivbigpicture);
						}
					} else {
						ImageLoader.getInstance().displayImage("drawable://2130837820", viewHolderBigList.ivbigpicture);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Labels are joined rather than the first one being taken: "要闻,本地" shows "要闻本地".
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
				viewHolderBigList.tvinfoLabel.setText(mListArticleListInfo.get(position).infoLabel.replace(",", ""));
				viewHolderBigList.tvinfoLabel.setVisibility(View.VISIBLE);
			} else {
				viewHolderBigList.tvinfoLabel.setVisibility(View.GONE);
			}

			
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
				viewHolderBigList.tvbigviewCount.setText(mListArticleListInfo.get(position).viewCount);
			} else {
				viewHolderBigList.tvbigviewCount.setText("0");
			}
			viewHolderBigList.tvbigtitle.setText(mListArticleListInfo.get(position).title);
			viewHolderBigList.tvbigcomment.setText(mListArticleListInfo.get(position).replyCount);
			viewHolderBigList.tvbigtime.setText(mListArticleListInfo.get(position).onlineDate);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumpEvent(position);
				}
			});
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
				viewHolderBigList.cbisdelete.setChecked(true);
			} else {
				viewHolderBigList.cbisdelete.setChecked(false);
			}
			final CheckBox mBoxbiglist = viewHolderBigList.cbisdelete;
			// Same selection bookkeeping as the text-only row.
			viewHolderBigList.cbisdelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mBoxbiglist.isChecked()) {
						mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
						mFavoriteIdRecordList.add(position);
						mListArticleListInfo.get(position).setIsCheckState("1");
					} else {
						mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
						mListArticleListInfo.get(position).setIsCheckState("");
					}
				}
			});
			break;
		case TYPE_ITEM5:
			// Short-text rows show only the synopsis. The like/dislike bar and the thick divider
			// are hidden in this list, and the thin divider is shown.
			viewHolderSatin.item_satin_content.setText(mListArticleListInfo.get(position).synopsis);
			viewHolderSatin.llZanAndCaiView.setVisibility(View.GONE);
			viewHolderSatin.tvDivLineCrude.setVisibility(View.GONE);
			viewHolderSatin.tvDivLineThin.setVisibility(View.VISIBLE);

			// Same "isdeleteitem" rule, and then the same isCheckState-driven checked state as the
			// other rows.
			if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
				viewHolderSatin.cbisdelete.setVisibility(View.VISIBLE);
			} else {
				viewHolderSatin.cbisdelete.setChecked(false);
				viewHolderSatin.cbisdelete.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
				viewHolderSatin.cbisdelete.setChecked(true);
			} else {
				viewHolderSatin.cbisdelete.setChecked(false);
			}
			final CheckBox mBoxSatin = viewHolderSatin.cbisdelete;
			viewHolderSatin.cbisdelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mBoxSatin.isChecked()) {
						mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
						mFavoriteIdRecordList.add(position);
						mListArticleListInfo.get(position).setIsCheckState("1");
					} else {
						mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
						mListArticleListInfo.get(position).setIsCheckState("");
					}
				}
			});

			// Short-text rows do not use JumpEvent. The click copies the row's fields into a new
			// SatinInfo, mapping priseCount to praiseCount and synopsis to both content and
			// synopsis. It then opens SatinDetailActivity with that object as the "SatinInfo"
			// extra. The "MyCollectionActivity" extra is added whichever column the list shows,
			// and no preference or static field is written on this path.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SatinDataClass.SatinInfo mSatin = new SatinDataClass.SatinInfo();
					mSatin.id = mListArticleListInfo.get(position).id;
					mSatin.content = mListArticleListInfo.get(position).synopsis;
					mSatin.replyCount = mListArticleListInfo.get(position).replyCount;
					mSatin.praiseCount = mListArticleListInfo.get(position).priseCount;
					mSatin.onlineTime = mListArticleListInfo.get(position).onlineTime;
					mSatin.isPraised = mListArticleListInfo.get(position).isPraised;
					mSatin.url = mListArticleListInfo.get(position).url;
					mSatin.shareUrl = mListArticleListInfo.get(position).shareUrl;
					mSatin.detailViewType = mListArticleListInfo.get(position).detailViewType;
					mSatin.sourceType = mListArticleListInfo.get(position).sourceType;
					mSatin.title = mListArticleListInfo.get(position).title;
					mSatin.synopsis = mListArticleListInfo.get(position).synopsis;
					mSatin.commentType = mListArticleListInfo.get(position).commentType;
					Intent intent = new Intent(mContext, SatinDetailActivity.class);
					intent.putExtra("MyCollectionActivity", "MyCollectionActivity");
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("SatinInfo", mSatin);
					intent.putExtras(mBundle);
					mContext.startActivity(intent);
				}
			});
			break;
		case TYPE_ITEM20:
			// Passes the recommendation data, the screen width and this adapter to the block. With
			// the five-argument constructor, the data is null unless setRecommendDataClass was
			// called first.
			famousIndexShow.rhvRecommendHome.setRecommendHomeData(mContext, screenWidth, mRecommendDataClass, this, false, false, false);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Replaces the recommendation data. The TYPE_ITEM20 row only receives it the next time getView
	 * binds that row.
	 */
	public void setRecommendDataClass(ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass) {
		this.mRecommendDataClass = mRecommendDataClass;
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes the caller makes also change the
	 * selection kept here.
	 */
	public ArrayList<String> getIdsList() {
		return mFavoriteIdList;
	}
	
	/**
	 * Clears the collected ids and sets isCheckState to "" for every recorded position still
	 * inside the list, so those boxes show unchecked on their next bind. mFavoriteIdRecordList
	 * itself keeps its entries. Nothing is redrawn here, so the caller must notify the adapter for
	 * visible rows to update.
	 */
	public void clearIdsList() {
		mFavoriteIdList.clear();
		
		if(mFavoriteIdRecordList != null && mFavoriteIdRecordList.size() > 0){
			for(int i = 0; i < mFavoriteIdRecordList.size(); i++){
				if(mFavoriteIdRecordList != null && mFavoriteIdRecordList.size() > i && mFavoriteIdRecordList.get(i) != null) {
					// Skips positions beyond the current list. For example, a recorded 9 is
					// skipped after the list shrinks to 5 items.
					if(mListArticleListInfo != null && mListArticleListInfo.size() > mFavoriteIdRecordList.get(i)){
						mListArticleListInfo.get(mFavoriteIdRecordList.get(i)).setIsCheckState("");
					}
				}
			}
		}
	}

	public void intentToSpecialNewsAct() {
	}

	/*
	 * 加载新闻详情
	 */
	private void JumpEvent(int position) {
		// Bumps the in-memory view count before leaving, so "12" becomes "13". A non-numeric count
		// is left unchanged because the parse exception is swallowed. The row shows the new count
		// only on its next bind, since nothing here calls notifyDataSetChanged.
		if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
			try {
				mListArticleListInfo.get(position).setViewCount("" + (Integer.parseInt(mListArticleListInfo.get(position).viewCount) + 1));
			} catch (Exception e) {
			}
		}
		// Before any activity starts, records that a row was opened, stores its position, and
		// publishes this list through NewListFragement's static field. Code reading them
		// afterwards finds the tapped item at that index.
		SPreferencesmyy.setData(mContext, "ischangereplycount", true);
		SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
		NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;
		// Picture items (contextType "1") take priority over every other route. They open
		// BigPicActivity with the item, its informationId and columnsId.
		if (!TextUtils.isEmpty(mListArticleListInfo.get(position).contextType) && mListArticleListInfo.get(position).contextType.equals("1")) {
			Intent intentpictureinformation = new Intent(mContext, BigPicActivity.class);
			intentpictureinformation.putExtra("informationId", mListArticleListInfo.get(position).informationId);
			intentpictureinformation.putExtra("columnsId", columnsId);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("newscontent", mListArticleListInfo.get(position));
			intentpictureinformation.putExtras(mBundle);
			// The cast on the next line requires mContext to be an Activity. With the Context
			// constructor and a non-Activity context, it throws ClassCastException.
			mContext.startActivity(intentpictureinformation);
			((Activity) mContext).overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
		} else {
			// Routes in a fixed order: live items (type "4") first, then links (contextType "3"),
			// then topics (detailViewType "3"), and otherwise the normal detail screen. An item
			// that is both live and a link opens as live.
			Intent intent;
			// 直播的跳转
			if(mListArticleListInfo != null && mListArticleListInfo.size() > position && mListArticleListInfo.get(position) != null && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")){
				intent = new Intent(mContext, DirectSeedingActivity.class);
			 }else if(mListArticleListInfo != null && mListArticleListInfo.size() > position && mListArticleListInfo.get(position) != null && !TextUtils.isEmpty(mListArticleListInfo.get(position).contextType) && mListArticleListInfo.get(position).contextType.equals("3")){
				 // 跳转到链接
				 intent = new Intent(mContext, ChainWebView.class);
			 }else if(mListArticleListInfo != null && mListArticleListInfo.size() > position && mListArticleListInfo.get(position) != null && !TextUtils.isEmpty(mListArticleListInfo.get(position).detailViewType) && mListArticleListInfo.get(position).detailViewType.equals("3")) {
				// 专题详情
				intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
			} else{
				intent = new Intent(mContext, NewDetailActivity.class);
			}
			SPreferencesmyy.setData(mContext, "ischangereplycount", true);
			SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
			NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;
			intent.putExtra("columnsId", columnsId);
			Bundle mBundle = new Bundle();
			// Every non-picture route receives the item as "newscontent" along with columnsId.
			// Items of type "2" also get isHideComment set to true.
			mBundle.putSerializable("newscontent", mListArticleListInfo.get(position));
			if ("2".equals(mListArticleListInfo.get(position).type)) {
				mBundle.putBoolean("isHideComment", true);
			}
			intent.putExtras(mBundle);
			mContext.startActivity(intent);
		}
	}
	
	
	/*
	 * 重置直播状态样式
	 */
	private void resetdirectSeedingStatus(TextView textView){
		// Restores the base live-status look: default background, grey text and no icons. The text
		// itself is left unchanged.
		textView.setBackgroundResource(R.drawable.shape_direct_seeding_bg);
		textView.setTextColor(Color.parseColor("#b3b3b3"));
		// Clearing the icons matters for recycled rows whose new status adds none, such as a
		// status outside "0" to "2", which would otherwise keep the old icons.
		textView.setCompoundDrawables(null, null, null, null);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setdirectSeedingStatus(TextView textView,String type){
		if(type != null){
			Drawable drawableright;
			Drawable drawableLeft;
			if("0".equals(type)){
				// Resources.getDrawable(int, Theme) exists from Lollipop on. Passing a null theme
				// loads the drawable without theme attributes, and earlier versions fall back to
				// the deprecated one-argument form.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_trailer, null);
				}else {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_trailer);
				}

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					drawableLeft= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_trailer, null);
				}else{
					drawableLeft= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_trailer);
				}
				// setCompoundDrawables draws each icon within its existing bounds, so without
				// these calls the icons would have empty bounds and not appear. Sizing them to
				// their minimum width and height gives their natural size.
				drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				textView.setCompoundDrawables(drawableLeft, null, drawableright, null);
				textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
				textView.setCompoundDrawablePadding(12);
				textView.setTextColor(Color.parseColor("#01c1f1"));
			}else if("1".equals(type)){
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_now, null);
				}else{
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_now);
				}

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_now, null);
				}else{
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_now);
				}
				drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				// The left icon goes before the text and the right icon after it, with the
				// 12-pixel gap on each side.
				textView.setCompoundDrawables(drawableLeft, null, drawableright, null);
				textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
				textView.setCompoundDrawablePadding(12);
				textView.setTextColor(Color.parseColor("#d70908"));
			}else if("2".equals(type)){
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					drawableright=  mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_lookback, null);
				}else{
					drawableright=  mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_lookback);
				}

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					drawableLeft=  mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_lookback, null);
				}else{
					drawableLeft=  mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_lookback);
				}
				drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				textView.setCompoundDrawables(drawableLeft, null, drawableright, null);
				textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
				textView.setCompoundDrawablePadding(12);
				textView.setTextColor(Color.parseColor("#999999"));
			}
		}
	}
	
	/**
	 * The video counterpart, used for liveType "2". It has the same status values, background,
	 * padding and colors as the plain variant, but its own icon set.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setdirectSeedingStatusVideo(TextView textView,String type){
		if(type != null){
			Drawable drawableright;
			Drawable drawableLeft;
			if("0".equals(type)){
				// Same API-level split as the plain variant.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_trailer, null);
				}else {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_trailer);
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_trailer, null);
				}else {
					drawableLeft= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_trailer);
				}
				// Bounds are set for the same reason as in the plain variant: setCompoundDrawables
				// does not size the icons itself.
				drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				textView.setCompoundDrawables(drawableLeft, null, drawableright, null);		
				textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
				textView.setCompoundDrawablePadding(12);
				textView.setTextColor(Color.parseColor("#01c1f1"));
			}else if("1".equals(type)){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_now, null);
				}else {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_now);
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_now, null);
				}else {
					drawableLeft= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_now);
				}
				drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				textView.setCompoundDrawables(drawableLeft, null, drawableright, null);
				textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
				textView.setCompoundDrawablePadding(12);
				textView.setTextColor(Color.parseColor("#d70908"));
			}else if("2".equals(type)){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_lookback, null);
				}else {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_lookback);
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_lookback, null);
				}else {
					drawableLeft= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_lookback);
				}
				drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				textView.setCompoundDrawables(drawableLeft, null, drawableright, null);
				textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
				textView.setCompoundDrawablePadding(12);
				textView.setTextColor(Color.parseColor("#999999"));
			}
		}
	}
}
