/*
 * Lists income detail entries, each row showing a message, a time and a round avatar loaded
 * asynchronously. The adapter reads the list it was given directly, a null list counts as empty,
 * and getView recycles rows through a ViewHolder kept in the view's tag.
 */
package com.zaldavan.promotiontool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.IncomeDetailsItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.RoundImageView;

import java.util.ArrayList;

/**
 * 
 * 收益明细
 * 
 */
public class IncomeDetialAdapter extends BaseAdapter {
	ArrayList<IncomeDetailsItem> list;
	LayoutInflater inflater = null;
	Activity activity;

	public IncomeDetialAdapter(Activity activity,
			ArrayList<IncomeDetailsItem> list) {
		super();
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(activity);
	}

	public ArrayList<IncomeDetailsItem> getList() {
		return list;
	}

	/**
	 * Swaps the backing list without notifying the view; the list view shows the new data only
	 * after notifyDataSetChanged.
	 */
	public void setList(ArrayList<IncomeDetailsItem> list) {
		this.list = list;
	}

	@Override
	public int getCount() {

		return list == null ? 0 : list.size();
	}

	@Override
	public IncomeDetailsItem getItem(int position) {
		// Null only for a null or empty list.
		if (list != null && list.size() != 0) {
			return list.get(position);
		} else {
			return null;
		}

	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.income_detial_list_item, null);
			mHolder = new ViewHolder();
			mHolder.head = (RoundImageView) view.findViewById(R.id.head);
			mHolder.title = (TextView) view.findViewById(R.id.title);
			mHolder.date = (TextView) view.findViewById(R.id.date);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}
		IncomeDetailsItem item = getItem(position);
		mHolder.title.setText(item.getResultMsg());
		mHolder.date.setText(item.getTime());

		// getPersonImg must not be null, since equals is called on it. An empty value skips
		// loading and clears the head image.
		if(!item.getPersonImg().equals("")){
			AsyncImageLoader.getInstance().displayImage(item.getPersonImg(),mHolder.head);
		} else {
			// Needed for recycled rows, whose head view would otherwise keep the last loaded
			// image.
			mHolder.head.setImageDrawable(null);
		}
		return view;
	}

	static class ViewHolder {
		RoundImageView head;
		TextView title;
		TextView date;
	}

}
