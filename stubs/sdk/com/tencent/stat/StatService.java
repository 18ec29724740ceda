// Stand-in for the Tencent MTA stat SDK: accepts calls and does nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
