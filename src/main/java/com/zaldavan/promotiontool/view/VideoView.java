/*
 * Drives a MediaPlayer for video. surfaceCreated builds a fresh looping player and registers this
 * view as its listener, playUrl resets it and starts asynchronous preparation of a new source, and
 * surfaceDestroyed releases it. While the view is attached to a window, a one-second timer asks
 * the progress handler to refresh the time label and seek bar. A second handler toggles the close
 * and control overlays. playUrl needs surfaceCreated to have run first, since the player is only
 * created there.
 */
package com.zaldavan.promotiontool.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义播放器控件
 */

public class VideoView extends View implements

		OnClickListener,

		SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,

		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

	private SurfaceView surfaceView;

	private SurfaceHolder surfaceHolder;

	private MediaPlayer mediaPlayer;

	private SeekBar skbProgress;

	private View videoview;
	
	private View contrView;
	
	private View closeView;
	
	private View progressview;

	/**
	 * isPlaying gates both playUrl and the progress timer. It is reset to false whenever the
	 * surface is created or destroyed.
	 */
	private boolean isPlaying;

	private TextView totaltime;

	private Timer mTimer;

	public VideoView(final Context context) {
		super(context);
		this.mediaPlayer = null;

		isPlaying = false;
	}

	public VideoView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mediaPlayer = null;

		isPlaying = false;
	}

	public VideoView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mediaPlayer = null;

		isPlaying = false;
	}

	//刷新进度条
	private TimerTask mTimerTask = new TimerTask() {

		@Override
		public void run() {

			// This runs on the Timer's background thread, so it only checks state and posts to
			// handleProgress. The views are updated on the handler's thread. The check also skips
			// updates while the user holds the seek bar, so the thumb is not moved under their
			// finger.
			if (isPlaying && mediaPlayer != null && skbProgress != null
					&& mediaPlayer.isPlaying() && !skbProgress.isPressed()) {

				handleProgress.sendEmptyMessage(0);

			}
		}
	};
	
	//显示或隐藏视讯内容控件
		private Handler handleContr = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				if (closeView == null || contrView == null) {
					return;
				}
				if (closeView.getVisibility() == View.VISIBLE) {
					closeView.setVisibility(View.INVISIBLE);
					contrView.setVisibility(View.INVISIBLE);
				} else {
					closeView.setVisibility(View.VISIBLE);
					contrView.setVisibility(View.VISIBLE);
					this.sendEmptyMessageDelayed(0, 7000);
				}
			}

		};
	

	// 刷新播放进度
	private Handler handleProgress = new Handler() {

		public void handleMessage(Message msg) {

			if (mediaPlayer == null) {
				return;
			}

			int position = mediaPlayer.getCurrentPosition();

			int duration = mediaPlayer.getDuration();

			totaltime.setText(String.format("%s/%s", getMusicTime(position),
					getMusicTime(duration)));

			if (duration > 0) {

				// Scales the position into the seek bar's range. With max 100, position 30000 ms
				// and duration 120000 ms, the result is 100*30000/120000 = 25. The duration > 0
				// check avoids dividing by zero while the length is unknown.
				long pos = skbProgress.getMax() * position / duration;

				skbProgress.setProgress((int) pos);

			}

		}
	};

	/**
	 * Turns milliseconds into zero-padded minutes:seconds. For example, 125500 ms becomes 125 s
	 * and is shown as "02:05". Minutes are not capped at 59, so 3725000 ms reads "62:05".
	 */
	private String getMusicTime(int time) {

		int time2 = time / 1000;

		return new StringBuilder()

		.append(String.format("%02d", time2 / 60)).append(":")

		.append(String.format("%02d", time2 % 60)).toString();

	}

	public void playUrl(String videoUrl) {

		try {
			if(!isPlaying) {

				mediaPlayer.reset();

				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

				mediaPlayer.setDataSource(videoUrl);

				// prepareAsync returns at once. The player calls onPrepared later, once the source
				// is ready.
				mediaPlayer.prepareAsync();
				
				// The first overlay toggle happens 3 seconds after the request: it shows the
				// overlays if they are hidden and hides them if they are visible.
				handleContr.sendEmptyMessageDelayed(0, 3000);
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
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
		
		if (progressview == null) {
			return false;
		}
		// The progress view is visible while the player buffers and hidden when buffering ends.
		// Other info codes are ignored.
		if(arg1==MediaPlayer.MEDIA_INFO_BUFFERING_START){
			progressview.setVisibility(View.VISIBLE);
		} else if(arg1==MediaPlayer.MEDIA_INFO_BUFFERING_END){
			progressview.setVisibility(View.GONE);
		}
		
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {

		isPlaying = false;

		// Any earlier player is released before it is replaced, so a recreated surface does not
		// leave an old player holding resources.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}

		mediaPlayer = new MediaPlayer();

		mediaPlayer.setDisplay(surfaceHolder);

		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		mediaPlayer.setOnBufferingUpdateListener(this);

		mediaPlayer.setOnPreparedListener(this);

		mediaPlayer.setOnErrorListener(this);
		
		mediaPlayer.setOnInfoListener(this);
		
		mediaPlayer.setLooping(true);

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		isPlaying = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 以1秒为间隔，定时获取当前播放的位置
		if (mTimer == null) {
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mTimerTask.run();
				}
			}, 0, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mTimer != null) {
			// Clearing the field after cancelling lets the next attach create a new timer.
			mTimer.cancel();
			mTimer = null;
		}
		super.onDetachedFromWindow();
	}

	//视讯点击事件
		@Override
	public void onClick(View view) {

	}
	
}
