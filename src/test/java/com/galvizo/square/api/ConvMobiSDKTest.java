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

import java.util.List;

import statsreceiver.StatsReceiver;

/**
 * The install and event tracking SDK against the stats receiver stand-in (the setting
 * convmobi_server_url points at it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConvMobiSDKTest {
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
        StatsReceiver.setFailing(false);
        StatsReceiver.clear();
    }

    private JSONObject received(int index) throws Exception {
        List<String> got = StatsReceiver.awaitReceived(index + 1, 10000);
        assertTrue("payload " + index + " not received: " + got, got.size() > index);
        return new JSONObject(got.get(index));
    }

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
        return SharedPrefs.getPrefs(context, store).getAll().isEmpty();
    }

    private boolean installed() {
        return SpUtil.getInstance(AppConfig.sharedPrefsName, context).getBoolean(AppConfig.isInstallKey, false);
    }

    @Test
    public void registerAndLoginReportTheirEvents() throws Exception {
        ConvMobiSDK.init(context, "m2-shop", "ch-test");
        JSONObject active = received(0);
        assertEquals("adactive", active.getString("type"));
        await("installed", () -> installed());

        ConvMobiSDK.doRegisterEvent("u100", 0L);
        JSONObject reg = received(1);
        assertEquals("adreg", reg.getString("type"));
        assertEquals("u100", reg.getString("uid"));
        assertEquals("m2-shop", reg.getString("m2id"));
        assertEquals("ch-test", reg.getString("ch"));
        assertEquals(context.getPackageName(), reg.getString("package_name"));
        // Later events carry the activation's install time.
        assertEquals(active.getString("it"), reg.getString("it"));

        ConvMobiSDK.doLoginEvent("u100", 0L);
        JSONObject login = received(2);
        assertEquals("adlogin", login.getString("type"));
        assertEquals("u100", login.getString("uid"));
        assertEquals(reg.getJSONObject("deviceID").getString("adm_id"), login.getJSONObject("deviceID").getString("adm_id"));
    }

    @Test
    public void failedLoginIsResentAtNextStart() throws Exception {
        ConvMobiSDK.init(context, "m2-shop", "ch-test");
        received(0);
        await("installed", () -> installed());

        StatsReceiver.setFailing(true);
        ConvMobiSDK.doLoginEvent("u200", 0L);
        await("failed login cached", () -> !failedStoreEmpty(SharedPrefs.failedFlagKey));
        assertFalse(StatsReceiver.received().toString().contains("u200"));

        StatsReceiver.setFailing(false);
        ConvMobiSDK.init(context, "m2-shop", "ch-test");
        await("cache emptied", () -> failedStoreEmpty(SharedPrefs.failedFlagKey)
                && SharedPrefs.getPrefs(context, SharedPrefs.failedCountKey).getAll().isEmpty());
        List<String> got = StatsReceiver.awaitReceived(3, 10000);
        boolean resent = false;
        boolean started = false;
        for (String payload : got) {
            JSONObject json = new JSONObject(payload);
            resent |= "adlogin".equals(json.getString("type")) && "u200".equals(json.getString("uid"));
            started |= "adstart".equals(json.getString("type"));
        }
        assertTrue("login resent: " + got, resent);
        assertTrue("start reported: " + got, started);
    }

    @Test
    public void failedActivationWaitsForItsResendAndThenMarksInstalled() throws Exception {
        StatsReceiver.setFailing(true);
        ConvMobiSDK.init(context, "m2-shop", "ch-test");
        await("activation cached", () -> !failedStoreEmpty(SharedPrefs.failedActiveKey));
        assertFalse(installed());

        StatsReceiver.setFailing(false);
        ConvMobiSDK.init(context, "m2-shop", "ch-test");
        await("installed by resend", () -> installed() && failedStoreEmpty(SharedPrefs.failedActiveKey));
        List<String> got = StatsReceiver.awaitReceived(1, 10000);
        assertEquals(1, got.size());
        assertEquals("adactive", new JSONObject(got.get(0)).getString("type"));
    }

    @Test
    public void offlineEventIsCachedNotSent() throws Exception {
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        EventReporter.reportEvent(context, "u300", null, CustomEvent.ADLOGIN, 0);
        assertFalse(failedStoreEmpty(SharedPrefs.failedFlagKey));
        Thread.sleep(200);
        assertEquals(0, StatsReceiver.received().size());
    }

    @Test
    public void payloadIsDroppedAfterThreeFailedResends() throws Exception {
        StatsReceiver.setFailing(true);
        String payload = "{\"type\":\"adlogin\",\"uid\":\"u400\"}";
        EventReporter.recordFailure(context, payload);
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
