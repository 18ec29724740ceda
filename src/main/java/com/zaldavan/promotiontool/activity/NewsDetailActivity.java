/*
 * Shows one news article as a list whose header holds a WebView with the article page, a title,
 * source and ad block, and whose rows are related articles. onCreate reads the launching extras
 * and builds the page URL, then initView builds the header and asks the server for the article
 * detail if a network is available. That response is parsed into newsDetialItem and two ad items,
 * and a what-2 message to mHandler then starts a six-second read timer and redraws the header and
 * ads. Comment, collection and share actions post through HttpManager; httpType records the
 * endpoint so the shared onRequestEnd callback can branch on it. onPause stops the timer and logs
 * the timings taken in onCreate and initView.
 */
package com.zaldavan.promotiontool.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.action.NewsAction;
import com.zaldavan.promotiontool.adapter.NewsSameArticlesAdapter;
import com.zaldavan.promotiontool.bean.HardAdvItem;
import com.zaldavan.promotiontool.bean.NewsDetialItem;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.bean.TaskResBean;
import com.zaldavan.promotiontool.fragment.NewsFragment;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.BaseTools;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.ShareCallback;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.guide.NewPersonGuide;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 类说明： THE Article detail
 */
public class NewsDetailActivity extends BaseActivity implements HttpCallBack,
        ShareCallback, AdapterView.OnItemClickListener {
    /**
     * Static, so every instance shares it; when true, both the back button and the back key start
     * TuiXiangActivity.
     */
    public static boolean htmlBack = false;
    WebView webView;
    TextView btn_linkurl;
    ImageView btnRight;
    TextView click_refresh;
    RelativeLayout relative_click_refresh;
    RelativeLayout relative_webview;
    ListView mListView = null;
    NewsSameArticlesAdapter mAdapter = null;
    /**
     * Rows under the header; queryContentRelationRandom replaces the whole list when its response
     * has entries.
     */
    ArrayList<NewsEntity> newsList = new ArrayList<NewsEntity>();
    boolean isNewGuide = false;
    TextView news_title;
    TextView news_source;
    TextView news_comment;
    TextView btn_comment;
    EditText add_comment;
    TextView comment_text;
    TextView location_text;
    ImageView image;
    /**
     * Six-second countdown that mHandler restarts after each successful detail load until
     * readTaskDone is set.
     */
    private TimeCount timeCount;
    /**
     * Set only in TimeCount.onFinish, so the read task is reported at most once per activity
     * instance.
     */
    private boolean readTaskDone = false;

    private NewPersonGuide guide = new NewPersonGuide();
    View sponsor = null;
    View sponsor_end = null;
    /**
     * Text ad parsed from the detail response; while null, initAdvs keeps its views hidden and
     * clicks do nothing.
     */
    HardAdvItem hardAdvWord = null;
    View adv_word = null;
    TextView adv_word_text = null;
    HardAdvItem hardAdvImage = null;
    View adv_image = null;
    ImageView adv_image_src = null;
    /**
     * Null until the first detail response parses, so each reader falls back to the intent extras
     * when it is null.
     */
    NewsDetialItem newsDetialItem;
    String id;
    String sid;
    String newsId;
    String title;
    String des;
    String pic;
    String publishTime;
    String url;
    /**
     * Address and trimmed text of the last submitted comment, kept so onRequestEnd can pass them
     * to CommentPicActivty.
     */
    String address = "";
    String contant = "";
    String channel;
    /**
     * Collection flag, "1" or "0", taken from the detail response and changed by the collect
     * callbacks; null is sent to the share dialog as "0".
     */
    private String mIsCollect;
    /**
     * Two-element location taken when a comment is sent: index 0 is sent as lng and index 1 as
     * lat, and "0" is sent for both when it is null.
     */
    String[] locaticon = null;
    boolean isInitWebView = false;

    /**
     * The text ad opens AdclickActivity with its link inside a Bundle under "mBundle". The image
     * ad passes its link to the system VIEW intent. The null checks stop a click from acting
     * before the detail response has filled the ad items.
     */
    public View.OnClickListener advClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.adv_word:
                    if (hardAdvWord != null) {
                        Intent mIntent = new Intent(NewsDetailActivity.this, AdclickActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("isback", true);
                        mBundle.putString("url_ad", hardAdvWord.getAdvLink());
                        mBundle.putString("title_ad", "");
                        mIntent.putExtra("mBundle", mBundle);
                        startActivity(mIntent);
                    }
                    break;
                case R.id.adv_image:
                    if (hardAdvImage != null) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(hardAdvImage.getAdvLink());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Posted by goNewPersonGuide; lays the guide over the activity and points it at btnRight, the
     * share button.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            guide.addGuideLayout(NewsDetailActivity.this);
            List<View> list = new ArrayList<View>();
            list.add(btnRight);
            guide.setNewsDetailGuideView(list);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        MobclickAgent.onEvent(this, "ACA");
        // inTimes and remark1 are start marks; onPause logs durations measured from them.
        inTimes = Utility.getNowTime();
        remark1 = new Date().getTime();
        // 6000 ms in total with a 1000 ms tick; only onFinish does anything.
        timeCount = new TimeCount(6000, 1000);
        Intent intent = getIntent();
        // Only id and channel default to ""; other missing extras stay null.
        id = intent.hasExtra("id") ? intent.getStringExtra("id") : "";
        sid = intent.getStringExtra("sid");
        newsId = intent.getStringExtra("news_id");
        title = intent.getStringExtra("title");
        des = intent.getStringExtra("digest");
        pic = intent.getStringExtra("pic");
        publishTime = intent.getStringExtra("publishTime");
        channel = intent.hasExtra("channel") ? intent.getStringExtra("channel")
                : "";
        commentNum = intent.getStringExtra("commentNum");
        // An absent or empty count becomes "0" so the Integer.valueOf calls in addComment and
        // initNewsDetial get a number.
        commentNum = (commentNum == null || commentNum.equals("")) ? "0"
                : commentNum;
        this.isInitWebView = false;
        String year = null, month = null, day = null;
        // Expects a form such as YYYY-MM-DD hh:mm: splitting on "-" gives year and month, and the
        // third part is cut at the space to get the day. With no publishTime the three parts stay
        // null and are joined into the URL as the text "null".
        if (publishTime != null && !publishTime.equals("")) {
            year = publishTime.split("-")[0];
            month = publishTime.split("-")[1];
            day = publishTime.split("-")[2].split(" ")[0];
        }
        remark2 = new Date().getTime();
        // The page path is sid, year, month and day, then newsId with ".html"; addNewsInfoView
        // loads it as soon as the header is built.
        this.url = "http://content.newsportal.example/" + sid + "/" + year + "/"
                + month + "/" + day + "/" + newsId + ".html";
        initView();
    }

    /**
     * init title view , content view , button view
     */
    @SuppressLint({"ResourceAsColor", "CutPasteId"})
    public void initView() {

        // 标识通知列表刷新
        NewsFragment.updataItemDuration = true;
        // Static flags that tell NewsFragment to refresh the list item of this newsId.
        NewsFragment.updataNewsId = newsId;

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.app_name);
        title.setTextColor(Color.parseColor("#ff6c6c6c"));

        click_refresh = (TextView) findViewById(R.id.click_refresh);
        relative_click_refresh = (RelativeLayout) findViewById(R.id.relative_click_refresh);
        relative_webview = (RelativeLayout) findViewById(R.id.relative_webview);
        mListView = (ListView) findViewById(R.id.mListView);
        mListView.setOnItemClickListener(this);

        View commentView = findViewById(R.id.comment_layout);
        BaseTools.addOnSoftKeyBoardVisibleListener(this, commentView);
        btn_comment = (TextView) findViewById(R.id.btn_comment);
        // The send button starts disabled and grey; EditChangedListener enables it once the box
        // has text.
        btn_comment.setEnabled(false);
        btn_comment.setBackgroundResource(R.drawable.btn_comment_1_nor);
        add_comment = (EditText) findViewById(R.id.add_comment);
        add_comment.addTextChangedListener(new EditChangedListener());
        add_comment.setFocusable(true);
        add_comment.setFocusableInTouchMode(true);
        add_comment.requestFocus();
        add_comment.findFocus();
        comment_text = (TextView) findViewById(R.id.comment_text);
        comment_text.setVisibility(View.GONE);
        location_text = (TextView) findViewById(R.id.location_text);
        // Prefills the location label from the application's last known address, or leaves it
        // empty.
        if (TuiXiangApplication.getInstance().getLocation().getAddress() != null) {
            location_text.setText(TuiXiangApplication.getInstance()
                    .getLocation().getAddress());
        } else {
            location_text.setText("");
        }
        image = (ImageView) findViewById(R.id.image);
        image.setVisibility(View.GONE);

        btnRight = (ImageView) findViewById(R.id.btnRight);

        // With no network only the refresh panel shows; the click_refresh case in onViewClick
        // repeats this same check and load.
        if (Utility.getNetState(this) == null) {
            relative_webview.setVisibility(View.GONE);
            relative_click_refresh.setVisibility(View.VISIBLE);
            onToast();
        } else {
            relative_webview.setVisibility(View.VISIBLE);
            relative_click_refresh.setVisibility(View.GONE);
            remark3 = new Date().getTime();
            // addNewsView must run before initNewsDetial, because the header it builds creates
            // webView, news_title and the other views that initNewsDetial writes to.
            addNewsView();
            initNewsDetial();
            queryNewsDetail("");
        }
    }

    /**
     * Adds the header before setting the adapter, so the header takes position 0 and every related
     * row is shifted down by one, which onItemClick undoes.
     */
    public void addNewsView() {
        // 添加头部
        mListView.addHeaderView(addNewsInfoView());
        // 添加适配器
        mAdapter = new NewsSameArticlesAdapter(newsList);
        mListView.setAdapter(mAdapter);
        remark4 = new Date().getTime();
    }

    /**
     * Builds the header: JavaScript is on because initNewsDetial calls setCommitCount in the page,
     * and LOAD_CACHE_ELSE_NETWORK serves a cached copy before going to the network. The title,
     * source and comment labels start INVISIBLE and the ads hidden until the detail response
     * arrives. The inflated view is wrapped in a LinearLayout that is full width and as tall as
     * its content.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ResourceAsColor"})
    public View addNewsInfoView() {

        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(this);

        View view = LayoutInflater.from(this).inflate(
                R.layout.news_details_webview, null);
        btn_linkurl = (TextView) view.findViewById(R.id.btn_linkurl);
        btn_linkurl.setVisibility(View.GONE);
        webView = (WebView) view.findViewById(R.id.webview);
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setLoadWithOverviewMode(true);    // 缩放至屏幕的大小
        wSet.setUseWideViewPort(false);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wSet.setAllowFileAccess(true);
        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(true);
        wSet.setAppCacheEnabled(true);

        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.requestFocus();
        webView.loadUrl(url);
        news_title = (TextView) view.findViewById(R.id.news_title);
        news_title.setVisibility(View.INVISIBLE);
        news_source = (TextView) view.findViewById(R.id.news_source);
        news_source.setVisibility(View.INVISIBLE);
        news_comment = (TextView) view.findViewById(R.id.news_comment);
        news_comment.setVisibility(View.INVISIBLE);

        sponsor = view.findViewById(R.id.sponsor);
        sponsor_end = view.findViewById(R.id.sponsor_end);
        sponsor.setVisibility(View.INVISIBLE);

        sponsor.setVisibility(View.INVISIBLE);
        adv_word_text = (TextView) view.findViewById(R.id.adv_word_text);
        adv_word = view.findViewById(R.id.adv_word);
        adv_word.setVisibility(View.INVISIBLE);
        adv_word.setOnClickListener(advClickListener);
        adv_image_src = (ImageView) view.findViewById(R.id.adv_image_src);
        adv_image = view.findViewById(R.id.adv_image);
        adv_image.setVisibility(View.GONE);
        adv_image.setOnClickListener(advClickListener);

        layout.addView(view, mLayoutParams);

        return layout;
    }

    /**
     * 指引帮助
     */
    private void goNewPersonGuide() {
        // The preference defaults to true, so the guide shows until endNewPersonGuide stores
        // false; the 100 ms delay lets the layout finish first.
        NewPersonGuide.flagType = 1;
        isNewGuide = getSharedPreferences("newsdetail", MODE_PRIVATE).getBoolean(
                "isNewGuide", true);
        if (isNewGuide) {
            mhandler.postDelayed(mRunnable, 100);
        }
    }

    /**
     * Read relation recommended articles
     */
    @Override
    public void loadRelatedArticles() {
        // Runs only while no related rows exist. With more than three cached "SameArticles"
        // entries it picks three distinct random ones other than the current article; otherwise it
        // copies every entry except the current one. Either way it then asks the server for random
        // related articles, whose response replaces these rows.
        if (newsList == null || newsList.size() <= 0) {
            ArrayList<NewsEntity> list = NewsAction.getInstance().getNewsList(
                    this.sid, "SameArticles", 1, 100);
            if (list != null && list.size() > 3) {
                Random random = new Random();
                int[] indexes = new int[3];
                if (list.size() <= 3) {
                    indexes = new int[list.size() - 1];
                }
                indexes[0] = random.nextInt(list.size());
                // pick distinct random entries other than the current article
                for (int i = 0; i < indexes.length; i++) {
                    indexes[i] = random.nextInt(list.size());
                    NewsEntity entity = list.get(indexes[i]);
                    if (!entity.getNewsId().equals(this.newsId)) {
                        for (int j = 0; j < i; j++) {
                            if (indexes[i] == indexes[j]) {
                                i--;
                                break;
                            }
                        }
                    } else {
                        i--;
                    }
                }
                for (int i = 0; i < indexes.length; i++) {
                    this.newsList.add(list.get(indexes[i]));
                }
                list.clear();
                mAdapter.setNewsList(newsList);
            } else if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    NewsEntity entity = list.get(i);
                    if (!entity.getNewsId().equals(this.newsId)) {
                        this.newsList.add(list.get(i));
                    }
                }

                mAdapter.setNewsList(newsList);
            }
            queryContentRelationRandom(newsId, sid);

        }
    }


    /**
     * 结束指导帮助
     */
    private void endNewPersonGuide() {
        // commit() writes synchronously, so the guide stays off from the next time the preference
        // is read.
        SharedPreferences preferences = getSharedPreferences("newsdetail", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isNewGuide", false);
        editor.commit();
    }

    /**
     * Dispatches clicks by view id; the comment screen and login are started with request code 0,
     * so their results come back through onActivityResult.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.back: {
                if (htmlBack) {
                    Intent mIntent = new Intent(this, TuiXiangActivity.class);
                    startActivity(mIntent);
                } else {
                    onBackPressed();
                }
                break;
            }
            case R.id.btnRight: {
                MobclickAgent.onEvent(this, "ACAH");
                if (pic != null) {
                    // With a list picture the share uses it; otherwise it uses the server preview
                    // or a fixed app text.
                    shareDialog(
                            title,
                            pic,
                            des,
                            null,
                            newsId,
                            mIsCollect == null ? "0" : mIsCollect);
                } else {
                    shareDialog(
                            title,
                            ((newsDetialItem != null && newsDetialItem
                                    .getPreview() != null) ? newsDetialItem
                                    .getPreview()
                                    : "推享新闻"), des, null, newsId,
                            mIsCollect == null ? "0" : mIsCollect);
                }
                break;
            }
            case R.id.comment_text: {
                Intent intent = new Intent()
                        .setClass(this, NewsCommentActivity.class);
                intent.putExtra("sid", sid);
                intent.putExtra("news_id", newsId);
                intent.putExtra("commentResult", commentNum);
                intent.putExtra(
                        "createTime",
                        (newsDetialItem != null && newsDetialItem
                                .getCreateTime() != null) ? newsDetialItem
                                .getCreateTime() : "");
                intent.putExtra("source",
                        (newsDetialItem != null && newsDetialItem.getSource() != null) ? newsDetialItem.getSource()
                                : "");
                intent.putExtra(
                        "title",
                        (newsDetialItem != null && newsDetialItem.getTitle() != null && !newsDetialItem.getTitle()
                                .equals("")) ? newsDetialItem.getTitle() : title);
                startActivityForResult(intent, 0);
                break;
            }
            case R.id.edit_comment: {
                // A null uid means no user is signed in, so the login screen opens instead of the
                // keyboard.
                if (TuiXiangApplication.getInstance().getUserInfo().getUid() == null) {
                    Intent intent = new Intent().setClass(this,
                            LoginActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    add_comment.requestFocus();
                    InputMethodManager imm = (InputMethodManager) add_comment
                            .getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    add_comment.requestFocus();
                }
                break;
            }
            case R.id.image_close: {
                image.setVisibility(View.GONE);
                findViewById(R.id.image_close).setVisibility(View.GONE);
                // Clearing uploadImage keeps addComment from sending or uploading the removed
                // picture.
                uploadImage = null;
                break;
            }
            case R.id.btn_camera: {
                MobclickAgent.onEvent(this, "ACAD");
                takePictures();
                break;
            }
            case R.id.btn_photo: {
                MobclickAgent.onEvent(this, "ACAC");
                photo();
                break;
            }
            case R.id.btn_location: {
                MobclickAgent.onEvent(this, "ACAF");
                // Toggles the location: a visible delete icon means one is attached, so both are
                // cleared. Otherwise it shows the known address, or asks the location helper to
                // fill location_text. addComment attaches a location only while this label is
                // non-empty.
                if (findViewById(R.id.location_del).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.location_del).setVisibility(View.GONE);
                    location_text.setText("");
                } else if (findViewById(R.id.location_del).getVisibility() == View.GONE) {
                    findViewById(R.id.location_del).setVisibility(View.VISIBLE);
                    if (TuiXiangApplication.getInstance().getLocation()
                            .getAddress() != null
                            && !TuiXiangApplication.getInstance()
                            .getLocation().getAddress().equals("")) {
                        location_text.setText(TuiXiangApplication.getInstance()
                                .getLocation().getAddress());
                    } else {
                        TuiXiangApplication.getInstance().getLocation()
                                .location(location_text);
                    }
                }
                break;
            }
            case R.id.location_del: {
                MobclickAgent.onEvent(this, "ACAFA");
                findViewById(R.id.location_del).setVisibility(View.GONE);
                location_text.setText("");
                break;
            }
            case R.id.btn_comment: {
                MobclickAgent.onEvent(this, "ACAE");
                MobclickAgent.onEvent(this, "ACAG");
                addComment();
                ((EditText) findViewById(R.id.add_comment)).setText("");
                break;
            }
            case R.id.click_refresh: {
                // Same network check and load sequence as the end of initView.
                if (Utility.getNetState(this) == null) {
                    relative_webview.setVisibility(View.GONE);
                    relative_click_refresh.setVisibility(View.VISIBLE);
                    onToast();
                } else {
                    relative_webview.setVisibility(View.VISIBLE);
                    relative_click_refresh.setVisibility(View.GONE);
                    addNewsView();
                    initNewsDetial();
                    queryNewsDetail("");
                }
                break;
            }
            case R.id.btn_linkurl: {
                // The original article link is passed to NewsOriginalContentActivity inside a
                // Bundle under "bundle".
                if (newsDetialItem != null
                        && newsDetialItem.getlinkUrl() != null
                        && !newsDetialItem.getlinkUrl().equals("")) {
                    String url = newsDetialItem.getlinkUrl();
                    Intent intent = new Intent().setClass(this,
                            NewsOriginalContentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the picked picture with its close button, then after 300 ms a one-shot Timer sends
     * message 0 so handler brings back the keyboard. The Timer thread cannot touch views, so it
     * goes through the Handler, and it cancels itself after one run.
     */
    @Override
    protected void setDrawable(Drawable drawable) {
        if (drawable != null) {
            image.setImageDrawable(drawable);
            image.setVisibility(View.VISIBLE);
            findViewById(R.id.image_close).setVisibility(View.VISIBLE);

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    handler.obtainMessage(0).sendToTarget();
                    timer.cancel();
                }
            }, 300);
        }

    }

    /**
     * Created on the UI thread, so message 0 from the Timer thread toggles the soft keyboard and
     * refocuses the comment box on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    InputMethodManager imm = (InputMethodManager) add_comment
                            .getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    add_comment.requestFocus();
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * The header makes the ListView wrap the adapter in a HeaderViewListAdapter, so the real
     * adapter is unwrapped and position - 1 removes the header slot: a tap on the first related
     * row arrives as 1 and reads item 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MobclickAgent.onEvent(this, "ACAA");
        HeaderViewListAdapter ha = (HeaderViewListAdapter) parent.getAdapter();
        NewsSameArticlesAdapter adapter = (NewsSameArticlesAdapter) ha.getWrappedAdapter();
        NewsEntity news = adapter.getItem(position - 1);
        if (news.getSkipType() != null && news.getSkipType().equals("special")) {
            specialNews(news);
        } else {
            newsDetail(news);
        }
    }

    /**
     * Opens another instance of this activity for the chosen article; its id is sent as the "sid"
     * extra, and "id" and "channel" are not sent, so the new instance uses "" for both.
     */
    public void newsDetail(NewsEntity news) {
        if (news != null) {
            Intent intent = new Intent().setClass(this,
                    NewsDetailActivity.class);
            intent.putExtra("sid", news.getId());
            intent.putExtra("news_id", news.getNewsId());
            intent.putExtra("title", news.getTitle());
            intent.putExtra("digest", news.getNewsAbstract());
            intent.putExtra("pic", news.getPic());
            intent.putExtra("commentNum", news.getCommentNum());
            intent.putExtra("publishTime", news.getCreateTime());
            startActivity(intent);
        }
    }

    /**
     * Articles whose skipType is "special" open NewsSpeailActivity by their special id instead.
     */
    public void specialNews(NewsEntity news) {
        Intent intent = new Intent()
                .setClass(this, NewsSpeailActivity.class);
        intent.putExtra("specialId", news.getSpecialId());
        startActivity(intent);
    }

    /**
     * Edittext is changed
     */
    public class EditChangedListener implements TextWatcher {

        /**
         * All three callbacks call the same check; afterTextChanged runs last with the final text,
         * so its result is what the button shows.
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

    /**
     * Enables the send button on any non-empty text, whitespace included; addComment trims and
     * rejects text that is only whitespace.
     */
    @SuppressLint("ResourceAsColor")
    public void CommentChangedListener(CharSequence s) {
        if (s.length() > 0) {
            btn_comment.setEnabled(true);
            btn_comment.setBackgroundResource(R.drawable.btn_comment_1_pre);
        } else {
            btn_comment.setEnabled(false);
            btn_comment.setBackgroundResource(R.drawable.btn_comment_1_nor);
        }
    }

    /**
     * Sends the comment and updates the count badge at once, without waiting for the server reply.
     */
    @SuppressLint("ResourceAsColor")
    public void addComment() {
        contant = add_comment.getText().toString().trim();
        if ("".equals(contant)) {
            Toast.makeText(this, R.string.input_comment, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The stored location and address are taken only while the location label shows text;
            // otherwise "0" coordinates and the previous address field are sent.
            if (!location_text.getText().toString().trim().equals("")) {
                this.locaticon = TuiXiangApplication.getInstance()
                        .getLocation().getLocation();
                this.address = TuiXiangApplication.getInstance().getLocation()
                        .getAddress();
            }

            String value = "";
            // These four sid values go to the ajaxInsertcommentWeixin endpoint, whose onRequestEnd
            // case does nothing; all other sids use ajaxAddComment, whose reply is handled there.
            if ("1168".equals(this.sid) || "1169".equals(this.sid) || "1170".equals(this.sid)
                    || "1171".equals(this.sid)) {
                value = InterfaceParameter.addOtherChannelComment(this, newsId,
                        this.contant, "", "", "0", "0", "",
                        locaticon != null ? locaticon[0] : "0",
                        locaticon != null ? locaticon[1] : "0", uploadImage,
                        this.address);
                // httpType must be set before the request so onRequestEnd branches on this
                // endpoint.
                httpType = "/txIndexAPI/ajaxInsertcommentWeixin";
                HttpManager
                        .getInstance()
                        .requestPost("http://www.newsportal.example:9090/txIndexAPI/ajaxInsertcommentWeixin",
                                value, "", this);
            } else {
                value = InterfaceParameter.addComment(this, newsId, "0", "0",
                        this.contant,
                        locaticon != null ? locaticon[0] : "0",
                        locaticon != null ? locaticon[1] : "0",
                        uploadImage, this.address, "");
                httpType = "/txIndexAPI/ajaxAddComment";
                HttpManager.getInstance().requestPost(
                        "http://www.newsportal.example:9090/txIndexAPI/ajaxAddComment", value, "", this);
            }

            // The picture file is uploaded only when both the picked image and its filename are
            // set.
            if (uploadImage != null && filename != null) {
                updateFile();
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(add_comment.getWindowToken(), 0);
            // Raises the count by one before the reply, e.g. "4" becomes "5"; initNewsDetial then
            // keeps "5" because it only adopts a server count other than "0". Before any detail
            // has loaded the badge is simply set to "1".
            if (newsDetialItem != null) {
                int cnum = Integer.valueOf(commentNum);
                newsDetialItem.setCommentResult(String.valueOf(++cnum));
                commentNum = newsDetialItem.getCommentResult();
                initNewsDetial();
            } else {
                comment_text.setText("1");
                comment_text.setBackgroundResource(R.drawable.btn_news_comment);
            }
        }
    }

    /**
     * load details
     */
    public void queryNewsDetail(String tip) {
        // Posts the detail request with the parameter string under "inputParameters". The success
        // handler parses the article and both ad kinds and then messages mHandler to update the
        // views. A failure is ignored, leaving the header as the intent extras drew it.
        String value = InterfaceParameter.queryContentDetail(newsId, sid, "0",
                "wifi", "1", "0", "0", channel);
        RequestParams params = new RequestParams();
        params.put("inputParameters", value);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://www.newsportal.example:9090/txIndexAPI/ajaxContentDetail",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] headers,
                                          byte[] arg2) {
                        String buf = new String(arg2);
                        newsDetialItem = ParseJson.pareNewsDetial(buf);
                        hardAdvWord = ParseJson.parseHardAdv(buf,
                                "hardWordAdv");
                        hardAdvImage = ParseJson.parseHardAdv(buf,
                                "hardAdv");
                        mHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onFailure(int arg0, Header[] headers,
                                          byte[] arg2, Throwable arg3) {
                    }
                });
    }

    /**
     * On success the parsed list replaces newsList and is stored through NewsAction, so a later
     * loadRelatedArticles can draw from it; an empty or null parse leaves the adapter unchanged.
     */
    public void queryContentRelationRandom(String newsId, String sid) {
        String value = InterfaceParameter.queryContentRelationRandom(newsId,
                sid, "0");
        RequestParams params = new RequestParams();
        params.put("inputParameters", value);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://www.newsportal.example:9090/txIndexAPI/ajaxContentRelationRandom",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] headers,
                                          byte[] arg2) {
                        String buf = new String(arg2);
                        newsList = ParseJson.parseContentRelationRandomNewsList(sid, buf);
                        if (newsList != null && newsList.size() > 0) {
                            mAdapter.setNewsList(newsList);
                            NewsAction.getInstance().addNews(newsList);
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] headers,
                                          byte[] arg2, Throwable arg3) {
                    }
                });
    }

    /**
     * Called from the share dialog's collect action; onRequestEnd sets mIsCollect to "1" when the
     * server reports success.
     */
    @Override
    public void onCollectCallback() {
        httpType = "/txCollectionAPI/insertCollection";
        String value = InterfaceParameter.collection(this, "0", newsId, "0");
        HttpManager.getInstance().requestPost(
                "http://www.newsportal.example:9090/txCollectionAPI/insertCollection", value, "正在收藏...", this);
    }

    /**
     * Reports a finished task: "4" for reading (TimeCount) and "6" for sharing (mHandler). When
     * the reply carries a coin count, a toast of text plus the success word shows after a 5 s
     * delay; the app log entry is written on every successful reply.
     */
    private void collectTask(String taskId, final String text) {

        String value = InterfaceParameter.collectTask("", taskId, text, title, "",
                "");
        RequestParams params = new RequestParams();
        params.put("inputParameters", value);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://www.newsportal.example:9090/taskAPI/inserttaskCollect", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String buf = new String(responseBody);
                        final String mCoinnum = ParseJson.parseGetTaskCollect(buf);
                        if (mCoinnum != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showMoneyToast(mCoinnum, text + "成功");
                                }
                            }, 5000);
                        }

                        overTimes = Utility.getNowTime();
                        getAppLog("阅读文章任务", "BBABA", "", "", "", "", inTimes, "",
                                "0", overTimes, "success", "阅读文章任务", "", "", "", "");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                    }
                });
    }

    /**
     * init news details
     */
    @SuppressLint("ResourceAsColor")
    public void initNewsDetial() {
        // The server id and sid are adopted only when both are present, so shares and comments
        // then use the server's ids.
        if (newsDetialItem != null && newsDetialItem.getId() != null
                && newsDetialItem.getSid() != null) {
            newsId = newsDetialItem.getId();
            sid = newsDetialItem.getSid();
            mIsCollect = newsDetialItem.getIsCollect();
        }
        // A server count of "0" never overwrites the local count, so the increment made in
        // addComment survives a stale reply.
        if (newsDetialItem != null && newsDetialItem.getCommentResult() != null
                && !newsDetialItem.getCommentResult().equals("0")) {
            commentNum = newsDetialItem.getCommentResult();
        }
        comment_text.setVisibility(View.VISIBLE);
        // commentNum must be a decimal integer string here. A positive count is also pushed into
        // the page through the JavaScript function setCommitCount.
        if (commentNum != null) {
            int count = Integer.valueOf(commentNum);
            if (count > 0) {
                webView.loadUrl("javascript:setCommitCount(" + count + ")");
                comment_text.setText(commentNum);
                comment_text
                        .setBackgroundResource(R.drawable.btn_news_comment);
            } else {
                comment_text.setText("");
                comment_text
                        .setBackgroundResource(R.drawable.btn_comment_un);
            }
        } else {
            comment_text.setText("");
            comment_text.setBackgroundResource(R.drawable.btn_comment_un);
        }
        // An empty server title is replaced by the title from the intent. The title, source and
        // count labels get text but are set GONE.
        if (newsDetialItem != null && newsDetialItem.getTitle() != null) {
            if (newsDetialItem.getTitle().equals("")) {
                newsDetialItem.setTitle(title);
            }
            news_title.setText(newsDetialItem.getTitle());
            news_title.setVisibility(View.GONE);
        } else if (title != null && !title.equals("")) {
            news_title.setText(title);
            news_title.setVisibility(View.GONE);
        }
        if (newsDetialItem != null && newsDetialItem.getSource() != null
                && newsDetialItem.getCreateTime() != null) {
            news_source.setText(newsDetialItem.getSource() + "\t\t\t\t"
                    + newsDetialItem.getCreateTime());
            news_source.setVisibility(View.GONE);
        } else {
            // Without server source and time, the label uses a fixed app name and today's date in
            // yyyy-MM-dd.
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String time = dateFormat.format(date);
            news_source.setText("推享新闻\t\t\t\t" + time);
            news_source.setVisibility(View.GONE);
        }
        if (commentNum != null) {
            news_comment.setText(commentNum + " 评论");
            news_comment.setVisibility(View.GONE);
        } else {
            news_comment.setText("0 评论");
            news_comment.setVisibility(View.GONE);

        }
        if (newsDetialItem != null && newsDetialItem.getlinkUrl() != null
                && !newsDetialItem.getlinkUrl().equals("") && btn_linkurl != null) {
            btn_linkurl.setVisibility(View.VISIBLE);
        }


    }

    /**
     * load Advs
     */
    public void initAdvs() {
        // Hides all ad views first, then shows the sponsor frame when either ad exists, so a
        // reload without ads clears earlier ones. The text ad's label is taken from getAdvImg.
        sponsor.setVisibility(View.GONE);
        sponsor_end.setVisibility(View.GONE);
        adv_word.setVisibility(View.GONE);
        adv_image.setVisibility(View.GONE);
        if (hardAdvWord != null) {
            sponsor.setVisibility(View.VISIBLE);
            sponsor_end.setVisibility(View.VISIBLE);
            adv_word.setVisibility(View.VISIBLE);
            adv_word_text.setText(hardAdvWord.getAdvImg());
        }
        if (hardAdvImage != null) {
            sponsor.setVisibility(View.VISIBLE);
            sponsor_end.setVisibility(View.VISIBLE);
            adv_image.setVisibility(View.VISIBLE);
            AsyncImageLoader.getInstance().displayImage(
                    hardAdvImage.getAdvImg(), adv_image_src);
        }

    }

    /**
     * Message 1 comes from onComplete after a share, message 2 from a successful detail load. On
     * each message 2 the read timer restarts the full six seconds until the task is done.
     * Returning false also lets the Handler's own handleMessage run.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressLint("ShowToast")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(NewsDetailActivity.this, "分享成功！",
                        Toast.LENGTH_SHORT).show();
                collectTask("6", "分享文章");
            } else if (msg.what == 2) {
                if (!readTaskDone) {
                    timeCount.cancel();
                    timeCount.start();
                }
                initNewsDetial();
                initAdvs();
            }
            return false;
        }
    });

    /**
     * Branches on httpType, the endpoint of the last HttpManager request made from this activity.
     */
    @SuppressLint("ShowToast")
    @Override
    public void onRequestEnd(String buf) {
        switch (httpType) {
            case "/txIndexAPI/ajaxContentDetail":
                break;
            case "/txCollectionAPI/cancelCollectionByArticleId":
                if (ParseJson.parseReqSuccess(buf)) {
                    mIsCollect = "0";
                    Toast.makeText(this, "取消收藏成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "取消收藏失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            case "/txCollectionAPI/insertCollection":
                if (ParseJson.parseReqSuccess(buf)) {
                    mIsCollect = "1";
                    Toast.makeText(this, "收藏成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "收藏失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            case "/txIndexAPI/ajaxAddComment":
                TaskResBean mTaskResBean = null;
                String strFail = "";
                // A non-null parse means the server accepted the comment. Result code "3" sends
                // the saved comment fields to CommentPicActivty with request code 1001, and its
                // break leaves the switch, so the count refresh then happens in onActivityResult.
                // Otherwise the reply shows a coin toast when the coin count is not "0", or the
                // server message.
                if (ParseJson.parseAddComment(buf) != null) {
                    mTaskResBean = ParseJson.parseAddComment(buf);
                    strFail = TuiXiangApplication.getInstance().getResultMessage();
                    if (TuiXiangApplication.getInstance().getResultCode().equals("3")) {
                        InterfaceParameter.addComment(this, newsId, "0", "0", this.contant,
                                this.locaticon != null ? this.locaticon[0] : "0",
                                this.locaticon != null ? this.locaticon[1] : "0", uploadImage, this.address, "");
                        Bundle bundle = new Bundle();
                        bundle.putString("newsId", newsId);
                        bundle.putString("contant", this.contant);
                        bundle.putString("touserId", "0");
                        bundle.putString("parentId", "0");
                        bundle.putString("lng", this.locaticon != null ? this.locaticon[0] : "0");
                        bundle.putString("lat", this.locaticon != null ? this.locaticon[1] : "0");
                        bundle.putString("uploadImage", uploadImage);
                        bundle.putString("address", this.address);
                        bundle.putString("commentResult", commentNum);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(this, CommentPicActivty.class);
                        startActivityForResult(intent, 1001);
                        break;
                    } else {
                        if (mTaskResBean != null) {
                            if (!mTaskResBean.getTongNum().equals("0")) {
                                showMoneyToast(mTaskResBean.getTongNum(), "评论成功");
                            } else {
                                showCommToast(R.drawable.comm_success, strFail);
                            }
                        }
                    }
                    // 标识通知列表刷新
                    NewsFragment.updataItemView = true;
                    // Reloads the detail so the badge and header show the server's count.
                    queryNewsDetail("");
                } else {
                    showCommToast(R.drawable.comm_fail, strFail);
                }
                break;
            case "/txIndexAPI/ajaxInsertcommentWeixin":
                break;
            case "/txIndexAPI/ajaxContentRelationRandom":
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed() {
    }

    /**
     * Does nothing when data is null. A RESULT_OK result with "commentResult" updates the badge; a
     * count of 0 keeps a "1" badge that addComment set before the detail loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (resultCode == RESULT_OK) {
                String commentResult = data.getStringExtra("commentResult");
                if (commentResult != null) {
                    int count = Integer.valueOf(commentResult);
                    if (count > 0) {
                        comment_text.setText(commentResult);
                        comment_text
                                .setBackgroundResource(R.drawable.btn_news_comment);
                    } else if (!comment_text.getText().toString().equals("1")) {
                        comment_text.setText("");
                        comment_text
                                .setBackgroundResource(R.drawable.btn_comment_un);
                    }
                    news_comment.setText(commentResult + " 评论");
                    news_comment.setVisibility(View.VISIBLE);
                }
            }
            // Result of CommentPicActivty: "tongNum" must be in the result, because equals is
            // called on it; it picks a coin toast or the server message. The count then updates as
            // above and the detail reloads.
            if (requestCode == 1001) {
                String strFail = TuiXiangApplication.getInstance().getResultMessage();
                String commentResult = data.getStringExtra("commentResultCount");
                String tongNum = data.getStringExtra("tongNum");
                if (!tongNum.equals("0")) {
                    showMoneyToast(tongNum, "评论成功");
                } else {
                    showCommToast(R.drawable.comm_success, strFail);
                }
                if (commentResult != null) {
                    int count = Integer.valueOf(commentResult);
                    if (count > 0) {
                        comment_text.setText(commentResult);
                        comment_text.setBackgroundResource(R.drawable.btn_news_comment);
                    } else if (!comment_text.getText().toString().equals("1")) {
                        comment_text.setText("");
                        comment_text.setBackgroundResource(R.drawable.btn_comment_un);
                    }
                    news_comment.setText(commentResult + " 评论");
                    news_comment.setVisibility(View.VISIBLE);
                }
                // 标识通知列表刷新
                NewsFragment.updataItemView = true;
                queryNewsDetail("");
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Countdown used as the read timer; leaving before it ends cancels it in onPause, and only the
     * next what-2 message to mHandler starts it again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Setting the flag first stops later detail loads from restarting the timer.
            readTaskDone = true;
            collectTask("4", "阅读文章");
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    @Override
    protected void onPause() {
        timeCount.cancel();
        overTimes = Utility.getNowTime();
        // Durations in milliseconds between the marks: reading the extras, the rest of onCreate up
        // to the header build, building the header and adapter, and the total. With marks 1000,
        // 1003, 1040 and 1120 they are 3, 37, 80 and 120. Each is logged after the same fixed
        // prefix.
        remark_one = remark2 - remark1 + "";
        remark_two = remark3 - remark2 + "";
        remark_three = remark4 - remark3 + "";
        remark_four = remark4 - remark1 + "";
        getAppLog("新闻详情", "ACA", "首页", "A", "新闻列表", "AC", inTimes,
                newsId == null ? "" : newsId, "0", overTimes, "success", "新闻详情",
                "http://content.newsportal.example:" + remark_one, "http://content.newsportal.example:" + remark_two,
                "http://content.newsportal.example:" + remark_three, "http://content.newsportal.example:" + remark_four);
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // htmlBack additionally starts TuiXiangActivity; onBackPressed runs for the back key
        // either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (htmlBack) {
                Intent mIntent = new Intent(this, TuiXiangActivity.class);
                startActivity(mIntent);
            }
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * share finish
     */
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> data) {
        // The share result is passed to mHandler as message 1, which runs on the main thread and
        // shows the toast and reports the share task.
        mHandler.sendEmptyMessage(1);
        super.onComplete(platform, action, data);
    }

    @Override
    public void loadNewGuide() {
    }
}
