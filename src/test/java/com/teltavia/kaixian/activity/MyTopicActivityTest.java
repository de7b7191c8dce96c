package com.teltavia.kaixian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.TestSupport;
import com.teltavia.kaixian.conversation.activity.SubjectDetailActivity;
import com.teltavia.kaixian.conversation.vo.SubjectTopListVo;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.util.BaseTools;
import com.teltavia.kaixian.view.XListViewSlideDelete;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 我的话题 against the server stand-in: a new account with 12 topics (newest first: 话题12 .. 话题1). */
@RunWith(RobolectricTestRunner.class)
public class MyTopicActivityTest {
	private MyTopicActivity activity;
	private XListViewSlideDelete list;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		String name = "mine" + System.nanoTime(), app = "https://api.newsapp.example/";
		String session = post(app + "session.html", "appId=10").getString("sessionId");
		post(app + "register.html", "appId=10&telephone=1&sessionId=" + session + "&loginName=" + name + "&pwd=" + BaseTools.getInstance().getMD5("pw1"));
		UserClass user = TestSupport.logIn(RuntimeEnvironment.getApplication(), name, "pw1");
		for (int i = 1; i <= 12; i++) {
			post("http://api.topics.example/topicInfoSave.html", "appId=10&typeId=1&content=c&sessionId=" + user.sessionId + "&token=" + user.token
					+ "&name=" + URLEncoder.encode("话题" + i, "UTF-8"));
		}
		ActivityController<MyTopicActivity> controller = Robolectric.buildActivity(MyTopicActivity.class).setup();
		activity = controller.get();
		list = (XListViewSlideDelete) activity.findViewById(R.id.xlvMyTopic);
		TestSupport.waitUntil(() -> activity.subjectTopListVos.size() == 10);
	}

	@Test
	public void listsLoadsMoreAndRefreshes() {
		assertEquals("我的话题", ((TextView) activity.findViewById(R.id.subject_title_tv_name)).getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("话题12", ((TextView) list.getChildAt(1).findViewById(R.id.hp_xlistview_item_tv_name)).getText().toString());
		assertEquals("0评", ((TextView) list.getChildAt(1).findViewById(R.id.hp_xlistview_item_tv_replay)).getText().toString());
		list.mFooterView.performClick();
		TestSupport.waitUntil(() -> activity.subjectTopListVos.size() == 12);
		assertEquals("话题1", activity.subjectTopListVos.get(11).getName());
		drag(list.getWidth() / 2, 5, list.getWidth() / 2, 600);
		TestSupport.waitUntil(() -> activity.subjectTopListVos.size() == 10);
	}

	@Test
	public void swipeOpensMenuThatDeletesTheTopic() {
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(1);
		int y = row.getTop() + row.getHeight() / 2;
		drag(list.getWidth() - 10, y, list.getWidth() - 260, y);
		assertEquals(200, row.getScrollX());
		row.findViewById(R.id.ll_menu).performClick();
		// the row leaves the list at once; the server's reply then reloads the list
		assertEquals("话题11", activity.subjectTopListVos.get(0).getName());
		TestSupport.waitUntil(() -> activity.subjectTopListVos.size() == 10);
		assertEquals("话题11", activity.subjectTopListVos.get(0).getName());
		assertEquals(0, row.getScrollX());
	}

	@Test
	public void opensTopicAndCountsItsReply() {
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubjectDetailActivity.class.getName(), intent.getComponent().getClassName());
		SubjectTopListVo topic = (SubjectTopListVo) intent.getSerializableExtra("subjectTopInfo");
		assertEquals("话题11", topic.getName());
		SubjectDetailActivity detail = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
		((EditText) detail.findViewById(R.id.subject_detail_reply_et)).setText("同意");
		detail.findViewById(R.id.subject_detail_reply_send).performClick();
		TestSupport.waitUntil(() -> "1".equals(activity.subjectTopListVos.get(1).getReplyCount()));
	}

	private void drag(int x0, int y0, int x1, int y1) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	private static JSONObject post(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			return new JSONObject(in.useDelimiter("\\A").next());
		}
	}
}
