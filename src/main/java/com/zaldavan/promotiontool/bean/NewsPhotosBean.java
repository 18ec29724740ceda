/*
 * Describes one page of a picture set: title, image address, note and a link, plus picAdv, which
 * starts false, so a page counts as a plain picture unless it is set true.
 */
package com.zaldavan.promotiontool.bean;

/**
 * One picture of a picture set; picAdv marks an ad page.
 */
public class NewsPhotosBean {
	private String imgtitle;
	private String imgurl;
	private String note;
	private String advLink;
	private boolean picAdv;

	public String getImgtitle() {
		return imgtitle;
	}
	public void setImgtitle(String imgtitle) {
		this.imgtitle = imgtitle;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getAdvLink() {
		return advLink;
	}
	public void setAdvLink(String advLink) {
		this.advLink = advLink;
	}
	public boolean isPicAdv() {
		return picAdv;
	}
	public void setPicAdv(boolean picAdv) {
		this.picAdv = picAdv;
	}
}
