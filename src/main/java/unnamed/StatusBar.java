package unnamed;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The strip along the bottom of the editor window: the element row, a message, and the online
 * account that is signed in.
 */
public final class StatusBar extends JPanel {

    private final EditorApp app;
    private final JLabel message = new JLabel();
    private final JLabel account = new JLabel();

    public StatusBar(EditorApp app, AtomBar atomBar) {
        super(new BorderLayout());
        this.app = app;
        add(atomBar, BorderLayout.WEST);
        message.setBorder(new EmptyBorder(0, 10, 0, 10));
        add(message, BorderLayout.CENTER);
        account.setBorder(new EmptyBorder(0, 10, 0, 10));
        add(account, BorderLayout.EAST);
        update();
    }

    public final void clear() {
        message.setText("");
    }

    /** Shows who is signed in to the online account, if anyone. */
    public final void update() {
        account.setText(app.getSettings().isLoggedIn() ? "Signed in as " + app.getSettings().getUsername() : "");
    }
}
