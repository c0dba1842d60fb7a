/*
 * Base for editing tools whose public event methods forward to abstract hooks: a double click is
 * handled as a press, a press reaches onMouseEntered and hovering reaches onMouseMoved. Key
 * handling also tracks Alt and Shift in static fields shared by every handler. On releasing a
 * non-modifier key it fires the ToolbarToggleButton registered for that keystroke before the
 * subclass hook runs.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.KeyStroke;

public abstract class InputHandler {
    /**
     * Static, so one handler's key events set the state that every handler reads through
     * isAltPressed and isShiftPressed.
     */
    private static boolean altPressed;
    private static boolean shiftPressed;
    /**
     * Subclasses set this to keep the next non-modifier release from firing a shortcut; that
     * release clears it.
     */
    protected boolean ignoreNextKey;
    /**
     * True after a press of any key other than Alt, Shift or Meta, which means Control counts as a
     * non-modifier here.
     */
    private boolean nonModifierKeyDown;
    
    // Keyboard, Mouse, and Cancel/Finish Handlers
    public void mouseDoubleClicked(MouseEvent event) {
        onMousePressed(event);
    }

    protected abstract void onMousePressed(MouseEvent event);

    public void cancel() {
        onCancel();
    }

    protected abstract void onCancel();

    public void finish() {
        onFinish();
    }

    protected abstract void onFinish();

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ALT) {
            altPressed = true;
            // Consumed, so later listeners see the Alt press as handled.
            event.consume();
        }
        else if (event.getKeyCode() == KeyEvent.VK_SHIFT){
            shiftPressed = true;
        }
        
        if (event.getKeyCode() != KeyEvent.VK_ALT && event.getKeyCode() != KeyEvent.VK_SHIFT && event.getKeyCode() != KeyEvent.VK_META) { nonModifierKeyDown = true; }
        else { nonModifierKeyDown = false; }
        onKeyPressed(event);
    }

    protected abstract void onKeyPressed(KeyEvent event);

    public void keyReleased(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ALT || event.getKeyCode() == KeyEvent.VK_SHIFT || event.getKeyCode() == KeyEvent.VK_META) { nonModifierKeyDown = false; }

        if (event.getKeyCode() == KeyEvent.VK_ALT) { altPressed = false; }
        else if (event.getKeyCode() == KeyEvent.VK_SHIFT) { shiftPressed = false; }
        else if (ignoreNextKey) { ignoreNextKey = false; }

        else if (nonModifierKeyDown) {
            // Trigger the toolbar button bound to this shortcut, if any
            KeyStroke keyStroke = KeyStroke.getKeyStroke(event.getKeyCode(), event.getModifiersEx());

            // The stroke includes the modifiers held at release, so releasing S with Control held
            // looks up Control+S.
            ToolbarToggleButton button;
            if ((button =(ToolbarToggleButton) ToolbarToggleButton.registry.get(keyStroke)) != null) { button.doClick(); }
        }
        // The subclass hook runs on every release, whether or not a shortcut fired.
        onKeyReleased(event);
    }

    public void mouseDragged(MouseEvent event) {
        onMouseDragged(event);
    }

    public void mouseHovered(MouseEvent event) {
        onMouseMoved(event);
    }

    public void mousePressed(MouseEvent event) {
        onMouseEntered(event);
    }

    public void mouseReleased(MouseEvent event) {
        onMouseReleased(event);
    }

    public final void mouseWheelMoved(MouseWheelEvent event) {
        onMouseWheel(event);
    }

    public void mouseMoved(MouseEvent event) {}

    // Abstract hooks for subclasses
    protected abstract void onKeyReleased(KeyEvent event);
    protected abstract void onMouseDragged(MouseEvent event);
    protected abstract void onMouseMoved(MouseEvent event);

    protected abstract void onMouseEntered(MouseEvent event);

    protected abstract void onMouseReleased(MouseEvent event);

    protected abstract void onMouseWheel(MouseWheelEvent event);


    protected abstract void onDeactivate();

    // Static Modifier Key State
    public static boolean isAltPressed() { return altPressed; }

    public static boolean isShiftPressed() { return shiftPressed; }
}
