/*
 * Drives the 名家 channel's screens under Robolectric against the server that TestSupport starts
 * before each test. The screens covered are the FamousFragment column, NewsListAdapter's recommend
 * row, FamousNewsSearchActivity, FamousSpecialColumnActivity, FamousMyConcernedActivity,
 * RecommendHomeView and MyyRefreshLoadMoreCt. Answers arrive asynchronously, so checks poll with
 * TestSupport.waitUntil or call settle, which idles the main looper. startedActivity drains the
 * started-intent queue and returns the last intent, so tests call it once to clear old intents
 * before the click whose intent they check. Helpers find shown authors by walking the view tree
 * for author_name texts and read private fields by reflection.
 */
package com.teltavia.kaixian.famous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.TestSupport;
import com.teltavia.kaixian.activity.firstpage.LoginActivity;
import com.teltavia.kaixian.adapter.NewsListAdapter;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.dataclass.SearchSpDataClass;
import com.teltavia.kaixian.db.DatabaseHelper;
import com.teltavia.kaixian.famous.controller.activity.FamousMyConcernedActivity;
import com.teltavia.kaixian.famous.controller.activity.FamousNewsSearchActivity;
import com.teltavia.kaixian.famous.controller.activity.FamousSpecialColumnActivity;
import com.teltavia.kaixian.famous.controller.fragment.FamousFragment;
import com.teltavia.kaixian.famous.dataclass.DropDownDataClass;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.famous.view.AutoLoadRecyclerView;
import com.teltavia.kaixian.famous.view.MyyRefreshLoadMoreCt;
import com.teltavia.kaixian.famous.view.RecommendHomeView;
import com.teltavia.kaixian.view.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 名家 channel against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FamousChannelTest {

	/**
	 * Runs before every test, so each test talks to a freshly started server.
	 */
	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/**
	 * There is no logIn in this test, so following an author is expected to lead to LoginActivity.
	 */
	@Test
	public void columnLoggedOutShowsRecommendedAuthorsAndArticlesAndPagesToEnd() {
		View root = openColumn();
		// Waits until both the author strip and the first page of articles are filled.
		TestSupport.waitUntil(() -> names(root, R.id.famous_ll_hiddenhead_scroll).size() > 0 && articleCount(root, R.id.xlistview) > 0);
		assertEquals(View.VISIBLE, root.findViewById(R.id.ll_myrecommend).getVisibility());
		View cell = ((ViewGroup) root.findViewById(R.id.famous_ll_hiddenhead_scroll)).getChildAt(0);
		// Drops any intents started so far, so the next startedActivity sees only the follow
		// click.
		startedActivity();
		cell.findViewById(R.id.famous_hidden_focus).performClick();
		assertEquals(LoginActivity.class.getName(), startedActivity().getComponent().getClassName());
		cell.performClick();
		Intent author = startedActivity();
		assertEquals(FamousSpecialColumnActivity.class.getName(), author.getComponent().getClassName());
		// The author intent carries the clicked cell's data as the serializable "recommendData";
		// its nickname must match the name shown in the cell.
		assertEquals(text(cell, R.id.author_name), ((RecommendDataClass.RecommendDataListInfo) author.getSerializableExtra("recommendData")).nickname);

		XListView list = (XListView) root.findViewById(R.id.xlistview);
		// XListView wraps its adapter in a HeaderViewListAdapter, so the test unwraps it to reach
		// the article rows themselves.
		ListAdapter articles = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View article = articles.getView(0, null, list);
		article.performClick();
		Intent detail = startedActivity();
		assertEquals(text(article, R.id.tv_title), ((NewListItemDataClass.NewListInfo) detail.getSerializableExtra("newscontent")).title);
		// The detail intent carries the article and its position, 0 here.
		assertEquals(0, detail.getIntExtra("newsIndex", -1));
		int firstPage = articleCount(root, R.id.xlistview);
		// Loading through the footer must eventually add rows beyond the first page.
		int count = pageToEnd(list, root, R.id.xlistview);
		assertTrue(count > firstPage);
		// The refresh is called straight on the listener held in a private field. Waiting until
		// the count is back to the first page's size shows that a refresh replaces the list rather
		// than appending to it.
		listener(list).onRefresh();
		list.scrollListBy(600); // scrolled before the first page is in
		TestSupport.waitUntil(() -> articleCount(root, R.id.xlistview) == firstPage);

		root.findViewById(R.id.famous_hidden_more).performClick();
		assertEquals(FamousNewsSearchActivity.class.getName(), startedActivity().getComponent().getClassName());
	}

	@Test
	public void recommendRowChangesBatchAndFollowsIntoMyFollowsAndHeader() {
		// Logged in before the row is built, so follow clicks go to the server instead of to
		// login.
		TestSupport.logIn(RuntimeEnvironment.getApplication(), "reader", "reader123");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The same list is passed to the adapter. Later checks compare its size with the strip and
		// read its isSubscribe flags, so the adapter is expected to fill this very list.
		ArrayList<RecommendDataClass.RecommendDataListInfo> authors = new ArrayList<>();
		NewListItemDataClass.NewListInfo row = new NewListItemDataClass.NewListInfo();
		// listViewType "20" selects the recommend row.
		row.listViewType = "20";
		ArrayList<NewListItemDataClass.NewListInfo> rows = new ArrayList<>();
		rows.add(row);
		ListView list = new ListView(host);
		host.setContentView(list);
		list.setAdapter(new NewsListAdapter(host, rows, "要闻", "1", "NEWS_NORMAL_PLF", authors));
		TestSupport.waitUntil(() -> list.getChildCount() == 1);
		// The strip stays empty until the change button first loads a batch.
		assertTrue(names(list, R.id.famous_ll_hiddenhead_scroll).isEmpty());
		list.findViewById(R.id.famous_home_change).performClick();
		TestSupport.waitUntil(() -> names(list, R.id.famous_ll_hiddenhead_scroll).size() > 0);
		List<String> first = names(list, R.id.famous_ll_hiddenhead_scroll);
		assertEquals(authors.size(), first.size());
		// Asks for at most five more batches and stops as soon as the shown names differ from the
		// first batch.
		for (int i = 0; i < 5 && first.equals(names(list, R.id.famous_ll_hiddenhead_scroll)); i++) {
			list.findViewById(R.id.famous_home_change).performClick();
			settle();
		}
		assertNotEquals(first, names(list, R.id.famous_ll_hiddenhead_scroll));

		// following from the strip adds the author to my follows and the channel header; unfollowing removes it
		ViewGroup strip = (ViewGroup) list.findViewById(R.id.famous_ll_hiddenhead_scroll);
		// Finds the first cell whose follow button is visible, meaning an author not yet followed.
		int i = 0;
		while (strip.getChildAt(i).findViewById(R.id.famous_hidden_focus).getVisibility() != View.VISIBLE) {
			i++;
		}
		String name = text(strip.getChildAt(i), R.id.author_name);
		strip.getChildAt(i).findViewById(R.id.famous_hidden_focus).performClick();
		// Following must set that author's isSubscribe to "1" in the shared list.
		TestSupport.waitUntil(() -> authorFollowed(authors, name));
		assertTrue(myFollows().contains(name));
		// A column opened afterwards must show the followed author in its header and make the
		// my-follows block visible.
		View column = openColumn();
		TestSupport.waitUntil(() -> names(column, R.id.famous_ll_hiddenhead_scroll).contains(name));
		assertEquals(View.VISIBLE, column.findViewById(R.id.ll_myconcerned).getVisibility());
		ViewGroup header = (ViewGroup) column.findViewById(R.id.famous_ll_hiddenhead_scroll);
		startedActivity();
		// The header's last cell is expected to open the my-follows screen.
		header.getChildAt(header.getChildCount() - 1).performClick();
		assertEquals(FamousMyConcernedActivity.class.getName(), startedActivity().getComponent().getClassName());
		ViewGroup strip2 = (ViewGroup) list.findViewById(R.id.famous_ll_hiddenhead_scroll);
		// Unfollows through the same author's followed button. The index from names is used as the
		// child index, which relies on one author_name per cell.
		strip2.getChildAt(names(list, R.id.famous_ll_hiddenhead_scroll).indexOf(name)).findViewById(R.id.famous_hidden_focused).performClick();
		TestSupport.waitUntil(() -> !authorFollowed(authors, name));
		assertFalse(myFollows().contains(name));
	}

	@Test
	public void searchByNameKeepsHistoryAndFollowsFromResults() throws Exception {
		TestSupport.logIn(RuntimeEnvironment.getApplication(), "reader", "reader123");
		FamousNewsSearchActivity search = Robolectric.buildActivity(FamousNewsSearchActivity.class).setup().get();
		ListView categories = (ListView) search.findViewById(R.id.listview1);
		// Waits for more than one category and for the first results.
		TestSupport.waitUntil(() -> categories.getAdapter().getCount() > 1 && articleCount(search.getWindow().getDecorView(), R.id.listview2) > 0);
		assertEquals("推荐", ((TextView) categories.getAdapter().getView(0, null, categories).findViewById(R.id.left_item)).getText().toString());

		// Clicks the category at position 2, then reads its label; every result shown afterwards
		// must belong to that category.
		categories.getAdapter().getView(2, null, categories).performClick();
		String category = ((TextView) categories.getAdapter().getView(2, null, categories).findViewById(R.id.left_item)).getText().toString();
		TestSupport.waitUntil(() -> allOf((ListView) search.findViewById(R.id.listview2), category));

		EditText field = (EditText) search.findViewById(R.id.et_news_search);
		// Input of only spaces must raise the toast instead of starting a search.
		field.setText("  ");
		search.findViewById(R.id.iv_news_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		field.setText("山城");
		search.findViewById(R.id.iv_news_search).performClick();
		// names with id 0 walks the whole result list, which must show exactly one author.
		TestSupport.waitUntil(() -> names(search.findViewById(R.id.listview2), 0).equals(single("山城财经")));
		((XListView) search.findViewById(R.id.listview2)).mFooterView.performClick(); // a row opened after loading more
		// Lets the footer's load finish. In the next click, position 1 is the first result,
		// because the list's header takes position 0.
		settle();
		((ListView) search.findViewById(R.id.listview2)).performItemClick(null, 1, 0);
		assertEquals("山城财经", ((RecommendDataClass.RecommendDataListInfo) startedActivity().getSerializableExtra("recommendData")).nickname);
		// The search is kept as a SearchSpDataClass row; the latest record is the last one
		// returned.
		List<SearchSpDataClass> records = DatabaseHelper.getHelper(search).getDao(SearchSpDataClass.class).queryForAll();
		assertEquals("山城", records.get(records.size() - 1).getRecord());

		// The row is located by the name it shows; its follow and followed buttons swap visibility
		// as the state changes.
		View row = rowView(search.findViewById(R.id.listview2), "山城财经");
		row.findViewById(R.id.famous_hidden_list_focus).performClick();
		TestSupport.waitUntil(() -> row.findViewById(R.id.famous_hidden_list_focused).getVisibility() == View.VISIBLE);
		assertTrue(myFollows().contains("山城财经"));
		row.findViewById(R.id.famous_hidden_list_focused).performClick();
		TestSupport.waitUntil(() -> row.findViewById(R.id.famous_hidden_list_focus).getVisibility() == View.VISIBLE);
		assertFalse(myFollows().contains("山城财经"));
		// Choosing 推荐 while the field still holds text must show the recommended authors again.
		// The held list must match the shown rows, so no page is kept twice.
		categories.getAdapter().getView(0, null, categories).performClick(); // 推荐 while the field holds text
		TestSupport.waitUntil(() -> names(search.findViewById(R.id.listview2), 0).contains("周评"));
		settle();
		assertEquals(articleCount(search.findViewById(R.id.listview2), 0), loaded(search));

		// the history is listed when the screen comes back and cleared on request
		FamousNewsSearchActivity again = Robolectric.buildActivity(FamousNewsSearchActivity.class).setup().get();
		// On a fresh screen, clicking the field opens a popup listing the stored history.
		again.findViewById(R.id.et_news_search).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView history = (ListView) pop.getContentView().findViewById(R.id.lvlist_news_search_pop);
		assertEquals("山城", history.getAdapter().getItem(0));
		// Clearing must empty both the popup's list and the table.
		pop.getContentView().findViewById(R.id.clear_news_search).performClick();
		assertEquals(0, history.getAdapter().getCount());
		assertTrue(DatabaseHelper.getHelper(again).getDao(SearchSpDataClass.class).queryForAll().isEmpty());
	}

	@Test
	public void authorColumnFollowsPagesAndUpdatesSearchList() {
		// Not logged in at first; logIn comes later in the test.
		FamousNewsSearchActivity search = Robolectric.buildActivity(FamousNewsSearchActivity.class).setup().get();
		TestSupport.waitUntil(() -> names(search.findViewById(R.id.listview2), 0).contains("周评"));
		ListView results = (ListView) search.findViewById(R.id.listview2);
		settle(); // the first page asked for at start and again at resume is kept once
		assertEquals(articleCount(results, 0), loaded(search));
		startedActivity();
		// Following while logged out must start LoginActivity. The test polls because the intent
		// may only start after an asynchronous step.
		rowView(results, "周评").findViewById(R.id.famous_hidden_list_focus).performClick();
		Intent[] login = new Intent[1];
		// The one-element array lets the lambda store the intent it found.
		TestSupport.waitUntil(() -> (login[0] = startedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
		// 1 + the index skips the list's header, opening 周评's column with the intent captured
		// next.
		results.performItemClick(null, 1 + names(results, 0).indexOf("周评"), 0);
		Intent open = startedActivity();

		// logged out: following leads to login
		ActivityController<FamousSpecialColumnActivity> column = Robolectric.buildActivity(FamousSpecialColumnActivity.class, open).setup();
		View root = column.get().getWindow().getDecorView();
		TestSupport.waitUntil(() -> "周评".equals(text(root, R.id.author_name)) && articleCount(root, R.id.famous_detal_xlistview) > 0);
		root.findViewById(R.id.famous_head_focus).performClick();
		assertEquals(LoginActivity.class.getName(), startedActivity().getComponent().getClassName());

		// The column's own list must page past its first page too.
		int firstPage = articleCount(root, R.id.famous_detal_xlistview);
		assertTrue(pageToEnd((XListView) root.findViewById(R.id.famous_detal_xlistview), root, R.id.famous_detal_xlistview) > firstPage);
		column.pause().resume(); // back on the screen, scrolled before the first page is in
		((ListView) root.findViewById(R.id.famous_detal_xlistview)).scrollListBy(600);

		// After logging in, a refresh reloads the author. The head is then expected to show the
		// followed state that the server keeps for this user.
		TestSupport.logIn(RuntimeEnvironment.getApplication(), "reader", "reader123");
		listener((XListView) root.findViewById(R.id.famous_detal_xlistview)).onRefresh();
		TestSupport.waitUntil(() -> root.findViewById(R.id.famous_head_focused).getVisibility() == View.VISIBLE);
		root.findViewById(R.id.famous_head_focused).performClick();
		TestSupport.waitUntil(() -> root.findViewById(R.id.famous_head_focus).getVisibility() == View.VISIBLE);
		// This is the author object the search screen opened from its results. Following and
		// unfollowing in the column are expected to update its isSubscribe, "0" after unfollowing
		// and "1" after following.
		RecommendDataClass.RecommendDataListInfo opened = (RecommendDataClass.RecommendDataListInfo) field(search, "mRecommendDataListInfo");
		assertEquals("0", opened.isSubscribe);
		assertFalse(myFollows().contains("周评"));
		root.findViewById(R.id.famous_head_focus).performClick();
		TestSupport.waitUntil(() -> root.findViewById(R.id.famous_head_focused).getVisibility() == View.VISIBLE);
		assertEquals("1", opened.isSubscribe);
		assertTrue(myFollows().contains("周评"));
	}

	@Test
	public void authorDetailShowsIntroOrExtendedInfoByType() {
		// Author "102" is expected to have a plain intro: text indented with two tabs, and the
		// extended info block hidden.
		View text = author("102");
		TestSupport.waitUntil(() -> text(text, R.id.famous_head_describe).length() > 0);
		assertTrue(text(text, R.id.famous_head_describe).startsWith("\t\t"));
		assertEquals(View.GONE, text.findViewById(R.id.famous_dav_info).getVisibility());
		// "More" expands the intro: the retract control appears and the line limit rises above
		// two.
		text.findViewById(R.id.famous_tv_more).performClick();
		assertEquals(View.VISIBLE, text.findViewById(R.id.famous_head_describe_retract).getVisibility());
		assertTrue(((TextView) text.findViewById(R.id.famous_head_describe)).getMaxLines() > 2);

		// Author "101" is expected to have two extended-info entries and the v badge.
		View extended = author("101");
		ViewGroup info = (ViewGroup) extended.findViewById(R.id.famous_dav_info);
		TestSupport.waitUntil(() -> info.getChildCount() == 2);
		assertFalse(text(info.getChildAt(0), R.id.famous_hidden_dav_title).isEmpty());
		assertEquals(View.VISIBLE, extended.findViewById(R.id.iv_v).getVisibility());
		// Tapping the first entry opens its description only; the second stays closed.
		info.getChildAt(0).findViewById(R.id.ll_person_detail).performClick();
		assertEquals(View.VISIBLE, info.getChildAt(0).findViewById(R.id.lin_famous_hidden_dav_describe).getVisibility());
		assertEquals(View.GONE, info.getChildAt(1).findViewById(R.id.lin_famous_hidden_dav_describe).getVisibility());
	}

	@Test
	public void myFollowsGridRefreshesLoadsMoreAndOpensAuthors() {
		TestSupport.logIn(RuntimeEnvironment.getApplication(), "reader", "reader123");
		FamousMyConcernedActivity mine = Robolectric.buildActivity(FamousMyConcernedActivity.class).setup().get();
		AutoLoadRecyclerView grid = (AutoLoadRecyclerView) mine.findViewById(R.id.pgvFamousMall);
		TestSupport.waitUntil(() -> names(grid, 0).contains("周评"));
		List<String> shown = names(grid, 0);
		ShadowToast.reset();
		// A scroll of 20 pixels asks for more. With nothing left, the toast appears and the grid
		// is unchanged.
		grid.onScrolled(0, 20);
		TestSupport.waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(shown, names(grid, 0));
		long t = SystemClock.uptimeMillis();
		// A drag from y 10 down to y 600 within 100 ms is fed in as a pull to refresh; the same
		// authors must come back.
		grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		grid.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 600, 0));
		TestSupport.waitUntil(() -> names(grid, 0).equals(shown));

		startedActivity();
		// findViewById returns the first grid cell, which is expected to open an author column.
		grid.findViewById(R.id.ll_myrecommend_gitem).performClick();
		assertEquals(FamousSpecialColumnActivity.class.getName(), startedActivity().getComponent().getClassName());
		mine.findViewById(R.id.famous_hidden_more).performClick();
		assertEquals(FamousNewsSearchActivity.class.getName(), startedActivity().getComponent().getClassName());
	}

	@Test
	public void recommendStripNamesEachAuthorAndTakesNoList() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		RecommendHomeView strip = new RecommendHomeView(host, null);
		// A first call with a null list must not fail. The second call, with two authors, must
		// then show both names in order.
		strip.setRecommendHomeData(host, 720, null, null, true, true, false);
		ArrayList<RecommendDataClass.RecommendDataListInfo> authors = new ArrayList<>();
		for (String name : new String[] {"周评", "观澜"}) {
			authors.add(new RecommendDataClass.RecommendDataListInfo());
			authors.get(authors.size() - 1).nickname = name;
		}
		strip.setRecommendHomeData(host, 720, authors, null, false, true, false);
		assertEquals(Arrays.asList("周评", "观澜"), names(strip, R.id.famous_ll_hiddenhead_scroll));
	}

	@Test
	public void dropDownMadeInCodeHighlightsEachTabsOwnSelection() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The drop-down is built in code with two tabs of two entries each; every entry's key and
		// value are the tab name followed by 0 or 1.
		MyyRefreshLoadMoreCt menu = new MyyRefreshLoadMoreCt(host);
		Map<String, ArrayList<DropDownDataClass>> items = new LinkedHashMap<>();
		for (String tab : new String[] {"分类", "排序"}) {
			items.put(tab, new ArrayList<>());
			for (int i = 0; i < 2; i++) {
				DropDownDataClass d = new DropDownDataClass();
				d.key = d.value = tab + i;
				items.get(tab).add(d);
			}
		}
		menu.addDropDownView(null, new ArrayList<>(items.keySet()), items, new View(host));
		host.setContentView(menu);
		// Selects "排序1" on tab 1, then opens that tab through its header, child 1 of the first
		// child.
		menu.setShowDropDownName("排序1", 1);
		((ViewGroup) menu.getChildAt(0)).getChildAt(1).performClick();
		// the first tab's page, beside the open one, still marks its own row 0
		ListAdapter first = (ListAdapter) ((List<?>) field(menu, "mArrayCommonAdapter")).get(0);
		assertEquals(0xFF666666, ((TextView) first.getView(1, null, null).findViewById(R.id.tvDropDownItemView)).getCurrentTextColor());
	}

	// ---------------------------------------------------------------- helpers

	/** Rows the search screen holds for paging and opening (its accumulated list). */
	private static int loaded(FamousNewsSearchActivity search) {
		// Size of the list the search screen accumulates across pages, read from a private field.
		return ((RecommendDataClass.RecommendDataInfo) field(search, "dataBeanTemp")).dataList.size();
	}

	/**
	 * Hosts a FamousFragment built with "9". commitNow attaches it synchronously, so getView is
	 * ready on return.
	 */
	private static View openColumn() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FamousFragment fragment = new FamousFragment("9");
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment.getView();
	}

	/**
	 * Opens an author column for an author object that has only this id set.
	 */
	private static View author(String id) {
		RecommendDataClass.RecommendDataListInfo a = new RecommendDataClass.RecommendDataListInfo();
		a.id = id;
		Intent i = new Intent().putExtra("recommendData", a);
		return Robolectric.buildActivity(FamousSpecialColumnActivity.class, i).setup().get().getWindow().getDecorView();
	}

	/** True when the right-hand list shows authors and every one is of this category. */
	private static boolean allOf(ListView list, String category) {
		// Any row of another category returns false. An empty list also returns false, through the
		// final check.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (!category.equals(((RecommendDataClass.RecommendDataListInfo) rows.getItem(i)).categoryName)) {
				return false;
			}
		}
		return rows.getCount() > 0;
	}

	/** Names of the author cells under the view with this id (0: the view itself), "我的关注" included. */
	private static List<String> names(View root, int id) {
		// An id of 0 means the given view itself is walked.
		List<String> out = new ArrayList<>();
		collect(id == 0 ? root : root.findViewById(id), out);
		return out;
	}

	/**
	 * Depth first, in child order, adding the text of each TextView whose id is author_name.
	 */
	private static void collect(View v, List<String> out) {
		if (v instanceof TextView && v.getId() == R.id.author_name) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/**
	 * Looks only at the view's direct children and returns the first one that shows this name;
	 * fails the test with AssertionError when no child does.
	 */
	private static View rowView(View list, String name) {
		ViewGroup g = (ViewGroup) list;
		for (int i = 0; i < g.getChildCount(); i++) {
			if (names(g.getChildAt(i), 0).contains(name)) {
				return g.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not shown");
	}

	private static List<String> single(String s) {
		List<String> l = new ArrayList<>();
		l.add(s);
		return l;
	}

	/**
	 * The first author with this nickname decides: true only when isSubscribe is "1". When no
	 * author matches, the result is false.
	 */
	private static boolean authorFollowed(List<RecommendDataClass.RecommendDataListInfo> authors, String name) {
		for (RecommendDataClass.RecommendDataListInfo a : authors) {
			if (a.nickname.equals(name)) {
				return "1".equals(a.isSubscribe);
			}
		}
		return false;
	}

	/** The followed authors as the 我的关注 grid shows them. */
	private static List<String> myFollows() {
		// Opens a new my-follows screen on each call. The toast is reset first, so the wait ends
		// only on a grid cell or this screen's own "没有更多数据" toast; an empty follow list gives that
		// toast.
		FamousMyConcernedActivity mine = Robolectric.buildActivity(FamousMyConcernedActivity.class).setup().get();
		View grid = mine.findViewById(R.id.pgvFamousMall);
		ShadowToast.reset();
		TestSupport.waitUntil(() -> mine.findViewById(R.id.ll_myrecommend_gitem) != null || "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		return names(grid, 0);
	}

	private static int articleCount(View root, int listId) {
		// Counts only the wrapped rows, without the header and footer.
		return ((HeaderViewListAdapter) ((ListView) (listId == 0 ? root : root.findViewById(listId))).getAdapter()).getWrappedAdapter().getCount();
	}

	/** Loads more through the list's footer until a load adds nothing; returns the row count. */
	private static int pageToEnd(XListView list, View root, int listId) {
		// Each round clicks the footer and settles; the loop stops at the first round that adds
		// nothing and returns the final count.
		int before;
		int after = articleCount(root, listId);
		do {
			before = after;
			list.mFooterView.performClick();
			settle();
			after = articleCount(root, listId);
		} while (after > before);
		return after;
	}

	private static XListView.IXListViewListener listener(XListView list) {
		return (XListView.IXListViewListener) field(list, "mListViewListener");
	}

	/**
	 * Searches the object's class and then each superclass for a declared field of this name, so
	 * inherited private fields are found; an IllegalAccessException becomes an AssertionError.
	 */
	private static Object field(Object o, String name) {
		try {
			for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return f.get(o);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static Intent startedActivity() {
		Intent last = null;
		// getNextStartedActivity removes the intent it returns, so the loop empties the queue. The
		// result is null when no activity was started.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			last = i;
		}
		return last;
	}

	private static void settle() {
		// Ten rounds, each idling the main looper and then sleeping 60 ms, give work on other
		// threads about 600 ms to post its results. The final idle runs whatever was posted last.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
