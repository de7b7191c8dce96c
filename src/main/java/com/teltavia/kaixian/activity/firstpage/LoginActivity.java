/*
 * Lets the user sign in with an account name and password, or through QQ, WeChat or Sina Weibo
 * authorization, and then stores the server's answer in the local user row with id 1. Every path
 * ends in sendLogin. It posts the text fields, the stored session id and any third-party profile
 * fields held in this activity to Net.login. callBack parses the reply, updates the user row and
 * finishes with RESULT_OK. Password login first obtains a session through BaseTools when none is
 * stored, and mInterface resumes with sendLogin. Third-party fields are set just before sendLogin
 * and cleared in onFinished, so they ride along on one request only.
 */
package com.teltavia.kaixian.activity.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.activity.webview.WebUrlActivity;
import com.teltavia.kaixian.bean.response.LoginResponseBean;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.SinaGetInfoDataClass;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.net.Net;
import com.teltavia.kaixian.util.AppUtil;
import com.teltavia.kaixian.util.BaseTools;
import com.teltavia.kaixian.util.SPreferencesmyy;

import java.util.Map;
import java.util.TreeMap;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.x;

/*
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	private EditText edit_useName = null;// 账号
	private CheckBox cb_rember;// 复选框
	private EditText edit_passWord = null;// 密码
	/**
	 * Read from the "remember" preference, which defaults to true when the key is absent; it only
	 * decides whether the saved name and password are restored into the fields.
	 */
	private boolean remember_flag = true; // 标志，判断是否是记住密码，默认是记住密码的
	private String useName = null, passWord = null; // 存储账号和密码
	/**
	 * Mirrors the checkbox; after a successful password login it alone decides whether the name
	 * and password are written back to preferences or blanked.
	 */
	private boolean ischeck = false;
	private TextView register;// 注册

	private TextView forgetPassword;// 忘记密码

	private TextView bt_login; // 登陆按钮

	/**
	 * Filled lazily on the first valid login click and reused after that; sendLogin does not use
	 * it and reads the row again for itself.
	 */
	private UserClass userinfo;

	/**
	 * Passed to getSessionRequestNet so that sendLogin runs once a session has been fetched.
	 */
	private BaseTools.GetSessionRequestNetInterFace mInterface;

	private Activity activity;

	// 邮箱登录
	private TextView tv_emailadd;

	// QQ登陆
	private TextView tv_loginQQ;

	private TextView tv_loginWeChat;// 微信登录

	private TextView tv_loginSina;// 新浪微博登陆

	private TextView tv_loginHuaLongWang;// 华龙网登录按钮

	private TextView tv_title;// 标题

	private LinearLayout linearlayoutOtherLogin;// 第三方登录按钮

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		// Same preference file and keys ("remember", "name", "pwd") that callBack writes after a
		// successful password login.
		SharedPreferences sp = getSharedPreferences("SAVE_USENAME", Context.MODE_PRIVATE);
		remember_flag = sp.getBoolean("remember", true);
		useName = sp.getString("name", "");
		passWord = sp.getString("pwd", "");
		// Must be set before any third-party button is clicked and before onActivityResult
		// forwards results to it.
		mShareAPI = UMShareAPI.get(this);
		initViews();
	}

	// 初始化界面UI
	private void initViews() {
		linearlayoutOtherLogin = (LinearLayout) findViewById(R.id.linearlayoutOtherLogin);
		// Callers pass isOnlyPhoneLogin=true to hide the whole third-party login row.
		isOnlyPhoneLogin = getIntent().getBooleanExtra("isOnlyPhoneLogin", false);

		if (isOnlyPhoneLogin) {
			linearlayoutOtherLogin.setVisibility(View.GONE);
		}

		mInterface = new BaseTools.GetSessionRequestNetInterFace() {
			@Override
			public void doMyWork() {
				sendLogin();
			}
		};

		findViewById(R.id.iv_back).setVisibility(View.VISIBLE);

		findViewById(R.id.login_user_agreement).setOnClickListener(this);


		// View 返回
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeKey();
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("登录");

		// View 忘记密码
		forgetPassword = (TextView) findViewById(R.id.forgetPassword);
		forgetPassword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
				startActivity(intent);
				LoginActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		// view 注册单击事件
		register = (TextView) findViewById(R.id.register);
		register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				AppUtil.KeyBoard(edit_useName, "clost");
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				finish();
				LoginActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_left_out);
			}
		});

		/**
		 * view 复选框的变化监听事件
		 */
		cb_rember = (CheckBox) findViewById(R.id.cbrember);
		// The listener is attached before setChecked(true) runs below, so restoring a remembered
		// login also sets ischeck to true.
		cb_rember.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ischeck = isChecked;
			}
		});

		// view 用户名输入框
		edit_useName = (EditText) findViewById(R.id.et_name);
		edit_passWord = (EditText) findViewById(R.id.et_pwd);
		tv_emailadd = (TextView) findViewById(R.id.tv_emailadd);

		bt_login = (TextView) findViewById(R.id.tv_login);

		if (remember_flag) {
			cb_rember.setChecked(true);
			edit_useName.setText(useName);
			// getString falls back to an empty string, so with nothing saved this places the
			// cursor at 0.
			edit_useName.setSelection(useName.length());
			edit_passWord.setText(passWord);
		} else {
			edit_useName.setText("");
			edit_passWord.setText("");
		}

		// view 登陆事件
		bt_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 获取用户名和密码
				String name = edit_useName.getText().toString().trim();
				String pwd = edit_passWord.getText().toString().trim();
				// Checks run in a fixed order: both fields empty, then name, then password; for
				// example name "abc" with password "  " trims to empty and shows the password
				// prompt.
				if (TextUtils.isEmpty(name) && TextUtils.isEmpty(pwd)){
					BaseTools.getInstance().showToast(activity, "请输入账号和密码");
				}else if (TextUtils.isEmpty(name)) {
					BaseTools.getInstance().showToast(LoginActivity.this, "请输入用户名！");
				} else if (TextUtils.isEmpty(pwd)) {
					BaseTools.getInstance().showToast(LoginActivity.this, "请输入密码！");
				} else {
					if (userinfo == null)
						userinfo = new UserDao(activity).queryForId(1);
					// Without a stored session id the login waits for BaseTools to fetch one, and
					// mInterface then calls sendLogin.
					if (userinfo == null || TextUtils.isEmpty(userinfo.getSessionId())) {

						BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);

					} else {
						sendLogin();
					}
				}
			}
		});

		// 初始化第三方登陆控件
		tv_loginQQ = (TextView) findViewById(R.id.tv_loginQQ);
		tv_loginQQ.setOnClickListener(this);

		tv_loginWeChat = (TextView) findViewById(R.id.tv_loginWeChat);
		tv_loginWeChat.setOnClickListener(this);

		tv_loginSina = (TextView) findViewById(R.id.tv_loginSina);
		tv_loginSina.setOnClickListener(this);

		tv_loginHuaLongWang = (TextView) findViewById(R.id.tv_loginHuaLongWang);
		tv_loginHuaLongWang.setOnClickListener(this);
	}

	public void onClick(View v) {

		SHARE_MEDIA platform;

		// QQ, WeChat and Sina start OAuth through mShareAPI, with umAuthListener handling the
		// result; the user agreement opens a bundled asset page.
		switch (v.getId()) {
			// View 用户协议
			case R.id.login_user_agreement:
				Intent userAgreementIntent = new Intent(this, WebUrlActivity.class);
				userAgreementIntent.putExtra("intentUrl","file:///android_asset/user_agreement.html");
				userAgreementIntent.putExtra("title","用户协议");
				startActivity(userAgreementIntent);
				break;

			case R.id.tv_loginQQ:
				System.out.println("QQ登陆");
				platform = SHARE_MEDIA.QQ;
				mShareAPI.doOauthVerify(this, platform, umAuthListener);
				break;
			case R.id.tv_loginWeChat:
				System.out.println("微信登录");
				platform = SHARE_MEDIA.WEIXIN;
				mShareAPI.doOauthVerify(this, platform, umAuthListener);
				break;
			case R.id.tv_loginSina:
				System.out.println("新浪微博");
				// Sina authorization needs this global redirect URL to be set before doOauthVerify
				// is called.
				Config.REDIRECT_URL = "http://www.newsportal.example";
				platform = SHARE_MEDIA.SINA;
				mShareAPI.doOauthVerify(this, platform, umAuthListener);
				break;
			// 华龙网
			case R.id.tv_loginHuaLongWang:
				Intent intent = new Intent(LoginActivity.this, LoginHualongWangActivity.class);
				// The request code lets onActivityResult tell this login apart from results meant
				// for the social SDK.
				startActivityForResult(intent, HUALONG_LOGIN);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_left_out);
				break;
		}
	}

	// 直接登陆时
	private void sendLogin() {
		AppUtil.KeyBoard(edit_useName, "clost");// 关闭软键盘

		// A TreeMap, so the parameters are held in alphabetical key order.
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		treeMap.put("appId", Configs.appId);
		UserClass userinfo = new UserDao(activity).queryForId(1);
		treeMap.put("sessionId", userinfo == null ? "" : userinfo.getSessionId());
		treeMap.put("loginName", edit_useName.getText().toString().trim());
		// The emptiness test uses the raw text, but the hash is taken of the trimmed text, so a
		// password of spaces only is hashed as an empty string.
		if (!TextUtils.isEmpty(edit_passWord.getText().toString())) {
			String pwdMD5 = BaseTools.getInstance().getMD5(edit_passWord.getText().toString().trim());
			treeMap.put("pwd", pwdMD5);
		} else {
			treeMap.put("pwd", "");
		}
		treeMap.put("place", Configs.place);
		treeMap.put("lng", Configs.lng);
		treeMap.put("lat", Configs.lat);
		// During password login these fields are null and go out as empty strings; after
		// third-party authorization they carry that platform's profile.
		treeMap.put("openId", openId == null ? "" : openId);
		treeMap.put("type", type == null ? "" : type);
		treeMap.put("nickName", nickName == null ? "" : nickName);
		treeMap.put("imgUrl", imgUrl == null ? "" : imgUrl);
		treeMap.put("unionId", unionId == null ? "" : unionId);

		// Flag 1 selects the login-response branch in callBack.onSuccess.
		x.http().post(Net.login(treeMap), new callBack(1));
	}

	private void closeKey() {
		try {
			BaseTools.getInstance().closeKeyBoard(edit_useName);
			BaseTools.getInstance().closeKeyBoard(edit_passWord);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the login POST; flag picks how onSuccess reads the body, and only flag 1 does any
	 * work.
	 */
	public class callBack implements ProgressCallback<String> {
		int flag = -1;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onSuccess(String result) {

			System.out.println("返回数据：" + (result == null ? 0 : result.length()));
			try {

				if (flag == 1) {
					Gson gson = new Gson();
					LoginResponseBean backdata = gson.fromJson(result, LoginResponseBean.class);

					// 需要重新登录
					if (backdata != null && backdata.code == Configs.WANT_LOGIN_CODE) {
						Configs.gotoLogin(activity);

					} else if (backdata != null && backdata.code == 0) {
						// Stores the verification state as display text under the "isAuthenticed"
						// key.
						if (backdata.data.isAuthenticated) {
							SPreferencesmyy.setData(mContext, "isAuthenticed", "已认证");
						} else {
							SPreferencesmyy.setData(mContext, "isAuthenticed", "未认证");
						}

						BaseTools.getInstance().showToast(activity, "登录成功");
						UserClass user = new UserDao(activity).queryForId(1);
						user.setId(1);
						user.setToken(backdata.data.token);
						user.setNickname(backdata.data.nickName);
						user.setImg_url(backdata.data.imgUrl);
                        user.setTelephone(backdata.data.phone);
						user.setIs_login(1);
						// Gender 0, 1 and 2 map to secret, male and female; any other value leaves
						// the stored sex unchanged.
						if (backdata.data.gender == 0) {
							user.setSex("保密");
						}else if (backdata.data.gender == 1) {
							user.setSex("男");
						}else if (backdata.data.gender == 2) {
							user.setSex("女");
						}
						user.setUnionId(unionId == null ? "" : unionId);
						// The server's loginType 1 is stored as login_type 0, and every other
						// value is stored as 1.
						if (backdata.data.loginType == 1) {
							user.setLogin_type(0);
						}else {
							user.setLogin_type(1);
						}
						user.setEmail(backdata.data.email);
						closeKey();
						new UserDao(activity).update(user);
						// 账号密码登录：按复选框记住或清掉账号和密码
						if (TextUtils.isEmpty(openId)) {
							getSharedPreferences("SAVE_USENAME", Context.MODE_PRIVATE).edit().putBoolean("remember", ischeck)
									.putString("name", ischeck ? edit_useName.getText().toString().trim() : "")
									.putString("pwd", ischeck ? edit_passWord.getText().toString().trim() : "").commit();
						}

						// Tells the activity that started this screen that login succeeded.
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();

					} else {
						BaseTools.getInstance().showToast(activity, backdata.message);
					}
				} else if (flag == 2) {
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception from parsing or from updating the user row ends here, so the
				// screen stays open with only this toast.
				BaseTools.getInstance().showToast(activity, "数据解析错误");
			}
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			BaseTools.getInstance().showToast(activity, Configs.INTENT_ERROR);
		}

		@Override
		public void onCancelled(CancelledException arg0) {
		}

		@Override
		public void onFinished() {
			// Runs after success or error, closing the dialog opened in onWaiting and dropping the
			// third-party fields.
			BaseTools.getInstance().closeProgressDialog();
			// 第三方资料只用于这一次登录，之后的账号密码登录不再带上
			openId = type = nickName = imgUrl = unionId = null;
		}

		@Override
		public void onWaiting() {
			// Opens the progress dialog that onFinished closes.
			BaseTools.getInstance().openProgressDialog(LoginActivity.this, null, "正在获取数据，请稍后...");
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard whenever the screen is paused.
		AppUtil.KeyBoard(edit_useName, "clost");
	}


	private UMShareAPI mShareAPI = null;

	private String openId; // 第三方用户标识

	private String type; //类型授权
	private String nickName;//昵称
	private String imgUrl;// 图片

	private String unionId;// 微信用户识别码

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the social SDK can deliver OAuth results to umAuthListener.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
		// 华龙网登录成功，同账号密码登录一样结束登录页
		if (requestCode == HUALONG_LOGIN && resultCode == RESULT_OK) {
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	private boolean isOnlyPhoneLogin = false; // 仅仅是手机登陆的标记

	private static final int HUALONG_LOGIN = 1; // 华龙网登录的请求码

	/**
	 * 授权。如果授权成功，则获取用户信息
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// Authorization is the first of two steps; on success the user profile is then
			// requested, and umAuthListenergetInfo receives it.
			mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthListenergetInfo);
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), platform + "登录失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), platform + "登录取消", Toast.LENGTH_SHORT).show();
		}
	};

	private UMAuthListener umAuthListenergetInfo = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

			// unionId is reset to empty so that only a WeChat login sends a value. The platform is
			// matched by its enum name, the profile fields are copied, and sendLogin runs for
			// every platform, including ones matched by no branch.
			unionId = ""; // 首先置空

			if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("QQ")) {
				openId = data.get("openid");
				type = "2";  // QQ类型
				nickName = data.get("screen_name"); // 昵称
				imgUrl = data.get("profile_image_url");// 图像
			} else if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("WEIXIN")) {
				openId = data.get("openid");
				type = "0";
				nickName = data.get("nickname");
				unionId = data.get("unionid");
				imgUrl = data.get("headimgurl");
			} else if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("SINA")) {
				// Sina returns the profile as one raw string under "result", which
				// SinaGetInfoDataClass parses into fields.
				String sinaMsg = data.get("result");
				SinaGetInfoDataClass dc = new SinaGetInfoDataClass();
				dc.getDataClassFromStr(sinaMsg);
				type = "1";
				openId = dc.idstr;
				nickName = dc.screen_name;
				imgUrl = dc.profile_image_url;
			}
			//登录
			sendLogin();

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};

	/**
	 * Checks the name and then the password before calling sendLogin directly, without the session
	 * check the login button makes.
	 */
	private void otherLogin() {
		// 获取用户名和密码
		String name = edit_useName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			BaseTools.getInstance().showToast(LoginActivity.this, "请输入用户名！");
		} else {
			String pwd = edit_passWord.getText().toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				BaseTools.getInstance().showToast(LoginActivity.this, "请输入密码！");
			} else {
				sendLogin();
			}
		}
	}
}
