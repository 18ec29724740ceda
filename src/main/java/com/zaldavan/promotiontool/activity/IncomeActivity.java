/*
 * Shows the user's income page: a list header with totals, balance and two tab buttons, above a
 * paged list of income detail rows of the selected kind. queryMineIncome fills the header, while
 * the two detail queries go through HttpManager with this activity as callback and land in
 * onRequestEnd. httpType records which endpoint was last requested so onRequestEnd knows which
 * branch to run. currPage, type and directIncomeList are shared by the tab clicks, the pull
 * callbacks and the response handler, and list changes reach the adapter through handler messages.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.IncomeDetialAdapter;
import com.zaldavan.promotiontool.bean.IncomeDetailsItem;
import com.zaldavan.promotiontool.bean.UserInfo;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 我的收入
 */
public class IncomeActivity extends BaseActivity implements HttpCallBack, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
	 * destroying an older instance leaves a newer one in place.
	 */
	public static IncomeActivity instance = null;

	private TextView btn_direct_income;
	private TextView btn_indirect_income;

	private View mHeadView;
	private PullToRefreshView pullToRefreshView;
	private ListView listView;
	private IncomeDetialAdapter mAdapter;
	/**
	 * One list backs the adapter for both detail kinds; a tab switch clears it before the other
	 * kind's first page arrives.
	 */
	private ArrayList<IncomeDetailsItem> directIncomeList = new ArrayList<IncomeDetailsItem>();

	private LinearLayout goldValueLinear;

	private TextView totalRevenue, myBalance, coinText, copperText;

	/**
	 * currPage is the page the next detail request asks for, pageSize is the page count handed to
	 * the pull view, and pageNum is the number of rows asked for per page.
	 */
	int currPage = 1;
	int pageSize = 1;
	int pageNum = 10;
	private final int INCOME_DEFAULT = 1;
	private final int INCOME_DIRECT = 2;
	private final int INCOME_INDIRECT = 3;

	/**
	 * Chooses which detail query the header and footer pulls repeat.
	 */
	int type = 0;		//0:直接收益详情   1:间接收益详情

	private String uid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income);
		MobclickAgent.onEvent(this, "CFA");
		// Start time for the page logs written in onPause and after each detail load.
		inTimes = Utility.getNowTime();
		instance = this;

		uid = getIntent().getStringExtra("uid");

		initView();

		// Both requests start together, so the header totals and the first detail page can come
		// back in either order.
		queryMineIncome();
		queryDirectIncomeDetails();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.coint_info);

		listView = (ListView) findViewById(R.id.listView);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mHeadView = inflater.inflate(R.layout.head_incomelist, null);
		totalRevenue = (TextView) mHeadView.findViewById(R.id.total_revenue);
		myBalance = (TextView) mHeadView.findViewById(R.id.my_balance);
		coinText = (TextView) mHeadView.findViewById(R.id.coin);
		copperText = (TextView) mHeadView.findViewById(R.id.copper);
		goldValueLinear = (LinearLayout) mHeadView.findViewById(R.id.gold_value_linear);

		btn_direct_income = (TextView) mHeadView.findViewById(R.id.btn_direct_income);
		// Shows zero until updateView replaces it with the fetched amount.
		btn_direct_income.setText(getResources().getString(R.string.direct_income) + "(" + 0
				+ getResources().getString(R.string.rmb) + ")\n");
		btn_indirect_income = (TextView) mHeadView.findViewById(R.id.btn_indirect_income);
		btn_indirect_income.setText(getResources().getString(R.string.indirect_income) + "(" + 0
				+ getResources().getString(R.string.rmb) + ")\n");
		listView.addHeaderView(mHeadView);

		mAdapter = new IncomeDetialAdapter(instance, directIncomeList);
		listView.setAdapter(mAdapter);

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// Shows the header indicator while the first requests run; onRefreshComplete closes it
		// because currPage is still 1.
		pullToRefreshView.headerRefreshing();
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
	}

	/**
	 * Runs on the main thread after parseMyIncome has handled a successful income response; each
	 * amount is checked for null separately, so a missing field leaves its old text.
	 */
	public void updateView() {
		UserInfo userInfo = TuiXiangApplication.getInstance().getUserInfo();
		if (userInfo != null) {
			if (userInfo.getDirectMoney() != null) {
				btn_direct_income.setText(getResources().getString(R.string.direct_income) + "("
						+ userInfo.getDirectMoney() + getResources().getString(R.string.rmb) + ")\n");
			}
			if (userInfo.getFansMoney() != null) {
				String fansMoney = userInfo.getFansMoney();
				// The dot is escaped because split takes a regex; "12.5" splits into "12" and "5"
				// and is joined back as "12.5".
				if (fansMoney.contains(".")) {
					String[] money = fansMoney.split("\\.");
					btn_indirect_income.setText(getResources().getString(R.string.indirect_income) + "(" + money[0]
							+ "." + money[1] +
							getResources().getString(R.string.rmb) + ")\n");
				} else {
					btn_indirect_income.setText(getResources().getString(R.string.indirect_income) + "("
							+ userInfo.getFansMoney() + getResources().getString(R.string.rmb) + ")\n");
				}

			}
			if (userInfo.getHistoryMoney() != null) {
				totalRevenue.setText(userInfo.getHistoryMoney() + getResources().getString(R.string.rmb));
			}
			if (userInfo.getUserMoney() != null) {
				String myB = userInfo.getUserMoney();
				myBalance.setText(myB + getResources().getString(R.string.rmb));

				// trim is needed because BigDecimal rejects surrounding spaces; for "3.1415", coin
				// is 3 and the fraction 0.1415 moved four places right gives 1415 copper, while
				// digits past the fourth decimal are dropped by intValue.
				BigDecimal f = new BigDecimal(myB.trim());
				int coin = f.intValue(); //如果f=0.28；那么coin=0
				BigDecimal copper = f.subtract(BigDecimal.valueOf(coin)).movePointRight(4);
				coinText.setText(String.valueOf(coin) + getResources().getString(R.string.gold));
				copperText.setText(String.valueOf(copper.intValue())
						+ getResources().getString(R.string.copper));
			}
		}
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_withdrawals:
			MobclickAgent.onEvent(this, "CFAA");
			// When Utility.isEmulator returns true, a long toast is shown and the withdrawal page
			// does not open.
			boolean rooted = Utility.isEmulator(instance);
			if (rooted) {
				Toast.makeText(instance,
						"您涉嫌刷量，账号进入冻结阶段和系统审核阶段，待审核通过后，系统会将提现金额打入您的账号。", Toast.LENGTH_LONG).show();
			} else {
				WithdrawalsActivity.backHome = true;
				Intent it = new Intent().setClass(instance, WithdrawalsActivity.class);
				startActivityForResult(it, 0);
			}
			break;
		case R.id.gold_value:
			// Toggles the gold value panel in the header on each click.
			if (goldValueLinear.getVisibility() == View.GONE) {
				goldValueLinear.setVisibility(View.VISIBLE);
			} else {
				goldValueLinear.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_direct_income:
			MobclickAgent.onEvent(this, "CFAB");
			// Switching tabs restarts at page 1, disables the selected button so it can't be
			// clicked again, and redraws with an empty list before the query runs.
			type = 0;
			currPage = 1;
			btn_direct_income.setEnabled(false);
			btn_indirect_income.setEnabled(true);
			directIncomeList.clear();
			// Removing before adding keeps mHeadView attached once at the top of the list.
			if (listView.getHeaderViewsCount() > 0) {
				listView.removeHeaderView(mHeadView);
			}
			listView.addHeaderView(mHeadView);
			mAdapter.setList(directIncomeList);
			mAdapter.notifyDataSetChanged();
			queryDirectIncomeDetails();
			break;
		case R.id.btn_indirect_income:
			MobclickAgent.onEvent(this, "CFAB");
			type = 1;
			currPage = 1;
			directIncomeList.clear();
			if (listView.getHeaderViewsCount() > 0) {
				listView.removeHeaderView(mHeadView);
			}
			listView.addHeaderView(mHeadView);
			mAdapter.setList(directIncomeList);
			mAdapter.notifyDataSetChanged();
			btn_direct_income.setEnabled(true);
			btn_indirect_income.setEnabled(false);
			queryInDirectIncomeDetails();
			break;
		}
	}

	public void queryMineIncome() {
		String inputParameters = InterfaceParameter.checkMyIncome(uid);
		RequestParams param = new RequestParams();
		param.put("inputParameters", inputParameters);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://api.promo.example:9090/txUserAPI/myIncome", param, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String buf = new String(responseBody);
				ParseJson.parseMyIncome(buf);
				handler.obtainMessage(INCOME_DEFAULT).sendToTarget();
			}

			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(IncomeActivity.this, "收入信息加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	//正常收益详情
	public void queryDirectIncomeDetails() {
		MobclickAgent.onEvent(this, "CFAC");
		// onRequestEnd dispatches on httpType, so it must name the endpoint of the request now
		// being sent.
		httpType = "/txUserAPI/queryInformation";
		String inputParameters = InterfaceParameter.checkDirectIncomeDetails(uid, String.valueOf(currPage),
				String.valueOf(pageNum));
		HttpManager.getInstance().requestPost("http://api.promo.example:9090" + httpType, inputParameters, "正在加载...", this);
	}

	//间接收益详情
	public void queryInDirectIncomeDetails() {
		MobclickAgent.onEvent(this, "CFAC");
		httpType = "/txUserAPI/queryLevelContribute";
		String inputParameters = InterfaceParameter.checkFansEarningsDetails(uid, String.valueOf(currPage),
				String.valueOf(pageNum));
		HttpManager.getInstance()
				.requestPost("http://api.promo.example:9090" + httpType, inputParameters, "正在加载...", this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRequestEnd(String buf) {
		// Called before currPage is advanced below, so a page-1 response closes the header
		// indicator and later pages close the footer one.
		onRefreshComplete();
		switch (httpType) {
		case "/txUserAPI/queryInformation":
			ArrayList<IncomeDetailsItem> list = ParseJson.parseDirectIncomeDetails(buf);
			if (list != null) {
				if (list.size() > 0) {
					// Page 1 replaces the rows and later pages append; an empty page leaves the
					// list as it was.
					if (currPage == 1) {
						directIncomeList.clear();
					}
					directIncomeList.addAll(list);
				}

				// Example with pageNum 10: on page 1, ten rows give setCurrPage(1), currPage
				// becomes 2 and setPageSize(2); seven rows leave currPage at 1 and pageSize equal
				// to it.
				pageSize = currPage;
				pullToRefreshView.setCurrPage(pageSize);
				if (list.size() >= pageNum) {
					currPage++;
					pageSize = currPage;
				}
				pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();

				// Safe to clear because addAll has already copied the rows into directIncomeList.
				list.clear();
				handler.obtainMessage(INCOME_DIRECT).sendToTarget();
			}
			break;
		case "/txUserAPI/queryLevelContribute":
			// Parsed with the same parser and merged into the same shared list, with the same
			// paging steps as the branch above.
			ArrayList<IncomeDetailsItem> indirectList = ParseJson.parseDirectIncomeDetails(buf);
			if (indirectList != null) {
				if (indirectList.size() > 0) {
					if (currPage == 1) {
						directIncomeList.clear();
					}
					directIncomeList.addAll(indirectList);
				}

				pageSize = currPage;
				pullToRefreshView.setCurrPage(pageSize);
				if (indirectList.size() >= pageNum) {
					currPage++;
					pageSize = currPage;
				}
				pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();

				indirectList.clear();
				handler.obtainMessage(INCOME_INDIRECT).sendToTarget();
			}
			break;
		}
	}

	@Override
	public void onRequestFailed() {
		onRefreshComplete();
	}

	@Override
	protected void onPause() {
		// Logs the visit from inTimes to now each time the page leaves the foreground.
		overTimes = Utility.getNowTime();
		getAppLog("收入详情", "BBAA", "我的", "C", "收入", "CF",
				inTimes, "", "0", overTimes, "success", "收入页", "", "", "", "");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull keeps currPage, which onRequestEnd has already moved past the last full
		// page it received.
		switch (type) {
		case 0:
			btn_direct_income.setEnabled(false);
			btn_indirect_income.setEnabled(true);
			queryDirectIncomeDetails();
			break;
		case 1:
			btn_direct_income.setEnabled(true);
			btn_indirect_income.setEnabled(false);
			queryInDirectIncomeDetails();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull restarts at page 1, and the response replaces the rows instead of
		// appending.
		currPage = 1;
		switch (type) {
		case 0:
			btn_direct_income.setEnabled(false);
			btn_indirect_income.setEnabled(true);
			queryDirectIncomeDetails();
			break;
		case 1:
			btn_direct_income.setEnabled(true);
			btn_indirect_income.setEnabled(false);
			queryInDirectIncomeDetails();
			break;
		default:
			break;
		}
	}

	public void onRefreshComplete() {
		// currPage picks which indicator to close, and the 500 ms delay keeps it from vanishing at
		// once on fast responses.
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

	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs there
	 * and may touch views posted from the HTTP callbacks.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INCOME_DEFAULT:
				updateView();
				break;
			case INCOME_DIRECT:
			case INCOME_INDIRECT:
				// The header is re-attached and the adapter is pointed at the shared list again
				// before it is told the rows changed.
				if (listView.getHeaderViewsCount() > 0) {
					listView.removeHeaderView(mHeadView);
				}
				listView.addHeaderView(mHeadView);
				mAdapter.setList(directIncomeList);
				mAdapter.notifyDataSetChanged();
				// Logs the time from opening the page to this detail load.
				overTimes = Utility.getNowTime();
				getAppLog("收益详情", "CFAC", "我的", "C", "收入页", "CFA",
						inTimes, "", "0", overTimes, "success", "收益详情", "", "", "", "");
				break;
			}
			super.handleMessage(msg);
		}
	};
}
