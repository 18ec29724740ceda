/*
 * Binds a list of DuanziItem records to rows built from the news_sound_item layout. Each row shows
 * text, an optional image, praise and hate counts with state-dependent icons, a comment count and
 * a play/stop button. Every clickable view in a row carries its item as a tag and shares one click
 * listener. That listener changes the item, redraws the list with notifyDataSetChanged, and passes
 * the work to the owning NewsSoundFragment and to NewsDuanZiAction. Vote icons and all click
 * handling need a fragment, so an adapter built from the list alone only displays rows and their
 * play icons.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.action.NewsDuanZiAction;
import com.zaldavan.promotiontool.bean.DuanziItem;
import com.zaldavan.promotiontool.fragment.NewsSoundFragment;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.Utility;

import java.util.ArrayList;

public class NewsSoundAdapter extends NewsBaseAdapter {
	ViewHolder mHolder;
	/**
	 * Set by getView to the id of the row last bound, which equals its position because getItemId
	 * returns the position.
	 */
	public long index = 0;
	private NewsSoundFragment fragment;
	private ArrayList<DuanziItem> newsList;

	public NewsSoundAdapter() {
		super();
	}

	public NewsSoundAdapter(NewsSoundFragment fragment,
			ArrayList<DuanziItem> newsList) {
		super();
		this.fragment = fragment;
		this.newsList = newsList;
	}

	public NewsSoundAdapter(ArrayList<DuanziItem> newsList) {
		super();
		this.newsList = newsList;
	}

	public ArrayList<DuanziItem> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<DuanziItem> newsList) {
		this.newsList = newsList;
	}

	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return newsList == null ? 0 : newsList.size();
	}

	public DuanziItem getItem(int position) {
		return newsList == null || newsList.size() == 0 ? null : newsList
				.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled convertView already holds its ViewHolder as a tag, so findViewById runs only
		// once per inflated row.
		mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();

			final LayoutInflater inflater = (LayoutInflater) parent
					.getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.news_sound_item, null);
			mHolder.txt_content = (TextView) convertView
					.findViewById(R.id.txt_content);

			mHolder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
			mHolder.btn_video = (ImageView) convertView.findViewById(R.id.btn_video);

			mHolder.txt_praise = (TextView) convertView
					.findViewById(R.id.txt_praise);
			mHolder.txt_hate = (TextView) convertView
					.findViewById(R.id.txt_hate);
			mHolder.txt_comment = (TextView) convertView
					.findViewById(R.id.txt_comment);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();

		}

		DuanziItem item = getItem(position);
		index = getItemId(position);

		// Recycled rows keep their previous image, so a null or empty picture address must clear
		// it explicitly.
		if (item.getContentpic() != null && !item.getContentpic().equals("")) {
			AsyncImageLoader.getInstance().displayImage(item.getContentpic(),
					mHolder.video_img);
		} else {
			mHolder.video_img.setImageDrawable(null);
		}

		mHolder.txt_content.setText(item.getContent());
		mHolder.txt_praise.setText(item.getLikenum());
		mHolder.txt_hate.setText(item.getHatenum());

		Drawable drawable;
		// isPraise encodes the vote as 0 for none, 1 for praised and 2 for hated, and each count
		// gets exactly one of its two icons. setBounds is needed because setCompoundDrawables
		// draws nothing without bounds.
		if (fragment != null) {
			// 点赞按钮
			if (item.getIsPraise() == 1) {
				drawable = fragment.getResources().getDrawable(
						R.drawable.zambia_pre);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());

				mHolder.txt_praise.setCompoundDrawables(drawable, null, null,
						null);
			} else {
				drawable = fragment.getResources().getDrawable(
						R.drawable.zambia_nor);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());

				mHolder.txt_praise.setCompoundDrawables(drawable, null, null,
						null);

			}
			// 拍砖按钮
			if (item.getIsPraise() == 2) {
				drawable = fragment.getResources().getDrawable(
						R.drawable.btn_hate_pre);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mHolder.txt_hate.setCompoundDrawables(drawable, null, null,
						null);
			} else {
				drawable = fragment.getResources().getDrawable(
						R.drawable.btn_hate_nor);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mHolder.txt_hate.setCompoundDrawables(drawable, null, null,
						null);
			}
		}

		// 声音播放按钮
		if (item.getIsPlay()) {
			mHolder.btn_video.setImageResource(R.drawable.btnstop);
		} else {
			mHolder.btn_video.setImageResource(R.drawable.btnplay);
		}

		// Tags are reset on every bind because rows are recycled, and they let the shared listener
		// know which item was tapped.
		mHolder.btn_video.setTag(item);
		mHolder.btn_video.setOnClickListener(onClickListener);
		mHolder.txt_comment.setTag(item);
		mHolder.txt_comment.setOnClickListener(onClickListener);
		mHolder.txt_praise.setTag(item);
		mHolder.txt_praise.setOnClickListener(onClickListener);
		mHolder.txt_hate.setTag(item);
		mHolder.txt_hate.setOnClickListener(onClickListener);

		// A null or empty comment count is shown as "0".
		if (item.getCommentnum() != null && !item.getCommentnum().equals("")) {
			mHolder.txt_comment.setText(item.getCommentnum());
		} else {
			mHolder.txt_comment.setText("0");
		}
		return convertView;

	}

	class ViewHolder {
		TextView txt_content;
		ImageView video_img;
		ImageView btn_video;
		TextView txt_comment;
		TextView txt_praise;
		TextView txt_hate;
	}

	public View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Without a fragment, taps do nothing.
			if (fragment != null) {
				final DuanziItem item = (DuanziItem) v.getTag();
				switch (v.getId()) {
				case R.id.txt_praise:
					// 点赞
					if (item.getIsPraise() == 0) {
						item.setIsPraise(1);
						item.setLikenum(String.valueOf(Integer.valueOf(item
								.getLikenum()) + 1));
						notifyDataSetChanged();
						NewsDuanZiAction.getInstance().updateNewsBean(item);
						fragment.duanziPraise(item.getId(), "1");
					}
					break;
				case R.id.txt_hate:
					// 拍砖
					if (item.getIsPraise() == 0) {
						item.setIsPraise(2);
						item.setHatenum(String.valueOf(Integer.valueOf(item
								.getHatenum()) + 1));
						notifyDataSetChanged();
						NewsDuanZiAction.getInstance().updateNewsBean(item);
						fragment.duanziPraise(item.getId(), "2");
					}
					break;
				case R.id.txt_comment:
					// 评论列表
					fragment.duanziCommentList(item);
					break;

				case R.id.btn_video:
					// 播放声音
					if (Utility.getNetState(fragment.getActivity()) != null) {
						fragment.collectTask("4", "阅读文章", item);

						// A playing item is stopped. Otherwise it starts from its sound address,
						// and checkList clears the other items' flags so only this row shows the
						// stop icon after the redraw.
						if(item.getIsPlay()){
							item.setIsPlay(false);
							fragment.mediaStop();
						}else{
							item.setIsPlay(true);
							fragment.mediaPlay(item.getSoundaddress());
							checkList(item);
						}
						notifyDataSetChanged();
					} else {
						Toast toast = Toast.makeText(fragment.getActivity(),
								"无法连接到网络，请稍后再试！", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

					break;
				}
			}
		}
	};

	// 检查列表
	public void checkList(DuanziItem duanziItem){
		// Visits every row through getCount and getItem and sets isPlay to false on each item
		// whose id differs from the given one, leaving matching items untouched.
		for (int i = 0; i < getCount(); i++) {
			if(duanziItem.getId()!=getItem(i).getId()){
				getItem(i).setIsPlay(false);
			}
		}
	}
}
