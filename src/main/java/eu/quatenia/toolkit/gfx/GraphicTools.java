/*
 * Helpers for screen and text geometry: the default screen's display mode size, its aspect ratio
 * as one of the SCREEN_TYPE constants, and a string's pixel size in a font. printText uses that
 * size to draw a string centred on a point, with an optional outline that follows the same
 * centring rule.
 */
package eu.quatenia.toolkit.gfx;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;

public class GraphicTools {
	
	public static final int SCREEN_TYPE_4x3 = 0;
	public static final int SCREEN_TYPE_16x9 = 1;
	public static final int SCREEN_TYPE_16x10 = 2;
	public static final int SCREEN_TYPE_3x2 = 3;
	public static final int SCREEN_TYPE_5x3 = 4;
	public static final int SCREEN_TYPE_5x4 = 5;
	public static final int SCREEN_TYPE_OTHER = 6;
	
	public static Dimension getScreenDimension() {
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = env.getDefaultScreenDevice();
		DisplayMode dm = gd.getDisplayMode();
		
		return new Dimension(dm.getWidth(), dm.getHeight());
	}
	
	public static int getScreenType() {
		Dimension d = GraphicTools.getScreenDimension();
		
		// The ratio is compared exactly as doubles. Both sides are correctly rounded quotients, so
		// 1920x1080 matches 16.0/9.0, while 1366x768 (about 1.7786) returns SCREEN_TYPE_OTHER.
		if(d.getWidth()/d.getHeight() == 4.0/3.0)
			return SCREEN_TYPE_4x3;
		else if(d.getWidth()/d.getHeight() == 16.0/9.0)
			return SCREEN_TYPE_16x9;
		else if(d.getWidth()/d.getHeight() == 16.0/10.0)
			return SCREEN_TYPE_16x10;
		else if(d.getWidth()/d.getHeight() == 3.0/2.0)
			return SCREEN_TYPE_3x2;
		else if(d.getWidth()/d.getHeight() == 5.0/3.0)
			return SCREEN_TYPE_5x3;
		else if(d.getWidth()/d.getHeight() == 5.0/4.0)
			return SCREEN_TYPE_5x4;
		else return SCREEN_TYPE_OTHER;
	}
	
	public static Dimension getTextDimension(Font font, String text) {
		AffineTransform affinetransform = new AffineTransform();
		// Measured with an identity transform, antialiasing and fractional metrics, so the size
		// ignores any transform of the Graphics2D that draws it.
		FontRenderContext frc = new FontRenderContext(affinetransform, true, true);
		GlyphVector gv = font.createGlyphVector(frc, text);
		Rectangle r = gv.getPixelBounds(null, 0, 0);
		return new Dimension(r.width, r.height);
	}
	
	public static void printText(Graphics2D g, Font font, Color color, Color border, double x, double y, String text) {
		g.setFont(font);
		Dimension textDim = GraphicTools.getTextDimension(font, text);
		
		if(color != null) {
	        g.setColor(color);
	        // drawString takes y as the baseline; shifting left by half the width and down by half
	        // the height places the text about centred on (x, y).
	        g.drawString(text, (float)(x-(textDim.getWidth()/2)), (float)(y+(textDim.getHeight()/2)));
		}
        if(border != null) {
    		g.setColor(border);
        	FontRenderContext frc = g.getFontRenderContext();
        	TextLayout tl = new TextLayout(text, font, frc);
        	Shape outline = tl.getOutline(null);
        	Rectangle outlineBounds = outline.getBounds();
        	// getTransform returns a copy, so translating it leaves g alone until setTransform;
        	// the second copy keeps the transform to restore.
        	AffineTransform transform = g.getTransform();
        	AffineTransform oldTransform = g.getTransform();
        	// The outline has its baseline at the origin and moves by the same half-size rule,
        	// using its own bounds rather than the pixel bounds used for the fill.
        	transform.translate (((float)x-outlineBounds.width/2.0F),(float)y+outlineBounds.height/2.0F);
        	g.setTransform(transform);
        	g.draw(outline);
        	
        	// g keeps the font and color set in this method after it returns; its transform and
        	// clip are as before, so later drawing is unaffected.
        	g.setTransform(oldTransform);
        }
	}
}
