/*
 * Lets the user edit text passed in as the "edittext" extra and returns the trimmed text with the
 * caller's "id" as a RESULT_OK result. The title-bar back button, the save button and the hardware
 * back key all call checkEditContent before onBackPressed, so any result is set before the
 * activity closes. Text that is empty after trimming sets no result, so the caller sees the
 * activity's default result.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 编辑文章的内容页面
 */
public class EditContentActivity extends BaseActivity {
	private EditText editContent = null;
	/**
	 * The caller's id is echoed back unchanged, letting it tell which item the edited text belongs
	 * to; it is 0 when the extra is missing.
	 */
	private int id = 0;
	private String edittext="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_content);
		Intent intent = this.getIntent();
		id = intent.getIntExtra("id", 0);
		edittext = intent.getStringExtra("edittext");
		initView();
	}

	private void initView() {
		TextView mTextTitle = (TextView) findViewById(R.id.title_text);
		mTextTitle.setVisibility(View.VISIBLE);
		mTextTitle.setText(R.string.edit_context_title);
		editContent = (EditText) findViewById(R.id.edit_content);
		editContent.setText(edittext);
	}

	public void checkEditContent() {
		MobclickAgent.onEvent(this, "CABA");
		MobclickAgent.onEvent(this, "CACA");
		String strContent = editContent.getText().toString().trim();
		// Blank input leaves any earlier result untouched instead of returning an empty string.
		if (!"".equals(strContent)) {
			Intent intent = new Intent();
			intent.putExtra("id", id);
			intent.putExtra("content", strContent);
			// The result must be set before onBackPressed finishes the activity, because Android
			// delivers the result when the activity finishes.
			setResult(RESULT_OK, intent);
		}
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// 点击标题栏返回按钮
			checkEditContent();
			onBackPressed();
			break;
		case R.id.edits_save_btn:
			checkEditContent();
			onBackPressed();
			MobclickAgent.onEvent(this, "CABB");
			MobclickAgent.onEvent(this, "CACB");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// This path handles Back itself, setting the result and then calling onBackPressed, and
		// returns false without passing the key to super.
		case KeyEvent.KEYCODE_BACK: // 监控/拦截返回键
			checkEditContent();
			onBackPressed();
			return false;
		case KeyEvent.KEYCODE_MENU:
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
