package eu.quatenia.toolkit.settings;

import eu.quatenia.toolkit.file.StringFile;
import eu.quatenia.toolkit.io.IO;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 *          Settings
 * 
 *          This class stores all settings that had to be loaded on the start of the program
 */

public class Settings {

    // These characters defines what types of data you want to change
    public static final char BOOLEAN = 0x00;
    /**
     * Each type code is also an index into TYPE_NAMES and is written as a raw character, not a
     * digit, at the start of each saved line. Changing a code makes older files load under the
     * wrong type.
     */
    public static final char INTEGER = 0x01;
    public static final char LONG = 0x02;
    public static final char FLOAT = 0x03;
    public static final char DOUBLE = 0x04;
    public static final char STRING = 0x05;

    // Names of the supported types (convenience)
    public static final String[] TYPE_NAMES = {"Boolean", "Integer", "Long", "Float", "Double", "String"};

    // These characters defines actions when something unexpected happens
    // (Also used for other Stuff)
    public static final char EXCEPTION = 0x00;
    /**
     * Action codes reuse the values of the type codes. Each action setter below accepts only a
     * subset and returns false for the others.
     */
    public static final char DEFAULT_VALUE = 0x01;
    public static final char NO_ACTION = 0x02;
    public static final char CREATE_SETTING = 0x03; // Only for set(...)

    // Filename of file used for storing and loading the settings
    public static final String DEFAULT_SETTING_FILENAME = "cfg/settings.cfg";

    // Split sequence for loading and saving (every line should be like: <Type><SPLIT_SEQUENCE><Name><SPLIT_SEQUENCE><Value>)
    public static final String SPLIT_SEQUENCE = "###";

    // Static class member, which acts as a global setting access object (similar to IO for example)
    public static final Settings CFG = new Settings();

    // These variables show which default values should be taken instead if wrong type or not exists found are found
    private boolean defaultBoolean = false;
    private int defaultInteger = 0;
    private long defaultLong = 0L;
    private float defaultFloat = 0f;
    private double defaultDouble = 0d;
    /**
     * Starts null, so getString can return null for a missing or mistyped name. setDefaultValue
     * rejects null, so it cannot be set back to null there.
     */
    private String defaultString = null;

    // These variables show what should happen on a some events
    private char getNotFoundAction = EXCEPTION;
    /**
     * Every action starts as EXCEPTION, so a fresh container throws on each missing name,
     * duplicate add, wrong type or name containing the split sequence.
     */
    private char addFoundAction = EXCEPTION;
    private char setNotFoundAction = EXCEPTION;
    private char removeNotFoundAction = EXCEPTION;
    private char getWrongTypeAction = EXCEPTION;
    private char setWrongTypeAction = EXCEPTION;
    /**
     * Applies to the name given to every add and set overload. Values are not checked, so a String
     * value may still contain the split sequence.
     */
    private char usedSplitSequenceAction = EXCEPTION;

    // HashMap, which stores the settings
    private HashMap<String, Object> settings;

    /**
     * Contains split sequence
     * 
     * This method checks if given String contains split sequence
     * 
     * @param string
     *            The String to check
     * @return True or false, depending on if String contains split sequence or not
     */
    private boolean containsSplitSequence(String string) {

        // String contains split sequence
        if (string.contains(SPLIT_SEQUENCE))
            if (this.usedSplitSequenceAction == EXCEPTION)
                throw new SettingException("Illegal use of split Sequence " + SPLIT_SEQUENCE + " in " + string + '!');
            else
                return true;

        // String doesn't contain split sequence
        return false;

    }

    // Constructor
    // This method creates a new Settings container
    public Settings() {
        // A plain HashMap: every method that touches it runs while holding this object's lock,
        // directly or through a synchronized caller.
        this.settings = new HashMap<String, Object>();
    }

    // Set used split sequence action
    // This method sets the used split character action of this Settings container
    // Please note that this function returns if all went right or wrong
    public boolean setUsedSplitSequenceAction(char action) {

        // Only valid character actions
        switch (action) {

            // DEFAULT_VALUE and CREATE_SETTING are refused. With NO_ACTION, a name containing the
            // split sequence makes add and set return false instead of throwing.
            case EXCEPTION:
            case NO_ACTION:

                this.usedSplitSequenceAction = action;
                return true;

        }

        // Fail
        return false;

    }

