/*
 * Menu action that opens a non-modal about window for the current product. Its perform builds a
 * dialog, loads a product-specific image from the classpath, turns a license string into a date,
 * and hands the image, a formatter and the date to an AboutPanel that does all the painting. A
 * white strip with a close button sits below the panel. The other overrides leave the menu item
 * plain, with no icon and no default shortcut.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class AboutAction extends MenuAction {

    public AboutAction(final AppLifecycle mainWindow) {
        super(mainWindow, "About " + ProgramInfo.current.getProductName());
    }

    @Override
    public final void perform() {
        final ModalDialog dialog = new ModalDialog(getHost().getContext().getFrame(),
                "About " + ProgramInfo.current.getProductName());
        // A non-modal dialog lets the main frame keep taking input while the about window stays
        // open.
        dialog.setModal(false);
        final JComponent component = dialog.getMainPanel();

        final ImageIcon ii = new ImageIcon(getClass().getResource(
                "/materials/images/panels/other/" + ProgramInfo.current.getAboutKey() + ".png"));
        final Image aboutImage = ii.getImage();
        // The LicenseChecker string is parsed as milliseconds since the epoch. A non-numeric value
        // makes parseLong throw NumberFormatException before any window appears.
        final Date date = new Date(Long.parseLong(LicenseChecker.isotopeHalfLife));
        final SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
        final AboutPanel aboutPanel = new AboutPanel(this, aboutImage, formatter, date);
        // 300 by 380 leaves room for the image at the top and for the text lines AboutPanel draws
        // from a baseline of 245 downward.
        aboutPanel.setPreferredSize(new Dimension(300, 380));
        component.add(aboutPanel, BorderLayout.CENTER);
        component.add(SwingUtil.createColoredPanel(new Component[] { SwingUtil.createCloseButton(dialog, "Close") },
                null, Color.WHITE), BorderLayout.SOUTH);
        dialog.setVisible(true);
    }

    @Override
    public final void customizeItem(final JMenuItem first) {
    }

    @Override
    public final void customizeItem(final JMenuItem item, final int index) {
    }

    @Override
    public final String getIconName() {
        return null;
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }
}
