/*
 * Shows one of two settings pages chosen by the "flag" extra from SettingsActivity. On the font
 * size page, the stored FONT_SIZE value picks which of four marker images is visible. Tapping a
 * row stores "16", "18", "20" or "23" and moves the marker there.
 */
package com.zaldavan.promotiontool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

/**
 * 设置内容界面
 */
public class SettingsContentActivity extends BaseActivity implements HttpCallBack {
	private String flag, value;
	public SettingsContentActivity instance;
	private TextView protocol;
	/**
	 * Marker ids in the same order as rows rl_1 to rl_4 and sizes 16, 18, 20 and 23.
	 */
	private int[] fontSize = new int[] { R.id.imageView1, R.id.imageView2,R.id.imageView3, R.id.imageView4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flag = getIntent().getStringExtra("flag");
		// A flag other than these two sets no layout.
		switch (flag) {
			case "正文字号":
				setContentView(R.layout.settings_fontsize);
				initView(flag);
				// Only the font size layout has the markers, so only it reads the stored value.
				getValue();
				break;
			case "字体设置":
				setContentView(R.layout.settings_font);
				initView(flag);
				break;

		}
	}

	private void initView(String flag) {
		instance = this;
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(flag);

	}

	/**
	 * Sets the routing type so onRequestEnd parses the reply with ParseJson.parseReportMaterial.
	 */
	private void getFontSize() {
		TuiXiangApplication.getInstance().setHttpType("/txIndexAPI/ajaxSetFont");
		InterfaceParameter.checkFontSize("14");
		HttpManager.getInstance().requestPost(
				"http://server.example:9090/txIndexAPI/ajaxSetFont", null, "正在加载...",
				this);
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.rl_1:
				SharedPrefsUtils.putValue(this, "FONT_SIZE", "16");
				showFontSizeMarker(R.id.imageView1);
				break;
			case R.id.rl_2:
				SharedPrefsUtils.putValue(this, "FONT_SIZE", "18");
				showFontSizeMarker(R.id.imageView2);
				break;
			case R.id.rl_3:
				SharedPrefsUtils.putValue(this, "FONT_SIZE", "20");
				showFontSizeMarker(R.id.imageView3);
				break;
			case R.id.rl_4:
				SharedPrefsUtils.putValue(this, "FONT_SIZE", "23");
				showFontSizeMarker(R.id.imageView4);
				break;

		}
	}

	private void getValue() {
		value = SharedPrefsUtils.getValue(this, "FONT_SIZE", "");
		int markerId;
		// An unknown or empty value falls to the default. For example, "" marks imageView1, the 16
		// row.
		switch (value){
			case "16":
				markerId = R.id.imageView1;
				break;
			case "18":
				markerId = R.id.imageView2;
				break;
			case "20":
				markerId = R.id.imageView3;
				break;
			case "23":
				markerId = R.id.imageView4;
				break;
			default:
				markerId = R.id.imageView1;
				break;
		}
		showFontSizeMarker(markerId);
	}
	/**
	 * Hides all four markers, then shows only the one matching id. An id outside fontSize leaves
	 * all of them hidden.
	 */
	private void showFontSizeMarker(int id){
		for (int i = 0; i < fontSize.length; i++) {
			findViewById(fontSize[i]).setVisibility(View.GONE);
			if (fontSize[i] ==id) {
				findViewById(fontSize[i]).setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onRequestEnd(String buf) {
		String type = TuiXiangApplication.getInstance().getHttpType();
		switch (type) {
			case "/txIndexAPI/ajaxSetFont":

				ParseJson.parseReportMaterial(buf);
				break;
		}
	}

	@Override
	public void onRequestFailed() {

	}
}
