/*
 * Signs a user in to WeChat through ShareSDK and reports the profile to a PlatFormCallback.
 * logonToWeiXin requests the current user with showUser(null). On success, mListener saves the id,
 * the token and the response's unionid under "WX" in the application and posts profile text to
 * mHandler, which calls onAuthorizedComplete. Errors carry the Throwable to mHandler so it can
 * choose a toast by exception type, and the callback is never told of errors or cancels.
 */
package com.zaldavan.promotiontool.platforms;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldavan.promotiontool.TuiXiangApplication;

import java.util.HashMap;

public class WinXLogin {
	
	private Context context;
	private PlatFormCallback callback;
	private String mOpenId;
	
	public WinXLogin(Context context,PlatFormCallback callback) {
		ShareSDK.initSDK(context);
		this.context = context;
		this.callback = callback;
	}
	
	public void logonToWeiXin(){
		Platform plat = ShareSDK.getPlatform(Wechat.NAME);
	    plat.setPlatformActionListener(mListener); // 设置平台事件回调
	    // 获取用户信息
	    plat.showUser(null);
	}
	
	PlatformActionListener mListener = new PlatformActionListener() {
	    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
	    	mOpenId = plat.getDb().getUserId();
	    	// This four-argument setPlatForms also records the unionid; the cast gives null when
	    	// the response has no unionid key.
	    	TuiXiangApplication.getInstance().setPlatForms("WX", mOpenId, 
	    			plat.getDb().getToken(),(String)res.get("unionid"));
	    	// Four comma-joined fields: name, gender, icon and unionid. A missing unionid appears
	    	// as the text "null".
	    	String strJson = plat.getDb().getUserName() + ","
			+ plat.getDb().getUserGender() + ","
			+ plat.getDb().getUserIcon()+","+(String)res.get("unionid");
	    	
	    	Message msg = new Message();
			msg.what = 1;
			msg.obj = strJson;
			mHandler.sendMessage(msg);
	    }

	    public void onError(Platform plat, int action, Throwable t) {
	    	t.printStackTrace();
	    	Message msg = new Message();
			msg.what = 2;
			msg.arg2 = action;
			// The Throwable travels in obj because the handler picks its toast from the
			// Throwable's class.
			msg.obj = t;
			mHandler.sendMessage(msg);
	    	ShareSDK.logDemoEvent(4, plat);
	    }

	    public void onCancel(Platform plat, int action) {
	    	mHandler.sendEmptyMessage(3);
	    }
	};
	
	Handler mHandler = new Handler(new Handler.Callback() {
		
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String strJson = msg.obj.toString();
				TuiXiangApplication.getInstance().getPlatForms().getOptenId();
				callback.onAuthorizedComplete(mOpenId,"WX",strJson);
				break;
			case 2:
				// 未安装微信或版本过低时提示用户
				String expName = msg.obj.getClass().getSimpleName();
				// Matches by simple class name, so any other error shows no toast at all.
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)
						|| "WechatFavoriteNotSupportedException".equals(expName)) {
					Toast.makeText(context, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				Toast.makeText(context, "取消····", Toast.LENGTH_SHORT).show();
				break;
			}
			return false;
		}
	});
	
}
