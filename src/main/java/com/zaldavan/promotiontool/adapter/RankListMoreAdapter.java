/*
 * Shows every RanksItem in rank_list_item rows, each title beside a one-based rank number. It uses
 * the same layout and holder pattern as the three-row ranking adapter but puts no cap on the
 * count. setRandkList swaps in a new list and refreshes the view.
 */
package com.zaldavan.promotiontool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.RanksItem;

import java.util.ArrayList;

public class RankListMoreAdapter extends BaseAdapter {
	Activity activity;
	ArrayList<RanksItem> list;
	LayoutInflater inflater = null;

	public RankListMoreAdapter(Activity activity, ArrayList<RanksItem> list) {
		this.activity = activity;
		this.list = list;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setRandkList(ArrayList<RanksItem> list) {
		this.list = list;
		// Notifying makes the list view call getCount and getView again; without it the view would
		// keep drawing rows from the old list and could ask for positions the new list lacks.
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// A null list yields no rows.
		return (list == null ? 0 : list.size());
	}

	@Override
	public RanksItem getItem(int position) {
		return (list == null || list.size() == 0) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.rank_list_item, null);
			mHolder = new ViewHolder();
			mHolder.title = (TextView) convertView
					.findViewById(R.id.tv_ranktitle);
			mHolder.number = (TextView) convertView
					.findViewById(R.id.iv_rankbunber);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		final RanksItem item = getItem(position);
		// The number shown is the position plus one, so the fifth row reads 5.
		int Number = position + 1;
		String strNumber = Number + "";
		mHolder.title.setText(item.getTitle());
		mHolder.number.setText(strNumber);

		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView number;
	}
}
