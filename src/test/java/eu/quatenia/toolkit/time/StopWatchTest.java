/*
 * Times short sleeps with StopWatch, with and without rounds, and checks that reset clears the
 * measured time.
 */
package eu.quatenia.toolkit.time;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.quatenia.toolkit.Await;

import org.junit.jupiter.api.Test;

class StopWatchTest {

	@Test
	void plainWatchMeasuresFromStartToStop() {
		StopWatch watch = new StopWatch(false);
		watch.start();
		Await.sleep(30);
		watch.stop();
		assertTrue(watch.getMilliTime() >= 30);
		assertTrue(watch.getNanoTime() >= 30000000L);
		// A watch made with false refuses round with a runtime exception.
		assertThrows(RuntimeException.class, watch::round);
	}

	@Test
	void roundWatchMeasuresFromTheFirstStartOverItsRounds() {
		StopWatch watch = new StopWatch(true);
		watch.start();
		Await.sleep(20);
		watch.round();
		Await.sleep(20);
		watch.stop();
		long total = watch.getMilliTime();
		assertTrue(total >= 40, "two rounds: " + total);
		// After reset, an immediate start and stop must read less than the total of at least 40
		// ms, showing that the earlier rounds were cleared.
		watch.reset();
		watch.start();
		watch.stop();
		assertTrue(watch.getMilliTime() < total);

		// Many quick start and stop pairs must still leave a positive nanosecond reading.
		for (int i = 0; i < 150; i++) {
			watch.start();
			watch.stop();
		}
		assertTrue(watch.getNanoTime() > 0);
	}

}
