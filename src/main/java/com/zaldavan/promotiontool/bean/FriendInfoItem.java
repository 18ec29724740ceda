/*
 * Mutable record of one member's promotion figures: direct and indirect fan counts, instant
 * figures, and daily and cumulative earnings for each group, plus averages, all held as Strings
 * with plain getters and setters. Nothing here computes or cross-checks these values. Any relation
 * between them, such as an average that should match the totals, must be kept by whoever fills the
 * object.
 */
package com.zaldavan.promotiontool.bean;

public class FriendInfoItem {
	
	/**
	 * All count and money fields start null and are text, so parse them before adding direct and
	 * indirect values.
	 */
	private String directcount;//直推粉丝数
	private String indirectcount;//间接粉丝数
	private String direcLstcount;//直推即时推广收益
	private String indirecLstcount;//间接即时推广收益
	private String lsfanscount;//即时上粉数
	private String average_daymoney;//平均获得每单的天数收益
	private String direct_daymoney;//直推天数收益
	private String direct_totalmoney;//直推累计收益
	private String indirect_daymoney;//间接天数收益
	private String indirect_totalmoney;//间接累计收益
	private String average_totalmoney;//平均获得每单的累计收益
	/**
	 * This is the only identifier in the record; every other field describes the member with this
	 * uid.
	 */
	private String uid;//会员ID
	
	
	
	public String getDirectcount() {
		return directcount;
	}
	public void setDirectcount(String directcount) {
		this.directcount = directcount;
	}
	public String getIndirectcount() {
		return indirectcount;
	}
	public void setIndirectcount(String indirectcount) {
		this.indirectcount = indirectcount;
	}
	public String getDirecLstcount() {
		return direcLstcount;
	}
	public void setDirecLstcount(String direcLstcount) {
		this.direcLstcount = direcLstcount;
	}
	public String getIndirecLstcount() {
		return indirecLstcount;
	}
	public void setIndirecLstcount(String indirecLstcount) {
		this.indirecLstcount = indirecLstcount;
	}
	public String getDirect_daymoney() {
		return direct_daymoney;
	}
	public void setDirect_daymoney(String direct_daymoney) {
		this.direct_daymoney = direct_daymoney;
	}
	public String getDirect_totalmoney() {
		return direct_totalmoney;
	}
	public void setDirect_totalmoney(String direct_totalmoney) {
		this.direct_totalmoney = direct_totalmoney;
	}
	public String getIndirect_daymoney() {
		return indirect_daymoney;
	}
	public void setIndirect_daymoney(String indirect_daymoney) {
		this.indirect_daymoney = indirect_daymoney;
	}
	public String getIndirect_totalmoney() {
		return indirect_totalmoney;
	}
	public void setIndirect_totalmoney(String indirect_totalmoney) {
		this.indirect_totalmoney = indirect_totalmoney;
	}
	public String getLsfanscount() {
		return lsfanscount;
	}
	public void setLsfanscount(String lsfanscount) {
		this.lsfanscount = lsfanscount;
	}
	public String getAverage_daymoney() {
		return average_daymoney;
	}
	public void setAverage_daymoney(String average_daymoney) {
		this.average_daymoney = average_daymoney;
	}
	public String getAverage_totalmoney() {
		return average_totalmoney;
	}
	public void setAverage_totalmoney(String average_totalmoney) {
		this.average_totalmoney = average_totalmoney;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	

}
