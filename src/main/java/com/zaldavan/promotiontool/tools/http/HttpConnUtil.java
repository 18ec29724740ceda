package com.zaldavan.promotiontool.tools.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpConnUtil {

	/**
	 * Whether a network is connected; a null context (a detached fragment) is not asked and
	 * counts as connected.
	 */
	public static boolean checkNetworkConnectionState(Context context) {
		if (context == null) {
			return true;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
