/*
 * Holds one withdrawal record as string fields. Type, status, money, order number, remark and
 * commit time have getters, and the rest are stored through setters. Amounts stay strings, so
 * money needs parsing before any arithmetic.
 */
package com.zaldavan.promotiontool.bean;

/**
 * One withdrawal of the user. type: 0 phone bill, 1 Alipay, 2 WeChat.
 */
public class ChargeListBean {
	private String id;
	private String uid;
	/**
	 * A string, so compare it with "0", "1" or "2", not with numbers.
	 */
	private String type;
	private String status;
	/**
	 * money and factmoney are stored apart; nothing here derives one from the other.
	 */
	private String money;
	private String factmoney;
	private String goldNum;
	private String orderNo;
	private String remark;
	private String commitTime;
	private String operateTime;
	private String operateuid;
	private String useraccount;
	private String userphone;

	public void setId(String id) {
		this.id = id;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setFactmoney(String factmoney) {
		this.factmoney = factmoney;
	}
	public void setGoldNum(String goldNum) {
		this.goldNum = goldNum;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCommitTime() {
		return commitTime;
	}
	public void setCommitTime(String commitTime) {
		this.commitTime = commitTime;
	}
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}
	public void setOperateuid(String operateuid) {
		this.operateuid = operateuid;
	}
	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}
	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}
}
