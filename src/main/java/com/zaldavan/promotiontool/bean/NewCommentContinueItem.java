/*
 * Mutable record of a follow-up comment that links its writer (fromnickname, continueuserid) to
 * the person it replies to (tonickname, continueuid). All twelve fields are Strings that start
 * null, with getters and setters that store values unchanged. The isflag field marks whether the
 * comment answers someone else.
 */
package com.zaldavan.promotiontool.bean;

/**
 * 发表评论的继续评论
 */
public class NewCommentContinueItem {

	private String addtime; //时间
	private String content;
	private String continuetuxiang; //头像
	private String conpicture;//需要评论的图片
	private String continueuid; // 给那个人评论
	private String fromnickname;//自己的昵称
	private String likesnum;
	private String tonickname;//给谁评论的昵称
	private String continueuserid;//自己id
	/**
	 * Because this is kept as a String, readers check its text code, and the setter accepts values
	 * other than the two listed.
	 */
	private String isflag;//1：判断回复是否给别人留言 0：没有回复任何别人
	
	/**
	 * tonickname goes with continueuid, the target of the reply, while fromnickname goes with
	 * continueuserid, the writer; keep each pair consistent when filling the record.
	 */
	public String getTonickname() {
		return tonickname;
	}

	public void setTonickname(String tonickname) {
		this.tonickname = tonickname;
	}

	public String getIsflag() {
		return isflag;
	}

	public void setIsflag(String isflag) {
		this.isflag = isflag;
	}
	/**
	 * continuestatus and id are declared after some accessors, but that placement changes nothing:
	 * both still start null like the other fields.
	 */
	private String continuestatus;
	
	private String id;


	public String getContinuestatus() {
		return continuestatus;
	}

	public void setContinuestatus(String continuestatus) {
		this.continuestatus = continuestatus;
	}

	public String getConpicture() {
		return conpicture;
	}

	public void setConpicture(String conpicture) {
		this.conpicture = conpicture;
	}

	public String getContinueuid() {
		return continueuid;
	}

	public void setContinueuid(String continueuid) {
		this.continueuid = continueuid;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContinuetuxiang() {
		return continuetuxiang;
	}

	public void setContinuetuxiang(String continuetuxiang) {
		this.continuetuxiang = continuetuxiang;
	}

	public String getContinueuserid() {
		return continueuserid;
	}

	public void setContinueuserid(String continueuserid) {
		this.continueuserid = continueuserid;
	}

	public String getFromnickname() {
		return fromnickname;
	}

	public void setFromnickname(String fromnickname) {
		this.fromnickname = fromnickname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLikesnum() {
		return likesnum;
	}

	public void setLikesnum(String likesnum) {
		this.likesnum = likesnum;
	}


}
