/*
 * Binds a news article's comment list to a ListView, drawing each row as one of three kinds: an
 * empty placeholder, a sponsored row with a text and/or image ad, or a normal comment with an
 * optional section header, reply chain, location, time and like state. A single PopupWindow is
 * built once in the constructor and shared by every row. Tapping a row's content or body moves the
 * popup to that row and re-tags its buttons with the row's CommentItem. Popup button clicks go
 * through onClickListener, which closes the popup and calls back into the owning
 * NewsCommentActivity to praise, reply, go back or open the report screen. Header counts live in
 * adapter fields: setCommentList resets them and remove decrements the total.
 */
package com.zaldavan.promotiontool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.activity.AdclickActivity;
import com.zaldavan.promotiontool.activity.LoginActivity;
import com.zaldavan.promotiontool.activity.NewsCommentActivity;
import com.zaldavan.promotiontool.activity.ReportActivity;
import com.zaldavan.promotiontool.bean.CommentItem;
import com.zaldavan.promotiontool.bean.HardAdvItem;
import com.zaldavan.promotiontool.bean.NewCommentContinueItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.RoundImageView;
import com.zaldavan.promotiontool.tools.TimeDifference;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 资讯评论适配器
 */
public class NewsCommentAdapter extends BaseAdapter {
	/**
	 * Buttons inside the shared popup, found once in initPopWindow; showPop re-tags them with the
	 * tapped row's CommentItem on every opening.
	 */
	TextView btn_c_check_news, btn_c_praise, btn_c_comment, btn_c_copy,
			btn_c_report,btn_c_delete;
	/**
	 * One instance reused for all rows, so its button listeners and tags always reflect the most
	 * recent showPop call.
	 */
	PopupWindow popupWindow;
	Context context;
	NewsCommentActivity activity;
	ArrayList<CommentItem> list;
	/**
	 * Parsed by setCommentList and decremented by remove; when positive it replaces the header's
	 * own count for the type 3 section.
	 */
	int commentResult = 0;// 总评论数量
	/**
	 * Overwritten from header rows as getView draws them and reset to zero by setCommentList, so
	 * it only holds a value once such a row has been bound.
	 */
	int hotCommentResult = 0;// 热门评论数量
	int nearbyCommentResult = 0;// 附近评论数量
	/**
	 * The "+1" animation, loaded in initPopWindow and played on tv_one_zan when a row's like icon
	 * is tapped.
	 */
	private Animation animation;
	/**
	 * Index that remove() deletes; -1 means nothing is pending.
	 */
	public int remove_position = -1;
	/**
	 * Read once when the adapter is constructed, so it keeps the value from that moment.
	 */
	String uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
	
	/**
	 * Holds a row's child views in the row's tag so that recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		TextView tv_one_zan;
		LinearLayout null_layout;
		LinearLayout item_layout;
		RoundImageView headImg;
		TextView commnickname;
		ImageView compic;
		TextView content;
		TextView location;
		TextView time_text;
		TextView likesnum;
		ImageView btn_zambia;
		LinearLayout comment_type_layout;
		TextView comment_type;
		TextView comment_type_text;
		TextView comment_count;
		LinearLayout adv_linear;
		View sponsor;
		View sponsor_end;
		TextView adv_word_text;
		View adv_word;
		ImageView adv_image_src;
		View adv_image;
	}

	/**
	 * The popup is built here, so context must be able to inflate layouts before any row is
	 * tapped.
	 */
	public NewsCommentAdapter(Context context, NewsCommentActivity activity,
			ArrayList<CommentItem> list) {
		this.context = context;
		this.activity = activity;
		this.list = list;

		initPopWindow();
	}

	/**
	 * size must be a decimal integer string; null, "" or "12a" make Integer.valueOf throw
	 * NumberFormatException before the list is refreshed.
	 */
	public void setCommentList(ArrayList<CommentItem> list, String size) {
		this.list = list;
		this.commentResult = Integer.valueOf(size);
		hotCommentResult = 0;
		nearbyCommentResult = 0;
		notifyDataSetChanged();
	}

	/**
	 * A null list is counted as empty.
	 */
	public int getCount() {
		return list==null?0:list.size();
	}

	/**
	 * The position is not range-checked beyond the empty case; an out-of-range index throws from
	 * ArrayList.get.
	 */
	public CommentItem getItem(int position) {
		return list == null || list.size() == 0 ? null : list.get(position);
	}
	
	private void setRemove(int position) {
		this.remove_position = position;
		notifyDataSetChanged();
	}

