/*
 * Shows the molecular formula, molecular and monoisotopic mass, element percentages and isotopic
 * peaks of the current molecule, plus a plot of those peaks. The current molecule is either the
 * selected structures joined into one, or the document's last-drawn molecule. updateContent does
 * all the work: getCurrentMolecule, then a formula check against lastFormula, then the HTML table,
 * the spectrum, the peak list and the proportions. The decimals spinner sets the precision, and
 * SpinnerChangeListener clears lastFormula so the same formula is redrawn at the new precision.
 * Resizing or showing the dialog re-lays the plot to the panel's new size.
 */
package unnamed;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerListModel;
import javax.swing.text.html.HTMLEditorKit;
import javax.vecmath.Point2f;

public final class ElementalAnalysisPanel extends AbstractDialog implements ComponentListener {

    /**
     * The calculators are static, so every instance of the panel shares one of each.
     */
    private static final ExactMass molecularMassCalculator = new ExactMass();
    private static final ExactMassWithIsotopes monoisotopicMassCalculator = new ExactMassWithIsotopes();
    private static final HillFormula formulaFormatter = new HillFormula();
    private static final MoleculeBuilder moleculeBuilder = new MoleculeBuilder();
    private static final MassSpectrumCalculator isotopeCalculator = new MassSpectrumCalculator();

    private final JEditorPane editorPane;
    private final IsotopePlotPanel isotopePlot;
    private final JTextArea fragmentArea;
    private final JTextArea isotopeArea;
    private final JSpinner decimalsSpinner;
    /**
     * Package-private so that SpinnerChangeListener can set it to null. A null here never matches
     * a formula, which forces the next updateContent to rebuild everything.
     */
    String lastFormula = null;

    public ElementalAnalysisPanel(final EditorApp main) {
        super(main, 250, 330, "Elemental Analysis", "elementalAnalysis");

        // The list model only offers 1 to 5. updateContent casts the value to Integer and uses it
        // both to pick a DecimalFormat and as the spectrum precision.
        decimalsSpinner = new JSpinner(new SpinnerListModel(new Integer[]{1, 2, 3, 4, 5}));
        decimalsSpinner.setValue(2);
        decimalsSpinner.addChangeListener(new SpinnerChangeListener(this));

        JPanel spinnerPanel = new JPanel();
        ((FlowLayout) spinnerPanel.getLayout()).setVgap(0);
        spinnerPanel.add(new JLabel("Decimals:"));
        spinnerPanel.add(decimalsSpinner);
        // One constraints object is reused for every row, and nextRow moves it down. Because fill
        // and weighty carry over between rows, each row sets them again.
        GridConstraints constraints = new GridConstraints();
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.LINE_END;
        contentPanel.add(spinnerPanel, constraints);

        editorPane = new JEditorPane();
        editorPane.setBackground(Color.WHITE);
        editorPane.setEditorKit(new HTMLEditorKit());
        editorPane.setEditable(false);
        constraints.nextRow();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 0;
        contentPanel.add(editorPane, constraints);

        fragmentArea = new JTextArea();
        fragmentArea.setEditable(false);
        final JLabel fragmentLabel = new JLabel("Elemental Analysis");
        constraints.nextRow();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 0;
        contentPanel.add(fragmentLabel, constraints);
        final JScrollPane scrollPanel = new JScrollPane(fragmentArea);
        scrollPanel.setBorder(null);
        constraints.nextRow();
        constraints.fill = GridBagConstraints.BOTH;
        // The two text areas get 0.1 each and the plot gets 0.6, so the plot takes most of any
        // extra height. The label and HTML rows get none.
        constraints.weighty = 0.1f;
        contentPanel.add(scrollPanel, constraints);

        isotopeArea = new JTextArea();
        isotopeArea.setEditable(false);
        final JLabel isotopeLabel = new JLabel("Isotopic Distribution (m/z)");
        constraints.nextRow();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 0;
        contentPanel.add(isotopeLabel, constraints);
        final JScrollPane scrollPanel2 = new JScrollPane(isotopeArea);
        scrollPanel2.setBorder(null);
        constraints.nextRow();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 0.1f;
        contentPanel.add(scrollPanel2, constraints);

        isotopePlot = new IsotopePlotPanel("Isotopic Distribution", true);
        constraints.nextRow();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 0.6f;
        contentPanel.add(isotopePlot, constraints);

        // lastFormula is still null here, so this first call always fills the panel.
        updateContent();
        addComponentListener(this);
    }

