// Stand-in for ShareSDK's entry class: hands out stand-in platforms.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Empty here, whereas ShareSDK's initSDK sets the SDK up.
	 */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}

	public static void logDemoEvent(int event, Platform platform) {
	}
}
