/*
 * Leaf node that applies its full combined transform and opacity to the graphics context, then
 * hands the actual rendering to the subclass paint method.
 */
package eu.quatenia.toolkit.gfx.objects;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public abstract class GraphicObject extends GraphicContainer {
	
	private static final long serialVersionUID = 1L;

	public final void draw(Graphics2D g, AffineTransform superTransform, float alpha) {
		
		if (isVisible()) {
			
			// Replaces g's transform outright with the chain from the root to this node.
			g.setTransform(transform(superTransform));
			float newAlpha = getAlpha() * alpha;
			
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, newAlpha));
			
			paint(g);
			
		}
		
	}
	
	public abstract void paint(Graphics2D g);
	public abstract void tick();
	
}
