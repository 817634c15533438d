/*
 * Stands in for the browser around ConfigureButton: one object is both AppletStub and
 * AppletContext, the applet sits in a Frame, and a loopback HttpServer records the Authorization
 * header and body of each request to /cfgeventaction and answers with theStatus. The static
 * helpers drive AWT from the test thread, with onEdt and waitUntil under press, click and showing.
 * close must run after each test, or the server and windows outlive it.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

/**
 * The applet host's part for the tests: a Frame holding ConfigureButton with its parameters, the
 * applet context, and a loopback server for cfgeventaction that records what is posted.
 */
class AppletHost
    implements AppletStub, AppletContext
    {
    /**
     * Parameters come as name/value pairs, so an odd count throws at parameters[i + 1].
     */
    AppletHost(String... parameters) throws Exception
        {
        theServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        theServer.createContext("/cfgeventaction", exchange -> {
            // A missing header is recorded as the text "null", which the tests compare against.
            theAuthorizations.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            theBodies.add(new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1"));
            // Length -1 sends no body, and theStatus is read per request, so a test may change it
            // after construction.
            exchange.sendResponseHeaders(theStatus, -1);
            exchange.close();
            });
        theServer.start();
        // Code base and document base are both the server root, so the wizard posts here and
        // refreshPage's showDocument records this URL.
        theCodeBase = new URL("http://localhost:" + theServer.getAddress().getPort() + "/");
        for (int i = 0; i < parameters.length; i += 2)
            theParameters.put(parameters[i], parameters[i + 1]);
        // The stub must be set before init or any parameter lookup.
        theApplet.setStub(this);
        theApplet.init();
        // The Frame is what ConfigureButton.getFrame finds as the wizard's owner.
        theFrame.add(theApplet);
        theFrame.setBounds(100, 50, 400, 300);
        onEdt(() -> theFrame.setVisible(true));
        }


    /**
     * Presses the applet's button, as a user does, and returns the wizard it opens.
     */
    EventConfigurationWizard open()
        {
        press((Button)theApplet.getComponent(0));
        return showing(EventConfigurationWizard.class);
        }


    void close()
        {
        // stop(0) does not wait for exchanges in progress. Disposing every window keeps a test's
        // wizard or dialogs out of the next test.
        theServer.stop(0);
        onEdt(() -> {
            for (Window window : Window.getWindows())
                window.dispose();
            });
        }


    static void onEdt(Runnable runnable)
        {
        try
            {
            // invokeAndWait throws an Error when called on the event thread itself, so these
            // helpers run only from the test thread. A task's exception comes back wrapped and is
            // rethrown unchecked.
            EventQueue.invokeAndWait(runnable);
            }
        catch (Exception x)
            {
            throw new RuntimeException(x);
            }
        }


    /**
     * Waits up to five seconds for the condition, read on the event thread.
     */
    static void waitUntil(String what, BooleanSupplier condition)
        {
        boolean[] met = new boolean[1];
        // Checks every 20 ms until five seconds pass. A condition that is already true returns
        // after one check.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; )
            {
            onEdt(() -> met[0] = condition.getAsBoolean());
            if (met[0])
                return;
            try { Thread.sleep(20); } catch (InterruptedException x) {}
            }
        throw new AssertionError("timed out waiting for: " + what);
        }


    /**
     * Presses an enabled button. The press is queued, so a modal dialog it opens does not block.
     */
    static void press(Button button)
        {
        waitUntil(button.getLabel() + " enabled", button::isEnabled);
        // Dispatching from a queued task means a modal dialog opened by the press blocks that
        // task, not the test thread.
        EventQueue.invokeLater(() -> button.dispatchEvent(
            new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand())));
        // This empty task runs once the press is handled, or inside a modal dialog's own event
        // loop, so callers can assert as soon as press returns.
        onEdt(() -> {});
        }


    /**
     * Toggles a check box and sends the item event its peer sends on a click.
     */
    static void click(Checkbox box)
        {
        onEdt(() -> {
            // setState fires no ItemEvent, so one is dispatched with the new state.
            box.setState(!box.getState());
            box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box.getLabel(),
                box.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
            });
        }


    /**
     * If several windows match, the last in Window.getWindows order is returned.
     */
    static <T extends Window> T showing(Class<T> type)
        {
        Object[] found = new Object[1];
        waitUntil(type.getName() + " showing", () -> {
            for (Window window : Window.getWindows())
                if (type.isInstance(window) && window.isShowing())
                    found[0] = window;
            return found[0] != null;
            });
        return type.cast(found[0]);
        }


    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return theCodeBase; }
    public URL getCodeBase() { return theCodeBase; }
    /**
     * Null for a missing name is what ends ConfigureButton's EventIdN loop.
     */
    public String getParameter(String name) { return theParameters.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) {}

    // AppletContext
    public void showDocument(URL url) { theShownDocuments.add(url); }
    public void showDocument(URL url, String target) { theShownDocuments.add(url); }
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
    public void showStatus(String status) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }


    final Frame theFrame = new Frame("Device page");
    final ConfigureButton theApplet = new ConfigureButton();
    final HttpServer theServer;
    final URL theCodeBase;
    final Map<String, String> theParameters = new HashMap<>();
    /**
     * Synchronized, since server threads add to these lists while the test thread reads them.
     */
    final List<String> theBodies = Collections.synchronizedList(new ArrayList<>());
    final List<String> theAuthorizations = Collections.synchronizedList(new ArrayList<>());
    final List<URL> theShownDocuments = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile, so the server thread sees a status set by the test thread.
     */
    volatile int theStatus = 200;
    }