    // Set default value
    // This method sets the default values
    public void setDefaultValue(int type, Object value) {

        // Test type
        if (type < BOOLEAN || type > STRING)
            throw new SettingException("Illegal type " + type + '!');

        // null fails every instanceof test below, so it throws for each type.
        switch (type) {

            case BOOLEAN:

                // Wrong type, exception
                if (!(value instanceof Boolean))
                    throw new SettingException("Wrong value type, expected " + TYPE_NAMES[type] + '!');

                // Right type
                this.defaultBoolean = (Boolean) value;
                break;

            case INTEGER:

                // Wrong type, exception
                if (!(value instanceof Integer))
                    throw new SettingException("Wrong value type, expected " + TYPE_NAMES[type] + '!');

                // Right type
                this.defaultInteger = (Integer) value;
                break;

            case LONG:

                // Wrong type, exception
                if (!(value instanceof Long))
                    throw new SettingException("Wrong value type, expected " + TYPE_NAMES[type] + '!');

                // Right type
                this.defaultLong = (Long) value;
                break;

            case FLOAT:

                // Wrong type, exception
                if (!(value instanceof Float))
                    throw new SettingException("Wrong value type, expected " + TYPE_NAMES[type] + '!');

                // Right type
                this.defaultFloat = (Float) value;
                break;

            case DOUBLE:

                // Wrong type, exception
                if (!(value instanceof Double))
                    throw new SettingException("Wrong value type, expected " + TYPE_NAMES[type] + '!');

                // Right type
                this.defaultDouble = (Double) value;
                break;

            // The range check above limits type to 0..5, so default handles only STRING.
            default:
                // Wrong type, exception
                if (!(value instanceof String))
                    throw new SettingException("Wrong value type, expected " + TYPE_NAMES[type] + '!');

                // Right type
                this.defaultString = (String) value;
                break;

        }

    }

    // Set get not found action
    // This method sets the action when setting was not found on a get operation
    // Please note that this function returns if all went right or wrong
    public boolean setGetNotFoundAction(char action) {

        // Action is illegal
        if (action != DEFAULT_VALUE && action != EXCEPTION)
            return false;

        // With DEFAULT_VALUE, get returns null for a missing name, and the typed getters turn that
        // into their type's default.
        this.getNotFoundAction = action;
        return true;

    }

    // Set add found action
    // This method sets the action when setting was found on a add operation
    // Please note that this function returns if all went right or wrong
    public boolean setAddFoundAction(char action) {

        // Action is illegal
        if (action != NO_ACTION && action != EXCEPTION)
            return false;

        this.addFoundAction = action;
        return true;

    }

    // Set set not found action
    // This method sets the action when setting was not found on a set operation
    // Please note that this function returns if all went right or wrong
    public boolean setSetNotFoundAction(char action) {

        // Action is illegal
        if (action != NO_ACTION && action != CREATE_SETTING && action != EXCEPTION)
            return false;

        // CREATE_SETTING makes setExistsCheck pass for a missing name, so set adds it as a new
        // entry.
        this.setNotFoundAction = action;
        return true;

    }

    // Set remove not found action
    // This method sets the action when setting was not found on a remove operation
    // Please note that this function returns if all went right or wrong
    public boolean setRemoveNotFoundAction(char action) {

        // Action is illegal
        if (action != NO_ACTION && action != EXCEPTION)
            return false;

        this.removeNotFoundAction = action;
        return true;

    }

    // Set get wrong type action
    // This method sets the action when setting was found but has the wrong type in a get operation
    // Please note that this function returns if all went right or wrong
    public boolean setGetWrongTypeAction(char action) {

        // Action is illegal
        if (action != DEFAULT_VALUE && action != EXCEPTION)
            return false;

        // The typed getters never convert: an Integer read with getLong or a Float read with
        // getDouble counts as a wrong type.
        this.getWrongTypeAction = action;
        return true;

    }

    // Set set wrong type action
    // This method sets the action when setting was found but has the wrong type in a set operation
    // Please note that this function returns if all went right or wrong
    public boolean setSetWrongTypeAction(char action) {

        // Action is illegal
        if (action != NO_ACTION && action != EXCEPTION)
            return false;

        // set never compares against the stored type, so it can replace an Integer with a String.
        // This action only covers values outside the six supported classes, and add(String,
        // Object) uses it too.
        this.setWrongTypeAction = action;
        return true;

    }

