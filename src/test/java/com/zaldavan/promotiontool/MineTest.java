/*
 * Exercises the Mine tab and the screens it leads to, such as home pages, follow, fan, praise and
 * black lists, messages, feedback, collections, profile editing, settings and achievements, as
 * user 10001. Other tests reuse its static view finders: a list row is found by building each
 * adapter row offscreen and searching it for a visible TextView with the given text, and a home
 * page's header is the list's row 0. await adds idle rounds after a condition holds, because a
 * screen's chained replies land later. toast waits for a toast and then clears the record, so two
 * identical toasts in a row are each seen.
 */
package com.zaldavan.promotiontool;

import static com.zaldavan.promotiontool.BackendTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavan.promotiontool.activity.BlackListActivity;
import com.zaldavan.promotiontool.activity.AboutTuiXiangActivity;
import com.zaldavan.promotiontool.activity.AchievementActivity;
import com.zaldavan.promotiontool.activity.CollectionActivity;
import com.zaldavan.promotiontool.activity.EditContentActivity;
import com.zaldavan.promotiontool.activity.EditPersonalActivity;
import com.zaldavan.promotiontool.activity.SettingsActivity;
import com.zaldavan.promotiontool.activity.FansActivity;
import com.zaldavan.promotiontool.activity.FeedBackActivity;
import com.zaldavan.promotiontool.activity.FeedBackConetentActivity;
import com.zaldavan.promotiontool.activity.MessageActivity;
import com.zaldavan.promotiontool.activity.MessageDetialActivity;
import com.zaldavan.promotiontool.activity.MessageFansActivity;
import com.zaldavan.promotiontool.activity.MineActivity;
import com.zaldavan.promotiontool.activity.PersonPraiseActivity;
import com.zaldavan.promotiontool.activity.PersonalActivity;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab and the user's pages, for the seeded user 10001. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends BackendTest {

	/** The home page's header, the first row of its list. */
	static View head(PersonalActivity page) {
		// Building position 0 with no convertView gives a fresh header from the adapter's current
		// data, so tests call head(page) again after each change instead of keeping the view.
		ListView list = (ListView) page.findViewById(R.id.listView);
		return list.getAdapter().getView(0, null, list);
	}

	static String enc(String uid) throws Exception {
		// Encrypts the uid with the app's DES helper and a fixed key; tests pass this form for
		// other users' home pages and pass login's return value for the user's own page.
		return DES.encryptDES(uid, "DES_KEY_PLACEHOLDER");
	}

	static PersonalActivity homePage(String uid) {
		// PersonalActivity takes its uid from a Bundle stored under the "bundle" extra; setup()
		// runs create, start and resume before the activity is returned.
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		return Robolectric.buildActivity(PersonalActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
	}

	/** The list row that shows the text, or null. */
	static View row(Activity a, int list, String text) {
		ListView lv = (ListView) a.findViewById(list);
		ListAdapter adapter = lv.getAdapter();
		// A missing adapter leaves the loop at once and gives null; otherwise each row is inflated
		// offscreen, so rows scrolled out of view are found too, and the first match wins.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, lv);
			if (shows(row, text)) {
				return row;
			}
		}
		return null;
	}

	private static boolean shows(View v, String text) {
		// Only the TextView itself is checked for visibility, so a visible TextView inside a GONE
		// parent still matches; the text must equal the whole string, not just contain it.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		// The search is depth-first and stops at the first match in any child.
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private static void toast(String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the toast record makes the next toast() call for the same text, as in the two
		// unblocks, wait for a new toast.
		ShadowToast.reset();
	}

	/** Waits for the condition, then lets the screen's chained requests finish: its replies are routed by the last request type. */
	static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		waitFor(condition);
		// Six rounds of a 100 ms sleep and a main-looper idle give about 600 ms, in which replies
		// from background threads can post their callbacks and have them run.
		for (int i = 0; i < 6; i++) {
			Thread.sleep(100);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void mineTabShowsFiguresChartAndBadges() throws Exception {
		BackendTest.login("10001");
		final MineActivity mine = mineTab();
		await(() -> text(mine, R.id.income_text).contains("335") && text(mine, R.id.coin_info).contains("60")
				&& mine.findViewById(R.id.msg_point_note).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, mine.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_datas).getVisibility());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.coin_gold).getVisibility());
		// The message badge shows a number of at least 2 for this user.
		assertTrue(Integer.parseInt(text(mine, R.id.tv_msg_point)) >= 2);
		assertTrue(text(mine, R.id.coin_info).contains("20%"));
	}

	@Test
	public void loggedOutMineTabAsksToLogIn() throws Exception {
		MineActivity mine = mineTab();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_login).getVisibility());
		// Logged out, the figures block is INVISIBLE rather than GONE, and the collection button
		// starts the login screen instead.
		assertEquals(View.INVISIBLE, mine.findViewById(R.id.mine_datas).getVisibility());
		mine.findViewById(R.id.btn_collection).performClick();
		assertEquals("com.zaldavan.promotiontool.activity.LoginActivity",
				shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void followAndLikeFromHomePageThenUnfollowInFollowList() throws Exception {
		String me = BackendTest.login("10001");
		final PersonalActivity page = homePage(enc("10002"));
		// 10002 is not yet followed, so btn_focus is shown; after following, the fan count reads
		// 2.
		await(() -> text(head(page), R.id.nickName).equals("晨跑的小鹿") && head(page).findViewById(R.id.btn_focus).getVisibility() == View.VISIBLE);
		head(page).findViewById(R.id.btn_focus).performClick();
		toast("关注成功");
		await(() -> head(page).findViewById(R.id.btn_unfocus).getVisibility() == View.VISIBLE && text(head(page), R.id.fansText).equals("2"));
		// On another user's page, clicking praiseText sends a like, while on the user's own page
		// the same click opens the praise list.
		head(page).findViewById(R.id.praiseText).performClick();
		toast("点赞成功！");
		await(() -> text(head(page), R.id.praiseText).equals("1"));

		// The "flag" extra with the 关注 value turns FansActivity into the list of people the user
		// follows; btn_eachfocus unfollows, and the row then leaves the list.
		final FansActivity follows = open(FansActivity.class, new Intent().putExtra("flag", "关注").putExtra("uid", me));
		await(() -> row(follows, R.id.fansLv, "晨跑的小鹿") != null && row(follows, R.id.fansLv, "城市观察员") != null);
		row(follows, R.id.fansLv, "晨跑的小鹿").findViewById(R.id.btn_eachfocus).performClick();
		toast("已取消关注");
		await(() -> row(follows, R.id.fansLv, "晨跑的小鹿") == null);
	}

	@Test
	public void ownHomePageCountsAndPraiseList() throws Exception {
		String me = BackendTest.login("10001");
		final PersonalActivity page = homePage(me);
		await(() -> text(head(page), R.id.nickName).length() > 0 && text(head(page), R.id.fansText).equals("2"));
		// The follow button is GONE on the user's own home page.
		assertEquals(View.GONE, head(page).findViewById(R.id.btn_focus).getVisibility());
		head(page).findViewById(R.id.praiseText).performClick();
		Intent praise = shadowOf(page).getNextStartedActivity();
		final PersonPraiseActivity likers = open(PersonPraiseActivity.class, praise);
		await(() -> row(likers, R.id.paiseLv, "晨跑的小鹿") != null);
		// The liker is not followed back, so their row offers btn_focus.
		assertEquals(View.VISIBLE, row(likers, R.id.paiseLv, "晨跑的小鹿").findViewById(R.id.btn_focus).getVisibility());
		head(page).findViewById(R.id.myfans).performClick();
		final FansActivity fans = open(FansActivity.class, shadowOf(page).getNextStartedActivity());
		await(() -> row(fans, R.id.fansLv, "城市观察员") != null && row(fans, R.id.fansLv, "晨跑的小鹿") != null);
		assertEquals(View.VISIBLE, row(fans, R.id.fansLv, "晨跑的小鹿").findViewById(R.id.btn_focus).getVisibility());
	}

	@Test
	public void blockFromHomePageThenUnblockInBlackList() throws Exception {
		BackendTest.login("10001");
		final PersonalActivity page = homePage(enc("10003"));
		// 10003 is already followed, and the income view stays INVISIBLE on another user's page.
		await(() -> head(page).findViewById(R.id.btn_unfocus).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, head(page).findViewById(R.id.income).getVisibility());
		// btnRight opens a popup whose btn_pullblack adds the shown user to the black list.
		page.findViewById(R.id.btnRight).performClick();
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pullblack).performClick();
		toast("已加入黑名单");
		final BlackListActivity blocked = open(BlackListActivity.class, new Intent());
		// Two users are listed after the block, and each is removed by its own click, so each
		// removal toast is waited for separately.
		await(() -> row(blocked, R.id.blackLv, "城市观察员") != null && row(blocked, R.id.blackLv, "深夜读书人") != null);
		row(blocked, R.id.blackLv, "城市观察员").findViewById(R.id.cancel_pullblack).performClick();
		toast("已移出黑名单");
		await(() -> row(blocked, R.id.blackLv, "城市观察员") == null);
		row(blocked, R.id.blackLv, "深夜读书人").findViewById(R.id.cancel_pullblack).performClick();
		toast("已移出黑名单");
		await(() -> row(blocked, R.id.blackLv, "深夜读书人") == null);
	}

	@Test
	public void messagesFromMineTabOpenTheirPages() throws Exception {
		BackendTest.login("10001");
		final MineActivity mine = mineTab();
		await(() -> mine.findViewById(R.id.btn_login).getVisibility() == View.GONE);
		mine.findViewById(R.id.btn_message).performClick();
		Intent action = shadowOf(mine).getNextStartedActivity();
		assertEquals("com.zaldavan.promotiontool.message", action.getAction());
		final MessageActivity messages = open(MessageActivity.class, action);
		await(() -> row(messages, R.id.messageLv, "晨跑的小鹿 关注了你") != null && row(messages, R.id.messageLv, "欢迎使用推享") != null);
		ListView lv = (ListView) messages.findViewById(R.id.messageLv);
		// performItemClick takes a null view, a position and an id; position 2 is the welcome
		// message, whose bundle carries its content under "url".
		lv.performItemClick(null, 2, 0);
		Intent detail = shadowOf(messages).getNextStartedActivity();
		assertTrue(detail.getBundleExtra("bundle").getString("url").contains("欢迎来到推享"));
		final MessageDetialActivity page = open(MessageDetialActivity.class, detail);
		// The detail screen loads that content into the WebView with loadDataWithBaseURL, not by
		// URL.
		assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data.contains("欢迎来到推享"));
		// Position 0 is the follow notice, and it opens MessageFansActivity.
		lv.performItemClick(null, 0, 0);
		final MessageFansActivity fans = open(MessageFansActivity.class, shadowOf(messages).getNextStartedActivity());
		await(() -> row(fans, R.id.fansLv, "晨跑的小鹿") != null);
		// The follower is not followed back yet, so only btn_focus shows; the follow and unfollow
		// clicks below swap the two buttons.
		assertEquals(View.GONE, row(fans, R.id.fansLv, "晨跑的小鹿").findViewById(R.id.btn_unfocus).getVisibility());
		row(fans, R.id.fansLv, "晨跑的小鹿").findViewById(R.id.btn_focus).performClick();
		toast("关注成功");
		await(() -> row(fans, R.id.fansLv, "晨跑的小鹿").findViewById(R.id.btn_unfocus).getVisibility() == View.VISIBLE);
		row(fans, R.id.fansLv, "晨跑的小鹿").findViewById(R.id.btn_unfocus).performClick();
		toast("已取消关注");
		await(() -> row(fans, R.id.fansLv, "晨跑的小鹿").findViewById(R.id.btn_focus).getVisibility() == View.VISIBLE);
	}

	@Test
	public void feedbackIsSentAndListedWithItsReply() throws Exception {
		BackendTest.login("10001");
		final FeedBackActivity list = open(FeedBackActivity.class, new Intent("com.zaldavan.promotiontool.feedback"));
		await(() -> row(list, R.id.feedbackLv, "阅读任务的金币会在完成后立即到账。") != null);
		list.findViewById(R.id.feedContent).performClick();
		final FeedBackConetentActivity send = open(FeedBackConetentActivity.class, shadowOf(list).getNextStartedActivity());
		Thread.sleep(300);
		// With the feedback text empty, the click shows a prompt toast at once, so the assertion
		// reads it without waiting.
		send.findViewById(R.id.btn_feedback).performClick();
		assertEquals("请输入反馈意见！", ShadowToast.getTextOfLatestToast());
		((TextView) send.findViewById(R.id.edit_feedback)).setText("收藏的文章能否分类？");
		((TextView) send.findViewById(R.id.edit_contant)).setText("13800138000");
		send.findViewById(R.id.btn_feedback).performClick();
		toast("提交成功");
		// A new list screen has to fetch again, so the sent feedback appearing there shows it was
		// stored.
		final FeedBackActivity again = open(FeedBackActivity.class, new Intent("com.zaldavan.promotiontool.feedback"));
		await(() -> row(again, R.id.feedbackLv, "收藏的文章能否分类？") != null);
	}

	@Test
	public void collectionListsAndDeletes() throws Exception {
		BackendTest.login("10001");
		final CollectionActivity saved = open(CollectionActivity.class, new Intent());
		await(() -> row(saved, R.id.collectionLv, "地铁新线开通首日客流破十万") != null);
		// title_edit turns on edit mode; deleting with nothing checked gives the 没有要取消的内容 toast.
		saved.findViewById(R.id.title_edit).performClick();
		saved.findViewById(R.id.btn_delete).performClick();
		assertEquals("没有要取消的内容", ShadowToast.getTextOfLatestToast());
		((android.widget.CheckBox) row(saved, R.id.collectionLv, "地铁新线开通首日客流破十万").findViewById(R.id.checkBox)).setChecked(true);
		saved.findViewById(R.id.btn_delete).performClick();
		toast("删除成功");
		await(() -> row(saved, R.id.collectionLv, "地铁新线开通首日客流破十万") == null
				&& row(saved, R.id.collectionLv, "国产手机新品发布，续航再升级") != null);
		// Ten newer ones fill the first page, so the seeded one left comes with the second.
		for (int i = 1; i <= 10; i++) {
			// Article ids skip 105: i of 1 to 4 gives 101 to 104, and i of 5 to 10 gives 106 to
			// 111, since the second branch adds 101.
			NewsTabTest.store().getJSONArray("collections").put(new org.json.JSONObject().put("id", "9" + i).put("uid", "10001")
					.put("articleId", String.valueOf(i < 5 ? 100 + i : 101 + i)).put("type", "0").put("createTime", "2025-07-" + (10 + i) + " 12:00:00"));
		}
		// A header refresh reloads page one, which now holds the ten added entries, so the older
		// seeded one drops out until the footer refresh brings page two.
		saved.onHeaderRefresh(null);
		await(() -> row(saved, R.id.collectionLv, "城市绿道全线贯通，市民周末骑行热情高") != null
				&& row(saved, R.id.collectionLv, "国产手机新品发布，续航再升级") == null);
		saved.onFooterRefresh(null);
		await(() -> row(saved, R.id.collectionLv, "国产手机新品发布，续航再升级") != null);
		// The adapter's count has one more entry than the list's items, so 11 items are left: the
		// ten added plus the one seeded item.
		assertEquals(11, ((ListView) saved.findViewById(R.id.collectionLv)).getAdapter().getCount() - 1);
		// The edit button's log request, sent while the list is asked for again, leaves the list's reply a list.
		NewsTabTest.store().getJSONArray("collections").put(new org.json.JSONObject().put("id", "99").put("uid", "10001")
				.put("articleId", "112").put("type", "0").put("createTime", "2025-08-01 12:00:00"));
		saved.onHeaderRefresh(null);
		saved.findViewById(R.id.title_edit).performClick();
		// The added article shows, so the reply to the refresh was applied as a list even with the
		// edit click sent in the same turn.
		await(() -> row(saved, R.id.collectionLv, "中小学暑期托管服务开始报名") != null);
	}

	@Test
	public void editedNicknameShowsOnHomePage() throws Exception {
		String me = BackendTest.login("10001");
		Bundle bundle = new Bundle();
		bundle.putString("uid", me);
		// The bundle carries the uid and an "exit" flag along with it.
		bundle.putBoolean("exit", true);
		final EditPersonalActivity edit = open(EditPersonalActivity.class, new Intent().putExtra("bundle", bundle));
		// The screen is ready once the phone row shows 解除绑定.
		await(() -> text(edit, R.id.tv_phone).equals("解除绑定"));
		edit.findViewById(R.id.rl_usernich).performClick();
		Intent ask = shadowOf(edit).getNextStartedActivity();
		EditContentActivity name = open(EditContentActivity.class, ask);
		((TextView) name.findViewById(R.id.edit_content)).setText("晚风");
		name.findViewById(R.id.edits_save_btn).performClick();
		// The name editor's result intent is fed back to the edit screen as the result of the
		// request it started.
		shadowOf(edit).receiveResult(ask, Activity.RESULT_OK, shadowOf(name).getResultIntent());
		assertEquals("晚风", text(edit, R.id.tv_usernich));
		// The back key is sent through onKeyDown, and the sleep gives that path time before the
		// home page is opened and read.
		edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
		Thread.sleep(500);
		final PersonalActivity page = homePage(me);
		try {
			await(() -> text(head(page), R.id.nickName).equals("晚风"));
		} finally {
			// In finally, the nickname is set to 推享用户 the same way, with "id" and "content"
			// extras, then back is pressed, even if the wait failed.
			shadowOf(edit).receiveResult(ask, Activity.RESULT_OK,
					new Intent().putExtra("id", R.id.rl_usernich).putExtra("content", "推享用户"));
			edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
			Thread.sleep(500);
		}
	}

	@Test
	public void settingsIncomeSwitchVersionCheckAndAbout() throws Exception {
		BackendTest.login("10001");
		SettingsActivity settings = open(SettingsActivity.class, new Intent());
		settings.findViewById(R.id.iv_collectionon).performClick();
		// The first switch click stores "OFF" under SETTINGS_INCOME in shared preferences, and the
		// assertion reads it at once.
		assertEquals("OFF", SharedPrefsUtils.getValue(settings, "SETTINGS_INCOME", ""));
		settle();
		settings.findViewById(R.id.iv_collection).performClick();
		settle();
		settings.findViewById(R.id.rl_checkVersion).performClick();
		toast("已经是最新版本");
		settings.findViewById(R.id.rl_abount).performClick();
		AboutTuiXiangActivity about = open(AboutTuiXiangActivity.class, shadowOf(settings).getNextStartedActivity());
		// The about screen shows a drawable in qr_show.
		assertTrue(((android.widget.ImageView) about.findViewById(R.id.qr_show)).getDrawable() != null);
	}

	@Test
	public void achievementShowsReadingFigures() throws Exception {
		BackendTest.login("10001");
		final AchievementActivity page = open(AchievementActivity.class, new Intent());
		// The view exists right after setup, so this condition holds at once; the idle rounds in
		// await are what let the figures load.
		await(() -> page.findViewById(R.id.txt_readNum) != null);
		assertTrue(text(page, R.id.txt_readNum).endsWith("篇"));
		assertTrue(text(page, R.id.txt_readTime).endsWith("分钟"));
	}
}
