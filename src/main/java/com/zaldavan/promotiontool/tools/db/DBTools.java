/*
 * Keeps one database that init opens with the application context; init must run before
 * getInstance or any static method, since they all go through instance. The constructor creates
 * the three account tables. The per-channel news tables are created on demand by the three create
 * methods, which share the id, sid and newsId columns from create, and clearTable drops one.
 * SQLExceptions from query, insert and update are wrapped in DBException.
 */
package com.zaldavan.promotiontool.tools.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * The cache database of the news lists (one TABLE_NEWS_ + sid table per channel, in the news,
 * image or joke shape) and of the saved recharge and withdrawal accounts.
 */
public class DBTools {

	private static final String DB_NAME = "tuixiang.db";
	private static final String NEWS_TABLE = "TABLE_NEWS_";
	/**
	 * Set once by init and null until then.
	 */
	private static DBTools instance;
	private SQLiteDatabase db;

	private DBTools(Context context) {
		db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists TABLE_TELEPHONE(id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, telphone TEXT)");
		db.execSQL("create table if not exists TABLE_ALIPAY(id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, alipaynum TEXT)");
		db.execSQL("create table if not exists TABLE_WECHAT(id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, wechatnum TEXT)");
	}

	/**
	 * Synchronized so two first calls cannot open the database twice; the application context
	 * keeps the instance from holding an activity.
	 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new DBTools(context.getApplicationContext());
		}
	}

	public static DBTools getInstance() {
		return instance;
	}

	/**
	 * orderBy may carry a LIMIT too, e.g. "publishTime DESC Limit 20,10".
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) throws DBException {
		try {
			// The orderBy text is placed after ORDER BY as it is, which is why a trailing LIMIT
			// clause in it works.
			return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
		} catch (SQLException e) {
			throw new DBException(e);
		}
	}

	public static long insertRecord(String table, ContentValues values) throws DBException {
		try {
			// insertOrThrow returns the new row id and throws instead of returning -1, so a failed
			// insert reaches the caller as a DBException.
			return instance.db.insertOrThrow(table, null, values);
		} catch (SQLException e) {
			throw new DBException(e);
		}
	}

	public static int updateRecord(String table, ContentValues values, String whereClause,
			String[] whereArgs) throws DBException {
		try {
			// Returns the number of rows changed, which is 0 when no row matches.
			return instance.db.update(table, values, whereClause, whereArgs);
		} catch (SQLException e) {
			throw new DBException(e);
		}
	}

	private static void create(String sid, String columns) {
		// The sid is joined into the table name, so it must be valid in an identifier. Because of
		// "if not exists", a second call keeps the existing table and its rows, even if that table
		// has another of the three shapes.
		instance.db.execSQL("create table if not exists " + NEWS_TABLE + sid
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, sid TEXT, newsId TEXT, " + columns + ")");
	}

	public static void createTable(String sid) {
		create(sid, "advId TEXT, newsCategory TEXT, commentNum TEXT, title TEXT, source TEXT, publishTime TEXT, "
				+ "newsAbstract TEXT, summary TEXT, skipType TEXT, specialId TEXT, pic TEXT, readStatus TEXT, "
				+ "duration TEXT, isAds TEXT, showFlag TEXT, url TEXT");
	}

	public static void createImageTable(String sid) {
		create(sid, "desc TEXT, createdate TEXT, pvnum TEXT, scover TEXT, setname TEXT, cover TEXT, "
				+ "clientcover1 TEXT, replynum TEXT, topicname TEXT, setid TEXT, seturl TEXT, clientcover TEXT, "
				+ "datetime TEXT, tcover TEXT, imgsum TEXT, picslist TEXT, isPraise TEXT, hatenum TEXT, "
				+ "likenum TEXT, logtype TEXT");
	}

	public static void createDuanziTable(String sid) {
		create(sid, "title TEXT, content TEXT, jokestype TEXT, userId TEXT, userName TEXT, commentnum TEXT, "
				+ "contentpic TEXT, details TEXT, hatenum TEXT, likenum TEXT, logtype TEXT, addtime TEXT, "
				+ "soundaddress TEXT, soundlength TEXT, soundnum TEXT, ispraise TEXT");
	}

	public static void clearTable(String sid) {
		// This drops the table itself, so a create method must run again before rows for that
		// channel are inserted.
		instance.db.execSQL("drop table if exists " + NEWS_TABLE + sid);
	}
}
