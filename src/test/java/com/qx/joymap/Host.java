/*
 * Supplies the host side the tests rely on. launch() starts the app's entry activity from the
 * launcher intent and then creates, by hand, each service that activity asked to start, since
 * Robolectric only records those requests. reset() must run before any service is built, clearing
 * the static fields earlier tests left and recreating the BRIDGE_READY file. The frame builders
 * produce the pad's 17-byte data frames, and mark() with touchesSince() reads what was appended to
 * the bridge log between two points.
 */
package com.qx.joymap;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The Android host's part in the start and the tests: launching the app as the launcher does,
 * creating the services it starts, and reading the touch bridge stand-in's log.
 */
public class Host {
	/**
	 * Taken from the environment; without BRIDGE_LOG set, new File(null) throws while the class
	 * loads.
	 */
	static final File BRIDGE_LOG = new File(System.getenv("BRIDGE_LOG"));

	/**
	 * Starts Test from the launcher intent and creates each service it starts.
	 */
	static com.qx.joymap.Test launch() {
		// Gives the activity's raw sound a 1000 ms duration and no preparation delay, so its
		// MediaPlayer can prepare under Robolectric.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.qx.joymap/" + R.raw.ss),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.qx.joymap");
		com.qx.joymap.Test screen = Robolectric.buildActivity(com.qx.joymap.Test.class, launch).setup().get();
		Intent started;
		// Requests are drained in order; other services are ignored, and each match is created
		// then started with flags 0 and start id 1.
		while ((started = shadowOf(screen).getNextStartedService()) != null) {
			if (started.getComponent().getClassName().equals(BluetoothLeService.class.getName())) {
				Robolectric.buildService(BluetoothLeService.class, started).create().startCommand(0, 1);
			} else if (started.getComponent().getClassName().equals(AppService.class.getName())) {
				Robolectric.buildService(AppService.class, started).create().startCommand(0, 1);
			}
		}
		// Runs what the activity and services posted during start-up.
		idle(500);
		return screen;
	}

	static void idle(long millis) {
		// Moves the main looper's clock ahead, running every task due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * The bridge calls logged since the mark, each as "code x y id", probes left out.
	 */
	static List<String> touchesSince(long mark) throws Exception {
		List<String> touches = new ArrayList<String>();
		byte[] all = Files.readAllBytes(BRIDGE_LOG.toPath());
		// The mark is a byte offset taken from mark(), so only the bytes appended since are
		// decoded; lines starting "-1 " are probes, and empty lines come from the final newline.
		for (String line : new String(all, (int) mark, (int) (all.length - mark)).split("\n")) {
			if (!line.isEmpty() && !line.startsWith("-1 ")) {
				touches.add(line);
			}
		}
		return touches;
	}

	/**
	 * Clears the app's static state that a previous test's services left, and marks the touch
	 * bridge as running (the helper stand-in's file) unless a test removes it.
	 */
	static void reset() throws Exception {
		BluetoothLeService.serviceHandler = null;
		BluetoothLeService.uiHandler = null;
		BluetoothLeService.stateListener = null;
		BluetoothLeService.dataListener = null;
		BluetoothLeService.gatt = null;
		BluetoothLeService.device = null;
		BluetoothLeService.firmwareRevision = null;
		BluetoothLeService.connectState = 0;
		BluetoothLeService.debugFlag = false;
		BluetoothLeService.protocolMode = 0;
		BluetoothLeService.pressCount = 0;
		BluetoothLeService.overlayShown = 0;
		BluetoothLeService.touchActive = 0;
		BluetoothLeService.editorDialog = null;
		BluetoothLeService.keyOverlayDialog = null;
		BluetoothLeService.floatWindow = null;
		BluetoothLeService.senddataSupported = 1;
		BluetoothLeService.screenRatioType = 1;
		BluetoothLeService.mouseSpeed = 8;
		BluetoothLeService.cursorSpeed = 12;
		JoyMapDialog.currentProfile = JoyMapDialog.nullKey;
		JoyMapDialog.lastCenterValue = "-1";
		JoyMapDialog.messageHandler = null;
		com.qx.joymap.Test.handler = null;
		com.qx.joymap.Test.overlayHelper = null;
		com.qx.joymap.Test.switchOn = 0;
		com.qx.joymap.Test.connected = 0;
		com.qx.joymap.Test.indicatorStep = 0;
		// createNewFile leaves an existing file as it is.
		new File(System.getenv("BRIDGE_READY")).createNewFile();
	}

	/**
	 * Writes the profile name.ini from pairs of slot index and line, and selects it for both
	 * orientations.
	 */
	static void selectProfile(File dir, String name, String... slotLines) {
		IniFile profile = new IniFile(new File(dir, name + ".ini"));
		// Even entries are slot indices and odd ones their lines; an odd count throws at the last
		// index.
		for (int i = 0; i < slotLines.length; i += 2) {
			profile.set("setup", slotLines[i], slotLines[i + 1]);
		}
		profile.save();
		IniFile selected = new IniFile(new File(dir, "currentsel.ini"));
		selected.set("cursel", "portrait", name);
		selected.set("cursel", "landscape", name);
		selected.save();
	}

	/**
	 * What a verified handshake reply leaves.
	 */
	static void behindHandshake() {
		BluetoothLeService.debugFlag = true;
		BluetoothLeService.connectState = 2;
		BluetoothLeService.protocolMode = 1;
	}

	/**
	 * A pad data frame: modifier bits, up to five key codes, mouse buttons, mouse movement and the
	 * stick (128 is the centre).
	 */
	static byte[] frame(int modifiers, int[] codes, int buttons, int dx, int dy, int stickX, int stickY) {
		byte[] f = new byte[17];
		// Bytes 0 to 2 are fixed for every frame.
		f[0] = 0x20;
		f[1] = 17;
		f[2] = 15;
		f[3] = (byte) modifiers;
		// Codes fill bytes 4 to 8 in order; unused ones stay 0.
		for (int i = 0; i < codes.length; i++) {
			f[4 + i] = (byte) codes[i];
		}
		f[9] = (byte) buttons;
		// dx and dy go high byte first, e.g. dx 300 gives 0x01 and 0x2C, and -1 gives 0xFF twice.
		f[10] = (byte) (dx >> 8);
		f[11] = (byte) dx;
		f[12] = (byte) (dy >> 8);
		f[13] = (byte) dy;
		// 2 whenever there is movement, otherwise 0.
		f[14] = (byte) (dx != 0 || dy != 0 ? 2 : 0);
		f[15] = (byte) stickX;
		f[16] = (byte) stickY;
		return f;
	}

	static byte[] keys(int... codes) {
		// No modifiers, buttons or movement, and the stick centred.
		return frame(0, codes, 0, 0, 0, 128, 128);
	}

	static long mark() {
		// The log's size in bytes, the offset touchesSince starts from.
		return BRIDGE_LOG.length();
	}
}
