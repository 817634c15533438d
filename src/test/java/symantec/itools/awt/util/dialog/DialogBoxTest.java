/*
 * Tests DialogBox on a real Frame: JUnit builds a fresh frame and dialog for each test through the
 * field initializers. The tests show both through showCentred, dispatch an event on the event
 * thread and check that the dialog has gone, and the frame is disposed afterwards.
 */
package symantec.itools.awt.util.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import org.junit.After;
import org.junit.Test;

/**
 * DialogBox's own handling: placed over its parent, closed by its OK button and its close box.
 */
public class DialogBoxTest
{
	Frame frame = new Frame();
	DialogBox dialog = new DialogBox(frame);

	@After
	public void dispose() throws Exception
	{
		// Waiting for dispose means the windows are released before the next test builds new ones.
		EventQueue.invokeAndWait(() -> frame.dispose());
	}

	void showCentred() throws Exception
	{
		EventQueue.invokeAndWait(() -> {
			frame.setBounds(100, 50, 400, 300);
			frame.setVisible(true);
			dialog.setSize(200, 100);
			dialog.setVisible(true);
		});
		// Expected centre: x = 100 + (400 - 200) / 2 = 200, y = 50 + (300 - 100) / 2 = 150.
		assertEquals(new Point(200, 150), dialog.getLocation());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void okClosesTheCentredDialog() throws Exception
	{
		Button ok = new Button("OK");
		dialog.okButton = ok;
		dialog.add(ok);
		showCentred();
		EventQueue.invokeAndWait(() -> ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK")));
		assertFalse(dialog.isShowing());
		// A false isDisplayable shows the dialog was disposed, not merely hidden.
		assertFalse(dialog.isDisplayable());
	}

	@Test
	public void theCloseBoxClosesIt() throws Exception
	{
		showCentred();
		EventQueue.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		assertFalse(dialog.isShowing());
	}
}
