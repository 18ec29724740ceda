/*
 * Declares the storage contract for channel items: add one item, clear the table, delete, list,
 * read one row and update, each selection given as a where clause whose ? placeholders are filled
 * from whereValue.
 */
package com.zaldavan.promotiontool.bean;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

public interface ChannelCacheInface {
	/**
	 * 添加栏目
	 */
	public boolean addCache(ChannelItem item);

	/**
	 * 删除所有内容
	 */
	public void clearFeedTable();

	/**
	 * 删除栏目
	 */
	public boolean deleteCache(String where, String[] whereValue);

	/**
	 * 查询一组栏目信息
	 */
	public List<Map<String, String>> listCache(String where, String[] whereValue);

	/**
	 * 查询单条栏目信息
	 */
	public Map<String, String> viewCache(String where, String[] whereValue);

	/**
	 * 更新一组栏目
	 */
	public boolean updateCache(ContentValues values, String where, String[] whereValue);

}
