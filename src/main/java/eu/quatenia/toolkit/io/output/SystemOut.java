/*
 * Outputable that prints each string to standard output after a fixed prefix and adds no newline
 * of its own; IO's ln methods supply it.
 */
package eu.quatenia.toolkit.io.output;

import eu.quatenia.toolkit.io.Outputable;

public class SystemOut implements Outputable {
    private String preText;

    public SystemOut() {
        this("");
    }

    public SystemOut(String preText) {
        this.preText = preText;
    }

    public void output(String s) {
        System.out.print(preText + s);
    }
}
