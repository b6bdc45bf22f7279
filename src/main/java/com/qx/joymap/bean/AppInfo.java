package com.qx.joymap.bean;

import android.graphics.drawable.Drawable;

/**
 * An app on the game shortcut grid: its name, package name and icon.
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private Drawable icon;

    public AppInfo(String appName, String packageName, Drawable icon) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
