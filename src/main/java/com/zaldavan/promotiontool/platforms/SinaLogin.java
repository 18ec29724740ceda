/*
 * Signs a user in to Sina Weibo through ShareSDK and reports the profile to a PlatFormCallback.
 * logonToSina requests the current user with showUser(null). On success, mListener saves the id
 * and token under "SINABLOG" and posts profile text to mHandler, which calls onAuthorizedComplete
 * with the id kept in mOpenId.
 */
package com.zaldavan.promotiontool.platforms;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.zaldavan.promotiontool.TuiXiangApplication;

import java.util.HashMap;

public class SinaLogin {
	private Context context;
	private PlatFormCallback callback;
	private String mOpenId;
	
	public SinaLogin(Context context,PlatFormCallback callback){
		// ShareSDK must be initialized before logonToSina fetches the platform, so it happens here
		// on each construction.
		ShareSDK.initSDK(context);
		this.context = context;
		this.callback = callback;
	}
	
	public void logonToSina(){
		Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
	    plat.setPlatformActionListener(mListener); // 设置平台事件回调
	    // 获取用户信息
	    plat.showUser(null);
	}
	
	PlatformActionListener mListener = new PlatformActionListener() {
	    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
	    	mOpenId = plat.getDb().getUserId();
	    	TuiXiangApplication.getInstance().setPlatForms("SINABLOG", mOpenId, plat.getDb().getToken());
	    	// Unlike the other ShareSDK logins here, this profile comes from the response map:
	    	// name, gender and profile_image_url joined by commas. A missing key makes toString
	    	// throw inside onComplete, so no message is posted.
	    	String strJson = res.get("name").toString() + ","
    				+ res.get("gender").toString() + ","
    				+ res.get("profile_image_url").toString();
	    	Message msg = new Message();
			msg.what = 1;
			msg.obj = strJson;
			mHandler.sendMessage(msg);
	    }

	    // Errors and cancels only show a toast, on mHandler's thread as the SDK's may have no
	    // looper. The callback is never told.
	    public void onError(Platform plat, int action, Throwable t) {
	    	t.printStackTrace();
	    	mHandler.sendEmptyMessage(2);
	    	ShareSDK.logDemoEvent(4, plat);
	    }

	    public void onCancel(Platform plat, int action) {
	    	mHandler.sendEmptyMessage(3);
	    }
	};
	
	/**
	 * Tied to the Looper of the constructing thread, so onAuthorizedComplete runs there rather
	 * than on the SDK's thread; callback must be non-null for case 1.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String strJson = msg.obj.toString();
				TuiXiangApplication.getInstance().getPlatForms().getOptenId();
				callback.onAuthorizedComplete(mOpenId,"SINABLOG", strJson);
				break;
			case 2:
				Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(context, "取消····", Toast.LENGTH_SHORT).show();
				break;
			}
			return false;
		}
	});
	
	
}
