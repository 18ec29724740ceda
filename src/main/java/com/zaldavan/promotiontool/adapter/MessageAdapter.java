/*
 * Binds system messages to list rows, choosing the layout by the message type string: "0" plain
 * text, "1" text with an image or link, "2" an image message. getView recycles rows through a
 * ViewHolder. The holder also keeps the extra text view's original colors, so a row recolored for
 * a news link can be restored when reused. Images load asynchronously from the item's URLs.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.MessageItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;

import java.util.List;

/**
 * 系统消息
 * 
 */
public class MessageAdapter extends BaseAdapter {

	private Context context;
	private List<MessageItem> list;

	public MessageAdapter(Context context, List<MessageItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MessageItem getItem(int position) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.message_list_item, null);
			mHolder = new ViewHolder();
			mHolder.title = (TextView) convertView.findViewById(R.id.mTitle);
			mHolder.addContent = (TextView) convertView
					.findViewById(R.id.addContent);
			mHolder.createTime = (TextView) convertView.findViewById(R.id.mTime);
			mHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			mHolder.iv_goto = (ImageView) convertView.findViewById(R.id.iv_goto);
			// Captured once at inflation, before any setTextColor, so it holds the layout's own
			// colors for restoring later.
			mHolder.addContentColors = mHolder.addContent.getTextColors();
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		MessageItem item = getItem(position);
		mHolder.title.setText(item.getTitle());
		mHolder.createTime.setText(item.getCreateTime());
		/*文字*/
		if (item.getType().equals("0")) {
			mHolder.addContent.setVisibility(View.GONE);
			mHolder.title.setText(item.getContent());
		}
		// Reset on every bind; each image branch below shows it again only for a non-empty URL.
		mHolder.imageView.setVisibility(View.GONE);
		/**
		 *1是图+文字
		 */
		if (item.getType().equals("1")) {
			// getContent must not be null here. Content holding an inline http image tag shows the
			// imgUrl picture instead of the text. Content holding the news detail page path shows
			// addContent in blue. Anything else shows the raw content in the restored default
			// color.
			if(item.getContent().contains("img src='http")){
				mHolder.addContent.setVisibility(View.GONE);
				if (item.getImgUrl() != null && !item.getImgUrl().equals("")) {
					mHolder.imageView.setVisibility(View.VISIBLE);
					AsyncImageLoader.getInstance().displayImage(item.getImgUrl(),mHolder.imageView);
				}
			}else if(item.getContent().contains("newTxActivity/detailpage")){
			/*新闻活动*/
				mHolder.imageView.setVisibility(View.GONE);
				mHolder.addContent.setVisibility(View.VISIBLE);
				mHolder.addContent.setTextColor(Color.BLUE);
				mHolder.addContent.setText(item.getAddContent());
			}else{
				mHolder.addContent.setVisibility(View.VISIBLE);
				mHolder.addContent.setTextColor(mHolder.addContentColors);
				mHolder.addContent.setText(item.getContent());
			}
		}
    /*
     *2是图片消息
     */
		if (item.getType().equals("2")) {
			// For image messages the picture comes from imgMsgUrl, not imgUrl.
			mHolder.addContent.setVisibility(View.GONE);
			if (item.getImgMsgUrl() != null && !item.getImgMsgUrl().equals("")) {
				mHolder.imageView.setVisibility(View.VISIBLE);
				AsyncImageLoader.getInstance().displayImage(item.getImgMsgUrl(),mHolder.imageView);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView addContent;
		TextView createTime;
		ImageView imageView;
		ImageView iv_goto;
		ColorStateList addContentColors;
	}

}
