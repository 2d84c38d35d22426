/*
 * Opens a window whose panel redraws at 60 frames per second. Each frame fills a horizontal
 * yellow-to-blue gradient, draws the panel's graphic container, then overlays a frame counter and
 * a line of text typed on the keyboard. Key presses on the panel edit that text, and the Pause key
 * stops or restarts the panel's refreshing. The frame's size is copied to the panel on every
 * resize.
 */
package test.gfx;

import eu.quatenia.toolkit.gfx.objects.GraphicContainer;
import eu.quatenia.toolkit.gfx.objects.GraphicObject;
import eu.quatenia.toolkit.gfx.objects.bar.GradientBar;
import eu.quatenia.toolkit.gui.RenderedPanel;
import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.io.output.SystemOut;
import eu.quatenia.toolkit.worker.Refreshable;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.AffineTransform;

import javax.swing.JFrame;

public class AlphaTest extends JFrame implements KeyListener, ComponentListener {

	private static final long serialVersionUID = 1L;

	double scale = 1;
	double rotate = 0;
	int count = 0;
	double progress = 0;
	double jump = 0;
	double barWidth = 400;
	String text = "";
	
	RPanel rp = new RPanel();
	GradientBar gb1, gb2;
	
	public AlphaTest() {
		rp.setSize(800, 600);
		// The panel, not the frame, listens for keys, so it must be focusable to receive them.
		rp.addKeyListener(this);
		rp.setFocusable(true);
		add(rp);
		
		// Resize events reach componentResized, which keeps the panel at the frame's size.
		addComponentListener(this);
		pack();
		
		rp.setFps(60);
		rp.startRefresh();
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
	}
	
	public static void main(String[] args) {
		IO.register(new SystemOut(), IO.LEVEL_DEBUG, true);
		new AlphaTest();
	}
	
	class RPanel extends RenderedPanel {
		
		private GraphicContainer container;
		
		private static final long serialVersionUID = 1L;

		class ImageObject extends GraphicObject {
			
			private Image img;
			
			public ImageObject(Image img) {
				this.img = img;
			}
			
			@Override
			public void paint(Graphics2D g) {
				g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
				g.drawImage(img,null,null);
			}

			@Override
			public void tick() {
				
			}
			
		}

		class Refresher implements Refreshable {
			
			private double t = 0;
			
			@Override
			public void refresh() {
			
			}
			
		}
		
		public RPanel() {
			super(false);
			container = new GraphicContainer();
		}

		@Override
		public void draw(Graphics2D g) {
			
			// The gradient runs from yellow at x=0 to blue at the current width, so it stretches
			// with the panel on every frame.
			GradientPaint gp = new GradientPaint(0, 0, Color.YELLOW, getWidth(), 0, Color.BLUE);
			g.setPaint(gp);
			g.fillRect(0, 0, getWidth(), getHeight());
			
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

			container.draw(g);
			
			// Forces a fully opaque composite and an identity transform, so the overlay text is
			// drawn unscaled at the top-left whatever state the container's drawing left behind.
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
			g.setTransform(new AffineTransform());
			
			g.setColor(Color.WHITE);
			// count is incremented before it is shown, so the first frame reads 1; it counts
			// draws, not key presses or ticks.
			g.drawString("Frame-Count: " + String.valueOf(++count),10,20);
			g.drawString("Text: " + text,10,40);
		}
		
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Keys are matched by key code, but the appended character comes from getKeyChar, so Shift
		// yields upper-case letters; only space, digits and letters add text.
		switch(e.getKeyCode()) {
		case KeyEvent.VK_BACK_SPACE:
			// On empty text Backspace does nothing instead of calling substring with a negative
			// end.
			if(text.length()>0) text = text.substring(0, text.length()-1);
			break;
		case KeyEvent.VK_DELETE:
			text = "";
			break;
		case KeyEvent.VK_SPACE:
		case KeyEvent.VK_0:
		case KeyEvent.VK_1:
		case KeyEvent.VK_2:
		case KeyEvent.VK_3:
		case KeyEvent.VK_4:
		case KeyEvent.VK_5:
		case KeyEvent.VK_6:
		case KeyEvent.VK_7:
		case KeyEvent.VK_8:
		case KeyEvent.VK_9:
		case KeyEvent.VK_A:
		case KeyEvent.VK_B:
		case KeyEvent.VK_C:
		case KeyEvent.VK_D:
		case KeyEvent.VK_E:
		case KeyEvent.VK_F:
		case KeyEvent.VK_G:
		case KeyEvent.VK_H:
		case KeyEvent.VK_I:
		case KeyEvent.VK_J:
		case KeyEvent.VK_K:
		case KeyEvent.VK_L:
		case KeyEvent.VK_M:
		case KeyEvent.VK_N:
		case KeyEvent.VK_O:
		case KeyEvent.VK_P:
		case KeyEvent.VK_Q:
		case KeyEvent.VK_R:
		case KeyEvent.VK_S:
		case KeyEvent.VK_T:
		case KeyEvent.VK_U:
		case KeyEvent.VK_V:
		case KeyEvent.VK_W:
		case KeyEvent.VK_X:
		case KeyEvent.VK_Y:
		case KeyEvent.VK_Z:
			text += e.getKeyChar();
			break;
		case KeyEvent.VK_PAUSE:
			// The panel's active flag decides whether Pause stops or restarts refreshing.
			if(rp.isActive()) rp.stopRefresh();
			else rp.startRefresh();
		}
	}

	@Override public void keyTyped(KeyEvent e) {}
	@Override public void keyReleased(KeyEvent e) {}

	@Override public void componentHidden(ComponentEvent e) {}
	@Override public void componentMoved(ComponentEvent e) {}
	@Override public void componentShown(ComponentEvent e) {}
	/**
	 * The panel takes the frame's full outer size, which includes the window border.
	 */
	@Override public void componentResized(ComponentEvent e) {rp.setSize(getSize());}
	
}
