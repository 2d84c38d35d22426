package eu.quatenia.toolkit.io.output;

import eu.quatenia.toolkit.file.FileAccess;
import eu.quatenia.toolkit.file.StringFile;
import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.io.Outputable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * File logger which saves the logs into a file.
 */
public class FileLog implements Outputable {
    /**
     * Lines are kept in memory for the life of the object. Saving does not clear them, so each
     * save writes every line received so far.
     */
    private LinkedList<String> logs;
    private boolean forceSave;

    /**
     * Creates a new filelogger.
     */
    public FileLog() {
        this(false);
    }

    /**
     * Creates a new filelogger.
     *
     * @param forceSave
     */
    public FileLog(boolean forceSave) {
        this.forceSave = forceSave;
        logs = new LinkedList<String>();
    }

    /**
     * Adds another log line to the logger.
     */
    public void output(String s) {
        logs.addLast(s);
    }

    /**
     * Saves the logs with a timestamp as logfile name.
     */
    public void save() {
        // The file name is the current time as yyyyMMddHH_mmss, with no extension, relative to the
        // working directory.
        save(new SimpleDateFormat("yyyyMMddHH_mmss").format(new Date()));
    }

    /**
     * Saves the logs with the given fileName.
     *
     * @param fileName
     */
    public void save(String fileName) {
        save(new File(fileName));
    }

    /**
     * Saves the logs into the given file.
     *
     * @param file
     */
    public void save(File file) {
        // Logged before writing, so if this log is registered at debug level the line is already
        // in logs and gets saved too.
        IO.debugln("Saving logfile " + file.getName() + " @ Logger.save");
        file = FileAccess.createFile(file);
        StringFile.save(file, logs, true, forceSave);
    }
}
