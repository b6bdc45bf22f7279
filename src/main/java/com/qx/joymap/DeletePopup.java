/*
 * Builds the popup that confirms deleting a profile. The constructor stores the controller,
 * context and message, then initContent inflates the deletedialog layout. It sets the title and
 * button texts from the controller's languageMode and localeTag and shows the caller's message
 * unchanged. Yes is wired to DeleteConfirmListener and no to DeleteCancelListener.
 */
package com.qx.joymap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

public class DeletePopup extends PopupWindow
{								
	/**
	 * Supplies languageMode, localeTag and the context for the texts, and is the object whose
	 * removeProfile the yes button calls.
	 */
	final JoyMapDialog controller;
	private Context context;				
	TextView titleView;
	String message;
	TextView messageView=null;
	Button yesButton;
	Button noButton;

	public DeletePopup(JoyMapDialog controller, Context context, String message)
	{
		super(context);
		this.controller=controller;
		this.context=context;
		this.message=message;
				
		initContent();
	}
	
	void initContent()
	{
		View v=LayoutInflater.from(context).inflate(R.layout.deletedialog, null);
						
		setContentView(v);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		messageView=(TextView)v.findViewById(R.id.textView1);
		titleView=(TextView)v.findViewById(R.id.titlet1);
		yesButton=(Button)v.findViewById(R.id.btn_yes);
		noButton=(Button)v.findViewById(R.id.btn_no);
					
		// Not focusable, unlike SavePopup, which needs keyboard input for its name field; this
		// popup has only text and buttons.
		setFocusable(false);
		
		// languageMode 0 follows the device locale: a localeTag containing zh_CN picks the
		// unsuffixed strings and any other locale the ones ending in e. Mode 1 always uses the
		// unsuffixed strings, and any other value uses the e strings.
		if (controller.languageMode==0)
		{
			if (controller.localeTag.contains("zh_CN"))
			{
				titleView.setText(controller.context.getString(R.string.op45));
				yesButton.setText(controller.context.getString(R.string.sure));
				noButton.setText(controller.context.getString(R.string.cancle));
				
			}
			else
			{
				titleView.setText(controller.context.getString(R.string.op45e));
				yesButton.setText(controller.context.getString(R.string.suree));
				noButton.setText(controller.context.getString(R.string.canclee));
			}
		}
		
		else if (controller.languageMode==1)		
		{	
			titleView.setText(controller.context.getString(R.string.op45));
			yesButton.setText(controller.context.getString(R.string.sure));
			noButton.setText(controller.context.getString(R.string.cancle));
		}
		
		else		
		{	
			titleView.setText(controller.context.getString(R.string.op45e));
			yesButton.setText(controller.context.getString(R.string.suree));
			noButton.setText(controller.context.getString(R.string.canclee));
		}
		
		messageView.setText(message);

		yesButton.setOnClickListener(new DeleteConfirmListener(this));
		noButton.setOnClickListener(new DeleteCancelListener(this));

	}

}
