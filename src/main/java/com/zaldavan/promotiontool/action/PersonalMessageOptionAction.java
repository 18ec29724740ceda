/*
 * Loads the fixed choice lists for a personal-profile form from local database tables through
 * DBTools. One method reads areas filtered by level and parent id, and seven others each read
 * every row of one table: education, monthly income, occupation, housing, travel, dating and
 * industry. Each method runs its query, copies each cursor row into a bean by column position,
 * closes the cursor and returns the list. All methods are static and keep no state between calls.
 * A failed query or an empty table returns null instead of an empty list, so callers must check
 * for null.
 */
package com.zaldavan.promotiontool.action;

import android.database.Cursor;
import android.util.Log;

import com.zaldavan.promotiontool.bean.PersonalMessageAreasBean;
import com.zaldavan.promotiontool.bean.PersonalMessageOptionBean;
import com.zaldavan.promotiontool.tools.db.DBException;
import com.zaldavan.promotiontool.tools.db.DBTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 	个人中心------个人选项数据库管理CLASS
 * 
 */

public class PersonalMessageOptionAction {
	
	/**
	 * Created eagerly when the class loads; the private constructor below stops other code from
	 * making more. The static query methods do not use it.
	 */
	private static PersonalMessageOptionAction instance = new PersonalMessageOptionAction();
	private PersonalMessageOptionAction() {
	}
	public static PersonalMessageOptionAction getInstance() {
		return instance;
	}
    private static final String TAG="PersonalMessage";
    /**
     * Each table name is passed unchanged to DBTools.query. The matching method reads columns by
     * index, so each table must have the columns that method requests.
     */
    private static final String tableName_edu="TABLE_PERSONALMESSAGE_EDU";
    private static final String tableName_money="TABLE_PERSONALMESSAGE_MONEY";
    private static final String tableName_position="TABLE_PERSONALMESSAGE_POSITION";
    private static final String tableName_housing="TABLE_PERSONALMESSAGE_HOUSING";
    private static final String tableName_traffic="TABLE_PERSONALMESSAGE_TRAFFIC";
    private static final String tableName_dating="TABLE_PERSONALMESSAGE_DATING";
    private static final String tableName_industry="TABLE_PERSONALMESSAGE_INDUSTRY";
    private static final String tableName_areas="TABLE_PERSONALMESSAGE_AREAS";

    /**
     * 	查询地区信息
     * @param level   地区级别
     * @param pid	上级地区id
     */
	public static List<PersonalMessageAreasBean> getAREASLists(String level,String pid) {
		List<PersonalMessageAreasBean> AreaBeans=null;
		// The order of this array sets the indexes 0 to 3 read below. Reordering it without
		// changing the getString calls would put values into the wrong setters.
		String column[] = new String[] { "id", "name", "pid", "level" };
		// Both values are bound to the placeholders in order, so a row is returned only when its
		// level equals the first argument and its pid equals the second.
		String whereClause = "level = ? and pid = ?";
		String whereArgs[] = new String[]{level,pid};
		Cursor cursor = null;
		try {
			cursor = DBTools.getInstance().query(tableName_areas,column,whereClause, whereArgs, null, null, null);
		} catch (DBException e) {
			e.printStackTrace();
		}
		Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
		// A null cursor counts as zero rows. A failed query and an empty result both skip the loop
		// and leave the list null.
		int num = cursor == null ? 0 : cursor.getCount();
		if (num > 0) {
			AreaBeans = new ArrayList<PersonalMessageAreasBean>();
			for (int i = 0; i < num; i++) {
				// The cursor starts before the first row, so moveToNext runs once per pass before
				// reading. With num = 3, rows 0, 1 and 2 are read. The loop is bounded by
				// getCount, so the return value of moveToNext is not checked.
				cursor.moveToNext();
				PersonalMessageAreasBean edus=new PersonalMessageAreasBean();
				edus.setId(cursor.getString(0));
				edus.setName(cursor.getString(1));
				edus.setPid(cursor.getString(2));
				edus.setLevel(cursor.getString(3));
				AreaBeans.add(edus);
			}
		}
		// The cursor is closed only after every row is copied into a bean as strings, so the
		// returned list stays usable once it is closed.
		if(cursor!=null){
			cursor.close();
		}
		// Returns null when no rows came back. Otherwise the list has one bean per row, in the
		// order the cursor gave them; no sort order is requested.
		return AreaBeans;
	}
	
