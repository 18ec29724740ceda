/*
 * Shows the user's interest labels in a two-column waterfall and lets them switch to a list of all
 * interests to pick more to add. Each query stores its path in httpType before posting, and
 * onRequestEnd uses that path to choose how to handle the reply. Chosen ids collect in
 * addInterList, and confirming joins them with commas into an insert request. A successful insert
 * or delete reloads the user's own list. isLable decides whether tapping a label toggles its
 * selection or opens the delete popup, and isClick blocks repeat clicks for 1300 ms through
 * unlockHandler.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.InterestLabelBean;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 共用一个layout布局，根据 isLable 显示：true 添加兴趣，false 我的兴趣
 * 
 */
public class MyInterestActivity extends BaseActivity implements HttpCallBack {

	/**
	 * Anchor for the delete popup, which drops down from the title bar.
	 */
	private RelativeLayout title_bar;
	/* 瀑布流 */
	private ArrayList<LinearLayout> waterfall_items;
	private Display display;
	private final int column_count = 2; // 瀑布流列数

	/**
	 * Width of one column: half the display minus 40, e.g. 1080 px gives 1080 / 2 - 40 = 500, so
	 * the two columns fit inside the 40 px side padding set on ll_interest_label.
	 */
	private int itemWidth;

	private LinearLayout ll_interest_label;

