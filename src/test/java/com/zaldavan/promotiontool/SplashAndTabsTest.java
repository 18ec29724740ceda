/*
 * Robolectric tests for the splash screen's advert timing and for the main TuiXiangActivity: tab
 * switching, the open-home-page coin toast, the version popup, the mine badge and double Back to
 * exit. The splash tests pause the Choreographer and step the main looper in 20 ms slices, so the
 * ad display and the hand-off to the main screen happen at set points on a simulated clock.
 * Outcomes are read from what Robolectric records (the next started activity, latest toast, latest
 * popup) rather than by running the target, and waitFor covers work done off the main thread.
 */
package com.zaldavan.promotiontool;

import static com.zaldavan.promotiontool.BackendTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldavan.promotiontool.activity.MineActivity;
import com.zaldavan.promotiontool.activity.NewsActivity;
import com.zaldavan.promotiontool.activity.TaskActivity;
import com.zaldavan.promotiontool.bean.UserInfo;
import com.zaldavan.promotiontool.server.BackendServer;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The splash with its opening ad, and the main screen's tabs, coin task, version check and Back. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndTabsTest extends BackendTest {

	/** Advances the clock in frame-sized steps, so animations run as on a device. */
	private static void idle(long millis) {
		// Each step is 20 ms, so 3500 ms means 175 idleFor calls; a remainder rounds up to a whole
		// step, so 30 ms runs two steps (40 ms).
		for (long t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The splash, with frames drawn only as the clock advances, as on a device. */
	private static WelcomeActivity splash() {
		// With the Choreographer paused, frames are drawn only as the looper clock advances, so
		// animations don't finish during setup.
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	@Test
	public void splashShowsTheAdThenOpensTheMainScreen() throws Exception {
		final WelcomeActivity splash = splash();
		// advertItem is set once the ad request returns; waiting for it fixes the point from which
		// the clock is counted.
		waitFor(() -> splash.advertItem != null);
		idle(3500);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.adv).getVisibility());
		assertEquals(View.VISIBLE, splash.btn_close.getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.ad_logo).getVisibility());
		// At 3.5 s the ad, close button and logo are showing but nothing has been started; a
		// further 3.5 s (7 s in all) must start TuiXiangActivity and finish the splash.
		assertTrue(shadowOf(splash).getNextStartedActivity() == null);
		idle(3500);
		assertEquals(TuiXiangActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The ad image may be decoded after the hand-off, so it is awaited last.
		waitFor(() -> splash.advImage.getDrawable() != null);
	}

	@Test
	public void closeButtonGoesOnAtOnce() throws Exception {
		final WelcomeActivity splash = splash();
		waitFor(() -> splash.advertItem != null);
		idle(3500);
		// Close skips the rest of the wait: at 3.5 s the main screen is already started.
		splash.btn_close.performClick();
		assertEquals(TuiXiangActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedAdRequestGoesStraightOn() throws Exception {
		// Starting and at once stopping the server leaves nothing listening, so the ad request
		// fails; finally starts it again for later tests.
		BackendServer.start().stop();
		try {
			WelcomeActivity splash = splash();
			// A real sleep gives the failing request time to return from its thread before the
			// looper is advanced.
			Thread.sleep(500);
			idle(3500);
			assertEquals(View.GONE, splash.findViewById(R.id.adv).getVisibility());
			assertEquals(TuiXiangActivity.class.getName(),
					shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			BackendServer.start();
		}
	}

	/** The host (Robolectric's TabHost) keeps each tab's Intent without starting it. */
	private static String tab(TuiXiangActivity main) {
		// The current tab's recorded Intent names its activity class, which lets the test identify
		// the tab without the tab's activity existing.
		return shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName();
	}

	@Test
	public void bottomButtonsSwitchTheTabs() {
		TuiXiangActivity main = Robolectric.buildActivity(TuiXiangActivity.class).setup().get();
		assertEquals(NewsActivity.class.getName(), tab(main));
		main.findViewById(R.id.main_tab_find).performClick();
		assertEquals(TaskActivity.class.getName(), tab(main));
		main.findViewById(R.id.main_tab_mine).performClick();
		assertEquals(MineActivity.class.getName(), tab(main));
		main.findViewById(R.id.main_tab_homepage).performClick();
		// The home tab is checked by its tag rather than its class.
		assertEquals("首页", main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void openingTheHomePagePaysTheCoinTaskOnce() throws Exception {
		BackendTest.freshBackend();
		// A fresh backend leaves 10001's coin task unpaid; the uid is written DES-encrypted under
		// TUIXIANG_UID so the main screen starts with that user logged in.
		SharedPrefsUtils.putValue(RuntimeEnvironment.getApplication(), "TUIXIANG_UID", DES.encryptDES("10001", "DES_KEY_PLACEHOLDER"));
		Robolectric.buildActivity(TuiXiangActivity.class).setup();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		View toast = ShadowToast.getLatestToast().getView();
		assertEquals("+10", ((TextView) toast.findViewById(R.id.mTxtToast)).getText().toString());
		assertEquals("打开主页成功", ((TextView) toast.findViewById(R.id.mTxtTitle)).getText().toString());
		ShadowToast.reset();
		// After reset, a second launch must produce no toast, since the task pays once; the sleep
		// and idle give any request time to return before the null check.
		Robolectric.buildActivity(TuiXiangActivity.class).setup();
		Thread.sleep(500);
		idle(1500);
		assertEquals(null, ShadowToast.getLatestToast());
	}

	@Test
	public void olderVersionGetsTheUpdatePopupOncePerDay() throws Exception {
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// Setting the installed versionCode to 0 makes the server's version newer, so the popup
		// appears.
		info.versionCode = 0;
		Robolectric.buildActivity(TuiXiangActivity.class).setup();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup.getContentView().findViewById(R.id.btn_update));
		popup.getContentView().findViewById(R.id.btn_cancel).performClick();
		assertTrue(!popup.isShowing());
		Robolectric.buildActivity(TuiXiangActivity.class).setup();
		Thread.sleep(500);
		idle(500);
		// The same popup object is still the latest, showing the second launch the same day opened
		// none.
		assertTrue(popup == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void mineBadgeCountsNewsAndFeedback() {
		TuiXiangActivity main = Robolectric.buildActivity(TuiXiangActivity.class).setup().get();
		UserInfo user = TuiXiangApplication.getInstance().getUserInfo();
		user.setNum_news("2");
		user.setNum_feedback("1");
		user.setRed_txfens("NO");
		// setMind puts the sum of news and feedback counts in the tip, 2 + 1 = 3, and closeMind
		// hides it.
		main.setMind(user);
		TextView tip = (TextView) main.findViewById(R.id.main_tab_mine_tip);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals("3", tip.getText().toString());
		main.closeMind();
		assertEquals(View.GONE, tip.getVisibility());
	}

	@Test
	public void backTwiceExits() {
		ActivityController<TuiXiangActivity> controller = Robolectric.buildActivity(TuiXiangActivity.class).setup();
		TuiXiangActivity main = controller.get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first Back only shows a toast and keeps the activity; a second Back finishes it.
		assertEquals("在按一次退出", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