    /**
     * Returns null when the document holds no atoms. The selected structures are joined into one
     * molecule; with none (and the preference on) the molecule comes from the document's last atom.
     */
    private DrawableMolecule getCurrentMolecule() {
        // With no atoms at all there is nothing to analyse, whether or not anything is selected.
        if (listMediator.getDocument().getAtoms().isEmpty()) {
            return null;
        }

        DrawableMolecule molecule = null;
        if (!listMediator.getUndoManager().getSelectedMolecules().isEmpty()) {
            // joins all selected fragments into one molecule through zero-order bonds
            for (final DrawableMolecule m : (ArrayList<DrawableMolecule>) listMediator.getUndoManager().getSelectedMolecules()) {
                if (null == molecule) {
                    // The first selected molecule becomes the base, and the molecules after it are
                    // appended to it.
                    molecule = moleculeBuilder.expandMolecule(m, false);
                } else {
                    final DrawableMolecule nextMolecule = moleculeBuilder.expandMolecule(m, false);
                    molecule.getAtoms().addAll(nextMolecule.getAtoms());
                    molecule.getBonds().addAll(nextMolecule.getBonds());
                    // molecule.getAtoms().get(0) stays the first selected molecule's first atom.
                    // With fragments A, B and C selected, the bonds added are A0-B0 and then
                    // A0-C0.
                    molecule.getBonds().add(new DrawableBond(((Atom3) molecule.getAtoms().get(0)), ((Atom3) nextMolecule.getAtoms().get(0)), BondType.ZERO));
                }
            }
        } else {
            if (Preferences.widgetsUpdateWithLatestMolecule.value) {
                // The last atom in the document's atom list picks the molecule. With the
                // preference off and nothing selected, the method returns null even though atoms
                // exist.
                final DrawableMolecule latestMolecule = ((DrawableAtom) listMediator.getDocument().getAtoms().get(listMediator.getDocument().getAtoms().size() - 1)).getMolecule();
                molecule = moleculeBuilder.expandMolecule(latestMolecule, false);
            }
        }

        return molecule;
    }

