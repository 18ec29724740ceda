package com.zaldavan.promotiontool.tools;

import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.ActivitiesDescribeItem;
import com.zaldavan.promotiontool.bean.ActivitiesDetialItem;
import com.zaldavan.promotiontool.bean.ActivitiesItem;
import com.zaldavan.promotiontool.bean.ActivitiesRankItem;
import com.zaldavan.promotiontool.bean.CollectionItem;
import com.zaldavan.promotiontool.bean.CommentItem;
import com.zaldavan.promotiontool.bean.FriendInfoItem;
import com.zaldavan.promotiontool.bean.IncomeDetailsItem;
import com.zaldavan.promotiontool.bean.MessageItem;
import com.zaldavan.promotiontool.bean.NewCommentContinueItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that parse JSON response strings into activity, income,
 * message, collection, friend and comment beans.
 */
public final class ParseJson {

	/**
	 * 解析活动详情
	 */
	public static ActivitiesDetialItem parseActivitiesDetial(String buf) {
		// Returns null only when a non-"0" resultCode is present. A missing resultCode counts as
		// success. Any exception during parsing is swallowed, so the caller may get an item with
		// only the fields set before the failure.
		ActivitiesDetialItem actDetialItem = new ActivitiesDetialItem();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")
					&& !"0".equals(jsonObject.getString("resultCode"))) {
				actDetialItem = null;
			} else {
				// 活动
				if (jsonObject.has("activity")) {
					JSONObject jsonObj = jsonObject.getJSONObject("activity");
					if (jsonObj != null) {
						ActivitiesItem item = new ActivitiesItem();
						if (jsonObj.has("id")) {
							item.setId(jsonObj.getString("id"));
						}
						if (jsonObj.has("pid")) {
							item.setPid(jsonObj.getString("pid"));
						}
						if (jsonObj.has("title")) {
							item.setTitle(jsonObj.getString("title"));
						}
						if (jsonObj.has("vice_title")) {
							item.setViceTitle(jsonObj.getString("vice_title"));
						}
						if (jsonObj.has("description")) {
							item.setDescription(jsonObj
									.getString("description"));
						}
						if (jsonObj.has("imageurl")) {
							item.setImageurl(jsonObj.getString("imageurl"));
						}
						if (jsonObj.has("url")) {
							item.setUrl(jsonObj.getString("url"));
						}
						if (jsonObj.has("status")) {
							item.setStatus(jsonObj.getString("status"));
						}
						if (jsonObj.has("flag")) {
							item.setFlag(jsonObj.getString("flag"));
						}
						if (jsonObj.has("create_time")) {
							item.setCreateTime(jsonObj.getString("create_time"));
						}
						if (jsonObj.has("start_time")) {
							item.setStartTime(jsonObj.getString("start_time"));
						}
						if (jsonObj.has("end_time")) {
							item.setEndTime(jsonObj.getString("end_time"));
						}
						// cutoffTime is read from the top-level response, not from the "activity"
						// object, yet it is stored on the activity item.
						if (jsonObject.has("cutoffTime")) {
							item.setCutoffTime(jsonObject
									.getString("cutoffTime"));
						}
						// The activity item is attached before "describe" is parsed, so a failure
						// in the describe block still leaves the activity set.
						actDetialItem.setActivitiesItem(item);

						// 活动描述
						if (jsonObj.has("describe")) {
							JSONObject json = jsonObj.getJSONObject("describe");
							if (json != null) {
								ActivitiesDescribeItem describe = new ActivitiesDescribeItem();
								if (json.has("id")) {
									describe.setId(json.getString("id"));
								}
								if (json.has("ac_id")) {
									describe.setAcId(json.getString("ac_id"));
								}
								if (json.has("beizhu")) {
									describe.setBeiZhu(json.getString("beizhu"));
								}
								if (json.has("extraBeiZhu")) {
									describe.setExtraBeiZhu(json
											.getString("extraBeiZhu"));
								}
								if (json.has("isextra")) {
									describe.setIsextra(json
											.getString("isextra"));
								}
								if (json.has("num")) {
									describe.setNum(json.getString("num"));
								}
								if (json.has("unit")) {
									describe.setUnit(json.getString("unit"));
								}
								if (json.has("upper_count")) {
									describe.setUpperCount(json
											.getString("upper_count"));
								}
								actDetialItem.setDescribe(describe);
							}
						}
					}
				}

				// 排名列表
				if (jsonObject.has("items")) {
					JSONArray jsonArray = jsonObject.getJSONArray("items");
					if (jsonArray != null) {
						// The rank list keeps the server's array order, and each entry takes its
						// fields one by one. If an element fails to parse, the exception discards
						// the whole list, and no rank list is set.
						ArrayList<ActivitiesRankItem> rankList = new ArrayList<ActivitiesRankItem>();
						for (int i = 0; i < jsonArray.length(); i++) {
							ActivitiesRankItem rankItem = new ActivitiesRankItem();
							JSONObject jsonObj = (JSONObject) jsonArray
									.getJSONObject(i);
							if (jsonObj.has("id")) {
								rankItem.setId(jsonObj.getString("id"));
							}
							if (jsonObj.has("ac_id")) {
								rankItem.setActId(jsonObj.getString("ac_id"));
							}
							if (jsonObj.has("uid")) {
								rankItem.setUid(jsonObj.getString("uid"));
							}
							if (jsonObj.has("nickname")) {
								rankItem.setNickName(jsonObj
										.getString("nickname"));
							}
							if (jsonObj.has("num")) {
								rankItem.setNum(jsonObj.getString("num"));
							}
							if (jsonObj.has("remark")) {
								rankItem.setRemark(jsonObj.getString("remark"));
							}
							if (jsonObj.has("sequence")) {
								rankItem.setSequence(jsonObj
										.getString("sequence"));
							}
							if (jsonObj.has("unit")) {
								rankItem.setUnit(jsonObj.getString("unit"));
							}
							if (jsonObj.has("status")) {
								rankItem.setStatus(jsonObj.getString("status"));
							}
							if (jsonObj.has("create_time")) {
								rankItem.setCreateTime(jsonObj
										.getString("create_time"));
							}
							rankList.add(rankItem);
						}
						actDetialItem.setRankList(rankList);
					}
				}
			}
		} catch (Exception e) {
		}

		return actDetialItem;
	}

	/**
	 * 解析获取奖励的返回结果
	 */
	public static String parseActivitiesReward(String buf) {
		// Stays null on a non-"0" resultCode, when shareMsg is absent, or when parsing fails.
		// Callers cannot tell these cases apart.
		String s = null;
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (!jsonObject.has("resultCode")
					|| "0".equals(jsonObject.getString("resultCode"))) {
				if (jsonObject.has("shareMsg")) {
					s = jsonObject.getString("shareMsg");
				}
			}
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * 解析是否中奖
	 */
	public static String parseActivitiesPrize(String buf) {
		// Null has the same three meanings as in parseActivitiesReward. The isPrize value is
		// passed through unchanged.
		String s = null;
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (!jsonObject.has("resultCode")
					|| "0".equals(jsonObject.getString("resultCode"))) {
				if (jsonObject.has("isPrize")) {
					s = jsonObject.getString("isPrize");
				}
			}
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * Writes userMoney and historyMoney straight into the application's shared user info and
	 * returns nothing. An absent field leaves the previous value in place, and on any failure
	 * nothing further is updated.
	 */
	public static void parseMyIncome(String buf) {
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (!jsonObject.has("resultCode")
					|| "0".equals(jsonObject.getString("resultCode"))) {
				if (jsonObject.has("userMoney")) {
					TuiXiangApplication.getInstance()
							.getUserInfo()
							.setUserMoney(jsonObject.getString("userMoney"));
				}
				if (jsonObject.has("historyMoney")) {
					TuiXiangApplication
							.getInstance()
							.getUserInfo()
							.setHistoryMoney(
									jsonObject.getString("historyMoney"));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 解析直接被邀人收入详情
	 */
	public static ArrayList<IncomeDetailsItem> parseDirectIncomeDetails(
			String buf) {
		// Returns null on a non-"0" resultCode, and an empty list when "items" is missing. If an
		// element throws, the caller gets the elements added before it.
		ArrayList<IncomeDetailsItem> directIncomeList = new ArrayList<IncomeDetailsItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")
					&& !"0".equals(jsonObject.getString("resultCode"))) {
				directIncomeList = null;
			} else {
				if (jsonObject.has("items")) {
					JSONArray jsonArray = jsonObject.getJSONArray("items");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							IncomeDetailsItem item = new IncomeDetailsItem();
							JSONObject jsonObj = (JSONObject) jsonArray
									.getJSONObject(i);
							if (jsonObj.has("taskId")) {
								item.setTaskId(jsonObj.getString("taskId"));
							}
							if (jsonObj.has("personImg")) {
								item.setPersonImg(jsonObj
										.getString("personImg"));
							}
							if (jsonObj.has("time")) {
								item.setTime(jsonObj.getString("time"));
							}
							if (jsonObj.has("resultMsg")) {
								item.setResultMsg(jsonObj
										.getString("resultMsg"));
							}
							directIncomeList.add(item);
						}
					}
				}
			}
		} catch (Exception e) {
		}

		return directIncomeList;
	}

	/**
	 * 解析消息
	 */
	public static ArrayList<MessageItem> parseMessage(String buf) {
		ArrayList<MessageItem> list = new ArrayList<MessageItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// get() returns the raw value, and only the String "0" passes this check. A numeric 0
			// in resultCode makes the method return null.
			if (jsonObject.has("resultCode")
					&& !"0".equals(jsonObject.get("resultCode"))) {
				list = null;
			} else {
				// Unlike parseDirectIncomeDetails, a response without "items" gives null, not an
				// empty list.
				if (!jsonObject.has("items")) {
					list = null;
				} else {
					JSONArray jsonArray = jsonObject.getJSONArray("items");
					if (jsonArray == null) {
						list = null;
					} else {
						for (int i = 0; i < jsonArray.length(); i++) {
							MessageItem item = new MessageItem();
							JSONObject jsonObj = (JSONObject) jsonArray
									.getJSONObject(i);
							if (jsonObj.has("content")) {
								String temp = jsonObj.getString("content");
								// The image URL is the text between the first pair of single
								// quotes. For example, "<img src='U'>" splits on ' into ["<img
								// src=", "U", ">"], and index 1 is "U".
								if (temp.contains("img src='http")) {
									item.setImgUrl(temp.split("'")[1]);
								}
								// Link text and URL are taken by splitting on single quotes. For
								// "<a href='U'>Join</a>", con is ["<a href=", "U", ">Join</a>"].
								// con[2] minus its last 4 characters ("</a>") is ">Join", and
								// dropping the leading ">" leaves "Join". The URL is con[1], "U".
								if (temp.contains("newTxActivity/detailpage")) {
									// Content without the expected quotes makes con[2] or
									// substring throw a runtime exception. This method catches
									// only JSONException, so that exception reaches the caller.
									String[] con = temp.split("'");
									String con1 = con[2];
									String con2 = con1.substring(0,
											con1.length() - 4);
									String sub;
									// Only the first character is dropped, whatever its position
									// relative to ">". The else branch keeps the whole string.
									if (con2.contains(">")) {
										sub = con2.substring(1, con2.length());
									} else {
										sub = con2.substring(0, con2.length());
									}
									item.setAddContent(sub);
									item.setActivityUrl(con[1]);
								}
								// The full raw content is always stored, even when the image or
								// link parts above were extracted from it.
								item.setContent(temp);
							}
							if (jsonObj.has("createTime")) {
								item.setCreateTime(jsonObj
										.getString("createTime"));
							}
							if (jsonObj.has("id")) {
								item.setId(jsonObj.getString("id"));
							}
							if (jsonObj.has("title")) {
								String temp = jsonObj.getString("title");
								// For an image title, the URL is the first quoted value and the
								// title is the text before the first "<". For example, "News<img
								// src='U'>" gives title "News".
								if (temp.contains("img src='http")) {
									item.setImgMsgUrl(temp.split("'")[1]);
									item.setTitle(temp.split("<")[0]);
								} else {
									item.setTitle(temp);
								}
							}
							if (jsonObj.has("type")) {
								item.setType(jsonObj.getString("type"));
							}
							if (jsonObj.has("uid")) {
								item.setUid(jsonObj.getString("uid"));
							}
							list.add(item);
						}
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * 解析收藏
	 */
	public static ArrayList<CollectionItem> parseCollection(String buf) {
		// Same result rules as parseMessage. Null is returned on a non-"0" or non-String
		// resultCode, or when "items" is missing. A JSONException returns the items parsed so far.
		ArrayList<CollectionItem> list = new ArrayList<CollectionItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")
					&& !"0".equals(jsonObject.get("resultCode"))) {
				list = null;
			} else {
				if (!jsonObject.has("items")) {
					list = null;
				} else {
					JSONArray jsonArray = jsonObject.getJSONArray("items");
					if (jsonArray == null) {
						list = null;
					} else {
						for (int i = 0; i < jsonArray.length(); i++) {
							CollectionItem item = new CollectionItem();
							JSONObject jsonObj = (JSONObject) jsonArray
									.getJSONObject(i);
							if (jsonObj.has("cid")) {
								item.setCid(jsonObj.getString("cid"));
							}
							if (jsonObj.has("createTime")) {
								item.setCreateTime(jsonObj
										.getString("createTime"));
							}
							if (jsonObj.has("id")) {
								item.setId(jsonObj.getString("id"));
							}
							if (jsonObj.has("preview")) {
								item.setPreview(jsonObj.getString("preview"));
							}
							if (jsonObj.has("title")) {
								item.setTitle(jsonObj.getString("title"));
							}
							if (jsonObj.has("type")) {
								item.setType(jsonObj.getString("type"));
							}
							if (jsonObj.has("source")) {
								item.setSource(jsonObj.getString("source"));
							}
							if (jsonObj.has("s_id")) {
								item.setSid(jsonObj.getString("s_id"));
							}
							if (jsonObj.has("c_create")) {
								item.setPublishTime(jsonObj
										.getString("c_create"));
							}
							list.add(item);
						}
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * 解析好友信息
	 */
	public static FriendInfoItem parseFriend(String buf) {
		// Null is returned only for a non-"0" String resultCode. A JSONException returns the item
		// with whatever fields were set before it, never null.
		FriendInfoItem fItem = new FriendInfoItem();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")
					&& !"0".equals(jsonObject.get("resultCode"))) {
				fItem = null;
			} else {

				if (jsonObject.has("directcount")) {
					fItem.setDirectcount(jsonObject.getString("directcount"));
				}
				if (jsonObject.has("indirectcount")) {
					fItem.setIndirectcount(jsonObject
							.getString("indirectcount"));
				}
				if (jsonObject.has("direcLstcount")) {
					fItem.setDirecLstcount(jsonObject
							.getString("direcLstcount"));
				}
				if (jsonObject.has("indirecLstcount")) {
					fItem.setIndirecLstcount(jsonObject
							.getString("indirecLstcount"));
				}

				if (jsonObject.has("direct")) {
					// The nested value is re-parsed from its string form. If that text is
					// malformed, the JSONException skips all later fields, including uid.
					JSONObject json = new JSONObject(
							jsonObject.getString("direct"));
					if (json.has("daymoney")) {
						fItem.setDirect_daymoney(json.getString("daymoney"));
					}
					if (json.has("totalmoney")) {
						fItem.setDirect_totalmoney(json.getString("totalmoney"));
					}

				}
				if (jsonObject.has("indirect")) {
					JSONObject json = new JSONObject(
							jsonObject.getString("indirect"));
					if (json.has("daymoney")) {
						fItem.setIndirect_daymoney(json.getString("daymoney"));
					}
					if (json.has("totalmoney")) {
						fItem.setIndirect_totalmoney(json
								.getString("totalmoney"));
					}
				}
				if (jsonObject.has("average")) {
					JSONObject json = new JSONObject(
							jsonObject.getString("average"));
					if (json.has("daymoney")) {
						fItem.setAverage_daymoney(json.getString("daymoney"));
					}
					if (json.has("totalmoney")) {
						fItem.setAverage_totalmoney(json
								.getString("totalmoney"));
					}
				}
				if (jsonObject.has("uid")) {
					fItem.setUid(jsonObject.getString("uid"));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fItem;
	}

	/**
	 * 解析评论
	 */
	public static ArrayList<CommentItem> parseComment(String buf) {
		// Same result rules as parseMessage. Null is returned on a non-"0" or non-String
		// resultCode, or when "items" is missing. A JSONException keeps only the comments already
		// added.
		ArrayList<CommentItem> list = new ArrayList<CommentItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")
					&& !"0".equals(jsonObject.get("resultCode"))) {
				list = null;
			} else {
				if (!jsonObject.has("items")) {
					list = null;
				} else {
					JSONArray jsonArray = jsonObject.getJSONArray("items");
					if (jsonArray == null) {
						list = null;
					} else {
						for (int i = 0; i < jsonArray.length(); i++) {
							CommentItem cItem = new CommentItem();
							JSONObject jsonObj = (JSONObject) jsonArray
									.getJSONObject(i);
							if (jsonObj.has("address")) {
								cItem.setAddress(jsonObj.getString("address"));
							}
							if (jsonObj.has("picture")) {
								cItem.setPicture(jsonObj.getString("picture"));
							}
							if (jsonObj.has("addtime")) {
								cItem.setAddtime(jsonObj.getString("addtime"));
							}
							if (jsonObj.has("articleId")) {
								cItem.setArticleId(jsonObj
										.getString("articleId"));
							}
							if (jsonObj.has("commentId")) {
								cItem.setCommentId(jsonObj
										.getString("commentId"));
							}
							if (jsonObj.has("commncity")) {
								cItem.setCommncity(jsonObj
										.getString("commncity"));
							}
							if (jsonObj.has("commnickname")) {
								cItem.setCommnickname(jsonObj
										.getString("commnickname"));
							}
							if (jsonObj.has("commtuxiang")) {
								cItem.setCommtuxiang(jsonObj
										.getString("commtuxiang"));
							}
							if (jsonObj.has("content")) {
								cItem.setContent(jsonObj.getString("content"));
							}
							if (jsonObj.has("contentType")) {
								cItem.setContentType(jsonObj
										.getString("contentType"));
							}
							if (jsonObj.has("cotentTitle")) {
								cItem.setCotentTitle(jsonObj
										.getString("cotentTitle"));
							}
							if (jsonObj.has("id")) {
								cItem.setId(jsonObj.getString("id"));
							}
							if (jsonObj.has("uid")) {
								cItem.setUid(jsonObj.getString("uid"));
							}
							if (jsonObj.has("likesnum")) {
								cItem.setLikesnum(jsonObj.getString("likesnum"));
							}
							if (jsonObj.has("isLike")) {
								cItem.setIsLike(jsonObj.getString("isLike"));
							}
							if (jsonObj.has("touserId")) {
								cItem.setTouserId(jsonObj.getString("touserId"));
							}
							if (jsonObj.has("lat")) {
								cItem.setLat(jsonObj.getString("lat"));
							}
							if (jsonObj.has("lng")) {
								cItem.setLng(jsonObj.getString("lng"));
							}
							// Follow-up comments are nested per comment, and their list is set
							// only when the key is present. Without it, getNewCommentContinue
							// keeps the bean's default. If the value is not an array, the whole
							// parse stops, and this comment is not added.
							if (jsonObj.has("newCommentContinue")) {
								JSONArray jsonArray2 = jsonObj
										.getJSONArray("newCommentContinue");
								ArrayList<NewCommentContinueItem> nlist = new ArrayList<NewCommentContinueItem>();
								for (int j = 0; j < jsonArray2.length(); j++) {
									NewCommentContinueItem nItem = new NewCommentContinueItem();
									JSONObject jsonObject2 = (JSONObject) jsonArray2
											.getJSONObject(j);
									if (jsonObject2.has("addtime")) {
										nItem.setAddtime(jsonObject2
												.getString("addtime"));
									}
									if (jsonObject2.has("content")) {
										nItem.setContent(jsonObject2
												.getString("content"));
									}
									if (jsonObject2.has("continuetuxiang")) {
										nItem.setContinuetuxiang(jsonObject2
												.getString("continuetuxiang"));
									}
									if (jsonObject2.has("continueuserid")) {
										nItem.setContinueuserid(jsonObject2
												.getString("continueuserid"));
									}
									if (jsonObject2.has("fromnickname")) {
										nItem.setFromnickname(jsonObject2
												.getString("fromnickname"));
									}
									if (jsonObject2.has("id")) {
										nItem.setId(jsonObject2
												.getString("id"));
									}
									if (jsonObject2.has("likesnum")) {
										nItem.setLikesnum(jsonObject2
												.getString("likesnum"));
									}
									if (jsonObject2.has("conpicture")) {
										nItem.setConpicture(jsonObject2
												.getString("conpicture"));
									}
									if (jsonObject2.has("continueuid")) {
										nItem.setContinueuid(jsonObject2
												.getString("continueuid"));
									}
									nlist.add(nItem);
								}
								cItem.setNewCommentContinue(nlist);
							}
							// A comment is added only after all of its follow-ups have parsed.
							list.add(cItem);

						}
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}
}
