package com.zaldavan.promotiontool.server;

import static com.zaldavan.promotiontool.server.BackendServer.map;
import static com.zaldavan.promotiontool.server.BackendServer.ok;
import static com.zaldavan.promotiontool.server.BackendServer.plain;

import com.zaldavan.promotiontool.tools.DES;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The backend stand-in's paths for the Mine tab and the user's pages. */
class MinePaths {

	private static BackendServer s;

	static void register(BackendServer server) {
		s = server;
		for (String key : new String[] { "follows", "userLikes", "blackList", "feedbacks", "collections" }) {
			if (!s.store.has(key)) {
				put(s.store, key, new JSONArray());
			}
		}
		for (int i = 0; i < s.store.optJSONArray("commentReplies").length(); i++) {
			s.store.optJSONArray("comments").put(s.store.optJSONArray("commentReplies").opt(i));
		}
		s.api.put("/txUserAPI/mine", MinePaths::mine);
		s.api.put("/txUserAPI/queryTodayCoin", MinePaths::todayCoin);
		s.api.put("/txUserAPI/queryUserIncomeTrend", MinePaths::trend);
		s.api.put("/txUserAPI/info/query/remind", in -> ok().put("map", new JSONObject()
				.put("num_news", String.valueOf(unread(in.optString("uid"))))
				.put("num_feedback", String.valueOf(newReplies(plain(in.optString("uid")), false)))
				.put("red_txfens", "NO").put("red_activity", "NO").put("red_version",
						Integer.parseInt(DES.decryptDES(in.getString("versionCode"), BackendServer.KEY))
								< s.store.getJSONObject("version").getInt("code") ? "YES" : "NO")));
		s.api.put("/txUserAPI/querySysInformation", MinePaths::messages);
		s.api.put("/txUserAPI/info/update/remind", in -> {
			for (JSONObject m : BackendServer.list(s.store.getJSONArray("messages"))) {
				if (m.getString("id").equals(in.optString("msgId"))) {
					m.append("readBy", plain(in.optString("uid")));
				}
			}
			return ok();
		});
		s.api.put("/txUserAPI/ajaxUserHome", MinePaths::home);
		s.api.put("/txUserAPI/selectUserisFollow", in -> new JSONObject().put("resultCode",
				String.valueOf(find("follows", plain(in.optString("uid")), plain(in.optString("follow_uid"))))));
		s.api.put("/txUserAPI/addUserFollow", in -> link("follows", in.optString("uid"), in.optString("followUid")));
		s.api.put("/txUserAPI/removeUserFollow", in -> unlink("follows", in.optString("uid"), in.optString("followUid")));
		s.api.put("/txUserAPI/ajaxUserLike", in -> link("userLikes", plain(in.optString("uid")), plain(in.optString("likeuid"))));
		s.api.put("/txReportAPI/addBlackList", in -> link("blackList", in.optString("uid"), in.optString("targetUid")));
		s.api.put("/txReportAPI/cancelBlackList", in -> unlink("blackList", in.optString("uid"), plain(in.optString("targetUid"))));
		s.api.put("/txUserAPI/queryUserFollowList", in -> people(in, plain(in.optString("uid")), plain(in.optString("uid"))));
		s.api.put("/txUserAPI/queryHisUserFollowList", in -> people(in, plain(in.optString("hisUid")), plain(in.optString("uid"))));
		s.api.put("/txUserAPI/queryMyUserLike", MinePaths::likers);
		s.api.put("/txReportAPI/queryBlackList", MinePaths::blackList);
		s.api.put("/txUserAPI/userFeedBackList", MinePaths::feedbacks);
		s.api.put("/txUserAPI/DayAddFeedBackNum", in -> ok().put("addFeedBackNum",
				String.valueOf(todayFeedbacks(in.optString("uid")).size())));
		s.api.put("/txUserAPI/addFeedBack", MinePaths::addFeedback);
		s.api.put("/txUserAPI/queryTuixiangAchievement", MinePaths::achievement);
		s.api.put("/txUserAPI/home/edit", MinePaths::editHome);
		s.api.put("/txUserAPI/home/detail", MinePaths::detail);
		s.api.put("/txUserAPI/home/edit/detail", MinePaths::editDetail);
		s.api.put("/txUserAPI/home/relation", in -> ok().put("resultObj", new JSONObject().put("map",
				s.store.getJSONObject("relations").getJSONArray(in.optString("item")))));
		s.api.put("/txUserAPI/home/areas", in -> {
			JSONArray map = new JSONArray();
			for (JSONObject a : BackendServer.list(s.store.getJSONArray("areas"))) {
				if (a.getString("pid").equals(in.optString("pid")) && a.getString("level").equals(in.optString("level"))) {
					map.put(a);
				}
			}
			return ok().put("resultObj", new JSONObject().put("map", map));
		});
		s.api.put("/txUserAPI/home/getBackgroundMaterialList", MinePaths::backgrounds);
		s.api.put("/mine/authorizeAPI/update/income/switch", in -> {
			s.user(in.optString("uid")).put("personalIncome", in.optString("personalIncome"));
			return map("SUCCESS");
		});
		s.api.put("/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList", MinePaths::accounts);
		s.api.put("/mine/authorizeAPI/query/invite", in -> {
			JSONObject inviter = person(s.user(in.optString("uid")).optString("parentUid"));
			return ok().put("resultObj", inviter == null ? new JSONObject()
					: new JSONObject().put("user", new JSONObject().put("nickName", inviter.optString("nickName"))));
		});
		s.api.put("/mine/authorizeAPI/authorize/bind", MinePaths::bind);
		s.api.put("/mine/authorizeAPI/authorize/unbind", in -> {
			JSONObject bound = s.user(in.optString("uid")).optJSONObject("bound");
			return map(bound != null && bound.remove(in.optString("type")) != null ? "SUCCESS" : "FAIL");
		});
		s.api.put("/mine/authorizeAPI/phone/unbind", in -> {
			JSONObject user = s.user(in.optString("uid"));
			return map(user.optString("tel").equals(in.optString("tel")) && user.remove("tel") != null ? "SUCCESS" : "FAIL");
		});
		s.api.put("/txCollectionAPI/queryCollectionList", MinePaths::collections);
		s.api.put("/txCollectionAPI/cancelCollection", in -> {
			List<String> ids = java.util.Arrays.asList(in.optString("ids").split(","));
			JSONArray kept = new JSONArray();
			for (JSONObject c : BackendServer.list(s.store.getJSONArray("collections"))) {
				if (!(c.optString("uid").equals(in.optString("uid")) && ids.contains(c.optString("id")))) {
					kept.put(c);
				}
			}
			boolean gone = kept.length() < s.store.getJSONArray("collections").length();
			put(s.store, "collections", kept);
			return new JSONObject().put("resultCode", gone ? "0" : "1");
		});
		for (final String path : new String[] { "queryMyComment", "queryMyFriendCommentAndLikeLog",
				"queryCommentAndMyFriendCommentAndLikeLog", "queryHisCommentAndLikeLog" }) {
			s.api.put("/txUserAPI/" + path, in -> comments(in, path));
		}
	}

