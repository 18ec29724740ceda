/*
 * Maps cached database rows for four kinds of content to and from bean objects: news entries,
 * duanzi items, picture sets and special news. One shared instance is created on the first
 * getManage call and owns the single NewsCache that every read and write goes through. Each reader
 * queries one table with a where clause and gets back one map of column name to string per row. It
 * copies those strings into setters and returns null rather than an empty list when nothing
 * matches. Each batch add method calls the matching reader first. When the reader returns null it
 * inserts through NewsCache.addCache, and otherwise it rebuilds the row as ContentValues and
 * updates it in place.
 */
package com.zaldavan.promotiontool.bean;

import android.content.ContentValues;
import android.database.SQLException;

import com.zaldavan.promotiontool.tools.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsManage {
	/**
	 * Shared instance, set once by getManage and then reused, so the SQLHelper passed to any later
	 * getManage call is ignored.
	 */
	public static NewsManage channelManage;

	/**
	 * Assigned only in the constructor from the helper's context; the helper itself is not kept.
	 */
	private NewsCache newsCache;

	/**
	 * Private, so the only way to get an instance is getManage.
	 */
	private NewsManage(SQLHelper paramDBHelper)throws SQLException {
		if (newsCache == null)
			newsCache = new NewsCache(paramDBHelper.getContext());
	}

	/**
	 * Creates the instance on the first call only. Example: getManage(a) followed by getManage(b)
	 * returns the same object, still built from a's context.
	 */
	public static NewsManage getManage(SQLHelper dbHelper)throws SQLException {
		if (channelManage == null)
			channelManage = new NewsManage(dbHelper);
		return channelManage;
	}

	// 删除所有数据
	public void deleteAllChannel() {
		newsCache.clearFeedTable();

	}

	/**
	 * Reads every newslist row with the given sid and copies each column into a NewsEntity. A
	 * column absent from a row's map reaches its setter as null, because Map.get returns null for
	 * a missing key.
	 */
	@SuppressWarnings("unchecked")
	// 查找新闻列表（倒序）
	public List<NewsEntity> getNewsList(String sid) {
		List<Map<String,String>> maplist = newsCache.listCache("newslist", "sid= ?",new String[]{sid} );
		if(maplist!=null&&!maplist.isEmpty()){
			int count = maplist.size();
			List<NewsEntity> cList = new ArrayList<NewsEntity>();
			for (int i = 0; i < count; i++) {
				NewsEntity newsEntity = new NewsEntity();
				newsEntity.setId(maplist.get(i).get("id"));
				newsEntity.setSid(maplist.get(i).get("sid"));
				newsEntity.setNewsCategory(maplist.get(i).get("newsCategory"));
				newsEntity.setCommentNum(maplist.get(i).get("commentNum"));
				newsEntity.setNewsId(maplist.get(i).get("newsId"));
				newsEntity.setTitle(maplist.get(i).get("title"));
				newsEntity.setSource(maplist.get(i).get("source"));
				newsEntity.setPublishTime(maplist.get(i).get("publishTime"));
				newsEntity.setNewsAbstract(maplist.get(i).get("newsAbstract"));
				newsEntity.setSummary(maplist.get(i).get("summary"));
				newsEntity.setSkipType(maplist.get(i).get("skipType"));
				newsEntity.setSpecialId(maplist.get(i).get("specialId"));
				newsEntity.setPic(maplist.get(i).get("pic"));
				newsEntity.setReadStatus(maplist.get(i).get("readStatus"));
				// Inserting at index 0 reverses the order listCache returns: rows r1, r2, r3 come
				// back as r3, r2, r1.
				cList.add(0,newsEntity);
			}
			return cList;
		}else {
			// No matching rows gives null, not an empty list, so callers must check for null
			// before iterating.
			return null;
		}
	}
	/**
	 * Uses the same column mapping as getNewsList, but keeps only rows whose newsCategory equals
	 * the literal "Silder". The order is the one listCache returns, not reversed.
	 */
	public List<NewsEntity> getNewsSilderList(String sid) {
		List<Map<String,String>> maplist = newsCache.listCache("newslist", "sid= ? and newsCategory= ?", new String[]{sid,"Silder"});
		if(maplist!=null&&!maplist.isEmpty()){
			int count = maplist.size();
			List<NewsEntity> cList = new ArrayList<NewsEntity>();
			for (int i = 0; i < count; i++) {
				NewsEntity newsEntity = new NewsEntity();
				newsEntity.setId(maplist.get(i).get("id"));
				newsEntity.setSid(maplist.get(i).get("sid"));
				newsEntity.setNewsCategory(maplist.get(i).get("newsCategory"));
				newsEntity.setCommentNum(maplist.get(i).get("commentNum"));
				newsEntity.setNewsId(maplist.get(i).get("newsId"));
				newsEntity.setTitle(maplist.get(i).get("title"));
				newsEntity.setSource(maplist.get(i).get("source"));
				newsEntity.setPublishTime(maplist.get(i).get("publishTime"));
				newsEntity.setNewsAbstract(maplist.get(i).get("newsAbstract"));
				newsEntity.setSummary(maplist.get(i).get("summary"));
				newsEntity.setSkipType(maplist.get(i).get("skipType"));
				newsEntity.setSpecialId(maplist.get(i).get("specialId"));
				newsEntity.setPic(maplist.get(i).get("pic"));
				newsEntity.setReadStatus(maplist.get(i).get("readStatus"));
				cList.add(newsEntity);
			}
			return cList;
		}else {
			return null;
		}
	}
	// 只返回第一条匹配的新闻
	public NewsEntity getNews(String newsId) {
		// Looks rows up by the newsId column, not by id. addNews(List) relies on the null result
		// here to choose between insert and update.
		List<Map<String,String>> maplist = newsCache.listCache("newslist", "newsId= ?", new String[]{newsId});
		if(maplist!=null&&!maplist.isEmpty()){
			int count = maplist.size();
			for (int i = 0; i < count; i++) {
				NewsEntity newsEntity = new NewsEntity();
				newsEntity.setId(maplist.get(i).get("id"));
				newsEntity.setSid(maplist.get(i).get("sid"));
				newsEntity.setNewsCategory(maplist.get(i).get("newsCategory"));
				newsEntity.setCommentNum(maplist.get(i).get("commentNum"));
				newsEntity.setNewsId(maplist.get(i).get("newsId"));
				newsEntity.setTitle(maplist.get(i).get("title"));
				newsEntity.setSource(maplist.get(i).get("source"));
				newsEntity.setPublishTime(maplist.get(i).get("publishTime"));
				newsEntity.setNewsAbstract(maplist.get(i).get("newsAbstract"));
				newsEntity.setSummary(maplist.get(i).get("summary"));
				newsEntity.setSkipType(maplist.get(i).get("skipType"));
				newsEntity.setSpecialId(maplist.get(i).get("specialId"));
				newsEntity.setPic(maplist.get(i).get("pic"));
				newsEntity.setReadStatus(maplist.get(i).get("readStatus"));
				// Returning inside the loop means only the first row is built; any further rows
				// sharing this newsId are ignored.
				return newsEntity;
			}
		}
		return null;
	}
	/**
	 * Reads duanzilist rows by sid. Every field except isPraise is passed through as text.
	 */
	@SuppressWarnings("unchecked")
	// 查找段子
	public List<DuanziItem> getDuanziList(String sid) {
		List<Map<String,String>> maplist = newsCache.listCache("duanzilist", "sid= ?", new String[]{sid});
		if(maplist!=null&&!maplist.isEmpty()){
			int count = maplist.size();
			List<DuanziItem> cList = new ArrayList<DuanziItem>();
			for (int i = 0; i < count; i++) {
				DuanziItem item = new DuanziItem();
				item.setId(maplist.get(i).get("id"));
				item.setSid(maplist.get(i).get("sid"));
				item.setTitle(maplist.get(i).get("title"));
				item.setContent(maplist.get(i).get("content"));
				item.setJokestype(maplist.get(i).get("jokestype"));
				item.setUserId(maplist.get(i).get("userId"));
				item.setUserName(maplist.get(i).get("username"));
				item.setCommentnum(maplist.get(i).get("commentnum"));
				item.setContentpic(maplist.get(i).get("contentpic"));
				item.setDetails(maplist.get(i).get("details"));
				item.setHatenum(maplist.get(i).get("hatenum"));
				item.setLikenum(maplist.get(i).get("likenum"));
				item.setLogtype(maplist.get(i).get("logtype"));
				item.setAddtime(maplist.get(i).get("addtime"));
				item.setSoundaddress(maplist.get(i).get("soundaddress"));
				item.setSoundlength(maplist.get(i).get("soundlength"));
				item.setSoundnum(maplist.get(i).get("soundnum"));
				// Integer.valueOf throws NumberFormatException when the stored isPraise is null or
				// not a whole number. That aborts the whole call, not just this row.
				item.setIsPraise(Integer.valueOf(maplist.get(i).get("isPraise")));
				cList.add(item);
			}
			return cList;
		}else {
			return null;
		}
	}
	// 查找对应id的段子
	public List<DuanziItem> getDuanzi(String id) {
		// Matches on the id column and builds every matching row. addDuanzi(ArrayList) only checks
		// whether the result is null.
		List<Map<String,String>> maplist = newsCache.listCache("duanzilist", "id= ?", new String[]{id});
		if(maplist!=null&&!maplist.isEmpty()){
			int count = maplist.size();
			List<DuanziItem> cList = new ArrayList<DuanziItem>();
			for (int i = 0; i < count; i++) {
				DuanziItem item = new DuanziItem();
				item.setId(maplist.get(i).get("id"));
				item.setSid(maplist.get(i).get("sid"));
				item.setTitle(maplist.get(i).get("title"));
				item.setContent(maplist.get(i).get("content"));
				item.setJokestype(maplist.get(i).get("jokestype"));
				item.setUserId(maplist.get(i).get("userId"));
				item.setUserName(maplist.get(i).get("username"));
				item.setCommentnum(maplist.get(i).get("commentnum"));
				item.setContentpic(maplist.get(i).get("contentpic"));
				item.setDetails(maplist.get(i).get("details"));
				item.setHatenum(maplist.get(i).get("hatenum"));
				item.setLikenum(maplist.get(i).get("likenum"));
				item.setLogtype(maplist.get(i).get("logtype"));
				item.setAddtime(maplist.get(i).get("addtime"));
				item.setSoundaddress(maplist.get(i).get("soundaddress"));
				item.setSoundlength(maplist.get(i).get("soundlength"));
				item.setSoundnum(maplist.get(i).get("soundnum"));
				item.setIsPraise(Integer.valueOf(maplist.get(i).get("isPraise")));
				cList.add(item);
			}
			return cList;
		}else {
			return null;
		}
	}
	
	
	// 查找图片
	public List<ImagNewsItem> getImageList(String sid) {
		// Reads picturelist rows by sid. Like the duanzi readers, it parses isPraise with
		// Integer.valueOf and so needs it stored as a whole number.
		List<Map<String,String>> maplist = newsCache.listCache("picturelist", "sid= ?", new String[]{sid});
		if(maplist!=null&&!maplist.isEmpty()){
			int count = maplist.size();
			List<ImagNewsItem> cList = new ArrayList<ImagNewsItem>();
			for (int i = 0; i < count; i++) {
				ImagNewsItem item = new ImagNewsItem();
				item.setId(maplist.get(i).get("id"));
				item.setSid(maplist.get(i).get("sid"));
				item.setDesc(maplist.get(i).get("desc"));
				item.setCreatedate(maplist.get(i).get("createdate"));
				item.setPvnum(maplist.get(i).get("pvnum"));
				item.setScover(maplist.get(i).get("scover"));
				item.setSetname(maplist.get(i).get("setname"));
				item.setCover(maplist.get(i).get("cover"));
				item.setClientcover1(maplist.get(i).get("clientcover1"));
				item.setReplynum(maplist.get(i).get("replynum"));
				item.setTopicname(maplist.get(i).get("topicname"));
				item.setSetid(maplist.get(i).get("setid"));
				item.setSeturl(maplist.get(i).get("seturl"));
				item.setClientcover(maplist.get(i).get("clientcover"));
				item.setDatetime(maplist.get(i).get("datetime"));
				item.setTcover(maplist.get(i).get("tcover"));
				item.setImgsum(maplist.get(i).get("imgsum"));
				// The picture list is stored as one string column and split back into entries
				// here. A null picslist makes splitPicsList throw, which ends the whole call.
				item.setPics(splitPicsList(maplist.get(i).get("picslist")));
				item.setIsPraise(Integer.valueOf(maplist.get(i).get("isPraise")));
				item.setHatenum(maplist.get(i).get("hatenum"));
				item.setLikenum(maplist.get(i).get("likenum"));
				item.setLogtype(maplist.get(i).get("logtype"));
				cList.add(item);
			}
			return cList;
		}else {
			return null;
		}
	}
	// 查找对应的图片
	public List<ImagNewsItem> getImage(String id) {
		// Same mapping as getImageList but matched on id. addImage(ArrayList) uses it only as an
		// existence check, so a stored row with a null picslist or a non-numeric isPraise throws
		// there too.
		List<Map<String,String>> maplist = newsCache.listCache("picturelist", "id= ?", new String[]{id});
		if(maplist!=null&&!maplist.isEmpty()){
			int count = maplist.size();
			List<ImagNewsItem> cList = new ArrayList<ImagNewsItem>();
			for (int i = 0; i < count; i++) {
				ImagNewsItem item = new ImagNewsItem();
				item.setId(maplist.get(i).get("id"));
				item.setSid(maplist.get(i).get("sid"));
				item.setDesc(maplist.get(i).get("desc"));
				item.setCreatedate(maplist.get(i).get("createdate"));
				item.setPvnum(maplist.get(i).get("pvnum"));
				item.setScover(maplist.get(i).get("scover"));
				item.setSetname(maplist.get(i).get("setname"));
				item.setCover(maplist.get(i).get("cover"));
				item.setClientcover1(maplist.get(i).get("clientcover1"));
				item.setReplynum(maplist.get(i).get("replynum"));
				item.setTopicname(maplist.get(i).get("topicname"));
				item.setSetid(maplist.get(i).get("setid"));
				item.setSeturl(maplist.get(i).get("seturl"));
				item.setClientcover(maplist.get(i).get("clientcover"));
				item.setDatetime(maplist.get(i).get("datetime"));
				item.setTcover(maplist.get(i).get("tcover"));
				item.setImgsum(maplist.get(i).get("imgsum"));
				item.setPics(splitPicsList(maplist.get(i).get("picslist")));
				item.setIsPraise(Integer.valueOf(maplist.get(i).get("isPraise")));
				item.setHatenum(maplist.get(i).get("hatenum"));
				item.setLikenum(maplist.get(i).get("likenum"));
				item.setLogtype(maplist.get(i).get("logtype"));
				cList.add(item);
			}
			return cList;
		}else {
			return null;
		}
	}

	public SpecialNewsItem getSpecialNews(String id) {
		// Keyed by specialId. As in getNews, only the first matching row is built and returned.
		List<Map<String,String>> maplist = newsCache.listCache("SpecialNews", "specialId= ?", new String[]{id});
		if(maplist!=null&&!maplist.isEmpty()){
			int count = maplist.size();
			for (int i = 0; i < count; i++) {
				SpecialNewsItem item = new SpecialNewsItem();
				item.setId(maplist.get(i).get("id"));
				item.setSpecialId(maplist.get(i).get("specialId"));
				item.setCId(maplist.get(i).get("CId"));
				item.setDigest(maplist.get(i).get("digest"));
				item.setName(maplist.get(i).get("name"));
				item.setBanner(maplist.get(i).get("banner"));
				item.setImgSrc(maplist.get(i).get("imgSrc"));
				item.setType(maplist.get(i).get("type"));
				item.setPublishDate(maplist.get(i).get("publishDate"));
				// Head pictures are stored as JSON array text. Each object's keys are copied only
				// when present, so an absent key leaves that field unset.
				String buf = maplist.get(i).get("specialHeadpicsList");
				if(buf!=null&&!buf.equals("")){
					try {
						JSONArray array = new JSONArray(buf);
						if(array != null && array.length() > 0){
							ArrayList<SpecialHeadpicsItem> specialHeadpicsList = new ArrayList<SpecialHeadpicsItem>();
							for(int j = 0;j < array.length(); j++){
								SpecialHeadpicsItem shItem = new SpecialHeadpicsItem();
								JSONObject specialHeadpics = array.getJSONObject(j);
								if(specialHeadpics.has("id")){
									shItem.setId(specialHeadpics.getString("id"));
								}
								if(specialHeadpics.has("specialId")){
									shItem.setSpecialId(specialHeadpics.getString("specialId"));
								}
								if(specialHeadpics.has("cId")){
									shItem.setCid(specialHeadpics.getString("cId"));
								}
								if(specialHeadpics.has("title")){
									shItem.setTitle(specialHeadpics.getString("title"));
								}
								if(specialHeadpics.has("tag")){
									shItem.setTag(specialHeadpics.getString("tag"));
								}
								if(specialHeadpics.has("docTag")){
									shItem.setDocTag(specialHeadpics.getString("docTag"));
								}
								if(specialHeadpics.has("imgSrc")){
									shItem.setImgSrc(specialHeadpics.getString("imgSrc"));
								}
								if(specialHeadpics.has("commentCount")){
									shItem.setCommentCount(specialHeadpics.getString("commentCount"));
								}
								specialHeadpicsList.add(shItem);
							}
							// The list is attached only after every element has parsed. If a
							// JSONException occurs midway, it is printed and the item gets no head
							// picture list, while the topic column below is still processed.
							item.setSpecialHeadpicsList(specialHeadpicsList);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Topics are also JSON array text, and each topic object may carry a nested
				// specialTopicContent array of content entries.
				buf = maplist.get(i).get("specialTopicList");
				if(buf!=null&&!buf.equals("")){
					try {
						JSONArray array = new JSONArray(buf);
						if(array != null && array.length() > 0){
							ArrayList<SpecialTopicItem> specialTopicList = new ArrayList<SpecialTopicItem>();
							for(int j = 0;j < array.length(); j++){
								SpecialTopicItem stItem = new SpecialTopicItem();
								JSONObject specialTopic = array.getJSONObject(j);
								if(specialTopic.has("id")){
									stItem.setId(specialTopic.getString("id"));
								}
								if(specialTopic.has("specialId")){
									stItem.setSpecialId(specialTopic.getString("specialId"));
								}
								if(specialTopic.has("name")){
									stItem.setName(specialTopic.getString("name"));
								}
								if(specialTopic.has("shortName")){
									stItem.setShortName(specialTopic.getString("shortName"));
								}
								if(specialTopic.has("topicType")){
									stItem.setTopicType(specialTopic.getString("topicType"));
								}
								if(specialTopic.has("type")){
									stItem.setType(specialTopic.getString("type"));
								}
								if(specialTopic.has("specialTopicContent")){
									// getJSONArray throws JSONException when the value is not an
									// array. That jumps to the catch below and leaves the item
									// with no topic list at all.
									JSONArray array2 = specialTopic.getJSONArray("specialTopicContent");
									if(array2 != null && array2.length() > 0){
										ArrayList<SpecialTopicContentItem> specialTopicContentList = new ArrayList<SpecialTopicContentItem>();
										for(int jj = 0;jj < array2.length(); jj++){
											SpecialTopicContentItem stcItem = new SpecialTopicContentItem();
											JSONObject specialTopicContent = array2.getJSONObject(jj);
											if(specialTopicContent.has("cId")){
												stcItem.setCid(specialTopicContent.getString("cId"));
											}
											if(specialTopicContent.has("topicId")){
												stcItem.setTopicId(specialTopicContent.getString("topicId"));
											}
											if(specialTopicContent.has("digest")){
												stcItem.setDigest(specialTopicContent.getString("digest"));
											}
											if(specialTopicContent.has("title")){
												stcItem.setTitle(specialTopicContent.getString("title"));
											}
											if(specialTopicContent.has("imgSrc")){
												stcItem.setImgSrc(specialTopicContent.getString("imgSrc"));
											}
											if(specialTopicContent.has("commentCount")){
												stcItem.setCommentCount(specialTopicContent.getString("commentCount"));
											}
											if(specialTopicContent.has("ptime")){
												stcItem.setPtime(specialTopicContent.getString("ptime"));
											}
											specialTopicContentList.add(stcItem);
										}
										stItem.setSpecialTopicContentList(specialTopicContentList);
									}
								}
								// A topic is kept only if it ended up with at least one content
								// entry. Example: three topics where one has an empty or missing
								// specialTopicContent yield a list of two.
								if(stItem.getSpecialTopicContentList() != null && stItem.getSpecialTopicContentList().size() > 0){
									specialTopicList.add(stItem);
								}
							}
							// Set even when every topic was dropped, which gives an empty list
							// instead of leaving the field unset.
							item.setSpecialTopicList(specialTopicList);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return item;
			}
		}
		return null;
	}

	// 批量同步数据add or updater
	public void addNews(List<NewsEntity> newsList) {
		// Each element costs one lookup query plus one insert or update. Existence is checked
		// against the newsId column, while updateCache(NewsEntity) matches the id column against
		// that same newsId.
		for(int i =0;i<newsList.size();i++){
			if(getNews(newsList.get(i).getNewsId())==null){
				addNews(newsList.get(i));
			}else {
				updateCache(newsList.get(i));
			}
		}
	}
	// 批量同步数据add or updater
		public void addDuanzi(ArrayList<DuanziItem> newsList) {
			// Keyed by id through getDuanzi. Because that lookup builds full items, an existing
			// row whose isPraise is not numeric throws here before any write.
			for(int i =0;i<newsList.size();i++){
				if(getDuanzi(newsList.get(i).getId())==null){
					addDuanzi(newsList.get(i));
				}else {
					updateCache(newsList.get(i));
				}
			}
		}
		// 批量同步数据add or updater
		public void addImage(ArrayList<ImagNewsItem> newsList) {
			// Keyed by id through getImage. An existing row must have a non-null picslist and a
			// numeric isPraise, or the lookup throws before this element is written.
			for(int i =0;i<newsList.size();i++){
				if(getImage(newsList.get(i).getId())==null){
					addImage(newsList.get(i));
				}else {
					updateCache(newsList.get(i));
				}
			}
		}

	// 批量同步数据add or updater
	public void addSpecialNews(List<SpecialNewsItem> newsList) {
		// Keyed by specialId through getSpecialNews, the same column updateCache(SpecialNewsItem)
		// matches on.
		for(int i =0;i<newsList.size();i++){
			if(getSpecialNews(newsList.get(i).getSpecialId())==null){
				addSpecialNews(newsList.get(i));
			}else {
				updateCache(newsList.get(i));
			}
		}
	}
	// 添加
	public void addNews(NewsEntity item) {
		// Inserts directly, with no existence check; the list overloads above do that check before
		// choosing insert or update.
		newsCache.addCache(item);
	}
	public void addDuanzi(DuanziItem item) {
		newsCache.addCache(item);
	}
	public void addImage(ImagNewsItem item) {
		newsCache.addCache(item);
	}
	public void addSpecialNews(SpecialNewsItem item) {
		newsCache.addCache(item);
	}
	// 更新
	public void updateCache(NewsEntity item) {
		// Both the id and newsId columns receive the entity's newsId, and the where clause matches
		// id against it. The stored row is therefore found only if its id equals its newsId. sid
		// is not among the written columns, so the row keeps its stored sid.
		ContentValues cv = new ContentValues();
		cv.put("id", item.getNewsId());
		cv.put("newsCategory", item.getNewsCategory());
		cv.put("commentNum", item.getCommentNum());
		cv.put("newsId", item.getNewsId());
		cv.put("title", item.getTitle());
		cv.put("source", item.getSource());
		cv.put("publishTime", item.getPublishTime());
		cv.put("newsAbstract", item.getNewsAbstract());
		cv.put("summary", item.getSummary());
		cv.put("skipType", item.getSkipType());
		cv.put("specialId", item.getSpecialId());
		cv.put("pic", item.getPic());
		cv.put("readStatus", item.getReadStatus());
		newsCache.updateCache("newslist", cv,"id= ?", new String[]{item.getNewsId()});
	}
	public void updateCache(DuanziItem item) {
		// Rewrites every duanzilist column the reader uses, plus userpicture, which getDuanziList
		// and getDuanzi never read back.
		ContentValues cv = new ContentValues();
		cv.put("id", item.getId());
		cv.put("sid", item.getSid());
		cv.put("title", item.getTitle());
		cv.put("content", item.getContent());
		cv.put("jokestype", item.getJokestype());
		cv.put("userId", item.getUserId());
		cv.put("username", item.getUserName());
		cv.put("userpicture", item.getUserPicture());
		cv.put("commentnum", item.getCommentnum());
		cv.put("contentpic", item.getContentpic());
		cv.put("details", item.getDetails());
		cv.put("hatenum", item.getHatenum());
		cv.put("likenum", item.getLikenum());
		cv.put("logtype", item.getLogtype());
		cv.put("addtime", item.getAddtime());
		cv.put("soundaddress", item.getSoundaddress());
		cv.put("soundlength", item.getSoundlength());
		cv.put("soundnum", item.getSoundnum());
		cv.put("isPraise", item.getIsPraise());
		newsCache.updateCache("duanzilist", cv,"id= ?", new String[]{item.getId()});
	}
	public void updateCache(ImagNewsItem item) {
		ContentValues cv = new ContentValues();
		cv.put("id", item.getId());
		cv.put("sid", item.getSid());
		cv.put("desc", item.getDesc());
		cv.put("createdate", item.getCreatedate());
		cv.put("pvnum", item.getPvnum());
		cv.put("scover", item.getScover());
		cv.put("setname", item.getSetname());
		cv.put("cover", item.getCover());
		cv.put("clientcover1", item.getClientcover1());
		cv.put("replynum", item.getReplynum());
		cv.put("topicname", item.getTopicname());
		cv.put("setid", item.getSetid());
		cv.put("seturl", item.getSeturl());
		cv.put("clientcover", item.getClientcover());
		cv.put("datetime", item.getDatetime());
		cv.put("tcover", item.getTcover());
		cv.put("imgsum", item.getImgsum());
		// getPics() must not be null. Its List.toString text, such as "[a.jpg, b.jpg]", is the
		// format splitPicsList parses on the way back.
		String buf = item.getPics().toString();
		cv.put("picslist", buf);
		cv.put("isPraise", item.getIsPraise());
		cv.put("hatenum", item.getHatenum());
		cv.put("likenum", item.getLikenum());
		cv.put("logtype", item.getLogtype());
		newsCache.updateCache("picturelist", cv,"id= ?", new String[]{item.getId()});
	}

	public void updateCache(SpecialNewsItem item) {
		// Rebuilds the SpecialNews row from the item's flat fields and its two serialized lists.
		ContentValues cv = new ContentValues();
		cv.put("id", item.getId());
		cv.put("specialId", item.getSpecialId());
		cv.put("CId", item.getCId());
		cv.put("digest", item.getDigest());
		cv.put("name", item.getName());
		cv.put("banner", item.getBanner());
		cv.put("imgSrc", item.getImgSrc());
		cv.put("type", item.getType());
		cv.put("publishDate", item.getPublishDate());
		// getSpecialNews reads these two columns back with new JSONArray, so both getters must
		// yield JSON array text for the lists to be rebuilt. Anything else is caught there and the
		// list is lost.
		cv.put("specialHeadpicsList", item.getSpecialHeadpics());
		cv.put("specialTopicList", item.getSpecialTopics());
		newsCache.updateCache("SpecialNews", cv,"specialId= ?", new String[]{item.getSpecialId()});
	}

	/**
	 * picslist holds the text that updateCache writes with List.toString(). Splitting on commas,
	 * trimming each piece and the bracket from the first and last piece turns "[p1, p2, p3]" into
	 * p1, p2, p3. The value must not be null, or split throws.
	 */
	private static ArrayList<String> splitPicsList(String temp) {
		ArrayList<String> sl = new ArrayList<String>();
		// An empty picture list is stored as "[]". Here it becomes one piece that loses both
		// brackets and trims to an empty string, so the result holds a single "" entry. A picture
		// path that itself contains a comma comes back as two entries.
		String[] t = temp.split(",");
		for(int j = 0;j<t.length;j++){
			String s = t[j].trim();
			if(s.startsWith("[")){
				s = s.substring(1);
			}
			if(s.endsWith("]")){
				s = s.substring(0,s.length()-1);
			}
			sl.add(s);
		}
		return sl;
	}
}
