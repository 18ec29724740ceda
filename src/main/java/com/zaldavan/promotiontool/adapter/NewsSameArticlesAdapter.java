/*
 * Lists related articles as rows with a title and a line giving the date and source. A header
 * appears only above the first row, and the divider is hidden under the last row. Rows are
 * recycled through a ViewHolder in the tag, so both visibilities are set on every bind.
 */
package com.zaldavan.promotiontool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.NewsEntity;

import java.util.ArrayList;

public class NewsSameArticlesAdapter extends NewsBaseAdapter {

    private ArrayList<NewsEntity> newsList;

    public NewsSameArticlesAdapter(ArrayList<NewsEntity> newsList) {
        this.newsList = newsList;
    }

    public NewsSameArticlesAdapter() {
    }

    public ArrayList<NewsEntity> getNewsList() {
        return newsList;
    }

    /**
     * Swaps the list and redraws at once, so callers need no separate notifyDataSetChanged.
     */
    public void setNewsList(ArrayList<NewsEntity> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public NewsEntity getItem(int position) {
        // Returns null for a null or empty list; other positions go straight to ArrayList.get.
        return newsList != null && newsList.size() != 0 ? newsList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = ((LayoutInflater) parent.getContext()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.news_same_articles_item, null);
            mHolder.same_news = (TextView) convertView
                    .findViewById(R.id.same_news);
            mHolder.txt_title = (TextView) convertView
                    .findViewById(R.id.txt_title);
            mHolder.txt_des = (TextView) convertView
                    .findViewById(R.id.txt_des);
            mHolder.line=convertView
                    .findViewById(R.id.line);
            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final NewsEntity item = getItem(position);
        mHolder.txt_title.setText(item.getTitle());
        String time=item.getPublishTime();
        // Only the first 10 characters of the publish time are kept; a 19-character value keeps
        // characters 0 to 9.
        if(time.length()>10){
            time=item.getPublishTime().substring(0, 10);
        }
        // The text after the first full-width colon is written back into the item, so "A：B"
        // becomes "B" and stays that way on later binds. With nothing after the colon, as in "A：",
        // the split yields one part and the source is left unchanged.
        if(item.getSource().contains("：")){
            String[] sourceParts=item.getSource().split("：");
            if(sourceParts.length>1){
                item.setSource(sourceParts[1]);
            }
        }
        // Tabs separate the time from the source on one line.
        mHolder.txt_des.setText(time + "\t\t\t" + item.getSource());
        if (position == 0) {
            mHolder.same_news.setVisibility(View.VISIBLE);
        } else {
            mHolder.same_news.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the divider's space on the last row while hiding it.
        if(position==getCount()-1){
            mHolder.line.setVisibility(View.INVISIBLE);
        } else {
            mHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView same_news;
        TextView txt_title;
        TextView txt_des;
        View line;
    }
}
