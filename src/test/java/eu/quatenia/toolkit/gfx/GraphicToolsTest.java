/*
 * Checks GraphicTools' screen queries, its text measuring and printText on a transformed
 * Graphics2D. printText is drawn once with only a fill colour and once with only an outline
 * colour. The two results are then compared by where their pixels lie.
 */
package eu.quatenia.toolkit.gfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class GraphicToolsTest {

	@Test
	void screenSizeTypeAndTextSize() {
		Dimension screen = GraphicTools.getScreenDimension();
		assertEquals(Toolkit.getDefaultToolkit().getScreenSize(), screen);
		// The screen type is checked only when the real screen has a 5:4 or 16:9 ratio,
		// cross-multiplied to stay in integers; for example, 1920 × 9 and 1080 × 16 are both
		// 17280.
		if (screen.width * 4 == screen.height * 5)
			assertEquals(GraphicTools.SCREEN_TYPE_5x4, GraphicTools.getScreenType());
		if (screen.width * 9 == screen.height * 16)
			assertEquals(GraphicTools.SCREEN_TYPE_16x9, GraphicTools.getScreenType());

		Font font = new Font("Dialog", Font.PLAIN, 20);
		Dimension wide = GraphicTools.getTextDimension(font, "WWWW");
		Dimension narrow = GraphicTools.getTextDimension(font, "i");
		// Four wide W glyphs must measure more than three times one narrow i, a loose check that
		// the width follows the text.
		assertTrue(wide.width > 3 * narrow.width && narrow.height > 0);
	}

	/**
	 * Returns the smallest rectangle holding every pixel of exactly this colour, or null if there
	 * is none; anti-aliased edge pixels in other shades are left out.
	 */
	static Rectangle bounds(BufferedImage img, Color c) {
		Rectangle found = null;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == c.getRGB())
					found = found == null ? new Rectangle(x, y, 1, 1) : found.union(new Rectangle(x, y, 1, 1));
		return found;
	}

	@Test
	void printTextDrawsFillAndOutlineAtTheSamePlaceOnATransformedGraphics() {
		Font font = new Font("Dialog", Font.BOLD, 20);
		BufferedImage fill = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = fill.createGraphics();
		g.translate(50, 20);
		// After translating by (50, 20) and scaling by 2, the printText point (60, 30) lands near
		// pixel (170, 80).
		g.scale(2, 2);
		GraphicTools.printText(g, font, Color.RED, null, 60, 30, "Text");
		g.dispose();

		BufferedImage outline = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		g = outline.createGraphics();
		g.translate(50, 20);
		g.scale(2, 2);
		GraphicTools.printText(g, font, null, Color.BLUE, 60, 30, "Text");
		g.setColor(Color.GREEN);
		g.fillRect(0, 0, 5, 5);
		g.dispose();
		// The green square from user (0, 0) to (5, 5) maps to pixels 50 to 60 and 20 to 30, so
		// finding it at (55, 25) shows printText left the translate and scale in place.
		assertEquals(Color.GREEN.getRGB(), outline.getRGB(55, 25));

		Rectangle filled = bounds(fill, Color.RED), outlined = bounds(outline, Color.BLUE);
		// The fill and outline centres must lie within 6 pixels of each other, so both are placed
		// from the same point under the transform.
		assertTrue(Math.abs(filled.getCenterX() - outlined.getCenterX()) < 6
				&& Math.abs(filled.getCenterY() - outlined.getCenterY()) < 6, filled + " and " + outlined);
	}

}
