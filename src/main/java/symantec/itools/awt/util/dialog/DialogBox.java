package symantec.itools.awt.util.dialog;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Rectangle;

/**
 * The super class for all dialog boxes -- provides reasonable behavior as
 * a general-purpose dialog.  <code>DialogBox</code> adds functionality such as
 * basic close operations and default positioning to the Dialog class.
 * Normally, a dialog will extend <code>DialogBox</code> to create a custom
 * dialog box.
 */
public class DialogBox extends Dialog {

/**
 * The default <code>OK</code> button.
 */
protected Button okButton;
/**
 * Creates an instance of <code>DialogBox</code>.  Equivalent to
 * <code>DialogBox(Frame f, false)</code>
 */
	public DialogBox(Frame f) {
		this(f, false);
	}
/**
 * Creates an instance of <code>DialogBox</code>.  Equivalent to
 * <code>DialogBox(Frame f, "", modal)</code>
 */
	public DialogBox(Frame f, boolean modal) {
		this(f, "", modal);
	}
/**
 * Creates an instance of <code>DialogBox</code>, which is the super
 * class of all dialogs.
 * @param f The frame that parents this <code>Dialog</code>.
 * @param s The title of the dialog.
 * @param modal <code>true</code> if the dialog is to be modal.
 */
	public DialogBox(Frame f, String s, boolean modal) {
		super(f, s, modal);
		// Modal dialogs are fixed-size; modeless ones are resizable.
		if (modal)
			setResizable(false);
		else
			setResizable(true);
	}
/**
 * Provides default positioning for <code>DialogBox</code>.
 */
	public void show() {
		Rectangle bounds = getParent().bounds();
		Rectangle abounds = bounds();

		// Centers the dialog over its parent using integer division. For example, a 400x300 parent
		// at (100,50) and a 200x100 dialog give (200,150). A dialog larger than its parent gets a
		// smaller x or y and overhangs it.
		move(bounds.x + (bounds.width - abounds.width)/ 2, bounds.y + (bounds.height - abounds.height)/2);
		super.show();
	}
/**
 * The default method for close operations.  The dialog is hidden and disposed.
 */
	protected void closeDialog() {
		// Hides before releasing native resources. For a modal dialog, hiding lets the blocked
		// show() call return.
		hide();
		dispose();
	}
/**
 * Fields for handling of default events.  <code>DialogBox</code> closes
 *  the dialog as appropriate, then calls <code>Dialog.handleEvent(Event)</code>.
 * <code>DialogBox</code> only handles basic cases from the dialog itself or
 * from the default <em>OK</em> button.
 */
	public boolean handleEvent(Event event) {
		if ((event.target == okButton) && (event.id == Event.ACTION_EVENT))
			closeDialog();
  		else if ((event.target == this) && (event.id == Event.WINDOW_DESTROY))
			closeDialog();
		// Still passed on after closing, so Dialog's own handling runs and supplies the result.
		return super.handleEvent(event);
	}
}
