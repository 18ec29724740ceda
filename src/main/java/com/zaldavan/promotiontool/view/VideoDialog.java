/*
 * Opens a styled dialog that plays the video at the given path or URL. After the layout is set, a
 * delayed handler message adds a platform VideoView filling the dialog's container, turns it 90
 * degrees and starts playback.
 */
package com.zaldavan.promotiontool.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldavan.promotiontool.R;

public class VideoDialog extends AlertDialog {
	String url;
	Context context;

	public VideoDialog(Context context, String url) {
		super(context,R.style.dialog);
		this.context = context;
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_dialog);
		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.video_layout);

		// The handler belongs to the thread running onCreate, so handleMessage runs there 200 ms
		// later, after onCreate has returned and the dialog layout is in place.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				final android.widget.VideoView videoView = new android.widget.VideoView(context);

				layout.addView(videoView, mLayoutParams);
				// A positive rotation of 90 degrees turns the video a quarter turn clockwise
				// inside its container.
				videoView.setRotation(90);
				videoView.setVideoPath(url);
				videoView.requestFocus();
				videoView.start();
				super.handleMessage(msg);
			}
		}.sendEmptyMessageDelayed(0, 200);

	}
}
