/*
 * Covers keyword search and the interest pickers. Searching goes from SearchActivity, which keeps
 * the keyword in shared preferences and starts NewsSearchActivity. There, one row opens an article
 * and another opens a topic, and a search run again in place with an unknown word empties the
 * list. labels walks a label container's columns to collect each label_name TextView, and label
 * picks one by name, which both interest tests use to click labels. One interest test follows a
 * new user through gender and role to interests and reads the device record from the store; the
 * other edits a logged-in user's interests.
 */
package com.zaldavan.promotiontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldavan.promotiontool.activity.ComingInterestActivity;
import com.zaldavan.promotiontool.activity.ComingSelectActivity;
import com.zaldavan.promotiontool.activity.MyInterestActivity;
import com.zaldavan.promotiontool.activity.NewsSearchActivity;
import com.zaldavan.promotiontool.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The news search and the interest screens. */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchInterestTest extends BackendTest {

	@Test
	public void searchKeywordOpensResultsAndArticle() throws Exception {
		SearchActivity entry = Robolectric.buildActivity(SearchActivity.class).setup().get();
		entry.findViewById(R.id.search_text).performClick();
		// With the search field empty, clicking search starts nothing.
		assertNull(shadowOf(entry).getNextStartedActivity());
		((EditText) entry.findViewById(R.id.search)).setText("绿道");
		entry.findViewById(R.id.search_text).performClick();
		Intent results = shadowOf(entry).getNextStartedActivity();
		assertEquals("绿道", results.getStringExtra("title"));
		// The history is stored with a comma after each keyword, so one search gives "绿道,".
		assertEquals("绿道,", entry.getSharedPreferences("history_strs", 0).getString("history", ""));

		NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class, results).setup().get();
		final ListView list = (ListView) search.findViewById(R.id.mListView);
		BackendTest.waitFor(() -> list.getCount() == 2);
		// Row 0 is an article and opens the detail with its title and news_id, while row 1 is a
		// topic and passes only specialId 601.
		list.performItemClick(null, 0, 0);
		Intent article = shadowOf(search).getNextStartedActivity();
		assertEquals("城市绿道全线贯通，市民周末骑行热情高", article.getStringExtra("title"));
		assertEquals("101", article.getStringExtra("news_id"));
		list.performItemClick(null, 1, 0);
		assertEquals("601", shadowOf(search).getNextStartedActivity().getStringExtra("specialId"));

		EditText again = (EditText) search.findViewById(R.id.search);
		again.setText("火星");
		// The search runs again through the editor's search action; the sleep and the looper idle
		// let the reply arrive before the empty list and the new title are checked.
		search.onEditorAction(again, EditorInfo.IME_ACTION_SEARCH, null);
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(0, list.getCount());
		assertEquals("火星", ((TextView) search.findViewById(R.id.title_text)).getText().toString());
	}

	/**
	 * The container must hold ViewGroup columns whose children hold label views; any other child
	 * type throws ClassCastException, and a child without label_name adds null.
	 */
	static List<TextView> labels(View root, int id) {
		List<TextView> labels = new ArrayList<TextView>();
		ViewGroup columns = (ViewGroup) root.findViewById(id);
		for (int c = 0; c < columns.getChildCount(); c++) {
			ViewGroup column = (ViewGroup) columns.getChildAt(c);
			for (int i = 0; i < column.getChildCount(); i++) {
				labels.add((TextView) column.getChildAt(i).findViewById(R.id.label_name));
			}
		}
		return labels;
	}

	/**
	 * Returns the first label whose whole text equals name, or null; callers click the result
	 * directly, so a missing name fails with a NullPointerException.
	 */
	static TextView label(View root, int id, String name) {
		for (TextView label : labels(root, id)) {
			if (label.getText().toString().equals(name)) {
				return label;
			}
		}
		return null;
	}

	@Test
	public void newUserPicksInterestsAndDeviceKeepsThem() throws Exception {
		ComingSelectActivity select = Robolectric.buildActivity(ComingSelectActivity.class).setup().get();
		select.findViewById(R.id.come_select_boy).performClick();
		select.findViewById(R.id.come_select_worker).performClick();
		// Choosing boy and then worker starts the interest screen with sex "1" in its intent.
		Intent next = shadowOf(select).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("sex"));
		final ComingInterestActivity pick = Robolectric.buildActivity(ComingInterestActivity.class, next).setup().get();
		// Confirming before any pick gives the prompt toast, before the labels have even loaded.
		pick.findViewById(R.id.come_interest_confirm).performClick();
		assertEquals("请至少选择一个兴趣添加！", ShadowToast.getTextOfLatestToast());
		BackendTest.waitFor(() -> labels(pick.getWindow().getDecorView(), R.id.ll_come_interest_label).size() == 6);
		label(pick.getWindow().getDecorView(), R.id.ll_come_interest_label, "科技").performClick();
		label(pick.getWindow().getDecorView(), R.id.ll_come_interest_label, "财经").performClick();
		pick.findViewById(R.id.come_interest_confirm).performClick();
		// With two labels picked, confirming starts TuiXiangActivity.
		assertEquals(TuiXiangActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
		BackendTest.waitFor(() -> NewsTabTest.store().has("devices"));
		// The device record is looked up by the app's device id in the store's "devices" object.
		JSONObject device = NewsTabTest.store().getJSONObject("devices").getJSONObject(TuiXiangApplication.getDeviceId == null ? "" : TuiXiangApplication.getDeviceId);
		// The store keeps the picks as the comma-joined ids "1,2" and the role as persionType "1".
		assertEquals("1,2", device.getString("interests"));
		assertEquals("1", device.getString("persionType"));
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// After idling, the latest toast is still the earlier prompt, so the confirm with picks
		// showed no new toast.
		assertEquals("请至少选择一个兴趣添加！", ShadowToast.getTextOfLatestToast());
	}

	/** No interests yet: pick one, it is kept and shown; the last four cannot be taken out. */
	@Test
	public void myInterestsAddAndKeepAtLeastFour() throws Exception {
		BackendTest.login("10001");
		final MyInterestActivity mine = Robolectric.buildActivity(MyInterestActivity.class).setup().get();
		final View root = mine.getWindow().getDecorView();
		// The user has no interests yet, so all six labels are offered and the confirm button is
		// visible.
		BackendTest.waitFor(() -> labels(root, R.id.ll_interest_label).size() == 6);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_confirm).getVisibility());
		label(root, R.id.ll_interest_label, "体育").performClick();
		mine.findViewById(R.id.btn_confirm).performClick();
		// After confirming, the layout shows only the picked label, and the store's first interest
		// has interestId "3".
		BackendTest.waitFor(() -> labels(root, R.id.ll_interest_label).size() == 1);
		assertEquals("体育", labels(root, R.id.ll_interest_label).get(0).getText().toString());
		assertEquals("3", NewsTabTest.store().getJSONArray("users").getJSONObject(0).getJSONArray("interests").getJSONObject(0).getString("interestId"));

		labels(root, R.id.ll_interest_label).get(0).performClick();
		PopupWindow pop = shadowOf(mine.getApplication()).getLatestPopupWindow();
		// Tapping the only label opens a popup titled with the four-interest minimum.
		assertEquals("“我的个人偏好”不得少于四个", ((TextView) pop.getContentView().findViewById(R.id.popu_title)).getText().toString());
		pop.getContentView().findViewById(R.id.btn_interest_del).performClick();
		// btn_interest_del closes the popup, and the stored interests still number one.
		assertTrue(!pop.isShowing());
		assertEquals(1, NewsTabTest.store().getJSONArray("users").getJSONObject(0).getJSONArray("interests").length());
	}
}
