package com.zaldavan.promotiontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.zaldavan.promotiontool.activity.ChannelActivity;
import com.zaldavan.promotiontool.activity.NewsActivity;
import com.zaldavan.promotiontool.bean.ChannelItem;
import com.zaldavan.promotiontool.bean.ChannelManage;
import com.zaldavan.promotiontool.fragment.NewsDuanZiFragment;
import com.zaldavan.promotiontool.fragment.NewsFragment;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The channel manager: a "more" channel or a city channel tapped into my channels, saved, shown on return. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest extends BackendTest {

	@After
	public void seededChannels() {
		freshBackend();
	}

	/**
	 * Opens the manager from the news tab, shows the grid of tab button tabId, taps its cell i on its "+" (a finger's
	 * down and up through the window), goes back and hands the result to the tab; returns the channel tapped.
	 */
	static String addAndReturn(NewsActivity tab, int gridId, int tabId, int i) throws Exception {
		tab.findViewById(R.id.btn_channel).performClick();
		// The tab starts the manager, so the manager is built by hand from the Intent the tab
		// started.
		Intent start = shadowOf(tab).getNextStartedActivity();
		ChannelActivity manager = Robolectric.buildActivity(ChannelActivity.class, start).setup().get();
		manager.findViewById(tabId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) manager.findViewById(gridId);
		String name = ((ChannelItem) grid.getItemAtPosition(i)).getName();
		int[] at = new int[2];
		// The touch goes to the decor view at the button's window position, 2 px inside its
		// corner, so it reaches the button through normal dispatch.
		grid.getChildAt(i).findViewById(R.id.btn_add_channel).getLocationInWindow(at);
		View window = manager.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2, 0));
		// A second of looper time lets the work delayed after the tap run; after it, cell i must
		// show another channel, because the tapped one has left the grid.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(name.equals(((ChannelItem) grid.getItemAtPosition(i)).getName()));
		manager.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
		BackendTest.waitFor(() -> NewsTabTest.store().getJSONArray("channels").getJSONObject(7).optBoolean("user"));
		// Hands the manager's result to the tab the way Android would, then gives the tab four
		// seconds of looper time to rebuild its pages.
		shadowOf(tab).receiveResult(start, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return name;
	}

	/** The saved order's channel 8 (stand-in and local table) and the tab's page 8. */
	static void shownAndKept(NewsActivity tab, int id, String name) throws Exception {
		JSONObject kept = NewsTabTest.store().getJSONArray("channels").getJSONObject(7);
		assertEquals(id + "true", kept.getInt("id") + "" + kept.getBoolean("user"));
		assertEquals(name, kept.getString("name"));
		assertEquals(id, ChannelManage.getManage(TuiXiangApplication.getInstance().getSQLHelper()).getUserChannel().get(7).getId());
		ViewPager pager = (ViewPager) tab.findViewById(R.id.pager);
		// The seven seeded channels plus the added one.
		assertEquals(8, pager.getAdapter().getCount());
		assertEquals(name, pager.getAdapter().getPageTitle(7));
	}

	@Test
	public void moreJokeChannelMovesIntoMine() throws Exception {
		NewsActivity tab = NewsTabTest.newsTab();
		assertEquals("笑话", addAndReturn(tab, R.id.moreGridView, R.id.btn_more_channel, 4));
		shownAndKept(tab, 1168, "笑话");
		assertTrue(NewsTabTest.page(tab, 7) instanceof NewsDuanZiFragment);
		// The moved channel, id 1168, must no longer be among the more channels.
		assertFalse(ChannelManage.getManage(TuiXiangApplication.getInstance().getSQLHelper()).getMoreChannel()
				.contains(new ChannelItem(1168, 1168, 0, "", 0, 0)));
	}

	@Test
	public void cityChannelMovesIntoMine() throws Exception {
		NewsActivity tab = NewsTabTest.newsTab();
		assertEquals("北京", addAndReturn(tab, R.id.locationGridView, R.id.btn_location_channel, 0));
		shownAndKept(tab, 3001, "北京");
		assertTrue(NewsTabTest.page(tab, 7) instanceof NewsFragment);
		// The city list keeps two channels after one moves into my channels.
		assertEquals(2, ChannelManage.getManage(TuiXiangApplication.getInstance().getSQLHelper()).getCityChannel().size());
	}
}
