package com.zaldavan.promotiontool.bean;

/**
 * An ad shown among comments: advImg holds the text of a word ad or the picture of an image ad.
 */
public class HardAdvItem {
	private String id;
	private String type;
	private String addTime;
	private String startDate;
	private String endDate;
	private String flag;
	private String advImg;
	private String advLink;

	public void setId(String id) {
		this.id = id;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getAdvImg() {
		return advImg;
	}
	public void setAdvImg(String advImg) {
		this.advImg = advImg;
	}
	public String getAdvLink() {
		return advLink;
	}
	public void setAdvLink(String advLink) {
		this.advLink = advLink;
	}
}
