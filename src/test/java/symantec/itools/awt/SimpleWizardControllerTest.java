/*
 * Checks the default SimpleWizardController of a four-page Wizard. It covers how the controller
 * tracks page history, and how explicit pages, indexes and forced button states override the
 * defaults until resetChainInfo. It also covers how validatePage answers per direction and how
 * design time changes the answers. Each test starts with the four pages added.
 */
package symantec.itools.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Panel;
import java.beans.Beans;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of SimpleWizardController, as the Wizard it controls uses them.
 */
public class SimpleWizardControllerTest
{
	Wizard wizard = new Wizard();
	Panel[] pages = { new Panel(), new Panel(), new Panel(), new Panel() };
	SimpleWizardController controller;

	@Before
	public void addPages()
	{
		for (Panel page : pages)
			wizard.add(page);
		// The controller a Wizard makes for itself is a SimpleWizardController.
		controller = (SimpleWizardController)wizard.getWizardController();
	}

	@Test
	public void doPrepareWithAStartPageMakesTheEarlierPagesHistory()
	{
		// Preparing with start index 3 leaves pages[1] as the previous page. Moving forward to
		// pages[3] then makes it pages[2].
		controller.doPrepare(3);
		assertSame(pages[1], controller.getPreviousPage());
		controller.preparePage(pages[3], 1);
		assertSame(pages[2], controller.getPreviousPage());
		// Going back pops one page a move, and more moves than pages leave the history empty.
		for (int i = 0; i < 5; i++)
			controller.preparePage(pages[0], 0);
		assertNull(controller.getPreviousPage());
		// Two forward moves from an empty history give pages[0] as the previous page.
		controller.preparePage(pages[0], 1);
		controller.preparePage(pages[1], 1);
		assertSame(pages[0], controller.getPreviousPage());
		// doPrepare(0) empties the history again.
		controller.doPrepare(0);
		assertNull(controller.getPreviousPage());
	}

	@Test
	public void anExplicitPageComesBeforeAnIndexAndTheIndexBeforeHistory()
	{
		// From page 1 the defaults would be pages[0] and pages[2]. An explicit page wins over an
		// index, an index wins over the default, and resetChainInfo drops both.
		wizard.goNext();
		controller.setPreviousPage(pages[3]);
		controller.setPreviousPageIndex(2);
		controller.setNextPage(pages[0]);
		controller.setNextPageIndex(3);
		assertSame(pages[3], controller.getPreviousPage());
		assertSame(pages[0], controller.getNextPage());
		controller.setPreviousPage(null);
		controller.setNextPage(null);
		assertSame(pages[2], controller.getPreviousPage());
		assertSame(pages[3], controller.getNextPage());
		controller.resetChainInfo();
		assertSame(pages[0], controller.getPreviousPage());
		assertSame(pages[2], controller.getNextPage());
	}

	@Test
	public void forcedButtonStatesWinUntilTheChainIsReset()
	{
		assertTrue(wizard.getNextButton().isEnabled());
		assertFalse(wizard.getFinishButton().isEnabled());
		// Each forced state shows on its button at once, without a page change.
		controller.setNextEnabled(false);
		controller.setFinishEnabled(true);
		controller.setPreviousEnabled(true);
		assertFalse(wizard.getNextButton().isEnabled());
		assertTrue(wizard.getFinishButton().isEnabled());
		assertTrue(wizard.getPreviousButton().isEnabled());
		controller.setCancelEnabled(false);
		controller.setHelpEnabled(false);
		assertFalse(wizard.getCancelButton().isEnabled());
		assertFalse(wizard.getHelpButton().isEnabled());
		controller.resetChainInfo();
		// After the reset, the defaults for page 0 return.
		assertTrue(controller.isNextEnabled());
		assertFalse(controller.isFinishEnabled());
		assertFalse(controller.isPreviousEnabled());
		assertTrue(controller.isCancelEnabled());
		// Only the last page may finish by default.
		wizard.goNext();
		wizard.goNext();
		wizard.goNext();
		assertTrue(controller.isFinishEnabled());
		assertFalse(controller.isNextEnabled());
	}

	@Test
	public void validatePageAnswersForEachDirectionAndRefusesOthers()
	{
		controller.setPreviousEnabled(true);
		controller.setNextEnabled(false);
		controller.setFinishEnabled(true);
		controller.setCancelEnabled(false);
		controller.setHelpEnabled(true);
		// For directions 0 to 4, validatePage gives the enabled state of the matching button. Any
		// other direction is refused.
		boolean[] expected = { true, false, true, false, true };
		for (int direction = 0; direction < 5; direction++)
			assertEquals("direction " + direction, expected[direction], controller.validatePage(pages[0], pages[1], direction));
		assertFalse(controller.validatePage(pages[0], pages[1], 5));
		assertFalse(controller.validatePage(pages[0], pages[1], -1));
	}

	@Test
	public void atDesignTimeThePagesFollowTheDeckAndFinishAndCancelAreOff()
	{
		wizard.goNext();
		controller.setPreviousPage(pages[3]);
		// Design time is global, so the finally block must turn it off again for the other tests.
		Beans.setDesignTime(true);
		try
		{
			// At design time the explicit previous page is ignored and the deck neighbors of page
			// 1 are used, with Finish, Cancel and Help off. setIgnoreDesignTime(true) restores the
			// runtime answers.
			assertSame(pages[0], controller.getPreviousPage());
			assertSame(pages[2], controller.getNextPage());
			assertFalse(controller.isFinishEnabled());
			assertFalse(controller.isCancelEnabled());
			assertFalse(controller.isHelpEnabled());
			controller.setIgnoreDesignTime(true);
			assertSame(pages[3], controller.getPreviousPage());
			assertTrue(controller.isCancelEnabled());
		}
		finally
		{
			Beans.setDesignTime(false);
		}
	}
}
