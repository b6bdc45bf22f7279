/*
 * Reports whether a press lands outside the SavePopup's content. On ACTION_DOWN it compares the
 * raw screen coordinates with the content view's on-screen box, counting the edges as outside, and
 * returns true only in that case.
 */
package com.qx.joymap;

import android.view.MotionEvent;
import android.view.View;

class PopupOutsideTouchListener implements View.OnTouchListener
{
	
	final JoyMapDialog controller;
	private final SavePopup pp;
	
	PopupOutsideTouchListener(JoyMapDialog controller, SavePopup pp)
	{
		this.controller=controller;
		this.pp=pp;
	}

	@Override
	public boolean onTouch(View v, MotionEvent m) 
	{
		final int x=(int)m.getRawX();
		final int y=(int)m.getRawY();
		int location[]=new int[2];
		boolean outside=false;

		if (m.getAction()==MotionEvent.ACTION_DOWN)
		{
			View vv=pp.getContentView();
			int width=vv.getWidth();
			int height=vv.getHeight();
			vv.getLocationOnScreen(location);
			int right=location[0]+width;
			int bottom=location[1]+height;

			 // Example: content at (100,200) sized 300x150 gives right 400 and bottom 350; a press
			 // at (100,250) is outside, and one at (250,300) is inside.
			 if (x<=location[0] || x>=right || y<=location[1]  || y>=bottom) outside=true;

		}
		return outside;

	}

}
