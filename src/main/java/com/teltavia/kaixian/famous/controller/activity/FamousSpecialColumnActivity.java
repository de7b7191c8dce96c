/*
 * Shows one column's profile header above a pull-to-refresh list of its articles, and lets the
 * user follow or unfollow the column. Both parts are loaded over HTTP using the id field as the
 * mjid. onCreate wires the inflated header into the XListView, then requests the header data and
 * the first list page. onResume, pull-to-refresh and load-more send those requests again, and
 * load-more passes the last loaded item's sortNo, id and onlineTime as a cursor. Each request is
 * answered by a CallBack whose type (0 header, 1 list page, 2 follow, 3 unfollow) picks how
 * onSuccess parses the JSON, and whose onFinished ends the list's refresh and load states.
 */
package com.teltavia.kaixian.famous.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.activity.firstpage.LoginActivity;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.famous.adapter.FamousListAdapter;
import com.teltavia.kaixian.famous.dataclass.Back_MJList;
import com.teltavia.kaixian.famous.dataclass.FocusedDataClass;
import com.teltavia.kaixian.famous.dataclass.MJListItem;
import com.teltavia.kaixian.famous.dataclass.MjDetailData;
import com.teltavia.kaixian.famous.dataclass.MjDetailDataEntity;
import com.teltavia.kaixian.famous.dataclass.MjDetailExtendedEntity;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.util.AppUtil;
import com.teltavia.kaixian.util.Options;
import com.teltavia.kaixian.view.CircleImageView;
import com.teltavia.kaixian.view.XListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One onClick serves every clickable view and dispatches by view id: back, follow, unfollow and
 * the description expand/collapse controls.
 */
