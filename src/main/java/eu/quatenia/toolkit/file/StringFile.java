/*
 * Writes strings to a text file one per line and reads them back into a Vector. save strips
 * trailing line breaks from each string and joins them with "\n", with no newline at the end;
 * before writing it has FileAccess create any missing parent directories. load strips every CR and
 * LF from each line it reads. Failures are logged through IO and reported as false or null.
 */
package eu.quatenia.toolkit.file;

import eu.quatenia.toolkit.io.IO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Vector;

public class StringFile {

	public static boolean save(String fileName, Collection<String> strings) {
		return StringFile.save(new File(fileName), strings, true, false);
	}

	public static boolean save(File file, Collection<String> strings) {
		return StringFile.save(file, strings, true, false);
	}

	public static boolean save(String fileName, Collection<String> strings, boolean override, boolean force) {
		return StringFile.save(new File(fileName), strings, override, force);
	}

	public static boolean save(File file, Collection<String> data, boolean override, boolean force) {
		// An empty collection writes nothing and returns false unless force is set; with force, an
		// empty file is created if none exists.
		if(force == false && data.isEmpty())
			return false;
		
		// Deleting first makes the append-mode writer below start from an empty file.
		if(override && file.exists()) file.delete();

		try {
			IO.debugln("Saving file "+file.getName()+" @ StringFile.save");
			file = FileAccess.createFile(file);

			boolean first = true;
			// Opens in append mode. Without override, the first new line joins the existing last
			// line unless that line already ends with a newline. The writer is closed on a failed
			// write too.
			try (FileWriter w = new FileWriter(file, true)) {
				for(String s : data) {
					// The separator goes before every line but the first, so ["a","b"] becomes
					// "a\nb".
					String pre = "";
					if(first) first = false;
					else pre = "\n";
					w.write(pre+StringFile.cleanEnd(s));
				}

				w.flush();
			}
			
			IO.debugln("Saved file "+file.getName()+" successfully @ StringFile.save");
		} catch (IOException e) {
			IO.errorln("Error saving file "+file.getName()+" @ StringFile.save");
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	public static Vector<String> load(String fileName) {
		return StringFile.load(new File(fileName));
	}

	public static Vector<String> load(File file) {
		Vector<String> data = new Vector<String>();

		try {
			IO.debugln("Loading file "+file.getName()+" @ StringFile.save");
			// A missing file yields null, unlike an existing empty file, which yields an empty
			// Vector.
			if(file.exists() == false) return null;

			String strLine;
			// The stream is closed on a failed read too.
			try (FileInputStream fstream = new FileInputStream(file)) {
				BufferedReader br = new BufferedReader(new InputStreamReader(fstream));

				while((strLine = br.readLine()) != null)
					data.add(StringFile.clean(strLine));
			}
			IO.debugln("Loaded file "+file.getName()+" successfully @ StringFile.save");
		} catch (IOException e) {
			IO.errorln("Error reading file "+file.getName()+" @ StringFile.load");
			e.printStackTrace();
			return null;
		}

		return data;
	}

	public static String clean(String s) {
		s = s.replace("\r", "");
		s = s.replace("\n", "");
		return s;
	}

	public static String cleanEnd(String s) {
		// Strips any mix of trailing CR and LF: "a\r\n\n" loses "\n" in the first pass, then "\n"
		// and "\r" in the second, giving "a".
		while(s.endsWith("\n") || s.endsWith("\r")) {
			if(s.endsWith("\n")) s = s.substring(0, s.length() - 1);
			if(s.endsWith("\r")) s = s.substring(0, s.length() - 1);
		}
		return s;
	}
}
