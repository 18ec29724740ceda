/*
 * Shows three ranked article lists, switched by tabs, each drawn first from a cached JSON reply
 * and then refreshed from the server. ranktype holds the current tab; initData draws the cached
 * copy for it, RankArticlelList posts the request, and onRequestEnd parses the reply, draws it
 * through handlerrank and caches it under that tab's key. Tapping a row opens the article detail
 * screen, and page time is logged on tab changes and on pause.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.RankListMoreAdapter;
import com.zaldavan.promotiontool.bean.RanksItem;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

import java.util.ArrayList;

public class RankListActivity extends BaseActivity implements HttpCallBack {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this activity, so
	 * destroying an older instance does not clear a newer one.
	 */
	public static RankListActivity instance;
	private TextView btn_hottestlist, btn_dispute, btn_valuelist;
	private final int RANKTYPE_HOT = 1;
	private final int RANKTYPE_DISPUTE = 2;
	private final int RANKTYPE_VALUE = 3;
	private ListView listViewRank;
	RankListMoreAdapter mAdapterRank;
	/**
	 * Current tab, 1 to 3; selects the cache key for a reply and the message code handlerrank
	 * receives.
	 */
	public int ranktype = 1;

	/**
	 * Replaced as a whole on each successful parse; the click listener and the adapter read it.
	 */
	ArrayList<RanksItem> rankList = new ArrayList<RanksItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymore_ranklist);
		this.inTimes = Utility.getNowTime();
		instance = this;
		initView();
		ranktype= RANKTYPE_HOT;
		initData();
	}

	private void initView() {
		btn_hottestlist = (TextView) findViewById(R.id.btn_hottestlist);
		btn_dispute = (TextView) findViewById(R.id.btn_dispute);
		btn_valuelist = (TextView) findViewById(R.id.btn_valuelist);
		listViewRank = (ListView) findViewById(R.id.ranklistView);
		listViewRank.setOnItemClickListener(listener);
	}

	/**
	 * With a cached reply the list is drawn at once and the refresh passes an empty loading
	 * message; with none, "正在加载..." is passed. For example, a first visit to tab 2 finds
	 * QUERYCONTENT_LIST_2 empty and only sends the request.
	 */
	private void initData() {
		String strbuf;
		String loadmsg = "正在加载...";
		switch (ranktype) {
		case RANKTYPE_HOT:
			strbuf = SharedPrefsUtils.getValue(this, "QUERYCONTENT_LIST_1", "");
			if (!strbuf.equals("")) {
				loadmsg = "";
				parseRankList(strbuf);
			}
			RankArticlelList(RANKTYPE_HOT, loadmsg);
			break;
		case RANKTYPE_DISPUTE:
			strbuf = SharedPrefsUtils.getValue(this, "QUERYCONTENT_LIST_2", "");
			if (!strbuf.equals("")) {
				loadmsg = "";
				parseRankList(strbuf);
			}
			RankArticlelList(RANKTYPE_DISPUTE, loadmsg);
			break;
		case RANKTYPE_VALUE:
			strbuf = SharedPrefsUtils.getValue(this, "QUERYCONTENT_LIST_3", "");
			if (!strbuf.equals("")) {
				loadmsg = "";
				parseRankList(strbuf);
			}
			RankArticlelList(RANKTYPE_VALUE, loadmsg);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets ranktype and the application's http type before posting, so onRequestEnd can route and
	 * cache the reply; each case sends its tab number with the fixed values 1 and 10.
	 */
	public void RankArticlelList(int type, String loadmsg) {
		switch (type) {
		case 1:
			ranktype = RANKTYPE_HOT;
			TuiXiangApplication.getInstance().setHttpType("/TxFindAPI/queryContentList");
			String url = "http://www.app-server.example:9090"
					+ "/TxFindAPI/queryContentList";
			String buf = InterfaceParameter.rankArticlelList(
					instance, 1, 1, 10);
			HttpManager.getInstance().requestPost(url, buf, loadmsg, this);
			break;
		case 2:
			ranktype = RANKTYPE_DISPUTE;
			TuiXiangApplication.getInstance().setHttpType("/TxFindAPI/queryContentList");
			String url2 = "http://www.app-server.example:9090"
					+ "/TxFindAPI/queryContentList";
			String buf2 = InterfaceParameter.rankArticlelList(
					instance, 2, 1, 10);
			HttpManager.getInstance().requestPost(url2, buf2, loadmsg, this);
			break;
		case 3:
			ranktype = RANKTYPE_VALUE;
			TuiXiangApplication.getInstance().setHttpType("/TxFindAPI/queryContentList");
			String url3 = "http://www.app-server.example:9090"
					+ "/TxFindAPI/queryContentList";
			String buf3 = InterfaceParameter.rankArticlelList(
					instance, 3, 1, 10);
			HttpManager.getInstance().requestPost(url3, buf3, loadmsg, this);
			break;
		default:
			break;
		}
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Positions beyond the current list size are ignored.
			if (rankList.size() > arg2) {
				RanksItem news = rankList.get(arg2);
				Intent intent = new Intent();
				intent.setClass(instance, NewsDetailActivity.class);
				intent.putExtra("sid", news.getSid());
				intent.putExtra("news_id", news.getCid());
				intent.putExtra("title", news.getTitle());
				intent.putExtra("digest", news.getDigest());
				intent.putExtra("commentNum", "0");
				startActivity(intent);
			}

		}
	};

	/**
	 * A null parse result keeps the previous list on screen; otherwise the new list is drawn by
	 * sending ranktype as the message code.
	 */
	public void parseRankList(String buf) {
		ArrayList<RanksItem> list = ParseJson.parseRanklist(buf);
		if (list != null) {
			rankList = list;
			handlerrank.obtainMessage(ranktype).sendToTarget();
		}
	}

	/**
	 * Created with the activity on the main thread, so adapter changes run on the UI thread; each
	 * tab case builds a new adapter over rankList, and an empty list clears the adapter.
	 */
	Handler handlerrank = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RANKTYPE_HOT:
				if (rankList.size() > 0) {
					mAdapterRank = new RankListMoreAdapter(RankListActivity.this, rankList);
					listViewRank.setAdapter(mAdapterRank);
				} else {
					listViewRank.setAdapter(null);
				}
				break;
			case RANKTYPE_DISPUTE:
				if (rankList.size() > 0) {
					mAdapterRank = new RankListMoreAdapter(RankListActivity.this, rankList);
					listViewRank.setAdapter(mAdapterRank);
				} else {
					listViewRank.setAdapter(null);
				}
				break;
			case RANKTYPE_VALUE:
				if (rankList.size() > 0) {
					mAdapterRank = new RankListMoreAdapter(RankListActivity.this, rankList);
					listViewRank.setAdapter(mAdapterRank);
				} else {
					listViewRank.setAdapter(null);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onRequestEnd(String buf) {
		// The path comes from the application, set by RankArticlelList before the post.
		String type = TuiXiangApplication.getInstance().getHttpType();
		switch (type) {
		case "/TxFindAPI/queryContentList":

			parseRankList(buf);
			// The reply is cached under the tab that is current when it arrives, and initData
			// reads it back on the next visit to that tab.
			switch (ranktype) {
			case RANKTYPE_HOT:
				SharedPrefsUtils.putValue(this, "QUERYCONTENT_LIST_1", buf);
				break;
			case RANKTYPE_DISPUTE:
				SharedPrefsUtils.putValue(this, "QUERYCONTENT_LIST_2", buf);
				break;
			case RANKTYPE_VALUE:
				SharedPrefsUtils.putValue(this, "QUERYCONTENT_LIST_3", buf);
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onRequestFailed() {
		Toast.makeText(this, "失败！", Toast.LENGTH_SHORT).show();
		return;
	}

	/**
	 * Adds a slide transition to every back navigation, including the title bar button.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		// 点击左上角返回按钮
		case R.id.back:
			this.onBackPressed();
			break;
		case R.id.btn_hottestlist:
			// The chosen tab is disabled and the other two enabled, so it cannot be pressed again;
			// then the switch is logged and its list loaded.
			this.btn_hottestlist.setEnabled(false);
			this.btn_dispute.setEnabled(true);
			this.btn_valuelist.setEnabled(true);
			ranktype=1;
			this.overTimes = Utility.getNowTime();
			getAppLog("榜单分类", "BAAA", "发现", "B", "榜单页", "BAA", this.inTimes, "", "0",
					this.overTimes, "success", "榜单", "", "",
					"", "");
			initData();
			break;
		case R.id.btn_dispute:
			this.btn_hottestlist.setEnabled(true);
			this.btn_dispute.setEnabled(false);
			this.btn_valuelist.setEnabled(true);
			ranktype=2;
			this.overTimes = Utility.getNowTime();
			getAppLog("榜单分类", "BAAA", "发现", "B", "榜单页", "BAA", this.inTimes, "", "0",
					this.overTimes, "success", "榜单", "", "",
					"", "");
			initData();
			break;
		case R.id.btn_valuelist:
			this.btn_hottestlist.setEnabled(true);
			this.btn_dispute.setEnabled(true);
			this.btn_valuelist.setEnabled(false);
			ranktype =3;
			this.overTimes = Utility.getNowTime();
			getAppLog("榜单分类", "BAAA", "发现", "B", "榜单页", "BAA", this.inTimes, "", "0",
					this.overTimes, "success", "榜单", "", "",
					"", "");
			initData();
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onPause() {
		// Logs time spent on the page, from inTimes set in onCreate to now.
		this.overTimes = Utility.getNowTime();
		getAppLog("榜单页", "BAA", "发现", "B", "榜单", "BA", this.inTimes, "", "0",
				this.overTimes, "success", "榜单", "", "",
				"", "");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
