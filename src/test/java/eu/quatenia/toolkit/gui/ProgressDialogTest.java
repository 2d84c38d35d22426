/*
 * Checks that a ProgressDialog observing a Worker shows each job's label and fills its bar by the
 * finished share of job weight, then closes when the worker ends. It also checks that GradientBar
 * paints its percentage text centred, and inverted over the filled part. The dialog's label and
 * bar panel are found by walking its component tree. Each job reads them inside doJob, so it sees
 * the dialog's state before that job completes.
 */
package eu.quatenia.toolkit.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.quatenia.toolkit.gfx.GraphicTools;
import eu.quatenia.toolkit.gfx.objects.bar.GradientBar;
import eu.quatenia.toolkit.worker.Job;
import eu.quatenia.toolkit.worker.Worker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class ProgressDialogTest {

	/**
	 * Depth-first search for the first component of the given type; a match nested in an earlier
	 * child wins over a later sibling.
	 */
	static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container && find((Container) child, type) != null)
				return find((Container) child, type);
		}
		return null;
	}

	/** Filled columns on a bar row above the text: the dialog draws its 400 wide bar at (10, 31). */
	static int fill(JPanel barPanel) {
		// Reads row 34, three rows into the bar, across columns 11 to 399, so an empty bar counts
		// 0 and a full one about 389.
		BufferedImage img = new BufferedImage(420, 90, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		barPanel.paint(g);
		g.dispose();
		int filled = 0;
		for (int x = 11; x < 400; x++)
			if (img.getRGB(x, 31 + 3) != Color.WHITE.getRGB())
				filled++;
		return filled;
	}

	@Test
	void dialogFollowsTheObservedWorkerAndClosesOnFinish() {
		ProgressDialog dialog = new ProgressDialog("Progress", true);
		JLabel label = find(dialog.getContentPane(), JLabel.class);
		JPanel bar = find(dialog.getContentPane(), JPanel.class);
		List<String> labels = new ArrayList<String>();
		List<Integer> fills = new ArrayList<Integer>();
		Worker<Job> worker = new Worker<Job>();
		// The job weights are 1, 1 and 2, so before each job the finished share is 0, 1/4 and 2/4,
		// which on the 400-wide bar is 0, 100 and 200 filled columns.
		for (int i = 1; i <= 3; i++)
			worker.add(new Job("Job", "Nr. " + i, i == 3 ? 2 : 1) {
				@Override
				public void doJob() {
					labels.add(label.getText());
					fills.add(fill(bar));
				}
			});
		worker.addObserver(dialog);
		dialog.init();
		assertTrue(dialog.isShowing());
		// The jobs run on this thread, and the recorded labels show the dialog has been updated
		// before each doJob.
		worker.doJobsSynchron();

		assertEquals(List.of("Job: Nr. 1", "Job: Nr. 2", "Job: Nr. 3"), labels);
		assertEquals(0, (int) fills.get(0));
		assertEquals(100, fills.get(1), 2);
		assertEquals(200, fills.get(2), 2);
		// After the last job the dialog is disposed, not just hidden.
		assertFalse(dialog.isDisplayable());
		worker.exit();
	}

	static BufferedImage paint(GradientBar bar) {
		BufferedImage img = new BufferedImage(bar.getWidth(), bar.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		bar.draw(g);
		g.dispose();
		return img;
	}

	@Test
	void gradientBarShowsTwoDecimalPercentageInvertedOverTheFill() {
		// With every colour but the text white and progress 0.0307, the only mark should be
		// "3.07%". The bar is compared pixel by pixel with a white image holding that text in bold
		// 20-point Sans Serif, centred on (100, 20) by half its measured width and height.
		GradientBar bar = new GradientBar(200, 40, Color.WHITE, null, Color.WHITE, Color.WHITE, Color.BLACK, true, false);
		bar.setProgress(0.0307);
		BufferedImage drawn = paint(bar);

		BufferedImage expected = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = expected.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 200, 40);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		Font font = new Font("Sans Serif", Font.BOLD, 20);
		Dimension d = GraphicTools.getTextDimension(font, "3.07%");
		g.setFont(font);
		g.setColor(Color.BLACK);
		g.drawString("3.07%", 100 - d.width / 2, 20 + d.height / 2);
		g.dispose();
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 40; y++)
				assertEquals(expected.getRGB(x, y), drawn.getRGB(x, y), "pixel " + x + "," + y);

		// At 50% the fill ends at x 100: (99, 38) is blue and (100, 38) white, and the text must
		// show white pixels inside the fill and black ones beyond it.
		bar = new GradientBar(200, 40, Color.WHITE, Color.BLACK, Color.BLUE, Color.BLUE, Color.BLACK, true, true);
		bar.setProgress(0.5);
		drawn = paint(bar);
		int whiteInFill = 0, blackOutside = 0;
		for (int x = 1; x < 199; x++)
			for (int y = 1; y < 39; y++) {
				if (x < 100 && drawn.getRGB(x, y) == Color.WHITE.getRGB())
					whiteInFill++;
				if (x >= 100 && drawn.getRGB(x, y) == Color.BLACK.getRGB())
					blackOutside++;
			}
		assertEquals(Color.BLUE.getRGB(), drawn.getRGB(99, 38));
		assertEquals(Color.WHITE.getRGB(), drawn.getRGB(100, 38));
		assertTrue(whiteInFill > 10 && blackOutside > 10, "inverted text " + whiteInFill + ", plain text " + blackOutside);
	}

}
