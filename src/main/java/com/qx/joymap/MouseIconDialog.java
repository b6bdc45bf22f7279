/*
 * Shows a small overlay window that holds only the cursor image. onCreate sets the image as
 * content and makes the window neither focusable nor touchable, so input goes to whatever lies
 * beneath it. It then calls initImmersive, which publishes a DialogHandler in the static handler
 * field and hides the system bars.
 */
package com.qx.joymap;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class MouseIconDialog extends AlertDialog
{	
	//Overlay window that shows the mouse cursor icon.

	public static Handler handler=null;
	Context context=null;
	ImageView mouseIcon;

	public static int state=0;
	public static int mode=1;
	
	protected MouseIconDialog(Context context) 
	{
		super(context, R.style.MyDialog);
		this.context=context;	
	}
	
	private void setupImmersive() 
	{
		//Make sure that the system UI is fully hidden.

		final View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									    |View.SYSTEM_UI_FLAG_FULLSCREEN
									    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									    |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									    |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									    |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		// DialogUiVisibilityListener puts the bars back into hiding whenever the system shows them
		// again.
		decorView.setOnSystemUiVisibilityChangeListener(new DialogUiVisibilityListener(this, decorView));
	}

	
	void initImmersive() 
	{
		// Each onCreate replaces the static handler, so it points at the most recently created
		// dialog's DialogHandler.
		handler = new DialogHandler(this);
		setupImmersive();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		mouseIcon=new ImageView(context);
		mouseIcon.setImageResource(R.drawable.mouseicon);

		setContentView(mouseIcon);
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);		//important
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		
		// TYPE_TOAST is used below Android M and TYPE_SYSTEM_ALERT from M on, letting the window
		// sit above other apps.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
		else getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);	
		// Not cancelable, so the back key does not dismiss the cursor.
		setCancelable(false);
		
		initImmersive();
	}
}
