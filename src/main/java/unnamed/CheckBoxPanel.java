package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * A check box, with an optional text beside it, that sets a boolean setting.
 */
public final class CheckBoxPanel extends AbstractSettingPanel implements ActionListener {

    final BooleanSetting setting;
    private final JCheckBox box;

    public CheckBoxPanel(BooleanSetting setting, String text) {
        this(null, setting, text);
    }

    public CheckBoxPanel(AppLifecycle lifecycle, BooleanSetting setting, String text) {
        super(lifecycle);
        this.setting = setting;
        setLayout(new BorderLayout());
        setOpaque(false);
        box = new JCheckBox(text);
        box.setOpaque(false);
        box.addActionListener(this);
        add(box, BorderLayout.WEST);
        refresh();
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (updating) return;
        setting.value = box.isSelected();
        dispatch(setting);
        notifyChanged();
    }

    /** Adds a listener that runs after the setting has taken the box's new value. */
    public final void insertListener(ActionListener l) {
        box.removeActionListener(this);
        box.addActionListener(l);
        box.addActionListener(this);
    }

    /** Clears the box and the setting; the change is reported only when notify is true. */
    public final void uncheck(boolean notify) {
        setting.value = false;
        box.setSelected(false);
        if (notify) {
            dispatch(setting);
            notifyChanged();
        }
    }

    @Override
    public final void refresh() {
        box.setSelected(setting.value);
    }
}
