package com.zaldavan.promotiontool.tools.http;

/**
 * http请求成功失败的回调接口
 */
public interface HttpCallBack {
	/**
	 * 请求结束，回调
	 * @param result 请求成功返回的数据
	 */
	public void onRequestEnd(String result);
	
	/**
	 * 请求失败，回调
	 */
	public void onRequestFailed();

	/**
	 * The callback's own routing key (its httpType), read as a request is made; a screen without
	 * one has none.
	 */
	default String getHttpType() {
		return null;
	}

	/** Puts back the key that was read as the request was made, just before its reply. */
	default void setHttpType(String httpType) {
	}
}
