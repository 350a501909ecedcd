/*
 * Drives LauchAppBroadcastReceiver with a boot intent and with a notification-click intent, and
 * checks what each one starts. The boot test then runs the started PushService and waits until the
 * test server from ShopTestBase has stored the gender value for the signed-in user.
 */
package com.ixmezo.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixmezo.dao.Dao;
import com.ixmezo.service.PushService;
import com.ixmezo.testing.Idle;
import com.ixmezo.testing.ShopTestBase;
import com.ixmezo.utils.PreferencesTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Push registration: after the phone starts, the app's boot receiver starts the push service, which
 * reports the chosen gender channel to the server; a tapped notification opens the page it carries.
 */
public class PushRegistrationTest extends ShopTestBase {

	@Test
	public void bootRegistersTheChosenChannelWithTheServer() {
		Application app = RuntimeEnvironment.getApplication();
		PreferencesTool.setGenderValue(app, "2");
		// what the app's own start asked for
		while (shadowOf(app).getNextStartedService() != null) {
		}

		// The loop above drained the services queued by the app's own start, so the service read
		// next is the one started by the boot intent.
		new LauchAppBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());

		// Creates the service with the captured intent and delivers one start command with flags 0
		// and start id 1.
		Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
		String user = Dao.getInstance().getUser().getUserid();
		// Polls the server's stored pushes for up to 10000 ms, keyed by the Dao user's id, and
		// expects the gender "2" set above.
		Idle.until(() -> server.store().pushes().containsKey(user), 10000);
		assertEquals("2", server.store().pushes().get(user));
	}

	@Test
	public void tappedNotificationOpensItsPage() {
		Application app = RuntimeEnvironment.getApplication();
		Intent page = new Intent(app, com.ixmezo.activity.ActivityMain.class).putExtra("data", "new")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The receiver takes the "intent" extra of a "NotifiycationClicked" broadcast and starts
		// it, so the opened activity keeps the page's extras.
		Intent clicked = new Intent("NotifiycationClicked").putExtra("intent", page).putExtra("id", "m1")
				.putExtra("alert", "新品上架");

		new LauchAppBroadcastReceiver().onReceive(app, clicked);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertNotNull(opened);
		assertEquals(com.ixmezo.activity.ActivityMain.class.getName(), opened.getComponent().getClassName());
		assertEquals("new", opened.getStringExtra("data"));
	}
}
