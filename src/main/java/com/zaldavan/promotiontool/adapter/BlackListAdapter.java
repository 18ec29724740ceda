/*
 * Lists blocked users, each with an avatar, nickname, signature and a cancel button. Every row's
 * button shares one click listener. Each bind puts the row's BlackListItem in the button's tag,
 * and on a click the listener reads it back and passes the item's target uid to the FocusCallback
 * given to the constructor. Rows are reused through a ViewHolder stored in the view's tag.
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
import com.zaldavan.promotiontool.bean.BlackListItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.FocusCallback;
import com.zaldavan.promotiontool.tools.RoundImageView;

import java.util.List;

public class BlackListAdapter extends BaseAdapter {
    private Context context;
    private List<BlackListItem> list;

    public BlackListAdapter(Context context, List<BlackListItem> list, FocusCallback callBack) {
        this.callBack = callBack;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public BlackListItem getItem(int position) {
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
            view = LayoutInflater.from(context).inflate(R.layout.blacklist_item, null);
            mHolder = new ViewHolder();
            mHolder.personImgUrl = (RoundImageView) view.findViewById(R.id.personImgUrl);
            mHolder.nickName = (TextView) view.findViewById(R.id.nickName);
            mHolder.qianMing = (TextView) view.findViewById(R.id.qianMing);
            mHolder.cancel_pullblack = (ImageView) view.findViewById(R.id.cancel_pullblack);
            // The listener is set only when a view is inflated. It works for recycled rows because
            // the button's tag is replaced on every bind below.
            mHolder.cancel_pullblack.setOnClickListener(listener);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        BlackListItem item = getItem(position);
        // A null or empty avatar URL clears the image, so a recycled row does not keep the
        // previous user's avatar.
        if (item.getUser_personImgUrl() != null && !item.getUser_personImgUrl().equals("")) {
            AsyncImageLoader.getInstance().displayImage(item.getUser_personImgUrl(), mHolder.personImgUrl);
        } else {
            mHolder.personImgUrl.setImageDrawable(null);
        }
        mHolder.nickName.setText(item.getUser_nickName());
        mHolder.qianMing.setText(item.getUser_qianMing());
        // Ties the button to this row's current item. The shared listener depends on this tag
        // being a BlackListItem.
        mHolder.cancel_pullblack.setTag(item);
        return view;
    }

    private FocusCallback callBack;

    /**
     * Only clicks from the cancel_pullblack id are handled; any other id falls through to the
     * default and does nothing.
     */
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_pullblack:
                    BlackListItem item = (BlackListItem) v.getTag();
                    // Passes only the target uid, leaving the actual removal to the callback.
                    callBack.onCancelPullBlack(item.getTargetUid());
                    break;
                default:
                    break;
            }
        }
    };

    static class ViewHolder {
        RoundImageView personImgUrl;
        TextView name;
        TextView nickName;//用户昵称
        TextView qianMing;//签名
        ImageView cancel_pullblack;//取消拉黑
    }

}
