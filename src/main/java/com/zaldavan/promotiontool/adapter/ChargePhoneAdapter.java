/*
 * Lists saved withdrawal accounts as plain padded text rows for a drop-down. A null list gives
 * zero rows, and each row shows whichever account kind its record holds.
 */
package com.zaldavan.promotiontool.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavan.promotiontool.bean.AddPhoneBean;

import java.util.List;

/**
 * 提现页下拉框中保存过的手机号/支付宝账号/微信号列表，列表可为null
 */
public class ChargePhoneAdapter extends BaseAdapter {
	private List<AddPhoneBean> list;

	public ChargePhoneAdapter(List<AddPhoneBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public AddPhoneBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(parent.getContext());
			// 10dp converted to pixels; the padding is applied only when a row is first created,
			// so recycled rows keep it.
			int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
			text.setPadding(pad, pad, pad, pad);
		}
		AddPhoneBean bean = list.get(position);
		// 每条记录只存了一种账号
		String account = bean.getTelPhone();
		// Falls back from phone to Alipay and then to WeChat; when both phone and Alipay are empty
		// the WeChat value is shown as it is.
		if (TextUtils.isEmpty(account)) {
			account = TextUtils.isEmpty(bean.getAlipaynum()) ? bean.getWechatnum() : bean.getAlipaynum();
		}
		text.setText(account);
		return text;
	}
}
