package com.qx.popup;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.qx.joymap.Test;

/**
 * shown mirrors visibility so toggle can alternate between show and dismiss.
 */
public class ActionPopup extends MenuPopup {
	
	public boolean shown;
	Context context2;
	private String title = null;
	
	public ActionPopup(Context context) {
		super(context);
		this.context2 = context;
		// Clears shown when the window closes by itself, e.g. an outside touch.
		setActionDismissListener(new ResetShownCallback(this));
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		shown = false;
	}
	
	@Override
	public void show(View v) {
		super.show(v);
		shown = true;
	}
	
	public void setTitle(String title) {
		this.title = title;
		this.addItem(new MenuItem(1, title));
	}

	public void toggle(View v){

		if(shown){
			dismiss();
		}else{
			show(v);

			// Tags "11", "12" and "13" always auto-hide after 3 s; getTag must not be null.
			if(v.getTag().equals("11")||v.getTag().equals("12")||v.getTag().equals("13")){
				new Handler().postDelayed(new DelayedHideTask(this), 3000);
			}else{
				// Other anchors auto-hide only while Test.connected and Test.switchOn are both 1.
				if(Test.connected==1&&Test.switchOn==1){
					new Handler().postDelayed(new DelayedHideRunnable(this), 3000);
				}

			}

		}

	}


}
