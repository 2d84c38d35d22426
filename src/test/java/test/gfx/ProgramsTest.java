/*
 * Starts the manual graphics programs through their main methods, finds their frames among the
 * open AWT frames and checks them from outside. The checks use pixels painted into off-screen
 * images, keys fed straight to the key listeners, the pause toggle and the frame counters, and
 * each test closes its panels and frame at the end.
 */
package test.gfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.quatenia.toolkit.Await;
import eu.quatenia.toolkit.gui.RenderedPanel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * Starts each manual test program as its main does.
 */
class ProgramsTest {

	/**
	 * Scans every open frame and keeps the last showing instance of the class, failing when main
	 * did not show one.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Frame> T started(Class<T> type) {
		T found = null;
		for (Frame f : Frame.getFrames())
			if (type.isInstance(f) && f.isShowing())
				found = (T) f;
		assertNotNull(found, type.getSimpleName() + " is shown");
		return found;
	}

	/**
	 * Assumes the content pane holds RenderedPanel children in order.
	 */
	static RenderedPanel panel(JFrame frame, int index) {
		return (RenderedPanel) frame.getContentPane().getComponent(index);
	}

	/**
	 * Paints the panel once into an RGB image of its current size, so pixels can be read without
	 * the screen.
	 */
	static BufferedImage paint(RenderedPanel panel) {
		BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		panel.paint(g);
		g.dispose();
		return img;
	}

