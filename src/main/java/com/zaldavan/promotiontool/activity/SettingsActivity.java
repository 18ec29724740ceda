/*
 * Runs the settings screen: five on/off switches are read from shared preferences as strings in
 * initView and drawn in initData, so initView must run first. Each switch except push is a pair of
 * off/on image views, and a tap swaps which one shows and stores the new "ON" or "OFF" through
 * saveUserInfo. The push switch also starts or stops the push service, and the income switch also
 * posts the new value to the server. The income and version requests set an application-wide HTTP
 * type before posting, and onRequestEnd reads that type to choose how to parse the reply. On
 * resume, the image cache size is computed on a worker thread and shown through the handler.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.AppVersionBean;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.Utils;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseActivity implements HttpCallBack {
	private TextView iv_cache, iv_code;
	private ImageView iv_switch, iv_switchon, red_point_version;
	/**
	 * Preference strings from initView. Only the exact value "ON" counts as on. Four of them
	 * default to "", which reads as off, but push defaults to "ON", so push starts on when it was
	 * never stored.
	 */
	private String schange, sload, stan, sincome, pushState;
	private PopupWindow popupDel;
	/**
	 * Set in initView and used as the Context for intents and version lookups. It points at the
	 * last SettingsActivity created until that one is destroyed.
	 */
	public static SettingsActivity instance;
	private AppVersionBean versionBean;
	/**
	 * When true, the next tap on the push switch turns push on. initData sets it false when the
	 * stored push state is "ON", and each tap flips it.
	 */
	private boolean isPushClick = true;
	private RelativeLayout title_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		MobclickAgent.onEvent(SettingsActivity.this, "CB");

		// initData calls equals on the strings initView loads, so swapping these two calls would
		// hit null fields.
		initView();
		initData();
	}

	private void initView() {
		// Entry time for the screen, passed to getAppLog in onPause together with the exit time.
		inTimes = Utility.getNowTime();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Set before the version text below, because Utility.getVersion receives instance as its
		// argument.
		instance = this;
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.mine_set);
		title_bar = (RelativeLayout) findViewById(R.id.title_bar);

		iv_switch = (ImageView) findViewById(R.id.iv_switch);
		iv_switchon = (ImageView) findViewById(R.id.iv_switchon);
		iv_code = (TextView) findViewById(R.id.iv_code);
		iv_cache = (TextView) findViewById(R.id.iv_cache);
		red_point_version = (ImageView) findViewById(R.id.red_point_version);
		// 消息开关
		schange = SharedPrefsUtils.getValue(this, "SETTINGS_SHOW", "");
		// 无图加载模式
		sload = SharedPrefsUtils.getValue(this, "SETTINGS_LOAD", "");
		// 视频弹幕开关
		stan = SharedPrefsUtils.getValue(this, "SETTINGS_TANMU", "");
		// 关注好友收效播报开关
		sincome = SharedPrefsUtils.getValue(this, "SETTINGS_INCOME", "");
		// 推送开关
		pushState = SharedPrefsUtils.getValue(this, "SETTINGS_PUSH", "ON");
		iv_code.setText(Utility.getVersion(instance));
		/**
		 * 版本更新红点显示
		 */
		TuiXiangApplication.getInstance().getUserInfo().getRed_version();
		// The null check comes before equals. Only "YES" makes the update dot visible here, and
		// any other value leaves it as it is.
		if (TuiXiangApplication.getInstance().getUserInfo().getRed_version() != null) {
			if (TuiXiangApplication.getInstance().getUserInfo().getRed_version().equals("YES")) {
				red_point_version.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume starts a new thread that reads the cache size and sends it with what = 1, so
		// the TextView is touched only in the handler.
		new Thread() {
			public void run() {
				try {
					Message msg = handler.obtainMessage();
					String cacheSize = AsyncImageLoader.getInstance().getCacheSize();
					msg.what = 1;
					msg.obj = cacheSize;
					handler.sendMessage(msg);
				} catch (Exception e) {
					// On an exception no message is sent, and the cache text keeps its previous
					// value.
					e.printStackTrace();
				}

			}
		}.start();

	}

	/**
	 * Created in a field initializer while the activity is built, so it uses that thread's Looper
	 * and handleMessage runs there. Only what = 1 is handled, and any other code is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					String cacheSize = msg.obj.toString();
					iv_cache.setText(cacheSize);
					break;
			}
		};
	};

	private void initData() {
		// Each pair keeps exactly one image visible. For example, stored "ON" hides iv_switch and
		// shows iv_switchon, while "" or "OFF" does the reverse.
		if (schange.equals("ON")) {
			iv_switch.setVisibility(View.GONE);
			iv_switchon.setVisibility(View.VISIBLE);
		} else {
			iv_switch.setVisibility(View.VISIBLE);
			iv_switchon.setVisibility(View.GONE);
		}
		if (sload.equals("ON")) {
			findViewById(R.id.iv_download).setVisibility(View.GONE);
			findViewById(R.id.iv_downloadon).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.iv_download).setVisibility(View.VISIBLE);
			findViewById(R.id.iv_downloadon).setVisibility(View.GONE);
		}
		if (stan.equals("ON")) {
			findViewById(R.id.iv_effect).setVisibility(View.GONE);
			findViewById(R.id.iv_effecton).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.iv_effect).setVisibility(View.VISIBLE);
			findViewById(R.id.iv_effecton).setVisibility(View.GONE);
		}
		if (sincome.equals("ON")) {
			findViewById(R.id.iv_collection).setVisibility(View.GONE);
			findViewById(R.id.iv_collectionon).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.iv_collection).setVisibility(View.VISIBLE);
			findViewById(R.id.iv_collectionon).setVisibility(View.GONE);
		}
		// Push is a single view whose background changes, not a pair. isPushClick must stay in
		// step with the drawable shown.
		if (pushState.equals("ON")) {
			((ImageView) findViewById(R.id.iv_ispush)).setBackgroundResource(R.drawable.btn_on);
			// 推送已开启时，下次点击为关闭
			isPushClick = false;
		} else {
			((ImageView) findViewById(R.id.iv_ispush)).setBackgroundResource(R.drawable.btn_off);
		}
	}

	/**
	 * Dispatches taps by view id, and most cases first send an analytics event. For a pair,
	 * tapping the visible off image (for example iv_switch) shows the on image and stores "ON".
	 * Tapping the on image does the opposite and stores "OFF".
	 */
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.rl_contenttext:// 正文字号
				MobclickAgent.onEvent(SettingsActivity.this, "CBA");
				toSettingsContent(1);
				break;
			case R.id.rl_textset:// 字体设置
				MobclickAgent.onEvent(SettingsActivity.this, "CBB");
				toSettingsContent(2);
				break;
			case R.id.iv_downloadon:// 无图模式
				MobclickAgent.onEvent(SettingsActivity.this, "CBE");
				findViewById(R.id.iv_download).setVisibility(View.VISIBLE);
				findViewById(R.id.iv_downloadon).setVisibility(View.GONE);
				saveUserInfo("SETTINGS_LOAD","OFF");
				break;
			case R.id.rl_abount:// 关于推享
				MobclickAgent.onEvent(SettingsActivity.this, "CBG");
				toSettingsContent(4);
				break;
			case R.id.rl_xieyi:// 用户协议
				MobclickAgent.onEvent(SettingsActivity.this, "CBH");
				toSettingsContent(5);
				break;
			case R.id.iv_effecton:// 视频弹幕
				MobclickAgent.onEvent(SettingsActivity.this, "CBI");
				findViewById(R.id.iv_effect).setVisibility(View.VISIBLE);
				findViewById(R.id.iv_effecton).setVisibility(View.GONE);
				saveUserInfo("SETTINGS_TANMU","OFF");
				break;
			case R.id.iv_collectionon:// 关注好友收效播报
				MobclickAgent.onEvent(SettingsActivity.this, "CBJ");
				findViewById(R.id.iv_collection).setVisibility(View.VISIBLE);
				findViewById(R.id.iv_collectionon).setVisibility(View.GONE);
				saveUserInfo("SETTINGS_INCOME","OFF");
				// The income switch also reports its new value to the server, unlike the other
				// stored switches.
				toSetIncomeSwith("OFF");
				break;
			case R.id.iv_ispush:// 推送
				// With push stored "ON", the first tap takes the else branch and turns push off,
				// storing "OFF". The next tap turns it on again.
				if (isPushClick) {
					MobclickAgent.onEvent(SettingsActivity.this, "CBCA");
					((ImageView) findViewById(R.id.iv_ispush))
							.setBackgroundResource(R.drawable.btn_on);
					isPushClick = false;
					saveUserInfo("SETTINGS_PUSH","ON");
					// Starts push work with the value Utils.getMetaValue returns for "api_key".
					PushManager.startWork(
							getApplicationContext(),
							0,
							Utils.getMetaValue(SettingsActivity.this,
									"api_key"));
				} else {
					MobclickAgent.onEvent(SettingsActivity.this, "CBCD");
					((ImageView) findViewById(R.id.iv_ispush))
							.setBackgroundResource(R.drawable.btn_off);
					isPushClick = true;
					saveUserInfo("SETTINGS_PUSH","OFF");
					PushManager.stopWork(getApplicationContext());
				}
				break;
			case R.id.iv_switch:// 消息开关
				MobclickAgent.onEvent(SettingsActivity.this, "CBD");
				findViewById(R.id.iv_switch).setVisibility(View.GONE);
				findViewById(R.id.iv_switchon).setVisibility(View.VISIBLE);
				saveUserInfo("SETTINGS_SHOW","ON");
				break;
			case R.id.iv_switchon:// 消息开关
				MobclickAgent.onEvent(SettingsActivity.this, "CBD");
				findViewById(R.id.iv_switchon).setVisibility(View.GONE);
				findViewById(R.id.iv_switch).setVisibility(View.VISIBLE);
				saveUserInfo("SETTINGS_SHOW","OFF");
				break;
			case R.id.iv_download:// 无图模式
				MobclickAgent.onEvent(SettingsActivity.this, "CBE");
				findViewById(R.id.iv_download).setVisibility(View.GONE);
				findViewById(R.id.iv_downloadon).setVisibility(View.VISIBLE);
				saveUserInfo("SETTINGS_LOAD","ON");
				break;
			case R.id.rl_cache:// 清除缓存
				MobclickAgent.onEvent(SettingsActivity.this, "CBF");
				// Cache is cleared only after the user confirms in the popup.
				cleanPopWindow();
				break;
			case R.id.rl_checkVersion:// 检测版本
				MobclickAgent.onEvent(SettingsActivity.this, "CBO");
				checkVersion();
				break;
			case R.id.iv_effect:// 视频弹幕
				MobclickAgent.onEvent(SettingsActivity.this, "CBI");
				findViewById(R.id.iv_effect).setVisibility(View.GONE);
				findViewById(R.id.iv_effecton).setVisibility(View.VISIBLE);
				saveUserInfo("SETTINGS_TANMU","ON");
				break;
			case R.id.iv_collection:// 关注好友收效播报
				MobclickAgent.onEvent(SettingsActivity.this, "CBJ");
				findViewById(R.id.iv_collection).setVisibility(View.GONE);
				findViewById(R.id.iv_collectionon).setVisibility(View.VISIBLE);
				saveUserInfo("SETTINGS_INCOME","ON");
				toSetIncomeSwith("ON");
				break;

		}
	}

	/**
	 * Builds a new popup on each call and keeps it in popupDel so both button listeners can
	 * dismiss it. Confirming clears the image cache and reads the size again on the UI thread
	 * before closing.
	 */
	private void cleanPopWindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = inflater.inflate(R.layout.popu_interest_del, null);
		TextView popu_title = (TextView) mView.findViewById(R.id.popu_title);
		TextView btn_interest_del = (TextView) mView.findViewById(R.id.btn_interest_del);
		TextView btn_interest_cancel = (TextView) mView.findViewById(R.id.btn_interest_cancel);
		popu_title.setText("确定清理缓存?");
		btn_interest_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsyncImageLoader.getInstance().clearCache();
				iv_cache.setText(AsyncImageLoader.getInstance().getCacheSize());
				popupDel.dismiss();
			}
		});
		btn_interest_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupDel.dismiss();
			}
		});

		// Sized to the full display width and height in pixels, and created focusable.
		popupDel = new PopupWindow(mView, getApplicationContext().getResources().
				getDisplayMetrics().widthPixels, getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
		// An outside-touchable PopupWindow needs a background drawable for taps outside it to
		// close it.
		popupDel.setBackgroundDrawable(new BitmapDrawable());
		popupDel.setFocusable(true);
		popupDel.setOutsideTouchable(true);
		popupDel.update();

		// Anchored just below the title bar.
		popupDel.showAsDropDown(title_bar);
	}

	/**
	 * 推享收益播放开关
	 */
	private void toSetIncomeSwith(String personalIncome) {
		// onRequestEnd chooses its branch from this application-wide type. It must be set before
		// the request, which puts it back before its reply.
		TuiXiangApplication.getInstance().setHttpType(
				"/mine/authorizeAPI/update/income/switch");
		// Request body built from "ON" or "OFF" as given by the caller.
		String value = InterfaceParameter.alterIncomeSwitch(personalIncome);
		HttpManager.getInstance().requestPost("http://server.example:9090/mine/authorizeAPI/update/income/switch",
				value, "正在加载...", this);
	}

	/**
	 * 检查版本
	 */
	private void checkVersion() {
		// Sets the routing type before posting so onRequestEnd takes the version branch for this
		// reply.
		TuiXiangApplication.getInstance().setHttpType("/txUserAPI/checkVersionModel1");
		// Passes "0", the string from Utility.getVersion and the number from Utility.appVersion
		// turned into a string.
		String value = InterfaceParameter.checkAppVersion("0", Utility
				.getVersion(instance), String.valueOf(Utility
				.appVersion(instance)));
		HttpManager.getInstance().requestPost(
				"http://server.example:9090/txUserAPI/checkVersionModel1",
				value, "正在加载...", this);
	}

	/**
	 * 进入设置内容页面
	 */
	private void toSettingsContent(int i) {
		// Cases 1 and 2 use this intent with a "flag" extra that must match the strings
		// SettingsContentActivity switches on. Cases 4 and 5 build their own intent, and any other
		// number starts nothing.
		Intent in = new Intent().setClass(instance,
				SettingsContentActivity.class);
		Intent in1;
		switch (i) {
			case 1:// "正文字号"
				MobclickAgent.onEvent(SettingsActivity.this, "CBAA");
				in.putExtra("flag", "正文字号");
				startActivity(in);
				break;
			case 2:// "字体设置"
				MobclickAgent.onEvent(SettingsActivity.this, "CBBA");
				in.putExtra("flag", "字体设置");
				startActivity(in);
				break;
			case 4:// "关于推享"
				MobclickAgent.onEvent(SettingsActivity.this, "CBGA");
				in1 = new Intent().setClass(instance, AboutTuiXiangActivity.class);
				startActivity(in1);
				break;
			case 5:// "用户协议"
				MobclickAgent.onEvent(SettingsActivity.this, "CBHA");
				in1 = new Intent().setClass(instance, UserProtocolActivity.class);
				startActivity(in1);
				break;
		}
	}

	/**
	 * 各开关的保存
	 *
	 * @param type
	 * @param sWitch
	 */
	public void saveUserInfo( String type,String sWitch) {
		// The type is also the preference key. Only these five keys are written, and any other
		// type is silently ignored.
		switch (type){
			case "SETTINGS_LOAD":
				SharedPrefsUtils.putValue(this, "SETTINGS_LOAD",sWitch);
				break;
			case "SETTINGS_PUSH":
				SharedPrefsUtils.putValue(this, "SETTINGS_PUSH",sWitch);
				break;
			case "SETTINGS_SHOW":
				SharedPrefsUtils.putValue(this, "SETTINGS_SHOW",sWitch);
				break;
			case "SETTINGS_INCOME":
				SharedPrefsUtils.putValue(this, "SETTINGS_INCOME",sWitch);
				break;
			case "SETTINGS_TANMU":
				SharedPrefsUtils.putValue(this, "SETTINGS_TANMU",sWitch);
				break;
		}
	}

	@Override
	public void onRequestEnd(String buf) {
		// The branch is picked from the type set most recently on the application, not from the
		// request that produced buf.
		String type = TuiXiangApplication.getInstance().getHttpType();
		switch (type) {
			case "/mine/authorizeAPI/update/income/switch"://修改开关

				// The parsed result is not used, and the switch state already changed locally
				// before the request.
				ParseJson.parseRegisterPlatformAccount(buf);
				break;


			case "/txUserAPI/checkVersionModel1":// 检查版本
				versionBean = ParseJson.parseAppVersion(buf);
				if (versionBean != null) {
					// Result code "0" means the app is current. Any other code, including a null
					// code, opens the update popup, while a null bean shows the same "latest
					// version" toast.
					if (versionBean.getResultCode() != null && versionBean.getResultCode().equals("0")) {
						Toast.makeText(SettingsActivity.this, "已经是最新版本", Toast.LENGTH_LONG).show();

					} else {
						updatePopWindow(versionBean);
					}
				} else {
					Toast.makeText(SettingsActivity.this, "已经是最新版本", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	@Override
	public void onRequestFailed() {

	}

	@Override
	protected void onPause() {
		// Records the exit time and sends the screen log with the entry time from initView.
		overTimes = Utility.getNowTime();
		getAppLog("设置", "CB", "我的", "C", "我的", "C", inTimes, "", "0",
				overTimes, "success", "设置", "", "", "", "");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cleared only when it still points here, so destroying an older settings screen does not
		// null a newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
