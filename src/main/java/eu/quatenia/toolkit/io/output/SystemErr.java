package eu.quatenia.toolkit.io.output;

import eu.quatenia.toolkit.io.Outputable;

/**
 * Writes the output with an prefix to SystemErr.
 */
public class SystemErr implements Outputable {
    private String preText;

    /**
     * Creates new SystemErr with no prefix.
     */
    public SystemErr() {
        this("");
    }

    /**
     * Creates new SystemErr object with the given prefix.
     *
     * @param preText
     */
    public SystemErr(String preText) {
        this.preText = preText;
    }

    /**
     * Writes the string and prefixes the text.
     *
     * @param s
     */
    public void output(String s) {
        // Uses print, not println, so line breaks come only from the message. With IO.print the
        // prefix appears before each fragment, possibly mid-line.
        System.err.print(preText + s);
    }
}
