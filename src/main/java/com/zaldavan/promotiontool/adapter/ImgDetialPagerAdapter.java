/*
 * Builds one ImageView per photo up front in the constructor, starts loading each image through
 * AsyncImageLoader, and hands these same views to the ViewPager as pages. instantiateItem adds the
 * prebuilt view to the container and destroyItem removes it again, so a page is reattached rather
 * than rebuilt. The page count is fixed by the list given to the constructor.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldavan.promotiontool.bean.NewsPhotosBean;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片新闻详情的翻页适配器，每张图片(含图片广告)一页
 */
public class ImgDetialPagerAdapter extends PagerAdapter {
	private List<ImageView> imageViewList = new ArrayList<ImageView>();

	public ImgDetialPagerAdapter(final Context context, List<NewsPhotosBean> list) {
		for (int i = 0; i < list.size(); i++) {
			final NewsPhotosBean bean = list.get(i);
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			AsyncImageLoader.getInstance().displayImage(bean.getImgurl(), imageView);
			// Only advert pictures get a click listener; the click opens the advert link through
			// an ACTION_VIEW intent.
			if (bean.isPicAdv()) {
				// 点击广告图打开广告链接
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getAdvLink()));
						context.startActivity(intent);
					}
				});
			}
			imageViewList.add(imageView);
		}
	}

	/**
	 * Returns the live list, so changes made through it alter the pages this adapter reports.
	 */
	public List<ImageView> getImageViewList() {
		return imageViewList;
	}

	@Override
	public int getCount() {
		return imageViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = imageViewList.get(position);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
