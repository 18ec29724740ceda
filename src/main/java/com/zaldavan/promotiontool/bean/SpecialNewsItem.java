/*
 * Holds one special topic in two forms at once: specialHeadpics and specialTopics keep raw JSON
 * text, per the class comment for caching, while specialHeadpicsList and specialTopicList hold
 * parsed items. The class does no parsing or syncing itself, so whoever sets one form must also
 * set the other, or the cached text and the lists can disagree.
 */
package com.zaldavan.promotiontool.bean;

import java.util.ArrayList;

/**
 * A special topic. specialHeadpics and specialTopics keep the raw JSON that is cached; the lists
 * hold it parsed.
 */
public class SpecialNewsItem {
	private String id;
	private String specialId;
	private String cId;
	private String digest;
	private String name;
	private String banner;
	private String imgSrc;
	private String type;
	private String publishDate;
	/**
	 * Raw JSON text; setting it does not touch the parsed lists below.
	 */
	private String specialHeadpics;
	private String specialTopics;
	/**
	 * Can only be set here, while specialTopicList also has a getter; both setters store the given
	 * list itself.
	 */
	private ArrayList<SpecialHeadpicsItem> specialHeadpicsList;
	private ArrayList<SpecialTopicItem> specialTopicList;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSpecialId() {
		return specialId;
	}
	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}
	public String getCId() {
		return cId;
	}
	public void setCId(String cId) {
		this.cId = cId;
	}
	public String getDigest() {
		return digest;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public String getImgSrc() {
		return imgSrc;
	}
	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public String getSpecialHeadpics() {
		return specialHeadpics;
	}
	public void setSpecialHeadpics(String specialHeadpics) {
		this.specialHeadpics = specialHeadpics;
	}
	public String getSpecialTopics() {
		return specialTopics;
	}
	public void setSpecialTopics(String specialTopics) {
		this.specialTopics = specialTopics;
	}
	public void setSpecialHeadpicsList(ArrayList<SpecialHeadpicsItem> specialHeadpicsList) {
		this.specialHeadpicsList = specialHeadpicsList;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller change this item.
	 */
	public ArrayList<SpecialTopicItem> getSpecialTopicList() {
		return specialTopicList;
	}
	public void setSpecialTopicList(ArrayList<SpecialTopicItem> specialTopicList) {
		this.specialTopicList = specialTopicList;
	}
}
