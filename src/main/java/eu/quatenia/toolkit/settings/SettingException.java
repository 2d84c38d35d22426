package eu.quatenia.toolkit.settings;

/**
 *          SettingException
 * 
 *          This type of exception is thrown when using Settings
 */

public class SettingException extends RuntimeException {

    /**
     * Unchecked, so Settings and ArgumentParser throw it without throws clauses and callers need
     * not catch it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * 
     * This method creates new SettingsException
     * 
     * @param message
     *            A message to display with exception
     */
    public SettingException(String message) {

        super(message);

    }

    /**
     * Constructor
     * 
     * This method creates new SettingsException
     */
    public SettingException() {

    }
}
