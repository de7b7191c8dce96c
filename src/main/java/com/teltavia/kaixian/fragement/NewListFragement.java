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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is silenced because of the constructor that takes arguments. The
 * framework still rebuilds fragments through the empty constructor, and in that case the
 * constructor-set fields stay null.
 */
@SuppressLint({"ValidFragment", "WrongViewCast"})
public class NewListFragement extends BaseFragement implements View.OnClickListener, Serializable {

    private static final long serialVersionUID = 1L;
    private WebSettings settings;
    public static final int RELEASECODE = 1000;

    private View view;

    private ImageView ivwrite_shoot;
    /**
     * 顶部轮播图
     */
    private ImageCycleView mAdView;

    private WebView nomal_link_web;

    private View viewNoMyShootView;

    private LinearLayout ll_item_view;
    private LinearLayout llclick_send_my_shoot;
    private LinearLayout llhomeview;
    private ArrayList<ImageView> mListThreeImageView;

    private ArrayList<VideoBean> mListVideo;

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
    private ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo;
    private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
    private ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass;

    private BaseTools.GetSessionRequestNetInterFace mInterface;
    private Context context;
    private NewsListAdapter mNewsListAdapter;
    private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
    private ReadilyShootAdapter mReadilyShootAdapter;
    public VideoAdapter mAdapterVideo;//适配器
    private BaseAdapter mBaseAdapter;//适配器
    private XListView xlvinformationitem;
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;

    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                // The settings row with id 1 is read for every banner image. If the row is
                // missing, or no-picture mode is on, nothing is loaded. Exceptions are only
                // printed so the carousel keeps running.
                SettingClass settingClass = new SettingDao(context).queryForId(1);
                // 无图模式下不加载轮播图
                if (settingClass != null && settingClass.isNoPic == 0) {
                    ImageLoader.getInstance().displayImage(imageURL, imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onImageClick(String info, int position, View imageView) {
            // Routing order matters. contextType "1" opens the picture viewer, then contextType
            // "3" opens the link view, then detailViewType "3" opens the special-topic page, then
            // type "4" opens the live page. Anything else opens the normal detail page. An item
            // matching several rules takes the first one.
            if (mListBannerListInfo.size() > 0
                    && !TextUtils.isEmpty(mListBannerListInfo.get(position).contextType)
                    && mListBannerListInfo.get(position).contextType.equals("1")) {
                Intent intentpictureinformation = new Intent(mContext, BigPicActivity.class);
                intentpictureinformation.putExtra("informationId", mListBannerListInfo.get(position).informationId);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("newscontent", (Serializable) mListBannerListInfo.get(position));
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
                        && !TextUtils.isEmpty(mListBannerListInfo.get(position).contextType)
                        && mListBannerListInfo.get(position).type.equals("4")) {
                    intent = new Intent(mContext, DirectSeedingActivity.class);
                } else {
                    intent = new Intent(mContext, NewDetailActivity.class);
                }
                // Every non-picture target receives the same extras: informationId, the item id as
                // columnsId, and the whole item under "newscontent".
                intent.putExtra("informationId", mListBannerListInfo.get(position).informationId);
                intent.putExtra("columnsId", mListBannerListInfo.get(position).id);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("newscontent", (Serializable) mListBannerListInfo.get(position));
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
            }
        }
    };
    private LinearLayout llIndexPlx;
    private List<View> mListViewLine;
    private List<View> mListViewVideoLine;
    private View viewheaddivision, viewheaddivisionVideo;
    private LinearLayout ll_item_viewVideo;
    private AudioManager.OnAudioFocusChangeListener listener;

