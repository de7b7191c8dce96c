/*
 * Holds app-wide settings and message strings as mutable static fields. gotoLogin logs the user
 * out locally and opens the login screen. The location fields start empty and can be overwritten
 * by any code, since they are public statics.
 */
package com.teltavia.kaixian.config;

import android.app.Activity;
import android.content.Intent;

import com.teltavia.kaixian.activity.firstpage.LoginActivity;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;

/**
 * 全局配置
 */
public class Configs {
    /**
     * 应用编号，每个请求都带上
     */
    public static String appId = "10";
    /**
     * 当前位置（地址、经度、纬度）
     */
    public static String place = "";
    public static String lng = "";
    public static String lat = "";
    /**
     * 服务器返回此 code 表示需要重新登录
     */
    public static int WANT_LOGIN_CODE = 9;
    public static String INTENT_ERROR = "网络连接失败，请检查网络";
    /**
     * 离线时显示缓存的提示
     */
    public static String NOTE_MSG = "当前网络不佳，显示的是缓存内容";
    /**
     * 话题回复后发出的广播
     */
    public static String HUATI_VIEW_DETAIL = "com.teltavia.kaixian.HUATI_VIEW_DETAIL";
    /**
     * 名家列表刷新广播
     */
    public static String UPDATAMINGJIALIST = "com.teltavia.kaixian.UPDATAMINGJIALIST";
    /**
     * 全媒体跳转到的栏目 id（SPreferencesmyy 键）
     */
    public static String MEDIALSCROLL = "medialscroll";

    /**
     * 登录失效：清掉本地 token 和 sessionId，置为未登录，打开登录页
     */
    public static void gotoLogin(Activity activity) {
        UserDao userDao = new UserDao(activity);
        // Only user row 1 is touched. If that row does not exist, the login screen still opens.
        UserClass user = userDao.queryForId(1);
        if (user != null) {
            user.token = "";
            user.sessionId = "";
            user.is_login = 0;
            // Clearing the token and setting is_login to 0 makes PersonalCenterActivity show the
            // logged-out prompt.
            userDao.update(user);
        }
        // The calling activity is not finished, so back returns to it.
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
