package com.ixmezo.activity.account;

import static com.ixmezo.activity.account.AccountJobsTest.EMAIL;
import static com.ixmezo.activity.account.AccountJobsTest.PASSWORD;
import static com.ixmezo.activity.account.AccountJobsTest.PHONE;
import static com.ixmezo.activity.account.AccountJobsTest.click;
import static com.ixmezo.activity.account.AccountJobsTest.tip;
import static com.ixmezo.activity.account.AccountJobsTest.type;
import static com.ixmezo.activity.account.AccountJobsTest.typeInto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.ShopTestBase;
import com.tool.util.WindowUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.Account;

/**
 * The rules the account jobs rest on: what the screens refuse before asking the server, and how
 * they show the server's refusals (wrong password, wrong code, a name already taken).
 */
public class AccountRulesTest extends ShopTestBase {

	private Application app;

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
		Dao.getInstance().logout(app);
		WindowUtils.INSTANCE.hidePopupWindow();
	}

	/** Waits for the tip with this text, then lets it go (as it goes by itself after a while). */
	private void expectTip(String text) {
		assertTrue("tip " + text + ", shown: " + tip(), screens.settleUntil(() -> text.equals(tip()), 10000));
		WindowUtils.INSTANCE.hidePopupWindow();
	}

	private void expectTip(int text) {
		expectTip(app.getString(text));
	}

	private Activity waitFor(Class<? extends Activity> cls) {
		assertTrue("waiting for " + cls.getSimpleName() + ", top is " + screens.top(),
				screens.settleUntil(() -> screens.top() != null && screens.top().getClass() == cls, 10000));
		return screens.top();
	}

	private String codeSentTo(String to) {
		assertTrue(screens.settleUntil(() -> server.store().smsCodes().containsKey(to), 10000));
		screens.settle(500);
		return server.store().smsCodes().get(to);
	}

	private Account logIn(String account) {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		type(login, R.id.layout_account, account);
		type(login, R.id.layout_password, PASSWORD);
		click(login, R.id.login);
		assertTrue(screens.settleUntil(() -> Dao.getInstance().getUser().isLogin(), 10000));
		return server.store().accountByName(account);
	}

	@Test
	public void loginChecksTheInputAndShowsTheServersRefusal() {
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		// nothing typed: the button stays off
		assertFalse(login.findViewById(R.id.login).isEnabled());
		type(login, R.id.layout_account, "abc");
		type(login, R.id.layout_password, PASSWORD);
		assertTrue(login.findViewById(R.id.login).isEnabled());
		click(login, R.id.login);
		expectTip(R.string.error_login_account_is_invalide);

		type(login, R.id.layout_account, PHONE);
		type(login, R.id.layout_password, "12345");
		click(login, R.id.login);
		expectTip(R.string.error_login_password_is_invalide);

		type(login, R.id.layout_password, "wrong99");
		click(login, R.id.login);
		expectTip("账号或密码错误");
		assertFalse(Dao.getInstance().getUser().isLogin());
		assertEquals(login, screens.top());
	}

	@Test
	public void registerByPhoneRefusesATakenPhoneABadPasswordAndAWrongCode() {
		Activity register = screens.start(new Intent(app, ActivityRegister.class));
		type(register, R.id.layout_account, "12345");
		click(register, R.id.next_step);
		expectTip(R.string.error_login_account_is_phone);
		type(register, R.id.layout_account, PHONE);
		click(register, R.id.next_step);
		expectTip(R.string.tip_phone_registered);
		assertEquals(register, screens.top());

		String phone = "13900139000";
		type(register, R.id.layout_account, phone);
		click(register, R.id.next_step);
		Activity byPhone = waitFor(ActivityRegisterByPhone.class);
		expectTip(R.string.tip_send_sms_succeed);
		type(byPhone, R.id.layout_smscode, "000000");
		type(byPhone, R.id.layout_register_by_phone, "abcdefg");
		((RadioButton) byPhone.findViewById(R.id.femail)).setChecked(true);
		click(byPhone, R.id.next_step);
		expectTip(R.string.error_login_comfirme_password_is_not_valide);

		type(byPhone, R.id.layout_register_by_phone, "abc1234");
		click(byPhone, R.id.next_step);
		expectTip("短信验证码错误");
		assertNull(server.store().accountByName(phone));
		assertFalse(Dao.getInstance().getUser().isLogin());
	}

	@Test
	public void registerByEmailRefusesAWrongPictureCodeAndShowsANewOne() {
		Activity byEmail = screens.start(new Intent(app, ActivityRegisterByEmail.class));
		assertTrue(screens.settleUntil(() -> server.store().captchas().containsKey(""), 10000));
		String first = server.store().captchas().get("");
		type(byEmail, R.id.layout_account, "not-an-email");
		type(byEmail, R.id.layout_verify_code, first);
		type(byEmail, R.id.layout_accout_email, "abc1234");
		((RadioButton) byEmail.findViewById(R.id.mail)).setChecked(true);
		click(byEmail, R.id.register_email);
		expectTip(R.string.error_login_account_is_invalid);

		type(byEmail, R.id.layout_account, "someone@example.com");
		type(byEmail, R.id.layout_verify_code, first + "x");
		click(byEmail, R.id.register_email);
		expectTip("图片验证码错误");
		assertNull(server.store().accountByName("someone@example.com"));
		// a new picture code is asked for, and the typed one is cleared
		assertTrue(screens.settleUntil(() -> server.store().requests().lastIndexOf("GET getCaptcha") > 0
				&& server.store().requests().indexOf("GET getCaptcha") != server.store().requests().lastIndexOf("GET getCaptcha"), 10000));
		assertEquals("", ((TextView) byEmail.findViewById(R.id.layout_verify_code).findViewById(R.id.edit_center)).getText().toString());
	}

	@Test
	public void smsLoginRefusesABadPhoneAndAWrongCode() {
		Activity sms = screens.start(new Intent(app, ActivityShortcutRegisterByPhone.class));
		type(sms, R.id.layout_verify, "1380013");
		click(sms, R.id.get_sms_code);
		expectTip(R.string.error_login_account_is_phone);

		type(sms, R.id.layout_verify, PHONE);
		click(sms, R.id.get_sms_code);
		codeSentTo(PHONE);
		type(sms, R.id.layout_verify_code, "000000");
		click(sms, R.id.shortcut_by_phone_verification_register);
		expectTip("短信验证码错误");
		assertFalse(Dao.getInstance().getUser().isLogin());
	}

	@Test
	public void findPasswordRefusesAnUnknownAccountAndAWrongCode() {
		Activity find = screens.start(new Intent(app, ActivityFindPassword.class));
		type(find, R.id.layout_account, "nobody");
		click(find, R.id.next_step);
		expectTip(R.string.error_login_account_is_invalide);

		// an email nobody registered: the server sends no code
		type(find, R.id.layout_account, "nobody@example.com");
		click(find, R.id.next_step);
		waitFor(ActivityFindPasswordByEmailSuccess.class);
		expectTip("该账号不存在");
		screens.back();

		type(find, R.id.layout_account, PHONE);
		click(find, R.id.next_step);
		Activity verify = waitFor(ActivityVerifyAccount.class);
		expectTip(R.string.tip_send_sms_code_succeed);
		type(verify, R.id.layout_smscode, "000000");
		click(verify, R.id.next_step);
		expectTip("验证码错误");
		assertEquals("", ((TextView) verify.findViewById(R.id.layout_smscode).findViewById(R.id.edit_center)).getText().toString());
		assertEquals(PASSWORD, server.store().accountByName(PHONE).password);
	}

	@Test
	public void anEmailOfAnotherAccountIsMergedWithThatAccountsPassword() {
		Account account = logIn(PHONE);
		Account other = server.store().accountByName(EMAIL);
		Activity bind = screens.start(new Intent(app, SPYeahBindingEmailViewActivityController.class)
				.putExtra(com.ixmezo.Constant.INTENT_FROM_USERCENTER, "1"));
		assertTrue(screens.settleUntil(() -> server.store().captchas().containsKey(""), 10000));
		type(bind, R.id.layout_account, EMAIL);
		type(bind, R.id.layout_check_verify, server.store().captchas().get(""));
		click(bind, R.id.tv_check);

		click(waitFor(ActivityEmailMerge.class), R.id.tv_merger_account);
		Activity check = waitFor(ActivityEmailPasswordCheck.class);
		type(check, R.id.layout_password, "wrong99");
		click(check, R.id.login);
		AccountJobsTest.confirmDialog();
		expectTip(R.string.hint_user_account_input_ex);
		assertTrue(server.store().accounts().containsKey(other.id));

		type(check, R.id.layout_password, PASSWORD);
		click(check, R.id.login);
		AccountJobsTest.confirmDialog();
		waitFor(ActivityMergeSuccess.class);
		assertEquals(EMAIL, account.email);
		assertFalse(server.store().accounts().containsKey(other.id));
	}

	@Test
	public void passwordChangeNeedsTheCurrentOneAndTwoEqualNewOnes() {
		Account account = logIn(PHONE);
		Activity safe = screens.start(new Intent(app, ActivitySafeForUser.class));
		click(safe, R.id.layout_user_psw);
		Activity update = waitFor(ActivityUpdatePswForUser.class);
		typeInto(update, R.id.update_psw, PASSWORD);
		typeInto(update, R.id.password, "new1234");
		typeInto(update, R.id.password_comfirme, "new1235");
		click(update, R.id.next_step);
		expectTip(R.string.tip_password_not_same);

		typeInto(update, R.id.update_psw, "wrong99");
		typeInto(update, R.id.password_comfirme, "new1234");
		click(update, R.id.next_step);
		expectTip("当前密码错误");
		assertEquals(PASSWORD, account.password);

		typeInto(update, R.id.update_psw, PASSWORD);
		click(update, R.id.next_step);
		assertTrue(screens.settleUntil(() -> update.isDestroyed(), 10000));
		assertEquals("new1234", account.password);
	}

	@Test
	public void anEmptyNicknameIsNotSent() {
		Account account = logIn(PHONE);
		Activity nick = screens.start(new Intent(app, ActivityNickName.class));
		click(nick.findViewById(R.id.layout_verify), R.id.ic_right);
		click(nick.findViewById(R.id.title), R.id.bt_title_right);
		expectTip(R.string.user_nick_name_hint);
		screens.settle(200);
		assertFalse(server.store().requests().toString().contains("modifyUserInfo"));
		assertEquals("小尚", account.nickName);
	}
}
