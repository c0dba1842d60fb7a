/*
 * Menu action for the update check, bound by default to the menu-shortcut mask plus U. Its perform
 * only starts a VersionRequest. createUpdateDialog builds the modal dialog that presents an
 * update. Its primary button's wording and listener depend on whether the newer release needs a
 * purchase, and beta releases also get a skip button. Release notes are loaded as HTML from a URL
 * derived from fileRef and placed in a scroll pane at the top of the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.html.HTMLEditorKit;

public final class CheckUpdatesAction extends MenuAction {

    public CheckUpdatesAction(final AppLifecycle mainWindow) {
        super(mainWindow, "Check For Updates");
    }

    @Override
    public final void perform() {
        new VersionRequest(getHost(), true).execute();
    }

    @Override
    public final void customizeItem(final JMenuItem first) {
    }

    @Override
    public final void customizeItem(final JMenuItem item, final int index) {
    }

    @Override
    public final String getIconName() {
        return null;
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return KeyStroke.getKeyStroke(KeyEvent.VK_U, MENU_SHORTCUT_MASK);
    }

    public final JDialog createUpdateDialog(final String fileRef, final boolean beta, final boolean newer) {
        final JDialog dialog = new JDialog(getHost().getContext().getFrame(), "Update Available");
        // Because the dialog is modal, the setVisible call further down blocks until the dialog is
        // closed, so on the normal path this method returns a dialog that has already been
        // dismissed.
        dialog.setModal(true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        final JPanel holder = new JPanel(new BorderLayout());
        final JButton update = new JButton("Update");
        if (newer) {
            update.setText("Purchase Upgrade");
            update.addActionListener(new PurchaseUpgradeListener(this));
        } else {
            // Only the plain update button becomes the root pane's default button, so Enter
            // triggers it; the purchase variant has to be clicked.
            dialog.getRootPane().setDefaultButton(update);
            update.addActionListener(new UpdateListener(this));
        }
        Component[] newComp = null;
        // For beta releases, the skip button is given fileRef, which SkipVersionListener writes to
        // the skip-version file.
        if (beta) {
            final JButton skipButton = new JButton("Skip this Version");
            skipButton.addActionListener(new SkipVersionListener(this, fileRef, dialog));
            newComp = new Component[] { SwingUtil.createCloseButton(dialog, null), skipButton };
        } else {
            newComp = new Component[] { SwingUtil.createCloseButton(dialog, null) };
        }
        holder.add(SwingUtil.createPanel(new Component[] { update }, newComp), BorderLayout.SOUTH);
        final JEditorPane ep = new JEditorPane();
        ep.setEditorKit(new HTMLEditorKit());
        ep.addHyperlinkListener(new HyperlinkHandler());
        ep.setEditable(false);
        // If the page cannot be loaded, the stack trace is printed and the dialog is returned
        // without being packed or shown.
        try {
            ep.setPage(StructureEditor.getUpdateUrl(fileRef));
            final ScrollPane scroll = new ScrollPane(ep);
            scroll.setPreferredSize(new Dimension(350, 300));
            holder.add(scroll, BorderLayout.NORTH);
            dialog.setResizable(false);
            dialog.setContentPane(holder);
            dialog.pack();
            SwingUtil.centerOnScreen(dialog);
            dialog.setVisible(true);
        } catch (final IOException ex) {
            ex.printStackTrace();
        }
        return dialog;
    }
}
