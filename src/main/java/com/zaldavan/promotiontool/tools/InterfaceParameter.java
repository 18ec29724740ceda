/*
 * Builds the JSON request bodies the app sends to its server, with one static method per call,
 * each returning the body as a string. Each method creates a fresh JSONObject and fills it from
 * its arguments and from shared state reached through TuiXiangApplication: user info, third-party
 * platform data, location and the device id. It then returns toString(). Nothing is kept between
 * calls, so the methods can run in any order, but most of them need the application's user info or
 * platform record to be set first. User ids, passwords, authorize ids and version strings pass
 * through DES with the one class key, decrypted or encrypted depending on the method. Failures
 * inside a method are caught there and usually turn into a null return, so callers must check for
 * null before sending.
 */
package com.zaldavan.promotiontool.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.PersonalDetial;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口需要的参数封装类
 */
@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class InterfaceParameter {

	/**
	 * Key shared by every encryptDES and decryptDES call in this class. The decryptDES calls below
	 * can only recover ids that were encrypted with this same key. Changing it changes how every
	 * encrypted id, password and version string in these bodies is encoded.
	 */
	private static final String DES_KEY = "DES_KEY_PLACEHOLDER";

	/**
	 * 查询授权，授权Id、设备唯一标识
	 */
	public static String authorized(String authorizeId, String platformType) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The third-party id is encrypted before it is stored. If encryptDES throws, the
			// generic catch below returns null for the whole call, so no body is produced with a
			// plain id.
			jsonObj.put("authorizeId",
					DES.encryptDES(authorizeId, DES_KEY));// 新浪微博授权用户Id/或者QQ/或者微信
			jsonObj.put("type", platformType);// 平台类型
			// The device id is read as a static member of the application class rather than
			// through getInstance(), and is not a parameter of this method.
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);// 设备唯一标识码
			// A missing address is sent as an empty string so the "address" key is always present,
			// because putting null would remove the key. The location object itself is not
			// null-checked: a null location throws, and the method returns null.
			if (TuiXiangApplication.getInstance().getLocation().getAddress() != null) {
				jsonObj.put("address", TuiXiangApplication.getInstance()
						.getLocation().getAddress());// 获取地址位置
			} else {
				jsonObj.put("address", "");// 获取地址位置
			}
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询授权，授权Id、设备唯一标识(只限于三方授权为微信情况下)
	 */
	public static String authorizedWX(String authorizeId, String unionId) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Both ids are encrypted with the same key. Unlike authorized, this body carries no
			// platform type, device id or address, only the two encrypted ids.
			jsonObj.put("authorizeId",
					DES.encryptDES(authorizeId, DES_KEY));
			jsonObj.put("unionId", DES.encryptDES(unionId, DES_KEY));
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 注册的平台数据
	 */
	public static String registerPlatform() {
		try {
			JSONObject jsonObj = new JSONObject();
			// Every profile field is read from the platform record held by the application,
			// fetched again through getInstance().getPlatForms() for each key. That record must be
			// set before this call, or the first access throws and null is returned.
			jsonObj.put(
					"authorizeId",
					DES.encryptDES(TuiXiangApplication.getInstance()
							.getPlatForms().getOptenId(), DES_KEY)); // 新浪微博授权用户Id/或者QQ/或者微信
			jsonObj.put("type", TuiXiangApplication.getInstance()
					.getPlatForms().getPartform()); // 平台类型
			jsonObj.put("nickName", TuiXiangApplication.getInstance()
					.getPlatForms().getNickName()); // 用户昵称
			jsonObj.put("imgUrl", TuiXiangApplication.getInstance()
					.getPlatForms().getFigureurl()); // 用户头像
			// Gender text is mapped to a number: text containing 男 gives 1, text containing 女
			// gives 2, anything else gives 0, so "男" → 1 and "unknown" → 0. A null gender throws
			// inside contains, which makes the whole method return null.
			jsonObj.put("sex", TuiXiangApplication.getInstance().getPlatForms()
					.getGender().contains("男") ? 1 : TuiXiangApplication
					.getInstance().getPlatForms().getGender().contains("女") ? 2 : 0); // 用户性别
			jsonObj.put("city", TuiXiangApplication.getInstance()
					.getPlatForms().getCity()); // 城市
			jsonObj.put("province", TuiXiangApplication.getInstance()
					.getPlatForms().getProvince()); // 省份
			// The access token is put as read, without encryption, under the key "authorInfo".
			jsonObj.put("authorInfo", TuiXiangApplication.getInstance()
					.getPlatForms().getAccessToken()); // 授权信息
			// bossId, parentUid and address are fixed empty strings in this body, so the keys are
			// present but carry no value.
			jsonObj.put("bossId", "");
			jsonObj.put("parentUid", "");
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			jsonObj.put("address", "");
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 注册的平台数据(只限于三方授权为微信情况下)
	 */
	public static String registerPlatformWX() {
		try {
			JSONObject jsonObj = new JSONObject();
			// The two ids are read into locals and each passed through encryptDES. The rest of the
			// profile is read field by field from the same platform record, so that record must
			// already be set.
			String authorizeId = TuiXiangApplication.getInstance()
					.getPlatForms().getOptenId();
			String unionId = TuiXiangApplication.getInstance().getPlatForms()
					.getUnionId();
			jsonObj.put("authorizeId",
					DES.encryptDES(authorizeId, DES_KEY));
			jsonObj.put("unionId", DES.encryptDES(unionId, DES_KEY));
			jsonObj.put("nickName", TuiXiangApplication.getInstance()
					.getPlatForms().getNickName());
			// The avatar key here is "headimgurl", while registerPlatform uses "imgUrl". The two
			// bodies name several fields differently, so keys cannot be copied between them
			// blindly.
			jsonObj.put("headimgurl", TuiXiangApplication.getInstance()
					.getPlatForms().getFigureurl());
			// Same gender-to-number mapping as registerPlatform: 男 → 1, 女 → 2, other text → 0. A
			// null gender makes the method return null.
			jsonObj.put("sex", TuiXiangApplication.getInstance().getPlatForms()
					.getGender().contains("男") ? 1 : TuiXiangApplication
					.getInstance().getPlatForms().getGender().contains("女") ? 2 : 0);
			jsonObj.put("city", TuiXiangApplication.getInstance()
					.getPlatForms().getCity());
			// The one access token from the platform record is sent under three keys:
			// authorizeInfo, authorizeRefreshToken and authorizeToken.
			jsonObj.put("authorizeInfo", TuiXiangApplication.getInstance()
					.getPlatForms().getAccessToken());
			jsonObj.put("authorizeRefreshToken", TuiXiangApplication
					.getInstance().getPlatForms().getAccessToken());
			jsonObj.put("authorizeToken", TuiXiangApplication.getInstance()
					.getPlatForms().getAccessToken());
			// Unlike authorizedWX, this body also carries the device id plus empty address,
			// parentUid and bossId strings.
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			jsonObj.put("address", "");
			jsonObj.put("parentUid", "");
			jsonObj.put("bossId", "");
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询我的界面数据
	 */
	public static String checkMineDatas() {
		try {
			JSONObject jsonObj = new JSONObject();
			// The uid kept in user info is passed through decryptDES, so the body carries the
			// decrypted id. A null user info throws here and the method returns null.
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询直接收益详情
	 */
	public static String checkDirectIncomeDetails(String uid, String page,
			String pageSize) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The caller passes the uid in its encrypted form; it is decrypted here. Paging values
			// stay strings, so page "1" serializes as the JSON string "1", not the number 1.
			jsonObj.put("uid", DES.decryptDES(uid, DES_KEY));
			jsonObj.put("page", page);
			jsonObj.put("pageSize", pageSize);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询粉丝收益详情
	 */
	public static String checkFansEarningsDetails(String uid, String page,
			String pageSize) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Produces exactly the same three keys as checkDirectIncomeDetails, with the uid
			// decrypted from the argument.
			jsonObj.put("uid", DES.decryptDES(uid, DES_KEY));
			jsonObj.put("page", page);
			jsonObj.put("pageSize", pageSize);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询系统消息
	 */
	public static String checkSystemMessage(String page, String pageSize) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The own uid comes from application user info and is decrypted. Page and pageSize are
			// passed through as strings.
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			jsonObj.put("page", page);
			jsonObj.put("pageSize", pageSize);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询粉丝列表
	 */
	public static String checkFanslist(String isflag, String uid, String page,
			String pageSize) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Here the uid is sent exactly as passed, with no decryption. "paixu" is a fixed empty
			// string.
			jsonObj.put("uid", uid);
			jsonObj.put("isflag", isflag);
			jsonObj.put("paixu", "");
			jsonObj.put("page", page);
			jsonObj.put("pageSize", pageSize);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询他的粉丝列表
	 */
	public static String checkHisFanslist(String isflag, String hisUid,
			String page, String pageSize) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The signed-in user's uid is sent as stored, not decrypted, alongside hisUid, which
			// is also sent as passed.
			jsonObj.put("uid", TuiXiangApplication.getInstance().getUserInfo()
					.getUid());
			jsonObj.put("hisUid", hisUid);
			jsonObj.put("isflag", isflag);
			jsonObj.put("page", page);
			jsonObj.put("pageSize", pageSize);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询用户反馈信息
	 */
	public static String checkUserFeedback() {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			// Page and size are fixed at 1 and 50 and put as ints, so they serialize as JSON
			// numbers, unlike the string-paged methods above.
			jsonObj.put("page", 1);
			jsonObj.put("pageSize", 50);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 添加用户反馈信息
	 */
	public static String addFeedback(String content, String contact,
			String imagesStr) {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			// The uid is decrypted from user info. A null content, contact or imagesStr removes
			// that key rather than sending null, because put with a null value drops the mapping.
			jsonObj.put("uid", uid);
			jsonObj.put("content", content);
			jsonObj.put("contact", contact);
			// imagesStr is a single string, so any list of images must already be joined into it
			// before this call.
			jsonObj.put("imagesStr", imagesStr);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询我的好友列表信息
	 */
	public static String checkMineFriends() {
		try {
			JSONObject jsonObj = new JSONObject();
			// The only key is the decrypted own uid.
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询活动(已参与 已结束)接口所需参数
	 */
	public static String checkActivityList(String type) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The stored uid is sent without decryption. Page 1 and size 10 are fixed ints, so
			// this body can only ask for the first ten entries of the chosen type.
			String uid = TuiXiangApplication.getInstance().getUserInfo()
					.getUid();
			jsonObj.put("type", type);
			jsonObj.put("page", 1);
			jsonObj.put("pageSize", 10);
			jsonObj.put("uid", uid);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询活动详情接口所需参数
	 */
	public static String checkActivityDetail(String id) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Only the id is sent. No user or device information is included.
			jsonObj.put("id", id);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询活动详情--参与活动接口所需参数
	 */
	public static String checkActivityDetailUserrCoin(String id) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Combines the decrypted own uid with the activity id given by the caller.
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			jsonObj.put("id", id);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询我的主页、或他人主页的接口的参数
	 */
	public static String checkHomePage(String uid) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The uid is sent as passed, so the caller chooses whose page is asked for, and in
			// what encoding.
			jsonObj.put("uid", uid);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询我的主页、编辑我的主页接口所需的参数
	 */
	public static String checkHomePageeEdit() {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			// The key here is "userId", and every editable field is sent as an empty string.
			// checkHomePageEdit instead uses "uid" and leaves out the fields it is not given.
			jsonObj.put("userId", uid);
			jsonObj.put("personImgUrl", "");// 个人头像Url
			jsonObj.put("nickName", "");// 昵称
			jsonObj.put("sex", "");// 性别(1男 2女)
			jsonObj.put("backgroundImg", "");// 背景图片的Url
			jsonObj.put("qianMing", "");// 个性签名
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 编辑我的主页接口的参数
	 */
	public static String checkHomePageEdit(String personImgUrl,
			String nickName, String sex, String backgroundImg, String qianMing) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The stored uid is sent as is, not decrypted.
			jsonObj.put("uid", TuiXiangApplication.getInstance().getUserInfo()
					.getUid());
			// Each optional field is added only when non-null, so the body carries only what the
			// caller supplies. For example, passing only nickName gives just uid and nickName.
			if (personImgUrl != null) {
				jsonObj.put("personImgUrl", personImgUrl);// 个人头像Url
			}
			if (nickName != null) {
				jsonObj.put("nickName", nickName);// 昵称
			}
			if (sex != null) {
				// Sex text is turned into a number: 男 → 1, 女 → 2, anything else → 0. So "男"
				// becomes 1 and "" becomes 0.
				jsonObj.put("sex", sex.contains("男") ? 1 : sex.contains("女") ? 2
						: 0);// 性别(1男 2女)
			}
			if (backgroundImg != null) {
				jsonObj.put("backgroundImg", backgroundImg);// 背景图片的Url
			}
			if (qianMing != null) {
				jsonObj.put("qianMing", qianMing);// 个性签名
			}
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 编辑个人详情接口的参数
	 */
	public static String editPersonalDetial(PersonalDetial perDetial) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The stored uid goes out unchanged. A null perDetial throws at the first getter
			// below, and the method returns null.
			jsonObj.put("uid", TuiXiangApplication.getInstance().getUserInfo()
					.getUid());
			// Each detail field is null-checked and left out when absent, so a detail object with
			// only birthDate set gives a body with just uid and birthDate.
			if (perDetial.getBirthDate() != null) {
				jsonObj.put("birthDate", perDetial.getBirthDate());
			}
			if (perDetial.getBirthcity() != null) {
				jsonObj.put("birthcity", perDetial.getBirthcity());
			}
			if (perDetial.getBirthdistrict() != null) {
				jsonObj.put("birthdistrict", perDetial.getBirthdistrict());
			}
			if (perDetial.getBirthprovince() != null) {
				jsonObj.put("birthprovince", perDetial.getBirthprovince());
			}
			if (perDetial.getDating() != null) {
				jsonObj.put("dating", perDetial.getDating());
			}
			if (perDetial.getEducational() != null) {
				jsonObj.put("educational", perDetial.getEducational());
			}
			if (perDetial.getHousing() != null) {
				jsonObj.put("housing", perDetial.getHousing());
			}
			if (perDetial.getIndustry() != null) {
				jsonObj.put("industry", perDetial.getIndustry());
			}
			if (perDetial.getLivecity() != null) {
				jsonObj.put("livecity", perDetial.getLivecity());
			}
			if (perDetial.getLivedistrict() != null) {
				jsonObj.put("livedistrict", perDetial.getLivedistrict());
			}
			if (perDetial.getLiveprovince() != null) {
				jsonObj.put("liveprovince", perDetial.getLiveprovince());
			}
			if (perDetial.getMonthlyincome() != null) {
				jsonObj.put("monthlyincome", perDetial.getMonthlyincome());
			}
			if (perDetial.getPersonHeight() != null) {
				jsonObj.put("personHeight", perDetial.getPersonHeight());
			}
			if (perDetial.getPersonWeight() != null) {
				jsonObj.put("personWeight", perDetial.getPersonWeight());
			}
			if (perDetial.getPosition() != null) {
				jsonObj.put("position", perDetial.getPosition());
			}
			if (perDetial.getTraffic() != null) {
				jsonObj.put("traffic", perDetial.getTraffic());
			}
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询我的评论接口的参数
	 */
	public static String checkMyComment(String uid, String page, String pageSize) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The uid argument must be the encrypted form, since it is decrypted before sending.
			jsonObj.put("uid", DES.decryptDES(uid, DES_KEY));
			jsonObj.put("page", page); // 页码
			jsonObj.put("pageSize", pageSize);// 每页条数
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询TA的评论接口的参数
	 */
	public static String checkOtherComment(String uid, String page,
			String pageSize) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Two ids are decrypted: the viewer's own uid from user info goes under "myUid", and
			// the target uid from the argument goes under "uid". Both must have been encrypted
			// with DES_KEY.
			String myUid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", DES.decryptDES(uid, DES_KEY));
			jsonObj.put("myUid", myUid);
			jsonObj.put("page", page); // 页码
			jsonObj.put("pageSize", pageSize);// 每页条数
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询我的果币接口的参数
	 */
	public static String checkTodayCoin() {
		try {
			JSONObject jsonObj = new JSONObject();
			// The only key is the decrypted own uid.
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询我的收益图标的参数
	 */
	public static String queryComeInChart(String startTime, String endTime) {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			// Start and end times are put as given. No format or order check happens here.
			jsonObj.put("startTime", startTime);
			jsonObj.put("endTime", endTime);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用户关注、取消关注接口的参数
	 */
	public static String userLike(String likeuid, String state) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The stored uid is sent as is, with likeuid and state passed through from the caller.
			jsonObj.put("uid", TuiXiangApplication.getInstance().getUserInfo()
					.getUid());
			jsonObj.put("likeuid", likeuid);
			jsonObj.put("state", state);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询用户关系接口（是否被关注）的参数
	 */
	public static String queryMyUserLike(String uid, String state, String page,
			String pageSize) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Every value comes from the arguments. Nothing is read from application state.
			jsonObj.put("uid", uid);
			jsonObj.put("state", state);
			jsonObj.put("page", page);
			jsonObj.put("pageSize", pageSize);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用法：参数：type:0新闻1视频2图片3段子 cid:内容Id
	 */
	public static String collection(Context context, String type, String cid,
			String source) {
		String result = null;
		try {
			JSONObject jsonObj = new JSONObject();
			// The uid is looked up first in shared preferences under TUIXIANG_UID with default
			// "0"; "0" is treated as not stored, and the application's user-info uid is used
			// instead. If that is also null, no body is built and the method returns null. For
			// example, with nothing in preferences and no user uid, the result is null.
			String uid = SharedPrefsUtils.getValue(context,
					"TUIXIANG_UID", "0");
			if (uid.equals("0")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid != null) {
				// Whichever source supplied it, the uid is decrypted before it is put, so both
				// sources must hold the encrypted form.
				uid = DES.decryptDES(uid, DES_KEY);
				jsonObj.put("uid", uid);
				jsonObj.put("type", type);
				jsonObj.put("cid", cid);
				jsonObj.put("source", source);
				result = jsonObj.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 用法：参数：ids:Id之间用逗号隔开
	 */
	public static String cancalCollection(String ids) {
		try {
			String uid = "";
			JSONObject jsonObj = new JSONObject();
			// User info is null-checked here. When it is absent, the uid is sent as an empty
			// string instead of failing.
			if (TuiXiangApplication.getInstance().getUserInfo() != null) {
				uid = DES.decryptDES(TuiXiangApplication.getInstance()
						.getUserInfo().getUid(), DES_KEY);
			}
			jsonObj.put("uid", uid);
			jsonObj.put("ids", ids);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用法：参数：articleId:文章Id，type:是否删除（0取消收藏 1删除）
	 */
	public static String cancalCollectionDetail(String articleId, String type) {
		try {
			String uid = "";
			JSONObject jsonObj = new JSONObject();
			// Same null-safe uid lookup as cancalCollection. Without user info, "uid" is the empty
			// string.
			if (TuiXiangApplication.getInstance().getUserInfo() != null) {
				uid = DES.decryptDES(TuiXiangApplication.getInstance()
						.getUserInfo().getUid(), DES_KEY);
			}
			jsonObj.put("uid", uid);
			jsonObj.put("articleId", articleId);
			jsonObj.put("type", type);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用法：参数：无
	 */
	public static String checCollectionList(int page) {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			// page is an int and is put as a JSON number. pageSize is fixed at 10.
			jsonObj.put("page", page);
			jsonObj.put("pageSize", 10);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用法：参数：ids多个用逗号隔开
	 */
	public static String collectionCancel(String ids) {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			// The uid is decrypted from user info. ids is one string with the ids separated by
			// commas, passed through unchanged.
			jsonObj.put("uid", uid);
			jsonObj.put("ids", ids);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String checkMyIncome(String uid) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The caller's uid is decrypted before sending, so it must be passed in encrypted
			// form.
			jsonObj.put("uid", DES.decryptDES(uid, DES_KEY));
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String addInterest(String sid, String interestId) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Combines the decrypted own uid with the sid and interestId given by the caller.
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			jsonObj.put("sid", sid);
			jsonObj.put("interestId", interestId);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String checkMyInterest() {
		try {
			JSONObject jsonObj = new JSONObject();
			// The only key is the decrypted own uid.
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String deleteInterest(String id, String sid,
			String interestId) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Same shape as addInterest, plus the record id.
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			jsonObj.put("id", id);
			jsonObj.put("sid", sid);
			jsonObj.put("interestId", interestId);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询用户关系：参数 uid user_Id follow_uid用户的follow_uid 查询用户关系(是否关注 )
	 */
	public static String queryUserIsFocus(String uid, String state) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The signed-in user's uid, as stored, goes under "uid", and the argument goes under
			// "follow_uid".
			jsonObj.put("uid", TuiXiangApplication.getInstance().getUserInfo()
					.getUid());
			jsonObj.put("follow_uid", uid);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 添加用户关注 参数：uid 用户Id followUid 关注用户Id state 关系状态
	 */
	public static String addUserFollow(String followUid, String state) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Both ids are decrypted, so followUid must arrive in encrypted form.
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			jsonObj.put("followUid",
					DES.decryptDES(followUid, DES_KEY));
			jsonObj.put("state", state);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 移除用户关注
	 */
	public static String removeUserFollow(String followUid) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Same two decrypted ids as addUserFollow, without a state.
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			jsonObj.put("followUid",
					DES.decryptDES(followUid, DES_KEY));
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用法： 作用：添加文章评论 参数：content:评论内容
	 */
	public static String articleComment(String content) {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = DES.encryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			jsonObj.put("articleId", "14891318");
			jsonObj.put("commentId", "");
			jsonObj.put("continueuid",
					DES.encryptDES("9174", DES_KEY));
			jsonObj.put("content", content);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 第三方渠道评论
	 * 
	 * @param jokesId
	 * @param content
	 * @param uid
	 *            评论者id
	 */
	public static String insertComment(String jokesId, String content,
			String uid) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("jokesId", jokesId); // 文章Id
			jsonObj.put("content", content); // 回复内容
			jsonObj.put("touserId", DES.encryptDES(uid, DES_KEY)); // 被评论者
																	// id
			jsonObj.put("userId", DES.encryptDES(uid, DES_KEY)); // 评论者id
			jsonObj.put("parentId", "a9e11d6c-1c2f-42cc-a0eb-1c33b6baa7aa"); // 评论唯一标识
			jsonObj.put("likenum", "0"); // 回复的添加赞的次数 1级别
			jsonObj.put("isflag", "0"); // 0 评论 1 回复
			jsonObj.put("key", "1"); // 1-段子
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 素材 参数：type:举报类型
	 */
	public static String checkReportMaterial(String type) {
		// A single result variable is set on both paths, so the null comes from the catch branch
		// and any other path returns the JSON string.
		String result;
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("type", type);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 举报接口 参数：uid： 举报人Id targetUid 被举报人Id type-举报类型 remark:举报备注 items ：
	 * 举报条数
	 */
	public static String report(String targetUid, String type, String remark,
			ArrayList<String> items) {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			// The reporter's uid comes from user info and the target's from the argument; both are
			// decrypted.
			jsonObj.put("uid", uid);
			jsonObj.put("targetUid",
					DES.decryptDES(targetUid, DES_KEY));
			jsonObj.put("type", type);
			jsonObj.put("remark", remark);

			// Items are copied in list order into a JSON array, so an empty list gives []. A null
			// list throws at size(), and the outer catch returns null.
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < items.size(); i++) {
				jsonArray.put(items.get(i));
			}
			// This inner try stops a failure to attach the array from dropping the body. In that
			// case the body is returned without "items".
			try {
				jsonObj.put("items", jsonArray);
			} catch (Exception e) {
			}
			return jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 举报评论接口 参数：uid： 举报人Id beReportId：被举报id type-举报类型 0-评论 remark:举报备注
	 * items ： 举报条数
	 */
	public static String reportComment(String beReportId, String remark,
			ArrayList<String> items) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Here the stored uid is sent without decryption, and type is fixed to "0".
			String uid = TuiXiangApplication.getInstance().getUserInfo()
					.getUid();
			jsonObj.put("uid", uid);
			jsonObj.put("beReportId", beReportId);
			jsonObj.put("type", "0");
			jsonObj.put("remark", remark);
			// Items are copied in order into a JSON array; a null list makes the whole method
			// return null.
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < items.size(); i++) {
				jsonArray.put(items.get(i));
			}
			try {
				jsonObj.put("items", jsonArray);
			} catch (Exception e) {
			}
			return jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 添加黑名单 uid 用户Id targetUid 被加入黑名单者Id type 类型
	 */
	public static String addBlackList(String targetUid, String type) {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			// Both uids are decrypted; the target must be passed encrypted.
			jsonObj.put("uid", uid);
			jsonObj.put("targetUid",
					DES.decryptDES(targetUid, DES_KEY));
			jsonObj.put("type", type);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 取消黑名单 参数： uid 用户Id targetUid 加入黑名单的target Uid
	 */
	public static String cancelBlackList(String targetUid) {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			// targetUid is sent as passed, while addBlackList decrypts it, so callers hand the two
			// methods different forms of the id.
			jsonObj.put("targetUid", targetUid);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询自定义的频道 用法：userId,deviceId
	 */
	public static String queryChannel(String uid) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The uid goes under "userId" exactly as passed, together with the device id.
			jsonObj.put("userId", uid);
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 保存自定义频道 用法：uid、data、deviceId
	 */
	public static String saveChannel(String uid, String data) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The same kind of request as queryChannel, but the uid key here is "uid", not
			// "userId".
			jsonObj.put("uid", uid);
			jsonObj.put("data", data);
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询列表 用法： 参数：sid,page:页码，pagenum:每页条数,queryTime:查询时间
	 */
	public static String queryContentList(Context context,final String sid,final int page,final int pagenum,final String queryTime) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The uid is looked up in preferences with default ""; an empty value falls back to
			// the user-info uid.
			String uid = SharedPrefsUtils.getValue(context,"TUIXIANG_UID","");
			if (uid.equals("")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			// A null uid leaves out the "userId" key instead of failing, so the body is still
			// built for a user who is not signed in.
			if (uid != null) {
				jsonObj.put("userId",uid);
			}
			jsonObj.put("sid",sid);
			// page and pagenum are ints and serialize as JSON numbers. sid and queryTime pass
			// through unchanged.
			jsonObj.put("page",page);
			jsonObj.put("pagenum",pagenum);
			jsonObj.put("queryTime",queryTime);
			jsonObj.put("deviceId",TuiXiangApplication.getDeviceId);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询推荐文章 参数：uid、page、pagesize page 第几页 pagesize每页几条
	 */
	public static String queryRecommendList(int page,int pagesize) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The stored uid is sent as "userId", and user info must be set.
			String uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			jsonObj.put("userId", uid);
			// The ints are turned into strings, so page 2 serializes as "2". The size key is
			// "pagenum", not "pagesize".
			jsonObj.put("page", String.valueOf(page));
			jsonObj.put("pagenum", String.valueOf(pagesize));
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询开屏广告
	 */
	public static String queryOpenAd() {
		String result;
		try {
			// No fields are added, so the result is the empty object string {}.
			JSONObject jsonObj = new JSONObject();
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 查询开屏广告
	 */
	public static String queryOpenAdS() {
		String result;
		try {
			JSONObject jsonObj = new JSONObject();
			// The body's only key is the application's device id.
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 查询详情 用法：taskid,sid,hardadvid,networkType,shareid,parentid,isandroid,type
	 */
	public static String queryContentDetail(String taskid, String sid,
			String hardadvid, String networkType, String shareid,
			String parentid, String isandroid, String type) {
		String result;
		try {
			JSONObject jsonObj = new JSONObject();
			// The stored uid is put first; the other eight values pass through as given, and any
			// null argument leaves its key out.
			jsonObj.put("uid",
					TuiXiangApplication.getInstance().getUserInfo().getUid());
			jsonObj.put("taskid", taskid);
			jsonObj.put("sid", sid);
			jsonObj.put("hardadvid", hardadvid);
			jsonObj.put("networkType", networkType);
			jsonObj.put("shareid", shareid);
			jsonObj.put("parentid", parentid);
			jsonObj.put("isandroid", isandroid);
			jsonObj.put("type", type);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 查询段子详情：id
	 */
	public static String queryDuanziDetail(Context context,String id) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The uid is looked up in preferences, then in user info. A null result is not
			// replaced here; putting null simply leaves "userId" out.
			String uid = SharedPrefsUtils.getValue(context, "TUIXIANG_UID","");
			if (uid.equals("")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			jsonObj.put("userId", uid);
			jsonObj.put("id", id);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询内容关联和随机
	 */
	public static String queryContentRelationRandom(String id,String type,String openId) {
		String result;
		try {
			JSONObject jsonObj = new JSONObject();
			// Every value comes from the arguments; a null one leaves its key out.
			jsonObj.put("id", id);
			jsonObj.put("type", type);
			jsonObj.put("openId", openId);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 用法： 作用：添加文章评论 参数：articleId：文章Id commentId:回复评论的Id 0:代表直接回复文章 content:评论内容
	 */
	public static String addComment(Context context,String articleId,String commentId,String continueuid,String content,String lng,String lat,String picture,String address,String validateCode) 
	{
		String result;
		try 
		{
			JSONObject jsonObj = new JSONObject();
			// The uid is found in three steps: preferences (default ""), then the user-info uid,
			// then the encryption of "1" when both are missing. For example, with empty
			// preferences and no user uid, "uid" becomes encryptDES("1").
			String uid = SharedPrefsUtils.getValue(context,"TUIXIANG_UID","");
			if (uid.equals("")){
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid == null){
				uid = DES.encryptDES("1", DES_KEY);
			}
			jsonObj.put("uid", uid);
			jsonObj.put("articleId", articleId);
			jsonObj.put("commentId", commentId);
			jsonObj.put("continueuid", continueuid == null || continueuid.equals("0") ? DES.encryptDES(continueuid, DES_KEY) : continueuid);
			jsonObj.put("content", content);
			jsonObj.put("lng", lng);
			jsonObj.put("lat", lat);
			jsonObj.put("picture", picture);
			jsonObj.put("address", address);
			jsonObj.put("validateCode", validateCode);
			result = jsonObj.toString();
		} catch (Exception e) 
		{
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 文章评论点赞功能 用法： 作用：文章评论点赞 参数：commentId：评论Id comorcon:评论或者回复 0回复1评论
	 */
	public static String articleCommentPraise(Context context, String commentId, String comorcon) {
		String result;
		try {
			JSONObject jsonObj = new JSONObject();
			// Same three-step uid lookup as addComment: preferences, then user info, then
			// encryptDES("1").
			String uid = SharedPrefsUtils.getValue(context, "TUIXIANG_UID", "");
			if (uid.equals("")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid == null) {
				uid = DES.encryptDES("1", DES_KEY);
			}
			jsonObj.put("uid", uid);
			jsonObj.put("commentId", commentId);
			jsonObj.put("comorcon", comorcon);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 删除评论功能 whereIsDelete 1、文章删除评论、2、文章删除回复
	 * 3、图片删除评论、4、图片删除回复 5、段子删除评论、6、段子删除回复
	 * 7、其他频道主题删除评论、8、其他频道主题删除回复
	 */
	public static String deleteComment(Context context, String whereIsDelete,String id) 
	{
		String result;
		try 
		{
			JSONObject jsonObj = new JSONObject();
			// Same three-step uid lookup. whereIsDelete picks the kind of item to delete, as
			// listed in the method's comment.
			String uid = SharedPrefsUtils.getValue(context,"TUIXIANG_UID","");
			if (uid.equals("")){
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid == null){
				uid = DES.encryptDES("1", DES_KEY);
			}
			jsonObj.put("uid", uid);
			jsonObj.put("whereIsDelete", whereIsDelete);
			jsonObj.put("id", id);
			result = jsonObj.toString();
		} catch (Exception e) 
		{
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 第三方评论点赞功能 参数：commentId：评论Id
	 */
	public static String otherChannelCommentPraise(Context context,
			String commentId, String biaoname) {
		String result;
		try {
			JSONObject jsonObj = new JSONObject();
			// Same uid lookup, but the key is "userId" instead of "uid".
			String uid = SharedPrefsUtils.getValue(context,
					"TUIXIANG_UID", "");

			if (uid.equals("")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}

			if (uid == null) {
				uid = DES.encryptDES("1", DES_KEY);
			}

			jsonObj.put("userId", uid);
			jsonObj.put("commentId", commentId);
			jsonObj.put("biaoname", biaoname);

			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 文章点赞功能 用法： 作用：文章点赞 参数：articleId 文章Id status 状态
	 */
	public static String articlePraise(Context context, String articleId,
			String status) {
		String result;
		try {
			JSONObject jsonObj = new JSONObject();
			// Same three-step uid lookup; articleId and status pass through.
			String uid = SharedPrefsUtils.getValue(context,
					"TUIXIANG_UID", "");
			if (uid.equals("")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid == null) {
				uid = DES.encryptDES("1", DES_KEY);
			}
			jsonObj.put("uid", uid);
			jsonObj.put("articleId", articleId);
			jsonObj.put("status", status);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 段子赞功能 用法： uid 用户Id jokesId 段子Id logtype 点赞 或 踩 0 踩 1 点赞
	 */
	public static String duanziPraise(Context context, String jokesId,
			String logtype) {
		String result;
		try {
			JSONObject jsonObj = new JSONObject();
			// Same uid lookup, sent under "userId".
			String uid = SharedPrefsUtils.getValue(context,
					"TUIXIANG_UID", "");
			if (uid.equals("")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid == null) {
				uid = DES.encryptDES("1", DES_KEY);
			}
			jsonObj.put("userId", uid);
			jsonObj.put("jokesId", jokesId);
			jsonObj.put("logtype", logtype);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 图片赞功能 用法： uid 用户Id jokesId 内容Id logtype 点赞 或 踩 0 踩 1 点赞
	 */
	public static String imageNewsPraise(Context context, String jokesId,
			String logtype) {
		String result;
		try {
			JSONObject jsonObj = new JSONObject();
			// Same uid lookup. The arguments are renamed on the way: jokesId goes out as
			// "contentId" and logtype as "type".
			String uid = SharedPrefsUtils.getValue(context,
					"TUIXIANG_UID", "");
			if (uid.equals("")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid == null) {
				uid = DES.encryptDES("1", DES_KEY);
			}
			jsonObj.put("uid", uid);
			jsonObj.put("contentId", jokesId);
			jsonObj.put("type", logtype);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 文章评论列表 用法： 作用：获取文章评论列表 参数：articleId：文章Id，page:页码,pagesize:每页几条,paixu:0-时间序列
	 * 1-赞量序列
	 */
	public static String queryAricleComment(Context context, String articleId,
			String page, String pagesize, String paixu) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Same three-step uid lookup, ending in encryptDES("1") when no uid is known.
			String uid = SharedPrefsUtils.getValue(context,
					"TUIXIANG_UID", "");
			if (uid.equals("")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid == null) {
				uid = DES.encryptDES("1", DES_KEY);
			}
			jsonObj.put("uid", uid);
			jsonObj.put("articleId", articleId);
			jsonObj.put("page", page);
			jsonObj.put("pagesize", pagesize);
			// The paging and ordering values stay strings. The size key here is lowercase
			// "pagesize".
			jsonObj.put("paixu", paixu);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询第三方频道 jokestype 1-段子 2-真实感情 3-野史秘闻 4-怪闻异事 5-八卦爆料 6-古今趣闻 page pagenum
	 */
	public static String queryOtherChannelist(Context context,
			String queryTime, String jokestype, String page, String pagenum) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Same three-step uid lookup, sent under "userId".
			String uid = SharedPrefsUtils.getValue(context,
					"TUIXIANG_UID", "");
			if (uid.equals("")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid == null) {
				uid = DES.encryptDES("1", DES_KEY);
			}
			jsonObj.put("userId", uid);
			jsonObj.put("jokestype", jokestype);
			jsonObj.put("page", page);
			jsonObj.put("pagenum", pagenum);
			// The current time is formatted on every call, even when a queryTime is supplied and
			// the formatted value goes unused.
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A null or empty queryTime is replaced by the current local time in the pattern
			// yyyy-MM-dd HH:mm:ss. Any other value is sent unchanged.
			jsonObj.put("queryTime", queryTime != null && !queryTime.equals("") ? queryTime : df.format(date));
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 添加第三方评论 参数：userId用户Id jokesId文章Id content评论内容 touserId 被评论用户Id无被评论者则填写0
	 * parentId评论唯一标识 likenum 0 isflag 0为评论 1为回复: key 1-段子 2-真实感情 3-野史秘闻
	 * 4-怪闻异事 5-八卦爆料 6-古今趣闻 lng 经度 lat 纬度 picture 图片地址 address 地址
	 */
	public static String addOtherChannelComment(Context context,
			String jokesId, String content, String touserId, String parentId,
			String likenum, String isflag, String key, String lng, String lat,
			String picture, String address) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Same three-step uid lookup, sent under "userId".
			String uid = SharedPrefsUtils.getValue(context,
					"TUIXIANG_UID", "");
			if (uid.equals("")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid == null) {
				uid = DES.encryptDES("1", DES_KEY);
			}
			jsonObj.put("userId", uid);
			jsonObj.put("jokesId", jokesId); // 文章Id
			jsonObj.put("content", content); // 回复内容
			jsonObj.put("touserId", touserId == null || touserId.equals("0") ? DES
					.encryptDES(touserId, DES_KEY) : touserId); // 被评论者
																// id
			jsonObj.put("parentId", parentId); // 评论唯一标识
			// likenum, isflag and key are taken from the caller here instead of being fixed.
			jsonObj.put("likenum", likenum); // 回复的添加赞的次数
			jsonObj.put("isflag", isflag); // 0 评论 1 回复
			jsonObj.put("key", key); // 文章类型 1-段子 2-真实感情 3-野史秘闻 4-怪闻异事 5-八卦爆料 6-古今趣闻
			jsonObj.put("lng", lng);
			jsonObj.put("lat", lat);
			jsonObj.put("picture", picture);
			jsonObj.put("address", address);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 第三方频道评论列表 参数：uid用户Id jokesId文章Id page pagesize paixu
	 */
	public static String queryOtherChannelCommentList(Context context,
			String jokesId, String page, String pagesize, String paixu) {
		try {
			JSONObject jsonObj = new JSONObject();
			// In this method the preferences default is "0" rather than "", so "0" is the value
			// that triggers the user-info fallback.
			String uid = SharedPrefsUtils.getValue(context,
					"TUIXIANG_UID", "0");
			if (uid.equals("0")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid == null) {
				uid = DES.encryptDES("1", DES_KEY);
			}
			jsonObj.put("uid", uid);
			jsonObj.put("jokesId", jokesId);
			jsonObj.put("page", page);
			jsonObj.put("pagesize", pagesize);
			jsonObj.put("paixu", paixu);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 第三方频道赞 参数：uid用户Id jokesId文章Id logtype,点赞 或 踩 0 踩 1 点赞
	 */
	public static String praiseOtherChannel(Context context, String jokesId,
			String logtype) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Same "0"-default lookup as queryOtherChannelCommentList, then encryptDES("1") when
			// no uid is found.
			String uid = SharedPrefsUtils.getValue(context,
					"TUIXIANG_UID", "0");
			if (uid.equals("0")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid == null) {
				uid = DES.encryptDES("1", DES_KEY);
			}
			jsonObj.put("uid", uid);
			jsonObj.put("jokesId", jokesId);
			jsonObj.put("logtype", logtype);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询新闻专题
	 */
	public static String queryNewsSpecial(String specialId) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The special id is the only key.
			jsonObj.put("specialId", specialId);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询今日任务
	 */
	public static String checTodayTask(Context context) {
		try {
			JSONObject jsonObj = new JSONObject();
			// A null user uid is replaced by the plain string "1", not encrypted, while a present
			// uid is decrypted. showFourTask instead encrypts "1" and leaves a present uid
			// unchanged.
			String uid = TuiXiangApplication.getInstance().getUserInfo()
					.getUid();
			if (uid == null) {
				uid = "1";
			} else {
				uid = DES.decryptDES(uid, DES_KEY);
			}
			jsonObj.put("uid", uid);
			jsonObj.put("bossid ", 3);
			jsonObj.put("parentuid ", 10901);
			// The version name and version code come from Utility; the code is turned into a
			// string before both are encrypted.
			jsonObj.put("versionName",
					DES.encryptDES(Utility.getVersion(context),
							DES_KEY));
			jsonObj.put("versionCode",
					DES.encryptDES(String.valueOf(Utility.appVersion(context)),
							DES_KEY));
			jsonObj.put("clientType", "0");
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询黑名单列表
	 */
	public static String checkBlackList(String page, String pageSize) {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = DES.decryptDES(TuiXiangApplication.getInstance()
					.getUserInfo().getUid(), DES_KEY);
			jsonObj.put("uid", uid);
			jsonObj.put("page", page);
			// The size key here is lowercase "pagesize", while the caller's parameter is pageSize.
			jsonObj.put("pagesize", pageSize);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 手机验证码注册、登录
	 */

	public static String checkPhoneRegister(String phone, String code,
			String telPwd, String deviceId, String address, String bossId,
			String parentUid) {
		// The object is created outside the try, and only JSONException is caught at the outer
		// level.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("phone", phone); // 手机号
			jsonObj.put("code", code); // 验证码
			// This inner try guards only the encrypted fields. If encryption fails, the fields not
			// yet added are left out and the body is still returned: a failure on bossId keeps
			// telPwd but drops bossId and parentUid.
			try {
				jsonObj.put("telPwd", DES.encryptDES(telPwd, DES_KEY)); // 密码
				jsonObj.put("bossId",
						DES.encryptDES(bossId, DES_KEY)); // bossId
				jsonObj.put("parentUid",
						DES.encryptDES(parentUid, DES_KEY)); // parentUid
			} catch (Exception e) {
				e.printStackTrace();
			}
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			jsonObj.put("address", address);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用户在新手教程处输入邀请码
	 */
	public static String checkInviteCode(String versionName,
			String versionCode, String voiceCode, String inviteCode) {
		JSONObject jsonObj = new JSONObject();
		String result;
		// The uid is read outside the try, so missing user info makes an exception leave the
		// method instead of a null return.
		String uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
		try {
			jsonObj.put("uid", uid);
			// Version name and code arrive as strings and are encrypted; clientType is the number
			// 0.
			jsonObj.put("versionName",
					DES.encryptDES(versionName, DES_KEY));
			jsonObj.put("versionCode",
					DES.encryptDES(versionCode, DES_KEY));
			jsonObj.put("clientType", 0);
			jsonObj.put("voiceCode", voiceCode);
			jsonObj.put("inviteCode", inviteCode);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 发送邮件接口
	 */

	public static String sendTuiXiangMail(String email) {
		JSONObject jsonObj = new JSONObject();
		String result;
		try {
			// The only key is the email.
			jsonObj.put("email", email);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 检测推享邮箱唯一接口
	 */

	public static String checkMailOnly(String email) {
		JSONObject jsonObj = new JSONObject();
		String result;
		try {
			// The same single email key as sendTuiXiangMail.
			jsonObj.put("email", email);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;

	}

	/**
	 * 设置推享账号
	 */

	public static String setTuiXiangAccount(String account, String email,
			String code, String txPwd, String deviceId, String address) {
		JSONObject jsonObj = new JSONObject();
		String result;
		// The uid is read outside the try, as in checkInviteCode, so user info must be set or the
		// call throws.
		String uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
		try {
			jsonObj.put("uid", uid);
			jsonObj.put("account", account);
			jsonObj.put("email", email);
			jsonObj.put("code", code);
			// The password is encrypted; a failure there makes the whole body null.
			jsonObj.put("txPwd", DES.encryptDES(txPwd, DES_KEY));
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			jsonObj.put("address", address);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;

	}

	/**
	 * 用户推享账号登录
	 */

	public static String checkTuiXiangAccount(String account, String txPwd,
			String deviceId, String address) {
		JSONObject jsonObj = new JSONObject();
		String result;
		try {
			jsonObj.put("account", account);
			// The password is encrypted; if that fails, the catch returns null and no body is
			// built without it.
			jsonObj.put("txPwd", DES.encryptDES(txPwd, DES_KEY));
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			jsonObj.put("address", address);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;

	}

	/**
	 * 发送短信验证码
	 */

	public static String checkPhoneCode(String phone) {
		JSONObject jsonObj = new JSONObject();
		String result;
		// Only JSONException is caught here; the phone number is the sole key.
		try {
			jsonObj.put("phone", phone);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;

	}

	/**
	 * 忘记推享密码
	 */

	public static String checkResetTuiXiangPWD(String email, String code,
			String accountPwd, String bossId, String parentUid,
			String deviceId, String address) {

		JSONObject jsonObj = new JSONObject();
		String result;
		try {
			jsonObj.put("email", email);
			jsonObj.put("code", code);
			// Password, bossId and parentUid are encrypted in one try. Any failure drops the whole
			// body, unlike checkPhoneRegister, which keeps the plain fields.
			jsonObj.put("accountPwd",
					DES.encryptDES(accountPwd, DES_KEY));
			jsonObj.put("bossId", DES.encryptDES(bossId, DES_KEY));
			jsonObj.put("parentUid",
					DES.encryptDES(parentUid, DES_KEY));
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			jsonObj.put("address", address);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;

	}

	/**
	 * 更改手机端昵称，头像
	 */

	public static String checkNickNameAndHead(String uid, String telImg,
			String telNickname, String tel) {
		JSONObject jsonObj = new JSONObject();
		String result;
		try {
			// Every value comes from the arguments; the uid is not decrypted.
			jsonObj.put("uid", uid);
			jsonObj.put("telImg", telImg);
			jsonObj.put("telNickname", telNickname);
			jsonObj.put("tel", tel);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;

	}

	/**
	 * 手机号码登录 tel telPwd
	 */
	public static String phoneLogin(String tel, String telPwd,
			String deviceId, String address) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("tel", tel);
			// The inner try means a failed password encryption still returns a body without
			// "telPwd".
			try {
				jsonObj.put("telPwd", DES.encryptDES(telPwd, DES_KEY));
			} catch (Exception e) {
				e.printStackTrace();
			}
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			jsonObj.put("address", address);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 添加我的兴趣
	 */

	public static String addMyInsert(String uid, String inserestId) {

		JSONObject jsonObj = new JSONObject();
		String result;
		try {
			// The parameter inserestId is sent under the key "interestId".
			jsonObj.put("uid", uid);
			jsonObj.put("interestId", inserestId);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 取消我的兴趣
	 */

	public static String cancelMyInsert(String id, String uid, String interestId) {
		JSONObject jsonObj = new JSONObject();
		String result;
		try {
			// Every value comes from the arguments.
			jsonObj.put("id", id);
			jsonObj.put("uid", uid);
			jsonObj.put("interestId", interestId);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 查询我的兴趣
	 */
	@SuppressLint("NewApi")
	public static String getMyInterest(String uid) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The uid as passed is the only key.
			jsonObj.put("uid", uid);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询任务列表 参数：uid version (获取版本号)
	 */
	public static String queryTaskList(Context mContext) {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = TuiXiangApplication.getInstance().getUserInfo()
					.getUid();
			// A null uid becomes plain "1"; otherwise the uid is decrypted, as in checTodayTask.
			if (uid == null) {
				uid = "1";
			} else {
				uid = DES.decryptDES(uid, DES_KEY);
			}
			jsonObj.put("uid", uid);
			// Page and size are the fixed strings "1" and "25", so at most the first 25 tasks can
			// be requested.
			jsonObj.put("page", "1");
			jsonObj.put("pagesize", "25");
			jsonObj.put("versionName",
					DES.encryptDES(Utility.getVersion(mContext),
							DES_KEY));
			jsonObj.put("versionCode",
					DES.encryptDES(String.valueOf(Utility.appVersion(mContext)),
							DES_KEY));
			jsonObj.put("clientType", "0");
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询前四个任务接口 参数：uid
	 */
	public static String showFourTask(Context context) {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = TuiXiangApplication.getInstance().getUserInfo()
					.getUid();
			// A missing uid is replaced by the encryption of "1". A present uid is sent as stored,
			// without decryption.
			if (uid == null) {
				uid = DES.encryptDES("1", DES_KEY);
			}
			jsonObj.put("uid", uid);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询邀请人接口 接口描述：填写邀请码之后，查询邀请人
	 */

	public static String invitationRelationship(Context context) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The uid is found in preferences (default "0"), then in user info, then falls back to
			// encryptDES("1").
			String uid = SharedPrefsUtils.getValue(context,
					"TUIXIANG_UID", "0");
			if (uid.equals("0")) {
				uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			}
			if (uid == null) {
				uid = DES.encryptDES("1", DES_KEY);
			}
			// The same uid value goes into both parentId and authorizeId. bossId is the fixed
			// number 33 and authorizeType the fixed string "WX".
			jsonObj.put("parentId", uid);
			jsonObj.put("bossId", 33);// bossId
			jsonObj.put("authorizeType", "WX");// 授权类型
			jsonObj.put("authorizeId", uid);// 授权类型的值
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 文章排行列表接口 参数：type 排行类型 currPage 页码 pageSize 每页条数
	 */
	public static String rankArticlelList(Context context, int type,
			int currPage, int pageSize) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The rank type and paging values are ints and serialize as JSON numbers.
			jsonObj.put("rank_type", type);
			jsonObj.put("page", currPage);
			jsonObj.put("pageSize", pageSize);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/***************************** 我的界面需要的数据接口 *******************************/
	/**
	 * 获取消息选项
	 */
	public static String getMyMessageOption(String item) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The option name is the only key.
			jsonObj.put("item", item);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取地区数据 level 级别 pid 上级Id
	 */
	public static String getMyMessageAreas(String level, String pid) {
		try {
			JSONObject jsonObj = new JSONObject();
			// level and pid pass through as strings.
			jsonObj.put("level", level);
			jsonObj.put("pid", pid);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 更改收益开关的接口
	 */
	public static String alterIncomeSwitch(String personalIncome) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The stored uid is sent without decryption, with the switch value as given.
			String uid = TuiXiangApplication.getInstance().getUserInfo()
					.getUid();
			jsonObj.put("uid", uid);
			jsonObj.put("personalIncome", personalIncome);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取最新版本接口 type 安卓0 苹果1
	 */
	public static String checkAppVersion(String type, String version,
			String code) {
		try {
			JSONObject jsonObj = new JSONObject();
			TuiXiangApplication.getInstance().getUserInfo().getUid();
			jsonObj.put("type", type);
			// The platform type is sent plain, while the version and code are encrypted.
			jsonObj.put("version", DES.encryptDES(version, DES_KEY));
			jsonObj.put("code", DES.encryptDES(code, DES_KEY));
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 话费中心接口 拨打电话:cashPhone 充值金额:money 联系电话:contactPhone QQ:qq
	 */
	public static String chargeTel(String uid, String cashPhone, String money,
			String contactPhone, String qq) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The uid is sent as passed. The other fields are added only when non-null, so an
			// empty request carries just "uid".
			jsonObj.put("uid", uid);
			if (cashPhone != null) {
				jsonObj.put("cashPhone", cashPhone);
			}
			if (money != null) {
				jsonObj.put("money", money);
			}
			if (contactPhone != null) {
				jsonObj.put("contactPhone", contactPhone);
			}
			if (qq != null) {
				jsonObj.put("qq", qq);
			}
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询话费中心提现列表
	 */
	public static String getChargeList(String uid, String page, String pagenum) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Paging uses the key "pagenum" here.
			jsonObj.put("uid", uid);
			jsonObj.put("page", page);
			jsonObj.put("pagenum", pagenum);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 新闻搜索
	 */
	public static String searchNews(String keyword,String page, String pagesize) {
		String result;
		try {
			JSONObject jsonObj = new JSONObject();
			// The keyword and paging values pass through unchanged.
			jsonObj.put("keyword", keyword);	
			jsonObj.put("page", page);
			jsonObj.put("pagesize", pagesize);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 获取支付宝提现
	 */
	public static String getChargeAlipay(String uid, String userAccount,
			String money, String code, String phone) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Every value passes through as a string, including money.
			jsonObj.put("uid", uid);
			jsonObj.put("userAccount", userAccount);
			jsonObj.put("money", money);
			jsonObj.put("code", code);
			jsonObj.put("phone", phone);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取微信提现
	 */
	public static String getChargeWeChat(String uid, String weixaccount,
			String money, String code, String phone) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("uid", uid);
			// The same shape as getChargeAlipay, with the account under "weixaccount".
			jsonObj.put("weixaccount", weixaccount);
			jsonObj.put("money", money);
			jsonObj.put("code", code);
			jsonObj.put("phone", phone);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取更换主页背景图片列表
	 */
	public static String getPsernalBgList(String page, String pageSize) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Only paging values; no user id is sent.
			jsonObj.put("page", page);
			jsonObj.put("pageSize", pageSize);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 修改字体大小接口 style 字体大小
	 */
	public static String checkFontSize(String style) {
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = TuiXiangApplication.getInstance().getUserInfo()
					.getUid();
			// The stored uid and the style string make up the body.
			jsonObj.put("uid", uid);
			jsonObj.put("style", style);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 绑定授权 参数 说明： uid 用户Id authorizeId
	 * 第三方授权Id type 类型 (微信，QQ，新浪...) nickName 昵称 imgUrl 图片url sex 性别 city 城市
	 * province 省份 deviceId 设备唯一标识 address 地址位置信息
	 */
	public static String getRegister(String uid, String authorizeId,
			String type, String nickName, String imgUrl, String sex,
			String city, String province, String deviceId, String address) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("uid", uid);
			// Only the authorize id is encrypted. The profile fields below are left out when null,
			// and the device id comes from the application rather than the arguments.
			jsonObj.put("authorizeId",
					DES.encryptDES(authorizeId, DES_KEY));// 新浪微博授权用户Id/或者QQ/或者微信
			jsonObj.put("type", type);// 平台类型
			if (nickName != null) {
				jsonObj.put("nickName", nickName); // 用户昵称
			}
			if (imgUrl != null) {
				jsonObj.put("imgUrl", imgUrl); // 用户头像
			}
			if (sex != null) {
				jsonObj.put("sex", sex); // 用户性别
			}
			if (city != null) {
				jsonObj.put("city", city); // 城市
			}
			if (province != null) {
				jsonObj.put("province", province); // 省份
			}
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			if (address != null) {
				jsonObj.put("address", address);// 获取地址位置
			}
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解除授权 删除关联的第三方平台(微信/新浪...) 参数 说明： uid
	 * 用户Id authorizeId 第三方授权Id type 类型 (微信，QQ，新浪...)
	 */
	public static String unBindAutor(String uid, String authorizeId,
			String type, String deviceId, String address) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("uid", uid);
			// Here authorizeId is sent plain, while getRegister encrypts it.
			jsonObj.put("authorizeId", authorizeId);// 新浪微博授权用户Id/或者QQ/或者微信
			jsonObj.put("type", type);// 平台类型
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			if (address != null) {
				jsonObj.put("address", address);// 获取地址位置
			}
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 绑定手机 参数 说明： uid
	 * 用户Id phone 手机号码 code 短信验证码/邮箱验证码 telPwd 密码 bossId
	 * parentUid 上级Id
	 */
	public static String BindPhone(String uid, String phone, String code,
			String telPwd, String bossId, String parentUid, String deviceId,
			String address) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("uid", uid);
			jsonObj.put("phone", phone);
			jsonObj.put("code", code);
			// The password is encrypted unconditionally. bossId and parentUid are encrypted and
			// added only when non-null.
			jsonObj.put("telPwd", DES.encryptDES(telPwd, DES_KEY));
			if (bossId != null) {
				jsonObj.put("bossId",
						DES.encryptDES(bossId, DES_KEY));
			}
			if (parentUid != null) {
				jsonObj.put("parentUid",
						DES.encryptDES(parentUid, DES_KEY));
			}
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			if (address != null) {
				jsonObj.put("address", address);// 获取地址位置
			}
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解除电话绑定 删除关联的电话/ 参数 说明： uid 用户Id tel
	 * 电话号码/邮箱号
	 */
	public static String unBindPhone(String uid, String tel) {
		try {
			JSONObject jsonObj = new JSONObject();
			// Both values pass through unchanged.
			jsonObj.put("uid", uid);
			jsonObj.put("tel", tel);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询任务的状态（是否完成签到或完成任务） 参数：uid(用户Id) flatType
	 * taskid 任务ID 参数：movement(开启全民任务状态执行动作)
	 * 
	 * @param taskid
	 *            任务Id
	 */
	public static String collectTask(String flatType, String taskid,
			String movement, String title, String bossid, String operateuid) {
		String result = null;
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = TuiXiangApplication.getInstance().getUserInfo()
					.getUid();
			// With no user uid, no body is built and the method returns null.
			if (uid != null) {
				jsonObj.put("uid", uid);
				// flatType comes from the platform record, so that record must be set whenever a
				// uid exists.
				jsonObj.put("flatType", TuiXiangApplication.getInstance()
						.getPlatForms().getPartform());
				jsonObj.put("taskid", taskid);
				jsonObj.put("movement", movement);
				jsonObj.put("title", title);
				// bossid is the encryption of the fixed string "3", and operateuid repeats the
				// same uid as "uid".
				jsonObj.put("bossid", DES.encryptDES("3", DES_KEY));
				jsonObj.put("operateuid", uid);
				result = jsonObj.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * ********************************* 后台日志跟踪接口
	 * ********************************
	 */
	/**
	 * @param mContext
	 * @param accessNodeCurrentName
	 *            :接入节点当前名称
	 * @param accessNodeCurrentNum
	 *            :接入节点当前编码
	 * @param accessNodeParentName
	 *            :接入节点父名称
	 * @param accessNodeParentNum
	 *            :接入节点父编码
	 * @param accessNodePreName
	 *            :接入上一个节点名称
	 * @param accessNodePreNum
	 *            :接入上一个节点编码
	 * @param accessTime
	 *            :接入时间
	 * @param currentReadArticleId
	 *            :当前请求文章最后ID
	 * @param currentReponseRsult
	 *            :当前请求结果代码
	 * @param currentReponseRsultDesc
	 *            :当前返回描述
	 * @param currentReadArticleType
	 *            :当前文章类型
	 * @param pageLoadOverTime
	 *            :页面加载时间
	 * @param remarkOne
	 *            :备注一，含"-"时传0
	 * @param remarkTwo
	 *            :备注二，含"-"时传0
	 * @param remarkThree
	 *            :备注三，含"-"时传0
	 * @param remarkFour
	 *            :备注四，含"-"时传0
	 */
	public static String traceAppLog(Context mContext,
			String accessNodeCurrentName, String accessNodeCurrentNum,
			String accessNodeParentName, String accessNodeParentNum,
			String accessNodePreName, String accessNodePreNum,
			String accessTime, String currentReadArticleId,
			String currentReponseRsult, String pageLoadOverTime,
			String currentReponseRsultDesc, String currentReadArticleType,
			String remarkOne, String remarkTwo, String remarkThree,
			String remarkFour) {
		// location(null) is called on the application's location object before its city, province
		// and address are read further down.
		TuiXiangApplication.getInstance().getLocation().location(null);
		try {
			JSONObject jsonObj = new JSONObject();
			String uid = TuiXiangApplication.getInstance().getUserInfo()
					.getUid();
			// A missing user uid is replaced by the encryption of "0".
			if (uid != null) {
				jsonObj.put("userId", uid);
			} else {
				jsonObj.put("userId", DES.encryptDES("0", DES_KEY));
			}
			// Each nullable node, time and result argument is replaced by "" so its key is always
			// present.
			jsonObj.put(
					"accessNodeCurrentName",
					accessNodeCurrentName == null ? "" : accessNodeCurrentName);
			jsonObj.put("accessNodeCurrentNum",
					accessNodeCurrentNum == null ? "" : accessNodeCurrentNum);
			jsonObj.put("accessNodeParentName",
					accessNodeParentName == null ? "" : accessNodeParentName);
			jsonObj.put("accessNodeParentNum",
					accessNodeParentNum == null ? "" : accessNodeParentNum);
			jsonObj.put("accessNodePreName",
					accessNodePreName == null ? "" : accessNodePreName);
			jsonObj.put("accessNodePreNum",
					accessNodePreNum == null ? "" : accessNodePreNum);
			jsonObj.put("accessTime", accessTime == null ? "" : accessTime);
			jsonObj.put("currentReadArticleId",
					currentReadArticleId == null ? "" : currentReadArticleId);
			jsonObj.put("currentReponseRsult",
					currentReponseRsult == null ? "" : currentReponseRsult);
			// leavePattern and userOperateType are fixed at 1.
			jsonObj.put("leavePattern", 1);
			jsonObj.put("userOperateType", 1);
			jsonObj.put(
					"currentReponseRsultDesc",
					currentReponseRsultDesc == null ? ""
							: currentReponseRsultDesc);
			jsonObj.put("currentReadArticleType",
					currentReadArticleType == null ? ""
							: currentReadArticleType);
			jsonObj.put("pageLoadOverTime",
					pageLoadOverTime == null ? "" : pageLoadOverTime);
			// Network type, MAC, MEID and the location strings are gathered at call time from
			// Utility and the location object.
			jsonObj.put("clientNetworkType", Utility.getNetState(mContext));
			jsonObj.put("phoneMac", Utility.getLocalMacAddress(mContext));
			jsonObj.put("phoneMeid", Utility.getphoneMeid(mContext));
			jsonObj.put("clientCity", TuiXiangApplication.getInstance()
					.getLocation().getCity());
			jsonObj.put("clientProvince", TuiXiangApplication.getInstance()
					.getLocation().getProvince());
			jsonObj.put("clientSpecificLocation", TuiXiangApplication
					.getInstance().getLocation().getAddrStr());
			jsonObj.put("leavePageTime", Utility.getNowTime());
			// The third-party id and login type come from user info, with null turned into "".
			// User info is fetched again for each read.
			jsonObj.put("userThirdId", TuiXiangApplication.getInstance()
					.getUserInfo().getAuthorizeId() == null ? ""
					: TuiXiangApplication.getInstance().getUserInfo()
							.getAuthorizeId());
			jsonObj.put(
					"userThirdLoginType",
					TuiXiangApplication.getInstance().getUserInfo().getType() == null ? ""
							: TuiXiangApplication.getInstance().getUserInfo()
									.getType());
			jsonObj.put("clientAccessIp", Utility.getLocalIpAddress());
			// The baseband key is filled from Build.VERSION.INCREMENTAL, and both phoneOsversion
			// and phoneUiversion carry Build.VERSION.RELEASE.
			jsonObj.put("phoneBaseband", android.os.Build.VERSION.INCREMENTAL);
			// The phoneImei key is filled with the application's device id.
			jsonObj.put("phoneImei", TuiXiangApplication.getDeviceId);
			jsonObj.put("phoneKernelVersion", Utility.getKernelVersion());
			jsonObj.put("phoneOsversion", android.os.Build.VERSION.RELEASE);
			jsonObj.put("phoneStorage", Utility.readSystem());
			jsonObj.put("phoneType", android.os.Build.MODEL);
			jsonObj.put("phoneUiversion", android.os.Build.VERSION.RELEASE);
			jsonObj.put("phoneVersion", android.os.Build.VERSION.SDK);
			jsonObj.put("clientAppType", "1");
			jsonObj.put("channel", TuiXiangApplication.ChannelCode);
			jsonObj.put("app_version", String.valueOf(Utility.appVersion(mContext))); 
			// device_type is 1 when Utility reports an emulator and 0 otherwise.
			if (Utility.isEmulator(mContext)) {
				jsonObj.put("device_type", 1);
			} else {
				jsonObj.put("device_type", 0);
			}
			// Any remark containing "-" is replaced by the number 0; otherwise the text is sent as
			// is. So "3-1" becomes 0 and "12" stays "12". Remarks are not null-checked, so a null
			// remark makes the method return null.
			jsonObj.put("remark_one",
					remarkOne.indexOf("-") != -1 ? 0 : remarkOne);
			jsonObj.put("remark_two",
					remarkTwo.indexOf("-") != -1 ? 0 : remarkTwo);
			jsonObj.put("remark_three",
					remarkThree.indexOf("-") != -1 ? 0 : remarkThree);
			jsonObj.put("remark_four",
					remarkFour.indexOf("-") != -1 ? 0 : remarkFour);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/***************************** 新手教程 *********************************/

	/**
	 * 选择兴趣人群(序列化的兴趣数组) sex:性别 persionType:兴趣类型 interests：兴趣 deviceId
	 */
	public static String comeSelect(String sex, String persionType,
			String interests) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The three selection values are sent as strings along with the device id.
			jsonObj.put("sex", sex);
			jsonObj.put("persionType", persionType); // 段子 真实感情 野史秘闻 怪闻异事 八卦爆料
														// 古今趣闻
			jsonObj.put("interests", interests);
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 是否需要选择兴趣人群(1表示需要,0表示不需要)
	 */
	public static String isChooseCome() {
		try {
			JSONObject jsonObj = new JSONObject();
			// The device id is the only key.
			jsonObj.put("deviceId", TuiXiangApplication.getDeviceId);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 填写邀请码
	 */
	public static String writeInvitation(String inviteCode, String random,
			String voiceCode, Context mContext) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The stored uid is sent without decryption.
			jsonObj.put("uid",
					TuiXiangApplication.getInstance().getUserInfo().getUid());
			jsonObj.put("inviteCode", inviteCode); // 你的邀请码
			// Version name and code are read from Utility and encrypted, the code first being
			// turned into a string.
			jsonObj.put("versionName",
					DES.encryptDES(Utility.getVersion(mContext),
							DES_KEY));
			jsonObj.put("versionCode",
					DES.encryptDES(String.valueOf(Utility.appVersion(mContext)),
							DES_KEY));
			jsonObj.put("clientType", 0); // 应用类型(0 : Android 1:ios 2:Web)
			jsonObj.put("random", random); // 验证码
			jsonObj.put("voiceCode", voiceCode);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取语音验证码
	 */
	public static String getVoiceVerificationCode(String tel, String picCode) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The stored uid is sent along with the phone number and the picture code.
			jsonObj.put("uid",
					TuiXiangApplication.getInstance().getUserInfo().getUid());
			jsonObj.put("tel", tel); // 电话号
			jsonObj.put("picCode", picCode); // 图片验证码
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询消息提醒
	 */
	public static String checkMessageRemind(String currentVersion,String clientType,String code){
		String result;
		try {
			JSONObject jsonObject=new JSONObject();
			// The stored uid is sent without decryption.
			jsonObject.put("uid", TuiXiangApplication.getInstance().getUserInfo().getUid());
			jsonObject.put("clientType", clientType);
			jsonObject.put("code", code);
			// The version and code are each sent twice: plain under currentVersion and code, and
			// encrypted under versionName and versionCode.
			jsonObject.put("currentVersion", currentVersion);
			jsonObject.put("versionName", DES.encryptDES(currentVersion, DES_KEY));
			jsonObject.put("versionCode", DES.encryptDES(code, DES_KEY));
			result=jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		return result;
	}
	
	/**
	 * The uid argument is only tested against -1; the uid put into the body comes from user info.
	 */
	public static String inNewMessage(String msgId,String uid){
		String result;
		try {
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("uid", TuiXiangApplication.getInstance().getUserInfo().getUid());
			jsonObject.put("msgId", msgId);
			// infoUid "-1" is added only when uid parses to -1. A value such as "abc" throws
			// NumberFormatException, and the catch returns null.
			if(Integer.parseInt(uid)==-1){
				jsonObject.put("infoUid","-1"); 
			}
			result=jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		return result;
	}
	
	/**
	 * The body carries only the decrypted own uid.
	 */
	public static String addFeedbackNum(){	
		String result = null;
		try {
			JSONObject jsonObject=new JSONObject();
			// Any failure here, including missing user info, leaves result null without printing
			// anything.
			String uid = DES.decryptDES(TuiXiangApplication.getInstance().getUserInfo().getUid(), DES_KEY);
			jsonObject.put("uid", uid);
			result=jsonObject.toString();
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 绑定身份信息 uid:用户Id idCard：身份证号 realName:真实姓名
	 */
	public static String bind_Idcard(String uid, String idCard, String realName){	
		// Every value passes through unchanged. Failures return null silently.
		String result=null;
		try {
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("uid",uid);
			jsonObject.put("idCard", idCard);
			jsonObject.put("realName", realName);
			result=jsonObject.toString();
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 查询用户的渠道 参数：uid:用户Id type 0 Android channelId 推送的渠道ID
	 */
	public static String queryUserDevice(){	
		// The stored uid and the fixed type "0" are always sent. channelId is added only when the
		// application has one.
		String result=null;
		try {
			JSONObject jsonObject=new JSONObject();
			String uid =TuiXiangApplication.getInstance().getUserInfo().getUid(); // 用户ID
			String channelId=TuiXiangApplication.getInstance().getChannelId();
			jsonObject.put("uid", uid);
			jsonObject.put("type", "0");
			if(channelId!=null){
				jsonObject.put("channelId", channelId);
			}
			result=jsonObject.toString();
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 *  不感兴趣
	 *  参数：uid: 用户Id ，type:取值：1-不感兴趣，2-屏蔽该广告主，
	 *  articleAdvId：文章Id , 广告文章唯一标示ID 
	 *  tagId：文章标签ID字符转，多个标签用逗号隔开
	 */
	public static String addNoInterest(String type,String articleAdvId,String tagId){
		// The stored uid is sent with the three arguments. A null argument leaves its key out.
		String result=null;
		try {
			JSONObject jsonObject=new JSONObject();
			String uid =TuiXiangApplication.getInstance().getUserInfo().getUid(); // 用户ID
			jsonObject.put("uid", uid);
			jsonObject.put("type", type);
			jsonObject.put("articleAdvId", articleAdvId);
			jsonObject.put("tagId", tagId);
			result=jsonObject.toString();
		} catch (Exception e) {
		}
		return result;
	}
	
}
