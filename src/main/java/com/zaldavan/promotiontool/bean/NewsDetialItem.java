/*
 * Carries the full view of one article: ids, title, source, time, preview, body, share count,
 * collect flag, comment result and link, all as strings stored without checks. Getters exist for
 * id, sid, title, source, createTime, preview, isCollect, commentResult and linkUrl; bossid,
 * skipType, detail and shareCount can only be set here.
 */
package com.zaldavan.promotiontool.bean;

/**
 * The body of an article and its counts.
 */
public class NewsDetialItem {
	private String id;
	private String sid;
	private String bossid;
	private String title;
	private String source;
	private String createTime;
	private String skipType;
	private String preview;
	private String detail;
	private String shareCount;
	/**
	 * A string flag, so compare it as text; nothing here fixes which values mean collected.
	 */
	private String isCollect;
	private String commentResult;
	private String linkUrl;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setBossid(String bossid) {
		this.bossid = bossid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setSkipType(String skipType) {
		this.skipType = skipType;
	}
	public String getPreview() {
		return preview;
	}
	public void setPreview(String preview) {
		this.preview = preview;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}
	public String getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
	public String getCommentResult() {
		return commentResult;
	}
	public void setCommentResult(String commentResult) {
		this.commentResult = commentResult;
	}
	/**
	 * Spelled getlinkUrl, unlike setLinkUrl; call it by this exact name.
	 */
	public String getlinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
