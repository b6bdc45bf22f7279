/*
 * Handles a pick in the app chooser dialog. If the chosen package is not already in checkedApps,
 * the app is added to the shortcut list and the package names are saved under "app_game_list".
 * Message 8001 is then sent so the main handler can refresh the grid. The defaultApp placeholder
 * is kept as the last entry of checkedApps.
 */
package com.qx.joymap;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.qx.joymap.bean.AppInfo;
import com.qx.joymap.utils.AppListUtils;

class AddAppItemClickListener implements AdapterView.OnItemClickListener {
	final Test activity;

	AddAppItemClickListener(Test activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("TestActivity", "----check app name = " + ((AppInfo)activity.uncheckedApps.get(position)).getAppName());
		if (!AppListUtils.containsPackage(activity.checkedApps, ((AppInfo)activity.uncheckedApps.get(position)).getPackageName())) {
			// Take off the placeholder so the new app goes in before it. With [A, D], this gives
			// [A, B, D].
			activity.checkedApps.remove(activity.checkedApps.size() - 1);
			activity.checkedApps.add(activity.uncheckedApps.get(position));
			activity.checkedApps.add(activity.defaultApp);
			Log.i("TestActivity", "----------hasCheckAppInfoList.size() = " + activity.checkedApps.size());
			if (activity.checkedApps.size() > 0) {
				activity.savedPackages.clear();
				for (int i = 0; i < activity.checkedApps.size(); i++) {
					Log.i("TestActivity", "-----packageName(" + i + ") = " + ((AppInfo) activity.checkedApps.get(i)).getPackageName());
					activity.savedPackages.add(((AppInfo) activity.checkedApps.get(i)).getPackageName());
				}
				activity.listStore.saveList(activity.savedPackages, "app_game_list");
				// MessageHandler answers 8001 by passing checkedApps to the adapter.
				Message msg1 = new Message();
				msg1.what = 8001;
				if (Test.handler != null)
				{
					Test.handler.sendMessage(msg1);
				}
			}
		} else {
			AppListUtils.showMessage(activity.context, "该应用程序已添加到快捷方式");
		}
		// The dialog closes whether or not the app was added.
		activity.pickerDialog.dismiss();
	}
}
