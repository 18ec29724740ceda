/*
 * Shows two paged comment lists in one ListView, switched by three tab buttons: friends' comments
 * and likes (type 1) and the user's own comments (type 2), while the third tab shows an empty
 * list. Each list type has its own backing list and adapter, but both share flag, which records
 * the active list tab, and the paging fields currPage, pageSize and pageNum. All requests go
 * through HttpManager with this activity as callback, and onRequestEnd dispatches each reply on
 * httpType. List replies merge into the matching list and post a message to handler, which updates
 * that adapter. Likes, deletes and replies end by reloading page 1 of the active tab.
 */
package com.zaldavan.promotiontool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.CommentAdapter;
import com.zaldavan.promotiontool.bean.CommentItem;
import com.zaldavan.promotiontool.bean.NewCommentContinueItem;
import com.zaldavan.promotiontool.bean.TaskResBean;
import com.zaldavan.promotiontool.tools.CommentCallback;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements HttpCallBack,CommentCallback,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private static final int ABOUT_ME_TYPE = 1;
	private static final int MYCOMMENT_TYPE=2;
	private static final int PRILETTER_TYPE=3;
	/**
	 * Assigned in onCreate before initView runs, because initView hands it to both adapters;
	 * moving initView earlier would give them null.
	 */
	public CommentActivity instance;
	private TextView aboutme, mycomment, pletter;
	private List<CommentItem> commentmAboutMeList=new ArrayList<CommentItem>();
	private List<CommentItem> commentItemList=new ArrayList<CommentItem>();
	private PullToRefreshView pullToRefreshView;
	/**
	 * Both adapters live for the whole activity, so switching tabs keeps the pages already loaded
	 * for each list instead of fetching again.
	 */
	private CommentAdapter commentAboutMeAdapter,commentAdapter;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		inTimes = Utility.getNowTime();
		instance=this;
		initView();
	}
	private void initView() {
		aboutme = (TextView) findViewById(R.id.about_me);
		mycomment = (TextView) findViewById(R.id.mycomment);
		pletter = (TextView) findViewById(R.id.p_letter);
		listView = (ListView) findViewById(R.id.commetLv);
		commentAboutMeAdapter=new CommentAdapter(instance ,commentmAboutMeList,instance,instance);
		listView.setAdapter(commentAboutMeAdapter);
		commentAdapter=new CommentAdapter(instance ,commentItemList,instance,instance);
		pullToRefreshView=(PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// The header spinner starts here for the first load and is closed by onRefreshComplete
		// when the reply or failure arrives.
		pullToRefreshView.headerRefreshing();
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		// The about-me tab shows first, so a like, delete or reply there reloads it.
		flag=1;
		getCommentList(1);
	}

	/**
	 * 0 until initView sets 1; btnClick sets 1 or 2. The private-letter tab leaves it unchanged,
	 * so pull refreshes there still reload the last list tab. The refresh handlers treat 0 like 1.
	 */
	int flag=0;
	/**
	 * Only types 1 and 2 send a request; any other value does nothing. Both use the shared
	 * currPage and pageNum; a header refresh, a tab's first load or a reload after a change resets
	 * currPage to 1.
	 */
	public void getCommentList(int type){
		switch (type) {
		case 1:
			// httpType is the routing key for onRequestEnd; each request keeps the value it was
			// sent with and gets it back before its reply.
			httpType = "/txUserAPI/queryMyFriendCommentAndLikeLog";
			// Sends the user's uid with the page number and page size as strings, for example "1"
			// and "10" on a first load.
			String values = InterfaceParameter.checkMyComment(TuiXiangApplication.getInstance().getUserInfo().getUid(),String.valueOf(currPage),String.valueOf(pageNum));
			HttpManager.getInstance().requestPost("http://www.server.example:9090" + httpType, values, "", this);
			break;
		case 2:
			httpType = "/txUserAPI/queryMyComment";
			String values1 = InterfaceParameter.checkMyComment(TuiXiangApplication.getInstance().getUserInfo().getUid(),String.valueOf(currPage),String.valueOf(pageNum));
			HttpManager.getInstance().requestPost("http://www.server.example:9090" + httpType, values1, "", this);
			break;
		default:
			break;
		}
	}

	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.commentBack:
			finish();
			break;
		case R.id.about_me:// 关于我
			flag=1;
			aboutMe();
			listView.setAdapter(commentAboutMeAdapter);
			commentAboutMeAdapter.notifyDataSetChanged();
			// Only an empty list triggers a request; a list that already has items is shown as
			// cached. currPage is reset because the other tab may have advanced it.
			if(commentmAboutMeList.size()<=0){
				currPage=1;
				getCommentList(1);
				pullToRefreshView.headerRefreshing();
			}
			break;
		case R.id.mycomment:
			flag=2;
			myComment();
			listView.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
			if(commentItemList.size()<=0){
				currPage=1;
				getCommentList(2);
				pullToRefreshView.headerRefreshing();
			}
			break;
		// flag is not changed here, so later reloads after a like or delete still target the last
		// list tab.
		case R.id.p_letter:
			pLetter();
			break;
		}
	}
	private void aboutMe(){
		aboutme.setBackgroundResource(R.drawable.comment_left_nor);
		aboutme.setTextColor(Color.RED);
		mycomment.setTextColor(Color.WHITE);
		mycomment.setBackgroundResource(R.drawable.comment_middle_pre);
		pletter.setTextColor(Color.WHITE);
		pletter.setBackgroundResource(R.drawable.comment_right_pre);
	}
	private void myComment(){
		mycomment.setBackgroundResource(R.drawable.comment_middle_nor);
		mycomment.setTextColor(Color.RED);
		pletter.setTextColor(Color.WHITE);
		pletter.setBackgroundResource(R.drawable.comment_right_pre);
		aboutme.setTextColor(Color.WHITE);
		aboutme.setBackgroundResource(R.drawable.comment_left_pre);
	}
	private void pLetter(){
		pletter.setTextColor(Color.RED);
		pletter.setBackgroundResource(R.drawable.comment_right_nor);
		mycomment.setTextColor(Color.WHITE);
		mycomment.setBackgroundResource(R.drawable.comment_middle_pre);
		aboutme.setTextColor(Color.WHITE);
		aboutme.setBackgroundResource(R.drawable.comment_left_pre);
		// These locals shadow the fields, so the two list adapters and their data stay intact.
		// Choosing a list tab again re-attaches them.
		List<CommentItem> commentItemList = new ArrayList<CommentItem>();
		CommentAdapter commentAdapter = new CommentAdapter(this,
				commentItemList);
		listView.setAdapter(commentAdapter);
		commentAdapter.notifyDataSetChanged();
	}
	//点赞按钮
	public void articleCommentPraise(String id,String erflag,String newsId) {
		// An erflag of exactly "10" uses the other-channel endpoint; any other value uses the
		// article endpoint. Both replies are handled the same way in onRequestEnd.
		if(erflag.equals("10")){
			httpType = "/txIndexAPI/ajaxInsertcommentlog";
			String values = InterfaceParameter.otherChannelCommentPraise(CommentActivity.this,id,newsId);
			HttpManager.getInstance().requestPost("http://www.server.example:9090"+ httpType, values, "正在发送...", CommentActivity.this);
		}else{
			httpType = "/txIndexAPI/ajaxInsertNewCommentLikesLog";
			String values = InterfaceParameter.articleCommentPraise(CommentActivity.this,id,newsId);
			HttpManager.getInstance().requestPost("http://www.server.example:9090"+ httpType, values, "正在发送...", CommentActivity.this);
		}
	}
	//删除按钮
	public void deleteComment(String classify, String id) {
		// Maps "00" to "0" and "01" to "1"; any other classify sends nothing. A null classify
		// makes the string switch throw NullPointerException.
		switch (classify) {
		case "00":
			requestDeleteComment("0",id);
			break;
		case "01":
			requestDeleteComment("1",id);
			break;
		default:
			break;
		}
	}
	private void requestDeleteComment(String classify,String id) {
		httpType = "/txIndexAPI/deleteComment";
		String values = InterfaceParameter.deleteComment(this, classify, id);
		HttpManager.getInstance().requestPost("http://www.server.example:9090" + httpType, values, "正在发送...", this);
	}
	@Override
	public void onRequestEnd(String buf) {
		// Runs before any case changes currPage, so the reply to a page-1 request closes the
		// header spinner and the reply to a later page closes the footer spinner.
		onRefreshComplete();
		List<CommentItem> list;
		switch (httpType) {
		case "/txIndexAPI/ajaxInsertNewCommentLikesLog": //评论点赞
			// A like counts as successful only when the parsed value is "1"; only then does it
			// reset to page 1 and reload the active tab.
			if (ParseJson.parseCommnetZan(buf).equals("1")) {
				Toast.makeText(instance, "点赞成功", Toast.LENGTH_SHORT).show();
				currPage=1;
				getCommentList(flag);
			} else {
				Toast.makeText(instance, "点赞失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case "/txIndexAPI/ajaxInsertcommentlog":
			if (ParseJson.parseCommnetZan(buf).equals("1")) {
				Toast.makeText(instance, "点赞成功", Toast.LENGTH_SHORT).show();
				currPage=1;
				getCommentList(flag);
			} else {
				Toast.makeText(instance, "点赞失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case "/txIndexAPI/deleteComment":
			// Deletion success is signalled by "0", unlike likes, which use "1".
			if (ParseJson.deleteCommnet(buf).equals("0")) {
				Toast.makeText(instance, R.string.delete_comment_success, Toast.LENGTH_SHORT)
						.show();
				currPage=1;
				getCommentList(flag);
			} else {
				Toast.makeText(instance, R.string.delete_comment_fail, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case "/txIndexAPI/ajaxAddComment":
			String strFail1 = TuiXiangApplication.getInstance().getResultMessage();
			// A null parse shows the failure toast. Otherwise a non-"0" tongNum gets the money
			// toast and "0" gets the plain success toast. Either way the active tab reloads from
			// page 1 afterwards.
			if (ParseJson.parseAddComment(buf) != null) {
				TaskResBean mTaskResBean = ParseJson.parseAddComment(buf);
				if (mTaskResBean != null) {
					if (!mTaskResBean.getTongNum().equals("0")) {
						showMoneyToast(mTaskResBean.getTongNum(), "评论成功");
					} else {
						showCommToast(R.drawable.comm_success,strFail1);
					}
				}
			} else {
				showCommToast(R.drawable.comm_fail,strFail1);
			}
			currPage=1;
			getCommentList(flag);
			break;
		case "/txUserAPI/queryMyFriendCommentAndLikeLog":
			list=ParseJson.parseComment(buf);
			if(list!=null){
				// A first page replaces the list, even when it is empty.
				if(currPage == 1){
					commentmAboutMeList.clear();
				}
				if(list.size()>0){
					commentmAboutMeList.addAll(list);
				}
				// Paging trace with pageNum 10: at currPage 1 a reply of 10 items sets the view to
				// page 1, then raises currPage and pageSize to 2, so the next footer pull asks for
				// page 2. A reply of 7 leaves both at 1.
				pullToRefreshView.setCurrPage(pageSize=currPage);
				if(list.size()>=pageNum) 
					pageSize=++currPage;
				pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();
				// The items were already copied into the backing list by addAll, so clearing the
				// parsed list does not remove them.
				list.clear();
			}
			// Sent even when parsing returned null. The handler pushes a non-empty list to the
			// adapter and otherwise refreshes it.
			handler.obtainMessage(ABOUT_ME_TYPE).sendToTarget();
			break;
		case "/txUserAPI/queryMyComment":
			list=ParseJson.parseComment(buf);
			if(list!=null){
				if(currPage == 1){
					commentItemList.clear();
				}
				if(list.size()>0){
					commentItemList.addAll(list);
				}
				pullToRefreshView.setCurrPage(pageSize=currPage);
				if(list.size()>=pageNum) 
					pageSize=++currPage;
				pullToRefreshView.setPageSize(pageSize);
				pullToRefreshView.setFooterViewVisibile();
				list.clear();
			}
			handler.obtainMessage(MYCOMMENT_TYPE).sendToTarget();
			break;
		case "/txIndexAPI/ajaxInsertcommentWeixin" :
			int result = ParseJson.parseCommnet(buf);
			// Unlike likes and deletes, this path reloads page 1 whether the reply succeeded or
			// failed.
			int msg = (result == 0) ? R.string.comment_success : R.string.comment_fail;
			Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
			currPage=1;
			getCommentList(flag);
			break;
		}
	}
	@Override
	public void onRequestFailed() {
		// Paging state is left as it was, so the next pull asks for the same page again.
		onRefreshComplete();
		Toast.makeText(CommentActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
	}
	private CommentItem nitem = null;
	private NewCommentContinueItem bean = null;
	@Override
	public void onInsertCommentCallback(CommentItem item, String str) {
		nitem = item;
		String[] locaticon = TuiXiangApplication.getInstance().getLocation()
				.getLocation();
		String jokesId = nitem.getArticleId();
		String content = str;
		String touserId =nitem.getTouserId();
		String temp = nitem.getId();
		// The parent id is the item id up to its last '-', for example "123-4" gives "123". An id
		// with no '-' makes substring throw StringIndexOutOfBoundsException.
		String parentId = temp.substring(0, temp.lastIndexOf("-"));
		
		String likenum ="0";
		String isflag ="0";
		String key = "1";
		String lat, lng;
		// With no location fix, both coordinates fall back to "0". A non-null array must hold at
		// least two entries.
		if (locaticon != null) {
			lat = locaticon[0];
		} else {
			lat = "0";
		}
		if (locaticon != null) {
			lng = locaticon[1];
		} else {
			lng = "0";
		}
		String picture="";
		// Set just before sending, so onRequestEnd handles the reply in the
		// ajaxInsertcommentWeixin case.
		httpType = "/txIndexAPI/ajaxInsertcommentWeixin";
		String address = TuiXiangApplication.getInstance().getLocation()
				.getAddress();
		String values = InterfaceParameter.addOtherChannelComment(this,
				jokesId, content, touserId, parentId,likenum,isflag,key,
				lat, lng, picture,address);
		HttpManager.getInstance().requestPost(
				"http://www.server.example:9090" + httpType, values, "正在加载...", this);
	}
	

	@Override
	public void onArticleCommentCallback(CommentItem item, String str) {
		nitem = item;
		String[] locaticon = TuiXiangApplication.getInstance().getLocation()
				.getLocation();
		String content = str;
		String jokesId = nitem.getArticleId();
		nitem.getTouserId();
		String lat, lng;
		if (locaticon != null) {
			lat = locaticon[0];
		} else {
			lat = "0";
		}
		if (locaticon != null) {
			lng = locaticon[1];
		} else {
			lng = "0";
		}
		String picture="";
		String temp = nitem.getId();
		// Same derivation as in onInsertCommentCallback: the text before the last '-' of the item
		// id, which must contain a '-'.
		String commtentId = temp.substring(0, temp.lastIndexOf("-"));
		// The stored uid is tried first, then the user's uid when the stored one is empty, and "1"
		// only when that is null too.
		String uid = SharedPrefsUtils.getValue(CommentActivity.this, "TUIXIANG_UID","");
		if(uid.equals(""))
		uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
		if (uid == null)
		{
			try
			{
				uid = "1";
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		String address = TuiXiangApplication.getInstance().getLocation().getAddress();
		// The reply goes to the ajaxAddComment case in onRequestEnd, which reloads the active tab
		// whether or not the comment succeeded.
		httpType = "/txIndexAPI/ajaxAddComment";
		String values = InterfaceParameter.addComment(CommentActivity.this,jokesId,commtentId,uid,content,lat,lng,picture,address,"");
		HttpManager.getInstance().requestPost("http://www.server.example:9090" + httpType, values, "正在加载...", this);
	}
	/**
	 * currPage is the 1-based page the next request asks for; pageNum is the fixed page size;
	 * pageSize is the last value passed to the refresh view.
	 */
	int currPage=1,pageSize=1,pageNum=10;
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// currPage is not reset here, so the request asks for the page that the last full reply
		// advanced to.
		switch (flag) {
		case 0:
		case 1:
			getCommentList(1);
			break;
		case 2:
			getCommentList(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to 1 makes the reply replace the whole list rather than append to it.
		currPage=1;
		switch (flag) {
		case 0:
		case 1:
			getCommentList(1);
			break;
		case 2:
			getCommentList(2);
			break;
		default:
			break;
		}
	}
	
	public void onRefreshComplete(){
		// currPage is read now, not when the Runnable runs, and the spinner is closed after a 500
		// ms delay.
		if(currPage ==1){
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
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * adapter updates run on that thread. The message type, not the visible tab, picks the
	 * adapter, so a reply for the hidden tab still updates its own adapter.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ABOUT_ME_TYPE:
				if(commentmAboutMeList.size() >0){
					commentAboutMeAdapter.setCommentList(commentmAboutMeList);
				} else {
					commentAboutMeAdapter.notifyDataSetChanged();
				}
				break;
			case MYCOMMENT_TYPE:
				if(commentItemList.size()>0){
					commentAdapter.setCommentList(commentItemList);
				} else {
					commentAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
