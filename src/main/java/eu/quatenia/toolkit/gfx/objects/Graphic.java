package eu.quatenia.toolkit.gfx.objects;

import eu.quatenia.toolkit.gfx.GraphicException;
import eu.quatenia.toolkit.gfx.GraphicLoader;
import eu.quatenia.toolkit.gfx.LoadJob;
import eu.quatenia.toolkit.gui.ProgressDialog;
import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.worker.Worker;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Store of image arrays keyed by dotted ids, filled from files through a worker of LoadJobs. An
 * older version of GraphicLoader, whose methods it overrides, so its LoadJobs load into this store.
 */
public class Graphic extends GraphicLoader {
	
	/**
	 * Shared instance that starts without a progress dialog.
	 */
	public final static Graphic GFX = new Graphic(false);
	
	public final static char EXCEPTION = 0;
	public final static char NULL = 1;
	
	private char notFoundAction = EXCEPTION;
	
	private ProgressDialog progress = null;
	
	private final HashMap<String, BufferedImage[]> map = new HashMap<String, BufferedImage[]>();
	private final Worker<LoadJob> loadWorker = new Worker<LoadJob>(2);
	
	/**
	 * Creates a new Graphic where all loaded images are stored. If the parameter {@code showLoading} is true than an
	 * new progress dialog will be shown when the loading of images is started.
	 * 
	 * @param showLoading
	 */
	public Graphic(boolean showLoading) {
		// The loader's own dialog stays off; this store's fields are not set yet while it builds.
		super(false);
		showLoading(showLoading); 
	}
	
	/**
	 * Sets the action how the graphic instance handle if the image id is unknown.
	 * The valid values are {@code EXCEPTION} if a graphic exception will be thrown if an unknown id is requested.
	 * The other possible value is {@code NULL} if null will be returned for an unknown id.
	 * 
	 * @param action
	 * @return false if the action is not a valid value, true otherwise
	 */
	public boolean setNotFoundAction(char action) {
		// Only the two constants are accepted; anything else leaves the current action unchanged.
		if(action != Graphic.EXCEPTION && action != Graphic.NULL)
			return false;
		this.notFoundAction = action;
		return true;
	}
	
	/**
	 * Creates and registers a dialog only if none exists, and unregisters and disposes it on
	 * disable, so repeating a call with the same value changes nothing.
	 */
	public void showLoading(boolean showLoading) {
		if(showLoading && progress == null){
			this.progress = new ProgressDialog("Graphic", true);
			loadWorker.addObserver(progress);
		}else if(!showLoading && progress != null){
			loadWorker.deleteObserver(progress);
			progress.dispose();
			progress = null;
		}
	}
	
	public void loadSynchron(File file, boolean scanChilds, String prefix) {
		IO.debugln("Start synchron loading directory: " + file.getAbsolutePath() + " @ Graphic.loadSynchron");
		this.loadDirectory(file, scanChilds, "", prefix);
		// The dialog is initialised only when jobs were queued.
		if(progress != null && loadWorker.hasJob())
			progress.init();
		loadWorker.doJobsSynchron();
		IO.debugln("Finished synchron loading directory " + file.getAbsolutePath() + " @ Graphic.loadSynchron");
	}
	
	/**
	 * Loads the given directory asynchronously and put the id of the image in dot format
	 * appended to the given prefix to the path of the image underlying the effective base directory.
	 * The prefix is given in dot format and can be null or "" (empty), too.
	 * 
	 * Loads the directory recursively if the var scanChilds is true.
	 * If a progress dialog is enabled it will be shown when the loading starts.
	 * 
	 * @param file
	 * @param scanChilds
	 * @param prefix
	 */
	public void loadAsynchron(File file, boolean scanChilds, String prefix) {
		IO.debugln("Start asynchron loading directory: " + file.getAbsolutePath() + " @ Graphic.loadAsynchron");
		this.loadDirectory(file, scanChilds, "", prefix);
		if(progress != null && loadWorker.hasJob())
			progress.init();
		loadWorker.start();
		IO.debugln("Finished asynchron loading directory " + file.getAbsolutePath() + " @ Graphic.loadAsynchron");
	}
	
