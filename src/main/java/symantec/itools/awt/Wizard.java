/*
 * Shows one page component at a time in a top area, with a divider and a button bar of Previous,
 * Next, Finish, Cancel and Help beneath it. Every add call on the wizard goes through the
 * overridden addImpl, so added components become entries in a page list rather than direct
 * children. When the page at the first-page index arrives, the WizardController is prepared and
 * that page is shown. Button presses flow through Action to goPrevious, goNext or the finish,
 * cancel and help methods, each of which asks the controller to validate the current page before
 * acting. The controller owns the enable flags and the chosen previous and next pages, and
 * updateButtonsState copies those flags onto the buttons after every change. Property changes pass
 * through vetoable listeners first, then plain property listeners.
 */
package symantec.itools.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.awt.shape.HorizontalLine;

public class Wizard
     extends Panel 
  implements WizardInterface, 
             Serializable {
     

  /**
   * Installed by addNotify only when design time is detected and not ignored. It hit-tests a press
   * down through the nested panels so that Previous and Next still move between pages inside a
   * builder.
   */
  static class Mouse
       extends MouseAdapter 
    implements Serializable {

    public void mousePressed(MouseEvent e) {

      Component c = wizard.getComponentAt(e.getPoint());

      if(c == wizard.panel2) {

        // Shifts the point into panel2's coordinates before asking panel2 for the child under it.
        // Example: a press at (300, 250) with panel2 at (0, 230) becomes (300, 20).
        e.translatePoint(
          -wizard.panel2.getLocation().x,
          -wizard.panel2.getLocation().y);
        c = wizard.panel2.getComponentAt(e.getPoint());

        if(c == wizard.panel3) {

          e.translatePoint(
            -wizard.panel3.getLocation().x,
            -wizard.panel3.getLocation().y);
          c = wizard.panel3.getComponentAt(e.getPoint());

          if(c == wizard.previousButton)
            wizard.goPrevious();
          else if(c == wizard.nextButton)
               wizard.goNext();
        } 
        else if(c == wizard.panel4) {

          // A hit in panel4 only prints the point to stderr, so Cancel and Help do nothing through
          // this path.
          e.translatePoint(
            -wizard.panel4.getLocation().x,
            -wizard.panel4.getLocation().y);
          c = wizard.panel4.getComponentAt(e.getPoint());

          System.err.println(
            "  panel4: " + e.getPoint());         
        }
      }
    }

    Mouse(Wizard w) {
      wizard = w;
    }

    private Wizard wizard;
  }


  /**
   * With combinedButton, nextButton also serves as finish. When the controller reports finish
   * enabled and next disabled, the button reads finish and a press calls doFinish instead of goNext.
   */
  class Action 
    implements ActionListener, Serializable {

    public void actionPerformed(ActionEvent e) {

      Object o = e.getSource();

      if(o == previousButton)
        goPrevious();
      else if((o == nextButton) && 
              !(combinedButton && 
              controller.isFinishEnabled() && !controller.isNextEnabled()))
        goNext();
      else if(
        (o == finishButton) ||
        ((o == nextButton) && 
         combinedButton && 
         controller.isFinishEnabled()))
        doFinish();
      else if(o == cancelButton)
        doCancel();
      else if(o == helpButton)
        doHelp();
    }
  }


  /**
   * Builds a three-row GridBagLayout: row 0 is the page area and takes all extra space, row 1 is
   * the divider line, and row 2 is the button bar. It calls the superclass setLayout and addImpl
   * because this class's own versions ignore layouts and turn every added component into a page.
   */
  public Wizard() {

    GridBagLayout gridBagLayout;
    GridBagConstraints gbc;

    // wizard
    gridBagLayout = new GridBagLayout();
    super.setLayout(gridBagLayout);

    panel1 = new Panel();
    // With no layout, pages are sized by doLayout to fill this panel.
    panel1.setLayout(null);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0D;
    gbc.weighty = 1.0D;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0, 0, 0, 0);
    gridBagLayout.setConstraints(panel1, gbc);
    // Calling super.addImpl keeps panel1 out of vPages; the overridden addImpl would record it as
    // a page.
    super.addImpl(panel1, null, -1);

    horizontalLine1 = new HorizontalLine();
    try{
      horizontalLine1.setBevelStyle(0);
    } catch (PropertyVetoException e) {}

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 1.0D;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0, 0, 0, 0);
    gridBagLayout.setConstraints(horizontalLine1, gbc);
    super.addImpl(horizontalLine1, null, -1);

    panel2 = new Panel();
    panel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weightx = 1.0D;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(2, 2, 2, 2);
    gridBagLayout.setConstraints(panel2, gbc);
    super.addImpl(panel2, null, -1);

    panel3 = new Panel();
    // A default GridLayout makes one row of equal-width buttons.
    panel3.setLayout(new GridLayout());

    previousButton = new Button();
    previousButton.setActionCommand("button");
    previousButton.setLabel(PREVIOUS_LABEL);
    // The navigation buttons start disabled until updateButtonsState reads the controller's flags.
    previousButton.setEnabled(false);
    panel3.add(previousButton);

    nextButton = new Button();
    nextButton.setActionCommand("button");
    nextButton.setLabel(NEXT_LABEL);
    nextButton.setEnabled(false);
    panel3.add(nextButton);

    finishButton = new Button();
    finishButton.setActionCommand("button");
    finishButton.setLabel(FINISH_LABEL);
    finishButton.setEnabled(false);
    panel3.add(finishButton);

    panel4 = new Panel();
    panel4.setLayout(new GridLayout(1, 2, 6, 0));

    cancelButton = new Button();
    cancelButton.setActionCommand("button");
    cancelButton.setLabel(CANCEL_LABEL);
    // ignoreDesignTime still holds its initial false value here, because no setter can run before
    // the constructor. Only Beans.isDesignTime decides this.
    if(!ignoreDesignTime && Beans.isDesignTime())
      cancelButton.setEnabled(false);

    helpButton = new Button();
    helpButton.setActionCommand("button");
    helpButton.setLabel(HELP_LABEL);
    if(!ignoreDesignTime && Beans.isDesignTime())
      helpButton.setEnabled(false);

    // newButtonOrder is static and read only here, so changing it affects only wizards built
    // afterwards.
    if(newButtonOrder) {
      panel2.add(panel4);
      panel2.add(panel3);
      panel4.add(helpButton);
      panel4.add(cancelButton);
    }
    else { // default button order 
      panel2.add(panel3);
      panel2.add(panel4);
      panel4.add(cancelButton);
      panel4.add(helpButton);
    }

    // --------------
    // nonvisual init
    // --------------

    vPages = new Vector();
    actionListeners = new Vector();

    controller = new SimpleWizardController(this);
  }


  // ---------------------
  //  wizard property get/set
  // ---------------------

  public void setFirstPageIndex(int index) {

    // Negative values are ignored without error. Values beyond the current page count are
    // accepted, and the controller starts once a page is added at that index.
    if(index >= 0)
      firstPageIndex = index;
  }


  /**
   * When true, the design-time branches in the constructor, addImpl and addNotify act as at
   * runtime.
   */
  public void setIgnoreDesignTime(boolean ignore) {

    ignoreDesignTime = ignore;
  }


  public boolean getIgnoreDesignTime() {

    return ignoreDesignTime;
  }


  /**
   * If the old controller was running, it is cancelled and the new one is prepared from
   * firstPageIndex. Otherwise the new controller starts when the first page is added or restart is
   * called.
   */
  public void setWizardController(WizardController wc) {

    WizardController oldController = controller;
    controller = wc;

    if(controllerPrepared) {

      oldController.doCancel(); 
      controllerPrepared = false;
      initiateController(firstPageIndex);
    } 
    updateButtonsState();
  }


  /**
   * getComponentAt runs first, so an invalid index throws ArrayIndexOutOfBoundsException before
   * any state changes. The method does nothing while a controller is already prepared. It passes
   * the same direction value 1 to preparePage that goNext uses. curIndex is set before pageShown
   * so the controller sees the new index.
   */
  private void initiateController(int index) {

    Component comp = getComponentAt(index);

    if(!controllerPrepared) {

      if(controller instanceof SimpleWizardController)
        ((SimpleWizardController)controller).doPrepare(index);
      else
        controller.doPrepare();

      controllerPrepared = true;
      controller.resetChainInfo();
      controller.preparePage(comp, 1);
      hidePage();
      showPage(comp);
      curIndex = index;
      controller.pageShown(comp);
    }
  }


  /**
   * Cancels any running controller and starts again at firstPageIndex. The page list must already
   * reach that index.
   */
  public void restart() {

    if(controllerPrepared) {

      controller.doCancel();
      controllerPrepared = false;
    }
    initiateController(firstPageIndex);
    updateButtonsState();
  }


  public WizardController getWizardController() {

    return controller;
  }


  public int getSelectedIndex() {

    return curIndex;
  }


  /**
   * The veto runs before the replacement, so a PropertyVetoException leaves the page list
   * unchanged. If the replaced page is the one showing, the new component is displayed at once.
   */
  public void setComponentAt(int index, Component comp)
    throws PropertyVetoException {

    if(!isIndexValid(index))
      throw new ArrayIndexOutOfBoundsException();

    if(comp == null)
      throw new IllegalArgumentException();

    Component oldPage = getComponentAt(index);

    vetos.fireVetoableChange("ComponentAt", oldPage, comp);
    vPages.setElementAt(comp, index);

    // show new page if currently visible
    if(index == curIndex) {
      hidePage();
      showPage(comp);
    }
    changes.firePropertyChange("ComponentAt", oldPage, comp);
  }


  public Component getComponentAt(int index) {

    if(!isIndexValid(index))
      throw new ArrayIndexOutOfBoundsException();

    return (Component) vPages.elementAt(index);
  }


  public void setHelpButtonVisible(boolean visible) 
    throws PropertyVetoException {

    if(visible == helpButtonVisible)
      return;

    Boolean oldvalue = new Boolean(helpButtonVisible);
    Boolean newvalue = new Boolean(visible);

    vetos.fireVetoableChange("HelpButtonVisible", oldvalue, newvalue);

    if(visible && !helpButtonVisible) {
      panel4.add(helpButton);
      helpButtonVisible = true;
    } 
    else if(!visible && helpButtonVisible) {
      // Re-adding appends to panel4, so with the alternative order Help ends up after Cancel
      // instead of before it.
      panel4.remove(helpButton);
      helpButtonVisible = false;
    }
    changes.firePropertyChange("HelpButtonVisible", oldvalue, newvalue);
  }
     

  public boolean isHelpButtonVisible() {

    return helpButtonVisible;
  }


  public void setCombinedButton(boolean combined) 
    throws PropertyVetoException {

    if(combined == combinedButton)
      return;

    Boolean oldvalue = new Boolean(combinedButton);
    Boolean newvalue = new Boolean(combined);

    vetos.fireVetoableChange("combinedButton", oldvalue, newvalue);

    // In combined mode nextButton also acts as Finish.
    if(combined && !combinedButton) {
      panel3.remove(finishButton);
      combinedButton = true;
    } 
    else if (!combined && combinedButton) {
      panel3.add(finishButton);
      // Restores the Next label that updateCombinedButton may have replaced with Finish.
      nextButton.setLabel(NEXT_LABEL);
      combinedButton = false;
    }
    updateButtonsState();
    changes.firePropertyChange("combinedButton", oldvalue, newvalue);
  }


  public boolean isCombinedButton() {

    return combinedButton;
  }


  public void setButtonsAlignment(int align) 
    throws PropertyVetoException {

    // The constants below equal FlowLayout.LEFT, CENTER and RIGHT, so the value passes straight
    // into the layout.
    if((align != LEFT) && (align != CENTER) && (align != RIGHT)) 
      throw new IllegalArgumentException();

    Integer oldvalue = new Integer(getButtonsAlignment());
    Integer newvalue = new Integer(align);

    vetos.fireVetoableChange("buttonsAlignment", oldvalue, newvalue);
    ((FlowLayout) panel2.getLayout()).setAlignment(align);
    // Invalidating marks panel2 so that the next validate lays the buttons out again.
    panel2.invalidate();
    changes.firePropertyChange("buttonsAlignment", oldvalue, newvalue);
  }


  public int getButtonsAlignment() {

    return ((FlowLayout) panel2.getLayout()).getAlignment();
  }

    
  /**
   * Returns -1 for a component that is not a page.
   */
  public int getPageIndex(Component comp) {

    if(comp == null)
      throw new IllegalArgumentException();

    return vPages.indexOf(comp);
  }


  // hidePage, showPage, showPageAt are utility methods
  // for prepaing, showing and hiding pages

  private void showPageAt(int index) {

    // An invalid index or the current index is ignored. This path never calls the controller's
    // page hooks.
    if(!isIndexValid(index))
      return;

    if(index != curIndex) {
      hidePage();
      showPage(getComponentAt(index));
      curIndex = index;
    }
  }


  /**
   * Pages are only hidden, never removed from panel1, so shown pages stay there as invisible
   * children.
   */
  private void hidePage() {

    if(userComponent != null) {
      userComponent.setVisible(false);
      userComponent = null;
    }
  }


  private void showPage(Component comp) { 

    userComponent = comp;

    if(userComponent != null) {

      // check panel1 if component exist add it
      Component[] comps = panel1.getComponents();
      int l = comps.length;

      // Linear search that leaves x equal to l when the page is absent. Example: panel1 holds [A,
      // B] and C is requested, so x reaches 2, which equals l, and C is appended.
      int x; for(x = 0; ((x < l) && (comps[x] != userComponent)); x++);

      if(x == l) { //given component was not found
        panel1.add(userComponent, -1);
      }
      userComponent.setVisible(true);
      userComponent.requestFocus();
      // validate triggers doLayout, which stretches the new page over panel1.
      validate();
    }
  }


  private boolean isIndexValid(int index) {

    return((index >= 0) && (index < getPageCount()));
  }


  /**
   * When the page being removed is showing, another page is shown first. Example: pages [A, B, C]
   * with curIndex 1, and index 1 is removed. showPageAt(2) sets curIndex to 2, B is removed, and
   * because 1 < 2 curIndex drops to 1, which is now C.
   */
  public void removePageAt(int index) {

    if(!isIndexValid(index)) 
      throw new ArrayIndexOutOfBoundsException();

    int oldSize; 
    int newSize;

    oldSize = getPageCount();
    if(index == curIndex) {

      // Removing the only page leaves nothing shown and stops the controller.
      if(getPageCount() == 1) { // first == last
        // hide the removed component
        if(userComponent != null) {
          userComponent.setVisible(false);
        }
        curIndex = -1;
        if(controllerPrepared) {
          controller.doCancel();
          controllerPrepared = false;
        }
      } 
      else if(curIndex == getPageCount() - 1) {
        // removing the last page while it is shown: show previous
        showPageAt(curIndex - 1);
      } 
      else { // (curIndex < getPageCount() - 1)
        // show the next one, curIndex + 1 always exists here
        showPageAt(curIndex + 1);
      }
    }
    // now remove selected component
    Component p = getComponentAt(index);
    panel1.remove(p);
    vPages.removeElementAt(index);

    // Removing a page before the shown one shifts the shown page's index down by one.
    if((curIndex != -1) && (index < curIndex))
      curIndex--;

    // adjust the buttons button state e.g. previous, next to disabled
    updateButtonsState();
    newSize = getPageCount();
    // PageCount is reported only after the fact and cannot be vetoed.
    changes.firePropertyChange("PageCount", new Integer(oldSize),
        new Integer(newSize));
  }


  /**
   * Replaces the list outright, resets the current index to -1 and cancels any running controller.
   */
  public void removeAllPages() {

    if(userComponent != null)
      userComponent.setVisible(false);

    userComponent = null;
    vPages = new Vector();
    curIndex = -1;
    if(controllerPrepared) {
      controller.doCancel();
      controllerPrepared = false;
    }
    panel1.removeAll();
    updateButtonsState();
  }


  public int getPageCount() {

    return vPages.size();
  }


  // ---------------------
  //  wizard listeners
  // ---------------------

  public void addPropertyChangeListener(PropertyChangeListener listener) {

    changes.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {

    changes.removePropertyChangeListener(listener);
  }

  public void addVetoableChangeListener(VetoableChangeListener listener) {

    vetos.addVetoableChangeListener(listener);
  }

  public void removeVetoableChangeListener(VetoableChangeListener listener) {

    vetos.removeVetoableChangeListener(listener);
  }


  public void addActionListener(ActionListener l) {

    actionListeners.addElement(l);
  }

  public void removeActionListener(ActionListener l) {

    actionListeners.removeElement(l);
  }

  /**
   * Listeners are called in the order they were added; one added twice is called twice. The
   * commands used are Finish, Cancel and Help.
   */
  private void fireActionEvent(String command) {

    ActionEvent event = new ActionEvent(this, 0, command);
    Enumeration e = actionListeners.elements();
    while(e.hasMoreElements()) {
      ActionListener l = (ActionListener) e.nextElement();
      l.actionPerformed(event);
    }
  }


  // --------------------------
  //  container-related methods
  // --------------------------

  protected void addImpl(Component comp, Object constraints, int index) {

    // Any add call on the wizard arrives here. Constraints are ignored, and the component joins
    // panel1 only when it is shown.
    if(comp == null)
      throw new IllegalArgumentException();

    int index1;
    int oldSize = getPageCount();

    // An index of -1 means append, as Container.add passes.
    if(index == -1) {
      index1 = getPageCount();
      vPages.addElement(comp);
    }
    else {
      index1 = index; 
      vPages.insertElementAt(comp, index1); 
    }

    // Inserting at or before the shown page moves that page's index up. Example: curIndex 1 and an
    // insert at 0 make curIndex 2, which is still the same component.
    if((curIndex != -1) && (index1 <= curIndex))
      curIndex++;

    // At design time each added page is shown at once. At runtime the controller starts only when
    // the page at firstPageIndex arrives. Example: with firstPageIndex 2, the third appended page
    // starts it.
    if(!ignoreDesignTime && Beans.isDesignTime())
      showPageAt(index1);
    else if(!controllerPrepared && (index1 == firstPageIndex))
      initiateController(firstPageIndex);

    updateButtonsState();
    int newSize = getPageCount();
    changes.firePropertyChange("PageCount", new Integer(oldSize),
        new Integer(newSize));
  }


  public void remove(Component comp) { 

    if(comp == null)
      return;

    // A component that is not a page gives -1, so removePageAt throws
    // ArrayIndexOutOfBoundsException.
    int index = getPageIndex(comp);
    removePageAt(index); 
  }


  public void remove(int index) { 

    removePageAt(index); 
  }


  public void addNotify() {

    super.addNotify();

    // Listeners are attached only while the wizard is displayable and are detached in
    // removeNotify. The null checks stop them being registered twice.
    if((mouse == null) && !ignoreDesignTime && Beans.isDesignTime()) {
      mouse = new Mouse(this);
      addMouseListener(mouse);
    }
    if(action == null) {
      action = new Action();
      previousButton.addActionListener(action);
      nextButton.addActionListener(action);
      finishButton.addActionListener(action);
      cancelButton.addActionListener(action);
      helpButton.addActionListener(action);
    }
  }


  public void removeNotify() {

    if(mouse != null) {
      removeMouseListener(mouse);
      mouse = null;
    }
    if(action != null) {
      previousButton.removeActionListener(action);
      nextButton.removeActionListener(action);
      finishButton.removeActionListener(action);
      cancelButton.removeActionListener(action);
      helpButton.removeActionListener(action);
      action = null;
    }
    super.removeNotify();
  }


 /**
  * Layout changes from callers are ignored, so the GridBagLayout set in the constructor stays in
  * place.
  */
 public void setLayout(LayoutManager mgr) {}
 public LayoutManager getLayout() { return null; }


  // ---------------------
  //  wizard's own methods  
  // ---------------------

  public void doLayout() {

    // After the grid bag places panel1, the shown page is stretched to fill it. Example: a 400 by
    // 300 panel1 gives the page bounds (0, 0, 400, 300).
    super.doLayout();

    if(userComponent != null) {
      Rectangle r = panel1.getBounds();
      userComponent.setBounds(0, 0, r.width, r.height);
    }
  }


  public void setBackground(Color color) {

    // Colours the wizard's own panels; pages keep their own background.
    super.setBackground(color);
    panel1.setBackground(color);
    panel2.setBackground(color);
    panel3.setBackground(color);
    panel4.setBackground(color);
  }


  // ---------------------
  //  widzard-controller interface 
  // ---------------------

  public void doFinish() {

    // Does nothing when no page is shown. Each action passes its own code to validatePage: 0 for
    // previous, 1 for next, 2 for finish, 3 for cancel and 4 for help. If validation refuses, the
    // controller stays prepared and no event is fired.
    Component source = 
      (curIndex != -1) ? getComponentAt(curIndex) : null;

    if(source == null)
      return;

    if(controller.validatePage(source, null, 2)) {

      controller.doFinish();
      // Clearing the flag lets a later restart, or an add at firstPageIndex, prepare the
      // controller again.
      controllerPrepared = false;
      fireActionEvent("Finish");
    }
  }


  public void doCancel() {

    Component source = 
      (curIndex != -1) ? getComponentAt(curIndex) : null;

    if(source == null)
      return;

    if(controller.validatePage(source, null, 3)) {

      controller.doCancel();
      controllerPrepared = false;
      fireActionEvent("Cancel");
    }
  }


  public void doHelp() {

    Component source = 
      (curIndex != -1) ? getComponentAt(curIndex) : null;

    if(source == null)
      return;

    // Help leaves the controller prepared, so the wizard carries on afterwards.
    if(controller.validatePage(source, null, 4)) {

      controller.doHelp();
      fireActionEvent("Help");
    }
  }


  /**
   * Only forwards to the controller; the target takes effect at the next goPrevious.
   */
  public void setPreviousPageIndex(int index) {

    controller.setPreviousPageIndex(index);
  }


  public void setNextPageIndex(int index) {

    controller.setNextPageIndex(index);
  }


  public void setPreviousPage(Component comp) {

    controller.setPreviousPage(comp);
  }


  public void setNextPage(Component comp) {

    controller.setNextPage(comp);
  }


  public void goPrevious() {

    Component source = 
      (curIndex != -1) ? getComponentAt(curIndex) : null;

    // The target is read again after validation, so a previous page the controller changes during
    // validatePage is the one that gets shown.
    Component target = controller.getPreviousPage();
    int index = getPageIndex(target);

    if((curIndex != -1) && !controller.validatePage(source, target, 0))
      return;

    target = controller.getPreviousPage();

    if(target == null) // not set, leave trans. to defaul.
      return;

    index = getPageIndex(target);

    // With no current page, hiding and pageHidden are skipped, so navigation can start from an
    // empty state.
    if(curIndex != -1) {
      hidePage();
      controller.pageHidden(source);
    }

    controller.resetChainInfo();
    // Order matters: the target is prepared before it is shown, and curIndex is set before
    // pageShown so the controller sees the new index.
    controller.preparePage(target, 0);
    showPage(target);
    curIndex = index;
    controller.pageShown(target);
    updateButtonsState();
  }


  public void goNext() {

    Component source = 
      (curIndex != -1) ? getComponentAt(curIndex) : null;

    Component target = controller.getNextPage();
    int index = getPageIndex(target);

    // Same sequence as goPrevious, with direction 1 for validatePage and preparePage.
    if((curIndex != -1) && !controller.validatePage(source, target, 1))
      return;

    target = controller.getNextPage();

    if(target == null) // not set, leave trans. to default controller
      return;

    index = getPageIndex(target);

    if(curIndex != -1) {
      hidePage();
      controller.pageHidden(source);
    }

    controller.resetChainInfo();
    controller.preparePage(target, 1);
    showPage(target);
    curIndex = index;
    controller.pageShown(target);
    updateButtonsState();
  }


  // ---------------------
  //  general-purpose 
  //  methods: button state
  // ---------------------

  public void updateButtonsState() {

    // The enable setters only forward to the controller, so the buttons change only when this
    // method runs.
    previousButton.setEnabled(controller.isPreviousEnabled());

    if(combinedButton)
      updateCombinedButton();
    else {

      nextButton.setEnabled(controller.isNextEnabled());
      finishButton.setEnabled(controller.isFinishEnabled());
    }

    cancelButton.setEnabled(controller.isCancelEnabled());
    helpButton.setEnabled(controller.isHelpEnabled());
  }


  /**
   * Example: next disabled and finish enabled gives an enabled Finish label. Both disabled gives a
   * disabled Next label. With next enabled, the button always reads Next and is enabled.
   */
  private void updateCombinedButton() {

    boolean nstatus = true;
    String ntext = NEXT_LABEL;
    boolean nextEnabled = controller.isNextEnabled();
    boolean finishEnabled = controller.isFinishEnabled();

    if(!nextEnabled && !finishEnabled)
      nstatus = false;
    else if(!nextEnabled && finishEnabled)
      ntext = FINISH_LABEL;

    nextButton.setLabel(ntext);
    nextButton.setEnabled(nstatus);
  }


  /**
   * Forwards only; call updateButtonsState to show the change.
   */
  public void setPreviousEnabled(boolean status) {

    controller.setPreviousEnabled(status);
  }


  public void setNextEnabled(boolean status) {

    controller.setNextEnabled(status);
  }


  public void setFinishEnabled(boolean status) {

    controller.setFinishEnabled(status);
  }


  public void setCancelEnabled(boolean status) {

    controller.setCancelEnabled(status);
  }


  public void setHelpEnabled(boolean status) {

    controller.setHelpEnabled(status);
  }


  // ---------------------
  //  direct button access methods 
  // ---------------------

 public Button getPreviousButton() {
    // Enabled states set directly on these buttons are overwritten at the next updateButtonsState.
    return previousButton;
  }

  public Button getNextButton() {
    return nextButton;
  }

  public Button getFinishButton() {
    return finishButton;
  }

  public Button getCancelButton() {
    return cancelButton;
  }

  public Button getHelpButton() {
    return helpButton;
  }


  // ---------------------
  //  order methods 
  // ---------------------

  public static void setAlternativeButtonOrder(boolean order) {

    // Static and shared by every wizard; only constructors read it.
    newButtonOrder = order;
  }

    
  public static boolean getAlternativeButtonOrder() {

    return newButtonOrder;
  }


  // ---------------------
  //  non-visual fields 
  // ---------------------

  private WizardController controller;
  /**
   * True from initiateController until a cancel or finish; it prevents preparing the controller
   * twice.
   */
  private boolean controllerPrepared = false;
  private boolean ignoreDesignTime = false;
  
  private VetoableChangeSupport vetos    
          = new  VetoableChangeSupport(this);
  private PropertyChangeSupport changes 
          = new PropertyChangeSupport(this);
  /**
   * The order here is the page index order and can differ from the order of panel1's children.
   */
  private Vector vPages;
  /**
   * Defaults to 0, so the first added page starts the controller.
   */
  private int firstPageIndex;
  /**
   * -1 means no page is shown.
   */
  private int curIndex = -1;
  /**
   * The page currently shown, or null; doLayout sizes it.
   */
  private Component userComponent;
  /**
   * Both listener fields are null while the wizard is not displayable.
   */
  private Action action;
  private Mouse mouse;


  // ---------------------
  //  visual fields 
  // ---------------------

  protected Panel panel1; 
  protected HorizontalLine horizontalLine1; 
  protected Panel panel2; 
  protected Panel panel3; 
  protected Panel panel4; 
  protected Button previousButton; 
  protected Button nextButton; 
  protected Button finishButton; 
  protected Button cancelButton; 
  protected Button helpButton; 

  /**
   * Tracks whether helpButton is currently a child of panel4.
   */
  private boolean helpButtonVisible = true;
  private boolean combinedButton = false;
  private Vector actionListeners;

  // resource bundle labels for buttons
  protected static String PREVIOUS_LABEL;
  protected static String NEXT_LABEL;
  protected static String FINISH_LABEL;
  protected static String CANCEL_LABEL;
  protected static String HELP_LABEL;

  public final static int LEFT = 0;
  public final static int CENTER = 1;
  public final static int RIGHT = 2;  

  /**
   * Defaults to false, which places the navigation buttons before Cancel and Help.
   */
  protected static boolean newButtonOrder;

  static {
    // Runs once at class initialisation, before any constructor. A missing bundle or key throws
    // MissingResourceException and the class fails to load.
    ResourceBundle res = ResourceBundle.getBundle("symantec.itools.resources.ResBundle");
    PREVIOUS_LABEL = res.getString("wizard_label_previous");
    NEXT_LABEL = res.getString("wizard_label_next");
    FINISH_LABEL = res.getString("wizard_label_finish");
    CANCEL_LABEL = res.getString("wizard_label_cancel");
    HELP_LABEL = res.getString("wizard_label_help");
  }
}
