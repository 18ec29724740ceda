/*
 * Holds the text and creation time of one feedback reply as two strings, set and read through
 * plain accessors; neither value is checked or parsed.
 */
package com.zaldavan.promotiontool.bean;

/**
 * One reply to a feedback.
 */
public class FeedBackReplyListItem {
	private String content;
	private String createTime;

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
}
