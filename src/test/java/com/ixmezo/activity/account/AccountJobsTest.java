package com.ixmezo.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.ShopTestBase;
import com.ixmezo.view.wheel.WheelView;
import com.tool.cfg.Config;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import shopapi.Account;
import statsreceiver.StatsReceiver;

/**
 * The account jobs, each from the screen where its user starts, against the shop API stand-in:
 * log in by password and by SMS code, register by phone and by email, find the password by phone
 * and by email, bind and change the email, change the phone, the nickname and the user data.
 */
public class AccountJobsTest extends ShopTestBase {
	static final String PHONE = "13800138000";
	static final String EMAIL = "shopper@example.com";
	static final String PASSWORD = "abc123";

	private Application app;

	@BeforeClass
	public static void startStatsReceiver() throws Exception {
		StatsReceiver.start(18641);
	}

	/** The user and the tip live as long as the process: the next tests start logged out. */
	@After
	public void logOut() {
		Dao.getInstance().logout(app);
		com.tool.util.WindowUtils.INSTANCE.hidePopupWindow();
	}

	@Before
	public void appStartedLoggedOut() {
		app = RuntimeEnvironment.getApplication();
		server.store().reset();
		StatsReceiver.clear();
		Dao.getInstance().logout(app);
		com.tool.util.WindowUtils.INSTANCE.hidePopupWindow();
	}

	// ---------------------------------------------------------------- what the user does

	/** Types into the text field of an input row (a layout holding edit_center). */
	static void type(Activity a, int row, String text) {
		((EditText) a.findViewById(row).findViewById(R.id.edit_center)).setText(text);
	}

