/*
 * Drives the order detail screen from the order list: each test logs in the phone user, opens a
 * list, taps an order's product block and waits for ActivityOrderDetailsNew to settle before it
 * reads views. The first test checks the shown product, unit price, order number, address and
 * total against the server store's own order record. The second sets invoice fields on an unpaid
 * order before opening it, edits the invoice through ActivityInvoices, and checks that saving
 * returns to the same detail screen with the new title in place.
 */
package com.ixmezo.orders;

import static com.ixmezo.testing.Views.click;
import static com.ixmezo.testing.Views.shown;
import static com.ixmezo.testing.Views.text;
import static com.ixmezo.testing.Views.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixmezo.R;
import com.ixmezo.activity.common.ActivityInvoices;
import com.ixmezo.activity.order.ActivityOrderDetailsNew;

import org.junit.Test;

import shopapi.Order;
import shopapi.Product;

/**
 * An order's detail, opened from its row in the order list: its number, address, products with prices, the amounts
 * and the actions of its state.
 */
public class OrderDetailTest extends OrdersSupport {

	@Test
	public void showsTheProductsAmountsAndStateOfAnOrder() {
		login(PHONE_USER);
		final Order shipped = order(Order.SHIPPED);
		final Activity list = openOrders(ALL);
		tapInOrderRow(list, shipped.id, R.id.layout_product_body);
		// The tap only asks for the next activity; without follow() top() would still be the list.
		screens.follow();
		final Activity detail = screens.top();
		assertTrue(detail instanceof ActivityOrderDetailsNew);
		assertTrue(screens.settleUntil(() -> shown(detail, R.id.layout_root), 10000));

		Product p = server.store().product(shipped.lines.get(0).skuId);
		String products = joined(detail.findViewById(R.id.product_information));
		assertTrue(products, products.contains(p.name));
		assertTrue(products, products.contains("¥" + (int) p.price));
		// The order number view's texts are joined with "|", so removing the separators must give
		// back exactly the id.
		assertEquals(shipped.id, joined(detail.findViewById(R.id.order_id)).replace("|", ""));
		String address = joined(detail.findViewById(R.id.layout_address));
		assertTrue(address, address.contains(shipped.address.name));
		String amounts = joined(detail.findViewById(R.id.order_price_show));
		// The total is goods amount plus carriage, cut to whole yuan with a space after the sign,
		// unlike the product price above. For example, goods 800 and carriage 10 show as "¥ 810".
		assertTrue(amounts, amounts.contains("¥ " + (int) (shipped.goodsAmount + shipped.carriage)));
		assertTrue(shown(detail, R.id.order_logistics));
		assertTrue(shown(detail, R.id.order_confirm));
		assertNotNull(detail.findViewById(R.id.order_evaluation));
	}

	@Test
	public void theInvoiceRowOfAPayableOrderOpensItsInvoiceAndTheSavedOneComesBack() {
		login(PHONE_USER);
		final Order unpaid = unpaidOrder();
		// The invoice fields go onto the store's record before the list opens, so the detail can
		// only learn them from the server's answer.
		unpaid.invoiceFlag = "1";
		unpaid.invoiceType = "1";
		unpaid.invoiceTitle = "个人";
		unpaid.invoiceContent = "服饰";
		tapInOrderRow(openOrders(UNPAID), unpaid.id, R.id.layout_product_body);
		final Activity detail = waitFor(ActivityOrderDetailsNew.class);
		assertTrue(screens.settleUntil(() -> shown(detail, R.id.invoice_information), 10000));
		// The invoice line joins three fields with tabs; with a personal title the first two read
		// the same.
		assertEquals("个人\t个人\t服饰", text(detail, R.id.invoice_information));

		click(detail, R.id.invoice_information);
		Activity invoice = waitFor(ActivityInvoices.class);
		assertTrue(invoice.findViewById(R.id.tv_personal).isSelected());
		assertEquals("个人", text(invoice, R.id.invoice_company));
		click(invoice, R.id.tv_company);
		type(invoice, R.id.invoice_company, "某某贸易有限公司");
		type(invoice, R.id.invoice_company_num, "91310000123456789X");
		type(invoice, R.id.invoice_phone, "13800138000");
		click(invoice, R.id.invoice_save);
		// the order's content went through the invoice screen and comes back with the new title
		assertTrue(screens.settleUntil(() -> screens.top() == detail, 5000));
		assertEquals("个人\t某某贸易有限公司\t服饰", text(detail, R.id.invoice_information));
	}
}
