/*
 * Defines the local SQLite schema and opens it through Android's SQLiteOpenHelper. Table and
 * column names are public constants, so other code can build queries from the same strings the
 * schema uses. The platform calls onCreate the first time database.db is opened, and onCreate
 * creates five tables, each with its own autoincrement _id key. onUpgrade reruns onCreate. Because
 * every create statement uses if not exists, a rerun only adds tables that are missing.
 */
package com.zaldavan.promotiontool.tools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {
	public static final String TABLE_CHANNEL = "channel";
	public static final String TABLE_NEWSLIST = "newslist";
	public static final String TABLE_DUANZILIST = "duanzilist";
	public static final String TABLE_PICLIST = "picturelist";

	/**
	 * Columns of the channel table. The id column is an ordinary integer column beside the _id key
	 * and has no unique constraint, so duplicate ids are accepted.
	 */
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "selected";

	/**
	 * Columns of the newslist table. sid, id, title and several others are reused by the other
	 * tables as well.
	 */
	public static final String NEWSCATEGORY = "newsCategory";
	public static final String SID = "sid";
	public static final String COMMENTNUM = "commentNum";
	public static final String NEWSID = "newsId";
	public static final String TITLE = "title";
	public static final String SOURCE = "source";
	public static final String PUBLISHTIME = "publishTime";
	public static final String PUBLISHDATE = "publishDate";
	public static final String NEWSABSTRACT = "newsAbstract";
	public static final String SUMMARY = "summary";
	public static final String SKIPTYPE = "skipType";
	public static final String SPECIALID = "specialId";
	public static final String PIC = "pic";
	public static final String READSTATUS = "readStatus";

	/**
	 * Columns of the duanzilist and picturelist tables. isPraise, hatenum, likenum and logtype
	 * appear in both.
	 */
	public static final String CONTENT = "content";
	public static final String JOKESTYPE = "jokestype";
	public static final String USERID = "userId";
	public static final String USERNAME = "username";
	public static final String USERPICTURE = "userpicture";
	public static final String COMMENT_NUM = "commentnum";
	public static final String CONTENTPIC = "contentpic";
	public static final String DETAILS = "details";
	public static final String HATENUM = "hatenum";
	public static final String LIKENUM = "likenum";
	public static final String LOGTYPE = "logtype";
	public static final String ADDTIME = "addtime";
	public static final String SOUNDADDRESS = "soundaddress";
	public static final String SOUNDLENGTH = "soundlength";
	public static final String SOUNDNUM = "soundnum";
	public static final String ISPRAISE = "isPraise";
	public static final String DESC = "desc";
	public static final String CREATEDATE = "createdate";
	public static final String PVNUM = "pvnum";
	public static final String SCOVER = "scover";
	public static final String SETNAME = "setname";
	public static final String COVER = "cover";
	public static final String CLIENTCOVER1 = "clientcover1";
	public static final String REPLYNUM = "replynum";
	public static final String TOPICNAME = "topicname";
	public static final String SETID = "setid";
	public static final String SETURL = "seturl";
	public static final String CLIENTCOVER = "clientcover";
	public static final String DATETIME = "datetime";
	public static final String TCOVER = "tcover";
	/**
	 * The column created in picturelist takes its name from the value, imgsum, not from the
	 * constant's name.
	 */
	public static final String IMGSUN = "imgsum";
	public static final String PICSLIST = "picslist";
	
	/**
	 * Columns used only by the SpecialNews table, which also reuses id, sid, name, specialId and
	 * publishDate.
	 */
	public static final String CID = "CId";
	public static final String BANNER = "banner";
	public static final String IMGSRC = "imgSrc";
	public static final String TYPE = "type";
	public static final String SPECIALHEADPICLIST = "specialHeadpicsList";
	public static final String SPECIALTOPICLIST = "specialTopicList";
	public static final String DIGEST = "digest";
	
	public static final String TABLE_SPECIALNEWS_LIST = "SpecialNews";

	/**
	 * SQLiteOpenHelper records VERSION in the database file and calls onUpgrade only when a higher
	 * value is passed here, so this number must rise for onUpgrade to run at all.
	 */
	public static final String DB_NAME = "database.db";
	public static final int VERSION = 1;
	/**
	 * Kept only so that getContext can hand back the context given to the constructor.
	 */
	private Context context = null;

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each statement is built by concatenating the constants, so editing a column constant
		// changes the schema only for databases created afterwards.
		String sql = "create table if not exists " + TABLE_CHANNEL + "(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ID + " INTEGER , " + NAME + " TEXT , " + ORDERID + " INTEGER , " + SELECTED + " SELECTED);";
		db.execSQL(sql);
		// Counts and times here are stored as TEXT, so ordering by them goes character by
		// character: a commentNum of "10" sorts before "9".
		sql = "create table if not exists " + TABLE_NEWSLIST + "(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ID + " INTEGER , " + SID + " TEXT , " + NEWSCATEGORY + " TEXT , " + COMMENTNUM + " TEXT , " + NEWSID
				+ " TEXT , " + TITLE + " TEXT , " + SOURCE + " TEXT , " + PUBLISHTIME + " TEXT , " + NEWSABSTRACT
				+ " TEXT , " + SUMMARY + " TEXT , " + SKIPTYPE + " TEXT , " + SPECIALID + " TEXT , " + PIC + " TEXT , "
				+ READSTATUS + " TEXT);";
		db.execSQL(sql);

		sql = "create table if not exists " + TABLE_DUANZILIST + "(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ID + " INTEGER , " + SID + " TEXT , " + TITLE + " TEXT , " + CONTENT + " TEXT , " + JOKESTYPE
				+ " TEXT , " + USERID + " TEXT , " + USERNAME + " TEXT , " + USERPICTURE + " TEXT , " + COMMENT_NUM
				+ " TEXT , " + CONTENTPIC + " TEXT , " + DETAILS + " TEXT , " + HATENUM + " TEXT , " + LIKENUM
				+ " TEXT , " + LOGTYPE + " TEXT , " + ADDTIME + " TEXT , " + SOUNDADDRESS + " TEXT , " + SOUNDLENGTH
				+ " TEXT , " + SOUNDNUM + " TEXT , " + ISPRAISE + " TEXT);";
		db.execSQL(sql);

		sql = "create table if not exists " + TABLE_PICLIST + "(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ID
				+ " INTEGER , " + SID + " TEXT , " + DESC + " TEXT , " + CREATEDATE + " TEXT , " + PVNUM + " TEXT , "
				+ SCOVER + " TEXT , " + SETNAME + " TEXT , " + COVER + " TEXT , " + CLIENTCOVER1 + " TEXT , " + REPLYNUM
				+ " TEXT , " + TOPICNAME + " TEXT , " + SETID + " TEXT , " + SETURL + " TEXT , " + CLIENTCOVER
				+ " TEXT , " + DATETIME + " TEXT , " + TCOVER + " TEXT , " + IMGSUN + " TEXT , " + PICSLIST
				+ " TEXT , " + ISPRAISE + " TEXT , " + HATENUM + " TEXT , " + LIKENUM + " TEXT , " + LOGTYPE
				+ " TEXT);";
		db.execSQL(sql);
		
		//专题新闻数据库
				sql = "create table if not exists " + TABLE_SPECIALNEWS_LIST + "(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ ID + " INTEGER , " + SPECIALID + " TEXT , " + SID + " TEXT , " + CID + " TEXT , " + DIGEST
						+ " TEXT , " + NAME + " TEXT , " + BANNER + " TEXT , " + IMGSRC + " TEXT , " + TYPE
						+ " TEXT , " + PUBLISHDATE + " TEXT , " + SPECIALHEADPICLIST + " TEXT , " + SPECIALTOPICLIST
						+ " TEXT);";
				db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Because onCreate uses if not exists, existing tables keep their rows and their columns
		// are not changed. Only a table missing from the file gets created.
		onCreate(db);
	}

}
