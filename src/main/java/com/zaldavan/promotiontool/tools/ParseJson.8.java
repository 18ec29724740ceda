package com.zaldavan.promotiontool.tools;

import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.AchievementBean;
import com.zaldavan.promotiontool.bean.AllUserListBean;
import com.zaldavan.promotiontool.bean.AppVersionBean;
import com.zaldavan.promotiontool.bean.ChargeListBean;
import com.zaldavan.promotiontool.bean.HardAdvItem;
import com.zaldavan.promotiontool.bean.QueryInviteBean;
import com.zaldavan.promotiontool.bean.SelectPersonalBgBean;
import com.zaldavan.promotiontool.bean.TaskResBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that read server JSON responses and turn them into beans,
 * strings and lists.
 */
public final class ParseJson {

	
	/**
	 * 付款接口
	 * @param buf
	 * @return
	 */
	public static String parseCharge(String buf){
		String resultCode = null;
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// resultMessage and orderNo are stored on the application singleton before resultCode
			// is read. They are kept even when the return value is null.
			if (jsonObject.has("resultMessage")) {
				TuiXiangApplication.getInstance().setResultMessage(jsonObject.getString("resultMessage"));
			}
			if (jsonObject.has("orderNo")) {
				TuiXiangApplication.getInstance().setOrderNo(jsonObject.getString("orderNo"));
			}				
			// Null when the JSON cannot be read or has no resultCode.
			if (jsonObject.has("resultCode")) {
				resultCode = jsonObject.getString("resultCode");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultCode;

	}
	/**
	 * 认证码
	 * @param buf
	 * @return
	 */
	public static String parsePicCode(String buf){
		String resultCode = null;
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultMessage")) {
				TuiXiangApplication.getInstance().setResultMessage(jsonObject.getString("resultMessage"));
			}
			// Null when the JSON cannot be read or has no resultCode. The message still goes to
			// the application first.
			if (jsonObject.has("resultCode")) {
				resultCode = jsonObject.getString("resultCode");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultCode;
	}
			
	/**
	 * 作者绑定
	 * @param buf
	 * @return
	 */
	public static AllUserListBean parseAllUserList(String buf) {
		AllUserListBean bean = null;
		AllUserListBean mUserListBean = null;
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")
					&& !"0".equals(jsonObject.getString("resultCode"))) {
				return bean;
			}
			if (jsonObject.has("resultObj")) {
				JSONObject resultObj = jsonObject.getJSONObject("resultObj");
				if (resultObj.has("map")) {
					JSONObject map = resultObj.getJSONObject("map");
					if (map == null) {
						return bean;
					}
					mUserListBean = new AllUserListBean();
					if (map.has("TX")) {
						mUserListBean.setTX(map.getString("TX"));
					}
					if (map.has("PHONE")) {
						mUserListBean.setPHONE(map.getString("PHONE"));
					}
					if (map.has("QQ")) {
						mUserListBean.setQQ(map.getString("QQ"));
					}
					if (map.has("WX")) {//微信
						mUserListBean.setWX(map.getString("WX"));
					}
					if (map.has("RR")) {//人人
						mUserListBean.setRR(map.getString("RR"));
					}
					if (map.has("QQBLOG")) {
						mUserListBean.setQQBLOG(map.getString("QQBLOG"));
					}
					if (map.has("SINABLOG")) {
						mUserListBean.setSINABLOG(map.getString("SINABLOG"));
					}
					if (map.has("IDCARD")) {//身份证
						mUserListBean.setIDCARD(map.getString("IDCARD"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after the catch, so a failure partway through filling the map still returns
		// the partly filled bean. Null comes back only for a non-"0" resultCode, unreadable JSON,
		// or a missing resultObj or map.
		bean = mUserListBean;
		return bean;
	}
	/**
	 * 充值列表
	 * @param buf
	 * @return
	 */
	public static List<ChargeListBean>  parseChargeList(String buf){
		List<ChargeListBean> mChargeList = new ArrayList<ChargeListBean>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// Three outcomes: null for a non-"0" resultCode, an empty list for a missing "list"
			// key or unreadable JSON, and otherwise the rows. A missing resultCode counts as
			// success. A row that throws stops the loop, and the rows parsed so far are returned.
			if(!jsonObject.has("resultCode") || "0".equals(jsonObject.getString("resultCode"))){
				if (jsonObject.has("list")) {
					JSONArray array = jsonObject.getJSONArray("list");
					if (array == null && array.length()==0) {
						return null;
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject list = array.getJSONObject(i);
						if (list != null) {
							ChargeListBean mChargeBean = new ChargeListBean();
							if (list.has("commitTime")) {
								mChargeBean.setCommitTime(list.getString("commitTime"));
							}
							if (list.has("factmoney")) {
								mChargeBean.setFactmoney(list.getString("factmoney"));
							}
							if (list.has("goldNum")) {
								mChargeBean.setGoldNum(list.getString("goldNum"));
							}
							if (list.has("id")) {
								mChargeBean.setId(list.getString("id"));
							}
							if (list.has("money")) {
								mChargeBean.setMoney(list.getString("money"));
							}
							if (list.has("operateTime")) {
								mChargeBean.setOperateTime(list.getString("operateTime"));
							}							
							if (list.has("operateuid")) {
								mChargeBean.setOperateuid(list.getString("operateuid"));
							}
							if (list.has("orderNo")) {
								mChargeBean.setOrderNo(list.getString("orderNo"));
							}							
							if (list.has("remark")) {
								mChargeBean.setRemark(list.getString("remark"));
							}
							if (list.has("status")) {
								mChargeBean.setStatus(list.getString("status"));
							}
							if (list.has("type")) {
								mChargeBean.setType(list.getString("type"));
							}
							if (list.has("uid")) {
								mChargeBean.setUid(list.getString("uid"));
							}
							if (list.has("useraccount")) {
								mChargeBean.setUseraccount(list.getString("useraccount"));
							}
							if (list.has("userphone")) {
								mChargeBean.setUserphone(list.getString("userphone"));
							}
							mChargeList.add(mChargeBean);
						}
					}
				}				
				
			}else {
				return null;
			}
		} catch (Exception e) {
			
		}
		return mChargeList;
	}

	/**
	 * 激活码查询
	 * @param buf
	 * @return
	 */
	public static String parsePhoneCode(String buf){
		String strSuccess = "";
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// The top-level resultCode is ignored. The answer is resultObj.resCode, and "" stands
			// for unreadable JSON or a missing key.
			if (jsonObject.has("resultObj")) {
				JSONObject resultObj = jsonObject.getJSONObject("resultObj");
				if (resultObj.has("resCode")) {
					strSuccess = resultObj.getString("resCode");
				}
			}
		} catch (Exception e) {
		}		
		return strSuccess;
	}
	

	/**
	 * 取消收藏
	 * @param buf
	 * @return
	 */
	public static String parseCancelCollection(String buf){
		// An empty string, not null, means unreadable JSON or no resultCode.
		String resultCode = "";
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				resultCode = jsonObject.getString("resultCode");
			}
		} catch (Exception e) {			
		}
		return resultCode;
	}	
	/**
	 * 获取高级背景列表
	 * @param buf
	 * @return
	 */
	public static List<SelectPersonalBgBean>  parsePersonalBgList(String buf){
		List<SelectPersonalBgBean> mBgList = new ArrayList<SelectPersonalBgBean>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// Same contract as parseChargeList: null for a non-"0" resultCode, an empty list when
			// "items" is missing or the JSON cannot be read.
			if(!jsonObject.has("resultCode") || "0".equals(jsonObject.getString("resultCode"))){
				if (jsonObject.has("items")) {
					JSONArray array = jsonObject.getJSONArray("items");
					if (array == null && array.length()==0) {
						return null;
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject items = array.getJSONObject(i);
						if (items != null) {
							SelectPersonalBgBean mBgBean = new SelectPersonalBgBean();
							if (items.has("img")) {
								mBgBean.setImg(items.getString("img"));
							}
							if (items.has("name")) {
								mBgBean.setName(items.getString("name"));
							}
							if (items.has("remark")) {
								mBgBean.setRemark(items.getString("remark"));
							}
							if (items.has("thumbnail")) {
								mBgBean.setThumbnail(items.getString("thumbnail"));
							}
							mBgList.add(mBgBean);
						}
					}
				}				
				
			}else {
				return null;
			}
		} catch (Exception e) {
			
		}
		return mBgList;
	}	
	