    // Used when the framework recreates the fragment. context, columnsInfo and
    // myViewPagerScrollble remain null, which is why onResume checks columnsInfo before using it.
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
        this.context = context;
        this.columnsInfo = columnsInfo;
        this.myViewPagerScrollble = myViewPagerScrollble;
        mNewListFragement = this;
        // The screen width is measured once, at construction.
        screenWidth = ScreenUtils.getScreenWidth(context);
        initControl(context);
    }

    private MyViewPagerScrollble myViewPagerScrollble;

    private UserClass user;
    private String sessionId = "";
    private String token = "";
    private ArrayList<String> infos = new ArrayList<>();
    private ArrayList<String> infostitle = new ArrayList<>();

    private View viewHead = null;
    private View viewVideoHead = null;
    private View viewItemLayout = null;
    private View viewItemVideoLayout = null;

    /**
     * 新闻数据
     */
    private List<NewListItemDataClass.NewListInfo> mNewListInfoData = new ArrayList<NewListItemDataClass.NewListInfo>();
    /**
     * 新闻数据
     */
    private List<NewListItemDataClass.NewListInfo> mNewListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();

    /**
     * 存放栏目列表实体类
     */
    private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsAllThress = new ArrayList<>();

    private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoThress = new ArrayList<>();
    private int videoThreeIndex = 0;
    private int videoMoreThreeIndex = 0;
    private int selectorActivity = 0;
    private String shootType = "1";
    private int queryCurrentId = 0;
    private boolean isRefresh = false;
    /**
     * 默认图
     */
    private List<String> mListDefaultImg;
    private String mColumnsMoreThressType;
    private String mColumnsVideoThressType;
    private HorizontalScrollView hs_activity_itemVideo;
    private LinearLayout ll_activity_itemVideo;
    private LinearLayout ll_activity_item;
    private HorizontalScrollView hs_activity_item;

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    private String typeForumPlf;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps the constructor-supplied fields across configuration changes.
        // onDestroy, and with it MediaHelp.release(), then runs only when the fragment is really
        // removed.
        setRetainInstance(true);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Playback state is only touched for the two video templates. Other columns leave playback
        // alone.
        if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)) {
            if (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF")
                    || columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF")) {
                // Playback resumes only when neither the pause flag nor the screen-off flag is
                // set.
                if (!(boolean) SPreferencesmyy.getData(mContext, "videopause", false) && !(boolean) SPreferencesmyy.getData(mContext, "screenOffStopVideo", false)) {
                    SPreferencesmyy.getData(mContext, "videopause", false);
                    VideoAdapter.setVideoPlay();
                } else {
                    VideoAdapter.setVideoPause();
                    SPreferencesmyy.getData(mContext, "videopause", true);
                    // screenOffStopVideo is one-shot. It is cleared after it has caused one pause,
                    // so the next resume can play again unless videopause is still set.
                    SPreferencesmyy.setData(mContext, "screenOffStopVideo", false);
                }
            }
        }

        // The delete marker is reset on every resume.
        SPreferencesmyy.setData(mContext, "isdeleteitem", "");

        initControl(context);

        // 修改item数回显
        if (mBaseAdapter != null) {
            // Reply and praise counts changed on another screen are written back into the shared
            // static list. listdatatypeindex is -1 when nothing changed. It must also be below the
            // list size. For example, index 3 with count "12" sets item 3's reply count to "12".
            if ((boolean) SPreferencesmyy.getData(mContext, "ischangereplycount", false) && null != mListArticleListInfoTemp
                    && mListArticleListInfoTemp.size() > 0) {
                // Because mListArticleListInfoTemp is static, the index refers to whichever
                // instance last filled it, not necessarily this one.
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString()) && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) != -1 && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
                    mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString());

                }

                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "").toString()) && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) != -1 && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
                    mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0").toString());
                    mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
                }
            }

            // All write-back keys are reset whether or not they were applied, so a later resume
            // never re-applies stale values. This reset happens only when mBaseAdapter exists.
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
            refreshShootList(typeForumPlf, null);
        }
        //是否有微博名嘉布局
        if (mIsVisibleToUser && isHaveMingJiaItem) {
            getRecommendFromBackstage(mNewsListAdapter);
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The dialog is dismissed on both hide and show.
        dismissProgressDialog();

    }

    @Override
    public void onPause() {
        super.onPause();
        MediaHelp.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaHelp.release();
    }


    public static class ViewHolderAllMedia {
        ImageView ivAllMedioIcon;
        TextView tvAllMedioText;
    }

    // On any key-down, an open report popup is closed and the video-pause flag is set. Volume keys
    // are only flagged on non-down events, because the else branch is reached only then.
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

            // The event is never consumed, so back and volume keys keep their default behaviour.
            return false;
        }
    };

    // Binds one media entry. Type "1" opens linkUrl in a web view under the extra "qmt". Type "2"
    // opens the newspaper page for columnsId. Any other type switches the bottom tab and scrolls
    // to the column.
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
                        // On a failed load, the same fallback drawable is shown as for an empty
                        // URL.
                        ImageLoader.getInstance().displayImage("drawable://2130837987", mHolder.ivAllMedioIcon);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The loaded bitmap is set explicitly on the holder's view.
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
                                // The bottom tab is topColumnsIndex + 1. For example, "0" gives
                                // tab 1 and "3" gives tab 4. If parsing fails, the value stays 0,
                                // so no tab switch and no direct jump happen.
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
                                // The column id is stored before the jump. It is cleared only
                                // after a direct jump on tab 1 or tab 4. For any other tab it is
                                // left in place.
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

    // false until set, so the recommendation refresh in onResume does not run before then.
    private boolean mIsVisibleToUser = false;

    private NewListFragement mNewListFragement;
    //是否有微博名嘉布局
    private boolean isHaveMingJiaItem = false;
    private int screenWidth;

}
