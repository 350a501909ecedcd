/*
 * Drives the account screens through the shared fixtures (screens, server, login, waitFor): it
 * types into rows, clicks, then waits for the tip each rule produces. Most tests first hit a rule
 * the screen checks on the phone, such as too few digits, not a phone number or a short password.
 * They then send a value the server refuses and check that the server store and the Dao user did
 * not change. expectTip is the common wait, and it dismisses each tip so the next check sees only
 * a newer one. Tests that call login(PHONE) begin signed in as that seeded account.
 */
package com.ixmezo.activity.account;

import static com.ixmezo.testing.Views.click;
import static com.ixmezo.testing.Views.confirm;
import static com.ixmezo.testing.Views.dismissTip;
import static com.ixmezo.testing.Views.tip;
import static com.ixmezo.testing.Views.type;
import static com.ixmezo.testing.Views.typeInRow;
import static com.ixmezo.activity.account.AccountFlowsTest.EMAIL;
import static com.ixmezo.activity.account.AccountFlowsTest.PHONE;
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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.Account;

/**
 * The rules the account flows rest on: what the screens refuse before asking the server, and how
 * they show the server's refusals (wrong password, wrong code, a name already taken).
 */
public class AccountRulesTest extends ShopTestBase {

	/**
	 * Used both to build the intents that open each screen and to turn string resource ids into
	 * the text that tip() is compared with.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Waits for the tip with this text, then lets it go (as it goes by itself after a while). */
	private void expectTip(String text) {
		// Polls for up to ten seconds; the failure message carries the tip actually on screen, so
		// a wrong refusal text shows up in the report.
		assertTrue("tip " + text + ", shown: " + tip(), screens.settleUntil(() -> text.equals(tip()), 10000));
		// Without dismissing, a later expectTip with the same text would pass at once on this old
		// tip instead of waiting for a new one.
		dismissTip();
	}

	/**
	 * Resource overload: the id is resolved in the app's resources, so the check follows whatever
	 * the string file holds.
	 */
	private void expectTip(int text) {
		expectTip(app.getString(text));
	}

	@Test
	public void loginChecksTheInputAndShowsTheServersRefusal() {
		// With both rows empty the login button must stay disabled; once both rows hold text it is
		// enabled, as the next asserts show.
		Activity login = screens.start(new Intent(app, SPYeahLoginViewController.class));
		// nothing typed: the button stays off
		assertFalse(login.findViewById(R.id.login).isEnabled());
		// "abc" is neither a phone nor an email, so the screen refuses the account locally even
		// though the password is acceptable.
		typeInRow(login, R.id.layout_account, "abc");
		typeInRow(login, R.id.layout_password, PASSWORD);
		assertTrue(login.findViewById(R.id.login).isEnabled());
		click(login, R.id.login);
		expectTip(R.string.error_login_account_is_invalide);

		typeInRow(login, R.id.layout_account, PHONE);
		// The phone now passes the account check, and a five-character password is refused on the
		// phone before any request.
		typeInRow(login, R.id.layout_password, "12345");
		click(login, R.id.login);
		expectTip(R.string.error_login_password_is_invalide);

		// This password passes the local checks, so it reaches the server; the server's own
		// refusal text is shown as sent, and the user stays signed out on the login screen.
		typeInRow(login, R.id.layout_password, "wrong99");
		click(login, R.id.login);
		expectTip("账号或密码错误");
		assertFalse(Dao.getInstance().getUser().isLogin());
		assertEquals(login, screens.top());
	}

	@Test
	public void registerByPhoneRefusesATakenPhoneABadPasswordAndAWrongCode() {
		Activity register = screens.start(new Intent(app, ActivityRegister.class));
		// Five digits fail the phone-number check before the server is asked.
		typeInRow(register, R.id.layout_account, "12345");
		click(register, R.id.next_step);
		expectTip(R.string.error_login_account_is_phone);
		// PHONE already belongs to a seeded account, so the server's check keeps the screen in
		// place and no SMS step opens.
		typeInRow(register, R.id.layout_account, PHONE);
		click(register, R.id.next_step);
		expectTip(R.string.tip_phone_registered);
		assertEquals(register, screens.top());

		// An unused number moves on to the by-phone screen, which reports that the SMS code was
		// sent.
		String phone = "13900139000";
		typeInRow(register, R.id.layout_account, phone);
		click(register, R.id.next_step);
		Activity byPhone = waitFor(ActivityRegisterByPhone.class);
		expectTip(R.string.tip_send_sms_succeed);
		// "000000" is not the code the server sent, but it is not tested yet: the letters-only
		// password is refused locally first.
		typeInRow(byPhone, R.id.layout_smscode, "000000");
		typeInRow(byPhone, R.id.layout_register_by_phone, "abcdefg");
		((RadioButton) byPhone.findViewById(R.id.femail)).setChecked(true);
		click(byPhone, R.id.next_step);
		expectTip(R.string.error_login_comfirme_password_is_not_valide);

		// A password mixing letters and digits passes, so now the server sees the wrong code and
		// refuses it without creating the account.
		typeInRow(byPhone, R.id.layout_register_by_phone, "abc1234");
		click(byPhone, R.id.next_step);
		expectTip("短信验证码错误");
		assertNull(server.store().accountByName(phone));
		assertFalse(Dao.getInstance().getUser().isLogin());
	}

