/*
 * Shows the user's blacklist in a pull-to-refresh list, loaded page by page with pageNum entries
 * per request. An entry can be removed through the cancel callback. Requests record their type in
 * the application-wide httpType, and onRequestEnd switches on it; list results are merged into
 * blackList, then a handler message rebuilds the adapter. After a cancel reply the list reloads
 * from page 1.
 */
package com.zaldavan.promotiontool.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.BlackListAdapter;
import com.zaldavan.promotiontool.bean.BlackListItem;
import com.zaldavan.promotiontool.tools.FocusCallback;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;

import java.util.ArrayList;

/**
 * 黑名单页面
 */
public class BlackListActivity extends BaseActivity implements HttpCallBack,FocusCallback,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private BlackListActivity instance;
	private PullToRefreshView pullToRefreshView;
	private static final int BLACKLIST_TYPE = 0;
	private BlackListAdapter adapter;
	private ListView listView;
	/**
	 * Rows collected across pages; cleared only when a page-1 result arrives.
	 */
	private ArrayList<BlackListItem> blackList = new ArrayList<BlackListItem>();
	/**
	 * Next page to request, starting at 1; pageNum is the number of rows asked for per request,
	 * and pageSize is the page count passed to the refresh view.
	 */
	int currPage = 1;
	int pageSize = 1;
	int pageNum = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blacklist);
		initView();
	}
	private void initView() {
		instance = this;
		TextView title = (TextView) this.findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.blacklist);
		
		listView = (ListView)findViewById(R.id.blackLv);
		
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// Shows the header spinner before the first load, so onRefreshComplete can close it when
		// that load ends with currPage 1.
		pullToRefreshView.headerRefreshing();
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		getBlackList();
	}
	/**
	 * 获取黑名单数据
	 */
	private void getBlackList() {
		// The type is stored on the application singleton and read back in onRequestEnd to choose
		// the parser.
		TuiXiangApplication.getInstance().setHttpType("/txReportAPI/queryBlackList");
		String value = InterfaceParameter.checkBlackList(String.valueOf(currPage),String.valueOf(pageNum));
		HttpManager.getInstance().requestPost("http://app-server.example:9090/txReportAPI/queryBlackList", value, "正在加载...", this);
	}


	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestEnd(String buf) {
		// Runs first, while currPage still holds the page just requested, so it closes the header
		// for page 1 and the footer for later pages.
		onRefreshComplete();
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txReportAPI/queryBlackList":
			ArrayList<BlackListItem> tempBlackList = ParseJson.parseBlackList(buf);
			if(tempBlackList != null ){
				if(currPage == 1){
					blackList.clear();
				}
				if(tempBlackList.size()>0){
					blackList.addAll(tempBlackList);
				}
				// A full page means more rows may follow. Page 1 returning 10 rows moves currPage
				// to 2 and reports pageSize 2, while 4 rows leave both at 1; setFooterViewVisibile
				// then decides on the footer.
				pageSize = currPage;
				pullToRefreshView.setCurrPage(pageSize);
				if(tempBlackList.size() >= pageNum){
					currPage++;
					pageSize = currPage;
				}
				pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();//黑名单请求后，判断是否展示列表脚部布局
				tempBlackList.clear();
			}
			// The rebuild message is sent even when parsing returned null.
			handler.obtainMessage(BLACKLIST_TYPE).sendToTarget();
			break;
		case "/txReportAPI/cancelBlackList":
			int resCode = ParseJson.parseFocus(buf);
			int i= R.string.cancel_pullblack_fail;
			// A result code of 0 means the removal succeeded and any other code shows the failure
			// text; either way the list reloads from page 1.
			if (resCode == 0) {
				i = R.string.cancel_pullblack_success;
			}
			Toast.makeText(instance, i, Toast.LENGTH_SHORT).show();
			currPage = 1;
			getBlackList();
			break;
		default:
			break;
		}
	}
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BLACKLIST_TYPE:
				// Skips making an adapter for an empty first load. Once one exists it is replaced
				// even when the list becomes empty, so removing the last entry clears the view.
				if (blackList.size() > 0 || adapter != null) {
					adapter = new BlackListAdapter(instance, blackList,instance);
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
	public void onRequestFailed() {
		onRefreshComplete();
	}
	@Override
	public void onFocusCallback(String uid,String isUser) {
		
	}
	@Override
	public void onUnFocusCallback(String uid) {
		
	}
	@Override
	public void onCancelPullBlack(String targetUid) {
		// Sets the cancel type so the reply is handled by the cancelBlackList case in
		// onRequestEnd.
		TuiXiangApplication.getInstance().setHttpType("/txReportAPI/cancelBlackList");
		String value = InterfaceParameter.cancelBlackList(targetUid);
		HttpManager.getInstance().requestPost("http://app-server.example:9090/txReportAPI/cancelBlackList", value, "正在加载...", this);
	}
	@Override
	public void onHomePageCallback(String uid) {
		
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getBlackList();
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Restarts at page 1 so the reply replaces the list instead of appending to it.
		currPage = 1;
		getBlackList();
	}
	/**
	 * The 500 ms delay keeps the refresh indicator visible briefly before it closes.
	 */
	public void onRefreshComplete() {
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
}
