package com.qx.joymap;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

public class BluetoothLeService extends Service {
	
	public static BluetoothAdapter bluetoothAdapter; //蓝牙适配器
	static StateListener stateListener;              //用户界面上的状态侦听器
	static DataListener dataListener;                //用户界面上的数据侦听器
	static WindowManager.LayoutParams windowParams;  //窗口显示参数对象
	public static Handler uiHandler;                 //用户界面消息管理器
	
	/**
	 * Static so handlers, threads and callbacks share one GATT connection.
	 */
	public static BluetoothGatt gatt = null;
	public static int connectState = 0; //连接状态
	
	public static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	public static final UUID commandUuid = UUID.fromString("91990002-1111-6666-8888-0123456789AB");
	public static final UUID serviceUuid = UUID.fromString("91990001-1111-6666-8888-0123456789AB");
	public static final UUID controlUuid = UUID.fromString("91990003-1111-6666-8888-0123456789AB");
	public static final UUID firmwareRevUuid = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
	public static final UUID deviceInfoServiceUuid = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
	
	public static String firmwareRevision = null;
	public static BluetoothSocket socket = null;
	public static InputStream inputStream = null;
	public static OutputStream outputStream = null;
	public static String lastAddress = null;
	public static BluetoothDevice device = null;
	
	public static int protocolMode = 0; //通信协议模式
	public static int pressCount = 0;   //功能键的累计按下次数
	
	public static String[] keyNames = {"A", "B", "X", "Y", "L1", "R1", "UP", "DOWN", "LEFT", "RIGHT",
		"START", "SELECT", "L3", "R3", "L2", "R2", "jl", "jr"};
	
	public static int screenWidth = 0;               //屏幕宽度
	public static int screenHeight = 0;              //屏幕长度
	public static int orientationFlag = 1;           //横竖屏转换标志(0表示横屏, 1表示竖屏)
	
	public static int lastCode = -2;
	public static int overlayShown = 0;
	
	public static float designWidth = 1080.0F;       //软件的宽度设计尺寸
	public static float designHeight = 1920.0F;      //软件的长度设计尺寸
	public static float scaleX = 1.0F;               //在X坐标轴方向上的尺寸调节比例
	public static float scaleY = 1.0F;               //在Y坐标轴方向上的尺寸调节比例
	public static float baseScale = 3.0F;
	public static float density = 1.0F;              //手机像素密度
	
	public static int isKnownProfile = 0;            //标记需要缩放的配置文件
	static boolean debugFlag = false;                //调试标志
	
	public static Handler serviceHandler = null;     //服务消息处理器
	
	public static int stepCount = 8;
	public static int stepLimit = 16;
	/**
	 * 10001 when mouse touch mode is on, 10002 when it is off.
	 */
	public static int mouseTouchMode = 10001;        //鼠标触摸模式
	public static int pendingMode = 0;
	public static int lastMode = 0;
	public static int touchActive = 0;
	public static int senddataSupported = 0;         //1 yes, 0 no
	public static int mouseSpeed = 8;                //鼠标速度
	public static int cursorSpeed = 12;              //光标速度
	
	public static JoyMapDialog editorDialog = null;
	public static KeyOverlayDialog keyOverlayDialog = null;
	
	public static int screenRatioType = 1;
	public static boolean started = false;
	static int startedCount = 0;
	public static MouseIconDialog floatWindow = null;
	
	int spareZ;
	public int pressState = 0;     //功能键按下的状态
	int lastPressState = 0;        //功能键按下的前一状态
	public String profileName = null;
	
	/**
	 * 321 slots are 107 key table entries (0..106), four mirrored banks of 30 (107..226), four
	 * mirrors of keys 74..77 (227..230) and three more banks of 30 (231..320). handleKeyReport
	 * sets every one of them on each report.
	 */
	int maxSlots = 321;
	int[] slotValues = new int[maxSlots];
	int[] slotPrev = new int[maxSlots];
	int slotCounter = 0;
	int slotIndex = 0;
	int slotFlag = 0;
	int slotStep = 0;
	
	/**
	 * A 3-byte header and 8 random bytes, filled by initAuthKey.
	 */
	byte[] authBytes = new byte[11];
	
	int touchStartX = 0;
	int touchStartY = 0;
	int downX = 0;
	int downY = 0;
	int lastDownX = 0;
	int lastDownY = 0;
	int upX = 0;
	int upY = 0;
	int mouseStepCount = 0;
	int moveX = 0;
	int moveY = 0;
	int lastMoveX = 0;
	int lastMoveY = 0;
	int moveFlag = 0;
	int touchX = 0;
	int touchY = 0;
	int leftStickX = 0;
	int leftStickY = 0;
	int rightStickX = 0;
	int rightStickY = 0;
	int leftStickCount = 0;
	int rightStickCount = 0;
	int leftStickFlag = 0;
	int rightStickFlag = 0;
	int stickMode = 0;
	int firstSlot = -1;
	int secondSlot = -1;
	int thirdSlot = -1;
	int fourthSlot = -1;
	int fifthSlot = -1;
	int sixthSlot = -1;
	int seventhSlot = -1;
	int eighthSlot = -1;
	int ninthSlot = -1;
	int tenthSlot = -1;
	int rotationState = 0;
	int lastRotationState = 0;
	int screenRotation = 0;
	
	Thread readThread = null;
	Thread writeThread = null;
	
	int keyCount = 0;
	KeySlot[] keySlots = new KeySlot[maxSlots];
	int[] keyState = new int[maxSlots];      //当前状态缓存
	int[] lastKeyState = new int[maxSlots];  //先前状态缓存
	int padState = 0;
	int lastPadState = 0;
	int padCount = 0;
	int lastPadCount = 0;
	public int remoteFlag = 0;
	public int remoteStopFlag = 0;
	
	byte[] headerBytes = new byte[]{0x20, 0x04, 0x08, 0x00};
	
	int flagA = 0;
	int lastFlagA = 0;
	int flagB = 0;
	int lastFlagB = 0;
	int pendingCount = 0;
	
	private final BluetoothGattCallback gattCallback = new GattCallback(this);
	