	/**
	 * 	查询教育信息
	 */
	public static List<PersonalMessageOptionBean> getEduLists() {
		List<PersonalMessageOptionBean> EduBeans=null;
		// The same four columns are read from all seven option tables. They are stored by index
		// into id, name, paixu and flag.
		String column[] = new String[] { "id", "name", "paixu", "flag" };
		String whereClause = "";
		// The argument array is empty because the where clause has no placeholders.
		String whereArgs[] = new String[]{};
		Cursor cursor = null;
		try {
			cursor = DBTools.getInstance().query(tableName_edu,column,
					whereClause, whereArgs, null, null, null);
			Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
		} catch (DBException e) {
			Log.w(TAG, "query T_MOBILE_PLAYLIST failed! "+e.toString());
		}
		// A null cursor is treated as zero rows, so the list stays null for a failed query and for
		// an empty table.
		int num = cursor == null ? 0 : cursor.getCount();
		if (num > 0) {
			EduBeans = new ArrayList<PersonalMessageOptionBean>();
			for (int i = 0; i < num; i++) {
				// Moves one row forward before each read. The count taken above bounds the loop,
				// so it never reads past the last row.
				cursor.moveToNext();
				PersonalMessageOptionBean edus=new PersonalMessageOptionBean();
				edus.setId(cursor.getString(0));
				edus.setName(cursor.getString(1));
				edus.setPaixu(cursor.getString(2));
				edus.setFlag(cursor.getString(3));
				EduBeans.add(edus);
			}
		}
		// Closes the cursor after the loop, including when it had zero rows.
		if(cursor!=null){
			cursor.close();
		}
		// Returns null if the table is empty or the query failed; otherwise one bean per row.
		return EduBeans;
	}
	
