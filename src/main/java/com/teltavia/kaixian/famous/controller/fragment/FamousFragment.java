/*
 * Shows a pull-to-refresh, paged list of column entries under a header that holds either the
 * user's followed entries or recommended ones. `getListData` posts a paging cursor, and
 * `ListCallBack` appends each page to `listDatas`, which the adapter reads by reference. The
 * header starts with `getDataMyFollow`. If its `MyFollowCallBack` gets an empty list, it falls
 * back to `getData_MjRecommend`, whose `MjRecommendCallBack` fills the `RecommendHomeView`. Every
 * request reads the stored user with id 1 for `sessionId` and `token`, sending empty strings when
 * there is none. Every list or header callback's `onFinished` stops the list's refresh and load
 * indicators through `stopLoadAndRefresh`.
 */
package com.teltavia.kaixian.famous.controller.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.activity.BaseFragement;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.db.QueryDataBaseUtils;
import com.teltavia.kaixian.famous.adapter.FamousListAdapter;
import com.teltavia.kaixian.famous.controller.activity.FamousNewsSearchActivity;
import com.teltavia.kaixian.famous.dataclass.Back_MJList;
import com.teltavia.kaixian.famous.dataclass.MJListItem;
import com.teltavia.kaixian.famous.dataclass.MJUserItem;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.famous.view.RecommendHomeView;
import com.teltavia.kaixian.util.ScreenUtils;
import com.teltavia.kaixian.view.XListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 名家频道首页列表
 */
@SuppressLint("ValidFragment")
public class FamousFragment extends BaseFragement {

    /**
     * Boxed flag, null until the header is built, a refresh runs or a visible `onResume` sets it;
     * passed to the header view as the login state.
     */
    private Boolean isLogin;
    /**
     * Handed to the adapter; it stays null when the fragment is made through the no-argument
     * constructor, which is also the one the system uses when it recreates a fragment.
     */
    private String columnsInfoId;

    /**
     * Needs the lint suppression on the class because a fragment with a non-default constructor
     * loses this argument when the system recreates it.
     */
    public FamousFragment(String columnsInfoId) {
        this.columnsInfoId = columnsInfoId;
    }

    public FamousFragment() {
    }

    /**
     * Root view kept across `onCreateView` calls so the list, header and loaded data survive the
     * view being detached and reattached.
     */
    private View mView = null;
    private View viewHeadear = null;
    private XListView xListView;
    private FamousListAdapter adapterList;
    private BaseAdapter baseAdapter;

    /**
     * Holds the last parsed list response; it is overwritten on every successful list request.
     */
    private Back_MJList backdata;
    /**
     * Cleared on refresh; nothing else in this class reads or fills it.
     */
    private ArrayList<MJUserItem> listMJ = new ArrayList<MJUserItem>();

    /**
     * The same list object is given to `FamousListAdapter`, so adding or clearing here followed by
     * `notifyDataSetChanged` is how the visible rows change.
     */
    private ArrayList<MJListItem> listDatas = new ArrayList<MJListItem>();//名家列表数据

    private RecommendHomeView mRhvRecommendHome;
    private LinearLayout famous_ll_hiddenhead_scroll;
    private Button famous_bt_my_concerned;
    private LinearLayout famous_hidden_more;
    private LinearLayout famous_author;
    private ImageView famous_hidden_focus;
    private ImageView famous_hidden_focused;
    private View head_grayline;
    private TextView famous_hidden_more1;
    private TextView famous_hidden_more2;
    private ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass;
    private int width;
    /**
     * Starts false and is reset to false on refresh; each header callback keeps its own copy, so
     * changes made inside a callback never reach this field.
     */
    private Boolean isLoginedAddRecommend = false;