	@Test
	public void registerByEmailRefusesAWrongPictureCodeAndShowsANewOne() {
		Activity byEmail = screens.start(new Intent(app, ActivityRegisterByEmail.class));
		// The picture code is read from the server store once the screen has fetched it, so the
		// test can type the right one in the first step.
		assertTrue(screens.settleUntil(() -> server.store().captchas().containsKey(""), 10000));
		String first = server.store().captchas().get("");
		// The email format is checked on the phone even when the picture code is right.
		typeInRow(byEmail, R.id.layout_account, "not-an-email");
		typeInRow(byEmail, R.id.layout_verify_code, first);
		typeInRow(byEmail, R.id.layout_accout_email, "abc1234");
		((RadioButton) byEmail.findViewById(R.id.mail)).setChecked(true);
		click(byEmail, R.id.register_email);
		expectTip(R.string.error_login_account_is_invalid);

		typeInRow(byEmail, R.id.layout_account, "someone@example.com");
		// The email is now valid, and one appended character makes the picture code wrong, so the
		// refusal comes from the server.
		typeInRow(byEmail, R.id.layout_verify_code, first + "x");
		click(byEmail, R.id.register_email);
		expectTip("图片验证码错误");
		assertNull(server.store().accountByName("someone@example.com"));
		// a new picture code is asked for, and the typed one is cleared
		assertTrue(screens.settleUntil(() -> server.store().requests().lastIndexOf("GET getCaptcha") > 0
				&& server.store().requests().indexOf("GET getCaptcha") != server.store().requests().lastIndexOf("GET getCaptcha"), 10000));
		// The row id wraps the layout; edit_center is the field inside it, and it must be empty
		// after the refusal.
		assertEquals("", ((TextView) byEmail.findViewById(R.id.layout_verify_code).findViewById(R.id.edit_center)).getText().toString());
	}

	@Test
	public void smsLoginRefusesABadPhoneAndAWrongCode() {
		Activity sms = screens.start(new Intent(app, ActivityShortcutRegisterByPhone.class));
		// Seven digits are refused locally, so no SMS request is made.
		typeInRow(sms, R.id.layout_verify, "1380013");
		click(sms, R.id.get_sms_code);
		expectTip(R.string.error_login_account_is_phone);

		typeInRow(sms, R.id.layout_verify, PHONE);
		click(sms, R.id.get_sms_code);
		codeSentTo(PHONE);
		typeInRow(sms, R.id.layout_verify_code, "000000");
		// The wrong code is refused by the server, and the user stays signed out.
		click(sms, R.id.shortcut_by_phone_verification_register);
		expectTip("短信验证码错误");
		assertFalse(Dao.getInstance().getUser().isLogin());
	}

	@Test
	public void findPasswordRefusesAnUnknownAccountAndAWrongCode() {
		Activity find = screens.start(new Intent(app, ActivityFindPassword.class));
		// A name that is neither phone nor email gets the same invalid-account tip as the login
		// screen.
		typeInRow(find, R.id.layout_account, "nobody");
		click(find, R.id.next_step);
		expectTip(R.string.error_login_account_is_invalide);

		// an email nobody registered: the server sends no code
		typeInRow(find, R.id.layout_account, "nobody@example.com");
		// A well-formed email moves on to the email success page, where the server's
		// unknown-account answer then shows; back returns to the find screen for the phone case.
		click(find, R.id.next_step);
		waitFor(ActivityFindPasswordByEmailSuccess.class);
		expectTip("该账号不存在");
		screens.back();

		typeInRow(find, R.id.layout_account, PHONE);
		click(find, R.id.next_step);
		// A known phone leads to the SMS verify screen instead.
		Activity verify = waitFor(ActivityVerifyAccount.class);
		expectTip(R.string.tip_send_sms_code_succeed);
		typeInRow(verify, R.id.layout_smscode, "000000");
		click(verify, R.id.next_step);
		// After a wrong code the code field is cleared, and the stored password is still the
		// seeded one.
		expectTip("验证码错误");
		assertEquals("", ((TextView) verify.findViewById(R.id.layout_smscode).findViewById(R.id.edit_center)).getText().toString());
		assertEquals(PASSWORD, server.store().accountByName(PHONE).password);
	}

