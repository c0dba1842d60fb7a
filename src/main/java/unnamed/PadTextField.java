package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Special text field bound to the pad's input string
 * (parses the input when Enter is released).
 */
final class PadTextField extends JTextField implements KeyListener {

    private final LineNotationPad pad;

    /**
     * Creates the text field for the given pad.
     * @param pad Pad used to parse upon key release.
     */
    public PadTextField(final LineNotationPad pad) {
        super();
        this.pad = pad;
        this.setFont(Settings.font10);
        this.addKeyListener(this);
    }

    @Override
    /**
     * Unused key events.
     */
    public final void keyPressed(KeyEvent e) {
        // do nothing 
    }

    @Override
    /**
     * Parses the text once Enter is released.
     */
    public final void keyReleased(KeyEvent e) {
        // Acts on release. A repeated call for the same string returns early in parseInput because
        // it matches lastText.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            pad.parseInput();
        }
    }

    @Override
    /**
     * Unused key events.
     */
    public final void keyTyped(KeyEvent e) {
        // do nothing
    }
}
