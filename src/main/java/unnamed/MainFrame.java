/*
 * Main application window that passes its own window events to the window-hiding logic and keeps
 * app state in step. Activation schedules a restore and refreshes menu enablement, and
 * deactivation posts a focus check. Closing schedules an unfocused restore and runs the close
 * command, while iconifying and restoring switch the editor tools. Moves and resizes repaint the
 * root component.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

public class MainFrame extends JFrame implements ComponentListener, WindowListener {
    
    private final AppLifecycle app;

    public MainFrame(AppLifecycle app) {
        super(ProgramInfo.current.getProductName());
        this.app = app;

        addComponentListener(this);
        addWindowListener(this);
    }

    @Override
    public void windowActivated(WindowEvent e) {
        FocusWindows.scheduleFocusChange(true, app);
        app.getContext().getProject().updateMenuEnabled();
        if (Environment.isMac && app.getCursors() != null) {
            // On Mac, every cursor is set to the default and then back to the root component's
            // current cursor.
            Cursor temp = app.getContext().getRootComponent().getCursor();
            app.getCursors().setCursorAll(Cursor.getDefaultCursor());
            app.getCursors().setCursorAll(temp);
        }
    }

    @Override
    public void windowClosed(WindowEvent e) {
        // not really used
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // The restore is scheduled before the close command runs, so windows hidden in the
        // background are shown again but the focused follow-up steps are skipped.
        FocusWindows.scheduleFocusChange(false, app);
        app.runWithCloseCommand((String[]) null);
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
        FocusWindows.checkFocusLater();
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
        // Only an EditorApp has tools to switch; other apps skip this step.
        if (app instanceof EditorApp) ((EditorApp) app).getTools().setActive(true);
        setState(Frame.NORMAL);
    }

    @Override
    public void windowIconified(WindowEvent e) {
        if (app instanceof EditorApp) ((EditorApp) app).getTools().setActive(false);
    }

    @Override
    public void windowOpened(WindowEvent e) {
        // not really used
    }

    @Override
    public void componentHidden(ComponentEvent e) {
        // not really used
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        // A popup from the active toggle button is moved so it follows the frame.
        if (PopupToggleButton.active != null) {
            PopupToggleButton.active.updatePopupLocation();
        }
        if (app.getContext().getRootComponent() != null) {
            app.getContext().getRootComponent().repaint();
        }
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (app.getContext().getRootComponent() != null) {
            app.getContext().getRootComponent().repaint();
        }
    }

    @Override
    public void componentShown(ComponentEvent e) {
        // not really used
    }
    
}
