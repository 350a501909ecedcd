package com.ixmezo.orders;

import static com.ixmezo.testing.Views.press;
import static com.ixmezo.testing.Views.questionMessage;
import static com.ixmezo.testing.Views.shown;
import static com.ixmezo.testing.Views.tapLoadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.activity.trade.ActivityPayFailed;
import com.ixmezo.bean._290.orderList.OrderListMainBean;

import org.junit.Test;

import shopapi.Order;

/**
 * The actions of the order list's rows: an unpaid order is cancelled after the confirmation, paid again (the payment
 * answers unpaid: the pay-failed page, the order stays unpaid), a shipped one's receipt is confirmed; the server's
 * order changes state and the list shows it.
 */
public class OrderActionsTest extends OrdersSupport {

	@Test
	public void cancelsAnUnpaidOrder() {
		login(PHONE_USER);
		final Order unpaid = unpaidOrder();
		final Activity list = openOrders(UNPAID);
		tapInOrderRow(list, unpaid.id, R.id.order_cancel);
		assertTrue(screens.settleUntil(() -> "确定要取消这个订单吗？".equals(questionMessage()), 5000));
		press("取消订单");
		assertTrue(screens.settleUntil(() -> Order.CANCELLED.equals(unpaid.status), 10000));
		assertTrue(screens.settleUntil(() -> shown(list, R.id.ex_layout), 10000));
		assertEquals("您没有待付款的订单", joined(list.findViewById(R.id.ex_txt_1)).replace("|", ""));
	}

	@Test
	public void cancellingAfterTheNextPageShowsTheFirstPageAgain() {
		login(PHONE_USER);
		for (int i = 0; i < 22; i++) {
			unpaidOrder();
		}
		final Activity list = openOrders(UNPAID);
		assertTrue(screens.settleUntil(() -> rows(list, LIST).size() == 20, 10000));
		tapLoadMore((ListView) list.findViewById(LIST));
		assertTrue(screens.settleUntil(() -> rows(list, LIST).size() == 22, 10000));
		String id = ((OrderListMainBean) rows(list, LIST).get(0)).getMainOrderId();
		tapInOrderRow(list, id, R.id.order_cancel);
		assertTrue(screens.settleUntil(() -> "确定要取消这个订单吗？".equals(questionMessage()), 5000));
		press("取消订单");
		// the list shows the first page of the 21 left, not the second
		assertTrue(screens.settleUntil(() -> rows(list, LIST).size() == 20, 10000));
	}

	@Test
	public void confirmsTheReceiptOfAShippedOrder() {
		login(PHONE_USER);
		final Order shipped = order(Order.SHIPPED);
		final Activity list = openOrders(TO_RECEIVE);
		tapInOrderRow(list, shipped.id, R.id.order_confirm);
		assertTrue(screens.settleUntil(() -> Order.RECEIVED.equals(shipped.status), 10000));
		assertTrue(screens.settleUntil(() -> "交易完成，去评价一下购买的商品吧".equals(questionMessage()), 10000));
		assertTrue(screens.settleUntil(() -> shown(list, R.id.ex_layout), 10000));
	}

	@Test
	public void paysAnUnpaidOrderAgainAndTheUnpaidAnswerShowsThePayFailedPage() {
		login(PHONE_USER);
		// no gift-card balance, so the order's own payment (Alipay) is started
		server.store().accountByName(PHONE_USER).giftBalance = 0;
		final Order unpaid = unpaidOrder();
		final Activity list = openOrders(UNPAID);
		tapInOrderRow(list, unpaid.id, R.id.order_pay_now);
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityPayFailed, 10000));
		assertEquals(Order.UNPAID, unpaid.status);
	}
}
