package com.ixmezo.usercenter;

import static com.ixmezo.testing.Views.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.activity.address.ActivityAddresses;
import com.ixmezo.activity.address.ActivityHttpAddressesEdits;
import com.ixmezo.bean._260.address.AddressesBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import shopapi.Address;

/**
 * The address book opened from the user center: it lists the user's addresses from the server, adds one with the
 * region picked level by level, edits one and deletes one.
 */
public class AddressesTest extends ShopTestBase {

	private Activity openList() {
		// The caller extra is set as the user center sets it, and the wait ends once the seeded
		// address is the only row.
		Activity list = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityAddresses.class)
				.putExtra("caller", "User_Center_"));
		final ListView listView = (ListView) list.findViewById(R.id.list_view);
		assertTrue(screens.settleUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1, 10000));
		return list;
	}

	private List<Address> serverAddresses() {
		return server.store().addresses(Dao.getInstance().getUser().getUserid());
	}

	/** Waits until the picker's list holds the region, then taps it. */
	private void pick(final ListView regions, final String name) {
		// Each level of regions reaches the picker only after the previous tap, so the name is
		// waited for and its position found again after the wait.
		assertTrue(name, screens.settleUntil(() -> position(regions.getAdapter(), name) >= 0, 10000));
		int position = position(regions.getAdapter(), name);
		// No row view is passed; the position is also given as the item id.
		regions.performItemClick(null, position, position);
		// A pick may start or finish an activity, so the stack is brought up to date after each
		// one.
		screens.follow();
	}

	private static int position(ListAdapter adapter, String name) {
		// The adapter may still be null before the first level arrives; -1 then keeps settleUntil
		// waiting.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (name.equals(((AddressesBean) adapter.getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void addsAnAddressWithTheRegionPicked() {
		login(PHONE_USER);
		Activity list = openList();

		list.findViewById(R.id.bt_title_right).performClick();
		screens.follow();
		final Activity edit = screens.top();
		assertTrue(edit instanceof ActivityHttpAddressesEdits);
		type(edit, R.id.user_name, "李四");
		type(edit, R.id.user_phone, "13900139000");
		edit.findViewById(R.id.address_info).performClick();
		// The same list in the picker dialog serves all four picks, its rows replaced level by
		// level.
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView regions = (ListView) picker.findViewById(R.id.pop_list_view);
		pick(regions, "上海");
		pick(regions, "上海市");
		pick(regions, "徐汇区");
		pick(regions, "徐家汇街道");
		type(edit, R.id.user_address, "虹桥路1号");
		type(edit, R.id.user_post_code, "200030");
		edit.findViewById(R.id.tv_status).performClick();

		final ListView listView = (ListView) list.findViewById(R.id.list_view);
		// Saving finishes the form; the test waits until the list is back on top and shows both
		// addresses.
		assertTrue(screens.settleUntil(() -> screens.top() == list && listView.getAdapter().getCount() == 2, 10000));
		assertEquals(2, serverAddresses().size());
		// The new address is checked as the last one in the server's list.
		Address added = serverAddresses().get(serverAddresses().size() - 1);
		assertEquals("李四", added.name);
		assertEquals("31", added.province);
		assertEquals("310104001", added.town);
		assertEquals("虹桥路1号", added.address);
	}

	@Test
	public void editsAndDeletesAnAddress() {
		login(PHONE_USER);
		Activity list = openList();
		final ListView listView = (ListView) list.findViewById(R.id.list_view);

		// The row is built fresh by the adapter, and its edit link is tapped to open the form for
		// the seeded address.
		listView.getAdapter().getView(0, null, listView).findViewById(R.id.tv_address_edit).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityHttpAddressesEdits, 10000));
		Activity edit = screens.top();
		assertEquals("张三", ((EditText) edit.findViewById(R.id.user_name)).getText().toString());
		type(edit, R.id.user_address, "建国门外大街2号");
		edit.findViewById(R.id.tv_status).performClick();
		// After the save the list is on top again, and the server holds the new street for the
		// first address.
		assertTrue(screens.settleUntil(() -> screens.top() == list, 10000));
		assertEquals("建国门外大街2号", serverAddresses().get(0).address);

		// The delete link of the first row is tapped and no question is pressed; the test then
		// waits until the list has no rows.
		listView.getAdapter().getView(0, null, listView).findViewById(R.id.tv_address_delete).performClick();
		assertTrue(screens.settleUntil(() -> listView.getAdapter().getCount() == 0, 10000));
		assertTrue(serverAddresses().isEmpty());
	}
}
