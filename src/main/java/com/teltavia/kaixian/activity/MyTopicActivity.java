/*
 * Shows the signed-in user's own topics in a list with pull-to-refresh, load-more and swipe-out
 * delete menus. requireListContent posts the stored session to the server. CallBack type 1 merges
 * the parsed page into subjectTopListVos and asks the handler to refresh SlideAdapter. Type 2
 * follows a delete and reloads the first page. subjectTopListVos is the one list read by the
 * adapter, the item click handler and the broadcast receiver, and the receiver bumps a row's reply
 * count when a HUATI_VIEW_DETAIL broadcast arrives.
 */
package com.teltavia.kaixian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.conversation.activity.SubjectDetailActivity;
import com.teltavia.kaixian.conversation.utils.JsonUtil;
import com.teltavia.kaixian.conversation.utils.swip.SwipeLayout;
import com.teltavia.kaixian.conversation.vo.SubjectTopListVo;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.view.XListViewSlideDelete;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的话题
 */
public class MyTopicActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivback;
    private TextView tvTitle;

    /**
     * List view with both pull actions enabled; its rows carry a swipe menu built in
     * SlideAdapter.getView.
     */
    private XListViewSlideDelete xlvMyTopic;

    /**
     * Backing list for SlideAdapter. It is changed by list responses, by the delete click and by
     * incrementReplyCount.
     */
    public List<SubjectTopListVo> subjectTopListVos;
    /**
     * Latest page parsed from a list response, kept before its rows are appended to
     * subjectTopListVos.
     */
    private List<SubjectTopListVo> tempsubjectTopListVos;

    private SlideAdapter slideAdapter;
    /**
     * Message code that the handler matches before calling notifyDataSetChanged.
     */
    private final int HANDLE_XLISTVIEW_LIST = 0x125;
    public static MyTopicActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytopic);
        // List and adapter must exist before initView attaches the adapter, because getCount reads
        // the list directly.
        subjectTopListVos = new ArrayList<>();
        slideAdapter = new SlideAdapter();
        initView();
        instance = MyTopicActivity.this;
        xlistEvent();
        // Listens for one local action only; onDestroy unregisters the same receiver.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, new IntentFilter(Configs.HUATI_VIEW_DETAIL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page each time the screen returns to the foreground. With isAdd false
        // the current rows are replaced once the response arrives.
        requireListContent(false,"");
    }

    private void xlistEvent() {
        xlvMyTopic.setXListViewListener(new XListViewSlideDelete.IXListViewListener() {
            @Override
            public void onRefresh() {
                requireListContent(false,"");
            }

            @Override
            public void onLoadMore() {
                // lastId stays empty when the list is empty, so the server gets the same request
                // as a refresh. Otherwise it is the last row's id; a last row with id 28 sends
                // "28".
                String id = "";
                if (subjectTopListVos != null && subjectTopListVos.size() > 0) {
                    id = subjectTopListVos.get(subjectTopListVos.size() - 1).getId() + "";
                }
                requireListContent(true, id);
            }
        });

        xlvMyTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SlideAdapter.getItemId returns the row position, and that value is used as the
                // index into subjectTopListVos.
                int selectposition = (int) parent.getAdapter().getItemId(position);
                Intent mSubjectIntent = new Intent(mContext, SubjectDetailActivity.class);
                Bundle mSubjectIBundle = new Bundle();
                // The whole topic object is passed as a Serializable under "subjectTopInfo", with
                // "toporlist" set to 0.
                mSubjectIBundle.putSerializable("subjectTopInfo", subjectTopListVos.get(selectposition));
                mSubjectIBundle.putInt("toporlist", 0);
                mSubjectIntent.putExtras(mSubjectIBundle);
                startActivity(mSubjectIntent);
            }
        });
    }

    private void requireData() {
        requireListContent(true, "");
    }

    /**
     * Fetches one page of the user's topics. isAdd true appends the page to the list; false
     * replaces the list on success.
     */
    private void requireListContent(boolean isAdd, String id) {
        UserDao dao = new UserDao(mContext);
        // Credentials come from the stored user row with id 1.
        UserClass user = dao.queryForId(1);

        RequestParams requestParams = new RequestParams("https://api.newsapp.example/topicInfoMine.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", user.getSessionId());
        requestParams.addBodyParameter("token", user.getToken());
        requestParams.addBodyParameter("lastId", id);
        // Asynchronous post; the list is updated later in CallBack.onSuccess with type 1.
        x.http().post(requestParams, new CallBack(isAdd, 1));
    }

    private void initView() {
        ivback = (ImageView) findViewById(R.id.subject_title_back);
        ivback.setOnClickListener(MyTopicActivity.this);
        tvTitle = (TextView) findViewById(R.id.subject_title_tv_name);
        tvTitle.setText("我的话题");
        xlvMyTopic = (XListViewSlideDelete) findViewById(R.id.xlvMyTopic);
        xlvMyTopic.setPullRefreshEnable(true);
        xlvMyTopic.setPullLoadEnable(true);
        // Footer starts hidden, and stopLoadAndRefresh hides it again after every request.
        xlvMyTopic.mFooterView.hide();

        xlvMyTopic.setAdapter(slideAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_title_back:
                finish();
                break;
        }
    }


    /**
     * Asks the server to remove a topic. Type 2 with isAdd false makes a successful reply trigger
     * a full first-page reload.
     */
    private void deleteSubjectItem(String topId) {
        UserDao dao = new UserDao(mContext);
        UserClass user = dao.queryForId(1);

        RequestParams requestParams = new RequestParams("https://api.newsapp.example/topicInfoRemove.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", user.getSessionId());
        requestParams.addBodyParameter("token", user.getToken());
        requestParams.addBodyParameter("id", topId);
        x.http().post(requestParams, new CallBack(false, 2));
    }

    /**
     * Stops both indicators, since the caller does not track whether a refresh or a load-more was
     * running.
     */
    private void stopLoadAndRefresh() {
        xlvMyTopic.stopLoadMore();
        xlvMyTopic.stopRefresh();
        xlvMyTopic.mFooterView.hide();
    }

    /**
     * Shared response handler. type 1 marks a list response and type 2 a delete response. isAdd
     * decides whether a list response appends or replaces.
     */
    public class CallBack implements Callback.ProgressCallback<String> {

        private boolean isAdd = false;
        private int type;

        public CallBack(boolean isAdd, int type) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onCancelled(CancelledException arg0) {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {

        }

        @Override
        public void onFinished() {
            // Runs once the request ends and closes whichever indicator or dialog was opened.
            stopLoadAndRefresh();
            dismissProgressDialog();
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {
            showProgressDialog();
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onSuccess(String arg0) {
            try {
                JSONObject jsonObject = new JSONObject(arg0);
                if (type == 1) {
                    if (jsonObject.has("data")) {
                        // Rows are cleared only for a replace, so a load-more page is added after
                        // the existing rows.
                        if (isAdd == false && subjectTopListVos != null && subjectTopListVos.size() > 0) {
                            subjectTopListVos.clear();
                        }
                        // Rows are read from the "dataList" array inside the "data" object.
                        tempsubjectTopListVos = JsonUtil.getListObject(SubjectTopListVo.class, jsonObject.getJSONObject("data"), "dataList");
                        // An empty page leaves the list as it is and shows a toast. On a refresh
                        // the list was already cleared, so the view ends up empty.
                        if (tempsubjectTopListVos.size() < 1) {
                            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                        } else {
                            for (int i = 0; i < tempsubjectTopListVos.size(); i++) {
                                subjectTopListVos.add(tempsubjectTopListVos.get(i));
                            }
                        }
                        // The adapter is told in both branches, so the view matches a list that
                        // may have just been cleared.
                        handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
                    }
                } else if (type == 2) {
                    // reload the list after a topic was removed
                    requireListContent(false,"");
                }
            } catch (Exception e) {
                // Also notifies on a parse failure, because the list may already have been cleared
                // before the exception was thrown.
                handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
                Toast.makeText(mContext, "数据解析错误", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onWaiting() {

        }

    }

    /**
     * Refreshes the adapter on the looper of the thread that created the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_XLISTVIEW_LIST:
                    slideAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Reads subjectTopListVos directly. Positions and ids are the same value, and getItemId
     * depends on this.
     */
    private class SlideAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return subjectTopListVos.size();
        }

        @Override
        public Object getItem(int position) {
            return subjectTopListVos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is given; otherwise it reuses the holder
            // stored in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.swip_subject_xlistview_item, null);
                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
                holder.ll_menu = (LinearLayout) convertView.findViewById(R.id.ll_menu);
                holder.ivHead = (ImageView) convertView.findViewById(R.id.hp_xlistview_item_ivHead);
                holder.tvName = (TextView) convertView.findViewById(R.id.hp_xlistview_item_tv_name);
                holder.tvOrigPer = (TextView) convertView.findViewById(R.id.hp_xlistview_item_tv_initiator);
                // Initiator label and name are hidden once at inflation, and every reuse of the
                // row keeps them hidden.
                holder.tvOrigPer.setVisibility(View.GONE);
                holder.tvOrigPerName = (TextView) convertView.findViewById(R.id.hp_xlistview_item_tv_initiator_name);
                holder.tvOrigPerName.setVisibility(View.GONE);
                holder.tvTime = (TextView) convertView.findViewById(R.id.hp_xlistview_item_tv_time);
                holder.tvReplayCount = (TextView) convertView.findViewById(R.id.hp_xlistview_item_tv_replay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SubjectTopListVo subjectTopList = subjectTopListVos.get(position);

            holder.tvName.setText(subjectTopList.getName());
            holder.tvTime.setText(subjectTopList.getCreateTimeStr());
            holder.tvReplayCount.setText(subjectTopList.getReplyCount() + "评");

            ImageLoader.getInstance().displayImage(subjectTopList.getListImageUrl(), holder.ivHead);

            // The tag is rewritten on every bind, so a recycled row's menu reads the position it
            // currently shows.
            holder.ll_menu.setTag(position);
            holder.ll_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the delete request, then removes the row locally at once. The server's
                    // reply then reloads the whole list.
                    deleteSubjectItem(subjectTopList.getId() + "");
                    subjectTopListVos.remove((int) (Integer) holder.ll_menu.getTag());
                    slideAdapter.notifyDataSetChanged();
                }
            });

            // Menu width is a fixed 200 pixels at full row height, set again on each bind.
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                    200,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            holder.ll_menu.setLayoutParams(layoutParam);

            return convertView;
        }

    }

    class ViewHolder {
        private LinearLayout ll_menu;
        private SwipeLayout swipeLayout;
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvOrigPer;
        private TextView tvOrigPerName;
        private TextView tvTime;
        private TextView tvReplayCount;
    }

    /**
     * Receives only HUATI_VIEW_DETAIL. It acts only when "huatiFlag" is non-empty, and then passes
     * the "huatiId" extra on.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            String mFlag = arg1.getStringExtra("huatiFlag");
            if (action.equals(Configs.HUATI_VIEW_DETAIL) && !TextUtils.isEmpty(mFlag)) {
                String huatiId = arg1.getStringExtra("huatiId");
                incrementReplyCount(huatiId);
            }
        }
    };

    /**
     * Returns false so a fling is not treated as consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Reply counts are stored as strings. Each row whose id, turned into a string, equals topSubId
     * is parsed, increased by one and written back, so "4" becomes "5". A count that does not
     * parse is left unchanged and the error is printed.
     */
    private void incrementReplyCount(String topSubId) {
        if (subjectTopListVos != null && subjectTopListVos.size() > 0) {
            for (int i = 0; i < subjectTopListVos.size(); i++) {
                if (topSubId.equals(subjectTopListVos.get(i).getId() + "")) {
                    try {
                        subjectTopListVos.get(i).setReplyCount(Integer.parseInt(subjectTopListVos.get(i).getReplyCount()) + 1 + "");
                        slideAdapter.notifyDataSetChanged();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
