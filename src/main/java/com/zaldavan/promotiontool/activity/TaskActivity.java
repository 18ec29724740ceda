/*
 * Shows the user's task list and a header with coin totals, filling both first from JSON cached in
 * shared preferences and then from two POST requests that refresh the screen and overwrite that
 * cache. onResume calls initData, which parses the cached task summary and task list and then
 * starts the list query and the daily-task query. Each success handler hands its body to
 * parseTaskDetail or parseTask, which redraw the header or the adapter. Timestamps taken in
 * onCreate, at each request start, on each response and after each update become elapsed-time
 * strings in onPause and are sent with the page log.
 */
package com.zaldavan.promotiontool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.TaskListAdapter;
import com.zaldavan.promotiontool.bean.NewsTaskItem;
import com.zaldavan.promotiontool.bean.TaskksItem;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;

public class TaskActivity extends BaseActivity implements HttpCallBack {

	private TextView title;
	private ListView listView;
	TaskListAdapter taskAdapter;
	NewsTaskItem taskItem;
	/**
	 * parseTask replaces this list wholesale, so the adapter is handed each new list through
	 * setAdapter rather than seeing edits to this instance.
	 */
	ArrayList<TaskksItem> taskList = new ArrayList<TaskksItem>();
	/**
	 * Inflated once in initView. updateView, parseTask and the click listener all look up their
	 * views inside it, so it must exist before any parse runs; onCreate calling initView before
	 * onResume calls initData keeps that order.
	 */
	private View mHeadView;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so cached content is redrawn and both requests are
		// sent again each time.
		this.initData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finds_tasks);
		MobclickAgent.onEvent(this, "B");

		// inTimes and remark1 mark the page start, and onPause measures every request interval
		// from remark1.
		inTimes = Utility.getNowTime();
		remark1 = new Date().getTime();

		this.getAppLog("发现", "B", "", "", "", "", inTimes, "id", "0", "", "success", "新闻列表", "", "", "", "");

		initView();
	}

	private ImageView top_head;

	private void initView() {

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.mine_task);
		top_head = (ImageView) findViewById(R.id.top_head);
		top_head.setOnClickListener(clickListener);
		top_head.setVisibility(View.VISIBLE);
		top_head.setBackgroundResource(R.drawable.btn_left);
		top_head.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.tasklistView);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mHeadView = inflater.inflate(R.layout.tasklistview_head, null);
		TextView task_type = (TextView) mHeadView.findViewById(R.id.task_type);
		task_type.setText(R.string.mine_task_income);
		mHeadView.findViewById(R.id.tv_getdetails).setOnClickListener(clickListener);
		mHeadView.findViewById(R.id.gold_value).setOnClickListener(clickListener);

		// The header is added before setAdapter because older Android versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(mHeadView);

		taskAdapter = new TaskListAdapter(this, taskList);
		taskAdapter.setIsShowDes(true);
		listView.setAdapter(taskAdapter);

		remark4 = new Date().getTime();
	}

	public void initData() {
		// Bodies cached from earlier successful responses let the header and list render at once,
		// before the network answers; an empty string means nothing is cached.
		String buf = SharedPrefsUtils.getValue(this, "TODAY_TASK", "");
		if (!buf.equals("")) {
			this.parseTaskDetail(buf);
		}

		String desc = "正在加载...";
		buf = SharedPrefsUtils.getValue(this, "TASK_LIST", "");
		if (!buf.equals("")) {
			desc = "";
			this.parseTask(buf);
		}

		this.ShowTask(desc);
		this.TodayTask("");

	}

	public void updateView() {
		if (taskItem != null) {
			taskItem.getGoldcoming();

			if (taskItem.getNewTask() != null && taskItem.getNewTask().equals("1")) {
				title.setText(R.string.day_task);
				TextView task_type = (TextView) mHeadView.findViewById(R.id.task_type);
				task_type.setText(R.string.day_task_income);
			}

			if (taskItem.getGold() != null) {
				TextView tv_jinbi = (TextView) mHeadView.findViewById(R.id.tv_jinbi);
				tv_jinbi.setText(taskItem.getGold() + "金币");
			}

			if (taskItem.getCopper() != null) {
				TextView tv_tongbi = (TextView) mHeadView.findViewById(R.id.tv_tongbi);
				tv_tongbi.setText(taskItem.getCopper() + "铜币");
			}

		}
	}

	private void TodayTask(String tip) {

		remark2 = new Date().getTime();
		String value = InterfaceParameter.checTodayTask(TaskActivity.this);
		RequestParams params = new RequestParams();
		params.put("inputParameters", value);
		AsyncHttpClient client = new AsyncHttpClient();
		// On success the body is parsed into the header and cached under TODAY_TASK for the next
		// visit; a failure leaves the cached view as it is.
		client.post("http://www.taskserver.example:9090/taskAPI/task", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				remark3 = new Date().getTime();

				String buf = new String(responseBody);
				parseTaskDetail(buf);
				SharedPrefsUtils.putValue(TaskActivity.this, "TODAY_TASK", buf);
				// remark4 is also written by the list request, so it ends up holding the time of
				// whichever response was handled last.
				remark4 = new Date().getTime();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}

		});

	}

	public void ShowTask(String tip) {
		MobclickAgent.onEvent(this, "BB");

		remark21 = new Date().getTime();

		String value = InterfaceParameter.queryTaskList(TaskActivity.this);
		RequestParams params = new RequestParams();
		params.put("inputParameters", value);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://www.taskserver.example:9090/taskAPI/queryTaskInformation", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				remark31 = new Date().getTime();

				String buf = new String(responseBody);
				parseTask(buf);
				SharedPrefsUtils.putValue(TaskActivity.this, "TASK_LIST", buf);
				remark4 = new Date().getTime();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}

		});
	}

	/**
	 * Handles the back arrow, the income-detail link and the gold-value toggle, all registered in
	 * initView.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.top_head:
					onBackPressed();
					break;
				case R.id.gold_value:
					// Each tap flips the breakdown row between GONE and VISIBLE.
					LinearLayout goldValueLinear = (LinearLayout) mHeadView.findViewById(R.id.gold_value_linear);
					if (goldValueLinear.getVisibility() == View.GONE) {
						goldValueLinear.setVisibility(View.VISIBLE);
					} else {
						goldValueLinear.setVisibility(View.GONE);
					}
					break;

				case R.id.tv_getdetails:
					MobclickAgent.onEvent(TaskActivity.this, "BBAA");

					Intent intent = new Intent().setClass(TaskActivity.this, IncomeActivity.class);
					// Passes the logged-in user's uid to the income screen.
					intent.putExtra("uid", TuiXiangApplication.getInstance().getUserInfo().getUid());
					startActivity(intent);
					break;

				default:
					break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives RESULT_OK.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	public void parseTaskDetail(String buf) {
		MobclickAgent.onEvent(this, "BBABA");

		// Parsing replaces taskItem and immediately redraws the header from it.
		this.taskItem = ParseJson.pareNewsTask(buf);
		this.updateView();
	}

	public void parseTask(String buf) {
		MobclickAgent.onEvent(this, "BG");
		this.taskList = ParseJson.parseTasklist(buf);
		// A null or empty parse leaves the adapter and the unfinished count as they were.
		if (taskList != null && taskList.size() > 0) {

			// Entries with status "-2" are dropped. After a removal, i is decremented so the item
			// shifted into slot i is checked too; for example, statuses ["-2","-2","0"] lose both
			// "-2" entries and keep "0".
			for (int i = 0; i < taskList.size(); i++) {
				if (taskList.get(i).getStatus().equals("-2")) {
					taskList.remove(i);
					i--;
				}
			}
			taskAdapter.setAdapter(taskList);
			// 正在进行多少个任务
			TextView tv_tasknodo = (TextView) mHeadView.findViewById(R.id.tv_tasknodo);
			tv_tasknodo.setText(taskUnfinishCount() + "个任务未完成");
		}
	}

	/**
	 * 未完成任务数量
	 */
	public int taskUnfinishCount() {
		// Counts entries whose status is "-1". It runs after the "-2" entries are removed, so for
		// ["-1","0","-1"] the header reads 2.
		int count = 0;
		if (taskList == null) {
			return count;
		} else {
			for (int i = 0; i < taskList.size(); i++) {
				TaskksItem item = taskList.get(i);
				if (item.getStatus().equals("-1")) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public void onRequestEnd(String content) {

	}

	@Override
	public void onRequestFailed() {

	}

	@Override
	protected void onPause() {

		this.overTimes = Utility.getNowTime();

		// 打点日志
		remark_one = (remark2 - remark1) + "";
		remark_two = (remark3 - remark2) + "";
		remark_three = (remark4 - remark3) + "";
		remark_four = (remark4 - remark1) + "";

		remark_one1 = (remark21 - remark1) + "";
		remark_two1 = (remark31 - remark21) + "";
		remark_three1 = (remark4 - remark31) + "";
		remark_four1 = (remark4 - remark1) + "";

		// Both timing groups are packed into the last four log fields as
		// "task:…,queryTaskInformation:…" pairs.
		this.getAppLog("任务列表", "BBAB", "发现", "B", "", "", inTimes, "", "0", overTimes, "success", "发现", "task:" + remark_one + ",queryTaskInformation:" + remark_one1, "task:" + remark_two + ",queryTaskInformation:" + remark_two1, "task:" + remark_three + ",queryTaskInformation:" + remark_three1, "task:" + remark_four + ",queryTaskInformation:" + remark_four1);

		super.onPause();
	}
}
