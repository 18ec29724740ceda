// Stand-in for ShareSDK's Platform: signs in the stand-in account of accounts.properties and reports shares as done.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import standin.Accounts;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	private static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** The stand-in signs in the same way with or without a client app. */
	public void SSOSetting(boolean disable) {
	}

	public PlatformDb getDb() {
		return db;
	}

	public void removeAccount(boolean removeCookie) {
		db.userId = db.token = db.userName = db.userGender = db.userIcon = null;
	}

	/** Signs in the platform's stand-in account and answers with its profile, in the field names of Weibo's user reply. */
	public void showUser(String account) {
		db.userId = Accounts.get(name, "openid");
		db.token = Accounts.get(name, "token");
		db.userName = Accounts.get(name, "nickname");
		db.userGender = Accounts.get(name, "gender");
		db.userIcon = Accounts.get(name, "avatar");
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.userId);
		res.put("name", db.userName);
		res.put("gender", db.userGender);
		res.put("profile_image_url", db.userIcon);
		String unionid = Accounts.get(name, "unionid");
		if (unionid != null) {
			res.put("unionid", unionid);
		}
		complete(ACTION_USER_INFOR, res);
	}

	/** Reports the share as done, handing back what was shared. */
	public void share(ShareParams sp) {
		complete(ACTION_SHARE, new HashMap<String, Object>(sp.map));
	}

	private void complete(final int action, final HashMap<String, Object> res) {
		final PlatformActionListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.onComplete(Platform.this, action, res);
				}
			});
		}
	}

	public static class ShareParams {
		final HashMap<String, Object> map = new HashMap<String, Object>();

		public void setText(String text) {
			map.put("text", text);
		}

		public void setTitle(String title) {
			map.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			map.put("titleUrl", titleUrl);
		}

		public void setImageUrl(String imageUrl) {
			map.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			map.put("imagePath", imagePath);
		}

		public void setUrl(String url) {
			map.put("url", url);
		}

		public void setComment(String comment) {
			map.put("comment", comment);
		}

		public void setSite(String site) {
			map.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			map.put("siteUrl", siteUrl);
		}

		public void setShareType(int shareType) {
			map.put("shareType", shareType);
		}
	}
}
