/*
 * Stands in for the app backend's news-tab paths: joke channels and their votes, "not interested", interests, the channel order and the keyword search (data: news.json).
 */
package com.zaldavan.promotiontool.server;

import static com.zaldavan.promotiontool.server.BackendServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The backend stand-in's paths for the news tab. */
class NewsPaths {

	static void register(final BackendServer s) throws Exception {
		if (!s.store.has("jokes")) {
			s.store.put("jokes", new JSONArray());
		}
		for (JSONObject j : list(s.store.getJSONArray("newsJokes"))) {
			s.store.getJSONArray("jokes").put(j);
		}
		s.api.put("/txIndexAPI/buDeJieJokesList", in -> {
			String uid = plain(in.optString("userId"));
			List<JSONObject> jokes = new ArrayList<JSONObject>();
			for (JSONObject j : s.newest("jokes", "addtime")) {
				if (j.getString("jokestype").equals(in.optString("jokestype"))) {
					jokes.add(j);
				}
			}
			JSONArray list = new JSONArray();
			for (JSONObject j : page(jokes, in)) {
				String id = j.getString("id");
				list.put(new JSONObject().put("id", id).put("jokestype", j.getString("jokestype"))
						.put("content", j.getString("content")).put("addtime", j.getString("addtime"))
						.put("likenum", j.getString("likenum")).put("hatenum", j.getString("hatenum"))
						.put("commentnum", j.optString("commnum", "0"))
						.put("logtype", marked(j, "likedBy", uid) == 1 ? "1" : marked(j, "hatedBy", uid) == 1 ? "2" : "0")
						.put("newBuDeJieUser", new JSONObject().put("username", j.optString("username"))
								.put("userpicture", BASE + "/img/user-" + id + ".png"))
						.put("contentpic", BASE + "/img/joke-" + id + ".png")
						.put("soundaddress", BASE + "/media/joke-" + id + ".mp3").put("soundlength", j.optString("soundlength", "30")));
			}
			return ok().put("list", list);
		});
		s.api.put("/txIndexAPI/ajaxUpdateBudejiejokes", in -> {
			String uid = plain(in.optString("userId"));
			JSONObject joke = find(s.store.getJSONArray("jokes"), "id", in.optString("jokesId"));
			if (joke == null) {
				return new JSONObject().put("resultCode", "1").put("resultMessage", "no joke");
			}
			if (marked(joke, "likedBy", uid) + marked(joke, "hatedBy", uid) == 0) {
				boolean like = in.optString("logtype").equals("1");
				joke.append(like ? "likedBy" : "hatedBy", uid);
				joke.put(like ? "likenum" : "hatenum", joke.getInt(like ? "likenum" : "hatenum") + 1);
			}
			return ok();
		});
		// "Not interested": the caller reads resultCode "1" as done.
		s.api.put("/mine/interestAPI/not/add", in -> {
			JSONObject user = s.user(in.optString("uid"));
			if (user == null) {
				return new JSONObject().put("resultCode", "2").put("resultMessage", "请先登录");
			}
			user.append("notInterested", new JSONObject().put("articleAdvId", in.optString("articleAdvId"))
					.put("type", in.optString("type")).put("tagId", in.optString("tagId")));
			return new JSONObject().put("resultCode", "1").put("resultMessage", "ok");
		});
		// All interests; type 1 marks the user's own.
		s.api.put("/mine/interestAPI/query", in -> {
			JSONObject user = s.user(in.optString("uid"));
			JSONArray list = new JSONArray();
			for (JSONObject i : list(s.store.getJSONArray("interests"))) {
				boolean mine = user != null && find(user.optJSONArray("interests"), "interestId", i.getString("id")) != null;
				list.put(new JSONObject(i.toString()).put("interestId", i.getString("id")).put("type", mine ? 1 : 0));
			}
			return ok().put("resultObj", new JSONObject().put("list", list));
		});
		s.api.put("/mine/interestAPI/myinterest", in -> {
			JSONObject user = s.user(in.optString("uid"));
			JSONArray list = new JSONArray();
			for (int k = 0; user != null && user.has("interests") && k < user.getJSONArray("interests").length(); k++) {
				JSONObject mine = user.getJSONArray("interests").getJSONObject(k);
				JSONObject i = find(s.store.getJSONArray("interests"), "id", mine.getString("interestId"));
				list.put(new JSONObject(mine.toString()).put("interestName", i.getString("interestName")).put("type", 0));
			}
			return ok().put("resultObj", new JSONObject().put("list", list));
		});
		s.api.put("/mine/interestAPI/myinsert", in -> {
			JSONObject user = s.user(in.optString("uid"));
			if (user == null) {
				return new JSONObject().put("resultCode", "1").put("resultMessage", "no user");
			}
			for (String id : in.optString("interestId").split(",")) {
				if (find(s.store.getJSONArray("interests"), "id", id) != null
						&& find(user.optJSONArray("interests"), "interestId", id) == null) {
					user.append("interests", new JSONObject().put("id", user.getString("uid") + "-" + id).put("interestId", id));
				}
			}
			return ok();
		});
		s.api.put("/mine/interestAPI/mydelete", in -> {
			JSONObject user = s.user(in.optString("uid"));
			JSONArray mine = user == null ? null : user.optJSONArray("interests");
			for (int i = 0; mine != null && i < mine.length(); i++) {
				if (mine.getJSONObject(i).getString("id").equals(in.optString("id"))) {
					mine.remove(i);
					return ok();
				}
			}
			return new JSONObject().put("resultCode", "1").put("resultMessage", "no interest");
		});
		// A new user's sex, person type and interests, kept per device.
		s.api.put("/txDeviceApi/insertDeviceInfo", in -> {
			if (!s.store.has("devices")) {
				s.store.put("devices", new JSONObject());
			}
			s.store.getJSONObject("devices").put(in.optString("deviceId"), in);
			return ok();
		});
		// The user channels in the order given; the others follow, no longer chosen.
		s.api.put("/txChannelAPI/ajaxSortType", in -> {
			List<String> order = Arrays.asList(in.optString("data").split(","));
			List<JSONObject> channels = list(s.store.getJSONArray("channels"));
			JSONArray sorted = new JSONArray();
			for (String id : order) {
				JSONObject c = find(s.store.getJSONArray("channels"), "id", id);
				if (c != null) {
					sorted.put(c.put("user", true));
				}
			}
			for (JSONObject c : channels) {
				if (!order.contains(c.getString("id"))) {
					sorted.put(c.put("user", false));
				}
			}
			s.store.put("channels", sorted);
			return ok();
		});
		// News whose title or digest holds the keyword, newest first, the keyword marked in the title.
		s.api.put("/index/searchAPI/keyword", in -> {
			String key = in.optString("keyword");
			List<JSONObject> hits = new ArrayList<JSONObject>();
			for (JSONObject n : s.newest("news", "createTime")) {
				if (!key.isEmpty() && (n.getString("title").contains(key) || n.getString("digest").contains(key))) {
					hits.add(n);
				}
			}
			JSONArray list = new JSONArray();
			for (JSONObject n : page(hits, new JSONObject().put("page", in.optInt("page", 1)).put("pagenum", in.optInt("pagesize", 10)))) {
				list.put(new JSONObject().put("id", n.getString("id")).put("sid", n.getString("sid"))
						.put("title", n.getString("title").replace(key, "<em>" + key + "</em>")).put("digest", n.getString("digest"))
						.put("source", n.getString("source")).put("createTime", n.getString("createTime"))
						.put("commentCount", n.getString("commentCount")).put("skipType", n.optString("skipType", "news"))
						.putOpt("specialId", n.opt("specialId"))
						.put("preview", BASE + "/img/news-" + n.getString("id") + ".png"));
			}
			return ok().put("list", list);
		});
	}
}
