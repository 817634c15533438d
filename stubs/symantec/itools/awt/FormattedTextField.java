/*
 * Stand-in for the FormattedTextField of the Symantec itools AWT library, which no package
 * registry serves: a TextField whose typing is held to a mask, where each '9' is one digit.
 */
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.TextField;
import java.awt.event.KeyEvent;

public class FormattedTextField extends TextField
{
	public FormattedTextField()
	{
		enableEvents(AWTEvent.KEY_EVENT_MASK);
	}

	/**
	 * Sets the mask. "99999" takes at most five digits.
	 */
	public void setMask(String mask)
	{
		theMask = mask;
	}

	/**
	 * Drops a typed character that would make the text longer than the mask, or that is not a
	 * digit where the mask has a '9'. Control keys such as backspace pass.
	 */
	protected void processKeyEvent(KeyEvent e)
	{
		char c = e.getKeyChar();
		if ((e.getID() == KeyEvent.KEY_TYPED) && (theMask != null) && !Character.isISOControl(c))
		{
			int position = getSelectionStart();
			int length = getText().length() - (getSelectionEnd() - position);
			if ((length >= theMask.length()) || ((theMask.charAt(position) == '9') && !Character.isDigit(c)))
				e.consume();
		}
		super.processKeyEvent(e);
	}

	private String theMask;
}
