/*
 * Stands in for the app's backend: the one server behind every http://<name>.example:9090 API host
 * (stubs/hosts maps the names to 127.0.0.1), the article pages on port 80 and the pictures on 9009.
 * Each path reads the form field inputParameters (JSON)
 * and answers in the shape tools/ParseJson reads, computed from an in-memory store seeded from
 * backend.json. Uids travel DES-encrypted with the app's key (tools/DES).
 */
package com.zaldavan.promotiontool.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaldavan.promotiontool.tools.DES;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class BackendServer {

	static final String KEY = "DES_KEY_PLACEHOLDER";
	private static final String HOST = System.getProperty("backend.host", "127.0.0.1");
	static final String BASE = "http://" + HOST + ":9090";
	private static final String DATA = "stubs/server/com/zaldavan/promotiontool/server/";
	private static BackendServer running;
	static final Random RANDOM = new Random();

	interface Api {
		JSONObject answer(JSONObject in) throws Exception;
	}

	final Map<String, Api> api = new HashMap<String, Api>();
	public final JSONObject store;
	private final List<HttpServer> http = new ArrayList<HttpServer>();

	private BackendServer() throws Exception {
		store = read("backend.json");
		for (String area : new String[] { "news", "reading", "account", "mine", "money", "find" }) {
			if (Files.exists(Paths.get(DATA + area + ".json"))) {
				JSONObject data = read(area + ".json");
				for (Iterator<String> keys = data.keys(); keys.hasNext();) {
					String key = keys.next();
					store.put(key, data.get(key));
				}
			}
		}
		api.put("/txChannelAPI/txChannel", this::channels);
		api.put("/txIndexAPI/ajaxContentList", this::contentList);
		api.put("/txIndexAPI/queryOpenAd", this::openAd);
		api.put("/log/appAPI/trace", this::trace);
		api.put("/taskAPI/inserttaskCollect", this::collectTask);
		api.put("/txUserAPI/checkVersionModel1", this::checkVersion);
		NewsPaths.register(this);
		ReadingPaths.register(this);
		AccountPaths.register(this);
		MinePaths.register(this);
		MoneyPaths.register(this);
		FindPaths.register(this);
		for (int port : new int[] { 9090, 80, 9009 }) {
			HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
			server.createContext("/", this::serve);
			server.start();
			http.add(server);
		}
	}

	private static JSONObject read(String file) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get(DATA + file)), StandardCharsets.UTF_8)
				.replace("http://127.0.0.1:9090", BASE));
	}

	/** Starts the server once per JVM; later calls return the running one. */
	public static synchronized BackendServer start() {
		if (running == null) {
			try {
				running = new BackendServer();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return running;
	}

	public void stop() {
		synchronized (BackendServer.class) {
			for (HttpServer server : http) {
				server.stop(0);
			}
			if (running == this) {
				running = null;
			}
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("backend stand-in on " + BASE);
		Thread.currentThread().join();
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		System.out.println("backend: " + ex.getRequestMethod() + " " + path);
		byte[] body;
		int status = 200;
		try {
			Api handler = api.get(path);
			JSONObject out = path.startsWith("/img/") || ex.getLocalAddress().getPort() == 9009 ? null
					: handler == null ? article(path) : handler.answer(input(ex));
			if (out == null || out.has("picture")) {
				body = png(path, out == null ? null : out.getString("picture"));
				ex.getResponseHeaders().set("Content-Type", "image/png");
			} else {
				status = out.optString("resultCode").equals("404") ? 404 : 200;
				body = (out.has("html") ? out.getString("html") : out.toString()).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", out.has("html") ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/**
	 * The inputParameters field of the form body or the query string, as JSON; else the plain
	 * fields (a page's query). A multipart body gives its text parts, and a file part's size.
	 */
	private static JSONObject input(HttpExchange ex) throws Exception {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		JSONObject fields = new JSONObject();
		if (type.contains("boundary=")) {
			for (String part : form.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
				int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
				if (head > 0 && name > 0 && name < head) {
					String value = part.substring(head + 4, part.length() - 2);
					fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(0, head).contains("filename=")
							? value.length() : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
			return fields;
		}
		if (ex.getRequestURI().getRawQuery() != null) {
			form = ex.getRequestURI().getRawQuery() + "&" + form;
		}
		for (String pair : form.split("&")) {
			if (pair.startsWith("inputParameters=") && pair.length() > 16) {
				return new JSONObject(URLDecoder.decode(pair.substring(16), "UTF-8"));
			} else if (pair.indexOf('=') > 0) {
				fields.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
			}
		}
		return fields;
	}

	static JSONObject ok() throws JSONException {
		return new JSONObject().put("resultCode", "0");
	}

	static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		return items;
	}

	/** The item of items (which may be null) whose key field is value, or null. */
	static JSONObject find(JSONArray items, String key, String value) throws JSONException {
		for (int i = 0; items != null && i < items.length(); i++) {
			if (items.getJSONObject(i).optString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	/** The user whose field holds the value (a phone, mail, account or invite code), or null. */
	JSONObject owner(String field, String value) throws JSONException {
		for (JSONObject user : list(store.getJSONArray("users"))) {
			if (!value.isEmpty() && value.equals(user.optString(field, null))) {
				return user;
			}
		}
		return null;
	}

	/** A reply with the resCode the app reads from resultObj.map. */
	static JSONObject map(String resCode) throws JSONException {
		return ok().put("resultObj", new JSONObject().put("map", new JSONObject().put("resCode", resCode)));
	}

	static JSONObject refuse(String message) throws JSONException {
		return new JSONObject().put("resultCode", "1").put("resultMessage", message);
	}

	/** Makes a random code for the phone or mail, keeps it under codes and prints it to the log. */
	void send(String codes, String to) throws JSONException {
		if (!store.has(codes)) {
			store.put(codes, new JSONObject());
		}
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		store.getJSONObject(codes).put(to, code);
		System.out.println("backend: " + codes + " for " + to + ": " + code);
	}

	/** True, and the code used up, when it is the one last sent there. */
	boolean checked(String codes, String to, String code) throws JSONException {
		JSONObject kept = store.optJSONObject(codes);
		boolean right = kept != null && !code.isEmpty() && code.equals(kept.optString(to, null));
		if (right) {
			kept.remove(to);
		}
		return right;
	}

	/** The store's array under key, newest first by the time field. */
	List<JSONObject> newest(String key, final String time) throws JSONException {
		List<JSONObject> items = list(store.getJSONArray(key));
		Collections.sort(items, (a, b) -> b.optString(time).compareTo(a.optString(time)));
		return items;
	}

	/** The request's page (from 1) of pagenum items. */
	static List<JSONObject> page(List<JSONObject> items, JSONObject in) {
		int count = in.optInt("pagenum", 10);
		int from = Math.min(items.size(), (Math.max(1, in.optInt("page", 1)) - 1) * count);
		return items.subList(from, Math.min(items.size(), from + count));
	}

	/** The plain uid: the DES-decrypted token, or the value itself when it is no token. */
	static String plain(String uid) {
		try {
			return DES.decryptDES(uid, KEY);
		} catch (Exception e) {
			return uid;
		}
	}

	JSONObject user(String uid) throws JSONException {
		String plain = plain(uid);
		for (JSONObject user : list(store.getJSONArray("users"))) {
			if (user.getString("uid").equals(plain)) {
				return user;
			}
		}
		return null;
	}

	/** 1 when the plain uid is in the item's array under key. */
	static int marked(JSONObject item, String key, String uid) throws JSONException {
		JSONArray uids = item.optJSONArray(key);
		for (int i = 0; uids != null && i < uids.length(); i++) {
			if (uids.getString(i).equals(uid)) {
				return 1;
			}
		}
		return 0;
	}

	/** User channels, the other news channels, and the city channels not chosen. */
	private JSONObject channels(JSONObject in) throws Exception {
		JSONArray mine = new JSONArray(), more = new JSONArray(), city = new JSONArray();
		for (JSONObject c : list(store.getJSONArray("channels"))) {
			boolean chosen = c.optBoolean("user");
			int type = c.optInt("type");
			JSONObject item = new JSONObject().put("id", c.getInt("id")).put("sid", c.getInt("id"))
					.put(type == 1 && !chosen ? "cName" : "name", c.getString("name")).put("type", type);
			(chosen ? mine : type == 1 ? city : more).put(item);
		}
		return ok().put("subjectInfoList", mine).put("unsellist", more).put("txCityList", city);
	}

	/** A page of a channel's news (channel 0: all news), its slides and ad slides on page 1; image sets for 1172. */
	private JSONObject contentList(JSONObject in) throws Exception {
		String sid = in.optString("sid");
		String uid = plain(in.optString("userId"));
		JSONArray list = new JSONArray();
		if (sid.equals("1172")) {
			for (JSONObject set : page(newest("imageNews", "createdate"), in)) {
				String id = set.getString("id");
				JSONArray pics = new JSONArray();
				for (int i = 1; i <= set.getInt("imgsum"); i++) {
					pics.put(BASE + "/img/pic-" + id + "-" + i + ".png");
				}
				JSONObject content = new JSONObject().put("setid", id).put("setname", set.getString("setname"))
						.put("desc", set.getString("desc")).put("createdate", set.getString("createdate"))
						.put("datetime", set.getString("createdate")).put("imgsum", set.getString("imgsum"))
						.put("pics", pics).put("scover", pics.get(0)).put("cover", pics.get(0)).put("clientcover1", pics.get(0))
						.put("replynum", set.getString("commentCount"));
				list.put(new JSONObject().put("id", id).put("likeNum", set.getInt("likeNum")).put("hateNum", set.getInt("hateNum"))
						.put("isLike", marked(set, "likedBy", uid)).put("isHate", marked(set, "hatedBy", uid))
						.put("commentCount", set.getInt("commentCount")).put("content", content));
			}
			return ok().put("list", list);
		}
		List<JSONObject> news = new ArrayList<JSONObject>();
		JSONArray slides = new JSONArray();
		for (JSONObject n : newest("news", "createTime")) {
			if (sid.equals("0") || sid.equals(n.getString("sid"))) {
				news.add(n);
				if (n.optBoolean("slide")) {
					slides.put(new JSONObject().put("id", n.getString("id")).put("title", n.getString("title"))
							.put("digest", n.getString("digest")).put("source", n.getString("source"))
							.put("img", BASE + "/img/slide-" + n.getString("id") + ".png").put("pTime", n.getString("createTime"))
							.put("commentCount", n.getString("commentCount")).put("skipType", n.optString("skipType", "news"))
							.putOpt("specialId", n.opt("specialId")));
				}
			}
		}
		for (JSONObject n : page(news, in)) {
			JSONObject item = new JSONObject(n.toString()).put("preview", BASE + "/img/news-" + n.getString("id") + ".png");
			item.remove("slide");
			item.remove("body");
			list.put(item.put("skipType", n.optString("skipType", "news")));
		}
		JSONArray ads = new JSONArray();
		for (JSONObject ad : list(store.getJSONArray("slideAds"))) {
			if (sid.equals(ad.getString("sid"))) {
				ads.put(ad);
			}
		}
		JSONObject out = ok().put("list", list);
		return in.optInt("page", 1) <= 1 ? out.put("slides", slides).put("slideAds", ads) : out;
	}

	/** The page of a news item: /<sid>/<yyyy>/<MM>/<dd>/<id>.html, or the original at /origin/<id>.html. */
	private JSONObject article(String path) throws Exception {
		JSONObject n = path.endsWith(".html") ? find(store.getJSONArray("news"), "id",
				path.substring(path.lastIndexOf('/') + 1, path.length() - 5)) : null;
		if (n == null) {
			return new JSONObject().put("resultCode", "404");
		}
		return new JSONObject().put("html", "<html><head><meta charset=\"UTF-8\"><title>" + n.getString("title") + "</title></head><body><h1>"
				+ n.getString("title") + "</h1><p>" + n.getString("source") + " " + n.getString("createTime") + "</p><p>"
				+ n.optString("body", n.getString("digest")) + "</p></body></html>");
	}

	private JSONObject openAd(JSONObject in) throws Exception {
		return ok().put("ad", store.getJSONObject("ad"));
	}

	private JSONObject trace(JSONObject in) throws Exception {
		return ok();
	}

	/** Pays a task's coins to the user unless it was done its number of times today (result "0"). */
	private JSONObject collectTask(JSONObject in) throws Exception {
		JSONObject user = user(in.optString("uid"));
		JSONObject task = null;
		for (JSONObject t : list(store.getJSONArray("tasks"))) {
			if (t.getString("id").equals(in.optString("taskid"))) {
				task = t;
			}
		}
		if (user == null || task == null) {
			return new JSONObject().put("resultCode", "1").put("resultMessage", user == null ? "no user" : "no task");
		}
		if (!user.has("done")) {
			user.put("done", new JSONObject());
		}
		String key = task.getString("id") + "@" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		int times = user.getJSONObject("done").optInt(key);
		if (times >= task.optInt("perDay", 1)) {
			return ok().put("resultObj", new JSONObject().put("result", "0"));
		}
		user.getJSONObject("done").put(key, times + 1);
		user.put("coins", user.optInt("coins") + task.getInt("coin"));
		return ok().put("resultObj", new JSONObject().put("result", "1").put("coinnum", task.getString("coin")));
	}

	/** "0" when the app's (DES-encrypted) version code is the latest; else "1" and the latest version. */
	private JSONObject checkVersion(JSONObject in) throws Exception {
		JSONObject latest = store.getJSONObject("version");
		if (Integer.parseInt(DES.decryptDES(in.getString("code"), KEY)) >= latest.getInt("code")) {
			return ok();
		}
		return new JSONObject().put("resultCode", "1").put("version", latest);
	}

	/** A plain PNG for /img/<name>.png, coloured by the name (ad.png has the splash's shape), or showing a code. */
	private static byte[] png(String path, String code) throws IOException {
		boolean ad = path.equals("/img/ad.png");
		BufferedImage image = new BufferedImage(ad ? 360 : 240, ad ? 540 : 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x404040 | path.hashCode() & 0xBFBFBF));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.WHITE);
		g.fillRect(0, image.getHeight() * 2 / 5, image.getWidth(), image.getHeight() / 5);
		if (code != null) {
			g.setColor(Color.BLACK);
			g.setFont(g.getFont().deriveFont(40f));
			g.drawString(code, 60, image.getHeight() / 2 + 14);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
