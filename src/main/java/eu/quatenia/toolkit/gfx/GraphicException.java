/*
 * Unchecked exception that GraphicLoader.get throws for an unknown id when set to EXCEPTION.
 */
package eu.quatenia.toolkit.gfx;

public class GraphicException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;
	
	public GraphicException() {
		super();
	}
	
	public GraphicException(String message) {
		super(message);
	}

}
