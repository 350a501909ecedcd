/*
 * Starts one activity the way am start would, using arguments read from a system property, then
 * lets it run for a wait time and writes a picture and a text listing of the top activity. The
 * shop API, stats receiver and chat servers start before the activity, so the app's first requests
 * find them.
 */
package com.ixmezo.testing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.ixmezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import chatserver.ChatServer;
import statsreceiver.StatsReceiver;

/** The run that {@link Launcher} starts inside Robolectric (not a test: its name keeps it out of the test run). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchRun {
	static final String ARGS = "launcher.args";

	@Test
	public void launch() throws Exception {
		// An absent or blank property gives no arguments; otherwise the arguments are split on
		// runs of whitespace.
		String[] args = System.getProperty(ARGS, "").trim().isEmpty() ? new String[0]
				: System.getProperty(ARGS).trim().split("\\s+");
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = new Intent();
		long wait = 5000;
		for (int i = 0; i < args.length; i++) {
			String a = args[i];
			// -e and --es take a key and a value, which i += 2 skips past.
			if ((a.equals("-e") || a.equals("--es")) && i + 2 < args.length) {
				intent.putExtra(args[i + 1], args[i + 2]);
				i += 2;
			} else if (a.equals("-w") && i + 1 < args.length) {
				wait = Long.parseLong(args[++i]);
			} else if (!a.equals("-n")) {
				// E.g. "com.ixmezo/.activity.ActivityX" gives ".activity.ActivityX", which the
				// next line completes with the package name.
				String cls = a.contains("/") ? a.substring(a.indexOf('/') + 1) : a;
				cls = cls.startsWith(".") ? pkg + cls : cls;
				intent.setComponent(new ComponentName(pkg, cls));
			}
		}
		ShopApi.start();
		// Ports come from the app's own server URLs, so the helper servers listen where the app
		// connects.
		StatsReceiver.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.convmobi_server_url)).getPort());
		ChatServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.xn_tchatgo_server)).getPort());
		Screens screens = new Screens();
		if (intent.getComponent() == null) {
			// With no component named, the manifest's launcher intent is used, keeping any extras
			// already gathered.
			intent = Screens.launcherIntent().putExtras(intent);
		}
		screens.start(intent);
		// Runs for the -w value in ms, or 5000 if none was given.
		screens.settle(wait);
		Activity top = screens.top();
		if (top == null) {
			throw new IllegalStateException("no activity is left on the stack");
		}
		File png = new File("target/screen.png");
		File txt = new File("target/screen.txt");
		ScreenShot.write(top, png, txt);
		System.out.println("top activity: " + top.getClass().getName());
		System.out.println("wrote " + png.getAbsolutePath() + " and " + txt.getAbsolutePath());
	}
}
