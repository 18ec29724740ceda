/*
 * Single shared entry point for HTTP calls. Each public request method wraps its URL, loading
 * message, verb and, for POST, form data into a new HttpRequest bound to the caller's callback,
 * then calls load on it. The instance also holds a swappable ExecutorService, which is a
 * single-thread scheduled executor by default.
 */
package com.zaldavan.promotiontool.tools.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpManager {

	private volatile static HttpManager httpManager;

	public ExecutorService getHttpService() {
		return httpService;
	}

	public void setHttpService(ExecutorService httpService) {
		this.httpService = httpService;
	}

	private ExecutorService httpService = Executors
			.newSingleThreadScheduledExecutor();

	/**
	 * http请求支持的两种请求方式
	 */
	public enum E_HTTP_TYPE {
		GET, POST;
	}

	private HttpManager() {

	}

	/**
	 * Locks on the class on every call, not only the first, so the lazy creation happens once even
	 * when first calls run concurrently.
	 */
	public static HttpManager getInstance() {

		synchronized (HttpManager.class) {
			if (null == httpManager) {
				httpManager = new HttpManager();
			}
		}
		return httpManager;
	}

	private void requestGet(final String url, final String loadingMsg,
			final E_HTTP_TYPE mHttp_TYPE, final HttpCallBack callBack) {
		HttpRequest request = new HttpRequest(url, loadingMsg, mHttp_TYPE,
				callBack);
		request.load();
	}

	private void requestPost(final String url, final String loadingMsg,
			final E_HTTP_TYPE mHttp_TYPE, final String data,
			final HttpCallBack callBack) {
		HttpRequest request = new HttpRequest(url, loadingMsg, mHttp_TYPE,
				data, callBack);
		request.load();
	}

	public void requestGet(final String url, final String loadingMsg,
			final HttpCallBack callBack) {
		requestGet(url, loadingMsg, E_HTTP_TYPE.GET, callBack);
	}

	/**
	 * Takes data before loadingMsg, the reverse of the private overload it forwards to, so callers
	 * must keep this public order.
	 */
	public void requestPost(final String url, final String data,
			final String loadingMsg, final HttpCallBack callBack) {
		requestPost(url, loadingMsg, E_HTTP_TYPE.POST, data, callBack);
	}

}
