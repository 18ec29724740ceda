/*
 * Extends the drag adapter with a cell that pairs the channel label with a "+" marker on the
 * right, and lets a channel be inserted at a chosen position. The inserted position is remembered
 * so that, while isVisible is false, that cell is hidden instead of the last one as in the parent
 * adapter.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.ChannelItem;

import java.util.ArrayList;

/**
 * 频道管理页"更多频道"/"本地频道"网格适配器，每格带一个添加按钮
 */
public class MoreChannelAdapter extends ChannelDragAdapter {
	/**
	 * -1 matches no position, so no cell is hidden before addItem(int, ChannelItem) has run.
	 */
	private int addPosition = -1;

	public MoreChannelAdapter(Context context, ArrayList<ChannelItem> channelList) {
		super(context, channelList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			RelativeLayout cell = new RelativeLayout(context);
			cell.addView(label(), new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView add = new TextView(context);
			add.setId(R.id.btn_add_channel);
			add.setText("+");
			add.setPadding(padding(), 0, padding(), 0);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			cell.addView(add, lp);
			convertView = cell;
		}
		((TextView) convertView.findViewById(R.id.text_item)).setText(getItem(position).getName());
		convertView.findViewById(R.id.btn_add_channel).setBackgroundDrawable(null);
		// Hides the whole cell; after addItem(2, c) with isVisible false, the third cell is
		// invisible until setVisible(true).
		convertView.setVisibility(!isVisible && position == addPosition ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	public void addItem(int position, ChannelItem channel) {
		addPosition = position;
		channelList.add(position, channel);
		notifyDataSetChanged();
	}
}
