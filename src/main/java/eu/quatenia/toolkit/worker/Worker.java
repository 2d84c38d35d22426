package eu.quatenia.toolkit.worker;

import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.time.StopWatch;

import java.util.Observable;

/**
 * Runs queued jobs by priority on its own thread, started in the constructor. It notifies
 * observers before and after each job.
 */
public class Worker<T extends Job> extends Observable implements Progress, Runnable{

	private boolean running, active;
	private Thread worker;
	private JobQueue jobs;
	private long todoCosts, doneCosts;
	private StopWatch watch;
	/**
	 * Shared marker for no current job. It is also sent to observers when the queue runs empty.
	 */
	public static final JobInformation IDLE = new JobInformation("IDLE", "", 0);
	private JobInformation currentJobInformation;


	public Worker(){
		this(JobQueue.DEFAULT_PRIORITIES);
	}

	public Worker(int priorities){
		running = true;
		active = false;
		currentJobInformation = IDLE;
		jobs = new JobQueue(priorities);
		worker = new Thread(this);
		worker.start();
		watch = new StopWatch(false);
		resetProgress();
	}

	public synchronized void resetProgress(){
		// The costs change under the queue's lock, as jobs are added from other threads.
		synchronized(jobs){
			todoCosts = 0;
			doneCosts = 0;
		}
	}

	public boolean add(Job job){
		return add(job, 0);
	}

	public boolean add(Job job, int priority){
		synchronized(jobs){
			if(!jobs.add(job, priority))
				return false;
			todoCosts += job.getInfo().getCosts();
		}
		return true;
	}

	public boolean remove(Job job){
		synchronized(jobs){
			if(!jobs.remove(job))
				return false;
			todoCosts -= job.getInfo().getCosts();
		}
		return true;
	}

	@Override
	public double getProgress(){
		// 3 done and 1 still to do gives 0.75; with no costs at all nothing is left to do.
		long sum = todoCosts + doneCosts;
		if(sum == 0) return 1;
		return (double)doneCosts / sum;
	}

	public void start(){
		if(!active){
			active = true;
			IO.debugln("New work for me master? @ Worker.start");
			wakeUp();
		}
	}

	private synchronized void wakeUp(){
		notify();
	}

	public void stop(){
		active = false;
	}

	public void exit(){
		running = false;
		start();
	}

	@Override
	public synchronized void run(){
		while(running){
			try {
				if(active){
					// An empty queue ends the active phase and reports finished, which resets both
					// cost counters, so progress starts from zero for the next batch. The thread's
					// first pass only waits, so jobs added right after the constructor keep their
					// costs. A job added meanwhile found the worker still active, so its start did
					// nothing: the worker goes on with it instead.
					if(!doJob()){
						stop();
						if(hasJob()) start();
						else finished();
					}
            	}else{
            		wait();
            	}
			} catch (InterruptedException e) {
				IO.errorln("InterruptedException in Worker "+this+" @ Worker.run");
				e.printStackTrace();
			}
		}
		IO.debugln("Worker exit @ Worker.run");
	}

	public boolean hasJob(){
		return !jobs.isEmpty();
	}

	/**
	 * Runs all queued jobs on the calling thread, then reports idle.
	 */
	public void doJobsSynchron(){
		while(doJob());
		finished();
	}

	private boolean doJob(){
		if(!jobs.isEmpty()){
			doJob(jobs.next());
			return true;
		}
		return false;
	}

	private void doJob(Job job){
		currentJobInformation = job.getInfo();
		setChanged();
		notifyObservers(currentJobInformation.getName()
				+": "+currentJobInformation.getMessage());
		IO.debugln("Doing job "+currentJobInformation.getName()+": "+currentJobInformation.getMessage()+" @ Worker.doJob");
		watch.start();
		job.doJob();
		watch.stop();
		IO.debugln("Job "+currentJobInformation.getName()+": "+currentJobInformation.getMessage()+" done in: "
				+watch.getMilliTime()/1000+"."+watch.getMilliTime()%1000+"sec @ Worker.doJob");
		long costs = currentJobInformation.getCosts();
		synchronized(jobs){
			doneCosts += costs;
			todoCosts -= costs;
		}
		setChanged();
		notifyObservers(currentJobInformation.getName()
				+": "+currentJobInformation.getMessage());
	}

	private void finished(){
		currentJobInformation = IDLE;
		IO.debugln("No more jobs todo, sleep @ Worker.run");
		resetProgress();
		setChanged();
		notifyObservers(IDLE);
	}

}
