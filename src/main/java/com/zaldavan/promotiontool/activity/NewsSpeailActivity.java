/*
 * Shows one special topic: a header with a banner image, name and digest above an expandable list
 * of topic groups and their articles. The topic is first read from the local database through
 * NewsManage so cached content appears at once. It is then always re-requested from the server,
 * and a parsed response redraws the same views and is saved back to the database. Tapping an
 * article opens the news detail screen, marks the article as read and saves the topic again so the
 * read state persists. Response handling depends on the request type stored on the application
 * object, which queryNewsList sets before posting.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.SpecialNewsListAdapter;
import com.zaldavan.promotiontool.bean.NewsManage;
import com.zaldavan.promotiontool.bean.SpecialNewsItem;
import com.zaldavan.promotiontool.bean.SpecialTopicContentItem;
import com.zaldavan.promotiontool.bean.SpecialTopicItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

import java.util.ArrayList;
import java.util.List;

public class NewsSpeailActivity extends BaseActivity implements HttpCallBack,OnGroupClickListener,OnChildClickListener{

	ImageView detail_loading;
	
	ExpandableListView mExpListView;
	
	ImageView newPic;
	TextView txtTitle;
	TextView txtDes;
	
	String specialId;
	SpecialNewsListAdapter specialNewsListAdapter;
	SpecialNewsItem specialNewsItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_special);
		
		// Identifies the topic for both the database lookup and the server query.
		specialId = getIntent().getStringExtra("specialId");
		initView();
		initData();
	}

	public void initView() {
		detail_loading = (ImageView) findViewById(R.id.detail_loading);
		mExpListView = (ExpandableListView)findViewById(R.id.mListView);
		
		specialNewsListAdapter = new SpecialNewsListAdapter(this, true);
		View view = LayoutInflater.from(this).inflate(R.layout.special_news_title, null);
		newPic = (ImageView) view.findViewById(R.id.img_newpic);
		txtTitle = (TextView) view.findViewById(R.id.txt_title);
		txtDes = (TextView) view.findViewById(R.id.txt_des);
		
		// The header is added as a non-selectable item, so it scrolls with the list but takes no
		// clicks.
		mExpListView.addHeaderView(view, null, false);
		mExpListView.setAdapter(specialNewsListAdapter);
		// Hides the group expand arrows. Because onGroupClick consumes every tap, groups stay
		// expanded.
		mExpListView.setGroupIndicator(null);
		mExpListView.setOnGroupClickListener(this);
		mExpListView.setOnChildClickListener(this);
	}
	
	public void initData() {
		specialNewsItem = NewsManage.getManage(TuiXiangApplication.getInstance().getSQLHelper()).getSpecialNews(specialId);
		// The loading tip is passed to the request only when no cached topic could be shown; when
		// cached content is shown it becomes empty.
		String tip = "正在加载...";
		if(specialNewsItem != null) {
			detail_loading.setVisibility(View.GONE);
			tip = "";
			// The banner takes priority and the image source is the fallback. With neither, the
			// header picture is left unchanged.
			if(specialNewsItem.getBanner() != null && !specialNewsItem.getBanner().equals(""))
				AsyncImageLoader.getInstance().displayImage(specialNewsItem.getBanner(), newPic);
			else if(specialNewsItem.getImgSrc() != null && !specialNewsItem.getImgSrc().equals(""))
				AsyncImageLoader.getInstance().displayImage(specialNewsItem.getImgSrc(), newPic);
			
			txtTitle.setText(specialNewsItem.getName());
			txtDes.setText(specialNewsItem.getDigest());
			specialNewsListAdapter.setSpecialNewsItem(specialNewsItem);
			
		    // The group count is read after setSpecialNewsItem so that every group of the new data
		    // gets expanded.
		    int size = mExpListView.getExpandableListAdapter().getGroupCount();
		    for( int index = 0; index < size; index++ ){
		    	mExpListView.expandGroup(index);
		    }
		}
		queryNewsList(tip);
	}
	
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onRequestEnd(String buf) {
		// The type is read from the application object, which other screens such as the rank page
		// also set before their own requests.
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/index/specialAPI/query":
			specialNewsItem = ParseJson.parseNewsSpecial( specialId, buf );
			if(specialNewsItem != null) {
				detail_loading.setVisibility(View.GONE);
				if(specialNewsItem.getBanner() != null && !specialNewsItem.getBanner().equals(""))
					AsyncImageLoader.getInstance().displayImage(specialNewsItem.getBanner(), newPic);
				else if(specialNewsItem.getImgSrc() != null && !specialNewsItem.getImgSrc().equals(""))
					AsyncImageLoader.getInstance().displayImage(specialNewsItem.getImgSrc(), newPic);
				
				txtTitle.setText(specialNewsItem.getName());
				txtDes.setText(specialNewsItem.getDigest());
				specialNewsListAdapter.setSpecialNewsItem(specialNewsItem);
				
			    int size = mExpListView.getExpandableListAdapter().getGroupCount();
			    for( int index = 0; index < size; index++ ){
			    	mExpListView.expandGroup(index);
			    }
				// Saves the fresh topic to the database so the next visit can show it before the
				// network answers.
				List<SpecialNewsItem> newsList = new ArrayList<SpecialNewsItem>();
				newsList.add(specialNewsItem);
				NewsManage.getManage(TuiXiangApplication.getInstance().getSQLHelper()).addSpecialNews(newsList);
			} else {
				// A response that does not parse shows the loading image again.
				detail_loading.setVisibility(View.VISIBLE);
			}
			break;
		}
		
	}

	@Override
	public void onRequestFailed() {
		
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true handles the click here, so the list never collapses or expands a group on
		// tap.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Both positions are checked against the topic's lists before indexing. A click on stale
		// data therefore does nothing but still counts as handled.
		if(specialNewsItem != null && specialNewsItem.getSpecialTopicList() != null && specialNewsItem.getSpecialTopicList().size() > groupPosition) {
			SpecialTopicItem specialTopicItem = specialNewsItem.getSpecialTopicList().get(groupPosition);
			if(specialTopicItem != null && specialTopicItem.getSpecialTopicContentList() != null && specialTopicItem.getSpecialTopicContentList().size() > childPosition) {
				SpecialTopicContentItem specialTopicContentItem = specialTopicItem.getSpecialTopicContentList().get(childPosition);
				newsDetail( specialTopicContentItem );
				// Marks the article as read with "1", refreshes the adapter and persists the whole
				// topic.
				specialNewsItem.getSpecialTopicList().get(groupPosition).getSpecialTopicContentList().get(childPosition).setReadStatus("1");
				specialNewsListAdapter.setSpecialNewsItem(specialNewsItem);
				
				List<SpecialNewsItem> newsList = new ArrayList<SpecialNewsItem>();
				newsList.add(specialNewsItem);
				NewsManage.getManage(TuiXiangApplication.getInstance().getSQLHelper()).addSpecialNews(newsList);
			}
		}
		return true;
	}

	public void newsDetail(SpecialTopicContentItem stci) {
		if(stci != null) {
			Intent intent = new Intent().setClass(NewsSpeailActivity.this, NewsDetailActivity.class);
			intent.putExtra("sid", stci.getTopicId());
			intent.putExtra("news_id", stci.getCid());
			intent.putExtra("title", stci.getTitle());
			intent.putExtra("digest", stci.getDigest());
			intent.putExtra("pic", stci.getImgSrc());
			intent.putExtra("publishTime", stci.getPtime());
			// Topic items carry no comment count here, so the detail screen always receives "0".
			intent.putExtra("commentNum", "0");
			startActivity(intent);
		}
	}
	
	public void queryNewsList(String tip) {
		TuiXiangApplication.getInstance().setHttpType("/index/specialAPI/query");
		String params = InterfaceParameter.queryNewsSpecial(specialId);
		HttpManager.getInstance().requestPost("http://www.news-promo.example:9090/index/specialAPI/query", params, tip, this);
	}
}
