/*
 * Holds the text and option flags that describe one activity: its id, the activity it belongs to,
 * notes, an optional extra rule, a flag saying the extra rule exists, a reward switch, a unit
 * label and a redemption cap. The flags and the cap are kept as strings, so "0" and "1" are
 * compared as text, not numbers.
 */
package com.zaldavan.promotiontool.bean;

public class ActivitiesDescribeItem 
{
	/**
	 * All fields start as null, and getters return null until the matching setter has been called.
	 */
	private String id = null;
	private String ac_id = null;	//活动id：activities().id
	private String beizhu = null;	//活动说明
	private String extraBeiZhu = null;	//额外的规则：activities().isextra=1的时候显示
	private String isextra = null;	//是否有额外的规则：0无，1有
	private String num = null;	//居民总消费奖：0无，1有
	private String unit = null;	//单位名称：商家自定义
	private String upper_count = null;	//上限：需要兑换多少个才可以提现，无限制上限为0
	
	public void setId(String id)
	{
		this.id = id;
	}
	public String getId()
	{
		return this.id;
	}
	
	/**
	 * The accessors use the camel-case names AcId and UpperCount while the fields keep
	 * underscores, so the bean-style property names are acId and upperCount.
	 */
	public void setAcId(String ac_id)
	{
		this.ac_id = ac_id;
	}
	public String getAcId()
	{
		return this.ac_id;
	}
	
	public void setBeiZhu(String beizhu)
	{
		this.beizhu = beizhu;
	}
	public String getBeiZhu()
	{
		return this.beizhu;
	}
	
	public void setExtraBeiZhu(String extraBeiZhu)
	{
		this.extraBeiZhu = extraBeiZhu;
	}
	public String getExtraBeiZhu()
	{
		return this.extraBeiZhu;
	}
	
	public void setIsextra(String isextra)
	{
		this.isextra = isextra;
	}
	public String getIsextra()
	{
		return this.isextra;
	}
	
	public void setNum(String num)
	{
		this.num = num;
	}
	public String getNum()
	{
		return this.num;
	}
	
	public void setUnit(String unit)
	{
		this.unit = unit;
	}
	public String getUnit()
	{
		return this.unit;
	}
	
	public void setUpperCount(String upper_count)
	{
		this.upper_count = upper_count;
	}
	public String getUpperCount()
	{
		return this.upper_count;
	}
}
