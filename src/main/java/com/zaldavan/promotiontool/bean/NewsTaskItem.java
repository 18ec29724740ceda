/*
 * Stores eighteen string values for one item, with no constructor of its own and no logic beyond
 * plain assignment and return. Every field begins as null, so each getter returns null until its
 * matching setter has been called.
 */
package com.zaldavan.promotiontool.bean;

public class NewsTaskItem {

	/**
	 * Nothing in the class replaces these null initializers, so callers must null-check before
	 * comparing or parsing any value.
	 */
	private  String id =null , coppercoming  = null ,  goldcoming  = null , newTask  = null , 
			   gold  = null  , copper  = null  ,  money = null ,  newnum  = null , newnuit  = null , 
			   newhandNum  = null ,  newhandunit = null , remark = null , silver = null , uid  = null ,
			   bossid    = null , parentuid = null , rate  =null , minnum  = null  ;

	public String getCoppercoming() {
		return coppercoming;
	}

	public void setCoppercoming(String coppercoming) {
		this.coppercoming = coppercoming;
	}

	public String getGoldcoming() {
		return goldcoming;
	}

	public void setGoldcoming(String goldcoming) {
		this.goldcoming = goldcoming;
	}

	public String getNewTask() {
		return newTask;
	}

	public void setNewTask(String newTask) {
		this.newTask = newTask;
	}

	public String getCopper() {
		return copper;
	}

	public void setCopper(String copper) {
		this.copper = copper;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getNewhandNum() {
		return newhandNum;
	}

	public void setNewhandNum(String newhandNum) {
		this.newhandNum = newhandNum;
	}

	public String getNewhandunit() {
		return newhandunit;
	}

	public void setNewhandunit(String newhandunit) {
		this.newhandunit = newhandunit;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSilver() {
		return silver;
	}

	public void setSilver(String silver) {
		this.silver = silver;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getBossid() {
		return bossid;
	}

	public void setBossid(String bossid) {
		this.bossid = bossid;
	}

	public String getParentuid() {
		return parentuid;
	}

	public void setParentuid(String parentuid) {
		this.parentuid = parentuid;
	}

	public String getRate() {
		return rate;
	}

	/**
	 * rate is stored as text and never parsed here. A value such as "0.05" stays a string, so any
	 * arithmetic with it means the caller converts it and handles null or malformed text.
	 */
	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getMinnum() {
		return minnum;
	}

	/**
	 * Like every setter here, this takes any string, including null or non-numeric text, with no
	 * range check.
	 */
	public void setMinnum(String minnum) {
		this.minnum = minnum;
	}


}
