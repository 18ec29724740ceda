/*
 * Drives the comment screens and the personal details screen as user 10001, using MineTest's row
 * and homePage helpers to find list rows by the text they show. Each test logs in first, then
 * opens a screen either from the intent another screen starts or directly. Tests then wait on list
 * contents or toasts rather than on fixed delays. Popups are reached through the application's
 * latest popup window, so the click that opens a popup must come before popup() is read. The like,
 * reply and delete test removes comments from the backend, so it resets the backend in a finally
 * block.
 */
package com.zaldavan.promotiontool;

import static com.zaldavan.promotiontool.MineTest.homePage;
import static com.zaldavan.promotiontool.MineTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaldavan.promotiontool.activity.CommentActivity;
import com.zaldavan.promotiontool.activity.MineActivity;
import com.zaldavan.promotiontool.activity.PersonalActivity;
import com.zaldavan.promotiontool.activity.PersonalMessageActivity;
import com.zaldavan.promotiontool.view.widget.WheelView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My comments, the home page's comment feed with like, reply and delete, and the personal details wheels. */
@RunWith(RobolectricTestRunner.class)
public class MineCommentsTest extends BackendTest {

	/**
	 * REPLY shows in the default comment list, and MINE shows only after the mycomment toggle; the
	 * user's home page lists both.
	 */
	private static final String REPLY = "上午九点，在体育馆。", MINE = "招聘会几点开始？";

	/**
	 * Reads whichever popup the application recorded last, so a popup opened from another popup
	 * replaces the first one here.
	 */
	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Turns the wheel of the latest popup to the item, as a drag would, and lets it settle. */
	private static void pick(int wheel, int item) {
		((WheelView) popup().findViewById(wheel)).setCurrentItem(item, true);
		// A second of idle main-looper time runs the wheel's animated scroll to its end, so the
		// chosen item is final before confirm is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void myCommentsFromMineTabAndHomePageFeed() throws Exception {
		String me = login("10001");
		MineActivity mine = mineTab();
		waitFor(() -> mine.findViewById(R.id.btn_login).getVisibility() == View.GONE);
		mine.findViewById(R.id.btn_comment).performClick();
		// The Mine tab starts the comment screen by action, not by class, so the intent is checked
		// for the action string and then handed to open.
		Intent action = shadowOf(mine).getNextStartedActivity();
		assertEquals("com.zaldavan.promotiontool.comment", action.getAction());
		settle();
		final CommentActivity comments = open(CommentActivity.class, action);
		waitFor(() -> row(comments, R.id.commetLv, REPLY) != null);
		assertNull(row(comments, R.id.commetLv, MINE));
		// The wait below needs MINE present and REPLY gone together, which shows the list was
		// replaced rather than appended to.
		comments.findViewById(R.id.mycomment).performClick();
		waitFor(() -> row(comments, R.id.commetLv, MINE) != null && row(comments, R.id.commetLv, REPLY) == null);
		final PersonalActivity page = homePage(me);
		waitFor(() -> row(page, R.id.listView, MINE) != null && row(page, R.id.listView, REPLY) != null);
	}

