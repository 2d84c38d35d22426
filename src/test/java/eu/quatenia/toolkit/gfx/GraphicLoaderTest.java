/*
 * Writes small PNGs into a shared temporary folder once. It then checks that GraphicLoader turns
 * file paths into dotted ids and gathers numbered frames in order. It also checks that unknown ids
 * either throw or give null, depending on the not-found action. The folder is static, so the
 * @BeforeAll images serve both tests, and each loader is exited at the end.
 */
package eu.quatenia.toolkit.gfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.quatenia.toolkit.Await;
import eu.quatenia.toolkit.gfx.objects.Graphic;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GraphicLoaderTest {

	@TempDir
	static Path dir;

	/**
	 * Each image is 2 by 2 with only pixel (0, 0) set to the given colour, which is the pixel the
	 * tests read to tell images apart; mkdirs creates nested folders such as units/tank.
	 */
	static void write(String name, Color c) throws IOException {
		BufferedImage img = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, c.getRGB());
		File f = dir.resolve(name).toFile();
		f.getParentFile().mkdirs();
		ImageIO.write(img, "png", f);
	}

	@BeforeAll
	static void images() throws IOException {
		write("logo.png", Color.RED);
		// The frames are written out of order, and the test expects walk#0 at index 0, so frames
		// are ordered by the number after #.
		write("units/tank/walk#1.png", Color.BLUE);
		write("units/tank/walk#0.png", Color.GREEN);
		write("units/tank/walk#2.png", Color.YELLOW);
		write("units/tank/walk#3.png", Color.CYAN);
		// A file that is not an image and must not become an id.
		Files.writeString(dir.resolve("notes.txt"), "no image");
	}

	@Test
	void synchronousScanGivesDottedIdsAndFrames() {
		GraphicLoader loader = new GraphicLoader(false);
		// With recursion on and prefix gfx, units/tank/walk#N.png is expected under the id
		// gfx.units.tank.walk.
		loader.loadSynchron(dir.toFile(), true, "gfx");
		assertEquals(Color.RED.getRGB(), loader.get("gfx.logo")[0].getRGB(0, 0));
		BufferedImage[] walk = loader.get("gfx.units.tank.walk");
		assertEquals(4, walk.length);
		assertEquals(Color.GREEN.getRGB(), walk[0].getRGB(0, 0));
		assertEquals(Color.BLUE.getRGB(), walk[1].getRGB(0, 0));
		assertEquals(Color.YELLOW.getRGB(), walk[2].getRGB(0, 0));
		assertEquals(Color.CYAN.getRGB(), walk[3].getRGB(0, 0));
		assertThrows(GraphicException.class, () -> loader.get("gfx.notes"));

		// Graphic is expected to load the same folder under the same ids.
		Graphic older = new Graphic(false);
		older.loadSynchron(dir.toFile(), true, "gfx");
		assertEquals(Color.RED.getRGB(), older.get("gfx.logo")[0].getRGB(0, 0));

		GraphicLoader flat = new GraphicLoader(false);
		// Without recursion only top-level images load, so the tank frames are unknown and get
		// throws.
		flat.loadSynchron(dir.toFile(), false, "");
		assertEquals(1, flat.get("logo").length);
		assertThrows(GraphicException.class, () -> flat.get("units.tank.walk"));
		// 7 is refused with false as a not-found action; NULL is accepted and makes get return
		// null instead of throwing.
		assertFalse(flat.setNotFoundAction((char) 7));
		assertTrue(flat.setNotFoundAction(GraphicLoader.NULL));
		assertNull(flat.get("units.tank.walk"));
		loader.exit();
		flat.exit();
	}

	@Test
	void asynchronousLoadFillsTheStoreOnTheWorker() {
		GraphicLoader loader = new GraphicLoader(false);
		// NULL is set before loading, so the polling below reads null rather than an exception
		// while the worker has not yet stored an id.
		loader.setNotFoundAction(GraphicLoader.NULL);
		loader.loadAsynchron(dir.toFile(), true, "");
		// Both ids and all four frames must appear before the Await timeout.
		Await.until(() -> loader.get("units.tank.walk") != null && loader.get("units.tank.walk").length == 4
				&& loader.get("logo") != null, "all images are loaded");
		loader.exit();
	}

}
