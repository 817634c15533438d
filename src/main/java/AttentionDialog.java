import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

import symantec.itools.awt.util.dialog.DialogBox;

/**
 * Shows a warning with an OK button. DialogBox closes it on OK and on the close box.
 */
public class AttentionDialog extends DialogBox
    {
    public AttentionDialog(Frame parent, String message, boolean modal)
        {
        super(parent, "Attention", modal);
        setLayout(new BorderLayout(0,0));
        add("Center", new Label("  " + message + "  "));
        okButton = new Button("OK");
        Panel buttons = new Panel();
        buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttons.add(okButton);
        add("South", buttons);
        pack();
        }
    }
