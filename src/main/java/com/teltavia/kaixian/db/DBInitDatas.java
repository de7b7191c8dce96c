/*
 * Seeds the local ORMLite database through DatabaseHelper and uses the Context given at
 * construction for every DAO lookup. initDB runs columns, then settings, then menus. Column and
 * menu rows are wiped and rebuilt on each call, but the settings row is created only when id 1 is
 * absent. Each step catches its own SQLException, so a failure in one step does not stop the next.
 */
package com.teltavia.kaixian.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.kaixian.dataclass.MenuClass;
import com.teltavia.kaixian.dataclass.SettingClass;

import java.sql.SQLException;
import java.util.List;

public class DBInitDatas {
	public Context context;

	public DBInitDatas(Context c) {
		this.context = c;
	}

	/**
	 * 初始化數據
	 */
	public void initDB() {
		// 初始化主頁上面導航欄欄目
		initColumnDatas();
		// 初始化設置數據
		initSetting();
		// 初始化menu菜单的數據
		initMenu();
	}

	/**
	 * 初始化本地数据库栏目数据
	 */
	public void initColumnDatas() {
		// Parallel arrays: entry i of codes, titles and image names forms one top-level column, so
		// all three must keep the same length.
		String[] codeArr = { "520", "525", "538", "2164", "526" };
		String[] titleArr = { "首页", "问政", "生活", "商城", "群团" };
		String[] imgUrlArr = { "tltab_home", "tltab_zj", "tltab_sh", "",
				"tltab_my" };
		// 去掉原來的數據，在创建新的数据
		try {
			// A failed delete is only printed, and the inserts below still run.
			Dao<ColumnsInfo, Integer> daoColumn = DatabaseHelper.getHelper(
					context).getDao(ColumnsInfo.class);
			List<ColumnsInfo> scolumn = daoColumn.queryForAll();
			daoColumn.delete(scolumn);
		} catch (SQLException e) {

			e.printStackTrace();
		}

		// 加载栏目分类的数据
		for (int i = 0; i < codeArr.length; i++) {
			ColumnsInfo info = new ColumnsInfo();
			info.id = codeArr[i];
			info.code = codeArr[i];
			// Top-level columns use parent "0" and reuse their code as id, so "520" gives both id
			// and code "520".
			info.parentCode = "0";
			info.name = titleArr[i];
			info.imageUrl = imgUrlArr[i];
			info.viewCountType = 0;
			// 将数据放到数据库中
			try {
				DatabaseHelper.getHelper(context)
						.getDao(ColumnsInfo.class).create(info);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

		// 进行下面栏目的数据添加
		Integer[] navIdArray = { 521, 522, 523, 524, 531, 545, 542, 527, 528,
				529, 530 };
		// navTitle, navTempletArray and columnUrlArr share navIdArray's index and hold 11 entries
		// each; a shorter array throws ArrayIndexOutOfBoundsException.
		String[] navTitle = { "快讯", "渝闻", "天下", "政策", "图库", "专题", "全媒体",
				"最新动态", "组织简介", "政策解读", "互动" };

		String[] navTempletArray = { "NEWS_NORMAL_TOP_PLF",
				"NEWS_NORMAL_TOP_PLF", "NEWS_NORMAL_TOP_PLF", "NEWS_NOMAR",
				"NEWS_CHILD_NOTOP_PLF", "NEWS_NOMAR", "JJ_DUOMEITI",
				"NEWS_NORMAL_TOP_PLF", "NEWS_NOMAR", "NEWS_NOMAR",
				"HUATI_PLF", };

		String[] columnUrlArr = { "", "", "", "", "", "", "", "", "", "", "", };

		for (int i = 0; i < navIdArray.length; i++) {
			// 获取父类CODE的值为空
			String parentcode = "";
			// 对父类code赋值：前7个属于首页，后4个属于群团
			if (i >= 0 && i <= 6) {
				// Indexes 0 to 6 go under 520 and 7 to 10 under 526; any index past 10 would keep
				// an empty parent code.
				parentcode = codeArr[0];
			} else if (i >= 7 && i <= 10) {
				parentcode = codeArr[4];
			}

			ColumnsInfo info = new ColumnsInfo();
			info.name = navTitle[i];
			// A child code is the parent code, a dot, then the child's own id: i = 0 gives
			// "520.521" and i = 7 gives "526.527".
			info.code = parentcode + "." + navIdArray[i];
			info.id = "" + navIdArray[i];
			info.isSelected = 1;
			info.columnsUrl = columnUrlArr[i];
			info.parentCode = parentcode;
			info.templetCode = navTempletArray[i];
			info.viewCountType = 0;

			try {
				// Each insert has its own try, so one failing row does not block the rest.
				DatabaseHelper.getHelper(context)
						.getDao(ColumnsInfo.class).create(info);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

	}

	// 第一次实始化设置
	public void initSetting() {
		try {
			SettingClass setting = (SettingClass) DatabaseHelper.getHelper(context).getDao(
					SettingClass.class).queryForId(1);
			// 如果不存在就添加
			if (setting == null) {
				// Reached only when row 1 is missing, so settings that are already stored are
				// never overwritten here.
				SettingClass settingDB = new SettingClass();
				settingDB.setId(1);
				settingDB.setFontsize(2);
				settingDB.setIsNightStyle(0);
				settingDB.setIsNoPic(0);
				settingDB.setIsPush(1);
				settingDB.setVesionNo(1);
				settingDB.setViewVersion("1.0.0");
				DatabaseHelper.getHelper(context).getDao(SettingClass.class)
						.create(settingDB);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化menu数据
	 */
	private void initMenu() {
		Dao<MenuClass, Integer> daoMenu;
		try {
			daoMenu = DatabaseHelper.getHelper(context)
					.getDao(MenuClass.class);
			// 首先删除menu的数据
			List<MenuClass> menus = daoMenu.queryForAll();
			// The delete, the lookup and the inserts share one try, so if the delete throws, no
			// menus are created.
			daoMenu.delete(menus);
			// 查询menu的数据
			MenuClass menu = (MenuClass) DatabaseHelper.getHelper(context)
					.getDao(MenuClass.class).queryForId(1);
			// 初始化数据
			if (menu == null) {
				// Runs on every call, because the table was just emptied and queryForId returns
				// null for an id it cannot find.
				String[] codeArr = { "520", "525", "538", "2164", "526" };
				String[] titleArr = { "首页", "问政", "生活", "商城", "群团" };
				// 存储本地的菜单,默认是5个菜单
				for (int i = 0; i < titleArr.length; i++) {
					// 存储导航的信息
					MenuClass menuDB = new MenuClass();
					menuDB.parentId = codeArr[i];
					menuDB.imageUrl = "";
					menuDB.name = titleArr[i];
					// The numeric id is parsed from the code, so "2164" becomes 2164, while
					// parentId keeps the code string.
					menuDB.id = Integer.parseInt(codeArr[i]);
					DatabaseHelper.getHelper(context).getDao(MenuClass.class)
							.create(menuDB);
				}

			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
