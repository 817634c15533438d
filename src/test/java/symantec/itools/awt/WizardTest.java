/*
 * Checks the Wizard panel on its own, shown in a packed Frame with four plain pages. It covers the
 * combined Next/Finish button, restart, removing and inserting pages around the current one,
 * vetoed and invalid property changes, and the Help button. An action listener records each
 * command the wizard fires, so tests can check what a press sent.
 */
package symantec.itools.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the Wizard panel: its buttons, its pages and its properties.
 */
public class WizardTest
{
	Frame frame = new Frame();
	Wizard wizard = new Wizard();
	Panel[] pages = { new Panel(), new Panel(), new Panel(), new Panel() };
	List<String> commands = new ArrayList<>();

	@Before
	public void addPages()
	{
		for (Panel page : pages)
			wizard.add(page);
		wizard.addActionListener(e -> commands.add(e.getActionCommand()));
		frame.add(wizard);
		// pack makes the frame displayable and lays out the wizard.
		frame.pack();
	}

	@After
	public void dispose()
	{
		frame.dispose();
	}

	void press(Button button)
	{
		// Dispatched straight on the test thread. The recorded command is the wizard's own, not
		// this "button" text.
		button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "button"));
	}

	@Test
	public void theCombinedButtonGoesNextThenFinishesOnTheLastPage() throws PropertyVetoException
	{
		wizard.setCombinedButton(true);
		// Combined mode takes the Finish button out of the button row.
		assertNull(wizard.getFinishButton().getParent());
		Button next = wizard.getNextButton();
		// With next and finish both enabled, the button reads next and goes next.
		wizard.setFinishEnabled(true);
		assertEquals(Wizard.NEXT_LABEL, next.getLabel());
		// Three presses reach page 3, the last, where the button reads and acts as Finish.
		for (int i = 0; i < 3; i++)
			press(next);
		assertEquals(3, wizard.getSelectedIndex());
		assertEquals(Wizard.FINISH_LABEL, next.getLabel());
		assertTrue(next.isEnabled());
		press(next);
		assertEquals(List.of("Finish"), commands);
		wizard.setCombinedButton(false);
		// Leaving combined mode puts Finish back in the same row as Next.
		assertSame(next.getParent(), wizard.getFinishButton().getParent());
	}

	@Test
	public void restartShowsOnlyTheFirstPageWithItsButtons()
	{
		wizard.goNext();
		wizard.goNext();
		wizard.restart();
		assertEquals(0, wizard.getSelectedIndex());
		assertTrue(pages[0].isVisible());
		assertFalse(pages[2].isVisible());
		assertFalse(wizard.getPreviousButton().isEnabled());
	}

	@Test
	public void removingPagesMovesOffTheShownPageAndKeepsTheCurrentOne()
	{
		wizard.goNext();
		// Removing the shown page 1 shows the page after it, pages[2], at the same index.
		wizard.removePageAt(1);
		assertEquals(1, wizard.getSelectedIndex());
		assertTrue(pages[2].isVisible());
		assertFalse(pages[1].isVisible());
		wizard.goNext();
		// Removing the last page while it is shown falls back to the page before it.
		wizard.remove(pages[3]);
		assertEquals(1, wizard.getSelectedIndex());
		assertTrue(pages[2].isVisible());
		// Removing a page before the current one shifts its index down by one.
		wizard.removePageAt(0);
		assertEquals(0, wizard.getSelectedIndex());
		assertSame(pages[2], wizard.getComponentAt(0));
		wizard.removePageAt(0);
		// With no pages left the index is -1, and doCancel fires no command.
		assertEquals(-1, wizard.getSelectedIndex());
		assertEquals(0, wizard.getPageCount());
		wizard.doCancel();
		assertTrue(commands.isEmpty());
	}

	@Test
	public void insertingBeforeTheCurrentPageKeepsItCurrent()
	{
		wizard.goNext();
		// Inserting at or before the current index pushes it up by one, while inserting after it
		// leaves it unchanged.
		wizard.add(new Panel(), 1);
		assertEquals(2, wizard.getSelectedIndex());
		assertSame(pages[1], wizard.getComponentAt(2));
		wizard.add(new Panel(), 3);
		assertEquals(2, wizard.getSelectedIndex());
		// Previous returns to pages[0], the page shown before, not to the panel now at index 1.
		wizard.goPrevious();
		assertSame(pages[0], wizard.getComponentAt(wizard.getSelectedIndex()));
	}

	@Test
	public void aVetoedChangeLeavesTheValueAndABadAlignmentThrows() throws PropertyVetoException
	{
		// This listener vetoes every change, so the setter throws and the help button stays in
		// place.
		wizard.addVetoableChangeListener(e -> { throw new PropertyVetoException("no", e); });
		try
		{
			wizard.setHelpButtonVisible(false);
			fail("the veto was ignored");
		}
		catch (PropertyVetoException expected)
		{
		}
		assertTrue(wizard.isHelpButtonVisible());
		assertSame(wizard.getCancelButton().getParent(), wizard.getHelpButton().getParent());
		try
		{
			// 7 is not an alignment constant, and the value stays RIGHT.
			wizard.setButtonsAlignment(7);
			fail("alignment 7 was taken");
		}
		catch (IllegalArgumentException expected)
		{
		}
		assertEquals(Wizard.RIGHT, wizard.getButtonsAlignment());
	}

	@Test
	public void theHelpButtonHidesAndShowsAgain() throws PropertyVetoException
	{
		wizard.setHelpButtonVisible(false);
		// Hiding takes the button out of its row, and showing puts it back beside Cancel.
		assertNull(wizard.getHelpButton().getParent());
		wizard.setHelpButtonVisible(true);
		assertSame(wizard.getCancelButton().getParent(), wizard.getHelpButton().getParent());
		// Help fires its command without changing the page.
		press(wizard.getHelpButton());
		assertEquals(List.of("Help"), commands);
		assertEquals(0, wizard.getSelectedIndex());
	}
}
