package com.teltavia.kaixian.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseFragement;
import com.teltavia.kaixian.activity.ReleaseMessageActivity;
import com.teltavia.kaixian.activity.firstpage.LoginActivity;
import com.teltavia.kaixian.activity.main.MainActicityBottomMenu;
import com.teltavia.kaixian.activity.webview.BottomLifeWebView;
import com.teltavia.kaixian.adapter.CommonAdapter;
import com.teltavia.kaixian.adapter.NewsListAdapter;
import com.teltavia.kaixian.adapter.NewsListAdapterTwoItem;
import com.teltavia.kaixian.adapter.ReadilyShootAdapter;
import com.teltavia.kaixian.adapter.VideoAdapter;
import com.teltavia.kaixian.bean.response.VideoBean;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.AllMediaDataClass;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.db.DatabaseHelper;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.util.BaseTools;
import com.teltavia.kaixian.util.MediaHelp;
import com.teltavia.kaixian.util.ScreenUtils;
import com.teltavia.kaixian.view.XListView;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@SuppressLint({"ValidFragment", "WrongViewCast"})
public class NewListFragement extends BaseFragement implements View.OnClickListener, Serializable {
    private ArrayList<AllMediaDataClass.DataListAllMediaInfo> mArrayListAllMedia;
    private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
    private ArrayList<VideoBean> mListVideo;
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInforight;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoleft;
    private List<String> mListDefaultImg;
    private String sessionId = "";
    private String token = "";
    private String shootType = "1";//1默认，2我的发布
    private XListView xlvinformationitem;
    private NewsListAdapter mNewsListAdapter;
    private ReadilyShootAdapter mReadilyShootAdapter;
    private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
    private UserClass user;
    public VideoAdapter mAdapterVideo;
    private LinearLayout llhomeview;
    private boolean mIsVisibleToUser = false;
    private NewListFragement mNewListFragement;
    private AudioManager.OnAudioFocusChangeListener listener;
    private CommonAdapter mCommonAdapterAllMedia;
    private View viewNoMyShootView;
    private ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass;
    private WebSettings settings;
    private WebView nomal_link_web;

    private void getShootInfoList(boolean refresh, String appId, String token, String shootInfoId, String type, String lastId, GetColumnRequestDataClass.ColumnsInfo columnsInfo, TextView mClickShoot) {
        if (mIsVisibleToUser) {
            RequestParams requestParamCom = new RequestParams("http://api.newsapp.example/shootInfo.html");
            requestParamCom.addBodyParameter("v", "1");
            requestParamCom.addBodyParameter("appId", Configs.appId);
            requestParamCom.addBodyParameter("sessionId", sessionId);
            requestParamCom.addBodyParameter("token", token);
            requestParamCom.addBodyParameter("shootInfoId", shootInfoId);
            requestParamCom.addBodyParameter("type", type);
            requestParamCom.addBodyParameter("lastId", lastId);
            x.http().post(requestParamCom, new CallBackShootInfoList(refresh, columnsInfo, type, mClickShoot));
        }
    }

