/*
 * Puts a fixed set of system UI flags back on the decor view whenever the fullscreen flag is found
 * cleared, so the hidden bars stay hidden.
 */
package com.qx.joymap;

import android.view.View;

class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
	final Test activity;

	private final View decorView;

	ImmersiveModeListener(Test activity, View decorView) {
		this.activity = activity;
		this.decorView = decorView;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			decorView.setSystemUiVisibility(5894);
		}
	}
}
