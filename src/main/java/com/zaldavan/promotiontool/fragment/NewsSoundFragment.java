/*
 * Shows a list of sound items and plays their audio. On a network it posts a page request whose
 * reply is parsed, merged into newsList by id, saved through NewsDuanZiAction and sorted newest
 * first; offline it reads the same pages from the local table instead. The shared httpType field
 * is set before each POST, and onRequestEnd switches on it to pick how to handle the reply. List
 * updates reach the screen through numbered messages on the inherited handler. A single
 * MediaPlayer lives from onCreate to onDestroy, with this fragment as its prepare, completion,
 * error and buffering listener.
 */
package com.zaldavan.promotiontool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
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
import com.zaldavan.promotiontool.adapter.NewsSoundAdapter;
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
 * 阅读声音新闻Fragment
 */
public class NewsSoundFragment extends NewsBaseFragment
		implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnPreparedListener{
	
	/**
	 * Stays null until initAdapter runs, so onResume reloads the list only once the list view has
	 * an adapter.
	 */
	NewsSoundAdapter mAdapter = null;

	/**
	 * Both onResume and getCacheNewsList replace this reference, so refreshNewsList passes it to
	 * the adapter again through setNewsList.
	 */
	ArrayList<DuanziItem> newsList = new ArrayList<DuanziItem>();

	/**
	 * One player is reused for every clip; mediaPlay resets it before each new source.
	 */
	MediaPlayer mediaPlayer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Start time passed to every getAppLog call this fragment makes, both in onPause and after
		// a collect reply.
		inTimes = Utility.getNowTime();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Makes sure the local table for sid exists before onResume, getCacheNewsList or the
		// offline branch of queryNewsList read from it.
		DBTools.createDuanziTable(sid);
	}
	@Override
	public void onResume() {
		super.onResume();
		if(mAdapter != null){
			if(newsList != null)newsList.clear();
			// Reloads every page seen so far in one read from page 1, e.g. currPage 3 and pageNum
			// 10 give 30 rows, so resuming keeps the scroll depth.
			newsList = NewsDuanZiAction.getInstance().getNewsList(sid,1,currPage*pageNum);
			// A null read is treated as an unusable table: it is dropped and recreated, and the
			// list starts empty.
			if(newsList == null){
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
		// Only the first page comes from the cache; refreshNewsList runs whether or not the read
		// succeeded.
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
			// onRequestEnd routes a reply by httpType, so it must be set before each request.
			httpType = "/txIndexAPI/buDeJieJokesList";
			// 转成json格式
			String json = InterfaceParameter.queryOtherChannelist(activity, "","3",String.valueOf(isFirstPage ? 1 : currPage), String.valueOf(pageNum));
			// This fragment is the callback, so the reply comes back through onRequestEnd.
			HttpManager.getInstance().requestPost("http://www.promotion.example:9090/txIndexAPI/buDeJieJokesList",json, "", this);
		}else{
			// Offline path: the pull-to-refresh spinner is stopped at once, since no reply will
			// arrive to stop it.
			onRefreshComplete();
			if(newsList != null){
				ArrayList<DuanziItem> list = NewsDuanZiAction.getInstance().getNewsList(sid,
						isFirstPage ? 1 : currPage, pageNum);
				if(list != null){
					// A first-page load replaces the list; later pages append to it.
					if(isFirstPage) newsList.clear();
					newsList.addAll(list);
					handler.obtainMessage(0).sendToTarget();
					resetPullToRefreshView(list.size());
					// Emptying the temporary list leaves newsList intact, because addAll already
					// copied the item references.
					list.clear();
				}
			}
		}
	}
	@Override
	public void initAdapter() {
		mAdapter = new NewsSoundAdapter(this,newsList);
		mListView.setAdapter(mAdapter);
	}
	@Override
	public void refreshNewsList() {
		// An empty list never reaches the adapter; handler messages 5 and 6 are sent instead, and
		// toCheckNet runs in both cases.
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
		// The reply lands in the empty ajaxUpdateBudejiejokes case of onRequestEnd, so nothing on
		// screen changes.
		httpType = "/txIndexAPI/ajaxUpdateBudejiejokes";
		HttpManager.getInstance().requestPost("http://www.promotion.example:9090/txIndexAPI/ajaxUpdateBudejiejokes",json, "", this);
	}
	public void collectTask(String taskId, String taskType, DuanziItem news){
		// Set before the POST so the reply is routed to the logging branch of onRequestEnd.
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
	public void newsDetail(NewsEntity news) {

	}
	public void duanziDetail(DuanziItem news) {
		Intent intent  = new Intent().setClass(activity, NewsDuanziDetailActivity.class);
		// A fixed sid string is sent, not this fragment's sid field.
		intent.putExtra("sid","1171");
		intent.putExtra("news_id",news.getId());
		startActivity(intent);
	}
	public void duanziCommentList(DuanziItem news) {
		// Sends a collect request before opening the comment screen.
		collectTask("4", "\u9605\u8bfb\u6587\u7ae0",news);
		Intent intent  = new Intent().setClass(activity, NewsCommentActivity.class);
		intent.putExtra("sid","1171");
		intent.putExtra("news_id",news.getId());
		intent.putExtra("commentResult", news.getCommentnum());
		intent.putExtra("createTime", news.getAddtime());
		intent.putExtra("source", getResources().getString(R.string.news_duanzi));
		intent.putExtra("title", news.getContent());
		intent.putExtra("content_url", news.getContentpic());
		startActivity(intent);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		// Guards against a click position beyond the adapter's current item count.
		if(mAdapter.getCount() > position){
			DuanziItem news = mAdapter.getItem(position);
			duanziCommentList(news);
		}
	}
	@Override
	public void onRequestEnd(String json) {
		// Stops the refresh spinner for every reply, whichever request it answers.
		onRefreshComplete();
		// 返回json处理
		switch (httpType) {
		// A reply that parses to null or an empty list leaves the shown list untouched.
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
				parseNewsDuanziList.clear();
			}
			break;
		case "/taskAPI/inserttaskCollect":
			// overTimes is paired with inTimes from onCreate to log the span.
			overTimes = Utility.getNowTime();
			getAppLog("\u9605\u8bfb\u58f0\u97f3\u65b0\u95fb\u4efb\u52a1",
					"BBABA", "", "", "", "", inTimes,
					"", "0", overTimes, "success",
					"\u9605\u8bfb\u58f0\u97f3\u65b0\u95fb\u4efb\u52a1", "", "", "", "");
			break;
		case "/txIndexAPI/ajaxUpdateBudejiejokes":
			break;
		}
	}
	/**
	 * For each parsed item, newsList is searched linearly by id. A match only gets its comment,
	 * like and hate counts copied over; an item with no match is added at the front on the first
	 * page, or at the end otherwise. Every parsed item is saved through updateNewsBean, and then
	 * the whole list is sorted. Example: list [A(5)] with first-page reply [B(7), A'(5)] adds B at
	 * index 0 and updates A's counts, then the sort orders B and A by addtime.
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
			// Newest first: date2.compareTo(date1) ranks the later date lower. If stringToDate
			// returns null for an item, that item goes after any dated one, and two undated items
			// compare equal, so the stable sort keeps their insertion order.
			public int compare(DuanziItem newsItem1, DuanziItem newsItem2) {
				Date date1 = DateUtil.stringToDate(newsItem1.getAddtime());
				Date date2 = DateUtil.stringToDate(newsItem2.getAddtime());
				if (date1 == null || date2 == null)
					return date1 == date2 ? 0 : (date1 == null ? 1 : -1);
				return date2.compareTo(date1);
			}
		});
	}
	public void mediaPlay(String path){
		// reset returns the player to its idle state, which setDataSource needs whether the last
		// clip was playing, stopped or failed.
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(path);
		} catch (Exception e) {
			e.printStackTrace();
			// A bad path is logged and playback is skipped, leaving the player idle.
			return;
		}
		// Loads without blocking; onPrepared starts playback once the player is ready.
		mediaPlayer.prepareAsync();
	}
	public void mediaStop(){
		mediaPlayer.stop();
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int i) {

	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Leaves the player stopped; the next mediaPlay resets it before loading another source.
		mp.stop();
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int i1) {
		switch (what){
			default:
				break;
		}
		// Returning false reports the error as unhandled, so MediaPlayer goes on to call
		// onCompletion.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After release the player cannot be used, so no playback call may follow onDestroy.
		mediaPlayer.release();
	}

	@Override
	public void onPause() {
		// The page-time log is written before super.onPause runs.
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
