/*
 * Handles the delete popup's yes button by asking the owning JoyMapDialog to remove the profile,
 * then closing the popup.
 */
package com.qx.joymap;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener 
{
	final DeletePopup pp;

	DeleteConfirmListener(DeletePopup pp)
	{
		this.pp=pp;
	}
	
	@Override
	public void onClick(View view) 
	{	
		pp.controller.removeProfile();
		pp.dismiss();
	}

}
