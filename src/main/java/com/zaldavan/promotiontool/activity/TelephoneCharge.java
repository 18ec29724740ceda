/*
 * Lets a logged-in user turn gold coins into phone credit. It reads the balance from the
 * application's user info, pre-fills the recharge number from the server, and collects an amount,
 * the number, a contact phone and a QQ. Submitting checks the inputs locally and then runs a
 * version check, whose reply starts the charge request; the charge reply opens a result popup. All
 * three requests share one handler, onRequestEnd, which picks its branch from the request type
 * last stored on the application singleton, so each request method stores that type before
 * posting.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zaldavan.promotiontool.bean.AppVersionBean;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现 - 话费充值
 * */
public class TelephoneCharge extends BaseActivity implements HttpCallBack{
	
	private ChargePhoneAdapter mPhoneAdapter;
	private EditText rechargePhone_edit,LinkmanPhone,LinkmanQQ;
	private TextView btn_hints_fail,money10, money20, money30, money50,money100, money200;
	private Button submit_phone;

	/**
	 * Single-select state for the six amount tiles: at most one flag is true after any tile tap.
	 */
	private boolean isMoney10 = false, isMoney20 = false, isMoney30 = false,isMoney50 = false, isMoney100 = false, isMoney200 = false;//是否选择充值
	/**
	 * Holds the chosen amount as text, such as "50", or "" when no tile is selected.
	 */
	private String strChargeMoney = "";
	
	private String mUid;
	private String strPhone,strLinkmanPhone,strLinkmanQQ,strTel_fail,orderNo;
	/**
	 * isResult picks the success or failure panel in PopupSubmit; isCharge becomes true only after
	 * a successful charge and makes onResume close the page.
	 */
	private boolean isCharge, isResult= false;
	/**
	 * Whole coins from the stored balance string, with the fraction dropped: "12.9" gives 12.
	 */
	private int moneyGold;
	private String strPhoneUser ;
	private PopupWindow mPopuPhone,mPopuMoney,mPopuSubmit,mPopuFail;
	private AppVersionBean versionBean;
	List<AddPhoneBean> mPhoneList = new ArrayList<>();
	
