/*
 * Replaces the glassware dialog's centre scroll pane with a new one holding this listener's panel,
 * and stores the new pane in the owner's itemScroll.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

final class PickerSwitchListener implements ActionListener {
    /*
     * When users switch between the picker's categories,
     * shows the matching icons in the center area
     * 
     * */
  private JPanel panel;
  private ModalDialog dialog;
  private LabGlasswareDialog owner;

  PickerSwitchListener(LabGlasswareDialog owner, JPanel panel, ModalDialog dialog) {
    this.owner = owner;
    this.panel = panel;
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Inside a scroll pane, the panel's parent is the viewport and its grandparent is the pane, so
    // this test means the panel is already showing. A panel that has never been shown has no
    // parent and goes on to be installed.
    if(panel.getParent() != null && panel.getParent().getParent() == owner.itemScroll)
      return;

    dialog.remove(owner.itemScroll);
    owner.itemScroll = new ScrollPane(panel);
    ((ScrollPane)owner.itemScroll).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    ((ScrollPane)owner.itemScroll).setBorder(null);

    dialog.add(owner.itemScroll, BorderLayout.CENTER);
    SwingUtil.setOpaqueRecursive(owner.itemScroll);
    dialog.validate();
    dialog.repaint();
  }
}
