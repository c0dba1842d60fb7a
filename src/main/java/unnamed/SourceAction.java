/*
 * Toolbar toggle that shows or hides a given dialog, with the dialog's title as its tooltip and
 * the dialog's resource path as its icon. Showing the dialog in a window that has a document marks
 * the document changed and reruns widget layout; hiding does neither.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.swing.KeyStroke;

public final class SourceAction extends ToolbarToggleButton {
    private AbstractDialog source;

    public SourceAction(AppLifecycle mediator, AbstractDialog source) {
        super(mediator, null);
        this.source = source;
        // The dialog learns about this button at construction, before the icon loads.
        source.setToggleButton(this);
        // The button is fixed at 35 by 35 pixels.
        this.setPreferredSize(new Dimension(35, 35));
        loadIcon();
    }

    @Override
    protected final String getIconPath() {
        // When the screen scale is above 1, "@2x" is appended, so a path "icons/x" becomes
        // "icons/x@2x".
        return this.source.getResourcePath() + (Environment.screenScale > 1 ? "@2x" : "");
    }

    @Override
    protected final void paintIcon(Graphics2D g) {
    }

    @Override
    public final void onAction() {
        // The dialog's current visibility decides the action, not this button's toggle state.
        if (this.source.isShowing()) {
            this.source.hideDialog();
        } else {
            this.source.showDialog();
            // actionMediator is null in the 3D window, which has no document to mark and no widget
            // layout; layout is rerun only after showing, not after hiding.
            if (this.actionMediator != null) {
                this.actionMediator.getDocument().getEditState().dirty = true;
                mediator.getWindowLayouter().onLayoutFinished();
            }
        }
    }

    @Override
    protected final String getToolTip() {
        return this.source.getTitle();
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }
}
