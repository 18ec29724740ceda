/*
 * Caches four kinds of feed items as rows in SQLite tables (newslist, duanzilist, picturelist,
 * SpecialNews) through a SQLHelper, and offers delete, update and query calls that take a table
 * name and a where clause. The add, delete, update and query methods each get their own database
 * from the helper, do one operation and close it in a finally block. Writes report success as a
 * boolean, and exceptions become false instead of propagating. Reads turn cursor rows into maps of
 * column name to string. clearFeedTable empties newslist and then resets its sequence entry
 * through revertSeq.
 */
package com.zaldavan.promotiontool.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldavan.promotiontool.tools.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsCache implements NewsCacheInface {

	/**
	 * The one helper every method asks for a database; it is built once, in the constructor, from
	 * the given Context.
	 */
	private SQLHelper helper = null;

	public NewsCache(Context context) {
		this.helper = new SQLHelper(context);
	}

	/**
	 * NewsEntity 缓存数据库
	 * 
	 */
	@Override
	public boolean addCache(NewsEntity item) {
		// flag stays false unless the insert yields a row id. Any exception, whether from opening
		// the database or from a getter, also ends as false.
		boolean flag = false;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = helper.getWritableDatabase();
			ContentValues cValues = new ContentValues();

			// Both the id and newsId columns receive getNewsId(), so the row key mirrors the news
			// id.
			cValues.put("id", item.getNewsId());
			cValues.put("sid", item.getSid());

			cValues.put("newsCategory", item.getNewsCategory());
			cValues.put("commentNum", item.getCommentNum());
			cValues.put("newsId", item.getNewsId());
			cValues.put("title", item.getTitle());
			cValues.put("source", item.getSource());
			cValues.put("publishTime", item.getPublishTime());
			cValues.put("newsAbstract", item.getNewsAbstract());
			cValues.put("summary", item.getSummary());

			cValues.put("skipType", item.getSkipType());
			cValues.put("specialId", item.getSpecialId());
			cValues.put("pic", item.getPic());

			cValues.put("readStatus", item.getReadStatus());

			// insert returns the new row id, or -1 when the row could not be stored. That is the
			// only outcome checked here.
			long index = sqLiteDatabase.insert("newslist", null, cValues);
			if (index != -1) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			flag = false;
		} finally {
			// Closing in finally releases the database on success and on error alike. The null
			// check covers getWritableDatabase throwing before the assignment.
			if (sqLiteDatabase != null)
				sqLiteDatabase.close();
		}
		return flag;
	}

	/**
	 * 段子表 数据库
	 * 
	 */
	@Override
    public boolean addCache(DuanziItem item) {
		boolean flag = false;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = helper.getWritableDatabase();
			ContentValues cValues = new ContentValues();

			// This follows the same insert pattern as the news overload, but it targets
			// duanzilist. Column names here are lowercase and do not always match the getter names
			// (username comes from getUserName).
			cValues.put("id", item.getId());
			cValues.put("sid", item.getSid());

			cValues.put("title", item.getTitle());
			cValues.put("content", item.getContent());
			cValues.put("jokestype", item.getJokestype());

			cValues.put("userId", item.getUserId());
			cValues.put("username", item.getUserName());
			cValues.put("userpicture", item.getUserPicture());

			cValues.put("commentnum", item.getCommentnum());
			cValues.put("contentpic", item.getContentpic());
			cValues.put("details", item.getDetails());
			cValues.put("hatenum", item.getHatenum());
			cValues.put("likenum", item.getLikenum());
			cValues.put("logtype", item.getLogtype());
			cValues.put("addtime", item.getAddtime());

			cValues.put("soundaddress", item.getSoundaddress());
			cValues.put("soundlength", item.getSoundlength());
			cValues.put("soundnum", item.getSoundnum());

			cValues.put("isPraise", item.getIsPraise());

			long index = sqLiteDatabase.insert("duanzilist", null, cValues);
			if (index != -1) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			flag = false;
		} finally {
			if (sqLiteDatabase != null)
				sqLiteDatabase.close();
		}
		return flag;
	}

	/**
	 * 图片新闻数据表的加入数据库
	 * 
	 */
	@Override
    public boolean addCache(ImagNewsItem item) {
		boolean flag = false;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = helper.getWritableDatabase();
			ContentValues cValues = new ContentValues();

			cValues.put("id", item.getId());
			cValues.put("sid", item.getSid());

			cValues.put("desc", item.getDesc());
			cValues.put("createdate", item.getCreatedate());
			cValues.put("pvnum", item.getPvnum());
			cValues.put("scover", item.getScover());
			cValues.put("setname", item.getSetname());
			cValues.put("cover", item.getCover());
			cValues.put("clientcover1", item.getClientcover1());
			cValues.put("replynum", item.getReplynum());
			cValues.put("topicname", item.getTopicname());
			cValues.put("setid", item.getSetid());
			cValues.put("seturl", item.getSeturl());
			cValues.put("clientcover", item.getClientcover());
			cValues.put("datetime", item.getDatetime());
			cValues.put("tcover", item.getTcover());
			cValues.put("imgsum", item.getImgsum());
			// The pics value is stored as its toString() text, so reading it back means parsing
			// that text. A null from getPics() throws here, which makes the whole insert return
			// false.
			cValues.put("picslist", item.getPics().toString());
			cValues.put("isPraise", item.getIsPraise());
			cValues.put("hatenum", item.getHatenum());
			cValues.put("likenum", item.getLikenum());
			cValues.put("logtype", item.getLogtype());

			long index = sqLiteDatabase.insert("picturelist", null, cValues);
			if (index != -1) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			flag = false;
		} finally {
			if (sqLiteDatabase != null)
				sqLiteDatabase.close();
		}
		return flag;
	}

	/**
	 * 专题数据表的加入数据库
	 * 
	 */
	@Override
    public boolean addCache(SpecialNewsItem item) {
		boolean flag = false;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = helper.getWritableDatabase();
			ContentValues cValues = new ContentValues();

			cValues.put("id", item.getId());
			cValues.put("specialId", item.getSpecialId());
			cValues.put("CId", item.getCId());
			cValues.put("digest", item.getDigest());
			cValues.put("name", item.getName());
			cValues.put("banner", item.getBanner());
			cValues.put("imgSrc", item.getImgSrc());
			cValues.put("type", item.getType());
			cValues.put("publishDate", item.getPublishDate());
			// A null headpics or topics value is written as "" rather than left out, so the column
			// never holds NULL from this path.
			cValues.put("specialHeadpicsList",
					item.getSpecialHeadpics() == null ? "" : item.getSpecialHeadpics());
			cValues.put("specialTopicList", item.getSpecialTopics() == null ? "" : item.getSpecialTopics());

			long index = sqLiteDatabase.insert("SpecialNews", null, cValues);
			if (index != -1) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			flag = false;
		} finally {
			if (sqLiteDatabase != null)
				sqLiteDatabase.close();
		}
		return flag;
	}

	@Override
	public boolean deleteCache(String tableName, String whereClause, String[] whereArgs) {

		boolean flag = false;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = helper.getWritableDatabase();

			// delete returns the number of removed rows. A where clause that matches nothing
			// therefore returns false, just as an error does.
			int rowCount = sqLiteDatabase.delete(tableName, whereClause, whereArgs);
			if (rowCount > 0) {
				flag = true;
			} else {
				flag = false;
			}

		} catch (Exception e) {
			flag = false;
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}

		return flag;
	}

	@Override
	public boolean updateCache(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
		boolean flag = false;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = helper.getWritableDatabase();

			// The result is true only when at least one row was changed. Zero matches and
			// exceptions both give false.
			int rowCount = sqLiteDatabase.update(tableName, values, whereClause, whereArgs);
			if (rowCount > 0) {
				flag = true;
			} else {
				flag = false;
			}

		} catch (Exception e) {
			flag = false;
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}

		return flag;
	}

	@Override
	public Map<String, String> viewCache(String tableName, String selection, String[] selectionArgs) {
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		Map<String, String> viewHashMap = new HashMap<String, String>();
		try {
			sqLiteDatabase = helper.getReadableDatabase();

			// This is a DISTINCT query over all columns. Every row writes into the same map, so
			// later rows overwrite earlier ones: if two rows match with titles "a" and "b", the
			// map ends with title "b". With no match, the map is empty.
			cursor = sqLiteDatabase.query(true, tableName, null, selection, selectionArgs, null, null, null, null);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				for (int i = 0; i < cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
					// NULL column values become "", so callers never receive null values from the
					// map.
					if (cols_values == null) {
						cols_values = "";
					}
					viewHashMap.put(cols_name, cols_values);
				}
			}

		} catch (Exception e) {
			// return whatever was read so far
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
		return viewHashMap;
	}

	@Override
	public List<Map<String, String>> listCache(String tableName, String selection, String[] selectionArgs) {
		List<Map<String, String>> listCaceList = new ArrayList<Map<String, String>>();
		Map<String, String> viewHashMap = null;
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		try {
			sqLiteDatabase = helper.getReadableDatabase();
			// This is a non-distinct query over all columns, with no ordering given, so rows come
			// in whatever order SQLite returns them.
			cursor = sqLiteDatabase.query(false, tableName, null, selection, selectionArgs, null, null, null, null);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {

				// A fresh map is made for each row, so each list element holds exactly one row's
				// columns.
				viewHashMap = new HashMap<String, String>();
				for (int i = 0; i < cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
					if (cols_values == null) {
						cols_values = "";
					}
					viewHashMap.put(cols_name, cols_values);
				}
				listCaceList.add(viewHashMap);
			}
		} catch (Exception e) {
			// return whatever was read so far
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}

		return listCaceList;
	}

	@Override
	public void clearFeedTable() {
		// 清除表记录
		String sql = "DELETE FROM newslist;";
		// Nothing here is wrapped in try, so a database error propagates to the caller, unlike in
		// the other methods.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql);
		// DELETE removes the rows but leaves the table's sqlite_sequence entry untouched. The
		// reset must therefore follow the delete.
		revertSeq();
	}

	/**
	 * Revert sequence number to 0
	 */

	private void revertSeq() {
		// sqlite_sequence keeps the last AUTOINCREMENT value for each table. Setting newslist's
		// entry to 0 makes the next generated id start at 1. If newslist has no entry there, the
		// update changes nothing.
		String sql = "update sqlite_sequence set seq=0 where name='newslist'";
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql);
	}
}
