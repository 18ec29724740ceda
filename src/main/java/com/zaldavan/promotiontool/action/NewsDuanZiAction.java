/*
 * Stores and reads back DuanziItem entries in the same per-sid TABLE_NEWS_ tables that NewsAction
 * uses, keyed by sid plus the item's id, which is held in the newsId column. addNews feeds each
 * item to updateNewsBean, which asks isExits whether the row is present and then updates or
 * inserts it. getNews fetches a single entry by sid and newsId, and getNewsList fetches a page
 * ordered by addtime, newest first. Database failures are logged and swallowed, surfacing only as
 * false or null results.
 */
package com.zaldavan.promotiontool.action;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.zaldavan.promotiontool.bean.DuanziItem;
import com.zaldavan.promotiontool.tools.db.DBException;
import com.zaldavan.promotiontool.tools.db.DBTools;

import java.util.ArrayList;
import java.util.List;

public class NewsDuanZiAction {

	private static final String tableName = "TABLE_NEWS_";
	/**
	 * Same tag as NewsAction, so log lines from both classes cannot be told apart by tag.
	 */
	private final static String TAG = "NewsAction";
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static NewsDuanZiAction instance = new NewsDuanZiAction();

	private NewsDuanZiAction() {

	}

	public static NewsDuanZiAction getInstance() {
		return instance;
	}

	/**
	 * Expects a non-null list; null elements are skipped inside updateNewsBean. The lock covers
	 * batches only, not direct calls to updateNewsBean.
	 */
	public synchronized void addNews(List<DuanziItem> newsList) {
		for (int i = 0; i < newsList.size(); i++) {
			DuanziItem item = newsList.get(i);
			updateNewsBean(item);
		}
	}

	/**
	 * Upsert keyed on sid and newsId, where newsId holds the item's id. Errors from the insert or
	 * update are logged, not thrown.
	 */
	public void updateNewsBean(DuanziItem item) {
		if (item != null) {
			String whereClause = "sid = ? and newsId = ?";
			String[] whereArgs = { item.getSid(), item.getId() };
			ContentValues values = new ContentValues();
			values.put("sid", item.getSid());
			values.put("newsId", item.getId());
			values.put("title", item.getTitle());
			values.put("content", item.getContent());
			values.put("jokestype", item.getJokestype());
			values.put("userId", item.getUserId());
			values.put("userName", item.getUserName());
			values.put("commentnum", item.getCommentnum());
			values.put("contentpic", item.getContentpic());
			values.put("details", item.getDetails());
			values.put("hatenum", item.getHatenum());
			values.put("likenum", item.getLikenum());
			values.put("logtype", item.getLogtype());
			values.put("addtime", item.getAddtime());
			values.put("soundaddress", item.getSoundaddress());
			values.put("soundlength", item.getSoundlength());
			values.put("soundnum", item.getSoundnum());
			// The praise flag is kept as its decimal text, so 1 becomes "1"; getNews and
			// getNewsList parse it back with Integer.valueOf.
			values.put("ispraise", String.valueOf(item.getIsPraise()));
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
	 * True when any row in the sid's table matches both sid and newsId. A failed query counts as
	 * no row, which sends updateNewsBean down the insert path.
	 */
	public boolean isExits(DuanziItem item) {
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
	 * Returns the row matching sid and newsId, or null when none matches or the query fails. The
	 * cursor is closed on both branches.
	 */
	public DuanziItem getNews(String sid, String newsId) {
		DuanziItem item = null;
		String[] col = { "id", "sid", "newsId", "title", "content",
				"jokestype", "userId", "userName", "commentnum", "contentpic",
				"details", "hatenum", "likenum", "logtype", "addtime",
				"soundaddress", "soundlength", "soundnum", "ispraise" };
		String whereClause = "sid = ? and newsId = ?";
		String[] whereArgs = { sid, newsId };
		int columnsCount = 0;
		Cursor cur = null;

		try {
			cur = DBTools.getInstance().query(tableName + sid, col,
					whereClause, whereArgs, null, null, null);
			Log.i(TAG, "query T_MOBILE_HISTORY successful! ");
		} catch (DBException e) {
			Log.w(TAG, "query T_MOBILE_HISTORY failed! " + e.toString());
		}
		if (null != cur) {
			columnsCount = cur.getCount();

		}
		if (columnsCount > 0) {
			// Only the first matching row is read, even if several rows share the key.
			cur.moveToNext();
			item = new DuanziItem();
			// Indexes follow the col order. Index 0 (id) is skipped, and newsId at index 2 becomes
			// the item's id, mirroring how updateNewsBean wrote it.
			item.setSid(cur.getString(1));
			item.setId(cur.getString(2));
			item.setTitle(cur.getString(3));
			item.setContent(cur.getString(4));
			item.setJokestype(cur.getString(5));
			item.setUserId(cur.getString(6));
			item.setUserName(cur.getString(7));
			item.setCommentnum(cur.getString(8));
			item.setContentpic(cur.getString(9));
			item.setDetails(cur.getString(10));
			item.setHatenum(cur.getString(11));
			item.setLikenum(cur.getString(12));
			item.setLogtype(cur.getString(13));
			item.setAddtime(cur.getString(14));
			item.setSoundaddress(cur.getString(15));
			item.setSoundlength(cur.getString(16));
			item.setSoundnum(cur.getString(17));
			item.setIsPraise(Integer.valueOf(cur.getString(18)));
			cur.close();
		}
		else{
			if (null != cur) {
			cur.close();
			}
		}

	
		return item;
	}

	/**
	 * Returns one page of the sid's entries, or null when the page is empty or the query fails.
	 * currPage counts from 1.
	 */
	public ArrayList<DuanziItem> getNewsList(String sid, int currPage,
			int countPerPage) {
		ArrayList<DuanziItem> newsList = null;
		String[] col = { "id", "sid", "newsId", "title", "content",
				"jokestype", "userId", "userName", "commentnum", "contentpic",
				"details", "hatenum", "likenum", "logtype", "addtime",
				"soundaddress", "soundlength", "soundnum", "ispraise" };
		String whereClause = "sid = ?";
		String[] whereArgs = { sid };
		// Ordering and paging travel together as DBTools's last argument. For example, currPage 2
		// and countPerPage 15 give "addtime DESC Limit 15,15", which skips the first 15 rows and
		// returns the next 15.
		String limit = String.format("addtime DESC Limit %d,%d", (currPage - 1)
				* countPerPage, countPerPage);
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
			newsList = new ArrayList<DuanziItem>();
			for (int i = 0; i < columnsCount; i++) {
				cur.moveToNext();
				DuanziItem item = new DuanziItem();
				item.setSid(cur.getString(1));
				item.setId(cur.getString(2));
				item.setTitle(cur.getString(3));
				item.setContent(cur.getString(4));
				item.setJokestype(cur.getString(5));
				item.setUserId(cur.getString(6));
				item.setUserName(cur.getString(7));
				item.setCommentnum(cur.getString(8));
				item.setContentpic(cur.getString(9));
				item.setDetails(cur.getString(10));
				item.setHatenum(cur.getString(11));
				item.setLikenum(cur.getString(12));
				item.setLogtype(cur.getString(13));
				item.setAddtime(cur.getString(14));
				item.setSoundaddress(cur.getString(15));
				item.setSoundlength(cur.getString(16));
				item.setSoundnum(cur.getString(17));
				// The stored text, for example "0", becomes Integer 0.
				item.setIsPraise(Integer.valueOf(cur.getString(18)));
				newsList.add(item);
			}
		}

		if (null != cur) {
			cur.close();
		}
		return newsList;
	}

}
