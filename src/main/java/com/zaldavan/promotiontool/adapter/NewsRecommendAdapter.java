/*
 * Binds NewsEntity items into news rows that show a title, a comment count, a shortened abstract,
 * a category badge and a thumbnail. getView inflates a row once and reuses it through a ViewHolder
 * kept in the row's tag, so each bind resets every view it uses. The list comes from the
 * constructor or setNewsList, and setNewsList leaves the redraw to the caller.
 */
package com.zaldavan.promotiontool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;

import java.util.ArrayList;

public class NewsRecommendAdapter extends NewsBaseAdapter {

	private ArrayList<NewsEntity> newsList;

	public NewsRecommendAdapter(ArrayList<NewsEntity> newsList) {
		this.newsList = newsList;
	}

	public NewsRecommendAdapter() {
	}

	public ArrayList<NewsEntity> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<NewsEntity> newsList) {
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public NewsEntity getItem(int position) {
		// Returns null for a null or empty list; other positions go straight to ArrayList.get.
		return newsList != null && newsList.size() != 0 ? newsList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = ((LayoutInflater) parent.getContext()
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.news_item, null);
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
		final NewsEntity item = getItem(position);
		mHolder.txt_title.setText(item.getTitle());
		// A null or empty comment count is shown as 0.
		if(item.getCommentNum()!=null&&!item.getCommentNum().equals(""))
		{
			mHolder.txt_comment.setText(item.getCommentNum());
		}else
		{
			mHolder.txt_comment.setText("0");
		}
		String des=item.getNewsAbstract();
		// Abstracts longer than 25 characters are cut to their first 25 characters plus "...", so
		// a 30-character abstract is shown as 28 characters.
		if(des.length()>25)
		{
			des=item.getNewsAbstract().substring(0, 25)+"...";
		}
		mHolder.txt_des.setText(des);
		// The badge is reset to the default icon first, so a recycled row never keeps another
		// item's badge. Only the skip types "special" and "hot" replace it.
		mHolder.news_class.setImageResource(R.drawable.mine);
		mHolder.news_class.setVisibility(View.VISIBLE);
		if(item.getSkipType()!=null){
			if(item.getSkipType().equals("special")){
				mHolder.news_class.setImageResource(R.drawable.zhuanti);
				mHolder.news_class.setVisibility(View.VISIBLE);
			}else if(item.getSkipType().equals("hot")){
				mHolder.news_class.setImageResource(R.drawable.hot);
				mHolder.news_class.setVisibility(View.VISIBLE);
			}
		}

		// An empty picture clears the thumbnail, so a recycled row does not show another item's
		// image.
		if (!item.getPic().equals("")) {
			AsyncImageLoader.getInstance().displayImage(item.getPic(), mHolder.img_newpic);
		} else {
			mHolder.img_newpic.setImageDrawable(null);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img_newpic;
		TextView txt_title;
		TextView txt_des;
		TextView txt_comment;
		ImageView img_xingqu;
		ImageView news_class;
	}
}
