/*
 * Holds one income record for a chart: an owner id, direct and indirect income, a time type, a
 * time range and a creation time, all stored as strings.
 */
package com.zaldavan.promotiontool.bean;

public class ComeInChartItem 
{
	/**
	 * The fields are public as well as having accessors, so code can read or write them directly
	 * without going through the setters. Every field stays null until it is assigned.
	 */
	public String id = null;
	public String uid = null;
	/**
	 * Income amounts are strings, so summing or plotting them needs parsing first, and a null or
	 * non-numeric value has to be handled by the caller.
	 */
	public String directIncome = null;
	public String indirectIncome = null;
	public String timeType = null;
	public String timeQuantum = null;
	public String createTime = null;
	
	public void setId(String id)
	{
		this.id = id;
	}
	public String getId()
	{
		return this.id;
	}
	
	public void setUid(String uid)
	{
		this.uid = uid;
	}
	public String getUid()
	{
		return this.uid;
	}
	
	public void setDirectIncome(String directIncome)
	{
		this.directIncome = directIncome;
	}
	public String getDirectIncome()
	{
		return this.directIncome;
	}
	
	public void setIndirectIncome(String indirectIncome)
	{
		this.indirectIncome = indirectIncome;
	}
	public String getIndirectIncome()
	{
		return this.indirectIncome;
	}
	
	public void setTimeType(String timeType)
	{
		this.timeType = timeType;
	}
	public String getTimeType()
	{
		return this.timeType;
	}
	
	public void setTimeQuantum(String timeQuantum)
	{
		this.timeQuantum = timeQuantum;
	}
	public String getTimeQuantum()
	{
		return this.timeQuantum;
	}
	
	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}
	public String getCreateTime()
	{
		return this.createTime;
	}
}
