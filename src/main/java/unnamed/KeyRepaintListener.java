/*
 * Repaints a component when the up or down arrow key is released; key presses, typed characters
 * and releases of any other key do nothing.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class KeyRepaintListener implements KeyListener {
    private Component component;

    KeyRepaintListener(Component component) {
        this.component = component;
    }

    public final void keyPressed(KeyEvent keyEvent) {
    }

    public final void keyReleased(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.VK_UP || keyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
            this.component.repaint();
        }

    }

    public final void keyTyped(KeyEvent keyEvent) {
    }
}
