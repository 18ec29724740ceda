/*
 * Holds one saved withdrawal account. The two-argument constructor fills uid and phone, the
 * three-argument one fills uid, Alipay and WeChat, and any field not passed stays null.
 */
package com.zaldavan.promotiontool.bean;

/**
 * A withdrawal account of a user: phone number, Alipay or WeChat account (ClassPhoneAction
 * tables).
 */
public class AddPhoneBean {
	private String id;
	private String uid;
	private String telPhone;
	private String alipaynum;
	private String wechatnum;

	/**
	 * Leaves every field null for filling through setters.
	 */
	public AddPhoneBean() {
	}
	public AddPhoneBean(String uid, String telPhone) {
		this.uid = uid;
		this.telPhone = telPhone;
	}
	/**
	 * The order is Alipay then WeChat, both strings, so swapped arguments still compile.
	 */
	public AddPhoneBean(String uid, String alipaynum, String wechatnum) {
		this.uid = uid;
		this.alipaynum = alipaynum;
		this.wechatnum = wechatnum;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getTelPhone() {
		return telPhone;
	}
	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
	public String getAlipaynum() {
		return alipaynum;
	}
	public void setAlipaynum(String alipaynum) {
		this.alipaynum = alipaynum;
	}
	public String getWechatnum() {
		return wechatnum;
	}
	public void setWechatnum(String wechatnum) {
		this.wechatnum = wechatnum;
	}
}
