/*
 * Robolectric tests of app start through ShopTestBase's screens helper. The launcher hands over to
 * ActivityMain and leaves only that screen. The bottom bar has four labelled tabs with the first
 * selected. A CLEAR_TOP return selects the user-centre tab, and a stored launch picture keeps the
 * splash up for its time.
 */
package com.ixmezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.testing.ShopApi;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Starting the app: launcher, splash (plain or with the stored launch picture), main screen with its tabs; coming back to it. */
public class StartTest extends ShopTestBase {

	@Test
	public void launcherShowsSplashThenMainScreenWithTabs() {
		Activity first = screens.startLauncher();
		assertTrue("launched: " + screens.all(), first instanceof MainActivity);
		// settleUntil runs the app until the condition holds or 10 seconds pass.
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityMain, 10000));
		// the splash closed behind it
		assertEquals(1, screens.all().size());
		LinearLayout bar = (LinearLayout) screens.top().findViewById(R.id.bottom_bar);
		assertTrue(bar.isShown());
		// The labels follow the bar's children from left to right, and index 3 is the tab
		// ACTION_STROLL_MEMBER selects later.
		String[] labels = { "首页", "分类", "购物车", "我的" };
		assertEquals(labels.length, bar.getChildCount());
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], ((TextView) bar.getChildAt(i)).getText().toString());
		}
		assertTrue(bar.getChildAt(0).isSelected());
	}

	@Test
	public void returnToMainClearsScreensAboveAndSelectsTabOfAction() {
		screens.startLauncher();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityMain, 10000));
		Activity main = screens.top();
		LinearLayout bar = (LinearLayout) main.findViewById(R.id.bottom_bar);
		// The cart tab is selected first so the return can be seen moving the selection to tab 3.
		bar.getChildAt(2).performClick();
		assertTrue(bar.getChildAt(2).isSelected());
		// a screen deeper in the app sends the user centre action back with CLEAR_TOP, as SPRNUtils does
		main.startActivity(new Intent(main, SPYeahLoginViewController.class));
		screens.follow();
		Activity deeper = screens.top();
		assertTrue(deeper instanceof SPYeahLoginViewController);
		Intent back = new Intent(deeper, ActivityMain.class);
		// CLEAR_TOP finishes the login screen above the existing ActivityMain instead of creating
		// a new one.
		back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		back.setAction(ActivityMain.ACTION_STROLL_MEMBER);
		deeper.startActivity(back);
		screens.follow();
		assertEquals(1, screens.all().size());
		// It is the same instance, not a fresh ActivityMain.
		assertTrue(screens.top() == main);
		assertTrue(bar.getChildAt(3).isSelected());
		for (int i = 0; i < 3; i++) {
			assertTrue(!bar.getChildAt(i).isSelected());
		}
	}

	@Test
	public void splashShowsStoredLaunchPictureForItsTime() {
		// what the home page stores from the server's launch ad (FragmentMain.handleAppLauncher)
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp_application_laucher",
				Context.MODE_MULTI_PROCESS);
		// The preferences file name and mode match where the splash reads. A picture time of "4"
		// is checked as at least 4000 ms of uptime.
		sp.edit().putString(Constant.isShowAppPic, "1").putString(Constant.isShowAppAdType, "0")
				.putString(Constant.isShowAppPicTime, "4").putString("shangpinappurl", ShopApi.base() + "launch.png")
				.commit();
		// The start time is taken before launch, so the check covers the whole splash.
		long start = SystemClock.uptimeMillis();
		Activity splash = screens.startLauncher();
		// The picture view is visible right after launch, before the handover.
		assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_ad).getVisibility());
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityMain, 10000));
		assertTrue(SystemClock.uptimeMillis() - start >= 4000);
	}
}
