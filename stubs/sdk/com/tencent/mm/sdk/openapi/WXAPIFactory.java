// Stand-in for the WeChat SDK's WXAPIFactory: its IWXAPI accepts the registration.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}
		};
	}
}
