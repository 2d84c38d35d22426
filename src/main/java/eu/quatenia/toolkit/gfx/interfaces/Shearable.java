/*
 * Declares shearing by x and y factors and reading both back.
 */
package eu.quatenia.toolkit.gfx.interfaces;

public interface Shearable {
	
	public void shear(double shx, double shy);
	
	public void setToShear(double shx, double shy);
	
	public double getShearX();
	public double getShearY();

}
