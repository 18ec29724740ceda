/*
 * Wraps SQLHelper's channel table with insert, delete, update and query calls that each open the
 * database and close it in a finally block. Boolean methods turn the result into success or
 * failure: insert succeeds when the new row id is not -1, delete and update when at least one row
 * changed. Queries turn every row into a map from column name to string, with null cells stored as
 * empty strings. viewCache reuses listCache and keeps only the first row.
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

/**
 * The channel table of SQLHelper. Each call opens the database and closes it before returning; the
 * boolean methods return false instead of throwing. Lists come in orderId order.
 */
public class ChannelCache implements ChannelCacheInface {

	private SQLHelper helper = null;

	public ChannelCache(Context context) {
		this.helper = new SQLHelper(context);
	}

	@Override
	public boolean addCache(ChannelItem item) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(SQLHelper.ID, item.getId());
			values.put(SQLHelper.NAME, item.getName());
			values.put(SQLHelper.ORDERID, item.getOrderId());
			values.put(SQLHelper.SELECTED, item.getSelected());
			// SQLiteDatabase.insert returns -1 instead of throwing on failure, so both failure
			// paths end as false.
			return db.insert(SQLHelper.TABLE_CHANNEL, null, values) != -1;
		} catch (Exception e) {
			// Exceptions such as a failed open are caught here; the caller only sees false.
			return false;
		} finally {
			if (db != null)
				db.close();
		}
	}

	@Override
	public void clearFeedTable() {
		// Unlike the boolean methods this has no try block, so an exception reaches the caller.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(SQLHelper.TABLE_CHANNEL, null, null);
		db.close();
	}

	@Override
	public boolean deleteCache(String where, String[] whereValue) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// True only if at least one row matched; a where clause that matches nothing, such as
			// an unknown id, gives false.
			return db.delete(SQLHelper.TABLE_CHANNEL, where, whereValue) > 0;
		} catch (Exception e) {
			return false;
		} finally {
			if (db != null)
				db.close();
		}
	}

	@Override
	public List<Map<String, String>> listCache(String where, String[] whereValue) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			// where and whereValue may be null to read every row; the last argument sorts by
			// orderId ascending.
			Cursor cursor = db.query(SQLHelper.TABLE_CHANNEL, null, where, whereValue, null, null,
					SQLHelper.ORDERID);
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					String value = cursor.getString(i);
					// Null cells become "", so map values are never null; every value is a string
					// whatever its column type.
					map.put(cursor.getColumnName(i), value == null ? "" : value);
				}
				list.add(map);
			}
			cursor.close();
		} catch (Exception e) {
			// return the rows read so far
		} finally {
			if (db != null)
				db.close();
		}
		return list;
	}

	@Override
	public Map<String, String> viewCache(String where, String[] whereValue) {
		List<Map<String, String>> list = listCache(where, whereValue);
		// An empty map rather than null when nothing matches, so a lookup of an absent id returns
		// {}.
		return list.isEmpty() ? new HashMap<String, String>() : list.get(0);
	}

	@Override
	public boolean updateCache(ContentValues values, String where, String[] whereValue) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// update returns the number of changed rows, so a where clause matching no rows gives
			// false.
			return db.update(SQLHelper.TABLE_CHANNEL, values, where, whereValue) > 0;
		} catch (Exception e) {
			return false;
		} finally {
			if (db != null)
				db.close();
		}
	}
}
