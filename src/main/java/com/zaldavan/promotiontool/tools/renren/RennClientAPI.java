/*
 * Wraps an SDK RennClient that the constructor initialises with the app id, keys and scope from
 * Renrens. Every other method passes straight through to that client, so the login listener should
 * be set before login is called.
 */
package com.zaldavan.promotiontool.tools.renren;

import android.app.Activity;
import android.content.Context;

import com.renn.rennsdk.AccessToken;
import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennService;

/**
 * 人人网SDK客户端的封装：用Renrens中的应用信息和授权范围初始化RennClient
 */
public class RennClientAPI {
	private RennClient rennClient;

	public RennClientAPI(Context context) {
		rennClient = RennClient.getInstance(context);
		rennClient.init(Renrens.RR_APP_ID, Renrens.RR_API_KEY, Renrens.RR_SECRET_KEY);
		rennClient.setScope(Renrens.SCROPE);
	}

	public void setLoginListener(RennClient.LoginListener listener) {
		rennClient.setLoginListener(listener);
	}

	/** 打开人人网授权登录 */
	public void login(Activity activity) {
		rennClient.login(activity);
	}

	public Long getUid() {
		return rennClient.getUid();
	}

	public AccessToken getAccessToken() {
		return rennClient.getAccessToken();
	}

	public RennService getRennService() {
		return rennClient.getRennService();
	}
}
