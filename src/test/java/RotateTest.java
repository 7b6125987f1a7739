/*
 * Opens the Rotate applet with a first picture, a step count and a speed. It checks that
 * loadImage() turns to a new picture, read back by painting offscreen. It also checks that a
 * missing picture leaves a message on the real screen and does not block a later turn.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RotateTest {

    Rotate applet;

    @AfterEach
    void close() {
        AppletViewer.close(applet);
    }

    @Test
    void loadImageTurnsToTheNewPicture() throws Exception {
        applet = (Rotate) AppletViewer.open("Rotate", "240", "180",
                "firstImage=examples/a.png", "Steps=51", "Speed=5");
        applet.loadImage("examples/b.png");
        // changePicture is expected to go back to false when the turn ends; waitFor fails after
        // about five seconds.
        WarpTest.waitFor(() -> !applet.changePicture);

        BufferedImage shown = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
        Graphics g = shown.getGraphics();
        // A Graphics from a BufferedImage starts with no clip, so one the size of the applet is
        // set, as a screen repaint would have.
        g.setClip(0, 0, 240, 180);
        EventQueue.invokeAndWait(() -> applet.paint(g));
        assertEquals(0xd02020, shown.getRGB(60, 90) & 0xffffff);    // b.png: red left half
        assertEquals(0x2040d0, shown.getRGB(180, 90) & 0xffffff);   // and blue right half
    }

    @Test
    void missingPictureLeavesMessageAndTheNextPictureStillTurns() throws Exception {
        applet = (Rotate) AppletViewer.open("Rotate", "240", "180",
                "firstImage=examples/a.png", "Steps=51", "Speed=5", "BackGround=336699");
        Thread.sleep(500);   // for the window to reach the screen
        applet.loadImage("nope.png");
        // No turn starts for a missing file: changePicture is still false right after the call.
        assertFalse(applet.changePicture);

        Thread.sleep(200);
        Point at = applet.getLocationOnScreen();
        // The message is read from a Robot capture of the screen, which needs the window shown,
        // hence the sleeps.
        BufferedImage screen = new Robot().createScreenCapture(new Rectangle(at.x, at.y, 240, 180));
        assertEquals(0x336699, screen.getRGB(200, 150) & 0xffffff);
        // Any pixel in the top strip that is not the BackGround colour counts as the message's
        // text.
        boolean message = false;
        for (int x = 10; x < 150; x++)
            for (int y = 0; y < 12; y++)
                message |= (screen.getRGB(x, y) & 0xffffff) != 0x336699;
        assertTrue(message);

        applet.loadImage("examples/b.png");
        WarpTest.waitFor(() -> !applet.changePicture);
    }
}
