/*
 * Binds a list of DuanziItem jokes to rows that show the text, the like count, the hate count and
 * the comment count, with vote icons that follow the item's isPraise state (1 liked, 2 hated). One
 * shared click listener reads the row's item from the clicked view's tag. A like or hate first
 * updates the item in memory and redraws the list, then hands the item to NewsDuanZiAction and
 * asks the fragment to send the vote. Without a fragment, the icons are not set and clicks do
 * nothing, so the shorter constructors give a display-only adapter. The list is held by reference
 * and a null list counts as empty.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.action.NewsDuanZiAction;
import com.zaldavan.promotiontool.bean.DuanziItem;
import com.zaldavan.promotiontool.fragment.NewsDuanZiFragment;

import java.util.ArrayList;

public class NewsDuanZiAdapter extends NewsBaseAdapter {
	private ArrayList<DuanziItem> newsList;
	private NewsDuanZiFragment fragment;

	public NewsDuanZiAdapter(NewsDuanZiFragment fragment,
			ArrayList<DuanziItem> newsList) {
		this.fragment = fragment;
		this.newsList = newsList;
	}

	public NewsDuanZiAdapter(ArrayList<DuanziItem> newsList) {
		this.newsList = newsList;
	}

	public NewsDuanZiAdapter() {

	}

	public ArrayList<DuanziItem> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<DuanziItem> newsList) {
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public DuanziItem getItem(int position) {
		return (newsList == null || newsList.size() == 0) ? null : newsList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A new row is inflated only when there is no recycled view; its child views are looked up
		// once and kept in a ViewHolder set as the row's tag, so later reuse skips findViewById.
		if (convertView == null) {
			mHolder = new ViewHolder();
			LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.news_duanzi_item,
					null);
			mHolder.txt_content = (TextView) convertView
					.findViewById(R.id.txt_content);
			mHolder.txt_praise = (TextView) convertView
					.findViewById(R.id.txt_praise);
			mHolder.txt_hate = (TextView) convertView
					.findViewById(R.id.txt_hate);
			mHolder.txt_comment = (TextView) convertView
					.findViewById(R.id.txt_comment);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		DuanziItem item = getItem(position);
		mHolder.txt_content.setText(item.getContent());
		mHolder.txt_praise.setText(item.getLikenum());
		mHolder.txt_hate.setText(item.getHatenum());
		if(fragment!=null){
			Drawable drawable=null;
			if(item.getIsPraise()==1){
				drawable = fragment.getResources().getDrawable(
		    			R.drawable.zambia_pre);
			}else{
				drawable = fragment.getResources().getDrawable(
		    			R.drawable.zambia_nor);
			}
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; otherwise the icon would not show.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mHolder.txt_praise.setCompoundDrawables(drawable, null, null, null);
			
			if(item.getIsPraise()==2){
				drawable = fragment.getResources().getDrawable(
		    			R.drawable.btn_hate_pre);
			}else{
				drawable = fragment.getResources().getDrawable(
		    			R.drawable.btn_hate_nor);
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mHolder.txt_hate.setCompoundDrawables(drawable, null, null, null);
		}
		// Each clickable view carries its row's item as tag, reset on every bind because a
		// recycled view would otherwise still point at a former row's item.
		mHolder.txt_comment.setTag(item);
		mHolder.txt_comment.setOnClickListener(onClickListener);
		mHolder.txt_praise.setTag(item);
		mHolder.txt_praise.setOnClickListener(onClickListener);
		mHolder.txt_hate.setTag(item);
		mHolder.txt_hate.setOnClickListener(onClickListener);
		// A null or empty comment count is shown as 0.
		if(item.getCommentnum()!=null&&!item.getCommentnum().equals("")){
			mHolder.txt_comment.setText(item.getCommentnum());
		}else{
			mHolder.txt_comment.setText("0");
		}
		return convertView;
	}
	
	public View.OnClickListener onClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(null==fragment)return;
			DuanziItem item = (DuanziItem) v.getTag();
			switch (v.getId()) {
			case R.id.txt_praise:
				// Voting is allowed only while isPraise is 0, so an item takes at most one like or
				// hate: e.g. likenum "12" becomes "13" with isPraise 1, and later taps on either
				// button are ignored.
				if(item.getIsPraise()==0){
					item.setIsPraise(1);
					item.setLikenum(String.valueOf(Integer.valueOf(item.getLikenum())+1));
					notifyDataSetChanged();
					NewsDuanZiAction.getInstance().updateNewsBean(item);
					fragment.duanziPraise(item.getId(), "1");
					
				}
				break;
			case R.id.txt_hate:
				if(item.getIsPraise()==0){
					item.setIsPraise(2);
					item.setHatenum(String.valueOf(Integer.valueOf(item.getHatenum())+1));
					notifyDataSetChanged();
					NewsDuanZiAction.getInstance().updateNewsBean(item);
					fragment.duanziPraise(item.getId(), "2");
				}
				break;
			case R.id.txt_comment:
				fragment.duanziCommentList(item);
				break;
			default:
				break;
			}
		}
	};

	class ViewHolder {
		TextView txt_content;
		TextView txt_praise;
		TextView txt_hate;
		TextView txt_comment;

	}
}
