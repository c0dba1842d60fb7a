package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Paths;

final class OpenAction2 implements ActionListener
{

    private SearchWidget owner;
    private EditorApp app;

    OpenAction2(SearchWidget owner, EditorApp app)
    {
        this.owner = owner;
        this.app = app;
    }

    /**
     * Opens the selected entry as a file. The entry is appended to the absolute search root with
     * no separator inserted.
     */
    public final void actionPerformed(ActionEvent actionEvent)
    {
        final String file;
        file = (new StringBuilder()).append(owner.searchPath.toAbsolutePath().toString()).append((String)owner.resultsList.getSelectedValue()).toString();
        app.getWindows().getMainFrame().getController().getFileHandler().open(Paths.get(file), false, true);
    }


}
