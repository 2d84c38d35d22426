/*
 * Loads a directory of image files into an in-memory cache of frame arrays keyed by dotted ids.
 * loadDirectory walks the files, and subdirectories when asked, and the private load turns each
 * file into a LoadJob queued on the Worker. loadSynchron then runs the queue through
 * doJobsSynchron, and loadAsynchron through start. Each job calls the public load, which reads the
 * image, copies it into the screen's format and adds it to the map. get reads the map and throws
 * GraphicException or returns null for an unknown id. An optional ProgressDialog observes the
 * Worker.
 */
package eu.quatenia.toolkit.gfx;

import eu.quatenia.toolkit.gui.ProgressDialog;
import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.worker.Worker;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.imageio.ImageIO;

public class GraphicLoader {
	
	/**
	 * Shared instance with no progress dialog.
	 */
	public static final GraphicLoader GFX = new GraphicLoader(false);
	private static GraphicsConfiguration GC = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	
	public final static char EXCEPTION = 0;
	public final static char NULL = 1;
	
	/**
	 * Only EXCEPTION or NULL; setNotFoundAction rejects any other char by returning false without
	 * change.
	 */
	private char notFoundAction = EXCEPTION;
	private ProgressDialog progress = null;
	private final HashMap<String, BufferedImage[]> map = new HashMap<String, BufferedImage[]>();
	private final Worker<LoadJob> loadWorker = new Worker<LoadJob>(2);
	
	public GraphicLoader(boolean showLoading) {
		showLoading(showLoading);
	}
	
	public boolean setNotFoundAction(char action) {
		if(action != EXCEPTION && action != NULL)
			return false;
		notFoundAction = action;
		return true;
	}
	
	public void showLoading(boolean showLoading) {
		// Repeated calls with the same flag do nothing; turning it off detaches and disposes the
		// dialog.
		if(showLoading && progress == null) {
			progress = new ProgressDialog("Graphic", true);
			loadWorker.addObserver(progress);
		} else if(showLoading == false && progress != null) {
			loadWorker.deleteObserver(progress);
			progress.dispose();
			progress=null;
		}
	}
	
	public void loadSynchron(File file, boolean scanChilds, String prefix) {
		IO.debugln("Start synchron loading directory: "+file.getAbsolutePath()+" @ Graphic.loadSynchron");
		loadDirectory(file, scanChilds, "", prefix);
		
		// The dialog is initialized only when some job was queued.
		if(progress != null)
			if(loadWorker.hasJob())
				progress.init();
		
		loadWorker.doJobsSynchron();
		
		IO.debugln("Finished synchron loading directory "+file.getAbsolutePath()+" @ Graphic.loadSynchron");
	}

	public void loadAsynchron(File file, boolean scanChilds, String prefix) {
		IO.debugln("Start asynchron loading directory: "+file.getAbsolutePath()+" @ Graphic.loadAsynchron");
		loadDirectory(file, scanChilds, "", prefix);
		
		if(progress != null)
			if(loadWorker.hasJob())
				progress.init();
		
		loadWorker.start();
		
		IO.debugln("Finished asynchron loading directory "+file.getAbsolutePath()+" @ Graphic.loadAsynchron");
	}
	
	private void loadDirectory(File file, boolean scanChilds, String path, String prefix) {
		if(file.isDirectory() == false) return;
		
		// Sorted, since the system lists files in any order: the frames of an id then arrive by
		// name, which load turns into frame order (walk#2 comes after walk#10, inserted before it).
		File[] files = file.listFiles();
		Arrays.sort(files);
		for(File f : files)
			if(f.isDirectory() && scanChilds)
				loadDirectory(f, scanChilds, path.equals("") ? f.getName() : path+"."+f.getName(), prefix);
			else  load(f, path, prefix);
	}

