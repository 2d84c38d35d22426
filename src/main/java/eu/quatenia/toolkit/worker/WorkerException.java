/*
 * Unchecked exception that JobQueue throws for null jobs or illegal priorities.
 */
package eu.quatenia.toolkit.worker;

public class WorkerException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WorkerException(){

	}

	public WorkerException(String msg){
		super(msg);
	}
}
