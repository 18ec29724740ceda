/*
 * Hosts the app's three tabs (news, find, mine), each an embedded activity, and switches between
 * them from radio-button clicks. On creation it starts or stops push delivery based on a saved
 * setting and reports an "open home page" task to the server. It also asks the server for a newer
 * version when no check time is stored or the stored one is over 24 hours old. A non-zero result
 * code is handed to a Handler that builds a full-screen upgrade popup and records the time. Other
 * screens reach this activity through the static instance to toggle the "mine" badge via setMind
 * and closeMind, and back must be pressed twice within two seconds to exit.
 */
package com.zaldavan.promotiontool;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.zaldavan.promotiontool.activity.MineActivity;
import com.zaldavan.promotiontool.activity.NewsActivity;
import com.zaldavan.promotiontool.activity.TaskActivity;
import com.zaldavan.promotiontool.bean.AppVersionBean;
import com.zaldavan.promotiontool.bean.UserInfo;
import com.zaldavan.promotiontool.platforms.QQLogin;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

public class TuiXiangActivity extends TabActivity{
	private TabHost tabHost;
	public static RelativeLayout interest_layout;
	/**
	 * Set in onCreate and never cleared, so getInstance returns null until the first onCreate and
	 * afterwards the most recently created instance.
	 */
	private static TuiXiangActivity instance;
	
	private TextView main_tab_mine_tip;
	private TextView main_tab_find_tip;
	
	/**
	 * Time of the last back press that only showed the exit hint; it starts at 0, so the first
	 * press always lands more than 2000 ms later and only shows the hint.
	 */
	private long mExitTime;
	/**
	 * Written by the version-check callback and read by the handler, which takes the bean from
	 * this field rather than from the message.
	 */
	AppVersionBean versionBean;
	private PopupWindow popupUpdate;
	UserInfo userInfo;
	/**
	 * Captured once when the activity is constructed, so every getTimeInMillis call below returns
	 * that construction time, not the moment of the call.
	 */
	Calendar timeCalendar = Calendar.getInstance();
	
	public static TuiXiangActivity getInstance(){
		return instance;
	}
	
	/**
	 * Resume and pause forward to three analytics SDKs in matching pairs so each can time the
	 * session.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		com.baidu.mobstat.StatService.onResume(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before anything else so that checkVersion, which reads instance for version
		// data, and outside callers of getInstance see this activity.
		instance = this;
		setContentView(R.layout.activity_main);
		interest_layout = (RelativeLayout)findViewById(R.id.interest_layout);
		interest_layout.setVisibility(View.GONE);
		
        // Push runs when the saved setting is "ON", and a missing setting defaults to "ON"; any
        // other value stops push work.
        if(SharedPrefsUtils.getValue(this,"SETTINGS_PUSH","ON").equals("ON")){
        	PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, Utils.getMetaValue(this, "api_key"));
        }else{
        	PushManager.stopWork(getApplicationContext());  
        }
        
        /*增加点击任务*/
        collectTask();
        
	    // Tabs are added in a fixed order, so index 0 is the news tab; the string tags given here
	    // are the ones the open methods select by.
	    tabHost = getTabHost();
		Intent intent_news = new Intent().setClass(this, NewsActivity.class);
		TabHost.TabSpec spec_news = tabHost.newTabSpec("首页").setIndicator("首页").setContent(intent_news);
		tabHost.addTab(spec_news);

		Intent intent_task = new Intent().setClass(this, TaskActivity.class);
		TabHost.TabSpec spec_task = tabHost.newTabSpec("发现").setIndicator("发现").setContent(intent_task);
		tabHost.addTab(spec_task);

		Intent intent_mine = new Intent().setClass(this, MineActivity.class);
		TabHost.TabSpec spec_mine = tabHost.newTabSpec("我的").setIndicator("我的").setContent(intent_mine);
		tabHost.addTab(spec_mine);

		tabHost.setCurrentTab(0);
		
		main_tab_find_tip = (TextView)findViewById(R.id.main_tab_find_tip);
		 /*有更新的时候再显示*/
		main_tab_find_tip.setVisibility(View.GONE);
		
		main_tab_mine_tip = (TextView)findViewById(R.id.main_tab_mine_tip);
		/*有更新的时候再显示*/
		main_tab_mine_tip.setVisibility(View.GONE);
		
		/*默认隐藏 有更新时显示*/
		main_tab_mine_tip.setVisibility(View.GONE);
		
		// VERSION_TIME holds milliseconds as a decimal string and is only written by
		// updatePopWindow.
		String temp =  SharedPrefsUtils.getValue(this, "VERSION_TIME", "");
		
