/*
 * Binds ImagNewsItem picture sets to rows with a title, a picture count, like, hate and comment
 * counts, and either up to three preview pictures or one cover image. A like and a hate can
 * replace each other: the shared click listener reads the row's item from the view tag, sets
 * isPraise to 1 or 2, adjusts both counts, redraws the list, passes the item to NewsImageAction
 * and asks the fragment to send the vote. Tapping the comment count opens NewsCommentActivity for
 * the item through the activity. With no fragment, the vote icons are not set and clicks do
 * nothing.
 */
package com.zaldavan.promotiontool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.action.NewsImageAction;
import com.zaldavan.promotiontool.activity.NewsCommentActivity;
import com.zaldavan.promotiontool.bean.ImagNewsItem;
import com.zaldavan.promotiontool.fragment.NewsImageFragment;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsMyImageAdapter extends NewsBaseAdapter {
	private ArrayList<ImagNewsItem> newsList;
	private Activity activity;
	private NewsImageFragment fragment;
	public NewsMyImageAdapter(NewsImageFragment fragment,Activity activity,ArrayList<ImagNewsItem> newsList){
		this.activity = activity;
		this.newsList = newsList;
		this.fragment=fragment;
	}
	
	public NewsMyImageAdapter() {

	}
	
	public ArrayList<ImagNewsItem> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<ImagNewsItem> newsList) {
		if (newsList != null) {
			// The given list is copied with clone, so later changes to the caller's list do not
			// reach the adapter until it is passed again, though the items themselves are shared;
			// the list is then redrawn. A null argument is ignored and the current list is kept.
			this.newsList = (ArrayList<ImagNewsItem>) newsList.clone();
			notifyDataSetChanged();
		}
	}

	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ImagNewsItem item = (ImagNewsItem) v.getTag();
			if(fragment==null)return;
			switch (v.getId()) {
			case R.id.txt_praise:
				// A like counts only when the item is not liked yet. The like count rises by one
				// only if isLike is "0", and the hate count drops by one but not below zero: e.g.
				// likenum "4" and hatenum "1" become "5" and "0", while a hatenum of "0" stays
				// "0".
				if(item.getIsPraise()!=1){
					item.setIsPraise(1);
					if(item.getIsLike().equals("0")&&item.getLikenum()!=null){
						item.setLikenum(String.valueOf(Integer.valueOf(item.getLikenum())+1));
					}
					if(item.getHatenum()!=null){
						int hate= Integer.valueOf(item.getHatenum());
						if(hate>0){
							hate--;
						}else{
							hate=0;
						}
						item.setHatenum(String.valueOf(hate));
					}
					notifyDataSetChanged();
					NewsImageAction.getInstance().updateNewsBean(item);
					fragment.imageNewsPraise(item.getId(), "1");
				}
				break;
			case R.id.txt_hate:
				// Mirrors the like case: hatenum rises only when isHate is "0", and likenum drops
				// by one, floored at zero.
				if(item.getIsPraise()!=2){
					item.setIsPraise(2);
					if(item.getIsHate().equals("0")&&item.getHatenum()!=null){
						item.setHatenum(String.valueOf(Integer.valueOf(item.getHatenum())+1));
					}
					if(item.getLikenum()!=null){
						int like= Integer.valueOf(item.getLikenum());
						if(like>0){
							like--;
						}else{
							like=0;
						}
						item.setLikenum(String.valueOf(like));
					}
					notifyDataSetChanged();
					NewsImageAction.getInstance().updateNewsBean(item);
					fragment.imageNewsPraise(item.getId(), "2");
				}
				break;
			case R.id.txt_comment:
				// The comment screen gets the item's id, creation date and set name as news_id,
				// createTime and title, plus fixed values for the other extras.
				Intent it = new Intent().setClass(activity, NewsCommentActivity.class);
			
					it.putExtra("sid", "1172");
					it.putExtra("news_id", item.getId());
					it.putExtra("commentResult", "0");
					it.putExtra("createTime",item.getCreatedate());
					it.putExtra("source",   "推享新闻");
					it.putExtra("title",item.getSetname());
				activity.startActivity(it);
				break;
			}
		}

	};

	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public ImagNewsItem getItem(int position) {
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
		// Child views are looked up once per inflated row and kept in the tag for reuse.
		if (convertView == null) {
			mHolder = new ViewHolder();
			LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.news_myimage_item,
					null);
			mHolder.img = (ImageView) convertView.findViewById(R.id.newsimg);
			mHolder.image_top = (ImageView) convertView
					.findViewById(R.id.image_top);
			mHolder.image_b1 = (ImageView) convertView
					.findViewById(R.id.image_b1);
			mHolder.image_b2 = (ImageView) convertView
					.findViewById(R.id.image_b2);
			mHolder.title = (TextView) convertView.findViewById(R.id.imgNewsTitle);
			mHolder.txt_comment = (TextView) convertView
					.findViewById(R.id.txt_comment);
			mHolder.imgSum = (TextView) convertView.findViewById(R.id.imgSum);
			mHolder.txt_praise=(TextView)convertView.findViewById(R.id.txt_praise);
			mHolder.txt_hate=(TextView)convertView.findViewById(R.id.txt_hate);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		ImagNewsItem entity = getItem(position);
		mHolder.title.setText(entity.getSetname());
		// All picture views are hidden first so a recycled row never shows a former item's layout;
		// only the branch below that matches this item makes views visible again.
		mHolder.img.setVisibility(View.GONE);
		mHolder.image_top.setVisibility(View.GONE);
		mHolder.image_b1.setVisibility(View.GONE);
		mHolder.image_b2.setVisibility(View.GONE);
		List<String> picList = entity.getPics();
		// A non-empty list is read at indexes 0, 1 and 2, where those entries exist. Missing
		// entries and entries that are null, "" or "[]" are not loaded, yet all three views are
		// still made visible.
		if (picList != null && picList.size() > 0) {

			if (picList.get(0) != null && !picList.get(0).equals("")
					&& !picList.get(0).equals("[]")) {
				AsyncImageLoader.getInstance().displayImage( picList.get(0),
						mHolder.image_top );
			}
			if (picList.size() > 1 && picList.get(1) != null && !picList.get(1).equals("")
					&& !picList.get(1).equals("[]")) {
				AsyncImageLoader.getInstance().displayImage(( picList.get(1)),
						mHolder.image_b1 );
			}
			if (picList.size() > 2 && picList.get(2) != null && !picList.get(2).equals("")
					&& !picList.get(2).equals("[]")) {
				AsyncImageLoader.getInstance().displayImage( picList.get(2),
						mHolder.image_b2 );
			}
			mHolder.image_top.setVisibility(View.VISIBLE);
			mHolder.image_b1.setVisibility(View.VISIBLE);
			mHolder.image_b2.setVisibility(View.VISIBLE);
		} else if (entity.getClientcover1() != null
				&& !entity.getClientcover1().equals("")) {
			// With no picture list, the single cover image is used when clientcover1 is set; if
			// that is also missing, no picture view is shown.
			AsyncImageLoader.getInstance().displayImage( entity.getClientcover1(),
					mHolder.img );
			mHolder.img.setVisibility(View.VISIBLE);
		}
		mHolder.txt_praise.setText(entity.getLikenum());
		mHolder.txt_hate.setText(entity.getHatenum());
		if(fragment!=null){
			Drawable drawable=null;
			if(entity.getIsPraise()==1){
				drawable = fragment.getResources().getDrawable(
		    			R.drawable.zambia_pre);
			}else{
				drawable = fragment.getResources().getDrawable(
		    			R.drawable.zambia_nor);
			}
			// Bounds are set because setCompoundDrawables draws with them; the like icon is the
			// pressed one when isPraise is 1, the hate icon when it is 2.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mHolder.txt_praise.setCompoundDrawables(drawable, null, null, null);
			
			if(entity.getIsPraise()==2){
				drawable = fragment.getResources().getDrawable(
		    			R.drawable.btn_hate_pre);
			}else{
				drawable = fragment.getResources().getDrawable(
		    			R.drawable.btn_hate_nor);
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mHolder.txt_hate.setCompoundDrawables(drawable, null, null, null);
		}
		
		// Items are reattached as tags on every bind so the shared listener acts on this row's
		// item, not on one left over from a recycled row.
		mHolder.txt_comment.setTag(entity);
		mHolder.txt_comment.setOnClickListener(listener);
		mHolder.imgSum.setText(entity.getImgsum());
		mHolder.txt_praise.setTag(entity);
		mHolder.txt_praise.setOnClickListener(listener);
		mHolder.txt_hate.setTag(entity);
		mHolder.txt_hate.setOnClickListener(listener);
		// A null or empty comment count is shown as 0.
		if (entity.getCommentCount() != null&&!entity.getCommentCount().equals("")){
			mHolder.txt_comment.setText(entity.getCommentCount());
		}else{
			mHolder.txt_comment.setText("0");
		}
		
		
		return convertView;
	}

	class ViewHolder {

		ImageView img;
		ImageView image_top;
		ImageView image_b1;
		ImageView image_b2;
		TextView title;
		TextView txt_comment;
		TextView imgSum;
		TextView txt_praise,txt_hate;
	}

}
