package com.zaldavan.promotiontool.tools;

import com.zaldavan.promotiontool.bean.BlackListItem;
import com.zaldavan.promotiontool.bean.DuanziItem;
import com.zaldavan.promotiontool.bean.ImagNewsItem;
import com.zaldavan.promotiontool.bean.ImageNewsDetialItem;
import com.zaldavan.promotiontool.bean.NewsDetialItem;
import com.zaldavan.promotiontool.bean.NewsPhotosBean;
import com.zaldavan.promotiontool.bean.SpecialHeadpicsItem;
import com.zaldavan.promotiontool.bean.SpecialNewsItem;
import com.zaldavan.promotiontool.bean.SpecialTopicContentItem;
import com.zaldavan.promotiontool.bean.SpecialTopicItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static parsers that turn server JSON into bean objects. Each one reads only the keys that are
 * present, so an absent key leaves that bean field at its default. Exceptions are caught inside
 * each method and never reach the caller.
 */
public final class ParseJson {

    /**
     * Returns null when resultCode is present and non-zero. Returns an empty list when there is no
     * "list" key. If parsing fails partway, the items added before the failure are still returned,
     * so the caller can get a short list without any error signal.
     */
    public static ArrayList<ImagNewsItem> parseNewsImageList(String sid, String buf) {
		ArrayList<ImagNewsItem> newsList = new ArrayList<ImagNewsItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")
					&& jsonObject.getInt("resultCode") != 0) {
				newsList = null;
			} else if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray == null) {
					newsList = null;
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						ImagNewsItem item = new ImagNewsItem();
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						if (jsonObj.has("id")) {
							item.setId(jsonObj.getString("id"));
						}
						
						// Every item is tagged with the caller's sid, not a value from the
						// payload.
						item.setSid(sid);
						
						if(jsonObj.has("likeNum")){
							// The counters are read as ints and stored as strings. A value that
							// cannot be read as an int throws, which ends the whole parse at this
							// item.
							item.setLikenum(String.valueOf(jsonObj.getInt("likeNum")));
						}
						
						if(jsonObj.has("hateNum")){
							item.setHatenum(String.valueOf(jsonObj.getInt("hateNum")));
						}
						
						if(jsonObj.has("isLike")){
							item.setIsLike(String.valueOf(jsonObj.getInt("isLike")));
						}
						
						if(jsonObj.has("isHate")){
							item.setIsHate(String.valueOf(jsonObj.getInt("isHate")));
						}
						
						if(jsonObj.has("commentCount")){
							item.setCommentCount(String.valueOf(jsonObj.getInt("commentCount")));
						}
						
						if (jsonObj.has("content")) {
							JSONObject json = jsonObj
									.getJSONObject("content");
							if (json.has("desc")) {
								item.setDesc(json.getString("desc"));
							}

							if (json.has("pvnum")) {
								item.setPvnum(json.getString("pvnum"));
							}

							if (json.has("createdate")) {
								item.setCreatedate(json
										.getString("createdate"));
							}

							if (json.has("scover")) {
								item.setScover(json
										.getString("scover"));
							}

							if (json.has("setname")) {
								item.setSetname(json
										.getString("setname"));
							}

							if (json.has("cover")) {
								item.setCover(json
										.getString("cover"));
							}

							if (json.has("pics")) {
								List<String> urlList = new ArrayList<String>();
								// Strip the brackets, escapes and quotes from the serialized array
								String temp = json.getJSONArray(
										"pics").toString();
								if (temp != null && !temp.equals("[]")) {
									String[] pics = temp.substring(1,
											temp.length() - 1).replace("\\", "")
											.split(",");
									for (int j = 0; j < pics.length; j++) {
										// Each piece is assumed to be wrapped in quotes, so
										// exactly its first and last characters are dropped.
										String url = pics[j].substring(1,
												pics[j].length() - 1);
										urlList.add(url);
									}
								}

								item.setPics(urlList);
							}

							if (json.has("clientcover1")) {
								item.setClientcover1(json
										.getString("clientcover1"));
							}

							if (json.has("replynum")) {
								item.setReplynum(json
										.getString("replynum"));
							}

							if (json.has("clientcover1")) {
								item.setClientcover1(json
										.getString("clientcover1"));
							}

							if (json.has("topicname")) {
								item.setTopicname(json
										.getString("topicname"));
							}

							if (json.has("setid")) {
								item.setSetid(json
										.getString("setid"));
							}

							if (json.has("seturl")) {
								item.setSeturl(json
										.getString("seturl"));
							}

							if (json.has("clientcover")) {
								item.setClientcover(json
										.getString("clientcover"));
							}

							if (json.has("datetime")) {
								item.setDatetime(json
										.getString("datetime"));
							}

							if (json.has("tcover")) {
								item.setTcover(json
										.getString("tcover"));
							}

							if (json.has("imgsum")) {
								item.setImgsum(json
										.getString("imgsum"));
							}
						}

						newsList.add(item);
					}
				}
			}
		} catch (Exception e) {

		}

		return newsList;
	}

	/**
	 * The result rules match parseNewsImageList: null on a non-zero resultCode, empty when there
	 * is no list, and partial on failure.
	 */
	public static ArrayList<DuanziItem> parseNewsDuanziList(String sid, String buf) {
		ArrayList<DuanziItem> newsList = new ArrayList<DuanziItem>();
		// JSON nulls are replaced by a marker so they can be detected as strings
		String s = buf.replace("null", "JSON");
		try {
			JSONObject jsonObject = new JSONObject(s);
			if (jsonObject.has("resultCode")
					&& jsonObject.getInt("resultCode") != 0) {
				newsList = null;
			} else if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray == null) {
					newsList = null;
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						DuanziItem item = new DuanziItem();
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						if (jsonObj.has("id")) {
							item.setId(jsonObj.getString("id"));
						}
						
						item.setSid(sid);

						if (jsonObj.has("userId")) {
							item.setUserId(jsonObj
									.getString("userId"));
						}
						
						// This check depends on the replacement above. A JSON null user now
						// arrives as the string "JSON" and is skipped before getJSONObject is
						// tried on it.
						if( jsonObj.has("newBuDeJieUser") && !jsonObj.getString("newBuDeJieUser").equals("JSON")){
							JSONObject json = jsonObj.getJSONObject("newBuDeJieUser");
							if(json != null){
								
								if(json.has("username")){
									item.setUserName(json.getString("username"));
								}
								
								if(json.has("userpicture")){
									item.setUserPicture(json.getString("userpicture"));
								}
								
							}
						}

						if (jsonObj.has("title")) {
							item.setTitle(jsonObj
									.getString("title"));
						}

						if (jsonObj.has("commentnum")) {
							item.setCommentnum(jsonObj
									.getString("commentnum"));
						}

						if (jsonObj.has("commnum")) {
							item.setCommnum(jsonObj
									.getString("commnum"));
						}

						if (jsonObj.has("content")) {
							item.setContent(jsonObj
									.getString("content"));
						}

						if (jsonObj.has("contentpic")) {
							item.setContentpic(jsonObj
									.getString("contentpic"));
						}

						if (jsonObj.has("details")) {
							item.setDetails(jsonObj
									.getString("details"));
						}

						if (jsonObj.has("hatenum")) {
							item.setHatenum(jsonObj
									.getString("hatenum"));
						}

						if (jsonObj.has("jokestype")) {
							item.setJokestype(jsonObj
									.getString("jokestype"));
						}
						if (jsonObj.has("likenum")) {
							item.setLikenum(jsonObj
									.getString("likenum"));
						}
						if (jsonObj.has("logtype")) {
							item.setLogtype(jsonObj
									.getString("logtype"));
						}
						if (jsonObj.has("addtime")) {
							item.setAddtime(jsonObj
									.getString("addtime"));
						}
						if (jsonObj.has("soundaddress")) {
							item.setSoundaddress(jsonObj
									.getString("soundaddress"));
						}
						if (jsonObj.has("soundlength")) {
							item.setSoundlength(jsonObj
									.getString("soundlength"));
						}
						if (jsonObj.has("soundnum")) {
							item.setSoundnum(jsonObj
									.getString("soundnum"));
						}

						newsList.add(item);
					}
				}
			}
		} catch (Exception e) {

		}

		return newsList;
	}

	/**
	 * resultCode is not examined here. The item is null only when resultObj or special resolves to
	 * null. Without resultObj the item comes back with nothing but defaults. On an exception, the
	 * fields filled so far are kept.
	 */
	public static SpecialNewsItem parseNewsSpecial(String specialId, String buf) {
		SpecialNewsItem specialNewsItem = new SpecialNewsItem();

		try {
			JSONObject jsonObject = new JSONObject(buf);

			if (jsonObject.has("resultObj")) {
				JSONObject resultObj = jsonObject
						.getJSONObject("resultObj");
				if (resultObj == null) {
					specialNewsItem = null;
				} else if (resultObj.has("special")) {
					JSONObject special = resultObj
							.getJSONObject("special");
					if (special == null) {
						specialNewsItem = null;
					} else {
						specialNewsItem.setSpecialId(specialId);

						if (special.has("CId")) {
							specialNewsItem.setCId(special
									.getString("CId"));
						}

						if (special.has("id")) {
							specialNewsItem.setId(special
									.getString("id"));
						}

						if (special.has("digest")) {
							specialNewsItem.setDigest(special
									.getString("digest"));
						}

						if (special.has("name")) {
							specialNewsItem.setName(special
									.getString("name"));
						}

						if (special.has("banner")) {
							specialNewsItem.setBanner(special
									.getString("banner"));
						}

						if (special.has("imgSrc")) {
							specialNewsItem.setImgSrc(special
									.getString("imgSrc"));
						}

						if (special.has("type")) {
							specialNewsItem.setType(special
									.getString("type"));
						}

						if (special.has("publishDate")) {
							specialNewsItem.setPublishDate(special
									.getString("publishDate"));
						}

						if (special.has("specialHeadpics")) {
							// The raw array text is stored next to the parsed list. If the value
							// is not an array, getJSONArray throws and specialTopic is never
							// reached.
							specialNewsItem
									.setSpecialHeadpics(special
											.getString("specialHeadpics"));
							JSONArray array = special
									.getJSONArray("specialHeadpics");
							if (array != null && array.length() > 0) {
								ArrayList<SpecialHeadpicsItem> specialHeadpicsList = new ArrayList<SpecialHeadpicsItem>();
								for (int i = 0; i < array.length(); i++) {
									SpecialHeadpicsItem shItem = new SpecialHeadpicsItem();
									JSONObject specialHeadpics = array
											.getJSONObject(i);

									if (specialHeadpics
											.has("id")) {
										shItem.setId(specialHeadpics
												.getString("id"));
									}

									if (specialHeadpics
											.has("specialId")) {
										shItem.setSpecialId(specialHeadpics
												.getString("specialId"));
									}

									if (specialHeadpics
											.has("cId")) {
										shItem.setCid(specialHeadpics
												.getString("cId"));
									}
									
									if (specialHeadpics.has("title")) {
										shItem.setTitle(specialHeadpics.getString("title"));
									}

									if (specialHeadpics
											.has("tag")) {
										shItem.setTag(specialHeadpics
												.getString("tag"));
									}

									if (specialHeadpics
											.has("docTag")) {
										shItem.setDocTag(specialHeadpics
												.getString("docTag"));
									}

									if (specialHeadpics
											.has("imgSrc")) {
										shItem.setImgSrc(specialHeadpics
												.getString("imgSrc"));
									}

									if (specialHeadpics
											.has("commentCount")) {
										shItem.setCommentCount(specialHeadpics
												.getString("commentCount"));
									}

									specialHeadpicsList.add(shItem);
								}

								specialNewsItem
										.setSpecialHeadpicsList(specialHeadpicsList);
							}
						}
						
						if (special.has("specialTopic")) {
							// The raw text is stored here too. A topic with no content entries is
							// parsed but not added, so specialTopicList can end up empty even when
							// topics were sent.
							specialNewsItem
									.setSpecialTopics(special
											.getString("specialTopic"));
							
							JSONArray array = special
									.getJSONArray("specialTopic");
							if (array != null && array.length() > 0) {
								ArrayList<SpecialTopicItem> specialTopicList = new ArrayList<SpecialTopicItem>();
								for (int i = 0; i < array.length(); i++) {
									SpecialTopicItem stItem = new SpecialTopicItem();
									JSONObject specialTopic = array.getJSONObject(i);
									
									if (specialTopic.has("id")) {
										stItem.setId(specialTopic.getString("id"));
									}
									
									if (specialTopic.has("specialId")) {
										stItem.setSpecialId(specialTopic.getString("specialId"));
									}
									
									if (specialTopic.has("name")) {
										stItem.setName(specialTopic.getString("name"));
									}
									
									if (specialTopic.has("shortName")) {
										stItem.setShortName(specialTopic.getString("shortName"));
									}
									
									if (specialTopic.has("topicType")) {
										stItem.setTopicType(specialTopic.getString("topicType"));
									}
									
									if (specialTopic.has("type")) {
										stItem.setType(specialTopic.getString("type"));
									}
									
									if (specialTopic.has("specialTopicContent")) {
										JSONArray array2 = specialTopic.getJSONArray("specialTopicContent");
										if (array2 != null && array2.length() > 0) {
											ArrayList<SpecialTopicContentItem> specialTopicContentList = new ArrayList<SpecialTopicContentItem>();
											for (int j = 0; j < array2.length(); j++) {
												SpecialTopicContentItem stcItem = new SpecialTopicContentItem();
												JSONObject specialTopicContent = array2.getJSONObject(j);
												
												if (specialTopicContent.has("cId")) {
													stcItem.setCid(specialTopicContent.getString("cId"));
												}
												
												if (specialTopicContent.has("topicId")) {
													stcItem.setTopicId(specialTopicContent.getString("topicId"));
												}
												
												if (specialTopicContent.has("digest")) {
													stcItem.setDigest(specialTopicContent.getString("digest"));
												}
												
												if (specialTopicContent.has("title")) {
													stcItem.setTitle(specialTopicContent.getString("title"));
												}
												
												if (specialTopicContent.has("imgSrc")) {
													stcItem.setImgSrc(specialTopicContent.getString("imgSrc"));
												}
												
												if (specialTopicContent.has("commentCount")) {
													stcItem.setCommentCount(specialTopicContent.getString("commentCount"));
												}
												
												if (specialTopicContent.has("ptime")) {
													stcItem.setPtime(specialTopicContent.getString("ptime"));
												}
												
												specialTopicContentList.add(stcItem);
											}
											stItem.setSpecialTopicContentList(specialTopicContentList);
										}
									}
									
									// Only topics that have content are kept
									if( stItem.getSpecialTopicContentList() != null && stItem.getSpecialTopicContentList().size() > 0){
										specialTopicList.add(stItem);
									}
								}
								
								specialNewsItem.setSpecialTopicList(specialTopicList);
							}
						}

					}
				}
			}

		} catch (Exception e) {
		}

		return specialNewsItem;
	}
	
	/**
	 * Null on a non-zero resultCode. Empty when "list" is absent. On failure, the entries parsed
	 * so far are returned.
	 */
	public static ArrayList<BlackListItem> parseBlackList(String buf) {
		ArrayList<BlackListItem> list = new ArrayList<BlackListItem>();

		try {
			JSONObject jsonObject = new JSONObject(buf);

			if (jsonObject.has("resultCode")
					&& !(jsonObject.getInt("resultCode") == 0)) {
				list = null;
			} else if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");

				if (jsonArray == null) {
					list = null;
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						BlackListItem item = new BlackListItem();

						// A "user" object that is present but missing fields leaves those user
						// fields unset, not empty.
						JSONObject jsonObj = jsonArray.getJSONObject(i);

						if (jsonObj.has("targetUid")) {
							item.setTargetUid(jsonObj
									.getString("targetUid"));
						}

						if (jsonObj.has("type")) {
							item.setType(jsonObj.getString("type"));
						}

						if (jsonObj.has("uid")) {
							item.setUid(jsonObj.getString("uid"));
						}

						if (jsonObj.has("user")) {
							JSONObject user = jsonObj
									.getJSONObject("user");

							if (user.has("name")) {
								item.setUser_name(user
										.getString("name"));
							}

							if (user.has("nickName")) {
								item.setUser_nickName(user
										.getString("nickName"));
							}

							if (user.has("personImgUrl")) {
								item.setUser_personImgUrl(user
										.getString("personImgUrl"));
							}

							if (user.has("qianMing")) {
								item.setUser_qianMing(user
										.getString("qianMing"));
							}
						}

						list.add(item);
					}
				}
			}
		} catch (Exception e) {

		}

		return list;
	}
	
	/**
	 * Unlike the list parsers, this returns null on any exception as well as on a non-zero
	 * resultCode. When "content" is absent, only the top-level fields are filled.
	 */
	public static NewsDetialItem pareNewsDetial(String buf) {
		NewsDetialItem item;
		try {
			JSONObject jsonObject = new JSONObject(buf);

			if (jsonObject.has("resultCode")
					&& jsonObject.getInt("resultCode") != 0) {
				item = null;
			} else {
				item = new NewsDetialItem();

				if (jsonObject.has("bossid")) {
					item.setBossid(jsonObject.getString("bossid"));
				}

				if (jsonObject.has("commentResult")) {
					item.setCommentResult(jsonObject
							.getString("commentResult"));
				}

				if (jsonObject.has("isCollect")) {
					item.setIsCollect(jsonObject
							.getString("isCollect"));
				}

				if (jsonObject.has("shareCount")) {
					item.setShareCount(jsonObject.getString("shareCount"));
				}

				if (jsonObject.has("content")) {
					JSONObject jsonObj = jsonObject.getJSONObject("content");

					if (jsonObj.has("id")) {
						item.setId(jsonObj.getString("id"));
					}

					if (jsonObj.has("sid")) {
						item.setSid(jsonObj.getString("sid"));
					}

					if (jsonObj.has("skipType")) {
						item.setSkipType(jsonObj
								.getString("skipType"));
					}

					if (jsonObj.has("createTime")) {
						item.setCreateTime(jsonObj
								.getString("createTime"));
					}

					if (jsonObj.has("source")) {
						item.setSource(jsonObj.getString("source"));
					}
					
					// linkUrl defaults to an empty string, so it is never left unset when
					// "content" exists.
					item.setLinkUrl("");
					if (jsonObj.has("linkUrl")) {
						item.setLinkUrl((jsonObj.getString("linkUrl")));
					}
					
					if (jsonObj.has("preview")) {
						item.setPreview((jsonObj.getString("preview")));
					}
					
					if(jsonObj.has("title")){
						item.setTitle(jsonObj.getString("title"));
					}
					
					if(jsonObj.has("detail")){
						item.setDetail(jsonObj.getString("detail"));
					}
					
				}
			}
		} catch (Exception e) {
			item = null;
		}
		
		return item;

	}
	
	/**
	 * The result is one flat list: the photos in payload order, followed by the picture
	 * advertisements. The ImageNewsDetialItem objects built along the way are not returned. Null
	 * means a non-zero resultCode or a null photos array.
	 */
	public static List<NewsPhotosBean> pareImageNewsDetial(String buf) {
		List<ImageNewsDetialItem> list = new ArrayList<ImageNewsDetialItem>();
		ArrayList<NewsPhotosBean> photosList = new ArrayList<NewsPhotosBean>();
		
		try {
			JSONObject jsonObject = new JSONObject(buf);

			// resultCode is compared as text here, while the other parsers compare it as an int.
			if (jsonObject.has("resultCode")
					&& !"0".equals(jsonObject.getString("resultCode"))) {
				photosList = null;
			} else {
				ImageNewsDetialItem item = new ImageNewsDetialItem();

				if (jsonObject.has("pic")) {
					JSONObject jObject = jsonObject.getJSONObject("pic");
					if (jObject.has("id")) {
						item.setId(jObject.getString("id"));
					}

					if (jObject.has("detail")) {
						JSONObject jsonDetail = jObject.getJSONObject("detail");
						if (jsonDetail.has("desc")) {
							item.setDesc(jsonDetail.getString("desc"));
						}

						if (jsonDetail.has("setname")) {
							item.setSetname((jsonDetail.getString("setname")));
						}

						if (jsonDetail.has("datatime")) {
							item.setDatatime(jsonDetail.getString("datatime"));
						}

							
						if (jsonDetail.has("photos")) {
							JSONArray jsonArray = jsonDetail.getJSONArray("photos");

							if (jsonArray == null) {
								// This returns at once, so picAdv is not processed at all in this
								// case.
								return null;
							} else {
								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject js = jsonArray.getJSONObject(i);
									NewsPhotosBean bean = new NewsPhotosBean();
									if (js.has("imgtitle")) {
										bean.setImgtitle(js.getString("imgtitle"));
									}

									if (js.has("imgurl")) {
										bean.setImgurl(js.getString("imgurl"));
									}
									
									if (js.has("note")) {
										bean.setNote(js.getString("note"));
									}

									photosList.add(bean);
									item.setList(photosList);
									list.add(item);
								}
							}
						}
					}
				}

				// Picture advertisements are appended after the photos
				if (jsonObject.has("picAdv")) {
					// Advertisements are added to the same photosList instance as the photos. A
					// failure here still returns the photos already collected.
					JSONArray picAdvArray = jsonObject.getJSONArray("picAdv");
					if (picAdvArray == null) {
						photosList = null;
					} else {
						ImageNewsDetialItem item2 = new ImageNewsDetialItem();
						for (int i = 0; i < picAdvArray.length(); i++) {
							JSONObject picAdv = picAdvArray.getJSONObject(i);
							NewsPhotosBean mPicAdvBean = new NewsPhotosBean();
							// The flag is the only thing that separates an advertisement from a
							// photo. The ad image goes into imgurl, so both kinds can be shown
							// through the same field.
							mPicAdvBean.setPicAdv(true);
							if (picAdv.has("advImg")) {
								mPicAdvBean.setImgurl(picAdv.getString("advImg"));
							}
							if (picAdv.has("advLink")) {
								mPicAdvBean.setAdvLink(picAdv.getString("advLink"));
							}
							photosList.add(mPicAdvBean);
							item2.setList(photosList);
							list.add(item2);
						}

					}
				}

			}
		} catch (Exception e) {
		}
		
		return photosList;
	}
	
}