	@Test
	public void likeInMyCommentsThenReplyAndDeleteOnHomePage() throws Exception {
		String me = login("10001");
		final CommentActivity comments = open(CommentActivity.class, new Intent("com.zaldavan.promotiontool.comment"));
		waitFor(() -> row(comments, R.id.commetLv, REPLY) != null);
		// imgzan1 is the like control inside a row; the toast below confirms the like.
		row(comments, R.id.commetLv, REPLY).findViewById(R.id.imgzan1).performClick();
		waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		final PersonalActivity page = homePage(me);
		waitFor(() -> row(page, R.id.listView, REPLY) != null);
		// The like made in the comment list shows as a count of 1 on the same comment's row on the
		// home page.
		assertEquals("1", text(row(page, R.id.listView, REPLY), R.id.dianzan));
		settle();
		// Clicking a row's layout opens a popup; btn_c_comment opens a dialog whose commnetEdit
		// text is posted by publish.
		row(page, R.id.listView, REPLY).findViewById(R.id.layout).performClick();
		popup().findViewById(R.id.btn_c_comment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.commnetEdit)).setText("谢谢，准时到！");
		dialog.findViewById(R.id.publish).performClick();
		waitFor(() -> row(page, R.id.listView, "谢谢，准时到！") != null);
		settle();
		row(page, R.id.listView, "谢谢，准时到！").findViewById(R.id.layout).performClick();
		// In the popup that btn_c_delete opens, the del_cancel button is the one whose click
		// completes the delete, as the wait after it shows.
		popup().findViewById(R.id.btn_c_delete).performClick();
		popup().findViewById(R.id.del_cancel).performClick();
		// MINE must still be listed, so deleting the reply removed only that one row.
		waitFor(() -> row(page, R.id.listView, "谢谢，准时到！") == null && row(page, R.id.listView, MINE) != null);
		// This block deletes the user's own comment from the backend, and freshBackend in finally
		// runs even when a wait fails.
		try {
			comments.findViewById(R.id.mycomment).performClick();
			waitFor(() -> row(comments, R.id.commetLv, MINE) != null);
			settle();
			row(comments, R.id.commetLv, MINE).findViewById(R.id.layout).performClick();
			popup().findViewById(R.id.btn_c_delete).performClick();
			popup().findViewById(R.id.del_cancel).performClick();
			waitFor(() -> row(comments, R.id.commetLv, MINE) == null);
		} finally {
			freshBackend();
		}
	}

	@Test
	public void othersCommentCannotBeDeleted() throws Exception {
		login("10001");
		final CommentActivity comments = open(CommentActivity.class, new Intent("com.zaldavan.promotiontool.comment"));
		waitFor(() -> row(comments, R.id.commetLv, REPLY) != null);
		row(comments, R.id.commetLv, REPLY).findViewById(R.id.layout).performClick();
		popup().findViewById(R.id.btn_c_delete).performClick();
		popup().findViewById(R.id.del_cancel).performClick();
		// Deleting another user's comment ends with the delete_comment_fail toast, and after
		// settling the row is still listed.
		waitFor(() -> comments.getString(R.string.delete_comment_fail).equals(ShadowToast.getTextOfLatestToast()));
		settle();
		waitFor(() -> row(comments, R.id.commetLv, REPLY) != null);
	}

	@Test
	public void detailsPickedOnWheelsShowOnReopening() throws Exception {
		login("10001");
		final PersonalMessageActivity details = open(PersonalMessageActivity.class, new Intent());
		settle();
		details.findViewById(R.id.rl_education).performClick();
		settle();
		// Item 2 on the units wheel of the education popup is the choice that the reopened screen
		// later shows in tv_education.
		pick(R.id.units, 2);
		popup().findViewById(R.id.personal_popup_confirm).performClick();
		settle();
		details.findViewById(R.id.rl_residence).performClick();
		settle();
		// The screen settles between the province and city picks, so the city wheel is turned only
		// after the province pick has been applied.
		pick(R.id.Province, 2);
		settle();
		pick(R.id.City, 1);
		settle();
		popup().findViewById(R.id.personal_city_confirm).performClick();
		settle();
		assertEquals("广东省-深圳市-福田区", text(details.getWindow().getDecorView(), R.id.tv_residence));
		// A second, freshly built screen has to load the saved details; education is waited for,
		// and residence is read once that wait is over.
		final PersonalMessageActivity again = open(PersonalMessageActivity.class, new Intent());
		waitFor(() -> text(again.getWindow().getDecorView(), R.id.tv_education).equals("本科"));
		assertEquals("广东省-深圳市-福田区", text(again.getWindow().getDecorView(), R.id.tv_residence));
	}
}
