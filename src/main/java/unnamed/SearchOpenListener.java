/*
 * Opens the file named by the selected result row through the editor's File menu Open item. It
 * also provides a toolbar button that runs that same Open item.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Paths;

final class SearchOpenListener implements ActionListener
{

    private SearchWidget owner;
    private EditorApp app;

    SearchOpenListener(SearchWidget owner, EditorApp app)
    {
        this.owner = owner;
        this.app = app;
    }

    public final void actionPerformed(ActionEvent actionEvent)
    {
        final String file;
        // The selected row text is appended directly to the absolute search path string, so rows
        // must already hold any separator and relative path needed.
        file = (new StringBuilder()).append(owner.searchPath.toAbsolutePath().toString()).append((String)owner.resultsList.getSelectedValue()).toString();
        app.getWindows().getMainMenuBar().getFileMenu().getOpenItem().openFile(Paths.get(file), false, true);
    }

    /** The toolbar button for Open; it runs the File menu's Open item, so both share one code path. */
    public static final class Button extends ToolbarButton {

        public Button(EditorApp mediator) {
            super(mediator);

            updateIcon();
        }

        /**
         * Uses the same icon resource as the search widget's own Open toolbar button.
         */
        protected final String getIconPath() {
            return "toolbars/res20/open_20";
        }

        protected final void paintIcon(Graphics2D g) {}

        public final void onAction() {
            actionMediator.getWindows().getMainMenuBar().getFileMenu().getOpenItem().perform();
        }

        protected final String getToolTip() {
            return "Open";
        }

    }
}
