package com.qx.joymap;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts a helper program that ships with the app as a process of its own and hands it the
 * display mode. The helper is looked for in the app's files folder, else in the folder that the
 * system property joymap.helper.dir names.
 */
class ServiceStarter {
	static Process helper = null;

	static void start(Context context, String name) throws IOException, InterruptedException {
		File program = new File(context.getFilesDir(), name);
		if (!program.exists()) {
			program = new File(System.getProperty("joymap.helper.dir", context.getFilesDir().getPath()), name);
		}
		helper = new ProcessBuilder(program.getPath()).redirectErrorStream(true).start();
		// Gives the helper a moment to come up before the mode is sent.
		Thread.sleep(200);
	}

	static void applyDisplayMode(Context context, int mode) throws IOException {
		if (helper == null) {
			throw new IOException("helper not started");
		}
		OutputStream out = helper.getOutputStream();
		out.write(("mode " + mode + "\n").getBytes());
		out.flush();
	}
}
