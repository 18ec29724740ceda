/*
 * Holds one report reason a user can pick: the id and content text can be read back, while flag
 * can only be set; all three are strings stored unchecked.
 */
package com.zaldavan.promotiontool.bean;

/**
 * One reason a user can pick when reporting.
 */
public class ReportMaterialBean {
	private String id;
	private String content;
	private String flag;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
