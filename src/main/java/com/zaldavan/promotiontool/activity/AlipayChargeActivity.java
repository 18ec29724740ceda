/*
 * Lets a logged-in user withdraw their coin balance to an Alipay account. initView reads the uid
 * and balance from the application's user info. onViewClick validates the account and amount,
 * saves the account through ClassPhoneAction, then posts a query for the user's authorization
 * info. onRequestEnd routes each response by the http type stored in the application singleton:
 * with no bound phone it hands the account and amount to ChargeBindActivity through that class's
 * static fields, otherwise it requests an SMS code and, on SUCCESS, fills
 * AlipayChargeCodeActivity's static fields and starts it.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.action.ClassPhoneAction;
import com.zaldavan.promotiontool.adapter.ChargePhoneAdapter;
import com.zaldavan.promotiontool.bean.AddPhoneBean;
import com.zaldavan.promotiontool.bean.AllUserListBean;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付宝提现展示页面
 */
public class AlipayChargeActivity extends BaseActivity implements HttpCallBack {

	/**
	 * mPopuAlipay lists saved accounts under the account field; mPopuFail is the full-screen
	 * notice shown when the balance is too low.
	 */
	private PopupWindow mPopuAlipay,mPopuFail;
	
	private EditText alipayId,alipayMoney;
	
	/**
	 * Balance in whole coins; stays 0 when no user is logged in.
	 */
	private int moneyGold;
	
	/**
	 * Trimmed inputs captured on submit and read again in onRequestEnd to pass on to the next
	 * screen, so they must be set before the request's response arrives.
	 */
	private String strAlipayId,strAlipayMoney;
	
	List<AddPhoneBean> mAlipayList = new ArrayList<AddPhoneBean>();
	private ChargePhoneAdapter mAlipayAdapter;//支付宝账号列表适配器
	
	private String strPhoneUser,mUid;
	
	/**
	 * Static flag set by AlipayChargeCodeActivity after a successful withdrawal, so that returning
	 * to this screen closes it.
	 */
	public static boolean isAlipayCharge;//判断支付宝是否提现成功
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before finishing so a later instance of this screen is not closed on
		// its first resume.
		if(isAlipayCharge){
			isAlipayCharge = false;
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay_charge);
		
		inTimes = Utility.getNowTime();
		
		// 初始化布局
		initView();	
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		if( TuiXiangApplication.getInstance().getUserInfo() == null){
			Toast.makeText(AlipayChargeActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
		}else {
			mUid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			// A null money value counts as "0"; parsing as a float and calling intValue truncates,
			// so "35.8" gives 35 coins.
			moneyGold=Float.valueOf((TuiXiangApplication.getInstance().getUserInfo().getUserMoney()==null)?"0":TuiXiangApplication.getInstance().getUserInfo().getUserMoney()).intValue();
			
		}
		
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("支付宝提现");
		
		TextView alipay_myGold = (TextView) findViewById(R.id.alipay_myGold_txt);
		alipay_myGold.setText(moneyGold + "金币");
		
		TextView alipay_numWithdrawals = (TextView) findViewById(R.id.alipay_numWithdrawals);
		alipay_numWithdrawals.setText(moneyGold+"金币");
		
		TextView txtAlipayWorths = (TextView) findViewById(R.id.alipay_worths);
		txtAlipayWorths.setText(moneyGold+ "元");
		
		alipayId = (EditText) findViewById(R.id.alipayId);
		alipayMoney = (EditText) findViewById(R.id.alipayMoney);
		
		// The same threshold of 21 coins is checked again in onViewClick, so this label only warns
		// in advance.
		if(moneyGold < 21) {
			TextView txtCharget = (TextView) findViewById(R.id.alipayNext);
			txtCharget.setText("余额不足");
		}
	}
	

