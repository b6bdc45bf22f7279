package com.qx.joymap.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.qx.joymap.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListUtils {

    /**
     * The installed apps that the launcher can start.
     */
    public static List loadApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List apps = new ArrayList();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            apps.add(new AppInfo(info.loadLabel(pm).toString(), info.activityInfo.packageName, info.loadIcon(pm)));
        }
        return apps;
    }

    public static boolean containsPackage(List apps, String packageName) {
        for (Object app : apps) {
            if (((AppInfo) app).getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
