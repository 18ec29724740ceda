/*
 * Fills rows from an in-memory list of PersonalZhuYeInfo entries for a list view. Callers append
 * with AddInfos or clear with RemoveAll; getView inflates the row layout only when no view is
 * recycled and then hands the row to GetItem.
 */
package com.zaldavan.promotiontool.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.PersonalZhuYeNode;

import java.util.LinkedList;
import java.util.List;

public class PersonalZhuYeAdapter extends BaseAdapter {

	Context mParent;
	public Activity getActivity()
	{
		return null;
	}
	private List<PersonalZhuYeNode.PersonalZhuYeInfo> mItemList = new LinkedList<PersonalZhuYeNode.PersonalZhuYeInfo>();
	public List<PersonalZhuYeNode.PersonalZhuYeInfo> getmItemList() {
		return mItemList;
	}

	/**
	 * Replaces the held list with the caller's own list object, so later AddInfos and RemoveAll
	 * change that list.
	 */
	public void setmItemList(List<PersonalZhuYeNode.PersonalZhuYeInfo> mItemList) {
		this.mItemList = mItemList;
	}
	
	public PersonalZhuYeAdapter(Context context){
		this.mParent = context;
	}
	/**
	 * Appends in order without clearing, so calling it twice with the same list puts each entry in
	 * twice.
	 */
	public void AddInfos(List<PersonalZhuYeNode.PersonalZhuYeInfo> listNodes) {
		int iSize = listNodes.size();
		for (int i = 0; i < iSize; i++) {
			mItemList.add(listNodes.get(i));
		}
	}

	public void RemoveAll() {
		mItemList.clear();
	}
	
	@Override
	public int getCount() {
		return mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mParent);
			convertView = inflater.inflate(R.layout.adapter_personalzhuye,
					null);
		}

		GetItem(position, convertView);
		return convertView;
	}

	/**
	 * Looks up the entry for this position by casting what getItem returns.
	 */
	void GetItem(int position, View convertView) {
		PersonalZhuYeNode.PersonalZhuYeInfo item = (PersonalZhuYeNode.PersonalZhuYeInfo) getItem(position);
		
	}
}
