/*
 * Shows a horizontal strip of recommended authors, with a header and a button that fetches a new
 * random batch from a remote endpoint. The constructor inflates the layout and finds the header
 * views; setRecommendHomeData then stores the list and flags and rebuilds one item per entry. Each
 * item has follow and unfollow buttons that post to the server; on success the callback flips the
 * buttons and writes the new state into the shared list. The list is shared by reference with the
 * callbacks and with the external adapter, which is told to refresh after each change. Session id
 * and token are re-read from stored user record 1 before requests.
 */
package com.teltavia.kaixian.famous.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.firstpage.LoginActivity;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.famous.controller.activity.FamousMyConcernedActivity;
import com.teltavia.kaixian.famous.controller.activity.FamousSpecialColumnActivity;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.view.CircleImageView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own click listener only for the change-batch button; each item's listeners are
 * anonymous classes created in initControl.
 */
public class RecommendHomeView extends LinearLayout implements View.OnClickListener{

    private View mRecommendHomeView;
    private Context mContext;
    private UserClass user;
    /**
     * Starts as "" so that, with no stored user, the empty-token check in the follow handler sends
     * the user to login.
     */
    private String sessionId = "";
    private String token = "";
    /**
     * External adapter that is told to refresh after a follow change or a new batch; it may be
     * null, and every use checks for that.
     */
    private BaseAdapter mRefreshAdapter;
    //是否显示切换名人和“换一批”布局
    private Boolean isHidden;
    //登陆状态
    private Boolean isLogin;
    //登陆后是否已添加推荐数据
    private Boolean isLoginedAddRecommend;
    private RelativeLayout rl_head;
    private LinearLayout famous_home_change;
    private LinearLayout famous_ll_hiddenhead_scroll;
    private View viewmjLine,viewheaddivision;
    private int screenWidth;
    /**
     * Held by reference: CallBack writes isSubscribe into its entries and CallRandomCallBack
     * clears and refills it in place, so whoever passed it in sees the changes.
     */
    private ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass;
    private LinearLayout famous_author;
    /**
     * Lets a host show or hide the header after setup, overriding what initControl chose from
     * isHidden.
     */
    public void setRlHeadVisible(){
        rl_head.setVisibility(View.VISIBLE);
    }

    public void setRlHeadGone(){
        rl_head.setVisibility(View.GONE);
    }


