// Stand-in for the Tencent Open SDK's (QQ) QQToken: holds the signed-in open id and access token.
package com.tencent.connect.auth;

public class QQToken {
	private String accessToken;
	private String openId;
	private long expireTime;

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expireTime;
	}
}
