/*
 * Stand-in for the umeng socialize SDK (third-party sign-in), which is not rebuilt here.
 * It signs in as the account that stubs/android/com/umeng/socialize/accounts.properties names for the
 * platform (keys "<PLATFORM>.<key>", the keys the real SDK hands over for that platform); with none named
 * it reports onError. Answers come on the main thread, after the call returns, as the real SDK's do.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UMShareAPI {

	private static final String ACCOUNTS = "stubs/android/com/umeng/socialize/accounts.properties";

	private static UMShareAPI instance;

	private UMShareAPI() {
	}

	public static UMShareAPI get(android.content.Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	/** 授权 (action 0) */
	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, 0, listener);
	}

	/** 获取用户资料 (action 2) */
	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, 2, listener);
	}

	/** The stand-in opens no sign-in screen, so there is no result to take. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
		final Map<String, String> data = new HashMap<String, String>();
		Throwable failure = null;
		try {
			Properties accounts = new Properties();
			Reader reader = new InputStreamReader(new FileInputStream(new File(System.getProperty("user.dir"), ACCOUNTS)), "UTF-8");
			try {
				accounts.load(reader);
			} finally {
				reader.close();
			}
			String prefix = platform.toString() + ".";
			for (String key : accounts.stringPropertyNames()) {
				if (key.startsWith(prefix)) {
					data.put(key.substring(prefix.length()), accounts.getProperty(key));
				}
			}
			if (data.isEmpty()) {
				failure = new IllegalStateException("no " + platform + " account named in " + ACCOUNTS);
			}
		} catch (Exception e) {
			failure = e;
		}
		final Throwable error = failure;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					listener.onComplete(platform, action, data);
				} else {
					listener.onError(platform, action, error);
				}
			}
		});
	}
}
