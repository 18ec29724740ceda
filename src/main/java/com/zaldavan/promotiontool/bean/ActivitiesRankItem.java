/*
 * Holds one ranking row as string fields filled by setters, with getters for the nickname and num.
 */
package com.zaldavan.promotiontool.bean;

/**
 * One row of an activity ranking (ParseJson.parseActivitiesDetial).
 */
public class ActivitiesRankItem {
	private String id;
	private String actId;
	private String uid;
	private String nickName;
	/**
	 * Kept as a string, so sorting or summing by it needs a parse first; "10" sorts before "9" as
	 * text.
	 */
	private String num;
	private String remark;
	private String sequence;
	private String unit;
	private String status;
	private String createTime;

	public void setId(String id) {
		this.id = id;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
