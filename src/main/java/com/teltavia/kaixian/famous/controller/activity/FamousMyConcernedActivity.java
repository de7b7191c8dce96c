/*
 * Loads a paged list of items for the stored user session from a remote endpoint and shows it as a
 * three-column grid with pull-to-refresh and load-more. initControl builds the grid inside a
 * content view handed to the refresh container, wires the listeners and requests the first page,
 * which onResume and the refresh listener request again. getObjectData posts the request, and
 * CallBack then replaces or appends entries in mArrayListFamsou, the list the adapter reads from,
 * before notifying it. A progress dialog appears when each request starts, and stopLoadAndRefresh
 * clears it and the spinners when the request finishes.
 */
package com.teltavia.kaixian.famous.controller.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.famous.adapter.FamousMyConcernedAdapter;
import com.teltavia.kaixian.famous.dataclass.DropDownDataClass;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.famous.interfacer.OnLoadListener;
import com.teltavia.kaixian.famous.interfacer.OnRefreshListener;
import com.teltavia.kaixian.famous.interfacer.WZMGridLayoutManager;
import com.teltavia.kaixian.famous.view.AutoLoadRecyclerView;
import com.teltavia.kaixian.famous.view.MyyRefreshLoadMoreCt;
import com.teltavia.kaixian.util.BaseTools;
import com.teltavia.kaixian.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FamousMyConcernedActivity extends BaseActivity {
    @ID("myRefreshLoadMoreCt")
    private MyyRefreshLoadMoreCt myRefreshLoadMoreCt;
    /**
     * Stays empty and is passed with the empty mArrayName to addDropDownView together with the
     * grid's content view.
     */
    private Map<String, ArrayList<DropDownDataClass>> mMapMenuContent;
    private AutoLoadRecyclerView pgvFamousMall;
    /**
     * 新闻展示列表
     */
    private ArrayList<RecommendDataClass.RecommendDataListInfo> mArrayListFamsou;
    /**
     * 新闻展示适配器
     */
    private FamousMyConcernedAdapter famousMyConcernedItemAdapter;
    private ImageView famous_back;
    private Context context;

    private LinearLayout famous_hidden_more;
    private View mFamousMyconcernedFooter;
    private RecommendDataClass famous_myConcerned_data;
    private RecommendDataClass.RecommendDataInfo dataBean = null;
    private ArrayList<String> mArrayName = new ArrayList<String>();
    private View item_moreshopmallmsgcontent;
    private ImageView iv_back;
    private ImageView mIvV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.famous_my_concerned_activity);
        initControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, and also right after onCreate, so the list is
        // re-fetched from its first page each time the activity resumes.
        getObjectData(false, "");
    }

    /**
     * android.util.ArrayMap, used for mMapMenuContent, exists only from API 19, which matches this
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initControl() {

        mFamousMyconcernedFooter = LayoutInflater.from(mContext).inflate(
                R.layout.famous_myconcerned_footer,null);
        famous_hidden_more = (LinearLayout)mFamousMyconcernedFooter.findViewById(R.id.famous_hidden_more);
        famous_hidden_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,FamousNewsSearchActivity.class);
                startActivity(intent);
            }
        });
        myRefreshLoadMoreCt.setTabHeightZ();
        mMapMenuContent = new ArrayMap<String, ArrayList<DropDownDataClass>>();

        // 初始化列表控件
        item_moreshopmallmsgcontent = LayoutInflater.from(mContext).inflate(R.layout.famous_item_moreshopmallmsgcontent, null);
        pgvFamousMall = (AutoLoadRecyclerView) item_moreshopmallmsgcontent.findViewById(R.id.pgvFamousMall);
        // Three columns, scrolling vertically.
        pgvFamousMall.setLayoutManager(new WZMGridLayoutManager(3, GridLayoutManager.VERTICAL, false));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pgvFamousMall.getLayoutParams();
        int dip = 0;
        // With dip at 0 the subtracted offset is 0 px, so the grid gets the full screen height,
        // for example 1920 px on a 1920 px tall screen.
        layoutParams.height = ScreenUtils.getScreenHeight(mContext) - BaseTools.getInstance().dip2px(mContext, dip);
        pgvFamousMall.setLayoutParams(layoutParams);
        pgvFamousMall.setBackgroundColor(Color.parseColor("#f5f5f5"));
        myRefreshLoadMoreCt.addDropDownView(null, mArrayName, mMapMenuContent, item_moreshopmallmsgcontent);
        mArrayListFamsou = new ArrayList<RecommendDataClass.RecommendDataListInfo>();
        famousMyConcernedItemAdapter = new FamousMyConcernedAdapter(mContext, mArrayListFamsou);
        pgvFamousMall.setAdapter(famousMyConcernedItemAdapter);
        pgvFamousMall.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                getObjectData(false, "");
            }
        });
        pgvFamousMall.addFooterView(mFamousMyconcernedFooter);
        // Paging is keyed by the id of the last item shown: the next request sends it as lastId
        // with isAdd true, so the results are appended. With an empty list no request is sent,
        // because there is no last id to page from.
        pgvFamousMall.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int pos) {
                if (mArrayListFamsou != null && mArrayListFamsou.size() > 0) {
                    getObjectData(true, mArrayListFamsou.get(mArrayListFamsou.size() - 1).id);
                }
            }
        });
        iv_back = (ImageView) findViewById(R.id.famous_hidden_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getObjectData(false, "");

    }

    /**
     * 请求网络数据
     */
    private void getObjectData(boolean isAdd, String lastId) {
        // Called with isAdd false and an empty lastId for the first page, or with isAdd true and
        // the last item's id for the next page.
        RequestParams params = new RequestParams("https://api.app.example/mj/my.html");
        params.addBodyParameter("appId", Configs.appId);
        UserDao user = new UserDao(mContext);
        // Reads the locally stored user record with id 1. If there is none, the request still goes
        // out with an empty sessionId and an empty token.
        UserClass userinfo = user.queryForId(1);
        params.addBodyParameter("v", "1");
        if (userinfo == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", userinfo.getSessionId());
            params.addBodyParameter("token", userinfo.getToken());
        }
        params.addBodyParameter("place", "ms");
        params.addBodyParameter("lastId", lastId);
        // The 0 is stored as CallBack's type. Only isAdd affects how the response is merged.
        x.http().post(params, new CallBack(isAdd, 0));
    }

    /**
     * 停止刷新和加载更多
     */
    public void stopLoadAndRefresh() {
        if (pgvFamousMall != null) {
            pgvFamousMall.completeLoad();
            pgvFamousMall.completeRefresh();
        }
        dismissProgressDialog();
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    /**
     * Each instance serves one request and remembers whether that response should replace the list
     * or be appended to it.
     */
    public class CallBack implements Callback.ProgressCallback<String> {
        private boolean isAdd;
        private final int type;

        /**
         * @param isAdd 判断数据是否需要追加
         * @param type  类型
         */
        public CallBack(boolean isAdd, int type) {
            this.isAdd = isAdd;
            this.type = type;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            showProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {
            try {
                RecommendDataClass dataClass = new RecommendDataClass();
                // Parsing happens inside the try block, so a response that throws here is printed
                // and skipped, and the list stays as it was.
                dataClass.getDataClassFromStr(result);
                if (dataClass != null && dataClass.data != null && dataClass.data.dataList !=null && dataClass.data.dataList.size() > 0) {
                    // On a first-page load or a refresh, the old items are dropped before the new
                    // page is added. On a load-more, the new page is appended after them.
                    if (!isAdd){
                        mArrayListFamsou.clear();
                    }
                    mArrayListFamsou.addAll(dataClass.data.dataList);
                    famousMyConcernedItemAdapter.notifyDataSetChanged();
                }else {
                    // an empty further page keeps the items already shown
                    if (!isAdd) {
                        mArrayListFamsou.clear();
                        famousMyConcernedItemAdapter.notifyDataSetChanged();
                    }
                    // Shown for any empty response. For an empty first page, this comes after the
                    // list has been cleared.
                    showToast("没有更多数据");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // xUtils calls this once the request has ended, whatever its outcome, so the spinners
            // and the dialog are cleared after success, error or cancellation alike.
            stopLoadAndRefresh();
        }
    }


}