	/**
	 * 单击事件分发处理
	 */
	public void onViewClick(View view) {
		// Read on every click, before the switch, so the account field must already be bound even
		// when the click is the back button.
		strAlipayId = alipayId.getText().toString().trim();
		switch (view.getId()) {
		// 点击左上角图标，结束当前界面的跳转
		case R.id.back:
			finish();
			break;
		case R.id.AlipayList:
			PopupAlipay();
			break;
		case R.id.alipayNext:
			MobclickAgent.onEvent(AlipayChargeActivity.this, "CEABC");
			if(moneyGold < 21) {
				PopupSubmitFail();
			}else{
				strAlipayMoney = alipayMoney.getText().toString().trim();
				if(strAlipayId.equals("") || strAlipayId == null) {
					Toast.makeText(AlipayChargeActivity.this, "请输入正确的支付宝账号 ！", Toast.LENGTH_SHORT).show();
				}else if(strAlipayMoney.equals("") || strAlipayMoney == null || !strAlipayMoney.matches("\\d{1,9}")){
					Toast.makeText(AlipayChargeActivity.this, "请输入正确的提现金额 ！", Toast.LENGTH_SHORT).show();
				}else if(moneyGold < Integer.parseInt(strAlipayMoney) + 1) {
					PopupSubmitFail();
				}else{
					if (mUid != null) {
						// Stores the entered account so it appears in the list popup the next time
						// it is opened.
						ClassPhoneAction.getInstance().updateAlipay(
								new AddPhoneBean(mUid,strAlipayId,""));
					}else {
						Toast.makeText(AlipayChargeActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					}
					// Continues the withdrawal; the response is handled in onRequestEnd under the
					// user-list http type.
					getAllUserList();
				}
			}
			break;
		case R.id.btn_hints_fail:
			TuiXiangActivity.getInstance().openFind();
			break;
		default:
			break;
		}
	}
	
	//弹窗提醒无法提现
	private void PopupSubmitFail() {
		LayoutInflater inflater = (LayoutInflater) this 
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = inflater.inflate(R.layout.popu_hints, null);
		TextView btn_hints_fail = (TextView) mView.findViewById(R.id.btn_hints_fail);
		btn_hints_fail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the find section on the main screen, then leaves this page.
				TuiXiangActivity.getInstance().openFind();
				AlipayChargeActivity.this.onBackPressed();
			}
		});
		// Sized to the whole display and dropped below the title bar, so it covers the form.
		mPopuFail = new PopupWindow(mView,
				getApplicationContext().getResources().getDisplayMetrics().widthPixels,
				getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
		mPopuFail.setBackgroundDrawable(new BitmapDrawable());
		mPopuFail.setFocusable(true);// 设置PopupWindow可获得焦点
		mPopuFail.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
		mPopuFail.update();
		mPopuFail.showAsDropDown(findViewById(R.id.layout_titles));
	}

	// 支付宝账号列表弹窗
	private void PopupAlipay() {
		LayoutInflater inflater = (LayoutInflater) this 
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = inflater.inflate(R.layout.phone_charge_tellist, null);
		
		ListView myPhoneList = (ListView) mView.findViewById(R.id.myPhoneList);

		// The list is reloaded on each open, and the item click reads this same list, so positions
		// match the adapter.
		mAlipayList = ClassPhoneAction.getAlipayLists(mUid);
		mAlipayAdapter = new ChargePhoneAdapter(mAlipayList);
		myPhoneList.setAdapter(mAlipayAdapter);
		
		myPhoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				alipayId.setText(mAlipayList.get(position).getAlipaynum());
				mPopuAlipay.dismiss();
			}
		});
		
		// Width matches the account field so the list lines up directly under it; height is a
		// fifth of the screen.
		mPopuAlipay = new PopupWindow(mView, alipayId.getWidth(),
				getApplicationContext().getResources().getDisplayMetrics().heightPixels/5, true);
		mPopuAlipay.setBackgroundDrawable(new BitmapDrawable());
		mPopuAlipay.setFocusable(true);// 设置PopupWindow可获得焦点
		mPopuAlipay.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
		mPopuAlipay.update();
		mPopuAlipay.showAsDropDown(findViewById(R.id.alipayId));
	}

	public void getAllUserList() {
		// The http type must be set before posting because onRequestEnd switches on it; a later
		// request that sets a new type changes how this response is routed.
		TuiXiangApplication.getInstance().setHttpType("/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList");
		String params = InterfaceParameter.getMyInterest(mUid);
		HttpManager.getInstance().requestPost("http://www.sample-host.example:9090/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList", params, "正在加载...",this);
	}

	// 获取手机验证码
	public void getPhoneCode(String phone) {
		TuiXiangApplication.getInstance().setHttpType("/mine/authorizeAPI/sendSmsCode");
		String params = InterfaceParameter.checkPhoneCode(phone);
		HttpManager.getInstance().requestPost("http://www.sample-host.example:9090/mine/authorizeAPI/sendSmsCode", params, "正在加载...",this);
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
		// Routes by the last http type stored in the application, not by anything in the response
		// body.
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		// 获取所有用户个人信息
		case "/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList":
			AllUserListBean mUserListBean = ParseJson.parseAllUserList(buf);
			if (mUserListBean != null ) {
				    strPhoneUser = mUserListBean.getPHONE();
					// With no phone on record, the user is sent to the bind screen, which receives
					// the channel, account and amount through its static fields.
					if (strPhoneUser == null || strPhoneUser.equals("")) {
						ChargeBindActivity.isCodeBind = "ALIPAY";
						ChargeBindActivity.account_bind = strAlipayId;
						ChargeBindActivity.money_bind = strAlipayMoney;
						startActivity(new Intent(AlipayChargeActivity.this, ChargeBindActivity.class));
					}else {
						// With a phone on record, an SMS code is requested and its result arrives
						// in the sendSmsCode case below.
						getPhoneCode(strPhoneUser);
					}
			}
			break;
			
		  case "/mine/authorizeAPI/sendSmsCode":
				String resultCode = ParseJson.parsePhoneCode(buf);
				// An empty result is treated as a failed send.
				if (!resultCode.equals("")) {
					if (resultCode.equals("SUCCESS")) {
						Toast.makeText(AlipayChargeActivity.this, "验证码已发送,请耐心等候!", Toast.LENGTH_SHORT).show();
						AlipayChargeCodeActivity.isCode = "ALIPAY";
						try {
							// The uid is decrypted before handing it on; if decryption throws,
							// uid_code keeps whatever value it held before.
							AlipayChargeCodeActivity.uid_code = DES.decryptDES(mUid,"DES_KEY_PLACEHOLDER");
						} catch (Exception e) {
							e.printStackTrace();
						}
						AlipayChargeCodeActivity.money_code = strAlipayMoney;
						AlipayChargeCodeActivity.phone_code = strPhoneUser;
						AlipayChargeCodeActivity.account_code = strAlipayId;
						startActivity(new Intent(AlipayChargeActivity.this, AlipayChargeCodeActivity.class));
					}else if (resultCode.equals("FAIL")) {
						Toast.makeText(AlipayChargeActivity.this, "发送验证码失败!", Toast.LENGTH_SHORT).show();
					}else if (resultCode.equals("USEDPHONE")){
						Toast.makeText(AlipayChargeActivity.this, "改手机号已经被使用!", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(AlipayChargeActivity.this, "发送验证码失败!", Toast.LENGTH_SHORT).show();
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
	
	@Override
	protected void onPause() {
		overTimes = Utility.getNowTime();
		// Logs the visit with the entry time taken in onCreate and the exit time taken here.
		getAppLog("支付宝提现", "CEAB", "我的", "C", "提现页", "CEA", inTimes, "", "0", overTimes, "success", "支付宝提现", "", "", "", "");
		super.onPause();
	}
}
