/*
 * Drives the Event Configuration Wizard end to end the way a user would. Each test builds an
 * AppletHost with three events, presses the applet's button, and works the wizard's controls
 * through the AppletHost helpers. It then checks the fields, pages, summary and dialogs, and what
 * reached the loopback server. The tests reach into the wizard's fields directly. The @After
 * method closes the host, so each test starts with no windows and a fresh server.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * One test for each thing a user does with the wizard, through ConfigureButton in its host.
 */
public class EventConfigurationWizardTest
    {
    /**
     * Kept in a field so close can shut down whatever host the test built.
     */
    AppletHost host;

    AppletHost host(String... extra) throws Exception
        {
        // Ids 7, 3 and 12 sorted by name give rows 0 = Disk Full (12), 1 = Fan Failure (3) and 2 =
        // Power Failure (7). The posted Event lists below follow from this.
        String[] events = { "EventId1", "7", "EventName1", "Power Failure", "EventId2", "3",
            "EventName2", "Fan Failure", "EventId3", "12", "EventName3", "Disk Full" };
        // Extra pairs are appended after the events, such as a UsernameAndPassword pair or further
        // EventIdN entries.
        String[] parameters = Arrays.copyOf(events, events.length + extra.length);
        System.arraycopy(extra, 0, parameters, events.length, extra.length);
        host = new AppletHost(parameters);
        return host;
        }

    @After
    public void close()
        {
        // host stays null when construction threw or the test never built one.
        if (host != null)
            host.close();
        }


    /**
     * Waits for each page change before the next press, so presses never race ahead of the shown
     * page.
     */
    static void next(EventConfigurationWizard wizard, int pages)
        {
        for (int i = 0; i < pages; i++)
            {
            int index = wizard.theWizard.getSelectedIndex();
            AppletHost.press(wizard.theWizard.getNextButton());
            AppletHost.waitUntil("page " + (index + 1), () -> wizard.theWizard.getSelectedIndex() == index + 1);
            }
        }

    /**
     * List.select fires no ItemEvent, so one is sent per row, as a user click would, for the
     * wizard to react to the selection.
     */
    static void selectRows(EventConfigurationWizard wizard, int... rows)
        {
        AppletHost.onEdt(() -> {
            for (int row : rows)
                {
                wizard.theSelectEventList.select(row);
                wizard.theSelectEventList.dispatchEvent(new ItemEvent(wizard.theSelectEventList,
                    ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf(row), ItemEvent.SELECTED));
                }
            });
        }

    /**
     * Depth-first search in component order that returns the first match, or null when there is
     * none. The tests use it to reach a dialog's List, Label or OK Button.
     */
    static <T extends Component> T find(Container container, Class<T> type)
        {
        for (Component c : container.getComponents())
            {
            T found = type.isInstance(c) ? type.cast(c)
                : (c instanceof Container) ? find((Container)c, type) : null;
            if (found != null)
                return found;
            }
        return null;
        }


    @Test
    public void theButtonOpensTheWizardWithTheEventsInNameOrder() throws Exception
        {
        // EventId4 is missing, so the fifth event is not listed.
        EventConfigurationWizard wizard = host("EventId5", "9", "EventName5", "Battery Low").open();
        // Listed by name, not in parameter order.
        assertArrayEquals(new String[] { "Disk Full", "Fan Failure", "Power Failure" },
            wizard.theSelectEventList.getItems());
        // The owner is the host's Frame, found by ConfigureButton.getFrame.
        assertEquals(host.theFrame, wizard.getOwner());
        assertTrue(wizard.theSelectEventsPanel.isVisible());
        }

    @Test
    public void nextIsEnabledOnlyWhileEventsAreSelected() throws Exception
        {
        EventConfigurationWizard wizard = host().open();
        Button next = wizard.theWizard.getNextButton();
        // With nothing selected on the first page, Next starts disabled.
        AppletHost.waitUntil("Next disabled", () -> !next.isEnabled());
        AppletHost.press(wizard.theSelectAllButton);
        // Select All picks every row, 3 here, and Deselect All clears them. Next follows whether
        // any row is selected.
        assertEquals(3, wizard.theSelectEventList.getSelectedIndexes().length);
        assertTrue(next.isEnabled());
        AppletHost.press(wizard.theDeselectAllButton);
        assertEquals(0, wizard.theSelectEventList.getSelectedIndexes().length);
        assertFalse(next.isEnabled());
        selectRows(wizard, 1);
        // A single row is enough to enable Next again.
        assertTrue(next.isEnabled());
        }

    @Test
    public void eachYesBoxEnablesItsFieldsAndFillsOnlyEmptyDefaults() throws Exception
        {
        EventConfigurationWizard wizard = host().open();
        // The fields start disabled but already hold the defaults 5, 30, 5, 30 and 300.
        assertFalse(wizard.theUserNotificationDelayTime.isEnabled());
        assertEquals("5", wizard.theUserNotificationDelayTime.getText());
        assertEquals("30", wizard.theUserNotificationNotificationInterval.getText());
        assertEquals("5", wizard.theRunCommandFileCommandExecutionDelay.getText());
        assertEquals("30", wizard.theRunCommandFileRequiredExecutionDelay.getText());
        assertEquals("300", wizard.theShutdownDelay.getText());

        // Clicking each yes control enables its fields.
        AppletHost.click(wizard.theUserNotificationYesRadioButton);
        AppletHost.click(wizard.theRunCommandFileYesRadioButton);
        AppletHost.click(wizard.theShutdownYesCheckbox);
        assertTrue(wizard.theUserNotificationDelayTime.isEnabled());
        assertTrue(wizard.theUserNotificationNotifyAdministrator.isEnabled());
        assertTrue(wizard.theRunCommandFileCommandFileName.isEnabled());
        assertTrue(wizard.theShutdownDelay.isEnabled());

        // One field is edited and three are emptied before the boxes are turned off again.
        wizard.theUserNotificationDelayTime.setText("12");
        wizard.theUserNotificationNotificationInterval.setText("");
        wizard.theRunCommandFileRequiredExecutionDelay.setText("");
        wizard.theShutdownDelay.setText("");
        AppletHost.click(wizard.theUserNotificationYesRadioButton);
        AppletHost.click(wizard.theRunCommandFileYesRadioButton);
        AppletHost.click(wizard.theShutdownYesCheckbox);
        assertFalse(wizard.theUserNotificationDelayTime.isEnabled());
        assertFalse(wizard.theRunCommandFileCommandFileName.isEnabled());
        assertFalse(wizard.theShutdownDelay.isEnabled());
        // The edited 12 survives, while each emptied field is back at its default, for example the
        // interval at 30.
        assertEquals("12", wizard.theUserNotificationDelayTime.getText());
        assertEquals("30", wizard.theUserNotificationNotificationInterval.getText());
        assertEquals("30", wizard.theRunCommandFileRequiredExecutionDelay.getText());
        assertEquals("300", wizard.theShutdownDelay.getText());
        }

    @Test
    public void theSummaryTellsWhatWasChosen() throws Exception
        {
        EventConfigurationWizard wizard = host().open();
        AppletHost.press(wizard.theSelectAllButton);
        AppletHost.click(wizard.theUserNotificationYesRadioButton);
        // Five Next presses reach the summary page. With only notification turned on, the summary
        // reports all users and the default delay and interval.
        next(wizard, 5);
        AppletHost.waitUntil("summary", () -> wizard.theSummaryText.getText().equals(
            "* The events will be logged.\r\n"
            + "* All users will be notified every 30 seconds after a delay of 5 seconds.\r\n"
            + "* No command file will run.\r\n"
            + "* No system shutdown will take place.\r\n"));

        // Switching to an administrator, turning shutdown on and turning logging off changes three
        // lines of the summary.
        AppletHost.click(wizard.theUserNotificationNotifyAdministratorRadioButton);
        wizard.theUserNotificationNotifyAdministrator.setText("operator");
        AppletHost.click(wizard.theShutdownYesCheckbox);
        AppletHost.click(wizard.theYesLogEventsCheckbox);
        // Going back three pages and forward again shows the summary anew, built from the new
        // choices.
        for (int i = 0; i < 3; i++)
            AppletHost.press(wizard.theWizard.getPreviousButton());
        next(wizard, 3);
        AppletHost.waitUntil("summary", () -> wizard.theSummaryText.getText().equals(
            "* The events will will not be logged.\r\n"
            + "* operator will be notified every 30 seconds after a delay of 5 seconds.\r\n"
            + "* No command file will run.\r\n"
            + "* System shutdown will ocurr after a delay of 300 seconds.\r\n"));
        }

    @Test
    public void finishPostsFourBodiesClosesAndRefreshesThePage() throws Exception
        {
        // admin:secret goes along as Basic authorization on every post.
        EventConfigurationWizard wizard = host("UsernameAndPassword", "admin:secret").open();
        // Rows 1 and 2 are Fan Failure and Power Failure, posted as Event=3;7; with each id
        // followed by a semicolon.
        selectRows(wizard, 1, 2);
        AppletHost.click(wizard.theUserNotificationYesRadioButton);
        AppletHost.click(wizard.theUserNotificationNotifyAdministratorRadioButton);
        wizard.theUserNotificationNotifyAdministrator.setText("operator");
        AppletHost.click(wizard.theRunCommandFileYesRadioButton);
        wizard.theRunCommandFileCommandFileName.setText("/etc/alert.cmd");
        next(wizard, 5);
        AppletHost.press(wizard.theWizard.getFinishButton());
        AppletHost.waitUntil("wizard closed", () -> !wizard.isShowing());
        // Four posts go in a fixed order, one per action. Shutdown was not turned on, so it goes
        // with Enabled=No and its default delay.
        assertEquals(Arrays.asList(
            "Action=LogEvent&Event=3;7;&Data=Enabled=Yes",
            "Action=UserNotification&Event=3;7;&Data=Enabled=Yes;Delay=5;Notify=operator;Interval=30",
            "Action=RunCommandFile&Event=3;7;&Data=Enabled=Yes;Delay=5;RequiredDelay=30;File=/etc/alert.cmd",
            "Action=ShutdownSystem&Event=3;7;&Data=Enabled=No;Delay=300"), host.theBodies);
        // Every post carries the same header, built from the UsernameAndPassword parameter.
        assertEquals(Arrays.asList("Basic YWRtaW46c2VjcmV0", "Basic YWRtaW46c2VjcmV0",
            "Basic YWRtaW46c2VjcmV0", "Basic YWRtaW46c2VjcmV0"), host.theAuthorizations);
        // The page is shown again once, at the document base, which the host set to its code base.
        assertEquals(Arrays.asList(host.theCodeBase), host.theShownDocuments);
        }

    @Test
    public void aRefusedPostIsCaughtAndTheWizardStillCloses() throws Exception
        {
        EventConfigurationWizard wizard = host().open();
        // Every post will now be answered with 401.
        host.theStatus = 401;
        selectRows(wizard, 0);
        next(wizard, 5);
        AppletHost.press(wizard.theWizard.getFinishButton());
        AppletHost.waitUntil("wizard closed", () -> !wizard.isShowing());
        // Without UsernameAndPassword no authorization goes, and "all users" goes as *ALL*.
        assertEquals(Arrays.asList("null", "null", "null", "null"), host.theAuthorizations);
        // Row 0 is Disk Full, id 12. Notification was left off, so it posts Enabled=No with its
        // defaults.
        assertEquals("Action=UserNotification&Event=12;&Data=Enabled=No;Delay=5;Notify=*ALL*;Interval=30",
            host.theBodies.get(1));
        // Four refused posts still end with one refresh of the page.
        assertEquals(1, host.theShownDocuments.size());
        }

    @Test
    public void cancelAndTheCloseBoxCloseWithoutPosting() throws Exception
        {
        EventConfigurationWizard wizard = host().open();
        AppletHost.press(wizard.theWizard.getCancelButton());
        AppletHost.waitUntil("closed by Cancel", () -> !wizard.isShowing());
        // A second press opens a new wizard, closed this time by a WINDOW_CLOSING event such as
        // the close box sends.
        EventConfigurationWizard second = host.open();
        AppletHost.onEdt(() -> second.dispatchEvent(new WindowEvent(second, WindowEvent.WINDOW_CLOSING)));
        AppletHost.waitUntil("closed by the close box", () -> !second.isShowing());
        // Neither way of closing posts anything or refreshes the page.
        assertTrue(host.theBodies.isEmpty());
        assertTrue(host.theShownDocuments.isEmpty());
        }

    @Test
    public void viewEventsListsTheSelectedNames() throws Exception
        {
        EventConfigurationWizard wizard = host().open();
        selectRows(wizard, 0, 1);
        next(wizard, 5);
        AppletHost.press(wizard.theViewEventsButton);
        ViewEventsDialog dialog = AppletHost.showing(ViewEventsDialog.class);
        // Rows 0 and 1 give these names, in list order.
        assertArrayEquals(new String[] { "Disk Full", "Fan Failure" }, find(dialog, List.class).getItems());
        // The first Button in the dialog is its OK.
        AppletHost.press(find(dialog, Button.class));
        AppletHost.waitUntil("closed by OK", () -> !dialog.isShowing());
        }

    @Test
    public void aDelayOutOfRangeWarnsWhenItsFieldLosesFocus() throws Exception
        {
        EventConfigurationWizard wizard = host().open();
        AppletHost.press(wizard.theSelectAllButton);
        AppletHost.click(wizard.theUserNotificationYesRadioButton);
        next(wizard, 2);
        TextField delay = wizard.theUserNotificationDelayTime;
        TextField interval = wizard.theUserNotificationNotificationInterval;
        // 300 lies within 0 to 86400 and 90000 lies beyond it. Each value is left by moving focus
        // to the interval field, and the test expects a warning once the out-of-range value loses
        // focus.
        for (String value : new String[] { "300", "90000" })
            {
            delay.setText(value);
            AppletHost.onEdt(() -> delay.requestFocus());
            // Waiting for real focus ownership matters, because a focus request may be granted
            // later or not at all.
            AppletHost.waitUntil("delay focused", delay::isFocusOwner);
            AppletHost.onEdt(() -> interval.requestFocus());
            AppletHost.waitUntil("delay left", () -> !delay.isFocusOwner());
            }
        AttentionDialog warning = AppletHost.showing(AttentionDialog.class);
        assertTrue(find(warning, Label.class).getText().contains("must be a number between 0 and 86400."));
        AppletHost.press(find(warning, Button.class));
        AppletHost.waitUntil("closed by OK", () -> !warning.isShowing());
        }

    @Test
    public void previousGoesBackAlongTheVisitedPages() throws Exception
        {
        EventConfigurationWizard wizard = host().open();
        AppletHost.press(wizard.theSelectAllButton);
        next(wizard, 3);
        // Pages 0 to 2 are select events, log event and user notification, visited again in
        // reverse.
        Component[] expected = { wizard.theUserNotificationPanel, wizard.theLogEventPanel, wizard.theSelectEventsPanel };
        for (Component page : expected)
            {
            AppletHost.press(wizard.theWizard.getPreviousButton());
            AppletHost.waitUntil("back to " + page.getName(), page::isVisible);
            }
        assertEquals(0, wizard.theWizard.getSelectedIndex());
        // On the first page Previous is disabled.
        assertFalse(wizard.theWizard.getPreviousButton().isEnabled());
        }
    }
