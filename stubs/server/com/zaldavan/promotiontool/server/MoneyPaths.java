package com.zaldavan.promotiontool.server;

import static com.zaldavan.promotiontool.server.BackendServer.BASE;
import static com.zaldavan.promotiontool.server.BackendServer.KEY;
import static com.zaldavan.promotiontool.server.BackendServer.list;
import static com.zaldavan.promotiontool.server.BackendServer.map;
import static com.zaldavan.promotiontool.server.BackendServer.ok;
import static com.zaldavan.promotiontool.server.BackendServer.page;
import static com.zaldavan.promotiontool.server.BackendServer.plain;
import static com.zaldavan.promotiontool.server.BackendServer.refuse;

import com.zaldavan.promotiontool.tools.DES;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The backend stand-in's paths for income, withdrawals, recharge, invites. It pays nothing out: an accepted
 * withdrawal is deducted from the user's balance (the user's "coins") and recorded as pending ("cashRecords").
 * SMS codes ("smsCodes", by phone) and mail codes ("mailCodes", by address) are random, kept and printed.
 */
class MoneyPaths {

	private static int orders;

	static void register(final BackendServer s) {
		s.api.put("/txUserAPI/myIncome", in -> {
			JSONObject user = s.user(in.optString("uid"));
			int total = user.optInt("coins");
			for (JSONObject record : cashRecords(s, user.getString("uid"))) {
				total += record.getInt("money");
			}
			return ok().put("userMoney", String.valueOf(user.optInt("coins"))).put("historyMoney", String.valueOf(total));
		});
		s.api.put("/txUserAPI/queryInformation", in -> incomes(s, in, false));
		s.api.put("/txUserAPI/queryLevelContribute", in -> incomes(s, in, true));
		s.api.put("/mine/authorizeAPI/sendSmsCode", in -> {
			String phone = in.optString("phone");
			boolean valid = phone.matches("^1[3-9]\\d{9}$");
			if (valid) {
				s.send("smsCodes", phone);
			}
			return ok().put("resultObj", new JSONObject().put("resCode", valid ? "SUCCESS" : "FAIL"));
		});
		s.api.put("/mine/authorizeAPI/idcard/bind", in -> {
			JSONObject user = s.user(in.optString("uid"));
			boolean valid = user != null && in.optString("idCard").matches("^\\d{17}[\\dXx]$");
			if (valid) {
				if (!user.has("bound")) {
					user.put("bound", new JSONObject());
				}
				user.getJSONObject("bound").put("IDCARD", in.getString("idCard"));
				user.put("realName", in.optString("realName"));
			}
			return map(valid ? "SUCCESS" : "ERROR");
		});
		s.api.put("/txCashAPI/cashAlipayCommit", in -> cash(s, in, "1", in.optString("userAccount")));
		s.api.put("/txCashAPI/cashWeixCommit", in -> cash(s, in, "2", in.optString("weixaccount")));
		s.api.put("/txCashAPI/cashFareCommit", in -> withdraw(s, s.user(in.optString("uid")), "0", in,
				in.optString("cashPhone"), in.optString("contactPhone")));
		s.api.put("/txCashAPI/queryTxUserCash", in -> ok().put("list", new JSONArray(page(cashRecords(s, plain(in.optString("uid"))), in))));
		s.api.put("/newuser/afterinvitation", in -> {
			JSONObject user = s.user(in.optString("uid"));
			if (user == null) {
				return refuse("邀请已失效").put("html", "<html><body>邀请已失效</body></html>");
			}
			return ok().put("html", "<html><head><meta charset='utf-8'><title>推享邀请</title></head><body><p>"
					+ user.optString("nickName") + "邀请你加入推享，看新闻领阅薪</p><p>邀请码：" + user.optString("myCode")
					+ "</p><a href='" + BASE + "/downTxApp.jsp'>下载推享</a></body></html>");
		});
		s.api.put("/mine/authorizeAPI/mail/check", in -> map(s.owner("email", in.optString("email")) == null ? "YES" : "NO"));
		s.api.put("/mine/authorizeAPI/mail/send", in -> {
			String email = in.optString("email");
			if (!email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
				return map("ERROR_MAIL_FORMAT");
			}
			s.send("mailCodes", email);
			return map("SUCCESS");
		});
		s.api.put("/mine/authorizeAPI/account/edit", in -> {
			JSONObject user = s.user(in.optString("uid"));
			String account = in.optString("account"), email = in.optString("email");
			JSONObject holder = s.owner("account", account);
			if (holder != null && holder != user) {
				return map("USEDACCOUNT");
			}
			if (!email.contains("@")) {
				return map("ERROR_MAIL_FORMAT");
			}
			if (!s.checked("mailCodes", email, in.optString("code"))) {
				return map("NOT_VALID_CODE");
			}
			user.put("account", account).put("email", email).put("pwd", DES.decryptDES(in.getString("txPwd"), KEY));
			return map("SUCCESS");
		});
	}

