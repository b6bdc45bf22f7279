/*
 * Closes the delete popup when its no button is clicked and leaves the profile untouched.
 */
package com.qx.joymap;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener 
{
	final DeletePopup pp;

	DeleteCancelListener(DeletePopup pp)
	{
		this.pp=pp;
	}

	@Override
	public void onClick(View view) 
	{
		pp.dismiss();
	}
}
