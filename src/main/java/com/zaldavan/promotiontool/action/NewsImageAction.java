/*
 * Persists ImagNewsItem entries in the per-sid TABLE_NEWS_ tables, keyed by sid and the item's id
 * in newsId, and reads them back a page at a time ordered by createdate, newest first. addNews
 * passes each item to updateNewsBean, which uses isExits to choose between update and insert. The
 * picture list is flattened to its toString text on write and split back into URLs on read, so
 * both sides depend on that text format. Database errors are logged and swallowed.
 */
package com.zaldavan.promotiontool.action;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.zaldavan.promotiontool.bean.ImagNewsItem;
import com.zaldavan.promotiontool.tools.db.DBException;
import com.zaldavan.promotiontool.tools.db.DBTools;

import java.util.ArrayList;
import java.util.List;

public class NewsImageAction {

	private static final String tableName = "TABLE_NEWS_";
	/**
	 * Same tag as NewsAction, so log lines from this class share it.
	 */
	private final static String TAG = "NewsAction";
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static NewsImageAction instance = new NewsImageAction();

	private NewsImageAction() {

	}

	public static NewsImageAction getInstance() {
		return instance;
	}

	/**
	 * Expects a non-null list. The lock serializes batches but not direct updateNewsBean calls.
	 */
	public synchronized void addNews(List<ImagNewsItem> newsList) {
		for (int i = 0; i < newsList.size(); i++) {
			ImagNewsItem item = newsList.get(i);
			updateNewsBean(item);
		}
	}

	/**
	 * Upsert on sid plus newsId. Null items are ignored and DBExceptions are only logged. getPics
	 * must return a non-null list, since its text form is what gets stored.
	 */
	public void updateNewsBean(ImagNewsItem item) {
		if (item != null) {
			String whereClause = "sid = ? and newsId = ?";
			String[] whereArgs = { item.getSid(), item.getId() };
			ContentValues values = new ContentValues();
			values.put("sid", item.getSid());
			values.put("newsId", item.getId());
			values.put("desc", item.getDesc());
			values.put("createdate", item.getCreatedate());
			values.put("pvnum", item.getPvnum());
			values.put("scover", item.getScover());
			values.put("setname", item.getSetname());
			values.put("cover", item.getCover());
			values.put("clientcover1", item.getClientcover1());
			values.put("replynum", item.getReplynum());
			values.put("topicname", item.getTopicname());
			values.put("setid", item.getSetid());
			values.put("seturl", item.getSeturl());
			values.put("clientcover", item.getClientcover());
			values.put("datetime", item.getDatetime());
			values.put("tcover", item.getTcover());
			values.put("imgsum", item.getImgsum());
			values.put("picslist", item.getPics().toString());
			// Kept as decimal text and parsed back with Integer.valueOf when read.
			values.put("isPraise", String.valueOf(item.getIsPraise()));
			values.put("hatenum", item.getHatenum());
			values.put("likenum", item.getLikenum());
			values.put("logtype", item.getLogtype());
			try {
				if (isExits(item)) {
					DBTools.updateRecord(tableName + values.get("sid"), values,
							whereClause, whereArgs);
				} else {
					DBTools.insertRecord(tableName + values.get("sid"), values);
				}
				Log.i(TAG, String.format("UpdateDataToDB %s success! ",
						tableName + values.get("sid")));
			} catch (DBException e) {
				Log.w(TAG, String.format("UpdateDataToDB %s failed! %s",
						tableName + values.get("sid"), e.toString()));
			}
		}
	}

	/**
	 * True when any row in the sid's table matches both sid and newsId. A failed query reads as
	 * absent.
	 */
	public boolean isExits(ImagNewsItem item) {
		boolean isexits = false;
		String[] col = { "id" };
		String whereClause = "sid = ? and newsId = ?";
		String[] whereArgs = { item.getSid(), item.getId() };
		int columnsCount = 0;
		Cursor cur = null;

		try {
			cur = DBTools.getInstance().query(tableName + item.getSid(), col,
					whereClause, whereArgs, null, null, null);
			Log.i(TAG, "query T_MOBILE_HISTORY successful! ");
		} catch (DBException e) {
			Log.w(TAG, "query T_MOBILE_HISTORY failed! " + e.toString());
		}
		if (null != cur) {
			columnsCount = cur.getCount();
			cur.close();
		}
		if (columnsCount > 0) {
			isexits = true;
		}
		return isexits;
	}

