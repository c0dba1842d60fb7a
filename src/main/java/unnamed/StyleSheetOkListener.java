package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the ok button uses in the formatted documents dialog.
 *
 * @see SceneManager
 */
final class StyleSheetOkListener implements ActionListener
{
    /**
     * Shared with SceneManager.openDocument, which checks it after the dialog closes to tell OK
     * from cancel.
     */
    private BooleanSetting value;
    
    private SeparatorComboBox styleSheets;
    
    private ModalDialog dialog;
    
    private SceneManager manager;
    
    
    /** Creates a new listener object */
    StyleSheetOkListener
    (
        SceneManager one, 
        BooleanSetting two, 
        SeparatorComboBox three, 
        ModalDialog four
    )
    {
        this.manager   = one;
        this.value     = two;
        this.styleSheets = three;
        this.dialog    = four;
    }


    /** Fired when the user presses OK */
    @Override
    public final void actionPerformed(ActionEvent e) 
    {
        this.value.value = true;
        // "Default" loads the secondary preferences. Any other entry is opened as a style sheet
        // from the registry.
        if (this.styleSheets.getSelectedItem().equals("Default"))
        {
            new PreferenceManager(this.manager.app).loadSecondary();
        }
        else Project.getRegistry().applyMeshSettings
        (
            this.styleSheets.getSelectedItem(), 
            this.manager.app, 
            false
        );
        // Disposing ends the dialog so openDocument can go on.
        this.dialog.dispose();
    }
}
