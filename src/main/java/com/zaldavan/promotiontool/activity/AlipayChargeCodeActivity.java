/*
 * Second step of a withdrawal: shows the phone that receives the SMS code, lets the user resend it
 * with a 120-second cooldown, and submits the code with the account and amount to the Alipay or
 * WeChat commit endpoint chosen by isCode. All inputs arrive through the public static fields,
 * which the calling screen must set before starting this activity; isCode is read as early as
 * initView. Each response is routed by the http type stored in the application singleton. On
 * success, it shows a popup that leads to a share dialog and sets isCharge, so the next resume
 * finishes this screen and, for Alipay, flags AlipayChargeActivity to finish as well.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.umeng.analytics.MobclickAgent;

/**
 * 支付宝验证码展示页面
 */
public class AlipayChargeCodeActivity extends BaseActivity implements HttpCallBack {
	
	private RelativeLayout charge_last_codes;
	private TextView pay_code_time,charget_alipay_hint,btn_charge_alipay_success;
	/**
	 * Cooldown for resending the code; it is created in initView but only started when a send
	 * reports SUCCESS.
	 */
	private TimeCount time;
	private EditText editPhoneCode;
	private String strCode;
	private PopupWindow popupFind,mPopuSuccess;
	/**
	 * Order number of the last commit, used to build the share link.
	 */
	private String orderNo;

