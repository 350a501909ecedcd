/*
 * Robolectric end-to-end tests of the account screens. Each test starts a screen, fills its rows
 * and presses buttons with the Views helpers. It then checks the Account held by the server's
 * store, the logged-in user from Dao, and, for login and register, the event the StatsReceiver
 * got. SMS and mail codes come from codeSentTo and picture codes from captchaShown. login(...)
 * signs a known account in before the flows that need one.
 */
package com.ixmezo.activity.account;

import static com.ixmezo.testing.Views.click;
import static com.ixmezo.testing.Views.press;
import static com.ixmezo.testing.Views.shows;
import static com.ixmezo.testing.Views.tip;
import static com.ixmezo.testing.Views.type;
import static com.ixmezo.testing.Views.typeInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.Screens;
import com.ixmezo.testing.ShopTestBase;
import com.ixmezo.view.wheel.WheelView;
import com.tool.cfg.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import shopapi.Account;
import statsreceiver.StatsReceiver;

/**
 * The account flows, each from the screen where its user starts, against the shop API stand-in:
 * log in by password and by SMS code, register by phone and by email, find the password by phone
 * and by email, bind and change the email, change the phone, the nickname and the user data; the
 * third-party logins answer as when the user cancels (the Weibo share: SettingsTest).
 */
public class AccountFlowsTest extends ShopTestBase {
	/**
	 * The account behind PHONE has the mobile shown masked as 138****8000.
	 */
	static final String PHONE = PHONE_USER;
	static final String EMAIL = MAIL_USER;

	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startStatsReceiver() throws Exception {
		// This is the port ConvMobiSDKTest uses, so the SDK's login and register reports land
		// here.
		StatsReceiver.start(18641);
	}

	@Before
	public void noEventsYet() {
		// Only this test's events should be found by reported.
		StatsReceiver.clear();
	}

	String captchaShown() {
		// The server's captcha map is polled until the key this test reads is present, failing
		// after 10 seconds; the code the screen shows is then returned.
		assertTrue("no picture code shown", screens.settleUntil(() -> server.store().captchas().containsKey(""), 10000));
		return server.store().captchas().get("");
	}

	static boolean loggedIn(Screens screens) {
		return screens.settleUntil(() -> Dao.getInstance().getUser().isLogin(), 10000);
	}

	static boolean reported(String type, String uid) throws Exception {
		List<String> got = StatsReceiver.awaitReceived(1, 100);
		for (String payload : got) {
			JSONObject json = new JSONObject(payload);
			// optString keeps a payload without type or uid from throwing.
			if (type.equals(json.optString("type")) && uid.equals(json.optString("uid"))) {
				return true;
			}
		}
		return false;
	}

	void assertReported(final String type, final String uid) {
		// A parse or wait exception counts as not yet reported, so polling goes on until 10
		// seconds pass.
		assertTrue(type + " of " + uid + " reported", screens.settleUntil(() -> {
			try {
				return reported(type, uid);
			} catch (Exception e) {
				return false;
			}
		}, 10000));
	}

	// ---------------------------------------------------------------- flows

	@Test
	public void passwordLoginKeepsTheUserAndReportsTheLogin() {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		typeInRow(login, R.id.layout_account, PHONE);
		typeInRow(login, R.id.layout_password, PASSWORD);
		click(login, R.id.login);

		assertTrue(loggedIn(screens));
		Account account = server.store().accountByName(PHONE);
		assertEquals(account.id, Dao.getInstance().getUser().getUserid());
		assertEquals(PHONE, Dao.getInstance().getUser().getAccount());
		// the session is kept where the app reads it at its next start
		assertTrue(Config.getString(app, "sp_user_json", "").contains(account.id));
		// A null top means the login screen finished and no screen is left.
		assertTrue(screens.settleUntil(() -> screens.top() == null, 5000));
		assertReported("adlogin", account.id);
	}

	@Test
	public void smsCodeLogin() {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		click(login, R.id.phone_login);
		Activity sms = waitFor(ActivityShortcutRegisterByPhone.class);
		typeInRow(sms, R.id.layout_verify, PHONE);
		click(sms, R.id.get_sms_code);
		// codeSentTo gives the code the server sent to that number, so the real code is typed.
		typeInRow(sms, R.id.layout_verify_code, codeSentTo(PHONE));
		click(sms, R.id.shortcut_by_phone_verification_register);

		assertTrue(loggedIn(screens));
		assertEquals(server.store().accountByName(PHONE).id, Dao.getInstance().getUser().getUserid());
	}

