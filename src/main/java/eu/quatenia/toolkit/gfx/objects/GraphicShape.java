/*
 * Leaf that strokes or fills one Java2D shape with either a Paint or a Color; every constructor
 * funnels into the four-argument one.
 */
package eu.quatenia.toolkit.gfx.objects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;

public class GraphicShape extends GraphicObject {
	
	private static final long serialVersionUID = 1L;

	private Shape shape;
	private Paint paint;
	private Color color;
	private boolean fill;
	
	public GraphicShape(Shape shape) {
		
		this(shape, null, null, false);
		
	}
	
	public GraphicShape(Shape shape, boolean fill) {
		
		this(shape, null, null, fill);
		
	}
	
	public GraphicShape(Shape shape, Paint paint) {
		
		this(shape, paint, null, false);
		
	}
	
	public GraphicShape(Shape shape, Paint paint, boolean fill) {
		
		this(shape, paint, null, fill);
		
	}
	
	public GraphicShape(Shape shape, Color color) {
		
		this(shape, null, color, false);
		
	}
	
	public GraphicShape(Shape shape, Color color, boolean fill) {
		
		this(shape, null, color, fill);
		
	}
	
	public GraphicShape(Shape shape, Paint paint, Color color, boolean fill) {
		
		this.shape = shape;
		this.paint = paint;
		this.color = color;
		this.fill = fill;
		
	}
	
	public void setShape(Shape shape) {
		
		this.shape = shape;
		
	}
	
	public Shape getShape() {
		
		return this.shape;
		
	}
	
	public void setPaint(Paint paint) {
		
		this.paint = paint;
		
	}
	
	public Paint getPaint() {
		
		return paint;
		
	}
	
	public void setColor(Color color) {
		
		this.color = color;
		
	}
	
	public Color getColor() {
		
		return color;
		
	}
	
	public void setFill(boolean fill) {
		
		this.fill = fill;
		
	}
	
	public boolean getFill() {
		
		return fill;
		
	}
	
	@Override
	public void paint(Graphics2D g) {

		// With neither paint nor color set, the shape is not drawn at all.
		if (paint == null && color == null)
			return;
		
		// A set Paint takes precedence, and the Color is used only when no Paint is set.
		if (paint != null)
			g.setPaint(paint);
		else if (color != null)
			g.setColor(color);
		
		// Filling paints the interior; otherwise the outline is stroked with whatever stroke g
		// currently holds.
		if (fill)
			g.fill(shape);
		else
			g.draw(shape);

	}

	/**
	 * The shape is static, so each tick leaves it unchanged.
	 */
	public void tick() {
		
	}
	
}
