// Stand-in for the Tencent Open SDK (QQ): login answers with the stand-in QQ account of accounts.properties.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import standin.Accounts;

public class Tencent {
	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	/** Signs in the stand-in QQ account: answers on the main thread with openid, access_token and expires_in. */
	public void login(Activity activity, String scope, final IUiListener listener) {
		final Map<String, Object> res = new HashMap<String, Object>();
		res.put("ret", 0);
		res.put("openid", Accounts.get("QQ", "openid"));
		res.put("access_token", Accounts.get("QQ", "token"));
		res.put("expires_in", "7776000");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(new JSONObject(res));
			}
		});
	}

	public void logout(Context context) {
		token.setAccessToken(null, "0");
		token.setOpenId(null);
	}

	public QQToken getQQToken() {
		return token;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	/** login answers its listener itself, so no result Intent comes back to hand on. */
	public static void handleResultData(Intent data, IUiListener listener) {
	}
}
