/*
 * Mutable holder for one direct fan entry: six String fields, each read and written through a
 * plain getter and setter pair with no checks or conversion, and each null until its setter is
 * called.
 */
package com.zaldavan.promotiontool.bean;

public class DirectFansItem {
	/**
	 * Counts, time and money are all kept as Strings, so callers must parse them before doing
	 * arithmetic or comparisons.
	 */
	private String fanscount;//该用户直推粉丝粉丝数
	private String nickName;//粉丝姓名
	private String nowTime;//关注时间
	private String uid;//用户ID
	private String money;//转发成功的金钱
	private String usertouxiang;//头像路径
	
	
	
	public String getFanscount() {
		return fanscount;
	}
	public void setFanscount(String fanscount) {
		this.fanscount = fanscount;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getNowTime() {
		return nowTime;
	}
	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getUsertouxiang() {
		return usertouxiang;
	}
	public void setUsertouxiang(String usertouxiang) {
		this.usertouxiang = usertouxiang;
	}
	
	
	

}
