/*
 * Drives the income, withdrawal, phone-credit, invite and promotion-account screens under
 * Robolectric against the backend inherited from BackendTest, and checks both the widgets and the
 * server's stored JSON. Each test first calls login(), which gives user 10001 100 coins, a phone
 * and an ID card. Some tests then remove fields to steer the screens. withdrawals() reaches the
 * hub through the income page, and next() builds each following screen from the intent the
 * previous one started. Balances are read back from the server record, so a 20-coin withdrawal
 * must show 80 there, not only on screen.
 */
package com.zaldavan.promotiontool.server;

import static com.zaldavan.promotiontool.BackendTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaldavan.promotiontool.BackendTest;
import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.activity.AlipayChargeActivity;
import com.zaldavan.promotiontool.activity.AlipayChargeCodeActivity;
import com.zaldavan.promotiontool.activity.ChargeBindActivity;
import com.zaldavan.promotiontool.activity.ChargeListActivity;
import com.zaldavan.promotiontool.activity.ChargeListDetailActivity;
import com.zaldavan.promotiontool.activity.IdVerifyActivity;
import com.zaldavan.promotiontool.activity.IncomeActivity;
import com.zaldavan.promotiontool.activity.InviteFriendsActivity;
import com.zaldavan.promotiontool.activity.MyPromotionActivity;
import com.zaldavan.promotiontool.activity.TelephoneCharge;
import com.zaldavan.promotiontool.activity.WechatChargeActivity;
import com.zaldavan.promotiontool.activity.WithdrawalsActivity;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Income, withdrawals (Alipay, WeChat, phone credit) with their records, inviting friends, the TX account. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends BackendTest {
	/**
	 * PHONE is also the key under which the server keeps sent SMS codes, so smsCode() reads the
	 * code most recently sent to it.
	 */
	private static final String PHONE = "13800138000", ID_CARD = "11010519491231002X";
	/** What LoginActivity does after a successful login, for the seeded user with 100 coins, a bound phone and ID card. */
	private static JSONObject login() throws Exception {
		BackendTest.login("10001");
		// Drops any code left from earlier, so the later waits on smsCodes.has(PHONE) pass only
		// once this test sends a code.
		server.store.getJSONObject("smsCodes").remove(PHONE);
		// This is the server's own record, so resetting coins here sets the balance the screens
		// load and balance() reads.
		JSONObject user = server.user("10001").put("coins", 100).put("tel", PHONE);
		// A user may have no bound map yet; it is created so the ID card can be stored under it.
		if (!user.has("bound")) {
			user.put("bound", new JSONObject());
		}
		user.getJSONObject("bound").put("IDCARD", ID_CARD);
		// Returning the live record lets tests remove fields (IDCARD, tel) before opening screens,
		// and assert on what the server later writes into it.
		return user;
	}

	private static int balance() throws Exception {
		// Read from the server each time, so it shows whether the server itself deducted coins.
		return server.user("10001").getInt("coins");
	}

	private static String smsCode() throws Exception {
		// getString throws if no code has been sent to PHONE, so callers use this only after a
		// send.
		return server.store.getJSONObject("smsCodes").getString(PHONE);
	}

	/** The screen the activity starts next, built from the activity's own intent. */
	private static <T extends Activity> ActivityController<T> next(final Activity from, Class<T> type) throws Exception {
		// A one-element array lets the polling lambda keep the intent it found, since captured
		// locals must be effectively final.
		final Intent[] started = new Intent[1];
		// getNextStartedActivity hands each intent out once and is null until the screen starts
		// one, so it is polled rather than read once.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		// setup() runs the lifecycle through resume, so views and their first requests exist on
		// return.
		return Robolectric.buildActivity(type, started[0]).setup();
	}

	private static IncomeActivity income() {
		// IncomeActivity reads the uid extra; the value comes from the user info the login left in
		// the application.
		String uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
		return Robolectric.buildActivity(IncomeActivity.class, new Intent().putExtra("uid", uid)).setup().get();
	}

	/** The withdrawal hub as the income page opens it, once the page knows the balance. */
	private static WithdrawalsActivity withdrawals() throws Exception {
		IncomeActivity income = income();
		// Waiting for getUserMoney keeps the withdraw click from running before the balance has
		// loaded.
		waitFor(() -> TuiXiangApplication.getInstance().getUserInfo().getUserMoney() != null);
		// Lets earlier replies land first, so they are not taken as the reply to the click's
		// request.
		settle();
		income.findViewById(R.id.btn_withdrawals).performClick();
		return next(income, WithdrawalsActivity.class).get();
	}

	/** The showing popup that holds the view, once it shows. */
	private static PopupWindow popup(int id) throws Exception {
		// Only the latest popup is tracked, so this waits until it is showing and holds the view,
		// which tells it apart from an older popup.
		waitFor(() -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing() && p.getContentView().findViewById(id) != null;
		});
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static View inPopup(int id) throws Exception {
		return popup(id).getContentView().findViewById(id);
	}

	/** Lets the replies of requests sent so far land (before the next test, and before the income page's next
	 * request: each page's trace log re-routes the page's next reply). */
	@Test
	public void incomeDetailsPageByPage() throws Exception {
		login();
		IncomeActivity income = income();
		ListView list = (ListView) income.findViewById(R.id.listView);
		// Position 0 is the header row with the balance and the income-type buttons.
		View head = list.getAdapter().getView(0, null, list);
		// 11 rows means the header plus the first page; the balance label ends in 元 only once it
		// has been filled in.
		waitFor(() -> list.getAdapter().getCount() == 11 && text(head, R.id.my_balance).endsWith("元"));
		// Both labels show the 100 coins set in login().
		assertEquals("100元", text(head, R.id.my_balance));
		assertEquals("100金币", text(head, R.id.coin));
		settle();
		// Asks for the next page as a pull-up would; the count goes from 11 to 13, so the last new
		// entry sits at position 12.
		income.onFooterRefresh(null);
		waitFor(() -> list.getAdapter().getCount() == 13);
		View last = list.getAdapter().getView(12, null, list);
		assertEquals("完成任务：阅读文章 +0.05元", text(last, R.id.title));
		assertEquals("2025-06-01 09:21:00", text(last, R.id.date));
		settle();
		// Switching to indirect income replaces the list: 4 rows, with the first entry at position
		// 1 after the header.
		head.findViewById(R.id.btn_indirect_income).performClick();
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("好友小林为你贡献 +0.50元", text(list.getAdapter().getView(1, null, list), R.id.title));
	}

	@Test
	public void alipayWithdrawalChecksIdAndSmsCodeAndIsListed() throws Exception {
		JSONObject user = login();
		// Without a stored ID card the hub sends the user through IdVerifyActivity before the
		// withdrawal form.
		user.getJSONObject("bound").remove("IDCARD");
		WithdrawalsActivity hub = withdrawals();
		hub.findViewById(R.id.alipay).performClick();
		IdVerifyActivity verify = next(hub, IdVerifyActivity.class).get();
		type(verify, R.id.id_verify_name, "张三");
		type(verify, R.id.id_verify_card, ID_CARD);
		verify.findViewById(R.id.id_verify_submit).performClick();
		ActivityController<AlipayChargeActivity> alipay = next(verify, AlipayChargeActivity.class);
		// The verify step wrote the card back into the server record.
		assertEquals(ID_CARD, user.getJSONObject("bound").getString("IDCARD"));
		type(alipay.get(), R.id.alipayId, "tx@example.com");
		type(alipay.get(), R.id.alipayMoney, "20");
		alipay.get().findViewById(R.id.alipayNext).performClick();
		ActivityController<AlipayChargeCodeActivity> code = next(alipay.get(), AlipayChargeCodeActivity.class);

		// Sending a code starts a countdown in pay_code_time and makes the send button unclickable
		// until it ends.
		code.get().findViewById(R.id.charge_last_codes).performClick();
		waitFor(() -> text(code.get(), R.id.pay_code_time).startsWith("(稍等"));
		assertFalse(code.get().findViewById(R.id.charge_last_codes).isClickable());
		// A wrong code must bring the error toast and leave the balance at 100.
		type(code.get(), R.id.editPhoneCode, "000000");
		code.get().findViewById(R.id.charge_last_submit).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100, balance());
		type(code.get(), R.id.editPhoneCode, smsCode());
		code.get().findViewById(R.id.charge_last_submit).performClick();
		// The success popup only shows after the server accepted the code, and 100 − 20 leaves 80
		// coins.
		View share = inPopup(R.id.btn_charge_alipay_success);
		assertEquals(80, balance());
		share.performClick();
		// Pausing and resuming lets each screen act on what the share click set: the form ends up
		// finishing, while a newly built AlipayChargeActivity is not, so the finish does not carry
		// over to later visits.
		code.pause().resume();
		alipay.pause().resume();
		assertTrue(alipay.get().isFinishing());
		assertFalse(Robolectric.buildActivity(AlipayChargeActivity.class).setup().get().isFinishing());

		hub.findViewById(R.id.wd_rd).performClick();
		ListView list = (ListView) next(hub, ChargeListActivity.class).get().findViewById(R.id.charge_list);
		// Waits for at least two rows; row 0 holds this 20-coin withdrawal.
		waitFor(() -> list.getAdapter().getCount() >= 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("支付宝提现", text(row, R.id.list_type));
		assertEquals("20", text(row, R.id.list_money));
		list.performItemClick(row, 0, 0);
		// The list's context is the ChargeListActivity holding it, and that activity starts the
		// detail screen.
		ChargeListDetailActivity detail = next((Activity) list.getContext(), ChargeListDetailActivity.class).get();
		// A new withdrawal is still under review, and its share button stays hidden.
		assertEquals("审核中", text(detail.getWindow().getDecorView(), R.id.detail_state));
		assertEquals(View.GONE, detail.findViewById(R.id.share_charge).getVisibility());
	}

	@Test
	public void wechatWithdrawalBindsThePhoneFirst() throws Exception {
		JSONObject user = login();
		// Without tel the WeChat form must send the user to ChargeBindActivity before the code
		// step.
		user.remove("tel");
		WithdrawalsActivity hub = withdrawals();
		hub.findViewById(R.id.wx_wd).performClick();
		WechatChargeActivity wechat = next(hub, WechatChargeActivity.class).get();
		type(wechat, R.id.wechatId, "tx_wechat");
		// An eleven-digit amount fails the form's amount check and only brings the toast.
		type(wechat, R.id.wechatMoney, "12345678901");
		wechat.findViewById(R.id.wechatNext).performClick();
		assertEquals("请输入正确的提现金额 ！", ShadowToast.getTextOfLatestToast());
		type(wechat, R.id.wechatMoney, "20");
		wechat.findViewById(R.id.wechatNext).performClick();
		ChargeBindActivity bind = next(wechat, ChargeBindActivity.class).get();
		type(bind, R.id.bind_phone, PHONE);
		bind.findViewById(R.id.bind_getCode).performClick();
		// The bind screen's send goes to the server, which stores the code under PHONE.
		waitFor(() -> server.store.getJSONObject("smsCodes").has(PHONE));
		type(bind, R.id.bind_code, smsCode());
		type(bind, R.id.bind_passwords, "123456");
		bind.findViewById(R.id.bindCharge).performClick();
		// A successful bind finishes the screen and writes tel to the server record.
		waitFor(bind::isFinishing);
		assertEquals(PHONE, user.getString("tel"));

		// With the phone bound, the same Next button now opens the code screen used by the
		// AlipayChargeActivity flow.
		wechat.findViewById(R.id.wechatNext).performClick();
		ActivityController<AlipayChargeCodeActivity> code = next(wechat, AlipayChargeCodeActivity.class);
		type(code.get(), R.id.editPhoneCode, smsCode());
		code.get().findViewById(R.id.charge_last_submit).performClick();
		assertEquals("您已提现成功，请注意查看您的微信账户钱包余额。", ((TextView) inPopup(R.id.charget_alipay_hint)).getText().toString());
		// After the pause and resume the code screen is finishing, while a newly built
		// AlipayChargeActivity is not.
		code.pause().resume();
		assertTrue(code.get().isFinishing());
		assertFalse(Robolectric.buildActivity(AlipayChargeActivity.class).setup().get().isFinishing());
		assertEquals(80, balance());
		// The first cash record is this withdrawal; its type and account fields come from the
		// WeChat form.
		JSONObject record = MoneyPaths.cashRecords(server, "10001").get(0);
		assertEquals("2", record.getString("type"));
		assertEquals("tx_wechat", record.getString("useraccount"));
	}

	@Test
	public void phoneRechargeWithSavedNumbers() throws Exception {
		login();
		WithdrawalsActivity hub = withdrawals();
		hub.findViewById(R.id.telephone_charge).performClick();
		TelephoneCharge tel = next(hub, TelephoneCharge.class).get();
		// The number field is filled once the user's bound phone loads, so the test waits for it.
		waitFor(() -> PHONE.equals(text(tel.getWindow().getDecorView(), R.id.rechargePhone_edit)));
		// The 200 option costs more than the 100 coins held (the 10 option below takes 10), so
		// submitting shows the failure popup, which is dismissed before retrying.
		tel.findViewById(R.id.money200).performClick();
		tel.findViewById(R.id.submit_phone).performClick();
		popup(R.id.btn_hints_fail).dismiss();
		tel.findViewById(R.id.money10).performClick();
		type(tel, R.id.LinkmanPhone, "13900139000");
		type(tel, R.id.LinkmanQQ, "10001");
		tel.findViewById(R.id.submit_phone).performClick();
		assertEquals(View.VISIBLE, inPopup(R.id.charge_success).getVisibility());
		// 100 − 10 leaves 90 coins.
		assertEquals(90, balance());
		// The contact number typed on the form is stored on the cash record.
		assertEquals("13900139000", MoneyPaths.cashRecords(server, "10001").get(0).getString("userphone"));

		// With the field cleared, picking row 0 of the saved-numbers popup puts the bound phone
		// back.
		type(tel, R.id.rechargePhone_edit, "");
		tel.findViewById(R.id.PhoneList).performClick();
		ListView saved = (ListView) inPopup(R.id.myPhoneList);
		saved.performItemClick(saved.getAdapter().getView(0, null, saved), 0, 0);
		assertEquals(PHONE, text(tel.getWindow().getDecorView(), R.id.rechargePhone_edit));
	}

	@Test
	public void lowBalanceIsRefused() throws Exception {
		login();
		// Only 15 coins; the ID card from login() lets the hub open the form directly.
		server.user("10001").put("coins", 15);
		WithdrawalsActivity hub = withdrawals();
		hub.findViewById(R.id.alipay).performClick();
		AlipayChargeActivity alipay = next(hub, AlipayChargeActivity.class).get();
		// With too little balance the Next button reads 余额不足, and clicking it shows the failure
		// popup instead of moving on.
		assertEquals("余额不足", text(alipay.getWindow().getDecorView(), R.id.alipayNext));
		alipay.findViewById(R.id.alipayNext).performClick();
		popup(R.id.btn_hints_fail);
	}

	@Test
	public void inviteFriendsShowsCodeAndQrAndShares() throws Exception {
		login();
		// MY_CODE holds the uid string resource followed by the code; the screen shows only the
		// part after that prefix.
		SharedPrefsUtils.putValue(RuntimeEnvironment.getApplication(), "MY_CODE",
				RuntimeEnvironment.getApplication().getString(R.string.uid) + "TX10001");
		InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
		assertEquals("TX10001", text(invite.getWindow().getDecorView(), R.id.InviteCode));
		// The QR bitmap's pixels are decoded with ZXing, so the check covers what the image
		// encodes, not only that an image is set.
		Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.qr_show)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		assertEquals("http://www.promo-host.example:9090/downTxApp.jsp", new QRCodeReader().decode(new BinaryBitmap(
				new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
		// Clearing httpType first means the wait below passes only once the share click sends its
		// trace request.
		TuiXiangApplication.getInstance().setHttpType("");
		invite.findViewById(R.id.btn_share_wechat).performClick();
		waitFor(() -> "/log/appAPI/trace".equals(TuiXiangApplication.getInstance().getHttpType()));
	}

	@Test
	public void myPromotionSetsTheAccountByMailCode() throws Exception {
		JSONObject user = login();
		MyPromotionActivity promotion = Robolectric.buildActivity(MyPromotionActivity.class).setup().get();
		type(promotion, R.id.edit_account, "tuixiang01");
		type(promotion, R.id.edit_mail, "tx01@example.com");
		type(promotion, R.id.edit_pwd, "123456");
		type(promotion, R.id.edit_cpwd, "123456");
		// Next sends a mail code, shows the second step and starts the countdown in re_code_time.
		promotion.findViewById(R.id.next).performClick();
		waitFor(() -> promotion.findViewById(R.id.l_next).getVisibility() == View.VISIBLE);
		waitFor(() -> text(promotion, R.id.re_code_time).startsWith("(稍等"));
		// A wrong mail code is refused with a toast.
		type(promotion, R.id.edit_mailcode, "000000");
		promotion.findViewById(R.id.setup).performClick();
		waitFor(() -> "无效验证码".equals(ShadowToast.getTextOfLatestToast()));
		// The real code comes from the server's mailCodes store, keyed by the address typed.
		type(promotion, R.id.edit_mailcode, server.store.getJSONObject("mailCodes").getString("tx01@example.com"));
		promotion.findViewById(R.id.setup).performClick();
		waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		// Setup writes both the account name and the mail address into the server record.
		assertEquals("tuixiang01", user.getString("account"));
		assertEquals("tx01@example.com", user.getString("email"));
	}
}
