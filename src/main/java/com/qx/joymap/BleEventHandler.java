/*
 * Dispatches commands coded in msg.arg1 on the looper passed in, acting on the static state of
 * BluetoothLeService and on fields of one service instance. Every message first recomputes
 * orientationFlag. Then the block whose code matches arg1 runs: calling callLoadProfile or
 * resetKeyState, starting discovery or the write and read threads, opening editor or overlay
 * dialogs, or tearing down press and pending state. Codes 11 and 13 share that teardown and notify
 * Test.handler and uiHandler. Unknown codes only update orientationFlag.
 */
package com.qx.joymap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BleEventHandler extends Handler {
    /**
     * Service whose instance fields each command reads and writes; static fields are reached
     * through the class.
     */
    final BluetoothLeService service;

    BleEventHandler(BluetoothLeService service, Looper looper) {
        // Bound to the given looper, so handleMessage runs on that looper's thread, one message at
        // a time.
        super(looper);
        this.service = service;
    }

    /**
     * msg.what is never read here: the command travels in arg1 and, for code 15 only, text travels
     * in obj.
     */
    public void handleMessage(Message msg) {
        // Runs for every message, whatever arg1 holds, so orientationFlag is 1 in portrait and 0
        // otherwise before any command reads it. Code 1 passes it straight to callLoadProfile.
        if (BluetoothLeService.isPortrait(this.service)) {
            BluetoothLeService.orientationFlag = 1;
        } else {
            BluetoothLeService.orientationFlag = 0;
        }
        // The codes are tested as separate ifs, but arg1 holds one value, so at most one block
        // runs per message.
        if (msg.arg1 == 1) {
            this.service.profileName = null;
            BluetoothLeService.callLoadProfile(this.service, BluetoothLeService.orientationFlag);
        }
        if (msg.arg1 == 2) {
            // Code 2 clears profileName like code 1 but calls resetKeyState instead of loading
            // with the orientation.
            this.service.profileName = null;
            this.service.resetKeyState();
        }
        if (msg.arg1 == 5) {
            this.service.startProfileConnection();
        }
        if (msg.arg1 == 6) {
            // A code 6 message that arrives while gatt is null does nothing.
            if (BluetoothLeService.gatt != null) {
                BluetoothLeService.gatt.discoverServices();
            }
        }
        // Codes 7 and 9 both open a new JoyMapDialog with no message, and the new dialog replaces
        // the reference held in editorDialog.
        if (msg.arg1 == 7) {
            BluetoothLeService.editorDialog = new JoyMapDialog(this.service, null);
            BluetoothLeService.editorDialog.show();
        }
        if (msg.arg1 == 9) {
            BluetoothLeService.editorDialog = new JoyMapDialog(this.service, null);
            BluetoothLeService.editorDialog.show();
        }
        if (msg.arg1 == 10) {
            this.service.reloadLayout();
            // reloadLayout runs before the overlay dialog is built from keySlots. The new dialog
            // replaces the reference held in keyOverlayDialog.
            BluetoothLeService.keyOverlayDialog = new KeyOverlayDialog(this.service, this.service.keySlots);
            BluetoothLeService.keyOverlayDialog.show();
        }
        if (msg.arg1 == 11) {
            // Full disconnect. The first 15 key entries are reset from idleReport, so all three
            // arrays need at least 15 entries. It also drops the adapter and clears debugFlag, so
            // the next handshake is verified again.
            BluetoothLeService.connectState = 0;
            BluetoothLeService.bluetoothAdapter = null;
            System.arraycopy(this.service.idleReport, 0, this.service.lastIdleReport, 0, 15);
            System.arraycopy(this.service.idleReport, 0, this.service.idleReportCopy, 0, 15);
            // A nonzero pressCount means the editor side has state to undo: pressCount and
            // overlayShown go to 0, any editorDialog is cancelled and dropped, and lastPressState
            // is set equal to pressState.
            if (BluetoothLeService.pressCount != 0) {
                BluetoothLeService.pressCount = 0;
                BluetoothLeService.overlayShown = 0;
                if (BluetoothLeService.editorDialog != null) {
                    BluetoothLeService.editorDialog.cancel();
                    BluetoothLeService.editorDialog = null;
                }
                this.service.lastPressState = this.service.pressState;
            }
            // Same pattern for a pending layout: the overlay dialog is cancelled and dropped,
            // pendingCount is zeroed and lastFlagA is set equal to flagA. Code 16 runs this block
            // on its own.
            if (this.service.pendingCount != 0) {
                if (BluetoothLeService.keyOverlayDialog != null) {
                    BluetoothLeService.keyOverlayDialog.cancel();
                    BluetoothLeService.keyOverlayDialog = null;
                }
                this.service.pendingCount = 0;
                this.service.lastFlagA = this.service.flagA;
            }
            BluetoothLeService.debugFlag = false;
            // The native call is made only when senddataSupported is 1; code 13 never makes it.
            if (BluetoothLeService.senddataSupported == 1) {
                NativeInterface.senddata(3, 0, 0, 0);
            }
            // Each handler gets its own new Message with only what set, so arg1 stays 0.
            Message uiMsg = new Message();
            uiMsg.what = 7;
            if (Test.handler != null) {
                Test.handler.sendMessage(uiMsg);
            }
            // Test.handler always gets what 7, while uiHandler gets what 4 only when keyChangeCount
            // is set.
            if (this.service.keyChangeCount != 0) {
                Message uiMsg2 = new Message();
                uiMsg2.what = 4;
                if (BluetoothLeService.uiHandler != null) {
                    BluetoothLeService.uiHandler.sendMessage(uiMsg2);
                }
            }
        }
        if (msg.arg1 == 12) {
            this.service.startWriteThread();
            this.service.startReadThread();
        }
        // Code 13 tears down less than code 11: bluetoothAdapter is kept, debugFlag is cleared
        // only in protocolMode 1, no native call is made, uiHandler gets what 4 whatever
        // keyChangeCount is, and touchActive becomes 1 at the end.
        if (msg.arg1 == 13) {
            BluetoothLeService.connectState = 0;
            System.arraycopy(this.service.idleReport, 0, this.service.lastIdleReport, 0, 15);
            System.arraycopy(this.service.idleReport, 0, this.service.idleReportCopy, 0, 15);
            if (BluetoothLeService.protocolMode == 1) {
                BluetoothLeService.debugFlag = false;
            }
            if (BluetoothLeService.pressCount != 0) {
                BluetoothLeService.pressCount = 0;
                BluetoothLeService.overlayShown = 0;
                this.service.lastPressState = this.service.pressState;
                if (BluetoothLeService.editorDialog != null) {
                    BluetoothLeService.editorDialog.cancel();
                    BluetoothLeService.editorDialog = null;
                }
            }
            if (this.service.pendingCount != 0) {
                if (BluetoothLeService.keyOverlayDialog != null) {
                    BluetoothLeService.keyOverlayDialog.cancel();
                    BluetoothLeService.keyOverlayDialog = null;
                }
                this.service.pendingCount = 0;
                this.service.lastFlagA = this.service.flagA;
            }
            Message uiMsg3 = new Message();
            uiMsg3.what = 7;
            if (Test.handler != null) {
                Test.handler.sendMessage(uiMsg3);
            }
            Message uiMsg4 = new Message();
            uiMsg4.what = 4;
            if (BluetoothLeService.uiHandler != null) {
                BluetoothLeService.uiHandler.sendMessage(uiMsg4);
            }
            // With touchActive at 1, SetupPopup builds no action list, since it fills the list
            // only when touchActive is 0.
            BluetoothLeService.touchActive = 1;
        }
        if (msg.arg1 == 15) {
            // msg.obj must be a String or null; any other type throws ClassCastException here.
            // Unlike codes 7 and 9, which pass null, this passes the text to the new JoyMapDialog.
            BluetoothLeService.editorDialog = new JoyMapDialog(this.service, (String) msg.obj);
            BluetoothLeService.editorDialog.show();
        }
        // Cancels a pending layout only when pendingCount is set. Otherwise this code does
        // nothing beyond the orientation update.
        if (msg.arg1 == 16 && this.service.pendingCount != 0) {
            if (BluetoothLeService.keyOverlayDialog != null) {
                BluetoothLeService.keyOverlayDialog.cancel();
                BluetoothLeService.keyOverlayDialog = null;
            }
            this.service.pendingCount = 0;
            this.service.lastFlagA = this.service.flagA;
        }
        // The base Handler sees the message after the command has run.
        super.handleMessage(msg);
    }
}
