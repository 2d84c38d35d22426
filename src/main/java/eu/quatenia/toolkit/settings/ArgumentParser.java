package eu.quatenia.toolkit.settings;

import eu.quatenia.toolkit.io.IO;

/**
 * 
 *         ArgumentParser (used as a helper for settings)
 * 
 *         This class parses arguments to a settings object
 */

public class ArgumentParser {

    /**
     * Parse (private method)
     * 
     * This method creates the settings object from the given array of Strings
     * 
     * @param args
     *            The parsed arguments in form of an array of Strings
     * @param settings
     *            The settings object
     * @return The filled settings object
     */
    private static Settings parseToSettings(String[] args, Settings settings) {

        // Name read from a '-' or '--' token that still waits to be stored; null when no name is
        // pending.
        String currentSetting = null;
        Object currentValue = null;

        for (int i = 0; i < args.length; i++) {

            if (args[i] == null)
                continue;

            if (args[i].length() <= 0)
                continue;

            // '--name' is a flag. It stores true unless a value token follows, so '--debug' gives
            // true and '--level 3' gives 3.
            if (args[i].length() > 2 && args[i].charAt(0) == '-' && args[i].charAt(1) == '-') {

                // Store the previous name before starting a new one. exists picks set over add
                // because add refuses a name that is already present.
                if (currentSetting != null) {

                    if (!settings.exists(currentSetting))
                        settings.add(currentSetting, currentValue);
                    else
                        settings.set(currentSetting, currentValue);

                }

                currentSetting = args[i].substring(2);
                currentValue = new Boolean(true);

            } else if (args[i].length() > 1 && args[i].charAt(0) == '-') {

                if (currentSetting != null) {

                    if (!settings.exists(currentSetting))
                        settings.add(currentSetting, currentValue);
                    else
                        settings.set(currentSetting, currentValue);

                }

                currentSetting = args[i].substring(1);
                // A '-name' followed by another name or by the end of the array keeps this null.
                // add and set refuse null, so nothing is stored for it.
                currentValue = null;

            } else if (currentSetting != null) {

                // Bare tokens are values for the pending name. A token like -5 starts with '-', so
                // it is taken as a name, never as a value.
                if (!settings.exists(currentSetting))
                    settings.add(currentSetting, getCorrectObject(args[i]));
                else
                    settings.set(currentSetting, getCorrectObject(args[i]));

                // Each name takes one value. A second bare token finds no pending name and throws
                // SettingException.
                currentSetting = null;

            } else
                throw new SettingException("Cannot parse settings, bad format!");

        }

        if (currentSetting != null) {

            if (!settings.exists(currentSetting))
                settings.add(currentSetting, currentValue);
            else
                settings.set(currentSetting, currentValue);

        }

        return settings;

    }

    /**
     * Get correct object (private method)
     * 
     * This method returns the correct object to fit the given String
     * 
     * @param string
     *            The arguments given in form of String
     * @return A object containing the correct result fitting the String argument
     */
    private static Object getCorrectObject(String string) {

        Object result = null;

        // Parse order decides the type: '7' is Integer, '5L' is Long (parsed without its suffix),
        // '3000000000' overflows int and becomes Double 3.0E9, '1.5f' is Float, '1.5' is Double.
        if (string.contains("l") || string.contains("L")) {

            try {

                result = Long.parseLong(string.substring(0, string.length() - 1));
                IO.debugln("Argument " + string + " parsed to long @ ArgumentParser.getCorrectObject");

            } catch (RuntimeException e) {}

        } else {

            try {

                result = Integer.parseInt(string);
                IO.debugln("Argument " + string + " parsed to integer @ ArgumentParser.getCorrectObject");

            } catch (RuntimeException e) {}

        }

        if (result == null) {

            if (string.contains("f") || string.contains("F")) {

                try {

                    result = Float.parseFloat(string);
                    IO.debugln("Argument " + string + " parsed to float @ ArgumentParser.getCorrectObject");

                } catch (RuntimeException e) {}

            } else {

                try {

                    result = Double.parseDouble(string);
                    IO.debugln("Argument " + string + " parsed to double @ ArgumentParser.getCorrectObject");

                } catch (RuntimeException e) {}

            }

        }

        // Only text that no number parse accepts gets here: 'on' and 'true' give true, 'off' and
        // 'false' give false, and anything else stays a String.
        if (result == null) {

            if (string.equals("true") || string.equals("on") || string.equals("1")) {

                result = new Boolean(true);
                IO.debugln("Argument " + string + " parsed to boolean @ ArgumentParser.getCorrectObject");

            } else if (string.equals("false") || string.equals("off") || string.equals("0")) {

                result = new Boolean(false);
                IO.debugln("Argument " + string + " parsed to boolean @ ArgumentParser.getCorrectObject");

            } else {

                result = string;
                IO.debugln("Argument " + string + " parsed to string @ ArgumentParser.getCorrectObject");

            }

        }

        return result;

    }

    /**
     * Parse (public method)
     * 
     * This method returns a filled setting object from the given args array
     * 
     * @param args
     *            The argument array (mostly from command line)
     * @return A Settings object, filled with the settings
     */
    public static Settings parse(String[] args) {

        return parseToSettings(args, new Settings());

    }

    /**
     * Parse (public method)
     * 
     * This method adds the settings from given args array to the given settings object
     * 
     * @param args
     *            The argument array (mostly from command line)
     * @param settings
     *            The settings object to add the args to
     * @return A filled Settings object
     */
    public static Settings parse(String[] args, Settings settings) {

        return parseToSettings(args, settings);

    }

}
