/*
 * Shows two side-by-side panels, each drawing its own StaticGraphic of the field.throne image and
 * shifting it by a rotating offset on every frame at 60 frames per second.
 */
package test.gfx;

import eu.quatenia.toolkit.gfx.GraphicLoader;
import eu.quatenia.toolkit.gfx.objects.StaticGraphic;
import eu.quatenia.toolkit.gui.RenderedPanel;
import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.io.output.SystemOut;
import eu.quatenia.toolkit.worker.Refreshable;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JFrame;

public class DoublePanel extends JFrame implements Refreshable {
	
	private static final long serialVersionUID = 1L;
	
	class RPanel extends RenderedPanel {

		private static final long serialVersionUID = 1L;

		private StaticGraphic sg;
		private double a = 0;
		
		public RPanel() {
			super(false);
			// Both panels read the first frame of field.throne, which main loads beforehand; only
			// the wrappers and their positions are separate.
			sg = new StaticGraphic(GraphicLoader.GFX.get("field.throne")[0]);
			sg.translate(100,100);
		}
		
		@Override
		public void draw(Graphics2D g) {
			// The offset has length 10 and turns by 0.1 radians per draw; for example, a=0 gives
			// (0,10) and a≈1.57 gives about (10,0).
			sg.translate(Math.sin(a)*10, Math.cos(a)*10);
			a += 0.1;
			sg.draw(g);
		}
		
	}
	
	private RPanel r1, r2;
	
	public DoublePanel() {
		super((GraphicsConfiguration)null);
		
		r1 = new RPanel();
		r1.setFps(60);
		r1.startRefresh();
	
		r2 = new RPanel();
		r2.setFps(60);
		r2.startRefresh();
		
		// GridLayout(1, 2) gives r1 and r2 equal halves of one row.
		setLayout(new GridLayout(1, 2));
		r1.setSize(400, 300);
		r2.setSize(400, 300);
		add(r1);
		add(r2);
		pack();
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
	}
	
	@Override
	public void refresh() {
		r1.refresh();
		r2.refresh();
	}
	
	public static void main(String[] args) {
		IO.register(new SystemOut(), IO.LEVEL_DEBUG, true);
		// field.throne must be loaded as frame 0 before the window is built, since each RPanel's
		// constructor fetches it.
		GraphicLoader.GFX.load(new File("res/field/throne.jpg"), "field.throne", 0);
		new DoublePanel();
	}

}
