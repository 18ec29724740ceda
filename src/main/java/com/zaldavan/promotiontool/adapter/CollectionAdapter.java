/*
 * Lists saved CollectionItem rows with a title, a formatted creation time, an asynchronously
 * loaded preview and a checkbox that is visible only in selection mode, which setIsCheck switches.
 * Ticking a box writes the flag into the shared list and moves a running count that is pushed to
 * the CollectionActivity. getItemCheckedId later reads those flags, while setCount only zeroes the
 * counter, so the caller keeps the counter and the flags in step.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.activity.CollectionActivity;
import com.zaldavan.promotiontool.bean.CollectionItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {

	
	private Context context;
	private List<CollectionItem> list;
	private boolean isCheck = false;
	private CollectionActivity activity;
	/**
	 * Number of boxes ticked through this adapter. The checkbox listener raises and lowers it,
	 * never below zero, and only setCount resets it.
	 */
	int count = 0;
	
	public CollectionAdapter(Context context, List<CollectionItem> list, CollectionActivity activity) {
		this.context = context;
		this.list = list;
		this.isCheck = false;
		this.activity = activity;
	}
	
	public void setIsCheck(boolean isCheck){
		this.isCheck = isCheck;
		notifyDataSetChanged();
	}
	
	public boolean getIsCheck(){
		return this.isCheck;
	}
	
	/**
	 * Joins the ids of checked items in list order with commas; for example, checked ids 3 and 7
	 * give "3,7". With nothing checked it returns the empty string.
	 */
	public String getItemCheckedId(){
		String id = "";
		for(int i=0;i<list.size();i++){
			if(list.get(i).getIsCheck()){
				if(id.equals("")){
					id = list.get(i).getId();
				}else{
					id = id+","+list.get(i).getId();
				}
			}
		}
		return id;
	}
	
	/**
	 * Copies the tapped item's checked flag onto every list entry whose getId() result compares
	 * equal with ==.
	 */
	private void setItemChanged(CollectionItem item){
		for(int i=0;i<list.size();i++){
			if(list.get(i).getId()==item.getId()){
				list.get(i).setIsCheck(item.getIsCheck());
			}
		}
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public CollectionItem getItem(int position) {

		return list == null || list.size() == 0 ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
public void setCount() {
		count = 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.collection_list_item, null);
			mHolder = new ViewHolder();
            mHolder.title = (TextView)convertView.findViewById(R.id.cTitle);
            mHolder.preview = (ImageView)convertView.findViewById(R.id.preview);
            mHolder.createTime = (TextView)convertView.findViewById(R.id.cTime);
            mHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		CollectionItem item = getItem(position);
		
		mHolder.title.setText(item.getTitle());
		mHolder.createTime.setText(Utility.parseTime(item.getCreateTime()));
		mHolder.checkBox.setVisibility(this.isCheck ? View.VISIBLE : View.GONE);
		// Detach the old listener first: a recycled row still holds the previous item's listener,
		// and setChecked would otherwise fire it and change count for a tap that never happened.
		mHolder.checkBox.setOnCheckedChangeListener(null);
		mHolder.checkBox.setChecked(item.getIsCheck());
		mHolder.checkBox.setTag(item);
		mHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				MobclickAgent.onEvent(context, "CLAA");
				
				if(isChecked){
					CollectionItem item = (CollectionItem)buttonView.getTag();
					item.setIsCheck(true);
					setItemChanged(item);
					count++;
					activity.setCount(count);
				}else{
					CollectionItem item = (CollectionItem)buttonView.getTag();
					item.setIsCheck(false);
					setItemChanged(item);
					// Unchecking at zero leaves both the count and the activity untouched.
					if(count != 0){
						count--;
						activity.setCount(count);
					}
				}
				
			}
		});
		AsyncImageLoader.getInstance().displayImage(item.getPreview(), mHolder.preview);
		return convertView;
	}
	
	static class ViewHolder {
        TextView title;
        ImageView preview;
		TextView createTime;
		CheckBox checkBox;
	}
}
