/*
 * Checks the coupon adapter in its chooser and plain modes, and the address screen in choice mode.
 * The coupon tests render rows of AdapterUseCoupon with getView on a ListView parent and click the
 * row views directly. The boolean given to the constructor turns the choose mark and row clicks on
 * or off. The address test starts ActivityAddresses with an address list and a flag extra, taps a
 * row, and waits for the screen to finish with its result.
 */
package com.ixmezo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.address.ActivityAddresses;
import com.lib.api.bean.AddressBean;
import com.lib.api.bean.Coupon;

import com.ixmezo.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Selection and state rules of the list adapters that a choice on a screen rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionAdaptersTest {

	private Activity activity;
	private ListView parent;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new ListView(activity);
	}

	/**
	 * A null orderId makes an unused coupon; any other orderId marks it as used on that order.
	 */
	private static Coupon coupon(String id, String orderId) {
		Coupon c = new Coupon();
		c.setId(id);
		c.setName("券" + id);
		c.setAmount(10);
		c.setRule("满100可用");
		c.setExpiryDate("2030-01-01");
		c.setOrderId(orderId);
		c.setUseDate("2024-05-01");
		return c;
	}

	@Test
	public void couponChooserKeepsAtMostOneCouponChosen() {
		final List<String> reported = new ArrayList<String>();
		AdapterUseCoupon adapter = new AdapterUseCoupon(activity, true);
		adapter.setOnCouponSelectedListener(new AdapterUseCoupon.OnCouponSelectedListener() {
			@Override
			public void onCouponSelected(Coupon bean, int position) {
				reported.add(position + ":" + bean.isSelected());
			}
		});
		adapter.updateDataSet(Arrays.asList(coupon("1", null), coupon("2", null), coupon("3", null)));

		// Choosing coupon 2 after coupon 0 clears coupon 0, so at most one coupon stays selected.
		// The listener hears only about the tapped row.
		adapter.getView(0, null, parent).performClick();
		adapter.getView(2, null, parent).performClick();
		assertFalse(adapter.getItem(0).isSelected());
		assertTrue(adapter.getItem(2).isSelected());
		// A newly built row reads the selection from the coupon, so its choose mark follows the
		// data rather than an old view.
		assertTrue(adapter.getView(2, null, parent).findViewById(R.id.image_choose).isSelected());
		assertFalse(adapter.getView(0, null, parent).findViewById(R.id.image_choose).isSelected());

		// Tapping the chosen coupon again clears the choice.
		adapter.getView(2, null, parent).performClick();
		assertFalse(adapter.getItem(2).isSelected());
		// Three taps give three reports. A second tap on the same coupon reports false for the
		// same position.
		assertEquals(Arrays.asList("0:true", "2:true", "2:false"), reported);
	}

	@Test
	public void couponListOutsideTheChooserOnlyShowsCoupons() {
		AdapterUseCoupon adapter = new AdapterUseCoupon(activity, false);
		adapter.updateDataSet(Arrays.asList(coupon("1", null), coupon("2", "order-9")));

		View open = adapter.getView(0, null, parent);
		assertEquals(View.GONE, open.findViewById(R.id.image_choose).getVisibility());
		// Outside the chooser the row has no click handling, so performClick returns false.
		assertFalse(open.performClick());
		assertEquals("满100可用", ((TextView) open.findViewById(R.id.coupon_desc)).getText().toString());
		assertEquals("2030-01-01", ((TextView) open.findViewById(R.id.coupon_date)).getText().toString());
		// A coupon already used on an order shows its use date instead of its rule.
		View used = adapter.getView(1, null, parent);
		// The used coupon's rule is blank, and its date line ends with the use date instead of the
		// expiry date.
		assertEquals("", ((TextView) used.findViewById(R.id.coupon_desc)).getText().toString());
		assertTrue(((TextView) used.findViewById(R.id.coupon_date)).getText().toString().endsWith("2024-05-01"));
	}

	private static AddressBean address(String id, String name, boolean chosen) {
		AddressBean a = new AddressBean();
		a.setId(id);
		a.setName(name);
		a.setPhone("13800138000");
		a.setProvinceName("上海");
		a.setCityName("上海市");
		a.setAreaName("黄浦区");
		a.setAddress("南京东路1号");
		a.setChoice(chosen);
		return a;
	}

	@Test
	public void choosingADeliveryAddressReturnsTheTappedOneAsTheOnlyChoice() {
		// Entry a1 starts chosen, and its id is also passed as address_id. With flag 18 the screen
		// shows a choice mark on every row.
		ArrayList<AddressBean> book = new ArrayList<AddressBean>(Arrays.asList(address("a1", "张三", true),
				address("a2", "李四", false)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAddresses.class);
		intent.putExtra("data", book);
		intent.putExtra("flag", 18);
		intent.putExtra("address_id", "a1");
		Activity screen = Robolectric.buildActivity(ActivityAddresses.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		assertEquals(2, list.getAdapter().getCount());
		View second = list.getAdapter().getView(1, null, list);
		// In choice mode every row shows its choice mark; the edit bar stays as the screen asked.
		assertEquals(View.VISIBLE, second.findViewById(R.id.item_select).getVisibility());

		second.findViewById(R.id.content_layout).performClick();
		// Polls until the activity finishes, giving up after 5000 ms; if it never finishes, the
		// assertion below fails.
		Idle.until(screen::isFinishing, 5000);

		assertTrue(screen.isFinishing());
		// Result code 16 and the "address" extra carry the tapped entry. The first entry of the
		// list passed in must also have lost its choice flag.
		assertEquals(16, shadowOf(screen).getResultCode());
		AddressBean chosen = (AddressBean) shadowOf(screen).getResultIntent().getSerializableExtra("address");
		assertEquals("a2", chosen.getId());
		assertFalse(book.get(0).isChoice());
	}
}
