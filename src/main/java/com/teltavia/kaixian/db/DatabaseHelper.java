/*
 * ORMLite SQLite helper for kaixian.db, which the DAO classes reach through getHelper. onCreate
 * makes one table for each entity in TABLES. onUpgrade drops all of those tables and builds them
 * again, so a version change discards the cached news, the settings and the user row. getDao
 * returns a raw Dao so each DAO class can assign it to its own typed field.
 */
package com.teltavia.kaixian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.kaixian.dataclass.MenuClass;
import com.teltavia.kaixian.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.kaixian.dataclass.SearchSpDataClass;
import com.teltavia.kaixian.dataclass.SettingClass;
import com.teltavia.kaixian.dataclass.UserClass;

import java.sql.SQLException;

/**
 * 本地数据库：栏目、设置、菜单、用户、新闻缓存、搜索记录
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "kaixian.db";
	/**
	 * Raising this number makes SQLite call onUpgrade on the next open.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Both onCreate and onUpgrade loop over this array. An entity left out gets no table, so its
	 * queries fail at runtime.
	 */
	private static final Class<?>[] TABLES = { ColumnsInfo.class, SettingClass.class, MenuClass.class,
			UserClass.class, NewListInfo.class, SearchSpDataClass.class };

	private static DatabaseHelper instance;
	private final Context appContext;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// The constructor is called only from getHelper with the application context, so the
		// shared helper never holds on to an Activity.
		this.appContext = context;
	}

	/**
	 * One helper per application; a new application (as in a test run) gets a new one.
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
		// getHelper is synchronized on the class, so two threads cannot build two helpers at the
		// same time.
		Context app = context.getApplicationContext();
		// The check compares by identity: a different Application object replaces the helper.
		if (instance == null || instance.appContext != app) {
			instance = new DatabaseHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			// A failed table creation is rethrown unchecked, so opening the database fails instead
			// of carrying on with tables missing.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class<?> table : TABLES) {
				// ignoreErrors true lets the drops go on when a table does not exist yet.
				TableUtils.dropTable(connectionSource, table, true);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		// onCreate is called directly to rebuild every table after the drops.
		onCreate(database, connectionSource);
	}

	/**
	 * Raw Dao, so callers may assign it to any Dao type or call queryForId(1) on it directly.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public synchronized Dao getDao(Class clazz) throws SQLException {
		// The parent looks the Dao up through ORMLite's DaoManager, so repeated calls for one
		// class return the same Dao.
		return super.getDao(clazz);
	}
}
