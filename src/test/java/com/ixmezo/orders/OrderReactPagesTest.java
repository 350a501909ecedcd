package com.ixmezo.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.ixmezo.R;
import com.ixmezo.activity.order.SPDeliveryTrackPage;
import com.ixmezo.activity.order.SPMyOrderList;
import com.ixmezo.activity.order.SPOrderDetail;
import com.ixmezo.activity.order.SPPreSaleActivity;
import com.ixmezo.reactnativetools.SPRNUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The order pages of the React Native side open on the host stand-in: from the order list page the JS side
 * pushes the detail, tracking and pre-sale pages by class name with their props (SPRNUtils.pushActionActivityName),
 * and each hosts its component with them.
 */
public class OrderReactPagesTest extends OrdersSupport {

	private static ReactRootView hosted(Activity page) {
		ViewGroup container = (ViewGroup) page.findViewById(R.id.ll_container);
		assertEquals(1, container.getChildCount());
		return (ReactRootView) container.getChildAt(0);
	}

	@Test
	public void orderPagesHostTheirComponents() {
		login(PHONE_USER);
		Activity list = screens.start(new Intent(RuntimeEnvironment.getApplication(), SPMyOrderList.class));
		assertEquals("MyOrderListPage", hosted(list).getJSModuleName());
		// the bridge's module, on the React context of the order list page
		ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
		context.onHostResume(list);
		SPRNUtils module = new SPRNUtils(context);
		Object[][] pages = { { SPOrderDetail.class, "OrderDetailPage" }, { SPDeliveryTrackPage.class, "SPDeliveryTrackPage" },
				{ SPPreSaleActivity.class, "PreSaleActivityPage" } };
		for (Object[] page : pages) {
			WritableNativeMap props = new WritableNativeMap();
			props.putString("orderId", "20160528001");
			module.pushActionActivityName(((Class<?>) page[0]).getName(), props);
			screens.follow();
			Activity shown = screens.top();
			assertTrue(page[0] == shown.getClass());
			assertEquals(page[1], hosted(shown).getJSModuleName());
			assertEquals("20160528001", hosted(shown).getAppProperties().getString("orderId"));
			screens.back();
		}
	}
}
