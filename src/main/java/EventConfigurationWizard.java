/*
 * Drives a modal-capable AWT dialog that walks a user through configuring actions for one or more
 * server events, then posts the chosen settings to the server. setEvents fills a sorted
 * multi-select list and records each row's ListItem by position. Each later page's "Yes" control
 * enables its own fields and fills default delays. Focus-loss handlers range-check those fields.
 * On Finish, actionPerformed joins the selected IDs into one string and sends it through four HTTP
 * posts (log, notify, command file, shutdown) to a path under the code base, using the stored
 * credentials. It then disposes the dialog and asks the owning ConfigureButton to refresh.
 */
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.Vector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

import symantec.itools.awt.FormattedTextField;
import symantec.itools.awt.Wizard;
import symantec.itools.awt.WizardController;
import symantec.itools.awt.util.ProgressBar;

/**
 * Implements ActionListener so the dialog itself receives the wizard's button commands; start
 * registers it, and actionPerformed acts only on "Cancel" and "Finish".
 */
public class EventConfigurationWizard extends Dialog
    implements ActionListener
    {
    /**
     * Upper bound, in seconds, for every delay and interval field: 24 * 60 * 60 = 86400.
     * validateNumericRange uses it as the inclusive maximum.
     */
    public static final int  k24Hours = 86400;
    public static final boolean kDebugEventLog = false;

    /**
     * The dialog's owner is the button's frame, and appWantsThread is passed as the Dialog modal
     * flag. The button is kept so Finish can call refreshPage on it, and the frame is kept as the
     * owner for attention dialogs.
     */
    public EventConfigurationWizard(ConfigureButton button, boolean appWantsThread)
        {
        // {{INIT_CONTROLS
        super(button.getFrame(), "Event Configuration Wizard", appWantsThread);
        theButton = button;
        theParentFrame = button.getFrame();
        // init must run before start: init sizes and lays out the controls and registers their
        // listeners, and start then sets the initial states through those controls and asks the
        // wizard for its controller.
        init();
        start();
        // Centering uses the size that init set. For a 540x375 dialog on a 1024x768 screen, x =
        // (1024-540)/2 = 242 and y = (768-375)/2 = 196, because integer division drops the half
        // pixel.
        Dimension dlgSize = this.getSize();
        Dimension screenSize = this.getToolkit().getScreenSize();
        setLocation((screenSize.width - dlgSize.width)/2, (screenSize.height - dlgSize.height)/2);
        // Without this listener the window's close box would do nothing; WizardWindowListener
        // routes windowClosing to closeDialog.
        addWindowListener(new WizardWindowListener(this));
        // }}
        }

    /**
     * Hides the dialog and then releases its native resources. After dispose, the same instance
     * should not be shown again without a fresh setup.
     */
    public void closeDialog() 
        {
        setVisible(false);
        dispose();
        }


    /**** generic stuff ****/

    // handles a variety of WindowEvents
    static class WizardWindowListener
        extends WindowAdapter
        {
        // constructor
        WizardWindowListener(EventConfigurationWizard wizard)
            {
            theParentWizard = wizard;
            }


        /**
         * Closing the window through the title bar takes the same path as Cancel: hide and
         * dispose, with nothing posted to the server.
         */
        public void windowClosing(WindowEvent e) 
            {
            theParentWizard.closeDialog();
            }


        // private data
        EventConfigurationWizard theParentWizard;
        }

 
 /**
  * The code base is the prefix for the post address in each set* method. If it is never set,
  * theAppletCodeBase stays null, so each post throws inside its try and only prints a message.
  */
 void setCodeBase(URL codeBase)
     {
     theAppletCodeBase = codeBase;
     System.out.println("Set the code base to: " + theAppletCodeBase);
     }

 
 /**
  * Builds every page by hand. Each panel uses a null layout, so the fixed setBounds values alone
  * place the controls; changing a label's text may need its bounds widened as well.
  */
 public void init()
     {
     // {{INIT_CONTROLS
     setLayout(new BorderLayout(0,0));
     // The six pages below are each 540x336, which leaves the lower part of the 540x375 dialog
     // free for the wizard's own buttons.
     setSize(540,375);
     setVisible(false);
     // setHelpButtonVisible can throw PropertyVetoException; a veto is ignored, and the help
     // button's visibility stays as it was.
     try { theWizard.setHelpButtonVisible(false); } catch (PropertyVetoException e){}

     add("Center", theWizard);
     theWizard.setBounds(0,0,540,375);
     // The select-events page comes first and starts hidden. start makes it visible once the
     // controller is set up.
     theSelectEventsPanel.setLayout(null);
     theWizard.add(theSelectEventsPanel);
     theSelectEventsPanel.setBounds(0,0,540,336);
     theSelectEventsPanel.setVisible(false);
     theSelectEventTitle.setText("Select the event(s) to configure then click Next.");
     theSelectEventsPanel.add(theSelectEventTitle);
     theSelectEventTitle.setFont(new Font("Dialog", Font.BOLD, 14));
     theSelectEventTitle.setBounds(12,0,506,24);
     // Multiple mode lets several events be chosen at once. Finish and View Events both read
     // getSelectedIndexes, so each selected row becomes one entry.
     theSelectEventList.setMultipleMode(true);
     theSelectEventsPanel.add(theSelectEventList);
     theSelectEventList.setBounds(36,36,396,228);
     theSelectAllButton.setLabel("Select All");
     theSelectEventsPanel.add(theSelectAllButton);
     theSelectAllButton.setBackground(Color.lightGray);
     theSelectAllButton.setBounds(444,36,84,24);
     theDeselectAllButton.setLabel("Deselect All");
     theSelectEventsPanel.add(theDeselectAllButton);
     theDeselectAllButton.setBackground(Color.lightGray);
     theDeselectAllButton.setBounds(444,72,84,24);
     theLogEventPanel.setLayout(null);
     theWizard.add(theLogEventPanel);
     theLogEventPanel.setBounds(0,0,540,336);
     theLogEventPanel.setVisible(false);
     theLogEventTitle.setText("Do you want to log the selected event(s) in the event log?");
     theLogEventTitle.setFont(new Font("Dialog", Font.BOLD, 14));
     theLogEventTitle.setBounds(12,0,480,40);
     theYesLogEventsCheckbox.setLabel("Yes, I want to log the selected events.");
     theLogEventPanel.add(theYesLogEventsCheckbox);
     theYesLogEventsCheckbox.setBounds(24,60,264,36);
     theLogEventPanel.add(theLogEventTitle);
     theUserNotificationPanel.setLayout(null);
     theWizard.add(theUserNotificationPanel);
     theUserNotificationPanel.setBounds(0,0,540,336);
     theUserNotificationPanel.setVisible(false);
     theUserNotificationTitle.setText("Do you want to notify a user when the selected event(s) happens?");
     theUserNotificationPanel.add(theUserNotificationTitle);
     theUserNotificationTitle.setFont(new Font("Dialog", Font.BOLD, 14));
     theUserNotificationTitle.setBounds(12,0,480,40);
     theUserNotificationDelayTimeLabel.setText("Send notification only when the event(s) last this long (seconds):");
     theUserNotificationPanel.add(theUserNotificationDelayTimeLabel);
     theUserNotificationDelayTimeLabel.setBounds(24,96,360,24);
     theUserNotificationNotificationIntervalLabel.setText("Send notification again this often (seconds):");
     theUserNotificationPanel.add(theUserNotificationNotificationIntervalLabel);
     theUserNotificationNotificationIntervalLabel.setBounds(24,132,348,24);
     // theNotifyUsersGroup makes "all users" and "only this user" mutually exclusive. "All users"
     // starts selected, and it is set again at the end of init().
     theUserNotificationNotifyAllUsersRadioButton.setCheckboxGroup(theNotifyUsersGroup);
     theUserNotificationNotifyAllUsersRadioButton.setState(true);
     theUserNotificationNotifyAllUsersRadioButton.setLabel("Notify All users");
     theUserNotificationPanel.add(theUserNotificationNotifyAllUsersRadioButton);
     theUserNotificationNotifyAllUsersRadioButton.setBounds(24,168,120,24);
     theUserNotificationNotifyAdministratorRadioButton.setCheckboxGroup(theNotifyUsersGroup);
     theUserNotificationNotifyAdministratorRadioButton.setLabel("Notify only this user:");
     theUserNotificationPanel.add(theUserNotificationNotifyAdministratorRadioButton);
     theUserNotificationNotifyAdministratorRadioButton.setBounds(24,204,132,28);
     theUserNotificationPanel.add(theUserNotificationNotifyAdministrator);
     theUserNotificationNotifyAdministrator.setBounds(168,204,144,24);

     // This true state does not last: start sets it back to false and then calls the handler, so
     // the notify fields begin disabled.
     theUserNotificationYesRadioButton.setState(true);
     theUserNotificationYesRadioButton.setLabel("Yes, I want to notify a user.");
     theUserNotificationPanel.add(theUserNotificationYesRadioButton);
     theUserNotificationYesRadioButton.setBounds(24,60,264,24);
     // Each delay field gets the same five-place mask. Values up to 99999 can still be typed, so
     // the focus-loss check against k24Hours is what reports values above 86400.
     theUserNotificationDelayTime.setMask("99999");
     theUserNotificationPanel.add(theUserNotificationDelayTime);
     theUserNotificationDelayTime.setBounds(396,96,60,24);
     theUserNotificationNotificationInterval.setMask("99999");
     theUserNotificationPanel.add(theUserNotificationNotificationInterval);
     theUserNotificationNotificationInterval.setBounds(396,132,60,24);
     theUserNotificationDelayTime.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
     theUserNotificationNotificationInterval.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
     theRunCommandFilePanel.setLayout(null);
     theWizard.add(theRunCommandFilePanel);
     theRunCommandFilePanel.setBounds(0,0,540,336);
     theRunCommandFilePanel.setVisible(false);
     theRunCommandFilePanelTitle.setText("Do you want to run a command file when the selected event(s) happen?");
     theRunCommandFilePanel.add(theRunCommandFilePanelTitle);
     theRunCommandFilePanelTitle.setFont(new Font("Dialog", Font.BOLD, 14));
     theRunCommandFilePanelTitle.setBounds(12,0,516,40);
     theRunCommandFilePanel.add(theRunCommandFileCommandFileName);
     theRunCommandFileCommandFileName.setBounds(276,96,204,24);
     theRunCommandFileLabel.setText("Full path name of the command file:");
     theRunCommandFilePanel.add(theRunCommandFileLabel);
     theRunCommandFileLabel.setBounds(24,96,252,24);
     theRunCommandFileExecutionDelayLabel.setText("Run the command file only when the event(s) last this long (seconds):");
     theRunCommandFilePanel.add(theRunCommandFileExecutionDelayLabel);
     theRunCommandFileExecutionDelayLabel.setBounds(24,132,384,24);
     theRunCommandFileYesRadioButton.setState(true);
     theRunCommandFileYesRadioButton.setLabel("Yes, I want to run a command file.");
     theRunCommandFilePanel.add(theRunCommandFileYesRadioButton);
     theRunCommandFileYesRadioButton.setBounds(24,60,264,24);
     theRunCommandFileRequiredExecutionDelayLabel.setText("The command file needs this much time to complete (seconds): ");
     theRunCommandFilePanel.add(theRunCommandFileRequiredExecutionDelayLabel);
     theRunCommandFileRequiredExecutionDelayLabel.setBounds(24,168,384,24);
     theRunCommandFileCommandExecutionDelay.setMask("99999");
     theRunCommandFilePanel.add(theRunCommandFileCommandExecutionDelay);
     theRunCommandFileCommandExecutionDelay.setBounds(420,132,60,24);
     theRunCommandFileRequiredExecutionDelay.setMask("99999");
     theRunCommandFilePanel.add(theRunCommandFileRequiredExecutionDelay);
     theRunCommandFileRequiredExecutionDelay.setBounds(420,168,60,24);
     theRunCommandFileCommandExecutionDelay.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
     theRunCommandFileRequiredExecutionDelay.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
     theShutdownSystemPanel.setLayout(null);
     theWizard.add(theShutdownSystemPanel);
     theShutdownSystemPanel.setBounds(0,0,540,336);
     theShutdownSystemPanel.setVisible(false);
     theShutdownPanelTitle.setText("Do you want to shut down the system when the selected event(s) happen?");
     theShutdownSystemPanel.add(theShutdownPanelTitle);
     theShutdownPanelTitle.setFont(new Font("Dialog", Font.BOLD, 14));
     theShutdownPanelTitle.setBounds(12,12,528,24);
     theShutdownYesCheckbox.setLabel("Yes, I want to shut down the system.");
     theShutdownSystemPanel.add(theShutdownYesCheckbox);
     theShutdownYesCheckbox.setBounds(24,60,312,24);
     theShutdownDelayLabel.setText("Shut down the system only when the event(s) last this long (seconds):");
     theShutdownSystemPanel.add(theShutdownDelayLabel);
     theShutdownDelayLabel.setBounds(24,96,384,24);
     theShutdownDelay.setMask("99999");
     theShutdownDelay.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
     theShutdownSystemPanel.add(theShutdownDelay);
     theShutdownDelay.setBounds(420,96,60,24);
     theShutdownNoteFirstLine.setText("NOTE: Be sure to go to the Configure Shutdown page to specify how");
     theShutdownSystemPanel.add(theShutdownNoteFirstLine);
     theShutdownNoteFirstLine.setBounds(24,144,504,24);
     theShutdownNoteSecondLine.setText(" your system will shut down.");
     theShutdownSystemPanel.add(theShutdownNoteSecondLine);
     theShutdownNoteSecondLine.setBounds(60,168,156,24);
     theSummaryPanel.setLayout(null);
     theWizard.add(theSummaryPanel);
     theSummaryPanel.setBounds(0,0,540,336);
     theProgressPanelTitle.setText("To configure the event settings click Finish.");
     theSummaryPanel.add(theProgressPanelTitle);
     theProgressPanelTitle.setFont(new Font("Dialog", Font.BOLD, 14));
     theProgressPanelTitle.setBounds(12,0,348,40);
     // The summary is read-only and is rebuilt whenever the summary panel gains focus, so any
     // edits there would be lost anyway.
     theSummaryText.setEditable(false);
     theSummaryPanel.add(theSummaryText);
     theSummaryText.setBounds(24,60,408,156);
     theSummaryPanel.add(theProgressBar);
     theProgressBar.setBackground(Color.white);
     theProgressBar.setFont(new Font("Dialog", Font.BOLD, 12));
     theProgressBar.setBounds(24,240,408,24);
     theViewEventsButton.setLabel("View Events");
     theSummaryPanel.add(theViewEventsButton);
     theViewEventsButton.setBackground(Color.lightGray);
     theViewEventsButton.setBounds(444,60,84,24);
     //}}


     // {{REGISTER_LISTENERS
     SymItem lSymItem = new SymItem();
     // One SymItem, one SymAction, one SymFocus and one SymComponent are shared by many controls.
     // Each one picks the handler by comparing the event source against specific fields, so any
     // new control needs both a registration here and a branch in the matching dispatcher.
     theUserNotificationYesRadioButton.addItemListener(lSymItem);
     theRunCommandFileYesRadioButton.addItemListener(lSymItem);
     SymAction lSymAction = new SymAction();
     // SymAction listens to the wizard here, and start also adds the dialog itself. Wizard
     // commands therefore reach both listeners, and only actionPerformed on the dialog acts on
     // Next, Cancel and Finish.
     theWizard.addActionListener(lSymAction);
     theShutdownYesCheckbox.addItemListener(lSymItem);
     SymFocus aSymFocus = new SymFocus(this);
     // Focus reaching the summary panel triggers setupSummaryText, so the text reflects the other
     // pages as they are at that moment.
     theSummaryPanel.addFocusListener(aSymFocus);
     theShutdownDelay.addFocusListener(aSymFocus);
     theSelectAllButton.addActionListener(lSymAction);
     theDeselectAllButton.addActionListener(lSymAction);
     theSelectEventsPanel.addFocusListener(aSymFocus);
     SymComponent aSymComponent = new SymComponent(this);
     // When the select page is shown, the Next button is re-evaluated, so returning to that page
     // with nothing selected disables Next again.
     theSelectEventsPanel.addComponentListener(aSymComponent);
     theSelectEventList.addItemListener(lSymItem);
     theUserNotificationDelayTime.addFocusListener(aSymFocus);
     theViewEventsButton.addActionListener(lSymAction);
     theRunCommandFileRequiredExecutionDelay.addFocusListener(aSymFocus);
     theRunCommandFileCommandExecutionDelay.addFocusListener(aSymFocus);
     theUserNotificationNotificationInterval.addFocusListener(aSymFocus);
     theYesLogEventsCheckbox.addItemListener(lSymItem);
     SymKey aSymKey = new SymKey(this);
     theUserNotificationNotifyAdministrator.addKeyListener(aSymKey);
     theUserNotificationNotifyAllUsersRadioButton.setState(true);
     //}}
     }
 


 /**
  * Routes item events by source. The three "Yes" controls toggle their pages' fields, and list
  * selection changes re-check whether Next may be enabled.
  */
 class SymItem
     implements java.awt.event.ItemListener
     {
     public void itemStateChanged(java.awt.event.ItemEvent event)
         {
         Object object = event.getSource();
	 if (object == theUserNotificationYesRadioButton)
	     theUserNotificationYesRadioButton_ItemStateChanged(event);
         else if (object == theRunCommandFileYesRadioButton)
	     theRunCommandFileYesRadioButton_ItemStateChanged(event);
	 else if (object == theShutdownYesCheckbox)
	     theShutdownYesCheckbox_ItemStateChanged(event);
         else if (object == theSelectEventList)
	     theSelectEventList_ItemStateChanged(event);
	 }
     }


 /**
  * Replaces nothing: it appends sorted items to the list and to theEvents, with keys counting up
  * from 0. Row i of the list and key i in theEvents then refer to the same ListItem, which Finish
  * relies on to map selected rows back to IDs. An empty enumeration leaves the list empty and Next
  * disabled.
  */
 public void setEvents(Enumeration events)
     {
     int index = 0;

     // A null enumeration is rejected up front rather than failing on the first hasMoreElements
     // call.
     if (events == null) 
	 throw new NullPointerException();
     
     // Sort the events before putting them in the list.
     Vector items = new Vector();
     while (events.hasMoreElements()) 
	 items.add(events.nextElement());
     // ListItemComparator fixes the display order. Because positions are assigned after sorting,
     // the keys in theEvents follow the sorted order, not the input order.
     Collections.sort(items, new ListItemComparator());

     // Add the events to the list.
     Enumeration sorted_enum = items.elements();
     ListItem item = null;
     // Each pass stores the item under its position and inserts its name at that same position;
     // e.g. three sorted items get keys 0, 1, 2 and rows 0, 1, 2.
     while (sorted_enum.hasMoreElements()) 
         {
	 // Get the next sorted item.
	 item = (ListItem)sorted_enum.nextElement();
	 
	 // Remember this list item for later.
	 theEvents.put(new Integer(index), item);

	 // Add this event to the list.
	 theSelectEventList.add(item.theName, index);
	 index++;
	 }
     }


 /**
  * Maps Integer list positions to ListItem objects. It is filled by setEvents and read on Finish
  * to turn selected indexes into IDs.
  */
 private Hashtable theEvents = new Hashtable();


 /**
  * Passed to every HttpPost.ConnectToURL call. It stays an empty string until set.
  */
 public void setUsernameAndPassword(String usernameAndPassword)	
     {
     theUsernameAndPassword = usernameAndPassword;
     }


/**
 * Watches only for the select-events panel being shown, so Next is re-checked whenever that page
 * appears.
 */
class SymComponent extends java.awt.event.ComponentAdapter
	{
	public void componentShown(java.awt.event.ComponentEvent event)
		{
		Object object = event.getSource();
		if (object == theSelectEventsPanel)
			theSelectEventsPanel_ComponentShown(event);
		}
	SymComponent(EventConfigurationWizard adaptee)
        	{
        	this.wizard = adaptee;
        	}
	private EventConfigurationWizard wizard;
	}

    /**
     * Obtained from the wizard in start. It is used there to disable Finish until the wizard
     * itself changes that.
     */
    private WizardController theController;


    /**
     * Sets the page defaults. Logging is on, notification and command file are off, and the
     * shutdown checkbox keeps its default unchecked state. It then calls the three toggle handlers
     * directly, because setState raises no item events, so nothing else would grey out the fields
     * or fill their default delays.
     */
    public void start()
	{
	theYesLogEventsCheckbox.setState(true);
	theUserNotificationYesRadioButton.setState(false);
	theRunCommandFileYesRadioButton.setState(false);
	// The handlers read only their controls' current states and never the event, so this
	// placeholder event with source, id, item and state of (button, 0, null, 0) serves all three
	// calls.
	ItemEvent ignored = new ItemEvent(theUserNotificationYesRadioButton,
				 0, null, 0);
	theUserNotificationYesRadioButton_ItemStateChanged(ignored);
	theRunCommandFileYesRadioButton_ItemStateChanged(ignored);
	theShutdownYesCheckbox_ItemStateChanged(ignored);
	// Finish starts disabled, so the user must go through the pages before the posts can be sent.
	theController = theWizard.getWizardController();
	theController.setFinishEnabled(false);
	// Registering here, after init has already added SymAction, makes the dialog a second listener
	// on the wizard's command events.
	theWizard.addActionListener(this);
	// Only the first page is made visible here; init left every page hidden.
	theSelectEventsPanel.setVisible(true);
	}


    // Wizard Tabbed Panel Controls
    Wizard theWizard = new Wizard();
    Panel theSelectEventsPanel = new Panel();
    Label theSelectEventTitle = new Label();
    List theSelectEventList = new List(4);
    Button theSelectAllButton = new Button();
    Button theDeselectAllButton = new Button();
    Panel theLogEventPanel = new Panel();
    Checkbox theYesLogEventsCheckbox = new Checkbox();
    Label theLogEventTitle = new Label();
    Panel theUserNotificationPanel = new Panel();
    Label theUserNotificationTitle = new Label();
    Label theUserNotificationDelayTimeLabel = new Label();
    Label theUserNotificationNotificationIntervalLabel = new Label();
    Checkbox theUserNotificationNotifyAllUsersRadioButton = new Checkbox();
    CheckboxGroup theNotifyUsersGroup = new CheckboxGroup();
    Checkbox theUserNotificationNotifyAdministratorRadioButton = new Checkbox();
    TextField theUserNotificationNotifyAdministrator = new TextField();
    Checkbox theUserNotificationYesRadioButton = new Checkbox();
    FormattedTextField theUserNotificationDelayTime = new FormattedTextField();
    FormattedTextField theUserNotificationNotificationInterval = new FormattedTextField();
    Panel theRunCommandFilePanel = new Panel();
    Label theRunCommandFilePanelTitle = new Label();
    TextField theRunCommandFileCommandFileName = new TextField();
    Label theRunCommandFileLabel = new Label();
    Label theRunCommandFileExecutionDelayLabel = new Label();
    Checkbox theRunCommandFileYesRadioButton = new Checkbox();
    Label theRunCommandFileRequiredExecutionDelayLabel = new Label();
    FormattedTextField theRunCommandFileCommandExecutionDelay = new FormattedTextField();
    FormattedTextField theRunCommandFileRequiredExecutionDelay = new FormattedTextField();
    Panel theShutdownSystemPanel = new Panel();
    Label theShutdownPanelTitle = new Label();
    Checkbox theShutdownYesCheckbox = new Checkbox();
    Label theShutdownDelayLabel = new Label();
    FormattedTextField theShutdownDelay = new FormattedTextField();
    Label theShutdownNoteFirstLine = new Label();
    Label theShutdownNoteSecondLine = new Label();
    Panel theSummaryPanel = new Panel();
    Label theProgressPanelTitle = new Label();
    TextArea theSummaryText = new TextArea();
    ProgressBar theProgressBar = new ProgressBar();
    Button theViewEventsButton = new Button();


    /**
     * Enables or disables all notify-user controls to match the Yes box. Empty delay and interval
     * fields get 5 and 30 seconds. Those defaults are filled even when the box is off, so the
     * fields are never empty when later turned on.
     */
    void theUserNotificationYesRadioButton_ItemStateChanged(ItemEvent event)
	{
	boolean state = theUserNotificationYesRadioButton.getState();
	// Be sure there's a value for both delay and interval. If there's
	// not set the value to the default.
	String delay = theUserNotificationDelayTime.getText();
	String interval = theUserNotificationNotificationInterval.getText();
	theUserNotificationDelayTime.setEnabled(state);
	theUserNotificationNotificationInterval.setEnabled(state);
	theUserNotificationDelayTimeLabel.setEnabled(state);
	theUserNotificationNotificationIntervalLabel.setEnabled(state);
	theUserNotificationNotifyAllUsersRadioButton.setEnabled(state);
	theUserNotificationNotifyAdministratorRadioButton.setEnabled(state);
	theUserNotificationNotifyAdministrator.setEnabled(state);
	// The texts were read before any change, so a field that already holds a value, even "0",
	// keeps it.
	if (0 == delay.length())
	    theUserNotificationDelayTime.setText("5");	
	if (0 == interval.length())
	    theUserNotificationNotificationInterval.setText("30");
	}


    /**
     * Mirrors the notify handler for the shutdown page: it toggles the delay label and field and
     * fills an empty delay with 300 seconds.
     */
    void theShutdownYesCheckbox_ItemStateChanged(java.awt.event.ItemEvent event)
	{
	boolean state = theShutdownYesCheckbox.getState();
	// Be sure there's a value for the delay. If there's
	// not set the value to the default.
	String delay = theShutdownDelay.getText();
	theShutdownDelayLabel.setEnabled(state);
	theShutdownDelay.setEnabled(state);
	if (0 == delay.length())
	    theShutdownDelay.setText("300");	
	}




    /**
     * Toggles the file name, both delay fields and their labels together with the Yes box. It
     * fills empty delays with 5 for the run delay and 30 for the required completion time.
     */
    void theRunCommandFileYesRadioButton_ItemStateChanged(java.awt.event.ItemEvent event)
	{
	boolean state = theRunCommandFileYesRadioButton.getState();
	// Be sure there's a value for both delay and required delay. If there's
	// not set the value to the default.
	String delay = theRunCommandFileCommandExecutionDelay.getText();
	String required_delay = theRunCommandFileRequiredExecutionDelay.getText();
	theRunCommandFileCommandFileName.setEnabled(state);
	theRunCommandFileRequiredExecutionDelay.setEnabled(state);
	theRunCommandFileLabel.setEnabled(state);
	theRunCommandFileExecutionDelayLabel.setEnabled(state);
	theRunCommandFileCommandExecutionDelay.setEnabled(state);
	theRunCommandFileRequiredExecutionDelayLabel.setEnabled(state);
	if (0 == delay.length())
	    theRunCommandFileCommandExecutionDelay.setText("5");	
	if (0 == required_delay.length())
	    theRunCommandFileRequiredExecutionDelay.setText("30");
	}


     
    /**
     * Posts the logging choice for all selected events. With IDs "3;7;" and the box checked the
     * body is Action=LogEvent&Event=3;7;&Data=Enabled=Yes. The server receives the key=value pairs
     * after Data= as one value.
     */
    void setLogEvent(String events)
	{
	try
	    {
	    // Default the information.
	    String enabled = "No";
	    
	    // Get the information from the dialog fields.
	    boolean log_event = theYesLogEventsCheckbox.getState();
	    if (log_event) 
		enabled = "Yes";

	    // Build the form data string.
	    StringBuffer data = new StringBuffer();
	    data.append("Action=LogEvent&");
	    data.append("Event=" + events + "&");
	    data.append("Data=Enabled=" + enabled);
	    
	    // Send the data to the event action ecgi.
	    String address = theAppletCodeBase.toString() + "cfgeventaction";
	    // The address is the code base string with "cfgeventaction" appended directly, so the code
	    // base is expected to end in a path separator.
	    URLConnection c = HttpPost.ConnectToURL(address, theUsernameAndPassword);
	    HttpPost.PostToURL(c, data.toString());
	    }
	catch (Exception x)
	    {
	    // Any failure, including a null code base or a connection error, is only printed; Finish
	    // keeps going with the next post, and the user is not told.
	    System.out.println("There was an error in posting the log event data to omaha: " + x);
	    }
	}


    /**
     * Posts the notification settings even when notification is off, with Enabled=No, so turning
     * it off is also sent. Example with defaults and all users:
     * Action=UserNotification&Event=3;7;&Data=Enabled=Yes;Delay=5;Notify=*ALL*;Interval=30. Empty
     * fields fall back to "0".
     */
    void setUserNotification(String events)
	{
	try
	    {
	    // Default the information.
	    String delay = "0";
	    String user = "*NONE*";
	    String interval = "0";
	    String enabled = "No";
	    
	    // Get the information from the dialog fields.
	    boolean notify_user = theUserNotificationYesRadioButton.getState();
	    if (notify_user) 
		enabled = "Yes";
	    
	    if (theUserNotificationDelayTime.getText().length() > 0)
		delay = theUserNotificationDelayTime.getText();
	    if (theUserNotificationNotificationInterval.getText().length() > 0)
		interval = theUserNotificationNotificationInterval.getText();
	    // The notified user is chosen in three ways: "*ALL*" when the all-users radio is on, the
	    // typed name when the other radio is on and the field is not empty, and "*NONE*" when that
	    // field is empty.
	    if (!theUserNotificationNotifyAllUsersRadioButton.getState())
		{
		if (theUserNotificationNotifyAdministrator.getText().length() > 0)
		    user = theUserNotificationNotifyAdministrator.getText();
		}
	    else
		user = "*ALL*";

	    // Build the form data string.
	    StringBuffer data = new StringBuffer();
	    data.append("Action=UserNotification&");
	    data.append("Event=" + events + "&");
	    data.append("Data=Enabled=" + enabled + ";");
	    data.append("Delay=" + delay + ";");
	    data.append("Notify=" + user + ";");
	    data.append("Interval=" + interval);
	    
	    // Send the data to the event action ecgi.
	    String address = theAppletCodeBase.toString() + "cfgeventaction";
	    URLConnection c = HttpPost.ConnectToURL(address, theUsernameAndPassword);
	    HttpPost.PostToURL(c, data.toString());
	    }
	catch (Exception x)
	    {
	    System.out.println("There was an error in posting the log event data to omaha: " + x);
	    }
	}

    
    /**
     * Sends the command-file settings as Data=Enabled=...;Delay=...;RequiredDelay=...;File=... and
     * does so whether or not the box is checked. Empty delays become "0".
     */
    void setRunCommandFile(String events)
	{
	try
	    {
	    // Default the information.
	    String delay = "0";
	    String req_delay = "0";
	    String file = "commandfile";
	    String enabled = "No";
	    
	    // Get the information from the dialog fields.
	    boolean run_command_file = theRunCommandFileYesRadioButton.getState();
	    if (run_command_file) 
		enabled = "Yes";
	    
	    if (theRunCommandFileCommandExecutionDelay.getText().length() > 0)
		delay = theRunCommandFileCommandExecutionDelay.getText();
	    if (theRunCommandFileRequiredExecutionDelay.getText().length() > 0)
		req_delay = theRunCommandFileRequiredExecutionDelay.getText();
	    // An empty file name is sent as the literal "commandfile" rather than as an empty value.
	    if (theRunCommandFileCommandFileName.getText().length() > 0)
		file = theRunCommandFileCommandFileName.getText();
	    
	    // Build the form data string.
	    StringBuffer data = new StringBuffer();
	    data.append("Action=RunCommandFile&");
	    data.append("Event=" + events + "&");
	    data.append("Data=Enabled=" + enabled + ";");
	    data.append("Delay=" + delay + ";");
	    data.append("RequiredDelay=" + req_delay + ";");
	    data.append("File=" + file);
	    
	    // Send the data to the event action ecgi.
	    String address = theAppletCodeBase.toString() + "cfgeventaction";
	    URLConnection c = HttpPost.ConnectToURL(address, theUsernameAndPassword);
	    HttpPost.PostToURL(c, data.toString());
	    }
	catch (Exception x)
	    {
	    System.out.println("There was an error in posting the log event data to omaha: " + x);
	    }
	}

    
    /**
     * Sends the shutdown choice and delay, with "0" for an empty delay. For example, with the box
     * checked and the default: Data=Enabled=Yes;Delay=300.
     */
    void setShutdownSystem(String events)
	{
	try
	    {
	    // Default the information.
	    String delay = "0";
	    String enabled = "No";
	    
	    // Get the information from the dialog fields.
	    boolean shutdown_system = theShutdownYesCheckbox.getState();
	    if (shutdown_system) 
		enabled = "Yes";
	    
	    if (theShutdownDelay.getText().length() > 0)
		delay = theShutdownDelay.getText();
	    
	    // Build the form data string.
	    StringBuffer data = new StringBuffer();
	    data.append("Action=ShutdownSystem&");
	    data.append("Event=" + events + "&");
	    data.append("Data=Enabled=" + enabled + ";");
	    data.append("Delay=" + delay);
	    
	    // Send the data to the event action ecgi.
	    String address = theAppletCodeBase.toString() + "cfgeventaction";
	    URLConnection c = HttpPost.ConnectToURL(address, theUsernameAndPassword);
	    HttpPost.PostToURL(c, data.toString());
	    }
	catch (Exception x)
	    {
	    System.out.println("There was an error in posting the log event data to omaha: " + x);
	    }
	}


    /**
     * Clears the text and writes one line for each of the four actions, in the same order as the
     * Finish posts, each ending in CRLF. It reads the raw field texts, so an empty field shows as
     * an empty number here even though the post would send "0".
     */
    protected void setupSummaryText()
	{
	theSummaryText.setText("");
	if (theYesLogEventsCheckbox.getState())
	    theSummaryText.append("* The events will be logged.\r\n");
	else
	    theSummaryText.append("* The events will will not be logged.\r\n");

	if (theUserNotificationYesRadioButton.getState())
	    {
	    String delay = theUserNotificationDelayTime.getText();
	    String interval = theUserNotificationNotificationInterval.getText();
	    String user = theUserNotificationNotifyAdministrator.getText();
	    // When "all users" is selected, the typed user name is ignored for the summary, just as
	    // setUserNotification sends "*ALL*" in that case.
	    if (theUserNotificationNotifyAllUsersRadioButton.getState())
		user = "All users";
	    theSummaryText.append("* " + user);
	    theSummaryText.append(" will be notified every " + interval + " seconds after a delay of ");
	    theSummaryText.append(delay + " seconds.\r\n");
	    }
	else
	    theSummaryText.append("* No user notifications will be sent.\r\n");

	if (theRunCommandFileYesRadioButton.getState())
	    {
	    String file = theRunCommandFileCommandFileName.getText();
	    String delay = theRunCommandFileCommandExecutionDelay.getText();
	    theSummaryText.append("* The file, " + file + ", will be run after a delay of " + delay + " seconds.\r\n");
	    }
	else
	    theSummaryText.append("* No command file will run.\r\n");

	if (theShutdownYesCheckbox.getState())
	    {
	    String delay = theShutdownDelay.getText();
	    theSummaryText.append("* System shutdown will ocurr after a delay of " + delay + " seconds.\r\n");
	    }
	else
	    theSummaryText.append("* No system shutdown will take place.\r\n");
	}


    /**
     * Handles only the three buttons, Select All, Deselect All and View Events; any other source
     * falls through with no action.
     */
    class SymAction
        implements java.awt.event.ActionListener
        {
        public void actionPerformed(java.awt.event.ActionEvent event)
        {
        Object object = event.getSource();
        if (object == theSelectAllButton)
            theSelectAllButton_ActionPerformed(event);
	else if (object == theDeselectAllButton)
	    theDeselectAllButton_ActionPerformed(event);
	else if (object == theViewEventsButton)
	    theViewEventsButton_ActionPerformed(event);
        }
        }

  
    /**
     * Rebuilds the summary on every focus gain, so moving back to change a page and then returning
     * shows the new values.
     */
    void theSummaryPanel_FocusGained(java.awt.event.FocusEvent event)
	{
	setupSummaryText();
	}



    /**
     * Handles wizard commands. Next is ignored, Cancel disposes without posting, and Finish posts
     * and closes. Any other command has no effect.
     */
    public void actionPerformed(java.awt.event.ActionEvent event)
        {
        // The checks for Cancel and Finish are nested under "not Next", so the Next command never
        // reaches either branch.
        if (!(event.getActionCommand().equals("Next")))
            {
	    if (event.getActionCommand().equals("Cancel"))
		{
        	setVisible(false);
        	dispose();
		}
	    else if (event.getActionCommand().equals("Finish"))
		{
		// Create a string of the form ID1;ID2;ID3... of all selected
		// events.
		StringBuffer buffer = new StringBuffer();
		// Builds the ID list with a semicolon after each entry. Selected rows 0 and 2 holding IDs
		// 3 and 7 give "3;7;", and an empty selection gives "".
		int[] items = theSelectEventList.getSelectedIndexes();
		ListItem item = null;
		for (int i = 0; i < items.length; i++)
		    {
		    item = (ListItem)theEvents.get(new Integer(items[i]));
		    // A selected row with no theEvents entry stops Finish with an exception before
		    // anything is posted, so the dialog stays open and refreshPage is not called.
		    if (item == null)
			throw new NullPointerException();
		    buffer.append(item.theId + ";");
		    }
		String events = buffer.toString();
		
		// DEBUG CODE
		System.out.print("\n\nSelected Event from Applet: " + events + "\n\n");

		// Set each form data field and post it to the server.
		Graphics g = null;
		// The progress bar is redrawn by hand at 10, 35, 60, 85 and 100 percent around the four
		// posts. Each post catches its own errors, so this catch mainly covers the progress-bar
		// calls, and the posts that remain are skipped only if one of those calls fails.
		try
		    {
		    // The progress bar's graphics context is taken once and reused for every update, then
		    // disposed after the try even if an update failed.
		    theProgressBar.setShowProgress(true);
		    g = theProgressBar.getGraphics();
		    theProgressBar.setProgressPercent(10);
		    theProgressBar.update(g);
		    setLogEvent(events);

		    theProgressBar.setProgressPercent(35);
		    theProgressBar.update(g);
		    setUserNotification(events);
		    
		    theProgressBar.setProgressPercent(60);
		    theProgressBar.update(g);
		    setRunCommandFile(events);
		    
		    theProgressBar.setProgressPercent(85);
		    theProgressBar.update(g);
		    setShutdownSystem(events);
		    
		    theProgressBar.setProgressPercent(100);
		    theProgressBar.update(g);
		    }
		catch (Exception x)
		    {
		    }		

		// Cleanup
		if (null != g)
		    g.dispose();

		// Close the dialog
        	setVisible(false);
        	// The dialog is disposed before the button refresh, so the page reloads once all four
        	// posts have been attempted.
        	dispose();

		// Refresh the configure button page after
		// configuring its events.
		theButton.refreshPage();
		}
	    }
	}


    /**
     * Shows a modal warning when no event is selected. It only warns: it neither blocks a page
     * change nor changes the Next button.
     */
    void checkForEventSelection()
	{
	int[] selected = theSelectEventList.getSelectedIndexes();
	if ((null == selected) || (0 == selected.length))
	    {
	    attention("You must select one or more events to configure.");
	    }
	}


    /**
     * Opens an AttentionDialog owned by the frame from the constructor, then centers it with
     * UI.center after making it visible.
     */
    private void attention(String message)
        {
	AttentionDialog attention = new AttentionDialog(theParentFrame, message, true);
	attention.setVisible(true);
	UI.center(attention);
        }


    private TextArea theLog = new TextArea();
    private String theUsernameAndPassword = "";
    private URL theAppletCodeBase;
    private Frame theParentFrame;
    private ConfigureButton theButton;


    /**
     * Routes focus loss from the five numeric fields to their range checks, and focus gain on the
     * summary panel to the summary rebuild.
     */
    class SymFocus extends java.awt.event.FocusAdapter
        {
        public void focusLost(java.awt.event.FocusEvent event)
            {
            Object object = event.getSource();
            if (object == theShutdownDelay)
                theShutdownDelay_FocusLost(event);
            else if (object == theUserNotificationDelayTime)
                theUserNotificationDelayTime_focusLost(event);
            else if (object == theRunCommandFileRequiredExecutionDelay)
                theRunCommandFileRequiredExecutionDelay_focusLost(event);
            else if (object == theRunCommandFileCommandExecutionDelay)
                theRunCommandFileCommandExecutionDelay_focusLost(event);
            else if (object == theUserNotificationNotificationInterval)
                theUserNotificationNotificationInterval_focusLost(event);
            }

        public void focusGained(java.awt.event.FocusEvent event)
            {
            Object object = event.getSource();
            if (object == theSummaryPanel)
                theSummaryPanel_FocusGained(event);
            }


        SymFocus(EventConfigurationWizard adaptee)
            {
            this.wizard = adaptee;
            }

        private EventConfigurationWizard wizard;
            
        }


    /**
     * Showing the select-events page re-checks Next, so returning to it with an empty selection
     * disables Next.
     */
    void theSelectEventsPanel_ComponentShown(java.awt.event.ComponentEvent event)
        {
	validateNextButtonState();
	}


    /**
     * Each select or deselect click in the list re-checks Next right away.
     */
    void theSelectEventList_ItemStateChanged(java.awt.event.ItemEvent event)
        {
	validateNextButtonState();
        }


    /**
     * Selects every row one by one and then re-checks Next. On an empty list the loop does not run
     * and Next stays disabled.
     */
    void theSelectAllButton_ActionPerformed(java.awt.event.ActionEvent event)
        {
        int count = theSelectEventList.getItemCount();
	for (int i = 0; i < count; i++)
            theSelectEventList.select(i);
	validateNextButtonState();
        }

    /**
     * Clears every row and then re-checks Next, which leaves Next disabled.
     */
    void theDeselectAllButton_ActionPerformed(java.awt.event.ActionEvent event)
        {
        int count = theSelectEventList.getItemCount();
	for (int i = 0; i < count; i++)
            theSelectEventList.deselect(i);
	validateNextButtonState();
        }    

    
    /**
     * Next is enabled exactly when at least one row is selected. This gates moving past the first
     * page, so Finish always has at least one ID to send.
     */
    void validateNextButtonState()
        {
	boolean button_state = false;
	int[] items =  theSelectEventList.getSelectedIndexes();
	if ((null != items) && (items.length > 0))
	    button_state = true;
        Button next_button = theWizard.getNextButton();
	next_button.setEnabled(button_state);
	}

    
    /**
     * Each focus-loss handler checks its own field against the range 0 to 86400. Both ends are
     * inclusive, so 86400 passes and 86401 shows a warning.
     */
    void theUserNotificationDelayTime_focusLost(java.awt.event.FocusEvent event)
        {
	validateNumericRange(theUserNotificationDelayTime.getText(), 0, k24Hours);
	}

    
    void theUserNotificationNotificationInterval_focusLost(java.awt.event.FocusEvent event)
        {
	validateNumericRange(theUserNotificationNotificationInterval.getText(), 0, k24Hours);
	}

    
    void theShutdownDelay_FocusLost(java.awt.event.FocusEvent ingored)
        {
	validateNumericRange(theShutdownDelay.getText(), 0, k24Hours);
	}

    
    void theRunCommandFileRequiredExecutionDelay_focusLost(java.awt.event.FocusEvent event)
        {
	validateNumericRange(theRunCommandFileRequiredExecutionDelay.getText(), 0, k24Hours);
	}

    
    void theRunCommandFileCommandExecutionDelay_focusLost(java.awt.event.FocusEvent event)
        {
	validateNumericRange(theRunCommandFileCommandExecutionDelay.getText(), 0, k24Hours);
	}

    
    /**
     * Parses the text as a decimal integer and warns when it falls outside [minimum, maximum];
     * e.g. "90000" with 0 and 86400 shows "between 0 and 86400". Empty or non-numeric text throws
     * NumberFormatException and is ignored. Either way the field is left as typed.
     */
    protected void validateNumericRange(String source, int minimum, int maximum)
        {
	try
	    {
	    int value = Integer.valueOf(source).intValue();
	    if ((value < minimum) || (value > maximum))
		{
		attention("This field must be a number between " + minimum + " and " + maximum + ".");
		}				     
	    }
	catch (NumberFormatException x)
	    {
	    }
	}

    
    /**
     * Shows the display names, not the IDs, of the selected rows in a ViewEventsDialog owned by
     * the nearest enclosing Frame.
     */
    void theViewEventsButton_ActionPerformed(java.awt.event.ActionEvent event)
        {
	Frame f = getParentFrame();
	// The dialog is created before the selection is checked. With nothing selected the method
	// returns and the dialog is never shown.
	ViewEventsDialog dialog = new ViewEventsDialog(f);
	int[] selected = theSelectEventList.getSelectedIndexes();
	if ((selected == null) || (selected.length == 0))
	    return;
	// A java.util.Vector is used here rather than the collections Vector imported at the top,
	// because it is what ViewEventsDialog.setEvents is handed.
	java.util.Vector events = new java.util.Vector();
	for (int i = 0; i < selected.length; i++)
	    events.addElement(theSelectEventList.getItem(selected[i]));
	dialog.setEvents(events);
	dialog.setVisible(true);
	UI.center(dialog);
	}

    
    /**
     * Walks up the parent chain starting from this dialog. An AWT window's parent is its owner, so
     * this normally reaches the button's frame, and it returns null if no Frame is found.
     */
    private Frame getParentFrame()
        {
	for (Container c = this; c != null; c = c.getParent())
	    {
	    if (c instanceof Frame)
		return (Frame)c;
	    }
	return null;
	}

    
    /**
     * Both paths simply return, so typed keys in the user-name field, including Enter, reach the
     * field unchanged.
     */
    void theUserNotificationNotifyAdministrator_keyTyped(java.awt.event.KeyEvent event)
        {
	if (event.getKeyCode() == KeyEvent.VK_ENTER)
	    return;
	}

    
    /**
     * Passes key-typed events from the notify-user text field to its handler; key events from any
     * other source are ignored.
     */
    class SymKey extends java.awt.event.KeyAdapter
        {
        public void keyTyped(java.awt.event.KeyEvent event)
            {
            Object object = event.getSource();
            if (object == theUserNotificationNotifyAdministrator)
                theUserNotificationNotifyAdministrator_keyTyped(event);
            }


        SymKey(EventConfigurationWizard adaptee)
            {
            this.wizard = adaptee;
            }

        private EventConfigurationWizard wizard;
            
        }
    
    }
