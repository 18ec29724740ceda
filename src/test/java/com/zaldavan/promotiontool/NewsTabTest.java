/*
 * Tests the news tab: the pager of channel pages, news lists with their slide header, row taps
 * that open articles, topics and image sets, the coins an ad slide gives, image and joke channels
 * with votes, and the channel manager. store returns the backend server's live JSON store, so
 * tests seed rows into it and read back what the app wrote. newsTab waits until start-up has
 * loaded the channel list and a first page before building NewsActivity. page and rows then reach
 * a pager fragment's list once its view exists. The channel manager test saves a new order to the
 * backend, so it resets the backend in finally.
 */
package com.zaldavan.promotiontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldavan.promotiontool.action.NewsAction;
import com.zaldavan.promotiontool.activity.AdclickActivity;
import com.zaldavan.promotiontool.activity.ChannelActivity;
import com.zaldavan.promotiontool.activity.NewsActivity;
import com.zaldavan.promotiontool.activity.NewsDetailActivity;
import com.zaldavan.promotiontool.activity.NewsImageDetialActivity;
import com.zaldavan.promotiontool.activity.NewsSpeailActivity;
import com.zaldavan.promotiontool.activity.SearchActivity;
import com.zaldavan.promotiontool.bean.ChannelItem;
import com.zaldavan.promotiontool.bean.ChannelManage;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.fragment.NewsFragment;
import com.zaldavan.promotiontool.fragment.NewsImageFragment;
import com.zaldavan.promotiontool.fragment.NewsRecommendFragment;
import com.zaldavan.promotiontool.server.BackendServer;
import com.zaldavan.promotiontool.tools.db.DBTools;
import com.zaldavan.promotiontool.view.viewpage.Animations.SliderLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab: channel pages, news lists with slides, rows and the reading tasks. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest extends BackendTest {

	/** The stand-in's store. */
	static JSONObject store() {
		// The returned store is the live object, so puts here change later replies and reads see
		// the app's writes without any refetch.
		return BackendServer.start().store;
	}

	/** Waits for the app start's channel list and first pages, then opens the news tab. */
	static NewsActivity newsTab() throws Exception {
		// NewsActivity builds one page per user channel at setup, so it is built only once seven
		// channels and channel 2005's first cached page exist.
		BackendTest.waitFor(() -> NewsAction.getInstance().getNewsList("2005", "", 1, 10) != null
				&& TuiXiangApplication.getInstance().getUserInfo().getUserChannel().size() == 7);
		return Robolectric.buildActivity(NewsActivity.class).setup().get();
	}

	static Fragment page(NewsActivity tab, int i) {
		return ((FragmentPagerAdapter) ((ViewPager) tab.findViewById(R.id.pager)).getAdapter()).getItem(i);
	}

	static ListView rows(final Fragment page) throws Exception {
		// A fragment's view exists only after the pager has attached it, so the wait comes before
		// findViewById.
		BackendTest.waitFor(() -> page.getView() != null);
		return (ListView) page.getView().findViewById(R.id.mListView);
	}

	@Test
	public void pagePerUserChannelWithChannelAndSearchEntries() throws Exception {
		NewsActivity tab = newsTab();
		ViewPager pager = (ViewPager) tab.findViewById(R.id.pager);
		// Seven pages, one per user channel: page 0 is the recommend list, page 1 a news list,
		// page 2 is titled 头条, and page 3 an image list.
		assertEquals(7, pager.getAdapter().getCount());
		assertEquals("头条", pager.getAdapter().getPageTitle(2));
		assertTrue(page(tab, 0) instanceof NewsRecommendFragment);
		assertTrue(page(tab, 1) instanceof NewsFragment);
		assertTrue(page(tab, 3) instanceof NewsImageFragment);
		final ListView list = rows(page(tab, 0));
		BackendTest.waitFor(() -> list.getCount() >= 11);
		tab.findViewById(R.id.btn_channel).performClick();
		assertEquals(ChannelActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		// The search entry is found through the list, not the activity, and opens SearchActivity.
		list.findViewById(R.id.search_news).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Builds an unread entry for a channel with an empty abstract and picture and a title of "专题 "
	 * plus the id; tests set the skip fields afterwards.
	 */
	static NewsEntity cached(String sid, String id, String category, String time) {
		NewsEntity n = new NewsEntity();
		n.setSid(sid);
		n.setNewsId(id);
		n.setNewsCategory(category);
		n.setPublishTime(time);
		n.setTitle("专题 " + id);
		n.setNewsAbstract("");
		n.setPic("");
		n.setReadStatus("0");
		return n;
	}

	static String started(android.app.Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		// The class name and the extras' toString are joined, and tests match them with contains,
		// as in "NewsSpeailActivity Bundle[{specialId=601}]".
		return next.getComponent().getClassName() + " " + next.getExtras();
	}

	/** A channel with no cache: the fresh slides and the ad slide, rows, the next page, taps on rows and slides. */
	@Test
	public void freshSlidesRowsNextPageAndTaps() throws Exception {
		BackendTest.login("10001");
		// The wait lets start-up cache channel 2001 first; the table is then emptied and made
		// again, so the page has to load fresh slides and rows from the backend.
		BackendTest.waitFor(() -> NewsAction.getInstance().getNewsList("2001", "", 1, 3) != null);
		DBTools.clearTable("2001");
		DBTools.createTable("2001");
		NewsActivity tab = newsTab();
		final ListView list = rows(page(tab, 1));
		final ViewPager slides = (ViewPager) ((SliderLayout) list.findViewById(R.id.slider)).getChildAt(0);
		// 11 list entries and three slides mean the first page and the slide header have both
		// loaded.
		BackendTest.waitFor(() -> list.getCount() == 11 && slides.getAdapter().getCount() == 3);
		assertEquals(View.VISIBLE, list.findViewById(R.id.slider).getVisibility());

		((com.zaldavan.promotiontool.view.PullToRefreshView) page(tab, 1).getView().findViewById(R.id.main_pull_refresh_view)).footerRefreshing();
		// footerRefreshing loads the next page, and the wait ends once image set 902 is listed;
		// position 12 then holds article 112.
		BackendTest.waitFor(() -> position(list, "902") > 0);
		assertEquals("112", ((NewsEntity) list.getItemAtPosition(12)).getNewsId());
		list.performItemClick(null, position(list, "602"), 0);
		assertTrue(started(tab).contains(NewsSpeailActivity.class.getName() + " Bundle[{specialId=601}]"));
		list.performItemClick(null, position(list, "902"), 0);
		assertTrue(started(tab).contains(NewsImageDetialActivity.class.getName()));

		// Position 1 is the first news row after the slide header; opening it marks the first
		// entry of the cached list as read, "1".
		list.performItemClick(null, 1, 1);
		assertTrue(started(tab).contains(NewsDetailActivity.class.getName() + " Bundle[{"));
		assertEquals("1", NewsAction.getInstance().getNewsList("2001", "", 1, 10).get(0).getReadStatus());

		// The user row is the store's own object, so the wait on coins sees the app's update
		// without a refetch.
		final JSONObject user = store().getJSONArray("users").getJSONObject(0);
		final int coins = user.optInt("coins");
		// Moving to slide 2 and idling lays out the ad slide; the loop clicks whichever child has
		// a description tag reading 广告.
		slides.setCurrentItem(2, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (int i = 0; i < slides.getChildCount(); i++) {
			if (((TextView) slides.getChildAt(i).findViewWithTag("description")).getText().toString().equals("广告")) {
				slides.getChildAt(i).performClick();
			}
		}
		Intent ad = shadowOf(tab).getNextStartedActivity();
		assertEquals(AdclickActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(store().getJSONArray("slideAds").getJSONObject(0).getString("url"), ad.getBundleExtra("mBundle").getString("url_ad"));
		// Opening the ad slide adds 5 coins, and the ad screen gets the first slideAds url under
		// "url_ad".
		BackendTest.waitFor(() -> user.optInt("coins") == coins + 5);
	}

	/**
	 * Returns the first position holding a NewsEntity with that id, or -1; other items such as the
	 * header are skipped, so callers test for more than 0.
	 */
	static int position(ListView list, String newsId) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof NewsEntity && ((NewsEntity) item).getNewsId().equals(newsId)) {
				return i;
			}
		}
		return -1;
	}

	/** Channel 0 (the tab host's banner stands in for TuiXiangActivity's): a cached topic row opens the topic; "not interested" takes a row out. */
	@Test
	public void recommendTopicRowAndNotInterested() throws Exception {
		BackendTest.login("10001");
		BackendTest.waitFor(() -> NewsAction.getInstance().getNewsList("0", "", 1, 3) != null);
		// Two cached rows go into channel 0: a topic with specialId 77 and a zak row, timed one
		// minute apart so their order is fixed.
		NewsEntity topic = cached("0", "s1", "", "2025-06-04 08:00:00");
		topic.setSkipType("special");
		topic.setSpecialId("77");
		NewsEntity zak = cached("0", "s2", "", "2025-06-04 07:59:00");
		zak.setSkipType("zak");
		NewsAction.getInstance().addNews(List.of(topic, zak));
		NewsActivity tab = newsTab();
		// interest_layout is a static field on TuiXiangActivity, filled here because the tab is
		// built without that activity.
		TuiXiangActivity.interest_layout = new android.widget.RelativeLayout(tab);
		final ListView list = rows(page(tab, 0));
		// The wait also needs the row at position 1 to be flagged top "1", so the list is fully
		// bound before rows are clicked.
		BackendTest.waitFor(() -> position(list, "s2") > 0 && "1".equals(((NewsEntity) list.getItemAtPosition(1)).getTop()));
		// The zak item's row, bound again to an ordinary item, gets news_item's two title lines back.
		View reused = list.getAdapter().getView(position(list, "103"), list.getAdapter().getView(position(list, "s2"), null, list), list);
		assertEquals(2, ((TextView) reused.findViewById(R.id.txt_title)).getMaxLines());
		list.performItemClick(null, position(list, "s1"), 0);
		assertTrue(started(tab).contains(NewsSpeailActivity.class.getName() + " Bundle[{specialId=77}]"));
		list.performItemClick(null, position(list, "103"), 0);
		// An ordinary row opens the article with the channel's sid "0".
		assertEquals("0", shadowOf(tab).getNextStartedActivity().getStringExtra("sid"));

		int p = position(list, "103");
		// Selecting row 103 and idling puts it on screen, so getChildAt can reach it at its
		// position minus the first visible one.
		list.setSelection(p);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// A fresh list is asked for before the mark is sent, and its reply still lands as a list.
		store().getJSONArray("news").put(new JSONObject(store().getJSONArray("news").getJSONObject(0).toString())
				.put("id", "199").put("slide", false).put("createTime", "2026-01-01 08:00:00"));
		((NewsRecommendFragment) page(tab, 0)).queryNewsList();
		list.getChildAt(p - list.getFirstVisiblePosition()).findViewById(R.id.iv_no_interest).performClick();
		PopupWindow pop = shadowOf(tab.getApplication()).getLatestPopupWindow();
		// In the not-interested popup, add_interest is the button that sends the mark.
		pop.getContentView().findViewById(R.id.add_interest).performClick();
		// Row 103 is gone and the freshly seeded 199 is listed, so the list kept the refetched
		// reply.
		BackendTest.waitFor(() -> position(list, "103") < 0 && position(list, "199") > 0);
		assertEquals("将减少推荐类似内容", ((TextView) page(tab, 0).getView().findViewById(R.id.tj_num)).getText().toString());
		JSONArray marks = store().getJSONArray("users").getJSONObject(0).getJSONArray("notInterested");
		// The mark is stored last in the user's notInterested array, with articleAdvId "103".
		assertEquals("103", marks.getJSONObject(marks.length() - 1).getString("articleAdvId"));
	}

	/** Image sets and the four joke kinds when the user channels hold them; votes are kept. */
	@Test
	public void imageAndJokeChannelsVoteAndOpen() throws Exception {
		BackendTest.login("10001");
		JSONArray sets = store().getJSONArray("imageNews");
		// A copy of the first image set with id 905 and two images is added.
		sets.put(new JSONObject(sets.getJSONObject(0).toString()).put("id", "905").put("imgsum", 2).put("createdate", "2025-06-05 08:00:00"));
		// The first tab is opened only to let start-up finish, and is closed before the user
		// channels are replaced with five image and joke channels.
		newsTab().finish();
		ArrayList<ChannelItem> mine = new ArrayList<ChannelItem>();
		for (int id : new int[] { 1172, 1168, 1169, 1170, 1171 }) {
			mine.add(new ChannelItem(id, id, 0, "c" + id, 0, 1));
		}
		TuiXiangApplication.getInstance().getUserInfo().setUserChannel(mine);
		NewsActivity tab = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ViewPager pager = (ViewPager) tab.findViewById(R.id.pager);
		// Each page from 4 down to 0 is shown in turn and waited on until its list has rows.
		for (int i = 4; i >= 0; i--) {
			pager.setCurrentItem(i);
			final ListView list = rows(page(tab, i));
			BackendTest.waitFor(() -> list.getChildCount() > 0);
		}
		JSONArray jokes = store().getJSONArray("jokes");
		int j = 0;
		// Finds joke 6001's index; if it is missing, getJSONObject past the end throws
		// JSONException.
		while (!jokes.getJSONObject(j).getString("id").equals("6001")) {
			j++;
		}
		final JSONObject joke = jokes.getJSONObject(j), set = sets.getJSONObject(4);
		final int likes = joke.getInt("likenum"), setLikes = set.getInt("likeNum");
		// Praising the first row on page 1 raises joke 6001's stored likenum by one.
		rows(page(tab, 1)).getChildAt(0).findViewById(R.id.txt_praise).performClick();
		BackendTest.waitFor(() -> joke.getInt("likenum") == likes + 1);

		pager.setCurrentItem(0);
		ListView images = rows(page(tab, 0));
		// Page 0's first row is the image set whose likeNum is watched, and tapping the row opens
		// the image detail.
		images.getChildAt(0).findViewById(R.id.txt_praise).performClick();
		BackendTest.waitFor(() -> set.getInt("likeNum") == setLikes + 1);
		images.performItemClick(images.getChildAt(0), 0, 0);
		assertTrue(started(tab).contains(NewsImageDetialActivity.class.getName()));
	}

	static void touch(View v, int action, View at) {
		// The event lands at the centre of the child in the grid's own coordinates, since getLeft
		// and getTop are relative to the grid; the times and meta state are 0.
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0));
	}

	/** Drag a channel, tap one out; back saves the order (stand-in, local table), the tab follows it. */
	@Test
	public void channelManagerReorderRemoveAndReturn() throws Exception {
		NewsActivity tab = newsTab();
		tab.findViewById(R.id.btn_channel).performClick();
		Intent start = shadowOf(tab).getNextStartedActivity();
		ChannelActivity manager = Robolectric.buildActivity(ChannelActivity.class, start).setup().get();
		GridView mine = (GridView) manager.findViewById(R.id.userGridView);
		// A down on child 1 and a long click start the drag; the move and up over child 3 drop it
		// there; clicking item 6 then takes that channel out.
		touch(mine, android.view.MotionEvent.ACTION_DOWN, mine.getChildAt(1));
		mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(1), 1, 1);
		touch(mine, android.view.MotionEvent.ACTION_MOVE, mine.getChildAt(3));
		touch(mine, android.view.MotionEvent.ACTION_UP, mine.getChildAt(3));
		mine.performItemClick(mine.getChildAt(6), 6, 6);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		manager.onBackPressed();
		// Back ends the manager with RESULT_OK, and the wait below finds the new order saved in
		// the backend with id 20 second.
		assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
		try {
			BackendTest.waitFor(() -> store().getJSONArray("channels").getJSONObject(1).getInt("id") == 20);
			JSONArray channels = store().getJSONArray("channels");
			List<String> order = new ArrayList<String>();
			for (int i = 0; i < 6; i++) {
				order.add(channels.getJSONObject(i).getString("id") + channels.getJSONObject(i).optBoolean("user"));
			}
			// The first six stored channels are all user channels in the new order, each id
			// followed by its user flag.
			assertEquals("[0true, 20true, 1172true, 2001true, 2005true, 2011true]", order.toString());
			// Feeding the result to the tab and idling for 4 seconds lets it rebuild with six
			// pages titled in the new order.
			shadowOf(tab).receiveResult(start, Activity.RESULT_OK, null);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
			assertEquals(6, ((ViewPager) tab.findViewById(R.id.pager)).getAdapter().getCount());
			assertEquals("财经迷", ((ViewPager) tab.findViewById(R.id.pager)).getAdapter().getPageTitle(5));
			assertEquals("热门", ((ViewPager) tab.findViewById(R.id.pager)).getAdapter().getPageTitle(3));
			// The local channel table keeps the same order, with 2001 at index 3.
			assertEquals(2001, ChannelManage.getManage(TuiXiangApplication.getInstance().getSQLHelper()).getUserChannel().get(3).getId());
		} finally {
			// The saved order changes the backend for later tests, so it is reset even when an
			// assertion fails.
			freshBackend();
		}
	}
}
