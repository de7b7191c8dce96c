/*
 * Reads SettingClass rows by id through the Dao of the shared DatabaseHelper, printing
 * SQLExceptions instead of throwing them.
 */
package com.teltavia.kaixian.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.kaixian.dataclass.SettingClass;
import com.teltavia.kaixian.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * 设置表的操作；数据库错误只打印，不向外抛出
 */
public class SettingDao {
	private Dao<SettingClass, Integer> dao;

	public SettingDao(Context context) {
		try {
			dao = DatabaseHelper.getHelper(context).getDao(SettingClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public SettingClass queryForId(int id) {
		try {
			return dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			// null stands both for a missing row and for a database error.
			return null;
		}
	}
}
