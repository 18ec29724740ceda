package com.zaldavan.promotiontool.bean;

/**
 * A province, city or district; level 1, 2 or 3, pid is the parent area.
 */
public class PersonalMessageAreasBean {
	private String id;
	private String name;
	private String pid;
	private String level;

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
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setLevel(String level) {
		this.level = level;
	}
}
