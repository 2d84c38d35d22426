package eu.quatenia.toolkit.io;

/**
 * Allows to register as System in listener.
 */
public interface Inputable {
    /**
     * For each system in the listener this method will be call on.<br>
     *
     * @param s
     */
    public void input(String s);
}