	@Test
	public void registerByPhoneWithTheCodeTheServerSent() {
		String phone = "13900139000";
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		// The register entry is the right button inside the title bar.
		click(login.findViewById(R.id.title), R.id.bt_title_right);
		Activity register = waitFor(ActivityRegister.class);
		typeInRow(register, R.id.layout_account, phone);
		click(register, R.id.next_step);

		Activity byPhone = waitFor(ActivityRegisterByPhone.class);
		typeInRow(byPhone, R.id.layout_smscode, codeSentTo(phone));
		typeInRow(byPhone, R.id.layout_register_by_phone, "abc1234");
		((RadioButton) byPhone.findViewById(R.id.mail)).setChecked(true);
		click(byPhone, R.id.next_step);

		assertTrue(loggedIn(screens));
		Account account = server.store().accountByName(phone);
		assertNotNull(account);
		assertEquals("abc1234", account.password);
		assertEquals("1", account.gender);
		assertEquals(account.id, Dao.getInstance().getUser().getUserid());
		// the register page closes with the phone page
		assertTrue(screens.settleUntil(() -> screens.top() == null, 5000));
		assertReported("adreg", account.id);
	}

	@Test
	public void registerByEmail() {
		String email = "new.user@example.com";
		Activity register = screens.start(new Intent(app, ActivityRegister.class));
		click(register, R.id.email_register_here);
		Activity byEmail = waitFor(ActivityRegisterByEmail.class);
		String captcha = captchaShown();
		typeInRow(byEmail, R.id.layout_account, email);
		typeInRow(byEmail, R.id.layout_verify_code, captcha);
		typeInRow(byEmail, R.id.layout_accout_email, "abc1234");
		((RadioButton) byEmail.findViewById(R.id.femail)).setChecked(true);
		click(byEmail, R.id.register_email);

		assertTrue(loggedIn(screens));
		Account account = server.store().accountByName(email);
		assertEquals(email, account.email);
		assertEquals("0", account.gender);
		assertEquals(account.id, Dao.getInstance().getUser().getUserid());
	}

	@Test
	public void findPasswordByPhoneAndSetANewOne() {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		typeInRow(login, R.id.layout_account, PHONE);
		click(login, R.id.forget_password);
		Activity find = waitFor(ActivityFindPassword.class);
		// The account typed on the login page carries over, so next_step works without typing
		// again.
		click(find, R.id.next_step);

		Activity verify = waitFor(ActivityVerifyAccount.class);
		typeInRow(verify, R.id.layout_smscode, codeSentTo(PHONE));
		click(verify, R.id.next_step);
		Activity reset = waitFor(ActivityResetLoginPassword.class);
		typeInRow(reset, R.id.layout_account, "xyz7890");
		click(reset, R.id.next_step);

		// back on the login page with the phone filled in
		Activity back = waitFor(SPYeahLoginViewController.class);
		assertEquals("xyz7890", server.store().accountByName(PHONE).password);
		// edit_center inside the row is the field typeInRow fills.
		assertEquals(PHONE, ((TextView) back.findViewById(R.id.layout_account).findViewById(R.id.edit_center)).getText().toString());
	}

	@Test
	public void findPasswordByEmailAndSetANewOne() {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		typeInRow(login, R.id.layout_account, EMAIL);
		click(login, R.id.forget_password);
		click(waitFor(ActivityFindPassword.class), R.id.next_step);

		Activity check = waitFor(ActivityFindPasswordByEmailSuccess.class);
		typeInRow(check, R.id.layout_verify_code, codeSentTo(EMAIL));
		click(check, R.id.tv_check);
		Activity set = waitFor(ActivitySetUserPassword.class);
		typeInRow(set, R.id.layout_account, "new1234");
		click(set, R.id.next_step);

		Activity back = waitFor(SPYeahLoginViewController.class);
		assertEquals("new1234", server.store().accountByName(EMAIL).password);
		assertEquals(EMAIL, ((TextView) back.findViewById(R.id.layout_account).findViewById(R.id.edit_center)).getText().toString());
	}

