/*
 * Lets a logged-in user bind a phone number in two stages. First, the next button checks the
 * number and the agreement box and asks for an SMS code; a SUCCESS reply swaps the phone-entry
 * panel for the code-and-password panel. Then confirming posts uid, phone, code and password to
 * the bind endpoint. Each request sets the inherited httpType before posting, and onRequestEnd
 * switches on it to tell which reply arrived. A 120-second TimeCount locks the resend button after
 * a resend, and onPause writes the visit's start and end times to the app log.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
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
import com.umeng.analytics.MobclickAgent;

public class BindPhoneActivityActivity extends BaseActivity implements HttpCallBack {
	private CheckBox check_agree;
	private EditText bindPhone_editPhone;
	private RelativeLayout btn_bindPhone_sendCode;
	private String strEditTel;
	private LinearLayout ll_edit_phone,ll_edit_password;
	private TextView code_time,title;
	private TimeCount time;
	private PopupWindow popupFind;
	private String mUid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the soft keyboard closed when the screen opens; set before the content view is
		// attached.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_pbone);
		
		// Entry time, paired with overTimes in onPause for the app log entry.
		inTimes = Utility.getNowTime();
		initView();
	}
	private void initView() {
		// The uid read here is sent with the bind request; without one the screen shows a login
		// prompt and closes.
		if(TuiXiangApplication.getInstance().getUserInfo().getUid() == null){
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			mUid = TuiXiangApplication.getInstance().getUserInfo().getUid();
		}
		title = (TextView)this.findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText("绑定手机号");
		check_agree = (CheckBox) this.findViewById(R.id.check_agree);
		bindPhone_editPhone = (EditText) this
				.findViewById(R.id.bindPhone_editPhone);
		ll_edit_phone = (LinearLayout) this.findViewById(R.id.ll_edit_phone);
		ll_edit_password = (LinearLayout) this.findViewById(R.id.ll_edit_password);
		code_time = (TextView) this.findViewById(R.id.code_time);
		btn_bindPhone_sendCode = (RelativeLayout) this
				.findViewById(R.id.btn_bindPhone_sendCode);
		// 120000 ms in total with 1000 ms ticks keeps the resend button disabled for two minutes;
		// it is created here but started only by the resend case.
		time = new TimeCount(120000, 1000);
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.phone_agree:// 用户协议
			MobclickAgent.onEvent(this, "CAHB");
			startActivity(new Intent().setClass(this, UserProtocolActivity.class));
			break;
		case R.id.btn_bindPhone_next:// 下一步
			MobclickAgent.onEvent(this, "CAHC");
			// Kept in strEditTel because the confirm and resend cases reuse this number after the
			// phone panel is hidden.
			strEditTel = bindPhone_editPhone.getText().toString().trim();
			// The number is checked before the agreement box, so a bad number is reported first
			// even when the box is unchecked.
			if (!Utility.isMobile(strEditTel)) {
				Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
			} else if (!check_agree.isChecked()) {
				Toast.makeText(this, "请同意用户协议!", Toast.LENGTH_SHORT).show();
			} else {
				getPhoneCode(strEditTel);
			}
			break;
		case R.id.btn_bindPhone:// 确定绑定
			MobclickAgent.onEvent(this, "CAHCC");
			String strCode = ((EditText) this
					.findViewById(R.id.bindPhone_code)).getText().toString()
					.trim();
			String strPassWord = ((EditText) this
					.findViewById(R.id.bindPhone_password)).getText().toString()
					.trim();
			// The last four bind parameters are passed as null; code and password are read from
			// the second panel at click time.
			BindPhone(mUid,strEditTel, strCode,strPassWord,null,null,null,null);
			break;
		case R.id.bind_no_code:
			showPopWindow();
			break;
		case R.id.btn_bindPhone_sendCode:// 重发短信
			MobclickAgent.onEvent(this, "CAHCD");
			getPhoneCode(strEditTel);
			// Starts the countdown right after the resend request; onTick disables the button
			// until onFinish enables it again.
			time.start();
			break;
		}
	}

	private void showPopWindow() {
		LayoutInflater mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mLayoutInflater.inflate(R.layout.popu_re_code, null);
		TextView popu_title = (TextView) mView.findViewById(R.id.popu_title);
		ImageView btn_re_cancel = (ImageView) mView.findViewById(R.id.btn_re_cancel);
		popu_title.setText("没收到验证码");
		btn_re_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupFind.dismiss();
			}
		});
		int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
		// Full-screen and focusable, with a background drawable set so touches outside can dismiss
		// it; it is anchored under the title view.
		popupFind = new PopupWindow(mView,width,height,true);
		popupFind.setBackgroundDrawable(new BitmapDrawable());
		popupFind.setFocusable(true);
		popupFind.setOutsideTouchable(true);
		popupFind.update();
		popupFind.showAsDropDown(title);
	}
	/**
	 * 获取手机验证码
	 * @param phone :手机号
	 */
	public void getPhoneCode(String phone) {
		// httpType must be set before posting, because onRequestEnd uses it to route the reply to
		// the right case.
		httpType = "/mine/authorizeAPI/phoneCode";
		String value = InterfaceParameter.checkPhoneCode(phone);
		HttpManager.getInstance().requestPost("http://app-server.example:9090/mine/authorizeAPI/phoneCode", value,
				"正在加载...", this);
	}
	/**
	 * 绑定手机号
	 * @param phone
	 * @param code
	 */
	public void BindPhone(String uid,String phone,String code,String telPwd,String bossId,String parentUid,String deviceId,String address) {
		httpType = "/mine/authorizeAPI/phone/bind";
		String value = InterfaceParameter.BindPhone(uid,phone, code,telPwd,bossId,parentUid,deviceId,address);
		HttpManager.getInstance().requestPost("http://app-server.example:9090/mine/authorizeAPI/phone/bind", value,
				"正在加载...", this);
	}
	@Override
	public void onRequestEnd(String buf) {
		switch (httpType) {
		case "/mine/authorizeAPI/phoneCode"://获取验证码
			// An empty result ends handling with no message; only SUCCESS advances to the code
			// panel and echoes the number into the bindPhone text view.
			String resultCode = ParseJson.parseBindAuthor(buf);
			if(resultCode.equals("")){
				return;
			}
			if (resultCode.equals("SUCCESS")) {
				ll_edit_phone.setVisibility(View.GONE);
				ll_edit_password.setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.bindPhone)).setText(strEditTel);
				Toast.makeText(this, "验证码已发送,请耐心等候!", Toast.LENGTH_SHORT).show();
			}else if(resultCode.equals("FAIL")){
				Toast.makeText(this, "发送验证码失败!", Toast.LENGTH_SHORT).show();
			}else if(resultCode.equals("USEDPHONE")){
				Toast.makeText(this, "该手机号已经被使用!", Toast.LENGTH_SHORT).show();
			}
			break;
		case "/mine/authorizeAPI/phone/bind":// 绑定手机号

			// A null result and any value other than SUCCESS or USEDPHONE both show the
			// bind-failed message; only SUCCESS closes the screen.
			String result = ParseJson.parseBindAuthor(buf);
			if(result != null){
				if (result.equals("SUCCESS")) {
					Toast.makeText(this, "绑定成功!", Toast.LENGTH_SHORT).show();
					finish();
				}else if (result.equals("USEDPHONE")){
					Toast.makeText(this, "该手机号已被绑定!", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this, "绑定失败!", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "绑定失败!", Toast.LENGTH_SHORT).show();
				return;
			}
			break;

		}
	}
	/**
	 * Network failures are ignored, so the screen stays as it was.
	 */
	@Override
	public void onRequestFailed() {
		
	}
	/**
	 * Countdown for the resend button. Each tick disables the button and shows the whole seconds
	 * left: 119000 ms left gives 119000 / 1000 = 119. Finishing clears the text and makes the
	 * button clickable again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发 还原
			code_time.setText("");
			btn_bindPhone_sendCode.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_bindPhone_sendCode.setClickable(false);
			code_time.setText("(" + "稍等" + millisUntilFinished / 1000 + "秒)");
		}
	}
	@Override
	protected void onPause() {
		overTimes = Utility.getNowTime();
		// Logs the visit with the start time from onCreate and the end time just taken; it runs on
		// every pause, so each pause adds one entry.
		getAppLog("手机号码绑定", "CAH", "我的", "C", "我的", "C", inTimes, "", "0", overTimes, "success", "手机号码绑定", "", "", "", "");
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Cancels the countdown so its callbacks stop touching this activity's views once it is
		// destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
}
