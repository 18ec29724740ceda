package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.ChannelItem;

import java.util.ArrayList;

/**
 * 频道管理页"更多频道"/"本地频道"网格适配器，每格带一个添加按钮
 */
public class MoreChannelAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ChannelItem> channelList;
	/** 刚加入的一项在移动动画结束前不显示 */
	private boolean isVisible = true;
	private int addPosition = -1;
	private int removePosition;

	public MoreChannelAdapter(Context context, ArrayList<ChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	public void setChannelList(ArrayList<ChannelItem> channelList) {
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			RelativeLayout cell = new RelativeLayout(context);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			TextView text = new TextView(context);
			text.setId(R.id.text_item);
			text.setGravity(Gravity.CENTER);
			text.setSingleLine(true);
			text.setPadding(pad, pad, pad, pad);
			text.setBackgroundColor(0xfff2f2f2);
			cell.addView(text, new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView add = new TextView(context);
			add.setId(R.id.btn_add_channel);
			add.setText("+");
			add.setPadding(pad, 0, pad, 0);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			cell.addView(add, lp);
			convertView = cell;
		}
		((TextView) convertView.findViewById(R.id.text_item)).setText(getItem(position).getName());
		convertView.findViewById(R.id.btn_add_channel).setBackgroundDrawable(null);
		convertView.setVisibility(!isVisible && position == addPosition ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	public void addItem(int position, ChannelItem channel) {
		addPosition = position;
		channelList.add(position, channel);
		notifyDataSetChanged();
	}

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
