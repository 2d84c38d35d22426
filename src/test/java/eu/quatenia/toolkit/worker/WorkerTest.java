/*
 * Drives Worker with Step jobs that record their name and thread into shared synchronized lists,
 * and records every observer notification together with the progress at that moment. The tests
 * cover priority order and duplicate or invalid adds when jobs run on the caller's thread, running
 * on the worker's own thread after start, and how stop followed by a second start keeps the
 * accumulated costs.
 */
package eu.quatenia.toolkit.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.quatenia.toolkit.Await;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class WorkerTest {

	/**
	 * Each run appends the job name to the shared list and keeps the running thread in a volatile
	 * field, so the test thread can read it.
	 */
	static class Step extends Job {
		final List<String> done;
		volatile Thread ranOn;

		Step(String name, long costs, List<String> done) {
			super(name, "", costs);
			this.done = done;
		}

		@Override
		public void doJob() {
			ranOn = Thread.currentThread();
			done.add(getInfo().getName());
		}
	}

	@Test
	void jobsRunByPriorityAndObserversFollowTheCosts() {
		List<String> done = new Vector<String>();
		List<Object> told = new Vector<Object>();
		// Three priorities, 0 to 2, so adding at priority 3 throws.
		Worker<Step> worker = new Worker<Step>(3);
		worker.addObserver((o, arg) -> told.add(arg instanceof String ? arg + " " + worker.getProgress() : arg));
		Step low = new Step("low", 1, done);
		Step removed = new Step("removed", 5, done);
		worker.add(low, 0);
		worker.add(new Step("high", 3, done), 2);
		worker.add(new Step("middle", 1, done), 1);
		worker.add(removed, 2);
		// A job already queued is refused even at another priority, and a removed job cannot be
		// removed twice.
		assertFalse(worker.add(low, 1));
		assertTrue(worker.remove(removed));
		assertFalse(worker.remove(removed));
		assertThrows(WorkerException.class, () -> worker.add(new Step("x", 1, done), 3));
		assertThrows(WorkerException.class, () -> worker.add(null));

		// Runs on this thread, highest priority first. Only queued costs count, 3+1+1=5, and each
		// job is reported with its name and a colon once before and once after it runs, so high
		// ends at 3/5=0.6, middle at 4/5=0.8 and low at 1.0, followed by IDLE.
		worker.doJobsSynchron();
		assertEquals(List.of("high", "middle", "low"), done);
		assertEquals(List.of("high:  0.0", "high:  0.6", "middle:  0.6", "middle:  0.8", "low:  0.8", "low:  1.0",
				Worker.IDLE), told);
		assertFalse(worker.hasJob());
		worker.exit();
	}

	@Test
	void startedWorkerRunsItsJobsOnItsOwnThreadAndReportsIdle() {
		List<String> done = new Vector<String>();
		List<Object> told = new Vector<Object>();
		Worker<Step> worker = new Worker<Step>();
		Step first = new Step("first", 1, done);
		worker.add(first);
		worker.add(new Step("second", 1, done));
		worker.addObserver((o, arg) -> told.add(arg));
		worker.start();
		Await.until(() -> told.contains(Worker.IDLE), "the worker is idle");
		assertEquals(List.of("first", "second"), done);
		// The job ran on the worker's thread, not on the test thread.
		assertNotEquals(Thread.currentThread(), first.ranOn);
		assertSame(Worker.IDLE, told.get(told.size() - 1));
		worker.exit();
	}

	@Test
	void stoppedWorkerKeepsItsCostsUntilStartedAgain() {
		List<String> done = new Vector<String>();
		List<Object> told = new Vector<Object>();
		Worker<Step> worker = new Worker<Step>();
		worker.add(new Step("first", 1, done));
		worker.add(new Step("second", 1, done));
		worker.add(new Step("third", 2, done));
		worker.addObserver((o, arg) -> {
			// The second notification for first comes after the job has run, so stop is called
			// there, and the progress is still recorded as 0.25.
			if ("first: ".equals(arg) && done.size() == 1)
				worker.stop();
			told.add(arg instanceof String ? arg + " " + worker.getProgress() : arg);
		});
		worker.start();
		Await.until(() -> done.size() == 1, "the first job is done");
		// The pause shows that second did not start while the worker was stopped.
		Await.sleep(100);
		assertEquals(List.of("first"), done);
		worker.start();
		Await.until(() -> told.contains(Worker.IDLE), "the worker is idle");
		// The costs 1+1+2=4 survive the stop: second resumes at 0.25 and ends at 0.5, and third
		// adds 2/4 to reach 1.0.
		assertEquals(List.of("first:  0.0", "first:  0.25", "second:  0.25", "second:  0.5", "third:  0.5", "third:  1.0",
				Worker.IDLE), told);
		worker.exit();
	}

}
