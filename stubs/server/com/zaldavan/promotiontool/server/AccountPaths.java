/*
 * Registers request handlers for account paths on a BackendServer. register keeps the server in a
 * static field and gives each stored user an invite code. It then maps each path to a lambda that
 * reads the request JSON and returns the reply JSON. The handlers share the server's store, so
 * register must run before any handler is called, and users created by join are appended to the
 * same "users" array that later lookups scan. Logins reply through login and answer, which send
 * the uid DES-encrypted with the server key. A new user gets one more than the largest uid across
 * "users" and "people", so at least 10001.
 */
package com.zaldavan.promotiontool.server;

import static com.zaldavan.promotiontool.server.BackendServer.BASE;
import static com.zaldavan.promotiontool.server.BackendServer.RANDOM;
import static com.zaldavan.promotiontool.server.BackendServer.list;
import static com.zaldavan.promotiontool.server.BackendServer.map;
import static com.zaldavan.promotiontool.server.BackendServer.ok;
import static com.zaldavan.promotiontool.server.BackendServer.plain;
import static com.zaldavan.promotiontool.server.BackendServer.refuse;

import com.zaldavan.promotiontool.tools.DES;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The backend stand-in's paths for log in, sign-in, register, passwords. Users live in "users" with their
 * password as plain text ("pwd"; the app sends it DES-encrypted), platform ids under "bound" (by type), their
 * invite code "myCode" and inviter "parentUid". SMS codes ("smsCodes", by phone) and voice codes ("voiceCodes",
 * by phone) are random, kept and printed; the captcha is the one /randomAPI/rand keeps.
 */
class AccountPaths {

	private static BackendServer s;

