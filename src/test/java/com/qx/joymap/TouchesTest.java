/*
 * Feeds pad frames into the GATT callback the service registered and checks the touch lines logged
 * after a mark. setUp creates the service, writes and loads the profile, connects the pad and
 * waits for the read thread. pad then sends one frame, waits for the read thread again and returns
 * the new lines, minus those starting with "4 ". screen records the frames the service passes to
 * its state listener. In the lines, keys use id 0, the stick 1 and the D-PAD 2.
 */
package com.qx.joymap;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGatt;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pad's frames, fed through the GATT callback the service registered, turned into touches by
 * the read thread, as the bridge stand-in logs them ("code x y id"). The pad starts behind the
 * handshake. The profile: q (slot 6) at (40, 60); the stick/D-PAD centre (slot 55) at (160, 300)
 * with stick speed x6 (2.0); the D-PAD keys w, a, s, d (slots 204, 209, 210, 211, value "1") at
 * (160, 200), (60, 300), (160, 400), (260, 300); key 1 as kind 4 at 231, 261, 291; slash (slot 47)
 * at (70, 80).
 */
@RunWith(RobolectricTestRunner.class)
public class TouchesTest {
	/**
	 * Key codes as they appear in the pad's frames for the keys the names give.
	 */
	static final int Q = 20;
	static final int W = 26;
	static final int A = 4;
	static final int S = 22;
	static final int D = 7;
	static final int ONE = 30;
	static final int F1 = 0x3a;
	static final int SLASH = 0x38;

	BluetoothLeService service;
	BluetoothGatt gatt;
	/**
	 * The argument is the rotation; the landscape test swaps in a listener made with 3.
	 */
	ConnectionTest.Screen screen = new ConnectionTest.Screen(0);

	@Before
	public void setUp() throws Exception {
		Host.reset();
		service = Robolectric.buildService(BluetoothLeService.class).create().get();
		Host.selectProfile(service.getFilesDir(), "pad", "6", "0 q 40 60 0", "55", "0 center 160 300 x6",
				"204", "3 w 160 200 1", "209", "3 a 60 300 1", "210", "3 s 160 400 1", "211", "3 d 260 300 1",
				"231", "4 1 10 10 -1", "261", "4 1 20 20 -1", "291", "4 1 30 30 -1", "47", "0 slash 70 80 0");
		// arg1 1 loads the profile just written as the selection.
		ConnectionTest.send(1);

		ConnectionTest.padInRange();
		gatt = ConnectionTest.connect();
		BluetoothLeService.setStateListener(screen);
		Host.behindHandshake();
		ConnectionTest.readThreadDone(service); // the read thread has its handler
	}

	/** The pad sends a frame; returns the touches it made. */
	List<String> pad(byte[] frame) throws Exception {
		// Only lines logged after the mark count, and the "4 " lines are dropped so assertions
		// compare the rest.
		long mark = Host.mark();
		ConnectionTest.notify(gatt, frame);
		ConnectionTest.readThreadDone(service);
		List<String> touches = Host.touchesSince(mark);
		touches.removeIf(line -> line.startsWith("4 "));
		return touches;
	}

	static byte[] stick(int x, int y) {
		// A frame with no keys and the stick at x, y; 128, 128 is centred, since it releases the
		// stick.
		return Host.frame(0, new int[0], 0, 0, 0, x, y);
	}

	@Test
	public void aMappedKeyPressesAndReleasesAtItsSlot() throws Exception {
		assertEquals(asList("1 40 60 0"), pad(Host.keys(Q)));
		// A key still held in the next frame makes no new touch, and the empty frame releases it.
		// All three frames reach the listener, and byte 4 of the first is the key.
		assertEquals(asList(), pad(Host.keys(Q)));
		assertEquals(asList("2 40 60 0"), pad(Host.keys()));
		assertEquals(3, screen.frames.size());
		assertEquals(Q, screen.frames.get(0)[4]);
		assertEquals(asList("1 70 80 0"), pad(Host.keys(SLASH)));
		assertEquals(asList("2 70 80 0"), pad(Host.keys()));
	}

