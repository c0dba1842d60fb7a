/*
 * Opens the owner's `fileChooser` over its parent. On approval it stores the chosen absolute path
 * in the search preference and tells the owner to update. The chooser must already have been
 * built, which `SearchRootChooserSetup` does.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

final class SearchRootChooserListener implements ActionListener {

    private SearchWidget owner;

    SearchRootChooserListener(SearchWidget parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        int result;
        // A cancelled or failed dialog leaves the stored path unchanged.
        if ((result = owner.fileChooser.showOpenDialog(owner.parent)) == JFileChooser.APPROVE_OPTION) {
            Preferences.searchWidgetDefaultPath.value = owner.fileChooser.getSelectedFile().getAbsolutePath();
            owner.updatePath();
        }
    }
}
