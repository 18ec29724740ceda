package com.zaldavan.promotiontool.tools;

import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.ActivitiesItem;
import com.zaldavan.promotiontool.bean.ComeInChartItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that parse JSON or delimited response strings and store the
 * results in the user info and platform info objects, or return them as lists
 * or codes.
 */
public final class ParseJson {
    /**
     * True only when resultCode is present and is exactly the string "0". A missing key, another
     * code or a body that does not parse all give false.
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
     * Defaults to "0" when resultCode is missing or the body does not parse, so those cases return
     * the same value as a success code.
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
        // Never returns null. An unparseable body gives an empty map, and a failure while reading
        // resultMessage still keeps any resultCode already put.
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
     * Checks errorCode, not resultCode. The result is "" unless errorCode is "0" and verCode can
     * be read; a missing verCode throws inside the try and also yields "".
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

    public static boolean parseAuthorizeUserLis(String buf) {
        boolean isSuccess = false;
        try {
            JSONObject jsonObject = new JSONObject(buf);
            // Only an explicit non-"0" resultCode rejects the body; a body without resultCode is
            // processed as if it succeeded.
            if (jsonObject.has("resultCode")
                    && !"0".equals(jsonObject.getString("resultCode"))) {
                return isSuccess;
            }

            // myCode is written to the user info before the list is checked, so it persists even
            // when this method returns false.
            if (jsonObject.has("myCode")) {
                String myCode = jsonObject.getString("myCode");
                TuiXiangApplication.getInstance().getUserInfo().setMyCode(myCode);
            }

            // Without a "list" key the result is false, even though myCode may already be stored.
            if (jsonObject.has("list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if (jsonArray == null || jsonArray.length() <= 0) {
                    return isSuccess;
                }

                // Only the first list entry is read; any further entries are ignored.
                JSONObject jsonObj = jsonArray.getJSONObject(0);
                // Fields are copied one by one. If a read throws partway, earlier fields stay
                // written to the user info and the result is false.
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

                // Reached only when the list has at least one entry and every present field was
                // copied.
                isSuccess = true;
            }
        } catch (Exception e) {
        }
        return isSuccess;
    }

    public static String parseAuthorizeWXLis(String buf) {
        // Returns "" when the body is rejected, lacks resultObj or map, or does not parse.
        // Otherwise it returns map.resCode, or "" if that key is absent.
        String resCode = "";
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("resultCode")
                    && !"0".equals(jsonObject.getString("resultCode"))) {
                return resCode;
            }

            if (jsonObject.has("resultObj")) {
                JSONObject object = jsonObject.getJSONObject("resultObj");
                if (object == null || !object.has("map")) {
                    return resCode;
                }
                JSONObject map = object.getJSONObject("map");
                if (map == null) {
                    return resCode;
                }
                // The user fields are stored before resCode is read, so they are kept even when
                // resCode is absent.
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

                if (map.has("resCode")) {
                    resCode = map.getString("resCode");
                }
            }
        } catch (Exception e) {
        }
        return resCode;
    }

    public static void parseUserInfo(String platformType, String buf) {
        // The match is case-sensitive, and a null platformType throws NullPointerException from
        // the switch. Unknown types do nothing.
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
            // "RR" goes to the comma-separated parser, not to the JSON parser parseRRUserInfo.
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

            // The type is set to "QQ" whenever the body parses, even if none of the fields were
            // present. If a field read throws first, the type is left unchanged and earlier fields
            // stay set.
            TuiXiangApplication.getInstance().getPlatForms().setType("QQ");
        } catch (Exception e) {
        }
    }

    public static void parseRRUserInfo(String buf) {
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("name")) {
                String name = jsonObject.getString("name");
                TuiXiangApplication.getInstance().getPlatForms().setNickName(name);
            }

            if (jsonObject.has("basicInformation")) {
                JSONObject basic = jsonObject.getJSONObject("basicInformation");
                // If basicInformation has no "sex", this throws and ends the method, so the avatar
                // step below is skipped.
                String gender = basic.getString("sex");
                TuiXiangApplication.getInstance().getPlatForms().setGender(gender);
            }

            if (jsonObject.has("avatar")) {
                JSONArray array = jsonObject.getJSONArray("avatar");
                // An empty avatar array ends parsing here. This method never sets the platform
                // type.
                if (array == null || array.length() == 0) {
                    return;
                }
                JSONObject objectAvatar;
                // Only the first entry whose JSON text contains "HEAD" is used. The text may
                // appear in any key or value of that entry.
                for (int i = 0; i < array.length(); i++) {
                    objectAvatar = array.getJSONObject(i);
                    String strImage = objectAvatar.toString();
                    // the head portrait entry is the one whose JSON mentions "HEAD"
                    if (strImage.contains("HEAD")) {
                        String figureurl = objectAvatar.getString("url");
                        TuiXiangApplication.getInstance().getPlatForms().setFigureurl(figureurl);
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
        // field. Trailing empty fields are dropped by split, so "a,," gives one element. Fewer
        // than three elements throws ArrayIndexOutOfBoundsException, which is not caught here,
        // after the earlier setters have already run.
        String[] mBuf = buf.split(",");
        TuiXiangApplication.getInstance().getPlatForms().setNickName(mBuf[0]);
        TuiXiangApplication.getInstance().getPlatForms().setGender(mBuf[1]);
        TuiXiangApplication.getInstance().getPlatForms().setFigureurl(mBuf[2]);
        TuiXiangApplication.getInstance().getPlatForms().setType("SINABLOG");
    }

    public static void parseQBlogUserInfo(String buf) {
        // Same "nickname,gender,figureurl" layout and failure rules as parseSinaUserInfo.
        String[] mBuf = buf.split(",");
        TuiXiangApplication.getInstance().getPlatForms().setNickName(mBuf[0]);
        TuiXiangApplication.getInstance().getPlatForms().setGender(mBuf[1]);
        TuiXiangApplication.getInstance().getPlatForms().setFigureurl(mBuf[2]);
        TuiXiangApplication.getInstance().getPlatForms().setType("QQBLOG");
    }

    public static void parseRenUserInfo(String buf) {
        // Same "nickname,gender,figureurl" layout and failure rules as parseSinaUserInfo.
        String[] mBuf = buf.split(",");
        TuiXiangApplication.getInstance().getPlatForms().setNickName(mBuf[0]);
        TuiXiangApplication.getInstance().getPlatForms().setGender(mBuf[1]);
        TuiXiangApplication.getInstance().getPlatForms().setFigureurl(mBuf[2]);
        TuiXiangApplication.getInstance().getPlatForms().setType("RR");
    }

    public static void parseWeixUserInfo(String buf) {
        // Same "nickname,gender,figureurl" layout and failure rules as parseSinaUserInfo.
        String[] mBuf = buf.split(",");
        TuiXiangApplication.getInstance().getPlatForms().setNickName(mBuf[0]);
        TuiXiangApplication.getInstance().getPlatForms().setGender(mBuf[1]);
        TuiXiangApplication.getInstance().getPlatForms().setFigureurl(mBuf[2]);
        TuiXiangApplication.getInstance().getPlatForms().setType("WX");
    }

    /**
     * Returns map.resCode when present and null in every other case, including a successful body
     * without resCode.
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
                    // Returning here means personalIncome is stored only when the map has no
                    // resCode. uid is stored in either case.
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
        return null;
    }

    /**
     * Returns map.myCode when present and null in every other case.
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
                    // Returning here means inviteCode and roleId are stored only when the map has
                    // no myCode.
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
        return null;
    }

    /**
     * All values are stored as strings as they arrive. Keys are read in order, and a failed read
     * stops the remaining ones while keeping those already written.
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

            // The nested user object supplies the nickname and image URL under nickName and
            // personImgUrl.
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

    public static void parseToadyCoin(String buf) {
        try {
            JSONObject jsonObject = new JSONObject(buf);
            if (jsonObject.has("resultCode")
                    && !"0".equals(jsonObject.getString("resultCode"))) {
                return;
            }

            // myCoin and rate are stored only when the body is not rejected. A missing key leaves
            // the previous value in place.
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
     * Returns null for a non-"0" resultCode or a missing items key. A body that does not parse
     * gives an empty list instead of null. Callers therefore need to handle both.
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
            // An empty items array gives an empty list. If an entry fails to read, the entries
            // already added are returned and the rest are dropped.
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
                // Fields absent from an entry are left unset on the item; it is still added.
                list.add(item);
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Same null, empty and partial-list rules as parseComeInChart.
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
                // Most keys here are snake_case, but cutoffTime and isextra are spelled
                // differently, so each key must match the server exactly.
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

                // Entries keep the order of the items array.
                list.add(item);
            }
        } catch (Exception e) {
        }
        return list;
    }

}
