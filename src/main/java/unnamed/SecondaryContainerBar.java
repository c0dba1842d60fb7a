package unnamed;

/**
 * The dockable toolbar at the left of the document, holding the drawing tools.
 */
public final class SecondaryContainerBar extends ToolBarPanel {

    public SecondaryContainerBar(EditorApp app) {
        ToolBarManager bars = app.getToolBarManager();
        toolBar.add(bars.getToolPanel());
        toolBar.add(bars.getFormatBarTwo());
        toolBar.add(bars.getFragmentBar());
        toolBar.add(bars.getTemplateBar());
        toolBar.add(bars.getSearchBar());
    }
}
