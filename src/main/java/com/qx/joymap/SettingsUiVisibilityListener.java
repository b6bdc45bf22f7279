/*
 * Keeps the KeyOverlayDialog window immersive: when a visibility change shows the fullscreen flag
 * cleared, the flag value 5894 is applied to its decor view again.
 */
package com.qx.joymap;

import android.view.View;

class SettingsUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener 
{
	final KeyOverlayDialog controller;
	private final View decorView;
	
	SettingsUiVisibilityListener(KeyOverlayDialog controller, View decorView) 
	{
		this.controller=controller;
		this.decorView=decorView;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) 
	{
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) decorView.setSystemUiVisibility(5894);
	}
}
