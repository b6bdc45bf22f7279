/*
 * Checks IniFile end to end against real files in a temporary folder. The first test reads a
 * written file and saves it back unchanged; the second starts from a missing file, sets,
 * overwrites and removes keys, then saves and reads the result back.
 */
package com.qx.joymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * IniFile's rules: how a file is read, what get answers, and how set, remove and save keep the
 * sections and keys in the order they were first added.
 */
@RunWith(RobolectricTestRunner.class)
public class IniFileTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsSectionsAndWholeValuesAndSavesThemBackInOrder() throws Exception {
		File file = folder.newFile("layout.ini");
		// "1=a=b" checks that a line splits only at its first '=', and the non-ASCII value checks
		// that the text is read and written as UTF-8.
		String text = "[setup]\n0=3 w 311 611 1 -1 -1 -1\n1=a=b\n[name]\nprofile0=荒野行动\n";
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));

		IniFile ini = new IniFile(file);
		assertEquals("3 w 311 611 1 -1 -1 -1", ini.get("setup", "0"));
		assertEquals("a=b", ini.get("setup", "1"));
		assertEquals("荒野行动", ini.get("name", "profile0"));
		assertNull(ini.get("setup", "2"));
		assertNull(ini.get("cursel", "landscape"));

		ini.save();
		// A byte-for-byte match: save keeps the order, writes no spaces around '=' and ends each
		// line with "\n".
		assertEquals(text, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void setOverwriteAndRemoveOnAMissingFileThenSaveAndReadBack() throws Exception {
		File file = new File(folder.getRoot(), "landscape.ini");
		IniFile ini = new IniFile(file);
		assertNull(ini.get("name", "profile0"));
		// Reading a missing file neither fails nor creates it.
		assertFalse(file.exists());

		ini.set("name", "profile0", "alpha");
		ini.set("cursel", "landscape", "beta");
		ini.set("name", "profile1", "gamma");
		// Overwriting keeps profile0 in its first place.
		ini.set("name", "profile0", "delta");
		ini.remove("name", "profile1");
		// Removing from a section that does not exist adds no empty section.
		ini.remove("absent", "profile0");
		assertEquals("delta", ini.get("name", "profile0"));
		assertNull(ini.get("name", "profile1"));
		ini.save();

		// Sections come out in the order they were first set, and profile1 is gone.
		assertEquals("[name]\nprofile0=delta\n[cursel]\nlandscape=beta\n",
				new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		IniFile back = new IniFile(file);
		assertEquals("delta", back.get("name", "profile0"));
		assertEquals("beta", back.get("cursel", "landscape"));
		assertNull(back.get("name", "profile1"));
	}
}
