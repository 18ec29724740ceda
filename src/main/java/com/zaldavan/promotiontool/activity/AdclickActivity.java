/*
 * Shows an advertisement page in a WebView, using the URL and title passed in the "mBundle" extra,
 * and records an analytics event when created. The isback flag decides where leaving goes: when
 * false, both the back view and the back key start the main TuiXiangActivity before finishing.
 * collectTask posts an ad-click task record. On success it shows the coins earned and logs the
 * task through getAppLog.
 */
package com.zaldavan.promotiontool.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class AdclickActivity extends BaseActivity {
	
	private boolean isBack = false ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_click);
		MobclickAgent.onEvent(this, "ACAJA");
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		
		Bundle mBundle = getIntent().getBundleExtra("mBundle");
		String mAdUrl = mBundle.getString("url_ad");
		// Defaults to false when the extra has no "isback" key, which sends the user to the main
		// screen on exit.
		isBack = false;
		if (mBundle.containsKey("isback")) {
			isBack = mBundle.getBoolean("isback");
		}
		WebView web_ad_click = (WebView)findViewById(R.id.web_ad_click);
		
		TextView title = (TextView)findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		
		// A null title leaves the layout's title text; an empty one shows the fixed ad label.
		if (mBundle.getString("title_ad")!=null) {
			String title_text = mBundle.getString("title_ad");
			if (title_text.equals("")) {
				title.setText("广告");
			}else{
				title.setText(title_text);
			}
		}
		
		
		WebSettings wSet = web_ad_click.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setLoadWithOverviewMode(true);
		wSet.setUseWideViewPort(false);
		wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wSet.setBlockNetworkImage(true); // 延后加载网络图片
		web_ad_click.setWebViewClient(new MyWebViewClient());
		web_ad_click.loadUrl(mAdUrl);
	}
	
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (!isBack) {
					startActivity(new Intent(getApplicationContext(), TuiXiangActivity.class));
			}
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled on ACTION_DOWN, and the key event is still passed on to super afterwards.
		if (keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==event.ACTION_DOWN) {
			if (!isBack) {
				startActivity(new Intent(getApplicationContext(), TuiXiangActivity.class));
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 提交广告点击任务
	 */
	private void collectTask(String mTaskId , String mTaskTitle){
		String mInputParameters = "";
		// Empty strings fill the fields not set here, and the task type is fixed to the ad label.
		mInputParameters = InterfaceParameter.collectTask("", mTaskId, mTaskTitle, "广告", "", "");
		RequestParams params = new RequestParams();
		params.put("inputParameters", mInputParameters);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://www.sample-host.example:9090/taskAPI/inserttaskCollect",params , new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The body is decoded with the platform default charset.
				String mContent = new String(responseBody);
				String mCoinnum = ParseJson.parseGetTaskCollect(mContent);

				// The coin toast only shows when the reply parses to a coin count.
				if (mCoinnum != null) {
					showMoneyToast(mCoinnum, mTaskTitle);
				}
				overTimes = Utility.getNowTime();
				getAppLog("点击广告任务", "BBABA", "", 
						"", "", "",
						inTimes, "", "0" ,
						overTimes, "success","点击广告任务","","" , "" ,"");
			}
			
			// Failures are ignored: no toast and no log entry.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}
		});
	}
}
