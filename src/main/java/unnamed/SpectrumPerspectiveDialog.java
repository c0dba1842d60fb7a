/*
 * Dialog for editing how a SpectrumPlot is shown: a preview plot, a vertical Y-scale slider, an
 * X-range handle, title and grid/integration toggles, and X and Y axis panels. Each control's
 * listener writes straight into the spectrum's settings and repaints the preview, so edits take
 * effect live. Listeners are attached only after each control's starting value is set, so seeding
 * the controls writes nothing back. Cancel only sets cancelled, which initialize() returns.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.vecmath.Point2f;

final public class SpectrumPerspectiveDialog extends ModalDialog {
    final SpectrumPlot       spectrum;
    final JSlider          scaleSlider;
    final private RangeSlider handle;

    final PlotPanel        plot;

    /**
     * suppressEvents makes the combo and slider listeners skip their updates; cancelled is set by
     * the Cancel button and read by initialize().
     */
    boolean suppressEvents = false, cancelled = false;

    /**
     * minX and span give the data's X extent; the range handle's track starts at minX−span and
     * covers 3·span.
     */
    final float minX,span;
    final private float maxX;
    final JComboBox majorTickCombo,minorTickCombo,divisionCombo;

    public SpectrumPerspectiveDialog(EditorApp app,SpectrumPlot spectrum) {
        super(app.getWindows().getFrame(), "Edit Spectrum Perspective");
        this.spectrum = spectrum;

        JComponent comp = getMainPanel();

        JPanel panel = new JPanel(new GridBagLayout());
        comp.add(panel,BorderLayout.CENTER);

        GridConstraints gc = new GridConstraints();

        plot = new PlotPanel(this);
        panel.add(plot,gc.spanColumn().spanColumn());

        // Inverse of ScaleSliderListener's 1000/value, so yMax 2 gives 500. A yMax above 2000
        // rounds to 0, below the slider's minimum of 1, and the slider's model rejects it with
        // IllegalArgumentException.
        int      defaultSlider = Math.round(1000/spectrum.getYMax());
        scaleSlider = new JSlider(JSlider.VERTICAL,1,10000,defaultSlider);
        GridConstraints cell = gc.nextCell();
        cell.weightx = 0;
        cell.fill = GridBagConstraints.BOTH;
        panel.add(scaleSlider,cell);
        scaleSlider.addChangeListener(new ScaleSliderListener(this, spectrum));

        // Only the first and last data points set the range, in either order, so points between
        // them that lie further out do not widen it; an empty data list makes get(0) throw.
        minX = Math.min(((Point2f)spectrum.getDataPoints().get(0)).x,((Point2f)spectrum.getDataPoints().get(spectrum.getDataPoints().size()-1)).x);
        maxX = Math.max(((Point2f)spectrum.getDataPoints().get(0)).x,((Point2f)spectrum.getDataPoints().get(spectrum.getDataPoints().size()-1)).x);
        span = maxX-minX;
        
        // The handle must exist and minX and span must be set before updateLabels runs, since it
        // reads all three.
        handle = new PerspectiveHandle(this,spectrum);
        updateLabels();
        cell = gc.nextRow().spanColumn().spanColumn();
        cell.fill = GridBagConstraints.BOTH;
        panel.add(handle,cell);
        
        JPanel viewSettings = new JPanel(new GridBagLayout());
        GridConstraints gc1 = new GridConstraints();
        cell = gc.nextRow();
        cell.fill = GridBagConstraints.BOTH;
        cell.weightx = 0;
        panel.add(viewSettings, cell);
        JLabel lbl = new JLabel("Title:");
        gc1.anchor = GridBagConstraints.LINE_END;
        viewSettings.add(lbl,gc1);

        JTextField titleField = new JTextField(20);
        titleField.setText(spectrum.title.value);
        titleField.addKeyListener(new XTitleKeyListener(this, titleField,spectrum));
        cell = gc1.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        viewSettings.add(titleField,cell);

        lbl = new JLabel("Show Grid:");
        cell = gc1.nextRow();
        cell.anchor = GridBagConstraints.LINE_END;
        viewSettings.add(lbl,cell);

        JCheckBox gridBox = new JCheckBox("");
        gridBox.setSelected(spectrum.showGrid.value);
        gridBox.addActionListener(new ShowGridListener(this, spectrum, gridBox));
        cell = gc1.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        viewSettings.add(gridBox,cell);

        lbl = new JLabel("Show Integration:");
        cell = gc1.nextRow();
        cell.anchor = GridBagConstraints.LINE_END;
        viewSettings.add(lbl,cell);

        JCheckBox inteBox = new JCheckBox("");
        inteBox.setSelected(spectrum.showIntegration.value);
        inteBox.addActionListener(new ShowCheckBoxListener(this, spectrum, inteBox));
        cell = gc1.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        viewSettings.add(inteBox,cell);

        // Exponents 5 down to −5 for power-of-ten tick spacing, shared by both tick-spacing
        // combos.
        Vector<Integer> vec = new Vector<Integer>();
        vec.add( 5); vec.add( 4); vec.add( 3); vec.add( 2); vec.add( 1); vec.add( 0);
        vec.add(-1); vec.add(-2); vec.add(-3); vec.add(-4); vec.add(-5);

        JPanel    xPanel = new JPanel(new GridBagLayout());
        gc1.resetPosition();
        xPanel.setBorder(new TitledBorder("X Axis"));
        xPanel.add(new CheckBoxPanel(app,spectrum.showXAxis,"Show"),gc1);
        xPanel.add(new CheckBoxPanel(app,spectrum.flipXAxis,"Flip"),gc1.nextCell());

        lbl = new JLabel("Auto Tick Spacing:");
        cell = gc1.nextRow();
        cell.anchor = GridBagConstraints.LINE_END;
        xPanel.add(lbl,cell);

        JCheckBox normBox = new JCheckBox("");
        normBox.setSelected(spectrum.autoTickSpacing.value);
        normBox.addActionListener(new ToggleDisableListener(this, normBox,spectrum));
        cell = gc1.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        xPanel.add(normBox, cell);

        majorTickCombo = new JComboBox(vec);
        // The current spacing is shown as its nearest exponent, so 50 gives round(1.70) = 2.
        // Because the combo is not editable, an exponent outside the list leaves the default
        // selection in place.
        majorTickCombo.setSelectedItem((int)Math.round(Math.log10(spectrum.xMajorTickSpacing.value)));
        majorTickCombo.addActionListener(new ScaleXActionListener(this,spectrum));

        JLabel jds = new JLabel("Major Tick Spacing: 10^");
        cell = gc1.nextRow();
        cell.anchor = GridBagConstraints.LINE_END;
        xPanel.add(jds, cell);
        cell = gc1.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        xPanel.add(majorTickCombo, cell);

        minorTickCombo = new JComboBox(vec);
        minorTickCombo.setSelectedItem((int)Math.round(Math.log10(spectrum.xMinorTickSpacing.value)));
        minorTickCombo.addActionListener(new ScaleYActionListener(this,spectrum));

        jds = new JLabel("Minor Tick Spacing: 10^");
        cell = gc1.nextRow();
        cell.anchor = GridBagConstraints.LINE_END;
        xPanel.add(jds, cell);
        cell = gc1.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        xPanel.add(minorTickCombo, cell);

        lbl = new JLabel("Unit:");
        cell = gc1.nextRow();
        cell.anchor = GridBagConstraints.LINE_END;
        xPanel.add(lbl,cell);

        JTextField xUnitField = new JTextField(10);
        xUnitField.setText(spectrum.xUnit.value);
        xUnitField.addKeyListener(new TextFieldKeyListener(this, xUnitField, spectrum));
        cell = gc1.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        xPanel.add(xUnitField,cell);

        cell = gc.nextCell();
        cell.fill = GridBagConstraints.BOTH;
        panel.add(xPanel,cell);

        if (Environment.isMac) SwingUtil.setOpaqueRecursive(xPanel);

        // The manual tick combos start disabled whenever automatic spacing is on.
        majorTickCombo.setEnabled(!spectrum.autoTickSpacing.value);
        minorTickCombo.setEnabled(!spectrum.autoTickSpacing.value);

        JPanel yPanel = new JPanel(new GridBagLayout());
        gc1.resetPosition();
        yPanel.setBorder(new TitledBorder("Y Axis"));
        yPanel.add(new CheckBoxPanel(app,spectrum.showYAxis,"Show"),gc1);
        yPanel.add(new CheckBoxPanel(app,spectrum.baselineBump,"Baseline Bump"),gc1.nextCell());

        // Y tick divisions offered are 100, 10 and 1; the current value is preselected only if it
        // equals one of these.
        Vector<Integer> vec2 = new Vector<Integer>();
        vec2.add(100); vec2.add(10); vec2.add(1);

        divisionCombo = new JComboBox(vec2);
        divisionCombo.setSelectedItem(spectrum.yTickDivisions.value);
        divisionCombo.addActionListener(new DivisionComboListener(this,spectrum));

        jds = new JLabel("Tick Divisions:");
        cell = gc1.nextRow();
        cell.anchor = GridBagConstraints.LINE_END;
        yPanel.add(jds, cell);
        cell = gc1.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        yPanel.add(divisionCombo, cell);

        lbl = new JLabel("Unit:");
        cell = gc1.nextRow();
        cell.anchor = GridBagConstraints.LINE_END;
        yPanel.add(lbl,cell);

        JTextField yUnitField = new JTextField(10);
        yUnitField.setText(spectrum.yUnit.value);
        yUnitField.addKeyListener(new YUnitKeyListener(this, yUnitField, spectrum));
        cell = gc1.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        yPanel.add(yUnitField,cell);

        cell = gc.nextCell();
        cell.fill = GridBagConstraints.BOTH;
        panel.add(yPanel,cell);

        if (Environment.isMac) SwingUtil.setOpaqueRecursive(yPanel);

        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new SpectrumPerspectiveCancelListener(this));

        // Only Cancel sets cancelled; the Done button comes from SwingUtil.createCloseButton.
        comp.add(SwingUtil.createPanel(new Component[]{cancel,SwingUtil.createCloseButton(this,"Done")},null),BorderLayout.SOUTH);

        // Shown at the end of the constructor, after every final field has been assigned.
        setVisible(true);
    }

    final void updateLabels(){
        // Inverse of PerspectiveHandle.onValueChanged: with minX 0 and span 10, an X range of
        // 5..11 gives ratios (5+10)/30 = 0.5 and 6/30 = 0.2. A zero span makes these float
        // divisions by zero, giving NaN or infinity rather than an exception.
        handle.setFirstTwoRatios((spectrum.getXMin()-(minX-span))/(span*3),(spectrum.getXMax()-spectrum.getXMin())/(span*3));
        // The lower bound, width and upper bound labels each carry the X unit, in the same layout
        // that PerspectiveHandle writes.
        handle.getLabels()[0] = DecimalFormatter.standard.formatter.format(spectrum.getXMin())+spectrum.getXUnit();
        handle.getLabels()[1] = "\u0394 = "+DecimalFormatter.standard.formatter.format(spectrum.getXMax()-spectrum.getXMin())+spectrum.getXUnit();
        handle.getLabels()[2] = DecimalFormatter.standard.formatter.format(spectrum.getXMax())+spectrum.getXUnit();
    }

    /**
     * Returns whether Cancel was pressed, not whether setup succeeded.
     */
    public final boolean initialize() {
        return cancelled;
    }
}
