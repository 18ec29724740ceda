/*
 * Shows a paged list of short joke items, loading pages from the server when a network is present
 * and from a local table for this sid when it is not. Fetched pages are merged into newsList by
 * id, saved through NewsDuanZiAction, sorted newest first, and shown by sending numbered messages
 * to the base class handler. Clicking an item sends a reading-task request and opens the comment
 * screen. Every request sets the shared httpType field first, and onRequestEnd switches on that
 * field to decide how a reply is handled.
 */
package com.zaldavan.promotiontool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.action.NewsDuanZiAction;
import com.zaldavan.promotiontool.activity.NewsCommentActivity;
import com.zaldavan.promotiontool.activity.NewsDuanziDetailActivity;
import com.zaldavan.promotiontool.adapter.NewsDuanZiAdapter;
import com.zaldavan.promotiontool.bean.DuanziItem;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.tools.DateUtil;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.db.DBTools;
import com.zaldavan.promotiontool.tools.http.HttpManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class  NewsDuanZiFragment extends NewsBaseFragment {

	/**
	 * Stays null until initAdapter runs, and onResume checks it so the reload only happens once
	 * the list view has an adapter.
	 */
	NewsDuanZiAdapter mAdapter = null;
	ArrayList<DuanziItem> newsList = new ArrayList<DuanziItem>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// inTimes is the entry time later passed to getAppLog, both in onPause and when a task
		// reply arrives.
		inTimes = Utility.getNowTime();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The table for this sid is created here, before getCacheNewsList reads from it.
		DBTools.createDuanziTable(sid);
	}
	    
	@Override
	public void onResume() {
		super.onResume();
		if (mAdapter != null) {
			if (newsList != null)
				newsList.clear();
			// Reloads every page already shown, starting at page 1; with currPage 3 and pageNum 10
			// it asks for 30 items.
			newsList = NewsDuanZiAction.getInstance().getNewsList(sid, 1, currPage * pageNum);
			// A null result is handled by dropping and recreating the table, which leaves an empty
			// list.
			if (newsList == null) {
				newsList = new ArrayList<DuanziItem>();
				DBTools.clearTable(sid);
				DBTools.createDuanziTable(sid);
			}
	    	handler.obtainMessage(0).sendToTarget();
		}
	}

	@Override
	public LinearLayout addNewsSlidesGuide(LayoutInflater inflater,
			ViewGroup container) {
		// Only styles the divider and returns null without building any layout.
		mListView.setDivider(activity.getResources().getDrawable(
				R.drawable.divider));
		mListView.setDividerHeight(20);
		return null;
	}

	@Override
	public void setNewsDataVisibleHint() {
		// Sends message 0 when items are loaded and message 3 when there are none.
		if (newsList != null && newsList.size() > 0) {
	    	handler.obtainMessage(0).sendToTarget();
		} else  {
			handler.obtainMessage(3).sendToTarget();
		}
	}

	@Override
	public void getCacheNewsList() {
		// Reads only the first page from the local store.
		newsList = NewsDuanZiAction.getInstance().getNewsList(sid, 1, pageNum);
		if (newsList == null) {
			newsList = new ArrayList<DuanziItem>();
			DBTools.clearTable(sid);
			DBTools.createDuanziTable(sid);
		} else {
	    	// Message 2 is sent only when the store returned a list.
	    	handler.obtainMessage(2).sendToTarget();
		}
		refreshNewsList();
	}

	@Override
	public void queryNewsList() {
		// A null network state is treated as offline.
		if (Utility.getNetState(activity) != null){
			httpType = "/txIndexAPI/buDeJieJokesList";
			// The first page always asks for page 1, whatever currPage holds.
			String paramString = InterfaceParameter.queryOtherChannelist(
						activity, "", "2", String.valueOf((isFirstPage == true)?1:currPage), String.valueOf(pageNum));
			
	        String reqUrl = "http://api.news.example:9090" + httpType;// 获得请求URL
	        HttpManager.getInstance().requestPost(reqUrl, paramString,
					"", this);
		}else {
			// With no network, the same page is read from the local store and added to the list,
			// replacing the list when it is the first page.
			onRefreshComplete();
			if (newsList != null) {
				ArrayList<DuanziItem> list = NewsDuanZiAction.getInstance().getNewsList(this.sid, (isFirstPage == true)?1:currPage, pageNum);		
				if (list != null) {
					if (isFirstPage)
						newsList.clear();
					newsList.addAll( list);
					handler.obtainMessage(0).sendToTarget();
					// Passes the number of items just added, not the size of the whole list.
					resetPullToRefreshView(list.size());
					// The fetched list is emptied after addAll, while newsList keeps its own
					// references to the items.
					list.clear();
				}							
			}
		}		
	}

	@Override
	public void initAdapter() {
		mAdapter = new NewsDuanZiAdapter(this, newsList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void refreshNewsList() {
		if (newsList != null && newsList.size() > 0) {
			// With items, the adapter gets the list and redraws; otherwise messages 5 and 2 are
			// sent instead.
			handler.obtainMessage(8).sendToTarget();
			mAdapter.setNewsList(newsList);
			mAdapter.notifyDataSetChanged();
		} else {
	    	handler.obtainMessage(5).sendToTarget();
	    	handler.obtainMessage(2).sendToTarget();
		}
		toCheckNet();
	}
	
	@Override
	public void newsDetail(NewsEntity news) {
	}
	
	public void duanziDetail(DuanziItem news){
		Intent intent = new Intent().setClass(activity, NewsDuanziDetailActivity.class);
		// The sid sent to the detail screen is the fixed value "1168", not this fragment's sid.
		intent.putExtra("sid", "1168");
		intent.putExtra("news_id", news.getId());
		startActivity(intent);	
	}

	/**
	 * 获取评论列表
	 * */
	public void duanziCommentList(DuanziItem news) {
		// This sets httpType to the task route, so the reply to this request goes to the logging
		// branch of onRequestEnd.
		collectTask("4", "阅读文章",news);
		
		Intent intent = new Intent().setClass(activity, NewsCommentActivity.class);
		intent.putExtra("sid", "1168");
		intent.putExtra("news_id", news.getId());
		intent.putExtra("commentResult", news.getCommentnum());
		intent.putExtra("createTime",news.getAddtime());
		intent.putExtra("source", getResources().getString(R.string.news_duanzi));
		intent.putExtra("title", news.getContent());
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores positions at or past the end of newsList.
		if (position < newsList.size()) {
			NewsDuanZiAdapter adp = mAdapter;
			DuanziItem newsItem = adp.getItem(position);
			duanziCommentList(newsItem);
		}
	}

	/**
	 * The reply to this request reaches an empty case, so no local counts are changed.
	 */
	public void duanziPraise(String articleId,String status){
		
		String paramString = InterfaceParameter.duanziPraise(activity,articleId, status);
		
		httpType = "/txIndexAPI/ajaxUpdateBudejiejokes";
		
        String reqUrl = "http://api.news.example:9090" + httpType;// 获得请求URL
        HttpManager.getInstance().requestPost(reqUrl, paramString,
				"", this);
	}
	
	@Override
	public void onRequestEnd(String result) {
		onRefreshComplete();
		// The response is routed by the httpType its request was sent with, so every request
		// method must set httpType before calling requestPost.
		switch(httpType){
		case "/txIndexAPI/ajaxUpdateBudejiejokes":
			break;
		case "/txIndexAPI/buDeJieJokesList":
			// Nothing is changed when parsing gives null or an empty list.
			ArrayList<DuanziItem>	list = ParseJson.parseNewsDuanziList(sid, result);
			if (list != null){
				if (list.size() > 0){
					resetNewsList(list);
					handler.obtainMessage(0).sendToTarget();
					resetPullToRefreshView(list.size());
					list.clear();					
				}
			}
			break;
		case "/taskAPI/inserttaskCollect":
			overTimes = Utility.getNowTime();
			getAppLog("阅读文章任务", "BBABA", "",
					"", "", "",inTimes,"","0",
					overTimes,"success","阅读文章任务","","","","");
			break;
		}
	}
	
	/**
	 * Merges a fetched page into newsList by id: a known id only takes the new comment, like and
	 * hate counts, and an unknown one is added to newsList. Each compare walks the whole list, so
	 * a page of 10 against 50 items costs up to 500 checks.
	 */
	public void resetNewsList(ArrayList<DuanziItem> list) {
		for (int i=0;i<list.size();i++) {
			DuanziItem item = list.get(i);
			boolean isAdd = true;
			if (newsList != null &&newsList.size() > 0) {
				for (int j=0;j<newsList.size();j++) {
					DuanziItem sitem = newsList.get(j);
					if (item.getId().equals(sitem.getId())) {
						newsList.get(j).setCommentnum(item.getCommentnum());
						newsList.get(j).setLikenum(item.getLikenum());
						newsList.get(j).setHatenum(item.getHatenum());
						isAdd = false;
						break;
					}
				}
			}
			
			if (isAdd) {//按页码大小，加入list
				// An unknown item goes to the front on the first page and to the end on later
				// pages, although the sort below then reorders the whole list.
				if (isFirstPage)
					newsList.add(0, item);
				else
					newsList.add(newsList.size(), item);
			}

			// Every fetched item is saved, whether it was added or only updated.
			NewsDuanZiAction.getInstance().updateNewsBean(item);
		}		
		
		// This sorts newest first by add time. Items with equal times compare as 0.
		Collections.sort(newsList, new Comparator<DuanziItem>() {
			@Override
			public int compare(DuanziItem newsone, DuanziItem newstwo) {

				Date dateone = DateUtil.stringToDate(newsone.getAddtime());

				Date datetwo = DateUtil.stringToDate(newstwo.getAddtime());

				// A missing date sorts after any real date, and two missing dates compare as
				// equal.
				if (dateone == null || datetwo == null)

					return dateone == datetwo ? 0 : (dateone == null ? 1 : -1);

				// An earlier date returns 1, which places it later in the list.
				if (dateone.before(datetwo))

					return 1;

				else if (dateone.after(datetwo))

					return -1;

				else

					return 0;

			}
		});
		
	}
	
	/**
	 * 领取任务
	 * @param taskType
	 */
	public void collectTask(String taskType,String taskName,DuanziItem news) {
		
		httpType = "/taskAPI/inserttaskCollect";
		String content=null;
		// A missing item or title is sent as an empty string.
		if(news!=null && news.getTitle() != null){
			content=news.getTitle();			
		}else{
			content="";
		}
		String paramString = InterfaceParameter.collectTask("", taskType, taskName, content, "", "");
		String reqUrl = "http://api.news.example:9090" + httpType;// 获得请求URL
	
		HttpManager.getInstance().requestPost(reqUrl, paramString, "", this);
	}
	
	@Override
	public void onPause() {
		// The time spent on the list is logged as running from inTimes to now, before the base
		// class pauses.
		overTimes = Utility.getNowTime();
		getAppLog("新闻列表", "AC", "首页",
					"A", "首页","A", inTimes,"id","0",overTimes,"success","新闻列表","","","","");
		
		super.onPause();
	}
	
}
