/*
 * Contract for objects whose progress value can be set and read back.
 */
package eu.quatenia.toolkit.gfx.objects.bar;

public interface Bar {

	public void setProgress(double progress);
	
	public double getProgress();
	
}
