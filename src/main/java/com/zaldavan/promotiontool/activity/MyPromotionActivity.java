/*
 * Runs a two-step form that sets an account name, mail and password. Step one checks the fields
 * locally, then asks the server whether the mail is unused; if it is, a verification code is
 * mailed and step two is shown. Step two posts the code together with the step-one values. Each
 * request stores its path through TuiXiangApplication.setHttpType, and onRequestEnd reads it back
 * to choose a branch, taking the result code from the user info that ParseJson fills. A 120-second
 * TimeCount keeps the resend button disabled after each successful send.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

public class MyPromotionActivity extends BaseActivity implements
		HttpCallBack {

	/**
	 * Set in initView and cleared in onDestroy only if it still points to this activity; used as
	 * the Toast context.
	 */
	public static MyPromotionActivity instance; // 当前实例
	private String account;
	private EditText edit_account;
	private EditText edit_mail;
	private EditText edit_pwd;
	private EditText edit_cpwd;
	private LinearLayout l_acount;
	private String mail;
	private LinearLayout l_next;
	private EditText edit_mailcode;
	private RelativeLayout reSend;
	private RelativeLayout no_code; // 没收到的验证码
	TextView title;
	private String mail_code;
	private String txPwd;
	private String txCPwd;
	private TimeCount time;
	private TextView re_code_time;

	private PopupWindow popupFind;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuixiang_account);
		initView();
	}

	private void initView() {
		instance = this;
		title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.account_login);
		edit_account = (EditText) findViewById(R.id.edit_account);
		edit_mail = (EditText) findViewById(R.id.edit_mail);
		edit_pwd = (EditText) findViewById(R.id.edit_pwd);
		edit_cpwd = (EditText) findViewById(R.id.edit_cpwd);
		l_acount = (LinearLayout) findViewById(R.id.l_acount);
		l_next = (LinearLayout) findViewById(R.id.l_next);
		reSend = (RelativeLayout) findViewById(R.id.reSend);
		no_code = (RelativeLayout) findViewById(R.id.no_code);
		re_code_time = (TextView) findViewById(R.id.re_code_time);
		// Counts down 120 000 ms in 1 000 ms ticks, which shows 120 seconds on the resend button.
		time = new TimeCount(120000, 1000);

	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.next: // 第一步
			account = edit_account.getText().toString();
			mail = edit_mail.getText().toString();
			txPwd = edit_pwd.getText().toString();
			txCPwd = edit_cpwd.getText().toString();
			// Checks run in order: every field must be non-empty, the two passwords must match,
			// and Utility.tuiXiangAccount must accept the account. Only then does the server check
			// of the mail run.
			if ((account == null || account.equals(""))
					|| (mail == null || mail.equals(""))
					|| (txPwd == null || txPwd.equals(""))
					|| (txCPwd == null || txCPwd.equals(""))) {
				Toast.makeText(instance, "请输入", Toast.LENGTH_LONG).show();
				return;
			}
			if (!txPwd.equals(txCPwd)) {
				Toast.makeText(instance, "两次输入的密码不一致，请重新输入",
						Toast.LENGTH_LONG).show();
				return;
			}
			if (Utility.tuiXiangAccount(account)) {
				checkMailOnly();
			} else {
				Toast.makeText(instance, "推享账号格式不正确", Toast.LENGTH_LONG)
						.show();
				return;
			}
			break;
		case R.id.setup: // 第二步 // 设置

			// edit_mailcode is looked up only in toNext, so this branch relies on step two having
			// been shown after a successful send.
			mail_code = edit_mailcode.getText().toString();
			if (mail_code == null || mail_code.equals("")) {
				Toast.makeText(instance, "请输入", Toast.LENGTH_LONG).show();
				return;
			}

			// Sends the account, mail, password and code kept from step one together with the
			// entered code.
			setTuiXiangAccount();
			break;
		case R.id.no_code: // 没收到验证码
			showPopWindow();
			break;
		case R.id.reSend: // 重新获取验证码

			sendMail();
			break;
		}
	}

	/**
	 * Hides the step-one fields, shows step two and binds the code field.
	 */
	private void toNext() { // 到第二步
		l_acount.setVisibility(View.GONE);
		l_next.setVisibility(View.VISIBLE);
		edit_mailcode = (EditText) findViewById(R.id.edit_mailcode);
	}

	/**
	 * 发送邮件
	 */
	private void sendMail() {
		// The request path is stored on the application object rather than on the activity, and
		// onRequestEnd reads it from there.
		TuiXiangApplication.getInstance().setHttpType(
				"/mine/authorizeAPI/mail/send");
		String value = InterfaceParameter.sendTuiXiangMail(mail);
		HttpManager.getInstance().requestPost(
				"http://api.example:9090/mine/authorizeAPI/mail/send", value, "正在加载...", this);

	}

	/**
	 * 验证邮箱是否是唯一的
	 */
	private void checkMailOnly() {
		TuiXiangApplication.getInstance().setHttpType(
				"/mine/authorizeAPI/mail/check");
		String value = InterfaceParameter.checkMailOnly(mail);
		HttpManager.getInstance().requestPost(
				"http://api.example:9090/mine/authorizeAPI/mail/check", value, "正在加载...", this);

	}
	/**
	 * 设置推享账号
	 */
	private void setTuiXiangAccount() {
		TuiXiangApplication.getInstance().setHttpType(
				"/mine/authorizeAPI/account/edit");
		String value = InterfaceParameter.setTuiXiangAccount(account, mail,
				mail_code, txPwd, "","");
		HttpManager.getInstance().requestPost(
				"http://api.example:9090/mine/authorizeAPI/account/edit", value, "正在加载...", this);

	}

	@Override
	public void onRequestEnd(String buf) {
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/mine/authorizeAPI/mail/check": { // 邮箱是否唯一的验证接口
			// The parse result is not used directly; each branch reads the result code that the
			// parse left on the user info.
			ParseJson.parseRegisterPlatformAccount(buf);
			if (TuiXiangApplication.getInstance().getUserInfo().getResCode()
					.equals("YES")) {
				// Chains the steps: "YES" triggers sendMail, and that reply's "SUCCESS" moves to
				// step two and starts the countdown.
				sendMail(); //发送邮箱验证码
			} else {
				Toast.makeText(this, "邮箱已使用", Toast.LENGTH_LONG).show();
			}
			break;
		}
		
			case "/mine/authorizeAPI/mail/send": { // 邮箱验证码发送接口
			ParseJson.parseRegisterPlatformAccount(buf);
			if (TuiXiangApplication.getInstance().getUserInfo().getResCode()
					.equals("SUCCESS")) {
				toNext();
				// Starts the 120-second countdown that locks the resend button.
				time.start();
			} else if (TuiXiangApplication.getInstance().getUserInfo()
					.getResCode().equals("ERROR_MAIL_FORMAT")) {
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_LONG).show();
			}else if (TuiXiangApplication.getInstance().getUserInfo()
					.getResCode().equals("DEAD_TIME")) {
				Toast.makeText(this, "无效期", Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(this, "发送失败", Toast.LENGTH_LONG)
						.show();
			}
			break;
		}
		case "/mine/authorizeAPI/account/edit": { // 推享账号设置接口
			ParseJson.parseRegisterPlatformAccount(buf);
			if (TuiXiangApplication.getInstance().getUserInfo().getResCode()
					.equals("SUCCESS")) {
				Toast.makeText(this, "设置成功", Toast.LENGTH_LONG).show();
				// On success the screen closes; every other code keeps the form open with a
				// message.
				onBackPressed();
			} else if (TuiXiangApplication.getInstance().getUserInfo()
					.getResCode().equals("USEDACCOUNT")) {
				Toast.makeText(this, "账号被使用", Toast.LENGTH_LONG).show();
			} else if (TuiXiangApplication.getInstance().getUserInfo()
					.getResCode().equals("ERROR_MAIL_FORMAT")) {
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_LONG).show();
			}else if (TuiXiangApplication.getInstance().getUserInfo()
					.getResCode().equals("NOT_VALID_CODE")) {
				Toast.makeText(this, "无效验证码", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "设置失败", Toast.LENGTH_LONG).show();
			}
			break;
		}

		}

	}
	/**
	 * Failed requests are ignored, so the form simply stays as it was.
	 */
	@Override
	public void onRequestFailed() {

	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops ticks from reaching this activity's views after it is
		// destroyed.
		if (time != null) {
			time.cancel();
		}
		// The check keeps a newer instance from being cleared when an older one is destroyed.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}


	/**
	 * 重新获取验证码的倒计时
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Clears the countdown text and makes resend clickable again.
			re_code_time.setText("");
			reSend.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Keeps resend disabled and shows whole seconds left by integer division, e.g. 119 500
			// ms shows "119".
			reSend.setClickable(false);
			re_code_time.setText("(稍等" + millisUntilFinished / 1000 + "秒"
					+ ")");
		}
	}
	/**
	 * Full-screen popup below the title; its close button and a tap outside both dismiss it.
	 */
	private void showPopWindow() {
		LayoutInflater mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mLayoutInflater
				.inflate(R.layout.popu_pro_code, null);

		TextView popu_title = (TextView) mView.findViewById(R.id.popu_title);
		ImageView btn_re_cancel = (ImageView) mView
				.findViewById(R.id.btn_re_cancel);

		popu_title.setText("没收到验证码");
		btn_re_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupFind.dismiss();
			}
		});

		popupFind = new PopupWindow(
				mView,
				this.getApplicationContext().getResources().getDisplayMetrics().widthPixels,
				this.getApplicationContext().getResources().getDisplayMetrics().heightPixels,
				true);
		popupFind.setBackgroundDrawable(new BitmapDrawable());
		popupFind.setFocusable(true);
		popupFind.setOutsideTouchable(true);
		popupFind.update();
		popupFind.showAsDropDown(title);

	}


	

}
