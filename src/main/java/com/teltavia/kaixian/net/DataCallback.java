/*
 * Each callback owns one reply object: onSuccess parses into it in place and passes that same
 * object to onSucceed. Use a callback for one request at a time.
 */
package com.teltavia.kaixian.net;

import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dataclass.DataClass;

import org.xutils.common.Callback;

/**
 * 提交请求的公共回调：返回解析到 data，code 为 "0" 时交给 onSucceed，WANT_LOGIN_CODE 时去登录，
 * 其他 code 提示 msg；网络错误提示 INTENT_ERROR；结束时关闭进度框。
 */
public abstract class DataCallback<T extends DataClass> implements Callback.CommonCallback<String> {

	private final BaseActivity activity;
	private final T data;

	public DataCallback(BaseActivity activity, T data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onSuccess(String result) {
		// Parsing fills data in place, so code and msg below reflect this reply; WANT_LOGIN_CODE
		// is turned into text because code is compared as a string.
		data.getDataClassFromStr(result);
		if ("0".equals(data.code)) {
			onSucceed(data);
		} else if (String.valueOf(Configs.WANT_LOGIN_CODE).equals(data.code)) {
			Configs.gotoLogin(activity);
		} else {
			activity.showToast(data.msg);
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		activity.showToast(Configs.INTENT_ERROR);
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
		// Runs after success or error alike, so the progress dialog closes whichever way the
		// request ends.
		activity.dismissProgressDialog();
	}

	/**
	 * 服务器返回 code "0"
	 */
	protected abstract void onSucceed(T data);
}
