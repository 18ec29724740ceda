/*
 * Fragment for the recommended news channel: it shows a header slider of featured items above a
 * pull-to-refresh list, fills both from the local cache through NewsAction, then replaces or
 * extends them with server results posted through HttpManager. Each request first assigns
 * httpType, and onRequestEnd picks its branch by the value last assigned, so list loading, the
 * slide-click task report and the not-interested report share one callback. Clicks on slides and
 * list rows pass through the same routing (special, photoset, ad, plain detail). Timestamps in the
 * remark fields are Date.getTime milliseconds taken at each stage and subtracted into elapsed
 * times for getAppLog.
 */
package com.zaldavan.promotiontool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.action.NewsAction;
import com.zaldavan.promotiontool.activity.AdclickActivity;
import com.zaldavan.promotiontool.activity.NewsDetailActivity;
import com.zaldavan.promotiontool.activity.NewsImageDetialActivity;
import com.zaldavan.promotiontool.activity.NewsSpeailActivity;
import com.zaldavan.promotiontool.activity.SearchActivity;
import com.zaldavan.promotiontool.adapter.AddInterestGridAdapter;
import com.zaldavan.promotiontool.adapter.NewsAdapter;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.db.DBTools;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.viewpage.Animations.DescriptionAnimation;
import com.zaldavan.promotiontool.view.viewpage.Animations.SliderLayout;
import com.zaldavan.promotiontool.view.viewpage.Indicators.PagerIndicator;
import com.zaldavan.promotiontool.view.viewpage.SliderTypes.BaseSliderView;
import com.zaldavan.promotiontool.view.viewpage.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsRecommendFragment extends NewsBaseFragment {
	/**
	 * Created once in refreshNewsList and reused afterwards; setTagCount dereferences it, so it
	 * must run after the list is first shown.
	 */
	NewsAdapter mAdapter = null;
	/**
	 * Rows rendered by mAdapter; merged by resetNewsList and pruned of items marked gone.
	 */
	ArrayList<NewsEntity> newsList = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> slidesList = new ArrayList<NewsEntity>();
	SliderLayout mSliderLayout;
	PagerIndicator pagerIndicator;
	/**
	 * Reused by addInterest: cleared and refilled each time the reason grid is shown.
	 */
	List<String> interestList = new ArrayList<String>();
	AddInterestGridAdapter addAdpter;

	/**
	 * Tags the user picked; replaced by the adapter's own list in getInterestTag.
	 */
	ArrayList<String> addTagLsit = new ArrayList<String>();
	/**
	 * Comma-joined picked tags, or "NO" when none were picked; sent by addInterest().
	 */
	String sTag = "";
	/**
	 * The news item the reason grid was opened for; the not-interested response hides this item.
	 */
	NewsEntity entity;

	/**
	 * Static, so the count is shared by every instance of this fragment.
	 */
	public static int interestCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// inTimes and remark1 mark when the fragment was created; onPause measures the list
		// request stages from remark1.
		super.onCreate(savedInstanceState);
		inTimes=Utility.getNowTime();
		remark1 = new Date().getTime();
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Creates the cache table keyed by this channel's sid before any cached list is read or
		// written.
		DBTools.createTable(sid);
	}

	@Override
	public LinearLayout addNewsSlidesGuide(LayoutInflater inflater, ViewGroup container) {
		// The inflated header holds the search button, slider and indicator; the slider fields are
		// assigned here and later dereferenced by getCacheNewsList and initSliderLayout.
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout galleryLayout = new LinearLayout(getActivity());
		View galleryiew = inflater.inflate(R.layout.head_slider_item,container, false);
		search = (Button) galleryiew.findViewById(R.id.search_news);
		mSliderLayout = (SliderLayout) galleryiew.findViewById(R.id.slider);
		pagerIndicator = (PagerIndicator) galleryiew.findViewById(R.id.custom_indicator);
		galleryLayout.addView(galleryiew, mLayoutParams);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent().setClass(getActivity(),SearchActivity.class));
			}
		});
		return galleryLayout;
	}

	@Override
	public void setNewsDataVisibleHint() {
		// Sends message 0 when rows exist and message 3 when the list is empty.
		if (newsList != null && newsList.size()>0) {
			handler.obtainMessage(0).sendToTarget();
		} else {
			handler.obtainMessage(3).sendToTarget();
		}
	}
	/**
	 * 上报点击幻灯片的任务记录
	 */
	private void collectTask() {
		// remark21 is the send time; the task response subtracts it from remark11 (slide click)
		// and from remark31 (response).
		remark21 = new Date().getTime();
		httpType = "/taskAPI/inserttaskCollect";
		String value = InterfaceParameter.collectTask("","5","点击幻灯片","","","");
		HttpManager.getInstance().requestPost("http://www.promotion.example:9090/taskAPI/inserttaskCollect", value,"", this);
	}

	@Override
	public void getCacheNewsList() {
		// Slides are cached under the "Silder" type, first page only; a null result hides the
		// slider and indicator instead of building slides.
		slidesList =NewsAction.getInstance().getNewsList(sid, "Silder", 1, pageNum);
		if(slidesList==null){
			slidesList=new ArrayList<NewsEntity>();
			mSliderLayout.setVisibility(View.GONE);
			pagerIndicator.setVisibility(View.GONE);
		}else{
			initSliderLayout();
		}
		
		
		// A null cached list resets the sid table by dropping and recreating it, then the empty
		// list is still handed to refreshNewsList.
		newsList=NewsAction.getInstance().getNewsList(sid, "", 1, pageNum);
		if(newsList==null){
			newsList=new ArrayList<NewsEntity>();
			DBTools.clearTable(sid);
			DBTools.createTable(sid);
		}else{
			handler.obtainMessage(2).sendToTarget();
		}
		refreshNewsList();
	}
	@Override
	public void queryNewsList() {
		remark2 = new Date().getTime();
		// Online: posts page 1 on the first page, else currPage. Offline: reads the same page from
		// the cache, replacing rows on the first page and appending otherwise.
		if(Utility.getNetState(activity)!=null){
			String value = InterfaceParameter.queryContentList(activity,sid,isFirstPage?1:currPage,pageNum,"");
			httpType = "/txIndexAPI/ajaxContentList";
			HttpManager.getInstance().requestPost("http://www.promotion.example:9090/txIndexAPI/ajaxContentList", value,"", this);
		}else{
			onRefreshComplete();
			if(newsList!=null){ 
				ArrayList<NewsEntity> list=NewsAction.getInstance().getNewsList(sid, "", isFirstPage?1:currPage, pageNum);
				if(list!=null){
					if (isFirstPage) newsList.clear();
					newsList.addAll(list);
					handler.obtainMessage(0).sendToTarget();
					// Uses the cached page size, as the online path does with the parsed size.
					resetPullToRefreshView(list.size());
					list.clear();
				}
			}
		}
	}

	public void addInterest(GridView gridView, List<String> list, NewsEntity entity) {
		this.entity = entity;
		if (interestList == null) {
			return;
		} else {
			interestList.clear();
		}
		// Two fixed reasons always come first; tags passed in follow them, and a null or empty
		// list adds nothing.
		interestList.add("重复、旧闻");
		interestList.add("内容质量差");
		if (list == null || list.size() <= 0) {
		} else {
			interestList.addAll(list);
		}
		addAdpter = new AddInterestGridAdapter(getActivity(), interestList, this);
		gridView.setAdapter(addAdpter);
		addAdpter.notifyDataSetChanged();
	}

	public void setTagCount(int count) {
		// The count goes to a static field, then the adapter is told to refresh its display of it.
		NewsRecommendFragment.interestCount = count;
		mAdapter.noteInterestNum();
	}

	public void getInterestTag() {
		addTagLsit.clear();
		ArrayList<String> list = addAdpter.getTagList();
		addTagLsit = list;
		if (addTagLsit == null || addTagLsit.size() <= 0) {
			sTag = "NO";
		} else {
			// For example tags ["a","b"] become "a,b".
			sTag = Utility.listToString(addTagLsit, ',');
		}
		addInterest();
	}

	public void addInterest() {
		// entity must have been set by addInterest(GridView, ...) first, or this dereferences
		// null.
		String value = InterfaceParameter.addNoInterest("0", entity.getNewsId(), sTag);
		httpType = "/mine/interestAPI/not/add";
		HttpManager.getInstance().requestPost("http://www.promotion.example:9090/mine/interestAPI/not/add", value, "", this);
	}
	
	@Override
	public void refreshNewsList() {
		// After the first call only the list is handed to the existing adapter.
		if (mAdapter == null) {
			mAdapter = new NewsAdapter(newsList, getActivity(), this);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setNewsList(newsList);
		}
		// A non-empty list sends message 8; an empty one sends 5 and then 2.
		if (newsList != null && newsList.size()>0) {
			handler.obtainMessage(8).sendToTarget();
		} else {
			handler.obtainMessage(5).sendToTarget();
			handler.obtainMessage(2).sendToTarget();
		}
		toCheckNet();
	}

	@Override
	public void initSliderLayout() {
		mSliderLayout.setVisibility(View.VISIBLE);
		pagerIndicator.setVisibility(View.VISIBLE);
		// Clearing first lets this run on both the cached and the network slide lists without
		// duplicating slides.
		mSliderLayout.removeAllSliders();
		for (int i = 0; i < slidesList.size(); i++) {
			final NewsEntity news = slidesList.get(i);
			final TextSliderView textSliderView = new TextSliderView(getActivity());
			textSliderView.setIndex(i).description(news.getTitle()).image(news.getPic());
			textSliderView.getBundle().putString("extra", news.getTitle());
			textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
				@Override
				public void onSliderClick(BaseSliderView slider) {
					// The modulo maps the slider index back into the list, e.g. index 7 with 5
					// slides gives slide 2.
					int num = slider.getIndex() % slidesList.size();
					if (num < slidesList.size()) {
						remark11 = new Date().getTime();
						collectTask();
						NewsEntity news =slidesList.get(num);
						// The read flag is stored before routing, so the cache reflects the visit
						// even if the target screen fails.
						news.setReadStatus("1");
						NewsAction.getInstance().updateNewsBean(news);
						// Order matters: a special or photoset skip type wins over the ad flag,
						// and only items matching neither fall to newsDetail.
						if (news.getSkipType() != null && news.getSkipType().equals("special")) {
							specialNews(news);
						} else if (news.getSkipType() != null && news.getSkipType().equals("photoset")) {
							newsImageDetail(news);
						} else if (news.getIsAds() != null && news.getIsAds().equals("1")) {
							newsAdsDetail(news);
						} else {
							newsDetail(news);
						}
					}
				}
			});
			mSliderLayout.addSlider(textSliderView);
		}
		mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
		mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
		mSliderLayout.setCustomAnimation(new DescriptionAnimation());
	}

	@Override
	public void newsDetail(NewsEntity news) {
		if (news != null) {
			Intent intent = new Intent().setClass(activity, NewsDetailActivity.class);
			// Here "id" carries getId(); newsImageDetail puts getNewsId() under the same key.
			intent.putExtra("id", news.getId());
			intent.putExtra("sid", sid);
			intent.putExtra("news_id", news.getNewsId());
			intent.putExtra("title", news.getTitle());
			intent.putExtra("digest", news.getNewsAbstract());
			intent.putExtra("pic", news.getPic());
			intent.putExtra("commentNum", news.getCommentNum());
			intent.putExtra("publishTime", news.getPublishTime());
			intent.putExtra("channel", "channel");
			startActivity(intent);
		}
	}

	public void specialNews(NewsEntity news) {
		Intent intent = new Intent().setClass(activity, NewsSpeailActivity.class);
		intent.putExtra("specialId", news.getSpecialId());
		startActivity(intent);
	}

	public void newsImageDetail(NewsEntity news) {
		Intent intent = new Intent().setClass(activity, NewsImageDetialActivity.class);
		intent.putExtra("sid", sid);
		intent.putExtra("setName", news.getTitle());
		intent.putExtra("id", news.getNewsId());
		intent.putExtra("picUrl", news.getPic());
		intent.putExtra("commentNum", news.getCommentNum());
		intent.putExtra("source", news.getSource());
		intent.putExtra("createTime", news.getPublishTime());
		startActivity(intent);
	}

	public void newsAdsDetail(NewsEntity news) {
		Intent mIntent = new Intent(activity, AdclickActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("isback", true);
		mBundle.putString("url_ad", news.getAdsUrl());
		mBundle.putString("title_ad", news.getTitle());
		// The ad extras travel nested in one Bundle under "mBundle", not as top-level extras.
		mIntent.putExtra("mBundle", mBundle);
		startActivity(mIntent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		// The adapter is a HeaderViewListAdapter because of the slider header, so position 0 is
		// the header and position - 1 indexes the news rows.
		if (position < ((Adapter) parent.getAdapter()).getCount()) {
			HeaderViewListAdapter ha = (HeaderViewListAdapter) parent.getAdapter();
			NewsAdapter adapter = ((NewsAdapter) ha.getWrappedAdapter());
			NewsEntity news = adapter.getItem(position - 1);
			// Rows with no skip type are ignored entirely, including the read mark.
			if (news != null && news.getSkipType() != null) {
				news.setReadStatus("1");
				mAdapter.setNewsItem(news);
				NewsAction.getInstance().updateNewsBean(news);
				if (news.getSkipType() != null && news.getSkipType().equals("special")) {
					specialNews(news);
				} else if (news.getSkipType() != null && news.getSkipType().equals("photoset")) {
					newsImageDetail(news);
				} else if (news.getIsAds() != null && news.getIsAds().equals("1")) {
					newsAdsDetail(news);
				} else {
					newsDetail(news);
				}
			}
		}
	}

	@Override
	public void onRequestEnd(String buf) {
		// The refresh indicator is stopped for every response type, not only list loads.
		onRefreshComplete();
		switch (httpType) {
		case "/txIndexAPI/ajaxContentList":
			remark3 = new Date().getTime();
			// Slides are rebuilt only on the first page; ad slides are appended after the normal
			// slides and the combined list is cached.
			if (isFirstPage && mSliderLayout != null) {
				slidesList = ParseJson.parseSlidesList(sid, buf);
				ArrayList<NewsEntity> slideAds = ParseJson.parseSlidesAdsList(sid, buf);
				if (slidesList == null || slidesList.isEmpty()) {
					mSliderLayout.setVisibility(View.GONE);
					pagerIndicator.setVisibility(View.GONE);
				} else {
					if (slideAds != null && !slideAds.isEmpty()) {
						slidesList.addAll(slideAds);
					}
					handler.obtainMessage(100).sendToTarget();
					NewsAction.getInstance().addNews(slidesList);
				}
			}
			ArrayList<NewsEntity> list = ParseJson.parseNewsList(sid, buf);
			if (list != null && list.size() > 0) {
				resetNewsList(list);
				resetPullToRefreshView(list.size());
				list.clear();
			}
			break;
		case "/mine/interestAPI/not/add":
			List<String> result = ParseJson.parseNoInterest(buf);
			// On "1" the item is flagged gone both in memory and in shared preferences keyed by
			// its news id; resetNewsList reads that flag to keep gone top items out.
			if (result.get(0).equals("1")) {
				tj_num.setText("将减少推荐类似内容");
				tj_num.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						tj_num.setVisibility(View.INVISIBLE);
					}
				}, 2000);
				entity.setGone(true);
				SharedPrefsUtils.putValue(getActivity(), entity.getNewsId(), entity.isGone());
				for (int i = 0; i < newsList.size(); i++) {
					NewsEntity mNewsEntity = newsList.get(i);
					if (mNewsEntity.isGone()) {
						// i-- re-checks the index after removal so the next row is not skipped.
						newsList.remove(i--);
					}
				}
				refreshNewsList();
			} else if (result.size() > 1) {
				// Any other status shows the server's message from the second entry, if present.
				Toast.makeText(getActivity(), result.get(1), Toast.LENGTH_LONG).show();
			}
			break;
		case "/taskAPI/inserttaskCollect":
			remark31 = new Date().getTime();
			// remark_one is click-to-send time and remark_two send-to-response time, both in
			// milliseconds.
			remark_one=remark21-remark11+"";
			remark_two=remark31-remark21+"";
			overTimes=Utility.getNowTime();
			getAppLog("点击幻灯片任务","BBABA","","","","",inTimes,"","0",overTimes,"success","点击幻灯片任务","inserttaskCollect:"+remark_one,"inserttaskCollect:"+remark_two,"inserttaskCollect:"+remark_two,"inserttaskCollect:"+remark_two);
			break;
		default:
			break;
		}
	}

	public void resetNewsList(ArrayList<NewsEntity> list){
		// isRepeat counts both pinned rows dropped from the old list and incoming items already
		// present; the new-count message subtracts it from the page size.
		int isRepeat = 0;
		int insertAt = 0;
		// Step 1: drop every previously pinned row (top "1") so pinning is rebuilt from this
		// response.
		for (int iTop = 0; iTop < newsList.size(); iTop++) {
			if (newsList.get(iTop).getTop() != null && !newsList.get(iTop).getTop().equals("") && newsList.get(iTop).getTop().equals("1")) {
				newsList.remove(iTop--);
				isRepeat++;
			}
		}
		// Step 2: known items update the existing row's ids, comment count and duration, and the
		// incoming item takes the stored read status; new items go to the front in response order
		// on the first page, to the end otherwise. Every item is written to the cache.
		for (int i = 0; i < list.size(); i++) {
			NewsEntity item = list.get(i);
			boolean isAdd = true;
			for (int j = 0; j < newsList.size(); j++) {
				if (item.getNewsId().equals(newsList.get(j).getNewsId())) {
					newsList.get(j).setId(item.getId());
					newsList.get(j).setSid(item.getSid());
					newsList.get(j).setNewsId(item.getNewsId());
					newsList.get(j).setCommentNum(item.getCommentNum());
					newsList.get(j).setDuration(item.getDuration());
					item.setReadStatus(newsList.get(j).getReadStatus());
					isRepeat++;
					isAdd = false;
					break;
				}
			}
			if (isAdd) {
				if (isFirstPage)  newsList.add(insertAt++, item);
				else newsList.add(newsList.size(), item);
			}
			NewsAction.getInstance().updateNewsBean(item);
		}
		// Step 3: each incoming pinned item replaces its row and moves to index 0 unless marked
		// gone. Example: old [A(top), B, C], first-page response [D, B, E(top)]: A dropped, D
		// inserted at 0, B merged, E inserted at 1, then E moved to 0, giving [E, D, B, C];
		// isRepeat is 2, so the message reports 3 - 2 = 1 new item.
		for(int i = 0; i < list.size(); i++){
			NewsEntity item = list.get(i);
			if(item.getTop()!=null && !item.getTop().equals("") && item.getTop().equals("1")){
				for(int j = 0; j < newsList.size(); j++){
					if(item.getNewsId().equals(newsList.get(j).getNewsId())){
						boolean isGoneBoolean=SharedPrefsUtils.getValue(getActivity(), newsList.get(j).getNewsId(), false);
						newsList.remove(j);
						if(!isGoneBoolean) newsList.add(0, item);
						break;
					}
				}
			}
		}
		if(isFirstPage){
			int iList=list.size()-isRepeat;
			if(iList>0){
				tj_num.setText("成功为您推荐"+(list.size()-isRepeat)+"条新内容");
				tj_num.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						tj_num.setVisibility(View.INVISIBLE);
					}
				}, 2000);
			}
		}
	}
	
	@Override
	public void onPause() {
		overTimes=Utility.getNowTime();
		// Each duration is the difference of two stage timestamps in milliseconds, reported before
		// the fragment pauses.
		remark_one=remark2-remark1+"";
		remark_two=remark3-remark2+"";
		remark_three=remark4-remark3+"";
		remark_four=remark4-remark1+"";
		getAppLog("新闻列表", "AC", "首页", "A", "首页", "A",inTimes,"id", "0",overTimes,"success","新闻列表","ajaxContentList:"+remark_one,"ajaxContentList:"+remark_two,"ajaxContentList:"+remark_three,"ajaxContentList:"+remark_four);
		super.onPause();
	}
}
