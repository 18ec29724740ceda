/*
 * Mutable record of one fan or user row, with sixteen String fields, each behind a getter and
 * setter that neither checks nor converts. Flags such as isFollow, isFan, isfriend and isUser are
 * held as Strings, so readers compare text codes rather than booleans. Numeric values such as
 * balance and fansCount must be parsed before use. No field has an initializer, so every getter
 * returns null until its setter is called.
 */
package com.zaldavan.promotiontool.bean;

public class FansItem {
	private String name;//姓名
	private String strUid;
	private String nickName;//昵称
	private String personImgUrl;
	private String qianMing;//签名
	private String authorizeId;//验证码
	private String baiduUserId;
	private String tuxiang;
	/**
	 * This field name starts with a capital letter, which is why setBlist can assign it without
	 * this.
	 */
	private String Blist;
	private String isUser;
	private String isfriend;
	private String sinaStatus;
	private String balance;//金额
	private String fansCount;//粉丝数量
	/**
	 * The setter stores any string unchanged, so codes other than the two described pass through
	 * without error.
	 */
	private String isFollow;//0为未关注，1为已经关注
	private String isFan;
	
	public String getIsFan() {
		return isFan;
	}
	public void setIsFan(String isFan) {
		this.isFan = isFan;
	}
	public String getIsfriend() {
		return isfriend;
	}
	public void setIsfriend(String isfriend) {
		this.isfriend = isfriend;
	}
	public String getSinaStatus() {
		return sinaStatus;
	}
	public void setSinaStatus(String sinaStatus) {
		this.sinaStatus = sinaStatus;
	}
	public String getFansCount() {
		return fansCount;
	}
	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}
	public String getTuxiang() {
		return tuxiang;
	}
	public void setTuxiang(String tuxiang) {
		this.tuxiang = tuxiang;
	}
	public String getBlist() {
		return Blist;
	}
	public void setBlist(String blist) {
		// This assignment works only because the parameter is named blist; if the parameter were
		// renamed Blist, it would shadow the field and the line would assign the parameter to
		// itself.
		Blist = blist;
	}
	public String getIsUser() {
		return isUser;
	}
	public void setIsUser(String isUser) {
		this.isUser = isUser;
	}
	public String getStrUid() {
		return strUid;
	}
	public void setStrUid(String strUid) {
		this.strUid = strUid;
	}
	public String getAuthorizeId() {
		return authorizeId;
	}
	public void setAuthorizeId(String authorizeId) {
		this.authorizeId = authorizeId;
	}
	public String getBaiduUserId() {
		return baiduUserId;
	}
	public void setBaiduUserId(String baiduUserId) {
		this.baiduUserId = baiduUserId;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getPersonImgUrl() {
		return personImgUrl;
	}
	public void setPersonImgUrl(String personImgUrl) {
		this.personImgUrl = personImgUrl;
	}
	
	
	public String getQianMing() {
		return qianMing;
	}
	public void setQianMing(String qianMing) {
		this.qianMing = qianMing;
	}
	/**
	 * @return the isFollow
	 */
	public String getIsFollow() {
		return isFollow;
	}
	/**
	 * @param isFollow the isFollow to set
	 */
	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}
	
}
