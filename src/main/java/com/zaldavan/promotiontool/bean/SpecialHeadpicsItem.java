/*
 * Holds one head picture of a special topic: its id, the topic's specialId, cid, title, two tags,
 * image source and comment count. All eight are strings with setters only, so the class offers no
 * way to read them back.
 */
package com.zaldavan.promotiontool.bean;

/**
 * A head picture of a special topic.
 */
public class SpecialHeadpicsItem {
	private String id;
	private String specialId;
	private String cid;
	private String title;
	private String tag;
	private String docTag;
	private String imgSrc;
	private String commentCount;

	public void setId(String id) {
		this.id = id;
	}
	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setDocTag(String docTag) {
		this.docTag = docTag;
	}
	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
}
