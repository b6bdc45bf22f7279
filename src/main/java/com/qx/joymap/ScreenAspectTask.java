/*
 * Reads the real display size on the calling thread at construction time and fixes displayMode
 * there. doInBackground then runs ServiceStarter on a worker thread, first to start the service
 * and then to apply the mode. The result and progress callbacks only forward to AsyncTask's base
 * methods.
 */
package com.qx.joymap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import java.io.IOException;

class ScreenAspectTask extends AsyncTask
{
	//Starts the helper service, then passes on a display mode picked from the screen's aspect ratio.

	final Test host;
	private Activity activity;
	int displayMode=1;
	public ScreenAspectTask(Test host, Activity activity) 
	{
		super();
		this.host=host;
		this.activity=activity;
				
		WindowManager wm=(WindowManager)host.getSystemService(Context.WINDOW_SERVICE);
		Point realSize=new Point();
		wm.getDefaultDisplay().getRealSize(realSize);
		float aspectRatio=0;
		
		// Dividing the longer side by the shorter gives the same ratio in portrait and landscape;
		// for example, 2160x1080 and 1080x2160 both give 2.0.
		if(realSize.x>=realSize.y) aspectRatio=realSize.x*1/(float)realSize.y;	
		else aspectRatio=realSize.y*1/(float)realSize.x;
		
		Log.i("my_tag", "-------m = "+String.valueOf(aspectRatio));
		
		
		// 2160x1080 (2.0) gives mode 2, 2280x1080 (2.11) gives mode 3, and 2340x1080 (2.17) or
		// 1920x1080 (1.78) keep mode 1.
		if (aspectRatio>1.95&&aspectRatio<2.06)
		{
			displayMode=2;
			//Aspect ratio close to 2:1
		}
		
		if (aspectRatio>=2.06&&aspectRatio<2.12)
		{
			displayMode=3;
			//Aspect ratio from 2.06 up to 2.12
		}
	}
	
	
	protected Integer startAndroidService(String...strings) 
	{
		// A failed start is only printed, and the display mode is still applied afterwards.
		try {
			ServiceStarter.start(activity, "andservice");
		} 
		catch (IOException e) {
			e.printStackTrace();
		} 
		catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		
		try {
			if(displayMode==1)
			ServiceStarter.applyDisplayMode(activity, 1);
			if(displayMode==2) 
			ServiceStarter.applyDisplayMode(activity, 2);
			if(displayMode==3) 
			ServiceStarter.applyDisplayMode(activity, 3);
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		// Returns 0 whatever happened in the steps above.
		return 0;
	}

	protected void postResult(Integer result) 
	{
		super.onPostExecute(result);
		
	}

	protected void updateProgress(Integer... progress) 
	{
		super.onProgressUpdate(progress);
	}
	
	@Override
	protected Object doInBackground(Object... arg0) 
	{
		return this.startAndroidService();
	}

	@Override
	protected void onProgressUpdate(Object... progress) 
	{
		this.updateProgress((Integer[])progress);
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		this.postResult((Integer)result);
	}

	@Override
	protected void onPreExecute() 
	{		
		super.onPreExecute();
	}
}
