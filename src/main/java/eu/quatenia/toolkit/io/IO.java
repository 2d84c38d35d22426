package eu.quatenia.toolkit.io;

import eu.quatenia.toolkit.io.exception.ChannelNotFoundException;
import eu.quatenia.toolkit.io.exception.OutputNotFoundException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * IO for debugging, logging and information output.<br><br>
 * <p>
 * Use set level of output to debug out, info out and error out with methods like debugln, println and errorln.<br>
 * Print to screen or write to file what you want.<br><br>
 * <p>
 * <h1>Example:</h1><br>
 * Show the user an summary of current settings at start and write it into a log file:<br><br>
 * <code>
 * IO.println("Starting " + Constants.PROGRAM_NAME + " " + Constants.PROGRAM_VERSION);<br>
 * IO.println("You are running Java version: " + System.getProperty("java.version"));<br>
 * IO.println("You installed following mods: " + modLoader.getMods().toString());<br><br>
 * FileLog fileLog = new FileLog();<br>
 * IO.register(fileLog, IO.LEVEL_NORMAL);<br><br>
 * <p>
 * Only for debugging purpose:<br>
 * IO.register(new SystemOut(),IO.LEVEL_ALL_OUTPUT);<br>
 * </code><br><br>
 * <i>
 * public class FileLog implements Outputable {<br><br>
 * <p>
 * private LinkedList<String> logs;<br><br>
 * <p>
 * public FileLog() {<br>
 * logs = new LinkedList<String>();<br>
 * }<br><br>
 * <p>
 * public void output(String s) {<br>
 * logs.addLast(s);<br>
 * }<br><br>
 * <p>
 * public void save() {<br>
 * save(new SimpleDateFormat("yyyyMMddHH_mmss").format(new Date()));<br>
 * }<br><br>
 * <p>
 * public void save(String fileName) {<br>
 * save(new File(fileName));<br>
 * }<br><br>
 * <p>
 * public void save(File f) {<br>
 * IO.debugln("Saving logfile " + f.getName() + " @ Logger.save");<br>
 * f = FileAccess.createFile(f);<br>
 * StringFile.save(f, logs, true, true);<br>
 * }<br>
 * }
 * </i>
 */
public class IO {
    /**
     * NO output at all
     */
    public final static int LEVEL_NO_OUTPUT = 0;
    /**
     * Error messages
     */
    public final static int LEVEL_ERROR = 1;
    /**
     * Normal/Default messages
     */
    public final static int LEVEL_NORMAL = 2;
    /**
     * Debug messages
     */
    public final static int LEVEL_DEBUG = 3;
    /**
     * All output: registers the debug, normal and error levels
     */
    public final static int LEVEL_ALL_OUTPUT = 4;

    /**
     * IO channels by name, each with its registered outputs.
     */
    private static HashMap<String, Vector<Outputable>> ioChannels = new HashMap<String, Vector<Outputable>>();

    /**
     * Entry of the output and the given level.
     */
    static class Entry {
        private Outputable output;
        private int level;
        private boolean datePrefix;
        private boolean timePrefix;

        public Entry(Outputable output, int level) {
            this(output, level, false, false);
        }

        public Entry(Outputable output, int level, boolean datePrefix,
                     boolean timePrefix) {
            this.output = output;
            this.level = level;
            this.datePrefix = datePrefix;
            this.timePrefix = timePrefix;
        }

        /**
         * @return Outputable
         */
        public Outputable getOutput() {
            return output;
        }

        /**
         * @return IO.LEVEL_X
         */
        public int getLevel() {
            return level;
        }

        /**
         * If set to true the date will be prefixed
         *
         * @param datePrefix
         */
        public void setDatePrefix(boolean datePrefix) {
            this.datePrefix = datePrefix;
        }

        /**
         * @return datePrefix
         */
        public boolean getDatePrefix() {
            return datePrefix;
        }

        /**
         * If set to true the time will be prefixed
         *
         * @param timePrefix
         */
        public void setTimePrefix(boolean timePrefix) {
            this.timePrefix = timePrefix;
        }

        /**
         * @return timePrefix
         */
        public boolean getTimePrefix() {
            return timePrefix;
        }

