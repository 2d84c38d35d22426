/*
 * Callback that RefresherThread calls repeatedly while refreshing is active.
 */
package eu.quatenia.toolkit.worker;

public interface Refreshable {

	void refresh();

}