	/** The user's withdrawals, newest first (the later one first within a second). */
	static List<JSONObject> cashRecords(BackendServer s, String uid) throws JSONException {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		JSONArray all = s.store.getJSONArray("cashRecords");
		for (int i = all.length() - 1; i >= 0; i--) {
			if (all.getJSONObject(i).getString("uid").equals(uid)) {
				mine.add(all.getJSONObject(i));
			}
		}
		Collections.sort(mine, (a, b) -> b.optString("commitTime").compareTo(a.optString("commitTime")));
		return mine;
	}

	/** A page (page, pageSize) of the user's income records, newest first: own (tasks) or from fans. */
	private static JSONObject incomes(BackendServer s, JSONObject in, boolean fans) throws JSONException {
		String uid = plain(in.optString("uid"));
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject item : s.newest("incomes", "time")) {
			if (item.getString("uid").equals(uid) && item.has("fan") == fans) {
				mine.add(item);
			}
		}
		JSONArray items = new JSONArray();
		for (JSONObject item : page(mine, in.put("pagenum", in.optInt("pageSize", 10)))) {
			items.put(new JSONObject().put("taskId", item.getString("taskId")).put("time", item.getString("time"))
					.put("resultMsg", item.getString("resultMsg"))
					.put("personImg", fans ? BASE + "/img/fan-" + item.getString("fan") + ".png" : ""));
		}
		return ok().put("items", items);
	}

	/** An Alipay (1) or WeChat (2) withdrawal: the SMS code sent to the user's bound phone, then the amount. */
	private static JSONObject cash(BackendServer s, JSONObject in, String type, String account) throws JSONException {
		JSONObject user = s.user(in.optString("uid"));
		String phone = in.optString("phone");
		if (user == null || !phone.equals(user.optString("tel")) || !s.checked("smsCodes", phone, in.optString("code"))) {
			return refuse("验证码错误");
		}
		return withdraw(s, user, type, in, account, phone);
	}

	/** Deducts the amount from the user's coins and records the withdrawal as pending, unless the coins are short. */
	private static JSONObject withdraw(BackendServer s, JSONObject user, String type, JSONObject in, String account, String phone)
			throws JSONException {
		int money = in.optInt("money");
		if (money <= 0 || money > user.optInt("coins")) {
			return refuse("余额不足");
		}
		user.put("coins", user.optInt("coins") - money);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String orderNo = "TX" + time.replaceAll("\\D", "") + ++orders;
		s.store.getJSONArray("cashRecords").put(new JSONObject().put("id", orderNo).put("uid", user.getString("uid")).put("type", type)
				.put("money", String.valueOf(money)).put("factmoney", String.valueOf(money)).put("goldNum", String.valueOf(money))
				.put("commitTime", time).put("orderNo", orderNo).put("status", "0").put("remark", "审核中")
				.put("useraccount", account).put("userphone", phone));
		return ok().put("orderNo", orderNo);
	}
}
