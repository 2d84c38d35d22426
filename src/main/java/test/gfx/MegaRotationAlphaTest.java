/*
 * Shows a 10 by 10 grid of gradient tiles, drawn half-transparent over a yellow-to-blue
 * background, that keeps spinning and pulsing, with a frame counter and a line of typed text on
 * top. RPanel builds the grid once, and its Refresher moves the tiles on a RefresherThread at 60
 * refreshes per second. The panel itself repaints at 60 fps and draws the current state of the
 * shared container each frame. Key presses change the text field that draw reads, and PAUSE stops
 * or restarts the panel's repainting.
 */
package test.gfx;

import eu.quatenia.toolkit.gfx.objects.GraphicContainer;
import eu.quatenia.toolkit.gfx.objects.GraphicObject;
import eu.quatenia.toolkit.gfx.objects.bar.GradientBar;
import eu.quatenia.toolkit.gui.RenderedPanel;
import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.io.output.SystemOut;
import eu.quatenia.toolkit.worker.Refreshable;
import eu.quatenia.toolkit.worker.RefresherThread;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

public class MegaRotationAlphaTest extends JFrame implements KeyListener,
        ComponentListener {
    private static final long serialVersionUID = 1L;
    double scale = 1, rotate = 0;
    int count = 0;
    double progress = 0, jump = 0;
    double barWidth = 400;
    String text = "";

    RPanel rp = new RPanel();
    GradientBar gb1, gb2;

    /**
     * Starts the panel repainting before the frame is shown. The panel is focusable because the
     * key listener is on the panel, not on the frame.
     */
    public MegaRotationAlphaTest() {
        rp.setSize(800, 600);
        rp.addKeyListener(this);
        rp.setFocusable(true);
        add(rp);
        addComponentListener(this);
        pack();

        rp.setFps(60);
        rp.startRefresh();

        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setVisible(true);
    }

    public static void main(String[] args) {
        // Registers SystemOut as the output at debug level before any panel or thread exists.
        IO.register(new SystemOut(), IO.LEVEL_DEBUG, true);
        new MegaRotationAlphaTest();
    }

    class RPanel extends RenderedPanel {
        private GraphicContainer container;

        private static final long serialVersionUID = 1L;

        class ImageObject extends GraphicObject {
            private Image img;

            public ImageObject(Image img) {
                this.img = img;
            }

            @Override
            public void tick() {
            }

            /**
             * Draws the image without a transform of its own, so each tile's offset must come from
             * the translate done when it is built.
             */
            @Override
            public void paint(Graphics2D g) {
                g.drawImage(img, null, null);
            }
        }

        class Refresher implements Refreshable {
            private double t = 0;
            private double s = 0;

            /**
             * Works around the pivot (1280, 1280), the centre of the 2560 by 2560 grid: it moves
             * there, scales and rotates, then moves back. The scale factor follows sin(s), staying
             * between 0.99 and 1.01, and s grows by 0.01 per call.
             */
            @Override
            public void refresh() {
                int x = 1280;
                int y = 1280;

                container.translate(t, t);
                container.translate(x, y);

                int i = 0;

                double scale = 1 + Math.sin(s) * 0.01;

                s += 0.01;

                container.scale(scale, scale);

                // rotate neighbouring children in opposite directions around their centre
                for (GraphicContainer c : container) {
                    // Tiles are 256 wide, so the tile turns about its own centre (128, 128);
                    // even-indexed children get -0.008 rad and odd ones +0.008.
                    c.translate(128, 128);
                    c.rotate(0.008 * ((i++ % 2 == 0) ? -1 : 1));
                    c.translate(-128, -128);
                }

                container.rotate(0.005);

                container.translate(-x, -y);
            }
        }

        /**
         * All tiles share one image, and tile (x, y) sits at (x*256, y*256), for example (3, 2) at
         * (768, 512). The Refresher is created here and runs on its own thread.
         */
        public RPanel() {
            super(false);
            container = new GraphicContainer();

            // plain placeholder tile image, a simple gradient
            BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setPaint(new GradientPaint(0, 0, Color.RED, 256, 256, Color.GREEN));
            g.fillRect(0, 0, 256, 256);
            g.dispose();

            for (int x = 0; x < 10; x++)
                for (int y = 0; y < 10; y++) {
                    ImageObject tile = new ImageObject(img);
                    tile.translate(x * 256, y * 256);
                    container.add(tile);
                }

            RefresherThread refresher = new RefresherThread(new Refresher());
            refresher.setRps(60);
            refresher.startRefresh();
        }

        @Override
        public void draw(Graphics2D g) {
            GradientPaint gp = new GradientPaint(0, 0, Color.YELLOW,
                    getWidth(), getHeight(), Color.BLUE);
            g.setPaint(gp);
            g.fillRect(0, 0, getWidth(), getHeight());

            setRenderQuality(QUALITY);

            // Only the grid is drawn at alpha 0.5, over the opaque background.
            container.setAlpha(0.5f);
            container.draw(g);

            // Resets to an opaque composite and the identity transform, so the overlay text is
            // upright and fully visible whatever state the container left in g.
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                    1.0f));
            g.setTransform(new AffineTransform());

            g.setColor(Color.WHITE);

            g.drawString(
                    "Frame-Count: " + String.valueOf(++count),
                    10, 20);

            g.drawString("Text: " + text, 10, 40);
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
        case KeyEvent.VK_PAUSE:
            // Only the panel's repaint loop is toggled; the Refresher thread keeps changing the
            // container.
            if (rp.isActive())
                rp.stopRefresh();
            else
                rp.startRefresh();
            break;
        case KeyEvent.VK_BACK_SPACE:
            // The guard keeps an empty text from giving substring a negative end index.
            if (text.length() > 0)
                text = text.substring(0, text.length() - 1);
            break;
        case KeyEvent.VK_DELETE:
            text = "";
            break;

        case KeyEvent.VK_0:
        case KeyEvent.VK_1:
        case KeyEvent.VK_2:
        case KeyEvent.VK_3:
        case KeyEvent.VK_4:
        case KeyEvent.VK_5:
        case KeyEvent.VK_6:
        case KeyEvent.VK_7:
        case KeyEvent.VK_8:
        case KeyEvent.VK_9:
        case KeyEvent.VK_A:
        case KeyEvent.VK_B:
        case KeyEvent.VK_C:
        case KeyEvent.VK_D:
        case KeyEvent.VK_E:
        case KeyEvent.VK_F:
        case KeyEvent.VK_G:
        case KeyEvent.VK_H:
        case KeyEvent.VK_I:
        case KeyEvent.VK_J:
        case KeyEvent.VK_K:
        case KeyEvent.VK_L:
        case KeyEvent.VK_M:
        case KeyEvent.VK_N:
        case KeyEvent.VK_O:
        case KeyEvent.VK_P:
        case KeyEvent.VK_Q:
        case KeyEvent.VK_R:
        case KeyEvent.VK_S:
        case KeyEvent.VK_T:
        case KeyEvent.VK_U:
        case KeyEvent.VK_V:
        case KeyEvent.VK_W:
        case KeyEvent.VK_X:
        case KeyEvent.VK_Y:
        case KeyEvent.VK_Z:
        case KeyEvent.VK_SPACE:
            // Appends the key's character rather than its code, so the case follows the key
            // modifiers.
            text += e.getKeyChar();
            break;
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // Keeps the panel matched to the frame's size after every resize.
        rp.setSize(getSize());
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }
}
