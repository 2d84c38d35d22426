/*
 * Checks Settings in three parts: a save and load round trip for every supported value type, the
 * configurable actions taken when a get finds the wrong type or no setting, and the actions for
 * duplicate adds, missing sets and removes, and names containing the split sequence.
 */
package eu.quatenia.toolkit.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {

	@TempDir
	Path dir;

	@Test
	void everyTypeIsSavedAndLoadedBack() {
		Settings s = new Settings();
		s.add("fullscreen", true);
		s.add("width", 800);
		s.add("seed", 12345678901L);
		s.add("volume", 0.5f);
		s.add("gamma", 1.25);
		s.add("player", "bob");
		// The value holds the split sequence ###, a newline and a literal backslash-n, so save
		// must escape them and load must restore the exact string.
		s.add("motto", "one###two\nthree \\n");
		// A null string is expected to be left out of the file, so the loaded copy has no nick.
		s.add("nick", (String) null);
		// The cfg folder does not exist yet in the temporary directory, so save is expected to
		// create it.
		File file = dir.resolve("cfg/settings.cfg").toFile();
		s.save(file);

		Settings loaded = new Settings();
		loaded.load(file);
		assertTrue(loaded.is("fullscreen"));
		assertEquals(800, loaded.getInt("width"));
		assertEquals(12345678901L, loaded.getLong("seed"));
		assertEquals(0.5f, loaded.getFloat("volume"));
		assertEquals(1.25, loaded.getDouble("gamma"));
		assertEquals("bob", loaded.getString("player"));
		assertEquals("one###two\nthree \\n", loaded.getString("motto"));
		assertFalse(loaded.exists("nick"));
	}

	@Test
	void getActionsAndDefaults() {
		Settings s = new Settings();
		s.add("width", 800);
		// By default, reading an int as a long and reading a missing name both throw.
		assertThrows(SettingException.class, () -> s.getLong("width"));
		assertThrows(SettingException.class, () -> s.getInt("height"));
		// NO_ACTION is refused for wrong-type reads and reported by false, while DEFAULT_VALUE is
		// accepted.
		assertFalse(s.setGetWrongTypeAction(Settings.NO_ACTION));
		assertTrue(s.setGetWrongTypeAction(Settings.DEFAULT_VALUE));
		assertTrue(s.setGetNotFoundAction(Settings.DEFAULT_VALUE));
		// Defaults are kept per type: width holds an int, so getLong now returns the LONG default
		// 7, and unset defaults give 0 for an int and null for a string.
		s.setDefaultValue(Settings.LONG, 7L);
		assertEquals(7L, s.getLong("width"));
		assertEquals(0, s.getInt("height"));
		assertNull(s.getString("name"));
		// A default must match its type constant, and 6 is not accepted as a type.
		assertThrows(SettingException.class, () -> s.setDefaultValue(Settings.INTEGER, "x"));
		assertThrows(SettingException.class, () -> s.setDefaultValue(6, "x"));
	}

	@Test
	void addSetAndRemoveActions() {
		Settings s = new Settings();
		s.add("width", 800);
		// With the default actions every one of these throws: a duplicate add, a set or remove of
		// a missing name, a name containing ###, and an array value.
		assertThrows(SettingException.class, () -> s.add("width", 1024));
		assertThrows(SettingException.class, () -> s.set("height", 600));
		assertThrows(SettingException.class, () -> s.remove("height"));
		assertThrows(SettingException.class, () -> s.add("a###b", 1));
		assertThrows(SettingException.class, () -> s.add("list", (Object) new int[0]));

		s.setAddFoundAction(Settings.NO_ACTION);
		assertFalse(s.add("width", 1024));
		assertEquals(800, s.getInt("width"));
		// set replaces a value even with one of another type, here the int 800 with a string.
		assertTrue(s.set("width", "wide"));
		assertEquals("wide", s.getString("width"));
		s.setSetNotFoundAction(Settings.NO_ACTION);
		assertFalse(s.set("height", 600));
		// CREATE_SETTING makes set add a missing setting and return true.
		s.setSetNotFoundAction(Settings.CREATE_SETTING);
		assertTrue(s.set("height", 600));
		assertEquals(600, s.getInt("height"));
		s.setRemoveNotFoundAction(Settings.NO_ACTION);
		assertTrue(s.remove("height"));
		assertFalse(s.remove("height"));
		s.setUsedSplitSequenceAction(Settings.NO_ACTION);
		assertFalse(s.add("a###b", 1));
	}

}