	@Override
	protected void onResume() {
		super.onResume();
		// Once a charge has succeeded, returning to this page finishes it instead of showing the
		// form again.
		if (isCharge) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tel_charge);
		// Entry time, paired with overTimes in the getAppLog calls of PopupSubmit and onPause.
		inTimes= Utility.getNowTime();
		initView();
	}

	private void initView() {
		// Without a uid the page finishes; otherwise the balance is read, defaulting to "0" when
		// absent, and the stored phone number is requested.
		if (TuiXiangApplication.getInstance().getUserInfo().getUid()==null) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			finish();
		}else {
			mUid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			String money;
			money=TuiXiangApplication.getInstance().getUserInfo()
					.getUserMoney() == null ? "0"
							: TuiXiangApplication.getInstance().getUserInfo()
							.getUserMoney();
			moneyGold = Float.valueOf(money).intValue();
			getAllUserList();
			
		}
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText("话费充值");
		((TextView) findViewById(R.id.myGold_txt)).setText(moneyGold+"金币");// 我的金币
		
		((TextView) findViewById(R.id.numWithdrawals)).setText(moneyGold+"金币");// 能提取的金币数
		((TextView) findViewById(R.id.worths)).setText(moneyGold+"元");// 折合金额
		
		rechargePhone_edit = (EditText) findViewById(R.id.rechargePhone_edit);
		LinkmanPhone = (EditText) findViewById(R.id.LinkmanPhone);
		LinkmanQQ = (EditText) findViewById(R.id.LinkmanQQ);
		money10 = (TextView) findViewById(R.id.money10);
		money20 = (TextView) findViewById(R.id.money20);
		money30 = (TextView) findViewById(R.id.money30);
		money50 = (TextView) findViewById(R.id.money50);
		money100 = (TextView) findViewById(R.id.money100);
		money200 = (TextView) findViewById(R.id.money200);
		submit_phone = (Button) findViewById(R.id.submit_phone);
		// The smallest amount, 10, needs one extra coin under the submit check, so a balance below
		// 11 cannot pay for any tile.
		if (moneyGold<11) {
			submit_phone.setText("余额不足");
		}
	}
	
	/**
	 * 手机号popu
	 * */
	private void PopupPhone() {
		View mView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.phone_charge_tellist, null);
		ListView myPhoneList =(ListView)mView.findViewById(R.id.myPhoneList);	
		mView.findViewById(R.id.ll_list_bg).setBackgroundResource(R.drawable.bg_tel_recharge_edit_jian);
		// The saved numbers for this uid are reloaded on every open, and the field is replaced, so
		// the click handler indexes the same list the adapter shows.
		mPhoneList=ClassPhoneAction.getPhoneLists(mUid);
		mPhoneAdapter=new ChargePhoneAdapter(mPhoneList);
		myPhoneList.setAdapter(mPhoneAdapter);
		myPhoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
				rechargePhone_edit.setText(mPhoneList.get(pos).getTelPhone());
				mPopuPhone.dismiss();
			}
		});
		// The drop-down is as wide as the number field and one fifth of the screen height, for
		// example 384 px on a 1920 px screen; the final true makes it focusable.
		mPopuPhone = new PopupWindow(mView,rechargePhone_edit.getWidth(), getApplicationContext().getResources().getDisplayMetrics().heightPixels/5, true);
		// A background together with outside-touchable lets a tap outside the popup close it.
		mPopuPhone.setBackgroundDrawable(new BitmapDrawable());
		mPopuPhone.setFocusable(true);
		mPopuPhone.setOutsideTouchable(true);
		mPopuPhone.update();
		mPopuPhone.showAsDropDown(findViewById(R.id.rechargePhone_edit));
	}
	/**
	 * 更新提示
	 * */
	private void PopupSubmitFail() {
		// Full-screen prompt shown when the version check returns a code other than "0"; its
		// button only closes it, and no charge is sent.
		View mView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popu_hints, null);
		((TextView)mView.findViewById(R.id.txt_fail_tel)).setText("亲，话费提现需要最新版本才能提现哦，请进入“我的-设置-检查更新”根据提示升级最新版本！");
		btn_hints_fail = (TextView) mView.findViewById(R.id.btn_hints_fail);
		btn_hints_fail.setText("知道了");
		btn_hints_fail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopuFail.dismiss();
			}
		});
		mPopuFail= new PopupWindow(mView, getApplicationContext().getResources().getDisplayMetrics().widthPixels, getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
		mPopuFail.setBackgroundDrawable(new BitmapDrawable());
		mPopuFail.setFocusable(true);
		mPopuFail.setOutsideTouchable(true);
		mPopuFail.update();
		mPopuFail.showAsDropDown(findViewById(R.id.layout_titles));
	}
	/**
	 * 提交结果
	 * */
	private void PopupSubmit() {
		LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = lay.inflate(R.layout.popu_chargetel_hint, null);
		LinearLayout charge_fail = (LinearLayout) mView.findViewById(R.id.charge_fail);
		LinearLayout charge_success = (LinearLayout) mView.findViewById(R.id.charge_success);
		TextView btn_charge_success = (TextView) mView.findViewById(R.id.btn_charge_success);
		TextView btn_charge_fail = (TextView) mView.findViewById(R.id.btn_charge_fail);
		TextView txt_tel_fail = (TextView) mView.findViewById(R.id.txt_tel_fail);
		// strTel_fail holds the server message read in the charge branch of onRequestEnd.
		txt_tel_fail.setText(strTel_fail);
		btn_charge_fail.setText("知道了");
		if (isResult) {
			charge_success.setVisibility(View.VISIBLE);
			charge_fail.setVisibility(View.GONE);
		}else {
			charge_success.setVisibility(View.GONE);
			charge_fail.setVisibility(View.VISIBLE);
		}
		btn_charge_success.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopuSubmit.dismiss();
				// The share link carries the orderNo from the charge reply, and strChargeMoney is
				// passed as the amount to share.
				String strUrl= "http://www.server.example:9090/share/cashSharePage?orderNo="+orderNo;
				shareDialog(strChargeMoney ,"手机话费",strUrl);
			}
		});
		btn_charge_fail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The failure button switches the main screen to its mine tab, then leaves this
				// page.
				TuiXiangActivity.getInstance().openMine();
				onBackPressed();
			}
		});
		mPopuSubmit = new PopupWindow(mView, getApplicationContext().getResources().getDisplayMetrics().widthPixels, getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
		mPopuSubmit.setBackgroundDrawable(new BitmapDrawable());
		mPopuSubmit.setFocusable(true);
		mPopuSubmit.setOutsideTouchable(true);
		mPopuSubmit.update();
		mPopuSubmit.showAsDropDown(findViewById(R.id.layout_titles));
		// Logs the recharge with the page entry time and the moment the result popup opened.
		overTimes= Utility.getNowTime();
		getAppLog("充值", "CEAAC", "我的", "C", "话费充值", "CEAA", inTimes, "", "0", overTimes, "success", "充值", "", "", "", "");
	}
	/**
	 * 金币不足
	 * */
	private void PopupMoneyFail() {
		// The insufficient-balance prompt reuses the popu_hints layout with its default text; its
		// button opens the discover tab and leaves this page.
		View mView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popu_hints, null);
		TextView btn_hints_fail = (TextView) mView.findViewById(R.id.btn_hints_fail);
		btn_hints_fail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TuiXiangActivity.getInstance().openFind();//发现
				onBackPressed();
			}
		});
		mPopuMoney = new PopupWindow(mView, getApplicationContext().getResources().getDisplayMetrics().widthPixels, getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
		mPopuMoney.setBackgroundDrawable(new BitmapDrawable());
		mPopuMoney.setFocusable(true);
		mPopuMoney.setOutsideTouchable(true);
		mPopuMoney.update();
		mPopuMoney.showAsDropDown(findViewById(R.id.layout_titles));
	}
	/**
	 * 提交数据
	 * */
	public void getCharge(String uid, String cashPhone, String money,String contactPhone, String QQ) {
		// The type is stored before posting so that onRequestEnd routes the reply to the charge
		// branch.
		TuiXiangApplication.getInstance().setHttpType("/txCashAPI/cashFareCommit");
		String value = InterfaceParameter.chargeTel(uid, cashPhone, money,contactPhone,QQ);
		HttpManager.getInstance().requestPost("http://www.server.example:9090/txCashAPI/cashFareCommit", value, "", this);
	}
	/**
	 * 查询用户手机号码
	 * */
	public void getAllUserList() {
		// The reply to this request pre-fills the recharge number in onRequestEnd.
		TuiXiangApplication.getInstance().setHttpType("/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList");
		String value = InterfaceParameter.getMyInterest(mUid);
		HttpManager.getInstance().requestPost("http://www.server.example:9090/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList", value, "", this);
	}
	/**
	 * 判断版本是否弹窗提示
	 * */
	private void checkVersion() {
		TuiXiangApplication.getInstance().setHttpType("/txUserAPI/checkVersionModel1");
		// Sends the app's version name and code from Utility; only this request shows a loading
		// message, while the others pass an empty one.
		String value = InterfaceParameter.checkAppVersion("0",Utility.getVersion(this),String.valueOf(Utility.appVersion(this)));
		HttpManager.getInstance().requestPost("http://www.server.example:9090"
				+ "/txUserAPI/checkVersionModel1", value, "正在加载 ...", this);
	}
	/**
	 * 未选中
	 * */
	void MoneykBg(TextView mTv) {
		// Every tile tap calls this for the five other tiles, plus one call here or in
		// MoneyClickBg, so each tap logs this event six times.
		MobclickAgent.onEvent(this, "CEAAB");
		mTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tel_rech_monyt_bg));
	}

	/**
	 * 选中
	 * */
	void MoneyClickBg(TextView mTv) {
		MobclickAgent.onEvent(this, "CEAAB");
		mTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tel_rech_monyt_select_bg));
	}

	public void onViewClick(View view) {
		// The inputs are reread on every click, so the later charge request uses the values
		// present at the last click of any kind.
		strPhone = rechargePhone_edit.getText().toString().trim();
		strLinkmanPhone = LinkmanPhone.getText().toString().trim();
		strLinkmanQQ = LinkmanQQ.getText().toString().trim();
		switch (view.getId()) {
		/**
		 * 返回
		 * */
		case R.id.back:
			finish();
			break;
		case R.id.PhoneList:
			PopupPhone();
			break;
		/**
		 * 充值金额
		 * */
		case R.id.money10:
			// Tapping the selected tile clears it and the amount; tapping another tile selects it
			// and sets the amount. The lines below then reset the other five tiles and flags, and
			// the remaining five cases mirror this.
			if (isMoney10) {
				MoneykBg(money10);
				isMoney10 = false;
				strChargeMoney = "";
			} else {
				MoneyClickBg(money10);
				isMoney10 = true;
				strChargeMoney = "10";
			}
			MoneykBg(money20);
			MoneykBg(money30);
			MoneykBg(money50);
			MoneykBg(money100);
			MoneykBg(money200);
			isMoney20 = false;
			isMoney30 = false;
			isMoney50 = false;
			isMoney100 = false;
			isMoney200 = false;
			break;
		case R.id.money20:
			if (isMoney20) {
				MoneykBg(money20);
				isMoney20 = false;
				strChargeMoney = "";
			} else {
				MoneyClickBg(money20);
				isMoney20 = true;
				strChargeMoney = "20";
			}
			MoneykBg(money10);
			MoneykBg(money30);
			MoneykBg(money50);
			MoneykBg(money100);
			MoneykBg(money200);
			isMoney10 = false;
			isMoney30 = false;
			isMoney50 = false;
			isMoney100 = false;
			isMoney200 = false;
			break;
		case R.id.money30:
			if (isMoney30) {
				MoneykBg(money30);
				isMoney30 = false;
				strChargeMoney = "";
			} else {
				MoneyClickBg(money30);
				isMoney30 = true;
				strChargeMoney = "30";
			}
			MoneykBg(money20);
			MoneykBg(money10);
			MoneykBg(money50);
			MoneykBg(money100);
			MoneykBg(money200);
			isMoney20 = false;
			isMoney10 = false;
			isMoney50 = false;
			isMoney100 = false;
			isMoney200 = false;
			break;
		case R.id.money50:
			if (isMoney50) {
				MoneykBg(money50);
				isMoney50 = false;
				strChargeMoney = "";
			} else {
				MoneyClickBg(money50);
				isMoney50 = true;
				strChargeMoney = "50";
			}
			MoneykBg(money20);
			MoneykBg(money30);
			MoneykBg(money10);
			MoneykBg(money100);
			MoneykBg(money200);
			isMoney20 = false;
			isMoney30 = false;
			isMoney10 = false;
			isMoney100 = false;
			isMoney200 = false;
			break;
		case R.id.money100:
			if (isMoney100) {
				MoneykBg(money100);
				isMoney100 = false;
				strChargeMoney = "";
			} else {
				MoneyClickBg(money100);
				isMoney100 = true;
				strChargeMoney = "100";
			}
			MoneykBg(money20);
			MoneykBg(money30);
			MoneykBg(money50);
			MoneykBg(money10);
			MoneykBg(money200);
			isMoney20 = false;
			isMoney30 = false;
			isMoney50 = false;
			isMoney10 = false;
			isMoney200 = false;
			break;
		case R.id.money200:
			if (isMoney200) {
				MoneykBg(money200);
				isMoney200 = false;
				strChargeMoney = "";
			} else {
				MoneyClickBg(money200);
				isMoney200 = true;
				strChargeMoney = "200";
			}
			MoneykBg(money20);
			MoneykBg(money30);
			MoneykBg(money50);
			MoneykBg(money100);
			MoneykBg(money10);
			isMoney20 = false;
			isMoney30 = false;
			isMoney50 = false;
			isMoney100 = false;
			isMoney10 = false;
			break;
		case R.id.submit_phone://提交
			MobclickAgent.onEvent(this, "CEAAE");
			// Balance check in two steps: under 11 coins fails outright; otherwise the balance
			// must be at least the amount plus one. For example, 50 needs 51 coins, so 100 with a
			// balance of 100 fails.
			if (moneyGold < 11) {
				PopupMoneyFail();
			} else {
				if (!strChargeMoney.equals("") && strChargeMoney != null) {
					if (moneyGold < Integer.parseInt(strChargeMoney) + 1) {
						PopupMoneyFail();
					}else {
						// Both numbers must pass Utility.isMobile, while the QQ only has to be
						// non-empty.
						if (!Utility.isMobile(strPhone)) {
							Toast.makeText(this, "请输入正确的充值号码 ！", Toast.LENGTH_SHORT).show();
						}else {
							if (!Utility.isMobile(strLinkmanPhone)) {
								Toast.makeText(this, "请输入正确的联系人号码 ！", Toast.LENGTH_SHORT).show();
							}else {
								if (strLinkmanQQ.equals("")) {
									Toast.makeText(this, "请输入正确的联系人qq号 ！", Toast.LENGTH_SHORT).show();
								}else {
									// The recharge number is stored with the uid through
									// ClassPhoneAction, the same class PopupPhone reads its list
									// from.
									if(mUid!=null){
										AddPhoneBean mPhoneBean = new AddPhoneBean(mUid, strPhone);
										ClassPhoneAction.getInstance().updatePhoneBean(mPhoneBean);
									}else {
										Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
									}
									// The charge is not sent here; it starts from the
									// version-check reply in onRequestEnd.
									checkVersion();
								}
							}
						}
					}
				} else {
					Toast.makeText(this, "请选择充值金额 ！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
			/**
			 * 最新版 提示-知道了
			 * */
		case R.id.btn_hints_fail:
			mPopuFail.dismiss();
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onRequestEnd(String buf) {
		// The branch is chosen by the request type last stored on the application singleton, not
		// by anything in buf.
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		/**
		 * 提交
		 * */
		case "/txCashAPI/cashFareCommit":
			// orderNo and the message are read from the application after parsing; a null code
			// opens no popup.
			String resultCode = ParseJson.parseCharge(buf);//0-提现成功
			orderNo = TuiXiangApplication.getInstance().getOrderNo();
			strTel_fail = TuiXiangApplication.getInstance().getResultMessage();
			if (resultCode != null) {
				// Code "0" counts as success and sets isCharge, so the page closes on its next
				// resume. Any other code shows the failure panel with the server message.
				if (!resultCode.equals("0")) {
					isResult = false;
				} else {
					isResult = true;
					isCharge = true;
				}
				PopupSubmit();
			}
			break;
		/**
		 * 判断是否是最新版本
		 * */
		case "/txUserAPI/checkVersionModel1":
			versionBean = ParseJson.parseAppVersion(buf);
			// Code "0" sends the charge, and any other code shows the update prompt without
			// charging. If the reply does not parse to a bean, the charge is sent anyway.
			if (versionBean != null) {
				if (versionBean.getResultCode()!=null&&versionBean.getResultCode().equals("0")) {
					getCharge(mUid, strPhone, strChargeMoney,strLinkmanPhone,strLinkmanQQ);//充值
				}else {
					PopupSubmitFail();
				}
			}else {
				getCharge(mUid, strPhone, strChargeMoney,strLinkmanPhone,strLinkmanQQ);//充值
			}
			break;
		/**
		 * 查询是否存有手机号
		 * */
		case "/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList":
			AllUserListBean mUserListBean = ParseJson.parseAllUserList(buf);
			if (mUserListBean != null) {
				strPhoneUser = mUserListBean.getPHONE();
				// Only a non-empty PHONE replaces the number field.
				if (strPhoneUser!=null&&!strPhoneUser.equals("")) {
					rechargePhone_edit.setText(strPhoneUser);
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// Logs a page visit on every pause, using the entry time and the time of this pause.
		overTimes= Utility.getNowTime();
		getAppLog("话费充值", "CEAA", "我的", "C", "提现页", "CEA", inTimes, "", "0", overTimes, "success", "话费充值", "", "", "", "");
		super.onPause();
	}
	@Override
	public void onRequestFailed() {
	
	}

	
}