    private void updateContent() {
        final StringBuilder buffer = new StringBuilder("<table ALIGN=\"CENTER\" WIDTH=\"98%\" cellpadding=\"0\">");
        final DrawableMolecule molecule = getCurrentMolecule();
        // A molecule counts as invalid only when it exists and fails isValid. Its formula is then
        // shown in red.
        final boolean invalid = molecule != null && !molecule.isValid();
        final String formattedFormula = molecule == null ? "" : formulaFormatter.format(molecule);
        // When the formula matches the last one drawn, the whole update is skipped. A null
        // molecule never takes this exit, so the "No Content" state is always redrawn.
        if (molecule != null && formattedFormula.equals(lastFormula)) {
            return;
        } else {
            lastFormula = formattedFormula;
        }

        final DecimalFormat format;
        // The default case falls back to 2 decimals, although the spinner model only yields 1 to
        // 5.
        switch ((Integer) decimalsSpinner.getValue()) {
            case 1:
                format = TextMeasure.DecimalFormatter.format1;
                break;
            case 2:
                format = TextMeasure.DecimalFormatter.format2;
                break;
            case 3:
                format = TextMeasure.DecimalFormatter.format3;
                break;
            case 4:
                format = TextMeasure.DecimalFormatter.format4;
                break;
            case 5:
                format = TextMeasure.DecimalFormatter.format5;
                break;
            default:
                format = TextMeasure.DecimalFormatter.format2;
                break;
        }

        if (molecule == null) {
            // The text reads "Available" when no atoms are selected and "Selected" when some are.
            appendRow(buffer, "Molecular Formula", 0, "No Content " + (listMediator.getUndoManager().getSelectedAtoms().isEmpty() ? "Available" : "Selected"));
            // The offsets 0, 1 and 2 make appendRow shade only the middle row. A non-breaking
            // space keeps the empty rows at full height.
            appendRow(buffer, "Molecular Mass", 1, "&nbsp;");
            appendRow(buffer, "Monoisotopic Mass", 2, "&nbsp;");
        } else {
            appendRow(buffer, "Molecular Formula", 0, (invalid ? "<font color=\"#C10000\">" : ""), HillFormula.formulaToHtml(formattedFormula), (invalid ? "</font>" : ""));
            appendRow(buffer, "Molecular Mass", 1, format.format(molecularMassCalculator.calculate(molecule)), " amu");
            appendRow(buffer, "Monoisotopic Mass", 2, format.format(monoisotopicMassCalculator.calculate(molecule)), " amu");
        }

        editorPane.setText(HtmlUtil.wrapHtml(buffer.toString(), 9));
        if (molecule == null) {
            isotopePlot.setDistribution(null);
            isotopeArea.setText("");
            fragmentArea.setText("");
        } else {
            // The spectrum is computed at the spinner precision, so the peak masses match the
            // decimals shown in the table.
            isotopeCalculator.setPrecision((Integer) decimalsSpinner.getValue());
            final SpectrumPlot distribution = isotopeCalculator.computeSpectrum(molecule);
            isotopePlot.setDistribution(distribution);
            final StringBuilder builder = new StringBuilder();
            // Each peak is written as its mass in the spinner format, followed by its intensity in
            // format3 inside parentheses, and the peaks are joined by commas.
            for (final Point2f point : distribution.getPoints2()) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                final float x = point.x;
                final float intensity = point.y;
                builder.append(format.format(x));
                builder.append(" (");
                builder.append(TextMeasure.DecimalFormatter.format3.format(intensity));
                builder.append("%)");
            }
            isotopeArea.setText(builder.toString());
            final ElementDistribution computer = new ElementDistribution(molecule);
            final ArrayList<Pair> composition = computer.computeProportions();
            // The same builder is reused for the element list, so it has to be cleared first.
            builder.setLength(0);
            for (final Pair pair : composition) {
                if (builder.length() > 0) {
                    builder.append("; ");
                }
                builder.append(((Element3) pair.getFirst()).getSymbol());
                builder.append('-');
                // Proportions are fractions, so they are scaled to percent: 0.4 becomes 40 before
                // formatting.
                builder.append(format.format(((Float) pair.getSecond()).floatValue() * 100));
            }
            fragmentArea.setText(builder.toString());

            // A ScrollThread is started for each text area only after its new text has been set.
            new ScrollThread(isotopeArea).start();
            new ScrollThread(fragmentArea).start();
        }
        // The early return for an unchanged formula also skips this repaint.
        repaint();
    }

    /**
     * Appends one two-cell HTML row. The title and the concatenated values are not escaped, and
     * the row is shaded only when offset is odd: offset 1 is shaded, offsets 0 and 2 are not.
     */
    private static void appendRow(final StringBuilder buffer, final String title, final int offset, final String... values) {
        buffer.append("<tr><td");
        if (offset % 2 == 1) {
            buffer.append(" bgcolor=\"#EDF3FF\"");
        }
        buffer.append("><NOBR>");
        buffer.append(title);
        buffer.append("</NOBR></td><td");
        if (offset % 2 == 1) {
            buffer.append(" bgcolor=\"#EDF3FF\"");
        }
        buffer.append("><NOBR>");
        for (final String value : values) {
            buffer.append(value);
        }
        buffer.append("</NOBR></td></tr>");
    }

    @Override
    public final void init() {
    }

    /**
     * A hidden panel keeps its old content until it is next refreshed while visible.
     */
    public final void refreshIfVisible() {
        if (isVisible()) {
            updateContent();
        }
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void componentHidden(final ComponentEvent arg0) {
    }

    @Override
    public final void componentMoved(final ComponentEvent arg0) {
    }

    /**
     * Resizing recomputes the plot's corners from the panel's new width and height.
     */
    @Override
    public final void componentResized(final ComponentEvent arg0) {
        isotopePlot.updateView();
    }

    @Override
    public final void componentShown(final ComponentEvent arg0) {
        isotopePlot.updateView();
    }

    /**
     * Returns null, so the panel offers no transferable content.
     */
    @Override
    public final DrawingTransferable getTransferable() {
        return null;
    }
}
