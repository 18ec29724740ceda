/*
 * Feeds an ExpandableListView from one SpecialNewsItem: each entry of its special-topic list is a
 * group, and that topic's content list gives the group's children. Each lookup checks for a
 * missing item, list or index and answers null or 0, so the adapter can sit empty until
 * setSpecialNewsItem supplies data and refreshes. Group headers are built from scratch on each
 * call as a colored bar with the topic name. Children reuse news_item rows showing the title by
 * read status, the comment count, a digest cut to 28 characters, a picture, and a divider between
 * children.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.SpecialNewsItem;
import com.zaldavan.promotiontool.bean.SpecialTopicContentItem;
import com.zaldavan.promotiontool.bean.SpecialTopicItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;

public class SpecialNewsListAdapter extends BaseExpandableListAdapter {

	Context mContext;
	/**
	 * Null after the two-argument constructor until setSpecialNewsItem is called; meanwhile every
	 * count is 0.
	 */
	SpecialNewsItem specialNewsItem;
	boolean isAddHeadView=false;
	public SpecialNewsListAdapter(Context context, SpecialNewsItem specialNewsItem,boolean isAddHeadView) {
		this.mContext = context;
		this.specialNewsItem = specialNewsItem;
		this.isAddHeadView=isAddHeadView;
	}

	public SpecialNewsListAdapter(Context context,boolean isAddHeadView) {
		this.mContext = context;
		this.isAddHeadView=isAddHeadView;
	}

	public void setSpecialNewsItem(SpecialNewsItem specialNewsItem) {
		this.specialNewsItem = specialNewsItem;
		// Notifying makes the list re-read groups and children from the new item.
		this.notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Returns null unless the group index is inside the topic list and the child index is
		// inside that topic's content list; with two topics, groupPosition 2 gives null.
		if (specialNewsItem != null
				&& specialNewsItem.getSpecialTopicList() != null
				&& specialNewsItem.getSpecialTopicList().size() > groupPosition) {

			SpecialTopicItem specialTopicItem = (SpecialTopicItem) specialNewsItem
					.getSpecialTopicList().get(groupPosition);

			if (specialTopicItem != null
					&& specialTopicItem.getSpecialTopicContentList() != null
					&& specialTopicItem.getSpecialTopicContentList().size() > childPosition) {

				return specialTopicItem.getSpecialTopicContentList().get(
						childPosition);
			}
		}

		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are the index within the group, so the same id recurs in every group.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Stays 0 for a missing item, topic list or content list, or for a group index past the
		// end.
		int count = 0;
		if (specialNewsItem != null
				&& specialNewsItem.getSpecialTopicList() != null
				&& specialNewsItem.getSpecialTopicList().size() > groupPosition) {

			SpecialTopicItem specialTopicItem = (SpecialTopicItem) specialNewsItem
					.getSpecialTopicList().get(groupPosition);
			if (specialTopicItem != null
					&& specialTopicItem.getSpecialTopicContentList() != null) {
				count += specialTopicItem
						.getSpecialTopicContentList().size();
			}

		}

		return count;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder mHolder;

		if (convertView == null) {

			mHolder = new ViewHolder();

			LayoutInflater layoutInflater = (LayoutInflater) parent
					.getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);

			convertView = layoutInflater.inflate(R.layout.news_item, null);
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

			mHolder.line = convertView.findViewById(R.id.line);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		SpecialTopicContentItem item = (SpecialTopicContentItem) getChild(
				groupPosition, childPosition);

		// 分隔线只在非最后一项显示
		mHolder.line.setVisibility(View.INVISIBLE);
		// With three children, positions 0 and 1 are below 3 - 1 = 2 and show the line, while
		// position 2, the last, keeps it hidden; the reset to INVISIBLE above matters for recycled
		// rows.
		if (childPosition >= 0
				&& childPosition < getChildrenCount(groupPosition) - 1) {
			mHolder.line.setVisibility(View.VISIBLE);
		}

		// Titles here are set as plain text, unlike the search list, which parses HTML.
		mHolder.txt_title.setText(item.getTitle());

		// getReadStatus must not be null; "1" moves the title into txt_title2 and hides txt_title
		// while keeping its space.
		if (item.getReadStatus().equals("1")) {
			mHolder.txt_title2.setText(item.getTitle());
			mHolder.txt_title2.setVisibility(View.VISIBLE);
			mHolder.txt_title.setVisibility(View.INVISIBLE);

		} else {
			mHolder.txt_title.setText(item.getTitle());
			mHolder.txt_title.setVisibility(View.VISIBLE);
			mHolder.txt_title2.setVisibility(View.INVISIBLE);
		}

		// A null or empty count shows as "0评".
		if (item.getCommentCount() != null
				&& !item.getCommentCount().equals("")) {
			mHolder.txt_comment.setText(item.getCommentCount() + "评");
		} else {
			mHolder.txt_comment.setText(0 + "评");
		}
		String des = "";
		des = item.getDigest();
		// getDigest must not be null; a 35-character digest becomes its first 28 characters plus
		// "...", 31 in all.
		if (des.length() > 28) {
			des = new StringBuilder(item
					.getDigest().substring(0, 28))
					.append("...").toString();
		}
		mHolder.txt_des.setText(des);
		// Hidden on every bind, so topic content never shows a category badge.
		mHolder.news_class.setVisibility(View.GONE);
		// getImgSrc must not be null; an empty value clears any picture left by a recycled row.
		if (!item.getImgSrc().equals("")) {
			AsyncImageLoader.getInstance().displayImage(item.getImgSrc(),
					mHolder.img_newpic);
		} else {
			mHolder.img_newpic.setImageDrawable(null);
		}
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (specialNewsItem != null
				&& specialNewsItem.getSpecialTopicList() != null
				&& specialNewsItem.getSpecialTopicList().size() > groupPosition) {
			return specialNewsItem.getSpecialTopicList().get(groupPosition);
		}
		return null;
	}

	@Override
	public int getGroupCount() {

		int count = 0;

		if (specialNewsItem != null
				&& specialNewsItem.getSpecialTopicList() != null) {
			count += specialNewsItem.getSpecialTopicList().size();
		}

		return count;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// convertView is ignored and a new header is built on each call, so no header carries
		// state from another group.
		SpecialTopicItem specialTopicItem = (SpecialTopicItem) getGroup(groupPosition);
		LinearLayout linear = new LinearLayout(mContext);
		linear.setBackgroundResource(R.color.special_news_title_bar);

		TextView textView = new TextView(mContext);

		// Padding is in pixels: 20 left, 5 top, 5 right, 10 bottom; the text size of 18 set below
		// is in scaled pixels.
		linear.setPadding(20, 5, 5, 10);

		textView.setTextColor(Color.BLACK);

		textView.setText(specialTopicItem.getName());
		textView.setTextSize(18);
		linear.addView(textView);
		
		return linear;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable, so child click events reach the list's listeners.
		return true;
	}

	class ViewHolder {
		ImageView img_newpic;
		ImageView img_xingqu;
		TextView txt_title;
		TextView txt_title2;
		TextView txt_des;
		TextView txt_comment;
		ImageView news_class;
		View line;
	}

}
