package com.zaldavan.promotiontool.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/** The backend stand-in's paths for tasks, activities, find and rank pages. */
class FindPaths {

	private static final String[] RANKS = { "reading_quantity", "comment_quantity", "collection_quantity" };

	static void register(final BackendServer s) {
		s.api.put("/taskAPI/queryTaskInformation", in -> BackendServer.ok().put("list", tasks(s, in, 25)));
		s.api.put("/taskAPI/queryTaskInfoList", in -> BackendServer.ok().put("list", tasks(s, in, 4)));
		s.api.put("/taskAPI/task", in -> {
			JSONObject user = s.user(in.optString("uid"));
			int today = 0;
			for (JSONObject t : BackendServer.list(s.store.getJSONArray("tasks"))) {
				today += done(user, t.getString("id") + "@" + day(new Date())) * t.getInt("coin");
			}
			return BackendServer.ok().put("resultObj", new JSONObject().put("goldcoming", String.valueOf(today))
					.put("userMoney", String.valueOf(user == null ? 0 : user.optInt("coins"))));
		});
		s.api.put("/txActivityAPI/queryActivityList", in -> {
			int type = in.optInt("type");
			JSONArray items = new JSONArray();
			for (JSONObject a : BackendServer.list(s.store.getJSONArray("activities"))) {
				int state = state(a);
				if (type == state || type == 3 && state < 2 || type == 4 && state == 0) {
					items.put(item(a));
				}
			}
			return BackendServer.ok().put("items", items);
		});
		s.api.put("/txActivityAPI/queryActivityDetail", in -> {
			JSONObject a = activity(s, in.optString("id"));
			if (a == null) {
				return new JSONObject().put("resultCode", "1").put("resultMessage", "no activity");
			}
			JSONObject describe = new JSONObject().put("ac_id", a.getString("id")).put("isextra", a.getString("isextra"))
					.put("beizhu", a.getString("beizhu")).put("upper_count", a.getString("upper_count")).put("unit", "次");
			return BackendServer.ok().put("activity", item(a).put("describe", describe)).put("cutoffTime", a.getString("cutoffTime"))
					.put("items", new JSONArray(board(s, a)));
		});
		s.api.put("/txActivityAPI/queryUserCoin", in -> {
			JSONObject a = activity(s, in.optString("id"));
			JSONObject user = s.user(in.optString("uid"));
			if (a == null || user == null) {
				return new JSONObject().put("resultCode", "1").put("resultMessage", a == null ? "no activity" : "no user");
			}
			int num = times(user, a), rank = 1;
			for (JSONObject row : board(s, a)) {
				rank += row.getInt("num") > num ? 1 : 0;
			}
			return BackendServer.ok().put("isPrize", num > 0 ? "1" : "0")
					.put("shareMsg", num == 0 ? "您还未参与本活动" : "您已参与" + num + "次，当前排名第" + rank + "名");
		});
		s.api.put("/newTxActivity/detailpage", in -> {
			JSONObject a = activity(s, in.optString("id"));
			if (a == null) {
				return new JSONObject().put("resultCode", "1").put("html", "<html><body>活动不存在</body></html>");
			}
			JSONObject user = s.user(in.optString("uid"));
			StringBuilder rows = new StringBuilder();
			for (JSONObject row : board(s, a)) {
				rows.append("<li>").append(row.getString("nickname")).append(" ").append(row.get("num")).append("次</li>");
			}
			String link = BackendServer.BASE + "/newTxActivity/detailpage?id=" + a.getString("id");
			String html = "<html><head><meta charset='utf-8'><title>" + a.getString("title") + "</title></head><body>"
					+ "<img src='" + image(a) + "' width='100%'><h3>" + a.getString("title") + "</h3><p>" + a.getString("vice_title")
					+ "</p><p>" + a.getString("description") + "</p><p>" + a.getString("start_time") + " — " + a.getString("end_time")
					+ "</p><p>" + a.getString("beizhu") + (user == null ? "" : "，我已参与" + times(user, a) + "次") + "</p><ol>" + rows
					+ "</ol><button onclick='stub.jsMethod(" + JSONObject.quote(a.getString("title")) + ","
					+ JSONObject.quote(a.getString("vice_title")) + "," + JSONObject.quote(image(a)) + "," + JSONObject.quote(link)
					+ ")'>分享活动</button> <button onclick='android.toMine()'>返回</button></body></html>";
			return BackendServer.ok().put("html", html);
		});
		s.api.put("/TxFindAPI/queryContentList", in -> {
			final String by = RANKS[Math.max(1, Math.min(3, in.optInt("rank_type", 1))) - 1];
			JSONObject stats = s.store.getJSONObject("newsStats");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject n : BackendServer.list(s.store.getJSONArray("news"))) {
				JSONObject st = stats.optJSONObject(n.getString("id"));
				st = st == null ? new JSONObject() : st;
				rows.add(new JSONObject().put("cid", n.getString("id")).put("sid", n.get("sid")).put("title", n.getString("title"))
						.put("digest", n.getString("digest")).put("reading_quantity", st.optInt("read"))
						.put("transmit_quantity", st.optInt("share")).put("collection_quantity", st.optInt("collect"))
						.put("comment_quantity", n.optInt("commentCount")).put("rank_type", in.optInt("rank_type", 1)));
			}
			Collections.sort(rows, (x, y) -> y.optInt(by) - x.optInt(by));
			int size = in.optInt("pageSize", 10), from = Math.min(rows.size(), (Math.max(1, in.optInt("page", 1)) - 1) * size);
			return BackendServer.ok().put("items", new JSONArray(rows.subList(from, Math.min(rows.size(), from + size))));
		});
	}

	/** The first max tasks with the user's state today: "0" done its times, "-1" open. */
	private static JSONArray tasks(BackendServer s, JSONObject in, int max) throws Exception {
		JSONObject user = s.user(in.optString("uid"));
		JSONArray list = new JSONArray();
		for (JSONObject t : BackendServer.list(s.store.getJSONArray("tasks"))) {
			int times = done(user, t.getString("id") + "@" + day(new Date())), per = t.optInt("perDay", 1);
			if (list.length() < max) {
				list.put(new JSONObject().put("id", t.getString("id")).put("title", t.getString("title")).put("num", t.get("coin").toString())
						.put("unit", "金币").put("optional", "NO").put("status", times >= per ? "0" : "-1")
						.put("introduction", "每天" + per + "次，每次奖励" + t.get("coin") + "金币，今天已完成" + times + "次"));
			}
		}
		return list;
	}

	private static int done(JSONObject user, String key) {
		JSONObject done = user == null ? null : user.optJSONObject("done");
		return done == null ? 0 : done.optInt(key);
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/** 0 running, 1 not yet begun, 2 ended. */
	private static int state(JSONObject a) throws Exception {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return now.compareTo(a.getString("start_time")) < 0 ? 1 : now.compareTo(a.getString("end_time")) > 0 ? 2 : 0;
	}

	private static JSONObject activity(BackendServer s, String id) throws Exception {
		for (JSONObject a : BackendServer.list(s.store.getJSONArray("activities"))) {
			if (a.getString("id").equals(id)) {
				return a;
			}
		}
		return null;
	}

	private static String image(JSONObject a) throws Exception {
		return BackendServer.BASE + "/img/activity-" + a.getString("id") + ".png";
	}

	private static JSONObject item(JSONObject a) throws Exception {
		JSONObject item = new JSONObject();
		for (String key : new String[] { "id", "title", "vice_title", "description", "isextra", "start_time", "end_time", "create_time", "cutoffTime" }) {
			item.put(key, a.getString(key));
		}
		return item.put("status", String.valueOf(state(a))).put("imageurl", image(a))
				.put("url", BackendServer.BASE + "/newTxActivity/detailpage?id=" + a.getString("id"));
	}

	/** How often the user did the activity's task on its days. */
	private static int times(JSONObject user, JSONObject a) throws Exception {
		JSONObject done = user.optJSONObject("done");
		int num = 0;
		for (Iterator<String> keys = done == null ? Collections.<String>emptyIterator() : done.keys(); keys.hasNext();) {
			String key = keys.next(), date = key.substring(key.indexOf('@') + 1);
			if (key.startsWith(a.getString("task") + "@") && date.compareTo(a.getString("start_time").substring(0, 10)) >= 0
					&& date.compareTo(a.getString("end_time").substring(0, 10)) <= 0) {
				num += done.getInt(key);
			}
		}
		return num;
	}

	/** The seeded board and the users who took part, most times first, at most upper_count rows (all when 0). */
	private static List<JSONObject> board(BackendServer s, JSONObject a) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray seeded = a.optJSONArray("board");
		for (int i = 0; seeded != null && i < seeded.length(); i++) {
			rows.add(new JSONObject(seeded.getJSONObject(i).toString()));
		}
		for (JSONObject user : BackendServer.list(s.store.getJSONArray("users"))) {
			int num = times(user, a);
			if (num > 0) {
				rows.add(new JSONObject().put("uid", user.getString("uid")).put("nickname", user.optString("nickName")).put("num", num));
			}
		}
		Collections.sort(rows, (x, y) -> y.optInt("num") - x.optInt("num"));
		int max = a.optInt("upper_count");
		rows = rows.subList(0, max > 0 ? Math.min(max, rows.size()) : rows.size());
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).put("ac_id", a.getString("id")).put("sequence", String.valueOf(i + 1)).put("unit", "次");
		}
		return rows;
	}
}
