package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.SwingConstants;

/**
 * The zoom row: the zoom box, zoom in and out, fit to width and to window, and the page count.
 */
public final class ViewBar extends NonFloatingToolBar {

    private final ZoomBox zoomBox;
    /** Fit to Width and Fit to Window: at most one is pressed, and neither once a percentage is chosen. */
    private final ButtonGroup fitGroup = new ButtonGroup();

    public ViewBar(EditorApp app) {
        super(SwingConstants.HORIZONTAL);
        add(zoomBox = new ZoomBox(app));
        add(new ZoomInAction(app));
        add(new ZoomOutAction(app));
        fitGroup.add((ToolbarToggleButton) add(new FitWidthAction(app)));
        fitGroup.add((ToolbarToggleButton) add(new FitWindowAction(app)));
        add(new ChangePageCountAction(app));
    }

    public final ZoomBox getZoomBox() {
        return zoomBox;
    }

    /** Shows the current scale in the zoom box without acting on it. */
    public final void refresh() {
        if (zoomBox.isFitWidth() || zoomBox.isFitPage())
            return;
        int index = ZoomBox.CUSTOM;
        for (int i = 0; i < ZoomBox.PERCENTS.length; i++)
            if (Math.abs(ZoomBox.PERCENTS[i] / 100.0 - Preferences.scale.value) < 1e-6)
                index = i;
        zoomBox.setListening(false);
        zoomBox.setSelectedIndex(index);
        zoomBox.setListening(true);
    }

    /**
     * Percentages with 100% at index 6, then fit width, fit page, and Custom last for any other
     * scale, such as one reached with the mouse wheel.
     */
    public static final class ZoomBox extends JComboBox<String> implements ActionListener {

        static final int[] PERCENTS = { 10, 20, 25, 50, 75, 90, 100, 125, 150, 200, 300, 400, 800 };
        static final int FIT_WIDTH = PERCENTS.length, FIT_PAGE = PERCENTS.length + 1, CUSTOM = PERCENTS.length + 2;

        private final EditorApp app;
        private boolean listening = true;

        ZoomBox(EditorApp app) {
            this.app = app;
            for (int p : PERCENTS)
                addItem(p + "%");
            addItem("Fit Width");
            addItem("Fit Page");
            addItem("Custom");
            setSelectedIndex(6);
            setMaximumSize(getPreferredSize());
            addActionListener(this);
        }

        /** Selects the next listed percentage above the current scale; at the end nothing changes. */
        public final void zoomIn() {
            for (int i = 0; i < PERCENTS.length; i++)
                if (PERCENTS[i] / 100.0 > Preferences.scale.value + 1e-6) { setSelectedIndex(i); return; }
        }

        /** Selects the next listed percentage below the current scale; at the start nothing changes. */
        public final void zoomOut() {
            for (int i = PERCENTS.length - 1; i >= 0; i--)
                if (PERCENTS[i] / 100.0 < Preferences.scale.value - 1e-6) { setSelectedIndex(i); return; }
        }

        public final boolean isFitWidth() {
            return getSelectedIndex() == FIT_WIDTH;
        }

        public final boolean isFitPage() {
            return getSelectedIndex() == FIT_PAGE;
        }

        /** While false, a change of selection is not applied to the document. */
        public final void setListening(boolean listening) {
            this.listening = listening;
        }

        @Override
        public final void actionPerformed(ActionEvent e) {
            int index = getSelectedIndex();
            if (!listening || index == CUSTOM || index < 0)
                return;
            if (index == FIT_WIDTH || index == FIT_PAGE) {
                // the document view computes the fitted scale from its visible area
                app.getWindows().getDocumentView().componentResized(null);
            } else {
                app.getToolBarManager().getViewBar().fitGroup.clearSelection();
                Preferences.scale.value = PERCENTS[index] / 100.0;
                app.getWindows().getDocumentPanel().applyScale();
                app.onUpdate();
            }
        }
    }
}
