/*
 * Holds one message-centre entry as ten strings: id, owner uid, type, title, body, extra content,
 * time and three addresses. Each field is stored as given with no checks; all but activityUrl have
 * a getter, and activityUrl can only be set.
 */
package com.zaldavan.promotiontool.bean;

/**
 * One message of the message centre.
 */
public class MessageItem {
	private String id;
	private String uid;
	/**
	 * Free text; nothing here limits its values, so code that branches on it must handle values it
	 * does not know.
	 */
	private String type;
	private String title;
	private String content;
	private String addContent;
	private String createTime;
	private String imgUrl;
	private String imgMsgUrl;
	private String activityUrl;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getType() {
		return type;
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
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAddContent() {
		return addContent;
	}
	public void setAddContent(String addContent) {
		this.addContent = addContent;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getImgMsgUrl() {
		return imgMsgUrl;
	}
	public void setImgMsgUrl(String imgMsgUrl) {
		this.imgMsgUrl = imgMsgUrl;
	}
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
}
