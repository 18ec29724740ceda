/*
 * Builds the signed-in user's profile screen. It fills the views first from values cached in
 * SharedPrefsUtils, then refreshes them on every resume through four independent async POSTs:
 * profile data, today's coins, the seven-day income trend and device info. Their success handlers
 * parse the replies through ParseJson and redraw through updateUserInfoView or initChartData. The
 * visibility of the login button serves as the logged-in flag that checkLogin and onViewClick rely
 * on. Timestamps taken in onCreate, in the request methods and in the view update are turned into
 * elapsed-time strings and logged in onPause.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.ComeInChartItem;
import com.zaldavan.promotiontool.bean.UserInfo;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.RoundImageView;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.guide.NewPersonGuide;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.ClickableImageView;
import com.zaldavan.promotiontool.view.wave.WaveHelper;
import com.zaldavan.promotiontool.view.wave.WaveView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的页面
 */
public class MineActivity extends BaseActivity implements HttpCallBack {
	/**
	 * Static handle to the live screen, set in onCreate and used as the Context for the click
	 * intents. onDestroy clears it only while it still points at this object, so a newer instance
	 * is not wiped by an older one being destroyed.
	 */
	public static MineActivity instance;
	/**
	 * Host screen captured in onCreate; the main red-dot indicator is cleared through it when
	 * logged out and set from UserInfo when logged in.
	 */
	private static TuiXiangActivity txInstance;
	private TextView uidText, nickName, mine_coin, income_text;
	private ClickableImageView loginBtn;
	private RoundImageView headImage;
	private TextView incomeInfo;
	private View mineDatas;
	/**
	 * Badge containers for messages, feedback and tuifen; updateUserInfoView switches them from
	 * the UserInfo state and count fields.
	 */
	private RelativeLayout activity_point_note, feedBack_note, msg_note,
			tuifen_note;
	private LinearLayout coin_linear, mine_coin_info;
	private WaveView waveView;
	private WaveHelper mWaveHelper;
	UserInfo userInfo;
	/**
	 * Time of the last back press. Starting at zero means the first press always takes the toast
	 * path, because now minus 0 is far above 2000 ms.
	 */
	private long exitTime = 0;
	CombinedChart chart;
	/**
	 * Overlay for the logged-out guide, which points only at the login button.
	 */
	private NewPersonGuide guide = new NewPersonGuide();
	/**
	 * Overlay for the logged-in guide, which points at the four data views.
	 */
	private NewPersonGuide guide1 = new NewPersonGuide();
	/**
	 * Read from the "mine" preferences with a default of true, so a guide keeps showing until
	 * endNewPersonGuide writes false for its key.
	 */
	boolean isNewGuide = false, isNewGuideLogin = false;
	private TextView edit_homepage;// 编辑资料
	/**
	 * Shared by both guide starters. It picks which guide to draw by checking the uid again when
	 * it runs, not by which starter posted it.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (TuiXiangApplication.getInstance().getUserInfo().getUid() == null) {
				guide.addGuideLayout(MineActivity.this);
				List<View> list = new ArrayList<View>();
				list.add(loginBtn);
				guide.setMineGuideView(list);
			} else {
				guide1.addGuideLayout(MineActivity.this);
				List<View> mList = new ArrayList<View>();
				mList.add(edit_homepage);
				mList.add(coin_linear);
				mList.add(waveView);
				mList.add(chart);
				guide1.setMineDataGuideView(mList);
			}
		}
	};

	/**
	 * Records remark1 as the start time that every duration in onPause is measured from, then logs
	 * the page entry.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		MobclickAgent.onEvent(MineActivity.this, "C");// 我的页面
		inTimes = Utility.getNowTime();
		remark1 = new Date().getTime();
		getAppLog("我的", "C", "我的", "C", "我的", "C", inTimes, "", "0", "",
				"success", "我的", "", "", "", "");// 输入日志
		// Must be set before initView and before any click, since onViewClick builds its intents
		// with instance as the Context.
		instance = this;
		txInstance = TuiXiangActivity.getInstance();
		initView();
	}

	/**
	 * Runs on every return to the screen. When a uid exists, the four requests go out in parallel
	 * and their replies may arrive in any order.
	 */
	protected void onResume() {
		super.onResume();
		if (TuiXiangApplication.getInstance().getUserInfo().getUid() != null) {
			queryMineDatas();
			queryTodayCoin();
			queryComeInChart();
			queryUserDeviceMsg();
		} else {
			// Logged-out reset. Showing loginBtn again makes checkLogin return false, so most
			// clicks are routed to login.
			msg_note.setVisibility(View.GONE);
			feedBack_note.setVisibility(View.GONE);
			txInstance.closeMind();
			if (loginBtn != null)
				loginBtn.setVisibility(View.VISIBLE);
			if (mineDatas != null)
				mineDatas.setVisibility(View.INVISIBLE);
			// The income label is forced to a zero total instead of keeping the last user's sum.
			if (income_text != null)
				income_text.setText(getResources().getString(
						R.string.coint_chart)
						+ "（" + 0 + getResources().getString(R.string.copper)
						+ "）");
			// The coin_gold view stays hidden until initChart shows it with real data.
			findViewById(R.id.coin_gold).setVisibility(View.INVISIBLE);
			if (chart != null) {
				chart.clear();
				chart.setNoDataText("登录查看详细数据");
				chart.invalidate();
			}
		}
	}

