/*
 * Declares a single per-step update hook with no arguments or result.
 */
package eu.quatenia.toolkit.gfx.interfaces;

// Tickable = animatable
public interface Tickable {
	
	public void tick();
	
}