	/**
	 * path collects directory names below the base in dot form, with the base contributing
	 * nothing. Example: base/a/b/x.png gives path "a.b".
	 */
	private void loadDirectory(File file, boolean scanChilds, String path, String prefix) {
		if(!file.isDirectory())
			return;
		// Sorted, since the system lists files in any order: the frames of an id then arrive by
		// name, which load turns into frame order (walk#2 comes after walk#10, inserted before it).
		File[] files = file.listFiles();
		Arrays.sort(files);
		for(File f : files){
			if(f.isDirectory() && scanChilds)
				loadDirectory(f, scanChilds, path.equals("") ? f.getName() : path + "." + f.getName(), prefix);
			else
				load(f, path, prefix);
		}
	}
	
	private void load(File file, String path, String prefix) {
		if(!file.isFile())
			return;
		// -1 means no frame number was given, so the image is appended.
		int frame = -1;
		try{
			// get name
			String[] split = file.getName().split("\\.");
			String fileName = "";
			for(int i=0;i<split.length-1;i++)
				fileName += split[i];
			
			// get frame number
			if(fileName.contains("#")){
				split = fileName.split("#");
				fileName = "";
				for(int i=0;i<split.length-1;i++)
					fileName += split[i];
				frame = Integer.parseInt(split[split.length-1]);
			}
			
			// create file name
			String preString = "";
			// Prefix and path each get a trailing dot unless they already end with one. Example:
			// prefix "gfx", path "a.b", file "run#1.png" gives id "gfx.a.b.run" with frame 1.
			if(prefix != null && !prefix.isEmpty()) {
				preString = prefix;
				if(!preString.endsWith("."))
					preString += ".";
			}
			
			if(path != null && !path.isEmpty()) {
				preString += path;
				if(!preString.endsWith("."))
					preString += ".";
			}
				
			String id = preString + fileName;
			
			// start loadWorker
			IO.debugln("Creating load job for file " + file.getName() + " @ Graphic.load");
			loadWorker.add(new LoadJob(this,file,id,frame,file.length()), 0);
		}catch(NumberFormatException e){
			IO.errorln("Wrong frame format of file " + file.getName() + " @ Graphic.load");
		}	
	}
	
	/**
	 * Loads the given image from the given file under the given id to the internally array map.
	 * The frame integer determines the insert number of the image if there are yet one or more images saved
	 * under the given id. The frame number determines the position in the underlying image array.
	 * If the frame number is negative or greater than the amount of images yet under the given id,
	 * the image will be added to the end of the array.
	 * If reading the image fails, an error is logged.
	 * @param file
	 * @param id
	 * @param frame
	 */
	public void load(File file, String id, int frame) {
		try {
			IO.debugln("Loading image: " + file.getName() + (frame > -1 ? " Frame: " + frame : "")+ " @ Graphic.load");
			// ImageIO.read returns null when no reader fits, so a null frame can be stored.
			BufferedImage img = ImageIO.read(file);
			if(map.containsKey(id)){
				Image[] oldArray = map.get(id);
				
				Vector<Image> v = new Vector<Image>();
				for(Image image : oldArray)
					v.add(image);
				
				// Frame counts against the images already stored, so the final order depends on
				// the order in which loads arrive. Example: with 2 stored, frame 1 inserts between
				// them, while frame 5 or -1 appends.
				if(frame >= 0 && frame <= oldArray.length)
					v.add(frame,img);
				else
					v.add(img);
				// Sized to exactly the new count so toArray fills this array itself.
				BufferedImage[] images = new BufferedImage[oldArray.length+1];
				v.toArray(images);
				map.put(id,images);
			}else{
				BufferedImage[] images = new BufferedImage[1];
				images[0] = img;
				map.put(id,images);
			}
			IO.debugln("Loading image complete: " + id + (frame > -1 ? " Frame: " + frame : "")+ " @ Graphic.load");
		} catch (IOException e) {
			IO.errorln("Error reading image: " + file.getAbsolutePath() + " @ Graphic.load");
			e.printStackTrace();
		}
	}
	
	public BufferedImage[] get(String id) {
		// With NULL as the not-found action, unknown ids give null instead of an exception.
		if(!map.containsKey(id)) {
			if(notFoundAction == EXCEPTION)
				throw new GraphicException("ID " + id + " not found!");
			else
				return null;
		}
		// Returns the stored array itself, so changes to its elements are seen by every later get.
		return map.get(id);
	}
	
}