	/**
	 * 作者绑定
	 * @param buf
	 * @return
	 */
	public static String parseBindAuthor(String buf){
		String SUCCESS  = null;		
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// Null unless resultCode is absent or "0" and resultObj.map carries resCode.
			if(!jsonObject.has("resultCode") || "0".equals(jsonObject.getString("resultCode"))){				
				if (jsonObject.has("resultObj")) {
					JSONObject resultObj = jsonObject.getJSONObject("resultObj");
					if (resultObj.has("map")) {
						JSONObject map = resultObj.getJSONObject("map");
						if (map != null) {
							if (map.has("resCode")) {
								SUCCESS = map.getString("resCode");
							}
						}
					}				
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SUCCESS;
	}
	//获取文区介绍协议
	public static String parseProtocol(String buf)
	{
		String s = null;		
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// Unlike most parsers here, a missing resultCode yields null. The protocol text is
			// returned only for "0".
			if(jsonObject.has("resultCode")){
				String resultCode = jsonObject.getString("resultCode");
				if("0".equals(resultCode) && jsonObject.has("protocol")){
					s = jsonObject.getString("protocol");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	/**
	 * 获取我的业绩
	 * @param buf
	 * @return
	 */
	public static AchievementBean parseAchievement(String buf){
		AchievementBean mAchievementBean = new AchievementBean();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// Null only for an explicit non-"0" resultCode. Unreadable JSON still returns an empty
			// bean, so callers cannot tell it apart from a reply with no fields.
			if(jsonObject.has("resultCode") && !"0".equals(jsonObject.getString("resultCode"))){
				return null;
			}
			if (jsonObject.has("readNum")) {
				mAchievementBean.setReadNum(jsonObject.getString("readNum"));
			} 
			if (jsonObject.has("readNumEq")) {
				mAchievementBean.setReadNumEq(jsonObject.getString("readNumEq"));
			}
			if (jsonObject.has("readTime")) {
				mAchievementBean.setReadTime(jsonObject.getString("readTime"));
			}
			if (jsonObject.has("readTimeEq")) {
				mAchievementBean.setReadTimeEq(jsonObject.getString("readTimeEq"));						
			}
			if (jsonObject.has("myMoney")) {
				mAchievementBean.setMyMoney(jsonObject.getString("myMoney"));
			}
			if (jsonObject.has("myMoneyEq")) {
				mAchievementBean.setMyMoneyEq(jsonObject.getString("myMoneyEq"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mAchievementBean;
	}
	/**
	 * 获取app启动信息
	 * @param buf
	 * @return
	 */
	public static AppVersionBean parseAppVersion(String buf){
		AppVersionBean mBean = new AppVersionBean();
		List<List<String>> mLists = new ArrayList<List<String>>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// resultCode is stored but never checked, so callers must test it on the bean
			// themselves.
			if(jsonObject.has("resultCode")){
				String resultCode = jsonObject.getString("resultCode");
				mBean.setResultCode(resultCode);
			}
			if (jsonObject.has("version")) {
				// The value is read back as text and parsed again, so "version" may arrive as an
				// embedded object or as a string holding JSON.
				JSONObject json = new JSONObject(jsonObject.getString("version"));	
				if (json.has("items")) {
					mBean.setLog(json.getString("items"));
				}
				if (json.has("log")) {
					mBean.setLog(json.getString("log"));
				}
				if (json.has("publishTime")) {
					mBean.setPublishTime(json.getString("publishTime"));
				}
				if (json.has("url")) {
					mBean.setUrl(json.getString("url"));
				}
				if (json.has("versionName")) {
					mBean.setVersionName(json.getString("versionName"));
				}
				if (json.has("items")) {
					JSONArray arrayItem = json.getJSONArray("items");
					if (arrayItem != null) {
						for (int i = 0; i < arrayItem.length(); i++) {
							List<String> mItems = new ArrayList<String>();
							JSONObject obiect2 = arrayItem.getJSONObject(i);
							// Each item becomes a two-element list, id at index 0 and name at
							// index 1. An item lacking either key throws, the catch below swallows
							// it, and the bean comes back without items.
							mItems.add(0, obiect2.getString("id"));
							mItems.add(1, obiect2.getString("name"));
							mLists.add(mItems);	
						}
						mBean.setItems(mLists);
					}else {
						return null;
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mBean;
	}
	/**
	 * 查询邀请码接口
	 * @param buf
	 * @return
	 */
	public static QueryInviteBean parseQueryInvite(String buf){
		QueryInviteBean mQueryInviteBean = new QueryInviteBean();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				mQueryInviteBean.setResultCode(jsonObject.getString("resultCode"));
			} 
			// getJSONObject throws when resultObj is missing. The catch then leaves a bean holding
			// only resultCode.
			JSONObject object = jsonObject.getJSONObject("resultObj");
			if (object != null) {
				JSONObject user = object.getJSONObject("user");
				if (user != null) {
					if (user.has("nickName")) {
						mQueryInviteBean.setNickName(user.getString("nickName"));
					}			
				}else {
					mQueryInviteBean.setUserNull("1");
				}			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mQueryInviteBean;
	}
	/**
	 * 领取专享积分
	 * @param buf
	 * @return
	 */
	public static String parseGetTaskCollect(String buf){
		String mCoinnum = null;
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// resultCode must be present and "0". An absent result is accepted, but any value
			// other than "1" returns null.
			if ("0".equals(jsonObject.getString("resultCode"))) {
				JSONObject object = jsonObject.getJSONObject("resultObj");
				if (object != null) {
					if (object.has("result") && !"1".equals(object.getString("result"))) {
						return null;
					}
					if (object.has("coinnum")) {
						mCoinnum = object.getString("coinnum");
					}
				}
			}else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCoinnum;
	}	
	/**
	 * 获取消息提醒
	 * @param buf
	 */
	public static void parseMessageRemid(String buf) {
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// Requires resultCode "0". Counters whose keys are absent keep their previous values
			// in the user info.
			if ("0".equals(jsonObject.getString("resultCode"))) {
				if (jsonObject.has("map")) {
					JSONObject map = jsonObject.getJSONObject("map");
					if (map.has("num_news")) {//消息
						TuiXiangApplication.getInstance().getUserInfo().setNum_news(map.getString("num_news"));
					}
					if (map.has("num_feedback")) {//反馈
						TuiXiangApplication.getInstance().getUserInfo().setNum_feedback(map.getString("num_feedback"));
					}
					if (map.has("red_txfens")) {//身份变化提醒
						TuiXiangApplication.getInstance().getUserInfo().setRed_txfens(map.getString("red_txfens"));
					}
					if (map.has("red_version")) {//升级
						TuiXiangApplication.getInstance().getUserInfo().setRed_version(map.getString("red_version"));
					}
					if (map.has("red_activity")) {//活动
						TuiXiangApplication.getInstance().getUserInfo().setRed_activity(map.getString("red_activity"));
					}					
				}				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	/**
	 * 广告接口评论页头
	 * @param buf
	 * @param type
	 * @return
	 */
	public static HardAdvItem parseNewsCommentHardAdv(String buf,String type) {
		HardAdvItem advItem = new HardAdvItem();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has(type)) {
				JSONArray advArray = jsonObject.getJSONArray(type);
				if (advArray == null) {
					return null;
				}
				// Every element writes into the same item, so fields merge across the array and a
				// later element overrides an earlier one. An absent type key gives an empty item,
				// not null.
				for (int i = 0; i < advArray.length(); i++) {
					JSONObject advJsonObject = advArray.getJSONObject(i);
					if (advJsonObject.has("id")) {
						advItem.setId(advJsonObject.getString("id"));
					}
					if (advJsonObject.has("type")) {
						advItem.setType(advJsonObject.getString("type"));
					}
					if (advJsonObject.has("addTime")) {
						advItem.setAddTime(advJsonObject.getString("addTime"));
					}
					if (advJsonObject.has("startDate")) {
						advItem.setStartDate(advJsonObject.getString("startDate"));
					}
					if (advJsonObject.has("endDate")) {
						advItem.setEndDate(advJsonObject.getString("endDate"));
					}
					if (advJsonObject.has("flag")) {
						advItem.setFlag(advJsonObject.getString("flag"));
					}
					if (advJsonObject.has("advImg")) {
						advItem.setAdvImg(advJsonObject.getString("advImg"));
					}
					if (advJsonObject.has("advLink")) {
						advItem.setAdvLink(advJsonObject.getString("advLink"));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return advItem;
	}	
	/**
	 * 广告接口
	 * @param buf
	 * @param type
	 * @return
	 */
	public static HardAdvItem parseHardAdv(String buf,String type) {
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (!"0".equals(jsonObject.getString("resultCode"))) {
				return null;
			}
			if (jsonObject.has(type)) {
				// Here the type key holds a single object, not an array as in
				// parseNewsCommentHardAdv. A missing resultCode throws and falls through to null.
				JSONObject jsonObj = jsonObject.getJSONObject(type);
				if (jsonObj == null) {
					return null;
				}
				HardAdvItem item = new HardAdvItem();
				if (jsonObj.has("id")) {
					item.setId(jsonObj.getString("id"));
				}
				if (jsonObj.has("type")) {
					item.setType(jsonObj.getString("type"));
				}
				if (jsonObj.has("addTime")) {
					item.setAddTime(jsonObj.getString("addTime"));
				}
				if (jsonObj.has("startDate")) {
					item.setStartDate(jsonObj.getString("startDate"));
				}
				if (jsonObj.has("endDate")) {
					item.setEndDate(jsonObj.getString("endDate"));
				}
				if (jsonObj.has("flag")) {
					item.setFlag(jsonObj.getString("flag"));
				}
				if (jsonObj.has("advImg")) {
					item.setAdvImg(jsonObj.getString("advImg"));
				}
				if (jsonObj.has("advLink")) {
					item.setAdvLink(jsonObj.getString("advLink"));
				}
				return item;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 解析后台返回内容
	 * @param buf
	 * @return
	 */
	public static String parseFeekBackContent(String buf) {
		// An empty string means unreadable JSON or no resultCode.
		String resultCode = "";
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				resultCode = jsonObject.getString("resultCode");
			}
		} catch (Exception e) {			
		}		
		return resultCode;
	}
	/**
	 * 解析后台返回今日回复次数
	 * @param buf
	 * @return
	 */
	public static String parseDayFeedBackNum(String buf) {
		// An empty string means unreadable JSON or no addFeedBackNum key.
		String addFeedBackNum = "" ;
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("addFeedBackNum")) {
				addFeedBackNum = jsonObject.getString("addFeedBackNum");
			}
		} catch (Exception e) {
		}
		return addFeedBackNum;
	}
	/**
	 * 解析评论接口返回内容
	 * @param buf
	 * @return
	 */
	public static TaskResBean parseAddComment(String buf) {
		TaskResBean mTaskResBean = new TaskResBean();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// A result other than "1" returns null before anything is stored on the application.
			// An absent result is accepted.
			if (jsonObject.has("result") && !"1".equals(jsonObject.getString("result"))) {
				return null;
			}
			// Message and code go to the application singleton, not the bean, and stay there for
			// later readers.
			if (jsonObject.has("resultMessage")) {
				TuiXiangApplication.getInstance().setResultMessage(jsonObject.getString("resultMessage"));
			}
			if (jsonObject.has("resultCode")) {
				TuiXiangApplication.getInstance().setResultCode(jsonObject.getString("resultCode"));
			}
			if (jsonObject.has("taskRes")) {
				JSONArray jsonArray = jsonObject.getJSONArray("taskRes");
				// taskRes is read by position: [0] tongNum, [1] unit, [2] result. A shorter array
				// throws, and the bean keeps whatever was set before that.
				mTaskResBean.setTongNum(jsonArray.get(0).toString());
				mTaskResBean.setUnit(jsonArray.get(1).toString());
				mTaskResBean.setResult(jsonArray.get(2).toString());
			}
		} catch (Exception e) {
		}
		return mTaskResBean;
	}
	/**
	 * 获取随机码
	 * @param buf
	 * @return
	 */
	public static List<String>  parseRandomCode(String buf){
		List<String> mCode = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("message")) {
				// Positions are fixed: message at 0, invitationCode at 1, code at 2. add(index)
				// needs every earlier slot filled; otherwise the exception is swallowed and the
				// list holds only what was added before it.
				mCode.add(0, jsonObject.getString("message"));
			}
			if (jsonObject.has("invitationCode")) {
				mCode.add(1, jsonObject.getString("invitationCode"));
			}
			if (jsonObject.has("code")) {
				mCode.add(2, jsonObject.getString("code"));
			}
			
		} catch (Exception e) {
		}
		return mCode;
	}
	/**
	 * 节目不喜欢
	 * @param buf
	 * @return
	 */
	public static List<String>  parseNoInterest(String buf){
		List<String> mCode = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				// Unlike parseRandomCode, positions are not fixed here. With no resultCode the
				// message lands at index 0.
				mCode.add(jsonObject.getString("resultCode"));
			}
			if (jsonObject.has("resultMessage")) {
				mCode.add(jsonObject.getString("resultMessage"));
			}
			
		} catch (Exception e) {
		}
		return mCode;
	}
	
}
