/*
 * Declares moving by an x and y offset and reading both back.
 */
package eu.quatenia.toolkit.gfx.interfaces;

public interface Translateable {
	
	public void translate(double tx, double ty);
	
	public void setToTranslation(double tx, double ty);
	
	public double getTranslateX();
	public double getTranslateY();

}