	/**
	 * Requires remove_position to be a valid index, because -1 makes ArrayList.remove throw;
	 * afterwards the total shrinks, e.g. a type 3 header showing (12) then shows (11).
	 */
	public void remove() {
		list.remove(remove_position);
		commentResult--;
		remove_position = -1;
		notifyDataSetChanged();
	}

	/**
	 * The position doubles as the id, so ids shift after remove.
	 */
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		final CommentItem item;
		// A freshly inflated row starts with all ad parts hidden; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.comment_list_item, null);
			mHolder.null_layout = (LinearLayout) convertView.findViewById(R.id.null_layout);
			mHolder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			mHolder.headImg = (RoundImageView) convertView.findViewById(R.id.headImg);
			mHolder.commnickname = (TextView) convertView.findViewById(R.id.commnickname);
			mHolder.compic = (ImageView) convertView.findViewById(R.id.compic);
			mHolder.content = (TextView) convertView.findViewById(R.id.content_text);
			mHolder.location = (TextView) convertView.findViewById(R.id.location_text);
			mHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);
			mHolder.likesnum = (TextView) convertView.findViewById(R.id.likesnum);
			mHolder.btn_zambia = (ImageView) convertView.findViewById(R.id.btn_zambia);
			mHolder.tv_one_zan = (TextView) convertView.findViewById(R.id.tv_one_zan);
			mHolder.comment_type_layout = (LinearLayout) convertView.findViewById(R.id.comment_type_layout);
			mHolder.comment_type = (TextView) convertView.findViewById(R.id.comment_type);
			mHolder.comment_type_text = (TextView) convertView.findViewById(R.id.comment_type_text);
			mHolder.comment_count = (TextView) convertView.findViewById(R.id.comment_count);
			
			mHolder.adv_linear = (LinearLayout) convertView.findViewById(R.id.adv_linear);
			mHolder.sponsor = convertView.findViewById(R.id.sponsor);
			mHolder.sponsor_end = convertView.findViewById(R.id.sponsor_end);
			mHolder.sponsor.setVisibility(View.GONE);
			mHolder.sponsor.setVisibility(View.GONE);
			
			mHolder.adv_word_text = (TextView) convertView.findViewById(R.id.adv_word_text);
			mHolder.adv_word = (View)convertView.findViewById(R.id.adv_word);
			mHolder.adv_word.setVisibility(View.GONE);
			
			mHolder.adv_image_src = (ImageView) convertView.findViewById(R.id.adv_image_src);
			mHolder.adv_image = (View)convertView.findViewById(R.id.adv_image);
			mHolder.adv_image.setVisibility(View.GONE);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		item = getItem(position);
		// Placeholder rows show only null_layout, and no listeners are bound for them.
		if (item.getIsNull()) {
			mHolder.null_layout.setVisibility(View.VISIBLE);
			mHolder.comment_type_layout.setVisibility(View.GONE);
			mHolder.item_layout.setVisibility(View.GONE);
		} else {
			mHolder.null_layout.setVisibility(View.GONE);
			// The header is hidden by default so that a recycled row does not keep a header from
			// its previous item.
			mHolder.comment_type_layout.setVisibility(View.GONE);
			mHolder.item_layout.setVisibility(View.VISIBLE);

			// Typel picks the header: 3 gives the new section, 1 the hot section and any other
			// non-zero value the nearby section; e.g. typel 2 shows the nearby drawable and text
			// with item.getCount().
			if (item.getTypel() != 0) {
				mHolder.comment_type_layout.setVisibility(View.VISIBLE);
				mHolder.comment_type.setBackgroundResource(item.getTypel() == 3 ? R.drawable.comment_new
						: (item.getTypel() == 1 ? R.drawable.comment_hot : R.drawable.comment_nearby));
				mHolder.comment_type_text
						.setText(item.getTypel() == 3 ? R.string.comment_new
								: (item.getTypel() == 1 ? R.string.comment_hot : R.string.comment_nearby));
				
				if(item.getTypel() == 1){
					hotCommentResult = item.getCount();
				}
				if(item.getTypel() == 2){
					nearbyCommentResult = item.getCount();
				}
				// For type 3 the adapter total wins when positive: with commentResult 12 and a
				// header count of 10 the row shows "(12)", and with commentResult 0 it shows
				// "(10)".
				int count =0;
				if(item.getTypel() == 3){
					count = commentResult>0?commentResult:item.getCount();
				}else{
					count = item.getCount();
				}
				mHolder.comment_count.setText("("+count+")");
			}

			mHolder.headImg.setTag(item.getCommuserid());
			mHolder.headImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			// Cleared before the async load so a recycled row shows neither the previous avatar
			// while loading nor when the new item has none.
			mHolder.headImg.setImageDrawable(null);
			if (item.getCommtuxiang() != null
					&& !item.getCommtuxiang().equals("")) {
				AsyncImageLoader.getInstance().displayImage(item.getCommtuxiang(), mHolder.headImg);
			}
			mHolder.compic.setVisibility(View.GONE);
			if (item.getPicture() != null && !item.getPicture().equals("")) {
				mHolder.compic.setVisibility(View.VISIBLE);
				AsyncImageLoader.getInstance().displayImage(item.getPicture(), mHolder.compic);
			}

			// Names longer than 9 characters are cut, e.g. an 11-character name becomes its first
			// 9 characters plus "...".
			if (item.getCommnickname() != null && !item.getCommnickname().equals("")) {
				String name = item.getCommnickname();
				if(name.length()>9){
					name = name.substring(0, 9)+"...";
				}
				mHolder.commnickname.setText(name);
			} else {
				mHolder.commnickname.setText("");
			}
			// Builds one HTML string for the reply chain. The loop runs from the last index down
			// to 0 and prepends each entry, so the result reads entry 0, then entries 1..n-1 in
			// ascending order, then the item's own name and content.
			if (item.getNewCommentContinue() != null
					&& item.getNewCommentContinue().size() > 0) {
				// htmlText escapes markup in user text so it is shown literally; a null value is
				// rendered as "null".
				String input = " || " + htmlText(item.getCommnickname()) + " :";
				String message = "<font color='#718FB6'>"
						+ input
						+ "</font>"
						+ "<font color='#a4a4a4'>"
						+ htmlText(item.getContent()) + "</font>";
				for (int i = item.getNewCommentContinue().size() - 1; i > 0
						|| i == 0; i--) {
					NewCommentContinueItem nItem = (NewCommentContinueItem) item
							.getNewCommentContinue().get(i);
					// Entries with empty content are skipped entirely, including index 0, in which
					// case the row keeps the item's own name and avatar.
					if (nItem.getContent() != null
							&& !nItem.getContent().equals("")) {
						// A full-width colon is appended unless the name already has one, and a
						// null name becomes just the colon. When a long name is truncated the
						// colon can be cut off, so it is added again: a 12-character name plus
						// colon becomes 9 characters, "...", then the colon.
						String name = nItem.getFromnickname() == null ? "：" : nItem.getFromnickname().contains("：")?nItem
								.getFromnickname():nItem.getFromnickname()+"：";
						if(name.length()>9){
							name = name.substring(0, 9)+"...";
							if(!name.contains("：")){
								name +="：";
							}
						}
						String input1 = " || " + htmlText(name) + " ";
						// Entry 0 is shown as plain black content without a name prefix, and its
						// nickname and avatar replace the row's displayed author.
						if (i == 0) {
							message = "<font color='#000000'>"
									+ htmlText(nItem.getContent()) + "</font>" + message;
							if (nItem.getFromnickname() != null
									&& !nItem.getFromnickname().equals("")) {
								String name1 = nItem.getFromnickname();
								if(name1.length()>9){
									name1 = name1.substring(0, 9)+"...";
								}
								mHolder.commnickname.setText(name1);
							}
							mHolder.headImg.setTag(nItem.getContinueuid());
							if (nItem.getContinuetuxiang() != null
									&& !nItem.getContinuetuxiang().equals("")) {
								AsyncImageLoader.getInstance().displayImage(nItem.getContinuetuxiang(), mHolder.headImg);
							}
						} else {
							message = "<font color='#718FB6'>"
									+ input1
									+ "</font>"
									+ "<font color='#a4a4a4'>"
									+ htmlText(nItem.getContent()) + "</font>" + message;
						}
					}
				}
				// LinkMovementMethod lets any links in the rendered HTML be tapped.
				CharSequence charSequence = Html.fromHtml(message);
				mHolder.content.setText(charSequence);
				mHolder.content.setMovementMethod(LinkMovementMethod
						.getInstance());
			} else {
				mHolder.content.setText(item.getContent());
			}
			// Each optional field is reset to GONE first so that recycled rows do not keep values
			// from earlier items.
			mHolder.location.setVisibility(View.GONE);
			if (item.getCommncity() != null
					&& !item.getCommncity().equals("")) {
				mHolder.location.setVisibility(View.VISIBLE);
				mHolder.location.setText(item.getCommncity());
			}
			mHolder.time_text.setVisibility(View.GONE);
			if (item.getAddtime() != null
					&& !item.getAddtime().equals("")) {
				mHolder.time_text.setVisibility(View.VISIBLE);
				mHolder.time_text.setText("推享网友"
						+ "\t\t\t"
						+ "发表于"
						+ TimeDifference.friendly_time(item.getAddtime()));
			}

			mHolder.likesnum.setVisibility(View.GONE);
			mHolder.btn_zambia.setVisibility(View.GONE);
			// The count is shown only when it parses to a positive number, and a non-numeric
			// string throws NumberFormatException. The like icon shows when the count is positive
			// or the user has already liked, and the filled icon marks a like.
			if (item.getLikesnum() != null
					&& !item.getLikesnum().equals("")
					&& Integer.valueOf(item.getLikesnum()) > 0) {
				mHolder.likesnum.setText(item.getLikesnum());
				mHolder.likesnum.setVisibility(View.VISIBLE);
				mHolder.btn_zambia.setVisibility(View.VISIBLE);
			}
			if (item.getIsLike() != null
					&& !item.getIsLike().equals("")
					&& Integer.valueOf(item.getIsLike()) > 0) {
				mHolder.btn_zambia.setVisibility(View.VISIBLE);
				mHolder.btn_zambia.setImageResource(R.drawable.zambia_pre);
			} else {
				mHolder.btn_zambia.setImageResource(R.drawable.zambia_nor);
			}
			
			// Ad rows hide the comment body. A text ad puts getAdvImg into adv_word_text, and an
			// image ad loads getAdvImg as an image URL. The sponsor markers appear when either
			// part is non-empty.
			if(item.isAdvs()){
				mHolder.item_layout.setVisibility(View.GONE);
				if(item.getAdvWordItem()!=null){
					HardAdvItem advWordItem = item.getAdvWordItem();
					if(!"".equals(advWordItem.getAdvImg())){
						mHolder.sponsor.setVisibility(View.VISIBLE);
						mHolder.sponsor_end.setVisibility(View.VISIBLE);
						mHolder.adv_word.setVisibility(View.VISIBLE);
						mHolder.adv_word_text.setText(advWordItem.getAdvImg());
					}else{
						mHolder.adv_word.setVisibility(View.GONE);
					}
				}else{
					mHolder.adv_word.setVisibility(View.GONE);
				}
				
				if(item.getAdvImageItem()!=null){
					HardAdvItem advImageItem = item.getAdvImageItem();
					if(!"".equals(advImageItem.getAdvImg())){
						mHolder.sponsor.setVisibility(View.VISIBLE);
						mHolder.sponsor_end.setVisibility(View.VISIBLE);
						mHolder.adv_image.setVisibility(View.VISIBLE);
						AsyncImageLoader.getInstance().displayImage(advImageItem.getAdvImg(), mHolder.adv_image_src);
					}else{
						mHolder.adv_image.setVisibility(View.GONE);
					}
				}else{
					mHolder.adv_image.setVisibility(View.GONE);
				}
				
			}else{
				// Non-ad rows reset every ad view and clear the image so that a recycled ad row
				// leaves nothing behind.
				mHolder.item_layout.setVisibility(View.VISIBLE);
				mHolder.sponsor.setVisibility(View.GONE);
				mHolder.sponsor_end.setVisibility(View.GONE);
				mHolder.adv_word.setVisibility(View.GONE);
				mHolder.adv_image.setVisibility(View.GONE);
				mHolder.adv_image_src.setImageDrawable(null);
			}
			// Storing the item in these tags lets the shared listeners find out which row was
			// tapped.
			mHolder.adv_word.setTag(item);
			mHolder.adv_image.setTag(item);
			mHolder.adv_word.setOnClickListener(advClickListener);
			mHolder.adv_image.setOnClickListener(advClickListener);
			
			// showPop reads this tag to set the popup's button states and to tag the popup's
			// buttons.
			mHolder.content.setTag(item);
			mHolder.content.setOnClickListener(new popAction(position,
					mHolder.content));
			mHolder.item_layout.setOnClickListener(new popAction(position,
					mHolder.content));
			// Acts only if the item is not yet liked (null or "0"). It marks the like and
			// increments the count locally (empty becomes "1", "4" becomes "5"), refreshes, tells
			// the activity to send the praise, then shows "+1" and hides it again after 500 ms.
			mHolder.btn_zambia.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (item.getIsLike() == null
							|| item.getIsLike().equals("0")) {
						item.setIsLike("1");
						item.setLikesnum(""+ (TextUtils.isEmpty(item.getLikesnum()) ? 1 : Integer.valueOf(item.getLikesnum()) + 1));
						notifyDataSetChanged();
						activity.articleCommentPraise(item.getId(), "0");
						mHolder.tv_one_zan.setVisibility(View.VISIBLE);
						mHolder.tv_one_zan.startAnimation(animation);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								mHolder.tv_one_zan.setVisibility(View.GONE);
							}
						}, 500);
					}
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Shared by every ad view and chosen by view id. A text ad opens AdclickActivity with the link
	 * inside a Bundle under "mBundle". An image ad sends ACTION_VIEW with the link as a URI so the
	 * system picks a handler. A null or empty link does nothing.
	 */
	public View.OnClickListener advClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CommentItem mCommentItem = (CommentItem) v
					.getTag();
			switch (v.getId()) {
			case R.id.adv_word:
				HardAdvItem hardAdvWord = mCommentItem.getAdvWordItem();
				if (hardAdvWord.getAdvLink() != null
						&& !"".equals(hardAdvWord.getAdvLink())) {
					Intent mIntent = new Intent(activity, AdclickActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putBoolean("isback", true);
					mBundle.putString("url_ad", hardAdvWord.getAdvLink());
					mBundle.putString("title_ad", "");
					mIntent.putExtra("mBundle", mBundle);
					activity.startActivity(mIntent);
				}
				break;
			case R.id.adv_image:
				HardAdvItem hardAdvImage = mCommentItem.getAdvImageItem();
				if (hardAdvImage.getAdvLink() != null
						&& !"".equals(hardAdvImage.getAdvLink())) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(hardAdvImage.getAdvLink());
					intent.setData(content_url);
					activity.startActivity(intent);
				}
				break;
			}
		}
	};

	/**
	 * String.valueOf turns null into "null" before HTML escaping.
	 */
	private static String htmlText(String text) {
		return TextUtils.htmlEncode(String.valueOf(text));
	}

	/**
	 * Uses gray_3 as the highlight when clicked and transparent otherwise; views that are not
	 * TextViews are left unchanged.
	 */
	protected void avoidHintColor(View view, boolean isClick) {
		if (view instanceof TextView) {
			((TextView) view).setHighlightColor(context.getResources()
					.getColor(
							isClick ? R.color.gray_3
									: android.R.color.transparent));
		}
	}

	/**
	 * Captures the row position and content view when getView binds it, so a later tap opens the
	 * popup for that row.
	 */
	public class popAction implements View.OnClickListener {
		int position;
		TextView content;

		public popAction(int position, TextView content) {
			this.position = position;
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			// Only the vertical screen position affects placement; showPop uses a fixed x of 100.
			int location[] = new int[2];
			content.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			showPop(v, x, y, position, content);
		}
	}

	/**
	 * Runs once from the constructor: the popup view is inflated a single time, its buttons are
	 * kept in fields, the delete button starts hidden, and ColorDrawable(0) gives a transparent
	 * background.
	 */
	public void initPopWindow() {
		View popView;
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);// 取得动态LayoutInflater对象。
		popView = mLayoutInflater.inflate(R.layout.comment_item_pop, null);
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);// 声明弹出窗口对象。
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);// 调用动画

		btn_c_check_news = (TextView) popView.findViewById(R.id.btn_c_check_news);
		btn_c_praise = (TextView) popView.findViewById(R.id.btn_c_praise);
		btn_c_comment = (TextView) popView.findViewById(R.id.btn_c_comment);
		btn_c_report = (TextView) popView.findViewById(R.id.btn_c_report);
		btn_c_copy = (TextView) popView.findViewById(R.id.btn_c_copy);
		btn_c_delete = (TextView) popView.findViewById(R.id.btn_c_delete);
		btn_c_delete.setVisibility(View.GONE);
		animation = AnimationUtils.loadAnimation(context, R.anim.add_one);
	}

	/**
	 * Greys out the report button. The next showPop re-enables it unless the tapped item's
	 * isReport flag is set.
	 */
	public void setReportState() {
		btn_c_report.setEnabled(false);
		btn_c_report.setBackgroundResource(R.drawable.btn_c_report_pre);
		notifyDataSetChanged();
	}

	@SuppressLint("ResourceAsColor")
	public void showPop(View parent, int x, int y, final int postion,
			final TextView content) {
		// The popup is placed at absolute window coordinates (100, y - 100). The focus and
		// outside-touch settings come after showing, so update() is needed to apply them to the
		// visible window.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 100, y - 100);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		if (popupWindow.isShowing())
			content.setBackgroundResource(R.drawable.tip_back);
		else
			content.setBackgroundColor(Color.TRANSPARENT);
		// The dismiss listener is replaced on every call, so only the most recently tapped row
		// gets its highlight cleared.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				content.setBackgroundColor(Color.TRANSPARENT);
			}
		});
		// The tag can be null if content was never tagged, and then praise and report keep their
		// enabled states.
		CommentItem tag = null;
		if (content.getTag() != null) {
			tag = (CommentItem) content.getTag();
		}

		btn_c_check_news.setOnClickListener(onClickListener);

		// Every button gets the same CommentItem through its tag, which onClickListener reads
		// back.
		btn_c_praise.setTag(content.getTag());
		btn_c_praise.setOnClickListener(onClickListener);
		btn_c_praise.setEnabled(true);
		btn_c_praise.setBackgroundResource(R.drawable.btn_c_check_ding_nor);
		// Praise is disabled when isLike is non-empty and not "0".
		if (tag != null && tag.getIsLike() != null
				&& !tag.getIsLike().equals("")
				&& !tag.getIsLike().equals("0")) {
			btn_c_praise.setEnabled(false);
			btn_c_praise.setBackgroundResource(R.drawable.btn_c_check_ding_pre);
		}

		btn_c_comment.setTag(content.getTag());
		btn_c_comment.setOnClickListener(onClickListener);

		btn_c_report.setTag(content.getTag());
		btn_c_report.setOnClickListener(onClickListener);
		btn_c_report.setEnabled(true);
		btn_c_report.setBackgroundResource(R.drawable.btn_c_report_nor);
		if (tag != null && tag.getIsReport() != null
				&& !tag.getIsReport().equals("")
				&& !tag.getIsReport().equals("0")) {
			btn_c_report.setEnabled(false);
			btn_c_report.setBackgroundResource(R.drawable.btn_c_report_pre);
		}

		btn_c_copy.setTag(content.getTag());
		// Copy gets its own listener here instead of onClickListener. It puts the content's
		// visible text, with the reply chain rendered and no markup, on the clipboard through the
		// legacy android.text ClipboardManager.
		btn_c_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ClipboardManager cm = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(content.getText());
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * Closes the popup first. A button without a CommentItem tag does nothing more.
	 */
	public View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			popupWindow.dismiss();
			CommentItem item = null;
			TextView textView = (TextView) v;
			if(textView.getTag() != null){
				item = (CommentItem) textView.getTag();
			}
			if (item == null)
				return;
			switch (v.getId()) {
			case R.id.btn_c_check_news:
				activity.back();
				break;
			// Same like logic as the row's icon but without the "+1" animation, and it is skipped
			// if the item is already liked.
			case R.id.btn_c_praise:
				MobclickAgent.onEvent(context, "ACABD");
				if (item.getIsLike() == null
						|| item.getIsLike().equals("0")) {
					item.setIsLike("1");
					item.setLikesnum(""
							+ (TextUtils.isEmpty(item.getLikesnum()) ? 1 : Integer.valueOf(item.getLikesnum()) + 1));
					notifyDataSetChanged();
					activity.articleCommentPraise(item.getId(), "0");
				}
				break;
			case R.id.btn_c_comment:
				MobclickAgent.onEvent(context, "ACABF");
				activity.showSoftInput(item);
				break;
			case R.id.btn_c_report:
				MobclickAgent.onEvent(context, "ACABE");
				// Without a uid the user sees a login prompt and LoginActivity opens. Otherwise
				// ReportActivity opens with the comment id, and request code 1002 identifies its
				// result when it returns to the activity.
				if (TuiXiangApplication.getInstance().getUserInfo().getUid() == null) {
					Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
					Intent intent = new Intent().setClass(context, LoginActivity.class);
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent().setClass(context, ReportActivity.class);
					intent.putExtra("type", "1");
					intent.putExtra("beReportId", item.getId());
					activity.startActivityForResult(intent, 1002);
				}
				break;
			// Only the analytics event is sent here; showPop assigns the copy button its own
			// listener.
			case R.id.btn_c_copy:
				MobclickAgent.onEvent(context, "ACABG");
				break;
			default:
				break;
			}
		}
	};
}