	static void register(BackendServer server) throws JSONException {
		s = server;
		for (JSONObject u : list(s.store.getJSONArray("users"))) {
			code(u);
		}
		s.api.put("/mine/authorizeAPI/phone/validation", in -> {
			JSONObject user = s.owner("tel", in.optString("tel"));
			if (user == null) {
				return map("NOT_PHONE");
			}
			return right(user, in.optString("telPwd")) ? login(user) : map("ERROR_PWD");
		});
		s.api.put("/mine/authorizeAPI/account/validation", in -> {
			JSONObject user = s.owner("account", in.optString("account"));
			return user != null && right(user, in.optString("txPwd")) ? login(user) : map("NOT_ACCOUNT");
		});
		s.api.put("/mine/authorizeAPI/ajaxTxAuthorizeUserList", in -> {
			JSONObject user = platform(in.optString("type"), plain(in.optString("authorizeId")));
			JSONArray found = new JSONArray();
			if (user != null) {
				found.put(new JSONObject().put("uidStr", enc(user)).put("nickname", user.optString("nickName"))
						.put("imgUrl", user.optString("personImgUrl")).put("sex", user.optString("sex", "0"))
						.put("type", in.optString("type")).put("authorizeId", in.optString("authorizeId")));
			}
			return ok().put("list", found).put("myCode", user == null ? "" : code(user));
		});
		s.api.put("/mine/authorizeAPI/authorize/register", in -> {
			String type = in.optString("type"), id = plain(in.optString("authorizeId"));
			JSONObject user = platform(type, id);
			if (user == null) {
				user = join(in.optString("nickName"), in.optString("imgUrl"), in.optString("sex"), type, id);
			}
			return login(user);
		});
		s.api.put("/mine/authorizeAPI/wx/validation", in -> {
			JSONObject user = platform("WX", plain(in.optString("authorizeId")));
			return user == null ? map("NOT_WX") : login(user);
		});
		s.api.put("/mine/authorizeAPI/wxRegister", in -> {
			String id = plain(in.optString("authorizeId"));
			JSONObject user = platform("WX", id);
			if (user == null) {
				user = join(in.optString("nickName"), in.optString("headimgurl"), in.optString("sex"), "WX", id);
			}
			return ok().put("resultObj", new JSONObject().put("map", answer(user, null).put("roleId", "1")));
		});
		s.api.put("/mine/authorizeAPI/phoneCode", in -> {
			String phone = in.optString("phone");
			if (!phone.matches("^1[3-9]\\d{9}$")) {
				return map("NOT_PHONE");
			}
			if (s.owner("tel", phone) != null) {
				return map("USEDPHONE");
			}
			s.send("smsCodes", phone);
			return map("SUCCESS");
		});
		s.api.put("/mine/authorizeAPI/phone/register", in -> {
			String phone = in.optString("phone");
			if (phone.isEmpty() || in.optString("code").isEmpty() || in.optString("telPwd").isEmpty()) {
				return map("EMPTY_PARAMS");
			}
			if (s.owner("tel", phone) != null) {
				return map("FAIL");
			}
			if (!s.checked("smsCodes", phone, in.optString("code"))) {
				return map("CODE_ERROR");
			}
			JSONObject user = join(null, "", "0", null, null).put("tel", phone).put("pwd", DES.decryptDES(in.getString("telPwd"), BackendServer.KEY));
			return login(user);
		});
		s.api.put("/mine/authorizeAPI/phone/edit", in -> {
			JSONObject user = s.user(in.optString("uid"));
			String nick = in.optString("telNickname");
			if (user == null) {
				return map("NOT_USER");
			}
			JSONObject holder = s.owner("nickName", nick);
			if (holder != null && holder != user) {
				return map("USED_NICKNAME");
			}
			if (!nick.isEmpty()) {
				user.put("nickName", nick);
			}
			if (!in.optString("telImg").isEmpty() && !user.optString("personImgUrl").startsWith(BASE)) {
				user.put("personImgUrl", in.optString("telImg"));
			}
			return map("SUCCESS");
		});
		s.api.put("/mine/authorizeAPI/upTelImg", in -> {
			JSONObject user = s.user(in.optString("uid"));
			if (user == null || in.optString("imageName").isEmpty() || in.optInt("image_file") == 0) {
				return new JSONObject().put("resultCode", "1").put("resultMessage", "上传失败");
			}
			user.put("personImgUrl", BASE + "/img/face-" + user.getString("uid") + "-" + in.getString("imageName"));
			return ok().put("resultData", user.getString("personImgUrl"));
		});
		s.api.put("/mine/authorizeAPI/phone/pwd", in -> reset("tel", in.optString("phone"), "smsCodes", in.optString("code"), in.optString("telPwd")));
		s.api.put("/mine/authorizeAPI/account/pwd", in -> reset("email", in.optString("email"), "mailCodes", in.optString("code"), in.optString("accountPwd")));
		s.api.put("/mine/authorizeAPI/phone/bind", in -> {
			JSONObject user = s.user(in.optString("uid"));
			String phone = in.optString("phone");
			JSONObject holder = s.owner("tel", phone);
			if (holder != null && holder != user) {
				return map("USEDPHONE");
			}
			if (user == null || !s.checked("smsCodes", phone, in.optString("code"))) {
				return map("NOT_VALID_CODE");
			}
			user.put("tel", phone).put("pwd", DES.decryptDES(in.getString("telPwd"), BackendServer.KEY));
			return map("SUCCESS");
		});
		s.api.put("/txUserAPI/getRandomInvitationCode", in -> {
			List<JSONObject> users = list(s.store.getJSONArray("users"));
			return new JSONObject().put("message", "为您推荐一个邀请码").put("code", "1")
					.put("invitationCode", code(users.get(RANDOM.nextInt(users.size()))));
		});
		s.api.put("/txUserAPI/getVoiceVerificationCode", in -> {
			if (!in.optString("picCode").equals(s.store.optString("captcha", null))) {
				return refuse("图片验证码错误");
			}
			if (!in.optString("tel").matches("^1[3-9]\\d{9}$")) {
				return refuse("请先绑定手机");
			}
			s.send("voiceCodes", in.getString("tel"));
			return ok().put("resultMessage", "语音验证码已发送，请注意接听");
		});
		s.api.put("/mine/authorizeAPI/invite", AccountPaths::invite);
		s.api.put("/txUserAPI/queryUserProtocol", in -> ok().put("protocol", s.store.getString("protocol")));
	}

