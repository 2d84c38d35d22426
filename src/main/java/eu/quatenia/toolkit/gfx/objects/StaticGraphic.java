/*
 * Holds at most one image and paints it at the graphics origin, skipping null; tick does nothing,
 * so the image changes only through setImage.
 */
package eu.quatenia.toolkit.gfx.objects;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class StaticGraphic extends GraphicObject {

	private static final long serialVersionUID = 1L;
	
	private BufferedImage img;
	
	public StaticGraphic() {
		this.img = null;
	}
	
	public StaticGraphic(BufferedImage img) {
		this.img = img;
	}
	
	/**
	 * Keeps only the first image of an array; a null or empty array leaves the image null.
	 */
	public StaticGraphic(BufferedImage[] img) {
		if(img != null && img.length > 0)
			this.img = img[0];
	}
	
	public void setImage(BufferedImage img) {
		this.img = img;
	}
	
	public BufferedImage getImage() {
		return this.img;
	}

	@Override
	public void paint(Graphics2D g) {
		if(img != null)
			g.drawImage(img,null,null);
	}

	@Override
	public void tick() {}

}
