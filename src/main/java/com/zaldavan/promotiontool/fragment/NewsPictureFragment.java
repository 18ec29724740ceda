/*
 * Shows a paged list of DuanziItem entries for channel sid with a cache-then-network flow: the
 * local duanzi table feeds the first page and offline paging, and the joke-list endpoint feeds
 * online paging. The shared httpType field names the last request, and onRequestEnd switches on it
 * to parse a page, ignore a vote reply or log a read-task reply. Fetched items are merged into
 * newsList by id, saved through NewsDuanZiAction and re-sorted newest first by addtime. Tapping an
 * item posts a read-task record and opens its comment screen.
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
import com.zaldavan.promotiontool.adapter.NewsPictureAdapter;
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

public class NewsPictureFragment extends NewsBaseFragment {
	// 控件
	NewsPictureAdapter mAdapter = null;
	// 新闻列表
	ArrayList<DuanziItem> newsList = new ArrayList<DuanziItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inTimes = Utility.getNowTime();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Ensures the per-sid duanzi table exists before any local read.
		DBTools.createDuanziTable(sid);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only once initAdapter has created the adapter, a resume reloads every page seen so far
		// in one local read: with currPage 3 and pageNum 20 it asks for page 1 with 60 rows.
		if (mAdapter != null) {
			if (newsList != null) {
				newsList.clear();
			}
			newsList = NewsDuanZiAction.getInstance().getNewsList(sid, 1,
					currPage * pageNum);
			// A null read means the table is unusable, so it is dropped and recreated and the list
			// starts empty.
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
			handler.obtainMessage(3).sendToTarget();
		}
	}

	@Override
	public void getCacheNewsList() {
		// Same local read as on resume, but only one page: page 1 with pageNum rows.
		newsList = NewsDuanZiAction.getInstance().getNewsList(sid, 1, pageNum);
		if (newsList == null) {
			newsList = new ArrayList<DuanziItem>();
			DBTools.clearTable(sid);
			DBTools.createDuanziTable(sid);
		} else {
			handler.obtainMessage(2).sendToTarget();
		}
		refreshNewsList();
	}

	@Override
	public void queryNewsList() {
		if (Utility.getNetState(activity) != null) {
			httpType = "/txIndexAPI/buDeJieJokesList";
			// The page argument is "1" on the first page and currPage otherwise, sent as a string
			// along with pageNum.
			String data = InterfaceParameter.queryOtherChannelist(activity, "",
					"1", String.valueOf(isFirstPage ? 1 : currPage),
					String.valueOf(pageNum));
			HttpManager.getInstance().requestPost(
					"http://api.newsfeed.example:9090/txIndexAPI/buDeJieJokesList", data, "", this);
		} else {
			// Offline, the same page comes from the local table; a first page replaces the list, a
			// later page is appended, and its size drives the pull-to-refresh state.
			onRefreshComplete();
			if (newsList != null) {
				ArrayList<DuanziItem> moreList = NewsDuanZiAction
						.getInstance().getNewsList(sid,
								isFirstPage ? 1 : currPage, pageNum);
				if (moreList != null) {
					if (isFirstPage) {
						newsList.clear();
					}
					newsList.addAll(moreList);
					handler.obtainMessage(0).sendToTarget();
					resetPullToRefreshView(moreList.size());
					moreList.clear();
				}
			}
		}
	}

	@Override
	public void initAdapter() {
		mAdapter = new NewsPictureAdapter(this, newsList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void refreshNewsList() {
		if (newsList != null && newsList.size() > 0) {
			// A non-empty list is handed to the adapter and redrawn; an empty one posts handler
			// messages 5 and 6 instead.
			mAdapter.setNewsList(newsList);
			mAdapter.notifyDataSetChanged();
		} else {
			handler.obtainMessage(5).sendToTarget();
			handler.obtainMessage(6).sendToTarget();

		}
		toCheckNet();
	}

	@Override
	public void newsDetail(NewsEntity newsItem) {
	}

	public void duanziPraise(String taskId, String type) {
		// Posts a vote for one item; httpType is set so onRequestEnd routes the reply to the empty
		// ajaxUpdateBudejiejokes case.
		String data = InterfaceParameter.duanziPraise(activity, taskId, type);
		httpType = "/txIndexAPI/ajaxUpdateBudejiejokes";
		HttpManager.getInstance().requestPost(
				"http://api.newsfeed.example:9090/txIndexAPI/ajaxUpdateBudejiejokes", data, "",
				this);
	}

	/**
	 * 采集任务
	 * 
	 * @param tab
	 * @param taskContent
	 * @param duanziItem
	 */
	public void collectTask(String tab, String taskContent,
			DuanziItem duanziItem) {
		httpType = "/taskAPI/inserttaskCollect";
		// The item's title, or an empty string when the item or title is null, fills the fourth
		// argument of the task record.
		String data = InterfaceParameter.collectTask("", tab, taskContent,
				duanziItem != null && duanziItem.getTitle() != null ? duanziItem
						.getTitle() : "", "", "");
		HttpManager.getInstance().requestPost("http://api.newsfeed.example:9090/taskAPI/inserttaskCollect",
				data, "", this);
	}

	/**
	 * 跳转笑话详细页
	 * 
	 * @param duanziItem
	 */
	public void duanziDetail(DuanziItem duanziItem) {
		Intent intent = new Intent().setClass(activity,
				NewsDuanziDetailActivity.class);
		// The sid extra is the fixed string "1169", not this fragment's sid field.
		intent.putExtra("sid", "1169");
		intent.putExtra("news_id", duanziItem.getId());
		startActivity(intent);
	}

	/**
	 * 跳转评论
	 * 
	 * @param duanziItem
	 */
	public void duanziCommentList(DuanziItem duanziItem) {
		// The read task is posted before the comment screen starts; duanziItem must not be null
		// here because its getters are called directly.
		collectTask("4", "阅读文章", duanziItem);
		Intent intent = new Intent().setClass(activity,
				NewsCommentActivity.class);
		intent.putExtra("sid", "1169");
		intent.putExtra("news_id", duanziItem.getId());
		// The comment screen receives the comment count, add time, the news_duanzi string as
		// source, the item text as title and its picture as content_url.
		intent.putExtra("commentResult", duanziItem.getCommentnum());
		intent.putExtra("createTime", duanziItem.getAddtime());
		intent.putExtra("source",
				getResources().getString(R.string.news_duanzi));
		intent.putExtra("title", duanziItem.getContent());
		intent.putExtra("content_url", duanziItem.getContentpic());
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg) {
		// Positions at or past the size of newsList are ignored; a tap opens the comment list
		// rather than duanziDetail.
		if (position < newsList.size()) {
			DuanziItem duanziItem = mAdapter.getItem(position);
			duanziCommentList(duanziItem);
		}
	}

	@Override
	public void onRequestEnd(String response) {
		onRefreshComplete();
		switch (httpType) {
		case "/txIndexAPI/buDeJieJokesList":
			ArrayList<DuanziItem> list = ParseJson.parseNewsDuanziList(sid,
					response);
			if (list != null && list.size() > 0) {
				// Empty or unparsable replies leave the list untouched; otherwise the merged list
				// is shown and the page size updates the pull-to-refresh state.
				resetNewsList(list);
				handler.obtainMessage(0).sendToTarget();
				resetPullToRefreshView(list.size());
				list.clear();
			}
			break;
		case "/txIndexAPI/ajaxUpdateBudejiejokes":

			break;
		case "/taskAPI/inserttaskCollect":
			overTimes = Utility.getNowTime();
			getAppLog("阅读文章任务", "BBABA", "", "", "", "", inTimes, "",
					"0", overTimes, "success",
					"阅读文章任务", "", "", "", "");
			break;
		default:
			break;
		}
	}

	public void resetNewsList(ArrayList<DuanziItem> list) {
		// Merges by id: a known id gets its comment, like and hate counts refreshed in place,
		// while a new id goes to the front on the first page and to the end on later pages.
		for (int i = 0; i < list.size(); i++) {
			DuanziItem newsItem = list.get(i);
			boolean isAdd = true;
			if (newsList != null && newsList.size() > 0) {
				for (int j = 0; j < newsList.size(); j++) {
					if (newsItem.getId().equals(newsList.get(j).getId())) {
						newsList.get(j).setCommentnum(newsItem.getCommentnum());
						newsList.get(j).setLikenum(newsItem.getLikenum());
						newsList.get(j).setHatenum(newsItem.getHatenum());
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
			// Every incoming item is saved through NewsDuanZiAction, whether merged or added.
			NewsDuanZiAction.getInstance().updateNewsBean(newsItem);
		}
		
		// Sorts newest first by addtime, with unparsable dates placed last; equal dates keep their
		// insert order because Collections.sort is stable.
		Collections.sort(newsList, new Comparator<DuanziItem>() {
			@Override
			public int compare(DuanziItem object1, DuanziItem object2) {
				Date date1 = DateUtil.stringToDate(object1.getAddtime());
				Date date2 = DateUtil.stringToDate(object2.getAddtime());
				if (date1 == null || date2 == null)
					return date1 == date2 ? 0 : (date1 == null ? 1 : -1);
				return date2.compareTo(date1);
			}
		});
	}

	@Override
	public void onPause() {
		// Logs the visit from inTimes to now; unlike the picture news list, no timing intervals
		// are sent.
		overTimes = Utility.getNowTime();
		getAppLog("新闻列表", "AC", "首页", "A", "首页", "A", inTimes, "id", "0",
				overTimes, "success", "新闻列表", "", "", "", "");
		super.onPause();
	}
}
