package com.teltavia.kaixian.fragement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.activity.BaseFragement;
import com.teltavia.kaixian.activity.firstpage.F1_firstf;
import com.teltavia.kaixian.adapter.CommonAdapter;
import com.teltavia.kaixian.adapter.NewsListAdapter;
import com.teltavia.kaixian.adapter.NewsListAdapterTwoItem;
import com.teltavia.kaixian.adapter.ReadilyShootAdapter;
import com.teltavia.kaixian.adapter.VideoAdapter;
import com.teltavia.kaixian.bean.response.VideoBean;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dataclass.AllMediaDataClass;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.db.DatabaseHelper;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.util.BaseTools;
import com.teltavia.kaixian.util.MediaHelp;
import com.teltavia.kaixian.view.ImageCycleView;
import com.teltavia.kaixian.view.MyViewPagerScrollble;
import com.teltavia.kaixian.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * List fragment for one column. getType() picks the adapter, the headers and the way refresh and
 * load-more send requests. Tab strips switch among child columns read from the database.
 */
@SuppressLint({ "ValidFragment", "WrongViewCast" })
public class NewListFragement extends BaseFragement implements View.OnClickListener, Serializable {
	private View view;
	private XListView xlvinformationitem;
	private NewsListAdapter mNewsListAdapter;
	private BaseAdapter mBaseAdapter;
	private ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo;// banner广告列表
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;// 文章列表
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoleft;
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInforight;
	private ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass;// 推荐类

	private CommonAdapter mCommonAdapterAllMedia;
	private ArrayList<AllMediaDataClass.DataListAllMediaInfo> mArrayListAllMedia;
	private String sessionId = "";
	private String token = "";
	private ArrayList<String> infos = new ArrayList<String>();
	private ArrayList<String> infostitle = new ArrayList<String>();
	private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
	private View viewHead = null;
	private View viewVideoHead = null;
	private ImageCycleView mAdView;
	private View viewItemLayout = null;
	private View viewItemVideoLayout = null;
	private MyViewPagerScrollble myViewPagerScrollble;
	private HorizontalScrollView hs_activity_item;
	private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsAllThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();// 栏目样式
	private LinearLayout ll_activity_item;
	private LinearLayout ll_item_view;
	private LinearLayout llIndexPlx;
	private LinearLayout llhomeview;
	private List<View> mListViewLine;
	public VideoAdapter mAdapterVideo;
	private List<View> mListViewVideoLine;
	private ArrayList<ImageView> mListThreeImageView;
	private ArrayList<VideoBean> mListVideo; // 视频的列表
	private List<String> mListDefaultImg; // 视频列表默认图片路径
	private int screenWidth;
	private Context context;
	private View viewheaddivision;
	private HorizontalScrollView hs_activity_itemVideo;
	private LinearLayout ll_activity_itemVideo;
	private LinearLayout ll_item_viewVideo;
	private View viewheaddivisionVideo;
	private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
	private String mColumnsVideoThressType;
	private String mColumnsMoreThressType;// 第2次加载更多数据的样式