	int comboState = 0;
	int lastComboState = 0;
	int comboCount = 0;
	int lastComboCount = 0;
	int activeSlotCount = 0;
	/**
	 * Up to nine kind-2 slots filled by loadProfile; -1 marks an empty entry.
	 */
	int[] activeSlots = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1};
	int frameCounter = 0;
	int lastFrameCounter = 0;
	int dpadState = 0;
	int lastDpadState = 0;
	int dpadCount = 0;
	int lastDpadCount = 0;
	int dpadUpSlot = -1;
	int dpadDownSlot = -1;
	int dpadLeftSlot = -1;
	int dpadRightSlot = -1;
	int dpadCenterSlot = -1;
	int dpadLastSlot = -1;
	int wheelState = 0;
	int lastWheelState = 0;
	int aimUpSlot = -1;
	int aimDownSlot = -1;
	int aimLeftSlot = -1;
	int aimRightSlot = -1;
	int viewUpSlot = -1;
	int viewDownSlot = -1;
	int viewLeftSlot = -1;
	int viewRightSlot = -1;
	int swipeStep = 0;
	int swipeX = 0;
	int swipeY = 0;
	int lastSwipeX = 0;
	int lastSwipeY = 0;
	int swipeCount = 0;
	int lastSwipeCount = 0;
	int swipeFlag = 0;
	int lastSwipeFlag = 0;
	int swipeMode = 0;
	int[] cornerSlots = new int[]{-1, -1, -1, -1};
	//按y最小、y最大、x最小、x最大排列的四个方向键位
	int[] sortedCorners = new int[]{-1, -1, -1, -1};
	int cornerX = 0;
	int cornerY = 0;
	int lastCornerX = 0;
	int lastCornerY = 0;
	int stickActive = -1;
	int lastStickActive = -1;
	int tapHeld = 0;
	int[] heldCorners = new int[]{-1, -1, -1, -1};
	int[] lastHeldCorners = new int[]{-1, -1, -1, -1};
	/**
	 * Millisecond timestamp of each corner's press, or -1 while not held.
	 */
	long[] cornerPressTime = new long[]{-1L, -1L, -1L, -1L};
	int dpadTouching = 0;
	
	byte[] magicBytes = new byte[]{0x4e, 0x47, 0x10, 0x06, 0x08, 0x01};
	byte[] magicBytesOff = new byte[]{0x4e, 0x47, 0x10, 0x06, 0x08, 0x00};
	/**
	 * 17-byte report starting with 0x20 whose stick bytes are both -128, which decodes to the
	 * centred value 128.
	 */
	byte[] idleReport = new byte[]{32, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -128, -128};
	byte[] lastIdleReport = new byte[]{32, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -128, -128};
	byte[] idleReportCopy = new byte[]{32, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -128, -128};
	byte[] lastIdleReportCopy = new byte[]{32, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -128, -128};
	int reportCount = 0;
	public Handler handler = null;
	int move = 0;
	int move2 = 0;
	int firstPacket = 0;
	int tapCount = 0;
	int lastTapCount = 0;
	int holdCount = 0;
	int lastHoldCount = 0;
	int counter = 0;
	int counter2 = 0;
	int spareZa = 0;
	int pressCount1 = 0;
	int pressCount2 = 0;
	int pendingCounter = 0;
	int densityPx = 1;
	int keyDown = 0;
	int lastKeyDown = 0;
	int keyChangeCount = 0;
	int bootStage = 0;
	int skipCounter = 0;
	long lastTimeMillis = 0L;
	long prevTimeMillis = 0L;
	long timeDiff = 0L;
	
	/**
	 * The 0.5 rounds to nearest. For example, density 2.75 and 1 dp give 2.75 + 0.5 = 3.25, so 3.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
	}
	
	static void callLoadProfile(BluetoothLeService service, int orientation) {
		service.loadProfile(orientation);
	}
	
	static void callHandlePacket(BluetoothLeService service, byte[] data) {
		service.handlePacket(data);
	}
	
	public static void setStateListener(StateListener listener) {
		stateListener = listener;
	}
	
	public static void setDataListener(DataListener listener) {
		dataListener = listener;
	}
	
	private void logMessage(String data) {}
	
	public static void setMouseTouchMode(boolean value) {
		if (value) {
			mouseTouchMode = 10001;
		} else {
			mouseTouchMode = 10002;
		}
		Log.i("TAG", "---MOUSE_TOUCH_MODE = " + mouseTouchMode);
	}
	
	public static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	static void callHandleKeyReport(BluetoothLeService service, byte[] data) {
		service.handleKeyReport(data);
	}
	
	private void handlePacket(byte[] data) {
		// Only reports starting with 0x20 and 15 or 17 bytes long are handled; anything else is
		// ignored.
		if (data != null && data[0] == 0x20 && (data.length == 17 || data.length == 15)) {
			// In protocol mode 1 the function key is down when code 0x3a appears in any of
			// data[4]..data[7].
			if (protocolMode == 1) {
				if (data[4] != 0x3a && data[5] != 0x3a && data[6] != 0x3a && data[7] != 0x3a) {
					pressState = 0;
				} else {
					pressState = 1;
				}
			}
			// Function key releases alternate. The first cancels a pending task, sends arg1 9 and
			// sets overlayShown; the second cancels the timer, resets pressCount and clears
			// overlayShown.
			if (pressState == 0 && lastPressState == 1) {
				pressCount++;
				if (pressCount == 1) {
					if (pendingCount != 0) {
						if (keyOverlayDialog != null) {
							keyOverlayDialog.cancel();
							keyOverlayDialog = null;
						}
						pendingCount = 0;
						lastFlagA = flagA;
					}
					if (senddataSupported == 1) {
						NativeInterface.senddata(3, 0, 0, 0);
					}
					Message message = new Message();
					message.arg1 = 9;
					if (serviceHandler != null) {
						serviceHandler.sendMessage(message);
					}
					lastPressState = pressState;
					overlayShown = 1;
					Message message2 = new Message();
					message2.what = 4;
					if (uiHandler != null) {
						uiHandler.sendMessage(message2);
					}
				} else {
					if (editorDialog != null) {
						editorDialog.cancel();
						editorDialog = null;
					}
					pressCount = 0;
					lastPressState = pressState;
					overlayShown = 0;
				}
			} else {
				lastPressState = pressState;
				// While overlayShown is 0 and no function press is counted, releases of flag A or
				// B are counted. The first sends arg1 10 when a profile is loaded, and the second
				// cancels the pending task and resets the count.
				if (overlayShown == 0) {
					if (protocolMode == 1) {
						if (data[4] != 0x3b && data[5] != 0x3b && data[6] != 0x3b && data[7] != 0x3b) {
							flagB = 0;
						} else {
							flagB = 1;
						}
					}
					if ((flagA == 0 && lastFlagA == 1 || flagB == 0 && lastFlagB == 1) && pressCount == 0) {
						pendingCount++;
						if (pendingCount == 1) {
							if (profileName != null) {
								Message message = new Message();
								message.arg1 = 10;
								if (serviceHandler != null) {
									serviceHandler.sendMessage(message);
								}
							}
						} else if (profileName != null) {
							if (keyOverlayDialog != null) {
								keyOverlayDialog.cancel();
								keyOverlayDialog = null;
							}
							pendingCount = 0;
						}
					}
				}
				// The previous flags are updated only on this path, not on function key release
				// edges.
				lastFlagB = flagB;
				lastFlagA = flagA;
			}
		}
	}
	
	static void callLogTouchData(BluetoothLeService service, byte[] data) {
		service.logTouchData(data);
	}
	
	//把手柄报文映射为屏幕触摸
	private void handleKeyReport(byte[] data) {
		int stickX = 128;
		int stickY = 128;
		// Only 17-byte reports carry stick bytes. For 15-byte reports stickX and stickY stay at
		// 128 and stickActive keeps its previous value.
		if (data.length == 17) {
			// Adding the masked high bit back gives the unsigned byte value 0..255. For example,
			// byte -128 gives 0 + 128 = 128, the centre, so the idle report's trailing -128, -128
			// reads as an untouched stick.
			stickX = (data[15] & 0x7f) + (data[15] & 0x80);
			stickY = (data[16] & 0x80) + (data[16] & 0x7f);
			if (stickX == 128 && stickY == 128) {
				stickActive = 0;
			} else {
				stickActive = 1;
			}
		}
		// A key counts as down when its code matches any of data[4]..data[8], so at most five
		// table keys are pressed in one report.
		for (int i = 0; i < 107; i++) {
			if (KeyCode.keyCodes[i].code != data[4] && KeyCode.keyCodes[i].code != data[5] && KeyCode.keyCodes[i].code != data[6]
					&& KeyCode.keyCodes[i].code != data[7] && KeyCode.keyCodes[i].code != data[8]) {
				keyState[i] = 0;
			} else {
				keyState[i] = 1;
			}
		}
		// Slots 96..103 come from the bits of data[3] and override whatever the code match set for
		// those entries.
		if ((data[3] & 1) == 1) {
			keyState[96] = 1;
		} else {
			keyState[96] = 0;
		}
		if ((data[3] & 2) == 2) {
			keyState[97] = 1;
		} else {
			keyState[97] = 0;
		}
		if ((data[3] & 4) == 4) {
			keyState[98] = 1;
		} else {
			keyState[98] = 0;
		}
		if ((data[3] & 8) == 8) {
			keyState[99] = 1;
		} else {
			keyState[99] = 0;
		}
		if ((data[3] & 0x10) == 16) {
			keyState[100] = 1;
		} else {
			keyState[100] = 0;
		}
		if ((data[3] & 0x20) == 32) {
			keyState[101] = 1;
		} else {
			keyState[101] = 0;
		}
		if ((data[3] & 0x40) == 64) {
			keyState[102] = 1;
		} else {
			keyState[102] = 0;
		}
		if ((data[3] & 0x80) == 128) {
			keyState[103] = 1;
		} else {
			keyState[103] = 0;
		}
		// Slots 104..106 come from data[9]. Bit 0 feeds 104, bit 2 feeds 105 and bit 1 feeds 106,
		// so bit order is not slot order.
		if ((data[9] & 1) == 1) {
			keyState[104] = 1;
		} else {
			keyState[104] = 0;
		}
		if ((data[9] & 4) == 4) {
			keyState[105] = 1;
		} else {
			keyState[105] = 0;
		}
		if ((data[9] & 2) == 2) {
			keyState[106] = 1;
		} else {
			keyState[106] = 0;
		}
		// Copies keys 0..29 into seven banks of 30 so one physical key can drive several screen
		// positions. Banks start at 107, 137, 167, 197, 231, 261 and 291, so keyState[231],
		// keyState[261] and keyState[291] all equal keyState[0].
		System.arraycopy(keyState, 0, keyState, 107, 30);
		System.arraycopy(keyState, 0, keyState, 137, 30);
		System.arraycopy(keyState, 0, keyState, 167, 30);
		System.arraycopy(keyState, 0, keyState, 197, 30);
		System.arraycopy(keyState, 0, keyState, 231, 30);
		System.arraycopy(keyState, 0, keyState, 261, 30);
		System.arraycopy(keyState, 0, keyState, 291, 30);
		// Slots 227..230 sit between the fourth and fifth bank and mirror keys 74..77 instead of a
		// bank.
		keyState[227] = keyState[74];
		keyState[228] = keyState[75];
		keyState[229] = keyState[76];
		keyState[230] = keyState[77];
		// With remoteStopFlag set, mapping runs only while slot 104, 53 or 54 is held now or was
		// held last report. Skipped reports also skip the lastKeyState copy at the end, so edges
		// are then measured against the last report that was processed.
		if (remoteStopFlag != 1 || keyState[104] == 1 || lastKeyState[104] == 1 || keyState[53] == 1
				|| lastKeyState[53] == 1 || keyState[54] == 1 || lastKeyState[54] == 1) {
			// Slot 55 holds the centre of the direction pad and the stick origin. With no position
			// configured, all corner and stick handling is bypassed.
			if (keySlots[55].x != -1) {
				// collectCornerSlots must run before sortCorners. It resets swipeStep on any
				// corner change, and sortCorners then updates heldCorners and the press times that
				// the branches below read.
				collectCornerSlots();
				sortCorners();
				// sortedCorners is ordered top, bottom, left, right. The first eight branches
				// cover a diagonal (one vertical and one horizontal key) where one of the two keys
				// was released this report.
				if (sortedCorners[0] != -1 && sortedCorners[2] != -1 && keyState[sortedCorners[0]] == 1
						&& keyState[sortedCorners[2]] == 0 && lastKeyState[sortedCorners[2]] == 1) {
					switchCorner(sortedCorners[0], sortedCorners[2], sortedCorners[2]);
				} else if (sortedCorners[0] != -1 && sortedCorners[2] != -1 && keyState[sortedCorners[2]] == 1
						&& keyState[sortedCorners[0]] == 0 && lastKeyState[sortedCorners[0]] == 1) {
					switchCorner(sortedCorners[0], sortedCorners[2], sortedCorners[0]);
				} else if (sortedCorners[0] != -1 && sortedCorners[3] != -1 && keyState[sortedCorners[0]] == 1
						&& keyState[sortedCorners[3]] == 0 && lastKeyState[sortedCorners[3]] == 1) {
					switchCorner(sortedCorners[0], sortedCorners[3], sortedCorners[3]);
				} else if (sortedCorners[0] != -1 && sortedCorners[3] != -1 && keyState[sortedCorners[3]] == 1
						&& keyState[sortedCorners[0]] == 0 && lastKeyState[sortedCorners[0]] == 1) {
					switchCorner(sortedCorners[0], sortedCorners[3], sortedCorners[0]);
				} else if (sortedCorners[1] != -1 && sortedCorners[2] != -1 && keyState[sortedCorners[1]] == 1
						&& keyState[sortedCorners[2]] == 0 && lastKeyState[sortedCorners[2]] == 1) {
					switchCorner(sortedCorners[1], sortedCorners[2], sortedCorners[2]);
				} else if (sortedCorners[1] != -1 && sortedCorners[2] != -1 && keyState[sortedCorners[2]] == 1
						&& keyState[sortedCorners[1]] == 0 && lastKeyState[sortedCorners[1]] == 1) {
					switchCorner(sortedCorners[1], sortedCorners[2], sortedCorners[1]);
				} else if (sortedCorners[1] != -1 && sortedCorners[3] != -1 && keyState[sortedCorners[1]] == 1
						&& keyState[sortedCorners[3]] == 0 && lastKeyState[sortedCorners[3]] == 1) {
					switchCorner(sortedCorners[1], sortedCorners[3], sortedCorners[3]);
				} else if (sortedCorners[1] != -1 && sortedCorners[3] != -1 && keyState[sortedCorners[3]] == 1
						&& keyState[sortedCorners[1]] == 0 && lastKeyState[sortedCorners[1]] == 1) {
					switchCorner(sortedCorners[1], sortedCorners[3], sortedCorners[1]);
				} else if (heldCorners[0] != -1 && heldCorners[2] != -1) {
					moveToCorners(sortedCorners[0], sortedCorners[2]);
				} else if (heldCorners[0] != -1 && heldCorners[3] != -1) {
					moveToCorners(sortedCorners[0], sortedCorners[3]);
				} else if (heldCorners[1] != -1 && heldCorners[2] != -1) {
					moveToCorners(sortedCorners[1], sortedCorners[2]);
				} else if (heldCorners[1] != -1 && heldCorners[3] != -1) {
					moveToCorners(sortedCorners[1], sortedCorners[3]);
				} else if (heldCorners[0] != -1) {
					moveToCorner(sortedCorners[0]);
				} else if (heldCorners[1] != -1) {
					moveToCorner(sortedCorners[1]);
				} else if (heldCorners[2] != -1) {
					moveToCorner(sortedCorners[2]);
				} else if (heldCorners[3] != -1) {
					moveToCorner(sortedCorners[3]);
				} else if (stickActive == 1) {
					mouseStepCount++;
					if (mouseStepCount == 1) {
						touchStartX = keySlots[55].x;
						touchStartY = keySlots[55].y;
					}
					// A speed of 4.0 applies when the value is none of x0..x8. For example, start
					// x 300 with stickX 200 and speed 2.0 gives 300 + 72 * 2 = 444; stickX 0 with
					// speed 0.5 gives 300 - 64 = 236.
					float speed = 4.0F;
					if (keySlots[55].value.equals("x0")) {
						speed = 0.5F;
					}
					if (keySlots[55].value.equals("x1")) {
						speed = 0.6F;
					}
					if (keySlots[55].value.equals("x2")) {
						speed = 0.8F;
					}
					if (keySlots[55].value.equals("x3")) {
						speed = 1.0F;
					}
					if (keySlots[55].value.equals("x4")) {
						speed = 1.2F;
					}
					if (keySlots[55].value.equals("x5")) {
						speed = 1.5F;
					}
					if (keySlots[55].value.equals("x6")) {
						speed = 2.0F;
					}
					if (keySlots[55].value.equals("x7")) {
						speed = 2.5F;
					}
					if (keySlots[55].value.equals("x8")) {
						speed = 3.0F;
					}
					if (stickX <= 128) {
						touchX = (int) (touchStartX - (128 - stickX) * speed);
					}
					if (stickX > 128) {
						stickX -= 128;
						touchX = (int) (stickX * speed + touchStartX);
					}
					if (stickY <= 128) {
						touchY = (int) (touchStartY - (128 - stickY) * speed);
					}
					if (stickY > 128) {
						stickY -= 128;
						touchY = (int) (stickY * speed + touchStartY);
					}
					// Clamps the target to [0, screenWidth] and [0, screenHeight].
					touchX = touchX < 0 ? 0 : touchX;
					touchY = touchY < 0 ? 0 : touchY;
					touchX = touchX > screenWidth ? screenWidth : touchX;
					touchY = touchY > screenHeight ? screenHeight : touchY;
					// Report 1 presses at the origin. Reports 2..21 move one more twentieth of the
					// way each time. After that only the target is sent, and only when it differs
					// from the origin. For example, step 11 with a 144 px x distance gives 10 *
					// 144 / 20 = 72.
					if (mouseStepCount < 22) {
						if (mouseStepCount < 2) {
							// Landscape with screenRotation 3 maps (x, y) to (y, screenWidth - x),
							// other landscape maps it to (screenHeight - y, x), and portrait
							// passes (x, y) through. On a 2340 x 1080 landscape screen, (300, 500)
							// becomes (500, 2040) or (580, 300). Every senddata call below repeats
							// this mapping.
							if (orientationFlag == 0) {
								if (screenRotation == 3) {
									NativeInterface.senddata(1, touchStartY, screenWidth - touchStartX, 1);
								} else {
									NativeInterface.senddata(1, screenHeight - touchStartY, touchStartX, 1);
								}
							} else {
								NativeInterface.senddata(1, touchStartX, touchStartY, 1);
							}
						} else {
							int offsetY = (mouseStepCount - 1) * (touchY - touchStartY) / 20;
							int offsetX = (mouseStepCount - 1) * (touchX - touchStartX) / 20;
							// A zero offset is replaced by 5 so the second point never equals the
							// press point.
							if (offsetY == 0) {
								offsetY = 5;
							}
							if (offsetX == 0) {
								offsetX = 5;
							}
							if (orientationFlag == 0) {
								if (screenRotation == 3) {
									NativeInterface.senddata(1, offsetY + touchStartY, screenWidth - (offsetX + touchStartX), 1);
								} else {
									NativeInterface.senddata(1, screenHeight - (offsetY + touchStartY), offsetX + touchStartX, 1);
								}
							} else {
								NativeInterface.senddata(1, offsetX + touchStartX, offsetY + touchStartY, 1);
							}
						}
					} else if (touchX != touchStartX || touchY != touchStartY) {
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, touchY, screenWidth - touchX, 1);
							} else {
								NativeInterface.senddata(1, screenHeight - touchY, touchX, 1);
							}
						} else {
							NativeInterface.senddata(1, touchX, touchY, 1);
						}
					}
				}
				// Returning the stick to centre releases at the origin and resets the step count,
				// so the next deflection starts a fresh press.
				if (stickActive == 0 && lastStickActive == 1) {
					mouseStepCount = 0;
					if (orientationFlag == 0) {
						if (screenRotation == 3) {
							NativeInterface.senddata(2, touchStartY, screenWidth - touchStartX, 1);
						} else {
							NativeInterface.senddata(2, screenHeight - touchStartY, touchStartX, 1);
						}
					} else {
						NativeInterface.senddata(2, touchStartX, touchStartY, 1);
					}
				}
				lastStickActive = stickActive;
			}
			for (int i = 0; i < maxSlots; i++) {
				// Corner keys (value "1") are skipped because the block above drives them. Slots
				// 104 and 106 are also skipped while touchActive or remoteStopFlag is set.
				if ((touchActive != 1 && remoteStopFlag != 1 || i != 104 && i != 106) && !keySlots[i].value.equals("1")) {
					if (keySlots[i].kind == 1) {
						// Kind 1 with value "2" taps at slot i on press and at slot i + 30, the
						// same key in the next bank, on release. The press that brings
						// keyChangeCount to 1 sends UI message 3, and the release that brings it
						// to 2 sends message 4.
						if (keySlots[i].value.equals("2")) {
							if (keyState[i] == 1 && lastKeyState[i] == 0) {
								Log.i("TC_TAG", "-------gnkeystate[i] == 1");
								keyDown = 1;
								keyChangeCount++;
								if (keyChangeCount == 1) {
									touchActive = 1;
									Message message = new Message();
									message.what = 3;
									if (uiHandler != null) {
										uiHandler.sendMessage(message);
									}
								}
								// Press and release go out at the same point within one report.
								// tapHeld blocks the ordinary kinds below until the release tap
								// clears it.
								if (keySlots[i].x != -1) {
									tapHeld = 1;
									if (orientationFlag == 0) {
										if (screenRotation == 3) {
											NativeInterface.senddata(1, keySlots[i].y, screenWidth - keySlots[i].x, 0);
										} else {
											NativeInterface.senddata(1, screenHeight - keySlots[i].y, keySlots[i].x, 0);
										}
									} else {
										NativeInterface.senddata(1, keySlots[i].x, keySlots[i].y, 0);
									}
									if (orientationFlag == 0) {
										if (screenRotation == 3) {
											NativeInterface.senddata(2, keySlots[i].y, screenWidth - keySlots[i].x, 0);
										} else {
											NativeInterface.senddata(2, screenHeight - keySlots[i].y, keySlots[i].x, 0);
										}
									} else {
										NativeInterface.senddata(2, keySlots[i].x, keySlots[i].y, 0);
									}
								}
							}
							if (keyState[i] == 0 && lastKeyState[i] == 1) {
								Log.i("TC_TAG", "-------gnkeystate[i] == 0");
								keyDown = 0;
								keyChangeCount++;
								if (keyChangeCount == 2) {
									touchActive = 0;
									Message message = new Message();
									message.what = 4;
									if (uiHandler != null) {
										uiHandler.sendMessage(message);
									}
								}
								if (keySlots[i + 30].x != -1) {
									if (orientationFlag == 0) {
										if (screenRotation == 3) {
											NativeInterface.senddata(1, keySlots[i + 30].y, screenWidth - keySlots[i + 30].x, 0);
										} else {
											NativeInterface.senddata(1, screenHeight - keySlots[i + 30].y, keySlots[i + 30].x, 0);
										}
									} else {
										NativeInterface.senddata(1, keySlots[i + 30].x, keySlots[i + 30].y, 0);
									}
									if (orientationFlag == 0) {
										if (screenRotation == 3) {
											NativeInterface.senddata(2, keySlots[i + 30].y, screenWidth - keySlots[i + 30].x, 0);
										} else {
											NativeInterface.senddata(2, screenHeight - keySlots[i + 30].y, keySlots[i + 30].x, 0);
										}
									} else {
										NativeInterface.senddata(2, keySlots[i + 30].x, keySlots[i + 30].y, 0);
									}
									tapHeld = 0;
								}
							}
						}
					} else if (keySlots[i].kind == 4) {
						// Kind 4 presses the three linked positions in the banks at 231, 261 and
						// 291 together. The range tests pick the offsets that reach the other two
						// banks; for example, i 240 also uses 270 and 300.
						if (keyState[i] == 1 && lastKeyState[i] == 0 && keySlots[i].x != -1) {
							if (orientationFlag == 0) {
								if (screenRotation == 3) {
									if (i > 230 && i < 261) {
										NativeInterface.senddata(1, keySlots[i].y, screenWidth - keySlots[i].x, 0);
										NativeInterface.senddata(1, keySlots[i + 30].y, screenWidth - keySlots[i + 30].x, 0);
										NativeInterface.senddata(1, keySlots[i + 60].y, screenWidth - keySlots[i + 60].x, 0);
									}
									if (i > 260 && i < 291) {
										NativeInterface.senddata(1, keySlots[i].y, screenWidth - keySlots[i].x, 0);
										NativeInterface.senddata(1, keySlots[i - 30].y, screenWidth - keySlots[i - 30].x, 0);
										NativeInterface.senddata(1, keySlots[i + 30].y, screenWidth - keySlots[i + 30].x, 0);
									}
									if (i > 290 && i < 321) {
										NativeInterface.senddata(1, keySlots[i].y, screenWidth - keySlots[i].x, 0);
										NativeInterface.senddata(1, keySlots[i - 30].y, screenWidth - keySlots[i - 30].x, 0);
										NativeInterface.senddata(1, keySlots[i - 60].y, screenWidth - keySlots[i - 60].x, 0);
									}
								} else {
									if (i > 230 && i < 261) {
										NativeInterface.senddata(1, screenHeight - keySlots[i].y, keySlots[i].x, 0);
										NativeInterface.senddata(1, screenHeight - keySlots[i + 30].y, keySlots[i + 30].x, 0);
										NativeInterface.senddata(1, screenHeight - keySlots[i + 60].y, keySlots[i + 60].x, 0);
									}
									if (i > 260 && i < 291) {
										NativeInterface.senddata(1, screenHeight - keySlots[i].y, keySlots[i].x, 0);
										NativeInterface.senddata(1, screenHeight - keySlots[i - 30].y, keySlots[i - 30].x, 0);
										NativeInterface.senddata(1, screenHeight - keySlots[i + 30].y, keySlots[i + 30].x, 0);
									}
									if (i > 290 && i < 321) {
										NativeInterface.senddata(1, screenHeight - keySlots[i].y, keySlots[i].x, 0);
										NativeInterface.senddata(1, screenHeight - keySlots[i - 30].y, keySlots[i - 30].x, 0);
										NativeInterface.senddata(1, screenHeight - keySlots[i - 60].y, keySlots[i - 60].x, 0);
									}
								}
							} else {
								if (i > 230 && i < 261) {
									NativeInterface.senddata(1, keySlots[i].x, keySlots[i].y, 0);
									NativeInterface.senddata(1, keySlots[i + 30].x, keySlots[i + 30].y, 0);
									NativeInterface.senddata(1, keySlots[i + 60].x, keySlots[i + 60].y, 0);
								}
								if (i > 260 && i < 291) {
									NativeInterface.senddata(1, keySlots[i].x, keySlots[i].y, 0);
									NativeInterface.senddata(1, keySlots[i - 30].x, keySlots[i - 30].y, 0);
									NativeInterface.senddata(1, keySlots[i + 30].x, keySlots[i + 30].y, 0);
								}
								if (i > 290 && i < 321) {
									NativeInterface.senddata(1, keySlots[i].x, keySlots[i].y, 0);
									NativeInterface.senddata(1, keySlots[i - 30].x, keySlots[i - 30].y, 0);
									NativeInterface.senddata(1, keySlots[i - 60].x, keySlots[i - 60].y, 0);
								}
							}
						}
						// Releases the same three positions that the press above touched.
						if (keyState[i] == 0 && lastKeyState[i] == 1 && keySlots[i].x != -1) {
							if (orientationFlag == 0) {
								if (screenRotation == 3) {
									if (i > 230 && i < 261) {
										NativeInterface.senddata(2, keySlots[i].y, screenWidth - keySlots[i].x, 0);
										NativeInterface.senddata(2, keySlots[i + 30].y, screenWidth - keySlots[i + 30].x, 0);
										NativeInterface.senddata(2, keySlots[i + 60].y, screenWidth - keySlots[i + 60].x, 0);
									}
									if (i > 260 && i < 291) {
										NativeInterface.senddata(2, keySlots[i].y, screenWidth - keySlots[i].x, 0);
										NativeInterface.senddata(2, keySlots[i - 30].y, screenWidth - keySlots[i - 30].x, 0);
										NativeInterface.senddata(2, keySlots[i + 30].y, screenWidth - keySlots[i + 30].x, 0);
									}
									if (i > 290 && i < 321) {
										NativeInterface.senddata(2, keySlots[i].y, screenWidth - keySlots[i].x, 0);
										NativeInterface.senddata(2, keySlots[i - 30].y, screenWidth - keySlots[i - 30].x, 0);
										NativeInterface.senddata(2, keySlots[i - 60].y, screenWidth - keySlots[i - 60].x, 0);
									}
								} else {
									if (i > 230 && i < 261) {
										NativeInterface.senddata(2, screenHeight - keySlots[i].y, keySlots[i].x, 0);
										NativeInterface.senddata(2, screenHeight - keySlots[i + 30].y, keySlots[i + 30].x, 0);
										NativeInterface.senddata(2, screenHeight - keySlots[i + 60].y, keySlots[i + 60].x, 0);
									}
									if (i > 260 && i < 291) {
										NativeInterface.senddata(2, screenHeight - keySlots[i].y, keySlots[i].x, 0);
										NativeInterface.senddata(2, screenHeight - keySlots[i - 30].y, keySlots[i - 30].x, 0);
										NativeInterface.senddata(2, screenHeight - keySlots[i + 30].y, keySlots[i + 30].x, 0);
									}
									if (i > 290 && i < 321) {
										NativeInterface.senddata(2, screenHeight - keySlots[i].y, keySlots[i].x, 0);
										NativeInterface.senddata(2, screenHeight - keySlots[i - 30].y, keySlots[i - 30].x, 0);
										NativeInterface.senddata(2, screenHeight - keySlots[i - 60].y, keySlots[i - 60].x, 0);
									}
								}
							} else {
								if (i > 230 && i < 261) {
									NativeInterface.senddata(2, keySlots[i].x, keySlots[i].y, 0);
									NativeInterface.senddata(2, keySlots[i + 30].x, keySlots[i + 30].y, 0);
									NativeInterface.senddata(2, keySlots[i + 60].x, keySlots[i + 60].y, 0);
								}
								if (i > 260 && i < 291) {
									NativeInterface.senddata(2, keySlots[i].x, keySlots[i].y, 0);
									NativeInterface.senddata(2, keySlots[i - 30].x, keySlots[i - 30].y, 0);
									NativeInterface.senddata(2, keySlots[i + 30].x, keySlots[i + 30].y, 0);
								}
								if (i > 290 && i < 321) {
									NativeInterface.senddata(2, keySlots[i].x, keySlots[i].y, 0);
									NativeInterface.senddata(2, keySlots[i - 30].x, keySlots[i - 30].y, 0);
									NativeInterface.senddata(2, keySlots[i - 60].x, keySlots[i - 60].y, 0);
								}
							}
						}
					} else if (tapHeld != 1) {
						// The first held slot from activeSlots gets no press here, but its release
						// below is still sent.
						if (keyState[i] == 1 && lastKeyState[i] == 0 && keySlots[i].x != -1 && findActiveSlot() != i) {
							if (orientationFlag == 0) {
								if (screenRotation == 3) {
									NativeInterface.senddata(1, keySlots[i].y, screenWidth - keySlots[i].x, 0);
								} else {
									NativeInterface.senddata(1, screenHeight - keySlots[i].y, keySlots[i].x, 0);
								}
							} else {
								NativeInterface.senddata(1, keySlots[i].x, keySlots[i].y, 0);
							}
						}
						if (keyState[i] == 0 && lastKeyState[i] == 1 && keySlots[i].x != -1) {
							if (orientationFlag == 0) {
								if (screenRotation == 3) {
									NativeInterface.senddata(2, keySlots[i].y, screenWidth - keySlots[i].x, 0);
								} else {
									NativeInterface.senddata(2, screenHeight - keySlots[i].y, keySlots[i].x, 0);
								}
							} else {
								NativeInterface.senddata(2, keySlots[i].x, keySlots[i].y, 0);
							}
						}
					}
				}
			}
			// Copying state last makes each press and release edge fire on exactly one report.
			lastFrameCounter = frameCounter;
			System.arraycopy(keyState, 0, lastKeyState, 0, maxSlots);
			System.arraycopy(heldCorners, 0, lastHeldCorners, 0, 4);
		}
	}
	
	//读取当前横竖屏所选的键位配置
	private void loadProfile(int orientation) {
		String path = getApplicationContext().getFilesDir().getPath();
		String selPath = path + "/" + "currentsel" + ".ini";
		IniFile selFile = new IniFile(new File(selPath));
		// Orientation 0 reads the landscape entry; any other value reads the portrait entry.
		if (orientation == 0) {
			profileName = (String) selFile.get("cursel", "landscape");
		} else {
			profileName = (String) selFile.get("cursel", "portrait");
		}
		if (profileName != null) {
			// Only the listed profile names have their coordinates scaled by scaleX and scaleY.
			// All other profiles are used as stored pixels.
			if (!profileName.equals("wzry-qx2017") && !profileName.equals("wzry-qx20171") && !profileName.equals("wzry-qx20172")
					&& !profileName.equals("wzry-qx20173") && !profileName.equals("wzry-qx20174") && !profileName.equals("wzry-qx20175")
					&& !profileName.equals("wzry-qx20176") && !profileName.equals("wzry-qx20177") && !profileName.equals("wzry-qx20178")
					&& !profileName.equals("wzry-qx20179") && !profileName.equals("wzry-qx201710") && !profileName.equals("wzry-qx201711")
					&& !profileName.equals("wzry-qx201712") && !profileName.equals("wzry-qx201713") && !profileName.equals("wzry-qx201714")
					&& !profileName.equals("wzry-qx201716") && !profileName.equals("wzry-qx201717") && !profileName.equals("wzry-qx201718")
					&& !profileName.equals("wzry-qx201719") && !profileName.equals("wzry-qx201720") && !profileName.equals("wzry-qx201721")
					&& !profileName.equals("wzry-qx201722") && !profileName.equals("wzry-qx201723") && !profileName.equals("wzry-qx201724")
					&& !profileName.equals("wzry-qx201715") && !profileName.equals("wzry-qx201725") && !profileName.equals("wzry-qx201726")
					&& !profileName.equals("wzry-qx201727") && !profileName.equals("wzry-qx201728")) {
				isKnownProfile = 0;
			} else {
				isKnownProfile = 1;
			}
			// Clearing first means slots missing from the profile keep the -1 sentinels.
			clearKeySlots();
			String profilePath = path + "/" + profileName + ".ini";
			IniFile profileFile = new IniFile(new File(profilePath));
			activeSlotCount = 0;
			for (int i = 0; i < 9; i++) {
				activeSlots[i] = -1;
			}
			for (int i = 0; i < maxSlots; i++) {
				String line = (String) profileFile.get("setup", Integer.toString(i));
				if (line != null) {
					// Line format is kind label x y value, optionally followed by paramA paramB
					// and paramC. Missing extras stay "-1".
					String[] parts = line.split(" ");
					String kind = parts[0];
					String label = parts[1];
					String x = parts[2];
					String y = parts[3];
					String value = parts[4];
					String paramA = "-1";
					String paramB = "-1";
					String paramC = "-1";
					if (parts.length > 5) {
						paramA = parts[5];
						paramB = parts[6];
						if (parts.length == 8) {
							paramC = parts[7];
						}
					}
					// An entry whose y is "-1" leaves the slot cleared.
					if (!y.equals("-1")) {
						if (isKnownProfile == 0) {
							keySlots[i].kind = Integer.parseInt(kind);
							keySlots[i].label = label;
							keySlots[i].x = Integer.parseInt(x);
							keySlots[i].y = Integer.parseInt(y);
							keySlots[i].value = value;
							keySlots[i].paramA = paramA;
							keySlots[i].paramB = paramB;
							keySlots[i].paramC = paramC;
						} else {
							keySlots[i].kind = Integer.parseInt(kind);
							keySlots[i].label = label;
							// For example, a 1280 x 720 landscape screen against the 1920 x 1080
							// design gives scaleX 0.667, so x 960 becomes 640.
							keySlots[i].x = (int) (scaleX * Integer.parseInt(x));
							keySlots[i].y = (int) (scaleY * Integer.parseInt(y));
							keySlots[i].value = value;
							keySlots[i].paramA = paramA;
							keySlots[i].paramB = paramB;
							keySlots[i].paramC = paramC;
						}
					}
				}
				// activeSlots keeps the first nine kind-2 slots in index order, and findActiveSlot
				// scans them in that order.
				if (keySlots[i].kind == 2 && activeSlotCount < 9) {
					activeSlots[activeSlotCount] = i;
					activeSlotCount++;
				}
			}
			return;
		}
		// Without a selected profile every slot is cleared.
		clearKeySlots();
	}
	
	/**
	 * Acts only in protocol mode 1 with the float window created, and forwards movement to the UI
	 * handler as message 20001.
	 */
	private void logTouchData(byte[] data) {
		if (protocolMode == 1 && floatWindow != null) {
			// With data[14] bit 1 clear, no movement is read. Only message 4 is sent, and only
			// while keyChangeCount is 1.
			if ((data[14] & 0x02) != 0x02) {
				if (keyChangeCount == 1) {
					Message message = new Message();
					message.what = 4;
					if (uiHandler != null) {
						uiHandler.sendMessage(message);
					}
				}
			} else {
				// The signed high byte shifted over the unsigned low byte yields a signed 16-bit
				// value. For example, data[10] = -1 and data[11] = 0xFE give -256 | 254 = -2.
				int moveXValue = data[10] << 8 | (0xff & data[11]);
				int moveYValue = data[12] << 8 | (0xff & data[13]);
				String hX = Integer.toHexString(data[data.length - 1] & 0xff);
				if (hX.length() == 1) {
					hX = '0' + hX;
				}
				Log.i("F_TAG", data.length + "---data[" + (data.length - 1) + "] = " + hX.toUpperCase());
				lastTimeMillis = System.currentTimeMillis();
				timeDiff = lastTimeMillis - prevTimeMillis;
				prevTimeMillis = lastTimeMillis;
				Log.i("TX_TAG", "---diff = " + timeDiff + ";   mx = " + moveXValue + "   ;   " + Integer.toHexString(moveXValue)
						+ "---data[" + (data.length - 1) + "] = " + hX.toUpperCase());
				Log.i("TY_TAG", "---diff = " + timeDiff + ";   my = " + moveYValue + "   ;   " + Integer.toHexString(moveYValue)
						+ "---data[" + (data.length - 1) + "] = " + hX.toUpperCase());
				Log.i("TXY_TAG", "---diff = " + timeDiff + ";   mx = " + moveXValue + "   ;   " + Integer.toHexString(moveXValue)
						+ ";   my = " + moveYValue + "   ;   " + Integer.toHexString(moveYValue) + "---data[" + (data.length - 1)
						+ "] = " + hX.toUpperCase());
				// keyDown is set when data[9] is 4 or any of data[4]..data[7] equals 0x3e.
				if (data[9] != 0x04 && data[4] != 0x3e && data[5] != 0x3e && data[6] != 0x3e && data[7] != 0x3e) {
					keyDown = 0;
				} else {
					keyDown = 1;
				}
				if (keyDown == 1 && lastKeyDown == 0) {
					keyChangeCount++;
					if (keyChangeCount == 1) {
						touchActive = 1;
						Message message = new Message();
						message.what = 3;
						if (uiHandler != null) {
							uiHandler.sendMessage(message);
						}
					}
					if (keyChangeCount == 2) {
						touchActive = 0;
						Message message = new Message();
						message.what = 4;
						if (uiHandler != null) {
							uiHandler.sendMessage(message);
						}
					}
				}
				lastKeyDown = keyDown;
				// The first packet only sends message 3. After that, skipCounter drops that many
				// packets, and then packets arriving under 11 ms after the previous one are
				// dropped. The gap is measured from the previous packet, whether or not that
				// packet was dropped.
				if (firstPacket == 0) {
					firstPacket = 1;
					Message message = new Message();
					message.what = 3;
					if (uiHandler != null) {
						uiHandler.sendMessage(message);
					}
				} else if (skipCounter > 0) {
					skipCounter--;
				} else if (skipCounter <= 0 && timeDiff >= 11) {
					Message message = new Message();
					message.what = 20001;
					message.arg1 = moveXValue;
					message.arg2 = moveYValue;
					if (uiHandler != null) {
						uiHandler.sendMessage(message);
					}
				}
			}
		}
	}
	
	/**
	 * Bytes 0..2 are a fixed header and bytes 3..10 are random values 0..99. verifyAuth checks a
	 * reply against this same array, so calling this again replaces the values a pending reply is
	 * checked against.
	 */
	final void initAuthKey() {
		authBytes[0] = 0x10;
		authBytes[1] = 0x0b;
		authBytes[2] = 0x12;
		SecureRandom rand = new SecureRandom();
		for (int i = 3; i < 11; i++) {
			int k = rand.nextInt(100);
			authBytes[i] = (byte) k;
		}
	}
	
	private void initFloatWindow() {
		floatWindow = new MouseIconDialog(this);
		floatWindow.getWindow().setGravity(Gravity.TOP | Gravity.START);
		windowParams = floatWindow.getWindow().getAttributes();
		windowParams.flags |= 0x7d0;
		floatWindow.getWindow().setAttributes(windowParams);
		// Pixel size of 1 dp.
		densityPx = dpToPx(this, 1.0F);
		// The handler is bound to the main looper, so messages posted from other threads are
		// handled there.
		uiHandler = new UiHandler(this, getMainLooper());
	}
	
	/**
	 * Returns the unsigned value 0..255 of a byte; for example, (byte) -56 gives 200.
	 */
	int decodeByte(byte v) {
		return (v & 0x80) + (v & 0x7f);
	}
	
	public void checkSendSupport() {
		// Probe code -1. Only a return of 0xff marks the native sender usable, and several callers
		// check senddataSupported first.
		if (NativeInterface.senddata(-1, 0, 0, 0) == 0xff) {
			senddataSupported = 1;
		} else {
			senddataSupported = 0;
		}
	}
	
	//单个方向键按下时从中心逐步滑向该键位
	void moveToCorner(int target) {
		// swipeStep is reset in collectCornerSlots whenever a corner key changes, so each new
		// direction restarts the slide.
		swipeStep++;
		if (swipeStep < 22) {
			// Reports 1..2 press at the centre (slot 55). Reports 3..21 move (step - 1)/20 of the
			// way to the target, and later reports send nothing, leaving the touch at the target.
			// For example, centre y 800, target y 600 and step 11 give 10 * -200 / 20 = -100, so y
			// is 700.
			if (swipeStep < 3) {
				dpadTouching = 1;
				if (orientationFlag == 0) {
					if (screenRotation == 3) {
						NativeInterface.senddata(1, keySlots[55].y, screenWidth - keySlots[55].x, 2);
					} else {
						NativeInterface.senddata(1, screenHeight - keySlots[55].y, keySlots[55].x, 2);
					}
				} else {
					NativeInterface.senddata(1, keySlots[55].x, keySlots[55].y, 2);
				}
			} else {
				int offsetY = (swipeStep - 1) * (keySlots[target].y - keySlots[55].y) / 20;
				int offsetX = (swipeStep - 1) * (keySlots[target].x - keySlots[55].x) / 20;
				if (orientationFlag == 0) {
					if (screenRotation == 3) {
						NativeInterface.senddata(1, offsetY + keySlots[55].y, screenWidth - (offsetX + keySlots[55].x), 2);
					} else {
						NativeInterface.senddata(1, screenHeight - (offsetY + keySlots[55].y), offsetX + keySlots[55].x, 2);
					}
				} else {
					NativeInterface.senddata(1, offsetX + keySlots[55].x, offsetY + keySlots[55].y, 2);
				}
			}
		}
	}
	
	//两个方向键同时按下时滑向斜方向
	void moveToCorners(int first, int second) {
		swipeStep++;
		if (swipeStep < 22) {
			if (swipeStep < 2) {
				// Presses at the centre only when no single-direction touch is already down, so a
				// diagonal that follows one key continues the same touch.
				if (dpadTouching == 0) {
					if (orientationFlag == 0) {
						if (screenRotation == 3) {
							NativeInterface.senddata(1, keySlots[55].y, screenWidth - keySlots[55].x, 2);
						} else {
							NativeInterface.senddata(1, screenHeight - keySlots[55].y, keySlots[55].x, 2);
						}
					} else {
						NativeInterface.senddata(1, keySlots[55].x, keySlots[55].y, 2);
					}
				}
				dpadTouching = 1;
			} else {
				// Equal press times (same millisecond) slide diagonally from the centre. Otherwise
				// the later key decides the path: a later vertical key slides along the horizontal
				// key's column, and a later horizontal key slides along the vertical key's row,
				// each by (step + 1)/20 of the distance.
				if (first == sortedCorners[0] && second == sortedCorners[2]) {
					if (cornerPressTime[0] == cornerPressTime[2]) {
						int offsetY = (swipeStep - 1) * (keySlots[55].y - keySlots[first].y) / 20;
						int offsetX = (swipeStep - 1) * (keySlots[55].x - keySlots[second].x) / 20;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, keySlots[55].y - offsetY, screenWidth - (keySlots[55].x - offsetX), 2);
							} else {
								NativeInterface.senddata(1, screenHeight - (keySlots[55].y - offsetY), keySlots[55].x - offsetX, 2);
							}
						} else {
							NativeInterface.senddata(1, keySlots[55].x - offsetX, keySlots[55].y - offsetY, 2);
						}
					} else if (cornerPressTime[0] > cornerPressTime[2]) {
						int fixedX = keySlots[second].x;
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].y - keySlots[second].y) / 20;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, keySlots[second].y - offset, screenWidth - fixedX, 2);
							} else {
								NativeInterface.senddata(1, screenHeight - (keySlots[second].y - offset), fixedX, 2);
							}
						} else {
							NativeInterface.senddata(1, fixedX, keySlots[second].y - offset, 2);
						}
					} else {
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].x - keySlots[second].x) / 20;
						int fixedY = keySlots[first].y;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, fixedY, screenWidth - (keySlots[first].x - offset), 2);
							} else {
								NativeInterface.senddata(1, screenHeight - fixedY, keySlots[first].x - offset, 2);
							}
						} else {
							NativeInterface.senddata(1, keySlots[first].x - offset, fixedY, 2);
						}
					}
				}
				if (first == sortedCorners[0] && second == sortedCorners[3]) {
					if (cornerPressTime[0] == cornerPressTime[3]) {
						int offsetY = (swipeStep - 1) * (keySlots[55].y - keySlots[first].y) / 20;
						int offsetX = (swipeStep - 1) * (keySlots[second].x - keySlots[55].x) / 20;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, keySlots[55].y - offsetY, screenWidth - (offsetX + keySlots[55].x), 2);
							} else {
								NativeInterface.senddata(1, screenHeight - (keySlots[55].y - offsetY), offsetX + keySlots[55].x, 2);
							}
						} else {
							NativeInterface.senddata(1, offsetX + keySlots[55].x, keySlots[55].y - offsetY, 2);
						}
					} else if (cornerPressTime[0] > cornerPressTime[3]) {
						int fixedX = keySlots[second].x;
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].y - keySlots[second].y) / 20;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, keySlots[second].y - offset, screenWidth - fixedX, 2);
							} else {
								NativeInterface.senddata(1, screenHeight - (keySlots[second].y - offset), fixedX, 2);
							}
						} else {
							NativeInterface.senddata(1, fixedX, keySlots[second].y - offset, 2);
						}
					} else {
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].x - keySlots[second].x) / 20;
						int fixedY = keySlots[first].y;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, fixedY, screenWidth - (offset + keySlots[first].x), 2);
							} else {
								NativeInterface.senddata(1, screenHeight - fixedY, offset + keySlots[first].x, 2);
							}
						} else {
							NativeInterface.senddata(1, offset + keySlots[first].x, fixedY, 2);
						}
					}
				}
				if (first == sortedCorners[1] && second == sortedCorners[2]) {
					if (cornerPressTime[1] == cornerPressTime[2]) {
						int offsetY = (swipeStep - 1) * (keySlots[first].y - keySlots[55].y) / 20;
						int offsetX = (swipeStep - 1) * (keySlots[55].x - keySlots[second].x) / 20;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, offsetY + keySlots[55].y, screenWidth - (keySlots[55].x - offsetX), 2);
							} else {
								NativeInterface.senddata(1, screenHeight - (offsetY + keySlots[55].y), keySlots[55].x - offsetX, 2);
							}
						} else {
							NativeInterface.senddata(1, keySlots[55].x - offsetX, offsetY + keySlots[55].y, 2);
						}
					} else if (cornerPressTime[1] > cornerPressTime[2]) {
						int fixedX = keySlots[second].x;
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].y - keySlots[second].y) / 20;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, offset + keySlots[second].y, screenWidth - fixedX, 2);
							} else {
								NativeInterface.senddata(1, screenHeight - (offset + keySlots[second].y), fixedX, 2);
							}
						} else {
							NativeInterface.senddata(1, fixedX, offset + keySlots[second].y, 2);
						}
					} else {
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].x - keySlots[second].x) / 20;
						int fixedY = keySlots[first].y;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, fixedY, screenWidth - (keySlots[first].x - offset), 2);
							} else {
								NativeInterface.senddata(1, screenHeight - fixedY, keySlots[first].x - offset, 2);
							}
						} else {
							NativeInterface.senddata(1, keySlots[first].x - offset, fixedY, 2);
						}
					}
				}
				if (first == sortedCorners[1] && second == sortedCorners[3]) {
					if (cornerPressTime[1] == cornerPressTime[3]) {
						int offsetY = (swipeStep - 1) * (keySlots[first].y - keySlots[55].y) / 20;
						int offsetX = (swipeStep - 1) * (keySlots[second].x - keySlots[55].x) / 20;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, offsetY + keySlots[55].y, screenWidth - (offsetX + keySlots[55].x), 2);
							} else {
								NativeInterface.senddata(1, screenHeight - (offsetY + keySlots[55].y), offsetX + keySlots[55].x, 2);
							}
						} else {
							NativeInterface.senddata(1, offsetX + keySlots[55].x, offsetY + keySlots[55].y, 2);
						}
					} else if (cornerPressTime[1] > cornerPressTime[3]) {
						int fixedX = keySlots[second].x;
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].y - keySlots[second].y) / 20;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, offset + keySlots[second].y, screenWidth - fixedX, 2);
							} else {
								NativeInterface.senddata(1, screenHeight - (offset + keySlots[second].y), fixedX, 2);
							}
						} else {
							NativeInterface.senddata(1, fixedX, offset + keySlots[second].y, 2);
						}
					} else {
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].x - keySlots[second].x) / 20;
						int fixedY = keySlots[first].y;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, fixedY, screenWidth - (offset + keySlots[first].x), 2);
							} else {
								NativeInterface.senddata(1, screenHeight - fixedY, offset + keySlots[first].x, 2);
							}
						} else {
							NativeInterface.senddata(1, offset + keySlots[first].x, fixedY, 2);
						}
					}
				}
			}
		}
	}
	
	//斜方向松开其中一个键时滑回剩下的方向
	void switchCorner(int first, int second, int released) {
		// The whole slide is sent in one call. The loop raises swipeStep up to 20 times and emits
		// a point for each step below 20, so 19 points go out after a reset to 0.
		for (int step = 0; step < 20; step++) {
			swipeStep++;
			if (swipeStep < 20) {
				if (first == sortedCorners[0] && second == sortedCorners[3]) {
					// released == second means the horizontal key was let go, so the touch slides
					// along the vertical key's row at a fixed y. Otherwise it slides along the
					// horizontal key's column at a fixed x.
					if (released == second) {
						int offset = swipeStep * Math.abs(keySlots[second].x - keySlots[first].x) / 20;
						int fixedY = keySlots[first].y;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, fixedY, screenWidth - (keySlots[second].x - offset), 2);
							} else {
								NativeInterface.senddata(1, screenHeight - fixedY, keySlots[second].x - offset, 2);
							}
						} else {
							NativeInterface.senddata(1, keySlots[second].x - offset, fixedY, 2);
						}
					} else {
						int fixedX = keySlots[second].x;
						int offset = swipeStep * Math.abs(keySlots[second].y - keySlots[first].y) / 20;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, offset + keySlots[first].y, screenWidth - fixedX, 2);
							} else {
								NativeInterface.senddata(1, screenHeight - (offset + keySlots[first].y), fixedX, 2);
							}
						} else {
							NativeInterface.senddata(1, fixedX, offset + keySlots[first].y, 2);
						}
					}
				}
				if (first == sortedCorners[0] && second == sortedCorners[2]) {
					if (released == second) {
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].x - keySlots[second].x) / 20;
						int fixedY = keySlots[first].y;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, fixedY, screenWidth - (offset + keySlots[second].x), 2);
							} else {
								NativeInterface.senddata(1, screenHeight - fixedY, offset + keySlots[second].x, 2);
							}
						} else {
							NativeInterface.senddata(1, offset + keySlots[second].x, fixedY, 2);
						}
					} else {
						int fixedX = keySlots[second].x;
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].y - keySlots[second].y) / 20;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, offset + keySlots[first].y, screenWidth - fixedX, 2);
							} else {
								NativeInterface.senddata(1, screenHeight - (offset + keySlots[first].y), fixedX, 2);
							}
						} else {
							NativeInterface.senddata(1, fixedX, offset + keySlots[first].y, 2);
						}
					}
				}
				if (first == sortedCorners[1] && second == sortedCorners[3]) {
					if (released == second) {
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].x - keySlots[second].x) / 20;
						int fixedY = keySlots[first].y;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, fixedY, screenWidth - (keySlots[second].x - offset), 2);
							} else {
								NativeInterface.senddata(1, screenHeight - fixedY, keySlots[second].x - offset, 2);
							}
						} else {
							NativeInterface.senddata(1, keySlots[second].x - offset, fixedY, 2);
						}
					} else {
						int fixedX = keySlots[second].x;
						int offset = swipeStep * Math.abs(keySlots[first].y - keySlots[second].y) / 20;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, keySlots[first].y - offset, screenWidth - fixedX, 2);
							} else {
								NativeInterface.senddata(1, screenHeight - (keySlots[first].y - offset), fixedX, 2);
							}
						} else {
							NativeInterface.senddata(1, fixedX, keySlots[first].y - offset, 2);
						}
					}
				}
				if (first == sortedCorners[1] && second == sortedCorners[2]) {
					if (released == second) {
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].x - keySlots[second].x) / 20;
						int fixedY = keySlots[first].y;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, fixedY, screenWidth - (offset + keySlots[second].x), 2);
							} else {
								NativeInterface.senddata(1, screenHeight - fixedY, offset + keySlots[second].x, 2);
							}
						} else {
							NativeInterface.senddata(1, offset + keySlots[second].x, fixedY, 2);
						}
					} else {
						int fixedX = keySlots[second].x;
						int offset = (swipeStep + 1) * Math.abs(keySlots[first].y - keySlots[second].y) / 20;
						if (orientationFlag == 0) {
							if (screenRotation == 3) {
								NativeInterface.senddata(1, keySlots[first].y - offset, screenWidth - fixedX, 2);
							} else {
								NativeInterface.senddata(1, screenHeight - (keySlots[first].y - offset), fixedX, 2);
							}
						} else {
							NativeInterface.senddata(1, fixedX, keySlots[first].y - offset, 2);
						}
					}
				}
			}
		}
	}
	
	public boolean connect(BluetoothDevice device) {
		boolean result = false;
		if (bluetoothAdapter != null && device != null) {
			// autoConnect is false, so this is a direct attempt. Results arrive in gattCallback,
			// and true only means the request was made.
			gatt = device.connectGatt(this, false, gattCallback);
			if (gatt != null) {
				result = true;
			}
		}
		return result;
	}
	
	public boolean setNotifyEnabled(UUID service, UUID characteristic, boolean enabled) {
		boolean result = false;
		if (bluetoothAdapter != null && gatt != null) {
			BluetoothGattService mgattservice = gatt.getService(service);
			if (mgattservice == null) {
				logMessage("mgattservice service not found!");
			} else {
				BluetoothGattCharacteristic mgattCharacter = mgattservice.getCharacteristic(characteristic);
				if (mgattCharacter != null) {
					gatt.setCharacteristicNotification(mgattCharacter, enabled);
					BluetoothGattDescriptor descriptor = mgattCharacter.getDescriptor(clientConfigUuid);
					if (descriptor != null) {
						result = descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
								: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
						// True only when the characteristic and its client configuration
						// descriptor exist and the descriptor write was queued.
						if (result) {
							result = gatt.writeDescriptor(descriptor);
						}
					}
				}
			}
		}
		return result;
	}
	
	public boolean writeCharacteristic(UUID serviceUUID, UUID charUUID, byte[] value) {
		boolean result = false;
		if (bluetoothAdapter != null && gatt != null) {
			BluetoothGattService mgattservice = gatt.getService(serviceUUID);
			if (mgattservice == null) {
				logMessage("mgattservice service not found!");
			} else {
				BluetoothGattCharacteristic mgattCharacter = mgattservice.getCharacteristic(charUUID);
				if (mgattCharacter != null) {
					mgattCharacter.setValue(value);
					// With no response requested, true means the write was queued, not
					// acknowledged.
					mgattCharacter.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
					result = gatt.writeCharacteristic(mgattCharacter);
				}
			}
		}
		return result;
	}
	
	/**
	 * The key is byte 10 XOR the XOR of bytes 3..9. Each reply byte data[3..10], read unsigned,
	 * must equal the stored byte plus the key; for example, key 5 and authBytes[3] 40 require
	 * data[3] to read 45. data needs at least 11 bytes.
	 */
	boolean verifyAuth(byte[] data) {
		boolean result = false;
		int k = authBytes[3] ^ authBytes[4] ^ authBytes[5] ^ authBytes[6] ^ authBytes[7] ^ authBytes[8] ^ authBytes[9];
		int key = authBytes[10] ^ k;
		for (int i = 0; i < 8; i++) {
			if (decodeByte(data[i + 3]) - key != authBytes[i + 3]) {
				return result;
			}
		}
		result = true;
		return result;
	}
	
	/**
	 * Returns the first corner whose x matches, or -1. Two corners sharing an x resolve to the
	 * same slot.
	 */
	int findCornerByX(int x) {
		for (int i = 0; i < 4; i++) {
			if (x == keySlots[cornerSlots[i]].x) {
				return cornerSlots[i];
			}
		}
		return -1;
	}
	
	void loadRemotePrefs() {
		// remoteStopFlag gates key mapping in handleKeyReport.
		SharedPreferences sharedPreferences = getSharedPreferences("rembleflag", Context.MODE_PRIVATE);
		remoteFlag = sharedPreferences.getInt("rflag", 0);
		remoteStopFlag = sharedPreferences.getInt("tstopflag", 0);
	}
	
	public void onCoordinate(int x, int y) {}
	
	int findCornerByY(int y) {
		for (int i = 0; i < 4; i++) {
			if (y == keySlots[cornerSlots[i]].y) {
				return cornerSlots[i];
			}
		}
		return -1;
	}
	
	/**
	 * -1 and "-1" mark an unconfigured slot, and handlers test x != -1 and the value strings, so
	 * no slot may stay null. Slots are created on first use.
	 */
	void clearKeySlots() {
		for (int i = 0; i < maxSlots; i++) {
			if (keySlots[i] == null) {
				keySlots[i] = new KeySlot(this);
			}
			keySlots[i].kind = -1;
			keySlots[i].label = "-1";
			keySlots[i].x = -1;
			keySlots[i].y = -1;
			keySlots[i].value = "-1";
			keySlots[i].paramA = "-1";
			keySlots[i].paramB = "-1";
			keySlots[i].paramC = "-1";
			keySlots[i].paramD = "-1";
		}
	}
	
	/**
	 * Also zeroes both state arrays so no stale edge fires after the reload.
	 */
	void resetKeyState() {
		for (int i = 0; i < maxSlots; i++) {
			lastKeyState[i] = 0;
			keyState[i] = 0;
			if (keySlots[i] == null) {
				keySlots[i] = new KeySlot(this);
			}
			keySlots[i].kind = -1;
			keySlots[i].label = "-1";
			keySlots[i].x = -1;
			keySlots[i].y = -1;
			keySlots[i].value = "-1";
			keySlots[i].paramA = "-1";
			keySlots[i].paramB = "-1";
			keySlots[i].paramC = "-1";
			keySlots[i].paramD = "-1";
		}
		reloadLayout();
	}
	
	void startProfileConnection() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A missing adapter and a disabled adapter are reported the same way: arg1 11 to the
		// service handler, what 2 to Test.handler and what 4 to the UI.
		if (bluetoothAdapter == null) {
			Message message = new Message();
			message.arg1 = 11;
			if (serviceHandler != null) {
				serviceHandler.sendMessage(message);
			}
			Message message1 = new Message();
			message1.what = 2;
			if (Test.handler != null) {
				Test.handler.sendMessage(message1);
			}
			Message message2 = new Message();
			message2.what = 4;
			if (uiHandler != null) {
				uiHandler.sendMessage(message2);
			}
		} else if (!bluetoothAdapter.isEnabled()) {
			Message message = new Message();
			message.arg1 = 11;
			if (serviceHandler != null) {
				serviceHandler.sendMessage(message);
			}
			Message message1 = new Message();
			message1.what = 2;
			if (Test.handler != null) {
				Test.handler.sendMessage(message1);
			}
			Message message2 = new Message();
			message2.what = 4;
			if (uiHandler != null) {
				uiHandler.sendMessage(message2);
			}
		} else {
			// Profile id 4. The proxy arrives later in ProfileListener.
			bluetoothAdapter.getProfileProxy(this, new ProfileListener(this), 4);
			Message message = new Message();
			message.what = 2;
			if (Test.handler != null) {
				Test.handler.sendMessage(message);
			}
		}
	}
	
	public boolean readDeviceInfo() {
		boolean result = false;
		if (bluetoothAdapter != null && gatt != null) {
			// Reads the firmware revision from the standard Device Information service. The value
			// arrives in gattCallback.
			BluetoothGattService mgattservice = gatt.getService(deviceInfoServiceUuid);
			if (mgattservice != null) {
				BluetoothGattCharacteristic mgattCharacter = mgattservice.getCharacteristic(firmwareRevUuid);
				if (mgattCharacter != null) {
					result = gatt.readCharacteristic(mgattCharacter);
				}
			}
		}
		return result;
	}
	
	void updateScreenMetrics() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		// getRealSize includes the system bars. The ratio below is always long side over short
		// side.
		windowManager.getDefaultDisplay().getRealSize(point);
		density = getResources().getDisplayMetrics().density;
		float ratio;
		if (point.x >= point.y) {
			ratio = 1.0F * point.x / point.y;
		} else {
			ratio = 1.0F * point.y / point.x;
		}
		Log.i("my_tag", "-------m = " + ratio);
		// (1.95, 2.06) gives type 2 and [2.06, 2.12) gives type 3. screenRatioType is static,
		// starts at 1, and is left unchanged outside these ranges. For example, 2160 x 1080 gives
		// 2.0 (type 2), 2280 x 1080 gives 2.11 (type 3), and 1920 x 1080 gives 1.78 and keeps the
		// previous type.
		if (ratio > 1.95 && ratio < 2.06) {
			screenRatioType = 2;
		}
		if (ratio >= 2.06 && ratio < 2.12) {
			screenRatioType = 3;
		}
		if (isPortrait(this)) {
			orientationFlag = 1;
			if (screenRatioType == 3) {
				designWidth = 1080.0F;
				designHeight = 2280.0F;
			}
			if (screenRatioType == 2) {
				designWidth = 1080.0F;
				designHeight = 2160.0F;
			}
			if (screenRatioType == 1) {
				designWidth = 1080.0F;
				designHeight = 1920.0F;
			}
			screenWidth = point.x;
			screenHeight = point.y;
		} else {
			orientationFlag = 0;
			if (screenRatioType == 1) {
				designWidth = 1920.0F;
				designHeight = 1080.0F;
			}
			if (screenRatioType == 2) {
				designWidth = 2160.0F;
				designHeight = 1080.0F;
			}
			if (screenRatioType == 3) {
				designWidth = 2280.0F;
				designHeight = 1080.0F;
			}
			screenWidth = point.x;
			screenHeight = point.y;
		}
		// For example, a 1280 x 720 landscape screen with type 1 gives scaleX = 1280 / 1920 =
		// 0.667 and scaleY = 720 / 1080 = 0.667.
		scaleX = screenWidth / designWidth;
		scaleY = screenHeight / designHeight;
	}
	
	void resetPressState() {
		pressCount = 0;
		overlayShown = 0;
		if (editorDialog != null) {
			editorDialog.cancel();
			editorDialog = null;
		}
	}
	
	void reloadLayout() {
		// Metrics must be read first because loadProfile scales with scaleX and scaleY.
		updateScreenMetrics();
		if (senddataSupported == 1) {
			NativeInterface.senddata(3, 0, 0, 0);
		}
		loadProfile(orientationFlag);
	}
	
	void collectCornerSlots() {
		int count = 0;
		Arrays.fill(cornerSlots, -1);
		for (int i = 0; i < maxSlots; i++) {
			// Takes the first four slots in index order whose value is "1" and that have a
			// position.
			if (keySlots[i].value.equals("1") && keySlots[i].x != -1 && count < 4) {
				cornerSlots[count] = i;
				count++;
			}
			// Any corner key changing this report restarts the slide at step 0.
			if (keyState[i] != lastKeyState[i] && keySlots[i].value.equals("1") && keySlots[i].x != -1) {
				swipeStep = 0;
			}
		}
	}
	
	int sortCorners() {
		int first = cornerSlots[0];
		int second = cornerSlots[1];
		int third = cornerSlots[2];
		int fourth = cornerSlots[3];
		// All four corners are required. Otherwise sortedCorners is cleared and no corner branch
		// fires.
		if (first != -1 && second != -1 && third != -1 && fourth != -1) {
			int maxX;
			if (keySlots[first].x >= keySlots[second].x) {
				maxX = keySlots[first].x;
			} else {
				maxX = keySlots[second].x;
			}
			if (maxX < keySlots[third].x) {
				maxX = keySlots[third].x;
			}
			if (maxX < keySlots[fourth].x) {
				maxX = keySlots[fourth].x;
			}
			int minX;
			if (keySlots[first].x <= keySlots[second].x) {
				minX = keySlots[first].x;
			} else {
				minX = keySlots[second].x;
			}
			if (minX > keySlots[third].x) {
				minX = keySlots[third].x;
			}
			int leftX = minX > keySlots[fourth].x ? keySlots[fourth].x : minX;
			sortedCorners[2] = findCornerByX(leftX);
			sortedCorners[3] = findCornerByX(maxX);
			int maxY;
			if (keySlots[first].y >= keySlots[second].y) {
				maxY = keySlots[first].y;
			} else {
				maxY = keySlots[second].y;
			}
			if (maxY < keySlots[third].y) {
				maxY = keySlots[third].y;
			}
			if (maxY < keySlots[fourth].y) {
				maxY = keySlots[fourth].y;
			}
			int minY;
			if (keySlots[first].y <= keySlots[second].y) {
				minY = keySlots[first].y;
			} else {
				minY = keySlots[second].y;
			}
			if (minY > keySlots[third].y) {
				minY = keySlots[third].y;
			}
			int topY = minY > keySlots[fourth].y ? keySlots[fourth].y : minY;
			sortedCorners[0] = findCornerByY(topY);
			sortedCorners[1] = findCornerByY(maxY);
			// heldCorners tracks each held corner. The press time is stamped only on the press
			// edge, and release sets both back to -1. moveToCorners compares these times.
			if (sortedCorners[0] != -1 && keyState[sortedCorners[0]] == 1) {
				heldCorners[0] = sortedCorners[0];
				if (keyState[sortedCorners[0]] == 1 && lastKeyState[sortedCorners[0]] == 0) {
					cornerPressTime[0] = System.currentTimeMillis();
				}
			}
			if (sortedCorners[0] != -1 && keyState[sortedCorners[0]] == 0 && lastKeyState[sortedCorners[0]] == 1) {
				heldCorners[0] = -1;
				cornerPressTime[0] = -1L;
			}
			if (sortedCorners[1] != -1 && keyState[sortedCorners[1]] == 1) {
				heldCorners[1] = sortedCorners[1];
				if (keyState[sortedCorners[1]] == 1 && lastKeyState[sortedCorners[1]] == 0) {
					cornerPressTime[1] = System.currentTimeMillis();
				}
			}
			if (sortedCorners[1] != -1 && keyState[sortedCorners[1]] == 0 && lastKeyState[sortedCorners[1]] == 1) {
				heldCorners[1] = -1;
				cornerPressTime[1] = -1L;
			}
			if (sortedCorners[2] != -1 && keyState[sortedCorners[2]] == 1) {
				heldCorners[2] = sortedCorners[2];
				if (keyState[sortedCorners[2]] == 1 && lastKeyState[sortedCorners[2]] == 0) {
					cornerPressTime[2] = System.currentTimeMillis();
				}
			}
			if (sortedCorners[2] != -1 && keyState[sortedCorners[2]] == 0 && lastKeyState[sortedCorners[2]] == 1) {
				heldCorners[2] = -1;
				cornerPressTime[2] = -1L;
			}
			if (sortedCorners[3] != -1 && keyState[sortedCorners[3]] == 1) {
				heldCorners[3] = sortedCorners[3];
				if (keyState[sortedCorners[3]] == 1 && lastKeyState[sortedCorners[3]] == 0) {
					cornerPressTime[3] = System.currentTimeMillis();
				}
			}
			if (sortedCorners[3] != -1 && keyState[sortedCorners[3]] == 0 && lastKeyState[sortedCorners[3]] == 1) {
				heldCorners[3] = -1;
				cornerPressTime[3] = -1L;
			}
			// When the last held corner is let go, the touch at the centre is released and
			// dpadTouching is cleared.
			if (keyState[sortedCorners[0]] == 0 && keyState[sortedCorners[1]] == 0 && keyState[sortedCorners[2]] == 0
					&& keyState[sortedCorners[3]] == 0
					&& (lastKeyState[sortedCorners[0]] == 1 || lastKeyState[sortedCorners[1]] == 1
					|| lastKeyState[sortedCorners[2]] == 1 || lastKeyState[sortedCorners[3]] == 1)) {
				if (orientationFlag == 0) {
					if (screenRotation == 3) {
						NativeInterface.senddata(2, keySlots[55].y, screenWidth - keySlots[55].x, 2);
					} else {
						NativeInterface.senddata(2, screenHeight - keySlots[55].y, keySlots[55].x, 2);
					}
				} else {
					NativeInterface.senddata(2, keySlots[55].x, keySlots[55].y, 2);
				}
				dpadTouching = 0;
			}
		} else {
			sortedCorners[0] = -1;
			sortedCorners[1] = -1;
			sortedCorners[2] = -1;
			sortedCorners[3] = -1;
		}
		// Always returns 0.
		return 0;
	}
	
	public void startReadThread() {
		started = true;
		// A new read thread starts only when none is alive, so repeated calls don't stack readers.
		if (readThread == null || !readThread.isAlive()) {
			readThread = new Thread(new ReadRunnable(this));
			readThread.start();
		}
	}
	
	public void startWriteThread() {
		if (writeThread == null || !writeThread.isAlive()) {
			writeThread = new Thread(new WriteRunnable(this));
			writeThread.start();
		}
	}
	
	void sendScreenSize() {
		// Sent once per service creation, since startedCount is reset in onCreate. The short side
		// goes first, so 2340 x 1080 sends (1080, 2340).
		if (senddataSupported == 1 && startedCount == 0 && screenWidth != 0) {
			startedCount++;
			if (screenWidth > screenHeight) {
				NativeInterface.senddata(4, screenHeight, screenWidth, 0);
			} else {
				NativeInterface.senddata(4, screenWidth, screenHeight, 0);
			}
		}
	}
	
	/**
	 * Returns the first slot in activeSlots that is currently pressed, or -1.
	 */
	int findActiveSlot() {
		int result = -1;
		for (int k = 0; k < 9; k++) {
			if (-1 != activeSlots[k] && keyState[activeSlots[k]] == 1) {
				result = activeSlots[k];
				break;
			}
		}
		return result;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound. It is driven through static fields and
		// handlers.
		return null;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Press state is reset before the layout reload so a counted function press does not carry
		// across the orientation change.
		resetPressState();
		reloadLayout();
		Message message = new Message();
		message.arg1 = 16;
		if (serviceHandler != null) {
			serviceHandler.sendMessage(message);
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate() {
		// Builds keySlots and loads the profile so the slots exist before the threads start.
		resetKeyState();
		startWriteThread();
		// A read thread starts only when connectState is not 2.
		if (connectState != 2) {
			startReadThread();
		}
		startedCount = 0;
		if (serviceHandler == null) {
			// serviceHandler is static and kept across service instances.
			serviceHandler = new BleEventHandler(this, getMainLooper());
		}
		initFloatWindow();
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		// Starting itself again on destroy keeps the service running.
		startService(new Intent(this, BluetoothLeService.class));
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		Notification.Builder builder = new Notification.Builder(this);
		builder.setContentTitle("ShootingPlus is\u00a0running")
			.setContentText("")
			.setWhen(System.currentTimeMillis())
			.setPriority(Notification.PRIORITY_DEFAULT)
			.setSmallIcon(R.drawable.ic_launcher);
		Notification n = builder.build();
		n.flags |= Notification.FLAG_FOREGROUND_SERVICE;
		// Notification id 1 keeps the service in the foreground. START_STICKY has the system
		// recreate the service after killing it.
		startForeground(1, n);
		startService(new Intent(this, BluetoothLeService.ForInnerService.class));
		return START_STICKY;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	/**
	 * Takes the same foreground notification id and stops itself.
	 */
	public static class ForInnerService extends Service {
		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			startForeground(1, new Notification());
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		
		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
	}
}
