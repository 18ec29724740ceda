/*
 * Lists the fans of the user whose uid arrives in the Intent, page by page, and lets each row
 * follow, unfollow or open that user's profile through callbacks. Every request stores its path as
 * the application's HTTP type before posting, and onRequestEnd switches on that value to parse a
 * fan page, or to show a follow or unfollow result and reload page 1. After each fan page a
 * handler message rebuilds the adapter over fansList.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.MessageFansListAdapter;
import com.zaldavan.promotiontool.bean.FansItem;
import com.zaldavan.promotiontool.tools.FocusCallback;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;

import java.util.ArrayList;

/**
 * 粉丝
 */
public class MessageFansActivity extends BaseActivity implements
		HttpCallBack, FocusCallback, PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	private ListView listView;
	private ArrayList<FansItem> fansList = new ArrayList<FansItem>();
	TextView title;
	private MessageFansListAdapter adapter;
	/**
	 * Set in ininView and cleared in onDestroy only while it still refers to this instance.
	 */
	private static MessageFansActivity instance;
	private String uid;
	private String flag = null; // 标识 当前页的用途
	private static final int FANS_TYPE = 0;
	private PullToRefreshView pullToRefreshView;
	/**
	 * Page to request next; advanced only after a full page arrives, and reset to 1 after each
	 * follow or unfollow result.
	 */
	int currPage = 1; // 当前页码
	int pageSize = 1; // 所有页码
	int pageNum = 10; // 每页数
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

	// 初始化
	private void ininView() {
		pullToRefreshView=(PullToRefreshView)findViewById(R.id.main_pull_refresh_view);
		pullToRefreshView.headerRefreshing();//加载数据
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		instance = this;
		title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.fans);
		listView = (ListView) findViewById(R.id.fansLv);
		// The type 0 goes into the request parameters; the follow and unfollow handlers reload
		// with the same value.
		getFansList("0"); // 0: 获取粉丝列表
	}

	public void getFansList(String type) { // 获取粉丝列表

		TuiXiangApplication.getInstance().setHttpType(
				"/txUserAPI/queryUserFollowList");
		String content = InterfaceParameter.checkFanslist(type, uid,currPage+"",pageNum+"");
		HttpManager.getInstance().requestPost(
				"http://www.service.example:9090/txUserAPI/queryUserFollowList", content,
				"", this);

	}

	// 对按钮实现监听
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back: // 返回
			onBackPressed();
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FANS_TYPE:
				// Rebuilds when there are rows, or when an adapter already exists so an emptied
				// list replaces stale rows; with no data and no adapter the list stays without
				// one.
				if (fansList.size() > 0 || adapter != null) {
					adapter = new MessageFansListAdapter(MessageFansActivity.this, fansList,MessageFansActivity.this,MessageFansActivity.this);
					listView.setAdapter(adapter);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onRequestEnd(String buf) {
		onRefreshComplete();
		int resCode = 0;

		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txUserAPI/queryUserFollowList":
			ArrayList<FansItem> list = ParseJson.parseFansList(buf);

			if(list!=null)
			{
				// A page-1 response clears old rows even when it is empty; later pages append.
				if(currPage==1)
					fansList.clear();
				if(list.size()>0)
				{
					fansList.addAll(list);
				}
				// With pageNum 10, a 10-row page moves currPage from 1 to 2 for the next request;
				// a shorter page leaves it, so the same page would be requested again.
				pullToRefreshView.setCurrPage(pageSize=currPage);
				if(list.size()>=pageNum)
					pullToRefreshView.setPageSize(pageSize=++currPage);
				else
					pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();
				list.clear();
			}
			handler.obtainMessage(FANS_TYPE).sendToTarget();
			
			break;
		case "/txUserAPI/addUserFollow":
			resCode = ParseJson.parseFocus(buf);
			// resCode 0 shows the success text, 1 the failure text, any other value the tip text.
			Toast.makeText(
					this,
					resCode == 0 ? R.string.foucus_success
							: resCode == 1 ? R.string.foucus_fail
									: R.string.foucus_tip, Toast.LENGTH_SHORT)
					.show();
			// Restarts from page 1 so the reload replaces the whole list rather than appending to
			// it.
			currPage = 1;
			getFansList("0");
			break;
		case "/txUserAPI/removeUserFollow":
			// Any code other than 0 counts as failure for unfollowing.
			resCode = ParseJson.parseFocus(buf); 
								// 分析 关注和取消关注
			Toast.makeText(
							this,
							resCode == 0 ? R.string.unfoucus_success
									: R.string.unfoucus_fail,
							Toast.LENGTH_SHORT).show();
			currPage = 1;
			getFansList("0");
			break;
		}
	}

	@Override
	public void onRequestFailed() {
		// Only ends the refresh indicator; no handler message is sent, so the list keeps its
		// current rows.
		onRefreshComplete();
	}

	@Override
	public void onFocusCallback(String uid, String isUser) {
		TuiXiangApplication.getInstance().setHttpType(
				"/txUserAPI/addUserFollow");
		String content = InterfaceParameter.addUserFollow(uid, isUser);
		HttpManager.getInstance().requestPost(
				"http://www.service.example:9090/txUserAPI/addUserFollow", content,
				"正在加载...", this);

	}

	@Override
	public void onUnFocusCallback(String uid) {
		TuiXiangApplication.getInstance().setHttpType(
				"/txUserAPI/removeUserFollow");
		String content = InterfaceParameter.removeUserFollow(uid);
		HttpManager.getInstance().requestPost(
				"http://www.service.example:9090/txUserAPI/removeUserFollow",
				content, "正在加载...", this);
	}

	@Override
	public void onCancelPullBlack(String targetUid) {
		
	}
	@Override
	public void onHomePageCallback(String uid) {
		// Opens the profile screen for the tapped user, passing the uid inside a bundle extra.
		Intent intent = new Intent().setClass(this,
				PersonalActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}
	/**
	 * Called at the start of onRequestEnd, before currPage advances, so page 1 ends the header
	 * indicator and later pages the footer, each after 500 ms.
	 */
	public void onRefreshComplete() {
		if(currPage==1)
		{
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 500);
		}
		else
		{
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 500);
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