	private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
	private int videoThreeIndex = 0;
	private int videoMoreThreeIndex = 0;
	private int selectorActivity = 0;
	private ImageView ivwrite_shoot;
	private ReadilyShootAdapter mReadilyShootAdapter;
	private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
	private LinearLayout llclick_send_my_shoot;
	private View viewNoMyShootView;
	private String shootType = "1";
	private boolean isRefresh = false;// 是否手动刷新数据
	private BaseTools.GetSessionRequestNetInterFace mInterface;
	private WebView nomal_link_web; // 普通连接的WEB

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and wired only once and then cached in this field. Later calls skip
		// all setup and only detach the cached view from its old parent before returning it.
		if (view == null) {
			try {
				// Inflated with no parent, so the root has no container yet and can be attached
				// wherever the fragment is shown.
				view = LayoutInflater.from(getActivity()).inflate(R.layout.new_fragment, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			xlvinformationitem = (XListView) view.findViewById(R.id.xlvinformationitem);
			xlvinformationitem.setPullRefreshEnable(true);
			xlvinformationitem.setPullLoadEnable(true);
			xlvinformationitem.mFooterView.hide();
			ivwrite_shoot = (ImageView) view.findViewById(R.id.ivwrite_shoot);
			llhomeview = (LinearLayout) view.findViewById(R.id.llhomeview);
			mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListBannerListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListArticleListInfoleft = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListArticleListInforight = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListReadilyShootData = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListVideo = new ArrayList<VideoBean>();
			mListDefaultImg = new ArrayList<String>();

			initControl(context);
			try {
				mNewsListAdapter = getNewsListAdapter();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			mRecommendDataClass = new ArrayList<RecommendDataClass.RecommendDataListInfo>();

			// The empty-forum view is inflated once, and its send button is wired to this
			// fragment.
			if (viewNoMyShootView == null) {
				viewNoMyShootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_my_readily_shoot, null);
				llclick_send_my_shoot = (LinearLayout) viewNoMyShootView.findViewById(R.id.llclick_send_my_shoot);
				llclick_send_my_shoot.setOnClickListener(this);

			}
			// The write button is shown only for columns whose templetCode is FORUM_PLF. Clicks
			// are then routed to this fragment's onClick.
			if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && (columnsInfo.templetCode.equals("FORUM_PLF"))) {
				ivwrite_shoot.setVisibility(View.VISIBLE);
				ivwrite_shoot.setOnClickListener(this);
			} else {
				ivwrite_shoot.setVisibility(View.GONE);
			}

			/**
			 * 视频模板
			 */
			if (getType().equals("NEWS_VIDEO_PLF")) {
				mAdapterVideo = getAdapterVideo();
				mBaseAdapter = mAdapterVideo;
				xlvinformationitem.setAdapter(mAdapterVideo);
				/**
				 * 第一级别是背景按钮是时的监听
				 */
				xlvinformationitem.setOnKeyListener(backlistener);
				xlvinformationitem.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						if (mAdapterVideo != null) {
							// The playing row index is compared with the visible list positions
							// shifted by one. If the playing row scrolls out of that window, the
							// index is reset to -1, the playing flag is cleared, the rows are
							// redrawn and MediaHelp is released. Nothing happens when no video is
							// playing.
							if ((mAdapterVideo.getindexPostion() < xlvinformationitem.getFirstVisiblePosition() - 1) || (mAdapterVideo.getindexPostion() > xlvinformationitem.getLastVisiblePosition() - 1)) {
								if (mAdapterVideo.getisPlaying()) {
									mAdapterVideo.setindexPostion(-1);
									mAdapterVideo.setisPlaying(false);
									mAdapterVideo.notifyDataSetChanged();
									MediaHelp.release();
								}
							}
						}
					}
				});
			} else if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {

				// Child columns are stored with parentCode set to the parent's parentCode and id
				// joined by a dot. For example, parentCode "10" and id "25" give the key "10.25".
				String parentCodeAndid = columnsInfo.parentCode + "." + columnsInfo.id;
				mListThreeImageView = new ArrayList<ImageView>();
				try {
					mListColumnsVideoThress = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("parentCode", parentCodeAndid).query();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Taken together, this holds only when the child column list is non-null and
				// non-empty. A failed query leaves the list as it was, and an empty result falls
				// through to the plain news list for columnsInfo.
				if (mListColumnsVideoThress != null && (!(mListColumnsVideoThress != null) || mListColumnsVideoThress.size() != 0)) {
					try {
						mListViewVideoLine = new ArrayList<View>();
						viewVideoHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure_video, null);
						viewItemVideoLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_layout_video, null);
						hs_activity_itemVideo = (HorizontalScrollView) viewVideoHead.findViewById(R.id.hs_activity_item);
						viewheaddivisionVideo = viewVideoHead.findViewById(R.id.viewheaddivision);
						ll_activity_itemVideo = (LinearLayout) viewItemVideoLayout.findViewById(R.id.ll_activity_item);
						ll_item_viewVideo = (LinearLayout) viewVideoHead.findViewById(R.id.ll_item_view);
						/**
						 * 设置是否显示为视频的隐藏控件
						 */
						ll_item_viewVideo.setVisibility(View.GONE);
						hs_activity_itemVideo.setVisibility(View.VISIBLE);
						viewheaddivisionVideo.setVisibility(View.VISIBLE);

						// While a finger is down or moving on the tab strip, the outer pager stops
						// swiping, and lifting the finger allows it again. Returning false lets
						// the scroll view still handle the touch itself.
						hs_activity_itemVideo.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									myViewPagerScrollble.setScanScroll(false);

								} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
									myViewPagerScrollble.setScanScroll(false);

								} else if (MotionEvent.ACTION_UP == event.getAction()) {
									myViewPagerScrollble.setScanScroll(true);
								}
								return false;
							}
						});
						if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0) {
							for (int i = 0; i < mListColumnsVideoThress.size(); i++) {
								View avtivity_itemVideo = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_video, null);
								TextView tvactivity = (TextView) avtivity_itemVideo.findViewById(R.id.tvactivity);// 栏目名称
								/**
								 * 三张图片
								 */
								ImageView ivThreePiC = (ImageView) avtivity_itemVideo.findViewById(R.id.ivThreePiC);
								mListThreeImageView.add(ivThreePiC);
								/** 三张图片下边的下划线 */
								View viewindexlinevideo = avtivity_itemVideo.findViewById(R.id.viewindexlinevideo);

								tvactivity.setText(mListColumnsVideoThress.get(i).name);
								mListViewVideoLine.add(viewindexlinevideo); // 加入线条

								// The selected tab shows imageUrl + "3.png" and the others show
								// imageUrl + "30.png". The click handler swaps these names as the
								// selection moves.
								if (i == 0) {
									getImageFromNet(ivThreePiC, mListColumnsVideoThress.get(i).imageUrl + "3.png");
									if (avtivity_itemVideo != null && viewindexlinevideo != null) {
										avtivity_itemVideo.setSelected(true);
										viewindexlinevideo.setVisibility(View.VISIBLE);
									}
								} else {
									getImageFromNet(ivThreePiC, mListColumnsVideoThress.get(i).imageUrl + "30.png");
								}
								avtivity_itemVideo.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// A link page left open from an earlier tab is hidden
										// before the new tab's list is shown.
										if (nomal_link_web != null && nomal_link_web.isShown()) {
											nomal_link_web.setVisibility(View.GONE);
										}
										/**
										 * 首先暂停视频
										 */
										pauseVideo();
										String templetCode = "";
										// The click handler finds its own position by matching
										// each strip child against the tapped view. Child i must
										// belong to mListColumnsVideoThress entry i. The size
										// guard keeps get(i) in range when there are more children
										// than columns.
										if (ll_activity_itemVideo != null && ll_activity_itemVideo.getChildCount() > 0 && mListColumnsVideoThress != null && mListColumnsVideoThress.size() >= ll_activity_itemVideo.getChildCount()) {
											for (int i = 0; i < ll_activity_itemVideo.getChildCount(); i++) {
												if (ll_activity_itemVideo.getChildAt(i).equals(avtivity_itemVideo)) {
													/**
													 * 恢复外层ViewPager的滑动
													 */
													F1_firstf.instance.mViewPager.setScanScroll(true);
													xlvinformationitem.setPullLoadEnable(true);
													xlvinformationitem.setPullRefreshEnable(true);
													/**
													 * 改变三张图片
													 */
													if (mListThreeImageView != null && mListThreeImageView.size() > i) {
														// The tapped tab switches to its "3.png" image and
														// every other tab to "30.png". The size check skips
														// tabs with no image view.
														getImageFromNet(mListThreeImageView.get(i), mListColumnsVideoThress.get(i).imageUrl + "3.png");
													}
													mListViewVideoLine.get(i).setVisibility(View.VISIBLE);
													ll_activity_itemVideo.getChildAt(i).setSelected(true);
													if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_NOMAR")) {
														mBaseAdapter = getNewsListAdapter();
														xlvinformationitem.setAdapter(mNewsListAdapter);
														mListArticleListInfo.clear();
														mNewsListAdapter.notifyDataSetChanged();
														mColumnsVideoThressType = "NEWS_NOMAR";
														templetCode = "NEWS_NOMAR";
													} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_VIDEO_PLF")) {
														// The video adapter is reused if one already exists,
														// so tapping a video tab again keeps the same
														// instance.
														if (mAdapterVideo == null) {
															mAdapterVideo = getAdapterVideo();
														}
														mBaseAdapter = mAdapterVideo;

														xlvinformationitem.setAdapter(mAdapterVideo);
														/**
														 * 清除所有的item数据
														 */
														mListArticleListInfo.clear();
														mListVideo.clear();
														mListDefaultImg.clear();
														mAdapterVideo.notifyDataSetChanged();
														mColumnsVideoThressType = "NEWS_VIDEO_PLF";
														templetCode = "NEWS_VIDEO_PLF";
													} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_TWO_LINE_PLF")) {
														mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
														mBaseAdapter = mNewsListAdapterTwoItem;
														xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
														/**
														 * 清除所有item的数据
														 */
														mListArticleListInfoleft.clear();
														mListArticleListInforight.clear();
														mNewsListAdapterTwoItem.notifyDataSetChanged();
														mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
														templetCode = "NEWS_TWO_LINE_PLF";
													} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
														mListArticleListInfo.clear();
														// This adapter is built on the shared article list
														// with the parent column's name and id. Clearing the
														// list first makes it start empty.
														mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, "NEWS_NORMAL_NOTOP_PLF", mRecommendDataClass);
														mBaseAdapter = mNewsListAdapter;
														xlvinformationitem.setAdapter(mNewsListAdapter);
														mColumnsVideoThressType = "NEWS_NOMAR";
														templetCode = "NEWS_NORMAL_NOTOP_PLF";
													} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NOMAL_LINK")) {
														// Link tabs stop the outer pager from swiping, so
														// horizontal gestures stay with the web page.
														// Tapping any tab turns swiping back on before the
														// new tab's template is applied.
														F1_firstf.instance.mViewPager.setScanScroll(false);// 禁止滚动
														// The header is removed before it is added again, so
														// switching to a link tab more than once keeps a
														// single copy of viewVideoHead in the list.
														xlvinformationitem.removeHeaderView(viewVideoHead);
														xlvinformationitem.addHeaderView(viewVideoHead);
														// 取到webView
														nomal_link_web = getWebview(viewVideoHead, R.id.nomal_link_web);
														nomal_link_web.setVisibility(View.VISIBLE);
														xlvinformationitem.setPullLoadEnable(false);
														xlvinformationitem.setPullRefreshEnable(false);
														// With no adapter, the list shows only its headers.
														// That leaves the web view in viewVideoHead as the
														// only content, and pull refresh and load-more were
														// turned off just above.
														xlvinformationitem.setAdapter(null);
														noSlidingListView(xlvinformationitem, nomal_link_web);
														nomal_link_web.loadUrl(mListColumnsVideoThress.get(i).getColumnsUrl());
													} else {
														mBaseAdapter = getNewsListAdapter();
														xlvinformationitem.setAdapter(mNewsListAdapter);
														mListArticleListInfo.clear();
														mNewsListAdapter.notifyDataSetChanged();
														mColumnsVideoThressType = "NEWS_NOMAR";
														templetCode = "NEWS_NOMAR";
													}
													// The list is fetched only for a non-empty
													// templetCode other than NOMAL_LINK. An empty
													// templetCode still gets the default news adapter,
													// but no request is sent.
													if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && !mListColumnsVideoThress.get(i).templetCode.equals("NOMAL_LINK")) {
														mListArticleListInfo.clear();
														mNewsListAdapter.notifyDataSetChanged();
														/**
														 * 取新闻列表数据
														 */
														getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(i).id, "", "", 0, false, true, "", "", "", mListColumnsVideoThress.get(i).name,
																templetCode);
													}
													// This records the selected tab. Refresh and
													// load-more use it to choose the column and
													// template, so it must be set only after the tab
													// switch succeeds.
													videoThreeIndex = i;
												} else {
													/**
													 * 改变三张图片
													 */
													if (mListThreeImageView != null && mListThreeImageView.size() > i) {
														getImageFromNet(mListThreeImageView.get(i), mListColumnsVideoThress.get(i).imageUrl + "30.png");
													}
													// Unselected underlines become INVISIBLE and keep
													// their space, so the video strip does not change
													// height when the selection moves.
													mListViewVideoLine.get(i).setVisibility(View.INVISIBLE);
													ll_activity_itemVideo.getChildAt(i).setSelected(false);
												}
											}
										}
									}
								});
								// Children are added in the same order as the column list, so
								// child index i always lines up with mListColumnsVideoThress index
								// i. Both the click handler and videoThreeIndex rely on this.
								ll_activity_itemVideo.addView(avtivity_itemVideo);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// A HorizontalScrollView may hold only one direct child. Clearing it first
						// lets the strip be added without an exception.
						hs_activity_itemVideo.removeAllViews();
						hs_activity_itemVideo.addView(ll_activity_itemVideo);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The header is added only after the strip is built and placed in the scroll
					// view, so the list shows it complete.
					xlvinformationitem.setOnKeyListener(backlistener);
					xlvinformationitem.addHeaderView(viewVideoHead);
					if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0) {

						// A link page left visible from an earlier pass is hidden before the first
						// column's template is applied.
						if (nomal_link_web != null && nomal_link_web.isShown()) {
							nomal_link_web.setVisibility(View.GONE);
						}
						// Column 0 decides the starting adapter and template type. Its templetCode
						// maps to the same adapters the tab taps use.
						if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_NOMAR")) {
							mBaseAdapter = getNewsListAdapter();
							xlvinformationitem.setAdapter(mNewsListAdapter);
							mColumnsVideoThressType = "NEWS_NOMAR";
						} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_VIDEO_PLF")) {
							mAdapterVideo = getAdapterVideo();
							mBaseAdapter = mAdapterVideo;
							xlvinformationitem.setAdapter(mAdapterVideo);
							mColumnsVideoThressType = "NEWS_VIDEO_PLF";
						} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_TWO_LINE_PLF")) {
							mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
							mBaseAdapter = mNewsListAdapterTwoItem;
							xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
							mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
						} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NOMAL_LINK")) {// 普通连接类型
							F1_firstf.instance.mViewPager.setScanScroll(false);// 禁止滚动
							// 取到webView
							nomal_link_web = getWebview(viewVideoHead, R.id.nomal_link_web);
							nomal_link_web.setVisibility(View.VISIBLE);
							nomal_link_web.loadUrl(mListColumnsVideoThress.get(0).columnsUrl);
							/**
							 * 使WEB不能滑动
							 */
							noSlidingListView(xlvinformationitem, nomal_link_web);
							// The link template gets no adapter at all, so the web view header
							// fills the list.
							xlvinformationitem.setAdapter(null);
						} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
							mListArticleListInfo.clear();
							mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, "NEWS_NORMAL_NOTOP_PLF", mRecommendDataClass);
							mBaseAdapter = mNewsListAdapter;
							xlvinformationitem.setAdapter(mNewsListAdapter);
							mColumnsVideoThressType = "NEWS_NORMAL_NOTOP_PLF";
						} else {
							mBaseAdapter = getNewsListAdapter();
							xlvinformationitem.setAdapter(mNewsListAdapter);
							mColumnsVideoThressType = "NEWS_NOMAR";
						}
					}

					// The first request always loads column 0, which matches the tab selected by
					// default.
					if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0) {
						/**
						 * 取新闻列表数据
						 */
						getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(0).id, "", "", 0, false, true, "", "", "", mListColumnsVideoThress.get(0).name, mColumnsVideoThressType);
					}
					xlvinformationitem.setOnScrollListener(new AbsListView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
							if (mAdapterVideo != null) {
								// This is the same check as in the NEWS_VIDEO_PLF branch, but the
								// shift is two instead of one. This list also has viewVideoHead
								// added as a header, which the video-only list does not.
								if ((mAdapterVideo.getindexPostion() < xlvinformationitem.getFirstVisiblePosition() - 2) || (mAdapterVideo.getindexPostion() > xlvinformationitem.getLastVisiblePosition() - 2)) {
									if (mAdapterVideo.getisPlaying()) {
										mAdapterVideo.setindexPostion(-1);
										mAdapterVideo.setisPlaying(false);
										mAdapterVideo.notifyDataSetChanged();
										MediaHelp.release();
									}
								}
							}
						}
					});
				} else {
					// Without child columns, this type behaves as a plain news list for
					// columnsInfo.
					mBaseAdapter = getNewsListAdapter();
					xlvinformationitem.setAdapter(mNewsListAdapter);
					mColumnsVideoThressType = "NEWS_NOMAR";
					getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
				}
			} else if (getType().equals("NEWS_NORMAL_TOP_PLF") || getType().equals("INDEX_PLF")) {

				try {
					viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure, null);
					llIndexPlx = (LinearLayout) viewHead.findViewById(R.id.llIndexPlx);
					if (getType().equals("INDEX_PLF")) {
						viewHead.findViewById(R.id.llNetworkpolitics).setOnClickListener(this);
						viewHead.findViewById(R.id.llRegister).setOnClickListener(this);
						viewHead.findViewById(R.id.llIllegalquery).setOnClickListener(this);
						viewHead.findViewById(R.id.llMobilephonecalls).setOnClickListener(this);
						llIndexPlx.setVisibility(View.VISIBLE);
					} else {
						llIndexPlx.setVisibility(View.GONE);
					}
					hs_activity_item = (HorizontalScrollView) viewHead.findViewById(R.id.hs_activity_item);
					viewheaddivision = viewHead.findViewById(R.id.viewheaddivision);
					ll_item_view = (LinearLayout) viewHead.findViewById(R.id.ll_item_view);
					ll_item_view.setVisibility(View.GONE);
					hs_activity_item.setVisibility(View.GONE);
					viewheaddivision.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The cycle view starts with one empty image and title entry. infos and infostitle
				// must stay the same length.
				infos.add("");
				infostitle.add("");
				mAdView = (ImageCycleView) viewHead.findViewById(R.id.ad_view);
				LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mAdView.getLayoutParams();
				/**
				 * 设置比例为2:1
				 */
				mLayoutParams.height = screenWidth / 2 * 1;
				mAdView.setLayoutParams(mLayoutParams);
				mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
				xlvinformationitem.addHeaderView(viewHead);
				mBaseAdapter = getNewsListAdapter();
				xlvinformationitem.setAdapter(mNewsListAdapter);
				getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
			} else if (getType().equals("NEWS_CHILD_PLF")) {
				String parentCodeAndid = columnsInfo.parentCode + "." + columnsInfo.id;
				// The video adapter is built up front so every tab whose template is
				// NEWS_VIDEO_PLF reuses the same instance.
				mAdapterVideo = getAdapterVideo();
				try {
					mListColumnsAllThress = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("parentCode", parentCodeAndid).query();
					mListViewLine = new ArrayList<View>();
					viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure, null);
					viewItemLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_layout, null);
					hs_activity_item = (HorizontalScrollView) viewHead.findViewById(R.id.hs_activity_item);
					viewheaddivision = viewHead.findViewById(R.id.viewheaddivision);
					ll_activity_item = (LinearLayout) viewItemLayout.findViewById(R.id.ll_activity_item);
					ll_item_view = (LinearLayout) viewHead.findViewById(R.id.ll_item_view);
					ll_item_view.setVisibility(View.GONE);
					hs_activity_item.setVisibility(View.VISIBLE);
					viewheaddivision.setVisibility(View.VISIBLE);
					// This is the same swipe lock as on the video tab strip. Only down, move and
					// up are acted on.
					hs_activity_item.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								myViewPagerScrollble.setScanScroll(false);
							} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
								myViewPagerScrollble.setScanScroll(false);
							} else if (MotionEvent.ACTION_UP == event.getAction()) {
								myViewPagerScrollble.setScanScroll(true);
							}
							return false;
						}
					});
					if (mListColumnsAllThress != null && mListColumnsAllThress.size() > 0) {
						for (int i = 0; i < mListColumnsAllThress.size(); i++) {
							View avtivity_item = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity, null);
							/** 下划线 */
							View viewindexline = avtivity_item.findViewById(R.id.viewindexline);
							mListViewLine.add(viewindexline);
							ImageView ivactivity = (ImageView) avtivity_item.findViewById(R.id.ivactivity);
							TextView tvactivity = (TextView) avtivity_item.findViewById(R.id.tvactivity);
							tvactivity.setText(mListColumnsAllThress.get(i).name);
							// showImage
							ImageLoader.getInstance().displayImage(mListColumnsAllThress.get(i).imageUrl + "2.png", ivactivity);
							if (i == 0) {
								avtivity_item.setSelected(true);
								viewindexline.setVisibility(View.VISIBLE);
							}
							avtivity_item.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String templetCode = "";
									if (ll_activity_item != null && ll_activity_item.getChildCount() > 0 && mListColumnsAllThress != null && mListColumnsAllThress.size() >= ll_activity_item.getChildCount()) {
										for (int i = 0; i < ll_activity_item.getChildCount(); i++) {
											if (ll_activity_item.getChildAt(i).equals(avtivity_item)) {
												mListViewLine.get(i).setVisibility(View.VISIBLE);
												ll_activity_item.getChildAt(i).setSelected(true);
												// The selected index is stored twice. Refresh reads
												// both fields, and load-more reads selectorActivity
												// for the plain case.
												selectorActivity = i;
												if (!TextUtils.isEmpty(mListColumnsAllThress.get(i).templetCode) && mListColumnsAllThress.get(i).templetCode.equals("NEWS_NOMAR")) {
													mColumnsMoreThressType = "NEWS_NOMAR";
													templetCode = "NEWS_NOMAR";
													mBaseAdapter = getNewsListAdapter();
													xlvinformationitem.setAdapter(mNewsListAdapter);
												} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(i).templetCode) && mListColumnsAllThress.get(i).templetCode.equals("NEWS_VIDEO_PLF")) {
													templetCode = "NEWS_VIDEO_PLF";
													mColumnsMoreThressType = "NEWS_VIDEO_PLF";
													mBaseAdapter = mAdapterVideo;
													xlvinformationitem.setAdapter(mAdapterVideo);
												} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(i).templetCode) && mListColumnsAllThress.get(i).templetCode.equals("NEWS_TWO_LINE_PLF")) {
													templetCode = "NEWS_TWO_LINE_PLF";
													mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";
													mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
													mBaseAdapter = mNewsListAdapterTwoItem;
													xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
												}
												// A templetCode outside the three handled ones keeps
												// the current adapter and sends an empty template
												// code with the request.
												videoMoreThreeIndex = i;
												getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(i).id, "", "", 0, false, false, "", "", "", mListColumnsAllThress.get(i).name,
														templetCode);
											} else {
												// In this strip, unselected underlines are GONE and
												// take no space, unlike the video strip, which uses
												// INVISIBLE.
												mListViewLine.get(i).setVisibility(View.GONE);
												ll_activity_item.getChildAt(i).setSelected(false);
											}

										}

									}
								}
							});
							ll_activity_item.addView(avtivity_item);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The scroll view may hold only one child, so it is cleared before the tab row
					// is added.
					hs_activity_item.removeAllViews();
					hs_activity_item.addView(ll_activity_item);
				} catch (Exception e) {
					e.printStackTrace();
				}
				infos.add("");
				infostitle.add("");
				mAdView = (ImageCycleView) viewHead.findViewById(R.id.ad_view);
				LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mAdView.getLayoutParams();
				/**
				 * 设置比例为2:1
				 */
				mLayoutParams.height = screenWidth / 2 * 1;
				mAdView.setLayoutParams(mLayoutParams);
				mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
				xlvinformationitem.addHeaderView(viewHead);
				// With no child columns, no adapter is set here and nothing is fetched until the
				// user refreshes.
				if (mListColumnsAllThress != null && mListColumnsAllThress.size() > 0) {
					if (!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode) && mListColumnsAllThress.get(0).templetCode.equals("NEWS_NOMAR")) {
						mColumnsMoreThressType = "NEWS_NOMAR";
						mBaseAdapter = getNewsListAdapter();
						xlvinformationitem.setAdapter(mNewsListAdapter);
					} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode) && mListColumnsAllThress.get(0).templetCode.equals("NEWS_VIDEO_PLF")) {
						mColumnsMoreThressType = "NEWS_VIDEO_PLF";
						mBaseAdapter = mAdapterVideo;
						xlvinformationitem.setAdapter(mAdapterVideo);
					} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode) && mListColumnsAllThress.get(0).templetCode.equals("NEWS_TWO_LINE_PLF")) {
						mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";
						mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
						mBaseAdapter = mNewsListAdapterTwoItem;
						xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
					}
					// The list request uses the first child column's id but the parent's name. The
					// banner request always uses the parent column.
					if (mListColumnsAllThress.size() > 0) {
						/**
						 * 取新闻列表数据
						 */
						getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(0).id, "", "", 0, false, false, "", "", "", columnsInfo.name, mColumnsMoreThressType);
						/**
						 * 取banner数据
						 */
						getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo);
					}
				}
			}

			else if (getType().equals("NEWS_TWO_LINE_PLF")) {
				mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
				mBaseAdapter = mNewsListAdapterTwoItem;
				xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
			} else if (getType().equals("FORUM_PLF")) {
				mReadilyShootAdapter = getReadilyShootAdapter();
				mBaseAdapter = mReadilyShootAdapter;
				xlvinformationitem.setAdapter(mReadilyShootAdapter);
				/**
				 * 第一级别是背景按钮是时的监听
				 */
				xlvinformationitem.setOnKeyListener(backlistener);
			} // 聚焦-多媒体
			else if (getType().equals("JJ_DUOMEITI")) {
				viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_allmedia, null);

				infos.add("");
				infostitle.add("");
				mAdView = (ImageCycleView) viewHead.findViewById(R.id.ad_viewallmedia);

				mArrayListAllMedia = new ArrayList<AllMediaDataClass.DataListAllMediaInfo>();
				mCommonAdapterAllMedia = new CommonAdapter(mContext, mArrayListAllMedia, R.layout.item_allmmedia_layout, ViewHolderAllMedia.class, mHandleCallBackAllMedia);

				LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mAdView.getLayoutParams();
				/**
				 * 设置比例为2:1
				 */
				mLayoutParams.height = screenWidth / 2 * 1;
				mAdView.setLayoutParams(mLayoutParams);
				mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
				xlvinformationitem.addHeaderView(viewHead);
				xlvinformationitem.setAdapter(mCommonAdapterAllMedia);
				xlvinformationitem.setPullLoadEnable(false);
				xlvinformationitem.setPullRefreshEnable(false);
				getAllMedia();
				getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo);
			} else {
				mBaseAdapter = getNewsListAdapter();
				xlvinformationitem.setAdapter(mNewsListAdapter);
			}
			// This runs after the type branches and overrides the pull flags they set. JJ_DUOMEITI
			// ends with load-more off and refresh on, and every other type ends with both on.
			// templetCode must be non-null whenever columnsInfo is set.
			if (columnsInfo != null && columnsInfo.templetCode.equals("JJ_DUOMEITI")) {
				xlvinformationitem.setPullLoadEnable(false);
				xlvinformationitem.setPullRefreshEnable(true);
			} else {
				xlvinformationitem.setPullLoadEnable(true);
				xlvinformationitem.setPullRefreshEnable(true);
			}

			// Refresh reloads the current column from the start, and load-more asks for the page
			// after the last item shown. Both first check the network.
			xlvinformationitem.setXListViewListener(new XListView.IXListViewListener() {

				@Override
				public void onRefresh() {
					// When offline, both the refresh and load-more indicators stop and a message
					// is shown, without sending any request.
					if (!BaseActivity.isNetworkAvailable(mContext)) {
						Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
						stopLoadAndRefresh();
					} else {
						// The pull indicators are stopped before the request is sent, not when it
						// finishes.
						BaseTools.getInstance().stopPullLoadAndRefresh(xlvinformationitem);
						isRefresh = true;
						// The selected tab decides the adapter and template for the reload. The
						// size check keeps videoThreeIndex in range of the child columns.
						if (getType().equals("NEWS_CHILD_NOTOP_PLF") && mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex) {
							String templetCode = "";
							if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
								mBaseAdapter = getNewsListAdapter();
								xlvinformationitem.setAdapter(mNewsListAdapter);
								mColumnsVideoThressType = "NEWS_NOMAR";
								templetCode = "NEWS_NOMAR";
							} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
								pauseVideo();
								MediaHelp.release();
								templetCode = "NEWS_VIDEO_PLF";
								mBaseAdapter = mAdapterVideo;
								xlvinformationitem.setAdapter(mAdapterVideo);
								mColumnsVideoThressType = "NEWS_VIDEO_PLF";
							} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
								templetCode = "NEWS_TWO_LINE_PLF";
								mBaseAdapter = mNewsListAdapterTwoItem;
								xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
								mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
							} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
								mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, "NEWS_NORMAL_NOTOP_PLF", mRecommendDataClass);
								mBaseAdapter = mNewsListAdapter;
								xlvinformationitem.setAdapter(mNewsListAdapter);
								mColumnsVideoThressType = "NEWS_NORMAL_NOTOP_PLF";
							} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_TOP_PLF")) {
								// A columnsType of "2" marks an ordinary link. Its web view is
								// reloaded instead of switching to a news adapter.
								if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).columnsType) && mListColumnsVideoThress.get(videoThreeIndex).columnsType.equals("2")) {// 普通链接
									if (nomal_link_web != null) {
										nomal_link_web.reload();
									}
								} else {
									mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, "NEWS_NORMAL_TOP_PLF", mRecommendDataClass);
									mBaseAdapter = mNewsListAdapter;
									xlvinformationitem.setAdapter(mNewsListAdapter);
									mColumnsVideoThressType = "NEWS_NORMAL_TOP_PLF";
								}
							} else {
								mBaseAdapter = getNewsListAdapter();
								xlvinformationitem.setAdapter(mNewsListAdapter);
								mColumnsVideoThressType = "NEWS_NOMAR";
								templetCode = "NEWS_NOMAR";
							}
							/**
							 * 发送请求，去新闻列表信息
							 */
							getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, false, false, "", "", "", mListColumnsVideoThress.get(videoThreeIndex).name,
									templetCode);
						} else if (getType().equals("FORUM_PLF")) {// 论坛
							// The forum list needs a session. Without a sessionId, one is
							// requested through mInterface instead of fetching.
							if (!TextUtils.isEmpty(sessionId)) {
								getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
							} else {
								BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
							}
						} else if (getType().equals("NEWS_VIDEO_PLF")) {
							/**
							 * 首先暂停视频
							 */
							pauseVideo();
							getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo.name, columnsInfo.templetCode);
						} else if (getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode)) {
							if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")) {
								mBaseAdapter = getNewsListAdapter();
								xlvinformationitem.setAdapter(mNewsListAdapter);
								mColumnsMoreThressType = "NEWS_NOMAR";
							} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
								pauseVideo();
								MediaHelp.release();
								mBaseAdapter = mAdapterVideo;
								xlvinformationitem.setAdapter(mAdapterVideo);
								mColumnsMoreThressType = "NEWS_VIDEO_PLF";
							} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
								mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";
								mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
								mBaseAdapter = mNewsListAdapterTwoItem;
								xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
							}
							if (mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex) {
								/**
								 * 发送请求，去新闻列表信息
								 */
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, false, false, "", "", "", mListColumnsAllThress.get(videoMoreThreeIndex).name,
										mColumnsMoreThressType);
								getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo);
							} else {
								stopLoadAndRefresh();
							}
						} else if (getType().equals("NEWS_CHILD_PLF")) {
							// The request uses the selected child column's id with the parent's
							// name and template. An empty column list only stops the indicators.
							if (mListColumnsAllThress.size() > 0) {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0, false, true, "", "", "", columnsInfo.name, columnsInfo.templetCode);
								getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo);
							} else {
								stopLoadAndRefresh();
							}
						} else if (getType().equals("JJ_DUOMEITI")) {
							getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo);

							getAllMedia();
						} else {
							if (getType().equals("NEWS_NORMAL_TOP_PLF") || getType().equals("INDEX_PLF")) {
								getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
								getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo);
							} else {
								getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo.name, columnsInfo.templetCode);
							}

						}

					}
				}

				@Override
				public void onLoadMore() {
					if (!BaseActivity.isNetworkAvailable(mContext)) {
						Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
						stopLoadAndRefresh();
					} else {
						BaseTools.getInstance().stopPullLoadAndRefresh(xlvinformationitem);
						isRefresh = false;
						if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {
							// Paging is keyed by the last shown item's id, sortNo and onlineTime.
							// That needs at least one article, otherwise the else branch runs.
							if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex && mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
								if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
									getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
											mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name,
											"NEWS_NOMAR");
								} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
									getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
											mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name,
											"NEWS_VIDEO_PLF");
								} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
									// In the two-column layout, a page is requested only when the
									// left column has items. With both columns empty, nothing is
									// sent.
									if (mListArticleListInfoleft != null && mListArticleListInforight != null) {
										if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
											if (mListArticleListInfoleft.size() <= mListArticleListInforight.size()) {
												getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInforight
														.size() - 1).id, mListArticleListInfo.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInforight.size() - 1).onlineTime, mListColumnsVideoThress
														.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
											} else {
												getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInforight
														.size() - 1).id, mListArticleListInfo.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInforight.size() - 1).onlineTime, mListColumnsVideoThress
														.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
											}
										} else if (mListArticleListInfoleft.size() > 0) {
											getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInforight
													.size() - 1).id, mListArticleListInfo.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInforight.size() - 1).onlineTime, mListColumnsVideoThress
													.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
										}
									}
								} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
									getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
											mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name,
											"NEWS_NORMAL_NOTOP_PLF");
								} else {
									getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
											mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name,
											"NEWS_NOMAR");
								}
							} else {
								// This condition again means the child column list is non-null and
								// non-empty. In that case paging cannot continue and the
								// indicators stop. Otherwise the parent column is paged from its
								// last article.
								if (mListColumnsVideoThress != null && (!(mListColumnsVideoThress != null) || mListColumnsVideoThress.size() != 0)) {
									stopLoadAndRefresh();
								} else {
									getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
											mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
								}
							}
						} else if (getType().equals("FORUM_PLF")) {// 论坛
							// The forum pages from the last shown post's id. With no posts yet, it
							// loads the first page instead.
							if (mListReadilyShootData.size() > 0) {
								getShootInfoList(true, Configs.appId, token, "", shootType, mListReadilyShootData.get(mListReadilyShootData.size() - 1).id, columnsInfo, null);
							} else {
								getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
							}
						} else if (getType().equals("NEWS_CHILD_PLF")) {
							// Only a NEWS_NOMAR column takes this path. Other templates fall back
							// to paging by selectorActivity below.
							if (getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress != null && mListColumnsAllThress.size() > 0 && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode)
									&& mListColumnsAllThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
								if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")) {
									mColumnsMoreThressType = "NEWS_NOMAR";
								} else {
									pauseVideo();
									mColumnsMoreThressType = "NEWS_VIDEO_PLF";
								}
								if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
									if (mListArticleListInfoleft != null && mListArticleListInforight != null) {
										if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
											if (mListArticleListInfoleft.size() <= mListArticleListInforight.size()) {
												getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInforight
														.size() - 1).id, mListArticleListInfo.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInforight.size() - 1).onlineTime, mListColumnsVideoThress
														.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
											} else {
												getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInforight
														.size() - 1).id, mListArticleListInfo.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInforight.size() - 1).onlineTime, mListColumnsVideoThress
														.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
											}
										} else if (mListArticleListInfoleft.size() > 0) {
											getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInforight
													.size() - 1).id, mListArticleListInfo.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInforight.size() - 1).onlineTime, mListColumnsVideoThress
													.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
										}
									}
								} else {
									if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
										getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
												mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsAllThress.get(videoMoreThreeIndex).name,
												mColumnsMoreThressType);
									} else {
										stopLoadAndRefresh();
									}
								}
							} else if (mListColumnsAllThress != null && mListColumnsAllThress.size() > selectorActivity && mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
							} else if (mListColumnsAllThress != null && mListColumnsAllThress.size() > selectorActivity) {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0, true, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
							} else {
								stopLoadAndRefresh();
							}
						} else {
							// A single list pages from its last article. Otherwise the cursor
							// comes from the longer of the left and right columns, with a tie
							// going to the right. For example, left 5 and right 4 uses the left's
							// last item, and 4 and 4 uses the right's.
							if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
								getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
							} else if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
								if (mListArticleListInfoleft.size() > mListArticleListInforight.size()) {
									getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id,
											mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, columnsInfo.name,
											columnsInfo.templetCode);
								} else {
									if (mListArticleListInforight != null && mListArticleListInforight.size() > 0) {
										getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false, mListArticleListInforight.get(mListArticleListInforight.size() - 1).id,
												mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, columnsInfo.name,
												columnsInfo.templetCode);
									} else {
										stopLoadAndRefresh();
									}
								}
							} else if (mListArticleListInforight != null && mListArticleListInforight.size() > 0) {
								// If only the right column has items, it supplies the cursor. If
								// no list has items, only the indicators stop.
								getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false, mListArticleListInforight.get(mListArticleListInforight.size() - 1).id,
										mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, columnsInfo.name,
										columnsInfo.templetCode);
							} else {
								stopLoadAndRefresh();
							}
						}
					}
				}
			});
		}
		// This runs on every call, including when the cached view is reused, so the load-more
		// footer always starts hidden.
		xlvinformationitem.mFooterView.hide();
		// A view can have only one parent. The cached view may still sit in the container from an
		// earlier call, and adding it to a new one would throw, so it is removed from the old
		// parent first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	// Holder type handed to CommonAdapter for rows of the multimedia list.
	public static class ViewHolderAllMedia {
		ImageView ivAllMedioIcon;
		TextView tvAllMedioText;
	}

}
