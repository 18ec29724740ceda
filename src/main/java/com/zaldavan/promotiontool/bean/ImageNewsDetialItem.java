/*
 * Groups a picture set's id, description, name and time with its list of NewsPhotosBean pages; the
 * class only stores them, and setList keeps the given list object itself.
 */
package com.zaldavan.promotiontool.bean;

import java.util.ArrayList;

/**
 * A picture set with its pictures.
 */
public class ImageNewsDetialItem {
	private String id;
	private String desc;
	private String setname;
	private String datatime;
	private ArrayList<NewsPhotosBean> list;

	public void setId(String id) {
		this.id = id;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setSetname(String setname) {
		this.setname = setname;
	}
	public void setDatatime(String datatime) {
		this.datatime = datatime;
	}
	public void setList(ArrayList<NewsPhotosBean> list) {
		this.list = list;
	}
}
