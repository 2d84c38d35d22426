package eu.quatenia.toolkit.gui;

import eu.quatenia.toolkit.worker.Refreshable;
import eu.quatenia.toolkit.worker.RefresherThread;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

/**
 * Component for running and rendering games.
 * <p>
 * Usage: 
 * <ol>
 * 		<li> Create your own RefreshedComponent 
 * 				(<code>RefreshedComponent drawArea = new RefreshedComponent(true) 
 * 						{ public void refresh(){...} };</code>) 
 * 		<li> Overwrite the <code>RefreshedComponent::refresh()</code> method so that your drawing is
 * 				executed at a given framerate
 * 		</li>
 * 		<li> Use the RefreshedComponent.startRefresh method to start the rendering thread (after actions on this object: add, remove, content pane declaration) </li>
 * 		<li> Use the RefreshedComponent.stopRefresh method to stop the rendering thread (before actions on this object: add, remove, content pane declaration) </li>
 * 		<li> Or if you want the framerate controlling thread stopped: use the RefreshedComponent.exit method </li>
 * </ol>
 * 
 * @see 	RefresherThread
 * 
 */
public abstract class RefreshedComponent extends JComponent implements Refreshable, FocusListener
{
	
	private static final long serialVersionUID = 1L;
	
	private final static double LOW_REFRESH_PERCENTAGE = 0.2;	
	
	private double lowRender;
	private long nanoTimeout;
	private RefresherThread refresherThread;
	
	
	/**
	 * Creates a new resource changing component that controls a background thread
	 * which will invoke a given <code>refresh()</code> method in defined intervals    
	 */
	public RefreshedComponent()
	{
		
		// No focus listener is added, and a percentage of 1 would leave the timeout unchanged
		// anyway.
		this(false, 1);
		
	}
	
	 
	/**
	 * Creates a new resource changing component that controls a background thread
	 * which will invoke a given <code>refresh()</code> method in defined intervals   
	 * 
	 * @param lowOnFocusLost If the component loses its focus the refresh rate will be 
	 * 						set to LOW_REFRESH_PERCENTAGE of the current value
	 * 
	 * @see RefreshedComponent#LOW_REFRESH_PERCENTAGE
	 */
	public RefreshedComponent(boolean lowOnFocusLost)
	{
		
		this(lowOnFocusLost, LOW_REFRESH_PERCENTAGE);
		
	}
	
	
	/**
	 * Creates a new resource changing component that controls a background thread
	 * which will invoke a given <code>refresh()</code> method in defined intervals   
	 * 
	 * @param lowOnFocusLost Whether the refresh rate is lowered when the component loses its focus
	 * @param percentage The refresh rate percentage between 0.0 and 1.0 used while the focus is lost
	 */
	public RefreshedComponent(boolean lowOnFocusLost, double percentage)
	{
		
		if (lowOnFocusLost) this.addFocusListener(this);
		this.lowRender = percentage;
		// Percentages outside (0.0, 1.0] fall back to 1.0, so losing focus then keeps the same
		// timeout.
		if (this.lowRender <= 0.0 || this.lowRender > 1.0) this.lowRender = 1.0;
		
		this.refresherThread = new RefresherThread(this);
		// The thread's default rate is the one the focus handlers start from.
		this.nanoTimeout = this.refresherThread.getNanoTimeout();
		
	}
	
	
	/**
	 * Set the waiting time in nanoseconds between two screen update processes (definitely overwrites the FPS set before)
	 * 
	 * @param nano Timeout in nano seconds
	 */
	public void setNanoTimeout(long nano)
	{
		
		this.refresherThread.setNanoTimeout(nano);
		// The value is kept here so the focus handlers can derive the lowered timeout and restore
		// this one later.
		this.nanoTimeout = nano;
		
	}
	
	
	/**
	 * Set the waiting time in milliseconds between two screen update processes (definitely overwrites the FPS set before)
	 * 
	 * @param milli Timeout in milliseconds
	 */
	public void setMilliTimeout(long milli)
	{
		
		this.refresherThread.setMilliTimeout(milli);
		// Stored in nanoseconds: 16 ms gives 16,000,000 ns.
		this.nanoTimeout = milli * 1000000;
		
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
	 * Set current refresh countPerSecond (CPS) to make the abstraction from nanoseconds or milliseconds
	 * 
	 * @param rps Refreshs per second
	 */
	public void setRps(int rps)
	{
		
		this.refresherThread.setRps(rps);
		// Recorded like the timeouts, so the focus handlers lower and restore this rate.
		this.nanoTimeout = this.refresherThread.getNanoTimeout();
		
	}		
	
	
	/**
	 * Get the current refresh rate in refreshs per second
	 * 
	 * @return Refreshs per second
	 */
	public int getRps()
	{
		
		return this.refresherThread.getRps();
		
	}

	
	/**
	 * Starts the rendering process
	 */
	public void startRefresh()
	{
		
		this.refresherThread.startRefresh();
					
	}
	
	
	/**
	 * Stops the current rendering process (active mode)
	 */
	public void stopRefresh()
	{
		
		this.refresherThread.stopRefresh();
		
	}
	
	
	public boolean isActive()
	{
		
		return this.refresherThread.isActive();
		
	}
	
	
	/**
	 * Finally exit the RefreshedComponent, useful to handle closing operations
	 */
	public void exit()
	{
		
		this.refresherThread.exit();
		
	}
	
	
	/**
	 * Invokes the refresh action of this object
	 */
	@Override
	public abstract void refresh();
	
	
	@Override
	public void focusGained(FocusEvent e)
	{
		
		// Restores the last timeout set explicitly.
		this.refresherThread.setNanoTimeout(this.nanoTimeout);
		
	}	
	
	
	@Override
	public void focusLost(FocusEvent e)
	{
		
		// Dividing by the percentage lengthens the wait: 10 ms with 0.2 becomes 50 ms, a fifth of
		// the rate.
		this.refresherThread.setNanoTimeout((long)(this.nanoTimeout / lowRender));
		
	}

	
} // END: CLASS
