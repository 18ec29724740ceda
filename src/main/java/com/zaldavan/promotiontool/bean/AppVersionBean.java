/*
 * Holds the version-check reply as strings plus items, a list of string lists. items stays null
 * until setItems is called, so readers must check it before iterating.
 */
package com.zaldavan.promotiontool.bean;

import java.util.List;

/**
 * Reply of the version check; each item is one line of the release notes.
 */
public class AppVersionBean {
	private String resultCode;
	private String log;
	private String publishTime;
	private String url;
	private String versionName;
	/**
	 * Nested lists, stored by reference as passed to setItems.
	 */
	private List<List<String>> items;

	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getLog() {
		return log;
	}
	public void setLog(String log) {
		this.log = log;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public List<List<String>> getItems() {
		return items;
	}
	public void setItems(List<List<String>> items) {
		this.items = items;
	}
}
