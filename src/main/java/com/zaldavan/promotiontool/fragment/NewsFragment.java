/*
 * Shows a news feed with a header slideshow, filled first from a local cache and then from a paged
 * content-list HTTP request, with results merged by news id and sorted newest first.
 * getCacheNewsList loads cached slides and items. queryNewsList either posts a request whose reply
 * arrives in onRequestEnd, or reads cached pages when there is no network. The single httpType
 * field records which request was sent last, and onRequestEnd picks its branch from it. Clicks on
 * a slide or list row mark the item read, store it, and open a screen chosen by its skip type.
 * Millisecond stamps in the remark fields become logged durations in onPause and after the
 * slide-click report.
 */
package com.zaldavan.promotiontool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.action.NewsAction;
import com.zaldavan.promotiontool.activity.AdclickActivity;
import com.zaldavan.promotiontool.activity.NewsDetailActivity;
import com.zaldavan.promotiontool.activity.NewsImageDetialActivity;
import com.zaldavan.promotiontool.activity.NewsSpeailActivity;
import com.zaldavan.promotiontool.activity.SearchActivity;
import com.zaldavan.promotiontool.adapter.NewsAdapter;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.tools.DateUtil;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.db.DBTools;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.viewpage.Animations.DescriptionAnimation;
import com.zaldavan.promotiontool.view.viewpage.Animations.SliderLayout;
import com.zaldavan.promotiontool.view.viewpage.Indicators.PagerIndicator;
import com.zaldavan.promotiontool.view.viewpage.SliderTypes.BaseSliderView;
import com.zaldavan.promotiontool.view.viewpage.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class NewsFragment extends NewsBaseFragment {
	
	NewsAdapter mAdapter = null;
	/**
	 * The list the adapter shows. getCacheNewsList replaces it with a new object, so
	 * refreshNewsList must hand it to the adapter again through setNewsList.
	 */
	ArrayList<NewsEntity> newsList = new ArrayList<NewsEntity>();
	/**
	 * Header slides. onRequestEnd only appends slides not already contained, so this list never
	 * shrinks while the fragment lives.
	 */
	ArrayList<NewsEntity> slidesList = new ArrayList<NewsEntity>();
	
	SliderLayout mSliderLayout;
	PagerIndicator pagerIndicator;
	
	/**
	 * Static flags read and cleared in onResume. Together with updataNewsId they name one item
	 * whose comment count or duration is raised by one when this fragment resumes.
	 */
	public static boolean updataItemView = false;
	public static boolean updataItemDuration = false;
	public static String updataNewsId;
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the first item whose id matches is changed; for example, a comment count of "4"
		// becomes "5". Integer.parseInt throws on a non-numeric count.
		int i = 0;
		if (updataItemView){
			for (i = 0; i < newsList.size(); i ++){
				if (newsList.get(i).getNewsId().equals(updataNewsId)){
					newsList.get(i).setCommentNum(String.valueOf(Integer.parseInt(newsList.get(i).getCommentNum())+1));
					break;
				}
			}
			// The flag is cleared before the refresh so a later resume does not add one again.
			updataItemView = false;
			refreshNewsList();
		}
		if (updataItemDuration){
			for (i = 0; i < newsList.size(); i ++){
				if (newsList.get(i).getNewsId().equals(updataNewsId)){
					// A duration ending in "+" cannot be parsed as an integer, so it is left as it
					// is.
					if (!newsList.get(i).getDuration().endsWith("+")){
						newsList.get(i).setDuration(String.valueOf(Integer.parseInt(newsList.get(i).getDuration())+1));
					}
					break;
				}
			}
			updataItemDuration = false;
			refreshNewsList();
		}		
	}
	
	/**
	 * 创建Fragment时自动调用该函数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// inTimes and remark1 mark the fragment's start. onPause and the slide-click log measure
		// durations from them.
		inTimes = Utility.getNowTime();
		remark1 = new Date().getTime();
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Makes sure the table for this sid exists before getCacheNewsList reads or clears it.
		DBTools.createTable(sid);
	}
	
	/**
	 * 添加幻灯片
	 */
	@Override
	public LinearLayout addNewsSlidesGuide(LayoutInflater inflater, ViewGroup container) {
		
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// 创建一个LinearLayout作为头部幻灯片
		LinearLayout galleryLayout = new LinearLayout(getActivity());

		// 首页幻灯片
		View galleryiew = inflater.inflate(R.layout.head_slider_item, container, false);
		
		// These three views come from the header layout. getCacheNewsList and initSliderLayout use
		// mSliderLayout and pagerIndicator without a null check, so this header must be built
		// before them.
		search = (Button) galleryiew.findViewById(R.id.search_news);
		mSliderLayout = (SliderLayout) galleryiew.findViewById(R.id.slider);
		pagerIndicator = (PagerIndicator) galleryiew.findViewById(R.id.custom_indicator);
		
		galleryLayout.addView(galleryiew, mLayoutParams);
		
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent().setClass(getActivity(), SearchActivity.class));
			}
		});
		
		return galleryLayout;
		
	}
	
	@Override
	public void setNewsDataVisibleHint() {
		
		// Posts handler message 0 when there are items, otherwise message 3.
		if (newsList != null && newsList.size() > 0){
			handler.obtainMessage(0).sendToTarget();
		}else{
			handler.obtainMessage(3).sendToTarget();
		}
	}
	
	/**
	 * remark21 is the send time of the slide-click report; the onRequestEnd branch subtracts it
	 * from remark11 and remark31. Setting httpType here means the next reply is handled as this
	 * report.
	 */
	private void collectTask() {
		remark21 = new Date().getTime();
		httpType = "/taskAPI/inserttaskCollect";
		String parameter = InterfaceParameter.collectTask("", "5", "点击幻灯片", "", "", "");
		HttpManager.getInstance().requestPost("http://promo.example:9090/taskAPI/inserttaskCollect", parameter, "", this);
	}
	
	/**
	 * 获取本地缓存新闻数据
	 */
	@Override
	public void getCacheNewsList() {
		
		// 获取缓存幻灯片数据：Silder
		slidesList = NewsAction.getInstance().getNewsList(sid, "Silder", 1, 3);
		// With no cached slides the slider and its indicator are hidden, and an empty list is kept
		// so later code can add to it.
		if (slidesList == null){
			slidesList = new ArrayList<NewsEntity>();
			mSliderLayout.setVisibility(View.GONE);
			pagerIndicator.setVisibility(View.GONE);
		}else{
			initSliderLayout();
		}
		
		// The first cached page of items, pageNum long. If nothing is cached, the table is dropped
		// and recreated so that the network results fill a fresh table.
		newsList = NewsAction.getInstance().getNewsList(sid, "", 1, pageNum);
		if (newsList == null){
			newsList = new ArrayList<NewsEntity>();
			DBTools.clearTable(sid);
			DBTools.createTable(sid);
		}else{
			handler.obtainMessage(2).sendToTarget();
		}
		
		refreshNewsList();
	}
	
	/**
	 * 查询新闻数据
	 */
	@Override
	public void queryNewsList() {
		remark2 = new Date().getTime();
		// With a network, page 1 is requested on the first page, otherwise currPage. The reply is
		// handled in onRequestEnd.
		if (Utility.getNetState(activity) != null){
			
			int page = 1;
			if (isFirstPage){
				page = 1;
			}else{
				page = currPage;
			}
			
			String parameter = InterfaceParameter.queryContentList(activity, sid, page, pageNum, "");
			httpType = "/txIndexAPI/ajaxContentList";
			HttpManager.getInstance().requestPost("http://promo.example:9090/txIndexAPI/ajaxContentList", parameter, "", this);
		}else{
			// Offline, the same page is read from the cache instead. A first page replaces the
			// list and later pages append to it; resetPullToRefreshView gets the number of rows
			// read.
			onRefreshComplete();
			if (newsList!=null){
				int page = 1;
				if (isFirstPage){
					page = 1;
				}else{
					page = currPage;
				}
				
				ArrayList<NewsEntity> list = NewsAction.getInstance().getNewsList(sid, "", page, pageNum);
				if (list!=null){
					if (isFirstPage){
						newsList.clear();
					}
					newsList.addAll(list);
					resetPullToRefreshView(list.size());
					list.clear();
				}
			}
		}
	}
	
	/**
	 * 给mListView 设置适配器
	 */
	@Override
	public void initAdapter() {
		// The adapter is built around the current newsList. refreshNewsList calls mAdapter without
		// a null check, so this must run before it.
		mAdapter = new NewsAdapter(newsList);
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * 完成数据封装后，刷新界面
	 */
	@Override
	public void refreshNewsList() {
		// 绑定数据
		if (newsList != null && newsList.size() > 0) {
			// Non-empty lists post message 8 and rebind the adapter; empty ones post messages 5
			// and 2. toCheckNet runs in both cases.
			handler.obtainMessage(8).sendToTarget();
			mAdapter.setNewsList(newsList);
		} else {
			handler.obtainMessage(5).sendToTarget();
			handler.obtainMessage(2).sendToTarget();
		}

		toCheckNet();
	}
	
	@Override
	public void initSliderLayout(){
		mSliderLayout.setVisibility(View.VISIBLE);
		pagerIndicator.setVisibility(View.VISIBLE);
		// Removing all sliders first lets this run again after new slides arrive without
		// duplicating pages.
		mSliderLayout.removeAllSliders();
		for (int i = 0; i < slidesList.size(); i ++){
			
			NewsEntity news = slidesList.get(i);
			TextSliderView textSliderView = new TextSliderView(
					getActivity());
			// initialize a SliderLayout
			textSliderView.setIndex(i)
					.description(news.getTitle())
					.image(news.getPic());

			// add your extra information
			textSliderView.getBundle().putString("extra",
					news.getTitle());
			
			// The slide's index is kept in its bundle so the shared click handler can find the
			// matching entity in slidesList.
			textSliderView.getBundle().putInt("position",i);

			textSliderView
					.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {

						@Override
						public void onSliderClick(BaseSliderView slider) {
							int position = slider.getBundle().getInt("position");
							// The check guards against a stored position that is no longer inside
							// slidesList.
							if(position<slidesList.size()) {
								
								// remark11 is set before collectTask stamps remark21, so their
								// difference is the delay before the report is sent.
								remark11 = new Date().getTime();
								
								// 上报点击幻灯片任务
								collectTask();
								NewsEntity news = slidesList.get(position);
								news.setReadStatus("1");
								NewsAction.getInstance().updateNewsBean(news);
								
								// Routing: "special" opens the special screen and "photoset" opens
								// the photo viewer. Any other skip type opens the ad page when
								// isAds is "1", otherwise the article detail.
								if (news.getSkipType()!=null&&news.getSkipType().equals("special")){
									specialNews(news);
								}else if (news.getSkipType()!=null&&news.getSkipType().equals("photoset")){
									newsImageDetail(news);
								}else{
									
									if (news.getIsAds()!=null&&news.getIsAds().equals("1")){
										//广告链接
										newsAdsDetail(news);
									}else{
										newsDetail(news);
									}
								}
							}
						}
					});
			
			mSliderLayout.addSlider(textSliderView);
		}
		
		mSliderLayout
				.setPresetTransformer(SliderLayout.Transformer.Default);
		mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
		mSliderLayout.setCustomAnimation(new DescriptionAnimation());
	}

	/**
	 * 进入新闻详情
	 * @param news
	 */
	@Override
	public void newsDetail(NewsEntity news) {
		if (news!=null){
			Intent intent = new Intent().setClass(activity,
					NewsDetailActivity.class);
			
			// "id" carries the entity's own id and "news_id" its news id. "channel" is the literal
			// string "channel".
			intent.putExtra("id", news.getId());
			intent.putExtra("sid", sid);
			intent.putExtra("news_id", news.getNewsId());
			intent.putExtra("title", news.getTitle());
			intent.putExtra("digest", news.getNewsAbstract());
			intent.putExtra("pic", news.getPic());
			intent.putExtra("commentNum", news.getCommentNum());
			intent.putExtra("channel", "channel");
			intent.putExtra("publishTime", news.getPublishTime());
			
			startActivity(intent);
		}
	}
	
	/**
	 * 点击专题
	 */
	public void specialNews(NewsEntity news){
		
		Intent intent = new Intent().setClass(activity, NewsSpeailActivity.class);
		// Only the special id is passed; the special screen works from that alone.
		intent.putExtra("specialId", news.getSpecialId());
		startActivity(intent);
	}
	
	/**
	 * 进入图片新闻详情
	 */
	public void newsImageDetail(NewsEntity news){
		
		Intent intent = new Intent().setClass(activity, NewsImageDetialActivity.class);
		intent.putExtra("sid", sid);
		intent.putExtra("setName", news.getTitle());
		// Here "id" carries the news id, unlike newsDetail, where "id" is the entity id.
		intent.putExtra("id", news.getNewsId());
		intent.putExtra("picUrl", news.getPic());
		intent.putExtra("commentNum", news.getCommentNum());
		intent.putExtra("source", news.getSource());
		intent.putExtra("createTime", news.getPublishTime());
		startActivity(intent);
	}
	
	public void newsAdsDetail(NewsEntity news){
		Intent mIntent = new Intent(activity,AdclickActivity.class);
		// The ad screen's extras are wrapped in a Bundle stored under the key "mBundle", not set
		// directly on the intent.
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("isback", true);
		mBundle.putString("url_ad",news.getAdsUrl());
		mBundle.putString("title_ad",news.getTitle());
		mIntent.putExtra("mBundle", mBundle);
		startActivity(mIntent);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		// The list has a header row at position 0, so row positions are shifted by one. For
		// example, position 1 reads adapter item 0. The cast assumes the ListView wraps
		// NewsAdapter in a HeaderViewListAdapter.
		if (position<parent.getAdapter().getCount()){
			HeaderViewListAdapter ha = (HeaderViewListAdapter)parent.getAdapter();
			NewsAdapter adapter = (NewsAdapter) ha.getWrappedAdapter();
			NewsEntity news = adapter.getItem(position-1);
			// Items with no skip type ignore the click. Others are marked read in both the adapter
			// and storage before navigation.
			if (news!=null&&news.getSkipType()!=null){
				
				news.setReadStatus("1");
				mAdapter.setNewsItem(news);
				NewsAction.getInstance().updateNewsBean(news);
				
				if (news.getSkipType()!=null&&news.getSkipType().equals("special")){
					specialNews(news);
				}else if (news.getSkipType()!=null&&news.getSkipType().equals("photoset")){
					newsImageDetail(news);
				}else{
					if (news.getIsAds()!=null&&news.getIsAds().equals("1")){
						//广告链接
						newsAdsDetail(news);
					}else{
						newsDetail(news);
					}
				}
			}
		}
	}
	
	@Override
	public void onRequestEnd(String buf) {
		// The pull-to-refresh state ends before either branch runs.
		onRefreshComplete();
		switch (httpType) {
		case "/txIndexAPI/ajaxContentList":
			remark3 = new Date().getTime();
			// 返回新闻数据集合
			if (isFirstPage){
				if (mSliderLayout!=null){
					
					// Slides and slide ads are parsed only for the first page. If the plain slide
					// list is empty, the slider is hidden even when slideAds has entries.
					ArrayList<NewsEntity> list = ParseJson.parseSlidesList(sid, buf);
					ArrayList<NewsEntity> slideAds = ParseJson.parseSlidesAdsList(sid, buf);
					
					if (list != null && !list.isEmpty()){
						boolean isUpdate = false;
						
						if (list != null){
							if (!list.isEmpty()){
								for (NewsEntity slide : list){
									// contains relies on NewsEntity.equals, so only slides it
									// treats as new are appended.
									if (!slidesList.contains(slide)){
										slidesList.add(slide);
										isUpdate = true;
									}
								}
							}
						}
						
						if (slideAds!=null){
							if (!slideAds.isEmpty()){
								for (NewsEntity slide : slideAds){
									if (!slidesList.contains(slide)){
										slidesList.add(slide);
										isUpdate = true;
									}
								}
							}
						}
						
						// Message 100 is posted and slides are saved only when at least one new
						// slide was added.
						if (isUpdate){
							handler.obtainMessage(100).sendToTarget();
							NewsAction.getInstance().addNews(slidesList);
						}
					}else{
						// 否则隐藏幻灯片
						mSliderLayout.setVisibility(View.GONE);
						pagerIndicator.setVisibility(View.GONE);
					}
				}
			}
			
			// Every page's items are merged through resetNewsList. resetPullToRefreshView gets the
			// count of parsed rows, not the number of rows actually added.
			ArrayList<NewsEntity> list = ParseJson.parseNewsList(sid, buf);
			if (list != null && list.size() > 0){
				resetNewsList(list);
				resetPullToRefreshView(list.size());
				list.clear();
			}
			break;
			
		case "/taskAPI/inserttaskCollect":
			// 点击幻灯片任务上报返回
			overTimes = Utility.getNowTime();
			remark31 = new Date().getTime();
			// remark_one is the time from slide click to report send, and remark_two is the time
			// from send to reply. remark_two fills all of the last three log fields.
			remark_one = String.valueOf(remark21-remark11);
			remark_two = String.valueOf(remark31-remark21);
			getAppLog("点击幻灯片任务", "BBABA", "", "", "", "", inTimes, "", "0", overTimes, "success", 
					"点击幻灯片任务", 
					"inserttaskCollect:"+remark_one, 
					"inserttaskCollect:"+remark_two, 
					"inserttaskCollect:"+remark_two, 
					"inserttaskCollect:"+remark_two);
			break;
		}
	}
	
	/**
	 * Merges fetched items into newsList by news id, saves each fetched item, then sorts the whole
	 * list by publish time, latest first.
	 */
	public void resetNewsList (ArrayList<NewsEntity> list) {
		
		for (int i = 0; i < list.size(); i ++){
			NewsEntity item = list.get(i);
			boolean isAdd = true;
			for (int j = 0; j < newsList.size(); j ++ ){
				// An existing row takes the fresh id, sid, comment count and duration. The fetched
				// item takes the row's read status, so the copy saved below keeps the read mark.
				if (item.getNewsId().equals(newsList.get(j).getNewsId())){
					newsList.get(j).setId(item.getId());
					newsList.get(j).setSid(item.getSid());
					newsList.get(j).setCommentNum(item.getCommentNum());
					newsList.get(j).setDuration(item.getDuration());
					item.setReadStatus(newsList.get(j).getReadStatus());
					isAdd = false;
					break;
				}
			}
			if (isAdd){
				// New items go to the front on the first page and to the end on later pages. The
				// sort that follows decides their final order anyway.
				if (isFirstPage){
					newsList.add(0, item);
				}else{
					newsList.add(newsList.size(), item);
				}
			}
			NewsAction.getInstance().updateNewsBean(item);
		}
		
		Collections.sort(newsList, new Comparator<NewsEntity>() {

			@Override
			public int compare(NewsEntity arg0, NewsEntity arg1) {
				Date dt1 = DateUtil.stringToDate(arg0.getPublishTime());
				Date dt2 = DateUtil.stringToDate(arg1.getPublishTime());
				// Items whose publish time does not parse are treated as equal to each other and
				// placed after all dated items.
				if (dt1 == null || dt2 == null)
					return dt1 == dt2 ? 0 : (dt1 == null ? 1 : -1);
				if (dt1.before(dt2)) {
					return 1;
				} else if (dt1.after(dt2)) {
					return -1;
				} else {
					return 0;
				}
			}
		});
		
	}
	
	/**
	 * 暂停状态回调函数
	 */
	@Override
	public void onPause() {
		// The durations are differences of millisecond stamps; for example, remark2 minus remark1
		// is the time from creation to the query, and remark3 minus remark2 is the list request's
		// round trip. They are logged before super.onPause runs.
		overTimes = Utility.getNowTime();
		remark_one = String.valueOf(remark2-remark1);
		remark_two = String.valueOf(remark3-remark2);
		remark_three = String.valueOf(remark4-remark3);
		remark_four = String.valueOf(remark4-remark1);
		
		remark_one12 = String.valueOf(remark22-remark12);
		remark_two22 = String.valueOf(remark3-remark22);
		remark_three32 = String.valueOf(remark4-remark3);
		remark_four42 = String.valueOf(remark4-remark12);
		
		getAppLog("新闻列表", "AC", "首页", "A", "首页", "A", inTimes, "id", "0", overTimes, "success", 
				"新闻列表", 
				"ajaxContentList:"+remark_one+";ajaxContentList:"+remark_one12, 
				"ajaxContentList:"+remark_two+";ajaxContentList:"+remark_two22, 
				"ajaxContentList:"+remark_three+";ajaxContentList:"+remark_three32, 
				"ajaxContentList:"+remark_four+";ajaxContentList:"+remark_four42);
		super.onPause();
	}
	
}
