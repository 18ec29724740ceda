/*
 * Turns a feedback-list JSON response into FeedBackInfo objects held in the public lists field. A
 * caller creates a FeedBackNode, passes the response text to DecodeJson and then reads lists. Each
 * entry's four fields come from the matching keys or stay empty strings when a key is absent.
 */
package com.zaldavan.promotiontool.bean;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackNode {
	
	/**
	 * This is a non-static inner class, so every FeedBackInfo is bound to an enclosing
	 * FeedBackNode.
	 */
	public class FeedBackInfo{
		
		public String mstrContact;//联系方式(QQ或者手机号) 
		public String mstrContent;//反馈内容
		public String mstrCreateTime ;//反馈时间
		public String mstrUid;//反馈人uid
		public FeedBackInfo(){
			
			 mstrContact="";//联系方式(QQ或者手机号) 
			 mstrContent="";//反馈内容
			 mstrCreateTime ="";//反馈时间
			 mstrUid="";//反馈人uid
		}
	}

   /**
    * DecodeJson clears and refills this list in place, so any reference a caller holds sees the
    * new contents.
    */
   public List<FeedBackInfo> lists;

	public FeedBackNode(){
		lists=new LinkedList<>();
		
	}

	/**
	 * 解析反馈列表的JSON数据，resultCode为0时填充lists
	 * @param strData
	 * @return 解析异常时返回false
	 */
	public boolean DecodeJson(String strData) {		
		boolean retValue = true;
		try {		
			
			JSONObject itemJson=null;
			JSONObject JsonRoot=new JSONObject(strData);
			// getInt throws when resultCode is missing or not numeric; the catch then makes the
			// method return false.
			int iCode=JsonRoot.getInt("resultCode");//返回码
			// For any non-zero code the list is left as it was and the method still returns true.
			if(iCode==0){
				JSONArray listArray=JsonRoot.getJSONArray("items");						
				int iLen=listArray.length();
				// The list is cleared only after items has been read, so a response without items
				// throws before the old entries are dropped. A failure inside the loop, however,
				// leaves a partly filled list.
				lists.clear();
				 for (int i = 0; i < iLen; i++) {
					 itemJson = listArray.getJSONObject(i);
					 FeedBackInfo node= new FeedBackInfo();

					 if (itemJson.has("contact")) {
						 node.mstrContact = itemJson.getString("contact");
					}

					 if (itemJson.has("content")) {
						 node.mstrContent = itemJson.getString("content");
					}

					 if (itemJson.has("createTime")) {
						 node.mstrCreateTime = itemJson.getString("createTime");
					}
					
					 if (itemJson.has("uid")) {
						 node.mstrUid = itemJson.getString("uid");
					}
				
					 lists.add(node);
				}
			}			
		} catch (Exception e) {
			retValue = false;
			e.printStackTrace();
		}
		return retValue;
	}

 
	
	
}
