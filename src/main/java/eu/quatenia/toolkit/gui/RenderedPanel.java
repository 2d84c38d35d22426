package eu.quatenia.toolkit.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/**
 * Panel for rendering games, refreshed at a given framerate.
 * <p>
 * Usage: 
 * <ol>
 * 		<li> Create your own RenderedPanel and overwrite the <code>RenderedPanel::draw(Graphics2D g)</code> method </li>
 * 		<li> Set the framerate with the RenderedPanel.setFps method and start it with the RenderedPanel.startRefresh method </li>
 * 		<li> Passive render mode draws in Swing's paint, active render mode draws off screen (renderScreen) 
 * 				and puts the result on the screen (updateScreen) </li>
 * </ol>
 * 
 * @see 	RefreshedComponent
 */
public abstract class RenderedPanel extends RefreshedComponent
{
	
	private static final long serialVersionUID = 1L;
	
	public final static char SPEED = 0;
	public final static char QUALITY = 1;
	
	private boolean activeRender;
	private RenderingHints renderingHints = new RenderingHints(null);
	private BufferedImage screen;
	
	
	/**
	 * @param activeRender Active (renderScreen/updateScreen) or passive (Swing paint) render mode
	 */
	public RenderedPanel(boolean activeRender)
	{
		
		this.activeRender = activeRender;
		
	}
	
	
	/**
	 * @param width Preferred width of this panel
	 * @param height Preferred height of this panel
	 * @param activeRender Active (renderScreen/updateScreen) or passive (Swing paint) render mode
	 */
	public RenderedPanel(int width, int height, boolean activeRender)
	{
		
		this(activeRender);
		this.setSize(width, height);
		
	}
	
	
	/**
	 * The draw method
	 * 
	 * @param g The Graphics2D object, with the rendering hints of this panel
	 */
	public abstract void draw(Graphics2D g);
	
	
	/**
	 * Set the render mode (active/passive)
	 * 
	 * @param value Active or passive
	 */
	public void setActiveRender(boolean value)
	{
		
		this.activeRender = value;
		
	}
	
	
	public boolean isActiveRender()
	{
		
		return this.activeRender;
		
	}
	
	
	/**
	 * Sets the size, which is the preferred size too
	 */
	@Override
	public void setSize(int width, int height)
	{
		
		this.setPreferredSize(new Dimension(width, height));
		super.setSize(width, height);
		
	}
	
	
	/**
	 * Rendering hint in case you want to
	 *
	 * @param key  The rendering hint key
	 * @param hint The rendering hint value
	 */
	public void setRenderingHint(RenderingHints.Key key, Object hint)
	{
		
		this.renderingHints.put(key, hint);
		
	}
	
	
	/**
	 * Set the rendering hints for speed or quality
	 * 
	 * @param quality RenderedPanel.SPEED or RenderedPanel.QUALITY
	 */
	public void setRenderQuality(char quality)
	{
		
		boolean q = quality == QUALITY;
		
		this.setRenderingHint(RenderingHints.KEY_RENDERING, q ? RenderingHints.VALUE_RENDER_QUALITY : RenderingHints.VALUE_RENDER_SPEED);
		this.setRenderingHint(RenderingHints.KEY_ANTIALIASING, q ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		this.setRenderingHint(RenderingHints.KEY_INTERPOLATION, q ? RenderingHints.VALUE_INTERPOLATION_BICUBIC : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		
	}
	
	
	/**
	 * Set current frames per second (FPS) to make the abstraction from nanoseconds or milliseconds
	 * 
	 * @param fps Frames per second
	 */
	public void setFps(int fps)
	{
		
		this.setRps(fps);
		
	}
	
	
	/**
	 * Called by the refresher thread: renders in active mode, asks Swing to repaint in passive mode
	 */
	@Override
	public void refresh()
	{
		
		if (this.activeRender)
		{
			
			this.renderScreen();
			this.updateScreen();
			
		}
		else
		{
			
			this.repaint();
			
		}
		
	}
	
	
	/**
	 * Draws the next frame into the off-screen image; rendering and showing hold the panel's lock,
	 * so a frame is never shown half drawn
	 */
	public synchronized void renderScreen()
	{
		
		int width = Math.max(this.getWidth(), 1);
		int height = Math.max(this.getHeight(), 1);
		
		// A new image is needed only when the panel size changed.
		if (this.screen == null || this.screen.getWidth() != width || this.screen.getHeight() != height)
		{
			
			this.screen = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			
		}
		
		// Cleared to the background first, as Swing would before painting.
		Graphics2D g = this.screen.createGraphics();
		g.setColor(this.getBackground());
		g.fillRect(0, 0, width, height);
		g.addRenderingHints(this.renderingHints);
		this.draw(g);
		g.dispose();
		
	}
	
	
	/**
	 * Active mode: puts the last rendered frame on the screen
	 */
	public synchronized void updateScreen()
	{
		
		Graphics g = this.getGraphics();
		
		if (g != null && this.screen != null)
		{
			
			g.drawImage(this.screen, 0, 0, null);
			g.dispose();
			Toolkit.getDefaultToolkit().sync();
			
		}
		
	}
	
	
	/**
	 * Passive mode renders here; both modes put the last rendered frame on the screen. The frame
	 * is drawn off screen, so draw starts from the panel's origin wherever the panel lies.
	 */
	@Override
	protected synchronized void paintComponent(Graphics g)
	{
		
		if (!this.activeRender) this.renderScreen();
		if (this.screen != null) g.drawImage(this.screen, 0, 0, null);
		
	}
	
	
} // END: CLASS
