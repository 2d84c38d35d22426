package eu.quatenia.toolkit.gfx.objects.bar;

import eu.quatenia.toolkit.gfx.objects.GraphicObject;

/**
 * A bar of a fixed size, painted in the area from (0, 0) to (width, height).
 */
public abstract class AbstractBar extends GraphicObject implements Bar {
	
	private static final long serialVersionUID = 1L;
	private int width;
	private int height;
	private double progress;
	
	public AbstractBar(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	@Override
	public void setProgress(double progress) {
		this.progress = progress;
	}
	
	@Override
	public double getProgress() {
		return progress;
	}
	
}
