/*
 * Parses a JSON response into a list of entries, each holding contact, content, creation-time and
 * uid strings. A caller builds the node, passes the raw text to DecodeJson, and then reads the
 * public lists field.
 */
package com.zaldavan.promotiontool.bean;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalZhuYeNode {

	/**
	 * Every field starts as an empty string, so a key missing from the JSON leaves "" rather than
	 * null.
	 */
	public class PersonalZhuYeInfo{		
		public String mstrContact;
		public String mstrContent;
		public String mstrCreateTime;
		public String mstrUid;
		public PersonalZhuYeInfo(){
			mstrContact = "";
			mstrContent = "";
			mstrCreateTime = "";
			mstrUid = "";
		}		
		
	}
	public List<PersonalZhuYeInfo> lists ;
	public PersonalZhuYeNode(){
		lists = new LinkedList<PersonalZhuYeInfo>();
	}
	/**
	 * Returns false only when something throws, such as malformed text, a missing "resultCode" or
	 * a non-object array entry. A non-zero resultCode still returns true and leaves lists
	 * unchanged: {"resultCode":1} gives true with the old entries kept.
	 */
	public boolean DecodeJson(String strData) {
		try {
			JSONObject JsonRoot = new JSONObject(strData);
			int iRet = JsonRoot.getInt("resultCode");
			if (iRet == 0) {
				JSONArray mArray = JsonRoot.getJSONArray("items");
				int iLen = mArray.length();
				// The list is cleared only after "items" has been read, so earlier failures keep
				// the old entries, while a failure inside the loop leaves a partial list.
				lists.clear();
				for (int i = 0; i < iLen; i++) {
					JSONObject itemJson = mArray.getJSONObject(i);
					PersonalZhuYeInfo node = new PersonalZhuYeInfo();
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
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
