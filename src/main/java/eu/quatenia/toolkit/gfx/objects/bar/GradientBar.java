/*
 * Paints a horizontal progress bar in layers onto a given Graphics2D: an optional background, a
 * gradient fill whose width follows the progress, optional centered percentage text, and an
 * optional border on top. The constructors only store colors and flags, and all drawing happens in
 * paint, which reads width, height and progress on every call. When inversion is on, the part of
 * the text over the fill is drawn again in the complementary color through an off-screen image cut
 * to the fill width.
 */
package eu.quatenia.toolkit.gfx.objects.bar;

import eu.quatenia.toolkit.gfx.GraphicTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class GradientBar extends AbstractBar {
	
	
	private static final long serialVersionUID = 1L;
	private Color backColor;
	private Color borderColor;
	private Color startColor;
	private Color endColor;
	private Color textColor;
	private boolean showPercentage;
	private boolean invertAfterReached;
	
	
	/**
	 * Defaults are a white background, a black border and a flat yellow fill, with no percentage
	 * text.
	 */
	public GradientBar(int width, int height) {
		this(width, height, Color.WHITE, Color.BLACK, Color.YELLOW, Color.YELLOW, null, false, false);
	}
	
	public GradientBar(int width, int height, Color barColor) {
		this(width, height, Color.WHITE, Color.BLACK, barColor, barColor, null, false, false);
	}
	
	public GradientBar(int width, int height, Color startColor, Color endColor) {
		this(width, height, Color.WHITE, Color.BLACK, startColor, endColor, null, false, false);
	}
	
	public GradientBar(int width, int height, Color backColor, Color borderColor, Color startColor, Color endColor) {
		this(width, height, backColor, borderColor, startColor, endColor, null, false, false);
	}
	
	/**
	 * A null backColor or borderColor skips that layer in paint, while percentageColor is used
	 * whenever showPercentage is true.
	 */
	public GradientBar(int width, int height, Color backColor, Color borderColor, Color startColor, Color endColor, Color percentageColor, boolean showPercentage, boolean invertTextColor) {
		super(width, height);
		this.backColor = backColor;
		this.borderColor = borderColor;
		this.startColor = startColor;
		this.endColor = endColor;
		this.textColor = percentageColor;
		this.showPercentage = showPercentage;
		this.invertAfterReached = invertTextColor;
	}

	
	@Override
	public void paint(Graphics2D g) {
		final int width = getWidth();
		final int height = getHeight();
		
		// background
		if(backColor != null) {
			g.setColor(backColor);
			g.fillRect(0, 0, width, height);
		}
		
		// progress rect
		GradientPaint gp = new GradientPaint(
				0.0f,			// start x 
				0.0f,			// start y
				startColor,		// start color
				width,  		// end x 
				height, 		// end y
				endColor);		// end color		
		// The gradient runs diagonally across the full bar, not just the filled part, so a pixel's
		// color depends on its position rather than on the progress.
		g.setPaint(gp);		
		// The fill width rounds width times progress, so a 200 px bar at 0.25 fills 50 px.
		g.fillRect(
				0, 
				0, 
				(int) Math.round(width * getProgress()), 
				height);
		
		// draw percentage
		if(this.showPercentage) {
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);			
			g.setColor(this.textColor);
			// Scales to hundredths of a percent and truncates, so 1205 gives "12.05%"; the padding
			// keeps a remainder of 5 as ".05" rather than ".5".
			int progressDigits = (int) (getProgress() * 10000);
			String text = progressDigits / 100
					+ "."
					+ (progressDigits % 100 < 10 ? "0" : "")
					+ progressDigits % 100
					+ "%";
			// The font size is half the bar height, and the measured text is centered horizontally
			// with its baseline pushed down by half the text height to sit near the vertical
			// middle.
			Font font = new Font("Sans Serif", Font.BOLD, height / 2);
			// The caller's font is saved here and restored after the text is drawn.
			Font oldFont = g.getFont();
			g.setFont(font);
			Dimension textDimension = GraphicTools.getTextDimension(font, text);
			int textWidth = (int) textDimension.getWidth();
			int textHeight = (int) textDimension.getHeight();
			int textStart = width / 2 - textWidth / 2;
			g.drawString(text, textStart, height / 2 + textHeight / 2);
		
			// redraw the text part covered by the progress rect in the inverted color
			if (this.invertAfterReached) {
				int newWidth = (int) Math
						.round(width * getProgress());
				// The redraw is needed only once the fill edge passes the text's left edge.
				if (newWidth > width / 2 - textWidth / 2) {					
					// Each RGB channel is flipped, so (255, 0, 0) becomes (0, 255, 255).
					Color inverted = new Color(
							255 - this.textColor.getRed(),
							255 - this.textColor.getGreen(),
							255 - this.textColor.getBlue());

					// The text goes onto a transparent image at the same position, and only its
					// left newWidth columns are copied back, so only the characters over the fill
					// change color.
					BufferedImage tmp = new BufferedImage(
							width, 
							height,
							BufferedImage.TYPE_INT_ARGB);
					
					Graphics2D g2 = (Graphics2D) tmp.getGraphics();
					g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
					g2.setFont(font);
					g2.setColor(inverted);
					g2.drawString(text, width
							/ 2 - textWidth / 2, height / 2 + textHeight / 2);
					g2.dispose();
					g.drawImage(tmp.getSubimage(0, 0, newWidth, height), null, null);
				}
			}
			g.setFont(oldFont);
		}
		
		// border
		if(this.borderColor != null) {
			g.setColor(this.borderColor);
			// Drawn last so it lies over the fill and the text; width-1 and height-1 keep the
			// outline inside the bar, since drawRect covers one pixel more than its given size.
			g.drawRect(0, 0, width - 1, height - 1);
		}
	}

	
	/**
	 * Nothing animates here; the bar changes only through its progress value.
	 */
	@Override
	public void tick() {}

}
