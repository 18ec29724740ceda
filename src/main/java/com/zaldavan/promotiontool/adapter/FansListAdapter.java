/*
 * Binds a list of users into rows with avatar, nickname, signature text and follow buttons, and
 * routes clicks on those rows to a FocusCallback. Each clickable view carries its row's FansItem
 * as a tag, so one shared listener can tell from the view id which action was asked for and from
 * the tag which user it concerns. Which follow button is visible depends on whether the list
 * belongs to the logged-in user and on each item's isFollow value.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.activity.FansActivity;
import com.zaldavan.promotiontool.bean.FansItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.FocusCallback;
import com.zaldavan.promotiontool.tools.RoundImageView;

import java.util.List;

/**
 * 粉丝列表适配器
 */
public class FansListAdapter extends BaseAdapter{
	private List<FansItem> list;
	private Context context;
	String uid;
	private FocusCallback callback;
	private FansActivity activity;
	/**
	 * The activity supplies the uid of the profile whose list is being shown; the callback carries
	 * out the follow, unfollow and open-profile actions.
	 */
	public FansListAdapter(Context context, List<FansItem> list,FocusCallback callback,final FansActivity activity) {
		this.context = context;
		this.list = list;
		this.callback = callback;
		this.activity = activity;
	}
	/**
	 * Routes a click by view id: the avatar opens that user's page, follow passes the uid and
	 * isUser value, and unfollow or mutual-follow both unfollow by uid.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.personImgUrl://监听粉丝头像的点击事件
				FansItem item = (FansItem)v.getTag();
				if(item!=null)
					callback.onHomePageCallback(item.getStrUid());
				break;
			case R.id.btn_focus://监听关注按钮点击事件
				FansItem itemunfocus = (FansItem)v.getTag();
				callback.onFocusCallback(itemunfocus.getStrUid(),itemunfocus.getIsUser());
				break;
			case R.id.btn_unfocus://监听取消关注按钮点击事件
			case R.id.btn_eachfocus:
				FansItem itemfocus = (FansItem)v.getTag();
				callback.onUnFocusCallback(itemfocus.getStrUid());
				break;
			}
		}
	};	
	

	@Override
	public int getCount() {
		return (list == null ? 0 : list.size());
	}

	@Override
	public FansItem getItem(int position) {
		return (list == null || list.size() == 0 ? null : list.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.message_fans_item, null);
			mHolder = new ViewHolder();

			mHolder.personImgUrl = (RoundImageView) convertView
					.findViewById(R.id.personImgUrl);
			mHolder.nickName = (TextView) convertView.findViewById(R.id.nickName);
			mHolder.qianMing = (TextView) convertView.findViewById(R.id.qianMing);
			mHolder.btn_focus = (TextView) convertView.findViewById(R.id.btn_focus);
			mHolder.btn_unfocus = (TextView) convertView.findViewById(R.id.btn_unfocus);
			mHolder.btn_eachfocus = (TextView) convertView.findViewById(R.id.btn_eachfocus);
			//为了区分头UID  注册头像点击及其关注 取消关注按钮的点击事件
			mHolder.personImgUrl.setOnClickListener(listener);
			mHolder.btn_focus.setOnClickListener(listener);
			mHolder.btn_unfocus.setOnClickListener(listener);
			mHolder.btn_eachfocus.setOnClickListener(listener);
			convertView.setTag(mHolder);
		} else {

			mHolder = (ViewHolder) convertView.getTag();
		}
		FansItem item = null;
		item = getItem(position);
		if(item.getPersonImgUrl() != null && !item.getPersonImgUrl().equals(""))
			AsyncImageLoader.getInstance().displayImage(item.getPersonImgUrl(), mHolder.personImgUrl);
		else
			mHolder.personImgUrl.setImageDrawable(null);
		mHolder.personImgUrl.setTag(item);
		mHolder.btn_focus.setTag(item);
		mHolder.btn_unfocus.setTag(item);
		mHolder.btn_eachfocus.setTag(item);
		mHolder.nickName.setText(item.getNickName());
		mHolder.qianMing.setText(item.getQianMing());
		String isFollow = item.getIsFollow();
		String isFan = item.getIsFan();
		// On the logged-in user's own list, isFollow "0" shows the follow button and any value of
		// 1 or more shows the mutual-follow button. isFollow must be a numeric string.
		uid = activity.getUid();
		if(uid.equals(TuiXiangApplication.getInstance().getUserInfo().getUid()))
		{
			if(Integer.parseInt(isFollow) == 0)//已取消关注
			{
				mHolder.btn_unfocus.setVisibility(View.GONE);
				mHolder.btn_focus.setVisibility(View.VISIBLE);
				mHolder.btn_eachfocus.setVisibility(View.GONE);
			}
			if(Integer.parseInt(isFollow) >= 1)//已关注
			{
				mHolder.btn_unfocus.setVisibility(View.GONE);
				mHolder.btn_focus.setVisibility(View.GONE);
				mHolder.btn_eachfocus.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			// On another user's list, the logged-in user's own row gets no follow or unfollow
			// button; otherwise "0" shows follow and 1 or more shows unfollow.
			if(item.getStrUid().equals(TuiXiangApplication.getInstance().getUserInfo().getUid()))
			{
				mHolder.btn_focus.setVisibility(View.GONE);
				mHolder.btn_unfocus.setVisibility(View.GONE);
			}
			else if(isFollow.equals("0"))//未关注
			{
				mHolder.btn_focus.setVisibility(View.VISIBLE);
				mHolder.btn_unfocus.setVisibility(View.GONE);
			}
			else if(Integer.parseInt(isFollow) >= 1)//已关注
			{
				mHolder.btn_focus.setVisibility(View.GONE);
				mHolder.btn_unfocus.setVisibility(View.VISIBLE);
			}
		}
		return convertView;

	}
	
	static class ViewHolder {
		RoundImageView personImgUrl;
		TextView nickName;
		TextView qianMing;
		TextView btn_focus;//关注
		TextView btn_unfocus;//取消关注
		TextView btn_eachfocus;//互相关注
	}

}
