/*
 * Shows the signed-in user's saved articles in a pull-to-refresh list and lets them delete some of
 * them. Each server call first records its endpoint path in the application object, and
 * onRequestEnd switches on that path to choose how to read the reply. A list reply is merged into
 * collectionList, and the handler then builds or refreshes the adapter. A successful delete resets
 * paging to page 1 and reloads the list. Header refresh restarts at page 1, and footer refresh
 * asks for currPage, which only advances after a full page arrives.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.CollectionAdapter;
import com.zaldavan.promotiontool.bean.CollectionItem;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CollectionActivity extends BaseActivity implements
		HttpCallBack,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private ListView collectionLv;
	private CollectionAdapter collectionAdapter;
	private ArrayList<CollectionItem> collectionList = new ArrayList<CollectionItem>();
	private RelativeLayout rl_data, btn_delete;
	private TextView tv_no_data, tv_delete, titleEdit;
	/**
	 * Holds this activity so that anonymous listeners and the handler can pass it as a Context and
	 * as the adapter's owner.
	 */
	private CollectionActivity instance;
	// 数据更新
	private static final int COLLECTION_ARTICLE = 0;
	private PullToRefreshView pullToRefreshView;
	/**
	 * Paging state: currPage is the page to request next, pageSize is the page count last given to
	 * the refresh view, and pageNum is the item count that marks a page as full.
	 */
	int currPage=1;
	int pageSize=1;
	int pageNum=10;
	private TextView foot;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection);
		inTimes=Utility.getNowTime();
		initView();
	}

	private void initView() {
		instance = this;
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.collection_info);
		titleEdit = (TextView) findViewById(R.id.title_edit);
		btn_delete = (RelativeLayout) findViewById(R.id.btn_delete);
		collectionLv = (ListView) findViewById(R.id.collectionLv);
		collectionLv.setOnItemClickListener(listener);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		rl_data = (RelativeLayout) findViewById(R.id.rl_collection_data);
		
		//Lv的foot
		View footView=getLayoutInflater().inflate(R.layout.collection_foot_item, null);
		foot= (TextView) footView.findViewById(R.id.foot);
		// The footer is added as not selectable, so taps on it don't reach the item click
		// listener.
		collectionLv.addFooterView(footView, null, false);
				
		
		// 选中条数
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// Shows the header spinner before the first request is sent, so onRefreshComplete has a
		// spinner to close when the first reply or failure arrives.
		pullToRefreshView.headerRefreshing();
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		getCollectionList();
		
		
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the item through the adapter instead of collectionList, so the position is
			// resolved the way the list sees it.
			CollectionItem item = (CollectionItem) parent.getAdapter().getItem(position);
			newsDetail(item);
		}
	};

	public void newsDetail(CollectionItem news) {
		MobclickAgent.onEvent(this, "CLBA");// 收藏列表文章
		if (news != null) {
			Intent intent = new Intent().setClass(this,
					NewsDetailActivity.class);
			intent.putExtra("sid", news.getSid());
			intent.putExtra("news_id", news.getCid());
			intent.putExtra("title", news.getTitle());
			intent.putExtra("pic", news.getPreview());
			// The comment count is always passed as "0", because saved items carry no count here.
			intent.putExtra("commentNum", "0");
			intent.putExtra("publishTime", news.getPublishTime());
			startActivity(intent);
		}
	}

	private void getCollectionList() {
		// The path must be set before the request, because onRequestEnd reads it to choose the
		// reply branch; a later request would overwrite it.
		TuiXiangApplication.getInstance().setHttpType(
				"/txCollectionAPI/queryCollectionList");
		String info = InterfaceParameter.checCollectionList(currPage);
		HttpManager.getInstance().requestPost("http://www.promo-app.example:9090/txCollectionAPI/queryCollectionList", info, "", this);
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.title_edit:
			// Edit mode only toggles when items are loaded; with an empty list the tap is ignored.
			if(collectionList==null || collectionList.size()<=0)return;
			
			if (collectionAdapter.getIsCheck()) {
				MobclickAgent.onEvent(this, "CLAB");// 收藏编辑-取消
				titleEdit.setText(R.string.edit_info);
				collectionAdapter.setIsCheck(false);
				btn_delete.setVisibility(View.GONE);
			} else {
				MobclickAgent.onEvent(this, "CLA");// 收藏编辑-点击
				titleEdit.setText(R.string.favorite_btn_cancel);
				collectionAdapter.setIsCheck(true);
				btn_delete.setVisibility(View.VISIBLE);
			}
			overTimes=Utility.getNowTime();
			getAppLog("编辑", "CLA", "我的", "C", "收藏", "CL", inTimes,
					"", "0", overTimes, "success","编辑", "", "", "","");
			break;
		case R.id.btn_delete:
			MobclickAgent.onEvent(this, "CLAC");// 删除
			// Empty means no item is checked.
			String cid = collectionAdapter.getItemCheckedId();
			if(!cid.equals("")){
				cancelCollection(cid);
			}else{
				Toast.makeText(instance, "没有要取消的内容", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the checked count in brackets next to delete, e.g. 3 gives "(3)"; 0 clears the text.
	 */
	public void setCount(int getCount) {
		if (getCount == 0) {
			tv_delete.setText("");
		} else {
			tv_delete.setText("(" + getCount + ")");
		}
	}

	private void cancelCollection(String cid) {
		TuiXiangApplication.getInstance().setHttpType(
				"/txCollectionAPI/cancelCollection");
		String info = InterfaceParameter.collectionCancel(cid);
		HttpManager.getInstance().requestPost(
				"http://www.promo-app.example:9090/txCollectionAPI/cancelCollection",
				info, "正在加载...", this);
	}

	@Override
	public void onRequestFailed() {
		onRefreshComplete();
		Toast.makeText(this, "加载失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onRequestEnd(String buf) {
		// The spinner is closed first on every reply, using currPage before it changes below, so
		// the request that was sent decides header or footer.
		onRefreshComplete();
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txCollectionAPI/queryCollectionList":
			MobclickAgent.onEvent(this, "CLB");// 收藏列表uv
			ArrayList<CollectionItem> collectionItems = ParseJson
					.parseCollection(buf);
			if (collectionItems != null) {
				if (collectionItems.size() > 0) {
				// Page 1 replaces the list instead of adding to it, so a pull-down refresh or a
				// reload after delete drops stale rows. An empty reply leaves the old rows as they
				// were.
				if(currPage==1){
					//刷新时清除旧数据
				collectionList.clear();	
				}
				collectionList.addAll(collectionItems);
				}
				pullToRefreshView.setCurrPage(currPage);
				// Example: a first page of 10 items sets pageSize to 2 and currPage to 2, so the
				// next footer pull asks for page 2. A page of 4 items keeps both at the current
				// page.
				pageSize=currPage;
				if(collectionItems.size()>=pageNum){
					pageSize=currPage+1;
					currPage++;
				}
				pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();
				collectionItems.clear();
			}
			// The list view is updated through the handler and not inline, so every list reply,
			// even one that fails to parse, ends with the empty state checked.
			handler.obtainMessage(COLLECTION_ARTICLE).sendToTarget();
			break;
		case "/txCollectionAPI/cancelCollection":
			String status = ParseJson.parseCancelCollection(buf);
			if (status.equals("0")) {
				Toast.makeText(instance, "删除成功", Toast.LENGTH_LONG).show();
				// Clears local rows and leaves edit mode before reloading from page 1, so the list
				// rebuilds only from the server's data.
				collectionList.clear();
				tv_delete.setText("");
				titleEdit.setText(R.string.edit_info);
				collectionAdapter.setIsCheck(false);
				collectionAdapter.setCount();
				btn_delete.setVisibility(View.GONE);
				currPage = 1;
				getCollectionList();
			} else {
				Toast.makeText(instance, "删除失败", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Creates the adapter once, on the shared collectionList, so later replies only need
	 * notifyDataSetChanged. An empty list hides the data area and the edit button.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COLLECTION_ARTICLE:
				if (collectionList.size() <= 0) {
					rl_data.setVisibility(View.GONE);
					tv_no_data.setVisibility(View.VISIBLE);
					titleEdit.setVisibility(View.GONE);
				}
				if (collectionList.size() > 0) {
					if (collectionAdapter == null) {
						collectionAdapter = new CollectionAdapter(instance,
								collectionList, instance);
					}
					collectionAdapter.notifyDataSetChanged();
					collectionLv.setAdapter(collectionAdapter);
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getCollectionList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets to page 1 before the request, so the reply clears old rows and the header spinner
		// is the one closed.
		currPage = 1;
		getCollectionList();
	}
	
	public void onRefreshComplete(){
		// Both branches wait 500 ms before closing the spinner, and currPage decides whether the
		// header or footer spinner is closed.
		if(currPage==1){
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 500);
		}else{
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 500);
		}	
	}



	@Override
	protected void onPause() {
		overTimes=Utility.getNowTime();
		// Logs a visit to this screen, from inTimes (set in onCreate) to the time of pausing.
		getAppLog("收藏","CL","我的","C","我的","C",inTimes,"","0",overTimes,"success","收藏","","","","");
		super.onPause();
	}
	
	
}
