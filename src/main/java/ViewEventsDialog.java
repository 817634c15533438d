import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.awt.util.dialog.DialogBox;

/**
 * Lists the names of the chosen events, with an OK button that DialogBox closes it on.
 */
public class ViewEventsDialog extends DialogBox
    {
    public ViewEventsDialog(Frame parent)
        {
        super(parent, "Selected Events", true);
        setLayout(new BorderLayout(0,0));
        add("Center", theEventList);
        okButton = new Button("OK");
        Panel buttons = new Panel();
        buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttons.add(okButton);
        add("South", buttons);
        }


    /**
     * Lists the given names in their order.
     */
    public void setEvents(Vector events)
        {
        Enumeration names = events.elements();
        while (names.hasMoreElements())
            theEventList.add((String)names.nextElement());
        pack();
        }


    private List theEventList = new List(8);
    }
