/*
 * Second onboarding screen: fetches interest labels for the current user and lays them out as
 * tappable tags in two columns. Tapping a tag toggles it in or out of addInterList and restyles
 * it. Confirm joins the chosen ids with commas and posts them with the sex and persona codes from
 * ComingSelectActivity. It then opens the main screen at once, without waiting for the reply. The
 * shared httpType field, set before each request, chooses the branch in onRequestEnd that handles
 * the reply.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.InterestLabelBean;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ComingInterestActivity extends BaseActivity{
	private int column_count = 2;
	private int itemWidth;
	private ArrayList<LinearLayout> waterfall_items;
	private LinearLayout ll_interest_label;
	private Display display;
	private String mSexFlag;
	private String mPersionType;
	private String mUid;
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_come_interest);
		inTimes=Utility.getNowTime();
		initView();
	}

	
	private void initView(){
		Intent intent=getIntent();
		mSexFlag = intent.getStringExtra("sex");
		mPersionType=intent.getStringExtra("persionType");
		mUid=TuiXiangApplication.getInstance().getUserInfo().getUid();
		ll_interest_label=(LinearLayout) findViewById(R.id.ll_come_interest_label);
		ll_interest_label.setPadding(10, 0, 10, 0);
		//按屏幕宽度计算每列宽度
		display = getWindowManager().getDefaultDisplay();
		// Each column takes half the screen width minus 10 px of padding, e.g. 720 px wide gives
		// 350 px columns.
		itemWidth = display.getWidth() / column_count - 10;
		queryInterest();
	}
	
	
	private void initLabel() {
		// Rebuilds the column layouts from scratch, so laying out labels again replaces the old
		// tags instead of adding to them.
		waterfall_items = new ArrayList<LinearLayout>();
		ll_interest_label.removeAllViews();
		for (int i = 0; i < column_count; i++) {
			LinearLayout itemLayout = new LinearLayout(this);
			LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
					itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemLayout.setPadding(10, 5, 10, 5);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setLayoutParams(itemParam);
			waterfall_items.add(itemLayout);
			ll_interest_label.addView(itemLayout);
		}
	}
	
	
	// 添加所有的兴趣标签
	private void AddItemToContainer(List<InterestLabelBean> mlist,int isMy) {
		initLabel();
		int imagecount = mlist.size();
		// Round-robin placement: j cycles 0,1,0,1, so label i goes to column i % 2.
		int j = 0;
		for (int i = 0; i < imagecount; i++) {

			if (j >= column_count) {
				j = 0;
			}
			AddImage(j, i,isMy,mlist);
			j++;
		}
	}
	
	
	// 添加单个兴趣标签
	private void AddImage(int columnIndex, final int iBean,final int isMy,final List<InterestLabelBean> mlist){
		HolderView holderView=null;
		if (null == holderView) {
			holderView = new HolderView();
			LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.item_interest_label, null);
			item.setPadding(0, 0, 0, 10);
			waterfall_items.get(columnIndex).addView(item);
			holderView.label_name = (TextView) item.findViewById(R.id.label_name);
		}			
		// Labels already chosen (isMy is 1 or type is 1) start in the selected style: a random
		// colour from bg_colors, white text and a delete icon.
		if(isMy==1||mlist.get(iBean).getType()==1){
			//我的兴趣显示出来
			int i = (int)(Math.random()*bg_colors.length);  
			holderView.label_name.setBackgroundColor(Color.parseColor(bg_colors[i]));
			holderView.label_name.setTextColor(Color.parseColor("#ffffff"));
			Drawable drawable=getResources().getDrawable(R.drawable.inter_label_del);
			holderView.label_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			if(mlist.get(iBean).getType()==1){
				// Setting the flag false means the next tap deselects the label; its id is added
				// at once, so a label chosen earlier counts on confirm without a tap.
				mlist.get(iBean).setmIsClick(false);
				addInterList.add(mlist.get(iBean).getId());
			}
		}
		holderView.label_name.setText(mlist.get(iBean).getInterestName());
		holderView.label_name.setTag(holderView);
		holderView.label_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HolderView holder=(HolderView) v.getTag();
				if(isLable){
				// The style change uses the flag before it flips: true selects and adds the id,
				// false deselects and removes it. The flag then inverts for the next tap.
				setTextViewClick(holder,mlist.get(iBean),mlist.get(iBean).ismIsClick());
				if(mlist.get(iBean).ismIsClick()){
				mlist.get(iBean).setmIsClick(false);
				}else{
				mlist.get(iBean).setmIsClick(true);
				}
			  }
			}
		});
	}
	
	/**
	 * 改变兴趣标签样式
	 */
	private void setTextViewClick(HolderView holder,InterestLabelBean mBean,boolean mIsClick){
		Drawable drawable;
		if(mIsClick){
		addInterList.add(mBean.getId());
		int i = (int)(Math.random()*bg_colors.length);  
		holder.label_name.setBackgroundColor(Color.parseColor(bg_colors[i]));
		holder.label_name.setTextColor(Color.parseColor("#ffffff"));
		drawable=getResources().getDrawable(R.drawable.inter_label_del);
		holder.label_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}else{
		// remove(Object) drops only the first matching id from addInterList.
		addInterList.remove(mBean.getId());
		holder.label_name.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_item_interest_label));
		holder.label_name.setTextColor(Color.parseColor("#9F9F9F"));
		drawable=getResources().getDrawable(R.drawable.inter_label_add);
		holder.label_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}
	}
	
	/**
	 * 文本背景色
	 */
	private String[] bg_colors={"#68C22C","#7896CA","#FF8D1D","#30A1F1","#00BBBC","#DBB934","#FF735C"};
	//兴趣标签列表
	List<InterestLabelBean> mInterestlist=new ArrayList<InterestLabelBean>();
	List<InterestLabelBean> mMyInterestlist=new ArrayList<InterestLabelBean>();
	
	//内部类
	class HolderView {
	private TextView label_name;
	}
	
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.come_interest_confirm:
			if(addInterList.size()==0){
			Toast.makeText(this, "请至少选择一个兴趣添加！", Toast.LENGTH_SHORT).show();
			return;
			}
			// Example: ids "3" and "7" build "3,7,", and the trailing comma is cut to give "3,7".
			addInters=new StringBuffer();
			for (int i = 0; i < addInterList.size(); i++) {
				addInters.append(addInterList.get(i)+",");
			}
			if(addInters.length()!=0){
			String charAt=String.valueOf(addInters.charAt(addInters.length()-1));
			if(charAt.equals(",")){
				addInters.deleteCharAt(addInters.length()-1);
			}
			querySelectSex(mSexFlag, mPersionType, addInters.toString());
			}
			break;
		}
	}
	
	
	/**
	 * 请求兴趣标签
	 */
	private void queryInterest() {
		httpType="/mine/interestAPI/query";
		String info=InterfaceParameter.getMyInterest(mUid);
		HttpManager.getInstance().requestPost("http://www.promo-app.example:9090/mine/interestAPI/query", info, "正在加载...", this);
	}
	
	private StringBuffer addInters;
	private List<String> addInterList=new ArrayList<String>();
	private boolean isLable=true;//控制兴趣标签是否可点击
	/**
	 * 兴趣 添加接口
	 */
	private void querySelectSex(String sexFlag,String persionType,String addInters) {
		httpType="/txDeviceApi/insertDeviceInfo";
		String info=InterfaceParameter.comeSelect(sexFlag,persionType,addInters);
		HttpManager.getInstance().requestPost("http://www.promo-app.example:9090/txDeviceApi/insertDeviceInfo", info, "",
				this);
		//直接进入主界面
		Intent intent=new Intent(ComingInterestActivity.this,TuiXiangActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onRequestEnd(String buf) {
		switch (httpType) {
		case "/mine/interestAPI/query":
			// A reply that doesn't parse leaves the screen without labels; a good reply is parsed
			// again and laid out with isMy 0, so only type decides the selected style.
			if(ParseJson.parseInterest(buf)!=null){
				mInterestlist=ParseJson.parseInterest(buf);
			}else{
				return;
			}
			int isMy=0;
			AddItemToContainer(mInterestlist,isMy);
			break;
		case "/txDeviceApi/insertDeviceInfo":
			String parseErrorCode = ParseJson.parseErrorCode(buf);
			// A non-numeric code makes parseInt throw. Any code but 0 is a failure.
			int code = Integer.parseInt(parseErrorCode);
			if(code!=0){
				Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	
	@Override
	public void onRequestFailed() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		overTimes=Utility.getNowTime();
		// Logs the time spent on this screen, from onCreate to pause, then ends the Umeng page
		// session.
		getAppLog("新手兴趣测试", "F", "新手兴趣测试","F", "新手兴趣测试", "F", inTimes, "", "0", overTimes, "success","新手兴趣测试", "", "", "", "");
		MobclickAgent.onPause(this);
	}
	
}
