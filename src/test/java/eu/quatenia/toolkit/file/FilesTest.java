/*
 * Checks that StringFile saves and loads lines, that FileAccess.createFile prepares folders, and
 * that a FileLog registered with IO keeps what IO printed until it is saved. Every path sits under
 * the JUnit temporary folder, so nothing outlives the run.
 */
package eu.quatenia.toolkit.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.io.output.FileLog;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesTest {

	@TempDir
	Path dir;

	@Test
	void linesAreSavedAndLoadedBackInNewFolders() {
		File file = dir.resolve("a/b/lines.txt").toFile();
		assertTrue(StringFile.save(file, List.of("one\r\n", "two")));
		// The expected list holds no line breaks, not even the CR LF given inside the first entry.
		assertEquals(List.of("one", "two"), StringFile.load(file));

		assertTrue(StringFile.save(file, List.of("three"), false, false));
		// Saved with both flags false, "three" is expected to join the last line rather than
		// replace the file, giving "twothree".
		assertEquals(List.of("one", "twothree"), StringFile.load(file));
		assertTrue(StringFile.save(file, List.of("new")));
		assertEquals(List.of("new"), StringFile.load(file));

		File empty = dir.resolve("empty.txt").toFile();
		// An empty list is expected to return false and create no file; with both flags true, the
		// same empty save succeeds and loads back as an empty list.
		assertFalse(StringFile.save(empty, List.of()));
		assertFalse(empty.exists());
		assertTrue(StringFile.save(empty.getPath(), List.of(), true, true));
		assertEquals(List.of(), StringFile.load(empty));
		// A missing file loads as null, not as an empty list.
		assertNull(StringFile.load(dir.resolve("missing.txt").toFile()));
	}

	@Test
	void createFileMakesOnlyTheParentFolders() {
		File file = FileAccess.createFile(dir.resolve("x/y/z.txt").toString());
		assertTrue(file.getParentFile().isDirectory());
		// Only the parent folders are made; the file itself stays absent.
		assertFalse(file.exists());
	}

	@Test
	void fileLogSavesWhatIOWroteToIt() {
		FileLog log = new FileLog();
		IO.register(log, IO.LEVEL_NORMAL);
		IO.println("first");
		IO.println("second");
		IO.unregister(log);
		File file = dir.resolve("logs/run.log").toFile();
		log.save(file);
		assertEquals(List.of("first", "second"), StringFile.load(file));
	}

}
