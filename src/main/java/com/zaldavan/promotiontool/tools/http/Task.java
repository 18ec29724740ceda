package com.zaldavan.promotiontool.tools.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.view.MyProgressDialog;

/**
 * A request that runs off the main thread; its HttpHandler brings the outcome back to the main
 * thread: 6 shows the loading text, 7 tells there is no network, 3 hands the reply to
 * onRequestEnd and 4 calls onRequestFailed.
 */
public abstract class Task implements Runnable {
	protected HttpCallBack mCallback;
	protected Context mContext;
	protected String loadingMsg;
	protected Handler mainHandler;
	private MyProgressDialog progressDialog;
	/**
	 * The routing keys, the callback's and the application's, as they were when the request was
	 * made; they are put back before its reply, as later requests may have changed them.
	 */
	protected String httpType, appHttpType;

	public abstract void runTask();

	@Override
	public void run() {
		runTask();
	}

	/** With no network the constructor has queued message 7, and nothing is sent. */
	public void load() {
		if (!mainHandler.hasMessages(7)) {
			HttpManager.getInstance().getHttpService().submit(this);
		}
	}

	protected void initLoading() {
		if (!TextUtils.isEmpty(loadingMsg) && mContext instanceof Activity) {
			progressDialog = new MyProgressDialog(mContext, loadingMsg);
		}
	}

	private void dismissLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected class HttpHandler extends Handler {

		public HttpHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 6) {
				mCallback.setHttpType(httpType);
				TuiXiangApplication.getInstance().setHttpType(appHttpType);
			}
			switch (msg.what) {
			case 6:
				if (progressDialog != null && !((Activity) mContext).isFinishing()) {
					progressDialog.show();
				}
				break;
			case 7:
				if (mContext != null) {
					Toast.makeText(mContext, "网络连接不可用，请检查网络", Toast.LENGTH_SHORT).show();
				}
				mCallback.onRequestFailed();
				break;
			case 3:
				dismissLoading();
				mCallback.onRequestEnd((String) msg.obj);
				break;
			case 4:
				dismissLoading();
				mCallback.onRequestFailed();
				break;
			}
		}
	}
}
