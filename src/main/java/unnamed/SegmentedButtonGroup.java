package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/**
 * Symbolizes a preference panel to set the value of a segmented button setting.
 * Further action listeners can be added to its buttons.
 * <br/>
 * <br/>
 * Components added to layout from left to right as follows:
 * <br/>
 * <p>
 * JToggleButton for each option in the segmented button group 
 * </p>
 *
 *
 */
public final class SegmentedButtonGroup extends AbstractSettingPanel {

    /** The value of the setting that controlled by this panel. */
    private IntegerSetting intSetting;

    /** The value of the setting that controlled by this panel. */
    private StringSetting stringSetting;

    /** The buttons that contained in the group. */
    private JToggleButton[] buttons;

    /** values that associated with theirs own buttons. */
    private int[] values;

    /** The labels. */
    private String[] labels;
    
    /**
     * Instantiates a new segmented button group.
     * 
     * @param lifecycle
     *            the lifecycle
     * @param source
     *            the source
     * @param labels
     *            the labels
     * @param icons
     *            the icons
     */
    public SegmentedButtonGroup(AppLifecycle lifecycle, StringSetting source,
            String[] labels, ScaledIcon[] icons) {
        super(lifecycle);
        setup(null, source, null, labels, null, icons);
    }

    /**
     * Instantiates a new segmented button group.
     * 
     * @param lifecycle
     *            the lifecycle
     * @param source
     *            the source
     * @param values
     *            values associated with their buttons
     * @param icons
     *            the icons
     */
    public SegmentedButtonGroup(AppLifecycle lifecycle, IntegerSetting source,
            int[] values, ScaledIcon[] icons) {
        super(lifecycle);
        setup(source, null, values, null, null, icons);
    }

    /**
     * Instantiates a new segmented button group.
     * 
     * @param source
     *            the source
     * @param values
     *            values associated with their buttons
     * @param labels
     *            the labels
     */
    public SegmentedButtonGroup(IntegerSetting source, int[] values,
            String[] labels) {
        // This constructor and the StringSetting ones without a lifecycle skip super(lifecycle),
        // so the superclass no-argument constructor runs.
        setup(source, null, values, null, labels, null);
    }

    /**
     * Instantiates a new segmented button group.
     * 
     * @param lifecycle
     *            the lifecycle
     * @param source
     *            the source
     * @param values
     *            values associated with their buttons
     * @param labels
     *            the labels
     */
    public SegmentedButtonGroup(AppLifecycle lifecycle, IntegerSetting source,
            int[] values, String[] labels) {
        super(lifecycle);
        setup(source, null, values, null, labels, null);
    }

    /**
     * Instantiates a new segmented button group.
     * 
     * @param source
     *            the source
     * @param labels
     *            the labels
     * @param icons
     *            the icons
     */
    public SegmentedButtonGroup(StringSetting source, String[] labels,
            ScaledIcon[] icons) {
        setup(null, source, null, labels, null, icons);
    }

    /**
     * Instantiates a new segmented button group.
     * 
     * @param source
     *            the source
     * @param labels
     *            the labels
     * @param texts
     *            the texts
     */
    public SegmentedButtonGroup(StringSetting source, String[] labels,
            String[] texts) {
        setup(null, source, null, labels, texts, null);
    }

    /**
     * Creates the buttons and lays them out.
     * 
     * @param intSetting
     *            the int setting
     * @param stringSetting
     *            the string setting
     * @param values
     *            the values
     * @param labels
     *            the labels
     * @param texts
     *            the texts
     * @param icons
     *            the icons
     */
    private void setup(IntegerSetting intSetting, StringSetting stringSetting,
            int[] values, String[] labels, String[] texts, ScaledIcon[] icons) {

        // Either values or labels must be non-null. When values is given, it sets the button
        // count. If texts is null, icons supplies each button and must be at least as long.
        setLayout(new GridBagLayout());
        final GridConstraints constraints = new GridConstraints();
        buttons = new JToggleButton[values == null ? labels.length
                : values.length];
        this.values = values;
        this.labels = labels;
        this.intSetting = intSetting;
        this.stringSetting = stringSetting;

        setBorder(null);

        String position;

        //makes them into a button group
        ButtonGroup group = new ButtonGroup();

        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = texts == null ? new JToggleButton(icons[i])
                    : new JToggleButton(texts[i]);
            // A single button is marked "first", never "last".
            position = i == 0 ? "first" : (i == buttons.length - 1 ? "last"
                    : "middle");
            buttons[i].putClientProperty("JButton.segmentHorizontalPosition",
                    position);
            buttons[i].setUI(new ButtonBorderPainter());
            //adds the listener that updates the setting
            buttons[i].addActionListener(new SegmentSelectListener(this,
                    stringSetting, intSetting, values, i, labels));

            //group buttons into the button group
            group.add(buttons[i]);

            // The first button anchors to the line end and the last to the line start, and middle
            // buttons fill horizontally, so the row stays packed together.
            GridConstraints cell;
            if (i == 0) {
                // The first button takes the initial cell of constraints, and later buttons
                // advance with nextCell.
                cell = constraints;
                cell.anchor = GridBagConstraints.LINE_END;
            } else if (i == buttons.length - 1) {
                cell = constraints.nextCell();
                cell.anchor = GridBagConstraints.LINE_START;
            } else {
                cell = constraints.nextCell();
                cell.fill = GridBagConstraints.HORIZONTAL;
            }
            add(buttons[i], cell);
        }

        // Selects the button that matches the current setting value at construction.
        refresh();
    }

    /**
     * Adds an additional action listener to the buttons, ahead of the
     * listener that updates the setting.
     * 
     * @param l
     *            the l
     */
    public final void addButtonListener(ActionListener l) {
        // Relies on each button's first listener being the setting listener added in setup. That
        // listener is removed and re-added so it is registered after l.
        for (JToggleButton b : buttons) {
            // Throws if a button has no listeners, which setup rules out.
            final ActionListener old = b.getActionListeners()[0];
            b.removeActionListener(old);
            b.addActionListener(l);
            b.addActionListener(old);
        }
    }

    @Override
    public final void refresh() {
        // A null stringSetting means the int form, so values and intSetting must be non-null.
        if (stringSetting == null) {
            for (int i = 0; i < values.length; i++) {
                // The first matching value wins. If none matches, the selection is left as it was.
                if (intSetting.value == values[i]) {
                    buttons[i].setSelected(true);
                    break;
                }
            }
        } else {
            for (int i = 0; i < labels.length; i++) {
                // stringSetting.value must be non-null. It is matched against labels, not against
                // the button texts.
                if (stringSetting.value.equals(labels[i])) {
                    buttons[i].setSelected(true);
                    break;
                }
            }
        }
    }
}
