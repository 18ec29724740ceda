/*
 * Shows report reasons as rows with a tick image and keeps the ids of ticked reasons in
 * checkedIds. Every row but the last toggles its id in that list and refreshes. The last row keeps
 * no state here: it reports its tick state to ReportActivity.setReContent and shows whatever
 * setIsChick last stored. The activity reads the ticked ids through getItemCheckedId.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.activity.ReportActivity;
import com.zaldavan.promotiontool.bean.ReportMaterialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报理由列表，点一行勾选/取消；最后一行"我有话说"控制举报页的输入框
 */
public class ReportAdapter extends BaseAdapter {
	private Context context;
	private List<ReportMaterialBean> list;
	private ReportActivity activity;
	/**
	 * Holds ids only, not positions; contains and remove compare by String equality.
	 */
	private ArrayList<String> checkedIds = new ArrayList<String>();
	/**
	 * Tick state of the last row; false by default and changed only through setIsChick.
	 */
	private boolean isChick;

	public ReportAdapter(Context context, List<ReportMaterialBean> list, ReportActivity activity) {
		this.context = context;
		this.list = list;
		this.activity = activity;
	}

	/** 已勾选理由的id */
	public ArrayList<String> getItemCheckedId() {
		// Returns the live list, so later ticks show up in a list already handed out.
		return checkedIds;
	}

	/** "我有话说"是否勾选 */
	public void setIsChick(boolean isChick) {
		this.isChick = isChick;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public ReportMaterialBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			holder.content = new TextView(context);
			row.addView(holder.content, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.tick = new ImageView(context);
			holder.tick.setImageResource(R.drawable.btn_tick);
			row.addView(holder.tick);
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ReportMaterialBean bean = list.get(position);
		final boolean isLast = position == list.size() - 1;
		// checked is fixed when the row is bound, so a click acts on the state shown at that time;
		// notifyDataSetChanged rebinds the row with the new state.
		final boolean checked = isLast ? isChick : checkedIds.contains(bean.getId());
		holder.content.setText(bean.getContent());
		holder.tick.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLast) {
					// Passes 1 when the row was shown ticked and 0 when not; the adapter leaves
					// isChick unchanged until the activity calls setIsChick.
					activity.setReContent(checked ? 1 : 0);
					return;
				}
				if (checked) {
					// A String argument selects remove(Object), which deletes the first equal id.
					checkedIds.remove(bean.getId());
				} else {
					checkedIds.add(bean.getId());
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView content;
		ImageView tick;
	}
}
