/*
 * Drives a phone verification screen: it shows a picture captcha, asks the server to send a voice
 * code once the picture code is typed, then submits both codes together with an invitation code.
 * Every request sets httpType right before posting, and onRequestEnd switches on that value to
 * decide how to read the reply. A successful voice-code request starts a 60-second countdown that
 * locks the voice button, and a failed request reloads the captcha image. After a successful
 * invite check, flagType picks where to go next, and flag "10" adds a nickname and avatar update
 * whose success saves the phone and password to shared preferences.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

/**
 * 获取手机号验证码
 * 
 */
public class PicAuthActivity extends BaseActivity {
	ImageView authCode_pic;
	EditText authCode_txt;
	EditText voice_txt;
	private TextView view_tel;
	private Button btn_voice;
	/**
	 * Invitation code from the launching intent, sent with both typed codes in writeInvitation.
	 */
	private String mCode;
	private String strPhoneUser; //用户输入的手机号
	String picCodeUrl;
	String mUid;
	private String flagType;
	/**
	 * Countdown that locks the voice button for 60 seconds after a voice code is sent; created
	 * once in initview and cancelled in onDestroy.
	 */
	private TimeCount time;
	/**
	 * Password passed in by the caller, written to preferences only after the profile edit
	 * succeeds.
	 */
	String telPwd;
	String nickName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_auth);
		initview();
	}

	private void initview() {
		Intent getIntent = this.getIntent();
		mCode = getIntent.getStringExtra("mCode");
		// Read through String.valueOf so a numeric extra such as the int 1 compares as "1" in
		// onRequestEnd; null when the extra is absent.
		flagType = getIntent.hasExtra("flagType") ? String.valueOf(getIntent.getExtras().get("flagType")) : null;
		strPhoneUser = getIntent.getStringExtra("strPhoneUser");
		telPwd = getIntent.getStringExtra("telPwd");
		nickName = getIntent.getStringExtra("nickName");
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText("验证码");

		findViewById(R.id.back).setVisibility(View.GONE);
		btn_voice = (Button) findViewById(R.id.btn_voice);
		authCode_pic = (ImageView) findViewById(R.id.authCode_pic);
		authCode_txt = (EditText) findViewById(R.id.authCode_txt);
		voice_txt = (EditText) findViewById(R.id.voice_txt);
		view_tel = (TextView) findViewById(R.id.view_telphone);
		if(strPhoneUser!=null){
		view_tel.setText(strPhoneUser);
		}
		mUid = TuiXiangApplication.getInstance().getUserInfo().getUid();
		// Encoded once here so the uid can go into the query string, then reused for every captcha
		// reload.
		mUid = URLEncoder.encode(mUid);
		// The current time in the t parameter makes each captcha URL differ from the previous one,
		// so every load asks the server for a new picture.
		picCodeUrl = "http://www.app-server.example:9090" + "/randomAPI/rand?t="
				+ Utility.getNowMillis() + "&uid=";
		picCodeUrl = picCodeUrl + mUid;
		AsyncImageLoader.getInstance().displayImage(picCodeUrl, authCode_pic);
		//图片验证码是否输入正确后，在进行发送语音验证码
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	/**
	 * Click handler for the layout's views, dispatched by view id: the title bar goes back, the
	 * image reloads the captcha, and the two buttons check their input before sending a request.
	 */
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.layout_titles:
			onBackPressed();
			break;
		case R.id.authCode_pic:
			//子友手机注册成功图片验证码刷新次数
			MobclickAgent.onEvent(PicAuthActivity.this, "CMFADA");
			picCodeUrl = "http://www.app-server.example:9090" + "/randomAPI/rand?t="
					+ Utility.getNowMillis() + "&uid=";
			picCodeUrl = picCodeUrl + mUid;
			AsyncImageLoader.getInstance().displayImage(picCodeUrl,
					authCode_pic);
			break;
			//获取语音验证码操作
		case R.id.btn_voice:
			// 子友手机注册成功图片验证码获取语音验证码点击量
			MobclickAgent.onEvent(PicAuthActivity.this, "CMFADB");
			// Trimmed, so input of only spaces counts as empty and shows the hint instead of
			// sending a request.
			String mTxtCode = authCode_txt.getText().toString().trim();
			if (mTxtCode.equals("") || mTxtCode == null) {
				((TextView) findViewById(R.id.authCode_hint)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.authCode_hint)).setText("请输入正确的图片验证码!");
				// The hint hides itself after 5000 ms; each empty-input attempt posts its own
				// delayed hide.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((TextView) findViewById(R.id.authCode_hint)).setVisibility(View.INVISIBLE);
					}
				}, 5000);
				return;
			} else {
				voiceCode(mTxtCode);
			}
			break;
		case R.id.btn_authCode:
			// 子友手机注册成功短信验证码获取短信验证码点击量
			MobclickAgent.onEvent(PicAuthActivity.this, "CMFADC");
			// The picture code and the voice code are checked in that order, and the first empty
			// one shows its own hint and stops before the invite request.
			String txtCode = authCode_txt.getText().toString().trim();
			if (txtCode.equals("") || txtCode == null) {
				((TextView) findViewById(R.id.authCode_hint)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.authCode_hint)).setText("请输入正确的图片验证码!");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((TextView) findViewById(R.id.authCode_hint)).setVisibility(View.INVISIBLE);
					}
				}, 5000);
				return;
			}

			String VoiceCode = voice_txt.getText().toString().trim();
			if (VoiceCode.equals("") || VoiceCode == null) {
				((TextView) findViewById(R.id.authCode_hint)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.authCode_hint)).setText("请输入正确的声音验证码!");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((TextView) findViewById(R.id.authCode_hint)).setVisibility(View.INVISIBLE);
					}
				}, 5000);
				return;
			} else {
				writeInvitation(txtCode, VoiceCode);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取语音验证码接口
	 */
	public void voiceCode(String mTxtCode) {
		// Setting httpType before the post is what routes the reply to the voice-code branch of
		// onRequestEnd.
		httpType = "/txUserAPI/getVoiceVerificationCode";
		String url = "http://www.app-server.example:9090"
				+ httpType;
		String buf = InterfaceParameter.getVoiceVerificationCode(strPhoneUser, mTxtCode);
		HttpManager.getInstance().requestPost(url, buf, "", this);
	}

	/**
	 * 接受邀请码接口
	 */
	public void writeInvitation(String txtCode, String VoiceCode) {
		httpType = "/mine/authorizeAPI/invite";
		String url = "http://www.app-server.example:9090"
				+ httpType;
		// The request body combines the invitation code from the intent with the two codes the
		// user typed.
		String buf = InterfaceParameter.writeInvitation(mCode, txtCode, VoiceCode, this);
		HttpManager.getInstance().requestPost(url, buf, "正在加载...", this);

	}

	/**
	 * 修改昵称和头像
	 * @param nickName 
	 */
	private void checkNickName(String nickName) {
		// Fallback avatar, used when no image was chosen.
		String telImg = "http://www.qqpk.cn/Article/UploadFiles/201112/20111201165757227.jpg";
		// An avatar upload runs first only when both uploadImage and filename, fields inherited
		// from the base class, are set.
		if (uploadImage != null && filename != null) {
			// 上传头像
			updateFile();
		}
		// With no image, the fallback is sent so the edit request always carries an avatar value.
		if (uploadImage == null) {
			uploadImage = telImg;
		}
		String userid = TuiXiangApplication.getInstance().getUserInfo()
				.getUid();
		httpType = "/mine/authorizeAPI/phone/edit";
		String url = "http://www.app-server.example:9090"
				+ httpType;
		// nickName arrives empty when the flag "10" branch found it equal to the current nickname.
		String buf = InterfaceParameter.checkNickNameAndHead(userid,
				uploadImage, nickName, strPhoneUser);
		HttpManager.getInstance().requestPost(url, buf, "正在加载...", this);
	}

	/**
	 * Routes each reply by httpType, the path of the most recent request; after voiceCode, for
	 * example, a result of "0" starts the countdown and any other result reloads the captcha.
	 */
	@Override
	public void onRequestEnd(String buf) {
		switch (httpType) {
		case "/txUserAPI/getVoiceVerificationCode": {
			String resultCode = ParseJson.parsePicCode(buf);
			// The message stored by the parser is shown under the inputs for 5 seconds whatever
			// the result code.
			String strMessage = TuiXiangApplication.getInstance()
					.getResultMessage();
			((TextView) findViewById(R.id.authCode_hint)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.authCode_hint)).setText(strMessage);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					((TextView) findViewById(R.id.authCode_hint)).setVisibility(View.INVISIBLE);
				}
			}, 5000);
			if (resultCode.equals("0")) {
				// 验价码发送成功同时开启定时器操作。
				time.start();
			} else {
				// 验证码发送失败的情况下，同时刷新图片操作
				// 获取验证码图片验证码
				picCodeUrl = "http://www.app-server.example:9090" + "/randomAPI/rand?t="
						+ Utility.getNowMillis() + "&uid=";
				picCodeUrl = picCodeUrl + mUid;
				AsyncImageLoader.getInstance().displayImage(picCodeUrl,
						authCode_pic);
			}
		}
			break;
		case "/mine/authorizeAPI/invite": {
			//手机注册接受邀请码点击量
			MobclickAgent.onEvent(PicAuthActivity.this, "CMFADD");
			String resultCode = ParseJson.parseCharge(buf);
			// A null code means the reply could not be read; a generic failure text is shown and
			// the captcha is kept.
			if (resultCode != null) {
				String strFail = TuiXiangApplication.getInstance()
						.getResultMessage();
				if (resultCode.equals("0")) {
					MobclickAgent.onEvent(PicAuthActivity.this, "CAQA");
					// Any flagType other than "1", "0" or "10", or none, leaves this screen open
					// after a successful check.
					if (flagType != null) {
						// 验证码校验成功之后，判断从哪页过来的选着从哪页过来，然后再做跳转操作
						if (flagType.equals("1")) {
							TuiXiangActivity.getInstance().openMine();
							// Tells the profile editor that verification passed before returning
							// to it.
							EditPersonalActivity.isCode = true;
							onBackPressed();
							
						}
						if (flagType.equals("0")) {
							EditPersonalActivity.isCode = true;
							onBackPressed();
						}
						if (flagType.equals("10")) {
							//判断用户修改的昵称有没有与用户之前昵称相同
							if(TuiXiangApplication.getInstance().getUserInfo().getNickname().equals(nickName)){
								checkNickName("");
							} else{
								checkNickName(nickName);
							}
							
						}

					}
				} else {
					((TextView) findViewById(R.id.authCode_hint)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.authCode_hint)).setText(strFail);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							((TextView) findViewById(R.id.authCode_hint)).setVisibility(View.INVISIBLE);
						}
					}, 5000);
					// 验证码校验失败之后，同时刷新图片操作
					picCodeUrl = "http://www.app-server.example:9090" + "/randomAPI/rand?t="
							+ Utility.getNowMillis() + "&uid=";
					picCodeUrl = picCodeUrl + mUid;
					AsyncImageLoader.getInstance().displayImage(picCodeUrl,
							authCode_pic);
				}
			} else {
				((TextView) findViewById(R.id.authCode_hint)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.authCode_hint)).setText("验证失败");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((TextView) findViewById(R.id.authCode_hint)).setVisibility(View.INVISIBLE);
					}
				}, 5000);
			}

		}
			break;
			
		case "/mine/authorizeAPI/phone/edit": {
			
			// Parsing stores the result code on the user info, which the next line reads back.
			ParseJson.parseRegisterPlatformAccount(buf);
			String code = TuiXiangApplication.getInstance().getUserInfo().getResCode();
			if (code.equals("SUCCESS")) {
				Toast.makeText(this, "设置成功", Toast.LENGTH_LONG).show();
				// 保存账号与密码
				SharedPrefsUtils.putValue(this, "TUIXIANG_ACCOUNT", strPhoneUser);
				SharedPrefsUtils.putValue(this, "TUIXIANG_PASSWORD", telPwd);
				this.setResult(RESULT_OK);
				onBackPressed();
				
				
			} else if (code.equals("USED_NICKNAME")) {
				Toast.makeText(this, "昵称已被使用,请输入其他昵称", Toast.LENGTH_LONG)
						.show();

			} else if (code.equals("NOT_USER")) {
				Toast.makeText(this, "用户不存在", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();

			}
		}
			break;
		default:
			break;
		}

	}

	@Override
	public void onRequestFailed() {

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops later ticks from touching btn_voice once the screen is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Countdown bound to btn_voice: each tick locks the button, switches its colour and shows
	 * whole seconds left, and finishing restores its label, colour and clickability.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_voice.setText("获取语音验证码");
			btn_voice.setClickable(true);
			btn_voice.setBackgroundResource(R.color.btn_voice1);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_voice.setBackgroundResource(R.color.btn_voice);
			btn_voice.setClickable(false);
			// Integer division drops the remainder, so 42750 ms left shows as "42S".
			btn_voice.setText(millisUntilFinished / 1000 + "S");
		}
	}
}
