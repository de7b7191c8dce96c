/*
 * STAND-IN for the JPush push SDK (cn.jpush.android.api.JPushInterface), which is not available
 * here. It holds only the members the app calls; they do nothing, as no push service runs.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
