package com.ixmezo.activity.trade;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.AppShangpin;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.ShopApi;
import com.tool.cfg.Config;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import shopapi.CartItem;
import shopapi.ShopApiServer;

/**
 * Support of the cart, checkout and pay tests: the signed-in user (the stand-in's answer to a sign-in kept
 * where the app reads its session at start, Dao's "sp_user_json", and handed to the request layer as the
 * login page does), cart lines as the product page leaves them at the server, and what a screen shows.
 */
public final class CartTestSupport {
	/** The seeded user with an address, a gift card balance of 500 (pay password 123456) and two coupons. */
	public static final String USER = "13800138000";
	public static final String USER_ID = "A24CFD40149E2E0FBFE946C72725A68D";
	/** A seeded user with no address and no gift card balance. */
	public static final String USER_NO_ADDRESS = "shopper@example.com";
	/** A dress at 800 (stock 5). */
	public static final String DRESS = "300010010402";
	/** Loafers at 450. */
	public static final String LOAFERS = "300010080301";

	private CartTestSupport() {
	}

	public static void signIn(String name) throws Exception {
		String body = "name=" + URLEncoder.encode(name, "UTF-8") + "&password=abc123";
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ShopApi.port() + "/apiv2/login").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		String json;
		try (InputStream in = c.getInputStream()) {
			json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Config.setString(RuntimeEnvironment.getApplication(), "sp_user_json", json);
		Config.setInt(RuntimeEnvironment.getApplication(), "sp_user_type", 0);
		Config.setString(RuntimeEnvironment.getApplication(), "sp_user_account", name);
		Dao.getInstance().init(RuntimeEnvironment.getApplication());
		// As the login page hands the signed-in user to the request layer.
		AppShangpin.getAPI().setUserId(Dao.getInstance().getUser().getUserid());
		AppShangpin.getAPI().setToken(Dao.getInstance().getUser().getToken());
	}

	/** A checked line of the user's cart at the server; its id is the cart detail id the screens send. */
	public static CartItem putInCart(ShopApiServer server, String userId, String sku, int count) {
		CartItem item = new CartItem();
		item.id = "C" + sku;
		item.productId = sku.substring(0, 8);
		item.skuId = sku;
		item.count = count;
		server.store().cart(userId).add(item);
		return item;
	}

	/** The texts of the visible views, depth first. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The text of the last tip (UIUtils.displayToast's popup) shown, or null. */
	public static String tip() {
		String text = null;
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			View info = d.findViewById(com.ixmezo.R.id.info);
			if (info instanceof TextView) {
				text = ((TextView) info).getText().toString();
			}
		}
		return text;
	}

	/** The first visible view under root with the id that shows text somewhere inside it, or null. */
	public static View find(View root, int id, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root.getId() == id && (text == null || contains(root, text))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), id, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The visible TextView under root that shows exactly text, or null. */
	public static TextView findText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static boolean contains(View v, String text) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		for (String t : out) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Taps the list row that shows text, as a finger on it does. */
	public static void tapRow(android.widget.ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (contains(row, text)) {
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	public static boolean shows(Activity activity, String text) {
		for (String t : texts(activity)) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
