/*
 * Settings panel that pairs a horizontal slider with a compact numeric field and a unit display,
 * for either a float or an integer setting. Each constructor fills exactly one holder, through
 * initValue or initAngle. Both first clamp the stored value into the slider range divided by the
 * scale. They then build the slider with end labels plus a star at the default, and wire listeners
 * that keep slider, field and setting in step. refresh pushes the stored value back into slider
 * and field. The unit display is the linked unit field when it is attached, otherwise a plain
 * label.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

// =========================================================
/**
 * A slider combined with a numeric text field and either a unit label
 * or a linked unit field.
 */
public final class SliderField extends AbstractSettingPanel {
	// =========================================================================
	JSlider slider;
	LengthField valueField;
	LengthField angleField;
	JLabel unitLabel;
	FloatSetting valueHolder;
	IntegerSetting angleHolder;
	private int scale;
	private boolean degrees;
	boolean hidden;
	boolean modified;
	private boolean percent;
	private UnitField linkedField;
	boolean flagged;
	/**
	 * Both stay at -1 until the matching init method stores the clamped value.
	 */
	float cachedValue = -1f, cachedAngle = -1f;
	// =========================================================================
	public SliderField(FloatSetting valueHolder, int sliderMin, int sliderMax, int tickSpacing, String leftLabel, String rightLabel, int scale, UnitField linkedField, boolean degrees, boolean percent) {
		initValue(valueHolder, sliderMin, sliderMax, tickSpacing, leftLabel, rightLabel, scale, linkedField, degrees, percent);
	}
	/**
	 * Same as the first constructor, but passes the lifecycle to the base class; that lifecycle
	 * decides the fallback unit label.
	 */
	public SliderField(AppLifecycle l, FloatSetting valueHolder, int sliderMin, int sliderMax, int tickSpacing, String leftLabel, String rightLabel, int scale, UnitField linkedField, boolean degrees, boolean percent) {
		super(l);
		initValue(valueHolder, sliderMin, sliderMax, tickSpacing, leftLabel, rightLabel, scale, linkedField, degrees, percent);
	}

	/**
	 * The int parameter turn is stored as the scale.
	 */
	public SliderField(IntegerSetting angleHolder, int sliderMin, int sliderMax, int tickSpacing, String leftLabel, String rightLabel, int turn, UnitField linkedField, boolean degrees, boolean percent) {
		initAngle(angleHolder, sliderMin, sliderMax, tickSpacing, leftLabel, rightLabel, turn, linkedField, degrees, percent);
	}
	public SliderField(AppLifecycle l, IntegerSetting angleHolder, int sliderMin, int sliderMax, int tickSpacing, String leftLabel, String rightLabel, int turn, UnitField linkedField, boolean degrees, boolean percent) {
		super(l);
		initAngle(angleHolder, sliderMin, sliderMax, tickSpacing, leftLabel, rightLabel, turn, linkedField, degrees, percent);
	}

