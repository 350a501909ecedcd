/*
 * Walks a return and an exchange through the user center's screens: the applied list, the products
 * that can be applied for, the application form and the finish page, then cancels the return from
 * the applied list. Rows are found through inRow by the order line's detail number, and each step
 * waits with settleUntil because the screens load from the server asynchronously. What the server
 * store holds after a submit or cancel is checked against what was chosen on the form.
 */
package com.ixmezo.orders;

import static com.ixmezo.testing.Views.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.exchange.ActivityExchangeFinish;
import com.ixmezo.activity.exchange.ActivityExchangeInit;
import com.ixmezo.activity.exchange.ActivityExchangeList;
import com.ixmezo.activity.exchange.ActivityExchangeProduct;
import com.ixmezo.bean.exchange.ReturnOrderListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopapi.AfterSale;
import shopapi.Order;
import shopapi.Product;

/**
 * Returns and exchanges, from the user center's entry: the applied list, the products that can be returned, a return
 * with its reason and count (and an exchange with the colour and size to change to) sent, the application in the
 * applied list, and cancelled there.
 */
public class AfterSaleTest extends OrdersSupport {

	/** A view with the id in the row of the list whose bean is for the order line, or null while not shown. */
	static View inRow(Activity activity, int listId, String detailNo, int id) {
		// The list may not exist yet while the screen is loading, which the loop condition allows
		// for.
		ListView list = (ListView) activity.findViewById(listId);
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Children are only the visible rows, so child i belongs to the adapter position
			// firstVisible + i; a row whose item is not a ReturnOrderListBean, such as a header or
			// footer, is passed over.
			Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			View v = row.findViewById(id);
			if (v != null && item instanceof ReturnOrderListBean && detailNo.equals(((ReturnOrderListBean) item).getOrderDetailNo())) {
				return v;
			}
		}
		// Null lets callers poll with settleUntil until the row is laid out.
		return null;
	}

	/** From the applied list to the application form of the line. */
	private Activity openApplication(Order.Line line) {
		final Activity applied = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityExchangeList.class));
		// The title's right button leads from the applied list to the products that can be applied
		// for.
		applied.findViewById(R.id.bt_title_right).performClick();
		screens.follow();
		final Activity products = screens.top();
		assertTrue(products instanceof ActivityExchangeProduct);
		// The products load from the server, so the row is waited for before it is clicked.
		assertTrue(screens.settleUntil(() -> inRow(products, R.id.list_view, line.detailNo, R.id.order_evaluation) != null, 10000));
		inRow(products, R.id.list_view, line.detailNo, R.id.order_evaluation).performClick();
		screens.follow();
		final Activity init = screens.top();
		assertTrue(init instanceof ActivityExchangeInit);
		assertTrue(screens.settleUntil(() -> shown(init, R.id.layout_tab), 10000));
		return init;
	}

	@Test
	public void returnsAProductThenCancelsTheReturn() {
		login(PHONE_USER);
		Order received = order(Order.RECEIVED);
		final Order.Line line = received.lines.get(1);
		final Activity init = openApplication(line);
		View page = init.findViewById(R.id.layout);
		// The count starts at 1; one tap on increase_count makes it 2, which the server stores at
		// 454.
		assertEquals("1", ((TextView) page.findViewById(R.id.count)).getText().toString());
		page.findViewById(R.id.increase_count).performClick();
		pickReason(page.findViewById(R.id.layout_exchange_reason));
		// The page joins the reason and its detail with a dash, while the server receives only the
		// first part, as 455 shows.
		assertEquals("尺码不合适-其他", ((TextView) page.findViewById(R.id.tv_return_reason)).getText().toString());
		page.findViewById(R.id.iv_select).performClick();
		page.findViewById(R.id.submit_application).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityExchangeFinish, 10000));

		final AfterSale r = server.store().afterSales().get(0);
		// Type "1" marks a return; the exchange test expects "2".
		assertEquals("1", r.type);
		assertEquals(line.detailNo, r.orderDetailNo);
		assertEquals(2, r.count);
		assertEquals("尺码不合适", r.reason);

		screens.top().findViewById(R.id.go_finish).performClick();
		screens.follow();
		final Activity applied = screens.top();
		assertTrue(applied instanceof ActivityExchangeList);
		// The cancel button only shows once the new application's row is in the list.
		assertTrue(screens.settleUntil(() -> inRow(applied, R.id.list_view, line.detailNo, R.id.order_cancel) != null, 10000));
		assertEquals("退货申请已提交，等待审核",
				((TextView) inRow(applied, R.id.list_view, line.detailNo, R.id.order_status)).getText().toString());
		inRow(applied, R.id.list_view, line.detailNo, R.id.order_cancel).performClick();
		// Cancelling sets the server's status of the application to "4"; the row's status text
		// changes after the list reloads.
		assertTrue(screens.settleUntil(() -> "4".equals(r.status), 10000));
		assertTrue(screens.settleUntil(() -> "退货申请已取消".equals(
				((TextView) inRow(applied, R.id.list_view, line.detailNo, R.id.order_status)).getText().toString()), 10000));
	}

	@Test
	public void theAppliedListOffersARetryWhenItCannotReloadOnReturn() {
		login(PHONE_USER);
		final Activity applied = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityExchangeList.class));
		// With no applications the list shows its empty view before the product screen is opened.
		assertTrue(screens.settleUntil(() -> shown(applied, R.id.content_empty), 10000));
		applied.findViewById(R.id.bt_title_right).performClick();
		screens.follow();
		assertTrue(screens.top() instanceof ActivityExchangeProduct);

		// The server refuses while the applied list reloads on coming back, so it shows ex_layout,
		// its retry view.
		server.store().refuse(true);
		screens.back();
		assertTrue(screens.settleUntil(() -> screens.top() == applied && shown(applied, R.id.ex_layout), 10000));

		server.store().refuse(false);
		// Tapping ex_layout reloads, and with the server answering again the empty view returns.
		applied.findViewById(R.id.ex_layout).performClick();
		assertTrue(screens.settleUntil(() -> shown(applied, R.id.content_empty), 10000));
	}

	@Test
	public void exchangesAProductForAnotherSize() {
		login(PHONE_USER);
		final Order.Line line = order(Order.RECEIVED).lines.get(0);
		Product p = server.store().product(line.skuId);
		String lastColour = null;
		// The loop keeps the last key in the colours map's iteration order, the colour the first
		// wheel ends on.
		for (String c : p.colours.keySet()) {
			lastColour = c;
		}
		final Activity init = openApplication(line);
		init.findViewById(R.id.tab_name2).performClick();
		// A short settle lets the tab switch finish before the reason is picked.
		screens.settle(100);
		pickReason(init.findViewById(R.id.rl_exchange_reason));
		init.findViewById(R.id.rl_exchange_choice).performClick();
		screens.settle(100);
		// The latest dialog is the colour and size picker opened by the click above.
		Dialog sizes = ShadowDialog.getLatestDialog();
		// the last size of the first colour, then the last colour: its size wheel is back on the first size
		turnToLast(sizes.findViewById(R.id.wv_secondwheelview));
		turnToLast(sizes.findViewById(R.id.wv_firstwheelview));
		sizes.findViewById(R.id.confirm).performClick();
		View exchangePage = (View) init.findViewById(R.id.rl_exchange_choice).getParent();
		exchangePage.findViewById(R.id.iv_select).performClick();
		exchangePage.findViewById(R.id.submit_application).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityExchangeFinish, 10000));
		AfterSale e = server.store().afterSales().get(0);
		assertEquals("2", e.type);
		assertEquals(line.detailNo, e.orderDetailNo);
		// With the last colour chosen and its size wheel back on the first size, the new sku is
		// the product's sku for that colour and its first size.
		assertEquals(p.skuId(lastColour, p.sizes.get(0)), e.newSkuId);
	}

	/** Drags a picker wheel up as far as it goes, to its last item. */
	private static void turnToLast(View wheel) {
		// Both events share a down time, as one gesture must; the move and up follow 10 and 20 ms
		// later.
		long t = SystemClock.uptimeMillis();
		// The touch goes down at y = 2000 and the move lifts it to 0, a 2000-pixel upward drag
		// meant to pass the wheel's last item so it stops there.
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2000, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 0, 0));
	}
}
