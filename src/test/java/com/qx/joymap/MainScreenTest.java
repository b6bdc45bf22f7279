/*
 * Robolectric tests that launch the main screen (the activity class Test) and drive it through its
 * static state shared with BluetoothLeService: a bridge-ready file, connectState,
 * Test.switchOn/connected and the tip popup. Background threads tick on their own, so most checks
 * poll with waitUntil, which mixes real sleeps with idling the main looper through Host. Every
 * launched screen is recorded in screens so that tearDown can stop its loop and kill any helper
 * process it started. Host.reset must run before each test, because the static state would
 * otherwise leak from one test into the next.
 */
package com.qx.joymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qx.joymap.activity.ActivationAndConnectActivity;
import com.qx.joymap.activity.KeyDescActivity;
import com.qx.joymap.activity.UpdateFirmwareActivity;
import com.qx.joymap.bean.AppInfo;
import com.qx.joymap.utils.ListStore;
import com.qx.popup.LanguagePopup;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The main screen (Test) as the launcher starts it: its start, state buttons, tips, menus,
 * options, language, hardware version, pad keys and game shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Package name of the fake app that installGame registers and that the shortcut tests pick.
	 */
	static final String GAME = "com.example.game";
	/**
	 * Read from the environment when the class loads, so an unset variable makes new File(null)
	 * throw and no test here runs; the file existing is what the ticks read as the bridge being
	 * on.
	 */
	static final File BRIDGE_READY = new File(System.getenv("BRIDGE_READY"));
	/**
	 * Log file the helper appends lines to; helperLogSince reads only what was written after a
	 * given length.
	 */
	static final File HELPER_LOG = new File(System.getenv("HELPER_LOG"));

	/**
	 * Every activity launched in a test, including restarted ones, so tearDown can clear each
	 * one's running flag.
	 */
	final List<Test> screens = new ArrayList<Test>();
	/**
	 * JUnit builds a new instance for each test, so this is the default locale before the test;
	 * tearDown puts it back after the language test sets CHINA.
	 */
	final Locale phoneLocale = Locale.getDefault();
	BluetoothDevice pad;

	@Before
	public void setUp() throws Exception {
		// Clears the shared static state before each test.
		Host.reset();
	}

	@After
	public void tearDown() {
		// Clearing running lets each screen's background loop end, which the destroy assertion in
		// the first test relies on.
		for (Test screen : screens) {
			screen.running = false;
		}
		// A helper left running would make a later on/off test see it as already started.
		if (ServiceStarter.helper != null) {
			ServiceStarter.helper.destroy();
			ServiceStarter.helper = null;
		}
		// Restores the locale so a test that changed it does not affect later ones.
		Locale.setDefault(phoneLocale);
	}

	// Services, state listener, hidden bars, ticks, the pad search at start and on return.
	@org.junit.Test
	public void startLooksForThePadHidesTheBarsAndTicks() throws Exception {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every MediaPlayer created from here on is collected, so the count at the assertion
		// equals the players AppService made.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		padInRange();
		Test screen = launch();

		assertSame("sendBleCommand(5) made the service open GATT to the pad", pad, BluetoothLeService.device);
		assertNotNull(BluetoothLeService.gatt);
		assertEquals("AppService was started (its looping sound)", 1, players.size());
		assertTrue(BluetoothLeService.stateListener instanceof TestCallback);
		MyApplication app = (MyApplication) screen.getApplication();
		assertTrue("the first activity starts the tick thread", app.tickThread.isAlive() && app.startupMode == 1);
		View decor = screen.getWindow().getDecorView();
		// After start the decor must hold exactly 5894; the next lines clear it and dispatch the
		// change to check that the same value is set again.
		assertEquals(5894, decor.getSystemUiVisibility());
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals("ImmersiveModeListener hides the bars again", 5894, decor.getSystemUiVisibility());
		// prevSwitchOn stays -1 until the polling task has made at least one pass.
		waitUntil("PollingTask ticks", () -> Test.prevSwitchOn != -1);

		// Back to the front while not connected: look again and re-show the current tip (16).
		waitUntil("tip 2", () -> screen.getString(R.string.indicator2e).equals(tip()));
		// Dismissing the tip first means the later tip() check can only pass if the restart shows
		// it again.
		Test.overlayHelper.dismiss();
		// Cleared so that the assertSame below shows a fresh search on restart set the device
		// again.
		BluetoothLeService.device = null;
		ShadowInstrumentation.getInstrumentation().callActivityOnRestart(screen);
		Host.idle(100);
		assertSame(pad, BluetoothLeService.device);
		// The re-shown tip appears up to 2 s after the restart, not at once.
		Host.idle(2000);
		assertEquals(screen.getString(R.string.indicator2e), tip());

		// Connected: returning asks nothing.
		BluetoothLeService.connectState = 2;
		BluetoothLeService.device = null;
		ShadowInstrumentation.getInstrumentation().callActivityOnRestart(screen);
		Host.idle(100);
		assertNull(BluetoothLeService.device);

		// Destroying the last screen must both clear running and drop startupMode from 1 to 0.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
		assertFalse("running ends with the activity", screen.running);
		assertEquals("the last activity gone lets the tick thread end", 0, app.startupMode);
	}

	// Each tick reads the bridge and the pad state, and messages 11/12/13 show their tips.
	@org.junit.Test
	public void ticksFollowTheBridgeAndThePadInPicturesAndTips() throws Exception {
		// Starts from the bridge seen as off, so the first tick shows tip 1 and the switch_off
		// picture.
		bridgeOff();
		Test screen = launch();
		waitUntil("tip 1", () -> screen.getString(R.string.indicator1e).equals(tip()));
		assertEquals(0, Test.switchOn);
		assertEquals(R.drawable.switch_off, picture(screen.onOffButton));
		assertEquals(R.drawable.conn_off, picture(screen.connButton));

		// Creating the file is enough for the next tick to report the bridge on (switchOn 1, tip
		// 2).
		BRIDGE_READY.createNewFile();
		waitUntil("tip 2", () -> screen.getString(R.string.indicator2e).equals(tip()));
		assertEquals(1, Test.switchOn);
		assertEquals(R.drawable.switch_on, picture(screen.onOffButton));
		assertEquals(R.drawable.conn_off, picture(screen.connButton));

		// Only the connect state changes; the bridge file stays, so the tip moves from 2 to 3.
		BluetoothLeService.connectState = 2;
		waitUntil("tip 3", () -> screen.getString(R.string.indicator3e).equals(tip()));
		assertEquals(1, Test.connected);
		assertEquals(R.drawable.conn_on, picture(screen.connButton));
	}

	// The tips' titles, their auto-hide rule and the status indicator.
	@org.junit.Test
	public void tipTitlesOpenSettingsAndTheIndicatorShowsTheTipAgain() throws Exception {
		bridgeOff();
		Test screen = launch();
		View indicator = screen.findViewById(R.id.iv_indicator);
		waitUntil("tip 1", () -> screen.getString(R.string.indicator1e).equals(tip()));
		// 3500 ms is past the 3 s auto-hide used when on and connected, which shows that tip 1
		// does not hide.
		Host.idle(3500);
		assertEquals("off: the tip stays", screen.getString(R.string.indicator1e), tip());

		clickTipTitle();
		assertNull(tip());
		// The package manager knows no activity for the developer-settings action, so clicking the
		// title starts nothing.
		assertNull("no developer settings on this phone", shadowOf(screen).getNextStartedActivity());
		// Registering this resolve info makes the same intent resolvable, so the second click does
		// start it.
		ResolveInfo devSettings = new ResolveInfo();
		devSettings.activityInfo = new ActivityInfo();
		devSettings.activityInfo.packageName = "com.android.settings";
		devSettings.activityInfo.name = "com.android.settings.DevelopmentSettings";
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
				new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), devSettings);
		// While not both on and connected, tapping the indicator shows the current tip again
		// instead of the options dialog.
		tap(indicator);
		Host.idle(200);
		assertEquals(screen.getString(R.string.indicator1e), tip());
		clickTipTitle();
		assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

		BRIDGE_READY.createNewFile();
		waitUntil("tip 2", () -> screen.getString(R.string.indicator2e).equals(tip()));
		clickTipTitle();
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
		tap(indicator);
		Host.idle(200);
		assertEquals(screen.getString(R.string.indicator2e), tip());

		BluetoothLeService.connectState = 2;
		waitUntil("tip 3", () -> screen.getString(R.string.indicator3e).equals(tip()));
		// 3100 ms is just past the 3 s auto-hide for the on and connected state.
		Host.idle(3100);
		assertNull("on and connected: the tip hides after 3 s", tip());
	}

	// The on/off button starts the helper; the bridge then answers.
	@org.junit.Test
	@Config(qualifiers = "w820dp-h400dp-land")
	public void onOffButtonStartsTheHelperWhileTheBridgeIsOff() throws Exception {
		bridgeOff();
		Test screen = launch();
		// Only log lines written after this length count, so output from an earlier test is
		// ignored.
		long mark = HELPER_LOG.length();
		screen.onOffButton.performClick();
		// The helper must have logged exactly these two lines, in this order.
		waitUntil("helper started with the 2:1 mode", () -> helperLogSince(mark).equals("started\nmode 2\n"));
		waitUntil("bridge on", () -> Test.switchOn == 1 && picture(screen.onOffButton) == R.drawable.switch_on);

		screen.onOffButton.performClick();
		// Half a second of real time lets a second helper write to the log, if one were started,
		// before the check.
		Thread.sleep(500);
		assertEquals("bridge on: no second helper", "started\nmode 2\n", helperLogSince(mark));
	}

	// The Bluetooth, setup, language, minimize buttons and the background.
	@org.junit.Test
	public void buttonsOpenBluetoothSettingsTheEditorLanguageAndMinimize() throws Exception {
		Test screen = launch();
		// Between 1900 and 2100 ms the Bluetooth settings screen opens, so the start is delayed by
		// about 2 s.
		tap(screen.connButton);
		Host.idle(1900);
		assertNull(shadowOf(screen).getNextStartedActivity());
		Host.idle(200);
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
		// The button keeps the connecting picture until a tick sees the pad connected.
		waitUntil("connecting picture", () -> picture(screen.connButton) == R.drawable.conn_ing);

		BluetoothLeService.connectState = 2;
		// Value 2 is needed for setup to show the editor; the next test shows that it is ignored
		// otherwise.
		tap(screen.setupButton);
		Host.idle(100);
		assertTrue("editor shown", BluetoothLeService.editorDialog != null && BluetoothLeService.editorDialog.isShowing());
		BluetoothLeService.editorDialog.dismiss();

		tap(screen.languageButton);
		PopupWindow popup = latestPopup();
		assertTrue(popup instanceof LanguagePopup && popup.isShowing());

		tap(screen.findViewById(R.id.btn_minimize));
		assertTrue(shadowOf(screen).isTaskMovedToBack());
		// The root must consume the touch (return true), so touches on the background do not fall
		// through.
		assertTrue("background swallows touches",
				screen.findViewById(R.id.main_root).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
	}

	// Guards: the Bluetooth button while connected, setup and menu buttons while not connected.
	@org.junit.Test
	public void buttonsDoNothingInTheWrongState() throws Exception {
		Test screen = launch();
		waitUntil("tip 2", () -> screen.getString(R.string.indicator2e).equals(tip()));
		// Kept so that assertSame proves the menu tap opened no new popup.
		PopupWindow before = latestPopup();
		tap(screen.setupButton);
		tap(screen.menuButton);
		Host.idle(100);
		assertNull("no editor while not connected", BluetoothLeService.editorDialog);
		assertSame("no menu while not connected", before, latestPopup());

		BluetoothLeService.connectState = 2;
		tap(screen.connButton);
		// Waits past the roughly 2 s delay seen in the previous test, so a late start would have
		// shown up.
		Host.idle(2100);
		assertNull("no Bluetooth settings while connected", shadowOf(screen).getNextStartedActivity());
		// connState stays 0, so the tap did not switch the button into its connecting state.
		assertEquals(0, screen.connState);
	}

	// The menu popup and its three entries, overlay permission only when missing.
	@org.junit.Test
	public void menuButtonOpensDeveloperOptionsDeviceInfoAndOverlayPermission() throws Exception {
		Test screen = launch();
		BluetoothLeService.connectState = 2;
		tap(screen.menuButton);
		PopupWindow menu = latestPopup();
		assertTrue(menu.isShowing());
		View content = menu.getContentView();
		assertEquals("Developer options", ((TextView) content.findViewById(R.id.tv_dev)).getText().toString());
		assertEquals("Device info", ((TextView) content.findViewById(R.id.tv_info)).getText().toString());
		assertEquals("Overlay permission", ((TextView) content.findViewById(R.id.tv_overlay)).getText().toString());

		content.findViewById(R.id.tv_dev).performClick();
		assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
		content.findViewById(R.id.tv_info).performClick();
		assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
		// The overlay entry opens the permission screen only when drawing overlays is not allowed.
		ShadowSettings.setCanDrawOverlays(false);
		content.findViewById(R.id.tv_overlay).performClick();
		Intent overlay = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
		// The permission screen is aimed at this app's own package through the data URI.
		assertEquals("package:com.qx.joymap", overlay.getDataString());
		ShadowSettings.setCanDrawOverlays(true);
		content.findViewById(R.id.tv_overlay).performClick();
		assertNull("may draw overlays: nothing opens", shadowOf(screen).getNextStartedActivity());
	}

	// OptionsDialog from the indicator when on and connected, its screens, firmware check.
	@org.junit.Test
	public void optionsDialogOpensTheOtherScreensAndTheFirmwareCheckFindsNone() throws Exception {
		Test screen = launch();
		BluetoothLeService.connectState = 2;
		// The indicator opens OptionsDialog only when both flags are 1; otherwise it shows the tip
		// again.
		waitUntil("on and connected", () -> Test.switchOn == 1 && Test.connected == 1);

		KeyDescActivity desc = openFromOptions(screen, R.id.btn_desc, "Key description", KeyDescActivity.class);
		assertTrue(shows(desc, desc.getString(R.string.desc_text)));
		ActivationAndConnectActivity connect = openFromOptions(screen, R.id.btn_connect, "Activation and connection",
				ActivationAndConnectActivity.class);
		assertTrue(shows(connect, connect.getString(R.string.connect_text)));
		UpdateFirmwareActivity firmware = openFromOptions(screen, R.id.btn_firmware, "Firmware update",
				UpdateFirmwareActivity.class);
		firmware.findViewById(R.id.btn_check).performClick();
		assertTrue(shows(firmware, "Checking"));
		// The result appears between 1900 and 2100 ms after the check is clicked, replacing
		// "Checking".
		Host.idle(1900);
		assertFalse(shows(firmware, "No firmware to update"));
		Host.idle(200);
		assertTrue(shows(firmware, "No firmware to update"));
		assertFalse(shows(firmware, "Checking"));
	}

	// Each language choice is stored and restarts Test, which then speaks it.
	@org.junit.Test
	public void languageChoiceIsStoredAndTheRestartedScreenUsesIt() throws Exception {
		Test screen = launch();
		// pickLanguage returns the restarted screen, so the assertions below check the new
		// activity and not the finished one.
		screen = pickLanguage(screen, R.id.radioButton2);
		// The stored value is 0 for following the phone, 1 for Chinese and 2 for English.
		assertEquals("Chinese", 1, storedLanguage(screen));
		// The default grid entry's name is taken from the string for the chosen language.
		assertEquals(screen.getString(R.string.app_add), screen.defaultApp.getAppName());
		final Test chinese = screen;
		waitUntil("Chinese tip", () -> chinese.getString(R.string.indicator2).equals(tip()));

		screen = pickLanguage(screen, R.id.radioButton3);
		assertEquals("English", 2, storedLanguage(screen));
		assertEquals(screen.getString(R.string.app_adde), screen.defaultApp.getAppName());
		final Test english = screen;
		waitUntil("English tip", () -> english.getString(R.string.indicator2e).equals(tip()));

		// Setting the default locale before choosing "follow the phone" makes the restarted screen
		// use Chinese; tearDown restores the locale.
		Locale.setDefault(Locale.CHINA);
		screen = pickLanguage(screen, R.id.radioButton1);
		assertEquals("follow the phone", 0, storedLanguage(screen));
		final Test phone = screen;
		waitUntil("the phone's (Chinese) tip", () -> phone.getString(R.string.indicator2).equals(tip()));
	}

	// A firmware revision with a colon shows its second field; a disconnect (7) clears it.
	@org.junit.Test
	public void firmwareRevisionShowsTheHardwareAndDisconnectClearsIt() throws Exception {
		padInRange();
		Test screen = launch();
		// A value with colons shows its second field: "V2.1:T9X:20190101" gives "T9X", displayed
		// as "HW:T9X".
		readFirmwareRevision("V2.1:T9X:20190101");
		assertEquals("HW:T9X", screen.hwText.getText().toString());

		Message disconnect = new Message();
		disconnect.arg1 = 13;
		// Message arg1 13 on the service handler must clear both the shown text and the stored
		// revision.
		BluetoothLeService.serviceHandler.sendMessage(disconnect);
		Host.idle(100);
		assertEquals("", screen.hwText.getText().toString());
		assertNull(BluetoothLeService.firmwareRevision);
	}

	// A code names the hardware from hw_codes/hw_names, an unknown code UNKNOWN.
	@org.junit.Test
	public void firmwareCodeNamesTheHardwareOrUnknown() throws Exception {
		padInRange();
		Test screen = launch();
		// "0200" is found in hw_codes and named T9PRO; "0999" is not found, so the text falls back
		// to UNKNOWN.
		readFirmwareRevision("0200");
		assertEquals("HW:T9PRO", screen.hwText.getText().toString());
		readFirmwareRevision("0999");
		assertEquals("HW:UNKNOWN", screen.hwText.getText().toString());
	}

	// A pad report shows the names of the keys held; the service reads the rotation.
	@org.junit.Test
	public void padKeysShowTheirNamesAndTheServiceReadsTheRotation() throws Exception {
		padInRange();
		Test screen = launch();
		// The frame is only handled once the service is past its handshake.
		Host.behindHandshake();
		// Set before the frame arrives, so the service reads ROTATION_90 while it handles the
		// frame.
		shadowOf(screen.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		GattCallback callback = (GattCallback) shadowOf(BluetoothLeService.gatt).getGattCallback();

		BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(BluetoothLeService.controlUuid,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		// The key names are compared after the label prefix, trimmed and in the order the screen
		// lists them.
		control.setValue(Host.frame(0x02, new int[] {4}, 2, 0, 0, 128, 128));
		callback.onCharacteristicChanged(BluetoothLeService.gatt, control);
		String label = screen.getString(R.string.keyse);
		waitUntil("keys shown", () -> screen.keysText.getText().toString().startsWith(label));
		assertEquals("a leftshift mouseright", screen.keysText.getText().toString().substring(label.length()).trim());
		assertEquals(Surface.ROTATION_90, callback.service.screenRotation);
	}

	// AppService's looping sound: its player is released when the service is destroyed.
	@org.junit.Test
	public void appServiceReleasesItsPlayerOnDestroy() {
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Gives the service's raw sound a length of 1000 ms so the shadow player knows this data
		// source when AppService sets it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.qx.joymap/" + R.raw.ss),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		Robolectric.buildService(AppService.class).create().destroy();
		// The player reaches END only when it is released, so release must happen in the service's
		// onDestroy.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	// The grid, the picker of launchable apps, a pick saved and launched, the grid rebuilt.
	@org.junit.Test
	public void gameShortcutIsPickedSavedLaunchedAndRestored() throws Exception {
		installGame();
		Test screen = launch();
		GridView grid = (GridView) screen.findViewById(R.id.gv_apps);
		// A fresh grid holds only the default entry, whose click opens the picker.
		assertEquals(1, grid.getAdapter().getCount());

		grid.performItemClick(null, 0, 0);
		ListView picker = pickerList(screen);
		int game = positionOf(picker, GAME);
		assertEquals("Fake Game", ((AppInfo) picker.getAdapter().getItem(game)).getAppName());
		picker.performItemClick(null, game, game);
		Host.idle(100);
		assertFalse(screen.pickerDialog.isShowing());
		// The picked game goes in front and the default entry stays last, so the count goes from 1
		// to 2.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(GAME, ((AppInfo) grid.getAdapter().getItem(0)).getPackageName());
		assertSame(screen.defaultApp, grid.getAdapter().getItem(1));
		// The stored list follows the grid order, with the default entry as its second element.
		assertEquals(Arrays.asList(GAME, ""), new ListStore(screen).loadList("app_game_list"));

		grid.performItemClick(null, 0, 0);
		assertEquals(GAME, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());

		// A new launch reads the stored list, so the grid comes back with the game first.
		Test again = launch();
		GridView rebuilt = (GridView) again.findViewById(R.id.gv_apps);
		assertEquals(2, rebuilt.getAdapter().getCount());
		assertEquals(GAME, ((AppInfo) rebuilt.getAdapter().getItem(0)).getPackageName());

		// With the launcher activity removed the game still sits on the grid, but clicking it must
		// start nothing.
		shadowOf(again.getPackageManager()).removeActivity(new ComponentName(GAME, GAME + ".Main"));
		rebuilt.performItemClick(null, 0, 0);
		assertNull("a game with no launcher activity starts nothing", shadowOf(again).getNextStartedActivity());
	}

	// Error path: an app already on the grid shows a message and changes nothing.
	@org.junit.Test
	public void pickingAGameAlreadyOnTheGridShowsAMessage() throws Exception {
		installGame();
		// Saved before launch so the grid starts with the game and the default entry.
		new ListStore(RuntimeEnvironment.getApplication()).saveList(Arrays.asList(GAME, ""), "app_game_list");
		Test screen = launch();
		GridView grid = (GridView) screen.findViewById(R.id.gv_apps);
		assertEquals(2, grid.getAdapter().getCount());

		// Position 1 is the default entry; clicking it opens the picker.
		grid.performItemClick(null, 1, 1);
		ListView picker = pickerList(screen);
		int game = positionOf(picker, GAME);
		picker.performItemClick(null, game, game);
		Host.idle(100);
		// The duplicate pick shows this toast, and the dialog, the grid and the stored list stay
		// as they were.
		assertEquals("该应用程序已添加到快捷方式", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.pickerDialog.isShowing());
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(Arrays.asList(GAME, ""), new ListStore(screen).loadList("app_game_list"));
	}

	Test launch() {
		// Recorded so that tearDown stops this screen's loop.
		Test screen = Host.launch();
		screens.add(screen);
		return screen;
	}

	static void bridgeOff() {
		// Deleting the file and zeroing senddataSupported together make the next tick see the
		// bridge as off.
		BRIDGE_READY.delete();
		BluetoothLeService.senddataSupported = 0;
	}

	/**
	 * An enabled adapter whose input-device profile (4) has the pad connected, as the phone's
	 * Bluetooth reports it when the pad is paired and on.
	 */
	void padInRange() {
		// Profile 4 answers getConnectedDevices with the pad; every other proxy method returns
		// null.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// Kept in the field so tests can check that the service opened GATT to this same device.
		pad = adapter.getRemoteDevice("00:11:22:33:44:55");
		BluetoothProfile proxy = (BluetoothProfile) Proxy.newProxyInstance(BluetoothProfile.class.getClassLoader(),
				new Class<?>[] {BluetoothProfile.class},
				(object, method, args) -> method.getName().equals("getConnectedDevices") ? Collections.singletonList(pad) : null);
		shadowOf(adapter).setProfileProxy(4, proxy);
	}

	/**
	 * The pad answers the service's read of its firmware revision.
	 */
	static void readFirmwareRevision(String value) {
		// Calls the callback the service registered on its gatt, so it needs
		// BluetoothLeService.gatt, which padInRange followed by launch provides.
		BluetoothGattCharacteristic revision = new BluetoothGattCharacteristic(BluetoothLeService.firmwareRevUuid,
				BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
		revision.setValue(value);
		shadowOf(BluetoothLeService.gatt).getGattCallback().onCharacteristicRead(BluetoothLeService.gatt, revision,
				BluetoothGatt.GATT_SUCCESS);
		// The main looper runs so the screen's text reflects the read before the caller asserts.
		Host.idle(100);
	}

	static void installGame() throws Exception {
		// Registers a package with a label, an icon and a MAIN/LAUNCHER activity, so the picker
		// lists it and clicking its shortcut can resolve a launch intent.
		PackageInfo info = new PackageInfo();
		info.packageName = GAME;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = GAME;
		info.applicationInfo.nonLocalizedLabel = "Fake Game";
		org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(info);
		pm.setApplicationIcon(GAME, new ColorDrawable(Color.GREEN));
		ComponentName main = new ComponentName(GAME, GAME + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
	}

	static ListView pickerList(Test screen) {
		// The picker must already be showing; its list is the custom view set on the AlertDialog.
		assertTrue(screen.pickerDialog.isShowing());
		return (ListView) shadowOf((android.app.AlertDialog) screen.pickerDialog).getView();
	}

	static int positionOf(ListView list, String packageName) {
		// Scans the picker in order and throws AssertionError when the package is missing, so a
		// test fails at once instead of clicking a wrong row.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((AppInfo) list.getAdapter().getItem(i)).getPackageName().equals(packageName)) {
				return i;
			}
		}
		throw new AssertionError(packageName + " not in the picker");
	}

	Test pickLanguage(Test screen, int choice) {
		// Picks a language through the popup, then checks that the popup closed, that the screen
		// is finishing and that it asked to restart Test.
		tap(screen.languageButton);
		PopupWindow popup = latestPopup();
		popup.getContentView().findViewById(choice).performClick();
		Host.idle(200);
		assertFalse(popup.isShowing());
		assertTrue(screen.isFinishing());
		Intent restart = shadowOf(screen).getNextStartedActivity();
		assertEquals(Test.class.getName(), restart.getComponent().getClassName());
		// setup() runs the restarted screen through create, start and resume; it is added to
		// screens like any other launch.
		Test next = Robolectric.buildActivity(Test.class, restart).setup().get();
		screens.add(next);
		return next;
	}

	static int storedLanguage(Test screen) {
		// -1 means no choice has been stored yet.
		return screen.getSharedPreferences("mlanguage", 0).getInt("mlanguage", -1);
	}

	<T extends Activity> T openFromOptions(Test screen, int button, String label, Class<T> target) {
		// Opens the options dialog from the indicator, checks it has no title view and the entry's
		// label, clicks the entry and builds the started activity from its intent.
		tap(screen.findViewById(R.id.iv_indicator));
		Dialog options = ShadowDialog.getLatestDialog();
		assertTrue(options instanceof OptionsDialog && options.isShowing());
		assertNull("no title band", options.findViewById(android.R.id.title));
		TextView entry = (TextView) options.findViewById(button);
		assertEquals(label, entry.getText().toString());
		entry.performClick();
		assertFalse(options.isShowing());
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(target.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(target, started).setup().get();
	}

	static boolean shows(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches text that contains the string, ignoring case, so "Checking"
		// also matches a longer message.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	static String helperLogSince(long mark) throws Exception {
		// Returns an empty string when no helper has ever written the log.
		if (!HELPER_LOG.exists()) {
			return "";
		}
		byte[] all = Files.readAllBytes(HELPER_LOG.toPath());
		// Bytes before mark are skipped; they are decoded with the platform default charset.
		return new String(all, (int) mark, (int) (all.length - mark));
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * The text of the tip (Test.overlayHelper) while it shows, else null.
	 */
	static String tip() {
		PopupWindow window = latestPopup();
		// Null unless the latest popup is the showing tip and overlayHelper itself reports it as
		// shown.
		if (window == null || !window.isShowing() || Test.overlayHelper == null || !Test.overlayHelper.shown) {
			return null;
		}
		return ((TextView) window.getContentView().findViewById(R.id.tracks)).getText().toString();
	}

	static void clickTipTitle() {
		// Clicks the tip's text view, then idles 100 ms so any started activity is recorded.
		latestPopup().getContentView().findViewById(R.id.tracks).performClick();
		Host.idle(100);
	}

	static int picture(android.widget.ImageView view) {
		// The resource id the button's current drawable was loaded from, so pictures can be
		// compared with R.drawable ids.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static void tap(View view) {
		// A down and then an up 50 ms later at (5, 5), sent straight to the view so its touch and
		// click handling run.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/**
	 * Waits up to 5 s (real and looper time) for the background threads' effect.
	 */
	static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		// At most 100 rounds of 50 ms real sleep plus 50 ms looper time, about 5 s, stopping early
		// once the condition holds.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
			Host.idle(50);
		}
		// The condition is checked again so the failure message names what was awaited.
		assertTrue(what, condition.call());
	}
}
