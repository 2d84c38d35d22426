package eu.quatenia.toolkit.gfx.objects.image;

import eu.quatenia.toolkit.gfx.GraphicException;
import eu.quatenia.toolkit.gfx.interfaces.Tickable;
import eu.quatenia.toolkit.gfx.objects.GraphicObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 
 * Basic Class for Sprite Animations and Transitions.
 * 
 * Can Support multiple image dependent Animations,
 * which can be transformed into each other.
 * 
 * GraphicImageAnimation is application/game/world independent,
 * it doesn't know and even care about those.
 * 
 * 
 */
public class GraphicImageAnimation extends GraphicObject implements Tickable {

	
	private static final long serialVersionUID = 1L;
	private HashMap<String, Animation> animations;
	private LinkedList<String> waitingAnimations;
	private Animation currentAnimation;
	/**
	 * An empty string means no current animation, and it keeps the equals check in removeAnimation
	 * free of null.
	 */
	private String currentAnimationID = "";
	
	
	/**
	 * 
	 * Inits Empty Animation
	 * 
	 */
	public GraphicImageAnimation() {
		animations = new HashMap<String, Animation>();
		waitingAnimations = new LinkedList<String>();
		currentAnimation = null;		
	}
	
	
	/**
	 * 
	 * Adds Animation to the Hashmap, if animation doesn't already exists.
	 * Throws GraphicException if the animation already exists.
	 * 
	 * If the current Animation is null it sets added Animation to be the current Animation.
	 * 
	 * @param id
	 * @param img
	 * @param frameTimeout
	 * @param loop
	 */
	public void addAnimation(String id, BufferedImage[] img, int frameTimeout, boolean loop) {			
		if (animations.containsKey(id)) {
			throw new GraphicException("Animation " + id
					+ " cannot be added, already exists @ GraphicImageAnimation.addAnimation");
		}
		Animation animation = new Animation(img, frameTimeout, loop);
		animations.put(id, animation);
		
		if (currentAnimation == null) {
			currentAnimation = animation;
			currentAnimationID = id;
		}	
	}
	
	
	/**
	 * 
	 * Removes Animation from the Animation Hashmap and from the waitingAnimation List.
	 * Throws GraphicException if parameter is null, the animation is currently active
	 * or doesn't exist.
	 * 
	 * @param animationName
	 */
	public void removeAnimation(String animationName) {		
		if (animationName == null) {
			throw new GraphicException("Cannot remove Animation null @ GraphicImageAnimation.removeAnimation");
		} else if (currentAnimationID.equals(animationName)) {
			throw new GraphicException("Animation " + animationName
					+ " cannot be removed, currently active @ GraphicImageAnimation.removeAnimation");
		} else if (!animations.containsKey(animationName)) {
			throw new GraphicException("Animation " + animationName
					+ " cannot be removed, doesn't exist @ GraphicImageAnimation.removeAnimation");
		}
		// Steps back after each removal so the element shifted into slot i is checked too. Every
		// queued copy of the name is removed.
		for (int i = 0; i < waitingAnimations.size(); i++) {
			if (waitingAnimations.get(i).equals(animationName)) {
				waitingAnimations.remove(i);
				i--;
			}
		}
		animations.remove(animationName);
	}

	
	/**
	 * 
	 * Sets current Animation active by given animationName.
	 * A null parameter clears the current Animation.
	 * Throws GraphicException if animation doesn't exist.
	 * 
	 * @param animationName
	 */
	public void setAnimation(String animationName) {		
			if(animationName == null) {
				currentAnimation = null;
				currentAnimationID = "";
				return;
			}
			if (!animations.containsKey(animationName)) {
				throw new GraphicException("Animation " + animationName
						+ " cannot be set, doesn't exist @ GraphicImageAnimation.setAnimation");
			}
			currentAnimation = animations.get(animationName);
			currentAnimationID = animationName;
			// Starts from frame 0 and clears firstLoopDone. Otherwise a previously finished
			// animation would trigger the next queued switch on its first tick.
			currentAnimation.reset();	
	}
	
	
	/**
	 * 
	 * Adds transition to waitingAnimations list, if given animationName does exist.
	 * Throws GraphicException if parameter is null or animation doesn't exist.
	 * 
	 * @param transitionsto
	 */
	public void addTransition(String transitionsto) {
		if (transitionsto == null) {
			throw new GraphicException("Cannot add transition null @ GraphicImageAnimation.addTransition");
		} else if (!animations.containsKey(transitionsto)) {
			throw new GraphicException("Transition " + transitionsto
					+ " cannot be added, doesn't exist @ GraphicImageAnimation.addTransition");
		}
		waitingAnimations.addLast(transitionsto);
	}
	
		
	/**
	 * 
	 * Removes current waiting transitions, sets the transition animation active
	 * and queues the destination animation.
	 * 
	 * @param transition
	 * @param transitionsto
	 */
	public void transitionTo(String transition, String transitionsto) {
		// The queue is cleared first, so the destination is the only pending switch. If the
		// transition name is unknown, setAnimation throws after the queue is already empty.
		clearTransitions();
		setAnimation(transition);
		addTransition(transitionsto);
	}
	
	
	/**
	 *
	 * Removes current waiting transitions.
	 * 
	 */
	public void clearTransitions() {
		waitingAnimations.clear();
	}

	
	/**
	 * 
	 * Draws the current Frame of Current Animation,
	 * does nothing if animation is null.
	 * 
	 * 
	 */
	@Override
	public void paint(Graphics2D g) {
		if (currentAnimation != null) {
			BufferedImage img = currentAnimation.frame();
			if (img != null) {
				g.drawImage(img, null, null);
			}
		}
	}
	
	
	/**
	 * 
	 * Calls tick Method of currentAnimation,
	 * does nothing if no current animation is set.
	 * 
	 * 
	 */
	@Override
	public void tick() {
		if (currentAnimation != null) {
			currentAnimation.tick();
			// The queue only advances after the current animation finishes its first pass, and at
			// most one switch happens per tick.
			if (!waitingAnimations.isEmpty() && currentAnimation.firstLoopDone()) {
				setAnimation(waitingAnimations.getFirst());
				waitingAnimations.removeFirst();
			}
		}
	}
	
	
	/**
	 * Holds one frame sequence with its own timing. Frames advance only through tick().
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
			// A timeout of at least 1 keeps the equality check in tick reachable. With 0, the
			// count would start at 1 and never match.
			if (this.frameTimeout < 1) {
				this.frameTimeout = 1;
			}
		}


		public boolean firstLoopDone() {
			return firstLoopDone;
		}

		
		public void reset() {
			frameCount = 0;
			frameTimeoutCount = 0;
			firstLoopDone = false;
		}


		public BufferedImage frame() {
			if(images == null) {
				return null;
			}
			return images[frameCount];
		}


		/**
		 * With frameTimeout 3, the frame advances on every third tick. firstLoopDone becomes true
		 * at the first wrap and stays true until reset.
		 */
		public void tick() {
			frameTimeoutCount++;
			if (frameTimeoutCount == frameTimeout) {
				frameTimeoutCount = 0;
				frameCount++;
				// Without images a pass is one frame long.
				if (images == null || frameCount >= images.length) {
					if (loop) {
						frameCount = 0;
					} else {
						// A non-looping animation stays on its last frame.
						frameCount--;
					}
					firstLoopDone = true;
				}
			}
		}
		
	}
	
}
