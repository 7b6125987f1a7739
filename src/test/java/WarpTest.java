/*
 * Opens the warp applet on a picture and feeds it AWT 1.0 mouse events through handleEvent(). It
 * checks that a drag moves the pressed pixel and that Reset restores the picture. It also checks
 * how ClipToImage() cuts a drag at the picture's edge.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Event;
import java.awt.Label;
import java.awt.Point;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WarpTest {

    warp applet;

    @AfterEach
    void close() {
        if (applet != null) AppletViewer.close(applet);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, then asserts, so a timeout fails the
        // test.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(done.getAsBoolean());
    }

    void mouse(int id, int x, int y) {
        applet.handleEvent(new Event(applet, 0, id, x, y, 0, 0));
    }

    @Test
    void dragBendsPictureAndResetRestoresIt() throws Exception {
        applet = (warp) AppletViewer.open("warp", "300", "250", "slika=examples/a.png");
        waitFor(() -> applet.mReady);
        int[] original = applet.mPixels.clone();
        int w = applet.mWidth;

        mouse(Event.MOUSE_DOWN, 5, 5);   // outside the picture
        assertNull(applet.mFromPoint);

        // From (30, 30) to (50, 30) in the picture, which lies at (30, 35) in the applet.
        mouse(Event.MOUSE_DOWN, 60, 65);
        mouse(Event.MOUSE_DRAG, 80, 65);
        mouse(Event.MOUSE_UP, 80, 65);
        Label status = (Label) applet.getParent().getComponent(1);
        // The prompt's return to the status bar is taken as the end of the warp.
        waitFor(() -> status.getText().equals("Klikni in povleci na sliki (drag&drop)"));
        assertNotEquals(original[30 * w + 50], original[30 * w + 30]);
        assertEquals(original[30 * w + 30], applet.mPixels[30 * w + 50]);
        assertEquals(original[80 * w + 110], applet.mPixels[80 * w + 110]);

        applet.handleEvent(new Event(applet.Reset, Event.ACTION_EVENT, "Reset"));
        assertArrayEquals(original, applet.mPixels);
    }

    @Test
    void clipToImageKeepsTheDragDirection() {
        warp plain = new warp();
        plain.mWidth = 100;
        plain.mHeight = 100;
        // With a 100 x 100 picture at (30, 35), the picture spans applet x 30 to 129 and y 35 to
        // 134. The line from (80, 85) toward (180, 135) crosses x = 129 at y = 109.5, which is
        // expected as 109.
        assertEquals(new Point(129, 109), plain.ClipToImage(new Point(80, 85), 180, 135));
        assertEquals(new Point(80, 134), plain.ClipToImage(new Point(80, 85), 80, 300));
    }
}