	/**
	 * 新手引导功能－未登录
	 */
	private void goNewPersonGuide() {
		// flagType is static on NewPersonGuide and is set before posting; value 3 matches the case
		// endNewPersonGuide uses to clear this guide's preference.
		NewPersonGuide.flagType = 3;
		SharedPreferences sharedPreferences = getSharedPreferences("mine",
				MODE_PRIVATE);
		isNewGuide = sharedPreferences.getBoolean("isNewGuide", true);
		if (isNewGuide) {
			// Runs mRunnable 100 ms later through mhandler, and only while the preference still
			// holds true.
			mhandler.postDelayed(mRunnable, 100);
		}
	}

	/**
	 * 新手引导功能－已登录
	 */
	private void goNewGuideMineDatas() {
		// Value 4 pairs with case 4 in endNewPersonGuide, which clears isNewGuideLogin.
		NewPersonGuide.flagType = 4;
		SharedPreferences sharedPreferences = getSharedPreferences("mine",
				MODE_PRIVATE);
		isNewGuideLogin = sharedPreferences.getBoolean("isNewGuideLogin", true);
		if (isNewGuideLogin) {
			mhandler.postDelayed(mRunnable, 100);
		}

	}

	/**
	 * 新手引导功能－结束
	 */
	private void endNewPersonGuide(int type) {
		// Type 3 stores isNewGuide false and type 4 stores isNewGuideLogin false. Any other type
		// commits an empty edit, so nothing changes.
		SharedPreferences sharedPreferences = getSharedPreferences("mine",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		switch (type) {
		case 3:
			editor.putBoolean("isNewGuide", false);
			break;
		case 4:
			editor.putBoolean("isNewGuideLogin", false);
			break;
		default:
			break;
		}
		// commit writes synchronously, so the flag is on disk before the method returns.
		editor.commit();
	}

	private void initView() {
		// Starts visible, which means checkLogin is false until updateUserInfoView or
		// authorizedLoggedIn sets it to GONE.
		loginBtn = (ClickableImageView) findViewById(R.id.btn_login);
		loginBtn.setVisibility(View.VISIBLE);
		msg_note = (RelativeLayout) findViewById(R.id.msg_point_note);
		feedBack_note = (RelativeLayout) findViewById(R.id.feedback_point_note);
		tuifen_note = (RelativeLayout) findViewById(R.id.tuifen_point_note);
		mineDatas = findViewById(R.id.mine_datas);
		mineDatas.setVisibility(View.INVISIBLE);
		mine_coin = (TextView) findViewById(R.id.mine_coin);
		// Each cached value uses "" to mean not stored; in that case the layout's own text stays.
		String userMoney = SharedPrefsUtils.getValue(MineActivity.this,
				"USER_MONEY", "");
		if (!userMoney.equals("")) {
			mine_coin.setText(userMoney);
		}
		nickName = (TextView) findViewById(R.id.nickName);
		String nick = SharedPrefsUtils.getValue(MineActivity.this, "NICKNAME",
				"");
		if (!nick.equals("")) {
			nickName.setText(nick);
		}
		uidText = (TextView) findViewById(R.id.uid);
		// The MY_CODE cache already holds the label plus the code (see updateUserInfoView), so it
		// is shown as is.
		String uid = SharedPrefsUtils.getValue(MineActivity.this, "MY_CODE", "");
		if (!uid.equals("")) {
			uidText.setText(uid);
		}
		headImage = (RoundImageView) findViewById(R.id.headImage);
		incomeInfo = (TextView) findViewById(R.id.coin_info);
		String income = SharedPrefsUtils.getValue(MineActivity.this,
				"INCOMEINFO", "");
		if (!income.equals("")) {
			incomeInfo.setText(income);
		}
		income_text = (TextView) findViewById(R.id.income_text);
		chart = (CombinedChart) findViewById(R.id.linechart);
		// The cached trend is drawn only for a logged-in user; initChartData writes the same
		// INCOME_CHARTS key back.
		if (TuiXiangApplication.getInstance().getUserInfo().getUid() != null) {
			chart.setNoDataText("正在加载...");
			String buf = SharedPrefsUtils.getValue(MineActivity.this,
					"INCOME_CHARTS", "");
			if (!buf.equals("")) {
				initChartData(buf);
			}
		}
		waveView = (WaveView) findViewById(R.id.wave);
		mWaveHelper = new WaveHelper(waveView);
		// The wave animation starts one second after setup; onDestroy cancels it.
		waveView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mWaveHelper.start();
			}
		}, 1000);
		edit_homepage = (TextView) findViewById(R.id.edit_homepage);
		coin_linear = (LinearLayout) findViewById(R.id.coin_linear);
		mine_coin_info = (LinearLayout) findViewById(R.id.mine_coin_info);
		// Hidden until initChart has data to show.
		mine_coin_info.setVisibility(View.GONE);
	}

	// 处理点击事件
	public void onViewClick(View view) {
		// Without login, only the login and settings taps reach the switch; any other tap opens
		// LoginActivity. For example, tapping btn_coin while logged out starts LoginActivity with
		// request code 0 instead of IncomeActivity.
		if (checkLogin() || view.getId() == R.id.btn_login
				|| view.getId() == R.id.setting_text) {
			switch (view.getId()) {
			case R.id.btn_login:
				// On an emulator the login screen is never opened; a toast is shown instead.
				boolean isEmulator = Utility.isEmulator(instance);
				if (isEmulator) {
					Toast.makeText(instance, "请使用真机环境！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent().setClass(instance,
							LoginActivity.class);
					// onActivityResult ignores the request code and only reacts to RESULT_OK.
					startActivityForResult(intent, 0);
				}
				break;
			case R.id.setting_text:
				// 设置
				Intent intent = new Intent().setClass(instance,
						SettingsActivity.class);
				startActivity(intent);
				break;
			// Opens the same IncomeActivity with the uid as btn_coin does, but without an
			// analytics event.
			case R.id.mine_coin_info:
				// 我的金币
				Intent intent_coin = new Intent().setClass(MineActivity.this,
						IncomeActivity.class);
				intent_coin.putExtra("uid", TuiXiangApplication.getInstance()
						.getUserInfo().getUid());
				startActivity(intent_coin);
				break;
			case R.id.btn_activity:
				// 我的活动
				MobclickAgent.onEvent(MineActivity.this, "CG");// 我的活动
				Intent intent2 = new Intent().setClass(instance,
						MyActivitiesActivity.class);
				startActivity(intent2);
				break;
			case R.id.btn_message:
				// 消息中心
				MobclickAgent.onEvent(MineActivity.this, "CH");// 消息中心
				// Uses an implicit intent whose action is the given string. Android throws
				// ActivityNotFoundException if no activity declares that action.
				goToActivity("com.zaldavan.promotiontool.message");
				break;
			case R.id.btn_feedback:
				// 反馈及帮助
				MobclickAgent.onEvent(MineActivity.this, "CI");// 反馈及帮助
				goToActivity("com.zaldavan.promotiontool.feedback");
				break;
			case R.id.btn_friend:
				// 邀请好友
				MobclickAgent.onEvent(MineActivity.this, "CJ");// 邀请好友
				goToActivity("com.zaldavan.promotiontool.friend");
				break;
			case R.id.btn_comment:
				// 给个评论吧
				MobclickAgent.onEvent(MineActivity.this, "CK");// 评论
				goToActivity("com.zaldavan.promotiontool.comment");
				break;
			case R.id.btn_collection:
				// 我的收藏
				MobclickAgent.onEvent(MineActivity.this, "CL");// 我的收藏
				Intent intent_collection = new Intent().setClass(
						MineActivity.this, CollectionActivity.class);
				startActivity(intent_collection);
				break;
			case R.id.btn_coin:
				// 我的金币
				MobclickAgent.onEvent(MineActivity.this, "CF");// 我的金币
				Intent intentCoin = new Intent().setClass(instance,
						IncomeActivity.class);
				intentCoin.putExtra("uid", TuiXiangApplication.getInstance()
						.getUserInfo().getUid());
				startActivity(intentCoin);
				break;
			case R.id.btn_withdrawals:
				// 我要提现
				MobclickAgent.onEvent(MineActivity.this, "CE");// 我要提现
				// The static flag is set before the start so WithdrawalsActivity sees it when it
				// opens.
				WithdrawalsActivity.backHome = true;
				Intent withdrawalsIntent = new Intent().setClass(instance,
						WithdrawalsActivity.class);
				startActivity(withdrawalsIntent);
				break;
			// Tapping the avatar only records the analytics event.
			case R.id.headImage:
				MobclickAgent.onEvent(MineActivity.this, "CC");// 个人资料
				break;
			case R.id.edit_homepage:// 编辑资料
				Intent edit = new Intent().setClass(instance,
						EditPersonalActivity.class);
				// The uid and the exit flag travel inside a nested Bundle under the key "bundle",
				// not as top-level extras.
				Bundle bundle = new Bundle();
				bundle.putString("uid", TuiXiangApplication.getInstance()
						.getUserInfo().getUid());
				bundle.putBoolean("exit", true);
				edit.putExtra("bundle", bundle);
				startActivity(edit);
				break;
			case R.id.coin_info:
				MobclickAgent.onEvent(this, "CDA");// @我的=》成就
				startActivity(new Intent(this, AchievementActivity.class));
				break;
			default:
				break;
			}
		} else {
			Intent intent = new Intent().setClass(instance, LoginActivity.class);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Login is judged by the button's visibility, not by the uid. Only GONE counts; VISIBLE or
	 * INVISIBLE read as logged out.
	 */
	public boolean checkLogin() {
		return loginBtn != null && loginBtn.getVisibility() == View.GONE;
	}

	/**
	 * The given string is used as the Intent action, not as a class name.
	 */
	public void goToActivity(String type) {
		Intent intent = new Intent(type);
		startActivity(intent);
	}

	/**
	 * Called from both the remind and the today-coin success handlers, so one refresh can run it
	 * twice. Each run reads the application's current UserInfo and re-caches what it shows.
	 */
	public void updateUserInfoView() {
		loginBtn.setVisibility(View.GONE);
		mineDatas.setVisibility(View.VISIBLE);
		userInfo = TuiXiangApplication.getInstance().getUserInfo();

		if (userInfo.getNickname() != null) {
			nickName.setText(userInfo.getNickname());
			SharedPrefsUtils.putValue(MineActivity.this, "NICKNAME",
					userInfo.getNickname());
			// Maps sex to an icon: null or "0" gives 0 (no icon), "1" gives boy_icon, and any
			// other value, for example "2", gives girl_icon.
			int i = userInfo.getSex() == null ? 0 : userInfo.getSex().equals(
					"0") ? 0 : userInfo.getSex().equals("1") ? R.drawable.boy_icon
					: R.drawable.girl_icon;
			if (i != 0) {
				Drawable drawable = getResources().getDrawable(i);
				// setCompoundDrawables draws nothing unless the drawable has bounds, so they are
				// set to its minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				nickName.setCompoundDrawables(drawable, null, null, null);
			}
		}
		// The show test is checked first. State "0" with count "3" still shows the badge with 3.
		// When neither test matches, for example both fields null, visibility is left as it was.
		if ((userInfo.getMsgState() != null && userInfo.getMsgState().equals(
				"1"))
				|| (userInfo.getNum_news() != null && Integer
						.parseInt(userInfo.getNum_news()) > 0)) {
			msg_note.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_msg_point)).setText(userInfo
					.getNum_news());
		} else if ((userInfo.getMsgState() != null && userInfo.getMsgState()
				.equals("0"))
				|| (userInfo.getNum_news() != null && Integer.parseInt(userInfo
						.getNum_news()) <= 0)) {
			msg_note.setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_msg_point)).setText("");
		}
		// Same rule as the message badge, applied to the feedback state and count.
		if ((userInfo.getFeekState() != null && userInfo.getFeekState().equals(
				"1"))
				|| (userInfo.getNum_feedback() != null && Integer
						.parseInt(userInfo.getNum_feedback()) > 0)) {
			feedBack_note.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_feedback_point)).setText(userInfo
					.getNum_feedback());
		} else if ((userInfo.getFeekState() != null && userInfo.getFeekState()
				.equals("0"))
				|| (userInfo.getNum_feedback() != null && Integer
						.parseInt(userInfo.getNum_feedback()) <= 0)) {
			feedBack_note.setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_feedback_point)).setText("");
		}
		// Any value other than "YES" leaves the badge's current visibility unchanged.
		if (userInfo.getRed_txfens() != null
				&& userInfo.getRed_txfens().equals("YES")) {
			tuifen_note.setVisibility(View.VISIBLE);
		}
		// The host's red dot is updated only when both counts are present.
		if (userInfo.getNum_news() != null
				&& userInfo.getNum_feedback() != null) {// 如果数据都不为空，主页面红点显示情况获取才执行。
			txInstance.setMind(userInfo);
		}
		// The label-prefixed text is what gets cached, matching how initView restores it.
		if (userInfo.getMyCode() != null) {
			String uid = userInfo.getMyCode();
			uidText.setText(getResources().getString(R.string.uid) + uid);
			SharedPrefsUtils.putValue(MineActivity.this, "MY_CODE", uidText
					.getText().toString());
		}
		// The sentence is built only when the coin count is above zero and a rate exists. For
		// example, coin "12" and rate "5" give the template text with a large bold "12" and "5%".
		if (userInfo.getMyCoin() != null
				&& Integer.valueOf(userInfo.getMyCoin()) > 0
				&& userInfo.getRate() != null) {
			// 今天你通过推享收入 xxx 个金币，高于昨天 xx%
			String html = getResources().getString(R.string.income_info_1)
					+ "" + "<b><big>" + userInfo.getMyCoin() + "</big></b>"
					+ getResources().getString(R.string.income_info_2) + ""
					+ "<b><big>" + userInfo.getRate() + "%"
					+ "</big></b>" + getResources().getString(R.string.income_info_3)
					+ "";
			CharSequence charSequence = Html.fromHtml(html);
			incomeInfo.setText(charSequence);
			incomeInfo.setMovementMethod(LinkMovementMethod.getInstance());// 可与html中的链接交互
			// The cache stores getText().toString(), so initView later restores the sentence
			// without the bold and large styling.
			SharedPrefsUtils.putValue(MineActivity.this, "INCOMEINFO",
					incomeInfo.getText().toString());
		} else {
			incomeInfo.setText(R.string.coin_info);
		}
		if (userInfo.getUserMoney() != null) {
			String money = userInfo.getUserMoney();
			mine_coin.setText(money);
			SharedPrefsUtils.putValue(MineActivity.this, "USER_MONEY", money);
		}
		String url = userInfo.getImgUrl();
		if (url != null && !url.equals("")) {
			AsyncImageLoader.getInstance().displayImage(url, headImage);
		}
		// The end point for every duration in onPause; because it is overwritten on each call, it
		// marks the latest view update.
		remark4 = new Date().getTime();
	}

	/**
	 * httpType is set before posting so that onRequestEnd, reached through the HttpCallBack
	 * interface, knows which parser to run.
	 */
	public void queryPlatFormAuthorized(String openId, String platformType) {
		httpType = "/mine/authorizeAPI/ajaxTxAuthorizeUserList";
		String value = InterfaceParameter.authorized(openId, platformType);
		HttpManager
				.getInstance()
				.requestPost(
						"http://api.promotion.example:9090/mine/authorizeAPI/ajaxTxAuthorizeUserList",
						value, "正在加载...", this);
	}

	/**
	 * 我的信息
	 */
	public void queryMineDatas() {
		// remark2 marks the send and remark3 the reply for the "mine" timing pair.
		remark2 = new Date().getTime();
		String value = InterfaceParameter.checkMineDatas();
		RequestParams params = new RequestParams();
		params.put("inputParameters", value);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://api.promotion.example:9090/txUserAPI/mine", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						remark3 = new Date().getTime();
						String buf = new String(responseBody);
						ParseJson.parseMineDatas(buf);
						// Chains the calls: profile data, then the remind query, then
						// updateUserInfoView.
						messageRemindTask();
					}

					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
					}
				});
	}

	/**
	 * 校验用户登录信息,消息提醒和是否更新。
	 */
	private void messageRemindTask() {
		// Passes the version name, a literal "0" and the numeric app version as the remind
		// parameters.
		String value = InterfaceParameter.checkMessageRemind(
				Utility.getVersion(MineActivity.this), "0",
				String.valueOf(Utility.appVersion(MineActivity.this)));
		RequestParams params = new RequestParams();
		params.put("inputParameters", value);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(
				"http://api.promotion.example:9090/txUserAPI/info/query/remind",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String buf = new String(responseBody);
						ParseJson.parseMessageRemid(buf);
						updateUserInfoView();
					}

					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
					}
				});
	}

	/**
	 * 今日金币收入
	 */
	public void queryTodayCoin() {
		// remark21 and remark31 bracket this request for the queryTodayCoin timing in onPause.
		remark21 = new Date().getTime();
		String value = InterfaceParameter.checkTodayCoin();
		RequestParams params = new RequestParams();
		params.put("inputParameters", value);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(
				"http://api.promotion.example:9090/txUserAPI/queryTodayCoin",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						MobclickAgent.onEvent(MineActivity.this, "CD");// 我的页面加载情况
						remark31 = new Date().getTime();
						String buf = new String(responseBody);
						ParseJson.parseToadyCoin(buf);
						updateUserInfoView();
					}

					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
					}
				});
	}

	/**
	 * 收入趋势图数据
	 */
	public void queryComeInChart() {
		// remark22 and remark32 bracket this request for the queryUserIncomeTrend timing.
		remark22 = new Date().getTime();
		if (chart != null) {
			chart.setNoDataText("正在加载...");
			chart.invalidate();
		}
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String today = dateFormat.format(date);
		// The window runs from exactly seven days before now up to now. 7*24*60*60*1000 =
		// 604,800,000, which fits in an int.
		String today7 = dateFormat.format(new Date(date.getTime() - 7 * 24
				* 60 * 60 * 1000));

		String value = InterfaceParameter.queryComeInChart(today7, today);
		RequestParams params = new RequestParams();
		params.put("inputParameters", value);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(
				"http://api.promotion.example:9090/txUserAPI/queryUserIncomeTrend",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						remark32 = new Date().getTime();
						String buf = new String(responseBody);
						initChartData(buf);
					}

					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						// On failure only the empty-chart text changes; any chart already drawn
						// from the cache keeps its data.
						if (chart != null) {
							chart.setNoDataText("加载失败");
							chart.invalidate();
						}
					}
				});
	}

	/**
	 * 采集用户使用本产品时的设备信息上传服务器
	 */
	public void queryUserDeviceMsg() {
		// Sends the device details and leaves both the reply and any failure without effect on the
		// screen.
		String value = InterfaceParameter.queryUserDevice();
		RequestParams params = new RequestParams();
		params.put("inputParameters", value);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(
				"http://api.promotion.example:9090/log/appAPI/collectUserDeviceMsg",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String buf = new String(responseBody);
					}

					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
					}
				});
	}

	/**
	 * Sets the button to GONE first so checkLogin is true at once, then sends the four queries and
	 * persists the login identity.
	 */
	public void authorizedLoggedIn() {
		loginBtn.setVisibility(View.GONE);
		mineDatas.setVisibility(View.VISIBLE);
		queryMineDatas();
		queryTodayCoin();
		queryComeInChart();
		queryUserDeviceMsg();
		saveUserInfo();

	}

	// 接收登陆界面返回的Activity
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Reacts only to the result code, so a RESULT_OK from any request code counts as a login.
		switch (resultCode) {
		case RESULT_OK:
			authorizedLoggedIn();
			break;
		}
	}

	/**
	 * Dispatches on the last httpType set. The two validation paths treat only the parsed value
	 * "SUCCESS" as a login.
	 */
	public void onRequestEnd(String buf) {
		switch (httpType) {
		case "/mine/authorizeAPI/ajaxTxAuthorizeUserList":
			ParseJson.parseAuthorizeUserLis(buf);
			authorizedLoggedIn();
			break;
		case "/mine/authorizeAPI/account/validation":
			String value = ParseJson.parseRegisterFromPhone(buf);
			if (value.equals("SUCCESS")) {
				Toast.makeText(MineActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
				authorizedLoggedIn();
			} else {
				Toast.makeText(MineActivity.this, R.string.login_failure, Toast.LENGTH_SHORT).show();
			}
			break;
		case "/mine/authorizeAPI/phone/validation":
			String value1 = ParseJson.parseRegisterFromPhone(buf);
			if (value1.equals("SUCCESS")) {
				Toast.makeText(MineActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
				authorizedLoggedIn();
			} else {
				Toast.makeText(MineActivity.this, R.string.login_failure, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	public void onRequestFailed() {

	}

	// 保存用户信息到本地
	public void saveUserInfo() {
		// Stores the uid, the open id and the platform under the TUIXIANG_* keys.
		String value = TuiXiangApplication.getInstance().getUserInfo().getUid();
		SharedPrefsUtils.putValue(MineActivity.this, "TUIXIANG_UID", value);
		String value1 = TuiXiangApplication.getInstance().getPlatForms()
				.getOptenId();
		SharedPrefsUtils.putValue(MineActivity.this, "TUIXIANG_OPENID", value1);
		String value2 = TuiXiangApplication.getInstance().getPlatForms()
				.getPartform();
		SharedPrefsUtils.putValue(MineActivity.this, "TUIXIANG_PARTFORM",
				value2);
	}

	/**
	 * The raw reply is cached even when it parses to an empty list. The sum is taken before
	 * createTime, and the zero rows that createTime adds would not change it anyway.
	 */
	public void initChartData(String buf) {
		ArrayList<ComeInChartItem> list = ParseJson.parseComeInChart(buf);
		SharedPrefsUtils.putValue(MineActivity.this, "INCOME_CHARTS", buf);
		String value = getSevenDaysComeIn(list);
		income_text.setText(getResources().getString(R.string.coint_chart) + "（"
				+ value + getResources().getString(R.string.copper) + "）");
		if (list != null && list.size() > 0) {
			chart.setNoDataText("正在加载...");
			chart.invalidate();
			// createTime must run first, because getXvalue and generateLineData index by list
			// position and expect the padded seven days.
			createTime(list);
			initChart(list);
		} else {
			if (chart != null) {
				chart.setNoDataText("暂无数据");
				chart.invalidate();
				if (mine_coin_info != null)
					mine_coin_info.setVisibility(View.GONE);
			}
		}
	}

	private void initChart(ArrayList<ComeInChartItem> list) {
		// Revealing coin_gold and mine_coin_info here undoes the hiding done when logged out or
		// when there is no data.
		findViewById(R.id.coin_gold).setVisibility(View.VISIBLE);
		if (mine_coin_info != null)
			mine_coin_info.setVisibility(View.VISIBLE);
		chart.setDescription("");
		chart.setDescriptionPosition(100f, 50f);
		chart.setBackgroundColor(Color.WHITE);
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);
		// 分3层显示图形
		chart.setDrawOrder(new CombinedChart.DrawOrder[] {
				CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
				CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE2,
				CombinedChart.DrawOrder.LINE3, CombinedChart.DrawOrder.LINE,
				CombinedChart.DrawOrder.SCATTER });

		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setDrawGridLines(false);
		YAxis leftAxis = chart.getAxisLeft();
		// 走势图背景线
		leftAxis.setDrawGridLines(true);

		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
		// The x labels come from getXvalue. The three line sets use isDirect codes 0 (total), 1
		// (direct) and 2 (indirect), placed in data slots 3, 1 and 2.
		CombinedData data = new CombinedData(getXvalue(list));
		data.setData3(generateLineData(Color.rgb(241, 153, 95), "总共收入", list, 0));
		data.setData(generateLineData(Color.rgb(230, 46, 37), "直接收入", list, 1));
		data.setData2(generateLineData(Color.rgb(92, 126, 63), "关联收入", list, 2));
		chart.setData(data);
		chart.invalidate();
	}

	/**
	 * Adds direct plus indirect income over every item; a null list gives "0". For example, rows
	 * (3,1) and (2,0) give "6".
	 */
	public String getSevenDaysComeIn(ArrayList<ComeInChartItem> list) {
		int count = 0;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ComeInChartItem item = list.get(i);
				int value = Integer.valueOf(item.getDirectIncome())
						+ Integer.valueOf(item.getIndirectIncome());
				count += value;
			}
		}
		return String.valueOf(count);
	}

	/**
	 * isDirect 0 plots the sum, 2 plots indirect income, and any other value (here 1) keeps direct
	 * income.
	 */
	private LineData generateLineData(int color, String des,
			ArrayList<ComeInChartItem> list, int isDirect) {
		LineData d = new LineData();

		ArrayList<Entry> entries = new ArrayList<Entry>();
		for (int i = 0; i < list.size(); i++) {
			ComeInChartItem item = list.get(i);
			int value = Integer.valueOf(item.getDirectIncome());
			if (isDirect == 0) {
				value = Integer.valueOf(item.getDirectIncome())
						+ Integer.valueOf(item.getIndirectIncome());
			} else if (isDirect == 2) {
				value = Integer.valueOf(item.getIndirectIncome());
			}
			// Entry takes the y value first and the x index second, so point i sits at label i
			// from getXvalue.
			entries.add(new Entry(value, i));
		}
		LineDataSet set = new LineDataSet(entries, des);
		set.setColor(color);
		// 改变线的宽度（px）
		set.setLineWidth(1.5f);
		// 铁环颜色
		set.setCircleColor(color);
		// 铁环宽度
		set.setCircleSize(3.5f);
		set.setFillColor(color);
		set.setDrawCubic(true);
		set.setDrawValues(true);
		// 数据大小
		set.setValueTextSize(10f);
		// 数据颜色
		set.setValueTextColor(color);
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		d.addDataSet(set);
		return d;
	}

	/**
	 * Each label is the weekday of the item's timeQuantum from Utility.getWeekOfDate. A time that
	 * fails to parse leaves that slot null.
	 */
	public String[] getXvalue(ArrayList<ComeInChartItem> list) {
		String[] date = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ComeInChartItem item = list.get(i);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date dt;
			try {
				dt = new Date(sdf.parse(item.getTimeQuantum()).getTime());
				date[i] = Utility.getWeekOfDate(dt);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * Pads a short list to seven rows with zero-income items, each dated one more day before the
	 * earliest parsed date. With five rows whose earliest day is D, it adds D-1 and then D-2, each
	 * at index 0. Lists of seven or more, or with no parsable time, are left unchanged.
	 */
	public void createTime(ArrayList<ComeInChartItem> list) {
		if (list.size() < 7) {
			Date date = null;
			for (int i = 0; i < list.size(); i++) {
				ComeInChartItem item = list.get(i);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date dt;
				try {
					dt = new Date(sdf.parse(item.getTimeQuantum()).getTime());
					if (date == null) {
						date = dt;
					} else {
						if (date.getTime() > dt.getTime())
							date = dt;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			if (date != null) {
				int count = 7 - list.size();
				String format = "yyyy-MM-dd HH:mm:ss";
				for (int i = 0; i < count; i++) {
					ComeInChartItem item = new ComeInChartItem();
					item.setId("id");
					item.setUid("uid");
					item.setDirectIncome("0");
					item.setIndirectIncome("0");
					item.setTimeType("1");
					SimpleDateFormat dateFormat = new SimpleDateFormat(format);
					String day = dateFormat.format(new Date(date.getTime()
							- ((i + 1) * 24 * 60 * 60 * 1000)));
					item.setTimeQuantum(day);
					item.setCreateTime(day);
					// Inserting each new row at the front leaves the oldest padded day first.
					list.add(0, item);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A second back press within 2000 ms ends the process. The first press shows the toast and
		// returns true, so the key is consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Turns the timestamps into millisecond strings. For example, remark1=1000, remark2=1200,
	 * remark3=1500 and remark4=1800 give 200, 300, 300 and 800 for the "mine" entries.
	 */
	protected void onPause() {
		overTimes = Utility.getNowTime();
		remark_one = remark2 - remark1 + "";
		remark_two = remark3 - remark2 + "";
		remark_three = remark4 - remark3 + "";
		remark_four = remark4 - remark1 + "";

		remark_one1 = remark21 - remark1 + "";
		remark_two1 = remark31 - remark21 + "";
		remark_three1 = remark4 - remark31 + "";
		remark_four1 = remark4 - remark1 + "";

		remark_one2 = remark22 - remark1 + "";
		remark_two2 = remark32 - remark22 + "";
		remark_three2 = remark4 - remark32 + "";
		remark_four2 = remark4 - remark1 + "";
		// Each of the last four arguments joins the matching durations for the three requests into
		// one "mine:…,queryTodayCoin:…,queryUserIncomeTrend:…" string.
		getAppLog("我的", "C", "我的", "C", "我的", "C", "", "", "0",
				overTimes, "success", "我的", "mine:"
						+ remark_one + ",queryTodayCoin:" + remark_one1
						+ ",queryUserIncomeTrend:" + remark_one2, "mine:"
						+ remark_two + ",queryTodayCoin:" + remark_two1
						+ ",queryUserIncomeTrend:" + remark_two2, "mine:"
						+ remark_three + ",queryTodayCoin:" + remark_three1
						+ ",queryUserIncomeTrend:" + remark_three2, "mine:"
						+ remark_four + ",queryTodayCoin:" + remark_four1
						+ ",queryUserIncomeTrend:" + remark_four2);// 输入日志
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the wave animation started in initView before the activity goes away.
		mWaveHelper.cancel();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
