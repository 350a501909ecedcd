/*
 * Activity base that keeps a list of lifecycle monitors and passes resume, pause and destroy on to
 * each one. Monitors run after the platform's onResume but before its onPause and onDestroy, and
 * the list is emptied on destroy.
 */
package com.tool.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类：把 onResume、onPause、onDestroy 转给登记的生命周期监听者（如图片加载器）
 */
public class LoadingActivity extends Activity {

	public interface LifeCycleMonitor {
		public void onResume();

		public void onPause();

		public void onDestroy();
	}

	private final List<LifeCycleMonitor> mMonitors = new ArrayList<LifeCycleMonitor>();

	public void addLifeCycleMonitor(LifeCycleMonitor monitor) {
		// Null and duplicates are ignored, so a monitor added twice is still notified once.
		if (monitor != null && !mMonitors.contains(monitor)) {
			mMonitors.add(monitor);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Iterates over a copy, so a monitor can add another monitor during its callback without a
		// ConcurrentModificationException.
		for (LifeCycleMonitor monitor : new ArrayList<LifeCycleMonitor>(mMonitors)) {
			monitor.onResume();
		}
	}

	@Override
	protected void onPause() {
		for (LifeCycleMonitor monitor : new ArrayList<LifeCycleMonitor>(mMonitors)) {
			monitor.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		for (LifeCycleMonitor monitor : new ArrayList<LifeCycleMonitor>(mMonitors)) {
			monitor.onDestroy();
		}
		mMonitors.clear();
		super.onDestroy();
	}
}
