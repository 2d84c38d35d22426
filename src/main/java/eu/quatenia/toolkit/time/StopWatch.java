package eu.quatenia.toolkit.time;

import java.util.Arrays;

/**
 * This is StopWatch for counting the time efficient.
 * You have to set it in to round or non-round mode.
 * In round mode you can stop, get time (as nano ot milli seconds) and start the watch again instantly.
 * In non-round mode you have to reset the watch before starting and stopping it again, so you can use it again.
 *
 */
public class StopWatch {

	/**
	 * Only set in round mode; null marks non-round mode and makes every method use the start and
	 * stop fields.
	 */
	private long[] times;
	private int index;
	private long start, stop;

	/**
	 * This creates a stop watch.
	 * @param roundBased
	 * Set this to true if you want to have a round based stop watch.
	 */
	public StopWatch(boolean roundBased){
		if(roundBased)
			times = new long[100];
		index = 0;
	}

	/**
	 * Use this to start the watch.
	 */
	public void start(){
		// In round mode each start stores a timestamp and advances index, so the first start after
		// a reset fills times[0].
		if(times == null)
			start = System.nanoTime();
		else
			times[index++] = System.nanoTime();
		grow();
	}

	/**
	 * Round-based only: Stores time use and lets the stop-watch run.
	 */
	public void round(){
		if(times == null)
			throw new RuntimeException("Its not a round-based stop watch!");
		times[index++] = System.nanoTime();
		grow();
	}

	/**
	 * Round mode: doubles the array once index reaches its end, so the next stop or round still
	 * has a slot however often the watch is started without a reset.
	 */
	private void grow(){
		if(times != null && index == times.length)
			times = Arrays.copyOf(times, times.length * 2);
	}

	/**
	 * Use this to stop the watch.
	 */
	public void stop(){
		// Round mode writes at index without advancing it, so getNanoTime reads this entry as the
		// latest time.
		if(times == null)
			stop = System.nanoTime();
		else
			times[index] = System.nanoTime();
	}

	/**
	 * Resets the stop watch.
	 */
	public void reset(){
		if(times == null){
			start = 0;
			stop = 0;
		}
		else
			index = 0;
	}

	/**
	 * Use this to get the time in nano seconds.
	 * @return
	 * The measured time in nano seconds.
	 */
	public long getNanoTime(){
		if(times == null)
			return stop - start;
		return times[index] - times[0];
	}

	/**
	 * Use this to get the time in milli seconds.
	 * @return
	 * The measured time in milli seconds.
	 */
	public long getMilliTime(){
		// Integer division truncates, so 1999999 ns gives 1 ms.
		return getNanoTime()/1000000;
	}
}
