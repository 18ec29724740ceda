/*
 * Shows a preview of one background choice and, on confirm, hands its thumbnail URL to the profile
 * editor and closes both the selection list and this preview. The bean and the list activity
 * arrive through static fields that the caller sets before starting this screen, since initView
 * reads the bean at once.
 */
package com.zaldavan.promotiontool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.SelectPersonalBgBean;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.umeng.analytics.MobclickAgent;

public class PreviewBgActivity extends BaseActivity{
	private TextView preview_name;
	private TextView preview_remark;
	private ImageView preview_img;
	/**
	 * Must be set before onCreate; its image, name and remark fill the preview.
	 */
	public static SelectPersonalBgBean mPreviewBean;
	public static SelectPersonalBgActivity mSelectPersonalBgActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_bg);
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText("选择背景");
		preview_img = (ImageView) findViewById(R.id.preview_img);
		AsyncImageLoader.getInstance().displayImage(mPreviewBean.getImg(), preview_img);
		preview_name = (TextView) findViewById(R.id.preview_name);
		preview_name.setText(mPreviewBean.getName());
		preview_remark = (TextView) findViewById(R.id.preview_remark);
		preview_remark.setText(mPreviewBean.getRemark());
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.preview_comfig:
			//点击选择页面的底部“确认”按钮次数
			MobclickAgent.onEvent(PreviewBgActivity.this, "CAEB");
			// The thumbnail, not the full image shown here, is what the profile editor receives.
			EditPersonalActivity.pageImageUrl = mPreviewBean.getThumbnail();
			mSelectPersonalBgActivity.finish();
			this.finish();
			break;
		default:
			break;
		}
		
	}
}
