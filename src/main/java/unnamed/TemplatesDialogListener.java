package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the templates dialog by its window saves and reloads the templates, as Done does.
 */
final class TemplatesDialogListener extends WindowAdapter {
    private final ManageTemplatesAction owner;

    TemplatesDialogListener(ManageTemplatesAction owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        owner.mainWindow.getContainerToolBars().getBarFour().saveUserCategories();
        owner.mainWindow.getContainerToolBars().getBarFour().refreshCategories();
    }
}
