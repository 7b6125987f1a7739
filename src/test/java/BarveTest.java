/*
 * Sends mouse drags straight to the Barve applet's mouseDragged() on the event thread. It then
 * checks the colour values the applet stores and the mix it paints at (220, 170) on an offscreen
 * image.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BarveTest {

    Barve applet;

    @BeforeEach
    void open() throws Exception {
        applet = (Barve) AppletViewer.open("Barve", "400", "300");
    }

    @AfterEach
    void close() {
        AppletViewer.close(applet);
    }

    void drag(int x, int y) throws Exception {
        EventQueue.invokeAndWait(() -> applet.mouseDragged(
                new MouseEvent(applet, MouseEvent.MOUSE_DRAGGED, 0, 0, x, y, 0, false)));
    }

    @Test
    void dragOnKnobSetsItsColourAndTheMix() throws Exception {
        drag(255, 42);   // the red knob is at (250, 40)
        assertEquals(235, applet.red);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(() -> applet.paint(image.getGraphics()));
        assertEquals(new Color(235, 30, 230).getRGB(), image.getRGB(220, 170));

        // A drag that hits no knob's box must leave all three values as they were.
        drag(300, 80);   // outside every knob's box
        assertEquals(235, applet.red);
        assertEquals(30, applet.green);
        assertEquals(230, applet.blue);
    }

    @Test
    void boundsKeepValueWithin11And255() throws Exception {
        // Each drag stays near where the knob has moved, so it still hits it. The last one would
        // pass 255, and the value is expected to stay there, as 11 does for green below.
        for (int x : new int[] {258, 267, 275, 276}) drag(x, 40);
        assertEquals(255, applet.red);
        for (int x : new int[] {41, 32, 31, 30}) drag(x, 80);
        assertEquals(11, applet.green);
    }
}
