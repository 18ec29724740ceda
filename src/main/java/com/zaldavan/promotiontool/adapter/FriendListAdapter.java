/*
 * Shows a list of direct fans, each row with a nickname, fan count, money, time and avatar, plus a
 * vertical timeline marker. The list passed in is kept as is and read directly, and a null list
 * counts as empty. getView recycles rows through a ViewHolder tag and picks one of three timeline
 * images by the row's place in the list.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.DirectFansItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;

import java.util.List;

/**
 * 下级收益
 */
public class FriendListAdapter extends BaseAdapter {
    private Context context;
    private List<DirectFansItem> list;

    public FriendListAdapter(Context context, List<DirectFansItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public DirectFansItem getItem(int position) {
        // Null only when the list is null or empty; positions come from the list view and stay
        // below getCount.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.friend_item, null);
            mHolder = new ViewHolder();
            mHolder.fansCount = (TextView) view.findViewById(R.id.fansCount);
            mHolder.nickName = (TextView) view.findViewById(R.id.nickName);
            mHolder.nowTime = (TextView) view.findViewById(R.id.nowTime);
            mHolder.money = (TextView) view.findViewById(R.id.money);
            mHolder.timeLine1 = (ImageView) view.findViewById(R.id.timeLine1);
            mHolder.timeLine2 = (ImageView) view.findViewById(R.id.timeLine2);
            mHolder.timeLine3 = (ImageView) view.findViewById(R.id.timeLine3);
            mHolder.usertouxiang = (ImageView) view
                    .findViewById(R.id.usertouxiang);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        // 时间线样式随位置而定，复用的视图也要重新设置
        if (position == 0) {
            mHolder.timeLine1.setVisibility(View.VISIBLE);
            mHolder.timeLine2.setVisibility(View.GONE);
            mHolder.timeLine3.setVisibility(View.GONE);
        } else if (position == list.size() - 1) {
            mHolder.timeLine3.setVisibility(View.VISIBLE);
            mHolder.timeLine1.setVisibility(View.GONE);
            mHolder.timeLine2.setVisibility(View.GONE);
        } else {
            mHolder.timeLine2.setVisibility(View.VISIBLE);
            mHolder.timeLine1.setVisibility(View.GONE);
            mHolder.timeLine3.setVisibility(View.GONE);
        }
        DirectFansItem item = getItem(position);
        mHolder.nickName.setText(item.getNickName());
        mHolder.fansCount.setText(item.getFanscount());
        mHolder.money.setText(item.getMoney());
        mHolder.nowTime.setText(item.getNowTime());
        // Loads the avatar only for a non-empty URL; otherwise the row shows no picture.
        if(item.getUsertouxiang()!=null&&!item.getUsertouxiang().equals("")){
            AsyncImageLoader.getInstance().displayImage(item.getUsertouxiang(),mHolder.usertouxiang);
        } else {
            // Clearing matters for recycled rows, which would otherwise keep the previous fan's
            // avatar.
            mHolder.usertouxiang.setImageDrawable(null);
        }
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        TextView fansCount;
        TextView nickName;
        TextView nowTime;
        TextView money;
        ImageView timeLine1;
        ImageView timeLine2;
        ImageView timeLine3;
        ImageView usertouxiang;
    }
}
