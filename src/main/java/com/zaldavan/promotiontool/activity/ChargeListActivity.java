/*
 * Shows the user's charge records as a paged list with pull-down refresh and pull-up load-more.
 * getChargeList sends the page number currPage and page size pageNum (10) along with the uid after
 * DES decryption, and onRequestEnd replaces the rows on page 1 and appends them on later pages.
 * currPage moves forward only when a full page comes back. onRefreshComplete closes the header or
 * the footer spinner, chosen by currPage. Tapping a row hands its bean to the detail screen
 * through a static field, and onPause logs the visit with its entry and exit times.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.ChargeListAdapter;
import com.zaldavan.promotiontool.bean.ChargeListBean;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录页
 */
public class ChargeListActivity extends BaseActivity implements
		HttpCallBack, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private ListView charge_list;
	private ChargeListAdapter mAdapter;
	private PullToRefreshView pullToRefreshView;
	private String mUid;
	private TextView tv_charge_no_data;
	/**
	 * The list backing the adapter; the item click reads rows from it by position.
	 */
	List<ChargeListBean> mChargeList = new ArrayList<ChargeListBean>();
	ChargeListBean mBean;
	/**
	 * currPage is the next page to request (starting at 1), pageSize is the page count passed to
	 * the refresh view, and pageNum is the number of rows asked for per page.
	 */
	int currPage = 1;
	int pageSize = 1;
	int pageNum = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_list);
		// The entry time recorded here is reported together with the exit time in onPause.
		inTimes = Utility.getNowTime();
		initView();
		getChargeList();
	}

	private void initView() {
		// 如果登陆
		if (TuiXiangApplication.getInstance().getUserInfo() == null) {
			Toast.makeText(ChargeListActivity.this, "请先登录", Toast.LENGTH_SHORT)
					.show();
		} else {
			mUid = TuiXiangApplication.getInstance().getUserInfo().getUid();
		}
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText("提现记录");
		tv_charge_no_data = (TextView) findViewById(R.id.tv_charge_no_data);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.charge_pull_refresh);
		// Shows the header spinner for the first load, which onCreate starts right after initView.
		pullToRefreshView.headerRefreshing();
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		charge_list = (ListView) findViewById(R.id.charge_list);
		mAdapter = new ChargeListAdapter(mChargeList);
		charge_list.setAdapter(mAdapter);
		charge_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Handed over through a static field; the detail screen closes itself if it finds
				// the field null.
				ChargeListDetailActivity.mDetailBean = mChargeList
						.get(position);
				startActivity(new Intent(ChargeListActivity.this,
						ChargeListDetailActivity.class));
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

	/**
	 * 提现用户列表
	 */

	public void getChargeList() {
		TuiXiangApplication.getInstance().setHttpType("/txCashAPI/queryTxUserCash");
		String param = null;
		// If the uid cannot be decrypted, the spinner is closed and no request is sent.
		try {
			param = InterfaceParameter.getChargeList(DES.decryptDES(mUid, "DES_KEY_PLACEHOLDER"), String.valueOf(currPage),
					String.valueOf(pageNum));
		} catch (Exception e) {
			e.printStackTrace();
			onRefreshComplete();
			return;
		}
		HttpManager.getInstance().requestPost(
				"http://www.promotion.example:9090/txCashAPI/queryTxUserCash", param, "",
				this);
	}

	@Override
	public void onRequestEnd(String resultbuf) {
		// Closes the spinners first, for every response type.
		onRefreshComplete();
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txCashAPI/queryTxUserCash":
			List<ChargeListBean> list = ParseJson.parseChargeList(resultbuf);
			if (list != null) {
				// An empty first page hides the list and shows the no-data text; an empty later
				// page leaves the existing rows as they are.
				if (list.size() == 0 && currPage == 1) {
					charge_list.setVisibility(View.GONE);
					pullToRefreshView.setVisibility(View.GONE);
					tv_charge_no_data.setVisibility(View.VISIBLE);
				}
				if (list.size() > 0) {
					// Page 1 replaces the rows, as after a pull-down refresh; later pages are
					// appended.
					if (currPage == 1) {
						mChargeList.clear();
					}
					mChargeList.addAll(list);
					mAdapter.setList(mChargeList);
				}
				// Example: at page 1 a response with 10 rows calls setCurrPage(1), then currPage
				// and pageSize become 2, so the next pull-up asks for page 2; with 7 rows,
				// currPage and pageSize stay 1.
				pullToRefreshView.setCurrPage(pageSize = currPage);
				if (list.size() >= pageNum) {
					pageSize = ++currPage;
				}
				pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();
				// addAll has already copied the row references into mChargeList, so clearing the
				// parsed list does not change the displayed rows.
				list.clear();

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed() {
		onRefreshComplete();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 加载更多
		getChargeList();
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 下拉刷新
		currPage = 1;
		getChargeList();
	}
	public void onRefreshComplete() {
		// On page 1 the header spinner is closed, otherwise the footer spinner; the 500 ms delay
		// keeps the spinner visible briefly even for a fast response.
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
		overTimes = Utility.getNowTime();
		// Passes the entry and exit times to getAppLog along with fixed labels for this screen.
		getAppLog("提现记录", "CEAD", "我的", "C", "提现页", "CEA", inTimes, "", "0",
				overTimes, "success", "提现记录", "", "", "", "");
		super.onPause();
	}
}
