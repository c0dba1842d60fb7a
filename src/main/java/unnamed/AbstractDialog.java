package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.UIManager;
import javax.swing.JPanel;

/**
 * A widget: a small tool window beside the main frame, such as the symbols, history or search
 * widget. It is opened and closed from its toolbar toggle and its menu entry, which it keeps in
 * step, and it can be expanded to show more, which the workspace layout remembers.
 */
public abstract class AbstractDialog extends JDialog implements ComponentListener {
    protected final AppLifecycle app;
    /** The app when it is the structure editor, else null. */
    protected final EditorApp listMediator;
    /** The app when it is a project, else null. */
    protected final Project buttonMediator;
    /** The dialog's content, laid out with constraints. */
    protected final JPanel contentPanel = new JPanel(new GridBagLayout());
    protected final GridConstraints constraints = new GridConstraints();
    /** The widget's drawing area, made by the subclass. */
    protected DraggablePanel panel;
    /** The width the dialog was made with. */
    protected final int width;
    /** The background that widgets fade into. */
    public static final Color backgroundColor = UIManager.getColor("Panel.background");
    private final String resourceName;
    private SourceAction toggleButton;
    private SelectionListener selectionListener;
    private boolean resizing;

    public AbstractDialog(AppLifecycle app, int width, int height, String title, String resourceName) {
        super(ownerOf(app), title);
        this.app = app;
        this.resourceName = resourceName;
        this.width = width;
        this.listMediator = app instanceof EditorApp ? (EditorApp) app : null;
        this.buttonMediator = app instanceof Project ? (Project) app : null;
        setContentPane(contentPanel);
        // the content asks for the widget's size, so that packing the dialog keeps it
        contentPanel.setPreferredSize(new java.awt.Dimension(width, height));
        setSize(width, height);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        addComponentListener(this);
        // Closing the window by its frame, or Show/Hide Dialogs, unmarks it, as hideDialog does;
        // showing it again marks it. A listener of its own, as widgets override the methods below.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                markShown(false);
            }

            @Override
            public void componentShown(ComponentEvent e) {
                markShown(true);
            }
        });
    }

    private static Frame ownerOf(AppLifecycle app) {
        return app == null || app.getEditorContext() == null ? null : app.getEditorContext().getFrame();
    }

    /** Builds the widget's content once the application is up. */
    public abstract void init();

    /** Brings the content up to date with the document. */
    public abstract void refresh();

    /** What the widget holds, for copying or dragging it out. */
    public abstract Transferable getTransferable();

    /** The path of the widget's toolbar icon. */
    public String getResourcePath() {
        return "widgets/" + resourceName;
    }

    public final void setToggleButton(SourceAction toggleButton) {
        this.toggleButton = toggleButton;
    }

    public final void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void showDialog() {
        refresh();
        setVisible(true);
        markShown(true);
    }

    public void hideDialog() {
        setVisible(false);
        markShown(false);
    }

    /** Keeps the toolbar toggle and the menu entry in step with the window. */
    private void markShown(boolean shown) {
        if (toggleButton != null) {
            toggleButton.setSelected(shown);
        }
        if (selectionListener != null) {
            selectionListener.setSelected2(shown);
        }
    }

    /** Adds the widget's content, filling the dialog. */
    protected final void addToContent(JComponent c) {
        GridConstraints g = new GridConstraints();
        g.fill = GridConstraints.BOTH;
        g.weightx = g.weighty = 1;
        contentPanel.add(c, g);
    }

    /** Shows the widget once the layout has placed it. */
    public void onAction() {
        showDialog();
    }

    /** Expands the widget to show its larger content. */
    public void beginResize() {
        resizing = true;
    }

    /** Returns the widget to its plain size. */
    public void endResize() {
        resizing = false;
    }

    public final boolean isResizing() {
        return resizing;
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentResized(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }
}
