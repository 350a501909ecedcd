/*
 * Robolectric tests of the ConvMobiSDK reporting path against a local StatsReceiver that collects
 * each JSON payload the SDK posts. The receiver can be switched to failing, so sends land in the
 * SharedPrefs failed-payload stores. The received and await helpers poll for up to ten seconds.
 * The tests cover event fields, the install flag, resending cached payloads on the next init,
 * offline caching, and dropping a payload after three failed resends.
 */
package com.galvizo.square.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.galvizo.square.utils.AppConfig;
import com.galvizo.square.utils.SharedPrefs;
import com.galvizo.square.utils.SpUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import statsreceiver.StatsReceiver;

/**
 * The install and event tracking SDK against the stats receiver stand-in (the setting
 * convmobi_server_url points at it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConvMobiSDKTest {
    /**
     * AccountFlowsTest starts the receiver on this same port, and the SDK must be configured to
     * post to it.
     */
    private static final int PORT = 18641;
    private Context context;

    @BeforeClass
    public static void startReceiver() throws Exception {
        StatsReceiver.start(PORT);
    }

    @AfterClass
    public static void stopStandIn() {
        StatsReceiver.stop();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // received scans everything collected so far, so a payload left from an earlier test could
        // match; each test starts with an empty, accepting receiver.
        StatsReceiver.setFailing(false);
        StatsReceiver.clear();
    }

    /** Waits for the payload of this event type (and user, when given). */
    private JSONObject received(String type, String uid) throws Exception {
        // Every 20 ms all payloads are parsed again, and the first one whose type matches is
        // returned, also matching uid when uid is non-null. After 10 seconds the test fails and
        // lists what did arrive.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            for (String payload : StatsReceiver.received()) {
                JSONObject json = new JSONObject(payload);
                if (type.equals(json.getString("type")) && (uid == null || uid.equals(json.optString("uid")))) {
                    return json;
                }
            }
            assertTrue(type + " not received: " + StatsReceiver.received(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Check may throw, so the lambdas can call code that throws.
     */
    private static void await(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private interface Check {
        boolean ok() throws Exception;
    }

    private boolean failedStoreEmpty(String store) {
        // A store counts as empty when its SharedPrefs file holds no keys.
        return SharedPrefs.getPrefs(context, store).getAll().isEmpty();
    }

    private boolean installed() {
        // The install flag defaults to false when it was never written.
        return SpUtil.getInstance(AppConfig.sharedPrefsName, context).getBoolean(AppConfig.isInstallKey, false);
    }

    @Test
    public void registerAndLoginReportTheirEvents() throws Exception {
        ConvMobiSDK.init(context, "m2-shop", "ch-test");
        JSONObject active = received("adactive", null);
        // The test waits for the install flag instead of assuming the activation has been handled.
        await("installed", () -> installed());

        ConvMobiSDK.doRegisterEvent("u100", 0L);
        JSONObject reg = received("adreg", "u100");
        assertEquals("m2-shop", reg.getString("m2id"));
        assertEquals("ch-test", reg.getString("ch"));
        assertEquals(context.getPackageName(), reg.getString("package_name"));
        // Later events carry the activation's install time.
        assertEquals(active.getString("it"), reg.getString("it"));

        ConvMobiSDK.doLoginEvent("u100", 0L);
        JSONObject login = received("adlogin", "u100");
        // The same adm_id in both events shows the device ID stays the same from one event to the
        // next.
        assertEquals(reg.getJSONObject("deviceID").getString("adm_id"), login.getJSONObject("deviceID").getString("adm_id"));
    }

    @Test
    public void failedLoginIsResentAtNextStart() throws Exception {
        ConvMobiSDK.init(context, "m2-shop", "ch-test");
        received("adactive", null);
        await("installed", () -> installed());

        StatsReceiver.setFailing(true);
        ConvMobiSDK.doLoginEvent("u200", 0L);
        // While the receiver fails, the login is kept in the failedFlagKey store, and no payload
        // for u200 arrives.
        await("failed login cached", () -> !failedStoreEmpty(SharedPrefs.failedFlagKey));
        assertFalse(StatsReceiver.received().toString().contains("u200"));

        StatsReceiver.setFailing(false);
        // A second init with the receiver working must resend the cached login, empty both the
        // payload store and the count store, and also send its own adstart.
        ConvMobiSDK.init(context, "m2-shop", "ch-test");
        await("cache emptied", () -> failedStoreEmpty(SharedPrefs.failedFlagKey)
                && SharedPrefs.getPrefs(context, SharedPrefs.failedCountKey).getAll().isEmpty());
        received("adlogin", "u200");
        received("adstart", null);
    }

    @Test
    public void failedActivationWaitsForItsResendAndThenMarksInstalled() throws Exception {
        StatsReceiver.setFailing(true);
        ConvMobiSDK.init(context, "m2-shop", "ch-test");
        // A failed activation goes to failedActiveKey and leaves the install flag false.
        await("activation cached", () -> !failedStoreEmpty(SharedPrefs.failedActiveKey));
        assertFalse(installed());

        StatsReceiver.setFailing(false);
        ConvMobiSDK.init(context, "m2-shop", "ch-test");
        await("installed by resend", () -> installed() && failedStoreEmpty(SharedPrefs.failedActiveKey));
        // The pause gives any duplicate activation time to arrive, so it would be counted as 2.
        Thread.sleep(300);
        // The cached activation is sent once; the second start sends no activation of its own.
        int activations = 0;
        for (String payload : StatsReceiver.received()) {
            if ("adactive".equals(new JSONObject(payload).getString("type"))) {
                activations++;
            }
        }
        assertEquals(1, activations);
    }

    @Test
    public void offlineEventIsCachedNotSent() throws Exception {
        // A null active network makes the device look offline.
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        EventReporter.reportEvent(context, "u300", null, CustomEvent.ADLOGIN, 0);
        // This is asserted with no wait, so when offline the payload is cached on the calling
        // thread.
        assertFalse(failedStoreEmpty(SharedPrefs.failedFlagKey));
        Thread.sleep(200);
        assertEquals(0, StatsReceiver.received().size());
    }

    @Test
    public void payloadIsDroppedAfterThreeFailedResends() throws Exception {
        StatsReceiver.setFailing(true);
        String payload = "{\"type\":\"adlogin\",\"uid\":\"u400\"}";
        EventReporter.recordFailure(context, payload);
        // Each pass runs one RetrySendThread and joins it. The store is still full before each of
        // the three passes and empty after the third, along with the count store.
        for (int i = 0; i < 3; i++) {
            assertFalse(failedStoreEmpty(SharedPrefs.failedFlagKey));
            RetrySendThread retry = new RetrySendThread(SharedPrefs.failedFlagKey, context, SendMode.NORMAL);
            retry.start();
            retry.join();
        }
        assertTrue(failedStoreEmpty(SharedPrefs.failedFlagKey));
        assertTrue(failedStoreEmpty(SharedPrefs.failedCountKey));
    }
}
