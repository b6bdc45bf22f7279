/*
 * Runs on finger lift and picks a response from the shared switch and connection flags. With
 * switchOn 0, or with switchOn 1 and connected 0, it posts a hint task after 100 ms. With both
 * flags at 1, it opens the OptionsDialog.
 */
package com.qx.joymap;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class IndicatorTouchListener implements View.OnTouchListener {
	final Test activity;

	IndicatorTouchListener(Test activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;

			case MotionEvent.ACTION_UP:
				if (Test.switchOn==0)
				{
					new Handler().postDelayed(new TouchIndicator1Task(this), 100);
				}
				if (Test.switchOn==1 && Test.connected==0)
				{
					new Handler().postDelayed(new TouchIndicator2Task(this), 100);
				}
				if (Test.switchOn==1 && Test.connected==1)
				{
					new OptionsDialog(activity).show();
				}
				break;
		}
		return true;
	}
}
