package com.zaldavan.promotiontool.tools;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers: times, input formats, app version, network and device facts.
 */
public class Utility {

	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** The current time as "yyyy-MM-dd HH:mm:ss". */
	public static String getNowTime() {
		return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
	}

	/** The current time in milliseconds, for URLs that must not be cached. */
	public static String getNowMillis() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** "yyyy-MM-dd HH:mm:ss" shortened to its date; other text comes back as it is. */
	public static String parseTime(String time) {
		try {
			Date date = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time);
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
		} catch (ParseException e) {
			return time;
		}
	}

	/** The weekday of a date, "周日" to "周六". */
	public static String getWeekOfDate(Date date) {
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** Seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
	public static String secToTime(int time) {
		int hour = time / 3600;
		int minute = time % 3600 / 60;
		int second = time % 60;
		if (hour > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
		}
		return String.format(Locale.US, "%02d:%02d", minute, second);
	}

	/** The items joined by the separator. */
	public static String listToString(ArrayList<String> list, char separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	/** A mainland mobile number: 11 digits starting with 13 to 19. */
	public static boolean isMobile(String str) {
		return str.matches("^1[3-9]\\d{9}$");
	}

	/** A fixed-line number, with or without its area code. */
	public static boolean isPhone(String str) {
		return str.matches("^(0\\d{2,3}-?)?\\d{7,8}$");
	}

	public static boolean isEmail(String str) {
		return str.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** The password format: 6 to 16 letters or digits. */
	public static boolean isPassword(String str) {
		return str.matches("^[A-Za-z0-9]{6,16}$");
	}

	/** The TuiXiang account format: a letter, then 5 to 15 letters, digits or underscores. */
	public static boolean tuiXiangAccount(String str) {
		return str.matches("^[A-Za-z][A-Za-z0-9_]{5,15}$");
	}

	/** The app's versionName. */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	/** The app's versionCode. */
	public static int appVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}

	/** True when the build properties are those of an emulator. */
	public static boolean isEmulator(Context context) {
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| Build.PRODUCT.startsWith("sdk") || "google_sdk".equals(Build.PRODUCT);
	}

	/** "wifi" or "mobile" for the connected network, or null when offline. */
	public static String getNetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return null;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/** The device id the telephony service reports (IMEI or MEID). */
	public static String getphoneMeid(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/** The first IPv4 address that is not a loopback address, or null. */
	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getKernelVersion() {
		return System.getProperty("os.version");
	}

	/** The size of the internal storage in bytes. */
	public static long readSystem() {
		return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
	}
}
