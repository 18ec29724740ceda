/*
 * Represents one article in a news list, holding its ids, texts, counts and flags as strings plus
 * a picture list and four boolean states. Identity rests solely on newsId: equals and hashCode
 * ignore every other field. Two entities from different refreshes with the same newsId therefore
 * count as one in a HashSet or in List.contains, even if their titles or counts differ.
 */
package com.zaldavan.promotiontool.bean;

import java.util.List;

/**
 * An article of a news list. Two entities are equal when their newsId is.
 */
public class NewsEntity {
	private String id;
	private String sid;
	private String newsCategory;
	/**
	 * The only field used by equals and hashCode; changing it while the entity sits in a
	 * hash-based collection leaves it filed under the old hash, so it can no longer be found
	 * there.
	 */
	private String newsId;
	private String title;
	private String newsAbstract;
	private String summary;
	private String source;
	private String publishTime;
	private String createTime;
	private String commentNum;
	private String pic;
	private String skipType;
	private String specialId;
	private String readStatus;
	private String duration;
	private String top;
	private String tx_keywords;
	private String isAds;
	private String showFlag;
	private String adsUrl;
	/**
	 * Has a setter only; the given list is stored by reference.
	 */
	private List<String> picList;
	private boolean collectStatus;
	private boolean interestedStatus;
	private boolean likeStatus;
	/**
	 * Has a getter and a setter, unlike the other three booleans, which can only be set; all four
	 * start false.
	 */
	private boolean gone;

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
	public String getNewsCategory() {
		return newsCategory;
	}
	public void setNewsCategory(String newsCategory) {
		this.newsCategory = newsCategory;
	}
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNewsAbstract() {
		return newsAbstract;
	}
	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getSkipType() {
		return skipType;
	}
	public void setSkipType(String skipType) {
		this.skipType = skipType;
	}
	public String getSpecialId() {
		return specialId;
	}
	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}
	public String getReadStatus() {
		return readStatus;
	}
	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getTop() {
		return top;
	}
	public void setTop(String top) {
		this.top = top;
	}
	public String getTx_keywords() {
		return tx_keywords;
	}
	public void setTx_keywords(String tx_keywords) {
		this.tx_keywords = tx_keywords;
	}
	public String getIsAds() {
		return isAds;
	}
	public void setIsAds(String isAds) {
		this.isAds = isAds;
	}
	public String getShowFlag() {
		return showFlag;
	}
	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}
	public String getAdsUrl() {
		return adsUrl;
	}
	public void setAdsUrl(String adsUrl) {
		this.adsUrl = adsUrl;
	}
	public void setPicList(List<String> picList) {
		this.picList = picList;
	}
	public void setCollectStatus(boolean collectStatus) {
		this.collectStatus = collectStatus;
	}
	public void setInterestedStatus(boolean interestedStatus) {
		this.interestedStatus = interestedStatus;
	}
	public void setLikeStatus(boolean likeStatus) {
		this.likeStatus = likeStatus;
	}
	public boolean isGone() {
		return gone;
	}
	public void setGone(boolean gone) {
		this.gone = gone;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof also rejects null, so equals(null) returns false, while an instance of a
		// subclass can still equal a plain NewsEntity.
		if (!(o instanceof NewsEntity)) {
			return false;
		}
		String other = ((NewsEntity) o).newsId;
		// Null-safe comparison: two entities whose newsId is null are equal, one null and one set
		// are not; for example two entities with newsId "n42" match whatever else differs.
		return newsId == null ? other == null : newsId.equals(other);
	}
	@Override
	public int hashCode() {
		// Gives 0 for a null newsId and the string's hash otherwise, in step with equals, so equal
		// entities always share a hash code.
		return newsId == null ? 0 : newsId.hashCode();
	}
}
