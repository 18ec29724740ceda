package com.zaldavan.promotiontool.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a "yyyy-MM-dd HH:mm:ss" time into text relative to now.
 */
public class TimeDifference {

	/** "刚刚", "N分钟前", "N小时前", "昨天", "前天", "N天前" up to ten days, then the date. */
	public static String friendly_time(String time) {
		Date date = DateUtil.stringToDate(time);
		if (date == null) {
			return time;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		long days = minutes / (24 * 60);
		if (days == 1) {
			return "昨天";
		} else if (days == 2) {
			return "前天";
		} else if (days <= 10) {
			return days + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}
}
