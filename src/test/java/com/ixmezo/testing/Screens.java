package com.ixmezo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's activity stack, run the way Android runs it: an activity that the app starts is created on
 * top (the one below pauses and stops), one that finishes is destroyed and the one below resumes and gets
 * its result, FLAG_ACTIVITY_CLEAR_TOP and the manifest's launch modes bring an existing activity back with
 * onNewIntent. Intents for other apps or for activities not in the build are reported and dropped.
 */
public final class Screens {
	private static final class Entry {
		ActivityController<? extends Activity> controller;
		int requestCode;
		boolean stopped;
	}

	private final List<Entry> stack = new ArrayList<Entry>();

	/** The intent that starts the launcher activity that the manifest names. */
	public static Intent launcherIntent() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (intent == null) {
			throw new IllegalStateException("the manifest names no launcher activity");
		}
		return intent;
	}

	/** Starts the launcher activity that the manifest names. */
	public Activity startLauncher() {
		return start(launcherIntent());
	}

	/** Starts an activity as from outside the app, then handles what its start set off. */
	public Activity start(Intent intent) {
		launch(intent, -1);
		follow();
		return top();
	}

	/** The activity on top, or null when none is left. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/** The activities from bottom to top. */
	public List<Activity> all() {
		List<Activity> list = new ArrayList<Activity>();
		for (Entry e : stack) {
			list.add(e.controller.get());
		}
		return list;
	}

	/** Lets the app run (see {@link Idle}), following its starts and finishes, until the condition holds. */
	public boolean settleUntil(final BooleanSupplier condition, long timeoutMs) {
		return Idle.until(() -> {
			follow();
			return condition.getAsBoolean();
		}, timeoutMs);
	}

	/** Lets the app run for ms of real time, following its starts and finishes. */
	public void settle(long ms) {
		settleUntil(() -> false, ms);
	}

	/** Presses the back key on the top activity. */
	public void back() {
		Activity top = top();
		if (top != null) {
			top.onBackPressed();
			follow();
		}
	}

	/** Starts what the app asked to start and removes what finished, until nothing more changes. */
	public void follow() {
		Application app = RuntimeEnvironment.getApplication();
		boolean changed = true;
		while (changed) {
			changed = false;
			// Robolectric hands the started intents back newest first: take them all, then start them in order.
			List<Intent> intents = new ArrayList<Intent>();
			List<Integer> codes = new ArrayList<Integer>();
			Intent next;
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				intents.add(0, next);
			}
			Activity top = top();
			ShadowActivity.IntentForResult forResult;
			while (top != null && (forResult = shadowOf(top).getNextStartedActivityForResult()) != null) {
				codes.add(0, forResult.requestCode);
			}
			for (int i = 0; i < intents.size(); i++) {
				launch(intents.get(i), codes.size() == intents.size() ? codes.get(i) : -1);
				changed = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).controller.get().isFinishing()) {
					remove(i);
					changed = true;
				}
			}
		}
	}

	private void launch(Intent intent, int requestCode) {
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		ComponentName name = intent.getComponent();
		if (name == null) {
			ResolveInfo info = pm.resolveActivity(intent, 0);
			if (info == null || info.activityInfo == null) {
				System.err.println("[screens] no activity answers " + intent + "; dropped");
				return;
			}
			name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		if (!app.getPackageName().equals(name.getPackageName())) {
			System.err.println("[screens] " + intent + " is for another app; dropped");
			return;
		}
		ActivityInfo info;
		Class<? extends Activity> cls;
		try {
			info = pm.getActivityInfo(name, 0);
			cls = Class.forName(name.getClassName()).asSubclass(Activity.class);
		} catch (PackageManager.NameNotFoundException e) {
			System.err.println("[screens] " + name.getClassName() + " is not declared in the manifest; dropped");
			return;
		} catch (ClassNotFoundException e) {
			System.err.println("[screens] " + name.getClassName() + " is not in the build; dropped");
			return;
		}
		int flags = intent.getFlags();
		int existing = -1;
		for (int i = stack.size() - 1; i >= 0 && existing < 0; i--) {
			if (stack.get(i).controller.get().getClass() == cls && !stack.get(i).controller.get().isFinishing()) {
				existing = i;
			}
		}
		boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
		boolean reuse = existing >= 0 && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
				|| info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
				|| (singleTop && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || existing == stack.size() - 1)));
		if (existing >= 0 && (reuse || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
			for (int i = stack.size() - 1; i > existing; i--) {
				stack.get(i).controller.get().finish();
				remove(i);
			}
			if (reuse) {
				Entry e = stack.get(existing);
				if (e.stopped) {
					e.controller.restart();
				}
				e.controller.newIntent(intent).resume();
				e.stopped = false;
				return;
			}
			stack.get(existing).controller.get().finish();
			remove(existing);
		}
		Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null && !below.stopped) {
			below.controller.pause();
		}
		Entry e = new Entry();
		e.requestCode = requestCode;
		e.controller = Robolectric.buildActivity(cls, intent).setup();
		stack.add(e);
		if (below != null && !below.stopped) {
			below.controller.stop();
			below.stopped = true;
		}
	}

	private void remove(int index) {
		Entry e = stack.remove(index);
		Activity activity = e.controller.get();
		boolean wasTop = index == stack.size();
		if (!e.stopped) {
			e.controller.pause();
		}
		if (wasTop && !stack.isEmpty()) {
			Entry below = stack.get(stack.size() - 1);
			if (e.requestCode >= 0) {
				ShadowActivity finished = shadowOf(activity);
				shadowOf(below.controller.get()).callOnActivityResult(e.requestCode, finished.getResultCode(),
						finished.getResultIntent());
			}
			if (below.stopped) {
				below.controller.restart();
			}
			below.controller.resume();
			below.stopped = false;
		}
		if (!e.stopped) {
			e.controller.stop();
		}
		e.controller.destroy();
	}
}
