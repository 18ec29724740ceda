/*
 * Shows promotion activities filtered by one of three tabs (running, upcoming, ended) and opens a
 * detail page when an item is tapped. Choosing a tab calls getActivityList, which records the tab
 * in nowtype, stores the request path on the application object and posts the query. onRequestEnd
 * then parses the reply into actList and posts nowtype to the handler. The handler builds the
 * adapter or shows the empty placeholder. onPause logs the time spent on the page.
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
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.ActivitiesAdapter;
import com.zaldavan.promotiontool.bean.ActivitiesItem;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

import java.util.ArrayList;

/**
 * 更多活动视图
 */
public class MoreActivityActivity extends BaseActivity implements
		HttpCallBack {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to this instance, so a
	 * newer page's reference is not wiped.
	 */
	public static MoreActivityActivity instance;
	private TextView btnNowOn, btnTrailer, btnPast;
	private ListView listView;
	/**
	 * Replaced as a whole by each parsed reply; the click listener indexes into it, so it has to
	 * match the list the adapter shows.
	 */
	ArrayList<ActivitiesItem> actList = new ArrayList<ActivitiesItem>();
	ActivitiesAdapter mAdapter;
	private TextView no_activity_bg;

	/**
	 * These codes serve both as the tab number sent to the server and as the handler message code.
	 */
	private final int ACTIVITY_TYPEING = 0;// 进行中
	private final int ACTIVITY_TYPENO = 1;// 即将开始
	private final int ACTIVITY_TYPEEND = 2;// 结束
	/**
	 * Tab of the most recent request; onRequestEnd reads it when a reply arrives, so the reply is
	 * rendered for whichever tab was requested last.
	 */
	public int nowtype = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymore_activities);
		// Start time of the visit, paired with overTimes in onPause for the page log.
		inTimes = Utility.getNowTime();

		// Static reference used as the context for the detail intent.
		instance = this;
		initView();
		getActivityList(ACTIVITY_TYPEING);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ACTIVITY_TYPEING:
				// An empty result hides the list and shows the no-activity text; a non-empty one
				// swaps them back, so the two views are never visible together.
				if (actList.size() > 0) {
					mAdapter = new ActivitiesAdapter(MoreActivityActivity.this, actList);
					listView.setAdapter(mAdapter);
					no_activity_bg.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else {
					no_activity_bg.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				break;
			case ACTIVITY_TYPENO:
				if (actList.size() > 0) {
					mAdapter = new ActivitiesAdapter(MoreActivityActivity.this, actList);
					listView.setAdapter(mAdapter);
					no_activity_bg.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else {
					no_activity_bg.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				break;
			case ACTIVITY_TYPEEND:
				if (actList.size() > 0) {
					// Ended activities get the flag "end" before display; mEndList holds the same
					// objects as actList, so those items carry the flag too.
					ArrayList<ActivitiesItem> mEndList = new ArrayList<ActivitiesItem>();
					ActivitiesItem mEndActivitiesItem = new ActivitiesItem();
					for (int i = 0; i < actList.size(); i++) {
						mEndActivitiesItem = actList.get(i);
						mEndActivitiesItem.setFlag("end");
						mEndList.add(mEndActivitiesItem);
					}
					mAdapter = new ActivitiesAdapter(MoreActivityActivity.this, mEndList);
					listView.setAdapter(mAdapter);
					no_activity_bg.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else {
					no_activity_bg.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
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
			// Guards against a position past the list's end, e.g. position 5 when a new reply has
			// already replaced actList with 3 items but the adapter is not yet rebuilt.
			if (actList.size() > arg2) {
				ActivitiesItem item = actList.get(arg2);
				// Items with an empty id are not opened; the id is passed inside a nested Bundle
				// stored under the extra "bundle".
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

	private void initView() {
		btnNowOn = (TextView) findViewById(R.id.btnNowOn);
		btnTrailer = (TextView) findViewById(R.id.btnTrailer);
		btnPast = (TextView) findViewById(R.id.btnPast);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(listener);
		no_activity_bg = (TextView) findViewById(R.id.no_activity_bg);
	}

	public void getActivityList(int type) {
		switch (type) {
		case ACTIVITY_TYPEING:
			nowtype = ACTIVITY_TYPEING;
			// The request path is kept on the application object, and onRequestEnd switches on it
			// to recognise the reply.
			TuiXiangApplication.getInstance().setHttpType(
					"/txActivityAPI/queryActivityList");
			// The server receives the tab as a numeric string: 0 running, 1 upcoming, 2 ended.
			String value = InterfaceParameter.checkActivityList(String.valueOf(0));
			HttpManager.getInstance().requestPost(
					"http://www.shop.example:9090/txActivityAPI/queryActivityList",value, "正在加载...",
					this);

			break;
		case ACTIVITY_TYPENO:
			nowtype = ACTIVITY_TYPENO;
			TuiXiangApplication.getInstance().setHttpType(
					"/txActivityAPI/queryActivityList");
			String value1 = InterfaceParameter.checkActivityList(String.valueOf(1));
			HttpManager.getInstance().requestPost(
					"http://www.shop.example:9090/txActivityAPI/queryActivityList",value1, "正在加载...",
					this);
			break;
		case ACTIVITY_TYPEEND:
			nowtype = ACTIVITY_TYPEEND;
			TuiXiangApplication.getInstance().setHttpType(
					"/txActivityAPI/queryActivityList");
			String value2 = InterfaceParameter.checkActivityList(String.valueOf(2));
			HttpManager.getInstance().requestPost(
					"http://www.shop.example:9090/txActivityAPI/queryActivityList",value2, "正在加载...",
					this);
			break;
		default:
			break;
		}

	}

	@Override
	public void onRequestEnd(String buf) {
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txActivityAPI/queryActivityList":
			actList = ParseJson.parseActivities(buf);
			// Hands the parsed list to the handler, tagged with the last requested tab.
			handler.obtainMessage(nowtype).sendToTarget();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestFailed() {
		// Only a short toast; the previous list and placeholder are left as they were.
		Toast.makeText(this, "失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result intents without data are not passed to the base class.
		if (data != null)
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		finish();
		// Called after finish so the slide animation replaces the default closing transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btnNowOn:
			// The tapped tab is disabled to mark it as selected and block repeat taps; the other
			// two are re-enabled.
			btnNowOn.setEnabled(false);
			btnTrailer.setEnabled(true);
			btnPast.setEnabled(true);
			getActivityList(ACTIVITY_TYPEING);
			break;
		case R.id.btnTrailer:
			btnNowOn.setEnabled(true);
			btnTrailer.setEnabled(false);
			btnPast.setEnabled(true);
			getActivityList(ACTIVITY_TYPENO);
			break;
		case R.id.btnPast:
			btnNowOn.setEnabled(true);
			btnTrailer.setEnabled(true);
			btnPast.setEnabled(false);
			getActivityList(ACTIVITY_TYPEEND);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// Logs the visit from inTimes to now; inTimes is only set in onCreate, so every pause
		// reports the span since creation.
		overTimes = Utility.getNowTime();
		getAppLog("活动页", "CGA", "发现", "B", "活动", "BC", inTimes, "", "0",
				overTimes, "success", "活动", "", "", "", "");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops pending render messages so a late reply cannot touch the views of a destroyed
		// page.
		handler.removeCallbacksAndMessages(null);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
