/*
 * Shows each channel of a list as a single-line, centered label cell in a grid, and lets the
 * caller add, mark and remove entries, refreshing the grid after each change. The list is held by
 * reference, so these changes edit the caller's list directly. Subclasses reuse label() and
 * padding() to build their own cells and read isVisible to hide a cell during an animation.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.ChannelItem;

import java.util.ArrayList;

/**
 * 频道管理页"我的频道"的可拖动网格适配器
 */
public class ChannelDragAdapter extends BaseAdapter {
	protected Context context;
	protected ArrayList<ChannelItem> channelList;
	/** 刚添加的最后一项在移动动画结束前不显示 */
	protected boolean isVisible = true;
	private int removePosition;

	public ChannelDragAdapter(Context context, ArrayList<ChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	public void setChannelList(ArrayList<ChannelItem> channelList) {
		this.channelList = channelList;
	}

	public ArrayList<ChannelItem> getChannnelLst() {
		return channelList;
	}

	@Override
	public int getCount() {
		// A null list is allowed and shows no cells.
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; label() builds a new one only when the grid offers
		// none.
		TextView text = convertView == null ? label() : (TextView) convertView;
		text.setText(getItem(position).getName());
		// While isVisible is false only the last position is hidden; with 5 items, position 4 is
		// invisible and positions 0 to 3 show normally.
		text.setVisibility(!isVisible && position == channelList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
		return text;
	}

	/** 格子里的频道名 */
	protected TextView label() {
		TextView text = new TextView(context);
		text.setId(R.id.text_item);
		text.setGravity(Gravity.CENTER);
		text.setSingleLine(true);
		int pad = padding();
		text.setPadding(pad, pad, pad, pad);
		text.setBackgroundColor(0xfff2f2f2);
		return text;
	}

	protected int padding() {
		// 8dp in pixels, truncated to int; at density 2.0 this gives 16, at 1.5 it gives 12.
		return (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	/**
	 * remove() deletes whatever position is stored here, so setRemove must come first; before any
	 * call the stored position is 0.
	 */
	public void setRemove(int position) {
		removePosition = position;
	}

	public void remove() {
		channelList.remove(removePosition);
		notifyDataSetChanged();
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}
}
