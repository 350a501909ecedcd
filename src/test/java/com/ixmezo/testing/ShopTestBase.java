package com.ixmezo.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.WindowManagerGlobal;

import com.ixmezo.AppShangpin;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopapi.Account;
import shopapi.ShopApiServer;

/**
 * Base of the app's Robolectric tests: the shop API stand-in runs before each test, {@link #screens}
 * starts activities the way Android does, {@link #server} is the stand-in (its data seeded anew for each test), and Idle lets the main looper and requests finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
	/** The seeded account with a phone, a pay password (123456), a gift card balance of 500, an address, two coupons and orders. */
	protected static final String PHONE_USER = "13800138000";
	/** The seeded account without phone, pay password, address or orders. */
	protected static final String MAIL_USER = "shopper@example.com";
	/** The login password of the seeded accounts. */
	protected static final String PASSWORD = "abc123";

	/** The activity stack of this test. */
	protected final Screens screens = new Screens();
	/** The shop API stand-in the app talks to. */
	protected ShopApiServer server;

	@Before
	public void startShopApi() {
		server = ShopApi.start();
		server.store().reset();
	}

	/**
	 * The tip popups, the progress dialog and the logged-in user are kept in statics that outlive a test: each
	 * test leaves them closed and logged out for the next one. The test's windows are taken off the screen (the
	 * activities stay, for answers that come late), so that an image that loads late lays out no window while the
	 * next test runs, moving that test's clock on frame by frame.
	 */
	@After
	public void closeSharedStateOfTheApp() {
		com.ixmezo.utils.WindowUtils.INSTANCE.hidePopupWindow();
		com.tool.util.WindowUtils.INSTANCE.hidePopupWindow();
		DialogUtils.getInstance().clearProgressBar();
		Dao.getInstance().logout(RuntimeEnvironment.getApplication());
		WindowManagerGlobal.getInstance().closeAll(null, null, null);
		Idle.round();
	}

	/**
	 * Logs the account in as the login screen does: the app's login request, the answer kept by Dao (where the app
	 * reads its session) and handed to the request layer. Returns the stand-in's account.
	 */
	protected Account login(String account) {
		final String[] answer = new String[1];
		HttpHandler handler = new HttpHandler(RuntimeEnvironment.getApplication(), new OnHttpCallbackListener() {
			@Override
			public void doInBackground(Message msg) {
			}

			@Override
			public void onPostExecute(Message msg) {
				answer[0] = msg.getData().getString("data");
			}
		});
		AppShangpin.getAPI().login(handler, 30000, account, PASSWORD);
		assertTrue("no answer to the login", Idle.until(() -> answer[0] != null, 10000));
		Dao.getInstance().setUser(RuntimeEnvironment.getApplication(), JsonUtil.INSTANCE.getUser(answer[0]), answer[0], 0,
				account, PASSWORD, "");
		AppShangpin.getAPI().setUserId(Dao.getInstance().getUser().getUserid());
		AppShangpin.getAPI().setToken(Dao.getInstance().getUser().getToken());
		assertTrue("login failed: " + answer[0], Dao.getInstance().getUser().isLogin());
		return server.store().accountByName(account);
	}

	/** Starts the screen as the app does, with string extras given as key, value, key, value... */
	protected Activity open(Class<? extends Activity> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return screens.start(intent);
	}

	/** Lets the app run until an activity of the class is on top, and returns it. */
	protected Activity waitFor(Class<? extends Activity> cls) {
		assertTrue("waiting for " + cls.getSimpleName() + ", top is " + screens.top(),
				screens.settleUntil(() -> screens.top() != null && screens.top().getClass() == cls, 10000));
		return screens.top();
	}

	/** Lets the app run until the stand-in has sent a code (SMS or mail) to the address, and returns the code. */
	protected String codeSentTo(String to) {
		// the server's answer reaches the screen a moment after the server sent the code
		assertTrue("no code sent to " + to, screens.settleUntil(() -> server.store().smsCodes().containsKey(to)
				&& Idle.requestsDone(), 10000));
		Idle.round();
		return server.store().smsCodes().get(to);
	}
}
