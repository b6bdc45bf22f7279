/*
 * Handles taps in the shortcut grid. The last cell, which holds the placeholder at the end of
 * checkedApps, reloads the installed apps and opens the picker. Any other cell launches that app's
 * package.
 */
package com.qx.joymap;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.qx.joymap.bean.AppInfo;
import com.qx.joymap.utils.AppListUtils;

class LaunchAppItemClickListener implements AdapterView.OnItemClickListener {
	final Test activity;

	LaunchAppItemClickListener(Test activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == activity.checkedApps.size() - 1) {
			activity.uncheckedApps = AppListUtils.loadApps(activity.context);
			activity.showAppPicker();
		} else {
			Intent intent = activity.context.getPackageManager().getLaunchIntentForPackage(((AppInfo) activity.checkedApps.get(position)).getPackageName());
			Log.i("APP_NAME", "----app name = " + ((AppInfo) activity.checkedApps.get(position)).getAppName());
			// A package with no launcher entry gives a null intent and is ignored.
			if (intent != null) {
				activity.context.startActivity(intent);
			}
		}
	}
}
