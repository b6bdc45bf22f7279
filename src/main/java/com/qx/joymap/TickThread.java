/*
 * Logs a tick every five seconds for as long as app.startupMode equals 1. The field app must be
 * assigned before start(), or run() throws a NullPointerException.
 */
package com.qx.joymap;

import android.os.SystemClock;
import android.util.Log;

public class TickThread extends Thread {
    MyApplication app;

    public void run()
    {
        while(app.startupMode == 1)
        {
            SystemClock.sleep(5000);
            Log.e("TEST", "----------ACTION_TIME_TICK------------");
        }
    }
}
