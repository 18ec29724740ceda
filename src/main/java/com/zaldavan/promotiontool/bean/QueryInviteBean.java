/*
 * Holds three strings, nickName, resultCode and userNull, behind plain getters and setters; none
 * is initialised, so each reads null until it is set.
 */
package com.zaldavan.promotiontool.bean;

public class QueryInviteBean {

	
	private String nickName;
	private String resultCode;
	private String userNull;
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getUserNull() {
		return userNull;
	}
	public void setUserNull(String userNull) {
		this.userNull = userNull;
	}
	
}
