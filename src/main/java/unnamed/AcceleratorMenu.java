package unnamed;

import javax.swing.JMenu;
import javax.swing.KeyStroke;

/**
 * A menu that stores and reports its own accelerator, which JMenu itself does
 * not support.
 */
public final class AcceleratorMenu extends JMenu {

    private KeyStroke accelerator;

    public AcceleratorMenu() {

    }

    public AcceleratorMenu(final String label) {
        super(label);
    }

    @Override
    public final KeyStroke getAccelerator() {
        return accelerator;
    }

    /**
     * JMenu's own setAccelerator throws an Error, so this override keeps the value itself. It
     * fires the standard "accelerator" property change, then repaints and revalidates.
     */
    @Override
    public final void setAccelerator(final KeyStroke keyStroke) {
        final KeyStroke oldAccelerator = accelerator;
        accelerator = keyStroke;
        repaint();
        revalidate();
        firePropertyChange("accelerator", oldAccelerator, accelerator);
    }
}
