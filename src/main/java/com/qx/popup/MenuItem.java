package com.qx.popup;

import android.graphics.drawable.Drawable;

/**
 * Only the title can be read back; id and icon are stored but not exposed.
 */
public class MenuItem {
	private int id;
	private Drawable icon;
	private String title;
	
	/**
	 * Id -1 and a null title; a null title leaves the popup title unchanged.
	 */
	public MenuItem() {
		this(-1, null, null);
	}
	
	public MenuItem(int actionId, String title) {
		this(actionId, title, null);
	}
	
	public MenuItem(int actionId, String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
		this.id = actionId;
	}
	
	public String getTitle() {
		return this.title;
	}
}
