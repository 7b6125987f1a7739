/*
 * Opens the AnalogDigital applet through AppletViewer before each test and closes it after, then
 * drives its slider or its page methods. The analog value is read by reflection. The digital value
 * is worked out only by paint(), so each check of it paints onto an offscreen image first.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AnalogDigitalTest {

    AnalogDigital applet;

    @BeforeEach
    void open() throws Exception {
        applet = (AnalogDigital) AppletViewer.open("AnalogDigital", "450", "320");
    }

    @AfterEach
    void close() {
        AppletViewer.close(applet);
    }

    /** A move of the slider, handed to the applet on the event thread as AWT does. */
    void slide(int value) throws Exception {
        EventQueue.invokeAndWait(() -> {
            applet.analogSlider.setValue(value);
            applet.adjustmentValueChanged(new AdjustmentEvent(applet.analogSlider,
                    AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
        });
    }

    double analogValue() throws Exception {
        Field field = AnalogDigital.class.getDeclaredField("analognaVrednost");
        field.setAccessible(true);
        return field.getDouble(applet);
    }

    /** The digital value that paint() works out. */
    int digitalValueAfterPaint() throws Exception {
        BufferedImage image = new BufferedImage(450, 320, BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(() -> applet.paint(image.getGraphics()));
        return applet.digitalnaVrednost;
    }

    @Test
    void sliderSetsAnalogValueAndOnlyExceededLevelsCount() throws Exception {
        // 64.01 exceeds the 64 level, but after the slide to exactly 64 the digital value drops to
        // 32, since a level only counts once it is exceeded.
        assertEquals(64, digitalValueAfterPaint());   // the start value 64.01
        // The pairs the test expects fit analog = -slider - 5: -69 gives 64 and -105 gives 100.
        slide(-69);
        assertEquals(64, analogValue());
        assertEquals(32, digitalValueAfterPaint());
        slide(-105);
        assertEquals(100, analogValue());
        assertEquals(96, digitalValueAfterPaint());
    }

    @Test
    void pageCallsSetRegisterLengthAndValue() throws Exception {
        applet.setBit(4);
        assertEquals(16, applet.steviloKvantov);
        // Four bits give 16 levels of 16 each, so 100.5 falls to 96.
        assertEquals(16, applet.kvant);
        applet.setVrednost(100.5);
        assertEquals(-105, applet.analogSlider.getValue());
        assertEquals(100.5, analogValue());
        assertEquals(96, digitalValueAfterPaint());
    }
}
