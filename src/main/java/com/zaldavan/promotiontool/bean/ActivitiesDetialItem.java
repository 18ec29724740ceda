/*
 * Bundles one activity's summary, its description and its ranking list into a single object for a
 * detail view.
 */
package com.zaldavan.promotiontool.bean;

import java.util.ArrayList;

public class ActivitiesDetialItem 
{
	/**
	 * Starts as an empty list, so getRankList returns a list rather than null unless null is
	 * passed in; setRankList stores the given reference as-is.
	 */
	private ArrayList<ActivitiesRankItem> rankList = new ArrayList<ActivitiesRankItem>();
	private ActivitiesItem actItem = null;
	private ActivitiesDescribeItem describeItem = null;
	
	public void setRankList(ArrayList<ActivitiesRankItem> rankList)
	{
		this.rankList = rankList;
	}
	public ArrayList<ActivitiesRankItem> getRankList()
	{
		return this.rankList;
	}
	
	public void setActivitiesItem(ActivitiesItem actItem)
	{
		this.actItem = actItem;
	}
	public ActivitiesItem getActivitiesItem()
	{
		return this.actItem;
	}
	
	public void setDescribe(ActivitiesDescribeItem describeItem)
	{
		this.describeItem = describeItem;
	}
	public ActivitiesDescribeItem getDescribe()
	{
		return this.describeItem;
	}
}
