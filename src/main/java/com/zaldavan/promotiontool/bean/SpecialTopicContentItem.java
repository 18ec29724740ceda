/*
 * Holds one item of a topic as strings, exposed both as public fields and through getters and
 * setters that read and write those same fields.
 */
package com.zaldavan.promotiontool.bean;

public class SpecialTopicContentItem {
    public String cId;
    public String topicId;
    public String digest;
    public String title; 
    public String imgSrc;
    public String commentCount;
    public String ptime;
    /**
     * readStatus is set to "0" both here and in the constructor, while every other field stays
     * null until it is set, so code reading the public fields directly must allow for null.
     */
    public String readStatus = "0";
	public SpecialTopicContentItem() {
        this.readStatus = "0";
	}
	/**
	 * The accessors are named Cid but work on the field cId; both forms reach the same value.
	 */
	public void setCid(String cId) {
		this.cId = cId;
	}
	public String getCid() {
		return cId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public String getTopicId() {
		return topicId;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	public String getDigest() {
		return digest;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}
	public String getImgSrc() {
		return imgSrc;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setPtime(String ptime) {
		this.ptime = ptime;
	}
	public String getPtime() {
		return ptime;
	}
    /**
     * Stores any string as given, null included, replacing the "0" default.
     */
    public void setReadStatus(String status) {
        this.readStatus = status;
    }
    
    public String getReadStatus(){
        return readStatus;
    }
}
