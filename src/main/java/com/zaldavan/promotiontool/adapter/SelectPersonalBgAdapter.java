/*
 * Shows a list of SelectPersonalBgBean choices as personal_bg_img cells, each loading its bean's
 * image URL into an ImageView through AsyncImageLoader.
 */
package com.zaldavan.promotiontool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.SelectPersonalBgBean;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonalBgAdapter extends BaseAdapter {
	/**
	 * The empty list from the initializer is replaced by the constructor argument; a null argument
	 * leaves the field null, which getCount treats as zero cells.
	 */
	List<SelectPersonalBgBean> mBgList = new ArrayList<SelectPersonalBgBean>();
	
	public SelectPersonalBgAdapter(List<SelectPersonalBgBean> mBgList) {
		super();
		this.mBgList = mBgList;
	}
	
	public List<SelectPersonalBgBean> getmBgList() {
		return mBgList;
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the view to show it.
	 */
	public void setmBgList(List<SelectPersonalBgBean> mBgList) {
		this.mBgList = mBgList;
	}

	@Override
	public int getCount() {
		return mBgList == null ? 0 : mBgList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mBgList == null || mBgList.size() == 0) ? null : mBgList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_bg_img, null);
			// Looked up once per inflated cell and reused through the holder kept in the tag.
			mHolder.perBg_pic = (ImageView)convertView.findViewById(R.id.perBg_pic);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Reads the list directly rather than through getItem, so the position must lie within the
		// list.
		SelectPersonalBgBean mBgBean = mBgList.get(position);
		AsyncImageLoader.getInstance().displayImage(
				mBgBean.getImg(),
				mHolder.perBg_pic);
		return convertView;
	}
	
	static class ViewHolder{
		ImageView perBg_pic;
	}

}
