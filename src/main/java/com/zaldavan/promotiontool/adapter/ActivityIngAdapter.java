/*
 * Shows at most the first two ActivitiesItem records as rows, with a title, subtitle and optional
 * image. It uses the same row layout as the full activities list but no countdown. The end time's
 * date part is shown as fixed text with each '-' replaced by ':'. Rows are reused through a
 * ViewHolder stored in the view's tag.
 */
package com.zaldavan.promotiontool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.ActivitiesItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;

import java.util.ArrayList;

public class ActivityIngAdapter extends BaseAdapter {

    LayoutInflater inflater = null;
    Activity activity;
    ArrayList<ActivitiesItem> list;

    public ActivityIngAdapter(Activity activity, ArrayList<ActivitiesItem> list) {
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Caps the row count at two: sizes 0, 1 and 2 are returned as they are, and a size of 3 or
        // more gives 2. A null list gives 0.
        return list == null ? 0 : (list.size() < 3 ? list.size() : 2);
    }

    @Override
    public ActivitiesItem getItem(int position) {
        return (list == null || (list.size() == 0)) ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder mHolder;
        if (view == null) {
            // Inflated without a parent. Here the end_time view is cast to a plain TextView, which
            // is enough for setText.
            view = inflater.inflate(R.layout.activities_list_item, null);
            mHolder = new ViewHolder();

            mHolder.layout = (RelativeLayout) view
                    .findViewById(R.id.activities_detial);
            mHolder.title = (TextView) view.findViewById(R.id.title);
            mHolder.vice_title = (TextView) view.findViewById(R.id.vice_title);
            mHolder.imageView = (ImageView) view.findViewById(R.id.imageView);

            mHolder.activities_time = (TextView) view.findViewById(R.id.end_time);
            mHolder.end_tip = (TextView) view.findViewById(R.id.end_tip);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        ActivitiesItem item = getItem(position);
        mHolder.title.setText(item.getTitle());
        mHolder.vice_title.setText(item.getViceTitle());

        // Keeps the part before the first space, so "yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd". An
        // empty end time stays empty.
        String time;
        if (!item.getEndTime().equals(""))
            time = item.getEndTime().split(" ")[0];
        else
            time = item.getEndTime();
        // Every '-' becomes ':', so "yyyy-MM-dd" is shown as "yyyy:MM:dd".
        mHolder.activities_time.setText(time.replaceAll("-", ":"));
        // An empty image URL hides the whole activities_detial layout, and a non-empty one shows
        // it again on recycled rows.
        if (!item.getImageurl().equals("")) {
            mHolder.layout.setVisibility(View.VISIBLE);
            AsyncImageLoader.getInstance().displayImage(item.getImageurl(), mHolder.imageView);
        } else {
            mHolder.layout.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        TextView title;
        TextView vice_title;
        ImageView imageView;
        TextView activities_time;
        TextView end_tip;
        RelativeLayout layout;
    }

}
