// Stand-in for the Renren SDK's RennClient: login answers with the stand-in Renren account of accounts.properties.
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.Accounts;

public class RennClient {
	public interface LoginListener {
		void onLoginSuccess();

		void onLoginCanceled();
	}

	private static RennClient instance;
	private final RennService service = new RennService();
	private LoginListener listener;
	private Long uid;
	private AccessToken token;

	public static synchronized RennClient getInstance(Context context) {
		if (instance == null) {
			instance = new RennClient();
		}
		return instance;
	}

	/** The stand-in needs no app keys. */
	public void init(String appId, String apiKey, String secretKey) {
	}

	/** The stand-in grants every scope. */
	public void setScope(String scope) {
	}

	public void setLoginListener(LoginListener listener) {
		this.listener = listener;
	}

	/** Signs in the stand-in Renren account and answers the listener on the main thread. */
	public void login(Activity activity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				uid = Long.valueOf(Accounts.get("Renren", "openid"));
				token = new AccessToken();
				token.accessToken = Accounts.get("Renren", "token");
				listener.onLoginSuccess();
			}
		});
	}

	public Long getUid() {
		return uid;
	}

	public AccessToken getAccessToken() {
		return token;
	}

	public RennService getRennService() {
		return service;
	}
}
