/*
 * Mutable list-row record for one of the user's comments, holding the comment, its article and its
 * author as Strings, plus an optional NewCommentContinueItem for a follow-up reply. All fields
 * start null, and the accessors neither check nor convert, so values such as likesnum and addtime
 * stay as text.
 */
package com.zaldavan.promotiontool.bean;

/**
 * 我的评论listview中item数据结构
 */
public class MyCommentItem {

	private String addtime ;
	private String articleId ;
	private String commncity ;

	private String commentId ;
	/**
	 * The explicit null here and on content behaves exactly like the implicit default of the other
	 * fields.
	 */
	private String commnickname = null;

	private String commtuxiang ;
	private String content = null;
	private String contentType ;

	private String cotentTitle;
	private String id ;
	private String likesnum;
	private String uid;
	/**
	 * This stays null unless setNewItem is called, so readers must check it before use. The object
	 * is held by reference, so changes made through getNewItem are seen by every holder of this
	 * comment.
	 */
	private NewCommentContinueItem newItem;


	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getCommncity() {
		return commncity;
	}

	public void setCommncity(String commncity) {
		this.commncity = commncity;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	
	public String getCommnickname() {
		return commnickname;
	}

	public void setCommnickname(String commnickname) {
		this.commnickname = commnickname;
	}

	public String getCommtuxiang() {
		return commtuxiang;
	}

	public void setCommtuxiang(String commtuxiang) {
		this.commtuxiang = commtuxiang;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getCotentTitle() {
		return cotentTitle;
	}

	public void setCotentTitle(String cotentTitle) {
		this.cotentTitle = cotentTitle;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLikesnum() {
		return likesnum;
	}

	public void setLikesnum(String likesnum) {
		this.likesnum = likesnum;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public NewCommentContinueItem getNewItem() {
		return newItem;
	}

	public void setNewItem(NewCommentContinueItem newItem) {
		this.newItem = newItem;
	}


	
	
	
}