	static void typeInto(Activity a, int field, String text) {
		((EditText) a.findViewById(field)).setText(text);
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	Activity waitFor(Class<? extends Activity> cls) {
		assertTrue("waiting for " + cls.getSimpleName() + ", top is " + screens.top(),
				screens.settleUntil(() -> screens.top() != null && screens.top().getClass() == cls, 10000));
		return screens.top();
	}

	String codeSentTo(String to) {
		assertTrue("no code sent to " + to,
				screens.settleUntil(() -> server.store().smsCodes().containsKey(to), 10000));
		// the server's answer reaches the screen a moment after the server sent the code
		screens.settle(500);
		return server.store().smsCodes().get(to);
	}

	String captchaShown() {
		assertTrue("no picture code shown", screens.settleUntil(() -> server.store().captchas().containsKey(""), 10000));
		return server.store().captchas().get("");
	}

	boolean loggedIn() {
		return screens.settleUntil(() -> Dao.getInstance().getUser().isLogin(), 10000);
	}

	/** Logs in through the login screen, as the user does before the account pages. */
	Account logIn(String account) {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		type(login, R.id.layout_account, account);
		type(login, R.id.layout_password, PASSWORD);
		click(login, R.id.login);
		assertTrue(loggedIn());
		screens.settle(100);
		return server.store().accountByName(account);
	}

	static boolean reported(String type, String uid) throws Exception {
		List<String> got = StatsReceiver.awaitReceived(1, 100);
		for (String payload : got) {
			JSONObject json = new JSONObject(payload);
			if (type.equals(json.optString("type")) && uid.equals(json.optString("uid"))) {
				return true;
			}
		}
		return false;
	}

	void assertReported(final String type, final String uid) {
		assertTrue(type + " of " + uid + " reported", screens.settleUntil(() -> {
			try {
				return reported(type, uid);
			} catch (Exception e) {
				return false;
			}
		}, 10000));
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void passwordLoginKeepsTheUserAndReportsTheLogin() {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		type(login, R.id.layout_account, PHONE);
		type(login, R.id.layout_password, PASSWORD);
		click(login, R.id.login);

		assertTrue(loggedIn());
		Account account = server.store().accountByName(PHONE);
		assertEquals(account.id, Dao.getInstance().getUser().getUserid());
		assertEquals(PHONE, Dao.getInstance().getUser().getAccount());
		// the session is kept where the app reads it at its next start
		assertTrue(Config.getString(app, "sp_user_json", "").contains(account.id));
		assertTrue(screens.settleUntil(() -> screens.top() == null, 5000));
		assertReported("adlogin", account.id);
	}

	@Test
	public void smsCodeLogin() {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		click(login, R.id.phone_login);
		Activity sms = waitFor(ActivityShortcutRegisterByPhone.class);
		type(sms, R.id.layout_verify, PHONE);
		click(sms, R.id.get_sms_code);
		type(sms, R.id.layout_verify_code, codeSentTo(PHONE));
		click(sms, R.id.shortcut_by_phone_verification_register);

		assertTrue(loggedIn());
		assertEquals(server.store().accountByName(PHONE).id, Dao.getInstance().getUser().getUserid());
	}

	@Test
	public void registerByPhoneWithTheCodeTheServerSent() {
		String phone = "13900139000";
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		click(login.findViewById(R.id.title), R.id.bt_title_right);
		Activity register = waitFor(ActivityRegister.class);
		type(register, R.id.layout_account, phone);
		click(register, R.id.next_step);

		Activity byPhone = waitFor(ActivityRegisterByPhone.class);
		type(byPhone, R.id.layout_smscode, codeSentTo(phone));
		type(byPhone, R.id.layout_register_by_phone, "abc1234");
		((RadioButton) byPhone.findViewById(R.id.mail)).setChecked(true);
		click(byPhone, R.id.next_step);

		assertTrue(loggedIn());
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
		type(byEmail, R.id.layout_account, email);
		type(byEmail, R.id.layout_verify_code, captcha);
		type(byEmail, R.id.layout_accout_email, "abc1234");
		((RadioButton) byEmail.findViewById(R.id.femail)).setChecked(true);
		click(byEmail, R.id.register_email);

		assertTrue(loggedIn());
		Account account = server.store().accountByName(email);
		assertEquals(email, account.email);
		assertEquals("0", account.gender);
		assertEquals(account.id, Dao.getInstance().getUser().getUserid());
	}

	@Test
	public void findPasswordByPhoneAndSetANewOne() {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		type(login, R.id.layout_account, PHONE);
		click(login, R.id.forget_password);
		Activity find = waitFor(ActivityFindPassword.class);
		click(find, R.id.next_step);

		Activity verify = waitFor(ActivityVerifyAccount.class);
		type(verify, R.id.layout_smscode, codeSentTo(PHONE));
		click(verify, R.id.next_step);
		Activity reset = waitFor(ActivityResetLoginPassword.class);
		type(reset, R.id.layout_account, "xyz7890");
		click(reset, R.id.next_step);

		// back on the login page with the phone filled in
		Activity back = waitFor(SPYeahLoginViewController.class);
		assertEquals("xyz7890", server.store().accountByName(PHONE).password);
		assertEquals(PHONE, ((TextView) back.findViewById(R.id.layout_account).findViewById(R.id.edit_center)).getText().toString());
	}

	@Test
	public void findPasswordByEmailAndSetANewOne() {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		type(login, R.id.layout_account, EMAIL);
		click(login, R.id.forget_password);
		click(waitFor(ActivityFindPassword.class), R.id.next_step);

		Activity check = waitFor(ActivityFindPasswordByEmailSuccess.class);
		type(check, R.id.layout_verify_code, codeSentTo(EMAIL));
		click(check, R.id.tv_check);
		Activity set = waitFor(ActivitySetUserPassword.class);
		type(set, R.id.layout_account, "new1234");
		click(set, R.id.next_step);

		Activity back = waitFor(SPYeahLoginViewController.class);
		assertEquals("new1234", server.store().accountByName(EMAIL).password);
		assertEquals(EMAIL, ((TextView) back.findViewById(R.id.layout_account).findViewById(R.id.edit_center)).getText().toString());
	}

	@Test
	public void bindEmail() {
		Account account = logIn(PHONE);
		Activity bind = screens.start(new Intent(app, SPYeahBindingEmailViewActivityController.class)
				.putExtra(Constant.INTENT_FROM_USERCENTER, "1"));
		String captcha = captchaShown();
		type(bind, R.id.layout_account, "bound@example.com");
		type(bind, R.id.layout_check_verify, captcha);
		click(bind, R.id.tv_check);

		Activity check = waitFor(ActivityUserEmailCheck.class);
		type(check, R.id.layout_verify_code, codeSentTo("bound@example.com"));
		click(check, R.id.tv_check);

		assertTrue(screens.settleUntil(() -> "bound@example.com".equals(Dao.getInstance().getUser().getEmail()), 10000));
		assertEquals("bound@example.com", account.email);
		waitFor(ActivitySafeForUser.class);
	}

	@Test
	public void changeTheBoundEmail() {
		Account account = logIn(EMAIL);
		Activity modify = screens.start(new Intent(app, ActivityUserCenterModifyEmail.class));
		String captcha = captchaShown();
		type(modify, R.id.layout_account, "changed@example.com");
		type(modify, R.id.layout_check_verify, captcha);
		click(modify, R.id.tv_check);

		Activity check = waitFor(ActivityUserCenterEmailCheck.class);
		type(check, R.id.layout_verify_code, codeSentTo("changed@example.com"));
		click(check, R.id.tv_check);

		assertTrue(screens.settleUntil(() -> "changed@example.com".equals(Dao.getInstance().getUser().getEmail()), 10000));
		assertEquals("changed@example.com", account.email);
	}

	@Test
	public void validateAndChangeThePhone() {
		Account account = logIn(PHONE);
		Activity data = screens.start(new Intent(app, ActivityUserData.class));
		click(data, R.id.account_safety_dec);
		click(waitFor(ActivitySafeForUser.class), R.id.layout_user_bind_phone);
		Activity now = waitFor(ActivityUserPhoneNow.class);
		assertEquals("138****8000", ((TextView) now.findViewById(R.id.tv_phone_id)).getText().toString());
		click(now, R.id.change_phone_id);

		Activity validate = waitFor(ActivityUserValidatePhone.class);
		typeInto(validate, R.id.tv_phone, PHONE);
		click(validate, R.id.get_sms_code);
		typeInto(validate, R.id.et_sms_code, codeSentTo(PHONE));
		click(validate, R.id.next_step);

		Activity change = waitFor(ActivityUserChangePhone.class);
		typeInto(change, R.id.tv_phone_new, "13700137000");
		click(change, R.id.get_sms_code);
		typeInto(change, R.id.et_sms_code, codeSentTo("13700137000"));
		click(change, R.id.next_step);

		assertTrue(screens.settleUntil(() -> "13700137000".equals(Dao.getInstance().getUser().getMobile()), 10000));
		assertEquals("13700137000", account.mobile);
	}

	@Test
	public void changeTheNickname() {
		Account account = logIn(PHONE);
		Activity data = screens.start(new Intent(app, ActivityUserData.class));
		click(data, R.id.nick_name);
		Activity nick = waitFor(ActivityNickName.class);
		type(nick, R.id.layout_verify, "新昵称");
		click(nick.findViewById(R.id.title), R.id.bt_title_right);

		waitFor(ActivityUserData.class);
		assertEquals("新昵称", account.nickName);
		assertEquals("新昵称", ((TextView) screens.top().findViewById(R.id.nick_name_dec)).getText().toString());
	}

	@Test
	public void changeSexAndSize() {
		Account account = logIn(PHONE);
		Activity data = screens.start(new Intent(app, ActivityUserData.class));
		// sex: the wheel turned to 保密 and confirmed
		click(data, R.id.sex);
		android.app.Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.wv_firstwheelview)).setCurrentItem(2);
		assertTrue(wheel.findViewById(R.id.btn_sure).performClick());
		boolean sent = screens.settleUntil(() -> "2".equals(account.gender), 10000);
		System.out.println("REQ " + server.store().requests() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(sent);
		assertEquals(app.getString(R.string.sex_secrecy), ((TextView) data.findViewById(R.id.sex_dec)).getText().toString());

		// size: the first size row
		assertTrue(screens.settleUntil(() -> ((android.view.ViewGroup) data.findViewById(R.id.my_size_info_group)).getChildCount() > 0, 10000));
		android.view.View row = ((android.view.ViewGroup) data.findViewById(R.id.my_size_info_group)).getChildAt(0);
		assertTrue(row.performClick());
		Activity size = waitFor(ActivityUserSizeInfo.class);
		typeInto(size, R.id.sizevalue, "175");
		click(size, R.id.next_step);
		waitFor(ActivityUserData.class);
		assertEquals("175", account.sizes.get("1"));
		assertEquals("175", ((TextView) row.findViewById(R.id.item_value)).getText().toString());
	}

	static void click(android.view.View parent, int id) {
		assertTrue(parent.findViewById(id).performClick());
	}

	static boolean isLoggedOut() {
		return !Dao.getInstance().getUser().isLogin();
	}

	@Test
	public void bindAPhoneToAnAccountWithoutOne() {
		Account account = logIn(EMAIL);
		Activity safe = screens.start(new Intent(app, SPRNActivitySafeForUserController.class));
		assertEquals(app.getString(R.string.hint_user_bind_phone_3), ((TextView) safe.findViewById(R.id.bind_phone)).getText().toString());
		click(safe, R.id.layout_user_bind_phone);
		Activity bind = waitFor(ActivityBindPhoneForUser.class);
		typeInto(bind, R.id.tv_phone_new, "13600136000");
		click(bind, R.id.get_sms_code);
		typeInto(bind, R.id.et_sms_code, codeSentTo("13600136000"));
		click(bind, R.id.next_step);

		assertTrue(screens.settleUntil(() -> "1".equals(Dao.getInstance().getUser().getBindPhone()), 10000));
		assertEquals("13600136000", account.mobile);
		assertEquals("13600136000", Dao.getInstance().getUser().getMobile());
	}

	@Test
	public void thirdPartyLoginAndShareEndInTheServicesCancel() {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		click(login, R.id.login_weibo);
		click(login, R.id.login_qq);
		screens.settle(500);
		click(login, R.id.tvWeixin);
		assertTrue(screens.settleUntil(() -> app.getString(R.string.intall_wx_app).equals(tip()), 5000));
		assertTrue(isLoggedOut());
		assertEquals(login, screens.top());
		assertFalse(server.store().requests().toString().contains("thirdlogin"));

		// share to Weibo: the authorization page opens; the user leaves it and the share page closes
		Activity share = screens.start(new Intent(app, com.ixmezo.activity.server.ActivityShare.class));
		waitFor(com.lib.social.weibo.ActivityAuth.class);
		screens.back();
		assertTrue(screens.settleUntil(() -> share.isFinishing() || share.isDestroyed(), 5000));
		assertFalse(com.ixmezo.weibo.WeiboAccessToken.readAccessToken(app).isSessionValid());
	}

	/** Presses the right-hand button of the confirm dialog on show. */
	static void confirmDialog() {
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick());
	}

	/** The text of the tip on show (UIUtils.displayToast), or null. */
	static String tip() {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing() || d.findViewById(R.id.info) == null) {
			return null;
		}
		return ((TextView) d.findViewById(R.id.info)).getText().toString();
	}
}
