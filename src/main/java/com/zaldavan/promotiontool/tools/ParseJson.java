/*
 * Turns server reply strings into the app's bean objects and stores some results in the user-info
 * and platform objects held by the TuiXiangApplication singleton. Nearly every method first parses
 * the text as a JSON object. It then treats an absent "resultCode" or the value "0" as success,
 * copies each known key only when has() finds it, and either returns the filled bean or list or
 * calls setters on the shared objects. Failures are mostly swallowed, so callers must tell apart
 * null (error code, missing key or parse error, depending on the method), an empty result and a
 * partly filled one. The comment-list parsers also merge their output into a list the caller owns,
 * and use the typel marker on CommentItem to find each section's header entry.
 */
package com.zaldavan.promotiontool.tools;

import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.ActivitiesItem;
import com.zaldavan.promotiontool.bean.ComeInChartItem;
import com.zaldavan.promotiontool.bean.AchievementBean;
import com.zaldavan.promotiontool.bean.ActivitiesDescribeItem;
import com.zaldavan.promotiontool.bean.ActivitiesDetialItem;
import com.zaldavan.promotiontool.bean.ActivitiesRankItem;
import com.zaldavan.promotiontool.bean.AdvertItem;
import com.zaldavan.promotiontool.bean.AllUserListBean;
import com.zaldavan.promotiontool.bean.AppVersionBean;
import com.zaldavan.promotiontool.bean.BlackListItem;
import com.zaldavan.promotiontool.bean.ChannelItem;
import com.zaldavan.promotiontool.bean.ChargeListBean;
import com.zaldavan.promotiontool.bean.CollectionItem;
import com.zaldavan.promotiontool.bean.CommentItem;
import com.zaldavan.promotiontool.bean.DirectFansItem;
import com.zaldavan.promotiontool.bean.DuanziItem;
import com.zaldavan.promotiontool.bean.FansItem;
import com.zaldavan.promotiontool.bean.FeedBackInfoItem;
import com.zaldavan.promotiontool.bean.FeedBackReplyListItem;
import com.zaldavan.promotiontool.bean.FriendInfoItem;
import com.zaldavan.promotiontool.bean.HardAdvItem;
import com.zaldavan.promotiontool.bean.ImagNewsItem;
import com.zaldavan.promotiontool.bean.ImageNewsDetialItem;
import com.zaldavan.promotiontool.bean.IncomeDetailsItem;
import com.zaldavan.promotiontool.bean.InterestLabelBean;
import com.zaldavan.promotiontool.bean.MessageItem;
import com.zaldavan.promotiontool.bean.NewCommentContinueItem;
import com.zaldavan.promotiontool.bean.NewsDetialItem;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.bean.NewsPhotosBean;
import com.zaldavan.promotiontool.bean.NewsPraiseItem;
import com.zaldavan.promotiontool.bean.NewsTaskDetialItem;
import com.zaldavan.promotiontool.bean.NewsTaskItem;
import com.zaldavan.promotiontool.bean.PersonalDetial;
import com.zaldavan.promotiontool.bean.PersonalInfo;
import com.zaldavan.promotiontool.bean.PersonalMessageAreasBean;
import com.zaldavan.promotiontool.bean.PersonalMessageOptionBean;
import com.zaldavan.promotiontool.bean.QueryInviteBean;
import com.zaldavan.promotiontool.bean.RanksItem;
import com.zaldavan.promotiontool.bean.ReportMaterialBean;
import com.zaldavan.promotiontool.bean.SelectPersonalBgBean;
import com.zaldavan.promotiontool.bean.SpecialHeadpicsItem;
import com.zaldavan.promotiontool.bean.SpecialNewsItem;
import com.zaldavan.promotiontool.bean.SpecialTopicContentItem;
import com.zaldavan.promotiontool.bean.SpecialTopicItem;
import com.zaldavan.promotiontool.bean.TaskResBean;
import com.zaldavan.promotiontool.bean.TaskksItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.List;
import org.json.JSONException;

/**
 * Static helpers that parse JSON or delimited response strings and store the
 * results in the user info and platform info objects, or return them as lists
 * or codes.
 */
