/*
 * Collects a phone number, SMS code and password, asks the server for an SMS code, submits a phone
 * binding, and then sends the user onward according to the static mode string isCodeBind. Every
 * request is sent through HttpManager with this activity as the callback, after its endpoint path
 * is stored with setHttpType. onRequestEnd switches on that stored path, so each path passed to
 * setHttpType must match a case label exactly. A successful bind either opens PicAuthActivity
 * (mode "PICAUTH") or queries the authorized-user list, whose answer leads to identity
 * verification when no ID card is on record, or to a charge page for "ALIPAY" or "TELPHONE".
 * isCodeBind is read in initView and onRequestEnd, so it must hold a value before this activity is
 * created.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.AllUserListBean;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

/**
 * 绑定提现账号页
 */
public class ChargeBindActivity extends BaseActivity implements HttpCallBack {
	public static String money_bind;
	public static String account_bind;
	/**
	 * Mode string compared against "TELPHONE", "PICAUTH", "ALIPAY" and "WECHAT"; being static, its
	 * value outlives this instance and is shared with every other reader of the class.
	 */
	public static String isCodeBind;
	/**
	 * Uid of the logged-in user, sent with both the bind request and the authorized-user-list
	 * query.
	 */
	private String uid_bind;
	/**
	 * This field and txt_passwords and strCode are refreshed from the inputs at the start of every
	 * onViewClick, so they hold the text as of the last click.
	 */
	private String strPhone;
	// 存储输入的密码
	private String txt_passwords;
	private String strCode;
	private EditText bind_code;
	private EditText bind_passwords;
	private EditText bind_phone;
	/**
	 * Countdown that keeps the get-code button locked after a code has been sent; it is created in
	 * initView but only started when the send succeeds.
	 */
	private TimeCount time;
	private TextView code_time;
	private RelativeLayout bind_getCode;
	private PopupWindow mPopuSuccess;
	private TextView charget_alipay_hint;
	/**
	 * mCode and flagType come from the launching intent and are only forwarded to PicAuthActivity
	 * after a successful bind.
	 */
	private String mCode;
	private PopupWindow popupFind;
	private String flagType;
	/**
	 * Read from the launching intent; the user-list branch of onRequestEnd declares a local
	 * variable with the same name that shadows this field.
	 */
	private String strPhoneUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activit_charge_bind);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick/onFinish calls from touching this activity's views after
		// it is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	private void initView() {
		// 已登录则取用户id，未登录提示先登录
		if (TuiXiangApplication.getInstance().getUserInfo().getUid() == null) {
			Toast.makeText(ChargeBindActivity.this, "请先登录", Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		} else {
			uid_bind = TuiXiangApplication.getInstance().getUserInfo().getUid();
		}
		Intent intent = getIntent();
		mCode = intent.getStringExtra("mCode");
		flagType = intent.getStringExtra("flagType");
		strPhoneUser = intent.getStringExtra("strPhoneUser");
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText("绑定账号");

		bind_code = (EditText) findViewById(R.id.bind_code);
		bind_passwords = (EditText) findViewById(R.id.bind_passwords);
		bind_phone = (EditText) findViewById(R.id.bind_phone);
		code_time = (TextView) findViewById(R.id.code_time);
		bind_getCode = (RelativeLayout) findViewById(R.id.bind_getCode);
		// 120000 ms total with 1000 ms ticks gives a 120-second lockout, for example a tick at
		// 119500 ms remaining shows 119 seconds.
		time = new TimeCount(120000, 1000);
		// Only the "TELPHONE" and "PICAUTH" modes relabel the screen; any other mode keeps the
		// texts from the layout.
		if (isCodeBind.equals("TELPHONE")) {
			((Button) findViewById(R.id.bindCharge)).setText("立即绑定");
		} else if (isCodeBind.equals("PICAUTH")) {
			((TextView) findViewById(R.id.bind_toast_title))
					.setText(R.string.bind_pic);
			((Button) findViewById(R.id.bindCharge)).setText("立即绑定");
		}
	}

	/**
	 * All three inputs are read and trimmed before the switch so that every branch checks the
	 * current text.
	 */
	public void onViewClick(View view) {
		strPhone = bind_phone.getText().toString().trim();
		txt_passwords = bind_passwords.getText().toString().trim();
		strCode = bind_code.getText().toString().trim();
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bind_getCode:
			// The phone format is checked before a code is requested, so no request is sent for an
			// invalid number.
			if (!Utility.isMobile(strPhone)) {
				Toast.makeText(ChargeBindActivity.this, "请输入正确的手机格式!",
						Toast.LENGTH_SHORT).show();
			} else {
				// 请求网络
				getPhoneCode(strPhone);
			}
			break;
		case R.id.bindCharge:
			// 生成绑定
			if (strCode == null || strCode.equals("")) {
				Toast.makeText(ChargeBindActivity.this, "请输入验证码!",
						Toast.LENGTH_SHORT).show();
			} else {
				if (!Utility.isMobile(strPhone)) {
					Toast.makeText(ChargeBindActivity.this, "请输入正确的手机格式!",
							Toast.LENGTH_SHORT).show();
				} else if (!Utility.isPassword(txt_passwords)) {
					Toast.makeText(ChargeBindActivity.this, "密码格式不正确!",
							Toast.LENGTH_SHORT).show();
				} else {
					// 请求网络
					BindPhone(uid_bind, strPhone, strCode, txt_passwords, null,
							null, null, null);

				}
			}
			break;
		case R.id.bind_no_codes:
			showPopWindow();
			break;
		default:
			break;
		}
	}

	// 没收到验证码弹窗
	private void showPopWindow() {
		// A new popup is inflated on each call and replaces popupFind; the close button reads
		// popupFind when clicked, so it dismisses the latest popup.
		View mView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popu_re_code, null);
		TextView popu_title = (TextView) mView.findViewById(R.id.popu_title);
		ImageView btn_re_cancel = (ImageView) mView
				.findViewById(R.id.btn_re_cancel);

		popu_title.setText("没收到验证码");
		btn_re_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 关闭窗口
				popupFind.dismiss();
			}
		});
		// The popup is sized to the full screen in pixels and created focusable.
		popupFind = new PopupWindow(mView, getApplicationContext()
				.getResources().getDisplayMetrics().widthPixels,
				getApplicationContext().getResources().getDisplayMetrics().heightPixels,
				true);
		// A PopupWindow needs a background to react to outside touches and the back key on older
		// platform versions, hence the empty BitmapDrawable.
		popupFind.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow可获得焦点
		popupFind.setFocusable(true);
		// 设置PopupWindow是否能响应外部点击事件
		popupFind.setOutsideTouchable(true);
		// 刷新状态
		popupFind.update();
		// Anchored below the title bar, so the popup opens under it.
		popupFind.showAsDropDown(findViewById(R.id.layout_titles));
	}
	
	/**
	 * Built after a charge response reports success; the hint text is set only for "ALIPAY" and
	 * "WECHAT", other modes keep the layout text. The success button calls openMine and neither
	 * dismisses the popup nor finishes this activity.
	 */
	private void PopupSubmit() {
		// 提现成功PopupWindow
		View mView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popu_charget_alipay_hint, null);
		charget_alipay_hint = (TextView) mView.findViewById(R.id.charget_alipay_hint);
		if (isCodeBind.equals("ALIPAY")) {
			charget_alipay_hint.setText("您已提现成功，请注意查看您的支付宝账户钱包余额。");
		} else if (isCodeBind.equals("WECHAT")) {
			charget_alipay_hint.setText("您已提现成功，请注意查看您的微信账户钱包余额。");
		}

		mView.findViewById(R.id.btn_charge_alipay_success)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转我的
						TuiXiangActivity.getInstance().openMine();
					}
				});
		mPopuSuccess = new PopupWindow(mView, getApplicationContext()
				.getResources().getDisplayMetrics().widthPixels,
				getApplicationContext().getResources().getDisplayMetrics().heightPixels,
				true);
		mPopuSuccess.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow可获得焦点
		mPopuSuccess.setFocusable(true);
		// 设置PopupWindow是否能响应外部点击事件
		mPopuSuccess.setOutsideTouchable(true);
		// 刷新状态
		mPopuSuccess.update();
		mPopuSuccess.showAsDropDown(findViewById(R.id.layout_titles));
	}

	/**
	 * Inner class so its callbacks can reach code_time and bind_getCode of the enclosing activity.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			code_time.setText("");
			bind_getCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Set on every tick so the button stays locked for the whole countdown; onFinish
			// clears the label and unlocks it again.
			bind_getCode.setClickable(false);
			// Integer division drops the fraction, so 119999 ms remaining shows as 119.
			code_time.setText("(稍等" + millisUntilFinished / 1000 + "秒)");
		}
	}

	/**
	 * 获取手机验证码
	 */
	public void getPhoneCode(String strPhone) {
		// The path is stored in one shared value on the application object, and onRequestEnd reads
		// that value to pick a parser, so the last path set decides how any response is read.
		TuiXiangApplication.getInstance().setHttpType(
				"/mine/authorizeAPI/sendSmsCode");
		String param = InterfaceParameter.checkPhoneCode(strPhone);
		HttpManager.getInstance().requestPost(
				"http://www.promotion.example:9090/mine/authorizeAPI/sendSmsCode", param, "正在发送...",
				this);
	}

	/**
	 * 提现到支付宝
	 */
	public void getChargeAlipay(String uid, String userAccount, String money,
			String code, String phone) {
		// The response is handled in the "/txCashAPI/cashAlipayCommit" case of onRequestEnd, which
		// opens the success popup when the parsed result is "0".
		TuiXiangApplication.getInstance().setHttpType(
				"/txCashAPI/cashAlipayCommit");
		String param = InterfaceParameter.getChargeAlipay(uid, userAccount,
				money, code, phone);
		HttpManager.getInstance().requestPost(
				"http://www.promotion.example:9090/txCashAPI/cashAlipayCommit", param,
				"正在加载...", this);
	}

	/**
	 * 提现到微信
	 */
	public void getChargeWechat(String uid, String weixaccount, String money,
			String code, String phone) {
		// Handled in the "/txCashAPI/cashWeixCommit" case of onRequestEnd, with the same "0"
		// success rule as the other charge request.
		TuiXiangApplication.getInstance().setHttpType(
				"/txCashAPI/cashWeixCommit");
		String param = InterfaceParameter.getChargeWeChat(uid, weixaccount,
				money, code, phone);
		HttpManager.getInstance().requestPost(
				"http://www.promotion.example:9090/txCashAPI/cashWeixCommit", param,
				"正在加载...", this);
	}

	/**
	 * 提现绑定
	 */
	public void BindPhone(String uid, String tel, String svCode,
			String telPwd, String bossId, String parentUid, String deviceId,
			String address) {
		// After the response, onRequestEnd either forwards to PicAuthActivity or calls
		// getAllUserList, depending on isCodeBind.
		TuiXiangApplication.getInstance().setHttpType(
				"/mine/authorizeAPI/phone/bind");
		String param = InterfaceParameter.BindPhone(uid, tel, svCode, telPwd,
				bossId, parentUid, deviceId, address);
		HttpManager.getInstance().requestPost(
				"http://www.promotion.example:9090/mine/authorizeAPI/phone/bind", param,
				"正在加载...", this);
	}
	/**
	 * 查询已授权用户列表
	 */
	public void getAllUserList() {
		TuiXiangApplication.getInstance().setHttpType(
				"/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList");
		// The uid is packed into the request by InterfaceParameter.getMyInterest.
		String param = InterfaceParameter.getMyInterest(uid_bind);
		HttpManager.getInstance().requestPost(
				"http://www.promotion.example:9090/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList", param,
				"正在加载...", this);
	}

	@Override
	public void onRequestEnd(String resultbuf) {
		String txt;
		AllUserListBean mUserListBean;
		// Dispatches on the path stored by the last setHttpType call, not on anything in the
		// response itself.
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/mine/authorizeAPI/sendSmsCode":
			txt = ParseJson.parsePhoneCode(resultbuf);
			// An empty parse result counts as a failure; a non-empty value other than "SUCCESS",
			// "FAIL" or "USEDPHONE" shows no toast.
			if (!txt.equals("")) {
				if (txt.equals("SUCCESS")) {
					Toast.makeText(ChargeBindActivity.this, "发送验证码成功,请耐心等待!",
							Toast.LENGTH_SHORT).show();
					// 开始倒计时
					time.start();
				} else if (txt.equals("FAIL")) {
					Toast.makeText(ChargeBindActivity.this, "发送验证码失败，请稍后再试!",
							Toast.LENGTH_SHORT).show();
				} else if (txt.equals("USEDPHONE")) {
					Toast.makeText(ChargeBindActivity.this, "该手机号已经被使用!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ChargeBindActivity.this, "发送验证码失败，请稍后再试!",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case "/mine/authorizeAPI/phone/bind":
			txt = ParseJson.parseBindAuthor(resultbuf);
			// A null result shows the failure toast; only "SUCCESS" moves on to the next screen.
			if (txt != null) {
				if (txt.equals("SUCCESS")) {
					// The "PICAUTH" mode forwards the phone that was just bound, read from the
					// input field, rather than the strPhoneUser extra.
					if (isCodeBind.equals("PICAUTH")) {
						Intent mCodeIntent = new Intent(ChargeBindActivity.this,
								PicAuthActivity.class);
						mCodeIntent.putExtra("flagType", flagType);
						mCodeIntent.putExtra("mCode", mCode);
						mCodeIntent.putExtra("strPhoneUser", bind_phone
								.getText().toString().trim());
						startActivity(mCodeIntent);
						// 关闭当前页
						finish();
					} else {
						getAllUserList();
					}
					// The toast still shows after finish(), because finish() does not end this
					// method.
					Toast.makeText(ChargeBindActivity.this, "绑定成功!",
							Toast.LENGTH_SHORT).show();
					
				} else if (txt.equals("USEDPHONE")) {
					Toast.makeText(ChargeBindActivity.this, "该手机号已被绑定!",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ChargeBindActivity.this, "绑定失败!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ChargeBindActivity.this, "绑定失败!",
						Toast.LENGTH_SHORT).show();
			}
			
			break;
		case "/txCashAPI/cashAlipayCommit":
			String isSuccess = ParseJson.parseCharge(resultbuf);
			// "0" means success and any other value means failure; a null result shows nothing.
			if (isSuccess != null) {
				if (!isSuccess.equals("0")) {
					Toast.makeText(ChargeBindActivity.this, "提现失败！",
							Toast.LENGTH_SHORT).show();;
				} else {
					PopupSubmit();
					Toast.makeText(ChargeBindActivity.this, "提现成功!",
							Toast.LENGTH_SHORT).show();;
				}
			}
			break;
		case "/txCashAPI/cashWeixCommit":
			String ischa = ParseJson.parseCharge(resultbuf);
			if (ischa != null) {
				if (!ischa.equals("0")) {
					Toast.makeText(ChargeBindActivity.this, "提现失败！",
							Toast.LENGTH_SHORT).show();;
				} else {
					PopupSubmit();
					Toast.makeText(ChargeBindActivity.this, "提现成功!",
							Toast.LENGTH_SHORT).show();;
				}
			}
			break;
		case "/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList":
			mUserListBean = ParseJson.parseAllUserList(resultbuf);
			// When the list cannot be parsed, nothing is opened and this screen stays open.
			if(mUserListBean!=null){
			String strIdCard = mUserListBean.getIDCARD();
			String strPhoneUser = mUserListBean.getPHONE();
			// A missing or empty ID card leads to IdVerifyActivity, with the mode stored in its
			// static inFlagActivity. Otherwise "ALIPAY" opens AlipayChargeActivity and "TELPHONE"
			// opens TelephoneCharge with the phone; any other mode starts nothing but still closes
			// this screen.
			if (strIdCard == null || strIdCard.equals("")) {
				IdVerifyActivity.inFlagActivity = isCodeBind;
				Intent mIdVerifyActivity = new Intent(
						ChargeBindActivity.this, IdVerifyActivity.class);
				mIdVerifyActivity.putExtra("mTel", strPhoneUser);
				startActivity(mIdVerifyActivity);
			} else {
				if (isCodeBind.equals("ALIPAY")) {
					// 跳到支付宝
					Intent toChargeAlipay = new Intent(
							ChargeBindActivity.this,
							AlipayChargeActivity.class);
					startActivity(toChargeAlipay);
				} else if (isCodeBind.equals("TELPHONE")) {
					// 跳到授权话费充值页
					Intent mTel = new Intent(ChargeBindActivity.this,
							TelephoneCharge.class);
					mTel.putExtra("mTel", strPhoneUser);
					startActivity(mTel);
				} 
			}
			// 关闭当前页
			finish();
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
