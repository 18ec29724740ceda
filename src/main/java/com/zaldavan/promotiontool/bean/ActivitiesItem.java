/*
 * Holds one activity's fields as strings filled one by one through setters. flag starts as an
 * empty string rather than null, so getFlag returns a non-null value unless setFlag is given null.
 * Times are kept as the strings passed in, with no parsing or checking here.
 */
package com.zaldavan.promotiontool.bean;

/**
 * An activity. flag is "end" for finished ones.
 */
public class ActivitiesItem {
	private String id;
	private String pid;
	private String title;
	private String viceTitle;
	private String status;
	private String description;
	private String isextra;
	private String imageurl;
	private String url;
	private String startTime;
	private String endTime;
	private String createTime;
	private String cutoffTime;
	/**
	 * Defaults to an empty string, so a fresh item never equals "end" before setFlag runs.
	 */
	private String flag = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getViceTitle() {
		return viceTitle;
	}
	public void setViceTitle(String viceTitle) {
		this.viceTitle = viceTitle;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setIsextra(String isextra) {
		this.isextra = isextra;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCutoffTime() {
		return cutoffTime;
	}
	public void setCutoffTime(String cutoffTime) {
		this.cutoffTime = cutoffTime;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
