/*
 * Loads the image named by the slika parameter, draws it at offset 30,35 and lets the user drag a
 * line across it. On release, an ImageWarper thread receives the old and new pixel arrays and the
 * two end points of the drag, and warpKoncal turns mPixels back into the displayed image. Loading
 * runs on a startup thread that polls until the image size is known. mReady is false while loading
 * or warping, so no new drag can begin until the picture is ready again.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/* Applet, ki omogoca prikaz in popacenje slike
 */

public class warp extends Applet
        implements Runnable {

    Thread mStartup = null;
    ImageWarper mWarper = null;
    String slika = null;

    String mImageName = null;  // izbira slike
    Image mImage = null;  // objekt slika

    /**
     * Each array holds mWidth*mHeight pixels, row by row. mouseUp swaps them, so the current
     * picture becomes the source and the other array receives the result.
     */
    int[] mPixels, mOldPixels;   // slika plus kopija

    int mWidth, mHeight;
    String mStatus = "";
    Point mFromPoint = null, mToPoint = null;

    boolean mReady = false;
    boolean mCanUndo = false, mRedo = false;

    Button Reset = null;

    /**
     * Top-left corner of the image in applet coordinates; mouse positions are turned into pixel
     * positions by subtracting these.
     */
    final int kHOffset = 30;  // velikost border-ja
    final int kVOffset = 35;

    public void run() {
        Initialize();
    }

    void Initialize() {

        slika = getParameter("slika");

        mReady = false;
        mCanUndo = false;
        mRedo = false;

        mImage = getImage(getCodeBase(), slika);    // load slike iz parametra "slika"

        // getWidth returns a negative value until the size is known, so the loop checks again
        // every 100 ms.
        while ((mWidth = mImage.getWidth(this)) < 0) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException x) {
            }
        }

        while ((mHeight = mImage.getHeight(this)) < 0) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException x) {
            }
        }

        mPixels = new int[mWidth * mHeight];       // pixel[] slike
        mOldPixels = new int[mWidth * mHeight];    // dupliram
        PixelGrabber grabber = new PixelGrabber(mImage, 0, 0, mWidth, mHeight,
                mPixels, 0, mWidth);

        try {
            grabber.grabPixels();   // extrahiram barve
        } catch (InterruptedException e) {
        }

        // mReady is set only after the grab, so a drag cannot start before mPixels holds the
        // picture.
        mReady = true;
        mStatus = "Klikni in povleci na sliki (drag&drop)";
        showStatus(mStatus);

        repaint();
    }

    void warpKoncal() {
        // The new image is built from mPixels, the array that mouseUp handed over as the target.
        mImage =
                createImage(new MemoryImageSource(mWidth, mHeight, mPixels, 0, mWidth));
        repaint();
        mReady = true;
        mWarper = null;
        mStatus = "Klikni in povleci na sliki (drag&drop)";
        showStatus(mStatus);
    }


    public void paint(Graphics g) {

        if (mImage != null)
            g.drawImage(mImage, kHOffset, kVOffset, this);

        if (mFromPoint != null && mToPoint != null) {   // marks za prikaz drag&drop
            g.setColor(Color.red);
            g.drawLine(mFromPoint.x - 3, mFromPoint.y, mFromPoint.x + 3, mFromPoint.y);
            g.drawLine(mFromPoint.x, mFromPoint.y - 3, mFromPoint.x, mFromPoint.y + 3);
            g.drawLine(mToPoint.x - 3, mToPoint.y, mToPoint.x + 3, mToPoint.y);
            g.drawLine(mToPoint.x, mToPoint.y - 3, mToPoint.x, mToPoint.y + 3);
            g.setColor(Color.white);
            g.drawLine(mFromPoint.x, mFromPoint.y, mToPoint.x, mToPoint.y);
            g.setColor(Color.black);
        }
    }

    public void update(Graphics g) {
        // Calling paint directly skips the background clear done by the default update, so the
        // picture does not flicker while the drag line is redrawn.
        paint(g);
    }

    public void start() {
        // The button is created only on the first start, while no image exists yet. The startup
        // thread runs then, and again whenever stop() cut off the loading or a warp, which leave
        // the picture not ready.
        if (mImage == null) {
            Reset = new Button("Reset");
            add(Reset);
        }
        if (!mReady) {
            mStartup = new Thread(this);
            mStartup.start();
        }
    }

    public void stop() {
        if (mStartup != null)
            mStartup.stop();
        mStartup = null;
        if (mWarper != null)
            mWarper.stop();
        mWarper = null;
    }


    public synchronized boolean handleEvent(Event ev) {
        // Expose events fall through untouched; super.handleEvent still passes mouse events on to
        // mouseDown, mouseDrag and mouseUp.
        if (ev.id == Event.WINDOW_EXPOSE);
        else if (ev.id == Event.ACTION_EVENT)
            if (ev.target == Reset) {
                stop();   // a load or warp still running would otherwise finish over the reset
                Initialize();
            }

        return super.handleEvent(ev);
    }

    public boolean mouseDown(Event ev, int x, int y) {
        // A drag starts only inside the image and while no load or warp is running; returning
        // false leaves the event unhandled.
        if (PointInImage(x, y) && mReady) {
            mFromPoint = new Point(x, y);
            return true;
        } else return false;
    }

    public boolean mouseDrag(Event ev, int x, int y) {
        if (mFromPoint == null) return false;
        // Repeated events at the same position cause no repaint.
        if (mToPoint == null || !mToPoint.equals(new Point(x, y))) {
            mToPoint = ClipToImage(mFromPoint, x, y);
            repaint();
        }
        return true;
    }

    public boolean mouseUp(Event ev, int x, int y) {
        if (mFromPoint == null) return false;
        mReady = false;
        mStatus = "Warping...";
        showStatus(mStatus);


        int[] temp = mOldPixels;
        mOldPixels = mPixels;
        mPixels = temp;          // zamenjam kazalce na polja slike

        // The release point is clipped so that both points lie inside the image. Subtracting the
        // offsets gives pixel coordinates, and the release point is passed before the press point.
        Point release = ClipToImage(mFromPoint, x, y);   //pridobim izhodisce in cilj drag&drop
        mWarper =      // thread za popacenje slike
                new ImageWarper(this, mOldPixels, mPixels, mWidth, mHeight,
                        new Point(release.x - kHOffset, release.y - kVOffset), new Point(mFromPoint.x - kHOffset, mFromPoint.y - kVOffset));
        mWarper.start();

        // Clearing both points removes the drag marks, and later drags and releases are ignored
        // until a new press.
        mToPoint = null;
        mFromPoint = null;

        return true;
    }

    boolean PointInImage(int x, int y) {
        return x >= kHOffset && x < kHOffset + mWidth && y >= kVOffset && y < kVOffset + mHeight;
    }

    /**
     * Moves (x, y) back along the line from from until it lies inside the image, keeping the drag
     * direction. For a drag from (100, 100) to (10, 60) the slope is 40/90, x is raised to 30, and
     * y becomes 100 + (int)(0.444 * -70) = 69, giving (30, 69). A purely vertical or horizontal
     * drag clamps only one coordinate.
     */
    Point ClipToImage(Point from, int x, int y) {
        int dx = x - from.x;
        int dy = y - from.y;
        if (dx == 0) {
            if (y < kVOffset) y = kVOffset;
            if (y >= kVOffset + mHeight) y = kVOffset + mHeight - 1;
        } else if (dy == 0) {
            if (x < kHOffset) x = kHOffset;
            if (x >= kHOffset + mWidth) x = kHOffset + mWidth - 1;
        } else {
            double slope = (double) dy / dx;

            if (x < kHOffset) {
                x = kHOffset;
                y = from.y + (int) (slope * (x - from.x));
            }

            if (x >= kHOffset + mWidth) {
                x = kHOffset + mWidth - 1;
                y = from.y + (int) (slope * (x - from.x));
            }

            if (y < kVOffset) {
                y = kVOffset;
                x = from.x + (int) ((y - from.y) / slope);
            }

            if (y >= kVOffset + mHeight) {
                y = kVOffset + mHeight - 1;
                x = from.x + (int) ((y - from.y) / slope);
            }
        }
        return new Point(x, y);
    }
}
