/*
 * Binds DuanziItem entries into list rows that show text, either a static picture or an animated
 * GIF, and praise, hate and comment counters. It also turns taps on those counters into calls on
 * the owning NewsPictureFragment. getView inflates a row once and then reuses it through a
 * ViewHolder kept in the row's tag. A URL containing "gif" is shown by loading a local HTML page
 * in a WebView and passing the URL to it once the page finishes; any other picture goes to
 * AsyncImageLoader. The shared onClickListener reads the item back from the tapped view's tag, so
 * getView must tag each clickable view before it can be clicked. A vote changes the item in place,
 * redraws the list, hands the item to NewsDuanZiAction and reports the vote to the fragment.
 */
package com.zaldavan.promotiontool.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.action.NewsDuanZiAction;
import com.zaldavan.promotiontool.bean.DuanziItem;
import com.zaldavan.promotiontool.fragment.NewsPictureFragment;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;

import java.util.ArrayList;

/**
 * JavaScript is switched on for the GIF WebView in getView, so the lint warning about it is
 * suppressed for the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewsPictureAdapter extends NewsBaseAdapter {

    /**
     * Held by reference rather than copied, so the changes onClickListener makes to its items show
     * on the next redraw.
     */
    private ArrayList<DuanziItem> newsList;
    /**
     * Supplies resources and receives callbacks; it is null when either of the other constructors
     * is used.
     */
    private NewsPictureFragment fragment;

    public NewsPictureAdapter(NewsPictureFragment fragment,ArrayList<DuanziItem> newsList) {
        this.fragment=fragment;
        this.newsList = newsList;
    }
    /**
     * Without a fragment the rows still render, but the praise and hate icons are not set and taps
     * are ignored.
     */
    public NewsPictureAdapter(ArrayList<DuanziItem> newsList) {
        this.newsList = newsList;
    }

    public NewsPictureAdapter() {
    }

    public ArrayList<DuanziItem> getNewsList() {
        return newsList;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must trigger the redraw after swapping the
     * list.
     */
    public void setNewsList(ArrayList<DuanziItem> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public DuanziItem getItem(int position) {
        // Returns null for a null or empty list; otherwise an out-of-range position throws from
        // ArrayList.get.
        return newsList != null && newsList.size() != 0 ? newsList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // A new row looks up its child views once. A recycled row takes the holder from its tag,
        // so every view the holder names is reset below or it would keep the previous item's
        // state.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = ((LayoutInflater) parent.getContext()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.news_picture_item, null);
            mHolder.txt_content = (TextView) convertView
                    .findViewById(R.id.txt_content);
            mHolder.imgview = (ImageView) convertView
                    .findViewById(R.id.imgview);
            mHolder.gifview = (WebView) convertView
                    .findViewById(R.id.gifview);
            mHolder.txt_praise = (TextView) convertView
                    .findViewById(R.id.txt_praise);
            mHolder.txt_hate = (TextView) convertView
                    .findViewById(R.id.txt_hate);
            mHolder.txt_comment = (TextView) convertView
                    .findViewById(R.id.txt_comment);

            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final DuanziItem item = getItem(position);
        // With no picture, both image views are hidden so a recycled row shows no leftover
        // picture.
        if (item.getContentpic()!=null&&!item.getContentpic().equals("")) {
            // Any URL containing "gif" anywhere, such as ".../a.gif" or ".../gifs/b.jpg", takes
            // the WebView path instead of the image loader.
            if(item.getContentpic().contains("gif"))
            {
                mHolder.imgview.setVisibility(View.GONE);
                mHolder.gifview.setVisibility(View.VISIBLE);
                WebSettings wSet = mHolder.gifview.getSettings();
                wSet.setSaveFormData(true);
                wSet.setJavaScriptEnabled(true);
                wSet.setLoadWithOverviewMode(true);
                wSet.setUseWideViewPort(false);
                wSet.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                // LOAD_CACHE_ELSE_NETWORK uses a cached copy of the page when one exists and goes
                // to the network only otherwise.
                wSet.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
                wSet.setAllowFileAccess(true);
                wSet.setDomStorageEnabled(true);
                wSet.setDatabaseEnabled(true);
                // The local page loads first, and the picture URL is passed only from
                // onPageFinished, because the page's init function must exist before it can be
                // called.
                mHolder.gifview.loadUrl("file:///android_asset/gifwebview/index.html");
                mHolder.gifview.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        //load the js with parameters, quoted for a single-quoted JS string
                        String pic = item.getContentpic().replace("\\", "\\\\").replace("'", "\\'");
                        String js = "javascript:init('" + pic + "');";

                        view.loadUrl(js);
                    }
                });
                mHolder.gifview.addJavascriptInterface(new Object()
                {
                    public void clickOnAndroid()
                    {
                    }
                }, "demo");
            }else{
                mHolder.imgview.setVisibility(View.VISIBLE);
                mHolder.gifview.setVisibility(View.GONE);
                // AsyncImageLoader fetches static pictures and sets them on the ImageView.
                AsyncImageLoader.getInstance().displayImage(item.getContentpic(), mHolder.imgview);
            }

        } else {
            mHolder.imgview.setVisibility(View.GONE);
            mHolder.gifview.setVisibility(View.GONE);
        }
        mHolder.txt_content.setText(item.getContent());
        mHolder.txt_praise.setText(item.getLikenum());
        mHolder.txt_hate.setText(item.getHatenum());
        if(fragment!=null){
            Drawable drawable;
            // getIsPraise holds the user's vote: 1 for praise and 2 for hate, and onClick accepts
            // a new vote only while it is 0. Each counter gets either its pressed or its normal
            // icon, so a recycled row never keeps another item's icon.
            if(item.getIsPraise()==1)
            {
                drawable=fragment.getResources().getDrawable(R.drawable.zambia_pre);
                // setCompoundDrawables does not size the drawable itself, so its bounds are set to
                // the drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHolder.txt_praise.setCompoundDrawables(drawable, null, null, null);
            }else
            {
                drawable=fragment.getResources().getDrawable(R.drawable.zambia_nor);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHolder.txt_praise.setCompoundDrawables(drawable, null, null, null);
            }

            if(item.getIsPraise()==2)
            {
                drawable=fragment.getResources().getDrawable(R.drawable.btn_hate_pre);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHolder.txt_hate.setCompoundDrawables(drawable, null, null, null);
            }else
            {
                drawable=fragment.getResources().getDrawable(R.drawable.btn_hate_nor);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHolder.txt_hate.setCompoundDrawables(drawable, null, null, null);
            }
        }
        // Each clickable view carries its item in the tag, which is how the single shared listener
        // knows which entry was tapped.
        mHolder.txt_comment.setTag(item);
        mHolder.txt_comment.setOnClickListener(onClickListener);
        mHolder.txt_praise.setTag(item);
        mHolder.txt_praise.setOnClickListener(onClickListener);
        mHolder.txt_hate.setTag(item);
        mHolder.txt_hate.setOnClickListener(onClickListener);
        // A null or empty comment count is shown as 0.
        if(item.getCommentnum()!=null&&!item.getCommentnum().equals(""))
        {
            mHolder.txt_comment.setText(item.getCommentnum());
        }else
        {
            mHolder.txt_comment.setText("0");
        }
        return convertView;
    }
    /**
     * One listener is shared by every row and picks its action from the tapped view's id.
     */
    public OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if(fragment!=null){
                DuanziItem item=(DuanziItem) v.getTag();
                switch (v.getId()) {
                    case R.id.gifview:
                        fragment.duanziCommentList(item);
                        break;
                    case R.id.txt_hate:
                        // Only the first vote counts: once isPraise is 1 or 2, taps on either
                        // counter do nothing. For example, hatenum "4" becomes "5"; a non-numeric
                        // count throws NumberFormatException from Integer.valueOf.
                        if(item.getIsPraise()==0)
                        {
                            item.setIsPraise(2) ;
                            item.setHatenum(String.valueOf(Integer.valueOf(item.getHatenum())+1));
                            // The item is updated and the list redrawn before the fragment is
                            // told, so the counter changes on screen at once.
                            notifyDataSetChanged();
                            NewsDuanZiAction.getInstance().updateNewsBean(item);
                            fragment.duanziPraise(item.getId(),"2");
                        }
                        break;
                    case R.id.txt_praise:
                        if(item.getIsPraise()==0)
                        {
                            item.setIsPraise(1);
                            item.setLikenum(String.valueOf(Integer.valueOf(item.getLikenum())+1));
                            notifyDataSetChanged();
                            NewsDuanZiAction.getInstance().updateNewsBean(item);
                            fragment.duanziPraise(item.getId(),"1");
                        }
                        break;
                    case R.id.txt_comment:
                        fragment.duanziCommentList(item);
                        break;

                    default:

                        break;
                }
            }
        }
    };

    /**
     * Holds one row's child views, cached in the row's tag so findViewById runs only when a row is
     * inflated.
     */
    class ViewHolder {
        ImageView imgview;
        WebView gifview;
        TextView txt_content;
        TextView txt_praise;
        TextView txt_hate;
        TextView txt_comment;
    }
}
