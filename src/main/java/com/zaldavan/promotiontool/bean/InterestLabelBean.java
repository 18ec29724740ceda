/*
 * Describes one interest label: ids, name, info, sort key, remark and time as strings, plus an int
 * type and a tap state. Most fields have only setters here, while id, interestId, interestName,
 * type and the tap state can also be read back.
 */
package com.zaldavan.promotiontool.bean;

/**
 * An interest label. mIsClick tells what the next tap does: true selects, false deselects.
 */
public class InterestLabelBean {
	private String id;
	private String uid;
	private String uidStr;
	private String sid;
	private String interestId;
	private String interestName;
	private String interestInfo;
	private String interestSort;
	private String remark;
	private String createTime;
	private int type;
	/**
	 * Starts true, so per the class comment a newly built label counts as unselected and its first
	 * tap selects it; the type field, by contrast, starts at 0.
	 */
	private boolean mIsClick = true;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUidStr(String uidStr) {
		this.uidStr = uidStr;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getInterestId() {
		return interestId;
	}
	public void setInterestId(String interestId) {
		this.interestId = interestId;
	}
	public String getInterestName() {
		return interestName;
	}
	public void setInterestName(String interestName) {
		this.interestName = interestName;
	}
	public void setInterestInfo(String interestInfo) {
		this.interestInfo = interestInfo;
	}
	public void setInterestSort(String interestSort) {
		this.interestSort = interestSort;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean ismIsClick() {
		return mIsClick;
	}
	public void setmIsClick(boolean mIsClick) {
		this.mIsClick = mIsClick;
	}
}
