/*
 * Counts refresh calls over timed windows to check the RefreshedComponent and RefresherThread
 * loop. The rate follows setRps and setMilliTimeout; stopping pauses the loop, starting resumes
 * it, and exit ends it for good. Refreshing also restarts while another thread is joined on the
 * refresher, and focus loss can stretch the timeout.
 */
package eu.quatenia.toolkit.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.quatenia.toolkit.Await;
import eu.quatenia.toolkit.worker.RefresherThread;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class RefreshedComponentTest {

	static class Counter extends RefreshedComponent {
		private static final long serialVersionUID = 1L;
		final AtomicInteger count = new AtomicInteger();

		Counter(boolean lowOnFocusLost) {
			// The tests expect focus loss to divide the timeout by 0.25: 20 ms becomes 80, and 10
			// rps (100 ms) becomes 400.
			super(lowOnFocusLost, 0.25);
		}

		@Override
		public void refresh() {
			count.incrementAndGet();
		}

		int countOver(long millis) {
			int before = count.get();
			Await.sleep(millis);
			return count.get() - before;
		}
	}

	@Test
	void refreshesAtTheRateSetUntilStoppedOrExited() {
		Counter c = new Counter(false);
		c.setRps(50);
		c.startRefresh();
		assertTrue(c.isActive());
		int fast = c.countOver(600);
		// 50 rps is one refresh per 20 ms and 100 ms gives 10 per second; the 150 ms pause lets
		// the old rate run out before the slow window is counted.
		c.setMilliTimeout(100);
		Await.sleep(150);
		int slow = c.countOver(600);
		assertTrue(slow > 0 && fast > 3 * slow, "50 rps gave " + fast + ", 10 rps gave " + slow);

		c.stopRefresh();
		assertFalse(c.isActive());
		// Waits for any refresh in progress to end before expecting a count of zero.
		Await.sleep(150);
		assertEquals(0, c.countOver(300));
		c.startRefresh();
		assertTrue(c.countOver(300) > 0);

		c.exit();
		Await.sleep(150);
		// After exit, startRefresh must not bring refreshing back.
		c.startRefresh();
		assertEquals(0, c.countOver(300));
	}

	@Test
	void restartsWhileAnotherThreadJoinsTheRefresher() {
		AtomicInteger count = new AtomicInteger();
		RefresherThread refresher = new RefresherThread(count::incrementAndGet);
		refresher.setRps(100);
		refresher.startRefresh();
		Thread joiner = new Thread(() -> {
			try {
				refresher.join();
			} catch (InterruptedException e) {
			}
		});
		joiner.setDaemon(true);
		joiner.start();
		// join waits inside the refresher, so the joiner reaches WAITING, and the stop and restart
		// below happen while that join is pending.
		Await.until(() -> joiner.getState() == Thread.State.WAITING, "the joiner waits");

		refresher.stopRefresh();
		Await.sleep(150);
		int stopped = count.get();
		refresher.startRefresh();
		Await.until(() -> count.get() > stopped, "refreshing resumes");
		refresher.exit();
	}

	@Test
	void focusLossLowersTheRateAndFocusGainRestoresIt() {
		Counter c = new Counter(true);
		c.setMilliTimeout(20);
		// Focus events go straight to the component's own listeners, so no window or real focus is
		// needed.
		for (FocusListener l : c.getFocusListeners())
			l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
		assertEquals(80, c.getMilliTimeout());
		for (FocusListener l : c.getFocusListeners())
			l.focusGained(new FocusEvent(c, FocusEvent.FOCUS_GAINED));
		assertEquals(20, c.getMilliTimeout());
		c.setRps(10);
		for (FocusListener l : c.getFocusListeners())
			l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
		assertEquals(400, c.getMilliTimeout());

		Counter plain = new Counter(false);
		plain.setMilliTimeout(20);
		for (FocusListener l : plain.getFocusListeners())
			l.focusLost(new FocusEvent(plain, FocusEvent.FOCUS_LOST));
		// Without the flag, focus loss leaves the timeout alone.
		assertEquals(20, plain.getMilliTimeout());
		c.exit();
		plain.exit();
	}

}
