package com.ixmezo.testing;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.ixmezo.R;
import com.ixmezo.reactnativetools.SPRNUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The React Native side of a page as the tests play it: the bridge module SPRNUtils on a React context that
 * follows the page on top, maps as JS hands them over, promises that keep what they got, and the component a
 * page hosts.
 */
public final class JsSide {
	/** A map as the JS side hands it over. */
	public static final class JsMap extends WritableNativeMap {
		public JsMap put(String key, Object value) {
			values.put(key, value);
			return this;
		}
	}

	/** The outcomes of the promises handed out, by key: the resolved value, or "rejected CODE". */
	public final Map<String, Object> promises = new HashMap<String, Object>();
	/** The React context of the runtime. */
	public final ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
	/** The bridge module the JS side calls. */
	public final SPRNUtils bridge = new SPRNUtils(react);

	/** Tells the context the page is on top, as the runtime does when a page resumes. */
	public JsSide on(Activity page) {
		react.onHostResume(page);
		return this;
	}

	/** A promise that keeps its outcome under the key. */
	public Promise promise(final String key) {
		return new Promise() {
			@Override
			public void resolve(Object value) {
				promises.put(key, value);
			}

			@Override
			public void reject(String code, String message) {
				promises.put(key, "rejected " + code);
			}
		};
	}

	/** The resolved map of the promise as a Java map. */
	public Map<String, Object> answer(String key) {
		return ((WritableNativeMap) promises.get(key)).toHashMap();
	}

	/** Puts the phone on Wi-Fi or offline (the emulated default network has no type name, which requests read). */
	public static void online(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, connected, connected ? NetworkInfo.State.CONNECTED
						: NetworkInfo.State.DISCONNECTED));
	}

	/** The component a React Native page hosts in its container. */
	public static ReactRootView hosted(Activity page) {
		ViewGroup container = (ViewGroup) page.findViewById(R.id.ll_container);
		if (container.getChildCount() != 1) {
			throw new AssertionError("the page hosts " + container.getChildCount() + " views");
		}
		return (ReactRootView) container.getChildAt(0);
	}
}
