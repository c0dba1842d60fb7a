/*
 * Setting panel with a single swatch that paints the setting's color, white while the value is
 * null. Pressing the swatch opens a color chooser dialog, with the panel itself as the callback.
 * Each color the chooser reports is written into the setting. The swatch icon is then refreshed,
 * the setting dispatched and a change notified, in that order.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * A swatch button showing a color setting. Pressing it opens the color chooser, and each color
 * the chooser reports is written into the setting.
 */
public class ColorChooserPanel extends AbstractSettingPanel implements ColorChangeCallback {

    private final ColorSetting setting;
    private final Swatch swatch;

    public ColorChooserPanel(ColorSetting setting) {
        // With no lifecycle, the swatch is also built with null.
        this(null, setting);
    }

    public ColorChooserPanel(AppLifecycle lifecycle, ColorSetting setting) {
        super(lifecycle);
        this.setting = setting;
        setLayout(new BorderLayout());
        setOpaque(false);
        swatch = new Swatch(lifecycle);
        add(swatch, BorderLayout.WEST);
        // Refreshed once here so the swatch shows the starting value.
        refresh();
    }

    public final ToolbarButton getSwatch() {
        return swatch;
    }

    /** Adds a listener that runs when the swatch is pressed. */
    public final void insertListener(ActionListener l) {
        swatch.addActionListener(l);
    }

    @Override
    public final void refresh() {
        swatch.updateIcon();
    }

    @Override
    public final void onColorChosen(Color c) {
        setting.value = c;
        refresh();
        dispatch(setting);
        notifyChanged();
    }

    @Override
    public final void onColorChanged(Color c) {
        // A change is handled exactly like a final choice, so every reported color is written at
        // once.
        onColorChosen(c);
    }

    final class Swatch extends ToolbarButton {
        Swatch(AppLifecycle lifecycle) {
            super(lifecycle);
        }

        @Override
        protected final String getToolTip() {
            return "Color";
        }

        @Override
        protected final String getIconPath() {
            return null;
        }

        @Override
        protected final void paintIcon(Graphics2D g) {
            g.setColor(setting.value == null ? Color.WHITE : setting.value);
            // Fills and outlines a square inset by 2 pixels. For example, an iconSize of 16 gives
            // a 12-pixel square at (2,2).
            g.fillRect(2, 2, iconSize - 4, iconSize - 4);
            g.setColor(Color.BLACK);
            g.drawRect(2, 2, iconSize - 4, iconSize - 4);
        }

        @Override
        public final void onAction() {
            // The dialog is parented to the window holding the swatch. Any window that is not a
            // Dialog is cast to Frame.
            Window w = SwingUtilities.getWindowAncestor(this);
            if (w instanceof Dialog) {
                new ColorChooserDialog((Dialog) w, setting.value, ColorChooserPanel.this);
            } else {
                new ColorChooserDialog((Frame) w, setting.value, ColorChooserPanel.this);
            }
        }
    }
}
