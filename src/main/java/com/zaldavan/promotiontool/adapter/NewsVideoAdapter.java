/*
 * Binds a list of DuanziItem video posts to list rows, each row holding a cover image, a
 * VideoView, play and full-screen buttons, a seek bar and like, dislike and comment counts.
 * getView fills a ViewHolder once per row view and reuses it afterwards, tagging the buttons with
 * the row's VideoView and the VideoView with its item, so the one shared onClickListener can reach
 * both. Which row plays is kept in each item's isPlay flag: resetNewsList sets the flag and
 * refreshes, and getView then shows the video for that row and stops the others. OnPrepared starts
 * playback and sizes the seek bar, OnSeekBarChange moves it once a second, and OnCompletion clears
 * the flag again.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.action.NewsDuanZiAction;
import com.zaldavan.promotiontool.bean.DuanziItem;
import com.zaldavan.promotiontool.fragment.NewsVideoFragment;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.Utility;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NewsVideoAdapter extends NewsBaseAdapter {

	private ArrayList<DuanziItem> newsList;
	/**
	 * Used for resources, network checks, dialogs and the callbacks for comments, votes and full
	 * screen; while it is null, getView skips the vote icons and onClickListener ignores every
	 * click.
	 */
	private NewsVideoFragment fragment;
	public NewsVideoAdapter(){
		
	}
	
	public NewsVideoAdapter(ArrayList<DuanziItem> newsList){
		this.newsList = newsList;
	}

	public NewsVideoAdapter(NewsVideoFragment fragment, ArrayList<DuanziItem> newsList){
		this.fragment = fragment;
		this.newsList = newsList;
	}
	public void setNewsList(ArrayList<DuanziItem> newsList) {
		this.newsList = newsList;
	}
	
	public ArrayList<DuanziItem> getNewsList() {
		return newsList;
	}

	/**
	 * Sets isPlay on every item, true for the one whose id matches itemId and false for the rest,
	 * then refreshes so that getView shows the VideoView only on that row and calls stopPlayback
	 * on the others.
	 */
	public void resetNewsList(String itemId){
		DuanziItem item2;
        for (int p = 0; p < getCount(); p++) {
        	item2 = getItem(p);
            if (item2.getId() != itemId) {
            	item2.setIsPlay(false);
            }else{
            	item2.setIsPlay(true);
            }
        }
        notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public DuanziItem getItem(int position) {
		// An empty or null list gives null rather than throwing, but a position past the end of a
		// non-empty list still throws from ArrayList.get.
		return newsList == null||newsList.size()==0 ? null : newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;
		// The holder and the seek bar listener are built only when a new row view is inflated;
		// recycled views keep both, so everything below must rebind all per-item state.
		if (convertView == null) {
			mHolder = new ViewHolder();
			// 通过LayoutInflater将xml中的布局转换成View
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.news_video_item, null);
			mHolder.txt_content = (TextView) convertView
					.findViewById(R.id.txt_content);
			mHolder.videoView = (VideoView) convertView
					.findViewById(R.id.videoView);
			mHolder.seekBarLayout = (RelativeLayout) convertView.findViewById(R.id.seekBarLayout);
			mHolder.seekBar = (RelativeLayout) convertView.findViewById(R.id.seekBar);
			mHolder.btn_play = (Button) convertView.findViewById(R.id.btn_play);
			mHolder.btn_full = (Button) convertView.findViewById(R.id.btn_full);
			mHolder.skbProgress = (SeekBar) convertView.findViewById(R.id.skbProgress);
			mHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			mHolder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
			mHolder.btn_video = (ImageView) convertView.findViewById(R.id.btn_video);
			mHolder.txt_praise = (TextView) convertView.findViewById(R.id.txt_praise);
			mHolder.txt_hate = (TextView) convertView.findViewById(R.id.txt_hate);
			mHolder.txt_comment = (TextView) convertView.findViewById(R.id.txt_comment);
			mHolder.time = (TextView) convertView.findViewById(R.id.time);
			// One OnSeekBarChange per row view, and each one starts its own one-second timer.
			mHolder.skbProgress.setOnSeekBarChangeListener(new OnSeekBarChange(mHolder.videoView,mHolder.skbProgress));
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		DuanziItem item = getItem(position);
		// 视频封面图片
		if (item.getContentpic() != null && !item.getContentpic().equals("")) {

			AsyncImageLoader.getInstance().displayImage(item.getContentpic(),
					mHolder.video_img);
		} else {
			mHolder.video_img.setImageDrawable(null);
		}
		mHolder.txt_content.setText(item.getContent());
		mHolder.txt_praise.setText(item.getLikenum());
		mHolder.txt_hate.setText(item.getHatenum());
		
		if(item.getSoundlength() != null && !item.getSoundlength().equals("")){
			mHolder.time.setText(Utility.secToTime(Integer.valueOf(item.getSoundlength())));
			mHolder.time.setVisibility(View.VISIBLE);
		}
		//显示点赞，踩图标
		if(fragment != null ){
			Drawable drawable ;
			if(item.getIsPraise() == 1){
				drawable = fragment.getResources().getDrawable(R.drawable.zambia_pre);
				// setCompoundDrawables draws using the drawable's own bounds, so the bounds are
				// set first to its minimum size or the icon would not show.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mHolder.txt_praise.setCompoundDrawables(drawable, null, null, null);
			}else {
				drawable = fragment.getResources().getDrawable(R.drawable.zambia_nor);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mHolder.txt_praise.setCompoundDrawables(drawable, null, null, null);
			}
			// isPraise is 1 after a like and 2 after a dislike, so at most one of the two icons is
			// highlighted; 0 leaves both plain.
			if(item.getIsPraise() == 2){
				drawable = fragment.getResources().getDrawable(R.drawable.btn_hate_pre);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mHolder.txt_hate.setCompoundDrawables(drawable, null, null, null);
			}else {
				drawable = fragment.getResources().getDrawable(R.drawable.btn_hate_nor);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mHolder.txt_hate.setCompoundDrawables(drawable, null, null, null);
			}
		}
		// 视频事件监听 
		mHolder.seekBarLayout.setTag(mHolder.seekBar);
		mHolder.seekBarLayout.setVisibility(View.GONE);
		mHolder.seekBarLayout.setOnClickListener(onClickListener);
		// The tag read here is the item this recycled view showed before; it is compared below so
		// a video that is still playing for the same item is not reloaded.
		Object boundItem = mHolder.videoView.getTag();
		mHolder.videoView.setTag(item);
		mHolder.videoView.setOnClickListener(onClickListener);
        mHolder.videoView.setOnPreparedListener(new OnPrepared(mHolder.seekBarLayout,mHolder.progressBar,mHolder.videoView,mHolder.btn_video,mHolder.skbProgress));
        mHolder.videoView.setOnCompletionListener(new OnCompletion(item,mHolder.seekBarLayout,mHolder.video_img,mHolder.btn_video));
		// For example, after notifyDataSetChanged the same row comes back with the same item while
		// playing, so setVideoPath is skipped and playback goes on; a recycled view showing a
		// different item always loads the new path.
		if (boundItem != item || !mHolder.videoView.isPlaying()) {
			mHolder.videoView.setVideoPath(item.getSoundaddress());
		}

        // isPlay decides the visible state on every bind, so a row scrolled away and rebound
        // without the flag has its playback stopped.
        if (item.getIsPlay()) {
        	mHolder.video_img.setVisibility(View.GONE);
        	mHolder.btn_video.setVisibility(View.GONE);
        	mHolder.videoView.setVisibility(View.VISIBLE);
        	mHolder.progressBar.setVisibility(View.VISIBLE);
        	mHolder.btn_play.setBackgroundResource(R.drawable.video02);
        	mHolder.time.setVisibility(View.GONE);
        } else {
        	mHolder.video_img.setVisibility(View.VISIBLE);
        	mHolder.btn_video.setVisibility(View.VISIBLE);
        	mHolder.videoView.setVisibility(View.GONE);
        	mHolder.videoView.stopPlayback();
        	mHolder.btn_play.setBackgroundResource(R.drawable.video05);
        	mHolder.time.setVisibility(View.VISIBLE);
        }
        mHolder.btn_play.setTag(mHolder.videoView);
        mHolder.btn_play.setOnClickListener(onClickListener);
        mHolder.btn_full.setTag(mHolder.videoView);
        mHolder.btn_full.setOnClickListener(onClickListener);
        mHolder.btn_video.setTag(mHolder.videoView);
        mHolder.btn_video.setOnClickListener(onClickListener);
        mHolder.txt_comment.setTag(item);
        mHolder.txt_comment.setOnClickListener(onClickListener);
        mHolder.txt_praise.setTag(item);
        mHolder.txt_praise.setOnClickListener(onClickListener);
        mHolder.txt_hate.setTag(item);
        mHolder.txt_hate.setOnClickListener(onClickListener);
        if(item.getCommentnum() != null && !item.getCommentnum().equals("")){
        	mHolder.txt_comment.setText(item.getCommentnum());
        }else {
        	mHolder.txt_comment.setText("0");
		}
       
 		return convertView;
	}
	
	/**
	 * Shared by every row; each case finds its VideoView or item through the clicked view's tag
	 * set in getView.
	 */
	public View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(fragment!=null){
				DuanziItem item2;
				switch (v.getId()) {
				case R.id.btn_play:
					VideoView videoView = (VideoView)v.getTag();
					// The VideoView carries its bound item, so toggling play keeps isPlay in step
					// with the button icon.
					item2 = (DuanziItem)videoView.getTag();
					videoView.requestFocus();
					if(videoView.isPlaying()){
						videoView.pause();
						item2.setIsPlay(false);
						v.setBackgroundResource(R.drawable.video05);
					}else{
						videoView.start();
						item2.setIsPlay(true);
						v.setBackgroundResource(R.drawable.video02);
					}
					break;
				case R.id.btn_full:
					VideoView videoView2 = (VideoView)v.getTag();
					DuanziItem item3= (DuanziItem) videoView2.getTag();
					if (videoView2.isPlaying()){
						videoView2.pause();
					}
					// The inline player is paused before the full-screen player is asked to play
					// the same address.
					fragment.videoPlay(item3.getSoundaddress());
					break;
				case R.id.btn_video:
					String netState = Utility.getNetState(fragment.getActivity());
					// A null state means no connection; on Wi-Fi the video starts straight away,
					// on any other connection playVideo first asks the user to confirm.
					if (netState != null) {
						VideoView videoView3= (VideoView)v.getTag();
						if(netState.equals("wifi")){
							videoView3.requestFocus();
							item2 = (DuanziItem)videoView3.getTag();
							  
							resetNewsList(item2.getId());
							fragment.collectTask("4", "阅读文章",item2);
						}else {
							playVideo(videoView3);
						}
					}else {
						Toast toast = Toast.makeText(fragment.getActivity(),"无法连接到网络，请稍后再试！", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					break;
				case R.id.seekBarLayout:
					RelativeLayout seekbar = (RelativeLayout)v.getTag();
					// Any state other than INVISIBLE, including GONE, becomes INVISIBLE, so the
					// first click on a fresh row hides the bar rather than showing it.
					int visible = seekbar.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE;
					seekbar.setVisibility(visible);
					break;
				case R.id.txt_comment:
					 item2 = (DuanziItem)v.getTag();
					 fragment.duanziCommentList(item2);
					break;
				case R.id.txt_praise:
					item2 = (DuanziItem) v.getTag();
					// A vote is taken only while isPraise is 0, so each item can be liked or
					// disliked once; for example likenum "12" becomes "13" and isPraise becomes 1,
					// and the change is drawn at once before it is sent through the fragment.
					if(item2.getIsPraise() == 0){
						 item2.setIsPraise(1);
						 item2.setLikenum(String.valueOf(Integer.valueOf(item2.getLikenum()) + 1));
						 notifyDataSetChanged();
						 NewsDuanZiAction.getInstance().updateNewsBean(item2);
						 fragment.duanziPraise(item2.getId(),"1");
					 }
					break;
				case R.id.txt_hate:
					 item2 = (DuanziItem) v.getTag();
					 if(item2.getIsPraise() == 0){
						 item2.setIsPraise(2);
						 item2.setHatenum(String.valueOf(Integer.valueOf(item2.getHatenum()) + 1));
						 notifyDataSetChanged();
						 NewsDuanZiAction.getInstance().updateNewsBean(item2);
						 fragment.duanziPraise(item2.getId(),"2");
					 }
					break;
				default:
					break;
				}
			}
		}
	};
	//提示用户正在使用移动网络
	public void playVideo(final VideoView videoView){
		final View mView = ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popu_interest_del, null);
		TextView popu_title = (TextView)mView.findViewById(R.id.popu_title);
		popu_title.setText("流量提醒");
		TextView popu_des = (TextView)mView.findViewById(R.id.popu_des);
		popu_des.setText("您正在使用蜂窝移动网络，继续使用将会产生流量费用，是否继续？");
		popu_des.setVisibility(View.VISIBLE);
		TextView btn_interest_del = (TextView) mView.findViewById(R.id.btn_interest_del);
		btn_interest_del.setText("继续使用");
		TextView btn_interest_cancel = (TextView) mView.findViewById(R.id.btn_interest_cancel);
		btn_interest_cancel.setText("取消");

		// Sized to the whole screen and focusable, with outside touches enabled, so the popup
		// takes input while it is open.
		final PopupWindow popupWindow = new PopupWindow(mView, fragment.getActivity().getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels, fragment.getActivity().getApplicationContext().getResources()
				.getDisplayMetrics().heightPixels, true);
		popupWindow.setBackgroundDrawable(null);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.showAtLocation(videoView, Gravity.CENTER, 0, 0);

		btn_interest_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				videoView.requestFocus();
				DuanziItem item2 = (DuanziItem)videoView.getTag();
				resetNewsList(item2.getId());
				fragment.collectTask("4", "阅读文章",item2);
				popupWindow.dismiss();
			}
		});
		btn_interest_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	/**
	 * Built anew on each bind with the current row's views; once the video is prepared it shows
	 * the seek bar, hides the loading spinner and starts from the beginning.
	 */
	public class OnPrepared implements MediaPlayer.OnPreparedListener {

		RelativeLayout seekBarLayout;
		ProgressBar progressBar;
		VideoView videoView;
		ImageView btn_video;
		SeekBar seekBar;
		
	    public OnPrepared(RelativeLayout seekBarLayout,ProgressBar progressBar,VideoView videoView,ImageView btn_video,SeekBar seekBar ) {
	        this.seekBarLayout = seekBarLayout;
	        this.progressBar = progressBar;
	        this.videoView = videoView;
	        this.btn_video = btn_video;
	        this.seekBar = seekBar;
	    }
		    @Override
		    public void onPrepared(MediaPlayer mediaplayer) {
		    	seekBarLayout.setVisibility(View.VISIBLE);
		    	progressBar.setVisibility(View.GONE);
		    	videoView.seekTo(0);
		    	//设置进度条最大值
		    	seekBar.setMax(videoView.getDuration());
		    	// 开始播放视频
		    	mediaplayer.start();
		    }
		}
	
	/**
	 * Holds the item bound when it was made; at the end of the video it restores the cover and
	 * play icon, clears isPlay and refreshes so getView settles the row in its stopped state.
	 */
	public class OnCompletion implements MediaPlayer.OnCompletionListener {
		
		DuanziItem item;
		RelativeLayout seekBarLayout;
		ImageView video_img;
		ImageView btn_video;
		
		
		public OnCompletion(DuanziItem item,RelativeLayout seekBarLayout,ImageView video_img,ImageView btn_video) {
	        this.item = item;
	        this.seekBarLayout = seekBarLayout;
	        this.video_img = video_img;
	        this.btn_video = btn_video;
	    }

	    @Override
	    public void onCompletion(MediaPlayer mediaplayer) {
	    	seekBarLayout.setVisibility(View.GONE);
	    	video_img.setVisibility(View.VISIBLE);
	    	btn_video.setVisibility(View.VISIBLE);
	    	mediaplayer.stop();
	    	item.setIsPlay(false);
	    	notifyDataSetChanged();
	    }
	}
	
	class ViewHolder {
		RelativeLayout seekBarLayout;
		RelativeLayout seekBar;
		TextView time;
		TextView txt_content;
		TextView txt_praise;
		TextView txt_hate;
		TextView txt_comment;
		VideoView videoView;
		Button btn_full;
		Button btn_play;
		ImageView video_img;
		ImageView btn_video;
		ProgressBar progressBar;
		SeekBar skbProgress;
	}

	
	
    /**
     * Links a row's SeekBar with its VideoView in both directions: dragging seeks the video, and a
     * timer pushes the playback position into the bar.
     */
    public class OnSeekBarChange implements SeekBar.OnSeekBarChangeListener{
		
		VideoView videoView;
		SeekBar seekBar;
		public OnSeekBarChange(VideoView videoView,SeekBar seekBar) {
	        this.videoView = videoView;
	        this.seekBar = seekBar;
	    	// mTimer and mTimerTask are field initializers, so they already exist when the
	    	// constructor body runs this; the task runs at once and then every 1000 ms.
	    	mTimer.schedule(mTimerTask, 0, 1000);
	    }

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			int progress=seekBar.getProgress();
            // A seek happens only while playing; dragging a paused or stopped video changes the
            // bar but not the playback position.
            if(videoView!=null&&videoView.isPlaying()){
                    videoView.seekTo(progress);
            }
		}
		
		private Timer mTimer = new Timer();
		// 每秒在播放时刷新进度
		private TimerTask mTimerTask = new TimerTask(){
			@Override
			public void run() {
				if(videoView.isPlaying()){
					handleProgress.sendEmptyMessage(0);
				}
			}
		};

		
		/**
		 * The handler is built during construction on the thread that runs getView, normally the
		 * main thread, so the timer thread only posts a message and the SeekBar is changed on that
		 * thread.
		 */
		private Handler handleProgress = new Handler() {
			
	        @Override
	        public void handleMessage(Message msg) {             
	            
	        	int position = videoView.getCurrentPosition(); 
	        	
	            seekBar.setProgress(position);
	                       
	        }
	    };
		
	}

    
}
