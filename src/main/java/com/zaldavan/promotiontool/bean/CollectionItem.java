/*
 * Holds one saved article's fields as strings plus isCheck, a boolean that starts false, so every
 * item begins unmarked until setIsCheck(true) is called.
 */
package com.zaldavan.promotiontool.bean;

/**
 * An article in the user's favourites; isCheck marks it for removal.
 */
public class CollectionItem {
	/**
	 * id, cid and sid are three separate string ids, each returned exactly as set.
	 */
	private String id;
	private String cid;
	private String sid;
	private String type;
	private String title;
	private String source;
	private String preview;
	private String publishTime;
	private String createTime;
	private boolean isCheck;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getPreview() {
		return preview;
	}
	public void setPreview(String preview) {
		this.preview = preview;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public boolean getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
