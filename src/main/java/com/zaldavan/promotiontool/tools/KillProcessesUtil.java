package com.zaldavan.promotiontool.tools;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class KillProcessesUtil {

	/** Asks the system to kill the background processes of the running packages other than this one. */
	public static void killBackgroundProcesses(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return;
		}
		for (RunningAppProcessInfo info : processes) {
			for (String pkg : info.pkgList) {
				if (!pkg.equals(context.getPackageName())) {
					am.killBackgroundProcesses(pkg);
				}
			}
		}
	}
}
