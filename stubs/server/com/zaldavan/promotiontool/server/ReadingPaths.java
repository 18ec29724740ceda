package com.zaldavan.promotiontool.server;

import com.zaldavan.promotiontool.tools.DES;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/** The backend stand-in's paths for reading, comments, share, collect, report. */
class ReadingPaths {

	static void register(BackendServer s) {
		s.api.put("/txIndexAPI/ajaxContentDetail", in -> detail(s, in));
		s.api.put("/txIndexAPI/ajaxContentRelationRandom", in -> {
			JSONArray list = new JSONArray();
			for (JSONObject n : s.newest("news", "createTime")) {
				if (list.length() < 3 && n.getString("sid").equals(in.optString("type")) && !n.getString("id").equals(in.optString("id"))) {
					list.put(new JSONObject(n.toString()).put("preview", BackendServer.BASE + "/img/news-" + n.getString("id") + ".png")
							.put("skipType", n.optString("skipType", "news")));
				}
			}
			for (JSONObject sp : BackendServer.list(s.store.getJSONArray("specials"))) {
				if (sp.getJSONArray("topics").toString().contains("\"" + in.optString("id") + "\"")) {
					list.put(new JSONObject().put("id", sp.getString("id")).put("title", sp.getString("name")).put("digest", sp.getString("digest"))
							.put("specialId", sp.getString("id")).put("skipType", "special").put("sid", in.optString("type")));
				}
			}
			return BackendServer.ok().put("list_type", list);
		});
		s.api.put("/txIndexAPI/ajaxAddComment", in -> addComment(s, in, in.optString("articleId"), in.optString("commentId")));
		s.api.put("/txIndexAPI/ajaxInsertcommentWeixin", in -> addComment(s, in.put("uid", in.optString("userId")), in.optString("jokesId"),
				in.optString("parentId").isEmpty() ? "0" : in.optString("parentId")));
		s.api.put("/randomAPI/rand", in -> {
			String code = String.valueOf(1000 + new Random().nextInt(9000));
			s.store.put("captcha", code);
			System.out.println("backend: captcha " + code);
			return BackendServer.ok().put("picture", code);
		});
		s.api.put("/txIndexAPI/ajaxSelectNewComment", in -> comments(s, in, in.optString("articleId")));
		s.api.put("/txIndexAPI/ajaxQueryBuDeJieNewComment", in -> jokeComments(s, in));
		s.api.put("/txIndexAPI/ajaxInsertNewCommentLikesLog", in -> likeComment(s, BackendServer.plain(in.optString("uid")), in));
		s.api.put("/txIndexAPI/ajaxInsertcommentlog", in -> likeComment(s, BackendServer.plain(in.optString("userId")), in));
		s.api.put("/txIndexAPI/deleteComment", in -> {
			String id = in.optString("id").substring(in.optString("id").lastIndexOf('-') + 1);
			JSONObject c = BackendServer.find(s.store.getJSONArray("comments"), "id", id);
			if (c == null || !c.getString("uid").equals(BackendServer.plain(in.optString("uid")))) {
				return new JSONObject().put("resultCode", "1").put("resultMessage", "只能删除自己的评论");
			}
			JSONArray kept = new JSONArray();
			for (JSONObject o : BackendServer.list(s.store.getJSONArray("comments"))) {
				if (o != c && !o.optString("commentId").equals(id)) {
					kept.put(o);
				}
			}
			count(s, c.getString("articleId"), kept.length() - s.store.getJSONArray("comments").length());
			s.store.put("comments", kept);
			return BackendServer.ok();
		});
		s.api.put("/txIndexAPI/insertCommentMoodinessLog", in -> {
			String uid = BackendServer.plain(in.optString("uid"));
			JSONObject set = BackendServer.find(s.store.getJSONArray("imageNews"), "id", in.optString("contentId"));
			if (set != null) {
				String key = in.optString("type").equals("1") ? "likedBy" : "hatedBy", num = key.equals("likedBy") ? "likeNum" : "hateNum";
				if (BackendServer.marked(set, key, uid) == 0) {
					set.append(key, uid).put(num, set.getInt(num) + 1);
				}
				return BackendServer.ok();
			}
			JSONObject moods = mood(s, in.optString("articleId"));
			boolean had = BackendServer.marked(moods, in.optString("status"), uid) == 1;
			for (String k : new String[] { "1", "2", "3" }) {
				moods.put(k, without(moods.getJSONArray(k), uid));
			}
			if (!had) {
				moods.append(in.optString("status"), uid);
			}
			return BackendServer.ok();
		});
		s.api.put("/txIndexAPI/ajaxBuDeJieJokes", in -> {
			JSONObject j = BackendServer.find(s.store.getJSONArray("jokes"), "id", in.optString("id"));
			if (j == null) {
				return new JSONObject().put("resultCode", "1");
			}
			JSONObject joke = new JSONObject(j.toString()).put("commentnum", j.optString("commnum", "0"))
					.put("newBuDeJieUser", new JSONObject().put("username", j.getString("username")).put("userpicture", BackendServer.BASE + "/img/joker.png"));
			return BackendServer.ok().put("isCollect", collected(s, in.optString("userId"), j.getString("id")) ? "1" : "0").put("ajaxBuDeJieJokes", joke);
		});
		s.api.put("/index/specialAPI/query", in -> {
			JSONObject sp = BackendServer.find(s.store.getJSONArray("specials"), "id", in.optString("specialId"));
			if (sp == null) {
				return new JSONObject().put("resultCode", "1");
			}
			JSONArray topics = new JSONArray();
			for (JSONObject t : BackendServer.list(sp.getJSONArray("topics"))) {
				JSONArray items = new JSONArray();
				for (int i = 0; i < t.getJSONArray("news").length(); i++) {
					JSONObject n = BackendServer.find(s.store.getJSONArray("news"), "id", t.getJSONArray("news").getString(i));
					items.put(new JSONObject().put("cId", n.getString("id")).put("topicId", n.getString("sid")).put("title", n.getString("title"))
							.put("digest", n.getString("digest")).put("imgSrc", BackendServer.BASE + "/img/news-" + n.getString("id") + ".png")
							.put("commentCount", n.getString("commentCount")).put("ptime", n.getString("createTime")));
				}
				topics.put(new JSONObject().put("id", t.getString("id")).put("specialId", sp.getString("id")).put("name", t.getString("name"))
						.put("shortName", t.getString("name")).put("specialTopicContent", items));
			}
			JSONObject special = new JSONObject().put("id", sp.getString("id")).put("name", sp.getString("name")).put("digest", sp.getString("digest"))
					.put("banner", BackendServer.BASE + "/img/special-" + sp.getString("id") + ".png").put("publishDate", sp.getString("publishDate"))
					.put("specialTopic", topics);
			return BackendServer.ok().put("resultObj", new JSONObject().put("special", special));
		});
		s.api.put("/txCollectionAPI/insertCollection", in -> {
			if (s.user(in.optString("uid")) == null) {
				return new JSONObject().put("resultCode", "1").put("resultMessage", "请先登录");
			}
			if (!collected(s, in.optString("uid"), in.optString("cid"))) {
				s.store.getJSONArray("collections").put(new JSONObject().put("id", String.valueOf(next(s.store.getJSONArray("collections"))))
						.put("uid", in.optString("uid")).put("articleId", in.optString("cid")).put("type", in.optString("type")).put("createTime", now()));
				stat(s, in.optString("cid"), "collect", 1);
			}
			return BackendServer.ok();
		});
		s.api.put("/txCollectionAPI/cancelCollectionByArticleId", in -> {
			JSONArray kept = new JSONArray();
			for (JSONObject c : BackendServer.list(s.store.getJSONArray("collections"))) {
				if (!c.getString("uid").equals(in.optString("uid")) || !c.getString("articleId").equals(in.optString("articleId"))) {
					kept.put(c);
				}
			}
			boolean gone = kept.length() < s.store.getJSONArray("collections").length();
			stat(s, in.optString("articleId"), "collect", kept.length() - s.store.getJSONArray("collections").length());
			s.store.put("collections", kept);
			return gone ? BackendServer.ok() : new JSONObject().put("resultCode", "1").put("resultMessage", "未收藏");
		});
		s.api.put("/txReportAPI/reportMaterial", in -> BackendServer.ok().put("items", s.store.getJSONArray("reportMaterials")));
		s.api.put("/txReportAPI/report", in -> report(s, BackendServer.plain(in.optString("uid")), "user", in.optString("targetUid"), in));
		s.api.put("/txReportAPI/reportComment", in -> report(s, BackendServer.plain(in.optString("uid")), "comment", in.optString("beReportId"), in));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static int next(JSONArray items) throws Exception {
		int max = 0;
		for (JSONObject o : BackendServer.list(items)) {
			max = Math.max(max, o.getInt("id"));
		}
		return max + 1;
	}

	private static JSONArray without(JSONArray uids, String uid) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < uids.length(); i++) {
			if (!uids.getString(i).equals(uid)) {
				out.put(uids.getString(i));
			}
		}
		return out;
	}

	private static boolean collected(BackendServer s, String uid, String articleId) throws Exception {
		for (JSONObject c : BackendServer.list(s.store.getJSONArray("collections"))) {
			if (c.getString("uid").equals(BackendServer.plain(uid)) && c.getString("articleId").equals(articleId)) {
				return true;
			}
		}
		return false;
	}

	/** The article's reactions: uids under "1" like, "2" same, "3" angry. */
	private static JSONObject mood(BackendServer s, String articleId) throws Exception {
		JSONObject moods = s.store.getJSONObject("moods");
		if (!moods.has(articleId)) {
			moods.put(articleId, new JSONObject().put("1", new JSONArray()).put("2", new JSONArray()).put("3", new JSONArray()));
		}
		return moods.getJSONObject(articleId);
	}

	/** Adds n to the article's count of key in the ranking figures (FindPaths reads them). */
	private static void stat(BackendServer s, String id, String key, int n) throws Exception {
		JSONObject stats = s.store.optJSONObject("newsStats");
		if (stats != null && BackendServer.find(s.store.getJSONArray("news"), "id", id) != null) {
			stats.put(id, stats.optJSONObject(id) == null ? new JSONObject() : stats.getJSONObject(id));
			stats.getJSONObject(id).put(key, stats.getJSONObject(id).optInt(key) + n);
		}
	}

	/** Adds n to the comment count of the news item, picture set or joke. */
	private static void count(BackendServer s, String articleId, int n) throws Exception {
		JSONObject item = BackendServer.find(s.store.getJSONArray("news"), "id", articleId);
		if (item != null) {
			item.put("commentCount", String.valueOf(item.getInt("commentCount") + n));
		} else if ((item = BackendServer.find(s.store.getJSONArray("imageNews"), "id", articleId)) != null) {
			item.put("commentCount", item.getInt("commentCount") + n);
		} else if ((item = BackendServer.find(s.store.getJSONArray("jokes"), "id", articleId)) != null) {
			item.put("commnum", item.optInt("commnum") + n);
		}
	}

	/** A picture set's photos and captions, or a news item with its ads; each read is counted. */
	private static JSONObject detail(BackendServer s, JSONObject in) throws Exception {
		String id = in.optString("taskid");
		String isCollect = collected(s, in.optString("uid"), id) ? "1" : "0";
		JSONObject set = BackendServer.find(s.store.getJSONArray("imageNews"), "id", id);
		if (set != null) {
			JSONArray photos = new JSONArray(), captions = s.store.getJSONObject("captions").getJSONArray(id);
			for (int i = 1; i <= set.getInt("imgsum"); i++) {
				photos.put(new JSONObject().put("imgurl", BackendServer.BASE + "/img/pic-" + id + "-" + i + ".png")
						.put("imgtitle", captions.optString(i - 1)).put("note", set.getString("desc")));
			}
			JSONObject detail = new JSONObject().put("setname", set.getString("setname")).put("desc", set.getString("desc"))
					.put("datatime", set.getString("createdate")).put("photos", photos);
			return BackendServer.ok().put("isCollect", isCollect).put("pic", new JSONObject().put("id", id).put("detail", detail));
		}
		JSONObject n = BackendServer.find(s.store.getJSONArray("news"), "id", id);
		if (n == null) {
			return new JSONObject().put("resultCode", "1").put("resultMessage", "文章不存在");
		}
		stat(s, id, "read", 1);
		JSONObject content = new JSONObject().put("id", id).put("sid", n.getString("sid")).put("skipType", "news")
				.put("createTime", n.getString("createTime")).put("source", n.getString("source")).put("title", n.getString("title"))
				.put("preview", BackendServer.BASE + "/img/news-" + id + ".png").put("detail", n.getString("digest"))
				.put("linkUrl", "http://www.newsportal.example:9090/origin/" + id + ".html");
		JSONObject ads = s.store.getJSONObject("articleAds");
		return BackendServer.ok().put("bossid", "").put("commentResult", n.getString("commentCount")).put("isCollect", isCollect).put("content", content)
				.put("hardWordAdv", ads.getJSONObject("word")).put("hardAdv", ads.getJSONObject("image"));
	}

	/**
	 * Keeps a comment or a reply (parent != "0"), an uploaded picture as the one /upTelImg serves. Empty
	 * text is refused (5); text with a link needs the captcha (3, wrong code 4). The day's first
	 * comments pay the comment task's coins.
	 */
	private static JSONObject addComment(BackendServer s, JSONObject in, String articleId, String parent) throws Exception {
		JSONObject user = s.user(in.optString("uid"));
		String text = in.optString("content").trim();
		if (user == null || text.isEmpty()) {
			return new JSONObject().put("result", "0").put("resultCode", user == null ? "1" : "5")
					.put("resultMessage", user == null ? "请先登录" : "评论内容不能为空");
		}
		if (text.contains("http") || text.contains("www.")) {
			if (in.optString("validateCode").isEmpty()) {
				return new JSONObject().put("resultCode", "3").put("resultMessage", "含链接的评论请输入验证码");
			}
			if (!in.optString("validateCode").equals(s.store.optString("captcha"))) {
				return new JSONObject().put("resultCode", "4").put("resultMessage", "验证码错误");
			}
			s.store.remove("captcha");
		}
		JSONArray comments = s.store.getJSONArray("comments");
		String pic = in.optString("picture");
		if (pic.contains("/upload/userImages/face/")) {
			pic = BackendServer.BASE + "/img/face-" + user.getString("uid") + "-" + pic.substring(pic.lastIndexOf('/') + 1);
		}
		comments.put(new JSONObject().put("id", String.valueOf(next(comments))).put("articleId", articleId).put("commentId", parent)
				.put("uid", user.getString("uid")).put("content", text).put("picture", pic)
				.put("address", in.optString("address")).put("lng", in.optString("lng")).put("lat", in.optString("lat")).put("addtime", now()));
		count(s, articleId, 1);
		JSONObject task = s.store.getJSONObject("commentTask");
		if (!user.has("done")) {
			user.put("done", new JSONObject());
		}
		String key = "comment@" + now().substring(0, 10);
		int times = user.getJSONObject("done").optInt(key), coin = times < task.getInt("perDay") ? task.getInt("coin") : 0;
		user.getJSONObject("done").put(key, times + 1);
		user.put("coins", user.optInt("coins") + coin);
		return BackendServer.ok().put("result", "1").put("resultMessage", "评论成功")
				.put("taskRes", new JSONArray().put(String.valueOf(coin)).put("铜币").put(coin > 0 ? "1" : "0"));
	}

	/** The top-level comments of an article, newest first. */
	private static List<JSONObject> thread(BackendServer s, String articleId) throws Exception {
		List<JSONObject> top = new ArrayList<JSONObject>();
		for (JSONObject c : s.newest("comments", "addtime")) {
			if (c.getString("articleId").equals(articleId) && c.optString("commentId", "0").equals("0")) {
				top.add(c);
			}
		}
		return top;
	}

	/** A page of comments, the hot ones (liked, most first) on page 1, and the article's reactions. */
	private static JSONObject comments(BackendServer s, JSONObject in, String articleId) throws Exception {
		String viewer = BackendServer.plain(in.optString("uid"));
		List<JSONObject> top = thread(s, articleId), hot = new ArrayList<JSONObject>();
		for (JSONObject c : top) {
			if (c.has("likedBy") && c.getJSONArray("likedBy").length() > 0) {
				hot.add(c);
			}
		}
		Collections.sort(hot, (a, b) -> b.optJSONArray("likedBy").length() - a.optJSONArray("likedBy").length());
		JSONArray result = new JSONArray(), hotList = new JSONArray();
		for (JSONObject c : BackendServer.page(top, new JSONObject().put("page", in.optInt("page", 1)).put("pagenum", in.optInt("pagesize", 20)))) {
			result.put(shown(s, c, viewer));
		}
		for (int i = 0; i < hot.size() && i < 3 && in.optInt("page", 1) == 1; i++) {
			hotList.put(shown(s, hot.get(i), viewer));
		}
		JSONObject moods = mood(s, articleId);
		JSONObject praise = new JSONObject().put("articleId", articleId).put("commlikes", String.valueOf(moods.getJSONArray("1").length()))
				.put("commsame", String.valueOf(moods.getJSONArray("2").length())).put("commangry", String.valueOf(moods.getJSONArray("3").length()))
				.put("isLiked", BackendServer.marked(moods, "1", viewer)).put("isSamed", BackendServer.marked(moods, "2", viewer))
				.put("isAngry", BackendServer.marked(moods, "3", viewer));
		JSONObject out = BackendServer.ok().put("result", result).put("newCommentMoodiness", praise);
		return hotList.length() > 0 ? out.put("likesnumList", hotList) : out;
	}

	/** A page of a joke's comments ("list"), its liked ones on page 1 ("listhot"), with their replies. */
	private static JSONObject jokeComments(BackendServer s, JSONObject in) throws Exception {
		String viewer = BackendServer.plain(in.optString("uid"));
		List<JSONObject> top = thread(s, in.optString("jokesId")), hot = new ArrayList<JSONObject>();
		JSONArray list = new JSONArray(), hotList = new JSONArray();
		for (JSONObject c : BackendServer.page(top, new JSONObject().put("page", in.optInt("page", 1)).put("pagenum", in.optInt("pagesize", 20)))) {
			list.put(joke(s, c, viewer));
		}
		for (JSONObject c : top) {
			if (c.optJSONArray("likedBy") != null && c.getJSONArray("likedBy").length() > 0) {
				hot.add(c);
			}
		}
		Collections.sort(hot, (a, b) -> b.optJSONArray("likedBy").length() - a.optJSONArray("likedBy").length());
		for (int i = 0; i < hot.size() && i < 3 && in.optInt("page", 1) == 1; i++) {
			hotList.put(joke(s, hot.get(i), viewer));
		}
		JSONObject out = BackendServer.ok().put("list", list);
		return hotList.length() > 0 ? out.put("listhot", hotList) : out;
	}

	/** A joke comment or reply as parseDuanziCommentList2 reads it. */
	private static JSONObject joke(BackendServer s, JSONObject c, String viewer) throws Exception {
		JSONObject user = s.user(c.getString("uid"));
		String uid = DES.encryptDES(c.getString("uid"), BackendServer.KEY);
		JSONObject out = new JSONObject().put("id", c.getString("id")).put("addtime", c.getString("addtime")).put("content", c.getString("content"))
				.put("userId", uid).put("address", c.optString("address")).put("lng", c.optString("lng")).put("lat", c.optString("lat"))
				.put("likenum", String.valueOf(c.optJSONArray("likedBy") == null ? 0 : c.getJSONArray("likedBy").length()))
				.put("isLike", BackendServer.marked(c, "likedBy", viewer)).put("newBuDeJieUser", new JSONObject().put("id", uid)
						.put("username", user == null ? c.optString("nick") : user.getString("nickName"))
						.put("userpicture", BackendServer.BASE + "/img/avatar-" + c.getString("uid") + ".png"));
		if (c.optString("commentId", "0").equals("0")) {
			JSONArray replies = new JSONArray();
			for (JSONObject r : BackendServer.list(s.store.getJSONArray("comments"))) {
				if (r.optString("commentId").equals(c.getString("id"))) {
					replies.put(joke(s, r, viewer));
				}
			}
			out.put("newBuDeJieCommentContinue", replies);
		}
		return out;
	}

	/** A comment as the list shows it; isflag "1" marks the viewer's own. */
	private static JSONObject shown(BackendServer s, JSONObject c, String viewer) throws Exception {
		JSONObject user = s.user(c.getString("uid"));
		JSONArray replies = new JSONArray();
		for (JSONObject r : BackendServer.list(s.store.getJSONArray("comments"))) {
			if (r.optString("commentId").equals(c.getString("id"))) {
				JSONObject from = s.user(r.getString("uid"));
				replies.put(new JSONObject().put("id", r.getString("id")).put("addtime", r.getString("addtime")).put("content", r.getString("content"))
						.put("fromnickname", from == null ? r.optString("nick") : from.getString("nickName"))
						.put("continueuserid", r.getString("uid")).put("likesnum", String.valueOf(r.optJSONArray("likedBy") == null ? 0 : r.getJSONArray("likedBy").length())));
			}
		}
		return new JSONObject().put("id", c.getString("id")).put("articleId", c.getString("articleId")).put("commentId", c.getString("id"))
				.put("addtime", c.getString("addtime")).put("content", c.getString("content")).put("picture", c.optString("picture"))
				.put("address", c.optString("address")).put("lng", c.optString("lng")).put("lat", c.optString("lat"))
				.put("commnickname", user == null ? c.optString("nick") : user.getString("nickName"))
				.put("commtuxiang", BackendServer.BASE + "/img/avatar-" + c.getString("uid") + ".png")
				.put("commuserid", DES.encryptDES(c.getString("uid"), BackendServer.KEY)).put("uid", c.getString("uid"))
				.put("likesnum", String.valueOf(c.optJSONArray("likedBy") == null ? 0 : c.getJSONArray("likedBy").length()))
				.put("isLike", BackendServer.marked(c, "likedBy", viewer)).put("isReport", String.valueOf(BackendServer.marked(c, "reportedBy", viewer)))
				.put("isflag", c.getString("uid").equals(viewer) ? "1" : "0").put("newCommentContinue", replies);
	}

	private static JSONObject likeComment(BackendServer s, String uid, JSONObject in) throws Exception {
		String id = in.optString("commentId");
		JSONObject c = BackendServer.find(s.store.getJSONArray("comments"), "id", id.substring(id.lastIndexOf('-') + 1));
		if (c == null || s.user(uid) == null || BackendServer.marked(c, "likedBy", uid) == 1) {
			return new JSONObject().put("resultCode", "1").put("result", "0").put("resultMessage", c == null ? "评论不存在" : "不能重复点赞");
		}
		c.append("likedBy", uid);
		return BackendServer.ok().put("result", "1");
	}

	/** Keeps a report of a user or a comment; one per reporter and target, and a reason is needed. */
	private static JSONObject report(BackendServer s, String uid, String kind, String target, JSONObject in) throws Exception {
		JSONArray items = in.optJSONArray("items");
		JSONObject c = kind.equals("comment") ? BackendServer.find(s.store.getJSONArray("comments"), "id", target) : null;
		String refused = s.user(uid) == null ? "请先登录" : (items == null || items.length() == 0) && in.optString("remark").trim().isEmpty()
				? "请选择举报原因" : kind.equals("user") ? (BackendServer.plain(target).equals(uid) ? "不能举报自己" : null)
				: c == null ? "评论不存在" : BackendServer.marked(c, "reportedBy", uid) == 1 ? "您已举报过该评论" : null;
		if (refused != null) {
			return new JSONObject().put("resultCode", "1").put("resultMessage", refused);
		}
		if (c != null) {
			c.append("reportedBy", uid);
		}
		s.store.getJSONArray("reports").put(new JSONObject().put("uid", uid).put("kind", kind).put("target", kind.equals("user") ? BackendServer.plain(target) : target)
				.put("remark", in.optString("remark")).put("items", items == null ? new JSONArray() : items).put("createTime", now()));
		return BackendServer.ok().put("resultMessage", "举报成功，我们会尽快处理");
	}
}
