/*
 * Holds one feedback entry: text fields, a list of picture paths and a list of replies. The reply
 * list starts empty and non-null, while imagePath stays null until setImagePath runs, so only
 * imagePath needs a null check unless setFeedBackReplyList is given null.
 */
package com.zaldavan.promotiontool.bean;

import java.util.ArrayList;

/**
 * One feedback of the user with its pictures and replies; isTip marks the hint row shown when
 * there is none.
 */
public class FeedBackInfoItem {
	private String acceptflag;
	private String bossid;
	private String contact;
	private String content;
	private String createTime;
	private ArrayList<String> imagePath;
	/**
	 * A new item has zero replies rather than null; the setter replaces the list object itself
	 * instead of copying into it.
	 */
	private ArrayList<FeedBackReplyListItem> feedBackReplyList = new ArrayList<FeedBackReplyListItem>();
	/**
	 * False by default, so only items given setIsTip(true) act as the hint row.
	 */
	private boolean isTip;

	public void setAcceptflag(String acceptflag) {
		this.acceptflag = acceptflag;
	}
	public void setBossid(String bossid) {
		this.bossid = bossid;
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
	public ArrayList<String> getImagePath() {
		return imagePath;
	}
	public void setImagePath(ArrayList<String> imagePath) {
		this.imagePath = imagePath;
	}
	public ArrayList<FeedBackReplyListItem> getFeedBackReplyList() {
		return feedBackReplyList;
	}
	public void setFeedBackReplyList(ArrayList<FeedBackReplyListItem> feedBackReplyList) {
		this.feedBackReplyList = feedBackReplyList;
	}
	public boolean getIsTip() {
		return isTip;
	}
	public void setIsTip(boolean isTip) {
		this.isTip = isTip;
	}
}
