/*
 * Carries fifteen string values for one item, each with a plain getter and setter and no logic
 * across fields. The constructor replaces every field's null default with an empty string, so a
 * new instance reads as "" everywhere until a setter changes it.
 */
package com.zaldavan.promotiontool.bean;

public class NewsTaskDetialItem {

	/**
	 * The null initializers run first and the constructor then overwrites each one, so no field
	 * here is null on a newly built object. A field added here but not to the constructor would be
	 * the only one left null.
	 */
	private String  newTask  =  null , fake = null , goldcoming = null , id = null , introduction = null , isflag = null , 
	        num = null , onTime = null , optional = null , silvernumcoming = null , silvestatus = null , status = null , 
	        timetask = null , title = null , unit = null ;
	
	/**
	 * Callers can test for empty text without a null check only until something passes null to a
	 * setter, since no setter rejects it.
	 */
	public NewsTaskDetialItem(){
		this.newTask = "" ;
		this.fake = "" ;
		this.goldcoming  = "" ;
		this.id = "" ;
		this.introduction = "" ;
		this.isflag = "" ;
		this.num = "" ;
		this.onTime  = "" ;
		this.optional = "" ;
		this.silvernumcoming = "" ;
		this.silvestatus = "" ;
		this.status  = "" ;
		this.timetask = "" ;
		this.title = "" ;
		this.unit = "" ;
	}
	
	public String getNewTask() {
		return newTask;
	}
	public void setNewTask(String newTask) {
		this.newTask = newTask;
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
	/**
	 * num is kept as text, so the caller must parse any number it holds. The empty string left by
	 * the constructor fails Integer.parseInt with a NumberFormatException.
	 */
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
	
	
}
