/*
 * Plays the video named by the "url" intent extra on a SurfaceView through a MediaPlayer, with
 * play/pause, a portrait/landscape toggle and a seek bar. Nothing plays until the surface exists:
 * surfaceCreated builds the player and prepares it asynchronously, and onPrepared starts it and
 * hides the loading views. A Timer fires once a second off the main thread and posts to
 * handleProgress, which writes the time text and seek bar position; a drag on the seek bar is
 * turned back into milliseconds and applied when the finger lifts. The player, surface, holder and
 * seek bar are static fields shared by all these callbacks. onStop and onDestroy release the
 * player and set it to null, which the null checks in the other callbacks rely on.
 */
package com.zaldavan.promotiontool.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>
 * 视频播放Activity
 * </pre>
 */
public class VideoActivity extends BaseActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    /**
     * progressview and ad_view are shown while loading or buffering and hidden once playback
     * starts or buffering ends.
     */
    private View videoview, progressview, ad_view;
    private Button btn_back, btn_play, btn_full;
    private static SurfaceView surfaceView;
    private static SurfaceHolder surfaceHolder;
    private static MediaPlayer mediaPlayer = null;
    private static SeekBar skbProgress;
    private TextView totaltime;
    private String url = null;
    /**
     * True only after onPrepared starts a video with a real size, or after onResume restarts it;
     * cleared in surfaceCreated and onPause. It gates the progress task and playUrl.
     */
    private boolean isPlaying = false;
    private int videoWidth, videoHeight;
    /**
     * Scheduled in initView; onStart makes a new one only when onStop has cancelled and nulled
     * this one.
     */
    private Timer mTimer = new Timer();

    /**
     * A cancelled TimerTask cannot be scheduled again, so each new schedule takes a fresh task
     * from newProgressTask.
     */
    private TimerTask mTimerTask = newProgressTask();

    private TimerTask newProgressTask() {
        return new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread, so it only posts a message and leaves view updates to
                // the main thread. It also skips while the seek bar is pressed, so the thumb does
                // not jump away from the user's finger.
                if (isPlaying == true && mediaPlayer != null && skbProgress != null) {
                    if (mediaPlayer.isPlaying() && !skbProgress.isPressed()) {
                        handleProgress.sendEmptyMessage(0);
                    }
                }

            }
        };
    }

    /**
     * 更新播放进度
     */
    private Handler handleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer == null || skbProgress == null) {
                return;
            }
            // Example: position 30000 ms and duration 120000 ms show "00:30/02:00".
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            totaltime.setText(String.format("%s/%s", getMusicTime(position), getMusicTime(duration)));
            // Before a duration is known it is not positive, and this check stops the division.
            // With max 100, position 30000 and duration 120000, 100 * 30000 / 120000 gives
            // progress 25.
            if (duration > 0) {
                long pos = skbProgress.getMax() * position / duration;
                skbProgress.setProgress((int) pos);
            }
        }
    };

    private Handler playHandler = new Handler() {
        public void handleMessage(Message msg) {
        };
    };

    /**
     * Keeps the dragged position in milliseconds and seeks only when the drag ends. It also runs
     * for setProgress calls from handleProgress, but those only overwrite the stored value.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Example: progress 50 of max 100 on a 120000 ms video stores 50 * 120000 / 100 =
            // 60000.
            this.progress = progress * mediaPlayer.getDuration() / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mediaPlayer.seekTo(progress);
        }
    }

    /**
     * 控制按钮点击监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                // The button background shows the action that comes next: the play image while
                // paused, the other image while playing.
                case R.id.btn_play:
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            btn_play.setBackgroundResource(R.drawable.btnplay);
                            mediaPlayer.pause();
                        } else {
                            btn_play.setBackgroundResource(R.drawable.video02);
                            mediaPlayer.start();
                        }
                    }
                    break;
                // Flips between landscape and portrait. Because onCreate requests landscape, the
                // first press goes to portrait.
                case R.id.btn_full:
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Playback starts in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        // If the extra is absent this stays null and is passed as is to setDataSource in
        // surfaceCreated.
        url = getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        this.ad_view = findViewById(R.id.ad_view);
        this.videoview = findViewById(R.id.videoview);
        this.progressview = findViewById(R.id.progressview);
        this.btn_back = (Button) findViewById(R.id.btn_back);
        this.btn_play = (Button) findViewById(R.id.btn_play);
        this.btn_full = (Button) findViewById(R.id.btn_full);
        skbProgress = (SeekBar) findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        this.totaltime = (TextView) findViewById(R.id.totaltime);
        this.btn_back.setOnClickListener(clickListener);
        this.btn_play.setOnClickListener(clickListener);
        this.btn_full.setOnClickListener(clickListener);
        surfaceView = (SurfaceView) findViewById(R.id.SurfaceView01);
        surfaceHolder = surfaceView.getHolder();
        // Registering this callback defers player creation to surfaceCreated.
        surfaceHolder.addCallback(this);
        // Stays visible until onPrepared or a buffering end hides it.
        progressview.setVisibility(View.VISIBLE);
        // 开始定时器
        mTimer.schedule(mTimerTask, 0, 1000);
        playHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keeps the static holder pointing at the holder the system last reported.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isPlaying = false;
        // Every surface creation builds a new player with isPlaying reset. This is also where a
        // player comes back after onStop has released it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(surfaceHolder);

        // 添加缓冲监听
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);

        // With looping on, the video restarts at its end instead of stopping.
        mediaPlayer.setLooping(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepareAsync returns at once and onPrepared follows later. On any exception the trace is
        // printed, nothing is prepared, and the loading view stays up.
        try {
            mediaPlayer.setDataSource(url);
            // 准备
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations give videoview MATCH_PARENT in both directions, so it is laid out
        // again to fill its parent.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 切换为横屏
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            videoview.setLayoutParams(params);
            videoview.invalidate();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 切换为竖屏
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            videoview.setLayoutParams(params);
            videoview.invalidate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only a video that is really playing, and clears the flag so the progress task
        // stops posting.
        if (mediaPlayer != null && isPlaying && mediaPlayer.isPlaying()) {
            isPlaying = false;
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the player is usually still null, because it is created in
        // surfaceCreated.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            isPlaying = true;
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start the timer from the field initializer is already scheduled by
        // initView, so this branch runs only after an onStop.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimerTask = newProgressTask();
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // The player is released and set to null, so the null checks in the timer, handler and
            // lifecycle methods skip it from here on.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clears the static view and player references so they do not outlive this activity.
        surfaceView = null;
        surfaceHolder = null;
        skbProgress = null;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

    }

    /**
     * 转换播放时间
     */
    private String getMusicTime(int d) {
        // Converts milliseconds to "mm:ss" and drops the leftover milliseconds. 125000 gives 125
        // s, shown as "02:05". Minutes are not wrapped into hours, so 3723000 shows as "62:03".
        int dd = d / 1000;
        return new StringBuilder(String.format("%02d", dd / 60)).append(":").append(String.format("%02d", dd % 60)).toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly. onStop and onDestroy then release the player.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reuses the current player for a new source, but only while nothing is playing. The player
     * must already exist, and it is reset before the new data source is set.
     */
    public void playUrl(String videoUrl) {
        try {
            if (!isPlaying) {
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(videoUrl);
                mediaPlayer.prepareAsync();
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts only when the stream reports both a width and a height. Otherwise the player
        // stays prepared, nothing plays, and the loading views stay visible.
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (videoHeight != 0 && videoWidth != 0) {
            isPlaying = true;
            progressview.setVisibility(View.GONE);
            ad_view.setVisibility(View.GONE);
            mp.start();
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mediaPlayer.release();

    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int bufferingProgress) {
        // The value is the percentage of the stream buffered so far, drawn as the seek bar's
        // secondary progress.
        skbProgress.setSecondaryProgress(bufferingProgress);

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Shows the loading and ad views for the length of a buffering stall.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            progressview.setVisibility(View.VISIBLE);
            ad_view.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            progressview.setVisibility(View.GONE);
            ad_view.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
