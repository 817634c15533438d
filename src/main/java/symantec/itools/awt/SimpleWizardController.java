package symantec.itools.awt;

import java.awt.Component;
import java.beans.Beans;
import java.util.Vector;

public class SimpleWizardController implements WizardController 
{
	/**
	 *	Create a SimpleWizardController.
	 *
	 * @param wizInterface The WizardInterface to control.
	 */
	public SimpleWizardController(WizardInterface wizInterface)
	{
		wizard = wizInterface;
	}

	/**
	 * Initializes the WizardController.  doPrepare is called when the wizard
	 * object first gets the controller.  It gives a chance to initialize.
	 */
	public void doPrepare()
	{
		// Clears the page history so stack-based "previous" starts fresh.
		stack.removeAllElements();
	}

	/** 
	 * Same idea as doPrepare() above but this version allows you to 
	 * indicate an arbitrary starting point.  This is useful, for
	 * instance, if you wish to start the wizard at an arbitrary
	 * starting page.
	 */
	public void doPrepare(int startPage)
	{
		doPrepare(); 	// First clear the stack.
		// Pushes pages 0 through startPage-1 as history, in order. A startPage of 0 or less leaves
		// the stack empty.
		for(int i = 0; i < startPage; i++)
			stack.addElement(wizard.getComponentAt(i));
	}

	/**
	 * Called when a page is changing.
	 *
	 * preparePage() is called before the wizard changes pages.
	 *
	 * @param destination  page that the wizard is going to
	 * @param direction    direction of transfer (0 = previous, 1 = next)
	 */
	public void preparePage(Component destination, int direction)
	{
		// At design time the history is left untouched, unless runtime behavior is forced.
		if(!getIgnoreDesignTime() && Beans.isDesignTime())
			return;

		// Only a "next" move (1) pushes and only a "previous" move (0) pops, and it never pops an
		// empty stack. Any other direction leaves the history unchanged.
		if( direction == 1 )
			stack.addElement(destination);
		else if( direction == 0 && stack.size() > 0 )
			stack.removeElementAt(stack.size()-1);
		
	}

	/**
	 * Called when the page is displayed.
	 * 
   	 * @param pageShown the page that was just shown
	 */
	public void pageShown(Component pageShown) { }

	/**
	 * Called to see if a page can be entered.
	 *
	 * @param pageHidden   page that the wizard is leaving
	 * @param destination  page that the wizard is going to
	 * @param direction    direction of transfer (Previous, Next, etc...)
	 */
	public boolean validatePage( Component pageHidden, Component destination, int direction )
	{
		// Check to see whether the buttons are enabled or disabled.
		switch(direction)
		{
			case 0:		// previous
				return isPreviousEnabled();
			case 1:		// next
				return isNextEnabled();
			case 2:		// finish
				return isFinishEnabled();
			case 3:		// cancel
				return isCancelEnabled();
			case 4:		// help
				return isHelpEnabled();
		}

		// Directions outside 0 to 4 are always refused.
		return false;
	}

	/**
	 * Called after the page is hidden.
	 * 
   	 * @param pageHidden the page that was just hidden
	 */
	public void pageHidden(Component pageHidden) { }

	/**
	 * Called after Finish button is clicked.
	 */
	public void doFinish() { }

	/**
	 * Called after Cancel button is clicked.
	 */
	public void doCancel() { }

	/**
	 * Called after Help button is clicked.
	 */
	public void doHelp() { }

	/**
	 * Determines if the previous button is enabled.
	 */
	public boolean isPreviousEnabled()
	{
		// State values: 0 = disabled, 1 = enabled, -1 = default
		if (previousEnabled == 0)
			return false;
		else if (previousEnabled == 1)
			return true;

		// Each button state is -1 (computed), 0 (forced off) or 1 (forced on). The computed result
		// follows whether a target page exists.
		return (getPreviousPage() != null);
	}

	/**
	 * Determines if the next button is enabled.
	 */
	public boolean isNextEnabled()
	{
		if (nextEnabled == 0)
			return false;
		else if (nextEnabled == 1)
			return true;

		return (getNextPage() != null);
	}

	/**
	 * Determines if the finish button is enabled.
	 */
	public boolean isFinishEnabled()
	{
		// The state tells us those cases where we can skip the rest
		// of this method.
		if(finishEnabled == 0)
			return false;
		else if(finishEnabled == 1)
			return true;

		int index = wizard.getSelectedIndex();
		int pageCount = wizard.getPageCount();
		
		// Disabled at design time.
		if(!getIgnoreDesignTime() && Beans.isDesignTime())
			return false;
		
		// The default is enabled only on the last page. Example: with 5 pages, only index 4
		// qualifies.
		return ( (pageCount > 0) && (index != -1) && (index == pageCount - 1));
	}

	/**
	 * Determines if the cancel button is enabled.
	 */
	public boolean isCancelEnabled()
	{
		if (cancelEnabled == 0)
			return false;
		else if (cancelEnabled == 1)
			return true;

		// By default Cancel is disabled only at design time, unless runtime behavior is forced.
		return (getIgnoreDesignTime() || !Beans.isDesignTime());
	}


	/**
	 * Determines if the help button is enabled.
	 */
	public boolean isHelpEnabled()
	{
		if (helpEnabled == 0)
			return false;
		else if (helpEnabled == 1)
			return true;
		
		return (getIgnoreDesignTime() || !Beans.isDesignTime());
	}

