package symantec.itools.awt;

import java.awt.Component;

/**
 * What a WizardController may ask of the wizard it controls: its pages, the page shown, and a
 * refresh of the button states.
 */
public interface WizardInterface
{
	/**
	 * Returns the page at the given index.
	 */
	public Component getComponentAt(int index);

	/**
	 * Returns the index of the page shown, or -1 when none is shown.
	 */
	public int getSelectedIndex();

	/**
	 * Returns the number of pages.
	 */
	public int getPageCount();

	/**
	 * Enables or disables the wizard's buttons as the controller answers.
	 */
	public void updateButtonsState();
}