        /**
         * Compares the output by reference, plus the level. The prefix flags play no part, so one
         * output holds at most one entry per level whatever its prefixes. Entries live only in a
         * Vector, where lookups use this method.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Entry)) {
                return false;
            } else {
                Entry e = (Entry) o;
                if (e.output == output && e.level == level) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Collection of all active outputs/levels.
     */
    private static Vector<Entry> outputs = new Vector<Entry>();

    /**
     * Collection of all inputs
     */
    private static Vector<Inputable> inputs = new Vector<Inputable>();

    /**
     * System in reader
     */
    private static BufferedReader systemIn = new BufferedReader(new InputStreamReader(System.in));

    /**
     * Searches the entry into the vector.
     *
     * @param out
     * @param level
     * @return Entry or null
     */
    private static Entry getEntry(Outputable out, int level) {
        Entry e = null;
        // Probe with default prefixes. Since equals ignores them, the stored entry is returned
        // with its own flags.
        Entry searchEntry = new Entry(out, level);
        for (Iterator<Entry> iterator = outputs.iterator(); iterator.hasNext(); ) {
            e = iterator.next();
            if (e.equals(searchEntry)) return e;
        }
        return null;
    }

    /**
     * Sends input to all registered inputs.
     *
     * @param o
     */
    public static void input(Object o) {
        // Every registered input gets the same string. With at least one input registered, a null
        // o throws NullPointerException.
        for (Inputable i : inputs) i.input(o.toString());
    }

    /**
     * Reads a line from systemIn and return it.
     *
     * @return String of input from system in.
     */
    public static String input() {
        try {
            // Blocks until a line is available. Returns null at end of stream and an empty string
            // on read failure, so callers must handle both.
            return systemIn.readLine();
        } catch (IOException e) {
            IO.errorln("Error reading line from SystemIn @ IO.input");
            return "";
        }
    }

    /**
     * Clears the system in input.
     */
    public static void clearInput() {
        try {
            // ready() only reports data that can be read without blocking, so this drops lines
            // already typed and stops once the buffer is empty.
            while (systemIn.ready()) {
                systemIn.readLine();
            }
        } catch (IOException e) {
            IO.errorln("Error clearing input @ IO.clearInput");
        }
    }

    /**
     * Write error to out with newline
     *
     * @param o
     */
    public static void errorln(Object o) {
        write(o, LEVEL_ERROR, true);
    }

    /**
     * Write error to out without newline
     *
     * @param o
     */
    public static void error(Object o) {
        write(o, LEVEL_ERROR, false);
    }

    /**
     * Write debug message to out with newline
     *
     * @param o
     */
    public static void debugln(Object o) {
        write(o, LEVEL_DEBUG, true);
    }

    /**
     * Write debug message to out without newline
     *
     * @param o
     */
    public static void debug(Object o) {
        write(o, LEVEL_DEBUG, false);
    }

    /**
     * Write normal/default output with newline
     *
     * @param o
     */
    public static void println(Object o) {
        write(o, LEVEL_NORMAL, true);
    }

    /**
     * Write normal/default output without newline
     *
     * @param o
     */
    public static void print(Object o) {
        write(o, LEVEL_NORMAL, false);
    }

    /**
     * Writes the object to every output in this channel.
     *
     * @param channelName
     * @param o
     * @throws ChannelNotFoundException if the channel does not exist.
     */
    public static void print(String channelName, Object o) {
        // Unlike registerOnIOChannel, a missing channel throws here instead of returning false.
        // Channel output gets no prefix and no newline.
        if (!ioChannels.containsKey(channelName))
            throw new ChannelNotFoundException("Channel: " + channelName);
        for (Outputable out : ioChannels.get(channelName))
            out.output(o.toString());
    }

    /**
     * Internal method which splits the writes into outputs.
     *
     * @param obj
     * @param level
     * @param newLine
     */
    private static void write(Object obj, int level, boolean newLine) {
        // An entry only receives messages of exactly its own level. Lower levels are reached by
        // registering the output once per level, see register with allowLowerLevels. Level 0
        // entries never match, since no caller writes at level 0.
        for (Entry e : outputs) {
            if (e.getLevel() != level) continue;
            boolean datePrefix = e.getDatePrefix();
            boolean timePrefix = e.getTimePrefix();
            String out = "";
            // The prefix is formatted per entry at write time and followed by one space. With both
            // flags false nothing is prepended.
            if (datePrefix && timePrefix)
                out += new SimpleDateFormat("[yyyy.MM.dd|HH:mm:ss]").format(new Date()) + " ";
            else if (datePrefix && !timePrefix)
                out += new SimpleDateFormat("[yyyy.MM.dd]").format(new Date()) + " ";
            else if (!datePrefix && timePrefix)
                out += new SimpleDateFormat("[HH:mm:ss]").format(new Date()) + " ";
            // A null obj throws NullPointerException here once a matching entry exists.
            out += obj.toString();
            if (newLine) out += "\n";
            e.getOutput().output(out);
        }
    }

