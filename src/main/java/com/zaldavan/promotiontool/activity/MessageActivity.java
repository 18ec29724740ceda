/*
 * Lists system messages page by page, fetched with a POST and shown in a pull-to-refresh list.
 * Each request first stores its path as the application's HTTP type, and onRequestEnd switches on
 * that value, so only the list query's response is parsed; the response to the mark-as-old request
 * matches no case. Parsed items are merged into messageList, then a handler message either
 * rebuilds the adapter or shows the empty-state text. A tap routes by the item's type to the fans
 * screen, an activity detail page or a message detail page.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.MessageAdapter;
import com.zaldavan.promotiontool.bean.MessageItem;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 信息
 */
public class MessageActivity extends BaseActivity implements HttpCallBack, PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Set in initView and used as the Context for the Intents built in the item click listener;
	 * cleared in onDestroy.
	 */
	public static MessageActivity instance;
	private TextView messageEdit;
	private ListView messageLv;
	private LinearLayout linearLayout;
	private ArrayList<MessageItem> messageList = new ArrayList<MessageItem>();
	private MessageItem item; // 消息bean
	private static final int MESSAGE_TYPE = 1;
	private PullToRefreshView pullToRefreshView;
	private MessageAdapter messageAdapter;
	private TextView tv_no_msg;

	/**
	 * Page to request next; reset to 1 by a header refresh and advanced in onRequestEnd only after
	 * a full page arrives.
	 */
	int currPage = 1; // 当前页码
	int pageSize = 1; // 所有页码
	int pageNum = 10; // 每页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(MessageActivity.this,"CHA");
		setContentView(R.layout.message);
		inTimes=Utility.getNowTime();
		initView();
	}

	private void initView() {
		instance = this;
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.message_info);
		messageLv = (ListView) findViewById(R.id.messageLv);
		messageLv.setOnItemClickListener(listener);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		tv_no_msg=(TextView) findViewById(R.id.tv_nomsg_data);
		pullToRefreshView=(PullToRefreshView)findViewById(R.id.main_pull_refresh_view);
		pullToRefreshView.headerRefreshing();//加载数据
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);

		getMessageList(); // 获取消息列表

	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back: // 返回
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void getMessageList() {
		TuiXiangApplication.getInstance()
				.setHttpType(
						"/txUserAPI/querySysInformation");
		String content = InterfaceParameter.checkSystemMessage(currPage+"" ,pageNum+""); // 获取消息列表
		HttpManager.getInstance().requestPost(
				"http://www.service.example:9090/txUserAPI/querySysInformation",
				content, "", this);
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			MobclickAgent.onEvent(MessageActivity.this, "CHAA");
			// Skips positions beyond the loaded items. An empty type means no navigation and no
			// log entry.
			if (messageList.size() > position) {
				MessageItem item = messageList.get(position);
				if (!item.getType().equals("")) { // 有消息类型
					if (item.getType().equals("0")) { // 粉丝
						Intent intent = new Intent().setClass(
								MessageActivity.instance,
								MessageFansActivity.class);
						intent.putExtra(
								"uid",
								TuiXiangApplication.getInstance()
										.getUserInfo().getUid());
						intent.putExtra("flag", "粉丝");
						startActivity(intent);
					} else if (item.getType().equals("1")) { // 系统
						String content = item.getContent();
						// The content must contain the detail-page marker and a single-quoted
						// segment holding an '='; otherwise the tap does nothing and is not
						// logged. For content href='newTxActivity/detailpage?id=42', segment [1]
						// is newTxActivity/detailpage?id=42 and the id is 42.
						if (!content.contains("newTxActivity/detailpage")
								|| content.split("'").length < 2
								|| content.split("'")[1].split("=").length < 2) {
							return;
						}
						String temp = content.split("'")[1];
						String id = temp.split("=")[1];

						Intent intent = new Intent().setClass(
								MessageActivity.instance,
								ActivitiesDetialHtmlActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id); // 跳至活动详情
						intent.putExtra("bundle", bundle);
						startActivity(intent);
					} else if (item.getType().equals("2")) { // 推象
						Intent intent = new Intent().setClass(
								MessageActivity.instance,
								MessageDetialActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", item.getContent()); // 链接地址， HTML形式
						bundle.putString("imgUrl", item.getImgUrl()); // 图片
						intent.putExtra("bundle", bundle);
						startActivity(intent);
						// 将该消息变为旧消息
						inNewMessage(item.getId(), item.getUid());
					}
					// Reached for any non-empty type, including ones no branch handles, unless the
					// type-1 branch returned early.
					overTimes=Utility.getNowTime();
					getAppLog("消息详情","CHAA","我的","C","消息列表","CHA",inTimes,"","0",overTimes,"success","消息详情","","","","");
				}
			}
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MESSAGE_TYPE:
				// Runs after every list response or failure. An empty list swaps the list
				// container for the no-message text; otherwise a new adapter is built over
				// messageList each time.
				if(messageList.size()<=0){
					linearLayout.setVisibility(View.GONE);
					tv_no_msg.setVisibility(View.VISIBLE);
				}
				if (messageList.size() > 0) {
					messageAdapter = new MessageAdapter(
							MessageActivity.this, messageList);
					messageLv.setAdapter(messageAdapter);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 将某消息变为旧消息
	private void inNewMessage(String msgId, String uid) {
		TuiXiangApplication.getInstance()
				.setHttpType(
						"/txUserAPI/info/update/remind");
		String content = InterfaceParameter.inNewMessage(msgId, uid);
		HttpManager.getInstance().requestPost(
				"http://www.service.example:9090/txUserAPI/info/update/remind", content,
				"", this);
	}

	@Override
	public void onRequestEnd(String buf) {
		onRefreshComplete();
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txUserAPI/querySysInformation":
			ArrayList<MessageItem> list = ParseJson.parseMessage(buf);
			if(list!=null)
			{
				if(list.size()>0)
				{
					// Only a non-empty first page replaces the old items; an empty first page
					// leaves them in place, and later pages append.
					if(currPage==1)
						messageList.clear();
					messageList.addAll(list);
				}
				// With pageNum 10, a page of 10 items moves currPage from 1 to 2, so the next
				// footer refresh asks for page 2; a page of 4 keeps currPage at 1.
				pullToRefreshView.setCurrPage(pageSize=currPage);
				if(list.size()>=pageNum)
					pullToRefreshView.setPageSize(pageSize=++currPage);
				else
					pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();
				// Clearing the parsed list leaves messageList intact, because addAll already
				// copied the references.
				list.clear();
			}
			handler.obtainMessage(MESSAGE_TYPE).sendToTarget();
			break;
		}
	}

	@Override
	public void onRequestFailed() {
		// Still posts the handler message, so a failed first load shows the empty-state text.
		onRefreshComplete();
		handler.obtainMessage(MESSAGE_TYPE).sendToTarget();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Requests currPage as it stands, which is the next page only if the last response was
		// full.
		getMessageList();
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		currPage=1;
		getMessageList();
	}
	/**
	 * Called before onRequestEnd advances currPage, so the choice reflects the page that was
	 * requested: page 1 ends the header indicator, any other page the footer, each after 500 ms.
	 */
	public void onRefreshComplete() {
		if(currPage==1) {
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 500);
		} else {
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
		// Logs the time on the list from inTimes, set in onCreate, to now, each time the screen
		// pauses.
		overTimes=Utility.getNowTime();
		getAppLog("消息列表","CHA","我的","C","消息","CH",inTimes,"","0",overTimes,"success","消息列表","","","","");
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Clears the static reference only while it still points to this instance, so a newer
		// instance's reference survives.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
