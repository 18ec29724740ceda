/*
 * Signs a user in through the Tencent QQ SDK and hands the result to a PlatFormCallback. login
 * starts the SDK flow, and loginListener passes the token JSON to initOpenidAndToken. That method
 * stores the token and openid in the SDK object and in the application's platform record, then
 * requests the user's profile. userInfoListener passes the profile to initUserInfo, which reads
 * the openid back from the application and calls onAuthorizedComplete with tag "QQ".
 * BaseUiListener sends errors and cancels from either SDK call to the callback, while mHandler
 * only prints progress logs.
 */
package com.zaldavan.promotiontool.platforms;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLogin {
	/**
	 * Holds the most recently constructed instance, so each constructor call replaces it.
	 */
	private static QQLogin instance;
	private UserInfo mInfo = null;
	private Tencent mTencent;
	private Context context;
	private PlatFormCallback callback;
	public QQLogin(Context context, PlatFormCallback callback) {
		this.context = context;
		this.callback = callback;
		QQLogin.setInstance(this);
		// mTencent is always null here because field initializers have just run, so every
		// construction creates a new SDK object.
		if(mTencent == null){
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		}
	}
	
	public static QQLogin getInstance(){
		return instance;
	}
	
	public static void setInstance(QQLogin anInstance){
		instance = anInstance;
	}

	/**
	 * Does nothing when a session is already valid, so no callback fires in that case.
	 */
	public void login(Activity activity){
		if(mTencent != null){
			if(!mTencent.isSessionValid()){
				mTencent.login(activity, "all", loginListener);
			}
		}
	}
	
	/**
	 * Logs out only when the SDK object and context exist and the session is valid; otherwise it
	 * does nothing.
	 */
	public void logout(){
		 if(mTencent!=null){

		        if(context!=null){

		            if(mTencent.isSessionValid()){

		                mTencent.logout(context);
		            }

		        }

		    }
	}
	
	/**
	* 方法描述：获取腾讯Api对象
	* @return 
	 */
	public Tencent getTencent(){
		if(mTencent == null){
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		}
		return mTencent;
	}
	
	/**
	 * 会话有效且已获得openId时返回true，否则提示先登录
	 */
	public boolean ready(Context context){
		// Returns false with no toast when there is no SDK object; the toast shows only for a
		// missing session or openid.
		if(mTencent == null){
			return false;
		}
		boolean ready = mTencent.isSessionValid() && mTencent.getQQToken().getOpenId() != null;
		if(!ready)
			Toast.makeText(context, "login and get openId first, please!", Toast.LENGTH_SHORT).show();
		return ready;
	}

	
	/**
     * 方法描述：登录成功，初始化数据
     */
	public void initOpenidAndToken(JSONObject jsonObject) {
		// A missing key makes getString throw. The catch below reports it as an authorization
		// error to the callback.
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			// If any of the three values is empty, nothing further happens and the callback
			// receives neither success nor error.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) 
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "openId"+openId+"  mTencent.getQQToken()"+mTencent.getQQToken();
				mHandler.sendMessage(msg);
				// Saves the openid and token in the application, where initUserInfo reads the
				// openid back later.
				TuiXiangApplication.getInstance().setPlatForms("QQ", openId, token);
				mInfo = new UserInfo(context, mTencent.getQQToken());
				// If this check fails, ready shows its toast and the profile is never requested,
				// so no callback follows.
				if(ready(context)){
					mInfo.getUserInfo(userInfoListener);
				}
			}
		} catch(Exception e) {
			if (callback != null) {
				callback.onAuthorizedError();
			}
		}
	}
	
	/**
	 * 方法描述：腾讯登录完成回调
	 */
	public IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = values;
			mHandler.sendMessage(msg);
			initOpenidAndToken(values);
		}
	};

	/**
	 * Bound to the Looper of the thread that constructs QQLogin, so construction needs such a
	 * thread; messages 1 to 3 only print text.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			//登录完成
			case 1:
				System.out.println("QQ LogQQ 授权登录完成回调"+msg.obj.toString());
				break;
			//初始化
			case 2:
				System.out.println("QQ Log初始化数据："+"Openid,AccessToken"+msg.obj.toString());
				break;
			//获取用户信息
			case 3:
				System.out.println("QQ Log初始化用户基础信息"+msg.obj.toString());
				break;
			}
			return false;
		}
	});
	
	/**
	 * Base for both SDK listeners: errors go to onAuthorizedError and cancels to
	 * onAuthorizedCancel, while subclasses override doComplete for success.
	 */
	private class BaseUiListener implements IUiListener {

		public void onComplete(Object response) {
			// A null response or an empty JSON object is dropped without calling the callback.
			if (response != null) {
				JSONObject jsonResponse = (JSONObject) response;
				if (jsonResponse != null && jsonResponse.length() == 0) {
					return;
				}
				doComplete((JSONObject)response);
			}
		}

		protected void doComplete(JSONObject values) {

		}

		public void onError(UiError e) {
			if (callback != null) {
				callback.onAuthorizedError();
			}
		}

		public void onCancel() {
			if (callback != null) {
				callback.onAuthorizedCancel();
			}
		}
	}

	public IUiListener userInfoListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			initUserInfo(values);
		}

	};
	
	/**
	* 方法描述：获取腾讯登录信息
	 */
	public void initUserInfo(JSONObject jsonObject){
		// With no callback set, nothing happens, not even the toast.
		if(callback != null){
			Toast.makeText(context, R.string.auth_success_2, Toast.LENGTH_SHORT).show();
			// The openid comes from the record saved in initOpenidAndToken, not from the profile
			// JSON, which is passed whole as the third argument.
			String openId = TuiXiangApplication.getInstance().getPlatForms().getOptenId();
			Message msg = new Message();
			msg.what = 3;
			msg.obj = "回调,登录接口。openId="+openId+"QQ"+"jsonObject.toString()"+jsonObject.toString();
			mHandler.sendMessage(msg);
			callback.onAuthorizedComplete(openId,"QQ",jsonObject.toString());
		}
	}
	
	
}