    /**
     * Adds an input to the log system.<br>
     * False if input registered already.
     *
     * @param in
     * @return true if the input was registered
     */
    public static boolean register(Inputable in) {
        // Inputs are compared with their own equals, so an equal but distinct object counts as
        // already registered.
        if (inputs.contains(in)) return false;
        inputs.add(in);
        return true;
    }

    /**
     * Removes the input from the log system.
     *
     * @param in
     * @return false if could not unregister this input
     */
    public static boolean unregister(Inputable in) {
        if (inputs.contains(in)) {
            inputs.remove(in);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds an output to the log system.<br>
     * False if this output was already registered with this level.<br>
     * If registered error output the value will be print with an error message.<br>
     * If registered debug output the value will be print with a debug message.<br>
     * If registered normal output the value will be print with a default message.
     *
     * @param out
     * @param level
     * @return true if out was registered
     */
    public static boolean register(Outputable out, int level) {
        return register(out, level, false, false);
    }

    /**
     * Same as register if not allowLowerLevels false.<br>
     * This registers objects with lower importance than the given level too.<br>
     * <h1>Example:</h1><br>
     * register(o,IO.LEVEL_DEBUG,true)<br>
     * o will be registered for LEVEL_DEBUG, LEVEL_NORMAL and LEVEL_ERROR.
     *
     * @param out
     * @param level
     * @param allowLowerLevels
     * @return true if out was registered on every level
     */
    public static boolean register(Outputable out, int level, boolean allowLowerLevels) {
        return register(out, level, false, false, allowLowerLevels);
    }

    /**
     * Same as IO.register(out, level), but the date/time will be printed before out.
     *
     * @param out
     * @param level
     * @param datePrefix
     * @param timePrefix
     * @return true if out was registered correct
     */
    public static boolean register(Outputable out, int level, boolean datePrefix, boolean timePrefix) {
        if (level == LEVEL_ALL_OUTPUT) return register(out, LEVEL_DEBUG, datePrefix, timePrefix, true);
        // Only 0 to 3 are accepted. Level 0 is accepted, but write never uses it, so such an entry
        // receives nothing.
        if (level < LEVEL_NO_OUTPUT || level > LEVEL_DEBUG) return false;
        Entry e = new Entry(out, level, datePrefix, timePrefix);
        // A second registration of the same output and level is rejected even with different
        // prefix flags. Use setDatePrefix or setTimePrefix to change those.
        if (outputs.contains(e)) {
            return false;
        } else {
            outputs.add(e);
            // Logged after adding, so an output just registered at debug level receives this
            // message itself.
            debugln("New Output registered, Output: " + out + ", Level: " + level + " @ IO.register");
            return true;
        }
    }

    /**
     * Same as register if not allowLowerLevels false.<br>
     * This registers objects with lower importance than the given level too.<br>
     * <h1>Example:</h1><br>
     * register(o,IO.LEVEL_DEBUG,true)<br>
     * o will be registered for LEVEL_DEBUG, LEVEL_NORMAL and LEVEL_ERROR.
     *
     * @param out
     * @param level
     * @param datePrefix
     * @param timePrefix
     * @param allowLowerLevels
     * @return true if out was registered on every level
     */
    public static boolean register(Outputable out, int level, boolean datePrefix, boolean timePrefix, boolean allowLowerLevels) {
        if (allowLowerLevels) {
            boolean correct = true;
            // Registers from level down to 1, e.g. level 3 gives entries at 3, 2 and 1. Level 0 is
            // never added here: with level 0 nothing is registered and true is returned. The
            // result is false if any single level already existed or was out of range, even though
            // the other levels were added.
            for (int i = level; i > LEVEL_NO_OUTPUT; i--)
                if (!register(out, i, datePrefix, timePrefix))
                    correct = false;
            return correct;
        } else {
            return register(out, level, datePrefix, timePrefix);
        }
    }

    /**
     * Removes the output from all levels.<br>
     * Returning false if it was not registered on any level.
     *
     * @param out
     * @return false if out was not registered on any level
     */
    public static boolean unregister(Outputable out) {
        boolean correct = false;
        // Only levels 3 to 1 are tried, so an entry at level 0 stays. Each missing level throws
        // and is skipped, and one successful removal makes the result true.
        for (int i = LEVEL_DEBUG; i > LEVEL_NO_OUTPUT; i--) {
            try {
                unregister(out, i);
                correct = true;
            } catch (OutputNotFoundException e) {
            }
        }
        return correct;
    }

    /**
     * Removes the output from this level.
     *
     * @param out
     * @param level
     * @return true
     * @throws OutputNotFoundException if out was never registered with this level
     */
    public static boolean unregister(Outputable out, int level) {
        // The lookup ignores prefix flags, so the entry is removed whatever prefixes it was
        // registered with.
        Entry e = new Entry(out, level);
        if (!outputs.contains(e))
            throw new OutputNotFoundException("Output: " + out + ", Level: " + level);
        outputs.remove(e);
        // Logged after removal, so the removed output does not see its own unregister message.
        debugln("Output unregistered, Output: " + out + ", Level: " + level + " @ IO.unregister");
        return true;
    }

    /**
     * Create an IOChannel with the channel name.<br><br>
     * <p>
     * Returns true if the channel was created.<br>
     * Returns false if the channel already exists.
     *
     * @param channelName
     * @return
     */
    public static boolean createIOChannel(String channelName) {
        // An existing channel keeps its outputs and is not reset.
        if (ioChannels.containsKey(channelName)) {
            return false;
        }
        ioChannels.put(channelName, new Vector<Outputable>());
        return true;
    }

    /**
     * Removes the IOChannel with the given channel name.<br><br>
     * <p>
     * Returns true if the channel was removed.<br>
     * Throws ChannelNotFoundException if the channel does not exists.
     *
     * @param channelName
     * @return
     */
    public static boolean removeIOChannel(String channelName) {
        if (!ioChannels.containsKey(channelName))
            throw new ChannelNotFoundException("Channel: " + channelName);
        // Drops the channel together with every output registered on it.
        ioChannels.remove(channelName);
        return true;
    }

    /**
     * Adds the out to the channel with channelName.<br><br>
     * <p>
     * Returns true if the object was added to the channel.<br>
     * Returns false if the channel does not exists.<br>
     * Returns false if the object is already in that channel.<br>
     *
     * @param channelName
     * @param out
     * @return
     */
    public static boolean registerOnIOChannel(String channelName, Outputable out) {
        // A missing channel returns false here, whereas print and unregisterFromIOChannel throw
        // for it.
        if (!ioChannels.containsKey(channelName)) return false;
        Vector<Outputable> v = ioChannels.get(channelName);
        if (v.contains(out)) return false;
        v.add(out);
        return true;
    }

    /**
     * Removes the out from the channel with given channelName.<br><br>
     * <p>
     * Returns true if the object was removed from the channel.<br>
     * Returns false if the object is not in the channel.<br>
     * Throws ChannelNotFoundException if the channel does not exists.
     *
     * @param channelName
     * @param out
     * @return
     */
    public static boolean unregisterFromIOChannel(String channelName, Outputable out) {
        if (!ioChannels.containsKey(channelName))
            throw new ChannelNotFoundException("Channel: " + channelName);
        Vector<Outputable> v = ioChannels.get(channelName);
        if (!v.contains(out)) return false;
        v.remove(out);
        return true;
    }

    /**
     * If set to true the date will be printed before out
     *
     * @param out
     * @param level
     * @param b
     */
    public static void setDatePrefix(Outputable out, int level, boolean b) {
        Entry e = getEntry(out, level);
        if (e == null)
            throw new OutputNotFoundException("Output: " + out + ", Level: " + level);
        // Changes the stored entry in place, taking effect on the next write. Throws rather than
        // creating a new entry.
        e.setDatePrefix(b);
    }

    /**
     * If set to true the time will be printed before out
     *
     * @param out
     * @param level
     * @param b
     */
    public static void setTimePrefix(Outputable out, int level, boolean b) {
        Entry e = getEntry(out, level);
        if (e == null)
            throw new OutputNotFoundException("Output: " + out + ", Level: " + level);
        e.setTimePrefix(b);
    }
}
