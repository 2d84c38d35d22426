package eu.quatenia.toolkit.io;

/**
 * Allows to register as out/error/debug object with IO.
 */
public interface Outputable {
    /**
     * Output the string with an specified format (error/debug/default).
     *
     * @param s
     */
    public void output(String s);
}
