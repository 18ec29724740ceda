/*
 * Holds six string values and three int values for one record. Each setter stores its argument as
 * given and each getter returns it unchanged, with no logic that ties any two fields together and
 * no validation.
 */
package com.zaldavan.promotiontool.bean;

public class NewsPraiseItem {

	/**
	 * These strings start as null and stay null until set. The comm-prefixed values are text, so
	 * any numeric use needs the caller to parse them first.
	 */
	private String articleId , id , commangry , commlikes , commsame , isflag ;
	private int isLiked ; //0没赞 1赞过 
	/**
	 * isSamed and isAngry default to 0 and accept any int without a range check.
	 */
	private int isSamed ;
	private int isAngry ;
	
	public void setId(String id){
		this.id = id ;
	}
	public String getId(){
		return  id ;
	}
	
	public void setArticleId(String articleId){
		this.articleId = articleId ;
	}
	public String getArticleId(){
		return  articleId ;
	}
	
	public void setCommangry(String commangry){
		this.commangry = commangry ;
	}
	public String getCommangry(){
		return  commangry ;
	}
	
	public void setCommlikes(String commlikes){
		this.commlikes = commlikes ;
	}
	public String getCommlikes(){
		return  commlikes ;
	}
	
	public void setCommsame(String commsame){
		this.commsame = commsame ;
	}
	public String getCommsame(){
		return  commsame ;
	}
	
	public void setIsflag(String isflag){
		this.isflag = isflag ;
	}
	public String getIsflag(){
		return  isflag ;
	}
	
	public int getIsLiked() {
		return isLiked;
	}
	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}
	
	public int getIsSamed(){
	
		return isSamed ;
	}
	public void setIsSamed(int isSamed){
		this.isSamed = isSamed ;
	}
	public int getIsAngry(){
		return isAngry ;
	}
	public void setIsAngry(int isAngry){
		this.isAngry = isAngry ;
	}

}
