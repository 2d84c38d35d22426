/*
 * Unchecked error that Language throws when setLanguage or save names a language that is not
 * loaded.
 */
package eu.quatenia.toolkit.lang;

public class LanguageException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public LanguageException() {
        super();
    }

    public LanguageException(String s) {
        super(s);
    }
}