	private static void put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String day(int daysAgo) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
	}

	/** A user who logs in, or one of the other people of mine.json. */
	static JSONObject person(String uid) throws JSONException {
		JSONObject user = s.user(uid);
		for (int i = 0; user == null && i < s.store.getJSONArray("people").length(); i++) {
			if (s.store.getJSONArray("people").getJSONObject(i).getString("uid").equals(plain(uid))) {
				user = s.store.getJSONArray("people").getJSONObject(i);
			}
		}
		return user;
	}

	private static String enc(String uid) {
		try {
			return DES.encryptDES(uid, BackendServer.KEY);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 1 when the pair (from, to) is in the store's array under key, else 0. */
	private static int find(String key, String from, String to) throws JSONException {
		for (JSONObject l : BackendServer.list(s.store.getJSONArray(key))) {
			if (l.getString("uid").equals(from) && l.getString("to").equals(to)) {
				return 1;
			}
		}
		return 0;
	}

	private static List<String> linked(String key, String uid, boolean from) throws JSONException {
		List<String> uids = new ArrayList<String>();
		for (JSONObject l : BackendServer.list(s.store.getJSONArray(key))) {
			if (l.getString(from ? "uid" : "to").equals(uid)) {
				uids.add(l.getString(from ? "to" : "uid"));
			}
		}
		return uids;
	}

	/** Keeps the pair: "0" done, "1" no such user or oneself, "2" already there. */
	private static JSONObject link(String key, String from, String to) throws JSONException {
		if (person(to) == null || person(from) == null || from.equals(to)) {
			return new JSONObject().put("resultCode", "1");
		}
		if (find(key, from, to) == 1) {
			return new JSONObject().put("resultCode", "2");
		}
		s.store.getJSONArray(key).put(new JSONObject().put("uid", from).put("to", to)
				.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		return ok();
	}

	private static JSONObject unlink(String key, String from, String to) throws JSONException {
		JSONArray links = s.store.getJSONArray(key);
		for (int i = 0; i < links.length(); i++) {
			if (links.getJSONObject(i).getString("uid").equals(from) && links.getJSONObject(i).getString("to").equals(to)) {
				links.remove(i);
				return ok();
			}
		}
		return new JSONObject().put("resultCode", "1");
	}

	private static JSONObject page(List<JSONObject> items, JSONObject in) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject item : BackendServer.page(items, in.put("pagenum", in.optInt("pageSize", in.optInt("pagesize", 10))))) {
			out.put(item);
		}
		return ok().put("items", out);
	}

	/** A row of a people list as the viewer sees it. */
	private static JSONObject fan(String uid, String viewer) throws JSONException {
		JSONObject p = person(uid);
		return new JSONObject().put("strUid", enc(uid)).put("isUser", "1").put("nickName", p.optString("nickName"))
				.put("personImgUrl", p.optString("personImgUrl")).put("qianMing", p.optString("qianMing"))
				.put("fansCount", String.valueOf(linked("follows", uid, false).size()))
				.put("isFollow", String.valueOf(find("follows", viewer, uid))).put("isFan", String.valueOf(find("follows", uid, viewer)));
	}

	/** The follows (isflag "1") or fans (isflag "0") of uid. */
	private static JSONObject people(JSONObject in, String uid, String viewer) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String other : linked("follows", uid, in.optString("isflag").equals("1"))) {
			rows.add(fan(other, viewer));
		}
		JSONObject page = page(rows, in);
		return ok().put("list", page.get("items"));
	}

	private static JSONObject likers(JSONObject in) throws Exception {
		String uid = plain(in.optString("uid"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String other : linked("userLikes", uid, false)) {
			rows.add(fan(other, uid));
		}
		return ok().put("list", page(rows, in).get("items"));
	}

	private static JSONObject blackList(JSONObject in) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String other : linked("blackList", in.optString("uid"), true)) {
			JSONObject p = person(other);
			rows.add(new JSONObject().put("uid", in.optString("uid")).put("targetUid", other).put("type", "1")
					.put("user", new JSONObject().put("name", p.optString("nickName")).put("nickName", p.optString("nickName"))
							.put("personImgUrl", p.optString("personImgUrl")).put("qianMing", p.optString("qianMing"))));
		}
		return ok().put("list", page(rows, in).get("items"));
	}

	private static List<JSONObject> incomes(String uid) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject i : BackendServer.list(s.store.getJSONArray("incomeTrend"))) {
			if (i.getString("uid").equals(uid)) {
				rows.add(i);
			}
		}
		return rows;
	}

	private static JSONObject mine(JSONObject in) throws Exception {
		JSONObject user = s.user(in.optString("uid"));
		if (user == null) {
			return new JSONObject().put("resultCode", "1");
		}
		int direct = 0, fans = 0;
		for (JSONObject i : incomes(user.getString("uid"))) {
			direct += i.getInt("directIncome");
			fans += i.getInt("indirectIncome");
		}
		return ok().put("userMoney", String.valueOf(user.optInt("coins"))).put("directMoney", String.valueOf(direct))
				.put("fansMoney", String.valueOf(fans)).put("fansCount", String.valueOf(linked("follows", user.getString("uid"), false).size()))
				.put("msgState", unread(user.getString("uid")) > 0 ? "1" : "0")
				.put("feekState", newReplies(user.getString("uid"), false) > 0 ? "1" : "0")
				.put("user", new JSONObject().put("nickName", user.optString("nickName")).put("personImgUrl", user.optString("personImgUrl")));
	}

	/** Today's coins from the income records, and the percent above yesterday's. */
	private static JSONObject todayCoin(JSONObject in) throws Exception {
		int today = 0, yesterday = 0;
		for (JSONObject i : incomes(plain(in.optString("uid")))) {
			int sum = i.getInt("directIncome") + i.getInt("indirectIncome");
			today += i.getInt("daysAgo") == 0 ? sum : 0;
			yesterday += i.getInt("daysAgo") == 1 ? sum : 0;
		}
		return ok().put("myCoin", String.valueOf(today))
				.put("rate", String.valueOf(yesterday == 0 ? 100 : (today - yesterday) * 100 / yesterday));
	}

	/** The user's daily incomes between startTime and endTime, oldest first. */
	private static JSONObject trend(JSONObject in) throws Exception {
		JSONArray items = new JSONArray();
		String uid = plain(in.optString("uid"));
		for (int ago = 7; ago >= 0; ago--) {
			for (JSONObject i : incomes(uid)) {
				String time = day(ago) + " 00:00:00";
				if (i.getInt("daysAgo") == ago && time.compareTo(in.optString("startTime")) >= 0
						&& time.compareTo(in.optString("endTime")) <= 0) {
					items.put(new JSONObject().put("id", uid + "-" + ago).put("uid", uid).put("timeQuantum", time)
							.put("createTime", time).put("timeType", "1").put("directIncome", i.getString("directIncome"))
							.put("indirectIncome", i.getString("indirectIncome")));
				}
			}
		}
		return ok().put("items", items);
	}

	private static List<JSONObject> userMessages(String uid) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : s.newest("messages", "createTime")) {
			if (m.getString("uid").equals("0") || m.getString("uid").equals(uid)) {
				rows.add(m);
			}
		}
		return rows;
	}

	private static int unread(String uid) throws JSONException {
		int n = 0;
		for (JSONObject m : userMessages(plain(uid))) {
			n += BackendServer.marked(m, "readBy", plain(uid)) == 0 ? 1 : 0;
		}
		return n;
	}

	private static JSONObject messages(JSONObject in) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : userMessages(in.optString("uid"))) {
			JSONObject row = new JSONObject(m.toString());
			row.remove("readBy");
			rows.add(row);
		}
		return page(rows, in);
	}

	/** Replies the user has not seen yet in the feedback list; marks them seen when asked. */
	private static int newReplies(String uid, boolean see) throws JSONException {
		int n = 0;
		for (JSONObject f : BackendServer.list(s.store.getJSONArray("feedbacks"))) {
			if (f.getString("uid").equals(uid) && !f.optBoolean("seen", true)) {
				n++;
				f.put("seen", see);
			}
		}
		return n;
	}

	private static JSONObject feedbacks(JSONObject in) throws Exception {
		String uid = plain(in.optString("uid"));
		newReplies(uid, true);
		JSONArray items = new JSONArray();
		for (JSONObject f : s.newest("feedbacks", "createTime")) {
			if (f.getString("uid").equals(uid)) {
				items.put(new JSONObject().put("acceptflag", f.getJSONArray("replies").length() > 0 ? "1" : "0")
						.put("bossid", "3").put("contact", f.getString("contact")).put("content", f.getString("content"))
						.put("createTime", f.getString("createTime")).put("feedBackImageList", f.optJSONArray("images") == null
								? new JSONArray() : f.getJSONArray("images"))
						.put("feedBackReplyList", f.getJSONArray("replies")));
			}
		}
		return ok().put("items", items);
	}

	private static List<JSONObject> todayFeedbacks(String uid) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : BackendServer.list(s.store.getJSONArray("feedbacks"))) {
			if (f.getString("uid").equals(plain(uid)) && f.getString("createTime").startsWith(day(0))) {
				rows.add(f);
			}
		}
		return rows;
	}

	/** Keeps a feedback with the service's acknowledgement: "1" no content, "2" 5 a day, "3" within 10 s. */
	private static JSONObject addFeedback(JSONObject in) throws Exception {
		List<JSONObject> today = todayFeedbacks(in.optString("uid"));
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String code = in.optString("content").trim().isEmpty() ? "1" : today.size() >= 5 ? "2" : "0";
		for (JSONObject f : today) {
			if (code.equals("0") && System.currentTimeMillis() - f.getLong("at") < 10000) {
				code = "3";
			}
		}
		if (code.equals("0")) {
			JSONArray images = new JSONArray();
			for (String path : in.optString("imagesStr").split(",")) {
				if (!path.isEmpty()) {
					images.put(new JSONObject().put("path", path));
				}
			}
			s.store.getJSONArray("feedbacks").put(new JSONObject().put("uid", plain(in.optString("uid")))
					.put("content", in.optString("content")).put("contact", in.optString("contact")).put("createTime", now)
					.put("at", System.currentTimeMillis()).put("images", images).put("seen", false)
					.put("replies", new JSONArray().put(new JSONObject().put("createTime", now)
							.put("content", "已收到您的反馈，我们会尽快处理，谢谢您的支持！"))));
		}
		return new JSONObject().put("resultCode", code);
	}

	/** Articles read (task 4 done), minutes (3 an article) and the coins the user holds. */
	private static JSONObject achievement(JSONObject in) throws Exception {
		JSONObject user = s.user(in.optString("uid"));
		int read = 0;
		JSONObject done = user.optJSONObject("done");
		for (java.util.Iterator<String> keys = done == null ? new JSONObject().keys() : done.keys(); keys.hasNext();) {
			String key = keys.next();
			read += key.startsWith("4@") ? done.getInt(key) : 0;
		}
		return ok().put("readNum", String.valueOf(read)).put("readNumEq", String.valueOf(read * 4))
				.put("readTime", String.valueOf(read * 3)).put("readTimeEq", String.valueOf(read * 3 / 30))
				.put("myMoney", String.valueOf(user.optInt("coins"))).put("myMoneyEq", String.valueOf(user.optInt("coins") / 100));
	}

	private static JSONObject home(JSONObject in) throws Exception {
		String uid = plain(in.optString("uid"));
		JSONObject p = person(uid);
		if (p == null) {
			return new JSONObject().put("resultCode", "1");
		}
		int posts = 0;
		for (JSONObject c : BackendServer.list(s.store.optJSONArray("comments") == null ? new JSONArray() : s.store.getJSONArray("comments"))) {
			posts += uid.equals(plain(c.optString("uid"))) ? 1 : 0;
		}
		String sex = p.optString("sex", "0");
		return ok().put("isUser", "1").put("historyMoney", String.valueOf(p.optInt("coins"))).put("tieziCount", String.valueOf(posts))
				.put("userFenxiCount", String.valueOf(linked("follows", uid, false).size()))
				.put("userFollowCount", String.valueOf(linked("follows", uid, true).size()))
				.put("userLikeCount", String.valueOf(linked("userLikes", uid, false).size()))
				.put("userInfo", new JSONObject().put("strUid", enc(uid)).put("id", uid).put("nickName", p.optString("nickName"))
						.put("personImgUrl", p.optString("personImgUrl")).put("sex", sex).put("qianMing", p.optString("qianMing"))
						.put("backgroundImg", p.optString("backgroundImg")).put("personalIncome", p.optString("personalIncome", "ON"))
						.put("isUser", "1"));
	}

	/** Keeps the fields sent; an avatar uploaded to /upload/userImages/face/ is the one /upTelImg serves. */
	private static JSONObject editHome(JSONObject in) throws Exception {
		JSONObject user = s.user(in.optString("uid"));
		for (String key : new String[] { "personImgUrl", "nickName", "sex", "backgroundImg", "qianMing" }) {
			String value = in.optString(key);
			if (value.contains("/upload/userImages/face/")) {
				value = BackendServer.BASE + "/img/face-" + user.getString("uid") + "-" + value.substring(value.lastIndexOf('/') + 1);
			}
			if (!value.isEmpty()) {
				user.put(key, value);
			}
		}
		return ok();
	}

	private static final String[] OPTIONS = { "educational", "industry", "monthlyincome", "position", "housing", "traffic", "dating" };
	private static final String[] AREAS = { "birthprovince", "birthcity", "birthdistrict", "liveprovince", "livecity", "livedistrict" };

	private static JSONObject detail(JSONObject in) throws Exception {
		JSONObject person = new JSONObject(s.user(in.optString("uid")).optJSONObject("detail") == null ? "{}"
				: s.user(in.optString("uid")).getJSONObject("detail").toString());
		return ok().put("resultObj", new JSONObject().put("person", person.put("id", plain(in.optString("uid")))));
	}

	/** Keeps the fields sent, each option or area id with its name (key + "Str"). */
	private static JSONObject editDetail(JSONObject in) throws Exception {
		JSONObject user = s.user(in.optString("uid"));
		if (!user.has("detail")) {
			user.put("detail", new JSONObject());
		}
		JSONObject detail = user.getJSONObject("detail");
		for (String key : new String[] { "birthDate", "personHeight", "personWeight" }) {
			if (in.has(key)) {
				detail.put(key, in.getString(key));
			}
		}
		for (String key : OPTIONS) {
			for (JSONObject o : in.has(key) ? BackendServer.list(s.store.getJSONObject("relations").getJSONArray(key))
					: new ArrayList<JSONObject>()) {
				if (o.getString("id").equals(in.getString(key))) {
					detail.put(key, o.getString("id")).put(key + "Str", o.getString("name"));
				}
			}
		}
		for (String key : AREAS) {
			for (JSONObject a : in.has(key) ? BackendServer.list(s.store.getJSONArray("areas")) : new ArrayList<JSONObject>()) {
				if (a.getString("id").equals(in.getString(key))) {
					detail.put(key, a.getString("id")).put(key + "Str", a.getString("name"));
				}
			}
		}
		return ok();
	}

	private static JSONObject backgrounds(JSONObject in) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject b : BackendServer.list(s.store.getJSONArray("backgrounds"))) {
			rows.add(new JSONObject().put("name", b.getString("name")).put("remark", b.getString("remark"))
					.put("img", BackendServer.BASE + "/img/bg-" + b.getString("id") + ".png")
					.put("thumbnail", BackendServer.BASE + "/img/bg-" + b.getString("id") + ".png"));
		}
		return page(rows, in);
	}

	/** The user's bound accounts: its phone, account name and platform ids. */
	private static JSONObject accounts(JSONObject in) throws Exception {
		JSONObject user = s.user(in.optString("uid"));
		JSONObject map = new JSONObject(user.optJSONObject("bound") == null ? "{}" : user.getJSONObject("bound").toString());
		map.put("PHONE", user.optString("tel")).put("TX", user.optString("account"));
		return ok().put("resultObj", new JSONObject().put("map", map));
	}

	private static JSONObject bind(JSONObject in) throws Exception {
		String id = plain(in.optString("authorizeId")), type = in.optString("type");
		for (JSONObject u : BackendServer.list(s.store.getJSONArray("users"))) {
			if (u.optJSONObject("bound") != null && id.equals(u.getJSONObject("bound").optString(type))) {
				return map("USEDAUTHORIZE");
			}
		}
		JSONObject user = s.user(in.optString("uid"));
		if (!user.has("bound")) {
			user.put("bound", new JSONObject());
		}
		user.getJSONObject("bound").put(type, id);
		return map("SUCCESS");
	}

	private static JSONObject byId(String key, String id) throws JSONException {
		for (JSONObject o : BackendServer.list(s.store.getJSONArray(key))) {
			if (o.getString("id").equals(id)) {
				return o;
			}
		}
		return new JSONObject();
	}

	/** The user's collections (kept by the reading paths under "collections"), newest first. */
	private static JSONObject collections(JSONObject in) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : s.newest("collections", "createTime")) {
			if (c.optString("uid").equals(in.optString("uid"))) {
				JSONObject n = byId("news", c.getString("articleId"));
				rows.add(new JSONObject().put("id", c.getString("id")).put("cid", c.getString("articleId")).put("type", c.optString("type"))
						.put("title", n.optString("title")).put("source", n.optString("source")).put("s_id", n.optString("sid"))
						.put("preview", BackendServer.BASE + "/img/news-" + c.getString("articleId") + ".png")
						.put("createTime", n.optString("createTime")).put("c_create", c.getString("createTime")));
			}
		}
		return page(rows, in);
	}

	/**
	 * Comments kept by the reading paths: the user's own, or (aboutMe) the user's with the replies to them,
	 * or only those replies for the "about me" tab. Ids are "comment-thread": the app acts on the part before the '-'.
	 */
	private static JSONObject comments(JSONObject in, String path) throws Exception {
		String uid = plain(in.optString("uid")), viewer = in.has("myUid") ? in.getString("myUid") : uid;
		List<String> mine = new ArrayList<String>();
		for (JSONObject c : BackendServer.list(s.store.getJSONArray("comments"))) {
			if (c.getString("uid").equals(uid)) {
				mine.add(c.getString("id"));
			}
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : s.newest("comments", "addtime")) {
			boolean own = c.getString("uid").equals(uid), toMe = !own && mine.contains(c.optString("commentId"));
			if (path.equals("queryMyFriendCommentAndLikeLog") ? toMe : own || toMe && path.startsWith("queryComment")) {
				String parent = c.optString("commentId", "0");
				JSONObject to = parent.equals("0") ? null : byId("comments", parent);
				JSONObject who = person(c.getString("uid"));
				JSONObject joke = BackendServer.find(s.store.getJSONArray("jokes"), "id", c.getString("articleId"));
				rows.add(new JSONObject().put("id", c.getString("id") + "-" + (to == null ? c.getString("id") : parent))
						.put("uid", c.getString("uid")).put("articleId", c.getString("articleId")).put("commentId", parent)
						.put("content", c.getString("content")).put("addtime", c.getString("addtime")).put("address", c.optString("address"))
						.put("picture", c.optString("picture")).put("lat", c.optString("lat")).put("lng", c.optString("lng"))
						.put("commnickname", who == null ? c.optString("nick") : who.optString("nickName"))
						.put("commtuxiang", who == null ? "" : who.optString("personImgUrl")).put("contentType", joke == null ? "00" : "10")
						.put("cotentTitle", joke == null ? byId("news", c.getString("articleId")).optString("title") : joke.getString("content"))
						.put("likesnum", String.valueOf(c.optJSONArray("likedBy") == null ? 0 : c.getJSONArray("likedBy").length()))
						.put("isLike", String.valueOf(BackendServer.marked(c, "likedBy", viewer)))
						.put("touserId", to == null ? "0" : to.optString("uid", "0")).put("newCommentContinue", new JSONArray()));
			}
		}
		return page(rows, in);
	}
}
