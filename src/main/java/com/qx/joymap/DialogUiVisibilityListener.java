/*
 * Keeps the MouseIconDialog window immersive: whenever the system reports the fullscreen flag
 * cleared, the fixed flag value 5894 is set on the decor view again.
 */
package com.qx.joymap;

import android.view.View;

class DialogUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener 
{
	
	final MouseIconDialog dialog;
	private final View decorView;
	
	DialogUiVisibilityListener(MouseIconDialog dialog, View decorView) 
	{
		this.dialog=dialog;
		this.decorView=decorView;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) 
	{
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) decorView.setSystemUiVisibility(5894);
	}
}