public class FamousSpecialColumnActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout activity_famous_detail;
    private LinearLayout mFamousDavInfo;//列表
    private LinearLayout famous_tv_more;//是否有更多
    private LinearLayout famous_author_margin;
    private LinearLayout mRlHead;
    private CircleImageView mIvHeadPic;
    private ImageView mFamousHeadFocus;//关注
    private ImageView mFamousHeadFocused;//已关注
    private TextView mAuthorName;
    private TextView mFamousHeadTag;
    private TextView mFamousHeadDescribe;//简介
    private ImageView mIvV;
    /**
     * Only its id is read, to replace the default value of the id field.
     */
    private RecommendDataClass.RecommendDataListInfo mRecommendDataInfo;
    private ImageView mFamousHeadDescribeMore;//更多
    private ImageView mFamousHeadDescribeRetract;//收起
    private XListView mFamousDetalXlistview;

    /**
     * The adapter is built on this same list instance, so clearing or appending here followed by
     * notifyDataSetChanged updates the screen. Load-more reads its last element as the paging
     * cursor.
     */
    private ArrayList<MJListItem> listDatas = new ArrayList<>();
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Sent as mjid by all four requests; stays "2" when the intent carries no recommendData with a
     * non-null id.
     */
    private String id = "2";
    /**
     * Taken from the intent and handed unchanged to the adapter; no request here uses it.
     */
    private String columnsInfoId;
    private FamousListAdapter adapterList;
    private MjDetailData mjDetailData;
    private LinearLayout mIvBack;
    private View mView1;
    /**
     * Header layout added to the list; most header views are looked up inside it rather than in
     * the activity's content view.
     */
    private View viewHead = null;
    private boolean isLoading = false;
    private boolean isVisibleToUser;
    /**
     * True while the description is expanded; onClick flips it each time one of the three toggle
     * controls is tapped.
     */
    Boolean isTvOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.famous_special_column_activity);
        // initView must run before getData, because it sets id from the intent and binds the views
        // that the request callbacks write into.
        initView();
        getData();
    }

    private void initView() {
        columnsInfoId = getIntent().getStringExtra("columnsInfoId");
        viewHead = View.inflate(mContext, R.layout.famous_activity_special_column_, null);

        // If the extra is missing or has a null id, id keeps its default.
        mRecommendDataInfo = (RecommendDataClass.RecommendDataListInfo) getIntent().getExtras().getSerializable("recommendData");
        if (mRecommendDataInfo != null && mRecommendDataInfo.id != null) {
            id = mRecommendDataInfo.id;
        }
        //认证
        mIvV = (ImageView) viewHead.findViewById(R.id.iv_v);
        famous_tv_more = (LinearLayout) viewHead.findViewById(R.id.famous_tv_more);
        famous_author_margin = (LinearLayout) viewHead.findViewById(R.id.famous_author_margin);
        // The more row, the more icon and the retract icon all fall through to the same toggle in
        // onClick.
        famous_tv_more.setOnClickListener(this);
        //点击查看更多
        mFamousHeadDescribeMore = (ImageView) viewHead.findViewById(R.id.famous_head_describe_more);
        mFamousHeadDescribeRetract = (ImageView) viewHead.findViewById(R.id.famous_head_describe_retract);
        mFamousHeadDescribeMore.setOnClickListener(this);
        mFamousHeadDescribeRetract.setOnClickListener(this);

        activity_famous_detail = (LinearLayout) viewHead.findViewById(R.id.activity_governance_face_to_face_detail);

        mRlHead = (LinearLayout) viewHead.findViewById(R.id.rl_head);

        // The back button and the list live in the activity's own layout, unlike the header views
        // above.
        mIvBack = (LinearLayout) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        mIvHeadPic = (CircleImageView) viewHead.findViewById(R.id.iv_headPic);

        mFamousHeadFocus = (ImageView) viewHead.findViewById(R.id.famous_head_focus);
        mFamousHeadFocus.setOnClickListener(this);
        mFamousHeadFocused = (ImageView) viewHead.findViewById(R.id.famous_head_focused);
        mFamousHeadFocused.setOnClickListener(this);

        mAuthorName = (TextView) viewHead.findViewById(R.id.author_name);

        mFamousHeadTag = (TextView) viewHead.findViewById(R.id.famous_head_tag);

        mFamousHeadDescribe = (TextView) viewHead.findViewById(R.id.famous_head_describe);

        mFamousDavInfo = (LinearLayout) viewHead.findViewById(R.id.famous_dav_info);

        mView1 = viewHead.findViewById(R.id.view1);

        mFamousDetalXlistview = (XListView) findViewById(R.id.famous_detal_xlistview);

        // Adapter, pull modes and header are set up here; the footer starts hidden, and
        // stopLoadAndRefresh hides it again after each request.
        adapterList = new FamousListAdapter(mContext, listDatas, true, columnsInfoId);
        mFamousDetalXlistview.setPullRefreshEnable(true);
        mFamousDetalXlistview.setPullLoadEnable(true);
        mFamousDetalXlistview.mFooterView.hide();
        mFamousDetalXlistview.setAdapter(adapterList);
        mFamousDetalXlistview.addHeaderView(viewHead);
        mFamousDetalXlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // With no network no request is sent, so onFinished will never stop the pull
                // indicators; they are stopped here instead.
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_SHORT).show();
                    stopLoadAndRefresh();
                } else {
                    // The list is cleared before the first page is requested, because the type 1
                    // response appends, so the result replaces the old list instead of extending
                    // it. The header is fetched again as well.
                    if (listDatas != null) {
                        listDatas.clear();
                        adapterList.notifyDataSetChanged();
                        getmjdetailInfos("", "", "");
                    }
                    getmjdetail();
                }
            }

            @Override
            public void onLoadMore() {
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
                    stopLoadAndRefresh();
                } else if (listDatas != null && listDatas.size() > 0) {

                    // The last item is the cursor, each field turned into a string by
                    // concatenation; for example a last item with sortNo 12, id 345 and onlineTime
                    // 99 sends "12", "345" and "99".
                    getmjdetailInfos("" + listDatas.get(listDatas.size() - 1).sortNo, "" + listDatas.get(listDatas.size() - 1).id, "" + listDatas.get(listDatas.size() - 1).onlineTime);

                } else {
                    // An empty list asks for the first page, with all three cursor values empty.
                    getmjdetailInfos("", "", "");
                }

            }
        });
        // The loader and options are used later for the avatar in the type 0 response.
        imageLoader = ImageLoader.getInstance();
        options = Options.getListOptions();
    }

    /**
     * Header and first page are requested together; their responses update separate views, so they
     * may arrive in either order.
     */
    private void getData() {
        getmjdetail();
        getmjdetailInfos("", "", "");

    }


    /**
     * Ends both pull states whichever one was active, hides the footer and dismisses the progress
     * dialog. It is called from CallBack.onFinished and from each offline branch.
     */
    private void stopLoadAndRefresh() {
        mFamousDetalXlistview.stopLoadMore();
        mFamousDetalXlistview.stopRefresh();
        mFamousDetalXlistview.mFooterView.hide();
        dismissProgressDialog();
    }

    //标志位，判断是否是第一次进来
    Boolean isFirstOpen = false;

    @Override
    protected void onResume() {
        super.onResume();
        // On each return to the foreground the header is fetched again, including after
        // LoginActivity, so the follow state and profile are reread.
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_SHORT).show();
            stopLoadAndRefresh();
        } else {
            // From the second resume on, the list is cleared and its first page is requested
            // again.
            if (listDatas != null && isFirstOpen) {
                listDatas.clear();
                adapterList.notifyDataSetChanged();
                //加载第一页
                getmjdetailInfos("", "", "");
            }
            isFirstOpen = true;
            getmjdetail();
        }
    }

    //获取数据
    private void getmjdetail() {
        // Posts appId, v, session and mjid; the type 0 callback fills the header.
        RequestParams params = new RequestParams("https://api.newsportal.example/mj/detail.html");
        params.addBodyParameter("appId", Configs.appId);
        UserDao dao = new UserDao(mContext);
        // The user row with id 1 supplies sessionId and token. With no such row, both are sent as
        // empty strings, the same as in the other three requests.
        UserClass userinfo = dao.queryForId(1);
        params.addBodyParameter("v", "1");
        if (userinfo == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", userinfo.getSessionId());
            params.addBodyParameter("token", userinfo.getToken());
        }
        params.addBodyParameter("mjid", id);
        x.http().post(params, new CallBack(false, 0));
    }

    //获取详情列表的数据
    private void getmjdetailInfos(String lastSortNo, String lastId, String lastOnlineTime) {
        // Empty strings for all three cursor values request the first page; otherwise the server
        // is given the last loaded item.
        RequestParams params = new RequestParams("https://api.newsportal.example/mj/detailInfos.html");
        params.addBodyParameter("appId", Configs.appId);
        UserDao dao = new UserDao(mContext);
        UserClass userinfo = dao.queryForId(1);
        params.addBodyParameter("v", "1");
        if (userinfo == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", userinfo.getSessionId());
            params.addBodyParameter("token", userinfo.getToken());
        }
        params.addBodyParameter("mjid", id);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        params.addBodyParameter("lastId", lastId);
        // Type 1: the response is appended to listDatas.
        x.http().post(params, new CallBack(false, 1));
    }

    //关注的请求
    private void getsubscribeData() {
        // Asks the server to follow the column identified by id; type 2 swaps the follow buttons
        // when it succeeds.
        RequestParams params = new RequestParams("https://api.newsportal.example/mj/subscribe.html");
        params.addBodyParameter("appId", Configs.appId);
        UserDao dao = new UserDao(mContext);
        UserClass userinfo = dao.queryForId(1);
        params.addBodyParameter("v", "1");
        if (userinfo == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", userinfo.getSessionId());
            params.addBodyParameter("token", userinfo.getToken());
        }
        params.addBodyParameter("mjid", id);
        x.http().post(params, new CallBack(false, 2));

    }

    //取消关注
    private void getunsubscribeData() {
        // Mirror of the follow request; type 3 swaps the buttons back on success.
        RequestParams params = new RequestParams("https://api.newsportal.example/mj/unsubscribe.html");
        params.addBodyParameter("appId", Configs.appId);
        UserDao dao = new UserDao(mContext);
        UserClass userinfo = dao.queryForId(1);
        params.addBodyParameter("v", "1");
        if (userinfo == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", userinfo.getSessionId());
            params.addBodyParameter("token", userinfo.getToken());
        }
        params.addBodyParameter("mjid", id);
        x.http().post(params, new CallBack(false, 3));

    }

    @Override
    public void onClick(View v) {
        //判断是否是登录状态
        UserDao dao = new UserDao(mContext);
        // The user row is read on every click, so the login check below uses the current state.
        UserClass userinfo = dao.queryForId(1);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.famous_head_focus:
                // Logged in means a user row exists and its is_login is non-zero. Otherwise
                // LoginActivity opens with request code 1 and nothing is subscribed; the onResume
                // on return rereads the header.
                if (userinfo != null && userinfo.getIs_login() != 0) {
                    getsubscribeData();
                } else {
                    Intent it1 = new Intent(this, LoginActivity.class);
                    //这里是去登录页面
                    startActivityForResult(it1, 1);
                    overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }
                break;
            case R.id.famous_head_focused:
                // No login check here; the followed button is only made visible when the header
                // reported isSubscribe 1 or a follow request succeeded.
                getunsubscribeData();
                break;

            // All three ids fall through to one toggle. Expanding sets a very large line limit so
            // the whole description shows; collapsing goes back to 2 lines and swaps the more and
            // retract icons.
            case R.id.famous_tv_more:
            case R.id.famous_head_describe_more:
                //点击查看更多的
            case R.id.famous_head_describe_retract:
                //收起来的
                if (!isTvOpen) {
                    mFamousHeadDescribe.setMaxLines(1000000);
                    mFamousHeadDescribeMore.setVisibility(View.GONE);
                    mFamousHeadDescribeRetract.setVisibility(View.VISIBLE);
                    isTvOpen = true;
                } else {
                    mFamousHeadDescribe.setMaxLines(2);
                    mFamousHeadDescribeMore.setVisibility(View.VISIBLE);
                    mFamousHeadDescribeRetract.setVisibility(View.GONE);
                    isTvOpen = false;
                }

                break;
        }

    }

    //回调
    public class CallBack implements Callback.ProgressCallback<String> {
        private boolean isAdd;
        /**
         * Selects the branch in onSuccess: 0 header, 1 list page, 2 follow, 3 unfollow.
         */
        private final int type;

        public CallBack(boolean isAdd, int type) {
            this.isAdd = isAdd;
            this.type = type;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            // A progress dialog is shown when any request starts.
            showProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {
            // Any exception while parsing or updating views is caught and printed, leaving the
            // screen as it was; onFinished still stops the indicators.
            try {
                Gson gson = new Gson();
                switch (type) {
                    case 0://详情
                        mjDetailData = gson.fromJson(result, MjDetailData.class);
                        MjDetailDataEntity mjDetailDataEntity = mjDetailData.getData();
                        if (mjDetailData != null && mjDetailDataEntity != null) {
                            mAuthorName.setText(mjDetailDataEntity.getNickname());
                            mFamousHeadTag.setText(mjDetailDataEntity.getCategoryName());
                            // Only the value 1 counts as followed; any other value shows the
                            // follow button.
                            if (mjDetailDataEntity.getIsSubscribe() == 1) {
                                mFamousHeadFocus.setVisibility(View.GONE);
                                mFamousHeadFocused.setVisibility(View.VISIBLE);
                            } else {
                                mFamousHeadFocus.setVisibility(View.VISIBLE);
                                mFamousHeadFocused.setVisibility(View.GONE);
                            }
                            // Type 1 shows a text profile: the description with a more icon, no
                            // extended-info rows and no verification icon.
                            if (mjDetailData != null && mjDetailDataEntity != null && mjDetailDataEntity.getType() == 1) {
                                mFamousDavInfo.setVisibility(View.GONE);
                                mFamousHeadDescribe.setVisibility(View.VISIBLE);
                                mFamousHeadDescribeMore.setVisibility(View.VISIBLE);
                                mFamousHeadDescribeRetract.setVisibility(View.GONE);
                                String infoDesc = mjDetailDataEntity.getDescription();
                                // Each paragraph gets a two-tab indent; for example "A\r\nB"
                                // becomes "\t\tA\r\n\t\tB".
                                infoDesc = infoDesc.replace("\r\n", "\r\n\t\t");
                                mFamousHeadDescribe.setText("\t\t" + infoDesc);


                                mFamousHeadDescribe.setVisibility(View.VISIBLE);
                                mIvV.setVisibility(View.GONE);

                                // Clears the author block's margins and makes it fill its parent
                                // in both directions.
                                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                                layoutParam.setMargins(0, 0, 0, 0);
                                famous_author_margin.setLayoutParams(layoutParam);

                            } else {

                                // The other layout gives the header a fixed height of 150dp,
                                // converted to pixels for this device.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlHead.getLayoutParams();
                                layoutParams.height = AppUtil.dip2px(mContext, 150);
                                mRlHead.setLayoutParams(layoutParams);

                                mFamousHeadDescribeMore.setVisibility(View.GONE);
                                mFamousHeadDescribeRetract.setVisibility(View.GONE);
                                mFamousDavInfo.setVisibility(View.VISIBLE);
                                mFamousHeadDescribe.setVisibility(View.GONE);
                                mIvV.setVisibility(View.VISIBLE);
                                // This ImageView is never added to the screen; the loader draws
                                // into it, and on completion its drawable is copied onto the
                                // header as background. On failure a default picture is used.
                                final ImageView imageView = new ImageView(mContext);
                                // An empty background URL skips loading and leaves the header
                                // background unchanged.
                                if (mjDetailData != null && mjDetailDataEntity != null && !mjDetailDataEntity.getBgImgUrl().equals("")) {
                                    ImageLoader.getInstance().displayImage(mjDetailDataEntity.getBgImgUrl(), imageView, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                                            mRlHead.setBackgroundResource(R.drawable.icon_default4x3);
                                        }

                                        // View.setBackground exists only from API 16, hence the
                                        // annotation on this callback.
                                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                        @Override
                                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                            Drawable drawable = imageView.getDrawable();
                                            mRlHead.setBackground(drawable);
                                        }

                                        @Override
                                        public void onLoadingCancelled(String s, View view) {

                                        }
                                    });
                                }


                                if (mjDetailDataEntity.getExtendedInfo() != null && mjDetailDataEntity.getExtendedInfo().size() > 0) {

                                    // Old rows are removed first, so later header loads (on resume
                                    // or refresh) replace the rows instead of adding copies.
                                    mFamousDavInfo.removeAllViews();
                                    for (int i = 0; i < mjDetailDataEntity.getExtendedInfo().size(); i++) {
                                        View view = LayoutInflater.from(mContext).inflate(R.layout.famous_item_famous_personal_detail, null);
                                        final MjDetailExtendedEntity mjDetailExtendedEntity = mjDetailDataEntity.getExtendedInfo().get(i);
                                        TextView mFamousHiddenDavTitle = (TextView) view.findViewById(R.id.famous_hidden_dav_title);
                                        mFamousHiddenDavTitle.setText(mjDetailExtendedEntity.getTitle());
                                        TextView mFamousHiddenDavDescribe = (TextView) view.findViewById(R.id.famous_hidden_dav_describe);
                                        // The content is indented with four leading spaces.
                                        mFamousHiddenDavDescribe.setText("    " + mjDetailExtendedEntity.getContent());
                                        final LinearLayout lin_famous_hidden_dav_describe = (LinearLayout) view.findViewById(R.id.lin_famous_hidden_dav_describe);

                                        LinearLayout ll_person_detail = (LinearLayout) view.findViewById(R.id.ll_person_detail);
                                        final ImageView famous_img_arrow_nomal = (ImageView) view.findViewById(R.id.famous_img_arrow_nomal);
                                        final ImageView famous_img_arrow_down = (ImageView) view.findViewById(R.id.famous_img_arrow_down);


                                        ll_person_detail.setOnClickListener(new View.OnClickListener() {
                                            // Each row's listener keeps its own flag, so rows open
                                            // and close independently. The first click shows the
                                            // content and the down arrow; the next click hides
                                            // them again.
                                            Boolean isOpen = false;

                                            @Override
                                            public void onClick(View v) {

                                                if (!isOpen) {
                                                    famous_img_arrow_nomal.setVisibility(View.GONE);
                                                    famous_img_arrow_down.setVisibility(View.VISIBLE);
                                                    lin_famous_hidden_dav_describe.setVisibility(View.VISIBLE);
                                                    isOpen = true;
                                                } else {
                                                    famous_img_arrow_nomal.setVisibility(View.VISIBLE);
                                                    famous_img_arrow_down.setVisibility(View.GONE);
                                                    lin_famous_hidden_dav_describe.setVisibility(View.GONE);
                                                    isOpen = false;
                                                }
                                            }
                                        });

                                        mFamousDavInfo.addView(view);
                                    }

                                }
                            }

                            // An empty avatar URL shows the default head picture instead of
                            // loading.
                            if (mjDetailDataEntity.getAvatar().equals("")) {
                                mIvHeadPic.setImageResource(R.drawable.personal_head_default);
                            } else {
                                imageLoader.displayImage(mjDetailDataEntity.getAvatar(), mIvHeadPic, options);
                            }
                        }

                        break;
                    case 1://详情列表的
                        Back_MJList backdata = gson.fromJson(result, Back_MJList.class);
                        // Items are appended only when code is 0 and the page is non-empty. An
                        // empty page or an error code leaves the list unchanged, so load-more past
                        // the end adds nothing.
                        if (backdata != null && backdata.code == 0 && backdata.data.dataList.size() > 0) {
                            listDatas.addAll(backdata.data.dataList);
                            adapterList.notifyDataSetChanged();
                        }
                        break;

                    case 2://关注的返回值
                        FocusedDataClass dataClass = new FocusedDataClass();
                        // The object fills itself from the response string; data true means the
                        // follow succeeded.
                        dataClass.getDataClassFromStr(result);
                        if (dataClass != null && dataClass.data) {
                            mFamousHeadFocus.setVisibility(View.GONE);
                            mFamousHeadFocused.setVisibility(View.VISIBLE);
                            //发个键值对广播
                            Intent mIntent = new Intent(Configs.UPDATAMINGJIALIST);
                            mIntent.putExtra("isFollow", "1");
                            sendBroadcast(mIntent);

                        } else {
                            // The server's msg is shown when present, otherwise a generic failure
                            // text.
                            if (dataClass != null && !TextUtils.isEmpty(dataClass.msg)) {
                                showToast(dataClass.msg);
                            } else {
                                showToast("关注失败");
                            }
                        }
                        break;
                    case 3: //取消关注
                        FocusedDataClass dataClass1 = new FocusedDataClass();
                        // Same parsing as the follow case; data true means the unfollow succeeded.
                        dataClass1.getDataClassFromStr(result);
                        if (dataClass1 != null && dataClass1.data) {
                            mFamousHeadFocused.setVisibility(View.GONE);
                            mFamousHeadFocus.setVisibility(View.VISIBLE);
                            //发个键值对广播
                            Intent mIntent = new Intent(Configs.UPDATAMINGJIALIST);
                            // The same broadcast carries "0" to report the column is no longer
                            // followed.
                            mIntent.putExtra("isFollow", "0");
                            sendBroadcast(mIntent);
                        } else {
                            if (dataClass1 != null && !TextUtils.isEmpty(dataClass1.msg)) {
                                showToast(dataClass1.msg);
                            } else {
                                showToast("取消关注失败");
                            }
                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Request errors show nothing to the user; onFinished still runs and stops the indicators.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        /**
         * A cancelled request is likewise silent; cleanup is left to onFinished.
         */
        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // xUtils calls onFinished after success, error or cancellation, so the indicators stop
            // however the request ends. When two requests are in flight, the first to finish ends
            // both pull states.
            stopLoadAndRefresh();
        }
    }


}
