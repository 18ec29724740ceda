/*
 * Carries one picture set of the picture channel as plain fields: identifiers, titles, several
 * cover image addresses, counts and the user's vote. Every value except pics and isPraise is kept
 * as a String exactly as given. Numeric fields such as pvnum, replynum, imgsum, likenum and
 * hatenum must therefore be parsed by the caller, and a null or non-numeric one is not rejected
 * here. No method checks or combines fields; each getter returns what its setter stored.
 */
package com.zaldavan.promotiontool.bean;

import java.util.List;

/**
 * A picture set of the picture channel. isPraise: 1 liked, 2 disliked; isLike and isHate are "0"
 * while not yet voted.
 */
public class ImagNewsItem {
	private String id;
	private String sid;
	private String desc;
	private String createdate;
	private String pvnum;
	private String scover;
	private String setname;
	private String cover;
	private String clientcover1;
	private String replynum;
	private String topicname;
	private String setid;
	private String seturl;
	private String clientcover;
	private String datetime;
	private String tcover;
	private String imgsum;
	private String commentCount;
	/**
	 * The list is stored and returned by reference, so later changes a caller makes to the list
	 * passed to setPics, or to the one got from getPics, show up in this item.
	 */
	private List<String> pics;
	/**
	 * Unlike isLike and isHate this vote is an int, so it is 0 before any setter runs; per the
	 * class comment 1 means liked and 2 disliked.
	 */
	private int isPraise;
	/**
	 * Text flags that per the class comment hold "0" until the user votes; compare them as
	 * strings, not as numbers.
	 */
	private String isLike;
	private String isHate;
	/**
	 * Dislike and like totals are text too, so adding one after a vote means parsing, incrementing
	 * and storing the new string back.
	 */
	private String hatenum;
	private String likenum;
	private String logtype;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getPvnum() {
		return pvnum;
	}
	public void setPvnum(String pvnum) {
		this.pvnum = pvnum;
	}
	public String getScover() {
		return scover;
	}
	public void setScover(String scover) {
		this.scover = scover;
	}
	public String getSetname() {
		return setname;
	}
	public void setSetname(String setname) {
		this.setname = setname;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getClientcover1() {
		return clientcover1;
	}
	public void setClientcover1(String clientcover1) {
		this.clientcover1 = clientcover1;
	}
	public String getReplynum() {
		return replynum;
	}
	public void setReplynum(String replynum) {
		this.replynum = replynum;
	}
	public String getTopicname() {
		return topicname;
	}
	public void setTopicname(String topicname) {
		this.topicname = topicname;
	}
	public String getSetid() {
		return setid;
	}
	public void setSetid(String setid) {
		this.setid = setid;
	}
	public String getSeturl() {
		return seturl;
	}
	public void setSeturl(String seturl) {
		this.seturl = seturl;
	}
	public String getClientcover() {
		return clientcover;
	}
	public void setClientcover(String clientcover) {
		this.clientcover = clientcover;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getTcover() {
		return tcover;
	}
	public void setTcover(String tcover) {
		this.tcover = tcover;
	}
	public String getImgsum() {
		return imgsum;
	}
	public void setImgsum(String imgsum) {
		this.imgsum = imgsum;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public List<String> getPics() {
		return pics;
	}
	public void setPics(List<String> pics) {
		this.pics = pics;
	}
	public int getIsPraise() {
		return isPraise;
	}
	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}
	public String getIsLike() {
		return isLike;
	}
	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}
	public String getIsHate() {
		return isHate;
	}
	public void setIsHate(String isHate) {
		this.isHate = isHate;
	}
	public String getHatenum() {
		return hatenum;
	}
	public void setHatenum(String hatenum) {
		this.hatenum = hatenum;
	}
	public String getLikenum() {
		return likenum;
	}
	public void setLikenum(String likenum) {
		this.likenum = likenum;
	}
	public String getLogtype() {
		return logtype;
	}
	public void setLogtype(String logtype) {
		this.logtype = logtype;
	}
}
