/*
 * Base for the preference forms. It uses a GridBagLayout driven by one shared GridConstraints
 * cursor. Each add helper moves the cursor with nextRow or nextCell, so components appear in call
 * order. Subclasses build their rows in the constructor and fill in loadSettings and saveSettings.
 * refreshChildren finds and refreshes the nested AbstractSettingPanels.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public abstract class PreferencesPanel extends JPanel {

    /* --------------------------------- Variables ---------------------------- */

    private GridConstraints constraints = new GridConstraints();
    /**
     * Chooses the wrap width of addNote: 475 px when set, otherwise 550 px.
     */
    protected boolean narrow = false;

    /* --------------------- Public framework constructors -------------------- */

    public PreferencesPanel(){
        setLayout(new GridBagLayout());
        setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    /* --------------------------------- Logic -------------------------------- */

    public final void addSection(final String s){
        SectionHeader sectionHeader = new SectionHeader(s);
        GridConstraints gc;
        // The first component uses the cursor as it stands and skips nextRow, so the form starts
        // at the top row with no empty row.
        if(getComponentCount() == 0){
            gc = constraints;
        }else{
            gc = constraints.nextRow();
        }
        gc.anchor = GridBagConstraints.LINE_START;
        // A header spans the whole row and stretches across it.
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        add(sectionHeader, gc);
    }
    public final void addSubsection(final String s){
        // The same layout as addSection, but with the smaller Preferences.font12 header.
        SectionHeader sectionHeader = new SectionHeader(s, Preferences.font12);
        GridConstraints gc;
        if(getComponentCount() == 0){
            gc = constraints;
        }else{
            gc = constraints.nextRow();
        }
        gc.anchor = GridBagConstraints.LINE_START;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        add(sectionHeader, gc);
    }
    public final void addComponent(final Component c1){
        GridConstraints gc;
        (gc = constraints.nextRow()).anchor = GridBagConstraints.LINE_START;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        add(c1, gc);
    }
    public final void addLabeledComponent(final String labelStr, final Component comp){
        // A colon is added only to a non-empty label, so "Username" shows as "Username:". An empty
        // string gives a blank label cell.
        JLabel label = new JLabel(labelStr.length() > 0 ? labelStr + ":" : "");
        GridConstraints gc;
        (gc = constraints.nextRow()).anchor = GridBagConstraints.LINE_END;
        add(label, gc);
        (gc = constraints.nextCell()).anchor = GridBagConstraints.LINE_START;
        add(comp, gc);
    }
    /**
     * The same layout as addLabeledComponent, with a caller-supplied component in the label
     * column.
     */
    public final void addComponentPair(final Component c1, final Component c2){
        GridConstraints gc;
        (gc = constraints.nextRow()).anchor = GridBagConstraints.LINE_END;
        add(c1, gc);
        (gc = constraints.nextCell()).anchor = GridBagConstraints.LINE_START;
        add(c2, gc);
    }
    public final void addSpacer(){
        JLabel label = new JLabel();
        GridConstraints gc;
        (gc = constraints.nextRow()).gridwidth = GridBagConstraints.REMAINDER;
        add(label, gc);
    }
    public final void addNote(final String str){
        WrappingLabel note = new WrappingLabel(narrow ? 475 : 550,
                "<html><small>" + str + "</small></html>");
        GridConstraints gc;
        (gc = constraints.nextRow()).anchor = GridBagConstraints.LINE_START;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        add(note, gc);
    }
    /**
     * An empty cell fills the label column, so the note lines up with the components, wrapped at
     * 250 px with no border or internal padding.
     */
    public final void addIndentedNote(final String str){
        JLabel spacer = new JLabel();
        GridConstraints gc;
        (gc = constraints.nextRow()).anchor = GridBagConstraints.LINE_END;
        add(spacer, gc);
        WrappingLabel note = new WrappingLabel(250, "<html><small>" + str + "</small></html>");
        note.setBorder(null);
        (gc = constraints.nextCell()).anchor = GridBagConstraints.FIRST_LINE_START;
        gc.ipady = 0;
        gc.ipadx = 0;
        add(note, gc);
    }
    public final GridConstraints getConstraints(){
        return constraints;
    }
    /**
     * Ends the form: an empty last row takes the spare height, so the rows above keep to the top.
     */
    public final void finish(){
        GridConstraints gc = constraints.nextRow();
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weighty = 100;
        add(new JLabel(), gc);
    }
    // Walks the component tree breadth-first and refreshes every setting panel found
    public final void refreshChildren(){
        LinkedQueue queue = new LinkedQueue();
        queue.add(this);
        while(!queue.isEmpty()){
            final Container c = (Container) queue.remove();
            for(Component component : c.getComponents()){
                // A setting panel is refreshed but not queued, so the search does not look inside
                // it.
                if(component instanceof AbstractSettingPanel){
                    ((AbstractSettingPanel)component).refresh();
                }else if(component instanceof Container){
                    queue.offer((Container)component);
                }
            }
        }
    }

    /* ------------------------------ Abstract methods ------------------------ */

    public abstract void saveSettings();
    public abstract void loadSettings();

}
