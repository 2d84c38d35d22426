/*
 * Serves jobs from the highest nonempty priority list first, and in insertion order within that
 * list. The bulk methods call the single-item methods one at a time, and each call takes the lock
 * separately, so other threads can act between items.
 */
package eu.quatenia.toolkit.worker;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Keeps one FIFO list per priority, and a higher index is served first. A job is held at most once
 * across all priorities. Jobs are added from other threads while a worker takes them, so the lists
 * change under this queue's lock.
 */
public class JobQueue {

	public static final int DEFAULT_PRIORITIES = 1;
	private int priorityCount;
	private Vector<LinkedList<Job>> jobs;

	public JobQueue(){
		this(DEFAULT_PRIORITIES);
	}

	/**
	 * The priorities value sets how many lists there are, indexed from 0 to priorities-1; a value
	 * below 1 throws WorkerException.
	 */
	public JobQueue(int priorities){
		if(priorities < 1)
			throw new WorkerException("Cannot create JobQueue with "+priorities+" priorities!");
		priorityCount = priorities;
		jobs = new Vector<LinkedList<Job>>();
		for(int i = 0; i < priorityCount; i++)
			jobs.add(new LinkedList<Job>());
	}

	private boolean typeCheck(Object o){
		if(o == null) return false;
		return o instanceof Job;
	}

	public boolean add(Job job){
		return add(job, 0);
	}

	public synchronized boolean add(Job job, int priority){
		if(job == null) throw new WorkerException("Job null cannot be added!");
		if(priority < 0 || priority >= priorityCount)
			throw new WorkerException("Priority "+priority+" illegal!");
		// contains searches every priority list using equals, so a job already queued at another
		// priority is refused as well.
		if(contains(job)) return false;
		jobs.get(priority).addLast(job);
		return true;
	}

	/**
	 * Adds each job at priority 0 and returns false if any was refused; the jobs after it are
	 * still added.
	 */
	public boolean addAll(Collection<Job> c){
		boolean correct = true;
		for(Job o : c)
			if(!add(o)) correct = false;
		return correct;
	}

	public synchronized boolean remove(Object job){
		if(!typeCheck(job)) return false;
		boolean correct = false;
		for(LinkedList<Job> queue : jobs)
			if(queue.contains(job)){
				queue.remove(job);
				correct = true;
			}
		return correct;
	}

	public boolean removeAll(Collection<Job> c){
		boolean correct = true;
		for(Job o : c)
			if(!remove(o)) correct = false;
		return correct;
	}

	public synchronized void clear(){
		for(LinkedList<Job> list : jobs)
			list.clear();
	}

	public synchronized boolean contains(Object job){
		if(!typeCheck(job)) return false;
		for(LinkedList<Job> queue : jobs)
			if(queue.contains(job))
				return true;
		return false;
	}

	public boolean containsAll(Collection<Job> c){
		for(Job o : c)
			if(!contains(o))
				return false;
		return true;
	}

	/**
	 * Scans from priorityCount-1 down to 0: with 3 priorities, a job at 2 is served before older
	 * jobs at 0. Returns null when every list is empty.
	 */
	public synchronized Job next(){
		LinkedList<Job> queue;
		for(int i = priorityCount-1; i >= 0; i--){
			queue = jobs.get(i);
			if(!queue.isEmpty()){
				Job job = queue.getFirst();
				queue.removeFirst();
				return job;
			}
		}
		return null; //No jobs remaining.
	}

	/**
	 * Builds a new Vector in serving order, so later queue changes leave it as it is.
	 */
	public synchronized Collection<Job> jobSet(){
		Collection<Job> set = new Vector<Job>();
		for(int i = priorityCount-1; i >= 0; i--)
			for(Iterator<Job> it = jobs.get(i).iterator(); it.hasNext();)
				set.add(it.next());
		return set;
	}

	public synchronized int size(){
		int count = 0;
		for(LinkedList<Job> list : jobs)
			count += list.size();
		return count;
	}

	public boolean isEmpty(){
		if(size() == 0) return true;
		return false;
	}
}
