package eu.quatenia.toolkit.worker;

import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.time.StopWatch;

/**
 * Calls refresh at a fixed rate on its own thread. The thread starts in the constructor and waits
 * until startRefresh.
 */
public class RefresherThread extends Thread{

  private Refreshable refreshable;
	private boolean active, running;
	private long nanoTimeout;
	private StopWatch stopWatch;

	public RefresherThread(Refreshable refreshable){
		this.refreshable = refreshable;
		active = false;
		running = true;
		// Default interval is one second, which is 1 refresh per second.
		nanoTimeout = 1000000000;
		stopWatch = new StopWatch(false);
		start();
	}

	public void setRefreshable(Refreshable refreshable){
		this.refreshable = refreshable;
	}

	/**
	 * Use this to set the timeout time for the Thread in milli seconds.
	 * @param milli
	 * Milli seconds used for the timeout.
	 */
	public void setMilliTimeout(long milli){
		// Non-positive values are ignored and the previous timeout stays.
		if(milli <= 0) return;
		nanoTimeout = milli * 1000000;
	}

	/**
	 * Use this to set the timeout time for the Thread in nano seconds.
	 * @param nano
	 * Nano seconds used for the timeout.
	 */
	public void setNanoTimeout(long nano){
		if(nano <= 0) return;
		nanoTimeout = nano;
	}

	/**
	 * @return
	 * Returns the actual timeout in milli seconds.
	 */
	public long getMilliTimeout(){
		return nanoTimeout / 1000000;
	}

	/**
	 * @return
	 * Returns the actual timeout in nano seconds.
	 */
	public long getNanoTimeout(){
		return nanoTimeout;
	}

	/**
	 * Use this to define the "Refreshes per Seconds" interval.
	 * @param rps
	 * Refreshes per Seconds needed.
	 */
	public void setRps(int rps){
		// 60 gives 1000000000 / 60 = 16666666 ns per refresh.
		nanoTimeout = 1000000000 / rps;
	}

	/**
	 * @return
	 * The actual "Refreshes per Seconds" interval.
	 */
	public int getRps(){
		if(nanoTimeout == 0) return 0;
		// Truncated inverse of setRps: 16666666 ns gives 60.
		return (int) (1000000000 / nanoTimeout);
	}

	public void startRefresh(){
		if(!active){
			active = true;
			IO.debugln("Refreshing started @ RefresherThread.startRefresh");
			// notifyAll needs the monitor, hence the synchronized helper.
			wakeUp();
		}
	}

	private synchronized void wakeUp(){
		// A join on this thread waits on the same monitor, so notify alone could wake the joiner
		// and leave the refresher waiting.
		notifyAll();
	}

	public boolean isActive(){
		return active;
	}

	public void stopRefresh(){
		active = false;
	}

	public void exit(){
		running = false;
		// Wakes a waiting loop so it sees running is false and ends.
		startRefresh();
	}

	@Override
	public synchronized void run(){
		while(running){
			try {
				if(active){
					stopWatch.start();
					if(refreshable != null)
						refreshable.refresh();
					stopWatch.stop();
					// Sleeps only the part of the interval the refresh left over. A refresh longer
					// than the interval is followed at once by the next one.
					long diff = nanoTimeout - stopWatch.getNanoTime();
					// Wait takes millis plus nanos: 16666666 ns is 16 ms and 666666 ns. Unlike sleep
					// it releases the monitor, so startRefresh never blocks on a running thread.
					if(diff > 0)
						wait(diff / 1000000, (int) (diff % 1000000));
				}else{
					IO.debugln("Refreshing stopped @ RefresherThread.stopRefresh");
					// wait releases the monitor held by the synchronized run, which lets wakeUp
					// acquire it.
					wait();
            	}
			} catch (InterruptedException e) {
				IO.errorln("Error refreshing Frame (InterruptedException) @ RefresherThread.run");
				e.printStackTrace();
			}
		}
		IO.debugln("Refreshing Thread exit @ RefresherThread.run");
	}

}
