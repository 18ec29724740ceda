/*
 * Shows the user's activities under two tabs, joined and recommended, and opens the detail page
 * for a tapped item. initView fetches the joined tab at once, and each tab tap calls
 * getActivityList, which stores the request path in the inherited httpType and posts the query
 * with the tab's code. onRequestEnd parses the reply into actList and always posts ACTIVITY_JOIN,
 * so replies for both tabs are rendered and logged through that one handler case. Analytics events
 * are sent on page open, on each fetch, on tab taps and on item taps.
 */
package com.zaldavan.promotiontool.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.adapter.ActivitiesAdapter;
import com.zaldavan.promotiontool.bean.ActivitiesItem;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的活动视图
 */
public class MyActivitiesActivity extends BaseActivity implements
		HttpCallBack {
	/**
	 * Non-static reference to this activity, used as the context for the adapter and the detail
	 * intent.
	 */
	public MyActivitiesActivity instance;
	private TextView btnJoin, btnRecommend;
	private ListView listView;
	ArrayList<ActivitiesItem> actList = new ArrayList<ActivitiesItem>();
	ActivitiesAdapter mAdapter;

	/**
	 * Sent to the server as the tab number (2 joined, 3 recommended); ACTIVITY_JOIN is also the
	 * only message code the handler acts on.
	 */
	private final int ACTIVITY_JOIN = 2;
	private final int ACTIVITY_RECOMMEND = 3;
	private TextView no_activity_bg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_activities);
		MobclickAgent.onEvent(this, "CGA");
		inTimes = Utility.getNowTime();

		instance = this;
		initView();
	}

	private void initView() {
		btnJoin = (TextView) findViewById(R.id.btn_join);
		btnRecommend = (TextView) findViewById(R.id.btn_recommend);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(listener);
		no_activity_bg = (TextView)findViewById(R.id.no_activity_bg);
		// The joined tab is requested as soon as the views are bound, so onCreate makes no
		// separate request.
		getActivityList(ACTIVITY_JOIN);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Handles replies for either tab, because onRequestEnd posts this code for both.
			case ACTIVITY_JOIN:
				// An empty result shows the placeholder and hides the list; a non-empty one does
				// the opposite.
				if (actList.size() > 0) {
					mAdapter = new ActivitiesAdapter(instance, actList);
					listView.setAdapter(mAdapter);
					no_activity_bg.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}else {
					no_activity_bg.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				// Each render logs the span since page creation, so every tab switch adds one log
				// entry per reply.
				overTimes = Utility.getNowTime();
				getAppLog("活动分类", "CGAA", "我的", "C", "活动页", "CGA", inTimes, "", "0",
						overTimes, "success", "活动分类", "", "", "", "");
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			MobclickAgent.onEvent(MyActivitiesActivity.this, "CGABA");
			// The position is checked against actList, which a newer reply may have replaced
			// before the adapter was rebuilt.
			if (actList.size() > arg2) {
				ActivitiesItem item = actList.get(arg2);
				// Items with an empty id don't open; others pass their id in a nested Bundle under
				// the extra "bundle".
				if (!item.getId().equals("")) {
					Intent intent = new Intent().setClass(instance,
							ActivitiesDetialHtmlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", item.getId());
					intent.putExtra("bundle", bundle);
					startActivityForResult(intent, 1);
				}
			}
		}
	};

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			// Routed through onBackPressed so the slide-out animation is applied.
			onBackPressed();
			break;
		case R.id.btn_join:
			MobclickAgent.onEvent(MyActivitiesActivity.this, "CGAA");
			// Disabling the tapped tab marks it as selected and blocks repeat taps; the other tab
			// is re-enabled.
			btnJoin.setEnabled(false);
			btnRecommend.setEnabled(true);
			getActivityList(ACTIVITY_JOIN);
			break;
		case R.id.btn_recommend:
			MobclickAgent.onEvent(MyActivitiesActivity.this, "CGAA");
			btnJoin.setEnabled(true);
			btnRecommend.setEnabled(false);
			getActivityList(ACTIVITY_RECOMMEND);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result intents without data are not passed on to the base class.
		if (data != null)
			super.onActivityResult(requestCode, resultCode, data);
	}

	public void getActivityList(int type) {
		// Counted on every fetch, including the first one from initView.
		MobclickAgent.onEvent(MyActivitiesActivity.this, "CGAB");
		switch (type) {
		case ACTIVITY_JOIN:
			// Stored in the activity's own httpType, which onRequestEnd checks to recognise the
			// reply.
			httpType = "/txActivityAPI/queryActivityList";
			String value = InterfaceParameter.checkActivityList(String.valueOf(2));
			HttpManager.getInstance().requestPost(
					"http://www.shop.example:9090/txActivityAPI/queryActivityList",value, "正在加载...",
					this);
			break;
		case ACTIVITY_RECOMMEND:
			httpType = "/txActivityAPI/queryActivityList";
			String value1 = InterfaceParameter.checkActivityList(String.valueOf(3));
			HttpManager.getInstance().requestPost(
					"http://www.shop.example:9090/txActivityAPI/queryActivityList",value1, "正在加载...",
					this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRequestEnd(String buf) {
		// Any path other than the activity list leaves the reply unused.
		switch (httpType) {
		case "/txActivityAPI/queryActivityList":
			actList = ParseJson.parseActivities(buf);
			handler.obtainMessage(ACTIVITY_JOIN).sendToTarget();
			break;

		default:
			break;
		}
	}

	/**
	 * Failures are ignored: no message is shown and the current list stays.
	 */
	@Override
	public void onRequestFailed() {
	}

	@Override
	protected void onPause() {
		// Logs the page visit from inTimes up to the moment of pausing.
		overTimes = Utility.getNowTime();
		getAppLog("活动页", "CGA", "我的", "C", "我的活动", "CG", inTimes, "", "0",
				overTimes, "success", "活动页", "", "", "", "");
		super.onPause();
	}

	
}
