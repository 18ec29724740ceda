/*
 * Shows the user agreement. On creation it posts a request with no parameters for the text.
 * onRequestEnd, keyed by the request type stored on the application singleton, parses the reply
 * into the text view.
 */
package com.zaldavan.promotiontool.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

/**
 * 用户协议
 * */
public class UserProtocolActivity extends BaseActivity implements
		HttpCallBack {

	/**
	 * Set to this activity in initView; nothing else in this class reads it.
	 */
	public UserProtocolActivity instance;
	private TextView protocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_protocol);
		initView();
	}

	private void initView() {
		instance = this;
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.user_protocol);
		protocol = (TextView) findViewById(R.id.tv_protocol);
		getProtocol();
	}

	/**
	 * 获取 用户协议
	 * */
	private void getProtocol() {
		// The type is stored before posting so the reply reaches the protocol branch of
		// onRequestEnd.
		TuiXiangApplication.getInstance().setHttpType("/txUserAPI/queryUserProtocol");
		HttpManager.getInstance().requestPost(
				"http://www.server.example:9090/txUserAPI/queryUserProtocol", null, "正在加载...", this);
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

	@Override
	public void onRequestEnd(String buf) {

		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txUserAPI/queryUserProtocol":
			String temp = ParseJson.parseProtocol(buf);
			// fromHtml followed by toString strips the markup, so the view shows the characters
			// without any styling.
			protocol.setText(Html.fromHtml(temp).toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed() {

	}

}
