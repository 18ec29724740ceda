/*
 * First onboarding screen: the user picks a gender, which swaps the gender panel for the persona
 * panel. A persona tap then passes both codes on to ComingInterestActivity and closes this screen.
 * Three analytics services are resumed and paused with the activity.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.zaldavan.promotiontool.R;
import com.umeng.analytics.MobclickAgent;

public class ComingSelectActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Stays null until a gender button is tapped; gender "1" is boy and "2" is girl.
	 */
	private String flagSex;
	
	private LinearLayout Ll_select;
	private LinearLayout Ll_select_sex;
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		
		com.tencent.stat.StatService.onResume(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_come_select);
		initView();
	}

	private void initView(){
		Ll_select=(LinearLayout) findViewById(R.id.Ll_select);
		Ll_select_sex=(LinearLayout) findViewById(R.id.Ll_select_sex);
		findViewById(R.id.come_select_worker).setOnClickListener(this);
		findViewById(R.id.come_select_retire).setOnClickListener(this);
		findViewById(R.id.come_select_student).setOnClickListener(this);
		findViewById(R.id.come_select_children).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		// The toast shows on every click, including taps on views that no case handles.
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		switch (view.getId()) {
		//工作党 1
		case R.id.come_select_worker:
			IntentActivity("1");
			break;
		//学生党  3
		case R.id.come_select_student:
			IntentActivity("3");
			break;
		//退休党  2 
		case R.id.come_select_retire:
			IntentActivity("2");
			break;
		//儿童 4
		case R.id.come_select_children:
			IntentActivity("4");
			break;
		}

	}
	
	
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.come_select_boy:
			flagSex="1";
			Ll_select.setVisibility(View.VISIBLE);
			Ll_select_sex.setVisibility(View.GONE);
			break;
		case R.id.come_select_girl:
			flagSex="2";
			Ll_select.setVisibility(View.VISIBLE);
			Ll_select_sex.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * finish() removes this screen from the back stack, so Back from the interest screen doesn't
	 * return here.
	 */
	private void IntentActivity(String persionType){
		Intent intent=new Intent().setClass(this, ComingInterestActivity.class);
		intent.putExtra("sex", flagSex);
		intent.putExtra("persionType", persionType);
		startActivity(intent);
		finish();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		com.tencent.stat.StatService.onPause(this);
		StatService.onPause(this);

	}


}
