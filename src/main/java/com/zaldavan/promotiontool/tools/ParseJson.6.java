package com.zaldavan.promotiontool.tools;

import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.CommentItem;
import com.zaldavan.promotiontool.bean.DuanziItem;
import com.zaldavan.promotiontool.bean.HardAdvItem;
import com.zaldavan.promotiontool.bean.InterestLabelBean;
import com.zaldavan.promotiontool.bean.NewCommentContinueItem;
import com.zaldavan.promotiontool.bean.NewsPraiseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParseJson {
	/**
	 * 解析图片新闻详情的收藏状态
	 * 
	 * @param buf
	 *            响应结果
	 * @return 收藏状态，没有时为空字符串
	 */
	public static String pareImageNewsDetialIsCollect(String buf) {
		// Missing key, bad JSON or a non-string value all yield "".
		String isCollect = "";
		try {
			JSONObject jsonObect = new JSONObject(buf);
			if (jsonObect.has("isCollect")) {
				isCollect = jsonObect.getString("isCollect");
			}
		} catch (Exception e) {
		}
		return isCollect;
	}

	/**
	 * 解析段子详情
	 * 
	 * @param buf
	 *            响应结果
	 * @return
	 */
	public static DuanziItem pareNewsDuanziDetial(String buf) {
		DuanziItem item = new DuanziItem();
		JSONObject jsonObect;
		try {
			jsonObect = new JSONObject(buf);
			// resultCode is read as a number. Any value other than 0 gives null, while a missing
			// resultCode counts as success.
			if (jsonObect.has("resultCode")) {
				String resultCode = jsonObect.getInt("resultCode") + "";
				if (!"0".equals(resultCode)) {
					return null;
				}
			}
			if (jsonObect.has("isCollect")) {
				item.setIsCollect(jsonObect.getString("isCollect"));
			}
			// Without the ajaxBuDeJieJokes object, or on any parse error, the result is null
			// rather than an empty item.
			if (jsonObect.has("ajaxBuDeJieJokes")) {
				 JSONObject jsonObj =jsonObect.getJSONObject("ajaxBuDeJieJokes");
				 if (jsonObj.has("id")) {
						String id = jsonObj.getString("id");
						item.setId(id);
					}
					if (jsonObj.has("userId")) {
						String userId = jsonObj.getString("userId");
						item.setUserId(userId);
					}
					if (jsonObj.has("newBuDeJieUser")) {
						JSONObject json = jsonObj.getJSONObject("newBuDeJieUser");
						if (json != null) {
							if (json.has("username")) {
								String username = json.getString("username");
								item.setUserName(username);
							}
							if (json.has("userpicture")) {
								String userpicture = json.getString("userpicture");
								item.setUserPicture(userpicture);
							}
						}
					}
					if (jsonObj.has("title")) {
						String cotentTitle = jsonObj.getString("title");
						item.setTitle(cotentTitle);
					}
					if (jsonObj.has("commentnum")) {
						String commentnum = jsonObj.getString("commentnum");
						item.setCommentnum(commentnum);
					}
					if (jsonObj.has("commnum")) {
						String commnum = jsonObj.getString("commnum");
						item.setCommnum(commnum);
					}
					if (jsonObj.has("content")) {
						String content = jsonObj.getString("content");
						item.setContent(content);
					}
					if (jsonObj.has("contentpic")) {
						String contentpic = jsonObj.getString("contentpic");
						item.setContentpic(contentpic);
					}
					if (jsonObj.has("details")) {
						String details = jsonObj.getString("details");
						item.setDetails(details);
					}
					if (jsonObj.has("hatenum")) {
						String hatenum = jsonObj.getString("hatenum");
						item.setHatenum(hatenum);
					}
					if (jsonObj.has("jokestype")) {
						String jokestype = jsonObj.getString("jokestype");
						item.setJokestype(jokestype);
					}
					if (jsonObj.has("likenum")) {
						String likenum = jsonObj.getString("likenum");
						item.setLikenum(likenum);
					}
					if (jsonObj.has("logtype")) {
						String logtype = jsonObj.getString("logtype");
						item.setLogtype(logtype);
					}
					if (jsonObj.has("addtime")) {
						String addtime = jsonObj.getString("addtime");
						item.setAddtime(addtime);
					}
					if (jsonObj.has("soundaddress")) {
						String soundaddress = jsonObj.getString("soundaddress");
						item.setSoundaddress(soundaddress);
					}
					if (jsonObj.has("soundlength")) {
						String soundlength = jsonObj.getString("soundlength");
						item.setSoundlength(soundlength);
					}
					if (jsonObj.has("soundnum")) {
						String soundnum = jsonObj.getString("soundnum");
						item.setSoundnum(soundnum);
					}
					return item;
			} 

		} catch (Exception e) {
		}
		return null;
	}

	/** 从手机注册 */
	public static String parseRegisterFromPhone(String buf) {
		String msg = null;
		try {
			JSONObject jsonObect = new JSONObject(buf);
			// Here resultCode is read as a string and compared with "0", unlike the numeric reads
			// elsewhere.
			if (jsonObect.has("resultCode")) {
				String resultCode = jsonObect.getString("resultCode");
				if (!"0".equals(resultCode)) {
					return null;
				}
			}
			if (jsonObect.has("resultMessage")) {
				msg = jsonObect.getString("resultMessage");
			}

			if (jsonObect.has("resultObj")) {
				JSONObject resultObj = jsonObect.getJSONObject("resultObj");
				if (resultObj.has("map")) {
					JSONObject map = resultObj.getJSONObject("map");
					if (map.has("uid")) {
						String uid = map.getString("uid");
						TuiXiangApplication.getInstance().getUserInfo().setUid(uid);
					}
					if (map.has("nickName")) {
						String nickName = map.getString("nickName");
						TuiXiangApplication.getInstance().getUserInfo().setNickname(nickName);
					}
					if (map.has("myCode")) {
						String myCode = map.getString("myCode");
						TuiXiangApplication.getInstance().getUserInfo().setMyCode(myCode);
					}
					if (map.has("inviteCode")) {
						String inviteCode = map.getString("inviteCode");
						TuiXiangApplication.getInstance().getUserInfo().setInviteCode(inviteCode);
					}
					if (map.has("resCode")) {
						String resCode = map.getString("resCode");
						TuiXiangApplication.getInstance().getUserInfo().setResCode(resCode);
					}
					if (map.has("personImgUrl")) {
						String personImgUrl = map.getString("personImgUrl");
						TuiXiangApplication.getInstance().getUserInfo().setImgUrl(personImgUrl);
					}
					if (map.has("tel")) {
						String tel = map.getString("tel");
						TuiXiangApplication.getInstance().getUserInfo().setTel(tel);
					}
					// Returned only when resultObj.map exists. msg can still be null when
					// resultMessage is absent, so null alone does not mean failure.
					return msg;
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * 解析注册时兴趣抽象类
	 * 
	 * @param buf
	 *            响应结果
	 * @return
	 */
	public static List<InterestLabelBean> parseInterest(String buf) {
		List<InterestLabelBean> mInterestlist = new ArrayList<InterestLabelBean>();
		JSONObject jsonObect;
		try {
			jsonObect = new JSONObject(buf);

			if (jsonObect.has("resultCode")) {
				String resultCode = jsonObect.getInt("resultCode") + "";
				if (!"0".equals(resultCode)) {
					return null;
				}
			}

			if (jsonObect.has("resultObj")) {
				JSONObject resultObj = jsonObect.getJSONObject("resultObj");
				if (resultObj.has("list")) {
					JSONArray array = resultObj.getJSONArray("list");
					if (array == null || array.length() == 0) {
						return mInterestlist;
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject list = array.getJSONObject(i);
						// Skips an entry that reads as null without ending the list.
						if (list == null) {
							continue;
						}
						InterestLabelBean mBean = new InterestLabelBean();
						if (list.has("id")) {
							String id = list.getString("id");
							mBean.setId(id);
						}

						if (list.has("createTime")) {
							String createTime = list.getString("createTime");
							mBean.setCreateTime(createTime);
						}
						if (list.has("interestInfo")) {
							String interestInfo = list.getString("interestInfo");
							mBean.setInterestInfo(interestInfo);
						}
						if (list.has("interestName")) {
							String interestName = list.getString("interestName");
							mBean.setInterestName(interestName);
						}
						if (list.has("remark")) {
							String remark = list.getString("remark");
							mBean.setRemark(remark);
						}
						if (list.has("sid")) {
							String sid = list.getString("sid");
							mBean.setSid(sid);
						}
						if (list.has("interestId")) {
							String interestId = list.getString("interestId");
							mBean.setInterestId(interestId);
						}
						if (list.has("interestSort")) {
							String interestSort = list.getString("interestSort");
							mBean.setInterestSort(interestSort);
						}
						if (list.has("uidStr")) {
							String uidStr = list.getString("uidStr");
							mBean.setUidStr(uidStr);
						}
						if (list.has("uid")) {
							String uid = list.getString("uid");
							mBean.setUid(uid);
						}
						if (list.has("type")) {
							// type is the only field read as a number; a non-numeric value ends
							// parsing through the catch.
							int type = list.getInt("type");
							mBean.setType(type);
						}
						mInterestlist.add(mBean);
					}
				}
			}

		} catch (Exception e) {
		}
		return mInterestlist;
	}

	/**
	 * 解析评论列表，并把结果合并到 commList
	 * 
	 * @param buf
	 *            响应结果
	 * @return 本次解析出的评论列表
	 */
	public static ArrayList<CommentItem> parseCommentList(String buf, ArrayList<CommentItem> commList) {

		ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// Each category is merged into commList in place. The returned list holds only this
			// page's parsed comments, without separators or ads.
			if (jsonObject.has("likesnumList")) {// 热门评论
				// index is the position just after the first item already tagged with this
				// category, or 0 when the category is new. When it is 0, no item carries the tag,
				// so count is 0 too.
				int index = getCommentType(1, commList);
				int count = getCommentTypeCount(1, commList);
				ArrayList<CommentItem> list = parseNewsCommentList(jsonObject.getJSONArray("likesnumList"),
						1, index, count);
				if (list != null && list.size() > 0) {
					commentList.addAll(list);
					// The separator is appended to list only after list was copied into
					// commentList, so it reaches commList but not the returned list.
					if ((commList.size() <= 0 || index <= 0)) {// 后面还有其他分类时加一个空项作为分隔
						if (jsonObject.has("aroundList") || jsonObject.has("result")) {
							CommentItem item = new CommentItem();
							item.setIsNull(true);
							list.add(item);
						}
					}
					// With index 0 the block goes to the head of commList. Otherwise it goes right
					// after the category's title item, ahead of comments merged earlier.
					commList.addAll(index, list);
				}
			}
			if (jsonObject.has("aroundList")) {// 附近评论
				int index = getCommentType(2, commList);
				int count = getCommentTypeCount(2, commList);
				ArrayList<CommentItem> list = parseNewsCommentList(jsonObject.getJSONArray("aroundList"),
						2, index, count);
				if (list != null && list.size() > 0) {
					commentList.addAll(list);
					if (commList.size() <= 0 || index <= 0) {
						if (jsonObject.has("result")) {
							if (jsonObject.getJSONArray("result") != null) {
								CommentItem item = new CommentItem();
								item.setIsNull(true);
								list.add(item);
							}
						}
					}
					commList.addAll(index, list);
				}
			}
			// Other comments are always appended at the end, whatever index is, and may be added
			// even when empty.
			if (jsonObject.has("result")) {// 其他评论
				int index = getCommentType(3, commList);
				int count = getCommentTypeCount(3, commList);
				ArrayList<CommentItem> list = parseNewsCommentList(jsonObject.getJSONArray("result"),
						3, index, count);
				if (list != null) {
					commentList.addAll(list);
					commList.addAll(list);
				}
			}

			// The ad row is placed only in commList, never in the returned list. It goes at
			// position 10 and only when commList already holds at least 11 items; otherwise it is
			// dropped.
			if (jsonObject.has("hardAdvs") || jsonObject.has("hardWordAdvs")) {// 广告
				HardAdvItem hardAdvWord = parseNewsCommentHardAdv(buf, "hardWordAdvs");// 文字广告
				HardAdvItem hardAdvImage = parseNewsCommentHardAdv(buf, "hardAdvs");// 图片广告
				if (hardAdvWord != null || hardAdvImage != null) {
					CommentItem item = new CommentItem();
					item.setAdvWordItem(hardAdvWord);
					item.setAdvImageItem(hardAdvImage);
					item.setAdvs(true);
					if (commList != null && commList.size() >= 11) {
						commList.add(10, item);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commentList;
	}

	/**
	 * 分型评论标题之后的位置，没有该类型时返回0
	 * 
	 * @param type
	 * @return
	 */
	public static int getCommentType(int type, ArrayList<CommentItem> commList) {
		for (int index = 0; index < commList.size(); index++) {
			CommentItem item = commList.get(index);
			if (item.getTypel() == type) {
				return index+1;
			}
		}
		return 0;
	}

	/**
	 * 分型评论的数量
	 * 
	 * @param type
	 * @return
	 */
	public static int getCommentTypeCount(int type, ArrayList<CommentItem> commList) {
		int count = 0;
		for (int index = 0; index < commList.size(); index++) {
			CommentItem item = commList.get(index);
			if (item.getTypel() == type) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 解析评论里某一个项目 不同的数据节点解析不同
	 * 
	 * @param type
	 *            int型，代表列表显示的位置类型
	 */
	public static ArrayList<CommentItem> parseNewsCommentList(JSONArray jsonArray, int type, int index, int count) {
		if (jsonArray == null) {
			return null;
		}
		ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				CommentItem cItem = new CommentItem();
				if (index > 0) {// 已有该类型的标题项
					cItem.setTypel(0);
					cItem.setCount(0);
				} else {
					if (i == 0) {
						cItem.setTypel(type); // 用来记录评论哪一个项目内的
						// The title's count covers every entry in the array, including entries the
						// visibility filter below drops. For example, 5 entries in a new category
						// give a count of 5 + 0.
						cItem.setCount(jsonArray.length() + count); // 用来记录每一个项目的数量
					} else {
						cItem.setTypel(0);
						cItem.setCount(0);
					}
				}
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				if (jsonObj.has("addtime")) {
					String addtime = jsonObj.getString("addtime");
					cItem.setAddtime(addtime);
				}
				if (jsonObj.has("articleId")) {
					String articleId = jsonObj.getString("articleId");
					cItem.setArticleId(articleId);
				}
				if (jsonObj.has("commentId")) {
					String commentId = jsonObj.getString("commentId");
					cItem.setCommentId(commentId);
				}
				if (jsonObj.has("address")) {
					String commncity = jsonObj.getString("address");
					cItem.setCommncity(commncity);
				}
				if (jsonObj.has("picture")) {
					String picture = jsonObj.getString("picture");
					cItem.setPicture(picture);
				}
				if (jsonObj.has("commnickname")) {
					String commnickname = jsonObj.getString("commnickname");
					cItem.setCommnickname(commnickname);
				}
				if (jsonObj.has("commtuxiang")) {
					String commtuxiang = jsonObj.getString("commtuxiang");
					cItem.setCommtuxiang(commtuxiang);
				}
				if (jsonObj.has("commuserid")) {
					String commuserid = jsonObj.getString("commuserid");
					cItem.setCommuserid(commuserid);
				}
				if (jsonObj.has("content")) {
					String content = jsonObj.getString("content");
					cItem.setContent(content);
				}
				if (jsonObj.has("contentType")) {
					String contentType = jsonObj.getString("contentType");
					cItem.setContentType(contentType);
				}
				if (jsonObj.has("cotentTitle")) {
					String cotentTitle = jsonObj.getString("cotentTitle");
					cItem.setCotentTitle(cotentTitle);
				}
				if (jsonObj.has("id")) {
					String id = jsonObj.getString("id");
					if (id != null) {
						cItem.setId(id);
					}
				}
				// strUid is read after commuserid, so when both are present strUid wins.
				if (jsonObj.has("strUid")) {
					String fromuserId = jsonObj.getString("strUid");
					cItem.setCommuserid(fromuserId);
				}
				if (jsonObj.has("uid")) {
					String touserId = jsonObj.getString("uid");
					cItem.setUid(touserId);
				}
				if (jsonObj.has("parentId")) {
					String parentId = jsonObj.getString("parentId");
					cItem.setParentId(parentId);
				}
				if (jsonObj.has("touserId")) {
					String touserId = jsonObj.getString("touserId");
					cItem.setTouserId(touserId);
				}
				if (jsonObj.has("likesnum")) {
					String likesnum = jsonObj.getString("likesnum");
					cItem.setLikesnum(likesnum);
				}
				if (jsonObj.has("isLike")) {
					// The value is read as a number and stored as text, e.g. 1 becomes "1".
					int isLike = jsonObj.getInt("isLike");
					cItem.setIsLike(String.valueOf(isLike));
				}
				if (jsonObj.has("lat")) {
					String lat = jsonObj.getString("lat");
					cItem.setLat(lat);
				}

				if (jsonObj.has("isflag")) {
					String isflag = jsonObj.getString("isflag");
					cItem.setIsflag(isflag);
				}
				if (jsonObj.has("isReport")) {
					String isReport = jsonObj.getString("isReport");
					cItem.setIsReport(isReport);
				}

				if (jsonObj.has("lng")) {
					String lng = jsonObj.getString("lng");
					cItem.setLng(lng);
				}

				if (jsonObj.has("newCommentContinue")) {
					JSONArray jsonArray2 = jsonObj.getJSONArray("newCommentContinue");
					ArrayList<NewCommentContinueItem> newComContList = new ArrayList<NewCommentContinueItem>();
					for (int j = 0; j < jsonArray2.length(); j++) {
						NewCommentContinueItem nItem = new NewCommentContinueItem();

						JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
						if (jsonObject2.has("addtime")) {
							String _addtime = jsonObject2.getString("addtime");
							nItem.setAddtime(_addtime);
							
							// Each follow-up's time overwrites the comment's own addtime, so the
							// last follow-up in the array decides it.
							cItem.setAddtime(_addtime);
						}
						if (jsonObject2.has("content")) {
							String _content = jsonObject2.getString("content");
							nItem.setContent(_content);
						}
						if (jsonObject2.has("continuetuxiang")) {
							String _continuetuxiang = jsonObject2.getString("continuetuxiang");
							nItem.setContinuetuxiang(_continuetuxiang);
						}
						if (jsonObject2.has("continueuserid")) {
							String _continueuserid = jsonObject2.getString("continueuserid");
							nItem.setContinueuserid(_continueuserid);
						}
						if (jsonObject2.has("fromnickname")) {
							String _fromnickname = jsonObject2.getString("fromnickname");
							nItem.setFromnickname(_fromnickname);
						}
						if (jsonObject2.has("id")) {
							String _id = jsonObject2.getString("id");
							nItem.setId(_id);
						}
						if (jsonObject2.has("likesnum")) {
							String _likesnum = jsonObject2.getString("likesnum");
							nItem.setLikesnum(_likesnum);
						}
						newComContList.add(nItem);
					}
					cItem.setNewCommentContinue(newComContList);
				}
				
				// 标记为"1"的评论只有作者本人可见，其他评论对作者本人不显示
				String uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
				// For example, isflag "0" from someone else is kept, and isflag "1" from someone
				// else is dropped.
				if((cItem.getIsflag()!=null && !cItem.getIsflag().equals("1") && !cItem.getCommuserid().equals(uid)) 
						|| (cItem.getIsflag()!=null && cItem.getIsflag().equals("1") && cItem.getCommuserid().equals(uid))){
					commentList.add(cItem);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commentList;
	}

	/**
	 * 解析 点赞数量。。。
	 * 
	 */
	public static NewsPraiseItem parseNewsPraise(String buf) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(buf);
			if (jsonObject.has("newCommentMoodiness")) {
				NewsPraiseItem item = new NewsPraiseItem();
				JSONObject jsonObj = jsonObject.getJSONObject("newCommentMoodiness");
				if (jsonObj.has("id")) {
					String id = jsonObj.getString("id");
					item.setId(id);
				}
				if (jsonObj.has("articleId")) {
					String articleId = jsonObj.getString("articleId");
					item.setArticleId(articleId);
				}
				if (jsonObj.has("commangry")) {
					String commangry = jsonObj.getString("commangry");
					item.setCommangry(commangry);
				}
				if (jsonObj.has("commlikes")) {
					String commlikes = jsonObj.getString("commlikes");
					item.setCommlikes(commlikes);
				}
				if (jsonObj.has("commsame")) {
					String commsame = jsonObj.getString("commsame");
					item.setCommsame(commsame);
				}
				if (jsonObj.has("isflag")) {
					String isflag = jsonObj.getString("isflag");
					item.setIsflag(isflag);
				}
				if (jsonObj.has("isLiked")) {
					int isLiked = jsonObj.getInt("isLiked");
					item.setIsLiked(isLiked);
				}
				if (jsonObj.has("isSamed")) {
					int isSamed = jsonObj.getInt("isSamed");
					item.setIsSamed(isSamed);
				}
				if (jsonObj.has("isAngry")) {
					int isAngry = jsonObj.getInt("isAngry");
					item.setIsAngry(isAngry);
				}
				return item;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 段子评论列表
	 * 
	 * @param json
	 *            响应结果
	 * @return 段子评论列表
	 */
	public static ArrayList<CommentItem> parseDuanziCommentList(String json, ArrayList<CommentItem> commList) {
		ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			if (jsonObject.has("listhot")) {// 热门评论
				int index = getCommentType(1, commList);
				int count = getCommentTypeCount(1, commList);
				ArrayList<CommentItem> list = parseDuanziCommentList2(jsonObject.getJSONArray("listhot"),
						1, index, count);
				if (list != null && list.size() > 0) {
					commentList.addAll(list);
					if ((commList.size() <= 0 || index <= 0)) {// 后面还有其他分类时加一个空项作为分隔
						if (jsonObject.has("listNearby") || jsonObject.has("list")) {
							CommentItem item = new CommentItem();
							item.setIsNull(true);
							list.add(item);
						}
					}
					// With index 0 the block goes to the head of commList; otherwise right after
					// the category's title item.
					commList.addAll(index, list);
				}
			}
			if (jsonObject.has("listNearby")) {// 附近评论
				int index = getCommentType(2, commList);
				int count = getCommentTypeCount(2, commList);
				ArrayList<CommentItem> list = parseDuanziCommentList2(jsonObject.getJSONArray("listNearby"),
						2, index, count);
				if (list != null && list.size() > 0) {
					commentList.addAll(list);
					if ((commList.size() <= 0 || index <= 0)) {// 后面还有其他评论时加一个空项作为分隔
						if (jsonObject.has("list") || jsonObject.has("list")) {
							CommentItem item = new CommentItem();
							item.setIsNull(true);
							list.add(item);
						}
					}
					commList.addAll(index, list);
				}
			}
			if (jsonObject.has("list")) {// 其他评论
				int index = getCommentType(3, commList);
				int count = getCommentTypeCount(3, commList);
				ArrayList<CommentItem> list = parseDuanziCommentList2(jsonObject.getJSONArray("list"),
						3, index, count);
				if (list != null) {
					commentList.addAll(list);
					commList.addAll(list);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commentList;
	}
}
