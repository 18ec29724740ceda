/*
 * Binds feedback entries to list rows, each row showing the user's submitted text, an optional
 * first image, the submit time and all replies merged into one text block. The adapter keeps the
 * list the activity hands in. AddInfos and RemoveAll change that list in place, and setmItemList
 * swaps it for another. getView reuses rows through a ViewHolder stored as the view's tag, then
 * fills every field from the item at that position. A tip entry hides the feedback part and shows
 * a fixed tip string in the reply area instead.
 */
package com.zaldavan.promotiontool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.activity.FeedBackActivity;
import com.zaldavan.promotiontool.bean.FeedBackInfoItem;
import com.zaldavan.promotiontool.bean.FeedBackReplyListItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈界面的Adapter
 * 
 */
public class FeedBackAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with its argument, so that argument must be non-null, because
	 * getCount calls size on it without a check.
	 */
	private ArrayList<FeedBackInfoItem> mItemList = new ArrayList<FeedBackInfoItem>();
	LayoutInflater inflater = null;
	Activity mActivity;

	public FeedBackAdapter(FeedBackActivity mActivity,
			ArrayList<FeedBackInfoItem> mItemList) {
		this.mActivity = mActivity;
		this.mItemList = mItemList;
		inflater = LayoutInflater.from(mActivity);
	}

	// 前端list数据
	public List<FeedBackInfoItem> getmItemList() {
		return mItemList;
	}

	public void setmItemList(ArrayList<FeedBackInfoItem> mItemList) {
		this.mItemList = mItemList;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the same list the adapter reads from; the list view only shows the new rows after
	 * notifyDataSetChanged is called.
	 */
	public void AddInfos(List<FeedBackInfoItem> listNodes) {
		int iSize = listNodes.size();
		for (int i = 0; i < iSize; i++) {
			mItemList.add(listNodes.get(i));
		}
	}

	/**
	 * Empties the shared list in place, so the caller's list is cleared too; like AddInfos it does
	 * not notify the view.
	 */
	public void RemoveAll() {
		mItemList.clear();
	}

	@Override
	public int getCount() {
		return mItemList.size();
	}

	@Override
	public FeedBackInfoItem getItem(int position) {
		// Returns null for an empty list; a position past the end throws from get.
		if (mItemList != null && mItemList.size() != 0) {
			return mItemList.get(position);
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
			view = inflater.inflate(R.layout.feedback_item, null);
			mHolder = new ViewHolder();
			mHolder.feedback_info = (LinearLayout) view
					.findViewById(R.id.feedback_info);
			mHolder.head = (RoundImageView) view.findViewById(R.id.headpic);
			mHolder.editContent = (TextView) view.findViewById(R.id.editContent);
			mHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
			mHolder.date = (TextView) view.findViewById(R.id.tv_time);
			mHolder.replyContent = (TextView) view
					.findViewById(R.id.reply_content);
			mHolder.replyTime = (TextView) view.findViewById(R.id.time);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}

		FeedBackInfoItem item = getItem(position);
		mHolder.editContent.setText(item.getContent());
		mHolder.imageView.setVisibility(View.GONE);
		mHolder.date.setText(item.getCreateTime());
		ArrayList<FeedBackReplyListItem> ReplyList = item
				.getFeedBackReplyList();
		// Defaults used when there are no replies: a fixed reply string and the feedback's own
		// create time.
		String strReplyContent = mActivity.getResources().getString(
				R.string.feedback_reply);
		String strReplyTime = item.getCreateTime();
		// Replies are joined with newlines and the time shown is the last reply's; for replies "A"
		// at t1 and "B" at t2 the row shows "A\nB" and t2. getFeedBackReplyList must not return
		// null.
		if (ReplyList.size() > 0) {
			strReplyContent = ReplyList.get(0).getContent();
			strReplyTime = ReplyList.get(0).getCreateTime();

			for (int i = 1; i < ReplyList.size(); i++) {
				FeedBackReplyListItem ReplyItem = ReplyList.get(i);
				strReplyContent += ("\n" + ReplyItem.getContent());
				strReplyTime = ReplyItem.getCreateTime();
			}
		}

		mHolder.replyContent.setText(strReplyContent);
		mHolder.replyTime.setText(strReplyTime);

		ArrayList<String> PathList = item.getImagePath();
		// Only the first path is shown; a null list, an empty list or an empty first path leaves
		// the image hidden.
		if (PathList != null && PathList.size() > 0
				&& !PathList.get(0).equals("")) {
			mHolder.imageView.setVisibility(View.VISIBLE);
			AsyncImageLoader.getInstance().displayImage(PathList.get(0),
					mHolder.imageView);
		} else {
			mHolder.imageView.setVisibility(View.GONE);

		}

		// This runs after the reply text is set, so for a tip item the tip string overwrites it.
		if (item.getIsTip()) {
			mHolder.feedback_info.setVisibility(View.GONE);
			String straa = mActivity.getResources().getString(
					R.string.feedback_tips);
			mHolder.replyContent.setText(straa);
		} else {
			mHolder.feedback_info.setVisibility(View.VISIBLE);
		}

		// The avatar is the logged-in user's picture from the application, the same for every row,
		// not a per-item value.
		String headPic = TuiXiangApplication.getInstance().getUserInfo()
				.getImgUrl();
		if (headPic != null && !headPic.equals("")) {
			AsyncImageLoader.getInstance().displayImage(headPic, mHolder.head);
		}

		return view;
	}

	static class ViewHolder {
		LinearLayout feedback_info;
		RoundImageView head;
		TextView editContent;
		ImageView imageView;
		TextView date;
		TextView replyContent;
		TextView replyTime;
	}
}
