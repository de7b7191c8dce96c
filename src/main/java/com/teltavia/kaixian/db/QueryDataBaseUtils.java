/*
 * Reads the user stored under id 1 through a UserDao that is built from the caller's context on
 * each call.
 */
package com.teltavia.kaixian.db;

import android.content.Context;

import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;

public class QueryDataBaseUtils {
	/**
	 * 从数据库中读取用户的数据
	 * 
	 * @param context
	 */
	public static UserClass getUserFromDB(Context context) {
		UserDao userdao = new UserDao(context);
		// 获取用户对象
		return userdao.queryForId(1);
	}

}
