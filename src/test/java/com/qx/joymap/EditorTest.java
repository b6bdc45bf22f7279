/*
 * Drives the key-mapping editor end to end. Each test starts a BluetoothLeService with a finished
 * handshake's flags, opens the editor through the service handler, then feeds it pad key frames
 * through the GATT callback and synthetic touches on the dialog. A key press puts that key's icon
 * in the editor's middle; touches then drag it, tap it to open its popup, or hit the menu bar's
 * segments. Results are read back from the editor's slots array, the icons in mainLayout,
 * Robolectric's latest popup, saved .ini profiles and shared preferences. Work posted to the main
 * looper only runs when a helper calls Host.idle, so each step idles before anything is checked.
 */
package com.qx.joymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.qx.popup.MouseSettingsPopup;
import com.qx.popup.SeekDialog;
import com.qx.popup.SelectableItem;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The key-mapping editor as the service opens it (arg1 7), played through the pad's frames (GATT
 * callback, read thread, data listener, MainHandler what 2) and touches on the editor.
 *
 * On this 820x400 screen the menu bar (651x60 bitmap) sits centred at the top, x 84-735: its left
 * zone is 75 px and the rest splits into five 115 px segments, so segment 2 is x 274-389, 3 is
 * 389-504, 4 is 504-619 and 5 (delete) is 619-735.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h400dp-land")
public class EditorTest {
	/**
	 * Centre of the 820x400 screen, where a key down places a fresh icon.
	 */
	static final int CX = 410, CY = 200;
	/**
	 * Each x sits well inside its menu segment, e.g. SAVE_X 445 lies in segment 3 (389-504);
	 * MENU_Y is half the bar's 60 px height.
	 */
	static final int PRESET_X = 330, SAVE_X = 445, CLOSE_X = 560, DELETE_X = 680, MENU_Y = 30;
	/**
	 * Slot indices, not key codes: press() looks the code up in KeyCode.keyCodes.
	 */
	static final int CENTER = 55, MOUSE = 56, RIGHT_ARROW = 74;

	BluetoothLeService service;
	JoyMapDialog editor;
	/**
	 * Each gesture moves this 1000 ms ahead, so no two gestures share a down time.
	 */
	long clock = 1000;

	@Before
	public void startService() throws Exception {
		// Static state must be cleared before the new service is created, or it would start from
		// the previous test's handlers and flags.
		Host.reset();
		service = Robolectric.buildService(BluetoothLeService.class).create().get();
		// Sets the flags a verified handshake leaves before connect runs.
		Host.behindHandshake();
		BluetoothLeService.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		service.connect(BluetoothLeService.bluetoothAdapter.getRemoteDevice("11:22:33:44:55:66"));
		// service.handler is not yet set when connect returns, so this polls for up to 2 s (100
		// tries of 20 ms); at the limit the loop just ends without failing.
		for (int i = 0; i < 100 && service.handler == null; i++) {
			Thread.sleep(20);
		}
	}

	/** A key down brings its icon to the middle; a drag moves it; a drop on delete clears it. */
	@Test
	public void placeDragAndDeleteKey() throws Exception {
		openEditor();
		press(7);
		assertSlot(7, "w", CX, CY);
		assertIconCentre(7, CX, CY);

		// The slot's two coordinate fields follow the drop point, not the press point.
		drag(CX, CY, 560, 300);
		assertSlot(7, "w", 560, 300);
		assertIconCentre(7, 560, 300);

		// Dropping on the delete segment resets label and coordinates to -1 and detaches the icon.
		drag(560, 300, DELETE_X, MENU_Y);
		assertSlot(7, "-1", -1, -1);
		assertFalse(shown(7));
	}