	private void initValue(FloatSetting valueHolder, int sliderMin, int sliderMax, int tickSpacing, String leftLabel, String rightLabel, int scale, UnitField linkedField, boolean degrees, boolean percent) {
		this.valueHolder = valueHolder;
		// Bounds use floating-point division of the slider range by the scale
		if (valueHolder.value < sliderMin / (float) scale) {
			// For example, sliderMin 5 and scale 10 give a lower bound of 0.5.
			valueHolder.value = sliderMin / (float) scale;
		} else if (valueHolder.value > sliderMax / (float) scale) {
			// Values above the top are clamped to sliderMax / scale; for example, 30 with
			// sliderMax 200 and scale 10 becomes 20.
			valueHolder.value = sliderMax / (float) scale;
		}
		this.cachedValue = valueHolder.value;
		this.scale = scale;
		this.degrees = degrees;
		this.percent = percent;
		this.linkedField = linkedField;

		// A linked unit field gets a listener that rewrites the value field when its unit changes;
		// refresh is called only when the field is attached, so its display matches at once.
		if (linkedField != null) {
			linkedField.addActionListener(new UnitComboListener(this, linkedField, degrees, valueHolder));
			if (linkedField.isAttached()) linkedField.refresh();
		}
		// Without an attached unit field, a fixed label shows the unit: the degree sign, a percent
		// sign, the Angstrom sign inside a Project, or else pixel.
		if (linkedField == null || !linkedField.isAttached()) {
			unitLabel = new JLabel(degrees ? Symbols.DEGREE_SIGN.toString()
							: percent ? "%" : (getLifecycle() instanceof Project) ? "\u212B":"pixel");
		}

		// The starting position is the value times the scale, raised to sliderMin if it would not
		// exceed it; for example, 0.5 with scale 10 gives 5.
		slider = new JSlider(SwingConstants.HORIZONTAL, sliderMin, sliderMax, Math.round(valueHolder.value * scale) > sliderMin ? Math.round(valueHolder.value * scale) : sliderMin);
		slider.setPaintTrack(true);
		slider.setMajorTickSpacing(tickSpacing);
		slider.setPaintTicks(true);
		slider.setPaintLabels(true);
		Hashtable table = new Hashtable();
		table.put(new Integer(sliderMin), new JLabel(HtmlUtil.wrapHtml(leftLabel, 8)));
		// The star marks the setting's default: converted to degrees for angles, otherwise the
		// default times the scale, and times 100 for percent.
		table.put(new Integer((int)(degrees ? Math.toDegrees(valueHolder.getDefault()) : valueHolder.getDefault() * scale * (percent ? 100 : 1))), new JLabel("<html><font size=\"2\" face=\"" +Settings.systemFont.value +"\">*</html>"));
		table.put(new Integer(sliderMax), new JLabel(HtmlUtil.wrapHtml(rightLabel, 8)));
		slider.setLabelTable(table);
		// The change listener carries slider moves into the setting; the key listener handles
		// values typed into the field.
		slider.addChangeListener(new SliderChangeListener(this, scale, degrees, valueHolder, percent, linkedField));
		valueField = new LengthField(3);
		valueField.setCompact(true);
		valueField.addKeyListener(new SliderKeyListener(this, linkedField, scale));

		JPanel sliderPanel = new JPanel(new GridBagLayout());

		GridConstraints rules = new GridConstraints();
		
		if (degrees) {
			slider.setUI(new DegreeSliderUI(slider));
		}

		rules.anchor = GridBagConstraints.LINE_END;
		sliderPanel.add(slider, rules);
		// nextCell resets weightx to 0.1, so the field's zero weight has to be set after that
		// call, which leaves the extra width to the slider.
		rules.nextCell().weightx = 0.0;
		sliderPanel.add(valueField, rules);

		// The same condition chose whether unitLabel was created, so the component shown here is
		// never null.
		JComponent unitDisplay = linkedField != null && linkedField.isAttached() ? linkedField : unitLabel;
		rules.nextCell().anchor = GridBagConstraints.LINE_START;
		sliderPanel.add(unitDisplay, rules);

		this.add(sliderPanel);
		// refresh comes last because it needs both the slider and valueField to exist.
		this.refresh();
	}

