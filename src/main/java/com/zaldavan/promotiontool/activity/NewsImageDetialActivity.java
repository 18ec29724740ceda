/*
 * Shows a picture news article as a swipeable gallery with a caption, page counter, comment bar,
 * sharing, favourites and an optional self-running slideshow. onCreate reads the article keys from
 * the Intent, then queryNewsImgDetail posts a request and onRequestEnd fills the pager.
 * onRequestEnd picks its branch from the httpType field, which each request sets just before it is
 * sent, so a reply is matched to the most recent request. The slideshow pans a full-height copy of
 * each page across a FrameLayout, using myHandler messages and an AnimatorSet that share mIndex,
 * mView and anim.
 */
package com.zaldavan.promotiontool.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.ImgDetialPagerAdapter;
import com.zaldavan.promotiontool.bean.NewsPhotosBean;
import com.zaldavan.promotiontool.bean.TaskResBean;
import com.zaldavan.promotiontool.tools.BaseTools;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/** 图片新闻详情 */
@SuppressLint("ResourceAsColor")
@TargetApi(16)
public class NewsImageDetialActivity extends BaseActivity implements HttpCallBack {

	/**
	 * Pages parsed from the detail reply; null until the first successful load, and ad pages are
	 * counted separately in intAdvs.
	 */
	private List<NewsPhotosBean> list;
	private ViewPager viewPager;
	NewsPhotosBean bean;
	private TextView page;
	private TextView tv_desc;
	private ImgDetialPagerAdapter vAdapter;
	private String sid;

	/**
	 * Caption per page, index-aligned with list: imgtitle when non-empty, otherwise note, with
	 * null turned into "".
	 */
	private List<String> descList;
	private FrameLayout frameLayout;
	EditText add_comment;
	TextView btn_comment;
	ImageView image;

	private String id;
	private String setName;
	private String mIsCollect;
	private String detailName;
	private ImageView btnRight;
	private TextView imgtitle;
	/**
	 * Static, so it is shared by every instance; when true, back navigation starts
	 * TuiXiangActivity.
	 */
	public static boolean htmlBack = false;
	TextView comment_text, location_text;
	private TextView show, tuzhu;
	private LinearLayout tuzhu_layout;

	// 控制器
	private ImageView mView;
	/**
	 * Page index shared by the pager and the slideshow; during a slideshow it already points at
	 * the page after the one on screen.
	 */
	private int mIndex = 0;
	/**
	 * Scaled width of the current slide from resetWidth; animation() uses it to work out how far
	 * to pan.
	 */
	private int width = 0; // 图片的宽
	AnimatorSet anim;

