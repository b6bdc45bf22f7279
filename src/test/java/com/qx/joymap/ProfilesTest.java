/*
 * Drives the layout editor and the service through Robolectric as a user would: the service is
 * created, message arg1 7 opens the editor, menu bar segments are tapped through touch dispatch,
 * and popups are answered by clicking their buttons. Layouts are ini files in the app's files
 * directory. landscape.ini lists names under profileN keys, and currentsel.ini holds the selection
 * per orientation. The ini and read helpers write and read these files directly, so each test can
 * set up and check that state. Every action is followed by Host.idle, so queued work finishes
 * before the assertions run.
 */
package com.qx.joymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Key layouts as the editor (JoyMapDialog, opened by the service with arg1 7) and the service keep
 * them: saving from the menu, listing and loading, deleting, and the service's own loads. The
 * screen is 960 x 540 px, so built-in layouts (designed for 1920 x 1080) scale by 0.5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ProfilesTest {
	/**
	 * A slot line in the stored layout format, reused as the content of slot 204; the built-in
	 * test expects its 300, 600 to load as 150, 300 at the 0.5 scale.
	 */
	private static final String W = "3 w 300 600 1 -1 -1 -1";
	private File dir;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		Host.behindHandshake();
		// Files written by ini are read by the service and the editor from this same directory.
		dir = RuntimeEnvironment.getApplication().getFilesDir();
	}

	@Test
	public void saveFromTheMenuWritesListsAndSelectsTheLayoutClosesTheEditorAndReloadsTheService() throws Exception {
		// profile0 and profile2 are taken and profile1 is free, so the saved name is expected to
		// land in profile1, the first gap, while both neighbours keep their values.
		ini("landscape.ini", "name", "profile0", "old", "profile2", "other");
		BluetoothLeService service = startService();
		JoyMapDialog editor = openEditor();

		// Segment 2 is tapped before segment 3 (save); the refusal test shows that segment 3 alone
		// answers with op21e instead of the save popup.
		tapMenu(editor, 2);
		tapMenu(editor, 3);
		SavePopup save = (SavePopup) latestPopup();
		save.editText.setText("我的布局");
		save.yesButton.performClick();
		Host.idle(100);

		// The saved slot holds 311, 611, and slot 0 is written as all -1, so slots with nothing
		// placed are still stored.
		assertEquals("3 w 311 611 1 -1 -1 -1", read("我的布局.ini", "setup", "204"));
		assertEquals("-1 -1 -1 -1 -1 -1 -1 -1", read("我的布局.ini", "setup", "0"));
		assertEquals("old", read("landscape.ini", "name", "profile0"));
		assertEquals("我的布局", read("landscape.ini", "name", "profile1"));
		assertEquals("other", read("landscape.ini", "name", "profile2"));
		assertEquals("我的布局", read("currentsel.ini", "cursel", "landscape"));
		// A successful save closes the editor and clears the static reference, and the service
		// reloads the new selection, as profileName and slot 204's coordinates show.
		assertNull(BluetoothLeService.editorDialog);
		assertFalse(editor.isShowing());
		assertEquals("我的布局", service.profileName);
		assertEquals(311, service.keySlots[204].x);
		assertEquals(611, service.keySlots[204].y);
	}

	@Test
	public void saveRefusesNothingPlacedAnEmptyNameAnExistingFileAndAFullList() throws Exception {
		startService();
		JoyMapDialog editor = openEditor();
		String op21 = editor.context.getString(R.string.op21e);

		tapMenu(editor, 3);
		assertEquals(op21, ((MessagePopup) latestPopup()).messageView.getText().toString());

		tapMenu(editor, 2);
		// confirmSave reports which of op22e, op23e or op24e was shown: for an empty name, for a
		// name whose file exists, then for a list whose maxProfiles entries are all filled.
		assertEquals(R.string.op22e, confirmSave(editor, ""));
		ini("taken.ini", "setup", "0", W);
		assertEquals(R.string.op23e, confirmSave(editor, "taken"));
		IniFile full = new IniFile(new File(dir, "landscape.ini"));
		for (int i = 0; i < JoyMapDialog.maxProfiles; i++) {
			full.set("name", "profile" + i, "p" + i);
		}
		full.save();
		assertEquals(R.string.op24e, confirmSave(editor, "fresh"));

		// Called directly, saveProfile returns 0 for the empty name and 1 for an existing file; no
		// refusal writes fresh.ini, sets a selection or closes the editor.
		assertEquals(0, editor.saveProfile(JoyMapDialog.landscapeMode, ""));
		assertEquals(1, editor.saveProfile(JoyMapDialog.landscapeMode, "taken"));
		assertFalse(new File(dir, "fresh.ini").exists());
		assertNull(read("currentsel.ini", "cursel", "landscape"));
		assertSame(editor, BluetoothLeService.editorDialog);
	}

	@Test
	public void savingUnderABuiltInTitleWhileAnotherLayoutIsSelectedFindsItsFile() throws Exception {
		// alpha is selected but the typed name is a built-in title, so the check must go by the
		// built-in's file, wzry-qx2017.ini: it counts as existing, stays unchanged, and no list
		// entry is added.
		ini("landscape.ini", "name", "profile0", "alpha", "profile1", "wzry-qx2017");
		ini("currentsel.ini", "cursel", "landscape", "alpha");
		ini("alpha.ini", "setup", "10", "0 l1 400 300 -1 -1 -1 -1");
		ini("wzry-qx2017.ini", "setup", "204", W);
		startService();
		JoyMapDialog editor = openEditor();
		assertEquals(R.string.op23e, confirmSave(editor, editor.profileTitle2017));
		assertEquals(W, read("wzry-qx2017.ini", "setup", "204"));
		assertNull(read("landscape.ini", "name", "profile2"));
	}

	@Test
	public void theEditorOpensOnTheSelectionAndPickingFromTheListLoadsAndSelectsAnother() throws Exception {
		ini("landscape.ini", "name", "profile0", "alpha", "profile3", "beta");
		ini("currentsel.ini", "cursel", "landscape", "alpha");
		ini("alpha.ini", "setup", "10", "0 l1 400 300 -1 -1 -1 -1");
		ini("beta.ini", "setup", "204", W);
		BluetoothLeService service = startService();
		JoyMapDialog editor = openEditor();
		// The editor opens on the selection from currentsel.ini, with alpha's slot 10 loaded and
		// the status line showing the csetupe text followed by the name.
		assertEquals("alpha", JoyMapDialog.currentProfile);
		assertEquals(400, editor.slots[10].code);
		assertEquals(editor.context.getString(R.string.csetupe) + "alpha", editor.statusText.getText().toString());

		// Segment 1 opens the list popup; items follow the listed names, so beta (profile3) is
		// item 1 after alpha.
		tapMenu(editor, 1);
		ListView list = latestPopup().getContentView().findViewById(R.id.listview);
		assertEquals(2, list.getCount());
		assertEquals("beta", list.getItemAtPosition(1));
		list.performItemClick(list.getChildAt(1), 1, 1);
		Host.idle(100);

		assertEquals("beta", JoyMapDialog.currentProfile);
		assertEquals("beta", read("currentsel.ini", "cursel", "landscape"));
		// Loading beta resets alpha's slot 10 to -1 instead of merging. Slot 204's icon sits on
		// mainLayout centred on 300, 600 within one pixel, unscaled because beta is not built in.
		assertEquals(-1, editor.slots[10].code);
		assertEquals(300, editor.slots[204].code);
		View icon = editor.findViewById(204);
		assertSame(editor.mainLayout, icon.getParent());
		assertEquals(300, icon.getX() + icon.getWidth() / 2, 1);
		assertEquals(600, icon.getY() + icon.getHeight() / 2, 1);
		assertEquals("beta", service.profileName);
		assertEquals(300, service.keySlots[204].x);
		assertEquals(-1, service.keySlots[10].x);
	}

	@Test
	public void deleteRemovesTheSelectedLayoutAndSelectsTheFirstLeftUntilNoneIs() throws Exception {
		ini("landscape.ini", "name", "profile0", "alpha", "profile1", "beta");
		ini("currentsel.ini", "cursel", "landscape", "beta");
		ini("alpha.ini", "setup", "10", "0 l1 400 300 -1 -1 -1 -1");
		ini("beta.ini", "setup", "204", W);
		BluetoothLeService service = startService();
		JoyMapDialog editor = openEditor();

		tapMenu(editor, 5);
		DeletePopup ask = (DeletePopup) latestPopup();
		// The prompt quotes the selected layout's name after the csuree text.
		assertEquals(editor.context.getString(R.string.csuree) + "\"beta\"?", ask.messageView.getText().toString());
		ask.yesButton.performClick();
		Host.idle(100);
		// Deleting beta removes its file and its profile1 entry, then selects alpha, the first
		// name left, and both editor and service reload it.
		assertFalse(new File(dir, "beta.ini").exists());
		assertNull(read("landscape.ini", "name", "profile1"));
		assertEquals("alpha", read("currentsel.ini", "cursel", "landscape"));
		assertEquals("alpha", JoyMapDialog.currentProfile);
		assertEquals(400, editor.slots[10].code);
		assertEquals(-1, editor.slots[204].code);
		assertEquals(400, service.keySlots[10].x);
		assertEquals(-1, service.keySlots[204].x);

		tapMenu(editor, 5);
		((DeletePopup) latestPopup()).yesButton.performClick();
		Host.idle(100);
		// Once alpha is gone no name is left, so the selection, the current profile and the
		// service's profile all become null and the slots are cleared.
		assertFalse(new File(dir, "alpha.ini").exists());
		assertNull(read("landscape.ini", "name", "profile0"));
		assertNull(read("currentsel.ini", "cursel", "landscape"));
		assertNull(JoyMapDialog.currentProfile);
		assertEquals(-1, editor.slots[10].code);
		assertNull(service.profileName);
		assertEquals(-1, service.keySlots[10].x);

		// With nothing selected, delete opens no popup, so the latest popup is still the earlier
		// one.
		PopupWindow last = latestPopup();
		tapMenu(editor, 5);
		assertSame(last, latestPopup());
	}

	@Test
	public void theServiceLoadsTheSelectionForItsOrientationOnStartOnArg1OneAndTwoAndOnRotation() throws Exception {
		// The selection has one entry per orientation; other.ini exists but is only selected
		// later.
		ini("currentsel.ini", "cursel", "landscape", "land", "portrait", "port");
		ini("land.ini", "setup", "10", "0 l1 400 300 -1 -1 -1 -1");
		ini("other.ini", "setup", "10", "0 l1 410 310 -1 -1 -1 -1");
		ini("port.ini", "setup", "10", "0 l1 200 700 -1 -1 -1 -1");
		BluetoothLeService service = startService();
		assertEquals(400, service.keySlots[10].x);
		assertEquals(300, service.keySlots[10].y);

		// Both arg1 1 and arg1 2 re-read currentsel.ini, so changing the file and sending either
		// one switches the loaded layout.
		ini("currentsel.ini", "cursel", "landscape", "other");
		send(1);
		assertEquals(410, service.keySlots[10].x);
		ini("currentsel.ini", "cursel", "landscape", "land");
		send(2);
		assertEquals(400, service.keySlots[10].x);

		// Switching the qualifiers to portrait and passing the new configuration makes the service
		// load the portrait entry, port.
		RuntimeEnvironment.setQualifiers("+port");
		Configuration rotated = RuntimeEnvironment.getApplication().getResources().getConfiguration();
		service.onConfigurationChanged(rotated);
		Host.idle(100);
		assertEquals("port", service.profileName);
		assertEquals(200, service.keySlots[10].x);
		assertEquals(700, service.keySlots[10].y);
	}

	@Test
	public void everyBuiltInLayoutIsScaledOnLoadAndUnscaledWhenTheEditorSavesIt() throws Exception {
		BluetoothLeService service = startService();
		// Every field named profileTitle... is treated as a built-in layout whose file comes from
		// the suffix, e.g. profileTitle2017 gives wzry-qx2017.ini. Each is selected and loaded
		// with arg1 1, and slot 204 at 300, 600 must come out at 150, 300.
		for (Field title : JoyMapDialog.class.getDeclaredFields()) {
			if (title.getName().startsWith("profileTitle")) {
				String key = "wzry-qx" + title.getName().substring("profileTitle".length());
				ini(key + ".ini", "setup", "204", W);
				ini("currentsel.ini", "cursel", "landscape", key);
				send(1);
				assertEquals(key, 150, service.keySlots[204].x);
				assertEquals(key, 300, service.keySlots[204].y);
			}
		}

		ini("landscape.ini", "name", "profile0", "wzry-qx2017");
		ini("currentsel.ini", "cursel", "landscape", "wzry-qx2017");
		JoyMapDialog editor = openEditor();
		// The editor shows the built-in's title, not its file key. The save popup is prefilled
		// with that title, and saving writes the unscaled 300, 600 back without adding a second
		// list entry.
		assertEquals(editor.profileTitle2017, JoyMapDialog.currentProfile);
		assertEquals(150, editor.slots[204].code);
		tapMenu(editor, 3);
		SavePopup save = (SavePopup) latestPopup();
		assertEquals(editor.profileTitle2017, save.editText.getText().toString());
		save.yesButton.performClick();
		Host.idle(100);
		assertEquals(W, read("wzry-qx2017.ini", "setup", "204"));
		assertNull(read("landscape.ini", "name", "profile1"));
		assertEquals(150, service.keySlots[204].x);
	}

	private BluetoothLeService startService() {
		// Runs the service's onCreate, which the tests expect to load the current selection.
		return Robolectric.buildService(BluetoothLeService.class).create().get();
	}

	/**
	 * Posts a message with only arg1 set to the service's static handler and lets it run.
	 */
	private static void send(int arg1) {
		Message message = new Message();
		message.arg1 = arg1;
		BluetoothLeService.serviceHandler.sendMessage(message);
		Host.idle(100);
	}

	private static JoyMapDialog openEditor() {
		send(7);
		// Read from the static field the service sets when arg1 7 opens the editor.
		return BluetoothLeService.editorDialog;
	}

	/**
	 * Taps the middle of a menu bar segment (as menuSegmentAt tells them apart) through the
	 * editor's touch dispatch, as a finger would.
	 */
	private static void tapMenu(JoyMapDialog editor, int segment) {
		// Scans the bar's vertical middle pixel by pixel for the first and last x that
		// menuSegmentAt maps to the segment, then taps their midpoint; a segment spanning x 100 to
		// 199 is tapped at 149.
		View bar = editor.findViewById(R.id.imageView1);
		int[] at = new int[2];
		bar.getLocationOnScreen(at);
		int y = at[1] + bar.getHeight() / 2;
		int first = -1;
		int last = -1;
		for (int x = at[0]; x < at[0] + bar.getWidth(); x++) {
			if (editor.menuSegmentAt(x, y) == segment) {
				last = x;
				if (first < 0) {
					first = x;
				}
			}
		}
		// Fails the test if no pixel on the bar belongs to the segment.
		assertTrue("segment " + segment + " on the menu bar", first >= 0);
		int x = (first + last) / 2;
		// Down, then up 50 ms later at the same point, both with the same down time, so the editor
		// sees one tap.
		long now = SystemClock.uptimeMillis();
		editor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		editor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		Host.idle(100);
	}

	/**
	 * Opens the save popup from the menu, confirms the name, and returns the message shown.
	 */
	private int confirmSave(JoyMapDialog editor, String name) {
		tapMenu(editor, 3);
		SavePopup save = (SavePopup) latestPopup();
		save.editText.setText(name);
		save.yesButton.performClick();
		Host.idle(100);
		// The message popup is the latest one after the click; text matching none of the three ids
		// returns 0, which fails the caller's assertEquals.
		String shown = ((MessagePopup) latestPopup()).messageView.getText().toString();
		for (int id : new int[] {R.string.op22e, R.string.op23e, R.string.op24e}) {
			if (editor.context.getString(id).equals(shown)) {
				return id;
			}
		}
		return 0;
	}

	private static PopupWindow latestPopup() {
		// Robolectric's application shadow records the most recently shown popup window.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Arguments come in key and value pairs; an odd count throws on the missing value.
	 */
	private void ini(String file, String section, String... keysAndValues) {
		IniFile ini = new IniFile(new File(dir, file));
		for (int i = 0; i < keysAndValues.length; i += 2) {
			ini.set(section, keysAndValues[i], keysAndValues[i + 1]);
		}
		ini.save();
	}

	private Object read(String file, String section, String key) {
		// The tests expect null for a missing file or key.
		return new IniFile(new File(dir, file)).get(section, key);
	}
}
