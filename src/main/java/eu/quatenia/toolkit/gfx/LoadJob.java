/*
 * Queued work item that loads one image file into its GraphicLoader under an id and frame, giving
 * the file's byte length to Job as its cost.
 */
package eu.quatenia.toolkit.gfx;

import eu.quatenia.toolkit.worker.Job;

import java.io.File;

public class LoadJob extends Job {
	
	private GraphicLoader gfx;
	private File file;
	private String id;
	private int frame;
	
	public LoadJob(GraphicLoader gfx, File file, String id, int frame, long costs) {
		super("Loading image", id, costs);
		
		this.gfx = gfx;
		this.file = file;
		this.id = id;
		this.frame = frame;
	}

	@Override
	public void doJob() {
		gfx.load(file, id, frame);
	}

}
