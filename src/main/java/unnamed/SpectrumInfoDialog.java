/*
 * Shows a modeless quick start window with a picture chosen by the running program's key, a
 * startup checkbox and buttons for the user guide and for closing. On screens shorter than 700
 * pixels the picture is redrawn at 400 by 400. The checkbox changes the preference only in memory.
 * closeDialog, reached from the Close button or when the window closes, saves preferences.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public final class SpectrumInfoDialog extends ModalDialog {
    private final AppLifecycle lifecycle;

    public SpectrumInfoDialog(AppLifecycle lifecycle) {
        super(lifecycle.getContext().getFrame(), "Quick Start Guide");
        this.lifecycle = lifecycle;
        setModalityType(Dialog.ModalityType.MODELESS);
        // Loaded from the classpath under a file name taken from the current program info.
        image = new ImageIcon(getClass().getResource("/materials/images/panels/other/" + ProgramInfo.current.getQuickStartGuideKey() + ".png")).getImage();
        ImagePanel imPan = new ImagePanel(this);
        // on low resolutions, scale this image
        if (Toolkit.getDefaultToolkit().getScreenSize().getHeight() < 700) {
            BufferedImage bImage = null;
            // The source is drawn as a BufferedImage, so other Image types are converted first.
            if (image instanceof BufferedImage) {
                bImage = (BufferedImage) image;
            } else {
                bImage = ImageFactory.toBufferedImage(image);
            }
            BufferedImage transform = ImageUtil.createSimilarImage(bImage, 400, 400);
            Graphics2D g2d = (Graphics2D) transform.getGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g2d.drawImage(bImage, 0, 0, 400, 400, null);
            image = transform;
        }
        // Sizes the panel to the image actually shown, scaled or not.
        imPan.setPreferredSize(new Dimension(image.getWidth(imPan), image.getHeight(imPan)));
        getMainPanel().add(imPan, BorderLayout.CENTER);
        final JCheckBox check = new JCheckBox("Always show at startup");
        // initialize to saved option
        check.setSelected(Preferences.showQuickStartGuide.value);
        check.addActionListener(new StartupCheckListener(this, check));
        JButton userGuide = new JButton("User Guide");
        userGuide.addActionListener(new UserGuideListener(this));
        JButton done = new JButton("Close");
        done.addActionListener(new CloseButtonListener(this, this));
        getMainPanel().add(SwingUtil.createColoredPanel(new Component[] { userGuide, done }, new Component[] { check }, Color.WHITE), BorderLayout.SOUTH);
        setVisible(true);
    }

    // some stuff to draw the image
    Image image;

    // save preferences whenever the dialog is closed
    final void closeDialog() {
        // Preferences are saved on both close paths, so the checkbox choice is kept.
        new PreferenceManager(lifecycle).save(false);
    }

    @Override
    public final void windowClosing(WindowEvent we) {
        closeDialog();
    }
}