	private void initAngle(IntegerSetting angleHolder, int sliderMin, int sliderMax, int tickSpacing, String leftLabel, String rightLabel, int scale, UnitField linkedField, boolean degrees, boolean percent) {
		this.angleHolder = angleHolder;
		// These bounds use integer division: sliderMin 5 with scale 10 gives a lower bound of 0,
		// unlike the float path.
		if (angleHolder.value < sliderMin / scale) {
			angleHolder.value = sliderMin / scale;
		} else if (angleHolder.value > sliderMax / scale) {
			angleHolder.value = sliderMax / scale;
		}
		this.cachedAngle = angleHolder.value;
		this.scale = scale;
		this.degrees = degrees;
		this.percent = percent;

		if (linkedField != null) {
			linkedField.addActionListener(new UnitActionListener(this, linkedField, degrees, angleHolder));
			if (linkedField.isAttached()) linkedField.refresh();
		}
		if (linkedField == null || !linkedField.isAttached()) {
			unitLabel = new JLabel(degrees ? Symbols.DEGREE_SIGN.toString()
							: percent ? "%" : "pixel");
		}

		slider = new JSlider(SwingConstants.HORIZONTAL, sliderMin, sliderMax, angleHolder.value * scale);
		slider.setPaintTrack(true);
		slider.setMajorTickSpacing(tickSpacing);
		slider.setPaintTicks(true);
		slider.setPaintLabels(true);
		Hashtable table = new Hashtable();
		table.put(new Integer(sliderMin), new JLabel(HtmlUtil.wrapHtml(leftLabel, 8)));
		table.put(new Integer((int)(degrees ? Math.toDegrees(angleHolder.getDefault()) : (angleHolder.getDefault() * scale * (percent ? 100 : 1)))), new JLabel("<html>" +HtmlUtil.wrapDefault()+ "*</body></html>"));
		table.put(new Integer(sliderMax), new JLabel(HtmlUtil.wrapHtml(rightLabel, 8)));
		slider.setLabelTable(table);
		slider.addChangeListener(new AngleChangeListener(this, scale, degrees, angleHolder, percent, linkedField));
		angleField = new LengthField(3);
		angleField.setCompact(true);
		angleField.addKeyListener(new AngleKeyListener(this, linkedField, scale));

		JPanel sliderPanel = new JPanel(new GridBagLayout());

		GridConstraints rules = new GridConstraints();
	
		rules.anchor = GridBagConstraints.LINE_END;
		sliderPanel.add(slider, rules);
		rules.nextCell().weightx = 0.0;
		sliderPanel.add(angleField, rules);
		
		JComponent unitDisplay = linkedField != null && linkedField.isAttached() ? linkedField : unitLabel;
		rules.nextCell().anchor = GridBagConstraints.LINE_START;
		sliderPanel.add(unitDisplay, rules);

		this.add(sliderPanel);
		this.refresh();
	}

	/**
	 * unitLabel exists only when no attached unit field was given, so call this only in that case.
	 */
	public final void setLabel(String label) {

		this.unitLabel.setText(label);
	}

	public void markModified(boolean flag) {
		this.modified = flag;
	}

	public void setHidden(boolean flag) {
		this.hidden = flag;
	}

	/**
	 * Enables or disables every part this instance built; the null checks cover whichever of the
	 * two fields the chosen init method left unset.
	 */
	public void setEnabled(boolean escapedCombo) {
		super.setEnabled(escapedCombo);
		if (valueField != null) valueField.setEnabled(escapedCombo);
		if (angleField != null) angleField.setEnabled(escapedCombo);
		slider.setEnabled(escapedCombo);
		if (unitLabel != null) unitLabel.setEnabled(escapedCombo);
		if (linkedField != null && linkedField.isAttached())
			linkedField.setEnabled(escapedCombo);
	}

	/**
	 * Re-registers the slider's first change listener after a SliderListenerWrapper around the
	 * given one. The constructors always add a listener, so index 0 exists once construction is
	 * done.
	 */
	public void addChangeListenerFirst(ChangeListener listener) {
		ChangeListener l = slider.getChangeListeners()[0];
		slider.removeChangeListener(l);
		slider.addChangeListener(new SliderListenerWrapper(this, listener));
		slider.addChangeListener(l);
	}

	@Override
	public final void refresh() {
		if (this.valueHolder != null) {
			// The slider shows degrees for angles, otherwise value times scale, times 100 for
			// percent; for example, 0.25 with scale 100 and percent gives 2500, while the field
			// shows 25 without the scale.
			slider.setValue((int)Math.round(degrees ? Math.toDegrees(valueHolder.value) : valueHolder.value * scale * (percent ? 100 : 1)));
			valueField.setText(TextMeasure.DecimalFormatter.format(degrees ? Math.toDegrees(valueHolder.value) : percent ? valueHolder.value * 100 : valueHolder.value));
		} else if (this.angleHolder != null) {
			slider.setValue((int)Math.round(degrees ? Math.toDegrees(angleHolder.value) : angleHolder.value * scale * (percent ? 100 : 1)));
			angleField.setText(TextMeasure.DecimalFormatter.format(degrees ? Math.toDegrees(angleHolder.value) : percent ? angleHolder.value * 100 : angleHolder.value));
		}
	}
}
