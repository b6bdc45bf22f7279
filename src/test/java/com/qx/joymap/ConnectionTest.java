package com.qx.joymap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * The pad found, connected and set up through Robolectric's Bluetooth shadows (adapter, input-device
 * profile proxy, GATT), the handshake refused, the bridge probed, and the disconnects. The static
 * helpers here are the pad's host for TouchesTest too.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
	static final int INPUT_DEVICE = 4;

	BluetoothLeService service;
	Recorder screen;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		service = Robolectric.buildService(BluetoothLeService.class).create().get();
		screen = new Recorder();
		com.qx.joymap.Test.handler = screen;
	}

	@Test
	public void arg5FindsTheInputDeviceAndOpensGattAndLosingTheProxyDisconnects() {
		InputDeviceProxy proxy = padInRange();

		BluetoothGatt gatt = connect();

		assertSame(proxy.pad, BluetoothLeService.device);
		assertNotNull(gatt);
		assertEquals(Collections.singletonList(gatt), shadowOf(proxy.pad).getBluetoothGatts());
		assertTrue(shadowOf(gatt).getGattCallback() instanceof GattCallback);
		assertTrue(screen.whats.contains(2));

		BluetoothLeService.connectState = 2;
		BluetoothAdapter.getDefaultAdapter().closeProfileProxy(INPUT_DEVICE, proxy);
		Host.idle(100);
		assertEquals(0, BluetoothLeService.connectState);
		assertEquals(1, BluetoothLeService.touchActive);
		assertTrue(screen.whats.contains(7));
	}

	@Test
	public void noAdapterOrAdapterOffDisconnects() {
		for (boolean supported : new boolean[] {false, true}) {
			ShadowBluetoothAdapter.setIsBluetoothSupported(supported);
			if (supported) {
				shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
			}
			BluetoothLeService.connectState = 2;
			screen.whats.clear();
			BluetoothLeService.floatWindow.show();
			assertTrue(BluetoothLeService.floatWindow.isShowing());

			send(5);

			assertEquals(0, BluetoothLeService.connectState);
			assertNull(BluetoothLeService.bluetoothAdapter);
			assertNull(BluetoothLeService.gatt);
			assertTrue(screen.whats.containsAll(Arrays.asList(2, 7)));
			assertFalse(BluetoothLeService.floatWindow.isShowing());
		}
	}

	@Test
	public void connectedGattDiscoversThePadAndSendsTheChallenge() throws Exception {
		padInRange();
		BluetoothGatt gatt = connect();
		BluetoothGattService pad = padService();
		shadowOf(gatt).addDiscoverableService(pad);
		shadowOf(gatt).addDiscoverableService(deviceInfoService("QX:G1"));

		shadowOf(BluetoothLeService.device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		Host.idle(100);
		for (int i = 0; i < 40 && !screen.whats.contains(6); i++) {
			Thread.sleep(50);
			Host.idle(10);
		}

		BluetoothGattDescriptor config = pad.getCharacteristic(BluetoothLeService.controlUuid)
				.getDescriptor(BluetoothLeService.clientConfigUuid);
		assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue());
		byte[] challenge = shadowOf(gatt).getLatestWrittenBytes();
		assertArrayEquals(service.authBytes, challenge);
		assertArrayEquals(new byte[] {0x10, 0x0b, 0x12}, Arrays.copyOf(challenge, 3));
		assertEquals("QX:G1", BluetoothLeService.firmwareRevision);
		assertTrue(screen.whats.contains(6));
	}

	@Test
	public void aWrongHandshakeReplyIsRefused() throws Exception {
		padInRange();
		BluetoothGatt gatt = connect();
		Screen main = new Screen(0);
		BluetoothLeService.setStateListener(main);
		// Reply bytes of 255 can never pass: a challenge byte is 0..99 and the key at most 127.
		byte[] reply = new byte[11];
		Arrays.fill(reply, (byte) 0xff);
		reply[0] = 16;
		reply[1] = 11;
		reply[2] = 18;

		notify(gatt, reply);
		notify(gatt, Host.keys(20));
		readThreadDone(service);

		assertEquals(0, BluetoothLeService.connectState);
		assertFalse(BluetoothLeService.debugFlag);
		assertEquals(0, BluetoothLeService.protocolMode);
		assertTrue(main.frames.isEmpty());
	}

	@Test
	public void theWriteThreadProbesTheBridgeAndSendsTheScreenSizeOnce() throws Exception {
		Thread.sleep(700); // a size still due for the service the last test created goes out first
		long created = Host.mark();
		Robolectric.buildService(BluetoothLeService.class).create();
		for (int i = 0; i < 30 && screenSizes(created).isEmpty(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(600);
		int shortSide = Math.min(BluetoothLeService.screenWidth, BluetoothLeService.screenHeight);
		int longSide = Math.max(BluetoothLeService.screenWidth, BluetoothLeService.screenHeight);
		assertTrue(shortSide > 0);
		assertEquals(Collections.singletonList("4 " + shortSide + " " + longSide + " 0"), screenSizes(created));
		assertEquals(1, BluetoothLeService.senddataSupported);

		File ready = new File(System.getenv("BRIDGE_READY"));
		assertTrue(ready.delete());
		for (int i = 0; i < 30 && BluetoothLeService.senddataSupported != 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(0, BluetoothLeService.senddataSupported);
		assertTrue(ready.createNewFile());
		for (int i = 0; i < 30 && BluetoothLeService.senddataSupported != 1; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, BluetoothLeService.senddataSupported);
		assertEquals(1, screenSizes(created).size());
	}

	static List<String> screenSizes(long mark) throws Exception {
		List<String> sizes = new ArrayList<String>();
		for (String line : Host.touchesSince(mark)) {
			if (line.startsWith("4 ")) {
				sizes.add(line);
			}
		}
		return sizes;
	}

	@Test
	public void disconnects11And13ResetTheState() throws Exception {
		for (int code : new int[] {13, 11}) {
			Host.behindHandshake();
			BluetoothLeService.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			service.keyChangeCount = 1;
			BluetoothLeService.floatWindow.show();
			assertTrue(BluetoothLeService.floatWindow.isShowing());
			screen.whats.clear();
			long mark = Host.mark();

			send(code);

			assertEquals(0, BluetoothLeService.connectState);
			assertFalse(BluetoothLeService.debugFlag);
			assertEquals(Collections.singletonList(7), screen.whats);
			assertFalse(BluetoothLeService.floatWindow.isShowing());
			assertEquals(0, service.keyChangeCount);
			if (code == 11) {
				assertNull(BluetoothLeService.bluetoothAdapter);
				List<String> touches = Host.touchesSince(mark);
				touches.removeIf(line -> line.startsWith("4 ")); // the write thread's screen size, sent when it starts
				assertEquals(Collections.singletonList("3 0 0 0"), touches);
			} else {
				assertNotNull(BluetoothLeService.bluetoothAdapter);
				assertEquals(1, BluetoothLeService.touchActive);
			}
		}
	}

	// ---- the pad's host ----

	/** An adapter that is on, with the pad connected as an input device (profile 4). */
	static InputDeviceProxy padInRange() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		InputDeviceProxy proxy = new InputDeviceProxy(adapter.getRemoteDevice("00:11:22:33:44:55"));
		shadowOf(adapter).setProfileProxy(INPUT_DEVICE, proxy);
		return proxy;
	}

	/** Sends arg1 5 as the main screen does and returns the GATT the service opened. */
	static BluetoothGatt connect() {
		send(5);
		return BluetoothLeService.gatt;
	}

	static void send(int code) {
		Message message = new Message();
		message.arg1 = code;
		BluetoothLeService.serviceHandler.sendMessage(message);
		Host.idle(100);
	}

	/** The pad's service with its command and control characteristics, and the device info. */
	static BluetoothGattService padService() {
		BluetoothGattService pad = new BluetoothGattService(BluetoothLeService.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		pad.addCharacteristic(new BluetoothGattCharacteristic(BluetoothLeService.commandUuid,
				BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(BluetoothLeService.controlUuid,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		control.addDescriptor(new BluetoothGattDescriptor(BluetoothLeService.clientConfigUuid, BluetoothGattDescriptor.PERMISSION_WRITE));
		pad.addCharacteristic(control);
		return pad;
	}

	static BluetoothGattService deviceInfoService(String firmware) {
		BluetoothGattService info = new BluetoothGattService(BluetoothLeService.deviceInfoServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic revision = new BluetoothGattCharacteristic(BluetoothLeService.firmwareRevUuid,
				BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
		revision.setValue(firmware);
		info.addCharacteristic(revision);
		return info;
	}

	/** The pad notifies a value on the control characteristic, as the Bluetooth stack delivers it. */
	static void notify(BluetoothGatt gatt, byte[] value) {
		BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
		BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(BluetoothLeService.controlUuid,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		control.setValue(value);
		callback.onCharacteristicChanged(gatt, control, value);
	}

	/** Waits until the read thread has handled everything posted to it so far. */
	static void readThreadDone(BluetoothLeService service) throws InterruptedException {
		for (int i = 0; i < 40 && service.handler == null; i++) {
			Thread.sleep(50);
		}
		CountDownLatch done = new CountDownLatch(1);
		service.handler.post(done::countDown);
		assertTrue(done.await(2, TimeUnit.SECONDS));
		Host.idle(10);
	}

	/** The main screen's handler stand-in: records each message's what. */
	static class Recorder extends Handler {
		final List<Integer> whats = new ArrayList<Integer>();

		Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			whats.add(msg.what);
		}
	}

	/** The main screen's state listener stand-in: tells a rotation and records the frames. */
	static class Screen implements StateListener {
		final int rotation;
		final List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());

		Screen(int rotation) {
			this.rotation = rotation;
		}

		@Override
		public int readStatus() {
			return rotation;
		}

		@Override
		public void onDataReceived(byte[] data) {
			frames.add(data.clone());
		}
	}

	/** The input-device profile proxy with the pad connected. */
	static class InputDeviceProxy implements BluetoothProfile {
		final BluetoothDevice pad;

		InputDeviceProxy(BluetoothDevice pad) {
			this.pad = pad;
		}

		@Override
		public List<BluetoothDevice> getConnectedDevices() {
			return Collections.singletonList(pad);
		}

		@Override
		public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
			return getConnectedDevices();
		}

		@Override
		public int getConnectionState(BluetoothDevice device) {
			return device.equals(pad) ? STATE_CONNECTED : STATE_DISCONNECTED;
		}

		@Override
		public void onServiceConnected(IBinder service) {}

		@Override
		public void onServiceDisconnected() {}

		@Override
		public BluetoothAdapter getAdapter() {
			return BluetoothAdapter.getDefaultAdapter();
		}
	}
}