public final class ParseJson {
    /**
     * True only when "resultCode" is present and equals "0". A missing key, any other code or text
     * that is not a JSON object all leave the flag false.
     */
    public static boolean parseReqSuccess(String buf) {
        boolean isSuccess = false;
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("resultCode")
                    && "0".equals(jsonObject.getString("resultCode"))) {
                isSuccess = true;
            }
        } catch (Exception e) {
        }
        return isSuccess;
    }

    /**
     * Defaults to "0", so a reply without "resultCode", or text that cannot be parsed at all,
     * gives the same answer as a success. A caller that compares against "0" cannot tell these
     * cases apart.
     */
    public static String parseErrorCode(String buf) {
        String errorCode = "0";
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("resultCode")) {
                errorCode = jsonObject.getString("resultCode");
            }
        } catch (Exception e) {
        }
        return errorCode;
    }

    /**
     * @param buf entity string
     * @return map holding "resultCode" and "resultMessage" where present
     */
    public static Map<String, String> parseReportCode(String buf) {
        // Text that cannot be parsed gives an empty map rather than null. A reply can yield
        // "resultCode" without "resultMessage", so callers should use get() with a null check or
        // containsKey() and not assume both keys exist.
        Map<String, String> meMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("resultCode")) {
                String resultCode = jsonObject.getString("resultCode");
                meMap.put("resultCode", resultCode);
            }
            if (jsonObject.has("resultMessage")) {
                String resultMessage = jsonObject.getString("resultMessage");
                meMap.put("resultMessage", resultMessage);
            }

        } catch (Exception e) {
        }
        return meMap;
    }

    /**
     * Checks "errorCode" rather than the "resultCode" the other methods use. If errorCode is "0"
     * but "verCode" is missing, getString throws inside the try and the method returns "".
     */
    public static String parseVerCode(String buf) {
        String verCode = "";
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("errorCode")
                    && "0".equals(jsonObject.getString("errorCode"))) {
                verCode = jsonObject.getString("verCode");
            }
        } catch (Exception e) {
        }
        return verCode;
    }

    /**
     * Returns true only when the reply carries a non-empty "list"; a reply without "list" returns
     * false even when its code is "0".
     */
    public static boolean parseAuthorizeUserLis(String buf) {
        boolean isSuccess = false;
        try {
            JSONObject jsonObject = new JSONObject(buf);
            // A non-"0" code returns false before anything is written. An absent code falls
            // through and counts as success.
            if (jsonObject.has("resultCode")
                    && !"0".equals(jsonObject.getString("resultCode"))) {
                return isSuccess;
            }

            // myCode is stored before the list is checked, so it is saved even when the method
            // later returns false for a missing or empty list.
            if (jsonObject.has("myCode")) {
                String myCode = jsonObject.getString("myCode");
                TuiXiangApplication.getInstance().getUserInfo().setMyCode(myCode);
            }

            if (jsonObject.has("list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if (jsonArray == null || jsonArray.length() <= 0) {
                    return isSuccess;
                }

                // Only the first entry is read; any further entries in the list are ignored.
                JSONObject jsonObj = jsonArray.getJSONObject(0);
                if (jsonObj.has("authorizeId")) {
                    String authorizeId = jsonObj.getString("authorizeId");
                    TuiXiangApplication.getInstance().getUserInfo().setAuthorizeId(authorizeId);
                }

                if (jsonObj.has("authorizeInfo")) {
                    String authorizeInfo = jsonObj.getString("authorizeInfo");
                    TuiXiangApplication.getInstance().getUserInfo().setAuthorizeInfo(authorizeInfo);
                }

                if (jsonObj.has("authorizeToken")) {
                    String authorizeToken = jsonObj.getString("authorizeToken");
                    TuiXiangApplication.getInstance().getUserInfo().setAuthorizeToken(authorizeToken);
                }

                if (jsonObj.has("id")) {
                    String id = jsonObj.getString("id");
                    TuiXiangApplication.getInstance().getUserInfo().setId(id);
                }

                // The server key "uidStr" is stored through setUid, so the user-info uid holds the
                // string form of the id.
                if (jsonObj.has("uidStr")) {
                    String uid = jsonObj.getString("uidStr");
                    TuiXiangApplication.getInstance().getUserInfo().setUid(uid);
                }

                if (jsonObj.has("nickname")) {
                    String nickname = jsonObj.getString("nickname");
                    TuiXiangApplication.getInstance().getUserInfo().setNickname(nickname);
                }
                if (jsonObj.has("sex")) {
                    String sex = jsonObj.getString("sex");
                    TuiXiangApplication.getInstance().getUserInfo().setSex(sex);
                }

                if (jsonObj.has("imgUrl")) {
                    String imgUrl = jsonObj.getString("imgUrl");
                    TuiXiangApplication.getInstance().getUserInfo().setImgUrl(imgUrl);
                }
                if (jsonObj.has("province")) {
                    String province = jsonObj.getString("province");
                    TuiXiangApplication.getInstance().getUserInfo().setProvince(province);
                }
                if (jsonObj.has("city")) {
                    String city = jsonObj.getString("city");
                    TuiXiangApplication.getInstance().getUserInfo().setCity(city);
                }
                if (jsonObj.has("type")) {
                    String type = jsonObj.getString("type");
                    TuiXiangApplication.getInstance().getUserInfo().setType(type);
                }


                if (jsonObj.has("createTime")) {
                    String createTime = jsonObj.getString("createTime");
                    TuiXiangApplication.getInstance().getUserInfo().setCreateTime(createTime);
                }

                if (jsonObj.has("updateTime")) {
                    String updateTime = jsonObj.getString("updateTime");
                    TuiXiangApplication.getInstance().getUserInfo().setUpdateTime(updateTime);
                }

                // Reached only when every getString in the block succeeded. An exception partway
                // leaves the setters that already ran in place and returns false.
                isSuccess = true;
            }
        } catch (Exception e) {
        }
        return isSuccess;
    }

    public static String parseAuthorizeWXLis(String buf) {
        // Writes the nested "resultObj.map" fields into the shared user info and returns only
        // "resCode". The result is "" for a non-"0" code, a missing "map", a missing "resCode" or
        // a parse failure.
        String resCode = "";
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("resultCode")
                    && !"0".equals(jsonObject.getString("resultCode"))) {
                return resCode;
            }

            if (jsonObject.has("resultObj")) {
                JSONObject object = jsonObject.getJSONObject("resultObj");
                // A "resultObj" without a "map" key returns "" before any user field is written.
                if (object == null || !object.has("map")) {
                    return resCode;
                }
                // The nested user fields are stored one by one, so a failure on a later key keeps
                // the earlier ones.
                JSONObject map = object.getJSONObject("map");
                if (map == null) {
                    return resCode;
                }
                if (map.has("nickName")) {
                    String nickname = map.getString("nickName");
                    TuiXiangApplication.getInstance().getUserInfo().setNickname(nickname);
                }

                if (map.has("uid")) {
                    String uid = map.getString("uid");
                    TuiXiangApplication.getInstance().getUserInfo().setUid(uid);
                }

                if (map.has("personImgUrl")) {
                    String imgUrl = map.getString("personImgUrl");
                    TuiXiangApplication.getInstance().getUserInfo().setImgUrl(imgUrl);
                }
                if (map.has("myCode")) {
                    String myCode = map.getString("myCode");
                    TuiXiangApplication.getInstance().getUserInfo().setMyCode(myCode);
                }

                if (map.has("inviteCode")) {
                    String inviteCode = map.getString("inviteCode");
                    TuiXiangApplication.getInstance().getUserInfo().setInviteCode(inviteCode);
                }

                // The returned code comes from the nested map, not from the top-level
                // "resultCode".
                if (map.has("resCode")) {
                    resCode = map.getString("resCode");
                }
            }
        } catch (Exception e) {
        }
        return resCode;
    }

    /**
     * Picks the platform parser by tag. Unknown tags do nothing, and a null platformType throws a
     * NullPointerException because a switch on a null String throws.
     */
    public static void parseUserInfo(String platformType, String buf) {
        switch (platformType) {
            case "WX":
                parseWeixUserInfo(buf);
                break;
            case "SINABLOG":
                parseSinaUserInfo(buf);
                break;
            case "QQBLOG":
                parseQBlogUserInfo(buf);
                break;
            // The "RR" tag is sent to the comma-separated parser parseRenUserInfo, not to the
            // JSON-based parseRRUserInfo.
            case "RR":
                parseRenUserInfo(buf);
                break;
            case "QQ":
                parseQQUserInfo(buf);
                break;
            default:
                break;
        }
    }

    /**
     * Reads a JSON object for the QQ login and writes nickname, gender, avatar and location into
     * the shared platform object. Unlike the comma-separated parsers, nothing here can escape,
     * because every exception is caught.
     */
    public static void parseQQUserInfo(String buf) {
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("nickname")) {
                String nickname = jsonObject.getString("nickname");
                TuiXiangApplication.getInstance().getPlatForms().setNickName(nickname);
            }
            if (jsonObject.has("gender")) {
                String gender = jsonObject.getString("gender");
                TuiXiangApplication.getInstance().getPlatForms().setGender(gender);
            }

            // The "figureurl_qq_2" field is the value kept as the avatar URL.
            if (jsonObject.has("figureurl_qq_2")) {
                String figureurl = jsonObject.getString("figureurl_qq_2");
                TuiXiangApplication.getInstance().getPlatForms().setFigureurl(figureurl);
            }

            if (jsonObject.has("province")) {
                String province = jsonObject.getString("province");
                TuiXiangApplication.getInstance().getPlatForms().setProvince(province);
            }

            if (jsonObject.has("city")) {
                String city = jsonObject.getString("city");
                TuiXiangApplication.getInstance().getPlatForms().setCity(city);
            }

            // The type tag is set only after all fields succeed; an exception in an earlier
            // getString leaves the previous tag in place.
            TuiXiangApplication.getInstance().getPlatForms().setType("QQ");
        } catch (Exception e) {
        }
    }

    /**
     * Reads a JSON object with a nested "basicInformation" block and an "avatar" array. Every
     * exception is swallowed, so a bad reply leaves whatever fields were already set.
     */
    public static void parseRRUserInfo(String buf) {
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("name")) {
                String name = jsonObject.getString("name");
                TuiXiangApplication.getInstance().getPlatForms().setNickName(name);
            }

            if (jsonObject.has("basicInformation")) {
                JSONObject basic = jsonObject.getJSONObject("basicInformation");
                // A "basicInformation" block without "sex" throws here, which also skips the
                // avatar lookup that follows.
                String gender = basic.getString("sex");
                TuiXiangApplication.getInstance().getPlatForms().setGender(gender);
            }

            if (jsonObject.has("avatar")) {
                JSONArray array = jsonObject.getJSONArray("avatar");
                // An empty avatar array ends the method with only the name and gender stored.
                if (array == null || array.length() == 0) {
                    return;
                }
                JSONObject objectAvatar;
                for (int i = 0; i < array.length(); i++) {
                    objectAvatar = array.getJSONObject(i);
                    String strImage = objectAvatar.toString();
                    // the head portrait entry is the one whose JSON mentions "HEAD"
                    if (strImage.contains("HEAD")) {
                        String figureurl = objectAvatar.getString("url");
                        TuiXiangApplication.getInstance().getPlatForms().setFigureurl(figureurl);
                        // The first avatar entry whose JSON text contains "HEAD" wins; later
                        // entries are not examined.
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void parseSinaUserInfo(String buf) {
        // Expects at least "nickname,gender,figureurl". For "a,b,c" the nickname is "a", the
        // gender is "b" and the figure URL is "c". A comma inside a value shifts every later
        // field. Trailing empty fields are kept, so "a,," gives three elements. Fewer
        // than three elements throws ArrayIndexOutOfBoundsException, which is not caught here,
        // after the earlier setters have already run.
        String[] mBuf = buf.split(",", -1);
        TuiXiangApplication.getInstance().getPlatForms().setNickName(mBuf[0]);
        TuiXiangApplication.getInstance().getPlatForms().setGender(mBuf[1]);
        TuiXiangApplication.getInstance().getPlatForms().setFigureurl(mBuf[2]);
        TuiXiangApplication.getInstance().getPlatForms().setType("SINABLOG");
    }

    public static void parseQBlogUserInfo(String buf) {
        // Same comma-separated layout and failure behaviour as parseSinaUserInfo; only the
        // platform tag written last is "QQBLOG".
        String[] mBuf = buf.split(",", -1);
        TuiXiangApplication.getInstance().getPlatForms().setNickName(mBuf[0]);
        TuiXiangApplication.getInstance().getPlatForms().setGender(mBuf[1]);
        TuiXiangApplication.getInstance().getPlatForms().setFigureurl(mBuf[2]);
        TuiXiangApplication.getInstance().getPlatForms().setType("QQBLOG");
    }

    public static void parseRenUserInfo(String buf) {
        // Same comma-separated layout and failure behaviour as parseSinaUserInfo; only the
        // platform tag written last is "RR".
        String[] mBuf = buf.split(",", -1);
        TuiXiangApplication.getInstance().getPlatForms().setNickName(mBuf[0]);
        TuiXiangApplication.getInstance().getPlatForms().setGender(mBuf[1]);
        TuiXiangApplication.getInstance().getPlatForms().setFigureurl(mBuf[2]);
        TuiXiangApplication.getInstance().getPlatForms().setType("RR");
    }

    public static void parseWeixUserInfo(String buf) {
        // Same comma-separated layout and failure behaviour as parseSinaUserInfo; only the
        // platform tag written last is "WX".
        String[] mBuf = buf.split(",", -1);
        TuiXiangApplication.getInstance().getPlatForms().setNickName(mBuf[0]);
        TuiXiangApplication.getInstance().getPlatForms().setGender(mBuf[1]);
        TuiXiangApplication.getInstance().getPlatForms().setFigureurl(mBuf[2]);
        TuiXiangApplication.getInstance().getPlatForms().setType("WX");
    }

    /**
     * Returns the nested "resCode" after storing it, or null on a non-"0" code, a missing
     * "resultObj" or "map", a missing "resCode" or any parse failure.
     */
    public static String parseRegisterPlatformAccount(String buf) {
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("resultCode")
                    && !"0".equals(jsonObject.getString("resultCode"))) {
                return null;
            }

            if (jsonObject.has("resultObj")) {
                JSONObject resultObj = jsonObject.getJSONObject("resultObj");
                if (resultObj.has("map")) {
                    JSONObject map = resultObj.getJSONObject("map");

                    if (map.has("uid")) {
                        String uid = map.getString("uid");
                        TuiXiangApplication.getInstance().getUserInfo().setUid(uid);
                    }
                    // Returning here skips "personalIncome", so personal income is stored only
                    // when the map has no "resCode".
                    if (map.has("resCode")) {
                        String resCode = map.getString("resCode");
                        TuiXiangApplication.getInstance().getUserInfo().setResCode(resCode);
                        return resCode;
                    }
                    if (map.has("personalIncome")) {
                        String personalIncome = map.getString("personalIncome");
                        TuiXiangApplication.getInstance().getUserInfo().setPersonalIncome(
                                personalIncome);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached for every outcome that did not find a "resCode", including successful replies
        // that simply lack it.
        return null;
    }

    /**
     * Like parseRegisterPlatformAccount, but the value returned is "myCode" instead of "resCode".
     */
    public static String parseRegisterPlatformAccountWX(String buf) {
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("resultCode")
                    && !"0".equals(jsonObject.getString("resultCode"))) {
                return null;
            }

            if (jsonObject.has("resultObj")) {
                JSONObject resultObj = jsonObject.getJSONObject("resultObj");
                if (resultObj.has("map")) {
                    JSONObject map = resultObj.getJSONObject("map");

                    if (map.has("uid")) {
                        String uid = map.getString("uid");
                        TuiXiangApplication.getInstance().getUserInfo().setUid(uid);
                    }
                    // The early return means "inviteCode" and "roleId" are stored only when the
                    // map has no "myCode".
                    if (map.has("myCode")) {
                        String myCode = map.getString("myCode");
                        TuiXiangApplication.getInstance().getUserInfo().setMyCode(myCode);
                        return myCode;
                    }

                    if (map.has("inviteCode")) {
                        String inviteCode = map.getString("inviteCode");
                        TuiXiangApplication.getInstance().getUserInfo().setInviteCode(inviteCode);
                    }

                    if (map.has("roleId")) {
                        String roleId = map.getString("roleId");
                        TuiXiangApplication.getInstance().getUserInfo().setRoleId(roleId);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Null covers error codes, missing nested objects, a missing "myCode" and parse failures
        // alike.
        return null;
    }

    /**
     * Copies the wallet amounts, counters and badge states from a "0" or code-less reply into the
     * shared user info, all as strings. A non-"0" code returns without writing anything.
     */
    public static void parseMineDatas(String buf) {
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("resultCode")
                    && !"0".equals(jsonObject.getString("resultCode"))) {
                return;
            }

            if (jsonObject.has("userMoney")) {
                TuiXiangApplication.getInstance().getUserInfo().setUserMoney(
                        jsonObject.getString("userMoney"));
            }
            if (jsonObject.has("directMoney")) {
                TuiXiangApplication.getInstance().getUserInfo().setDirectMoney(
                        jsonObject.getString("directMoney"));
            }

            if (jsonObject.has("fansMoney")) {
                TuiXiangApplication.getInstance().getUserInfo().setFansMoney(
                        jsonObject.getString("fansMoney"));
            }

            if (jsonObject.has("feekState")) {
                TuiXiangApplication.getInstance().getUserInfo().setFeekState(
                        jsonObject.getString("feekState"));
            }

            if (jsonObject.has("fansCount")) {
                TuiXiangApplication.getInstance().getUserInfo().setFansCount(
                        jsonObject.getString("fansCount"));
            }

            if (jsonObject.has("finishedCount")) {
                TuiXiangApplication.getInstance().getUserInfo().setFinishedCount(
                        jsonObject.getString("finishedCount"));
            }

            if (jsonObject.has("msgState")) {
                TuiXiangApplication.getInstance().getUserInfo().setMsgState(
                        jsonObject.getString("msgState"));
            }
            if (jsonObject.has("replyState")) {
                TuiXiangApplication.getInstance().getUserInfo().setReplyState(
                        jsonObject.getString("replyState"));
            }

            // The nested "user" object supplies the display name and avatar; its "nickName" and
            // "personImgUrl" keys map to setNickname and setImgUrl.
            if (jsonObject.has("user")
            ) {
                if (jsonObject.has("user")) {
                    JSONObject jsonObj = jsonObject.getJSONObject("user");

                    if (jsonObj.has("nickName")) {
                        TuiXiangApplication.getInstance().getUserInfo().setNickname(jsonObj.getString(
                                "nickName"));
                    }

                    if (jsonObj.has("personImgUrl")) {
                        TuiXiangApplication.getInstance().getUserInfo().setImgUrl(jsonObj.getString(
                                "personImgUrl"));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the coin total and rate strings from a successful reply into the shared user info; an
     * error code leaves both untouched.
     */
    public static void parseToadyCoin(String buf) {
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("resultCode")
                    && !"0".equals(jsonObject.getString("resultCode"))) {
                return;
            }

            if (jsonObject.has("myCoin")) {
                TuiXiangApplication.getInstance().getUserInfo().setMyCoin(
                        jsonObject.getString("myCoin"));
            }

            if (jsonObject.has("rate")) {
                TuiXiangApplication.getInstance().getUserInfo().setRate(
                        jsonObject.getString("rate"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null for a non-"0" code or a missing "items" key, an empty list for an empty array,
     * and on an exception the items built so far.
     */
    public static ArrayList<ComeInChartItem> parseComeInChart(String buf) {
        ArrayList<ComeInChartItem> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("resultCode")
                    && !"0".equals(jsonObject.getString("resultCode"))) {
                return null;
            }

            if (!jsonObject.has("items")) {
                return null;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("items");

            if (jsonArray == null) {
                return null;
            }
            // Each array element becomes one ComeInChartItem; fields absent in an element stay at
            // the bean's defaults.
            for (int i = 0; i < jsonArray.length(); i++) {
                ComeInChartItem item = new ComeInChartItem();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if (jsonObj.has("id")) {
                    item.setId(jsonObj.getString("id"));
                }
                if (jsonObj.has("uid")) {
                    item.setUid(jsonObj.getString("uid"));
                }
                if (jsonObj.has("directIncome")) {
                    item.setDirectIncome(jsonObj.getString("directIncome"));
                }
                if (jsonObj.has("indirectIncome")) {
                    item.setIndirectIncome(jsonObj
                            .getString("indirectIncome"));
                }
                if (jsonObj.has("timeQuantum")) {
                    item.setTimeQuantum(jsonObj.getString("timeQuantum"));
                }
                if (jsonObj.has("timeType")) {
                    item.setTimeType(jsonObj.getString("timeType"));
                }

                if (jsonObj.has("createTime")) {
                    item.setCreateTime(jsonObj.getString("createTime"));
                }
                // The item is added only after all of its fields are read, so the element that
                // throws is left out of the partial result.
                list.add(item);
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Same null, empty and partial-result rules as parseComeInChart. The snake_case server keys
     * such as "vice_title" and "start_time" map to camelCase setters.
     */
    public static ArrayList<ActivitiesItem> parseActivities(String buf) {
        ArrayList<ActivitiesItem> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("resultCode")
                    && !"0".equals(jsonObject.getString("resultCode"))) {
                return null;
            }

            if (!jsonObject.has("items")) {
                return null;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("items");

            if (jsonArray == null) {
                return null;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                ActivitiesItem item = new ActivitiesItem();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if (jsonObj.has("id")) {
                    item.setId(jsonObj.getString("id"));
                }
                if (jsonObj.has("title")) {
                    item.setTitle(jsonObj.getString("title"));
                }
                if (jsonObj.has("vice_title")) {
                    item.setViceTitle(jsonObj.getString("vice_title"));
                }
                if (jsonObj.has("status")) {
                    item.setStatus(jsonObj.getString("status"));
                }
                if (jsonObj.has("description")) {
                    item.setDescription(jsonObj.getString("description"));
                }
                if (jsonObj.has("isextra")) {
                    item.setIsextra(jsonObj
                            .getString("isextra"));
                }
                if (jsonObj.has("imageurl")) {
                    item.setImageurl(jsonObj.getString("imageurl"));
                }
                if (jsonObj.has("url")) {
                    item.setUrl(jsonObj.getString("url"));
                }

                if (jsonObj.has("start_time")) {
                    item.setStartTime(jsonObj.getString("start_time"));
                }

                if (jsonObj.has("end_time")) {
                    item.setEndTime(jsonObj.getString("end_time"));
                }

                if (jsonObj.has("create_time")) {
                    item.setCreateTime(jsonObj.getString("create_time"));
                }

                if (jsonObj.has("cutoffTime")) {
                    item.setCutoffTime(jsonObj.getString("cutoffTime"));
                }

                list.add(item);
            }
        } catch (Exception e) {
        }
        return list;
    }


	/**
	 * 解析活动详情
	 */
	public static ActivitiesDetialItem parseActivitiesDetial(String buf) {
		// Returns null for a non-"0" code. Otherwise it returns the detail object, whose activity,
		// description and rank list are each set only when their block parsed; an exception keeps
		// whatever was already set.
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
						// Unlike the other activity fields, "cutoffTime" is looked up on the
						// top-level reply, not inside the "activity" object.
						if (jsonObject.has("cutoffTime")) {
							item.setCutoffTime(jsonObject
									.getString("cutoffTime"));
						}
						// The activity is attached before its description is parsed, so a failure
						// in "describe" still leaves the activity set.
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
								// The description is attached only after all of its fields are
								// read; a failure inside it leaves the detail without a
								// description.
								actDetialItem.setDescribe(describe);
							}
						}
					}
				}

				// 排名列表
				if (jsonObject.has("items")) {
					// Rank entries come from the top-level "items" array, outside the "activity"
					// object.
					JSONArray jsonArray = jsonObject.getJSONArray("items");
					if (jsonArray != null) {
						ArrayList<ActivitiesRankItem> rankList = new ArrayList<ActivitiesRankItem>();
						for (int i = 0; i < jsonArray.length(); i++) {
							ActivitiesRankItem rankItem = new ActivitiesRankItem();
							JSONObject jsonObj = jsonArray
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
						// The rank list is attached after the loop, so an exception on any element
						// leaves the detail with no rank list at all.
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
		// An absent "resultCode" counts as success here too. The result is null for an error code,
		// a missing "shareMsg" or unparsable text.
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
		// Same rule as parseActivitiesReward, reading "isPrize" instead; the flag comes back as
		// the raw string from the reply.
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
	 * Writes the current and historical money strings into the shared user info only for a "0" or
	 * code-less reply.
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
		// Returns null only for a non-"0" code. A reply without "items" gives an empty list, and
		// an exception gives the entries built so far.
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
							JSONObject jsonObj = jsonArray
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
		// Returns null for an error code, a missing "items" key or a null array. Only
		// JSONException is caught, so any other runtime exception reaches the caller.
		ArrayList<MessageItem> list = new ArrayList<MessageItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			// get() returns the raw value, so only the JSON string "0" passes. A numeric 0 is an
			// Integer, fails equals, and the method returns null.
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
							MessageItem item = new MessageItem();
							JSONObject jsonObj = jsonArray
									.getJSONObject(i);
							if (jsonObj.has("content")) {
								String temp = jsonObj.getString("content");
								if (temp.contains("img src='http")) {
									item.setImgUrl(temp.split("'")[1]);
								}
								if (temp.contains("newTxActivity/detailpage")
										&& temp.split("'").length > 2
										&& temp.split("'")[2].length() >= 4) {
									// Content without the expected quotes is skipped by the
									// check above, so con[2] and substring do not throw here.
									String[] con = temp.split("'");
									// Piece two is the text after the link. For "<a
									// href='U'>Join</a>" the pieces are "<a href=", "U" and
									// ">Join</a>". Dropping the last four characters gives
									// ">Join"; the leading ">" is cut next, leaving "Join", and
									// "U" becomes the activity URL.
									String con1 = con[2];
									String con2 = con1.substring(0,
											con1.length() - 4);
									String sub;
									if (con2.contains(">")) {
										sub = con2.substring(1, con2.length());
									} else {
										sub = con2.substring(0, con2.length());
									}
									item.setAddContent(sub);
									item.setActivityUrl(con[1]);
								}
								// The full raw content is kept alongside any image URL or link
								// text pulled out of it.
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
			// The stack trace is printed and the list is returned as filled so far.
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * 解析收藏
	 */
	public static ArrayList<CollectionItem> parseCollection(String buf) {
		// Same null rules as parseMessage, including that only the string "0" passes the code
		// check. "c_create" becomes the publish time and "s_id" the sid.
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
							JSONObject jsonObj = jsonArray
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
							// Each element is added after its fields are read; on a JSONException
							// the list keeps the earlier elements.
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
		// Returns null only when the code is not the string "0". The three nested blocks each
		// carry a day amount and a total amount, stored under direct, indirect and average
		// setters.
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
					// The nested block is read back through getString and parsed again as a new
					// object before its amounts are taken.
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
			// Only JSONException is caught; the friend object is returned with whatever fields
			// were read before the failure.
			e.printStackTrace();
		}
		return fItem;
	}

	/**
	 * 解析评论
	 */
	public static ArrayList<CommentItem> parseComment(String buf) {
		// Same null rules as parseMessage. Each comment may carry a "newCommentContinue" array of
		// replies, which becomes its reply list.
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
							JSONObject jsonObj = jsonArray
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
							if (jsonObj.has("newCommentContinue")) {
								// A comment without this key keeps the bean's default reply list;
								// an empty array gives an empty list.
								JSONArray jsonArray2 = jsonObj
										.getJSONArray("newCommentContinue");
								ArrayList<NewCommentContinueItem> nlist = new ArrayList<NewCommentContinueItem>();
								for (int j = 0; j < jsonArray2.length(); j++) {
									NewCommentContinueItem nItem = new NewCommentContinueItem();
									JSONObject jsonObject2 = jsonArray2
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
								// Replies are attached only after all of them parse; a failure
								// inside leaves the comment out of the result.
								cItem.setNewCommentContinue(nlist);
							}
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


	/**
	 * 意见反馈
	 * 
	 * @param buf
	 * @return
	 */
	public static ArrayList<FeedBackInfoItem> parseFeedBackInfo(String buf) {
		// Returns null for a code that is not the string "0" or a missing "items" key. Each entry
		// may carry image paths and a reply list.
		ArrayList<FeedBackInfoItem> list = new ArrayList<FeedBackInfoItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				if (!"0"
						.equals(jsonObject.get("resultCode"))) {
					list = null;
					return list;
				}
			}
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
						jsonObj = jsonArray.getJSONObject(i);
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
							// Only image entries that have a "path" contribute, so the path list
							// can be shorter than the image array.
							for (int j = 0; j < imageArray.length(); j++) {
								JSONObject jsObj = imageArray.getJSONObject(j);
								if (jsObj.has("path")) {
									pathList.add(jsObj.getString("path"));
								}
							}
							item.setImagePath(pathList);
						}
						if (jsonObj.has("feedBackReplyList")) {
							JSONArray imageArray = jsonObj
									.getJSONArray("feedBackReplyList");
							ArrayList<FeedBackReplyListItem> replyList = new ArrayList<FeedBackReplyListItem>();
							// Each reply keeps only its content and creation time.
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
								replyList.add(replyItem);
							}
							item.setFeedBackReplyList(replyList);
						}
						// The feedback entry is added after its image and reply lists are
						// attached.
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
		// Returns null for an error code or when neither "direct" nor "inDirect" exists; otherwise
		// it parses one fan list into DirectFansItem beans.
		ArrayList<DirectFansItem> list = new ArrayList<DirectFansItem>();
		try {

			JSONObject jsonObject = new JSONObject(buf);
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
				if (null == jsonArray) {
					list = null;
				} else {
					int length = jsonArray.length();
					DirectFansItem item = null;
					JSONObject jsonObj = null;
					for (int i = 0; i < length; i++) {
						item = new DirectFansItem();
						jsonObj = jsonArray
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
						// Each fan is added after its fields are read; only JSONException is
						// caught, leaving earlier fans in the list.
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

		// Unlike most parsers here, any exception yields null rather than a partly filled object.
		// Counters are read from the top level, profile fields from the nested "userInfo".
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

			// "isUser" and "tieziCount" also appear inside "userInfo"; when both places have them,
			// the nested values read later replace these.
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
				// "cityId" and "provinceId" are stored through setCity and setProvince, "strUid"
				// through setUid and "sinaName" through setSignName.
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
				// The server may send both "secretCode" and "secretcode"; they go to two separate
				// setters.
				if (jsonObj.has("secretCode")) {
					perInfo.setSecretCode(jsonObj.getString("secretCode"));
				}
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

		// Reads only "resultObj.person". Most coded fields have a companion "...Str" key that is
		// stored separately. Any exception yields null.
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

			if (jsonObject.has("resultObj")) {
				JSONObject resultObj = jsonObject.getJSONObject("resultObj");
				// A reply with no "person" object still returns an empty, non-null detail.
				if (resultObj != null && resultObj.has("person")) {
					JSONObject jsonObj = resultObj.getJSONObject("person");
					if (jsonObj != null) {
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

	/**
	 * Returns null for an error code or when neither "list" nor "userList" exists; on an exception
	 * it returns the fans collected so far.
	 */
	public static ArrayList<FansItem> parseFansList(String buf) {
		ArrayList<FansItem> list = new ArrayList<FansItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if(jsonObject.has("resultCode") && !"0".equals(jsonObject.getString("resultCode"))) {
				return null;
			}
			// The non-short-circuit & evaluates both has() calls; the result is the same as &&
			// here.
			if (    !jsonObject.has("list") & !jsonObject.has("userList")) {
				return null;
			}
			JSONArray jsonArray = null;
			if(jsonObject.has("list")) {
				jsonArray = jsonObject.getJSONArray("list");
			}
			// When both arrays exist, "userList" replaces the array taken from "list".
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
	 * Returns the integer code, or -1 when the key is absent, the text cannot be parsed, or the
	 * value is not an integer.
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
	 * Same as parseFocus, except the fallback is 1 instead of -1.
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
	 * Reads the "result" key rather than "resultCode"; "" when it is absent or the text cannot be
	 * parsed.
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
	 * Returns the raw "resultCode" string, or "" when it is absent or the text cannot be parsed.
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
	 * type names the array key to read and name the key holding each channel's display name.
	 * Returns null for an error code or a missing array, otherwise the filtered channels.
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
				// "id", "sid" and "type" are read with getInt; a value that is not an integer
				// throws, and the method returns the channels collected so far.
				if(jsonObj.has("id")) {item.setId(jsonObj.getInt("id"));}
				if(jsonObj.has("sid")) {item.setSid(jsonObj.getInt("sid"));}
				if(jsonObj.has(name)) {item.setName(jsonObj.getString(name));}
				// Without a per-entry "type", the category comes from the list key: 0 for
				// "sellist" and "unsellist", 1 for "txCityList", and the bean's default for any
				// other key.
				if(jsonObj.has("type")) {item.setCategory(jsonObj.getInt("type"));}
				else {
					if(type.equals("sellist")) {item.setCategory(0);}
					else if(type.equals("unsellist")) {item.setCategory(0);}
					else if(type.equals("txCityList")) {item.setCategory(1);}
				}
				// Channels whose name is one of the excluded names are dropped, and a duplicate
				// under ChannelItem.equals is added only once.
				if(isNewsChannel(item.getName())) {
					if(!channelList.contains(item)) {
						channelList.add(item);
					}
				}
			}
		} catch (Exception e) {}
		return channelList;
	}
	
	public static boolean isNewsChannel(String sid) {
		// Returns false for exactly four fixed names and true for every other string. A null
		// argument throws a NullPointerException.
		if(sid.equals("段子") || sid.equals("视频段子") || sid.equals("图片段子") || sid.equals("声音段子")) {
			return false;
		} else {
			return true;
		}
	}
	public static ArrayList<ChannelItem> parseUserChannel(String buf) {
		// Channels the user has subscribed, named by "name".
		return parseChannel(buf, "subjectInfoList", "name");
	}
	public static ArrayList<ChannelItem> parseMoreChannel(String buf) {
		// Channels not yet selected, named by "name"; entries without "type" get category 0.
		return parseChannel(buf, "unsellist", "name");
	}
	public static ArrayList<ChannelItem> parseLocationChannel(String buf) {
		// City channels, named by "cName"; entries without "type" get category 1.
		return parseChannel(buf, "txCityList", "cName");
	}

	/**
	 * Uses getInt, so both "0" and 0 pass; a non-integer code throws and gives null. A present
	 * "ad" key returns an item even when it has no known fields.
	 */
	public static AdvertItem parseOpenAdv(String buf) {
		try {
			JSONObject jsonObject = new JSONObject(buf);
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
				return item;
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Same flow as parseOpenAdv with a wider field set; "ad_type" is read as an int.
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
	/**
	 * Builds NewsEntity rows from "list", optionally unwrapping "resultObj" first. Returns null
	 * for a non-zero code, an empty list when "list" is missing, and the rows built so far on any
	 * exception.
	 */
	public static ArrayList<NewsEntity> parseNewsList(String sid, String buf) {
		ArrayList<NewsEntity> newsList = new ArrayList<NewsEntity>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if(jsonObject.has("resultCode") && jsonObject.getInt("resultCode") != 0) {
				return null;
			}
			// Replies may nest the payload under "resultObj"; all later lookups use the inner
			// object when it is present.
			if(jsonObject.has("resultObj")) {
				jsonObject = jsonObject.getJSONObject("resultObj");
			}
			ArrayList<String> advsList = new ArrayList<String>();
			JSONArray jsonArray ;
			// Collects the ids of "hardAdvs" entries; they are handed out to rows in turn.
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
				// Rows get advert ids round-robin: with ids [a, b] and five rows, the ids are a,
				// b, a, b, a. Without adverts the id stays "".
				news.setId("");
				if (advsList.size() > 0) {
					news.setId(advsList.get(i%advsList.size()));
				}
				
				if(jsonObj.has("id")){news.setNewsId(jsonObj.getString("id"));}
				// sid "-1" means the caller wants each row's own "sid"; any other value is kept as
				// given.
				news.setSid(sid);
				if(sid.equals("-1")) {
					if(jsonObj.has("sid")){news.setSid(jsonObj.getString("sid"));}
				}
				// When the row has "sid", that value replaces the advert id just assigned.
				if(jsonObj.has("sid")){news.setId(jsonObj.getString("sid"));}
				news.setNewsCategory("");
				if(jsonObj.has("top")){news.setTop(jsonObj.getString("top"));}
				// Only the literal text "&nbsp" is removed, so "a&nbsp;b" becomes "a;b".
				if(jsonObj.has("title")){news.setTitle(jsonObj.getString("title").replace("&nbsp", ""));}
				if(jsonObj.has("digest")){news.setNewsAbstract(jsonObj.getString("digest").replace("&nbsp", ""));}
				if(jsonObj.has("preview")){
					news.setPic((jsonObj.getString("preview")));
					// The preview image is the first entry of the picture list.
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
				news.setDuration("0");
				if(jsonObj.has("duration")){news.setDuration(jsonObj.getString("duration"));}
				if(jsonObj.has("content")){
					String content = jsonObj.getString("content");
					// When the content text mentions a picture-set key, "content" is read as an
					// object. A plain string that merely contains one of these words makes
					// getJSONObject throw, ending the parse with the rows collected so far.
					if (content.contains("setid") || content.contains("setname") || content.contains("desc") || content.contains("pics")) {
						JSONObject json = jsonObj.getJSONObject("content");
						if (json.has("setname")){news.setTitle(json.getString("setname"));}
						if (json.has("desc")){news.setNewsAbstract(json.getString("desc").replace("&nbsp", ""));}
						if (json.has("scover")){
							news.setPic((json.getString("scover")));
							// The set cover is added after any preview, so such a row can carry
							// two pictures.
							url_list.add(news.getPic());
							
						}
						if (json.has("setname")){news.setSource(json.getString("setname"));}
						if (json.has("skipType")){news.setSkipType(json.getString("skipType"));}
						if (json.has("specialId")){news.setSpecialId(json.getString("specialId"));}
						if (json.has("datetime")){news.setPublishTime(json.getString("datetime"));}
					}
				}
				// Every row starts not collected, interested, liked and unread, whatever the reply
				// says.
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
	
	/**
	 * Parses "slides" into NewsEntity rows marked with the category "Silder" and isAds "0".
	 * Returns null for a non-zero code and an empty list when "slides" is absent.
	 */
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
					// When both keys exist, "cid" replaces the id stored from "id".
					if(jsonObj.has("cid")){news.setNewsId(jsonObj.getString("cid"));}
					news.setSid(sid);
					news.setNewsCategory("Silder");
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
	/**
	 * Parses "slideAds" into NewsEntity rows marked with category "Silder" and isAds "1", keeping
	 * the link in adsUrl.
	 */
	public static ArrayList<NewsEntity> parseSlidesAdsList(String sid, String buf) {
		ArrayList<NewsEntity> slidesList = new ArrayList<NewsEntity>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if(jsonObject.has("resultCode") && jsonObject.getInt("resultCode") != 0) {
				return null;
			}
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
					// This fixed title replaces any title read from the entry.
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
	/**
	 * Parses "list_type" into related-article rows. Returns null for a non-zero code and an empty
	 * list when the key is absent.
	 */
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
						news.setId(jsonObj.getString("sid"));
					}
					// The caller's sid and the category "SameArticles" are defaults; an entry's
					// own "sid" and "s_name" read later replace them.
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


    public static ArrayList<ImagNewsItem> parseNewsImageList(String sid, String buf) {
		// Returns null for a non-zero code; a reply without "list" leaves the list empty. Each
		// entry's "content" object carries the picture-set fields.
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
						
						item.setSid(sid);
						
						if(jsonObj.has("likeNum")){
							// The counters are read with getInt and stored as strings; a
							// non-integer value throws and ends the parse with the items built so
							// far.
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
									// Brackets are cut, backslashes removed, the text split on
									// commas, and each piece stripped of its first and last
									// character. ["a","b"] gives a and b. A comma inside a URL
									// splits it into two mangled pieces.
									String[] pics = temp.substring(1,
											temp.length() - 1).replace("\\", "")
											.split(",");
									for (int j = 0; j < pics.length; j++) {
										String url = pics[j].substring(1,
												pics[j].length() - 1);
										urlList.add(url);
									}
								}

								// An empty array yields an empty list, not null.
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

	public static ArrayList<DuanziItem> parseNewsDuanziList(String sid, String buf) {
		// Parses "list" into joke items. Returns null for a non-zero code, an empty list when
		// "list" is absent, and the items built so far on any exception.
		ArrayList<DuanziItem> newsList = new ArrayList<DuanziItem>();
		// The reply is parsed as received; JSON null fields are dropped per item below
		String s = buf;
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
						// Keys holding JSON null are removed first, so each following has() check
						// is true only for real values.
						removeNulls(jsonObj);
						if (jsonObj.has("id")) {
							item.setId(jsonObj.getString("id"));
						}
						
						item.setSid(sid);

						if (jsonObj.has("userId")) {
							item.setUserId(jsonObj
									.getString("userId"));
						}
						
						// A JSON null user was dropped above, so has() is false for it and
						// getJSONObject is not tried on it.
						if( jsonObj.has("newBuDeJieUser") && !jsonObj.getString("newBuDeJieUser").equals("JSON")){
							JSONObject json = jsonObj.getJSONObject("newBuDeJieUser");
							if(json != null){
								// The nested user is cleaned the same way, so a null username or
								// picture is skipped.
								removeNulls(json);
								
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

						// Each item is added only after all of its fields are read.
						newsList.add(item);
					}
				}
			}
		} catch (Exception e) {

		}

		return newsList;
	}

	/**
	 * Drops every key whose value is JSON null, so has() is false for it.
	 */
	private static void removeNulls(JSONObject obj) {
		// names() returns null for an object with no keys. The loop walks that separate names
		// array, so removing keys from obj during the walk is fine.
		JSONArray names = obj.names();
		if (names == null) {
			return;
		}
		for (int k = 0; k < names.length(); k++) {
			String key = names.optString(k);
			if (obj.isNull(key)) {
				obj.remove(key);
			}
		}
	}

	public static SpecialNewsItem parseNewsSpecial(String specialId, String buf) {
		// No "resultCode" check is made. Without "resultObj" or "special" the result is an empty,
		// non-null item; it is null only when the nested objects are null.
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
						// The specialId argument is stored before any field from the reply.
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
							// The raw array text is stored first, then the same key is parsed
							// again as an array into typed items.
							specialNewsItem
									.setSpecialHeadpics(special
											.getString("specialHeadpics"));
							JSONArray array = special
									.getJSONArray("specialHeadpics");
							// An empty array leaves the head-picture list unset rather than empty.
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
								
								// The topic list is set even when every topic was dropped for
								// having no content.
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
	 * Returns null for a non-zero code; a reply without "list" gives an empty list. Each entry may
	 * embed a "user" object with display fields.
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
							// The nested user's fields are stored under the item's
							// "User_"-prefixed setters.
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
	 * Returns null for a non-zero code or on any exception. Otherwise the top-level flags are
	 * read, followed by the article fields inside "content".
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
					
					// The link defaults to "", so callers get a non-null value when "linkUrl" is
					// missing.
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
	 * Returns one flat list: every photo first, then every picture advert flagged with
	 * setPicAdv(true). Null for an error code; on an exception, the beans collected so far.
	 */
	public static List<NewsPhotosBean> pareImageNewsDetial(String buf) {
		List<ImageNewsDetialItem> list = new ArrayList<ImageNewsDetialItem>();
		ArrayList<NewsPhotosBean> photosList = new ArrayList<NewsPhotosBean>();
		
		try {
			JSONObject jsonObject = new JSONObject(buf);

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

									// All items share the same photosList, so each holds the whole
									// growing list, not a single photo.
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
					JSONArray picAdvArray = jsonObject.getJSONArray("picAdv");
					if (picAdvArray == null) {
						photosList = null;
					} else {
						ImageNewsDetialItem item2 = new ImageNewsDetialItem();
						for (int i = 0; i < picAdvArray.length(); i++) {
							JSONObject picAdv = picAdvArray.getJSONObject(i);
							NewsPhotosBean mPicAdvBean = new NewsPhotosBean();
							mPicAdvBean.setPicAdv(true);
							if (picAdv.has("advImg")) {
								mPicAdvBean.setImgurl(picAdv.getString("advImg"));
							}
							if (picAdv.has("advLink")) {
								mPicAdvBean.setAdvLink(picAdv.getString("advLink"));
							}
							// Adverts are appended to the same list the photos are in, after them.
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

	/**
	 * 解析图片新闻详情的收藏状态
	 * 
	 * @param buf
	 *            响应结果
	 * @return 收藏状态，没有时为空字符串
	 */
	public static String pareImageNewsDetialIsCollect(String buf) {
		// Returns the raw "isCollect" value, or "" when it is absent or the text cannot be parsed.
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
		// Returns null for a non-zero code, a missing "ajaxBuDeJieJokes", or any exception; a
		// parsed "isCollect" is discarded in those cases.
		DuanziItem item = new DuanziItem();
		JSONObject jsonObect;
		try {
			jsonObect = new JSONObject(buf);
			if (jsonObect.has("resultCode")) {
				// getInt turns the code into a number first, so "0", 0 and "00" all become "0" and
				// pass.
				String resultCode = jsonObect.getInt("resultCode") + "";
				if (!"0".equals(resultCode)) {
					return null;
				}
			}
			if (jsonObect.has("isCollect")) {
				item.setIsCollect(jsonObect.getString("isCollect"));
			}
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
					// The item is returned only from inside this block; a reply without the joke
					// object falls through to null.
					return item;
			} 

		} catch (Exception e) {
		}
		return null;
	}

	/** 从手机注册 */
	public static String parseRegisterFromPhone(String buf) {
		// Stores the nested "resultObj.map" fields into the shared user info and returns
		// "resultMessage". Null for an error code, a missing map or any exception.
		String msg = null;
		try {
			JSONObject jsonObect = new JSONObject(buf);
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
					// Returns the message read earlier, which is itself null when the reply had no
					// "resultMessage".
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
		// Returns null for a non-zero code, an empty list when "resultObj.list" is missing or
		// empty, and on an exception the labels built so far.
		List<InterestLabelBean> mInterestlist = new ArrayList<InterestLabelBean>();
		JSONObject jsonObect;
		try {
			jsonObect = new JSONObject(buf);

			if (jsonObect.has("resultCode")) {
				// Like pareNewsDuanziDetial, the code is turned into an int and back, so "00" also
				// counts as success.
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
							// "type" is read as an int; a non-integer value throws and ends the
							// parse early.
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

		// Parses three sections and inserts them into commList, which the caller owns and reuses
		// between pages. The return value holds only this reply's parsed comments, without
		// separators or adverts.
		ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("likesnumList")) {// 热门评论
				// index is the slot just after this section's header in commList, or 0 when the
				// header is not there yet; count is how many header entries of this type already
				// exist.
				int index = getCommentType(1, commList);
				int count = getCommentTypeCount(1, commList);
				ArrayList<CommentItem> list = parseNewsCommentList(jsonObject.getJSONArray("likesnumList"),
						1, index, count);
				if (list != null && list.size() > 0) {
					commentList.addAll(list);
					// A new section that will be followed by another gets an empty separator item.
					// It is added to list after the copy into commentList, so only commList
					// receives it.
					if ((commList.size() <= 0 || index <= 0)) {// 后面还有其他分类时加一个空项作为分隔
						if (jsonObject.has("aroundList") || jsonObject.has("result")) {
							CommentItem item = new CommentItem();
							item.setIsNull(true);
							list.add(item);
						}
					}
					// The block is inserted at the section's slot, so a later page of hot comments
					// lands directly under its header; with index 0 it goes to the head of
					// commList.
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
						// The separator after nearby comments is added only when a "result"
						// section follows.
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
			if (jsonObject.has("result")) {// 其他评论
				int index = getCommentType(3, commList);
				int count = getCommentTypeCount(3, commList);
				ArrayList<CommentItem> list = parseNewsCommentList(jsonObject.getJSONArray("result"),
						3, index, count);
				if (list != null) {
					commentList.addAll(list);
					// Other comments are always appended at the end of commList, and no separator
					// follows them.
					commList.addAll(list);
				}
			}

			if (jsonObject.has("hardAdvs") || jsonObject.has("hardWordAdvs")) {// 广告
				// parseNewsCommentHardAdv returns an empty item rather than null when its key is
				// absent, so both objects are usually non-null here.
				HardAdvItem hardAdvWord = parseNewsCommentHardAdv(buf, "hardWordAdvs");// 文字广告
				HardAdvItem hardAdvImage = parseNewsCommentHardAdv(buf, "hardAdvs");// 图片广告
				if (hardAdvWord != null || hardAdvImage != null) {
					CommentItem item = new CommentItem();
					item.setAdvWordItem(hardAdvWord);
					item.setAdvImageItem(hardAdvImage);
					item.setAdvs(true);
					// The advert is inserted as the eleventh entry, and only when commList already
					// has at least eleven entries.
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
		// Returns one past the first entry whose typel equals type. With commList [header(1), c,
		// c, header(2)], type 2 gives 4 and type 3 gives 0.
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
		// Counts entries whose typel equals type. Only section headers carry a non-zero typel, so
		// this is the number of header entries for the type.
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
		// Returns null for a null array. Otherwise it returns the comments that pass the
		// visibility rule, stopping early on a JSONException.
		if (jsonArray == null) {
			return null;
		}
		ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				CommentItem cItem = new CommentItem();
				// When the section header already exists, none of the new comments become a
				// header.
				if (index > 0) {// 已有该类型的标题项
					cItem.setTypel(0);
					cItem.setCount(0);
				} else {
					if (i == 0) {
						cItem.setTypel(type); // 用来记录评论哪一个项目内的
						// The first comment of a new section becomes its header and carries the
						// total. Three comments with count 2 give 5; the total is taken before the
						// visibility filter drops any.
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
				// "strUid", when present, replaces the commenter id read from "commuserid".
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
							
							// Each reply's time is also copied to the comment, so the comment ends
							// up with the last reply's time.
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
				String commuserid = cItem.getCommuserid();
				// A comment with no isflag fails both conditions and is never added.
				boolean isAuthor = commuserid != null && commuserid.equals(uid);
				if((cItem.getIsflag()!=null && !cItem.getIsflag().equals("1") && !isAuthor) 
						|| (cItem.getIsflag()!=null && cItem.getIsflag().equals("1") && isAuthor)){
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
		// Returns null when "newCommentMoodiness" is absent or on a JSONException. The three
		// per-user flags are read as ints.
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
		// Same section merging as parseCommentList, using the joke keys "listhot", "listNearby"
		// and "list", and with no advert insertion.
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
					// A separator follows the hot section only if a nearby or plain list follows
					// it in the same reply.
					if ((commList.size() <= 0 || index <= 0)) {// 后面还有其他分类时加一个空项作为分隔
						if (jsonObject.has("listNearby") || jsonObject.has("list")) {
							CommentItem item = new CommentItem();
							item.setIsNull(true);
							list.add(item);
						}
					}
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
						// A separator follows the nearby section only if the plain list is
						// present.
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
					// Plain comments are appended at the end of commList with no separator.
					commList.addAll(list);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commentList;
	}


	/**
	 * 得到评论列表
	 */
	public static ArrayList<CommentItem> parseDuanziCommentList2(JSONArray jsonArray, int type, int index, int count) {
		// Returns null for a null array. Unlike parseNewsCommentList, it applies no visibility
		// filter: every parsed entry is kept.
		ArrayList<CommentItem> commentList = null;
		if (jsonArray == null) {
			return null;
		}
		commentList = new ArrayList<CommentItem>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				CommentItem cItem = new CommentItem();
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
				if (jsonObj1.has("userId")) {
					cItem.setCommuserid(jsonObj1.getString("userId"));
				}
				if (jsonObj1.has("address")) {
					cItem.setCommncity(jsonObj1.getString("address"));
				}
				// The nested user's "id", read after "userId", replaces the commenter id.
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
					// A null isLike has become the text "JSON" by now, so getInt throws and the
					// list stops at the entries built so far.
					cItem.setIsLike((jsonObj1.getInt("isLike") + ""));
				}
				if (jsonObj1.has("lat")) {
					cItem.setLat(jsonObj1.getString("lat"));
				}
				if (jsonObj1.has("lng")) {
					cItem.setLng(jsonObj1.getString("lng"));
				}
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
							// As in parseNewsCommentList, each reply's time overwrites the
							// comment's time, so the last reply wins.
							cItem.setAddtime(jsonObject2.getString("addtime"));
						}
						if (jsonObject2.has("id")) {
							nItem.setId(jsonObject2.getString("id"));
						}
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

	public static ArrayList<RanksItem> parseRanklist(String buf) {
		// Returns null for a non-"0" code or a missing "items" key; on an exception it prints the
		// error and returns the items built so far.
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
		// Returns null for an error code or a missing "list"; on an exception, the tasks built so
		// far. The payload may be nested under "resultObj".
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
				// The new-task flag goes to the application before "list" is checked, so it is
				// stored even when the method then returns null.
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
		// Returns null for a non-zero code or on any exception, including a "userMoney" value that
		// BigDecimal cannot parse. Otherwise the item is non-null even when "resultObj" is
		// missing.
		JSONObject jsonObject;
		NewsTaskItem item = null;
		try {
			jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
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
					// The conversion block fills gold and copper first; a "userMoney" value read
					// afterwards replaces them.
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
					// read there. For example, "2.5" gives gold 2 and copper 5000. Both parts
					// truncate toward zero, so "-2.5" gives -2 and -5000.
					String userMoney = jsonObj.getString("userMoney");
					BigDecimal bMoney = new BigDecimal(userMoney.trim());
					int intMoney = bMoney.intValue();
					BigDecimal fMoney = bMoney.subtract(BigDecimal.valueOf(intMoney)).movePointRight(4);
					item.setGold(String.valueOf(intMoney));
					item.setCopper(String.valueOf(fMoney.intValue()));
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
		// Same shape as parseTasklist without the "resultObj" unwrap or the new-task flag: null
		// for an error code or a missing "list".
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
		// Returns null for an error code, an empty list when "resultObj" is missing, and the
		// options built so far on an exception. The options come from an array under the key
		// "map".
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
		// Same flow as parsePersonalMessageOption, producing area beans with an id, level, name
		// and parent id.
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
	 * Null for an error code, "" when "resultObj" or its "resCode" is missing, otherwise the
	 * nested code.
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
		// Returns an untyped List of ReportMaterialBean. Null for an error code or a missing
		// "items"; on an exception it prints the error and returns the items built so far.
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


	
	/**
	 * 付款接口
	 * @param buf
	 * @return
	 */
	public static String parseCharge(String buf){
		// Stores the message and order number on the application before returning "resultCode";
		// null when that key is missing or the text cannot be parsed.
		String resultCode = null;
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultMessage")) {
				TuiXiangApplication.getInstance().setResultMessage(jsonObject.getString("resultMessage"));
			}
			if (jsonObject.has("orderNo")) {
				TuiXiangApplication.getInstance().setOrderNo(jsonObject.getString("orderNo"));
			}				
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
		// Stores "resultMessage" on the application and returns "resultCode", or null when the
		// code is missing or the text cannot be parsed.
		String resultCode = null;
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultMessage")) {
				TuiXiangApplication.getInstance().setResultMessage(jsonObject.getString("resultMessage"));
			}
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
		// Returns null for an error code or a missing "resultObj.map". Each platform key's value
		// is stored as a string on the bean.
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
		// The bean is assigned after the try, so an exception partway still returns the fields
		// already read.
		bean = mUserListBean;
		return bean;
	}
	/**
	 * 充值列表
	 * @param buf
	 * @return
	 */
	public static List<ChargeListBean>  parseChargeList(String buf){
		// Returns null for a non-"0" code. A reply without "list" gives an empty list, and an
		// exception gives the records built so far.
		List<ChargeListBean> mChargeList = new ArrayList<ChargeListBean>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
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
		// No result-code check; returns the nested "resCode", or "" when it is missing or the text
		// cannot be parsed.
		String strSuccess = "";
		try {
			JSONObject jsonObject = new JSONObject(buf);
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
		// Returns the raw "resultCode", or "" when it is absent or the text cannot be parsed.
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
		// Same flow as parseChargeList over "items", producing background beans with image, name,
		// remark and thumbnail.
		List<SelectPersonalBgBean> mBgList = new ArrayList<SelectPersonalBgBean>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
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
		// Returns the nested "resultObj.map.resCode" for a "0" or code-less reply; null in every
		// other case.
		String SUCCESS  = null;		
		try {
			JSONObject jsonObject = new JSONObject(buf);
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
		// Unlike most parsers here, a missing "resultCode" gives null; the protocol text is
		// returned only when the code is "0".
		String s = null;		
		try {
			JSONObject jsonObject = new JSONObject(buf);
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
		// Returns null for a non-"0" code. On an exception the bean is returned partly filled
		// instead of null.
		AchievementBean mAchievementBean = new AchievementBean();
		try {
			JSONObject jsonObject = new JSONObject(buf);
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
		// The result code is stored on the bean rather than checked, so error replies still return
		// a bean.
		AppVersionBean mBean = new AppVersionBean();
		List<List<String>> mLists = new ArrayList<List<String>>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if(jsonObject.has("resultCode")){
				String resultCode = jsonObject.getString("resultCode");
				mBean.setResultCode(resultCode);
			}
			if (jsonObject.has("version")) {
				// The "version" value is read as a string and parsed again as its own object.
				JSONObject json = new JSONObject(jsonObject.getString("version"));	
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
							// Each inner list holds exactly two strings, id at position 0 and name
							// at position 1; an entry missing either key throws, so the items list
							// is never set.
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
		// Always returns a bean. A missing "resultObj" throws inside getJSONObject, leaving only
		// the result code set.
		QueryInviteBean mQueryInviteBean = new QueryInviteBean();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
				mQueryInviteBean.setResultCode(jsonObject.getString("resultCode"));
			} 
			JSONObject object = jsonObject.getJSONObject("resultObj");
			if (object != null) {
				JSONObject user = object.optJSONObject("user");
				if (user != null) {
					if (user.has("nickName")) {
						mQueryInviteBean.setNickName(user.getString("nickName"));
					}			
				}else {
					// optJSONObject gives null for a missing or non-object "user", which is marked
					// with userNull "1".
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
		// Returns the coin count only when the code is "0" and "resultObj.result" is absent or
		// "1". A missing "resultCode" throws, and the method returns null.
		String mCoinnum = null;
		try {
			JSONObject jsonObject = new JSONObject(buf);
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
		// A missing "resultCode" throws and is caught, so nothing is stored. Each badge count goes
		// into the shared user info only when its key is present.
		try {
			JSONObject jsonObject = new JSONObject(buf);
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
		// Returns an empty item rather than null when the key is absent, because the item is
		// created before the check.
		HardAdvItem advItem = new HardAdvItem();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has(type)) {
				JSONArray advArray = jsonObject.getJSONArray(type);
				if (advArray == null) {
					return null;
				}
				// Every element writes into the same item, so the last element's fields win; a
				// field missing from the last element keeps an earlier element's value.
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
		// "resultCode" is required: its absence throws and gives null. Here the advert under the
		// type key is a single object, not an array.
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (!"0".equals(jsonObject.getString("resultCode"))) {
				return null;
			}
			if (jsonObject.has(type)) {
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
		// Returns the raw "resultCode", or "" when it is absent or the text cannot be parsed.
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
		// Returns the raw "addFeedBackNum", or "" when it is absent or the text cannot be parsed.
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
		// Returns null only when "result" is present and not "1". The message and code go to the
		// application for later reads.
		TaskResBean mTaskResBean = new TaskResBean();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("result") && !"1".equals(jsonObject.getString("result"))) {
				return null;
			}
			if (jsonObject.has("resultMessage")) {
				TuiXiangApplication.getInstance().setResultMessage(jsonObject.getString("resultMessage"));
			}
			if (jsonObject.has("resultCode")) {
				TuiXiangApplication.getInstance().setResultCode(jsonObject.getString("resultCode"));
			}
			if (jsonObject.has("taskRes")) {
				JSONArray jsonArray = jsonObject.getJSONArray("taskRes");
				// The first three array elements are read by position as amount, unit and result.
				// A shorter array throws, and the bean returns with only the earlier fields set.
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
		// Positional adds need every earlier slot filled. Without "message", add(1, …) on an empty
		// list throws, so a reply with only "invitationCode" gives an empty list.
		List<String> mCode = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("message")) {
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
		// Holds the code then the message, each only when present. A reply with only
		// "resultMessage" puts it at position 0.
		List<String> mCode = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(buf);
			if (jsonObject.has("resultCode")) {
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
