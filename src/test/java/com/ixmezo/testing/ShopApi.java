package com.ixmezo.testing;

import android.net.Uri;

import com.ixmezo.R;

import org.robolectric.RuntimeEnvironment;

import shopapi.ShopApiServer;

/**
 * Starts the shop API stand-in (stubs/shopapi) once per JVM, on the port of the string resource
 * finalService that the app's requests go to.
 */
public final class ShopApi {
	private ShopApi() {
	}

	/** The port of finalService. */
	public static int port() {
		return Uri.parse(base()).getPort();
	}

	/** The base address of the stand-in, finalService (ends with "/"). */
	public static String base() {
		return RuntimeEnvironment.getApplication().getString(R.string.finalService);
	}

	/** Starts the stand-in, or returns the one running (its state is readable by tests). */
	public static ShopApiServer start() {
		return ShopApiServer.start(port());
	}
}
