package unnamed;

import java.awt.Component;

import javax.swing.JFrame;

import gui.twod.DocumentPanel;
import gui.twod.DocumentView;
import gui.twod.DocumentTabs;
import gui.twod.GridHandlePanel;
import gui.twod.StartupWindow;
import gui.twod.TabBar;

/**
 * Holds the main window components. Each getter returns null until its setter has stored a value.
 */
public final class ViewRegistry extends EditorContext {
    private StartupWindow mainFrame;
    private GridHandlePanel canvas;
    private DocumentPanel documentPanel;
    private DocumentView documentView;
    private MainMenuBar3 mainMenuBar;
    private DefaultWorkspaceLayout workspaceLayout;
    private TabBar header;

    public ViewRegistry() {
        super();
    }

    public final GridHandlePanel getCanvas() {
        return this.canvas;
    }

    public final DocumentPanel getDocumentPanel() {
        return this.documentPanel;
    }

    public final DocumentView getDocumentView() {
        return this.documentView;
    }

    public final StartupWindow getMainFrame() {
        return this.mainFrame;
    }

    public final MainMenuBar3 getMainMenuBar() {
        return this.mainMenuBar;
    }

    /**
     * The document view returned here is the header TabBar.
     */
    @Override
    public final TabBar getDocument() {
        return this.header;
    }

    public final DefaultWorkspaceLayout getWorkspaceLayout() {
        return this.workspaceLayout;
    }

    public final void setCanvas(GridHandlePanel canvas) {
        // While active is false this call is dropped without notice. The same holds for the
        // document panel, document view, main frame and header setters.
        if (!this.active) {
            return;
        }
        this.canvas = canvas;
    }

    public final void setDocumentPanel(DocumentPanel documentPanel) {
        if (!this.active) {
            return;
        }
        this.documentPanel = documentPanel;
    }

    public final void setDocumentView(DocumentView documentView) {
        if (!this.active) {
            return;
        }
        this.documentView = documentView;
    }

    public final void setMainFrame(StartupWindow mainFrame) {
        if (!this.active) {
            return;
        }
        this.mainFrame = mainFrame;
    }

    public final void setHeader(TabBar header) {
        if (!this.active) {
            return;
        }
        this.header = header;
    }

    /**
     * The main menu bar and workspace layout are stored regardless of active.
     */
    public final void setMainMenuBar(MainMenuBar3 mainMenuBar) {
        this.mainMenuBar = mainMenuBar;
    }

    /** Lays out the main frame once its parts and menu bar are in. */
    public final void layoutWindows() {
        if (this.mainFrame != null) {
            this.mainFrame.validate();
        }
    }

    public final void setWorkspaceLayout(DefaultWorkspaceLayout workspaceLayout) {
        this.workspaceLayout = workspaceLayout;
    }

    /**
     * The main frame doubles as the JFrame for the context.
     */
    @Override
    public final JFrame getFrame() {
        return this.mainFrame;
    }

    @Override
    public final WorkspaceLayout getPreferences() {
        return this.workspaceLayout;
    }

    public final AppMenuBar getMenuBar() {
        return this.mainMenuBar;
    }

    @Override
    public final AppMenuBar getProject() {
        return this.mainMenuBar;
    }

    @Override
    public final Component getRootComponent() {
        return this.documentPanel;
    }

    /** A saved document joins the recent files, and the current document takes its name, path and format. */
    public final void addRecentFile(String name, String path, FileFormat format) {
        RecentFiles.add(path);
        RecentFiles.save();
        this.mainMenuBar.getFileMenu().reloadMenus();
        this.documentView.setDocumentInfo(name, path, format);
    }

    @Override
    public final DocumentTabs getView() {
        // The view is the document view, so it is null until setDocumentView succeeds.
        return this.documentView;
    }
}
