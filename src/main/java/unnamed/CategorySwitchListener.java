/*
 * When a category's tab is pressed, swaps the centre of the BioArt dialog to that category's
 * panel, and keeps the owner's currentView pointed at the scroll pane it installs.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

final class CategorySwitchListener implements ActionListener {
    /*
     * Once users choose a clipart category by selecting its
     * corresponding icon, this listener shows that category's
     * clipart icons in the center area
     */
  private JPanel panel;
  private ModalDialog dialog;
  private BioArtDialog owner;

  CategorySwitchListener(BioArtDialog owner, JPanel panel, ModalDialog dialog) {
    this.owner = owner;
    this.panel = panel;
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Pressing the tab that is already shown leaves the view alone instead of rebuilding it.
    if(((ScrollPane)owner.currentView).getViewport().getView() == panel)
      return;

    // The old scroll pane is removed first, so the centre holds only one view. validate and
    // repaint then lay out and draw the new pane.
    dialog.remove(owner.currentView);
    owner.currentView = new ScrollPane(panel);
    ((ScrollPane)owner.currentView).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    ((ScrollPane)owner.currentView).setBorder(null);
    dialog.add(owner.currentView, BorderLayout.CENTER);
    SwingUtil.setOpaqueRecursive(owner.currentView);
    owner.validate();
    owner.repaint();
  }
}
