package com.ixmezo.testing;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import com.ixmezo.dao.Dao;
import com.ixmezo.utils.DialogUtils;

import java.util.function.BooleanSupplier;

import shopapi.ShopApiServer;

/**
 * Base of the app's Robolectric tests: the shop API stand-in runs before each test, {@link #screens}
 * starts activities the way Android does, {@link #server} is the stand-in (its data seeded anew for each test), and idleUntil lets the main looper and requests finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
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
	 * test leaves them closed and logged out for the next one.
	 */
	@After
	public void closeSharedStateOfTheApp() {
		com.ixmezo.utils.WindowUtils.INSTANCE.hidePopupWindow();
		com.tool.util.WindowUtils.INSTANCE.hidePopupWindow();
		DialogUtils.getInstance().clearProgressBar();
		Dao.getInstance().logout(RuntimeEnvironment.getApplication());
		Idle.round();
	}

	/** Lets the app run until the condition holds or timeoutMs of real time have passed; tells whether it holds. */
	protected static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
		return Idle.until(condition, timeoutMs);
	}
}
