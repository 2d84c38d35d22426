/*
 * Declares rotation by an angle or by a direction vector, each optionally about an anchor point,
 * in both incremental and set-outright forms.
 */
package eu.quatenia.toolkit.gfx.interfaces;

public interface Rotatable {
	
	public void rotate(double theta);
	public void rotate(double vecx, double vecy);
	public void rotate(double theta, double anchorx, double anchory);
	public void rotate(double vecx, double vecy, double anchorx, double anchory);
	
	public void setToRotation(double theta);
	public void setToRotation(double vecx, double vecy);
	public void setToRotation(double theta, double anchorx, double anchory);
	public void setToRotation(double vecx, double vecy, double anchorx, double anchory);

}
