/*
 * Builds a one-row GridBagLayout header of a label, in the given font or a bold copy of
 * Preferences.font13, followed by a separator that fills its cell horizontally.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public final class SectionHeader extends JPanel {

    private static final Font boldFont = Preferences.font13.deriveFont(Font.BOLD);

    public SectionHeader(String label) {
        this(label, boldFont);
    }

    public SectionHeader(String label, Font font) {
        setLayout(new GridBagLayout());
        GridConstraints c = new GridConstraints();
        setBorder(null);
        JLabel leftLabel = new JLabel(label);
        leftLabel.setFont(font);
        // A weight of 0 gives the label no share of any extra width.
        c.weightx = 0;
        add(leftLabel, c);
        JSeparator separator = new JSeparator();
        c = c.nextCell();
        c.fill = GridBagConstraints.HORIZONTAL;
        add(separator, c);
    }

}
