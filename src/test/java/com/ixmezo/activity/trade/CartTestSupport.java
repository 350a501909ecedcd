package com.ixmezo.activity.trade;

import shopapi.CartItem;
import shopapi.ShopApiServer;

/** Support of the cart, checkout and pay tests: the seeded products, and cart lines as the product page leaves them at the server. */
public final class CartTestSupport {
	/** The id of the seeded user with an address (ShopTestBase.PHONE_USER). */
	public static final String USER_ID = "A24CFD40149E2E0FBFE946C72725A68D";
	/** A dress at 800 (stock 5). */
	public static final String DRESS = "300010010402";
	/** Loafers at 450. */
	public static final String LOAFERS = "300010080301";

	private CartTestSupport() {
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
}
