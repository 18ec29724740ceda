/*
 * Feeds a looping slideshow. getCount reports Integer.MAX_VALUE whenever there is at least one
 * slide, and getView folds that large position back onto the real list with a modulo, so scrolling
 * never reaches an end. getSize gives the real number of slides, which the folding needs. getItem
 * does no folding itself and expects a position that is already inside the list.
 */
package com.zaldavan.promotiontool.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;

import java.util.ArrayList;

public class NewsSlidesAdapter extends BaseAdapter {

    private ArrayList<NewsEntity> slidesList = null;
    private Context mContext;

    public NewsSlidesAdapter() {
    }

    public NewsSlidesAdapter(Context context, ArrayList<NewsEntity> slidesList) {
        this.mContext = context;
        this.slidesList = slidesList;
    }

    @Override
    public int getCount() {
        // Reporting zero rows for an empty list keeps getView from running with a size of 0 in the
        // modulo.
        return  slidesList==null||slidesList.isEmpty()?0:Integer.MAX_VALUE;
    }

    @Override
    public NewsEntity getItem(int position) {
        return slidesList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSlidesList(ArrayList<NewsEntity> slidesList) {
        // Does not redraw; the caller must call notifyDataSetChanged.
        this.slidesList = slidesList;
    }

    public int getSize(){
        return  slidesList==null?0:slidesList.size();
    }

    @Override
    public View getView(int rawPosition, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = ((LayoutInflater) parent.getContext()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.news_slides_item, null);
            mHolder.img_newpic = (ImageView) convertView
                    .findViewById(R.id.img_newpic);

            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // A negative position is moved up by one list length and then reduced modulo the size.
        // With 3 slides, position 7 maps to slide 1 and -1 maps to slide 2.
        final int position=rawPosition<0?rawPosition+getSize():rawPosition;
        int modPosition= position % getSize();
        final NewsEntity item = getItem(modPosition);

        // An empty picture clears the image, so a recycled row does not keep the previous slide's
        // picture.
        if (!item.getPic().equals("")) {
            AsyncImageLoader.getInstance().displayImage(item.getPic(), mHolder.img_newpic);
        } else {
            mHolder.img_newpic.setImageDrawable(null);
        }

        return convertView;
    }
    class ViewHolder {
        ImageView img_newpic;
    }
}