    /**
     * Inflates and wires the views here so that setRecommendHomeData, which reads them, can run
     * right after construction.
     */
    public RecommendHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Replaces all stored state and rebuilds the strip from scratch. The three Boolean flags are
     * unboxed in initControl, so each must be non-null.
     */
    public void setRecommendHomeData(Context context, int screenWidth,ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass,BaseAdapter mRefreshAdapter,
                                     Boolean isHidden,Boolean isLogin,Boolean isLoginedAddRecommend){
        mContext = context;
        this.screenWidth = screenWidth;
        this.mRecommendDataClass = mRecommendDataClass;
        this.mRefreshAdapter = mRefreshAdapter;
        this.isHidden = isHidden;
        this.isLogin   = isLogin;
        this.isLoginedAddRecommend =   isLoginedAddRecommend;
        initControl();
    }
    /**
     * Chooses the item count first, then inflates that many items. When hidden, a logged-in stored
     * user, a non-empty list and isLoginedAddRecommend false add one extra slot. For example, 5
     * entries give count 6, and index 5 becomes the "my follows" entry.
     */
    private void initControl(){
        int count = 0;
        if (isHidden){
            viewmjLine.setVisibility(GONE);
            viewheaddivision.setVisibility(GONE);
            rl_head.setVisibility(GONE);
            UserClass  userinfo = new UserDao(mContext).queryForId(1);//从数据库取出该用户的登录状态

            // Login is read here from the database record's is_login, not from the isLogin
            // argument, which the label and button checks below use.
            if(userinfo != null && userinfo.is_login == 1 && mRecommendDataClass != null && mRecommendDataClass.size()>0 && (!isLoginedAddRecommend)){
                count = mRecommendDataClass.size() +1;
            }else if (mRecommendDataClass != null){
                count = mRecommendDataClass.size();
            }


        }else{
            viewmjLine.setVisibility(VISIBLE);
            viewheaddivision.setVisibility(VISIBLE);
            rl_head.setVisibility(VISIBLE);
            if (mRecommendDataClass != null && mRecommendDataClass.size()>0){
                count = mRecommendDataClass.size();
            }

        }

        famous_ll_hiddenhead_scroll = (LinearLayout) mRecommendHomeView.findViewById(R.id.famous_ll_hiddenhead_scroll);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) famous_ll_hiddenhead_scroll.getLayoutParams();
        // Clears earlier items so that repeated calls rebuild the strip instead of appending
        // duplicates.
        famous_ll_hiddenhead_scroll.removeAllViews();
        // With a null or empty list, no items are added and the strip stays empty.
        if(mRecommendDataClass != null &&  mRecommendDataClass.size() > 0) {
            for (int i = 0; i < count; i++) {
                // A copy of the loop index is captured by the listeners, so each item keeps its
                // own position.
                final int finalI = i;


                View authorItem = LayoutInflater.from(mContext).inflate(R.layout.famous_item_home_hiddendead_activity, null);
                authorItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Positions inside the list open that author's column screen with the
                        // entry as a Serializable extra; the extra slot at index size opens the
                        // followed-authors screen.
                        if (finalI < mRecommendDataClass.size()) {
                            Intent intentFamous = new Intent(mContext, FamousSpecialColumnActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("recommendData", mRecommendDataClass.get(finalI));
                            intentFamous.putExtras(mBundle);
                            mContext.startActivity(intentFamous);
                        } else {
                            Intent intent = new Intent(mContext, FamousMyConcernedActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
                famous_author = (LinearLayout) authorItem.findViewById(R.id.famous_author);
                LinearLayout.LayoutParams params_famous_author = (LinearLayout.LayoutParams) famous_author.getLayoutParams();
                // Each item is a quarter of the screen wide. With a 1080 px screen that is 270 px,
                // so four items fill one screen and the rest scroll.
                params_famous_author.width = screenWidth / 4;
                famous_author.setLayoutParams(params_famous_author);
                TextView author_name = (TextView) authorItem.findViewById(R.id.author_name);
                TextView famous_hidden_tag = (TextView) authorItem.findViewById(R.id.famous_hidden_tag);
                CircleImageView author_icon = (CircleImageView) authorItem.findViewById(R.id.author_icon);
                //关注的按钮
                final ImageView famous_hidden_focus = (ImageView) authorItem.findViewById(R.id.famous_hidden_focus);
                //取消关注的按钮
                final ImageView famous_hidden_focused = (ImageView) authorItem.findViewById(R.id.famous_hidden_focused);
                //点击关注事件
                famous_hidden_focus.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-reads the token on every tap, because the user may have logged in
                        // after the view was built.
                        getSessionIdAndToken();
                        //如果用户未登录则需要用户登录才能订阅信息
                        if(TextUtils.isEmpty(token)){
                            Intent intent = new Intent(mContext,LoginActivity.class);
                            mContext.startActivity(intent);
                        }else{
                            getsubscribeData(finalI,mRecommendDataClass,famous_hidden_focus,famous_hidden_focused);
                        }

                    }
                });
                //点击取消关注事件
                famous_hidden_focused.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unfollow posts straight away, without the empty-token check the follow
                        // button does.
                        getunsubscribeData(finalI,mRecommendDataClass,famous_hidden_focus,famous_hidden_focused);
                    }
                });
                //判断是否是登录状态&&是否登录之后添加了推荐数据
                if(isLogin && ! isLoginedAddRecommend){
                    famous_hidden_focus.setVisibility(View.GONE);
                    famous_hidden_focused.setVisibility(View.GONE);
                }else {
                    // A null, empty or any value other than "1" counts as not followed, so the
                    // follow button shows.
                    if(TextUtils.isEmpty(mRecommendDataClass.get(i).isSubscribe) || !mRecommendDataClass.get(i).isSubscribe.equals("1")){
                        famous_hidden_focus.setVisibility(View.VISIBLE);
                        famous_hidden_focused.setVisibility(View.GONE);
                    }else{
                        famous_hidden_focus.setVisibility(View.GONE);
                        famous_hidden_focused.setVisibility(View.VISIBLE);
                    }
                }

                // Only the extra slot at index size gets the fixed label with its tag hidden.
                // Every other index reads its category and nickname from the list.
                if (isLogin && !isLoginedAddRecommend
                        && i == mRecommendDataClass.size()) {
                    famous_hidden_tag.setVisibility(View.GONE);
                    author_name.setText("我的关注");
                }
                else{
                    famous_hidden_tag.setText(mRecommendDataClass.get(i).categoryName);
                    author_name.setText(mRecommendDataClass.get(i).nickname);
                }
                // Avatars are loaded only for real entries with a non-empty URL. A failed load or
                // a null bitmap falls back to a fixed drawable resource instead of leaving the
                // view blank.
                if (i < mRecommendDataClass.size() && !TextUtils.isEmpty(mRecommendDataClass.get(i).avatar)) {
                    ImageLoader.getInstance().displayImage(mRecommendDataClass.get(i).avatar, author_icon, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            ImageLoader.getInstance().displayImage("drawable://2130837819", author_icon);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (bitmap == null) {
                                ImageLoader.getInstance().displayImage("drawable://2130837819", author_icon);
                            } else {
                                author_icon.setImageBitmap(bitmap);

                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });

                }
                // The badge check is limited to real entries, because the extra slot has no list
                // item; the badge shows only when type equals "2".
                if(i < mRecommendDataClass.size()) {
                    ImageView mIv_v = (ImageView) authorItem.findViewById(R.id.iv_BigV);
                    if (!TextUtils.isEmpty(mRecommendDataClass.get(i).type) && mRecommendDataClass.get(i).type.equals("2")) {
                        mIv_v.setVisibility(View.VISIBLE);
                    } else {
                        mIv_v.setVisibility(View.GONE);
                    }
                }

                famous_ll_hiddenhead_scroll.addView(authorItem);
            }
        }
    }

    /**
     * Copies session id and token from user record 1, turning null fields into "". If there is no
     * record, or the query throws, the fields keep their earlier values.
     */
    private void getSessionIdAndToken(){
        try {
            user = new UserDao(mContext).queryForId(1);
            if (user != null) {
                sessionId = user.getSessionId() == null ? "" : user.getSessionId();
                token = user.getToken() == null ? "" : user.getToken();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 初始化控件
     */
    private void initView(){
        // Inflated without a parent and then added to this LinearLayout, so the inflated root
        // becomes this view's only child.
        mRecommendHomeView = LayoutInflater.from(mContext).inflate(R.layout.famous_layout_recommendhome_view,null);
        viewmjLine =  mRecommendHomeView.findViewById(R.id.viewmjLine);
        viewheaddivision =  mRecommendHomeView.findViewById(R.id.viewheaddivision);
        famous_home_change = (LinearLayout) mRecommendHomeView.findViewById(R.id.famous_home_change);
        rl_head = (RelativeLayout) mRecommendHomeView.findViewById(R.id.rl_head);
        //点击换一批的按钮
        famous_home_change.setOnClickListener(this);
        // Loads credentials once at construction; every request path reads them again before use.
        getSessionIdAndToken();
        addView(mRecommendHomeView);
    }


    @Override
    public void onClick(View view) {
        // Only the change-batch button is registered with this listener, so other ids fall through
        // and do nothing.
        switch (view.getId()){
            case R.id.famous_home_change:
                getRandomFromBackstage(mRefreshAdapter);
                break;
        }

    }

    //点击换一批按钮调用后台接口随机取数据
    private void getRandomFromBackstage(BaseAdapter mRefreshAdapter){
        getSessionIdAndToken();
        RequestParams requestParamCom = new RequestParams("https://api.news.example/mj/random.html");
        requestParamCom.addBodyParameter("appId",Configs.appId);
        requestParamCom.addBodyParameter("sessionId",sessionId);
        requestParamCom.addBodyParameter("token",token);
        requestParamCom.addBodyParameter("v","1");
        x.http().post(requestParamCom, new CallRandomCallBack(mRefreshAdapter));
    }

    /**
     * 订阅信息
     */
    private void getsubscribeData(int position, ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass, ImageView imgfocus, ImageView imgfocused) {

        RequestParams requestParams = new RequestParams("https://api.news.example/mj/subscribe.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        UserClass userinfo = new UserDao(mContext).queryForId(1);//从数据库取出该用户的sessionId和token
        requestParams.addBodyParameter("v", "1");
        if (userinfo == null) {
            requestParams.addBodyParameter("sessionId", "");
            requestParams.addBodyParameter("token", "");
        } else {
            requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParams.addBodyParameter("token", userinfo.getToken());
        }
        // The server identifies the author by the entry's id at the given position.
        requestParams.addBodyParameter("mjid", mRecommendDataClass.get(position).id);
        // Type 1 tells the callback that this was a follow, so on success it shows the followed
        // button and stores "1".
        x.http().post(requestParams, new CallBack(false, 1, mRecommendDataClass, position, mRefreshAdapter, imgfocus, imgfocused));
    }

    /**
     * 取消订阅信息
     */
    private void getunsubscribeData(int position, ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass, ImageView imgfocus, ImageView imgfocused) {

        RequestParams requestParams = new RequestParams("https://api.news.example/mj/unsubscribe.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        UserClass userinfo = new UserDao(mContext).queryForId(1);//从数据库取出该用户的sessionId和token
        requestParams.addBodyParameter("v", "1");
        if (userinfo == null) {
            requestParams.addBodyParameter("sessionId", "");
            requestParams.addBodyParameter("token", "");
        } else {
            requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParams.addBodyParameter("token", userinfo.getToken());
        }
        requestParams.addBodyParameter("mjid", mRecommendDataClass.get(position).id);
        // Type 2 tells the callback that this was an unfollow, so on success it shows the follow
        // button again and stores "0".
        x.http().post(requestParams, new CallBack(false, 2, mRecommendDataClass, position, mRefreshAdapter, imgfocus, imgfocused));
    }

    /**
     * Applies the result of a follow or unfollow to the two buttons of one item and to its list
     * entry. The only change happens in onSuccess, and which way the state moves is decided by
     * type alone.
     */
    public class CallBack implements Callback.ProgressCallback<String> {

        private boolean isAdd;
        private final int type;
        private int position;
        private BaseAdapter mRefreshAdapter;
        private ImageView imgfocus;
        private ImageView imgfocused;
        private ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass;

        /**
         * 订阅请求回调
         *
         * @param type     1：订阅；其他：取消订阅
         */
        public CallBack(boolean isAdd, int type, ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass, int position, BaseAdapter mRefreshAdapter, ImageView imgfocus, ImageView imgfocused) {
            this.isAdd = isAdd;
            this.type = type;
            this.position = position;
            this.mRefreshAdapter = mRefreshAdapter;
            this.imgfocus = imgfocus;
            this.imgfocused = imgfocused;
            this.mRecommendDataClass = mRecommendDataClass;
        }

        @Override
        public void onWaiting() {
            //网络等待回调用

        }

        @Override
        public void onStarted() {
            //网络开始回调用
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            //网络下载进度回调用
        }

        @Override
        public void onSuccess(String result) {
            //网络请求成功后回调
            try {
                new Gson();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type 1 marks the entry as followed. Any other value, in practice 2, marks it as not
            // followed.
            if (type == 1) {
                //订阅成功
                imgfocus.setVisibility(View.GONE);
                imgfocused.setVisibility(View.VISIBLE);
                // Writing into the shared entry lets a later rebuild in initControl show the same
                // button state.
                mRecommendDataClass.get(position).isSubscribe = "1";
            } else {
                //取消订阅成功
                imgfocus.setVisibility(View.VISIBLE);
                imgfocused.setVisibility(View.GONE);
                mRecommendDataClass.get(position).isSubscribe = "0";
            }
            // The adapter is optional, so the refresh is skipped when none was supplied.
            if (mRefreshAdapter != null) {
                mRefreshAdapter.notifyDataSetChanged();
            }
        }

        /**
         * On error, cancel or finish nothing happens, so the buttons and isSubscribe keep their
         * earlier values.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            //网络请求发生错误回调用
        }

        @Override
        public void onCancelled(CancelledException cex) {
            //取消网络请求回调用
        }

        @Override
        public void onFinished() {
            //网络请求完成回调用
        }
    }

    /**
     * Handles the change-batch reply by swapping the contents of the shared list for the new
     * batch.
     */
    private class CallRandomCallBack implements Callback.ProgressCallback<String> {

        private BaseAdapter mRefreshAdapter;
        /**
         * 换一批请求回调
         */
        public CallRandomCallBack(BaseAdapter mRefreshAdapter) {
            this.mRefreshAdapter = mRefreshAdapter;
        }

        @Override
        public void onWaiting() {
            //网络等待回调用
        }

        @Override
        public void onStarted() {
            //网络开始回调用
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            //网络下载进度回调用
        }

        @Override
        public void onSuccess(String result) {
            //网络请求成功后回调
             RecommendDataClass dataClass = new RecommendDataClass();
             // Parses the raw response into the data object; the fields checked next are the ones
             // this parse fills in.
             dataClass.getDataClassFromStr(result);
             // The old batch is replaced only when the reply holds at least one entry; an empty or
             // unparsed reply leaves it as it was.
             if (dataClass != null && dataClass.data != null && dataClass.data.dataList != null && dataClass.data.dataList.size() > 0) {
                 // Clears and refills the same list object so the adapter and the outer view keep
                 // a valid reference. The strip itself is rebuilt only on the next
                 // setRecommendHomeData call.
                 mRecommendDataClass.clear();
                 mRecommendDataClass.addAll(dataClass.data.dataList);
                 if (mRefreshAdapter != null) {
                     mRefreshAdapter.notifyDataSetChanged();
                 }
             }
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            //网络请求发生错误回调用
        }

        @Override
        public void onCancelled(CancelledException e) {
            //取消网络请求回调用
        }

        @Override
        public void onFinished() {
            //网络请求完成回调用
        }
    }
}
