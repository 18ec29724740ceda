/*
 * Shows the logged-in user's reading achievements, fetched from a server. onCreate reads the user
 * from the application object and posts a request. The reply is parsed into an AchievementBean and
 * shown by initData, which sets the layout before filling the counts, title and avatar. Along the
 * way it stamps times into the inherited fields remark1 to remark4. onPause turns their
 * differences into durations sent with an app-log entry.
 */
package com.zaldavan.promotiontool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.AchievementBean;
import com.zaldavan.promotiontool.bean.UserInfo;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.RoundImageView;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

import java.util.Date;

/**
 * 我的成就页面
 * 
 */
public class AchievementActivity extends BaseActivity implements HttpCallBack {
	private RoundImageView achievement_img;
	UserInfo userInfo;
	AchievementBean mAchievementBean=new AchievementBean();
	/**
	 * These display strings start at "0". They are replaced by bean values, and each null field
	 * falls back to "0".
	 */
	private String strReadNum = "0";
	private String strReadNumEq = "0";
	private String strReadTime = "0";
	private String strReadTimeEq = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inTimes=Utility.getNowTime();
		// The first stamp is taken before the request, so the first logged span runs from creation
		// to the start of the request.
		remark1=new Date().getTime();
		
		userInfo = TuiXiangApplication.getInstance().getUserInfo();
		getAchievement();
	}

	/**
	 * 初始化控件属性
	 * 
	 */
	private void initView() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText("阅读成就");
		
		achievement_img=(RoundImageView)findViewById(R.id.achievement_img);
		// The avatar loads only when the user has a non-empty image URL; otherwise the view keeps
		// its layout default.
		String str=userInfo.getImgUrl();
		if (str!=null&&!str.equals("")) {
			AsyncImageLoader.getInstance().displayImage(str,
					achievement_img);
		}
		
	}

	/**
	 * 初始化控件事件监听
	 * 
	 */

	public void onViewClick(View view) {
		switch (view.getId()) {
		// 后退
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 数据填充至界面
	 * @param mBean 业务数据
	 */
	private void initData(AchievementBean mBean){
		// The layout is set here, after the reply arrives, so initView must run after this
		// line. If the request fails, onRequestFailed sets the layout itself.
		setContentView(R.layout.activity_achievement);
		
		// Each count gets "0" when its value is null, then a unit suffix. For example, a null read
		// number shows as "0篇".
		strReadNum = mBean.getReadNum() == null ? "0" :mBean.getReadNum();
		((TextView)findViewById(R.id.txt_readNum)).setText(strReadNum+"篇");
		strReadNumEq = mBean.getReadNumEq() == null ? "0" :mBean.getReadNumEq();
		((TextView)findViewById(R.id.txt_readNumEq)).setText(strReadNumEq+"张");
		strReadTime = mBean.getReadTime() == null ? "0" :mBean.getReadTime();
		((TextView)findViewById(R.id.txt_readTime)).setText(strReadTime+"分钟");
		strReadTimeEq = mBean.getReadTimeEq() == null ? "0" :mBean.getReadTimeEq();
		((TextView)findViewById(R.id.txt_readTimeEq)).setText(strReadTimeEq+"期");
		
		initView();
		remark4=new Date().getTime();
	}

	/**
	 * 获取我的成就
	 */
	public void getAchievement() {
		remark2=new Date().getTime();
		// The request body is built from the user's uid, so userInfo must be set before this call.
		// The "正在加载..." text is passed to HttpManager along with the callback.
		String strJson = InterfaceParameter.getMyInterest(userInfo.getUid());// 网络加载用户数据
		HttpManager.getInstance().requestPost(
				"http://www.sharetool.example:9090/txUserAPI/queryTuixiangAchievement", strJson,
				"正在加载...", this);

	}

	@Override
	public void onRequestEnd(String buf) {
		// The reply time is stamped before parsing, so the next span measures only network time.
		remark3=new Date().getTime();
		mAchievementBean = ParseJson.parseAchievement(buf);
		initData(mAchievementBean);
	}

	@Override
	public void onRequestFailed() {
		// On failure the same layout and the title and avatar are still shown, but the counts are
		// never filled in, and remark3 and remark4 are not stamped.
		setContentView(R.layout.activity_achievement);
		initView();
		Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onPause() {
		overTimes=Utility.getNowTime();
		remark_one=""+(remark2-remark1);
		// For stamps 1000, 1010, 1300 and 1350, this logs 10, 290, 50 and 350. If the stamps are
		// out of order, the last three durations are left empty.
		if (remark3>=remark2&&remark4>=remark3) {
			remark_two=""+(remark3-remark2);
			remark_three=""+(remark4-remark3);
			remark_four=""+(remark4-remark1);
		} else {
			remark_two="";
			remark_three="";
			remark_four="";
		}
		getAppLog("阅读成就", "CDA", "我的", "C", "今日赚钱提示", "CD", inTimes, "", "0", overTimes, "success", "阅读成就", "queryTuixiangAchievement:"+remark_one,
				"queryTuixiangAchievement:"+remark_two, "queryTuixiangAchievement:"+remark_three, "queryTuixiangAchievement:"+remark_four);
		super.onPause();
	}

	
}
