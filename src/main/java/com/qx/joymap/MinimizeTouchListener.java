/*
 * On finger lift, sends the activity's whole task to the background instead of finishing it. All
 * touches on the view are consumed.
 */
package com.qx.joymap;

import android.view.MotionEvent;
import android.view.View;

class MinimizeTouchListener implements View.OnTouchListener {
	final Test activity;

	MinimizeTouchListener(Test activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				break;
			}
			case MotionEvent.ACTION_UP:
				activity.moveTaskToBack(true);
				break;
		}
		return true;
	}
}
