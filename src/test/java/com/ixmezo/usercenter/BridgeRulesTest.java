package com.ixmezo.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.ixmezo.activity.common.SPRNGeneralPurposeActivityController;
import com.ixmezo.bean.productlist.SerializableMap;
import com.ixmezo.reactnativetools.SPRNUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge's rules: a fetch the server doesn't answer is rejected, a fetch without network is rejected at once, the search history keeps twenty words without repeats, and
 * a page name that isn't in the app opens nothing.
 */
public class BridgeRulesTest extends UserCenterSupport {

	static class JsMap extends WritableNativeMap {
		JsMap put(String key, Object value) {
			values.put(key, value);
			return this;
		}
	}

	private final Map<String, String> promises = new HashMap<String, String>();
	private Object lastCallback;
	private SPRNUtils bridge;

	private void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, connected, connected ? NetworkInfo.State.CONNECTED
						: NetworkInfo.State.DISCONNECTED));
	}

	@Before
	public void openPage() {
		network(true);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("modleName", "SearchPage");
		SerializableMap serializable = new SerializableMap();
		serializable.setMap(map);
		screens.start(new Intent(RuntimeEnvironment.getApplication(), SPRNGeneralPurposeActivityController.class)
				.putExtra("map", serializable));
		ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
		react.onHostResume(screens.top());
		bridge = new SPRNUtils(react);
	}

	/** Leaves the phone online for the tests after this one. */
	@After
	public void backOnline() {
		network(true);
	}

	private Promise promise(final String key) {
		return new Promise() {
			@Override
			public void resolve(Object value) {
				promises.put(key, "resolved");
			}

			@Override
			public void reject(String code, String message) {
				promises.put(key, "rejected " + code);
			}
		};
	}

	private final Callback callback = new Callback() {
		@Override
		public void invoke(Object... args) {
			lastCallback = args[0];
		}
	};

	@Test
	public void aFetchTheServerDoesNotServeIsRejected() {
		bridge.fetch(new JsMap(), "apiv2/noSuchFunction", new JsMap(), "302", promise("302"));
		assertTrue(screens.settleUntil(() -> promises.containsKey("302"), 10000));
		assertEquals("rejected 302", promises.get("302"));
	}

	@Test
	public void aFetchWithoutNetworkIsRejectedAtOnce() {
		network(false);
		int requests = server.store().requests().size();
		bridge.fetch(new JsMap(), "apiv2/UserCoupons", new JsMap(), "303", promise("303"));
		assertEquals("rejected 303", promises.get("303"));
		screens.settle(300);
		assertEquals(requests, server.store().requests().size());
	}

	@Test
	public void theSearchHistoryKeepsTwentyWordsWithoutRepeats() {
		for (int i = 1; i <= 22; i++) {
			bridge.saveNewKeywordsArrayToPlist("词" + i, callback);
		}
		bridge.saveNewKeywordsArrayToPlist("词10", callback);
		ArrayList<Object> words = ((ReadableArray) lastCallback).toArrayList();
		assertEquals(20, words.size());
		assertEquals("词10", words.get(0));
		assertEquals("词22", words.get(1));
		assertEquals(1, java.util.Collections.frequency(words, "词10"));
		assertTrue(!words.contains("词1") && !words.contains("词2"));
	}

	@Test
	public void aPageNameNotInTheAppOpensNothing() {
		bridge.pushActionActivityName("com.ixmezo.activity.NoSuchPage", new JsMap());
		screens.follow();
		assertEquals(1, screens.all().size());
	}
}
