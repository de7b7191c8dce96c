/*
 * Mixed UI and network helpers reached through a lazily created shared instance. Its one piece of
 * state is the current progress dialog: openProgressDialog replaces it and closeProgressDialog
 * clears it, so at most one dialog is tracked. getSessionRequestNet posts the app id, stores the
 * returned sessionId in user row 1 and only then runs the caller's follow-up, so that work can
 * rely on the stored session. The remaining methods are stateless conversions and view toggles.
 */
package com.teltavia.kaixian.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.view.XListView;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 常用工具
 */
public class BaseTools {
    private static final String SESSION_URL = "https://api.newsapp.example/session.html";

    /**
     * Created by the first getInstance call and kept from then on.
     */
    private static BaseTools instance;

    /**
     * Dialog opened last by openProgressDialog, or null once closed.
     */
    private ProgressDialog progressDialog;

    public static BaseTools getInstance() {
        if (instance == null) {
            instance = new BaseTools();
        }
        return instance;
    }

    /**
     * 取得 session 后要做的事
     */
    public interface GetSessionRequestNetInterFace {
        void doMyWork();
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 向服务器要一个 sessionId，存入用户表第 1 行（没有就新建），然后执行 doMyWork
     */
    public void getSessionRequestNet(final Context context, final GetSessionRequestNetInterFace netInterFace) {
        RequestParams params = new RequestParams(SESSION_URL);
        params.setMethod(HttpMethod.POST);
        params.addBodyParameter("appId", Configs.appId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String sessionId;
                try {
                    JSONObject json = new JSONObject(result);
                    // A code other than "0" shows the server's msg and stops, so doMyWork does not
                    // run.
                    if (!"0".equals(json.optString("code"))) {
                        showToast(context, json.optString("msg"));
                        return;
                    }
                    // getString throws when sessionId is missing, which lands in the catch below
                    // as a parse error; optString above yields an empty string instead of
                    // throwing.
                    sessionId = json.getString("sessionId");
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(context, "数据解析错误");
                    return;
                }
                // The session always goes into the row with id 1; when that row does not exist yet
                // it is created with that id, and createOrUpdate then inserts or overwrites it.
                UserDao userDao = new UserDao(context);
                UserClass user = userDao.queryForId(1);
                if (user == null) {
                    user = new UserClass();
                    user.id = 1;
                }
                user.sessionId = sessionId;
                userDao.createOrUpdate(user);
                // Runs only after the session is saved; on a bad code, a parse error or a network
                // error the caller gets no callback at all.
                netInterFace.doMyWork();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures only show a toast; netInterFace is not called.
                showToast(context, Configs.INTENT_ERROR);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 32 位小写 MD5
     */
    public String getMD5(String str) {
        // Each byte becomes two lowercase hex digits, with & 0xff turning negative bytes into 0 to
        // 255: byte -1 gives "ff" and byte 10 gives "0a", so 16 bytes make 32 characters.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java requires every platform to support MD5 and UTF-8, so neither exception is
            // expected; wrapping keeps checked exceptions out of the signature.
            throw new RuntimeException(e);
        }
    }

    public void closeKeyBoard(View view) {
        // Hides the keyboard for the window that holds view, as AppUtil.KeyBoard does with
        // "close".
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void openProgressDialog(Context context, String title, String msg) {
        // Closing first keeps a single tracked dialog, so none is left on screen without a
        // reference.
        closeProgressDialog();
        progressDialog = ProgressDialog.show(context, title, msg);
    }

    public void closeProgressDialog() {
        if (progressDialog != null) {
            // Dismisses only while showing, but clears the field either way so the next open
            // starts fresh.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * 请求发出时关掉列表的下拉刷新和上拉加载
     */
    public void stopPullLoadAndRefresh(XListView listView) {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    /**
     * 请求结束后重新打开下拉刷新和上拉加载
     */
    public void openPullLoadAndRefresh(XListView listView) {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as AppUtil.dip2px: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; getIdentifier returns 0 when it is absent, and the
        // height is then reported as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
