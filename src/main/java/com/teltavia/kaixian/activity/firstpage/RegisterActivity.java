/*
 * Sends login name, password and telephone to the register endpoint through the inherited submit.
 * On success it shows the server's message, opens the login screen and finishes itself, so back
 * does not return to this form.
 */
package com.teltavia.kaixian.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.util.BaseTools;

import java.util.TreeMap;

/*
 * 注册界面：注册成功后回到登录界面
 */
public class RegisterActivity extends AccountFormActivity {

	private EditText et_name, et_pwd, et_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTitleBar("注册");
		et_name = (EditText) findViewById(R.id.register_name);
		et_pwd = (EditText) findViewById(R.id.register_pwd);
		et_phone = (EditText) findViewById(R.id.register_phone);
		findViewById(R.id.register_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keys loginName, pwd and telephone are the same ones the password-reset form
				// sends.
				TreeMap<String, String> fields = new TreeMap<String, String>();
				fields.put("loginName", text(et_name));
				fields.put("pwd", text(et_pwd));
				fields.put("telephone", text(et_phone));
				submit("https://api.newsapp.example/register.html", fields);
			}
		});
	}

	@Override
	protected void onSucceed(String result, String msg) {
		// Unlike the reset form, the toast text here is the msg the server returned.
		BaseTools.getInstance().showToast(mContext, msg);
		startActivity(new Intent(mContext, LoginActivity.class));
		finish();
	}
}
