/*
 * Creates the missing parent directories of a file path, one level at a time, without creating the
 * file itself. The public methods convert the separators to the platform's own. The private
 * recursion then makes the first path component and recurses on the rest, with that component as
 * parent.
 */
package eu.quatenia.toolkit.file;

import java.io.File;

public class FileAccess {

	public static File createFile(String fileName) {
		return FileAccess.createFile(new File(fileName));
	}

	public static File createFile(File file) {
		FileAccess.createTree(file);
		return file;
	}

	public static void createTree(File file) {
		FileAccess.createTree(file.getPath());
	}

	public static void createTree(String fileName) {
		String separator = System.getProperty("file.separator");
		if(separator.equals("/") && fileName.contains("\\"))
			fileName = fileName.replace("\\", "/");
		else if(separator.equals("\\") && fileName.contains("/"))
			fileName = fileName.replace("/", "\\");
		
		FileAccess.createTree(fileName, null, separator);
	}
	
	// creates the first directory of the path, then recurses into the rest below it
	private static boolean createTree(String fileName, String parent, String separator) {
		// A name without a separator is the last component, the file itself, so it is left
		// uncreated. For example, "a/b/c.txt" makes a and a/b, then stops at c.txt.
		if(fileName.contains(separator) == false)
			return false;
		
		String[] path;
		// split takes a regex, so a backslash separator is doubled to match one literal backslash.
		if(separator.equals("\\")) path = fileName.split(separator+separator);
		else path = fileName.split(separator);
		
		if(path.length > 0) {
			File f = new File((parent != null ? parent + separator : "") + path[0]);
			if(f.exists() == false && f.isDirectory() == false)
				f.mkdir();
		}
		
		if(path.length > 1) {
			String newName = "";
			for(int i = 1; i < path.length; i++)
				newName += path[i] + (i < (path.length-1) ? separator : "");
			
			FileAccess.createTree(newName, (parent != null ? parent + separator : "") + path[0], separator);
		} else if(path.length > 0)
			return true;
		else return false;
		
		return false;
	}
}
