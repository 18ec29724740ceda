/*
 * Holds three reading and account figures, each paired with its ranking, all as strings set and
 * read through plain accessors with no parsing or checks.
 */
package com.zaldavan.promotiontool.bean;

public class AchievementBean {

	/**
	 * Every value, counts and rankings alike, stays a string, so callers must parse it before
	 * doing arithmetic or comparing by number; each field is null until its setter runs.
	 */
	private String readNum;
	private String readNumEq;// 阅读条目排名
	private String readTime;
	private String readTimeEq;// 阅读时长排名
	private String myMoney;
	private String myMoneyEq;// 账户金额排名
	public String getReadNum() {
		return readNum;
	}
	public void setReadNum(String readNum) {
		this.readNum = readNum;
	}
	public String getReadNumEq() {
		return readNumEq;
	}
	public void setReadNumEq(String readNumEq) {
		this.readNumEq = readNumEq;
	}
	public String getReadTime() {
		return readTime;
	}
	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}
	public String getReadTimeEq() {
		return readTimeEq;
	}
	public void setReadTimeEq(String readTimeEq) {
		this.readTimeEq = readTimeEq;
	}
	public String getMyMoney() {
		return myMoney;
	}
	public void setMyMoney(String myMoney) {
		this.myMoney = myMoney;
	}
	public String getMyMoneyEq() {
		return myMoneyEq;
	}
	public void setMyMoneyEq(String myMoneyEq) {
		this.myMoneyEq = myMoneyEq;
	}
	
	
}