	@Test
	public void interruptedCallPermissionPlacesNoCall() {
		Activity check = screens.start(new Intent(app, ActivityFindPasswordByEmailSuccess.class).putExtra("data", EMAIL));
		click(check, R.id.tv_call_custom);
		press(app.getString(R.string.str_call_phone));
		screens.settle(300);
		// the system interrupts the permission request and hands back empty arrays
		check.onRequestPermissionsResult(1, new String[0], new int[0]);
		assertTrue(screens.settleUntil(() -> app.getString(R.string.str_get_phone_permission).equals(tip()), 5000));
	}

	@Test
	public void bindEmail() {
		Account account = login(PHONE);
		Activity bind = screens.start(new Intent(app, SPYeahBindingEmailViewActivityController.class)
				.putExtra(Constant.INTENT_FROM_USERCENTER, "1"));
		String captcha = captchaShown();
		typeInRow(bind, R.id.layout_account, "bound@example.com");
		typeInRow(bind, R.id.layout_check_verify, captcha);
		click(bind, R.id.tv_check);

		Activity check = waitFor(ActivityUserEmailCheck.class);
		typeInRow(check, R.id.layout_verify_code, codeSentTo("bound@example.com"));
		click(check, R.id.tv_check);

		assertTrue(screens.settleUntil(() -> "bound@example.com".equals(Dao.getInstance().getUser().getEmail()), 10000));
		// The store's Account object is read directly, so the server-side change shows up here.
		assertEquals("bound@example.com", account.email);
		waitFor(ActivitySafeForUser.class);
	}

	@Test
	public void changeTheBoundEmail() {
		Account account = login(EMAIL);
		Activity modify = screens.start(new Intent(app, ActivityUserCenterModifyEmail.class));
		String captcha = captchaShown();
		typeInRow(modify, R.id.layout_account, "changed@example.com");
		typeInRow(modify, R.id.layout_check_verify, captcha);
		click(modify, R.id.tv_check);

		Activity check = waitFor(ActivityUserCenterEmailCheck.class);
		typeInRow(check, R.id.layout_verify_code, codeSentTo("changed@example.com"));
		click(check, R.id.tv_check);

		assertTrue(screens.settleUntil(() -> "changed@example.com".equals(Dao.getInstance().getUser().getEmail()), 10000));
		assertEquals("changed@example.com", account.email);
	}

	@Test
	public void validateAndChangeThePhone() {
		Account account = login(PHONE);
		Activity data = screens.start(new Intent(app, ActivityUserData.class));
		click(data, R.id.account_safety_dec);
		click(waitFor(ActivitySafeForUser.class), R.id.layout_user_bind_phone);
		Activity now = waitFor(ActivityUserPhoneNow.class);
		// Only the first three and last four digits are shown.
		assertEquals("138****8000", ((TextView) now.findViewById(R.id.tv_phone_id)).getText().toString());
		click(now, R.id.change_phone_id);

		Activity validate = waitFor(ActivityUserValidatePhone.class);
		type(validate, R.id.tv_phone, PHONE);
		click(validate, R.id.get_sms_code);
		type(validate, R.id.et_sms_code, codeSentTo(PHONE));
		click(validate, R.id.next_step);

		Activity change = waitFor(ActivityUserChangePhone.class);
		type(change, R.id.tv_phone_new, "13700137000");
		click(change, R.id.get_sms_code);
		type(change, R.id.et_sms_code, codeSentTo("13700137000"));
		click(change, R.id.next_step);

		assertTrue(screens.settleUntil(() -> "13700137000".equals(Dao.getInstance().getUser().getMobile()), 10000));
		assertEquals("13700137000", account.mobile);
	}

	@Test
	public void changeTheNickname() {
		Account account = login(PHONE);
		Activity data = screens.start(new Intent(app, ActivityUserData.class));
		click(data, R.id.nick_name);
		Activity nick = waitFor(ActivityNickName.class);
		typeInRow(nick, R.id.layout_verify, "新昵称");
		click(nick.findViewById(R.id.title), R.id.bt_title_right);

		waitFor(ActivityUserData.class);
		assertEquals("新昵称", account.nickName);
		assertEquals("新昵称", ((TextView) screens.top().findViewById(R.id.nick_name_dec)).getText().toString());
	}

