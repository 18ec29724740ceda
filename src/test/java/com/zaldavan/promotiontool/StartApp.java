package com.zaldavan.promotiontool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zaldavan.promotiontool.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The README's start command: the host's part. With the backend stand-in up, it launches the
 * manifest's launcher activity, follows each screen the app starts, and writes a PNG of each one
 * to target/screens/. Robolectric's TabHost keeps a tab's Intent without starting it, so the
 * host starts the current tab's activity and draws it into the tab content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@BeforeClass
	public static void backend() {
		BackendServer.start();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
		ShadowChoreographer.setPaused(true);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int n = 1; intent != null && n <= 5; n++) {
			Activity screen = launch(intent);
			intent = null;
			for (int i = 0; i < 100 && intent == null; i++) {
				run(100);
				if (i == 45) {
					shoot(screen, n);
					if (screen instanceof TuiXiangActivity) {
						return;
					}
				}
				intent = shadowOf(screen).getNextStartedActivity();
			}
		}
	}

	private static Activity launch(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** Runs the main looper at the pace of the clock. */
	private static void run(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private static void shoot(Activity screen, int n) throws Exception {
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		if (screen instanceof TuiXiangActivity) {
			View content = screen.findViewById(android.R.id.tabcontent);
			Intent tab = shadowOf(shadowOf(((TuiXiangActivity) screen).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
			View tabRoot = launch(tab).getWindow().getDecorView();
			run(3000);
			int[] at = new int[2];
			content.getLocationInWindow(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			canvas.clipRect(0, 0, content.getWidth(), content.getHeight());
			tabRoot.draw(canvas);
			canvas.restore();
		}
		File file = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file);
	}
}
