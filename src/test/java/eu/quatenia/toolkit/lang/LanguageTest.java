/*
 * Writes small language XML files into a JUnit temporary folder, loads them through the static
 * Language calls and checks lookup, placeholder filling, random variants and the error strings,
 * then round-trips one LanguageTranslation through save and load. Language is used only through
 * static calls, so the first assertion holds only while nothing earlier in the same JVM has
 * selected a language.
 */
package eu.quatenia.toolkit.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LanguageTest {

	@TempDir
	Path dir;

	/**
	 * Builds a document with the language code in name and the texts inserted unescaped inside
	 * text, so callers pass entries as raw XML.
	 */
	File write(String name, String language, String texts) throws IOException {
		Path file = dir.resolve(name);
		Files.write(file, ("<language><name>" + language + "</name><text>" + texts + "</text></language>")
				.getBytes(StandardCharsets.UTF_8));
		return file.toFile();
	}

	@Test
	void loadsAFolderAndTranslatesInTheCurrentLanguage() throws IOException {
		assertEquals("[CANNOT TRANSLATE hello, NO LANGUAGE SELECTED]", Language.get("hello"));
		// Each %%n is filled by the n-th extra argument, so count with 3 and 5 gives 3 of 5 in
		// English and 3 von 5 in German.
		write("de.xml", "de", "<hello>Hallo</hello><count><t>%%1 von %%2</t></count>");
		// The two attributes of bye are variants, and the loop below expects both among 100 calls,
		// so get chooses one per call.
		write("en.xml", "en", "<hello>Hello</hello><count><t>%%1 of %%2</t></count><bye a=\"Bye\" b=\"Ciao\"/>");
		// A non-XML file is expected to add no language, leaving exactly de and en.
		write("notes.txt", "xx", "");
		assertTrue(Language.load(dir.toFile()));
		assertEquals(Set.of("de", "en"), Language.getLanguages());

		Language.setLanguage("en");
		assertEquals("en", Language.getLanguage());
		assertEquals("Hello", Language.get("hello"));
		assertEquals("3 of 5", Language.get("count", "3", "5"));
		assertEquals("3 von 5", Language.getInLanguage("count", "de", "3", "5"));
		Set<String> byes = new HashSet<String>();
		for (int i = 0; i < 100; i++)
			byes.add(Language.get("bye"));
		assertEquals(Set.of("Bye", "Ciao"), byes);

		// A missing key and a missing language return bracketed messages instead of throwing,
		// while selecting a missing language throws.
		assertEquals("[menu NOT TRANSLATED]", Language.get("menu"));
		assertEquals("[SELECTED LANGUAGE fr DOES NOT EXIST]", Language.getInLanguage("hello", "fr"));
		assertThrows(LanguageException.class, () -> Language.setLanguage("fr"));
	}

	@Test
	void savedXmlLoadsBackTheSame() throws IOException {
		// Here the variants of bye are t children rather than attributes, and saving then
		// reloading must keep both.
		LanguageTranslation source = new LanguageTranslation(write("it.xml", "it",
				"<hello>Ciao</hello><bye><t>Addio</t><t>Arrivederci</t></bye>"));
		File saved = dir.resolve("saved.xml").toFile();
		source.save(saved);
		LanguageTranslation loaded = new LanguageTranslation(saved);
		assertEquals("it", loaded.getLanguage());
		assertEquals("Ciao", loaded.get("hello"));
		Set<String> byes = new HashSet<String>();
		for (int i = 0; i < 100; i++)
			byes.add(loaded.get("bye"));
		assertEquals(Set.of("Addio", "Arrivederci"), byes);
	}

}
