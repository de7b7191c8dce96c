package com.teltavia.kaixian.bean.response;

/**
 * 登录返回数据 (read with new Gson().fromJson in LoginActivity)
 */
public class LoginResponseBean {

	public int code;

	public String message;

	public DataBean data;

	public static class DataBean {

		public boolean isAuthenticated;// 是否认证

		public String token;

		public String nickName;// 昵称

		public String imgUrl;// 头像

		public String phone;// 手机号

		public int gender;// 0 保密, 1 男, 2 女

		public int loginType;// 1 手机登录

		public String email;
	}
}
