/*
 * Each test opens the general React Native page for the module "SearchPage" and calls the bridge
 * module that page's JS side uses. Outcomes are read from four places: how JsSide recorded each
 * promise, the server's request log, the last callback value and the screen stack. The online
 * switch on JsSide is static, so both setup and teardown turn it on; otherwise one test's offline
 * state would reach the next. Fetch answers arrive later and are awaited with settleUntil, but the
 * offline rejection is checked with no wait.
 */
package com.ixmezo.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.ixmezo.activity.common.SPRNGeneralPurposeActivityController;
import com.ixmezo.bean.productlist.SerializableMap;
import com.ixmezo.reactnativetools.SPRNUtils;
import com.ixmezo.testing.JsSide;
import com.ixmezo.testing.ShopTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The bridge's rules: a fetch the server doesn't answer is rejected, a fetch without network is rejected at once, the search history keeps twenty words without repeats until cleared, and
 * a page name that isn't in the app opens nothing.
 */
public class BridgeRulesTest extends ShopTestBase {

	/**
	 * Its promises map records how each promise was settled, keyed by the request key given to
	 * promise().
	 */
	private final JsSide js = new JsSide();
	/**
	 * Holds the first argument of the latest callback call, so each save or clear replaces it and
	 * the assertions see the list as it was after the last call.
	 */
	private Object lastCallback;
	private SPRNUtils bridge;

	@Before
	public void openPage() {
		// Set before the page starts, because the flag is static and another test may have left it
		// off.
		JsSide.online(true);
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The key is spelled as the general page reads it; ReactPagesTest shows that the page
		// closes when this entry is missing.
		map.put("modleName", "SearchPage");
		SerializableMap serializable = new SerializableMap();
		serializable.setMap(map);
		screens.start(new Intent(RuntimeEnvironment.getApplication(), SPRNGeneralPurposeActivityController.class)
				.putExtra("map", serializable));
		// Read after start(), so it returns the module of the page just opened.
		bridge = JsSide.bridge();
	}

	/** Leaves the phone online for the tests after this one. */
	@After
	public void backOnline() {
		JsSide.online(true);
	}

	private final Callback callback = new Callback() {
		@Override
		public void invoke(Object... args) {
			// Keeps args[0] only, so a call with no arguments would throw
			// ArrayIndexOutOfBoundsException here.
			lastCallback = args[0];
		}
	};

	@Test
	public void aFetchTheServerDoesNotServeIsRejected() {
		// The key "302" names the promise and is also the key of its record in js.promises; the
		// server has no handler for this function name.
		bridge.fetch(new JsSide.JsMap(), "apiv2/noSuchFunction", new JsSide.JsMap(), "302", js.promise("302"));
		// First waits, for up to 10000 ms, until the promise is settled either way, then checks
		// that it was rejected rather than resolved.
		assertTrue(screens.settleUntil(() -> js.promises.containsKey("302"), 10000));
		assertEquals("rejected 302", js.promises.get("302"));
	}

	@Test
	public void aFetchWithoutNetworkIsRejectedAtOnce() {
		JsSide.online(false);
		// The request count is taken before the fetch, so the later comparison can show that
		// nothing was sent.
		int requests = server.store().requests().size();
		bridge.fetch(new JsSide.JsMap(), "apiv2/UserCoupons", new JsSide.JsMap(), "303", js.promise("303"));
		// No settle comes before this check, so the rejection must already be recorded when fetch
		// returns.
		assertEquals("rejected 303", js.promises.get("303"));
		// Lets 300 ms pass, so a request sent late would still raise the count.
		screens.settle(300);
		assertEquals(requests, server.store().requests().size());
	}

	@Test
	public void theSearchHistoryKeepsTwentyWordsWithoutRepeatsUntilCleared() {
		// Saves 22 different words, two over the limit of twenty, so words 1 and 2, the oldest,
		// must drop out.
		for (int i = 1; i <= 22; i++) {
			bridge.saveNewKeywordsArrayToPlist("词" + i, callback);
		}
		// Saving word 10 again must move it to the front without a second copy, and the size stays
		// 20.
		bridge.saveNewKeywordsArrayToPlist("词10", callback);
		ArrayList<Object> words = ((ReadableArray) lastCallback).toArrayList();
		assertEquals(20, words.size());
		assertEquals("词10", words.get(0));
		// Word 22, the newest of the loop, is now second, which shows the list runs newest first.
		assertEquals("词22", words.get(1));
		assertEquals(1, java.util.Collections.frequency(words, "词10"));
		assertTrue(!words.contains("词1") && !words.contains("词2"));

		// Clearing and then saving one word must leave that word alone, which shows the clear
		// emptied both the list and its stored copy.
		bridge.clearNewKeywordsArrayAndPlist(callback);
		bridge.saveNewKeywordsArrayToPlist("风衣", callback);
		assertEquals("[风衣]", ((ReadableArray) lastCallback).toArrayList().toString());
	}

	@Test
	public void aPageNameNotInTheAppOpensNothing() {
		// This class name is not in the app; a screen count of 1 means only the general page
		// itself is open.
		bridge.pushActionActivityName("com.ixmezo.activity.NoSuchPage", new JsSide.JsMap());
		screens.follow();
		assertEquals(1, screens.all().size());
	}
}
