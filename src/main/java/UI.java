import java.awt.Dimension;
import java.awt.Window;

/**
 * Window helpers for the applet's dialogs.
 */
public class UI
    {
    /**
     * Moves the window to the middle of the screen.
     */
    public static void center(Window window)
        {
        Dimension size = window.getSize();
        Dimension screenSize = window.getToolkit().getScreenSize();
        window.setLocation((screenSize.width - size.width)/2, (screenSize.height - size.height)/2);
        }
    }
