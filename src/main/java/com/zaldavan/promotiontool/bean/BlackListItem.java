/*
 * Holds one blocked user's fields as strings. targetUid, nickname, picture address and signature
 * have getters, while type, uid and user_name are stored through their setters.
 */
package com.zaldavan.promotiontool.bean;

/**
 * One user on the black list.
 */
public class BlackListItem {
	/**
	 * Kept separately from uid; this class stores both and does not relate them.
	 */
	private String targetUid;
	private String type;
	private String uid;
	private String user_name;
	private String user_nickName;
	private String user_personImgUrl;
	private String user_qianMing;

	public String getTargetUid() {
		return targetUid;
	}
	public void setTargetUid(String targetUid) {
		this.targetUid = targetUid;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getUser_nickName() {
		return user_nickName;
	}
	public void setUser_nickName(String user_nickName) {
		this.user_nickName = user_nickName;
	}
	public String getUser_personImgUrl() {
		return user_personImgUrl;
	}
	public void setUser_personImgUrl(String user_personImgUrl) {
		this.user_personImgUrl = user_personImgUrl;
	}
	public String getUser_qianMing() {
		return user_qianMing;
	}
	public void setUser_qianMing(String user_qianMing) {
		this.user_qianMing = user_qianMing;
	}
}
