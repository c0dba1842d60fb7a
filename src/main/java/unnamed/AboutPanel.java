package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

final class AboutPanel extends JPanel {

    private AboutAction about;
    private SimpleDateFormat dateFormat;
    private Image image;
    private Date date;

    AboutPanel(final AboutAction about, final Image image, final SimpleDateFormat df, final Date date) {
        this.about = about;
        this.image = image;
        dateFormat = df;
        this.date = date;
    }

    @Override
    protected final void paintComponent(final Graphics g) {
        super.paintComponent(g);
        final Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Passing this panel as the image observer makes it repaint when an image that is still
        // loading finishes.
        g.drawImage(image, 0, 0, this);
        g.setFont(Preferences.font11.deriveFont(Font.BOLD));
        g.setColor(Color.GRAY);
        // y is the text baseline. Each later line first adds the measured height of its own text,
        // so the spacing follows the font rather than fixed offsets. For example, if the
        // description measures 14 pixels tall, it is drawn at 245 + 14 = 259.
        int y = 245;
        g.drawString("version " + ProgramInfo.current.getVersion(), 15, y);
        g.setFont(Preferences.font11.deriveFont(Font.ITALIC));
        g.setColor(Color.BLACK);
        String line = ProgramInfo.current.getDescription();
        y += TextMeasure.metrics.measure(g2, line, g.getFont()).height;
        g.drawString(line, 13, y);
        g.setFont(Preferences.font11);
        line = "\u00a9 2007-" + Calendar.getInstance().get(Calendar.YEAR) + " Examplico, LLC.  All Rights Reserved.";
        y += TextMeasure.metrics.measure(g2, line, g.getFont()).height;
        y += 20;
        g.drawString(line, 13, y);
        final String productName = ProgramInfo.current.getProductName();
        line = productName;
        // One product name is shortened for the first trademark line, while the full name is kept
        // for the logo mention that follows.
        if (line.equals("ChemDoodle 3D")) {
            line = "ChemDoodle";
        }
        line += " and the " + productName + " logos are";
        y += TextMeasure.metrics.measure(g2, line, g.getFont()).height;
        g.drawString(line, 13, y);
        line = "trademarks of Examplico, LLC. All rights reserved.";
        y += TextMeasure.metrics.measure(g2, line, g.getFont()).height;
        g.drawString(line, 13, y);
        // A full version shows the activation code line, the expiry line, or both, depending on
        // two LicenseChecker flags, and each line adds its own height. With both flags off, only
        // the 20-pixel gap is added and nothing is drawn.
        if (SaveTarget.isFullVersion()) {
            y += 20;
            if (LicenseChecker.hydrogenEnabled) {
                line = "Activation Code: " + TextMeasure.formatter.formatCode(LicenseChecker.elementHash);
                y += TextMeasure.metrics.measure(g2, line, g.getFont()).height;
                g.drawString(line, 13, y);
            }
            if (LicenseChecker.showElectronConfiguration) {
                line = "Subscription Expires: " + dateFormat.format(date)
                        + (LicenseChecker.heliumPresent ? " (Student)" : "");
                y += TextMeasure.metrics.measure(g2, line, g.getFont()).height;
                g.drawString(line, 13, y);
            }
        } else {
            y += 20;
            line = "Trial Ends: " + dateFormat.format(date);
            y += TextMeasure.metrics.measure(g2, line, g.getFont()).height;
            g.drawString(line, 13, y);
        }
    }
}
