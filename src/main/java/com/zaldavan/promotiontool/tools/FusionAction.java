/*
 * Holds fixed string keys, one per kind of status. They share one package-style prefix and differ
 * after it, so each key compares unequal to every other.
 */
package com.zaldavan.promotiontool.tools;

/**
 * @Description:访问服务器与交互状态统一表
 */

public class FusionAction {
	
	//是否有新好友
	public static final String FRIEND = "com.zaldavan.promotiontool.friend";
	//是否有新的好友请求
	public static final String FRIENDLIST = "com.zaldavan.promotiontool.friendlist";
	//是否有新消息
	public static final String MESSAGE = "com.zaldavan.promotiontool.message";
	//是否有新评论
	public static final String COMMENT = "com.zaldavan.promotiontool.comment";

	/**
	 * Keys are matched by value, so changing one of these strings breaks any match against the old
	 * text.
	 */
	public static final String FEEDBACK = "com.zaldavan.promotiontool.feedback";

	public static final String COLLECTION = "com.zaldavan.promotiontool.collection";

	public static final String FEEDBACKCONTENT = "com.zaldavan.promotiontool.feedbackcontent";

	public static final String MYACTIVITY = "com.zaldavan.promotiontool.myActivity";
}
