/*
 * Caches news entries in database tables, one per sid, named TABLE_NEWS_ followed by the sid,
 * through the DBTools helper. Writes flow addNews → updateNewsBean → isExits, which decides
 * whether the row keyed by sid and newsId is updated or inserted. Reads come back a page at a time
 * from getNewsList, newest publishTime first. Database errors are logged and swallowed, so callers
 * see a failure only as a false, a skipped write or a null list.
 */
package com.zaldavan.promotiontool.action;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.tools.db.DBException;
import com.zaldavan.promotiontool.tools.db.DBTools;

import java.util.ArrayList;
import java.util.List;

public class NewsAction {

    /**
     * Prefix only; every query and write appends the item's sid, so each sid gets its own table.
     */
    private static final String tableName = "TABLE_NEWS_";
    private final static String TAG = "NewsAction";
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static NewsAction instance = new NewsAction();

    private NewsAction() {

    }

    public static NewsAction getInstance() {
        return instance;
    }

    /**
     * A null list does nothing. The lock serializes whole batches on this singleton, but a direct
     * call to updateNewsBean takes no lock, so its exists-check and insert can interleave with
     * another thread's.
     */
    public synchronized void addNews(List<NewsEntity> newsList) {
        if (newsList != null) {
            for (int i = 0; i < newsList.size(); i++) {
                NewsEntity item = newsList.get(i);
                updateNewsBean(item);
            }
        }
    }

    /**
     * Upserts one entry: the row matching both sid and newsId is updated in place, otherwise a new
     * row is inserted. A null item is ignored, and a DBException is only logged.
     */
    public void updateNewsBean(NewsEntity item) {
        if (item != null) {
            String whereClause = "sid = ? and newsId = ?";
            String[] whereArgs = { item.getSid(), item.getNewsId() };
            ContentValues values = new ContentValues();
            // The entity id goes into the advId column, and getNewsList reads advId, not id, back
            // into setId, so the entity id round-trips through this column.
            values.put("advId", item.getId());
            values.put("sid", item.getSid());
            values.put("newsCategory", item.getNewsCategory());
            values.put("commentNum", item.getCommentNum());
            values.put("newsId", item.getNewsId());
            values.put("title", item.getTitle());
            values.put("source", item.getSource());
            values.put("publishTime", item.getPublishTime());
            values.put("newsAbstract", item.getNewsAbstract());
            values.put("summary", item.getSummary());
            values.put("skipType", item.getSkipType());
            values.put("specialId", item.getSpecialId());
            values.put("pic", item.getPic());
            values.put("readStatus", item.getReadStatus());
            values.put("duration", item.getDuration());
            values.put("isAds", item.getIsAds());
            values.put("showFlag", item.getShowFlag());
            // Stored under url and read back into setAdsUrl.
            values.put("url", item.getAdsUrl());
            try {
                if (isExits(item)) {
                    // values.get returns the sid put above, so this targets the same table isExits
                    // just checked.
                    DBTools.updateRecord(tableName + values.get("sid"), values, whereClause, whereArgs);
                } else {
                    DBTools.insertRecord(tableName + values.get("sid"), values);
                }
                Log.i(TAG, String.format("UpdateDataToDB %s success! ", tableName + values.get("sid")));
            } catch (DBException e) {
                Log.w(TAG, String.format("UpdateDataToDB %s failed! %s", tableName + values.get("sid"), e.toString()));
            }
        }
    }

    /**
     * True when at least one row in the sid's table matches both sid and newsId. A failed query
     * leaves the cursor null and returns false, so updateNewsBean then attempts an insert.
     */
    public boolean isExits(NewsEntity item) {
        boolean isexits = false;
        String[] col = { "id" };
        String whereClause = "sid = ? and newsId = ?";
        String[] whereArgs = { item.getSid(), item.getNewsId() };
        int columnsCount = 0;
        Cursor cur = null;

        try {
            cur = DBTools.getInstance().query(tableName + item.getSid(), col, whereClause, whereArgs, null, null,
                    null);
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
     * Returns one page of the sid's entries in the given category, or null rather than an empty
     * list when the page has no rows or the query fails. currPage counts from 1.
     */
    public ArrayList<NewsEntity> getNewsList(String sid, String newsCategory, int currPage, int countPerPage) {
        ArrayList<NewsEntity> newsList = null;
        String[] col = { "id", "advId", "sid", "newsCategory", "commentNum", "newsId", "title", "source",
                "publishTime", "newsAbstract", "summary", "skipType", "specialId", "pic", "readStatus", "duration",
                "isAds", "showFlag", "url" };
        String whereClause = "sid = ? and newsCategory = ? ";
        String[] whereArgs = { sid, newsCategory };
        // Ordering and paging travel in one string as DBTools's last query argument, using the
        // LIMIT offset,count form. For example, currPage 3 and countPerPage 20 give "publishTime
        // DESC Limit 40,20", which is rows 41 to 60.
        String limit = String.format("publishTime DESC Limit %d,%d", (currPage - 1) * countPerPage, countPerPage);
        int columnsCount = 0;
        Cursor cur = null;

        try {
            cur = DBTools.getInstance().query(tableName + sid, col, whereClause, whereArgs, null,
                    null, limit);
            Log.i(TAG, "query T_MOBILE_PLAYLIST successful! ");
        } catch (DBException e) {
            Log.w(TAG, "query T_MOBILE_PLAYLIST failed! " + e.toString());
        }
        if (null != cur) {
            columnsCount = cur.getCount();

        }
        if (columnsCount > 0) {
            newsList = new ArrayList<NewsEntity>();
            for (int i = 0; i < columnsCount; i++) {
                // The cursor starts before the first row, so each pass steps onto the next one;
                // the count taken above bounds the loop.
                cur.moveToNext();
                NewsEntity item = new NewsEntity();
                // Indexes follow the col order. Index 0 (id) is never read, and advId at index 1
                // fills the entity id.
                item.setId(cur.getString(1));
                item.setSid(cur.getString(2));
                item.setNewsCategory(cur.getString(3));
                item.setCommentNum(cur.getString(4));
                item.setNewsId(cur.getString(5));
                item.setTitle(cur.getString(6));
                item.setSource(cur.getString(7));
                item.setPublishTime(cur.getString(8));
                item.setNewsAbstract(cur.getString(9));
                item.setSummary(cur.getString(10));
                item.setSkipType(cur.getString(11));
                item.setSpecialId(cur.getString(12));
                item.setPic(cur.getString(13));
                item.setReadStatus(cur.getString(14));
                item.setDuration(cur.getString(15));
                item.setIsAds(cur.getString(16));
                item.setShowFlag(cur.getString(17));
                item.setAdsUrl(cur.getString(18));
                newsList.add(item);
            }
        }

        if (null != cur) {
            cur.close();
        }
        return newsList;
    }

}
