// Stand-in for the Renren SDK's RennService: a batch user request answers with the stand-in Renren account.
package com.renn.rennsdk;

import android.os.Handler;
import android.os.Looper;

import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.BatchUserParam;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import standin.Accounts;

public class RennService {
	/** Answers on the main thread with a "response" array holding the stand-in user's profile. */
	public void sendAsynRequest(BatchUserParam param, final RennExecutor.CallBack callBack) throws RennException {
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("id", Long.valueOf(Accounts.get("Renren", "openid")));
		user.put("name", Accounts.get("Renren", "nickname"));
		user.put("gender", Accounts.get("Renren", "gender"));
		user.put("avatar", Accounts.get("Renren", "avatar"));
		final Map<String, Object> res = new HashMap<String, Object>();
		res.put("response", new JSONArray().put(new JSONObject(user)));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callBack.onSuccess(new RennResponse(new JSONObject(res)));
			}
		});
	}
}
