import java.applet.Applet;
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * The applet on the device's page: one button that opens the Event Configuration Wizard. The page
 * gives the events as parameters EventId1/EventName1, EventId2/EventName2, ... and the credentials
 * for posting as UsernameAndPassword ("user:password").
 */
public class ConfigureButton extends Applet
    implements ActionListener
    {
    public void init()
        {
        theButton.setLabel("Configure Events");
        theButton.addActionListener(this);
        add(theButton);
        }


    /**
     * Opens the wizard with the page's events, listed until the next EventIdN is missing.
     */
    public void actionPerformed(ActionEvent event)
        {
        EventConfigurationWizard wizard = new EventConfigurationWizard(this, true);
        wizard.setCodeBase(getCodeBase());
        String usernameAndPassword = getParameter("UsernameAndPassword");
        if (usernameAndPassword != null)
            wizard.setUsernameAndPassword(usernameAndPassword);
        Vector events = new Vector();
        for (int i = 1; getParameter("EventId" + i) != null; i++)
            events.addElement(new ListItem(getParameter("EventId" + i), getParameter("EventName" + i)));
        wizard.setEvents(events.elements());
        wizard.setVisible(true);
        }


    /**
     * Returns the Frame that holds the applet, or null when there is none.
     */
    Frame getFrame()
        {
        for (Container c = getParent(); c != null; c = c.getParent())
            {
            if (c instanceof Frame)
                return (Frame)c;
            }
        return null;
        }


    /**
     * Shows the page again, so it reflects the settings just made.
     */
    void refreshPage()
        {
        getAppletContext().showDocument(getDocumentBase());
        }


    private Button theButton = new Button();
    }
