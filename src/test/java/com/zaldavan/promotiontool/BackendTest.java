package com.zaldavan.promotiontool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaldavan.promotiontool.activity.MineActivity;
import com.zaldavan.promotiontool.server.BackendServer;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.http.HttpManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/**
 * Base of the app's tests: each class starts with the backend stand-in holding its seeded data,
 * and no request of one test is left to answer in the next.
 */
public abstract class BackendTest {
	/** The running backend stand-in. */
	protected static BackendServer server;

	@BeforeClass
	public static void seededBackend() {
		freshBackend();
	}

	@After
	public void settleRequests() throws Exception {
		settle();
	}

	/**
	 * Lets the request thread and the main looper run until the replies and the requests they
	 * start are done; the pause gives the replies of the loopj client's own threads time too.
	 */
	public static void settle() throws Exception {
		for (int i = 0; i < 3; i++) {
			HttpManager.getInstance().getHttpService().submit(() -> { }).get();
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Restarts the backend stand-in, so it holds its seeded data again. */
	public static BackendServer freshBackend() {
		BackendServer.start().stop();
		return server = BackendServer.start();
	}

	/** What LoginActivity keeps after a successful login: the user's DES-encrypted uid. */
	public static String login(String plainUid) throws Exception {
		String uid = DES.encryptDES(plainUid, "DES_KEY_PLACEHOLDER");
		TuiXiangApplication.getInstance().getUserInfo().setUid(uid);
		SharedPrefsUtils.putValue(TuiXiangApplication.getInstance(), "TUIXIANG_UID", uid);
		return uid;
	}

	/** The Mine tab as the main screen's bottom button opens it. */
	public static MineActivity mineTab() {
		TuiXiangActivity main = Robolectric.buildActivity(TuiXiangActivity.class).setup().get();
		main.findViewById(R.id.main_tab_mine).performClick();
		// Robolectric's TabHost keeps the tab's Intent without starting it: start it as the host would.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(MineActivity.class, tab).setup().get();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Runs the main looper at the pace of the clock until the condition holds, for at most 15 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}
}
