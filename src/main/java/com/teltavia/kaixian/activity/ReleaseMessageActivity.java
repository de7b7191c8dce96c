/*
 * Posts the trimmed text for the stored user. onClick checks for text and a network before
 * saveShootInfo sends the post. A successful reply closes the screen with RESULT_OK so that the
 * caller can refresh.
 */
package com.teltavia.kaixian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.DataClass;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.net.DataCallback;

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
		initTitleBar("发布");
		etContent = (EditText) findViewById(R.id.et_release_content);
		findViewById(R.id.btn_release_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_release_send:
				String content = etContent.getText().toString().trim();
				// Empty or whitespace-only input gets a prompt and no request.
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
		// Relies on a stored user row with id 1, since this screen is opened only after login.
		UserClass user = new UserDao(mContext).queryForId(1);
		RequestParams requestParams = new RequestParams("https://api.newsapp.example/shootInfoSave.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", user.getSessionId());
		requestParams.addBodyParameter("token", user.getToken());
		requestParams.addBodyParameter("content", content);
		// Configs.place is sent with every post.
		requestParams.addBodyParameter("place", Configs.place);
		showProgressDialog();
		x.http().post(requestParams, new DataCallback<DataClass>(this, new DataClass()) {
			@Override
			protected void onSucceed(DataClass dataClass) {
				showToast(dataClass.msg);
				// Only success sets a result and closes the screen; in the code here, a failed
				// post does neither.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
