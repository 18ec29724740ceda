/*
 * Describes one group of articles within a special topic: id, parent specialId, name, short name,
 * topic type and type as strings, plus its list of SpecialTopicContentItem entries. Only name and
 * the content list can be read back; the list is stored and returned by reference, so edits from
 * either side affect this item.
 */
package com.zaldavan.promotiontool.bean;

import java.util.ArrayList;

/**
 * A group of articles inside a special topic.
 */
public class SpecialTopicItem {
	private String id;
	private String specialId;
	private String name;
	private String shortName;
	private String topicType;
	private String type;
	private ArrayList<SpecialTopicContentItem> specialTopicContentList;

	public void setId(String id) {
		this.id = id;
	}
	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}
	public void setType(String type) {
		this.type = type;
	}
	public ArrayList<SpecialTopicContentItem> getSpecialTopicContentList() {
		return specialTopicContentList;
	}
	public void setSpecialTopicContentList(ArrayList<SpecialTopicContentItem> specialTopicContentList) {
		this.specialTopicContentList = specialTopicContentList;
	}
}
