/*
 * Background service that plays a bundled raw sound on a loop through MediaPlayer and keeps itself
 * running. onCreate sets up the looping player. Each start command spawns a ServiceRunnable thread
 * and returns START_STICKY. onDestroy releases the player and starts the service again.
 */
package com.qx.joymap;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class AppService extends Service {
	private MediaPlayer player;

	/**
	 * Does nothing until onCreate has created the player.
	 */
	final void play() {
		if (player != null)
			player.start();
	}

	private void stopPlayback() {
		if (player != null) {
			player.stop();
			player.release();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = MediaPlayer.create(this.getApplicationContext(), R.raw.ss);
		player.setLooping(true);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopPlayback();
		this.startService(new Intent(this.getApplicationContext(), AppService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new ServiceRunnable(this)).start();
		return START_STICKY;
	}
}
