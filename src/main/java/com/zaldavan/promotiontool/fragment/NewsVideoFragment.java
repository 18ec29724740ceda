/*
 * Shows a list of video items and opens the chosen video in a full-screen player screen. The list
 * is loaded and kept in the same way as in the sound fragment: on a network a page is posted and
 * the reply is merged by id, saved and sorted newest first; offline the pages are read from the
 * local table. The shared httpType field decides in onRequestEnd how each reply is handled.
 * Turning the device to landscape or portrait switches the host window's full-screen flags.
 */
package com.zaldavan.promotiontool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.action.NewsDuanZiAction;
import com.zaldavan.promotiontool.activity.NewsCommentActivity;
import com.zaldavan.promotiontool.activity.NewsDuanziDetailActivity;
import com.zaldavan.promotiontool.activity.VideoActivity;
import com.zaldavan.promotiontool.adapter.NewsVideoAdapter;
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

/**
 * 阅读视频新闻Fragment
 */
public class NewsVideoFragment extends NewsBaseFragment {

	/**
	 * Null until initAdapter; onResume uses that to skip reloading before the list view has an
	 * adapter.
	 */
	NewsVideoAdapter mAdapter = null;

	/**
	 * Replaced in onResume and getCacheNewsList, then handed back to the adapter by
	 * refreshNewsList through setNewsList.
	 */
	ArrayList<DuanziItem> newsList = new ArrayList<DuanziItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Start time used by getAppLog in onPause and after a collect reply.
		inTimes = Utility.getNowTime();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Creates the table for sid before any read in onResume, getCacheNewsList or the offline
		// branch of queryNewsList.
		DBTools.createDuanziTable(sid);
	}
	@Override
	public void onResume() {
		super.onResume();
		if(mAdapter != null){
			if(newsList != null)newsList.clear();
			// Reads currPage*pageNum rows from page 1, e.g. 2 pages of 10 give 20 rows, so every
			// page loaded before the pause comes back.
			newsList = NewsDuanZiAction.getInstance().getNewsList(sid,1,currPage*pageNum);
			// A null read resets the table and leaves an empty list.
			if(newsList == null){
				newsList = new ArrayList<DuanziItem>();
				DBTools.clearTable(sid);
				DBTools.createDuanziTable(sid);
			}
			handler.obtainMessage(0).sendToTarget();
		}
	}
	@Override
	public LinearLayout addNewsSlidesGuide(LayoutInflater inflater,ViewGroup container) {
		mListView.setDivider(activity.getResources().getDrawable(R.drawable.divider));//listview设置分割线
		mListView.setDividerHeight(20);//listview分割线高度
		return null;
	}
	@Override
	public void setNewsDataVisibleHint() {
		if(newsList != null && newsList.size() > 0){
			handler.obtainMessage(0).sendToTarget();
		}else{
			handler.obtainMessage(2).sendToTarget();
			handler.obtainMessage(3).sendToTarget();
		}
	}
	@Override
	public void getCacheNewsList() {
		// Loads only the first page from the cache, then refreshes the adapter whether or not the
		// read succeeded.
		newsList = NewsDuanZiAction.getInstance().getNewsList(sid, 1,pageNum);
		if(newsList == null){
			newsList = new ArrayList<DuanziItem>();
			DBTools.clearTable(sid);
			DBTools.createDuanziTable(sid);
		}else{
			handler.obtainMessage(2).sendToTarget();
		}
		refreshNewsList();
	}

	@Override
	public void queryNewsList() {
		// 有网络时从网络获取，否则从数据库读取
		if(Utility.getNetState(activity) != null){
			// Must be set before the request, because onRequestEnd picks its branch from httpType.
			httpType = "/txIndexAPI/buDeJieJokesList";
			// 转成json格式
			String json = InterfaceParameter.queryOtherChannelist(activity, "","4",String.valueOf(isFirstPage ? 1 : currPage), String.valueOf(pageNum));
			// The reply is delivered to onRequestEnd on this fragment.
			HttpManager.getInstance().requestPost("http://www.promotion.example:9090/txIndexAPI/buDeJieJokesList",json, "", this);
		}else{
			// Without a request there is no reply to end the refresh, so the spinner is stopped
			// here.
			onRefreshComplete();
			if(newsList != null){
				ArrayList<DuanziItem> list = NewsDuanZiAction.getInstance().getNewsList(sid,
						isFirstPage ? 1 : currPage, pageNum);
				if(list != null){
					// The first page replaces what is shown; later pages are appended.
					if(isFirstPage) newsList.clear();
					newsList.addAll(list);
					handler.obtainMessage(0).sendToTarget();
					resetPullToRefreshView(list.size());
					list.clear();
				}
			}
		}
	}
	@Override
	public void initAdapter() {
		mAdapter = new NewsVideoAdapter(this,newsList);
		mListView.setAdapter(mAdapter);
	}
	@Override
	public void refreshNewsList() {
		// An empty list sends handler messages 5 and 6 instead of updating the adapter; toCheckNet
		// runs either way.
		if(newsList != null && newsList.size() > 0){
			mAdapter.setNewsList(newsList);
			mAdapter.notifyDataSetChanged();
		}else{
			handler.obtainMessage(5).sendToTarget();
			handler.obtainMessage(6).sendToTarget();
		}
		toCheckNet();
	}
	/**新闻点赞*/
	public void duanziPraise(String articleId, String status){
		String json = InterfaceParameter.duanziPraise(activity, articleId, status);
		// The reply hits the empty case in onRequestEnd.
		httpType = "/txIndexAPI/ajaxUpdateBudejiejokes";
		HttpManager.getInstance().requestPost("http://www.promotion.example:9090/txIndexAPI/ajaxUpdateBudejiejokes",json, "", this);
	}
	@Override
	public void newsDetail(NewsEntity news) {

	}
	public void duanziDetail(DuanziItem news) {
		Intent intent  = new Intent().setClass(activity, NewsDuanziDetailActivity.class);
		// The sid extra is a fixed string, not the fragment's sid field.
		intent.putExtra("sid","1170");
		intent.putExtra("news_id",news.getId());
		startActivity(intent);
	}
	public void duanziCommentList(DuanziItem news) {
		// A collect request is sent first, and its reply is logged in onRequestEnd.
		collectTask("4", "\u9605\u8bfb\u6587\u7ae0",news);
		Intent intent  = new Intent().setClass(activity, NewsCommentActivity.class);
		intent.putExtra("sid","1170");
		intent.putExtra("news_id",news.getId());
		intent.putExtra("commentResult", news.getCommentnum());
		intent.putExtra("createTime", news.getAddtime());
		intent.putExtra("source", getResources().getString(R.string.news_duanzi));
		intent.putExtra("title", news.getContent());
		startActivity(intent);
	}
	
	public void collectTask(String taskId, String taskType, DuanziItem news){
		// Must be set before the POST so onRequestEnd sends the reply to its logging branch.
		httpType = "/taskAPI/inserttaskCollect";
		// 任务名称
		String taskName = "";
		if (news != null && news.getTitle() != null) {
			taskName = news.getTitle();
		}
		String json = InterfaceParameter.collectTask("", taskId,taskType,taskName,"","");
		HttpManager.getInstance().requestPost("http://www.promotion.example:9090/taskAPI/inserttaskCollect",
				json, "", this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		// Bounds are checked against newsList, and the item is read from mAdapter.
		if(newsList.size() > position){
			NewsVideoAdapter adapter = mAdapter;
			DuanziItem news = adapter.getItem(position);
			duanziCommentList(news);
		}
	}
	/**
	 * Shows a long centred toast, then opens VideoActivity with the url 100 ms later. The toast
	 * stays on screen over the new activity.
	 */
	public void videoPlay(final String url) {
		Toast toast = Toast.makeText(activity, "正在切换全屏...", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		// 延迟打开全屏播放页
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				Intent intent  = new Intent().setClass(activity, VideoActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				super.handleMessage(msg);
			}
		};
		h.sendEmptyMessageDelayed(0, 100);
		
	}
	@Override
	public void onRequestEnd(String json) {
		// Every reply stops the pull-to-refresh spinner first.
		onRefreshComplete();
		// 返回json处理
		switch (httpType) {
		// A null or empty parse result leaves the list unchanged.
		case "/txIndexAPI/buDeJieJokesList":
			// 解析json
			ArrayList<DuanziItem> parseNewsDuanziList = ParseJson
					.parseNewsDuanziList(sid, json);
			// 刷新数据
			if (parseNewsDuanziList != null
					&& parseNewsDuanziList.size() > 0) {
				// 循环遍历解析后的数据与原数据列表
				resetNewsList(parseNewsDuanziList);
				handler.obtainMessage(0).sendToTarget();
				resetPullToRefreshView(parseNewsDuanziList.size());
				// Clearing only empties the parsed list; its items now live in newsList.
				parseNewsDuanziList.clear();
			}
			break;
		case "/taskAPI/inserttaskCollect":
			// Measured from inTimes set in onCreate.
			overTimes = Utility.getNowTime();
			getAppLog("\u9605\u8bfb\u89c6\u9891\u65b0\u95fb\u4efb\u52a1",
					"BBABA", "", "", "", "", inTimes,
					"", "0", overTimes, "success",
					"\u9605\u8bfb\u89c6\u9891\u65b0\u95fb\u4efb\u52a1", "", "", "", "");
			break;
		case "/txIndexAPI/ajaxUpdateBudejiejokes":
			break;
		}
	}
	/**
	 * Each parsed item is matched by id with a linear search. A match has its comment, like and
	 * hate counts refreshed; an item with no match is inserted at index 0 on the first page, or
	 * appended otherwise. Every parsed item is written back through updateNewsBean, and the list
	 * is then re-sorted by addtime. Example: on page 2 with list [C(3)] and reply [D(4)], D is
	 * appended, giving [C, D] before the sort.
	 */
	public void resetNewsList(ArrayList<DuanziItem> parseNewsDuanziList){
		for (int j = 0; j < parseNewsDuanziList.size(); j++) {
			DuanziItem newsEntity = parseNewsDuanziList.get(j);
			boolean isHaved = true;
			if(newsList != null && newsList.size() > 0){
				for (int i = 0; i < newsList.size(); i++) {
					if(newsEntity.getId().equals(newsList.get(i).getId())){
						newsList.get(i).setCommentnum(newsEntity.getCommentnum());
						newsList.get(i).setLikenum(newsEntity.getLikenum());
						newsList.get(i).setHatenum(newsEntity.getHatenum());
						isHaved = false;
						break;
					}
				}
			}
			if(isHaved){
				// 首页添加数据
				if (isFirstPage) {
					newsList.add(0, newsEntity);
				} else {
					// 添加加载更多数据
					newsList.add(newsList.size(), newsEntity);
				}
			}
			// 保存解析后的数据到数据库中
			NewsDuanZiAction.getInstance().updateNewsBean(newsEntity);
		}
		// 排序
		Collections.sort(newsList, new Comparator<DuanziItem>() {
			// Later dates come first, and items whose addtime gives null from stringToDate sink to
			// the end. Because Collections.sort is stable, items that compare equal keep their
			// insertion order.
			public int compare(DuanziItem newsItem1, DuanziItem newsItem2) {
				Date date1 = DateUtil.stringToDate(newsItem1.getAddtime());
				Date date2 = DateUtil.stringToDate(newsItem2.getAddtime());
				if (date1 == null || date2 == null)
					return date1 == date2 ? 0 : (date1 == null ? 1 : -1);
				return date2.compareTo(date1);
			}
		});
	}
	/*全屏与竖屏切换*/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Reads the current resources' orientation rather than newConfig; any orientation other
		// than landscape or portrait leaves the window flags as they are.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// 全屏
			fullScreenChange(true);
		}
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// 非全屏
			fullScreenChange(false);
		}
	}
	/**
	 * Needs an attached activity, since getActivity() supplies the window. FLAG_FULLSCREEN is
	 * changed in the attributes, and setAttributes makes the window apply it;
	 * FLAG_LAYOUT_NO_LIMITS is added or cleared alongside it, so both flags always change
	 * together.
	 */
	public void fullScreenChange(boolean isFullScreen){
		WindowManager.LayoutParams params =getActivity().getWindow().getAttributes();
		if(isFullScreen){
			params.flags|=WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getActivity().getWindow().setAttributes(params);
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}else{
			params.flags&=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().setAttributes(params);
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	@Override
	public void onPause() {
		// Logs the page time before super.onPause.
		overTimes = Utility.getNowTime();
		getAppLog("\u65b0\u95fb\u5217\u8868",
				"AC",
				"\u9996\u9875", "A",
				"\u9996\u9875", "A",
				inTimes, "id", "0", overTimes,
				"success", "\u65b0\u95fb\u5217\u8868", "", "",
				"", "");
		super.onPause();

	}
}
