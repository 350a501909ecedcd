package com.ixmezo.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.bean._290.orderList.OrderListDetailBean;
import com.ixmezo.bean._290.orderList.OrderListMainBean;
import com.ixmezo.usercenter.UserCenterSupport;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import shopapi.Order;

/**
 * Base of the order and after-sale tests: the user center's support (fresh data, login through the app's login
 * request, the tip on show), the seeded user's orders in the stand-in, finding rows, texts and dialog buttons.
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

	/** The texts of the views under a view, in order, joined by "|". */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Presses the button with the text on the dialog on show (the app's DialogUtils dialogs). */
	protected static void press(String buttonText) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int which : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			Button b = dialog.getButton(which);
			if (b != null && b.getVisibility() == View.VISIBLE && buttonText.equals(b.getText().toString())) {
				b.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + buttonText + " on the dialog");
	}

	/** The message of the dialog on show, or null. */
	protected static String dialogMessage() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}

	protected static boolean shown(Activity activity, int id) {
		View v = activity.findViewById(id);
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	/** The order list's list. */
	static final int LIST = R.id.listview;
}
