package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the abbreviations dialog by its window saves the abbreviations, as Done does.
 */
final class AbbreviationsDialogListener extends WindowAdapter {
    private final ManageAbbreviationsAction owner;

    AbbreviationsDialogListener(ManageAbbreviationsAction owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        SequenceAligner.saveSuperatoms();
    }
}
