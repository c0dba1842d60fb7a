/*
 * Menu action that shows every element's ionization energies in a resizable, non-modal dialog.
 * perform loads the element data and builds one header per energy slot. It then fills one row per
 * element with the name and the display form of each energy. The rows go into a read-only, striped
 * JXTable inside a scroll pane. A References button beside Close opens a ReferencesDialog through
 * ReferencesButtonListener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public final class IonizationEnergiesAction
    extends MenuAction
{
    // Constructors

    public IonizationEnergiesAction(final AppLifecycle host) {
        super(host, "Ionization Energies");
    }

    
    // Public Methods

    @Override
    public final void perform() {
        
        // load elements
        
        ElementTable.load();
        
        final JXTable table;
        final String[] columnNames;
        final JComponent content;
        final ScrollPane scrollPane;
        final Object[][] data;
        int elementCount;
        int energyCount;
        final JButton referencesButton;
        
        // initialize dialog
        
        final ModalDialog dialog = new ModalDialog(getHost().getContext().getFrame(), "Ionization Energies");
        
        dialog.setResizable(true);
        // Turning modality off lets the user keep working in the main frame while the table is
        // open.
        dialog.setModal(false);
        
        // build column names
        
        columnNames = new String[Element3.HYDROGEN.getOrbitalEnergies().length + 1];
        
        // The header count comes from hydrogen's energy array plus one for the name column. Each
        // element's energy array must therefore be no longer than hydrogen's, or the row fill
        // below runs past the end of the row.
        for (int i = 0; i < columnNames.length; i++) {
            
            switch (i) {
                
                // Column 0 holds element names; column n from 1 upward is the nth ionization
                // energy.
                case 0:
                    columnNames[i] = "Element";
                    break;
                    
                case 1:
                    // Headers are HTML so the ordinal suffix renders raised, e.g. index 1 shows as
                    // 1 with a superscript "st".
                    columnNames[i] = "<html>1<sup>st</sup></html>";
                    break;
                    
                case 2:
                    columnNames[i] = "<html>2<sup>nd</sup></html>";
                    break;
                    
                case 3:
                    columnNames[i] = "<html>3<sup>rd</sup></html>";
                    break;
                    
                case 4:
                    columnNames[i] = "<html>4<sup>th</sup></html>";
                    break;
                    
                case 5:
                    columnNames[i] = "<html>5<sup>th</sup></html>";
                    break;
                    
                case 6:
                    columnNames[i] = "<html>6<sup>th</sup></html>";
                    break;
                    
                case 7:
                    columnNames[i] = "<html>7<sup>th</sup></html>";
                    break;
                    
                case 8:
                    columnNames[i] = "<html>8<sup>th</sup></html>";
                    break;
                    
                case 9:
                    columnNames[i] = "<html>9<sup>th</sup></html>";
                    break;
                    
                case 10:
                    columnNames[i] = "<html>10<sup>th</sup></html>";
                    break;
                    
                case 11:
                    columnNames[i] = "<html>11<sup>th</sup></html>";
                    break;
                    
                case 12:
                    columnNames[i] = "<html>12<sup>th</sup></html>";
                    break;
                    
                case 13:
                    columnNames[i] = "<html>13<sup>th</sup></html>";
                    break;
                    
                case 14:
                    columnNames[i] = "<html>14<sup>th</sup></html>";
                    break;
                    
                case 15:
                    columnNames[i] = "<html>15<sup>th</sup></html>";
                    break;
                    
                case 16:
                    columnNames[i] = "<html>16<sup>th</sup></html>";
                    break;
                    
                case 17:
                    columnNames[i] = "<html>17<sup>th</sup></html>";
                    break;
                    
                case 18:
                    columnNames[i] = "<html>18<sup>th</sup></html>";
                    break;
                    
                case 19:
                    columnNames[i] = "<html>19<sup>th</sup></html>";
                    break;
                    
                case 20:
                    columnNames[i] = "<html>20<sup>th</sup></html>";
                    break;
                    
                // The suffix follows the last digit except for 11 to 13, which take th: 21 gets
                // st, 22 gets nd, 23 gets rd.
                case 21:
                    columnNames[i] = "<html>21<sup>st</sup></html>";
                    break;
                    
                case 22:
                    columnNames[i] = "<html>22<sup>nd</sup></html>";
                    break;
                    
                case 23:
                    columnNames[i] = "<html>23<sup>rd</sup></html>";
                    break;
                    
                case 24:
                    columnNames[i] = "<html>24<sup>th</sup></html>";
                    break;
                    
                case 25:
                    columnNames[i] = "<html>25<sup>th</sup></html>";
                    break;
                    
                case 26:
                    columnNames[i] = "<html>26<sup>th</sup></html>";
                    break;
                    
                case 27:
                    columnNames[i] = "<html>27<sup>th</sup></html>";
                    break;
                    
                case 28:
                    columnNames[i] = "<html>28<sup>th</sup></html>";
                    break;
                    
                case 29:
                    columnNames[i] = "<html>29<sup>th</sup></html>";
                    break;
                    
                case 30:
                    columnNames[i] = "<html>30<sup>th</sup></html>";
                    break;
                    
            }
            
        }
        
        // build table data
        
        data = new Object[Element3.valuesCopy().length][columnNames.length];
        
        // Rows follow the order of Element3.valuesCopy(), the same call that sized the array, so
        // there is exactly one row per element.
        elementCount = 0;
        
        for (final Element3 element : Element3.valuesCopy()) {
            
            // Reset for each row: slot 0 gets the name and slots 1 onward get the energies in
            // array order.
            energyCount = 0;
            
            data[elementCount][energyCount++] = element.getName();
            
            for (final Descriptor energy : element.getOrbitalEnergies()) {
                
                // A null energy, or an energy without a display value, shows as an empty cell
                // rather than the text "null".
                data[elementCount][energyCount++] = (energy != null && energy.getDisplay() != null) ?
                    energy.getDisplay() : "";
                
            }
            
            elementCount++;
            
        }
        
        // configure table
        
        table = new JXTable(data, columnNames);
        // Rollover, the column control and horizontal scrolling are JXTable features. Editing and
        // row selection are switched off because the table only displays data.
        table.setRolloverEnabled(true);
        table.setColumnControlVisible(true);
        table.setHorizontalScrollEnabled(true);
        table.setEditable(false);
        table.setRowSelectionAllowed(false);
        // Rows alternate between white and a pale blue.
        table.setHighlighters(new Highlighter[] {
            HighlighterFactory.createAlternateStriping(
                Color.WHITE, new Color(237, 243, 255)) });
        
        // create scroll pane
        
        scrollPane = new ScrollPane(table);
        // Sets the size that dialog.pack works from; the dialog stays resizable afterwards.
        scrollPane.setPreferredSize(new Dimension(800, 600));
        
        // attach widgets
        
        content = dialog.getMainPanel();
        
        // The main panel is used with BorderLayout positions: the table in the center, the buttons
        // along the bottom.
        content.add(scrollPane, BorderLayout.CENTER);
        
        referencesButton = new JButton("References");
        // The listener keeps this action so it can reach the main window frame that parents the
        // references dialog.
        referencesButton.addActionListener(new ReferencesButtonListener(this));
        
        // createPanel gets the Close button and the References button as two separate component
        // groups.
        content.add(
            SwingUtil.createPanel(new Component[] {
                SwingUtil.createCloseButton(dialog, "Close")},
                new Component[] {referencesButton}),
            BorderLayout.SOUTH);
        
        // display dialog
        
        table.packAll();
        
        // Columns are packed to their contents first, then the dialog, so its size is settled
        // before it is centered and shown.
        dialog.pack();
        SwingUtil.centerOnScreen(dialog);
        
        // The dialog is non-modal, so setVisible returns at once and perform ends while the dialog
        // stays open.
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
        // A null keystroke means the menu item gets no default shortcut.
        return null;
    }

    
}
