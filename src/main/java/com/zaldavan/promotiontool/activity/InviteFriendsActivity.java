/*
 * Shows the user's invite code and a download QR code, and shares an invite page through ShareSDK
 * to WeChat, Moments, email, QQ, Weibo or QZone. onCreate reads the code from shared preferences
 * and builds ShareLink before any share button can use it. A finished share posts a message to
 * mHandler, which records the share in analytics and in the app log.
 */
package com.zaldavan.promotiontool.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.QRUtils;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class InviteFriendsActivity extends BaseActivity {
	private TextView InviteCode;
	private ImageView qr_show;
	private String ShareImagePath="http://www.promo-host.example:9090/images/newTuiXiang/logo_icon.png";
	private String  ShareTitle = "推享，中国首款看新闻赚钱社交应用，来参加吧";
	private String ShareText = "让你在看热门新闻、搞笑段子时，将他们的亿元广告收入分给你";	
	/**
	 * Empty until getShareLink runs, and stays empty if the uid fails to decrypt.
	 */
	private String ShareLink = "";	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends02);
		getIntent();
		TextView title = (TextView) this.findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.invite_friends_title);
		InviteCode = (TextView) findViewById(R.id.InviteCode);
		// The stored value holds the code after a full-width colon, so only the text after it is
		// shown; an empty value leaves the view as laid out.
		String uid=SharedPrefsUtils.getValue(this, "MY_CODE", "");
		if(!uid.equals("")){
			InviteCode.setText(uid.split("：")[1]);
		}
		// Built before any click so every share button reads a filled link.
		getShareLink();
		initTwoDimension();
		
	}

	/*---------------生成二维码-----------------*/
	@SuppressLint("ShowToast")
	private void initTwoDimension() {
		qr_show = (ImageView) findViewById(R.id.qr_show);
		DisplayMetrics outMetrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// The square side is one third of screen width; for example, 1080 px wide gives a 360 px
		// QR image. The same size goes to both the view and the encoder so the bitmap is not
		// scaled.
		int w=outMetrics.widthPixels/3;
		android.view.ViewGroup.LayoutParams la=qr_show.getLayoutParams();
		la.width=w;
		la.height=w;
		qr_show.setLayoutParams(la);
		try {
			// Encodes the app's download page rather than the personal ShareLink, so the QR image
			// is the same for every user.
			Bitmap bitmap=QRUtils.encodeToQRWidth("http://www.promo-host.example:9090/downTxApp.jsp", w);
			qr_show.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "生成二维码失败", Toast.LENGTH_SHORT).show();
		}
	}
	void getShareLink(){
		String mUid = TuiXiangApplication.getInstance().getUserInfo().getUid();
		
		if (mUid != null) {
			String uid,uids;// 用来存储用户的登陆id
			try {
				// The stored uid is DES-encrypted; only the decrypted value goes into the link.
				uid = DES.decryptDES(mUid,"DES_KEY_PLACEHOLDER");
				uids = uid;
				ShareLink = "http://www.promo-host.example:9090/newuser/afterinvitation?uid=" + uids+"&fromType=1";
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Signed-out users share a link with uid 0.
			ShareLink = "http://www.promo-host.example:9090/newuser/afterinvitation?uid=" + 0+"&fromType=1";
		}
	}
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		// Each share case initializes ShareSDK, fills ShareParams and registers this activity as
		// the listener, so onComplete receives the result.
		case R.id.btn_share_wechat_monments:
			ShareSDK.initSDK(this);
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setText(ShareText);
			sp.setTitle(ShareTitle);
			sp.setImageUrl(ShareImagePath);
			sp.setUrl(ShareLink);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			Platform Moments = ShareSDK.getPlatform(WechatMoments.NAME);
			Moments.setPlatformActionListener(this);
			Moments.share(sp);
			break;
		case R.id.btn_share_wechat:
			ShareSDK.initSDK(this);
			Platform.ShareParams sp1 = new Platform.ShareParams();
			sp1.setTitle(ShareTitle);
			sp1.setText(ShareText);
			sp1.setImageUrl(ShareImagePath);
			sp1.setUrl(ShareLink);
			sp1.setShareType(Platform.SHARE_WEBPAGE);
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(this);
			wechat.share(sp1);
			break;
		case R.id.btn_share_email:
			ShareSDK.initSDK(this);
			Platform.ShareParams sp2 = new Platform.ShareParams();   
			sp2.setTitle(ShareTitle);
			sp2.setText(ShareText);
			sp2.setImageUrl(ShareImagePath);
			// Email gets the title, text and image only; no link is set.
			Platform email = ShareSDK.getPlatform(Email.NAME);   
			email.setPlatformActionListener(this);
			email.share(sp2);
			break;
		case R.id.btn_share_qq:
			ShareSDK.initSDK(this);
			Platform.ShareParams sp3 = new Platform.ShareParams();
			sp3.setText(ShareText);
			// QQ and QZone carry the link as the title URL and site URL rather than through
			// setUrl.
			sp3.setTitleUrl(ShareLink);
			sp3.setTitle(ShareTitle);
			sp3.setSite("来自于 "+getString(R.string.app_name));
			sp3.setImagePath(ShareImagePath);
			sp3.setSiteUrl(ShareLink);
			sp3.setImageUrl(ShareImagePath);
			Platform qq = ShareSDK.getPlatform(QQ.NAME);   
			qq.setPlatformActionListener(this);
			qq.share(sp3);
			break;
		case R.id.btn_share_sina:
			ShareSDK.initSDK(this);
			Platform.ShareParams sp4 = new Platform.ShareParams();
			sp4.setText(ShareText);
			sp4.setImagePath(ShareImagePath);
			sp4.setImageUrl(ShareImagePath);
			// Weibo gets only the text and image, without the link.
			Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);   
			weibo.setPlatformActionListener(this);
			weibo.share(sp4);
			break;
		case R.id.btn_share_qzone:
			ShareSDK.initSDK(this);
			Platform.ShareParams sp5 = new Platform.ShareParams();
			sp5.setTitle(ShareTitle);
			sp5.setTitleUrl(ShareLink);
			sp5.setText(ShareText);
			sp5.setImageUrl(ShareImagePath);
			sp5.setSite("来自于 "+getString(R.string.app_name));
			sp5.setSiteUrl(ShareLink);
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);   
			qzone.setPlatformActionListener(this);
			qzone.share(sp5);
			break;

		default:
			break;
		}
	}
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> data) {
		// Hands off to mHandler so the logging runs on the thread that created the activity,
		// whatever thread the callback arrives on.
		mHandler.sendEmptyMessage(1);
		super.onComplete(platform, action, data);
	}
	Handler mHandler = new Handler(new Handler.Callback() {
		@SuppressLint("ResourceAsColor")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				MobclickAgent.onEvent(InviteFriendsActivity.this,"CAQA");// 分享成功时间点
				// Completion time, paired in the log call with the inherited inTimes.
				overTimes = Utility.getNowTime();
				getAppLog("我的邀请码分享成功","CAQA","我的","C","","",inTimes,"","0",overTimes,"success","我的邀请码分享成功","","","","");
				break;

			default:
				break;
			}
			// Returning false lets Handler.handleMessage run as well after this callback.
			return false;
		}
	});
}
