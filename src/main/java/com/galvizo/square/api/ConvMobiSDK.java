package com.galvizo.square.api;

import android.content.Context;

import com.galvizo.square.prefs.AppPrefs;
import com.galvizo.square.utils.AppConfig;
import com.galvizo.square.utils.Logger;
import com.galvizo.square.utils.NetworkUtil;
import com.galvizo.square.utils.SharedPrefs;
import com.galvizo.square.utils.SpUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Entry of the install and event tracking SDK. init runs once a start: it sets the SDK up, caches
 * the device info, reports the activation (first start) or the start, and resends the events whose
 * send failed before. The host reports registration and login through doRegisterEvent and
 * doLoginEvent. All work runs on one background thread.
 */
public class ConvMobiSDK {
	/** Name of the string resource that holds the stats server address. */
	public static final String SERVER_URL_SETTING = "convmobi_server_url";

	static Context context;

	private static String m2id;
	private static String channel;
	private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	public static void init(Context ctx, String appM2id, String appChannel) {
		Context app = ctx.getApplicationContext();
		context = app != null ? app : ctx;
		m2id = appM2id;
		channel = appChannel;
		executor.execute(new InitTask());
	}

	/**
	 * Stores the host's values and points the SDK at the stats server named by the host's string
	 * resource SERVER_URL_SETTING.
	 */
	static void setup(Context ctx) {
		AppPrefs.getInstance(ctx).setM2id(m2id);
		AppPrefs.getInstance(ctx).setChannel(channel);
		int id = ctx.getResources().getIdentifier(SERVER_URL_SETTING, "string", ctx.getPackageName());
		if (id != 0) {
			AppConfig.setServerUrl(ctx.getString(id));
		}
	}

	static void onSetupFinished() {
		executor.execute(new StartTask());
		executor.execute(new ReportTask());
	}

	/**
	 * First start: activation, unless an activation that failed earlier still waits for its
	 * resend. Later starts: the start event.
	 */
	static void handleStart() {
		if (SpUtil.getInstance(AppConfig.sharedPrefsName, context).getBoolean(AppConfig.isInstallKey, false)) {
			EventReporter.reportEvent(context, null, null, CustomEvent.ADSTART, 0);
		} else if (SharedPrefs.getPrefs(context, SharedPrefs.failedActiveKey).getAll().isEmpty()) {
			EventReporter.reportEvent(context, null, null, CustomEvent.ADACTIVE, 0);
		}
	}

	/**
	 * Resends the cached events and activation whose send failed.
	 */
	static void handleReport() {
		if (!NetworkUtil.isConnected(context)) {
			return;
		}
		RetrySendThread normal = new RetrySendThread(SharedPrefs.failedFlagKey, context, SendMode.NORMAL);
		RetrySendThread active = new RetrySendThread(SharedPrefs.failedActiveKey, context, SendMode.ACTIVE);
		normal.start();
		active.start();
		try {
			normal.join();
			active.join();
		} catch (InterruptedException e) {
			normal.interrupt();
			active.interrupt();
		}
	}

	public static void doRegisterEvent(String uid, long delayMillis) {
		report(uid, CustomEvent.ADREG, delayMillis);
	}

	public static void doLoginEvent(String uid, long delayMillis) {
		report(uid, CustomEvent.ADLOGIN, delayMillis);
	}

	private static void report(final String uid, final CustomEvent event, final long delayMillis) {
		if (context == null) {
			Logger.log("ConvMobiSDK.init has not run; " + event + " not reported");
			return;
		}
		executor.schedule(new Runnable() {
			public void run() {
				EventReporter.reportEvent(context, uid, null, event, delayMillis);
			}
		}, delayMillis, TimeUnit.MILLISECONDS);
	}
}