    // Get generic
    // This method returns a generic Object with the given name
    private synchronized Object get(String name) {

        // Stays null when the name is missing and getNotFoundAction is DEFAULT_VALUE. The typed
        // getters read null as a request for the default.
        Object result = null;

        // Try to get object, throw exception if not found and requested
        if (this.settings.containsKey(name)) {

            result = this.settings.get(name);

            // Choose the way depending on if setting was not found and not to return default setting
        } else {

            // Throw an exception
            if (this.getNotFoundAction == EXCEPTION)
                throw new SettingException("Setting " + name + " not found!");

        }

        return result;

    }

    // Get boolean (2 Names for convenience)

    public boolean is(String name) {
        return this.getBoolean(name);
    }

    public boolean getBoolean(String name) {

        Object object = this.get(name);

        // get(String) returned default action
        if (object == null)
            return this.defaultBoolean;

        // Test type
        if (!(object instanceof Boolean)) {

            // Throw an exception
            if (this.getWrongTypeAction == EXCEPTION)
                throw new SettingException("Wrong type, expected " + TYPE_NAMES[BOOLEAN] + '!');
            // Return default value
            else
                return this.defaultBoolean;

        }

        // Cast the object
        return (Boolean) object;

    }

    // Get integer
    public int getInt(String name) {

        Object object = this.get(name);

        // get(String) returned default action
        if (object == null)
            return this.defaultInteger;

        // Test type
        if (!(object instanceof Integer)) {

            // Throw an exception
            if (this.getWrongTypeAction == EXCEPTION)
                throw new SettingException("Wrong type, expected " + TYPE_NAMES[INTEGER] + '!');
            // Return default value
            else
                return this.defaultInteger;

        }

        // Cast the object
        return (Integer) object;

    }

    // Get long
    public long getLong(String name) {

        // ArgumentParser stores '5' as Integer, so getLong on it is a wrong type and throws by
        // default.
        Object object = this.get(name);

        // get(String) returned default action
        if (object == null)
            return this.defaultLong;

        // Test type
        if (!(object instanceof Long)) {

            // Throw an exception
            if (this.getWrongTypeAction == EXCEPTION)
                throw new SettingException("Wrong type, expected " + TYPE_NAMES[LONG] + '!');
            // Return default value
            else
                return this.defaultLong;

        }

        // Cast the object
        return (Long) object;

    }

    // Get float
    public float getFloat(String name) {

        Object object = this.get(name);

        // get(String) returned default action
        if (object == null)
            return this.defaultFloat;

        // Test type
        if (!(object instanceof Float)) {

            // Throw an exception
            if (this.getWrongTypeAction == EXCEPTION)
                throw new SettingException("Wrong type, expected " + TYPE_NAMES[FLOAT] + '!');
            // Return default value
            else
                return this.defaultFloat;

        }

        // Cast the object
        return (Float) object;

    }

    // Get double
    public double getDouble(String name) {

        // Integers and Floats from ArgumentParser, such as '2' or '2f', are a wrong type here.
        // Only text like '2.0' becomes a Double.
        Object object = this.get(name);

        // get(String) returned default action
        if (object == null)
            return this.defaultDouble;

        // Test type
        if (!(object instanceof Double)) {

            // Throw an exception
            if (this.getWrongTypeAction == EXCEPTION)
                throw new SettingException("Wrong type, expected " + TYPE_NAMES[DOUBLE] + '!');
            // Return default value
            else
                return this.defaultDouble;

        }

        // Cast the object
        return (Double) object;

    }

    // Get string
    public String getString(String name) {

        // Null also comes from a null stored through add or set with a String value, so both cases
        // yield defaultString.
        Object object = this.get(name);

        // get(String) returned default action
        if (object == null)
            return this.defaultString;

        // Test type
        if (!(object instanceof String)) {

            // Throw an exception
            if (this.getWrongTypeAction == EXCEPTION)
                throw new SettingException("Wrong type, expected " + TYPE_NAMES[STRING] + '!');
            // Return default value
            else
                return this.defaultString;

        }

        // Cast the object
        return (String) object;

    }

    // Exists
    public synchronized boolean exists(String name) {

        return this.settings.containsKey(name);

    }

