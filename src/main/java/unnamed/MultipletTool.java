/*
 * Builds an NMR-style multiplet splitting diagram from the rows in `multiplets` and wraps it in a
 * `CouplingUtil` drawable, which is shown in `panel` and can be sent to the doodle board.
 * `computeLevels` starts from one root peak and splits every peak of the last level by each valid
 * row's binomial pattern, merging lines that land on the same position. `computeSpectrum`
 * optionally sums one line-shape curve per final peak. `applyOptions` then copies the checked
 * display options onto the drawable. The state of every control round-trips through a
 * colon-separated string: `serializeState` writes it and `restoreState` reads it back.
 * `refreshFrom` uses that string to briefly swap another drawable's settings into the controls.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JToolBar;
import javax.vecmath.Point2f;

public final class MultipletTool extends AbstractDialog implements ComponentListener {

    /**
     * Rows of `SpinRow`. `computeLevels` sorts this list in place, so the splitting order follows
     * the rows' own ordering. `restoreState` clears the list and refills it.
     */
    final ArrayList multiplets;
    /**
     * Indexed by the line count minus one. `describeMultiplet` computes that index as (spin box
     * index + 1) × count, so index 2 reads "Triplet". Any index of 12 or more gives "Complex
     * Multiplet".
     */
    private final String[] multipletNames = {
        "Singlet", "Doublet", "Triplet", "Quartet", "Quintet", "Sextet",
        "Septet", "Octet", "Nonet", "Decet", "Undecet", "Dodecet"};

    private final BaseMenuButton addToDoodleButton;
    private final BaseMenuButton inputParamsButton;
    private final BaseMenuButton settingsButton;
    private final BaseMenuButton slidersButton;
    /**
     * The current diagram. It is null when no valid row exists, because only the root level was
     * produced.
     */
    CouplingUtil multiplet;

    final JComboBox unitCombo;
    final JCheckBox statisticsCheck;
    final JCheckBox parametersCheck;
    final JCheckBox splitRatioCheck;
    private final JCheckBox peakSeparationCheck;
    final JCheckBox titleCheck;
    final JCheckBox scaleCheck;
    final JCheckBox edgeCheck;
    final JCheckBox simulationCheck;
    final JCheckBox treeCheck;
    final LengthField peakCenterField;
    final LengthField pulseField;
    final LengthField lineWidthField;
    private final JRadioButton nothingRadio;
    private final JRadioButton intensitiesRadio;
    private final JRadioButton unitValueRadio;
    private final JRadioButton gaussianRadio;
    private final JRadioButton lorentzRadio;
    final JRadioButton zerothRadio;
    final JRadioButton firstRadio;
    private final JRadioButton secondRadio;
    final JRadioButton rightRadio;
    final JRadioButton leftRadio;

    final JPanel baseGroupPanel;
    final JPanel shapeGroupPanel;
    final JPanel orderGroupPanel;
    final JPanel slopeGroupPanel;

    /**
     * Three labels that are built once in the constructor from the unit selected at that time.
     */
    final ArrayList couplingLabels;

    /**
     * One binomial coefficient array per valid row, in splitting order. `computeLevels` clears and
     * rebuilds it on every call, and `applyOptions` hands it on when split ratios are shown.
     */
    private final ArrayList separations;

    public MultipletTool(final EditorApp app1) {

        super(app1, 300, 250, "Multiplet Tool", "multiplet");

        couplingLabels = new ArrayList(3);

        // Registering as its own listener lets `componentResized` refit the current diagram to the
        // panel.
        addComponentListener(this);

        multiplets = new ArrayList(10);

        separations = new ArrayList(10);

        panel = new MultipletPanel(this, this, true, true);

        final JToolBar bar;
        (bar = new JToolBar()).setLayout(new GridLayout(1, 4));
        bar.setFloatable(false);
        bar.setBorder(null);

        addToDoodleButton = SwingUtil.createButton(app1, "Add to Doodle Board", "toolbars/res20/load_20", new AddToDoodleListener(this), false, false);

        inputParamsButton = SwingUtil.createButton(app1, "Input Parameters", "toolbars/res20/list_20", new InputParametersDialogListener(this, app1), false, false);

        // Only the doodle-board button starts active; the other three are switched on elsewhere,
        // if at all.
        inputParamsButton.setActionEnabled(false);

        slidersButton = SwingUtil.createButton(app1, "Real-Time Sliders", "toolbars/res20/sliders_20", new RealTimeSlidersDialogListener(this, app1), false, false);

        slidersButton.setActionEnabled(false);

        settingsButton = SwingUtil.createButton(app1, "Settings", "toolbars/res20/settings_20", new MultipletSettingsDialogListener(this, app1), false, false);

        settingsButton.setActionEnabled(false);

        bar.add(addToDoodleButton);
        bar.add(inputParamsButton);
        bar.add(slidersButton);
        bar.add(settingsButton);

        // A weighty of 0 keeps the toolbar at its preferred height, and the panel below fills all
        // remaining space.
        final GridConstraints barConstraints;
        (barConstraints = new GridConstraints()).weighty = 0.0;
        contentPanel.add(bar, barConstraints);
        final GridConstraints panelConstraints;
        (panelConstraints = new GridConstraints()).fill = GridBagConstraints.BOTH;
        contentPanel.add(panel, panelConstraints);

        // The order of this list matters: `serializeState` stores the unit as an index, and
        // `resetControls` picks index 0, the delta symbol.
        final String[] units = new String[]{Character.toString(CaseLetter.DELTA.getSymbol()), "ppm", "Hz", "G"};
        unitCombo = new JComboBox(units);

        couplingLabels.add(new JLabel("Coupling Constant (" + CouplingUtil.couplingUnit((String) unitCombo.getSelectedItem()) + ")"));
        // The delta unit is labelled as ppm; any other unit shows its own name.
        couplingLabels.add(new JLabel(((String) unitCombo.getSelectedItem()).equals(Character.toString(CaseLetter.DELTA.getSymbol()))
                ? "ppm" : (String) unitCombo.getSelectedItem()));
        couplingLabels.add(new JLabel(CouplingUtil.couplingUnit((String) unitCombo.getSelectedItem())));

        unitCombo.addActionListener(new MultipletUnitListener(this));

        treeCheck = new JCheckBox("Multiplet Tree");
        treeCheck.addActionListener(new SplittingToggleListener(this));

        simulationCheck = new JCheckBox("Simulation");
        simulationCheck.addActionListener(new SimulationToggleListener(this));

        statisticsCheck = new JCheckBox("Display Statistics");
        parametersCheck = new JCheckBox("Display Parameters");
        splitRatioCheck = new JCheckBox();
        peakSeparationCheck = new JCheckBox("Display Peak Separations");
        titleCheck = new JCheckBox("Display Multiplet Title");

        scaleCheck = new JCheckBox("Scale");
        scaleCheck.addActionListener(new ScaleToggleListener(this));

        edgeCheck = new JCheckBox();

        peakCenterField = new LengthField(6);
        pulseField = new LengthField(6);
        lineWidthField = new LengthField(6);

        nothingRadio = new JRadioButton("Nothing");
        intensitiesRadio = new JRadioButton("Peak Intensity");
        unitValueRadio = new JRadioButton("Scale Value");

        gaussianRadio = new JRadioButton("Gaussian (Normal) Distribution");
        lorentzRadio = new JRadioButton("Lorentz (Cauchy) Distribution");

        zerothRadio = new JRadioButton("Zeroth");
        firstRadio = new JRadioButton("First");
        secondRadio = new JRadioButton("Second");

        leftRadio = new JRadioButton("Increasing to Left");
        rightRadio = new JRadioButton("Increasing to Right");

        baseGroupPanel = SwingUtil.createRadioGroupPanel(new JRadioButton[]{nothingRadio, intensitiesRadio, unitValueRadio});
        shapeGroupPanel = SwingUtil.createRadioGroupPanel(new JRadioButton[]{gaussianRadio, lorentzRadio});
        orderGroupPanel = SwingUtil.createRadioGroupPanel(new JRadioButton[]{zerothRadio, firstRadio, secondRadio});
        slopeGroupPanel = SwingUtil.createRadioGroupPanel(new JRadioButton[]{rightRadio, leftRadio});

        // This must run last, because it sets every control that was created above.
        resetControls();

    }

    /**
     * Samples 501 points spaced `delta` apart and centred on `peakCenter`, with index 250 falling
     * exactly on the centre. For example, centre 100 with delta 0.01 spans 97.5 to 102.5. The
     * derivative order comes from the radio buttons (0, 1 or 2). The curve is Gaussian or
     * Lorentzian depending on the shape radio, and each y value is scaled by `area`.
     */
    private float[][] computeCurve(float peakCenter, float area, float fwhm, float delta) {

        final float[][] points = new float[501][2];

        int order = 0;
        if (firstRadio.isSelected()) {
            order = 1;
        } else if (secondRadio.isSelected()) {
            order = 2;
        }

        for (int p = 0; p < points.length; p++) {
            points[p][0] = peakCenter - (250 - p) * delta;
            points[p][1] = (gaussianRadio.isSelected()
                    ? GeometryUtil.gaussian(peakCenter, fwhm, points[p][0], order)
                    : GeometryUtil.lorentzian(peakCenter, fwhm, points[p][0], order)) * area;
        }

        return points;
    }

    /**
     * Level 0 always holds the single root peak, so more than one level means at least one valid
     * row was applied. The new drawable carries `serializeState()`, and `setMultiplet` or
     * `refreshFrom` later read its settings back from that string.
     */
    protected final void updateMultiplet() {

        setCursor(CursorManager2.waitCursor);

        final ArrayList levels;

        if ((levels = computeLevels()).size() > 1) {
            multiplet = new CouplingUtil(levels, new Point2f(0, 0), new Point2f(panel.getWidth(), panel.getHeight()), serializeState());
            applyOptions(multiplet);
        } else {
            multiplet = null;
        }

        panel.repaint();

        setCursor(CursorManager2.defaultCursor);

    }

    /**
     * Returns a list of peak arrays, one level per valid row plus the root level. Rows failing
     * `hasValidValue` add no level and no separation entry.
     */
    private ArrayList computeLevels() {

        Collections.sort(multiplets);
        separations.clear();

        final ArrayList levels = new ArrayList(multiplets.size() + 1);
        float peakCenter = (float) peakCenterField.getValue();

        // For the delta and ppm units, the centre is multiplied by the pulse value. For example,
        // 1.5 × 200 gives 300. G and Hz centres are used as entered.
        if (!((String) unitCombo.getSelectedItem()).equals("G") && !((String) unitCombo.getSelectedItem()).equals("Hz")) {
            peakCenter = (float) (peakCenter * pulseField.getValue());
        }

        // The root peak has intensity 1, so later intensities are products of binomial
        // coefficients.
        levels.add(new MultipletPeak[]{new MultipletPeak(peakCenter, (float) 1)});

        for (SpinRow row : (ArrayList<SpinRow>) multiplets) {

            SpinRow spin;

            if ((spin = row).hasValidValue()) {

                PascalTriangle.getInstance();

                // The spin passed is (spin box index + 1) / 2, so index 0 gives 0.5. The second
                // argument is the row's count.
                final int[] splits = PascalTriangle.binomial(((float) spin.spinBox.getSelectedIndex() + 1F) / 2F, spin.getNumberField().getIntValue());

                separations.add(splits);

                final ArrayList next = new ArrayList();

                // The offset centres the split lines on the parent. With 3 lines the offset is 2,
                // so j = 0, 1, 2 land at parent − J, parent and parent + J. With 2 lines it is
                // 1.5, giving parent ± J/2.
                final float offset = ((float) splits.length / 2F + 0.5F);

                final MultipletPeak[] prev;

                for (MultipletPeak peak : prev = (MultipletPeak[]) levels.get(levels.size() - 1)) {
                    for (int j = 0; j < splits.length; j++) {
                        final float position = peak.getPosition() - (offset - (j + 1)) * (float) spin.getValueField().getValue();
                        boolean found = false;
                        // Lines from different parents that land on exactly the same float
                        // position share one MultipletPeak, which is linked to each parent.
                        for (MultipletPeak other : (ArrayList<MultipletPeak>) next) {

                            MultipletPeak same;

                            // The match uses exact float equality, so lines that differ only by
                            // rounding stay separate peaks.
                            if ((same = other).getPosition() == position) {
                                same.link(peak);
                                // A merged line adds this parent's weighted intensity to what it
                                // already holds. For example, two halves of 1 each make 2 in a
                                // triplet.
                                same.setIntensity(same.getIntensity() + splits[j] * peak.getIntensity());
                                found = true;
                            }
                        }
                        if (!found) {

                            MultipletPeak other;

                            (other = new MultipletPeak(position, splits[j] * peak.getIntensity())).link(peak);
                            next.add(other);
                        }
                    }
                }

                // Each level is stored sorted, using MultipletPeak's own ordering.
                Collections.sort(next);
                levels.add((MultipletPeak[]) next.toArray(new MultipletPeak[next.size()]));
            }
        }
        return levels;
    }

    /**
     * Samples at one fiftieth of the line width, so every 501-point curve spans ten line widths.
     * For example, a width of 0.5 gives delta 0.01 and a span of 5. It needs at least one peak;
     * with none, `minX` stays infinite. `applyOptions` only calls it when the width is above 0,
     * which keeps `delta` from being zero.
     */
    private float[][] computeSpectrum(MultipletPeak[] peaks) {

        float delta = (float) lineWidthField.getValue() / 50.0F;

        final ArrayList curves = new ArrayList(peaks.length);

        float minX = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;

        for (MultipletPeak peak : peaks) {
            final float[][] curve = computeCurve(peak.getPosition(), peak.getIntensity(), GeometryUtil.toPeakWidth(lineWidthField.getValue()), delta);
            curves.add(curve);
            minX = Math.min(minX, curve[0][0]);
            maxX = Math.max(maxX, curve[curve.length - 1][0]);
        }

        // The shared grid runs from the lowest curve start to the highest curve end. For example,
        // a range of 6.0 at delta 0.01 gives 601 points.
        final float[][] spectrum = new float[Math.round((maxX - minX) / delta) + 1][2];
        spectrum[0][0] = minX;

        for (int k = 1; k < spectrum.length; k++) {
            spectrum[k][0] = spectrum[k - 1][0] + delta;
        }

        for (float[][] curve : (ArrayList<float[][]>) curves) {

            float[][] curve2;
            float curveStart;

            // Each curve is added at the grid index nearest to its own first x value, so
            // overlapping curves sum point by point.
            final int offset = Math.round(((curveStart = (curve2 = curve)[0][0]) - minX) / delta);

            for (int p = 0; p < curve2.length; p++) {
                spectrum[p + offset][1] += curve2[p][1];
            }
        }

        return spectrum;
    }

    @Override
    public final void componentHidden(ComponentEvent event) {
    }

    @Override
    public final void componentMoved(ComponentEvent event) {
    }

    /**
     * Only the bounds change on resize; the levels and spectrum are not recomputed.
     */
    @Override
    public final void componentResized(ComponentEvent event) {
        if (multiplet != null) {
            multiplet.setOrigin(new Point2f(0, 0));
            multiplet.setExtent(new Point2f(panel.getWidth(), panel.getHeight()));
            panel.repaint();
        }
    }

    @Override
    public final void componentShown(ComponentEvent event) {
    }

    /**
     * Loads a diagram only when exactly one object is selected and that object is a multiplet. The
     * dialog then works on the result of `copyMultiplet`, not on the selected object itself.
     */
    @Override
    public final void init() {
        if (listMediator.getUndoManager().getSelectedObjects().size() == 1
                && ((DrawableObject) listMediator.getUndoManager().getSelectedObjects().get(0)).getType() == ShapeType.MULTIPLET) {
            setMultiplet(((CouplingUtil) listMediator.getUndoManager().getSelectedObjects().get(0)).copyMultiplet());
        }
    }

    @Override
    public final void refresh() {
    }

    /**
     * The first row gives the base name, and every later row appends " of …s". For example, spin
     * index 0 with counts 1 and then 2 gives "Doublet of Triplets". Unlike `serializeState`, this
     * loop does not skip invalid rows.
     */
    private String describeMultiplet() {

        final StringBuilder builder = new StringBuilder();

        int i = 1;

        for (SpinRow row : (ArrayList<SpinRow>) multiplets) {
            final int size;
            SpinRow spin;
            if ((size = ((spin = row).spinBox.getSelectedIndex() + 1) * spin.getNumberField().getIntValue()) >= multipletNames.length) {
                return "Complex Multiplet";
            } else if (i != 0) {
                builder.append(multipletNames[size]);
                i = 0;
            } else {
                builder.append(" of " + multipletNames[size] + "s");
            }
        }

        return builder.toString();
    }

    /**
     * Expects the layout that `serializeState` writes: a row count, then three tokens per row,
     * then key/value pairs. The pairs are read only when `parto` is true. A token that is missing
     * or not a number throws from the tokenizer or the parser.
     */
    public final void restoreState(String serial, boolean parto) {

        final StringTokenizer tokenizer = new StringTokenizer(serial, ":");
        multiplets.clear();

        final int size = Integer.parseInt(tokenizer.nextToken());

        for (int i = 0; i < size; i++) {
            SpinRow r;
            (r = new SpinRow(this, i)).setValues(Integer.parseInt(tokenizer.nextToken()), tokenizer.nextToken(), tokenizer.nextToken());
            multiplets.add(r);
        }

        if (parto) {
            while (tokenizer.hasMoreTokens()) {

                String s;

                if ((s = tokenizer.nextToken()).equals("TREE")) {
                    treeCheck.setSelected(Boolean.parseBoolean(tokenizer.nextToken()));
                } else if (s.equals("SIMULATION")) {
                    simulationCheck.setSelected(Boolean.parseBoolean(tokenizer.nextToken()));
                } else if (s.equals("UNIT")) {
                    unitCombo.setSelectedIndex(Integer.parseInt(tokenizer.nextToken()));
                } else if (s.equals("STAT")) {
                    statisticsCheck.setSelected(Boolean.parseBoolean(tokenizer.nextToken()));
                } else if (s.equals("PARAM")) {
                    parametersCheck.setSelected(Boolean.parseBoolean(tokenizer.nextToken()));
                } else if (s.equals("SPLITRATIO")) {
                    splitRatioCheck.setSelected(Boolean.parseBoolean(tokenizer.nextToken()));
                } else if (s.equals("PEAKSEP")) {
                    peakSeparationCheck.setSelected(Boolean.parseBoolean(tokenizer.nextToken()));
                } else if (s.equals("TITLE")) {
                    titleCheck.setSelected(Boolean.parseBoolean(tokenizer.nextToken()));
                } else if (s.equals("SCALE")) {
                    scaleCheck.setSelected(Boolean.parseBoolean(tokenizer.nextToken()));
                } else if (s.equals("EDGE")) {
                    edgeCheck.setSelected(Boolean.parseBoolean(tokenizer.nextToken()));
                } else if (s.equals("PEAKCENTER")) {
                    peakCenterField.setText(tokenizer.nextToken());
                } else if (s.equals("PULSE")) {
                    pulseField.setText(tokenizer.nextToken());
                } else if (s.equals("LINEWIDTH")) {
                    lineWidthField.setText(tokenizer.nextToken());
                } else if (s.equals("NOTHING")) {
                    if (Boolean.parseBoolean(tokenizer.nextToken())) {
                        nothingRadio.setSelected(true);
                    }
                } else if (s.equals("INTENSITIES")) {
                    if (Boolean.parseBoolean(tokenizer.nextToken())) {
                        intensitiesRadio.setSelected(true);
                    }
                } else if (s.equals("UNITVALUE")) {
                    if (Boolean.parseBoolean(tokenizer.nextToken())) {
                        unitValueRadio.setSelected(true);
                    }
                } else if (s.equals("ZEROTH")) {
                    if (Boolean.parseBoolean(tokenizer.nextToken())) {
                        zerothRadio.setSelected(true);
                    }
                } else if (s.equals("FIRST")) {
                    if (Boolean.parseBoolean(tokenizer.nextToken())) {
                        firstRadio.setSelected(true);
                    }
                } else if (s.equals("SECOND")) {
                    if (Boolean.parseBoolean(tokenizer.nextToken())) {
                        secondRadio.setSelected(true);
                    }
                } else if (s.equals("GAUSSIAN")) {
                    if (Boolean.parseBoolean(tokenizer.nextToken())) {
                        gaussianRadio.setSelected(true);
                    } else {
                        lorentzRadio.setSelected(true);
                    }
                } else if (s.equals("LEFT2RIGHT")) {
                    if (Boolean.parseBoolean(tokenizer.nextToken())) {
                        rightRadio.setSelected(true);
                    } else {
                        leftRadio.setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * Hands out the current diagram in a one-element list, even when that diagram is null.
     */
    @Override
    public final DrawingTransferable getTransferable() {
        final ArrayList objects;
        (objects = new ArrayList(1)).add(multiplet);
        return new DrawingTransferable(app, null, null, objects);
    }

    /**
     * Does nothing while no diagram exists; otherwise the diagram is imported into the paste
     * target as an add action.
     */
    public final void sendToDoodleBoard() {
        if (multiplet != null) {
            final ArrayList objects;
            (objects = new ArrayList(1)).add(multiplet);
            listMediator.getPasteTarget().importStructures(ActionKind.ADD, objects);
        }
    }

    /**
     * Recomputes the target from its own saved settings, not from the dialog's current ones. The
     * dialog's settings are saved first and restored at the end, so the controls look unchanged
     * afterwards. However, the rows in `multiplets` are rebuilt as new objects.
     */
    public final void refreshFrom(CouplingUtil target) {

        final String PARSED = serializeState();

        restoreState(target.getState(), true);

        final ArrayList levels;

        target.setLevels(levels = computeLevels());
        // `applyOptions` reads the controls, so it must run here, before the dialog's own state is
        // put back on the last line.
        target.rebuild();
        if (levels.size() > 1) {
            applyOptions(target);
        }

        restoreState(PARSED, true);

    }

    /**
     * Defaults: delta unit, tree and simulation on, centre 0.00, pulse 200.0, width 0.5, Gaussian,
     * zeroth order, increasing to the left. The edge check and the slope group start disabled.
     */
    final void resetControls() {
        unitCombo.setSelectedIndex(0);
        treeCheck.setSelected(true);
        simulationCheck.setSelected(true);
        statisticsCheck.setSelected(false);
        parametersCheck.setSelected(false);
        splitRatioCheck.setSelected(false);
        splitRatioCheck.setEnabled(true);
        peakSeparationCheck.setSelected(false);
        titleCheck.setSelected(false);
        scaleCheck.setSelected(false);
        edgeCheck.setSelected(false);
        edgeCheck.setEnabled(false);
        peakCenterField.setText("0.00");
        pulseField.setText("200.0");
        pulseField.setEnabled(true);
        lineWidthField.setText("0.5");
        nothingRadio.setSelected(true);
        gaussianRadio.setSelected(true);
        zerothRadio.setSelected(true);
        leftRadio.setSelected(true);
        SwingUtil.setEnabledRecursive(baseGroupPanel, true);
        SwingUtil.setEnabledRecursive(shapeGroupPanel, true);
        SwingUtil.setEnabledRecursive(orderGroupPanel, true);
        SwingUtil.setEnabledRecursive(slopeGroupPanel, false);
    }

    /**
     * Rows failing `hasValidValue` are left out. That is why the rows are counted first: the count
     * must equal the number of row entries that `restoreState` will read. The output looks like
     * "1:<row tokens>:TREE:true:…:LEFT2RIGHT:false:".
     */
    final String serializeState() {

        int size = 0;
        SpinRow spin;

        for (SpinRow row : (ArrayList<SpinRow>) multiplets) {
            if ((spin = row).hasValidValue()) {
                size++;
            }
        }

        final StringBuilder string = new StringBuilder(size + ":");

        for (SpinRow row : (ArrayList<SpinRow>) multiplets) {
            if ((spin = row).hasValidValue()) {
                string.append(spin.toString() + ":");
            }
        }

        string.append("TREE:" + treeCheck.isSelected() + ":");
        string.append("SIMULATION:" + simulationCheck.isSelected() + ":");
        string.append("UNIT:" + unitCombo.getSelectedIndex() + ":");
        string.append("STAT:" + statisticsCheck.isSelected() + ":");
        string.append("PARAM:" + parametersCheck.isSelected() + ":");
        string.append("SPLITRATIO:" + splitRatioCheck.isSelected() + ":");
        string.append("PEAKSEP:" + peakSeparationCheck.isSelected() + ":");
        string.append("TITLE:" + titleCheck.isSelected() + ":");
        string.append("SCALE:" + scaleCheck.isSelected() + ":");
        string.append("EDGE:" + edgeCheck.isSelected() + ":");
        // Text fields are written as their raw text, not as parsed numbers.
        string.append("PEAKCENTER:" + peakCenterField.getText() + ":");
        string.append("PULSE:" + pulseField.getText() + ":");
        string.append("LINEWIDTH:" + lineWidthField.getText() + ":");
        string.append("NOTHING:" + nothingRadio.isSelected() + ":");
        string.append("INTENSITIES:" + intensitiesRadio.isSelected() + ":");
        string.append("UNITVALUE:" + unitValueRadio.isSelected() + ":");
        string.append("GAUSSIAN:" + gaussianRadio.isSelected() + ":");
        string.append("ZEROTH:" + zerothRadio.isSelected() + ":");
        string.append("FIRST:" + firstRadio.isSelected() + ":");
        string.append("SECOND:" + secondRadio.isSelected() + ":");
        string.append("LEFT2RIGHT:" + rightRadio.isSelected() + ":");

        return string.toString();
    }

    /**
     * Adopts the given drawable as the current diagram, loads its saved settings into the controls
     * and fits it to the panel's current size.
     */
    public final void setMultiplet(CouplingUtil drawable) {
        multiplet = drawable;
        restoreState(drawable.getState(), true);
        drawable.setOrigin(new Point2f(0, 0));
        drawable.setExtent(new Point2f(panel.getWidth(), panel.getHeight()));
        panel.repaint();
    }

    private void applyOptions(CouplingUtil mult) {
        // Only the last level's peaks are simulated, and only when simulation is checked and the
        // width is positive.
        if (simulationCheck.isSelected() && lineWidthField.getValue() > 0) {
            mult.setSpectrum(computeSpectrum((MultipletPeak[]) mult.getLevels().get(mult.getLevels().size() - 1)));
        }
        mult.setShowIntensities(intensitiesRadio.isSelected());
        mult.setShowScaleValues(unitValueRadio.isSelected());
        mult.setUnit((String) unitCombo.getSelectedItem());
        mult.setCouplingUnit(CouplingUtil.couplingUnit((String) unitCombo.getSelectedItem()));
        mult.setScaled(scaleCheck.isSelected());
        mult.setShowEdge(edgeCheck.isSelected());
        mult.setLineWidth((float) lineWidthField.getValue());
        mult.setPulse((float) pulseField.getValue());
        mult.setShowTree(treeCheck.isSelected());
        // The split ratios, parameters, statistics and title are only ever switched on here, never
        // off. Increasing-right works the same way, so a drawable keeps whatever it had when these
        // options are unchecked.
        if (splitRatioCheck.isSelected()) {
            mult.setSplitRatios(separations);
        }
        if (parametersCheck.isSelected()) {
            mult.showParameters();
        }
        if (statisticsCheck.isSelected()) {
            mult.showStatistics();
        }
        if (titleCheck.isSelected()) {
            mult.setTitle(describeMultiplet());
        }
        if (rightRadio.isSelected()) {
            mult.setIncreasingRight(true);
        }
    }

    // Adds a labelled line width slider followed by a label showing its current value.
    static void addLineWidthSlider(MultipletTool tool, JPanel container, GridConstraints constraints) {
        final JLabel label = new JLabel("<html><b>Line Width</b></html>");
        constraints.anchor = GridBagConstraints.LINE_END;
        container.add(label, constraints);
        // The slider works in hundredths of the width. Its range of 0 to 2000 covers widths 0 to
        // 20, and a width of 0.5 starts the slider at 50. Major ticks fall at every whole unit of
        // width.
        final int value = (int) (tool.lineWidthField.getValue() * 100.0);
        final JSlider slider;
        (slider = new JSlider(JSlider.HORIZONTAL, 0, 2000, value)).setPreferredSize(new Dimension(400, 40));
        slider.setPaintTrack(true);
        slider.setMajorTickSpacing(100);
        slider.setMinorTickSpacing(1);
        slider.setPaintTicks(true);
        // `nextCell` moves the constraints one cell on, so the label, slider and value label sit
        // side by side.
        container.add(slider, constraints.nextCell());
        final JLabel valueLabel;
        (valueLabel = new JLabel(TextMeasure.decimal.format(tool.lineWidthField.getValue()))).setPreferredSize(new Dimension(50, 40));
        container.add(valueLabel, constraints.nextCell());
        slider.addChangeListener(new LineWidthSliderListener(tool, slider, valueLabel));
    }
}
