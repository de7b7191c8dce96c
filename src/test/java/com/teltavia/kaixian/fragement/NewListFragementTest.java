/*
 * Exercises the column list fragment hosted in a bare FragmentActivity, against a local HTTP
 * server that is started before each test. The show helper builds a ColumnsInfo and attaches a
 * NewListFragement to the activity's content view. It then marks the fragment visible so its first
 * load fires, and caches the XListView that the row helpers read and drive. Tests poll
 * TestSupport.waitUntil for asynchronous loads, tap rows, banner pages or header shortcuts, and
 * read the next started intent from the Robolectric shadow to check which screen opens and with
 * which extras. Tests that rebuild the host must reassign controller and activity before calling
 * show again.
 */
package com.teltavia.kaixian.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.TestSupport;
import com.teltavia.kaixian.activity.BigPicActivity;
import com.teltavia.kaixian.activity.ChainWebView;
import com.teltavia.kaixian.activity.DirectSeedingActivity;
import com.teltavia.kaixian.activity.NewDetailActivity;
import com.teltavia.kaixian.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.teltavia.kaixian.activity.NewspaperActvity;
import com.teltavia.kaixian.activity.ReleaseMessageActivity;
import com.teltavia.kaixian.activity.firstpage.F1_firstf;
import com.teltavia.kaixian.activity.firstpage.LoginActivity;
import com.teltavia.kaixian.activity.main.MainActicityBottomMenu;
import com.teltavia.kaixian.activity.webview.BottomLifeWebView;
import com.teltavia.kaixian.bean.response.VideoBean;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.kaixian.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.kaixian.dataclass.SettingClass;
import com.teltavia.kaixian.db.DatabaseHelper;
import com.teltavia.kaixian.util.MediaHelp;
import com.teltavia.kaixian.util.SPreferencesmyy;
import com.teltavia.kaixian.view.ImageCycleView;
import com.teltavia.kaixian.view.MyViewPagerScrollble;
import com.teltavia.kaixian.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.ProxySelector;
import java.util.List;