    // Add exists setting check
    // This method checks if setting already exists on a add operation
    // True returns if setting exists
    // The fail condition is split sequence
    private boolean addExistsCheck(String name) {

        // Name contains split sequence
        if (this.containsSplitSequence(name))
            return true;

        // Name already exists!
        if (this.settings.containsKey(name)) {

            // Throw an exception
            if (this.addFoundAction == EXCEPTION)
                throw new SettingException("Setting " + name + " already exists!");

            // Reached only with NO_ACTION: add then returns false and the present value is kept.
            return true;

        }

        // All is okay
        return false;

    }

    // Add generic
    // This method adds a setting to the settings array
    // The value can be Boolean, Integer, Long, Float, Double or String
    // Returns true if all is right and false if anything went wrong
    public synchronized boolean add(String name, Object object) {

        // Test if setting already exists & test if it contains the split sequence
        if (this.addExistsCheck(name))
            return false;

        // Parameter is null
        if (object == null)
            return false;

        // Unsupported type of setting
        if (!(object instanceof Boolean) && !(object instanceof Integer) && !(object instanceof Long) && !(object instanceof Float) && !(object instanceof Double) && !(object instanceof String)) {

            // Throw an exception
            if (this.setWrongTypeAction == EXCEPTION)
                throw new SettingException("This type is not supported!");
            // Drop this setting
            else
                return false;

        }

        // Add the setting to the HashMap
        this.settings.put(name, object);

        // Return success
        return true;

    }

    // Add boolean
    public synchronized boolean add(String name, boolean value) {

        // Test if setting already exists & test if it contains the split sequence
        if (this.addExistsCheck(name))
            return false;

        // Add the setting to the HashMap
        this.settings.put(name, new Boolean(value));

        // Return success
        return true;

    }

    // Add integer
    public synchronized boolean add(String name, int value) {

        // Test if setting already exists & test if it contains the split sequence
        if (this.addExistsCheck(name))
            return false;

        // Add the setting to the HashMap
        this.settings.put(name, new Integer(value));

        // Return success
        return true;

    }

    // Add long
    public synchronized boolean add(String name, long value) {

        // Test if setting already exists & test if it contains the split sequence
        if (this.addExistsCheck(name))
            return false;

        // Add the setting to the HashMap
        this.settings.put(name, new Long(value));

        // Return success
        return true;

    }

    // Add float
    public synchronized boolean add(String name, float value) {

        // Test if setting already exists & test if it contains the split sequence
        if (this.addExistsCheck(name))
            return false;

        // Add the setting to the HashMap
        this.settings.put(name, new Float(value));

        // Return success
        return true;

    }

    // Add double
    public synchronized boolean add(String name, double value) {

        // Test if setting already exists & test if it contains the split sequence
        if (this.addExistsCheck(name))
            return false;

        // Add the setting to the HashMap
        this.settings.put(name, new Double(value));

        // Return success
        return true;

    }

    // Add string
    public synchronized boolean add(String name, String value) {

        // Test if setting already exists & test if it contains the split sequence
        if (this.addExistsCheck(name))
            return false;

        // Add the setting to the HashMap
        this.settings.put(name, value);

        // Return success
        return true;

    }

    // Set exists check
    // This method checks if setting can be changed on a set operation
    // True returns if setting con be changed
    // The fail condition is split sequence
    // Action can be exception
    private boolean setExistsCheck(String name) {

        // Name contains split sequence
        if (this.containsSplitSequence(name))
            return false;

        // Name does not exist
        if (!this.settings.containsKey(name)) {

            // Throw an exception
            if (this.setNotFoundAction == EXCEPTION)
                throw new SettingException("Setting " + name + " cannot be changed, not found!");

            // Do nothing
            if (this.setNotFoundAction == NO_ACTION)
                return false;

        }

        // All is okay
        return true;

    }

    // Set generic
    // This method sets a setting to the settings array
    // The value can be Boolean, Integer, Long, Float, Double or String
    // Returns true if all is right and false if anything went wrong
    public synchronized boolean set(String name, Object object) {

        // Test if setting exists & test if it contains the split sequence
        if (!this.setExistsCheck(name))
            return false;

        // Parameter is null
        if (object == null)
            return false;

        // Unsupported or wrong type
        if (!(object instanceof Boolean) && !(object instanceof Integer) && !(object instanceof Long) && !(object instanceof Float) && !(object instanceof Double) && !(object instanceof String)) {

            // Throw an exception
            if (this.setWrongTypeAction == EXCEPTION)
                throw new SettingException("This type is not supported!");
            // Drop this value
            else
                return false;

        }

        // Remove the setting from the HashMap, if setting hasn't been removed previously
        if (this.settings.containsKey(name))
            this.settings.remove(name);

        // Add the setting to the HashMap
        this.settings.put(name, object);

        // Return success
        return true;

    }

