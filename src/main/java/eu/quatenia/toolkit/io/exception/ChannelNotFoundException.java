/*
 * Unchecked error IO throws when print, removeIOChannel or unregisterFromIOChannel gets a channel
 * name that was never created.
 */
package eu.quatenia.toolkit.io.exception;

public class ChannelNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ChannelNotFoundException() {
        super();
    }

    public ChannelNotFoundException(String s) {
        super(s);
    }
}
