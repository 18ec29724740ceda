/*
 * Shows a title and a square QR code whose side is one third of the screen width; the code encodes
 * a fixed download-page address. The HttpCallBack methods only pass through to BaseActivity, and
 * nothing here starts a request.
 */
package com.zaldavan.promotiontool.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.tools.QRUtils;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;

/**
 * 关于推享界面
 */
public class AboutTuiXiangActivity extends BaseActivity implements HttpCallBack{
	private ImageView qr_show;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.settings_abouttuixiang); 
		initView();
		initTwoDimension();
	}
	private void initView(){
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.about_tuixiang);
	}
	@SuppressLint("ShowToast")
	private void initTwoDimension(){
		qr_show = ((ImageView) findViewById(R.id.qr_show));
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int boxWidth = outMetrics.widthPixels;
		// A screen 1080 px wide gives a 360 px box. The view's width and height are both set to
		// this value, and the bitmap is requested at the same size.
		boxWidth = boxWidth/3;
		ViewGroup.LayoutParams layoutParams = qr_show.getLayoutParams();
		layoutParams.width = boxWidth;
		layoutParams.height = boxWidth;
		qr_show.setLayoutParams(layoutParams);
		
		// Any exception during encoding is caught here. The image stays empty and a short toast
		// reports that the QR code could not be made.
		try {
			String twoDImg = "http://www.sharetool.example:9090/downTxApp.jsp";
			
			Bitmap bitmap = QRUtils.encodeToQRWidth(twoDImg, boxWidth);
			qr_show.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "生成二维码失败", Toast.LENGTH_SHORT).show();
		}
	}
	public void onViewClick(View v) {
		// Only the back button is handled; clicks on any other view id are ignored.
		switch (v.getId()) {
		case R.id.back:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestEnd(String buf) {
		super.onRequestEnd(buf);
	}

	@Override
	public void onRequestFailed() {
		super.onRequestFailed();
	}

}
