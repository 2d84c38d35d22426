/*
 * Drives AnimatedGraphic tick by tick and reads which one-pixel frame it draws. This checks frame
 * timeouts, looping and one-shot animations, queued transitions, and the rules for adding,
 * removing and choosing animations. Each frame is a 1 by 1 image in one colour from COLORS, so a
 * drawn pixel maps back to a colour index.
 */
package eu.quatenia.toolkit.gfx.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import eu.quatenia.toolkit.gfx.GraphicException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class AnimatedGraphicTest {

	static final Color[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };

	static BufferedImage[] frames(int from, int count) {
		BufferedImage[] images = new BufferedImage[count];
		for (int i = 0; i < count; i++) {
			images[i] = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
			// Frame i takes colour from + i, so from + count must not exceed the four colours in
			// the table.
			images[i].setRGB(0, 0, COLORS[from + i].getRGB());
		}
		return images;
	}

	/** The colour index drawn now, -1 for nothing. */
	static int shown(AnimatedGraphic ag) {
		BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		ag.draw(g);
		g.dispose();
		for (int i = 0; i < COLORS.length; i++)
			if (COLORS[i].getRGB() == img.getRGB(0, 0))
				return i;
		// The image starts black, which is not in COLORS, so an untouched pixel gives -1.
		return -1;
	}

	/** The colour index after each of the given number of ticks. */
	static String play(AnimatedGraphic ag, int ticks) {
		// Each character is the index shown right after one tick.
		String shownAfter = "";
		for (int i = 0; i < ticks; i++) {
			ag.tick();
			shownAfter += shown(ag);
		}
		return shownAfter;
	}

	@Test
	void framesAreHeldForTheirTimeoutAndLoopOrStop() {
		AnimatedGraphic ag = new AnimatedGraphic();
		ag.addAnimation("loop", frames(0, 2), 2, true);
		ag.addAnimation("once", frames(2, 2), 1, false);
		assertEquals(0, shown(ag));
		// Frame 0 is already up before ticking and stays for one more tick; after that each frame
		// lasts two ticks: 0, 1 1, 0 0, 1 1.
		assertEquals("0110011", play(ag, 7));
		ag.setAnimation("once");
		assertEquals(2, shown(ag));
		// The once animation does not loop, so after reaching its last frame (colour 3) it stays
		// there.
		assertEquals("333", play(ag, 3));
		ag.setAnimation(null);
		// With no animation chosen, nothing is drawn.
		assertEquals(-1, shown(ag));
	}

	@Test
	void queuedTransitionsFollowAFullPass() {
		AnimatedGraphic ag = new AnimatedGraphic();
		ag.addAnimation("a", frames(0, 2), 2, true);
		ag.addAnimation("b", frames(2, 2), 1, true);
		ag.addTransition("b");
		ag.addTransition("a");
		// Queued transitions run in order, each after a full pass of the current animation: a
		// finishes its pass (0, 1 1), b shows 2 and 3 for one tick each, then a returns with 0.
		assertEquals("011" + "2" + "3" + "0", play(ag, 6));

		// transitionTo switches to b at once (colour 2 shows without a tick) and queues a after
		// it.
		ag.transitionTo("b", "a");
		assertEquals(2, shown(ag));
		assertEquals("3" + "0", play(ag, 2));

		ag.addAnimation("none", null, 1, true);
		// The frameless animation draws nothing and gives way to b on the first tick.
		ag.transitionTo("none", "b");
		assertEquals(-1, shown(ag));
		assertEquals("2" + "3", play(ag, 2));
	}

	@Test
	void addRemoveAndSetRules() {
		AnimatedGraphic ag = new AnimatedGraphic();
		ag.addAnimation("a", frames(0, 2), 1, true);
		ag.addAnimation("b", frames(2, 2), 1, true);
		// Duplicate names, unknown names and null are refused with GraphicException; removing a,
		// which the later ticks show is the one playing, is refused as well.
		assertThrows(GraphicException.class, () -> ag.addAnimation("a", frames(0, 1), 1, true));
		assertThrows(GraphicException.class, () -> ag.setAnimation("x"));
		assertThrows(GraphicException.class, () -> ag.addTransition("x"));
		assertThrows(GraphicException.class, () -> ag.addTransition(null));
		assertThrows(GraphicException.class, () -> ag.removeAnimation("a"));
		assertThrows(GraphicException.class, () -> ag.removeAnimation("x"));
		assertThrows(GraphicException.class, () -> ag.removeAnimation(null));

		ag.addTransition("b");
		// Removing b also drops its queued transition, so a keeps looping with one-tick frames: 1,
		// 0, 1.
		ag.removeAnimation("b");
		assertEquals("101", play(ag, 3));
		assertThrows(GraphicException.class, () -> ag.setAnimation("b"));
	}

}
