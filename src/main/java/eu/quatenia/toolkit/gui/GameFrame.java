package eu.quatenia.toolkit.gui;

import eu.quatenia.toolkit.gfx.GraphicTools;
import eu.quatenia.toolkit.gfx.interfaces.Tickable;
import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.worker.Refreshable;
import eu.quatenia.toolkit.worker.RefresherThread;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

/**
 * Frame for running and rendering games.
 * <p>
 * Usage: 
 * <ul>
 * 		<li> Create your own GameFrame subclass object 
 * 				(<code>GameFrame gameframe = new MyGameFrame(PreferredWidth, PreferredHeight, Title, true, 0.5);</code>) 
 * 		<li> Overwrite the <code>GameFrame::draw(Graphics2D g)</code> method with your panel declaration
 * 		<li> Use the GameFrame.lock method to stop the rendering thread before actions on this object 
 * 			 (add, remove, content pane declaration)
 * 		<li> Use the GameFrame.unlock method to start the rendering thread after actions on this object 
 * 	     	 (add, remove, content pane declaration)
 * </ul>
 * 
 * @see 	GameFrame#lock()
 * @see 	GameFrame#unlock()
 * @see 	GameFrame#draw(Graphics2D)
 * 
 * @see 	eu.quatenia.toolkit.worker.RefresherThread
 * @see		eu.quatenia.toolkit.gui.RenderedPanel
 */
