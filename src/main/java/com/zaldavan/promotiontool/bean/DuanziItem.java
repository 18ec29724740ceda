/*
 * Mutable list-row model for one joke entry, combining text fields from the server with per-row UI
 * state. Most String fields start as empty strings, so their getters do not return null before a
 * setter runs, but commnum and isCollect have no initializer and start null. The isPraise,
 * isPlayer and position values hold display state that a list can change per row without touching
 * the server fields. Every accessor stores or returns its value unchanged.
 */
package com.zaldavan.promotiontool.bean;

/**
 * 段子中listview的item数据结构
 */
public class DuanziItem {

	private String id = "";
	private String sid = "";
	private String title = "";
	private String content = "";
	private String jokestype = "";
	private String userId = "";
	private String username = "";
	private String userpicture = "";
	private String commentnum = "";
	/**
	 * Unlike commentnum above, commnum has no initializer, so getCommnum returns null until
	 * setCommnum is called.
	 */
	private String commnum;
	private String contentpic = "";
	private String details = "";
	private String hatenum = "";
	private String likenum = "";
	private String logtype = "";
	private String addtime = "";
	private String soundaddress = "";
	private String soundlength = "";
	private String soundnum = "";
	/**
	 * isCollect also starts null, and it is a String rather than a boolean, so readers must check
	 * its text.
	 */
	private String  isCollect;
	
	/**
	 * The setter accepts any int; nothing here keeps the value to the three states listed.
	 */
	private int isPraise = 0;// 0是没有赞踩，1是赞了，2是踩了
	private boolean isPlayer = false;
	/**
	 * Starting at -1 lets a caller tell an item whose list position was never set apart from the
	 * item in row 0.
	 */
	private int position = -1;
	
	
	/**
	 * Because the constructor runs after the field initializers, its values are the ones that hold
	 * if the two ever differ.
	 */
	public DuanziItem(){
		this.isPraise=0;
		this.isPlayer=false;
		this.position=-1;
	}

	public void setId(String id){
		this.id=id;
	}
	
	
	public String getId(){
		return id;
	}
	
	public void setSid(String sid){
		this.sid=sid;
	}
	
	public String getSid(){
		return sid;
	}
	
	public void setTitle(String title){
		this.title=title;
	}
	
	public String getTitle(){
		return title;
	}
	
	public void setContent(String content){
		this.content=content;
	}
	
	public String getContent(){
		return content;
	}
	
	public void setJokestype(String jokestype){
		this.jokestype=jokestype;
	}
	
	public String getJokestype(){
		return jokestype;
	}
	
	public void setUserId(String userId){
		this.userId=userId;
	}
	
	public String getUserId(){
		return userId;
	}
	
	
	/**
	 * The accessors are named UserName while the field is username, so bean-style mapping by
	 * property name sees userName.
	 */
	public void setUserName(String username){
		this.username=username;
	}
	
	public String getUserName(){
		return username;
	}
	
	
	public void setUserPicture(String userpicture){
		this.userpicture=userpicture;
	}
	
	public String getUserPicture(){
		return userpicture;
	}
	
	
	public void setCommentnum(String commentnum){
		this.commentnum=commentnum;
	}
	
	public String getCommentnum(){
		return commentnum;
	}
	
	public void setCommnum(String commnum){
		this.commnum=commnum;
	}
	
	public String getCommnum(){
		return commnum;
	}
	
	public void setContentpic(String contentpic){
		this.contentpic=contentpic;
	}
	
	public String getContentpic(){
		return contentpic;
	}
	
	public void setDetails(String details){
		this.details=details;
	}
	
	public String getDetails(){
		return details;
	}
	
	public void setHatenum(String hatenum){
		this.hatenum=hatenum;
	}
	
	public String getHatenum(){
		return hatenum;
	}
	
	public void setLikenum(String likenum){
		this.likenum=likenum;
	}
	
	public String getLikenum(){
		return likenum;
	}
	

	
	public void setLogtype(String logtype){
		this.logtype=logtype;
	}
	
	public String getLogtype(){
		return logtype;
	}
	
	public void setAddtime(String addtime){
		this.addtime=addtime;
	}
	
	public String getAddtime(){
		return addtime;
	}
	
	
	public void setSoundaddress(String soundaddress){
		this.soundaddress=soundaddress;
	}
	
	public String getSoundaddress(){
		return soundaddress;
	}
	
	public void setSoundlength(String soundlength){
		this.soundlength=soundlength;
	}
	
	public String getSoundlength(){
		return soundlength;
	}
	
	public void setSoundnum(String soundnum){
		this.soundnum=soundnum;
	}
	
	public String getSoundnum(){
		return soundnum;
	}
	
	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public int getIsPraise() {
		return isPraise;
	}
	
	/**
	 * The boolean field isPlayer is exposed as setIsPlay and getIsPlay, so the property name seen
	 * through these methods is isPlay.
	 */
	public void setIsPlay(boolean isPlayer) {
		this.isPlayer = isPlayer;
	}

	public boolean getIsPlay() {
		return isPlayer;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

}
