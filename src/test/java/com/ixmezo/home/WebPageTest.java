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
import com.ixmezo.testing.ShopApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The web page screen: a page of the stand-in opens with its title and toolbar. */
public class WebPageTest extends HomeSupport {

	@Test
	public void aWebPageOpensWithItsTitleAndCloses() {
		String url = ShopApi.base() + "page/help.html";
		Activity page = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityWebView.class).putExtra("data", url)
				.putExtra("title", "帮助中心").putExtra("show_controller", true));
		assertEquals("帮助中心", ((TextView) page.findViewById(R.id.tv_title_center)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.my_web_view);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
		page.findViewById(R.id.go_finish).performClick();
		screens.follow();
		assertTrue(page.isFinishing());
	}
}
