package eu.quatenia.toolkit.gfx;

/**
 * Implemented by objects that advance in discrete steps, one call per tick.
 */
public interface Tickable {

	/**
	 * Advances this object by one tick.
	 */
	public void tick();
	
}
