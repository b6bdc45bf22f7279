/*
 * Tests the in-game overlays by feeding pad frames to the GATT callback of a real
 * BluetoothLeService that has loaded a profile and is past its handshake. Each frame goes through
 * the service's read thread, which send waits for before it runs the main looper, and the
 * resulting dialogs and window positions are read from the service's static fields. F2 toggles the
 * key overlay built from the profile's placed slots; F5 or mouse button 4 toggles the cursor,
 * which moves by the report's deltas scaled by the confirmed mouse speed.
 */
package com.qx.joymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qx.popup.MouseSettingsPopup;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-game overlays driven by pad frames behind the handshake: the key overlay (F2) and the
 * mouse cursor (F5 or the mouse button), with the mouse settings applied to cursor movement.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlaysTest {
	/**
	 * Key codes the pad reports for F2 and F5.
	 */
	static final int F2 = 0x3b;
	static final int F5 = 0x3e;

	BluetoothLeService service;
	BluetoothGattCallback pad;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		// The service is created first, so its files directory and serviceHandler exist for the
		// profile and the load message.
		service = Robolectric.buildService(BluetoothLeService.class).create().get();
		// The profile: slots 0 and 5 placed, slot 1 with no x, slot 2 with no y.
		Host.selectProfile(service.getFilesDir(), "game", "0", "1 A 100 200 0", "1", "1 B -1 300 0", "2", "1 C 300 -1 0",
				"5", "1 R1 250 400 0");
		// Message arg1 1 makes the service load the selected profile before any frame is sent.
		Message load = new Message();
		load.arg1 = 1;
		BluetoothLeService.serviceHandler.sendMessage(load);
		Host.idle(100);
		// The pad connects over GATT; tests start behind the handshake.
		BluetoothLeService.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		assertTrue(service.connect(BluetoothLeService.bluetoothAdapter.getRemoteDevice("AA:BB:CC:DD:EE:FF")));
		pad = shadowOf(BluetoothLeService.gatt).getGattCallback();
		Host.behindHandshake();
		// Polls up to 2 s of real time, because service.handler is created on the read thread once
		// the handshake is done.
		long end = System.currentTimeMillis() + 2000;
		while (service.handler == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertNotNull(service.handler);
	}

	/** Sends a frame as the pad does, waits for the read thread to handle it, then runs the main looper. */
	void send(byte[] frame) throws Exception {
		// Frames are spaced 20 ms apart in real time.
		Thread.sleep(20);
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(BluetoothLeService.controlUuid, 16, 1);
		characteristic.setValue(frame);
		pad.onCharacteristicChanged(BluetoothLeService.gatt, characteristic);
		CountDownLatch handled = new CountDownLatch(1);
		// The handler runs its work in order, so this countdown running means the frame posted
		// before it has been handled; 2 s bounds the wait.
		service.handler.post(handled::countDown);
		assertTrue(handled.await(2, TimeUnit.SECONDS));
		Host.idle(100);
	}

	/** Presses and releases F2. */
	void tapF2() throws Exception {
		send(Host.keys(F2));
		send(Host.keys());
	}

	/** A mouse report (byte 14 bit 1 set) with an optional key, buttons and movement. */
	static byte[] mouse(int code, int buttons, int dx, int dy) {
		byte[] f = Host.frame(0, code == 0 ? new int[0] : new int[] {code}, buttons, dx, dy, 128, 128);
		// Sets bit 1 of byte 14, which marks the frame as a mouse report.
		f[14] |= 2;
		return f;
	}

	static void disconnect(int code) {
		Message m = new Message();
		m.arg1 = code;
		BluetoothLeService.serviceHandler.sendMessage(m);
		Host.idle(100);
		// After a disconnect the service must be put behind the handshake again, or the next tapF2
		// is ignored.
		Host.behindHandshake();
	}

	@Test
	public void f2ShowsPlacedKeysAndSecondReleaseOrRotationOrDisconnectDropsIt() throws Exception {
		tapF2();
		KeyOverlayDialog overlay = BluetoothLeService.keyOverlayDialog;
		assertNotNull(overlay);
		assertTrue(overlay.isShowing());
		// The overlay must not take touches, so the game below still gets them.
		assertTrue((overlay.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
		// Only the placed slots 0 and 5, each centred on its x, y.
		assertEquals(2, overlay.keyLayout.getChildCount());
		int[][] expected = {{100, 200}, {250, 400}};
		String[] labels = {"A", "R1"};
		for (int i = 0; i < 2; i++) {
			TextView view = (TextView) overlay.keyLayout.getChildAt(i);
			assertEquals(labels[i], view.getText().toString());
			// Checks the centre, x plus half the measured width, so the profile's coordinates mean
			// where the label is centred.
			assertEquals(expected[i][0], (int) view.getX() + view.getMeasuredWidth() / 2);
			assertEquals(expected[i][1], (int) view.getY() + view.getMeasuredHeight() / 2);
		}

		tapF2();
		assertNull(BluetoothLeService.keyOverlayDialog);
		assertFalse(overlay.isShowing());

		// An orientation change drops it.
		tapF2();
		overlay = BluetoothLeService.keyOverlayDialog;
		assertTrue(overlay.isShowing());
		RuntimeEnvironment.setQualifiers("+land");
		service.onConfigurationChanged(service.getResources().getConfiguration());
		Host.idle(100);
		assertNull(BluetoothLeService.keyOverlayDialog);
		assertFalse(overlay.isShowing());

		// A disconnect (11, then 13) drops it.
		for (int code : new int[] {11, 13}) {
			tapF2();
			overlay = BluetoothLeService.keyOverlayDialog;
			assertTrue(overlay.isShowing());
			disconnect(code);
			assertNull(BluetoothLeService.keyOverlayDialog);
			assertFalse(overlay.isShowing());
		}
	}

	@Test
	public void f5OrMouseButtonTogglesCursorThatMovesAndStaysOnScreen() throws Exception {
		MouseIconDialog cursor = BluetoothLeService.floatWindow;
		// The cursor always starts at the screen centre.
		int midX = BluetoothLeService.screenWidth / 2;
		int midY = BluetoothLeService.screenHeight / 2;
		send(mouse(F5, 0, 0, 0));
		assertTrue(cursor.isShowing());
		assertEquals(midX, BluetoothLeService.windowParams.x);
		assertEquals(midY, BluetoothLeService.windowParams.y);
		// A report with nothing held separates each toggle from the next.
		send(mouse(0, 0, 0, 0));

		send(mouse(0, 0, 10, -5));
		assertEquals(midX + 10, BluetoothLeService.windowParams.x);
		assertEquals(midY - 5, BluetoothLeService.windowParams.y);
		// At an edge it stays on the screen.
		send(mouse(0, 0, 30000, -30000));
		assertEquals(BluetoothLeService.screenWidth - 1, BluetoothLeService.windowParams.x);
		assertEquals(0, BluetoothLeService.windowParams.y);

		// The same key again hides it; the next toggle (the mouse button this time) shows it again.
		send(mouse(F5, 0, 0, 0));
		assertFalse(cursor.isShowing());
		send(mouse(0, 0, 0, 0));
		send(mouse(0, 4, 0, 0));
		assertTrue(cursor.isShowing());
		// Shown again, the cursor is back at the centre and not at the edge where it was hidden.
		assertEquals(midX, BluetoothLeService.windowParams.x);
		send(mouse(0, 0, 0, 0));
		send(mouse(0, 4, 0, 0));
		assertFalse(cursor.isShowing());
	}

	@Test
	public void confirmedMouseSettingsChangeCursorMovement() throws Exception {
		send(mouse(F5, 0, 0, 0));
		send(mouse(0, 0, 0, 0));
		int x = BluetoothLeService.windowParams.x;
		send(mouse(0, 0, 10, 0));
		assertEquals(x + 10, BluetoothLeService.windowParams.x);

		// Speed 16 instead of 8: cancelled changes nothing, confirmed doubles the movement.
		MouseSettingsPopup popup = new MouseSettingsPopup(service);
		((SeekBar) popup.getContentView().findViewById(R.id.progress1)).setProgress(15);
		popup.getContentView().findViewById(R.id.btn_no).performClick();
		send(mouse(0, 0, 10, 0));
		assertEquals(x + 20, BluetoothLeService.windowParams.x);

		popup = new MouseSettingsPopup(service);
		((SeekBar) popup.getContentView().findViewById(R.id.progress1)).setProgress(15);
		// Confirmed, the same move of 10 now adds 20, from x + 20 to x + 40.
		popup.getContentView().findViewById(R.id.btn_yes).performClick();
		send(mouse(0, 0, 10, 0));
		assertEquals(x + 40, BluetoothLeService.windowParams.x);
	}
}
