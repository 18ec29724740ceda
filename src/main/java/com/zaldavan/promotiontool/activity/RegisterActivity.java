/*
 * Runs a three-step phone sign-up screen: step one checks the phone number and agreement box and
 * requests an SMS code, step two submits code and password, and step three sets nickname, avatar
 * and an optional invite code. The steps are the layouts l1, l2 and l3, and flag records which one
 * is showing. Each server call sets httpType and then posts through HttpManager, and onRequestEnd
 * switches on httpType to parse the reply and decide whether to advance. A successful reply to one
 * call is what moves the screen on or triggers the next call.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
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
import com.zaldavan.promotiontool.tools.RoundImageView;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Implements HttpCallBack so that every request posted here reports back to onRequestEnd on this
 * same instance.
 */
public class RegisterActivity extends BaseActivity implements HttpCallBack {
	TextView title;
	private TextView titleFinish;
	private RelativeLayout title_bar;
	/**
	 * Besides 1 to 3, flag is set to 0 just before the activity finishes from step one.
	 */
	private int flag; // 1第一步标志，2第二部标志，3第三步标志
	private EditText phone_numberEdit;// 第一步手机号码框
	private EditText phone_codeEdit;// 第二步验证码
	private EditText phone_passwordEdit;// 第二步密码框
	private EditText nickNameEdit;// 第三步昵称
	private EditText yq_codeEdit;// 第三步邀请码
	private ImageView clearButton;
	private RelativeLayout reSend, rl, rl_err_code;
	private TextView err_code;
	private TextView re_code_time;
	private RelativeLayout no_code;// 没收到验证码?
	private CheckBox re_checkBox;// 用户协议复选框
	private PopupWindow popupFind;// 寻找验证码弹出框
	/**
	 * Set to this in inintView and used as the Context for toasts and the protocol intent.
	 */
	public RegisterActivity instance;
	private PopupWindow popupCode,popupNickName;
	// 随机邀请码定义
	private String strGetCode,strGetMessage;
	// 倒计时
	private TimeCount time;
	//头像初始化
	RoundImageView headIcon;
	/**
	 * Exactly one of these step layouts is meant to be visible, matching flag; back, toNext and
	 * setNickNameLayout switch them.
	 */
	private LinearLayout l1, l2, l3;
	private String inviteCode;
	/**
	 * Filled in step one and step two and kept so later steps can send them again, for example
	 * with the profile edit and the invite screen.
	 */
	String nickName,phoneNumber,telPwd;
	private static final int PNONE_ACCOUNT=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Records an analytics event for opening the sign-up screen.
		MobclickAgent.onEvent(this, "CME");
		inintView();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the countdown stops onTick and onFinish from touching views after the
		// activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	private void inintView() {
		// Every visit starts at step one; the later step views are looked up only when their step
		// is reached.
		flag = 1;
		instance = this;
		title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.register);
		title_bar = (RelativeLayout) findViewById(R.id.title);

		phone_numberEdit = (EditText) findViewById(R.id.phone_number);
		// The watcher only toggles the clear button, so it must be attached after clearButton is
		// assigned below.
		phone_numberEdit.addTextChangedListener(mTextWatcher);
		clearButton = (ImageView) findViewById(R.id.clearButton);

		no_code = (RelativeLayout) findViewById(R.id.no_code);

		re_checkBox = (CheckBox) findViewById(R.id.re_checkBox);
		re_code_time = (TextView) findViewById(R.id.re_code_time);

		rl_err_code = (RelativeLayout) findViewById(R.id.rl_err_code);
		err_code = (TextView) findViewById(R.id.err_code);

		// Two-minute countdown with one-second ticks that locks the resend button; it is started
		// in toNext and again on each resend.
		time = new TimeCount(120000, 1000);// 构造CountDownTimer对象

		l1 = (LinearLayout) findViewById(R.id.l1);
		l2 = (LinearLayout) findViewById(R.id.l2);
		l3 = (LinearLayout) findViewById(R.id.l3);

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone_numberEdit.setText("");
			}
		});
		// 动画
		aSet = new AnimationSet(true);
		// aAnim and aAnim1 are field initializers, so they already exist when onCreate reaches
		// this point.
		aSet.addAnimation(aAnim);
		aSet.addAnimation(aAnim1);
		// The set's duration of 9000 ms applies to both fades, and fill-after keeps the view in
		// its final state.
		aSet.setDuration(9000);
		aSet.setFillAfter(true);

	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back steps down one layout at a time; only at step one does it close the activity.
			switch (flag) {
			case 1:
				flag = 0;
				finish();
				break;
			case 2:
				l1.setVisibility(View.VISIBLE);
				flag = 1;
				l2.setVisibility(View.GONE);
				l3.setVisibility(View.GONE);
				break;
			case 3:
				l1.setVisibility(View.GONE);
				l2.setVisibility(View.VISIBLE);
				l3.setVisibility(View.GONE);
				flag = 2;
				break;
			}
			break;
		case R.id.next:// 下一步
			MobclickAgent.onEvent(RegisterActivity.this, "CMEA");
			phoneNumber = phone_numberEdit.getText().toString().trim();
			// trim has already removed spaces, so input made only of spaces counts as empty here.
			if (phoneNumber == null || phoneNumber.equals("")) {
				Toast.makeText(instance, "请输入手机号码", Toast.LENGTH_LONG).show();
			} else {
				findViewById(R.id.cancel).setVisibility(View.VISIBLE);
				// The agreement box is checked before the number format, so an unchecked box is
				// reported first.
				if (!re_checkBox.isChecked()) {
					Toast.makeText(this, "请同意用户协议!", Toast.LENGTH_SHORT).show();
				} else if (!Utility.isMobile(phoneNumber)) {
					Toast.makeText(this, "手机号输入有误，请重新输入！", Toast.LENGTH_SHORT).show();
					MobclickAgent.onEvent(RegisterActivity.this, "CMEC");
				} else {
					// The screen does not advance here; it waits for a SUCCESS reply to the code
					// request, handled in onRequestEnd.
					getPhoneCode(phoneNumber);
					MobclickAgent.onEvent(RegisterActivity.this, "CMEC");
				}
			}
			break;
		case R.id.reSend:// 重新获得验证码
			MobclickAgent.onEvent(RegisterActivity.this, "CMECE");
			// Resends to the number saved at step one, not to whatever is in the field now, and
			// restarts the two-minute lock.
			getPhoneCode(phoneNumber);
			time.start();
			break;
		case R.id.login:// 注册
			MobclickAgent.onEvent(RegisterActivity.this, "CMECA");
			MobclickAgent.onEvent(RegisterActivity.this, "CMECB");
			toLogin();
			break;
		case R.id.btn_refresh_code:
			randomCode();
			break;
		case R.id.btn_close_code:
			popupCode.dismiss();
			break;
		case R.id.title_finish:// 完成登录
			// Stores the current time from Utility in the inherited overTimes field.
			overTimes=Utility.getNowTime();
			inviteCode = yq_codeEdit.getText().toString().trim();
			nickName = nickNameEdit.getText().toString();
			// Only a completely empty nickname triggers the suggestion popup; a nickname made of
			// spaces is sent as typed.
			if ("".equals(nickName)) {
				showPopNickName();
			} else {
				if ("".equals(yq_codeEdit.getText().toString())) {
					// If the nickname still equals the one held in the application's user info, an
					// empty string is sent instead of the name.
					if(TuiXiangApplication.getInstance().getUserInfo().getNickname().equals(nickNameEdit.getText().toString())){
						checkNickName("");
					}else{
						checkNickName(nickNameEdit.getText().toString());
					}
				}else{
					// With an invite code present, the profile edit is delayed until the invite
					// reply comes back as 0.
					testInviteCode();
				}
			}
			break;
		case R.id.tv_pro:
			MobclickAgent.onEvent(RegisterActivity.this, "CMEB");
			startActivity(new Intent().setClass(instance, UserProtocolActivity.class));
			break;
		case R.id.register_no_code:// 没有验证码？？？
			MobclickAgent.onEvent(RegisterActivity.this, "CMECD");
			showPopWindow();
			break;
		case R.id.headIcon:
			ShowPickDialog("设置头像...");
			break;
		case R.id.btn_nocode_register:
			PopupEditCode();
			break;

		}

	}

	/**
	 * 当没有邀请码时
	 */
	private void PopupEditCode() {
		// Builds a full-screen popup showing the last random invite code, or the server message
		// when no code has arrived yet.
		View mView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popu_no_code, null);
		txt_getCode=(TextView) mView.findViewById(R.id.txt_getCode);
		if(strGetCode!=null&&!strGetCode.equals("")){
			txt_getCode.setText(strGetCode);
		}else{
			txt_getCode.setText(strGetMessage);
		}
		mView.findViewById(R.id.btn_select_code).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Copies the code into the invite field and closes the popup only when a
						// non-empty code exists; otherwise the click does nothing.
						if(strGetCode!=null&&!strGetCode.equals("")){
							yq_codeEdit.setText(strGetCode);
							popupCode.dismiss();
						}
					}
				});

		// The popup is sized to the whole screen in pixels and is focusable, so it takes input
		// until dismissed.
		popupCode = new PopupWindow(mView, getApplicationContext().getResources().
				getDisplayMetrics().widthPixels, getApplicationContext().getResources().
				getDisplayMetrics().heightPixels, true);// 窗口大小
		// A background drawable is set so the focusable popup can be dismissed by touching outside
		// it.
		popupCode.setBackgroundDrawable(new BitmapDrawable());
		popupCode.setFocusable(true);
		popupCode.setOutsideTouchable(true);
		popupCode.update();
		// 显示弹出框
		popupCode.showAtLocation((View) this.findViewById(R.id.layout_titles), Gravity.NO_GRAVITY,
				0, 0);
	}

	/**
	 * 当没收到验证码时
	 */
	private void showPopWindow() {
		View mView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popu_re_code, null);// 寻找验证码的弹出框布局文件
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

		popupFind = new PopupWindow(mView,getApplicationContext().getResources().
				getDisplayMetrics().widthPixels, getApplicationContext().getResources().
				getDisplayMetrics().heightPixels, true);// 窗口大小
		popupFind.setBackgroundDrawable(new BitmapDrawable());
		popupFind.setFocusable(true);
		popupFind.setOutsideTouchable(true);
		popupFind.update();
		// 显示弹出框
		popupFind.showAsDropDown(title);

	}

	private void toNext() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard before switching layouts, using the decor view's window token.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		rl_err_code.setVisibility(View.GONE);
		l1.setVisibility(View.GONE);
		l2.setVisibility(View.VISIBLE);
		flag = 2;
		title.setText(R.string.phone_register);
		phone_codeEdit = (EditText) findViewById(R.id.phone_code);
		phone_passwordEdit = (EditText) findViewById(R.id.phone_password);
		reSend = (RelativeLayout) findViewById(R.id.reSend);
		// Starts the resend lock as soon as step two appears, because a code has just been sent.
		time.start();
		rl = (RelativeLayout) findViewById(R.id.rl_note1);
		rl.setVisibility(View.VISIBLE);

		TextView textPhone = (TextView) findViewById(R.id.textPhone);
		// Shows the number the code was sent to, as saved when Next was pressed.
		textPhone.setText(phoneNumber);

	}

	private void toLogin() {
		// Both the code and the password are required; the password must then also pass
		// Utility.isPassword before anything is posted.
		String code = phone_codeEdit.getText().toString().trim();
		telPwd = phone_passwordEdit.getText().toString().trim();
		if (code == null || code.equals("") || telPwd == null
				|| telPwd.equals("")) {
			Toast.makeText(instance, "请输入验证码和密码", Toast.LENGTH_LONG).show();
		} else {
			if (Utility.isPassword(telPwd)) {
				getRegister(phoneNumber, code, telPwd);
			} else {
				Toast.makeText(instance, "密码格式不正确", Toast.LENGTH_LONG).show();
			}
		}

	}

	private void setNickNameLayout() {
		// Asks for a random invite code as soon as step three opens, so the no-code popup already
		// has something to show.
		randomCode();
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		rl_err_code.setVisibility(View.GONE);
		l2.setVisibility(View.GONE);
		l3.setVisibility(View.VISIBLE);
		flag = 3;
		title.setText(R.string.set_person);
		// The finish button in the title bar is only made visible at step three, which is where
		// its click handler reads the nickname and invite fields.
		titleFinish = (TextView) findViewById(R.id.title_finish);
		titleFinish.setVisibility(View.VISIBLE);
		nickNameEdit = (EditText) findViewById(R.id.nickName);
		yq_codeEdit = (EditText) findViewById(R.id.yq_code);
		headIcon = (RoundImageView) findViewById(R.id.headIcon);
	}
	/**
	 * 当没填写昵称时
	 */
	private void showPopNickName() {
		View mView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popu_register_nickname, null);
		TextView popu_title = (TextView) mView.findViewById(R.id.popu_title);
		TextView popu_nickName = (TextView) mView.findViewById(R.id.popu_nickName);
		TextView btn_nickName_alter = (TextView) mView.findViewById(R.id.btn_nickName_alter);
		TextView btn_nickName_ok = (TextView) mView.findViewById(R.id.btn_nickName_ok);
		popu_title.setText("您还没用填写昵称，系统为您自动分配了一个用户昵称");
		// The suggested name is whatever nickname the application's user info holds when the popup
		// opens.
		final String sysName = TuiXiangApplication.getInstance().getUserInfo().getNickname();
		popu_nickName.setText(sysName);
		btn_nickName_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupNickName.dismiss();
				// Accepting only fills the field; the user must press finish again to submit it.
				nickNameEdit.setText(sysName);
			}
		});
		
		btn_nickName_alter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupNickName.dismiss();
				// Choosing to edit closes the popup and moves focus back to the nickname field for
				// typing.
				nickNameEdit.requestFocus();
				nickNameEdit.setFocusableInTouchMode(true);
				nickNameEdit.findFocus();
			}
		});
		popupNickName = new PopupWindow(mView, getApplicationContext().getResources().
				getDisplayMetrics().widthPixels, getApplicationContext().getResources().
				getDisplayMetrics().heightPixels, true);// 窗口大小
		popupNickName.setBackgroundDrawable(new BitmapDrawable());
		popupNickName.setFocusable(true);
		popupNickName.setOutsideTouchable(true);
		popupNickName.update();
		// 显示弹出框
		popupNickName.showAsDropDown(title);
	}
	
	public void randomCode(){
		String url = "http://api.promo.example:9090/txUserAPI/getRandomInvitationCode";
		// httpType must be set before the post, because onRequestEnd chooses its parser from the
		// most recently set value.
		httpType = "/txUserAPI/getRandomInvitationCode";
		HttpManager.getInstance().requestPost(url, "", "正在加载...", this);
	}
	/**
	 * 获取手机的验证码
	 * 
	 * @param phone
	 */
	private void getPhoneCode(String phone) {
		String url = "http://api.promo.example:9090/mine/authorizeAPI/phoneCode";
		httpType = "/mine/authorizeAPI/phoneCode";
		// InterfaceParameter builds the request body from the phone number.
		String value = InterfaceParameter.checkPhoneCode(phone);
		HttpManager.getInstance().requestPost(url, value, "正在加载...", this);
	}

	/**
	 * 完成注册
	 * 
	 * @param phoneNumber
	 * @param code
	 * @param telPwd
	 */
	private void getRegister(String phoneNumber, String code, String telPwd) {
		MobclickAgent.onEvent(RegisterActivity.this, "CMECC");
		String url = "http://api.promo.example:9090/mine/authorizeAPI/phone/register";
		httpType = "/mine/authorizeAPI/phone/register";
		// Apart from the number, code and password, the body carries fixed values for its other
		// four fields.
		String value = InterfaceParameter.checkPhoneRegister(phoneNumber, code, telPwd, "",
				"示例省示例市示例区示例路1号","0", "0");
		HttpManager.getInstance().requestPost(url, value, "正在加载...", this);

	}

	/**
	 * 设置昵称和头像
	 * 
	 * @param str
	 */
	private void checkNickName(String str) {
		String telImg = "http://images.example/default_head.jpg";
		// An avatar upload is started first when both an image and a file name are set.
		if (uploadImage != null && filename != null) {
			updateFile();
		}
		// Without a chosen image, a default avatar address is sent in its place.
		if(uploadImage == null){
			uploadImage = telImg;
		}
		String uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
		String url = "http://api.promo.example:9090/mine/authorizeAPI/phone/edit";
		httpType = "/mine/authorizeAPI/phone/edit";
		// The uid comes from the user info filled in when the register reply was parsed.
		String value = InterfaceParameter.checkNickNameAndHead(uid, uploadImage, str,phoneNumber);
		HttpManager.getInstance().requestPost(url, value, "正在加载...", this);
	}

	/**
	 * 测试邀请码
	 */
	private void testInviteCode() {
		String url = "http://api.promo.example:9090/mine/authorizeAPI/invite";
		httpType = "/mine/authorizeAPI/invite";
		// Sends the app's version values and the typed invite code, with an empty string in the
		// third slot.
		String value = InterfaceParameter.checkInviteCode(
				Utility.getVersion(instance),
				Utility.appVersion(instance) + "", "", inviteCode);
		HttpManager.getInstance().requestPost(url, value, "正在加载...", this);
	}

	@Override
	protected void setDrawable(Drawable drawable) {
		// Null drawables are ignored so that a failed pick leaves the current avatar unchanged.
		if (drawable != null) {
			headIcon.setImageDrawable(drawable);
		}
	}

	// 自定义类, 继承自CountDownTimer
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			// Total time and tick interval are both in milliseconds.
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Clearing the label and making resend clickable again ends the lock.
			re_code_time.setText("");
			reSend.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			reSend.setClickable(false);
			// Integer division drops the fraction: with 95400 ms left the label shows 95 seconds.
			re_code_time.setText("(" + "稍等" + millisUntilFinished / 1000 + "秒"
					+ ")");
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps the clear button's space in the layout, so the row does not
	 * shift as text appears.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (phone_numberEdit.getText().toString() != null
					&& !phone_numberEdit.getText().toString().equals("")) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.INVISIBLE);
			}
		}
	};
	/**
	 * Kept as a field so a late random-code reply can update the popup that is already open.
	 */
	TextView txt_getCode;
	@Override
	public void onRequestEnd(String buf) {
			// The branch is picked by the value httpType holds when the reply arrives, which is
			// the path of the latest request sent.
			switch(httpType){
			case "/txUserAPI/getRandomInvitationCode":
				List<String> mCode=ParseJson.parseRandomCode(buf);
				// The parsed list holds a message at 0, a code at 1 and a status at 2; the code is
				// kept only when the status is "1", otherwise the earlier code stays.
				if(mCode.get(2).equals("1")){
					strGetCode=mCode.get(1);
				}
				strGetMessage=mCode.get(0);
				// The popup text is refreshed only once the popup has been built, which is also
				// when txt_getCode is assigned.
				if(popupCode!=null){
					if(strGetCode!=null&&!strGetCode.equals("")){
						txt_getCode.setText(strGetCode);
					}else{
						txt_getCode.setText(strGetMessage);
					}
				}
				
				break;
			case"/mine/authorizeAPI/phone/edit":
				ParseJson.parseRegisterPlatformAccount(buf);
				// The parse step stores a result code in the application's user info, and the
				// checks below compare against that stored value.
				if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("SUCCESS")){
					Toast.makeText(instance, "设置成功", Toast.LENGTH_LONG).show();
				
					// Saves the account and password in shared preferences, sets RESULT_OK and
					// leaves the screen.
					SharedPrefsUtils.putValue(RegisterActivity.this, "TUIXIANG_ACCOUNT", phoneNumber);
					SharedPrefsUtils.putValue(RegisterActivity.this, "TUIXIANG_PASSWORD", telPwd);
					RegisterActivity.this.setResult(RESULT_OK);
					onBackPressed();
				}
				else if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("USED_NICKNAME")){
					Toast.makeText(instance, "昵称已被使用,请输入其他昵称", Toast.LENGTH_LONG).show();
				}
				else if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("NOT_USER")){
					Toast.makeText(instance, "用户不存在", Toast.LENGTH_LONG).show();
				}
				else{
					Toast.makeText(instance, "失败", Toast.LENGTH_LONG).show();
				}
				break;
			case"/mine/authorizeAPI/phoneCode":
				ParseJson.parseRegisterPlatformAccount(buf);
				// SUCCESS is the only result that moves on to step two; the other listed codes
				// show a toast and any unlisted code shows nothing.
				if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("USEDPHONE")){
				Toast.makeText(instance, "该手机号已经被注册", Toast.LENGTH_LONG).show();
				}
				else if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("SUCCESS")){
					toNext();
				}
				else if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("NOT_PHONE")){
					Toast.makeText(instance, "该手机号不存在，请重新输入手机号", Toast.LENGTH_LONG).show();
				}
				else if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("FAIL")){
					Toast.makeText(instance, "您的操作过于频繁，请等待两分钟之后再操作。", Toast.LENGTH_LONG).show();
				}
				
				break;
			case "/mine/authorizeAPI/invite":
				// A null result is shown as a wrong invite code, "0" goes on to the profile edit,
				// "2" opens picture verification, and any other code shows the server message.
				String resultCode=ParseJson.parseCharge(buf);
				if(resultCode!=null){
					String strFail=TuiXiangApplication.getInstance().getResultMessage();
					if(resultCode.equals("0")){
						if(TuiXiangApplication.getInstance().getUserInfo().getNickname().equals(nickNameEdit.getText().toString())){
							checkNickName("");
						}else{
							checkNickName(nickNameEdit.getText().toString());
						}
						
					}else if(resultCode.equals("2")){
						// flagType 10 and the collected sign-up values are passed along so the
						// verification screen can carry on the sign-up.
						Intent mCodeIntent = new Intent(this, PicAuthActivity.class);
						mCodeIntent.putExtra("flagType", 10);
						mCodeIntent.putExtra("mCode", inviteCode);
						mCodeIntent.putExtra("strPhoneUser", phoneNumber);
						mCodeIntent.putExtra("telPwd", telPwd);
						mCodeIntent.putExtra("nickName", nickNameEdit.getText().toString().trim());
						startActivity(mCodeIntent);
					}else{
						Toast.makeText(this, strFail, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, "错误的邀请码", Toast.LENGTH_SHORT).show();
				}
				break;
			case "/mine/authorizeAPI/phone/register":
				ParseJson.parseRegisterFromPhone(buf);
				// A wrong code swaps the hint row for the error row instead of showing a toast.
				if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("CODE_ERROR")){
					rl.setVisibility(View.INVISIBLE);
					rl_err_code.setVisibility(View.VISIBLE);
				}
				else if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("NOT_PHONE")){
					Toast.makeText(instance, "手机号码不存在", Toast.LENGTH_LONG).show();
				}
				else if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("ERROR")){
					Toast.makeText(instance, "未知异常", Toast.LENGTH_LONG).show();
				}
				else if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("EMPTY_PARAMS")){
					Toast.makeText(instance, "参数为空", Toast.LENGTH_LONG).show();
				}
				else if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("FAIL")){
					Toast.makeText(instance, "失败", Toast.LENGTH_LONG).show();
				}
				else if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("SUCCESS")){
					// A successful sign-up opens step three, which in turn asks for a random
					// invite code.
					setNickNameLayout();
				}
				break;
		}

	}
	

	@Override
	public void onRequestFailed() {
		
	}
	
	
	/**
	 * Created at construction time, before onCreate, so inintView can put them into aSet.
	 */
	AlphaAnimation aAnim = new AlphaAnimation(0, 2);
	AlphaAnimation aAnim1 = new AlphaAnimation(2, 0);
	AnimationSet aSet;
	
}