    // Set boolean
    public synchronized boolean set(String name, boolean value) {

        // Test if setting exists & test if it contains the split sequence
        if (!this.setExistsCheck(name))
            return false;

        // Object
        Object object = new Boolean(value);

        // Remove the setting from the HashMap, if setting hasn't been removed previously
        if (this.settings.containsKey(name))
            this.settings.remove(name);

        // Add the setting to the HashMap
        this.settings.put(name, object);

        // Return success
        return true;

    }

    // Set integer
    public synchronized boolean set(String name, int value) {

        // Test if setting exists & test if it contains the split sequence
        if (!this.setExistsCheck(name))
            return false;

        // Object
        Object object = new Integer(value);

        // Remove the setting from the HashMap, if setting hasn't been removed previously
        if (this.settings.containsKey(name))
            this.settings.remove(name);

        // Add the setting to the HashMap
        this.settings.put(name, object);

        // Return success
        return true;

    }

    // Set long
    public synchronized boolean set(String name, long value) {

        // Test if setting exists & test if it contains the split sequence
        if (!this.setExistsCheck(name))
            return false;

        // Object
        Object object = new Long(value);

        // Remove the setting from the HashMap, if setting hasn't been removed previously
        if (this.settings.containsKey(name))
            this.settings.remove(name);

        // Add the setting to the HashMap
        this.settings.put(name, object);

        // Return success
        return true;

    }

    // Set float
    public synchronized boolean set(String name, float value) {

        // Test if setting exists & test if it contains the split sequence
        if (!this.setExistsCheck(name))
            return false;

        // Object
        Object object = new Float(value);

        // Remove the setting from the HashMap, if setting hasn't been removed previously
        if (this.settings.containsKey(name))
            this.settings.remove(name);

        // Add the setting to the HashMap
        this.settings.put(name, object);

        // Return success
        return true;

    }

    // Set double
    public synchronized boolean set(String name, double value) {

        // Test if setting exists & test if it contains the split sequence
        if (!this.setExistsCheck(name))
            return false;

        // Object
        Object object = new Double(value);

        // Remove the setting from the HashMap, if setting hasn't been removed previously
        if (this.settings.containsKey(name))
            this.settings.remove(name);

        // Add the setting to the HashMap
        this.settings.put(name, object);

        // Return success
        return true;

    }

    // Set string
    public synchronized boolean set(String name, String value) {

        // Test if setting exists & test if it contains the split sequence
        if (!this.setExistsCheck(name))
            return false;

        // Remove the setting from the HashMap, if setting hasn't been removed previously
        if (this.settings.containsKey(name))
            this.settings.remove(name);

        // Add the setting to the HashMap
        this.settings.put(name, value);

        // Return success
        return true;

    }

    // Remove generic
    // This method removes a setting from the settings array
    // Returns true if all is right and false if anything went wrong
    public synchronized boolean remove(String name) {

        // Name is not found
        if (!this.settings.containsKey(name)) {

            // Throw an exception
            if (this.removeNotFoundAction == EXCEPTION)
                throw new SettingException("Setting " + name + " cannot be removed, not found!");

            // Reached only with NO_ACTION; the map is left unchanged.
            return false;

        }

        // Remove the setting from the HashMap
        this.settings.remove(name);

        // Return success
        return true;

    }

