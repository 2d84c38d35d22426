/*
 * Runs the ProgressTest program, finds its Worker Progress frame and checks that its label names
 * the current job and then moves on to the next.
 */
package test.worker;

import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.quatenia.toolkit.Await;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class ProgressProgramTest {

	/**
	 * Depth-first search returning the first JLabel, or null when there is none; a matching nested
	 * container is searched twice.
	 */
	static JLabel label(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel)
				return (JLabel) child;
			if (child instanceof Container && label((Container) child) != null)
				return label((Container) child);
		}
		return null;
	}

	@Test
	void progressTestShowsItsDialogFollowingTheJobs() {
		// main runs on its own daemon thread, so a blocking program cannot hold up the test or the
		// JVM exit.
		Thread program = new Thread(() -> ProgressTest.main(new String[0]));
		program.setDaemon(true);
		program.start();
		AtomicReference<JFrame> dialog = new AtomicReference<JFrame>();
		Await.until(() -> {
			for (Frame f : Frame.getFrames())
				if ("Worker Progress".equals(f.getTitle()) && f.isShowing())
					dialog.set((JFrame) f);
			return dialog.get() != null;
		}, "the dialog is shown");
		JLabel label = label(dialog.get().getContentPane());
		// The label must read First job: Job Nr. followed by a number, and must then change to
		// another job.
		Await.until(() -> label.getText().matches("First job: Job Nr\\. \\d+"), "the current job is shown");
		String first = label.getText();
		Await.until(() -> !label.getText().equals(first), "the next job is shown");
		assertTrue(label.getText().startsWith("First job: Job Nr."));
		dialog.get().dispose();
	}

}