	@Test
	public void framesQueuedBeforeTheReadThreadRunsAreEachHandled() throws Exception {
		CountDownLatch busy = new CountDownLatch(1);
		// The task blocks the service handler until the latch opens or two seconds pass, so both
		// frames queue before any is read; both must still be handled, in order.
		service.handler.post(() -> {
			try {
				busy.await(2, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		});
		long mark = Host.mark();
		ConnectionTest.notify(gatt, Host.keys(Q));
		ConnectionTest.notify(gatt, Host.keys());
		busy.countDown();
		ConnectionTest.readThreadDone(service);
		List<String> touches = Host.touchesSince(mark);
		touches.removeIf(line -> line.startsWith("4 "));
		assertEquals(asList("1 40 60 0", "2 40 60 0"), touches);
	}

	@Test
	public void aLayoutWithoutDpadKeysLeavesTheirKeysUntouched() throws Exception {
		pad(Host.keys(W));
		pad(Host.keys());
		// The first W press and release ran against the D-PAD layout. Here a layout without slots
		// 204 to 211 is selected and reloaded through onConfigurationChanged with the unchanged
		// configuration, so W makes nothing while q still works.
		Host.selectProfile(service.getFilesDir(), "plain", "6", "0 q 40 60 0", "55", "0 center 160 300 x6");
		service.onConfigurationChanged(service.getResources().getConfiguration());
		Host.idle(100);
		assertEquals(asList(), pad(Host.keys(W)));
		assertEquals(asList(), pad(Host.keys()));
		assertEquals(asList("1 40 60 0"), pad(Host.keys(Q)));
	}

	@Test
	public void theStickDragsFromTheCentreAndReleasesWhenCentred() throws Exception {
		// The first off-centre frame presses at the centre and the next moves from there; a
		// centred frame releases at the centre, and a second one makes nothing.
		assertEquals(asList("1 160 300 1"), pad(stick(200, 128)));
		assertEquals(asList("1 167 305 1"), pad(stick(200, 128)));
		assertEquals(asList("2 160 300 1"), pad(stick(128, 128)));
		assertEquals(asList(), pad(stick(128, 128)));
	}

	@Test
	public void theDpadKeysSlideFromTheCentreAndDiagonalsToo() throws Exception {
		int[][] keys = {{W, 160, 290}, {A, 150, 300}, {S, 160, 310}, {D, 170, 300}};
		for (int[] key : keys) {
			// A single D-PAD key presses at the centre on its first two frames and moves 10 px
			// toward its direction on the third, e.g. W to 160, 290 and D to 170, 300.
			assertEquals(asList("1 160 300 2"), pad(Host.keys(key[0])));
			assertEquals(asList("1 160 300 2"), pad(Host.keys(key[0])));
			assertEquals(asList("1 " + key[1] + " " + key[2] + " 2"), pad(Host.keys(key[0])));
			assertEquals(asList("2 160 300 2"), pad(Host.keys()));
		}

		// After a release, W with D presses at the centre, and the next frame moves up and right
		// of it; only the direction is checked.
		assertEquals(asList("1 160 300 2"), pad(Host.keys(W, D)));
		List<String> upRight = pad(Host.keys(W, D));
		assertEquals(1, upRight.size());
		String[] point = upRight.get(0).split(" ");
		assertTrue(upRight.toString(), Integer.parseInt(point[1]) > 160 && Integer.parseInt(point[2]) < 300);
		assertEquals(asList("2 160 300 2"), pad(Host.keys()));
	}

	@Test
	public void kind4PressesAndReleasesItsThreePositions() throws Exception {
		// Compared as sets, so the order of the three is not asserted; key 1 presses every kind 4
		// position, and the empty frame releases them all.
		assertEquals(new HashSet<String>(asList("1 10 10 0", "1 20 20 0", "1 30 30 0")), new HashSet<String>(pad(Host.keys(ONE))));
		assertEquals(new HashSet<String>(asList("2 10 10 0", "2 20 20 0", "2 30 30 0")), new HashSet<String>(pad(Host.keys())));
	}

	@Test
	public void framesOfTheWrongLengthOrHeaderAreIgnored() throws Exception {
		// Each frame breaks one thing: it is cut to 16 bytes, or byte 0, 1 or 2 is changed. None
		// may make a touch or reach the listener.
		byte[] shortFrame = Arrays.copyOf(Host.keys(Q), 16);
		byte[] otherHeader = Host.keys(Q);
		otherHeader[0] = 0x21;
		byte[] otherLength = Host.keys(Q);
		otherLength[1] = 16;
		byte[] otherType = Host.keys(Q);
		otherType[2] = 14;
		for (byte[] frame : new byte[][] {shortFrame, otherHeader, otherLength, otherType}) {
			assertEquals(asList(), pad(frame));
		}
		assertTrue(screen.frames.isEmpty());
	}

	@Test
	public void whileF1ShowsTheEditorKeysMakeNoTouches() throws Exception {
		// Releasing F1 logs "3 0 0 0" and opens the editor, and while it shows, q makes no touch;
		// a second F1 press and release closes it, and q touches again.
		pad(Host.keys(F1));
		assertEquals(asList("3 0 0 0"), pad(Host.keys()));
		Host.idle(100);
		assertNotNull(BluetoothLeService.editorDialog);
		assertTrue(BluetoothLeService.editorDialog.isShowing());
		assertEquals(asList(), pad(Host.keys(Q)));
		assertEquals(asList(), pad(Host.keys()));

		pad(Host.keys(F1));
		pad(Host.keys());
		assertNull(BluetoothLeService.editorDialog);
		assertEquals(asList("1 40 60 0"), pad(Host.keys(Q)));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeMapsXYAndRotation3TheOtherWay() throws Exception {
		// Under land qualifiers the slot coordinates are turned. With rotation 0, q at 40, 60 logs
		// x = height - 60 and y = 40. With rotation 3 it logs x = 60 and y = width - 40, and the
		// stick centre 160, 300 follows the same rule.
		int width = BluetoothLeService.screenWidth;
		int height = BluetoothLeService.screenHeight;
		assertTrue(width > height);
		assertEquals(asList("1 " + (height - 60) + " 40 0"), pad(Host.keys(Q)));
		assertEquals(asList("2 " + (height - 60) + " 40 0"), pad(Host.keys()));

		BluetoothLeService.setStateListener(new ConnectionTest.Screen(3));
		assertEquals(asList("1 60 " + (width - 40) + " 0"), pad(Host.keys(Q)));
		assertEquals(asList("2 60 " + (width - 40) + " 0"), pad(Host.keys()));
		assertEquals(asList("1 300 " + (width - 160) + " 1"), pad(stick(200, 128)));
		assertEquals(asList("2 300 " + (width - 160) + " 1"), pad(stick(128, 128)));
	}
}
