/*
 * Hosts `FragmentMainItemThree` in a bare FragmentActivity, with arguments pointing at a help page
 * on the test API. The test takes the WebViewClient that the fragment set on its WebView and calls
 * `shouldOverrideUrlLoading` directly, so no page really loads. A false result leaves the link to
 * the WebView, while true means the app handled it itself.
 */
package com.ixmezo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmezo.R;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.fragment.FragmentMainItemThree;
import com.ixmezo.testing.ShopApi;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Web pages inside the app talk to it through ixmezo:// links: a page that needs the user opens the
 * login screen (and keeps where to come back to), a page can show the share button; other links load
 * in the page as usual.
 */
public class WebAppLinksTest extends ShopTestBase {

	@Test
	public void pageLinksOpenLoginAndShowShare() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentMainItemThree page = new FragmentMainItemThree();
		Bundle arguments = new Bundle();
		arguments.putString("data", ShopApi.base() + "help/index");
		arguments.putString("title", "活动");
		arguments.putBoolean("show_title", true);
		page.setArguments(arguments);
		// `commitNow` creates the fragment's views at once, so the WebView can be found on the
		// next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

		WebView web = (WebView) host.findViewById(R.id.my_web_view);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertNotNull(client);

		// An ordinary link on the test API returns false and is left to load in the page.
		assertFalse(client.shouldOverrideUrlLoading(web, ShopApi.base() + "help/index"));

		assertTrue(client.shouldOverrideUrlLoading(web, "ixmezo://login?callback=" + "http%3A%2F%2F127.0.0.1%2Fback"));
		ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
		assertNotNull(login);
		assertEquals(SPYeahLoginViewController.class.getName(), login.intent.getComponent().getClassName());

		View share = host.findViewById(R.id.iv_title_share);
		// The share button starts hidden, so its later visibility comes from the share link alone.
		assertEquals(View.GONE, share.getVisibility());
		assertTrue(client.shouldOverrideUrlLoading(web, "ixmezo://share?show=1"));
		// The share button is checked only after the main looper has run its pending tasks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, share.getVisibility());
	}
}
