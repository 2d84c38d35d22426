/*
 * Checks IO's output registry by level, its date and time prefixes, named channels, input
 * listeners, and clearing and reading standard input. Record keeps what reaches it. The stdin test
 * starts a second JVM running ReadInput and talks to it over pipes, because it needs a standard
 * input the test can write to.
 */
package eu.quatenia.toolkit.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.quatenia.toolkit.io.exception.ChannelNotFoundException;
import eu.quatenia.toolkit.io.exception.OutputNotFoundException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class IOTest {

	/** Records what the test's own thread writes; threads left by other tests may log too. */
	static class Record implements Outputable, Inputable {
		final List<String> lines = new Vector<String>();
		/**
		 * Other threads may still print through IO, so output is kept only when it comes from the
		 * thread that built the record.
		 */
		final Thread owner = Thread.currentThread();

		@Override
		public void output(String s) {
			if (Thread.currentThread() == owner)
				lines.add(s);
		}

		@Override
		public void input(String s) {
			lines.add(s);
		}
	}

	@Test
	void outputsReceiveTheirLevelOrLowerLevelsUntilUnregistered() {
		Record normal = new Record(), all = new Record(), every = new Record();
		assertTrue(IO.register(normal, IO.LEVEL_NORMAL));
		assertFalse(IO.register(normal, IO.LEVEL_NORMAL));
		// Both further registrations of normal are refused.
		assertFalse(IO.register(normal, 5));
		assertTrue(IO.register(all, IO.LEVEL_DEBUG, true));
		assertTrue(IO.register(every, IO.LEVEL_ALL_OUTPUT));
		// Cleared so that only the three prints below are compared.
		all.lines.clear();
		every.lines.clear();

		IO.errorln("e");
		IO.print("n");
		IO.debug("d");
		assertEquals(List.of("n"), normal.lines);
		// normal gets only the plain print, while the debug-level output and the all-output one
		// also get the error, with its line break, and the debug line.
		assertEquals(List.of("e\n", "n", "d"), all.lines);
		assertEquals(all.lines, every.lines);

		assertTrue(IO.unregister((Outputable) all));
		assertFalse(IO.unregister((Outputable) all));
		IO.unregister((Outputable) every);
		IO.unregister(normal, IO.LEVEL_NORMAL);
		// Unregistering by level throws OutputNotFoundException once nothing is left there,
		// whereas unregistering an Outputable that is gone returns false.
		assertThrows(OutputNotFoundException.class, () -> IO.unregister(normal, IO.LEVEL_NORMAL));
		IO.println("gone");
		assertEquals(List.of("n"), normal.lines);
		// all still holds three lines, so nothing reached it after it was unregistered.
		assertEquals(3, all.lines.size());
	}

	@Test
	void datesAndTimesArePrefixedPerEntry() {
		Record out = new Record();
		// Registered with both date and time on: the patterns expect [dddd.dd.dd|dd:dd:dd] with
		// both, and only the remaining part once the other is turned off.
		IO.register(out, IO.LEVEL_ERROR, true, true);
		IO.errorln("both");
		IO.setDatePrefix(out, IO.LEVEL_ERROR, false);
		IO.error("time");
		IO.setTimePrefix(out, IO.LEVEL_ERROR, false);
		IO.setDatePrefix(out, IO.LEVEL_ERROR, true);
		IO.error("date");
		IO.unregister((Outputable) out);
		assertTrue(out.lines.get(0).matches("\\[\\d{4}\\.\\d\\d\\.\\d\\d\\|\\d\\d:\\d\\d:\\d\\d\\] both\n"), out.lines.get(0));
		assertTrue(out.lines.get(1).matches("\\[\\d\\d:\\d\\d:\\d\\d\\] time"), out.lines.get(1));
		assertTrue(out.lines.get(2).matches("\\[\\d{4}\\.\\d\\d\\.\\d\\d\\] date"), out.lines.get(2));
		// Once the output is unregistered, changing its prefix throws.
		assertThrows(OutputNotFoundException.class, () -> IO.setDatePrefix(out, IO.LEVEL_ERROR, true));
	}

	@Test
	void channelsAndInputsBroadcast() {
		Record out = new Record(), in = new Record();
		// Printing to a channel that does not exist throws, and registering on it returns false.
		assertThrows(ChannelNotFoundException.class, () -> IO.print("chat", "x"));
		assertFalse(IO.registerOnIOChannel("chat", out));
		assertTrue(IO.createIOChannel("chat"));
		assertFalse(IO.createIOChannel("chat"));
		assertTrue(IO.registerOnIOChannel("chat", out));
		IO.print("chat", "hello");
		assertTrue(IO.unregisterFromIOChannel("chat", out));
		IO.print("chat", "unheard");
		assertTrue(IO.removeIOChannel("chat"));
		assertThrows(ChannelNotFoundException.class, () -> IO.removeIOChannel("chat"));
		// Only hello arrived; the later print went to the channel after out had left it.
		assertEquals(List.of("hello"), out.lines);

		assertTrue(IO.register((Inputable) in));
		assertFalse(IO.register((Inputable) in));
		// Input is passed on as text, so 42 arrives as "42".
		IO.input(42);
		assertTrue(IO.unregister((Inputable) in));
		IO.input("unheard");
		assertEquals(List.of("42"), in.lines);
	}

	/** Run in a JVM of its own, whose standard input the test writes. */
	public static class ReadInput {
		public static void main(String[] args) throws InterruptedException {
			// The pause lets the parent write "typed before" first, so clearInput has a line to
			// discard.
			Thread.sleep(1000);
			IO.clearInput();
			System.out.println("cleared");
			System.out.println("read " + IO.input());
		}
	}

	@Test
	void standardInputIsClearedAndRead() throws Exception {
		Process child = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), ReadInput.class.getName()).start();
		Writer in = new OutputStreamWriter(child.getOutputStream());
		in.write("typed before\n");
		in.flush();
		BufferedReader out = new BufferedReader(new InputStreamReader(child.getInputStream()));
		// The child prints cleared only after clearing, and the parent writes the next line only
		// after reading it, so the read returns "typed after".
		assertEquals("cleared", out.readLine());
		in.write("typed after\n");
		in.flush();
		assertEquals("read typed after", out.readLine());
		child.waitFor();
	}

}
