package com.ixmezo.testing;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.reactnativetools.SPRNUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The React Native side of a page as the tests play it: the bridge module SPRNUtils that the app's package created
 * on the host's React context, the events emitted to the pages, maps as JS hands them over, promises that keep what
 * they got, and what the component a page hosts shows.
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

	private static ReactContext react() {
		return AppShangpin.getReactInstanceManager().getCurrentReactContext();
	}

	/** The bridge module the JS side calls: the one the app's package created once a page started React. */
	public static SPRNUtils bridge() {
		return react().getNativeModule(SPRNUtils.class);
	}

	/** The events emitted to the pages under the name, oldest first. */
	public static List<Object> events(String name) {
		return react().getEvents(name);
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

	/** What the component a React Native page hosts in its container shows. */
	public static String hosted(Activity page) {
		ViewGroup container = (ViewGroup) page.findViewById(R.id.ll_container);
		if (container.getChildCount() != 1) {
			throw new AssertionError("the page hosts " + container.getChildCount() + " views");
		}
		return TextUtils.join("\n", Views.texts(container.getChildAt(0)));
	}
}
