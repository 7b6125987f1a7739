import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class AnalogDigital extends Applet implements AdjustmentListener {

	private double analognaVrednost = 64.01;
	int digitalnaVrednost; // analogna vrednost, zaokrozena navzdol na digitalno vrednost
	int steviloBitov = 3;
	int steviloKvantov;  // stevilo kvantov (2^steviloBitov)
	int visinaStolpca = 256;    // velikost celotne analogne skale 
	int kvant;   // najmanjsa analogna vrednost, ki jo predstavimo digitalno
	int visina;
	Scrollbar analogSlider;
	Graphics bufferGraphics;    // prikazo le v offscreen-bufferju
	Image offscreen;   // off-screen slikca
	Dimension dim;
	int curX, curY;

	public void init() {
	    dim = getSize();
		setLayout(null);
		setBackground(Color.black);
		// Vertical scrollbar values run from -261 to -5 (maximum minus visible amount 5). They are
		// negated so the top end gives the largest analog value; the start value -64 maps to 59.
		analogSlider = new Scrollbar(Scrollbar.VERTICAL, -64, 5, -261, 0);
		analogSlider.setBounds(10, 20, 20, 275);
        add(analogSlider);	
		analogSlider.addAdjustmentListener(this);   // poslusamo premike drsnika
		setBit(3);  // privzeta dolzina registra (bitov)
		offscreen = createImage(dim.width, dim.height);
		bufferGraphics = offscreen.getGraphics();
		repaint(); 
	}	

	public void setBit(int steviloBitov){
		this.steviloBitov = steviloBitov;
		steviloKvantov = (int)Math.pow(2, this.steviloBitov);   // stevilo kvantov = 2^steviloBitov
		// Integer division of 256 by 2^bits: 3 bits give 8 quanta of 32 each, and above 8 bits the
		// quantum becomes 0.
		kvant = visinaStolpca / steviloKvantov;
		repaint();
	}

	public void setVrednost(double analognaVrednost){
		this.analognaVrednost = analognaVrednost; 
		// This is the inverse of the mapping in adjustmentValueChanged, so an analog value of 100
		// puts the slider at -105.
		analogSlider.setValue((int)(-5 - analognaVrednost));
		repaint();
	}
	
	public void adjustmentValueChanged(AdjustmentEvent e) {
		if(e.getAdjustable() == analogSlider) {
			// Slider values -5..-261 become analog values 0..256.
			analognaVrednost = -5 - analogSlider.getValue();
			long t  = System.currentTimeMillis(); 
			// The event thread is held here, so further slider events wait until the loop ends.
			while(System.currentTimeMillis()-t < 30){  // ciklamo 30 ms
			}
			repaint();
		}
	}

	public void paint (Graphics g) {
		int visinaTal = 280;   // visina osnovne crte
		bufferGraphics.clearRect(0, 0, dim.width, dim.height);
		
		bufferGraphics.setColor(Color.cyan);
		// The bar grows upward from the baseline, and the fractional part of the analog value is
		// dropped.
		bufferGraphics.fillRect(50, visinaTal - (int)analognaVrednost, 40, (int) analognaVrednost);
		bufferGraphics.drawLine(50, visinaTal - (int)(analognaVrednost) , 250, visinaTal - (int)(analognaVrednost));
		
		bufferGraphics.drawRect(200, visinaTal - visinaStolpca, 40, visinaStolpca); 
		
		
		// Digitalna vrednost je najvecji kvant, ki je manjsi od analogne vrednosti
		// DigitalnaVrenost je privzeto = 0 in je lahko spremenjena na vsakem od intervalov
		visina = visinaTal;
		digitalnaVrednost = 0;
		
		for(int k = 0; k < steviloKvantov; k++){
			visina -= kvant;
			// A level counts only when the analog value exceeds it, so with 32 px quanta 64 gives
			// 32 and 64.01 gives 64. The yellow block at visina + kvant is the band just below
			// level k; k == 0 is skipped because that band would lie under the baseline.
			if ( (analognaVrednost > k * (visinaStolpca / steviloKvantov))  &&  (k > 0) ) {
				bufferGraphics.setColor(Color.yellow);
				bufferGraphics.fillRect(200, visina + kvant, 40, kvant);
				digitalnaVrednost = k * (visinaStolpca / steviloKvantov);
			} 
		}
		
		// narisemo crte kvantov (z belo)
		visina = visinaTal;
		// Ticks go at every multiple of the quantum up to the top of the 256 px scale; the
		// baseline itself is drawn in green below.
		for(int k = 0; k < steviloKvantov; k++){
			visina -= kvant;
			bufferGraphics.setColor(Color.white);
			bufferGraphics.drawLine(190, visina, 220, visina);
		} 

		bufferGraphics.setColor(Color.green);
		bufferGraphics.drawLine(0, visinaTal, 250, visinaTal);    // vodoravna osnovna crta

		bufferGraphics.setColor(Color.white);
		bufferGraphics.setFont(new Font("Helvetica", Font.BOLD, 12));
		bufferGraphics.drawString("Dol\u017eina registra (bitov) = " + Integer.toString(steviloBitov), 250, 40);

		bufferGraphics.drawString("Velikost kvanta = " + Integer.toString(kvant), 250, 70);

		bufferGraphics.drawString("Analogna vrednost = " + Double.toString(analognaVrednost), 30, visinaTal+ 15);
		bufferGraphics.drawString("Digitalna vrednost = " + Integer.toString(digitalnaVrednost), 250, visinaTal+ 15);

		g.drawImage(offscreen, 0, 0, this);
	}
  
}  // end of class
