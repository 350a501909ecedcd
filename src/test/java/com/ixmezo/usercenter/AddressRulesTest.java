package com.ixmezo.usercenter;

import static com.ixmezo.testing.Views.dismissTip;
import static com.ixmezo.testing.Views.tip;
import static com.ixmezo.testing.Views.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixmezo.R;
import com.ixmezo.activity.address.ActivityAddresses;
import com.ixmezo.activity.address.ActivityHttpAddressesEdits;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.Address;

/**
 * The checks of the address form (each refusal names what is wrong and nothing is sent), the ten-address limit of
 * the address book, and an empty book.
 */
public class AddressRulesTest extends ShopTestBase {

	/**
	 * The form is started directly, as from outside the app, with the int extra flag set to 23.
	 */
	private Activity newAddressForm() {
		return screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityHttpAddressesEdits.class)
				.putExtra("flag", 23));
	}

	/** Saves the form and tells the tip it shows; the form stays open and the server has no new address. */
	private String save(Activity form) {
		// The tip is read and closed in one step, so the next save's call to tip() cannot return
		// this one again.
		form.findViewById(R.id.tv_status).performClick();
		String tip = dismissTip();
		// 300 ms of real time lets any request or finish that the tap set off happen before the
		// checks below.
		screens.settle(300);
		assertFalse(form.isFinishing());
		// One address means only the seeded one: a second would mean the refused form was sent
		// anyway.
		assertEquals(1, server.store().addresses(Dao.getInstance().getUser().getUserid()).size());
		return tip;
	}

	@Test
	public void theFormRefusesMissingOrInvalidFields() {
		login(PHONE_USER);
		Activity form = newAddressForm();
		// With nothing typed, the name is the first field refused.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_name_is_invalide), save(form));

		type(form, R.id.user_name, "李四");
		// The name now passes; a seven-digit number is what the phone check refuses.
		type(form, R.id.user_phone, "1390013");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_address_phone_is_unvalide), save(form));

		// With an eleven-digit phone the refusal moves on to the unpicked region: the address
		// message with the receipt string put in.
		type(form, R.id.user_phone, "13900139000");
		assertEquals(String.format(RuntimeEnvironment.getApplication().getString(R.string.error_address_is_unvalide),
				RuntimeEnvironment.getApplication().getString(R.string.receipt)), save(form));
	}

	@Test
	public void aFullAddressBookAddsNoMore() {
		login(PHONE_USER);
		// Nine added to the one seeded address make ten, so the list below waits for ten rows.
		for (int i = 0; i < 9; i++) {
			Address a = new Address();
			a.id = "extra" + i;
			a.name = "收件人" + i;
			a.province = "11";
			a.city = "1101";
			a.area = "110105";
			a.town = "110105001";
			a.address = "路" + i;
			a.postcode = "100020";
			a.tel = "13900139000";
			server.store().addresses(Dao.getInstance().getUser().getUserid()).add(a);
		}
		final Activity list = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityAddresses.class));
		assertTrue(screens.settleUntil(() -> ((android.widget.ListView) list.findViewById(R.id.list_view)).getCount() == 10,
				10000));
		// With a full book the tap starts no activity: follow() leaves the list on top and the tip
		// shows instead.
		list.findViewById(R.id.bt_title_right).performClick();
		screens.follow();
		assertTrue(screens.top() == list);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_address_book_is_full_delete_to_add), tip());
	}

	@Test
	public void anEmptyAddressBookShowsTheEmptyView() {
		login(MAIL_USER);
		final Activity list = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityAddresses.class));
		assertTrue(screens.settleUntil(() -> list.findViewById(R.id.empty_view).getVisibility() == android.view.View.VISIBLE,
				10000));
		assertEquals(android.view.View.GONE, list.findViewById(R.id.list_view).getVisibility());
	}
}
