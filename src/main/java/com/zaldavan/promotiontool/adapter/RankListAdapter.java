/*
 * Shows the first entries of a RanksItem list in rank_list_item rows, each title beside a rank
 * number equal to its position plus one. The row count is capped at three, so at most ranks 1 to 3
 * appear.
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

public class RankListAdapter extends BaseAdapter {
	Activity activity;
	ArrayList<RanksItem> list;
	LayoutInflater inflater = null;

	public RankListAdapter(Activity activity, ArrayList<RanksItem> list) {
		this.activity = activity;
		this.list = list;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {

		// Gives the smaller of the list size and three: a null list gives 0, sizes 0 to 3 give
		// themselves, and a list of 10 gives 3.
		return list == null || list.size() < 4 ? (list == null ? 0 : list
				.size()) : 3;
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
			convertView = inflater.inflate(
					R.layout.rank_list_item, null);
			mHolder = new ViewHolder();
			// Views are looked up once per inflated row and reused through the holder kept in the
			// tag.
			mHolder.title = (TextView) convertView.findViewById(R.id.tv_ranktitle);
			mHolder.number = (TextView) convertView.findViewById(R.id.iv_rankbunber);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		final RanksItem item = getItem(position);
		// Position 0 is shown as rank 1, position 2 as rank 3.
		int Number = position+1;
		String strNumber=Number+"";
		mHolder.title.setText(item.getTitle());
		mHolder.number.setText(strNumber);

		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView number;
	}
}
