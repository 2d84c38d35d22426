/*
 * Runs the GameFrameTest example and a counting subclass to check ticking, screen output, typed
 * text, the close wait, the render share while unfocused, locking, and the key combinations for
 * pause, move, resize and full screen. Keys are fed by calling keyPressed directly, and the screen
 * checks use a Robot, so a real display is needed.
 */
package test.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.quatenia.toolkit.Await;
import eu.quatenia.toolkit.gui.GameFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

class GameFrameExampleTest {

	/**
	 * Counts draw calls so the tests can compare renders with ticks.
	 */
	static class Counting extends GameFrameTest {
		private static final long serialVersionUID = 1L;
		int draws = 0;

		@Override
		public void draw(Graphics2D g) {
			super.draw(g);
			draws++;
		}
	}

	static void press(GameFrame frame, int modifiers, int keyCode, char keyChar) {
		frame.keyPressed(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, keyChar));
	}

	@Test
	void exampleTicksDrawsOnScreenRecordsTextAndEndsOnClose() throws Exception {
		GameFrameTest.main(new String[0]);
		// Compares the exact class, so a showing Counting frame from another test is not picked.
		GameFrameTest frame = null;
		for (Frame f : Frame.getFrames())
			if (f.getClass() == GameFrameTest.class && f.isShowing())
				frame = (GameFrameTest) f;
		// An effectively final copy for the lambda and the method references.
		GameFrameTest shown = frame;
		Await.until(() -> shown.ticks > 20, "the example ticks");

		Component panel = frame.getContentPane().getComponent(0);
		Point p = panel.getLocationOnScreen();
		// Reads the real screen at offset 400,300 from the panel's corner and expects the dark
		// grey background.
		assertEquals(Color.DARK_GRAY, new Robot().getPixelColor(p.x + 400, p.y + 300));

		press(frame, 0, KeyEvent.VK_H, 'h');
		// Shift alone adds no character.
		press(frame, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
		press(frame, 0, KeyEvent.VK_I, 'i');
		assertEquals("hi", frame.getText());
		assertTrue(frame.isTextEntered("hi"));
		assertFalse(frame.isTextEntered("ohi"));
		frame.resetText();
		assertEquals("", frame.getText());

		// waitUntilClosed blocks until the window closes. The close event must release it within 2
		// s and dispose the frame, a later call must return at once, and ticking must stop.
		Thread waiting = new Thread(shown::waitUntilClosed);
		waiting.start();
		Await.sleep(100);
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		waiting.join(2000);
		assertFalse(waiting.isAlive());
		assertFalse(frame.isDisplayable());
		Thread late = new Thread(shown::waitUntilClosed);
		late.start();
		late.join(2000);
		assertFalse(late.isAlive());
		int ticks = frame.ticks;
		Await.sleep(200);
		assertEquals(ticks, frame.ticks);
	}

	@Test
	void unfocusedFrameRendersItsShareAndLockStopsTickAndRender() throws Exception {
		// The frame is never shown and refresh is called directly, giving one tick and one draw
		// each time while focused.
		Counting frame = new Counting();
		frame.refresh();
		assertEquals(1, frame.ticks);
		assertEquals(1, frame.draws);

		// Without focus, ten refreshes tick ten times but draw only five times, one render per two
		// ticks.
		frame.focusLost(new FocusEvent(frame, FocusEvent.FOCUS_LOST));
		for (int i = 0; i < 10; i++)
			frame.refresh();
		assertEquals(11, frame.ticks);
		assertEquals(6, frame.draws);

		frame.focusGained(new FocusEvent(frame, FocusEvent.FOCUS_GAINED));
		// While locked, a refresh neither ticks nor draws.
		frame.lock();
		frame.refresh();
		assertEquals(11, frame.ticks);
		assertEquals(6, frame.draws);
		frame.unlock();
		frame.refresh();
		assertEquals(12, frame.ticks);
		assertEquals(7, frame.draws);

		// Interrupting a waiting thread ends the wait, and the interrupt flag is expected to be
		// still set afterwards.
		AtomicBoolean interrupted = new AtomicBoolean();
		Thread waiting = new Thread(() -> {
			frame.waitUntilClosed();
			interrupted.set(Thread.currentThread().isInterrupted());
		});
		waiting.start();
		Await.until(() -> waiting.getState() == Thread.State.WAITING, "the thread waits");
		waiting.interrupt();
		waiting.join(2000);
		assertTrue(interrupted.get());
		frame.exit();
	}

	@Test
	void keysPauseMoveResizeAndSwitchFullScreen() throws Exception {
		Counting frame = new Counting();
		frame.setFps(50);
		frame.setVisible(true);
		frame.startRefresh();
		Await.until(() -> frame.ticks > 5, "refreshing");

		press(frame, 0, KeyEvent.VK_PAUSE, KeyEvent.CHAR_UNDEFINED);
		assertFalse(frame.isActive());
		press(frame, 0, KeyEvent.VK_PAUSE, KeyEvent.CHAR_UNDEFINED);
		assertTrue(frame.isActive());

		// Ctrl+Alt arrows move the frame by one pixel and Ctrl+Shift arrows shrink it by one
		// pixel, ending at 799 by 599. waitForIdle lets the first resize finish before the second.
		int ctrlAlt = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK;
		int ctrlShift = InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
		Point at = frame.getLocation();
		press(frame, ctrlAlt, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		press(frame, ctrlAlt, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		Await.until(() -> new Point(at.x + 1, at.y + 1).equals(frame.getLocation()), "the frame is moved");
		press(frame, ctrlShift, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		new Robot().waitForIdle();
		press(frame, ctrlShift, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		Await.until(() -> frame.getWidth() == 799 && frame.getHeight() == 599, "the panel is resized");

		// Ctrl+Alt+Enter toggles full screen. The expected 1280 by 1024 ties this check to the
		// display the test runs on, and leaving full screen must restore the 799 by 599 window
		// with focus.
		press(frame, ctrlAlt, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
		Await.until(() -> frame.getWidth() == 1280 && frame.getHeight() == 1024, "full screen");
		Await.until(frame::isFocusOwner, "the keys reach the full screen frame");
		press(frame, ctrlAlt, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
		Await.until(() -> frame.getWidth() == 799 && frame.getHeight() == 599, "back in the window");
		Await.until(frame::isFocusOwner, "the keys reach the window again");
		frame.exit();
	}

}
