/*
 * Forms a scene-graph node that is itself a list of child nodes and holds its own affine
 * transform, visibility flag and opacity. The public draw starts a recursion down the tree that
 * combines each node's transform with its parent's and multiplies opacities. Leaf subclasses
 * finally set the graphics transform and paint. Ticking likewise recurses through all children.
 */
package eu.quatenia.toolkit.gfx.objects;

import eu.quatenia.toolkit.gfx.interfaces.AlphaBlendable;
import eu.quatenia.toolkit.gfx.interfaces.Drawable;
import eu.quatenia.toolkit.gfx.interfaces.Rotatable;
import eu.quatenia.toolkit.gfx.interfaces.Scaleable;
import eu.quatenia.toolkit.gfx.interfaces.Shearable;
import eu.quatenia.toolkit.gfx.interfaces.Tickable;
import eu.quatenia.toolkit.gfx.interfaces.Translateable;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.Vector;

public class GraphicContainer extends Vector<GraphicContainer> implements
		AlphaBlendable, Drawable, Rotatable, Scaleable, Shearable,
		Translateable, Tickable {

	private static final long serialVersionUID = 1L;

	private boolean visible;
	private float alpha;
	
	/**
	 * Local transform, relative to the parent; every mutator below changes this one object in
	 * place.
	 */
	private AffineTransform transform = new AffineTransform();

	public GraphicContainer() {
		
		setVisible(true);
		setAlpha(1f);
		
	}
	
	/**
	 * Returns a new transform that applies this node's local transform first and the parent's
	 * second; the clone is what gets pre-concatenated, so the stored transform stays unchanged.
	 */
	public AffineTransform transform(AffineTransform newTransform) {
		
		AffineTransform myselfTransformed = (AffineTransform) transform.clone();
		myselfTransformed.preConcatenate(newTransform);
		
		return myselfTransformed;
		
	}
	
	/**
	 * Hands out the live field, so changes made through the returned object alter this node
	 * directly.
	 */
	public AffineTransform getTransform() {
		
		return transform;
		
	}
	
	public void translate(double tx, double ty) {
		
		transform.translate(tx, ty);
		
	}

	/**
	 * Each setTo method replaces the whole transform and discards any earlier rotation, scale or
	 * shear, while the plain methods concatenate onto it.
	 */
	public void setToTranslation(double tx, double ty) {
		
		transform.setToTranslation(tx, ty);
		
	}

	public double getTranslateX() {
		
		return transform.getTranslateX();
		
	}

	public double getTranslateY() {
		
		return transform.getTranslateY();
		
	}
	
	public void scale(double sx, double sy) {
		
		transform.scale(sx, sy);
		
	}
	
	public void setToScale(double sx, double sy) {
		
		transform.setToScale(sx, sy);
		
	}
	
	public double getScaleX() {
		
		return transform.getScaleX();
		
	}
	
	public double getScaleY() {
		
		return transform.getScaleY();
		
	}
	
	public void shear(double shx, double shy) {
		
		transform.shear(shx, shy);
		
	}
	
	public void setToShear(double shx, double shy) {
		
		transform.setToShear(shx, shy);
		
	}
	
	public double getShearX() {
		
		return transform.getShearX();
		
	}
	
	public double getShearY() {
		
		return transform.getShearY();
		
	}
	
	public void rotate(double theta) {
		transform.rotate(theta);
	}
	
	public void rotate(double vecx, double vecy) {
		transform.rotate(vecx, vecy);
	}
	
	public void rotate(double theta, double anchorx, double anchory) {
		transform.rotate(theta, anchorx, anchory);
	}
	
	public void rotate(double vecx, double vecy, double anchorx, double anchory) {
		transform.rotate(vecx, vecy, anchorx, anchory);
	}
	
	public void setToRotation(double theta) {
		transform.setToRotation(theta);
	}
	
	public void setToRotation(double vecx, double vecy) {
		transform.setToRotation(vecx, vecy);
	}
	
	public void setToRotation(double theta, double anchorx, double anchory) {
		transform.setToRotation(theta, anchorx, anchory);
	}
	
	public void setToRotation(double vecx, double vecy, double anchorx, double anchory) {
		transform.setToRotation(vecx, vecy, anchorx, anchory);
	}
	
	
	public void setToIdentity() {
		
		transform.setToIdentity();
		
	}
	
	public void setVisible(boolean visible) {
		
		this.visible = visible;
		
	}
	
	public boolean isVisible() {
		
		return visible;
		
	}
	
	public void setAlpha(float alpha) {

		// Out-of-range values are ignored and the previous alpha is kept; for example, right after
		// construction setAlpha(1.5f) leaves alpha at 1.0.
		if (alpha >= 0f && alpha <= 1f) {

			this.alpha = alpha;

		}

	}

	public float getAlpha() {

		return alpha;

	}

	public void tick() {
		
		for (GraphicContainer gc : this)
			gc.tick();

	}
	
	/**
	 * An invisible node skips its whole subtree. Opacity multiplies down the tree: a node at 0.5
	 * under a parent at 0.5 draws its children with 0.25. This version only sets the composite and
	 * recurses, and never sets the graphics transform itself.
	 */
	protected void draw(Graphics2D g, AffineTransform superTransform, float alpha) {
		
		if (isVisible()) {
			
			AffineTransform newTransform = transform(superTransform);
			float newAlpha = getAlpha() * alpha;
			
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, newAlpha));
			
			for (GraphicContainer o : this)
				o.draw(g, newTransform, newAlpha);
			
		}
		
	}
	
	public void draw(Graphics2D g) {
		
		draw(g, new AffineTransform(), 1f);
		
	}
	
}
