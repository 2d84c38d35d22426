/*
 * Holds a job's name, message and cost, unchanged after construction; the name and message getters
 * return an empty string in place of null.
 */
package eu.quatenia.toolkit.worker;

public class JobInformation {

	private final String	name;
	private final String	message;
	private final long		costs;

	public JobInformation(String name, String message, long costs){
		this.name = name;
		this.message = message;
		this.costs = costs;
	}

	public String getName(){
		if(name == null)
			return "";
		return name;
	}

	public String getMessage() {
		if(message == null)
			return "";
		return message;
	}

	public long getCosts() {
		return costs;
	}

}