	/**
	 * 	查询月收入信息
	 */
	public static List<PersonalMessageOptionBean> getMoneyLists() {
		// Same steps as getEduLists, run against the monthly-income table. Returns null on failure
		// or when there are no rows.
		List<PersonalMessageOptionBean> EduBeans=null;
		String column[] = new String[] { "id", "name", "paixu", "flag" };
		String whereClause = "";
		String whereArgs[] = new String[]{};
		Cursor cursor = null;
		try {
			cursor = DBTools.getInstance().query(tableName_money,column,
					whereClause, whereArgs, null, null, null);
			Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
		} catch (DBException e) {
			Log.w(TAG, "query T_MOBILE_PLAYLIST failed! "+e.toString());
		}
		int num = cursor == null ? 0 : cursor.getCount();
		if (num > 0) {
			EduBeans = new ArrayList<PersonalMessageOptionBean>();
			for (int i = 0; i < num; i++) {
				cursor.moveToNext();
				PersonalMessageOptionBean edus=new PersonalMessageOptionBean();
				edus.setId(cursor.getString(0));
				edus.setName(cursor.getString(1));
				edus.setPaixu(cursor.getString(2));
				edus.setFlag(cursor.getString(3));
				EduBeans.add(edus);
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return EduBeans;
	}
	
	/**
	 * 查询职业信息
	 */
	public static List<PersonalMessageOptionBean> getPositionLists() {
		// Same steps as getEduLists, run against the occupation table, with the same four columns
		// read by index.
		List<PersonalMessageOptionBean> EduBeans=null;
		String column[] = new String[] { "id", "name", "paixu", "flag" };
		String whereClause = "";
		String whereArgs[] = new String[]{};
		Cursor cursor = null;
		try {
			cursor = DBTools.getInstance().query(tableName_position,column,
					whereClause, whereArgs, null, null, null);
			Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
		} catch (DBException e) {
			Log.w(TAG, "query T_MOBILE_PLAYLIST failed! "+e.toString());
		}
		int num = cursor == null ? 0 : cursor.getCount();
		if (num > 0) {
			EduBeans = new ArrayList<PersonalMessageOptionBean>();
			for (int i = 0; i < num; i++) {
				cursor.moveToNext();
				PersonalMessageOptionBean edus=new PersonalMessageOptionBean();
				edus.setId(cursor.getString(0));
				edus.setName(cursor.getString(1));
				edus.setPaixu(cursor.getString(2));
				edus.setFlag(cursor.getString(3));
				EduBeans.add(edus);
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return EduBeans;
	}
	
	/**
	 * 	查询住房信息
	 */
	public static List<PersonalMessageOptionBean> getHousingLists() {
		// Same steps as getEduLists, run against the housing table. Returns null when nothing is
		// read.
		List<PersonalMessageOptionBean> EduBeans=null;
		String column[] = new String[] { "id", "name", "paixu", "flag" };
		String whereClause = "";
		String whereArgs[] = new String[]{};
		Cursor cursor = null;
		try {
			cursor = DBTools.getInstance().query(tableName_housing,column,
					whereClause, whereArgs, null, null, null);
			Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
		} catch (DBException e) {
			Log.w(TAG, "query T_MOBILE_PLAYLIST failed! "+e.toString());
		}
		int num = cursor == null ? 0 : cursor.getCount();
		if (num > 0) {
			EduBeans = new ArrayList<PersonalMessageOptionBean>();
			for (int i = 0; i < num; i++) {
				cursor.moveToNext();
				PersonalMessageOptionBean edus=new PersonalMessageOptionBean();
				edus.setId(cursor.getString(0));
				edus.setName(cursor.getString(1));
				edus.setPaixu(cursor.getString(2));
				edus.setFlag(cursor.getString(3));
				EduBeans.add(edus);
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return EduBeans;
	}
	
	/**
	 * 	查询出行信息
	 */
	public static List<PersonalMessageOptionBean> getTrafficLists() {
		// Same steps as getEduLists, run against the travel table.
		List<PersonalMessageOptionBean> EduBeans=null;
		String column[] = new String[] { "id", "name", "paixu", "flag" };
		String whereClause = "";
		String whereArgs[] = new String[]{};
		Cursor cursor = null;
		try {
			cursor = DBTools.getInstance().query(tableName_traffic,column,
					whereClause, whereArgs, null, null, null);
			Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
		} catch (DBException e) {
			Log.w(TAG, "query T_MOBILE_PLAYLIST failed! "+e.toString());
		}
		int num = cursor == null ? 0 : cursor.getCount();
		if (num > 0) {
			EduBeans = new ArrayList<PersonalMessageOptionBean>();
			for (int i = 0; i < num; i++) {
				cursor.moveToNext();
				PersonalMessageOptionBean edus=new PersonalMessageOptionBean();
				edus.setId(cursor.getString(0));
				edus.setName(cursor.getString(1));
				edus.setPaixu(cursor.getString(2));
				edus.setFlag(cursor.getString(3));
				EduBeans.add(edus);
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return EduBeans;
	}
	
	/**
	 * 	查询取向信息
	 */
	public static List<PersonalMessageOptionBean> getDatingLists() {
		// Same steps as getEduLists, run against the dating table.
		List<PersonalMessageOptionBean> EduBeans=null;
		String column[] = new String[] { "id", "name", "paixu", "flag" };
		String whereClause = "";
		String whereArgs[] = new String[]{};
		Cursor cursor = null;
		try {
			cursor = DBTools.getInstance().query(tableName_dating,column,
					whereClause, whereArgs, null, null, null);
			Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
		} catch (DBException e) {
			Log.w(TAG, "query T_MOBILE_PLAYLIST failed! "+e.toString());
		}
		int num = cursor == null ? 0 : cursor.getCount();
		if (num > 0) {
			EduBeans = new ArrayList<PersonalMessageOptionBean>();
			for (int i = 0; i < num; i++) {
				cursor.moveToNext();
				PersonalMessageOptionBean edus=new PersonalMessageOptionBean();
				edus.setId(cursor.getString(0));
				edus.setName(cursor.getString(1));
				edus.setPaixu(cursor.getString(2));
				edus.setFlag(cursor.getString(3));
				EduBeans.add(edus);
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return EduBeans;
	}
	/**
	 * 	查询行业信息
	 */
	public static List<PersonalMessageOptionBean> getIndustryLists() {
		// Same steps as getEduLists, run against the industry table. Returns null on failure or
		// when there are no rows.
		List<PersonalMessageOptionBean> EduBeans=null;
		String column[] = new String[] { "id", "name", "paixu", "flag" };
		String whereClause = "";
		String whereArgs[] = new String[]{};
		Cursor cursor = null;
		try {
			cursor = DBTools.getInstance().query(tableName_industry,column,
					whereClause, whereArgs, null, null, null);
			Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
		} catch (DBException e) {
			Log.w(TAG, "query T_MOBILE_PLAYLIST failed! "+e.toString());
		}
		int num = cursor == null ? 0 : cursor.getCount();
		if (num > 0) {
			EduBeans = new ArrayList<PersonalMessageOptionBean>();
			for (int i = 0; i < num; i++) {
				cursor.moveToNext();
				PersonalMessageOptionBean edus=new PersonalMessageOptionBean();
				edus.setId(cursor.getString(0));
				edus.setName(cursor.getString(1));
				edus.setPaixu(cursor.getString(2));
				edus.setFlag(cursor.getString(3));
				EduBeans.add(edus);
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return EduBeans;
	}
}
