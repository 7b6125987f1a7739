/*
 * Bends a picture held as a row-major int array: run() fills each destination pixel from a source
 * pixel shifted back along the drag vector, by a share that falls from the whole drag at the
 * release point to none at the radius. The caller owns both arrays; once every row is written,
 * run() calls warpKoncal() on the applet from this worker thread.
 */
import java.awt.Point;

/* Nit, ki popaci sliko: piksel pod tocko pritiska pride v tocko spusta,
   okolica mu sledi, premik pa z razdaljo od tocke spusta gladko pade na nic.
 */

public class ImageWarper extends Thread {

    warp mApplet;
    int[] mSrc, mDst;   // slika kakrsna je, rezultat
    int mWidth, mHeight;
    Point mTo, mFrom;   // tocka spusta, tocka pritiska

    public ImageWarper(warp applet, int[] src, int[] dst, int width, int height, Point to, Point from) {
        mApplet = applet;
        mSrc = src;
        mDst = dst;
        mWidth = width;
        mHeight = height;
        mTo = to;
        mFrom = from;
    }

    public void run() {
        int dx = mTo.x - mFrom.x;
        int dy = mTo.y - mFrom.y;
        // The shift reaches none at twice the drag's length, and at least at a quarter of the
        // image's shorter side; within that the mapping does not fold over.
        double polmer = Math.max(2 * Math.hypot(dx, dy), Math.min(mWidth, mHeight) / 4.0);

        // Each destination pixel is taken from the source pixel that the drag moved onto it.
        for (int y = 0; y < mHeight; y++) {
            for (int x = 0; x < mWidth; x++) {
                double r = Math.hypot(x - mTo.x, y - mTo.y) / polmer;
                int sx = x, sy = y;
                if (r < 1) {
                    // Example: with r = 0.5 and dx = 20, utez = 0.5625, so the source lies 11
                    // pixels to the left.
                    double utez = (1 - r * r) * (1 - r * r);   // 1 v tocki spusta, 0 na robu
                    sx = Math.min(mWidth - 1, Math.max(0, (int) Math.round(x - utez * dx)));
                    sy = Math.min(mHeight - 1, Math.max(0, (int) Math.round(y - utez * dy)));
                }
                mDst[y * mWidth + x] = mSrc[sy * mWidth + sx];
            }
        }
        mApplet.warpKoncal();
    }
}