	/** The save popup's cancel and the back key each close the editor; a second back changes nothing. */
	@Test
	public void saveCancelAndBackCloseTheEditor() throws Exception {
		openEditor();
		press(7);
		tap(SAVE_X, MENU_Y);
		SavePopup save = (SavePopup) latestPopup();
		// The cancel button closes the editor as well as the popup.
		save.noButton.performClick();
		assertFalse(save.isShowing());
		assertFalse(editor.isShowing());
		assertNull(BluetoothLeService.editorDialog);

		openEditor();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown returns false both times; the second call, on an editor already closed, must
		// leave the state unchanged.
		assertFalse(editor.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(editor.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(editor.isShowing());
		assertNull(BluetoothLeService.editorDialog);
		assertEquals(0, BluetoothLeService.overlayShown);
	}

	/** After a disconnect (arg1 13) the key popup has no actions to offer, so a tap on a key opens nothing. */
	@Test
	public void afterADisconnectATappedKeyOpensNoPopup() throws Exception {
		ConnectionTest.send(13);
		Host.behindHandshake();
		openEditor();
		press(3);
		tap(CX, CY);
		PopupWindow popup = latestPopup();
		// Either no popup was ever created or the latest one is closed; both count as nothing
		// opened.
		assertTrue(popup == null || !popup.isShowing());
		assertTrue(editor.isShowing());
	}

	/** A centre speed kept as a plain digit (0-5) opens the speed slider at that step. */
	@Test
	public void plainDigitCentreSpeedOpensTheSlider() throws Exception {
		// The stored speed is the old plain form "2", not the "x<step>" form save() writes.
		Host.selectProfile(service.getFilesDir(), "old", "55", "-1 center 410 200 2 -1 -1 -1");
		openEditor();
		tap(CX, CY);
		PopupWindow seek = latestPopup();
		assertTrue(seek instanceof SeekDialog);
		assertEquals(2, ((SeekBar) seek.getContentView().findViewById(R.id.progress1)).getProgress());
		// The ratio label shows step + 1, so progress 2 reads "3".
		assertEquals("3", ((TextView) seek.getContentView().findViewById(R.id.ratio)).getText().toString());
	}

	/** Each mode of the key popup moves the key to its band, with the hint and icons following. */
	@Test
	public void keyModesMoveTheKeyBetweenBands() throws Exception {
		openEditor();
		press(3);
		SetupPopup popup = keyPopup(CX, CY);
		// Five modes in list order: plain, joystick pair, nine-grid, vertical, horizontal triple.
		assertEquals(5, popup.adapter.getCount());
		assertEquals(text("op9e"), popup.hintView.getText().toString());

		// Each mode moves the key to its base slot plus a fixed offset: pair +107 and +137 (3 to
		// 110 and 140), nine-grid +167, vertical +197, triple +231, +261 and +291.
		assertEquals(text("op61e"), choose(popup, 1).hintView.getText().toString());
		assertBand(3, 110, 140);
		assertEquals("2", editor.slots[110].value);

		assertEquals(text("op55e"), choose(keyPopup(CX, CY), 2).hintView.getText().toString());
		// Both pair slots, 110 and 140, collapse into the single nine-grid slot 170.
		assertBand(110, 170);
		assertBand(140, 170);

		assertEquals(text("op59e"), choose(keyPopup(CX, CY), 3).hintView.getText().toString());
		assertBand(170, 200);

		assertEquals(text("op64e"), choose(keyPopup(CX, CY), 4).hintView.getText().toString());
		assertBand(200, 234, 264, 294);

		assertEquals(text("op9e"), choose(keyPopup(CX, CY), 0).hintView.getText().toString());
		// Going back to plain empties all three triple slots and restores slot 3.
		assertBand(234, 3);
		assertBand(264, 3);
		assertBand(294, 3);
		// After the round trip slot 3's count is back to 0.
		assertEquals(0, editor.slots[3].count);
		assertSlot(3, "4", CX, CY);
	}

	/** SeatSelectListener: cancelling a joystick pair restores the base key where the pair was. */
	@Test
	public void cancelledJoystickRestoresTheBaseKey() throws Exception {
		openEditor();
		press(3);
		drag(CX, CY, 560, 300);
		// The key is moved off-centre first, so the assertions below can tell its position is
		// kept.
		choose(keyPopup(560, 300), 1);
		assertBand(3, 110, 140);

		SetupPopup popup = keyPopup(560, 300);
		// The popup marks the key's current mode, here the pair at item 1.
		assertTrue(((SelectableItem) popup.adapter.getItem(1)).isChecked());
		choose(popup, 0);
		assertBand(110, 3);
		assertBand(140, 3);
		assertEquals(0, editor.slots[3].count);
		// The restored base key takes the pair's position, 560x300, not the centre.
		assertSlot(3, "4", 560, 300);
	}

	/** SeatSelectListener: a vertical D-PAD entry chosen as nine-grid moves from 197+b to 167+b. */
	@Test
	public void verticalEntryMovesToNineGrid() throws Exception {
		openEditor();
		press(3);
		choose(keyPopup(CX, CY), 3);
		assertBand(3, 200);
		// The vertical entry holds value "1", set by the mode change itself.
		assertEquals("1", editor.slots[200].value);

		choose(keyPopup(CX, CY), 2);
		assertBand(200, 170);
		// 200 - 197 + 167 = 170; the label and position carry over.
		assertSlot(170, "4", CX, CY);
	}

	/** Keys 74-77 get the short list; vertical moves them to 227-230, which a key down then centres. */
	@Test
	public void arrowKeysUseTheShortList() throws Exception {
		openEditor();
		press(RIGHT_ARROW);
		SetupPopup popup = keyPopup(CX, CY);
		// Arrow keys offer only plain and vertical.
		assertEquals(2, popup.adapter.getCount());
		assertEquals(text("op9e"), popup.hintView.getText().toString());

		assertEquals(text("op59e"), choose(popup, 1).hintView.getText().toString());
		// For arrows vertical is +153: 74 goes to 227.
		assertBand(RIGHT_ARROW, 227);
		assertEquals(3, editor.slots[227].count);

		// Moving the icon away lets the next press show that it is brought back.
		drag(CX, CY, 560, 300);
		press(RIGHT_ARROW);
		assertSlot(227, "rightarrow", CX, CY);
		// A key down of a moved arrow recentres slot 227 and leaves base slot 74 empty.
		assertEquals(-1, editor.slots[RIGHT_ARROW].code);

		choose(keyPopup(CX, CY), 0);
		assertBand(227, RIGHT_ARROW);
	}

	/** The drop on delete also clears a joystick pair's partner and a horizontal triple's siblings. */
	@Test
	public void deleteClearsPairAndTriple() throws Exception {
		openEditor();
		press(3);
		choose(keyPopup(CX, CY), 1);
		drag(CX, CY, DELETE_X, MENU_Y);
		// Deleting one pair icon clears both slots of the pair.
		for (int slot : new int[] {110, 140}) {
			assertSlot(slot, "-1", -1, -1);
			assertFalse(shown(slot));
		}

		press(4);
		choose(keyPopup(CX, CY), 4);
		// Key 4 gives triple slots 235, 265 and 295, one above key 3's.
		assertBand(4, 235, 265, 295);
		drag(CX, CY, DELETE_X, MENU_Y);
		for (int slot : new int[] {235, 265, 295}) {
			assertSlot(slot, "-1", -1, -1);
			assertFalse(shown(slot));
		}
	}

	/** The centre slot's slider value is kept and saved as slot 55's value, which the service loads. */
	@Test
	public void centreSpeedIsSavedWithTheProfile() throws Exception {
		openEditor();
		press(CENTER);
		tap(CX, CY);
		PopupWindow seek = latestPopup();
		assertTrue(seek instanceof SeekDialog);
		SeekBar bar = seek.getContentView().findViewById(R.id.progress1);
		// The slider opens at step 3 when no speed was stored.
		assertEquals(3, bar.getProgress());
		bar.setProgress(5);
		seek.getContentView().findViewById(R.id.btn_yes).performClick();
		// Confirming stores the step as "x" plus the step, so step 5 gives "x5".
		assertEquals("x5", JoyMapDialog.lastCenterValue);
		assertFalse(seek.isShowing());

		tap(SAVE_X, MENU_Y);
		SavePopup save = (SavePopup) latestPopup();
		save.editText.setText("speed");
		save.yesButton.performClick();
		// Saving posts work to the main looper; the file and service slots are checked only after
		// idling.
		Host.idle(100);
		IniFile profile = new IniFile(new File(service.getFilesDir(), "speed.ini"));
		// The fifth field of the centre line carries the "x5" value.
		assertEquals("-1 center 410 200 x5 -1 -1 -1", profile.get("setup", "55"));
		assertEquals("x5", service.keySlots[55].value);
	}

	/** save(): with a profile selected, a mode change is stored in it, shown again and sent to the service. */
	@Test
	public void modeChangeIsKeptInTheSelectedProfile() throws Exception {
		openEditor();
		press(3);
		tap(SAVE_X, MENU_Y);
		SavePopup save = (SavePopup) latestPopup();
		save.editText.setText("game");
		// Saving under a name makes it the selected profile, which the next openEditor reads back.
		save.yesButton.performClick();
		Host.idle(100);

		openEditor();
		assertEquals("game", JoyMapDialog.currentProfile);
		choose(keyPopup(CX, CY), 1);
		IniFile profile = new IniFile(new File(service.getFilesDir(), "game.ini"));
		// The mode change rewrites the profile at once: slot 110 gets the position and value "2",
		// slot 3 keeps only its label "4" with -1 elsewhere.
		assertEquals("1 4 410 200 2 -1 -1 -1", profile.get("setup", "110"));
		assertEquals("-1 4 -1 -1 -1 -1 -1 -1", profile.get("setup", "3"));
		assertBand(3, 110, 140);
		Host.idle(100);
		// The service picks up the change only after the looper runs.
		assertEquals(410, service.keySlots[110].x);
	}

	/** The mouse slot opens the mouse settings only while connected; confirm stores and applies them. */
	@Test
	public void mouseSlotOpensMouseSettingsWhileConnected() throws Exception {
		openEditor();
		press(MOUSE);
		BluetoothLeService.connectState = 0;
		tap(CX, CY);
		// Nothing has opened a popup in this test yet, so null means the tap opened none.
		assertNull(latestPopup());

		BluetoothLeService.connectState = 2;
		tap(CX, CY);
		PopupWindow mouse = latestPopup();
		assertTrue(mouse instanceof MouseSettingsPopup);
		assertTrue(mouse.isShowing());
		// Each slider's progress maps to a speed one higher: 3 gives mouseSpeed 4 and 5 gives
		// cursorSpeed 6.
		View content = mouse.getContentView();
		((SeekBar) content.findViewById(R.id.progress1)).setProgress(3);
		((SeekBar) content.findViewById(R.id.progress2)).setProgress(5);
		((Switch) content.findViewById(R.id.switch_case)).setChecked(false);
		content.findViewById(R.id.btn_yes).performClick();
		assertEquals(4, BluetoothLeService.mouseSpeed);
		assertEquals(6, BluetoothLeService.cursorSpeed);
		assertEquals(4, prefs("msflag").getInt("msflag", -1));
		assertEquals(6, prefs("msflagcursor").getInt("msflagcursor", -1));
		// The touch-mode switch is kept in the "msflag" preferences file under its own key.
		assertFalse(prefs("msflag").getBoolean("mouseTouchMode", true));
		assertFalse(mouse.isShowing());
	}

	/** Menu segment 2 lays out the built-in preset of the screen's ratio type. */
	@Test
	public void presetFollowsScreenRatioType() throws Exception {
		openEditor();
		assertEquals(2, BluetoothLeService.screenRatioType); // 820 / 400 = 2.05
		press(3);
		tap(PRESET_X, MENU_Y);
		// Laying out the preset clears the key placed before it.
		assertSlot(3, "-1", -1, -1);
		assertSlot(MOUSE, "mouse", 1635, 661);
		assertSlot(186, "w", 326, 613);
		assertTrue(shown(186));

		BluetoothLeService.screenRatioType = 1;
		tap(PRESET_X, MENU_Y);
		// Switching ratio type clears the previous preset's entries, such as 186.
		assertSlot(186, "-1", -1, -1);
		assertFalse(shown(186));
		assertSlot(204, "w", 311, 611);
		assertTrue(shown(204));

		BluetoothLeService.screenRatioType = 3;
		tap(PRESET_X, MENU_Y);
		assertSlot(186, "w", 384, 426);
		assertSlot(CENTER, "center", 256, 786);
	}

	/** Every popup of the editor speaks the chosen language: 1 the plain texts, 2 the 'e' texts. */
	@Test
	public void popupsSpeakTheChosenLanguage() throws Exception {
		// Set before opening, as the editor reads the language when it builds its popups.
		prefs("mlanguage").edit().putInt("mlanguage", 1).commit();
		openEditor();
		assertPopupTexts("");

		// The close segment shuts the editor so the next open picks up the new language.
		tap(CLOSE_X, MENU_Y);
		assertNull(BluetoothLeService.editorDialog);
		prefs("mlanguage").edit().putInt("mlanguage", 2).commit();
		openEditor();
		assertPopupTexts("e");
	}

	private void assertPopupTexts(String e) throws Exception {
		// Each key is dragged to its own spot on the row y 320, so the next press lands on an
		// empty middle and every icon can be tapped alone.
		press(3);
		drag(CX, CY, 100, 320);
		press(RIGHT_ARROW);
		drag(CX, CY, 250, 320);
		press(CENTER);
		drag(CX, CY, 400, 320);
		press(MOUSE);
		drag(CX, CY, 550, 320);

		SetupPopup setup = keyPopup(100, 320);
		// The title starts with the key's label, "4" for slot 3.
		assertEquals("4 " + text("op8" + e), setup.titleView.getText().toString());
		assertEquals(text("op53" + e), ((SelectableItem) setup.adapter.getItem(1)).getLabel());
		assertEquals(text("op9" + e), setup.hintView.getText().toString());
		assertButtons(setup, e);

		SetupPopup shortList = keyPopup(250, 320);
		assertEquals(text("op52" + e), ((SelectableItem) shortList.adapter.getItem(0)).getLabel());
		assertEquals(text("op56" + e), ((SelectableItem) shortList.adapter.getItem(1)).getLabel());
		assertButtons(shortList, e);

		// The centre slot opens the speed slider rather than a key popup.
		tap(400, 320);
		PopupWindow seek = latestPopup();
		assertEquals(text("op27" + e), ((TextView) seek.getContentView().findViewById(R.id.titlet1)).getText().toString());
		assertButtons(seek, e);

		tap(550, 320);
		PopupWindow mouse = latestPopup();
		assertEquals(text("op60" + e), ((TextView) mouse.getContentView().findViewById(R.id.titlet1)).getText().toString());
		assertEquals(text("mode_continuous" + e), ((TextView) mouse.getContentView().findViewById(R.id.tv_mode)).getText().toString());
		assertButtons(mouse, e);
	}

	private void assertButtons(PopupWindow popup, String e) {
		// Both buttons are checked, then cancel is clicked to close the popup before the next one
		// opens.
		assertEquals(text("sure" + e), ((TextView) popup.getContentView().findViewById(R.id.btn_yes)).getText().toString());
		assertEquals(text("cancle" + e), ((TextView) popup.getContentView().findViewById(R.id.btn_no)).getText().toString());
		((TextView) popup.getContentView().findViewById(R.id.btn_no)).performClick();
		assertFalse(popup.isShowing());
	}

	/** Opens the editor as the main screen's setup button does: overlay state set, then arg1 7. */
	private void openEditor() {
		// The service reads these flags when it handles arg1 7.
		BluetoothLeService.overlayShown = 1;
		BluetoothLeService.pressCount = 1;
		Message m = new Message();
		m.arg1 = 7;
		BluetoothLeService.serviceHandler.sendMessage(m);
		// The message is only handled once the main looper runs.
		Host.idle(100);
		editor = BluetoothLeService.editorDialog;
		assertNotNull(editor);
		assertTrue(editor.isShowing());
	}

	/** The pad reports key slot's code down, through GATT; waits for MainHandler's what 2. */
	private void press(int slot) throws Exception {
		BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(BluetoothLeService.controlUuid,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		// Host.keys builds a frame with only this key down.
		c.setValue(Host.keys(KeyCode.keyCodes[slot].code));
		// The GATT callback is called directly, as a notification from the pad would be.
		shadowOf(BluetoothLeService.gatt).getGattCallback().onCharacteristicChanged(BluetoothLeService.gatt, c);
		// The frame crosses the read thread, off the main looper, so this polls up to 2 s (200
		// tries of 10 ms) until MainHandler has what 2 queued; idling then runs it.
		for (int i = 0; i < 200 && !JoyMapDialog.messageHandler.hasMessages(2); i++) {
			Thread.sleep(10);
		}
		Host.idle(50);
	}

	private void touch(int action, int x, int y, long down, long at) {
		// Meta state 0; every event of a gesture shares its down time.
		MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
		editor.dispatchTouchEvent(event);
		// The event goes back to the pool once dispatch returns, so it is only valid during the
		// call.
		event.recycle();
	}

	private void tap(int x, int y) {
		// Up follows 50 ms after down at the same point, read as a tap rather than a drag.
		long t = clock += 1000;
		touch(MotionEvent.ACTION_DOWN, x, y, t, t);
		touch(MotionEvent.ACTION_UP, x, y, t, t + 50);
		Host.idle(50);
	}

	private void drag(int fromX, int fromY, int toX, int toY) {
		long t = clock += 1000;
		touch(MotionEvent.ACTION_DOWN, fromX, fromY, t, t);
		// One move straight to the target, 200 ms in, then the lift at the same point.
		touch(MotionEvent.ACTION_MOVE, toX, toY, t, t + 200);
		touch(MotionEvent.ACTION_UP, toX, toY, t, t + 250);
		Host.idle(50);
	}

	/** Taps the key icon at (x, y) and returns the key popup it opened. */
	private SetupPopup keyPopup(int x, int y) {
		tap(x, y);
		SetupPopup popup = (SetupPopup) latestPopup();
		assertTrue(popup.isShowing());
		return popup;
	}

	/** Picks an item of the key popup, then confirms it. */
	private SetupPopup choose(SetupPopup popup, int item) {
		// No item view is passed; the position doubles as the id.
		popup.listView.performItemClick(null, item, item);
		popup.getContentView().findViewById(R.id.btn_yes).performClick();
		Host.idle(50);
		assertFalse(popup.isShowing());
		return popup;
	}

	private PopupWindow latestPopup() {
		// Robolectric keeps the last popup created even after it closes, so callers check
		// isShowing.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The key moved from slot from to the slots to: from is cleared and hidden, each of to shown. */
	private void assertBand(int from, int... to) {
		assertEquals(-1, editor.slots[from].code);
		assertFalse(shown(from));
		for (int slot : to) {
			// A code other than -1 marks the slot as taken.
			assertTrue("slot " + slot, editor.slots[slot].code != -1);
			assertTrue("icon " + slot, shown(slot));
		}
	}

	private void assertSlot(int slot, String label, int x, int y) {
		assertEquals(label, editor.slots[slot].label);
		// The slot's code field holds x and its kind field holds y, so a cleared slot reads -1 and
		// -1.
		assertEquals(x, editor.slots[slot].code);
		assertEquals(y, editor.slots[slot].kind);
	}

	private void assertIconCentre(int slot, int x, int y) {
		View icon = editor.mainLayout.findViewById(slot);
		int[] at = new int[2];
		icon.getLocationOnScreen(at);
		// The icon's screen position plus half its size, using integer division.
		assertEquals(x, at[0] + icon.getWidth() / 2);
		assertEquals(y, at[1] + icon.getHeight() / 2);
	}

	private boolean shown(int slot) {
		View icon = editor.mainLayout.findViewById(slot);
		// Icon ids are slot numbers; an icon counts as shown only while it is a direct child of
		// mainLayout.
		return icon != null && icon.getParent() == editor.mainLayout;
	}

	private String text(String name) {
		// Strings are looked up by name, so one name with or without the "e" suffix picks the
		// language; an unknown name gives id 0 and getString throws.
		return service.getString(service.getResources().getIdentifier(name, "string", service.getPackageName()));
	}

	private SharedPreferences prefs(String name) {
		// Each setting has its own preferences file, named like its key.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
