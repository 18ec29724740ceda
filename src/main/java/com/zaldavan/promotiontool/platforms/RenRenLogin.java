/*
 * Signs a user in to Renren through the RennClientAPI client and reports the user's profile to a
 * PlatFormCallback. On login success, the uid and token are stored under "RR" in the application,
 * and toHttpRenrenURL sends an asynchronous batch user request for that uid. getMessage_Renren
 * takes the first user object from the response and passes it, with the openid read back from the
 * application, to onAuthorizedComplete. Cancels and request failures only show toasts.
 */
package com.zaldavan.promotiontool.platforms;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.tools.renren.RennClientAPI;
import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.BatchUserParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenRenLogin {

	private PlatFormCallback callback;
	private Activity activity;
	private Long userId;
	private String token_renren;
	private RennClientAPI rennClient;

	public RenRenLogin(PlatFormCallback callback, Activity activity, RennClientAPI rennClient) {
		this.callback = callback;
		this.activity = activity;
		this.rennClient = rennClient;
	}
	
	public void logonToRenRen(){
		// The listener is set before login is called, so the login result reaches it.
		rennClient.setLoginListener(new RennClient.LoginListener() {
			
			@Override
			public void onLoginSuccess() {
				userId = rennClient.getUid();
				token_renren = rennClient.getAccessToken().accessToken.toString();
				// Storing the uid here lets getMessage_Renren read it back as the openid.
				TuiXiangApplication.getInstance().setPlatForms("RR", userId.toString(), token_renren);
				toHttpRenrenURL();
				Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onLoginCanceled() {
				Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
			}
		});
		
		rennClient.login(activity);
	}

	private void toHttpRenrenURL(){
		final BatchUserParam param = new BatchUserParam();
		// A null uid sends no request, and the flow ends without any toast or callback.
		if (userId != null) {
			final Long[] userIds = { userId };
			param.setUserIds(userIds);
			try {
				rennClient.getRennService().sendAsynRequest(param, new RennExecutor.CallBack() {

					@Override
					public void onSuccess(RennResponse response) {
						getMessage_Renren(response.toString());
					}

					@Override
					public void onFailed(String errorCode, String errorMessage) {
						Log.e("获取信息失败", errorCode+":"+errorMessage);
						Toast.makeText(activity, "获取信息失败", Toast.LENGTH_SHORT).show();
					}
				});
			} catch (RennException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void getMessage_Renren(String message_renren) {
		// Takes the text from the first "{" up to, but not including, the last "]", then expects
		// an object whose "response" array holds the user first; a JSON error is only printed.
		String string = message_renren.substring(message_renren.indexOf("{"), message_renren.lastIndexOf("]"));
		try {
			JSONObject jsonObject2 = new JSONObject(string);
			JSONArray jsonArray = jsonObject2.getJSONArray("response");
			JSONObject json = jsonArray.getJSONObject(0);
			
			String openId = TuiXiangApplication.getInstance().getPlatForms().getOptenId();
			// The callback fires only when the application holds an openid.
			if(openId != null){
				callback.onAuthorizedComplete(openId,"RR",json.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
