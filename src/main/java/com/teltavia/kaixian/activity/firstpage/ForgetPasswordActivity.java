/*
 * Collects login name, telephone and new password into a field map and passes it to the inherited
 * submit. When submit reports success, onSucceed shows a confirmation toast and closes the screen.
 */
package com.teltavia.kaixian.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.util.BaseTools;

import java.util.TreeMap;

/*
 * 忘记密码：用户名和注册时的手机号对上后设置新密码
 */
public class ForgetPasswordActivity extends AccountFormActivity {

	private EditText et_name, et_phone, et_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initTitleBar("找回密码");
		et_name = (EditText) findViewById(R.id.forget_name);
		et_phone = (EditText) findViewById(R.id.forget_phone);
		et_pwd = (EditText) findViewById(R.id.forget_pwd);
		findViewById(R.id.forget_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The TreeMap keeps the fields in key order, the same way the register and
				// portal-login forms build their maps.
				TreeMap<String, String> fields = new TreeMap<String, String>();
				fields.put("loginName", text(et_name));
				fields.put("telephone", text(et_phone));
				fields.put("pwd", text(et_pwd));
				submit("https://api.newsapp.example/resetPassword.html", fields);
			}
		});
	}

	@Override
	protected void onSucceed(String result, String msg) {
		BaseTools.getInstance().showToast(mContext, "密码已重置，请用新密码登录");
		// finish returns to the screen that opened this one. The result and msg arguments are not
		// used here.
		finish();
	}
}
