/*
 * Drives the settings, user settings, share, Weibo share and update screens through the `screens`
 * stack, using clicks, confirmations and back presses. Most tests wait on a condition with a
 * timeout rather than a fixed delay, because the screens answer by way of the test server or a
 * download. Each test then checks what the user would see (tips, texts, which screen is on top)
 * and at least one lasting effect: the stored user's login flag, the server account's state, the
 * saved Weibo token, a started intent or a file in the cache directory.
 */
package com.ixmezo.usercenter;

import static com.ixmezo.testing.Views.confirm;
import static com.ixmezo.testing.Views.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.server.ActivityAbout;
import com.ixmezo.activity.server.ActivitySetting;
import com.ixmezo.activity.server.ActivityShare;
import com.ixmezo.activity.server.ActivityUpdate;
import com.ixmezo.activity.server.ActivityUserSetting;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.Idle;
import com.ixmezo.testing.ShopApi;
import com.ixmezo.testing.ShopTestBase;
import com.ixmezo.weibo.ActivityWeiboShare;
import com.ixmezo.weibo.WeiboAccessToken;
import com.lib.social.weibo.ActivityAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLEncoder;

/**
 * The settings screen: it clears the cache, shows about, logs the user out after the confirmation, and checks for an
 * update, whose screen downloads the installer the server points at.
 */
public class SettingsTest extends ShopTestBase {

	/**
	 * Starts the settings screen on the test screen stack, so later steps can compare the stack's
	 * top against this exact instance.
	 */
	private Activity openSettings() {
		return screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivitySetting.class));
	}

	/**
	 * Reads a string resource from the test application, so expectations follow the app's own
	 * texts and survive changes to their wording.
	 */
	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void clearsTheCacheShowsAboutAndLogsOut() {
		// Logging in first makes the settings screen show its logout button, whose label is
		// checked next.
		login(PHONE_USER);
		final Activity settings = openSettings();
		assertEquals(text(R.string.logout), ((TextView) settings.findViewById(R.id.logout_btn)).getText().toString());

		// Clearing the cache gives no new screen, only a tip; `tip()` reads the last one shown.
		settings.findViewById(R.id.setting_clear).performClick();
		assertEquals(text(R.string.clear_success), tip());

		settings.findViewById(R.id.setting_about).performClick();
		// The about screen has been started but is not on the stack until `follow()` runs; without
		// it `top()` would still return the settings screen.
		screens.follow();
		Activity about = screens.top();
		assertTrue(about instanceof ActivityAbout);
		assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().startsWith(text(R.string.about_app)));
		screens.back();
		// Identity comparison: going back must reveal the same settings instance, not a fresh one.
		assertTrue(screens.top() == settings);

		settings.findViewById(R.id.logout_btn).performClick();
		// The logout asks first; `confirm()` accepts the dialog, and only then does the logout
		// start.
		confirm();
		// Logging out closes every screen, so the stack empties; the wait allows up to 5 seconds
		// for that.
		assertTrue(screens.settleUntil(() -> screens.all().isEmpty(), 5000));
		assertFalse(Dao.getInstance().getUser().isLogin());
	}

	@Test
	public void theUserSettingsLogOutOnTheServerToo() {
		login(PHONE_USER);
		// This precondition shows the account starts logged in on the server, so the later check
		// proves the app's own request changed it.
		assertTrue(server.store().accountByName(PHONE_USER).loggedIn);
		screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityUserSetting.class));
		screens.top().findViewById(R.id.logout_btn).performClick();
		confirm();
		// The screen finishes and posts the logout request on its way out; Android destroys a finished screen (which
		// cancels its requests) only a while later, so the finish is followed once the request is answered.
		assertTrue(Idle.until(() -> !server.store().accountByName(PHONE_USER).loggedIn, 10000));
		screens.follow();
		// Both the local stored user and the server account end up logged out.
		assertFalse(Dao.getInstance().getUser().isLogin());
		assertTrue(screens.all().isEmpty());
	}

	@Test
	public void sharingToWeiboClosesWhenTheUserCancelsTheSignIn() {
		// The share screen gets only a title and a page URL; with no stored Weibo token it goes on
		// to the sign-in screen, which the wait below looks for.
		Activity share = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityShare.class)
				.putExtra("title", "好物推荐").putExtra("url", "http://m.shop.example/p/1"));
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityAuth, 10000));
		// Going back from the sign-in screen cancels it, and the share screen must then close
		// itself too.
		screens.back();
		assertTrue(screens.settleUntil(() -> screens.all().isEmpty(), 10000));
		assertTrue(share.isDestroyed());
		// A cancelled sign-in leaves no valid access token behind.
		assertFalse(WeiboAccessToken.readAccessToken(RuntimeEnvironment.getApplication()).isSessionValid());
	}

	@Test
	public void weiboShareGoesOutOnceItsPictureIsDownloaded() {
		// The picture URL points at the test API, so the download goes to the local test server.
		final Activity share = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityWeiboShare.class)
				.putExtra("image", ShopApi.base() + "img/p1-10-10.png").putExtra("title", "好物推荐"));
		// The send button sits inside the title bar, so it is looked up there.
		share.findViewById(R.id.title).findViewById(R.id.bt_title_right).performClick();
		// the picture is still downloading: nothing has gone to Weibo yet
		assertNull(shadowOf(share).peekNextStartedActivity());
		// The intent to Weibo is started only after the picture has arrived; this waits up to 10
		// seconds for it.
		assertTrue(Idle.until(() -> shadowOf(share).peekNextStartedActivity() != null, 10000));
	}

	@Test
	public void checksForAnUpdateAndDownloadsTheInstaller() {
		final Activity settings = openSettings();
		settings.findViewById(R.id.setting_update).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityUpdate, 10000));
		final Activity update = screens.top();
		// The version the update screen should show, formatted through the same string resource
		// the screen uses.
		String version = "3.1.0";
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_online_version, version),
				((TextView) update.findViewById(R.id.tv_online_version)).getText().toString());

		update.findViewById(R.id.btn_sure).performClick();
		// Confirming starts the download and closes the update screen; settings reappearing on top
		// marks the end of the flow.
		assertTrue(screens.settleUntil(() -> screens.top() == settings, 10000));
		String url = "http://127.0.0.1:" + server.port() + "/download/shop.apk";
		File installer = new File(Dao.getInstance().getCacheDir(), URLEncoder.encode(url));
		assertTrue(installer.exists());
		// A nonzero length shows that bytes were written, not just an empty file created.
		assertTrue(installer.length() > 0);
	}
}
