package test.gui;

import eu.quatenia.toolkit.gui.GameFrame;
import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.io.output.SystemOut;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Manual test of a GameFrame in active render mode that draws its tick count and the typed text.
 */
public class GameFrameTest extends GameFrame {

	private static final long serialVersionUID = 1L;
	
	int ticks = 0;
	
	public GameFrameTest() {
		super(800, 600, "GameFrame Test", true, 0.5);
	}
	
	public static void main(String[] args) {
		IO.register(new SystemOut(), IO.LEVEL_DEBUG, true);
		GameFrameTest gft = new GameFrameTest();
		gft.setFps(60);
		gft.setVisible(true);
		gft.startRefresh();
	}
	
	@Override
	public void tick() {
		ticks++;
	}
	
	@Override
	public void draw(Graphics2D g) {
		g.setColor(Color.DARK_GRAY);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.WHITE);
		g.drawString("Ticks: " + ticks, 10, 20);
		g.drawString("Text: " + getText(), 10, 40);
	}
	
}
