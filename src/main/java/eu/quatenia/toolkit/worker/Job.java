/*
 * Wraps an abstract unit of work with its name, message and cost, which the constructors fix once;
 * if no cost is given it is 1.
 */
package eu.quatenia.toolkit.worker;

public abstract class Job {

	private final JobInformation info;

	public Job(){
		this(null, null, 1);
	}

	public Job(long costs){
		this(null, null, costs);
	}

	public Job(String name, String message){
		this(name, message, 1);
	}

	public Job(String name, String message, long costs){
		this.info = new JobInformation(name, message, costs);
	}

	public JobInformation getInfo() {
		return info;
	}

	public abstract void doJob();
}
