package com.ixmezo.orders;

import static com.ixmezo.testing.Views.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.order.ActivityOrderStatusNew;
import com.ixmezo.bean._290.orderList.OrderListDetailBean;
import com.ixmezo.bean._290.orderList.OrderListMainBean;
import com.ixmezo.testing.ShopTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import shopapi.Order;

/**
 * Base of the order and after-sale tests: the seeded user's orders in the stand-in, the order list as the user
 * center opens it, and finding an order's row on it.
 */
public abstract class OrdersSupport extends ShopTestBase {

	/** The seeded user's orders, newest first. */
	protected List<Order> orders() {
		return server.store().orders(server.store().accountByName(PHONE_USER).id);
	}

	/** The seeded user's order in a state ("1" unpaid ... "4" received). */
	protected Order order(String status) {
		for (Order o : orders()) {
			if (o.status.equals(status)) {
				return o;
			}
		}
		return null;
	}

	/** A new unpaid order of the seeded user, for the product of its shipped order. */
	protected Order unpaidOrder() {
		Order shipped = order(Order.SHIPPED);
		Order o = new Order();
		o.id = "2016060199" + (orders().size() + 10);
		o.userId = shipped.userId;
		o.created = "2016-06-01 12:00:00";
		o.createdMillis = System.currentTimeMillis();
		o.address = shipped.address;
		o.payMode = "20";
		o.paySubMode = "38";
		Order.Line l = new Order.Line();
		l.detailNo = o.id + "01";
		l.productId = shipped.lines.get(0).productId;
		l.skuId = shipped.lines.get(0).skuId;
		l.count = 1;
		l.price = shipped.lines.get(0).price;
		o.lines.add(l);
		o.goodsAmount = l.price;
		server.store().orders().add(o);
		return o;
	}

	/** The rows (beans) a list of the screen shows, without its header and footer views. */
	protected static List<Object> rows(Activity activity, int listId) {
		List<Object> rows = new ArrayList<Object>();
		ListView list = (ListView) activity.findViewById(listId);
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (!(adapter.getItem(i) == null)) {
				rows.add(adapter.getItem(i));
			}
		}
		return rows;
	}

	/**
	 * The view with the id inside the order list's row of the sub-order (the adapter tags its buttons and product
	 * block with the bean they act on), or null while the list doesn't show it.
	 */
	protected static View inOrderRow(Activity list, String orderId, int id) {
		ListView listView = (ListView) list.findViewById(LIST);
		for (int i = 0; i < listView.getCount(); i++) {
			Object row = listView.getItemAtPosition(i);
			if (row instanceof OrderListMainBean && orderId.equals(((OrderListMainBean) row).getMainOrderId())
					&& (i < listView.getFirstVisiblePosition() || i > listView.getLastVisiblePosition())) {
				// scrolled to, as the user would
				listView.setSelection(i);
				return null;
			}
		}
		for (int i = 0; i < listView.getChildCount(); i++) {
			View v = find(listView.getChildAt(i), orderId, id);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Lets the order list show the order's row, then taps the view with the id in it. */
	protected void tapInOrderRow(Activity list, String orderId, int id) {
		assertTrue(screens.settleUntil(() -> inOrderRow(list, orderId, id) != null, 10000));
		inOrderRow(list, orderId, id).performClick();
	}

	private static View find(View v, String orderId, int id) {
		if (v.getId() == id) {
			Object tag = v.getTag(R.string.key_tag_object);
			if (tag instanceof OrderListDetailBean && orderId.equals(((OrderListDetailBean) tag).getOrderId())
					|| tag instanceof OrderListMainBean && orderId.equals(((OrderListMainBean) tag).getMainOrderId())) {
				return v;
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), orderId, id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the visible views under a view, in order, joined by "|". */
	protected static String joined(View v) {
		return String.join("|", texts(v));
	}

	/** Opens the order list of a type as the user center does. */
	protected Activity openOrders(int type) {
		return screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityOrderStatusNew.class)
				.putExtra("type", type));
	}

	/**
	 * Picks the first reason on the reason wheels that the reason row opens, and lets the app show it: the row shows
	 * the reason once the server has said whether it needs pictures.
	 */
	protected void pickReason(View reasonRow) {
		TextView reason = (TextView) reasonRow.findViewById(R.id.tv_return_reason);
		String before = reason.getText().toString();
		reasonRow.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		assertTrue(screens.settleUntil(() -> !before.equals(reason.getText().toString()), 10000));
	}

	/** The order list's list. */
	static final int LIST = R.id.listview;
	/** The order list's types, as the user center's entries open it. */
	static final int ALL = 102;
	static final int UNPAID = 101;
	static final int TO_RECEIVE = 100;
}
