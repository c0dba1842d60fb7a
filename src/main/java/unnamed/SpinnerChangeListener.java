/*
 * Reacts to a change of the decimals spinner. It clears the panel's cached formula, so
 * updateContent does not skip a formula it has already drawn, then redraws only when the panel is
 * visible.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SpinnerChangeListener implements ChangeListener {
    private ElementalAnalysisPanel panel;

    SpinnerChangeListener(final ElementalAnalysisPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void stateChanged(final ChangeEvent changeEvent) {
        this.panel.lastFormula = null;
        this.panel.refreshIfVisible();
    }

}
