package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for a button press and updates the proper setting.
 * 
 */
final class SegmentSelectListener implements ActionListener {

    /** The value of the setting that controlled by this listener. */
    private StringSetting stringSetting;
    
    /** The value of the setting that controlled by this listener. */
    private IntegerSetting intSetting;
    
    /** The group. */
    private SegmentedButtonGroup group;
    
    /** The values. */
    private int[] values;
    
    /** The index of the button to be listened. */
    private int index;
    
    /** The labels. */
    private String[] labels;
    
    /**
     * Instantiates a new segment select listener.
     * 
     * @param group
     *            the group
     * @param stringSetting
     *            the string setting
     * @param intSetting
     *            the int setting
     * @param values
     *            the values
     * @param index
     *            the index
     * @param labels
     *            the labels
     */
    SegmentSelectListener(SegmentedButtonGroup group,
            StringSetting stringSetting, IntegerSetting intSetting,
            int[] values, int index, String[] labels) {
        this.group         = group;
        this.stringSetting = stringSetting;
        this.intSetting    = intSetting;
        this.values        = values;
        this.index         = index;
        this.labels        = labels;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Ignored while the shared updating flag is set.
        if (AbstractSettingPanel.updating) return;
        // Which setting is written depends only on whether stringSetting is null. index picks the
        // entry from values or labels at this button's position.
        if (stringSetting == null) {
            intSetting.value = values[index];
        } else {
            stringSetting.value = labels[index];
        }
        // Dispatches whichever setting was passed in. notifyChanged runs even when the value is
        // unchanged.
        if (intSetting != null) {
            group.dispatch(intSetting);
        } else if (stringSetting != null) {
            group.dispatch(stringSetting);
        }
        group.notifyChanged();

    }
}
