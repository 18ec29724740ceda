/*
 * Robolectric tests for account flows against the backend's JSON store: phone and account login,
 * platform sign-ins that register and then log in, SMS registration with an invite code, invite
 * codes entered from the profile page with picture and voice checks, password reset by phone or
 * mail, phone binding, the protocol page and logout. The helpers add users straight into
 * server.store, build the next screen from the Intent an activity recorded, wait for a toast's
 * text, and wait for a one-time code the server writes into the store. Tests move between screens
 * by hand: next builds the started activity, and receiveResult hands a result back to the caller,
 * since Robolectric does not do that between built activities. Codes are read from the store, so a
 * wrong code is made by appending a digit to the real one.
 */
package com.zaldavan.promotiontool.server;

import static com.zaldavan.promotiontool.BackendTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaldavan.promotiontool.BackendTest;
import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.activity.BindPhoneActivityActivity;
import com.zaldavan.promotiontool.activity.EditPersonalActivity;
import com.zaldavan.promotiontool.activity.FindPassWordActivity;
import com.zaldavan.promotiontool.activity.InvitationCodeActivity;
import com.zaldavan.promotiontool.activity.LoginActivity;
import com.zaldavan.promotiontool.activity.MineActivity;
import com.zaldavan.promotiontool.activity.PicAuthActivity;
import com.zaldavan.promotiontool.activity.RegisterActivity;
import com.zaldavan.promotiontool.activity.UserProtocolActivity;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, platform sign-in, register with invite code, reset password, bind phone, protocol, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTest {
	/**
	 * The parsed user is appended to the store's users array and the same object is returned, so
	 * later asserts on it see what the server changed.
	 */
	private static JSONObject addUser(String json) throws Exception {
		JSONObject user = new JSONObject(json);
		server.store.getJSONArray("users").put(user);
		return user;
	}

	/** Builds the screen the activity started last, with the Intent it started it with. */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Takes the recorded Intent; checking its class first turns a wrong screen into a clear
		// assertion failure instead of a build error.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void toast(String text) throws Exception {
		// Polls until the latest toast has exactly this text, since toasts appear when a request
		// returns.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String code(String codes, String to) throws Exception {
		// codes names a map in the store (smsCodes, mailCodes, voiceCodes) keyed by phone or mail
		// address; the wait lasts until the server has written a code under that key.
		waitFor(() -> server.store.getJSONObject(codes).has(to));
		return server.store.getJSONObject(codes).getString(to);
	}

	@Test
	public void phoneLoginShowsMineFiguresAndRefusesWrongPasswordOrEmptyField() throws Exception {
		MineActivity mine = mineTab();
		mine.findViewById(R.id.btn_login).performClick();
		LoginActivity login = next(mine, LoginActivity.class);
		type(login, R.id.account, "13800138000");
		login.findViewById(R.id.btn_login).performClick();
		// With only the account typed, the click is refused locally with the login_tip string.
		assertEquals(login.getString(R.string.login_tip), ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit_password, "654321");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password and then an unknown phone number are each answered by the server with a
		// toast.
		toast("密码错误");
		type(login, R.id.account, "13800000000");
		login.findViewById(R.id.btn_login).performClick();
		toast("手机账号不存在");
		type(login, R.id.account, "13800138000");
		type(login, R.id.edit_password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// On success the uid is stored under TUIXIANG_UID encrypted with the server's key.
		assertEquals(DES.encryptDES("10001", BackendServer.KEY), SharedPrefsUtils.getValue(login, "TUIXIANG_UID", ""));
		// Passing the result back by hand makes MineActivity reload; the uid label must end with
		// TX followed by the uid.
		shadowOf(mine).receiveResult(new Intent(mine, LoginActivity.class), Activity.RESULT_OK, null);
		waitFor(() -> text(mine, R.id.nickName).equals("推享用户") && text(mine, R.id.uid).endsWith("TX10001"));
		assertEquals(View.GONE, mine.findViewById(R.id.btn_login).getVisibility());
	}

	@Test
	public void accountLoginChecksPassword() throws Exception {
		// The account-login user is added with a non-phone account name and its password held
		// plainly in the store.
		addUser("{\"uid\": \"19010\", \"account\": \"tuixiang_li\", \"pwd\": \"abc123\", \"nickName\": \"小李\"}");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account, "tuixiang_li");
		type(login, R.id.edit_password, "abc124");
		login.findViewById(R.id.btn_login).performClick();
		toast("账号或者密码错误");
		type(login, R.id.edit_password, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		// The application's user keeps the encrypted form of the uid, not the plain one.
		assertEquals(DES.encryptDES("19010", BackendServer.KEY), TuiXiangApplication.getInstance().getUserInfo().getUid());
	}

	@Test
	public void platformSignInRegistersThenLogsInTheStandInAccount() throws Exception {
		MineActivity mine = mineTab();
		int[] buttons = { R.id.btn_qq, R.id.btn_sina, R.id.btn_qq_weibo, R.id.btn_renren };
		// buttons and types are parallel arrays: pressing button i binds the new user under
		// bound[types[i]].
		String[] types = { "QQ", "SINABLOG", "QQBLOG", "RR" };
		for (int i = 0; i < buttons.length; i++) {
			// Clearing TUIXIANG_UID each round makes every platform start logged out, so the first
			// press registers a new user.
			SharedPrefsUtils.putValue(mine, "TUIXIANG_UID", "");
			mine.findViewById(R.id.btn_login).performClick();
			LoginActivity login = next(mine, LoginActivity.class);
			login.findViewById(buttons[i]).performClick();
			waitFor(login::isFinishing);
			shadowOf(mine).receiveResult(new Intent(mine, LoginActivity.class), shadowOf(login).getResultCode(), null);
			// A first sign-in leads to the invitation page, which jumpOver skips.
			InvitationCodeActivity invite = next(login, InvitationCodeActivity.class);
			invite.findViewById(R.id.jumpOver).performClick();
			JSONObject user = server.user(SharedPrefsUtils.getValue(mine, "TUIXIANG_UID", ""));
			assertTrue(user.getJSONObject("bound").has(types[i]));
			LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
			again.findViewById(buttons[i]).performClick();
			waitFor(again::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
			// A second press on the same platform logs straight in: RESULT_OK and no invitation
			// page started.
			assertNull(shadowOf(again).getNextStartedActivity());
		}
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The last platform is checked on its own, by the nickname and bound id of the user its
		// sign-in creates.
		login.findViewById(R.id.btn_weixin).performClick();
		waitFor(login::isFinishing);
		JSONObject wx = server.user(TuiXiangApplication.getInstance().getUserInfo().getUid());
		assertEquals("推享微信用户", wx.getString("nickName"));
		assertEquals("oWX3f2Zk9StandIn01", wx.getJSONObject("bound").getString("WX"));
	}

	@Test
	public void registerWithSmsCodeAndInviteCodeThenLogsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.regist_account).performClick();
		RegisterActivity reg = next(login, RegisterActivity.class);
		type(reg, R.id.phone_number, "13900001111");
		((CheckBox) reg.findViewById(R.id.re_checkBox)).setChecked(true);
		reg.findViewById(R.id.next).performClick();
		String sms = code("smsCodes", "13900001111");
		waitFor(() -> reg.findViewById(R.id.l2).getVisibility() == View.VISIBLE);
		// The real code plus one digit cannot match, and the error must show in the inline
		// rl_err_code row rather than a toast.
		type(reg, R.id.phone_code, sms + "1");
		type(reg, R.id.phone_password, "abc12345");
		reg.findViewById(R.id.login).performClick();
		waitFor(() -> reg.findViewById(R.id.rl_err_code).getVisibility() == View.VISIBLE);
		// A width above zero shows the code field is still laid out once the error row appears.
		assertTrue(reg.findViewById(R.id.phone_code).getWidth() > 0);
		assertEquals("验证码错误，请重新输入", text(reg, R.id.err_code));
		type(reg, R.id.phone_code, sms);
		reg.findViewById(R.id.login).performClick();
		waitFor(() -> reg.findViewById(R.id.l3).getVisibility() == View.VISIBLE);
		type(reg, R.id.nickName, "新用户小王");
		type(reg, R.id.yq_code, "TX00000");
		reg.findViewById(R.id.title_finish).performClick();
		// An unknown invite code is refused with a toast; the lowercase tx10001 is then accepted
		// and sets parentUid to 10001.
		toast("邀请码无效");
		type(reg, R.id.yq_code, "tx10001");
		reg.findViewById(R.id.title_finish).performClick();
		waitFor(reg::isFinishing);
		JSONObject user = server.user(TuiXiangApplication.getInstance().getUserInfo().getUid());
		assertEquals("13900001111", user.getString("tel"));
		assertEquals("新用户小王", user.getString("nickName"));
		assertEquals("10001", user.getString("parentUid"));
		// Handing the register result to LoginActivity logs in and fills the account field with
		// the new phone.
		shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), shadowOf(reg).getResultCode(), null);
		toast("登录成功");
		assertEquals("13900001111", text(login, R.id.account));
	}

	@Test
	public void inviteCodeFromEditPageNeedsCaptchaAndVoiceCode() throws Exception {
		// User 19020 is unverified and bound only to a platform, and this flow reaches the picture
		// and voice checks.
		addUser("{\"uid\": \"19020\", \"tel\": \"13700001234\", \"verified\": false, \"bound\": {\"RR\": \"r1\"}, \"myCode\": \"TX19020\"}");
		login("19020");
		EditPersonalActivity edit = open(EditPersonalActivity.class, new Intent());
		edit.findViewById(R.id.rl_yqm).performClick();
		InvitationCodeActivity invite = next(edit, InvitationCodeActivity.class);
		invite.findViewById(R.id.btn_nocode).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The no-code button opens a popup whose txt_getCode text is filled with a code starting
		// with TX; closing it returns to the form.
		waitFor(() -> ((TextView) popup.findViewById(R.id.txt_getCode)).getText().toString().startsWith("TX"));
		popup.findViewById(R.id.btn_close_code).performClick();
		// Removing captcha first lets the later waitFor detect the captcha the picture page
		// requests.
		server.store.remove("captcha");
		type(invite, R.id.edit_invitation_code, "TX10001");
		invite.findViewById(R.id.invitation_code_submit).performClick();
		waitFor(invite::isFinishing);
		PicAuthActivity pic = next(invite, PicAuthActivity.class);
		waitFor(() -> server.store.has("captcha"));
		String captcha = server.store.getString("captcha");
		type(pic, R.id.authCode_txt, captcha + "0");
		pic.findViewById(R.id.btn_voice).performClick();
		// A wrong captcha must show the hint and make the server issue a new one, checked by the
		// stored value changing.
		waitFor(() -> text(pic, R.id.authCode_hint).equals("图片验证码错误") && !captcha.equals(server.store.optString("captcha")));
		// The new captcha is read again from the store, because the earlier one no longer matches.
		type(pic, R.id.authCode_txt, server.store.getString("captcha"));
		pic.findViewById(R.id.btn_voice).performClick();
		type(pic, R.id.voice_txt, code("voiceCodes", "13700001234"));
		pic.findViewById(R.id.btn_authCode).performClick();
		waitFor(pic::isFinishing);
		assertEquals("10001", server.user("19020").getString("parentUid"));
		assertTrue(EditPersonalActivity.isCode);
		// isCode is static, so it is reset to keep it from leaking into later tests.
		EditPersonalActivity.isCode = false;
	}

	@Test
	public void resetPasswordByPhoneCodeOrByMail() throws Exception {
		JSONObject user = addUser("{\"uid\": \"19030\", \"tel\": \"13700005678\", \"email\": \"li@example.com\", \"pwd\": \"old111\"}");
		FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
		// btnMsg1 chooses reset by phone; btnMail1 further down chooses reset by mail.
		find.findViewById(R.id.btnMsg1).performClick();
		type(find, R.id.phone_number, "13700005678");
		find.findViewById(R.id.findpwd_next).performClick();
		String sms = code("smsCodes", "13700005678");
		waitFor(() -> find.findViewById(R.id.find_l3).getVisibility() == View.VISIBLE);
		type(find, R.id.phone_code, sms + "9");
		type(find, R.id.phone_password, "new222");
		find.findViewById(R.id.login).performClick();
		waitFor(() -> find.findViewById(R.id.rl_code_note).getVisibility() == View.VISIBLE);
		assertTrue(find.findViewById(R.id.phone_code).getWidth() > 0);
		assertEquals("验证码错误，请重新输入", text(find, R.id.find_err_code));
		type(find, R.id.phone_code, sms);
		find.findViewById(R.id.login).performClick();
		waitFor(find::isFinishing);
		// user is the object held in the store, so the new password shows on it directly.
		assertEquals("new222", user.getString("pwd"));
		// After a reset the phone number is remembered under TUIXIANG_ACCOUNT.
		assertEquals("13700005678", SharedPrefsUtils.getValue(find, "TUIXIANG_ACCOUNT", ""));

		FindPassWordActivity mail = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
		mail.findViewById(R.id.btnMail1).performClick();
		type(mail, R.id.phone_number, "li@example.com");
		mail.findViewById(R.id.findpwd_next).performClick();
		// In the mail flow the code comes from mailCodes, keyed by the address rather than a
		// phone.
		type(mail, R.id.phone_code, code("mailCodes", "li@example.com"));
		type(mail, R.id.phone_password, "mail333");
		waitFor(() -> mail.findViewById(R.id.find_l3).getVisibility() == View.VISIBLE);
		mail.findViewById(R.id.login).performClick();
		waitFor(mail::isFinishing);
		assertEquals("mail333", user.getString("pwd"));
	}

	@Test
	public void bindPhoneChecksTheSmsCode() throws Exception {
		JSONObject user = addUser("{\"uid\": \"19040\", \"bound\": {\"QQ\": \"q1\"}}");
		login("19040");
		BindPhoneActivityActivity bind = Robolectric.buildActivity(BindPhoneActivityActivity.class).setup().get();
		type(bind, R.id.bindPhone_editPhone, "13800138000");
		((CheckBox) bind.findViewById(R.id.check_agree)).setChecked(true);
		bind.findViewById(R.id.btn_bindPhone_next).performClick();
		// 13800138000 is the phone that logs in as 10001 in the first test, so binding it to
		// another user is refused.
		toast("该手机号已经被使用!");
		type(bind, R.id.bindPhone_editPhone, "13600001111");
		bind.findViewById(R.id.btn_bindPhone_next).performClick();
		String sms = code("smsCodes", "13600001111");
		waitFor(() -> bind.findViewById(R.id.ll_edit_password).getVisibility() == View.VISIBLE);
		type(bind, R.id.bindPhone_code, sms + "1");
		type(bind, R.id.bindPhone_password, "pw1234");
		bind.findViewById(R.id.btn_bindPhone).performClick();
		// The wrong code fails the bind with a toast; the right one sets both tel and pwd on the
		// stored user.
		toast("绑定失败!");
		type(bind, R.id.bindPhone_code, sms);
		bind.findViewById(R.id.btn_bindPhone).performClick();
		toast("绑定成功!");
		assertEquals("13600001111", user.getString("tel"));
		assertEquals("pw1234", user.getString("pwd"));
	}

	@Test
	public void protocolShowsTheStandInsText() throws Exception {
		UserProtocolActivity protocol = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
		// The protocol text is loaded asynchronously, so only its opening is awaited.
		waitFor(() -> text(protocol, R.id.tv_protocol).startsWith("推享用户协议"));
	}

	@Test
	public void logoutClearsTheUserAndMineShowsLoggedOut() throws Exception {
		String uid = login("10001");
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putBoolean("exit", true);
		EditPersonalActivity edit = Robolectric.buildActivity(EditPersonalActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
		edit.findViewById(R.id.tv_outlogion).performClick();
		// The "x" fallback proves TUIXIANG_UID was written as "" rather than left unset; the
		// application's user uid becomes null.
		assertEquals("", SharedPrefsUtils.getValue(edit, "TUIXIANG_UID", "x"));
		assertNull(TuiXiangApplication.getInstance().getUserInfo().getUid());
		MineActivity mine = mineTab();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_login).getVisibility());
		// Logged out, Mine shows the login button again and hides mine_datas as INVISIBLE.
		assertEquals(View.INVISIBLE, mine.findViewById(R.id.mine_datas).getVisibility());
	}
}
