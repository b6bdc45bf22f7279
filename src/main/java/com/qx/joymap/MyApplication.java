/*
 * Application subclass that registers an ActivityCallbacks listener at startup, so it receives
 * lifecycle events for the app's activities.
 */
package com.qx.joymap;

import android.app.Application;

public class MyApplication extends Application {
	private String appLabel = "";
	private ActivityCallbacks lifecycleCallbacks;
	private static MyApplication instance;
	TickThread tickThread = null;
	int startupMode = 1;

	@Override
	public void onCreate() {
		super.onCreate();

		// instance points to a separate new object built here, not to the running application
		// object.
		instance = new MyApplication();
		lifecycleCallbacks = new ActivityCallbacks(this);
		registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	@Override
	public void onTerminate() {
		byte bytes[] = new byte[6];
		bytes[0] = 78;
		bytes[1] = 71;
		bytes[2] = 16;
		bytes[3] = 6;
		bytes[4] = 8;
		super.onTerminate();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}
}
