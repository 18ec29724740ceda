/*
 * Process-wide singleton holding state shared across screens: user info, third-party login
 * credentials, display size, order and result fields, and lazily created helpers for the database,
 * WeChat API, location and new-user guide. Its onCreate records the instance, kills background
 * processes and turns off system sound effects. It then initialises the database and image cache,
 * starts location, reads the device id and requests the channel list. The channel response is
 * saved into user info and chained into queryNews, which prefetches the first page of up to five
 * channels into the news stores.
 */
package com.zaldavan.promotiontool;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zaldavan.promotiontool.action.NewsAction;
import com.zaldavan.promotiontool.action.NewsImageAction;
import com.zaldavan.promotiontool.bean.ChannelItem;
import com.zaldavan.promotiontool.bean.ImagNewsItem;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.bean.UserInfo;
import com.zaldavan.promotiontool.platforms.PlatForms;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.DownloadChannel;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.KillProcessesUtil;
import com.zaldavan.promotiontool.tools.LocationManager;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.db.DBTools;
import com.zaldavan.promotiontool.tools.db.SQLHelper;
import com.zaldavan.promotiontool.tools.guide.NewPersonGuide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.apache.http.Header;

public class TuiXiangApplication extends Application {
	private static TuiXiangApplication instance;
	
	/**
	 * Static and public, so any code can change it; onCreate passes its current value to
	 * DownloadChannel.
	 */
	public static int ChannelCode = 3;
	/**
	 * Despite its method-like name this is a static field, filled with the telephony device id
	 * during onCreate so code without a context can read it.
	 */
	public static String getDeviceId;
	private String resultMessage;
	private String resultCode;
	private String orderNo;
	private String newTask;
	private String channelId;
	
	private int displayWidth;
	private int displayHeight;
	private SQLHelper sqlHelper;
	private IWXAPI api;
	private LocationManager location;
	private UserInfo userInfo;
	private String httpType;
	NewPersonGuide guide;
	private PlatForms platForms;
	private String downloadChannelStr;

	/**
	 * Accessor pair on the same field that getSQLHelper lazily fills; setting it replaces the
	 * helper that onTerminate closes.
	 */
	public SQLHelper getSqlHelper() {
		return sqlHelper;
	}

	public void setSqlHelper(SQLHelper sqlHelper) {
		this.sqlHelper = sqlHelper;
	}

	public IWXAPI getApi() {
		return api;
	}

	public void setApi(IWXAPI api) {
		this.api = api;
	}
	
	
	public static int getChannelCode() {
		return ChannelCode;
	}

	public static void setChannelCode(int channelCode) {
		ChannelCode = channelCode;
	}

	public static String getGetDeviceId() {
		return getDeviceId;
	}

	public static void setGetDeviceId(String getDeviceId) {
		TuiXiangApplication.getDeviceId = getDeviceId;
	}
	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public static void setInstance(TuiXiangApplication instance) {
		TuiXiangApplication.instance = instance;
	}

	public void setPlatForms(PlatForms platForms) {
		this.platForms = platForms;
	}

	public void setLocation(LocationManager location) {
		this.location = location;
	}

	public String getNewTask() {
		return newTask;
	}

