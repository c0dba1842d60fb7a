/*
 * Shows each spectrum as a clickable thumbnail in a vertically scrolling panel and records which
 * one the user picks. Each thumbnail adds itself to panels and writes its spectrum into selected
 * when clicked. initialize returns the current pick.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

@SuppressWarnings("serial")
public final class SpectrumChooserDialog extends ModalDialog {

    public SpectrumChooserDialog(Dialog owner, ArrayList spectra, SpectrumPlot currentSpectrum) {
        super(owner, "Select Spectrum");
        buildContent(spectra, currentSpectrum);
    }

    /**
     * Filled by each SpectrumThumbnail constructor, so that a click can clear the highlight on
     * every other thumbnail.
     */
    final ArrayList<SpectrumThumbnail> panels = new ArrayList<>();

    private void buildContent(ArrayList spectra, SpectrumPlot currentSpectrum) {
        // This must be set before any thumbnail is built, because each one compares its spectrum
        // to selected to decide whether it starts highlighted.
        this.selected = currentSpectrum;
        setResizable(true);
        JComponent main = getMainPanel();
        JPanel exclusive = new JPanel(new WrapLayout());
        // Every element must be a SpectrumPlot, or the cast fails.
        for (Iterator iter = spectra.iterator(); iter.hasNext();) {
            SpectrumPlot spectrum = (SpectrumPlot) iter.next();
            exclusive.add(new SpectrumThumbnail(this, spectrum));
        }
        JScrollPane scroller = new JScrollPane(exclusive);
        // Only vertical scrolling is allowed.
        scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroller.setBorder(null);
        main.add(scroller, BorderLayout.CENTER);
        JButton close = SwingUtil.createCloseButton(this, "Done");
        JPanel panel = SwingUtil.createPanel(new Component[] { close }, null);
        main.add(panel, BorderLayout.SOUTH);
        setPreferredSize(new Dimension(560, 600));
        setVisible(true);
    }

    SpectrumPlot selected;

    /**
     * Returns the spectrum most recently clicked, or the one passed in if none was clicked.
     */
    public final SpectrumPlot initialize() {
        return selected;
    }
}