    // Get save text
    // This method returns the Vector<String>, which will be written into the file
    private Vector<String> getSaveText() {

        // HashMap iteration order is unspecified, so the line order in the saved file can differ
        // between saves.
        Vector<String> result = new Vector<String>();

        // Go through all settings
        for (Map.Entry<String, Object> entry : this.settings.entrySet()) {

            // Get name and value
            String name = entry.getKey();
            Object object = entry.getValue();

            String line = null;

            // char plus String concatenates the code as a character. For example, Integer 80 under
            // 'port' saves as the char 0x01 followed by ###port###80.
            if (object instanceof Boolean)
                line = BOOLEAN + SPLIT_SEQUENCE + name + SPLIT_SEQUENCE + ((Boolean) object).booleanValue();
            else if (object instanceof Integer)
                line = INTEGER + SPLIT_SEQUENCE + name + SPLIT_SEQUENCE + ((Integer) object).intValue();
            else if (object instanceof Long)
                line = LONG + SPLIT_SEQUENCE + name + SPLIT_SEQUENCE + ((Long) object).longValue();
            else if (object instanceof Float)
                line = FLOAT + SPLIT_SEQUENCE + name + SPLIT_SEQUENCE + ((Float) object).floatValue();
            else if (object instanceof Double)
                line = DOUBLE + SPLIT_SEQUENCE + name + SPLIT_SEQUENCE + ((Double) object).doubleValue();
            // Backslashes and line breaks of a String are escaped, so it stays on its one line.
            else if (object instanceof String)
                line = STRING + SPLIT_SEQUENCE + name + SPLIT_SEQUENCE + ((String) object).replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
            // A null String is not written, so it loads back as a missing setting.
            else if (object == null)
                continue;
            else
                throw new SettingException("Cannot save settings, illegal type!");

            // Add to result
            result.add(line);

        }

        return result;

    }

    // Save File
    public synchronized void save(File file) {

        StringFile.save(file, this.getSaveText(), true, false);

    }

    // Save Filename
    public void save(String filename) {

        this.save(new File(filename));

    }

    // Save default
    public void save() {

        // The default path is relative, so it resolves against the process working directory, for
        // save and load alike.
        this.save(DEFAULT_SETTING_FILENAME);

    }

    // Get load text
    // This method return the data into the variable load
    // Every index in the vector presents a line of the file
    private Vector<String> getLoadText(File file) {

        return StringFile.load(file);

    }

    // Load
    // This method loads the file into the settings array if exists
    public synchronized void load(File file) {

        // File does not exist
        if (!file.exists()) {

            // A missing file is only logged. The container keeps its current entries and no
            // exception is thrown.
            IO.errorln("Setting file " + file.getName() + " does not exist! @ Settings.load");
            return;

        }

        Vector<String> settings = this.getLoadText(file);

        // Each line goes through add. With the default addFoundAction a name already present
        // throws, and with NO_ACTION the present value is kept over the file's.
        for (String line : settings) {

            // Setting type
            char type;

            // Setting name
            String name;

            // Setting value
            String value;

            // Object which stores the setting
            Object object;

            // Split Line into type, name and value (the value keeps any split sequence it holds)
            String[] parts = line.split(SPLIT_SEQUENCE, 3);

            // An empty line throws StringIndexOutOfBoundsException here. A line with fewer than
            // two separators throws ArrayIndexOutOfBoundsException on parts[1] or parts[2].
            type = parts[0].charAt(0);
            name = parts[1];
            value = parts[2];

            switch (type) {

                case BOOLEAN:
                    // Only 'true' or '1' give true; anything else, including 'on', gives false.
                    object = (value.equals("true") || value.equals("1")) ? new Boolean(true) : new Boolean(false);
                    break;

                case INTEGER:
                    // A bad number throws NumberFormatException and stops the load; lines before
                    // it stay added.
                    object = Integer.parseInt(value);
                    break;

                case LONG:
                    object = Long.parseLong(value);
                    break;

                case FLOAT:
                    object = Float.parseFloat(value);
                    break;

                case DOUBLE:
                    object = Double.parseDouble(value);
                    break;

                case STRING:
                    object = unescape(value);
                    break;

                default:
                    // A type code outside 0..5 throws and stops the load; earlier lines stay
                    // added.
                    throw new SettingException("Cannot read setting " + name + ", " + value);

            }

            // Add to settings
            this.add(name, object);

        }

    }

    // Unescape
    // This method reads back a String value escaped by getSaveText: \\, \n and \r give a backslash,
    // a line feed and a carriage return
    private static String unescape(String value) {

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < value.length(); i++) {

            char c = value.charAt(i);

            // Any other backslash is kept as it is
            if (c == '\\' && i + 1 < value.length() && "\\nr".indexOf(value.charAt(i + 1)) >= 0)
                c = "\\\n\r".charAt("\\nr".indexOf(value.charAt(++i)));

            result.append(c);

        }

        return result.toString();

    }

    // Load filename
    public void load(String filename) {

        this.load(new File(filename));

    }

    // Load default
    public void load() {

        this.load(DEFAULT_SETTING_FILENAME);

    }

}
