package eu.quatenia.toolkit.gfx.objects;

import eu.quatenia.toolkit.gfx.GraphicException;
import eu.quatenia.toolkit.gfx.Tickable;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Plays one of several named frame animations; queued ids are switched to in order, each once the
 * current one has finished its first pass.
 */
public class AnimatedGraphic extends GraphicObject implements Tickable {
	
	private static final long serialVersionUID = 1L;
	
	private HashMap<String,Animation> animations;
	private LinkedList<String> waitingAnimations;

	private Animation currentAnimation;
	/**
	 * Holds "" rather than null when nothing is current, so the equals call in removeAnimation
	 * always has a receiver.
	 */
	private String currentAnimationID = "";
	
	public AnimatedGraphic() {
		this.animations = new HashMap<String, AnimatedGraphic.Animation>();
		this.waitingAnimations = new LinkedList<String>();
		this.currentAnimation = null;
	}
	
	/**
	 * Adds the given animation array with the given id and sets the frame delay and the loop to the animation.
	 * If this animation is the first one than it will be the current animation to display.
	 * 
	 * @param id
	 * @param images
	 * @param frameTimeout
	 * @param loop
	 * 
	 * @throws GraphicException if the animation id does already exist.
	 */
	public void addAnimation(String id, BufferedImage[] images, int frameTimeout, boolean loop) {
		// Duplicate ids are rejected rather than replacing the stored animation.
		if(animations.containsKey(id))
			throw new GraphicException("Animation " + id + " cannot be added, already exists @ AnimatedGraphic.addAnimation");
		Animation animation = new Animation(images, frameTimeout, loop);
		animations.put(id, animation);
		// The first animation added becomes current without a reset; its counters already start at
		// zero.
		if(currentAnimation == null){
			currentAnimation = animation;
			currentAnimationID = id;
		}
	}
	
	/**
	 * Remove an animation with the given id from the internally animation hash map.
	 * 
	 * @param id
	 * 
	 * @throws GraphicException if the id is null, the id is the current animation or the id not exists.
	 */
	public void removeAnimation(String id) {
		if(id == null)
			throw new GraphicException("Cannot remove Animation null @ AnimatedGraphic.removeAnimation");
		if(currentAnimationID.equals(id))
			throw new GraphicException("Animation " + id + " cannot be removed, currently active @ AnimatedGraphic.removeAnimation");
		if(!animations.containsKey(id))
			throw new GraphicException("Animation " + id + " cannot be removed, doesn't exist @ AnimatedGraphic.removeAnimation");
		// Drops every queued occurrence; i-- keeps the index on the element that shifted into the
		// removed slot.
		for(int i=0;i<waitingAnimations.size();i++)
			if(waitingAnimations.get(i).equals(id))
				waitingAnimations.remove(i--);
		animations.remove(id);
	}
	
	/**
	 * Sets the current animation of the given id to display.
	 * 
	 * @param id
	 * 
	 * @throws GraphicException if the given animation id doesn't exists. If the id is null then the current animation will be null.
	 */
	public void setAnimation(String id) {
		if(id == null){
			currentAnimation = null;
			currentAnimationID = "";
			return;
		}
		if(!animations.containsKey(id))
			throw new GraphicException("Animation " + id + " cannot be set, doesn't exist @ AnimatedGraphic.setAnimation");
		currentAnimation = animations.get(id);
		currentAnimationID = id;
		// Restarts at frame 0 even when the same id is set again, and clears firstLoopDone so a
		// queued switch waits for a full pass.
		currentAnimation.reset();
	}
	
	/**
	 * Adds a transition to the internally transition list.
	 * Added animations will be swapped automatically from the first added to the last added.
	 * 
	 * @param id
	 * 
	 * @throws GraphicException if the transition id is null or doesn't exists.
	 */
	public void addTransition(String id) {
		if(id == null)
			throw new GraphicException("Cannot add transition null @ AnimatedGraphic.addTransition");
		if(!animations.containsKey(id))
			throw new GraphicException("Transition " + id + " cannot be added, doesn't exist @ AnimatedGraphic.addTransition");
		waitingAnimations.addLast(id);
	}
	
	/**
	 * Clears all old transitions, switches to the animation {@code transition} and queues the animation {@code dest}
	 * to follow after it.
	 * 
	 * @param transition
	 * @param dest
	 * 
	 * @throws GraphicException if an animation id doesn't exists or {@code dest} is null.
	 */
	public void transitionTo(String transition, String dest) {
		// If transition is null the current animation becomes null, and tick then never advances
		// to dest.
		clearTransitions();
		setAnimation(transition);
		addTransition(dest);
	}
	
	/**
	 * Clear all internally transitions.
	 */
	public void clearTransitions() {
		waitingAnimations.clear();
	}

	@Override
	public void paint(Graphics2D g) {
		if(currentAnimation != null) {
			BufferedImage img = currentAnimation.frame();
			if(img != null)
				g.drawImage(img, null, null);
		}
	}

	@Override
	public void tick() {
		if(currentAnimation != null) {
			currentAnimation.tick();
			// Checked after ticking, so the switch happens on the tick that completes the pass;
			// setAnimation resets the next animation.
			if(!waitingAnimations.isEmpty())
				if(currentAnimation.firstLoopDone()){
					setAnimation(waitingAnimations.getFirst());
					waitingAnimations.removeFirst();
				}
		}
	}
	
	/**
	 * Frame sequence where each frame is held for frameTimeout ticks.
	 */
	class Animation {
		
		private BufferedImage[] images;
		
		private int frameTimeout;
		private boolean loop;

		private int frameTimeoutCount = 0;
		private int frameCount = 0;
		private boolean firstLoopDone = false;
		
		public Animation(BufferedImage[] images, int frameTimeout, boolean loop) {
			this.images = images;
			this.frameTimeout = frameTimeout;
			this.loop = loop;
			// Clamped to at least 1; with 0 the counter is incremented before the equality test
			// and would never match it.
			if(this.frameTimeout < 1)
				this.frameTimeout = 1;
		}
		
		public boolean firstLoopDone() {
			return firstLoopDone;
		}
		
		public void reset() {
			this.frameCount = 0;
			this.frameTimeoutCount = 0;
			this.firstLoopDone = false;
		}
		
		public BufferedImage frame() {
			if(images == null)
				return null;
			return images[frameCount];
		}
		
		public void tick() {
			frameTimeoutCount++;
			// Example: frameTimeout 3 holds each frame for 3 ticks, so 4 images take 12 ticks per
			// pass.
			if(frameTimeoutCount == frameTimeout){
				frameTimeoutCount = 0;
				frameCount++;
				// At the end a looping animation wraps to 0 and a non-looping one stays on its
				// last frame; both mark the pass as done. Without images a pass is one frame long.
				if(images == null || frameCount == images.length){
					if(loop)
						frameCount = 0;
					else
						frameCount--;
					firstLoopDone = true;
				}
			}
		}
		
	}
	
}
