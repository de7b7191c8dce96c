/*
 * Shows the logged-in user's nickname, or a prompt to log in, and routes taps either to the login
 * screen or to the user's topic list. Login state is re-read from stored user row 1 in every
 * onResume, so coming back from a login screen updates the label. onClick relies on the isLogin
 * flag set there.
 */
package com.teltavia.kaixian.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.activity.MyTopicActivity;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;

/*
 * 个人中心：显示登录的用户（未登录时点击去登录），进入我的话题
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_user;

	private boolean isLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		initTitleBar("个人中心");
		tv_user = (TextView) findViewById(R.id.personal_user);
		tv_user.setOnClickListener(this);
		findViewById(R.id.personal_my_topic).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserClass user = new UserDao(mContext).queryForId(1);
		// All three conditions must hold. A missing row, an is_login other than 1, or an empty
		// token each count as logged out.
		isLogin = user != null && user.is_login == 1 && !TextUtils.isEmpty(user.token);
		tv_user.setText(isLogin ? user.nickname : "未登录，点击登录");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.personal_user:
				// A logged-in user tapping the name stays on this screen.
				if (!isLogin) {
					startActivity(new Intent(mContext, LoginActivity.class));
				}
				break;
			case R.id.personal_my_topic:
				// The topic list needs a login, so a logged-out user is sent to log in first.
				startActivity(new Intent(mContext, isLogin ? MyTopicActivity.class : LoginActivity.class));
				break;
		}
	}
}
