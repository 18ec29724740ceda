/*
 * Shows the user's news channels as swipeable pages under a tab strip, with one fragment per
 * channel from the channel list held by the application's user info. Tapping the channel button
 * opens ChannelActivity, and an OK result goes through the Handler to rebuild the pages from the
 * list again. Entering the screen and pausing it each post a trace record to the log endpoint,
 * with the time of the event in a different argument slot each time. A second back press within
 * two seconds ends the process.
 */
package com.zaldavan.promotiontool.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.NewsFragmentPagerAdapter;
import com.zaldavan.promotiontool.bean.ChannelItem;
import com.zaldavan.promotiontool.fragment.NewsDuanZiFragment;
import com.zaldavan.promotiontool.fragment.NewsFragment;
import com.zaldavan.promotiontool.fragment.NewsImageFragment;
import com.zaldavan.promotiontool.fragment.NewsPictureFragment;
import com.zaldavan.promotiontool.fragment.NewsRecommendFragment;
import com.zaldavan.promotiontool.fragment.NewsSoundFragment;
import com.zaldavan.promotiontool.fragment.NewsVideoFragment;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.guide.NewPersonGuide;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 */
@SuppressLint("HandlerLeak")
public class NewsActivity extends FragmentActivity implements HttpCallBack {

    private PagerSlidingTabStrip tabs = null;
    private ViewPager mViewPager = null;
    private NewsFragmentPagerAdapter mAdapetr = null;
    /**
     * Replaced by the user's channel list on every call to initFragmentAdapter, so this initial
     * empty list is never read.
     */
    private ArrayList<ChannelItem> channelList = new ArrayList<ChannelItem>();
    private ImageView btn_channel;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
     * yet.
     */
    private long exitTime = 0;

    private String inTimes;
    private String overTimes;
    public String httpType;