	/** Takes the inviter's code once; a user signed up through a platform proves a phone first (2: captcha and voice code). */
	private static JSONObject invite(JSONObject in) throws Exception {
		JSONObject user = s.user(in.optString("uid"));
		JSONObject inviter = s.owner("myCode", in.optString("inviteCode").toUpperCase());
		if (user == null) {
			return refuse("请先登录");
		}
		if (inviter == null || inviter == user) {
			return refuse("邀请码无效");
		}
		if (user.has("parentUid")) {
			return refuse("您已填写过邀请码");
		}
		if (!user.optBoolean("verified", true)) {
			if (in.optString("voiceCode").isEmpty()) {
				return new JSONObject().put("resultCode", "2").put("resultMessage", "请先验证手机");
			}
			if (!in.optString("random").equals(s.store.optString("captcha", null))
					|| !s.checked("voiceCodes", user.optString("tel"), in.optString("voiceCode"))) {
				return refuse("验证码错误");
			}
			user.put("verified", true);
		}
		user.put("parentUid", inviter.getString("uid"));
		return ok().put("resultMessage", "邀请码填写成功");
	}

	/** Sets the password of the user whose field holds the value, when the code sent there is right. */
	private static JSONObject reset(String field, String to, String codes, String code, String pwd) throws Exception {
		if (to.isEmpty() || code.isEmpty() || pwd.isEmpty()) {
			return map("EMPTY_PARAMS");
		}
		JSONObject user = s.owner(field, to);
		if (user == null) {
			return map(field.equals("tel") ? "NOT_PHONE" : "ERROR");
		}
		if (!s.checked(codes, to, code)) {
			return map("CODE_ERROR");
		}
		user.put("pwd", DES.decryptDES(pwd, BackendServer.KEY));
		return map("SUCCESS");
	}

	private static boolean right(JSONObject user, String pwd) {
		return !pwd.isEmpty() && plain(pwd).equals(user.optString("pwd", null));
	}

	/** A new user with the next uid, a system nickname when none is given, and an invite code. */
	private static JSONObject join(String nick, String img, String sex, String type, String id) throws JSONException {
		int uid = 10000;
		for (String key : new String[] { "users", "people" }) {
			for (JSONObject u : list(s.store.optJSONArray(key) == null ? new JSONArray() : s.store.getJSONArray(key))) {
				uid = Math.max(uid, Integer.parseInt(u.getString("uid")));
			}
		}
		JSONObject user = new JSONObject().put("uid", String.valueOf(uid + 1)).put("coins", 0).put("sex", sex)
				.put("nickName", nick == null || nick.isEmpty() ? "推享" + (uid + 1) : nick).put("personImgUrl", img);
		if (type != null) {
			user.put("bound", new JSONObject().put(type, id)).put("verified", false);
		}
		code(user);
		s.store.getJSONArray("users").put(user);
		System.out.println("backend: new user " + user);
		return user;
	}

	private static JSONObject platform(String type, String id) throws JSONException {
		for (JSONObject u : list(s.store.getJSONArray("users"))) {
			if (u.optJSONObject("bound") != null && id.equals(u.getJSONObject("bound").optString(type, null))) {
				return u;
			}
		}
		return null;
	}

	private static String code(JSONObject user) throws JSONException {
		if (!user.has("myCode")) {
			user.put("myCode", "TX" + user.getString("uid"));
		}
		return user.getString("myCode");
	}

	private static String enc(JSONObject user) throws Exception {
		return DES.encryptDES(user.getString("uid"), BackendServer.KEY);
	}

	/** The reply for a logged-in user: its map with resCode SUCCESS. */
	private static JSONObject login(JSONObject user) throws Exception {
		return ok().put("resultMessage", "SUCCESS").put("resultObj", new JSONObject().put("map", answer(user, "SUCCESS")));
	}

	private static JSONObject answer(JSONObject user, String resCode) throws Exception {
		JSONObject map = new JSONObject().put("uid", enc(user)).put("nickName", user.optString("nickName"))
				.put("myCode", code(user)).put("inviteCode", user.optString("parentUid")).put("tel", user.optString("tel"))
				.put("personImgUrl", user.optString("personImgUrl")).put("personalIncome", user.optString("personalIncome", "ON"));
		return resCode == null ? map : map.put("resCode", resCode);
	}

}
