/*
 * Plays the video from the "url" intent extra in a VideoView built in code. The view is added to
 * the video_layout RelativeLayout 100 ms after onCreate.
 */
package com.zaldavan.promotiontool.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zaldavan.promotiontool.R;

/**
 * <pre>
 * 播放视频界面
 * </pre>
 */
public class VideoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_dialog);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.video_layout);
        // If the extra is missing, this null value goes on to setVideoPath.
        String url = getIntent().getStringExtra("url");

        // 模拟消息到达操作视频控件的执行时机已到，收到一个在此完成视频控件INIT,赋值，Start操作
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {// 消息已达
                // 设置导航跳转后的显示界面，如果设置这样，此VIDEO必须在横屏情况下才有效。
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // Landscape is requested only when it is not already set, so the layout does
                    // not change twice.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // Only one message is sent, so exactly one VideoView is created and added, filling
                // the layout.
                VideoView videoView = new VideoView(VideoViewActivity.this);
                layout.addView(videoView, mLayoutParams); // 装入控件
                videoView.setVideoPath(url); // 装入要播放视频源
                videoView.requestFocus();
                videoView.start(); // 启动播放
                super.handleMessage(msg);
            }
        };
        // 添加一个延时处理
        handler.sendEmptyMessageDelayed(0, 100); // 100毫秒后，生成消息到消息队列
    }
}
