/*
 * Loads every image under res/cheat into the shared GraphicLoader.GFX synchronously, then shows an
 * animated graphic that switches between the rainbow and blackhole animations. The panel draws at
 * 60 frames per second, while a separate refresher thread ticks the container at 60 refreshes per
 * second. Frame changes therefore follow ticks, but the scripted switches follow the number of
 * drawn frames.
 */
package test.gfx;

import eu.quatenia.toolkit.gfx.GraphicLoader;
import eu.quatenia.toolkit.gfx.objects.AnimatedGraphic;
import eu.quatenia.toolkit.gfx.objects.GraphicContainer;
import eu.quatenia.toolkit.gui.RenderedPanel;
import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.io.output.SystemOut;
import eu.quatenia.toolkit.worker.Refreshable;
import eu.quatenia.toolkit.worker.RefresherThread;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;

import javax.swing.JFrame;

public class AnimationTest extends JFrame implements ComponentListener {
	
	private static final long serialVersionUID = 1L;
	private RPanel rp = new RPanel();
	
	public AnimationTest() {
		rp.setSize(800, 600);
		rp.setFocusable(true);
		add(rp);
		
		addComponentListener(this);
		pack();
		
		rp.setFps(60);
		rp.startRefresh();
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
	}
	
	public static void main(String[] args) {
		IO.register(new SystemOut(), IO.LEVEL_DEBUG, true);
		GraphicLoader.GFX.showLoading(true);
		// Loading must finish before the window is built, since RPanel's constructor fetches
		// rainbow and blackhole from GFX.
		GraphicLoader.GFX.loadSynchron(new File("res/cheat"), true, "");
		new AnimationTest();
	}
	
	class RPanel extends RenderedPanel {
		
		private static final long serialVersionUID = 1L;

		class Refresher implements Refreshable {
			
			private GraphicContainer gc;
			
			public Refresher(GraphicContainer gc) {
				this.gc = gc;
			}
			
			@Override
			public void refresh() {
				gc.tick();
			}
			
		}
		
		private long count;
		
		private AnimatedGraphic ag;
		private GraphicContainer gc;
		
		public RPanel() {
			super(false);
			count = 0;
			gc = new GraphicContainer();
			ag = new AnimatedGraphic();
			// rainbow is added first, so it becomes the current animation; every frame of both
			// animations lasts 10 ticks, and both loop.
			ag.addAnimation("rainbow", GraphicLoader.GFX.get("rainbow"), 10, true);
			ag.addAnimation("blackhole", GraphicLoader.GFX.get("blackhole"), 10, true);
			gc.add(ag);
			// Ticks come from this thread rather than from draw, so animations advance at its rate
			// regardless of how often the panel draws.
			RefresherThread refresher = new RefresherThread(new Refresher(gc));
			refresher.setRps(60);
			refresher.startRefresh();
		}

		@Override
		public void draw(Graphics2D g) {
			
			gc.draw(g);

			// At draw 200 blackhole restarts from its first frame. At 400 rainbow plays one full
			// pass and then blackhole follows. At 700 three more animations are queued, each
			// taking over once the one playing has finished a full pass.
			if(count == 200)
				ag.setAnimation("blackhole");
			if(count == 400)
				ag.transitionTo("rainbow", "blackhole");
			if(count == 700) {
				ag.addTransition("rainbow");
				ag.addTransition("blackhole");
				ag.addTransition("rainbow");
			}
			
			g.setColor(Color.WHITE);
			g.drawString("Frame-Count: " + String.valueOf(++count),10,20);
		}
		
	}

	@Override public void componentHidden(ComponentEvent e) {}
	@Override public void componentMoved(ComponentEvent e) {}
	@Override public void componentShown(ComponentEvent e) {}
	@Override public void componentResized(ComponentEvent e) {}
	
}
