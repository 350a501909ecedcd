package com.ixmezo.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.activity.order.ActivityOrderStatusNew;
import com.ixmezo.usercenter.UserCenterSupport;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopapi.Order;

/**
 * Base of the order and after-sale tests: the user center's support (fresh data, login through the app's login
 * request, the tip on show), the seeded user's orders in the stand-in, and the order list screen as the user
 * center opens it (type 100 to be received, 101 unpaid, 102 all, 103 to be sent).
 */
public abstract class OrdersSupport extends UserCenterSupport {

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

	/** Opens the order list of a type as the user center does. */
	protected Activity openOrders(int type) {
		return screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityOrderStatusNew.class)
				.putExtra("type", type));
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

	/** Taps the footer of a pulled list, as a user asks for the next page. */
	protected static void tapFooter(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
	}

	protected static boolean shown(Activity activity, int id) {
		View v = activity.findViewById(id);
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	static final int ALL = 102;
	static final int UNPAID = 101;
	static final int TO_RECEIVE = 100;
	static final int TO_SEND = 103;
	static final int LIST = R.id.listview;
}
