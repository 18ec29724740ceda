/*
 * Binds a list of comments into rows showing avatar, nickname, comment text with its follow-up
 * replies, liked state, like count, city, article title and posting time, and handles the actions
 * on those rows. Tapping a row opens one shared popup menu anchored at that row; before it opens,
 * each menu button is tagged with the row's CommentItem so a single click handler knows which
 * comment to act on. Menu actions open the source article, open a reply dialog, like the comment,
 * copy its text or ask to delete it. Likes and deletes go to the PersonalActivity, and replies go
 * to the CommentCallback.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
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

/**
 * 评论列表适配器
 */
public class CommentPersonalAdapter extends BaseAdapter{
	/**
	 * Backing data for the rows; it may be null, in which case the list shows no rows.
	 */
	private List<CommentItem> list;
	/**
	 * Receives likes and deletes, supplies the uid of the profile being viewed, and starts new
	 * screens; only the four-argument constructor sets it.
	 */
	PersonalActivity activity;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * A single menu popup reused for every row; showPop re-tags its buttons with the tapped row's
	 * item each time it opens.
	 */
	private PopupWindow popupWindow;
	TextView btn_c_comment,btn_c_praise,btn_c_copy,btn_c_check_news,btn_c_delete;
	/*声明回调传值函数*/
	private CommentCallback callBack;
	/**
	 * Views of the most recent reply dialog; each call to showCommentWindow replaces them.
	 */
	EditText commnetEdit;
	TextView publish;
	Dialog mDialog;
	TextView location_text;
	/**
	 * Uid of the profile being viewed, read from the activity each time the menu opens.
	 */
	String uid;
	/**
	 * Delete-confirmation popup, rebuilt on every delete request so that its button handlers act
	 * on that request's item.
	 */
	private PopupWindow popupDel;
	/**
	 * 构造函数
	 * @param context
	 * @param list
	 * @param activity
	 * @param callback
	 */
	public CommentPersonalAdapter(Context context, List<CommentItem> list,PersonalActivity activity,CommentCallback callback) {
		this.context = context;
		this.list = list;
		callBack=callback;
		this.callBack = callback;
		this.activity = activity;
		// Builds the menu popup now, because showPop and onClickListener use its buttons without
		// checking whether they exist.
		initPopWindow();
		
	}
	/**
	 * Leaves the activity, the callback and the menu popup unset, so the menu and click actions
	 * work only with the four-argument constructor.
	 */
	public CommentPersonalAdapter(Context context, List<CommentItem> list) {
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Inflates the row menu once and keeps references to its five buttons; their tags and
	 * listeners are set later, each time showPop runs.
	 */
	public void initPopWindow(){
		View popView = null;
		popView = LayoutInflater.from(context).inflate(
				R.layout.comment_item_pop, null);
		popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The fully transparent background drawable lets the popup draw no visible frame while
		// still giving it a background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
		btn_c_check_news = (TextView) popView.findViewById(R.id.btn_c_check_news);
		btn_c_praise = (TextView) popView.findViewById(R.id.btn_c_praise);
		btn_c_comment = (TextView) popView.findViewById(R.id.btn_c_comment);
		btn_c_copy = (TextView) popView.findViewById(R.id.btn_c_copy);
		btn_c_delete = (TextView) popView.findViewById(R.id.btn_c_delete);
	}
	/**
	 * Shared handler for the check-article, reply, like and delete menu buttons. It closes the
	 * menu first, then reads the CommentItem that showPop stored in the tag of the pressed button.
	 */
	public View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			popupWindow.dismiss();
			TextView btn = (TextView)v;
			CommentItem item = null;
			if(btn.getTag() != null){
				item = (CommentItem)btn.getTag();
			}
			String contentType =item.getContentType();
			switch (v.getId()) {
			case R.id.btn_c_check_news://查看原文
				newsDetail(item);
				break;
			case R.id.btn_c_comment://评论
				showCommentWindow(item);
				break;
			case R.id.btn_c_praise://赞
					// Likes only once: the item is marked "1" and its count raised before the
					// activity is told, so the row updates at once.
					if (item.getIsLike().equals("0")) {
						String str = item.getId();
						// Ids are expected in the form prefix-suffix, and only the part before the
						// last dash is sent; for example "57-2" yields "57".
						String id_u = str.substring(0, str.lastIndexOf("-"));
						item.setIsLike("1");
						// An empty like count becomes "1"; otherwise it is increased by one, so
						// "4" becomes "5".
						item.setLikesnum(""
								+ (TextUtils.isEmpty(item.getLikesnum()) ? 1 : Integer.valueOf(item.getLikesnum()) + 1));
						notifyDataSetChanged();
						activity.articleCommentPraise(id_u, contentType, "0");
					} else {
						Toast.makeText(context, "已点赞", Toast.LENGTH_LONG).show();
					}
				break;
			case R.id.btn_c_delete://删除
				deletePopWindow(item,v);
				break;
			}  
		}
	};
	/**
	 * Handles the avatar and like icon inside a row; each of these views has the row's ViewHolder
	 * as its tag, and the holder carries the item bound to that row.
	 */
	public View.OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ViewHolder mHolder = (ViewHolder) v.getTag();
			switch (v.getId()) {
			case R.id.commtuxiang://我的头像  个人中心
				CommentItem itemTuxiang = mHolder.itemCommtuxiang;
				Intent intent = new Intent();
				intent.setClass(activity, PersonalActivity.class);
				Bundle bundle = new Bundle();
				String temp = null;
				try {
					// The profile screen expects the uid encrypted; if encryption throws, the
					// stack trace is printed and a null uid is placed in the bundle.
					temp = DES.encryptDES(itemTuxiang.getUid(), "DES_KEY_PLACEHOLDER");
				} catch (Exception e) {
					e.printStackTrace();
				}
				bundle.putString("uid", temp);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
				break;
			case R.id.imgzan1://点赞
				CommentItem itemZan = mHolder.itemZan;
				String contentType = itemZan.getContentType();
				// Same like logic as the menu's like button: mark the item, raise its count,
				// refresh the list, then call the activity with the id prefix.
				if (itemZan.getIsLike().equals("0")) {
					String str = itemZan.getId();
					itemZan.setIsLike("1");
					itemZan.setLikesnum(""
							+ (TextUtils.isEmpty(itemZan.getLikesnum()) ? 1 : Integer.valueOf(itemZan.getLikesnum()) + 1));
					String id_u = str.substring(0, str.lastIndexOf("-"));
					notifyDataSetChanged();
					activity.articleCommentPraise(id_u, contentType, "0");
				} else {
					Toast.makeText(context, "已点赞", Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};	
	
	@SuppressLint("ResourceAsColor")
	public void showPop(View parent, int x, int y, int postion,TextView content) {
		if (parent == null || content == null) {
			return;
		}
		
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 80, y);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// While the menu is open, the comment text gets a gray background as a highlight of the
		// selected row.
		if (popupWindow.isShowing()) {
			content.setBackgroundColor(context.getResources().getColor(R.color.gray_2));
		} else {
			content.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		}
		// Clears the highlight however the menu is closed, whether by a button, an outside touch
		// or a key.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				content.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			}
		});
		
		// The item is read only to decide the state of the like button; every button still gets
		// the raw tag, even when it is null.
		CommentItem item = null;
		if(content.getTag() != null)
			item = (CommentItem)content.getTag();

		btn_c_check_news.setTag(content.getTag());
		btn_c_check_news.setOnClickListener(onClickListener);
		btn_c_praise.setTag(content.getTag());
		btn_c_praise.setOnClickListener(onClickListener);
		// The like button is reset to its normal, enabled state first, because the same popup was
		// set up for some other row before.
		btn_c_praise.setBackgroundResource(R.drawable.btn_c_praise_nor);
		btn_c_praise.setEnabled(true);
		// A comment counts as already liked when isLike is non-null, non-empty and not "0"; the
		// like button is then disabled and shows the liked image.
		if(item != null && item.getIsLike() != null && !item.getIsLike().equals("") && !item.getIsLike().equals("0")){
			btn_c_praise.setEnabled(false);
			btn_c_praise.setBackgroundResource(R.drawable.btn_c_praiseed);
		}
		btn_c_comment.setTag(content.getTag());
		btn_c_comment.setOnClickListener(onClickListener);
		btn_c_delete.setTag(content.getTag());
		btn_c_delete.setOnClickListener(onClickListener);
		btn_c_copy.setTag(content.getTag());
		// Copies the displayed text of the row, which can include the appended replies, and then
		// closes the menu.
		btn_c_copy.setOnClickListener(new OnClickListener() {
		//复制网页文字
			@Override
			public void onClick(View arg0) {
				ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(content.getText());
				popupWindow.dismiss();
			}
		});
		// Hides delete when the profile shown is not the logged-in user's own.
		uid = activity.doJudgeUid();
		if(!uid.equals(TuiXiangApplication.getInstance().getUserInfo().getUid())){
			btn_c_delete.setVisibility(View.GONE);
		}
	}
	/**
	 * 
	 * @Description:绑定监听事件
	 */
	@SuppressLint("ResourceAsColor")
	public class popAction implements OnClickListener {
		int position;
		TextView content;

		public popAction(int position, TextView content) {
			this.position = position;
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			// Reads the tapped row's screen coordinates so the menu can be placed level with it.
			int[] arrayOfInt = new int[2];
			v.getLocationOnScreen(arrayOfInt);
			int x = arrayOfInt[0];
			int y = arrayOfInt[1];
			showPop(v, x, y, position, content);
		}
	}
	
	/**
	 * 删除自己的评论
	 * @param item
	 */
	private void deletePopWindow(final CommentItem item,View v){
		View mView = LayoutInflater.from(context).inflate(R.layout.popu_comment_delete,null);
		TextView view = (TextView) mView.findViewById(R.id.popu_title);
		TextView del_qd = (TextView) mView.findViewById(R.id.del_qd);
		TextView del_cancel = (TextView) mView.findViewById(R.id.del_cancel);
		// This button only closes the confirmation and deletes nothing.
		del_qd.setOnClickListener(new OnClickListener() {//取消
			
			@Override
			public void onClick(View v) {
				popupDel.dismiss();				
			}
		});
		// This button removes the id's suffix after the last dash, passes the content type and
		// that id to the activity's deleteComment, and then closes the confirmation.
		del_cancel.setOnClickListener(new OnClickListener() {//确定
			
			@Override
			public void onClick(View v) {
				String type = item.getContentType();
				String str = item.getId();
				String id = str.substring(0, str.lastIndexOf("-"));
				activity.deleteComment(type, id);
				popupDel.dismiss();
			}
		});
		// Sized to the whole display and created focusable, so it takes input until one of its
		// buttons closes it or the user touches outside it.
		popupDel = new PopupWindow(mView,activity.getResources()
				.getDisplayMetrics().widthPixels, activity.getResources()
				.getDisplayMetrics().heightPixels, true);
		popupDel.setBackgroundDrawable(new BitmapDrawable());
		popupDel.setFocusable(true);
		popupDel.setOutsideTouchable(true);
		popupDel.update();
		popupDel.setAnimationStyle(R.style.DailogAnimation);
		popupDel.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
	}
	
	
	/**
	 * 
	 * @Description回复评论
	 */
	private void showCommentWindow(final CommentItem item){
		View commentView = LayoutInflater.from(context).inflate(R.layout.comment_one, null);
		commnetEdit = (EditText) commentView.findViewById(R.id.commnetEdit);
		publish = (TextView) commentView.findViewById(R.id.publish);
		location_text = (TextView) commentView.findViewById(R.id.location_text);
		location_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses a location address that is already known if there is one; otherwise it asks
				// the location helper to fill this TextView.
				if(TuiXiangApplication.getInstance().getLocation().getAddress() != null){
					location_text.setText(TuiXiangApplication.getInstance().getLocation().getAddress());
				}
				else{					
					TuiXiangApplication.getInstance().getLocation().location(location_text);
				}
			}
		});
		publish.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String contentType = item.getContentType();
				switch (v.getId()) {
				case R.id.publish:
					addCommnet(item,contentType);
					break;
				}
			}
			// Content type "10" goes to onInsertCommentCallback and "00" goes to
			// onArticleCommentCallback, and each closes the dialog; for any other type nothing is
			// sent and the dialog stays open.
			private void addCommnet(CommentItem item,String contentType) {
				String content = commnetEdit.getText().toString();
				if(contentType.equals("10")){//直播评论
					callBack.onInsertCommentCallback(item,content);
					mDialog.dismiss();
				}
				if(contentType.equals("00")){//文章评论
					callBack.onArticleCommentCallback(item,content);
					mDialog.dismiss();
				}
			}
		});
		mDialog = new Dialog(context, R.style.MyDialogStyle);
		mDialog.setCancelable(true);
		mDialog.setContentView(commentView);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// The dialog is shown before its window attributes are changed; the window is then
		// stretched to full width, with height fitted to its content.
		mDialog.show();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setWindowAnimations(R.style.DailogAnimation);
		// Closes the row menu, which is still open when this dialog appears.
		popupWindow.dismiss();
	}
	
	/**
	 * 设置页面信息
	 * @param list
	 */
	public void setCommentList(List<CommentItem> list){
		this.list=list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (list == null ? 0 : list.size());
	}

	@Override
	public CommentItem getItem(int position) {
		// Gives null for an empty or null list; otherwise the position must lie within the list.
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
					R.layout.aboutme_list_item, null);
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
		CommentItem item = null;
		item = getItem(position);
		// Without an avatar URL the image is cleared, so a recycled row does not keep the previous
		// user's picture.
		if(item.getCommtuxiang() != null && !item.getCommtuxiang().equals(""))
			AsyncImageLoader.getInstance().displayImage(item.getCommtuxiang(), mHolder.commtuxiang);
		else
			mHolder.commtuxiang.setImageDrawable(null);
		mHolder.commnickname.setText(item.getCommnickname());
		
		// When there are replies, the comment is shown in black and each non-empty reply is
		// appended as a blue "|| name：" label followed by the reply in gray. For example, content
		// "Hi" with one reply "ok" from user1 becomes Hi || user1： ok.
		List<NewCommentContinueItem> nList = item.getNewCommentContinue();
		if(nList != null && nList.size()>0){
			String html = "<font color='#000000'>"+htmlText(item.getContent())+"</font>";
			for(int i=0;i<nList.size();i++){
				NewCommentContinueItem nItem = nList.get(i);
				if(nItem.getContent()!=null && !nItem.getContent().equals("")){
					// A null reply nickname becomes a bare full-width colon, and a nickname that
					// already contains one is not given a second colon.
					String add =" || "+(nItem.getFromnickname() == null ? "：" : nItem.getFromnickname().contains("：")  ? nItem.getFromnickname() : nItem.getFromnickname()+"：")+" ";
					html += "<font color='#5584d7'>"+htmlText(add)+"</font>";
					html += "<font color='#a0a0a0'>"+htmlText(nItem.getContent())+"</font>";
				}
			}
			// Every text piece was HTML-escaped by htmlText, so the only markup fromHtml reads is
			// the font tags built here.
			Spanned sp=Html.fromHtml(html);
			mHolder.content.setText(sp);
			mHolder.content.setMovementMethod(LinkMovementMethod.getInstance());//设置超文本可以点击
		}
		else
			mHolder.content.setText(item.getContent());
		// An isLike of "0" shows the empty like icon, and any positive number shows the filled
		// icon.
		if(item.getIsLike() != null && !item.getIsLike().equals("") && item.getIsLike().equals("0"))
			mHolder.imgzan1.setImageResource(R.drawable.zambia_nor);
		if(item.getIsLike() != null && !item.getIsLike().equals("") && Integer.valueOf(item.getIsLike()) > 0){
			mHolder.imgzan1.setImageResource(R.drawable.zambia_pre);
		}
		mHolder.dainzan.setText(item.getLikesnum());
		mHolder.cotentTitle.setText(item.getCotentTitle());
		if(item.getCommncity() != null && !item.getCommncity().equals(""))
			mHolder.commncity.setText(item.getCommncity());
		else
			mHolder.commncity.setText("");
		mHolder.content.setTag(item);
		// The time label is hidden first and shown only when a time is present, so a recycled row
		// does not show a stale time.
		mHolder.addtime.setVisibility(View.GONE);
		if(item.getAddtime() != null && !item.getAddtime().equals(""))
		{
			mHolder.addtime.setVisibility(View.VISIBLE);
			mHolder.addtime.setText("推享网友"+"\t\t"+"发表于" + TimeDifference.friendly_time(item.getAddtime()));
		}
		// A fresh popAction is made on every bind so that it holds this row's position and content
		// view.
		mHolder.layout.setOnClickListener(new popAction(position,mHolder.content));
		
		// The holder records the current item because the shared listener finds the row's data
		// through the holder, not through the position.
		mHolder.itemCommtuxiang = item;
		mHolder.commtuxiang.setTag(mHolder);
		
		mHolder.itemZan = item;
		mHolder.imgzan1.setTag(mHolder);
		
		mHolder.imgzan1.setOnClickListener(listener);
		mHolder.commtuxiang.setOnClickListener(listener);
		return convertView;

	}
	
	/**
	 * HTML-escapes user text before it is placed in markup; null is written out as the literal
	 * text "null".
	 */
	private static String htmlText(String text) {
		return text == null ? "null" : TextUtils.htmlEncode(text);
	}
	
	/**
	 * Caches a row's views and the item last bound to it, so that shared listeners can find that
	 * item.
	 */
	static class ViewHolder {
		LinearLayout layout;
		RoundImageView commtuxiang;
		CommentItem itemCommtuxiang;
		TextView commnickname;
		TextView content;
		TextView cotentTitle;
		TextView commncity;
		TextView addtime;
		TextView dainzan;
		ImageView imgzan1;
		CommentItem itemZan;
	}
	/**
	 * Opens the article that a comment belongs to; sid is passed empty, the article title serves
	 * as both title and digest, and the comment count is passed along. A null item is ignored.
	 */
	public void newsDetail(CommentItem news) {
		if(news!=null){
			Intent intent = new Intent();
			intent.setClass(activity, NewsDetailActivity.class);
			intent.putExtra("sid","");
			intent.putExtra("news_id", news.getArticleId());
			intent.putExtra("title", news.getCotentTitle());
			intent.putExtra("digest",news.getCotentTitle());
			intent.putExtra("commentNum", news.getCount());
			context.startActivity(intent);
		}
	}	

}
