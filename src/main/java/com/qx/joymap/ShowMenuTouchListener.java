/*
 * On finger lift, opens a LanguagePopup anchored directly under the activity's language button
 * with no offset. Every touch on the view is consumed.
 */
package com.qx.joymap;

import android.view.MotionEvent;
import android.view.View;

import com.qx.popup.LanguagePopup;

class ShowMenuTouchListener implements View.OnTouchListener {
	final Test activity;

	ShowMenuTouchListener(Test activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				(new LanguagePopup(activity)).showAsDropDown(activity.languageButton, 0, 0);
				break;
		}
		return true;
	}
}
