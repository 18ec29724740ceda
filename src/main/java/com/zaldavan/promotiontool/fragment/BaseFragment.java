/*
 * Base for a paged list fragment: it inflates a pull-to-refresh list once, shows cached items,
 * then asks the subclass to query page one. Every load and list update goes through the shared
 * handler, which runs refreshNewsList for SET_NEWSLIST and queryNewsList for REFRESH_NEWSLIST on
 * the thread that built the fragment. resetPullToRefreshView takes the number of items a query
 * returned and advances currPage when a full page arrived. onRefreshComplete closes the header or
 * footer spinner. The view, the page counters and the handler are fields shared across these
 * callbacks.
 */
package com.zaldavan.promotiontool.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.view.PullToRefreshView;

/**
 * 信息加载Fragment基类
 */

@SuppressLint("HandlerLeak")
public abstract class BaseFragment extends Fragment implements
        HttpCallBack, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * Inflated once in onCreateView and reused, so the list and its listeners survive the view
     * being destroyed and recreated.
     */
    View rootView;
    Activity activity;

    // 下拉刷新相关
    PullToRefreshView mPullToRefreshView = null;
    ListView mListView = null;

    int currPage = 1; // 当前页
    int pageSize = 1; // 刷新后pullToRefreshView中能加载出的页数
    int pageNum = 10; // 每页加载个数

    public String httpType;
    boolean isFirstRefresh = true;
    final int SET_NEWSLIST = 0;
    final int REFRESH_NEWSLIST = 1;
    final int DETAIL_LOADING = 2;
    ImageView detail_loading;

    int fragmentType = 0;

    @Override
    public void onResume() {
        super.onResume();

        // Reports this fragment to StatService on resume; onPause makes the matching call.
        StatService.onResume(this);
    }

    /**
     * Entry point - to init
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Entry point - to get Activity
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Each time the fragment becomes visible, setNewsDataVisibleHint runs on a new background
        // thread, so an implementation runs off the main thread and has to post any view changes,
        // for example through handler.
        if(isVisibleToUser){
            new Thread(new Runnable() {

                @Override
                public void run() {
                    setNewsDataVisibleHint();
                }
            }).start();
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
            rootView = inflater.inflate(R.layout.base_fragment, null);
            findView(inflater, rootView, container);
        }
        // A cached view may still be attached to the container of a previous onCreateView, and a
        // view can have only one parent, so it is detached before being returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void findView(final LayoutInflater inflater, View view,
                          final ViewGroup container) {

        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        // Starts the header spinner so the first load shows as a refresh in progress.
        mPullToRefreshView.headerRefreshing();
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        mListView = (ListView) view.findViewById(R.id.mListView);
        mListView.setOnItemClickListener(this);

        detail_loading = (ImageView) view.findViewById(R.id.detail_loading);

        // Cached items are shown before the network query that REFRESH_NEWSLIST triggers.
        getCacheNewsList();

        currPage = 1;
        // Queued rather than called directly, so queryNewsList runs only after onCreateView has
        // returned the view.
        handler.obtainMessage(REFRESH_NEWSLIST).sendToTarget();
    }

    /**
     * Methods - update listview location after pageSize change 
     * @param newsSize
     */
    public void resetPullToRefreshView(int newsSize) {

        if (newsSize > 0 || currPage >= 1) {
            handler.obtainMessage(DETAIL_LOADING).sendToTarget();
        }

        // Example with pageNum 10 and currPage 1: 10 items set current page 1 on the view, then
        // currPage and pageSize both become 2; 7 items leave both at 1.
        pageSize = currPage;
        mPullToRefreshView.setCurrPage(pageSize);
        if (newsSize >= pageNum) {
            pageSize = ++currPage;
        }
        mPullToRefreshView.setPageSize(pageSize);
        mPullToRefreshView.setFooterViewVisibile();

        // Message 0 is SET_NEWSLIST, which passes the loaded data on to refreshNewsList.
        handler.obtainMessage(0).sendToTarget();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_NEWSLIST:
                    detail_loading.setVisibility(View.GONE);
                    refreshNewsList();
                    break;
                case REFRESH_NEWSLIST:
                    detail_loading.setVisibility(View.GONE);
                    queryNewsList();
                    break;
                case DETAIL_LOADING:
                    detail_loading.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Methods - reset PullToRefreshView 
     */
    public void onRefreshComplete() {
        isFirstRefresh = false;
        // currPage 1 means a header reload, so the header spinner is closed; any other page closes
        // the footer spinner; both after 500 ms.
        if (currPage == 1) {
            mPullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshView.onHeaderRefreshComplete();
                }
            }, 500);
        } else {
            mPullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshView.onFooterRefreshComplete();
                }
            }, 500);
        }

    }

    /**
     * Listener - loading more data 
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // currPage is not changed here; resetPullToRefreshView already advanced it after a full
        // page.
        handler.obtainMessage(REFRESH_NEWSLIST).sendToTarget();
    }

    /**
     * Listener - reloading data 
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets to page one before querying, so the reload starts over.
        currPage = 1;
        handler.obtainMessage(REFRESH_NEWSLIST).sendToTarget();
    }

    @Override
    public void onRequestFailed() {
        // A failed request still closes whichever spinner is open.
        onRefreshComplete();
    }

    public abstract void queryNewsList();

    public abstract void refreshNewsList();

    public abstract void setNewsDataVisibleHint();

    public abstract void getCacheNewsList();

    @Override
    public void onPause() {
        super.onPause();

        StatService.onPause(this);

    }

}
