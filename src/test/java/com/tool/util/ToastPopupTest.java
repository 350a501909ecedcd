/*
 * Shows a tip through UIUtils.displayToast on a bare Robolectric Activity and inspects it through
 * ShadowDialog. It checks the text in R.id.info, that a second call leaves the same dialog as the
 * latest, and the close once the main looper's clock moves three seconds on.
 */
package com.tool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ixmezo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The screens' tips (UIUtils.displayToast): a popup with the text that closes itself after three seconds;
 * a tip asked for while one shows is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastPopupTest {

	@After
	public void closePopup() {
		// WindowUtils keeps static state (INSTANCE, isShown), so the popup is hidden after each
		// test and cannot make the next test's tip be dropped.
		WindowUtils.INSTANCE.hidePopupWindow();
	}

	@Test
	public void tipShowsItsTextAndClosesAfterThreeSeconds() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		UIUtils.displayToast(activity, "已加入购物袋");
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertEquals("已加入购物袋", ((TextView) popup.findViewById(R.id.info)).getText().toString());

		UIUtils.displayToast(activity, "第二条");
		// The second tip creates no new dialog; the latest dialog is still the first popup.
		assertEquals(popup, ShadowDialog.getLatestDialog());

		// Moves the paused main looper's clock three seconds ahead, running the popup's delayed
		// close.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(popup.isShowing());
		assertFalse(WindowUtils.isShown);
	}
}
