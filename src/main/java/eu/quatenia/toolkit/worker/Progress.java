/*
 * Exposes a completion fraction, which Worker computes from done and remaining costs.
 */
package eu.quatenia.toolkit.worker;

public interface Progress {

  double getProgress();

}