	private void load(File file, String path, String prefix) {
		if(file.isFile() == false)
			return;

		int frame = -1;
		String fileName;
		try {
			// All dot-separated parts but the last are concatenated with the dots dropped, so
			// "a.b.png" gives "ab" and a name without a dot gives an empty name.
			String[] split = file.getName().split("\\.");
			fileName = "";
			for(int i = 0; i < split.length-1; i++)
				fileName += split[i];

			// a name like "walk#2" is frame 2 of the image "walk"
			if(fileName.contains("#")) {
				// A non-numeric part after the last "#" makes parseInt throw, and the catch below
				// skips that file with an error log.
				split = fileName.split("#");
				fileName = "";
				for(int i = 0; i < split.length-1; i++)
					fileName += split[i];
				frame = Integer.parseInt(split[split.length-1]);
			}
			
			// With prefix "gfx" and path "player", "walk#2.png" gets the id "gfx.player.walk"; a
			// missing trailing dot is added after each part.
			String preString = "";
			if(prefix != null && !prefix.isEmpty()) {
				preString = prefix;
				if(preString.endsWith(".") == false) preString += ".";
			}
			if(path != null && !path.isEmpty()) {
				preString += path;
				if(preString.endsWith(".") == false) preString += ".";
			}
			
			String id = preString+fileName;
			IO.debugln("Creating load job for file "+file.getName()+" @ Graphic.load");
			loadWorker.add(new LoadJob(this, file, id, frame, file.length()), 0);
		} catch(NumberFormatException e) {
			IO.errorln("Wrong frame format of file "+file.getName()+" @ Graphic.load");
		}
	}

	public void load(File file, String id, int frame) {
		try {
			IO.debugln("Loading image: "+file.getName()+(frame > -1 ? " Frame: "+frame : "")+" @ Graphic.load");

			BufferedImage read = ImageIO.read(file);
			// No reader fits a file that is not an image, which counts as a read error.
			if(read == null)
				throw new IOException("No image: "+file.getName());
			BufferedImage img = getCompatibleImage(read);
			if(map.containsKey(id)) {
				Image[] oldArray = map.get(id);
				Vector<Image> v = new Vector<Image>();
				for(Image image : oldArray) v.add(image);
				// The frame number is an insertion index into the current array. With [A, B],
				// frame 1 gives [A, new, B], while frame 5 or no frame (-1) appends.
				if(frame >= 0 && frame <= oldArray.length)
					v.add(frame, img);
				else v.add(img);
				// The Vector holds exactly oldArray.length+1 images, so toArray fills this array
				// instead of allocating a new one.
				BufferedImage[] images = new BufferedImage[oldArray.length+1];
				v.toArray(images);
				map.put(id, images);
			}
			else {
				BufferedImage[] images = new BufferedImage[1];
				images[0] = img;
				map.put(id, images);
			}

			IO.debugln("Loading image complete: "+id+(frame > -1 ? " Frame: "+frame : "")+" @ Graphic.load");
		} catch (IOException e) {
			// On a read failure the map stays unchanged for this id.
			IO.errorln("Error reading image: "+file.getAbsolutePath()+" @ Graphic.load");
			e.printStackTrace();
		}
	}

	public BufferedImage getCompatibleImage(BufferedImage img) {
		int transparency = img.getColorModel().getTransparency();

		// Drawing onto a blank image made by the default screen configuration, with the same
		// transparency mode, gives a copy in that device's native layout.
		BufferedImage copy = GC.createCompatibleImage(img.getWidth(), img.getHeight(), transparency);
		Graphics2D g2d = copy.createGraphics();
		g2d.drawImage(img, 0, 0, null);
		g2d.dispose();

		return copy;
	}
	
	public BufferedImage[] get(String id) {
		if(map.containsKey(id) == false)
			if(notFoundAction == EXCEPTION)
				throw new GraphicException("ID "+id+" not found!");
			else return null;
		
		// The stored array itself is returned, so changes to it change the cache.
		return map.get(id);
	}
	
	public void exit() {
		loadWorker.exit();
	}

}
