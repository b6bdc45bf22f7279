/*
 * Receives Bluetooth GATT events and turns them into work for other threads and handlers. A
 * connect event posts code 6 to serviceHandler. A successful discovery that finds serviceUuid
 * starts a DiscoveryTask thread. On the control characteristic, a handshake frame is checked with
 * verifyAuth, and once debugFlag is set, data frames are copied and posted to the service's
 * handler. A successful read of the firmwareRevUuid characteristic stores its text and notifies
 * Test.handler.
 */
package com.qx.joymap;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Bundle;
import android.os.Message;

import java.util.Iterator;

/**
 * GATT callback: handles service discovery, characteristic notifications
 * and reads, and connection state changes.
 */
class GattCallback extends BluetoothGattCallback {
    /**
     * Service instance whose fields the callbacks set and whose handler receives data frames.
     */
    final BluetoothLeService service;

    GattCallback(BluetoothLeService service) {
        this.service = service;
    }

    /**
     * On any status other than GATT_SUCCESS nothing is started and only the superclass is called.
     */
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            boolean found = false;
            // Linear search over the discovered services. The loop stops at the first match, so at
            // most one DiscoveryTask starts per callback.
            Iterator<BluetoothGattService> svcIter = gatt.getServices().iterator();
            while (true) {
                if (!svcIter.hasNext()) {
                    break;
                }
                BluetoothGattService svc = svcIter.next();
                if (svc.getUuid().equals(BluetoothLeService.serviceUuid)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                // The task runs on its own thread, so this callback returns without waiting for
                // it.
                new Thread(new DiscoveryTask(this.service)).start();
            }
        }
        super.onServicesDiscovered(gatt, status);
    }

    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic.getUuid().equals(BluetoothLeService.controlUuid)) {
            byte[] data = characteristic.getValue();
            // Handshake test: at least 3 bytes carrying the three fixed header values, checked
            // only while debugFlag is false. After a success, further handshake frames are ignored
            // until BleEventHandler clears the flag (code 11, or code 13 in protocolMode 1). A
            // data frame starts with 32, so it can never match this test.
            if (data != null && data.length >= 3
                    && data[0] == 16 && data[1] == 11 && data[2] == 18
                    && !BluetoothLeService.debugFlag) {
                // The verifyAuth result alone decides the flag. A failed check leaves debugFlag
                // false and skips the reset below.
                if (this.service.verifyAuth(data)) {
                    BluetoothLeService.debugFlag = true;
                } else {
                    BluetoothLeService.debugFlag = false;
                }
                if (BluetoothLeService.debugFlag) {
                    // On success the session is reset: connectState becomes 2, both press states
                    // become 0, the device is recorded and profileName is cleared. protocolMode
                    // becomes 1, which later makes code 13 clear debugFlag.
                    BluetoothLeService.connectState = 2;
                    BluetoothLeService bluetoothLeService = this.service;
                    this.service.pressState = 0;
                    bluetoothLeService.lastPressState = 0;
                    BluetoothLeService.device = gatt.getDevice();
                    BluetoothLeService.protocolMode = 1;
                    this.service.profileName = null;
                    // orientationFlag -1 matches neither value that handleMessage assigns (0 or
                    // 1).
                    BluetoothLeService.orientationFlag = -1;
                    BluetoothLeService.lastCode = -2;
                    this.service.reloadLayout();
                    // reloadLayout runs before bootStage becomes 1.
                    this.service.bootStage = 1;
                }
            }
            // Data frame: header 32, then 17 or 15, then 15, accepted only after verification.
            // lastIdleReportCopy must hold at least 17 bytes. It is reused for every frame, so each
            // message carries its own copy.
            if (data != null && data.length >= 17
                    && data[0] == 32
                    && (data[1] == 17 || data[1] == 15)
                    && data[2] == 15
                    && BluetoothLeService.debugFlag) {
                System.arraycopy(data, 0, this.service.lastIdleReportCopy, 0, 17);
                // While handler is null, frames are still copied into lastIdleReportCopy but are
                // not posted.
                if (this.service.handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("send", this.service.lastIdleReportCopy.clone());
                    // The message has no what or arg1 set, so both are 0. The receiver finds the
                    // frame under the key "send".
                    Message msg = new Message();
                    msg.setData(bundle);
                    this.service.handler.sendMessage(msg);
                }
            }
        }
    }

    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS && BluetoothLeService.firmwareRevUuid.equals(characteristic.getUuid())) {
            // getStringValue(0) reads the value as a string from offset 0. A failed status or a
            // different UUID leaves firmwareRevision unchanged and sends nothing.
            BluetoothLeService.firmwareRevision = characteristic.getStringValue(0);
            Message msg = new Message();
            // Test.handler gets what 6 after the value is stored. If Test.handler is null, the
            // value is still kept.
            msg.what = 6;
            if (Test.handler != null) {
                Test.handler.sendMessage(msg);
            }
        }
    }

    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Message 6 in BleEventHandler starts service discovery. Other states are not handled here.
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            Message msg = new Message();
            msg.arg1 = 6;
            // When serviceHandler is null, the connect event is dropped and discovery is not
            // started from here.
            if (BluetoothLeService.serviceHandler != null) {
                BluetoothLeService.serviceHandler.sendMessage(msg);
            }
        }
    }
}
