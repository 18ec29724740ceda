/*
 * Holds one ranking-list article: sid, cid, title and digest, which can be read back, plus weight,
 * four quantity counts, time type, rank type and flag, which can only be set here. Every value is
 * a String stored as given, so the weight and quantity fields carry no numeric check and any
 * ordering by them needs parsing by the caller; sorted as text, "9" would come after "10".
 */
package com.zaldavan.promotiontool.bean;

/**
 * One article of a ranking list.
 */
public class RanksItem {
	private String sid;
	private String cid;
	private String title;
	private String digest;
	private String weight;
	private String collection_quantity;
	private String comment_quantity;
	private String reading_quantity;
	private String transmit_quantity;
	private String time_type;
	private String rank_type;
	private String flag;

	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDigest() {
		return digest;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public void setCollection_quantity(String collection_quantity) {
		this.collection_quantity = collection_quantity;
	}
	public void setComment_quantity(String comment_quantity) {
		this.comment_quantity = comment_quantity;
	}
	public void setReading_quantity(String reading_quantity) {
		this.reading_quantity = reading_quantity;
	}
	public void setTransmit_quantity(String transmit_quantity) {
		this.transmit_quantity = transmit_quantity;
	}
	public void setTime_type(String time_type) {
		this.time_type = time_type;
	}
	public void setRank_type(String rank_type) {
		this.rank_type = rank_type;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
