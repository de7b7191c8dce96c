/*
 * Pushes results from native screens back into a WebView by loading javascript: URLs on the UI
 * thread. The static method serves location results for any WebView, while the instance method
 * signals completion to the WebView bound at construction; both return silently when the activity
 * or view is null.
 */
package com.teltavia.kaixian.util;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 网页栏目的JS回调：把原生页面返回的结果交回网页中同名的JS函数。
 */
public class JavascriptInterfaceUtils {

	private Activity mActivity;
	private WebView mWebView;

	public JavascriptInterfaceUtils(Activity activity, WebView webView) {
		this.mActivity = activity;
		this.mWebView = webView;
	}

	/**
	 * 定位结果（JSON）交给网页的backPositionFunction
	 */
	public static void backPositionFunction(final String locationJsonString, Activity activity, final WebView webView) {
		if (activity == null || webView == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// locationJsonString is pasted into the script as the argument, so it must already
				// be valid JavaScript such as a JSON object; a null string becomes the word null.
				webView.loadUrl("javascript:backPositionFunction(" + locationJsonString + ")");
			}
		});
	}

	/**
	 * 通知网页原生操作已完成（网页的callBackJsFunction）
	 */
	public void callBackJsFunction() {
		if (mActivity == null || mWebView == null) {
			return;
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:callBackJsFunction()");
			}
		});
	}
}
