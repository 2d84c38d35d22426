package eu.quatenia.toolkit.gfx.objects.image;

import eu.quatenia.toolkit.gfx.GraphicException;
import eu.quatenia.toolkit.gfx.objects.GraphicObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * 
 * A basic graphicobject which simply chooses one of the given images to display.
 * 
 * 
 */
public class GraphicStaticImage extends GraphicObject {
	
	
	private static final long serialVersionUID = 1L;
	private HashMap<String, BufferedImage> images;
	/**
	 * An empty string means no active image. In that case paint draws nothing and getImage returns
	 * null.
	 */
	private String currentImage = ""; 
	
	/**
	 * 
	 * Initializes empty image, adds additional images later via addImage() and draws them via setImage().
	 * 
	 * 
	 */
	public GraphicStaticImage() {
		images = new HashMap<String, BufferedImage>();
	}
	
	
	/**
	 * 
	 * Inits GraphicStaticImage and sets the first image of the array as active image.
	 * 
	 * @param img
	 */
	public GraphicStaticImage(BufferedImage[] img) {
		images = new HashMap<String, BufferedImage>();	
		if(img != null && img.length > 0) {
			// The constructors store their image under "init", so a later addImage with the id
			// "init" replaces it.
			images.put("init", img[0]);
			currentImage = "init";
		}		
	}
	
	
	/**
	 * 
	 * Inits GraphicStaticImage and sets it's parameter as active image.
	 * 
	 * @param img
	 */
	public GraphicStaticImage(BufferedImage img) {
		images = new HashMap<String, BufferedImage>();			
		if(img != null) {
			images.put("init", img);
			currentImage = "init";
		}			
	}
	
	
	
	/**
	 * 
	 * Adds First image in given array with given id to the hashmap.
	 * first image will set as active if no image is already active.
	 * Replaces old id when id is found in Hashmap.
	 * 
	 * @param id
	 * @param image
	 */
	public void addImage(String id, BufferedImage[] image) {
		// Only the first array entry is used, and the rest are ignored.
		if(id != null && image != null && image.length != 0) {
			addImage(id, image[0]);
		} else {
			throw new GraphicException("Can't add empty image or image without id @ GraphicStaticImage.addImage");
		}
	}
	
	/**
	 * 
	 * Writes Image with given id into hashmap, replacing an image with the same id.
	 * The image is set active if no image is already active.
	 * 
	 * @param id
	 * @param image
	 */
	public void addImage(String id, BufferedImage image) {
		if(id != null && image != null) {
			if(images.containsKey(id)) {
				images.remove(id);
			}
			images.put(id, image);
			// The new image becomes active only when the current id has no entry, for example
			// after the empty constructor. Otherwise the active image is kept.
			if(!images.containsKey(currentImage)) {
				currentImage = id;
			}
		} else {
			throw new GraphicException("Can't add empty image or image without id @ GraphicStaticImage.addImage");
		}
	}
	
	
	/**
	 * 
	 * Set given image with given id to be drawn
	 * 
	 * @param id
	 */
	public void setImage(String id) {
		if(id != null && images.containsKey(id)) {
			currentImage = id;
		} else {
			throw new GraphicException("Image " + id + " not found @ GraphicStaticImage.setImage");
		}
	}
	
	
	/**
	 * 
	 * Returns the currently active image
	 * 
	 * @return BufferedImage
	 */
	public BufferedImage getImage() {
		// Returns null while no image is active.
		return images.get(currentImage);
	}
	
	
	/**
	 * 
	 * Draws current active image
	 * 
	 * 
	 */
	@Override
	public void paint(Graphics2D g) {
		if(currentImage != null && images.containsKey(currentImage)) {
			g.drawImage(images.get(currentImage), null, null);
		}
	}
	
	
	/**
	 * unused in GraphicStaticImage
	 * 
	 */
	@Override
	public void tick() {}
	
}
