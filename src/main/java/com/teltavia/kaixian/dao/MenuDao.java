/*
 * Wraps the ORMLite Dao for MenuClass rows taken from the shared DatabaseHelper, catching
 * SQLExceptions instead of throwing them.
 */
package com.teltavia.kaixian.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.kaixian.dataclass.MenuClass;
import com.teltavia.kaixian.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 菜单表的操作；数据库错误只打印，不向外抛出
 */
public class MenuDao {
	private Dao<MenuClass, Integer> dao;

	public MenuDao(Context context) {
		try {
			dao = DatabaseHelper.getHelper(context).getDao(MenuClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 所有菜单，按写入的顺序（第 i 行对应第 i 个菜单）
	 */
	public List<MenuClass> queryForAll() {
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			// A database error gives null, not an empty list, so callers must check for it.
			return null;
		}
	}
}
