/*
 * Checks RenderedPanel in both render modes and that its rendering hints reach draw. The Panel
 * subclass records each draw call and the antialias and rendering hints it sees. It also paints a
 * red 10 by 10 square at the origin, so the pixel at (5, 5) shows whether a rendered frame reached
 * the image.
 */
package eu.quatenia.toolkit.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.quatenia.toolkit.Await;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class RenderedPanelTest {

	static class Panel extends RenderedPanel {
		private static final long serialVersionUID = 1L;
		final AtomicInteger draws = new AtomicInteger();
		/**
		 * volatile because draw may run on the Swing thread or the refresher while the test thread
		 * reads these fields.
		 */
		volatile Object antialias, rendering;

		Panel(boolean activeRender) {
			super(100, 80, activeRender);
		}

		@Override
		public void draw(Graphics2D g) {
			antialias = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			rendering = g.getRenderingHint(RenderingHints.KEY_RENDERING);
			g.setColor(Color.RED);
			g.fillRect(0, 0, 10, 10);
			draws.incrementAndGet();
		}
	}

	static BufferedImage paint(RenderedPanel panel) {
		BufferedImage img = new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		// paint reaches paintComponent, which in active mode only copies the last frame and in
		// passive mode renders a new one first.
		panel.paint(g);
		g.dispose();
		return img;
	}

	@Test
	void passivePanelDrawsInSwingPaintAtItsFpsUntilStopped() {
		Panel panel = new Panel(false);
		JFrame frame = new JFrame();
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
		panel.setFps(20);
		panel.startRefresh();
		// Lets the window show and the rate settle before the one-second count; 20 fps should give
		// about 20 draws, and the range 8 to 30 allows for repaints that Swing merges.
		Await.sleep(300);
		int before = panel.draws.get();
		Await.sleep(1000);
		int drawn = panel.draws.get() - before;
		assertTrue(drawn >= 8 && drawn <= 30, "draws in one second at 20 fps: " + drawn);

		panel.stopRefresh();
		assertFalse(panel.isActive());
		// Waits out pending repaints before taking the count that must then stay fixed.
		Await.sleep(200);
		int stopped = panel.draws.get();
		Await.sleep(300);
		assertEquals(stopped, panel.draws.get());
		// The panel is passive, so this paint renders a new frame itself even though refreshing
		// has stopped.
		assertEquals(Color.RED.getRGB(), paint(panel).getRGB(5, 5));
		panel.exit();
		frame.dispose();
	}

	@Test
	void activePanelRendersOnRefreshAndPaintShowsTheLastFrame() {
		Panel panel = new Panel(true);
		// In active mode refresh renders once into the off-screen image; updateScreen gets a null
		// Graphics because the panel is not displayed, and so draws nothing.
		panel.refresh();
		assertEquals(1, panel.draws.get());
		BufferedImage shown = paint(panel);
		// Still one draw: in active mode paint shows the stored frame without calling draw.
		assertEquals(1, panel.draws.get());
		assertEquals(Color.RED.getRGB(), shown.getRGB(5, 5));
		// Outside the red square the background fill shows.
		assertNotEquals(Color.RED.getRGB(), shown.getRGB(50, 50));
		panel.exit();
	}

	@Test
	void renderQualityAndHintsReachTheDrawGraphics() {
		Panel panel = new Panel(true);
		panel.setRenderQuality(RenderedPanel.QUALITY);
		panel.renderScreen();
		assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, panel.antialias);
		assertEquals(RenderingHints.VALUE_RENDER_QUALITY, panel.rendering);
		panel.setRenderQuality(RenderedPanel.SPEED);
		// A hint set after setRenderQuality replaces the one it chose, while the other speed hints
		// stay.
		panel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		panel.renderScreen();
		assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, panel.antialias);
		assertEquals(RenderingHints.VALUE_RENDER_SPEED, panel.rendering);
		panel.exit();
	}

}
