/*
 * Shows an activity's detail page in a WebView and lets that page call back into the app. initView
 * builds the page address from the activity id in the "bundle" extra. When a uid is stored, it
 * adds the signed-in user's uid after DES decryption. It then registers two JavaScript bridges:
 * "stub" opens the share sheet and "android" closes the screen with RESULT_OK. The close request
 * travels through mHandler, so the activity is finished on the UI thread rather than inside the
 * bridge call.
 */
package com.zaldavan.promotiontool.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;

/**
 * 活动详情
 *
 */
public class ActivitiesDetialHtmlActivity extends BaseActivity implements HttpCallBack{
	private WebView webView;
	private String id;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_activities_detial_html);
		Bundle mBundle = getIntent().getBundleExtra("bundle");
		id = mBundle.getString("id");
		initView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		
		webView = (WebView) findViewById(R.id.webView);
		WebSettings wSet = webView.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setLoadWithOverviewMode(true);
		wSet.setUseWideViewPort(false);
		wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wSet.setBlockNetworkImage(true); //把图片加载放在最后来加载渲染
		// Caching is off, so each load fetches the page again.
		wSet.setCacheMode(WebSettings.LOAD_NO_CACHE); 
		webView.requestFocus();
		
		webView.setWebViewClient(new MyWebViewClient());
		String url = "";
		// With no user info, or user info without a uid, the page is requested with the activity
		// id only.
		if (TuiXiangApplication.getInstance().getUserInfo()==null) {
			url = "http://www.sample-host.example:9090/newTxActivity/detailpage?id="+id;
		}else {
			String mUid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			if (mUid==null) {
				url = "http://www.sample-host.example:9090/newTxActivity/detailpage?id="+id;
			}else {
				// If decryption throws, url stays the empty string it started as, and that is what
				// loadUrl receives.
				try {
					url = "http://www.sample-host.example:9090/newTxActivity/detailpage?id="+id+"&uid="+DES.decryptDES(mUid, "DES_KEY_PLACEHOLDER");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		webView.loadUrl(url);
		webView.addJavascriptInterface(new JsToShare(), "stub");
		webView.addJavascriptInterface(new JsToMine(), "android");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history; only at the first page does it finish the
		// activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestEnd(String buf) {}

	@Override
	public void onRequestFailed() {}
	
	/**
	 * JavaScript bridge methods run off the UI thread, so toMine only posts message 1 here, and
	 * the result and back navigation happen on the UI thread. Other message codes are ignored.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what==1) {
				setResult(RESULT_OK);
				onBackPressed();
			}
			return false;
		}
	});
	
	/**
	 * 网页调用后返回上一页
	 */
	private class JsToMine {
		@JavascriptInterface
		public void toMine() {
			mHandler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * 分享活动
	 *
	 */
	private class JsToShare{
		@JavascriptInterface
		public void jsMethod(String title,String desc,String imgurl,String link){
			shareMyDialog(title, desc, imgurl, link);
		}
	}
	
	/**
	 * 分享
	 * @param title  标题
	 * @param desc	 描述
	 * @param imgurl 小图标
	 * @param link	 链接
	 */
	private void shareMyDialog(String title,String desc,String imgurl,String link){
		ShareSDK.initSDK(this);
		// A null title or description falls back to fixed text. The link serves as title link,
		// share link and site link, and four platforms are hidden from the share list.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle((title==null)?"推享活动":title);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(link);
		// text是分享文本
		oks.setText((desc==null)?"推享活动":desc);
		// 图片的网络地址
		oks.setImageUrl(imgurl);
		// 分享链接
		oks.setUrl(link);
		// comment是对这条分享的评论
		oks.setComment("我对这条分享的评论，仅在人人网和QQ空间使用");
		// site是分享此内容的网站名称
		oks.setSite("来自于 "+getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(link);
		
		//去除平台
		oks.addHiddenPlatform(TencentWeibo.NAME);
		//去除平台
		oks.addHiddenPlatform(Renren.NAME);
		//去除平台
		oks.addHiddenPlatform(Email.NAME);
		//去除平台
		oks.addHiddenPlatform(SinaWeibo.NAME);
		// 启动分享GUI
		oks.show(this);// 显示编辑页面
	}
}
