package com.ixmezo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.common.ActivityWebView;
import com.ixmezo.activity.common.SPInteractionWebViewController;
import com.ixmezo.testing.ShopApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The web page screen: a page of the stand-in opens with its title and toolbar, under either name of the screen. */
public class WebPageTest extends HomeSupport {

	private Activity openPage(Class<? extends Activity> screen, String url) {
		return screens.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", url)
				.putExtra("title", "帮助中心").putExtra("show_controller", true));
	}

	@Test
	public void aWebPageOpensWithItsTitleAndCloses() {
		String url = ShopApi.base() + "page/help.html";
		Activity page = openPage(ActivityWebView.class, url);
		assertEquals("帮助中心", ((TextView) page.findViewById(R.id.tv_title_center)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.my_web_view);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
		page.findViewById(R.id.go_finish).performClick();
		screens.follow();
		assertTrue(page.isFinishing());
	}

	@Test
	public void theOtherNameOfTheWebScreenLoadsThePageToo() {
		String url = ShopApi.base() + "page/size.html";
		Activity page = openPage(SPInteractionWebViewController.class, url);
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.my_web_view)).getLastLoadedUrl());
	}
}
