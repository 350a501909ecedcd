/*
 * Checks the web page screen and the web page fragment showing a page from the test server. The
 * activity is started with the address, a title and show_controller, and must set its title, load
 * exactly that address and show a toolbar whose finish button closes it. The fragment is hosted in
 * a plain FragmentActivity that Robolectric builds and sets up, and it is committed at once so its
 * views exist before any click; both its title bar button and its toolbar button must finish the
 * host. Offline, a fragment given HTML with type 2 shows the network tip, and a retry once online
 * shows that HTML.
 */
package com.ixmezo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.common.ActivityWebView;
import com.ixmezo.fragment.FragmentMainItemThree;
import com.ixmezo.testing.JsSide;
import com.ixmezo.testing.ShopApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The web page screen and the web page fragment: a page of the stand-in opens with its title and toolbar, which close it. */
public class WebPageTest extends HomeSupport {

	@Test
	public void aWebPageOpensWithItsTitleAndCloses() {
		String url = ShopApi.base() + "page/help.html";
		// Passed with show_controller set, after which the toolbar is expected visible.
		Activity page = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityWebView.class).putExtra("data", url)
				.putExtra("title", "帮助中心").putExtra("show_controller", true));
		assertEquals("帮助中心", ((TextView) page.findViewById(R.id.tv_title_center)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.my_web_view);
		// The shadow records the last URL handed to loadUrl, so this shows the data extra was
		// loaded unchanged.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
		page.findViewById(R.id.go_finish).performClick();
		screens.follow();
		assertTrue(page.isFinishing());
	}

	/** A screen showing the web page fragment with its title bar and its toolbar. */
	private FragmentActivity webFragmentScreen() {
		// setup drives the host through creation up to resume, so it can take a fragment
		// transaction right away.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentMainItemThree page = new FragmentMainItemThree();
		Bundle arguments = new Bundle();
		arguments.putString("data", ShopApi.base() + "page/help.html");
		arguments.putString("title", "帮助中心");
		arguments.putBoolean("show_title", true);
		arguments.putBoolean("show_controller", true);
		page.setArguments(arguments);
		// commitNow runs the transaction synchronously, so the fragment's views are in place when
		// this returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		return host;
	}

	@Test
	public void theWebFragmentsCloseButtonsCloseItsScreen() {
		// Each close path gets its own host, since the first is already finishing after its click.
		FragmentActivity byTitle = webFragmentScreen();
		byTitle.findViewById(R.id.bt_title_left2).performClick();
		assertTrue(byTitle.isFinishing());
		FragmentActivity byToolbar = webFragmentScreen();
		assertEquals(View.VISIBLE, byToolbar.findViewById(R.id.toolbar).getVisibility());
		byToolbar.findViewById(R.id.go_finish).performClick();
		assertTrue(byToolbar.isFinishing());
	}

	@Test
	public void aWebFragmentOfHtmlOpenedOfflineShowsItsHtmlOnRetry() {
		String html = "<html><body>帮助中心</body></html>";
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is removed before the fragment is created, so its first load sees no
		// connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentMainItemThree page = new FragmentMainItemThree();
		Bundle arguments = new Bundle();
		arguments.putString("data", html);
		// Type 2 goes with the data being HTML source, checked at the end against
		// loadDataWithBaseURL.
		arguments.putInt("type", 2);
		page.setArguments(arguments);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		assertEquals(View.VISIBLE, host.findViewById(R.id.mall_layout_tips).getVisibility());
		// Online is set through JsSide before the error icon is tapped, so the retry goes ahead
		// and hides the tip.
		JsSide.online(true);
		host.findViewById(R.id.mall_error_icon).performClick();
		assertEquals(View.GONE, host.findViewById(R.id.mall_layout_tips).getVisibility());
		WebView web = (WebView) host.findViewById(R.id.my_web_view);
		// The HTML must arrive as the data of loadDataWithBaseURL, byte for byte as given.
		assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
		// the page's source is shown, not loaded as an address
		assertNull(shadowOf(web).getLastLoadedUrl());
	}
}
