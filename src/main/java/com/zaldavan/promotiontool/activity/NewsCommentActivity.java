/*
 * Shows one news article or joke item with its comment thread: a head view (title, still image or
 * GIF, source, time, three reaction counters) above a paged list, plus a box for posting a comment
 * or reply with optional picture and location. onCreate reads the item's fields from the intent,
 * initView builds the views and head, and queryAricleComment fetches the first page. Every
 * HttpManager request stores its endpoint path in the inherited httpType field just before
 * sending, and onRequestEnd switches on that path to parse the reply and update the views.
 * isNewsChannel, derived from sid, picks between two endpoint sets and two rules for the reaction
 * buttons throughout. Paging state in currPage and pageSize is shared with PullToRefreshView,
 * whose header and footer gestures trigger reloads.
 */
package com.zaldavan.promotiontool.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.action.NewsDuanZiAction;
import com.zaldavan.promotiontool.adapter.NewsCommentAdapter;
import com.zaldavan.promotiontool.bean.CommentItem;
import com.zaldavan.promotiontool.bean.DuanziItem;
import com.zaldavan.promotiontool.bean.NewsPraiseItem;
import com.zaldavan.promotiontool.bean.TaskResBean;
import com.zaldavan.promotiontool.fragment.NewsFragment;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.BaseTools;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * @ClassName: NewsCommentActivity
 * @Description: 详细评论
 * 
 */

