package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the add-template dialog by its window keeps the template groups created in it: they are
 * saved and the template chooser reloads them.
 */
final class TemplateWindowListener extends WindowAdapter {
    private final AddFragmentTemplateAction owner;

    TemplateWindowListener(AddFragmentTemplateAction owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        owner.mainWindow.getContainerToolBars().getBarFour().saveUserCategories();
        owner.mainWindow.getContainerToolBars().getBarFour().refreshCategories();
    }
}
