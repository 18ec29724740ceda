/*
 * Asks for a picture captcha before posting a comment whose fields arrive as intent extras. The
 * captcha image is loaded from a URL carrying the time and the encoded uid, and tapping the image
 * loads a new one. Submitting a non-empty code posts the comment with the stored fields. On result
 * code "0" the activity returns the awarded tongNum and the comment count plus one to its caller
 * and finishes. Code "4" clears the input and loads a new captcha, while codes "3" and "5" only
 * show the server message.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.TaskResBean;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

/**
 * 图片验证码处理
 */
public class CommentPicActivty extends BaseActivity{
	EditText	authCode_txt;
	ImageView authCode_pic;
	String picCodeUrl,mUid;
	/**
	 * commentResult is replaced by the extra in initView and must then hold a decimal integer,
	 * since a successful post parses it.
	 */
	String touserId,parentId,newsId,contant,uploadImage,lat, lng,address,commentResult="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_comment);
		MobclickAgent.onEvent(this,"ACAGA");
		initView();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		touserId = bundle.getString("touserId");
		parentId = bundle.getString("parentId");
		newsId = bundle.getString("newsId");
		contant = bundle.getString("contant");
		uploadImage = bundle.getString("uploadImage");
		lat = bundle.getString("lat");
		lng = bundle.getString("lng");
		address = bundle.getString("address");
		commentResult = bundle.getString("commentResult");
		
		TextView mLayoutBtn=(TextView)findViewById(R.id.layout_titles);
		mLayoutBtn.setText("关闭");
		findViewById(R.id.back).setVisibility(View.GONE);
		TextView mTextTitle=(TextView)findViewById(R.id.title_text);
		mTextTitle.setVisibility(View.VISIBLE);
		mTextTitle.setText("验证码");
		
		authCode_txt=(EditText) findViewById(R.id.authCode_txt);
		authCode_pic=(ImageView) findViewById(R.id.authCode_pic);
		// The uid is URL-encoded so it can sit in the query string of the captcha URL.
		mUid = URLEncoder.encode(TuiXiangApplication.getInstance().getUserInfo().getUid());
		// The millisecond timestamp makes each captcha URL distinct, so every load requests a new
		// image.
		picCodeUrl = "http://www.server.example:9090/randomAPI/rand?t="+Utility.getNowMillis()+"&uid="+mUid;
		AsyncImageLoader.getInstance().displayImage(picCodeUrl, authCode_pic);
	}
	public void onViewClick(View v){
		switch (v.getId()) {
		case R.id.layout_titles:
			onBackPressed();
			break;
		case R.id.authCode_pic:
			picCodeUrl = "http://www.server.example:9090/randomAPI/rand?t="+Utility.getNowMillis()+"&uid="+mUid;
			AsyncImageLoader.getInstance().displayImage(picCodeUrl, authCode_pic);
			break;
		case R.id.btn_authCode: //验证码
			String mTxtCode=authCode_txt.getText().toString().trim();
			// Because the text is trimmed, spaces alone count as empty. The hint then shows for
			// 5000 ms and no request is sent.
			if(mTxtCode.equals("") || mTxtCode==null){
				((TextView)findViewById(R.id.authCode_hint)).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.authCode_hint)).setText("请输入正确的图片验证码!");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.authCode_hint).setVisibility(View.INVISIBLE);
					}
				}, 5000);
				return;
			}
			
			addComment(mTxtCode);
			break;
		}
	}
	public void  addComment(String mTxtCode){
		// Sends the fields received in the intent, with the typed captcha code as the last
		// argument.
		String values = InterfaceParameter.addComment(CommentPicActivty.this,newsId,touserId,parentId,
				contant,lng,lat,uploadImage,address,mTxtCode);
		httpType  = "/txIndexAPI/ajaxAddComment";
		HttpManager.getInstance().requestPost("http://www.server.example:9090" + httpType, values,"正在发送...",this);
	}
	
	@Override
	public void onRequestEnd(String buf) {
		switch (httpType) {
		case "/txIndexAPI/ajaxAddComment"://发表评论
			if (ParseJson.parseAddComment(buf) != null) {
				TaskResBean mTaskResBean = ParseJson.parseAddComment(buf);
				String strFail = TuiXiangApplication.getInstance().getResultMessage();
				// The result code is read from the application object rather than the parsed bean.
				// The four checks are separate ifs, but a code can equal only one of the strings.
				if(TuiXiangApplication.getInstance().getResultCode().equals("0")) {
					// For example, a passed count of "5" is returned as "6".
					String commentResultCount = String.valueOf(Integer.valueOf(commentResult)+1);
					Intent intent= new Intent();
					intent.putExtra("tongNum", mTaskResBean.getTongNum());
					intent.putExtra("commentResultCount",commentResultCount);
					// The caller receives result code 1001 along with the tongNum and the new
					// count.
					setResult(1001, intent);
					Toast.makeText(this, strFail, Toast.LENGTH_SHORT).show();
					finish();
				}if(TuiXiangApplication.getInstance().getResultCode().equals("3")){
					Toast.makeText(this, strFail, Toast.LENGTH_SHORT).show();
				}if(TuiXiangApplication.getInstance().getResultCode().equals("4")){
					Toast.makeText(this, strFail, Toast.LENGTH_SHORT).show();
					// A rejected code clears the input and loads a fresh captcha, so the next try
					// uses a new image.
					authCode_txt.setText("");
					picCodeUrl = "http://www.server.example:9090/randomAPI/rand?t="+Utility.getNowMillis()+"&uid="+mUid;
					AsyncImageLoader.getInstance().displayImage(picCodeUrl, authCode_pic);
				}if(TuiXiangApplication.getInstance().getResultCode().equals("5")){
					Toast.makeText(this, strFail, Toast.LENGTH_SHORT).show();
				}
			}
			
		}
	}

	@Override
	public void onRequestFailed() {
	}

}
