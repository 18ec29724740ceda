/*
 * Keeps a user's phone numbers, Alipay accounts and WeChat accounts in three tables through
 * DBTools, with the same three operations for each table. An update call checks whether the pair
 * (uid, value) exists, then updates that row or inserts a new one, so each pair is stored once. A
 * list call returns every row for a uid, or null when there are none. Database errors are logged
 * and swallowed, never thrown to the caller.
 */
package com.zaldavan.promotiontool.action;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.zaldavan.promotiontool.bean.AddPhoneBean;
import com.zaldavan.promotiontool.tools.db.DBException;
import com.zaldavan.promotiontool.tools.db.DBTools;

import java.util.ArrayList;
import java.util.List;

public class ClassPhoneAction {
	private static final String TAG = "ClassHisAction";
	private static final String tableName = "TABLE_TELEPHONE";
	private static final String alipay_tableName = "TABLE_ALIPAY";
	private static final String wechat_tableName = "TABLE_WECHAT";
	/**
	 * Built eagerly; the private constructor leaves getInstance as the only way to get it.
	 */
	private static ClassPhoneAction instance = new ClassPhoneAction();

	private ClassPhoneAction() {
	}

	public static ClassPhoneAction getInstance() {
		return instance;
	}

	// 此处的增加电话号码
	public void updatePhoneBean(AddPhoneBean addPhoneBean) {
		// A null bean is ignored without a log entry.
		if (null != addPhoneBean) {
			String uid = addPhoneBean.getUid();
			String telphone = addPhoneBean.getTelPhone();
			
			String whereClause = "uid = ?and telphone = ?";
			String[] whereArgs = { uid,  telphone};
			ContentValues value = new ContentValues();
			value.put("uid", uid);
			value.put("telphone", telphone);

			try {
				//先查询数据库中有没有该条数据
				if (isExits(uid , telphone)) {
					DBTools.updateRecord(tableName, value, whereClause, whereArgs);

				} else {
					DBTools.insertRecord(tableName, value);
				}
				Log.i(TAG, String.format("UpdateDataToDB %s success! ", tableName));
			} catch (DBException e) {
				Log.w(TAG, String.format("UpdateDataToDB %s failed! %s", tableName, e.toString()));
			}
		}
	}

