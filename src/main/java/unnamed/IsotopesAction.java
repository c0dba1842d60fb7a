/*
 * Menu action that lists every coordination entry of every element in a striped, read-only JXTable
 * inside a resizable, non-modal dialog. perform first counts the entries across
 * Element3.valuesCopy() to size the row array. It then walks the same elements in the same order
 * to fill one row per entry, so both passes must see the same data. A References button opens a
 * ReferencesDialog through IsotopesReferencesListener. The action has no icon and no default
 * keystroke.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public final class IsotopesAction
    extends MenuAction
{
    // Constructors

    public IsotopesAction(final AppLifecycle host) {
        super(host, "Isotopes");
    }

    
    // Public Methods

    @Override
    public final void perform() {
        
        // load elements
        
        ElementTable.load();
        
        // initialize dialog
        
        final ModalDialog dialog = new ModalDialog(getHost().getContext().getFrame(), "Isotopes");
        
        dialog.setResizable(true);
        dialog.setModal(false);
        
        // fetch isotope count
        
        int isotopeCount=0;
        
        // Entries are counted first because the array's row count is fixed once created; e.g.
        // elements with 2, 3 and 1 entries give 6 rows.
        for (final Element3 element : Element3.valuesCopy()) {
            
            isotopeCount += element.getCoordinationEntries().size();
            
        }
        
        // build table data
        
        final Object[][] data = new Object[isotopeCount][5];
        
        // Five column names, matching the second dimension of data.
        String[] columnNames = new String[]{"Element","Mass Number","Mass","Absolute Abundance","Half-life"};
        int isotopeCounter = 0;
               
        for (final Element3 element : Element3.valuesCopy()) {
            
            // getCoordinationEntries must return an ArrayList, because the loop casts it.
            for (final CoordinationEntry entry :
                    (ArrayList<CoordinationEntry>) element.getCoordinationEntries()) {
                
                data[isotopeCounter][0] = element.getName();
                // Column 1 is the entry's coordination number; columns 2 to 4 come from the min,
                // max and value descriptors.
                data[isotopeCounter][1] = entry.getCoordinationNumber();
                
                // A descriptor without a display shows as an empty cell.
                data[isotopeCounter][2] = (entry.getMinValue().getDisplay() == null) ?
                        "" : entry.getMinValue().getDisplay();
                        
                // Unlike columns 2 and 4, this cell holds getValue() of the display rather than
                // the display itself.
                data[isotopeCounter][3] = (entry.getMaxValue().getDisplay() == null) ?
                        "" : entry.getMaxValue().getDisplay().getValue();
                
                data[isotopeCounter][4] = (entry.getValue().getDisplay() == null) ?
                    "" : entry.getValue().getDisplay();
                
                // The counter runs on across elements, giving one row per entry, so rows stay
                // grouped by element in valuesCopy order.
                isotopeCounter++;
                
            }
            
        }
        
        // configure table
        
        final JXTable table = new JXTable(data, columnNames);
        table.setRolloverEnabled(true);
        table.setColumnControlVisible(true);
        table.setHorizontalScrollEnabled(true);
        table.setEditable(false);
        table.setRowSelectionAllowed(false);
        table.setHighlighters(new Highlighter[]{
                HighlighterFactory.createAlternateStriping(
                        Color.WHITE, new Color(237, 243, 255))});
        
        // create scroll pane
        
        final ScrollPane scrollPane = new ScrollPane(table);
        // Sets the preferred size for dialog.pack; the dialog can still be resized.
        scrollPane.setPreferredSize(new Dimension(800,600));
        
        // attach widgets
        
        JComponent content = dialog.getMainPanel();
        content.add(scrollPane, BorderLayout.CENTER);
        
        final JButton referencesButton = new JButton("References");
        // The listener keeps this action so it can find the frame that parents the references
        // dialog.
        referencesButton.addActionListener(new IsotopesReferencesListener(this));
        
        content.add(
            SwingUtil.createPanel(new Component[] {
                SwingUtil.createCloseButton(dialog, "Close")},
                new Component[] {referencesButton}),
            BorderLayout.SOUTH);
        
        
        // display dialog
        
        table.packAll();
        dialog.pack();
        SwingUtil.centerOnScreen(dialog);
        // setVisible returns at once for a non-modal dialog, so perform ends while the table stays
        // on screen.
        dialog.setVisible(true);
        
    }

    
    @Override
    public final void customizeItem(final JMenuItem menuItem) {}

    
    @Override
    public final void customizeItem(final JMenuItem menuItem, final int index) {}

    
    // Properties

    @Override
    public final String getIconName() {
        return null;
    }

    
    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }

    
}
