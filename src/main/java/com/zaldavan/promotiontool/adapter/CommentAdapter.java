/*
 * Shows comment rows and drives the actions on them. getView binds each CommentItem, merges any
 * follow-up replies into one coloured HTML string, and wires three taps: the row opens a shared
 * popup menu through popAction and showPop, the avatar opens a personal page, and the heart likes
 * the comment. The menu buttons carry the tapped item as their tag and route to onClickListener,
 * which opens article details, likes, opens a bottom reply dialog or shows a delete popup. Likes
 * and deletes go to the CommentActivity and replies go to the CommentCallback. One popup and one
 * set of menu buttons serve all rows, so each showPop call re-tags them.
 */
package com.zaldavan.promotiontool.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.activity.CommentActivity;
import com.zaldavan.promotiontool.activity.NewsDetailActivity;
import com.zaldavan.promotiontool.activity.PersonalActivity;
import com.zaldavan.promotiontool.bean.CommentItem;
import com.zaldavan.promotiontool.bean.NewCommentContinueItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.CommentCallback;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.RoundImageView;
import com.zaldavan.promotiontool.tools.TimeDifference;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<CommentItem> list;
	private PopupWindow popupWindow;// 操作评论的弹窗
	/**
	 * Buttons of the shared menu popup, found once in initPopWindow and re-tagged on every
	 * showPop.
	 */
	TextView btn_c_check_news, btn_c_praise, btn_c_comment, btn_c_copy,btn_c_delete;
	private PopupWindow popupDel;// 是否删除的弹窗
	/**
	 * Views of the most recent reply dialog, replaced each time showCommentWindow runs.
	 */
	EditText commnetEdit;
	TextView publish;
	TextView location_text;
	private CommentCallback callBack;
	CommentActivity activity;
	Dialog mDialog;

	private LayoutInflater inflater;

	public CommentAdapter(Context context, List<CommentItem> list,CommentActivity activity, CommentCallback callback) {
		this.context = context;
		this.list = list;
		this.callBack = callback;
		this.activity = activity;
		initPopWindow();
	}

	/**
	 * This constructor builds no popup and leaves activity and callBack unset, so the menu, avatar
	 * and like paths need the four-argument constructor.
	 */
	public CommentAdapter(Context context, List<CommentItem> list) {
		this.context = context;
		this.list = list;
	}

	// 初始化弹窗工具
	public void initPopWindow() {
		View popView = LayoutInflater.from(context).inflate(R.layout.comment_item_pop, null);
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that touches outside the popup can dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
		btn_c_check_news = (TextView) popView.findViewById(R.id.btn_c_check_news);// 查看被推文章详情
		btn_c_praise = (TextView) popView.findViewById(R.id.btn_c_praise);// 点赞
		btn_c_comment = (TextView) popView.findViewById(R.id.btn_c_comment);// 回复
		btn_c_copy = (TextView) popView.findViewById(R.id.btn_c_copy);// 复制
		btn_c_delete = (TextView) popView.findViewById(R.id.btn_c_delete);// 删除
	}
	
	public View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The menu closes before any action runs; item comes from the tag that showPop placed
			// on the button.
			popupWindow.dismiss();
			TextView textView = ((TextView) v);
			CommentItem item = null;
			if (textView.getTag() != null) {
				item = (CommentItem) textView.getTag();
			}
			String contentType = item.getContentType();
			switch (v.getId()) {
			case R.id.btn_c_check_news:// 查看被推文章
				newsDetail(item);
				break;
			case R.id.btn_c_praise:// 赞
				if (item.getIsLike().equals("0")) {
					String or_id = item.getId();
					// Ids end with a hyphenated suffix that is cut off before the request, so
					// "812-3" becomes "812".
					or_id = or_id.substring(0, or_id.lastIndexOf("-"));
					// The like shows at once, before the activity request: the flag goes to "1",
					// an empty count becomes "1" and "4" becomes "5".
					item.setIsLike("1");
					item.setLikesnum(((TextUtils.isEmpty(item.getLikesnum()) ? 1 : Integer.valueOf(item.getLikesnum())+1))+"");
					notifyDataSetChanged();
					activity.articleCommentPraise(or_id, contentType, "0");
				} else {
					Toast.makeText(context, "已点赞", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.btn_c_comment:// 回复
				showCommentWindow(item);
				break;
			case R.id.btn_c_delete:// 删除
				deletePopWindow(item, v);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Row click handler. It keeps the row's content view so the menu can tag its buttons with that
	 * row's item and highlight the row.
	 */
	public class popAction implements View.OnClickListener {
		int position;
		TextView content;

		public popAction(int position, TextView content) {
			this.position = position;
			this.content = content;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View arg0) {
			int[] location = new int[2];
			arg0.getLocationOnScreen(location);
			int xPos = location[0];
			int yPos = location[1];
			showPop(arg0, xPos, yPos, position, content);
		}
	}

	@SuppressLint("ResourceAsColor")
	public void showPop(View parent, int x, int y, int postion, final TextView content) {

		if (parent == null || content == null) {
			return;
		}

		// Only the tapped row's y is used; the popup sits at a fixed x of 100 pixels, and the x
		// and position arguments are not read.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 100, y);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		
		
		// Highlights the row while the menu is open. The dismiss listener below returns it to
		// transparent however the menu closes.
		if (popupWindow.isShowing()) {
			content.setBackgroundColor(context.getResources().getColor(R.color.gray_2));
		} else {
			content.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		}

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				content.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			}
		});
		CommentItem news = null;
		if (content.getTag() != null) {
			news = (CommentItem) content.getTag();
		}
		btn_c_check_news.setTag(content.getTag());
		btn_c_check_news.setOnClickListener(onClickListener);
		btn_c_praise.setTag(content.getTag());
		btn_c_praise.setOnClickListener(onClickListener);
		// Reset the praise button first, because the same button served the previous row. It is
		// then disabled and restyled if this item is already liked, meaning isLike is non-empty
		// and not "0".
		btn_c_praise.setBackgroundResource(R.drawable.btn_c_praise_nor);
		btn_c_praise.setEnabled(true);
		// 判断是否是已点赞
		if (news != null && news.getIsLike() != null && !(news.getIsLike().equals("")) && !(news.getIsLike().equals("0"))) {// 已点赞
			btn_c_praise.setEnabled(false);
			btn_c_praise.setBackgroundResource(R.drawable.btn_c_praiseed);
		}
		btn_c_comment.setTag(content.getTag());
		btn_c_comment.setOnClickListener(onClickListener);
		btn_c_delete.setTag(content.getTag());
		btn_c_delete.setOnClickListener(onClickListener);
		btn_c_copy.setTag(content.getTag());
		// Copy gets its own listener instead of onClickListener, and it copies the row's displayed
		// text, including any merged replies.
		btn_c_copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(content.getText());
				popupWindow.dismiss();
			}
		});
	}
	// 删除
	private void deletePopWindow(CommentItem item, View v) {
		// A final copy so that the button handlers below can reach the item.
		final CommentItem itemC = item;
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View mView = mLayoutInflater.inflate(R.layout.popu_comment_delete, null);
		TextView view = (TextView) mView.findViewById(R.id.popu_title);
		TextView del_qd = (TextView) mView.findViewById(R.id.del_qd);
		TextView del_cancel = (TextView) mView.findViewById(R.id.del_cancel);
		// This button only closes the popup.
		del_qd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupDel.dismiss();
			}
		});
		// This button strips the id suffix as in the praise path, asks the activity to delete the
		// comment, then closes the popup.
		del_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type = itemC.getContentType();
				String or_id = itemC.getId();
				or_id = or_id.substring(0, or_id.lastIndexOf("-"));
				activity.deleteComment(type, or_id);
				popupDel.dismiss();
			}
		});
		// A full-screen, focusable popup; the BitmapDrawable background lets outside touches and
		// back close it.
		popupDel = new PopupWindow(mView, activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels, true);
		popupDel.setBackgroundDrawable(new BitmapDrawable());
		popupDel.setFocusable(true);
		popupDel.setOutsideTouchable(true);
		popupDel.update();
		popupDel.setAnimationStyle(R.style.DailogAnimation);
		popupDel.showAtLocation(v, 0, 0, 0);
	}

	// 回复
	private void showCommentWindow(CommentItem item) {
		final CommentItem itemComment = item;
		View commentView = LayoutInflater.from(context).inflate(R.layout.comment_one, null);
		commnetEdit = (EditText) commentView.findViewById(R.id.commnetEdit);
		publish = (TextView) commentView.findViewById(R.id.publish);
		location_text = (TextView) commentView.findViewById(R.id.location_text);
		location_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows a cached address when the application already has one; otherwise it asks
				// the location helper to fill this text view.
				if (TuiXiangApplication.getInstance().getLocation().getAddress()!=null) {
					location_text.setText(TuiXiangApplication.getInstance().getLocation().getAddress());
				}else {
					TuiXiangApplication.getInstance().getLocation().location(location_text);
				}
				
			}
		});
		publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String contentType = itemComment.getContentType();
				switch (v.getId()) {
				case R.id.publish:
					addCommnet(itemComment, contentType);
					break;
				default:
					break;
				}
			}

			private void addCommnet(CommentItem item, String contentType) {
				String content = commnetEdit.getText().toString();
				// contentType "10" sends a reply to a comment and "00" a reply to an article. Any
				// other type sends nothing and leaves the dialog open.
				if (contentType.equals("10")) {// 回复评论
					callBack.onInsertCommentCallback(item, content);
					mDialog.dismiss();
				}
				if (contentType.equals("00")) {// 回复文章
					callBack.onArticleCommentCallback(item, content);
					mDialog.dismiss();
				}
			}

		});
		mDialog = new Dialog(context, R.style.MyDialogStyle);
		mDialog.setCancelable(true);
		mDialog.setContentView(commentView);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		mDialog.show();
		// Layout params are applied after show, so the dialog spans the full width at the bottom
		// of the screen.
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setWindowAnimations(R.style.DailogAnimation);
		// Closes the menu popup that opened this dialog.
		popupWindow.dismiss();
	}
	
	public void setCommentList(List<CommentItem> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public CommentItem getItem(int position) {

		// Returns null for an empty list; getView and the listeners assume the item is not null.
		return list == null || list.size() == 0 ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.aboutme_list_item, null);
			mHolder = new ViewHolder();
			mHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			mHolder.commtuxiang = (RoundImageView) convertView.findViewById(R.id.commtuxiang);
			mHolder.commnickname = (TextView) convertView.findViewById(R.id.commnickname);
			mHolder.content = (TextView) convertView.findViewById(R.id.content);
			mHolder.cotentTitle = (TextView) convertView.findViewById(R.id.cotentTitle);
			mHolder.commncity = (TextView) convertView.findViewById(R.id.commncity);
			mHolder.addtime = (TextView) convertView.findViewById(R.id.addtime);
			mHolder.dainzan = (TextView) convertView.findViewById(R.id.dianzan);
			mHolder.imgzan1 = (ImageView) convertView.findViewById(R.id.imgzan1);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		CommentItem item = getItem(position);

		// Clears the avatar when there is no URL, so a recycled row does not keep the last user's
		// picture.
		if (item.getCommtuxiang() != null && !item.getCommtuxiang().equals("")) {
			AsyncImageLoader.getInstance().displayImage(item.getCommtuxiang(), mHolder.commtuxiang);
		} else {
			mHolder.commtuxiang.setImageDrawable(null);
		}
		
		mHolder.commnickname.setText(item.getCommnickname());
		List<NewCommentContinueItem> nList = item.getNewCommentContinue();
		if (nList != null && nList.size() > 0) {
			// Each reply is appended after the black main content as a blue " || name： " part
			// followed by grey text, all HTML-escaped. For example, content "Hi" with a reply "Yo"
			// from Ann shows Hi || Ann： Yo. A nickname that already holds the full-width colon is
			// used as is, a null one becomes just the colon, and replies with empty content are
			// skipped.
			String html = "<" + "font color='#000000'>" + htmlText(item.getContent()) + "</font>";
			for (int i = 0; i < nList.size(); i++) {
				NewCommentContinueItem nItem = nList.get(i);
				if (nItem.getContent() != null && !nItem.getContent().equals("")) {
					String add = " || " + (nItem.getFromnickname() == null ? "：" : nItem.getFromnickname().contains("：") ? nItem.getFromnickname() : nItem.getFromnickname() + "：") + " ";
					html += "<font color='#5584d7'>" + htmlText(add) + "</font>";
					html += "<font color='#a0a0a0'>" + htmlText(nItem.getContent()) + "</font>";
				}
			}
			Spanned charSequence = Html.fromHtml(html);
			mHolder.content.setText(charSequence);
			mHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			mHolder.content.setText(item.getContent());
		}
		// 赞
		if (item.getIsLike() != null && !(item.getIsLike().equals("")) && (item.getIsLike().equals("0"))) {
			mHolder.imgzan1.setImageResource(R.drawable.zambia_nor);
		}
		if (item.getIsLike() != null && !(item.getIsLike().equals("")) && (Integer.valueOf(item.getIsLike())>0)) {
			mHolder.imgzan1.setImageResource(R.drawable.zambia_pre);
		}
		mHolder.dainzan.setText(item.getLikesnum());

		mHolder.cotentTitle.setText(item.getCotentTitle());
		if (item.getCommncity() != null && !item.getCommncity().equals("")) {
			mHolder.commncity.setText(item.getCommncity());
		} else {
			mHolder.commncity.setText("");
		}
		mHolder.content.setTag(item);

		// Hidden by default, so recycled rows without a time show none.
		mHolder.addtime.setVisibility(View.GONE);
		if (item.getAddtime() != null && !(item.getAddtime().equals(""))) {
			mHolder.addtime.setVisibility(View.VISIBLE);
			mHolder.addtime.setText("推享网友" + "\t\t" + "发表于" + TimeDifference.friendly_time(item.getAddtime()));
		}
		// Set again on every bind, so the handlers reach this row's item and not the one the
		// recycled view showed before.
		mHolder.layout.setOnClickListener(new popAction(position, mHolder.content));
		mHolder.itemCommtuxiang = item;
		mHolder.commtuxiang.setTag(mHolder);
		mHolder.commtuxiang.setOnClickListener(listener);
		mHolder.itemZan = item;
		mHolder.imgzan1.setTag(mHolder);
		mHolder.imgzan1.setOnClickListener(listener);
		return convertView;
	}
	/**
	 * Escapes text for the HTML above; null turns into the literal text "null".
	 */
	private static String htmlText(String text) {
		return text == null ? "null" : TextUtils.htmlEncode(text);
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			// The avatar and the heart both carry the ViewHolder as their tag, and getView
			// refreshes its item fields on each bind.
			ViewHolder mHolder = (ViewHolder) v.getTag();
			switch (v.getId()) {
			
			case R.id.commtuxiang:// 头像点击事件
				CommentItem commentItem = mHolder.itemCommtuxiang;
				Intent intent = new Intent().setClass(activity, PersonalActivity.class);
				Bundle bundle = new Bundle();
				String uid = null;
				try {
					// The uid is DES-encrypted before it is passed on. If encryption throws, "uid"
					// is null and the page still opens.
					uid = DES.encryptDES(commentItem.getUid(), "DES_KEY_PLACEHOLDER");
				} catch (Exception e) {
					e.printStackTrace();
				}
				bundle.putString("uid", uid);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
				break;
			case R.id.imgzan1:// 点赞
				CommentItem news = mHolder.itemZan;
				String contentType = news.getContentType();
				// The same optimistic like as the menu's praise action.
				if (news.getIsLike().equals("0")) {
					String or_id = news.getId();
					news.setIsLike("1");
					news.setLikesnum(((TextUtils.isEmpty(news.getLikesnum()) ? 1 : Integer.valueOf(news.getLikesnum())+1))+"");
					or_id = or_id.substring(0, or_id.lastIndexOf("-"));
					notifyDataSetChanged();
					activity.articleCommentPraise(or_id, contentType, "0");
				} else {
					Toast.makeText(context, "已点赞", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 跳转到文章详情
	 */
	public void newsDetail(CommentItem news) {
		if (news != null) {
			Intent intent = new Intent().setClass(activity, NewsDetailActivity.class);
			// The title is sent as both title and digest, and sid is empty.
			intent.putExtra("sid", "");
			intent.putExtra("news_id", news.getArticleId());
			intent.putExtra("title", news.getCotentTitle());
			intent.putExtra("digest", news.getCotentTitle());
			intent.putExtra("commentNum", news.getCount());
			context.startActivity(intent);
		}
	}
	
	static class ViewHolder {
		LinearLayout layout;
		RoundImageView commtuxiang;
		TextView commnickname, content, dainzan, cotentTitle, commncity, addtime;
		ImageView imgzan1;
		/**
		 * Both fields hold the same item; the avatar tap reads one and the heart tap reads the
		 * other.
		 */
		CommentItem itemCommtuxiang, itemZan;
	}
}
