package com.zaldavan.promotiontool.view.viewpage.SliderTypes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavan.promotiontool.tools.AsyncImageLoader;

/**
 * A slide showing its image across the whole slide and its description on a dark bar along the
 * bottom edge (tagged "description", which DescriptionAnimation moves).
 */
public class TextSliderView extends BaseSliderView {

	public TextSliderView(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		RelativeLayout layout = new RelativeLayout(mContext);
		ImageView image = new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		layout.addView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		AsyncImageLoader.getInstance().displayImage(mUrl, image);
		TextView text = new TextView(mContext);
		text.setTag("description");
		text.setText(mDescription);
		text.setTextColor(0xffffffff);
		text.setTextSize(14);
		text.setSingleLine();
		text.setEllipsize(TextUtils.TruncateAt.END);
		text.setBackgroundColor(0x77000000);
		int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad * 8, pad);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(text, lp);
		return layout;
	}
}
