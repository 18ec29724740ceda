/*
 * Builds a discovery screen with three sections: an article ranking, a task list and an activity
 * list. Each section is filled by its own asynchronous POST whenever the screen resumes. Each
 * successful response is parsed into a field list. That list backs the section's adapter and is
 * also what the item click listeners index by position. The ranking switches among three kinds via
 * buttons, and ranktype records the kind last requested so late replies of another kind are
 * dropped. Creation and each pause write an app log entry, and the back key must be pressed twice
 * within 2000 ms to end the process.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.adapter.ActivityIngAdapter;
import com.zaldavan.promotiontool.adapter.RankListAdapter;
import com.zaldavan.promotiontool.adapter.TaskListAdapter;
import com.zaldavan.promotiontool.bean.ActivitiesItem;
import com.zaldavan.promotiontool.bean.RanksItem;
import com.zaldavan.promotiontool.bean.TaskksItem;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.guide.NewPersonGuide;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FindActivity extends BaseActivity implements HttpCallBack{

	/**
	 * Name of the SharedPreferences file holding the first-visit guide flag; goNewPersonGuide
	 * reads it and endNewPersonGuide clears it.
	 */
	private static final String FIND_fIRST_LINCHER = "find";
	/** 标题 */
	private TextView title;
	/**
	 * Assigned in onCreate and used as the Context for adapters, intents and request parameters,
	 * so it is null until onCreate has run.
	 */
	public FindActivity instance;
	private TextView btn_hottestlist,btn_dispute,btn_valuelist,btn_moreranklist,btn_moretasklist,btn_niceactivitieslist;
	private ListView listViewRank,listViewTask,listViewActivity;
	/**
	 * Rank kinds passed to RankArticlelList; the buttons in onViewClick pass the literals 1, 2 and
	 * 3, which match these values.
	 */
	private final int RANKTYPE_HOT = 1;
	private final int RANKTYPE_DISPUTE = 2;
	private final int RANKTYPE_VALUE = 3;
	/**
	 * Kind of the most recent rank request; onResume reloads with it, so the chosen kind is kept
	 * when returning to this screen.
	 */
	public int ranktype = RANKTYPE_HOT;
	
	protected LinearLayout ll_ranklist;
	protected LinearLayout ll_task;
	protected LinearLayout ll_activity;
	
	ActivityIngAdapter mAdapter;
	RankListAdapter mAdapterRank;
	TaskListAdapter mAdapterTask;
	// /////////////////////////////////////////////////////////////////////保存数据
	ArrayList<ActivitiesItem> actList = new ArrayList<ActivitiesItem>();
	ArrayList<RanksItem> rankList = new ArrayList<RanksItem>();
	ArrayList<TaskksItem> taskList = new ArrayList<TaskksItem>();
	/** 退出时间 */
	private long exitTime = 0;
	
	boolean isNewGuide = false;
	private NewPersonGuide guide = new NewPersonGuide();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finds);
		instance = this;
		
		// Both timestamps start at creation; overTimes is refreshed in onPause before the second
		// log entry.
		inTimes = Utility.getNowTime();
		overTimes = Utility.getNowTime();
		getAppLog("榜单分类", "BD", "发现", "B", "发现", 
				"B", inTimes, "", "0", overTimes, 
				"success", "榜单分类", "", "", "","");
		
		initView();
	}
	
	private Handler mHandler = new Handler();
	/**
	 * Posted once by goNewPersonGuide, 100 ms later, while the flag is still true; it lays the
	 * guide over the three section headers and then clears the flag so later visits skip it.
	 */
	private Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			guide.addGuideLayout(instance);
			List<View> views = new ArrayList<View>();
			views.add(ll_ranklist);
			views.add(ll_task);
			views.add(ll_activity);
			guide.setFindGuideView(views);
			endNewPersonGuide();
		}
	};
	
	/**
	 * Only the rank and activity lists get item listeners here; the task list rows have none.
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.find_info);
		ll_ranklist = (LinearLayout)findViewById(R.id.ll_ranklist);
		ll_task = (LinearLayout)findViewById(R.id.ll_task);
		ll_activity = (LinearLayout)findViewById(R.id.ll_activity);
		btn_hottestlist = (TextView)findViewById(R.id.btn_hottestlist);
		btn_dispute = (TextView)findViewById(R.id.btn_dispute);
		btn_valuelist = (TextView)findViewById(R.id.btn_valuelist);
		btn_moreranklist = (TextView)findViewById(R.id.btn_moreranklist);
		listViewRank = (ListView) findViewById(R.id.ranklistView);
		listViewRank.setOnItemClickListener(listenerrank);
		btn_moretasklist = (TextView)findViewById(R.id.btn_moretasklist);
		listViewTask = (ListView) findViewById(R.id.tasklistView);
		btn_niceactivitieslist = (TextView)findViewById(R.id.btn_niceactivitieslist);
		listViewActivity = (ListView) findViewById(R.id.niceactivitieslist);
		listViewActivity.setOnItemClickListener(listener);
	}
	
	/**
	 * All three sections reload on every resume, including the return from detail screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ShowTaskList();
		RankArticlelList("",ranktype);
		ShowActivity();
	}
	
	/**
	 * 新人引导
	 */
	private void goNewPersonGuide() {
		/*第一步：标记当前属于哪个页面*/
		NewPersonGuide.flagType = 2;
		
		/*第二步：初始化变量*/
		SharedPreferences preferences = getSharedPreferences(FIND_fIRST_LINCHER, MODE_PRIVATE);
		// A missing key defaults to true, so the guide shows until endNewPersonGuide has stored
		// false.
		isNewGuide = preferences.getBoolean("isNewGuide", true);
		
		/*第三步：新手引导*/
		if(isNewGuide){
			mHandler.postDelayed(mRunnable, 100);
		}
	}
	
	
	private void endNewPersonGuide(){
		SharedPreferences preferences = getSharedPreferences(FIND_fIRST_LINCHER, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isNewGuide", false);
		// commit writes synchronously, so the flag is saved before the method returns.
		editor.commit();
	}
	
	
	public void ShowRankArticlelList()
	{
	}
	// 任务分类列表
	public void ShowTaskList() {
		// On success, taskList is replaced; an empty result keeps the previous adapter but still
		// hides the loading tip, and a null parse leaves the tip visible.
		String value = InterfaceParameter.showFourTask(instance);
		RequestParams params = new RequestParams();
		params.put("inputParameters", value);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://api.example:9090/taskAPI/queryTaskInfoList", params, new AsyncHttpResponseHandler() {
			/**
			 * 请求成功时调用
			 * 
			 */
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// new String(byte[]) decodes using the platform default charset.
				String buf = new String(responseBody);
				taskList = ParseJson.parseTasklist(buf);
				if (taskList != null) {
					if (taskList.size() > 0) {
						mAdapterTask = new TaskListAdapter(instance, taskList);
						mAdapterTask.setIsShowDes(true);
						listViewTask.setAdapter(mAdapterTask);
						
					}
					findViewById(R.id.loading_tip2).setVisibility(View.GONE);
				}
			}
			/**
			 * 请求失败访问时调用
			 * 
			 */
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				findViewById(R.id.loading_tip2).setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 活动分类列表
	public void ShowActivity() {
		// Requests four activities; the count is passed as the string "4".
		String value = InterfaceParameter.checkActivityList(String.valueOf(4));
		RequestParams params = new RequestParams();
		params.put("inputParameters", value);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://api.example:9090/txActivityAPI/queryActivityList", params, new AsyncHttpResponseHandler() {
			/**
			 * 请求成功时调用
			 * 
			 */
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String buf = new String(responseBody);
				actList = ParseJson.parseActivities(buf);
				// A null parse leaves loading_tip3 visible; an empty list hides it and keeps any
				// earlier adapter.
				if (actList != null) {
					//加载数据开始
					if (actList != null && actList.size() > 0) {
						mAdapter = new ActivityIngAdapter(instance, actList);
						listViewActivity.setAdapter(mAdapter);
					}
					findViewById(R.id.loading_tip3).setVisibility(View.GONE);
				}
				
			}
		
			/**
			 * 请求失败访问时调用
			 * 
			 */
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				findViewById(R.id.loading_tip3).setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	
	
		
	}

	// 邀请关系建立
	public void InvitationRelationship() {
		// httpType is the key onRequestEnd switches on when this activity, passed as the callback,
		// receives the reply.
		httpType = "/taskAPI/insertAuthorizeRelation";
		String value = InterfaceParameter.invitationRelationship(instance);
		HttpManager.getInstance().requestPost("http://api.example:9090/taskAPI/insertAuthorizeRelation", value, "", this);
	}

	// 文章榜单列表
	public void RankArticlelList(String tip, final int type) {
		// Set before the request so that a reply for an earlier kind fails the check in onSuccess.
		// Example: tap kind 1 and then kind 3; if the kind-1 reply arrives last, 1 != 3 and it is
		// dropped.
		ranktype = type;
		String value=InterfaceParameter.rankArticlelList(instance, type, 1, 10);
		RequestParams params = new RequestParams();
		params.put("inputParameters", value);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://api.example:9090/TxFindAPI/queryContentList", params, new AsyncHttpResponseHandler() {
			/**
			 * 请求成功时调用
			 * 
			 */
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A dropped reply returns before loading_tip1 is touched, so the tip is left to
				// the reply for the current kind.
				if (type != ranktype) {
					return;
				}
				String buf = new String(responseBody);
				//加载数据开始
				rankList = ParseJson.parseRanklist(buf);
				if (rankList!=null&&rankList.size()>0) {
					mAdapterRank = new RankListAdapter(instance, rankList);
					listViewRank.setAdapter(mAdapterRank);
				} else {
					// A null or empty result clears the list, so one kind's rows are never shown
					// under another kind's button.
					listViewRank.setAdapter(null);
				}
				findViewById(R.id.loading_tip1).setVisibility(View.GONE);
			}
		
			/**
			 * 请求失败访问时调用
			 * 
			 */
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				findViewById(R.id.loading_tip1).setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
		
	
	}

	@Override
	public void onRequestEnd(String buf) {
		// A switch on a String needs Java 7 or later; every branch here is empty.
		switch(httpType)
		{
		case "/taskAPI/queryTaskInfoList":
			
			break;
		case "/txActivityAPI/queryActivityList":
			
			break;
		case "/TxFindAPI/queryContentList":
			
			break;
		default:
			break;
		}	
	}
	
	public void onRequestFailed() {
	}

	/**
	 * Section headers and "more" buttons open the full list screens. Each rank button disables
	 * itself and enables the other two before requesting its kind, so the selected kind cannot be
	 * requested again by tapping it.
	 */
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_ranklist:
			Intent mintent = new Intent().setClass(instance, NewsRankActivity.class);
			startActivity(mintent);
			break;
		case R.id.ll_task:
			Intent intent = new Intent().setClass(instance, TaskActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_activity:
			Intent intentt = new Intent().setClass(instance, MoreActivityActivity.class);
			startActivity(intentt);
			break;
		
		case R.id.btn_hottestlist:
			btn_hottestlist.setEnabled(false);
			btn_dispute.setEnabled(true);
			btn_valuelist.setEnabled(true);
			RankArticlelList("",1);
			break;
		case R.id.btn_dispute:
			btn_hottestlist.setEnabled(true);
			btn_dispute.setEnabled(false);
			btn_valuelist.setEnabled(true);
			RankArticlelList("",2);
			break;
		case R.id.btn_valuelist:
			btn_hottestlist.setEnabled(true);
			btn_dispute.setEnabled(true);
			btn_valuelist.setEnabled(false);
			RankArticlelList("",3);
			break;
		case R.id.btn_moreranklist:
			Intent listintent = new Intent().setClass(instance, NewsRankActivity.class);
			startActivity(listintent);
			break;
		case R.id.btn_moretasklist:
			Intent moreTaskIntent = new Intent().setClass(instance, TaskActivity.class);
			startActivity(moreTaskIntent);
			break;
		case R.id.btn_niceactivitieslist:
			Intent activeIntent = new Intent().setClass(instance, MoreActivityActivity.class);
			startActivity(activeIntent);
			break;
		default:
			break;
		}
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// The size check skips positions beyond the current actList, and an empty id opens
			// nothing.
			if (actList!=null&&actList.size()>arg2) {
				ActivitiesItem activitiesItem = actList.get(arg2);
				String id = activitiesItem.getId();
				if (!id.equals("")) {
					Intent intent = new Intent().setClass(instance, ActivitiesDetialHtmlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", id);
					intent.putExtra("bundle", bundle);
					// Started for a result with request code 1 so that onActivityResult can react
					// when the detail screen closes.
					startActivityForResult(intent, 1);
				}
			}
		}
	};
	
	private AdapterView.OnItemClickListener listenerrank = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			if (rankList!=null&&rankList.size()>arg2) {
				RanksItem ranksItem =rankList.get(arg2);
				Intent intent = new Intent().setClass(instance, NewsDetailActivity.class);
				intent.putExtra("sid", ranksItem.getSid());
				intent.putExtra("news_id", ranksItem.getCid());
				intent.putExtra("title", ranksItem.getTitle());
				intent.putExtra("digest", ranksItem.getDigest());
				// The comment count is always sent as "0", whatever the item holds.
				intent.putExtra("commentNum", "0");
				startActivity(intent);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not requestCode. RESULT_OK (-1) reloads the task list, and
		// result 1 leaves this screen and opens the mine page through TuiXiangActivity.
		switch (resultCode) {
		case RESULT_OK:
			ShowTaskList();
			break;
		case 1://直接进入我的页面
			instance.onBackPressed();
			TuiXiangActivity.getInstance().openMine();
			break;
		}
	}

	/** 用于监听返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {// 按下返回键
			// Example: a press at t shows the hint and stores t; a second press at t+1500 exits,
			// while a press at t+2500 shows the hint again and stores the new time.
			if ((System.currentTimeMillis() - exitTime) > 2000) { // System.currentTimeMillis()无论何时调用，肯定大于2000
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// System.exit ends the whole process, not just this activity.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		//应用日志
		overTimes = Utility.getNowTime();
		// inTimes is set only in onCreate, so every pause logs a span that starts at creation.
		getAppLog("发现", "B", "发现", "B", 
				"发现", "B", inTimes, "", "0", overTimes, 
				"success", "发现", "", "", "","");
		super.onPause();
	}
}
