package com.zaldavan.promotiontool.bean;

/**
 * Result of a reward task: tongNum coins of unit were earned.
 */
public class TaskResBean {
	private String tongNum;
	private String unit;
	private String result;

	public String getTongNum() {
		return tongNum;
	}
	public void setTongNum(String tongNum) {
		this.tongNum = tongNum;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
