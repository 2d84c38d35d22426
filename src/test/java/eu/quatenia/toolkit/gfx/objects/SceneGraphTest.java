/*
 * Draws scene graphs of GraphicContainer, GraphicShape, GraphicText and image nodes onto a white
 * 100 by 100 image, then checks pixels. The checks confirm that child transforms compose under the
 * parent's and that alpha multiplies down the tree. They also confirm that hidden nodes and hidden
 * parents draw nothing, and that each node type paints where it was moved.
 */
package eu.quatenia.toolkit.gfx.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.quatenia.toolkit.gfx.GraphicException;
import eu.quatenia.toolkit.gfx.objects.image.GraphicStaticImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class SceneGraphTest {

	static final int WHITE = Color.WHITE.getRGB();

	static BufferedImage draw(GraphicContainer root) {
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 100);
		root.draw(g);
		g.dispose();
		return img;
	}

	/**
	 * A 4 by 4 image in one colour, used as an image node whose pixels are easy to test.
	 */
	static BufferedImage flat(Color c) {
		BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, 4, 4);
		g.dispose();
		return img;
	}

	@Test
	void childTransformComposesUnderItsParentAndAlphaMultiplies() {
		GraphicContainer parent = new GraphicContainer();
		parent.translate(10, 20);
		// The parent maps a point p to (10, 20) + 2p; the square, moved by (5, 5) and 4 wide,
		// covers child x and y from 5 to 9, so pixels 20 to 28 across and 30 to 38 down.
		parent.scale(2, 2);
		GraphicShape square = new GraphicShape(new Rectangle(0, 0, 4, 4), Color.BLACK, true);
		square.translate(5, 5);
		parent.add(square);

		BufferedImage img = draw(parent);
		assertEquals(Color.BLACK.getRGB(), img.getRGB(21, 31));
		assertEquals(Color.BLACK.getRGB(), img.getRGB(27, 37));
		assertEquals(WHITE, img.getRGB(29, 39));
		// (29, 39) lies just past the far corner and (16, 26) just before the near one.
		assertEquals(WHITE, img.getRGB(16, 26));

		parent.setAlpha(0.5f);
		square.setAlpha(0.5f);
		int grey = new Color(draw(parent).getRGB(24, 34)).getRed();
		// Two alphas of 0.5 give a quarter black over white: 255 × 0.75 ≈ 191, with 2 of slack for
		// rounding.
		assertEquals(191, grey, 2);
	}

	@Test
	void hiddenNodesDrawNothing() {
		GraphicContainer parent = new GraphicContainer();
		GraphicShape square = new GraphicShape(new Rectangle(0, 0, 10, 10), Color.BLACK, true);
		parent.add(square);
		square.setVisible(false);
		assertEquals(WHITE, draw(parent).getRGB(5, 5));
		square.setVisible(true);
		parent.setVisible(false);
		// A visible child under a hidden parent draws nothing either.
		assertEquals(WHITE, draw(parent).getRGB(5, 5));
	}

	@Test
	void shapesTextAndImagesPaint() {
		GraphicContainer root = new GraphicContainer();
		// Without the fill flag the shape draws only its outline, so the left edge at (0, 10) is
		// blue and the inside at (10, 10) stays white.
		GraphicShape outline = new GraphicShape(new Rectangle(0, 0, 20, 20), Color.BLUE);
		root.add(outline);
		// The red pixels are searched in rows 10 to 30, above the point (40, 30) that the text is
		// moved to.
		GraphicText text = new GraphicText("Hi", new Font("Dialog", Font.BOLD, 20), Color.RED, false);
		text.translate(40, 30);
		root.add(text);
		StaticGraphic image = new StaticGraphic(flat(Color.GREEN));
		image.translate(60, 60);
		root.add(image);
		GraphicStaticImage named = new GraphicStaticImage(flat(Color.CYAN));
		named.addImage("magenta", flat(Color.MAGENTA));
		named.translate(80, 80);
		root.add(named);
		// A text node with null text and null font must draw without throwing.
		root.add(new GraphicText(null, null, Color.RED, false));

		BufferedImage img = draw(root);
		assertEquals(Color.BLUE.getRGB(), img.getRGB(0, 10));
		assertEquals(WHITE, img.getRGB(10, 10));
		int red = 0;
		for (int x = 40; x < 70; x++)
			for (int y = 10; y < 31; y++)
				if (img.getRGB(x, y) == Color.RED.getRGB())
					red++;
		assertTrue(red > 20, "text pixels: " + red);
		assertEquals(Color.GREEN.getRGB(), img.getRGB(61, 61));
		assertEquals(Color.CYAN.getRGB(), img.getRGB(81, 81));

		// setImage switches to an image added by name; an unknown name throws GraphicException.
		named.setImage("magenta");
		assertEquals(Color.MAGENTA.getRGB(), draw(root).getRGB(81, 81));
		assertThrows(GraphicException.class, () -> named.setImage("missing"));
	}

}