@SuppressLint("ResourceAsColor")
public class NewsCommentActivity extends BaseActivity implements HttpCallBack,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	ListView listView;

	PullToRefreshView pullToRefreshView;
	/**
	 * Backing list shared with ncadapter; it is passed to the parsers on each list response and
	 * cleared when page 1 is reloaded, so a refresh replaces the rows instead of appending.
	 */
	ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();
	/**
	 * Comment being replied to; null means the next post is a top-level comment. Set by
	 * showSoftInput and reset to null after post and comment-praise responses.
	 */
	CommentItem commentItem = null;
	/**
	 * Cached joke item from NewsDuanZiAction, used only when isNewsChannel is false; it stays null
	 * until the cache or a detail response supplies it.
	 */
	DuanziItem duanziItem = null;
	TextView comment_tip = null;
	/**
	 * currPage is the page the next list request asks for (starting at 1), pageSize is the highest
	 * page known to exist and is handed to pullToRefreshView, and pageNum is the row count per
	 * request.
	 */
	int currPage = 1;
	int pageSize = 1;
	int pageNum = 20;
	String title;
	String source;
	String createTime;
	/**
	 * Comment count kept as a string; it must stay numeric because a successful post parses it
	 * with Integer.valueOf to add one.
	 */
	String commentResult;
	String sid;
	/**
	 * Trimmed text of the last comment sent, kept so a result code of "3" can forward it to
	 * CommentPicActivty.
	 */
	String contant;
	TextView comment_num;
	TextView btn_praise_state_1;
	TextView btn_praise_state_2;
	TextView btn_praise_state_3;
	TextView btn_comment;
	EditText add_comment;
	NewsCommentAdapter ncadapter;
	TextView comment_text;
	TextView location_text;
	ImageView image;
	LinearLayout take_pic;
	String newsId;
	/**
	 * Each reaction has a count and a flag meaning the current user has chosen it. In the news
	 * channel the three flags are kept mutually exclusive; in the joke channel any reaction sets
	 * flags 1 and 3 together so later taps only show a toast.
	 */
	int praise_state_num_1 = 0;
	boolean praise_state_num_1_yed = false;

	int praise_state_num_2 = 0;
	boolean praise_state_num_2_yed = false;

	int praise_state_num_3 = 0;
	boolean praise_state_num_3_yed = false;
	Calendar timeCalendar = Calendar.getInstance();
	/**
	 * animation plays on the floating "+1" label and animationFace on the reaction icon.
	 */
	private Animation animation;
	private Animation animationFace;
	/**
	 * Location pair from the application's locator; index 0 is sent as lng and index 1 as lat. It
	 * is only read when the location text is showing.
	 */
	String[] locaticon = null;
	/**
	 * address, touId and pId hold the values of the last post so they can be forwarded to
	 * CommentPicActivty.
	 */
	String address = "";
	String touId = "";
	String pId = "";
	/**
	 * Collection state as "1" or "0"; null until a joke detail response arrives, in which case the
	 * share dialog is given "0".
	 */
	private String mIsCollect;
	String content_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_comment);
		MobclickAgent.onEvent(NewsCommentActivity.this, "ACAB");

		// inTimes and remark1 mark the screen's start; onPause subtracts remark1 from the later
		// request timestamps to log load durations.
		inTimes = Utility.getNowTime();
		remark1 = new Date().getTime();
		animation = AnimationUtils.loadAnimation(NewsCommentActivity.this,
				R.anim.add_one);
		animationFace = AnimationUtils.loadAnimation(NewsCommentActivity.this,
				R.anim.anim_face);
		Intent it = getIntent();
		// Intent extras must be read before initView, because the head view and isNewsChannel use
		// sid, title and content_url. sid must not be null or isNewsChannel throws.
		sid = it.getStringExtra("sid");
		newsId = it.getStringExtra("news_id");
		commentResult = it.getStringExtra("commentResult");
		createTime = it.getStringExtra("createTime");
		source = it.getStringExtra("source");
		title = it.getStringExtra("title");
		content_url = it.getStringExtra("content_url");
		initView();
		queryAricleComment();
	}

	@SuppressLint({ "ResourceAsColor", "CutPasteId" })
	public void initView() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setTextColor(Color.parseColor("#ff6c6c6c"));
		if(!isNewsChannel()){
			title.setText(R.string.news_duanzi);
		}else{
			title.setText(R.string.app_news);
		}
		View commentLayout = findViewById(R.id.comment_layout);
		BaseTools.addOnSoftKeyBoardVisibleListener(NewsCommentActivity.this,
				commentLayout);
		take_pic = (LinearLayout) findViewById(R.id.take_pic);
		btn_comment = (TextView) findViewById(R.id.btn_comment);
		// The send button starts disabled and grey; EditChangedListener enables it once the box
		// holds text.
		btn_comment.setEnabled(false);
		btn_comment.setTextColor(getResources().getColor(R.color.gray));
		btn_comment.setBackgroundResource(R.drawable.btn_comment_1_nor);
		add_comment = (EditText) findViewById(R.id.add_comment);
		add_comment.addTextChangedListener(new EditChangedListener());
		add_comment.setFocusable(true);
		add_comment.setFocusableInTouchMode(true);
		add_comment.findFocus();
		comment_text = (TextView) findViewById(R.id.comment_text);
		location_text = (TextView) findViewById(R.id.location_text);
		location_text.setText("");
		image = (ImageView) findViewById(R.id.image);
		image.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.mListView);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// Shows the refresh header while the first query from onCreate is running; onRequestEnd or
		// onRequestFailed closes it through onRefreshComplete.
		pullToRefreshView.headerRefreshing();
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);

		// The head view is added before setAdapter, which older Android releases require for
		// ListView header views.
		addCommentHeadView();
		ncadapter = new NewsCommentAdapter(this,this, commentList);
		listView.setAdapter(ncadapter);
	}

	/**
	 * 添加文章头部view
	 */
	public void addCommentHeadView() {
		// Wraps the inflated head layout in a LinearLayout, which is what gets added as the list
		// header.
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(this);

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ncview = mInflater.inflate(R.layout.news_comment_head, null);
		layout.addView(ncview, mLayoutParams);
		TextView newsTitle = (TextView) ncview.findViewById(R.id.title);
		newsTitle.setText(title);
		if(!isNewsChannel()){
			newsTitle.setTextSize(18);
		}
		// Replaces the plain title set above with parsed HTML; LinkMovementMethod makes any links
		// in it tappable.
		CharSequence charSequence = Html.fromHtml(title);
		newsTitle.setText(charSequence);
		newsTitle.setMovementMethod(LinkMovementMethod.getInstance());
		ImageView imgview = (ImageView) ncview.findViewById(R.id.imgview);
		WebView gifview = (WebView) ncview.findViewById(R.id.gifview);
		// A content_url containing "gif" anywhere goes to the WebView; any other non-empty URL
		// goes to the image loader, and an empty or null URL shows neither view.
		if (content_url != null && !content_url.equals("")) {
			if (content_url.contains("gif")) {
				gifview.setVisibility(View.VISIBLE);
                //支持js
                WebSettings wSet = gifview.getSettings();
                wSet.setSaveFormData(false);
                wSet.setJavaScriptEnabled(true);
                wSet.setDefaultFontSize(18);
                // The local page loads first; only when it finishes does onPageFinished call its
                // init function with the image URL, so the script exists before it is called.
                gifview.loadUrl("file:///android_asset/gifwebview/index.html");
                gifview.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // escape the url so it stays inside the JS string literal
                        String safeUrl = content_url.replace("\\", "\\\\").replace("'", "\\'");
                        String javascript = "javascript:init('" + safeUrl + "');";
                        view.loadUrl(javascript);
                    }
                });
				
			} else {
				imgview.setVisibility(View.VISIBLE);
				AsyncImageLoader.getInstance().displayImage(content_url, imgview);
			}
		}
		TextView newsSource = (TextView) ncview.findViewById(R.id.source);
		newsSource.setText(source);
		TextView newsTime = (TextView) ncview.findViewById(R.id.create_time);
		newsTime.setText(createTime);
		
		comment_num = (TextView) ncview.findViewById(R.id.comment_num);
		comment_num.setText(commentResult);
		comment_tip = (TextView) ncview.findViewById(R.id.comment_tip);
		
		
		btn_praise_state_1 = (TextView) ncview.findViewById(R.id.btn_praise_state_1);
		// Counters read "0 " plus their label until cached data or the list response supplies real
		// numbers.
		btn_praise_state_1.setText("0 "
				+ getResources().getString(R.string.praise_state_1));
		
		btn_praise_state_2 = (TextView) ncview.findViewById(R.id.btn_praise_state_2);
		btn_praise_state_2.setText("0 "
				+ getResources().getString(R.string.praise_state_2));
		if(!isNewsChannel()){
			btn_praise_state_2.setVisibility(View.INVISIBLE);
		}
		
		btn_praise_state_3 = (TextView) ncview.findViewById(R.id.btn_praise_state_3);
		btn_praise_state_3.setText("0 "
				+ getResources().getString(R.string.praise_state_3));
		if(!isNewsChannel()){
			// For jokes, the cached item supplies the like and hate counts; any isPraise above
			// zero marks all three flags as chosen, so the taps that follow only show a toast.
			// Integer.valueOf throws if the cached counts are not numeric.
			duanziItem = NewsDuanZiAction.getInstance().getNews(sid, newsId);
			if (null != duanziItem) {
				if(duanziItem.getIsPraise() > 0){
					praise_state_num_1_yed = true;
					praise_state_num_2_yed = true;
					praise_state_num_3_yed = true;
				}
				
				
				praise_state_num_1 = Integer.valueOf(duanziItem.getLikenum());
				praise_state_num_3 = Integer.valueOf(duanziItem.getHatenum());

				btn_praise_state_1.setText(praise_state_num_1 + " "
						+ getResources().getString(R.string.praise_state_1));

				btn_praise_state_3.setText(praise_state_num_3 + " "
						+ getResources().getString(R.string.praise_state_3));
			}
		}		

		// The header is added to the list here, which initView calls before it sets the adapter.
		listView.addHeaderView(layout);

	}

	/**
	 * 方法描述：显示软键盘
	 */
	public void showSoftInput(CommentItem item) {
		// Stores the reply target that the send button reads, hides the picture bar for replies,
		// and opens the keyboard. toggleSoftInput flips the keyboard, so it shows the keyboard
		// when it is hidden.
		this.commentItem = item;
		take_pic.setVisibility(View.GONE);
		add_comment.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) add_comment
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		add_comment.requestFocus();
	}

	/**
	 * sid values in the listed set take the joke endpoints and reaction rules; every other sid is
	 * treated as a news article.
	 */
	public boolean isNewsChannel() {
		// these channel ids are served by the duanzi (joke) interfaces
		if (sid.equals("1168") || sid.equals("1169") || sid.equals("1170") || sid.equals("1171")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Dispatches taps by view id; the back arrow and the comment_text view both leave through
	 * back() so the updated count is returned.
	 */
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
		case R.id.comment_text:
			back();
			break;
		case R.id.btnRight:
			shareDialog(title, "", "", content_url, newsId,
					mIsCollect == null ? "0" : mIsCollect);
			break;
		case R.id.edit_comment:
			
			// A user with no uid is sent to LoginActivity with request code 0 and gets no input
			// box; a non-null result brings a list reload in onActivityResult.
			if(TuiXiangApplication.getInstance().getUserInfo().getUid() == null){
				 Intent intent = new Intent().setClass(this,LoginActivity.class);
				 startActivityForResult(intent, 0);
			}else{
				take_pic.setVisibility(View.VISIBLE);
				add_comment.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) add_comment
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				add_comment.requestFocus();
			}
			
			break;
		case R.id.btn_photo://图片
			MobclickAgent.onEvent(NewsCommentActivity.this, "ACABI");
			photo();
			break;
		case R.id.image_close://关闭图片
			image.setVisibility(View.GONE);
			findViewById(R.id.image_close).setVisibility(View.GONE);
			// Clearing uploadImage means addComment sends no picture and skips the upload.
			uploadImage = null;
			break;
		case R.id.btn_camera://拍照
			MobclickAgent.onEvent(NewsCommentActivity.this, "ACABJ");
			takePictures();
			break;
		case R.id.btn_location://定位获取当前地点
			// The visibility of location_del is the toggle state: visible means a location is
			// attached, so tapping again removes it.
			if(findViewById(R.id.location_del).getVisibility() == View.VISIBLE){
				MobclickAgent.onEvent(NewsCommentActivity.this, "ACAF");
				findViewById(R.id.location_del).setVisibility(View.GONE);
				location_text.setText("");
			}else if(findViewById(R.id.location_del).getVisibility() == View.GONE){
				MobclickAgent.onEvent(NewsCommentActivity.this, "ACAFA");
				findViewById(R.id.location_del).setVisibility(View.VISIBLE);
				// Uses the cached address when there is one; otherwise the locator is asked to
				// fill location_text itself.
				if(TuiXiangApplication.getInstance().getLocation().getAddress() != null && !TuiXiangApplication.getInstance().getLocation().getAddress().equals("")){
					location_text.setText(TuiXiangApplication.getInstance().getLocation().getAddress());
				}else{
					TuiXiangApplication.getInstance().getLocation().location(location_text);
				}
			}
			break;
		case R.id.location_del://取消位置信息
			findViewById(R.id.location_del).setVisibility(View.GONE);
			location_text.setText("");
			break;
		case R.id.btn_comment://发表评论
			MobclickAgent.onEvent(NewsCommentActivity.this, "ACABK");
			MobclickAgent.onEvent(NewsCommentActivity.this, "ACABL");
			// The coordinates are refreshed only while a location is shown; addComment reads them
			// as lng and lat.
			if(!location_text.getText().toString().trim().equals("")){
				locaticon = TuiXiangApplication.getInstance().getLocation().getLocation();
			}
			// With no reply target the post is top-level and both ids are "0"; a reply sends the
			// target comment id as touserId and its commuserid as parentId, or "0" when that is
			// empty.
			if (null == commentItem) {
				touId = "0";
				pId = "0";
				addComment("0", "0", "0", "0", "", locaticon != null ? locaticon[0]
						: "0", locaticon != null ? locaticon[1] : "0");
			} else {
				touId = commentItem.getId();
				pId = commentItem.getCommuserid() == null
						|| commentItem.getCommuserid().equals("") ? "0"
						: commentItem.getCommuserid();
				addComment(commentItem.getId(), pId, "0",
						"0", "0", locaticon != null ? locaticon[0]
								: "0", locaticon != null ? locaticon[1] : "0");
			}
			((EditText) findViewById(R.id.add_comment)).setText("");
			break;
		case R.id.layout_state_1://点赞  
			MobclickAgent.onEvent(NewsCommentActivity.this, "ACABA");
			// Joke channel: the request goes out on every tap, but the local count rises only
			// once; both the like and hate flags are set, so later taps on either only show a
			// toast.
			if (!isNewsChannel()) {
				duanziPraise(newsId, "1");
				if (!praise_state_num_1_yed) {
					praise_state_num_1_yed = true;
					praise_state_num_3_yed = true;
					praise_state_num_1++;
					if (duanziItem != null) {
						duanziItem.setIsPraise(1);
						duanziItem
								.setLikenum(String.valueOf(praise_state_num_1));
						NewsDuanZiAction.getInstance().updateNewsBean(
								duanziItem);
					}
				} else {
					Toast.makeText(this, R.string.liked_tip,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// News channel: the request goes out on every tap. The first tap selects like and
				// withdraws any other choice, with counts clamped at zero; for example counts
				// 5/2/3 with hate chosen become 6/2/2. A second tap withdraws the like.
				articlePraise(newsId, "1");//点赞
				if (!praise_state_num_1_yed) {
	        		voteLike();

					praise_state_num_1_yed = true;
					praise_state_num_1++;
					if (praise_state_num_2_yed) {
						praise_state_num_2_yed = false;
						praise_state_num_2--;
						praise_state_num_2 = (praise_state_num_2 < 0) ? 0
								: praise_state_num_2;
						btn_praise_state_2.setText(praise_state_num_2 + " "
								+ getResources()
										.getString(R.string.praise_state_2));
					}

					if (praise_state_num_3_yed) {
						praise_state_num_3_yed = false;
						praise_state_num_3--;
						praise_state_num_3 = (praise_state_num_3 < 0) ? 0
								: praise_state_num_3;
						btn_praise_state_3.setText(praise_state_num_3 + " "
								+ getResources()
										.getString(R.string.praise_state_3));
					}

				} else {
					praise_state_num_1--;
					praise_state_num_1_yed = false;
					btn_praise_state_1.setTextColor(Color.parseColor("#808080"));//文字没点击状态的颜色
					findViewById(R.id.txt_tou_like).setVisibility(View.GONE);
					findViewById(R.id.img_praise_state_1).startAnimation(animationFace);				}
			}
			
			// The label is refreshed on every path, including the toast-only path where the count
			// does not change.
			btn_praise_state_1.setText(praise_state_num_1 + " "
					+ getResources().getString(R.string.praise_state_1));
			break;
		case R.id.layout_state_2:
				MobclickAgent.onEvent(NewsCommentActivity.this, "ACABB");
			// The request is sent only for news; the local toggle still runs in the joke channel,
			// where this button is invisible.
			if (isNewsChannel()) {
				articlePraise(newsId, "2");
			}
			// Selecting "2" withdraws choices 1 and 3 in the same way as the like branch; a second
			// tap removes it.
			if (!praise_state_num_2_yed) {
				voteHan();

				praise_state_num_2_yed = true;
				praise_state_num_2++;
				if (praise_state_num_1_yed) {
					praise_state_num_1_yed = false;
					praise_state_num_1--;
					praise_state_num_1 = (praise_state_num_1 < 0) ? 0
							: praise_state_num_1;
					btn_praise_state_1.setText(praise_state_num_1 + " "
							+ getResources()
									.getString(R.string.praise_state_1));
				}

				if (praise_state_num_3_yed) {
					praise_state_num_3_yed = false;
					praise_state_num_3--;
					praise_state_num_3 = (praise_state_num_3 < 0) ? 0
							: praise_state_num_3;
					btn_praise_state_3.setText(praise_state_num_3 + " "
							+ getResources()
									.getString(R.string.praise_state_3));
				}

			} else {
				praise_state_num_2--;
				praise_state_num_2_yed = false;
				btn_praise_state_2.setTextColor(Color.parseColor("#808080"));
				findViewById(R.id.txt_tou_han).setVisibility(View.GONE);
				findViewById(R.id.img_praise_state_2).startAnimation(animationFace);
			}
			
			btn_praise_state_2.setText(praise_state_num_2 + " "
					+ getResources().getString(R.string.praise_state_2));
			break;
		case R.id.layout_state_3:
			MobclickAgent.onEvent(NewsCommentActivity.this, "ACABC");
			if (!isNewsChannel()) {
				// The joke endpoint takes status "2" for this reaction, while the news endpoint
				// below takes "3".
				duanziPraise(newsId, "2");
				// Mirrors the joke like branch: both flags are set, only the hate count rises, and
				// the cache is updated with isPraise set to 2.
				if (!praise_state_num_3_yed) {
					voteAnger();
					praise_state_num_1_yed = true;
					praise_state_num_3_yed = true;
					praise_state_num_3++;
					if (duanziItem != null) {
						duanziItem.setIsPraise(2);
						duanziItem
								.setHatenum(String.valueOf(praise_state_num_3));
						NewsDuanZiAction.getInstance().updateNewsBean(
								duanziItem);
					}
				} else {
					Toast.makeText(this, R.string.hated_tip,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				articlePraise(newsId, "3");
				// Mirrors the news like branch: choice 3 is selected, choices 1 and 2 are
				// withdrawn and clamped at zero, and a second tap withdraws choice 3.
				if (!praise_state_num_3_yed) {
					voteAnger();

					praise_state_num_3_yed = true;
					praise_state_num_3++;
					if (praise_state_num_1_yed) {
						praise_state_num_1_yed = false;
						praise_state_num_1--;
						praise_state_num_1 = (praise_state_num_1 < 0) ? 0
								: praise_state_num_1;
						btn_praise_state_1.setText(praise_state_num_1 + " "
								+ getResources()
										.getString(R.string.praise_state_1));
					}

					if (praise_state_num_2_yed) {
						praise_state_num_2_yed = false;
						praise_state_num_2--;
						praise_state_num_2 = (praise_state_num_2 >= 0) ? praise_state_num_2
								: 0;
						btn_praise_state_2.setText(praise_state_num_2 + " "
								+ getResources()
										.getString(R.string.praise_state_2));
					}
				} else {
					praise_state_num_3--;
					praise_state_num_3_yed = false;
					btn_praise_state_3.setTextColor(Color.parseColor("#808080"));
					findViewById(R.id.txt_tou_anger).setVisibility(View.GONE);
					findViewById(R.id.img_praise_state_3).startAnimation(animationFace);
				}
			}
			

			btn_praise_state_3.setText(praise_state_num_3 + " "
					+ getResources().getString(R.string.praise_state_3));
			break;
		default:
			break;
		}
	}
/**
 * Paints the chosen reaction red and the others grey after each list load. If more than one flag
 * is true, as in the joke channel, the later blocks win, so reaction 3 ends up highlighted.
 */
void comeFlagVote() {
	if (praise_state_num_1_yed) {
		btn_praise_state_1.setTextColor(Color.parseColor("#E92B21"));
		btn_praise_state_2.setTextColor(Color.parseColor("#808080"));
		btn_praise_state_3.setTextColor(Color.parseColor("#808080"));
		findViewById(R.id.txt_tou_like).setVisibility(View.VISIBLE);
		findViewById(R.id.txt_tou_han).setVisibility(View.GONE);
		findViewById(R.id.txt_tou_anger).setVisibility(View.GONE);
	}
	if (praise_state_num_2_yed) {
		btn_praise_state_2.setTextColor(Color.parseColor("#E92B21"));
		btn_praise_state_1.setTextColor(Color.parseColor("#808080"));
		btn_praise_state_3.setTextColor(Color.parseColor("#808080"));
		findViewById(R.id.txt_tou_like).setVisibility(View.GONE);
		findViewById(R.id.txt_tou_han).setVisibility(View.VISIBLE);
		findViewById(R.id.txt_tou_anger).setVisibility(View.GONE);
	}
	if (praise_state_num_3_yed) {
		btn_praise_state_3.setTextColor(Color.parseColor("#E92B21"));
		btn_praise_state_2.setTextColor(Color.parseColor("#808080"));
		btn_praise_state_1.setTextColor(Color.parseColor("#808080"));
		findViewById(R.id.txt_tou_like).setVisibility(View.GONE);
		findViewById(R.id.txt_tou_han).setVisibility(View.GONE);
		findViewById(R.id.txt_tou_anger).setVisibility(View.VISIBLE);
	}
}
/**
 * Plays the icon and "+1" animations, then after 500 ms swaps the floating label for the lasting
 * marker. The Handler is created on the UI thread, so the delayed Runnable runs there.
 */
void voteLike() {
	 findViewById(R.id.img_praise_state_1).startAnimation(animationFace);
	 findViewById(R.id.tv_one_like).setVisibility(View.VISIBLE);
	 findViewById(R.id.tv_one_like).startAnimation(animation);
	 findViewById(R.id.txt_tou_han).setVisibility(View.GONE);
	 findViewById(R.id.txt_tou_anger).setVisibility(View.GONE);
	 btn_praise_state_1.setTextColor(Color.parseColor("#E92B21"));
	 btn_praise_state_2.setTextColor(Color.parseColor("#808080"));
	 btn_praise_state_3.setTextColor(Color.parseColor("#808080"));
	 new Handler().postDelayed(new Runnable() {
		  @Override
		  public void run() {
		   findViewById(R.id.tv_one_like).setVisibility(View.GONE);
		   findViewById(R.id.txt_tou_like).setVisibility(View.VISIBLE);
		  }
	 }, 500);

}
/**
 * Same sequence as voteLike for reaction 2, with the delayed swap to txt_tou_han.
 */
void voteHan() {
	  
	  findViewById(R.id.img_praise_state_2).startAnimation(animationFace);
	  
	  findViewById(R.id.tv_one_han).setVisibility(View.VISIBLE);
	  findViewById(R.id.tv_one_han).startAnimation(animation);
	  new Handler().postDelayed(new Runnable() {
	   @Override
	   public void run() {
	    findViewById(R.id.tv_one_han).setVisibility(View.GONE);
	    findViewById(R.id.txt_tou_han).setVisibility(View.VISIBLE);
	   }
	  }, 500);
	  
	  btn_praise_state_2.setTextColor(Color.parseColor("#E92B21"));
	  btn_praise_state_1.setTextColor(Color.parseColor("#808080"));
	  btn_praise_state_3.setTextColor(Color.parseColor("#808080"));
	  findViewById(R.id.txt_tou_like).setVisibility(View.GONE);
	  findViewById(R.id.txt_tou_anger).setVisibility(View.GONE);

}
/**
 * Same sequence as voteLike for reaction 3, with the delayed swap to txt_tou_anger.
 */
void voteAnger() {
	  
	  findViewById(R.id.img_praise_state_3).startAnimation(animationFace);
	  findViewById(R.id.tv_one_anger).setVisibility(View.VISIBLE);
	  findViewById(R.id.tv_one_anger).startAnimation(animation);
	  
	  new Handler().postDelayed(new Runnable() {
	   @Override
	   public void run() {
	    findViewById(R.id.tv_one_anger).setVisibility(View.GONE);
	    findViewById(R.id.txt_tou_anger).setVisibility(View.VISIBLE);
	   }
	  }, 500);
	  
	  btn_praise_state_3.setTextColor(Color.parseColor("#E92B21"));
	  btn_praise_state_2.setTextColor(Color.parseColor("#808080"));
	  btn_praise_state_1.setTextColor(Color.parseColor("#808080"));
	  findViewById(R.id.txt_tou_like).setVisibility(View.GONE);
	  findViewById(R.id.txt_tou_han).setVisibility(View.GONE);

	
}
	/**
	 * 
	 * 方法描述：activity返回
	 */
	public void back() {
		// Returns the current comment count to the caller with RESULT_OK, then finishes through
		// onBackPressed.
		Intent intent = new Intent();
		intent.putExtra("commentResult", commentResult);
		setResult(RESULT_OK, intent);
		onBackPressed();
	}

	/**
	 * Message 0 reopens the picture bar and keyboard. It arrives from setDrawable's Timer thread,
	 * and this Handler runs it on the UI thread, where views may be touched.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				take_pic.setVisibility(View.VISIBLE);
				add_comment.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) add_comment
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				add_comment.requestFocus();
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 
	 * 方法描述：拍照获取图片
	 */
	@Override
	protected void setDrawable(Drawable bitmap) {
		// Shows the picked or captured image with its close button. After 300 ms the keyboard is
		// reopened through handler; the task cancels its own Timer so the timer thread ends after
		// one run.
		if (null != bitmap) {
			image.setImageDrawable(bitmap);
			image.setVisibility(View.VISIBLE);
			findViewById(R.id.image_close).setVisibility(View.VISIBLE);
			add_comment.requestFocus();
			final Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					handler.obtainMessage(0).sendToTarget();
					timer.cancel();
				}
			};
			timer.schedule(task, 300);
		}
	}

	/**
	 * 方法描述：查询新闻详细评论
	 */
	public void queryAricleComment() {
		// remark2 stamps the request start; onPause logs remark2 minus remark1 as the delay before
		// loading.
		remark2 = new Date().getTime();
        // Asks for page currPage with pageNum rows from the joke or news comment endpoint; the
        // reply is handled in onRequestEnd under the matching httpType.
        if(!isNewsChannel()){
			String param = InterfaceParameter.queryOtherChannelCommentList(this,
					newsId, String.valueOf(currPage), String.valueOf(pageNum),
					"");
			httpType = "/txIndexAPI/ajaxQueryBuDeJieNewComment";
			HttpManager instance = HttpManager.getInstance();
			instance.requestPost("http://app-api.example:9090"
					+ "/txIndexAPI/ajaxQueryBuDeJieNewComment", param, "",
					NewsCommentActivity.this);
		} else {
			String param = InterfaceParameter.queryAricleComment(this,
					newsId, String.valueOf(currPage), String.valueOf(pageNum),
					"");
			httpType = "/txIndexAPI/ajaxSelectNewComment";
			HttpManager instance = HttpManager.getInstance();
			instance.requestPost("http://app-api.example:9090"
					+ "/txIndexAPI/ajaxSelectNewComment", param, "",
					NewsCommentActivity.this);
		}

	}

	/**
	 * 方法描述：增加评论
	 */
	public void addComment(String touserId, String parentId, String likenum,
			String isflag, String key, String lng, String lat) {
		// address is refreshed only while a location is attached; otherwise it keeps its earlier
		// value.
		if(!location_text.getText().toString().trim().equals("")){
			address = TuiXiangApplication.getInstance().getLocation().getAddress();
		}
		contant = add_comment.getText().toString().trim();
		// Text that is blank after trimming sends nothing and shows a toast, even though the send
		// button enables for whitespace.
		if (!"".equals(contant)) {
			if(!isNewsChannel()){
				String param = InterfaceParameter.addOtherChannelComment(this,
						newsId, contant, parentId, touserId, likenum, isflag,
						key, lng, lat, uploadImage, address);
				httpType = "/txIndexAPI/ajaxInsertcommentWeixin";
				HttpManager instance = HttpManager.getInstance();
				instance.requestPost("http://app-api.example:9090"
						+ "/txIndexAPI/ajaxInsertcommentWeixin", param, "",
						NewsCommentActivity.this);
			} else {
				String param = InterfaceParameter.addComment(this,
						newsId, touserId, parentId, contant, lng, lat,
						uploadImage, address , "");
				httpType = "/txIndexAPI/ajaxAddComment";
				HttpManager instance = HttpManager.getInstance();
				instance.requestPost("http://app-api.example:9090"
						+ "/txIndexAPI/ajaxAddComment", param, "正在发送...",
						NewsCommentActivity.this);
			}
			
			// The picture file is uploaded only when both uploadImage and filename are set, after
			// the comment request has been queued.
			if (null != uploadImage && null != filename) {
				updateFile();
			}
		 
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			//隐藏软键盘  
			imm.hideSoftInputFromWindow(add_comment.getWindowToken(), 0);  
		} else {
			 Toast.makeText(this,R.string.input_comment, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 方法描述：文章评论点赞
	 */
	public void articleCommentPraise(String commentId, String comorcon) {
		// Sends a like for a single comment; the reply handler clears the reply target and reloads
		// the current page.
		if(!isNewsChannel()){
			String param = InterfaceParameter.otherChannelCommentPraise(this,commentId,comorcon);
			httpType = "/txIndexAPI/ajaxInsertcommentlog";
			HttpManager instance = HttpManager.getInstance();
			instance.requestPost("http://app-api.example:9090"
					+ "/txIndexAPI/ajaxInsertcommentlog", param, "",
					NewsCommentActivity.this);
		} else {
			String param = InterfaceParameter.articleCommentPraise(this,
					commentId, comorcon);
			httpType = "/txIndexAPI/ajaxInsertNewCommentLikesLog";
			HttpManager instance = HttpManager.getInstance();
			instance.requestPost("http://app-api.example:9090"
					+ "/txIndexAPI/ajaxInsertNewCommentLikesLog", param, "",
					NewsCommentActivity.this);
		}
	}

	/**
	 * 方法描述：文章顶、踩
	 */
	public void articlePraise(String articleId, String status) {
		// Sends article reaction status "1", "2" or "3"; onRequestEnd does nothing with the
		// response.
		String param = InterfaceParameter.articlePraise(this, articleId, status);
		httpType = "/txIndexAPI/insertCommentMoodinessLog";
		HttpManager instance = HttpManager.getInstance();
		instance.requestPost("http://app-api.example:9090"
				+ "/txIndexAPI/insertCommentMoodinessLog", param, "",
				NewsCommentActivity.this);
	}

	/**
	 * 方法描述：段子顶、踩（百思不得姐）
	 */
	public void duanziPraise(String articleId, String status) {
		// Sends joke reaction status "1" (like) or "2" (hate); the response triggers
		// queryDuanziDetail to refresh the counts.
		String param = InterfaceParameter.duanziPraise(this, articleId, status);
		httpType = "/txIndexAPI/ajaxUpdateBudejiejokes";
		HttpManager instance = HttpManager.getInstance();
		instance.requestPost("http://app-api.example:9090"
				+ "/txIndexAPI/ajaxUpdateBudejiejokes", param, "",
				NewsCommentActivity.this);
	}

	/**
	 * 方法描述：获取段子详情（百思不得姐）
	 */
	public void queryDuanziDetail() {
		// The joke detail response is merged into duanziItem in onRequestEnd.
		httpType = "/txIndexAPI/ajaxBuDeJieJokes";
		String param = InterfaceParameter
				.queryDuanziDetail(this, newsId);
		HttpManager instance = HttpManager.getInstance();
		instance.requestPost("http://app-api.example:9090" + "/txIndexAPI/ajaxBuDeJieJokes",
				param, "", this);
	}

	/**
	 * Uses its own AsyncHttpClient instead of HttpManager, so it leaves httpType alone and its
	 * reply never reaches onRequestEnd. duanziItem must be non-null. A non-null coin amount in the
	 * reply shows a toast, and failures are ignored.
	 */
	private void collectTask(DuanziItem duanziItem, String taskId, final String text){
		String param = InterfaceParameter.collectTask("", taskId, text,
				duanziItem.getTitle() != null ? duanziItem.getTitle() : "",
						"", "");
		RequestParams params = new RequestParams();
		params.put("inputParameters", param);

		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://app-api.example:9090" + "/taskAPI/inserttaskCollect", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String mCoinnum = ParseJson.parseGetTaskCollect(new String(responseBody));
						if (mCoinnum != null) {
							showMoneyToast(mCoinnum, text);
						}
						overTimes = Utility.getNowTime();
						getAppLog("阅读文章任务", "BBABA", "", "", "", "", inTimes, "", "0", overTimes,
								"success", "阅读文章任务", "", "", "", "");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {

					}
				});
	}

	@Override
	public void onRequestEnd(String buf) {
		// Runs first so the pull header or footer closes for every response type, using currPage
		// as it was before this response.
		onRefreshComplete();
			// Every request method sets httpType just before sending, and the request puts that
			// value back before its response arrives here.
			switch (httpType) {
			case "/txIndexAPI/ajaxSelectNewComment":
			case "/txIndexAPI/ajaxQueryBuDeJieNewComment":
				remark3 = new Date().getTime();
				// Page 1 replaces the list; later pages append.
				if (currPage == 1) {
					commentList.clear();
				}
				// The tip shows while the list is empty and is hidden again below once parsing has
				// added rows.
				if (commentList.size() <= 0) {
					comment_tip.setVisibility(View.VISIBLE);
				}

				ArrayList<CommentItem> list = null;
				if (!isNewsChannel()) {
					list = ParseJson.parseDuanziCommentList(buf, commentList);
					ncadapter.setCommentList(commentList, commentResult);
					// In the joke channel each list load is followed by a detail request that
					// refreshes the reaction counts.
					queryDuanziDetail();
				} else {
					list = ParseJson.parseCommentList(buf, commentList);
					ncadapter.setCommentList(commentList, commentResult);
					// News responses also carry reaction counts; each non-null count replaces the
					// local one, and its flag is only ever set to true here, never cleared.
					NewsPraiseItem newsPraiseItem = ParseJson
							.parseNewsPraise(buf);
					if (null != newsPraiseItem
							&& null != newsPraiseItem.getCommlikes()) {
						if (newsPraiseItem.getIsLiked() != 0) {
							praise_state_num_1_yed = true;
						}
						praise_state_num_1 = Integer.valueOf(newsPraiseItem
								.getCommlikes());

						btn_praise_state_1.setText(newsPraiseItem
								.getCommlikes()
								+ " "
								+ getResources().getString(
										R.string.praise_state_1));
					}

					if (null != newsPraiseItem
							&& null != newsPraiseItem.getCommsame()) {
						if (newsPraiseItem.getIsSamed() != 0) {
							praise_state_num_2_yed = true;
						}
						praise_state_num_2 = Integer.valueOf(newsPraiseItem
								.getCommsame());

						btn_praise_state_2.setText(newsPraiseItem
								.getCommsame()
								+ " "
								+ getResources().getString(
										R.string.praise_state_2));
					}

					if (null != newsPraiseItem
							&& null != newsPraiseItem.getCommangry()) {
						if (newsPraiseItem.getIsAngry() != 0) {
							praise_state_num_3_yed = true;
						}
						praise_state_num_3 = Integer.valueOf(newsPraiseItem
								.getCommangry());

						btn_praise_state_3.setText(newsPraiseItem
								.getCommangry()
								+ " "
								+ getResources().getString(
										R.string.praise_state_3));
					}

				}
				remark4 = new Date().getTime();
				if (commentList.size() > 0) {
					comment_tip.setVisibility(View.GONE);
				}

				// Paging: a full page moves currPage forward. For example 20 rows on page 1 give
				// pageSize 2 and currPage 2, so the footer loads page 2; 7 rows leave both at 1. A
				// null list shows the tip.
				if (null != list) {
					pageSize = currPage;
					pullToRefreshView.setCurrPage(currPage);
					if (list.size() >= pageNum) {
						pageSize = currPage + 1;
						currPage = pageSize;
					}
					pullToRefreshView.setPageSize(pageSize);
					pullToRefreshView.setFooterViewVisibile();
					list.clear();
				} else {
					comment_tip.setVisibility(View.VISIBLE);
				}
			// Repaints the reaction highlights from the flags that were just loaded.
			comeFlagVote();
				break;
			case "/txIndexAPI/ajaxInsertcommentlog":
			case "/txIndexAPI/ajaxInsertNewCommentLikesLog":
				commentItem = null;
				queryAricleComment();
				break;
			case "/txIndexAPI/ajaxAddComment":
			case "/txIndexAPI/ajaxInsertcommentWeixin":
				String message = "";
				// parseAddComment is called twice; the null check uses the first result and
				// mTaskResBean keeps the second.
				if (null != ParseJson.parseAddComment(buf)) {
					Log.i("ResultCode======", TuiXiangApplication.getInstance().getResultCode());
					TaskResBean mTaskResBean = ParseJson.parseAddComment(buf);
					message = TuiXiangApplication.getInstance().getResultMessage();
					// Result code "3" hands the pending comment to CommentPicActivty with request
					// 1001 and returns early; the reload, toast and count update then happen in
					// onActivityResult.
					if (TuiXiangApplication.getInstance().getResultCode().equals("3")) {
						Bundle bundle = new Bundle();
						bundle.putString("newsId", newsId);
						bundle.putString("contant", contant);
						bundle.putString("touserId", touId);
						bundle.putString("parentId", pId);
						bundle.putString("lng", locaticon != null ? locaticon[0] : "0");
						bundle.putString("lat", locaticon != null ? locaticon[1] : "0");
						bundle.putString("uploadImage", uploadImage);
						bundle.putString("address", address);
						bundle.putString("commentResult", commentResult);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						intent.setClass(this, CommentPicActivty.class);
						startActivityForResult(intent, 1001);
						return;
					} 
					
					if(mTaskResBean != null){
						// A coin amount other than "0" shows the reward toast; otherwise the plain
						// success toast shows.
						if (!mTaskResBean.getTongNum().equals("0")) {
							showMoneyToast(mTaskResBean.getTongNum(), "评论成功");
						} else {
							showCommToast(R.drawable.comm_success, message);
						}
					}
					// The static NewsFragment fields mark this item so the news list refreshes it.
					NewsFragment.updataItemView = true;
					NewsFragment.updataNewsId = newsId;
					int count = Integer.valueOf(commentResult);
					count += 1;
					commentResult = String.valueOf(count);
					comment_num.setText(commentResult);
				} else {
					// On failure message is still "", so the toast shows only the failure icon.
					showCommToast(R.drawable.comm_fail, message);
				}

				// Whatever the outcome, the reply target is cleared and page 1 is reloaded so the
				// new comment appears.
				commentItem = null;
				currPage = 1;
				queryAricleComment();

				break;
			case "/txIndexAPI/insertCommentMoodinessLog":

				break;
			case "/txIndexAPI/ajaxBuDeJieJokes":
				DuanziItem item = ParseJson.pareNewsDuanziDetial(buf);
				if (null != item) {
					if (null == duanziItem) {
						duanziItem = item;
					}

					// Merges server and cached data: a chosen reaction already cached is kept, and
					// each count keeps the larger value; for example cached likes "12" and server
					// "10" keep "12". Both counts must parse as integers.
					duanziItem
							.setIsPraise(duanziItem.getIsPraise() > 0 ? duanziItem
									.getIsPraise() : item.getIsPraise());
					duanziItem
							.setLikenum(Integer
									.valueOf(duanziItem.getLikenum()) < Integer
									.valueOf(item.getLikenum()) ? item
									.getLikenum() : duanziItem.getLikenum());
					duanziItem
							.setHatenum(Integer
									.valueOf(duanziItem.getHatenum()) < Integer
									.valueOf(item.getHatenum()) ? item
									.getHatenum() : duanziItem.getHatenum());
					NewsDuanZiAction.getInstance().updateNewsBean(duanziItem);
					// Task "4" reports that the item was read; mIsCollect then feeds the share
					// dialog.
					collectTask(duanziItem, "4", "阅读文章");
					mIsCollect = duanziItem.getIsCollect();
				}
				break;
			case "/txIndexAPI/ajaxUpdateBudejiejokes":
				commentItem = null;
				queryDuanziDetail();
				break;
			// No method in this class sets these two paths; the responses only flip mIsCollect and
			// show a toast.
			case "/txCollectionAPI/insertCollection":
				if (ParseJson.parseReqSuccess(buf)) {
					mIsCollect = "1";
					Toast.makeText(this, "收藏成功！", Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(this, "收藏失败！", Toast.LENGTH_SHORT).show();
				break;
			case "/txCollectionAPI/cancelCollectionByArticleId":
				if (ParseJson.parseReqSuccess(buf)) {
					mIsCollect = "0";
					Toast.makeText(this, "取消收藏成功！", Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(this, "取消收藏失败！", Toast.LENGTH_SHORT).show();
				break;
			}

	}

	@Override
	public void onRequestFailed() {
		// Only closes the refresh indicator; optimistic local changes such as reaction counts are
		// not rolled back.
		onRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads currPage as set by the last response, which is the next page after a full one.
		queryAricleComment();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to page 1 makes the response clear the list and close the header rather than
		// the footer.
		currPage = 1;
		queryAricleComment();
	}

	public void onRefreshComplete() {
		// Page 1 closes the header, any other page the footer, each after 500 ms.
		if (currPage == 1) {
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 500);
		} else {
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 500);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through back() so the count is returned; back and menu both return false, and
		// other keys go to the superclass.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			back();
			break;
		case KeyEvent.KEYCODE_MENU:// 设置键
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * @Description: 监听评论框是否为空，是设置状态
	 * 
	 */
	public class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// All three callbacks update the button; afterTextChanged runs last with the final
			// text, so its result is the one that stays.
			CommentChangedListener(s);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			CommentChangedListener(s);
		}

		@Override
		public void afterTextChanged(Editable s) {
			CommentChangedListener(s);
		}
	}

	/**
	 * @Description: 监听评论框是否为空，是设置状态
	 * 
	 */
	public void CommentChangedListener(CharSequence s) {
		// Any non-empty text, whitespace included, enables the button; addComment rejects blank
		// text after trimming.
		if (s.length() > 0) {
			btn_comment.setEnabled(true);
			btn_comment.setBackgroundResource(R.drawable.btn_comment_1_pre);
		} else {
			btn_comment.setEnabled(false);
			btn_comment.setBackgroundResource(R.drawable.btn_comment_1_nor);
		}
	}
	/**
	 * Message 1 follows a completed share. It runs on the thread that created this Handler, and it
	 * shows a toast and reports task "6" only when a joke item is loaded.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@SuppressLint("ResourceAsColor")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//分享成功
				if(duanziItem != null){
					Toast.makeText(NewsCommentActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
					collectTask(duanziItem, "6", "分享文章");
				}
				break;
			}
			return false;
		}
	});
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Posts to mHandler before passing the callback on to the superclass.
		mHandler.sendEmptyMessage(1);
		super.onComplete(platform, action, res);
	}


	/**
	 * 方法描述：给评论数量赋值
	 */
	public void setCommentCount(int count) {
		// Shows the given count and the empty tip when there are no rows; it never hides the tip.
		commentResult = String.valueOf(count);
		comment_num.setText(commentResult);
		if (commentList.size() <= 0) {
			comment_tip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		// Logs the timings: request start minus create, response minus request, parse end minus
		// response, and the total. For example remark1 1000, remark2 1050, remark3 1400, remark4
		// 1420 give 50, 350, 20 and 420. Later reloads overwrite remark2 to remark4.
		overTimes = Utility.getNowTime();
		remark_one = "" + (remark2 - remark1);
		remark_two = "" + (remark3 - remark2);
		remark_three = "" + (remark4 - remark3);
		remark_four = "" + (remark4 - remark1);
		getAppLog("评论详情", "ACAB", "首页", "A", "新闻详情", "ACA", inTimes, "", "0",
				overTimes, "success", "评论详情", "ajaxSelectNewComment:"
						+ remark_one, "ajaxSelectNewComment:" + remark_two,
				"ajaxSelectNewComment:" + remark_three, "ajaxSelectNewComment:"
						+ remark_four);
		super.onPause();
	}
	
	/**
	 * 拍照评论返回
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			// Request 1001 returns from CommentPicActivty with the new count and coin amount; a
			// null tongNum extra would throw at equals.
			if(requestCode == 1001){
			String message = TuiXiangApplication.getInstance().getResultMessage();
			String count = data.getStringExtra("commentResultCount");
			String tongNum = data.getStringExtra("tongNum");
			if (!tongNum.equals("0") ) {
				showMoneyToast(tongNum, "评论成功");
			} else {
				showCommToast(R.drawable.comm_success, message);
			}
			NewsFragment.updataItemView = true;
			NewsFragment.updataNewsId = newsId;
			commentResult = count;
			comment_num.setText(commentResult);
			commentItem = null;
			currPage = 1;
			}
			// Any result that carries data reloads the list, whatever its request code; only 1001
			// resets to page 1 first.
			queryAricleComment();
		}
		// Request 1002 reloads even when no data came back.
		if(requestCode == 1002){
			queryAricleComment();
		}
	}
}
