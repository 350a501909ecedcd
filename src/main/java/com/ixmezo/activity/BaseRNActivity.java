/*
 * Base for pages that show a React Native component. onCreate takes the app-wide
 * ReactInstanceManager from AppShangpin, makes a fresh ReactRootView and turns the Intent's "map"
 * extra into the bundle of launch props. Subclasses then call startReactApplication with these
 * fields and add the root view to their layout. onResume, onPause and onDestroy forward this
 * page's lifecycle to the shared manager.
 */
package com.ixmezo.activity;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.ixmezo.AppShangpin;
import com.ixmezo.bean.productlist.SerializableMap;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * React Native 页面的基类：mReactRootView 用共用的 mReactInstanceManager 起 JS 组件，
 * bundle 为启动参数（由 Intent 里 "map" 的各项组成），页面的生命周期转给 React。
 */
public class BaseRNActivity extends BaseActivity {

	protected ReactInstanceManager mReactInstanceManager;
	protected ReactRootView mReactRootView;
	protected Bundle bundle;

	/**
	 * Intent 里 "map"（SerializableMap）的各项放进 Bundle，Map 值原样作为 Serializable
	 */
	private static Bundle toBundle(Bundle extras) {
		Bundle bundle = new Bundle();
		// Any of these gives an empty bundle: no extras, no "map" extra, a value that is not a
		// SerializableMap, or a null inner map.
		Serializable map = extras == null ? null : extras.getSerializable("map");
		if (map instanceof SerializableMap && ((SerializableMap) map).getMap() != null) {
			for (Map.Entry<String, ?> entry : ((SerializableMap) map).getMap().entrySet()) {
				Object value = entry.getValue();
				// Integer is tested before Serializable because Integer is Serializable too. For
				// example, "id" → 5 goes in with putInt, but a Long goes in with putSerializable,
				// and a value that is none of these types is dropped.
				if (value instanceof String) {
					bundle.putString(entry.getKey(), (String) value);
				} else if (value instanceof Boolean) {
					bundle.putBoolean(entry.getKey(), (Boolean) value);
				} else if (value instanceof Integer) {
					bundle.putInt(entry.getKey(), (Integer) value);
				} else if (value instanceof Double) {
					bundle.putDouble(entry.getKey(), (Double) value);
				} else if (value instanceof Serializable) {
					bundle.putSerializable(entry.getKey(), (Serializable) value);
				}
			}
		}
		return bundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mReactInstanceManager = AppShangpin.getReactInstanceManager();
		mReactRootView = new ReactRootView(this);
		bundle = toBundle(getIntent().getExtras());
	}

	@Override
	protected void onResume() {
		super.onResume();
		mReactInstanceManager.onHostResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mReactInstanceManager.onHostPause(this);
	}

	@Override
	protected void onDestroy() {
		// The root view is unmounted before the manager is told this host is gone.
		mReactRootView.unmountReactApplication();
		mReactInstanceManager.onHostDestroy(this);
		super.onDestroy();
	}

	/**
	 * Map 转 JSON 文字
	 */
	@SuppressWarnings("unchecked")
	public String mapToJson(HashMap map) {
		return new JSONObject((Map<String, Object>) map).toString();
	}
}
