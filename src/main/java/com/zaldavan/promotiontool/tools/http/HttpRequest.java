/*
 * Runs one HTTP GET or POST as a Task and reports back by sending Android messages to a handler
 * rather than calling the callback directly. The constructor captures the callback, its routing
 * key and the application-wide key, and derives a Context from an Activity or support Fragment
 * callback. It then checks connectivity and posts message 7, or message 6 after initLoading.
 * runTask picks getRequest or postRequest by verb. Both send what=3 with the UTF-8 body on HTTP
 * 200, and what=4 on any other status or on an exception.
 */
package com.zaldavan.promotiontool.tools.http;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.zaldavan.promotiontool.TuiXiangApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpRequest extends Task {
	private String mUrl;
	/**
	 * POST unless the constructor is given another verb; runTask treats every value other than GET
	 * as POST.
	 */
	private HttpManager.E_HTTP_TYPE mHttp_TYPE = HttpManager.E_HTTP_TYPE.POST;
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getmUrl() {
		return mUrl;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public HttpRequest(String url, String _loadingMsg,
                       HttpManager.E_HTTP_TYPE http_TYPE, HttpCallBack callback) {
		mUrl = url;
		// callback must be non-null, because getHttpType is called on it on the next line.
		mCallback = callback;
		httpType = callback.getHttpType();
		appHttpType = TuiXiangApplication.getInstance().getHttpType();
		// For any other callback type, mContext is left as this constructor found it.
		if (mCallback instanceof Activity) {
			mContext = (Context) mCallback;
		} else if (mCallback instanceof Fragment) {
			mContext = ((Fragment) callback).getActivity();
		}
		mHttp_TYPE = http_TYPE;
		this.loadingMsg = _loadingMsg;
		// mainHandler is created only if none exists yet, so an existing handler is reused.
		if (mainHandler == null)
			mainHandler = new HttpHandler();
		if (!HttpConnUtil.checkNetworkConnectionState(mContext)) {
			mainHandler.sendEmptyMessage(7);
		} else {
			this.initLoading();
			mainHandler.sendEmptyMessage(6);
		}
	}
	
	public HttpRequest(String url, String _loadingMsg,
                       HttpManager.E_HTTP_TYPE http_TYPE, String data, HttpCallBack callback) {
		this(url, _loadingMsg, http_TYPE, callback);
		// data is still null for the whole delegating constructor, including when that constructor
		// sends its message.
		this.data = data;
	}

	public String getUrl() {
		return mUrl;
	}

	@Override
	public void runTask() {
		System.out.println("runTask#mUrl=" + mUrl);
		if (mHttp_TYPE == HttpManager.E_HTTP_TYPE.GET) {
			getRequest();
		} else {
			postRequest();
		}
	}
	
	/**
	 * 使用HttpGet方式请求数据
	 */
	private void getRequest() {
		HttpGet httpGet = new HttpGet(mUrl);
		// Each request builds its own client and shuts its connection manager down in finally, on
		// success or failure. No timeouts are set here, unlike the POST path.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResp = httpClient.execute(httpGet);
			if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(httpResp.getEntity(),
						"UTF-8");

				System.out.println("HttpGet方式请求成功，返回数据如下：");
				System.out.println("result=" + result);

				Message msg = new Message();
				msg.what = 3;
				msg.obj = result;
				mainHandler.sendMessage(msg);
			} else {
				System.out.println("HttpGet方式请求失败");

				Message msg = new Message();
				msg.what = 4;
				mainHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			System.out.println("HttpGet方式请求失败");
			Message msg = new Message();
			msg.what = 4;
			mainHandler.sendMessage(msg);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * 使用HttpPost方式请求数据
	 */
	private void postRequest() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			// The whole payload goes as one form field named inputParameters, so data "a&b" is
			// sent URL-encoded as inputParameters=a%26b.
			HttpPost httpPost = new HttpPost(mUrl);

			// 使用NameValuePair来保存要传递的Post参数
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			// 添加要传递的参数
			nameValuePair.add(new BasicNameValuePair("inputParameters", data));
			// 设置字符集
			HttpEntity httpEntity = new UrlEncodedFormEntity(nameValuePair,
					"UTF-8");
			// 请求httpRequest
			httpPost.setEntity(httpEntity);

			// 20000 ms, that is 20 s, applies both to connecting and to waiting between reads of
			// the response.
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);

			HttpResponse httpResp = httpClient.execute(httpPost);
			if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(httpResp.getEntity(),
						"UTF-8");

				System.out.println("HttpPost方式请求成功，返回数据如下：");
				System.out.println("result=" + result);

				Message msg = new Message();
				msg.what = 3;
				msg.obj = result;
				mainHandler.sendMessage(msg);
            } else {
				System.out.println("HttpPost方式请求失败");

				Message msg = new Message();
				msg.what = 4;
				mainHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			System.out.println("HttpPost方式请求失败");
			Message msg = new Message();
			msg.what = 4;
			mainHandler.sendMessage(msg);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
