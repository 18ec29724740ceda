/*
 * Drives the screen where a signed-in user edits a personal home page and manages which outside
 * login accounts are bound to the account. On create it loads the home page, then the
 * bound-account list, then the inviter. Each request is started from the previous response in
 * onRequestEnd, which picks its branch by the httpType path set by the most recent request. The
 * flag fields and numAccounts, written from the account list, decide on each row click whether to
 * start a bind login, ask to unbind, or refuse because only one account is bound. Profile edits
 * come back through onActivityResult and are posted to the server when the user leaves with back.
 */
package com.zaldavan.promotiontool.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.AllUserListBean;
import com.zaldavan.promotiontool.bean.PersonalInfo;
import com.zaldavan.promotiontool.bean.QueryInviteBean;
import com.zaldavan.promotiontool.bean.UserInfo;
import com.zaldavan.promotiontool.platforms.PlatFormCallback;
import com.zaldavan.promotiontool.platforms.QQLogin;
import com.zaldavan.promotiontool.platforms.RenRLogin;
import com.zaldavan.promotiontool.platforms.SinaLogin;
import com.zaldavan.promotiontool.platforms.TencentWeiboLogin;
import com.zaldavan.promotiontool.platforms.WinXLogin;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.RoundImageView;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

/**
 * 编辑个人主页的页面
 *
 */
public class EditPersonalActivity extends BaseActivity implements HttpCallBack, PlatFormCallback {

	/**
	 * Set to the running activity in onCreate; the click handlers and dialogs use it as the
	 * Context for intents and resources, and being public static it is reachable from other
	 * classes.
	 */
	public static EditPersonalActivity instance = null;
	/**
	 * Parsed home page data from the first request; it stays null until that response arrives, so
	 * initView's signature check normally finds nothing and updateView does the filling.
	 */
	private PersonalInfo perInfo = null;
	/**
	 * User id from the launching bundle; when it is null queryHomePage sends nothing, so none of
	 * the chained requests start.
	 */
	private String uid = null;
	private RoundImageView headpic = null;
	private TextView nickName = null;
	private TextView signText = null;
	private TextView genderText = null;
	/**
	 * Static background image address; when non-null it is redrawn into homePageBG on every resume
	 * and sent as the background in editHomePage.
	 */
	public static String pageImageUrl = null;
	private ImageView homePageBG = null;
	private TextView logout = null;
	/**
	 * Picks the view that setDrawable fills: true for the avatar, false for the background. The
	 * avatar row sets it true before the pick dialog and the background row sets it false.
	 */
	private boolean isHeadPic = true;
	/**
	 * Read from the launching bundle's "exit" flag; when false the logout entry is hidden. It
	 * stays true if no bundle is passed.
	 */
	private boolean isExit = true;
	/**
	 * Static signal another screen can raise; onResume clears it and reloads the bindings once, so
	 * a later resume does not query again.
	 */
	public static boolean isCode = false;
	/**
	 * The ids of each bound account, taken from the account list; the unbind dialog sends the
	 * matching one, and a null or empty value means that type is not bound.
	 */
	private String strPhoneUser;
	private String strQQUser;
	private String strRRUser;
	private String strSinaUser;
	private String strQQBlogUser;
	private String strWeiXinUser;
	private String strTXUser;
	
	//标记是否尚未绑定
	private boolean flagTel = true;
	private boolean flagQQ = true;
	private boolean flagRR = true;
	private boolean flagSina = true;
	private boolean flagQQBlog = true;
	private boolean flagWEIXIN = true;

