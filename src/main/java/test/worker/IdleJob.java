/*
 * A worker job whose only work is to sleep for the given number of milliseconds, giving test jobs
 * a set run time.
 */
package test.worker;

import eu.quatenia.toolkit.worker.Job;

class IdleJob extends Job {
	private int sleep;

	public IdleJob(String message, int sleep, int num, long costs) {
		super(message, "Job Nr. " + num, costs);
		this.sleep = sleep;
	}

	@Override
	public void doJob() {
		try {
			Thread.sleep(sleep);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
