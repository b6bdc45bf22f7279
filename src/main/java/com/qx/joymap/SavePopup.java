/*
 * Builds the popup for naming and saving the current profile. initContent first reads the
 * orientation mode. If hasSlots returns 0, it only shows a message and sets no content, leaving
 * editText and the buttons null. Otherwise it inflates savedialog, fills in the name field, sets
 * the texts for the language, and wires yes to SaveConfirmListener with that mode and no to
 * SaveCancelListener.
 */
package com.qx.joymap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SavePopup extends PopupWindow
{
	final JoyMapDialog controller;
	private Context context;
	EditText editText;
	TextView titleView;
	Button yesButton;
	Button noButton;
	
	public SavePopup(JoyMapDialog controller, Context context)
	{
		super(context);
		this.controller=controller;
		this.context=context;
						
		initContent();
	}
	
	void initContent()
	{
		// Read once here and handed to SaveConfirmListener, so a save uses the orientation from
		// when the popup was created.
		int mode=controller.currentOrientation(context);
		
		// A hasSlots result of 0 takes the message-only path; any other value builds the dialog.
		if (controller.hasSlots()==0)
		{
			if (controller.languageMode==0)
			{
				if (controller.localeTag.contains("zh_CN")) controller.showMessage(controller.context.getString(R.string.op21));
				else controller.showMessage(controller.context.getString(R.string.op21e));
			}
			
			else if (controller.languageMode==1)		
				{	
					controller.showMessage(controller.context.getString(R.string.op21));
				}
				
				else		
				{	
					controller.showMessage(controller.context.getString(R.string.op21e));
				}
		}
		
		else
		{
			View v=LayoutInflater.from(context).inflate(R.layout.savedialog, null);

			setContentView(v);
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// Focusable so the EditText can receive keyboard input.
			setFocusable(true);
			editText=(EditText)v.findViewById(R.id.editText1);
			titleView=(TextView)v.findViewById(R.id.titlet);
			// When JoyMapDialog's static currentProfile is set, it fills in the name and the
			// cursor is placed after its last character; null leaves the field as the layout
			// defines it.
			if (JoyMapDialog.currentProfile!=null) 
			{
				editText.setText(JoyMapDialog.currentProfile);
				editText.setSelection(editText.getText().length());		
			}		
			
			yesButton=(Button)v.findViewById(R.id.btn_yes);
			noButton=(Button)v.findViewById(R.id.btn_no);

			// Same three-way language choice on languageMode and localeTag as in DeletePopup.
			if (controller.languageMode==0)
			{
				if (controller.localeTag.contains("zh_CN")) 
				{
					titleView.setText(controller.context.getString(R.string.op39));
					yesButton.setText(controller.context.getString(R.string.sure));
					noButton.setText(controller.context.getString(R.string.cancle));
				}
				else 
				{
					titleView.setText(controller.context.getString(R.string.op39e));
					yesButton.setText(controller.context.getString(R.string.suree));
					noButton.setText(controller.context.getString(R.string.canclee));
				}
			}
		
			else if (controller.languageMode==1)		
			{	
				titleView.setText(controller.context.getString(R.string.op39));
				yesButton.setText(controller.context.getString(R.string.sure));
				noButton.setText(controller.context.getString(R.string.cancle));
			}
				
			else		
			{	
				titleView.setText(controller.context.getString(R.string.op39e));
				yesButton.setText(controller.context.getString(R.string.suree));
				noButton.setText(controller.context.getString(R.string.canclee));
			}
			
			yesButton.setOnClickListener(new SaveConfirmListener(this, mode));
			noButton.setOnClickListener(new SaveCancelListener(this));
		}
	}
}