/** A column page (NewListFragement) hosted as F1_firstf hosts it, fed by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewListFragementTest {

	/**
	 * Kept so a test can pause and resume the host. Replaced whenever a test builds a fresh
	 * activity.
	 */
	private ActivityController<FragmentActivity> controller;
	/**
	 * Hosts the fragment. tapRow, tapCell and the intent checks all read started activities from
	 * it, so it must change together with controller.
	 */
	private FragmentActivity activity;
	/**
	 * Set by show, so every row helper works on the most recently shown fragment.
	 */
	private XListView list;

	/**
	 * Runs before every test, so each test gets a fresh resumed host and a running server for the
	 * fragment's first request.
	 */
	@Before
	public void setUp() {
		TestSupport.startServer();
		// setup() drives the activity to resumed, so fragment transactions can commit immediately.
		controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Builds a column from its id, parent code, name and template code, then attaches its page.
	 * Returns only after the list view exists, so callers can poll rows at once.
	 */
	private NewListFragement show(String id, String parentCode, String name, String templetCode) {
		ColumnsInfo column = new ColumnsInfo();
		column.id = id;
		column.parentCode = parentCode;
		column.name = name;
		column.templetCode = templetCode;
		// The pager argument is a new MyViewPagerScrollble that is not attached to any layout.
		NewListFragement fragment = new NewListFragement(activity, column, new MyViewPagerScrollble(activity, null));
		// commitNow rather than commit, because getView() must be non-null for the lookup below.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// the page is swiped to: one load, sent when it becomes visible
		fragment.setUserVisibleHint(true);
		// Looked up after the visible hint, so the field refers to the list that the first load
		// fills.
		list = (XListView) fragment.getView().findViewById(R.id.xlvinformationitem);
		return fragment;
	}

	/**
	 * After header or footer views are added, XListView's adapter is a HeaderViewListAdapter.
	 * Unwrapping it makes position 0 the first data item rather than a header. Returns null until
	 * the fragment sets an adapter.
	 */
	private ListAdapter rows() {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/**
	 * A missing adapter counts as zero rows, so waitUntil can poll before the first answer
	 * arrives.
	 */
	private int rowCount() {
		return rows() == null ? 0 : rows().getCount();
	}

	/**
	 * Valid only for adapters whose items are NewListInfo; the video adapter holds VideoBean
	 * instead.
	 */
	private NewListInfo row(int i) {
		return (NewListInfo) rows().getItem(i);
	}

	/**
	 * Collects the shown ids in adapter order, for comparing pages fetched online and offline.
	 */
	private List<String> ids() {
		List<String> ids = new java.util.ArrayList<>();
		for (int i = 0; i < rowCount(); i++) {
			ids.add(row(i).id);
		}
		return ids;
	}

	/**
	 * Creates a fresh row view and clicks it, so the row's own click listener runs rather than the
	 * list's item listener. Each call consumes one started intent, and it returns null when the
	 * tap started nothing.
	 */
	private Intent tapRow(int i) {
		rows().getView(i, null, list).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Synthesises a whole gesture at x = 50: ACTION_DOWN at fromY, ten evenly spaced moves 10 ms
	 * apart, and ACTION_UP at toY 120 ms after the down.
	 */
	private void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			// For a drag from 100 to 700, step i lands at 100 + 600 * i / 10, giving 160, 220, and
			// so on up to 700.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/**
	 * Scrolls to the first position and lets the main looper settle the layout, so the downward
	 * drag starts at the top and triggers a refresh.
	 */
	private void pullDown() {
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, 100, 700);
	}

	/**
	 * getCount() includes header and footer positions, so this selects the footer. The upward drag
	 * then triggers load-more.
	 */
	private void pullUp() {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, 600, 100);
	}

	@Test
	public void newsColumnShowsRowsAndBannerAndEachRowOpensItsScreen() {
		show("521", "520", "快讯", "NEWS_NORMAL_TOP_PLF");
		// The first page of column 521 holds ten items, with 52101 first.
		TestSupport.waitUntil(() -> rowCount() == 10);
		assertEquals("52101", row(0).id);
		// The header with id ad_view is an ImageCycleView, and its first child is the ViewPager of
		// banner pages.
		View header = list.findViewById(R.id.ad_view);
		ViewPager banner = (ViewPager) ((ImageCycleView) header).getChildAt(0);
		// Banner data arrives separately from the list rows, so it gets its own wait.
		TestSupport.waitUntil(() -> banner.getAdapter().getCount() == 3);

		banner.getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewDetailActivity.class.getName(), intent.getComponent().getClassName());
		// A banner item sends its own id as columnsId. A list row, below, sends the column id 521
		// instead.
		assertEquals("52181", intent.getStringExtra("columnsId"));
		assertEquals("52181", ((NewListInfo) intent.getSerializableExtra("newscontent")).id);

		// rows of each kind: plain, live (type 4), link (contextType 3), pictures (contextType 1), special (detailViewType 3)
		intent = tapRow(0);
		assertEquals(NewDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("521", intent.getStringExtra("columnsId"));
		assertEquals("52101", ((NewListInfo) intent.getSerializableExtra("newscontent")).id);
		assertEquals(DirectSeedingActivity.class.getName(), tapRow(5).getComponent().getClassName());
		assertEquals(ChainWebView.class.getName(), tapRow(6).getComponent().getClassName());
		intent = tapRow(7);
		assertEquals(BigPicActivity.class.getName(), intent.getComponent().getClassName());
		// The picture viewer receives the row id under informationId rather than a serialized row.
		assertEquals("52108", intent.getStringExtra("informationId"));
		assertEquals(NewDetailZhuanTiActivity_AndroidCreate.class.getName(), tapRow(8).getComponent().getClassName());
	}

	@Test
	public void bannerWithoutATypeOpensTheDetailPage() {
		show("523", "520", "天下", "NEWS_NORMAL_TOP_PLF");
		ViewPager banner = (ViewPager) ((ImageCycleView) list.findViewById(R.id.ad_view)).getChildAt(0);
		// Column 523's banner has four pages, and the page checked is the last one.
		TestSupport.waitUntil(() -> banner.getAdapter().getCount() == 4);
		// Jumps without animation, then idles so the pager lays out its children around page 3.
		banner.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		// The child index holding page 3 is not fixed, so every laid-out page is clicked. This may
		// start several activities.
		for (int i = 0; i < banner.getChildCount(); i++) {
			banner.getChildAt(i).performClick();
		}
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Drains started intents until the first NewDetailActivity one, skipping those started by
		// the other pages.
		while (!NewDetailActivity.class.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals("52384", ((NewListInfo) intent.getSerializableExtra("newscontent")).id);
	}

	@Test
	public void pullingUpPagesToTheEndAndPullingDownStartsOver() {
		show("521", "520", "快讯", "NEWS_NORMAL_TOP_PLF");
		TestSupport.waitUntil(() -> rowCount() == 10);
		// The second page adds six items, 52111 to 52116, for 16 rows in total.
		pullUp();
		TestSupport.waitUntil(() -> rowCount() == 16);
		assertEquals("52111", row(10).id);
		assertEquals("52116", row(15).id);
		// Cleared so that an earlier toast cannot satisfy the wait for the end-of-data toast.
		ShadowToast.reset();
		pullUp();
		TestSupport.waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		// When no more data arrives, the row count stays at 16.
		assertEquals(16, rowCount());
		pullDown();
		// A refresh replaces the paged rows with the first page of ten rather than appending to
		// them.
		TestSupport.waitUntil(() -> rowCount() == 10);
		assertEquals("52101", row(0).id);
	}

	@Test
	public void praiseAndReplyOnTheDetailScreenShowOnReturnAndAfterReload() {
		// Logs in before the page is shown, so praise and reply are sent as this user.
		TestSupport.logIn(activity, "reader", "reader123");
		show("524", "520", "政策", "NEWS_NOMAR");
		TestSupport.waitUntil(() -> rowCount() == 10);
		// Expected values come from row 0 before the detail screen acts. For example, replyCount
		// "3" becomes "4".
		String replies = "" + (Integer.parseInt(row(0).replyCount) + 1), praises = "" + (Integer.parseInt(row(0).priseCount) + 1);
		// Robolectric only records the started intent, so the detail screen is built from it by
		// hand.
		NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, tapRow(0)).setup().get();
		View praise = detail.findViewById(R.id.btn_detail_praise);
		praise.performClick();
		// The praise button disables once the praise answer has been handled.
		TestSupport.waitUntil(() -> !praise.isEnabled());
		assertEquals("已赞 " + praises, ((TextView) praise).getText().toString());
		((EditText) detail.findViewById(R.id.et_detail_reply)).setText("说得好");
		detail.findViewById(R.id.btn_detail_reply_send).performClick();
		TestSupport.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(replies + "评", ((TextView) detail.findViewById(R.id.tv_detail_reply_count)).getText().toString());

		// Pausing and resuming the host makes the fragment apply what the detail screen recorded.
		// The following checks do not wait, so the update happens within onResume.
		controller.pause().resume();
		assertEquals(replies, row(0).replyCount);
		assertEquals("1", row(0).isPraised);
		assertEquals(praises, row(0).priseCount);
		// The stored listdatatypeindex preference reads -1 after the resume.
		assertEquals(-1, (int) SPreferencesmyy.getData(activity, "listdatatypeindex", 0));
		// A freshly built row view shows the raised reply count.
		assertEquals(replies, ((TextView) rows().getView(0, null, list).findViewById(R.id.tvnopicturereplyCount)).getText().toString());

		// the server kept them
		NewListInfo shown = row(0);
		pullDown();
		// Waiting for both ten rows and a different row object proves that the values below came
		// from a new server answer.
		TestSupport.waitUntil(() -> rowCount() == 10 && row(0) != shown);
		assertEquals(replies, row(0).replyCount);
		assertEquals("1", row(0).isPraised);
		assertEquals(praises, row(0).priseCount);
	}

	@Test
	public void offlineColumnShowsItsCachedRowsPageByPage() throws Exception {
		show("522", "520", "渝闻", "NEWS_NORMAL_TOP_PLF");
		TestSupport.waitUntil(() -> rowCount() == 10);
		pullUp();
		// Online, column 522 pages to 14 rows in total: ten, then four.
		TestSupport.waitUntil(() -> rowCount() == 14);
		List<String> online = ids();
		// cutOffServer returns the previous default ProxySelector. The finally block restores it
		// so later tests reach the server again.
		ProxySelector before = TestSupport.cutOffServer();
		try {
			// A fresh host and fragment, so the load starts over with no server reachable.
			controller = Robolectric.buildActivity(FragmentActivity.class).setup();
			activity = controller.get();
			show("522", "520", "渝闻", "NEWS_NORMAL_TOP_PLF");
			TestSupport.waitUntil(() -> rowCount() == 10);
			// The first offline page matches the first ten online ids, in the same order.
			assertEquals(online.subList(0, 10), ids());
			// a cached picture row still opens the picture viewer
			assertEquals(BigPicActivity.class.getName(), tapRow(6).getComponent().getClassName());
			// the next cached page, past the cached banner rows
			pullUp();
			// The second offline page brings the list back to the same 14 ids as online.
			TestSupport.waitUntil(() -> rowCount() == 14);
			assertEquals(online, ids());
		} finally {
			ProxySelector.setDefault(before);
		}
	}

	@Test
	public void twoColumnListSplitsRowsAndPagesFromTheLastShownRow() {
		// This template pairs items two per row. Ten items give five rows, with 52401 on the left
		// and 52402 on the right of row 0.
		show("524", "520", "政策", "NEWS_TWO_LINE_PLF");
		TestSupport.waitUntil(() -> rowCount() == 5);
		assertEquals("52401", tapCell(0, R.id.llTwoItemLeft));
		assertEquals("52402", tapCell(0, R.id.llTwoItemRight));
		pullUp();
		// The next page holds three items: row 5 gets 52411 and 52412, and row 6 gets only 52413.
		TestSupport.waitUntil(() -> rowCount() == 7);
		assertEquals("52411", tapCell(5, R.id.llTwoItemLeft));
		assertEquals("52412", tapCell(5, R.id.llTwoItemRight));
		assertEquals("52413", tapCell(6, R.id.llTwoItemLeft));
		// With an odd item count, the last row hides its empty right cell.
		assertEquals(View.INVISIBLE, rows().getView(6, null, list).findViewById(R.id.llTwoItemRight).getVisibility());
	}

	/**
	 * Clicks one cell of a freshly built row view and returns the id of the item sent as
	 * newscontent.
	 */
	private String tapCell(int row, int cell) {
		rows().getView(row, null, list).findViewById(cell).performClick();
		return ((NewListInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("newscontent")).id;
	}

	@Test
	public void noPictureModeLoadsNoRowOrBannerImages() throws Exception {
		show("521", "520", "快讯", "NEWS_NORMAL_TOP_PLF");
		TestSupport.waitUntil(() -> rowCount() == 10);
		ImageView picture = (ImageView) rows().getView(1, null, list).findViewById(R.id.ivonpictureimages);
		// With pictures on, the row image either has a pending ImageLoader request or already has
		// a drawable.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(picture) != null || picture.getDrawable() != null);

		// Sets isNoPic on setting row 1 in the local database, then rebuilds the host so the new
		// fragment reads the changed setting.
		Dao<SettingClass, Integer> settings = DatabaseHelper.getHelper(activity).getDao(SettingClass.class);
		SettingClass setting = settings.queryForId(1);
		setting.isNoPic = 1;
		settings.update(setting);
		controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		activity = controller.get();
		show("521", "520", "快讯", "NEWS_NORMAL_TOP_PLF");
		TestSupport.waitUntil(() -> rowCount() == 10);
		picture = (ImageView) rows().getView(1, null, list).findViewById(R.id.ivonpictureimages);
		// With no-picture mode on, the row image has neither a pending load nor a drawable.
		assertNull(ImageLoader.getInstance().getLoadingUriForView(picture));
		assertNull(picture.getDrawable());
		ViewPager banner = (ViewPager) ((ImageCycleView) list.findViewById(R.id.ad_view)).getChildAt(0);
		// Waits until banner pages are laid out as children, so child 0 exists before it is
		// checked.
		TestSupport.waitUntil(() -> banner.getAdapter().getCount() == 3 && banner.getChildCount() > 0);
		assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) banner.getChildAt(0)));
	}

	@Test
	public void galleryColumnShowsChildTabsAndSwitchesByTab() throws Exception {
		// child columns as F1_firstf stores them from the stand-in's column list
		for (String[] c : new String[][] {{"5311", "视频", "NEWS_VIDEO_PLF", ""}, {"5312", "图片", "NEWS_NOMAR", ""},
				{"5313", "预约", "NOMAL_LINK", "http://static.newsapp.example/tl/yuyue/"}}) {
			ColumnsInfo child = new ColumnsInfo();
			child.id = c[0];
			child.name = c[1];
			child.templetCode = c[2];
			child.columnsUrl = c[3];
			// Matches column 531's parent code 520 joined to its id. The same form appears for
			// column 5311 below.
			child.parentCode = "520.531";
			child.imageUrl = "col" + c[0];
			DatabaseHelper.getHelper(activity).getDao(ColumnsInfo.class).createOrUpdate(child);
		}
		// The fragment reaches F1_firstf through this static field. Giving it a pager lets the
		// link tab change that pager's scroll flag, which is checked at the end.
		F1_firstf.instance = new F1_firstf();
		F1_firstf.instance.mViewPager = new MyViewPagerScrollble(activity, null);
		show("531", "520", "图库", "NEWS_CHILD_NOTOP_PLF");
		// The first child of hs_activity_item is the LinearLayout holding one tab per stored child
		// column.
		LinearLayout tabs = (LinearLayout) ((ViewGroup) list.findViewById(R.id.hs_activity_item)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("视频", ((TextView) tabs.getChildAt(0).findViewById(R.id.tvactivity)).getText().toString());
		TestSupport.waitUntil(() -> rowCount() == 10);
		// The first tab is the video column, so its rows come from VideoAdapter.
		assertEquals("com.teltavia.kaixian.adapter.VideoAdapter", rows().getClass().getName());

		tabs.getChildAt(1).performClick();
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
		// Selecting tab 1 loads column 5312, whose first item is 531201.
		TestSupport.waitUntil(() -> rowCount() == 10 && "531201".equals(row(0).id));

		// The link tab shows the web view with its URL, leaves the list without an adapter, and
		// turns off scrolling on the host pager.
		tabs.getChildAt(2).performClick();
		WebView web = (WebView) list.findViewById(R.id.nomal_link_web);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://static.newsapp.example/tl/yuyue/", shadowOf(web).getLastLoadedUrl());
		assertNull(rows());
		assertFalse(F1_firstf.instance.mViewPager.getScanScroll());
	}

	// child columns as F1_firstf stores them; the strip lists them in id order
	private void childColumns(String parentCode, String... idNameTemplet) throws Exception {
		// Also resets the static F1_firstf instance with a pager, so each test starts from a clean
		// host.
		F1_firstf.instance = new F1_firstf();
		F1_firstf.instance.mViewPager = new MyViewPagerScrollble(activity, null);
		// Takes id, name and template code triples, so the argument count must be a multiple of
		// three.
		for (int i = 0; i < idNameTemplet.length; i += 3) {
			ColumnsInfo child = new ColumnsInfo();
			child.id = idNameTemplet[i];
			child.name = idNameTemplet[i + 1];
			child.templetCode = idNameTemplet[i + 2];
			// Only NOMAL_LINK columns get a URL to load; all others get an empty one.
			child.columnsUrl = child.templetCode.equals("NOMAL_LINK") ? "http://static.newsapp.example/tl/yuyue/" : "";
			child.parentCode = parentCode;
			DatabaseHelper.getHelper(activity).getDao(ColumnsInfo.class).createOrUpdate(child);
		}
	}

	@Test
	public void childStripPagesItsTwoLineTabAndStopsLoadMoreWithNothingShown() throws Exception {
		// no child columns and no rows yet: load-more only stops
		show("542", "520", "全媒体", "NEWS_CHILD_NOTOP_PLF");
		// Column 542 has no stored children and no rows, so load-more leaves the count at zero.
		pullUp();
		assertEquals(0, rowCount());

		// a two-line first tab pages from its last shown row
		controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		activity = controller.get();
		childColumns("520.549", "524", "政策", "NEWS_TWO_LINE_PLF", "5312", "图片", "NEWS_NOMAR");
		show("549", "520", "图集", "NEWS_CHILD_NOTOP_PLF");
		// The first tab is the two-line column 524: five rows, as in the earlier two-line test.
		TestSupport.waitUntil(() -> rowCount() == 5);
		pullUp();
		TestSupport.waitUntil(() -> rowCount() == 7);
		assertEquals("52413", tapCell(6, R.id.llTwoItemLeft));
	}

	@Test
	public void topChildStripPagesTheSelectedTwoLineTab() throws Exception {
		// Tab 0 is column 522 with ten rows, and tab 1 is the two-line column 524.
		childColumns("520.550", "522", "渝闻", "NEWS_NOMAR", "524", "政策", "NEWS_TWO_LINE_PLF");
		show("550", "520", "专栏", "NEWS_CHILD_PLF");
		TestSupport.waitUntil(() -> rowCount() == 10);
		((ViewGroup) ((ViewGroup) list.findViewById(R.id.hs_activity_item)).getChildAt(0)).getChildAt(1).performClick();
		TestSupport.waitUntil(() -> rowCount() == 5);
		pullUp();
		TestSupport.waitUntil(() -> rowCount() == 7);
		assertEquals("52413", tapCell(6, R.id.llTwoItemLeft));
	}

	@Test
	public void childStripOpeningOnALinkTabKeepsItsPageOnPullDown() throws Exception {
		// The first tab is a link column, so the page opens on the web view.
		childColumns("520.551", "5301", "预约", "NOMAL_LINK", "5312", "图片", "NEWS_NOMAR");
		show("551", "520", "服务", "NEWS_CHILD_NOTOP_PLF");
		WebView web = (WebView) list.findViewById(R.id.nomal_link_web);
		assertEquals(View.VISIBLE, web.getVisibility());
		// A refresh on the link tab leaves the list without an adapter and keeps the web view
		// shown.
		pullDown();
		assertNull(rows());
		assertEquals(View.VISIBLE, web.getVisibility());
	}

	@Test
	public void videoRowPlaysItsVideoOnceTheHostCreatesTheSurface() {
		show("5311", "520.531", "视频", "NEWS_VIDEO_PLF");
		// Waits for an attached row past the headers, because playback targets the on-screen row's
		// surface rather than a freshly built view.
		TestSupport.waitUntil(() -> rowCount() == 10 && list.getChildCount() > list.getHeaderViewsCount());
		String url = ((VideoBean) rows().getItem(0)).url;
		View row = list.getChildAt(list.getHeaderViewsCount());
		row.findViewById(R.id.llVideoPlay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Fetched again after idling, since the list may have rebound the row when playback
		// started.
		SurfaceView surface = (SurfaceView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.svVideo);
		assertEquals(View.VISIBLE, surface.getVisibility());
		// the host's part: media info for the url, and the shown surface created
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Robolectric does not create surfaces itself, so each registered callback is told the
		// surface exists.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		shadowOf(Looper.getMainLooper()).idle();
		// MediaHelp.getInstance() is a MediaPlayer shadowed by Robolectric, so its data source and
		// playing state can be read.
		assertEquals(DataSource.toDataSource(url), shadowOf(MediaHelp.getInstance()).getDataSource());
		assertTrue(MediaHelp.getInstance().isPlaying());
	}

	@Test
	public void allMediaEntriesOpenTheirPageNewspaperOrColumn() {
		// Single-element arrays let the anonymous overrides record values that the test reads
		// afterwards.
		final String[] jumped = {null};
		// Records the requested column id instead of switching pages.
		F1_firstf.instance = new F1_firstf() {
			@Override
			public void jumpToColumn(String columnsId) {
				jumped[0] = columnsId;
			}
		};
		final int[] tab = {0};
		// Records the chosen bottom tab index instead of switching.
		MainActicityBottomMenu.instance = new MainActicityBottomMenu() {
			@Override
			public void setChioceItem(int index) {
				tab[0] = index;
			}
		};
		show("542", "520", "全媒体", "JJ_DUOMEITI");
		// Column 542 with this template lists six media entries.
		TestSupport.waitUntil(() -> rowCount() == 6);
		assertEquals("开县日报", ((TextView) rows().getView(0, null, list).findViewById(R.id.tvAllMedioText)).getText().toString());

		Intent intent = tapRow(0); // type "2"
		assertEquals(NewspaperActvity.class.getName(), intent.getComponent().getClassName());
		assertEquals("601", intent.getStringExtra("newsid"));
		assertEquals("开县日报", intent.getStringExtra("newsTitle"));

		intent = tapRow(1); // type "1"
		assertEquals(BottomLifeWebView.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://static.newsapp.example/tl/yuyue/", intent.getStringExtra("qmt"));

		// An entry that jumps to a column starts no activity, so tapRow returns null. The default
		// "x" tells a cleared preference apart from a missing one.
		assertNull(tapRow(3)); // another type on tab 1: jumps to the column and clears the stored column
		assertEquals("522", jumped[0]);
		assertEquals("", SPreferencesmyy.getData(activity, Configs.MEDIALSCROLL, "x"));
		// This entry selects bottom tab 5 and stores column 529 for that tab.
		assertNull(tapRow(4)); // 政策解读 stands under 群团: that tab, which scrolls to the kept column
		assertEquals(5, tab[0]);
		assertEquals("529", SPreferencesmyy.getData(activity, Configs.MEDIALSCROLL, "x"));
		// Here the preference is overwritten with 525.
		assertNull(tapRow(5)); // another type on tab 2: the column is kept for that tab to scroll to
		assertEquals("525", SPreferencesmyy.getData(activity, Configs.MEDIALSCROLL, "x"));
	}

	@Test
	public void indexShortcutsOpenTheirWebPages() {
		show("521", "520", "首页", "INDEX_PLF");
		// ids and urls are parallel arrays. The shortcut at index i must open BottomLifeWebView
		// with urls[i] as its qmt extra.
		int[] ids = {R.id.llRegister, R.id.llIllegalquery, R.id.llMobilephonecalls};
		String[] urls = {"http://static.newsapp.example/tl/yuyue/", "http://www.weiwubao.com/traffic/800066/add_bind/?btype=2&client=YOUR_CLIENT_ID",
				"http://h5.newsapp.example/life/toLife.html?appId=10&type=4"};
		assertEquals(View.VISIBLE, list.findViewById(R.id.llIndexPlx).getVisibility());
		for (int i = 0; i < ids.length; i++) {
			list.findViewById(ids[i]).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(BottomLifeWebView.class.getName(), intent.getComponent().getClassName());
			assertEquals(urls[i], intent.getStringExtra("qmt"));
		}
	}

	@Test
	public void forumShowsPostsAndWritingWhileLoggedOutAsksToLogInFirst() {
		show("547", "520", "爆料", "FORUM_PLF");
		// Eleven rows: one type switch row followed by ten posts.
		TestSupport.waitUntil(() -> rowCount() == 11); // the type switch row + 10 posts

		// my posts: nothing without a login, so the empty view offers to write one
		rows().getView(0, null, list).findViewById(R.id.tvShootTypeMine).performClick();
		// Waits for the empty view's send button to appear in the list.
		TestSupport.waitUntil(() -> list.findViewById(R.id.llclick_send_my_shoot) != null);
		// Only the type switch row remains, because nothing loads without a login.
		assertEquals(1, rowCount());
		list.findViewById(R.id.llclick_send_my_shoot).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// write: log in on the login screen first, then the write screen opens
		View write = activity.findViewById(R.id.ivwrite_shoot);
		assertEquals(View.VISIBLE, write.getVisibility());
		write.performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		// The login screen is built from the recorded intent and filled in by hand.
		LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) loginScreen.findViewById(R.id.et_name)).setText("reader");
		((EditText) loginScreen.findViewById(R.id.et_pwd)).setText("reader123");
		loginScreen.findViewById(R.id.tv_login).performClick();
		// The login screen finishes once the login succeeds.
		TestSupport.waitUntil(loginScreen::isFinishing);
		// Delivering the login screen's result to the host drives the fragment's result handling,
		// which then opens the write screen.
		shadowOf(activity).receiveResult(login, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());
		assertEquals(ReleaseMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
