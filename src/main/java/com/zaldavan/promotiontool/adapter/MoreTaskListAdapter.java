/*
 * Lists tasks, each row showing a running number, the title, the reward amount and a lock or
 * finished icon. The backing list is read directly and a null list counts as empty. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.zaldavan.promotiontool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.TaskksItem;

import java.util.ArrayList;

/**
 * 
 * 更多任务
 * 
 */
public class MoreTaskListAdapter extends BaseAdapter {
	ArrayList<TaskksItem> list;
	LayoutInflater inflater = null;
	Activity activity;

	public MoreTaskListAdapter(Activity activity, ArrayList<TaskksItem> list) {
		super();
		this.activity = activity;
		this.list = list;
		inflater  = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		
		return  list==null?0:list.size();
	}

	@Override
	public TaskksItem getItem(int position) {
		if(list!=null&&list.size()!=0){
			return list.get(position);
		}else{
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
			view = inflater.inflate(R.layout.task_list_item, null);
			mHolder = new ViewHolder();
			mHolder.title = (TextView) view.findViewById(R.id.task_title); //任务标题
			mHolder.task_id = (TextView) view.findViewById(R.id.task_id);//任务序号
			mHolder.task_coin = (TextView) view.findViewById(R.id.task_coin);//任务金额
			mHolder.task_icon = (ImageView) view.findViewById(R.id.task_icon);//state为“-1”，锁状态
			mHolder.task_state = (TextView) view.findViewById(R.id.task_state);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}
		TaskksItem item  = getItem(position);
		// Numbers are one-based from the position, so position 0 shows "1." and position 4 shows
		// "5.".
		int Number = position+1;
		String strNumber = Number +"."   ;
		mHolder.title.setText(item.getTitle());
		// The reward is prefixed with a plus sign; a num of 20 shows "+20".
		mHolder.task_coin.setText("+" +item.getNum());
		mHolder.task_id.setText(strNumber);
		// Status "-1" shows the lock icon. Any other value shows the finished icon, null included,
		// since the literal is on the left of equals.
		if("-1".equals(item.getStatus())){
			mHolder.task_icon.setImageResource(R.drawable.task_lock);
		}else{
			mHolder.task_icon.setImageResource(R.drawable.task_finish);
		}
		
		return view;
	}
	
	static class ViewHolder {
		TextView title;
		TextView task_id;
		TextView task_coin;
		ImageView task_icon;
		TextView task_state;
	}

}
