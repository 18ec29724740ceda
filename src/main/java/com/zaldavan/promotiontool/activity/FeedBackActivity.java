/*
 * Lists the user's feedback entries and opens a screen for writing new feedback. The list is
 * requested in initView and again in every onResume, so coming back from the writing screen
 * reloads it. The reply is parsed in onRequestEnd and handed to the shared adapter through
 * mHandler. Time on the screen is measured from onCreate to onPause and sent as an app log entry.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.FeedBackAdapter;
import com.zaldavan.promotiontool.bean.FeedBackInfoItem;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

import java.util.ArrayList;

/**
 * 用户反馈
 */
public class FeedBackActivity extends BaseActivity implements HttpCallBack{
    private ListView listView;
    /**
     * Replaced by each reply's list. The adapter gets the new list through setmItemList, so it
     * does not keep showing the old one.
     */
    private  ArrayList<FeedBackInfoItem> feekBackInfoItemList=new ArrayList<FeedBackInfoItem>();
    FeedBackAdapter feedBackAdapter;
    //Onclick
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back:
                    finish();
                    break;
                case R.id.feedContent:
                    // Opens the writing screen without waiting for a result; onResume reloads the
                    // list on return.
                    Intent intent=new Intent(FeedBackActivity.this,FeedBackConetentActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        getFeedBackList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        inTimes=Utility.getNowTime();
        initView();
    }

    private void initView() {
        TextView title=(TextView)findViewById(R.id.title_text);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.feedback_info);
        findViewById(R.id.feedContent).setOnClickListener(clickListener);
        findViewById(R.id.back).setOnClickListener(clickListener);
        listView = (ListView)findViewById(R.id.feedbackLv);
        feedBackAdapter=new FeedBackAdapter(FeedBackActivity.this,feekBackInfoItemList);
        listView.setAdapter(feedBackAdapter);
        getFeedBackList();
    }

    private void getFeedBackList() {
        TuiXiangApplication.getInstance().setHttpType("/txUserAPI/userFeedBackList");
        String params= InterfaceParameter.checkUserFeedback();
        HttpManager.getInstance().requestPost("http://api.app-host.example:9090/txUserAPI/userFeedBackList", params, "正在加载...", this);
    }

    @Override
    public void onRequestEnd(String str) {
        // Only the feedback-list path is handled. Replies while any other http type is current are
        // ignored.
        switch (TuiXiangApplication.getInstance().getHttpType()){
            case "/txUserAPI/userFeedBackList":
                feekBackInfoItemList=ParseJson.parseFeedBackInfo(str);
                // An empty reply gets one placeholder item flagged as a tip, with "0" and empty
                // text fields, so the adapter has a row to show in place of entries.
                if(feekBackInfoItemList.size()<=0){
                    FeedBackInfoItem item=new FeedBackInfoItem();
                    item.setIsTip(true);
                    item.setAcceptflag("0");
                    item.setBossid("");
                    item.setContact("");
                    item.setContent("");
                    item.setCreateTime("");
                    feekBackInfoItemList.add(item);
                }
                mHandler.obtainMessage(0).sendToTarget();
                break;
        }

    }

    @Override
    public void onRequestFailed() {
        Toast.makeText(FeedBackActivity.this,"失败!",Toast.LENGTH_LONG).show();
    }
    /**
     * Created during construction on the main thread, so the adapter update and scroll run on the
     * main looper.
     */
    Handler mHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    feedBackAdapter.setmItemList(feekBackInfoItemList);
                    // After the new list is set, scrolls to the last row.
                    listView.smoothScrollToPosition(listView.getCount() - 1);
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        // The end time is paired with inTimes from onCreate. The log is sent on every pause,
        // including brief ones such as opening the writing screen.
        overTimes=Utility.getNowTime();
        getAppLog("反馈","CI","我的","C","我的","C",inTimes,"","0",overTimes,"success","反馈","","","","");
        super.onPause();
    }
}