public abstract class GameFrame extends JFrame
								implements Refreshable,
								Tickable,
								FocusListener,
								WindowListener,
								ComponentListener,
								KeyListener
{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Panel for on-screen graphical rendering
	 */
	class RenderPanel	extends RenderedPanel
						implements MouseListener, MouseMotionListener, MouseWheelListener
	{
		
		
		private static final long serialVersionUID = 1L;
		
		private GameFrame frame;
		
		
		public RenderPanel(GameFrame owner, int width, int height, boolean activeRender)
		{
			super(width, height, activeRender);
			
			this.frame = owner;
			
			addMouseListener(this);
			addMouseMotionListener(this);
			addMouseWheelListener(this);

		}
		
		@Override
		public void draw(Graphics2D g)
		{
			
			this.frame.draw(g);
			
		}

		@Override
		public void mouseClicked(MouseEvent e)
		{
			
			this.frame.mouseClicked(e);
			
		}

		@Override
		public void mousePressed(MouseEvent e)
		{
			
			this.frame.mousePressed(e);
			
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			
			this.frame.mouseReleased(e);
			
		}

		@Override
		public void mouseEntered(MouseEvent e)
		{
			
			this.frame.mouseEntered(e);
			
		}

		@Override
		public void mouseExited(MouseEvent e)
		{
			
			this.frame.mouseExited(e);
			
		}

		@Override
		public void mouseDragged(MouseEvent e)
		{
			
			this.frame.mouseDragged(e);
			
		}

		@Override
		public void mouseMoved(MouseEvent e)
		{
			
			this.frame.mouseMoved(e);
			
		}

		@Override
		public void mouseWheelMoved(MouseWheelEvent e)
		{
			
			this.frame.mouseWheelMoved(e);
			
		}
		
	} // END: CLASS
	
	private boolean fullScreen = false;
	private Dimension windowDimension;
	private Point windowPosition;
	private GraphicsDevice graphicsDevice;
	
	private int changeSteps = 1;
	private String text = "";
	private volatile boolean locked = false;
	
	private volatile boolean lowRender;
	private double lowRenderPercentage;
	private int frameCounter;
	private int frameSkipCounter;
	
	private RenderedPanel renderedPanel;
	private RefresherThread refresherThread;
	private boolean closed = false;
	
	
	/**
	 * 
	 * @param width Preferred width of this frame
	 * @param height Preferred height of this frame
	 * @param title Title of this frame
	 * @param activeRender Active (refresher thread driven) or passive render mode
	 * @param lowRenderPercentage If the game frame loses its focus the frame rate will be 
	 * 							 set to this percentage between 0.0 and 1.0
	 */
	public GameFrame(int width, int height, String title, boolean activeRender, double lowRenderPercentage)
	{
		
		super(title);
		
		// The panel must exist before setActiveRender, which forwards the mode to it.
		this.renderedPanel = new RenderPanel(this, width, height, activeRender);
		this.setActiveRender(activeRender);
		this.add(this.renderedPanel);
		
		this.lowRenderPercentage = lowRenderPercentage;
		// Values outside (0.0, 1.0] fall back to 1.0, so losing focus then skips only the first
		// frame after each counter reset.
		if (this.lowRenderPercentage <= 0.0 || this.lowRenderPercentage > 1.0) this.lowRenderPercentage = 1.0;
		this.lowRender = false;
		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		this.graphicsDevice = ge.getDefaultScreenDevice();
					
		// Painting is driven by the panel's renderScreen/updateScreen calls, not by system repaint
		// requests.
		this.setIgnoreRepaint(true);
		this.setSize(width, height);
		
		// Listeners are attached only after the initial setSize, so that first pack cannot reach
		// componentResized.
		initListener();
		
		// Captured after pack so switchFullScreen has a window position to return to.
		this.windowPosition = new Point(this.getLocation());
		
		IO.debugln("New GameFrame created: " + this + " @ GameFrame");

	}
	
	
	/**
	 * The frame listens to its own component, focus, key and window events; mouse events arrive
	 * through RenderPanel.
	 */
	private void initListener()
	{
		
		this.addComponentListener(this);
		this.addFocusListener(this);
		this.addKeyListener(this);
		this.addWindowListener(this);
		
	}
	
	
	/**
	 * The draw method
	 * 
	 * @param g The Graphics2D object
	 */
	public abstract void draw(Graphics2D g);
	
	
	/**
	 * Lock the frame (on action)
	 */
	public void lock()
	{
		
		this.locked = true;
		IO.debugln("GameFrame locked @ GameFrame.lock");
		
	}
	
	
	/**
	 * Unlock the frame (after action)
	 */
	public void unlock()
	{
		
		this.locked = false;
		IO.debugln("GameFrame unlocked @ GameFrame.unlock");
		
	}
	
	
	/**
	 * Set the render mode (active/passive)
	 * 
	 * @param value Active or passive
	 */
	public void setActiveRender(boolean value)
	{
		
		// Starting active mode creates a thread only if none exists; passive mode ends and drops
		// the thread, so refresherThread is null exactly while passive.
		if (value && this.refresherThread == null)
		{
			
			this.refresherThread = new RefresherThread(this);
			
		}
		else
		{
			
			if (!value && this.refresherThread != null)
			{
			
				this.refresherThread.exit();
				this.refresherThread = null;
			
			}
		
		}
		
		// The panel is told the mode in every case, including when no thread was created or ended.
		this.renderedPanel.setActiveRender(value);
		
	}
	
	
	@Override
	public void setSize(Dimension dimension)
	{
		
		this.setSize(dimension.width, dimension.height);
		
	}
	
	
	/**
	 * 
	 * @param width Preferred width of the RenderedPanel
	 * @param height Preferred height of the RenderedPanel
	 */
	@Override
	public void setSize(int width, int height)
	{
		
		// Sizes the panel, not the frame; pack then grows the frame to fit the panel plus its
		// decorations.
		renderedPanel.setSize(width, height);				
		
		this.pack();
		
		IO.debugln("GameFrame size changed to " + width + "x" + height + " @ GameFrame.setSize");
		
	}
		
	
	/**
	 * Width and height here are the panel's, so getSize reports the drawing area rather than the
	 * outer frame.
	 */
	@Override
	public Dimension getSize()
	{
		
		return new Dimension(this.getWidth(), this.getHeight());
		
	}
	
	@Override
	public int getWidth()
	{
		
		return renderedPanel.getWidth();
		
	}
	
	@Override
	public int getHeight()
	{
		
		return renderedPanel.getHeight();
		
	}
	
	
	/**
	 * Switch between fullscreen and windowed mode
	 */
	public void switchFullScreen()
	{
		
		// Locking makes refresh and the lock-checking listeners ignore the resize and move events
		// this switch produces.
		this.lock();

		if (this.fullScreen)
		{
			
			// The frame must not be displayable when setUndecorated is called, so it is disposed
			// first and shown again afterwards.
			this.dispose();
			
			this.setUndecorated(false);
		
			this.setLocation(this.windowPosition);
		
			// Restores the panel size saved when full screen was entered.
			this.setSize((int)this.windowDimension.getWidth(), (int)this.windowDimension.getHeight());
			
            this.setResizable(true);
            
            this.setVisible(true);
		
		}
		else
		{
			
			// Saved before leaving windowed mode so the way back restores the same place and panel
			// size.
			this.windowPosition = new Point(this.getLocation());
			this.windowDimension = this.renderedPanel.getPreferredSize();
			
			this.dispose();
			
			this.setUndecorated(true);
			this.setResizable(false);
			
			// Without exclusive full screen support, an undecorated frame sized to the screen is
			// used instead.
			if (!this.graphicsDevice.isFullScreenSupported())
			{
				
				IO.errorln("No Fullscreen supported @ GameFrame.switchFullScreen");
				
				Dimension screenDimension = GraphicTools.getScreenDimension();
				
				this.setSize((int)screenDimension.getWidth(), (int)screenDimension.getHeight());
				this.setLocation(0, 0);
				
			}
			else
			{
				
				this.graphicsDevice.setFullScreenWindow(this);
				
			}
			
            this.setVisible(true);
            
		}
		
		// Disposing cleared the focus owner; the frame's own key listener needs it back.
		this.requestFocus();
		
		this.unlock();
		// The flag flips only after the frame is visible again; componentMoved relies on it to pin
		// the full screen frame at 0,0.
		this.fullScreen = !this.fullScreen;
		
		IO.debugln("GameFrame switched Fullscreen/Windowed mode @ GameFrame.switchFullScreen");
		
	}
	
	
	/**
	 * Rendering hint in case you want to
	 *
	 * @param key  The rendering hint key
	 * @param hint The rendering hint value
	 */
	public void setRenderingHint(RenderingHints.Key key, Object hint)
	{
		
		this.renderedPanel.setRenderingHint(key, hint);
		
	}
	
	
	/**
	 * Set the waiting time in nanoseconds between two screen update processes (definitely overwrites the FPS set before)
	 * 
	 * @param nano Timeout in nano seconds
	 */
	public void setNanoTimeout(long nano)
	{
		
		this.refresherThread.setNanoTimeout(nano);
		
	}
	
	
	/**
	 * Set the waiting time in milliseconds between two screen update processes (definitely overwrites the FPS set before)
	 * 
	 * @param milli Timeout in milliseconds
	 */
	public void setMilliTimeout(long milli)
	{
		
		this.refresherThread.setMilliTimeout(milli);
		
	}
	
	
	/**
	 * Get the current timeout in milliseconds between two screen update processes 
	 * 	
	 * @return Timeout in milliseconds between two updates
	 */
	public long getMilliTimeout()
	{
		
		return this.refresherThread.getMilliTimeout();
		
	}
	
	
	/**
	 * Get the current timeout in nanoseconds between two screen update processes
	 * 
	 * @return Timeout in nanoseconds between two updates
	 */
	public long getNanoTimeout()
	{
		
		return this.refresherThread.getNanoTimeout();
		
	}
	
	
	/**
	 * Set current acts per second (APS) to make the abstraction from nanoseconds or milliseconds
	 * 
	 * @param fps Frames per second
	 */
	public void setFps(int fps)
	{
		
		this.refresherThread.setRps(fps);
		
	}		
	
	
	/**
	 * Get the current framerate in frames per second (FPS) representing, if the frame uses an active render method
	 * 
	 * @return Frames per second
	 */
	public int getFps()
	{
		
		return this.refresherThread.getRps();
		
	}
	
	public void startRefresh()
	{
		
		if (this.renderedPanel.isActiveRender())
		{
				
			if (!this.refresherThread.isActive())
			{
				
				this.refresherThread.startRefresh();
					
				IO.debugln("GameFrame refresh started @ GameFrame.startRefresh");

			}
			
		}
		else
		{
			
			IO.errorln("GameFrame can't refresh in passive render mode @ GameFrame.startRefresh");
			
		}

	}
	
	
	/**
	 * Stops the current rendering process (active mode)
	 */
	public void stopRefresh()
	{
		
		if (this.refresherThread.isActive())
		{
					
			this.refresherThread.stopRefresh();
			IO.debugln("GameFrame refresh stopped @ GameFrame.stopRefresh");
			
		}
		
	}
	
	/**
	 * Overrides Window.isActive: here it means the refresher thread is running, not that the
	 * window holds focus.
	 */
	@Override
	public boolean isActive()
	{
		
		// No refresher thread exists in passive render mode
		return this.refresherThread != null && this.refresherThread.isActive();
		
	}
	
	
	/**
	 * Finally exit the GameFrame, useful to handle closing operations
	 */
	public void exit()
	{
		
		// The thread is null in passive mode; the panel's own refresher thread ends too, and any
		// thread blocked in waitUntilClosed is released before the frame is disposed.
		if (this.refresherThread != null) this.refresherThread.exit();
		this.renderedPanel.exit();
		this.wakeUpWaitingThread();
		
		IO.debugln("GameFrame exit @ GameFrame.exit");
		
		this.dispose();
		
	}
	
	
	/**
	 * Called by the refresher thread; while locked, neither tick nor rendering happens.
	 */
	@Override
	public void refresh()
	{
		
		if (this.locked) return;

		tick();
		
		if (!this.lowRender)
		{
			
			renderedPanel.renderScreen();
			renderedPanel.updateScreen();
			
		}
		else
		{
			
			// Renders while rendered frames lag behind percentage times counted frames. With 0.5
			// and both counters at 0: call 1 skips (0 > 0 fails), call 2 renders (0.5 > 0), call 3
			// skips (1.0 > 1 fails), call 4 renders, so every second frame is drawn.
			if (this.lowRenderPercentage * this.frameCounter > this.frameSkipCounter)
			{
				 
				renderedPanel.renderScreen();
				renderedPanel.updateScreen();
				
				this.frameSkipCounter++;
				
			}	
			
			this.frameCounter++;
			
			// The int counter wraps negative after Integer.MAX_VALUE calls; both counters restart
			// together to keep the ratio valid.
			if (this.frameCounter < 0)
			{
				
				this.frameCounter = 0;
				this.frameSkipCounter = 0;
				
			}
			
		}
		
	}
	
	
	/**
	 * Set the thread to sleep until the screen was closed (or exit method called)
	 */
	public synchronized void waitUntilClosed()
	{
		
		try 
		{
			
			// Returns at once after an exit, and a spurious wake-up waits again.
			while (!this.closed) wait();
			
		}
		catch (InterruptedException e)
		{
			
			IO.errorln("Can't wait for GameFrame exit @ GameFrame.waitUntilClosed");
			// The caller can tell by the interrupt flag that the frame was not closed.
			Thread.currentThread().interrupt();
			
		}
		
	}
	
	
	/**
	 * Wake up the thread that waits for a GameFrame to close
	 */
	public synchronized void wakeUpWaitingThread()
	{
		
		// Every caller of waitUntilClosed is released, now and later.
		this.closed = true;
		notifyAll();
		
	}
	
	
	/**
	 * Returns true if a sequence of chars matches the ending of the text that was
	 * 	typed into the game frame as soon as all typed keys (&ge; sequence.length()) were equals the 
	 * 	sequence
	 * 
	 * @param sequence The key sequence that will be tested on equals with the entered text 
	 * @return <code>True</code> if the text is ended by this sequence, <code>False</code> otherwise
	 */
	public boolean isTextEntered(String sequence)
	{
		
		// An empty sequence always matches. Example: text "abcxyz" and sequence "xyz" compares the
		// last three characters and returns true.
		if (sequence.length() > this.text.length())
		{
			
			return false;
			
		}
		else
		{
			
			return sequence.equals(this.text.substring(this.text.length() - sequence.length()));
			
		}

	}
	
	
	/**
	 * Returns all entered text since last <code>GameFrame.resetText()</code>
	 * 
	 * @return The whole entered text sequence
	 */
	public String getText()
	{
		
		return this.text;
		
	}
	
	
	/**
	 * Returns a max. length amount of the ending of typed text since last <code>GameFrame.resetText()</code>
	 * 
	 * @param length Character to be returned
	 *  
	 * @return The last length chars
	 */
	public String getText(int length)
	{
		
		// Returns null after logging when fewer than length characters were typed. Example: text
		// "hello" and length 3 gives "llo".
		if (this.text.length() < length)
		{
			
			IO.errorln("Text not long enough @ GameFrame.getText");
			
			return null;
			
		}
		else
		{
			
			return this.text.substring(this.text.length() - length);
			
		}

	}

	
	/**
	 * Resets the internal text entered by keyboard input
	 */
	public void resetText()
	{
		
		this.text = "";
		
	}


	@Override
	public void keyTyped(KeyEvent e)
	{
		
		if (this.locked) return;
		
	}


	@Override
	public void keyPressed(KeyEvent e)
	{	
			
		if (this.locked) return;
		
		// Ctrl+Alt: Enter toggles full screen, arrows move the window by changeSteps pixels,
		// numpad 0 resets the step to 1, and numpad plus/minus change it, never below 1.
		if (e.isControlDown() && e.isAltDown())
		{
			
			switch(e.getKeyCode())
			{
			
				case KeyEvent.VK_ENTER:
					
					this.switchFullScreen();
					
					break;
				
				case KeyEvent.VK_LEFT:
					
					Point p = this.getLocation();
					this.setLocation((int)p.getX()-this.changeSteps, (int)p.getY());
					
					break;
	
				case KeyEvent.VK_UP:			
	
					p = this.getLocation();
					this.setLocation((int)p.getX(), (int)p.getY()-this.changeSteps);
					
					break;		
					
				case KeyEvent.VK_RIGHT:
					
					p = this.getLocation();
					this.setLocation((int)p.getX()+this.changeSteps, (int)p.getY());
					
					break;
	
				case KeyEvent.VK_DOWN:
					
					p = this.getLocation();
					this.setLocation((int)p.getX(), (int)p.getY()+this.changeSteps);
					
					break;	
	
				case KeyEvent.VK_NUMPAD0:
					
					this.changeSteps = 1;
					
					break;
	
				// The break is placed outside the case body, but it still ends this case.
				case KeyEvent.VK_ADD:		
					
					this.changeSteps++;
					
				break;
				
				case KeyEvent.VK_SUBTRACT:
					
					this.changeSteps--;
					if (this.changeSteps < 1) this.changeSteps = 1;
					
				break;
	
			} // END: SWITCH
			
		}			
		else if (e.isControlDown() && e.isShiftDown())
		{
			
			// Ctrl+Shift arrows resize from the panel's preferred size by changeSteps; setSize
			// applies this to the panel and repacks.
			switch(e.getKeyCode())
			{
			
				case KeyEvent.VK_LEFT:
					
					Dimension d = this.renderedPanel.getPreferredSize();
					
					this.setSize(d.width-this.changeSteps, d.height);
					
					break;
					
				case KeyEvent.VK_UP:
					
					d = this.renderedPanel.getPreferredSize();
					
					this.setSize(d.width, d.height-this.changeSteps);
					
					break;
	
				case KeyEvent.VK_RIGHT:
	
					d = this.renderedPanel.getPreferredSize();
					
					this.setSize(d.width+this.changeSteps, d.height);
					
					break;
	
				case KeyEvent.VK_DOWN:
					
					d = this.renderedPanel.getPreferredSize();
					
					this.setSize(d.width, d.height+this.changeSteps);	
					
					break;
					
			}
			
		}
		else
		{
			
			switch(e.getKeyCode())
			{
			     	
				case KeyEvent.VK_PAUSE:
	
					// Pause toggles the refresher thread via the overridden isActive.
					if (this.isActive())
					{
	
						this.stopRefresh();
	
					}
					else
					{
	
						this.startRefresh();
	
					}
	
					break;
					
				default:
					
					// Catch key input & fill the text variable; keys without a character (Shift,
					// Ctrl, arrows) add nothing
					if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) this.text += e.getKeyChar();
					
					break;
				     
			} // END: SWITCH
			
		} // END: IF
				
	}


	@Override
	public void keyReleased(KeyEvent e)
	{
		
		if (this.locked) return;
		
	}


	/**
	 * Empty hooks for subclasses; RenderPanel forwards the panel's mouse events here.
	 */
	public void mouseClicked(MouseEvent e)
	{
		
		if (this.locked) return;
		
	}


	public void mousePressed(MouseEvent e)
	{
		
		if (this.locked) return;
		
	}


	public void mouseReleased(MouseEvent e)
	{
		
		if (this.locked) return;
		
	}


	public void mouseDragged(MouseEvent e)
	{
		
		if (this.locked) return;
		
	}


	public void mouseMoved(MouseEvent e)
	{
		
		if (this.locked) return;
		
	}


	public void mouseEntered(MouseEvent e)
	{
		
		if (this.locked) return;
		
	}


	public void mouseExited(MouseEvent e)
	{
		
		if (this.locked) return;
		
	}


	public void mouseWheelMoved(MouseWheelEvent e)
	{
		
		if (this.locked) return;
		
	}


	/**
	 * Both focus handlers reset the counters so the skip ratio in refresh starts fresh from the
	 * switch.
	 */
	@Override
	public void focusGained(FocusEvent e)
	{
		
		if (this.locked) return;
		
		this.lowRender = false;
		
		this.frameCounter = 0;
		this.frameSkipCounter = 0;
		
	}


	@Override
	public void focusLost(FocusEvent e)
	{
		
		if (this.locked) return;
		
		this.lowRender = true;	
		
		this.frameCounter = 0;
		this.frameSkipCounter = 0;
		
	}


	@Override
	public void windowOpened(WindowEvent e)
	{

		IO.debugln("GameFrame window opened @ GameFrame.windowOpened");
			
	}


	@Override
	public void windowClosing(WindowEvent e)
	{
		
		IO.debugln("GameFrame window closing @ GameFrame.windowClosing");
	
		this.exit();
		
	}


	@Override
	public void windowClosed(WindowEvent e)
	{
		
		IO.debugln("GameFrame window closed @ GameFrame.windowClosed");
		
	}


	@Override
	public void windowIconified(WindowEvent e){/* Unimplemented */}
	@Override
	public void windowDeiconified(WindowEvent e){/* Unimplemented */}
	@Override
	public void windowActivated(WindowEvent e){/* Unimplemented */}
	@Override
	public void windowDeactivated(WindowEvent e){/* Unimplemented */}

	
	@Override
	public void componentResized(ComponentEvent e)
	{
		
		if (this.locked) return;
		
		// A user resize is applied back to the panel, so the panel keeps the content pane's size.
		this.setSize(this.getContentPane().getWidth(), this.getContentPane().getHeight());
	
	}


	@Override
	public void componentMoved(ComponentEvent e)
	{
		
		if (this.locked) return;
		
		// Keeps the full screen frame at the screen origin if it is moved.
		if (this.fullScreen) this.setLocation(0, 0);
		
	}


	@Override
	public void componentShown(ComponentEvent e)
	{

		if (this.locked) return;
		
	}


	@Override
	public void componentHidden(ComponentEvent e)
	{

		if (this.locked) return;
		
	}
	
}
