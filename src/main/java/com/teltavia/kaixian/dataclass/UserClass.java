/*
 * ORMLite row in tb_user for the user's details. id is a plain key, not generated, so callers set
 * it with setId before saving, and UserDao.queryForId reads the row back by that id.
 */
package com.teltavia.kaixian.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户信息实体类（本地只存一行，id 为 1）
 */
@DatabaseTable(tableName = "tb_user")
public class UserClass {

	/**
	 * Without generatedId, a user saved with id 0 is a different row from one saved with id 1, so
	 * setId must run before createOrUpdate.
	 */
	@DatabaseField(id = true)
	public int id;

	/**
	 * sessionId has only a getter, so it is set by direct field access.
	 */
	@DatabaseField
	public String sessionId;

	@DatabaseField
	public String token;

	@DatabaseField
	public String nickname;

	@DatabaseField
	public String img_url;

	@DatabaseField
	public String telephone;

	/**
	 * 1 已登录，0 未登录
	 */
	@DatabaseField
	public int is_login;

	@DatabaseField
	public String sex;

	@DatabaseField
	public String unionId;

	@DatabaseField
	public int login_type;

	@DatabaseField
	public String email;

	public void setId(int id) {
		this.id = id;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public int getIs_login() {
		return is_login;
	}

	public void setIs_login(int is_login) {
		this.is_login = is_login;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public void setLogin_type(int login_type) {
		this.login_type = login_type;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
