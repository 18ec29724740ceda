/*
 * Searches news by keyword and lists the results with pull-down refresh and pull-up paging. The
 * starting keyword comes from the intent's "title" extra, and a new one can be typed into the
 * search box. Every request goes through searchNews, which tags the request type and posts the
 * keyword with currPage and pageNum. onRequestEnd replaces the list on page 1 or appends on later
 * pages, and advances currPage only when a full page came back. Tapping a result opens either the
 * special-topic screen or the news detail screen.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.adapter.SearchNewsAdapter;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;
import com.zaldavan.promotiontool.view.PullToRefreshView.OnFooterRefreshListener;
import com.zaldavan.promotiontool.view.PullToRefreshView.OnHeaderRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewsSearchActivity extends BaseActivity implements OnEditorActionListener, OnItemClickListener, HttpCallBack,
		OnHeaderRefreshListener, OnFooterRefreshListener {

	TextView title;
	ListView	mListView;
	EditText search;

	PullToRefreshView			mPullToRefreshView			= null;
	SearchNewsAdapter			mAdapter = null;
	ArrayList<NewsEntity>		newsList = new ArrayList<NewsEntity>();
	
	String keyword;

	/**
	 * currPage is the next page to request, pageSize is the page count told to the refresh view,
	 * and pageNum is the number of items asked for per page.
	 */
	int currPage = 1;
	int pageSize = 1;
	int pageNum = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_search);
		MobclickAgent.onEvent(this, "ABB");
		keyword = getIntent().getStringExtra("title");
		initView();
		searchNews();
	}

	public void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.editpersonalmain);

		// The keyword overwrites the resource text set just above.
		title.setText(keyword);
		
		search = (EditText) findViewById(R.id.search);
		search.setOnEditorActionListener(this);
		
		mListView = (ListView) findViewById(R.id.mListView);
		mListView.setOnItemClickListener(this);

		mAdapter = new SearchNewsAdapter(this, newsList);
		mListView.setAdapter(mAdapter);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// Puts the view in the header-refreshing state for the search started in onCreate.
		mPullToRefreshView.headerRefreshing();
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any of these editor actions, or an Enter key press, submits the search. The event is
		// consumed even when the box is empty, in which case nothing is searched.
		if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT
				|| actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_PREVIOUS
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			String s = search.getText().toString();
			if (!s.equals("")) {
				keyword = s;
				title.setText(keyword);
				// a new keyword starts again from the first page
				currPage = 1;
				searchNews();
				// Drops the previous keyword's results from the list and the adapter right away.
				newsList.clear();
				mAdapter.setNewsList(newsList);
				mAdapter.notifyDataSetChanged();
				mPullToRefreshView.headerRefreshing();
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		NewsEntity news = (NewsEntity)arg0.getAdapter().getItem(arg2);
		if(news.getSkipType() != null && news.getSkipType().equals("special")) {
			specialNews(news);
		} else {
			newsDetail(news);
		}
	}
	
	public void newsDetail(NewsEntity news) {
		if(news != null) {
			Intent intent = new Intent().setClass(NewsSearchActivity.this, NewsDetailActivity.class);
			intent.putExtra("sid", news.getSid());
			intent.putExtra("news_id", news.getNewsId());
			intent.putExtra("digest", news.getNewsAbstract());
			intent.putExtra("pic", news.getPic());
			intent.putExtra("commentNum", news.getCommentNum());
			intent.putExtra("publishTime", news.getPublishTime());
			// Strips simple tags made of letters, slashes, spaces, equals signs and single quotes,
			// e.g. "<font color='red'>war</font>" becomes "war". Tags containing digits or double
			// quotes are left in.
			String mTitleHB = news.getTitle().replaceAll("<[A-z/ =\']*>", "");
			intent.putExtra("title", mTitleHB);
			startActivity(intent);
		}
	}
	
	public void specialNews(NewsEntity news) {
		Intent intent = new Intent().setClass(NewsSearchActivity.this, NewsSpeailActivity.class);
		intent.putExtra("specialId", news.getSpecialId());
		startActivity(intent);
	}
	
	public void searchNews() {
		String params = InterfaceParameter.searchNews(keyword, String.valueOf(currPage),String.valueOf(pageNum));
		// httpType is inherited from BaseActivity and selects the branch taken in onRequestEnd.
		httpType = "/index/searchAPI/keyword";
		HttpManager.getInstance().requestPost("http://www.news-promo.example:9090/index/searchAPI/keyword",
				params, "", this);
	}

	@Override
	public void onRequestEnd(String buf) {
		// Runs before the parse, so onRefreshComplete still sees the page that was requested
		// rather than the advanced one.
		onRefreshComplete();
		switch (httpType) {
		case "/index/searchAPI/keyword":
			ArrayList<NewsEntity> list = ParseJson.parseNewsList("-1",buf);
			if(list != null) {
				if(list.size() > 0) {
					// A page-1 result replaces the list, as after a header refresh, and later
					// pages are appended. An empty result leaves the list unchanged.
					if(currPage == 1)
						newsList.clear();
					
					newsList.addAll(list);
					mAdapter.setNewsList(newsList);
					mAdapter.notifyDataSetChanged();
				} 
				
				// Example: if page 1 returns 10 items, the view gets setCurrPage(1), then currPage
				// and pageSize both become 2. If it returns 7 items, both stay at 1, so the view
				// gets equal current page and page count.
				pageSize = currPage;
				mPullToRefreshView.setCurrPage( pageSize );
				
				if(list.size() >= pageNum)
					pageSize = ++currPage;
				
				mPullToRefreshView.setPageSize( pageSize );
				mPullToRefreshView.setFooterViewVisibile();
				
				list.clear();
			}
			break;
		}
	}

	@Override
	public void onRequestFailed() {
		onRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Requests currPage, which onRequestEnd has already advanced after the last full page.
		searchNews();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Restarts from page 1; the results replace the list when they arrive.
		currPage = 1;
		searchNews();
	}
	
	public void onRefreshComplete() {
		// Page 1 means a header refresh has ended, and any other page means a footer load has
		// ended. The matching completion runs 500 ms later.
		if(currPage == 1)
			mPullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}, 500);
		else
			mPullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}, 500);
	}
	
}
