/*
 * Builds the owner's folder chooser. The chooser starts in the owner's current `searchPath` and
 * accepts only directories. It is the chooser that `SearchRootChooserListener` shows.
 */
package unnamed;

import javax.swing.JFileChooser;

final class SearchRootChooserSetup implements Runnable {

    private SearchWidget owner;

    SearchRootChooserSetup(SearchWidget parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        // Each run replaces any earlier chooser with a new one.
        owner.fileChooser = new JFileChooser();
        owner.fileChooser.setCurrentDirectory(owner.searchPath.toFile());
        owner.fileChooser.setDialogTitle("Select Search Root");
        owner.fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }
}