	/**
	 * Handed in by the calling screen: the channel ("ALIPAY" or "WECHAT"), the decrypted uid, the
	 * amount, the phone and the payout account.
	 */
	public static String isCode,uid_code,money_code,phone_code,account_code;
	/**
	 * Set once a commit returns code "0"; drives finishing on the next resume.
	 */
	private boolean isCharge;
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isCharge) {
			if (isCode.equals("ALIPAY")) {
				// Only the Alipay screen is flagged; for WeChat this activity just finishes.
				AlipayChargeActivity.isAlipayCharge = true;
			}
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay_code);
		
		inTimes = Utility.getNowTime();
		
		// 初始化布局
		initView();	
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so its ticks do not touch this activity's views after it is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}


	/**
	 * 初始化布局
	 */
	private void initView() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setVisibility(View.VISIBLE);
		if (isCode.equals("ALIPAY")) {
			titleText.setText("支付宝提现");
		}else if(isCode.equals("WECHAT")){
			titleText.setText("微信提现");
		}
		editPhoneCode = (EditText) findViewById(R.id.editPhoneCode);
		
		TextView alipay_txt2 = (TextView) findViewById(R.id.alipay_txt2);
		alipay_txt2.setText(phone_code);
		
		charge_last_codes = (RelativeLayout) findViewById(R.id.charge_last_codes);
		pay_code_time = (TextView) findViewById(R.id.pay_code_time);
		
		// 120000 ms total with a tick every 1000 ms gives a 120-second countdown.
		time = new TimeCount(120000, 1000);
	}

	private void PopupSubmit() {
		LayoutInflater inflater = (LayoutInflater) this 
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = inflater.inflate(R.layout.popu_charget_alipay_hint, null);
		charget_alipay_hint = (TextView) mView.findViewById(R.id.charget_alipay_hint);
		btn_charge_alipay_success = (TextView) mView.findViewById(R.id.btn_charge_alipay_success);
		if (isCode.equals("ALIPAY")) {
			charget_alipay_hint.setText("您已提现成功，请注意查看您的支付宝账户钱包余额。");
		}else if (isCode.equals("WECHAT")) {
			charget_alipay_hint.setText("您已提现成功，请注意查看您的微信账户钱包余额。");
		}
		btn_charge_alipay_success.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopuSuccess.dismiss();
				// Share link built from the order number saved by the last commit response.
				String strUrl = "http://www.sample-host.example:9090/share/cashSharePage?orderNo="+orderNo;
				// Shares the withdrawn amount and the channel name, which is WeChat when isCode is
				// "WECHAT" and Alipay otherwise.
				shareDialog(money_code, isCode.equals("WECHAT") ? "微信" : "支付宝", strUrl);
			}
		});
		mPopuSuccess  = new PopupWindow(mView,
				getApplicationContext().getResources().getDisplayMetrics().widthPixels,
				getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
		mPopuSuccess.setBackgroundDrawable(new BitmapDrawable());
		mPopuSuccess.setFocusable(true);// 设置PopupWindow可获得焦点
		mPopuSuccess.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
		mPopuSuccess.update();
		mPopuSuccess.showAsDropDown(findViewById(R.id.layout_titles));
	}

	private void showPopWindow() {
		LayoutInflater inflater = (LayoutInflater) AlipayChargeCodeActivity.this 
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = inflater.inflate(R.layout.popu_re_code, null);
		TextView popu_title = (TextView) mView.findViewById(R.id.popu_title);
		ImageView btn_re_cancel = (ImageView) mView.findViewById(R.id.btn_re_cancel);
		popu_title.setText("没收到验证码");
		btn_re_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupFind.dismiss();
			}
		});
		popupFind = new PopupWindow(mView,
				getApplicationContext().getResources().getDisplayMetrics().widthPixels,
				getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
		popupFind.setBackgroundDrawable(new BitmapDrawable());
		popupFind.setFocusable(true);// 设置PopupWindow可获得焦点
		popupFind.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
		popupFind.update();
		popupFind.showAsDropDown(findViewById(R.id.layout_titles));
	}

	/**
	 * 单击事件分发处理
	 */
	public void onViewClick(View view) {
		switch (view.getId()) {
		// 点击左上角图标，结束当前界面的跳转
		case R.id.back:
			finish();
			break;
		case R.id.alipay_find_no_code:
			showPopWindow();
			break;
		case R.id.charge_last_codes:
			MobclickAgent.onEvent(AlipayChargeCodeActivity.this, "CEABCB");
			// The resend area is unclickable while the countdown runs, so a new code cannot be
			// requested until onFinish.
			getPhoneCode(phone_code);
			break;
		case R.id.charge_last_submit:
			MobclickAgent.onEvent(AlipayChargeCodeActivity.this, "CEABCC");
			strCode = editPhoneCode.getText().toString().trim();
			if (strCode == null || strCode.equals("")) {
				Toast.makeText(AlipayChargeCodeActivity.this, "请输入验证码!", Toast.LENGTH_SHORT).show();
			}else {
				// For any isCode other than the two channels, no request is sent.
				if (isCode.equals("ALIPAY")) {
					getChargeAlipay(uid_code,account_code,money_code,strCode,phone_code);
				}else if (isCode.equals("WECHAT")) {
					getChargeWechat(uid_code,account_code,money_code,strCode,phone_code);
				}
			}
			break;
		case R.id.btn_charge_alipay_success:
			startActivity(new Intent(AlipayChargeCodeActivity.this, ChargeListActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
	
	//微信提现
	public void getChargeWechat(String uid, String weixaccount,
			String money, String code, String phone) {
		TuiXiangApplication.getInstance().setHttpType("/txCashAPI/cashWeixCommit");
		String params = InterfaceParameter.getChargeWeChat(uid,weixaccount,money,code,phone);
		HttpManager.getInstance().requestPost("http://www.sample-host.example:9090/txCashAPI/cashWeixCommit", params, "正在加载...",this);
	}

	
	public void getPhoneCode(String phone) {
		TuiXiangApplication.getInstance().setHttpType("/mine/authorizeAPI/sendSmsCode");
		String params = InterfaceParameter.checkPhoneCode(phone);
		HttpManager.getInstance().requestPost("http://www.sample-host.example:9090/mine/authorizeAPI/sendSmsCode", params, "正在加载...",this);
	}
	
	// 支付宝提现
	public void getChargeAlipay( String uid, String userAccount,
			String money, String code, String phone) {
		TuiXiangApplication.getInstance().setHttpType("/txCashAPI/cashAlipayCommit");
		String params = InterfaceParameter.getChargeAlipay(uid,userAccount,money,code,phone);
		HttpManager.getInstance().requestPost("http://www.sample-host.example:9090/txCashAPI/cashAlipayCommit", params, "正在加载...",this);
	}

	/**
	 * @param buf
	 *            http请求完成的结果
	 * @Title: onRequestEnd
	 * 
	 * @Description: http请求完成
	 */
	@Override
	public void onRequestEnd(String buf) {
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txCashAPI/cashWeixCommit":
			String result1 = ParseJson.parseCharge(buf);
			// The order number is read from the application singleton right after the response is
			// parsed.
			orderNo = TuiXiangApplication.getInstance().getOrderNo();
			if (result1 != null) {
				// "0" means success; any other code is shown to the user as an error code. A null
				// result shows nothing.
				if (!result1.equals("0")) {
					Toast.makeText(AlipayChargeCodeActivity.this, "错误码" + result1, Toast.LENGTH_SHORT).show();
				}else {
					isCharge = true;
					PopupSubmit();
					Toast.makeText(AlipayChargeCodeActivity.this, "提现成功!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
			
		 case "/mine/authorizeAPI/sendSmsCode":
			String resultCode = ParseJson.parsePhoneCode(buf);
			if (!resultCode.equals("")) {
				if (resultCode.equals("SUCCESS")) {
					Toast.makeText(AlipayChargeCodeActivity.this, "验证码已发送,请耐心等候!", Toast.LENGTH_SHORT).show();
					// Starts the cooldown only after the server confirms the send.
					time.start();
				}else if (resultCode.equals("FAIL")) {
					Toast.makeText(AlipayChargeCodeActivity.this, "发送验证码失败!", Toast.LENGTH_SHORT).show();
				}else if (resultCode.equals("USEDPHONE")){
					Toast.makeText(AlipayChargeCodeActivity.this, "改手机号已经被使用!", Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(AlipayChargeCodeActivity.this, "发送验证码失败!", Toast.LENGTH_SHORT).show();
			}
		   break;
		   
		   case "/txCashAPI/cashAlipayCommit":
			String result = ParseJson.parseCharge(buf);
			orderNo = TuiXiangApplication.getInstance().getOrderNo();
			// For Alipay, the failure toast shows the server's message stored in the application
			// rather than the code.
			String strTel_fail = TuiXiangApplication.getInstance().getResultMessage();
			if (result != null) {
				if (!result.equals("0")) {
					Toast.makeText(AlipayChargeCodeActivity.this, strTel_fail, Toast.LENGTH_SHORT).show();
				}else {
					isCharge = true;
					PopupSubmit();
				}
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * http请求失败
	 * @Title: onRequestFailed
	 * 
	 * @Description: http请求失败
	 */
	@Override
	public void onRequestFailed() {
		
	}
	
	/**
	 * 定义一个倒计时的内部类
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) { 
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Clears the countdown text and lets the user request a new code.
			pay_code_time.setText("");
			charge_last_codes.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			charge_last_codes.setClickable(false);
			// Whole seconds remaining; 119400 ms shows as 119.
			pay_code_time.setText("(稍等"+millisUntilFinished / 1000 + "秒)");
		}
	}
	
	@Override
	protected void onPause() {
		overTimes = Utility.getNowTime();
		// The log labels depend on the channel; any other isCode logs nothing.
		if (isCode.equals("ALIPAY")) {
			getAppLog("支付宝提现-下一步", "CEABC", "我的", "C", "支付宝提现", "CEAB", inTimes, "", "0", overTimes, "success", "支付宝提现", "", "", "", "");			
		}else if (isCode.equals("WECHAT")) {
			getAppLog("微信提现-下一步", "CEACC", "我的", "C", "微信提现", "CEAC", inTimes, "", "0", overTimes, "success", "微信提现", "", "", "", "");			
		}
		super.onPause();
	}
}
