/*
 * Declares the cache contract that NewsCache implements with SQLite. There is one addCache
 * overload per item type, plus generic query, delete and update calls addressed by table name and
 * where clause, and a call that clears the news feed table.
 */
package com.zaldavan.promotiontool.bean;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

public interface NewsCacheInface {

	/**
	 * 数据缓存
	 */

	public boolean addCache(NewsEntity item);

	public boolean addCache(DuanziItem item);

	public boolean addCache(ImagNewsItem item);

	public boolean addCache(SpecialNewsItem item);

	/**
	 * SELECT Recode
	 */
	public Map<String, String> viewCache(String tableName, String selection, String[] selectionArgs);

	/**
	 * SELECT List Recode
	 */
	public List<Map<String, String>> listCache(String tableName, String selection, String[] selectionArgs);

	/**
	 * DELETE Recode
	 */
	public boolean deleteCache(String tableName, String selection, String[] selectionArgs);

	/**
	 * UPDATE Recode
	 */
	public boolean updateCache(String tableName, ContentValues values, String selection, String[] selectionArgs);

	/**
	 * DELETE ALL Recode
	 */
	public void clearFeedTable();

}