	public void setNewTask(String newTask) {
		this.newTask = newTask;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public void setDisplayWidth(int displayWidth) {
		this.displayWidth = displayWidth;
	}

	public int getDisplayHeight() {
		return displayHeight;
	}

	public void setDisplayHeight(int displayHeight) {
		this.displayHeight = displayHeight;
	}
	
	public String getDownloadChannelStr() {
		return downloadChannelStr;
	}

	public void setDownloadChannelStr(String downloadChannelStr) {
		this.downloadChannelStr = downloadChannelStr;
	}
	
	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * Throws until onCreate has assigned the instance, so callers running before the application
	 * is created fail fast instead of getting null.
	 */
	public static TuiXiangApplication getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Not yet initialized");
		} else {
			return instance;
		}
	}

	@Override
	public void onCreate() {
		// Assigned first because the helpers initialised below and the callbacks of queryChannel
		// go through instance and getInstance.
		instance = this;
		
		KillProcessesUtil.killBackgroundProcesses(instance);
		/* 关闭音效  start */
		Settings.System.putInt(getContentResolver(),Settings.System.SOUND_EFFECTS_ENABLED, 0);   
		// Sound effects are disabled both in the system setting and by unloading them from the
		// audio manager.
		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);   
		mAudioManager.unloadSoundEffects();
		/* 关闭音效  end */
		
		initDBConfig();

	    /*开始定位  */
		initConfig();
		// Called only for its side effect of creating the location manager at startup.
		getLocation();
		
		DownloadChannel.getChannelStr(ChannelCode);
		/*获取设备id*/
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		getDeviceId = tm.getDeviceId();
		
		// Started before super.onCreate, which runs last; its results arrive later through
		// asynchronous callbacks.
		queryChannel();
            
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		if (sqlHelper != null) {
			sqlHelper.close();
		}
		super.onTerminate();
	}

	/**
	 * 初始化数据库配置
	 */
	private void initDBConfig() {
		DBTools.init(instance);
	}

	/**
	 * 获取SQLHelper
	 */
	public SQLHelper getSQLHelper() {
		// Lazily created on first request, so it is never null after this call.
		if (sqlHelper == null) {
			sqlHelper = new SQLHelper(instance);
		}
		return sqlHelper;
	}

	/**
	 * 获取微信API
	 */
	public IWXAPI wxApi() {
		// Created and registered only on the first call; later calls reuse the same instance.
		if (api == null) {
			api = WXAPIFactory.createWXAPI(instance, "WX_APP_ID_PLACEHOLDER",
					true);
			api.registerApp("WX_APP_ID_PLACEHOLDER");
		}
		return api;
	}

	/**
	 * 设置第三方平台的用户参数
	 * 
	 * @param partform
	 * @param openId
	 */
	public void setPlatForms(String partform, String openId, String accessToken) {
		// Updates the existing object in place when there is one, so references already handed out
		// by getPlatForms see the new credentials; this overload leaves any stored union id
		// unchanged.
		if (platForms == null) {
			platForms = new PlatForms(partform, openId, accessToken);
		} else {
			platForms.setPartform(partform);
			platForms.setOpenId(openId);
			platForms.setAccessToken(accessToken);
		}
	}
	
	/**
	 * 设置第三方平台的用户参数
	 * 
	 * @param partform
	 * @param openId
	 */
	public void setPlatForms(String partform, String openId, String accessToken,String unionId) {
		if (platForms == null) {
			platForms = new PlatForms(partform, openId, accessToken,unionId);
		} else {
			platForms.setPartform(partform);
			platForms.setOpenId(openId);
			platForms.setAccessToken(accessToken);
			platForms.setUnionId(unionId);
		}
	}
	
	/**
	 * 获取第三方平台用户名
	 */
	public PlatForms getPlatForms() {
		// Returns an empty object rather than null before any login is recorded; getGuid and
		// getUserInfo follow the same lazy pattern.
		if(platForms==null){
			platForms = new PlatForms();
		}
		return platForms;
	}

	/**
	 * 获取新手指引
	 */
	public NewPersonGuide getGuid(){
		if(guide==null){
			guide=new NewPersonGuide();
		}
		return guide;
	}
	
	public void setHttpType(String httpType){
		this.httpType =httpType;
	}
	public String getHttpType(){
		return httpType;
	}
	
	public UserInfo getUserInfo() {
		if(userInfo==null){
			userInfo = new UserInfo();
		}
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	/**
	 * 地图定位
	 */
	public LocationManager getLocation(){
		if(location==null){
			location = new LocationManager(this.getApplicationContext());
		}
		return location;
	}

	/**
	 * 图片缓存配置
	 */
	private void initConfig() {
		AsyncImageLoader.getInstance().init(instance, "TX/Cache");
	}
	
	public void clearAppCache(){
	}

	/**
	 * 查找频道
	 */
	public void queryChannel(){
		// 首先查询频道列表
		String uid = getInstance().getUserInfo().getUid();
		// Without a logged-in uid the request sends the DES encryption of "1"; if encryption
		// throws, the null uid is passed on.
		if(uid==null){
			try {
				uid = DES.encryptDES("1","DES_KEY_PLACEHOLDER");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String inputParameters = InterfaceParameter.queryChannel(uid);
		RequestParams params = new RequestParams();
		params.put("inputParameters", inputParameters);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://www.app-host.example:9090/txChannelAPI/txChannel", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String buf = new String(responseBody);
						
						// The user's channel list is stored before queryNews reads it back; the
						// extra and location channel lists come from the same response, and all of
						// them are persisted by saveChannel.
						getInstance().getUserInfo().setUserChannel(ParseJson.parseUserChannel(buf));
						queryNews(getInstance().getUserInfo().getUserChannel());
						getInstance().getUserInfo().setMoreChannel(ParseJson.parseMoreChannel(buf));
						ArrayList<ChannelItem> citylList = ParseJson.parseLocationChannel(buf);
						getInstance().getUserInfo().setLocationChannel(citylList);
						getInstance().getUserInfo().saveChannel();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// On failure the prefetch still runs over whatever channel list user info
						// already holds.
						queryNews(getInstance().getUserInfo().getUserChannel());
					}
        });
        
	}
	
	public void queryNews(final ArrayList<ChannelItem> channelList){
		// A null or empty list does nothing.
		if(channelList!=null&&channelList.size()>0){
			// Requests are built after a one-second delay, and any exception inside the loop
			// silently stops the remaining channels.
			new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	            	try{
					  int count = 0;
					  for(int i=0;i<channelList.size();i++){
						  // Caps prefetch at five channels: with eight channels, indexes 0 to 4
						  // run, and at index 5 count is already 5, so the loop breaks.
						  if(count<5){
							  count++;
						   }else{
							  break;
						   }
						  ChannelItem item = channelList.get(i);
						  // Kept final so the callback below can use it to choose a parser;
						  // channel id 1172 gets an image table and NewsImageAction, every other
						  // id a regular table and NewsAction.
						  final String sid = String.valueOf(item.getId());
						  /*图片频道*/
						  if(sid.equals("1172")){
							  DBTools.createImageTable(sid);
						  }else{
							  DBTools.createTable(sid);
						  }
						  // Asks for this channel's content with the arguments 1 and 10.
						  String inputParameters = InterfaceParameter.queryContentList(instance, sid, 1,10,"");
						  RequestParams params = new RequestParams();
						  params.put("inputParameters", inputParameters);
						  AsyncHttpClient client = new AsyncHttpClient();
						  // One request per channel, fired without waiting; responses may arrive
						  // in any order, and failures are ignored.
						  client.post("http://www.app-host.example:9090/txIndexAPI/ajaxContentList", params,
								new AsyncHttpResponseHandler() {
									@Override
									public void onSuccess(int statusCode, Header[] headers,
											byte[] responseBody) {
										String buf = new String(responseBody);
										if(sid.equals("1172")){
											ArrayList<ImagNewsItem> list = ParseJson.parseNewsImageList(sid,buf);
											NewsImageAction.getInstance().addNews(list);
										}else{
											// Slides and the regular list are both parsed from the
											// same body and added to NewsAction, slides first.
											ArrayList<NewsEntity> slidesList = ParseJson.parseSlidesList(sid,buf);
											ArrayList<NewsEntity> list = ParseJson.parseNewsList(sid,buf);
											NewsAction.getInstance().addNews(slidesList);
											NewsAction.getInstance().addNews(list);
										}
									}
				
									@Override
									public void onFailure(int statusCode, Header[] headers,
											byte[] responseBody, Throwable error) {
									}
								});
					  }
	            	}catch(Exception e){}
	             }
	        }, 1000);
			
		}
		
	}
	
	
}
