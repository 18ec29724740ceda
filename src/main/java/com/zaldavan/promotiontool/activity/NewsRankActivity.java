/*
 * Shows three news rank lists (hot, disputed, value) as pages of a ViewPager, with three title
 * buttons that switch pages and mirror the selected one. A button click only re-enables all three
 * buttons and moves the pager. The page-change listener then disables the button of the newly
 * selected page and posts a trace log through getAppLog. inTimes is stamped once when the screen
 * is created and overTimes at each page selection, so every log pairs the same start time with the
 * latest selection time. Responses to the log posts reach the empty HttpCallBack methods and are
 * not used.
 */
package com.zaldavan.promotiontool.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.NewsFragmentPagerAdapter;
import com.zaldavan.promotiontool.fragment.NewsRankFragment;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

import java.util.ArrayList;

public class NewsRankActivity extends FragmentActivity implements HttpCallBack {

	TextView titleBtn1, titleBtn2, titleBtn3;// 分类按键

	private ViewPager mViewPager = null;// 标签
	private NewsFragmentPagerAdapter mAdapetr = null;
	public String inTimes;
	public String overTimes;

	/**
	 * Rank types handed to each NewsRankFragment; their list order 1, 2, 3 matches pager indexes
	 * 0, 1, 2.
	 */
	private final int RANKTYPE_HOT = 1;// 最热榜
	private final int RANKTYPE_DISPUTE = 2;// 争议榜
	private final int RANKTYPE_VALUE = 3;// 价值榜

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_rank);

		inTimes = Utility.getNowTime();

		titleBtn1 = (TextView) findViewById(R.id.btn_1);
		titleBtn1.setText("最热榜");
		titleBtn2 = (TextView) findViewById(R.id.btn_2);
		titleBtn2.setText("争议榜");
		titleBtn3 = (TextView) findViewById(R.id.btn_3);
		titleBtn3.setText("价值榜");

		mViewPager = (ViewPager) findViewById(R.id.pager);
		// pageListener is a field initialiser, so it already exists here even though it is
		// declared below onCreate.
		mViewPager.setOnPageChangeListener(pageListener);
		mViewPager.setCurrentItem(0);

		initFragmentAdapter();
	}

	/**
	 * Builds one fragment per rank type. The first call creates the adapter and attaches it to the
	 * pager; a later call only swaps the new fragment list into the existing adapter.
	 */
	private void initFragmentAdapter() {
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new NewsRankFragment(RANKTYPE_HOT));

		fragmentList.add(new NewsRankFragment(RANKTYPE_DISPUTE));

		fragmentList.add(new NewsRankFragment(RANKTYPE_VALUE));

		if (mAdapetr == null) {
			mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
			mViewPager.setAdapter(mAdapetr);
		} else {
			mAdapetr.setFragments(fragmentList);
		}
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_1:
			// Type 0 matches no case in resetTitleBtn, so this only re-enables all buttons without
			// logging. The disabling and logging happen when the pager reports the selection.
			resetTitleBtn(0);
			mViewPager.setCurrentItem(0);
			break;
		case R.id.btn_2:
			resetTitleBtn(0);
			mViewPager.setCurrentItem(1);
			break;
		case R.id.btn_3:
			resetTitleBtn(0);
			mViewPager.setCurrentItem(2);
			break;
		case R.id.back1:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * type is a 1-based page number. Values 1 to 3 log the visit and disable the matching button
	 * so the current tab cannot be pressed again; any other value just enables all three.
	 */
	public void resetTitleBtn(int type) {
		titleBtn1.setEnabled(true);
		titleBtn2.setEnabled(true);
		titleBtn3.setEnabled(true);
		switch (type) {
		case 1:
			overTimes = Utility.getNowTime();
			getAppLog("榜单分类", "BAAA", "发现", "B", "榜单页", "BAA", inTimes, "", "0", overTimes, "success", "榜单", "", "", "", "");
			titleBtn1.setEnabled(false);
			break;
		case 2:
			overTimes = Utility.getNowTime();
			getAppLog("榜单分类", "BAAA", "发现", "B", "榜单页", "BAA", inTimes, "", "0", overTimes, "success", "榜单", "", "", "", "");
			titleBtn2.setEnabled(false);
			break;
		case 3:
			overTimes = Utility.getNowTime();
			getAppLog("榜单分类", "BAAA", "发现", "B", "榜单页", "BAA", inTimes, "", "0", overTimes, "success", "榜单", "", "", "", "");
			titleBtn3.setEnabled(false);
			break;
		default:
			break;
		}
	}
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {

			// Converts the 0-based page index to resetTitleBtn's 1-based type, e.g. page 2 logs
			// and disables titleBtn3.
			resetTitleBtn(arg0 + 1);
			mViewPager.setCurrentItem(arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	@Override
	public void onRequestFailed() {

	}

	@Override
	public void onRequestEnd(final String buf) {
	}
	public void getAppLog(String accessNodeCurrentName, String accessNodeCurrentNum,
			String accessNodeParentName, String accessNodeParentNum,
			String accessNodePreName, String accessNodePreNum,
			String accessTime,String currentReadArticleId,
			String currentReponseRsult,String pageLoadOverTime,
			String currentReponseRsultDesc,
			String currentReadArticleType,String remark_one,
			String remark_two,String remark_three,String remark_four){
		// Sets the application-wide request type, which other screens also read in their
		// callbacks, before posting the trace parameters.
		TuiXiangApplication.getInstance().setHttpType("/log/appAPI/trace");
		String params = InterfaceParameter.traceAppLog(NewsRankActivity.this, accessNodeCurrentName, accessNodeCurrentNum, accessNodeParentName, accessNodeParentNum, accessNodePreName, accessNodePreNum, accessTime, currentReadArticleId, currentReponseRsult, pageLoadOverTime, currentReponseRsultDesc, currentReadArticleType, remark_one, remark_two, remark_three, remark_four);
		HttpManager.getInstance()
		.requestPost("http://www.news-promo.example:9090/log/appAPI/trace",
				params, "",NewsRankActivity.this);
	}
}