	/**
	 * Calls keyPressed on each listener directly, bypassing the event queue, so the effect is
	 * visible as soon as this returns.
	 */
	static void type(RenderedPanel panel, int keyCode, char keyChar) {
		for (KeyListener l : panel.getKeyListeners())
			l.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, keyCode, keyChar));
	}

	/**
	 * Exits each panel before the frame is disposed.
	 */
	static void close(JFrame frame, RenderedPanel... panels) {
		for (RenderedPanel p : panels)
			p.exit();
		frame.dispose();
	}

	@Test
	void alphaTestDrawsGradientCountAndTypedTextAndPauses() {
		AlphaTest.main(new String[0]);
		AlphaTest at = started(AlphaTest.class);
		Await.until(() -> at.count > 10, "frames are counted");

		BufferedImage img = paint(at.rp);
		// Pixels just inside the left and right edges: the left must be near yellow and the right
		// near blue.
		Color left = new Color(img.getRGB(2, 300)), right = new Color(img.getRGB(797, 300));
		assertTrue(left.getRed() > 240 && left.getBlue() < 20, "yellow on the left: " + left);
		assertTrue(right.getBlue() > 240 && right.getRed() < 20, "blue on the right: " + right);

		type(at.rp, KeyEvent.VK_A, 'a');
		type(at.rp, KeyEvent.VK_1, '1');
		type(at.rp, KeyEvent.VK_SPACE, ' ');
		// Shift has no character and adds nothing, so the text reads a1 B, and one backspace then
		// removes the last character.
		type(at.rp, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
		type(at.rp, KeyEvent.VK_B, 'B');
		assertEquals("a1 B", at.text);
		type(at.rp, KeyEvent.VK_BACK_SPACE, '\b');
		assertEquals("a1 ", at.text);
		// Delete followed by one backspace must clear the three remaining characters.
		type(at.rp, KeyEvent.VK_DELETE, (char) 127);
		type(at.rp, KeyEvent.VK_BACK_SPACE, '\b');
		assertEquals("", at.text);

		// PAUSE toggles the panel. The first sleep lets any frame in progress finish before the
		// count is sampled, the second shows the count stays unchanged, and a second PAUSE resumes
		// counting.
		type(at.rp, KeyEvent.VK_PAUSE, KeyEvent.CHAR_UNDEFINED);
		assertFalse(at.rp.isActive());
		Await.sleep(200);
		int paused = at.count;
		Await.sleep(300);
		assertEquals(paused, at.count);
		type(at.rp, KeyEvent.VK_PAUSE, KeyEvent.CHAR_UNDEFINED);
		Await.until(() -> at.count > paused, "counting again");

		at.setSize(900, 700);
		Await.until(() -> at.rp.getWidth() > 800, "the panel follows the frame");
		close(at, at.rp);
	}

	/**
	 * True when some channel is fully saturated at 255.
	 */
	static boolean rainbow(Color c) {
		return Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue())) == 255;
	}

	@Test
	void animationTestLoadsAndRunsItsSwitches() {
		AnimationTest.main(new String[0]);
		// The loading dialog titled Graphic must be gone once main has returned.
		for (Frame f : Frame.getFrames())
			if ("Graphic".equals(f.getTitle()))
				assertFalse(f.isShowing(), "the loading dialog closed");
		AnimationTest frame = started(AnimationTest.class);
		RenderedPanel rp = panel(frame, 0);
		// Refresh is stopped so that only the draw calls below advance the animation, and the
		// sleep lets the refresh loop halt first.
		rp.stopRefresh();
		Await.sleep(200);

		BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		int drawn = 0;
		while (drawn < 150) {
			rp.draw(g);
			drawn++;
		}
		assertTrue(rainbow(new Color(img.getRGB(100, 100))), "rainbow plays first");
		// Draws are counted from zero: rainbow is expected through draw 150, blackhole after 202
		// and rainbow again after 402.
		while (drawn < 202) {
			rp.draw(g);
			drawn++;
		}
		assertFalse(rainbow(new Color(img.getRGB(100, 100))), "blackhole from frame 200");
		while (drawn < 402) {
			rp.draw(g);
			drawn++;
		}
		assertTrue(rainbow(new Color(img.getRGB(100, 100))), "rainbow again at frame 400");
		// After each sleep a single draw is checked, so these later states are expected after
		// waiting rather than after a fixed number of draws.
		Await.sleep(1500);
		rp.draw(g);
		drawn++;
		assertFalse(rainbow(new Color(img.getRGB(100, 100))), "then blackhole");
		while (drawn < 702) {
			rp.draw(g);
			drawn++;
		}
		Await.sleep(3000);
		rp.draw(g);
		assertTrue(rainbow(new Color(img.getRGB(100, 100))), "the queued switches end on rainbow");
		g.dispose();
		close(frame, rp);
	}

	/**
	 * Returns the bounding box of every pixel within 12 of red 0xc8 and green 0xa0 with blue below
	 * 20, or null when none match.
	 */
	static Rectangle throne(BufferedImage img) {
		Rectangle found = null;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++) {
				Color c = new Color(img.getRGB(x, y));
				if (Math.abs(c.getRed() - 0xc8) < 12 && Math.abs(c.getGreen() - 0xa0) < 12 && c.getBlue() < 20)
					found = found == null ? new Rectangle(x, y, 1, 1) : found.union(new Rectangle(x, y, 1, 1));
			}
		return found;
	}

	@Test
	void doublePanelDrawsTheMovingImageInBothPanels() {
		DoublePanel.main(new String[0]);
		DoublePanel frame = started(DoublePanel.class);
		RenderedPanel r1 = panel(frame, 0), r2 = panel(frame, 1);
		assertTrue(r1.isShowing() && r2.isShowing());
		// The second panel must start at or to the right of the first panel's right edge.
		assertTrue(r2.getX() >= r1.getX() + r1.getWidth(), "side by side");

		Rectangle first = throne(paint(r1));
		assertNotNull(first, "the image in the first panel");
		// The matched colour spans 64 columns in the first panel.
		assertEquals(64, first.width);
		assertNotNull(throne(paint(r2)), "the image in the second panel");
		Await.sleep(300);
		// 300 ms later the box has moved.
		assertFalse(first.getLocation().equals(throne(paint(r1)).getLocation()), "the image moves");
		close(frame, r1, r2);
	}

	@Test
	void megaRotationAlphaTestTurnsItsContainer() {
		MegaRotationAlphaTest.main(new String[0]);
		MegaRotationAlphaTest frame = started(MegaRotationAlphaTest.class);
		Await.until(() -> frame.count > 5, "frames are counted");

		BufferedImage before = paint(frame.rp);
		Await.sleep(300);
		BufferedImage after = paint(frame.rp);
		// Samples a 30 by 30 grid every 10 pixels inside 300-590 by 200-490, 900 points, and needs
		// more than 100 of them to differ between two paints taken 300 ms apart.
		int changed = 0;
		for (int x = 300; x < 600; x += 10)
			for (int y = 200; y < 500; y += 10)
				if (before.getRGB(x, y) != after.getRGB(x, y))
					changed++;
		assertTrue(changed > 100, "the tiles turn: " + changed + " of 900 samples changed");

		type(frame.rp, KeyEvent.VK_X, 'x');
		assertEquals("x", frame.text);
		type(frame.rp, KeyEvent.VK_PAUSE, KeyEvent.CHAR_UNDEFINED);
		assertFalse(frame.rp.isActive());
		close(frame, frame.rp);
	}

}
