/*
 * Toolbar button for the bond stereochemistry query attribute. Its input panel holds a three-way
 * segmented control for Any, E or Z, bound to an integer setting, instead of a text field.
 * getInputPanel loads that setting from any stored StereochemistryOption, and createValue maps the
 * chosen number back to an option, so both methods must keep the same 0, 1, 2 mapping.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.Iterator;

import javax.swing.JPanel;

public final class StereochemistryEditor extends QueryAttributeEditor
{
    // member variables
    private final IntegerSetting stereoSetting = new IntegerSetting(0, "", "");
    /**
     * The values 0, 1 and 2 listed here are the ones getInputPanel writes into the setting and
     * createValue reads back.
     */
    private final SegmentedButtonGroup buttonGroup
            = new SegmentedButtonGroup(this.stereoSetting, new int[]{0, 1, 2}, new String[]{"Any", "Entgegen (E)", "Zusammen (Z)"});
    private JPanel panel;

    // construction
    public StereochemistryEditor(EditorApp context)
    {
        super(context, "@", "This attribute defines the stereochemical configuration of the bond.");

        // load the icon
        this.updateIcon();
    }

    // icon methods
    @Override
	protected final String getIconPath()
    {
        return null;
    }

    // icon drawing method
    @Override
	protected final void paintIcon(Graphics2D graphics)
    {
        // draw the query string
        this.drawSymbol(graphics);

        // draw crossed bonds
        graphics.drawLine(3, 16, 17, 13);
        graphics.drawLine(3, 13, 17, 16);
    }

    @Override
	protected final String getToolTip()
    {
        return "Stereochemistry";
    }

    // editor dialog methods
    @Override
	public final Class getEditorClass()
    {
        return StereochemistryOption.class;
    }

    @Override
	public final JPanel getInputPanel()
    {
        // create the control single time
        if (this.panel == null)
        {
            // Built once and reused, because onAction asks for the input panel again each time the
            // dialog opens.
            this.panel = new JPanel();
            this.panel.add(this.buttonGroup);
        }

        // find any older option
        StereochemistryOption option = null;
        // Looks up the stored option with instanceof, so a subclass would also match, unlike the
        // exact-class test used by the Set and Remove handlers.
        for (Iterator iter = QueryAttributeEditor.values.iterator(); iter.hasNext(); )
        {
            // get the setting
            Object value = iter.next();
            if (value instanceof StereochemistryOption)
            {
                option = (StereochemistryOption) value;
                break;
            }
        }

        // set the button state
        if (option == null || option.getChirality() == null)
            this.stereoSetting.value = 0;
        else if (option.getChirality() == ChiralityKind.DOUBLE_BOND_CIP_ENTGEGEN)
            this.stereoSetting.value = 1;
        else
            this.stereoSetting.value = 2;

        // update the button group
        this.buttonGroup.refresh();

        // return the panel
        return this.panel;
    }

    @Override
	protected final OptionSettings createValue()
    {
        StereochemistryEditor editor = this;
        // Any value other than 1 or 2, including 0 for Any, falls through to the option built
        // without an argument.
        switch (editor.stereoSetting.value)
        {
            case 1:
                return new StereochemistryOption(ChiralityKind.DOUBLE_BOND_CIP_ENTGEGEN);
            case 2:
                return new StereochemistryOption(ChiralityKind.DOUBLE_BOND_CIP_ZUSAMMEN);
            default:
                return new StereochemistryOption();
        }
    }
}
