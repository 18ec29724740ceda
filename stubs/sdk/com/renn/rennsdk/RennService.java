// Stand-in for the Renren SDK's RennService: a batch user request answers with the stand-in Renren account.
package com.renn.rennsdk;

import android.os.Handler;
import android.os.Looper;

import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.BatchUserParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.Accounts;

public class RennService {
	/** Answers on the main thread with a "response" array holding the stand-in user's profile. */
	public void sendAsynRequest(BatchUserParam param, final RennExecutor.CallBack callBack) throws RennException {
		final JSONObject res = new JSONObject();
		try {
			JSONObject user = new JSONObject();
			user.put("id", Long.valueOf(Accounts.get("Renren", "openid")));
			user.put("name", Accounts.get("Renren", "nickname"));
			user.put("gender", Accounts.get("Renren", "gender"));
			user.put("avatar", Accounts.get("Renren", "avatar"));
			res.put("response", new JSONArray().put(user));
		} catch (JSONException e) {
			throw new RennException();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callBack.onSuccess(new RennResponse(res));
			}
		});
	}
}
