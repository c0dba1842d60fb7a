/*
 * Switches the style panel's center area to a chosen preferences page. The page is wrapped in a
 * fresh scroll pane that never scrolls horizontally and has no border.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ScrollPaneConstants;

final class StyleSelectionListener implements ActionListener
{
   private PreferencesPanel style;
   private StylePreferencesPanel2 panel;

   StyleSelectionListener(final StylePreferencesPanel2 sheet, final PreferencesPanel nStyle)
   {
      panel = sheet;
      style = nStyle;
   }

   @Override
   public final void actionPerformed(final ActionEvent evt)
   {
      // Choosing the page already on show returns early, so no new scroll pane is built.
      if (((ScrollPane) panel.currentView).getViewport().getView() == style)
         return;
      panel.self.remove(panel.currentView);
      panel.currentView = new ScrollPane(style);
      ((ScrollPane) panel.currentView).setHorizontalScrollBarPolicy(
         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      ((ScrollPane) panel.currentView).setBorder(null);
      panel.self.add(panel.currentView, BorderLayout.CENTER);
      // On Linux and Mac the new view is made opaque all the way down.
      if (Environment.isLinux || Environment.isMac)
         SwingUtil.setOpaqueRecursive(panel.currentView);
      // validate and repaint are needed so the swapped component is laid out and drawn.
      panel.validate();
      panel.repaint();
   }
}
