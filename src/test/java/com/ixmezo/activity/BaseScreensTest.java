/*
 * Robolectric tests of the shared screen bases. RequestingScreen records each reply as "code:body"
 * and each failure code, so the tests can check what arrived and when nothing did. Requests go to
 * the shop API the tests run against. The loading-tips and no-network checks drive
 * BaseLoadingActivity's views and dialog directly.
 */
package com.ixmezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.testing.Idle;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What every screen stands on: a request goes to the shop API and its reply comes back to the screen
 * (not to a screen already closed); the loading tips with tap-to-retry; the "no network" dialog that
 * opens the system's network settings.
 */
public class BaseScreensTest extends ShopTestBase {

	/** A screen that keeps what its requests answer. */
	public static class RequestingScreen extends BaseActivity {
		/**
		 * Only the two callbacks fill these lists, so empty lists mean no answer was delivered.
		 */
		final List<String> replies = new ArrayList<String>();
		final List<Integer> failures = new ArrayList<Integer>();

		@Override
		public void requestSucceed(int requestCode, String result) {
			replies.add(requestCode + ":" + result);
		}

		@Override
		public void requestFailed(int requestCode, int errorCode) {
			failures.add(requestCode);
		}
	}

	/**
	 * The reply for pId 1 is expected to contain 北京.
	 */
	private static Map<String, String> provinces() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pId", "1");
		return params;
	}

	@Test
	public void replyComesBackToTheScreenThatAskedWithItsProgress() {
		RequestingScreen screen = Robolectric.buildActivity(RequestingScreen.class).setup().get();

		// Request code 4 comes back as the reply's "4:" prefix, and with true a progress dialog
		// shows, as the next line checks.
		screen.request("apiv2/cascadeAddr", provinces(), 4, true);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		assertTrue(Idle.until(() -> !screen.replies.isEmpty(), 10000));
		assertTrue(screen.replies.get(0).startsWith("4:"));
		assertTrue(screen.replies.get(0).contains("北京"));
		assertTrue(screen.failures.isEmpty());
		// The progress dialog is dismissed once the reply has been delivered.
		assertFalse(progress.isShowing());
	}

	@Test
	public void closedScreenGetsNoReply() {
		ActivityController<RequestingScreen> controller = Robolectric.buildActivity(RequestingScreen.class).setup();
		RequestingScreen screen = controller.get();

		screen.request("apiv2/cascadeAddr", provinces(), 4, false);
		// Idling the main looper lets the request start before the screen is destroyed, so the
		// reply can only arrive after destroy.
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop().destroy();

		// The condition is never true, so this just runs the app for 1.5 seconds to give any reply
		// time to arrive.
		Idle.until(() -> false, 1500);
		assertTrue(screen.replies.isEmpty());
		assertTrue(screen.failures.isEmpty());
	}

	@Test
	public void loadingTipsTurnIntoTapToRetry() {
		BaseLoadingActivity screen = Robolectric.buildActivity(BaseLoadingActivity.class).setup().get();
		// activity_coupon supplies the tips row, message, progress bar and error icon that the
		// loading methods toggle.
		screen.setContentView(R.layout.activity_coupon);
		View tips = screen.findViewById(R.id.layout_tips);
		TextView message = (TextView) screen.findViewById(R.id.tv_error);

		screen.startLoad();
		assertEquals(View.VISIBLE, tips.getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_bar_loading).getVisibility());
		assertEquals(screen.getString(R.string.tip_data_is_loading), message.getText().toString());

		// Even an empty message switches the tips to the retry text.
		screen.loadFailed("");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.error_icon).getVisibility());
		assertEquals(screen.getString(R.string.tip_click_screen_to_retry), message.getText().toString());

		// Tapping the tips starts loading again.
		tips.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_bar_loading).getVisibility());
		assertEquals(screen.getString(R.string.tip_data_is_loading), message.getText().toString());

		screen.loadFinished();
		assertEquals(View.GONE, tips.getVisibility());
	}

	@Test
	public void noNetworkDialogOpensNetworkSettings() {
		BaseLoadingActivity screen = Robolectric.buildActivity(BaseLoadingActivity.class).setup().get();

		screen.setNetwork();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(screen.getString(R.string.set_network_message),
				shadowOf(dialog).getMessage().toString());
		assertEquals(screen.getString(R.string.setting), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		// The negative button carries the setting label; clicking it dismisses the dialog and
		// starts the Wi-Fi settings screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		Intent settings = shadowOf(screen).getNextStartedActivity();
		assertNotNull(settings);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
	}
}
