/*
 * Sends login name and password through the inherited submit. On success it parses the JSON reply
 * into LoginResponseBean and copies token, nickname, avatar, phone and email into stored user row
 * 1. It then marks that row logged in and returns RESULT_OK before finishing.
 */
package com.teltavia.kaixian.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.bean.response.LoginResponseBean;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.util.BaseTools;

import java.util.TreeMap;

/*
 * 华龙网账号登录：成功后和登录界面一样记下用户
 */
public class LoginHualongWangActivity extends AccountFormActivity {

	private EditText et_name, et_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_hualongwang);
		initTitleBar("华龙网账号登录");
		et_name = (EditText) findViewById(R.id.hualong_name);
		et_pwd = (EditText) findViewById(R.id.hualong_pwd);
		findViewById(R.id.hualong_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TreeMap<String, String> fields = new TreeMap<String, String>();
				fields.put("loginName", text(et_name));
				fields.put("pwd", text(et_pwd));
				submit("https://api.newsapp.example/portalLogin.html", fields);
			}
		});
	}

	@Override
	protected void onSucceed(String result, String msg) {
		LoginResponseBean backdata = new Gson().fromJson(result, LoginResponseBean.class);
		UserDao dao = new UserDao(mContext);
		// Row 1 is the only user record the shown code reads or writes, and it is updated in place
		// rather than inserted.
		UserClass user = dao.queryForId(1);
		user.setToken(backdata.data.token);
		user.setNickname(backdata.data.nickName);
		user.setImg_url(backdata.data.imgUrl);
		user.setTelephone(backdata.data.phone);
		user.setEmail(backdata.data.email);
		// PersonalCenterActivity treats is_login 1 together with a non-empty token as logged in.
		user.setIs_login(1);
		dao.update(user);
		BaseTools.getInstance().showToast(mContext, "登录成功");
		// RESULT_OK lets a caller that started this screen for a result react to the login.
		setResult(RESULT_OK);
		finish();
	}
}