	@Test
	public void anEmailOfAnotherAccountIsMergedWithThatAccountsPassword() {
		// login returns the signed-in account from the store; other is the separate seeded account
		// that owns EMAIL.
		Account account = login(PHONE);
		Account other = server.store().accountByName(EMAIL);
		// The extra opens the binding screen as the user center does.
		Activity bind = screens.start(new Intent(app, SPYeahBindingEmailViewActivityController.class)
				.putExtra(com.ixmezo.Constant.INTENT_FROM_USERCENTER, "1"));
		assertTrue(screens.settleUntil(() -> server.store().captchas().containsKey(""), 10000));
		typeInRow(bind, R.id.layout_account, EMAIL);
		// With the right picture code the request reaches the server, which finds EMAIL taken and
		// offers the merge screen.
		typeInRow(bind, R.id.layout_check_verify, server.store().captchas().get(""));
		click(bind, R.id.tv_check);

		click(waitFor(ActivityEmailMerge.class), R.id.tv_merger_account);
		Activity check = waitFor(ActivityEmailPasswordCheck.class);
		typeInRow(check, R.id.layout_password, "wrong99");
		click(check, R.id.login);
		// Sending the password asks for confirmation in a dialog that confirm() accepts.
		confirm();
		expectTip(R.string.hint_user_account_input_ex);
		// A wrong password of the other account leaves that account in the store.
		assertTrue(server.store().accounts().containsKey(other.id));

		typeInRow(check, R.id.layout_password, PASSWORD);
		click(check, R.id.login);
		confirm();
		waitFor(ActivityMergeSuccess.class);
		// With the right password the email moves onto the signed-in account and the other account
		// is removed.
		assertEquals(EMAIL, account.email);
		assertFalse(server.store().accounts().containsKey(other.id));
	}

	@Test
	public void passwordChangeNeedsTheCurrentOneAndTwoEqualNewOnes() {
		Account account = login(PHONE);
		Activity safe = screens.start(new Intent(app, ActivitySafeForUser.class));
		click(safe, R.id.layout_user_psw);
		Activity update = waitFor(ActivityUpdatePswForUser.class);
		// These are plain fields found by id, so type is used instead of typeInRow.
		type(update, R.id.update_psw, PASSWORD);
		type(update, R.id.password, "new1234");
		// The current password is right and the two new ones differ by one character, so only the
		// mismatch rule fires, before any request.
		type(update, R.id.password_comfirme, "new1235");
		click(update, R.id.next_step);
		expectTip(R.string.tip_password_not_same);

		// The new ones now match and the current one is wrong, so the server refuses and the
		// stored password is unchanged.
		type(update, R.id.update_psw, "wrong99");
		type(update, R.id.password_comfirme, "new1234");
		click(update, R.id.next_step);
		expectTip("当前密码错误");
		assertEquals(PASSWORD, account.password);

		type(update, R.id.update_psw, PASSWORD);
		click(update, R.id.next_step);
		// With everything right the screen closes itself, and the server holds the new password.
		assertTrue(screens.settleUntil(() -> update.isDestroyed(), 10000));
		assertEquals("new1234", account.password);
	}

	@Test
	public void anEmptyNicknameIsNotSent() {
		Account account = login(PHONE);
		Activity nick = screens.start(new Intent(app, ActivityNickName.class));
		// The row's right icon empties the name, so saving shows the hint instead of sending.
		click(nick.findViewById(R.id.layout_verify), R.id.ic_right);
		click(nick.findViewById(R.id.title), R.id.bt_title_right);
		expectTip(R.string.user_nick_name_hint);
		// A short settle gives a stray request time to be logged before checking that none was
		// made and the seeded nickname remains.
		screens.settle(200);
		assertFalse(server.store().requests().toString().contains("modifyUserInfo"));
		assertEquals("小尚", account.nickName);
	}
}
