/*
 * Base for a news list fragment with an optional slide header, automatic paging and a network
 * check panel. onAttach takes a title and an id from the arguments; onCreateView builds the view
 * once, shows cached items and queues the first query. Every later step, from loading and list
 * updates to the end footer, the retry prompt and opening network settings, is a message to the
 * shared handler. Paging is driven by the scroll listener, which starts a footer load at the end
 * of the list, and by resetPullToRefreshView, which decides from the returned count whether to
 * advance currPage or add an end footer. onRefreshComplete closes the spinner that isFirstPage
 * selects and reopens automatic loading.
 */
package com.zaldavan.promotiontool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * 信息加载Fragment基类
 */
public abstract class NewsBaseFragment extends Fragment implements HttpCallBack,
        AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * Returned by getHttpType and overwritten by getAppLog with the trace path.
     */
    public String httpType;
    public String inTimes;
    public String overTimes;

    //下拉刷新相关
    View rootView;
    Activity activity;
    /**
     * text is the title shown in item_textview and sid an id, both read from the arguments in
     * onAttach.
     */
    String text;
    String sid;
    /**
     * Hidden on scroll, on header load and when the fragment turns invisible, shown on header
     * refresh; every use checks for null, as nothing here assigns it.
     */
    Button search;

    PullToRefreshView mPullToRefreshView = null;
    ListView mListView = null;
    /**
     * Inflated on the first ADD_FOOTER_VIEW and reused, so removeFooterView gets the same instance
     * that was added.
     */
    View footView = null;
    /**
     * True for the first load and header reloads, false for footer loads; onRefreshComplete uses
     * it to pick which spinner to close.
     */
    boolean isFirstPage = true;

    int currPage = 1;//当前页
    int pageSize = 1;//刷新后pullToRefreshView中能加载出的页数
    int pageNum = 10;//每页加载个数

    /**
     * Message codes for handler; each what value selects one case in handleMessage.
     */
    final int REFRESH_HEADVIEW = 100;
    final int SET_NEWSLIST = 0;
    final int REFRESH_NEWSLIST = 1;
    final int DETAIL_LOADING = 2;
    final int REFRESH_HEADER = 3;
    final int ADD_FOOTER_VIEW = 4;
    final int REMOVE_FOOTER_VIEW = 5;
    final int CLICK_REFRESH = 6;
    final int CLICK_CHECK_NET = 7;
    final int DETAIL_LOADING_CANCEL = 8;

    //网络检测
    public RelativeLayout rl_check_net;

    ImageView detail_loading;
    TextView click_refresh;
    TextView tj_num;
    TextView refresh_icon;

    boolean isFirstRefresh = true;
    boolean refreshEnabled = true;//是否允许加载更多


    //日志上传统一字段
    String remark_one;
    String remark_two;
    String remark_three;
    String remark_four;

    //临时变量
    String remark_one12;
    String remark_two22;
    String remark_three32;
    String remark_four42;

    /**
     * remark4 and remark22 get the current time in ms on every handler message, remark12 on each
     * header or footer refresh.
     */
    Long remark1 = 0L;
    Long remark11 = 0L;
    Long remark12 = 0L;
    Long remark2 = 0L;
    Long remark21 = 0L;
    Long remark22 = 0L;
    Long remark3 = 0L;
    Long remark31 = 0L;
    Long remark32 = 0L;
    Long remark4 = 0L;
    Long remark41 = 0L;
    Long remark42 = 0L;

    /**
     * Entry point - to init
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counts fragment creation as analytics event "AC".
        MobclickAgent.onEvent(getActivity(), "AC");
    }

    /**
     * Entry point - to get Activity
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);

        // Without arguments, text and sid are empty strings; with arguments but a missing key,
        // Bundle.getString gives null.
        Bundle bundle = getArguments();

        text = (bundle != null ? bundle.getString("text") : "");
        sid = (bundle != null ? bundle.getString("sid") : "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //Fragment可见不可见的监听
        if(isVisibleToUser){
            // setNewsDataVisibleHint runs on a fresh background thread each time the fragment
            // becomes visible.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setNewsDataVisibleHint();
                }
            }).start();
        }else{
            // search is hidden when the fragment turns invisible.
            if (search != null) {
                search.setVisibility(View.GONE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Entry point - screen layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and wires the view; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.news_fragment, null);
            findView(inflater, rootView, container);
        }
        // A cached view may still sit in an earlier container; it is detached first because a view
        // can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void findView(final LayoutInflater inflater, View view, final ViewGroup container) {

        //网络检测控件
        rl_check_net = (RelativeLayout) view.findViewById(R.id.rl_check_net);

        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        mListView = (ListView) view.findViewById(R.id.mListView);
        mListView.setOnItemClickListener(this);
        // A null return from addNewsSlidesGuide leaves the list without a header; otherwise the
        // header is added as not selectable and without a divider.
        LinearLayout headView = addNewsSlidesGuide(inflater, container);
        if (headView != null) {
            // Added before initAdapter runs; on older Android versions ListView rejects
            // addHeaderView once an adapter is set.
            mListView.addHeaderView(headView, null, false);
            mListView.setHeaderDividersEnabled(false);
        }

        //分页加载数据
        initAdapter();
        // Any scroll state change hides search.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://停止滑动
                        if (mListView.getFirstVisiblePosition() >= 0) {
                            if (search != null) {
                                search.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://开始滑动
                        if (mListView.getFirstVisiblePosition() >= 0) {
                            if (search != null) {
                                search.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://正在滑动
                        if (mListView.getFirstVisiblePosition() >= 0) {
                            if (search != null) {
                                search.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once when the last row is visible, the list holds rows besides the slide
                // header, no footer is shown and refreshEnabled is set. Example: first visible 5 plus 6 visible equals
                // a total of 11. Clearing refreshEnabled blocks repeats until the footer branch of
                // onRefreshComplete sets it again. The footer, added after a short page, stops
                // further automatic loads.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > mListView.getHeaderViewsCount() && mListView.getFooterViewsCount() <= 0 && refreshEnabled) {
                    refreshEnabled = false;
                    if (mPullToRefreshView != null) {
                        mPullToRefreshView.footerRefreshing();
                    }
                }
            }
        });

        detail_loading = (ImageView) view.findViewById(R.id.detail_loading);
        tj_num = (TextView) view.findViewById(R.id.tj_num);
        click_refresh = (TextView) view.findViewById(R.id.click_refresh);

        // A tap on the retry text logs event "ACB" and queues REFRESH_HEADER, which starts the
        // header spinner and hides the retry text.
        click_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "ACB");
                handler.obtainMessage(REFRESH_HEADER).sendToTarget();
            }
        });

        //设置标题文字
        TextView item_textview = (TextView) view.findViewById(R.id.item_textview);
        // text is empty when the fragment has no arguments.
        item_textview.setText(text);

        // Cached items are shown before the network query that REFRESH_NEWSLIST triggers.
        getCacheNewsList();

        // Marks the first load as a header load, so onRefreshComplete closes the header spinner.
        isFirstPage = true;
        currPage = 1;

        // Queued rather than called directly, so queryNewsList runs after onCreateView has
        // returned the view.
        handler.obtainMessage(REFRESH_NEWSLIST).sendToTarget();

        //检测网络
        rl_check_net.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening network settings is left to the handler's CLICK_CHECK_NET case.
                handler.obtainMessage(CLICK_CHECK_NET).sendToTarget();
            }
        });

    }

    /**
     * 根据网络状态显示或隐藏网络检测控件
     */
    protected void toCheckNet() {

        // Logs event "AD"; then, if the panel exists, a null result from getNetState shows it and
        // hides the loading image, and any other value hides it.
        MobclickAgent.onEvent(getActivity(), "AD");

        //如果没有网络，则显示网络检测控件
        if (rl_check_net != null) {
            String strNetworkType = Utility.getNetState(activity);
            if (strNetworkType == null) {
                rl_check_net.setVisibility(View.VISIBLE);
                detail_loading.setVisibility(View.GONE);
            } else {
                rl_check_net.setVisibility(View.GONE);
            }
        }
    }

    public void initAdapter() { }

    /**
     * Methods - update listview location after pageSize change 
     * @param newsSize
     */
    public void resetPullToRefreshView(int newsSize) {

        if (newsSize > 0 || currPage >= 1) {
            handler.obtainMessage(DETAIL_LOADING).sendToTarget();
        }

        // Example with pageNum 10 and currPage 1: 5 or more items advance currPage and pageSize to
        // 2; 3 items keep both at 1 and, if the list has more than one row, add the end footer,
        // which stops the scroll listener from loading further.
        pageSize = currPage;
        mPullToRefreshView.setCurrPage(pageSize);
        if (newsSize >= pageNum - 5) {//有可能相差5个
            pageSize = ++currPage;
        } else {
            //当请求数据的size小于5的时候，则添加足部控件
            if (mListView.getCount() > 1) {
                handler.obtainMessage(ADD_FOOTER_VIEW).sendToTarget();
            }
        }
        mPullToRefreshView.setPageSize(pageSize);
        mPullToRefreshView.setFooterViewVisibile();

        // SET_NEWSLIST then hides the loading and retry views and calls refreshNewsList.
        handler.obtainMessage(SET_NEWSLIST).sendToTarget();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Stamped before every dispatch, whatever the message.
            remark4 = new Date().getTime();
            remark22 = new Date().getTime();

            switch (msg.what) {
                case REFRESH_HEADVIEW:
                    // initSliderLayout is an empty hook here that subclasses can override.
                    initSliderLayout();
                    break;
                case SET_NEWSLIST:// 更新UI
                    //网络加载完毕，去除加载进度
                    if (detail_loading != null) {
                        detail_loading.setVisibility(View.GONE);
                    }

                    if (click_refresh != null) {
                        //足部控件如果处于显示状态，则把它隐藏
                        click_refresh.setVisibility(View.GONE);
                        click_refresh.setEnabled(false);
                    }

                    refreshNewsList();
                    break;
                case REFRESH_NEWSLIST://刷新数据
                    // queryNewsList runs on the handler's thread.
                    queryNewsList();
                    break;
                case DETAIL_LOADING://加载状态
                    if (click_refresh != null) {
                        //刷新加载状态的时候，把足部控件隐藏
                        click_refresh.setVisibility(View.GONE);
                    }
                    if (detail_loading != null) {
                        detail_loading.setVisibility(View.VISIBLE);
                    }
                    break;
                case CLICK_REFRESH://Header控件点击
                    if (detail_loading != null) {
                        //网络加载完毕，去除加载进度
                        detail_loading.setVisibility(View.GONE);
                    }
                    if (click_refresh != null) {
                        //显示点击刷新控件
                        click_refresh.setVisibility(View.VISIBLE);
                        // Reached from onRefreshComplete when a header load leaves the list
                        // without item rows, so the user can tap to retry.
                        click_refresh.setEnabled(true);
                    }
                    break;
                case REFRESH_HEADER://Header控件加载
                    if (mPullToRefreshView != null) {
                        mPullToRefreshView.headerRefreshing();//网络刷新进度条
                    }
                    if (search != null) {
                        search.setVisibility(View.GONE);
                    }
                    if (click_refresh != null) {
                        //足部控件如果处于显示状态，则把它隐藏
                        click_refresh.setVisibility(View.GONE);
                        click_refresh.setEnabled(false);
                    }
                    break;
                case ADD_FOOTER_VIEW://添加足部空间
                    // The footer count check makes repeated ADD_FOOTER_VIEW messages add the
                    // footer only once; it is added as not selectable.
                    if (mListView.getFooterViewsCount() <= 0) {
                        if (footView == null) {
                            footView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view, null);
                        }
                        mListView.addFooterView(footView, null, false);
                    }
                    break;
                case REMOVE_FOOTER_VIEW://移除足部空间
                    // Removes the footer only if one is present and footView has been created.
                    if (mListView.getFooterViewsCount() > 0) {
                        if (footView != null) {
                            mListView.removeFooterView(footView);
                        }
                    }
                    break;
                case CLICK_CHECK_NET://点击网络检测
                {
                    //打开系统设置中网络设置界面
                    Intent intent = null;
                    //先判断当前系统版本
                    if (android.os.Build.VERSION.SDK_INT > 10) {
                        //3.0以上
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        // For SDK_INT 10 or lower the wireless settings activity is named by
                        // package and class instead of the settings action.
                        intent = new Intent();
                        intent.setClassName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                    }
                    startActivity(intent);
                }
                break;
                case DETAIL_LOADING_CANCEL:
                    // Hides both the retry text and the loading image.
                    if (click_refresh != null) {
                        //足部控件如果处于显示状态，则把它隐藏
                        click_refresh.setVisibility(View.GONE);
                    }
                    if (detail_loading != null) {
                        detail_loading.setVisibility(View.GONE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Methods - init for Slide
     */
    public void initSliderLayout() {

    }

    /**
     * Methods - update data on PullToRefreshView 
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        remark12 = new Date().getTime();

        // currPage is left as resetPullToRefreshView set it; only the completion path changes to
        // footer.
        isFirstPage = false;
        handler.obtainMessage(REFRESH_NEWSLIST).sendToTarget();
    }

    /**
     * Methods - reload data of PullToRefreshView
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        remark12 = new Date().getTime();

        // Marks this as a header load so onRefreshComplete closes the header spinner.
        isFirstPage = true;
        //将搜索按钮显示
        if (search != null) {
            search.setVisibility(View.VISIBLE);
        }
        // REMOVE_FOOTER_VIEW is queued before REFRESH_NEWSLIST, so the end footer is gone before
        // the query runs and the scroll listener can load more again.
        handler.obtainMessage(REMOVE_FOOTER_VIEW).sendToTarget();

        handler.obtainMessage(REFRESH_NEWSLIST).sendToTarget();
    }

    /**
     * Methods - reset PullToRefreshView
     */
    public void onRefreshComplete() {
        // isFirstPage picks the header or the footer spinner; either closes after 100 ms.
        if (isFirstPage) {
            mPullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshView.onHeaderRefreshComplete();
                    // A count of 1 or less means at most the slide header remains, so the retry
                    // text is shown.
                    if (mListView.getCount() <= 1) {
                        //什么也没请求到
                        handler.obtainMessage(CLICK_REFRESH).sendToTarget();
                    }
                }
            }, 100);
        } else {
            mPullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Lets the scroll listener start the next footer load again.
                    refreshEnabled = true;
                    mPullToRefreshView.onFooterRefreshComplete();
                }
            }, 100);
        }

    }

    /**
     * Listener - handle HttpRequest failed
     */
    @Override
    public void onRequestFailed() {
        // A failed request still closes whichever spinner is open.
        onRefreshComplete();
    }

    @Override
    public String getHttpType() {
        // Part of HttpCallBack; getAppLog sets the value to the trace path.
        return httpType;
    }

    @Override
    public void setHttpType(String httpType) {
        this.httpType = httpType;
    }

    /**
     * Methods - loading data 
     */
    public abstract void queryNewsList();

    /**
     * Methods - handle data after loaded 
     */
    public abstract void refreshNewsList();

    /**
     * Methods - set slide data
     * @param inflater
     * @param container
     * @return
     */
    public abstract LinearLayout addNewsSlidesGuide(final LayoutInflater inflater, final ViewGroup container);

    /**
     * Methods - set UI display data
     */
    public abstract void setNewsDataVisibleHint();

    /**
     * Methods - update cache data
     */
    public abstract void getCacheNewsList();

    /**
     * 跳转到详情页面
     * @param news
     */
    public abstract void newsDetail(NewsEntity news);

    /**
     * 记录app频道热点日志
     * @param accessNodeCurrentName 本次访问节点名称
     * @param accessNodeCurrentNum 本次访问节点编号
     * @param accessNodeParentName 本次访问节点父名称
     * @param accessNodeParentNum 本次访问节点父编号
     * @param accessNodePreName 前一次访问节点名称
     * @param accessNodePreNum 前一次访问节点编号
     * @param accessTime 访问时间
     * @param currentReadArticleId 当前阅读文章Id
     * @param currentReponseRsult 服务器返回的结果
     * @param pageLoadOverTime 页面加载时间
     * @param currentReponseRsultDesc 服务器返回的结果描述
     * @param currentReadArticleType 阅读的文章类型
     * @param remark1 第一个备注
     * @param remark2 第二个备注
     * @param remark3 第三个备注
     * @param remark4 第四个备注
     */
    public void getAppLog(String accessNodeCurrentName, String accessNodeCurrentNum, String accessNodeParentName, String accessNodeParentNum, String accessNodePreName, String accessNodePreNum, String accessTime, String currentReadArticleId, String currentReponseRsult, String pageLoadOverTime, String currentReponseRsultDesc, String currentReadArticleType, String remark1, String remark2, String remark3, String remark4) {

        // Sets httpType to the trace path before the POST; the trace's reply gets it back.
        httpType = "/log/appAPI/trace";

        // Builds the request body from the activity and the sixteen values, in parameter order.
        String query = InterfaceParameter.traceAppLog(activity, accessNodeCurrentName, accessNodeCurrentNum, accessNodeParentName, accessNodeParentNum, accessNodePreName, accessNodePreNum, accessTime, currentReadArticleId, currentReponseRsult, pageLoadOverTime, currentReponseRsultDesc, currentReadArticleType, remark1, remark2, remark3, remark4);
        // POSTs to the trace endpoint with this fragment as the callback.
        HttpManager.getInstance().requestPost("http://www.promotion.example:9090/log/appAPI/trace", query, "", this);
    }
}
