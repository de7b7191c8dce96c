/*
 * Checks the ORMLite-backed data layer: seeding by DBInitDatas.initDB, reading the user back
 * through QueryDataBaseUtils, JSON parsing by getDataClassFromStr, and paging of cached news rows
 * by their generated index. Every test reaches the tables through DatabaseHelper.getHelper, using
 * the Robolectric application as the context.
 */
package com.teltavia.kaixian.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.j256.ormlite.dao.Dao;
import com.teltavia.kaixian.dao.MenuDao;
import com.teltavia.kaixian.dao.SettingDao;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.kaixian.dataclass.MenuClass;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.kaixian.dataclass.SettingClass;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.dataclass.WeatherDataClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	/**
	 * The context handed to every DAO and to the helper.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Names of the columns whose parentCode matches, in the order the query returns them.
	 */
	private List<String> names(Dao<ColumnsInfo, Integer> dao, String parentCode) throws Exception {
		List<String> names = new ArrayList<>();
		for (ColumnsInfo c : dao.queryBuilder().where().eq("parentCode", parentCode).query()) {
			names.add(c.name);
		}
		return names;
	}

	@Test
	public void initDBSeedsMenusInTabOrderColumnsAndKeepsChangedSettings() throws Exception {
		// initDB runs twice with a setting changed in between. After the second run there are
		// still five menus and 16 columns, and the changed isNightStyle survives, so a rerun
		// neither duplicates seeds nor resets settings.
		new DBInitDatas(app).initDB();
		SettingClass setting = new SettingDao(app).queryForId(1);
		setting.isNightStyle = 1;
		// The change is written through the generic Dao for SettingClass rather than through
		// SettingDao.
		DatabaseHelper.getHelper(app).getDao(SettingClass.class).update(setting);

		new DBInitDatas(app).initDB();

		List<String> menus = new ArrayList<>();
		for (MenuClass m : new MenuDao(app).queryForAll()) {
			menus.add(m.getName());
		}
		assertEquals("[首页, 问政, 生活, 商城, 群团]", menus.toString());
		Dao<ColumnsInfo, Integer> columns = DatabaseHelper.getHelper(app).getDao(ColumnsInfo.class);
		// 16 columns in total: seven under 520, four under 526, and five under parents not checked
		// here.
		assertEquals(16, columns.queryForAll().size());
		assertEquals("[快讯, 渝闻, 天下, 政策, 图库, 专题, 全媒体]", names(columns, "520").toString());
		assertEquals("[最新动态, 组织简介, 政策解读, 互动]", names(columns, "526").toString());
		SettingClass kept = new SettingDao(app).queryForId(1);
		assertEquals(1, kept.isNightStyle);
		// fontsize was never touched, so this is the seeded value.
		assertEquals(2, kept.fontsize);
	}

	@Test
	public void getUserFromDBReturnsTheStoredUser() {
		// The user is first created with createOrUpdate, then given a token and updated;
		// getUserFromDB must return both the first field and the later one.
		UserClass user = new UserClass();
		user.setId(1);
		user.sessionId = "s1";
		new UserDao(app).createOrUpdate(user);
		user.setToken("t1");
		new UserDao(app).update(user);

		UserClass stored = QueryDataBaseUtils.getUserFromDB(app);
		assertEquals("s1", stored.getSessionId());
		assertEquals("t1", stored.getToken());
	}

	@Test
	public void getDataClassFromStrFillsTheObjectAndSurvivesBadJson() {
		GetColumnRequestDataClass columns = new GetColumnRequestDataClass();
		// An envelope with code, msg and a data array; isSelected arrives as the JSON number 1 and
		// is read as an int.
		columns.getDataClassFromStr("{\"code\":\"0\",\"msg\":\"\",\"data\":[{\"id\":\"521\",\"parentCode\":\"520\","
				+ "\"name\":\"快讯\",\"templetCode\":\"NEWS_NORMAL_TOP_PLF\",\"isSelected\":1}]}");
		assertEquals("0", columns.code);
		assertEquals("快讯", columns.data.get(0).name);
		assertEquals(1, columns.data.get(0).isSelected);

		// WeatherDataClass declares its own un-annotated code and message.
		WeatherDataClass weather = new WeatherDataClass();
		weather.getDataClassFromStr("{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"cityName\":\"重庆\"}}");
		assertEquals("ok", weather.msg);
		assertEquals("重庆", weather.data.cityName);

		// Input that is not JSON is expected to leave code and data null instead of throwing.
		NewListItemDataClass bad = new NewListItemDataClass();
		bad.getDataClassFromStr("<html>502</html>");
		assertNull(bad.code);
		assertNull(bad.data);
	}

	@Test
	public void cachedNewsRowsPageByGeneratedIndex() throws Exception {
		// As NewListFragement.writeDatabase does: one object, filled and created once per row.
		Dao<NewListInfo, Integer> dao = DatabaseHelper.getHelper(app).getDao(NewListInfo.class);
		NewListInfo row = new NewListInfo();
		row.setDao(dao);
		for (int i = 0; i < 12; i++) {
			row.setId("n" + i);
			row.setIndexname("快讯");
			row.create();
		}
		// First page: index greater than 0, limited to 10 rows. The next page starts after the
		// 10th row's index, so with 12 rows it returns n10 and n11, which is 12 - 10 = 2 rows.
		List<NewListInfo> page = dao.queryBuilder().limit(10).where().gt("index", 0).and().eq("indexname", "快讯").query();
		assertEquals(10, page.size());
		List<NewListInfo> rest = dao.queryBuilder().limit(10).where().gt("index", page.get(9).getIndex()).and().eq("indexname", "快讯").query();
		assertEquals("n10", rest.get(0).id);
		assertEquals(2, rest.size());
	}
}
