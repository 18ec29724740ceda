/*
 * Displays in a WebView the HTML text passed in the launching Intent's bundle under the key url,
 * laid out with a wide viewport scaled to fit the screen.
 */
package com.zaldavan.promotiontool.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;

/**
 * 推象消息详情
 */
public class MessageDetialActivity extends BaseActivity implements
		HttpCallBack {

	private WebView wv;
	private String url;
	private WebSettings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detial);
		// Needs the bundle extra that MessageActivity supplies; the url value holds HTML markup,
		// not an address.
		url=getIntent().getBundleExtra("bundle").getString("url");
		ininView();
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back: // 返回
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void ininView() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.message_info);
		wv = (WebView) findViewById(R.id.webView1);
		settings = wv.getSettings();
		settings.setLoadWithOverviewMode(true);		// 可以自适应屏幕
		settings.setUseWideViewPort(true);		// 使用宽视口
		settings.setMinimumFontSize(40);
		initData();
	}

	// 内容为HTML文本，直接加载
	private void initData() {
		String data = url;
		// A null base URL loads the markup with no origin; concatenating with an empty string
		// turns a missing value into the text null.
		wv.loadDataWithBaseURL(null, data + "", "text/html", "utf-8", null);
	}

	/**
	 * Required by HttpCallBack; this screen sends no requests.
	 */
	@Override
	public void onRequestEnd(String buf) {

	}

	@Override
	public void onRequestFailed() {

	}

}
