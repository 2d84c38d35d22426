/*
 * Polls the condition every 10 ms and fails the test once 10 seconds pass without it holding;
 * sleep turns an interrupt into an unchecked exception, so callers need no catch block.
 */
package eu.quatenia.toolkit;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.function.BooleanSupplier;

/**
 * Waits for a condition that another thread makes true.
 */
public class Await {

	public static void until(BooleanSupplier condition, String what) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting until " + what);
			sleep(10);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

}