	/**
	 * 根据用户id和手机号判断记录是否存在
	 * 
	 * @return 是否存在
	 */
	public boolean isExits(String uid,String telphone) {
		// A failed query leaves the cursor null and gives false, so updatePhoneBean would then try
		// an insert.
		boolean isexits=false;
		String[] col = { "id", "uid", "telphone" };
		String whereClause = "uid = ?and telphone = ?";
		String[] whereArgs = { uid ,telphone};

		Cursor cursor = null;
		try {
			cursor = DBTools.getInstance().query(tableName, col, whereClause, whereArgs, null, null, null);
			Log.i(TAG, "query T_MOBILE_HISTORY successful! ");
		} catch (DBException e) {
			Log.w(TAG, "query T_MOBILE_HISTORY failed! " + e.toString());
		}

		int rowCount = 0;

		if (cursor != null) {
			// Only the row count matters here, so the cursor is closed straight away.
			rowCount = cursor.getCount();// 获取到有多少条记录

			cursor.close();
		}

		if (rowCount > 0) {

			isexits=true;
		}

		return isexits;
	}
	
	
	/**
	 * 得到该用户的电话号码列表
	 * 
	 * @return 没有记录时为null
	 */
	public static List<AddPhoneBean> getPhoneLists(String uid) {
		List<AddPhoneBean> classPhoneBeans = null;
		String[] col = { "id", "uid", "telphone" };

		String whereClause = "uid = ?";
		String[] whereArgs = { uid };

		Cursor cursor = null;
		try {
			cursor = DBTools.getInstance().query(tableName, col, whereClause, whereArgs, null, null, null);
			Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
		} catch (DBException e) {
			Log.w(TAG, "query T_MOBILE_PLAYLIST failed! " + e.toString());
		}

		int rowCount = 0;

		if (cursor != null) {
			rowCount = cursor.getCount();// 获取到有多少条记录
		}

		if (rowCount > 0) {
			classPhoneBeans = new ArrayList<AddPhoneBean>();
			// The cursor starts before the first row, so moveToNext is called before each read.
			// Column indexes follow col: 0 id, 1 uid, 2 telphone.
			for (int i = 0; i < rowCount; i++) {
				cursor.moveToNext();
				AddPhoneBean PhoneBean = new AddPhoneBean();
				PhoneBean.setId(cursor.getString(0));
				PhoneBean.setUid(cursor.getString(1));
				PhoneBean.setTelPhone(cursor.getString(2));
				classPhoneBeans.add(PhoneBean);
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		// Returns null, not an empty list, both when no rows match and when the query failed;
		// callers must check for null.
		return classPhoneBeans;
	}


	
	
	//-----------------------------------------------------------对应的支付宝
	
	
	
	/***
	 * 支付宝数据库添加
	 */
		public void updateAlipay(AddPhoneBean addPhoneBean) {
			// Same upsert as updatePhoneBean, on TABLE_ALIPAY keyed by uid and alipaynum.
			if (null != addPhoneBean) {
				String uid = addPhoneBean.getUid();
				String alipaynum = addPhoneBean.getAlipaynum();
				
				String whereClause = "uid = ?and alipaynum = ?";
				String[] whereArgs = { uid,  alipaynum};
				ContentValues value = new ContentValues();
				value.put("uid", uid);
				value.put("alipaynum", alipaynum);

				try {
					//先查询数据库中有没有该条数据
					if (isAlipayExits(uid , alipaynum)) {
						DBTools.updateRecord(alipay_tableName, value, whereClause, whereArgs);

					} else {
						DBTools.insertRecord(alipay_tableName, value);
					}
					Log.i(TAG, String.format("UpdateDataToDB %s success! ", alipay_tableName));
				} catch (DBException e) {
					Log.w(TAG, String.format("UpdateDataToDB %s failed! %s", alipay_tableName, e.toString()));
				}
			}
		}

		/**
		 * 根据用户id和支付宝账号判断记录是否存在
		 * 
		 * @return 是否存在
		 */
		public boolean isAlipayExits(String uid,String alipaynum) {
			// A failed query counts as "not found", so the update step falls back to an insert.
			boolean isexits=false;
			String[] col = { "id", "uid", "alipaynum" };
			String whereClause = "uid = ?and alipaynum = ?";
			String[] whereArgs = { uid ,alipaynum};

			Cursor cursor = null;
			try {
				cursor = DBTools.getInstance().query(alipay_tableName, col, whereClause, whereArgs, null, null, null);
				Log.i(TAG, "query T_MOBILE_HISTORY successful! ");
			} catch (DBException e) {
				Log.w(TAG, "query T_MOBILE_HISTORY failed! " + e.toString());
			}

			int rowCount = 0;

			if (cursor != null) {
				rowCount = cursor.getCount();// 获取到有多少条记录

				cursor.close();
			}

			if (rowCount > 0) {

				isexits=true;
			}

			return isexits;
		}
		
		
		/**
		 * 得到该用户的支付宝账号列表
		 * 
		 * @return 没有记录时为null
		 */
		public static List<AddPhoneBean> getAlipayLists(String uid) {
			List<AddPhoneBean> classPhoneBeans = null;
			String[] col = { "id", "uid", "alipaynum" };

			String whereClause = "uid = ?";
			String[] whereArgs = { uid };

			Cursor cursor = null;
			try {
				cursor = DBTools.getInstance().query(alipay_tableName, col, whereClause, whereArgs, null, null, null);
				Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
			} catch (DBException e) {
				Log.w(TAG, "query T_MOBILE_PLAYLIST failed! " + e.toString());
			}

			int rowCount = 0;

			if (cursor != null) {
				rowCount = cursor.getCount();// 获取到有多少条记录
			}

			if (rowCount > 0) {
				classPhoneBeans = new ArrayList<AddPhoneBean>();
				for (int i = 0; i < rowCount; i++) {
					// Each bean gets only id, uid and alipaynum; its phone and WeChat fields stay
					// unset.
					cursor.moveToNext();
					AddPhoneBean PhoneBean = new AddPhoneBean();
					PhoneBean.setId(cursor.getString(0));
					PhoneBean.setUid(cursor.getString(1));
					PhoneBean.setAlipaynum(cursor.getString(2));
					classPhoneBeans.add(PhoneBean);
				}
			}

			if (cursor != null) {
				cursor.close();
			}

			// Null when there are no rows or the query failed.
			return classPhoneBeans;
		}

	
	
	
	
	
	
	
	
	
	//------------------------------------微信----------------------------------------------
	// 微信账号数据库添加
			public void updateWechat(AddPhoneBean addPhoneBean) {
				// Same upsert pattern, on TABLE_WECHAT keyed by uid and wechatnum; a null bean is
				// ignored.
				if (null != addPhoneBean) {
					String uid = addPhoneBean.getUid();
					String wechatnum = addPhoneBean.getWechatnum();
					
					String whereClause = "uid = ?and wechatnum = ?";
					String[] whereArgs = { uid,  wechatnum};
					ContentValues value = new ContentValues();
					value.put("uid", uid);
					value.put("wechatnum", wechatnum);

					try {
						//先查询数据库中有没有该条数据
						if (isWechatExits(uid , wechatnum)) {
							DBTools.updateRecord(wechat_tableName, value, whereClause, whereArgs);

						} else {
							DBTools.insertRecord(wechat_tableName, value);
						}
						Log.i(TAG, String.format("UpdateDataToDB %s success! ", wechat_tableName));
					} catch (DBException e) {
						Log.w(TAG, String.format("UpdateDataToDB %s failed! %s", wechat_tableName, e.toString()));
					}
				}
			}

			/**
			 * 根据用户id和微信账号判断记录是否存在
			 * 
			 * @return 是否存在
			 */
			public boolean isWechatExits(String uid,String wechatnum) {
				// Counts matching rows and closes the cursor at once; any count above zero means
				// the pair exists.
				boolean isexits=false;
				String[] col = { "id", "uid", "wechatnum" };
				String whereClause = "uid = ?and wechatnum = ?";
				String[] whereArgs = { uid ,wechatnum};

				Cursor cursor = null;
				try {
					cursor = DBTools.getInstance().query(wechat_tableName, col, whereClause, whereArgs, null, null, null);
					Log.i(TAG, "query T_MOBILE_HISTORY successful! ");
				} catch (DBException e) {
					Log.w(TAG, "query T_MOBILE_HISTORY failed! " + e.toString());
				}

				int rowCount = 0;

				if (cursor != null) {
					rowCount = cursor.getCount();// 获取到有多少条记录

					cursor.close();
				}

				if (rowCount > 0) {

					isexits=true;
				}

				return isexits;
			}
			
			
			/**
			 * 得到该用户的微信账号列表
			 * 
			 * @return 没有记录时为null
			 */
			public static List<AddPhoneBean> getWechatLists(String uid) {
				List<AddPhoneBean> classPhoneBeans = null;
				String[] col = { "id", "uid", "wechatnum" };

				String whereClause = "uid = ?";
				String[] whereArgs = { uid };

				Cursor cursor = null;
				try {
					cursor = DBTools.getInstance().query(wechat_tableName, col, whereClause, whereArgs, null, null, null);
					Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
				} catch (DBException e) {
					Log.w(TAG, "query T_MOBILE_PLAYLIST failed! " + e.toString());
				}

				int rowCount = 0;

				if (cursor != null) {
					rowCount = cursor.getCount();// 获取到有多少条记录
				}

				if (rowCount > 0) {
					classPhoneBeans = new ArrayList<AddPhoneBean>();
					for (int i = 0; i < rowCount; i++) {
						// Columns follow col: 0 id, 1 uid, 2 wechatnum; only those fields are
						// filled in.
						cursor.moveToNext();
						AddPhoneBean PhoneBean = new AddPhoneBean();
						PhoneBean.setId(cursor.getString(0));
						PhoneBean.setUid(cursor.getString(1));
						PhoneBean.setWechatnum(cursor.getString(2));
						classPhoneBeans.add(PhoneBean);
					}
				}

				if (cursor != null) {
					cursor.close();
				}

				// Null rather than an empty list when nothing is found.
				return classPhoneBeans;
			}

	
}