	/**
	 * How many login types are bound, counted while the account list is applied. At 1 the unbind
	 * click shows the only-account warning instead of an unbind dialog.
	 */
	private int numAccounts = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editpersonalzhuye);
		// Counts the screen visit with the analytics event id "CA"; inTimes is the entry time
		// passed to every later getAppLog call.
		MobclickAgent.onEvent(this, "CA");
		inTimes = Utility.getNowTime();
		instance = this;
		// The caller passes uid and exit inside a nested bundle under the "bundle" key, not as
		// plain extras.
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			uid = bundle.getString("uid");
			isExit = bundle.getBoolean("exit");
		}
		// initView must run before any request so the views exist when responses write to them.
		initView();
		// The home page query reloads the bound accounts; the refresh after an invite code is for
		// a screen that was already open.
		isCode = false;
		queryHomePage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies a background address that may have changed while another screen was on top.
		if (pageImageUrl != null) {
			AsyncImageLoader.getInstance().displayImage(pageImageUrl, homePageBG);
		}
		if (isCode) {
			isCode = false;
			initBind();
		}
	}

	/**
	 * Finds the views and fills them from the application's cached UserInfo so the screen shows
	 * something before the home page response arrives. It expects a signed-in user, since the
	 * cached UserInfo is dereferenced without a null check.
	 */
	private void initView() {
		TextView title = (TextView) this.findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.editpersonalmain);
		headpic = (RoundImageView) this.findViewById(R.id.headpic);
		UserInfo userInfo = TuiXiangApplication.getInstance().getUserInfo();
		String img = userInfo.getImgUrl();
		if (img != null && !img.equals("")) {
			AsyncImageLoader.getInstance().displayImage(img, headpic);
		}
		nickName = (TextView) this.findViewById(R.id.tv_usernich);
		if (userInfo.getNickname() != null && !userInfo.getNickname().equals("")) {
			nickName.setText(userInfo.getNickname());
		}
		signText = (TextView) this.findViewById(R.id.tv_sign);
		if (perInfo != null && perInfo.getQianMing() != null) {
			signText.setText(perInfo.getQianMing());
		}
		genderText = (TextView) this.findViewById(R.id.tv_gender);
		// Sex code "0" shows sex_none, "1" shows sex_1, and any other non-empty code, such as "2",
		// shows sex_2.
		if (userInfo.getSex() != null && !userInfo.getSex().equals("")) {
			genderText.setText(userInfo.getSex().equals("0") ? R.string.sex_none : (userInfo.getSex()
					.equals("1") ? R.string.sex_1 : R.string.sex_2));
		}
		homePageBG = (ImageView) this.findViewById(R.id.iv_backpic);
		logout = (TextView) this.findViewById(R.id.tv_outlogion);
		if (!isExit) {
			logout.setVisibility(View.GONE);
		}

		// A saved code is split on the full-width colon and the part after it is shown; for
		// "label：ABC" the row shows "ABC". An empty saved value leaves the row untouched.
		String string = SharedPrefsUtils.getValue(this, "MY_CODE", "");
		if (!string.equals("")) {
			((TextView) this.findViewById(R.id.tv_wdyqm)).setText(string.split("：")[1]);
		}
	}

	/**
	 * Overwrites the cached values from initView with the server's home page data field by field,
	 * skipping null or empty fields so a missing value keeps the cached one. It is called at the
	 * end of the request chain, after the inviter query.
	 */
	public void updateView() {
		if (perInfo != null) {
			if (perInfo.getBackgroundImg() != null && !perInfo.getBackgroundImg().equals("")) {
				AsyncImageLoader.getInstance().displayImage(perInfo.getBackgroundImg(), homePageBG);
			}
			if (perInfo.getPersonImgUrl() != null && !perInfo.getPersonImgUrl().equals("")) {
				AsyncImageLoader.getInstance().displayImage(perInfo.getPersonImgUrl(), headpic);
			}
			if (perInfo.getNickname() != null && !perInfo.getNickname().equals("")) {
				nickName.setText(perInfo.getNickname());
			}
			if (perInfo.getQianMing() != null && !perInfo.getQianMing().equals("")) {
				signText.setText(perInfo.getQianMing());
			}
			if (perInfo.getSex() != null && !perInfo.getSex().equals("")) {
				genderText.setText(perInfo.getSex().equals("0") ? R.string.sex_none : (perInfo.getSex()
						.equals("1") ? R.string.sex_1 : R.string.sex_2));
			}
		}
	}

	/**
	 * Dispatches by view id. The bindable rows (phone, WX, SINABLOG, QQ, QQBLOG, RR) share one
	 * rule: if the flag says unbound, start the bind flow; otherwise warn when it is the only
	 * bound account, or ask to unbind.
	 */
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			/**
			 * 返回之前保存所有的用户输入信息
			 */
			editHomePage(uploadImage, nickName.getText().toString(), genderText.getText().toString(),
					pageImageUrl, signText.getText().toString());
			// editHomePage has already posted the current texts, uploadImage and pageImageUrl;
			// onRequestEnd's edit branch does nothing with the reply.
			this.onBackPressed();
			break;
		case R.id.rl_changeheadpic:// 更改头像
			MobclickAgent.onEvent(this, "CAA");
			isHeadPic = true;
			this.ShowPickDialog("设置头像...");
			// overTimes is taken just before each getAppLog so the log spans from screen entry to
			// this click.
			overTimes = Utility.getNowTime();
			this.getAppLog("头像", "CAA", "我的", "C", "编辑个人主页", "CA", inTimes, "", "0", overTimes,
					"success", "头像", "", "", "", "");
			break;
		case R.id.rl_usernich:
			MobclickAgent.onEvent(this, "CAB");
			// The row id rides along as "id" so onActivityResult can tell which text the returned
			// "content" replaces; request code 0 is shared by the three edit screens.
			Intent intent = new Intent().setClass(instance, EditContentActivity.class);
			intent.putExtra("id", R.id.rl_usernich);
			intent.putExtra("edittext", ((TextView) this.findViewById(R.id.tv_usernich)).getText());
			startActivityForResult(intent, 0);
			overTimes = Utility.getNowTime();
			this.getAppLog("昵称", "CAB", "我的", "C", "编辑个人主页", "CA", inTimes, "", "0", overTimes,
					"success", "昵称", "", "", "", "");
			break;
		case R.id.rl_signature:
			MobclickAgent.onEvent(this, "CAC");
			Intent signIntent = new Intent().setClass(instance, EditContentActivity.class);
			signIntent.putExtra("id", R.id.rl_signature);
			signIntent.putExtra("edittext", ((TextView) this.findViewById(R.id.tv_sign)).getText());
			startActivityForResult(signIntent, 0);
			overTimes = Utility.getNowTime();
			this.getAppLog("签名", "CAC", "我的", "C", "编辑个人主页", "CA", inTimes, "", "0", overTimes,
					"success", "签名", "", "", "", "");
			break;
		case R.id.rl_gender:
			MobclickAgent.onEvent(this, "CAD");
			Intent genderIntent = new Intent().setClass(instance, EditGenderActivity.class);
			genderIntent.putExtra("id", R.id.rl_gender);
			startActivityForResult(genderIntent, 0);
			overTimes = Utility.getNowTime();
			this.getAppLog("性别", "CAD", "我的", "C", "编辑个人主页", "CA", inTimes, "", "0", overTimes,
					"success", "性别", "", "", "", "");
			break;
		case R.id.rl_backgroundpic:
			MobclickAgent.onEvent(this, "CAE");
			isHeadPic = false;
			// Uses startActivity rather than a for-result call, so no result comes back here;
			// onResume redraws whatever pageImageUrl holds.
			startActivity(new Intent(this, SelectPersonalBgActivity.class));
			break;
		case R.id.rl_personaldata:// 个人资料
			MobclickAgent.onEvent(this, "CAF");
			Intent con = new Intent().setClass(instance, PersonalMessageActivity.class);
			startActivity(con);
			break;
		case R.id.rl_preferenceset:// 兴趣设置
			MobclickAgent.onEvent(this, "CAG");
			startActivity(new Intent(this, MyInterestActivity.class));
			break;
		case R.id.rl_yqm:// 填写邀请码
			MobclickAgent.onEvent(this, "CAP");
			overTimes = Utility.getNowTime();
			this.getAppLog("填写邀请码", "CAP", "我的", "C", "", "", inTimes, "", "0", overTimes, "success",
					"填写邀请码", "", "", "", "");
			// flagType is a static set before launching; both invite rows set it to 0.
			InvitationCodeActivity.flagType = 0;
			Intent myIt = new Intent(this, InvitationCodeActivity.class);
			this.startActivity(myIt);
			break;
		case R.id.rl_my_yqm:// 我的邀请码
			MobclickAgent.onEvent(this, "CAQ");
			overTimes = Utility.getNowTime();
			this.getAppLog("我的邀请码", "CAQ", "我的", "C", "", "", inTimes, "", "0", overTimes,
					"success", "我的邀请码", "", "", "", "");
			InvitationCodeActivity.flagType = 0;
			startActivity(new Intent(this, InviteFriendsActivity.class));
			break;
		case R.id.rl_phone:// 绑定手机号码
			MobclickAgent.onEvent(this, "CAH");
			// flagTel is true when no phone is bound, so a click opens the bind screen. Once a
			// phone is bound the click offers unbinding, with a message about phone verification
			// for withdrawals.
			if (flagTel) {
				startActivity(new Intent(this, BindPhoneActivityActivity.class));
			} else {
				if (numAccounts == 1) {
					onlyAccount("解绑手机号", "手机号");
				} else {
					flagLogin("PHONE", "解绑手机号", "亲！提现时需要有绑定的手机号进行身份验证哦～如您解绑手机号将不能更快捷快速的提现哦！");
				}
			}
			break;
		case R.id.rl_wechat:// 绑定微信
			MobclickAgent.onEvent(this, "CAI");
			if (flagWEIXIN) {
				// The login helper reports back through onAuthorizedComplete, onAuthorizedError or
				// onAuthorizedCancel, because this activity is passed as the PlatFormCallback.
				new WinXLogin(this, this).logonToWeiXin();
				overTimes = Utility.getNowTime();
				this.getAppLog("微信", "CAI", "我的", "C", "编辑个人主页", "CA", inTimes, "", "0", overTimes,
						"success", "微信", "", "", "", "");
			} else {
				if (numAccounts == 1) {
					onlyAccount("解绑微信", "微信账号");
				} else {
					flagLogin("WX", "解绑微信", "是否解除对微信的绑定？");
				}
			}

			break;
		case R.id.rl_sinaweibo:// 绑定新浪微博
			MobclickAgent.onEvent(this, "CAJ");
			if (flagSina) {
				new SinaLogin(this, this).logonToSina();
				overTimes = Utility.getNowTime();
				this.getAppLog("新浪微博", "CAJ", "我的", "C", "编辑个人主页", "CA", inTimes, "", "0",
						overTimes, "success", "新浪微博", "", "", "", "");
			} else {
				if (numAccounts == 1) {
					onlyAccount("解绑新浪微博", "新浪微博账号");
				} else {
					flagLogin("SINABLOG", "解绑新浪微博", "是否解除对新浪微博的绑定？");
				}
			}

			break;
		case R.id.rl_qq:// 绑定QQ
			MobclickAgent.onEvent(this, "CAK");
			if (flagQQ) {
				// QQ login is given the activity itself; its result returns through
				// onActivityResult and is passed on with Tencent.handleResultData.
				QQLogin qq = new QQLogin(instance, this);
				qq.login(instance);
				overTimes = Utility.getNowTime();
				this.getAppLog("腾讯QQ", "CAK", "我的", "C", "编辑个人主页", "CA", inTimes, "", "0", overTimes,
						"success", "腾讯QQ", "", "", "", "");
			} else {
				if (numAccounts == 1) {
					onlyAccount("解绑qq", "qq账号");
				} else {
					flagLogin("QQ", "解绑qq", "是否解除对qq绑定？");
				}
			}

			break;
		case R.id.rl_tencentmicrobo:// 绑定腾讯微博
			// This row sends no MobclickAgent event, although getAppLog still logs it as "CAL".
			if (flagQQBlog) {
				new TencentWeiboLogin(this, this).logonToQQWei();
				overTimes = Utility.getNowTime();
				this.getAppLog("腾讯微博", "CAL", "我的", "C", "编辑个人主页", "CA", inTimes, "", "0", overTimes,
						"success", "腾讯微博", "", "", "", "");
			} else {
				if (numAccounts == 1) {
					onlyAccount("解绑腾讯微博", "腾讯微博账号");
				} else {
					flagLogin("QQBLOG", "解绑腾讯微博", "是否解除对腾讯微博的绑定？");
				}
			}

			break;
		case R.id.rl_renren:// 绑定人人
			MobclickAgent.onEvent(this, "CAM");
			if (flagRR) {
				new RenRLogin(this, this).logonToRenR();
				overTimes = Utility.getNowTime();
				this.getAppLog("人人网", "CAM", "我的", "C", "编辑个人主页", "CA", inTimes, "", "0", overTimes,
						"success", "人人网", "", "", "", "");
			} else {
				if (numAccounts == 1) {
					onlyAccount("解绑人人", "人人账号");
				} else {
					flagLogin("RR", "解绑人人", "是否解除对人人的绑定？");
				}
			}

			break;
		case R.id.rl_accountset:// 绑定推享账号
			MobclickAgent.onEvent(this, "CAN");
			// Once a TX account exists, the account-list branch makes this row unclickable.
			Intent myIntent = new Intent().setClass(instance, MyPromotionActivity.class);
			startActivity(myIntent);
			break;
		case R.id.tv_outlogion:// 退出登录
			MobclickAgent.onEvent(this, "CAO");
			// The log call still runs after logout, using the inTimes and overTimes fields.
			logout();
			overTimes = Utility.getNowTime();
			this.getAppLog("退出登录", "CPA", "我的", "C", "编辑个人主页", "CA", inTimes, "", "0", overTimes,
					"success", "退出登录", "", "", "", "");
			// Leaves the screen directly; unlike the back row, it does not call editHomePage
			// first.
			this.onBackPressed();
			break;
		}
	}

	// 手机端只有一个账号时无法解绑
	private void onlyAccount(String text, String onlytext) {
		// Shown when the clicked account is the only bound one. No unbind request is sent: the
		// positive button only opens MyPromotionActivity and cancel just closes.
		AlertDialog.Builder adialog = new AlertDialog.Builder(this);
		adialog.setTitle(text)
				.setMessage(
						onlytext + "为您目前唯一的绑定账号，解绑会造成您账户信息及余额的丢失。"
								+ "如一定要解绑，须设置推享登录账号及密码！")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent goSetting = new Intent(instance, MyPromotionActivity.class);
						startActivity(goSetting);
					}
				}).show();
	}

	// 确认后解除对应账号的绑定
	private void flagLogin(final String mType, String text, String onlytext) {
		// mType must be one of the listed keys. PHONE goes to its own endpoint, and the others
		// send the stored id with deviceId and address as null. An unknown key does nothing, and
		// no request starts until the positive button is pressed.
		AlertDialog.Builder adialog = new AlertDialog.Builder(this);
		adialog.setTitle(text).setMessage(onlytext)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton("解绑", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (mType) {
						case "PHONE":
							getUnbindPhone();
							break;
						case "QQ":
							RemoveAutho(uid, strQQUser, "QQ", null, null);
							break;
						case "RR":
							RemoveAutho(uid, strRRUser, "RR", null, null);
							break;
						case "SINABLOG":
							RemoveAutho(uid, strSinaUser, "SINABLOG", null, null);
							break;
						case "QQBLOG":
							RemoveAutho(uid, strQQBlogUser, "QQBLOG", null, null);
							break;
						case "WX":
							RemoveAutho(uid, strWeiXinUser, "WX", null, null);
							break;
						default:
							break;
						}
					}
				}).show();
	}

	/**
	 * 退出登录，清除本地所有用户信息
	 */
	@SuppressWarnings("deprecation")
	public void logout() {
		// The saved login platform decides which outside session to drop. QQ uses its own helper,
		// while the others go through ShareSDK, removing the account and the authorize cookies. A
		// null or unknown platform skips straight to clearing local data.
		String partform = TuiXiangApplication.getInstance().getPlatForms().getPartform();
		if (partform != null) {
			switch (partform) {
			case "QQ":
				QQLogin.getInstance().logout();
				TuiXiangApplication.getInstance().setPlatForms(null, null, null);
				break;
			case "SINABLOG":// 新浪微博退出
				Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
				if (sina != null) {
					sina.removeAccount(true);
				}
				ShareSDK.removeCookieOnAuthorize(true);
				TuiXiangApplication.getInstance().setPlatForms(null, null, null);
				break;
			case "QQBLOG":// QQ微博退出
				Platform qblog = ShareSDK.getPlatform(TencentWeibo.NAME);
				if (qblog != null) {
					qblog.removeAccount(true);
				}
				ShareSDK.removeCookieOnAuthorize(true);
				TuiXiangApplication.getInstance().setPlatForms(null, null, null);
				break;
			case "RR":// 人人退出
				Platform rr = ShareSDK.getPlatform(Renren.NAME);
				if (rr != null) {
					rr.removeAccount(true);
				}
				ShareSDK.removeCookieOnAuthorize(true);
				TuiXiangApplication.getInstance().setPlatForms(null, null, null);
				break;
			case "WX":// 微信退出
				Platform wx = ShareSDK.getPlatform(Wechat.NAME);
				if (wx != null) {
					wx.removeAccount(true);
				}
				ShareSDK.removeCookieOnAuthorize(true);
				TuiXiangApplication.getInstance().setPlatForms(null, null, null, null);
				break;
			default:
				break;
			}
		}
		// Always clears the cached user and overwrites each listed preference with an empty
		// string, including the saved invite code that initView reads.
		TuiXiangApplication.getInstance().setUserInfo(null);
		SharedPrefsUtils.putValue(this, "TUIXIANG_UID", "");
		SharedPrefsUtils.putValue(this, "TUIXIANG_OPENID", "");
		SharedPrefsUtils.putValue(this, "TUIXIANG_PARTFORM", "");

		SharedPrefsUtils.putValue(this, "TUIXIANG_ACCOUNT", "");
		SharedPrefsUtils.putValue(this, "TUIXIANG_PASSWORD", "");
		SharedPrefsUtils.putValue(this, "SETTINGS_SHOW", "");
		SharedPrefsUtils.putValue(this, "SETTINGS_LOAD", "");
		SharedPrefsUtils.putValue(this, "SETTINGS_TANMU", "");
		SharedPrefsUtils.putValue(this, "NICKNAME", "");
		SharedPrefsUtils.putValue(this, "USER_MONEY", "");
		SharedPrefsUtils.putValue(this, "MY_CODE", "");
		SharedPrefsUtils.putValue(this, "INCOMEINFO", "");
		SharedPrefsUtils.putValue(this, "INCOME_CHARTS", "");
		SharedPrefsUtils.putValue(this, "SETTINGS_INCOME", "");
		SharedPrefsUtils.putValue(this, "FONT_SIZE", "");
		SharedPrefsUtils.putValue(this, "CONTANT_TEL", "");
	}

	@Override
	protected void setDrawable(Drawable drawable) {
		// Overrides the base activity's image hook. A null drawable leaves both views unchanged;
		// otherwise isHeadPic chooses the target.
		if (drawable != null) {
			if (isHeadPic) {
				headpic.setImageDrawable(drawable);
			} else {
				homePageBG.setImageDrawable(drawable);
			}
		}
	}

	// 显示我的邀请人
	private void myReferrer(String txt) {
		((RelativeLayout) this.findViewById(R.id.rl_yqm)).setClickable(false);
		((RelativeLayout) this.findViewById(R.id.rl_yqm)).setFocusable(false);
		((TextView) this.findViewById(R.id.tv_textview115)).setText("我的邀请人");
		((TextView) this.findViewById(R.id.tv_yqr)).setText(txt);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back saves the edits and leaves, consuming the key. Menu returns false so it is not
		// handled here, and every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			editHomePage(uploadImage, nickName.getText().toString(), genderText.getText()
					.toString(), pageImageUrl, signText.getText().toString());
			this.onBackPressed();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode first. 10101 with request code 10100 is handed to
		// Tencent.handleResultData with the QQ login listener. -1, the platform's RESULT_OK,
		// carries the edited text back from the content and gender screens.
		switch (resultCode) {
		case 10101:// qq登录界面返回
			if (requestCode == 10100) {
				Tencent.handleResultData(data, QQLogin.getInstance().loginListener);
			}
			break;
		case -1:
			if (data != null) {
				int id = data.getIntExtra("id", 0);
				switch (id) {
				case R.id.rl_usernich:
					nickName.setText(data.getStringExtra("content"));
					break;
				case R.id.rl_signature:
					signText.setText(data.getStringExtra("content"));
					break;
				case R.id.rl_gender:
					genderText.setText(data.getStringExtra("content"));
					break;
				}
			}
			break;
		}
		// The base class only sees results that carry an Intent; a result without data stops here.
		if (data != null) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void queryHomePage() {
		// First link of the load chain; with a null uid nothing is sent and the screen keeps only
		// the cached values.
		if (uid != null) {
			// httpType must be set before requestPost because onRequestEnd reads it to know which
			// response it received.
			httpType = "/txUserAPI/ajaxUserHome";
			String params = InterfaceParameter.checkHomePage(uid);
			HttpManager.getInstance().requestPost("http://www.promo.example:9090/txUserAPI/ajaxUserHome",
					params, "正在加载...", this);
		}
	}

	// 查询我的邀请人
	public void getQueryInvite() {
		// Third link, sent from the account-list branch; its response fills the inviter row and
		// then calls updateView.
		httpType = "/mine/authorizeAPI/query/invite";
		String params = InterfaceParameter.getMyInterest(uid);
		HttpManager.getInstance().requestPost("http://www.promo.example:9090/mine/authorizeAPI/query/invite",
				params, "", this);
	}

	// 查询该用户推享账号的授权情况
	public void getAllUserList() {
		// Second link, also used by initBind to refresh the rows after a bind or unbind.
		httpType = "/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList";
		String params = InterfaceParameter.getMyInterest(uid);
		HttpManager.getInstance().requestPost(
				"http://www.promo.example:9090/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList", params, "", this);
	}

	// 解除绑定手机
	public void getUnbindPhone () {
		httpType = "/mine/authorizeAPI/phone/unbind";
		// Sends uid with the phone id stored from the account list; the result is handled in the
		// phone/unbind branch.
		String params = InterfaceParameter.unBindPhone(uid, strPhoneUser);
		HttpManager.getInstance().requestPost("http://www.promo.example:9090/mine/authorizeAPI/phone/unbind",
				params, "正在加载...", this);
	}
	
	// 解除授权绑定
	public void RemoveAutho(String uid, String authorizeId, String type, String deviceId,
			String address) {
		// The type goes only into httpType, not into the address, so one endpoint serves every
		// type while the response branch differs: type "WX" gives
		// "/mine/authorizeAPI/authorize/unbindWX".
		httpType = "/mine/authorizeAPI/authorize/unbind" + type;
		String params = InterfaceParameter.unBindAutor(uid, authorizeId, type, deviceId, address);
		HttpManager.getInstance().requestPost("http://www.promo.example:9090/mine/authorizeAPI/authorize/unbind",
				params, "正在加载...", this);
	}

	// 修改用户主页和更换头像
	public void editHomePage(String personImgUrl, String nickName, String sex,
			String backgroundImg, String qianMing) {
		// A picked image held in the inherited uploadImage and filename fields is sent by
		// updateFile before the edit request.
		if (uploadImage != null && filename != null) {
			updateFile();
		}
		// Its response branch does nothing, so the screen does not react to the save result.
		httpType = "/txUserAPI/home/edit";
		String params = InterfaceParameter.checkHomePageEdit(personImgUrl, nickName, sex,
				backgroundImg, qianMing);
		HttpManager.getInstance().requestPost("http://www.promo.example:9090/txUserAPI/home/edit", params,
				"正在加载...", this);
	}

	/**
	 * 请求平台授权账号列表
	 * 
	 * @param openId
	 * @param platformType
	 */
	public void queryPlatFormAuthorized(String openId, String platformType) {
		// Like the other request methods, it records its path in httpType before posting so the
		// response can be matched.
		httpType = "/mine/authorizeAPI/ajaxTxAuthorizeUserList";
		String params = InterfaceParameter.authorized(openId, platformType);
		HttpManager.getInstance().requestPost(
				"http://www.promo.example:9090/mine/authorizeAPI/ajaxTxAuthorizeUserList", params, "正在登录...",
				this);
	}

	/**
	 * 绑定授权
	 * 
	 * @param uid
	 * @param authorizeId
	 * @param type
	 * @param nickName
	 * @param imgUrl
	 * @param sex
	 * @param city
	 * @param province
	 * @param deviceId
	 * @param address
	 */
	public void BindAutho(String uid, String authorizeId, String type, String nickName,
			String imgUrl, String sex, String city, String province, String deviceId,
			String address) {
		// As with unbinding, the type goes only into httpType: "QQ" gives
		// "/mine/authorizeAPI/authorize/bindQQ". onRequestEnd has branches for QQ, RR, SINABLOG,
		// WX and QQBLOG.
		httpType = "/mine/authorizeAPI/authorize/bind" + type;
		String params = InterfaceParameter.getRegister(uid, authorizeId, type, nickName, imgUrl,
				sex, city, province, deviceId, address);
		HttpManager.getInstance().requestPost("http://www.promo.example:9090/mine/authorizeAPI/authorize/bind",
				params, "正在加载...", this);
	}

	@Override
	public void onAuthorizedComplete(String openId, String platformType, String buf) {
		if (buf != null) {
			// Platform user data returned by the login helper is parsed before binding. The bind
			// request itself sends only uid, the openId and the type, with the profile fields left
			// null.
			ParseJson.parseUserInfo(platformType, buf);
		}
		BindAutho(uid, openId, platformType, null, null, null, null, null, null, null);
	}

	@Override
	public void onAuthorizedError() {
		// Failure and cancel only show a message; the row's flag is unchanged, so the next click
		// tries the login again.
		Toast.makeText(this, R.string.auth_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAuthorizedCancel() {
		Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onRequestEnd(String buf) {
		// httpType holds only the latest request's path, so each branch assumes no other request
		// was started before this response arrived.
		switch (httpType) {
		case "/txUserAPI/ajaxUserHome":
			// The parsed data is kept but not shown yet; the account list is requested next, and
			// updateView runs only after the inviter query.
			perInfo = ParseJson.parsePersonalHomePage(buf);
			getAllUserList();
			break;
		// 修改用户主页
		case "/txUserAPI/home/edit":
			break;
		// 查询邀请人
		case "/mine/authorizeAPI/query/invite":
			QueryInviteBean mQueryInviteBean = ParseJson.parseQueryInvite(buf);
			if (mQueryInviteBean != null) {
				// A result code other than "0", or none, shows a failure message, but the checks
				// below still run.
				if (mQueryInviteBean.getResultCode() == null || !mQueryInviteBean.getResultCode().equals("0")) {
					Toast.makeText(instance, "查询邀请人失败", Toast.LENGTH_LONG).show();
				}
				// A userNull of "1", or a missing one, clears the inviter text.
				if(mQueryInviteBean.getUserNull() == null || mQueryInviteBean.getUserNull().equals("1")) {
					((TextView) this.findViewById(R.id.tv_yqr)).setText("");
				}
				// Any nickname locks the invite-code row and shows the inviter in it.
				if (mQueryInviteBean.getNickName() != null) {
					((ImageView) this.findViewById(R.id.iv_rightpic115)).setVisibility(View.INVISIBLE);
					myReferrer(mQueryInviteBean.getNickName());
				}
			}
			// Runs even when the invite response could not be parsed, ending the chain with the
			// home page data.
			updateView();
			break;
		// 第三方授权
		case "/mine/authorizeAPI/authorize/bindQQ":
			// Bind outcome codes: SUCCESS marks the type bound and reloads the list; USEDAUTHORIZE
			// and any other code keep it unbound with a message; a null or empty code changes
			// nothing. The RR, SINABLOG, WX and QQBLOG branches follow the same rule.
			String code = ParseJson.parseBindAuthor(buf);
			if (code != null && !code.equals("")) {
				if (code.equals("SUCCESS")) {
					flagQQ = false;
					Toast.makeText(this, "绑定成功!", Toast.LENGTH_SHORT).show();
					initBind();
				} else if (code.equals("USEDAUTHORIZE")) {
					flagQQ = true;
					Toast.makeText(this, "改账号已被使用!", Toast.LENGTH_SHORT).show();
				} else {
					flagQQ = true;
					Toast.makeText(this, "绑定失败!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case "/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList":
			// Each of the six login types sets its flag, row text and colour, and adds one to
			// numAccounts when its id is non-empty. For example, phone and WX bound gives
			// numAccounts 2, so unbinding either opens the confirm dialog. A TX account also
			// counts and makes its row unclickable. A null bean leaves every flag as it was.
			AllUserListBean mUserListBean = ParseJson.parseAllUserList(buf);
			if (mUserListBean != null) {
				strPhoneUser = mUserListBean.getPHONE();
				if (strPhoneUser != null && !strPhoneUser.equals("")) {
					flagTel = false;
					((TextView) this.findViewById(R.id.tv_phone)).setText("解除绑定");
					((TextView) this.findViewById(R.id.tv_phone)).setTextColor(instance.getResources().getColor(R.color.cancel_bind));
					numAccounts++;
				}else {
					flagTel = true;
					((TextView) this.findViewById(R.id.tv_phone)).setText("立即绑定");
					((TextView) this.findViewById(R.id.tv_phone)).setTextColor(instance.getResources().getColor(R.color.now_bind));
				}
				strQQUser = mUserListBean.getQQ();
				if (strQQUser != null && !strQQUser.equals("")) {
					flagQQ = false;
					((TextView) this.findViewById(R.id.tv_qq)).setText("解除绑定");
					((TextView) this.findViewById(R.id.tv_qq)).setTextColor(instance.getResources().getColor(R.color.cancel_bind));
					numAccounts++;
				} else {
					flagQQ = true;
					((TextView) this.findViewById(R.id.tv_qq)).setText("立即绑定");
					((TextView) this.findViewById(R.id.tv_qq)).setTextColor(instance.getResources().getColor(R.color.now_bind));
				}
				strRRUser = mUserListBean.getRR();
				if (strRRUser != null && !strRRUser.equals("")) {
					flagRR = false;
					((TextView) this.findViewById(R.id.tv_renren)).setText("解除绑定");
					((TextView) this.findViewById(R.id.tv_renren)).setTextColor(instance.getResources().getColor(R.color.cancel_bind));
					numAccounts++;
				} else {
					flagRR = true;
					((TextView) this.findViewById(R.id.tv_renren)).setText("立即绑定");
					((TextView) this.findViewById(R.id.tv_renren)).setTextColor(instance.getResources().getColor(R.color.now_bind));
				}
				strSinaUser = mUserListBean.getSINABLOG();
				if (strSinaUser != null && !strSinaUser.equals("")) {
					flagSina = false;
					((TextView) this.findViewById(R.id.tv_sinaweibo)).setText("解除绑定");
					((TextView) this.findViewById(R.id.tv_sinaweibo)).setTextColor(instance.getResources().getColor(R.color.cancel_bind));
					numAccounts++;
				} else {
					flagSina = true;
					((TextView) this.findViewById(R.id.tv_sinaweibo)).setText("立即绑定");
					((TextView) this.findViewById(R.id.tv_sinaweibo)).setTextColor(instance.getResources().getColor(R.color.now_bind));
				}
				strQQBlogUser = mUserListBean.getQQBLOG();
				if (strQQBlogUser != null && !strQQBlogUser.equals("")) {
					flagQQBlog = false;
					((TextView) this.findViewById(R.id.tv_tencentmicrobo)).setText("解除绑定");
					((TextView) this.findViewById(R.id.tv_tencentmicrobo)).setTextColor(instance.getResources().getColor(R.color.cancel_bind));
					numAccounts++;
				} else {
					flagQQBlog = true;
					((TextView) this.findViewById(R.id.tv_tencentmicrobo)).setText("立即绑定");
					((TextView) this.findViewById(R.id.tv_tencentmicrobo)).setTextColor(instance.getResources().getColor(R.color.now_bind));
				}
				strWeiXinUser = mUserListBean.getWX();
				if (strWeiXinUser != null && !strWeiXinUser.equals("")) {
					flagWEIXIN = false;
					((TextView) this.findViewById(R.id.tv_wechat)).setText("解除绑定");
					((TextView) this.findViewById(R.id.tv_wechat)).setTextColor(instance.getResources().getColor(R.color.cancel_bind));
					numAccounts++;
				} else {
					flagWEIXIN = true;
					((TextView) this.findViewById(R.id.tv_wechat)).setText("立即绑定");
					((TextView) this.findViewById(R.id.tv_wechat)).setTextColor(instance.getResources().getColor(R.color.now_bind));
				}
				strTXUser = mUserListBean.getTX();
				if (strTXUser != null && !strTXUser.equals("")) {
					((TextView) this.findViewById(R.id.tv_accountset)).setText(strTXUser);
					((TextView) this.findViewById(R.id.tv_accountset)).setClickable(false);
					((TextView) this.findViewById(R.id.tv_accountset)).setFocusable(false);
					numAccounts++;
					((RelativeLayout) this.findViewById(R.id.rl_accountset)).setClickable(false);
					((RelativeLayout) this.findViewById(R.id.rl_accountset)).setFocusable(false);
				}
			}
			// The chain goes on to the inviter query even when the list could not be parsed, and
			// after every initBind refresh, so the inviter row and updateView are refreshed each
			// time.
			getQueryInvite();
			break;
		case "/mine/authorizeAPI/authorize/bindRR":
			String codeRR = ParseJson.parseBindAuthor(buf);
			if (codeRR != null && !codeRR.equals("")) {
				if (codeRR.equals("SUCCESS")) {
					flagRR = false;
					Toast.makeText(this, "人人绑定成功!", Toast.LENGTH_SHORT).show();
					initBind();
				} else if (codeRR.equals("USEDAUTHORIZE")) {
					flagRR = true;
					Toast.makeText(this, "该人人账号已被使用!", Toast.LENGTH_SHORT).show();
				} else {
					flagRR = true;
					Toast.makeText(this, "人人绑定失败!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case "/mine/authorizeAPI/authorize/bindSINABLOG":
			String codeSINA = ParseJson.parseBindAuthor(buf);
			if (codeSINA != null && !codeSINA.equals("")) {
				if (codeSINA.equals("SUCCESS")) {
					flagSina = false;
					Toast.makeText(this, "新浪微博绑定成功!", Toast.LENGTH_SHORT).show();
					initBind();
				} else if (codeSINA.equals("USEDAUTHORIZE")) {
					flagSina = true;
					Toast.makeText(this, "该新浪微博账号已被使用!", Toast.LENGTH_SHORT).show();
				} else {
					flagSina = true;
					Toast.makeText(this, "新浪微博绑定失败!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case "/mine/authorizeAPI/authorize/bindWX":
			String codeWX = ParseJson.parseBindAuthor(buf);
			if (codeWX != null && !codeWX.equals("")) {
				if (codeWX.equals("SUCCESS")) {
					flagWEIXIN = false;
					Toast.makeText(this, "微信绑定成功!", Toast.LENGTH_SHORT).show();
					initBind();
				} else if (codeWX.equals("USEDAUTHORIZE")) {
					flagWEIXIN = true;
					Toast.makeText(this, "该微信账号已被使用!", Toast.LENGTH_SHORT).show();
				} else {
					flagWEIXIN = true;
					Toast.makeText(this, "微信绑定失败!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case "/mine/authorizeAPI/authorize/bindQQBLOG":
			String codeQQBlog = ParseJson.parseBindAuthor(buf);
			if (codeQQBlog != null && !codeQQBlog.equals("")) {
				if (codeQQBlog.equals("SUCCESS")) {
					flagQQBlog = false;
					Toast.makeText(this, " 腾讯微博绑定成功!", Toast.LENGTH_SHORT).show();
					initBind();
				} else if (codeQQBlog.equals("USEDAUTHORIZE")) {
					flagQQBlog = true;
					Toast.makeText(this, "该 腾讯微博账号已被使用!", Toast.LENGTH_SHORT).show();
				} else {
					flagQQBlog = true;
					Toast.makeText(this, " 腾讯微博绑定失败!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// 解除绑定
		case "/mine/authorizeAPI/authorize/unbindQQ":
			// Unbind outcome codes: SUCCESS marks the type unbound and reloads the list so
			// numAccounts is recounted; any other non-empty code keeps it bound. The SINABLOG, RR,
			// WX, QQBLOG and phone branches follow the same rule.
			String codeUnbind = ParseJson.parseBindAuthor(buf);
			if (codeUnbind != null && !codeUnbind.equals("")) {
				if (codeUnbind.equals("SUCCESS")) {
					flagQQ = true;
					Toast.makeText(this, "解除绑定成功!", Toast.LENGTH_SHORT).show();
					initBind();
				} else {
					flagQQ = false;
					Toast.makeText(this, "解除绑定失败!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case "/mine/authorizeAPI/authorize/unbindSINABLOG":
			String codeUnbindSina = ParseJson.parseBindAuthor(buf);
			if (codeUnbindSina != null && !codeUnbindSina.equals("")) {
				if (codeUnbindSina.equals("SUCCESS")) {
					flagSina = true;
					Toast.makeText(this, "解除绑定成功!", Toast.LENGTH_SHORT).show();
					initBind();
				} else {
					flagSina = false;
					Toast.makeText(this, "解除绑定失败!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case "/mine/authorizeAPI/authorize/unbindRR":
			String codeUnbindRR = ParseJson.parseBindAuthor(buf);
			if (codeUnbindRR != null && !codeUnbindRR.equals("")) {
				if (codeUnbindRR.equals("SUCCESS")) {
					flagRR = true;
					Toast.makeText(this, "解除绑定成功!", Toast.LENGTH_SHORT).show();
					initBind();
				} else {
					flagRR = false;
					Toast.makeText(this, "解除绑定失败!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case "/mine/authorizeAPI/authorize/unbindWX":
			String codeUnBindWX = ParseJson.parseBindAuthor(buf);
			if (codeUnBindWX != null && !codeUnBindWX.equals("")) {
				if (codeUnBindWX.equals("SUCCESS")) {
					flagWEIXIN = true;
					Toast.makeText(this, "解除绑定成功!", Toast.LENGTH_SHORT).show();
					initBind();
				} else {
					flagWEIXIN = false;
					Toast.makeText(this, "解除绑定失败!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case "/mine/authorizeAPI/authorize/unbindQQBLOG":
			String codeUnBindQQBLOG = ParseJson.parseBindAuthor(buf);
			if (codeUnBindQQBLOG != null && !codeUnBindQQBLOG.equals("")) {
				if (codeUnBindQQBLOG.equals("SUCCESS")) {
					flagQQBlog = true;
					Toast.makeText(this, "解除绑定成功!", Toast.LENGTH_SHORT).show();
					initBind();
				} else {
					flagQQBlog = false;
					Toast.makeText(this, "解除绑定失败!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case "/mine/authorizeAPI/phone/unbind":
			String codeCode = ParseJson.parseBindAuthor(buf);
			if (codeCode != null && !codeCode.equals("")) {
				if (codeCode.equals("SUCCESS")) {
					// With flagTel back to true, the next phone-row click opens the bind screen
					// again.
					flagTel = true;
					Toast.makeText(this, "解除手机号绑定成功!", Toast.LENGTH_SHORT).show();
					initBind();
				} else {
					flagTel = false;
					Toast.makeText(this, "解除手机号绑定失败!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	private void initBind() {
		// The account-list branch only increments numAccounts, so it must be zeroed before the
		// reload or bound accounts would be counted twice.
		numAccounts = 0;
		getAllUserList();
	}

	@Override
	public void onRequestFailed() {

	}

	@Override
	protected void onPause() {
		// Logs the whole visit as "CA", from inTimes to now, on each pause, before the base
		// class's own pause handling.
		overTimes = Utility.getNowTime();
		this.getAppLog("编辑个人主页", "CA", "我的", "C", "我的", "C", inTimes, "", "0", overTimes,
				"success", "编辑个人主页", "", "", "", "");
		super.onPause();
	}

}
