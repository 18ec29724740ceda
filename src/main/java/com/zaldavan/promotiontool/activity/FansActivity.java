/*
 * Shows a paged list of either a user's fans or the users they follow, chosen by the "flag" extra.
 * From each row the user can follow, unfollow or open a profile. Each request stores its endpoint
 * path as the application's current http type, and onRequestEnd switches on that path to decide
 * how to read the reply. That shared state means a later request's path replaces an earlier one's
 * before its reply arrives. List replies are merged into fansList and the page counters, then a
 * handler message rebuilds the adapter. Follow and unfollow replies show a toast and reload from
 * page one.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.FansListAdapter;
import com.zaldavan.promotiontool.bean.FansItem;
import com.zaldavan.promotiontool.tools.FocusCallback;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;

import java.util.ArrayList;

/**
 * 关注粉丝
 */
public class FansActivity extends BaseActivity implements HttpCallBack, FocusCallback,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView pullToRefreshView;

	/**
	 * The message code that tells the handler to rebuild the list adapter.
	 */
	private static final int FANS_TYPE = 0;

	private ArrayList<FansItem> fansList = new ArrayList<FansItem>();

	private FansListAdapter adapter;

	private ListView listView;

	private FansActivity instance;

	private String flag = null; /* 粉丝 或 关注 */

	private String uid;

	TextView title;

	/**
	 * currPage is the page the next request asks for, pageSize is the highest page reported to the
	 * pull view, and pageNum is the row count per page.
	 */
	int currPage = 1;
	int pageSize = 1;
	int pageNum = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_fans);

		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		uid = intent.getStringExtra("uid");
		ininView();
	}

	public String getUid() {
		return uid;
	}

	private void ininView() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// Puts the view into header refreshing while the first page loads; onRefreshComplete ends
		// it.
		pullToRefreshView.headerRefreshing();
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		instance = this;

		title = (TextView) this.findViewById(R.id.title_text);// 顶部标题
		title.setVisibility(View.VISIBLE);

		switch (flag) {
		case "粉丝":
			// Matching the logged-in user's uid chooses the "my" title over the "his" one.
			if (uid.equals(TuiXiangApplication.getInstance().getUserInfo().getUid())) {
				title.setText(R.string.myfans);
			} else {
				title.setText(R.string.hisfans);
			}
			break;

		case "关注":
			if (uid.equals(TuiXiangApplication.getInstance().getUserInfo().getUid())) {
				title.setText(R.string.myfoucus);
			} else {
				title.setText(R.string.hisfoucus);
			}
			break;

		default:
			break;
		}

		listView = (ListView) findViewById(R.id.fansLv);

		getFansList();

	}

	/**
	 * 获取数据
	 */
	private void getFansList() {

		switch (flag) {
		case "粉丝":
			// "0" asks for fans and "1" for followed users. Any other flag sends no request and
			// leaves the list empty.
			queryFocusOrFans("0");
			break;

		case "关注":
			queryFocusOrFans("1");
			break;

		default:
			break;
		}

	}

	/**
	 * 
	 * @param type
	 *            1:关注列表，0：粉丝列表
	 */
	public void queryFocusOrFans(String type) {
		// The user's own lists and another user's lists use different endpoints and parameter
		// builders. Both send currPage and pageNum as strings.
		if (uid.equals(TuiXiangApplication.getInstance().getUserInfo().getUid())) {
			TuiXiangApplication.getInstance().setHttpType("/txUserAPI/queryUserFollowList");
			String params = InterfaceParameter.checkFanslist(type, uid, String.valueOf(currPage),
					String.valueOf(pageNum));
			HttpManager.getInstance().requestPost("http://api.app-host.example:9090/txUserAPI/queryUserFollowList",
					params, "", this);
		} else {
			TuiXiangApplication.getInstance().setHttpType("/txUserAPI/queryHisUserFollowList");
			String params = InterfaceParameter.checkHisFanslist(type, uid, String.valueOf(currPage),
					String.valueOf(pageNum));
			HttpManager.getInstance().requestPost("http://api.app-host.example:9090/txUserAPI/queryHisUserFollowList",
					params, "", this);
		}

	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		}

	}

	@Override
	public void onRequestEnd(String str) {
		// The indicator is closed before currPage may advance below, so the header or footer
		// choice follows the page that was just requested.
		onRefreshComplete();
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txUserAPI/queryUserFollowList": /* 查询关注/粉丝列表 */
		case "/txUserAPI/queryHisUserFollowList": /* 查询他人关注/粉丝列表 */

			// This local list hides the field of the same name. Its rows are copied into the field
			// and the local list is then cleared.
			ArrayList<FansItem> fansList = ParseJson.parseFansList(str);
			if (fansList != null) {
				// Page one replaces the shown rows; later pages are appended.
				if (currPage == 1) {
					this.fansList.clear();
				}
				if (fansList.size() > 0) {
					this.fansList.addAll(fansList);
				}
				// Example: page 1 returning 10 rows (equal to pageNum) sets currPage and pageSize
				// to 2, so another page can be asked for. Returning 4 rows leaves both at 1.
				pageSize = currPage;
				pullToRefreshView.setCurrPage(pageSize);
				if (fansList.size() >= pageNum) {
					pageSize = ++currPage;
				}
				pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();
				fansList.clear();
			}

			// Sent even when parsing returned null, so the adapter step still runs with the
			// existing rows.
			handler.obtainMessage(FANS_TYPE).sendToTarget();
			break;
		case "/txUserAPI/addUserFollow": /* 添加关注 */
			int addResult = ParseJson.parseFocus(str);
			// A parse result of 0 shows success, 1 shows failure, and any other value shows the
			// tip text.
			Toast.makeText(FansActivity.this, addResult == 0 ? R.string.foucus_success : (addResult == 1 ? R.string.foucus_fail
					: R.string.foucus_tip), Toast.LENGTH_SHORT).show();
			// Resetting to page one makes the reload replace the list instead of appending to it.
			currPage = 1;
			getFansList();
			break;

		case "/txUserAPI/removeUserFollow": /* 取消关注 */
			int removeResult = ParseJson.parseFocus(str);
			Toast.makeText(FansActivity.this, removeResult == 0 ? R.string.unfoucus_success : R.string.unfoucus_fail,
					Toast.LENGTH_SHORT).show();
			currPage = 1;
			getFansList();
			break;

		default:
			break;
		}

	}

	@Override
	public void onRequestFailed() {
		onRefreshComplete();
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs on the main looper and
	 * may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FANS_TYPE:
				// The adapter is rebuilt when there are rows, or when one already exists, so a
				// list emptied by unfollowing is cleared on screen. An empty first load sets no
				// adapter at all.
				if (fansList.size() > 0 || adapter != null) {
					// The activity is passed as the context and as both callback arguments.
					adapter = new FansListAdapter(instance, fansList, instance, instance);
					listView.setAdapter(adapter);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onFocusCallback(String uid, String user_type) {
		TuiXiangApplication.getInstance().setHttpType("/txUserAPI/addUserFollow");
		String params = InterfaceParameter.addUserFollow(uid, user_type);
		HttpManager.getInstance().requestPost("http://api.app-host.example:9090/txUserAPI/addUserFollow", params,
				"正在加载...", this);

	}

	@Override
	public void onUnFocusCallback(String uid) {
		TuiXiangApplication.getInstance().setHttpType("/txUserAPI/removeUserFollow");
		String params = InterfaceParameter.removeUserFollow(uid);
		HttpManager.getInstance().requestPost("http://api.app-host.example:9090/txUserAPI/removeUserFollow", params,
				"正在加载...", this);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	public void onRefreshComplete() {
		// Waits 500 ms before closing the indicator: the header one for page one, the footer one
		// for later pages.
		if (currPage == 1) {
			pullToRefreshView.postDelayed(new Runnable() {
				public void run() {
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 500);
		} else {
			pullToRefreshView.postDelayed(new Runnable() {
				public void run() {
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 500);
		}
	}

	@Override
	public void onHomePageCallback(String uid) {
		// The profile screen is given the uid inside a bundle stored under the "bundle" extra.
		Intent intent = new Intent().setClass(FansActivity.this, PersonalActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		intent.putExtra("bundle", bundle);
		FansActivity.this.startActivity(intent);

	}

	@Override
	public void onCancelPullBlack(String uid) {

	}

}
