/*
 * Shows a grid of tag strings the user can toggle on and off. A boolean array parallel to the list
 * records each tag's choice, and a running count of chosen tags is pushed to the owning
 * NewsRecommendFragment on every toggle. getTagList rebuilds the chosen tags from the array on
 * demand. Each cell's click listener carries its own position, so a recycled cell toggles the tag
 * it currently shows.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.fragment.NewsRecommendFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AddInterestGridAdapter extends BaseAdapter {
    Context context;
    List<String> list;
    int count = 0;
    /**
     * Sized once from the list in the constructor, so positions in a list that grows later have no
     * slot here.
     */
    private boolean[] isChice;
    private NewsRecommendFragment fragment;
    ArrayList<String> tagList = new ArrayList<String>();

    public AddInterestGridAdapter(Context context, List<String> list, NewsRecommendFragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
        isChice = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            isChice[i] = false;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Flips one tag and moves count up or down to match. For example, choosing two tags and then
     * un-choosing one leaves count at 1. The new count goes to the fragment, and
     * notifyDataSetChanged redraws the cell's chosen or plain style.
     */
    public void chiceState(int post) {
        isChice[post] = !isChice[post];
        if (isChice[post]) {
            count++;
        } else {
            count--;
        }
        fragment.setTagCount(count);
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call, in the tags' original order, holding only the chosen ones.
     * The tagList field is replaced each time.
     */
    public ArrayList<String> getTagList() {
        tagList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (isChice[i])
                tagList.add(list.get(i));
        }
        return tagList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.no_interest_item, null);
            mHolder.item_text = (TextView) convertView.findViewById(R.id.tv_no_interest);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.item_text.setText(list.get(position));
        // A new listener is set on every bind so a recycled cell reports its current position.
        mHolder.item_text.setOnClickListener(new clickListener(position, mHolder.item_text));
        // Both branches set background and text color, so a recycled cell never keeps the style of
        // its previous tag.
        if (isChice[position]) {//选中
            mHolder.item_text.setBackgroundResource(R.drawable.bg_no_interest_choose);
            mHolder.item_text.setTextColor(context.getResources().getColor(R.color.no_interest_choose));
        } else { //未选中
            mHolder.item_text.setBackgroundResource(R.drawable.bg_no_interest);
            mHolder.item_text.setTextColor(context.getResources().getColor(R.color.dark2));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView item_text;
    }

    /**
     * Clicking toggles the stored position through chiceState and also records an analytics event.
     */
    public class clickListener implements View.OnClickListener {
        int position;
        TextView item_text;

        public clickListener(int position, TextView item_text) {
            this.position = position;
            this.item_text = item_text;
        }

        @Override
        public void onClick(View v) {
            chiceState(position);
            MobclickAgent.onEvent(context, "AGA");
        }
    }

}
