/*
 * Holds the user's account, money, count and state values as strings, plus three lists of
 * channels. The constructor fills the channel lists from the database through ChannelManage, and
 * the location list is also copied into the static CityLocationListActivity.mCityList. getUid
 * falls back to a uid kept in shared preferences when none has been set. saveChannel writes the
 * three lists back to the database after a 3000 ms delay.
 */
package com.zaldavan.promotiontool.bean;

import android.os.Handler;

import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.activity.CityLocationListActivity;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfo {
    /**
     * These profile fields start null and have no defaults; each getter returns whatever was last
     * set, null included.
     */
    private String authorizeId = null ;
    private String authorizeInfo = null;
    private String authorizeToken = null;
    private String id = null;
    private String uidStr = null;
    private String nickname = null;
    private String sex = null;
    private String imgUrl = null;
    private String province = null;
    private String city = null;
    private String type = null;
    private String roleId = null;
    private String createTime = null;
    private String updateTime = null;
    private String historyMoney = null;
    private String userMoney = null;
    private String directMoney = null;
    
    //Fans stuff 
    private String fansMoney = null;
    private String feekState = null;
    private String fansCount = null;
    
    //History stuff
    private String finishedCount = null;
    
    //Message stuff
    private String msgState = null;
    
    //Setting stuff
     private String replyState = null;
     private String myCoin = null;
     private boolean ischangeChannel = false;
    //tuixiang rate
     private String rate = null;
     
   /**
    * The three channel getters are called for their side effect of loading the lists from the
    * database. Building a UserInfo therefore needs TuiXiangApplication.getInstance() and its SQL
    * helper to be ready, and it also replaces the contents of CityLocationListActivity.mCityList.
    */
   public UserInfo() {
       ischangeChannel = false;
       getUserChannel();
       getMoreChannel();
       getLocationChannel();
   }

   public void setAuthorizeId(String Value){
       this.authorizeId = Value;
       
   }

   public String getAuthorizeId(){
       return this.authorizeId;
   }

   public void setAuthorizeInfo(String Value){
       this.authorizeInfo = Value;       
   }

   public String getAuthorizeInfo(){
       return this.authorizeInfo;
   }

   public void setAuthorizeToken(String Value){
        this.authorizeToken = Value;
   }

    public String getAuthorizeToken(){
       return this.authorizeToken;
   }

   public void setId(String Value){
       this.id = Value;      
   }

   public String getId(){
       return this.id;
   }

   public void setUid(String Value){
       this.uidStr = Value;
   }

   /**
    * Returns the cached uidStr if it is set; otherwise reads "TUIXIANG_UID" from shared
    * preferences with "" as the default. An empty stored value becomes null, so the method returns
    * null rather than "" when nothing is stored. A non-empty value is cached: if "123" is stored,
    * uidStr becomes "123" and the next call skips the preferences.
    */
   public String getUid(){
	   String str = "";
	   if(this.uidStr != null){
		   str = this.uidStr;
	   }else{
		   str = SharedPrefsUtils.getValue(TuiXiangApplication.getInstance(), "TUIXIANG_UID", "");
		        if(str.equals("")){
		        	this.uidStr = null;
		        }else{
		        	this.uidStr = str;
		        }	        
	       str = this.uidStr;
	   }
	   
       return str;	   
   }
   
   public String getRoleId(){
	   return this.roleId;
   }
   public void setRoleId(String Value){
       this.roleId = Value;       
   }

   public void setNickname(String Value){
       this.nickname = Value;
        
   }  
   public String getNickname(){
       return this.nickname;      
   }
   public void setSex(String Value){
       this.sex = Value;
   }

   public String getSex(){
       return this.sex;
   }

   public void setImgUrl(String Value){
       this.imgUrl = Value;
       
   }  
   public String getImgUrl(){
       return this.imgUrl;
      
   }
   public void setProvince(String Value){
       this.province = Value;
   }

   public String getProvince(){
       return this.province;
   }

   public void setCity(String Value){
       this.city = Value;
       
   }  
   public String getCity(){
    return this.city;     
   }
   public void setType(String Value){
       this.type = Value;
   }

    public String getType(){
       return this.type;
   }

    public void setCreateTime(String Value){
       this.createTime = Value;
        
   }  
    public String getCreateTime(){
       return this.createTime;   
   }
    
    public void setUpdateTime(String Value){
        this.updateTime = Value;        
    }  
    public String getUpdateTime(){
        return this.updateTime;   
    }
    
    public void setHistoryMoney(String Value){
    	this.historyMoney = Value;
    } 
    public String getHistoryMoney(){
    	return this.historyMoney;
    }
    
    public void setUserMoney(String Value){
    	this.userMoney = Value;        
    }  
    public String getUserMoney(){
    	return this.userMoney;   
    }
    
    public void setDirectMoney(String Value){
    	this.directMoney = Value;        
    } 
    public String getDirectMoney(){
    	return this.directMoney;   
    }
    
    //Fans stuff
    
    public void setFansMoney(String Value){
    	this.fansMoney = Value;
    }
    
    public String getFansMoney(){
    	return this.fansMoney;
    }
    
    public void setFeekState(String Value){
    	this.feekState = Value;
    }
    
    public String getFeekState(){
    	return this.feekState;
    }
    
    public void setFansCount(String Value){
    	this.fansCount = Value;
    }
    
    public String getFansCount(){
    	return this.fansCount;
    }
    
    //History stuff
    public void setFinishedCount(String Value){
    	this.finishedCount = Value;
    }
    
    public String getFinishedCount(){
    	return this.finishedCount;
    }
    
     //Message stuff
    public void setMsgState(String Value){
    	this.msgState = Value;
    }
    public String getMsgState(){
    	return this.msgState;
    }
    
    //Setting stuff
    public void setReplyState(String Value){
    	this.replyState = Value;
    }
    
    public String getReplyState(){
    	return this.replyState;
    }
    
    public void setMyCoin(String Value){
    	this.myCoin = Value;
    }
    
    public String getMyCoin(){
    	return this.myCoin;
    }
    public void setRate(String Value){
    	this.rate = Value;
    }
    
    public String getRate(){
    	return this.rate;
    }
    
    private String personalIncome;
    public String getPersonalIncome() {
		return personalIncome;
	}

	public void setPersonalIncome(String personalIncome) {
		this.personalIncome = personalIncome;
	}
    
	
	   private String tel;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
	
	   private String myCode;
	   private String inviteCode;
	   private String resCode;

	public String getMyCode() {
		return myCode;
	}

	public void setMyCode(String myCode) {
		this.myCode = myCode;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getResCode() {
		return resCode;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
		   
     public void setIsChangeChannel(boolean value){
 	   this.ischangeChannel = value;
    }
    public boolean getIsChangeChannel(){
 	   return this.ischangeChannel;
    }  
    
    private String num_news;

    public String getNum_news(){
    	return this.num_news;
    }
    public void setNum_news(String Value){
    	this.num_news = Value;
    }  
    private String num_feedback;

    public String getNum_feedback(){
    	return this.num_feedback;
    }
    public void setNum_feedback(String Value){
    	this.num_feedback = Value;
    }  
    
    private String red_txfens;
    public String getRed_txfens(){
    	return this.red_txfens;
    }
    public void setRed_txfens(String Value){
    	this.red_txfens = Value;
    }  
    private String red_version;
    public String getRed_version(){
    	return this.red_version;
    }
    public void setRed_version(String Value){
    	this.red_version = Value;
    }  
    private String red_activity;
    public String getRed_activity(){
    	return this.red_activity;
    }
    public void setRed_activity(String Value){
    	this.red_activity = Value;
    }  

	/**
	 * The lists start empty rather than null, so the setters can clear and addAll without a null
	 * check; the getters may later swap in whatever ChannelManage returns, cast to ArrayList.
	 */
	private ArrayList<ChannelItem> userChannelList =	new ArrayList<ChannelItem>();
	private ArrayList<ChannelItem> moreChannelList =	new ArrayList<ChannelItem>();
	private ArrayList<ChannelItem> locationChannelList =	new ArrayList<ChannelItem>();
   public ArrayList<ChannelItem> getUserChannel(){
		// A null or empty list triggers a database read on this call. If the database also has no
		// channels, every later call reads again.
		if(this.userChannelList==null||this.userChannelList.size()<=0){
			this.userChannelList = (ArrayList<ChannelItem>)ChannelManage.getManage(TuiXiangApplication.getInstance().getSQLHelper()).getUserChannel();	
		}
		return this.userChannelList;
	}
   /**
    * Null or empty input is ignored and the current list is kept. Otherwise the contents are
    * replaced in place, so a list object handed out earlier by getUserChannel sees the new
    * entries.
    */
   public void setUserChannel(List<ChannelItem> list){
	   if(list!=null&&list.size()>0){
	   this.userChannelList.clear();
	   this.userChannelList.addAll(list);
	   }
   }
   public ArrayList<ChannelItem> getMoreChannel(){
		if(this.moreChannelList==null||this.moreChannelList.size()<=0){
			this.moreChannelList = (ArrayList<ChannelItem>)ChannelManage.getManage(TuiXiangApplication.getInstance().getSQLHelper()).getMoreChannel();	
		}
		return this.moreChannelList;
	}
   public void setMoreChannel(List<ChannelItem> list){
	   if(list!=null&&list.size()>0){
	   this.moreChannelList.clear();
	   this.moreChannelList.addAll(list);
	   }
   }
   public ArrayList<ChannelItem> getLocationChannel()
   {
	   // After loading from getCityChannel, the same entries are copied into the static
	   // CityLocationListActivity.mCityList so both lists match. When the list is already
	   // non-empty, the static list is left as it is.
	   if(this.locationChannelList==null||this.locationChannelList.size()<=0){
			this.locationChannelList = (ArrayList<ChannelItem>)ChannelManage.getManage(TuiXiangApplication.getInstance().getSQLHelper()).getCityChannel();
			CityLocationListActivity.mCityList.clear();
			CityLocationListActivity.mCityList.addAll(this.locationChannelList);
		}
	   return this.locationChannelList;   
   }
   /**
    * Follows the same rule as setUserChannel, and also overwrites the static city list with the
    * new entries so the two stay in step.
    */
   public void setLocationChannel(List<ChannelItem> list)
   {
	   if(list!=null&&list.size()>0){
		   this.locationChannelList.clear();
		   this.locationChannelList.addAll(list);
		   CityLocationListActivity.mCityList.clear();
		   CityLocationListActivity.mCityList.addAll(list);
	   }
   }
   /**
    * new Handler() binds to the calling thread's Looper, so this must be called from a thread that
    * has one, such as the main thread. The lists are read when the task runs 3000 ms later, not
    * when saveChannel is called, so changes made during the delay are what get stored. Exceptions
    * inside the task are caught there and never reach the caller.
    */
   public void saveChannel()
   {
       new Handler().postDelayed(new Runnable() {
   		@Override
   		public void run() {
   			try {
   				// Deleting first means the stored channels are replaced by the three lists rather
   				// than added to. The user, more and city lists are then saved in that order.
   				ChannelManage.getManage(
   						TuiXiangApplication.getInstance().getSQLHelper())
   						.deleteAllChannel();
   				ChannelManage.getManage(
   						TuiXiangApplication.getInstance().getSQLHelper())
   						.saveUserChannel(
   								UserInfo.this.userChannelList);
   				ChannelManage.getManage(
   						TuiXiangApplication.getInstance().getSQLHelper())
   						.saveMoreChannel(
   								UserInfo.this.moreChannelList);
   				ChannelManage.getManage(
   						TuiXiangApplication.getInstance().getSQLHelper())
   						.saveCityChannel(
   								UserInfo.this.locationChannelList);
   			} catch (Exception e) {
   			}
   		}

   	}, 3000);
   }
}
