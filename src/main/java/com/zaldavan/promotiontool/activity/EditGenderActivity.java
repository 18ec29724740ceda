/*
 * Lets the user pick one of two genders. The choice is saved under the "EDIT_GENDER" preference,
 * and the chosen label's text goes back to the calling screen. On start the saved value decides
 * which checkmark is visible. Tapping a row saves it, marks it, stores its label in strContent and
 * then calls checkEditContent before onBackPressed, so the result is set before the screen closes.
 * The back button and the back key also return the label for the saved value.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.umeng.analytics.MobclickAgent;

/***
 * 更改性别
 */
public class EditGenderActivity extends BaseActivity {
	/** 编辑框对象 */
	private EditText editContent = null;

	/** 男 */
	private TextView tv_edit_man;

	private TextView tv_edit_girl;

	/** 编辑后的内容 */
	private String strContent;

	/*** id */
	private int id = 0;

	private String value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_gender);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The caller's id is put back into the result unchanged, so the caller can tell which
		// field was edited.
		id = getIntent().getIntExtra("id", 0);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		TextView title = (TextView) this.findViewById(R.id.title_text);// 顶部标题
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.edit_gender);

		tv_edit_man = (TextView) findViewById(R.id.tv_edit_man);
		tv_edit_girl = (TextView) findViewById(R.id.tv_edit_girl);

		getValue();
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:

			// Back reads the label from the saved preference value, not from the visible marker.
			// With no saved value (the "" default), strContent stays null and no result is set.
			switch (value) {
			case "MAN":
				strContent = tv_edit_man.getText().toString();
				break;
			case "GIRL":
				strContent = tv_edit_girl.getText().toString();
				break;
			default:
				break;
			}
			checkEditContent();
			onBackPressed();
			break;
		case R.id.rl_man:
			MobclickAgent.onEvent(this, "CADA");
			SharedPrefsUtils.putValue(this, "EDIT_GENDER", "MAN");
			showGenderMarker(R.id.iv_man);
			strContent = tv_edit_man.getText().toString();
			checkEditContent();
			onBackPressed();

			break;
		case R.id.rl_girl:
			MobclickAgent.onEvent(this, "CADB");
			SharedPrefsUtils.putValue(this, "EDIT_GENDER", "GIRL");
			showGenderMarker(R.id.iv_girl);
			strContent = tv_edit_girl.getText().toString();
			checkEditContent();
			onBackPressed();
			break;

		}
	}

	private void getValue() {
		value = SharedPrefsUtils.getValue(this, "EDIT_GENDER", "");
		// Starts as the man marker, so an empty or unknown saved value still shows a checkmark.
		int id = R.id.iv_man;
		switch (value) {
		case "MAN":
			id = R.id.iv_man;
			break;
		case "GIRL":
			id = R.id.iv_girl;
			break;
		default:
			break;
		}
		showGenderMarker(id);
	}

	private int[] editGender = { R.id.iv_man,
			R.id.iv_girl };

	/** 只显示与 id 对应的选中标记 */
	private void showGenderMarker(int id) {
		// Every marker is hidden first, then only the one matching id is shown. An id that is not
		// in editGender leaves all of them hidden.
		for (int i = 0; i < editGender.length; i++) {
			findViewById(editGender[i]).setVisibility(View.GONE);
			if (editGender[i] == id) {
				findViewById(editGender[i]).setVisibility(View.VISIBLE);
			}
		}

	}

	/***
	 * 内容不为空时将结果返回给原界面
	 */
	public void checkEditContent() {
		// A result is set only for a non-empty label. Otherwise the caller gets any result set
		// earlier, or none.
		if (strContent != null && !(("").equals(strContent))) {
			Intent data = new Intent();
			data.putExtra("id", id);
			data.putExtra("content", strContent);
			setResult(RESULT_OK, data);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back sets the result before leaving. Menu is swallowed and returns false, and every
		// other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			checkEditContent();
			onBackPressed();
		} else if (keyCode != KeyEvent.KEYCODE_MENU) {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
