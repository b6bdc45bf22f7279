package com.qx.joymap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Starts the app's TickThread when the first activity is created and lets it end when the last
 * one is destroyed.
 */
class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
	final MyApplication app;
	private int activityCount = 0;

	ActivityCallbacks(MyApplication app) {
		this.app = app;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activityCount++;
		if (activityCount == 1) {
			app.startupMode = 1;
			app.tickThread = new TickThread();
			app.tickThread.app = app;
			app.tickThread.start();
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activityCount--;
		if (activityCount == 0) {
			app.startupMode = 0;
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
