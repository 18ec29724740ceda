/*
 * Shows one promotion activity's details in native views. onCreate reads the activity id from the
 * "bundle" extra and posts the detail query, and onRequestEnd handles every reply. Before each
 * request, the API path is stored as the application-wide HTTP type, and onRequestEnd switches on
 * that stored path. The detail reply fills the views through updateView and chains a user-coin
 * query. The coin reply is read differently depending on whether text_share was filled while
 * handling the detail reply.
 */
package com.zaldavan.promotiontool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.ActivitiesDescribeItem;
import com.zaldavan.promotiontool.bean.ActivitiesDetialItem;
import com.zaldavan.promotiontool.bean.ActivitiesItem;
import com.zaldavan.promotiontool.bean.ActivitiesRankItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

import java.util.ArrayList;

public class ActivitiesDetialActivity extends BaseActivity implements HttpCallBack{
	private String id;  // 活动ID
	
	/**
	 * Content container. It stays INVISIBLE from initView until updateView gets a detail with a
	 * non-null activity item.
	 */
	private LinearLayout linear;
	private RelativeLayout rankLinear;
	private RelativeLayout act_reward_tip;
	private ImageView imageView;
	private ImageView actType;
	private ImageView type;
	private ImageView type_line;
	private TextView describe;
	private TextView activities_time;
	private TextView join_type;
	private TextView rank_tip;
	private TextView text_share;
	private TextView text_reward;
	private TextView rank_text;
	private TextView rank_text2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities_detial);
		initView();
		Bundle mBundle = getIntent().getBundleExtra("bundle");
		id = mBundle.getString("id");
		queryActivityDetail();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		
		linear = (LinearLayout) findViewById(R.id.linear);
		linear.setVisibility(View.INVISIBLE);
		rankLinear = (RelativeLayout) findViewById(R.id.rank_linear);
		act_reward_tip = (RelativeLayout) findViewById(R.id.act_reward_tip);
		imageView = (ImageView) findViewById(R.id.imageView);
		actType = (ImageView) findViewById(R.id.actType);
		type = (ImageView) findViewById(R.id.type);
		type_line = (ImageView) findViewById(R.id.type_line);
		describe = (TextView) findViewById(R.id.describe);
		activities_time = (TextView) findViewById(R.id.activities_time);
		join_type = (TextView) findViewById(R.id.join_type);
		rank_tip = (TextView) findViewById(R.id.rank_tip);
		text_share = (TextView) findViewById(R.id.text_share);
		// Starts empty because the queryUserCoin reply tests for empty text to tell a ranking
		// activity (still empty) from a time-limited one (share text already set).
		text_share.setText("");
		text_reward = (TextView) findViewById(R.id.text_reward);
		
		rank_text = (TextView) findViewById(R.id.rank_text);
		rank_text2 = (TextView) findViewById(R.id.rank_text2);
	}
	
	public void onViewClick(View v){
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 更新界面
	 * @param actDetialItem
	 */
	public void updateView(ActivitiesDetialItem actDetialItem)
	{
		if(actDetialItem == null)
			return;
		ActivitiesItem item = actDetialItem.getActivitiesItem();
		if(item == null)
			return;
		linear.setVisibility(View.VISIBLE);
		// An empty image URL skips loading, so the layout's own image stays in place.
		if(!item.getImageurl().equals(""))
			AsyncImageLoader.getInstance().displayImage(item.getImageurl(), imageView);
		describe.setText(item.getDescription());
		// Shown as start time and end time separated by an em dash (U+2014).
		activities_time.setText(item.getStartTime()+"\u2014"+item.getEndTime());
		
		ActivitiesDescribeItem descItem = actDetialItem.getDescribe();
		// Without a describe item, the type-specific views and join_type are left as the layout
		// set them.
		if(descItem == null)
			return;
		// Any isextra other than "0" is handled as a ranking activity; "0" is the time-limited
		// case in the else branch.
		if(!descItem.getIsextra().equals("0")){   
			actType.setImageResource(R.drawable.rank_type);
			type.setImageResource(R.drawable.activities_type_1);
			
			// The tip text is the cutoff time and the upper count, each wrapped by fixed string
			// resources.
			String string = getResources().getString(R.string.end_info)+item.getCutoffTime()+getResources().getString(R.string.rank_info)+descItem.getUpperCount()+getResources().getString(R.string.rank_info_2);
			rank_tip.setText(string);
			
			ArrayList<ActivitiesRankItem> rankList = actDetialItem.getRankList();
			
			String rankName = "";
			String rank = "";
			// Builds two parallel columns with one line per entry: names go to rank_text and
			// counts to rank_text2, so line i of each belongs to the same entry. For the second
			// entry, the name line is rank_info_6, then 2, rank_info_7, a tab and the nickname.
			for (int i = 0; i<rankList.size(); i++) {
				ActivitiesRankItem rankItem = rankList.get(i);
				String rankNameStr = getResources().getString(R.string.rank_info_6)+(i+1)+getResources().getString(R.string.rank_info_7)+"\t"+rankItem.getNickName()+"\n";
				String rankStr = rankItem.getNum()+getResources().getString(R.string.rank_info_8)+"\n";
				rankName = rankName+rankNameStr;
				rank = rank+rankStr;
			}
			rank_text.setText(rankName);
			rank_text2.setText(rank);
		}else{
			// Time-limited activity: shows the divider and reward tip, and hides the ranking tip
			// and ranking list.
			actType.setImageResource(R.drawable.time_limit);
			type.setImageResource(R.drawable.time_limit_bg);
			type_line.setVisibility(View.VISIBLE);
			act_reward_tip.setVisibility(View.VISIBLE);
			rank_tip.setVisibility(View.GONE);
			rankLinear.setVisibility(View.GONE);
		}
		// 描述
		join_type.setText(descItem.getBeiZhu());
	}
	
	/**
	 * 查询详情
	 */
	public void queryActivityDetail(){
		// The HTTP type is set before posting because onRequestEnd picks its branch from it.
		TuiXiangApplication.getInstance().setHttpType("/txActivityAPI/queryActivityDetail");
		String value = InterfaceParameter.checkActivityDetail(id);
		HttpManager.getInstance().requestPost("http://www.sample-host.example:9090/txActivityAPI/queryActivityDetail", value, "正在加载...", this);
	}
	
	/**
	 * 查询奖励
	 */
	public void qureyActivitiesReward(){
		TuiXiangApplication.getInstance().setHttpType("/txActivityAPI/queryUserCoin");
		String value = InterfaceParameter.checkActivityDetailUserrCoin(id);
		HttpManager.getInstance().requestPost("http://www.sample-host.example:9090/txActivityAPI/queryUserCoin", value, "", this);
	}
	
	/**
	 * 领取奖励
	 */
	public void getActivitiesReward(){
		TuiXiangApplication.getInstance().setHttpType("/txActivityAPI/getMyCoin");
		String value = InterfaceParameter.checkActivityDetailUserrCoin(id);
		HttpManager.getInstance().requestPost("http://www.sample-host.example:9090/txActivityAPI/getMyCoin", value, "正在加载...", this);
	}
	
	@Override
	public void onRequestEnd(String buf) {
		// Branches on the path stored by the most recent setHttpType call.
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txActivityAPI/queryActivityDetail":
			ActivitiesDetialItem actDetialItem = ParseJson.parseActivitiesDetial(buf);
			// For a time-limited activity the share text is filled here, before the coin query, so
			// the coin reply later skips its reward-text branch.
			if(actDetialItem != null && actDetialItem.getDescribe() != null && actDetialItem.getDescribe().getIsextra().equals("0")){        // 时间限制
				text_share.setText(getResources().getString(R.string.share_info));
			}
			// Called before updateView, so by the time this case ends the stored HTTP type already
			// reads queryUserCoin.
			qureyActivitiesReward();
			updateView(actDetialItem);
			break;
		case "/txActivityAPI/getMyCoin":
			break;
		case "/txActivityAPI/queryUserCoin":
			// Empty share text means the activity was not time-limited. The reply is parsed as
			// reward text and shown, and the prize parse below is skipped.
			if(text_share.getText().equals(""))
			{
				String share = ParseJson.parseActivitiesReward(buf);
				text_share.setText(share);
				return;
			}
			String isPrize = ParseJson.parseActivitiesPrize(buf);
			if(isPrize == null)
				return;
			switch (isPrize) {
			case "0":
				break;
			case "1":
				break;
			case "2":
				break;
			case "3":
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Failures are ignored, so a failed detail query leaves the content invisible.
	 */
	@Override
	public void onRequestFailed() {}
}
