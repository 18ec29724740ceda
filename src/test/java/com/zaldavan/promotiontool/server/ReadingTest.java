/*
 * Robolectric tests for reading flows: an article with its font setting, read-task coins, original
 * link and ad; a comment list with likes, replies, the captcha for linked text and reports; a
 * picture set that is shared, collected and uncollected; jokes, topics and the ranking; and
 * deleting and reporting limits. Each test first signs in the seeded user 10001 through login,
 * then opens screens and checks their views against the backend's JSON store in server.store.
 * Changes made to that store, such as an added comment, show up in later replies. The static
 * helpers here are shared with ReadingMoreTest.
 */
package com.zaldavan.promotiontool.server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldavan.promotiontool.BackendTest;
import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.activity.AdclickActivity;
import com.zaldavan.promotiontool.activity.CommentActivity;
import com.zaldavan.promotiontool.activity.CommentPicActivty;
import com.zaldavan.promotiontool.activity.NewsCommentActivity;
import com.zaldavan.promotiontool.activity.NewsDetailActivity;
import com.zaldavan.promotiontool.activity.NewsDuanziDetailActivity;
import com.zaldavan.promotiontool.activity.NewsImageDetialActivity;
import com.zaldavan.promotiontool.activity.NewsRankActivity;
import com.zaldavan.promotiontool.activity.NewsSpeailActivity;
import com.zaldavan.promotiontool.activity.NewsOriginalContentActivity;
import com.zaldavan.promotiontool.activity.ReportActivity;
import com.zaldavan.promotiontool.bean.CommentItem;
import com.zaldavan.promotiontool.bean.RanksItem;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading: article, comments, picture sets, jokes, topics, ranking; share, collect, report. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest extends BackendTest {
	/** What LoginActivity keeps after a successful login of the seeded user. */
	static String login() throws Exception {
		// Marks the application's user info as successful before BackendTest.login signs in user
		// 10001; the value returned is used as the user's own uid in the self-report check.
		TuiXiangApplication.getInstance().getUserInfo().setResCode("SUCCESS");
		return BackendTest.login("10001");
	}

	/**
	 * Removes and returns the next intent the activity started, or null when none is queued, so
	 * successive calls walk through the starts in order.
	 */
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Reads the whole body at url as UTF-8 text; try-with-resources closes the stream, and any I/O
	 * failure propagates and fails the test.
	 */
	static String fetch(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/**
	 * Counts stored comments on articleId whose content equals text exactly; the tests expect 1 to
	 * show a comment was saved once, not twice.
	 */
	static int comments(String articleId, String text) throws Exception {
		int n = 0;
		for (JSONObject c : BackendServer.list(server.store.getJSONArray("comments"))) {
			n += c.getString("articleId").equals(articleId) && c.getString("content").equals(text) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void articleCommentReadTaskAndLinks() throws Exception {
		login();
		// Font size 20 is stored before the screen opens; it comes back as the argument of
		// seveFont once the page starts loading.
		SharedPrefsUtils.putValue(RuntimeEnvironment.getApplication(), "FONT_SIZE", "20");
		Intent in = new Intent().putExtra("sid", "2001").putExtra("news_id", "102").putExtra("title", "夏季用电高峰来临")
				.putExtra("digest", "").putExtra("pic", "p").putExtra("commentNum", "5").putExtra("publishTime", "2025-06-03 08:10:00");
		final NewsDetailActivity a = open(NewsDetailActivity.class, in);
		final ListView list = (ListView) a.findViewById(R.id.mListView);
		// The article WebView lives in the first row the list adapter builds.
		WebView web = (WebView) list.getAdapter().getView(0, null, list).findViewById(R.id.webview);
		JSONObject article = BackendServer.find(server.store.getJSONArray("news"), "id", "102");
		// The activity's private url field is read by reflection and fetched directly; the page
		// must contain the stored article body.
		assertTrue(fetch(org.robolectric.util.ReflectionHelpers.getField(a, "url")).contains(article.getString("body")));
		// Robolectric fires no WebViewClient callbacks by itself, so onPageStarted is called by
		// hand with the last loaded URL, which makes the activity load the font script.
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		assertEquals("javascript:seveFont(20)", shadowOf(web).getLastLoadedUrl());
		// The wait needs the original-link button shown and four list rows.
		BackendTest.waitFor(() -> a.findViewById(R.id.btn_linkurl).getVisibility() == View.VISIBLE && list.getCount() == 4);

		((EditText) a.findViewById(R.id.add_comment)).setText("电网辛苦了");
		a.findViewById(R.id.btn_comment).performClick();
		// commentNum came in as 5, so one posted comment brings the counter to 6; the store must
		// hold that comment once.
		BackendTest.waitFor(() -> text(a, R.id.comment_text).equals("6") && comments("102", "电网辛苦了") == 1);
		int coins = server.user("10001").getInt("coins");
		// Seven seconds of main-looper time pass after the coin snapshot; the reward must then add
		// at least 5 coins.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		BackendTest.waitFor(() -> server.user("10001").getInt("coins") >= coins + 5);
		settle();
		// The read task is keyed 4@ followed by today's date in yyyy-MM-dd form inside the user's
		// done object.
		String read = "4@" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		assertEquals(1, server.user("10001").getJSONObject("done").getInt(read));

		a.findViewById(R.id.btn_linkurl).performClick();
		Intent original = next(a);
		// The original-article intent carries its address in a bundle extra; fetching it must
		// return a page holding the article title.
		assertTrue(fetch(original.getBundleExtra("bundle").getString("url")).contains(article.getString("title")));
		open(NewsOriginalContentActivity.class, original);
		a.findViewById(R.id.adv_word).performClick();
		AdclickActivity ad = open(AdclickActivity.class, next(a));
		// The ad word opens AdclickActivity, whose web view must have loaded the detail page with
		// id 1.
		assertTrue(shadowOf((WebView) ad.findViewById(R.id.web_ad_click)).getLastLoadedUrl().contains("/newTxActivity/detailpage?id=1"));

		a.findViewById(R.id.comment_text).performClick();
		final NewsCommentActivity c = open(NewsCommentActivity.class, next(a));
		// The new comment is expected at position 1, after the list's first entry.
		BackendTest.waitFor(() -> ((ListView) c.findViewById(R.id.mListView)).getAdapter().getCount() > 1);
		assertEquals("电网辛苦了", ((CommentItem) ((ListView) c.findViewById(R.id.mListView))
				.getItemAtPosition(1)).getContent());
		settle();
		((EditText) a.findViewById(R.id.add_comment)).setText("再读一遍");
		a.findViewById(R.id.btn_comment).performClick();
		settle();
		// A second comment and another seven seconds must leave the day's done count at 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		settle();
		assertEquals(1, server.user("10001").getJSONObject("done").getInt(read));
	}

	/**
	 * Scans every list position and matches only CommentItem entries by id, skipping other row
	 * types; returns -1 when no comment has that id.
	 */
	static int position(ListView list, String id) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof CommentItem && id.equals(((CommentItem) item).getId())) {
				return i;
			}
		}
		return -1;
	}

	static CommentItem item(ListView list, String id) {
		// Returns null for a missing id; position is computed twice, so the list is scanned twice.
		return position(list, id) < 0 ? null : (CommentItem) list.getItemAtPosition(position(list, id));
	}

	static View row(ListView list, String id) {
		// Asks the adapter for the row with no view to reuse instead of taking a laid-out child of
		// the list; null for a missing id.
		return position(list, id) < 0 ? null : list.getAdapter().getView(position(list, id), null, list);
	}

	@Test
	public void commentsLikeReplyCaptchaReport() throws Exception {
		login();
		Intent in = new Intent().putExtra("sid", "2001").putExtra("news_id", "101").putExtra("commentResult", "12")
				.putExtra("createTime", "").putExtra("source", "").putExtra("title", "城市绿道");
		final NewsCommentActivity c = open(NewsCommentActivity.class, in);
		final ListView list = (ListView) c.findViewById(R.id.mListView);
		BackendTest.waitFor(() -> row(list, "2") != null);
		final JSONObject two = BackendServer.find(server.store.getJSONArray("comments"), "id", "2");
		// A reaction sent while the list is asked for again: the list's reply still lands as a list.
		server.store.getJSONArray("comments").put(new JSONObject(two.toString()).put("id", "99").put("content", "补水点已经加了"));
		c.queryAricleComment();
		list.getAdapter().getView(0, null, list).findViewById(R.id.layout_state_1).performClick();
		// Comment 99, added straight to the store, must appear through the refreshed list.
		BackendTest.waitFor(() -> row(list, "99") != null);
		row(list, "2").findViewById(R.id.btn_zambia).performClick();
		settle();
		// The like of comment 2 is stored once for user 10001.
		assertEquals(1, BackendServer.marked(two, "likedBy", "10001"));
		// The liked comment's row, bound again to a comment that others liked, shows it unliked.
		ImageView heart = (ImageView) list.getAdapter().getView(position(list, "1"), row(list, "2"), list).findViewById(R.id.btn_zambia);
		assertEquals(R.drawable.zambia_nor, shadowOf(heart.getDrawable()).getCreatedFromResId());

		// Tapping a comment's text opens a popup; its comment button makes the next post a reply
		// to comment 2.
		row(list, "2").findViewById(R.id.content_text).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.btn_c_comment).performClick();
		EditText box = (EditText) c.findViewById(R.id.add_comment);
		box.setText("同意");
		c.findViewById(R.id.btn_comment).performClick();
		settle();
		// The reply is listed under comment 2 and stored with commentId 2.
		assertEquals(1, item(list, "2").getNewCommentContinue().size());
		assertEquals("2", BackendServer.find(server.store.getJSONArray("comments"), "content", "同意").getString("commentId"));

		// Text of only spaces is refused with the input_comment toast.
		box.setText("   ");
		c.findViewById(R.id.btn_comment).performClick();
		assertEquals(c.getString(R.string.input_comment), ShadowToast.getTextOfLatestToast());

		// Text holding a web address is not posted directly; the screen starts CommentPicActivty,
		// and the store keeps the captcha under captcha.
		box.setText("详见 www.tx.example");
		c.findViewById(R.id.btn_comment).performClick();
		settle();
		final CommentPicActivty pic = open(CommentPicActivty.class, next(c));
		BackendTest.waitFor(() -> server.store.has("captcha"));
		final String first = server.store.getString("captcha");
		((EditText) pic.findViewById(R.id.authCode_txt)).setText("x");
		pic.findViewById(R.id.btn_authCode).performClick();
		BackendTest.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && !first.equals(server.store.optString("captcha")));
		((EditText) pic.findViewById(R.id.authCode_txt)).setText(server.store.getString("captcha"));
		pic.findViewById(R.id.btn_authCode).performClick();
		BackendTest.waitFor(() -> pic.isFinishing() && comments("101", "详见 www.tx.example") == 1);

		row(list, "1").findViewById(R.id.content_text).performClick();
		// The report button of the same popup opens ReportActivity for comment 1.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_c_report).performClick();
		final ReportActivity r = open(ReportActivity.class, next(c));
		final ListView reasons = (ListView) r.findViewById(R.id.reportLv);
		// The reason list must hold five reasons before sending.
		BackendTest.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 5);
		int reports = server.store.getJSONArray("reports").length();
		// The first send comes before any reason is chosen; only the send after choosing reason 0
		// may store a report, as the count below allows just one more.
		r.findViewById(R.id.title_send).performClick();
		reasons.getAdapter().getView(0, null, reasons).performClick();
		r.findViewById(R.id.title_send).performClick();
		BackendTest.waitFor(() -> r.isFinishing());
		// ReportActivity finishes with result code 1002, and comment 1 then records one reporter.
		assertEquals(1002, shadowOf(r).getResultCode());
		assertEquals(reports + 1, server.store.getJSONArray("reports").length());
		assertEquals("1", BackendServer.find(server.store.getJSONArray("comments"), "id", "1").getJSONArray("reportedBy").length() + "");
	}

	@Test
	public void pictureSetShareCollectUncollect() throws Exception {
		login();
		Intent in = new Intent().putExtra("sid", "1172").putExtra("setName", "古镇雨巷").putExtra("id", "902").putExtra("picUrl", "p");
		final NewsImageDetialActivity a = open(NewsImageDetialActivity.class, in);
		settle();
		// The picture set has three pages, and the counter starts at 1/3.
		assertEquals(3, ((ViewPager) a.findViewById(R.id.imgvp)).getAdapter().getCount());
		assertEquals("1/3", text(a, R.id.imgpage));
		assertEquals("青石板路", text(a, R.id.desc));
		// The comment task's perDay is set to 0 for this one comment and restored afterwards; with
		// 0, the toast shown carries the layout holding mCommTitle.
		JSONObject task = server.store.getJSONObject("commentTask");
		int perDay = task.getInt("perDay");
		task.put("perDay", 0);
		((EditText) a.findViewById(R.id.add_comment)).setText("雨巷真美");
		a.findViewById(R.id.btn_comment).performClick();
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.mCommTitle));
		task.put("perDay", perDay);
		int coins = server.user("10001").getInt("coins");
		a.findViewById(R.id.btnRight).performClick();
		// Item 0 of the dialog shares; the ShareSDK classes on the test path complete the share on
		// the main looper, after which at least 20 coins must be added.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		BackendTest.waitFor(() -> server.user("10001").getInt("coins") >= coins + 20);

		a.findViewById(R.id.btnRight).performClick();
		// Item 1 collects; the store then holds a collection of article 902 for user 10001.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		settle();
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("10001", BackendServer.find(server.store.getJSONArray("collections"), "articleId", "902").getString("uid"));
		a.findViewById(R.id.btnRight).performClick();
		// Once collected, item 1 reads share_collect_cancel and removes the collection.
		assertEquals(a.getString(R.string.share_collect_cancel), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1]);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		settle();
		assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
		assertNull(BackendServer.find(server.store.getJSONArray("collections"), "articleId", "902"));
	}

	@Test
	public void jokeTopicAndRanking() throws Exception {
		login();
		NewsDuanziDetailActivity j = open(NewsDuanziDetailActivity.class, new Intent().putExtra("sid", "1168").putExtra("news_id", "7002"));
		settle();
		assertTrue(text(j, R.id.duanzi_text).startsWith("我妈说"));
		((EditText) j.findViewById(R.id.add_comment)).setText("哈哈");
		j.findViewById(R.id.btn_comment).performClick();
		settle();
		// After posting, the counter reads 1 and the input box is cleared.
		assertEquals("1", text(j, R.id.comment_text));
		assertEquals("", text(j, R.id.add_comment));

		NewsSpeailActivity sp = open(NewsSpeailActivity.class, new Intent().putExtra("specialId", "601"));
		settle();
		assertEquals("城市生活新变化", text(sp, R.id.txt_title));
		// A child click on group 1, child 0 must start the detail of article 104; only the
		// positions are supplied.
		sp.onChildClick(null, null, 1, 0, 0);
		assertEquals("104", next(sp).getStringExtra("news_id"));

		// Built through a controller so it can be re-created below.
		ActivityController<NewsRankActivity> rank = Robolectric.buildActivity(NewsRankActivity.class, new Intent()).setup();
		settle();
		// The cached list under QUERYCONTENT_LIST_2 is emptied before re-creation; its being
		// filled again shows the restored page asked for its list anew.
		SharedPrefsUtils.putValue(rank.get(), "QUERYCONTENT_LIST_2", "");
		// Re-created as after a rotation: the restored pages ask for their own lists again.
		NewsRankActivity r = rank.recreate().get();
		settle();
		assertNotEquals("", SharedPrefsUtils.getValue(r, "QUERYCONTENT_LIST_2", ""));
		ListView ranks = (ListView) ((ViewPager) r.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.mListView);
		JSONObject stats = server.store.getJSONObject("newsStats");
		// The top row's read count, looked up in newsStats by its cid, must be at least every
		// stored article's; articles without stats are skipped.
		int top = stats.getJSONObject(((RanksItem) ranks.getItemAtPosition(0)).getCid()).getInt("read");
		for (JSONObject n : BackendServer.list(server.store.getJSONArray("news"))) {
			assertTrue(stats.optJSONObject(n.getString("id")) == null || stats.getJSONObject(n.getString("id")).getInt("read") <= top);
		}
		// Clicking row 0 opens that article's detail by its cid.
		ranks.performItemClick(null, 0, 0);
		assertEquals(((RanksItem) ranks.getItemAtPosition(0)).getCid(), next(r).getStringExtra("news_id"));
	}

	@Test
	public void deleteOnlyOwnCommentAndNoSelfReport() throws Exception {
		String uid = login();
		CommentActivity c = open(CommentActivity.class, new Intent());
		settle();
		// Deleting comment 1 must fail and deleting comment 5 must succeed, removing only comment
		// 5 from the store.
		c.deleteComment("00", "1");
		settle();
		assertEquals(c.getString(R.string.delete_comment_fail), ShadowToast.getTextOfLatestToast());
		c.deleteComment("00", "5");
		settle();
		assertEquals(c.getString(R.string.delete_comment_success), ShadowToast.getTextOfLatestToast());
		assertNull(BackendServer.find(server.store.getJSONArray("comments"), "id", "5"));
		assertNotNull(BackendServer.find(server.store.getJSONArray("comments"), "id", "1"));

		// A report aimed at the signed-in user's own uid, with type 0.
		ReportActivity r = open(ReportActivity.class, new Intent().putExtra("type", "0").putExtra("uid", uid));
		r.findViewById(R.id.title_send).performClick();
		settle();
		ListView reasons = (ListView) r.findViewById(R.id.reportLv);
		// A reason is chosen after a first send without one; the report count is taken before the
		// second send.
		reasons.getAdapter().getView(1, null, reasons).performClick();
		int reports = server.store.getJSONArray("reports").length();
		r.findViewById(R.id.title_send).performClick();
		settle();
		// The screen stays open and no report is stored.
		assertFalse(r.isFinishing());
		assertEquals(reports, server.store.getJSONArray("reports").length());
	}
}
