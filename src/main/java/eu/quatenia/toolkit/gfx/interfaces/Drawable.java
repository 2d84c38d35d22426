/*
 * Declares visibility switching and rendering onto a Java2D graphics context.
 */
package eu.quatenia.toolkit.gfx.interfaces;

import java.awt.Graphics2D;

public interface Drawable {
	
	public void setVisible(boolean visible);
	public boolean isVisible();
	public void draw(Graphics2D g);
	
}
