/*
 * Launches the main screen through Host and lets two seconds of queued work run. It then draws the
 * window's decor view into a bitmap of the same size and writes it as a PNG under target.
 */
package com.qx.joymap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: launches the main screen as the launcher does, creates the services it starts as
 * Android would, and saves a picture of the screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h400dp-land")
public class StartApp {
	@Test
	public void start() throws Exception {
		// Fully qualified because org.junit.Test is imported for the annotation.
		com.qx.joymap.Test screen = Host.launch();
		Host.idle(2000);
		View root = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File out = new File("target/main-screen.png");
		// try-with-resources closes the stream; if target is missing, the constructor throws and
		// the test fails.
		try (FileOutputStream stream = new FileOutputStream(out)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("main screen saved to " + out.getAbsolutePath());
	}
}
