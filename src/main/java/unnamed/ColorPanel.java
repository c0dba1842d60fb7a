/*
 * Supplies a custom page for a Swing colour chooser, with red, green and blue sliders and a
 * separate opacity slider, each group shown only when its constructor flag asks for it. Moving a
 * slider writes a new colour into the chooser's selection model, and updateChooser copies the
 * model's colour back into the sliders. The updating flag is shared between the two so that this
 * copy does not echo back into the model. Opacity never enters the model colour; callers read and
 * set it through getAlpha and setAlpha.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.colorchooser.AbstractColorChooserPanel;

/**
 * The colour chooser's custom page: sliders for red, green and blue, and for opacity when the
 * chosen colour may be see-through. The opacity is read apart from the chooser's colour.
 */
public final class ColorPanel extends AbstractColorChooserPanel {
    private final boolean showRgb;
    private final boolean showAlpha;
    private final JSlider red = new JSlider(0, 255);
    private final JSlider green = new JSlider(0, 255);
    private final JSlider blue = new JSlider(0, 255);
    /**
     * Starts at 255, which is fully opaque.
     */
    private final JSlider alpha = new JSlider(0, 255, 255);
    /**
     * True only while updateChooser sets the sliders, so their change events are ignored.
     */
    private boolean updating;

    public ColorPanel(boolean showRgb, boolean showAlpha) {
        this.showRgb = showRgb;
        this.showAlpha = showAlpha;
    }

    @Override
    protected void buildChooser() {
        setLayout(new GridLayout(0, 2, 4, 4));
        if (showRgb) {
            addSlider("Red", red);
            addSlider("Green", green);
            addSlider("Blue", blue);
        }
        if (showAlpha) {
            addSlider("Opacity", alpha);
        }
    }

    private void addSlider(String name, JSlider slider) {
        add(new JLabel(name));
        add(slider);
        slider.addChangeListener(e -> {
            if (!updating && getColorSelectionModel() != null) {
                // The colour is built from the three RGB sliders alone, so moving the opacity
                // slider also writes an opaque colour.
                getColorSelectionModel().setSelectedColor(new Color(red.getValue(), green.getValue(), blue.getValue()));
            }
        });
    }

    @Override
    public void updateChooser() {
        Color color = getColorFromModel();
        if (color == null) {
            return;
        }
        // Without this guard, setting red would fire the listener and store the new red with the
        // old green and blue before those are set.
        updating = true;
        red.setValue(color.getRed());
        green.setValue(color.getGreen());
        blue.setValue(color.getBlue());
        updating = false;
    }

    public int getAlpha() {
        return alpha.getValue();
    }

    public int getAlphaValue() {
        return getAlpha();
    }

    public void setAlpha(int value) {
        alpha.setValue(value);
    }

    public void setAlphaValue(int value) {
        setAlpha(value);
    }

    @Override
    public String getDisplayName() {
        return "Custom";
    }

    @Override
    public Icon getSmallDisplayIcon() {
        return null;
    }

    @Override
    public Icon getLargeDisplayIcon() {
        return null;
    }
}
