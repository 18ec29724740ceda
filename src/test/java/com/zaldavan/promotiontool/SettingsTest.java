/*
 * Robolectric tests that drive the settings screen and the profile pages reached from it against
 * the backend provided by BackendTest. Each choice is checked in SharedPreferences and, where the
 * app sends it, in the user objects held in server.store. The private helpers read a preference
 * with an empty fallback, resolve the drawable resource a view's background was created from, and
 * find a user in the store by uid. Tests that depend on a request first log in through the
 * inherited login helper, then wait with await, waitFor or settle before asserting, because the
 * app's updates arrive off the main thread.
 */
package com.zaldavan.promotiontool;

import static com.zaldavan.promotiontool.MineTest.await;
import static com.zaldavan.promotiontool.MineTest.head;
import static com.zaldavan.promotiontool.MineTest.homePage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavan.promotiontool.activity.EditGenderActivity;
import com.zaldavan.promotiontool.activity.EditPersonalActivity;
import com.zaldavan.promotiontool.activity.MessageActDetialActivity;
import com.zaldavan.promotiontool.activity.NewsDetailActivity;
import com.zaldavan.promotiontool.activity.PersonalActivity;
import com.zaldavan.promotiontool.activity.SettingsActivity;
import com.zaldavan.promotiontool.activity.SettingsContentActivity;
import com.zaldavan.promotiontool.activity.SettingsPushActivity;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings and the profile pages around them, for the seeded user 10001. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends BackendTest {

	/**
	 * Returns whatever SharedPrefsUtils gives for the key, passing "" as the fallback so an
	 * unwritten key compares as an empty string in assertEquals.
	 */
	private static String pref(String key) {
		return SharedPrefsUtils.getValue(RuntimeEnvironment.getApplication(), key, "");
	}

	/**
	 * The shadow of the view's background Drawable reports the resource id it came from, so a test
	 * can compare against R.drawable constants instead of pixels.
	 */
	private static int background(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Linear search of the store's users array by uid string. It returns the JSONObject held in
	 * the store, so its fields show what the server saved, or null when no user matches.
	 */
	private static JSONObject stored(String uid) throws Exception {
		org.json.JSONArray users = server.store.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("uid").equals(uid)) {
				return users.getJSONObject(i);
			}
		}
		// A missing uid yields null, so callers that chain getString fail with a
		// NullPointerException rather than an assertion message.
		return null;
	}

	@Test
	public void pushAndRemindersAreKeptAndShownOnReturn() throws Exception {
		// The push switch starts in its on state, so the first click below turns SETTINGS_PUSH to
		// OFF.
		SettingsActivity settings = open(SettingsActivity.class, new Intent());
		assertEquals(R.drawable.btn_on, background(settings, R.id.iv_ispush));
		settings.findViewById(R.id.iv_ispush).performClick();
		// iv_switch and iv_switchon are the two faces of one reminder setting: clicking iv_switch
		// writes SETTINGS_SHOW=ON, and a reopened screen then shows iv_switchon and hides
		// iv_switch.
		settings.findViewById(R.id.iv_switch).performClick();
		assertEquals("OFF", pref("SETTINGS_PUSH"));
		assertEquals("ON", pref("SETTINGS_SHOW"));
		// A new instance rather than the same one, so the asserts prove the state is read back
		// from preferences when the screen is created.
		SettingsActivity again = open(SettingsActivity.class, new Intent());
		assertEquals(R.drawable.btn_off, background(again, R.id.iv_ispush));
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switchon).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.iv_switch).getVisibility());
		// Clicking both controls again must restore the starting values, ON for push and OFF for
		// reminders.
		again.findViewById(R.id.iv_ispush).performClick();
		again.findViewById(R.id.iv_switchon).performClick();
		assertEquals("ON", pref("SETTINGS_PUSH"));
		assertEquals("OFF", pref("SETTINGS_SHOW"));
		assertEquals(R.drawable.btn_on, background(again, R.id.iv_ispush));
	}

	@Test
	public void fontSizeChosenInSettingsIsUsedByTheArticle() throws Exception {
		SettingsActivity settings = open(SettingsActivity.class, new Intent());
		settings.findViewById(R.id.rl_contenttext).performClick();
		// In Robolectric the click only records the Intent; the test builds
		// SettingsContentActivity from that same Intent, so it gets the same extras.
		Intent ask = shadowOf(settings).getNextStartedActivity();
		SettingsContentActivity sizes = open(SettingsContentActivity.class, ask);
		// imageView1 marks the first row as chosen before any choice; clicking rl_4 hides it, and
		// a reopened screen shows imageView4, proving the choice was stored.
		assertEquals(View.VISIBLE, sizes.findViewById(R.id.imageView1).getVisibility());
		sizes.findViewById(R.id.rl_4).performClick();
		assertEquals(View.GONE, sizes.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.VISIBLE, open(SettingsContentActivity.class, ask).findViewById(R.id.imageView4).getVisibility());
		NewsDetailActivity article = open(NewsDetailActivity.class, new Intent().putExtra("sid", "2001").putExtra("news_id", "102")
				.putExtra("title", "夏季用电高峰来临").putExtra("publishTime", "2025-06-03 08:10:00"));
		ListView list = (ListView) article.findViewById(R.id.mListView);
		// The adapter is asked directly for row 0, which inflates the item holding the article
		// WebView.
		WebView web = (WebView) list.getAdapter().getView(0, null, list).findViewById(R.id.webview);
		// Robolectric never calls the WebViewClient by itself, so onPageFinished is invoked by
		// hand. That call loads the javascript: URL, and the test ties the argument 23 to the rl_4
		// row chosen above.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals("javascript:seveFont(23)", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void incomeSwitchIsStoredAndHidesIncomeFromOthers() throws Exception {
		String me = login("10001");
		SettingsActivity settings = open(SettingsActivity.class, new Intent());
		// iv_collection turns income display ON and iv_collectionon turns it OFF; each click
		// reaches the server, so settle runs before the store is read.
		settings.findViewById(R.id.iv_collection).performClick();
		settle();
		assertEquals("ON", stored("10001").getString("personalIncome"));
		settings.findViewById(R.id.iv_collectionon).performClick();
		settle();
		assertEquals("OFF", stored("10001").getString("personalIncome"));
		assertEquals("OFF", pref("SETTINGS_INCOME"));
		// The page is viewed as a different user because the flag controls what others see of
		// 10001's income.
		login("10002");
		final PersonalActivity page = homePage(me);
		// The nickname appearing shows the page's user data has arrived, so the income visibility
		// checked next is its final value; INVISIBLE keeps the view's space.
		await(() -> ((TextView) head(page).findViewById(R.id.nickName)).getText().toString().equals("推享用户"));
		assertEquals(View.INVISIBLE, head(page).findViewById(R.id.income).getVisibility());
	}

	@Test
	public void cacheSizeIsShownAndCleared() throws Exception {
		final ImageView image = new ImageView(RuntimeEnvironment.getApplication());
		// Loading one image through AsyncImageLoader, and waiting until its drawable is set, makes
		// sure something is cached before SettingsActivity computes the size.
		AsyncImageLoader.getInstance().displayImage("http://www.promo.example:9090/img/cache.png", image);
		waitFor(() -> image.getDrawable() != null);
		final SettingsActivity settings = open(SettingsActivity.class, new Intent());
		// The size label is filled asynchronously, so the test waits for any text before comparing
		// it with the zero value.
		waitFor(() -> !text(settings, R.id.iv_cache).isEmpty());
		assertNotEquals("0.00KB", text(settings, R.id.iv_cache));
		settings.findViewById(R.id.rl_cache).performClick();
		// The confirmation is a PopupWindow rather than a dialog, so it is reached through the
		// application shadow's latest popup.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("确定清理缓存?", ((TextView) popup.findViewById(R.id.popu_title)).getText().toString());
		popup.findViewById(R.id.btn_interest_del).performClick();
		// After the confirm button the label reads 0.00KB at once, with no wait needed.
		assertEquals("0.00KB", text(settings, R.id.iv_cache));
	}

	@Test
	public void versionCheckOffersANewerVersion() throws Exception {
		JSONObject version = server.store.getJSONObject("version");
		// Raising the server's version code to 2 makes the client see a newer version; the change
		// lives in the shared store, so the finally block resets the backend for later tests.
		version.put("code", 2).put("log", "推享 1.1：新增阅读成就");
		try {
			SettingsActivity settings = open(SettingsActivity.class, new Intent());
			settings.findViewById(R.id.rl_checkVersion).performClick();
			// The version request completes in the background, so the test waits for the popup to
			// appear.
			await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
			View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			assertEquals("推享 1.1：新增阅读成就", ((TextView) popup.findViewById(R.id.versionName)).getText().toString());
			popup.findViewById(R.id.btn_update).performClick();
			// The update button starts an activity whose data URI is the download page; only the
			// recorded Intent is read.
			assertEquals("http://www.app-host.example:9090/downTxApp.jsp",
					shadowOf(settings).getNextStartedActivity().getDataString());
		} finally {
			freshBackend();
		}
	}

	@Test
	public void pushSettingsPageOpensOnItsOwn() throws Exception {
		SettingsPushActivity push = open(SettingsPushActivity.class, new Intent());
		// Opened with an empty Intent, the page still sets its title from the setting_push string,
		// and back finishes it.
		assertEquals(push.getString(R.string.setting_push), text(push, R.id.title_text));
		push.findViewById(R.id.back).performClick();
		assertTrue(push.isFinishing());
	}

	@Test
	public void genderPickedIsKeptAndShownOnHomePage() throws Exception {
		String me = login("10001");
		Bundle bundle = new Bundle();
		bundle.putString("uid", me);
		final EditPersonalActivity edit = open(EditPersonalActivity.class, new Intent().putExtra("bundle", bundle));
		// Waiting for tv_phone's text means the profile has loaded before the gender row is used.
		await(() -> text(edit, R.id.tv_phone).equals("解除绑定"));
		edit.findViewById(R.id.rl_gender).performClick();
		Intent ask = shadowOf(edit).getNextStartedActivity();
		EditGenderActivity gender = open(EditGenderActivity.class, ask);
		gender.findViewById(R.id.rl_girl).performClick();
		assertTrue(gender.isFinishing());
		// Robolectric does not pass results between activities built separately, so the gender
		// page's result Intent is handed to the edit page by hand.
		shadowOf(edit).receiveResult(ask, Activity.RESULT_OK, shadowOf(gender).getResultIntent());
		assertEquals("女", text(edit, R.id.tv_gender));
		// The Back key on the edit page is what saves the change; the store is then polled until
		// sex becomes "2" and the pref holds GIRL.
		edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
		await(() -> "2".equals(stored("10001").optString("sex")));
		assertEquals("GIRL", pref("EDIT_GENDER"));
		final PersonalActivity page = homePage(me);
		// Index 2 of getCompoundDrawables is the right-hand drawable; the test waits for it before
		// comparing its resource id with girl_icon.
		await(() -> ((TextView) head(page).findViewById(R.id.nickName)).getCompoundDrawables()[2] != null);
		assertEquals(R.drawable.girl_icon, shadowOf(((TextView) head(page).findViewById(R.id.nickName))
				.getCompoundDrawables()[2]).getCreatedFromResId());
	}

	@Test
	public void activityMessagePageShowsItsLinkAndGoesBackToMine() throws Exception {
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://www.sample-host.example:9090/newTxActivity/detailpage?id=1");
		// The page loads the URL from the bundle and registers a JavaScript interface under the
		// name android.
		MessageActDetialActivity page = open(MessageActDetialActivity.class, new Intent().putExtra("bundle", bundle));
		WebView web = (WebView) page.findViewById(R.id.webView1);
		assertEquals(bundle.getString("url"), shadowOf(web).getLastLoadedUrl());
		Object mine = shadowOf(web).getJavascriptInterface("android");
		// toMine is called through reflection as page script would call it; setAccessible lets the
		// call succeed even when the interface class is not public.
		java.lang.reflect.Method toMine = mine.getClass().getDeclaredMethod("toMine");
		toMine.setAccessible(true);
		toMine.invoke(mine);
		// Idling the main looper runs anything toMine posted, before isFinishing and the RESULT_OK
		// code are checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
	}
}
