/*
 * Walks the login flows end to end against the test server that setUp starts before each test.
 * These cover password login with its input checks and remembered form, register then login,
 * password reset, the portal account, three third-party buttons, an expired session and a cut-off
 * network. Screens are chained the way the program chains them: started() takes the Intent a
 * screen recorded and sets up its target from it. Login state is read back through UserDao from
 * the user row with id 1. Helpers wait for asynchronous replies by polling isFinishing or the
 * latest toast.
 */
package com.teltavia.kaixian.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.TestSupport;
import com.teltavia.kaixian.activity.MyTopicActivity;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.util.BaseTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ProxySelector;
import java.util.List;

/** The login screen and the account screens it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@Test
	public void personalCenterLogsInAfterEmptyAndWrongPassword() {
		// The personal center is paused and stopped while the login screen is used. Its start and
		// resume at the end then have to show the name that was logged in meanwhile.
		ActivityController<PersonalCenterActivity> center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
		TextView who = (TextView) center.get().findViewById(R.id.personal_user);
		assertEquals("未登录，点击登录", who.getText().toString());
		who.performClick();
		LoginActivity login = started(center.get(), LoginActivity.class);
		center.pause().stop();
		// Each local check answers at once with its own toast: both fields empty, name empty, then
		// password empty.
		assertEquals("请输入账号和密码", clickLogin(login, "", ""));
		assertEquals("请输入用户名！", clickLogin(login, "", "x"));
		assertEquals("请输入密码！", clickLogin(login, "reader", ""));
		clickLogin(login, "reader", "wrong");
		TestSupport.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The wrong password is refused by the server, yet a session id is already stored, so a
		// session exists even though the login failed.
		assertTrue(new UserDao(login).queryForId(1).sessionId.length() > 0);
		loggedInAs(login, "reader", "reader123", "开县读者");
		// A successful login also stores a non-empty token.
		assertTrue(new UserDao(login).queryForId(1).token.length() > 0);
		// 记住密码: the next login screen is filled; with the box cleared, the one after is empty
		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("reader/reader123", form(again));
		((CheckBox) again.findViewById(R.id.cbrember)).setChecked(false);
		loggedInAs(again, "reader", "reader123", "开县读者");
		assertEquals("/", form(Robolectric.setupActivity(LoginActivity.class)));
		center.start().resume();
		assertEquals("开县读者", who.getText().toString());
		center.get().findViewById(R.id.personal_my_topic).performClick();
		assertEquals(MyTopicActivity.class.getName(), shadowOf(center.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registeredAccountLogsIn() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.register).performClick();
		RegisterActivity register = started(login, RegisterActivity.class);
		// nanoTime gives each run a fresh account name, so no two runs ask to register the same
		// one.
		String name = "new" + System.nanoTime();
		fill(register, R.id.register_name, name, R.id.register_pwd, "pw1", R.id.register_phone, "13900000001");
		register.findViewById(R.id.register_submit).performClick();
		TestSupport.waitUntil(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// After registering, the register screen is expected to start LoginActivity. There the new
		// name and password log in, and the nickname equals the name.
		loggedInAs(started(register, LoginActivity.class), name, "pw1", name);
	}

	@Test
	public void forgottenPasswordIsReplaced() {
		RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
		String name = "lost" + System.nanoTime();
		fill(register, R.id.register_name, name, R.id.register_pwd, "old1", R.id.register_phone, "13900000002");
		register.findViewById(R.id.register_submit).performClick();
		TestSupport.waitUntil(register::isFinishing);
		LoginActivity login = started(register, LoginActivity.class);
		login.findViewById(R.id.forgetPassword).performClick();
		ForgetPasswordActivity forget = started(login, ForgetPasswordActivity.class);
		// A phone that differs from the registered 13900000002 is refused first. The same form
		// with the right phone then replaces the password, and logging in with new1 on the earlier
		// login screen proves it.
		fill(forget, R.id.forget_name, name, R.id.forget_phone, "13900000009", R.id.forget_pwd, "new1");
		forget.findViewById(R.id.forget_submit).performClick();
		TestSupport.waitUntil(() -> "用户名与手机号不符".equals(ShadowToast.getTextOfLatestToast()));
		fill(forget, R.id.forget_name, name, R.id.forget_phone, "13900000002", R.id.forget_pwd, "new1");
		forget.findViewById(R.id.forget_submit).performClick();
		TestSupport.waitUntil(forget::isFinishing);
		loggedInAs(login, name, "new1", name);
	}

	@Test
	public void portalAccountLogsIn() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.tv_loginHuaLongWang).performClick();
		// The request is peeked before started() takes it, so it can be handed back to login later
		// together with the portal's result.
		Intent request = shadowOf(login).peekNextStartedActivity();
		LoginHualongWangActivity portal = started(login, LoginHualongWangActivity.class);
		fill(portal, R.id.hualong_name, "hualong", R.id.hualong_pwd, "portal123");
		portal.findViewById(R.id.hualong_submit).performClick();
		TestSupport.waitUntil(portal::isFinishing);
		assertEquals("华龙网友", new UserDao(portal).queryForId(1).nickname);
		// Robolectric does not pass results between activities, so the portal's result code and
		// data are delivered to login by hand. Login is then expected to finish with RESULT_OK
		// itself.
		shadowOf(login).receiveResult(request, shadowOf(portal).getResultCode(), shadowOf(portal).getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void eachThirdPartyButtonLogsIn() {
		int[] buttons = {R.id.tv_loginQQ, R.id.tv_loginWeChat, R.id.tv_loginSina};
		String[] names = {"QQ读者", "微信读者", "微博读者"};
		// the program has a session by then: the home screen asks for one on start
		boolean[] session = {false};
		// The one-element array lets the lambda set a flag. Getting a session first means every
		// third-party button runs with one in place.
		BaseTools.getInstance().getSessionRequestNet(RuntimeEnvironment.getApplication(), () -> session[0] = true);
		TestSupport.waitUntil(() -> session[0]);
		for (int i = 0; i < 3; i++) {
			LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
			login.findViewById(buttons[i]).performClick();
			TestSupport.waitUntil(login::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
			UserClass user = new UserDao(login).queryForId(1);
			assertEquals(names[i], user.nickname);
			// Only the WeChat login, index 1, stores a union id; the other two leave it empty.
			assertEquals(i == 1 ? "wx-unionid-2001" : "", user.unionId);
		}
	}

	@Test
	public void unknownSessionLeadsToLoginAgain() {
		// This is a local user marked logged in whose session the server does not know. The login
		// click is expected to open LoginActivity again and clear both the session id and
		// is_login.
		UserClass user = new UserClass();
		user.setId(1);
		user.sessionId = "expired";
		user.is_login = 1;
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		new UserDao(login).createOrUpdate(user);
		clickLogin(login, "reader", "reader123");
		TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		started(login, LoginActivity.class);
		assertEquals("", new UserDao(login).queryForId(1).sessionId);
		assertEquals(0, new UserDao(login).queryForId(1).is_login);
	}

	@Test
	public void passwordLoginAfterARejectedQqLoginIsThatAccount() {
		UserClass user = new UserClass();
		user.setId(1);
		user.sessionId = "expired";
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		new UserDao(login).createOrUpdate(user);
		login.findViewById(R.id.tv_loginQQ).performClick();
		// With the expired session the QQ login is refused and starts another screen. A password
		// login on the same screen afterwards still logs in as reader.
		TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		loggedInAs(login, "reader", "reader123", "开县读者");
	}

	@Test
	public void unreachableServerShowsNetworkError() {
		UserClass user = new UserClass();
		user.setId(1);
		user.sessionId = "s1";
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		new UserDao(login).createOrUpdate(user);
		// cutOffServer returns the previous ProxySelector, and finally restores it so later tests
		// reach the server again.
		ProxySelector before = TestSupport.cutOffServer();
		try {
			clickLogin(login, "reader", "reader123");
			TestSupport.waitUntil(() -> Configs.INTENT_ERROR.equals(ShadowToast.getTextOfLatestToast()));
			// A failed request shows Configs.INTENT_ERROR and leaves is_login at 0.
			assertEquals(0, new UserDao(login).queryForId(1).is_login);
		} finally {
			ProxySelector.setDefault(before);
		}
	}

	/**
	 * Returns whatever toast is latest right after the click. For the local input checks that is
	 * the new message; a server answer comes later and must be awaited separately.
	 */
	private static String clickLogin(LoginActivity login, String name, String pwd) {
		fill(login, R.id.et_name, name, R.id.et_pwd, pwd);
		login.findViewById(R.id.tv_login).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Waits for the login screen to finish. It then requires RESULT_OK and user row 1 holding the
	 * given nickname with is_login 1.
	 */
	private static void loggedInAs(LoginActivity login, String name, String pwd, String nickname) {
		clickLogin(login, name, pwd);
		TestSupport.waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		UserClass user = new UserDao(login).queryForId(1);
		assertEquals(nickname, user.nickname);
		assertEquals(1, user.is_login);
	}

	/**
	 * Joins both fields with a slash, so an empty form reads "/" and a remembered one reads, for
	 * example, "reader/reader123".
	 */
	private static String form(LoginActivity login) {
		return ((EditText) login.findViewById(R.id.et_name)).getText() + "/" + ((EditText) login.findViewById(R.id.et_pwd)).getText();
	}

	/**
	 * Arguments come in view id, text pairs. For example, fill(s, R.id.et_name, "reader",
	 * R.id.et_pwd, "x") sets two fields.
	 */
	private static void fill(Activity screen, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T started(Activity from, Class<T> type) {
		// getNextStartedActivity removes the Intent it returns, so the next call on the same
		// screen sees the following start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}
}
