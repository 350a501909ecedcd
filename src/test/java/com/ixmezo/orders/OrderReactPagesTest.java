package com.ixmezo.orders;

import static com.ixmezo.testing.JsSide.hosted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixmezo.activity.order.SPDeliveryTrackPage;
import com.ixmezo.activity.order.SPMyOrderList;
import com.ixmezo.activity.order.SPOrderDetail;
import com.ixmezo.activity.order.SPPreSaleActivity;
import com.ixmezo.reactnativetools.SPRNUtils;
import com.ixmezo.testing.JsSide;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The order pages of the React Native side open on the host stand-in: from the order list page the JS side
 * pushes the detail, tracking and pre-sale pages by class name with their props (SPRNUtils.pushActionActivityName),
 * and each hosts its component with them.
 */
public class OrderReactPagesTest extends OrdersSupport {

	@Test
	public void orderPagesHostTheirComponents() {
		login(PHONE_USER);
		Activity list = screens.start(new Intent(RuntimeEnvironment.getApplication(), SPMyOrderList.class));
		assertEquals("MyOrderListPage", hosted(list));
		// the bridge's module, which the order list page's JS side calls
		SPRNUtils module = JsSide.bridge();
		Object[][] pages = { { SPOrderDetail.class, "OrderDetailPage" }, { SPDeliveryTrackPage.class, "SPDeliveryTrackPage" },
				{ SPPreSaleActivity.class, "PreSaleActivityPage" } };
		for (Object[] page : pages) {
			module.pushActionActivityName(((Class<?>) page[0]).getName(), new JsSide.JsMap().put("orderId", "20160528001"));
			screens.follow();
			Activity shown = screens.top();
			assertTrue(page[0] == shown.getClass());
			assertEquals(page[1] + "\norderId=20160528001", hosted(shown));
			screens.back();
		}
	}
}
