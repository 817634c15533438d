package symantec.itools.awt;

import java.awt.Component;

/**
 * Decides how a Wizard moves between its pages and which of its buttons are enabled. Directions
 * are 0 = previous, 1 = next, 2 = finish, 3 = cancel, 4 = help.
 */
public interface WizardController
{
	public void doPrepare();
	public void preparePage(Component destination, int direction);
	public void pageShown(Component pageShown);
	public void pageHidden(Component pageHidden);
	public boolean validatePage(Component pageHidden, Component destination, int direction);

	public void doFinish();
	public void doCancel();
	public void doHelp();

	public boolean isPreviousEnabled();
	public boolean isNextEnabled();
	public boolean isFinishEnabled();
	public boolean isCancelEnabled();
	public boolean isHelpEnabled();

	public void setPreviousEnabled(boolean enable);
	public void setNextEnabled(boolean enable);
	public void setFinishEnabled(boolean enable);
	public void setCancelEnabled(boolean enable);
	public void setHelpEnabled(boolean enable);

	public Component getPreviousPage();
	public Component getNextPage();
	public void setPreviousPage(Component page);
	public void setNextPage(Component page);
	public void setPreviousPageIndex(int index);
	public void setNextPageIndex(int index);

	/**
	 * Clears every explicit page and button state.
	 */
	public void resetChainInfo();
}
