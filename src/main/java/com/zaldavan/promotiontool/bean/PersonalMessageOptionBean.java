package com.zaldavan.promotiontool.bean;

/**
 * One choice of a profile field (education, income, ...), paixu is its sort order.
 */
public class PersonalMessageOptionBean {
	private String id;
	private String name;
	private String paixu;
	private String flag;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPaixu(String paixu) {
		this.paixu = paixu;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
