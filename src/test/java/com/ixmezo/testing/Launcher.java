package com.ixmezo.testing;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README): starts the app under Robolectric as Android does and writes
 * target/screen.png and target/screen.txt for the top activity.
 * <p>
 * Arguments, like am start: none for the launcher activity of the manifest, or
 * {@code [-n] com.ixmezo/.activity.ActivityX [-e|--es KEY VALUE]...} for another activity with string
 * extras; {@code -w MS} sets how long (real time) the app runs before the screen is written.
 */
public final class Launcher {
	private Launcher() {
	}

	public static void main(String[] args) {
		StringBuilder all = new StringBuilder();
		for (String a : args) {
			all.append(a).append(' ');
		}
		System.setProperty(LaunchRun.ARGS, all.toString().trim());
		Result result = new JUnitCore().run(LaunchRun.class);
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
