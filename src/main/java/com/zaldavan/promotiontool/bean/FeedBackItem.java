/*
 * Mutable record of one feedback entry: eight String fields with plain accessors and no initial
 * values. The image path and the reply content and time are each a single String, so a feedback
 * with several images or replies fits only if the caller picks one or joins them before calling
 * the setter.
 */
package com.zaldavan.promotiontool.bean;

public class FeedBackItem {
	private String contact;
	private String content ;
	/**
	 * Times are kept as raw Strings, and no format is checked or imposed here.
	 */
	private String createTime;
	private String feedBackImageList_path;
	private String feedBackReplyList_content;
	private String feedBackReplyList_createTime;
	private String user_id;
	private String user_personImgUrl;
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getFeedBackImageList_path() {
		return feedBackImageList_path;
	}
	public void setFeedBackImageList_path(String feedBackImageList_path) {
		this.feedBackImageList_path = feedBackImageList_path;
	}
	public String getFeedBackReplyList_content() {
		return feedBackReplyList_content;
	}
	public void setFeedBackReplyList_content(String feedBackReplyList_content) {
		this.feedBackReplyList_content = feedBackReplyList_content;
	}
	public String getFeedBackReplyList_createTime() {
		return feedBackReplyList_createTime;
	}
	public void setFeedBackReplyList_createTime(String feedBackReplyList_createTime) {
		this.feedBackReplyList_createTime = feedBackReplyList_createTime;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_personImgUrl() {
		return user_personImgUrl;
	}
	public void setUser_personImgUrl(String user_personImgUrl) {
		this.user_personImgUrl = user_personImgUrl;
	}
}
