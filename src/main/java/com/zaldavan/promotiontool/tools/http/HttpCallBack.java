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
}
