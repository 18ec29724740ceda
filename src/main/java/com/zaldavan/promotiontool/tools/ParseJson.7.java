package com.zaldavan.promotiontool.tools;

import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.CommentItem;
import com.zaldavan.promotiontool.bean.NewCommentContinueItem;
import com.zaldavan.promotiontool.bean.NewsTaskDetialItem;
import com.zaldavan.promotiontool.bean.NewsTaskItem;
import com.zaldavan.promotiontool.bean.PersonalMessageAreasBean;
import com.zaldavan.promotiontool.bean.PersonalMessageOptionBean;
import com.zaldavan.promotiontool.bean.RanksItem;
import com.zaldavan.promotiontool.bean.ReportMaterialBean;
import com.zaldavan.promotiontool.bean.TaskksItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsers for server replies. Most share one convention: a missing resultCode counts as
 * success, and a resultCode other than "0" yields null. An exception part way through is caught,
 * so the caller gets whatever was collected before it.
 */
public final class ParseJson {

	/**
	 * 得到评论列表
	 */
	public static ArrayList<CommentItem> parseDuanziCommentList2(JSONArray jsonArray, int type, int index, int count) {
		// This returns null only for a null array; an empty array gives an empty list. If a
		// JSONException is thrown, the items already added are returned and the rest dropped.
		ArrayList<CommentItem> commentList = null;
		if (jsonArray == null) {
			return null;
		}
		commentList = new ArrayList<CommentItem>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				CommentItem cItem = new CommentItem();
				// index > 0 marks a later page, so no item carries the header type or count. On
				// the first page only element 0 gets them, and its count is the page size plus the
				// count passed in: 10 elements with count 5 give 15.
				if (index > 0) {
					cItem.setTypel(0);
					cItem.setCount(0);
				} else {
					cItem.setTypel(i == 0 ? type : 0);
					cItem.setCount(i == 0 ? jsonArray.length() + count : 0);
				}
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				String s = jsonObj.toString();
				// null values are rewritten to the marker "JSON" so they can be detected below
				JSONObject jsonObj1 = new JSONObject(s.replace("null", "JSON"));
				if (jsonObj1.has("addtime")) {
					cItem.setAddtime(jsonObj1.getString("addtime"));
				}
				if (jsonObj1.has("id")) {
					String id = jsonObj1.getString("id");
					if (id != null)
						cItem.setId(id);
				}
				// userId is set first so that an id inside newBuDeJieUser, when present, overrides
				// it.
				if (jsonObj1.has("userId")) {
					cItem.setCommuserid(jsonObj1.getString("userId"));
				}
				if (jsonObj1.has("address")) {
					cItem.setCommncity(jsonObj1.getString("address"));
				}
				// The marker check skips a user that was null in the reply. Such a value is now
				// the string "JSON", and getJSONObject would throw on it and end the whole parse.
				if (jsonObj1.has("newBuDeJieUser") && !jsonObj1.getString("newBuDeJieUser").equals("JSON")) {
					JSONObject json = jsonObj1.getJSONObject("newBuDeJieUser");
					if (json != null) {
						if (json.has("username")) {
							cItem.setCommnickname(json.getString("username"));
						}
						if (json.has("id")) {
							cItem.setCommuserid(json.getString("id"));
						}
						if (json.has("userpicture")) {
							cItem.setCommtuxiang(json.getString("userpicture"));
						}
					}
				}
				if (jsonObj1.has("content")) {
					cItem.setContent(jsonObj1.getString("content"));
				}
				if (jsonObj1.has("likenum")) {
					cItem.setLikesnum(jsonObj1.getString("likenum"));
				}
				if (jsonObj1.has("isLike")) {
					cItem.setIsLike((jsonObj1.getInt("isLike") + ""));
				}
				if (jsonObj1.has("lat")) {
					cItem.setLat(jsonObj1.getString("lat"));
				}
				if (jsonObj1.has("lng")) {
					cItem.setLng(jsonObj1.getString("lng"));
				}
				// isflag is written to the same isLike field, and since it comes after isLike it
				// wins when both are present.
				if (jsonObj1.has("isflag")) {
					cItem.setIsLike((jsonObj1.getString("isflag")));
				}

				if (jsonObj1.has("newBuDeJieCommentContinue")) {
					JSONArray jsonArray2 = jsonObj1.getJSONArray("newBuDeJieCommentContinue");
					ArrayList<NewCommentContinueItem> newComContList = new ArrayList<NewCommentContinueItem>();

					for (int j = 0; j < jsonArray2.length(); j++) {
						NewCommentContinueItem nItem = new NewCommentContinueItem();
						JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
						if (jsonObject2.has("addtime")) {
							nItem.setAddtime(jsonObject2.getString("addtime"));
							// Each reply's addtime also overwrites the parent's, so the parent
							// ends up with the addtime of the last reply that has one.
							cItem.setAddtime(jsonObject2.getString("addtime"));
						}
						if (jsonObject2.has("id")) {
							nItem.setId(jsonObject2.getString("id"));
						}
						// Replies go through the same marker check as the parent's user, for the
						// same reason.
						if (jsonObject2.has("newBuDeJieUser") && !jsonObject2.getString("newBuDeJieUser").equals("JSON")) {
							JSONObject json2 = jsonObject2.getJSONObject("newBuDeJieUser");
							if (json2.has("username")) {
								nItem.setFromnickname(json2.getString("username"));
							}
							if (json2.has("id")) {
								nItem.setContinueuserid(json2.getString("id"));
							}
							if (json2.has("userpicture")) {
								nItem.setContinuetuxiang(json2.getString("userpicture"));
							}
						}
						if (jsonObject2.has("content")) {
							nItem.setContent(jsonObject2.getString("content"));
						}
						if (jsonObject2.has("likenum")) {
							nItem.setLikesnum(jsonObject2.getString("likenum"));
						}
						newComContList.add(nItem);
					}
					cItem.setNewCommentContinue(newComContList);
				}
				commentList.add(cItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commentList;
	}

	/**
	 * Returns null for a non-"0" resultCode or a missing items array. A malformed reply only
	 * prints the error and returns the list built so far.
	 */
	public static ArrayList<RanksItem> parseRanklist(String buf) {
		ArrayList<RanksItem> list = new ArrayList<RanksItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				if ("0".equals(jsonObject.getString("resultCode"))) {
				} else {
					return null;
				}
			}
			if (!jsonObject.has("items")) {
				return null;
			}
			JSONArray jsonArray = jsonObject.getJSONArray("items");
			if (jsonArray == null) {
				return null;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				RanksItem item = new RanksItem();
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				if (jsonObj.has("sid")) {
					item.setSid(jsonObj.getString("sid"));
				}
				if (jsonObj.has("weight")) {
					item.setWeight(jsonObj.getString("weight"));
				}
				if (jsonObj.has("collection_quantity")) {
					item.setCollection_quantity(jsonObj.getString("collection_quantity"));
				}
				if (jsonObj.has("digest")) {
					item.setDigest(jsonObj.getString("digest"));
				}
				if (jsonObj.has("comment_quantity")) {
					item.setComment_quantity(jsonObj.getString("comment_quantity"));
				}
				if (jsonObj.has("cid")) {
					item.setCid(jsonObj.getString("cid"));
				}
				if (jsonObj.has("time_type")) {
					item.setTime_type(jsonObj.getString("time_type"));
				}
				if (jsonObj.has("title")) {
					item.setTitle(jsonObj.getString("title"));
				}
				if (jsonObj.has("flag")) {
					item.setFlag(jsonObj.getString("flag"));
				}
				if (jsonObj.has("reading_quantity")) {
					item.setReading_quantity(jsonObj.getString("reading_quantity"));
				}
				if (jsonObj.has("transmit_quantity")) {
					item.setTransmit_quantity(jsonObj.getString("transmit_quantity"));
				}
				if (jsonObj.has("rank_type")) {
					item.setRank_type(jsonObj.getString("rank_type"));
				}

				list.add(item);
			}
		} catch (Exception e) {
			System.out.print("e" + e);
		}
		return list;
	}

	/**
	 * 任务列表
	 */
	public static ArrayList<TaskksItem> parseTasklist(String buf) {
		// Unlike the other list parsers, this one unwraps resultObj when present and otherwise
		// reads newTask and list from the top level. Exceptions are swallowed without output and
		// the items collected so far are returned.
		ArrayList<TaskksItem> list = new ArrayList<TaskksItem>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				if ("0".equals(jsonObject.getString("resultCode"))) {
				} else {
					return null;
				}
			}
			if (jsonObject.has("resultObj")) {
				jsonObject = jsonObject.getJSONObject("resultObj");
			}
			if (jsonObject.has("newTask")) {
				// This is stored on the application before list is checked, so newTask is kept
				// even when the reply has no list.
				TuiXiangApplication.getInstance().setNewTask(jsonObject.getString("newTask"));
			}
			if (!jsonObject.has("list")) {
				return null;
			}
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			if (jsonArray == null) {
				return null;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				TaskksItem item = new TaskksItem();
				JSONObject jsonObj = jsonArray.getJSONObject(i);

				if (jsonObj.has("fake")) {
					item.setFake(jsonObj.getString("fake"));
				}
				if (jsonObj.has("goldcoming")) {
					item.setGoldcoming(jsonObj.getString("goldcoming"));
				}
				if (jsonObj.has("id")) {
					item.setId(jsonObj.getString("id"));
				}
				if (jsonObj.has("introduction")) {
					item.setIntroduction(jsonObj.getString("introduction"));
				}
				if (jsonObj.has("isflag")) {
					item.setIsflag(jsonObj.getString("isflag"));
				}
				if (jsonObj.has("num")) {
					item.setNum(jsonObj.getString("num"));
				}
				if (jsonObj.has("onTime")) {
					item.setOnTime(jsonObj.getString("onTime"));
				}
				if (jsonObj.has("optional")) {
					item.setOptional(jsonObj.getString("optional"));
				}
				if (jsonObj.has("silvernumcoming")) {
					item.setSilvernumcoming(jsonObj.getString("silvernumcoming"));
				}
				if (jsonObj.has("silvestatus")) {
					item.setSilvestatus(jsonObj.getString("silvestatus"));
				}
				if (jsonObj.has("status")) {
					item.setStatus(jsonObj.getString("status"));
				}
				if (jsonObj.has("timetask")) {
					item.setTimetask(jsonObj.getString("timetask"));
				}
				if (jsonObj.has("title")) {
					item.setTitle(jsonObj.getString("title"));
				}
				if (jsonObj.has("unit")) {
					item.setUnit(jsonObj.getString("unit"));
				}
				if (jsonObj.has("timetaskId")) {
					item.setTimetaskId(jsonObj.getString("timetaskId"));
				}
				if (jsonObj.has("newtaskId")) {
					item.setNewtaskId(jsonObj.getString("newtaskId"));
				}
				if (jsonObj.has("optionalId")) {
					item.setOptionalId(jsonObj.getString("optionalId"));
				}
				list.add(item);
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 任务
	 */
	public static NewsTaskItem pareNewsTask(String buf) {
		// Returns null for a non-zero resultCode or any exception, including a userMoney that is
		// not a number. A reply without resultObj gives an empty item.
		JSONObject jsonObject;
		NewsTaskItem item = null;
		try {
			jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				// resultCode is read with getInt, so both 0 and "0" count as success, while a
				// non-numeric resultCode throws and returns null.
				if (0 == jsonObject.getInt("resultCode")) {
				} else {
					return null;
				}
			}
			item = new NewsTaskItem();
			if (jsonObject.has("resultObj")) {
				JSONObject jsonObj = jsonObject.getJSONObject("resultObj");
				if (jsonObj.has("coppercoming")) {
					item.setCoppercoming(jsonObj.getString("coppercoming"));
				}
				if (jsonObj.has("goldcoming")) {
					item.setGoldcoming(jsonObj.getString("goldcoming"));
				}
				if (jsonObj.has("newTask")) {
					item.setNewTask(jsonObj.getString("newTask"));
				}
				if (jsonObj.has("uid")) {
					item.setUid(jsonObj.getString("uid"));
				}
				if (jsonObj.has("bossid")) {
					item.setBossid(jsonObj.getString("bossid"));
				}
				if (jsonObj.has("parentuid")) {
					item.setParentuid(jsonObj.getString("parentuid"));
				}
				if (jsonObj.has("rate")) {
					item.setRate(jsonObj.getString("rate"));
				}
				if (jsonObj.has("minnum")) {
					item.setMinnum(jsonObj.getString("minnum"));
				}


				//--------提现比例
				if (jsonObj.has("newTxGoldConvert")) {
					JSONObject subjsonObj = jsonObj.getJSONObject("newTxGoldConvert");
					if (subjsonObj.has("copper")) {
						item.setCopper(subjsonObj.getString("copper"));
					}
					if (subjsonObj.has("gold")) {
						item.setGold(subjsonObj.getString("gold"));
					}
					if (subjsonObj.has("id")) {
						item.setId(subjsonObj.getString("id"));
					}
					if (subjsonObj.has("money")) {
						item.setMoney(subjsonObj.getString("money"));
					}
					if (subjsonObj.has("newhandNum")) {
						item.setNewhandNum(subjsonObj.getString("newhandNum"));
					}
					if (subjsonObj.has("newhandunit")) {
						item.setNewhandunit(subjsonObj.getString("newhandunit"));
					}
					if (subjsonObj.has("remark")) {
						item.setRemark(subjsonObj.getString("remark"));
					}
					if (subjsonObj.has("silver")) {
						item.setSilver(subjsonObj.getString("silver"));
					}
				}

				// whole part of userMoney becomes gold, the first four decimals become copper
				if (jsonObj.has("userMoney")) {
					// This runs after newTxGoldConvert, so userMoney overrides any gold and copper
					// read there. For example, "2.5" gives gold 2 and copper 5000. The cast
					// truncates toward zero, so "-2.5" gives -2 and -5000.
					String userMoney = jsonObj.getString("userMoney");
					float fMoney = Float.valueOf(userMoney);
					int intMoney = (int) fMoney;
					fMoney = (fMoney - intMoney * 1.0f) * 10000f;
					item.setGold(String.valueOf(intMoney));
					item.setCopper(String.valueOf((int) fMoney));
				}
			}
		} catch (Exception e) {
			return null;
		}
		return item;
	}

	/**
	 * 任务详情
	 */
	public static ArrayList<NewsTaskDetialItem> parseTaskDetailslist(String buf) {
		// Reads list from the top level without unwrapping resultObj. A non-"0" resultCode or
		// missing list yields null, and any exception returns what was collected without output.
		ArrayList<NewsTaskDetialItem> list = new ArrayList<NewsTaskDetialItem>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				if ("0".equals(jsonObject.getString("resultCode"))) {
				} else {
					return null;
				}
			}
			if (!jsonObject.has("list")) {
				return null;
			}
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			if (jsonArray == null) {
				return null;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				NewsTaskDetialItem item = new NewsTaskDetialItem();
				JSONObject jsonObj = jsonArray.getJSONObject(i);

				if (jsonObj.has("fake")) {
					item.setFake(jsonObj.getString("fake"));
				}
				if (jsonObj.has("goldcoming")) {
					item.setGoldcoming(jsonObj.getString("goldcoming"));
				}
				if (jsonObj.has("id")) {
					item.setId(jsonObj.getString("id"));
				}
				if (jsonObj.has("introduction")) {
					item.setIntroduction(jsonObj.getString("introduction"));
				}
				if (jsonObj.has("isflag")) {
					item.setIsflag(jsonObj.getString("isflag"));
				}
				if (jsonObj.has("num")) {
					item.setNum(jsonObj.getString("num"));
				}
				if (jsonObj.has("onTime")) {
					item.setOnTime(jsonObj.getString("onTime"));
				}
				if (jsonObj.has("optional")) {
					item.setOptional(jsonObj.getString("optional"));
				}
				if (jsonObj.has("silvernumcoming")) {
					item.setSilvernumcoming(jsonObj.getString("silvernumcoming"));
				}
				if (jsonObj.has("silvestatus")) {
					item.setSilvestatus(jsonObj.getString("silvestatus"));
				}
				if (jsonObj.has("status")) {
					item.setStatus(jsonObj.getString("status"));
				}
				if (jsonObj.has("timetask")) {
					item.setTimetask(jsonObj.getString("timetask"));
				}
				if (jsonObj.has("title")) {
					item.setTitle(jsonObj.getString("title"));
				}
				if (jsonObj.has("unit")) {
					item.setUnit(jsonObj.getString("unit"));
				}
				list.add(item);
			}
		} catch (Exception e) {
		}
		return list;
	}


	/**
	 * 个人信息选项列表
	 */
	public static List<PersonalMessageOptionBean> parsePersonalMessageOption(String buf) {
		// A reply without resultObj or without map gives an empty list rather than null; only a
		// non-"0" resultCode gives null.
		JSONObject jsonObject;
		JSONObject resultObj;
		List<PersonalMessageOptionBean> mOptionList = new ArrayList<PersonalMessageOptionBean>();
		try {
			jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				if ("0".equals(jsonObject.getString("resultCode"))) {

				} else {
					return null;
				}
			}
			if (jsonObject.has("resultObj")) {
				resultObj = jsonObject.getJSONObject("resultObj");
			} else {
				return mOptionList;
			}
			if (resultObj.has("map")) {
				JSONArray array = resultObj.getJSONArray("map");
				if (array != null || array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject map = array.getJSONObject(i);
						if (map != null) {
							PersonalMessageOptionBean mOptionBean = new PersonalMessageOptionBean();
							if (map.has("id")) {
								mOptionBean.setId(map.getString("id"));
							}
							if (map.has("flag")) {
								mOptionBean.setFlag(map.getString("flag"));
							}
							if (map.has("name")) {
								mOptionBean.setName(map.getString("name"));
							}
							if (map.has("paixu")) {
								mOptionBean.setPaixu(map.getString("paixu"));
							}
							mOptionList.add(mOptionBean);
						}
					}
				}
			}

		} catch (Exception e) {
		}
		return mOptionList;
	}

	/**
	 * 个人信息地区列表
	 */
	public static List<PersonalMessageAreasBean> parsePersonalMessageAreas(String buf) {
		// As with the option list, a missing resultObj or map gives an empty list, and a non-"0"
		// resultCode gives null.
		JSONObject jsonObject;
		JSONObject resultObj;
		List<PersonalMessageAreasBean> mAreaList = new ArrayList<PersonalMessageAreasBean>();
		try {
			jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				if ("0".equals(jsonObject.getString("resultCode"))) {

				} else {
					return null;
				}
			}
			if (jsonObject.has("resultObj")) {
				resultObj = jsonObject.getJSONObject("resultObj");
			} else {
				return mAreaList;
			}
			if (resultObj.has("map")) {
				JSONArray array = resultObj.getJSONArray("map");
				if (array == null && array.length() == 0) {
					return null;
				} else {
					for (int i = 0; i < array.length(); i++) {
						JSONObject map = array.getJSONObject(i);
						if (map != null) {
							PersonalMessageAreasBean mAreaBean = new PersonalMessageAreasBean();
							if (map.has("id")) {
								mAreaBean.setId(map.getString("id"));
							}
							if (map.has("level")) {
								mAreaBean.setLevel(map.getString("level"));
							}
							if (map.has("name")) {
								mAreaBean.setName(map.getString("name"));
							}
							if (map.has("pid")) {
								mAreaBean.setPid(map.getString("pid"));
							}
							mAreaList.add(mAreaBean);
						}

					}
				}
			}
		} catch (Exception e) {
		}
		return mAreaList;
	}

	/**
	 * Returns null for a non-"0" resultCode. Otherwise it returns the resCode inside resultObj, or
	 * "" when resultObj or resCode is absent or parsing fails.
	 */
	public static String parseSmsFindPWD(String buf) {
		JSONObject jsonObject;
		JSONObject resultObj;
		String resCode = "";
		try {
			jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				if ("0".equals(jsonObject.getString("resultCode"))) {

				} else {
					return null;
				}
			}
			if (jsonObject.has("resultObj")) {
				resultObj = jsonObject.getJSONObject("resultObj");
			} else {
				return resCode;
			}
			if (resultObj.has("resCode")) {
				resCode = resultObj.getString("resCode");
			}
		} catch (Exception e) {
		}
		return resCode;
	}

	/**
	 * 上报素材
	 */
	public static List parseReportMaterial(String buf) {
		// The raw List holds ReportMaterialBean items. It is null for a non-"0" resultCode or
		// missing items; on an exception the stack trace is printed and the items so far are
		// returned.
		ArrayList<ReportMaterialBean> list = new ArrayList<ReportMaterialBean>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				if ("0".equals(jsonObject.getString("resultCode"))) {
				} else {
					return null;
				}
			}
			if (!jsonObject.has("items")) {
				return null;
			}
			if (jsonObject.has("items")) {
				JSONArray jsonArray = jsonObject.getJSONArray("items");
				if (jsonArray == null) {
					return null;
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						ReportMaterialBean item = new ReportMaterialBean();
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						if (jsonObj.has("content")) {
							item.setContent(jsonObj.getString("content"));
						}
						if (jsonObj.has("id")) {
							item.setId(jsonObj.getString("id"));
						}
						if (jsonObj.has("flag")) {
							item.setFlag(jsonObj.getString("flag"));
						}
						list.add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
