/*
 * Renders a string as a glyph outline. The text is laid out with g's font render context, then
 * stroked with the outline paint and filled with the text paint, and each of these steps is
 * skipped when its paint is null. Setters substitute defaults for null text, a null font and a
 * non-positive outline width.
 */
package eu.quatenia.toolkit.gfx.objects;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

public class GraphicText extends GraphicObject {
	
	private static final long serialVersionUID = 1L;

	private String text;
	private Font font;
	private float outlineSize;
	private Paint textPaint;
	private Paint outlinePaint;
	
	private boolean center;
	
	public GraphicText(String text, Font font, Paint textPaint, boolean center) {
		
		// The 0 passed here makes setOutlineSize fall back to a width of 1.
		this(text, font, 0f, textPaint, null, center);
		
	}
	
	public GraphicText(String text, Font font, float outlineSize, Paint textPaint, Paint outlinePaint, boolean center) {
		
		setText(text);
		setFont(font);
		setOutlineSize(outlineSize);
		setTextPaint(textPaint);
		setOutlinePaint(outlinePaint);
		setCenter(center);
		
	}
	
	public void setText(String text) {
		
		if (text == null)
			text = "";
		
		this.text = text;
		
	}
	
	public String getText() {
		
		return text;
		
	}
	
	public void setFont(Font font) {
		
		if (font == null)
			font = new Font("Dialog",Font.PLAIN, 10);
		
		this.font = font;
		
	}
	
	public Font getFont() {
		
		return font;
		
	}
	
	public void setOutlineSize(float outlineSize) {
		
		// Non-positive widths become 1; for example, both 0 and -2 yield a 1-unit stroke.
		if (outlineSize <= 0f)
			outlineSize = 1f;
		
		this.outlineSize = outlineSize;

	}
	
	public void setTextPaint(Paint textPaint) {
		
		this.textPaint = textPaint;
		
	}
	
	public void setOutlinePaint(Paint outlinePaint) {
		
		this.outlinePaint = outlinePaint;
		
	}
	
	public void setCenter(boolean center) {
		
		this.center = center;
		
	}
	
	@Override
	public void paint(Graphics2D g) {
		
		// A text layout needs at least one character, so empty text draws nothing.
		if (text.isEmpty())
			return;
		
		FontRenderContext frc = g.getFontRenderContext();
		
		TextLayout tl = new TextLayout(text, font, frc);
		
		Rectangle2D bounds = tl.getBounds();
		
		Shape outline = tl.getOutline(null);
		
		// The outline is stroked before the fill, so the fill covers the inner half of the stroke.
		if (outlinePaint != null) {
			
			g.setPaint(outlinePaint);
			
			Stroke oldStroke = g.getStroke();
			g.setStroke(new BasicStroke(outlineSize));
			
			// Centering shifts left by half the bounds width and down by half its height, so 40 by
			// 10 bounds give a shift of (-20, 5). The opposite shift afterwards restores g's
			// transform for the next step.
			if (center)
				g.translate(-bounds.getWidth() / 2, bounds.getHeight() / 2);
			
			g.draw(outline);
			
			if (center)
				g.translate(bounds.getWidth() / 2, -bounds.getHeight() / 2);
			
			// Restoring the stroke keeps the outline width from carrying over into later drawing.
			g.setStroke(oldStroke);
			
		}
		
		if (textPaint != null) {

			g.setPaint(textPaint);
			
			if (center)
				g.translate(-bounds.getWidth() / 2, bounds.getHeight() / 2);

			g.fill(outline);
			
			if (center)
				g.translate(bounds.getWidth() / 2, -bounds.getHeight() / 2);
			
		}

	}

	public void tick() {
		
	}
	
}
