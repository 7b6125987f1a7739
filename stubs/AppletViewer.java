/*
 * A stand-in for the browser's applet host (a Java plug-in or an applet viewer), none of which runs
 * here. It opens one applet in a window with a status bar, hands it its parameters and images, and
 * takes the page script's calls of the applet's public methods from standard input, one
 * "METHOD ARG..." a line.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletViewer implements AppletStub, AppletContext {

    private final Map<String, String> parameters = new HashMap<>();
    private final Label status = new Label();

    /** java AppletViewer CODE WIDTH HEIGHT [NAME=VALUE]... */
    public static void main(String[] args) throws Exception {
        Applet applet = open(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                call(applet, line.trim().split("\\s+"));
            } catch (Exception e) {
                System.out.println(line + ": " + e);
            }
        }
    }

    /** Opens class CODE at WIDTH x HEIGHT with its parameters, in the order of a real viewer. */
    public static Applet open(String... args) throws Exception {
        AppletViewer viewer = new AppletViewer();
        for (int i = 3; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            viewer.parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.setStub(viewer);
        Dimension size = new Dimension(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        applet.setSize(size);
        applet.setPreferredSize(size);
        applet.setVisible(false);   // until init() has made what paint() draws on

        Frame frame = new Frame(args[0]);
        frame.add(applet, BorderLayout.CENTER);
        frame.add(viewer.status, BorderLayout.SOUTH);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(applet);
                System.exit(0);
            }
        });
        frame.pack();   // displayable, so that init() can call createImage()
        applet.init();
        applet.start();
        applet.setVisible(true);
        frame.pack();   // again, for what start() added
        frame.setVisible(true);
        return applet;
    }

    /** Stops the applet and closes its window, as the host does when the page is left. */
    public static void close(Applet applet) {
        applet.stop();
        applet.destroy();
        ((Window) applet.getParent()).dispose();
    }

    /** The page script's call: the public method of that name and number of parameters. */
    static void call(Applet applet, String[] words) throws Exception {
        for (Method method : applet.getClass().getMethods()) {
            if (!method.getName().equals(words[0]) || method.getParameterCount() != words.length - 1) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String word = words[i + 1];
                values[i] = types[i] == int.class ? Integer.valueOf(word)
                        : types[i] == double.class ? Double.valueOf(word) : word;
            }
            method.invoke(applet, values);
            return;
        }
        System.out.println("no method " + words[0] + " with " + (words.length - 1) + " arguments");
    }

    // AppletStub

    public boolean isActive() {
        // Always true in this stub, even before start() and after stop(); a real host reports true
        // only while the applet is started.
        return true;
    }

    public URL getDocumentBase() {
        try {
            return Path.of("").toAbsolutePath().toUri().toURL();   // the current folder, ending in '/'
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public URL getCodeBase() {
        return getDocumentBase();
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public AppletContext getAppletContext() {
        return this;
    }

    /**
     * Ignored here, so the applet keeps the size given on the command line; a real host resizes
     * it.
     */
    public void appletResize(int width, int height) {
    }

    // AppletContext

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public void showStatus(String text) {
        status.setText(text);
    }

    public AudioClip getAudioClip(URL url) {
        // Always null here, where a real applet context loads the clip.
        return null;
    }

    public Applet getApplet(String name) {
        // Null even for this applet's own name, where a real context finds the applets on its
        // page.
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.emptyEnumeration();
    }

    /**
     * Does nothing here, where a browser would show the page.
     */
    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.emptyIterator();
    }
}
