/*
 * Tells JoyMapDialog which view a press began on, then returns false so the touch still reaches
 * the view's own handling.
 */
package com.qx.joymap;

import android.view.MotionEvent;
import android.view.View;

class MainButtonTouchListener implements View.OnTouchListener 
{
	final JoyMapDialog controller;

	MainButtonTouchListener(JoyMapDialog controller)
	{
		this.controller=controller;
	}


	@Override
	public boolean onTouch(View v, MotionEvent m) 
	{
		if (m.getAction()==MotionEvent.ACTION_DOWN) controller.setTouchTarget(v);
		return false;
	}
}
