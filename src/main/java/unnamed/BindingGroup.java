/*
 * Collects KeyBinding entries under one title and acts on them together. applyAll calls apply on
 * each entry in insertion order. addTo writes a bold title row to the panel and then each entry's
 * own rows, all through one shared GridConstraints so the rows follow in sequence. getEntries
 * returns the live list, not a copy.
 */
package unnamed;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

final class BindingGroup {
    private final String title;
    private final ArrayList<KeyBinding> entries = new ArrayList<>();
    public final ArrayList<KeyBinding> getEntries() {
        return entries;
    }

    public BindingGroup(String title) {
        this.title = title;
    }

    public final void addEntry(KeyBinding entry) {
        entries.add(entry);
    }

    public final void applyAll() {
        for (KeyBinding e : entries) {
            e.apply();
        }
    }

    public final void addTo(JPanel panel, GridConstraints constraints) {
        final JLabel title = new JLabel(this.title);
        title.setFont(Settings.font12.deriveFont(Font.BOLD));
        panel.add(title, constraints.nextRow());

        for (KeyBinding b : entries) {
            b.addTo(panel, constraints);
        }
    }
}
