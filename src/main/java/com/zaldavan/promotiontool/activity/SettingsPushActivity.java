/*
 * Shows a screen titled with the setting_push string, holding a ListView that is looked up but not
 * filled here. Its only handled click is back, which closes the screen.
 */
package com.zaldavan.promotiontool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;

/**
 * 设置推送类
 *
 */
public class SettingsPushActivity extends BaseActivity implements HttpCallBack {
	public SettingsPushActivity instance;
	private ListView pushLv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_push);
		initView();
	}

	private void initView() {

		instance = this;
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.setting_push);
		// Kept in a field, but no adapter is set on it in this class.
		pushLv= (ListView) findViewById(R.id.pushLv);
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
		}
	}
}
