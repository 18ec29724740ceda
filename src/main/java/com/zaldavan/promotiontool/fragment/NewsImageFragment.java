/*
 * Shows a paged list of picture news for channel sid, first from the local image table and then
 * from the content-list endpoint, or from the table again when there is no network. Every request
 * stores its endpoint path in the shared httpType field before posting. onRequestEnd switches on
 * that field to decide how to handle the reply. Fetched items are merged into newsList by id,
 * saved through NewsImageAction and re-sorted newest first. Tapping an item posts a read-task
 * record and then opens the detail screen, while onPause logs the timing marks gathered along the
 * way.
 */
package com.zaldavan.promotiontool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.action.NewsImageAction;
import com.zaldavan.promotiontool.activity.NewsImageDetialActivity;
import com.zaldavan.promotiontool.adapter.NewsMyImageAdapter;
import com.zaldavan.promotiontool.bean.ImagNewsItem;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.tools.DateUtil;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.db.DBTools;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.GuideGallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * 图片新闻
 */
public class NewsImageFragment extends NewsBaseFragment {
	// 控件

	TextView hotnews_txt;
	NewsMyImageAdapter mAdapter = null;
	GuideGallery newsgallery = null;

	// 图片新闻列表
	ArrayList<ImagNewsItem> newsList = new ArrayList<ImagNewsItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// inTimes and remark1 mark when the fragment was created; remark1 is the start point for
		// the intervals logged in onPause.
		inTimes = Utility.getNowTime();
		remark1 = new Date().getTime();
		activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Makes sure the per-sid image table exists before getCacheNewsList or the offline path in
		// queryNewsList read from it.
		DBTools.createImageTable(sid);
	}

	@Override
	public LinearLayout addNewsSlidesGuide(LayoutInflater inflater,
			ViewGroup container) {
		// No header view is added here; only the list divider and its 20-pixel height are set, and
		// null is returned.
		mListView.setDivider(activity.getResources().getDrawable(
				R.drawable.divider));
		mListView.setDividerHeight(20);
		return null;
	}

	@Override
	public void setNewsDataVisibleHint() {
		if (newsList != null && newsList.size() > 0) {
			handler.obtainMessage(0).sendToTarget();
		} else {
			handler.obtainMessage(2).sendToTarget();
			handler.obtainMessage(3).sendToTarget();
		}
	}

	@Override
	public void getCacheNewsList() {
		// Reads page 1 with pageNum rows from the local table; a null result is treated as an
		// unusable table, so it is dropped and recreated and the list starts empty.
		newsList = NewsImageAction.getInstance().getNewsList(sid, 1, pageNum);
		if (newsList == null) {
			newsList = new ArrayList<ImagNewsItem>();
			DBTools.clearTable(sid);
			DBTools.createImageTable(sid);
		} else {
			handler.obtainMessage(2).sendToTarget();
		}
		refreshNewsList();
	}

	@Override
	public void queryNewsList() {
		// remark2 marks the start of the request; onPause logs remark2 - remark1 as the delay from
		// creation to the first query.
		remark2 = new Date().getTime();
		if (Utility.getNetState(activity) != null) {
			httpType = "/txIndexAPI/ajaxContentList";
			// The first page always asks for page 1 whatever currPage holds, so a refresh restarts
			// from the top.
			String data = InterfaceParameter.queryContentList(activity, sid,
					isFirstPage ? 1 : currPage, pageNum, "");
			HttpManager.getInstance().requestPost("http://api.newsfeed.example:9090/txIndexAPI/ajaxContentList", data, "", this);
		} else {
			// Without network the same page is read from the local table instead; a first page
			// replaces the list, a later page is appended and its size drives the pull-to-refresh
			// state.
			onRefreshComplete();
			if (newsList != null) {
				ArrayList<ImagNewsItem> moreList = NewsImageAction
						.getInstance().getNewsList(sid,
								isFirstPage ? 1 : currPage, pageNum);
				if (moreList != null) {
					if (isFirstPage) {
						newsList.clear();
					}
					newsList.addAll(moreList);
					resetPullToRefreshView(moreList.size());
					moreList.clear();
				}
			}
		}
	}
	/**
	 * 采集任务
	 * @param tab
	 * @param taskContent
	 * @param contentItem
	 */
	public void collectTask(String tab,String taskContent,ImagNewsItem contentItem) {
		httpType = "/taskAPI/inserttaskCollect";
		// The item's set name, or an empty string when the item or its name is null, fills the
		// fourth argument of the task record.
		String data = InterfaceParameter.collectTask("", tab, taskContent,
				contentItem!=null&&contentItem.getSetname()!=null?contentItem.getSetname():"", "", "");
		HttpManager.getInstance().requestPost("http://api.newsfeed.example:9090/taskAPI/inserttaskCollect", data, "", this);
	}

	@Override
	public void initAdapter() {
		mAdapter = new NewsMyImageAdapter(this, activity, newsList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void refreshNewsList() {
		if (newsList != null && newsList.size() > 0) {
			handler.obtainMessage(8).sendToTarget();
			mAdapter.setNewsList(newsList);
		} else {
			handler.obtainMessage(5).sendToTarget();
			handler.obtainMessage(2).sendToTarget();
		}
		toCheckNet();
	}

	/**
	 * 跳转新闻详细页
	 * 
	 * @param newsItem
	 */
	public void newsDetail(ImagNewsItem newsItem, Drawable drawable) {
		if (newsItem != null) {
			// The read-task request is posted before the detail screen opens; its reply is logged
			// in onRequestEnd under the inserttaskCollect case.
			collectTask("4", "阅读文章", newsItem);
			Intent intent = new Intent().setClass(activity, NewsImageDetialActivity.class);
			intent.putExtra("sid", sid);
			intent.putExtra("setName", newsItem.getSetname());
			intent.putExtra("id", newsItem.getId());
			intent.putExtra("picUrl", newsItem.getClientcover1());
			startActivity(intent);
		}
	}

	/**
	 * 赞踩
	 * 
	 * @param id
	 * @param type
	 */
	public void imageNewsPraise(String id, String type) {
		String data = InterfaceParameter.imageNewsPraise(activity, id, type);
		httpType = "/txIndexAPI/insertCommentMoodinessLog";
		HttpManager.getInstance().requestPost(
				"http://api.newsfeed.example:9090/txIndexAPI/insertCommentMoodinessLog", data, "", this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg) {
		// Positions at or past the size of newsList are ignored.
		if (position < newsList.size()) {
			ImageView newsimg = (ImageView) view.findViewById(R.id.newsimg);
			ImageView imageTop = (ImageView) view.findViewById(R.id.image_top);
			Drawable drawable = null;
			// The drawable comes from whichever image view is visible, newsimg winning when both
			// are; it stays null when neither is.
			if (newsimg != null && newsimg.getVisibility() == View.VISIBLE) {
				drawable = newsimg.getDrawable();
			} else if (imageTop != null
					&& imageTop.getVisibility() == View.VISIBLE) {
				drawable = imageTop.getDrawable();
			}
			ImagNewsItem mImagNewsItem = mAdapter.getItem(position);
			handler.obtainMessage(0).sendToTarget();
			newsDetail(mImagNewsItem, drawable);
		}
	}
	
	

	@Override
	public void newsDetail(NewsEntity newsItem) {
	}

	@Override
	public void onRequestEnd(String response) {
		onRefreshComplete();
		// Dispatch relies on httpType still holding the path of the request this reply belongs to.
		switch (httpType) {
		case "/txIndexAPI/ajaxContentList":
			// remark3 marks when the list reply arrived, ending the interval remark3 - remark2
			// logged in onPause.
			remark3 = new Date().getTime();
			//上拉刷新/下拉加载图片新闻
			ArrayList<ImagNewsItem> list = ParseJson.parseNewsImageList(sid, response);
				// An empty or unparsable reply leaves newsList and the pull-to-refresh state
				// untouched.
				if (list != null && list.size() > 0) {
					resetNewsList(list);
					resetPullToRefreshView(list.size());
					list.clear();
				}
			
			break;
		case "/txIndexAPI/insertCommentMoodinessLog":
			
			break;
		case "/taskAPI/inserttaskCollect"://阅读文章任务
			overTimes = Utility.getNowTime();
			getAppLog("阅读文章任务", "BBABA", "", "", "", "", inTimes, "",
					"0", overTimes, "success",
					"阅读文章任务", "", "", "", "");
			break;
		default:
			break;
		}
	}

	public void resetNewsList(ArrayList<ImagNewsItem> list) {
		// Merges by id with a linear scan: a known id only has its like and hate state copied onto
		// the existing item, while a new id is put at the front on the first page and at the end
		// on later pages.
		for (int i = 0; i < list.size(); i++) {
			ImagNewsItem newsItem = list.get(i);
			boolean isAdd = true;
			if (newsList != null && newsList.size() > 0) {
				for (int j = 0; j < newsList.size(); j++) {
					if (newsItem.getId().equals(newsList.get(j).getId())) {
						newsList.get(j).setIsLike(newsItem.getIsLike());
						newsList.get(j).setLikenum(newsItem.getLikenum());
						newsList.get(j).setHatenum(newsItem.getHatenum());
						newsList.get(j).setIsHate(newsItem.getIsHate());
						isAdd = false;
						break;
					}
				}
			}
			if (isAdd) {
				if (isFirstPage) {
					newsList.add(0, newsItem);
				} else {
					newsList.add(newsList.size(), newsItem);
				}
			}

			// Every incoming item is saved through NewsImageAction, whether it was merged or
			// added.
			NewsImageAction.getInstance().updateNewsBean(newsItem);
		}

		// Sorts newest first by createdate, with items whose date does not parse placed after all
		// dated ones; since Collections.sort is stable, items with equal dates keep the order the
		// insert step gave them.
		Collections.sort(newsList, new Comparator<ImagNewsItem>() {
			@Override
			public int compare(ImagNewsItem object1, ImagNewsItem object2) {
				Date date1 = DateUtil.stringToDate(object1.getCreatedate());
				Date date2 = DateUtil.stringToDate(object2.getCreatedate());
				if (date1 == null || date2 == null)
					return date1 == null ? (date2 == null ? 0 : 1) : -1;
				return date2.compareTo(date1);
			}
		});
	}

	@Override
	public void onPause() {
		overTimes = Utility.getNowTime();
		
		// Four intervals in milliseconds: creation to query, query to reply, reply to remark4, and
		// creation to remark4.
		remark_one = (remark2 - remark1) + "";
		remark_two = (remark3 - remark2) + "";
		remark_three = (remark4 - remark3) + "";
		remark_four = (remark4 - remark1) + "";
		getAppLog("图片新闻列表", "AC", "首页", "A", "首页", "A", inTimes, "id", "0",
				overTimes, "success", "新闻列表","ajaxContentList:"+remark_one,"ajaxContentList:"+remark_two,"ajaxContentList:"+remark_three,"ajaxContentList:"+remark_four);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rechecks the network each time the fragment becomes visible again.
		toCheckNet();
	}
}
