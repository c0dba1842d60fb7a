package unnamed;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * The toolbar area above the document. Each row holds its bars in the first cell; the widget
 * tray and the page label are added to the right of rows 0 and 2 later.
 */
public final class ContainerBar extends CollapsibleGradientPanel {

    public ContainerBar(EditorApp app) {
        ToolBarManager bars = app.getToolBarManager();
        add(row(bars.getMainBar(), bars.getViewBar(), bars.getDrawBar(), bars.getOptionBar()), content);
        add(row(bars.getStyleBar(), bars.getTextBar(), bars.getPropertyBar(), bars.getFormatBar(), bars.getQueryBar()), content.nextRow());
        add(row(bars.getBondBar(), bars.getRingBar()), content.nextRow());
    }

    private static JPanel row(NonFloatingToolBar... toolBars) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        row.setOpaque(false);
        for (NonFloatingToolBar toolBar : toolBars) {
            row.add(toolBar);
        }
        return row;
    }
}