	/**
	 * Returns one page for the sid, or null when the page is empty or the query fails. currPage
	 * counts from 1.
	 */
	public ArrayList<ImagNewsItem> getNewsList(String sid, int currPage,
			int countPerPage) {
		ArrayList<ImagNewsItem> newsList = null;
		// 23 names; the trailing comma is legal in a Java array initializer. The cursor indexes
		// read below follow this order.
		String[] col = { "id", "sid", "newsId", "desc", "createdate", "pvnum",
				"scover", "setname", "cover", "clientcover1", "replynum",
				"topicname", "setid", "seturl", "clientcover", "datetime",
				"tcover", "imgsum", "picslist", "isPraise", "hatenum",
				"likenum", "logtype", };
		String whereClause = "sid = ?";
		String[] whereArgs = { sid };
		// For example, currPage 1 and countPerPage 10 give "createdate DESC Limit 0,10", which is
		// the first ten rows.
		String limit = String.format("createdate DESC Limit %d,%d",
				(currPage - 1) * countPerPage, countPerPage);
		int columnsCount = 0;
		Cursor cur = null;

		try {
			cur = DBTools.getInstance().query(tableName + sid, col,
					whereClause, whereArgs, null, null, limit);
			Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
		} catch (DBException e) {
			Log.w(TAG, "query T_MOBILE_PLAYLIST failed! " + e.toString());
		}
		if (null != cur) {
			columnsCount = cur.getCount();

		}
		if (columnsCount > 0) {
			newsList = new ArrayList<ImagNewsItem>();
			for (int i = 0; i < columnsCount; i++) {
				cur.moveToNext();
				ImagNewsItem item = new ImagNewsItem();
				item.setSid(cur.getString(1));
				item.setId(cur.getString(2));
				item.setDesc(cur.getString(3));
				item.setCreatedate(cur.getString(4));
				item.setPvnum(cur.getString(5));
				item.setScover(cur.getString(6));
				item.setSetname(cur.getString(7));
				item.setCover(cur.getString(8));
				item.setClientcover1(cur.getString(9));
				item.setReplynum(cur.getString(10));
				item.setTopicname(cur.getString(11));
				item.setSetid(cur.getString(12));
				item.setSeturl(cur.getString(13));
				item.setClientcover(cur.getString(14));
				item.setDatetime(cur.getString(15));
				item.setTcover(cur.getString(16));
				item.setImgsum(cur.getString(17));
				// picslist is stored as List.toString(), e.g. "[url1, url2]"
				String temp = cur.getString(18);
				ArrayList<String> sl = new ArrayList<String>();
				// Any text containing "[]" yields an empty list, since an empty list's toString is
				// exactly "[]".
				if (!temp.contains("[]")) {
					// Brackets are stripped only when the text is longer than 3 characters. "[a]"
					// has length 3, so it keeps its brackets and ends up as the single piece
					// "[a]".
					if (temp.contains("[") && temp.contains("]")
							&& temp.length() > 3) {
						temp = temp.substring(1, temp.length() - 1);
					}
					// Each piece is cut from its first "http", which drops the space toString()
					// puts after each comma. A piece without "http" is kept whole, trimmed.
					// A URL containing a comma is split in two.
					String[] t = temp.split(",");
					for (int j = 0; j < t.length; j++) {
						int h = t[j].indexOf("http");
						sl.add(h >= 0 ? t[j].substring(h, t[j].length()) : t[j].trim());
					}
				}
				item.setPics(sl);
				// Index 19 is isPraise, stored as decimal text.
				item.setIsPraise(Integer.valueOf(cur.getString(19)));

				item.setHatenum(cur.getString(20));
				item.setLikenum(cur.getString(21));
				item.setLogtype(cur.getString(22));
				newsList.add(item);
			}
		}

		if (null != cur) {
			cur.close();
		}
		return newsList;
	}

}
