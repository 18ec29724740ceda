package com.zaldavan.promotiontool.tools;
import com.zaldavan.promotiontool.bean.DirectFansItem;
import com.zaldavan.promotiontool.bean.FeedBackInfoItem;
import com.zaldavan.promotiontool.bean.FeedBackReplyListItem;
import com.zaldavan.promotiontool.bean.PersonalDetial;
import com.zaldavan.promotiontool.bean.PersonalInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless parsers that turn server JSON into beans. Every field is optional: a key is read only
 * when present, as a string, so a missing key leaves the bean's setter uncalled. The failure rules
 * differ. The list parsers return null for a non-"0" resultCode or a missing list key, but keep
 * whatever list they hold when the JSON is malformed. The object parsers return null on any
 * exception.
 */
public final class ParseJson {

	/**
	 * 意见反馈
	 * 
	 * @param buf
	 * @return
	 */
	public static ArrayList<FeedBackInfoItem> parseFeedBackInfo(String buf) {
		ArrayList<FeedBackInfoItem> list = new ArrayList<FeedBackInfoItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				// Only a successful code of "0" continues. Any other code makes the whole result
				// null, which callers can tell apart from an empty list.
				if (!"0"
						.equals(jsonObject.get("resultCode"))) {
					list = null;
					return list;
				}
			}
			// A response with no "items" key is also reported as null. An empty "items" array
			// gives an empty list.
			if (jsonObject.has("items")) {
				JSONArray jsonArray = jsonObject.getJSONArray("items");
				if (jsonArray == null) {
					list = null;
				} else {
					int length = jsonArray.length();
					FeedBackInfoItem item = null;
					FeedBackReplyListItem replyItem = null;
					JSONObject jsonObj = null;
					for (int i = 0; i < length; i++) {
						item = new FeedBackInfoItem();
						jsonObj = (JSONObject) jsonArray.getJSONObject(i);
						if (jsonObj.has("acceptflag")) {
							item.setAcceptflag(jsonObj.getString("acceptflag"));
						}
						if (jsonObj.has("bossid")) {
							item.setBossid(jsonObj.getString("bossid"));
						}
						if (jsonObj.has("contact")) {
							item.setContact(jsonObj.getString("contact"));
						}
						if (jsonObj.has("content")) {
							item.setContent(jsonObj.getString("content"));
						}
						if (jsonObj.has("createTime")) {
							item.setCreateTime(jsonObj.getString("createTime"));
						}
						if (jsonObj.has("feedBackImageList")) {
							JSONArray imageArray = jsonObj
									.getJSONArray("feedBackImageList");
							ArrayList<String> pathList = new ArrayList<String>();
							for (int j = 0; j < imageArray.length(); j++) {
								JSONObject jsObj = imageArray.getJSONObject(j);
								// Images without a "path" are skipped, so the path list can be
								// shorter than the image array.
								if (jsObj.has("path")) {
									pathList.add(jsObj.getString("path"));
								}
							}
							item.setImagePath(pathList);
						}
						if (jsonObj.has("feedBackReplyList")) {
							// Holds the reply array despite its name.
							JSONArray imageArray = jsonObj
									.getJSONArray("feedBackReplyList");
							ArrayList<FeedBackReplyListItem> replyList = new ArrayList<FeedBackReplyListItem>();
							for (int j = 0; j < imageArray.length(); j++) {
								JSONObject jsObj = imageArray.getJSONObject(j);
								replyItem = new FeedBackReplyListItem();
								if (jsObj.has("content")) {
									replyItem.setContent(jsObj
											.getString("content"));
								}
								if (jsObj.has("createTime")) {
									replyItem.setCreateTime(jsObj
											.getString("createTime"));
								}
								// Every reply is added even when it has neither content nor time,
								// so reply counts match the server array.
								replyList.add(replyItem);
							}
							item.setFeedBackReplyList(replyList);
						}
						list.add(item);
					}
				}
			} else {
				list = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 粉丝列表解析
	 * 
	 * @param buf
	 * @return
	 */
	public static ArrayList<DirectFansItem> parseDirectFans(String buf) {
		ArrayList<DirectFansItem> list = new ArrayList<DirectFansItem>();
		try {

			JSONObject jsonObject = new JSONObject(buf);
			// A failing resultCode returns null before either fan list is looked at.
			if (jsonObject.has("resultCode")
					&& !"0".equals(jsonObject.get("resultCode"))) {
				list = null;
			} else if (jsonObject.has("direct")
					|| jsonObject.has("inDirect")) {
				JSONArray jsonArray = null;
				if (jsonObject.has("direct")) {
					jsonArray = jsonObject.getJSONArray("direct");
				}
				// "inDirect" takes precedence when both lists are present
				if (jsonObject.has("inDirect")) {
					jsonArray = jsonObject.getJSONArray("inDirect");
				}
				// With neither list key present, the else branch below also yields null. An empty
				// array yields an empty list.
				if (null == jsonArray) {
					list = null;
				} else {
					int length = jsonArray.length();
					DirectFansItem item = null;
					JSONObject jsonObj = null;
					for (int i = 0; i < length; i++) {
						item = new DirectFansItem();
						jsonObj = (JSONObject) jsonArray
								.getJSONObject(i);
						if (jsonObj.has("fanscount")) {
							item.setFanscount(jsonObj
									.getString("fanscount"));
						}
						if (jsonObj.has("nickName")) {
							item.setNickName(jsonObj
									.getString("nickName"));
						}
						if (jsonObj.has("nowTime")) {
							item.setNowTime(jsonObj.getString("nowTime"));
						}
						if (jsonObj.has("uid")) {
							item.setUid(jsonObj.getString("uid"));
						}
						if (jsonObj.has("money")) {
							item.setMoney(jsonObj.getString("money"));
						}
						if (jsonObj.has("usertouxiang")) {
							item.setUsertouxiang(jsonObj
									.getString("usertouxiang"));
						}
						list.add(item);
					}
				}
			} else {
				list = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析个人主页
	 * 
	 * @param buf
	 * @return
	 */
	public static PersonalInfo parsePersonalHomePage(String buf) {

		PersonalInfo perInfo = new PersonalInfo();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				if (!"0"
						.equals(jsonObject.getString("resultCode"))) {
					perInfo = null;
					return perInfo;
				}
			}

			// Top-level counters are read before "userInfo" so that duplicate keys inside
			// "userInfo" win.
			if (jsonObject.has("isUser")) {
				perInfo.setIsUser(jsonObject.getString("isUser"));
			}
			if (jsonObject.has("historyMoney")) {
				perInfo.setHistoryMoney(jsonObject.getString("historyMoney"));
			}
			if (jsonObject.has("tieziCount")) {
				perInfo.setTieziCount(jsonObject.getString("tieziCount"));
			}
			if (jsonObject.has("userFenxiCount")) {
				perInfo.setUserFenxiCount(jsonObject
						.getString("userFenxiCount"));
			}
			if (jsonObject.has("userFollowCount")) {
				perInfo.setUserFollowCount(jsonObject
						.getString("userFollowCount"));
			}
			if (jsonObject.has("userFollowCount")) {
				perInfo.setUserFollowCount(jsonObject
						.getString("userFollowCount"));
			}
			if (jsonObject.has("userLikeCount")) {
				perInfo.setUserLikeCount(jsonObject.getString("userLikeCount"));
			}
			// Without "userInfo" the result is still non-null and holds only the top-level
			// counters.
			if (jsonObject.has("userInfo")) {
				JSONObject jsonObj = jsonObject.getJSONObject("userInfo");

				if (jsonObj.has("address")) {
					perInfo.setAddress(jsonObj.getString("address"));
				}
				if (jsonObj.has("alipayacount")) {
					perInfo.setAlipayacount(jsonObj.getString("alipayacount"));
				}
				if (jsonObj.has("authorizeId")) {
					perInfo.setAuthorizeId(jsonObj.getString("authorizeId"));
				}
				if (jsonObj.has("backgroundImg")) {
					perInfo.setBackgroundImg(jsonObj.getString("backgroundImg"));
				}
				if (jsonObj.has("personalIncome")) {
					perInfo.setPersonalIncome(jsonObj
							.getString("personalIncome"));
				}
				if (jsonObj.has("baiduUserId")) {
					perInfo.setBaiduUserId(jsonObj.getString("baiduUserId"));
				}
				if (jsonObj.has("balance")) {
					perInfo.setBalance(jsonObj.getString("balance"));
				}
				if (jsonObj.has("channelId")) {
					perInfo.setChannelId(jsonObj.getString("channelId"));
				}
				// "cityId" and "provinceId" are stored through setCity and setProvince.
				if (jsonObj.has("cityId")) {
					perInfo.setCity(jsonObj.getString("cityId"));
				}
				if (jsonObj.has("code")) {
					perInfo.setCode(jsonObj.getString("code"));
				}
				if (jsonObj.has("contacts")) {
					perInfo.setContacts(jsonObj.getString("contacts"));
				}
				if (jsonObj.has("createTime")) {
					perInfo.setCreateTime(jsonObj.getString("createTime"));
				}

				if (jsonObj.has("deviceId")) {
					perInfo.setDeviceId(jsonObj.getString("deviceId"));
				}
				if (jsonObj.has("deviceType")) {
					perInfo.setDeviceType(jsonObj.getString("deviceType"));
				}
				if (jsonObj.has("fansCount")) {
					perInfo.setFansCount(jsonObj.getString("fansCount"));
				}
				if (jsonObj.has("id")) {
					perInfo.setId(jsonObj.getString("id"));
				}
				if (jsonObj.has("isFollow")) {
					perInfo.setIsFollow(jsonObj.getString("isFollow"));
				}
				// Top-level "isUser" was stored earlier; a value inside "userInfo" overwrites it,
				// so moving this block above the top-level reads would reverse the precedence.
				if (jsonObj.has("isUser")) {
					perInfo.setIsUser(jsonObj.getString("isUser"));
				}
				if (jsonObj.has("isadd")) {
					perInfo.setIsAdd(jsonObj.getString("isadd"));
				}
				if (jsonObj.has("isfriend")) {
					perInfo.setIsfriend(jsonObj.getString("isfriend"));
				}
				if (jsonObj.has("ispromotion")) {
					perInfo.setIspromotion(jsonObj.getString("ispromotion"));
				}
				if (jsonObj.has("lat")) {
					perInfo.setLat(jsonObj.getString("lat"));
				}
				if (jsonObj.has("lng")) {
					perInfo.setLng(jsonObj.getString("lng"));
				}
				if (jsonObj.has("loginTime")) {
					perInfo.setLoginTime(jsonObj.getString("loginTime"));
				}
				if (jsonObj.has("loginToken")) {
					perInfo.setLoginToken(jsonObj.getString("loginToken"));
				}
				if (jsonObj.has("merIntegral")) {
					perInfo.setMerIntegral(jsonObj.getString("merIntegral"));
				}
				if (jsonObj.has("merchantName")) {
					perInfo.setMerchantName(jsonObj.getString("merchantName"));
				}
				if (jsonObj.has("name")) {
					perInfo.setName(jsonObj.getString("name"));
				}
				if (jsonObj.has("nickName")) {
					perInfo.setNickname(jsonObj.getString("nickName"));
				}
				if (jsonObj.has("openId")) {
					perInfo.setOpenId(jsonObj.getString("openId"));
				}
				if (jsonObj.has("personImgUrl")) {
					perInfo.setPersonImgUrl(jsonObj.getString("personImgUrl"));
				}
				if (jsonObj.has("provinceId")) {
					perInfo.setProvince(jsonObj.getString("provinceId"));
				}
				if (jsonObj.has("pwd")) {
					perInfo.setPwd(jsonObj.getString("pwd"));
				}
				if (jsonObj.has("qianMing")) {
					perInfo.setQianMing(jsonObj.getString("qianMing"));
				}
				if (jsonObj.has("qq")) {
					perInfo.setQQ(jsonObj.getString("qq"));
				}
				if (jsonObj.has("qrcode")) {
					perInfo.setQrcode(jsonObj.getString("qrcode"));
				}
				if (jsonObj.has("realName")) {
					perInfo.setRealName(jsonObj.getString("realName"));
				}
				if (jsonObj.has("regType")) {
					perInfo.setRegType(jsonObj.getString("regType"));
				}
				if (jsonObj.has("roleId")) {
					perInfo.setRoleId(jsonObj.getString("roleId"));
				}
				if (jsonObj.has("secretCode")) {
					perInfo.setSecretCode(jsonObj.getString("secretCode"));
				}
				// "secretCode" and "secretcode" are distinct keys stored through distinct setters.
				// Both are read.
				if (jsonObj.has("secretcode")) {
					perInfo.setSecretcode(jsonObj.getString("secretcode"));
				}
				if (jsonObj.has("sex")) {
					perInfo.setSex(jsonObj.getString("sex"));
				}
				if (jsonObj.has("sign")) {
					perInfo.setSign(jsonObj.getString("sign"));
				}
				if (jsonObj.has("sinaName")) {
					perInfo.setSignName(jsonObj.getString("sinaName"));
				}
				if (jsonObj.has("sinaStatus")) {
					perInfo.setSinaStatus(jsonObj.getString("sinaStatus"));
				}
				if (jsonObj.has("stationName")) {
					perInfo.setStationName(jsonObj.getString("stationName"));
				}
				// The uid comes from "strUid", not from "id". "id" is stored separately above.
				if (jsonObj.has("strUid")) {
					perInfo.setUid(jsonObj.getString("strUid"));
				}
				if (jsonObj.has("tel")) {
					perInfo.setTel(jsonObj.getString("tel"));
				}
				if (jsonObj.has("telNickname")) {
					perInfo.setTelNickname(jsonObj.getString("telNickname"));
				}
				if (jsonObj.has("telPwd")) {
					perInfo.setTelPwd(jsonObj.getString("telPwd"));
				}
				// Overwrites the top-level "tieziCount" read above when "userInfo" also carries
				// it.
				if (jsonObj.has("tieziCount")) {
					perInfo.setTieziCount(jsonObj.getString("tieziCount"));
				}
				if (jsonObj.has("tradeId")) {
					perInfo.setTradeId(jsonObj.getString("tradeId"));
				}
				if (jsonObj.has("tuxiang")) {
					perInfo.setTuxiang(jsonObj.getString("tuxiang"));
				}
				if (jsonObj.has("txAccount")) {
					perInfo.setTxAccount(jsonObj.getString("txAccount"));
				}
				if (jsonObj.has("txPwd")) {
					perInfo.setTxPwd(jsonObj.getString("txPwd"));
				}
				if (jsonObj.has("ysbalance")) {
					perInfo.setYsbalance(jsonObj.getString("ysbalance"));
				}
			}
		} catch (Exception e) {
			perInfo = null;
		}

		return perInfo;
	}

	/**
	 * 解析个人详细资料
	 * 
	 * @param buf
	 * @return
	 */
	public static PersonalDetial parsePersonalDetial(String buf) {

		PersonalDetial perDetial = new PersonalDetial();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				if (!"0"
						.equals(jsonObject.getString("resultCode"))) {
					perDetial = null;
					return perDetial;
				}
			}

			// A missing "resultObj" or "person" key is not an error: the caller gets an empty,
			// non-null bean.
			if (jsonObject.has("resultObj")) {
				JSONObject resultObj = jsonObject.getJSONObject("resultObj");
				if (resultObj != null && resultObj.has("person")) {
					JSONObject jsonObj = resultObj.getJSONObject("person");
					if (jsonObj != null) {
						// Most attributes come in pairs: a raw value and a matching "...Str" key.
						// Both are stored as given, with no lookup between them.
						if (jsonObj.has("id")) {
							perDetial.setId(jsonObj.getString("id"));
						}
						if (jsonObj.has("birthDate")) {
							perDetial.setBirthDate(jsonObj.getString("birthDate"));
						}
						if (jsonObj.has("birthcity")) {
							perDetial.setBirthcity(jsonObj.getString("birthcity"));
						}
						if (jsonObj.has("birthcityStr")) {
							perDetial.setBirthcityStr(jsonObj
									.getString("birthcityStr"));
						}
						if (jsonObj.has("birthdistrict")) {
							perDetial.setBirthdistrict(jsonObj
									.getString("birthdistrict"));
						}
						if (jsonObj.has("birthdistrictStr")) {
							perDetial.setBirthdistrictStr(jsonObj
									.getString("birthdistrictStr"));
						}
						if (jsonObj.has("birthprovince")) {
							perDetial.setBirthprovince(jsonObj
									.getString("birthprovince"));
						}
						if (jsonObj.has("birthprovinceStr")) {
							perDetial.setBirthprovinceStr(jsonObj
									.getString("birthprovinceStr"));
						}
						if (jsonObj.has("dating")) {
							perDetial.setDating(jsonObj.getString("dating"));
						}
						if (jsonObj.has("datingStr")) {
							perDetial.setDatingStr(jsonObj.getString("datingStr"));
						}
						if (jsonObj.has("educational")) {
							perDetial.setEducational(jsonObj
									.getString("educational"));
						}
						if (jsonObj.has("educationalStr")) {
							perDetial.setEducationalStr(jsonObj
									.getString("educationalStr"));
						}
						if (jsonObj.has("housing")) {
							perDetial.setHousing(jsonObj.getString("housing"));
						}
						if (jsonObj.has("housingStr")) {
							perDetial.setHousingStr(jsonObj.getString("housingStr"));
						}
						if (jsonObj.has("industry")) {
							perDetial.setIndustry(jsonObj.getString("industry"));
						}
						if (jsonObj.has("industryStr")) {
							perDetial.setIndustryStr(jsonObj
									.getString("industryStr"));
						}
						if (jsonObj.has("livecity")) {
							perDetial.setLivecity(jsonObj.getString("livecity"));
						}
						if (jsonObj.has("livecityStr")) {
							perDetial.setLivecityStr(jsonObj
									.getString("livecityStr"));
						}
						if (jsonObj.has("livedistrict")) {
							perDetial.setLivedistrict(jsonObj
									.getString("livedistrict"));
						}
						if (jsonObj.has("livedistrictStr")) {
							perDetial.setLivedistrictStr(jsonObj
									.getString("livedistrictStr"));
						}
						if (jsonObj.has("liveprovince")) {
							perDetial.setLiveprovince(jsonObj
									.getString("liveprovince"));
						}
						if (jsonObj.has("liveprovinceStr")) {
							perDetial.setLiveprovinceStr(jsonObj
									.getString("liveprovinceStr"));
						}
						if (jsonObj.has("monthlyincome")) {
							perDetial.setMonthlyincome(jsonObj
									.getString("monthlyincome"));
						}
						if (jsonObj.has("monthlyincomeStr")) {
							perDetial.setMonthlyincomeStr(jsonObj
									.getString("monthlyincomeStr"));
						}
						if (jsonObj.has("personHeight")) {
							perDetial.setPersonHeight(jsonObj
									.getString("personHeight"));
						}
						if (jsonObj.has("personWeight")) {
							perDetial.setPersonWeight(jsonObj
									.getString("personWeight"));
						}
						if (jsonObj.has("position")) {
							perDetial.setPosition(jsonObj.getString("position"));
						}
						if (jsonObj.has("positionStr")) {
							perDetial.setPositionStr(jsonObj
									.getString("positionStr"));
						}
						if (jsonObj.has("traffic")) {
							perDetial.setTraffic(jsonObj.getString("traffic"));
						}
						if (jsonObj.has("trafficStr")) {
							perDetial.setTrafficStr(jsonObj.getString("trafficStr"));
						}
					}
				}
			}
		} catch (Exception e) {
			perDetial = null;
		}

		return perDetial;
	}

}
