/*
 * Reads, updates and saves UserClass rows through the shared DatabaseHelper's Dao. Each
 * SQLException is printed and turned into a neutral result.
 */
package com.teltavia.kaixian.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * 用户表的操作；数据库错误只打印，不向外抛出
 */
public class UserDao {
	private Dao<UserClass, Integer> dao;

	public UserDao(Context context) {
		try {
			dao = DatabaseHelper.getHelper(context).getDao(UserClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public UserClass queryForId(int id) {
		try {
			return dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public int update(UserClass user) {
		try {
			return dao.update(user);
		} catch (SQLException e) {
			e.printStackTrace();
			// An error also returns 0, so it cannot be told apart from an update that matched no
			// row.
			return 0;
		}
	}

	public void createOrUpdate(UserClass user) {
		try {
			// createOrUpdate inserts when no row has the user's id yet, and otherwise updates that
			// row.
			dao.createOrUpdate(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
