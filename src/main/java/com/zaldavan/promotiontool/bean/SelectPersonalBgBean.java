/*
 * Describes one selectable background with a name, the full image address, a smaller thumbnail
 * address and a remark; all four are plain strings with getters and setters and no checks.
 */
package com.zaldavan.promotiontool.bean;

/**
 * A background picture for the personal page.
 */
public class SelectPersonalBgBean {
	private String name;
	private String img;
	private String thumbnail;
	private String remark;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
