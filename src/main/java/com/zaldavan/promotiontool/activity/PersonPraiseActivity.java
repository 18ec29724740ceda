/*
 * Shows a paged list of the users who praised the user whose id arrives in the launching intent,
 * fetched from the queryMyUserLike endpoint. Each request first records its endpoint path as the
 * application-wide HTTP type; onRequestEnd then switches on that path to decide how to read the
 * response. Parsed items build up in praiseList, and a Handler message rebuilds the adapter. The
 * same callback also serves the follow, unfollow and profile actions that the adapter reports
 * back.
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
import com.zaldavan.promotiontool.adapter.PraiseListAdapter;
import com.zaldavan.promotiontool.bean.FansItem;
import com.zaldavan.promotiontool.tools.FocusCallback;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;

import java.util.ArrayList;

public class PersonPraiseActivity extends BaseActivity implements HttpCallBack,
		FocusCallback, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private PraiseListAdapter adapter;
	private PullToRefreshView pullToRefreshView;
	private String uid;
	private ArrayList<FansItem> praiseList = new ArrayList<FansItem>();
	private final static int PRAISE_TYPE = 0;
	/**
	 * currPage is the page the next request asks for; pageSize is the page count reported to the
	 * pull view; pageNum is the number of rows per request.
	 */
	int currPage = 1;
	int pageSize = 1;
	int pageNum = 10;
	private PersonPraiseActivity instance;
	private ListView listView;
	TextView title;
	/**
	 * Builds a new adapter from the whole praiseList on every message, and skips this while the
	 * list is empty.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PRAISE_TYPE:
				if (praiseList.size() > 0) {
					adapter = new PraiseListAdapter(instance, praiseList,
							instance, instance);
					listView.setAdapter(adapter);
				}
				break;
			}
			super.handleMessage(msg);
		}

	};

	public String getUid() {
		return uid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_praise_list);
		uid = getIntent().getStringExtra("uid");
		ininView();
	}

	private void ininView() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// Starts the header animation before the first load; onRefreshComplete hides it once a
		// response or failure arrives.
		pullToRefreshView.headerRefreshing();
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		instance = this;
		title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.who_praise_me);
		listView = (ListView) findViewById(R.id.paiseLv);
		getPraiseList();
	}

	public void getPraiseList() {
		TuiXiangApplication.getInstance().setHttpType(
				"/txUserAPI/queryMyUserLike");
		String interface_param = InterfaceParameter
				.queryMyUserLike(uid, "0", String.valueOf(currPage),String.valueOf(pageNum));
		HttpManager.getInstance().requestPost(
				"http://api.example:9090/txUserAPI/queryMyUserLike",
				interface_param, "", this);
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onRequestEnd(String buf) {
		// Runs before currPage can advance, so it ends the header animation when page 1 was just
		// loaded and the footer animation otherwise.
		onRefreshComplete();
		// Only the queryMyUserLike type is handled here; responses to follow or unfollow requests
		// only end the refresh animation.
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txUserAPI/queryMyUserLike":
			ArrayList<FansItem> items = ParseJson.parseFansList(buf);
			if (items != null) {
				if (items.size() > 0) {
					// A first-page response replaces the list, while later pages are added to it.
					if (currPage == 1) {
						praiseList.clear();
					}
					praiseList.addAll(items);
				}
				pageSize = currPage;
				pullToRefreshView.setCurrPage(pageSize);
				// A full page suggests more rows remain. For example, 10 items on page 1 move
				// currPage to 2 and set pageSize to 2, while 7 items leave both at 1.
				if (items.size() >= pageNum) {
					++currPage;
					pageSize = currPage;
				}
				pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();
				// addAll has already copied the references, so clearing items leaves praiseList
				// intact.
				items.clear();
			}
			handler.obtainMessage(PRAISE_TYPE).sendToTarget();
			break;
		}
	}

	@Override
	public void onRequestFailed() {
		onRefreshComplete();
		Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFocusCallback(String uid, String isRem) {
		TuiXiangApplication.getInstance().setHttpType(
				"/txUserAPI/addUserFollow");
		String interface_param = InterfaceParameter.addUserFollow(uid, isRem);
		HttpManager.getInstance().requestPost(
				"http://api.example:9090/txUserAPI/addUserFollow",
				interface_param, "正在加载...", this);
	}

	@Override
	public void onUnFocusCallback(String uid) {
		TuiXiangApplication.getInstance().setHttpType(
				"/txUserAPI/removeUserFollow");
		String interface_param = InterfaceParameter.removeUserFollow(uid);
		HttpManager.getInstance().requestPost(
				"http://api.example:9090/txUserAPI/removeUserFollow",
				interface_param, "正在加载...", this);
	}

	@Override
	public void onCancelPullBlack(String targetUid) {
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		
	}
	public void onRefreshComplete() {
		if (currPage == 1) {
			// The 500 ms delay keeps the header or footer on screen briefly before it collapses.
			pullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					// 下拉刷新结束后调用此方法
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 500);
		} else {
			pullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					// 上拉加载结束后调用此方法
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 500);
		}
	}

	@Override
	public void onHomePageCallback(String uid) {
		// The uid is wrapped in a Bundle under the "bundle" extra, not put directly on the intent.
		Intent intent_ = new Intent().setClass(PersonPraiseActivity.this,
				PersonalActivity.class);
		Bundle bundle_ = new Bundle();
		bundle_.putString("uid", uid);
		intent_.putExtra("bundle", bundle_);
		startActivity(intent_);
	}
}
