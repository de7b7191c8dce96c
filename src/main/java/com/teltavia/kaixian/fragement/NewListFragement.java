/*
 * Shows one news column in a pull-to-refresh XListView, and takes the adapter, the header views
 * and the shape of each request from the column's templetCode as mapped by getType. onCreateView
 * builds everything once: a plain, video, two-column, user-post or all-media adapter, an optional
 * banner carousel and, for child-column templates, a horizontal strip of tabs read from the local
 * ORMLite table by parentCode. Refresh, load-more, tab taps and setUserVisibleHint all send xUtils
 * POST requests. Their callbacks pass the parsed rows to dealNewsListData, dealNewsBanner or
 * dealShootInfoData, which clear or extend lists the adapters hold by reference, and then write
 * the rows to the database; when a request fails they page through those cached rows ten at a
 * time. Most requests go out only while mIsVisibleToUser is true, so setUserVisibleHint(true) must
 * have run before data can load.
 */
package com.teltavia.kaixian.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltavia.kaixian.activity.BaseFragement;
import com.teltavia.kaixian.activity.BigPicActivity;
import com.teltavia.kaixian.activity.ChainWebView;
import com.teltavia.kaixian.activity.DirectSeedingActivity;
import com.teltavia.kaixian.activity.NewDetailActivity;
import com.teltavia.kaixian.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.teltavia.kaixian.activity.NewspaperActvity;
import com.teltavia.kaixian.activity.firstpage.F1_firstf;
import com.teltavia.kaixian.activity.main.MainActicityBottomMenu;
import com.teltavia.kaixian.activity.webview.BottomLifeWebView;
import com.teltavia.kaixian.adapter.CommonAdapter;
import com.teltavia.kaixian.adapter.NewsListAdapter;
import com.teltavia.kaixian.adapter.NewsListAdapterTwoItem;
import com.teltavia.kaixian.adapter.ReadilyShootAdapter;
import com.teltavia.kaixian.adapter.VideoAdapter;
import com.teltavia.kaixian.bean.response.VideoBean;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.SettingDao;
import com.teltavia.kaixian.dataclass.AllMediaDataClass;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.dataclass.SettingClass;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.util.BaseTools;
import com.teltavia.kaixian.util.MediaHelp;
import com.teltavia.kaixian.util.SPreferencesmyy;
import com.teltavia.kaixian.util.ScreenUtils;
import com.teltavia.kaixian.view.ImageCycleView;
import com.teltavia.kaixian.view.MyViewPagerScrollble;
import com.teltavia.kaixian.view.XListView;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Toast;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.activity.ReleaseMessageActivity;
import com.teltavia.kaixian.activity.firstpage.LoginActivity;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.kaixian.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.kaixian.db.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.sql.SQLException;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Lint's ValidFragment check is silenced because of the constructor that takes arguments. The
 * framework still rebuilds fragments through the empty constructor, and in that case the
 * constructor-set fields stay null.
 *
 * 新闻列表界面
 *
 * List fragment for one column. getType() picks the adapter, the headers and the way refresh and
 * load-more send requests. Tab strips switch among child columns read from the database.
 */
@SuppressLint({"ValidFragment", "WrongViewCast"})
public class NewListFragement extends BaseFragement implements View.OnClickListener, Serializable {

    // Fixed version id for the Serializable interface the fragment declares; changing it makes
    // earlier serialized forms unreadable.
    private static final long serialVersionUID = 1L;
    // Settings of the link WebView. getWebview assigns it once and then uses it to turn on zoom,
    // DOM storage, app cache and JavaScript.
    private WebSettings settings;
    // Request code for ReleaseMessageActivity. When that activity returns RESULT_OK under this
    // code, onActivityResult reloads the first page of posts. The login screen uses the separate
    // code 1003.
    public static final int RELEASECODE = 1000;

    // Root view, inflated only on the first onCreateView call. Every later call skips the whole
    // setup guarded by view == null and returns this same view after detaching it from its old
    // parent, so the adapters, headers and listeners built the first time stay in place.
    private View view;

    // Floating write button. For FORUM_PLF columns onCreateView shows it and routes its clicks to
    // onClick; for every other template it is hidden.
    private ImageView ivwrite_shoot;
    /**
     * 顶部轮播图
     */
    private ImageCycleView mAdView;

    // Web view for a child tab of template NOMAL_LINK, created lazily by getWebview inside the tab
    // header. If it is non-null after setup, onCreateView turns both pull directions off. A tap on
    // another tab hides it again when it is shown.
    private WebView nomal_link_web;

    // Placeholder header shown when the user's own post list (shoot type "2") comes back empty.
    // Its button leads through onClick to login or to the release screen. It is created once and
    // then added or removed as a list header.
    private View viewNoMyShootView;

    private LinearLayout ll_item_view;
    private LinearLayout llclick_send_my_shoot;
    private LinearLayout llhomeview;
    // One image per child tab of NEWS_CHILD_NOTOP_PLF, in the same order as
    // mListColumnsVideoThress and the strip's children. The selected tab shows its imageUrl with
    // "3.png" appended and the others with "30.png", so index i must match the tab at i.
    private ArrayList<ImageView> mListThreeImageView;

    // Video entries for the video adapter, built from each article's contentUrl. They are appended
    // in the same order as mListArticleListInfo and mListDefaultImg, so all three lists line up by
    // index.
    private ArrayList<VideoBean> mListVideo;

    // Media entries of the JJ_DUOMEITI template. CallBackAllMedia replaces them as a whole, and
    // mHandleCallBackAllMedia reads them by position.
    private ArrayList<AllMediaDataClass.DataListAllMediaInfo> mArrayListAllMedia;
    //所有媒体的adapter
    private CommonAdapter mCommonAdapterAllMedia;

    /**
     * 新闻数据
     */
    public static ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoTemp;
    /**
     * 新闻数据(左)
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo, mListArticleListInfoleft;
    /**
     * 新闻数据(右)
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInforight;
    // Banner rows behind the carousel, kept in the same order as infos and infostitle, so the
    // position the carousel reports to onImageClick selects the right row.
    private ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo;
    private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
    // Recommendation rows shared with NewsListAdapter instances by reference.
    // CallRecommendCallBack clears and refills this list, so adapters built with it see the new
    // rows after a notify.
    private ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass;

    // Callback rebuilt by every initControl call. Refresh uses BaseTools.getSessionRequestNet for
    // FORUM_PLF when no sessionId is known; this callback runs after that, re-reads the stored
    // credentials and reloads the first page of posts.
    private BaseTools.GetSessionRequestNetInterFace mInterface;
    // Context handed to the argument constructor; it stays null when the framework uses the empty
    // constructor. Requests, toasts and adapters use mContext or getActivity() instead.
    private Context context;
    private NewsListAdapter mNewsListAdapter;
    private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
    private ReadilyShootAdapter mReadilyShootAdapter;
    public VideoAdapter mAdapterVideo;//适配器
    // Adapter currently attached to the list. Every template branch and tab switch updates it, and
    // onResume calls notifyDataSetChanged on it after patching counts, so it has to follow
    // whichever adapter setAdapter last received.
    private BaseAdapter mBaseAdapter;//适配器
    private XListView xlvinformationitem;
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;

    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                // Reads the settings row with id 1 for every image. Pictures load only when that
                // row exists and isNoPic is 0. A missing row or any other value leaves the image
                // view as it is, and a failing query is only logged.
                SettingClass settingClass = new SettingDao(context).queryForId(1);
                // 无图模式下不加载轮播图
                if (settingClass != null && settingClass.isNoPic == 0) {
                    ImageLoader.getInstance().displayImage(imageURL, imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Picks the target from the banner row at position. contextType "1" opens BigPicActivity.
        // Otherwise contextType "3" opens ChainWebView, then detailViewType "3" the topic screen,
        // then type "4" with a non-null info DirectSeedingActivity, and anything else
        // NewDetailActivity; the first match wins. A row with contextType "2" and detailViewType
        // "3", for example, opens NewDetailZhuanTiActivity_AndroidCreate. Nothing opens while the
        // banner list is empty.
        @Override
        public void onImageClick(String info, int position, View imageView) {
            if (mListBannerListInfo.size() > 0
                    && !TextUtils.isEmpty(mListBannerListInfo.get(position).contextType)
                    && mListBannerListInfo.get(position).contextType.equals("1")) {
                Intent intentpictureinformation = new Intent(mContext, BigPicActivity.class);
                intentpictureinformation.putExtra("informationId", mListBannerListInfo.get(position).informationId);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("newscontent", mListBannerListInfo.get(position));
                intentpictureinformation.putExtras(mBundle);
                mContext.startActivity(intentpictureinformation);
            } else if (mListBannerListInfo.size() > 0) {
                Intent intent;
                if (mListBannerListInfo != null && mListBannerListInfo.size() > position
                        && mListBannerListInfo.get(position) != null
                        && !TextUtils.isEmpty(mListBannerListInfo.get(position).contextType)
                        && mListBannerListInfo.get(position).contextType.equals("3")) {
                    intent = new Intent(mContext, ChainWebView.class);
                } else if (mListBannerListInfo != null && mListBannerListInfo.size() > position
                        && mListBannerListInfo.get(position) != null
                        && !TextUtils.isEmpty(mListBannerListInfo.get(position).detailViewType)
                        && mListBannerListInfo.get(position).detailViewType.equals("3")) {
                    intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
                } else if (info != null
                        && !TextUtils.isEmpty(mListBannerListInfo.get(position).type)
                        && mListBannerListInfo.get(position).type.equals("4")) {
                    intent = new Intent(mContext, DirectSeedingActivity.class);
                } else {
                    intent = new Intent(mContext, NewDetailActivity.class);
                }
                // Every non-picture target gets the same extras: informationId, the row's own id
                // under columnsId, and the whole row serialized under newscontent.
                intent.putExtra("informationId", mListBannerListInfo.get(position).informationId);
                intent.putExtra("columnsId", mListBannerListInfo.get(position).id);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("newscontent", mListBannerListInfo.get(position));
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
            }
        }
    };
    // Row of four shortcut buttons in the banner header, visible only for INDEX_PLF; onClick
    // handles its buttons.
    private LinearLayout llIndexPlx;
    // Underline views of the NEWS_CHILD_PLF tabs, indexed like mListColumnsAllThress and the
    // strip's children. The selected tab's line is visible and the others are GONE.
    private List<View> mListViewLine;
    // Underlines of the NEWS_CHILD_NOTOP_PLF tabs. Here unselected lines turn INVISIBLE rather
    // than GONE, so they keep their layout space.
    private List<View> mListViewVideoLine;
    private View viewheaddivision, viewheaddivisionVideo;
    private LinearLayout ll_item_viewVideo;
    // Audio-focus listener created by getWebview; its callback has an empty body.
    private AudioManager.OnAudioFocusChangeListener listener;

    // Used when the framework recreates the fragment. columnsInfo, context and the pager stay null
    // here, so getType returns NEWS_NOMAR.
    public NewListFragement() {
    }

    /**
     * 顶部滚动条各个栏目数据加载
     *
     * @param context
     * @param columnsInfo
     * @param myViewPagerScrollble
     */
    public NewListFragement(Context context, GetColumnRequestDataClass.ColumnsInfo columnsInfo, MyViewPagerScrollble myViewPagerScrollble) {
        // mNewListFragement is handed to ReadilyShootAdapter. screenWidth later sizes every banner
        // to half the width. initControl loads sessionId and token so that the first requests
        // carry them.
        this.context = context;
        this.columnsInfo = columnsInfo;
        this.myViewPagerScrollble = myViewPagerScrollble;
        mNewListFragement = this;
        screenWidth = ScreenUtils.getScreenWidth(context);
        initControl(context);
    }

