package com.ixmezo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tool.cfg.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the app keeps between runs: the settings (user token, counts, search history, flags) and the
 * screens' own records (refresh times per list, the server's time difference, the chosen gender).
 */
@RunWith(RobolectricTestRunner.class)

public class PreferencesRoundTripTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void settingsKeepEachTypeUnderItsKey() {
		assertEquals("", Config.getString(context, "sp_user_token", ""));
		Config.setString(context, "sp_user_token", "t-1");
		Config.setInt(context, "sp_user_type", 2);
		Config.setBoolean(context, "commendclick", true);
		Config.setLong(context, "sp_update_time", 42L);

		// Read back through another context: the values are stored, not held in memory.
		Context other = context.getApplicationContext();
		assertEquals("t-1", Config.getString(other, "sp_user_token", ""));
		assertEquals(2, Config.getInt(other, "sp_user_type", 0));
		assertTrue(Config.getBoolean(other, "commendclick", false));
		assertEquals(42L, other.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE)
				.getLong("sp_update_time", 0));
		assertEquals("0", Config.getString(other, "sp_user_cartgoodscount", "0"));
	}

	@Test
	public void screenRecordsAreKeptPerList() {
		assertEquals("", PreferencesTool.getRefreshTime(context, "orders"));
		PreferencesTool.setRefreshTime(context, "orders", "2024-01-02 03:04:05");
		PreferencesTool.setRefreshTime(context, "messages", "2024-02-03 04:05:06");
		assertEquals("2024-01-02 03:04:05", PreferencesTool.getRefreshTime(context, "orders"));
		assertEquals("2024-02-03 04:05:06", PreferencesTool.getRefreshTime(context, "messages"));

		assertEquals(0L, PreferencesTool.getDifferenceTime(context));
		PreferencesTool.setDifferenceTime(context, -1500L);
		assertEquals(-1500L, PreferencesTool.getDifferenceTime(context));

		// No gender chosen reads as "", which the request header leaves out.
		assertEquals("", PreferencesTool.getGenderValue(context));
		PreferencesTool.setGenderValue(context, "2");
		assertEquals("2", PreferencesTool.getGenderValue(context));

		assertFalse(PreferencesTool.getDetailGuideLaunched(context));
		PreferencesTool.setDetailGuideLaunched(context, true);
		assertTrue(PreferencesTool.getDetailGuideLaunched(context));
	}
}
