/*
 * Holds one task entry as strings plus a selection flag, read and written only through accessors.
 * The constructor sets fourteen of the strings to "" and leaves timetaskId, newtaskId and
 * optionalId null. Each setter stores its argument as given, so setTitle(null) makes getTitle
 * return null even though a new item starts with "".
 */
package com.zaldavan.promotiontool.bean;

public class TaskksItem {
	/**
	 * These three ids are the only strings the constructor does not touch, so a new item returns
	 * null for them; code comparing the other fields with "" must test these for null instead.
	 */
	private String timetaskId = null;
	private String newtaskId = null;
	private String optionalId = null;
    private String fake = null;
    private String goldcoming = null;
    private String id = null;
    private String introduction = null;
    private String isflag = null;
    private String num = null;
    private String onTime = null;
    private String optional = null;
    private String silvernumcoming = null;
    private String silvestatus = null;
    private String status = null;
    private String timetask = null;
    private String title = null;
    private String unit = null;
    /**
     * The selection state lives on the item itself and is reached through geIsSelected and
     * seIsSelected.
     */
    private boolean  isSelected = false;
    /**
     * Overwrites the null declarations with "", so right after construction every string getter
     * except getTimetaskId, getNewtaskId and getOptionalId returns an empty string, and isSelected
     * is false.
     */
    public TaskksItem() {
        this.fake = "";
        this.goldcoming = "";
        this.id = "";
        this.introduction = "";
        this.isflag = "";
        this.num = "";
        this.onTime = "";
        this.optional ="";
        this.silvernumcoming = "";
        this.silvestatus= "";
        this.status = "";
        this.timetask = "";
        this.title = "";
        this.unit = "";
        this.isSelected = false;
    }
    /**
     * Returns null until setTimetaskId is called; the same holds for getNewtaskId and
     * getOptionalId.
     */
    public String getTimetaskId() {
		return timetaskId;
	}
	public void setTimetaskId(String timetaskId) {
		this.timetaskId = timetaskId;
	}
	public String getNewtaskId() {
		return newtaskId;
	}
	public void setNewtaskId(String newtaskId) {
		this.newtaskId = newtaskId;
	}
	public String getOptionalId() {
		return optionalId;
	}
	public void setOptionalId(String optionalId) {
		this.optionalId = optionalId;
	}
	public String getFake() {
        return fake;
    }
    public void setFake(String fake) {
        this.fake = fake;
    }
    public String getGoldcoming() {
        return goldcoming;
    }
    public void setGoldcoming(String goldcoming) {
        this.goldcoming = goldcoming;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getIntroduction() {
        return introduction;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    public String getIsflag() {
        return isflag;
    }
    public void setIsflag(String isflag) {
        this.isflag = isflag;
    }
    public String getNum() {
        return num;
    }
    public void setNum(String num) {
        this.num = num;
    }
    public String getOnTime() {
        return onTime;
    }
    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }
    public String getOptional() {
        return optional;
    }
    public void setOptional(String optional) {
        this.optional = optional;
    }
    public String getSilvernumcoming() {
        return silvernumcoming;
    }
    public void setSilvernumcoming(String silvernumcoming) {
        this.silvernumcoming = silvernumcoming;
    }
    public String getSilvestatus() {
        return silvestatus;
    }
    public void setSilvestatus(String silvestatus) {
        this.silvestatus = silvestatus;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getTimetask() {
        return timetask;
    }
    public void setTimetask(String timetask) {
        this.timetask = timetask;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    /**
     * Returns false on a new item and otherwise the last value passed to seIsSelected.
     */
    public boolean geIsSelected(){
    	return this.isSelected;
    }
    public void seIsSelected(boolean isSelected){
    	this.isSelected = isSelected;
    }
}
