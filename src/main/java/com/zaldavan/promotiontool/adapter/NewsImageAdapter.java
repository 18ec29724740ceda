/*
 * Binds NewsEntity items to rows showing a title, a shortened abstract, a comment count, an
 * optional special or hot badge and a thumbnail loaded through AsyncImageLoader. Rows are recycled
 * with a ViewHolder kept in the view tag, so each bind resets every view it may have changed
 * before. The list is held by reference and a null list counts as empty.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;

import java.util.ArrayList;

public class NewsImageAdapter extends NewsBaseAdapter {
	private ArrayList<NewsEntity> newsList;

	public NewsImageAdapter(ArrayList<NewsEntity> newsList) {
		this.newsList = newsList;
	}

	public NewsImageAdapter() {

	}

	public ArrayList<NewsEntity> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<NewsEntity> newsList) {
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public NewsEntity getItem(int position) {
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
		if (convertView == null) {
			mHolder = new ViewHolder();
			LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.news_image_item,
					null);
			mHolder.img_newpic = (ImageView) convertView
					.findViewById(R.id.img_newpic);
			mHolder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			mHolder.txt_des = (TextView) convertView.findViewById(R.id.txt_des);
			mHolder.txt_comment = (TextView) convertView
					.findViewById(R.id.txt_comment);
			mHolder.img_xingqu = (ImageView) convertView
					.findViewById(R.id.img_xingqu);
			mHolder.news_class=(ImageView)convertView.findViewById(R.id.news_class);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		NewsEntity item = getItem(position);
		mHolder.txt_title.setText(item.getTitle());
		// A null or empty comment count is shown as 0.
		if(item.getCommentNum()!=null&&!item.getCommentNum().equals("")){
			mHolder.txt_comment.setText(item.getCommentNum());
		}else{
			mHolder.txt_comment.setText("0");
		}
		String des=item.getNewsAbstract();
		// Abstracts longer than 25 characters are cut to their first 25 plus "...", so a
		// 30-character abstract is shown as 28 characters; 25 or fewer are shown whole.
		if(des.length()>25){
			des=item.getNewsAbstract().substring(0, 25)+"...";
		}
		mHolder.txt_des
				.setText(des);
		// The badge is hidden first because a recycled row may still show a former item's badge;
		// it is shown again only for skip type "special" or "hot".
		mHolder.news_class.setVisibility(View.GONE);
		if(item.getSkipType()!=null){
			if(item.getSkipType().equals("special")){
				mHolder.news_class.setImageResource(R.drawable.zhuanti);
				mHolder.news_class.setVisibility(View.VISIBLE);
			}else if(item.getSkipType().equals("hot")){
				mHolder.news_class.setImageResource(R.drawable.hot);
				mHolder.news_class.setVisibility(View.VISIBLE);
			}
		}
		// An empty picture URL clears the image, so a recycled row does not keep a former item's
		// thumbnail.
		if (!item.getPic().equals("")) {
			AsyncImageLoader.getInstance().displayImage(
					item.getPic(), mHolder.img_newpic);
		} else {
			mHolder.img_newpic.setImageDrawable(null);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img_newpic;
		TextView txt_title, txt_des, txt_comment;
		ImageView img_xingqu,news_class;
	}
}
