/*
 * Feedback entry screen that sends the user's text, contact details and an optional picked image
 * to the feedback API. onCreate asks the server how many feedbacks the user has sent today.
 * commentFeedback validates the input and enforces a 10-second gap since the last successful
 * submission. It then posts directly, or, once the daily count is above 2, swaps the form for an
 * image captcha panel whose button leads to codebtn. The shared httpType field records which
 * request was sent last, so onRequestEnd can parse the response for that request.
 */
package com.zaldavan.promotiontool.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.tools.BPUtil;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：意见反馈输入界面
 *
 */
public class FeedBackConetentActivity extends BaseActivity implements HttpCallBack {
	private EditText edit_feedback;
	private EditText edit_contant;
	private TextView title;
	private TextView btn_back;
	/**
	 * Daily feedback count as returned by the server; null until the DayAddFeedBackNum response
	 * arrives, and while null or empty the captcha step is skipped.
	 */
	private String addFeedBackNum;
	private ImageView btn_feedback;
	/** 用户选择的图片 */
	private ImageView image;
	/** 反馈意见生成验证码图片 */
	private ImageView feedback_imgCode;
	private EditText feedback_imgCheck_edt;
	private LinearLayout feedback_imgCheck_layout;
	private TextView feedback_check_note;
	private TextView title_edit;
	private Bitmap bmap;
	private BPUtil bpUtil;
	/** 输入的整个页面 */
	private RelativeLayout root_view;
	boolean isRepeated = true;
	/** 生成图片验证码时函数传值 */
	String strContent;
	/**
	 * Trimmed contact text captured by commentFeedback and later handed to codebtn from the
	 * captcha button.
	 */
	String contant;
	/** 用户输入的验证码 */
	private String picContent;
	/** 内存中随机生成验证码 */
	private String captchaCode;
	private FindPassWordActivity.TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_content);
		MobclickAgent.onEvent(this, "CIA");
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initView();
		getDayAddFeekbackNum();
	}

	/**
	 * 获取用户一天已提交反馈的次数
	 */
	private void getDayAddFeekbackNum() {
		// Set before the request so onRequestEnd takes the count-parsing branch when the response
		// comes back.
		this.httpType = "/txUserAPI/DayAddFeedBackNum";
		String value = InterfaceParameter.addFeedbackNum();
		HttpManager.getInstance().requestPost("http://api.promotion.example:9090" + httpType, value, "正在加载...", this);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.feedback);
		image = (ImageView) findViewById(R.id.image);
		btn_feedback = (ImageView) findViewById(R.id.btn_feedback);
		btn_feedback.setBackgroundResource(R.drawable.feedback_t);
		// The submit button starts disabled and is enabled only by text changes seen in
		// CommentChangedListener.
		btn_feedback.setEnabled(false);
		btn_back = (TextView) findViewById(R.id.back);
		edit_feedback = (EditText) findViewById(R.id.edit_feedback);
		edit_contant = (EditText) findViewById(R.id.edit_contant);

		// Both fields share the same listener type, so the button state follows whichever field
		// was edited last; emptying the contact field disables submit even when feedback text is
		// present.
		edit_feedback.addTextChangedListener(new EditChangedListener());
		edit_contant.addTextChangedListener(new EditChangedListener());
		edit_feedback.setFocusable(true);
		edit_feedback.setFocusableInTouchMode(true);
		edit_feedback.requestFocus();
		edit_feedback.findFocus();

		root_view = (RelativeLayout) findViewById(R.id.root_view);
		
		feedback_imgCode = (ImageView) findViewById(R.id.feedback_imgCode);
		feedback_imgCheck_layout = (LinearLayout) findViewById(R.id.feedback_imgCheck_layout);
		feedback_imgCheck_edt = (EditText) findViewById(R.id.feedback_imgCheck_edt);
		feedback_check_note = (TextView) findViewById(R.id.feedback_check_note);
		title_edit = (TextView) findViewById(R.id.title_edit);
		title_edit.setVisibility(View.GONE);
		bpUtil = new BPUtil();
		// 设置一张图片
		feedback_imgCode.setImageBitmap(BPUtil.getInstance().createBitmap());

		// 赋值联系方式
		edit_contant.setText(SharedPrefsUtils.getValue(this, "CONTANT_TEL", ""));
	}

	/**
	 * click home top options
	 */
	public void onViewClick(View v) {
		// Handles clicks for the form and the captcha panel; the title_edit case restores the form
		// from the captcha panel.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.title_edit:
			title.setText(R.string.feedback);
			// 清空上次输入内容
			feedback_imgCheck_edt.setText("");
			feedback_imgCheck_layout.setVisibility(View.GONE);
			root_view.setVisibility(View.VISIBLE);
			title_edit.setVisibility(View.GONE);
			btn_back.setVisibility(View.VISIBLE);
			break;
		case R.id.delete:
			image.setVisibility(View.GONE);
			// With uploadImage null, commentFeedback skips updateFile and sends no image.
			uploadImage = null;
			break;
		case R.id.add_image:
			MobclickAgent.onEvent(this, "CIAC");
			ShowPickDialog("添加图片...");
			break;
		case R.id.btn_feedback:
			MobclickAgent.onEvent(this, "CIAD");
			commentFeedback();
			break;
		case R.id.btn_imgCheck:
			// An empty captcha input is rejected here, so codebtn only runs with some text typed
			// in.
			if ("".equals(feedback_imgCheck_edt.getText().toString().trim())) {
				Toast.makeText(FeedBackConetentActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
				feedback_check_note.setVisibility(View.INVISIBLE);
			} else {
				// Passes the text and contact captured by the last commentFeedback call, not the
				// current field contents.
				codebtn(strContent, contant);
			}

			break;
		}
	}

	@Override
	protected void setDrawable(Drawable drawable) {
		// A null drawable leaves the preview image unchanged and hidden if it was hidden.
		if (drawable != null) {
			image.setImageDrawable(drawable);
			image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据输入内容切换提交按钮是否可点击
	 * 
	 * @param s
	 */
	@SuppressLint("ResourceAsColor")
	public void CommentChangedListener(CharSequence s) {
		// Any non-empty text, even one space, enables the button; trimming only happens in
		// commentFeedback.
		if (s.length() > 0) {
			btn_feedback.setEnabled(true);
			btn_feedback.setBackgroundResource(R.drawable.feedback_t_f);
		} else {
			btn_feedback.setEnabled(false);
			btn_feedback.setBackgroundResource(R.drawable.feedback_t);
		}

	}

	/**
	 * 意见反馈提交按钮
	 */
	public void commentFeedback() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		strContent = ((EditText) findViewById(R.id.edit_feedback)).getText().toString().trim();
		contant = ((EditText) findViewById(R.id.edit_contant)).getText().toString().trim();
		// The file upload is started before validation, so it runs even when the checks below then
		// reject the submission.
		if (uploadImage != null && filename != null) {
			updateFile();
		}
		if ("".equals(strContent)) {
			Toast.makeText(FeedBackConetentActivity.this, "请输入反馈意见！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(contant)) {
			Toast.makeText(FeedBackConetentActivity.this, "请输入联系方式！", Toast.LENGTH_SHORT).show();
		} else if (!Utility.isMobile(contant) && !Utility.isPhone(contant) && !Utility.isEmail(contant)) {
			Toast.makeText(FeedBackConetentActivity.this, "您输入的联系方式格式不正确，请重新输入！", Toast.LENGTH_SHORT).show();
		} else {
			// 获取用户上次提交反馈的时间
			String temp = SharedPrefsUtils.getValue(this, "FEEDBACK_TIME", "");
			// No stored time means no successful submission has been recorded yet, so both the
			// interval check and the captcha step are skipped.
			if (temp != null && !temp.equals("")) {
				long nowTime = System.currentTimeMillis();
				// 发送两次反馈意见的最短间隔为10秒
				if (nowTime - Long.parseLong(temp) < 1000 * 10) {
					Toast.makeText(FeedBackConetentActivity.this, "您提交的内容速度过快，请稍后再提交！", Toast.LENGTH_SHORT).show();
				} else if (!TextUtils.isEmpty(addFeedBackNum) && Integer.parseInt(addFeedBackNum) > 2) {
					root_view.setVisibility(View.GONE);
					feedback_imgCheck_layout.setVisibility(View.VISIBLE);
					title.setText(R.string.identifying_code);
					feedback_check_note.setVisibility(View.INVISIBLE);
					title_edit.setVisibility(View.VISIBLE);
					btn_back.setVisibility(View.INVISIBLE);
					// 清空上次输入内容
					feedback_imgCheck_edt.setText("");
				} else {
					this.httpType = "/txUserAPI/addFeedBack";
					String value = InterfaceParameter.addFeedback(strContent, contant, uploadImage);
					HttpManager.getInstance().requestPost("http://api.promotion.example:9090" + httpType, value, "正在加载...", this);
					// Stores the contact so initView can prefill it next time.
					SharedPrefsUtils.putValue(FeedBackConetentActivity.this, "CONTANT_TEL", contant);
				}
			} else {
				this.httpType = "/txUserAPI/addFeedBack";
				String value = InterfaceParameter.addFeedback(strContent, contant, uploadImage);
				HttpManager.getInstance().requestPost("http://api.promotion.example:9090" + httpType, value, "正在加载...", this);
				SharedPrefsUtils.putValue(FeedBackConetentActivity.this, "CONTANT_TEL", contant);
			}

		}
	}

	/**
	 * 接入被加载完成时回调获取到的值
	 */
	@Override
	public void onRequestEnd(String buf) {
		// Dispatches on the last request type, since both requests report through this one
		// callback.
		switch (httpType) {
		case "/txUserAPI/DayAddFeedBackNum":// 一天已添加反馈意见的次数
			addFeedBackNum = ParseJson.parseDayFeedBackNum(buf);
			break;
		case "/txUserAPI/addFeedBack":
			String resultCode = ParseJson.parseFeekBackContent(buf);
			// Only code "0" records FEEDBACK_TIME, which is what the 10-second check in
			// commentFeedback reads; every branch closes the screen.
			if (resultCode.equals("0")) {
				Toast.makeText(FeedBackConetentActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
				SharedPrefsUtils.putValue(FeedBackConetentActivity.this, "FEEDBACK_TIME",
						System.currentTimeMillis() + "");
				finish();
			} else if (resultCode.equals("2")) {
				Toast.makeText(FeedBackConetentActivity.this, "您提交的内容过于频繁，请稍后再提交！", Toast.LENGTH_SHORT).show();
				finish();
			} else if (resultCode.equals("1")) {
				Toast.makeText(FeedBackConetentActivity.this, "您提交的反馈内容可能为空，请检查输入内容！", Toast.LENGTH_SHORT).show();
				finish();
			} else if (resultCode.equals("3")) {
				Toast.makeText(FeedBackConetentActivity.this, "您提交的内容速度过快，请稍后再提交！", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(FeedBackConetentActivity.this, "提交失败，请检查输入内容并尝试重新提交！", Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		default:
			break;
		}

	}

	/***
	 * 提交失败时回调
	 */
	@Override
	public void onRequestFailed() {
		// Shown for either request; after a failed count request addFeedBackNum stays null and the
		// captcha step is skipped.
		Toast.makeText(FeedBackConetentActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
	}

	/** 刷新验证码图片并清空输入 */
	public void coderefresh(View v) {
		// The new image comes from the same BPUtil instance whose getCode codebtn checks against.
		feedback_imgCode.setImageBitmap(BPUtil.getInstance().createBitmap());
		((EditText) findViewById(R.id.feedback_imgCheck_edt)).setText("");
	}

	/**
	 * Checks the typed captcha against BPUtil's current code and, on a match, posts the feedback.
	 */
	public void codebtn(String strContent, String contant) {

		picContent = ((EditText) findViewById(R.id.feedback_imgCheck_edt)).getText().toString().trim();
		Log.i("tag", "ww==" + picContent);
		// Compared ignoring case, so input "ab3d" matches a code "AB3D".
		captchaCode = BPUtil.getInstance().getCode();
		if (TextUtils.isEmpty(captchaCode)) {
			Toast.makeText(FeedBackConetentActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
			feedback_check_note.setVisibility(View.INVISIBLE);
		} else if (captchaCode.equalsIgnoreCase(picContent)) {
			feedback_check_note.setVisibility(View.INVISIBLE);
			FeedBackConetentActivity.this.httpType = "/txUserAPI/addFeedBack";
			String value = InterfaceParameter.addFeedback(strContent, contant, uploadImage);
			HttpManager.getInstance().requestPost("http://api.promotion.example:9090" + httpType, value, "正在加载...", FeedBackConetentActivity.this);
			SharedPrefsUtils.putValue(FeedBackConetentActivity.this, "CONTANT_TEL", contant);
		} else {
			Toast.makeText(FeedBackConetentActivity.this, "图片验证码不正确", Toast.LENGTH_SHORT).show();
			// A wrong code keeps the captcha panel open and shows the inline note.
			feedback_check_note.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 自定义文本监听器
	 */
	public class EditChangedListener implements TextWatcher {
		/**
		 * All three callbacks update the button; afterTextChanged runs last with the final text,
		 * so its call decides the resulting state.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			CommentChangedListener(s);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			CommentChangedListener(s);
		}

		@Override
		public void afterTextChanged(Editable s) {
			CommentChangedListener(s);
		}
	}

}
