package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Asks for any Unicode character by its hexadecimal code point (such as 2192 for a rightwards
 * arrow) and inserts it like a symbol button does.
 */
final class CharacterDialogOpener implements ActionListener {

    private final SymbolsPanel panel;
    private final EditorApp app;

    CharacterDialogOpener(SymbolsPanel panel, EditorApp app) {
        this.panel = panel;
        this.app = app;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String input = JOptionPane.showInputDialog(panel, "Hexadecimal code point (for example 2192):", "Unicode Character Selection", JOptionPane.PLAIN_MESSAGE);
        if (input == null || input.trim().length() == 0) {
            return;
        }
        String hex = input.trim();
        if (hex.regionMatches(true, 0, "U+", 0, 2)) {
            hex = hex.substring(2);
        }
        try {
            int codePoint = Integer.parseInt(hex, 16);
            SymbolsPanel.insertSymbol(panel, new String(Character.toChars(codePoint)), null, true);
        } catch (IllegalArgumentException ex) {
            // NumberFormatException is one too, as is a code point out of range.
            new MessageDialog(MessageType.ERROR, new DialogMessage("Invalid Character", "\"" + input + "\" is not a hexadecimal Unicode code point."), app.getContext().getFrame(), null).initialize();
        }
    }
}
