/*
 * Lets the user mix a colour with three draggable knobs on horizontal tracks, one each for red,
 * green and blue. A drag moves a knob only when the pointer lies within the square of half-side r
 * around it, and the knob's x position minus xMin becomes that channel's value. Each drag calls
 * repaint, and paint redraws everything into the off-screen image before copying it to the screen
 * in one step.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class Barve extends Applet implements MouseListener, MouseMotionListener {
    /**
     * Knob centres; x sets the channel value, and y stays fixed, so each knob only moves sideways.
     */
    private int xPosRed, xPosGreen, xPosBlue;
    int yPosRed, yPosGreen, yPosBlue;
    int red, green, blue;
    int r = 10;  // polmer drsnika
	int xMin = 20, xMax; // meji drsnikov
	Graphics bufferGraphics;    // prikazo le v offscreen-bufferju
	Image offscreen;   // off-screen slikca
	Dimension dim;
	int curX, curY;

	public void init() {
	    // With xMin 20 the track runs from x 20 to x 275, because paint draws it 255 pixels wide.
	    xMax = xMin + 255;  // maximum drsnika
	    dim = getSize();
	    xPosRed = 250; xPosGreen = 50; xPosBlue = 250;    // elipsa
	    yPosRed = 40; yPosGreen = 80; yPosBlue = 120;
        setLayout(null);
		setBackground(Color.black);
		addMouseListener(this);
		addMouseMotionListener(this);
		offscreen = createImage(dim.width, dim.height);
		bufferGraphics = offscreen.getGraphics();
		// The channels start at 230, 30 and 230, derived from the knob positions set above.
		red = xPosRed - xMin; blue = xPosBlue - xMin; green = xPosGreen - xMin;   // najprej grem v default vrednost barve
	    repaint();
	}

	public void mouseDragged(MouseEvent e) {
      int x = e.getX();
      int y = e.getY();
      // The last two bounds admit x from 31 to 275, so a channel can be set between 11 and 255; a
      // drag to x 150 gives 130. A fast drag that leaves the knob's square stops moving it until
      // the pointer is back over the knob.
      if ((x < (xPosRed + r))&&(x > (xPosRed - r))&&(y < (yPosRed + r))&&(y > (yPosRed - r))&&(x > (xMin + r))&&(x < (xMax + xMin  - 2*r + 1))) {
		xPosRed = x;
		red = xPosRed - xMin;
      }
      if ((x < (xPosGreen + r))&&(x > (xPosGreen - r))&&(y < (yPosGreen + r))&&(y > (yPosGreen - r))&&(x > (xMin + r))&&(x < (xMax + xMin  - 2*r + 1))) {
		xPosGreen = x;
		green = xPosGreen - xMin;
      }
      if ((x < (xPosBlue + r))&&(x > (xPosBlue - r))&&(y < (yPosBlue + r))&&(y > (yPosBlue - r))&&(x > (xMin + r))&&(x < (xMax + xMin  - 2*r + 1))) {
		xPosBlue = x;
		blue = xPosBlue - xMin;
      }
      repaint();
    }

	public void mouseClicked(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseMoved(MouseEvent e) {}

	public void paint (Graphics g) {

		// The buffer is reused on every paint, so it is cleared first to keep old knob positions
		// from showing.
		bufferGraphics.clearRect(0, 0, dim.width, dim.height);

		bufferGraphics.setColor(Color.red);
		bufferGraphics.fillRect(xMin, yPosRed, (xMax - 2*r), 5);
		bufferGraphics.fillOval(xPosRed - r , yPosRed - r, 2*r, 2*r);

		bufferGraphics.setColor(Color.green);
		bufferGraphics.fillRect(xMin, yPosGreen, (xMax - 2*r), 5);
		bufferGraphics.fillOval(xPosGreen - r, yPosGreen - r, 2*r, 2*r);

		bufferGraphics.setColor(Color.blue);
		bufferGraphics.fillRect(xMin, yPosBlue, (xMax - 2*r), 5);
		bufferGraphics.fillOval(xPosBlue - r, yPosBlue - r, 2*r, 2*r);

		// Three swatches show each channel on its own, beside a larger swatch that mixes all
		// three.
		bufferGraphics.setColor(new Color(red, 0, 0));
		bufferGraphics.fillRect(120, 140, 40, 20);
		bufferGraphics.setColor(new Color(0, green, 0));
		bufferGraphics.fillRect(120, 160, 40, 20);
		bufferGraphics.setColor(new Color(0, 0, blue));
		bufferGraphics.fillRect(120, 180, 40, 20);
  		bufferGraphics.setColor(new Color(red, green, blue));
  		bufferGraphics.fillRect(170, 140, 100, 60);

  		bufferGraphics.setColor(Color.white);
  		bufferGraphics.setFont(new Font("Helvetica", Font.BOLD, 12));
		bufferGraphics.drawString("Rdeca =  " + Integer.toString(red), xMin, 150);
		bufferGraphics.drawString("Zelena = " + Integer.toString(green), xMin, 170);
		bufferGraphics.drawString("Modra =  " + Integer.toString(blue), xMin, 190);

		g.drawImage(offscreen, 0, 0, this);
	}

}
