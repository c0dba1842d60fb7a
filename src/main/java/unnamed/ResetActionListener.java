/*
 * Handles the plot's popup Reset item: it restores the full zoom when a distribution is set and
 * repaints the panel either way.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener {
    private IsotopePlotPanel plot;

    ResetActionListener(final IsotopePlotPanel plot) {
        this.plot = plot;
    }


    @Override
    public final void actionPerformed(final ActionEvent e) {
        if (this.plot.distribution != null) {
            this.plot.distribution.resetZoom();
        }
        this.plot.repaint();
    }

}
