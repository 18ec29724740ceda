package com.zaldavan.promotiontool.tools;

import com.zaldavan.promotiontool.bean.AdvertItem;
import com.zaldavan.promotiontool.bean.ChannelItem;
import com.zaldavan.promotiontool.bean.FansItem;
import com.zaldavan.promotiontool.bean.NewsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that turn server JSON text into beans. Shared rules: a present, non-zero
 * "resultCode" gives null, and any parse exception is swallowed, so a list method returns whatever
 * items it built before the failure.
 */
public final class ParseJson {
	public static ArrayList<FansItem> parseFansList(String buf) {
		ArrayList<FansItem> list = new ArrayList<FansItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// A missing "resultCode" counts as success; only a present value other than "0"
			// rejects the response.
			if(jsonObject.has("resultCode") && !"0".equals(jsonObject.getString("resultCode"))) {
				return null;
			}
			// Null is returned only when neither array key is present.
			if (    !jsonObject.has("list") & !jsonObject.has("userList")) {
				return null;
			}
			JSONArray jsonArray = null;
			if(jsonObject.has("list")) {
				jsonArray = jsonObject.getJSONArray("list");
			}
			// Checked after "list", so "userList" wins when a response carries both.
			if(jsonObject.has("userList")) {
				jsonArray = jsonObject.getJSONArray("userList");
			}
			if (jsonArray == null) {
				return null;
			}
			
			for (int i = 0; i < jsonArray.length(); i++) {
				FansItem item = new FansItem();
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				if(jsonObj.has("authorizeId")) {item.setAuthorizeId(jsonObj.getString("authorizeId"));}
				if(jsonObj.has("baiduUserId")) {item.setBaiduUserId(jsonObj.getString("baiduUserId"));}
				if(jsonObj.has("balance")) {item.setBalance(jsonObj.getString("balance"));}
				if(jsonObj.has("isFollow")) {item.setIsFollow(jsonObj.getString("isFollow"));}
				if(jsonObj.has("name")) {item.setName(jsonObj.getString("name"));}
				if(jsonObj.has("strUid")) {item.setStrUid(jsonObj.getString("strUid"));}
				if(jsonObj.has("isUser")) {item.setIsUser(jsonObj.getString("isUser"));}
				if(jsonObj.has("nickName")) {item.setNickName(jsonObj.getString("nickName"));}
				if(jsonObj.has("personImgUrl")) {item.setPersonImgUrl(jsonObj.getString("personImgUrl"));}
				if(jsonObj.has("qianMing")) {item.setQianMing(jsonObj.getString("qianMing"));}
				if(jsonObj.has("sinaStatus")) {item.setSinaStatus(jsonObj.getString("sinaStatus"));}
				if(jsonObj.has("fansCount")) {item.setFansCount(jsonObj.getString("fansCount"));}
				if(jsonObj.has("tuxiang")) {item.setTuxiang(jsonObj.getString("tuxiang"));}
				if(jsonObj.has("isfriend")) {item.setIsfriend(jsonObj.getString("isfriend"));}
				if(jsonObj.has("isFan")) {item.setIsFan(jsonObj.getString("isFan"));}
				list.add(item);
			}
		} catch (Exception e) {}
		return list;
	}
	/**
	 * Returns the server's numeric "resultCode", or -1 when it is absent or the text cannot be
	 * parsed.
	 */
	public static int parseFocus(String buf) {
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if(jsonObject.has("resultCode")) {
				return jsonObject.getInt("resultCode");
			}
		} catch (Exception e) {}
		return -1;
	}
	/**
	 * Same as parseFocus, but the fallback is 1 rather than -1, so callers cannot tell a missing
	 * code from a real 1.
	 */
	public static int parseCommnet(String buf) {
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if(jsonObject.has("resultCode")) {
				return jsonObject.getInt("resultCode");
			}
		} catch (Exception e) {}
		return 1;
	}
	/**
	 * Returns the raw "result" string, or "" when it is absent or unparseable.
	 */
	public static String parseCommnetZan(String buf) {
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if(jsonObject.has("result")) {
				result = jsonObject.getString("result");
			}
		} catch (Exception e) {}
		return result;
	}
	
	/**
	 * Returns "resultCode" as text, or "" when it is absent or unparseable.
	 */
	public static String deleteCommnet(String buf) {
		String resultCode = "";
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if(jsonObject.has("resultCode")) {
				resultCode = jsonObject.getString("resultCode");
			}
		} catch (Exception e) {}
		return resultCode;
	}
	
	/**
	 * type is the key of the array to read, and name is the key that holds each channel's display
	 * name, since the lists use different keys.
	 */
	public static ArrayList<ChannelItem> parseChannel(String buf, String type, String name) {
		ArrayList<ChannelItem> channelList = new ArrayList<ChannelItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if(jsonObject.has("resultCode") && !"0".equals(jsonObject.getString("resultCode"))) {
				return null;
			}
			if (!jsonObject.has(type)) {
				return null;
			}
			JSONArray jsonArray = jsonObject.getJSONArray(type);
			if (jsonArray == null) {
				return null;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				ChannelItem item = new ChannelItem();
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				if(jsonObj.has("id")) {item.setId(jsonObj.getInt("id"));}
				if(jsonObj.has("sid")) {item.setSid(jsonObj.getInt("sid"));}
				if(jsonObj.has(name)) {item.setName(jsonObj.getString(name));}
				// An explicit "type" wins; otherwise the category follows the array key: 0 for
				// "sellist" and "unsellist", 1 for "txCityList", and left unset for any other key.
				if(jsonObj.has("type")) {item.setCategory(jsonObj.getInt("type"));}
				else {
					if(type.equals("sellist")) {item.setCategory(0);}
					else if(type.equals("unsellist")) {item.setCategory(0);}
					else if(type.equals("txCityList")) {item.setCategory(1);}
				}
				// Channels whose name is in the isNewsChannel list are dropped. contains() relies
				// on ChannelItem.equals to skip duplicates.
				if(isNewsChannel(item.getName())) {
					if(!channelList.contains(item)) {
						channelList.add(item);
					}
				}
			}
		} catch (Exception e) {}
		return channelList;
	}
	
	/**
	 * The argument is compared as a channel name. A null argument throws NullPointerException,
	 * which the parseChannel catch turns into a truncated list.
	 */
	public static boolean isNewsChannel(String sid) {
		if(sid.equals("段子") || sid.equals("视频段子") || sid.equals("图片段子") || sid.equals("声音段子")) {
			return false;
		} else {
			return true;
		}
	}
	public static ArrayList<ChannelItem> parseUserChannel(String buf) {
		// "subjectInfoList" has no category fallback, so items without "type" keep the bean's
		// default category.
		return parseChannel(buf, "subjectInfoList", "name");
	}
	public static ArrayList<ChannelItem> parseMoreChannel(String buf) {
		return parseChannel(buf, "unsellist", "name");
	}
	public static ArrayList<ChannelItem> parseLocationChannel(String buf) {
		// City entries name themselves under "cName" and default to category 1.
		return parseChannel(buf, "txCityList", "cName");
	}

	public static AdvertItem parseOpenAdv(String buf) {
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// Unlike the list parsers, "resultCode" is read as an int here. A non-numeric code
			// throws and ends in null.
			if(jsonObject.has("resultCode") && jsonObject.getInt("resultCode") != 0) {
				return null;
			}
			if(jsonObject.has("ad")){
				JSONObject jsonObj = jsonObject.getJSONObject("ad");
				AdvertItem item = new AdvertItem();
				if(null != jsonObj) {
					if(jsonObj.has("id")) {item.setId(jsonObj.getString("id"));}
					if(jsonObj.has("flag")) {item.setFlag(jsonObj.getString("flag"));}
					if(jsonObj.has("name")) {item.setName(jsonObj.getString("name"));}
					if(jsonObj.has("img")) {item.setImg(jsonObj.getString("img"));}
					if(jsonObj.has("url")) {item.setUrl(jsonObj.getString("url"));}
					if(jsonObj.has("createTime")) {item.setCreateTime(jsonObj.getString("createTime"));}
				}
				// An "ad" object with none of the known keys still yields a non-null, empty item.
				return item;
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Reads the same "ad" object as parseOpenAdv but takes a different field set, including the
	 * int "ad_type".
	 */
	public static AdvertItem parseOpenAdvs(String buf) {
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if(jsonObject.has("resultCode") && jsonObject.getInt("resultCode") != 0) {
				return null;
			}
			if(jsonObject.has("ad")){
				JSONObject jsonObj = jsonObject.getJSONObject("ad");
				AdvertItem item = new AdvertItem();
				if(null != jsonObj) {
					if(jsonObj.has("ad_type")) {item.setAd_type(jsonObj.getInt("ad_type"));}
					if(jsonObj.has("button_img")) {item.setButton_img(jsonObj.getString("button_img"));}
					if(jsonObj.has("name")) {item.setName(jsonObj.getString("name"));}
					if(jsonObj.has("img")) {item.setImg(jsonObj.getString("img"));}
					if(jsonObj.has("url")) {item.setUrl(jsonObj.getString("url"));}
					if(jsonObj.has("flag")) {item.setFlag(jsonObj.getString("flag"));}
					if(jsonObj.has("content")) {item.setContent(jsonObj.getString("content"));}
					if(jsonObj.has("color")) {item.setColor(jsonObj.getString("color"));}
				}
				return item;
			}
		} catch (Exception e) {
		}
		return null;
	}
	public static ArrayList<NewsEntity> parseNewsList(String sid, String buf) {
		ArrayList<NewsEntity> newsList = new ArrayList<NewsEntity>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if(jsonObject.has("resultCode") && jsonObject.getInt("resultCode") != 0) {
				return null;
			}
			// Some responses wrap the payload in "resultObj"; all later keys are read from that
			// inner object when it is present.
			if(jsonObject.has("resultObj")) {
				jsonObject = jsonObject.getJSONObject("resultObj");
			}
			ArrayList<String> advsList = new ArrayList<String>();
			JSONArray jsonArray ;
			// Only the ids of "hardAdvs" are kept. They are handed out to news items in turn.
			if (jsonObject.has("hardAdvs")) {
				jsonArray = jsonObject.getJSONArray("hardAdvs");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						if(jsonObj.has("id")) {
							advsList.add(jsonObj.getString("id"));
						}
					}
				}
			}
			// A missing "list" gives an empty list, not null, although a bad "resultCode" gives
			// null.
			if (!jsonObject.has("list")) {
				return newsList;
			}
			jsonArray = jsonObject.getJSONArray("list");
			if (jsonArray == null) {
				return null;
			}	
			for (int i = 0; i < jsonArray.length(); i++) {
				NewsEntity news = new NewsEntity();
				List<String> url_list = new ArrayList<String>();
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				news.setId("");
				if (advsList.size() > 0) {
					// Round-robin over the ad ids: with 3 ids, items 0..4 get ids at index
					// 0,1,2,0,1.
					news.setId(advsList.get(i%advsList.size()));
				}
				
				if(jsonObj.has("id")){news.setNewsId(jsonObj.getString("id"));}
				news.setSid(sid);
				// A caller sid of "-1" means the channel comes from each item's own "sid".
				if(sid.equals("-1")) {
					if(jsonObj.has("sid")){news.setSid(jsonObj.getString("sid"));}
				}
				// An item "sid" replaces the ad id assigned above, so the round-robin value
				// survives only on items without "sid".
				if(jsonObj.has("sid")){news.setId(jsonObj.getString("sid"));}
				news.setNewsCategory("");
				if(jsonObj.has("top")){news.setTop(jsonObj.getString("top"));}
				if(jsonObj.has("title")){news.setTitle(jsonObj.getString("title").replace("&nbsp", ""));}
				if(jsonObj.has("digest")){news.setNewsAbstract(jsonObj.getString("digest").replace("&nbsp", ""));}
				if(jsonObj.has("preview")){
					news.setPic((jsonObj.getString("preview")));
					url_list.add(news.getPic());
					
				}
				if(jsonObj.has("source")){news.setSource(jsonObj.getString("source"));}
				if(jsonObj.has("tx_keywords")){
					String temp = jsonObj.getString("tx_keywords");
					news.setTx_keywords(temp);
				}
				if(jsonObj.has("skipType")){news.setSkipType(jsonObj.getString("skipType"));}
				if(jsonObj.has("specialId")){news.setSpecialId(jsonObj.getString("specialId"));}
				if(jsonObj.has("createTime")){news.setPublishTime(jsonObj.getString("createTime"));}
				if(jsonObj.has("commentCount")){news.setCommentNum(jsonObj.getString("commentCount"));}
				// Defaults to "0" so items without "duration" never carry a null.
				news.setDuration("0");
				if(jsonObj.has("duration")){news.setDuration(jsonObj.getString("duration"));}
				if(jsonObj.has("content")){
					String content = jsonObj.getString("content");
					// The string form of "content" is searched for these substrings before it is
					// parsed as an object. If such text is not a JSON object, getJSONObject throws
					// and parsing stops at this item.
					if (content.contains("setid") || content.contains("setname") || content.contains("desc") || content.contains("pics")) {
						JSONObject json = jsonObj.getJSONObject("content");
						// Fields from the nested object override the top-level title, abstract,
						// picture, skip type, special id and publish time. "setname" also becomes
						// the source.
						if (json.has("setname")){news.setTitle(json.getString("setname"));}
						if (json.has("desc")){news.setNewsAbstract(json.getString("desc").replace("&nbsp", ""));}
						if (json.has("scover")){
							news.setPic((json.getString("scover")));
							// When both "preview" and "scover" exist, the picture list holds both,
							// preview first, while getPic returns scover.
							url_list.add(news.getPic());
							
						}
						if (json.has("setname")){news.setSource(json.getString("setname"));}
						if (json.has("skipType")){news.setSkipType(json.getString("skipType"));}
						if (json.has("specialId")){news.setSpecialId(json.getString("specialId"));}
						if (json.has("datetime")){news.setPublishTime(json.getString("datetime"));}
					}
				}
				news.setPicList(url_list);
				news.setCollectStatus(false);
				news.setInterestedStatus(true);
				news.setLikeStatus(true);
				news.setReadStatus("0");
				newsList.add(news);
			}
		} catch (Exception e) {}
		return newsList;
	}
	
	public static ArrayList<NewsEntity> parseSlidesList(String sid, String buf) {
		ArrayList<NewsEntity> slidesList = new ArrayList<NewsEntity>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode") && jsonObject.getInt("resultCode") != 0) {
				return null;
			}
			if (jsonObject.has("slides")) {
				JSONArray jsonArray2 = jsonObject.getJSONArray("slides");
				if (jsonArray2 == null) {
					return null;
				}
				for (int i = 0; i < jsonArray2.length(); i++) {
					NewsEntity news = new NewsEntity(); 
					List<String> urlList = new ArrayList<String>();
					JSONObject jsonObj = jsonArray2.getJSONObject(i);
					if(jsonObj.has("id")){news.setNewsId(jsonObj.getString("id"));}
					// "cid" is read after "id", so it wins when both are present.
					if(jsonObj.has("cid")){news.setNewsId(jsonObj.getString("cid"));}
					news.setSid(sid);
					news.setNewsCategory("Silder");
					// Marks regular slides with "0"; parseSlidesAdsList uses "1" for ad slides,
					// and both share the "Silder" category.
					news.setIsAds("0");
					if(jsonObj.has("title")){news.setTitle(jsonObj.getString("title"));}
					if(jsonObj.has("digest")){news.setNewsAbstract(jsonObj.getString("digest"));}
					if(jsonObj.has("img")){
						news.setPic(jsonObj.getString("img"));
						urlList.add(news.getPic());
					}
					if(jsonObj.has("source")){news.setSource(jsonObj.getString("source"));}
					if(jsonObj.has("skipType")){news.setSkipType(jsonObj.getString("skipType"));}
					if(jsonObj.has("specialId")){news.setSpecialId(jsonObj.getString("specialId"));}
					if(jsonObj.has("pTime")){news.setPublishTime(jsonObj.getString("pTime"));}
					if(jsonObj.has("commentCount")){news.setCommentNum(jsonObj.getString("commentCount"));}
					news.setPicList(urlList);
					news.setCollectStatus(false);
					news.setInterestedStatus(true);
					news.setLikeStatus(true);
					news.setReadStatus("0");
					slidesList.add(news);
				}
			}
		} catch (Exception e) {}
		return slidesList;
	}
	public static ArrayList<NewsEntity> parseSlidesAdsList(String sid, String buf) {
		ArrayList<NewsEntity> slidesList = new ArrayList<NewsEntity>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if(jsonObject.has("resultCode") && jsonObject.getInt("resultCode") != 0) {
				return null;
			}
			// A response without "slideAds" gives an empty list, not null.
			if(jsonObject.has("slideAds")) {
				JSONArray jsonArray2 = jsonObject.getJSONArray("slideAds");
				if(jsonArray2 == null) {
					return null;
				}
				for(int i = 0; i < jsonArray2.length(); i ++) {
					NewsEntity news = new NewsEntity(); 
					List<String> urlList = new ArrayList<String>();
					JSONObject jsonObj = jsonArray2.getJSONObject(i);
					if(jsonObj.has("id")){news.setNewsId(jsonObj.getString("id"));}
					news.setSid(sid);
					news.setNewsCategory("Silder");
					news.setIsAds("1");
					if(jsonObj.has("title")){news.setTitle(jsonObj.getString("title"));}
					news.setTitle("广告");
					if(jsonObj.has("img")){
						news.setPic(jsonObj.getString("img"));
						urlList.add(news.getPic());
					}
					if(jsonObj.has("showFlag")) {news.setShowFlag(jsonObj.getString("showFlag"));}
					if(jsonObj.has("createTime")){news.setPublishTime(jsonObj.getString("createTime"));}
					if(jsonObj.has("url")){news.setAdsUrl(jsonObj.getString("url"));}
					news.setPicList(urlList);
					news.setCollectStatus(false);
					news.setInterestedStatus(true);
					news.setLikeStatus(true);
					news.setReadStatus("0");
					slidesList.add(news);
				}				
			}
		} catch (Exception e) {}
		return slidesList;
	}
	public static ArrayList<NewsEntity> parseContentRelationRandomNewsList(String sid, String buf) {
		ArrayList<NewsEntity> newsList = new ArrayList<NewsEntity>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")
					&& jsonObject.getInt("resultCode") != 0) {
				return null;
			}
			if (jsonObject.has("list_type")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list_type");
				if (jsonArray == null) {
					return null;
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					NewsEntity news = new NewsEntity();
					List<String> url_list = new ArrayList<String>();
					JSONObject jsonObj = jsonArray.getJSONObject(i);

					if (jsonObj.has("id")) {
						news.setNewsId(jsonObj.getString("id"));
					}
					if (jsonObj.has("sid")) {
						// The item "sid" is stored both as the id here and, later, as the sid.
						news.setId(jsonObj.getString("sid"));
					}
					// The caller's sid and the "SameArticles" category are only defaults. The
					// item's own "sid" and "s_name" replace them further down.
					news.setSid(sid);
					news.setNewsCategory("SameArticles");
					if (jsonObj.has("title")) {
						news.setTitle(jsonObj.getString("title"));
					}
					if (jsonObj.has("digest")) {
						news.setNewsAbstract(jsonObj.getString("digest"));
					}
					if (jsonObj.has("preview")) {
						news.setPic(jsonObj.getString("preview"));
						url_list.add(news.getPic());
					}
					if (jsonObj.has("source")) {
						news.setSource(jsonObj.getString("source"));
					}
					if (jsonObj.has("skipType")) {
						news.setSkipType(jsonObj.getString("skipType"));
					}
					if (jsonObj.has("sid")) {
						news.setSid(jsonObj.getString("sid"));
					}
					if (jsonObj.has("s_name")) {
						news.setNewsCategory(jsonObj.getString("s_name"));
					}
					if (jsonObj.has("specialId")) {
						news.setSpecialId(jsonObj.getString("specialId"));
					}
					if (jsonObj.has("createTime")) {
						news.setPublishTime(jsonObj.getString("createTime"));
					}
					if (jsonObj.has("commentCount")) {
						news.setCommentNum(jsonObj.getString("commentCount"));
					}
					// "createTime" fills both the publish time and the create time.
					if (jsonObj.has("createTime")) {
						news.setCreateTime(jsonObj.getString("createTime"));
					}
					news.setPicList(url_list);
					news.setCollectStatus(false);
					news.setInterestedStatus(true);
					news.setLikeStatus(true);
					news.setReadStatus("0");
					newsList.add(news);
				}
			}
		} catch (Exception e) {}
		return newsList;
	}
}