    private LinearLayout ll_mjrecommend;
    private LinearLayout ll_myconcerned;
    /**
     * Last value from `setUserVisibleHint`; `onResume` only reloads the header while the fragment
     * is the visible page.
     */
    private boolean isVisibleToUser;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads followed entries each time the visible page resumes, so follows changed on other
        // screens show up.
        if(isVisibleToUser){
            isLogin = isLogin();
            getDataMyFollow(isLoginedAddRecommend);
        }
        // Chooses the header style from the stored token, unlike the `is_login` check used when
        // building the header. The views are null until `getListHeaderView` has run, hence the
        // null guards.
        UserClass userClass = new UserDao(mContext).queryForId(1);
        if(userClass!=null&&userClass.token!=null&&!TextUtils.isEmpty(userClass.token)) {//已经登录了
            // Both branches set the same background and hide the gray line; they differ only in
            // which of the two "more" texts is shown.
            if(mRhvRecommendHome!=null&&head_grayline!=null) {
                mRhvRecommendHome.setBackgroundResource(R.drawable.famous_bg_mingjia_tuijian);
                head_grayline.setVisibility(View.GONE);
                famous_hidden_more1.setVisibility(View.GONE);
                famous_hidden_more2.setVisibility(View.VISIBLE);
            }
        }else {//没有登录
            if(mRhvRecommendHome!=null&&head_grayline!=null){
                mRhvRecommendHome.setBackgroundResource(R.drawable.famous_bg_mingjia_tuijian);
                head_grayline.setVisibility(View.GONE);
                famous_hidden_more2.setVisibility(View.GONE);
                famous_hidden_more1.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Reloads the followed entries when the page becomes visible. Before attachment the
        // context is still null, so the request is skipped.
        if (isVisibleToUser) {
            if(mContext != null)
            getDataMyFollow(isLoginedAddRecommend);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view setup and the first list request happen only once per fragment instance;
        // later calls reuse `mView`.
        if (null == mView) {
            mView = inflater.inflate(R.layout.famous_home_fragment, container, false);
            initView();
            //解析列表数据
            getListData("", "", "");
        }
        // A cached view may still be attached to the container from an earlier pass, and adding a
        // view that already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initView() {
        // Screen width is passed on to the header view when its data is set.
        width = ScreenUtils.getScreenWidth(mContext);
        xListView = (XListView) mView.findViewById(R.id.xlistview);
        adapterList = new FamousListAdapter(getActivity(), listDatas, false,columnsInfoId);
        baseAdapter = adapterList;
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The footer stays hidden until a load-more starts; `stopLoadAndRefresh` hides it again
        // after each request.
        xListView.mFooterView.hide();
        // The header is added before `setAdapter`, which older `ListView` versions require for
        // header views to be shown.
        xListView.addHeaderView(getListHeaderView());
        xListView.setAdapter(adapterList);
        //设置下拉刷新
        xListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // When offline, no request is sent and the indicators are stopped right away;
                // otherwise they would stay spinning.
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
                    stopLoadAndRefresh();
                } else {
                    // Rows are cleared before the first-page request, so the refreshed page
                    // replaces the old rows instead of being appended after them.
                    listMJ.clear();
                    listDatas.clear();
                    adapterList.notifyDataSetChanged();
                    //解析列表数据
                    getListData("", "", "");
                    //解析获取到的用户数据
                    //解析并更新名家头部数据
                    UserClass user = QueryDataBaseUtils.getUserFromDB(mContext);
                    // A refresh always starts the header in its plain mode, not the
                    // fallback-from-follows mode.
                    isLoginedAddRecommend=false;
                    // Only a stored user with `is_login` equal to 0 counts as logged out; a
                    // missing user takes the logged-in branch and requests followed entries.
                    if (user != null && user.is_login == 0) {
                        isLogin = false;
                        ll_mjrecommend.setVisibility(View.VISIBLE);
                        ll_myconcerned.setVisibility(View.GONE);
                        getData_MjRecommend(isLoginedAddRecommend);
                    } else {
                        isLogin = true;
                        ll_mjrecommend.setVisibility(View.GONE);
                        ll_myconcerned.setVisibility(View.VISIBLE);
                        getDataMyFollow(isLoginedAddRecommend);
                    }
                }
            }

            @Override
            public void onLoadMore() {
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
                    stopLoadAndRefresh();
                } else {
                    if (listDatas != null && listDatas.size() > 0) {
                        // The paging cursor comes from the last loaded item, e.g. sortNo 12 and id
                        // 345 are sent as "12" and "345" with its onlineTime. With an empty list
                        // no request is sent and the indicators are stopped.
                        getListData("" + listDatas.get(listDatas.size() - 1).sortNo, listDatas.get(listDatas.size() - 1).onlineTime, "" + listDatas.get(listDatas.size() - 1).id);
                    } else {
                        stopLoadAndRefresh();
                    }
                }
            }
        });
    }


    private View getListHeaderView() {
        // Inflated with no parent because `XListView.addHeaderView` attaches it.
        viewHeadear = LayoutInflater.from(getActivity()).inflate(R.layout.famous_home_listheader, null);
        mRhvRecommendHome = (RecommendHomeView) viewHeadear.findViewById(R.id.rhvRecommendHome);
        head_grayline = viewHeadear.findViewById(R.id.head_grayline);
        famous_hidden_more1 = (TextView) viewHeadear.findViewById(R.id.famous_hidden_more1);
        famous_hidden_more2 = (TextView) viewHeadear.findViewById(R.id.famous_hidden_more2);
        ll_mjrecommend = (LinearLayout) viewHeadear.findViewById(R.id.ll_myrecommend);
        ll_myconcerned = (LinearLayout) viewHeadear.findViewById(R.id.ll_myconcerned);
        famous_hidden_more = (LinearLayout) viewHeadear.findViewById(R.id.famous_hidden_more);
        //解析并更新名家头部数据
        UserClass user = QueryDataBaseUtils.getUserFromDB(mContext);
        // Same login decision as the refresh path: recommended entries when logged out, followed
        // entries otherwise.
        if (user != null && user.is_login == 0) {
            isLogin = false;
            ll_mjrecommend.setVisibility(View.VISIBLE);
            ll_myconcerned.setVisibility(View.GONE);
            getData_MjRecommend(isLoginedAddRecommend);
        } else {
            isLogin = true;
            ll_mjrecommend.setVisibility(View.GONE);
            ll_myconcerned.setVisibility(View.VISIBLE);
            getDataMyFollow(isLoginedAddRecommend);
        }
        // The "more" area opens the search screen; the result is not read back.
        famous_hidden_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FamousNewsSearchActivity.class);
                startActivity(intent);
            }
        });
        return viewHeadear;
    }

    /**
     * Called by every list and header callback's `onFinished`, and directly on the offline and
     * empty-list paths.
     */
    private void stopLoadAndRefresh() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }

    /**
     * 获取我所关注的名家文章
     */
    private void getDataMyFollow(boolean isLoginedAddRecommend) {
        // Fetches the entries the user follows; the flag is passed through to the callback
        // unchanged.
        RequestParams requestParams = new RequestParams("https://api.newsportal.example/mj/my.html");
        requestParams.addBodyParameter("v", "1");
        requestParams.addBodyParameter("appId", Configs.appId);
        // Only this request wraps the user lookup in a try; on failure it falls through to sending
        // empty credentials.
        UserClass userinfo = null;
        try {
            userinfo = new UserDao(getActivity()).queryForId(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (userinfo == null) {
            requestParams.addBodyParameter("sessionId", "");
            requestParams.addBodyParameter("token", "");
        } else {
            requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParams.addBodyParameter("token", userinfo.getToken());
        }

        requestParams.addBodyParameter("place", "mc");
        // An empty `lastId` asks for the first page; this method never sends a later cursor.
        requestParams.addBodyParameter("lastId", "");
        x.http().post(requestParams, new MyFollowCallBack(isLoginedAddRecommend));
    }


    /**
     * 获取推荐名家列表
     */
    private void getData_MjRecommend(boolean isLoginedAddRecommend) {
        // Fetches recommended entries. It is reached on first build or refresh when logged out,
        // and from `MyFollowCallBack` when the user follows nothing.
        RequestParams requestParams = new RequestParams("https://api.newsportal.example/mj/recommend.html");
        requestParams.addBodyParameter("v", "1");
        requestParams.addBodyParameter("appId", Configs.appId);
        UserClass userinfo = new UserDao(mContext).queryForId(1);
        if (userinfo == null) {
            requestParams.addBodyParameter("sessionId", "");
            requestParams.addBodyParameter("token", "");
        } else {
            requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParams.addBodyParameter("token", userinfo.getToken());
        }

        requestParams.addBodyParameter("place", "mc");
        requestParams.addBodyParameter("lastSortNo", "");
        requestParams.addBodyParameter("lastId", "");
        x.http().post(requestParams, new MjRecommendCallBack(isLoginedAddRecommend));
    }

    /**
     * 获取列表数据
     */
    private void getListData(String lastSortNo, String lastOnlineTime, String lastId) {
        RequestParams requestParams = new RequestParams("https://api.newsportal.example/mj/columnInfos.html");
        requestParams.addBodyParameter("v", "1");
        requestParams.addBodyParameter("appId", Configs.appId);
        UserClass userinfo = new UserDao(mContext).queryForId(1);
        if (userinfo == null) {
            requestParams.addBodyParameter("sessionId", "");
            requestParams.addBodyParameter("token", "");
        } else {
            requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParams.addBodyParameter("token", userinfo.getToken());
        }
        requestParams.addBodyParameter("place", "mc");
        requestParams.addBodyParameter("lastSortNo", lastSortNo);
        requestParams.addBodyParameter("lastOnlineTime", lastOnlineTime);
        requestParams.addBodyParameter("lastId", lastId);
        x.http().post(requestParams, new ListCallBack());
    }

    /**
     * `position` indexes the given list to pick the id sent as `mjid`; an index outside the list
     * throws before any request is made.
     */
    private void getsubscribeData(final int position, ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass, final View view) {
        RequestParams requestParams = new RequestParams("https://api.newsportal.example/mj/subscribe.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        UserClass userinfo = new UserDao(mContext).queryForId(1);
        requestParams.addBodyParameter("v", "1");
        if (userinfo == null) {
            requestParams.addBodyParameter("sessionId", "");
            requestParams.addBodyParameter("token", "");
        } else {
            requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParams.addBodyParameter("token", userinfo.getToken());
        }
        requestParams.addBodyParameter("mjid", mRecommendDataClass.get(position).id);
        // Type 2 marks a subscribe result in `CallBack`.
        x.http().post(requestParams, new CallBack(false, 2, view));
    }

    private void getunsubscribeData(final int position, ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass, final View view) {
        RequestParams requestParams = new RequestParams("https://api.newsportal.example/mj/unsubscribe.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        UserClass userinfo = new UserDao(mContext).queryForId(1);
        requestParams.addBodyParameter("v", "1");
        if (userinfo == null) {
            requestParams.addBodyParameter("sessionId", "");
            requestParams.addBodyParameter("token", "");
        } else {
            requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParams.addBodyParameter("token", userinfo.getToken());
        }
        requestParams.addBodyParameter("mjid", mRecommendDataClass.get(position).id);
        // Type 3 marks an unsubscribe result in `CallBack`.
        x.http().post(requestParams, new CallBack(false, 3, view));
    }

    /**
     * Callback for subscribe and unsubscribe requests. It shows a progress dialog for the duration
     * of the request and reveals `view` on success. The response body is not examined.
     */
    public class CallBack implements Callback.ProgressCallback<String> {
        private boolean isAdd;
        private final int type;
        private View view;

        public CallBack(boolean isAdd, int type, View view) {
            this.isAdd = isAdd;
            this.type = type;
            this.view = view;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            // Paired with `dismissProgressDialog` in `onFinished`, which xUtils calls after
            // success, error or cancellation alike, so the dialog does not stay up.
            showProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {
            try {
                Gson gson = new Gson();
                // Both request types show the same view; any other type changes nothing.
                switch (type) {
                    case 2:
                        view.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        view.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }

    }

    /**
     * Handles both first-page and load-more responses by appending; replacing on refresh relies on
     * the list having been cleared beforehand.
     */
    public class ListCallBack implements Callback.ProgressCallback<String> {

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
            try {
                Gson gson = new Gson();
                backdata = gson.fromJson(result, Back_MJList.class);
                // Only a response with `code` 0 is used; any other code leaves the rows as they
                // were.
                if (backdata != null && backdata.code == 0) {
                    //加载列表数据
                    if (backdata.data.dataList.size() > 0) {
                        listDatas.addAll(backdata.data.dataList);
                        adapterList.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancellation, so the pull and load indicators always
            // stop.
            stopLoadAndRefresh();
        }
    }

    /**
     * Fills the header with recommended entries, or empties and hides it when none come back.
     */
    public class MjRecommendCallBack implements Callback.ProgressCallback<String> {
        private Boolean isLoginedAddRecommend;

        public MjRecommendCallBack(Boolean isLoginedAddRecommend) {
            this.isLoginedAddRecommend = isLoginedAddRecommend;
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
            try {
                RecommendDataClass dataClass = new RecommendDataClass();
                // Parses the response into `dataClass` itself; how a malformed body ends up
                // depends on `getDataClassFromStr`.
                dataClass.getDataClassFromStr(result);
                if (dataClass != null && dataClass.data != null && dataClass.data.dataList != null && dataClass.data.dataList.size() > 0) {
                    // Makes the header row visible before setting the data, since a previous empty
                    // response may have hidden it.
                    mRhvRecommendHome.setRlHeadVisible();
                    mRhvRecommendHome.setRecommendHomeData(mContext, width, dataClass.data.dataList, null, true, isLogin, isLoginedAddRecommend);
                } else {//设置数据为空
                    // When the list exists but is empty, it is still handed to the view so old
                    // entries are replaced. Without a list, the header is just hidden.
                    if(dataClass!=null&&dataClass.data!=null&&dataClass.data.dataList!=null){
                        dataClass.data.dataList.clear();
                        mRhvRecommendHome.setRecommendHomeData(mContext, width, dataClass.data.dataList, null, true, isLogin, isLoginedAddRecommend);
                    }
                    mRhvRecommendHome.setRlHeadGone();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Also stops the list indicators, because a refresh starts this request next to the
            // list request.
            stopLoadAndRefresh();
        }
    }

    /**
     * Shows the followed entries in the header. When there are none, it switches the header to the
     * recommended layout and chains a recommend request.
     */
    public class MyFollowCallBack implements Callback.ProgressCallback<String> {
        private Boolean isLoginedAddRecommend;

        public MyFollowCallBack(Boolean isLoginedAddRecommend) {
            this.isLoginedAddRecommend = isLoginedAddRecommend;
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
            try {
                RecommendDataClass dataClass = new RecommendDataClass();
                dataClass.getDataClassFromStr(result);
                // Reset so that a non-empty result is always shown in plain mode, whatever value
                // the request started with.
                isLoginedAddRecommend = false;
                if (dataClass != null && dataClass.data != null && dataClass.data.dataList != null && dataClass.data.dataList.size() > 0) {
                    ll_myconcerned.setVisibility(View.VISIBLE);
                    ll_mjrecommend.setVisibility(View.GONE);
                    mRhvRecommendHome.setRecommendHomeData(mContext, width, dataClass.data.dataList, null, true, isLogin, isLoginedAddRecommend);
                } else {//没有关注的名家时改为加载推荐名家
                    ll_myconcerned.setVisibility(View.GONE);
                    ll_mjrecommend.setVisibility(View.VISIBLE);
                    isLoginedAddRecommend = true;
                    getData_MjRecommend(isLoginedAddRecommend);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Stops the indicators even when the chained recommend request is still pending; that
            // request stops them again when it finishes.
            stopLoadAndRefresh();
        }
    }

    /**
     * No stored user gives true, `is_login` 0 gives false, and any other value, for example 1,
     * gives true.
     */
    public boolean isLogin() {
        UserClass user = QueryDataBaseUtils.getUserFromDB(mContext);
        return user == null || user.is_login != 0;
    }

}
