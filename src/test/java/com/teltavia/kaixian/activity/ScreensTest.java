/*
 * Drives each screen the way its caller does under Robolectric. A one-row NewsListAdapter is
 * clicked and the Intent it records is replayed into a new activity, or an Intent is built by hand
 * with the extras a shortcut or column puts. Helpers read the shown title and the WebView's last
 * loaded URL, so each test checks what actually reached the screen. Tests that need the network
 * start the test server through TestSupport and poll with TestSupport.waitUntil, since replies
 * arrive later. Tests that need a user call TestSupport.logIn before the screen acts.
 */
package com.teltavia.kaixian.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.TestSupport;
import com.teltavia.kaixian.activity.firstpage.LoginActivity;
import com.teltavia.kaixian.activity.webview.BottomLifeWebView;
import com.teltavia.kaixian.activity.webview.WebUrlActivity;
import com.teltavia.kaixian.adapter.NewsListAdapter;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens a list row, a shortcut or the login screen opens, each started with the extras its caller puts.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Builds a row whose four type fields choose the target screen. The title joins the last three
	 * fields so each case is told apart: item("0", "3", "", "3") gets the title 标题33. The two
	 * comma-separated images give the picture pager its count of 2, and viewCount starts at "12"
	 * so a click can be seen raising it.
	 */
	private static NewListItemDataClass.NewListInfo item(String listViewType, String contextType, String type, String detailViewType) {
		NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
		info.id = "7";
		info.informationId = "7";
		info.listViewType = listViewType;
		info.contextType = contextType;
		info.type = type;
		info.detailViewType = detailViewType;
		info.title = "标题" + contextType + type + detailViewType;
		info.url = "http://h5.newsapp.example/news/7.html";
		info.images = "http://static.newsapp.example/a.png,http://static.newsapp.example/b.png";
		info.synopsis = "一个段子";
		info.onlineTime = "2026-12-01 08:00";
		info.viewCount = "12";
		return info;
	}

	/** Clicks the only row of a NewsListAdapter (the caller) and starts the screen it asks for. */
	private static Activity openFromRow(NewListItemDataClass.NewListInfo info, Class<?> expected) {
		// A bare Activity hosts the adapter, so the Intent the row starts is only recorded on its
		// shadow and can be read back.
		Activity host = Robolectric.setupActivity(Activity.class);
		ArrayList<NewListItemDataClass.NewListInfo> list = new ArrayList<>();
		list.add(info);
		NewsListAdapter adapter = new NewsListAdapter(host, list, "要闻", "21", "NEWS_NOMAR", null);
		// getView builds the row inside a throwaway LinearLayout parent, and performClick runs the
		// row's own listener, which decides the target screen.
		adapter.getView(0, null, new LinearLayout(host)).performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Only rows with type "2" should hide comments: item("0", "", "2", "") expects
		// isHideComment true, while type "1" or "4" expects false.
		assertEquals("2".equals(info.type), intent.getBooleanExtra("isHideComment", false));
		// Replaying the recorded Intent into the expected class means its extras reach onCreate
		// the same way a real start would.
		return (Activity) Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString();
	}

	/**
	 * Robolectric's WebView shadow only records the URL it was asked to load and fetches nothing,
	 * so this is what the screen requested.
	 */
	private static String loadedUrl(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.web_page)).getLastLoadedUrl();
	}

	@Test
	public void newsRowOpensItsScreenShowingTitleAndPage() {
		// live wins over link and special, link over special
		Object[][] cases = {
				{item("0", "3", "4", "3"), DirectSeedingActivity.class},
				{item("0", "3", "", "3"), ChainWebView.class},
				{item("0", "", "", "3"), NewDetailZhuanTiActivity_AndroidCreate.class},
				{item("0", "", "2", ""), NewDetailActivity.class}};
		// Each case builds a fresh row and opens it once, so the count check below sees exactly
		// one click.
		for (Object[] c : cases) {
			NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) c[0];
			Activity screen = openFromRow(info, (Class<?>) c[1]);
			assertEquals(info.title, title(screen));
			assertEquals(info.url, loadedUrl(screen));
			// Opening the row is expected to raise the row's own viewCount from "12" to "13".
			assertEquals("13", info.viewCount);
		}
	}

	@Test
	public void newsDetailAsksForALoginAndRefusesAnEmptyReply() {
		// A type "2" row hides the reply bar. A type "1" row shows it, and with no login a praise
		// click opens LoginActivity instead of acting.
		assertEquals(View.GONE, openFromRow(item("0", "", "2", ""), NewDetailActivity.class).findViewById(R.id.ll_detail_reply).getVisibility());
		Activity screen = openFromRow(item("0", "", "1", ""), NewDetailActivity.class);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_detail_reply).getVisibility());
		screen.findViewById(R.id.btn_detail_praise).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// The login happens after the screen is built, so the send click has to see a login made
		// while the screen was already open.
		TestSupport.logIn(RuntimeEnvironment.getApplication(), "reader", "reader123");
		screen.findViewById(R.id.btn_detail_reply_send).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast()); // at once: nothing was sent
	}

	@Test
	public void pictureRowShowsItsPictures() {
		Activity screen = openFromRow(item("0", "1", "4", ""), BigPicActivity.class); // pictures win over live
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_big_pic);
		// Two image URLs become two pages. The index label reads current/total counting from 1, so
		// page index 1 shows 2/2.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("1/2", ((TextView) screen.findViewById(R.id.tv_big_pic_index)).getText().toString());
		pager.setCurrentItem(1);
		assertEquals("2/2", ((TextView) screen.findViewById(R.id.tv_big_pic_index)).getText().toString());
	}

	@Test
	public void satinRowShowsTheJoke() {
		// listViewType "5" with the other fields empty picks the joke screen, which shows the
		// row's synopsis.
		Activity screen = openFromRow(item("5", "", "", ""), SatinDetailActivity.class);
		assertEquals("一个段子", ((TextView) screen.findViewById(R.id.tv_satin_content)).getText().toString());
	}

	@Test
	public void lifeShortcutAndUserAgreementOpenTheirPages() throws Exception {
		// The life shortcut passes its page address in the qmt extra, and BottomLifeWebView is
		// expected to load it unchanged.
		Intent life = new Intent(RuntimeEnvironment.getApplication(), BottomLifeWebView.class)
				.putExtra("qmt", "http://static.newsapp.example/tl/yuyue/");
		assertEquals("http://static.newsapp.example/tl/yuyue/",
				loadedUrl(Robolectric.buildActivity(BottomLifeWebView.class, life).setup().get()));

		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// The agreement link should open WebUrlActivity on a bundled asset page; reading the asset
		// back confirms the file is there and holds its title.
		login.findViewById(R.id.login_user_agreement).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		Activity agreement = Robolectric.buildActivity(WebUrlActivity.class, intent).setup().get();
		assertEquals("用户协议", title(agreement));
		assertEquals("file:///android_asset/user_agreement.html", loadedUrl(agreement));
		try (InputStream in = agreement.getAssets().open("user_agreement.html")) {
			// The \A delimiter makes next() return the whole stream as one token.
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
		}
	}

	@Test
	public void newspaperShowsTheNewsOfItsColumn() {
		TestSupport.startServer();
		// The column id goes in the newsid extra and the shown title in newsTitle.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewspaperActvity.class)
				.putExtra("newsid", "601").putExtra("newsTitle", "开县日报");
		final Activity screen = Robolectric.buildActivity(NewspaperActvity.class, intent).setup().get();
		assertEquals("开县日报", title(screen));
		final XListView list = (XListView) screen.findViewById(R.id.xlvinformationitem);
		// The list fills from the server later, so the wait polls until the adapter holds more
		// rows than its headers and footers together.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		ListAdapter adapter = list.getAdapter();
		// Positions count header views first, so the first data row sits at getHeaderViewsCount().
		NewListItemDataClass.NewListInfo first = (NewListItemDataClass.NewListInfo) adapter.getItem(list.getHeaderViewsCount());
		assertEquals("开县日报", first.titlename);
	}

	@Test
	public void releaseMessagePostsAndReturnsOk() {
		TestSupport.startServer();
		TestSupport.logIn(RuntimeEnvironment.getApplication(), "reader", "reader123");
		final ReleaseMessageActivity screen = Robolectric.setupActivity(ReleaseMessageActivity.class);
		View send = screen.findViewById(R.id.btn_release_send);
		send.performClick();
		// An empty post is refused with a toast and the screen stays open.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.et_release_content)).setText("今天开县天气很好");
		send.performClick();
		// The filled post finishes the screen only after the server replies, which is why the wait
		// polls isFinishing.
		TestSupport.waitUntil(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void releaseMessageWithStaleLoginGoesToLogin() {
		TestSupport.startServer();
		TestSupport.logIn(RuntimeEnvironment.getApplication(), "reader", "reader123");
		// The token stored in user row 1 is overwritten after login. The post should then lead to
		// LoginActivity while the screen stays open rather than finishing.
		UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
		UserClass user = dao.queryForId(1);
		user.token = "stale";
		dao.update(user);
		final ReleaseMessageActivity screen = Robolectric.setupActivity(ReleaseMessageActivity.class);
		((EditText) screen.findViewById(R.id.et_release_content)).setText("过期登录的帖子");
		screen.findViewById(R.id.btn_release_send).performClick();
		// peekNextStartedActivity leaves the Intent queued, so the next line can still take it and
		// check its target.
		TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertFalse(screen.isFinishing());
	}
}