	/**
	 * Only the end callback does work: it drives the slideshow loop by fading the slide out and
	 * queuing message 0.
	 */
	protected Animator.AnimatorListener listener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator arg0) {

		}

		@Override
		public void onAnimationRepeat(Animator arg0) {

		}

		@Override
		public void onAnimationEnd(Animator arg0) {
			// onDestroy and slideStop remove this listener before cancelling, so a cancelled pan
			// never queues another slide.
			mView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),
					R.anim.alpha_out));
			// 等待时间
			myHandler.sendEmptyMessageDelayed(0, 2000);
		}

		@Override
		public void onAnimationCancel(Animator arg0) {

		}
	};
	private RelativeLayout bottom_linear, btn_linear;
	private Drawable drawable;
	String createTime;
	private boolean flagClick = true;
	private int zkState = 0;// 0表示展开，1表示收起
	TextView click_refresh;
	RelativeLayout relative_click_refresh;// 网络差时出现
	RelativeLayout vp;

	/**
	 * Slideshow loop: message 0 swaps in the next slide 2000 ms after a pan ends, and message 1
	 * starts its pan 1800 ms later.
	 */
	public Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 移除之前的view
				frameLayout.removeView(mView);

				// createNewView wraps mIndex to 0 after the last page, so 0 here means every page
				// has been shown and the show ends after one pass.
				if (mIndex != 0) {
					// 放入一个新的控件
					createNewView();
					mView.startAnimation(AnimationUtils.loadAnimation(
							getBaseContext(), R.anim.alpha_in));

					myHandler.sendEmptyMessageDelayed(1, 1800);
				} else {
					slideStop();
				}

				break;
			case 1:
				// 开始动画
				if (anim != null) {
					animation();
				}
				break;
			}

			super.handleMessage(msg);
		}

	};
	String picUrl;
	/**
	 * Number of ad pages; page counters show list.size() minus this, e.g. 8 items with 2 ads gives
	 * "1/6".
	 */
	private int intAdvs = 0;
	String source;
	// 分享后加币
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Runs after a share completes (see onComplete) and claims the share task through
			// collectTask with id "6".
			switch (msg.what) {
			case 1:
				collectTask("6", "分享文章");

				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_myimage_detail);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Intent intent = getIntent();
		sid = intent.getStringExtra("sid");
		id = intent.getStringExtra("id");
		picUrl = intent.getStringExtra("picUrl");
		source = intent.getStringExtra("source");
		setName = intent.getStringExtra("setName");
		commentNum = intent.getStringExtra("commentNum");
		createTime = intent.getStringExtra("createTime");

		// Null or empty is normalised to "0" so that later Integer.valueOf calls on commentNum get
		// a number.
		if (commentNum != null) {
			if (commentNum.equals(""))
				commentNum = "0";
		} else {
			commentNum = "0";
		}
		// Optional encoded image passed by the caller; createNewView uses it for the first slide
		// instead of the pager's first image.
		if (intent.hasExtra("drawable")) {
			byte[] buff = intent.getByteArrayExtra("drawable");
			Bitmap bitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length);
			drawable = new BitmapDrawable(bitmap);
		}

		initView();
		// 网络判断
		if (Utility.getNetState(this) == null) {
			// With no network, the pager is hidden and the tap-to-retry panel is shown;
			// click_refresh repeats this same check.
			vp.setVisibility(View.GONE);
			relative_click_refresh.setVisibility(View.VISIBLE);
		} else {
			vp.setVisibility(View.VISIBLE);
			relative_click_refresh.setVisibility(View.GONE);
			queryNewsImgDetail();
		}
	}

	private void initView() {
		// Start time kept for the getAppLog calls in onPause and collectTask.
		inTimes = Utility.getNowTime();
		viewPager = (ViewPager) findViewById(R.id.imgvp);

		btnRight = (ImageView) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		page = (TextView) findViewById(R.id.imgpage);
		imgtitle = (TextView) findViewById(R.id.imgtitle);
		tv_desc = (TextView) findViewById(R.id.desc);
		tuzhu_layout = (LinearLayout) findViewById(R.id.tuzhu_layout);
		tv_desc.setMovementMethod(new ScrollingMovementMethod());

		show = (TextView) findViewById(R.id.show_text);
		tuzhu = (TextView) findViewById(R.id.zk_text);

		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);

		imgtitle.setText(setName);

		bottom_linear = (RelativeLayout) findViewById(R.id.bottom_linear);
		btn_linear = (RelativeLayout) findViewById(R.id.btn_linear);

		View comment_layout = findViewById(R.id.comment_layout);// 软键盘相关
		BaseTools.addOnSoftKeyBoardVisibleListener(this, comment_layout);

		// 添加评论
		btn_comment = (TextView) findViewById(R.id.btn_comment);
		// The send button stays disabled until the text watcher sees at least one character.
		btn_comment.setEnabled(false);
		btn_comment.setTextColor(getResources().getColor(R.color.gray));
		btn_comment.setBackgroundResource(R.drawable.btn_comment_1_nor);
		add_comment = (EditText) findViewById(R.id.add_comment);
		add_comment.addTextChangedListener(new EditChangedListener());
		add_comment.setFocusable(true);
		add_comment.setFocusableInTouchMode(true);
		add_comment.requestFocus();
		add_comment.findFocus();
		comment_text = (TextView) findViewById(R.id.comment_text);
		comment_text.setText(commentNum);
		location_text = (TextView) findViewById(R.id.location_text);
		location_text.setText("");
		image = (ImageView) findViewById(R.id.image);
		image.setVisibility(View.GONE);

		initShowButtonIcon();

		// sid must be non-null here. For sid "1172" the button row and slideshow control are
		// shown; for any other sid the comment bar is shown.
		if (!sid.equals("1172")) {
			// 评论
			btn_linear.setVisibility(View.GONE);
			bottom_linear.setVisibility(View.VISIBLE);
			show.setVisibility(View.GONE);
		} else {
			btn_linear.setVisibility(View.VISIBLE);
			bottom_linear.setVisibility(View.GONE);
			// 图片
			show.setVisibility(View.VISIBLE);
		}

		click_refresh = (TextView) findViewById(R.id.click_refresh);
		relative_click_refresh = (RelativeLayout) findViewById(R.id.relative_click_refresh);
		vp = (RelativeLayout) findViewById(R.id.vp);
	}

	/**
	 * 发表评论列表view改变时调用
	 * 
	 * @param s
	 */
	@SuppressLint("ResourceAsColor")
	public void CommentChangedListener(CharSequence s) {
		// Called by all three TextWatcher callbacks, so the button state follows the current
		// length of the text.
		if (s.length() > 0) {
			btn_comment.setEnabled(true);
			btn_comment.setBackgroundResource(R.drawable.btn_comment_1_pre);
		} else {
			btn_comment.setEnabled(false);
			btn_comment.setBackgroundResource(R.drawable.btn_comment_1_nor);
		}
	}

	// 控制器图片
	@SuppressWarnings("deprecation")
	private void initShowButtonIcon() {
		Drawable drawable = getResources().getDrawable(R.drawable.btnplay);
		// Icon drawn at 67x70 px to the right of the slideshow label, with 10 px padding.
		drawable.setBounds(3, 0, 70, 70);
		show.setCompoundDrawablePadding(10);
		show.setCompoundDrawables(null, null, drawable, null);
	}

	/** 更新View */
	private void updateView() {
		// Rebuilt on each load so that captions stay index-aligned with list; getImgtitle must not
		// return null, since equals is called on it.
		descList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			bean = list.get(i);
			String img = null;
			if (bean.getImgtitle().equals("")) {
				img = bean.getNote();
			} else {
				img = bean.getImgtitle();
			}
			if (img == null || "".equals(img)) {
				img = "";
			}
			descList.add(img);
		}
		tv_desc.setText(descList.get(mIndex));

		// The slideshow starts on its own only when the stored setting is "ON"; the default is
		// "OFF".
		if (SharedPrefsUtils.getValue(this, "SETTINGS_SHOW", "OFF").equals(
				"ON")) {

			slidePlay();
		}
	}

	/** 幻灯片播放 */
	private void slidePlay() {
		// Needs a loaded adapter with at least one page; the pager is hidden while the slideshow
		// is running.
		if (vAdapter != null && vAdapter.getCount() > 0) {
			viewPager.setVisibility(View.GONE);
			show.setVisibility(View.GONE);

			// 播放
			createNewView();
			// 动画
			animation();
		}
	}

	/** 停止幻灯片播放 */
	private void slideStop() {
		// Teardown runs only while a pan exists; the pager is shown again and repositioned either
		// way.
		if (anim != null) {
			anim.removeAllListeners();
			anim.cancel();
			anim = null;

			mView.setVisibility(View.GONE);
			frameLayout.removeView(mView);
			mView = null;
			myHandler.removeMessages(0);
			myHandler.removeMessages(1);
		}

		viewPager.setVisibility(View.VISIBLE);
		show.setVisibility(View.VISIBLE);

		// Steps back one page, because mIndex already points past the slide on screen. With 5
		// pages: 0 becomes 4 (the last page) and 3 becomes 2.
		mIndex = (mIndex + vAdapter.getCount() - 1) % vAdapter.getCount();
		viewPager.setCurrentItem(mIndex);
	}

	@SuppressLint("NewApi")
	private void createNewView() {
		Drawable bitmap = null;
		// Caption and counter are updated before mIndex is advanced, so they describe the slide
		// being built.
		if (descList != null && descList.size() > mIndex) {
			tv_desc.setText(descList.get(mIndex));
			page.setText((mIndex + 1) + "/" + (list.size() - intAdvs));
		}

		mView = new ImageView(this);
		mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		mView.setScaleType(ImageView.ScaleType.FIT_XY);

		// The first page uses the image passed in the Intent, if there was one; any other page
		// copies the drawable from the adapter's ImageView at mIndex.
		if (drawable != null && mIndex == 0) {
			bitmap = drawable;
			mView.setBackground(bitmap);
		} else {
			Drawable normal = ((ImageView) vAdapter.getImageViewList().get(
					mIndex)).getDrawable();
			bitmap = normal;
			mView.setBackground(bitmap);
		}

		// 点击停止播放
		mView.setClickable(true);
		mView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				slideStop();
			}
		});
		// 设置属性
		resetWidth(mView);

		// 接着显示下一张图片
		mIndex = (mIndex + 1) < vAdapter.getCount() ? (mIndex + 1) : 0;

		// mIndex was advanced above, so it now names the next slide, or 0 after the last page. The
		// new view is added on top of the FrameLayout.
		frameLayout.addView(mView);
	}

	/** 执行动画 */
	private void animation() {
		WindowManager wm = this.getWindowManager();
		int w = wm.getDefaultDisplay().getWidth();

		// Pans left by the part of the slide wider than the screen. A slide narrower than the
		// screen gives move 0, so no pan.
		int move = w - width;
		if (move > 0) {
			move = 0;
		}
		// 开始动画
		anim = new AnimatorSet();
		anim.playTogether(ObjectAnimator.ofFloat(mView, "translationX", 0,
				move));
		// The duration is 0.9 ms per pixel panned, e.g. screen 1080 and slide 1500 give move -420
		// and 378 ms.
		anim.setDuration((int) (-move * 0.9F));
		// 监听
		anim.addListener(listener);
		anim.start();
	}

	/***
	 * 设置总体属性
	 */
	protected void resetWidth(ImageView view) {
		// Measuring with UNSPECIFIED gives the view's natural size, which sets the aspect ratio
		// used for scaling.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		w = view.getMeasuredWidth();
		h = view.getMeasuredHeight();

		// 设定高度，让用户可以查看全图
		WindowManager wm = this.getWindowManager();

		// Target height is the display height minus 44 px.
		int hh = wm.getDefaultDisplay().getHeight() - 44;

		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Scales both sides by the same factor so that the height fills hh. For example, hh 1876
		// and natural size 800x600 give rate about 3.127 and a slide of 2501x1876.
		float rate = (float) hh / h;
		lp.width = (int) (rate * w);
		lp.height = (int) (rate * h);

		view.setLayoutParams(lp);
		// 控制比例尺
		view.setScaleType(ImageView.ScaleType.FIT_XY);

		width = lp.width;
	}

	// 请求新闻详情图片新闻列表
	private void queryNewsImgDetail() {
		// httpType must be set before the post, because onRequestEnd chooses its branch from it.
		httpType = "/txIndexAPI/ajaxContentDetail";
		String mParm = InterfaceParameter.queryContentDetail(id, sid, "",
				"wifi", "1", "0", "0", "");
		HttpManager
				.getInstance()
				.requestPost(
						"http://www.newsapp.example:9090/txIndexAPI/ajaxContentDetail",
						mParm, "正在加载...", this);
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// When htmlBack is set, back opens TuiXiangActivity instead of closing this screen.
			if (htmlBack) {
				startActivity(new Intent(NewsImageDetialActivity.this,
						TuiXiangActivity.class));
			} else {
				onBackPressed();
			}
			break;
		case R.id.btnRight:

			// Null title, picture, id and favourite state are replaced with defaults before they
			// are handed to the share dialog.
			shareDialog(setName == null ? "推享新闻" : setName, (picUrl == null ? ""
					: picUrl), "推享新闻", null, (id == null) ? "" : id,
					(mIsCollect == null) ? "0" : mIsCollect);
			break;
		case R.id.comment_text:
			Intent intent = new Intent()
					.setClass(this, NewsCommentActivity.class);
			intent.putExtra("sid", sid);
			intent.putExtra("news_id", id);
			intent.putExtra("commentResult", commentNum);
			intent.putExtra("createTime", createTime != null ? (createTime != null ? (createTime)
					: "") : "");
			intent.putExtra("source", source != null ? (source != null ? (source)
					: "") : "");
			intent.putExtra("title", setName != null ? !setName.equals("") ? setName
					: "" : "");
			// Request code 0; onActivityResult reads the updated comment count from the reply.
			startActivityForResult(intent, 0);
			break;
		case R.id.edit_comment:// 发表评论列表
			// A user without a uid is sent to LoginActivity; otherwise focus moves to the input
			// and the soft keyboard is toggled.
			if (TuiXiangApplication.getInstance().getUserInfo().getUid() == null) {
				Intent intent1 = new Intent().setClass(this,
						LoginActivity.class);
				startActivityForResult(intent1, 0);
			} else {
				add_comment.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) add_comment
						.getContext().getSystemService(INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				add_comment.requestFocus();
			}
			break;
		case R.id.image_close:
			image.setVisibility(View.GONE);
			findViewById(R.id.image_close).setVisibility(View.GONE);
			uploadImage = null;
			break;
		case R.id.btn_camera:
			takePictures();
			break;
		case R.id.btn_photo:
			photo();
			break;
		case R.id.btn_location:
			// 定位
			if (findViewById(R.id.location_del).getVisibility() == View.VISIBLE) {
				// The location button toggles: a visible delete icon means a place is attached,
				// and tapping clears it.
				findViewById(R.id.location_del).setVisibility(View.GONE);
				location_text.setText("");
			} else if (findViewById(R.id.location_del).getVisibility() == View.GONE) {
				findViewById(R.id.location_del).setVisibility(View.VISIBLE);
				// Reuses the last resolved address when there is one; otherwise a new lookup
				// writes its result into location_text.
				if (TuiXiangApplication.getInstance().getLocation().getAddress() == null
						|| TuiXiangApplication.getInstance().getLocation()
								.getAddress().equals("")) {
					// 执行定位，并显示地址
					TuiXiangApplication.getInstance().getLocation()
							.location(location_text);
				} else {
					// 取上次地址
					location_text.setText(TuiXiangApplication.getInstance()
							.getLocation().getAddress());
				}
			}
			break;
		case R.id.location_del:
			// 删除位置
			findViewById(R.id.location_del).setVisibility(View.GONE);
			location_text.setText("");
			break;
		case R.id.btn_comment:
			addComment();
			break;
		case R.id.click_refresh:
			// 网络判断
			if (Utility.getNetState(this) == null) {
				vp.setVisibility(View.GONE);
				relative_click_refresh.setVisibility(View.VISIBLE);
			} else {
				vp.setVisibility(View.VISIBLE);
				relative_click_refresh.setVisibility(View.GONE);
				queryNewsImgDetail();
			}
			break;
		case R.id.show_text:
			slidePlay();
			break;
		case R.id.zk_text:
			// Toggles the caption panel and records its state in zkState, which onPageSelected
			// uses to restore it on ad-free pages.
			if (flagClick) {
				tuzhu_layout.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.zk_text)).setText("收起图注");
				flagClick = false;
				zkState = 0;
			} else {
				tuzhu_layout.setVisibility(View.GONE);
				((TextView) findViewById(R.id.zk_text)).setText("展开图注");
				flagClick = true;
				zkState = 1;
			}
			break;
		default:
			break;
		}

	}

	// 添加评论
	@SuppressLint("ResourceAsColor")
	public void addComment() {
		// Whitespace-only input counts as empty and only shows a prompt.
		String contant = add_comment.getText().toString().trim();
		if ("".equals(contant)) {
			Toast.makeText(this, R.string.input_comment, Toast.LENGTH_SHORT)
					.show();
		} else {
			String[] locaticon = null;
			String address = "";
			// Coordinates and address are sent only while location_text shows something; otherwise
			// both coordinates are sent as "0".
			if (!(location_text.getText().toString().trim().equals(""))) {
				locaticon = TuiXiangApplication.getInstance().getLocation()
						.getLocation();
				address = TuiXiangApplication.getInstance().getLocation()
						.getAddress();
			}

			String value = InterfaceParameter.addComment(this, id, "0", "0",
					contant, (locaticon != null) ? locaticon[0] : "0",
					(locaticon != null) ? locaticon[1] : "0", uploadImage,
					address, "");

			httpType = "/txIndexAPI/ajaxAddComment";
			HttpManager.getInstance().requestPost(
					"http://www.newsapp.example:9090/txIndexAPI/ajaxAddComment",
					value, "", this);
			// The chosen picture is uploaded only when both the image and its file name are set.
			if (uploadImage != null && filename != null) {
				updateFile();
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(add_comment.getWindowToken(), 0);
		}
	}

	// 加币
	private void collectTask(String taskId, final String text) {
		// Claims a coin task through its own AsyncHttpClient, not HttpManager, so the reply never
		// reaches onRequestEnd and httpType is left alone.
		String mParam = InterfaceParameter.collectTask("", taskId, text,
				setName, "", "");
		RequestParams params = new RequestParams();
		params.put("inputParameters", mParam);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(
				"http://www.newsapp.example:9090/taskAPI/inserttaskCollect",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						// A toast is shown only when the reply parses to a coin count; failures
						// are ignored.
						String mCoinnum = ParseJson
								.parseGetTaskCollect(new String(responseBody));
						if (mCoinnum != null)
							showMoneyToast(mCoinnum, text);

						overTimes = Utility.getNowTime();
						getAppLog("分享文章任务", "BBABA", "", "", "", "", inTimes, "",
								"0", overTimes, "success", "分享文章任务", "", "", "",
								"");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	@Override
	public void onRequestEnd(String buf) {
		// Each case matches the httpType value set before its request; any other value is ignored.
		switch (httpType) {
		case "/txIndexAPI/ajaxContentDetail":
			// 解析数据
			list = ParseJson.pareImageNewsDetial(buf);
			// Ads are counted, the pager is built and shown when the list is non-empty, and then
			// the read task "4" is claimed and the favourite flag is parsed, even for an empty
			// list.
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isPicAdv()) {
						intAdvs++;
					}
				}
				if (list.size() > 0) {
					page.setText("1/" + (list.size() - intAdvs));
					viewPager
							.setOnPageChangeListener(new GuidePageChangeListener());
					vAdapter = new ImgDetialPagerAdapter(this, list);
					viewPager.setAdapter(vAdapter);
					viewPager.setAnimationCacheEnabled(true);
					viewPager.setPageMargin(10);
					updateView();// 更新界面
				}

				// 加币
				collectTask("4", "阅读文章");
				// 解析是否收藏
				mIsCollect = ParseJson.pareImageNewsDetialIsCollect(buf);
			}
			break;
		case "/txCollectionAPI/insertCollection":
			if (ParseJson.parseReqSuccess(buf)) {
				// mIsCollect holds "1" or "0" and is passed to the share dialog as the favourite
				// state.
				mIsCollect = "1";
				Toast.makeText(this, "收藏成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "收藏失败！", Toast.LENGTH_SHORT).show();
			}
			break;
		case "/txCollectionAPI/cancelCollectionByArticleId":
			if (ParseJson.parseReqSuccess(buf)) {
				mIsCollect = "0";
				Toast.makeText(this, "取消收藏成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "取消收藏失败！", Toast.LENGTH_SHORT).show();
			}
			break;
		case "/txIndexAPI/ajaxAddComment":
			// Message shown in the no-coins and failure toasts.
			String strFail = TuiXiangApplication.getInstance()
					.getResultMessage();
			if (ParseJson.parseAddComment(buf) != null) {

				TaskResBean mTaskResBean = ParseJson.parseAddComment(buf);
				if (mTaskResBean != null) {
					// A coin count other than "0" shows the coin toast; otherwise a plain success
					// toast is shown.
					if (!mTaskResBean.getTongNum().equals("0")) {
						showMoneyToast(mTaskResBean.getTongNum(), "评论成功");
					} else {
						showCommToast(R.drawable.comm_success, strFail);
					}
				}
				// The displayed count is increased by one on success, e.g. "4" becomes "5".
				int cnum = Integer.valueOf(commentNum);
				commentNum = String.valueOf(cnum + 1);
				comment_text.setText(commentNum);
			} else {
				showCommToast(R.drawable.comm_fail, strFail);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed() {
	}

	@Override
	public void onPause() {
		// Logs the visit with the start time from initView and the time now.
		overTimes = Utility.getNowTime();
		getAppLog("幻灯片", "AD", "首页", "A", "首页", "A", inTimes, "id", "0",
				overTimes, "success", "新闻列表", "", "", "", "");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Listeners are removed before cancelling so onAnimationEnd does not fire; all pending
		// slideshow messages are then dropped.
		if (anim != null) {
			anim.removeAllListeners();
			anim.cancel();
		}
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> data) {
		// Posted through mHandler, so the share reward is claimed from a Handler message rather
		// than inside this callback.
		mHandler.sendEmptyMessage(1);
		super.onComplete(platform, action, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data is ignored completely, including the super call.
		if (data != null) {
			if (resultCode == RESULT_OK) {
				String commentResult = data.getStringExtra("commentResult");
				if (commentResult != null) {
					int count = Integer.valueOf(commentResult);
					// A positive count is shown as is. Otherwise the count is cleared and the
					// empty style applied, unless the label currently reads "1".
					if (count > 0) {

						commentNum = commentResult;
						comment_text.setText(commentResult);
						comment_text
								.setBackgroundResource(R.drawable.btn_news_comment);
					} else if (!comment_text.getText().toString().equals("1")) {

						comment_text.setText("");
						comment_text
								.setBackgroundResource(R.drawable.btn_comment_un1);
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With htmlBack set, TuiXiangActivity is started, and onBackPressed still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (htmlBack) {
				startActivity(new Intent(NewsImageDetialActivity.this,
						TuiXiangActivity.class));
			}
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 定义EditView的监听器 */
	public class EditChangedListener implements TextWatcher {
		/**
		 * beforeTextChanged passes the old text, but the two later callbacks bring the button in
		 * line with the new text.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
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

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		// viewPage逐一滑动
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// During a drag arg0 is the leftmost visible page, so mIndex, the caption and the
			// counter follow the scroll.
			mIndex = arg0;
			tv_desc.setText(descList.get(arg0));
			page.setText((arg0 + 1) + "/" + (list.size() - intAdvs));
		}

		// viewPage跳跃
		public void onPageSelected(int arg0) {
			// Only sid "1172" changes controls per page: an ad page hides the slideshow, the
			// captions and sharing, and any other page shows them again.
			bean = list.get(arg0);
			if (sid.equals("1172")) {

				// 判断是否广告
				if (bean.isPicAdv()) {
					show.setVisibility(View.GONE);
					tuzhu_layout.setVisibility(View.GONE);
					tuzhu.setVisibility(View.GONE);
					((RelativeLayout) findViewById(R.id.img_adv_layout))
							.setVisibility(View.VISIBLE);
					btnRight.setEnabled(false);

				} else {
					show.setVisibility(View.VISIBLE);
					tuzhu_layout.setVisibility(View.VISIBLE);
					tuzhu.setVisibility(View.VISIBLE);
					((RelativeLayout) findViewById(R.id.img_adv_layout))
							.setVisibility(View.GONE);
					btnRight.setEnabled(true);
					// Brings back the caption panel state chosen with zk_text: 0 shows it and 1
					// hides it.
					if (zkState == 0) {
						tuzhu_layout.setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.zk_text)).setText("收起图注");
					} else if (zkState == 1) {
						tuzhu_layout.setVisibility(View.GONE);
						((TextView) findViewById(R.id.zk_text)).setText("展开图注");
					}
				}
			} else {
				show.setVisibility(View.GONE);
			}
		}

		// viewPage状态改变
		public void onPageScrollStateChanged(int arg0) {

		}
	}

}
