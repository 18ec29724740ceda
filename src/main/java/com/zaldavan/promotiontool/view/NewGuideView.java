/*
 * Shows a dialog as soon as it is built: it cannot be cancelled, fills the screen and uses the
 * guide layout as its content. It keeps that layout's image view so that setGuideView can change
 * the picture shown.
 */
package com.zaldavan.promotiontool.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaldavan.promotiontool.R;

public class NewGuideView {
	ImageView guide_image;
	public NewGuideView(Context context) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is replaced. Showing it first runs the
		// dialog's own setup, which would otherwise put its default layout over the custom view.
		dialog.show();
		dialog.setCancelable(false);// 在dialog弹出后 按返回键及外围是否消失
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// /// 此处加载自定义好的xml文件
		View view = LayoutInflater.from(context).inflate(
				R.layout.new_guide_layout, null);
		// guide_image stays bound to the inflated view, so later setGuideView calls change the
		// image inside the dialog that is already showing.
		guide_image = (ImageView) view.findViewById(R.id.guide_image);
		dialog.getWindow().setContentView(view);
	}

	public void setGuideView(int resourceId, View view) {
		guide_image.setImageResource(resourceId);

	}
	
	public void onViewClick(View view) {
		int id = view.getId();
		
	}
	
	
}
