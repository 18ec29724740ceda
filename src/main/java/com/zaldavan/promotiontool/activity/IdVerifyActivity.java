/*
 * Collects a real name and an ID card number, posts them through HttpManager, and on a SUCCESS
 * reply opens the withdrawal page named by the static inFlagActivity. It passes the phone number
 * it was started with on to TelephoneCharge. The HTTP type string is stored on the application
 * before the request, and onRequestEnd switches on that same string to tell which reply arrived.
 * The two strings must therefore stay identical, or the reply falls to the default branch and
 * nothing happens.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpManager;

/**
 * 身份认证页：提现前绑定真实姓名和身份证号，成功后进入inFlagActivity指定的提现页
 */
public class IdVerifyActivity extends BaseActivity {
	/** 认证后去向："TELPHONE"话费提现，"ALIPAY"支付宝提现 */
	public static String inFlagActivity;
	/**
	 * Read once from the launching intent and used only as the "mTel" extra for TelephoneCharge
	 * after a successful bind; it may be null if the intent carried no such extra.
	 */
	private String mTel;
	private EditText id_verify_name;
	private EditText id_verify_card;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_id_verify);
		mTel = getIntent().getStringExtra("mTel");
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.id_verify_title);
		id_verify_name = (EditText) findViewById(R.id.id_verify_name);
		id_verify_card = (EditText) findViewById(R.id.id_verify_card);
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.id_verify_submit:
			String realName = id_verify_name.getText().toString().trim();
			String idCard = id_verify_card.getText().toString().trim();
			// Both values are trimmed first, so input made only of spaces counts as empty and no
			// request is sent.
			if (realName.equals("") || idCard.equals("")) {
				Toast.makeText(this, "请输入真实姓名和身份证号!", Toast.LENGTH_SHORT).show();
			} else {
				// The uid comes from the application's current user info, not from this page's
				// fields.
				bindIdCard(TuiXiangApplication.getInstance().getUserInfo().getUid(), idCard, realName);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 绑定身份信息
	 */
	public void bindIdCard(String uid, String idCard, String realName) {
		// Must be set before requestPost, because onRequestEnd finds this reply by matching the
		// stored type against the same string.
		TuiXiangApplication.getInstance().setHttpType("/mine/authorizeAPI/idcard/bind");
		String param = InterfaceParameter.bind_Idcard(uid, idCard, realName);
		HttpManager.getInstance().requestPost(
				"http://www.promotion.example:9090/mine/authorizeAPI/idcard/bind", param,
				"正在加载...", this);
	}

	@Override
	public void onRequestEnd(String resultbuf) {
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/mine/authorizeAPI/idcard/bind":
			// Only the exact value "SUCCESS" from parseBindAuthor counts as success; any other
			// result, including null, shows the failure toast and keeps this page open.
			if ("SUCCESS".equals(ParseJson.parseBindAuthor(resultbuf))) {
				Toast.makeText(this, "认证成功!", Toast.LENGTH_SHORT).show();
				// Any value of inFlagActivity other than the two checked here, including null,
				// opens no page, but finish() below still closes this one.
				if ("TELPHONE".equals(inFlagActivity)) {
					Intent mTelIntent = new Intent(this, TelephoneCharge.class);
					mTelIntent.putExtra("mTel", mTel);
					startActivity(mTelIntent);
				} else if ("ALIPAY".equals(inFlagActivity)) {
					startActivity(new Intent(this, AlipayChargeActivity.class));
				}
				finish();
			} else {
				Toast.makeText(this, "认证失败!", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed() {
	}
}