	@Test
	public void changeSexBirthdayAndSize() {
		Account account = login(PHONE);
		Activity data = screens.start(new Intent(app, ActivityUserData.class));
		// sex: the wheel turned to 保密 and confirmed
		click(data, R.id.sex);
		android.app.Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.wv_firstwheelview)).setCurrentItem(2);
		assertTrue(wheel.findViewById(R.id.btn_sure).performClick());
		assertTrue(screens.settleUntil(() -> "2".equals(account.gender), 10000));
		assertEquals(app.getString(R.string.sex_secrecy), ((TextView) data.findViewById(R.id.sex_dec)).getText().toString());

		// birthday: the year wheel turned 30 years back and confirmed
		final String before = account.birthday;
		click(data, R.id.birthday);
		android.app.Dialog date = ShadowDialog.getLatestDialog();
		((WheelView) date.findViewById(R.id.wv_firstwheelview)).setCurrentItem(69);
		assertTrue(date.findViewById(R.id.btn_sure).performClick());
		assertTrue(screens.settleUntil(() -> !before.equals(account.birthday), 10000));
		// Gender is still "2", so saving the birthday does not reset the sex.
		assertEquals("2", account.gender);

		// size: the first size row
		assertTrue(screens.settleUntil(() -> ((android.view.ViewGroup) data.findViewById(R.id.my_size_info_group)).getChildCount() > 0, 10000));
		android.view.View row = ((android.view.ViewGroup) data.findViewById(R.id.my_size_info_group)).getChildAt(0);
		assertTrue(row.performClick());
		Activity size = waitFor(ActivityUserSizeInfo.class);
		type(size, R.id.sizevalue, "175");
		click(size, R.id.next_step);
		waitFor(ActivityUserData.class);
		// The first size row is stored under key "1".
		assertEquals("175", account.sizes.get("1"));
		assertEquals("175", ((TextView) row.findViewById(R.id.item_value)).getText().toString());
	}

	@Test
	public void bindAPhoneToAnAccountWithoutOne() {
		Account account = login(EMAIL);
		Activity safe = screens.start(new Intent(app, SPRNActivitySafeForUserController.class));
		// This hint is what the screen shows for an account with no bound phone.
		assertEquals(app.getString(R.string.hint_user_bind_phone_3), ((TextView) safe.findViewById(R.id.bind_phone)).getText().toString());
		click(safe, R.id.layout_user_bind_phone);
		Activity bind = waitFor(ActivityBindPhoneForUser.class);
		type(bind, R.id.tv_phone_new, "13600136000");
		click(bind, R.id.get_sms_code);
		type(bind, R.id.et_sms_code, codeSentTo("13600136000"));
		click(bind, R.id.next_step);

		// bindPhone becomes "1" once the phone is bound.
		assertTrue(screens.settleUntil(() -> "1".equals(Dao.getInstance().getUser().getBindPhone()), 10000));
		assertEquals("13600136000", account.mobile);
		assertEquals("13600136000", Dao.getInstance().getUser().getMobile());
	}

	@Test
	public void thirdPartyLoginEndsInTheServicesCancel() {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		click(login, R.id.login_weibo);
		click(login, R.id.login_qq);
		screens.settle(500);
		click(login, R.id.tvWeixin);
		// WeChat ends in the install tip, the user stays logged out, and the login screen stays on
		// top.
		assertTrue(screens.settleUntil(() -> app.getString(R.string.intall_wx_app).equals(tip()), 5000));
		assertTrue(!Dao.getInstance().getUser().isLogin());
		assertEquals(login, screens.top());
		// No third-party login request ever reaches the server.
		assertFalse(server.store().requests().toString().contains("thirdlogin"));
	}

	@Test
	public void eachAccountScreenShowsItsOwnTitleAndNoSkipItDoesNotHandle() {
		login(EMAIL);
		// Each row pairs a screen class with its expected title, and every screen gets the same
		// "data" extra.
		Object[][] titles = { { ActivityCheckSmsLogin.class, "验证码登录" }, { ActivityFindPasswordByEmailSuccess.class, "找回密码" },
				{ ActivityUserEmailCheck.class, "绑定邮箱" }, { ActivityUserCenterModifyEmail.class, "绑定邮箱" },
				{ ActivityMergeSuccess.class, "合并账号" } };
		for (Object[] t : titles) {
			Activity screen = screens.start(new Intent(app, (Class<?>) t[0]).putExtra("data", EMAIL));
			assertEquals(t[1], ((TextView) screen.findViewById(R.id.title_name)).getText().toString());
			// shows looks for the skip text anywhere on the screen.
			assertFalse(t[1] + " shows 跳过", shows(screen, app.getString(R.string.str_skip)));
		}
	}
}
