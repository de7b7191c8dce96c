/*
 * Sets up process-wide services at app start. It keeps a static reference to itself, initializes
 * the xUtils runtime, initializes the image loader with default settings, and seeds the local
 * database. It also keeps a list of activities that callers add and remove.
 */
package com.teltavia.kaixian.application;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.teltavia.kaixian.db.DBInitDatas;

import org.xutils.x;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用：初始化网络、图片加载和本地数据，记录打开的 Activity
 */
public class XinhualongApplication extends Application {
    private static XinhualongApplication instance;

    private List<Activity> activityList = new LinkedList<Activity>();

    public static XinhualongApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance returns this object for any code run during the rest of
        // startup.
        instance = this;
        x.Ext.init(this);
        // This must run before any ImageLoader.displayImage call, such as those in the list
        // adapters.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 栏目、设置和底部菜单的初始数据
        new DBInitDatas(this).initDB();
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }
}
