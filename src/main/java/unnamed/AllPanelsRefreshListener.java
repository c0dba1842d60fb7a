package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Lays out every atom's label again so that a style change is shown. The cast assumes getAtoms
 * yields an ArrayList of Atom3.
 */
final class AllPanelsRefreshListener implements ActionListener
{
    private StylePreferencesPanel2 panel;
    
    AllPanelsRefreshListener(final StylePreferencesPanel2 panel) {
        this.panel = panel;
    }    @Override
	public final void actionPerformed(final ActionEvent e) {
        Atom3 atom2;
		for (final Atom3 atom3 : (ArrayList<Atom3>)this.panel.settings.getDocument().getAtoms()) {
			((DrawableAtom) (atom2 = atom3)).getTokenList().rebuild();
        }
    }
}
