/*
 * Shared by account forms. A subclass puts its required fields in a TreeMap and calls submit,
 * which rejects any empty value and makes sure a session exists; post then sends appId, sessionId
 * and the fields. The reply's code decides between the login screen, the subclass's onSucceed and
 * a message toast. onFinished removes the progress dialog whatever the outcome.
 */
package com.teltavia.kaixian.activity.firstpage;

import android.text.TextUtils;
import android.widget.EditText;

import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.util.BaseTools;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;
import java.util.TreeMap;

/**
 * 注册、找回密码、华龙网登录共用：表单提交到服务器（没有 sessionId 时先取；密码 pwd 以 MD5 发送），
 * code 为 0 时交给 onSucceed，其他 code 提示服务器返回的消息。
 */
abstract class AccountFormActivity extends BaseActivity {

	/**
	 * 输入框的内容（去掉首尾空格）
	 */
	protected String text(EditText editText) {
		return editText.getText().toString().trim();
	}

	protected void submit(final String url, final TreeMap<String, String> fields) {
		// Every field is required; one empty value stops the submit with a single prompt.
		for (String value : fields.values()) {
			if (TextUtils.isEmpty(value)) {
				BaseTools.getInstance().showToast(mContext, "请填写完整");
				return;
			}
		}
		UserClass userinfo = new UserDao(mContext).queryForId(1);
		if (userinfo == null || TextUtils.isEmpty(userinfo.getSessionId())) {
			// The post is deferred into the session callback so it reads the sessionId just
			// fetched.
			BaseTools.getInstance().getSessionRequestNet(mContext, new BaseTools.GetSessionRequestNetInterFace() {
				@Override
				public void doMyWork() {
					post(url, fields);
				}
			});
		} else {
			post(url, fields);
		}
	}

	private void post(String url, TreeMap<String, String> fields) {
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("appId", Configs.appId);
		// Read again here rather than passed in, because the session may have been stored only
		// moments ago.
		params.addBodyParameter("sessionId", new UserDao(mContext).queryForId(1).getSessionId());
		// TreeMap iteration sends the fields in key order.
		for (Map.Entry<String, String> entry : fields.entrySet()) {
			// Only the field keyed "pwd" is replaced by its MD5; all others are sent as typed.
			params.addBodyParameter(entry.getKey(), entry.getKey().equals("pwd") ? BaseTools.getInstance().getMD5(entry.getValue()) : entry.getValue());
		}
		showProgressDialog();
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// A reply without a code gives -1 and falls through to the message toast.
					int code = json.optInt("code", -1);
					if (code == Configs.WANT_LOGIN_CODE) {
						Configs.gotoLogin(mContext);
					} else if (code == 0) {
						// Uses "msg" and falls back to "message" when it is absent.
						onSucceed(result, json.optString("msg", json.optString("message")));
					} else {
						BaseTools.getInstance().showToast(mContext, json.optString("msg", json.optString("message")));
					}
				} catch (Exception e) {
					e.printStackTrace();
					BaseTools.getInstance().showToast(mContext, "数据解析错误");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * 服务器返回 code 0
	 */
	protected abstract void onSucceed(String result, String msg);
}
