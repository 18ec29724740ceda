/*
 * Shows a paged grid of background materials fetched 18 at a time. Pull-down reloads page 1 and
 * pull-up requests the current page number. onRequestEnd merges each page into mBgList, then
 * reports page numbers back to the pull-to-refresh view, and onRefreshComplete closes whichever
 * refresh was running. Tapping a tile hands the chosen bean and this activity to PreviewBgActivity
 * through its static fields before starting it, and onPause logs a usage record with entry and
 * exit times.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.adapter.SelectPersonalBgAdapter;
import com.zaldavan.promotiontool.bean.SelectPersonalBgBean;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonalBgActivity extends BaseActivity implements HttpCallBack,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView pullToRefreshView;
	private GridView selectPersnalBg;
	List<SelectPersonalBgBean> mBgList = new ArrayList<SelectPersonalBgBean>();
	private SelectPersonalBgAdapter mAdapter;
	/**
	 * currPage is the page the next request asks for, pageSize is the count handed to the view,
	 * and pageNum is both the page length and the threshold for advancing.
	 */
	int currPage = 1;
	int pageSize = 1;
	int pageNum = 18;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_personalbg);

		overTimes = Utility.getNowTime();

		initView();
		getPersonalBgList();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText("选择背景");
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.personal_bg_pull_refresh);
		// Starts in the header-refreshing state because the first page is requested right after
		// initView.
		pullToRefreshView.headerRefreshing();
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		selectPersnalBg = (GridView) findViewById(R.id.selectPersnalBg);
		mAdapter = new SelectPersonalBgAdapter(mBgList);
		selectPersnalBg.setAdapter(mAdapter);
		selectPersnalBg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MobclickAgent.onEvent(SelectPersonalBgActivity.this, "CAEA");
				// The static fields are set before startActivity so they are in place when
				// PreviewBgActivity starts.
				PreviewBgActivity.mPreviewBean = mBgList.get(position);
				PreviewBgActivity.mSelectPersonalBgActivity = SelectPersonalBgActivity.this;
				startActivity(new Intent(SelectPersonalBgActivity.this, PreviewBgActivity.class));
			}
		});
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	public void getPersonalBgList() {
		String value = InterfaceParameter.getPsernalBgList(String.valueOf(currPage), String.valueOf(pageNum));
		HttpManager.getInstance().requestPost("http://api.promotion.example:9090/txUserAPI/home/getBackgroundMaterialList",
				value, "正在加载...", SelectPersonalBgActivity.this);
	}

	@Override
	public void onRequestEnd(String buf) {
		// Runs first so onRefreshComplete sees the page that was requested, before it may be
		// advanced below.
		onRefreshComplete();
		List<SelectPersonalBgBean> list = ParseJson.parsePersonalBgList(buf);
		if (list != null) {
			int listSize = list.size();
			if (list.size() > 0) {
				// Page 1 replaces the grid and later pages append; an empty page leaves the grid
				// unchanged, even on page 1.
				if (currPage == 1) {
					mBgList.clear();
				}
				mBgList.addAll(list);
				mAdapter.setmBgList(mBgList);
			}
			// Example: page 1 returns 18 items, so the view gets current page 1, then currPage and
			// pageSize both become 2. With 10 items both stay 1, and the next footer refresh
			// requests page 1 again.
			pullToRefreshView.setCurrPage(pageSize = currPage);
			if (list.size() >= pageNum) {
				pageSize = ++currPage;
			}
			pullToRefreshView.setPageSize(pageSize);
			pullToRefreshView.setFooterViewVisibile();
			// Clearing the parsed list leaves mBgList intact, since addAll already copied its
			// elements.
			list.clear();
		}
	}

	@Override
	public void onRequestFailed() {
		onRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getPersonalBgList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to 1 makes the response replace the grid.
		currPage = 1;
		getPersonalBgList();
	}

	public void onRefreshComplete() {
		// Page 1 means a header refresh was running and any other page a footer one; either is
		// closed after 500 ms.
		if (currPage == 1) {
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

	@Override
	protected void onPause() {

		// The exit time is refreshed here so the log records this pause, paired with the inherited
		// inTimes.
		overTimes = Utility.getNowTime();

		getAppLog("个人主页背景图", "CAE", "我的", "C", "我的", "C", inTimes, "", "0", overTimes, "success", "个人主页背景图", "", "", "", "");

		super.onPause();
	}

}
