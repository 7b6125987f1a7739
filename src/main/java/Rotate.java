/*
 * Shows the image named by the firstImage parameter. Each later call to loadImage swaps in a new
 * image with a flip animation: the current picture narrows horizontally about its centre to
 * nothing, then the new one widens back to full size. loadImage waits for the image, prepares the
 * pixel arrays and raises changePicture. A thread created by start() watches that flag in run()
 * and draws each frame through displayImage. The Steps parameter sets how many pixels the width
 * changes per frame, and Speed sets the pause in milliseconds between frames.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.image.PixelGrabber;

/*
	Ta applet zamenja sliko z animacijo obracanja
 */

public class Rotate extends Applet implements Runnable {
    private Thread rotateThread;
    private boolean Image_Loaded;
    private Graphics grafics;
    private Image currentImage, nextImage, buffer;
    /**
     * After putPictureInBuffer, Image_Width and Image_Height hold the applet's size; counter is
     * how many pixels narrower than that the picture is drawn.
     */
    private int BackGround_Color, Image_Width, Image_Height, Wide, High, counter, Step, Pause;
    private int[] pixels1, pixels2;      // slika pred obracanjem, slika po obrnitvi
    private String color, step, pause;
    private String firstImage;

    int mode = 0;
    volatile boolean changePicture = false;   // run() polls it in a loop

    public void init() {
        Dimension d = size();
        Wide = d.width;
        High = d.height;
        buffer = createImage(Wide, High);
        color = getParameter("BackGround");
        // BackGround is read as hexadecimal RGB, so ff0000 gives red.
        if (color != null)
            BackGround_Color = Integer.parseInt(color, 16);
        else
            BackGround_Color = Integer.parseInt("000000", 16);   // prazen/crn background

        firstImage = getParameter("firstImage");

        step = getParameter("Steps");
        if (step != null)   // stevilo vmesnih korakov
            Step = Integer.parseInt(step);
        else
            Step = 255;
        if (Step > 255) Step = 255;
        // Step becomes the width change per frame, rounded down: Steps 51 gives 5, and the default
        // 255 gives 1.
        Step = 255/Step;

        pause = getParameter("Speed");
        if (pause != null)
            Pause = Integer.parseInt(pause);
        else
            Pause = 10;

        loadImage(firstImage);    // prva slika
    }


    public void loadImage(String adress) {

        setBackground(new Color(BackGround_Color));
        Image_Loaded = false;
        repaint();
        grafics = getGraphics();
        MediaTracker tracker = new MediaTracker(this);

        nextImage = getImage(getDocumentBase(), adress);    // nextImage: slika ki smo jo naloadali v applet
        // On the first load there is no previous picture, so the new one is shown at once instead
        // of being animated in.
        if (mode == 0)      currentImage = nextImage;

        tracker.addImage(nextImage, 0);

        try {                   // loadamo, loadamo...
            tracker.waitForAll();
            // If the wait is interrupted, the flag stays false from the reset above, so the
            // failure branch below runs.
            Image_Loaded = !tracker.isErrorAny();
        } catch (InterruptedException e) {
        }

        if (!Image_Loaded) {
            stop();
            grafics.drawString("slike ne morem naloziti!", 10, 10);
            return;
        }

        putPictureInBuffer();
        // mode is 0 only before the first load; after that it is 1 or 2. A failed load has stopped
        // the animation thread, so start() runs it again for the turn.
        if (mode > 0) {
            changePicture = true;
            start();
        }
        mode = 1;
    }

    private void putPictureInBuffer() {

        // preberemo trenutno sliko
        Image_Width = currentImage.getWidth(this);
        Image_Height = currentImage.getHeight(this);

        pixels1 = new int[Image_Width * Image_Height];  // zacetna slika
        pixels2 = new int[Image_Width * Image_Height];  // rotirana slika
        PixelGrabber grabber = new PixelGrabber(currentImage, 0, 0, Image_Width, Image_Height, pixels1, 0, Image_Width);

        try {
            grabber.grabPixels();
        } catch (InterruptedException e) {
        }

        // sam obrnem sliku: slika je linija po linija shrambena v pixel1!
        for (int i = 0; i < Image_Width * Image_Height; i = i + Image_Width) {
            for (int j = 0; j < Image_Width; j++) {
                pixels2[j + i] = pixels1[i + Image_Width - j - 1];
            }
        }

        // naprej delamo z velikostjo appleta
        Image_Width = size().width;
        Image_Height = size().height;
    }

    public void start() {
        if (rotateThread == null) {
            rotateThread = new Thread(this);
            rotateThread.start();
        }
    }

    public void run() {

        // The loop never ends on its own; the thread finishes only through stop().
        while (true) {
            if (changePicture) {
                try {
                    // zamenjamo sliki
                    if (mode == 1) {
                        counter = 0;
                        // Shrinking phase, run only in mode 1: counter climbs by Step each frame
                        // until it reaches the full width.
                        while (counter < Image_Width) {
                            displayImage(grafics);
                            Thread.sleep(Pause);
                            counter = counter + Step;
                        }
                    }

                    mode = 2;
                    currentImage = nextImage;
                    putPictureInBuffer();
                    // Growing phase: the new picture starts at zero width and widens by Step each
                    // frame.
                    counter = Image_Width;
                    while (counter > 0) {
                        displayImage(grafics);
                        Thread.sleep(Pause);
                        counter = counter - Step;
                    }

                    mode = 1;
                    changePicture = false;
                } catch (InterruptedException e) {
                    stop();
                }
            }
        }
    }


    public void paint(Graphics grafics) {

        Rectangle r = grafics.getClipRect();  // preberem pravokotni okvir aktivne poloze applet-a

        if (Image_Loaded) {
            // The cleared area reaches Step pixels past the clip rectangle on the right and
            // bottom.
            grafics.clearRect(r.x, r.y, r.width + Step, r.height + Step);
            displayImage(grafics);
        } else {
            grafics.clearRect(r.x, r.y, r.width, r.height);
        }
    }

    private void displayImage(Graphics grafics) {

        if (!Image_Loaded) return;

        Graphics src = buffer.getGraphics();

        // With Image_Width equal to the applet width, the picture is drawn at x counter/2 and is
        // counter pixels narrower. For a 200-pixel applet and counter 50 it spans x 25 to 175, so
        // it stays centred.
        src.clearRect((size().width - Image_Width) / 2, (size().height - Image_Height) / 2,
                Image_Width, Image_Height);
        src.drawImage(currentImage,   // narisem sliko v buffer
                (size().width - Image_Width + counter) / 2,
                (size().height - Image_Height) / 2,
                Image_Width - counter, Image_Height, null);
        // The finished buffer is copied in one call, so partly drawn frames never reach the
        // screen.
        grafics.drawImage(buffer, 0, 0, null);
    }

    public void stop() {
        // Clearing the reference lets the next start() create a fresh thread.
        if (rotateThread != null) {
            rotateThread.stop();
            rotateThread = null;
        }
    }
}
