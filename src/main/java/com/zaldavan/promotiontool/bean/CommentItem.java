/*
 * Holds one comment and everything shown with it: author details, location, like and report state,
 * replies, selection state and, for ad rows, the ad items to show. All identifiers, counts and
 * many yes/no flags are stored as strings. Only isNull, type, count, isSelected, isAdvs and isKill
 * are primitive.
 */
package com.zaldavan.promotiontool.bean;

import java.util.ArrayList;

/**
 * 
 * 评论类
 * 
 * 
 */
public class CommentItem {

	/**
	 * The three category values are chained: hot is 1, nearby is 1 + 1 = 2 and newest is 2 + 1 =
	 * 3. Inserting a new constant in the middle of the chain shifts the values after it.
	 */
	public final static int COMMENT_HOT = 1;// 热门评论
	public final static int COMMENT_NEARBY = COMMENT_HOT + 1;// 本地评论
	public final static int COMMENT_NEW = COMMENT_NEARBY + 1;// 最新评论

	private String id;
	private String articleId;
	private String parentId;
	private String uid;
	private String touserId;
	/**
	 * A plain flag that nothing in this class sets except the constructor and setIsNull; it
	 * defaults to false.
	 */
	private boolean isNull = false;
	/**
	 * Defaults to 0, which is none of the three comment category constants. It is read and written
	 * through getTypel and setTypel, not getType and setType.
	 */
	private int type = 0;
	private String contentType;// 评论类型 0普通，1投票
	private int count = 0;// 如果有count值，表示是话题评论
	private String cotentTitle;// 如果为话题评论，则有话题标题
	private String content;
	private String likesnum;
	private String isflag;//是否举报
	private String isReport;
	private String addtime;
	private String ccreate;//时间
	private String picture;//评论的图片
	private String source;//评论的出处
	private String commuserid;
	private String commtuxiang;
	private String commnickname;
	private String commncity;
	private String address;//地点
	private String lat;//纬度
	private String lng;//经度
	/**
	 * A single reply item, kept apart from newComContList; setting one does not change the other.
	 */
	private NewCommentContinueItem newItem;
	/**
	 * Starts as an empty list, so getNewCommentContinue returns a list rather than null until null
	 * is passed in. The setter stores the given reference without copying it.
	 */
	private ArrayList<NewCommentContinueItem> newComContList = new ArrayList<NewCommentContinueItem>();
	private boolean isSelected = false;/** 选中变量 */
	private String isLike;
	private boolean isAdvs = false;//是不是广告
	/**
	 * Both ad items stay null unless set. They only mean something on a row whose isAdvs flag is
	 * true.
	 */
	private HardAdvItem advWordItem = null;
	private HardAdvItem advImageItem = null;
	private String commentId;
	private boolean isKill = false;//是否在被反广告屏蔽中
	/**
	 * Reassigns the same defaults the field initializers already gave. The remaining fields stay
	 * at null, false or their initial empty list.
	 */
	public CommentItem() {
		this.isNull = false;
		this.type = 0;
		this.count = 0;
		this.isSelected = false;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCcreate() {
		return ccreate;
	}

	public void setCcreate(String ccreate) {
		this.ccreate = ccreate;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	/**
	 * Boolean accessors are named two ways: isNull and isSelected use get prefixes, while isAdvs
	 * and isKill use is prefixes and setAdvs and setKill.
	 */
	public boolean getIsNull() {
		return isNull;
	}

	public void setIsNull(boolean isNull) {
		this.isNull = isNull;
	}

	public int getTypel() {
		return type;
	}

	public void setTypel(int type) {
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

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

	public String getCommuserid() {
		return commuserid;
	}

	public void setCommuserid(String commuserid) {
		this.commuserid = commuserid;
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

	/**
	 * The like count is a string and has to be parsed before it is incremented or compared.
	 */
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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTouserId() {
		return touserId;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLat() {
		return lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLng() {
		return lng;
	}

	public void setTouserId(String touserId) {
		this.touserId = touserId;
	}

	public NewCommentContinueItem getNewItem() {
		return newItem;
	}

	public void setNewItem(NewCommentContinueItem newItem) {
		this.newItem = newItem;
	}

	public void setNewCommentContinue(ArrayList<NewCommentContinueItem> newComContList) {
		this.newComContList = newComContList;
	}

	public ArrayList<NewCommentContinueItem> getNewCommentContinue() {
		return this.newComContList;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean getIsSelected () {
		return this.isSelected;
	}

	public boolean isAdvs() {
		return isAdvs;
	}

	public void setAdvs(boolean isAdvs) {
		this.isAdvs = isAdvs;
	}

	public HardAdvItem getAdvWordItem() {
		return advWordItem;
	}

	public void setAdvWordItem(HardAdvItem advWordItem) {
		this.advWordItem = advWordItem;
	}

	public HardAdvItem getAdvImageItem() {
		return advImageItem;
	}

	public void setAdvImageItem(HardAdvItem advImageItem) {
		this.advImageItem = advImageItem;
	}

	/**
	 * Report and like state are strings, not booleans, so they are tested by comparing text.
	 */
	public String getIsflag() {
		return isflag;
	}

	public void setIsflag(String isflag) {
		this.isflag = isflag;
	}

	/**
	 * Reports whether the comment is marked as blocked by the anti-ad filter; it defaults to false
	 * until setKill is called.
	 */
	public boolean isKill() {
		return isKill;
	}

	public void setKill(boolean isKill) {
		this.isKill = isKill;
	}

	public String getIsReport() {
		return isReport;
	}

	public void setIsReport(String isReport) {
		this.isReport = isReport;
	}
}
