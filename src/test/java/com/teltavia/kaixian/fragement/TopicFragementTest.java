/*
 * Tests the topic column fragment in a bare FragmentActivity and checks what it shows against
 * answers fetched directly from the same local server. open() attaches a fresh TopicFragement and
 * waits until list, filter bar and banner are filled, and view() finds views inside the fragment.
 * server() posts form fields to the server and returns its data array. ids and list turn that
 * array into expected id sequences, which waitForList compares with shownIds(). DropMenu choices
 * are made by clicking the menu and then an item in the latest popup window's ListView.
 */
package com.teltavia.kaixian.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.TestSupport;
import com.teltavia.kaixian.activity.firstpage.LoginActivity;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.conversation.activity.SubjectDetailActivity;
import com.teltavia.kaixian.conversation.activity.SubjectIssueActivity;
import com.teltavia.kaixian.conversation.customview.DropMenu;
import com.teltavia.kaixian.conversation.vo.SubjectContentVo;
import com.teltavia.kaixian.view.XListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** 互动 column (TopicFragement) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopicFragementTest {
	/**
	 * Set by open() or directly by the offline test, and read by every later helper.
	 */
	private FragmentActivity activity;
	/**
	 * view(), shownIds() and the waits all go through this fragment's subjectContentAdapter.
	 */
	private TopicFragement fragment;

	@Before
	public void setUp() {
		// Only the server is started here. Each test builds its own host, so the offline test can
		// change connectivity first.
		TestSupport.startServer();
	}

	@Test
	public void showsBannerMenusAndListFromServer() throws Exception {
		open();
		assertEquals("嘈堂", ((TextView) view(R.id.tv_top_title)).getText().toString());
		// The shown list must equal the server's unfiltered first page in order "c", with every
		// paging field empty.
		assertEquals(ids(server("topicInfo.html", "type", "", "order", "c", "name", "", "lastBusinessValue", "", "lastId", "")), shownIds());
		JSONArray tops = server("topicInfoTop.html", "sessionId", "", "token", "");
		// Any text anywhere inside the banner may carry the first top topic's name.
		assertTrue(texts(view(R.id.icBannerSubjectPic)).contains(tops.getJSONObject(0).getString("name")));
		List<String> kinds = menuItems((DropMenu) view(R.id.dropmenu_subject_kind));
		JSONArray types = server("topicInfoTypes.html");
		// One entry per server type, plus the leading entry for all types.
		assertEquals(types.length() + 1, kinds.size());
		assertEquals("全部", kinds.get(0));
		assertEquals(types.getJSONObject(0).getString("name"), kinds.get(1));
		// Closes the kind menu's popup before the sort menu opens its own, so getLatestPopupWindow
		// returns the sort popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		assertEquals(3, menuItems((DropMenu) view(R.id.dropmenu_subject_sort)).size());
	}

	@Test
	public void offlineShowsErrorViewAndRetryLoads() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the fragment takes its offline path when it is created.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Not built through open(), which would wait for rows that never load offline.
		fragment = new TopicFragement();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		assertEquals(View.VISIBLE, view(R.id.icErrorView).getVisibility());
		assertEquals(View.GONE, view(R.id.flSubjectView).getVisibility());
		// Connectivity is restored before the retry, so the click on the error view loads the
		// list.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		view(R.id.icErrorView).performClick();
		TestSupport.waitUntil(() -> fragment.subjectContentAdapter.getCount() > 0);
		assertEquals(View.VISIBLE, view(R.id.flSubjectView).getVisibility());
	}

	@Test
	public void typeSortAndSearchEachFilterTheList() throws Exception {
		open();
		// other tests add topics to the shared stand-in, so the type and the search term are picked so
		// that each step's list differs from the one before: each step then waits for its own answer
		List<String> allC = shownIds();
		List<String> allR = list("", "r", "");
		assertNotEquals(allC, allR);
		choose((DropMenu) view(R.id.dropmenu_subject_sort), 1);// 热门话题
		waitForList(allR);
		JSONArray types = server("topicInfoTypes.html");
		int kind = 0;
		List<String> typeR = null;
		// Picks the first type whose hot list is non-empty and differs from allR. kind is 1-based
		// because menu position 0 means all types. For example, if types[0] gives an empty list
		// and types[1] gives a new one, kind is 2 and typeId is types[1]'s id.
		for (int i = 0; i < types.length() && kind == 0; i++) {
			typeR = list(types.getJSONObject(i).getString("id"), "r", "");
			kind = typeR.isEmpty() || typeR.equals(allR) ? 0 : i + 1;
		}
		// If no type qualifies, kind stays 0 and index -1 makes this lookup throw.
		String typeId = types.getJSONObject(kind - 1).getString("id");
		choose((DropMenu) view(R.id.dropmenu_subject_kind), kind);
		waitForList(typeR);
		view(R.id.subject_dropmenu_search).performClick();
		// Submitting with the search field empty only shows a prompt toast.
		view(R.id.subject_search_ll_tv).performClick();
		assertEquals("请您输入数据", ShadowToast.getTextOfLatestToast());
		String term = null;
		List<String> found = null;
		// Tries the first two characters of each shown name until a term finds a non-empty list
		// that differs from typeR. Math.min handles names shorter than two characters.
		for (int i = 0; i < fragment.subjectContentAdapter.getCount() && term == null; i++) {
			String name = ((SubjectContentVo) fragment.subjectContentAdapter.getItem(i)).getName();
			term = name.substring(0, Math.min(2, name.length()));
			found = list(typeId, "r", term);
			term = found.isEmpty() || found.equals(typeR) ? null : term;
		}
		((EditText) view(R.id.subject_search_ll_et)).setText(term);
		view(R.id.subject_search_ll_tv).performClick();
		waitForList(found);
		// closing the search bar and 全部 in both menus give the unfiltered list again
		view(R.id.subject_dropmenu_search).performClick();
		waitForList(typeR);
		choose((DropMenu) view(R.id.dropmenu_subject_kind), 0);
		// Choosing position 0 puts the kind menu's label back to its title.
		assertEquals("话题分类", ((TextView) view(R.id.dropmenu_subject_kind)).getText().toString());
		waitForList(allR);
		choose((DropMenu) view(R.id.dropmenu_subject_sort), 0);
		waitForList(allC);
	}

	/**
	 * Empty lastBusinessValue and lastId ask for the first page.
	 */
	private static List<String> list(String type, String order, String name) throws Exception {
		return ids(server("topicInfo.html", "type", type, "order", order, "name", name, "lastBusinessValue", "", "lastId", ""));
	}

	@Test
	public void loadMorePagesToTheEnd() {
		open();
		XListView list = (XListView) view(R.id.subject_homepage_xlistivew_new);
		int firstPage = fragment.subjectContentAdapter.getCount();
		int count;
		// Clicks the footer until a click adds no rows. Each wait ends on either growth or the
		// end-of-data toast.
		do {
			count = fragment.subjectContentAdapter.getCount();
			final int before = count;
			// Reset on every round, so a toast from an earlier round cannot end this wait.
			ShadowToast.reset();
			list.mFooterView.performClick();
			TestSupport.waitUntil(() -> fragment.subjectContentAdapter.getCount() > before
					|| "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		} while (fragment.subjectContentAdapter.getCount() > count);
		List<String> shown = shownIds();
		assertTrue(shown.size() > firstPage);
		// No id may appear twice across the pages.
		assertEquals(shown.size(), new HashSet<String>(shown).size());
	}

	@Test
	public void pullDownAfterLoadMoreBringsBackTheFirstPage() throws Exception {
		open();
		XListView list = (XListView) view(R.id.subject_homepage_xlistivew_new);
		int firstPage = fragment.subjectContentAdapter.getCount();
		list.mFooterView.performClick();
		TestSupport.waitUntil(() -> fragment.subjectContentAdapter.getCount() > firstPage);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// Twelve events: ACTION_DOWN at y = 100, moves every 60 px, and ACTION_UP at i = 11, where
		// Math.min keeps y at 700.
		for (int i = 0; i <= 11; i++) {// a real drag down from the top row
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN
					: i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 50, 100 + Math.min(i, 10) * 60, 0));
		}
		// After the pull, the list must shrink back to the server's first page.
		waitForList(ids(server("topicInfo.html", "type", "", "order", "c", "name", "", "lastBusinessValue", "", "lastId", "")));
	}

	@Test
	public void openTopicAndReplyRaisesItsCountInTheList() throws Exception {
		// Logged in before the page opens, so the reply is sent as this user.
		TestSupport.logIn(RuntimeEnvironment.getApplication(), "reader", "reader123");
		open();
		SubjectContentVo first = (SubjectContentVo) fragment.subjectContentAdapter.getItem(0);
		int before = Integer.parseInt(first.getReplyCount());
		ListView list = (ListView) view(R.id.subject_homepage_xlistivew_new);
		// Headers come first in the list's adapter, so the header count is the position of the
		// first topic.
		int position = list.getHeaderViewsCount();
		// Goes through the list's item click listener, as a real tap on a row would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubjectDetailActivity.class.getName(), intent.getComponent().getClassName());
		SubjectDetailActivity detail = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
		// The detail answer is a single object, which server() wraps as a one-element array.
		String content = server("topicInfoDetail.html", "sessionId", "", "token", "", "id", first.getId()).getJSONObject(0).getString("content");
		TextView tvContent = (TextView) detail.findViewById(R.id.subject_detail_content);
		TestSupport.waitUntil(() -> content.equals(tvContent.getText().toString()));
		assertEquals(first.getName(), ((TextView) detail.findViewById(R.id.subject_detail_name)).getText().toString());
		((EditText) detail.findViewById(R.id.subject_detail_reply_et)).setText("说得好");
		detail.findViewById(R.id.subject_detail_reply_send).performClick();
		// Waits on the very item object the list holds, so its reply count must be raised in
		// place.
		TestSupport.waitUntil(() -> Integer.parseInt(first.getReplyCount()) == before + 1);
		assertEquals((before + 1) + "评", ((TextView) detail.findViewById(R.id.subject_detail_reply_count)).getText().toString());
	}

	@Test
	public void tapOnTheHeaderRowsOpensNothing() {
		open();
		ListView list = (ListView) view(R.id.subject_homepage_xlistivew_new);
		// Clicks every header position. Not one of them may start an activity.
		for (int position = 0; position < list.getHeaderViewsCount(); position++) {
			list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void publishWhileLoggedOutLogsInFirstThenListShowsNewTopic() {
		open();
		view(R.id.subject_homepage_iv_addissue).performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Logs in by helper rather than through the login screen, then reports RESULT_OK to the
		// host.
		TestSupport.logIn(activity, "reader", "reader123");
		shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
		Intent issueIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubjectIssueActivity.class.getName(), issueIntent.getComponent().getClassName());
		SubjectIssueActivity issue = Robolectric.buildActivity(SubjectIssueActivity.class, issueIntent).setup().get();
		choose((DropMenu) issue.findViewById(R.id.dropmenu_subject_issue_type), 0);
		// nanoTime keeps the name unique on the shared server, so the match at position 0 is this
		// topic.
		String name = "新话题" + System.nanoTime();
		((EditText) issue.findViewById(R.id.subject_issue_name)).setText(name);
		((EditText) issue.findViewById(R.id.subject_issue_content)).setText("内容");
		issue.findViewById(R.id.subject_issue_send).performClick();
		TestSupport.waitUntil(issue::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(issue).getResultCode());
		// Returning RESULT_OK from the issue screen makes the list reload with the new topic
		// first.
		shadowOf(activity).receiveResult(issueIntent, Activity.RESULT_OK, null);
		TestSupport.waitUntil(() -> name.equals(((SubjectContentVo) fragment.subjectContentAdapter.getItem(0)).getName()));
	}

	// ---- helpers

	private void open() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment = new TopicFragement();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// All three must be ready: rows loaded, filter bar shown, and banner text present.
		TestSupport.waitUntil(() -> fragment.subjectContentAdapter.getCount() > 0
				&& view(R.id.subject_dropmenu_ll).getVisibility() == View.VISIBLE
				&& texts(view(R.id.icBannerSubjectPic)).size() > 0);
	}

	private View view(int id) {
		return fragment.getView().findViewById(id);
	}

	private List<String> shownIds() {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < fragment.subjectContentAdapter.getCount(); i++) {
			ids.add(((SubjectContentVo) fragment.subjectContentAdapter.getItem(i)).getId());
		}
		return ids;
	}

	private void waitForList(List<String> expected) {
		// An empty expectation is rejected, because the wait could then pass before any answer
		// arrives.
		assertNotEquals(0, expected.size());
		TestSupport.waitUntil(() -> expected.equals(shownIds()));
	}

	/**
	 * Opens the menu's popup and clicks the given position, passing the position as the item id
	 * too.
	 */
	private static void choose(DropMenu menu, int position) {
		ListView list = popupList(menu);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Opening the popup is a side effect, so a test must dismiss it before opening another menu.
	 */
	private static List<String> menuItems(DropMenu menu) {
		ListView list = popupList(menu);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		return items;
	}

	/**
	 * Expects the DropMenu click to show a PopupWindow whose content view is a ListView.
	 */
	private static ListView popupList(DropMenu menu) {
		menu.performClick();
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/**
	 * Walks the view tree depth first and collects the text of every TextView with non-empty text.
	 */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** The stand-in's own answer (the oracle for what the list should show). */
	private static JSONArray server(String page, String... kv) throws Exception {
		// The connection is a form POST: appId comes first, then each key is followed by its UTF-8
		// URL-encoded value.
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.topics.example/" + page).openConnection();
		c.setDoOutput(true);
		StringBuilder body = new StringBuilder("appId=" + Configs.appId);
		// kv alternates keys and values, so it must have an even length.
		for (int i = 0; i < kv.length; i += 2) {
			body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole response body as one token.
			JSONObject json = new JSONObject(in.useDelimiter("\\A").next());
			JSONObject data = json.getJSONObject("data");
			// List answers return their dataList. Any other answer becomes a one-element array
			// holding the data object.
			return data.has("dataList") ? data.getJSONArray("dataList") : new JSONArray().put(data);
		}
	}

	/**
	 * Reads the "id" field of each element in array order.
	 */
	private static List<String> ids(JSONArray array) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			ids.add(array.getJSONObject(i).getString("id"));
		}
		return ids;
	}
}
