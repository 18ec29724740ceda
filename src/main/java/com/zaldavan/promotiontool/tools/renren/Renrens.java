package com.zaldavan.promotiontool.tools.renren;

/**
 * 人人网账户和数据
 */
public interface Renrens {

	// 获取用户信息接口
	String URL_USER = "https://api.renren.com/v2/user/get";

	// 应用ID，用户标识应用
	String RR_APP_ID = "YOUR_APP_ID";

	// API对话密钥，用户申请开发者权限，获取session_key及access_token时鉴权调用api_key
	String RR_API_KEY = "YOUR_API_KEY";

	// 私钥，用来对发至服务端的请求进行签名验证，需要严格保密
	String RR_SECRET_KEY = "YOUR_SECRET_KEY";
	
	// 用户授权权限
	String SCROPE = "read_user_blog read_user_photo"	
			+ " read_user_status read_user_album read_user_comment read_user_share publish_blog publish_share" 
			+ " send_notification photo_upload status_update create_album publish_comment publish_feed";
}
