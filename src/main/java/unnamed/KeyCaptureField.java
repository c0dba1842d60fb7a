package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * The field of the shortcut editor that captures a key stroke. A key from keyCodes sets the key;
 * Shift and Alt held with it become the modifiers. With capture enabled (menu items) the system
 * meta key is always part of the stroke; without it (tools) the stroke never has it.
 */
public final class KeyCaptureField extends JTextField implements KeyListener {

    /** The keys a shortcut can use: letters, digits, arrows, symbols, function and editing keys. */
    public static final ArrayList keyCodes = new ArrayList();

    static {
        for (int c = KeyEvent.VK_A; c <= KeyEvent.VK_Z; c++) {
            keyCodes.add(c);
        }
        for (int c = KeyEvent.VK_0; c <= KeyEvent.VK_9; c++) {
            keyCodes.add(c);
        }
        for (int c = KeyEvent.VK_F1; c <= KeyEvent.VK_F12; c++) {
            keyCodes.add(c);
        }
        int[] others = { KeyEvent.VK_LEFT, KeyEvent.VK_UP, KeyEvent.VK_RIGHT, KeyEvent.VK_DOWN, KeyEvent.VK_COMMA,
                KeyEvent.VK_PERIOD, KeyEvent.VK_SLASH, KeyEvent.VK_SEMICOLON, KeyEvent.VK_EQUALS, KeyEvent.VK_MINUS,
                KeyEvent.VK_OPEN_BRACKET, KeyEvent.VK_CLOSE_BRACKET, KeyEvent.VK_BACK_SLASH, KeyEvent.VK_QUOTE,
                KeyEvent.VK_BACK_QUOTE, KeyEvent.VK_SPACE, KeyEvent.VK_DELETE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_ENTER,
                KeyEvent.VK_TAB };
        for (int c : others) {
            keyCodes.add(c);
        }
    }

    private KeyStroke keyStroke;
    private boolean captureEnabled = true;

    public KeyCaptureField() {
        setEditable(false);
        setFocusTraversalKeysEnabled(false);
        addKeyListener(this);
    }

    /** True for menu items, which need the meta key; false for tools, which must not have it. */
    public final void setCaptureEnabled(boolean enabled) {
        captureEnabled = enabled;
    }

    public final KeyStroke getKeyStroke() {
        return keyStroke;
    }

    public final void setKeyStroke(KeyStroke keyStroke) {
        this.keyStroke = keyStroke;
        setText(formatKeyStroke(keyStroke));
    }

    /** The stroke as shown to the user, e.g. Ctrl+Shift+A, or "" for none. */
    public static String formatKeyStroke(KeyStroke stroke) {
        if (stroke == null) {
            return "";
        }
        String modifiers = InputEvent.getModifiersExText(stroke.getModifiers());
        String key = KeyEvent.getKeyText(stroke.getKeyCode());
        return modifiers.isEmpty() ? key : modifiers + "+" + key;
    }

    public static String toDisplayText(KeyStroke stroke) {
        return formatKeyStroke(stroke);
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        if (keyCodes.contains(e.getKeyCode())) {
            setKeyStroke(KeyStroke.getKeyStroke(e.getKeyCode(), modifiersOf(e)));
        } else if (keyStroke != null && (e.getKeyCode() == KeyEvent.VK_SHIFT || e.getKeyCode() == KeyEvent.VK_ALT)) {
            setKeyStroke(KeyStroke.getKeyStroke(keyStroke.getKeyCode(), modifiersOf(e)));
        }
        e.consume();
    }

    private int modifiersOf(KeyEvent e) {
        int modifiers = e.getModifiersEx() & (InputEvent.SHIFT_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
        if (captureEnabled) {
            modifiers |= MenuAction.MENU_SHORTCUT_MASK;
        }
        return modifiers;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        e.consume();
    }

    @Override
    public final void keyTyped(KeyEvent e) {
        e.consume();
    }
}
