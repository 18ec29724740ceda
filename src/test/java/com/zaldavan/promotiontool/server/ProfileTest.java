/*
 * Exercises the profile screens under Robolectric against the backend inherited from BackendTest:
 * account binding on EditPersonalActivity, choosing a home-page background, and picking an avatar
 * at registration or on the edit page. Tests check the server's stored user JSON as well as views.
 * Image views are compared by their tag, which holds the URL they loaded. Camera, gallery and crop
 * apps are never run: the test checks the intent the screen asked for, then feeds a result
 * straight back with receiveResult. edit() and toast() wait and then settle, so chained requests
 * finish before the next step.
 */
package com.zaldavan.promotiontool.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavan.promotiontool.BackendTest;
import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.activity.EditPersonalActivity;
import com.zaldavan.promotiontool.activity.MineActivity;
import com.zaldavan.promotiontool.activity.PersonalActivity;
import com.zaldavan.promotiontool.activity.PreviewBgActivity;
import com.zaldavan.promotiontool.activity.RegisterActivity;
import com.zaldavan.promotiontool.activity.SelectPersonalBgActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile: avatar picked and uploaded, bound accounts with bind and unbind, the home page background. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends BackendTest {
	/** EditPersonalActivity as the Mine tab opens it for the logged-in user, once its chained queries are answered. */
	private static ActivityController<EditPersonalActivity> edit(String uid) throws Exception {
		Bundle bundle = new Bundle();
		// The screen reads uid and exit from a nested Bundle under the bundle extra, not from
		// top-level extras.
		bundle.putString("uid", uid);
		bundle.putBoolean("exit", true);
		ActivityController<EditPersonalActivity> c = Robolectric.buildActivity(EditPersonalActivity.class,
				new Intent().putExtra("bundle", bundle)).setup();
		// tv_phone shows one of these two labels only after the user's bindings load, so this
		// waits for that reply before settling.
		waitFor(() -> text(c.get(), R.id.tv_phone).equals("解除绑定") || text(c.get(), R.id.tv_phone).equals("立即绑定"));
		settle();
		return c;
	}

	/** Waits for the toast, then for the requests it chains. */
	private static void toast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		settle();
	}

	private static void confirm(String title) {
		// Checking the title keeps the test from confirming some other dialog; idling the main
		// looper then runs the click's handler.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A small picture in the app's cache dir, as the gallery or camera app leaves one. */
	private static File picture() throws Exception {
		// A 150×150 PNG of one colour, enough for the screens to decode and crop.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(30, 144, 255));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}

	/** Picks the avatar in the dialog the screen shows: the camera ("拍照") or the gallery, whose pick goes to the crop app. */
	private static void pickAvatar(Activity screen, boolean camera) throws Exception {
		File png = picture();
		// In the avatar dialog the positive button takes a photo and the negative one opens the
		// gallery.
		ShadowAlertDialog.getLatestAlertDialog().getButton(camera ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent asked = shadowOf(screen).getNextStartedActivity();
		assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
		if (!camera) {
			// The gallery pick is fed back as a file Uri, and the screen must then ask the crop
			// action for it; the test follows the crop intent's data path to the file.
			shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
			asked = shadowOf(screen).getNextStartedActivity();
			assertEquals("com.android.camera.action.CROP", asked.getAction());
			png = new File(asked.getData().getPath());
		}
		// Both paths end with a decoded bitmap in the data extra, which is how the screen receives
		// the final image.
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeFile(png.getPath())));
	}

	/** The uploaded avatar, as the stand-in keeps it, shows on the Mine tab. */
	private static void mineTabShows(String avatar) throws Exception {
		MineActivity mine = mineTab();
		// headImage's tag carries the URL it loaded, so a match proves the Mine tab shows the
		// uploaded avatar.
		waitFor(() -> avatar.equals(mine.findViewById(R.id.headImage).getTag()));
	}

	/** Builds the screen the activity started last, with the Intent it started it with. */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Expects the intent to be recorded already; if none was started this is null and the next
		// line fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void bindAndUnbindQqThenUnbindPhoneButNotTheOnlyAccount() throws Exception {
		// A new user with only a phone, added to the server's users array so login("19050") can
		// use it.
		JSONObject user = new JSONObject("{\"uid\": \"19050\", \"tel\": \"13700009999\", \"pwd\": \"pw1234\", \"nickName\": \"小张\"}");
		server.store.getJSONArray("users").put(user);
		EditPersonalActivity edit = edit(login("19050")).get();
		assertEquals("立即绑定", text(edit, R.id.tv_qq));
		edit.findViewById(R.id.rl_qq).performClick();
		toast("绑定成功!");
		// Binding writes the id into bound.QQ on the server record and flips the label.
		assertEquals("QQ5A0D1F1E2B3C4D5E", user.getJSONObject("bound").getString("QQ"));
		assertEquals("解除绑定", text(edit, R.id.tv_qq));
		edit.findViewById(R.id.rl_phone).performClick();
		// With QQ bound, the phone can be unbound after the confirm dialog, which removes tel.
		confirm("解绑手机号");
		toast("解除手机号绑定成功!");
		assertFalse(user.has("tel"));
		assertEquals("立即绑定", text(edit, R.id.tv_phone));
		edit.findViewById(R.id.rl_qq).performClick();
		// QQ is now the only binding, so tapping it warns instead of asking to unbind; the
		// negative button closes the warning.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("qq账号为您目前唯一的绑定账号"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		user.put("account", "zhang_tx"); // a TX account, as the dialog's 去设置 (MyPromotionActivity) makes one
		// The screen is reopened so it loads the user with the account set, after which unbinding
		// QQ is allowed.
		edit = edit(login("19050")).get();
		edit.findViewById(R.id.rl_qq).performClick();
		confirm("解绑qq");
		toast("解除绑定成功!");
		assertFalse(user.getJSONObject("bound").has("QQ"));
		assertEquals("立即绑定", text(edit, R.id.tv_qq));
	}

	@Test
	public void chosenBackgroundShowsOnEditPageAndHomePage() throws Exception {
		String me = login("10001");
		ActivityController<EditPersonalActivity> c = edit(me);
		EditPersonalActivity edit = c.get();
		edit.findViewById(R.id.rl_backgroundpic).performClick();
		SelectPersonalBgActivity select = next(edit, SelectPersonalBgActivity.class);
		GridView grid = (GridView) select.findViewById(R.id.selectPersnalBg);
		// The grid loads six backgrounds; item 1 is picked, with a null view, as a tap would.
		waitFor(() -> grid.getAdapter().getCount() == 6);
		grid.performItemClick(null, 1, 0);
		PreviewBgActivity preview = next(select, PreviewBgActivity.class);
		assertEquals("森林", text(preview, R.id.preview_name));
		preview.findViewById(R.id.preview_comfig).performClick();
		// Confirming the preview closes both the preview and the selection screens.
		assertTrue(preview.isFinishing() && select.isFinishing());
		// Item 1's image is bg-2 under the server base URL.
		String bg = BackendServer.BASE + "/img/bg-2.png";
		// The edit screen shows the chosen background when it resumes.
		c.pause().resume();
		try {
			assertEquals(bg, edit.findViewById(R.id.iv_backpic).getTag());
			// Back saves the profile and sends the background to the server.
			edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
			settle();
			assertEquals(bg, server.user("10001").getString("backgroundImg"));
		} finally {
			// pageImageUrl is static and outlives the test, so it is reset in finally even when an
			// assertion fails.
			EditPersonalActivity.pageImageUrl = null;
		}
		Bundle bundle = new Bundle();
		bundle.putString("uid", me);
		PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
		ListView list = (ListView) page.findViewById(R.id.listView);
		// The home page's header row shows the saved background, found through its tag.
		waitFor(() -> bg.equals(list.getAdapter().getView(0, null, list).findViewById(R.id.bgImg).getTag()));
	}

	@Test
	public void avatarPickedAtRegisterIsUploadedAndShownOnMineTab() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((TextView) reg.findViewById(R.id.phone_number)).setText("13900002222");
		((CheckBox) reg.findViewById(R.id.re_checkBox)).setChecked(true);
		reg.findViewById(R.id.next).performClick();
		// l2 is the code-and-password step; l3, the profile step, shows once the account is
		// created.
		waitFor(() -> reg.findViewById(R.id.l2).getVisibility() == View.VISIBLE);
		((TextView) reg.findViewById(R.id.phone_code)).setText(server.store.getJSONObject("smsCodes").getString("13900002222"));
		((TextView) reg.findViewById(R.id.phone_password)).setText("abc12345");
		reg.findViewById(R.id.login).performClick();
		waitFor(() -> reg.findViewById(R.id.l3).getVisibility() == View.VISIBLE);
		settle();
		reg.findViewById(R.id.headIcon).performClick();
		// The gallery path, through the crop step.
		pickAvatar(reg, false);
		assertTrue(((ImageView) reg.findViewById(R.id.headIcon)).getDrawable() instanceof BitmapDrawable);
		((TextView) reg.findViewById(R.id.nickName)).setText("头像用户");
		reg.findViewById(R.id.title_finish).performClick();
		waitFor(reg::isFinishing);
		JSONObject user = server.user(TuiXiangApplication.getInstance().getUserInfo().getUid());
		// The upload finishes asynchronously; the server names the file face-<uid>-<digits>.png
		// under BASE/img.
		waitFor(() -> user.getString("personImgUrl").matches(BackendServer.BASE + "/img/face-" + user.getString("uid") + "-\\d+\\.png"));
		mineTabShows(user.getString("personImgUrl"));
	}

	@Test
	public void avatarTakenOnEditPageIsUploadedAndShownOnMineTab() throws Exception {
		EditPersonalActivity edit = edit(login("10001")).get();
		edit.findViewById(R.id.rl_changeheadpic).performClick();
		// The camera path needs no crop step: its bitmap comes back directly.
		pickAvatar(edit, true);
		assertTrue(((ImageView) edit.findViewById(R.id.headpic)).getDrawable() instanceof BitmapDrawable);
		// Back starts the upload, and the toast confirms the server took it.
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
		toast("图片上传成功!");
		String avatar = server.user("10001").getString("personImgUrl");
		assertTrue(avatar, avatar.matches(BackendServer.BASE + "/img/face-10001-\\d+\\.png"));
		mineTabShows(avatar);
	}
}
