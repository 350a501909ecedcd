package com.ixmezo.orders;

import android.app.Activity;
import android.content.Intent;

import com.ixmezo.activity.order.ActivityOrderStatusNew;

import org.robolectric.RuntimeEnvironment;

/**
 * Base of the order list tests: the order list screen as the user center's entries open it (type 100 to be
 * received, 101 unpaid, 102 all, 103 to be sent).
 */
public abstract class OrderListSupport extends OrdersSupport {

	static final int ALL = 102;
	static final int UNPAID = 101;
	static final int TO_RECEIVE = 100;

	/** Opens the order list of a type as the user center does. */
	protected Activity openOrders(int type) {
		return screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityOrderStatusNew.class)
				.putExtra("type", type));
	}
}
