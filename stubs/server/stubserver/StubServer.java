/*
 * STAND-IN: not part of the app. A small local stand-in for the news server the app talks to, so
 * the app can run and be tested on this machine. It listens on 127.0.0.1:80 (http) and
 * 127.0.0.1:443 (https) and answers every request the app sends (matched by path only, since the
 * same endpoint is reached through several host names), computing each answer from the request
 * and from its data file. Sessions, accounts, posts, topics, replies and follows live in memory
 * for the life of the process.
 *
 * Usage: java stubserver.StubServer <data.json> <keystore.p12>  (keystore password "stubpass").
 * Prints one "stubserver ready" line once both ports listen, and exits when its stdin closes.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements HttpHandler {
	static final int PAGE = 10;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final String IMG = "http://static.newsapp.example/img/";

	final Gson gson = new Gson();
	final JsonObject d;
	final Random random = new Random();
	final LocalDateTime now;
	/** accounts by key: loginName, "portal:" + loginName, or "oauth<type>:" + openId */
	final Map<String, JsonObject> accounts = new LinkedHashMap<>();
	final Map<String, JsonObject> byId = new HashMap<>();
	final Map<String, JsonObject> sessions = new HashMap<>();
	final Map<String, JsonObject> tokens = new HashMap<>();
	final List<JsonObject> columns = new ArrayList<>();
	final Map<String, List<JsonObject>> news = new HashMap<>();
	final Map<String, List<JsonObject>> carousels = new HashMap<>();
	final Map<String, JsonObject> rowsById = new HashMap<>();
	/** user ids that praised each news row, by row id */
	final Map<String, Set<String>> praises = new HashMap<>();
	final List<JsonObject> shoots = new ArrayList<>();
	final Map<String, String> topicTypes = new LinkedHashMap<>();
	final List<JsonObject> topics = new ArrayList<>();
	final Map<String, List<JsonObject>> replies = new HashMap<>();
	final List<JsonObject> authors = new ArrayList<>();
	final List<JsonObject> articles = new ArrayList<>();
	final Map<String, String> categories = new LinkedHashMap<>();
	final Map<String, Set<String>> follows = new HashMap<>();
	int nextId = 90001;

	public static void main(String[] args) throws Exception {
		StubServer s = new StubServer(args.length > 0 ? args[0] : "stubs/server/data.json");
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		char[] pass = "stubpass".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(args.length > 1 ? args[1] : "target/stub.p12")) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		http.createContext("/", s);
		https.createContext("/", s);
		http.start();
		https.start();
		System.out.println("stubserver ready on 127.0.0.1:80 and 127.0.0.1:443");
		System.out.flush();
		while (System.in.read() != -1) {
			// runs until the parent closes our stdin
		}
		System.exit(0);
	}

	StubServer(String dataFile) throws Exception {
		try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			d = JsonParser.parseReader(r).getAsJsonObject();
		}
		now = LocalDateTime.now().withSecond(0).withNano(0);
		for (JsonElement e : d.getAsJsonArray("accounts")) {
			JsonObject a = e.getAsJsonObject();
			a.addProperty("pwd", md5(s(a, "password")));
			a.remove("password");
			addAccount((a.has("portal") ? "portal:" : "") + s(a, "loginName"), a);
		}
		for (JsonElement e : d.getAsJsonArray("columns")) {
			JsonObject c = e.getAsJsonObject();
			if (c.has("parentCode")) {
				JsonObject o = new JsonObject();
				String parent = s(c, "parentCode");
				o.addProperty("id", s(c, "id"));
				o.addProperty("code", parent + "." + s(c, "id"));
				o.addProperty("parentCode", parent);
				o.addProperty("name", s(c, "name"));
				o.addProperty("imageUrl", c.has("imageUrl") ? IMG + s(c, "imageUrl") : "");
				o.addProperty("templetCode", s(c, "templetCode"));
				o.addProperty("columnsUrl", s(c, "columnsUrl"));
				o.addProperty("columnsType", c.has("columnsUrl") ? "2" : "1");
				o.addProperty("isSelected", 1);
				o.addProperty("viewCountType", 0);
				columns.add(o);
			}
			if (c.has("rows")) {
				makeNews(c);
			}
		}
		JsonArray sh = d.getAsJsonArray("shoots");
		for (int i = 0; i < sh.size(); i++) {
			JsonObject t = sh.get(i).getAsJsonObject();
			shoots.add(shoot(accounts.get(s(t, "user")), s(t, "content"), s(t, "place"), t.has("pics") ? t.get("pics").getAsInt() : 0,
					String.valueOf(7000 + sh.size() - i), now.minusMinutes(95L * i + 20), 3 * i % 17));
		}
		for (JsonElement e : d.getAsJsonArray("topicTypes")) {
			topicTypes.put(s(e.getAsJsonObject(), "id"), s(e.getAsJsonObject(), "name"));
		}
		JsonArray tp = d.getAsJsonArray("topics");
		for (int i = 0; i < tp.size(); i++) {
			JsonObject t = tp.get(i).getAsJsonObject();
			JsonObject o = topic(String.valueOf(300 + tp.size() - i), s(t, "type"), accounts.get(s(t, "user")), s(t, "name"), s(t, "content"),
					now.minusHours(5L * i + 1));
			o.addProperty("top", t.has("top"));
			topics.add(o);
			JsonArray rt = d.getAsJsonArray("replyTexts");
			List<JsonObject> acc = new ArrayList<>(byId.values());
			for (int k = 0, n = t.get("replies").getAsInt(); k < n; k++) {
				addReply(o, acc.get((i + k) % acc.size()), rt.get((i * 3 + k) % rt.size()).getAsString(), now.minusHours(5L * i).plusMinutes(7L * k));
			}
		}
		for (JsonElement e : d.getAsJsonArray("categories")) {
			categories.put(s(e.getAsJsonObject(), "code"), s(e.getAsJsonObject(), "value"));
		}
		makeAuthors();
		for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("follows").entrySet()) {
			Set<String> set = follows(accounts.get(e.getKey()));
			for (JsonElement id : e.getValue().getAsJsonArray()) {
				set.add(id.getAsString());
			}
		}
	}

	// ---------------------------------------------------------------- HTTP

	@Override
	public void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body;
			String type = "application/json;charset=UTF-8";
			int status = 200;
			if (path.startsWith("/img/")) {
				body = png(path);
				type = "image/png";
			} else {
				Map<String, String> p = params(ex);
				Object r;
				synchronized (this) {
					r = answer(path, p);
				}
				if (r == null) {
					status = 404;
					r = fail("404", "没有这个接口: " + path);
				}
				if (r instanceof String) {
					type = "text/html;charset=UTF-8";
				}
				body = (r instanceof String ? (String) r : gson.toJson((JsonElement) r)).getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, body.length);
			try (OutputStream o = ex.getResponseBody()) {
				o.write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
				// response already started
			}
		} finally {
			ex.close();
		}
	}

	static Map<String, String> params(HttpExchange ex) throws Exception {
		Map<String, String> p = new HashMap<>();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		InputStream in = ex.getRequestBody();
		for (int n; (n = in.read(buf)) > 0; ) {
			b.write(buf, 0, n);
		}
		String q = ex.getRequestURI().getRawQuery();
		for (String part : ((q == null ? "" : q) + "&" + b.toString("UTF-8")).split("&")) {
			int i = part.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(part.substring(0, i), "UTF-8"), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
			}
		}
		return p;
	}

	/** The answer to one request: a JSON element, an HTML string, or null for an unknown path. */
	Object answer(String path, Map<String, String> p) {
		JsonObject user = tokens.get(p.getOrDefault("token", ""));
		switch (path) {
			case "/session.html": {
				String id = UUID.randomUUID().toString().replace("-", "");
				sessions.put(id, null);
				JsonObject o = ok("");
				o.addProperty("sessionId", id);
				return o;
			}
			case "/login.html":
			case "/portalLogin.html":
				return login(path.equals("/portalLogin.html"), p);
			case "/register.html": {
				if (!sessions.containsKey(p.getOrDefault("sessionId", ""))) {
					return fail("9", "请先登录");
				}
				String name = p.getOrDefault("loginName", "").trim();
				if (name.isEmpty() || p.getOrDefault("pwd", "").isEmpty()) {
					return fail("1", "用户名和密码不能为空");
				}
				if (accounts.containsKey(name)) {
					return fail("1", "用户名已存在");
				}
				JsonObject a = new JsonObject();
				a.addProperty("loginName", name);
				a.addProperty("pwd", p.get("pwd"));
				a.addProperty("nickName", name);
				a.addProperty("phone", p.getOrDefault("telephone", ""));
				addAccount(name, a);
				return ok("注册成功");
			}
			case "/resetPassword.html": {
				if (!sessions.containsKey(p.getOrDefault("sessionId", ""))) {
					return fail("9", "请先登录");
				}
				JsonObject a = accounts.get(p.getOrDefault("loginName", "").trim());
				if (a == null || !s(a, "phone").equals(p.getOrDefault("telephone", "").trim())) {
					return fail("1", "用户名与手机号不符");
				}
				if (p.getOrDefault("pwd", "").isEmpty()) {
					return fail("1", "请输入新密码");
				}
				a.addProperty("pwd", p.get("pwd"));
				return ok("密码已重置");
			}
			case "/columns.html": {
				JsonArray a = new JsonArray();
				for (JsonObject c : columns) {
					if (s(c, "parentCode").equals(p.getOrDefault("parentCode", ""))) {
						a.add(c);
					}
				}
				JsonObject o = ok("");
				o.add("data", a);
				return o;
			}
			case "/news.html": {
				String col = p.getOrDefault("columnId", "");
				JsonObject data = new JsonObject();
				data.add("news", newsRows(page(news.getOrDefault(col, Collections.<JsonObject>emptyList()), p.get("lastId")), user));
				data.add("carousels", newsRows("true".equals(p.get("isCarousel")) ? carousels.getOrDefault(col, Collections.<JsonObject>emptyList())
						: Collections.<JsonObject>emptyList(), user));
				JsonObject o = ok("");
				o.add("data", data);
				return o;
			}
			case "/newsPraise.html":
			case "/newsReplySave.html": {
				if (user == null) {
					return fail("9", "请先登录");
				}
				JsonObject r = rowsById.get(p.getOrDefault("id", ""));
				if (r == null) {
					return fail("1", "新闻不存在");
				}
				if (path.equals("/newsReplySave.html")) {
					if (p.getOrDefault("content", "").trim().isEmpty()) {
						return fail("1", "请输入评论内容");
					}
					r.addProperty("replyCount", String.valueOf(Integer.parseInt(s(r, "replyCount")) + 1));
					return ok("评论成功");
				}
				if (!praised(r).add(s(user, "id"))) {
					return fail("1", "已经赞过了");
				}
				r.addProperty("priseCount", String.valueOf(Integer.parseInt(s(r, "priseCount")) + 1));
				return ok("点赞成功");
			}
			case "/getAllMedia.html":
				return list(d.getAsJsonArray("allMedia"), "");
			case "/shootInfo.html": {
				List<JsonObject> rows = shoots;
				if ("2".equals(p.get("type"))) {
					if (user == null) {
						return list(new JsonArray(), "9", "请先登录");
					}
					rows = new ArrayList<>();
					for (JsonObject r : shoots) {
						if (s(r, "userId").equals(s(user, "id"))) {
							rows.add(r);
						}
					}
				}
				return list(arr(page(rows, p.get("lastId"))), "");
			}
			case "/shootInfoSave.html": {
				if (user == null) {
					return fail("9", "请先登录");
				}
				if (p.getOrDefault("content", "").trim().isEmpty()) {
					return fail("1", "请输入内容");
				}
				shoots.add(0, shoot(user, p.get("content").trim(), p.getOrDefault("place", ""), 0, String.valueOf(nextId++), LocalDateTime.now(), 0));
				return ok("发布成功");
			}
			case "/topicInfoTop.html": {
				List<JsonObject> top = new ArrayList<>();
				for (JsonObject t : topics) {
					if (t.get("top").getAsBoolean()) {
						top.add(t);
					}
				}
				return list(arr(top), "");
			}
			case "/topicInfoTypes.html": {
				JsonArray a = new JsonArray();
				for (Map.Entry<String, String> e : topicTypes.entrySet()) {
					JsonObject o = new JsonObject();
					o.addProperty("id", Long.parseLong(e.getKey()));
					o.addProperty("name", e.getValue());
					a.add(o);
				}
				return list(a, "");
			}
			case "/topicInfo.html":
				return topicList(p);
			case "/topicInfoDetail.html": {
				JsonObject t = find(topics, p.get("id"));
				if (t == null) {
					return fail("1", "话题不存在");
				}
				JsonObject o = ok("");
				JsonObject data = t.deepCopy();
				data.add("replyList", arr(replies.get(s(t, "id"))));
				o.add("data", data);
				o.addProperty("sessionId", p.getOrDefault("sessionId", ""));
				return o;
			}
			case "/topicInfoSave.html": {
				if (user == null) {
					return fail("9", "请先登录");
				}
				String name = p.getOrDefault("name", "").trim();
				if (!topicTypes.containsKey(p.getOrDefault("typeId", ""))) {
					return fail("1", "请选择话题分类");
				}
				if (name.isEmpty() || p.getOrDefault("content", "").trim().isEmpty()) {
					return fail("1", "请输入话题标题和内容");
				}
				JsonObject t = topic(String.valueOf(nextId++), p.get("typeId"), user, name, p.get("content").trim(), LocalDateTime.now());
				t.addProperty("top", false);
				topics.add(0, t);
				return ok("发布成功");
			}
			case "/topicReplySave.html": {
				if (user == null) {
					return fail("9", "请先登录");
				}
				JsonObject t = find(topics, p.get("id"));
				if (t == null) {
					return fail("1", "话题不存在");
				}
				if (p.getOrDefault("content", "").trim().isEmpty()) {
					return fail("1", "请输入回复内容");
				}
				addReply(t, user, p.get("content").trim(), LocalDateTime.now());
				return ok("回复成功");
			}
			case "/topicInfoMine.html": {
				if (user == null) {
					return fail("9", "请先登录");
				}
				List<JsonObject> mine = new ArrayList<>();
				for (JsonObject t : topics) {
					if (s(t, "userId").equals(s(user, "id"))) {
						mine.add(t);
					}
				}
				return list(arr(page(mine, p.get("lastId"))), "");
			}
			case "/topicInfoRemove.html": {
				if (user == null) {
					return fail("9", "请先登录");
				}
				JsonObject t = find(topics, p.get("id"));
				if (t == null || !s(t, "userId").equals(s(user, "id"))) {
					return fail("1", "只能删除自己的话题");
				}
				topics.remove(t);
				return ok("删除成功");
			}
			default:
				if (path.startsWith("/mj/")) {
					return famous(path.substring(4), p, user);
				}
				if (path.matches("/news/\\d+\\.html")) {
					String id = path.replaceAll("\\D", "");
					JsonObject r = rowsById.containsKey(id) ? rowsById.get(id) : find(articles, id);
					return r == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + s(r, "title") + "</title></head><body><h2>"
							+ s(r, "title") + "</h2><p>" + s(r, r.has("nickname") ? "nickname" : "infoSource") + " " + s(r, "onlineTime") + "</p><p>" + s(r, "synopsis")
							+ "</p></body></html>";
				}
				// the other pages the app's web views open: a plain page naming what it is
				String page = path.equals("/") ? "商城" : path.equals("/tl/yuyue/") ? "预约" : path.equals("/life/toLife.html") ? "生活服务" : null;
				return page == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><h2>" + page + "</h2></body></html>";
		}
	}

	// ---------------------------------------------------------------- accounts

	void addAccount(String key, JsonObject a) {
		if (!a.has("id")) {
			a.addProperty("id", String.valueOf(nextId++));
		}
		accounts.put(key, a);
		byId.put(s(a, "id"), a);
	}

	JsonObject login(boolean portal, Map<String, String> p) {
		JsonObject o = new JsonObject();
		String session = p.getOrDefault("sessionId", "");
		String openId = p.getOrDefault("openId", "");
		JsonObject a;
		if (!sessions.containsKey(session)) {
			o.addProperty("code", 9);
			o.addProperty("message", "请先登录");
			return o;
		}
		if (!portal && !openId.isEmpty()) {
			String key = "oauth" + p.getOrDefault("type", "") + ":" + openId;
			a = accounts.get(key);
			if (a == null) {
				a = new JsonObject();
				a.addProperty("loginName", "");
				a.addProperty("nickName", p.getOrDefault("nickName", ""));
				a.addProperty("imgUrl", p.getOrDefault("imgUrl", ""));
				a.addProperty("unionId", p.getOrDefault("unionId", ""));
				a.addProperty("loginType", 2);
				addAccount(key, a);
			}
		} else {
			a = accounts.get((portal ? "portal:" : "") + p.getOrDefault("loginName", "").trim());
			if (a == null || !s(a, "pwd").equalsIgnoreCase(p.getOrDefault("pwd", ""))) {
				o.addProperty("code", 1);
				o.addProperty("message", "用户名或密码错误");
				return o;
			}
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, a);
		sessions.put(session, a);
		JsonObject data = new JsonObject();
		data.addProperty("isAuthenticated", a.has("isAuthenticated") && a.get("isAuthenticated").getAsBoolean());
		data.addProperty("token", token);
		data.addProperty("userId", s(a, "id"));
		data.addProperty("nickName", s(a, "nickName"));
		data.addProperty("imgUrl", s(a, "imgUrl"));
		data.addProperty("phone", s(a, "phone"));
		data.addProperty("gender", a.has("gender") ? a.get("gender").getAsInt() : 0);
		data.addProperty("loginType", a.has("loginType") ? a.get("loginType").getAsInt() : 1);
		data.addProperty("email", s(a, "email"));
		o.addProperty("code", 0);
		o.addProperty("message", "登录成功");
		o.add("data", data);
		return o;
	}

	Set<String> follows(JsonObject user) {
		Set<String> set = follows.get(s(user, "id"));
		if (set == null) {
			follows.put(s(user, "id"), set = new LinkedHashSet<>());
		}
		return set;
	}

	// ---------------------------------------------------------------- news, posts, topics

	/** One column's news rows (newest first) and carousels, drawn from the title list and the kind templates. */
	void makeNews(JsonObject c) {
		String col = s(c, "id");
		int base = Integer.parseInt(col) * 100;
		String kinds = c.has("kinds") ? s(c, "kinds") : s(d, "kinds");
		JsonArray titles = d.getAsJsonArray("titles");
		List<JsonObject> rows = new ArrayList<>();
		for (int i = 0, n = c.get("rows").getAsInt(); i < n; i++) {
			char k = kinds.charAt(i % kinds.length());
			JsonObject r = row(c, base + i + 1, titles.get((base / 100 * 7 + i) % titles.size()).getAsString(), k == 'r' ? null : d.getAsJsonArray("kindTemplates").get(k - '0').getAsJsonObject(), i);
			if (k == 'r') {
				r.addProperty("listViewType", "20");
			}
			rows.add(r);
		}
		news.put(col, rows);
		List<JsonObject> banners = new ArrayList<>();
		for (int i = 0, n = c.has("banners") ? c.get("banners").getAsInt() : 0; i < n; i++) {
			JsonObject r = row(c, base + 81 + i, titles.get((base / 100 * 3 + i + 11) % titles.size()).getAsString(),
					d.getAsJsonArray("bannerTemplates").get(i % d.getAsJsonArray("bannerTemplates").size()).getAsJsonObject(), i);
			banners.add(r);
		}
		carousels.put(col, banners);
	}

	JsonObject row(JsonObject c, int id, String title, JsonObject kind, int i) {
		JsonObject r = new JsonObject();
		String sid = String.valueOf(id);
		LocalDateTime t = now.minusMinutes(47L * i + id % 97);
		JsonArray sources = d.getAsJsonArray("sources");
		r.addProperty("id", sid);
		r.addProperty("informationId", sid);
		r.addProperty("title", title);
		r.addProperty("titlename", s(c, "name"));
		r.addProperty("synopsis", title + "。" + s(c, "name") + "频道第" + (i + 1) + "条报道，详见正文。");
		r.addProperty("listViewType", "0");
		r.addProperty("type", "1");
		r.addProperty("contextType", "2");
		r.addProperty("detailViewType", "1");
		r.addProperty("sourceType", "1");
		r.addProperty("commentType", "1");
		r.addProperty("infoLabel", i % 5 == 0 ? "热点" : "");
		r.addProperty("sortNo", String.valueOf(1000 - i));
		r.addProperty("onlineTime", t.format(TIME));
		r.addProperty("onlineDate", t.format(DateTimeFormatter.ofPattern("MM-dd HH:mm")));
		r.addProperty("infoSource", sources.get(id % sources.size()).getAsString());
		r.addProperty("replyCount", String.valueOf(id * 7 % 90));
		r.addProperty("viewCount", String.valueOf(100 + id * 37 % 900));
		r.addProperty("priseCount", String.valueOf(id % 30));
		r.addProperty("url", "http://h5.newsapp.example/news/" + sid + ".html");
		r.addProperty("shareUrl", "http://h5.newsapp.example/news/" + sid + ".html");
		int pics = 0;
		if (kind != null) {
			for (Map.Entry<String, JsonElement> e : kind.entrySet()) {
				if (e.getKey().equals("pics")) {
					pics = e.getValue().getAsInt();
				} else {
					r.add(e.getKey(), e.getValue());
				}
			}
		}
		if (r.has("liveType")) {
			r.addProperty("liveStatus", new String[] {"0", "1", "2", "-1"}[i % 4]);
		}
		if (c.has("video")) {
			r.addProperty("contentUrl", "http://static.newsapp.example/video/" + sid + ".mp4");
			pics = Math.max(pics, 1);
		}
		r.addProperty("images", images("n" + sid, pics));
		r.addProperty("multipleImgCount", String.valueOf(pics));
		rowsById.put(sid, r);
		return r;
	}

	Set<String> praised(JsonObject row) {
		Set<String> set = praises.get(s(row, "id"));
		if (set == null) {
			praises.put(s(row, "id"), set = new LinkedHashSet<>());
		}
		return set;
	}

	/** News rows as the asking user sees them: isPraised "1" for the rows that user praised. */
	JsonArray newsRows(List<JsonObject> rows, JsonObject user) {
		JsonArray a = new JsonArray();
		for (JsonObject r : rows) {
			JsonObject o = r.deepCopy();
			o.addProperty("isPraised", user != null && praised(r).contains(s(user, "id")) ? "1" : "0");
			a.add(o);
		}
		return a;
	}

	JsonObject shoot(JsonObject user, String content, String place, int pics, String id, LocalDateTime t, int prise) {
		JsonObject r = new JsonObject();
		r.addProperty("id", id);
		r.addProperty("informationId", id);
		r.addProperty("content", content);
		r.addProperty("title", content.length() > 20 ? content.substring(0, 20) : content);
		r.addProperty("userId", s(user, "id"));
		r.addProperty("nickname", s(user, "nickName"));
		r.addProperty("userImg", s(user, "imgUrl"));
		r.addProperty("place", place);
		r.addProperty("priseCount", String.valueOf(prise));
		r.addProperty("isPraised", "0");
		r.addProperty("replyCount", "0");
		r.addProperty("shootType", "1");
		r.addProperty("type", "1");
		r.addProperty("status", "1");
		r.addProperty("descs", "");
		r.addProperty("createTime", t.format(TIME));
		r.addProperty("onlineTime", t.format(TIME));
		r.addProperty("listViewType", pics > 0 ? "1" : "0");
		r.addProperty("images", images("s" + id, pics));
		r.addProperty("multipleImgCount", String.valueOf(pics));
		return r;
	}

	JsonObject topic(String id, String type, JsonObject user, String name, String content, LocalDateTime t) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("name", name);
		o.addProperty("title", name);
		o.addProperty("content", content);
		o.addProperty("synopsis", content.length() > 40 ? content.substring(0, 40) : content);
		o.addProperty("typeId", type);
		o.addProperty("types", topicTypes.get(type));
		o.addProperty("userId", s(user, "id"));
		o.addProperty("creator", s(user, "nickName"));
		o.addProperty("createTime", t.format(TIME));
		o.addProperty("createTimeStr", t.format(DateTimeFormatter.ofPattern("MM-dd HH:mm")));
		o.addProperty("replyCount", "0");
		o.addProperty("listImageUrl", IMG + "t" + id + "_0.png");
		o.addProperty("topImageUrl", IMG + "t" + id + "_top.png");
		o.addProperty("imageUrls", images("t" + id, 2));
		o.addProperty("url", "http://h5.newsapp.example/topic/" + id + ".html");
		o.addProperty("shareUrl", "http://h5.newsapp.example/topic/" + id + ".html");
		replies.put(id, new ArrayList<JsonObject>());
		return o;
	}

	void addReply(JsonObject t, JsonObject user, String content, LocalDateTime time) {
		List<JsonObject> l = replies.get(s(t, "id"));
		JsonObject r = new JsonObject();
		r.addProperty("id", String.valueOf(nextId++));
		r.addProperty("content", content);
		r.addProperty("nickname", s(user, "nickName"));
		r.addProperty("userImg", s(user, "imgUrl"));
		r.addProperty("createTimeStr", time.format(DateTimeFormatter.ofPattern("MM-dd HH:mm")));
		l.add(r);
		t.addProperty("replyCount", String.valueOf(l.size()));
	}

	/** Topics filtered by type and name, ordered by replies ("r") or creation ("c"), the page after the given cursor. */
	JsonObject topicList(Map<String, String> p) {
		final boolean byReplies = "r".equals(p.get("order"));
		String type = p.getOrDefault("type", ""), name = p.getOrDefault("name", "").trim();
		String lastValue = p.getOrDefault("lastBusinessValue", ""), lastId = p.getOrDefault("lastId", "");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject t : topics) {
			if ((type.isEmpty() || type.equals(s(t, "typeId"))) && s(t, "name").contains(name)
					&& (lastId.isEmpty() || after(t, byReplies, lastValue, lastId))) {
				rows.add(t);
			}
		}
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return after(a, byReplies, value(b, byReplies), s(b, "id")) ? 1 : after(b, byReplies, value(a, byReplies), s(a, "id")) ? -1 : 0;
			}
		});
		return list(arr(rows.subList(0, Math.min(PAGE, rows.size()))), "");
	}

	static String value(JsonObject t, boolean byReplies) {
		return s(t, byReplies ? "replyCount" : "createTime");
	}

	/** Whether topic t comes after the cursor (value, id) in descending order. */
	static boolean after(JsonObject t, boolean byReplies, String value, String id) {
		int c;
		try {
			c = byReplies ? Long.compare(Long.parseLong(s(t, "replyCount")), Long.parseLong(value)) : s(t, "createTime").compareTo(value);
		} catch (NumberFormatException e) {
			c = 0;
		}
		return c < 0 || c == 0 && Long.parseLong(s(t, "id")) < Long.parseLong(id.isEmpty() ? "0" : id);
	}

	// ---------------------------------------------------------------- famous authors (名家)

	void makeAuthors() {
		JsonArray titles = d.getAsJsonArray("mjTitles");
		int[] views = {0, 1, 3, 2, 1, 0, 3};
		int n = 0, rec = 0;
		for (JsonElement e : d.getAsJsonArray("authors")) {
			JsonObject a = e.getAsJsonObject();
			authors.add(a);
			if (a.has("recommend")) {
				a.addProperty("recommendId", String.valueOf(++rec));
			}
			for (int k = 0, cnt = a.get("articles").getAsInt(); k < cnt; k++, n++) {
				int id = 2001 + n;
				LocalDateTime t = now.minusMinutes(61L * (k * authors.size() + authors.size() - 1) + n % 13);
				int lv = views[n % views.length], pics = lv == 3 ? 3 : lv == 0 ? 0 : 1;
				JsonObject r = new JsonObject();
				r.addProperty("id", String.valueOf(id));
				r.addProperty("sortNo", String.valueOf(5000 - n));
				r.addProperty("listViewType", lv);
				r.addProperty("title", titles.get(n % titles.size()).getAsString());
				r.addProperty("synopsis", s(a, "nickname") + "：" + titles.get(n % titles.size()).getAsString());
				r.addProperty("onlineTime", t.format(TIME));
				r.addProperty("onlineDate", t.format(DateTimeFormatter.ofPattern("MM-dd HH:mm")));
				r.addProperty("viewCount", String.valueOf(200 + id * 31 % 800));
				r.addProperty("contextType", n % 7 == 5 ? 3 : 0);
				r.addProperty("infoLabel", "名家");
				r.addProperty("images", images("m" + id, pics));
				r.addProperty("multipleImgCount", pics);
				r.addProperty("commentType", "1");
				r.addProperty("url", "http://h5.newsapp.example/news/" + id + ".html");
				r.addProperty("shareUrl", "http://h5.newsapp.example/news/" + id + ".html");
				r.addProperty("shareTitle", titles.get(n % titles.size()).getAsString());
				r.addProperty("shareImgUrl", IMG + "m" + id + "_0.png");
				r.addProperty("detailViewType", "1");
				r.addProperty("sourceType", "1");
				r.addProperty("nickname", s(a, "nickname"));
				r.addProperty("avatar", IMG + "a" + s(a, "id") + ".png");
				r.addProperty("mjid", s(a, "id"));
				articles.add(r);
			}
		}
		Collections.sort(articles, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return s(b, "onlineTime").compareTo(s(a, "onlineTime"));
			}
		});
	}

	/** An author as the app's author lists read it, with isSubscribe for the asking user. */
	JsonObject author(JsonObject a, JsonObject user) {
		JsonObject o = new JsonObject();
		for (String k : new String[] {"id", "nickname", "type", "description", "recommendId"}) {
			o.addProperty(k, s(a, k));
		}
		o.addProperty("categoryName", categories.get(s(a, "category")));
		o.addProperty("avatar", IMG + "a" + s(a, "id") + ".png");
		o.addProperty("isSubscribe", user != null && follows(user).contains(s(a, "id")) ? "1" : "0");
		o.addProperty("sortNo", String.valueOf(100 - authors.indexOf(a)));
		return o;
	}

	JsonObject famous(String name, Map<String, String> p, JsonObject user) {
		String mjid = p.getOrDefault("mjid", "");
		List<JsonObject> rows = new ArrayList<>();
		switch (name) {
			case "category.html": {
				JsonArray a = new JsonArray();
				for (Map.Entry<String, String> e : categories.entrySet()) {
					JsonObject o = new JsonObject();
					o.addProperty("code", e.getKey());
					o.addProperty("value", e.getValue());
					a.add(o);
				}
				JsonObject o = ok("");
				o.add("data", a);
				return o;
			}
			case "random.html":
				rows.addAll(authors);
				Collections.shuffle(rows, random);
				return authors(rows.subList(0, Math.min(4, rows.size())), user, "");
			case "recommend.html": {
				String last = p.getOrDefault("lastId", "");
				for (JsonObject a : authors) {
					if (a.has("recommend") && (last.isEmpty() || Integer.parseInt(s(a, "recommendId")) > Integer.parseInt(last))) {
						rows.add(a);
					}
				}
				return authors(rows.subList(0, Math.min(PAGE, rows.size())), user, "");
			}
			case "list.html": {
				String cat = p.getOrDefault("categoryId", ""), text = p.getOrDefault("searchName", "").trim();
				for (JsonObject a : authors) {
					if ((cat.isEmpty() || cat.equals(s(a, "category"))) && s(a, "nickname").contains(text)) {
						rows.add(a);
					}
				}
				return authors(page(rows, p.get("lastId")), user, "");
			}
			case "my.html":
				if (user == null) {
					JsonObject o = authors(rows, null, "请先登录");
					o.addProperty("code", "9");
					return o;
				}
				for (String id : follows(user)) {
					rows.add(find(authors, id));
				}
				return authors(page(rows, p.get("lastId")), user, "");
			case "subscribe.html":
			case "unsubscribe.html": {
				JsonObject o = user == null ? fail("9", "请先登录") : find(authors, mjid) == null ? fail("1", "没有这位名家") : null;
				if (o == null) {
					if (name.equals("subscribe.html")) {
						follows(user).add(mjid);
					} else {
						follows(user).remove(mjid);
					}
					o = ok(name.equals("subscribe.html") ? "关注成功" : "已取消关注");
				}
				o.addProperty("data", o.get("code").getAsString().equals("0"));
				return o;
			}
			case "detail.html": {
				JsonObject a = find(authors, mjid);
				if (a == null) {
					return fail("1", "没有这位名家");
				}
				JsonObject data = new JsonObject();
				data.addProperty("nickname", s(a, "nickname"));
				data.addProperty("categoryName", categories.get(s(a, "category")));
				data.addProperty("isSubscribe", user != null && follows(user).contains(mjid) ? 1 : 0);
				data.addProperty("type", Integer.parseInt(s(a, "type")));
				data.addProperty("description", s(a, "description"));
				data.addProperty("bgImgUrl", IMG + "bg" + mjid + ".png");
				data.addProperty("avatar", IMG + "a" + mjid + ".png");
				data.add("extendedInfo", a.has("extendedInfo") ? a.get("extendedInfo") : new JsonArray());
				JsonObject o = ok("");
				o.add("data", data);
				return o;
			}
			case "detailInfos.html":
			case "columnInfos.html": {
				for (JsonObject r : articles) {
					if (name.equals("columnInfos.html") || s(r, "mjid").equals(mjid)) {
						rows.add(r);
					}
				}
				JsonObject o = list(arr(page(rows, p.get("lastId"))), "");
				o.addProperty("code", 0);
				return o;
			}
			default:
				return null;
		}
	}

	JsonObject authors(List<JsonObject> rows, JsonObject user, String msg) {
		JsonArray a = new JsonArray();
		for (JsonObject r : rows) {
			a.add(author(r, user));
		}
		return list(a, msg);
	}

	// ---------------------------------------------------------------- helpers

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static JsonObject ok(String msg) {
		return fail("0", msg);
	}

	static JsonObject fail(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	static JsonObject list(JsonArray rows, String msg) {
		return list(rows, "0", msg);
	}

	static JsonObject list(JsonArray rows, String code, String msg) {
		JsonObject o = fail(code, msg), data = new JsonObject();
		data.add("dataList", rows);
		o.add("data", data);
		return o;
	}

	static JsonArray arr(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject r : rows) {
			a.add(r);
		}
		return a;
	}

	/** The page of rows after the row whose id is lastId (from the start when lastId is empty; none when it is unknown). */
	static List<JsonObject> page(List<JsonObject> rows, String lastId) {
		int from = 0;
		if (lastId != null && !lastId.isEmpty()) {
			from = rows.indexOf(find(rows, lastId)) + 1;
			if (from == 0) {
				return Collections.emptyList();
			}
		}
		return rows.subList(from, Math.min(rows.size(), from + PAGE));
	}

	static JsonObject find(List<JsonObject> rows, String id) {
		for (JsonObject r : rows) {
			if (s(r, "id").equals(id)) {
				return r;
			}
		}
		return null;
	}

	static String images(String key, int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(i == 0 ? "" : ",").append(IMG).append(key).append('_').append(i).append(".png");
		}
		return b.toString();
	}

	static String md5(String text) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			b.append(String.format("%02x", x));
		}
		return b.toString();
	}

	/** A small PNG of one solid colour chosen from the image name, so each picture looks different. */
	static byte[] png(String name) throws Exception {
		int w = 160, h = 120, rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			byte[] line = new byte[1 + w * 3];
			for (int x = 0; x < w; x++) {
				line[1 + 3 * x] = (byte) (rgb >> 16);
				line[2 + 3 * x] = (byte) (rgb >> 8);
				line[3 + 3 * x] = (byte) rgb;
			}
			for (int y = 0; y < h; y++) {
				z.write(line);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", new byte[] {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(int4(data.length));
		out.write(t);
		out.write(data);
		out.write(int4(crc.getValue()));
	}

	static byte[] int4(long v) {
		return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
	}
}