    boolean isNewGuide = false;
    private NewPersonGuide guide;
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            guide.addGuideLayout(NewsActivity.this);
            List<View> mViewList = new ArrayList<View>();
            mViewList.add(tabs);
            mViewList.add(btn_channel);
            guide.setNewsGuideView(mViewList);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Counts an "A" analytics event on each creation, before the entry trace is sent with the
        // same time that is stored in inTimes.
        MobclickAgent.onEvent(NewsActivity.this, "A");
        inTimes=Utility.getNowTime();
        getAppLog("新闻列表", "AC", "首页", "A", "首页", "A", inTimes, "id", "0", "", "success", "新闻列表", "", "", "", "");
        mViewPager = (ViewPager) findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        btn_channel = (ImageView) findViewById(R.id.btn_channel);
        mViewPager.setOnPageChangeListener(pageListener);
        // Runs before any adapter is set, so the pager opens on its first page, which is the first
        // channel that is not skipped.
        mViewPager.setCurrentItem(0);
        // Must run after the pager and tabs are found above, because it attaches the adapter to
        // mViewPager and binds tabs to it.
        initFragmentAdapter();   /* 初始化framengt */
    }

    /**
     * 初始化新手引导
     */
    private void goNewPersonGuide() {
        guide = TuiXiangApplication.getInstance().getGuid();
        NewPersonGuide.flagType = 0;
        isNewGuide = this.getSharedPreferences("first", Context.MODE_PRIVATE)
                .getBoolean("isNewGuide", true);
        if (isNewGuide) {
            mHandler.postDelayed(mRunnable, 100);
        }
    }

    /**
     * Builds the page list and is also the refresh path: the first call creates the adapter and
     * sets it on the pager, and later calls only swap the fragments into the same adapter.
     */
    private void initFragmentAdapter() {
        channelList = TuiXiangApplication.getInstance().getUserInfo().getUserChannel();
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // A sentinel channel used only for comparison: any channel whose id is 100000, or whose
        // name equals this sentinel's name, gets no page.
        ChannelItem channelItem = new ChannelItem(100000, 100000, 0, "	", 21, 1);
        for (int i = 0; i < channelList.size(); i++) {
            ChannelItem item = channelList.get(i);
            // Either match is enough to skip, so a channel with id 100000 but a different name is
            // still left out.
            if (item.id == channelItem.id || channelItem.name.equals(item.name)) {
                continue;
            } else {
                fragments.add(createFragment(channelList.get(i)));
            }
        }
        if (mAdapetr == null) {
            mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(),
                    fragments);
            mViewPager.setAdapter(mAdapetr);
        } else {
            mAdapetr.setFragments(fragments);
        }

        // Rebinding after each rebuild keeps the tab titles in step with the new fragment list.
        tabs.setViewPager(mViewPager);
        setTabsValue();
        tabs.setFadeEnabled(true);
    }

    /**
     * Chooses the fragment class from the channel id: 0 is the recommend page, 1168 to 1172 each
     * have their own class, and any other id falls back to NewsFragment. The fragment gets the
     * channel name as "text" and the id as "sid". For example, id 1170 gives NewsVideoFragment
     * with sid "1170".
     */
    public Fragment createFragment(ChannelItem channelItem) {
        Fragment fragment;
        String sid = String.valueOf(channelItem.getId());
        switch (sid) {
            case "0":
                fragment = new NewsRecommendFragment();
                break;
            case "1168":
                fragment = new NewsDuanZiFragment();
                break;
            case "1169":
                fragment = new NewsPictureFragment();
                break;
            case "1170":
                fragment = new NewsVideoFragment();
                break;
            case "1171":
                fragment = new NewsSoundFragment();
                break;
            case "1172":
                fragment = new NewsImageFragment();
                break;
            default:
                fragment = new NewsFragment();
                break;
        }
        Bundle data = new Bundle();
        data.putString("text", channelItem.getName());
        data.putString("sid", String.valueOf(channelItem.getId()));
        fragment.setArguments(data);
        return fragment;
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_channel:
                Intent intent = new Intent().setClass(this, ChannelActivity.class);
                // Request code 0. onActivityResult ignores the code and acts only on the result
                // code.
                startActivityForResult(intent, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Sends the same "AA" event on selection, on every scroll callback and on each state change,
     * so a single swipe can log many events.
     */
    public OnPageChangeListener pageListener = new OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);
            MobclickAgent.onEvent(NewsActivity.this, "AA");
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            MobclickAgent.onEvent(NewsActivity.this, "AA");
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            MobclickAgent.onEvent(NewsActivity.this, "AA");
        }
    };

    private void setTabsValue() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabs.setShouldExpand(true);
        tabs.setDividerColor(Color.TRANSPARENT);
        // Sizes are converted from dp and sp to pixels for the current screen. The underline is 0
        // dp, so only the 2 dp indicator shows under the selected tab.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16.0f, dm));
        tabs.setIndicatorColor(Color.parseColor("#fff83e3e"));
        tabs.setSelectedTextColor(Color.parseColor("#fff40e0c"));
        tabs.setTextColor(Color.parseColor("#ff6c6c6c"));
        tabs.setTabBackground(0);
    }

    /**
     * The only request this activity sends is the trace log, so its response and its failure are
     * both dropped.
     */
    @Override
    public void onRequestEnd(String buf) {
    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is handled here. Other keys, and a back key-up, go to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: with exitTime 0, a press at 10000 ms differs by more than 2000, so it shows
            // the toast and stores 10000. A press at 11500 ms differs by 1500 and ends the
            // process.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Sends the rebuild through the Handler as message 0, so the page list is reread
                // after ChannelActivity returns OK. Cancel and other results change nothing.
                handler.obtainMessage(0).sendToTarget();
                break;

            default:
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initFragmentAdapter();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Passes all sixteen fields unchanged to InterfaceParameter.traceAppLog and posts the result
     * to the trace endpoint, with this activity as the callback. httpType is set only so that it
     * records which request went out.
     */
    public void getAppLog(String accessNodeCurrentName, String accessNodeCurrentNum, String accessNodeParentName, String accessNodeParentNum, String accessNodePreName, String accessNodePreNum, String accessTime, String currentReadArticleId, String currentReponseRsult, String pageLoadOverTime, String currentReponseRsultDesc, String currentReadArticleType, String remark_one, String remark_two, String remark_three, String remark_four) {
        httpType = "/log/appAPI/trace";
        String peer = InterfaceParameter.traceAppLog(this, accessNodeCurrentName, accessNodeCurrentNum, accessNodeParentName, accessNodeParentNum, accessNodePreName, accessNodePreNum, accessTime, currentReadArticleId, currentReponseRsult, pageLoadOverTime, currentReponseRsultDesc, currentReadArticleType, remark_one, remark_two, remark_three, remark_four);
        HttpManager.getInstance().requestPost("http://www.promo-server.example:9090/log/appAPI/trace", peer, "", this);
    }

    @Override
    protected void onPause() {
        overTimes = Utility.getNowTime();
        // Unlike the entry trace, this one leaves the access time empty and puts the pause time in
        // the page-load-over slot.
        getAppLog("新闻列表", "AC", "首页", "A", "首页", "A", "", "id", "0", overTimes,
                "success", "新闻列表", "", "", "", "");
        super.onPause();
    }
}