    // Outer pager. Touch listeners on the tab strips turn its paging off while a finger is down or
    // moving on the strip, and back on when it lifts.
    private MyViewPagerScrollble myViewPagerScrollble;

    private UserClass user;
    // Credentials sent with each request, read from the user row with id 1. They start empty, and
    // a null value in that row becomes an empty string, except in refreshShootList, which copies
    // the values as they are.
    private String sessionId = "";
    private String token = "";
    // Image URLs and titles for ImageCycleView. Both lists are always cleared and filled together,
    // so they keep the same length. Each template branch adds one empty entry before the first
    // response so the carousel has a slot to lay out.
    private ArrayList<String> infos = new ArrayList<>();
    private ArrayList<String> infostitle = new ArrayList<>();

    private View viewHead = null;
    private View viewVideoHead = null;
    private View viewItemLayout = null;
    private View viewItemVideoLayout = null;

    /**
     * 缓存的新闻数据
     */
    private List<NewListItemDataClass.NewListInfo> mCacheArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
    /**
     * 缓存的轮播数据
     */
    private List<NewListItemDataClass.NewListInfo> mCacheBannerListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();

    /**
     * 存放栏目列表实体类
     */
    private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsAllThress = new ArrayList<>();

    // Child columns of a NEWS_CHILD_NOTOP_PLF column, queried by parentCode, with one tab per
    // entry in the video tab strip. An entry's index equals the index of its tab view.
    private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoThress = new ArrayList<>();
    // Index of the selected tab in the NEWS_CHILD_NOTOP_PLF strip, set on tap. Refresh, load-more
    // and setUserVisibleHint all read it to pick which child column to request.
    private int videoThreeIndex = 0;
    // Index of the selected NEWS_CHILD_PLF tab. A tap sets it and selectorActivity to the same
    // value; refresh and load-more use one or the other, depending on the branch.
    private int videoMoreThreeIndex = 0;
    private int selectorActivity = 0;
    // Post type sent to the shoot endpoint. It starts as "1" and refreshShootList replaces it.
    // Type "2" asks for the user's own posts and shows the placeholder when none come back.
    private String shootType = "1";
    // Cursor over the index column of the cached rows, used for offline paging. A failed
    // first-page request resets it to 0, and each cached page moves it to the last row's index, so
    // the next failure reads the ten rows after it.
    private int queryCurrentId = 0;
    // True from a pull-to-refresh until its request ends. The news callback passes it to
    // writeDatabase, which then deletes the column's cached rows before saving the fresh ones. The
    // callbacks' onFinished sets it back to false.
    private boolean isRefresh = false;
    /**
     * 默认图
     */
    private List<String> mListDefaultImg;
    // Template of the selected NEWS_CHILD_PLF tab. When a response carries templetCode
    // NEWS_CHILD_PLF, dealNewsListData reads this value to decide whether the news adapter or the
    // video adapter receives the rows.
    private String mColumnsMoreThressType;
    // Template of the selected NEWS_CHILD_NOTOP_PLF tab. dealNewsListData reads it for responses
    // whose templetCode is NEWS_CHILD_NOTOP_PLF to choose between the news adapter and the video
    // adapter.
    private String mColumnsVideoThressType;
    private HorizontalScrollView hs_activity_itemVideo;
    private LinearLayout ll_activity_itemVideo;
    private LinearLayout ll_activity_item;
    private HorizontalScrollView hs_activity_item;

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    // Shoot type last passed to refreshShootList. onResume reloads the posts when it is "2" on a
    // FORUM_PLF column, so posts released elsewhere appear on return.
    private String typeForumPlf;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so its fields and the view built
        // once in onCreateView outlive a rebuilt activity.
        setRetainInstance(true);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Video templates decide on resume whether to restart playback. With neither the
        // "videopause" nor the "screenOffStopVideo" preference set, playback starts; otherwise it
        // pauses and the screen-off flag is cleared so a later resume can play again.
        if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)) {
            if (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF")
                    || columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF")) {
                if (!(boolean) SPreferencesmyy.getData(mContext, "videopause", false) && !(boolean) SPreferencesmyy.getData(mContext, "screenOffStopVideo", false)) {
                    SPreferencesmyy.getData(mContext, "videopause", false);
                    VideoAdapter.setVideoPlay();
                } else {
                    VideoAdapter.setVideoPause();
                    SPreferencesmyy.getData(mContext, "videopause", true);
                    SPreferencesmyy.setData(mContext, "screenOffStopVideo", false);
                }
            }
        }

        // Clears the "isdeleteitem" preference each time the fragment resumes.
        SPreferencesmyy.setData(mContext, "isdeleteitem", "");

        // Re-reads sessionId and token, so a login made in another screen is used by the next
        // request from this list.
        initControl(context);

        // 修改item数回显
        if (mBaseAdapter != null) {
            // Another screen leaves a row index plus a reply count or a praise state in
            // preferences. When the index is neither -1 nor past the end of
            // mListArticleListInfoTemp, those values are written into that row. With
            // listdatatypeindex 3, listdatatypecount "12" and ten rows, row 3 shows 12 replies.
            // The count update and the praise update are checked separately.
            if ((boolean) SPreferencesmyy.getData(mContext, "ischangereplycount", false) && null != mListArticleListInfoTemp
                    && mListArticleListInfoTemp.size() > 0) {
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString()) && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) != -1 && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
                    mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString());

                }

                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "").toString()) && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) != -1 && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
                    mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0").toString());
                    mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
                }
            }

            // All handover keys are reset here whether or not they were applied, so the same
            // change is not applied again on the next resume.
            SPreferencesmyy.setData(mContext, "isPraisedCount", "0");
            SPreferencesmyy.setData(mContext, "isPraisedSuccess", "");
            // 还原评论数SharedPreferences
            SPreferencesmyy.setData(mContext, "ischangereplycount", false);
            SPreferencesmyy.setData(mContext, "listdatatypecount", "");
            SPreferencesmyy.setData(mContext, "listdatatypeindex", -1);
            mBaseAdapter.notifyDataSetChanged();

        }
        //如果是我要拍摄的类型，则重加载
        if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && !TextUtils.isEmpty(typeForumPlf) && columnsInfo.templetCode.equals("FORUM_PLF") && typeForumPlf.equals("2")) {
            // Reloads the user's own posts each time this forum column comes back to the front.
            refreshShootList(typeForumPlf, null);
        }
        //是否有微博名嘉布局
        if (mIsVisibleToUser && isHaveMingJiaItem) {
            // Fetches recommendations again only when the list holds a row of listViewType "20",
            // as dealNewsListData recorded.
            getRecommendFromBackstage(mNewsListAdapter);
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes any progress dialog that a pending request opened.
        dismissProgressDialog();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Shared playback pauses with the fragment; onDestroy releases the player.
        MediaHelp.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaHelp.release();
    }


    // Holder type given to CommonAdapter for the all-media rows; mHandleCallBackAllMedia casts the
    // holder back to it and fills these two views.
    public static class ViewHolderAllMedia {
        ImageView ivAllMedioIcon;
        TextView tvAllMedioText;
    }

    // On any key-down, a showing report popup of the shoot adapter is closed and isVideoPopShow is
    // set to true. A volume key with any other action, such as key-up, sets the flag alone.
    // Returning false lets the system still handle the key, for example to change the volume.
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (mReadilyShootAdapter != null && null != mReadilyShootAdapter.mPopuwindowReport && mReadilyShootAdapter.mPopuwindowReport.isShowing()) {
                    mReadilyShootAdapter.clostPopWin();
                    //进行标志视频的暂停
                    SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {   //屏幕音量进行标志视频的暂停
                SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
            }

            return false;
        }
    };

    // Binds one all-media row: the name, the icon from minImageUrl and a click handler. A failed
    // load or an empty URL shows the bundled fallback drawable instead.
    private CommonAdapter.HandleCallBack mHandleCallBackAllMedia = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int position, View view, ViewGroup parent, Object holder, Object data) {
            final ViewHolderAllMedia mHolder = (ViewHolderAllMedia) holder;
            mHolder.tvAllMedioText.setText(mArrayListAllMedia.get(position).name);
            if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).minImageUrl)) {
                ImageLoader.getInstance().displayImage(mArrayListAllMedia.get(position).minImageUrl, mHolder.ivAllMedioIcon, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        ImageLoader.getInstance().displayImage("drawable://2130837987", mHolder.ivAllMedioIcon);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        mHolder.ivAllMedioIcon.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130837987", mHolder.ivAllMedioIcon);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Click routing by the entry's type. "1" opens the URL in BottomLifeWebView
                    // under the "qmt" extra. "2" opens NewspaperActvity with the column id and
                    // name. Any other type switches the bottom menu to topColumnsIndex + 1 and
                    // then jumps to the column inside that tab.
                    if (mArrayListAllMedia != null && mArrayListAllMedia.size() > position
                            && !TextUtils.isEmpty(mArrayListAllMedia.get(position).type)
                            && mArrayListAllMedia.get(position).type.equals("1")) {
                        Intent intent = new Intent(getActivity(), BottomLifeWebView.class);
                        intent.putExtra("qmt", mArrayListAllMedia.get(position).linkUrl);
                        startActivity(intent);
                    } else if (mArrayListAllMedia != null && mArrayListAllMedia.size() > position
                            && !TextUtils.isEmpty(mArrayListAllMedia.get(position).type)
                            && mArrayListAllMedia.get(position).type.equals("2")) {
                        Intent intentAllMedia = new Intent(mContext, NewspaperActvity.class);
                        intentAllMedia.putExtra("newsid",
                                mArrayListAllMedia.get(position).columnsId); // 栏目id
                        intentAllMedia.putExtra("newsTitle",
                                mArrayListAllMedia.get(position).name);  //栏目title
                        startActivity(intentAllMedia);

                    } else if (mArrayListAllMedia != null && mArrayListAllMedia.size() > position) {

                        int mTopColumnsIndex = 0;
                        if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).topColumnsIndex)) {
                            try {
                                // The stored index is zero-based, while setChioceItem takes it
                                // plus one. "0" selects item 1, where F1_firstf handles the jump,
                                // and "3" selects item 4, handled by ShangQingFragment. A value
                                // that is not a number is logged and leaves the index at 0, so no
                                // tab switch or jump happens.
                                mTopColumnsIndex = Integer.parseInt(mArrayListAllMedia.get(position).topColumnsIndex) + 1;
                                if (null != MainActicityBottomMenu.instance) {
                                    MainActicityBottomMenu.instance.setChioceItem(mTopColumnsIndex);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).type)
                                && !TextUtils.isEmpty(mArrayListAllMedia.get(position).columnsId)) {
                            try {
                                String mColumnsId = mArrayListAllMedia.get(position).columnsId;
                                // The column id is stored under Configs.MEDIALSCROLL first. After
                                // a direct jump for index 1 or 4 it is cleared; for any other
                                // index it stays stored.
                                SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, mColumnsId);
                                if (mTopColumnsIndex == 1) {
                                    F1_firstf.instance.jumpToColumn(mColumnsId);
                                    // 设置数据为空
                                    SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                                } else if (mTopColumnsIndex == 4) {
                                    ShangQingFragment.instance.jumpToColumn(mColumnsId);
                                    // 设置数据为空
                                    SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    };

    // Set by setUserVisibleHint. getNewsList, getNewsBannerList, getShootInfoList and
    // getRecommendFromBackstage send nothing while it is false; getAllMedia does not check it.
    private boolean mIsVisibleToUser = false;

    private NewListFragement mNewListFragement;
    //是否有微博名嘉布局
    private boolean isHaveMingJiaItem = false;
    // Screen width in pixels, read in the argument constructor. Banner heights are width / 2, so
    // 1080 gives 540.
    private int screenWidth;


	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			try {
				view = LayoutInflater.from(getActivity()).inflate(R.layout.new_fragment, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			xlvinformationitem = (XListView) view.findViewById(R.id.xlvinformationitem);
			xlvinformationitem.setPullRefreshEnable(true);
			xlvinformationitem.setPullLoadEnable(true);
			// The footer starts hidden. It is hidden again at the end of every onCreateView call
			// and in stopLoadAndRefresh.
			xlvinformationitem.mFooterView.hide();
			ivwrite_shoot = (ImageView) view.findViewById(R.id.ivwrite_shoot);
			llhomeview = (LinearLayout) view.findViewById(R.id.llhomeview);
			// The lists are created before any adapter because the adapters keep these exact list
			// objects. Later code only clears and refills them, since a replaced list would no
			// longer reach the adapter.
			mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListBannerListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListArticleListInfoleft = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListArticleListInforight = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListReadilyShootData = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListVideo = new ArrayList<VideoBean>();
			mListDefaultImg = new ArrayList<String>();

			// Loads the credentials before the first getNewsList call below.
			initControl(context);
			try {
				mNewsListAdapter = getNewsListAdapter();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			mRecommendDataClass = new ArrayList<RecommendDataClass.RecommendDataListInfo>();

			if (viewNoMyShootView == null) {
				viewNoMyShootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_my_readily_shoot, null);
				llclick_send_my_shoot = (LinearLayout) viewNoMyShootView.findViewById(R.id.llclick_send_my_shoot);
				llclick_send_my_shoot.setOnClickListener(this);

			}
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
				// Plain video column: the video adapter, the key listener, and a scroll listener
				// that releases the player when the playing row leaves the screen.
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
						// The playing row counts as gone when its adapter index is below the first
						// visible position - 1 or above the last visible position - 1; list
						// positions are shifted by one before the comparison. With row 5 playing
						// and first visible position 8, 5 < 7, so the row resets to -1 and the
						// player is released.
						if (mAdapterVideo != null) {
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

				// Children are stored with a parentCode made of the parent's parentCode, a dot and
				// the parent's id. parentCode "0.5" and id 12 select the rows with parentCode
				// "0.5.12". A failed query is logged and the list keeps its earlier value.
				String parentCodeAndid = columnsInfo.parentCode + "." + columnsInfo.id;
				mListThreeImageView = new ArrayList<ImageView>();
				try {
					mListColumnsVideoThress = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("parentCode", parentCodeAndid).query();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// True exactly when the child list is non-null and non-empty; otherwise the else
				// branch below treats the column as a plain news list.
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

						// Returning false lets the strip scroll itself while the outer pager is
						// held still.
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
						// Builds one tab per child. Tab 0 starts selected, with its underline
						// visible and the "3.png" image; the others get the "30.png" image.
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

								if (i == 0) {
									getImageFromNet(ivThreePiC, mListColumnsVideoThress.get(i).imageUrl + "3.png");
									if (avtivity_itemVideo != null && viewindexlinevideo != null) {
										avtivity_itemVideo.setSelected(true);
										viewindexlinevideo.setVisibility(View.VISIBLE);
									}
								} else {
									getImageFromNet(ivThreePiC, mListColumnsVideoThress.get(i).imageUrl + "30.png");
								}
								// A tap walks the strip's children. The child equal to the tapped
								// view becomes selected and loads its column; every other child is
								// deselected. The size check keeps mListColumnsVideoThress.get(i)
								// in range for every child index.
								avtivity_itemVideo.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (nomal_link_web != null && nomal_link_web.isShown()) {
											nomal_link_web.setVisibility(View.GONE);
										}
										/**
										 * 首先暂停视频
										 */
										pauseVideo();
										String templetCode = "";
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
														getImageFromNet(mListThreeImageView.get(i), mListColumnsVideoThress.get(i).imageUrl + "3.png");
													}
													mListViewVideoLine.get(i).setVisibility(View.VISIBLE);
													ll_activity_itemVideo.getChildAt(i).setSelected(true);
													if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_NOMAR")) {
														// getNewsListAdapter returns whatever
														// mNewsListAdapter already holds, including one made
														// for a NEWS_NORMAL_NOTOP_PLF tab, and builds one
														// only when it is null.
														mBaseAdapter = getNewsListAdapter();
														xlvinformationitem.setAdapter(mNewsListAdapter);
														mListArticleListInfo.clear();
														mNewsListAdapter.notifyDataSetChanged();
														mColumnsVideoThressType = "NEWS_NOMAR";
														templetCode = "NEWS_NOMAR";
													} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_VIDEO_PLF")) {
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
														// This template gets a fresh NewsListAdapter on each
														// tap, built with the parent column's name and id.
														// Its request passes NEWS_NORMAL_NOTOP_PLF, which
														// dealNewsListData handles in its default branch by
														// appending to mListArticleListInfo and notifying
														// mNewsListAdapter.
														mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, "NEWS_NORMAL_NOTOP_PLF", mRecommendDataClass);
														mBaseAdapter = mNewsListAdapter;
														xlvinformationitem.setAdapter(mNewsListAdapter);
														mColumnsVideoThressType = "NEWS_NOMAR";
														templetCode = "NEWS_NORMAL_NOTOP_PLF";
													} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NOMAL_LINK")) {
														// A link tab shows the column page instead of a
														// list. Outer paging and both pull directions are
														// turned off, the adapter is removed, and the web
														// view gets the touch handling of noSlidingListView.
														F1_firstf.instance.mViewPager.setScanScroll(false);// 禁止滚动
														// Removing the header before adding it keeps a
														// single copy of it in the list.
														xlvinformationitem.removeHeaderView(viewVideoHead);
														xlvinformationitem.addHeaderView(viewVideoHead);
														// 取到webView
														nomal_link_web = getWebview(viewVideoHead, R.id.nomal_link_web);
														nomal_link_web.setVisibility(View.VISIBLE);
														xlvinformationitem.setPullLoadEnable(false);
														xlvinformationitem.setPullRefreshEnable(false);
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
													// Every template except NOMAL_LINK fetches the first
													// page of the chosen child. The request passes the
													// child's template, so the response is routed to the
													// adapter just attached.
													if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && !mListColumnsVideoThress.get(i).templetCode.equals("NOMAL_LINK")) {
														mListArticleListInfo.clear();
														mNewsListAdapter.notifyDataSetChanged();
														/**
														 * 取新闻列表数据
														 */
														getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(i).id, "", "", 0, false, true, "", "", "", mListColumnsVideoThress.get(i).name,
																templetCode);
													}
													// Remembered so that refresh, load-more and the next
													// visibility change target this tab.
													videoThreeIndex = i;
												} else {
													/**
													 * 改变三张图片
													 */
													if (mListThreeImageView != null && mListThreeImageView.size() > i) {
														getImageFromNet(mListThreeImageView.get(i), mListColumnsVideoThress.get(i).imageUrl + "30.png");
													}
													mListViewVideoLine.get(i).setVisibility(View.INVISIBLE);
													ll_activity_itemVideo.getChildAt(i).setSelected(false);
												}
											}
										}
									}
								});
								ll_activity_itemVideo.addView(avtivity_itemVideo);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// A HorizontalScrollView accepts only one direct child, so any earlier
						// child is removed before the tab row is added.
						hs_activity_itemVideo.removeAllViews();
						hs_activity_itemVideo.addView(ll_activity_itemVideo);
					} catch (Exception e) {
						e.printStackTrace();
					}
					xlvinformationitem.setOnKeyListener(backlistener);
					// The header goes in before any setAdapter call below, because ListView on
					// older platform versions rejects headers added after an adapter is set.
					xlvinformationitem.addHeaderView(viewVideoHead);
					if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0) {

						if (nomal_link_web != null && nomal_link_web.isShown()) {
							nomal_link_web.setVisibility(View.GONE);
						}
						// The first child's template picks the starting adapter, matching tab 0,
						// which is selected by default. Unlike a tap, a NEWS_NORMAL_NOTOP_PLF
						// first tab records its own template name in mColumnsVideoThressType.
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
							// A link first tab leaves nomal_link_web set, which turns both pull
							// directions off after the template branches.
							F1_firstf.instance.mViewPager.setScanScroll(false);// 禁止滚动
							// 取到webView
							nomal_link_web = getWebview(viewVideoHead, R.id.nomal_link_web);
							nomal_link_web.setVisibility(View.VISIBLE);
							nomal_link_web.loadUrl(mListColumnsVideoThress.get(0).columnsUrl);
							/**
							 * 使WEB不能滑动
							 */
							noSlidingListView(xlvinformationitem, nomal_link_web);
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
					// default. A link column has no list, so, as on a tab tap, nothing is fetched.
					if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0 && !"NOMAL_LINK".equals(mListColumnsVideoThress.get(0).templetCode)) {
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
								// Same check as in the plain video list, but positions are shifted
								// by two instead of one; this list carries the tab header as well.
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
					// Without children, the column behaves as a plain news list of the parent
					// column.
					mBaseAdapter = getNewsListAdapter();
					xlvinformationitem.setAdapter(mNewsListAdapter);
					mColumnsVideoThressType = "NEWS_NOMAR";
					getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
				}
			} else if (getType().equals("NEWS_NORMAL_TOP_PLF") || getType().equals("INDEX_PLF")) {

				// Banner template. The header carries the carousel and the tab strip stays hidden.
				// For INDEX_PLF the shortcut row is shown with its four click handlers.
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
				infos.add("");
				infostitle.add("");
				mAdView = (ImageCycleView) viewHead.findViewById(R.id.ad_view);
				LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mAdView.getLayoutParams();
				/**
				 * 设置比例为2:1
				 */
				mLayoutParams.height = screenWidth / 2 * 1;
				// Half the screen width keeps a 2:1 shape: a width of 1080 gives a height of 540.
				mAdView.setLayoutParams(mLayoutParams);
				mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
				xlvinformationitem.addHeaderView(viewHead);
				mBaseAdapter = getNewsListAdapter();
				xlvinformationitem.setAdapter(mNewsListAdapter);
				// isCarousel "true" with the column's own template lets dealNewsListData fill the
				// carousel from the carousels in the same response, since NEWS_NORMAL_TOP_PLF and
				// INDEX_PLF are among the templates it takes banners for.
				getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
			} else if (getType().equals("NEWS_CHILD_PLF")) {
				// Tabbed column with a carousel. The video adapter is built up front because any
				// tab may switch to it; the children come from the database just as for
				// NEWS_CHILD_NOTOP_PLF.
				String parentCodeAndid = columnsInfo.parentCode + "." + columnsInfo.id;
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
							// Tab 0 starts selected with its underline visible; each tab's image
							// is the child's imageUrl with "2.png" appended.
							if (i == 0) {
								avtivity_item.setSelected(true);
								viewindexline.setVisibility(View.VISIBLE);
							}
							// A tap selects the matching child and requests its first page. A
							// child whose template is none of the three handled ones keeps the
							// current adapter and sends an empty templetCode. dealNewsListData
							// treats that in its default branch: the rows go to
							// mListArticleListInfo and mNewsListAdapter is notified.
							avtivity_item.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String templetCode = "";
									if (ll_activity_item != null && ll_activity_item.getChildCount() > 0 && mListColumnsAllThress != null && mListColumnsAllThress.size() >= ll_activity_item.getChildCount()) {
										for (int i = 0; i < ll_activity_item.getChildCount(); i++) {
											if (ll_activity_item.getChildAt(i).equals(avtivity_item)) {
												mListViewLine.get(i).setVisibility(View.VISIBLE);
												ll_activity_item.getChildAt(i).setSelected(true);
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
												videoMoreThreeIndex = i;
												getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(i).id, "", "", 0, false, false, "", "", "", mListColumnsAllThress.get(i).name,
														templetCode);
											} else {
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
				// The first child picks the starting adapter. Its rows are requested with
				// mColumnsMoreThressType as the template, which dealNewsListData does not take
				// banners for, so the carousel comes from a separate banner request for the parent
				// column. An unhandled first template leaves mColumnsMoreThressType null, and the
				// rows take the default branch.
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
				// No request here. Two-column rows arrive once setUserVisibleHint(true) calls
				// getNewsList.
				mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
				mBaseAdapter = mNewsListAdapterTwoItem;
				xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
			} else if (getType().equals("FORUM_PLF")) {
				// A new ReadilyShootAdapter is built here. Posts load from setUserVisibleHint and,
				// for type "2", from onResume.
				mReadilyShootAdapter = getReadilyShootAdapter();
				mBaseAdapter = mReadilyShootAdapter;
				xlvinformationitem.setAdapter(mReadilyShootAdapter);
				/**
				 * 第一级别是背景按钮是时的监听
				 */
				xlvinformationitem.setOnKeyListener(backlistener);
			} // 聚焦-多媒体
			else if (getType().equals("JJ_DUOMEITI")) {
				// All-media column: a carousel header plus the media list. getAllMedia does not
				// check visibility, so the media request goes out at once, while the banner
				// request still needs mIsVisibleToUser.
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
			// ends with load-more off and refresh on, and every other type ends with both on,
			// except when a first tab's link page is shown (nomal_link_web set): both stay off, as
			// after tapping a link tab. templetCode must be non-null whenever columnsInfo is set.
			if (columnsInfo != null && columnsInfo.templetCode.equals("JJ_DUOMEITI")) {
				xlvinformationitem.setPullLoadEnable(false);
				xlvinformationitem.setPullRefreshEnable(true);
			} else {
				xlvinformationitem.setPullLoadEnable(nomal_link_web == null);
				xlvinformationitem.setPullRefreshEnable(nomal_link_web == null);
			}

			// Pull handlers. When the network check fails, both show a toast and stop the
			// indicators. Otherwise they pick the request from getType() and, for tabbed
			// templates, from the selected tab.
			xlvinformationitem.setXListViewListener(new XListView.IXListViewListener() {

				@Override
				public void onRefresh() {
					if (!BaseActivity.isNetworkAvailable(mContext)) {
						Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
						stopLoadAndRefresh();
					} else {
						// Paired with openPullLoadAndRefresh, which the news and shoot callbacks
						// call in onFinished.
						BaseTools.getInstance().stopPullLoadAndRefresh(xlvinformationitem);
						// Makes the next news response replace the column's cached rows instead of
						// adding to them.
						isRefresh = true;
						// Refreshing a NEWS_CHILD_NOTOP_PLF column re-attaches the adapter of the
						// selected child and requests its first page. A video child first stops
						// and releases the player.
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
								templetCode = "NEWS_NORMAL_NOTOP_PLF";
							} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_TOP_PLF")) {
								// A NEWS_NORMAL_TOP_PLF child with columnsType "2" only reloads
								// the web view when one exists and leaves templetCode empty. The
								// request below still goes out, and its rows land in the default
								// branch of dealNewsListData.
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
							// Posts need a session. Without a sessionId, BaseTools first obtains
							// one and then runs mInterface, which re-reads the credentials and
							// loads the first page.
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
							// pauseVideo resets the playing row before the list is reloaded.
							getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo.name, columnsInfo.templetCode);
						} else if (getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex && !TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode)) {
							// Refreshing a NEWS_CHILD_PLF tab whose template is known re-attaches
							// that tab's adapter, then requests the tab's first page and the
							// parent's banner.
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
							if (mListColumnsAllThress.size() > 0) {
								// Fallback for NEWS_CHILD_PLF when the selected tab has no
								// template. It requests the tab at selectorActivity with the
								// parent's template, so dealNewsListData chooses the adapter from
								// mColumnsMoreThressType.
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0, false, true, "", "", "", columnsInfo.name, columnsInfo.templetCode);
								getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo);
							} else {
								stopLoadAndRefresh();
							}
						} else if (getType().equals("JJ_DUOMEITI")) {
							getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo);

							getAllMedia();
						} else {
							// Carousel templates request the list and the banner separately; all
							// other templates request only the list.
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
							// That needs at least one article (a two-line tab keeps its articles in
							// the left and right lists), otherwise the else branch runs.
							if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex && mListArticleListInfo != null && (mListArticleListInfo.size() > 0 || "NEWS_TWO_LINE_PLF".equals(mListColumnsVideoThress.get(videoThreeIndex).templetCode))) {
								// Each template pages from the tail of the list it fills. Video
								// and plain lists use the last row of mListArticleListInfo, and
								// the template string sent with the request decides the adapter
								// again.
								if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
									getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
											mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name,
											"NEWS_NOMAR");
								} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
									getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
											mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name,
											"NEWS_VIDEO_PLF");
								} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
									if (mListArticleListInfoleft != null && mListArticleListInforight != null) {
										if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
											// dealNewsListData alternates rows and starts on the
											// right only when the left list is longer. So the
											// newest row is at the end of the right list when both
											// are equal, and at the end of the left list when it
											// is longer. Five rows into empty lists give left 0,
											// 2, 4 and right 1, 3; left is longer and its last
											// row, 4, is the newest.
											if (mListArticleListInfoleft.size() <= mListArticleListInforight.size()) {
												getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInforight.get(mListArticleListInforight
														.size() - 1).id, mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, mListColumnsVideoThress
														.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
											} else {
												getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfoleft.get(mListArticleListInfoleft
														.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, mListColumnsVideoThress
														.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
											}
										} else if (mListArticleListInfoleft.size() > 0) {
											// Only the left list holds rows, so its last row is
											// the tail.
											getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfoleft.get(mListArticleListInfoleft
													.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, mListColumnsVideoThress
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
								// non-empty. In that case, or with no article shown yet, paging
								// cannot continue and the indicators stop. Otherwise the parent
								// column is paged from its last article.
								if ((mListColumnsVideoThress != null && (!(mListColumnsVideoThress != null) || mListColumnsVideoThress.size() != 0)) || mListArticleListInfo.size() == 0) {
									stopLoadAndRefresh();
								} else {
									getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
											mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
								}
							}
						} else if (getType().equals("FORUM_PLF")) {// 论坛
							// Posts page by the last post's id. With none loaded yet, the first
							// page is requested instead.
							if (mListReadilyShootData.size() > 0) {
								getShootInfoList(true, Configs.appId, token, "", shootType, mListReadilyShootData.get(mListReadilyShootData.size() - 1).id, columnsInfo, null);
							} else {
								getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
							}
						} else if (getType().equals("NEWS_CHILD_PLF")) {
							// This branch runs only when the tab at videoThreeIndex has template
							// NEWS_NOMAR; the request itself then uses videoMoreThreeIndex. The
							// template of that tab sets mColumnsMoreThressType to NEWS_NOMAR, or
							// for anything else to NEWS_VIDEO_PLF after playback stops.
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
												getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false, mListArticleListInforight.get(mListArticleListInforight
														.size() - 1).id, mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, mListColumnsAllThress
														.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF");
											} else {
												getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false, mListArticleListInfoleft.get(mListArticleListInfoleft
														.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, mListColumnsAllThress
														.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF");
											}
										} else if (mListArticleListInfoleft.size() > 0) {
											getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false, mListArticleListInfoleft.get(mListArticleListInfoleft
													.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, mListColumnsAllThress
													.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF");
										}
									}
								} else {
									// Tabs that are not two-column page from the last row of
									// mListArticleListInfo. With no row there, the indicators just
									// stop.
									if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
										getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
												mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsAllThress.get(videoMoreThreeIndex).name,
												mColumnsMoreThressType);
									} else {
										stopLoadAndRefresh();
									}
								}
							} else if (mListColumnsAllThress != null && mListColumnsAllThress.size() > selectorActivity && mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
								// Other NEWS_CHILD_PLF cases page the tab at selectorActivity with
								// the parent's template, so dealNewsListData picks the adapter
								// from mColumnsMoreThressType.
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
							} else if (mListColumnsAllThress != null && mListColumnsAllThress.size() > selectorActivity) {
								// No rows yet: the first page is requested with empty cursors but
								// as an add, so its rows are appended instead of replacing the
								// list.
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0, true, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
							} else {
								stopLoadAndRefresh();
							}
						} else {
							// Default templates page from mListArticleListInfo when it has rows,
							// otherwise from the two-column lists. These follow the same
							// newest-row rule as above: the left list's tail when it is longer,
							// else the right list's.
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
		// The view is reused across calls, and a View can have only one parent, so it is detached
		// from the container it was last added to before it is returned.
		xlvinformationitem.mFooterView.hide();
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	// Ends both indicators and hides the footer. Exceptions are logged rather than thrown,
	// including when it runs before the list exists.
	private void stopLoadAndRefresh(){
		try{
			xlvinformationitem.stopLoadMore();
			xlvinformationitem.stopRefresh();
			//隐藏出错页面
			xlvinformationitem.mFooterView.hide();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void getSessionIdAndToken(){
		try{
			//获取Sessionid，Token
			user = new UserDao(context).queryForId(1);
			// With no user row, sessionId and token keep their previous values; a failing query is
			// logged.
			if(user!=null){
				sessionId = user.getSessionId()==null?"":user.getSessionId();
				token = user.getToken()==null?"":user.getToken();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// Rebuilds mInterface and loads the credentials the same way getSessionIdAndToken does. The
	// context argument is the field set by the argument constructor, so after the empty
	// constructor it is null.
	private void initControl(final Context context){
		mInterface = new BaseTools.GetSessionRequestNetInterFace() {
			@Override
			public void doMyWork() {
				getSessionIdAndToken();
				getShootInfoList(false,Configs.appId,token,"",shootType,"",columnsInfo,null);
			}
		};
		try{
			//获取Sessionid，Token
			user = new UserDao(context).queryForId(1);
			if(user!=null){
				sessionId = user.getSessionId()==null?"":user.getSessionId();
				token = user.getToken()==null?"":user.getToken();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	//刷新我要拍摄数据
	public void refreshShootList(String type, TextView mClickShoot){
		// Switches the forum list to another post type. It drops the placeholder, empties the list
		// at once, reloads the credentials and requests the first page. The callback disables
		// mClickShoot, when given, while the request runs. A missing user row is logged and the
		// previous credentials stay.
		xlvinformationitem.removeHeaderView(viewNoMyShootView);
		typeForumPlf = type;
		mListReadilyShootData.clear();
		mReadilyShootAdapter.notifyDataSetChanged();
		user = new UserDao(getActivity()).queryForId(1);
		try {
			sessionId = user.getSessionId();
			token = user.getToken();
		} catch (Exception e) {
			e.printStackTrace();
		}
		shootType = type;
		getShootInfoList(false,Configs.appId,token,"",type,"",columnsInfo,mClickShoot);
	}

	/**
	 * Fragment可视时根据栏目类型加载数据
	 * @param isVisibleToUser Fragment显示,然后加载数据
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		//页面滑动，就停止掉进度条显示
		dismissProgressDialog();
		// The flag is stored before any request, because every getNewsList call below checks it.
		mIsVisibleToUser = isVisibleToUser;
		// On becoming visible, the first page is reloaded for the current template. Where tabs
		// exist, the adapter is first re-attached from the selected tab.
		if (isVisibleToUser){
			if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {//有三级栏目的视频栏目
				if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex) {
					if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)) {
						if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
							mBaseAdapter = getNewsListAdapter();
							xlvinformationitem.setAdapter(mNewsListAdapter);
							mColumnsVideoThressType = "NEWS_NOMAR";
						} else if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
							mAdapterVideo = getAdapterVideo();
							mBaseAdapter = mAdapterVideo;
							xlvinformationitem.setAdapter(mAdapterVideo);
							mColumnsVideoThressType = "NEWS_VIDEO_PLF";
						} else if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
							mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
							mBaseAdapter = mNewsListAdapterTwoItem;
							xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
							mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
						}else if(!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")){
							mNewsListAdapter = new NewsListAdapter(getActivity(),mListArticleListInfo, columnsInfo.name,columnsInfo.id,"NEWS_NORMAL_NOTOP_PLF",mRecommendDataClass);
							mBaseAdapter = mNewsListAdapter;
							xlvinformationitem.setAdapter(mNewsListAdapter);
							mColumnsVideoThressType = "NEWS_NORMAL_NOTOP_PLF";
						}
					}
					if(mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex && !"NOMAL_LINK".equals(mListColumnsVideoThress.get(videoThreeIndex).templetCode)){
						// The chosen child template, not the parent's, is passed as templetCode,
						// so dealNewsListData routes the response by the child's layout. A link
						// tab has no list, so nothing is fetched for it.
						getNewsList(Configs.appId,sessionId,token,"true", mListColumnsVideoThress.get(videoThreeIndex).id,"","",0,false,false, "","","", mListColumnsVideoThress.get(videoThreeIndex).name,mColumnsVideoThressType);
					}
				}
			} else if(getType().equals("FORUM_PLF")) {
				// Forum columns reload the first page of the current shoot type.
				getShootInfoList(false,Configs.appId,token,"",shootType,"",columnsInfo,null);
			} else if (getType().equals("NEWS_CHILD_PLF") &&  mListColumnsAllThress != null && mListColumnsAllThress.size() > 0 &&
					!TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode) &&
					mListColumnsAllThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
				// Runs only when the tab at videoThreeIndex has template NEWS_NOMAR. The tab at
				// videoMoreThreeIndex then gets the news adapter if it is also NEWS_NOMAR,
				// otherwise the video adapter after playback stops. Here the banner is requested
				// for the first child's id, not the parent's.
				if(mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex && !TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode)
					&& (mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR"))){
					mBaseAdapter = getNewsListAdapter();
					xlvinformationitem.setAdapter(mNewsListAdapter);
					mColumnsMoreThressType = "NEWS_NOMAR";
				}else{
					pauseVideo();
					MediaHelp.release();
					mBaseAdapter = mAdapterVideo;
					xlvinformationitem.setAdapter(mAdapterVideo);
					mColumnsMoreThressType = "NEWS_VIDEO_PLF";
				}
				if(mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex){
					getNewsList(Configs.appId,sessionId,token,"true", mListColumnsAllThress.get(videoMoreThreeIndex).id,"","",0,false,false, "","","", mListColumnsAllThress.get(videoMoreThreeIndex).name,columnsInfo.templetCode);
					getNewsBannerList(Configs.appId,sessionId,token,"true", mListColumnsAllThress.get(0).id,"","",0,false,true, "","","", columnsInfo);
				}else{
					stopLoadAndRefresh();
				}
			} else {
				// Every other template, including NEWS_VIDEO_PLF, NEWS_TWO_LINE_PLF and
				// JJ_DUOMEITI, reloads the first page of the column itself.
				getNewsList(Configs.appId,sessionId,token,"true", columnsInfo.id,"","",0,false,false, "","","", columnsInfo.name,columnsInfo.templetCode);
			}
			if(isHaveMingJiaItem){//如果可视并且走到了这个方法代表有推荐数据
				getRecommendFromBackstage(mNewsListAdapter);
			}
		}
		// Video templates reset the playing row and release the player whether the page is shown
		// or hidden, so playback does not go on behind a hidden page.
		if(mAdapterVideo != null && mListArticleListInfo != null && columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) &&
				(columnsInfo.templetCode.equals("NEWS_VIDEO_PLF") || columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))){
			mAdapterVideo.setindexPostion(-1);
			mAdapterVideo.setisPlaying(false);
			mAdapterVideo.notifyDataSetChanged();
			MediaHelp.release();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 作用是：根据后台数据的templetCode判断数据
	 * @return 返回需要展示的类型
	 */
	private String getType(){
		String typeStr;
		// Unknown templates, an empty one and a missing column all map to NEWS_NOMAR. A column of
		// template NEWS_NORMAL_NOTOP_PLF or NOMAL_LINK, for example, is treated as a plain news
		// list.
		if(columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)){
			if(columnsInfo.templetCode.equals("NEWS_VIDEO_PLF")){
				//视频列表
				typeStr = "NEWS_VIDEO_PLF";
			}else if(columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF")){
				//有三级栏目的视频栏目
				typeStr = "NEWS_CHILD_NOTOP_PLF";
			}else if(columnsInfo.templetCode.equals("NEWS_NORMAL_TOP_PLF")){
				typeStr = "NEWS_NORMAL_TOP_PLF";
			}else if(columnsInfo.templetCode.equals("NEWS_CHILD_PLF")){
				//有三级栏目的置顶栏目
				typeStr = "NEWS_CHILD_PLF";
			}else if(columnsInfo.templetCode.equals("NEWS_TWO_LINE_PLF")){
				//双列布局
				typeStr = "NEWS_TWO_LINE_PLF";
			}else if(columnsInfo.templetCode.equals("FORUM_PLF")){
				//交互界面
				typeStr = "FORUM_PLF";
			}else if(columnsInfo.templetCode.equals("JJ_DUOMEITI")){
				//多媒体栏目
				typeStr = "JJ_DUOMEITI";
			}else if(columnsInfo.templetCode.equals("INDEX_PLF")){
				//首页
				typeStr = "INDEX_PLF";
			}else{
				//正常栏目
				typeStr = "NEWS_NOMAR";
			}
		}else{
			typeStr = "NEWS_NOMAR";
		}
		return typeStr;
	}

	/**
	 * 作用：请求(所有)列表
	 */
	private void getNewsList(String appId, String sessionId, String token, String isCarousel, String columnId, String businessValue, String unionValue, int index, boolean isAdd, boolean isClearData, String lastId, String lastSortNo, String lastOnlineTime, String columnName, String templetCode){
		// Posts one page request for a column. The body carries v, Configs.appId, sessionId,
		// token, isCarousel, columnId, businessValue, unionValue and the three last-row values;
		// the appId, index, isAdd and isClearData arguments are not sent. First pages pass empty
		// last-row values, and load-more passes those of the last row shown. isAdd, templetCode,
		// isCarousel and columnName travel in the callback and decide how the response is merged.
		if (mIsVisibleToUser) {
			RequestParams requestParamCom = new RequestParams("https://api.newsapp.example/news.html");
			requestParamCom.addBodyParameter("v", "2");//v：接口版本号
			requestParamCom.addBodyParameter("appId", Configs.appId);
			requestParamCom.addBodyParameter("sessionId", sessionId);
			requestParamCom.addBodyParameter("token", token);
			requestParamCom.addBodyParameter("isCarousel", isCarousel);
			requestParamCom.addBodyParameter("columnId", columnId);
			requestParamCom.addBodyParameter("businessValue", businessValue);
			requestParamCom.addBodyParameter("unionValue", unionValue);
			requestParamCom.addBodyParameter("lastId", lastId);
			requestParamCom.addBodyParameter("lastSortNo", lastSortNo);
			requestParamCom.addBodyParameter("lastOnlineTime", lastOnlineTime);
			x.http().post(requestParamCom, new CallBackNewsList(isAdd, templetCode, isCarousel, columnName));
		}
	}

	/**
	 * 作用：1、判断列表类型
	 * 2、把获取的数据填入列表和轮播
	 */
	private void dealNewsListData(List<NewListItemDataClass.NewListInfo>news,List<NewListItemDataClass.NewListInfo>carousels,boolean isAdd,String templetCode,String isCarousel,String columnName){
		// A first page replaces instead of extending. Two-column responses empty the left and
		// right lists; all others empty the article list together with the video URLs and cover
		// images that mirror it.
		if (!isAdd) {
			if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_TWO_LINE_PLF")){
				mListArticleListInfoleft.clear();
				mListArticleListInforight.clear();
			}else{
				mListVideo.clear();
				mListDefaultImg.clear();
				mListArticleListInfo.clear();
			}
		}
		// This response supplies banners only for the four carousel templates and only when
		// isCarousel is "true". A non-empty carousel list replaces infos, infostitle and the
		// banner rows together.
		if (!TextUtils.isEmpty(templetCode) && (templetCode.equals("JJ_DUOMEITI") || templetCode.equals("NEWS_NORMAL_TOP_PLF") || templetCode.equals("NEWS_CHILD_PLF") || templetCode.equals("INDEX_PLF")) && !TextUtils.isEmpty(isCarousel) && isCarousel.equals("true") && carousels != null && carousels.size() > 0){
			infos.clear();
			infostitle.clear();
			mListBannerListInfo.clear();
            mListBannerListInfo.addAll(carousels);
			for (int i = 0; i < carousels.size(); i++) {
                try {
                    // The images field may hold several comma-separated URLs. The banner shows
                    // only the first: "a.jpg,b.jpg" gives "a.jpg". An exception here (no images)
                    // is logged and an empty image is added, so infos keeps in step with the
                    // titles, and the loop goes on to the title.
                    if (-1 != carousels.get(i).images.indexOf(",")) {
                        infos.add(carousels.get(i).images.split(",")[0]);
                    } else {
                        infos.add(carousels.get(i).images);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    infos.add("");
                }
                infostitle.add(carousels.get(i).title);
			}
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		}else if (!TextUtils.isEmpty(templetCode) && !TextUtils.isEmpty(templetCode) && (templetCode.equals("JJ_DUOMEITI") || templetCode.equals("NEWS_NORMAL_TOP_PLF") || templetCode.equals("NEWS_CHILD_PLF") || templetCode.equals("INDEX_PLF")) && !TextUtils.isEmpty(isCarousel) && isCarousel.equals("true")){
			infos.clear();
			infostitle.clear();
			infos.add("");
			infostitle.add("");
			mListBannerListInfo.clear();
			if (carousels != null) {
				mListBannerListInfo.addAll(carousels);
			}
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		}
		// Video rows go into three lists in the same order: the article, its contentUrl as a
		// VideoBean, and its cover image.
		if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_VIDEO_PLF") && news != null && news.size() > 0) {
			mListArticleListInfo.addAll(news);
			if(news != null && news.size()>0){
				for (int i = 0; i < news.size(); i++) {
					mListVideo.add(new VideoBean(news.get(i).contentUrl));
					mListDefaultImg.add(news.get(i).images);//视频封面图链接
				}
			}
			mAdapterVideo.notifyDataSetChanged();
		}else if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_TWO_LINE_PLF") && news != null && news.size() > 0){
			// Rows alternate between the two columns, starting with the left unless it already
			// holds more. With left 3 and right 2, switchAdd is 1, so of four new rows 0 and 2 go
			// right and 1 and 3 go left, ending at 5 and 4.
			int switchAdd = 0;
			if (mListArticleListInfoleft.size() > mListArticleListInforight.size()){
				switchAdd = 1;
			}
			for (int i = 0; i < news.size(); i++) {
				if (i%2 == switchAdd) {
					mListArticleListInfoleft.add(news.get(i));
				}else {
					mListArticleListInforight.add(news.get(i));
				}
			}
			mNewsListAdapterTwoItem.notifyDataSetChanged();
		}else if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF")){
			// NEWS_CHILD_NOTOP_PLF reaches here from a column without children and from its
			// load-more. mColumnsVideoThressType picks the adapter: NEWS_NOMAR notifies the news
			// adapter, and any other value also fills the video lists and notifies the video
			// adapter.
			if (!TextUtils.isEmpty(mColumnsVideoThressType) && mColumnsVideoThressType.equals("NEWS_NOMAR")) {
				if (news != null) {
					mListArticleListInfo.addAll(news);
				}
				mNewsListAdapter.notifyDataSetChanged();
			}else{
				if (news != null) {
					mListArticleListInfo.addAll(news);
				}
				if(news != null && news.size()>0){
					for (int i = 0; i < news.size(); i++) {
						mListVideo.add(new VideoBean(news.get(i).contentUrl));
						mListDefaultImg.add(news.get(i).images);//视频封面图链接
					}
				}
				mAdapterVideo.notifyDataSetChanged();
			}
		}else if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF")){
			// Same split for NEWS_CHILD_PLF by mColumnsMoreThressType; a null or empty value also
			// takes the video path.
			if (!TextUtils.isEmpty(mColumnsMoreThressType) && mColumnsMoreThressType.equals("NEWS_NOMAR")){
				if (news != null) {
					mListArticleListInfo.addAll(news);
				}
				mNewsListAdapter.notifyDataSetChanged();
			}else{
				if (news != null) {
					mListArticleListInfo.addAll(news);
				}
				if(news != null && news.size()>0){
					for (int i = 0; i < news.size(); i++) {
						mListVideo.add(new VideoBean(news.get(i).contentUrl));
						mListDefaultImg.add(news.get(i).images);//视频封面图链接
					}
				}
				mAdapterVideo.notifyDataSetChanged();
			}
		}else {//非视频栏目列表添加列表数据
			// Every other template, including an empty templetCode, appends to the article list
			// and notifies mNewsListAdapter, and only when rows came back.
			if (news != null && news.size() > 0) {
				mListArticleListInfo.addAll(news);
				mNewsListAdapter.notifyDataSetChanged();
			}
		}
		// Scans the whole article list for a row with listViewType "20". The first such row sets
		// isHaveMingJiaItem, fetches recommendations and ends the method. A list without one
		// leaves the flag false, and an empty list leaves it unchanged. With rows of types "1",
		// "20", "1", the scan stops at the second row.
		if (mListArticleListInfo != null && mListArticleListInfo.size() > 0){
			for (int i = 0; i < mListArticleListInfo.size(); i++) {
				if (!TextUtils.isEmpty(mListArticleListInfo.get(i).listViewType) && mListArticleListInfo.get(i).listViewType.equals("20")){
					getRecommendFromBackstage(mNewsListAdapter);
					isHaveMingJiaItem = true;
					return;
				}else{
					isHaveMingJiaItem = false;
				}
			}
		}
	}

	/**
	 * 作用：请求(所有)轮播
	 */
	private void getNewsBannerList(String appId, String sessionId, String token, String isCarousel, String columnId, String businessValue, String unionValue, int index, boolean isAdd, boolean isClearData, String lastId, String lastSortNo, String lastOnlineTime, GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
		// Posts a banner-only request. Unlike getNewsList it sends no v parameter, and its
		// callback keeps only isAdd and the column passed in.
		if (mIsVisibleToUser) {
			RequestParams requestParamCom = new RequestParams("https://api.newsapp.example/news.html");
			requestParamCom.addBodyParameter("appId", Configs.appId);
			requestParamCom.addBodyParameter("sessionId", sessionId);
			requestParamCom.addBodyParameter("token", token);
			requestParamCom.addBodyParameter("isCarousel", isCarousel);
			requestParamCom.addBodyParameter("columnId", columnId);
			requestParamCom.addBodyParameter("businessValue", businessValue);
			requestParamCom.addBodyParameter("unionValue", unionValue);
			requestParamCom.addBodyParameter("lastId", lastId);
			requestParamCom.addBodyParameter("lastSortNo", lastSortNo);
			requestParamCom.addBodyParameter("lastOnlineTime", lastOnlineTime);
			x.http().post(requestParamCom, new CallBackNewsBannerList(isAdd, columnsInfo));
		}
	}

	private void dealNewsBanner(List<NewListItemDataClass.NewListInfo> carousels, boolean isAdd, String columnName){
		// A non-empty carousel list replaces the banner lists together. Anything else resets the
		// carousel to a single entry whose image and title are one space, and leaves no banner row
		// to click. isAdd and columnName have no effect here.
		if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && carousels != null && carousels.size() > 0){
			infos.clear();
			infostitle.clear();
			mListBannerListInfo.clear();
            mListBannerListInfo.addAll(carousels);
			for (int i = 0; i < carousels.size(); i++) {
				//同一条新闻可能带多张图片，轮播只取第一张；没有图片时放一个空图，与标题一一对应
				if (carousels.get(i).images == null) {
					infos.add("");
				} else if (-1 != carousels.get(i).images.indexOf(",")){
					infos.add(carousels.get(i).images.split(",")[0]);
				}else {
					infos.add(carousels.get(i).images);
				}
				infostitle.add(carousels.get(i).title);
			}
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		}else {
			infos.clear();
			infostitle.clear();
			mListBannerListInfo.clear();
			infos.add(" ");
			infostitle.add(" ");
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		}
	}

    private void getShootInfoList(boolean isAdd, String appId, String token, String shootInfoId, String type, String lastId, GetColumnRequestDataClass.ColumnsInfo columnsInfo, TextView mClickShoot) {
        // Posts a request for one page of user posts of the given type. sessionId comes from the
        // field, not from a parameter, and Configs.appId is sent instead of the appId argument. An
        // empty lastId asks for the first page.
        if (mIsVisibleToUser) {
            RequestParams requestParamCom = new RequestParams("https://api.newsapp.example/shootInfo.html");
            requestParamCom.addBodyParameter("v", "1");
            requestParamCom.addBodyParameter("appId", Configs.appId);
            requestParamCom.addBodyParameter("sessionId", sessionId);
            requestParamCom.addBodyParameter("token", token);
            requestParamCom.addBodyParameter("shootInfoId", shootInfoId);
            requestParamCom.addBodyParameter("type", type);
            requestParamCom.addBodyParameter("lastId", lastId);
            x.http().post(requestParamCom, new CallBackShootInfoList(isAdd, columnsInfo, type, mClickShoot));
        }
    }

    private void dealShootInfoData(List<NewListItemDataClass.NewListInfo> data, boolean isAdd, String indexname, String type, String msg) {
        if (data != null && data.size() > 0) {
            // A first page scrolls the list to the top and replaces the posts; a later page
            // appends. indexname is not used.
            if (!isAdd) {
                xlvinformationitem.setSelection(0);
                mListReadilyShootData.clear();
            }
            //以id作为informationId
            for (int i = 0; i < data.size(); i++) {
                data.get(i).informationId = data.get(i).id;
            }
            mListReadilyShootData.addAll(data);
            mReadilyShootAdapter.notifyDataSetChanged();
        } else {
            // An empty result on a first page empties the list. For type "2" with nothing shown
            // the placeholder header is added, and any server message is shown as a toast.
            if (!isAdd) {
                mListReadilyShootData.clear();
                mReadilyShootAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(type) && type.equals("2")) {//获取用户投稿信息
                if (mListReadilyShootData.size() == 0)
                    xlvinformationitem.addHeaderView(viewNoMyShootView);
            }
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        }
    }

    private void writeDatabase(String isDataType, final String writeType, List<NewListItemDataClass.NewListInfo> data, GetColumnRequestDataClass.ColumnsInfo columnsInfo, final String columnName, final String templetCode, String type, boolean isRefresh) {
        // Caches a response in the local table; null or empty data writes nothing.
        if (data != null && data.size() > 0) {
            try {
                final Dao<NewListItemDataClass.NewListInfo, Integer> dao = DatabaseHelper.getHelper(getActivity()).getDao(NewListItemDataClass.NewListInfo.class);
                // On refresh, every cached row whose indexname equals the column name is deleted
                // first, news and banners alike.
                if (isRefresh) {
                    DeleteBuilder<NewListItemDataClass.NewListInfo, Integer> mBuilder = dao.deleteBuilder();
                    mBuilder.where().eq("indexname", columnsInfo.name);
                    mBuilder.delete();
                }
                // A single NewListInfo bound to the DAO is refilled from each row and saved with
                // create() once per row.
                final NewListItemDataClass.NewListInfo newListInfo = new NewListItemDataClass.NewListInfo();
                newListInfo.setDao(dao);
                for (int it = 0; it < data.size(); it++) {
                }
                for (int i = 0; i < data.size(); i++) {
                    newListInfo.setId(data.get(i).id);
                    // Child templates store rows under threeindexname with the child's name,
                    // others under indexname with the column name. CallBackNewsList.onError
                    // queries the same field when it reads them back.
                    if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF") || (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF"))) {
                        newListInfo.setThreeindexname(columnName);
                    } else {
                        newListInfo.setIndexname(columnsInfo.name);
                    }
                    newListInfo.setSortNo(data.get(i).sortNo);
                    newListInfo.setTitlename(data.get(i).titlename);
                    newListInfo.setListViewType(data.get(i).listViewType);
                    newListInfo.setTitle(data.get(i).title);
                    newListInfo.setInfoSource(data.get(i).infoSource);
                    newListInfo.setOnlineDate(data.get(i).onlineDate);
                    newListInfo.setOnlineTime(data.get(i).onlineTime);
                    newListInfo.setReplyCount(data.get(i).replyCount);
                    newListInfo.setViewCount(data.get(i).viewCount);
                    // Forum rows store the requested shoot type as type, which
                    // CallBackShootInfoList.onError filters on.
                    if (!TextUtils.isEmpty(writeType) && writeType.equals("FORUM_PLF")) {
                        newListInfo.setType(type);
                    } else {
                        newListInfo.setType(data.get(i).type);
                    }
                    newListInfo.setInfoLabel(data.get(i).infoLabel);
                    newListInfo.setImages(data.get(i).images);
                    newListInfo.setMultipleImgCount(data.get(i).multipleImgCount);
                    newListInfo.setInformationId(data.get(i).informationId);
                    newListInfo.setContentUrl(data.get(i).contentUrl);
                    newListInfo.contextType = data.get(i).contextType;
                    // isDataType marks rows as "newslist", "banner", or "" for posts; the error
                    // callbacks use "banner" to split cached banners from articles.
                    newListInfo.setIsDataType(isDataType);
                    newListInfo.setDetailViewType(data.get(i).detailViewType);
                    newListInfo.setSourceType(data.get(i).sourceType);

                    newListInfo.setContent(data.get(i).content);
                    newListInfo.setUserId(data.get(i).userId);
                    newListInfo.setPriseCount(data.get(i).priseCount);
                    newListInfo.setShootType(data.get(i).shootType);
                    newListInfo.setCreateTime(data.get(i).createTime);
                    newListInfo.setPlace(data.get(i).place);
                    newListInfo.setUserImg(data.get(i).userImg);
                    newListInfo.setNickname(data.get(i).nickname);
                    newListInfo.setDescs(data.get(i).descs);
                    newListInfo.setIsPraised(data.get(i).isPraised);
                    newListInfo.setStatus(data.get(i).status);
                    newListInfo.create();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void jumpWebview(String url) {
        // Opens BottomLifeWebView with the URL under "qmt", the same extra the all-media rows use.
        Intent intent = new Intent(mContext, BottomLifeWebView.class);
        intent.putExtra("qmt", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        boolean isOpenActivity = false;
        switch (v.getId()) {
            case R.id.ivwrite_shoot://写说说
                // Without a token the login screen opens first under code 1003. When login returns
                // RESULT_OK, onActivityResult opens the release screen.
                if (TextUtils.isEmpty(token)) {
                    Intent intent_shoot = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent_shoot, 1003);
                } else {
                    Intent intentRelase = new Intent(mContext, ReleaseMessageActivity.class);
                    startActivityForResult(intentRelase, RELEASECODE);
                }
                break;
            case R.id.llNetworkpolitics:
                // Switches the bottom menu to item 2.
                MainActicityBottomMenu.instance.setChioceItem(2);
                break;
            case R.id.llRegister:
                jumpWebview("http://static.newsapp.example/tl/yuyue/");
                break;
            case R.id.llIllegalquery://违章查询
                jumpWebview("http://www.weiwubao.com/traffic/800066/add_bind/?btype=2&client=YOUR_CLIENT_ID");
                break;
            case R.id.llMobilephonecalls:
                jumpWebview("http://h5.newsapp.example/life/toLife.html?appId=10&type=4");
                break;
            case R.id.llclick_send_my_shoot:
                if (TextUtils.isEmpty(token)) {
                    Intent intent_shoot = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent_shoot, 1003);
                } else {
                    Intent intentSendMyShoot = new Intent(mContext, ReleaseMessageActivity.class);
                    startActivityForResult(intentSendMyShoot, RELEASECODE);
                }
                break;
        }
        if (isOpenActivity) {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Any successful result that carries data seeks the shared player to its
                // "position" extra, which defaults to 0.
                int position = data.getIntExtra("position", 0);
                MediaHelp.getInstance().seekTo(position);
            }
            switch (requestCode) {
                case 1003:
                    Intent intentRelase = new Intent(mContext, ReleaseMessageActivity.class);
                    startActivityForResult(intentRelase, RELEASECODE);
                    break;
                case RELEASECODE:
                    // After a release the credentials are read again and the first page of the
                    // current type is reloaded. A missing user row is logged and the old values
                    // stay.
                    user = new UserDao(getActivity()).queryForId(1);
                    try {
                        sessionId = user.getSessionId() == null ? "" : user.getSessionId();
                        token = user.getToken() == null ? "" : user.getToken();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
                    break;
            }
        }
    }

    private NewsListAdapter getNewsListAdapter() {
        // Builds the news adapter once from the column's name, id and template and returns that
        // instance afterwards. Tabs that assign a new NewsListAdapter to mNewsListAdapter make
        // this return theirs from then on. A failure, for instance with no column set, is logged
        // and null is returned.
        if (mNewsListAdapter == null) {
            try {
                mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name,
                        columnsInfo.id, columnsInfo.templetCode, mRecommendDataClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mNewsListAdapter;
    }

    private ReadilyShootAdapter getReadilyShootAdapter() {
        // Unlike the other getters, this builds a new adapter on every call, over the shared post
        // list.
        mReadilyShootAdapter = new ReadilyShootAdapter(getActivity(), mListReadilyShootData, mNewListFragement);
        return mReadilyShootAdapter;
    }

    private VideoAdapter getAdapterVideo() {
        // Built once over the video URLs, the cover images, the article list and llhomeview;
        // dealNewsListData only changes those lists and notifies.
        if (mAdapterVideo == null) {
            mAdapterVideo = new VideoAdapter(getActivity(), mListVideo, mListDefaultImg, mListArticleListInfo, llhomeview);
        }
        return mAdapterVideo;
    }

    private NewsListAdapterTwoItem getNewsListAdapterTwoItem() {
        if (mNewsListAdapterTwoItem == null) {
            // Built once over the left and right lists, with the column's name and id.
            mNewsListAdapterTwoItem = new NewsListAdapterTwoItem(getActivity(), mListArticleListInfoleft, mListArticleListInforight, columnsInfo.name, columnsInfo.id);
        }
        return mNewsListAdapterTwoItem;
    }

    private void pauseVideo() {
        // Index -1 means no row is playing. The adapter redraws its rows and the player is
        // released.
        if (mAdapterVideo != null) {
            mAdapterVideo.setindexPostion(-1);
            mAdapterVideo.setisPlaying(false);
            mAdapterVideo.notifyDataSetChanged();
            MediaHelp.release();
        }
    }

    private WebView getWebview(View view, int id) {
        // Only the first call looks up the view and sets it up. Later calls return that instance
        // whatever view and id they pass.
        if (nomal_link_web == null) {
            nomal_link_web = (WebView) view.findViewById(id);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nomal_link_web.getLayoutParams();
            // The height is the screen height minus 210 dp as converted by dip2px. For a
            // 1920-pixel screen on which that conversion gives 630, the page is 1290 pixels high.
            layoutParams.height = ScreenUtils.getScreenHeight(mContext) - BaseTools.getInstance().dip2px(mContext, 210);
            nomal_link_web.setLayoutParams(layoutParams);
            settings = nomal_link_web.getSettings();
            nomal_link_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            listener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {

                }
            };
            //支持缩放，默认为true。是下面那个的前提。
            settings.setSupportZoom(true);
            //设置内置的缩放控件。若为false，则该WebView不可缩放
            settings.setBuiltInZoomControls(true);
            //隐藏原生的缩放控件
            settings.setDisplayZoomControls(false);
            //支持DOM storage API
            settings.setDomStorageEnabled(true);
            //最大的容量
            settings.setAppCacheMaxSize(1024 * 1024 * 9);
            //设置允许访问文件数据
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            settings.setJavaScriptEnabled(true);
            nomal_link_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            nomal_link_web.getSettings().setUseWideViewPort(true);
            //将宽屏加载并屏等比例缩小到屏幕宽度，这样就不会出现横向滚动条了
            nomal_link_web.getSettings().setLoadWithOverviewMode(true);
            settings.setBlockNetworkImage(false);//不阻止加载网络图片
            // While the fragment is visible, pages show the progress dialog, which closes when
            // they finish. tel: URLs go to an ACTION_VIEW intent. shouldOverrideUrlLoading returns
            // true for them so the web view does not load them, and it loads every other URL
            // itself.
            nomal_link_web.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (mIsVisibleToUser)
                        showProgressDialog();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onPageFinished(final WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissProgressDialog();
                    //tel:链接交给系统拨号
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    //tel:链接交给系统拨号，其他链接在本WebView中加载
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else {
                        view.loadUrl(url);
                        return false;
                    }
                }
            });
        }
        return nomal_link_web;
    }

    private void noSlidingListView(final XListView xListView, WebView view) {
        //触摸WebView时阻止列表拦截触摸事件，抬起后恢复
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the web view, so it still scrolls and zooms.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    xListView.requestDisallowInterceptTouchEvent(false);
                } else {
                    xListView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    private void getImageFromNet(ImageView imageview, String imgurl) {
        // An empty URL hides the image view; otherwise the view is shown and the picture loaded.
        if (!TextUtils.isEmpty(imgurl)) {
            imageview.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(imgurl, imageview);
        } else {
            imageview.setVisibility(View.GONE);
        }
    }

    private void getAllMedia() {
        // Requests the full media list for JJ_DUOMEITI. This request does not check
        // mIsVisibleToUser.
        RequestParams requestParamCom = new RequestParams("http://api.newsapp.example/getAllMedia.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        x.http().post(requestParamCom, new CallBackAllMedia());
    }

    private class CallBackAllMedia implements Callback.ProgressCallback<String> {
        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {
            AllMediaDataClass dc = new AllMediaDataClass();
            dc.getDataClassFromStr(result);
            // Code "0" replaces the media list with the response. Otherwise the server message, or
            // a no-more-data toast, is shown and the old list stays. The adapter is notified in
            // every case.
            if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                mArrayListAllMedia.clear();
                mArrayListAllMedia.addAll(dc.data.dataList);
            } else if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                showToast(dc.msg);
            } else {
                showToast("没有更多数据");
            }
            mCommonAdapterAllMedia.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {
        }
    }


    private void getRecommendFromBackstage(BaseAdapter mRefreshAdapter) {
        // Asks for the first page of recommendations (empty lastSortNo and lastId) with place
        // "nc", and only while the fragment is visible.
        if (mIsVisibleToUser) {
            RequestParams requestParamCom = new RequestParams("https://api.newsapp.example/mj/recommend.html");
            requestParamCom.addBodyParameter("v", "1");
            requestParamCom.addBodyParameter("appId", Configs.appId);
            requestParamCom.addBodyParameter("sessionId", sessionId);
            requestParamCom.addBodyParameter("token", token);
            requestParamCom.addBodyParameter("place", "nc");
            requestParamCom.addBodyParameter("lastSortNo", "");
            requestParamCom.addBodyParameter("lastId", "");
            x.http().post(requestParamCom, new CallRecommendCallBack(mRefreshAdapter));
        }
    }

    private class CallRecommendCallBack implements Callback.ProgressCallback<String> {
        private BaseAdapter mRefreshAdapter;

        public CallRecommendCallBack(BaseAdapter mRefreshAdapter) {
            this.mRefreshAdapter = mRefreshAdapter;
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {
            // The list is emptied before parsing. When rows arrive they are pushed into
            // mNewsListAdapter and the adapter passed in is notified; when none arrive, no notify
            // happens.
            mRecommendDataClass.clear();
            RecommendDataClass recommendData = new RecommendDataClass();
            recommendData.getDataClassFromStr(result);
            if (recommendData != null && recommendData.data != null
                    && recommendData.data.dataList != null && recommendData.data.dataList.size() > 0) {
                mRecommendDataClass.addAll(recommendData.data.dataList);
                mNewsListAdapter.setRecommendDataClass(mRecommendDataClass);
                mRefreshAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {
        }
    }


    private class CallBackNewsList implements ProgressCallback<String>
	{
		/**
		 * Request context captured when the page is requested, so the response is merged with that
		 * request's settings even if the selected tab has changed since.
		 */
		private boolean isAdd;
        private String templetCode;
        private String isCarousel;
		private String columnName;

		public CallBackNewsList(boolean isAdd, String templetCode, String isCarousel, String columnName)
		{
			this.isAdd = isAdd;
            this.templetCode = templetCode;
            this.isCarousel = isCarousel;
			this.columnName = columnName;
		}

		@Override
		public void onCancelled(CancelledException arg0)
		{
		}

		@Override
		public void onError(Throwable arg0, boolean arg1)
		{
			try
			{
				// A failed first page restarts offline paging at the start of the cache.
				if (!isAdd)
				{
                    queryCurrentId = 0;
				}

                // 网络失败时从本地缓存分页读取
                List<NewListInfo> mNewListInfoFromDb;
                // Child templates read rows cached under threeindexname, the others under
                // indexname, ten at a time with index above queryCurrentId. After a page whose
                // last article has index 10, the next failure reads the rows above 10.
                if ((!TextUtils.isEmpty(templetCode)) && (templetCode.equals("NEWS_CHILD_NOTOP_PLF") )
                        || (!TextUtils.isEmpty(templetCode))&& (templetCode.equals("NEWS_CHILD_PLF"))){
                    mNewListInfoFromDb = DatabaseHelper.getHelper(getActivity()).getDao(NewListInfo.class).queryBuilder().limit(10).where().gt("index",queryCurrentId).and().eq("threeindexname", columnName).query();
                }else {
                    mNewListInfoFromDb = DatabaseHelper.getHelper(getActivity()).getDao(NewListInfo.class).queryBuilder().limit(10).where().gt("index",queryCurrentId).and().eq("indexname", columnName).query();
                }


                mCacheArticleListInfo.clear();
                mCacheBannerListInfo.clear();
				if (mNewListInfoFromDb.size() > 0)
				{
                    for (int i =0; i < mNewListInfoFromDb.size(); i++) {
                        // Rows with a listViewType and isDataType "banner" go to the banner cache;
                        // everything else goes to the article cache.
                        if ((!TextUtils.isEmpty(mNewListInfoFromDb.get(i).getListViewType())) && (mNewListInfoFromDb.get(i).getIsDataType().equals("banner"))) {
                            mCacheBannerListInfo.add(mNewListInfoFromDb.get(i));
                        }else {
                            mCacheArticleListInfo.add(mNewListInfoFromDb.get(i));
                        }
                    }
                    // Only articles move the cursor.
                    if (mCacheArticleListInfo.size() > 0) {
                        queryCurrentId = mCacheArticleListInfo.get(mCacheArticleListInfo.size() - 1).getIndex();
                    }
				}
				// Called even when nothing was found, so a failed first page still clears the
				// list.
				dealNewsListData(mCacheArticleListInfo, mCacheBannerListInfo ,isAdd , templetCode ,  isCarousel,columnName);
			} catch (SQLException e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onFinished()
		{
            // Reopens pulling, stops both indicators, closes the dialog and ends the refresh
            // marker, whether the request succeeded or failed.
            BaseTools.getInstance().openPullLoadAndRefresh(xlvinformationitem);
			stopLoadAndRefresh();
			dismissProgressDialog();
            isRefresh = false;
		}

		@Override
		public void onLoading(long arg0, long arg1, boolean arg2)
		{

		}

		@Override
		public void onStarted()
		{
            // The dialog appears only while the list being filled is empty and the fragment is
            // visible, so paging and refreshes over shown rows run without it.
            if ((mListArticleListInfo != null) && (mListArticleListInfo.size() == 0) && (mIsVisibleToUser)) {
                showProgressDialog();
            }else if((!TextUtils.isEmpty(templetCode)) && (templetCode.equals("NEWS_TWO_LINE_PLF"))&& (mListArticleListInfoleft.size() == 0) && (mIsVisibleToUser)){
                showProgressDialog();
            }
		}

		@Override
		public void onSuccess(String arg0)
		{


			NewListItemDataClass dc = new NewListItemDataClass();
			dc.getDataClassFromStr(arg0);
			// A response without a data section changes nothing.
			if (dc != null && dc.data != null )
            {
                if (dc.data.news != null) {
                    if (dc.data.news.size() > 0) {
                        dealNewsListData(dc.data.news, dc.data.carousels, isAdd  , templetCode , isCarousel , columnName);
                        writeDatabase("newslist", "", dc.data.news, columnsInfo,columnName, templetCode, "" , isRefresh);
                    } else {
                        // An empty page ends paging with a toast; on a first page it empties the
                        // article list instead.
                        if (isAdd)
                            showToast("没有更多数据");
                        else{
                            mListArticleListInfo.clear();
                            mNewsListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // An empty carousel list resets the banner to one empty slot.
                if (dc != null && dc.data != null && dc.data.carousels != null && dc.data.carousels.size() == 0) {
                    // 没有轮播图时用一个空项重置轮播控件
                    if (mAdView != null) {
                        infos.clear();
                        infostitle.clear();
                        infos.add("");
                        infostitle.add("");
                        mListBannerListInfo.clear();
                        mAdView.setImageResources(infos,infostitle, mAdCycleViewListener);

                    }
                }
                // Banner rows are cached after the news; writeDatabase skips null or empty lists.
                writeDatabase("banner", "", dc.data.carousels, columnsInfo, columnName, templetCode, "" , isRefresh);


            }
		}

		@Override
		public void onWaiting()
		{

		}
	}


    // 处理新闻轮播图数据



    private class CallBackNewsBannerList implements ProgressCallback<String>
    {
        /**
         * This columnsInfo is the one passed with the request; inside the callback it hides the
         * fragment's field.
         */
        private boolean isAdd;
        private ColumnsInfo columnsInfo;

        public CallBackNewsBannerList(boolean isAdd, ColumnsInfo columnsInfo)
        {
            this.isAdd = isAdd;
            this.columnsInfo = columnsInfo;
        }

        @Override
        public void onCancelled(CancelledException arg0)
        {
        }

        @Override
        public void onError(Throwable arg0, boolean arg1)
        {
            try
            {
                // A failed first page empties the banner rows before the cache is read.
                if (!isAdd)
                {
                    mListBannerListInfo.clear();
                }


                mCacheBannerListInfo.clear();

                // Unlike the news fallback, this reads all rows cached under the column name at
                // once, without paging, and keeps only the banner rows.
                List<NewListInfo> mNewListInfoFromDb = DatabaseHelper.getHelper(getActivity()).getDao(NewListInfo.class).queryBuilder().where().eq("indexname", columnsInfo.name).query();
                if (mNewListInfoFromDb.size() > 0)
                {
                    for (int i =0; i < mNewListInfoFromDb.size(); i++) {
                        if (!TextUtils.isEmpty(mNewListInfoFromDb.get(i).getListViewType())  && (mNewListInfoFromDb.get(i).getIsDataType().equals("banner"))) {
                            mCacheBannerListInfo.add(mNewListInfoFromDb.get(i));
                        }
                    }
                }

                // If the cache holds no banner, dealNewsBanner resets the carousel to a blank
                // entry.
                dealNewsBanner(mCacheBannerListInfo , isAdd , columnsInfo.name);


            } catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinished()
        {
            stopLoadAndRefresh();
            dismissProgressDialog();
            isRefresh = false;
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2)
        {

        }

        @Override
        public void onStarted()
        {
        }

        @Override
        public void onSuccess(String arg0)
        {
            NewListItemDataClass dc = new NewListItemDataClass();
            dc.getDataClassFromStr(arg0);
            // An answer without a data section (an error answer) leaves the banner as it is, as
            // the news callback does.
            if (dc.data == null) {
                return;
            }
            dealNewsBanner(dc.data.carousels , isAdd , columnsInfo.name);
            // The new banners are cached with isRefresh = !isAdd. Every call in this class passes
            // isAdd false, so all rows cached under the column name are deleted first.
            writeDatabase("banner" , "" , dc.data.carousels ,columnsInfo ,columnsInfo.name ,
                    columnsInfo.templetCode , "" ,  !isAdd);

        }

        @Override
        public void onWaiting()
        {

        }
    }

    // 处理新闻实拍数据

    private class CallBackShootInfoList implements ProgressCallback<String>
    {
        /**
         * Request context for one page of posts: whether it appends, the column, the post type and
         * the tab view to re-enable.
         */
        private boolean isAdd;
        private ColumnsInfo columnsInfo;
        private String type;
        private TextView mClickShoot;

        public CallBackShootInfoList(boolean isAdd, ColumnsInfo columnsInfo, String type, TextView mClickShoot)
        {
            this.isAdd = isAdd;
            this.columnsInfo = columnsInfo;
            this.type = type;
            this.mClickShoot = mClickShoot;
        }

        @Override
        public void onCancelled(CancelledException arg0)
        {
        }

        @Override
        public void onError(Throwable arg0, boolean arg1)
        {
            try
            {

                // A failed first page empties the posts and restarts the cache cursor.
                if (!isAdd)
                {
                    mListReadilyShootData.clear();
                    queryCurrentId = 0;
                }
                // Reads ten cached posts of this column and type whose index is above the cursor.
                List<NewListInfo> mNewListInfoShootFromDb = DatabaseHelper.getHelper(mContext).getDao(NewListInfo.class).queryBuilder().limit(10).where().gt("index", queryCurrentId).and().eq("indexname", columnsInfo.name).and().eq("type", type).query();

                ArrayList<NewListInfo> mNewListInfosShoot = new ArrayList<NewListInfo>();
                if (mNewListInfoShootFromDb != null && mNewListInfoShootFromDb.size() > 0)
                {
                    mNewListInfosShoot.addAll(mNewListInfoShootFromDb);
                    if (mNewListInfosShoot != null && mNewListInfosShoot.size() > 0) {
                        queryCurrentId = mNewListInfosShoot.get(mNewListInfosShoot.size() - 1).getIndex();
                    }
                    // Cached posts are shown only when some exist; an empty cache leaves the
                    // current posts as they are.
                    dealShootInfoData(mNewListInfosShoot, isAdd, columnsInfo.name, type, Configs.NOTE_MSG);
                }

            } catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinished()
        {
            // Re-enables the tab that onStarted disabled.
            if (mClickShoot != null) {
                mClickShoot.setClickable(true);
            }
            xlvinformationitem.removeHeaderView(viewNoMyShootView);// 移除空界面

            // The placeholder is removed, and added back only when no post is shown and the type
            // is "2".
            if ((mListReadilyShootData != null) && (mListReadilyShootData.size() > 0)){
                xlvinformationitem.removeHeaderView(viewNoMyShootView);// 移除空界面
            }else {
                if ((!TextUtils.isEmpty(type)) && type.equals("2")){
                    xlvinformationitem.addHeaderView(viewNoMyShootView);// 添加空界面

                }else {
                    xlvinformationitem.removeHeaderView(viewNoMyShootView);// 移除空界面
                }
            }
            BaseTools.getInstance().openPullLoadAndRefresh(xlvinformationitem);
            stopLoadAndRefresh();
            dismissProgressDialog();
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2)
        {

        }

        @Override
        public void onStarted()
        {
            // Disables the passed tab until onFinished and removes the placeholder. The dialog
            // shows only when no post is listed yet and the fragment is visible.
            if (mClickShoot != null) {
                mClickShoot.setClickable(false);
            }
            xlvinformationitem.removeHeaderView(viewNoMyShootView);// 移除空界面
            if ((mListReadilyShootData != null) && (mListReadilyShootData.size() == 0) && (mIsVisibleToUser)) {
                showProgressDialog();
            }
        }

        @Override
        public void onSuccess(String arg0)
        {
            xlvinformationitem.removeHeaderView(viewNoMyShootView);// 移除空界面
            NewListItemDataClass dc = new NewListItemDataClass();
            dc.getDataClassFromStr(arg0);
            if (dc != null && dc.data != null)
            {
                // An empty page shows a toast only for load-more. A first page keeps the old posts
                // here, and onFinished decides about the placeholder.
                if(dc.data.dataList != null  && dc.data.dataList.size() > 0)
                {
                    dealShootInfoData(dc.data.dataList , isAdd , columnsInfo.name , type  , dc.msg);
                    // Posts are cached with the column's template as writeType, so for FORUM_PLF
                    // writeDatabase stores the request type. On a first page the old rows are
                    // deleted first.
                    writeDatabase("" , columnsInfo.templetCode , dc.data.dataList , columnsInfo ,columnsInfo.name ,
                            columnsInfo.templetCode , type , !isAdd);
                }else{
                    if (isAdd){
                        showToast("没有更多数据");
                    }
                }

            }
        }

        @Override
        public void onWaiting()
        {

        }
    }
}
