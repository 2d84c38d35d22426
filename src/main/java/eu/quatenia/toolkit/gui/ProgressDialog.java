package eu.quatenia.toolkit.gui;

import eu.quatenia.toolkit.gfx.GraphicTools;
import eu.quatenia.toolkit.gfx.objects.bar.GradientBar;
import eu.quatenia.toolkit.worker.Progress;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays the progress of one progress object
 * 
 * <p>
 * Usage:
 * <ol>
 * 		<li> Create your own ProgressDialog with your preferred name <code>ProgressDialog progressDialog = new ProgressDialog("New progress dialog", true);</code> </li>
 * 		<li> Create your own progress calculating object <code>Progress progress = new Progress();</code> and make 
 * 				<code>progressDialog</code> observe that object
 * 				(<code>progress.addObserver(progressDialog);</code>) </li>
 * 		<li> Finally call the init-method to display the dialog <code>progressDialog.init();</code>
 *      <li> And watch as the dialog adapts to the progress objects changes
 * </ol>
 * 
 * @see 	eu.quatenia.toolkit.worker.Progress
 */
public class ProgressDialog extends JFrame implements Observer
{

	
	private static final long serialVersionUID = 1L;
	
	private boolean exitOnFinish;
	private JLabel label;
	private GradientBar progressBar;
	
	
	/**
	 * Displays the progress of one progress object
	 * 
	 * @param name The name of this object, will be displayed in upper line
	 * @param exitOnFinish <code>True</code>, if the window should automatically close when the progress reaches 100% 
	 */
	public ProgressDialog(String name, boolean exitOnFinish)
	{
		
		super(name);
		
		this.exitOnFinish = exitOnFinish;
		
		this.createWindow();
		
	}
	
	
	/**
	 * Builds the label and progress bar layout and centers the window on screen
	 */
	private void createWindow()
	{
		
		// A single space keeps the label's height in the layout before any text is set.
		this.label = new JLabel(" ");
		this.progressBar = new GradientBar(400, 50, Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLACK, true, true);
		
		Box box = Box.createVerticalBox();
		
		Box line1 = Box.createHorizontalBox();
		line1.add(Box.createHorizontalStrut(10));
		line1.add(this.label);
		line1.add(Box.createHorizontalGlue());
		
		Box line2 = Box.createHorizontalBox();
		line2.add(Box.createHorizontalStrut(10));
		line2.add(new ProgressPanel(this.progressBar));
		// Moves the bar inside its own drawing; it only shows up because ProgressPanel resets the
		// transform before drawing.
		this.progressBar.translate(10.0, 31.0);
		line2.add(Box.createHorizontalStrut(10));
		
		box.add(Box.createVerticalStrut(10));
		box.add(line1);
		box.add(Box.createVerticalStrut(5));
		box.add(line2);
		box.add(Box.createVerticalStrut(10));
		
		this.add(box);
		
		this.pack();
	
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		// A one-off repaint one second after creation; an interrupt only prints the trace and the
		// repaint still happens.
		new Thread()
		{

			@Override
			public void run()
			{
				
				try
				{
					
					Thread.sleep(1000);
					
				}
				catch (InterruptedException e)
				{
				
					e.printStackTrace();

				}
				
				ProgressDialog.this.repaint();

			}

		}.start();
		
		Dimension screen = GraphicTools.getScreenDimension();
		
		// Centers the window on screen. Example: a 1920 wide screen and a 420 wide window give x =
		// 960 - 210 = 750.
		this.setLocation((int)(screen.getWidth() / 2.0 - this.getWidth() / 2), (int)(screen.getHeight() / 2.0 - this.getHeight() / 2));
		
	}
	
	
	/**
	 * Set the text to display above the progress bar
	 * 
	 * @param text Text string
	 */
	public void setText(String text)
	{
		
		this.label.setText(text);
		
	}
	
	
	/**
	 * Update the current progress bar status to display
	 * 
	 * @param progress Value from 0.0 to 1.0 indicating the current progress status
	 */
	public void setProgress(double progress)
	{
		
		// Disposing at 1.0 or above does not skip the update below, so the bar still receives the
		// final value.
		if (this.exitOnFinish && progress >= 1) this.dispose();
		
		this.progressBar.setProgress(progress);
		
	}
	
	
	/**
	 * Display the dialog
	 */
	public void init()
	{

		// Sets the bar to 0 before the window first shows.
		this.setProgress(0);
		
		this.setVisible(true);
		
	}
	
	
	class ProgressPanel extends JPanel
	{

		
		private static final long serialVersionUID = 1L;
		
		
		private GradientBar bar;
		
		
		public ProgressPanel(GradientBar bar)
		{
			
			this.bar = bar;
			
		}
		
	
		@Override
		public Dimension getPreferredSize()
		{
			
			// Sizes the panel to the bar so the layout and pack reserve exactly its area.
			return new Dimension(this.bar.getWidth(), this.bar.getHeight());
			
		}
		
		
		@Override
		protected void paintComponent(Graphics g)
		{
			
			Graphics2D g2d = (Graphics2D)g;
			// Resetting to identity drops the offset Swing applies for this panel's position, so
			// only the bar's own translation places it.
			g2d.setTransform(new AffineTransform());
			
			this.bar.draw(g2d);
			
		}
		
		
	} // END: CLASS


	@Override
	public void update(Observable o, Object arg)
	{
		
		// A String argument replaces the label text; the bar only changes when the source is a
		// Progress.
		if (arg instanceof String) this.setText((String)arg);
		
		if (o instanceof Progress)
		{
			
			Progress p = (Progress)o;
			
			this.setProgress(p.getProgress());
			
			this.repaint();
	
		}
		
	}
	
	
} // END: CLASS