		/*距上次检查超过一天时再检查更新*/
		if(temp==null||temp.equals("")){
			checkVersion();
		}else{
			long nowTime = timeCalendar.getTimeInMillis();
			// 86400000 ms is 24 hours; e.g. stored 1000000000 and now 1086400001 give 86400001,
			// which is greater, so a check runs, while exactly 24 hours later does not.
			if((nowTime-Long.parseLong(temp))>86400000L){
				checkVersion();
			}
		}
	}
	
	/**
	 * Click handler for the three radio buttons; any other view id is ignored.
	 */
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.main_tab_homepage:
			openHomePage();
			break;
		case R.id.main_tab_find:
			openFind();
			break;
		case R.id.main_tab_mine:
			openMine();
			break;

		default:
			break;
		}
	}

	/**
	 * Each open method selects its tab by tag and checks its own radio button while unchecking the
	 * other two, keeping exactly one checked; only the home page re-reports the open task.
	 */
	public void openHomePage() {
		if(tabHost != null){
			tabHost.setCurrentTabByTag("首页");
			((RadioButton)findViewById(R.id.main_tab_homepage)).setChecked(true);
			((RadioButton)findViewById(R.id.main_tab_find)).setChecked(false);
			((RadioButton)findViewById(R.id.main_tab_mine)).setChecked(false);
			/*增加点击任务*/
	        collectTask();
		}
	}
	
	public void openFind(){
		if(tabHost != null){
			tabHost.setCurrentTabByTag("发现");
			((RadioButton)findViewById(R.id.main_tab_homepage)).setChecked(false);
			((RadioButton)findViewById(R.id.main_tab_find)).setChecked(true);
			((RadioButton)findViewById(R.id.main_tab_mine)).setChecked(false);
		}
	}

	/**
	 * Called by other screens with fresh user data to set the badge on the "mine" tab.
	 */
	public void setMind(UserInfo userInfo){
		this.userInfo = userInfo;
		/*没有请求到数据的时候不显示提示*/
		if(userInfo.getUid()==null){
			// This hide is not final: the branches below run regardless and may show the badge
			// again.
			main_tab_mine_tip.setVisibility(View.GONE);
		}
		
		/*有未读的陈留时，显示新提醒*/
		String num_news = userInfo.getNum_news();
		// Both counts are parsed as integers, so non-numeric text throws NumberFormatException.
		// E.g. news "2" and feedback "3" give a badge reading 5; with both "0" the badge is hidden
		// unless the red flag is "YES", in which case it shows with empty text.
		String num_feedback = userInfo.getNum_feedback();
		if(!userInfo.getRed_txfens().equals("YES")&&(Integer.parseInt(num_news)+Integer.parseInt(num_feedback))<=0){
			main_tab_mine_tip.setVisibility(View.GONE);
		}else if(userInfo.getRed_txfens().equals("YES")&&(Integer.parseInt(num_news)+Integer.parseInt(num_feedback))<=0){
			main_tab_mine_tip.setVisibility(View.VISIBLE);
			main_tab_mine_tip.setText("");
		}else if((Integer.parseInt(num_news)+Integer.parseInt(num_feedback))>0){
			main_tab_mine_tip.setVisibility(View.VISIBLE);
			main_tab_mine_tip.setText(String.valueOf(Integer.parseInt(num_news)+Integer.parseInt(num_feedback)));
		}
	}
	
	public void closeMind(){
		main_tab_mine_tip.setVisibility(View.GONE);
	}
	
	public void openMine(){
		if(tabHost != null){
			tabHost.setCurrentTabByTag("我的");
			((RadioButton)findViewById(R.id.main_tab_homepage)).setChecked(false);
			((RadioButton)findViewById(R.id.main_tab_find)).setChecked(false);
			((RadioButton)findViewById(R.id.main_tab_mine)).setChecked(true);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false after exitApp handles it, menu also returns false, and every other
		// key goes to the superclass.
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitApp();
			break;
			case KeyEvent.KEYCODE_MENU:
				b = false;
				
				break;
			default:
				b = super.onKeyDown(keyCode, event);
				break;
		}

		return b;
	}

	private void exitApp() {
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			Toast.makeText(this, "在按一次退出", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			// Logs out of QQ if its singleton exists, then finishes and kills the whole process,
			// so nothing runs after this branch.
			if (QQLogin.getInstance() != null) {
				QQLogin.getInstance().logout();
			}
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	/**
	 * Posts the device id "0", the channel and the current version; a failed request is silently
	 * dropped.
	 */
	private void checkVersion(){
		
		/* 发送请求更新信息  参数有 设备id(非必须) 渠道商  当前版本 */
		 String inputParameters = InterfaceParameter.checkAppVersion("0", Utility.getVersion(instance),String.valueOf(Utility.appVersion(instance)));
		 
		  RequestParams params = new RequestParams();
	       
	      params.put("inputParameters", inputParameters);
	      
	      AsyncHttpClient client = new AsyncHttpClient();
	   
	      client.post("http://www.app-host.example:9090/txUserAPI/checkVersionModel1", params, new AsyncHttpResponseHandler() {
	    	  
	          @Override
	          public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	        	  String buf = new String(responseBody);
	        	  versionBean = ParseJson.parseAppVersion(buf);
                  
	        	  if(versionBean!=null){
	        		  // A result code of "0" or a missing code means no prompt; any other code
	        		  // triggers the popup through the handler.
	        		  if(versionBean.getResultCode()!=null&&(!versionBean.getResultCode().equals("0"))){
		        		  handler.obtainMessage(0).sendToTarget();
	        		  }
	        	  }
	          }
	    
	          @Override
	          public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	          }

	      });
	
	}

	/**
	 * Any message, whatever its what value, builds and shows the popup from the versionBean field.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updatePopWindow(versionBean);
			super.handleMessage(msg);
		}
	};

	protected void updatePopWindow(final AppVersionBean versionBean) {
		// Analytics events "G", "GB" and "GA" record popup shown, upgrade tapped and "later"
		// tapped.
		MobclickAgent.onEvent(TuiXiangActivity.this,"G"); /*打开弹窗*/
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View mView = mLayoutInflater.inflate(R.layout.popu_checkversion_note,null);
		
		TextView versionName = (TextView) mView.findViewById(R.id.versionName);
		TextView btn_update = (TextView) mView.findViewById(R.id.btn_update);
		TextView btn_cancel = (TextView) mView.findViewById(R.id.btn_cancel);

		/*解析新版本说明*/
		List<List<String>> mList = versionBean.getItems();
		
		if(versionBean!=null){
			// Each release-note row contributes its second element (index 1) followed by a line
			// break, and the joined text is rendered as HTML with clickable links; with no rows
			// the plain log text is shown instead.
			if(mList!=null&&(mList.size()>0)){
				StringBuffer strVersion = new StringBuffer();
				for (int i = 0; i < mList.size(); i++) {
					strVersion.append(mList.get(i).get(1)+"<br />");
				}
				CharSequence charSequence = Html.fromHtml(strVersion.toString());
				versionName.setText(charSequence);
			    versionName.setMovementMethod(LinkMovementMethod.getInstance());
			}else{
				versionName.setText(versionBean.getLog());
			}
		}
		

		// Upgrade dismisses the popup and opens the version's URL with a generic VIEW intent,
		// leaving the download to whatever app handles it.
		btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TuiXiangActivity.this,"GB"); /*点击升级*/
				popupUpdate.dismiss();
				
				Intent intent = new Intent();        
		        intent.setAction("android.intent.action.VIEW");    
		        Uri content_url = Uri.parse(versionBean.getUrl());   
		        intent.setData(content_url);  
		        startActivity(intent);  
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TuiXiangActivity.this,"GA");  /*点击以后再说*/
				popupUpdate.dismiss();
			}
		});

		// Full-screen and focusable; a background drawable is set because PopupWindow needs one
		// for outside touches and back presses to dismiss it.
		popupUpdate = new PopupWindow(mView,getApplicationContext().getResources().getDisplayMetrics().widthPixels, getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
		popupUpdate.setBackgroundDrawable(new BitmapDrawable());
		popupUpdate.setFocusable(true);
		popupUpdate.setOutsideTouchable(true);
		popupUpdate.update();
		// The tab host only supplies the window to attach to; the popup itself is centred on
		// screen.
		popupUpdate.showAtLocation(tabHost, Gravity.CENTER, 0, 0);
		
		// Saving the time here means a shown prompt suppresses further checks for 24 hours, while
		// a check that finds no update stores nothing, so the next launch checks again.
		SharedPrefsUtils.putValue(TuiXiangActivity.this,"VERSION_TIME",timeCalendar.getTimeInMillis()+"");
		
	}
	
	/**
	 * Reports the "open home page" task with type "3" and, if the response yields a coin amount,
	 * shows the reward toast.
	 */
	private void collectTask(){
		String inputParameters = InterfaceParameter.collectTask("", "3", "打开主页", "", "", "");
		RequestParams params = new RequestParams();
        params.put("inputParameters", inputParameters);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://www.app-host.example:9090/taskAPI/inserttaskCollect", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
          	  String buf = new String(responseBody);
          	  String mCoinnum = ParseJson.parseGetTaskCollect(buf);
          	  // A null amount means there is no reward to show, so nothing is displayed.
          	  if(mCoinnum!=null){
        		  showMoneyToast(mCoinnum,"打开主页成功");
          	  }
            }
      
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            	
            }
        });
        
	}
	
	protected void showMoneyToast(final String mStr,final String mTitle){
		// Delayed one second and wrapped in a catch-all, so any failure inflating or showing the
		// toast is silently ignored.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	try{
            		LayoutInflater inflater = getLayoutInflater();  
			       	  	View mView = inflater.inflate(R.layout.toast_view,(ViewGroup) findViewById(R.id.linear_root));  
    		       	  	TextView mTxtToast = (TextView) mView.findViewById(R.id.mTxtToast);
    		       	    // The amount is prefixed with a plus sign, e.g. "10" shows as "+10".
    		       	    mTxtToast.setText("+"+mStr);
    		       	    TextView mTxtTitle = (TextView) mView.findViewById(R.id.mTxtTitle);
		       	  		mTxtTitle.setText(mTitle);
						Toast toast=new Toast(TuiXiangActivity.this);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);  
						toast.setView(mView);  
						toast.show();  
            	   }catch(Exception e){
	       	   		}
             }
        }, 1000);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
		com.baidu.mobstat.StatService.onPause(this);
	}
}
