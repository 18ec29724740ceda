/*
 * Binds a list of FansItem users into message_fans_item rows that show avatar, nickname and
 * signature, and picks which of the follow, unfollow and mutual-follow buttons to show. The choice
 * turns first on whether the list owner's uid, fetched from PersonPraiseActivity on each bind,
 * equals the logged-in user's uid from TuiXiangApplication. Each clickable view in a row carries
 * that row's FansItem as its tag. One shared listener reads the tag back and turns the tap into a
 * FocusCallback call: open the home page, follow, or unfollow.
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
import com.zaldavan.promotiontool.activity.PersonPraiseActivity;
import com.zaldavan.promotiontool.bean.FansItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.FocusCallback;
import com.zaldavan.promotiontool.tools.RoundImageView;

import java.util.List;

/**
 * “个人”点赞列表的Adapter
 */
public class PraiseListAdapter extends BaseAdapter {
	private Context context;
	private List<FansItem> list;
	/**
	 * Overwritten from activity.getUid() on every getView call and only read within that same
	 * call.
	 */
	String uid;
	private FocusCallback callback;
	private PersonPraiseActivity activity;

	public PraiseListAdapter(Context context, List<FansItem> list, FocusCallback callback,
			PersonPraiseActivity activity) {
		super();
		this.context = context;
		this.list = list;
		this.callback = callback;
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks for a row.
		return list == null ? 0 : list.size();
	}

	@Override
	public FansItem getItem(int position) {
		// Null only when the list is null or empty; a position past the end still throws from
		// list.get.
		return (list == null || list.size() == 0) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// Inflation, view lookup and listener wiring happen only for a fresh row; a recycled row
		// gets the same holder back from the view tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.message_fans_item, null);
			mHolder = new ViewHolder();
			mHolder.personImgUrl = (RoundImageView) convertView.findViewById(R.id.personImgUrl);
			mHolder.nickName = (TextView) convertView.findViewById(R.id.nickName);
			mHolder.qianMing = (TextView) convertView.findViewById(R.id.qianMing);
			mHolder.btn_focus = (TextView) convertView.findViewById(R.id.btn_focus);
			mHolder.btn_unfocus = (TextView) convertView.findViewById(R.id.btn_unfocus);
			mHolder.btn_eachfocus = (TextView) convertView.findViewById(R.id.btn_eachfocus);
			// The listener field is set by its initializer when the adapter is built, so it is
			// already non-null here, and one instance serves every row.
			mHolder.personImgUrl.setOnClickListener(listener);
			mHolder.btn_focus.setOnClickListener(listener);
			mHolder.btn_unfocus.setOnClickListener(listener);
			mHolder.btn_eachfocus.setOnClickListener(listener);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		final FansItem item = getItem(position);
		// 头像
		if (item.getPersonImgUrl() != null
				&& !item.getPersonImgUrl().equals("")) {
			AsyncImageLoader.getInstance().displayImage(item.getPersonImgUrl(),
					mHolder.personImgUrl);
		} else {
			// Clearing the drawable stops a recycled row from keeping the previous user's avatar.
			mHolder.personImgUrl.setImageDrawable(null);
		}
		// Tags are reset on every bind, not just at inflation, because a recycled row would
		// otherwise keep its old FansItem and a tap would act on the wrong user.
		mHolder.personImgUrl.setTag(item);
		mHolder.btn_focus.setTag(item);
		mHolder.btn_unfocus.setTag(item);
		mHolder.btn_eachfocus.setTag(item);
		// 昵称
		mHolder.nickName.setText(item.getNickName());
		// 签名
		mHolder.qianMing.setText(item.getQianMing());
		// “加关注”；
		String isFollow = item.getIsFollow();//是否关注
		String isFan = item.getIsFan();//是否是粉丝
		uid = activity.getUid();
		// On the logged-in user's own list, isFollow alone decides: 0 shows btn_focus, 1 or more
		// shows btn_eachfocus.
		if (uid.equals(TuiXiangApplication.getInstance().getUserInfo()
				.getUid())) {
			// Integer.parseInt throws NumberFormatException if isFollow is null or not a whole
			// number.
			if (Integer.parseInt(isFollow) == 0) {
				mHolder.btn_unfocus.setVisibility(View.GONE);
				mHolder.btn_focus.setVisibility(View.VISIBLE);
				mHolder.btn_eachfocus.setVisibility(View.GONE);
			}
			if (Integer.parseInt(isFollow) >= 1) {
				mHolder.btn_unfocus.setVisibility(View.GONE);
				mHolder.btn_focus.setVisibility(View.GONE);
				mHolder.btn_eachfocus.setVisibility(View.VISIBLE);
			}
		} else {
			// On someone else's list, the row for the logged-in user hides the follow and unfollow
			// buttons, so no follow action is offered on oneself.
			if (item
					.getStrUid()
					.equals(TuiXiangApplication.getInstance().getUserInfo()
							.getUid())) {
				mHolder.btn_focus.setVisibility(View.GONE);
				mHolder.btn_unfocus.setVisibility(View.GONE);

			} else {
				// Follow shows when isFollow is "0", whatever isFan holds; an isFollow of 1 or
				// more shows unfollow instead.
				if (isFollow.equals("0") && isFan.equals("0")) {
					mHolder.btn_focus.setVisibility(View.VISIBLE);
					mHolder.btn_unfocus.setVisibility(View.GONE);
				} else if (Integer.parseInt(isFollow) >= 1){
					mHolder.btn_focus.setVisibility(View.GONE);
					mHolder.btn_unfocus.setVisibility(View.VISIBLE);
				} else {
					mHolder.btn_focus.setVisibility(View.VISIBLE);
					mHolder.btn_unfocus.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
		RoundImageView personImgUrl;
		TextView nickName;
		TextView qianMing;
		TextView btn_focus;
		TextView btn_unfocus;
		TextView btn_eachfocus;
	}

	/**
	 * 监听从--加关注---按钮
	 * */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Each case casts the view tag set in getView back to a FansItem.
			switch (v.getId()) {
			case R.id.personImgUrl:
				FansItem item = (FansItem) v.getTag();
				// Only the avatar case guards against a missing tag.
				if (item != null) {
					callback.onHomePageCallback(item.getStrUid());
				}
				break;
			case R.id.btn_focus: {
				final FansItem item1 = (FansItem) v.getTag();
				// Following passes the target uid together with the item's isUser value;
				// unfollowing below passes only the uid.
				callback.onFocusCallback(item1.getStrUid(), item1.getIsUser());

			}
				break;
			// No break here: the unfollow and mutual-follow buttons both fall through to the same
			// unfollow call.
			case R.id.btn_unfocus:
			case R.id.btn_eachfocus: {
				final FansItem item1 = (FansItem) v.getTag();
				callback.onUnFocusCallback(item1.getStrUid());

			}
				break;
			}
		}
	};
}
