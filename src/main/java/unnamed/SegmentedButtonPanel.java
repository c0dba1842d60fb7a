/*
 * Shows a boolean setting as two grouped toggle buttons and writes the user's choice back into it.
 * The constructor places the buttons side by side in one button group, so at most one is selected.
 * It registers the panel as their action listener and calls refresh so the selected button matches
 * the current value. A click copies the true button's state into the setting, dispatches the
 * setting and notifies the change, unless updating is set.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/**
 * Two segmented buttons for a boolean setting: the first stands for true, the second for false.
 */
public final class SegmentedButtonPanel extends AbstractSettingPanel implements ActionListener {

    private final BooleanSetting setting;
    private final JToggleButton trueButton, falseButton;

    public SegmentedButtonPanel(BooleanSetting setting, String trueText, String falseText) {
        this(null, setting, trueText, falseText);
    }

    public SegmentedButtonPanel(AppLifecycle lifecycle, BooleanSetting setting, String trueText, String falseText) {
        super(lifecycle);
        this.setting = setting;
        setLayout(new GridBagLayout());
        setBorder(null);
        trueButton = new JToggleButton(trueText);
        falseButton = new JToggleButton(falseText);
        // The first and last positions mark the two buttons as the ends of one segmented control
        // for look and feels that read this property.
        trueButton.putClientProperty("JButton.segmentHorizontalPosition", "first");
        falseButton.putClientProperty("JButton.segmentHorizontalPosition", "last");
        ButtonGroup group = new ButtonGroup();
        group.add(trueButton);
        group.add(falseButton);
        final GridConstraints constraints = new GridConstraints();
        // The opposite anchors pull the two buttons together: the first sits at its cell's
        // trailing edge and the second at its leading edge.
        constraints.anchor = GridBagConstraints.LINE_END;
        add(trueButton, constraints);
        GridConstraints cell = constraints.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        add(falseButton, cell);
        trueButton.addActionListener(this);
        falseButton.addActionListener(this);
        // setSelected fires no action event, so this initial selection dispatches nothing.
        refresh();
    }

    public final BooleanSetting getModel() {
        return setting;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (updating) return;
        // The group keeps only one button selected, so the true button's state alone gives the
        // value.
        setting.value = trueButton.isSelected();
        dispatch(setting);
        notifyChanged();
    }

    /** Adds a listener to both buttons that runs after the setting has taken the new value. */
    public final void insertListener(ActionListener l) {
        // AbstractButton notifies the most recently added listener first, so re-adding this after
        // l makes the panel update the setting before l runs.
        for (JToggleButton b : new JToggleButton[] {trueButton, falseButton}) {
            b.removeActionListener(this);
            b.addActionListener(l);
            b.addActionListener(this);
        }
    }

    @Override
    public final void refresh() {
        (setting.value ? trueButton : falseButton).setSelected(true);
    }
}
