/*
 * Touch handler that ignores every event but returns true, so all touches on its view are consumed
 * and go no further.
 */
package com.qx.joymap;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	final Test activity;

	ConsumeTouchListener(Test activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
		}
		return true;
	}
}