	/**
	 * Returns the Component to display when PREV is pressed.
	 */
	public Component getPreviousPage()
	{
		if (!getIgnoreDesignTime() && Beans.isDesignTime())
		{
			int index = wizard.getSelectedIndex();
			int pageCount = wizard.getPageCount();
	
			return ((pageCount > 0) && (index > 0)) ? 
				wizard.getComponentAt(index-1) : null;
		}

		// Precedence is an explicit component first, then an explicit index, then the stack
		// history.
		if (previousPage != null)
			return previousPage;
		
		// An index of -1 means unset. Other values go to getComponentAt unchecked.
		if (previousPageIndex != -1)
			return wizard.getComponentAt(previousPageIndex);

		// With no explicit override, the stack's top is the current page, so the previous page is
		// the entry just below it. Example: after doPrepare(3) and the wizard's preparePage of page
		// 3, the stack holds pages 0 to 3, so this returns page 2. Fewer than two entries means
		// there is no previous page.
		return stack.size() > 1 ? (Component)stack.elementAt(stack.size()-2) : null;
	}

	/**
	 * Returns the Component to display when NEXT is pressed.
	 */
	public Component getNextPage()
	{
		int index = wizard.getSelectedIndex();
		int pageCount = wizard.getPageCount();

		// At design time, all we do is serve up the next page on the deck.
		if (!getIgnoreDesignTime() && Beans.isDesignTime())
		{
			return ((pageCount > 0) && (index != -1) && (index != pageCount - 1)) ? 
				wizard.getComponentAt(index + 1) : null;
		}

		if (nextPage != null)
			return nextPage;

		if (nextPageIndex != -1)
			return wizard.getComponentAt(nextPageIndex);

		// With no selection (-1) the first page comes next. On the last page nothing does, so Next
		// disables by default.
		if ((pageCount > 0) && (index != -1) && (index != pageCount - 1))
			return wizard.getComponentAt(index + 1);
		else if ((pageCount > 0) && (index == -1))
			return wizard.getComponentAt(0);

		/* At this point, we're at the last page. */
		return null;
	}

	/**
	 * Call this method to explicitly set the desired previous page.
	 */
	public void setPreviousPageIndex( int index ) 
	{ 
		previousPageIndex = index; 
	}

	/**
	 * Call this method to explicitly set the desired next page.
	 */
	public void setNextPageIndex( int index ) 
	{ 
		nextPageIndex = index; 
	}

	/**
	 * Call this method to explicitly set the desired previous page.
	 */
	public void setPreviousPage( Component page )
	{ 
		previousPage = page; 
	}

	/**
	 * Call this method to explicitly set the desired next page.
	 */
	public void setNextPage( Component page )
	{ 
		nextPage = page; 
	}

	/**
	 * Enables or disables the previous button.
	 *
	 * @param enable true to enable, false to disable
	 */
	public void setPreviousEnabled( boolean enable )
	{ 
		previousEnabled = (enable) ? 1 : 0; 
		// The wizard is refreshed right away so the forced state shows. The page setters below do
		// not trigger a refresh.
		wizard.updateButtonsState();
	}

	/**
	 * Enables or disables the next button.
	 *
	 * @param enable true to enable, false to disable
	 */
	public void setNextEnabled( boolean enable )
	{ 
		nextEnabled = (enable) ? 1 : 0; 
		wizard.updateButtonsState();
	}

	/**
	 * Enables or disables the finish button.
	 *
	 * @param enable true to enable, false to disable
	 */
	public void setFinishEnabled( boolean enable )
	{ 
		finishEnabled = (enable) ? 1 : 0; 
		wizard.updateButtonsState();
	}

	/**
	 * Enables or disables the cancel button.
	 *
	 * @param enable true to enable, false to disable
	 */
	public void setCancelEnabled( boolean enable )
	{ 
		cancelEnabled = (enable) ? 1 : 0; 
		wizard.updateButtonsState();
	}

	/**
	 * Enables or disables the help button.
	 *
	 * @param enable true to enable, false to disable
	 */
	public void setHelpEnabled( boolean enable )
	{ 
		helpEnabled = (enable) ? 1 : 0;
		wizard.updateButtonsState();
	}

	/**
	 * This method resets all the state/enabling info, clearing any
	 * explicit button states.  This is the default state upon creation.
	 */
	public void resetChainInfo()
	{
		// Restores every override to the unset state and does not refresh the buttons. The page
		// history stack is kept.
		previousPage = null;
		previousPageIndex = -1;
		nextPage = null;
		nextPageIndex = -1;
		previousEnabled = -1;
		nextEnabled = -1;
		finishEnabled = -1;
		cancelEnabled = -1;
		helpEnabled = -1;
	}


	protected WizardInterface wizard;
	protected Vector stack = new Vector();

	protected int previousPageIndex = -1;
	protected int nextPageIndex = -1;
	protected Component previousPage;
	protected Component nextPage;

	protected int previousEnabled = -1;
	protected int nextEnabled = -1;
	protected int finishEnabled = -1;
	protected int cancelEnabled = -1;
	protected int helpEnabled = -1;

	/*
	 * When true, runtime behavior is used regardless of whether
	 * we're at runtime or design time.
	 */
	public void setIgnoreDesignTime(boolean ignoreDesignTime) { this.ignoreDesignTime = ignoreDesignTime; }
	public boolean getIgnoreDesignTime() { return ignoreDesignTime; }
	private boolean ignoreDesignTime = false;
}
