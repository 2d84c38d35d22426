/*
 * Unchecked error IO throws when no registered entry matches the given output and level.
 */
package eu.quatenia.toolkit.io.exception;

public class OutputNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public OutputNotFoundException() {
        super();
    }

    public OutputNotFoundException(String s) {
        super(s);
    }
}
