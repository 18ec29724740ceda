/*
 * Mutable list-row record for one income entry with four String fields. The constructor replaces
 * the null initializers with empty strings, so getters do not return null before a setter runs.
 * Setters accept null and store it as given.
 */
package com.zaldavan.promotiontool.bean;

/**
 * 我的收益中listview的item数据结构
 */
public class IncomeDetailsItem {
	
	private String taskId = null;
	private String personImg = null;
	private String time = null;
	private String resultMsg = null;
	
	public IncomeDetailsItem(){
		this.taskId = "";
		this.personImg = "";
		this.time = "";
		this.resultMsg = "";
	}
	
	public void setTaskId(String taskId){
		this.taskId = taskId;
	}
	
	public String getTaskId(){
		return this.taskId;
	}
	
	//par personImg
	public void setPersonImg(String personImg){
		this.personImg = personImg;
	}
	
	public String getPersonImg(){
		return this.personImg;
	}

	//par time
	public void setTime(String time){
		this.time = time;
	}
	
	public String getTime(){
		return this.time;
	}

	//par resultMsg
	public void setResultMsg(String resultMsg){
		this.resultMsg = resultMsg;
	}
	
	public String getResultMsg(){
		return this.resultMsg;
	}
	

}
