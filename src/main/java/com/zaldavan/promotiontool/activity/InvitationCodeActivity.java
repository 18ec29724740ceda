/*
 * Lets a signed-in user type an invitation code, or pick a random one from a popup, and submit it.
 * Each of the three requests is posted through HttpManager with this activity. Replies are handled
 * in onRequestEnd, which picks its branch by the httpType set just before the request. Submitting
 * is a chain: query the user's details to learn the bound phone, then post the code, then route on
 * the result code. The static flagType decides whether the skip button shows and whether leaving
 * calls TuiXiangActivity.openMine, and it is passed on to the next screen.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.AllUserListBean;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class InvitationCodeActivity extends BaseActivity {
	/**
	 * Text view inside the popup; null until PopupEditCode inflates it, which is why onRequestEnd
	 * checks popupCode before touching it.
	 */
	TextView txt_getCode;
	private EditText edit_invitation_code;
	private PopupWindow popupCode;
	/**
	 * strGetCode holds the last random code the server returned with success, and strGetMessage
	 * holds the message from the latest fetch. strPhoneUser is the bound phone from the user
	 * query, left unchanged when that query parses to nothing.
	 */
	private String strGetCode, strGetMessage, strPhoneUser;
	private String mUid, mCode;// 用于提交的uid和邀请码
	/**
	 * Static, so its value carries across instances; 1 makes every exit path call openMine, and 0
	 * hides the skip button.
	 */
	public static int flagType;
	/**
	 * Swaps the field's left icon: one icon once any character is typed, the other when the text
	 * is cleared to length 0.
	 */
	public TextWatcher edit_code = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				Drawable pIcon = getResources().getDrawable(
						R.drawable.invitation_code_id2);
				edit_invitation_code.setCompoundDrawablesWithIntrinsicBounds(
						pIcon, null, null, null);

			} else {
				Drawable pIcon = getResources().getDrawable(
						R.drawable.invitation_code_id1);
				edit_invitation_code.setCompoundDrawablesWithIntrinsicBounds(
						pIcon, null, null, null);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation_code);
		MobclickAgent.onEvent(this, "CMFA");// 记录我的页面邀请码点击事件
		initView();
	}

	private void initView() {
		TextView title = (TextView) this.findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.title_invitation_code);
		edit_invitation_code = (EditText) findViewById(R.id.edit_invitation_code);
		edit_invitation_code.addTextChangedListener(edit_code);
		// The skip button only shows when flagType is not 0.
		if (flagType == 0) {
			Button jumpOver = (Button) findViewById(R.id.jumpOver);
			jumpOver.setVisibility(View.GONE);
		}
		// Fetches a code right away so the popup already has one to show when it is opened.
		randomCode();
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			if (flagType == 1) {
				TuiXiangActivity.getInstance().openMine();
			}
			onBackPressed();
			break;

		case R.id.btn_nocode:
			MobclickAgent.onEvent(this, "CMFAB");// 记录无邀请码点击事件
			PopupEditCode();
			break;
		case R.id.invitation_code_submit:
			MobclickAgent.onEvent(this, "CMFAA");// 记录点击提交事件
			// Trimmed, so input of only spaces counts as empty and gets the prompt instead of a
			// request.
			mCode = edit_invitation_code.getText().toString().trim();
			if (mCode != null && !mCode.equals("")) {
				getAllUserList();// 获得uid详情,查看手机是否绑定
			} else {
				Toast.makeText(InvitationCodeActivity.this, "请输入的邀请码",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.jumpOver:
			if (flagType == 1) {
				TuiXiangActivity.getInstance().openMine();
			}
			onBackPressed();
			break;
		case R.id.btn_refresh_code:
			MobclickAgent.onEvent(this, "CMFABB");// 记录刷新邀请码点击事件
			randomCode();
			break;
		case R.id.btn_close_code:
			popupCode.dismiss();
			break;
		default:
			break;
		}
	}

	/*
	 * 随机获取一个邀请码(包含两种情况，第一次请求获得一个邀请码，点击获取按钮获得一个邀请码
	 */
	public void randomCode() {
		httpType = "/txUserAPI/getRandomInvitationCode";// 接口区分
		String strUrl = "http://www.promo-host.example:9090/txUserAPI/getRandomInvitationCode";
		// The request body is an empty string; no parameters are sent.
		HttpManager.getInstance().requestPost(strUrl, "", "正在加载...", this);
	}

	/*---------------提交邀请码-----------------*/
	public void writeInvitation() {
		MobclickAgent.onEvent(this, "CMFAD");// 记录提交邀请码事件
		httpType = "/mine/authorizeAPI/invite";// 接口区分
		String strUrl = "http://www.promo-host.example:9090/mine/authorizeAPI/invite";
		// The submitted code comes from the mCode field, set at submit time in onViewClick.
		String params = InterfaceParameter.writeInvitation(mCode, null, "",
				InvitationCodeActivity.this);
		HttpManager.getInstance().requestPost(strUrl, params, "正在加载...",
				this);
	}

	/*
	 * 查询用户信息，用来判断是否已绑定手机
	 */
	public void getAllUserList() {
		httpType = "/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList";
		// With no uid the user is only told to log in; no request is sent, so the submit chain
		// stops here.
		if (TuiXiangApplication.getInstance().getUserInfo().getUid() == null) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			mUid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			String strUrl = "http://www.promo-host.example:9090/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList";
			// The request body is built from the uid by InterfaceParameter.getMyInterest.
			String id = InterfaceParameter.getMyInterest(mUid);
			HttpManager.getInstance().requestPost(strUrl, id, "正在加载...", this);
		}
	}

	@Override
	public void onRequestEnd(String msg) {
		switch (httpType) {
		case "/txUserAPI/getRandomInvitationCode":
			// This local list shadows the mCode field, so the submit branch below reads the field
			// as this.mCode. Index 0 is the message, 1 the code and 2 the status flag.
			List<String> mCode = ParseJson.parseRandomCode(msg);
			if (mCode.get(2).equals("1")) {// 返回1为成功，其他为失败
				// On failure strGetCode keeps its earlier value, so a code fetched before stays on
				// display.
				strGetCode = mCode.get(1);
			}
			strGetMessage = mCode.get(0);
			// Only updates the popup when it has been built; otherwise the values wait in the
			// fields for PopupEditCode to show.
			if (popupCode != null) {
				if (strGetCode != null && !strGetCode.equals("")) {

					txt_getCode.setText(strGetCode);
				} else {
					txt_getCode.setText(strGetMessage);
				}

			}
			break;
		case "/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList":
			AllUserListBean mUserListBean = ParseJson.parseAllUserList(msg);
			// A null bean leaves strPhoneUser as it was, and the code is submitted either way.
			if (mUserListBean != null) {
				strPhoneUser = mUserListBean.getPHONE();// 已绑定手机
			}
			// Second step of submit: the phone lookup has to finish first so the result branch
			// below knows whether a phone is bound.
			writeInvitation();
			break;
		case "/mine/authorizeAPI/invite":
			// A null result code is treated as a wrong code.
			String resultCode = ParseJson.parseCharge(msg);
			if (resultCode != null) {
				// Read before branching, but only shown for result codes other than 0 and 2.
				String strFail = TuiXiangApplication.getInstance()
						.getResultMessage();// 错误信息提示
				if (resultCode.equals("0")) {// 码正确，直接进入我的。
					MobclickAgent.onEvent(this, "CAQA");// 验证码成功时间
					if (flagType == 1) {
						TuiXiangActivity.getInstance().openMine();
					}
					// Static flag set on EditPersonalActivity to mark that a code was accepted.
					EditPersonalActivity.isCode = true;
					onBackPressed();
				} else if (resultCode.equals("2")) {
					if (strPhoneUser != null && !strPhoneUser.equals("")) {// 已验证手机，直接去验证
						Intent mCodeIntent = new Intent(this,
								PicAuthActivity.class);
						mCodeIntent.putExtra("flagType", flagType);
						mCodeIntent.putExtra("mCode", this.mCode);
						mCodeIntent.putExtra("strPhoneUser", strPhoneUser);// 已验证手机号
						startActivity(mCodeIntent);
						finish();
					} else {// 未验证手机，跳转手机验证
						MobclickAgent.onEvent(this, "CAH");// 记录手机号验证点击事件
						ChargeBindActivity.isCodeBind = "PICAUTH";// 从邀请码进入标志
						Intent mCodeIntent = new Intent(this,
								ChargeBindActivity.class);
						mCodeIntent.putExtra("flagType", flagType);
						mCodeIntent.putExtra("mCode", this.mCode);
						mCodeIntent.putExtra("strPhoneUser", strPhoneUser);
						startActivity(mCodeIntent);
						finish();
					}
				} else {// 错误信息
					Toast.makeText(InvitationCodeActivity.this, strFail,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(InvitationCodeActivity.this, "请输入正确的邀请码",
						Toast.LENGTH_SHORT).show();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Treats the back key like the back and skip buttons, then still passes the key to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (flagType == 1) {
				TuiXiangActivity.getInstance().openMine();
			}
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/*---------------------- 没有验证码的弹出框 -----------------------*/
	@SuppressWarnings("deprecation")
	private void PopupEditCode() {
		LayoutInflater inflater = (LayoutInflater) InvitationCodeActivity.this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated anew on each call, so txt_getCode always points at the newest popup.
		View mView = inflater.inflate(R.layout.popu_no_code, null);
		txt_getCode = (TextView) mView.findViewById(R.id.txt_getCode);// 获得随机推荐码
		// Shows the fetched code, or the server's message when no code has been fetched.
		if (strGetCode != null && !strGetCode.equals("")) {
			txt_getCode.setText(strGetCode);
		} else {
			txt_getCode.setText(strGetMessage);
		}
		mView.findViewById(R.id.btn_select_code).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(InvitationCodeActivity.this,
								"CMFABA");// 无邀请码点击选用
						// Choosing only fills the field and closes the popup when a code exists;
						// otherwise the popup stays open.
						if (strGetCode != null && !strGetCode.equals("")) {
							edit_invitation_code.setText(strGetCode);
							popupCode.dismiss();
						}
					}
				});
		// Sized to the full display width and height from the display metrics; the last argument
		// makes the window focusable.
		popupCode = new PopupWindow(mView, getApplicationContext()
				.getResources().getDisplayMetrics().widthPixels,
				getApplicationContext().getResources().getDisplayMetrics().heightPixels,
				true);
		// On older platform versions a PopupWindow needs a background set before outside touches
		// and back can dismiss it.
		popupCode.setBackgroundDrawable(new BitmapDrawable());
		popupCode.setFocusable(true);
		popupCode.setOutsideTouchable(true);
		popupCode.update();
		// Anchored to the title layout at offset 0,0 with no gravity.
		popupCode.showAtLocation((View) findViewById(R.id.layout_titles),
				Gravity.NO_GRAVITY, 0, 0);
	}
}
