/*
 * Shows one charge record taken from the static mDetailBean and closes at once if that field is
 * null. The type code "0", "1" or "2" chooses the type labels and the channel name used for
 * sharing. Only a record with status "1" reveals the share button, which records an event and
 * opens a share dialog with a link built from the order number.
 */
package com.zaldavan.promotiontool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.ChargeListBean;
import com.umeng.analytics.MobclickAgent;

/**
 * 提现记录详情页
 */
public class ChargeListDetailActivity extends BaseActivity {
	/**
	 * Static, so the bean stays set after this screen closes until another assignment replaces it.
	 */
	public static ChargeListBean mDetailBean;
	String mChargeType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The return keeps the layout and initData from running without a bean, since finish()
		// does not end onCreate.
		if (mDetailBean == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_charge_detail);
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText("提现细明");
		initData();
	}

	private void initData() {
		// Any other type code leaves both labels as in the layout and mChargeType null, which is
		// then passed to shareDialog.
		switch (mDetailBean.getType()) {
		case "0":
			((TextView) findViewById(R.id.detail_type)).setText("话费提现");
			((TextView) findViewById(R.id.detail_way)).setText("话费");
			mChargeType = "话费";
			break;
		case "1":
			((TextView) findViewById(R.id.detail_type)).setText("支付宝提现");
			((TextView) findViewById(R.id.detail_way)).setText("支付宝");
			mChargeType = "支付宝";
			break;
		case "2":
			((TextView) findViewById(R.id.detail_type)).setText("微信提现");
			((TextView) findViewById(R.id.detail_way)).setText("微信");
			mChargeType = "微信";
			break;
		default:
			break;
		}

		((TextView) findViewById(R.id.detail_money)).setText(mDetailBean
				.getMoney());
		((TextView) findViewById(R.id.detail_time)).setText(mDetailBean
				.getCommitTime());
		((TextView) findViewById(R.id.detail_num)).setText(mDetailBean
				.getOrderNo());
		((TextView) findViewById(R.id.detail_state)).setText(mDetailBean
				.getRemark());
		((TextView) findViewById(R.id.detail_make)).setText(mDetailBean
				.getRemark());
		// 判断提现的状态
		if (mDetailBean.getStatus().equals("1")) {
			// Only status "1" reveals the share button; for any other status it keeps the
			// visibility set in the layout.
			findViewById(R.id.share_charge).setVisibility(View.VISIBLE);
		}
	}
	public void onViewClick(View view) {

		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.share_charge:
			// 统计转发次数
			MobclickAgent.onEvent(ChargeListDetailActivity.this, "CEADA");
			// The order number is appended to the share link as is, without URL encoding.
			String strUrl = "http://www.promotion.example:9090/share/cashSharePage?orderNo="
					+ mDetailBean.getOrderNo();
			shareDialog(mDetailBean.getMoney(), mChargeType, strUrl);
			break;
		default:
			break;
		}
	}
	
}
