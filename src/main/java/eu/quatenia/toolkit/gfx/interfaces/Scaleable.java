/*
 * Declares scaling by x and y factors and reading both back.
 */
package eu.quatenia.toolkit.gfx.interfaces;

public interface Scaleable {
	
	public void scale(double sx, double sy);
	
	public void setToScale(double sx, double sy);
	
	public double getScaleX();
	public double getScaleY();

}
