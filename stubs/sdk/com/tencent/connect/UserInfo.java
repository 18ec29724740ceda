// Stand-in for the Tencent Open SDK's (QQ) UserInfo: answers with the profile of the stand-in QQ account.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import standin.Accounts;

public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	/** Answers on the main thread with the fields of QQ's get_user_info reply. */
	public void getUserInfo(final IUiListener listener) {
		final Map<String, Object> res = new HashMap<String, Object>();
		res.put("ret", 0);
		res.put("nickname", Accounts.get("QQ", "nickname"));
		res.put("gender", Accounts.get("QQ", "gender"));
		res.put("figureurl_qq_2", Accounts.get("QQ", "avatar"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(new JSONObject(res));
			}
		});
	}
}
