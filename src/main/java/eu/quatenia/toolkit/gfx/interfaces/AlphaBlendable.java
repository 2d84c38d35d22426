/*
 * Declares read and write access to an object's opacity value.
 */
package eu.quatenia.toolkit.gfx.interfaces;

public interface AlphaBlendable {
	
	public void setAlpha(float alpha);
	public float getAlpha();

}
