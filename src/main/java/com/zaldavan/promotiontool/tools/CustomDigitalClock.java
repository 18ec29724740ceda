/*
 * Counts down to endTime on the view's own message queue. setEndTime resets the state and runs the
 * ticker at once. The ticker shows the remaining time and reposts itself until the time is used
 * up, then blanks the text and calls timeEnd. remainFiveMinutes fires once per setEndTime, on the
 * first tick at or under five minutes, and detaching the view stops the ticks.
 */
package com.zaldavan.promotiontool.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文本：每秒显示距结束时间的剩余时间，结束时回调timeEnd，剩余5分钟时回调remainFiveMinutes
 */
public class CustomDigitalClock extends TextView {
	private long endTime;
	private boolean fiveMinutesNotified;
	private ClockListener clockListener;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			long remain = endTime - System.currentTimeMillis();
			if (remain <= 0) {
				setText("");
				if (clockListener != null) {
					clockListener.timeEnd();
				}
				return;
			}
			if (remain <= 5 * 60 * 1000 && !fiveMinutesNotified) {
				fiveMinutesNotified = true;
				if (clockListener != null) {
					clockListener.remainFiveMinutes();
				}
			}
			long s = remain / 1000;
			long days = s / 86400;
			// For example, 90061 seconds left shows as "1天01:01:01".
			String time = String.format("%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60);
			setText(days > 0 ? days + "天" + time : time);
			// Waits only until the next whole second of remaining time, so the text changes on
			// second boundaries; for example, 4300 ms left posts after 300 ms.
			postDelayed(this, 1000 - remain % 1000);
		}
	};

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置结束时间(毫秒)，0表示已结束 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
		fiveMinutesNotified = false;
		removeCallbacks(ticker);
		ticker.run();
	}

	public void setClockListener(ClockListener clockListener) {
		this.clockListener = clockListener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(ticker);
	}

	public interface ClockListener {
		void timeEnd();

		void remainFiveMinutes();
	}
}
