package com.teltavia.kaixian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.DataClass;
import com.teltavia.kaixian.dataclass.UserClass;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发布帖子(论坛栏目)，已登录时打开；发布成功返回RESULT_OK
 */
public class ReleaseMessageActivity extends BaseActivity implements View.OnClickListener {

	private EditText etContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_message);
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_top_title)).setText("发布");
		etContent = (EditText) findViewById(R.id.et_release_content);
		findViewById(R.id.btn_release_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.btn_release_send:
				String content = etContent.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					showToast("请输入内容");
				} else if (!isNetworkAvailable(mContext)) {
					showToast(Configs.INTENT_ERROR);
				} else {
					saveShootInfo(content);
				}
				break;
		}
	}

	private void saveShootInfo(String content) {
		UserClass user = new UserDao(mContext).queryForId(1);
		RequestParams requestParams = new RequestParams("http://api.newsapp.example/shootInfoSave.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", user.getSessionId());
		requestParams.addBodyParameter("token", user.getToken());
		requestParams.addBodyParameter("content", content);
		requestParams.addBodyParameter("place", Configs.place);
		showProgressDialog();
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				DataClass dataClass = new DataClass();
				dataClass.getDataClassFromStr(result);
				if ("0".equals(dataClass.code)) {
					showToast(dataClass.msg);
					setResult(RESULT_OK);
					finish();
				} else if (String.valueOf(Configs.WANT_LOGIN_CODE).equals(dataClass.code)) {
					Configs.gotoLogin(ReleaseMessageActivity.this);
				} else {
					showToast(dataClass.msg);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast(Configs.INTENT_ERROR);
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
}
