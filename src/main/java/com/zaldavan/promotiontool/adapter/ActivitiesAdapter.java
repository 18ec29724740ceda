/*
 * Binds ActivitiesItem records into list rows, each with a title, subtitle, optional image and a
 * countdown. Start and end strings are parsed as "yyyy-MM-dd HH:mm:ss" and compared with the
 * current time in whole minutes. This picks one of three states: counting down to the start,
 * counting down to the end, or ended. An item flagged "end" then overrides the tip and shows a
 * month/day date range in place of the image. Rows are reused through a ViewHolder stored in the
 * view's tag, so every bind resets each field it may have changed.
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
import com.zaldavan.promotiontool.tools.CustomDigitalClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ActivitiesAdapter extends BaseAdapter {

    LayoutInflater inflater = null;
    Activity activity;
    ArrayList<ActivitiesItem> list;

    public ActivitiesAdapter(Activity activity, ArrayList<ActivitiesItem> list) {
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return list == null ? 0 : list.size();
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
            // Inflated without a parent, and the holder is made only for new views; recycled views
            // reuse the holder from their tag.
            view = inflater.inflate(R.layout.activities_list_item, null);
            mHolder = new ViewHolder();

            mHolder.layout = (RelativeLayout) view
                    .findViewById(R.id.activities_detial);
            mHolder.title = (TextView) view.findViewById(R.id.title);
            mHolder.vice_title = (TextView) view.findViewById(R.id.vice_title);
            mHolder.imageView = (ImageView) view.findViewById(R.id.imageView);

            mHolder.activities_time = (CustomDigitalClock) view.findViewById(R.id.end_time);
            mHolder.end_tip = (TextView) view.findViewById(R.id.end_tip);
            mHolder.all_time = (TextView) view.findViewById(R.id.all_time);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        ActivitiesItem item = getItem(position);
        mHolder.title.setText(item.getTitle());
        mHolder.vice_title.setText(item.getViceTitle());
        // A new formatter is built on each bind; the pattern fixes the form the start and end
        // strings must take.
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        // An empty image URL hides the whole activities_detial layout rather than just the image.
        if (!item.getImageurl().equals("")) {
            mHolder.layout.setVisibility(View.VISIBLE);
            AsyncImageLoader.getInstance().displayImage(item.getImageurl(), mHolder.imageView);
        } else {
            mHolder.layout.setVisibility(View.GONE);
        }
        try {
            Date mEndTime = dateFormater.parse(item.getEndTime());
            Date mStartTime = dateFormater.parse(item.getStartTime());
            // Dividing milliseconds by 60000 drops the seconds. For example, a start at 10:00:30
            // and a current time of 10:00:59 give the same minute, so nowTime == slt and the item
            // counts as already started.
            long slt = mStartTime.getTime() / (1000 * 60);
            long elt = mEndTime.getTime() / (1000 * 60);
            long nowTime = cal.getTimeInMillis() / (1000 * 60);
            // Before the start, the clock counts down to the start time.
            if (nowTime < slt) {
                mHolder.end_tip.setText("距离活动开始");
                mHolder.activities_time.setEndTime(mStartTime.getTime());
                mHolder.activities_time
                        .setClockListener(new CustomDigitalClock.ClockListener() {
                            @Override
                            public void timeEnd() {

                            }

                            @Override
                            public void remainFiveMinutes() {

                            }
                        });

            } else if (nowTime > elt) {
                // After the end, the clock gets an end time of 0.
                mHolder.end_tip.setText("已结束");
                mHolder.activities_time.setEndTime(0);
            } else if (slt <= nowTime && nowTime <= elt) {
                mHolder.end_tip.setText("距离活动结束");
                mHolder.activities_time.setEndTime(mEndTime.getTime());
                mHolder.activities_time
                        .setClockListener(new CustomDigitalClock.ClockListener() {
                            @Override
                            public void timeEnd() {

                            }

                            @Override
                            public void remainFiveMinutes() {

                            }
                        });

            }

        } catch (ParseException e) {
            // An unparsable start or end string (an empty one, for example) blanks the tip and
            // zeroes the clock instead of keeping a recycled row's values.
            e.printStackTrace();
            mHolder.end_tip.setText("");
            mHolder.activities_time.setEndTime(0);
        }
        // Runs after the time logic, so the "end" flag wins over any tip set above. It swaps the
        // image for the all_time date range.
        if (item.getFlag().equals("end")) {
            mHolder.end_tip.setText("");
            mHolder.all_time.setVisibility(View.VISIBLE);
            String startTime, endTime;
            // Keeps only the date before the first space. An empty string is passed on unchanged.
            if (!item.getStartTime().equals(""))
                startTime = item.getStartTime().split(" ")[0];
            else
                startTime = item.getStartTime();
            if (!item.getEndTime().equals(""))
                endTime = item.getEndTime().split(" ")[0];
            else
                endTime = item.getEndTime();

            mHolder.imageView.setVisibility(View.GONE);
            mHolder.all_time.setText("活动时间：" + monthDay(startTime)
                    + " - " + monthDay(endTime));
        } else {
            // Any other flag restores the image and hides the date range, undoing the state of a
            // row last bound to an ended item.
            mHolder.imageView.setVisibility(View.VISIBLE);
            mHolder.all_time.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Splits on '-' and, with at least three parts, returns parts[1] + "月" + parts[2] + "日" (so
     * "x-07-15" gives "07月15日"). With fewer parts, such as an empty string, which splits into one
     * part, it returns the input as it is.
     */
    private static String monthDay(String date) {
        String[] parts = date.split("-");
        return parts.length < 3 ? date : parts[1] + "月" + parts[2] + "日";
    }

    static class ViewHolder {
        TextView title;
        TextView vice_title;
        ImageView imageView;
        CustomDigitalClock activities_time;
        TextView end_tip;
        TextView all_time;
        RelativeLayout layout;
    }

}
