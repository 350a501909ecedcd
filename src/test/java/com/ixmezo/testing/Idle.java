package com.ixmezo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixmezo.AppShangpin;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Lets the main looper and the app's background work (requests on their own threads) run. Each round
 * runs what the main looper holds, moves the looper's clock on by {@link #STEP_MS} (so that delayed
 * posts come due, faster than real time) and gives other threads a few real milliseconds.
 */
public final class Idle {
	/** How far the main looper's clock moves on each round. */
	public static final long STEP_MS = 50;

	private Idle() {
	}

	/** Runs rounds until the condition holds or timeoutMs of real time have passed; tells whether it holds. */
	public static boolean until(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			round();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return condition.getAsBoolean();
			}
		}
	}

	/**
	 * Whether the app's request pool (APIRemote's) holds no request waiting or running: a request's answer is
	 * posted to the main looper before the pool lets go of it.
	 */
	public static boolean requestsDone() {
		try {
			Object pool = field(AppShangpin.getAPI(), "mThreadPool");
			synchronized (field(pool, "mLack")) {
				return ((Map<?, ?>) field(pool, "mExecuteQueue")).isEmpty();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** One round: runs the due tasks of the main looper, then moves its clock on by one step. */
	public static void round() {
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
	}
}
