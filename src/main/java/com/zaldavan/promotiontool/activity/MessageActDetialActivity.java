/*
 * Shows a web page in a WebView under a title bar and bridges calls from the page's JavaScript to
 * native sharing and navigation. The page URL comes from the launching intent. Page scripts can
 * call stub.jsMethod to open the ShareSDK share dialog, or android.toMine, which posts message 1
 * to the handler so the activity sets RESULT_OK and leaves. The back key first steps back through
 * the WebView history and leaves the screen only once there is none.
 */
package com.zaldavan.promotiontool.activity;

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
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;

public class MessageActDetialActivity extends BaseActivity implements HttpCallBack{
	private WebView wv;
	private WebSettings settings;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detial);
		// The intent must carry a Bundle extra named "bundle" holding "url"; if the extra is
		// missing, getString is called on null.
		url=this.getIntent().getBundleExtra("bundle").getString("url");
		ininView();
		
	}
	/**
	 * JavaScript-interface methods are not called on the UI thread, so toMine posts here to run
	 * setResult and onBackPressed on the thread that created the activity.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(android.os.Message msg) {
			if(msg.what==1){
				setResult(RESULT_OK);
				onBackPressed();
			}
			return false;
		}
	});
	private void ininView() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.activities_detial);
		wv = ((WebView) findViewById(R.id.webView1));
		settings = wv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setBlockNetworkImage(true);// 阻止从网络加载图片
		settings.setCacheMode(settings.LOAD_NO_CACHE);
		wv.requestFocus();
		wv.setWebViewClient(new MyWebViewClient());
		initData();
	}

	private void initData() {
		wv.loadUrl(url);
		// Page scripts see these objects as the globals stub and android.
		wv.addJavascriptInterface(new JsToShare(), "stub");
		wv.addJavascriptInterface(new JsToMine(), "android");
	}

	private class JsToShare {
		@JavascriptInterface
		public void jsMethod(String title,String desc, String imgurl, String link) {
			shareMyDialog(title,desc, imgurl, link);
		}
	}
	
	private class JsToMine {
		@JavascriptInterface
		public void toMine() {
			mHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// History is checked first, so back leaves the activity only when the WebView cannot go
		// back.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
			wv.goBack(); //goBack()表示返回WebView的上一页面
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK)	{
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * The same link is used as the title link, the share URL and the site URL; Tencent Weibo and
	 * Renren are hidden from the platform list.
	 */
	private void shareMyDialog(String title ,String desc, String imgurl, final String link) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(title==null?"推享活动":title);
		// titleUrl标题跳转链接
		oks.setTitleUrl(link);
		// text是分享文本
		oks.setText(desc==null?"推享活动":desc);
		// imageUrl是图片的网络路径
		oks.setImageUrl(imgurl);
		// url是分享链接
		oks.setUrl(link);
		// comment是我对这条分享的评论
		oks.setComment("我对这条分享的评论，仅在人人网和QQ空间使用");
		// site是分享此内容的网站名称
		oks.setSite("来自于 " + getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(link);
		oks.addHiddenPlatform(TencentWeibo.NAME);
		oks.addHiddenPlatform(Renren.NAME);
		// 启动分享GUI
		oks.show(this);
	}

	@Override
	public void onRequestEnd(String buf) {
		
	}

	@Override
	public void onRequestFailed() {
		
	}

}
