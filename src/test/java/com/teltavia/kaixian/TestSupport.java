package com.teltavia.kaixian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.UserClass;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: the server stand-in (stubs/server) as a child process, waiting for
 * callbacks on the main looper, and a logged-in user row for tests that need one.
 */
public class TestSupport {
	private static Process server;

	/**
	 * Starts the server stand-in once per test JVM, on the test class path, and leaves it running
	 * until the JVM exits (it also ends by itself when its stdin closes with this JVM).
	 */
	public static synchronized void startServer() {
		if (server != null && server.isAlive()) {
			return;
		}
		// Another sandbox class loader of this JVM may already have started it.
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", 443), 200);
			return;
		} catch (Exception notRunning) {
			// start it below
		}
		try {
			String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
			ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
					"-cp", cp, "stubserver.StubServer", "stubs/server/data.json", "target/stub.p12");
			pb.redirectErrorStream(true);
			final Process p = pb.start();
			final BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
			StringBuilder log = new StringBuilder();
			for (String line; (line = out.readLine()) != null; ) {
				log.append(line).append('\n');
				if (line.startsWith("stubserver ready")) {
					server = p;
					break;
				}
			}
			if (server == null) {
				throw new IllegalStateException("server stand-in did not start:\n" + log);
			}
			Thread drain = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						for (String line; (line = out.readLine()) != null; ) {
							System.out.println("[stubserver] " + line);
						}
					} catch (Exception ignored) {
						// process ended
					}
				}
			});
			drain.setDaemon(true);
			drain.start();
			Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
				@Override
				public void run() {
					p.destroy();
				}
			}));
		} catch (IllegalStateException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("server stand-in did not start", e);
		}
	}

	/**
	 * Makes the stand-in unreachable: every connection goes to a closed port. Returns the previous
	 * selector, for the caller to put back.
	 */
	public static ProxySelector cutOffServer() {
		ProxySelector before = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			}
		});
		return before;
	}

	/** Runs the main looper and waits until the condition holds; fails the test after 15 s. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met within 15 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Gets a session and logs in over HTTP as the given account, then stores sessionId, token,
	 * nickname and is_login=1 in user row 1 (created if missing).
	 */
	public static UserClass logIn(Context context, String name, String password) {
		startServer();
		try {
			String session = post("session.html", "appId=10").get("sessionId").getAsString();
			StringBuilder md5 = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
				md5.append(String.format("%02x", b));
			}
			JsonObject r = post("login.html", "appId=10&sessionId=" + session + "&loginName=" + URLEncoder.encode(name, "UTF-8")
					+ "&pwd=" + md5);
			if (r.get("code").getAsInt() != 0) {
				throw new IllegalStateException("login failed: " + r);
			}
			JsonObject data = r.getAsJsonObject("data");
			UserDao dao = new UserDao(context);
			UserClass user = dao.queryForId(1);
			if (user == null) {
				user = new UserClass();
				user.setId(1);
			}
			user.sessionId = session;
			user.setToken(data.get("token").getAsString());
			user.setNickname(data.get("nickName").getAsString());
			user.setIs_login(1);
			dao.createOrUpdate(user);
			return user;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("login failed", e);
		}
	}

	private static JsonObject post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("https://api.newsapp.example/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream o = c.getOutputStream()) {
			o.write(form.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				b.write(buf, 0, n);
			}
		}
		return JsonParser.parseString(b.toString("UTF-8")).getAsJsonObject();
	}
}
