/*
 * Holds the splash ad's fields as strings except ad_type, which is an int.
 */
package com.zaldavan.promotiontool.bean;

/**
 * The splash ad of the welcome screen.
 */
public class AdvertItem {
	private String id;
	private String flag;
	private String name;
	private String img;
	private String url;
	private String createTime;
	/**
	 * Unlike the other fields this is an int, so it reads 0 until setAd_type is called rather than
	 * null.
	 */
	private int ad_type;
	private String button_img;
	private String content;
	private String color;

	public void setId(String id) {
		this.id = id;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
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
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getAd_type() {
		return ad_type;
	}
	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}
	public String getButton_img() {
		return button_img;
	}
	public void setButton_img(String button_img) {
		this.button_img = button_img;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setColor(String color) {
		this.color = color;
	}
}
