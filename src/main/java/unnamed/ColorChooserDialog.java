/*
 * Builds and shows a color chooser whose edits flow to a ColorChangeCallback. Each selection
 * change reaches the callback through ColorChangeListener, and Done goes to
 * ColorChooserOkListener. Cancel sends the starting color to the callback, and Reset sets the
 * selection model back to that color. The callback field must be assigned before buildChooser
 * runs, because the listeners read it and the dialog is made visible at the end of construction.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.colorchooser.ColorSelectionModel;

@SuppressWarnings("serial")
public final class ColorChooserDialog extends ModalDialog {

    public ColorChooserDialog(Frame frame, Color defaultColor, ColorChangeCallback gradientPanel) {
        super(frame, "Choose Color");
        callback = gradientPanel;
        buildChooser(defaultColor);
    }

    public ColorChooserDialog(Dialog parent, Color defaultColor, ColorChangeCallback gradientPanel) {
        super(parent, "Choose Color");
        callback = gradientPanel;
        buildChooser(defaultColor);
    }

    /**
     * Receives every color the listeners report. Both constructors assign it before the chooser is
     * built.
     */
    final ColorChangeCallback callback;

    private void buildChooser(Color defaultColor) {
        // without a color, start from fully transparent black
        if (defaultColor == null) {
            defaultColor = new Color(0, 0, 0, 0);
        }
        GradientPanel main = getMainPanel();
        JColorChooser chooser = new JColorChooser(defaultColor);
        // Alpha is edited only when the running program info is the desktop kind. Otherwise the
        // change listener reports opaque colors.
        boolean alphaEnabled = ProgramInfo.current instanceof DesktopProgramInfo;
        final ColorPanel alpha = new ColorPanel(true, alphaEnabled);
        if (alphaEnabled) {
            // defaultColor is non-null by this point, so the panel starts at its alpha, for
            // example 0 for the transparent black substitute.
            alpha.setAlphaValue(defaultColor == null ? 0 : defaultColor.getAlpha());
        }
        final SwatchChooserPanel swatches = new SwatchChooserPanel();
        swatches.setSelection(0);
        chooser.setChooserPanels(new AbstractColorChooserPanel[] { alpha, swatches });
        // remove the preview panel
        chooser.setPreviewPanel(new JPanel());
        main.add(chooser, BorderLayout.NORTH);
        // on changes, must update color
        ColorSelectionModel selectionModel = chooser.getSelectionModel();
        selectionModel.addChangeListener(new ColorChangeListener(this, selectionModel, alphaEnabled, alpha));
        // Starting color kept for Cancel and Reset. It is transparent black when no default was
        // given.
        final Color alphaB4 = defaultColor;
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new CancelColorListener(this, alphaB4));
        JButton reset = new JButton("Reset");
        reset.addActionListener(new ResetColorListener(this, selectionModel, alphaB4));
        JButton ok = new JButton("Done");
        // Pressing Enter triggers Done.
        getRootPane().setDefaultButton(ok);
        ok.addActionListener(new ColorChooserOkListener(this, selectionModel, alphaEnabled, alpha));
        main.add(SwingUtil.createPanel(new Component[] { ok }, new Component[] { cancel, reset }), BorderLayout.SOUTH);
        // Shown last, after every listener is attached.
        setVisible(true);
    }

}