	private String mUid;
	List<InterestLabelBean> mInterestlist = new ArrayList<InterestLabelBean>();
	List<InterestLabelBean> mMyInterestlist = new ArrayList<InterestLabelBean>();
	private String[] bg_colors = { "#68C22C", "#7896CA", "#FF8D1D", "#30A1F1",
			"#00BBBC", "#DBB934", "#FF735C" };
	/**
	 * Ids picked for adding. Labels arriving with type 1 are added while rendering, and taps add
	 * or remove ids. The list is cleared only after a successful insert.
	 */
	private List<String> addInterList = new ArrayList<String>();
	private StringBuffer addInters;
	/**
	 * true: add mode, where taps toggle selection; false: my-interest mode, where taps open the
	 * delete popup.
	 */
	private boolean isLable = true; // 布局展示
	/**
	 * Stays true until the user's list first comes back non-empty; after that an empty reply no
	 * longer switches to add mode by itself.
	 */
	private boolean mAddFlag = true;
	/**
	 * Set when an insert is posted and cleared on its reply or on failure; while set, the add
	 * button is ignored.
	 */
	private boolean mInserting = false; // 添加兴趣请求进行中
	static final private int UNLOCK_CLICK = 1000;
	private boolean isClick = false;
	/**
	 * Clears the click lock when the delayed UNLOCK_CLICK message from onViewClick arrives.
	 */
	private Handler unlockHandler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.what == UNLOCK_CLICK) {
				isClick = false;
			}
		};
	};
	private PopupWindow popupDel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_interest);
		// Start time, paired with overTimes in the onPause log.
		inTimes = Utility.getNowTime();

		// initView must run first because the query reads mUid, which initView fills.
		initView();
		queryMyInterest();

	}

	private void initView() {
		mUid = TuiXiangApplication.getInstance().getUserInfo().getUid();
		// 标题
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(R.string.self_interest);
		title_text.setVisibility(View.VISIBLE);

		ll_interest_label = (LinearLayout) findViewById(R.id.ll_interest_label);
		ll_interest_label.setPadding(40, 0, 40, 0);

		display = this.getWindowManager().getDefaultDisplay();
		itemWidth = display.getWidth() / column_count - 40;

		title_bar = (RelativeLayout) findViewById(R.id.title_bar);

	}

	/**
	 * 清空并重建瀑布流列
	 */
	private void initLabel() {
		// A fresh column list replaces the previous one, and the container is emptied, so every
		// render starts from two empty columns.
		waterfall_items = new ArrayList<LinearLayout>();
		ll_interest_label.removeAllViews();
		for (int i = 0; i < column_count; i++) {
			// 动态创建瀑布流列
			LinearLayout itemLayout = new LinearLayout(this);
			LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
					itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemLayout.setPadding(10, 5, 10, 5);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setLayoutParams(itemParam);

			waterfall_items.add(itemLayout);
			ll_interest_label.addView(itemLayout);
		}
	}

	/**
	 * 瀑布流
	 * 
	 * @param mlist
	 * @param isMy
	 *            1:我的，0所有兴趣
	 */

	private void AddItemToContainer(List<InterestLabelBean> mlist, int isMy) {
		initLabel();
		// Labels are dealt round-robin: j runs 0,1,0,1…, so with 5 labels column 0 gets items 0, 2
		// and 4 and column 1 gets items 1 and 3.
		int imagecount = mlist.size();
		int j = 0;
		for (int i = 0; i < imagecount; i++) {
			if (j >= column_count) {
				j = 0;
			}
			AddImage(j, i, isMy, mlist);
			j += 1;
		}
	}

	class HolderView {
		private TextView label_name;
	}

	private void AddImage(final int columnIndex, final int iBean,
			final int isMy, final List<InterestLabelBean> mlist) {
		// Each call inflates a new label view, appends it to the chosen column and keeps its
		// TextView in a holder that is later set as the view's tag.
		HolderView holderView = null;
		if (holderView == null) {
			holderView = new HolderView();
			LinearLayout item = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.item_interest_label, null);
			item.setPadding(0, 0, 0, 10);
			waterfall_items.get(columnIndex).addView(item);
			holderView.label_name = (TextView) item
					.findViewById(R.id.label_name);
		}

		// Labels are drawn selected (random colour, delete icon) in the user's list, or when the
		// bean has type 1. A type-1 bean also has its id recorded and its flag set false, so the
		// next tap deselects it.
		if (isMy == 1 || mlist.get(iBean).getType() == 1) { // 我的兴趣
			// Random index from 0 to 6 into bg_colors.
			int i = (int) (Math.random() * bg_colors.length);
			holderView.label_name.setBackgroundColor(Color
					.parseColor(bg_colors[i]));
			holderView.label_name.setTextColor(Color.parseColor("#ffffff"));
			holderView.label_name.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.inter_label_del),
					null);
			if(mlist.get(iBean).getType() == 1)
			{
				mlist.get(iBean).setmIsClick(false);
				addInterList.add(mlist.get(iBean).getId());
			}
			
		}

		holderView.label_name.setText(mlist.get(iBean).getInterestName());
		holderView.label_name.setTag(holderView);
		holderView.label_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HolderView holder = (HolderView) v.getTag();
				if (isLable) {

					// The flag is read before it is flipped, so true means "select on this tap"
					// and false means "deselect". Flipping it afterwards makes the next tap do the
					// opposite.
					setTextViewClick(holder, mlist.get(iBean), mlist.get(iBean)
							.ismIsClick());

					if (mlist.get(iBean).ismIsClick()) {
						mlist.get(iBean).setmIsClick(false);
					} else {
						mlist.get(iBean).setmIsClick(true);
					}
				} else {
					// In my-interest mode a tap offers deletion and passes the whole list so the
					// popup can check how many labels remain.
					PopupMenu(holder, mlist.get(iBean), mlist);
				}

			}
		});
	}

	private void setTextViewClick(HolderView holder, InterestLabelBean mBean,
			boolean mIsClick) {
		// Selecting adds the id and uses the coloured look with a delete icon; deselecting removes
		// the id and restores the grey look with an add icon.
		if (mIsClick) {
			addInterList.add(mBean.getId());
			int i = (int) (Math.random() * bg_colors.length);
			holder.label_name.setBackgroundColor(Color
					.parseColor(bg_colors[i]));
			holder.label_name.setTextColor(Color.parseColor("#ffffff"));
			holder.label_name.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.inter_label_del),
					null);

		} else {
			// List.remove(Object) drops the first equal id and does nothing if the id is absent.
			addInterList.remove(mBean.getId());
			holder.label_name.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_item_interest_label));
			holder.label_name.setTextColor(Color.parseColor("#9F9F9F"));
			holder.label_name.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.inter_label_add),
					null);
		}
	}

	/**
	 * 删除兴趣操作
	 */
	private void PopupMenu(HolderView holder, final InterestLabelBean mBean,
			final List<InterestLabelBean> mLists) {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mLayoutInflater
				.inflate(R.layout.popu_interest_del, null);

		TextView popu_title = (TextView) mView.findViewById(R.id.popu_title);
		TextView btn_interest_del = (TextView) mView
				.findViewById(R.id.btn_interest_del);
		TextView btn_interest_cancel = (TextView) mView
				.findViewById(R.id.btn_interest_cancel);
		// More than four labels: asks to confirm removing this one; four or fewer: tells the user
		// at least four must remain.
		if (mLists.size() > 4) {
			popu_title.setText("是否减少“" + mBean.getInterestName() + "”相关推荐");
		} else {
			popu_title.setText("“我的个人偏好”不得少于四个");
		}

		btn_interest_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same size check guards the request, so with exactly four labels the delete
				// button only closes the popup.
				if (mLists.size() > 4) {
					queryCancelInterest(mBean.getId(), mUid,
							mBean.getInterestId());
				}

				popupDel.dismiss();
			}
		});

		btn_interest_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupDel.dismiss();
			}
		});

		// The popup fills the screen and drops below the title bar. The background drawable and
		// outside-touch setting let a tap outside the content dismiss it.
		popupDel = new PopupWindow(
				mView,
				this.getApplicationContext().getResources().getDisplayMetrics().widthPixels,
				this.getApplicationContext().getResources().getDisplayMetrics().heightPixels,
				true);
		popupDel.setBackgroundDrawable(new BitmapDrawable());
		popupDel.setFocusable(true);
		popupDel.setOutsideTouchable(true);
		popupDel.update();
		popupDel.showAsDropDown(title_bar);

	}

	public void onViewClick(View view) {
		// A click is handled only when isClick is false, and the lock is released 1300 ms later.
		if (!isClick) {
			isClick = true;
			unlockHandler.sendEmptyMessageDelayed(UNLOCK_CLICK, 1300);
			switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_addInterest:  // 布局变换为添加兴趣列表
				if (mInserting) {
					break;
				}
				layout_addInterest();
				queryInterest();
				
				break;
			case R.id.btn_confirm:
				MobclickAgent.onEvent(this, "CAGB");
				// With no ids picked, the method returns with a prompt and keeps add mode.
				if (addInterList.size() == 0) {
					Toast.makeText(this, "请至少选择一个兴趣添加！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// The layout switches back before the insert is posted; the user's list is redrawn
				// only when the insert succeeds.
				layout_hasInterest(); // 布局变换为我的兴趣列表
				addInters = new StringBuffer();
				// Joins ids with a trailing comma and then removes the last comma, e.g. ids 3 and
				// 7 give "3,7," and then "3,7".
				for (int i = 0; i < addInterList.size(); i++) {
					addInters.append(addInterList.get(i) + ",");
				}
				if (addInters.length() != 0) {
					if (String.valueOf(addInters.charAt(addInters.length() - 1))
							.equals(",")) {
						addInters.deleteCharAt(addInters.length() - 1);
					}
					queryAddInterest(mUid, addInters.toString()); // 添加兴趣

				}
				break;
			}
		}

	}

	void layout_addInterest() {
		isLable = true;
		findViewById(R.id.btn_addInterest).setVisibility(View.GONE);
		findViewById(R.id.btn_confirm).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.interest_txt1)).setText("选择");
		((TextView) findViewById(R.id.interest_txt2)).setText("任意兴趣词");
		((TextView) findViewById(R.id.interest_txt3)).setText(",完成添加");

	}

	void layout_hasInterest() {
		isLable = false;
		findViewById(R.id.btn_confirm).setVisibility(View.GONE);
		findViewById(R.id.btn_addInterest).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.interest_txt1)).setText("添加");
		((TextView) findViewById(R.id.interest_txt2)).setText("兴趣词");
		((TextView) findViewById(R.id.interest_txt3)).setText("");
	}

	/**
	 * 删除我的兴趣列表
	 * 
	 * @param uid
	 * @param mInterId
	 */
	private void queryCancelInterest(String id, String uid, String mInterId) {
		// httpType names the request so onRequestEnd can route the reply; each new query
		// overwrites it.
		httpType = "/mine/interestAPI/mydelete";
		String value = InterfaceParameter.cancelMyInsert(id, uid, mInterId);
		HttpManager.getInstance().requestPost("http://api.example:9090/mine/interestAPI/mydelete", value,
				"", this);

	}

	/**
	 * 添加兴趣词
	 * 
	 * @param uid
	 * @param addInters
	 */
	private void queryAddInterest(String uid, String addInters) {
		// Locks the add button until onRequestEnd or onRequestFailed clears it.
		mInserting = true;
		httpType = "/mine/interestAPI/myinsert";
		String value = InterfaceParameter.addMyInsert(uid, addInters);
		HttpManager.getInstance().requestPost("http://api.example:9090/mine/interestAPI/myinsert", value,
				"", this);

	}

	/**
	 * 添加兴趣列表（可操作）
	 */
	private void queryInterest() {
		// Uses the same parameters as the my-interest query but a different path, so the reply is
		// drawn in add mode.
		httpType = "/mine/interestAPI/query";
		String value = InterfaceParameter.getMyInterest(mUid);
		HttpManager.getInstance().requestPost("http://api.example:9090/mine/interestAPI/query", value,
				"正在加载...", this);

	}

	/**
	 * 获取我的兴趣列表
	 */
	private void queryMyInterest() {
		httpType = "/mine/interestAPI/myinterest";
		String value = InterfaceParameter.getMyInterest(mUid);
		HttpManager.getInstance().requestPost("http://api.example:9090/mine/interestAPI/myinterest", value,
				"正在加载...", this);

	}

	@Override
	public void onRequestEnd(String buf) {
		switch (httpType) {
		case "/mine/interestAPI/query": // 添加兴趣列表（文字显示）
			MobclickAgent.onEvent(this, "CAGA");
			// A null parse leaves the current list and labels as they were. The reply is parsed a
			// second time to fill the list.
			if (ParseJson.parseInterest(buf) != null) {
				mInterestlist = ParseJson.parseInterest(buf);

				AddItemToContainer(mInterestlist, 0);
			}

			break;
		case "/mine/interestAPI/myinterest": // 我的兴趣列表(文字显示)
			if (ParseJson.parseInterest(buf) != null) {
				mMyInterestlist = ParseJson.parseInterest(buf);
				// An empty list switches to add mode and loads all interests, but only while
				// mAddFlag is still true.
				if (mMyInterestlist.size() == 0) {
					if (mAddFlag) { // 默认是我的兴趣列表，没有则手动操作跳转到添加兴趣列表
						layout_addInterest();
						queryInterest();
					}
				} else {
					mAddFlag = false;
					layout_hasInterest(); // 布局变换为我的兴趣列表
					AddItemToContainer(mMyInterestlist, 1);
				}

			}

			break;
		case "/mine/interestAPI/mydelete": // 删除我的兴趣列表

			if (ParseJson.parseReqSuccess(buf)) {
				queryMyInterest(); // 重新查询我的兴趣列表
			}
			break;
		case "/mine/interestAPI/myinsert": // 添加兴趣到我的兴趣列表
			// Cleared before the result is checked, so an unsuccessful reply also unlocks the add
			// button.
			mInserting = false;

			if (ParseJson.parseReqSuccess(buf)) {
				// Selections are dropped only on success; on an error reply the picked ids stay
				// for another confirm.
				addInterList.clear();
				queryMyInterest(); // 重新查询我的兴趣列表

			}

			break;
		}
	}

	@Override
	public void onRequestFailed() {
		// Any failed request unlocks the add button; nothing else is reset.
		mInserting = false;

	}

	@Override
	protected void onPause() {
		overTimes = Utility.getNowTime();
		// Logs the page visit using the times taken in onCreate and here.
		getAppLog("个人喜好设置", "CAG", "我的", "C", "编辑个人主页", "CA", inTimes, "",
				"0", overTimes, "success", "个人喜好设置", "", "", "",
				"");
		super.onPause();
	}

}
