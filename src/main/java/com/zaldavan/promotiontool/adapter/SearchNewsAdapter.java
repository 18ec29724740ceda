/*
 * Turns NewsEntity search results into news_item rows and routes a tap on a row back to
 * NewsSearchActivity. Each bind writes the HTML title into one of two title views chosen by read
 * status. It also sets the comment count with a 评 suffix, an abstract cut to 28 characters, an
 * optional special or hot badge, and the picture. setNewsItem marks one entry read and redraws, so
 * its title moves to txt_title2 on the next bind. setNewsList only replaces the list, so callers
 * refresh the view themselves.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.activity.NewsSearchActivity;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;

import java.util.ArrayList;

public class SearchNewsAdapter extends NewsBaseAdapter {
	private NewsSearchActivity activity;
	private ArrayList<NewsEntity> newsList;

	public SearchNewsAdapter(NewsSearchActivity activity,
			ArrayList<NewsEntity> newslist) {
		this.activity = activity;
		this.newsList = newslist;

	}

	/**
	 * Leaves both fields null; getCount then reports 0 until setNewsList supplies a list.
	 */
	public SearchNewsAdapter() {
	}

	public ArrayList<NewsEntity> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<NewsEntity> newsList) {
		this.newsList = newsList;
	}

	public void setNewsItem(NewsEntity item) {
		// Scans the list and stops at the first entry whose news id matches the given item. Only
		// that entry's read status becomes "1", and the refresh runs even when nothing matched.
		for (int i = 0; i < getCount(); i++) {
			if (item.getNewsId() == getItem(i).getNewsId()) {
				getItem(i).setReadStatus("1");
				break;
			}
		}
		this.notifyDataSetChanged();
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
			convertView = ((LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.news_item, null);
			mHolder.news_layout = (LinearLayout) convertView
					.findViewById(R.id.news_layout);
			mHolder.img_newpic = (ImageView) convertView
					.findViewById(R.id.img_newpic);
			mHolder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			mHolder.txt_title2 = (TextView) convertView
					.findViewById(R.id.txt_title2);
			mHolder.txt_des = (TextView) convertView.findViewById(R.id.txt_des);
			mHolder.txt_comment = (TextView) convertView
					.findViewById(R.id.txt_comment);
			mHolder.img_xingqu = (ImageView) convertView
					.findViewById(R.id.img_xingqu);
			mHolder.news_class = (ImageView) convertView
					.findViewById(R.id.news_class);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		final NewsEntity item = getItem(position);
		// getReadStatus must not be null. Both title views stay in the row; the one not used is
		// made INVISIBLE, not GONE, so it still holds its space in the layout.
		if (item.getReadStatus().equals("1")) {
			// The title is parsed as HTML, and LinkMovementMethod lets any links in it respond to
			// taps.
			CharSequence charSequence = Html.fromHtml(item.getTitle());
			mHolder.txt_title2.setText(charSequence);
			mHolder.txt_title2.setMovementMethod(LinkMovementMethod
					.getInstance());
			mHolder.txt_title2.setVisibility(View.VISIBLE);
			mHolder.txt_title.setVisibility(View.INVISIBLE);
		} else {
			CharSequence charSequence = Html.fromHtml(item.getTitle());
			mHolder.txt_title.setText(charSequence);
			mHolder.txt_title.setMovementMethod(LinkMovementMethod
					.getInstance());
			mHolder.txt_title.setVisibility(View.VISIBLE);
			mHolder.txt_title2.setVisibility(View.INVISIBLE);
		}
		// A null or empty count is shown as "0评".
		if (item.getCommentNum() != null
				&& !item.getCommentNum().equals( "")) {
			mHolder.txt_comment.setText(item.getCommentNum() + "评");
		} else {
			mHolder.txt_comment.setText( 0 + "评");
		}
		String des = "";

		des = item.getNewsAbstract();
		// getNewsAbstract must not be null. An abstract of 40 characters becomes its first 28 plus
		// "...", 31 in all; 28 or fewer stay whole.
		if (des.length() > 28) {
			des = new StringBuilder(item.getNewsAbstract()
					.substring(0, 28)).append("...").toString();
		}

		mHolder.txt_des.setText(des);

		// The badge is hidden first because a recycled row may still show the previous item's
		// badge; only the skip types "special" and "hot" bring it back.
		mHolder.news_class.setVisibility(View.GONE);
		if (item.getSkipType() != null) {
			if (item.getSkipType().equals("special")) {
				mHolder.news_class.setImageResource(R.drawable.zhuanti);
				mHolder.news_class.setVisibility(View.VISIBLE);
			} else if (item.getSkipType().equals("hot")) {
				mHolder.news_class.setImageResource(R.drawable.hot);
				mHolder.news_class.setVisibility(View.VISIBLE);
			}
		}

		// getPic must not be null; an empty string clears the image so a recycled row drops its
		// old picture.
		if (!item.getPic().equals( "")) {
			AsyncImageLoader
					.getInstance()
					.displayImage(item.getPic(),
							mHolder.img_newpic);
		} else {
			mHolder.img_newpic.setImageDrawable(null);
		}

		// A new listener is set on every bind so it captures this row's item, and a recycled row's
		// tap opens the item it now shows. The "special" skip type goes to specialNews, and every
		// other value, null included, goes to newsDetail.
		mHolder.news_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (item.getSkipType() != null
						&& item.getSkipType().equals("special")) {
					activity.specialNews(item);
				} else {
					activity.newsDetail(item);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout news_layout;
		ImageView img_newpic;
		ImageView img_xingqu;
		TextView txt_title;
		TextView txt_title2;
		TextView txt_des;
		TextView txt_comment;
		ImageView news_class;
	}

}
