/*
 * Keeps the user's channel layout in three groups, told apart by a selected value: 1 for chosen
 * channels, 0 for other channels and 2 for city channels. Each getter queries the shared
 * ChannelCache for its group and turns the string maps into ChannelItem objects. If the cache
 * holds nothing, built-in static defaults are used. When the chosen group is empty,
 * initDefaultChannel clears the table and writes the chosen and other defaults back.
 * getUserChannel should run first, because the flag it sets decides whether the later getters fall
 * back to defaults.
 */
package com.zaldavan.promotiontool.bean;

import android.database.SQLException;
import android.util.Log;

import com.zaldavan.promotiontool.tools.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelManage {
	/**
	 * Single shared instance, created lazily by getManage. It is public and non-final, so any code
	 * can replace it.
	 */
	public static ChannelManage channelManage;
	/** 默认的用户选择频道列表 **/
	public static List<ChannelItem> defaultUserChannels = new ArrayList<ChannelItem>();
	/** 默认的其他频道列表 **/
	public static List<ChannelItem> defaultMoreChannels = new ArrayList<ChannelItem>();
	/** 默认的城市频道列表 **/
	public static List<ChannelItem> defaultCityChannels = new ArrayList<ChannelItem>();
	private ChannelCache channelCache;
	/**
	 * Set to true only in getUserChannel's cached branch and never reset. Once true,
	 * getMoreChannel and getCityChannel return an empty list instead of the defaults when their
	 * own query finds nothing.
	 */
	private boolean userExist = false;
	static {


		// There are 19 chosen entries, each with a last argument of 1, the same selected value
		// that saveUserChannel writes. Their fifth arguments run 1 to 19, but saving renumbers the
		// order from the list index, to 0 to 18.
		defaultUserChannels.add(new ChannelItem(0, 0, 0, "推荐分享", 1, 1));
		defaultUserChannels.add(new ChannelItem(2001, 2001, 0, "热门", 2, 1));
		defaultUserChannels.add(new ChannelItem(20, 20, 0, "头条", 3, 1));
		defaultUserChannels.add(new ChannelItem(2005, 2005, 0, "科技咖", 4, 1));
		defaultUserChannels.add(new ChannelItem(2013, 2013, 0, "点赞党", 5, 1));
		defaultUserChannels.add(new ChannelItem(2011, 2011, 0, "财经迷", 6, 1));
		defaultUserChannels.add(new ChannelItem(2003, 2003, 0, "体育迷", 7, 1));
		defaultUserChannels.add(new ChannelItem(2007, 2007, 0, "汽车迷", 8, 1));
		defaultUserChannels.add(new ChannelItem(22, 22, 0, "军事", 9, 1));
		defaultUserChannels.add(new ChannelItem(42, 42, 0, "游戏", 10, 1));
		defaultUserChannels.add(new ChannelItem(31, 31, 0, "汽车", 11, 1));
		defaultUserChannels.add(new ChannelItem(2012, 2012, 0, "爱生活", 12, 1));

		defaultUserChannels.add(new ChannelItem(2004, 2004, 0, "星座控", 13, 1));
		defaultUserChannels.add(new ChannelItem(2008, 2008, 0, "养生堂", 14, 1));
		defaultUserChannels.add(new ChannelItem(26, 26, 0, "足球", 15, 1));


		defaultUserChannels.add(new ChannelItem(2010, 2010, 0, "段子手", 16, 1));
		defaultUserChannels.add(new ChannelItem(23, 23, 0, "社会", 17, 1));

		defaultUserChannels.add(new ChannelItem(40, 40, 0, "教育", 18, 1));
		defaultUserChannels.add(new ChannelItem(1172, 1172, 0, "图片", 19, 1));

		// There are 11 other entries, each with a last argument of 0. Their fifth arguments skip
		// 11 (10, then 12). saveMoreChannel rewrites the order to the indexes 0 to 10.
		defaultMoreChannels.add(new ChannelItem(36, 36, 0, "情感", 1, 0));
		defaultMoreChannels.add(new ChannelItem(21, 21, 0, "科技", 2, 0));
		defaultMoreChannels.add(new ChannelItem(34, 34, 0, "健康", 3, 0));
		defaultMoreChannels.add(new ChannelItem(1176, 1176, 0, "国际", 4, 0));
		defaultMoreChannels.add(new ChannelItem(1177, 1177, 0, "房产", 5, 0));
		defaultMoreChannels.add(new ChannelItem(1179, 1179, 0, "理财", 6, 0));
		defaultMoreChannels.add(new ChannelItem(1180, 1180, 0, "文化", 7, 0));
		defaultMoreChannels.add(new ChannelItem(1181, 1181, 0, "数码", 8, 0));
		defaultMoreChannels.add(new ChannelItem(1182, 1182, 0, "星座", 9, 0));
		defaultMoreChannels.add(new ChannelItem(1183, 1183, 0, "民生", 10, 0));
		defaultMoreChannels.add(new ChannelItem(1184, 1184, 0, "动漫", 12, 0));



		//城市频道
		defaultCityChannels.add(new ChannelItem(19, 6, 1, "南京", 0, 2));
		// Unlike the other two lists, city entries have different first and second arguments and a
		// third argument of 1. Their fifth arguments run 0 to 35 across the 36 entries, and their
		// last argument is 2, matching saveCityChannel.
		defaultCityChannels.add(new ChannelItem(192, 7, 1, "北京", 1, 2));
		defaultCityChannels.add(new ChannelItem(193, 8, 1, "广州", 2, 2));
		defaultCityChannels.add(new ChannelItem(195, 9, 1, "杭州", 3, 2));
		defaultCityChannels.add(new ChannelItem(196, 10, 1, "合肥", 4, 2));
		defaultCityChannels.add(new ChannelItem(194, 11, 1, "深圳", 5, 2));
		defaultCityChannels.add(new ChannelItem(191, 12, 1, "上海", 6, 2));
		defaultCityChannels.add(new ChannelItem(198, 17, 1, "安庆", 7, 2));
		defaultCityChannels.add(new ChannelItem(199, 35, 1, "重庆", 8, 2));
		defaultCityChannels.add(new ChannelItem(201, 36, 1, "成都", 9, 2));
		defaultCityChannels.add(new ChannelItem(200, 37, 1, "长沙", 10, 2));
		defaultCityChannels.add(new ChannelItem(221, 38, 1, "长春", 11, 2));
		defaultCityChannels.add(new ChannelItem(202, 43, 1, "常州", 12, 2));
		defaultCityChannels.add(new ChannelItem(205, 55, 1, "东莞", 13, 2));
		defaultCityChannels.add(new ChannelItem(217, 70, 1, "福州", 14, 2));
		defaultCityChannels.add(new ChannelItem(218, 78, 1, "贵阳", 15, 2));
		defaultCityChannels.add(new ChannelItem(206, 86, 1, "哈尔滨", 16, 2));
		defaultCityChannels.add(new ChannelItem(220, 91, 1, "海南", 17, 2));
		defaultCityChannels.add(new ChannelItem(207, 117, 1, "济南", 18, 2));
		defaultCityChannels.add(new ChannelItem(219, 137, 1, "昆明", 19, 2));
		defaultCityChannels.add(new ChannelItem(214, 139, 1, "兰州", 20, 2));
		defaultCityChannels.add(new ChannelItem(215, 173, 1, "南昌", 21, 2));
		defaultCityChannels.add(new ChannelItem(203, 191, 1, "青岛", 22, 2));
		defaultCityChannels.add(new ChannelItem(212, 205, 1, "苏州", 23, 2));
		defaultCityChannels.add(new ChannelItem(216, 206, 1, "沈阳", 24, 2));
		defaultCityChannels.add(new ChannelItem(209, 228, 1, "天津", 25, 2));
		defaultCityChannels.add(new ChannelItem(222, 229, 1, "太原", 26, 2));
		defaultCityChannels.add(new ChannelItem(208, 241, 1, "台湾", 27, 2));
		defaultCityChannels.add(new ChannelItem(197, 242, 1, "武汉", 28, 2));
		defaultCityChannels.add(new ChannelItem(223, 243, 1, "乌鲁木齐", 29, 2));
		defaultCityChannels.add(new ChannelItem(213, 244, 1, "无锡", 30, 2));
		defaultCityChannels.add(new ChannelItem(210, 254, 1, "厦门", 31, 2));
		defaultCityChannels.add(new ChannelItem(211, 255, 1, "西安", 32, 2));
		defaultCityChannels.add(new ChannelItem(204, 272, 1, "香港", 33, 2));
		defaultCityChannels.add(new ChannelItem(224, 356, 1, "郑州", 34, 2));
		defaultCityChannels.add(new ChannelItem(225, 393, 1, "珠海", 35, 2));
	}

	/**
	 * Builds the cache from the helper's context; the helper itself is not kept.
	 */
	private ChannelManage(SQLHelper paramDBHelper) throws SQLException {

		if (channelCache == null)
			channelCache = new ChannelCache(paramDBHelper.getContext());
	}

	/**
	 * Only the first call uses the helper. Later calls return the existing instance and ignore
	 * their argument.
	 */
	public static ChannelManage getManage(SQLHelper paramDBHelper)
			throws SQLException {
		if (channelManage == null)
			channelManage = new ChannelManage(paramDBHelper);
		return channelManage;
	}

	public void deleteAllChannel() {
		channelCache.clearFeedTable();

	}

	/**
	 * 获取用户的频道
	 */
	public List<ChannelItem> getUserChannel() {
		// Reads only the rows of the chosen group, by binding "1" to the selected placeholder.
		List<Map<String, String>> mapList = channelCache.listCache(
				"selected= ?", new String[] { "1" });
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		ChannelItem navigate;
		// With no cached chosen rows, the table is reseeded and the static default list itself is
		// returned, not a copy. Changes the caller makes to the result therefore also change
		// defaultUserChannels.
		if ((mapList == null) || (mapList.isEmpty())) {
			initDefaultChannel();
			list = defaultUserChannels;
		}
		// 有缓存
		else {
			userExist = true;
			int count = mapList.size();
			list = new ArrayList<ChannelItem>();
			for (int i = 0; i < count; i++) {
				navigate = new ChannelItem();
				// Integer.valueOf throws NumberFormatException if a row lacks the id, orderId or
				// selected column or holds text that is not a number.
				navigate.setId(Integer.valueOf(mapList.get(i).get("id")));
				navigate.setName(mapList.get(i).get("name"));
				navigate.setOrderId(Integer
						.valueOf(mapList.get(i).get("orderId")));
				navigate.setSelected(Integer.valueOf(mapList.get(i)
						.get("selected")));
				// Drops rows whose name is one of the four excluded names, so the returned list
				// can be shorter than the number of cached rows.
				if (isNewsChannel(navigate.name)) {
					list.add(navigate);
				}
			}
		}
		return list;
	}

	/**
	 * 获取其他的频道
	 */
	public List<ChannelItem> getMoreChannel() {
		List<Map<String, String>> mapList = channelCache.listCache(
				"selected= ?", new String[] { "0" });
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		ChannelItem navigate;
		if ((mapList == null) || (mapList.isEmpty())) {
			// An empty result after a cached chosen group is treated as "the user moved every
			// channel away", so the defaults are not offered again.
			if (userExist) {
				list = new ArrayList<ChannelItem>();
			} else {
				list = defaultMoreChannels;
			}
		}
		// 有缓存
		else {
			int count = mapList.size();
			for (int i = 0; i < count; i++) {
				navigate = new ChannelItem();
				navigate.setId(Integer.valueOf(mapList.get(i).get("id")));
				navigate.setName(mapList.get(i).get("name"));
				navigate.setOrderId(Integer
						.valueOf(mapList.get(i).get("orderId")));
				navigate.setSelected(Integer.valueOf(mapList.get(i)
						.get("selected")));
				if (isNewsChannel(navigate.name)) {
					list.add(navigate);
				}
			}
		}
		return list;
	}

	/**
	 * 获取城市频道
	 */
	public List<ChannelItem> getCityChannel() {
		// City rows use selected value "2". Unlike the other two getters, this one does not filter
		// them with isNewsChannel.
		List<Map<String, String>> mapList = channelCache.listCache(
				"selected= ?", new String[] { "2" });
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		ChannelItem navigate;
		if ((mapList == null) || (mapList.isEmpty())) {
			if (userExist) {
				list = new ArrayList<ChannelItem>();
			} else {
				list = defaultCityChannels;
			}
		}
		// 有缓存
		else {
			int count = mapList.size();
			for (int i = 0; i < count; i++) {
				navigate = new ChannelItem();
				navigate.setId(Integer.valueOf(mapList.get(i).get("id")));
				navigate.setName(mapList.get(i).get("name"));
				navigate.setOrderId(Integer
						.valueOf(mapList.get(i).get("orderId")));
				navigate.setSelected(Integer.valueOf(mapList.get(i)
						.get("selected")));
				list.add(navigate);
			}
		}
		return list;
	}

	/**
	 * 保存设置用户的频道
	 */
	public void saveUserChannel(List<ChannelItem> paramList) {
		// The item created here is replaced by the first list element on the first pass through
		// the loop.
		ChannelItem navigate = new ChannelItem(0, 0, 0, "\t", 21, 1);
		for (int i = 0; i < paramList.size(); i++) {
			navigate = paramList.get(i);
			// Order becomes the list index, so a list of three items is stored with orderIds 0, 1
			// and 2. The passed-in items are changed in place, and each is written with its own
			// addCache call.
			navigate.setOrderId(i);
			navigate.setSelected(1);
			channelCache.addCache(navigate);
		}
	}

	/**
	 * 保存其他的频道
	 */
	public void saveMoreChannel(List<ChannelItem> paramList) {
		// Same as saveUserChannel, but each item's selected value is set to 0, moving it into the
		// other-channels group.
		for (int i = 0; i < paramList.size(); i++) {
			ChannelItem navigate = paramList.get(i);
			navigate.setOrderId(i);
			navigate.setSelected(0);
			channelCache.addCache(navigate);
		}
	}

	/**
	 * 保存城市频道
	 */
	public void saveCityChannel(List<ChannelItem> paramList) {
		// Same pattern with selected value 2; initDefaultChannel never calls this, so city
		// defaults reach storage only through an explicit save.
		for (int i = 0; i < paramList.size(); i++) {
			ChannelItem navigate = paramList.get(i);
			navigate.setOrderId(i);
			navigate.setSelected(2);
			channelCache.addCache(navigate);
		}
	}

	/**
	 * The clear has to come first; otherwise the default rows would be added next to the old ones.
	 * Only the chosen and other groups are written here.
	 */
	private void initDefaultChannel() {
		Log.d("channelCache", "deleteAll");
		deleteAllChannel();
		saveUserChannel(defaultUserChannels);
		saveMoreChannel(defaultMoreChannels);
	}

	/**
	 * Compares the whole string exactly. It returns false for the four listed names and true for
	 * everything else. A null name throws NullPointerException because equals is called on it.
	 */
	public boolean isNewsChannel(String sid) {

		boolean isNews = true;
		if (sid.equals("段子")) {
			isNews = false;
		} else if (sid.equals("视频段子")) {
			isNews = false;
		} else if (sid.equals("图片段子")) {
			isNews = false;
		} else if (sid.equals("声音段子")) {
			isNews = false;
		}
		return isNews;
	}
}
