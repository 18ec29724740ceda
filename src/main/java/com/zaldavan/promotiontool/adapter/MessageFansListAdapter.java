/*
 * Shows a fans list where each row has an avatar, a nickname, a signature and either a follow or
 * an unfollow button. One click listener is shared by every row. getView stores the row's FansItem
 * as the tag of the avatar and both buttons, and the listener reads it back to call the
 * FocusCallback with that fan's uid. Which button appears depends on whether the page belongs to
 * the logged-in user, whether the row is that user, and the isFollow and isFan strings.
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
import com.zaldavan.promotiontool.activity.MessageFansActivity;
import com.zaldavan.promotiontool.bean.FansItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.FocusCallback;
import com.zaldavan.promotiontool.tools.RoundImageView;

import java.util.List;

/**
 * 我的粉丝
 * 
 * 
 */
public class MessageFansListAdapter extends BaseAdapter {

	private Context context;
	private MessageFansActivity activity;
	private List<FansItem> list;
	/**
	 * Refreshed from the activity on every getView call and compared with the logged-in user's
	 * uid.
	 */
	String uid;
	private FocusCallback callback;

	public MessageFansListAdapter(Context context, List<FansItem> list,
			FocusCallback callback, MessageFansActivity activity) {
		this.context = context;
		this.list = list;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public FansItem getItem(int position) {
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
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.message_fans_item, null);
			mHolder = new ViewHolder();
			mHolder.personImgUrl = (RoundImageView) view
					.findViewById(R.id.personImgUrl);
			mHolder.nickName = (TextView) view.findViewById(R.id.nickName);
			mHolder.qianMing = (TextView) view.findViewById(R.id.qianMing);
			mHolder.btn_focus = (TextView) view.findViewById(R.id.btn_focus);
			mHolder.btn_unfocus = (TextView) view
					.findViewById(R.id.btn_unfocus);
			// Set only when a row is inflated; recycled rows keep the same shared listener, and
			// the tags set below tell it which item was clicked.
			mHolder.personImgUrl.setOnClickListener(listener);
			mHolder.btn_focus.setOnClickListener(listener);
			mHolder.btn_unfocus.setOnClickListener(listener);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}
		FansItem item = getItem(position);
		if (item.getPersonImgUrl() != null
				&& !item.getPersonImgUrl().equals("")) {
			AsyncImageLoader.getInstance().displayImage(
					item.getPersonImgUrl(), mHolder.personImgUrl);
		} else {
			mHolder.personImgUrl.setImageDrawable(null);
		}
		// Tags are rewritten on every bind so a recycled row's buttons report the item now shown,
		// not the one the row was inflated for.
		mHolder.personImgUrl.setTag(item);
		mHolder.btn_focus.setTag(item);
		mHolder.btn_unfocus.setTag(item);
		mHolder.nickName.setText(item.getNickName());
		mHolder.qianMing.setText(item.getQianMing());
		/**
		 * 按钮显示专用变量
		 */
		String isFollow = item.getIsFollow();// 是否关注
		String isFan = item.getIsFan();// 是否粉丝

		uid = activity.getUid();
		// 是自己主页
		if (uid.equals(TuiXiangApplication.getInstance().getUserInfo().getUid())) {
			// isFollow must be a numeric string, or parseInt throws. On the user's own page, 0
			// shows the focus button, 1 or more the unfocus button.
			if (Integer.parseInt(isFollow) == 0) {
				mHolder.btn_focus.setVisibility(View.VISIBLE);
				mHolder.btn_unfocus.setVisibility(View.GONE);
			} else if (Integer.parseInt(isFollow) >= 1) {
				mHolder.btn_unfocus.setVisibility(View.VISIBLE);
				mHolder.btn_focus.setVisibility(View.GONE);
			}
		} else {
			// 如果展示的是自己本身就没有任何按钮
			if (item.getStrUid().equals(
					TuiXiangApplication.getInstance().getUserInfo().getUid())) {
				mHolder.btn_focus.setVisibility(View.GONE);
				mHolder.btn_unfocus.setVisibility(View.GONE);
			} else {
				// 两0
				if (isFollow.equals("0") && isFan.equals("0")) {
					mHolder.btn_focus.setVisibility(View.VISIBLE);
					mHolder.btn_unfocus.setVisibility(View.GONE);
				} else {
					// For example, isFollow "0" with isFan "1" is not followed, so it shows the
					// focus button.
					if (Integer.parseInt(isFollow) >= 1) {
						mHolder.btn_focus.setVisibility(View.GONE);
						mHolder.btn_unfocus.setVisibility(View.VISIBLE);
					} else {
						mHolder.btn_focus.setVisibility(View.VISIBLE);
						mHolder.btn_unfocus.setVisibility(View.GONE);
					}
				}
			}
		}
		return view;
	}

	/**
	 * Dispatches on the clicked view's id and reads the FansItem from its tag. Focus passes the
	 * fan's uid and isUser flag, unfocus passes only the uid, and the avatar opens that fan's home
	 * page when a tag is present.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_focus:// 关注
				FansItem item = (FansItem) v.getTag();
				callback.onFocusCallback(item.getStrUid(), item.getIsUser());
				break;

			case R.id.btn_unfocus:// 取消关注
				FansItem item1 = (FansItem) v.getTag();
				callback.onUnFocusCallback(item1.getStrUid());
				break;

			case R.id.personImgUrl:// 跳转主页
				FansItem fansItem = (FansItem) v.getTag();
				if (fansItem != null) {
					callback.onHomePageCallback(fansItem.getStrUid());
				}

				break;
			}
		}
	};

	static class ViewHolder {
		RoundImageView personImgUrl;
		TextView nickName;
		TextView qianMing;
		TextView btn_focus;
		TextView btn_unfocus;
	}
}