    private void dealShootInfoData(List<NewListItemDataClass.NewListInfo> data, boolean refresh, String indexname, String type, String msg) {
        if (data != null && data.size() > 0) {
            if (!refresh) {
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
            if (!refresh) {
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

    private void writeDatabase(String isDataType, final String writeType, List<NewListItemDataClass.NewListInfo> data, GetColumnRequestDataClass.ColumnsInfo columnsInfo, final String oneType, final String templetCode, String type, boolean isRefresh) {
        if (data != null && data.size() > 0) {
            try {
                final Dao<NewListItemDataClass.NewListInfo, Integer> dao = DatabaseHelper.getHelper(getActivity()).getDao(NewListItemDataClass.NewListInfo.class);
                if (isRefresh) {
                    DeleteBuilder<NewListItemDataClass.NewListInfo, Integer> mBuilder = dao.deleteBuilder();
                    mBuilder.where().eq("indexname", columnsInfo.name);
                    mBuilder.delete();
                }
                final NewListItemDataClass.NewListInfo newListInfo = new NewListItemDataClass.NewListInfo();
                newListInfo.setDao(dao);
                for (int it = 0; it < data.size(); it++) {
                }
                for (int i = 0; i < data.size(); i++) {
                    newListInfo.setId(data.get(i).id);
                    if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF") || (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF"))) {
                        newListInfo.setThreeindexname(oneType);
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
                    if (!TextUtils.isEmpty(writeType) && writeType.equals("FORUM_PLF")) {
                        newListInfo.setType(type);
                    } else {
                        newListInfo.setType(data.get(i).type);
                    }
                    newListInfo.setInfoLabel(data.get(i).infoLabel);
                    newListInfo.setImages(data.get(i).images);
                    newListInfo.setMultipleImgCount(data.get(i).multipleImgCount);
                    newListInfo.setInformationId(data.get(i).informationId);
                    newListInfo.setContentUrl(data.get(i).contextType);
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
                if (TextUtils.isEmpty(token)) {
                    Intent intent_shoot = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent_shoot, 1003);
                } else {
                    Intent intentRelase = new Intent(mContext, ReleaseMessageActivity.class);
                    startActivityForResult(intentRelase, 1000);
                }
                break;
            case R.id.llNetworkpolitics:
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
                    startActivityForResult(intentSendMyShoot, 1000);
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
                int position = data.getIntExtra("position", 0);
                MediaHelp.getInstance().seekTo(position);
            }
            switch (requestCode) {
                case 1003:
                    Intent intentRelase = new Intent(mContext, ReleaseMessageActivity.class);
                    startActivityForResult(intentRelase, 1000);
                    break;
                case 1000:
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
        mReadilyShootAdapter = new ReadilyShootAdapter(getActivity(), mListReadilyShootData, mNewListFragement);
        return mReadilyShootAdapter;
    }

    private VideoAdapter getAdapterVideo() {
        if (mAdapterVideo == null) {
            mAdapterVideo = new VideoAdapter(getActivity(), mListVideo, mListDefaultImg, mListArticleListInfo, llhomeview);
        }
        return mAdapterVideo;
    }

    private NewsListAdapterTwoItem getNewsListAdapterTwoItem() {
        if (mNewsListAdapterTwoItem == null) {
            mNewsListAdapterTwoItem = new NewsListAdapterTwoItem(getActivity(), mListArticleListInfoleft, mListArticleListInforight, columnsInfo.name, columnsInfo.id);
        }
        return mNewsListAdapterTwoItem;
    }

    private void pauseVideo() {
        if (mAdapterVideo != null) {
            mAdapterVideo.setindexPostion(-1);
            mAdapterVideo.setisPlaying(false);
            mAdapterVideo.notifyDataSetChanged();
            MediaHelp.release();
        }
    }

    private WebView getWebview(View view, int id) {
        if (nomal_link_web == null) {
            nomal_link_web = (WebView) view.findViewById(id);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nomal_link_web.getLayoutParams();
            layoutParams.height = ScreenUtils.getScreenHeight(mContext) - BaseTools.getInstance().dip2px(mContext, (float) 210);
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
        if (!TextUtils.isEmpty(imgurl)) {
            imageview.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(imgurl, imageview);
        } else {
            imageview.setVisibility(View.GONE);
        }
    }

    private void getAllMedia() {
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

    public static class ViewHolderAllMedia {
        ImageView ivAllMedioIcon;
        TextView tvAllMedioText;
    }

    private void getRecommendFromBackstage(BaseAdapter mRefreshAdapter) {
        if (mIsVisibleToUser) {
            RequestParams requestParamCom = new RequestParams("http://api.newsapp.example/mj/recommend.html");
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
            mRecommendDataClass.clear();
            RecommendDataClass mRecommendDataClass02 = new RecommendDataClass();
            mRecommendDataClass02.getDataClassFromStr(result);
            if (mRecommendDataClass02 != null && mRecommendDataClass02.data != null
                    && mRecommendDataClass02.data.dataList != null && mRecommendDataClass02.data.dataList.size() > 0) {
                mRecommendDataClass.addAll(mRecommendDataClass02.data.dataList);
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

}
