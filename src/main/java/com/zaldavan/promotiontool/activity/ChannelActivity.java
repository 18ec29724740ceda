/*
 * Lets the user edit their channel lineup. A draggable grid holds the chosen channels, and two
 * pools hold unchosen channels, one per category, with only one pool visible at a time. initData
 * loads all three lists from the application's user info, appends a placeholder item to the chosen
 * list and removes from each pool any channel already chosen. Tapping an item moves it between the
 * chosen grid and its category's pool, animating a bitmap copy across the window. On leaving,
 * saveChannel compares the chosen list with the snapshot taken at load and, if it changed, saves
 * it and posts the new id order to the server.
 */
package com.zaldavan.promotiontool.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.ChannelDragAdapter;
import com.zaldavan.promotiontool.adapter.MoreChannelAdapter;
import com.zaldavan.promotiontool.bean.ChannelItem;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.ChannelDragGridView;
import com.zaldavan.promotiontool.view.MoreChannelGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener, HttpCallBack {
	ChannelDragAdapter userAdapter;
	MoreChannelAdapter moreAdapter;
	MoreChannelAdapter locationAdapter;
	private ChannelDragGridView userGridView;
	private MoreChannelGridView moreGridView;
	private MoreChannelGridView locationGridView;
	ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	/**
	 * Snapshot of the chosen list taken in initData; saveChannel compares the current list against
	 * it to decide whether anything changed.
	 */
	ArrayList<ChannelItem> userOldChannelList = new ArrayList<ChannelItem>();
	ArrayList<ChannelItem> moreChannelList = new ArrayList<ChannelItem>();
	ArrayList<ChannelItem> locationChannelList = new ArrayList<ChannelItem>();
	/**
	 * Set true when a move animation starts and false when it ends; onItemClick ignores every tap
	 * while it is true.
	 */
	boolean isMove = false;
	private TextView btnMoreChannel = null;
	private TextView btnLocationChannel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
		MobclickAgent.onEvent(this, "AAA");
		initView();
		// initView must run first, because initData passes its lists to the adapters created there
		// through setChannelList.
		initData();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.channel_info);
		title.setTextColor(Color.parseColor("#ff6c6c6c"));

		userGridView = (ChannelDragGridView) findViewById(R.id.userGridView);
		moreGridView = (MoreChannelGridView) findViewById(R.id.moreGridView);
		locationGridView = (MoreChannelGridView) findViewById(R.id.locationGridView);

		userGridView.setOnItemClickListener(this);
		moreGridView.setOnItemClickListener(this);
		locationGridView.setOnItemClickListener(this);

		moreGridView.setOnTouchListener(listener);
		locationGridView.setOnTouchListener(listener);
		// The adapters start on the empty lists created at declaration; initData later swaps in
		// the loaded lists.
		userAdapter = new ChannelDragAdapter(this, userChannelList);
		userGridView.setAdapter(userAdapter);
		userAdapter.notifyDataSetChanged();

		moreAdapter = new MoreChannelAdapter(this, moreChannelList);
		moreGridView.setAdapter(moreAdapter);
		moreAdapter.notifyDataSetChanged();
		
		locationAdapter = new MoreChannelAdapter(this, locationChannelList);
		locationGridView.setAdapter(locationAdapter);
		locationAdapter.notifyDataSetChanged();


		btnMoreChannel = (TextView) findViewById(R.id.btn_more_channel);
		btnLocationChannel = (TextView) findViewById(R.id.btn_location_channel);

		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Saves exactly as the hardware back key does, reporting RESULT_OK only when
				// saveChannel detected a change.
				if (saveChannel()) {
					setResult(RESULT_OK);
				}
				finish();
			}
		});
	}

	public void initData() {
		// Replaces the empty list from the declaration; a null result falls through to the fresh
		// list created below.
		userChannelList = TuiXiangApplication.getInstance().getUserInfo().getUserChannel();
		boolean isAdd = true;
		if (userChannelList != null) {
			// A placeholder item is appended to the chosen list unless an entry already matches
			// its id or its name; saveChannel strips it again before saving.
			ChannelItem item = new ChannelItem(100000, 100000, 0,"\t", 21, 1);
			isAdd = true;
			for (int i = 0; i < userChannelList.size(); ++i) {
				if (userChannelList.get(i).id == item.id || userChannelList.get(i).name.equals(item.name)) {
					isAdd = false;
					break;
				}
			}
			if (isAdd) {
				userChannelList.add(item);
			}
		}

		if (userChannelList == null) {
			userChannelList = new ArrayList<ChannelItem>();
		}
		// Snapshot taken after the placeholder is appended, so saveChannel's size comparison
		// counts it too.
		userOldChannelList.addAll(userChannelList);
		userAdapter.setChannelList(userChannelList);

		moreChannelList = TuiXiangApplication.getInstance().getUserInfo().getMoreChannel();
		ArrayList<ChannelItem> moreList = new ArrayList<ChannelItem>();
		// Here isAdd means "already chosen": pool items that match a chosen channel by id or by
		// name are collected first and removed in a second loop, which avoids removing from the
		// list while indexing through it.
		for (int i = 0; i < moreChannelList.size(); ++i) {
			ChannelItem item = moreChannelList.get(i);
			isAdd = false;
			for (int j = 0; j < userChannelList.size(); ++j) {
				if (userChannelList.get(j).id == item.id || userChannelList.get(j).name.equals(item.name)) {
					isAdd = true;
					break;
				}
			}
			if (isAdd) {
				moreList.add(item);
			}
		}
		for (int i = 0; i < moreList.size(); ++i) {
			ChannelItem item = moreList.get(i);
			if (moreChannelList.contains(item)) {
				moreChannelList.remove(item);
			}
		}
		moreAdapter.setChannelList(moreChannelList);
		
		locationChannelList = TuiXiangApplication.getInstance().getUserInfo().getLocationChannel();
		ArrayList<ChannelItem> locationlList = new ArrayList<ChannelItem>();
		for (int i = 0; i < locationChannelList.size(); ++i) {
			ChannelItem item = locationChannelList.get(i);
			isAdd = false;
			for (int j = 0; j < userChannelList.size(); ++j) {
				if (userChannelList.get(j).id == item.id || userChannelList.get(j).name.equals(item.name)) {
					isAdd = true;
					break;
				}
			}
			if (isAdd) {
				locationlList.add(item);
			}
		}
		for (int i = 0; i < locationlList.size(); ++i) {
			ChannelItem item = locationlList.get(i);
			if (locationChannelList.contains(item)) {
				locationChannelList.remove(item);
			}
		}
		locationAdapter.setChannelList(locationChannelList);
		
		// The empty-pool tip is shown only when the pool that is currently visible has no items; a
		// hidden empty pool does not trigger it.
		findViewById(R.id.more_channel_tip).setVisibility(View.GONE);
		if ((moreGridView.getVisibility() == View.VISIBLE && moreAdapter.getCount() <= 0) || (locationGridView.getVisibility() == View.VISIBLE && locationAdapter.getCount() <= 0)) {
			findViewById(R.id.more_channel_tip).setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		// Taps are dropped while isMove is true, so a second move cannot start until the current
		// animation has finished.
		if (!isMove) {
			switch (parent.getId()) {
			case R.id.userGridView:
				// 移动
				MobclickAgent.onEvent(this, "AAAA");
				/** 至少选中5个频道 */
				if (parent.getCount() <= 6) {
					// getCount includes the placeholder, so six items means five real channels;
					// removing one more would leave four, so the tap is refused at six or fewer.
					Toast toast = Toast.makeText(this, "请至少选择5个频道...", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					break;
				}

				/** 第一个和最后一个不可移除 */
				if(position == 0 || position == parent.getCount() - 1) {
					// A tap on the first or the last position never removes that item.
					break;
				}
				// 移动动画
				MobclickAgent.onEvent(this, "AAAB");

				// getView snapshots the tapped cell into a bitmap-backed ImageView, which is
				// animated in place of the real cell.
				final ImageView moveImageView = getView(view);
				if (moveImageView != null) {
					TextView newTextView = (TextView) view.findViewById(R.id.text_item);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final ChannelItem channel = ((ChannelDragAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容

					// Category 0 returns to the more pool and category 1 to the location pool,
					// inserted at index 0 and hidden until the animation ends; any other category
					// is added to neither pool, and the end location stays at 0,0.
					if(channel.getCategory() == 0){
						moreAdapter.setVisible(false);
						moreAdapter.addItem(0, channel);
					} else if(channel.getCategory() == 1) {
						locationAdapter.setVisible(false);
						locationAdapter.addItem(0, channel);
					}
					
					// Measuring, animating and removing run 50 ms later on the main thread, and
					// any exception inside is swallowed.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								final int[] endLocation = new int[2];
								if(channel.getCategory() == 0){
									btnMoreChannel.getLocationInWindow(endLocation);
									// The target x is the tab's x multiplied: a tab at x=100 gives
									// 300 for the more pool; for the location pool the compound
									// assignment casts back to int, so 101 becomes 126.
									endLocation[0] *= 3;
								} else if(channel.getCategory() == 1) {
									btnLocationChannel.getLocationInWindow(endLocation);
									endLocation[0] *= 1.25;
								}

								MoveAnim(moveImageView, startLocation, endLocation, channel, userGridView);

								// position was captured at tap time and is recorded before
								// remove() drops that item from the chosen grid.
								userAdapter.setRemove(position);
								userAdapter.remove();
							} catch (Exception localException) {
							}
						}
					}, 50L);
				}
				break;
			case R.id.moreGridView:
				MobclickAgent.onEvent(this, "AAAC");
				View add = view.findViewById(R.id.btn_add_channel);
				// motionEvent was stored by the pool's touch listener just before this click, so
				// only a tap that lands on the add button inside the cell moves the item.
				if (inRangeOfView(add, motionEvent)) {
					// 移动动画
					final ImageView moveImageViewMore = getView(view);
					if (moveImageViewMore != null) {
						TextView newTextView = (TextView) view.findViewById(R.id.text_item);
						final int[] startLocation = new int[2];
						newTextView.getLocationInWindow(startLocation);
						final ChannelItem channel = ((MoreChannelAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
						userAdapter.setVisible(false);
						// 添加到最后一个
						userAdapter.addItem(channel);
						new Handler().postDelayed(new Runnable() {
							public void run() {
								try {
									int[] endLocation = new int[2];
									final ImageView moveImageView = moveImageViewMore;
									// The target is the last visible child of the chosen grid,
									// where addItem just placed the new channel.
									userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);

									MoveAnim(moveImageView, startLocation, endLocation, channel, moreGridView);
									moreAdapter.setRemove(position);
									moreAdapter.remove();
								} catch (Exception localException) {
								}
							}
						}, 100L);
					}
				}
				break;
			case R.id.locationGridView:
				// Mirrors the more-pool branch and sends the same analytics event, but moves items
				// out of the location pool.
				MobclickAgent.onEvent(this, "AAAC");
				View add1 = view.findViewById(R.id.btn_add_channel);
				if (inRangeOfView(add1, motionEvent)) {
					final ImageView moveImageViewMore = getView(view);
					if (moveImageViewMore != null) {
						TextView newTextView = (TextView) view.findViewById(R.id.text_item);
						final int[] startLocation = new int[2];
						newTextView.getLocationInWindow(startLocation);
						final ChannelItem channel = ((MoreChannelAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
						userAdapter.setVisible(false);
						userAdapter.addItem(channel);
						new Handler().postDelayed(new Runnable() {
							public void run() {
								try {
									int[] endLocation = new int[2];
									final ImageView moveImageView = moveImageViewMore;
									userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);

									MoveAnim(moveImageView, startLocation, endLocation, channel, locationGridView);
									locationAdapter.setRemove(position);
									locationAdapter.remove();
								} catch (Exception localException) {
								}
							}
						}, 100L);
					}
				}
				break;
			}
		}
	}

	/**
	 * Returning false lets the grid still handle the touch and fire onItemClick; the listener only
	 * records the latest event for inRangeOfView.
	 */
	View.OnTouchListener listener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			motionEvent = event;
			return false;
		}
	};
	MotionEvent motionEvent = null;

	/**
	 * Compares raw screen coordinates with the view's on-screen bounds, inclusive at both edges: a
	 * button at x=200 with width 50 accepts rawX from 200 to 250. On a hit it also switches the
	 * button's background to the tick drawable.
	 */
	private boolean inRangeOfView(View view, MotionEvent ev) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y || ev.getRawY() > (y + view.getHeight())) {
			return false;
		} else {
			view.setBackgroundResource(R.drawable.btn_tick);
		}
		return true;
	}

	/**
	 * 点击动画
	 */
	private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ChannelItem moveChannel, final GridView clickGridView) {
		// Builds a temporary full-window layer on the decor view, places the copy in it at its
		// initial window position and slides it from the start to the end location over 300 ms.
		int[] initLocation = new int[2];
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的View及起始坐标
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// moveView and mMoveView are the same object, because getMoveView returns the view it is
		// given.
		if (clickGridView instanceof MoreChannelGridView) {
			moveView.setVisibility(View.GONE);
			mMoveView.setVisibility(View.GONE);
		}
		TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
		moveAnimation.setDuration(300L);
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}

			public void onAnimationRepeat(Animation animation) {
			}

			// Ending tears down the overlay, then reveals the hidden item in its destination: a
			// move out of the chosen grid reshows both pools, and any other move reshows the
			// chosen grid.
			public void onAnimationEnd(Animation animation) {
				moveViewGroup.removeView(mMoveView);
				((ViewGroup) getWindow().getDecorView()).removeView(moveViewGroup);
				if (clickGridView instanceof ChannelDragGridView) {
					moreAdapter.setVisible(true);
					moreAdapter.notifyDataSetChanged();
					locationAdapter.setVisible(true);
					locationAdapter.notifyDataSetChanged();
				} else {
					userAdapter.setVisible(true);
					userAdapter.notifyDataSetChanged();
				}
				isMove = false;
				findViewById(R.id.more_channel_tip).setVisibility(View.GONE);
				// The tip is recomputed here because the move may have emptied or filled the
				// visible pool.
				if ((moreGridView.getVisibility() == View.VISIBLE && moreAdapter.getCount() <= 0) || (locationGridView.getVisibility() == View.VISIBLE && locationAdapter.getCount() <= 0)) {
					findViewById(R.id.more_channel_tip).setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		int x = initLocation[0];
		int y = initLocation[1];
		viewGroup.addView(view);
		// LinearLayout params match the LinearLayout overlay that getMoveViewGroup creates, and
		// the margins place the copy at its initial position.
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	private ViewGroup getMoveViewGroup() {
		// Each call adds a new full-size LinearLayout to the decor view; MoveAnim removes it again
		// when the animation ends.
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	private ImageView getView(View view) {
		// Destroying and re-enabling the cache forces a fresh capture, and createBitmap copies it
		// before caching is turned off again.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		// The disabled button marks the pool on display; only that pool's emptiness decides
		// whether the tip shows.
		case R.id.btn_more_channel:
			btnMoreChannel.setEnabled(false);
			btnLocationChannel.setEnabled(true);
			moreGridView.setVisibility(View.VISIBLE);
			locationGridView.setVisibility(View.GONE);
			findViewById(R.id.more_channel_tip).setVisibility(View.GONE);
			if (moreAdapter.getCount() <= 0) {
				findViewById(R.id.more_channel_tip).setVisibility(View.VISIBLE);
			}
			break;
			
		case R.id.btn_location_channel:
			btnMoreChannel.setEnabled(true);
			btnLocationChannel.setEnabled(false);
			moreGridView.setVisibility(View.GONE);
			locationGridView.setVisibility(View.VISIBLE);
			findViewById(R.id.more_channel_tip).setVisibility(View.GONE);
			if (locationAdapter.getCount() <= 0) {
				findViewById(R.id.more_channel_tip).setVisibility(View.VISIBLE);
			}
			break;	
		}
	}

	@Override
	public void onBackPressed() {
		if (saveChannel()) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	/**
	 * 保存频道设置
	 */
	private boolean saveChannel() {
		// A change is detected when the sizes differ or any index holds a different id: old
		// 3,5,100000 and new 5,3,100000 differ at index 0, so a reorder alone triggers saving.
		boolean isSave = false;
		if (userAdapter != null && userAdapter.getChannnelLst() != null) {
			if (userChannelList.size() == userOldChannelList.size()) {
				for (int i = 0; i < userOldChannelList.size(); ++i) {
					if (userChannelList.get(i).getId() != userOldChannelList.get(i).getId()) {
						isSave = true;
						break;
					}
				}
			} else {
				isSave = true;
			}
			
			if (isSave) {
				// Unlike initData, which matches the placeholder by id or name, this removal
				// requires both the id and the name to match.
				ChannelItem channelItem = new ChannelItem(100000, 100000, 0, "\t", 21, 1);
				for (int i = 0; i < userChannelList.size(); ++i) {
					ChannelItem item = userChannelList.get(i);
					if (item.id == channelItem.id && channelItem.name.equals(item.name)) {
						userChannelList.remove(item);
					}
				}
				
				// Runs after the placeholder has been stripped from userChannelList.
				TuiXiangApplication.getInstance().getUserInfo().saveChannel();
				
				// The uid comes from shared preferences first, then from user info, and finally
				// from an encrypted default when both are missing.
				String uid = SharedPrefsUtils.getValue(this, "TUIXIANG_UID", "");
				
				if (uid.equals("")) {
					uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
				}
				
				if (uid == null) {
					try {
						uid = DES.encryptDES("1", "DES_KEY_PLACEHOLDER");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if (uid != null) {
					// httpType records which request is in flight so onRequestEnd can tell the
					// responses apart.
					httpType = "/txChannelAPI/ajaxSortType";
					String data = "";
					for (int i = 0; i < userChannelList.size(); ++i) {
						ChannelItem item = userChannelList.get(i);
						// An item is sent only if both its id and its name differ from the
						// placeholder's; ids 5 and 3 in that order produce "5,3".
						if (item.id != channelItem.id && !channelItem.name.equals(item.name)) {
							if(i == 0){
								data += item.getId();
							} else {
								data += "," + item.getId();
							}
						}
					}

					String value = InterfaceParameter.saveChannel(uid, data);
					HttpManager.getInstance().requestPost("http://promo-server.example:9090/txChannelAPI/ajaxSortType", value, "", this);
				}
			}
		}
		// The result reflects only whether a change was detected, not whether the request
		// succeeded.
		return isSave;
	}

	@Override
	public void onRequestFailed() {
	}

	@Override
	public void onRequestEnd(String buf) {
		// The sort-order response and any other response are both ignored, and a failed request is
		// ignored as well.
		switch (httpType) {
		case "/txChannelAPI/ajaxSortType":
			break;

		default:
			break;
		}
	}

}
