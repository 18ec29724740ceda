/*
 * Keeps one string per account kind under upper-case names: TX, PHONE, QQ, WX, RR, QQBLOG,
 * SINABLOG and IDCARD. Each getter returns exactly what its setter stored, so a field stays null
 * when no value was set for that kind.
 */
package com.zaldavan.promotiontool.bean;

/**
 * The accounts bound to the user, one per kind (ParseJson.parseAllUserList).
 */
public class AllUserListBean {
	private String TX;
	private String PHONE;
	private String QQ;
	private String WX;
	private String RR;
	private String QQBLOG;
	private String SINABLOG;
	private String IDCARD;

	public String getTX() {
		return TX;
	}
	public void setTX(String TX) {
		this.TX = TX;
	}
	public String getPHONE() {
		return PHONE;
	}
	public void setPHONE(String PHONE) {
		this.PHONE = PHONE;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String QQ) {
		this.QQ = QQ;
	}
	public String getWX() {
		return WX;
	}
	public void setWX(String WX) {
		this.WX = WX;
	}
	public String getRR() {
		return RR;
	}
	public void setRR(String RR) {
		this.RR = RR;
	}
	public String getQQBLOG() {
		return QQBLOG;
	}
	public void setQQBLOG(String QQBLOG) {
		this.QQBLOG = QQBLOG;
	}
	public String getSINABLOG() {
		return SINABLOG;
	}
	public void setSINABLOG(String SINABLOG) {
		this.SINABLOG = SINABLOG;
	}
	public String getIDCARD() {
		return IDCARD;
	}
	public void setIDCARD(String IDCARD) {
		this.IDCARD = IDCARD;
	}
}
