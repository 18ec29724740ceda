package com.zaldavan.promotiontool;

import static com.zaldavan.promotiontool.BackendTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavan.promotiontool.activity.ActivitiesDetialActivity;
import com.zaldavan.promotiontool.activity.ActivitiesDetialHtmlActivity;
import com.zaldavan.promotiontool.activity.FindActivity;
import com.zaldavan.promotiontool.activity.FriendContentActivity;
import com.zaldavan.promotiontool.activity.LoginActivity;
import com.zaldavan.promotiontool.activity.MoreActivityActivity;
import com.zaldavan.promotiontool.activity.MyActivitiesActivity;
import com.zaldavan.promotiontool.activity.NewsDetailActivity;
import com.zaldavan.promotiontool.activity.RankListActivity;
import com.zaldavan.promotiontool.activity.TaskActivity;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Find tab's tasks, the activity lists and pages, and the find, rank and friend screens. */
@RunWith(RobolectricTestRunner.class)
public class FindTest extends BackendTest {

	/**
	 * Builds the row with no view to reuse, so each call shows the adapter's data at that moment
	 * rather than what the list last drew.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Puts id into a bundle and stores that bundle under the extra "bundle", the shape these tests
	 * hand to the activity detail screens.
	 */
	private static Intent withId(Class<?> screen, String id) {
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle);
	}

	@Test
	public void claimingATaskPaysItsCoinsAndShowsItDone() throws Exception {
		BackendTest.freshBackend();
		// The main screen is built first because the task's button switches its tab host, which is
		// checked below.
		TuiXiangActivity main = Robolectric.buildActivity(TuiXiangActivity.class).setup().get();
		BackendTest.login("10001");
		ActivityController<TaskActivity> tab = Robolectric.buildActivity(TaskActivity.class).setup();
		final ListView list = (ListView) tab.get().findViewById(R.id.tasklistView);
		final View head = row(list, 0);
		// Five rows: the header with the coin total at row 0, then the tasks.
		waitFor(() -> list.getAdapter().getCount() == 5 && text(head, R.id.tv_jinbi).equals("100金币"));
		assertEquals("打开主页", text(row(list, 1), R.id.task_title));
		assertEquals("去首页", text(row(list, 1), R.id.task_state));
		// Cleared so the toast waited for below comes from this claim.
		ShadowToast.reset();
		row(list, 1).findViewById(R.id.task_state).performClick();
		assertEquals("首页", main.getTabHost().getCurrentTabTag());
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("+10", text(ShadowToast.getLatestToast().getView(), R.id.mTxtToast));
		// After a pause and resume, the screen must show the task done and 100 + 10 = 110 coins.
		tab.pause().resume();
		waitFor(() -> text(row(list, 1), R.id.task_state).equals("已完成") && text(head, R.id.tv_jinbi).equals("110金币"));
	}

	@Test
	public void loggedOutTasksAreOpenAndATapAsksForTheLogin() throws Exception {
		TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
		final ListView list = (ListView) tasks.findViewById(R.id.tasklistView);
		waitFor(() -> list.getAdapter().getCount() == 5);
		// Row 0 is the header, so rows 1 to 4 are the four tasks, none of them done while logged
		// out.
		for (int i = 1; i < 5; i++) {
			assertTrue(!text(row(list, i), R.id.task_state).equals("已完成"));
		}
		assertEquals("4个任务未完成", text(row(list, 0), R.id.tv_tasknodo));
		row(list, 1).findViewById(R.id.task_state).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreActivitiesListsRunningComingAndPastAndOpensThePage() throws Exception {
		MoreActivityActivity more = Robolectric.buildActivity(MoreActivityActivity.class).setup().get();
		final ListView list = (ListView) more.findViewById(R.id.listView);
		// Two running activities are shown first; the trailer and past buttons each swap the
		// list's content.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("分享达人榜", text(row(list, 0), R.id.title));
		more.findViewById(R.id.btnTrailer).performClick();
		waitFor(() -> text(row(list, 0), R.id.title).equals("新春集福"));
		more.findViewById(R.id.btnPast).performClick();
		waitFor(() -> text(row(list, 0), R.id.title).equals("春季阅读周"));
		assertEquals("活动时间：03月01日 - 03月31日", text(row(list, 0), R.id.all_time));
		// Opening the first past activity starts its web page with that activity's id, 4.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(more).getNextStartedActivity();
		assertEquals(ActivitiesDetialHtmlActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getBundleExtra("bundle").getString("id"));
	}

	@Test
	public void myActivitiesShowsBothTabs() throws Exception {
		BackendTest.login("10001");
		MyActivitiesActivity my = Robolectric.buildActivity(MyActivitiesActivity.class).setup().get();
		final ListView list = (ListView) my.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Lets 300 ms pass on both the wall clock and the main looper before the switch to the
		// recommended tab.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		my.findViewById(R.id.btn_recommend).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("新春集福", text(row(list, 2), R.id.title));
	}

	@Test
	public void activityPageLoadsForTheUserAndItsBridgesWork() throws Exception {
		BackendTest.login("10001");
		ActivitiesDetialHtmlActivity page = Robolectric.buildActivity(ActivitiesDetialHtmlActivity.class,
				withId(ActivitiesDetialHtmlActivity.class, "1")).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webView);
		// The page URL carries the plain uid 10001, not the encrypted value that login stored.
		assertEquals("http://www.sample-host.example:9090/newTxActivity/detailpage?id=1&uid=10001", shadowOf(web).getLastLoadedUrl());
		Object share = shadowOf(web).getJavascriptInterface("stub");
		java.lang.reflect.Method jsMethod = share.getClass().getMethod("jsMethod", String.class, String.class, String.class, String.class);
		jsMethod.setAccessible(true);
		// A share call as the page would make it, with an empty third argument; the test only
		// requires it not to throw.
		jsMethod.invoke(share, "分享达人榜", "分享赢金币", "", "http://www.sample-host.example:9090/newTxActivity/detailpage?id=1");
		// toMine must end the page with RESULT_OK once the looper has run.
		Object mine = shadowOf(web).getJavascriptInterface("android");
		java.lang.reflect.Method toMine = mine.getClass().getMethod("toMine");
		toMine.setAccessible(true);
		toMine.invoke(mine);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());
	}

	@Test
	public void activityDetailShowsTheBoardAndMyPlace() throws Exception {
		BackendTest.login("10001");
		ActivitiesDetialActivity detail = Robolectric.buildActivity(ActivitiesDetialActivity.class,
				withId(ActivitiesDetialActivity.class, "1")).setup().get();
		final TextView share = (TextView) detail.findViewById(R.id.text_share);
		waitFor(() -> share.getText().length() > 0);
		assertEquals("活动期间每分享一篇文章计1次，按次数排名。", text(detail.getWindow().getDecorView(), R.id.describe));
		assertTrue(text(detail.getWindow().getDecorView(), R.id.rank_text).startsWith("第1名\t晨跑的猫\n第2名\t小林\n"));
		// Either message passes, so the check holds whether or not user 10001 has shared in this
		// activity; if the user has, the place must be third.
		assertTrue(share.getText().toString().matches("您还未参与本活动|您已参与\\d次，当前排名第3名"));
	}

	@Test
	public void findPageListsTasksRanksAndActivities() throws Exception {
		FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
		final ListView ranks = (ListView) find.findViewById(R.id.ranklistView);
		final ListView tasks = (ListView) find.findViewById(R.id.tasklistView);
		final ListView acts = (ListView) find.findViewById(R.id.niceactivitieslist);
		waitFor(() -> ranks.getAdapter() != null && tasks.getAdapter() != null && acts.getAdapter() != null);
		assertEquals(4, tasks.getAdapter().getCount());
		assertEquals(2, acts.getAdapter().getCount());
		assertEquals("地铁新线开通首日客流破十万", text(row(ranks, 0), R.id.tv_ranktitle));
		// The value-list button switches the rank list; its top news is 301, which the item click
		// then opens.
		find.findViewById(R.id.btn_valuelist).performClick();
		waitFor(() -> text(row(ranks, 0), R.id.tv_ranktitle).equals("国产手机新品发布，续航再升级"));
		ranks.performItemClick(null, 0, 0);
		Intent next = shadowOf(find).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("301", next.getStringExtra("news_id"));
	}

	@Test
	public void rankListSwitchesListsAndKeepsThem() throws Exception {
		final RankListActivity rank = Robolectric.buildActivity(RankListActivity.class).setup().get();
		final ListView list = (ListView) rank.findViewById(R.id.ranklistView);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("地铁新线开通首日客流破十万", text(row(list, 0), R.id.tv_ranktitle));
		rank.findViewById(R.id.btn_valuelist).performClick();
		waitFor(() -> text(row(list, 0), R.id.tv_ranktitle).equals("国产手机新品发布，续航再升级"));
		// The switched list's reply is kept in preferences under list 3 and starts with news 301,
		// the top row shown.
		assertTrue(SharedPrefsUtils.getValue(rank, "QUERYCONTENT_LIST_3", "").startsWith("{\"resultCode\":\"0\",\"items\":[{\"cid\":\"301\""));
	}

	@Test
	public void friendPageShows() {
		FriendContentActivity friends = Robolectric.buildActivity(FriendContentActivity.class).setup().get();
		// The screen only needs to build and show its content.
		assertTrue(friends.findViewById(android.R.id.content).isShown());
	}
}
