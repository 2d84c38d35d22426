/*
 * Parses command-line style arrays into Settings and checks how each token gets its type and when
 * parsing fails.
 */
package eu.quatenia.toolkit.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ArgumentParserTest {

	@Test
	void argumentsBecomeTypedSettings() {
		// A double-dash name followed by another name is stored as true, and values are typed by
		// their form: 3 is an int, 5L a long, 1.5f a float, 2.5 a double, off is false and
		// anything else is a string.
		Settings s = ArgumentParser.parse(new String[] { "--debug", "-level", "3", "-big", "5L", "-ratio", "1.5f",
				"-scale", "2.5", "-sound", "off", "-name", "bob", "--size", "7" });
		assertTrue(s.is("debug"));
		assertEquals(3, s.getInt("level"));
		assertEquals(5L, s.getLong("big"));
		assertEquals(1.5f, s.getFloat("ratio"));
		assertEquals(2.5, s.getDouble("scale"));
		assertFalse(s.is("sound"));
		assertEquals("bob", s.getString("name"));
		assertEquals(7, s.getInt("size"));

		// This overload writes into the given Settings, replacing level.
		ArgumentParser.parse(new String[] { "-level", "4", "--verbose" }, s);
		assertEquals(4, s.getInt("level"));
		assertTrue(s.is("verbose"));
	}

	@Test
	void aNameAloneStoresNothingAndAStrayValueIsABadFormat() {
		// A single-dash name without a value stores nothing, and a value with no name before it
		// throws.
		Settings s = ArgumentParser.parse(new String[] { "-debug" });
		assertFalse(s.exists("debug"));
		assertThrows(SettingException.class, () -> ArgumentParser.parse(new String[] { "-a", "1", "2" }));
	}

}
