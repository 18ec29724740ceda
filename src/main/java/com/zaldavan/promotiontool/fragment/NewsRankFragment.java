/*
 * Shows a ranking list of type fragmentType, fetched page by page from the content-list endpoint
 * and cached as raw reply text in shared preferences under a key built from the type.
 * getCacheNewsList replays that cached text through parseRankList, the same path an online reply
 * takes, so a list can show before the request returns. Tapping a row opens the news detail screen
 * for that item.
 */
package com.zaldavan.promotiontool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavan.promotiontool.activity.NewsDetailActivity;
import com.zaldavan.promotiontool.adapter.RankListMoreAdapter;
import com.zaldavan.promotiontool.bean.RanksItem;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.http.HttpManager;

import java.util.ArrayList;

/**
 * 排行榜
 */
public class NewsRankFragment extends BaseFragment {

	RankListMoreAdapter mAdapter;
	ArrayList<RanksItem> rankList = new ArrayList<RanksItem>();

	/** The system re-creates the fragment through this one; onCreate reads the type back. */
	public NewsRankFragment() {
	}

	/**
	 * The type goes both into the field and into the arguments bundle, because onCreate overwrites
	 * the field from the arguments.
	 */
	public NewsRankFragment(int type) {
		this.fragmentType = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentType = getArguments().getInt("type");
	}

	@Override
	public void setNewsDataVisibleHint() {

	}

	@Override
	public void queryNewsList() {
		// The list stays disabled while a request is out and is re-enabled in refreshNewsList.
		mListView.setEnabled(false);
		httpType = "/TxFindAPI/queryContentList";
		String data = InterfaceParameter.rankArticlelList(activity,
				fragmentType, currPage, pageNum);
		HttpManager.getInstance().requestPost("http://api.newsfeed.example:9090/TxFindAPI/queryContentList",
				data, "", this);
	}

	@Override
	public void refreshNewsList() {
		// The adapter is created on first use and is only handed the list afterwards.
		if (mAdapter == null) {
			mAdapter = new RankListMoreAdapter(activity, rankList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setRandkList(rankList);
		}
		mListView.setEnabled(true);
	}

	@Override
	public void getCacheNewsList() {
		// With fragmentType 2 the key is QUERYCONTENT_LIST_2; an empty stored value means nothing
		// is cached and nothing is parsed.
		String value = SharedPrefsUtils.getValue(activity,
				"QUERYCONTENT_LIST_" + fragmentType, "");
		if (!value.equals("")) {
			parseRankList(value);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg) {
		if(rankList.size()>position){
			RanksItem item = rankList.get(position);
			Intent intent = new Intent().setClass(activity,
					NewsDetailActivity.class);
			intent.putExtra("sid", item.getSid());
			intent.putExtra("news_id", item.getCid());
			intent.putExtra("title", item.getTitle());
			intent.putExtra("digest", item.getDigest());
			// commentNum is always sent as "0" from this screen.
			intent.putExtra("commentNum", "0");
			startActivity(intent);
		}
	}

	@Override
	public void onRequestEnd(String response) {
		onRefreshComplete();
		switch (httpType) {
		case "/TxFindAPI/queryContentList":
			parseRankList(response);

			break;
		default:
			break;
		}

	}

	/**
	 * Every reply is stored as this type's cache before its items are used, even one that yields
	 * none; page 1 replaces rankList, later pages append, and an empty page changes nothing.
	 */
	public void parseRankList(String response) {
		ArrayList<RanksItem> list = ParseJson.parseRanklist(response);
		SharedPrefsUtils
				.putValue(activity, "QUERYCONTENT_LIST_"
						+ fragmentType, response);
		if (list != null) {
			if (list.size() > 0) {
				if (currPage == 1) {
					rankList.clear();
				}
				rankList.addAll(list);
				resetPullToRefreshView(list.size());
				handler.obtainMessage(0).sendToTarget();
			}
			list.clear();
		}
	}

}
