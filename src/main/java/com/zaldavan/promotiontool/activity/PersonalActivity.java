/*
 * Shows one user's profile page: a header with background, avatar, name, sign text and counts,
 * above a pull-to-refresh list of that user's comment feed, with follow, like, blacklist, report
 * and comment actions. Each request method first stores its endpoint path in the shared httpType
 * field and then posts through HttpManager with this activity as callback. onRequestEnd picks its
 * handling by that field, so a result is read according to whichever request set httpType last.
 * Loading runs as a chain: the home-page response fills the header; for another user's profile it
 * then queries follow state, whose response loads the feed, while one's own profile loads the feed
 * directly. Follow, unfollow and like responses restart the chain, and comment, like and delete
 * actions from the feed reload it from page 1.
 */
package com.zaldavan.promotiontool.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.CommentPersonalAdapter;
import com.zaldavan.promotiontool.bean.CommentItem;
import com.zaldavan.promotiontool.bean.PersonalInfo;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.CommentCallback;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.RoundImageView;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;
import com.zaldavan.promotiontool.view.PullToRefreshView.OnFooterRefreshListener;
import com.zaldavan.promotiontool.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;

public class PersonalActivity extends BaseActivity implements HttpCallBack,
		CommentCallback, OnHeaderRefreshListener, OnFooterRefreshListener {

	/**
	 * Profile owner's id from the launching intent. Comparing it with the signed-in user's uid
	 * from TuiXiangApplication chooses between own-profile and other-profile behaviour in the
	 * header, clicks, feed endpoint and response chain.
	 */
	private String uid = null;
	/**
	 * Last parsed home-page data. It stays null until a home-page response is parsed, which lets
	 * onResume skip a reload while the first load is still pending.
	 */
	private PersonalInfo perInfo = null;

	private ImageView bgImg = null;
	private RoundImageView headPic = null;
	private TextView nickName = null;
	private TextView signText = null;
	private TextView praiseText = null;
	private TextView focusText = null;
	private TextView fansText = null;
	private TextView subscribeText = null;
	private TextView incomeText = null;
	private LinearLayout incomeLinear = null;
	private TextView btn_focus = null;
	private TextView btn_unfocus = null;

	private View mHeadView;
	private PullToRefreshView pullToRefreshView;
	private ListView listView = null;

	/**
	 * Adapter built once in initView over commentItemList itself, so the response handlers change
	 * that list in place and then call notifyDataSetChanged.
	 */
	CommentPersonalAdapter commentAdapter;
	TextView title;

	/**
	 * Popup created by showBlackList and replaced each time it is shown; kept so the popup's
	 * buttons in onViewClick can dismiss it.
	 */
	PopupWindow popupFind;

	/**
	 * Next feed page to request, starting at 1. It advances only when a response returns a full
	 * page of pageNum items, and onHeaderRefresh resets it to 1.
	 */
	int currPage = 1;
	/**
	 * Page count reported to pullToRefreshView; after every parsed feed response it equals
	 * currPage.
	 */
	int pageSize = 1;
	/**
	 * Rows requested per page; a response with at least this many rows counts as a full page.
	 */
	int pageNum = 10;

	/**
	 * Feed rows in page order, where page n starts at index (n - 1) * pageNum.
	 */
	private ArrayList<CommentItem> commentItemList = new ArrayList<CommentItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		setContentView(R.layout.activity_personalzhuye);

		// The launching intent must carry a Bundle extra named "bundle" holding a "uid" string,
		// because initView calls uid.equals right after this.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		uid = bundle.getString("uid");

		initView();
		// The first load passes the loading text as its hint; later reloads pass an empty hint.
		queryHomePage("正在加载...");
	}

	protected void onResume() {
		super.onResume();

		// While the load started in onCreate is still pending perInfo is null, so only later
		// resumes, such as returning from a screen opened here, reload the header and restart the
		// chain.
		if (perInfo != null) {
			queryHomePage("");
		}
	}

	private void initView() {

		title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.personalmain);
		ImageView btnRight = (ImageView) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listView);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mHeadView = mInflater.inflate(R.layout.head_personalzhuye, null);
		bgImg = (ImageView) mHeadView.findViewById(R.id.bgImg);
		headPic = (RoundImageView) mHeadView.findViewById(R.id.headpic);
		nickName = (TextView) mHeadView.findViewById(R.id.nickName);
		signText = (TextView) mHeadView.findViewById(R.id.signText);
		praiseText = (TextView) mHeadView.findViewById(R.id.praiseText);
		focusText = (TextView) mHeadView.findViewById(R.id.focusText);
		fansText = (TextView) mHeadView.findViewById(R.id.fansText);
		subscribeText = (TextView) mHeadView.findViewById(R.id.subscribeText);
		incomeText = (TextView) mHeadView.findViewById(R.id.incomeText);
		incomeLinear = (LinearLayout) mHeadView.findViewById(R.id.income);
		btn_focus = (TextView) mHeadView.findViewById(R.id.btn_focus);
		btn_unfocus = (TextView) mHeadView.findViewById(R.id.btn_unfocus);

		// One's own profile never shows the follow buttons. For another user both keep their
		// layout state until the follow-state response picks one of them.
		if (uid.equals(TuiXiangApplication.getInstance().getUserInfo().getUid())) {
			btn_focus.setVisibility(View.GONE);
			btn_unfocus.setVisibility(View.GONE);
		} else {
			btnRight.setVisibility(View.VISIBLE);
		}
		// The header is added before setAdapter, which ListView requires on older platform
		// versions.
		listView.addHeaderView(mHeadView);

		// 自定义刷新控件
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// The view starts in its header-refreshing state; the first response arrives while
		// currPage is 1, so onRefreshComplete ends it with onHeaderRefreshComplete.
		pullToRefreshView.headerRefreshing();
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);

		commentAdapter = new CommentPersonalAdapter(this, commentItemList,
				this, this);
		listView.setAdapter(commentAdapter);
	}

	public void updateView() {

		// Each field is written only when its parsed value is non-null and non-empty, so a reload
		// that omits a value leaves the earlier text or image on screen.
		if (perInfo != null) {
			if (perInfo.getBackgroundImg() != null
					&& !perInfo.getBackgroundImg().equals("")) {
				AsyncImageLoader.getInstance().displayImage(
						perInfo.getBackgroundImg(), bgImg);
			}

			if (perInfo.getPersonImgUrl() != null
					&& !perInfo.getPersonImgUrl().equals("")) {
				AsyncImageLoader.getInstance().displayImage(
						perInfo.getPersonImgUrl(), headPic);
			}

			if (perInfo.getNickname() != null
					&& !perInfo.getNickname().equals("")) {
				nickName.setText(perInfo.getNickname());
				// 设置图标
				int resId = 0;
				// Sex "0" shows no icon, "1" shows the boy icon and any other value shows the girl
				// icon; getSex must be non-null whenever a nickname is present.
				if (perInfo.getSex().equals("0")) {
					resId = 0;
				} else if (perInfo.getSex().equals("1")) {
					resId = R.drawable.boy_icon;// 男
				} else {
					resId = R.drawable.girl_icon;// 女
				}

				if (resId != 0) {
					Drawable drawable = getResources().getDrawable(resId);
					// setCompoundDrawables draws with the drawable's own bounds, unlike
					// setCompoundDrawablesWithIntrinsicBounds, so the bounds are taken from its
					// minimum size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight()); // 必须设置图片大小，否则不显示
					nickName.setCompoundDrawables(null, null, drawable, null);
				}
			}

			if (perInfo.getQianMing() != null
					&& !perInfo.getQianMing().equals("")) {
				signText.setText(perInfo.getQianMing());
			}

			if (perInfo.getUserFollowCount() != null
					&& !perInfo.getUserFollowCount().equals("")) {
				focusText.setText(perInfo.getUserFollowCount());
			}

			if (perInfo.getUserFenxiCount() != null
					&& !perInfo.getUserFenxiCount().equals("")) {
				fansText.setText(perInfo.getUserFenxiCount());
			}

			if (perInfo.getUserLikeCount() != null
					&& !perInfo.getUserLikeCount().equals("")) {
				praiseText.setText(perInfo.getUserLikeCount());
			}

			// The subscribe count is always shown as "0", whatever the parsed data holds.
			subscribeText.setText("0");

			if (perInfo.getHistoryMoney() != null
					&& !perInfo.getHistoryMoney().equals("")) {
				incomeText.setText(perInfo.getHistoryMoney());
			}

			// Only another user's income block can be hidden, and only when personal income is
			// "OFF". INVISIBLE keeps its space in the header, and nothing here makes the block
			// visible again.
			if (!uid.equals(TuiXiangApplication.getInstance().getUserInfo().getUid())) {
				if (perInfo.getPersonalIncome() != null
						&& perInfo.getPersonalIncome().equals("OFF")) {
					incomeLinear.setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	public String doJudgeUid() {
		return uid;
	}

	/**
	 * Dispatches header, title-bar and popup clicks by view id; several branches behave
	 * differently depending on whether uid belongs to the signed-in user.
	 */
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		// A like is sent with selLike "1", and its response reloads the header so the new count
		// appears.
		case R.id.praiseText:
			// 点赞，如果是自己进入的无点赞
			if (!TuiXiangApplication.getInstance().getUserInfo().getUid()
					.equals(uid)) {
				getUserLike(uid, "1");
			} else {
				Intent intent = new Intent().setClass(this,
						PersonPraiseActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			}
			break;
		// One's own profile gets the popu_showblack_list layout (type 0), and another user's gets
		// popu_black_list (type 1).
		case R.id.btnRight:
			if (uid.equals(TuiXiangApplication.getInstance().getUserInfo()
					.getUid())) {// 自己点击进入
				showBlackList(0);
			} else {
				showBlackList(1);
			}
			break;
		case R.id.headImage:
			onHeadPicClick();
			break;
		case R.id.myfollow: {// 关注
			Intent intent = new Intent().setClass(this, FansActivity.class);
			intent.putExtra("flag", "关注");
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		}
		case R.id.myfans: {
			Intent intent = new Intent().setClass(this, FansActivity.class);
			intent.putExtra("flag", "粉丝");
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		}
		// Income details open only on one's own profile; on another user's profile the click does
		// nothing.
		case R.id.income:
			if (uid.equals(TuiXiangApplication.getInstance().getUserInfo()
					.getUid())) {
				Intent intent = new Intent().setClass(this,
						IncomeActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			}
			break;
		case R.id.btn_focus:
			Focus();
			break;
		case R.id.btn_unfocus:
			FocusCancel();
			break;
		// The popup is dismissed before the blacklist request, and its response only shows a
		// toast.
		case R.id.btn_pullblack:
			if (popupFind != null) {
				popupFind.dismiss();
			}
			pullBlack();
			break;
		// Report opens ReportActivity with type "0" and leaves the popup open.
		case R.id.btn_report: {
			Intent intent = new Intent().setClass(this, ReportActivity.class);
			intent.putExtra("type", "0");
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		}
		case R.id.pull_cancel:
			if (popupFind != null) {
				popupFind.dismiss();
			}
			break;
		case R.id.btn_blacklist: {
			if (popupFind != null) {
				popupFind.dismiss();
			}
			Intent intent = new Intent().setClass(this, BlackListActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Runs only when an avatar URL exists. It loads that image into a Dialog styled trans_dialog
	 * with MATCH_PARENT layout params, and tapping the image dismisses the dialog.
	 */
	public void onHeadPicClick() {
		if (perInfo != null && perInfo.getPersonImgUrl() != null
				&& !perInfo.getPersonImgUrl().equals("")) {
			LayoutParams mLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			LinearLayout galleryLayout = new LinearLayout(this);
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = mInflater.inflate(R.layout.head_image_click_big, null);
			galleryLayout.addView(view, mLayoutParams);
			ImageView imgView = (ImageView) view.findViewById(R.id.head_image);
			AsyncImageLoader.getInstance().displayImage(
					perInfo.getPersonImgUrl(), imgView);
			final Dialog dialog = new Dialog(this, R.style.trans_dialog);
			dialog.setContentView(galleryLayout);
			dialog.show();

			imgView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * type must be 0 or 1, which are the only values onViewClick passes; any other value would
	 * leave popuLayout null.
	 */
	private void showBlackList(int type) {
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popuLayout = null;
		switch (type) {
		case 0:
			popuLayout = LayoutInflater.from(this).inflate(
					R.layout.popu_showblack_list, null);
			break;
		case 1:
			popuLayout = LayoutInflater.from(this).inflate(
					R.layout.popu_black_list, null);
			break;
		default:
			break;
		}

		// The popup covers the full display width and height in pixels and is created focusable.
		popupFind = new PopupWindow(popuLayout, getApplicationContext()
				.getResources().getDisplayMetrics().widthPixels,
				getApplicationContext().getResources().getDisplayMetrics().heightPixels,
				true);

		// A background drawable is set so that, on older platform versions, outside touches and
		// the back key can dismiss the popup.
		popupFind.setBackgroundDrawable(new BitmapDrawable());
		popupFind.setFocusable(true);
		popupFind.setOutsideTouchable(true);
		popupFind.update();
		popupFind.setAnimationStyle(R.style.DailogAnimation);
		popupFind.showAtLocation(popuLayout, Gravity.NO_GRAVITY, 0, 0);
	}

	// 主页首页统一接口
	private void queryHomePage(String hit) {
		// hit is passed to requestPost as its hint text. The response replaces perInfo and then
		// continues the chain in onRequestEnd.
		if (uid != null) {
			httpType = "/txUserAPI/ajaxUserHome";
			String str = InterfaceParameter.checkHomePage(uid);
			HttpManager.getInstance().requestPost(
					"http://api.server.example:9090/txUserAPI/ajaxUserHome",
					str, hit, this);
		}
	}

	public void queryUserIsFocus() {
		if (uid != null) {
			httpType = "/txUserAPI/selectUserisFollow";
			// Sends perInfo's isUser value, or "1" when no home-page data has been parsed yet.
			String str = InterfaceParameter.queryUserIsFocus(uid, perInfo != null ? perInfo.getIsUser() : "1");
			HttpManager.getInstance().requestPost(
					"http://api.server.example:9090/txUserAPI/selectUserisFollow",
					str, "", this);
		}
	}

	public void getCommentList() {
		// One's own profile uses the endpoint that also covers friends' comments, and another
		// user's uses that user's own feed. Both send currPage and pageNum as strings (for example
		// "2" and "10"), and both responses share the same paging logic.
		if (uid.equals(TuiXiangApplication.getInstance().getUserInfo().getUid())) {
			httpType = "/txUserAPI/queryCommentAndMyFriendCommentAndLikeLog";
			String str = InterfaceParameter.checkMyComment(uid,
					String.valueOf(currPage), String.valueOf(pageNum));
			HttpManager.getInstance().requestPost(
					"http://api.server.example:9090/txUserAPI/queryCommentAndMyFriendCommentAndLikeLog",
					str, "正在加载...", this);
		}else{
			httpType = "/txUserAPI/queryHisCommentAndLikeLog";
			String str = InterfaceParameter.checkOtherComment(uid,
					String.valueOf(currPage), String.valueOf(pageNum));
			HttpManager.getInstance().requestPost(
					"http://api.server.example:9090/txUserAPI/queryHisCommentAndLikeLog",
					str, "正在加载...", this);
		}
	}

	/**
	 * The uid parameter shadows the field; the only caller here passes the field's value.
	 */
	public void getUserLike(String uid, String selLike) {
		httpType = "/txUserAPI/ajaxUserLike";
		String str = InterfaceParameter.userLike(uid, selLike);
		HttpManager.getInstance().requestPost(
				"http://api.server.example:9090/txUserAPI/ajaxUserLike", str,
				"正在加载...", this);
	}

	// 关注
	public void Focus() {
		httpType = "/txUserAPI/addUserFollow";
		// Follow sends uid with "1". Its response shows a toast and restarts the home-page chain,
		// which queries follow state again to set the buttons.
		String str = InterfaceParameter.addUserFollow(uid, "1");
		HttpManager.getInstance().requestPost(
				"http://api.server.example:9090/txUserAPI/addUserFollow", str,
				"正在加载...", this);
	}

	// 取消关注
	public void FocusCancel() {
		httpType = "/txUserAPI/removeUserFollow";
		String str = InterfaceParameter.removeUserFollow(uid);
		HttpManager.getInstance().requestPost(
				"http://api.server.example:9090/txUserAPI/removeUserFollow", str,
				"正在加载...", this);
	}

	private void pullBlack() {
		httpType = "/txReportAPI/addBlackList";
		// Blacklists uid with "1"; the response only shows one of three toasts.
		String str = InterfaceParameter.addBlackList(uid, "1");
		HttpManager.getInstance().requestPost(
				"http://api.server.example:9090/txReportAPI/addBlackList", str,
				"正在加载...", this);
	}

	@Override
	public void onRequestEnd(String result) {
		// This runs before the switch, so it sees currPage from before a feed response advances it
		// and closes the matching header or footer spinner.
		onRefreshComplete();

		int returnCode;
		switch (httpType) {
		case "/txUserAPI/ajaxUserHome":
			perInfo = ParseJson.parsePersonalHomePage(result);
			updateView();

			// The chain loads whatever page currPage points to. For example, after a full first
			// page currPage is 2, so a reload triggered by a like or follow fetches page 2, and
			// its rows replace that page's earlier rows.
			if (uid.equals(TuiXiangApplication.getInstance().getUserInfo()
					.getUid())) {
				getCommentList();
			} else {
				queryUserIsFocus();
			}

			break;
		case "/txUserAPI/ajaxUserLike":
			queryHomePage("");
			Toast.makeText(this, "点赞成功！", Toast.LENGTH_SHORT).show();
			break;
		case "/txUserAPI/queryHisCommentAndLikeLog": {
			ArrayList<CommentItem> list = ParseJson.parseComment(result);

			// Page 1 replaces the current items, even when it is empty. A non-empty later page
			// replaces its own earlier rows or appends.
			if (list != null) {
				if (currPage == 1) {
					commentItemList.clear();
				}
				if (list.size() > 0) {
					// With pageNum 10: page 1 returns 10 rows, the list holds 10 and currPage
					// becomes 2. Page 2 then returns 4 rows: 10 > 10 is false, so they are
					// appended (14 rows) and currPage stays 2. Asking for page 2 again and getting
					// 5 rows clears indices 10 to 13 and appends, giving 15.
					if (commentItemList.size() > (currPage - 1) * pageNum) {
						commentItemList.subList((currPage - 1) * pageNum, commentItemList.size()).clear();
					}

					commentItemList.addAll(list);
				}

				// pageSize is first set to the page just loaded, then raised to the next page when
				// this one was full.
				pullToRefreshView.setCurrPage(pageSize = currPage);
				if (list.size() >= pageNum) {
					currPage++;
					pageSize = currPage;
				}
				pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();

				// addAll has already copied the rows into commentItemList, so clearing the parsed
				// list leaves the feed intact.
				list.clear();
			}

			// For another user's feed the adapter created in initView is refreshed over the same
			// backing list.
			commentAdapter.setCommentList(commentItemList);
			commentAdapter.notifyDataSetChanged();
			break;
		}
		case "/txUserAPI/queryCommentAndMyFriendCommentAndLikeLog":
			// Own-profile feed, paged exactly like the other feed case above.
			ArrayList<CommentItem> list1 = ParseJson.parseComment(result);

			if (list1 != null) {
				if (currPage == 1) {
					commentItemList.clear();
				}
				if (list1.size() > 0) {
					if (commentItemList.size() > (currPage - 1) * pageNum) {
						commentItemList.subList((currPage - 1) * pageNum, commentItemList.size()).clear();
					}

					commentItemList.addAll(list1);
				}

				pullToRefreshView.setCurrPage(pageSize = currPage);
				if (list1.size() >= pageNum) {
					currPage++;
					pageSize = currPage;
				}
				pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();

				list1.clear();
			}

			commentAdapter.setCommentList(commentItemList);
			commentAdapter.notifyDataSetChanged();
			break;
		case "/txUserAPI/selectUserisFollow":
			// Code 0 shows the follow button and 1 shows the unfollow button; any other code
			// leaves both unchanged, and the feed loads in every case.
			returnCode = ParseJson.parseFocus(result);
			if (returnCode == 0) {
				btn_focus.setVisibility(View.VISIBLE);
				btn_unfocus.setVisibility(View.GONE);
			} else if (returnCode == 1) {
				btn_focus.setVisibility(View.GONE);
				btn_unfocus.setVisibility(View.VISIBLE);
			}
			getCommentList();
			break;
		case "/txUserAPI/addUserFollow":
			// Codes 0, 1 and any other value each choose one of three toast strings; the header
			// then reloads in every case.
			returnCode = ParseJson.parseFocus(result);

			int resId = 0;
			if (returnCode == 0) {
				resId = R.string.foucus_success;
			} else if (returnCode == 1) {
				resId = R.string.foucus_fail;
			} else {
				resId = R.string.foucus_tip;
			}

			Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();

			queryHomePage("");
			break;
		case "/txUserAPI/removeUserFollow":
			returnCode = ParseJson.parseFocus(result);
			// Only code 0 counts as success in the toast, but the buttons change only for 0 or 1,
			// so any other code leaves them as they were until the reload's follow query sets
			// them.
			resId = 0;
			if (returnCode == 0) {
				resId = R.string.unfoucus_success;
			} else {
				resId = R.string.unfoucus_fail;
			}

			Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();

			if (returnCode == 0) {
				btn_focus.setVisibility(View.VISIBLE);
				btn_unfocus.setVisibility(View.GONE);
			} else if (returnCode == 1) {
				btn_focus.setVisibility(View.GONE);
				btn_unfocus.setVisibility(View.VISIBLE);
			}
			queryHomePage("");
			break;
		case "/txReportAPI/report":
			returnCode = ParseJson.parseFocus(result);
			int resId1 = 0;
			if (returnCode == 0) {
				resId1 = R.string.report_success;
			} else {
				resId1 = R.string.report_tip;
			}

			Toast.makeText(this, resId1, Toast.LENGTH_SHORT).show();
			break;
		case "/txReportAPI/addBlackList":
			// Codes 0, 1 and any other value each choose one of three toast strings.
			returnCode = ParseJson.parseFocus(result);
			int resId2 = 0;
			if (returnCode == 0) {
				resId2 = R.string.pullblack_success;
			} else if (returnCode == 1) {
				resId2 = R.string.pullblack_fail;
			} else {
				resId2 = R.string.pullblack_tip;
			}

			Toast.makeText(this, resId2, Toast.LENGTH_SHORT).show();
			break;
		case "/txIndexAPI/ajaxInsertcommentWeixin":
		case "/txIndexAPI/ajaxAddComment":
		case "/txIndexAPI/ajaxInsertcommentlog":
		case "/txIndexAPI/ajaxInsertNewCommentLikesLog":
		case "/txIndexAPI/deleteComment":
			// A reply, like or delete from the feed shows once the feed reloads.
			onHeaderRefresh(pullToRefreshView);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed() {
		// A failure also ends the spinner; currPage is unchanged, so a retry asks for the same
		// page.
		onRefreshComplete();
		Toast.makeText(this, "失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onInsertCommentCallback(CommentItem comment, String content) {
		String articleId = comment.getArticleId();
		String rcontent = content;
		String touid = comment.getTouserId();
		String commentID = comment.getId();
		// The parent comment id is the id up to its last '-', so "58-2" gives "58"; the id must
		// contain '-' for substring to succeed.
		String nowCommentId = commentID.substring(0,
				commentID.lastIndexOf("-"));
		// A reply sends fixed values: like and browse counts "0", channel "1" and empty location
		// and extra fields, along with the address from the application's location.
		String likenum = "0";
		String browse = "0";
		String channelId = "1";
		String lat = "";
		String lng = "";
		String other = "";

		httpType = "/txIndexAPI/ajaxInsertcommentWeixin";
		String address = TuiXiangApplication.getInstance().getLocation()
				.getAddress();
		String str = InterfaceParameter.addOtherChannelComment(this, articleId,
				rcontent, touid, nowCommentId, likenum, browse, channelId, lat,
				lng, other, address);
		HttpManager.getInstance().requestPost(
				"http://api.server.example:9090/txIndexAPI/ajaxInsertcommentWeixin",
				str, "正在加载...", this);
	}

	@Override
	public void onArticleCommentCallback(CommentItem comment, String content) {

		String rcontent = content;
		String articleId = comment.getArticleId();
		comment.getTouserId();
		String loc_x = "";
		String loc_y = "";
		String other = "";
		String commentId = comment.getId();
		String nowCommentId = commentId.substring(0,
				commentId.lastIndexOf("-"));
		// The sender uid comes from the SharedPreferences key TUIXIANG_UID, falls back to the
		// signed-in user's uid when that is empty, and falls back to "1" when that is null.
		String rguid = SharedPrefsUtils.getValue(this,
				"TUIXIANG_UID", "");
		if (rguid.equals("")) {
			rguid = TuiXiangApplication.getInstance().getUserInfo().getUid();
		}
		if (rguid == null) {
			try {
				rguid = "1";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String address = TuiXiangApplication.getInstance().getLocation()
				.getAddress();

		httpType = "/txIndexAPI/ajaxAddComment";
		String str = InterfaceParameter.addComment(this, articleId,
				nowCommentId, rguid, rcontent, loc_x, loc_y, other, address, "");

		HttpManager.getInstance().requestPost(
				"http://api.server.example:9090/txIndexAPI/ajaxAddComment", str,
				"正在加载...", this);
	}

	/**
	 * 文章评论点赞
	 * */
	public void articleCommentPraise(String commentId, String channelId,String biaoname) {
		// Channel "10" uses the ajaxInsertcommentlog endpoint and every other channel uses the
		// likes-log endpoint; both responses reload the feed from page 1. channelId must be
		// non-null.
		if(channelId.equals("10")){//其它频道点赞接口
			httpType = "/txIndexAPI/ajaxInsertcommentlog";
			String str = InterfaceParameter.otherChannelCommentPraise(this, commentId,biaoname);
			HttpManager.getInstance().requestPost(
					"http://api.server.example:9090/txIndexAPI/ajaxInsertcommentlog",
					str, "正在发送...", this);
		}else{
			httpType = "/txIndexAPI/ajaxInsertNewCommentLikesLog";
			String str = InterfaceParameter.articleCommentPraise(this, commentId,
					biaoname);
			HttpManager.getInstance().requestPost(
					"http://api.server.example:9090/txIndexAPI/ajaxInsertNewCommentLikesLog",
					str, "正在发送...", this);
		}
	}

	// 按类型 "00"/"01" 发送删除请求，其它类型忽略
	public void deleteComment(String type, String commentId) {
		switch (type) {
		case "00":
			// "00" is sent as delete type "0" and "01" as delete type "1".
			sendDeleteComment("0", commentId);
			break;
		case "01":
			sendDeleteComment("1", commentId);
			break;
		default:
			break;
		}
	}

	private void sendDeleteComment(String type, String commentId) {
		httpType = "/txIndexAPI/deleteComment";
		String str = InterfaceParameter.deleteComment(this, type, commentId);
		HttpManager.getInstance().requestPost(
				"http://api.server.example:9090/txIndexAPI/deleteComment", str,
				"正在发送...", this);
	}

	// 分页查询
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Requests currPage: after a full page it already points to the next page, and after a
		// short page it repeats that page, whose rows are then replaced.
		getCommentList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to page 1 makes the next response replace the list rather than append to it.
		currPage = 1;
		getCommentList();
	}

	private void onRefreshComplete() {
		if (currPage == 1) {
			// The spinner closes 500 ms later: the header spinner while currPage is 1, otherwise
			// the footer spinner, as decided by currPage at the time of the call.
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 500);
		} else {
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 500);
		}
	}

}
